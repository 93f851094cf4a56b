/*
 * Robolectric checks of HomeActivity's ad placements and custom views: LoadAds on fresh views, the
 * font chosen by the custom TextView, and the square image view's size. JUnit creates a new
 * instance per test, so each test gets a freshly set-up HomeActivity.
 */
package talrinor.test.labs.speedtest;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import talrinor.test.labs.speedtest.activity.HomeActivity;
import talrinor.test.labs.speedtest.advertize.LoadAds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAndViewsTest {

    private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /**
     * Runs everything posted to the main looper, which is where the ad results in these tests take
     * effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placementsShowOnceLoaded() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        LoadAds loadAds = new LoadAds(activity);
        AdView banner = new AdView(activity, null);
        FrameLayout nativeFrame = new FrameLayout(activity);
        FrameLayout largeFrame = new FrameLayout(activity);
        // The banner and native frame stay hidden after these calls and become visible only once
        // the looper runs.
        loadAds.LoadBanner(banner);
        loadAds.LoadNativeAd(nativeFrame);
        loadAds.LoadLargeNativeAd(largeFrame);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, nativeFrame.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, nativeFrame.getVisibility());
        // Minimum heights of the inflated native views: 82 for the normal placement and 250 for
        // the large one.
        assertEquals(82, nativeFrame.getChildAt(0).getMinimumHeight());
        assertEquals(250, largeFrame.getChildAt(0).getMinimumHeight());

        // Counts are taken relative to this, because HomeActivity's own start may already have
        // shown dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        loadAds.LoadFullScreenAd(2);
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // A call with 2 adds one shown dialog and a call with 1 adds two, so the total grows by
        // three.
        loadAds.LoadFullScreenAd(1);
        idle();
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size());
    }

    private static String family(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void customTextViewTakesTheNamedFontOrKeepsTheDefault() {
        // tv_tital names its font and gets it, while custom_tab names none and matches a plain
        // TextView's family.
        assertEquals("fonts/DejaVuSans-Bold.ttf", family((TextView) activity.findViewById(R.id.tv_tital)));
        TextView unnamed = (TextView) LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        assertEquals(family(new TextView(activity)), family(unnamed));
    }

    @Test
    public void squareImageViewTakesItsExactSide() {
        View row = LayoutInflater.from(activity).inflate(R.layout.list_item_topnew, new FrameLayout(activity), false);
        // The row gets an exact width of 480 and no height limit, and the icon still comes out 56
        // by 56.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View icon = row.findViewById(R.id.imgicon);
        assertEquals(56, icon.getMeasuredWidth());
        assertEquals(56, icon.getMeasuredHeight());
    }
}
