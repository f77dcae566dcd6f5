/*
 * Runs one Alipay payment for an order string passed in by skipTo, then closes. onCreate reads the
 * string from the intent, and pay hands a blocking PayTask call to TaskExecutor. The raw result
 * comes back as a Message to payResultHandler, which parses it with PayResult and shows a toast.
 * On success it also posts PaySuccessEvent and reports a times event, and it finishes the activity
 * whatever the status.
 */
package com.zennorix.huijiao.purse.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.PaySuccessEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

public class AlipayViewActivity extends BaseActivity {
    private static final String PAY_URL = "PAY_URL";
    /**
     * The Handler is created during construction on the main thread, so the no-argument Handler
     * binds to that thread's looper and handleMessage can show toasts and call finish.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 1 is handled; it matches the value pay sets on its Message.
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                        EventBusHelper.post(new PaySuccessEvent());
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420004, new String[]{"1"});
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果确认中
                        ToastUtil.showToast("支付结果确认中");
                    } else {
                        // 其他resultStatus 视为支付失败
                        ToastUtil.showToast("支付失败");
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420004, new String[]{"2"});
                    }
                    // Reached for every status, including the pending one, so the screen closes
                    // after any result.
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was started without the PAY_URL extra; skipTo always sets it.
        final String payUrl = getIntent().getStringExtra(PAY_URL);
        Log.v("ali_pay", getSDKVersion());
        pay(payUrl);
    }

    public void pay(final String payUrl) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AlipayViewActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payUrl, true);
                // 支付结果处理
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            }
        };

        TaskExecutor.execute(payRunnable);
    }

    public String getSDKVersion() {
        // A separate PayTask is built only to read the SDK version, which is logged here and again
        // by onCreate.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        LogUtil.i("AlipayViewActivity", version);
        return version;
    }

    public static void skipTo(Context ctx, String url) {
        Intent it = new Intent(ctx, AlipayViewActivity.class);
        it.putExtra(PAY_URL, url);
        ctx.startActivity(it);
    }
}
