/*
 * Static helpers: a network check handed to LBClass, store and mail intents built from the package
 * name and the Cocos2dx key store, clipboard copy, and view teardown.
 */
package tormemex.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.cocos2dx.cpp.LBClass;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import java.util.Iterator;

public class Utilities {

    public static boolean isOnline(Context context) {
        return LBClass.isOnline(context);
    }

    /**
     * Opens the store app, or the store web page when no app takes the store link.
     */
    public static void openPlayStoreUrl(Activity activity) {
        String packageName = activity.getPackageName();
        // The link is the store prefix followed by this app's package name, as is the web link
        // below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GOOGLE_APPSTORE_URL + packageName));
        try {
            // resolveActivity returns null when no installed app handles the link, so the code
            // falls through to the web link instead of starting an intent that would fail.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GOOGLE_BROWSER_URL + packageName)));
    }

    /**
     * The body lists the given values, then the device details stored by getAnalyticsEvents.
     */
    public static void openFeedbackMail(Activity activity, JSONObject data) {
        StringBuilder body = new StringBuilder();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys come in the JSONObject's own iteration order, one "key: value" line each, e.g.
            // {"level":3} gives "level: 3".
            body.append(key).append(": ").append(data.opt(key)).append('\n');
        }
        body.append('\n');
        for (String key : new String[] {Constants.DEVICE_NAME_KEY, Constants.DEVICE_MODEL_KEY,
                Constants.DEVICE_VERSION_KEY, Constants.UNIQUE_ID, Constants.BUILD_VERSION}) {
            // Values come from the Cocos2dx key store with "" as default, so a key never stored
            // prints as "key: " with nothing after it.
            body.append(key).append(": ").append(Cocos2dxHelper.getStringForKey(key, "")).append('\n');
        }
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps, and the recipient
        // is left for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        // With no mail app installed the exception is printed and nothing opens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Detaching the callback lets the drawable stop referring to this view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            // Children are removed only after each has been visited, so the whole subtree is
            // cleared depth first; a null view is ignored.
            group.removeAllViews();
        }
    }
}
