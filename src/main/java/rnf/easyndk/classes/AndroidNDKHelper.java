/*
 * SetNDKReceiver must run first, because it fills the two static fields that RecieveCppMessage
 * reads: the target object and a main-looper handler. Incoming JSON is parsed on the caller's
 * thread and resolved to a Method by reflection. The call is then posted, so it runs on the main
 * thread. Failures while parsing, looking up or invoking are printed and dropped, not thrown back
 * to the caller.
 */
package rnf.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the C++ game and Java. The game calls RecieveCppMessage with
 * {"calling_method_name": name, "calling_method_params": {...}}; the receiver's public method
 * name(JSONObject) then runs on the main thread. Messages to the game go out in the same shape.
 */
public class AndroidNDKHelper {
    private static final String CALLED_METHOD = "calling_method_name";
    private static final String CALLED_METHOD_PARAMS = "calling_method_params";
    private static Object callHandler = null;
    private static Handler ndkHelperHandler = null;

    // Implemented by the game's C++ library.
    private static native void CPPNativeCallHandler(String json);

    public static void SetNDKReceiver(Object receiver) {
        callHandler = receiver;
        // Bound to the main looper, so the receiver's methods run on the UI thread whatever thread
        // the game calls from.
        ndkHelperHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NDKMessage message = (NDKMessage) msg.obj;
                try {
                    message.methodToCall.invoke(callHandler, message.methodParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
        JSONObject message = new JSONObject();
        try {
            message.put(CALLED_METHOD, methodToCall);
            message.put(CALLED_METHOD_PARAMS, paramList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CPPNativeCallHandler(message.toString());
    }

    public static void RecieveCppMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // JSONObject; a name without such a method throws NoSuchMethodException.
            Method method = callHandler.getClass().getMethod(message.getString(CALLED_METHOD), JSONObject.class);
            NDKMessage ndkMessage = new NDKMessage();
            ndkMessage.methodToCall = method;
            // optJSONObject gives null when the params key is missing or not an object, and the
            // method is then invoked with null.
            ndkMessage.methodParams = message.optJSONObject(CALLED_METHOD_PARAMS);
            ndkHelperHandler.sendMessage(ndkHelperHandler.obtainMessage(0, ndkMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
