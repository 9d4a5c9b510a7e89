/*
 * Routes Unity Ads events for one interstitial and one rewarded video placement to Advertisement
 * under the tag "U", with this class registered as the listener passed to UnityAds.initialize.
 * getInstance initialises once. The show methods play a placement when UnityAds.isReady() is true.
 * The callbacks report readiness, completion and errors for the video placement, and session
 * completion for the interstitial.
 */
package tormemex.Advertisements;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdvertisement implements IUnityAdsListener {
    //=================constant========================
    private String TAG = "Unity Ad";
    private Activity appActivity = null;
    //=================global============================

    private static UnityAdvertisement instance = null;

    public static UnityAdvertisement getInstance(Activity object) {
        if (instance == null) {
            instance = new UnityAdvertisement();
            //call the SDK initialise method...
            instance.initialiseSdk(object);
        }
        return instance;
    }

    public void initialiseSdk(Activity appActivityObject) {
        appActivity = appActivityObject;
        UnityAds.initialize(appActivity, AdConstants.UNITY_GAME_ID, this);

    }

    public void showUnityIntertential() {
        // isReady() is called without a placement ID, so this check is not specific to the
        // interstitial placement.
        if (UnityAds.isReady())
            UnityAds.show(appActivity, AdConstants.UNITY_INTERTENTIAL_PLACEMENT_ID);
    }

    public void showUnityVideoAd() {
        if (UnityAds.isReady())
            UnityAds.show(appActivity, AdConstants.UNITY_VIDEO_PLACEMENT_ID);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Placement IDs are matched case-insensitively. Readiness of any other placement,
        // including the interstitial, is not reported.
        if (placementId.equalsIgnoreCase(AdConstants.UNITY_VIDEO_PLACEMENT_ID)) {
            Advertisement.getInstance().videoAdsLoaded("U","", AdConstants.ADS_ENABLE);

        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        // Only a COMPLETED finish of the video placement gives a reward; a skipped video gives
        // nothing. The interstitial branch accepts any finish state except ERROR, so SKIPPED also
        // marks it finished.
        if (result == UnityAds.FinishState.COMPLETED && placementId.equalsIgnoreCase(AdConstants.UNITY_VIDEO_PLACEMENT_ID)) {
            Advertisement.getInstance().rewardedCoinsToUser("U","", AdConstants.ADS_REMOVE);
            if(Advertisement.getInstance().adRewardvedioNetworkName.equalsIgnoreCase("M"))
            {
            }
            else if(Advertisement.getInstance().adRewardvedioNetworkName.equalsIgnoreCase("MM")){


            }

        }
       else if (placementId.equalsIgnoreCase(AdConstants.UNITY_INTERTENTIAL_PLACEMENT_ID) && result!=UnityAds.FinishState.ERROR) {
                Advertisement.getInstance().updateSessionFieldOnAdDisplay("U", AdConstants.FINISH_INTERSTITIAL_ADS);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        // The error's message text is compared with the video placement ID. ADS_DISABL is reported
        // only when they match case-insensitively.
        if(message.equalsIgnoreCase(AdConstants.UNITY_VIDEO_PLACEMENT_ID))
        {
            Advertisement.getInstance().videoAdsLoaded("U","", AdConstants.ADS_DISABL);
        }

    }

    public void onDestroy() {

    }
}
