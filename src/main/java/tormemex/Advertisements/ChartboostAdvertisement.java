package tormemex.Advertisements;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

/**
 * Singleton wrapper around the Chartboost SDK. Interstitial and rewarded events are passed on to
 * Advertisement.
 */
public class ChartboostAdvertisement {
    //=================constant========================
    private String TAG = "Chartboost";
    //=================global============================
    private static ChartboostAdvertisement instance = null;
    private Activity appActivity = null;
    private static boolean isInitailzed = false;

    /**
     * Only the first call creates the instance. Later calls return it and ignore the activity
     * passed in.
     */
    public static ChartboostAdvertisement getInstance(Activity object) {
        if (instance == null) {
            instance = new ChartboostAdvertisement();
            // Set before the first initialiseSdk call, which does its work only while this flag
            // is true.
            isInitailzed = true;
            //call the SDK initialise method...
            instance.initialiseSdk(object);
        }
        return instance;
    }

    /**
     * Acts only while isInitailzed is true and the activity is non-null. A null activity leaves
     * the flag unchanged.
     */
    public void initialiseSdk(Activity appActivityObject) {
        if (isInitailzed) {
            appActivity = appActivityObject;
            if (appActivity != null) {
                try {
                    // Cleared before the SDK calls, so a second call does nothing even if the
                    // start below throws.
                    isInitailzed=false;
                    Chartboost.startWithAppId(appActivityObject, AdConstants.CHARTBOOST_APP_ID, AdConstants.CHARTBOOST_APP_SIGNATURE);
                    Chartboost.setShouldRequestInterstitialsInFirstSession(true);
                    Chartboost.setShouldPrefetchVideoContent(true);
                    Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                    // The delegate field is filled in when the object is built, so it is non-null
                    // here even though it is declared further down.
                    Chartboost.setDelegate(delegate);
                } catch (Exception e) {
                    // Any SDK exception is printed and swallowed. The flag stays false, so there
                    // is no retry.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Interstitial callbacks mostly only log, and a close reports to Advertisement under "C".
     * Rewarded load results and completion go out under "C".
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {

        /*
         * Chartboost delegate methods
         */

        /*
         * shouldRequestInterstitial
         *
         * Called before an interstitial is requested. Always allows the request.
         */
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
            return true;
        }

        /*
         * shouldDisplayInterstitial
         *
         * Called before an interstitial is displayed. Always allows the display.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
            return true;
        }

        /*
         * didCacheInterstitial
         *
         * Passes in the location name that has successfully been cached.
         */
        @Override
        public void didCacheInterstitial(String location) {
            Log.i(TAG, "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
        }

        /*
         * didFailToLoadInterstitial
         *
         * Passes in the location name and error when an interstitial has
         * failed to load.
         */
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            // error must be non-null, since its name is read.
            Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
        }

        /*
         * didDismissInterstitial
         */
        @Override
        public void didDismissInterstitial(String location) {
            Log.i(TAG, "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
        }

        /*
         * didCloseInterstitial
         *
         * Marks the interstitial as finished for the session.
         */
        @Override
        public void didCloseInterstitial(String location) {
            Log.i(TAG, "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
            // Only close, not dismiss, marks the interstitial finished for the session.
            Advertisement.getInstance().updateSessionFieldOnAdDisplay("C", AdConstants.FINISH_INTERSTITIAL_ADS);
        }

        /*
         * didClickInterstitial
         */
        @Override
        public void didClickInterstitial(String location) {
            Log.i(TAG, "DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
        }

        /*
         * didDisplayInterstitial
         *
         * Passes in the location name of the interstitial that has been presented on the screen.
         */
        @Override
        public void didDisplayInterstitial(String location) {
            Log.i(TAG, "DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Advertisement.getInstance().videoAdsLoaded("C","", AdConstants.ADS_ENABLE);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

            Advertisement.getInstance().videoAdsLoaded("C","", AdConstants.ADS_DISABL);
        }

        @Override
        public void didDismissRewardedVideo(String location) {

        }

        @Override
        public void didCloseRewardedVideo(String location) {

        }

        @Override
        public void didClickRewardedVideo(String location) {

        }

        /*
         * didCompleteRewardedVideo
         *
         * Called when a rewarded video has been viewed completely; rewards the user.
         *
         * @param location The location identifier.
         * @param reward The reward amount.
         */
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {

            // The reward count goes out as a decimal string, so 25 becomes "25".
            Advertisement.getInstance().rewardedCoinsToUser("C",""+reward, AdConstants.ADS_REMOVE);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {

        }

        /*
         * shouldDisplayRewardedVideo
         *
         * Always allows the rewarded video to be displayed.
         */
        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return true;
        }

        @Override
        public void willDisplayVideo(String location) {

        }
    };

    /**
     * screenName must be non-null. "Lobby", in any case, maps to the "Home Screen" location, and
     * every other name maps to "Game Screen".
     */
    public void showChartboostIntertential(String screenName) {
        if (screenName.equalsIgnoreCase("Lobby")) {
            Chartboost.showInterstitial("Home Screen");
        } else {
            Chartboost.showInterstitial("Game Screen");
        }
    }
    public void showChartboostVideoAd(String videoName) {
            // The cache request and the show are issued back to back. This call does not wait for
            // didCacheRewardedVideo.
            Chartboost.cacheRewardedVideo(videoName);
            Chartboost.showRewardedVideo(videoName);
    }

}
