/*
 * Single-method callback type for passing a JSON object back to a caller.
 */
package tormemex.phonatoregister;

import org.json.JSONObject;

public interface Callback {
    interface JSONCallback {
        void call(JSONObject param);
    }
}
