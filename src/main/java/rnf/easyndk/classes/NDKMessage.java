package rnf.easyndk.classes;

import java.lang.reflect.Method;

import org.json.JSONObject;

// A method to call together with its JSON parameters.
public class NDKMessage {
    /**
     * Invoked by reflection with methodParams as its argument.
     */
    public Method methodToCall;
    public JSONObject methodParams;
}
