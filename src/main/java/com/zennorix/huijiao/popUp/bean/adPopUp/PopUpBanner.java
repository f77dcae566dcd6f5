/*
 * A serializable data holder for a pop-up banner, kept from code shrinking by @Keep and printed as
 * JSON by toString.
 */
package com.zennorix.huijiao.popUp.bean.adPopUp;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

@Keep
public class PopUpBanner implements Serializable {
    public long id;
    public String remark;
    public String page;
    public long endTime;
    public int type;
    public String targetUrl;
    public int width = -1;//图片弹窗 经过处理 宽度比例
    public int height = -1;//图片弹窗 经过处理 高度比例
    public int showMode;
    public int outsideDismiss = 1;//图片弹窗 点击外部空白区域是否关闭 //1 关闭 0不关闭

    public boolean hasShow = false;//前端实体，是否已经弹过该广告

    @Override
    public String toString() {
        // fastjson writes the public fields, including hasShow, so the output carries client-side
        // state as well as the banner data.
        return JSON.toJSONString(this);
    }
}
