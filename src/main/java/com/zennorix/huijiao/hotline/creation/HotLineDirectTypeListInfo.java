/*
 * Serializable holder for two lists of live-room direct types, one for video rooms and one for
 * hotline rooms, exposed through plain getters and setters with no copying or validation. Either
 * list may be null until it is set.
 */
package com.zennorix.huijiao.hotline.creation;

import android.support.annotation.Keep;

import com.zennorix.huijiao.hotline.bean.HotlineDirectType;

import java.io.Serializable;
import java.util.List;

/**
 * 创建语音房房间类型信息
 **/
@Keep
public class HotLineDirectTypeListInfo implements Serializable {
    private List<HotlineDirectType> videoDirectTypeList;  // 视频直播直播类型
    private List<HotlineDirectType> hotlineDirectTypeList;  // 热线直播直播类型

    public List<HotlineDirectType> getVideoDirectTypeList() {
        return videoDirectTypeList;
    }

    public void setVideoDirectTypeList(List<HotlineDirectType> videoDirectTypeList) {
        this.videoDirectTypeList = videoDirectTypeList;
    }

    public List<HotlineDirectType> getHotlineDirectTypeList() {
        return hotlineDirectTypeList;
    }

    public void setHotlineDirectTypeList(List<HotlineDirectType> hotlineDirectTypeList) {
        this.hotlineDirectTypeList = hotlineDirectTypeList;
    }
}
