/*
 * Holds one experiment assignment: a key, its assigned value and a group JSON object. It can be
 * built from strings or from a JSON object, and toString writes it back as JSON text under the
 * same three field names.
 */
package com.yy.abtest.config;

import com.yy.abtest.utils.ABTestLogger;

import org.json.JSONObject;

public class ExptConfig {
    private final static String TAG = "ExptConfig";
    /**
     * 实验组配置的字段key
     */
    public final String key;
    /**
     * 实验组分配的值
     */
    public final String value;

    /**
     * 实验组分配的值group, 非分层的时候此值为空json
     */
    public final JSONObject groudValue;

    public ExptConfig(String key, String value) {
        this.key = key;
        this.value = value;
        this.groudValue = new JSONObject();
    }

    public ExptConfig(String key, String value, JSONObject groudValue) {
        this.key = key;
        this.value = value;
        this.groudValue = groudValue;
    }

    /**
     * Missing key or value fields become empty strings through optString. A missing or non-object
     * groudValue leaves the field null, unlike the two-argument constructor, which supplies an
     * empty object.
     */
    public ExptConfig(JSONObject jsonObject) {
        key = jsonObject.optString("key");
        value = jsonObject.optString("value");

        groudValue = jsonObject.optJSONObject("groudValue");
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("value", value);
            json.put("groudValue", groudValue);
        } catch (Exception e) {
            ABTestLogger.warn("ExptConfig toString exception " + e.getMessage());
        }
        return json.toString();
    }
}
