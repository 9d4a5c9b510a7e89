/*
 * Shared string keys and fixed values for stored data, notifications, device details and in-app
 * purchase products. Interface fields are implicitly public static final, so any class reads them
 * through Constants. UniqueIdGenerator opens the shared preferences file named by PREFERENCE_NAME
 * and reads and writes the stored id under UNIQUE_ID. BackupDeviceId registers a file of the same
 * name, "prefs", for backup.
 */
package tormemex.Utils;

public interface Constants {
    //key
    String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    //data entries
    String UNIQUE_ID = "uniqueId";
    String BUILD_VERSION = "build_version";
    String IS_NOTIFICATIONS_ENABLED = "is_notifications_enabled";
    //notification
    String NOTIFICATION_AMOUNT = "notification_amount";
    String NOTIFICATION_TITLE = "notification_title";
    String NOTIFICATION_SOUND = "notification_sound";
    String NOTIFICATION_BADGE = "notification_badge";
    String DAILY_NOTIFICATION_MESSAGE_LIST = "daily_notification_message_list";
    String SPECIAL_NOTIFICATION_MESSAGE_LIST = "special_notification_message_list";
    String NOTIFICATION_MESSAGE = "notification_message";
    String NOTIFICATION_COLOR = "notification_color";
    String NOTIFICATION_REWARD_COINS = "notification_reward_coins";
    String NOTIFICATION_REQUEST_CODE = "notification_request_code";
    String NOTIFICATION_REQUEST_CODES = "notification_request_codes";
    String NOTIFICATION_IMAGE_TAG = "notification_image_tag";
    /**
     * Milliseconds in one day: 24*60*60*1000 = 86,400,000, computed in int and within range before
     * widening to long.
     */
    long ONE_DAY_TIME = 24*60*60*1000;
    /**
     * Three days in milliseconds, 259,200,000, which also stays within int range before widening.
     */
    long THREE_DAY_TIME = 3*24*60*60*1000;
    String NOTIFICATION_LOCAL_USER_INFO = "LocalNotificationUserInfo";
    String NOTIFICATION_REMOTE_USER_INFO = "RemoteNotificationUserInfo";
    String NOTIFICATION_TYPE = "notification_type";
    /**
     * Values for the NOTIFICATION_TYPE entry, one number from 1 to 3 for each kind of
     * notification.
     */
    int NOTIFICATION_TYPE_DAILY = 1;
    int NOTIFICATION_TYPE_2_MIN = 2;
    int NOTIFICATION_TYPE_STACK_FULL = 3;

    String CHIPS = "total_chips";
    String TOTAL_GAME_PLAY = "total_games_played";
    String ADVERTISING_IDENTIFIER = "AdvertisingIdentifier";
    String DEVICE_TOKEN="deviceToken";
    String DEVICE_NAME_KEY = "deviceName";
    String DEVICE_MODEL_KEY = "deviceModel";
    String DEVICE_VERSION_KEY = "deviceVersion";

    // AppsFlyer
    String APPS_FLYER_KEY = "YOUR_APPS_FLYER_KEY";
    String MEDIA_SOURCE = "media_source";
    //Preference Name
    String PREFERENCE_NAME= "prefs";
    
    /**
     * Both store prefixes end in "id=" so a package name can be appended, the first for the store
     * app and the second for a browser.
     */
    String GOOGLE_APPSTORE_URL = "market://details?id=";
    String GOOGLE_BROWSER_URL = "https://play.google.com/store/apps/details?id=";

    //LeaderBoard ID
    String LEADER_BOARD_ID = "YOUR_LEADER_BOARD_ID";
    
	//Product Ids Of Inapp Purchases
	String CHIPS_0_99 = "com.tormemex.super.vegas.slots.product_0.99";
	String CHIPS_1_99 = "com.tormemex.super.vegas.slots.product_1.99";
	String CHIPS_2_99 = "com.tormemex.super.vegas.lucky.wheel.product_2.99";
	String CHIPS_4_99 = "com.tormemex.super.vegas.slots.product_4.99";
	String CHIPS_9_99 = "com.tormemex.super.vegas.slots.product_9.99";
	String CHIPS_19_99 = "com.tormemex.super.vegas.slots.product_19.99";
	String CHIPS_49_99 = "com.tormemex.super.vegas.slots.product_49.99";
	String CHIPS_99_99 = "com.tormemex.super.vegas.slots.product_99.99";
}
