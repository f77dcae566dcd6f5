/*
 * Plain data holder for one gift combo: whether the combo has ended, which hit this is, and the
 * time between two hits, with toString giving a one-line form for logs.
 */
package com.yy.mobile.framework.revenuesdk.gift.bean;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

/**
 * @ClassName:        GiftComboInfo
 * @Description:      连击信息
 *
 */
@DontProguardClass
public class GiftComboInfo {

    // 是否终结
    public boolean isFinishCombo;

    // 第几次连击
    public long comboHits;

    // 两次连击之间的时间差
    public long intervalTime;

    @Override
    public String toString() {
        return "GiftComboInfo{" +
                "isFinishCombo=" + isFinishCombo +
                ", comboHits=" + comboHits +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
