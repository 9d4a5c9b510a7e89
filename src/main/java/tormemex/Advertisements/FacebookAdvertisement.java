/*
 * Wraps the Audience Network SDK as a lazily created singleton that loads one interstitial and one
 * rewarded video, shows them on request and reports their outcomes to Advertisement under the tag
 * "F". getInstance builds the instance once and runs initialiseSdk. initialiseSdk creates both ad
 * objects and then hands each to a set...Listener method, which attaches a listener and starts the
 * first load. The listeners report rewarded load results and completion, and mark a dismissed
 * interstitial as finished for the session. They also schedule a reload 30 s after an ad is
 * closed. onDestroy releases both ads and nulls the fields, which the show methods and the delayed
 * reloads check before using them.
 */
package tormemex.Advertisements;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookAdvertisement {
    //=================global============================
    private static FacebookAdvertisement instance = null;
    private Activity appActivity = null;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Only the first call constructs and initialises. Later calls return the same instance and
     * ignore their Activity argument, so the ads stay bound to the first caller's Activity.
     */
    public static FacebookAdvertisement getInstance(Activity object) {
        if (instance == null) {
            instance = new FacebookAdvertisement();
            //call the SDK initialise method...
            instance.initialiseSdk(object);
        }
        return instance;
    }

    public void initialiseSdk(Activity appActivityObject) {
        appActivity = appActivityObject;
        // SDK initialisation takes the application context, while the ad objects below take the
        // Activity itself. appActivity must be non-null here, or getApplicationContext throws a
        // NullPointerException.
        AudienceNetworkAds.initialize(appActivity.getApplicationContext());
        interstitialAd = new InterstitialAd(appActivity, AdConstants.FACEBOOK_INTERTENTIAL_PLACEMENT_ID);
        rewardedVideoAd = new RewardedVideoAd(appActivity, AdConstants.FACEBOOK_VIDEO_PLACEMENT_ID);

        // Each of these calls attaches its listener and issues the first loadAd. They must
        // therefore run after both ad objects have been assigned above.
        setIntertialListener();
        setVideoListener();
    }

    private void setVideoListener() {
        Log.d("FBAudienceNetwork", "setVideoListener");
        // Create the rewarded video listener
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed rewarded load reports ADS_DISABL. This listener schedules a reload only
                // after a close, never after an error.
                Log.d("FBAudienceNetwork", "onError"+adError.getErrorMessage());

                Advertisement.getInstance().videoAdsLoaded("F","", AdConstants.ADS_DISABL);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "onAdLoaded"+ad.getPlacementId());

                // A successful rewarded load reports ADS_ENABLE under "F", the mirror of the error
                // report above.
                Advertisement.getInstance().videoAdsLoaded("F","", AdConstants.ADS_ENABLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d("FBAudienceNetwork", "Facebook Ad Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoClosed() {

                Log.d("FBAudienceNetwork", "Facebook Ad Rewarded video Closed!");
                // Closed comes whether or not the video completed. new Handler() binds to the
                // current thread's looper. 30*1000 ms waits 30 s before the next load.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Load an ad, unless onDestroy has released it meanwhile
                        if (rewardedVideoAd != null) {
                            rewardedVideoAd.loadAd();
                        }
                    }
                }, 30*1000);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("FBAudienceNetwork", "Facebook Ad Rewarded video completed!");
                // Completion reports ADS_REMOVE with an empty string as the amount. The close that
                // follows is not reported to Advertisement.
                Advertisement.getInstance().rewardedCoinsToUser("F","", AdConstants.ADS_REMOVE);
            }
        };

        // The listener is supplied only through this first load's configuration; the later reload
        // in the close handler calls loadAd() with no configuration.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    private void setIntertialListener() {
        // Create the interstitial listener
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

                Log.d("FBAudienceNetwork", "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.d("FBAudienceNetwork", "onInterstitialDismissed");

                // The session is marked finished at once, before the reload is posted. The next
                // interstitial is then requested 30*1000 ms = 30 s later on the current thread's
                // looper.
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("F", AdConstants.FINISH_INTERSTITIAL_ADS);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Load an ad, unless onDestroy has released it meanwhile
                        if (interstitialAd != null) {
                            interstitialAd.loadAd();
                        }
                    }
                }, 30*1000);
            }

            // Interstitial errors are only logged. Nothing is reported to Advertisement and no
            // retry is scheduled, so a failed load leaves showFacebookIntertential with nothing to
            // show.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("FBAudienceNetwork", "InterstitialAdListener onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "InterstitialAdListener onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void showFacebookIntertential() {
        // Shows only a loaded ad. When none is loaded, or onDestroy has run, the call returns
        // without showing anything or telling the caller.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void showFacebookVideoAd() {
        // Same guard as the interstitial: an unloaded or released rewarded ad is skipped and no
        // callback fires.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Destroys both ads and nulls the fields, which turns the delayed reload runnables and the
     * show methods into no-ops. The singleton itself stays, so a later getInstance returns this
     * released object without reinitialising it.
     */
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }
}
