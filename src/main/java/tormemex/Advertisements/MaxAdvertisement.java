/*
 * Drives an AppLovin MAX interstitial and rewarded ad as a lazily created singleton, reporting to
 * Advertisement under the tag "X". getInstance runs initialiseSdk once, which selects the "max"
 * mediation provider and starts SDK initialisation. Only the completion callback creates the two
 * ads, starts their first loads and attaches their listeners. The listeners keep each ad loaded by
 * calling loadAd again after it is hidden, after a display failure, and 3 s after a load failure.
 * Until that callback has run, both ad fields are null and the show methods do nothing.
 */
package tormemex.Advertisements;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class MaxAdvertisement {
    private static MaxAdvertisement instance = null;
    private Activity appActivity = null;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;

    public static MaxAdvertisement getInstance(Activity object) {
        if (instance == null) {
            instance = new MaxAdvertisement();
            //call the SDK initialise method...
            instance.initialiseSdk(object);
        }
        return instance;
    }

    public void initialiseSdk(Activity appActivityObject) {
        appActivity = appActivityObject;
        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(appActivity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                createInterstitialAd();
                // initMaxInterstitialListener dereferences interstitialAd, so it must follow
                // createInterstitialAd. The same ordering holds for the rewarded pair below.
                initMaxInterstitialListener();
                createRewardedAd();
                initMaxRewardListener();
            }
        });
    }

    void createInterstitialAd() {

        interstitialAd = new MaxInterstitialAd(AdConstants.MAX_INTERTENTIAL_PLACEMENT_ID, appActivity);
        interstitialAd.loadAd();
    }
    void createRewardedAd() {

        // The rewarded ad is obtained from MaxRewardedAd.getInstance keyed by placement ID,
        // whereas the interstitial is constructed directly.
        rewardedAd = MaxRewardedAd.getInstance(AdConstants.MAX_VIDEO_PLACEMENT_ID, appActivity);
        rewardedAd.loadAd();
    }



    private void initMaxInterstitialListener()
    {


        interstitialAd.setListener( new MaxAdListener() {

            // An interstitial load is reported through videoAdsLoaded, the same call the rewarded
            // ad uses, and only while the rewarded ad is ready too.
            public void onAdLoaded(final MaxAd ad)
            {   if (rewardedAd != null && rewardedAd.isReady()) {
                    Advertisement.getInstance().videoAdsLoaded("X","", AdConstants.ADS_ENABLE);
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            // A hidden interstitial immediately requests the next one, then marks the interstitial
            // as finished for the session.
            public void onAdHidden(final MaxAd ad)
            {  interstitialAd.loadAd();
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("X", AdConstants.FINISH_INTERSTITIAL_ADS);  }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            // A failed load retries after 3000 ms = 3 s, with no limit on attempts and no report
            // to Advertisement. The Handler posts to the looper of the thread that delivered this
            // callback.
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, 3000L );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // A display failure loads a replacement straight away, without reporting to
                // Advertisement.
                interstitialAd.loadAd();
            }
        } );
    }

    private void initMaxRewardListener()
    {


        rewardedAd.setListener( new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {

                // The amount comes from the MaxReward and is sent as a decimal string; for
                // example, 25 becomes "25".
                int coins = reward.getAmount();
                 Advertisement.getInstance().rewardedCoinsToUser("X",""+coins, AdConstants.ADS_REMOVE);

            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Every rewarded load reports ADS_ENABLE, whatever the state of the interstitial.
                Advertisement.getInstance().videoAdsLoaded("X","", AdConstants.ADS_ENABLE);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Hidden covers both completed and abandoned views. Rewards are reported only in
                // onUserRewarded.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load; retry after a short delay
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rewardedAd.loadAd();

                    }
                }, 3000L );
                // ADS_DISABL is reported at once, while the retry posted above fires 3 s later. If
                // that retry succeeds, onAdLoaded then reports ADS_ENABLE.
                Advertisement.getInstance().videoAdsLoaded("X","", AdConstants.ADS_DISABL);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {    rewardedAd.loadAd();
                // Rewarded ad failed to display; load the next ad.
            }
        } );
    }
    public void showMaxIntertential()
    {
        // isReady is false until a load has succeeded. The field is still null before SDK
        // initialisation completes, and in both cases showing is skipped.
        if ( interstitialAd != null && interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
    }
    public void showMaxVideoAd() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }
}
