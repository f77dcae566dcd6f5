/*
 * Collects pending notification entries per category and turns them into alerts. The add methods
 * append an entry to the list kept for that category code and flag the code in curNoticeType.
 * notice() then walks each flagged code and hands that code's list to a per-category case method.
 * The case method picks wording from the string the list reports through getType(): a single
 * entry, several entries with a count prefix, or a summary heading. The notify method decides
 * sound and vibration from the account's settings and quiet hours, then either rings or vibrates
 * directly or posts to the notification bar, so entries must be added before notice() is called.
 */
package com.zennorix.huijiao.service;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.NotificationInRecordPageBean;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.MList;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.badger.BadgeEvent;

import java.util.Calendar;

/**
 * Each instance holds its own flags and account snapshot, but every instance shares one static map
 * of entry lists.
 */
public class NoticeCount {

    private static final String TAG = "NoticeCount";


    public static final int TYPE_TASK_MESSAGE = 40;
    public static final int TYPE_FRIEND_DYNAMIC = 32 ;   //个人动态更新
    public static final int TYPE_MY_DYNAMIC_NOTICE = 31 ;    //我的动态被评论或者被赞
    public static final int TYPE_BE_ATTENTIONED = 64 ;     //我被人关注了
    public static final int TYPE_FRIEND_REQUEST = 21;       //交友请求
    public static final int TYPE_CHAT = 11;              //发信息聊天
    public static final int TYPE_MISS_CALL = 12;            //未接电话
    public static final int TYPE_SYSTEM_MESSAGE = 13 ;     //系统消息
    public static final int TYPE_MOOD_MESSAGE = 140 ;  //小心情

    /**
     * Keyed by category code; a true value makes notice() process that code's list, and the shown
     * code only ever writes true.
     */
    private SparseArray<Boolean> curNoticeType = new SparseArray<Boolean>();   //当前要通知的消息
    /**
     * Static, so entries added through one instance are visible to every other instance and
     * outlive any single notice() pass.
     */
    private static SparseArray<MList> containerMap = new SparseArray<MList>();   //所有消息的集合

    /**
     * These three generic texts are shown instead of sender and content whenever detail display is
     * off or a summary heading is requested.
     */
    private String barTitleString = "寻你：你收到了一条寻你消息";          //状态条提示
    private String titleString = "寻你";                          //通知框提示
    private String contentString = "你收到了来自寻你的消息";        //通知框内容
    /**
     * Read once when the instance is created, so an account change afterwards is not seen by this
     * instance; every settings check below reads this field.
     */
    private Account account = AccountManager.getInstance().getCurrentAccount();
    private AudioManager audioManager;

    /**
     * Recreates the shared map if the static field has been set to null, so callers always get a
     * usable map.
     */
    public static SparseArray<MList> getContainerMap(){
        if(containerMap==null){
            containerMap = new SparseArray<MList>();
        }
        return containerMap;
    }

    /**
     * 获取列表
     */
    private MList getList(int type){
        // Creates and stores an empty list the first time a code is requested, so later adds and
        // notice() never receive null for that code.
        if(getContainerMap().get(type)!=null){
            return getContainerMap().get(type);
        }else{
            getContainerMap().put(type, new MList());
            return getContainerMap().get(type);
        }
    }

    /**
     * Builds a follow entry from the bean: the sender id is narrowed to int, and the content is
     * always the fixed text rather than anything from the bean.
     */
    private void add(int type,NotificationInRecordPageBean notify){
        MessageInfoCount messageInfoCount = new MessageInfoCount();
        messageInfoCount.setType(type);
        messageInfoCount.setTargetUserId((int)notify.getFromUserId());
        messageInfoCount.setName(notify.getFromNickname());
        messageInfoCount.setContent("喜欢了你");
        messageInfoCount.setMsgId(notify.getMsgId());
        curNoticeType.put(type, true);
        getList(type).add(messageInfoCount);
    }

    /**
     * Flags the category before appending, and leaves arg1 and arg2 at their default of 0.
     */
    private void add(int type, int targetuserid, String name,String content,long time,long msgId){
        curNoticeType.put(type, true);
        getList(type).add(new MessageInfoCount(type, targetuserid, name, content,time,msgId));
    }

