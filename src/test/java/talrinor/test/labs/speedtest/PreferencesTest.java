/*
 * Checks the preference helpers in Utils and in both PrefUtils classes: first the values they
 * return before anything is stored, then that stored values read back.
 */
package talrinor.test.labs.speedtest;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void helpersGiveTheirDefaultsThenWhatWasStored() {
        assertTrue(Utils.isEnabledNotification(app, Constant.NOTIFICATION));
        assertEquals("", Utils.getFromUserDefault(app, "key"));
        assertEquals("91", Utils.getCountryCode(app, "code"));
        assertEquals(0, Utils.getBlockList(app, "block"));
        assertEquals("", PrefUtils.getADsInfo1(app));
        // The unqualified PrefUtils above is the one in this test's own package, so the utils one
        // needs its full name.
        assertEquals("", talrinor.test.labs.speedtest.utils.PrefUtils.getTopAppData(app));

        Utils.EnableNotification(app, Constant.NOTIFICATION, false);
        Utils.saveCountryCode(app, "code", "44");
        Utils.saveBlockList(app, "block", 3);
        PrefUtils.setADsInfo1(app, "one");
        PrefUtils.setADsInfo2(app, "two");
        // Read straight from the Constant.SHARED_PREFS file, with mode 0 (private), to show the
        // helper writes under Constant.NOTIFICATION there.
        assertFalse(app.getSharedPreferences(Constant.SHARED_PREFS, 0).getBoolean(Constant.NOTIFICATION, true));
        assertEquals("44", Utils.getCountryCode(app, "code"));
        assertEquals(3, Utils.getBlockList(app, "block"));
        assertEquals("one", PrefUtils.getADsInfo1(app));
        assertEquals("two", PrefUtils.getADsInfo2(app));
    }
}
