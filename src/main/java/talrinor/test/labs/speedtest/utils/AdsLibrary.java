/*
 * Launches AdsActivity from whatever activity is passed to the static startADs helper.
 */
package talrinor.test.labs.speedtest.utils;

import android.app.Activity;
import android.content.Intent;

import talrinor.test.labs.speedtest.AdsActivity;

public class AdsLibrary {

    Activity context;


    public static void startADs(Activity context) {
        // The caller's activity serves as the context that resolves this explicit Intent and
        // starts the new screen.
        context.startActivity(new Intent(context, AdsActivity.class));

    }
}