    /**
     * The count parameter is stored as arg1 and the arg1 parameter as arg2, so readers of these
     * entries must use that swapped mapping.
     */
    private void add(int type, int targetuserid, String name,String content,long time,int count, int arg1,long msgId){
        curNoticeType.put(type, true);
        MessageInfoCount messageInfo = new MessageInfoCount();
        messageInfo.setType(type);
        messageInfo.setTargetUserId(targetuserid);
        messageInfo.setName(name);
        messageInfo.setContent(content);
        messageInfo.setTime(time);
        messageInfo.setArg1(count);
        messageInfo.setArg2(arg1);
        messageInfo.setMsgId(msgId);
        getList(type).add(messageInfo);
    }

    /**
     * 增加交谈消息通知
     */
    public void addChat(int targetuserid,String name,String content,int count,long time,int arg1,long msgId){
        // Given the argument order of add, the count argument ends up in arg1, which caseChat
        // reads as the content kind, and the arg1 argument ends up in arg2, which caseChat sums as
        // a message count.
        add(TYPE_CHAT, targetuserid, name, content, time, count, arg1,msgId);
    }

    /**
     * The sender id is always stored as 0, the targetId goes into arg1 and arg2 into arg2; calls
     * with targetId 8 are dropped and add nothing.
     */
    public void addSystemMessage(String name,String content,int targetId,int arg2,long time,long msgId){
        // For example, targetId 3 is stored as arg1 = 3, while targetId 8 returns without flagging
        // the category.
        if(targetId!=8)
        add(TYPE_SYSTEM_MESSAGE,0, name, content, time, targetId, arg2,msgId);
    }

    /**
     * The headUrl argument is stored in the entry's content field, since this add overload has no
     * separate slot for it.
     */
    public void addMissedCall(int targetuserid, String name, String headUrl,long time,long msgId){
        add(TYPE_MISS_CALL, targetuserid, name, headUrl, time,msgId);
    }

    /**
     * The dynamicid argument becomes arg1 and the type argument becomes arg2; notifyMyDynamic
     * treats arg1 == 1 as a like and arg2 == 1 as a reply.
     */
    public void addMyDynamicNotice(int targetuserid,String name,String headUrl,int dynamicid,int type,long time,long msgId){
        add(TYPE_MY_DYNAMIC_NOTICE, targetuserid, name, headUrl, time, dynamicid, type,msgId);
    }

    /**
     * A null bean is ignored, so the follow category is flagged only when there is an entry to
     * show.
     */
    public void addAttentionNotify(NotificationInRecordPageBean notify){
        if(notify!=null)
        add(TYPE_BE_ATTENTIONED,notify);
    }

    /**
     * Returns false only while the do-not-disturb window is enabled and the current hour falls
     * inside it; otherwise sound and vibration stay allowed.
     */
    private boolean isFreeTime(){
        boolean isFree=true;
        if(account.isOpenNotDisturbTime()){
            int start=account.getStartHour();
            int end=account.getEndHour();
            int cur= Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The window runs from start up to but not including end. With start 22 and end 7 it
            // wraps past midnight: hours 23 and 6 are quiet, hour 7 is free. With start 9 and end
            // 18, hour 12 is quiet. When start equals end, both tests fail and every hour is free.
            if((start>end&&(cur>=start||cur<end))||(start!=end&&(start<end&&(cur>=start&&cur<end)))){
                isFree=false;
            }
        }
        return isFree;
    }

    /**
     * Processes every flagged category in SparseArray index order, which is ascending key order,
     * and skips codes whose list is empty.
     */
    public void notice(){
        LogUtil.i("NoticeCount notice 消息提醒处理---------");
        // The audio service is only fetched here, so getAudioManager() returns null until notice()
        // has run at least once.
        audioManager        = (AudioManager) BLHJApplication.app.getSystemService(Context.AUDIO_SERVICE);
        for(int i=0;i<curNoticeType.size();i++){
            Boolean value=curNoticeType.valueAt(i) ;
            if(value!=null&&value){
                int key=curNoticeType.keyAt(i);
                MList list=getList(key);
                if(list!=null&&list.size()>0){
                    noticeMsg(list);
                }
            }
        }
    }

    /**
     * Returns null before the first notice() call.
     */
    public AudioManager getAudioManager(){
        return audioManager;
    }

