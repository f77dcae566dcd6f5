/*
 * Picks the assignee for a leak report by finding the first registered substring that occurs in
 * the given text, falling back to "memleak". The lookup map is filled lazily on the first call and
 * keeps insertion order, so earlier entries win when several match.
 */
package com.zennorix.huijiao.service.leakcanary;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 根据内存泄漏的内容来认领bug,默认认领给memleak
 */

public class AssigneeName {
    private static Map<String, String> keyMap = new LinkedHashMap<String, String>();

    private static String NAME = "leak_owner";

    private static void initMap() {
        keyMap.put("leakcanary", NAME);
    }
    public static String getAuthorFromDump(String request) {
        String result = "memleak";

        if (keyMap.size() <= 0) {
            keyMap.clear();
            initMap();
        }

        if (keyMap.size() > 0) {
            Iterator<String> iter =  keyMap.keySet().iterator();
            String key;
            while (iter.hasNext()) {
                key = iter.next().toString();

                // Example: text containing "leakcanary" returns leak_owner; text without it
                // returns memleak.
                if (request.contains(key)) {
                    result = String.valueOf(keyMap.get(key));
                    break;
                }

            }
        }
        return result;
    }
}
