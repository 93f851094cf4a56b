/*
 * setTheme has an empty body, so calling it changes nothing.
 */
package talrinor.test.labs.speedtest;

public class ThemeChange {

    public static void setTheme() {
    }
}
