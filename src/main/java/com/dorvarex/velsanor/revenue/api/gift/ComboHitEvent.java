/*
 * Carries one gift combo-hit update as a SlyMessage. It holds the prop id, count, channel, sender
 * and receiver ids and nicknames, target users, combo count, finish flag, price, coin, and the
 * prop's display URL, name and extra data. All fields are public and mutable, so whoever publishes
 * the event fills them in directly. toString formats the fields for logging.
 */
package com.dorvarex.velsanor.revenue.api.gift;

import com.dorvarex.velsanor.framework.util.DontProguardClass;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.athena.core.sly.SlyMessage;

@DontProguardClass
public class ComboHitEvent implements SlyMessage {
    public int propsId;
    public int count;
    public int usedChannel;
    public long senderuid;
    public String sendernickname;
    public long recveruid;
    public String recvernickname;
    public long realRecveruid;
    public String realRecvernickname;
    /**
     * Starts as an empty list, so callers can add targets without a null check unless the field is
     * reassigned.
     */
    public List<SendGiftParamV2.TargetUser> targetUsers = new ArrayList<>();
    public long comboHits;
    public boolean isFinish;
    public int type;

    public long price;
    public long coin;

    public String propsUrl;
    public String propsName;
    public String expend;
    public JSONObject desc;

    public boolean startSendGift;

    /**
     * String fields are printed in single quotes, so a null prints as 'null'. desc is printed
     * using JSONObject's own toString. startSendGift is the only field not printed.
     */
    @Override
    public String toString() {
        return "ComboHitEvent{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", usedChannel=" + usedChannel +
                ", senderuid=" + senderuid +
                ", sendernickname='" + sendernickname + '\'' +
                ", recveruid=" + recveruid +
                ", recvernickname='" + recvernickname + '\'' +
                ", realRecveruid=" + realRecveruid +
                ", realRecvernickname='" + realRecvernickname + '\'' +
                ", comboHits=" + comboHits +
                ", isFinish=" + isFinish +
                ", type=" + type +
                ", price=" + price +
                ", coin=" + coin +
                ", targetUsers=" + targetUsers +
                ", propsUrl='" + propsUrl + '\'' +
                ", propsName='" + propsName + '\'' +
                ", expend='" + expend + '\'' +
                ", desc=" + desc +
                '}';
    }
}
