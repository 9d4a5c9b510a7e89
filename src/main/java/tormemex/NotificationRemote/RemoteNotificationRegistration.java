/*
 * Forwards each new Firebase token to AppsFlyer for uninstall tracking and turns incoming data
 * messages into notifications. onMessageReceived skips AppsFlyer's tracking pushes and parses the
 * data map into flags through intField. It then picks a layout and one of four 2x channels the
 * same way the local receiver does, and posts under id 1234. Only after posting does it store a
 * positive "coins" value under "RemoteNotificationUserInfo" in "prefs".
 */
package tormemex.NotificationRemote;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tormemex.old.vegas.casino.slots.slotmachines.R;

import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteNotificationRegistration extends FirebaseMessagingService {

    public static final String REG_ID = "regId";
    public Context mContext;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
        // Each refreshed token is handed to AppsFlyer so uninstall tracking can reach this
        // install.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        System.out.println("onMessageReceived......");

        Map<String, String> data = message.getData();
        // Uninstall-tracking pushes are not shown to the user
        if(data.containsKey("af-uinstall-tracking"))return;

        Resources res = this.getResources();

        String title = data.get("title");
        String body = data.get("body");

        // A missing or non-numeric "badge", "color" or "bg_image" counts as 0. Any number other
        // than 1 maps to 0.
        int notificationBadge = intField(data, "badge") == 1 ? 1 : 0;

        String soundValue = data.get("sound");
        // Only the word "default", in any case, enables sound: "Default" gives true, while "none"
        // or a missing key gives false.
        boolean notificationSound = (soundValue != null && soundValue.length() > 0 && soundValue.equalsIgnoreCase("default"));

        int notificationColor = intField(data, "color") == 1 ? 1 : 0;
        int notificationBgImage = intField(data, "bg_image");
        // Image tags 1..11 map to the bundled background images
        boolean isImageBg = notificationBgImage > 0 && notificationBgImage <= 11;

        long coins = 0;
        try {
            // A missing or non-numeric "coins" makes Long.parseLong throw NumberFormatException,
            // leaving 0, so nothing is stored at the end.
            coins = Long.parseLong(data.get("coins"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        System.out.println("notificationSound "+notificationSound);
        System.out.println("notificationColor "+(notificationColor == 1));
        System.out.println("notificationBadge "+(notificationBadge == 1));
        System.out.println("notificationImgTag "+notificationBgImage);

        // For bg_image 5 the image layout and the drawable "cst_notif_image_5" are used; 0 or 12
        // selects the plain layout.
        int notificationLayoutId = res.getIdentifier(isImageBg ? "custom_image_notification" : "custom_notification", "layout", this.getPackageName());
        int notificationTitleId = res.getIdentifier("title", "id", this.getPackageName());
        int notificationMessageId = res.getIdentifier("text", "id", this.getPackageName());
        // Request code 1 with FLAG_CANCEL_CURRENT is also used by GcmBroadcastReceiver, so the
        // latest tap intent replaces the previous one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, new Intent(this, AppActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);

        RemoteViews contentView = new RemoteViews(this.getPackageName(), notificationLayoutId);
        contentView.setTextViewText(notificationTitleId, title);
        contentView.setTextViewText(notificationMessageId, body);
        if(isImageBg){
            int notificationImageRef = res.getIdentifier("cst_notif_image_" + notificationBgImage, "drawable", this.getPackageName());
            int notificationImageId = res.getIdentifier("iv_image_notif", "id", this.getPackageName());
            contentView.setImageViewResource(notificationImageId, notificationImageRef);
        }

        NotificationManager notificationManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = this.getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // One channel per badge/sound combination
        String CHANNEL_ID = "";
        // A channel's sound and badge settings are fixed once it exists, so each pair gets its own
        // id, distinct from the local receiver's 1x ids. For example, badge 1 with sound "default"
        // gives SVSCAD_channel_21.
        if(notificationBadge == 1 && notificationSound)CHANNEL_ID = "SVSCAD_channel_21";
        else if(notificationSound)CHANNEL_ID = "SVSCAD_channel_22";
        else if(notificationBadge == 1)CHANNEL_ID = "SVSCAD_channel_23";
        else CHANNEL_ID = "SVSCAD_channel_24";
        System.out.println("CHANNEL_ID "+CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "SVS Casino";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setShowBadge(notificationBadge == 1);
            if (notificationBadge == 1){
                mChannel.setLightColor(Color.BLUE);
            }
            if(!notificationSound)mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The custom view is used only for color 1 or a valid image tag. setNumber takes the 0 or
        // 1 badge flag directly as the count.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_silhoutte)
                .setContentIntent(pIntent)
                .setContent(notificationColor == 1 || isImageBg ? contentView : null)
                .setContentTitle(title)
                .setContentText(body)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setSound(notificationSound ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null)
                .setNumber(notificationBadge)
                .setChannelId(CHANNEL_ID)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        notification.contentIntent = pIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        // Same id as GcmBroadcastReceiver, so a newer remote notification replaces the one on
        // screen.
        notificationManager.notify(1234, notification);

        SharedPreferences sharedPreferences = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The reward is saved after posting. The raw text from the data map is stored, e.g. "500",
        // and commit writes it synchronously.
        if(coins > 0){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("identifier", "studio12345");
                jsonObject.put("type", "Remote");
                jsonObject.put("coins", "" + coins);
                sharedPreferences.edit().putString("RemoteNotificationUserInfo", data.get("coins")).commit();
                System.out.println("7Heart Casino Remote startNotification jsonObject : " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException both for null, which is what a missing key
     * returns, and for text like "blue"; the catch turns either case into 0.
     */
    private static int intField(Map<String, String> data, String key) {
        try {
            return Integer.parseInt(data.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
