/*
 * Turns a broadcast's extras into a posted notification. onReceive copies the extras into instance
 * fields, and startNotification then reads those fields, so the copy must come first.
 * startNotification picks the layout, the channel and the reward from those fields. A positive
 * coin reward is saved as text under "LocalNotificationUserInfo" in the "prefs" preferences, and
 * the notification is posted under id 1409 with a tap action that opens AppActivity. The
 * broadcast's request code is then removed from the JSON list kept under
 * "notification_request_codes".
 */
package tormemex.NotificationLocal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormemex.old.vegas.casino.slots.slotmachines.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationReceiver extends BroadcastReceiver {

    /**
     * These defaults last only when the intent carries no extras; once extras exist every field is
     * overwritten, and a missing string key leaves it null.
     */
    private String notificationTitle = "Super Vegas Slots";
    private String notificationMessage = "Your bonus is ready!!";
    private String notificationRewardCoins;
    private String notificationType;
    private static Gson gson = new Gson();
    private SharedPreferences prefs;
    private boolean notificationSound;
    private boolean notificationBadge;
    private int notificationColor;
    private int notificationRequestCode;
    private int notificationImageTag = 0;
    /**
     * Static, so it holds whichever list the latest startNotification call loaded; it is reloaded
     * from preferences on every call rather than kept in sync.
     */
    private static ArrayList<Integer> notificationRequestCodes;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Fetched before anything else because startNotification writes both the reward and the
        // request-code list through this field.
        this.prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        if(intent != null && intent.getExtras() != null){

            notificationTitle = intent.getExtras().getString("notification_title");
            notificationMessage = intent.getExtras().getString("notification_message");
            notificationRewardCoins = intent.getExtras().getString("notification_reward_coins");
            notificationType = intent.getExtras().getString("notification_type");
            notificationSound = intent.getExtras().getBoolean("notification_sound");
            // getInt yields 0 for an absent key, so a missing badge extra means no badge and only
            // the value 1 turns it on; a missing sound extra likewise reads as false.
            notificationBadge = intent.getExtras().getInt("notification_badge") == 1;
            notificationColor = intent.getExtras().getInt("notification_color");
            notificationRequestCode = intent.getExtras().getInt("notification_request_code");
            notificationImageTag = intent.getExtras().getInt("notification_image_tag");
        }

        startNotification(context);
    }

    private void startNotification(Context context) {

        long coins = 0;
        try {
            // Long.parseLong throws NumberFormatException for null or non-numeric text, so no
            // reward extra, or "abc", leaves coins at 0 and nothing is saved; "250" gives 250.
            coins = Long.parseLong(notificationRewardCoins);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // With request code 4 and FLAG_CANCEL_CURRENT, any earlier pending intent under that code
        // is replaced, so only the newest local notification's tap action stays live.
        PendingIntent pIntent = PendingIntent.getActivity(context, 4, new Intent(context, AppActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);

        if(coins > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("identifier", "studio12345");
                jsonObject.put("type", notificationType);
                jsonObject.put("coins", notificationRewardCoins);
                System.out.println("Super Vegas Slots startNotification jsonObject : "+jsonObject.toString());
                // Only the raw coin text is stored, e.g. "250"; commit writes synchronously, so
                // the value is saved before the notification is shown.
                prefs.edit().putString("LocalNotificationUserInfo", notificationRewardCoins).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Resources res = context.getResources();
        // Image tags 1..11 map to the bundled background images
        boolean isImageBg = notificationImageTag > 0 && notificationImageTag <= 11;
        // Resources are looked up by name at run time, and getIdentifier returns 0 when a name is
        // not found. For tag 3 the image layout is chosen and the drawable "cst_notif_image_3" is
        // set below; tag 0 or 12 uses the plain layout.
        int notificationLayoutId = res.getIdentifier(isImageBg ? "custom_image_notification" : "custom_notification", "layout", context.getPackageName());
        int notificationTitleId = res.getIdentifier("title", "id", context.getPackageName());
        int notificationMessageId = res.getIdentifier("text", "id", context.getPackageName());
        int notificationImageId = res.getIdentifier("iv_image_notif", "id", context.getPackageName());
        RemoteViews contentView = new RemoteViews(context.getPackageName(), notificationLayoutId);
        contentView.setTextViewText(notificationTitleId, notificationTitle);
        contentView.setTextViewText(notificationMessageId, notificationMessage);
        if(isImageBg){
            String notificationImageRef = "cst_notif_image_" + notificationImageTag;
            int imageDrawableId = res.getIdentifier(notificationImageRef, "drawable", context.getPackageName());
            contentView.setImageViewResource(notificationImageId, imageDrawableId);
        }

        NotificationManager notificationManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = context.getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // One channel per badge/sound combination
        String CHANNEL_ID = "";
        // Android fixes a channel's sound and badge settings once it exists, so each combination
        // needs its own id. The 1x ids keep local channels apart from the remote 2x ones. For
        // example, badge on with sound off gives SVSCAD_channel_13.
        if(notificationBadge && notificationSound)CHANNEL_ID = "SVSCAD_channel_11";
        else if(notificationSound)CHANNEL_ID = "SVSCAD_channel_12";
        else if(notificationBadge)CHANNEL_ID = "SVSCAD_channel_13";
        else CHANNEL_ID = "SVSCAD_channel_14";

        System.out.println("Notification : " + notificationSound);

        // Channels exist only from Android O; creating a channel id that already exists leaves its
        // sound and badge settings as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Super Vegas Slots";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setShowBadge(notificationBadge);
            if (notificationBadge){
                mChannel.setLightColor(Color.BLUE);
            }
            if(!notificationSound){
                mChannel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(mChannel);
        }

        // The custom RemoteViews is used only when color is 1 or an image tag applies; otherwise
        // null keeps the standard title and text. setNumber gives a badge count of 1 or 0.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_silhoutte)
                .setContentIntent(pIntent)
                .setContent(notificationColor == 1 || isImageBg ? contentView : null)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(notificationSound ? Settings.System.DEFAULT_NOTIFICATION_URI : null)
                .setNumber(notificationBadge ? 1 : 0)
                .setChannelId(CHANNEL_ID)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        notification.contentIntent = pIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        // A fixed id makes each new local notification replace the previous one instead of
        // stacking; remote notifications use 1234, so the two kinds don't replace each other.
        notificationManager.notify(1409 /* ID of notification */, notification);

        String json = gson.toJson(new ArrayList<Integer>());
        // When the key is absent, the default is the JSON of an empty list, so parsing yields an
        // empty list.
        String jsonString = prefs.getString("notification_request_codes", json);
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        notificationRequestCodes = gson.fromJson(jsonString, type);

        try {
            // The cast makes ArrayList use remove(Object), which deletes the first element equal
            // to the code rather than the element at that index. With [3, 7] and code 7 the list
            // becomes [3], and a code that isn't present leaves it unchanged. Any exception here
            // is swallowed.
            notificationRequestCodes.remove((Object) notificationRequestCode);
        }catch (Exception e){}
        String jsonRequestCodes = gson.toJson(notificationRequestCodes);
        prefs.edit().putString("notification_request_codes", jsonRequestCodes).apply();
    }
}