    /**
     * Only called with a non-empty list, so the last-index read is in range; it dispatches on the
     * newest entry's type, which matches the list's key because each add method stores the entry
     * under its own type.
     */
    private void noticeMsg(MList list){
        MessageInfoCount latestInfo = list.get(list.size()-1);
        if(latestInfo!=null){
            switch (latestInfo.getType()) {
                case TYPE_CHAT:
                    caseChat(list);
                    break;
                case TYPE_FRIEND_REQUEST:
                    caseRequestFriend(list);
                    break;
                case TYPE_MISS_CALL:
                    caseMissedCall(list);
                    break;
                case TYPE_MY_DYNAMIC_NOTICE:
                    caseDynamicNotice(list);
                    break;
                case TYPE_BE_ATTENTIONED:
                    caseBeAttention(list);
                    break;
                case TYPE_SYSTEM_MESSAGE:
                    caseSystemMessage(list);
                    break;
                case TYPE_TASK_MESSAGE:
                    caseTaskMesg(list);
                    break;
                case TYPE_MOOD_MESSAGE:
                    caseMood(list);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Follows the same three-way split as the other case methods, keyed on getType(): "NORMAL",
     * then "NORMAL_MULT", then anything else.
     */
    private boolean caseMood(MList list) {
        if(isAppNotifyEnable()) {
            // The first two branches pass the newest entry; the remaining branch passes null
            // together with a non-empty heading, so notifyMood takes its generic path.
            if(list.getType().equals("NORMAL")) {
                notifyMood(list.get(list.size()-1),"", "");
            } else if(list.getType().equals("NORMAL_MULT")){
                notifyMood(list.get(list.size()-1),"[" + list.size() + "条]", "");
            } else {
                notifyMood(null,"", "小心情");
            }
        }
        return true;
    }

    /**
     * Unlike the other notify methods, this one reads barTitle and moodKey, which only the
     * seven-argument MessageInfoCount constructor sets.
     */
    private void notifyMood(MessageInfoCount messageInfo, String count, String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        // Sound and vibration start off and are switched on only outside quiet hours, and then
        // only for settings the account enables.
        if(isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        // When isBackRun2() returns false the alert is limited to sound and vibration, and nothing
        // is posted to the bar.
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            // A non-empty heading means a summary was requested, so the generic texts are posted
            // with msgId -100.
            if(!TextUtils.isEmpty(completeHead)){
                notify2bar(barTitleString, titleString, contentString, TYPE_MOOD_MESSAGE, tmpIsSound, tmpIsVibrate,-100);
            }else{
                if(messageInfo != null){
                    // Each empty field falls back to a fixed text, so the notification never shows
                    // a blank title or body.
                    String messageInfoBartitle = TextUtils.isEmpty(messageInfo.barTitle) ? "小心情" : messageInfo.barTitle;
                    String messageInfoTitle = TextUtils.isEmpty(messageInfo.name) ? "小心情" : messageInfo.name;
                    String messageInfoContent = TextUtils.isEmpty(messageInfo.content) ? "你收到一个小心情，快打电话给TA温暖的陪伴吧" : messageInfo.content;
                    if(isAppDetailEnable()){
                        if(!TextUtils.isEmpty(count)) {
                            messageInfoContent = count + messageInfoContent;
                        }
                        NoticeCenter.notifyMood(messageInfo.targetUserId, messageInfo.moodKey, messageInfoBartitle ,messageInfoTitle , messageInfoContent, tmpIsSound, tmpIsVibrate, TYPE_MOOD_MESSAGE);
                    }else{

                        NoticeCenter.notifyMood(messageInfo.targetUserId, messageInfo.moodKey, barTitleString ,titleString , contentString, tmpIsSound, tmpIsVibrate, TYPE_MOOD_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * Rewrites the newest entry in place before notifying, so later readers of the shared list see
     * the changed content and a target id of 0.
     */
    private boolean caseSystemMessage(MList list){
        if(isAppNotifyEnable()){
            MessageInfoCount messageInfo = list.get(list.size()-1);
            // arg2 holds the value given as arg2 to addSystemMessage; the value 1 only clears the
            // target id.
            switch(messageInfo.getArg2()){
                case 1:                  //内部消息
                    messageInfo.targetUserId = 0 ;
                    break;
                default:
                    // When arg1 is 8, the content is parsed as JSON and replaced by its "text"
                    // field; a parse failure is printed and the original content is kept.
                    if(messageInfo.getArg1()==8){
                        try {
                            JSONObject json = JSONObject.parseObject(messageInfo.content);
                            if(json!=null){
                                messageInfo.content = json.getString("text");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    messageInfo.targetUserId = 0 ;
                    break;
            }
            // "[n条]" prefixes the body with the list size; for example, a list of 4 gives "[4条]".
            if(list.getType().equals("NORMAL")) {
                notifySystemMessage(messageInfo,"", "");
            } else if(list.getType().equals("NORMAL_MULT")){
                notifySystemMessage(messageInfo,"[" + list.size() + "条]", "");
            } else {
                notifySystemMessage(messageInfo,"", "系统消息");
            }
        }
        return true;
    }



    /**
     * Works on the newest entry and changes its name and content in place according to the sender
     * id and the content kind stored in arg1.
     */
    private boolean caseChat(MList list){
        if(isAppNotifyEnable()) {
            MessageInfoCount messageInfo = list.get(list.size()-1);
            // A sender id of 0 replaces the display name with the system-message label.
            if(messageInfo.targetUserId == 0){             //系统信息
                messageInfo.setName("系统消息");
            }else{
                if(FriendManager.getInstance().isMyFriend(messageInfo.targetUserId)){
                }else{
                }
            }
            // arg1 here is the count argument given to addChat: 2 or 3 shows the image
            // placeholder, 10 shows the feed placeholder and 14 shows the voice placeholder; any
            // other value keeps the original text.
            if(messageInfo.getArg1() == 3||messageInfo.getArg1() == 2){
                messageInfo.content = "[图片]" ;
            }else if(messageInfo.getArg1() == 10){
                messageInfo.content = "[动态消息]" ;
            }else if(messageInfo.getArg1() == 14){
                messageInfo.content = "[语音]" ;
            }

            if(list.getType().equals("NORMAL")) {
                notifyChat(messageInfo,"", "");
            } else if(list.getType().equals("NORMAL_MULT")){
                // Adds up arg2 across all entries and uses that total only if it exceeds the list
                // size. For example, arg2 values 2, 1 and 4 give 7, so "[7条]" is shown; if all are
                // 0, the total 0 is not above 3 and "[3条]" is shown.
                int count = 0 ;
                for (MessageInfoCount messageInfoCount : list) {
                    if(messageInfoCount!=null){
                        count = count + messageInfoCount.getArg2();
                    }
                }
                if(count>list.size()){
                    notifyChat(messageInfo, "[" + count + "条]", "");
                }else{
                    notifyChat(messageInfo,"[" + list.size() + "条]", "");
                }
            } else {
                // The summary line uses the same total-versus-size rule, with the person count
                // from getPersonCount() in front.
                int count = 0 ;
                for (MessageInfoCount messageInfoCount : list) {
                    if(messageInfoCount!=null){
                        count = count + messageInfoCount.getArg2();
                    }
                }
                if(count>list.size()){
                    notifyChat(messageInfo,"", list.getPersonCount()+"个联系人发来了"+count+"条消息");
                }else{
                    notifyChat(messageInfo,"", list.getPersonCount()+"个联系人发来了"+list.size()+"条消息");
                }
            }
        }
        return true;
    }

    /**
     * The single-entry branch reads the first entry and the multiple-entry branch reads the last;
     * for a one-entry list these are the same entry.
     */
    private boolean caseTaskMesg(MList list){
        if(isAppNotifyEnable()) {
            if(list.getType().equals("NORMAL")){
                notifyTaskMessage(list.get(0), "", "");
            }else if(list.getType().equals("NORMAL_MULT")){
                notifyTaskMessage(list.get(list.size()-1), "["+list.size()+"条]", "");
            }else{
                notifyTaskMessage(null, "", "任务消息");
            }
        }
        return true;
    }

    /**
     * notifyBeAttentioned dereferences its entry without a null check, so every branch here passes
     * a real entry; any type other than "NORMAL" gets a count prefix.
     */
    private boolean caseBeAttention(MList list){
        if(isAppNotifyEnable()) {
            if(list.getType().equals("NORMAL")){
                notifyBeAttentioned(list.get(0), "", "");
            }else if(list.getType().equals("NORMAL_MULT")){
                notifyBeAttentioned(list.get(list.size()-1), "["+list.size()+"条]", "");
            }else{
                notifyBeAttentioned(list.get(list.size()-1), "["+list.size()+"条]", "");
            }
        }
        return true;
    }

    /**
     * Every type other than "NORMAL" and "NORMAL_MULT" passes null with a heading, which
     * notifyFriendRequest handles before it touches the entry.
     */
    private boolean caseRequestFriend(MList list) {
        if(isAppNotifyEnable()) {
            if(list.getType().equals("NORMAL")){
                notifyFriendRequest(list.get(0), "", "");
            }else if(list.getType().equals("NORMAL_MULT")){
                notifyFriendRequest(list.get(list.size()-1), "["+list.size()+"条]", "");
            }else{
                notifyFriendRequest(null, "", "好友申请");
            }
        }
        return true;
    }

    /**
     * Uses the same split as caseRequestFriend; the summary branch depends on notifyMissCall
     * checking the heading before the entry.
     */
    private boolean caseMissedCall(MList list) {
        if(isAppNotifyEnable()) {
            if(list.getType().equals("NORMAL")){
                notifyMissCall(list.get(0), "", "");
            }else if(list.getType().equals("NORMAL_MULT")){
                notifyMissCall(list.get(list.size()-1), "["+list.size()+"条]", "");
            }else{
                notifyMissCall(null, "", "未接来电");
            }
        }
        return true;
    }

    /**
     * Both the stored "ACCOUNT_EXIST" flag, which defaults to false, and the account's
     * message-notification switch must be true; otherwise every case method does nothing.
     */
    private boolean isAppNotifyEnable(){
        boolean isExit = ContextUtil.getBooleanConfig("ACCOUNT_EXIST", false);
        boolean isEnable = account.isNotifyMessage();
        if(isExit && isEnable){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Detail is shown only when the account setting is exactly 1; any other value hides names and
     * content behind the generic texts.
     */
    private boolean isAppDetailEnable(){
        return account.isNotifyOfDetailMessage() == 1?true:false;
    }

    /**
     * The summary branch passes null, and notifyMyDynamic only reads the entry when the heading is
     * empty.
     */
    private boolean caseDynamicNotice(MList list){
        if(isAppNotifyEnable()) {
            if(list.getType().equals("NORMAL")){
                notifyMyDynamic(list.get(0), "", "");
            }else if(list.getType().equals("NORMAL_MULT")){
                notifyMyDynamic(list.get(list.size()-1), "["+list.size()+"条]", "");
            }else{
                notifyMyDynamic(null, "", "动态评论");
            }
        }
        return true;
    }


    /**
     * Acts only while isBackRun2() returns false, so calling it in the other state has no effect.
     */
    public void notifyOut(boolean tmpIsSound,boolean tmpIsVibrate){
        if(!BLHJApplication.app.isBackRun2()){
            if(tmpIsVibrate){
                Vibrator vibrator = (Vibrator) BLHJApplication.app.getSystemService(Context.VIBRATOR_SERVICE);
                // Android vibration patterns start with a delay and then alternate on and off
                // times: wait 50 ms, vibrate 100, pause 100, vibrate 200, about 450 ms in all; the
                // -1 means the pattern plays once.
                long pattern[] = {50, 100, 100, 200};
                if(vibrator != null){
                    vibrator.vibrate(pattern, -1);
                }
            }
            if(tmpIsSound){
                MessageExecutor.getInstance().playNotifyRing();
            }
        }
    }

    /**
     * Sound and vibration also need the account's own switch for notices about its posts, on top
     * of quiet hours.
     */
    private void notifyMyDynamic(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isNotifyMyDynamic()&&isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            if(!TextUtils.isEmpty(completeHead)) {
                // A like is detected through arg1 == 1 (the dynamicid argument) before a reply
                // through arg2 == 1, so an entry with both values set is shown as a like.
                notify2bar(barTitleString, titleString, contentString, TYPE_MY_DYNAMIC_NOTICE, tmpIsSound, tmpIsVibrate,-100);
            }else if(messageInfo!=null&&count!=null){
            if(isAppDetailEnable()){
            if(messageInfo.arg1==1){
                String head = messageInfo.name + " 赞了你的动态" ;
                String headtow = messageInfo.name;
                String content = count +"赞了你的动态";
                notify2bar(head, headtow, content, TYPE_MY_DYNAMIC_NOTICE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            }else if(messageInfo.arg2==1){
                String head = messageInfo.name + " 回复了你的评论" ;
                String headtow = messageInfo.name + " 回复了你的评论" ;
                String content = count + messageInfo.content;
                notify2bar(head, headtow, content, TYPE_MY_DYNAMIC_NOTICE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            }else{
                String head = messageInfo.name + " 评论了你的动态" ;
                String headtow = messageInfo.name + " 评论了你的动态" ;
                String content = count + messageInfo.content;
                notify2bar(head, headtow, content, TYPE_MY_DYNAMIC_NOTICE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            }
            }else{
                // With detail off, the count prefix goes in front of the generic title rather than
                // in front of the body.
                notify2bar(barTitleString, count+titleString, contentString, TYPE_MY_DYNAMIC_NOTICE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            }
            }
        }
    }

    /**
     * Sound and vibration are gated by the stranger-message setting, not a setting specific to
     * follows.
     */
    private void notifyBeAttentioned(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isNotifyStrangerMessage()&&isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            // These strings are built before the heading check because every branch below,
            // including the summary branch, needs the entry's msgId.
            String head = messageInfo.getName() + "喜欢了你" ;
            String headtow = messageInfo.getName() ;
            String content = "喜欢了你" ;
            if (!TextUtils.isEmpty(completeHead)) {
                notify2bar(barTitleString, titleString, contentString, TYPE_BE_ATTENTIONED, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            } else {
                if(isAppDetailEnable()){
                    notify2bar(head, headtow, TextUtils.isEmpty(count) ? content : (count + content), TYPE_BE_ATTENTIONED, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }else{
                    commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }
            }
        }
    }

    /**
     * Always posts under the friend-feed category code, whichever kind of message called it, so
     * all hidden-detail notifications share that code.
     */
    private void commonHideBarTitleDetail(String barTitle, String title, String content, boolean isSound, boolean isVibrate,long msgId) {
        notify2bar(barTitle, title, content, TYPE_FRIEND_DYNAMIC, isSound, isVibrate,msgId);
    }

    /**
     * Same flow as notifyBeAttentioned, but gated on the friend-feed setting and guarded against a
     * null entry.
     */
    private void notifyFriendDynamic(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isNotifyFriendDynamic()&&isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            if(messageInfo!=null){
                String head = messageInfo.getName() + " 发布了新动态" ;
                String headtow = messageInfo.getName() ;
                String content = "发布了新动态" ;
                if (!TextUtils.isEmpty(completeHead)) {
                    notify2bar(barTitleString, titleString, contentString, TYPE_FRIEND_DYNAMIC, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                } else {
                    if(isAppDetailEnable()){
                        notify2bar(head, headtow, TextUtils.isEmpty(count) ? content : (count + content), TYPE_FRIEND_DYNAMIC, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                    }else{
                        commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                    }
                }
            }
        }
    }

    /**
     * A null entry makes this method a no-op; it takes no sound or vibration step and posts no
     * badge update.
     */
    private void notifyChat(MessageInfoCount messageInfo,String count, String completeHead){
        if(messageInfo!=null){
            boolean tmpIsSound=false;
            boolean tmpIsVibrate=false;
            // Sound and vibration are cleared when the sender is muted, and also when the sender
            // is not a friend and stranger messages are switched off.
            if(isFreeTime()){
                if(account.isSoundEnable()){
                    tmpIsSound=true;
                }
                if(account.isVibrateEnable()){
                    tmpIsVibrate=true;
                }
                // Per-sender muting is looked up through MessageManager using the sender id.
                if(!isNotifyUserMessage(messageInfo.getTargetUserId())){
                    tmpIsSound=false;
                    tmpIsVibrate=false;
                }
                if(FriendManager.getInstance().isMyFriend(messageInfo.getTargetUserId())){
                }else{
                    if(isNotifyStrangerMessage()){
                    }else{
                        tmpIsSound=false;
                        tmpIsVibrate=false;
                    }
                }
            }
            if(!BLHJApplication.app.isBackRun2()){
                notifyOut(tmpIsSound, tmpIsVibrate);
            }else{
                String barTitle = messageInfo.getName()  +": "+ messageInfo.getContent();
                String title =  messageInfo.getName() + ":";
                String content =  messageInfo.getContent() ;
                // The sender id is used as the notification category, so each sender gets their
                // own category code.
                int type = messageInfo.getTargetUserId() ;
                LogUtil.d(TAG,"notifyChat time = " + messageInfo.getTime()   +" , systime = " + System.currentTimeMillis()+", "+(System.currentTimeMillis() - messageInfo.getTime()));
                // The badge event is posted for every chat entry that reaches this branch, even
                // one too old to appear in the bar.
                EventBusHelper.post(new BadgeEvent());
                // Only entries whose timestamp is at most 5000 ms old are posted. For example, a
                // message 3000 ms old is shown, but one 6000 ms old only updates the badge.
                if(System.currentTimeMillis() - messageInfo.getTime()<=5*1000){
                    // When a summary heading is given and detail is off, the heading becomes the
                    // body; when detail is on, the code falls through and posts the sender's own
                    // line with no count prefix.
                    if(!TextUtils.isEmpty(completeHead)) {
                        if(!isAppDetailEnable()){
                            notify2bar(barTitleString, titleString, completeHead, type, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                            return;
                        }
                    }else{
                        if(!isAppDetailEnable()){
                            notify2bar(barTitleString, titleString, count + contentString, type, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                            return;
                        }else{
                            // With detail on, the count prefix is added to the body only; the bar
                            // title and the title keep the unprefixed text.
                            if(!TextUtils.isEmpty(count)){
                                content = count + content;
                            }
                        }
                    }
                    notify2bar(barTitle, title, content, type, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }
            }
        }
    }

    /**
     * A summary heading posts the generic texts with msgId -100; otherwise the entry must be
     * non-null for anything to be posted.
     */
    private void notifyMissCall(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            String head = "未接来电";
            String tow = "未接来电";
            if (!TextUtils.isEmpty(completeHead)) {
                notify2bar(barTitleString, titleString, contentString, TYPE_MISS_CALL, tmpIsSound, tmpIsVibrate,-100);
            } else if(messageInfo!=null){
                if(isAppDetailEnable()){
                    // The body is built from the fixed missed-call text before head is reassigned
                    // to the sender text, so the body never contains the sender's name.
                    String content = TextUtils.isEmpty(count) ? head : (count + head);
                    head = messageInfo.getName() + "的未接来电" ;
                    tow = messageInfo.getName() ;
                    notify2bar(head, tow, content, TYPE_MISS_CALL, tmpIsSound, tmpIsVibrate, messageInfo.getMsgId());
                }else{
                    commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }
            }
        }
    }

    /**
     * Follows the same structure as notifyMissCall, using friend-request wording and the
     * friend-request category code.
     */
    private void notifyFriendRequest(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            String head = "申请添加你为好友";
            String tow = "申请添加你为好友";
            if (!TextUtils.isEmpty(completeHead)) {
                notify2bar(barTitleString, titleString, contentString, TYPE_FRIEND_REQUEST, tmpIsSound, tmpIsVibrate,-100);
            } else if(messageInfo!=null){
                if(isAppDetailEnable()){
                    // This line has to run before the reassignment on the next line, because it
                    // reads head's fixed text; moving it below would put the sender line into the
                    // body.
                    String content = TextUtils.isEmpty(count) ? head : (count + head);
                    head = messageInfo.getName() + "申请加你为好友" ;
                    tow = messageInfo.getName() ;
                    notify2bar(head, tow, content, TYPE_FRIEND_REQUEST, tmpIsSound, tmpIsVibrate, messageInfo.getMsgId());
                }else{
                    commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }
            }
        }
    }

    /**
     * The entry is dereferenced before the heading check, so even a summary request needs a
     * non-null entry, which caseSystemMessage always supplies.
     */
    private void notifySystemMessage(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            // The bar title puts the fixed team label in front of the content, and the
            // notification title uses the entry's name.
            String head = "寻你团队"+messageInfo.content;
            String head2 = messageInfo.name ;
            String content = messageInfo.content ;
            if (!TextUtils.isEmpty(completeHead)) {
                notify2bar(barTitleString, titleString, contentString, TYPE_SYSTEM_MESSAGE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
            } else {
                if(isAppDetailEnable()){
                    notify2bar(head, head2, TextUtils.isEmpty(count) ? content : (count + content), TYPE_SYSTEM_MESSAGE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }else{
                    commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                }
            }
        }
    }

    /**
     * The summary path posts with msgId -100; the detail path needs a non-null entry and builds
     * its bar title from the task prefix, the name and the content.
     */
    private void notifyTaskMessage(MessageInfoCount messageInfo,String count,String completeHead){
        boolean tmpIsSound=false;
        boolean tmpIsVibrate=false;
        if(isFreeTime()){
            if(account.isSoundEnable()){
                tmpIsSound=true;
            }
            if(account.isVibrateEnable()){
                tmpIsVibrate=true;
            }
        }
        if(!BLHJApplication.app.isBackRun2()){
            notifyOut(tmpIsSound, tmpIsVibrate);
        }else{
            if(!TextUtils.isEmpty(completeHead)){
                notify2bar(barTitleString, titleString, contentString, TYPE_TASK_MESSAGE, tmpIsSound, tmpIsVibrate,-100);
            }else{
                if(messageInfo!=null){
                    String head = "任务中心更新了: "+ messageInfo.name  + messageInfo.content;
                    String head2 = messageInfo.name ;
                    String content = messageInfo.content ;
                    if(isAppDetailEnable()){
                        notify2bar(head, head2, TextUtils.isEmpty(count) ? content : (count + content), TYPE_TASK_MESSAGE, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                    }else{
                        commonHideBarTitleDetail(barTitleString, titleString, count+contentString, tmpIsSound, tmpIsVibrate,messageInfo.getMsgId());
                    }
                }
            }
        }
    }

    /**
     * The single exit to the notification bar for every notify method: it logs the texts, gives
     * notifyOut a chance to ring or vibrate, then hands off to NotificationManage.
     */
    private void notify2bar(String headTitle, String title, String content, int category, boolean tmpIsSound, boolean tmpIsVibrate,long msgId){
        LogUtil.i("NoticeCount "+ "通知栏中添加通知 "+headTitle+"/"+title+"/"+content+"/"+tmpIsSound+"/"+tmpIsVibrate+"/"+category);
        notifyOut(tmpIsSound, tmpIsVibrate);
        // This instance is passed along with the category, so NotificationManage can call back
        // into it, for example through getAccount() or getAudioManager().
        NotificationManage.getManager().notify(this, category, headTitle, title, content, tmpIsSound, tmpIsVibrate,msgId);
    }

    /**
     * Returns the account snapshot taken when the instance was created, which may be null.
     */
    public Account getAccount(){
        return account;
    }

    /**
     * 消息震动是否开启
     */
    public boolean isNotifyVitabe(){
        // Falls back to true when AccountManager does not accept the account as valid, so
        // vibration defaults to on.
        if (AccountManager.getInstance().isValidAccount(account)) {
            return account.isVibrateEnable();
        }else{
            return true;
        }
    }

    /**
     * 消息提示音是否开启
     */
    public boolean isNotifyBySound(){
        // A missing account defaults to sound on; the same default-true rule applies to the three
        // private setting checks below.
        if(account!=null){
            return account.isSoundEnable();
        }
        return true;
    }

    private boolean isNotifyMyDynamic(){
        if(account!=null){
            return account.isNotifyMyDynamicNotice();
        }
        return true;
    }

    private boolean isNotifyFriendDynamic(){
        if(account!=null){
            return account.isNotifyFriendDynamic();
        }
        return true;
    }
    /**
     * Shared by chat, follow and friend-feed notifications, and it decides sound and vibration for
     * senders who are not friends.
     */
    private boolean isNotifyStrangerMessage(){
        if(account!=null){
            return account.isNotifyOfStrangerMessage();
        }
        return true;
    }

    /**
     * Delegates entirely to MessageManager, which holds the per-sender mute state.
     */
    private boolean isNotifyUserMessage(int targetUserId){
        return MessageManager.getInstance().isNotifyMessageFromUser(targetUserId);
    }

    /**
     * Cancels the notification with this integer id and no tag; because chat notifications use the
     * sender id as their category, passing a sender id targets that sender's chat notification.
     */
    public void cancelNotification(int category) {
        NotificationManager notManager=(NotificationManager) BLHJApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notManager.cancel(category);
    }

    /**
     * A non-static inner class, so every entry keeps a reference to the NoticeCount that built it.
     * type, arg1 and arg2 carry different meanings per category, as described at the add methods.
     */
    public class MessageInfoCount{
        private String lid ;
        private String headUrl ;
        private int targetUserId;
        private String name ;
        private String content ;
        private int type  ;
        private int count ;
        private int arg1 ;
        private int arg2 ;
        private long time ;
        private long msgId;
        private String moodKey;
        private String barTitle;

        public  MessageInfoCount(int type, int targetuserid, String name,String content,long time,long msgId){
            this.type = type ;
            this.targetUserId = targetuserid ;
            this.name = name ;
            this.content = content ;
            this.time = time ;
            this.msgId = msgId;
        }

        /**
         * The title argument is stored as name; this is the only constructor that fills moodKey
         * and barTitle, which notifyMood reads.
         */
        public MessageInfoCount(int type, int targetUserId, String barTitle, String title, String content, String moodKey,long msgId) {
            this.type = type;
            this.targetUserId = targetUserId;
            this.name = title;
            this.content = content;
            this.moodKey = moodKey;
            this.barTitle = barTitle;
            this.msgId = msgId;
        }

        /**
         * Used by the add overloads that fill fields through setters, leaving unset numbers at 0
         * and unset strings at null.
         */
        public  MessageInfoCount(){}

        public void setTargetUserId(int targetUserId) {
            this.targetUserId = targetUserId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setArg1(int arg1) {
            this.arg1 = arg1;
        }

        public void setArg2(int arg2) {
            this.arg2 = arg2;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getTargetUserId() {
            return targetUserId;
        }

        public long getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public int getArg1() {
            return arg1;
        }

        public int getArg2() {
            return arg2;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }
    }
}
