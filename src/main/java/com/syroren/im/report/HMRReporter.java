/*
 * Forwards statistics to WellatoSDK: a return code with its user, elapsed time and extra text, or
 * a named action with string key-value pairs.
 */
package com.syroren.im.report;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;

/**
 * 统计指标上报工具类.
 */
public class HMRReporter {
    /**
     * Forwards the result code, user id, elapsed time and extra text to WellatoSDK.
     */
    public static void reportReturnCode(int resultCode, String uid, long usedTime, String extend) {
        WellatoSDK.instance().reportReturnCode(resultCode, uid, usedTime, extend);
    }

    public static void reportAct(String act, Map<String, String> map) {
        // Each map entry is copied into the content; a null map sends the action with empty
        // content.
        StatisContent content = new StatisContent();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        WellatoSDK.instance().reportStatisticContentTemporary(act, content);
    }
}
