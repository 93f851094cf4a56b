/*
 * Stand-in for Fabric (not served here): starts nothing; no crash reports are sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
