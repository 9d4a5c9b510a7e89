/*
 * Wraps the Vungle SDK as a lazily created singleton with one interstitial and one rewarded
 * placement, reporting to Advertisement under the tag "V". initialiseSdk starts the SDK with
 * storage limits, and its success callback loads both placements through the shared load callback.
 * The show methods play a placement only when canPlayAd allows it. The shared play callback
 * reports a completed rewarded view, marks an ended interstitial as finished for the session and
 * reloads whichever placement ended. Load and play errors on the rewarded placement report
 * ADS_DISABL, and a play error with exception code 9 re-runs initialiseSdk.
 */
package tormemex.Advertisements;

import android.app.Activity;
import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

public class VungleAdvertisement {
    private static final String LOG_TAG = "Vungle App";
    // ================== Vungle Ad Code ============
    final Vungle vunglePub = null;
    private static VungleAdvertisement instance = null;
    private Activity appActivity = null;


    public static VungleAdvertisement getInstance(Activity object) {
        if (instance == null) {
            instance = new VungleAdvertisement();
            //call the SDK initialise method...
            instance.initialiseSdk(object);
        }
        return instance;
    }

    public void initialiseSdk(Activity appActivityObject) {
        appActivity = appActivityObject;

        // Minimum free space is 1024*1024*20 = 20,971,520 bytes (20 MiB) to cache an ad and
        // 21*1024*1024 = 22,020,096 bytes (21 MiB) to initialise.
        final VungleSettings settings = new VungleSettings.Builder()
                .setMinimumSpaceForAd( 1024l * 1024l * 20l )
                .setMinimumSpaceForInit( 21l * 1024l * 1024l )
                .build();
        Vungle.init(AdConstants.VUNGLE_APP_ID, appActivity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                // Both loads share vungleLoadAdCallback, which tells them apart by placement ID.
                // That field is set during construction, before getInstance calls initialiseSdk,
                // so it is non-null here.
                if (Vungle.isInitialized()) {
                    Vungle.loadAd(AdConstants.VUNGLE_INTERTITIAL_PLACEMENT_ID, vungleLoadAdCallback);
                    Vungle.loadAd(AdConstants.VUNGLE_REWARD_PLACEMENT_ID, vungleLoadAdCallback);
                }
            }

            // Initialisation errors are ignored, so no load starts and nothing is reported to
            // Advertisement.
            @Override
            public void onError(VungleException exception) {

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        }, settings);

    }

    public void onResume() {

    }

    public void onPause() {


    }

    public void showVungleIntertential() {
        // The show methods use VUNGLE_APP_PLACEMENT_LIST entries 0 and 1, while loading and the
        // callbacks use the separately named placement constants.
        if (Vungle.canPlayAd(AdConstants.VUNGLE_APP_PLACEMENT_LIST[0])) {
            Vungle.playAd(AdConstants.VUNGLE_APP_PLACEMENT_LIST[0], null, vunglePlayAdCallback);
        }
    }

    public void showVungleRewardVideo() {
        if (Vungle.canPlayAd(AdConstants.VUNGLE_APP_PLACEMENT_LIST[1])) {
            Vungle.playAd(AdConstants.VUNGLE_APP_PLACEMENT_LIST[1], null, vunglePlayAdCallback);
        }
    }

    public void onDestroy() {

    }

    // Vungle Ad Code
    // =============Callbacks For Loading An Ad Asset

    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            // Only the rewarded placement reports its load status, matched with case-sensitive
            // equals. The interstitial's load result goes unreported.
            if (id.equals(AdConstants.VUNGLE_REWARD_PLACEMENT_ID)) {
                Advertisement.getInstance().videoAdsLoaded("V","", AdConstants.ADS_ENABLE);
            }
        }

        @Override
        public void onError(String id, VungleException exception) {
            if (id.equals(AdConstants.VUNGLE_REWARD_PLACEMENT_ID)) {
                Advertisement.getInstance().videoAdsLoaded("V","", AdConstants.ADS_DISABL);
            }
        }
    };
    //=========Callbacks For Playing An Ad Asset===
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void creativeId(String s) {

        }

        @Override
        public void onAdStart(String id) {

        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            Log.d(LOG_TAG, "onAdEnd: " + id + " ,wasSuccessfulView: " + completed
                    + " ,wasCallToActionClicked: " + isCTAClicked);

            if (id.equals(AdConstants.VUNGLE_REWARD_PLACEMENT_ID))
            {
                // The next rewarded ad is requested before the completion check, so a reload
                // happens whether or not the view completed.
                Vungle.loadAd(AdConstants.VUNGLE_REWARD_PLACEMENT_ID, vungleLoadAdCallback);
                if (completed)
                {
                    // Reward the user for the completed view
                    Advertisement.getInstance().rewardedCoinsToUser("V","", AdConstants.ADS_REMOVE);
                }

            }

            else if (id.equalsIgnoreCase(AdConstants.VUNGLE_INTERTITIAL_PLACEMENT_ID)) {


                // The interstitial is matched case-insensitively, unlike the rewarded check above.
                // The session is marked finished before the next interstitial load is requested.
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("V", AdConstants.FINISH_INTERSTITIAL_ADS);
                Vungle.loadAd(AdConstants.VUNGLE_INTERTITIAL_PLACEMENT_ID, vungleLoadAdCallback);
          }
        }

        @Override
        public void onAdEnd(String s) {

        }

        @Override
        public void onAdClick(String s) {

        }

        @Override
        public void onAdRewarded(String s) {

        }

        @Override
        public void onAdLeftApplication(String s) {

        }

        @Override
        public void onError(String id, VungleException exception) {
            // Exception code 9 re-runs initialiseSdk with the stored Activity, which calls
            // Vungle.init again with fresh settings. Errors with other codes skip
            // re-initialisation.
            try {
                // Re-initialise the SDK on exception code 9
                if (exception.getExceptionCode() == 9) {
                    initialiseSdk(appActivity);
                }
            } catch (ClassCastException e) {
                Log.d(LOG_TAG, e.getMessage());
            }
            if (id.equals(AdConstants.VUNGLE_REWARD_PLACEMENT_ID)) {

                // A play error on the rewarded placement reports ADS_DISABL, the same report as a
                // failed load. No reload is requested here.
                Advertisement.getInstance().videoAdsLoaded("V","", AdConstants.ADS_DISABL);

            }
        }

        @Override
        public void onAdViewed(String s) {

        }
    };

}
