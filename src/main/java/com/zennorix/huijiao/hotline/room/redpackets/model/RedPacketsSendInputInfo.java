/*
 * Serializable holder for the count, amount and text that a sender enters for a red packet, with
 * toJsonString handing the whole object to JsonUtil.
 */
package com.zennorix.huijiao.hotline.room.redpackets.model;

import android.support.annotation.Keep;

import com.zennorix.huijiao.utils.JsonUtil;

import java.io.Serializable;

@Keep
public class RedPacketsSendInputInfo implements Serializable {
    private int packetsNum;
    private int packetsMoney;
    private String packetsText;

    public int getPacketsNum() {
        return packetsNum;
    }

    public void setPacketsNum(int packetsNum) {
        this.packetsNum = packetsNum;
    }

    public int getPacketsMoney() {
        return packetsMoney;
    }

    public void setPacketsMoney(int packetsMoney) {
        this.packetsMoney = packetsMoney;
    }

    public String getPacketsText() {
        return packetsText;
    }

    public void setPacketsText(String packetsText) {
        this.packetsText = packetsText;
    }

    /**
     * The output comes from JsonUtil and reflects the current field values at the time of the
     * call.
     */
    public String toJsonString() {
        return JsonUtil.toJsonString(this);
    }
}
