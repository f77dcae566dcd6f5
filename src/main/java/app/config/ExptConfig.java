/*
 * Holds a key, a string value and a JSON object of group values, and turns them into a JSON string
 * and back again.
 */
package app.config;

import com.yy.abtest.utils.ABTestLogger;

import org.json.JSONObject;

public class ExptConfig {
    public final String key;
    public final String value;
    public final JSONObject groupValue;

    /**
     * The group object starts empty here, so it is never null when this constructor is used.
     */
    public ExptConfig(String key, String value) {
        this.key = key;
        this.value = value;
        this.groupValue = new JSONObject();
    }


    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            // The key is spelled groudValue, the same as in the JSONObject constructor, so this
            // output can be read back by it.
            jsonObject.put("groudValue", groupValue);

        } catch (Exception e) {
            // On failure the warning is logged and whatever was already put is still returned.
            ABTestLogger.warn("ExptConfig toString exception " + e.getMessage());
        }
        return jsonObject.toString();
    }

    public ExptConfig(String keyO, String valueO, JSONObject groupValueO) {
        this.key = keyO;
        this.value = valueO;
        this.groupValue = groupValueO;
    }

    public ExptConfig(JSONObject jsonObject) {
        this.key = jsonObject.optString("key");
        this.value = jsonObject.optString("value");
        // optJSONObject gives null when the key is absent or not an object, so groupValue may be
        // null after this constructor.
        this.groupValue = jsonObject.optJSONObject("groudValue");
    }
}
