// Stand-in for the statistics SDK (not served): the fields of one statistics record.
package com.yy.hiidostatis.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final LinkedHashMap<String, String> mFields = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null) {
            mFields.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void putAll(Map<String, ?> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, ?> e : values.entrySet()) {
            put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public StatisContent copy() {
        StatisContent c = new StatisContent();
        c.mFields.putAll(mFields);
        return c;
    }

    /** The record as a query string: url-encoded {@code key=value} pairs joined by {@code &}. */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mFields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getContent();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
