/*
 * Stores a map of ExptConfig objects in one Android SharedPreferences file, named by param and
 * private to the app, with one string entry per key. saveExptConfig replaces the whole file with
 * the given map, writing each config's toString(). getAllExptConfig reads every entry back as JSON
 * into an ExptConfig. Loading therefore works only if that toString() output is JSON the
 * ExptConfig(JSONObject) constructor accepts.
 */
package com.yy.abtest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.config.ExptConfig;
import com.yy.abtest.core.YYABTestClient;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SQLiteABTestDao {

    private YYABTestClient client = null;

    private SharedPreferences mSP = null;

    private String mTableName = "";

    public SQLiteABTestDao(YYABTestClient client, String param) {
        this.client = client;
        // With a null client, mSP stays null, and both methods then throw NullPointerException.
        if (client != null) {
            mSP = client.context.getSharedPreferences(param, Context.MODE_PRIVATE);
            mTableName = param;
        }
    }

    public Map<String, ExptConfig> getAllExptConfig() {
        Map<String, ExptConfig> configMap = new ConcurrentHashMap<>();
        // An empty or new file gives an empty map.
        Map<String, ?> allMap = mSP.getAll();
        Set<String> allKeySet = allMap.keySet();
        for (String key : allKeySet) {
            try {
                // An entry that is not a string, or not valid JSON, throws here. It is logged and
                // skipped, so one bad entry does not stop the others from loading.
                JSONObject jo = new JSONObject((String) allMap.get(key));
                ExptConfig exptConfig = new ExptConfig(jo);
                configMap.put(key, exptConfig);
            } catch (Exception e) {
                ABTestLogger.warn(mTableName + " getAllExptConfig() exception " + e.getMessage());
            }
        }
        return configMap;
    }

    public void saveExptConfig(Map<String, ExptConfig> configMap) {
        SharedPreferences.Editor editor = mSP.edit();
        // Emptying the file first ensures that keys missing from configMap do not survive from an
        // earlier save.
        editor.clear().apply(); // 先删除里面的所有数据
        Set<String> allKeySet = configMap.keySet();
        Iterator<String> iter = allKeySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            editor.putString(key, configMap.get(key).toString());
        }
        // commit writes synchronously and returns whether the write succeeded. The result is only
        // logged.
        boolean res = editor.commit();
        Log.i("saveExptConfig", String.valueOf(res));
    }
}
