/*
 * Parses two JSON response shapes into ExptConfig entries added to a map the caller supplies. Both
 * shapes need top-level code, message and data fields. In the layer shape, each data key maps to
 * an object holding testId and a val object. In the experiment shape, each key maps to a plain
 * value. Entries are added one by one, so a JSONException partway through keeps earlier entries,
 * overwrites matching keys, and logs only a generic message.
 */
package com.yy.abtest.utils;

import app.config.ExptConfig;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    public static void parseLayerConfig(String config, Map<String, ExptConfig> exptConfig) {
        try {
            JSONObject layerConfig= new JSONObject(config);
            // If code or message is missing, getInt or getString throws here and aborts the parse
            // before data is read.
            ABTestLogger.info("parseExptLayerConfig config, code: " + layerConfig.getInt("code") + ", message:" + layerConfig.getString("message"));
            JSONObject data = layerConfig.getJSONObject("data");
            Iterator keyIterator = data.keys();
            while(keyIterator.hasNext()) {
                String key = keyIterator.next().toString();
                JSONObject tempObj = data.getJSONObject(key);
                // For example, data {"k":{"testId":"t1","val":{}}} puts key "k" mapped to
                // ExptConfig("k","t1",{}).
                String testId= tempObj.getString("testId");
                JSONObject val = tempObj.getJSONObject("val");
                exptConfig.put(key, new ExptConfig(key, testId, val));
                ABTestLogger.info("LayerExperiment config, key: " + key + ", value:" + val.toString());
            }
        } catch (JSONException e) {
            ABTestLogger.info("parse config exception!!!");
        }
    }

    public static void parseExperimentConfig(String config, Map<String, ExptConfig> exptConfig) {
        try {
            JSONObject exptObj = new JSONObject(config);
            ABTestLogger.info("Experiment config, code: " + exptObj.getInt("code") + ", message:" + exptObj.getString("message"));
            JSONObject data = exptObj.getJSONObject("data");
            Iterator keyIterator = data.keys();
            while(keyIterator.hasNext()) {
                String key = keyIterator.next().toString();
                String val = data.getString(key);
                // Uses the two-argument ExptConfig constructor, unlike the layer parser, which
                // also passes a testId.
                exptConfig.put(key, new ExptConfig(key, val));
                ABTestLogger.info("Experiment config, key: " + key + ", value:" + val);
            }
        } catch (JSONException e) {
            ABTestLogger.info("parse config exception!!!");
        }
    }
}
