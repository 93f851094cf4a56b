/*
 * Drives DataService and HomeActivity's two tabs from fixed TrafficStats values. startService sets
 * a baseline, and oneSecondOfTraffic raises the counters and advances the main looper one second,
 * so exactly one reading runs. Both tests check what that reading leaves in preferences, in the
 * notification and in the views.
 */
package talrinor.test.labs.speedtest;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTrafficStats;

import talrinor.test.labs.speedtest.activity.HomeActivity;
import talrinor.test.labs.speedtest.activity.SettingsActivity;
import talrinor.test.labs.speedtest.service.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same pattern and locale as DataService's day keys, so the keys built here match.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /** Counters as a second of traffic leaves them: 3000 bytes down and 1000 up, 1200 of them mobile. */
    private static void oneSecondOfTraffic() {
        ShadowTrafficStats.setTotalRxBytes(13000);
        ShadowTrafficStats.setTotalTxBytes(6000);
        ShadowTrafficStats.setMobileRxBytes(1900);
        ShadowTrafficStats.setMobileTxBytes(600);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static ServiceController<DataService> startService() {
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(5000);
        ShadowTrafficStats.setMobileRxBytes(1000);
        ShadowTrafficStats.setMobileTxBytes(300);
        // Only create() runs, which is enough because onCreate takes the baseline and schedules
        // the first reading.
        return Robolectric.buildService(DataService.class).create();
    }

    @Test
    public void serviceTurnsCountersIntoSpeedsUseAndNotification() {
        ServiceController<DataService> service = startService();
        assertTrue(DataService.service_status);
        oneSecondOfTraffic();

        // 4000 bytes in total minus 1200 mobile leaves 2800 Wi-Fi; mobile is 900 received plus 300
        // sent.
        assertEquals(2800, DataService.getUse(app, today + DataService.WIFI));
        assertEquals(1200, DataService.getUse(app, today + DataService.MOBILE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("Download 3.0 kB/s   Upload 1.0 kB/s",
                shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString());

        // The settings switch turns the notification off in the running service at once.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.sw_notification)).performClick();
        // The broadcast sent by the click reaches the service's receiver only when the main looper
        // runs; that receiver then cancels the notification.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        oneSecondOfTraffic();
        // A further reading does not bring it back, because showNotification checks the stored
        // setting every time.
        assertEquals(0, notifications.size());

        service.destroy();
        assertFalse(DataService.service_status);
    }

    @Test
    public void tabsShowTheReadingAndTheRecordedDaysNewestFirst() {
        // Seeds an earlier day with Wi-Fi bytes only; with no mobile key stored, getUse reads its
        // mobile use as 0.
        Utils.saveToUserDefault(app, DataService.DAYS, "2026-01-01");
        Utils.saveToUserDefault(app, "2026-01-01" + DataService.WIFI, "2000000");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The activity is resumed before the reading, so the speed fragment's receiver is
        // registered when the broadcast goes out.
        ServiceController<DataService> service = startService();
        oneSecondOfTraffic();

        assertEquals("3.0 kB/s", ((TextView) home.get().findViewById(R.id.tvDownload)).getText().toString());
        assertEquals("1.0 kB/s", ((TextView) home.get().findViewById(R.id.tvUpload)).getText().toString());

        // Pausing and resuming makes the history fragment read the stored days again, now
        // including today.
        home.pause().resume();
        ListView history = (ListView) home.get().findViewById(R.id.lvDaily);
        assertEquals(2, history.getAdapter().getCount());
        // Row 0 is today because the fragment lists the newest day first; the seeded day follows
        // it.
        DataInfo newest = (DataInfo) history.getAdapter().getItem(0);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(today, ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("2.8 kB", newest.wifi);
        assertEquals("1.2 kB", newest.mobile);
        // 2800 plus 1200 bytes, formatted as "4.0 kB".
        assertEquals("4.0 kB", newest.total);
        assertEquals("2.0 MB", ((DataInfo) history.getAdapter().getItem(1)).total);
        service.destroy();
    }
}
