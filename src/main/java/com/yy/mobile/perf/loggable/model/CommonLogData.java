/*
 * Gson model for a common log record. Each field maps to a JSON key through @SerializedName, and
 * free-form key/value pairs collect in infoMap. The map is created lazily by addInfoItem or
 * addInfoMap. When LogReporter.sendCommonLog serializes the record, InfoMapTypeAdapter writes the
 * map as a single string rather than a JSON object.
 */
package com.yy.mobile.perf.loggable.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonLogData {
    @SerializedName("scode")
    public int scode = 0;
    @SerializedName("phoneNum")
    public String phoneNum;
    @SerializedName("plat")
    public String plat;
    @SerializedName("app")
    public String app;
    @SerializedName("devId")
    public String devId;
    @SerializedName("model")
    public String model;
    @SerializedName("osVer")
    public String osVer;
    @SerializedName("uid")
    public long uid;
    @SerializedName("ver")
    public String ver;
    @SerializedName("net")
    public String net;
    @SerializedName("time")
    public String time;
    @SerializedName("datatype")
    private int datatype = 0;
    @SerializedName("rev1")
    public String rev1;
    @SerializedName("rev2")
    public String rev2;
    @SerializedName("info")
    public InfoMap<String, String> infoMap;

    public int getDatatype() {
        return datatype;
    }

    /**
     * Creates the map on first use, so callers need not check infoMap for null; a repeated key
     * replaces the earlier value.
     */
    public void addInfoItem(String key, String value) {
        if (infoMap == null) {
            infoMap = new InfoMap<>();
        }
        infoMap.put(key, value);
    }

    public void addInfoMap(Map<String, String> map) {
        if (infoMap == null) {
            infoMap = new InfoMap<>();
        }
        infoMap.putAll(map);
    }

    /**
     * A distinct HashMap subtype, so the adapter can be bound to this type alone and other maps
     * keep Gson's default handling.
     */
    public static class InfoMap<K, V> extends HashMap<K, V> {
    }

    public static class InfoMapTypeAdapter extends TypeAdapter<InfoMap<String, String>> {

        @Override
        public void write(JsonWriter out, InfoMap<String, String> value) throws IOException {
            if (null != value) {
                StringBuilder sb = new StringBuilder();
                Set<Map.Entry<String,String>> set = value.entrySet();
                for (Map.Entry en : set) {
                    sb.append(en.getKey() + ":" + en.getValue() + ";");
                }
                // An empty map leaves len at 0, so nothing is trimmed and an empty string is
                // written.
                int len = sb.length();
                if (0 != len) {
                    sb.deleteCharAt(len - 1);
                }
                out.value(sb.toString());
            } else {
                out.value("");
            }
        }

        @Override
        public InfoMap<String, String> read(JsonReader in) throws IOException {
            return null;
        }
    }

}
