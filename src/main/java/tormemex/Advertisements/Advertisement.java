/*
 * Routes ad requests to one network wrapper and relays the wrappers' results back as JSON
 * messages. initialiseAllNetworkSdk stores the activity and creates each wrapper whose one-letter
 * key is present; it must run first, because both show methods do nothing while the activity is
 * null. A show call puts up a wait dialog, dispatches on a case-insensitive network code, then
 * schedules the dialog's removal. Wrappers call back into this singleton, and every report goes
 * out under the one message name checkVideoAdsLoaded, told apart by AdsStatus.
 */
package tormemex.Advertisements;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import rnf.easyndk.classes.AndroidNDKHelper;

public class Advertisement {

    /**
     * These two fields record the network code passed to the latest interstitial request and the
     * latest rewarded-video request.
     */
    String adIntertitialNetworkName = "";
    String adRewardvedioNetworkName = "";
    private static Advertisement instance;
    private Activity appActivity = null;
    /**
     * Static, so one wait dialog is shared across calls; null means no dialog is showing, which
     * setWaitScreen checks before building one.
     */
    private static ProgressDialog ringProgressDialog = null;

    /**
     * Creates the single instance lazily on first use; creating it does not set the activity.
     */
    public static Advertisement getInstance() {
        if (instance == null) {
            instance = new Advertisement();
        }
        return instance;
    }

    private Advertisement() {
    }

    /**
     * Only the presence of each key is tested and its value is never read, so {"M":0} starts
     * AdmobAdvertisement just as {"M":1} does. AdmobAdvertisement and ApplovinAdvertisement, if
     * skipped here, are created and initialised on their first show request instead.
     */
    public void initialiseAllNetworkSdk(Activity initActivity, JSONObject params) {
        Log.v("Advertisement.java", "From Init All Ads network Sdk");
        appActivity = initActivity;
        // Initialise Applovin Or Max SDK.
        if (params.has("A") && params.has("X")) {
            ApplovinAdvertisement.getInstance(appActivity);
            MaxAdvertisement.getInstance(appActivity);
        } else if (params.has("X")) {
            MaxAdvertisement.getInstance(appActivity);
        } else if (params.has("A")) {
            ApplovinAdvertisement.getInstance(appActivity);
        }
        // Initialise Admob Sdk.
        if (params.has("M")) {
            AdmobAdvertisement.getInstance(appActivity);
        }
        // Initialise Unity Sdk.
        if (params.has("U")) {
            UnityAdvertisement.getInstance(appActivity);
        }
        // Initialise Vungle Sdk.
        if (params.has("V")) {
            VungleAdvertisement.getInstance(appActivity);
        }
        if (params.has("C")) {
            ChartboostAdvertisement.getInstance(appActivity);
        }
        // Initialise Facebook Sdk.
        if (params.has("F")) {
            FacebookAdvertisement.getInstance(appActivity);
        }
    }

    /**
     * Codes match case-insensitively in one- or two-letter form, so "m", "M" and "MM" all reach
     * AdmobAdvertisement. fromName is passed only to the C network. An unrecognised code calls no
     * network, but it still shows and then removes the wait dialog.
     */
    public void showIntertentialAds(String currentNetworkName, String fromName) {
        if (appActivity != null) {
            adIntertitialNetworkName = currentNetworkName;
            // Both wait-screen calls post to the UI thread in order, so the dialog is built first
            // and the later call schedules its dismissal 1000 ms after that; the network's show
            // method is called in between from the calling thread.
            setWaitScreen(true, 0);
            // For Applovin Ads.
            if (currentNetworkName.equalsIgnoreCase("A") || currentNetworkName.equalsIgnoreCase("AA")) {
                ApplovinAdvertisement.getInstance(appActivity).showApplovinIntertential();
            }
            // For Chartboost Ads.
            else if (currentNetworkName.equalsIgnoreCase("C") || currentNetworkName.equalsIgnoreCase("CC")) {
                ChartboostAdvertisement.getInstance(appActivity).showChartboostIntertential(fromName);
            }
            // For Admob Ads.
            else if (currentNetworkName.equalsIgnoreCase("M") || currentNetworkName.equalsIgnoreCase("MM")) {
                AdmobAdvertisement.getInstance(appActivity).showAdmobIntertential();
            }
            // For Vungle Ads.
            else if (currentNetworkName.equalsIgnoreCase("V") || currentNetworkName.equalsIgnoreCase("VV")) {
                VungleAdvertisement.getInstance(appActivity).showVungleIntertential();
            }
            // For Facebook Ads.
            else if (currentNetworkName.equalsIgnoreCase("F") || currentNetworkName.equalsIgnoreCase("FF")) {
                FacebookAdvertisement.getInstance(appActivity).showFacebookIntertential();
            }
            // For Unity Ads.
            else if (currentNetworkName.equalsIgnoreCase("U") || currentNetworkName.equalsIgnoreCase("UU")) {
                UnityAdvertisement.getInstance(appActivity).showUnityIntertential();
            }
            // For Max Ads.
            else if (currentNetworkName.equalsIgnoreCase("X") || currentNetworkName.equalsIgnoreCase("XX")) {
                MaxAdvertisement.getInstance(appActivity).showMaxIntertential();
            }
            setWaitScreen(false, 1000);
        }
    }

