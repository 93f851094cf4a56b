/*
 * Shared-preferences file name and a notification key string, held as constants.
 */
package talrinor.test.labs.speedtest;

public class Constant {
    public static final String SHARED_PREFS = "SppedTestMeter";
    public static final String NOTIFICATION = "notification";

}
