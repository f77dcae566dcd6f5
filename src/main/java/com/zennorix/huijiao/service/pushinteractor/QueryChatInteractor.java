/*
 * Fetches chat messages over HTTP and turns the JSON replies into ChatNote objects for a listener,
 * storing nothing itself. preLoad covers several conversation partners at once: makeMsgTargets
 * reads each partner's last ChatStamp from MessageManager to build the request, and parseChatMap
 * groups the reply by partner. relLoad fetches a single conversation from its last stamp and uses
 * parseChatList to build a flat list. Results and failures reach callers only through the two
 * listener interfaces, and every callback checks for a null listener before calling it.
 */
package com.zennorix.huijiao.service.pushinteractor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.ChatStamp;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QueryChatInteractor {

    private static final String TAG = "QueryChatInteractor";

    /**
     * targetUserIds must be non-null, because makeMsgTargets iterates it. The map handed to the
     * listener is keyed by targetUserId, and each value holds that partner's notes.
     */
    public void preLoad(List<Integer> targetUserIds, final OnPreLoadChatListener l) {
        String targets = makeMsgTargets(targetUserIds);
        final String url = ContextUtil.makeUrlAfterLogin("queryChatByMaxId.html");
        EasyApi.Companion
                                   .post("msgTargets", targets)
                                   .setUrl(url)
                                   .enqueue(new HttpCallback<JSONObject>(JSONObject.class, false) {

                                       @Override
                                       protected void onSuccess(@NotNull JSONObject jsonObject) {
                                           // onSuccess is called only when "result" equals
                                           // "success". Any other result, or a missing one, calls
                                           // the listener's onFail, as the transport failure path
                                           // does.
                                           if (jsonObject.containsKey("result")) {
                                               String result = jsonObject.getString("result");
                                               if ("success".equals(result)) {
                                                   // parseChatMap runs before the null check on the
                                                   // listener, so the reply is parsed even when no one
                                                   // receives it.
                                                   Map<Integer, List<ChatNote>> chatNoteMap =
                                                           parseChatMap(jsonObject);
                                                   if (l != null) {
                                                       l.onSuccess(chatNoteMap);
                                                   }
                                                   return;
                                               }
                                           }
                                           LogUtil.i(TAG, "queryChatByMaxId no success result");
                                           if (l != null) {
                                               l.onFail();
                                           }
                                       }

                                       @Override
                                       protected void onFail(int code, @Nullable String msg) {
                                           LogUtil.i(TAG, "queryChatByMaxId onFail " + msg);
                                           if (l != null) {
                                               l.onFail();
                                           }
                                       }
                                   });
    }

    /**
     * When MessageManager has no stamp for this partner, both maxId and timestamp fall back to 0.
     * For example, the first load of a conversation posts maxId "0" and timestamp "0".
     */
    public void relLoad(int targetUserId, final OnQueryChatListener l) {
        final long maxId;
        long timestamp;
        ChatStamp lastChatStamp = MessageManager.getInstance().getLastChatStamp(targetUserId);
        if (lastChatStamp != null) {
            maxId = lastChatStamp.getMaxId();
            timestamp = lastChatStamp.getLastTimestamp();
        } else {
            maxId = 0;
            timestamp = 0;
        }

        String url1;
        // Target id 0 selects the system-message endpoint, and any other id selects the per-user
        // detail endpoint.
        if (targetUserId == 0) {
            url1 = ContextUtil.makeUrlAfterLogin("querySystemMsgList.html");
        } else {
            url1 = ContextUtil.makeUrlAfterLogin("3980/queryDetailMsgsByUserId.html");
        }
        // onFail logs this URL, so a failure shows which of the two endpoints was called.
        final String url = url1;
        // Every value is posted as a string, built by concatenating with "".
        EasyApi.Companion
                                   .post("maxId", "" + maxId,
                                           "timestamp", "" + timestamp,
                                           "targetUserId", "" + targetUserId)
                                   .setUrl(url)
                                   .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {

                                       @Override
                                       protected void onSuccess(@NotNull JSONObject jsonObject) {
                                           List<ChatNote> chatNotes = parseChatList(jsonObject);
                                           if (l != null) l.onSuccess(chatNotes);
                                       }

                                       @Override
                                       protected void onFail(int code, @Nullable String msg) {
                                           LogUtil.i(TAG, url + " onFail " + msg);
                                           if (l != null) l.onFail();
                                       }
                                   });
    }

    /**
     * Builds one JSON object per id, in list order, with the maxId taken from the partner's stamp
     * or 0 when there is none. For example, ids [5, 7], where only 5 has a stamp with maxId 120,
     * give [{"targetUserId":"5","maxId":"120"},{"targetUserId":"7","maxId":"0"}]. An empty list
     * gives "[]", and a repeated id gives a repeated entry.
     */
    private String makeMsgTargets(final List<Integer> targetUserIds) {
        JSONArray data = new JSONArray();
        for (Integer targetId : targetUserIds) {
            ChatStamp chatStamp = MessageManager.getInstance().getLastChatStamp(targetId);
            long maxId = 0;
            if (chatStamp != null) {
                maxId = chatStamp.getMaxId();
            }
            JSONObject item = new JSONObject();
            item.put("targetUserId", "" + targetId);
            item.put("maxId", "" + maxId);
            data.add(item);
        }
        return data.toJSONString();
    }

    /**
     * Returns an empty list, never null, when "chat" is missing or empty. Every note is marked as
     * belonging to and addressed to the current user, with state 3.
     */
    private List<ChatNote> parseChatList(JSONObject jsonObject) {
        List<ChatNote> chatNotes = new ArrayList<>();
        JSONArray chat = jsonObject.getJSONArray("chat");
        if (chat != null && chat.size() > 0) {
            for (JSONObject item : (List<JSONObject>) (List) chat) {
                ChatNote chatNote = new ChatNote();
                chatNote.setBelongUserId(UserUtil.getMyUserIdInt());
                chatNote.setState(3);
                // getIntValue returns 0 for a missing key, so an item without targetUserId is
                // treated like a system message.
                chatNote.setFromUserId(item.getIntValue("targetUserId"));
                // chatMsgId and type are read only for notes from a real user. Notes whose
                // fromUserId is 0 leave them unset.
                if (chatNote.getFromUserId() != 0) {
                    chatNote.setChatMsgId(item.getLongValue("chatMsgId"));
                    chatNote.setType(item.getIntValue("type"));
                }
                chatNote.setNickName(item.getString("nickname"));
                chatNote.setSmallUrl(item.getString("smallUrl"));
                chatNote.setContent(item.getString("content"));
                chatNote.setToUserId(UserUtil.getMyUserIdInt());
                chatNote.setTimestamp(item.getLongValue("timestamp"));
                chatNote.setChatMsgType(item.getIntValue("chatMsgType"));
                chatNote.setShowType(item.getIntValue("showType"));
                chatNote.setHeadgearUrl(item.getString("headgearUrl"));
                chatNote.setExtension(item.getString("extension"));
                chatNotes.add(chatNote);
            }
        }
        return chatNotes;
    }

    /**
     * Within each "chats" entry, nickname, smallUrl and targetUserId are read once and copied onto
     * every message in that entry's "msg" array.
     */
    private Map<Integer, List<ChatNote>> parseChatMap(JSONObject jsonObject) {

        JSONArray chats = jsonObject.getJSONArray("chats");
        Map<Integer, List<ChatNote>> chatNotesMap = new HashMap<>();
        // The raw cast lets the loop treat each element as a JSONObject, so every element of
        // "chats" and "msg" must be a JSON object.
        for (JSONObject item : (List<JSONObject>) (List) chats) {
            String nickName = item.getString("nickname");
            String smallUrl = item.getString("smallUrl");
            int targetUserId = item.getIntValue("targetUserId");
            JSONArray mgs = item.getJSONArray("msg");
            List<ChatNote> chatNotes = new ArrayList<>();
            for (JSONObject data : (List<JSONObject>) (List) mgs) {
                ChatNote chatNote = new ChatNote();
                chatNote.setBelongUserId(UserUtil.getMyUserIdInt());
                chatNote.setState(3);
                chatNote.setToUserId(UserUtil.getMyUserIdInt());
                chatNote.setNickName(nickName);
                chatNote.setSmallUrl(smallUrl);
                chatNote.setFromUserId(targetUserId);
                chatNote.setChatMsgId(data.getLongValue("chatMsgId"));
                chatNote.setContent(data.getString("content"));
                chatNote.setTimestamp(data.getLongValue("timestamp"));
                chatNote.setChatMsgType(data.getIntValue("chatMsgType"));
                chatNote.setType(data.getIntValue("type"));
                chatNote.setExtension(data.getString("extension"));
                chatNotes.add(chatNote);
            }
            // Orders each partner's notes by ChatNote's own compareTo before they are handed out.
            Collections.sort(chatNotes);
            // If two entries share a targetUserId, the later list replaces the earlier one.
            chatNotesMap.put(targetUserId, chatNotes);
        }
        return chatNotesMap;
    }

    /**
     * Receives the result of relLoad.
     */
    public interface OnQueryChatListener {
        void onSuccess(List<ChatNote> chatNotes);

        void onFail();
    }

    /**
     * Receives the result of preLoad, one list per partner.
     */
    public interface OnPreLoadChatListener {
        void onSuccess(Map<Integer, List<ChatNote>> chatNoteMap);

        void onFail();
    }
}
