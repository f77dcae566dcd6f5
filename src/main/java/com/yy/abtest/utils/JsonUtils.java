/*
 * Parses experiment-config responses from the server into a caller-owned map of ExptConfig keyed
 * by experiment name. Both methods read code and message only to log them, then walk every key
 * under "data". parseExptConfig keeps each value as a string. parseExptLayerConfig expects an
 * object per key holding "testId" and "val", for example
 * {"code":0,"message":"ok","data":{"L1":{"testId":"t7","val":{"x":1}}}}. A JSONException stops the
 * walk and is only logged.
 */
package com.yy.abtest.utils;

import app.config.ExptConfig;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void parseExptConfig(String rspResult, Map<String, ExptConfig> config) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(rspResult);
            JSONObject obj;
            // A missing code, message or data field throws here. Nothing is added to the map, and
            // the method returns normally.
            int code = jsonObj.getInt("code");// 请求返回的状态码
            String message = jsonObj.getString("message");// 服务器返回的提示信息
            ABTestLogger.info("Experiment config, code: " + code + ", message:" + message);
            obj = jsonObj.getJSONObject("data");
            Iterator iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String val = obj.getString(key);
                ExptConfig exptConfig = new ExptConfig(key, val);
                // The map is never cleared, so a key already present is overwritten and other keys
                // are kept.
                config.put(key, exptConfig);
                ABTestLogger.info("Experiment config, key: " + key + ", value:" + val);
            }
        } catch (JSONException e) {
            ABTestLogger.info("parse config exception!!!");
        }
    }

    public static void parseExptLayerConfig(String rspResult, Map<String, ExptConfig> config) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(rspResult);
            JSONObject obj;
            int code = jsonObj.getInt("code");// 请求返回的状态码
            String message = jsonObj.getString("message");// 服务器返回的提示信息
            ABTestLogger.info("parseExptLayerConfig config, code: " + code + ", message:" + message);
            obj = jsonObj.getJSONObject("data");
            Iterator iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                // A layer entry without testId or val aborts the rest of the walk the same way.
                JSONObject layerObj = obj.getJSONObject(key);
                // get testId
                String testId = layerObj.getString("testId");
                JSONObject valObj = layerObj.getJSONObject("val");
                ExptConfig exptConfig = new ExptConfig(key, testId, valObj);
                config.put(key, exptConfig);
                ABTestLogger.info("LayerExperiment config, key: " + key + ", value:" + valObj.toString());
            }
        } catch (JSONException e) {
            ABTestLogger.info("parse config exception!!!");
        }
    }
}
