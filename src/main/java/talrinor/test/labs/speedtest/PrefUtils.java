/*
 * Reads and writes two ad-list strings in the app's default shared preferences under the keys
 * PREF_ADS_LIST1 and PREF_ADS_LIST2. A getter returns an empty string when nothing has been stored
 * yet. Setters use commit, so the value is written to disk before the call returns, and writing a
 * key replaces its previous value.
 */
package talrinor.test.labs.speedtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static final String PREF_ADS_LIST1 = "pref_ads_list1", PREF_ADS_LIST2 = "pref_ads_list2";

    public static String getADsInfo1(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(PREF_ADS_LIST1, "");
    }

    public static void setADsInfo1(Context context, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_ADS_LIST1, value).commit();
    }

    public static String getADsInfo2(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(PREF_ADS_LIST2, "");
    }

    public static void setADsInfo2(Context context, String value) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_ADS_LIST2, value).commit();
    }


}
