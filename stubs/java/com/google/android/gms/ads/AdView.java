/*
 * Stand-in for the AdMob SDK (not served here): the banner view, inflatable from a layout.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {

    /**
     * Only the layout-inflation constructor exists here.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
