/*
 * An AdListener whose closed, failed, left-application, opened and loaded callbacks all have empty
 * bodies, so subclasses such as the interstitial listener in LoadAds override only the callbacks
 * they need.
 */
package talrinor.test.labs.speedtest.advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener{

    private Context mContext;
    public ToastAdListener(Context context){
        this.mContext = context;
    }

    @Override
    public void onAdClosed(){
    }

    @Override
    public void onAdFailedToLoad(int errorCode){
    }
    @Override
    public void onAdLeftApplication(){
      }

    @Override
    public void onAdOpened(){
     }

    @Override
    public void onAdLoaded() {
    }

}
