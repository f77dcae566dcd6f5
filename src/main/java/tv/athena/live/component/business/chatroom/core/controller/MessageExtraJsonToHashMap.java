/*
 * Parses, with Gson, a JSON object whose values are string-to-string objects into nested HashMaps,
 * and returns null when parsing throws.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.log3.Logger2;

/**
 * 消息 extra 的 json 转成 HashMap
 */

public class MessageExtraJsonToHashMap {
    private static final String TAG = "MessageExtraJsonToHashMap";

    private MessageExtraJsonToHashMap() {
    }

    /**
     * Any Throwable is caught and logged, so callers must check for null instead of catching. A
     * new Gson is built on each call.
     */
    public static HashMap<String, HashMap<String, String>> revert(String message) {
        try {
            Gson gson = new Gson();
            HashMap<String, HashMap<String, String>> returnMap =
                    gson.fromJson(message, new TypeToken<HashMap<String, HashMap<String, String>>>() {
                    }.getType());

            return returnMap;
        } catch (Throwable e) {
            //异常打印
            Logger2.info(TAG, "covert error");
            //解析失败返回 null
            return null;
        }
    }
}
