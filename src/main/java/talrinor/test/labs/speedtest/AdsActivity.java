/*
 * Hosts the two promoted-app lists in fixed frames and starts the data chain from the banner set
 * on every creation. The lists fill from saved data and refresh when the chain broadcasts.
 */
package talrinor.test.labs.speedtest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import talrinor.test.labs.speedtest.fragment.FeaturedFragment;
import talrinor.test.labs.speedtest.fragment.TopNewFragment;

/**
 * The promoted apps: the top list over the featured grid, both filled from what InitAdsLibrary
 * saves and refreshed on its "DataLoaded".
 */
public class AdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // This runs only on first creation. After recreation the fragment manager restores both
        // fragments itself, and adding them again would stack duplicates in each frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.top_frame, new TopNewFragment())
                    .add(R.id.featured_frame, new FeaturedFragment())
                    .commit();
        }
        new InitAdsLibrary(this).getBannerData("banner");
    }
}
