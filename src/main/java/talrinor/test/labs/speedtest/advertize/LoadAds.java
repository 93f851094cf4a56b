/*
 * Requests Google Mobile Ads for an activity: an interstitial that shows itself as soon as it
 * loads, a banner, and native express ads of two heights placed in a caller's FrameLayout. Each
 * loader builds a plain AdRequest and starts the load. The target view stays hidden until the
 * listener's onAdLoaded makes it visible, so an ad that never loads leaves no empty space on
 * screen. LoadFullScreenAd first shows the rating dialog and then runs AdLoad, but only when
 * chance is 1. Ad unit ids come from the held activity's string resources.
 */
package talrinor.test.labs.speedtest.advertize;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.RateDialog;

public class LoadAds {

    private boolean isAppInPurchased = false;

    /**
     * Used both to build the ad views and to look up the ad unit id strings, so it must be a live
     * Activity when any loader runs.
     */
    private Activity context;
    private static final String TAG = "LoadsAds";

    public LoadAds(Activity context) {
        this.context = context;

    }

    public void AdLoad() {

        // Final so the anonymous listener below can reach it and call show once loading ends.
        final InterstitialAd interstitialAds = new InterstitialAd(context);
        interstitialAds.setAdUnitId(context.getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        // ToastAdListener's callbacks have empty bodies, so only the onAdLoaded override here does
        // anything: it shows the ad at once.
        interstitialAds.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show is only called once the ad reports it is loaded.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

        });
    }

    public void LoadFullScreenAd(int chance) {
        // nextInt needs chance to be greater than 0 and throws IllegalArgumentException otherwise.
        // With chance 3 the value is 0, 1 or 2, and it is only written to the debug log.
        int index = new Random().nextInt(chance);
        Log.d("Advert random", "Ads num :- " + index);
        // The rating dialog is shown on every call, whatever chance is.
        RateDialog rateDialog = new RateDialog(context);
        rateDialog.displayRatingDialogue();
        // Only chance 1 requests an interstitial. For example, chance 2 shows the dialog and loads
        // no ad.
        if (chance == 1) {
            AdLoad();
        }
    }

    public void LoadBanner(final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Hidden right after the load starts. Only a successful load shows it, so a failed load
        // leaves the banner gone.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }


    public void LoadNativeAd(final FrameLayout frameLayout) {


        try {

            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);

           mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.banner_id));

            // Full width and 82 dp tall. LoadLargeNativeAd uses the same setup at 250 dp.
            mNativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 82));

            // The ad view goes inside the frame before loading, so hiding or showing the frame
            // controls the ad.
            frameLayout.addView(mNativeExpressAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mNativeExpressAdView.loadAd(adRequest);

            // The whole frame stays gone until onAdLoaded below makes it visible.
            frameLayout.setVisibility(View.GONE);
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {


        }

    }
    /**
     * Same as LoadNativeAd but 250 dp tall, and it sets no onAdOpened override.
     */
    public void LoadLargeNativeAd(final FrameLayout frameLayout) {


        try {

            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);

            mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.banner_id));

            mNativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));

            frameLayout.addView(mNativeExpressAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mNativeExpressAdView.loadAd(adRequest);

            frameLayout.setVisibility(View.GONE);
            mNativeExpressAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {


        }

    }


}
