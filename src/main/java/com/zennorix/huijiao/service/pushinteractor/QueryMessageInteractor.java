/*
 * Loads the main-page message summary from the server, starting at MessageManager's last main-page
 * timestamp, and delivers up to three results to one listener. The first is a filtered list of
 * MessageNote rows: each note goes through report, which sends a statistics event for chatMsgType
 * 23, and then the filter drops ordinary rows. The second and third are a "chatedJustOnline" entry
 * and a "greetMessage" entry, each built by hand from its JSON object with target id -1005 and
 * relation 19. Any of the three can be null when the reply lacks its key or holds an empty object.
 */
package com.zennorix.huijiao.service.pushinteractor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QueryMessageInteractor {

    private static final String TAG = "QueryMessageInteractor";

    /**
     * Sends only the last main-page timestamp, as a string. Nothing returned is stored here; it
     * all goes to the listener.
     */
    public void relLoad(final OnQueryMessageListener l) {
        long mainPageMessageLastTimestamp =
                MessageManager.getInstance().getMainPageMessageLastTimestamp();
        LogUtil.i(TAG, "relLoad...:" + mainPageMessageLastTimestamp);
        String url = ContextUtil.makeUrlAfterLogin("queryMsgsInMainPage307.html");
        EasyApi.Companion
                                   .post("timestamp", "" + mainPageMessageLastTimestamp)
                                   .setUrl(url)
                                   .enqueue(new HttpCallback<JSONObject>(JSONObject.class, false) {

                                       @Override
                                       protected void onSuccess(@NotNull JSONObject jsonObject) {
                                           //消息列表
                                           List<MessageNote> messages = null;
                                           // Without this key, messages stays null and the
                                           // listener receives null rather than an empty list.
                                           if (jsonObject.containsKey("msgsInMainPage")) {
                                               messages = JSON.parseArray(
                                                       jsonObject.getJSONArray("msgsInMainPage")
                                                                        .toJSONString(),
                                                       MessageNote.class);
                                               // Notes to drop are collected first and removed
                                               // after the loop, because removing from messages
                                               // while iterating over it with for-each would throw
                                               // ConcurrentModificationException.
                                               List<MessageNote> notesRemove = new ArrayList<>();
                                               for (MessageNote note : messages) {
                                                   // 上报统计
                                                   report(note);

                                                   // A note is dropped only when all six tests hold, so
                                                   // it is kept if any one fails: type 10, chatMsgType
                                                   // 22, 23 or 27, targetUserId 0, or the fixed team
                                                   // nickname. For example, a note with type 1,
                                                   // chatMsgType 1, target 42 and another nickname is
                                                   // dropped, while the same note with chatMsgType 27
                                                   // is kept.
                                                   if (note.getType() != 10 &&
                                                               note.getChatMsgType() != 22 &&
                                                               note.getChatMsgType() != 23 &&
                                                               note.getChatMsgType() != 27 &&
                                                               note.getTargetUserId() != 0 &&
                                                               !"寻你团队".equals(note.getNickname())) {
                                                       notesRemove.add(note);
                                                   }
                                               }
                                               messages.removeAll(notesRemove);
                                           }

                                           //刚刚上线的
                                           MessageNote chatedJustOnline = null;
                                           if (jsonObject.containsKey("chatedJustOnline")) {
                                               JSONObject chatedJustOnlineJson = jsonObject.getJSONObject(
                                                       "chatedJustOnline");
                                               // An empty JSON object serializes as "{}", which has
                                               // length 2. So requiring more than 2 characters
                                               // treats an empty object the same as a missing key,
                                               // and the result stays null.
                                               if (chatedJustOnlineJson != null &&
                                                           chatedJustOnlineJson.toJSONString()
                                                                   .trim()
                                                                   .length() > 2) {
                                                   chatedJustOnline = new MessageNote();
                                                   chatedJustOnline.setTargetUserId(-1005);//固定值
                                                   // The same target id -1005 and relation 19 are also
                                                   // given to greetMsg below.
                                                   chatedJustOnline.setRelation(19);
                                                   chatedJustOnline.setNickname(
                                                           chatedJustOnlineJson.getString("nickname"));
                                                   chatedJustOnline.setSmallUrl(
                                                           chatedJustOnlineJson.getString("smallUrl"));
                                                   chatedJustOnline.setChatMsgType(
                                                           chatedJustOnlineJson.getIntValue(
                                                                   "chatMsgType"));
                                                   chatedJustOnline.setInfoNum(
                                                           chatedJustOnlineJson.getIntValue(
                                                                   "infoNum"));
                                                   chatedJustOnline.setContent(
                                                           chatedJustOnlineJson.getString(
                                                                   "content"));
                                                   chatedJustOnline.setTimestamp(
                                                           chatedJustOnlineJson.getLongValue(
                                                                   "timestamp"));
                                                   chatedJustOnline.setAge(
                                                           chatedJustOnlineJson.getIntValue(
                                                                   "age"));
                                                   chatedJustOnline.setSex(
                                                           chatedJustOnlineJson.getIntValue(
                                                                   "sex"));
                                                   chatedJustOnline.setCityName(
                                                           chatedJustOnlineJson.getString(
                                                                   "cityName"));
                                                   // memberInfo is optional. Without it, memberType and
                                                   // memberIcon stay unset on this entry.
                                                   JSONObject memberJson =
                                                           chatedJustOnlineJson.getJSONObject(
                                                                   "memberInfo");
                                                   if (memberJson != null) {
                                                       chatedJustOnline.setMemberType(
                                                               memberJson.getIntValue(
                                                                       "memberType"));
                                                       chatedJustOnline.setMemberIcon(
                                                               memberJson.getString(
                                                                       "memberIcon"));
                                                   }
                                               }
                                           }

                                           // Built the same way as chatedJustOnline, with the same
                                           // empty-object test, but it also copies extension.
                                           MessageNote greetMsg = null;
                                           if (jsonObject.containsKey("greetMessage")) {
                                               JSONObject greetMsgJson = jsonObject.getJSONObject(
                                                       "greetMessage");
                                               if (greetMsgJson != null &&
                                                           greetMsgJson.toJSONString()
                                                                   .trim()
                                                                   .length() > 2) {
                                                   greetMsg = new MessageNote();
                                                   greetMsg.setTargetUserId(-1005);
                                                   greetMsg.setRelation(19);
                                                   greetMsg.setNickname(
                                                           greetMsgJson.getString("nickname"));
                                                   greetMsg.setSmallUrl(
                                                           greetMsgJson.getString("smallUrl"));
                                                   greetMsg.setChatMsgType(
                                                           greetMsgJson.getIntValue("chatMsgType"));
                                                   greetMsg.setInfoNum(greetMsgJson.getIntValue(
                                                           "infoNum"));
                                                   greetMsg.setContent(
                                                           greetMsgJson.getString("content"));
                                                   greetMsg.setTimestamp(
                                                           greetMsgJson.getLongValue("timestamp"));
                                                   greetMsg.setAge(greetMsgJson.getIntValue("age"));
                                                   greetMsg.setSex(greetMsgJson.getIntValue("sex"));
                                                   greetMsg.setCityName(
                                                           greetMsgJson.getString("cityName"));
                                                   greetMsg.setExtension(
                                                           greetMsgJson.getString("extension"));
                                                   JSONObject memberJson =
                                                           greetMsgJson.getJSONObject("memberInfo");
                                                   if (memberJson != null) {
                                                       greetMsg.setMemberType(
                                                               memberJson.getIntValue(
                                                                       "memberType"));
                                                       greetMsg.setMemberIcon(
                                                               memberJson.getString("memberIcon"));
                                                   }
                                               }
                                           }
                                           // Member fields are copied from each list note's nested
                                           // memberInfo only when a listener exists. Every kept
                                           // note is expected to carry memberInfo. The two single
                                           // entries have already had theirs set from memberJson.
                                           if (l != null) {
                                               if (messages != null) {
                                                   for (MessageNote note : messages) {
                                                       note.setMemberType(
                                                               note.getMemberInfo().getMemberType());
                                                       note.setMemberIcon(
                                                               note.getMemberInfo().getMemberIcon());
                                                   }
                                               }
                                               l.onSuccess(messages, chatedJustOnline, greetMsg);
                                           }
                                       }

                                       @Override
                                       protected void onFail(int code, @Nullable String msg) {
                                           LogUtil.i(TAG, "queryMsgsInMainPage307 onFail " + msg);
                                           if (l != null) l.onFail();
                                       }
                                   });
    }

    /**
     * Only chatMsgType 23 does anything. For that type, the note's extension must be a JSON object
     * with an integer hostUserId. The event is sent with the host id, the mapped sex and the
     * constant "2".
     */
    private void report(MessageNote note) {
        switch (note.getChatMsgType()) {
            case 23:
                JSONObject extension =
                        JSONObject.parseObject(note.getExtension());
                int hostUserId = extension.getInteger("hostUserId");
                // A sex value of 1 maps to 1, and any other value maps to 2. For example, 0 gives
                // 2.
                int sex = UserUtil.getMySex() == 1 ? 1 : 2;
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380007,
                        new String[]{String.valueOf(hostUserId), String.valueOf(sex), "2"});
                break;
        }
    }

    /**
     * Any of the three arguments to onSuccess may be null, as described in relLoad.
     */
    public interface OnQueryMessageListener {
        void onSuccess(List<MessageNote> notes, MessageNote chatedJustOnline, MessageNote greetMessage);

        void onFail();
    }
}
