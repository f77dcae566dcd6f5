/*
 * Setters a purse screen implements to receive display values: balance, payment URLs, recharge
 * options, score with its visibility, and messages.
 */
package com.zennorix.huijiao.purse.view;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;

import java.util.ArrayList;

public interface IMyPurseView {
    void setPurseCoinsAmount(long amount);

    void setAliPayUrl(String url);
    void setWeChatPayUrl(String url);

    void setPayList(ArrayList<PurseIconAmount> payList);

    void setScore(long score,boolean visible);

    void showMessage(String msg);
}
