/*
 * Saves a map of ExptConfig to a private SharedPreferences file named by the caller, one string
 * entry per key, and rebuilds the map from that file. saveConfigs replaces the file's contents.
 * getAllConfigs parses each entry back as JSON and skips any it cannot read. If the constructor
 * gets a null client, preferences stays null.
 */
package com.yy.abtest.utils;

import app.config.ExptConfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.abtest.core.YYABTestClient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ExperimentStore {
    public SharedPreferences preferences = null;
    public String prefName = "";
    public YYABTestClient client = null;
    public ExperimentStore(YYABTestClient cl, String name) {
        this.client = cl;
        if(this.client != null) {
            preferences = this.client.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.prefName = name;
        }
    }

    public void saveConfigs(Map<String, ExptConfig> configs) {
        SharedPreferences.Editor edit = preferences.edit();
        // Clears the file first, so keys missing from configs do not survive the save.
        edit.clear().apply();
        for (String key : configs.keySet()) {
            // Stores ExptConfig.toString(). getAllConfigs reads that text back as a JSONObject, so
            // the two must stay compatible.
            edit.putString(key, configs.get(key).toString());
        }

        // commit writes to disk before returning. The success flag it returns is not acted on.
        String.valueOf(edit.commit());
    }

    public Map<String, ExptConfig> getAllConfigs() {
        Map<String, ExptConfig> configs = new ConcurrentHashMap<>();
        Map<String, ?> prefs = preferences.getAll();
        Set<String> keys = prefs.keySet();
        for (String key : keys) {
            try {
                // A stored value that is not a String throws ClassCastException and is skipped,
                // the same way as invalid JSON.
                JSONObject config = new JSONObject((String)prefs.get(key));
                configs.put(key, new ExptConfig(config));
            } catch (Exception e) {
                ABTestLogger.warn(prefName+ " getAllExptConfig() exception " + e.getMessage());
            }
        }
        return configs;
    }
}
