/*
 * Stand-in for the AdMob SDK (not served here): a native ad box as tall as its AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Sets only the minimum height; the width, FULL_WIDTH included, is ignored.
     */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }
}
