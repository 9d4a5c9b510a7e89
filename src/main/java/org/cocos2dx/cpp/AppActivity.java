/*
 * Hosts the cocos2d-x game on Android and connects its native code to platform services.
 * AndroidNDKHelper delivers native calls to this class's methods, each with a JSONObject, and this
 * class answers through SendMessageWithParameters with named messages such as
 * "updateUserInformationOnServer". onCreate sets up Facebook login, Flurry, Firebase messaging,
 * AppsFlyer attribution, the connectivity receiver, the in-app review request and the
 * advertising-id lookup. It also stores the instance in the static activity field, which most
 * static methods use as their context, so they need onCreate to have run first. Install conversion
 * and app-open attribution callbacks share the conversion, attribution and engagement strings and
 * merge them into one server update. Local notifications become alarms whose request codes are
 * kept as a JSON list in the "prefs" preferences, so a later call can cancel them all.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.applinks.AppLinkData;
import com.facebook.bolts.AppLinks;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormemex.old.vegas.casino.slots.slotmachines.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import tormemex.Advertisements.Advertisement;
import tormemex.NotificationLocal.LocalNotificationReceiver;
import tormemex.Utils.Utilities;
import tormemex.phonatoregister.UniqueIdGenerator;

import rnf.easyndk.classes.AndroidNDKHelper;

/**
 * Implements the connectivity listener so that onNetworkConnectionChanged can pass network changes
 * on to native code as "NetworkConnectionChanged" messages.
 */
