/*
 * Replays a recorded list of game calls against a launched app and prints every message the app
 * sends back, so the Java side runs without the native game. Each call goes straight to a matching
 * static AppActivity method, with arguments built from its params, or else through
 * AndroidNDKHelper as one JSON message. After each call, settle() drains the main thread, runs
 * each in-app activity that was asked to start, then prints and clears the shadow's sent list. The
 * activities list is the shared state: settle() adds to it while walking it.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import rnf.easyndk.classes.AndroidNDKHelper;
import rnf.easyndk.classes.ShadowAndroidNDKHelper;

/**
 * Starts the app as Android does and plays the C++ game's part: it delivers each call of the file
 * named by -Dcalls (a JSON array of {"calling_method_name", "calling_method_params"}) and prints
 * every message the app sends the game. Run: mvn test -Dtest=GameHostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    /**
     * Holds each activity still open, starting with the launched app; settle() looks in each one
     * for newly started activities.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Test
    public void play() throws Exception {
        // Fails unless the calls system property names a readable file; the whole file must parse
        // as one JSON array.
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), StandardCharsets.UTF_8));
        activities.add(AppTestSupport.launch());
        // Settling before the first call also prints the messages sent during launch.
        settle();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String name = call.getString("calling_method_name");
            // optJSONObject gives null when params are missing or are not an object.
            JSONObject params = call.optJSONObject("calling_method_params");
            System.out.println("from game: " + call);
            Method direct = directMethod(name);
            if (direct == null) {
                // Sends the whole call object, name and params together, as the bridge message.
                AndroidNDKHelper.RecieveCppMessage(call.toString());
            } else {
                // invoke with a null target works here because directMethod only returns static
                // methods.
                System.out.println("returned: " + direct.invoke(null, arguments(direct, params)));
            }
            settle();
        }
    }

    /** A static AppActivity method that takes no JSONObject is called by the game's JNI directly. */
    private static Method directMethod(String name) {
        // Stops at the first public method with the name. If that one is not static or takes a
        // single JSONObject, the result is null even when an overload would fit, and null sends
        // the call through the bridge.
        for (Method method : AppActivity.class.getMethods()) {
            if (method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                boolean takesJson = types.length == 1 && types[0] == JSONObject.class;
                return Modifier.isStatic(method.getModifiers()) && !takesJson ? method : null;
            }
        }
        return null;
    }

    private static Object[] arguments(Method method, JSONObject params) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Values are given out one per parameter in the order params.keys() yields them, not
        // matched by name. For example, (int, String) with {"a":5,"b":"x"} gets 5 and "x" if the
        // keys come in that order.
        Iterator<String> keys = params == null ? null : params.keys();
        for (int i = 0; i < types.length; i++) {
            Object value = params.get(keys.next());
            if (types[i] == int.class) {
                // Going through Number accepts any numeric JSON value, so 5.0 becomes 5.
                args[i] = ((Number) value).intValue();
            } else if (types[i] == long.class) {
                args[i] = ((Number) value).longValue();
            } else if (types[i] == boolean.class) {
                // A boolean is passed as it is; a value that is not a Boolean makes invoke throw.
                args[i] = value;
            } else {
                // Any other parameter type gets the value's text, so nested objects and arrays
                // arrive as JSON strings.
                args[i] = value.toString();
            }
        }
        return args;
    }

    /** Runs the main thread, starts the app's activities as Android would, prints what went to the game. */
    private void settle() {
        AppTestSupport.idle();
        // The loop indexes by size on each pass instead of using an iterator, so activities added
        // below are visited in the same settle.
        for (int i = 0; i < activities.size(); i++) {
            Activity starter = activities.get(i);
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(starter).getNextStartedActivityForResult()) != null) {
                Intent intent = started.intent;
                // An intent that resolves to no activity, has no component or names another
                // package is only printed, because there is nothing in the app to run.
                if (starter.getPackageManager().resolveActivity(intent, 0) == null || intent.getComponent() == null
                        || !intent.getComponent().getPackageName().equals(starter.getPackageName())) {
                    System.out.println("started outside the app: " + intent);
                    continue;
                }
                Activity activity = startActivity(intent);
                System.out.println("started: " + intent.getComponent().getClassName());
                AppTestSupport.idle();
                // A finished activity that was started with a request code gets its result
                // delivered to its starter. A finished one without a code (negative) is dropped.
                // One still open is kept so its own starts are drained later.
                if (activity.isFinishing() && started.requestCode >= 0) {
                    shadowOf(starter).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    AppTestSupport.idle();
                } else if (!activity.isFinishing()) {
                    activities.add(activity);
                }
            }
        }
        // Printing and then clearing means each settle shows only the messages since the one
        // before.
        for (String json : ShadowAndroidNDKHelper.sent) {
            System.out.println("to game: " + json);
        }
        ShadowAndroidNDKHelper.sent.clear();
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) {
        try {
            // The class is loaded by the component's name, so it must be on the test classpath;
            // setup() takes it through create, start and resume.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
