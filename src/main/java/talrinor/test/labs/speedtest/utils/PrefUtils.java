/*
 * Stores three strings (banner, top-app and featured-app data) in the app's default shared
 * preferences, each under its own key, through paired static getters and setters.
 */
package talrinor.test.labs.speedtest.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Keys must stay distinct and unchanged, or values saved earlier under an old key are no
     * longer found.
     */
    public static final String PREF_BANNERDATA = "pref_bannerdata";
    public static final String PREF_TOPAPP = "pref_topappdata";
    public static final String PREF_FEATURED = "pref_featuredappdata";

    public static String getBannerData(Context context) {

        // Returns an empty string when nothing has been stored yet, so a missing value never comes
        // back as null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_BANNERDATA, "");
    }

    public static void setBannerData(Context context, String data) {
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // not checked here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_BANNERDATA, data).commit();
    }

    public static String getTopAppData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TOPAPP, "");
    }

    public static void setTopAppData(Context context, String data) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TOPAPP, data).commit();
    }

    public static String getFeaturedAppData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_FEATURED, "");
    }

    public static void setFeaturedAppData(Context context, String data) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_FEATURED, data).commit();
    }
}
