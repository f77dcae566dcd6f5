/*
 * Shows a random six-digit code that the user must text to a number passed in the intent, then
 * asks the server whether that code arrived. Tapping submit starts a 90-second countdown, disables
 * the button and posts the user id with the current code. A success reply closes the screen. A
 * failure reply, a failed request or the countdown running out re-enables the button and draws a
 * new code. verificationCode is shared by refreshCode, verifyCode and the timer callbacks. skipTo
 * is the entry point, and a back press from a logged-in account also logs out and opens the main
 * screen.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.security.SecureRandom;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements OnClickListener only for taps on the SMS-center view, which copy the number; the
 * submit button gets its own lambda.
 */
public class UpSMSVerificationActivity extends BaseActivity implements View.OnClickListener {

    protected TextView tipsTitle;
    protected TextView tipsContent;
    protected LinearLayout smsCenterLayout;
    protected TextView tipsContentHead;
    protected TextView smsCenterText;
    protected TextView tipsContentTail;
    protected TextView codeText;
    protected Button submitButton;


    /**
     * A SecureRandom set in initData; it must exist before refreshCode runs inside initViews.
     */
    private Random random;
    /**
     * Comes from the "smsCenter" extra and is null when the caller did not supply it.
     */
    private String smsCenter;
    /**
     * The code shown on screen and sent to the server; it is replaced after every failed or
     * timed-out attempt.
     */
    private String verificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("UpSMSVerificationActivity", "onCreate........>");
        setContentView(R.layout.activity_upsms_verification);
        // initData must run before initViews, because initViews calls refreshCode, which needs
        // random, and displays smsCenter.
        initData();
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks and onFinish from touching the button and drawing codes
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        random = new SecureRandom();
        // 90000 ms in total with 1000 ms ticks, so the label counts down from about 90 in whole
        // seconds.
        countDownTimer = new SmsCountDownTimer(90000, 1000);
        smsCenter = getIntent().getStringExtra("smsCenter");
    }

    private void initViews() {
        tipsTitle = (TextView) findViewById(R.id.tv_verycode_tips_title);
        tipsContent = (TextView) findViewById(R.id.tv_verycode_tips_content);
        smsCenterLayout = (LinearLayout) findViewById(R.id.ll_verycode_tips_smscenter);
        tipsContentHead = (TextView) findViewById(R.id.tv_verycode_tips_content1_head);
        smsCenterText = (TextView) findViewById(R.id.tv_verycode_tips_smscenter);
        smsCenterText.setOnClickListener(this);
        tipsContentTail = (TextView) findViewById(R.id.tv_verycode_tips_content1_tail);
        codeText = (TextView) findViewById(R.id.tv_vercode);
        submitButton = (Button) findViewById(R.id.bt_submit_vercode);
        this.setTitle("账号安全验证");

        tipsTitle.setText("您的账号存在风险!");
        // The number is shown in the tail view; smsCenterText only gets a click listener in this
        // method.
        tipsContentTail.setText(smsCenter);

        refreshCode();

        // 点击提交按钮
        submitButton.setText("确认已发送短信， 点击验证");
        submitButton.setOnClickListener(v -> {
            countDownTimer.start();
            // Passing empty text leaves the label as it is until the timer's tick rewrites it with
            // the countdown.
            updateSubmitButton(false, "");
            verifyCode(ContextUtil.makeUrlBeforeLogin("getValiedUpload.html"));
        });
    }

    private void refreshCode() {
        // A range of 100000..999999 always gives six digits with no leading zero; a draw of 5
        // gives 5 % 900000 + 100000 = 100005.
        verificationCode = String.valueOf(randomInRange(100000, 999999));
        codeText.setText(verificationCode);
    }

    /**
     * Created in initData and used by onDestroy, the submit lambda and both API callbacks.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * An inner class, so its callbacks can reach submitButton and refreshCode of the enclosing
     * activity.
     */
    class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The server never answered in time, so the button comes back and a new code replaces
            // the old one; the user has to send the new code.
            updateSubmitButton(true, "验证失败，重发后再次验证");
            refreshCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows as 45.
            updateSubmitButton(false, "正在验证中(" + millisUntilFinished / 1000 + "秒)");
        }
    }

    /**
     * Null or empty text keeps the current label; only the disabled case sets a background here.
     */
    private void updateSubmitButton(boolean isEnable, String text) {
        submitButton.setClickable(isEnable);
        submitButton.setSelected(isEnable);
        if (text != null && !"".equals(text)) {
            submitButton.setText(text);
        }
        if (!isEnable) {
            submitButton.setBackgroundResource(R.drawable.shape_bg_orange_pressed);
        }
    }


    /**
     * 发送验证码到服务器
     */
    protected void verifyCode(final String url) {
        // yzm carries the code as it was when the request was built, so a later refreshCode does
        // not change what was sent.
        EasyApi.Companion
                .post("userId", UserUtil.getMyUserId(), "yzm", verificationCode)
                .setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        // The cast expects the callback to deliver a fastjson JSONObject; any
                        // other type throws ClassCastException.
                        handleSuccess((JSONObject) data);
                    }

                    protected void handleSuccess(@NotNull JSONObject jsonObject) {
                        LogUtil.i("UpSMSVerificationActivity", "realDoSubmit == > " + jsonObject.toString());
                        String ret = jsonObject.getString("result");
                        // Only the exact string "success" in "result" counts; a missing or
                        // different value takes the failure path.
                        if ("success".equals(ret)) {
                            LogUtil.i("UpSMSVerificationActivity", "realDoSubmit ==> finish() ==>");
                            finish();
                        } else {
                            // Cancelling keeps the timer's onFinish from later running the failure
                            // path again and replacing the code a second time.
                            countDownTimer.cancel();
                            updateSubmitButton(true, "验证失败， 重发短信后点击再次验证");
                            refreshCode();
                        }
                    }

                    @Override
                    protected void onFail(int code, @Nullable String reason) {
                        updateSubmitButton(true, "验证失败， 重发短信后点击再次验证");
                        countDownTimer.cancel();
                        refreshCode();
                    }
                });
    }


    /**
     * 生成指定指定区间的随机数，包含最小值和最大值
     */
    protected int randomInRange(int min, int max) {
        // nextInt gives 0..Integer.MAX_VALUE-1; the modulo by the range size (max-min+1) maps this
        // onto 0..max-min, and adding min shifts it into place.
        return (random.nextInt(Integer.MAX_VALUE) % (max - min + 1) + min);
    }

    @Override
    public void onBackPressed() {
        // The extra steps run only when a user id is set and the ACCOUNT_EXIST config is true;
        // otherwise a back press behaves as in the base class.
        super.onBackPressed();
        boolean accountExisted = ContextUtil.getBooleanConfig("ACCOUNT_EXIST", false);
        if (UserUtil.getMyUserIdInt() != 0 && accountExisted) {
            LogUtil.i("UpSMSVerificationActivity", "登录状态， 返回键===> 退出 ");
            // The logout request is asynchronous and its outcome is ignored, so local logout and
            // navigation go ahead at once.
            requestLogout();
            LoginHelper.onLogout();
            gotoMainActivity();
        }
    }

    public static void skipTo(Activity activity, String smsCenter) {
        LogUtil.i("UpSMSVerificationActivity", "smsCenter ==> " + smsCenter);
        Intent intent = new Intent();
        // && short-circuits, so account is read only when a user id is set.
        Account account = AccountManager.getInstance().getCurrentAccount();

        //1)已登录且未绑定手机号，跳转至绑定手机号码界面
        if (UserUtil.getMyUserIdInt() != 0 && !account.isBindMobile()) {
            intent.putExtra("isBindMobile", true);
            // Records this class name under origin_baseActivity for the bind screen.
            intent.putExtra("origin_baseActivity", UpSMSVerificationActivity.class.getName());
            intent.setClass(activity, PhoneNumBindActivity.class);
        } else {
            //2)其他情况，跳转到自己
            intent.setClass(activity, UpSMSVerificationActivity.class);
        }
        // The number is forwarded in both branches.
        intent.putExtra("smsCenter", smsCenter);
        activity.startActivity(intent);

    }

    /**
     * 退出请求
     */
    private void requestLogout() {
        String url = ContextUtil.makeUrlBeforeLogin("logout.html");
        int currentuserId = UserUtil.getMyUserIdInt();
        AccountManager am = AccountManager.getInstance();
        Account account = am.getCurrentAccount();
        // An empty token is sent when the current account is not valid.
        String accessToken = "";
        if (am.isValidAccount(account)) {
            accessToken = account.getAccessToken();
        }
        LogUtil.e("UpSMSVerificationActivity", "请求退出接口");
        EasyApi.Companion
                .post("userId", currentuserId + "", "accessToken", accessToken)
                .setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        handleSuccess((JSONObject) data);
                    }

                    protected void handleSuccess(@NotNull JSONObject jsonObject) {

                    }

                    @Override
                    protected void onFail(int code, @Nullable String reason) {

                    }
                });
    }

    /**
     * 跳转到主界面
     */
    private void gotoMainActivity() {
        Intent intent = new Intent();
        intent.setClass(UpSMSVerificationActivity.this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, and the
        // "action" extra asks it to log out the current account.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", "LOGOUT_CURRENT_ACCOUNT");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verycode_tips_smscenter:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number as plain text and confirms this with a toast.
                cm.setText(smsCenter);
                ToastUtil.showToast("号码已复制到剪切板!");
                break;
        }
    }
}
