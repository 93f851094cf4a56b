/*
 * Stand-in for Facebook's Audience Network NativeAd (not served here): a plain type; no ads.
 */
package com.facebook.ads;

/**
 * Has no methods or ad-loading constructor, unlike Audience Network's NativeAd.
 */
public class NativeAd {
}
