/*
 * Holds the static app, ad-unit and placement identifiers read by the per-network ad classes. It
 * also holds the integer status codes that those classes send through Advertisement with each
 * load, display and reward report.
 */
package tormemex.Advertisements;

public class AdConstants
{
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_INTERTENTIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String ADMOB_REWARD_VIDEO_UNIT_ID = "YOUR_ADMOB_REWARDED_UNIT_ID";

    // For chartboost
    public static String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    public static String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    // For vungle
    public static String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
    public static String VUNGLE_INTERTITIAL_PLACEMENT_ID = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID";
    public static String VUNGLE_REWARD_PLACEMENT_ID = "YOUR_VUNGLE_REWARDED_PLACEMENT_ID";
    /**
     * The two entries are separate literals equal to the two fields above, not references to them,
     * so a change to either field must be repeated here.
     */
    public static String[] VUNGLE_APP_PLACEMENT_LIST = new String[] {"YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID", "YOUR_VUNGLE_REWARDED_PLACEMENT_ID"};

    // For facebook
    public static String FACEBOOK_APP_ID = "";
    public static String FACEBOOK_INTERTENTIAL_PLACEMENT_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String FACEBOOK_VIDEO_PLACEMENT_ID = "YOUR_FACEBOOK_VIDEO_PLACEMENT_ID";

    // For Unity
    public static String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    public static String UNITY_INTERTENTIAL_PLACEMENT_ID = "video";
    public static String UNITY_VIDEO_PLACEMENT_ID = "rewardedVideo";

    // For Max
    public static String MAX_INTERTENTIAL_PLACEMENT_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    public static String MAX_VIDEO_PLACEMENT_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    /**
     * Status codes sent as AdsStatus: 1 when a rewarded video has loaded, 2 when it failed to
     * load, 3 on a granted reward, and 4 when an interstitial is dismissed.
     */
    public static int ADS_ENABLE = 1;
    public static int ADS_DISABL = 2;
    public static int ADS_REMOVE = 3;
    public static int FINISH_INTERSTITIAL_ADS = 4;
    public static int ADS_ERROR = 5;
}
