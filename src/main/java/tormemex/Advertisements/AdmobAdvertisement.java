package tormemex.Advertisements;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

public class AdmobAdvertisement {
    private static AdmobAdvertisement instance;
    private Activity appActivity = null;
    private String TAG = "ADMOB";
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Only the first caller's Activity is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static AdmobAdvertisement getInstance(Activity initActivity) {
        if (instance == null) {
            instance = new AdmobAdvertisement();
            instance.initialiseSdk(initActivity);
        }
        return instance;
    }
    public void initialiseSdk(Activity activity) {
        appActivity = activity;
        MobileAds.initialize(appActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Both ad types start loading only after the SDK reports that initialisation is
                // complete.
                loadIntertitialAd();
                loadRewardedVideoAd();
            }
        });
    }

    //InterTentian Add Start ////
    public void loadIntertitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(appActivity,AdConstants.ADMOB_INTERTENTIAL_UNIT_ID, adRequest,
        new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The callback is attached to each newly loaded ad object, so every reload
                // attaches it again.
                initIntertitialAdmobListener();
                Log.i(TAG, "google-ads InterstitialAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, "google-ads InterstitialAd" + loadAdError.getMessage());
                mInterstitialAd = null;
                // A new load starts at once after every failure, with no delay or attempt limit.
                loadIntertitialAd();
            }
        });
    }
    private void initIntertitialAdmobListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Log.d("TAG", "google-ads InterstitialAd The ad was dismissed.");
                // Cleared before reloading, so show requests see no ad until the next load
                // succeeds. Only then is the native side told the interstitial finished.
                mInterstitialAd = null;
                loadIntertitialAd();
                // Update Session Field on Ads Display.
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("M", AdConstants.FINISH_INTERSTITIAL_ADS);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Log.d("TAG", "google-ads InterstitialAd The ad failed to show.");
                // No reload starts here. The next showAdmobIntertential call starts one, because
                // the reference is now null.
                mInterstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Log.d("TAG", "google-ads InterstitialAd The ad was shown.");
            }
        });
    }



    // Reward Video Add Start////
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(appActivity, AdConstants.ADMOB_REWARD_VIDEO_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, "google-ads mRewardedAd" + loadAdError.getMessage());
                        mRewardedAd = null;
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "google-ads mRewardedAd onAdLoaded");
                        // Update Session Field on Ads Load.
                        Advertisement.getInstance().videoAdsLoaded("M", "", AdConstants.ADS_ENABLE);
                        // Fill Rewarded Video Listener.
                        initRewardVedioAdmobListener();
                    }
                });
    }

    private void initRewardVedioAdmobListener() {
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "google-ads mRewardedAd Ad was shown.");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "google-ads mRewardedAd Ad failed to show.");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mRewardedAd = null;
                loadRewardedVideoAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "google mRewardedAd Ad was dismissed.");
                // Loading restarts here and after a failed show; mRewardedAd is already null
                // from onAdShowedFullScreenContent.
                loadRewardedVideoAd();
            }
        });
    }

    public void showAdmobIntertential() {
        // Posted to the UI thread, so mInterstitialAd is read when the runnable runs, not when
        // this method is called.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    SpecialsBridge.interstitialAdShow(mInterstitialAd, appActivity);
                } else {
                    Log.d("TAG", "google-ads The interstitial ad wasn't ready yet.");
                    loadIntertitialAd();
                }
            }
        });
    }

    public void showAdmobVideoAd() {
        // The null check runs on the UI thread. If no ad is ready, nothing is loaded and the
        // request is dropped.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {
                    SpecialsBridge.rewardedAdShow(mRewardedAd, appActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "google-ads mRewardedAd The user earned the reward.");
                            int rewardAmount = rewardItem.getAmount();
                            // Update Session Field on Ads completion.
                            Advertisement.getInstance().rewardedCoinsToUser("M", rewardAmount + "", AdConstants.ADS_REMOVE);
                        }
                    });
                } else {
                    Log.d("TAG", "google-ads mRewardedAd The rewarded ad wasn't ready yet.");
                }
            }
        });
    }
}
