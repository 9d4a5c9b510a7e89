/*
 * Receives a push broadcast and posts its "message" text in the custom layout under a fixed title,
 * with the default sound and a tap action that opens AppActivity. A positive "value" is stored as
 * text under "RemoteNotificationUserInfo" in "prefs", the same key the Firebase service writes, so
 * the later write wins. It posts under id 1234, like that service, so either path replaces the
 * other's notification.
 */
package tormemex.NotificationRemote;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the remote notification built by sendNotification from the "message" and "value" extras,
 * then reports RESULT_OK.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    static final String TAG = "RemoteNotifi receiver";

    /**
     * Assigned on every onReceive before sendNotification runs, because the tap PendingIntent is
     * built from it.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        sendNotification(intent, context);
        setResultCode(Activity.RESULT_OK);
    }

    private void sendNotification(Intent intent, final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String userInfo = "";
        Resources res = context.getResources();

        // Without a message nothing is posted or stored, but onReceive still sets RESULT_OK.
        if (intent.getStringExtra("message") == null) {
            return;
        }

        String message = intent.getStringExtra("message");
        // A missing or non-numeric "value" makes Integer.parseInt throw NumberFormatException,
        // which this method does not catch, so nothing is posted.
        int coins = Integer.parseInt(intent.getStringExtra("value"));

        Log.e(TAG, "message  "+message);
        Log.e(TAG, "value  "+coins);

        Intent resultIntent = new Intent(mContext, AppActivity.class);
        // Request code 1 with FLAG_CANCEL_CURRENT is shared with the Firebase service, so the
        // newest remote notification's tap intent replaces the earlier one.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 1, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (coins > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("identifier", "studio12345");
                jsonObject.put("type", "Remote");
                jsonObject.put("coins", "" + coins);
                userInfo = jsonObject.toString();
                // The plain number goes into "prefs", where getNotificationCoins reads it.
                prefs.edit().putString("RemoteNotificationUserInfo", "" + coins).commit();
                System.out.println("7Heart Casino Remote startNotification jsonObject : " + userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Push notification
        int smallIconId = res.getIdentifier("app_icon_silhoutte", "drawable", context.getPackageName());
        int playerNotificationLayoutId = res.getIdentifier("custom_notification", "layout", context.getPackageName());
        int idTitle = res.getIdentifier("title", "id", context.getPackageName());
        int idtext = res.getIdentifier("text", "id", context.getPackageName());

        RemoteViews contentView = new RemoteViews(context.getPackageName(), playerNotificationLayoutId);
        // The layout's title is fixed; only the body text comes from the push.
        contentView.setTextViewText(idTitle, "7Heart Casino");
        contentView.setTextViewText(idtext, message);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unlike the Firebase path, this path creates no channel, and the channel id passed to the
        // builder is empty.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "")
                .setSmallIcon(smallIconId)
                .setContent(contentView);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setNumber(1);
        Notification notification = mBuilder.build();
        notification.contentIntent = pIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The builder already set the count to 1, so this makes the posted number 2.
        notification.number += 1;
        notification.when = System.currentTimeMillis();
        mNotificationManager.notify(1234 /* ID of notification */, notification);
    }
}
