/*
 * Shows the notification setting as a switch. On each toggle it stores the new value and signals
 * the running meter.
 */
package talrinor.test.labs.speedtest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import talrinor.test.labs.speedtest.Constant;
import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.Utils;
import talrinor.test.labs.speedtest.service.DataService;

public class SettingsActivity extends AppCompatActivity {

    Switch swNotification;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        init();
    }

    public void init() {
        swNotification = findViewById(R.id.sw_notification);
        // The state is set before the listener is attached, so loading the stored value neither
        // writes it back nor sends a broadcast. With nothing stored the helper reports enabled, so
        // the switch starts checked.
        swNotification.setChecked(Utils.isEnabledNotification(this, Constant.NOTIFICATION));
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The value is stored before the broadcast goes out, because the service reads the
                // stored setting when it receives it.
                Utils.EnableNotification(SettingsActivity.this, Constant.NOTIFICATION, checked);
                // The running DataService shows or removes its notification at once.
                sendBroadcast(new Intent(DataService.ACTION_METER));
            }
        });
    }
}
