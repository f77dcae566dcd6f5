// Stand-in for the Alipay payment SDK's PayTask (vendor SDK, not served): no Alipay page opens and nothing is paid; every order comes back unpaid (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID_STATUS = "4000";
    private static final String UNPAID_MEMO = "Alipay unavailable: order not paid";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("memo", UNPAID_MEMO);
        result.put("result", "");
        return result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + UNPAID_STATUS + "};memo={" + UNPAID_MEMO + "};result={}";
    }

    public String getVersion() {
        return "0";
    }
}
