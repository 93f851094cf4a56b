/*
 * Stand-in for the AdMob SDK (not served here): an ad's size in dp, FULL_WIDTH for the container's width.
 */
package com.google.android.gms.ads;

/**
 * Has no size constants such as BANNER and no getters, unlike the SDK.
 */
public class AdSize {
    public static final int FULL_WIDTH = -1;

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
