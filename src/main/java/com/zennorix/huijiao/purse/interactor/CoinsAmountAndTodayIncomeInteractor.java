/*
 * Fetches the account's coin balance and today's income from "renlera/account_info" and passes
 * them to a Callback. query and asyncQuery post the same request through TurnoverHttpClient with
 * the same response handler. handleResponse parses the JSON and picks out the balance, and
 * handleFailure sends both transport failures and parse failures to onFail. setCallback must be
 * called before a query, or the results are dropped.
 */
package com.zennorix.huijiao.purse.interactor;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.PurseCoinsAmount;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.loopj.callback.ResponseCallback;

import java.util.Iterator;

public class CoinsAmountAndTodayIncomeInteractor {

    public interface Callback {
        void onSuccess(long accountCoinsAmount, long todayIncome);
        void onFail(String msg);
    }
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void query() {
        TurnoverHttpClient.post("renlera/account_info", new PurseCoinsAmount.PurseCoinsAmountReq(), responseHandler);
    }

    public void asyncQuery() {
        TurnoverHttpClient.post("renlera/account_info", new PurseCoinsAmount.PurseCoinsAmountReq(), responseHandler, 0, false);
    }

    /**
     * These values persist across queries. If a later response has no matching account,
     * accountAmount still holds the previous value, starting from 0.
     */
    private long accountAmount = 0;
    private long todayIncome = 0;

    private ResponseCallback responseHandler = new ResponseCallback() {
        @Override
        public boolean onSuccess(String content) {
            return handleResponse(content);
        }

        @Override
        public boolean onFail(String content) {
            handleFailure(content);
            return false;
        }
    };

    private boolean handleResponse(String response) {
        LogUtil.i("GetCoinsAmount", "queryPurseCoinsAmount resp:" + response);

        PurseCoinsAmount.PurseCoinsAmountResp amountResponse = null;

        try {
            // A parse error is logged and leaves amountResponse null, which leads to the failure
            // branch below.
            amountResponse = JSON.parseObject(response, PurseCoinsAmount.PurseCoinsAmountResp.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GetCoinsAmount", e.toString());
        }

        boolean result = false;
        if (amountResponse != null && amountResponse.data != null && amountResponse.data.accountList != null) {
            if (amountResponse.data.accountList.size() > 0) {
                Iterator<PurseCoinsAmount.PurseCoinsAmountResp.AccountInfo> iterator = amountResponse.data.accountList.iterator();
                while (iterator.hasNext()) {
                    PurseCoinsAmount.PurseCoinsAmountResp.AccountInfo accountInfo = iterator.next();
                    // Only the first account whose currencyType equals 50 sets the balance, and
                    // the loop stops there.
                    if (accountInfo.currencyType == Integer.parseInt("50")) {
                        accountAmount = accountInfo.amount;
                        break;
                    }
                }
            }

            // todayIncome is taken even when accountList is empty, as long as it is non-null.
            todayIncome = amountResponse.data.todayIncome;
            if (callback != null) {
                callback.onSuccess(accountAmount, todayIncome);
            }
            result = true;
        } else {
            // Missing data or a missing accountList counts as a failure and reports a fixed
            // message instead of the raw response.
            handleFailure("parse json failed");
        }
        return result;
    }

    private void handleFailure(String content) {
        if (callback != null) {
            callback.onFail(content);
        }
    }
}
