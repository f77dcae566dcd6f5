/*
 * Entry activity that receives WeChat SDK pay results. onCreate and onNewIntent hand the intent to
 * an IWXAPI built with the account service's app id, and the SDK answers through onResp or onReq.
 * Only pay-type responses are forwarded to the Turnover WX pay service, after which the activity
 * finishes. Other response types are logged and leave the activity open.
 */
package com.dorvarex.velsanor.revenue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.velsanor.login.IAccountService;
import com.dorvarex.velsanor.revenue.R;
import com.lorranex.turnover.Turnover;
import com.lorranex.turnover.pay.wxpay.IWxPayMethod;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log3.Logger2;

import tv.athena.core.axis.Axis;

public class CommonWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "onCreate");
        setContentView(R.layout.activity_wechat_pay_result);
        Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "appId:" + Axis.getService(IAccountService.class).getWxAppId()); // 填应用AppId
        // Built once in onCreate; onNewIntent reuses this instance.
        wxApi = WXAPIFactory.createWXAPI(this, Axis.getService(IAccountService.class).getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "onNewIntent");
        // Updates getIntent() to the latest delivery before the SDK handles it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response returns early without finishing the activity.
        if (resp == null) {
            return;
        }
        Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, resp: " + resp + " errCode = " + resp.errCode);
        // A non-pay response is logged above but is neither forwarded nor followed by finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "errStr=" + resp.errStr + ",openId="
                    + resp.openId + ",transaction=" + resp.transaction);
            try {
                // errCode and errStr pass through unchanged, unlike the mini-program path in
                // CommonWXEntryActivity, which derives 0, -1 or -2 from extMsg.
                Turnover.INSTANCE.getPayService(IWxPayMethod.class).onWxPayResult(resp.errCode, resp.errStr);
            } catch (Exception e) {
                // A pay service failure is only logged, and finish() still runs after it.
                Logger2.error("MicroMsg.SDKSample.WXPayEntryActivity", "onResp, iAppPayService e = " + e);
            }
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged, and a null request is ignored.
        if (req != null) {
            Logger2.info("MicroMsg.SDKSample.WXPayEntryActivity", "onReq=" + req.openId);
        }
    }
}
