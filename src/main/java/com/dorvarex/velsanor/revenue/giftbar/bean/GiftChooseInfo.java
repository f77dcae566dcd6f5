/*
 * Mutable holder that pairs a GiftInfo with its position and an isClick flag. The single
 * constructor sets all three fields, and none of them are checked.
 */
package com.dorvarex.velsanor.revenue.giftbar.bean;

import com.dorvarex.velsanor.framework.util.DontProguardClass;
import com.lorranex.turnover.gift.bean.GiftInfo;

@DontProguardClass
public class GiftChooseInfo {
    public int position;
    public GiftInfo giftInfo;
    public boolean isClick;

    public GiftChooseInfo(int position, GiftInfo giftInfo, boolean isClick) {
        this.position = position;
        this.giftInfo = giftInfo;
        this.isClick = isClick;
    }

}
