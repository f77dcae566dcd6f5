/*
 * Entry activity that the WeChat SDK returns to. onCreate and onNewIntent first notify the login
 * service if it exists, then pass the intent to an IWXAPI built with the account service's app id.
 * That IWXAPI calls back into onResp or onReq. onResp copies the response fields into a JSON
 * object for logging. For a mini-program launch, onResp also parses extMsg and reports a pay
 * result to the Turnover WX pay service. onResp ends by finishing the activity.
 */
package com.dorvarex.velsanor.revenue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.login.IAccountService;
import com.dorvarex.velsanor.login.ILoginService;
import com.dorvarex.velsanor.revenue.R;
import com.google.gson.JsonObject;
import com.lorranex.turnover.Turnover;
import com.lorranex.turnover.pay.wxpay.IWxPayMethod;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import app.log3.Logger2;

import tv.athena.core.axis.Axis;

public class CommonWXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.info("MicroMsg.SDKSample.WXEntryActivity", "onCreate");
        setContentView(R.layout.activity_wechat_pay_result);
        ILoginService iLoginService = Axis.getService(ILoginService.class);
        if (iLoginService != null) {
            iLoginService.onWxEntryActivityCreate(this);
        }
        String appid = Axis.getService(IAccountService.class).getWxAppId(); // 填应用AppId
        Logger2.info("MicroMsg.SDKSample.WXEntryActivity", "appId:" + appid);
        // Created only here; onNewIntent reuses it and relies on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, appid);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("MicroMsg.SDKSample.WXEntryActivity", "onNewIntent");
        ILoginService iLoginService = Axis.getService(ILoginService.class);
        if (iLoginService != null) {
            iLoginService.onWxEntryActivityNewIntent(this, intent);
        }
        // Updates getIntent() to the newest delivery before the SDK parses it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        JsonObject object = new JsonObject();
        object.addProperty("errCode", resp.errCode);
        object.addProperty("errStr", resp.errStr);
        object.addProperty("transaction", resp.transaction);
        object.addProperty("openId", resp.openId);
        // Only mini-program launch responses are cast and parsed, and the cast depends on this
        // type check.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            object.addProperty("extMsg", launchMiniProResp.extMsg);
            try {
                JSONObject wxJson = new JSONObject(launchMiniProResp.extMsg);
                String code = wxJson.optString("code");
                String msg = wxJson.optString("msg", "");

                // Example: extMsg {"code":"success","msg":"ok"} reports 0, and
                // {"code":"fail","msg":"user cancel"} reports -2. Any other code, including a
                // missing one that optString turns into "", reports -1.
                if ("success".equals(code)) {
                    // 支付成功
                    Turnover.INSTANCE.getPayService(IWxPayMethod.class).onWxPayResult(0, msg);
                } else {
                    // 非成功状态全部定义为错误
                    // 特殊处理了一下取消支付
                    Turnover.INSTANCE.getPayService(IWxPayMethod.class).
                            onWxPayResult(msg.contains("cancel") ? -2 : -1, msg);
                }

            } catch (Exception e) {
                // If extMsg fails to parse, no pay result is reported; a failure inside the pay
                // service is also only logged.
                Logger2.error("MicroMsg.SDKSample.WXEntryActivity", "onResp, iAppPayService e = " + e);
            }
        }

        // The JSON object exists only for this log line and is not passed on.
        String json = JsonUtil.toJson(object);
        Logger2.info("MicroMsg.SDKSample.WXEntryActivity", "onResp=" + resp + ", json: " + json);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged, and a null request is ignored.
        if (req != null) {
            Logger2.info("MicroMsg.SDKSample.WXEntryActivity", "onReq=" + req.openId);
        }
    }
}