public class AppActivity extends Cocos2dxActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set in onCreate. The static bridge methods dereference it without a null check, so they must
     * not run before onCreate has assigned it.
     */
    public static AppActivity activity;
    /**
     * The private "prefs" file, assigned in onCreate. It holds pending notification reward amounts
     * and the JSON list of scheduled alarm request codes.
     */
    private static SharedPreferences prefs;
    /**
     * Reloaded from prefs on every schedule or cancel call, so the stored JSON string is the
     * lasting record, not this list.
     */
    private static ArrayList<Integer> notificationRequestCodes;
    /**
     * Counter for alarm request codes. It restarts at 1000 with the process, and
     * CancelAllNotifications sets it back to 1000.
     */
    private static int requestCode = 1000;
    /**
     * A single shared instance serializes the AppsFlyer maps and also writes and reads the
     * request-code list.
     */
    private static Gson gson = new Gson();
    /**
     * JSON form of the last install conversion map. It is sent as "conversion_data" inside
     * media_source_attribution.
     */
    private String ConversionDataString = "";
    /**
     * JSON form of the last app-open attribution map, sent as "attribution_data". It stays ""
     * until the first app-open attribution arrives.
     */
    private String AttributionDataString = "";
    /**
     * Engagement source. Facebook app links and the "pid" or "al_applink_data" attribution keys
     * set it, a first launch clears it, and it is sent as media_source_engagement.
     */
    private String AppsFlyerMediaSourceEngagement = "";
    /**
     * False lets the next conversion callback send the engagement gateway and the full attribution
     * JSON. That callback sets it true, and an app-open attribution sets it false again.
     */
    private boolean isUpdateAppsFlyer = false;
    private String LOG_TAG = "AppsFlyer";
    /**
     * Registered for CONNECTIVITY_CHANGE in onCreate and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Must exist before initalizeFaceBookSdk registers the login callback on it. onActivityResult
     * feeds login results into it.
     */
    private CallbackManager callbackManager;
    /**
     * Filled asynchronously by initGoogleInAppReview. googleInAppReview does nothing while it is
     * null.
     */
    private static ReviewInfo reviewInfo = null;
    private static ReviewManager reviewManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // A second instance started on top of an existing task skips all setup below. The static
        // activity and prefs fields then keep whatever an earlier instance assigned.
        if (!isTaskRoot()) {
            return;
        }

        // Under this VM policy each StrictMode violation is logged and then ends the process. The
        // empty catch lets startup continue if building the policy throws.
        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        } catch (Exception e) {
        }
        activity = this;
        // On Android P and later, the window may draw into the display cutout along the short
        // edges, so the landscape game area reaches the cutout side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Registers this instance as the target for calls coming from native code. The later
        // SendMessageWithParameters calls depend on this bridge being set up.
        AndroidNDKHelper.SetNDKReceiver(this);
        // Must be assigned before getNotificationCoins, ScheduleLocalNotification or
        // CancelAllNotifications run, because they read it without a null check.
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Stored under "uniqueId" before getAnalyticsEvents runs, because that method reads the
        // value back.
        Cocos2dxHelper.setStringForKey("uniqueId", UniqueIdGenerator.getInstance().createUniqueIdFile(this));
        LBClass.getInstance().initVariables(this);

        callbackManager = CallbackManager.Factory.create();
        try {
            // For an automatic app link in the launch intent, the "referer_app_link" text becomes
            // the engagement source with a "Facebook :" prefix. Any exception is swallowed, so
            // startup continues without it.
            final AppLinkData appLinkData = AppLinkData.createFromActivity(this);
            if (appLinkData != null) {
                if (appLinkData.isAutoAppLink()) {
                    String facebookEngagement = appLinkData.getAppLinkData().optString("referer_app_link", "");
                    if (facebookEngagement != null) {
                        AppsFlyerMediaSourceEngagement = "Facebook :" + facebookEngagement;
                    }
                }
            }
        } catch (Exception e) {
        }

        // Registers the login callback, so callbackManager must already exist.
        initalizeFaceBookSdk();

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // Called with null, since the method ignores its argument. It reads the static activity,
        // which is already set above.
        getAnalyticsEvents(null);
        // Flurry captures uncaught exceptions, and a session continues if the app returns within
        // 10000 ms, that is 10 seconds.
        FlurryAgent.Builder builderFlurry = new FlurryAgent.Builder();
        builderFlurry.withLogEnabled(false)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE);
        builderFlurry.build(activity, "YOUR_FLURRY_API_KEY");
        // Token registration finishes asynchronously; its listeners run later, tied to this
        // activity.
        registerUserNotifications(this);

        // Removes every notification this app has posted, for example ones left in the tray by
        // earlier alarms, each time a root instance starts.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
        // AppsFlyer starts after the app-link step because its conversion callback can clear
        // AppsFlyerMediaSourceEngagement on a first launch, overriding the value just read.
        InitAppsflyerDeeplink();

        initGoogleInAppReview();

        // Runs on a background task, and its result reaches native code later.
        GetAdvertisementId(activity);
    }

    //For AppsFlyer implementation
    public void appsFlyerOnConversionDataSuccessMap(Map<String, Object> conversionData) {
        // Scans the install conversion map for af_status and is_first_launch, then always sends
        // exactly one server update at the end.
        System.out.println("conversionData : " + conversionData);
        // Kept as JSON so that a later update can resend it together with the attribution data.
        ConversionDataString = gson.toJson(conversionData);
        boolean isFirstLaunch = false;
        String mediaSource = "";
        String offerId = "";
        String gateWay = "";
        boolean isupdate = false;
        for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
            String key = entry.getKey();
            // A status containing "Non" stores media_source both locally and for this update. Any
            // other status writes "Organic" only if no media_source was stored before. For
            // example, with a stored source "adnet" and a later organic status, mediaSource stays
            // "" and "adnet" remains stored.
            if (entry.getValue() != null && key.equalsIgnoreCase("af_status")) {
                String af_status = (String) entry.getValue();
                if (af_status.isEmpty()) {
                    af_status = "";
                }
                if (af_status.contains("Non")) {
                    System.out.println("AppsFlyerLib.LOG_TAG Non-Organic Install : " + conversionData.get("media_source"));
                    mediaSource = conversionData.get("media_source").toString();
                    Cocos2dxHelper.setStringForKey("media_source", mediaSource);
                }
                else {
                    System.out.println("AppsFlyerLib.LOG_TAG Organic Install");
                    String media_source = Cocos2dxHelper.getStringForKey("media_source", "");
                    if (media_source.length() < 1) {
                        Cocos2dxHelper.setStringForKey("media_source", "Organic");
                        mediaSource = "Organic";
                    }
                }
            }
            // On a first launch the engagement read from an app link in onCreate is cleared, so a
            // fresh install reports no gateway. The value must be a Boolean for the cast to
            // succeed.
            if (key.equalsIgnoreCase("is_first_launch")) {
                isFirstLaunch = (boolean) entry.getValue();
                if (isFirstLaunch) {
                    AppsFlyerMediaSourceEngagement = "";
                }
            }
        }
        // offer_id is read only on a first launch.
        if (isFirstLaunch && conversionData.get("offer_id") != null) {
            offerId = (String) conversionData.get("offer_id");
        }

        // Only the first conversion callback since start, or since the last app-open attribution,
        // sends the gateway with isupdate true. Later callbacks send an empty engagement and an
        // empty media_source_attribution.
        if (!isUpdateAppsFlyer) {
            isUpdateAppsFlyer = true;
            isupdate = true;
            gateWay = AppsFlyerMediaSourceEngagement;
        }
        // When mediaSource is "", for example an organic status with a source already stored, the
        // update leaves media_source out.
        updateAppsFlyerOnServerEnd(mediaSource, offerId, gateWay, isupdate);
    }

    /**
     * Reads offer_id, pid and al_applink_data from an app-open attribution. The gateway is set
     * only when the engagement source changes, so a repeat open from the same source sends an
     * empty engagement.
     */
    public void appsFlyerOnAppOpenAttribution(Map<String, String> conversionData) {
        System.out.println("onAppOpenAttribution : " + conversionData);
        String offerId = "";
        String gateWay = "";
        String mediaSource = "";
        for (String attrName : conversionData.keySet()) {
            if (attrName.equalsIgnoreCase("offer_id")) {
                offerId = conversionData.get(attrName);
                if (offerId == null || offerId.isEmpty()) {
                    offerId = "";
                }
            }
            if (attrName.equalsIgnoreCase("pid")) {
                mediaSource = conversionData.get(attrName);
                if (mediaSource == null || mediaSource.isEmpty()) {
                    mediaSource = "";
                }
                // The comparison ignores case. With engagement "Facebook" and pid "facebook", the
                // gateway stays "" and the engagement is not rewritten.
                if (!AppsFlyerMediaSourceEngagement.equalsIgnoreCase(mediaSource)) {
                    AppsFlyerMediaSourceEngagement = conversionData.get(attrName);
                    gateWay = conversionData.get(attrName);
                }
            }
            // A Facebook app link sets both the engagement and the gateway to "Facebook". If pid
            // is also present, the key handled last wins, and the map's iteration order decides
            // which that is.
            if (attrName.equalsIgnoreCase("al_applink_data")) {
                try {
                    if (!AppsFlyerMediaSourceEngagement.equalsIgnoreCase("Facebook")) {
                        AppsFlyerMediaSourceEngagement = "Facebook";
                        gateWay = "Facebook";
                    }
                } catch (Exception e) {
                }
            }
        }
        // Resetting the flag lets the next install conversion callback send its gateway and the
        // full attribution JSON again.
        isUpdateAppsFlyer = false;
        AttributionDataString = gson.toJson(conversionData);
        // The empty media source leaves media_source out of the update. isupdate true sends both
        // stored JSON strings.
        updateAppsFlyerOnServerEnd("", offerId, gateWay, true);
    }

    /**
     * Builds the "updateUserInformationOnServer" message. With _isupdate, both stored JSON strings
     * are nested as string values, for example
     * {"conversion_data":"{\"af_status\":\"Organic\"}","attribution_data":""}. Otherwise
     * media_source_attribution is "".
     */
    void updateAppsFlyerOnServerEnd(String _media_source, String _offer_id, String _gateway, Boolean _isupdate) {
        {
            String commonJsonData = "";
            if (_isupdate) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("conversion_data", ConversionDataString);
                    jsonObject.put("attribution_data", AttributionDataString);
                } catch (JSONException e) {
                }

                commonJsonData = jsonObject.toString();
            }

            // The runnable reads this snapshot, so later changes to the two JSON fields do not
            // change a message that is already queued.
            final String finalcommonJsonData = commonJsonData;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // media_source is left out when empty. media_source_engagement, offer_id
                        // and media_source_attribution are always present, possibly as empty
                        // strings.
                        if (_media_source.length() > 0) {
                            jsonObject.put("media_source", _media_source);
                        }
                        jsonObject.put("media_source_engagement", _gateway);
                        jsonObject.put("offer_id", _offer_id);
                        jsonObject.put("media_source_attribution", finalcommonJsonData);
                        AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("getAnalyticsEvents error " + e);
                    }
                }
            });
        }
    }

    void InitAppsflyerDeeplink() {
        // Success callbacks go to the static activity instance. The two failure callbacks only
        // log.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                System.out.println("AppsFlyerTrackerCallbacks conversion data : " + conversionData);
                activity.appsFlyerOnConversionDataSuccessMap(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                System.out.println("AppsFlyerTrackerCallbacks onInstallConversionFailure : " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                System.out.println("AppsFlyerTrackerCallbacks onAppOpenAttribution : " + attributionData);
                activity.appsFlyerOnAppOpenAttribution(attributionData);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                System.out.println("AppsFlyerTrackerCallbacks onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and the listener, and start then begins tracking. The conversion
        // and attribution callbacks above arrive after that.
        String devKey = "YOUR_APPSFLYER_DEV_KEY";
        AppsFlyerLib.getInstance().init(devKey, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(activity.getApplicationContext());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the static activity rather than this, so the listener is whichever instance
        // onCreate last assigned.
        myApplication.getInstance().setConnectivityListener(activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first makes the getIntent calls below read the new intent
        // instead of the one that launched the activity.
        setIntent(intent);
        // When the running game is reopened, for example from a notification, any positive reward
        // amount waiting in prefs is delivered to native code.
        getNotificationCoins(null);
        Intent intentLocal = getIntent();
        System.out.println("onNewIntent Intent : " + intentLocal);
        try {
            // For a Facebook app link, the text form of the referer bundle becomes the engagement
            // source. The engagement is then sent on its own, even without a referer bundle, in
            // which case the previous value is sent.
            if (AppLinks.getAppLinkData(getIntent()) != null) {
                Bundle bundle = AppLinks.getAppLinkData(getIntent());
                if (bundle != null) {
                    Bundle bundle1 = bundle.getBundle("referer_app_link");
                    if (bundle1 != null) {
                        AppsFlyerMediaSourceEngagement = "Facebook :" + bundle1.toString();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("media_source_engagement", AppsFlyerMediaSourceEngagement);
                            AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
        }
    }

    /**
     * The local value takes priority: when LocalNotificationUserInfo is non-empty, the remote
     * value is not checked in this call and stays stored. A positive amount is sent as "Rewards"
     * to "assignrFromNative" and then cleared with a synchronous commit. For example, local "0"
     * and remote "500" send nothing and leave both stored.
     */
    public static void getNotificationCoins(JSONObject jsonData) {
        try {
            String local_notification_coins = prefs.getString("LocalNotificationUserInfo", "");
            if (local_notification_coins.length() > 0) {
                long coins = Long.parseLong(local_notification_coins);
                if (coins > 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Rewards", local_notification_coins);
                    AndroidNDKHelper.SendMessageWithParameters("assignrFromNative", jsonObject);
                    prefs.edit().putString("LocalNotificationUserInfo", "").commit();
                }
            } else {
                String remote_notification_coins = prefs.getString("RemoteNotificationUserInfo", "");
                if (remote_notification_coins.length() > 0) {
                    long coins = Long.parseLong(remote_notification_coins);
                    if (coins > 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Rewards", remote_notification_coins);
                        AndroidNDKHelper.SendMessageWithParameters("assignrFromNative", jsonObject);
                        prefs.edit().putString("RemoteNotificationUserInfo", "").commit();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("getNotificationCoins error " + e);
        }
    }

    private void initalizeFaceBookSdk() {
        // Only a successful login acts: it notifies native code and then fetches the profile.
        // Cancel and error are ignored.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AndroidNDKHelper.SendMessageWithParameters("FacebookLoginSucessfully", new JSONObject());
                fetchUserDetailsWithNameAndfbIdAndfbEmailOrGender();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    //For check facebook is login or not
    public static boolean isUserFacebookLogin() {
        // A user counts as logged in only with a current token that has not expired.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        return isLoggedIn;
    }

    public static void loginButtonClicked(JSONObject jsonObj) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (!isLoggedIn) {
            // Asks only for public_profile. The result comes back through onActivityResult into
            // callbackManager and then to the registered callback.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }

    public static void LogoutButtonClicked(JSONObject jsonObj) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            // Logout also deletes the three stored profile keys and tells native code with an
            // "fb_logout" message.
            LoginManager.getInstance().logOut();
            Cocos2dxHelper.deleteValueForKey("userFacebookId");
            Cocos2dxHelper.deleteValueForKey("userEmail");
            Cocos2dxHelper.deleteValueForKey("userName");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fb_logout", "fb_logout");
                AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("getAnalyticsEvents error " + e);
            }
        }
    }

    //For get fb data after login
    private void fetchUserDetailsWithNameAndfbIdAndfbEmailOrGender() {
        // Without a current token nothing is requested. Otherwise a Graph "me" request asks for
        // the fields set in the bundle below.
        if (AccessToken.getCurrentAccessToken() != null) {
            try {
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // On an error response nothing is stored and native code is not notified.
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            System.out.println("error message on facebook " + error);
                        } else {
                            try {
                                Log.v("fetched info", object.toString());
                                // Each field is read in its own try, so a missing field does not
                                // stop the others from being stored.
                                JSONObject jsonObject = response.getJSONObject();

                                String facebookId = "";
                                try {
                                    facebookId = jsonObject.getString("id");
                                    Cocos2dxHelper.setStringForKey("userFacebookId", facebookId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String userName = "";
                                try {
                                    userName = jsonObject.getString("name");
                                    Cocos2dxHelper.setStringForKey("userName", userName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String email = "";
                                try {
                                    // Login asks only for public_profile, so email may be absent.
                                    // In that case the stored userEmail keeps its previous value.
                                    email = jsonObject.getString("email");
                                    Cocos2dxHelper.setStringForKey("userEmail", email);
                                } catch (Exception e) {
                                    System.out.println("exception to fetch email");
                                }

                                String gender = "";
                                try {
                                    gender = jsonObject.getString("gender");
                                } catch (Exception e) {
                                    System.out.println("exception to fetch  gender");
                                }

                                // "fb_login" is sent even when some fields could not be read, so
                                // native code gets the stored values as they are.
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("fb_login", "fb_login");
                                AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject1);

                            } catch (Exception e) {
                            }
                        }
                    }
                });

                // The parameters must be set before executeAsync. The callback above runs when the
                // response arrives.
                Bundle bundle = new Bundle();
                bundle.putString("fields", "id,name,email,gender");
                request.setParameters(bundle);
                request.executeAsync();
            } catch (Exception e) {
                System.out.println("Exception on fb fetch data" + e);
                e.printStackTrace();
            }
        }
    }

    //This is called when returning from facebook native login.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result here is what triggers the login callback registered in
        // initalizeFaceBookSdk.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignores its argument. It copies the manufacturer, model, OS release and app versionCode into
     * cocos2d-x user defaults, and it needs the static activity to be set.
     */
    public void getAnalyticsEvents(JSONObject _jsonObject) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceName", Build.MANUFACTURER);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("deviceVersion", Build.VERSION.RELEASE);
            jsonObject.put("uniqueId", Cocos2dxHelper.getStringForKey("uniqueId", ""));

            Cocos2dxHelper.setStringForKey("deviceName", Build.MANUFACTURER);
            Cocos2dxHelper.setStringForKey("deviceModel", Build.MODEL);
            Cocos2dxHelper.setStringForKey("deviceVersion", Build.VERSION.RELEASE);
            Cocos2dxHelper.setStringForKey("build_version", Integer.toString(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("getAnalyticsEvents error " + e);
        }
    }

    public static boolean checkInternetConnection() {
        // Uses the static activity as context, so it must run after onCreate.
        return Utilities.isOnline(activity);
    }

    public static void showLeaderBoard(JSONObject _jsonObject) {
        // Leaderboard display is passed to LBClass, which was set up in onCreate.
        LBClass.getInstance().checkSignInOrNot();
    }

    public static void DisplayReviewController(JSONObject _jsonObject) {
        // Both this and rateApp open the store page. The in-app review flow is googleInAppReview.
        Utilities.openPlayStoreUrl(activity);
    }

    public static void rateApp(JSONObject _jsonObject) {
        Utilities.openPlayStoreUrl(activity);
    }

    public static void feedBack(JSONObject _jsonObject) {
        Utilities.openFeedbackMail(activity, _jsonObject);
    }

    public static void copyUserId(JSONObject _jsonObject) {
        // Without a "userId" key an empty string is copied to the clipboard.
        String userId = "";
        try {
            userId = _jsonObject.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utilities.copyToClipboard(activity, userId);
    }

    public void doTransaction(JSONObject _jsonObject) {
        try {
            // A missing prod_Id ends here without starting the purchase activity. Otherwise the id
            // is placed in the static InappActivity.item before the start.
            String product_id = _jsonObject.getString("prod_Id");
            System.out.println("XXX Buy Item button Id : " + product_id);
            InappActivity.item = product_id;
            final Intent openInappActivity = new Intent(activity, InappActivity.class);
            safedkStartActivity(activity, openInappActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "encrypted_data=" followed by the ciphertext, ready to use as a form field. If
     * encryption throws, it returns null.
     */
    public static String getEncrpytedData(String jsonData) {
        String encryptedData = null;
        try {
            CryptLib _crypt = new CryptLib();
            encryptedData = _crypt.encrypt(jsonData, "YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_IV");
            encryptedData = "encrypted_data" + "=" + encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    public static void initialiseAllNetworkSdk(JSONObject _jsonObject) {
        Log.v("Ads", "Full page ads called ");
        // Passes the whole argument object on to the ad layer with the static activity as context.
        Advertisement.getInstance().initialiseAllNetworkSdk(activity, _jsonObject);
    }

    public static void showIntertentialAdNative(JSONObject _jsonObject) {
        Log.v("Ads", "Full page ads called ");
        try {
            // Both "Scene" and "Adnetwork" are required. A missing key logs and returns, and an
            // empty network name shows nothing.
            String paramScene = _jsonObject.getString("Scene");
            String adNetwork = _jsonObject.getString("Adnetwork");
            if (adNetwork.length() != 0) {
                Advertisement.getInstance().showIntertentialAds(adNetwork, paramScene);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showRewardVideoAdNative(JSONObject _jsonObject) {
        try {
            // Same rules as the interstitial call: a missing key or an empty network means no
            // rewarded video.
            String paramScene = _jsonObject.getString("Scene");
            String adNetwork = _jsonObject.getString("Adnetwork");
            if (adNetwork.length() != 0) {
                Advertisement.getInstance().showRewardVideoAds(adNetwork, paramScene);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendDataToAppLovin(JSONObject _jsonObject) {
        if (_jsonObject != null) {
            try {
                // Both amounts are scaled to 70% before reporting. The dollars value is then
                // truncated to a whole number: dollars_spent 10 becomes 7, and 1 becomes 0.7,
                // which truncates to 0.
                double purchasePrice = _jsonObject.getDouble("amt") * 0.7;
                double dollarsSpent = _jsonObject.getDouble("dollars_spent") * 0.7;
                AppEventTracking.getInstance().trackAndLogPurchaseFacebookEvent(purchasePrice);
                AppEventTracking.getInstance().sendPurchaseAppsflyerEvent(activity, purchasePrice);
                AppEventTracking.getInstance().sendPurchaseAmountCountAppsflyerEvent(activity, (long) dollarsSpent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendLevelAppsflyerEvent(JSONObject _jsonObject) {
        try {
            // The level arrives as a string and is parsed to a long. A non-numeric value is
            // swallowed by the generic catch, so no event is sent.
            String levelNumber = _jsonObject.getString("levelNumber");
            AppEventTracking.getInstance().sendLevelAppsflyerEvent(getContext(), Long.parseLong(levelNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static void sendPlayingDaysAppsflyerEvent(JSONObject _jsonObject) {
        try {
            // Same parsing as the level event: a non-numeric day count sends nothing.
            String numberOfDays = _jsonObject.getString("numberOfDays");
            AppEventTracking.getInstance().sendPlayingDaysAppsflyerEvent(getContext(), Long.parseLong(numberOfDays));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static void sendCheckInInitiatedAppsflyerEvent(JSONObject _jsonObject) {
        try {
            AppEventTracking.getInstance().sendCheckInInitiatedAppsflyerEvent(getContext());
        } catch (Exception e) {
        }
    }

    public static boolean checkForTablet() {
        boolean isTablet = false;
        try {
            // The diagonal comes from the pixel size and the physical dpi. For example, 800x1280
            // px at 160 dpi gives 5x8 in, a diagonal of about 9.4, so it counts as a tablet.
            // 720x1280 at 320 dpi gives about 4.6, so it does not. Any exception returns false.
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            float widthInches = metrics.widthPixels / metrics.xdpi;
            float heightInches = metrics.heightPixels / metrics.ydpi;
            double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
            isTablet = (diagonalInches >= 6.0);
        } catch (Exception e) {
        }
        return isTablet;

    }

    public static void registerUserNotifications(Activity activity) {
        // The parameter hides the static field. The success and failure listeners are bound to
        // that activity's lifecycle.
        System.out.println("super vegas Casino registerUserNotifications");
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseApp.initializeApp(activity.getApplicationContext());
            FirebaseInstanceId.getInstance().getInstanceId().
                    addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult)
                        {
                            String newToken = instanceIdResult.getToken();
                            System.out.println("7Heart Casino New Token : " + newToken);
                            // Only the first token is stored and sent as device_token. Once
                            // "deviceToken" is set, a later different token is not sent from here.
                            if (Cocos2dxHelper.getStringForKey("deviceToken", "").equalsIgnoreCase("")) {
                                Cocos2dxHelper.setStringForKey("deviceToken", newToken);

                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("device_token", newToken);
                                    AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // A second getInstanceId call carries the failure listener, and that listener does
            // nothing.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnFailureListener(activity, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });

        } catch (Exception e) {
            System.out.println("super vegas Casino fcm exception : " + e);
        }
    }

    //local notification
    public static void ScheduleLocalNotificationNDK(JSONObject _jsonObject) {
        // Nothing is scheduled when the user has turned off this app's notifications. All ten keys
        // are required, so a single missing key schedules nothing.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            try {
                String _type;
                String _identifier;
                String _title;
                String _message;
                String _coins;
                boolean _sound;
                String _fireTime;
                int _imageTag;
                int _color;
                int _badge;
                _type = _jsonObject.getString("_type");
                _identifier = _jsonObject.getString("_identifier");
                _title = _jsonObject.getString("_title");
                _message = _jsonObject.getString("_message");
                _coins = _jsonObject.getString("_coins");
                _sound = _jsonObject.getBoolean("_sound");
                _fireTime = _jsonObject.getString("_fireTime");
                _imageTag = _jsonObject.getInt("_imageTag");
                _color = _jsonObject.getInt("_color");
                _badge = _jsonObject.getInt("_badge");
                ScheduleLocalNotification(_type, _identifier, _title, _message, _coins, _sound, _fireTime, _imageTag, _color, _badge);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    public static void ScheduleLocalNotification(String _type, String _identifier, String _title, String _message,
                                                 String _coins, boolean _sound, String _fireTime, int imageIdentifier,
                                                 int colorIdentifier, int badgeIdentifier) {
        // _fireTime is in seconds from now, and integer division drops the remainder. For example,
        // "150" gives 2 minutes, and "59" gives 0, which sets the alarm for the current time.
        int notifyTimeInMinutes;

        try {
            notifyTimeInMinutes = ((int) Long.parseLong(_fireTime)) / 60;
            // The counter is incremented before use, so the first alarm gets 1001, and it moves
            // past any stored code below, since it restarts at 1000 with the process. Each alarm
            // needs its own code, because PendingIntent.getBroadcast with FLAG_UPDATE_CURRENT and
            // an equal code would overwrite the earlier alarm's extras instead of adding a new
            // one.
            requestCode++;

            System.out.println("Type : " + _type + "Minutes : " + notifyTimeInMinutes);
            String notificationJson = gson.toJson(new ArrayList<Integer>());
            // Falls back to an empty list when nothing is stored yet. For example, with stored
            // codes [1001, 1002] and the counter back at 1001, max gives 1003.
            notificationRequestCodes = gson.fromJson(prefs.getString("notification_request_codes", notificationJson), new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (!notificationRequestCodes.isEmpty()) {
                requestCode = Math.max(requestCode, Collections.max(notificationRequestCodes) + 1);
            }

            notificationRequestCodes.add(requestCode);

            String json = gson.toJson(notificationRequestCodes);
            // The list is committed before the alarm is set, so CancelAllNotifications can find
            // this code even if scheduling below fails.
            prefs.edit().putString("notification_request_codes", json).commit();
            System.out.println("SVS scheduleNotification notification code : " + notificationRequestCodes);

            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(new Date());
            currentCal.set(Calendar.HOUR_OF_DAY, currentCal.get(Calendar.HOUR_OF_DAY));
            currentCal.set(Calendar.MINUTE, currentCal.get(Calendar.MINUTE));
            currentCal.set(Calendar.SECOND, currentCal.get(Calendar.SECOND));

            // The trigger time is the current wall-clock time plus the minutes, used with
            // RTC_WAKEUP so the device wakes up for it.
            currentCal.add(Calendar.MINUTE, notifyTimeInMinutes);
            Intent intent = new Intent(activity, LocalNotificationReceiver.class);

            intent.putExtra("notification_title", _title);
            intent.putExtra("notification_message", _message);
            intent.putExtra("notification_reward_coins", _coins);
            intent.putExtra("notification_reward_coins", _coins);
            intent.putExtra("notification_type", _type);
            intent.putExtra("notification_sound", _sound);
            intent.putExtra("notification_image_tag", imageIdentifier);
            intent.putExtra("notification_color", colorIdentifier);
            intent.putExtra("notification_badge", badgeIdentifier);
            // The request code travels with the intent, alongside the display values.
            intent.putExtra("notification_request_code", requestCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A code that is not in use yet makes a new PendingIntent, so earlier alarms keep
            // their own extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // From Android M, the alarm fires exactly even in idle mode. From KitKat, setExact
                // is needed for exact timing. Before KitKat, set() is already exact. Failures are
                // swallowed, and the code stays in the stored list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentCal.getTimeInMillis(), pendingIntent);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentCal.getTimeInMillis(), pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, currentCal.getTimeInMillis(), pendingIntent);
                    }
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            System.out.println("SVS scheduleNotification   " + e);
        }
    }

    public static void CancelAllNotifications() {
        try {
            String notificationJson = gson.toJson(new ArrayList<Integer>());
            // Rebuilds a PendingIntent for each stored code. Matching ignores extras, so a bare
            // intent to the same receiver with the same code finds the scheduled one, and
            // cancelling it stops that alarm.
            notificationRequestCodes = gson.fromJson(prefs.getString("notification_request_codes", notificationJson), new TypeToken<ArrayList<Integer>>() {
            }.getType());

            for (int i = 0; i < notificationRequestCodes.size(); i++) {
                Intent intent = new Intent(activity, LocalNotificationReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationRequestCodes.get(i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.cancel();
            }
            // After the loop the stored list is emptied and the counter goes back to 1000, so
            // numbering starts over.
            notificationRequestCodes.clear();
            String json = gson.toJson(notificationRequestCodes);
            prefs.edit().putString("notification_request_codes", json).commit();
            requestCode = 1000;
            System.out.println("SVS cancelAllNotifications notification code : " + notificationRequestCodes);

        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, for example on a
        // non-root instance that returned early from onCreate. The catch absorbs that case.
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {

            }
        }
    }

    private void showExternalStoragePermissionPopup() {
        try {
            // Rationale dialog. "Ok" requests WRITE_EXTERNAL_STORAGE with request code 0.
            // Dismissing the dialog requests nothing.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Super Vegas Slots requires access to your external storage so that it can save downloaded games (and shorten loading times). Give Super Vegas Slots permission to continue.");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            ActivityCompat.requestPermissions(AppActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    0);
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkForPermission() {
        // Acts only on Android M and later, and only when the permission is not granted. If the
        // system says a rationale should be shown, the dialog appears first; otherwise the request
        // is made directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                System.out
                        .println("Super Vegas Slots Casino show an expansion.");
                activity.showExternalStoragePermissionPopup();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    public static void showGameExitPopup() {
        // Dialogs must be created on the UI thread, so the builder runs inside a posted runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
                    builder.setMessage("Do you want to quit the game?");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    try {
                                        dialog.cancel();
                                        // finish() only schedules teardown, and killProcess ends
                                        // the process right after, so the process exits without
                                        // waiting for the remaining lifecycle callbacks.
                                        AppActivity.activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    builder.setNegativeButton(
                            "No", new DialogInterface.OnClickListener() {

                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    try {
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //Google In-App Review
    void initGoogleInAppReview() {
        // The review info is requested at startup because launchReviewFlow needs a ReviewInfo. A
        // failed request leaves it null.
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                reviewInfo = null;
            }
        });
    }

    public static void googleInAppReview(JSONObject _jsonObject) {
        // Does nothing while the request has not finished or has failed. The completion and
        // failure of the flow are ignored.
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> {
            });

            flow.addOnFailureListener(e -> {
            });
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Skips the message while no instance has been stored. Otherwise it sends the boolean as
        // "isConnected".
        if (activity != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isConnected", isConnected);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNDKHelper.SendMessageWithParameters("NetworkConnectionChanged", jsonObject);
        }
    }

    public void GetAdvertisementId(final Activity context) {
        // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs in the
        // background. If the lookup fails, adInfo stays null, getId throws and is caught, and the
        // result is null.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                String id = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    id = adInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPostExecute(String id) {
                System.out.println("Advertisement Id : " + id);
                // Runs on the UI thread. A non-empty id is stored and sent as
                // advertising_identifier only when none is stored yet, so a later changed id is
                // not sent again.
                if (id != null && id.length() > 0 && Cocos2dxHelper.getStringForKey("AdvertisingIdentifier", "").equalsIgnoreCase("")) {
                    Cocos2dxHelper.setStringForKey("AdvertisingIdentifier", id);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("advertising_identifier", id);
                        AndroidNDKHelper.SendMessageWithParameters("updateUserInformationOnServer", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    // Starts an activity through the SafeDK brand-safety click detection.
    public static void safedkStartActivity(AppActivity appActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/cpp/AppActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. Otherwise the intent goes to the click detector before the
        // activity starts.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        appActivity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the detector first. The result comes from the normal
        // dispatch, so game input is handled as before.
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
