/*
 * A started, unbound service. onCreate records the current counters as a baseline, registers for
 * the settings broadcast and starts a Handler loop. Each tick runs readCounters, which turns
 * counter differences into speeds, passes the bytes to addToday for the per-day totals in
 * preferences, refreshes the notification and broadcasts the speeds. The public keys and static
 * helpers let the fragments read what this service stores and formats. onDestroy undoes each step
 * of onCreate.
 */
package talrinor.test.labs.speedtest.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import talrinor.test.labs.speedtest.Constant;
import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.Utils;

/**
 * Every second reads the byte counters, works out the download and upload speed, adds the new
 * bytes to today's Wi-Fi and mobile use and hands the reading to the speed tab. While the setting
 * is on, the speeds show in an ongoing notification.
 */
public class DataService extends Service {

    /** True while the service runs, so HomeActivity starts it only once. */
    public static boolean service_status = false;
    /** Sent by HomeActivity.init() and SettingsActivity: the notification follows the setting. */
    public static final String ACTION_METER = "com.tofabd.internetmeter";
    /** Each reading, with the speeds in bytes per second under EXTRA_DOWNLOAD and EXTRA_UPLOAD. */
    public static final String ACTION_SPEED = "talrinor.test.labs.speedtest.SPEED";
    public static final String EXTRA_DOWNLOAD = "download";
    public static final String EXTRA_UPLOAD = "upload";
    /** The days with recorded use, oldest first, joined by commas; each day's bytes are kept under day + WIFI or MOBILE. */
    public static final String DAYS = "days";
    public static final String WIFI = "_wifi";
    public static final String MOBILE = "_mobile";

    private static final String CHANNEL_ID = "speed";
    private static final int NOTIFICATION_ID = 1;

    /**
     * A main-looper Handler, so readings, preference writes and notification updates all run on
     * the UI thread, alongside both receivers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationManager manager;
    /**
     * Counter values at the previous reading. Each reading subtracts them and then replaces them,
     * so every byte is counted once.
     */
    private long lastRx, lastTx, lastMobileRx, lastMobileTx;
    /**
     * The last computed speeds, kept for showNotification when a settings broadcast arrives
     * between readings. Both are 0 until the first reading.
     */
    private long downloadSpeed, uploadSpeed;

    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            readCounters();
            // Reposting after each reading keeps readings about a second apart until onDestroy
            // removes the pending callback.
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver meterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        service_status = true;
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        lastMobileRx = TrafficStats.getMobileRxBytes();
        lastMobileTx = TrafficStats.getMobileTxBytes();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        registerReceiver(meterReceiver, new IntentFilter(ACTION_METER));
        // The first reading waits a full second, so its differences cover one second from the
        // baseline taken above.
        handler.postDelayed(reading, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; nothing in the
        // start intent is used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this the Handler would keep running, and reposting, readings after the service
        // is gone.
        handler.removeCallbacks(reading);
        unregisterReceiver(meterReceiver);
        manager.cancel(NOTIFICATION_ID);
        service_status = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void readCounters() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long mobileRx = TrafficStats.getMobileRxBytes();
        long mobileTx = TrafficStats.getMobileTxBytes();
        // Differences equal bytes per second because readings are a second apart. Received totals
        // going from 10000 to 13000 give a download of 3000, and sent totals from 5000 to 6000
        // give an upload of 1000.
        downloadSpeed = rx - lastRx;
        uploadSpeed = tx - lastTx;
        // Mobile bytes in both directions; Wi-Fi is the rest of the total. Mobile going from 1000
        // to 1900 received and 300 to 600 sent gives 1200, leaving Wi-Fi 4000 - 1200 = 2800.
        long mobile = mobileRx - lastMobileRx + mobileTx - lastMobileTx;
        addToday(downloadSpeed + uploadSpeed - mobile, mobile);
        lastRx = rx;
        lastTx = tx;
        lastMobileRx = mobileRx;
        lastMobileTx = mobileTx;

        showNotification();
        Intent speed = new Intent(ACTION_SPEED);
        speed.putExtra(EXTRA_DOWNLOAD, downloadSpeed);
        speed.putExtra(EXTRA_UPLOAD, uploadSpeed);
        sendBroadcast(speed);
    }

    private void addToday(long wifi, long mobile) {
        // Idle seconds write nothing, so a day enters the list only once it has traffic.
        if (wifi + mobile <= 0) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String days = Utils.getFromUserDefault(this, DAYS);
        // Today is appended only when it is not already the last entry, so each day is listed once
        // however many readings it gets. Later days always land after earlier ones.
        if (!days.endsWith(today)) {
            Utils.saveToUserDefault(this, DAYS, days.isEmpty() ? today : days + "," + today);
        }
        // Each key is read, added to and written back; the first reading of a day starts from
        // getUse's 0.
        Utils.saveToUserDefault(this, today + WIFI, String.valueOf(getUse(this, today + WIFI) + wifi));
        Utils.saveToUserDefault(this, today + MOBILE, String.valueOf(getUse(this, today + MOBILE) + mobile));
    }

    /** Bytes stored under the key, 0 when none are. */
    public static long getUse(Context context, String key) {
        String bytes = Utils.getFromUserDefault(context, key);
        return bytes.isEmpty() ? 0 : Long.parseLong(bytes);
    }

    /** A speed for display, such as "1.5 kB/s". */
    public static String speed(Context context, long bytesPerSecond) {
        // Formatter scales by size, so 3000 gives "3.0 kB/s".
        return Formatter.formatShortFileSize(context, bytesPerSecond) + "/s";
    }

    private void showNotification() {
        // The setting is read again on every call, so a toggle takes effect at the settings
        // broadcast or the next reading, whichever comes first. When the setting is off, any
        // notification already shown is cancelled.
        if (!Utils.isEnabledNotification(this, Constant.NOTIFICATION)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Ongoing keeps the notification from being swiped away, and alert-once stops the
        // per-second updates from sounding or vibrating again.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Download " + speed(this, downloadSpeed) + "   Upload " + speed(this, uploadSpeed))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