    /**
     * Uses the same dispatch for each network's video method; the reward itself is reported later
     * by the wrapper through rewardedCoinsToUser, not by this call.
     */
    public void showRewardVideoAds(String currentNetworkName, String fromName) {
        if (appActivity != null) {
            setWaitScreen(true, 0);
            adRewardvedioNetworkName = currentNetworkName;
            // For Applovin Ads.
            if (currentNetworkName.equalsIgnoreCase("A") || currentNetworkName.equalsIgnoreCase("AA")) {
                ApplovinAdvertisement.getInstance(appActivity).showApplovinVideoAd();
            }
            // For Chartboost Ads.
            else if (currentNetworkName.equalsIgnoreCase("C") || currentNetworkName.equalsIgnoreCase("CC")) {
                ChartboostAdvertisement.getInstance(appActivity).showChartboostVideoAd(fromName);
            }
            // For Admob Ads.
            else if (currentNetworkName.equalsIgnoreCase("M") || currentNetworkName.equalsIgnoreCase("MM")) {
                AdmobAdvertisement.getInstance(appActivity).showAdmobVideoAd();
            }
            // For Vungle Ads.
            else if (currentNetworkName.equalsIgnoreCase("V") || currentNetworkName.equalsIgnoreCase("VV")) {
                VungleAdvertisement.getInstance(appActivity).showVungleRewardVideo();
            }
            // For Facebook Ads.
            else if (currentNetworkName.equalsIgnoreCase("F") || currentNetworkName.equalsIgnoreCase("FF")) {
                FacebookAdvertisement.getInstance(appActivity).showFacebookVideoAd();
            }
            // For Unity Ads.
            else if (currentNetworkName.equalsIgnoreCase("U") || currentNetworkName.equalsIgnoreCase("UU")) {
                UnityAdvertisement.getInstance(appActivity).showUnityVideoAd();
            }
            // For Max Ads.
            else if (currentNetworkName.equalsIgnoreCase("X") || currentNetworkName.equalsIgnoreCase("XX")) {
                MaxAdvertisement.getInstance(appActivity).showMaxVideoAd();
            }
            setWaitScreen(false, 1000);
        }
    }

    /**
     * Sends {"AdsName":networkType,"AdsStatus":status,"Amount":"0"}; for example, an AppLovin
     * interstitial closing sends {"AdsName":"A","AdsStatus":4,"Amount":"0"}. If a put throws, the
     * trace is printed and the message is still sent with the fields already set.
     */
    public void updateSessionFieldOnAdDisplay(String networkType, int status) {
        JSONObject update_AdsDisplayData = new JSONObject();
        try {
            update_AdsDisplayData.put("AdsName", networkType);
            update_AdsDisplayData.put("AdsStatus", status);
            update_AdsDisplayData.put("Amount", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters("checkVideoAdsLoaded", update_AdsDisplayData);
    }

    /**
     * Shares its message name with the method above, so the receiver has to tell the status 1, 2
     * and 3 reports apart by AdsStatus.
     */
    public void videoAdsLoaded(String networkType, String amount, int status) {
        JSONObject update_AdsLoadedData = new JSONObject();
        try {
            update_AdsLoadedData.put("AdsName", networkType);
            update_AdsLoadedData.put("AdsStatus", status);
            update_AdsLoadedData.put("Amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters("checkVideoAdsLoaded", update_AdsLoadedData);
    }

    /**
     * amount must not be null, since equalsIgnoreCase is called on it. An empty amount becomes
     * "50000" and any other text passes through unchanged, so "" sends Amount "50000" and "25"
     * sends "25".
     */
    public void rewardedCoinsToUser(String networkType, String amount, int status) {
        String rewardAmount = "50000";
        if(!amount.equalsIgnoreCase("")) {
            rewardAmount = amount;
        }
        videoAdsLoaded(networkType, rewardAmount, status);
    }

    /**
     * A dialog is built only for a show request when none exists. Every other call, including a
     * show while a dialog is already up, takes the else branch and schedules a dismissal after
     * showWaitTime ms, so a show with time 0 removes the current dialog at once.
     */
    private void setWaitScreen(final boolean show, final int showWaitTime) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown while building the dialog or posting the dismissal is
                // discarded.
                try {
                    if (show && ringProgressDialog == null) {
                        ringProgressDialog = ProgressDialog.show(appActivity, "Please wait ...", null, true);
                        ringProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ringProgressDialog.setContentView(new ProgressBar(appActivity));
                    } else {
                        // Created inside the UI-thread runnable, so the no-argument Handler uses
                        // the main looper and the dismissal runs on the UI thread too. Nulling the
                        // field afterwards lets the next show build a fresh dialog.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (ringProgressDialog != null) {
                                    ringProgressDialog.dismiss();
                                    ringProgressDialog = null;
                                }
                            }
                        }, showWaitTime);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
