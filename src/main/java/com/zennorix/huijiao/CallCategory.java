/*
 * Lists the call and live modes the app can be in, with static helpers that read the current mode
 * from BLHJApplication.app. HOTLINE and the three video-live modes form the live group, and every
 * other mode except NONE forms the chat group. isAudioUsing combines both checks, so it shows a
 * toast naming the active mode and returns true whenever any mode other than NONE is set.
 */
package com.zennorix.huijiao;

import com.zennorix.huijiao.utils.ToastUtil;

public enum CallCategory {
    NONE,
    DIRECT,
    RANDOM,
    DISCUSS,
    ROOM,
    HOTLINE,
    HOSTVIDEOLIVE,
    GUESTVIDEOLIVE,
    MEVIDEOLIVE,
    ;



    public static boolean inLiveCategory() {
        CallCategory callCategory = BLHJApplication.app.getCallCategory();
        return callCategory == HOTLINE || callCategory == HOSTVIDEOLIVE || callCategory == GUESTVIDEOLIVE || callCategory == MEVIDEOLIVE;
    }

    public static boolean inChatCategory(){
        CallCategory callCategory = BLHJApplication.app.getCallCategory();
        return !inLiveCategory() && callCategory != NONE ;
    }

    /**
     * NONE and DISCUSS have no case and return null; for DISCUSS, isAudioUsing's chat branch falls
     * back to the DIRECT label.
     */
    public static String getCurrentCategoryText(){
        String text = null;
        switch (BLHJApplication.app.getCallCategory()){
            case DIRECT:
                text = "呼叫";
                break;
            case RANDOM:
            case ROOM:
                text = "随机聊";
                break;
            case HOTLINE:
                text = "语音房";
                break;
            case HOSTVIDEOLIVE:
            case GUESTVIDEOLIVE:
            case MEVIDEOLIVE:
                text = "视频房";
                break;
        }
        return text;
    }

    public static boolean isAudioUsing(){
        if(inLiveCategory()){
            ToastUtil.showToast(String.format("请先结束或退出当前%s",getCurrentCategoryText()));
            return true;
        }else if(inChatCategory()){
            String text = getCurrentCategoryText();
            ToastUtil.showToast(String.format("请先结束或退出当前%s",text != null ? text : "呼叫"));
            return true;
        }
        return false;
    }
}
