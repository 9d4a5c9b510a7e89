/*
 * Wraps the AppLovin SDK for one interstitial slot and one rewarded video, reporting to
 * Advertisement under network code A. getInstance creates the singleton and starts the SDK once.
 * Only when the SDK's init callback fires are the interstitial dialog and the rewarded object
 * created and their first preloads started, so show calls before then do nothing. A new
 * interstitial is requested each time one is hidden, and the rewarded video builds its listener
 * set on its first ready load and reloads after each hide.
 */
package tormemex.Advertisements;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Map;

public class ApplovinAdvertisement {
    private static ApplovinAdvertisement instance;

    private Activity appActivity = null;

    /**
     * The latest interstitial from preloadInterstitial; it is passed to showAndRender and replaced
     * on each successful load.
     */
    private AppLovinAd loadedInterstitialAd;
    private AppLovinInterstitialAdDialog appLovinInterstitialAdDialog;
    private AppLovinIncentivizedInterstitial applovinRewardVideo;
    /**
     * Stays null until a rewarded video is ready, and showApplovinVideoAd treats null as listeners
     * not yet built. Once set, it and the three listeners below are reused for every later show.
     */
    private AppLovinAdRewardListener applovinVideoListener;
    private AppLovinAdDisplayListener appLovinVideoAdDisplayListener;
    private AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener;
    private AppLovinAdClickListener appLovinAdClickListener;


    public static ApplovinAdvertisement getInstance(Activity initActivity)
    {
        if(instance == null) {
            instance = new ApplovinAdvertisement();
            instance.initialiseSdk(initActivity);
        }
        return instance;
    }

    /**
     * Starts the SDK without a completion listener, so this path creates neither ad object and
     * preloads nothing. It also leaves the singleton unset.
     */
    public void initializedOnlyAppTrackingInAPP(Activity initActivity) {
        appActivity = initActivity;
        AppLovinSdk.initializeSdk(appActivity);
    }

    public void initialiseSdk(Activity initActivity) {
        appActivity = initActivity;
        // The ad objects are created only in this callback; until it runs, the dialog and rewarded
        // fields are null, and both show methods check for that.
        AppLovinSdk.initializeSdk(appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration config) {

                // AppLovin SDK is initialized, start loading ads
                initApplovinIntertitialListener();
                initApplovinVideoListener();
            }
        });
    }

    private void initApplovinIntertitialListener() {
        // Preloading starts before the listeners are attached; those listeners react only to
        // display, click and playback events, not to loading.
        appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(appActivity.getApplicationContext()), appActivity.getApplicationContext());
        preloadInterstitial();

        appLovinInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // The next interstitial is requested as soon as this one closes, before status 4
                // is reported.
                preloadInterstitial();
                // Update Session Field on Ads Display or Ads Hidden.
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("A", AdConstants.FINISH_INTERSTITIAL_ADS);
            }
        });

        appLovinInterstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
            }
        });

        appLovinInterstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            }
        });
    }

    private void preloadInterstitial() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(appActivity.getApplicationContext());
        // A load failure is only printed: loadedInterstitialAd keeps its previous value and no new
        // request is made here.
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                System.out.println("AppLovinAd Interstitial Loaded");
                loadedInterstitialAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                System.out.println("AppLovinAd Interstitial failed to load with error code " + errorCode);
            }
        });
    }

    private void initApplovinVideoListener() {
        applovinRewardVideo = AppLovinIncentivizedInterstitial.create(appActivity.getApplicationContext());
        preloadRewardVideo();
    }

    private void preloadRewardVideo() {
        // On success, the listener set is built (only the first time it succeeds) and status 1 is
        // reported; on failure, status 2 is reported and no retry is made here.
        applovinRewardVideo.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                System.out.println("AppLovinAd Rewarded video loaded.");
                initializeAndLoadApplovinRewardVideoListener();

                // Update Session Field on Ads Load.
                Advertisement.getInstance().videoAdsLoaded("A", "", AdConstants.ADS_ENABLE);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Update Session Field on Ads Error.
                Advertisement.getInstance().videoAdsLoaded("A", "", AdConstants.ADS_DISABL);
            }
        });
    }

    private void initializeAndLoadApplovinRewardVideoListener() {
        // Okay, we do not currently have a global listener so create one.
        if (applovinRewardVideo != null && applovinVideoListener == null) {
            if (applovinRewardVideo != null && applovinRewardVideo.isAdReadyToDisplay()) {

                applovinVideoListener = new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified(AppLovinAd ad, Map response) {
                        // The map's amount value is cast to String and passed to
                        // rewardedCoinsToUser, which turns an empty value into "50000" and needs
                        // it to be non-null.
                        String amount = (String) response.get("amount");

                        // Update Session Field on Ads Completion.
                        Advertisement.getInstance().rewardedCoinsToUser("A", amount, AdConstants.ADS_REMOVE);
                    }

                    public void userOverQuota(AppLovinAd ad, Map response) {
                    }

                    public void userRewardRejected(AppLovinAd ad, Map response) {
                    }

                    public void validationRequestFailed(AppLovinAd ad, int responseCode) {
                    }

                    public void userDeclinedToViewAd(AppLovinAd ad) {
                    }
                };

                appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd ad) {
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean wasFullyViewed) {
                    }
                };

                appLovinVideoAdDisplayListener = new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        // Each close of a rewarded video starts the next preload, and a successful
                        // load sends status 1 again.
                        preloadRewardVideo();
                    }
                };

                appLovinAdClickListener = new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                    }
                };
            }
        }
    }

    /**
     * Shows only when the dialog exists and reports an ad ready; otherwise it returns without
     * sending any status, and the caller's wait dialog is still dismissed after its delay.
     */
    public void showApplovinIntertential() {
        if (appLovinInterstitialAdDialog != null) {
            if (appLovinInterstitialAdDialog.isAdReadyToDisplay()) {
                appLovinInterstitialAdDialog.showAndRender(loadedInterstitialAd);
            }
        }
    }

    /**
     * If the listeners were never built, this call only tries to build them and shows nothing. For
     * example, if the ad was not ready when it loaded, the first call builds them and a second
     * call shows the video. Once they are built, a show needs the rewarded object and a ready ad.
     */
    public void showApplovinVideoAd() {
        if(applovinVideoListener == null) {
            // Call when applovin expired video listener coming null.
            initializeAndLoadApplovinRewardVideoListener();
        }
        else {
            if(applovinRewardVideo != null) {
                if (applovinRewardVideo.isAdReadyToDisplay()) {
                    applovinRewardVideo.show(appActivity, applovinVideoListener, appLovinAdVideoPlaybackListener, appLovinVideoAdDisplayListener, appLovinAdClickListener);
                }
            }
        }
    }
}
