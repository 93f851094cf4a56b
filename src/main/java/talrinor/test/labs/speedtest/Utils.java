/*
 * Static helpers that store flags, strings and integers under caller-chosen keys in one
 * shared-preferences file. Each getter has its own fallback for an absent key: true for
 * notifications, an empty string for user values, "91" for country codes, and 0 for block lists.
 * Because every helper writes to the same file, one key used by two helpers holds whichever value
 * was written last. Reading a key through a getter of another value type, such as getString on a
 * stored boolean, throws ClassCastException.
 */
package talrinor.test.labs.speedtest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every helper uses the Constant.SHARED_PREFS file in private mode and commits synchronously.
 */
public class Utils {

    public static void EnableNotification(Context mContext, String key, boolean flag) {


        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(key, flag);
        edt.commit();
    }

    /**
     * Defaults to true, so notifications count as enabled until EnableNotification stores false
     * for that key.
     */
    public static boolean isEnabledNotification(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    public static void saveToUserDefault(Context mContext, String key, String value) {

        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(key, value);
        edt.commit();
    }

    public static String getFromUserDefault(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * Writes exactly like saveToUserDefault; only getCountryCode's fallback differs.
     */
    public static void saveCountryCode(Context mContext, String key, String value) {

        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(key, value);
        edt.commit();
    }

    public static String getCountryCode(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // A key that was never saved yields "91" rather than an empty string.
        return prefs.getString(key, "91");
    }

    public static void saveBlockList(Context mContext, String key, int value) {

        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(key, value);
        edt.commit();
    }

    public static int getBlockList(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // A key that was never saved yields 0.
        return prefs.getInt(key, 0);
    }


}
