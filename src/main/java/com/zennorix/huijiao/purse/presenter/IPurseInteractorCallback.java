/*
 * Callback contract for the results of purse queries: each query has a success method carrying the
 * parsed values and a failure method carrying an error string, except the wallet info query, which
 * has only a success method.
 */
package com.zennorix.huijiao.purse.presenter;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;

import java.util.ArrayList;

public interface IPurseInteractorCallback {
    void onSuccessQueryPurseCoinsAmount(long totalCoins,long balance);
    void onFailedQueryPurseCoinsAmount(String err);

    void onSuccessQueryAliPayUrl(String url);
    void onFailQueryAliPayUrl(String err);

    void onSuccessQueryWeChatPayUrl(String url);
    void onFailQueryWeChatPayUrl(String err);

    void onSuccessQueryPayList(ArrayList<PurseIconAmount> payList);
    void onFailQueryPayList(String err);
    /**
     * Reports the score value together with whether the score section should be shown; there is no
     * matching failure callback.
     */
    void onSuccessQueryUserWalletInfo(long balance,boolean showScoreIcon);


}
