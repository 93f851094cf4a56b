/*
 * Robolectric tests that start HomeActivity and check its title and tabs, the rating dialog shown
 * at start, and the share and settings menu items. They also cover the back-press exit panel and
 * the start of DataService. Each test builds its own activity through start(). Dialogs and started
 * intents are read back from Robolectric's shadows.
 */
package talrinor.test.labs.speedtest;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talrinor.test.labs.speedtest.activity.HomeActivity;
import talrinor.test.labs.speedtest.activity.SettingsActivity;
import talrinor.test.labs.speedtest.service.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The store page opened by both the rating dialog's positive button and the share item; it
     * ends with the app's own package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=talrinor.test.labs.speedtest";

    private HomeActivity start() {
        // setup() takes the activity through create, start, resume and visible, so anything shown
        // at start is already up.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void startShowsTitleTabsRatingDialogAndStartsTheMeter() {
        HomeActivity activity = start();

        assertEquals("Speed Test", ((TextView) activity.findViewById(R.id.tv_tital)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Tab labels are read from each tab's custom view, not from the tab's own text.
        assertEquals("INTERNET SPEED TEST", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("HISTORY", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The started-service intent shows that start-up asked for DataService; the service itself
        // does not run here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void ratingDialogOpensStorePageOrCancels() {
        HomeActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(R.id.title1);
        assertEquals("Love Speed Test?", title.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so that work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // A second activity gives a fresh dialog, because the positive button dismissed the first.
        start();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOpensStorePage() {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    @Test
    public void settingsSwitchStoresTheNotificationSetting() {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_setting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the intent the menu item started, so this also checks that the menu targets
        // SettingsActivity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Switch toggle = (Switch) settings.findViewById(R.id.sw_notification);
        // Nothing is stored yet and the setting defaults to on, so one click turns it off.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(Utils.isEnabledNotification(settings, Constant.NOTIFICATION));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked: the toggle must end with ACTION_METER so the running
        // service reacts.
        assertEquals(DataService.ACTION_METER, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void backShowsExitPanel() {
        HomeActivity activity = start();
        View panel = activity.findViewById(R.id.loutExit);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Thanks for using this Speed Test Application.",
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.tvYes).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Yes hides the panel and opens the address held in the more_from_us string.
        assertEquals(activity.getString(R.string.more_from_us), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        activity.findViewById(R.id.tvExit).performClick();
        // Exit finishes with result code -1, which is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
