// Stand-in for the statistics SDK (not served): the key/value properties of one event.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

    public void putString(String key, String value) {
        if (key != null) {
            mValues.put(key, value == null ? "" : value);
        }
    }

    public void putDouble(String key, double value) {
        if (key != null) {
            mValues.put(key, String.valueOf(value));
        }
    }

    public int size() {
        return mValues.size();
    }

    /** The properties as {@code key=value} pairs joined by {@code ;}, in the order they were put. */
    public String getConnectedPropertys() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mValues.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getConnectedPropertys();
    }
}
