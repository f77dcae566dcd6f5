/*
 * SMS code entry screen shared by several flows chosen by intent flags: registration, password
 * recovery, binding, changing the bound mobile and verifying a withdraw account. readIntentExtras
 * must run first in onCreate, because the flags, number and token it reads shape the layout, the
 * request type and the branch taken after validation. A 30-second ResendCountDownTimer controls
 * access to the resend button. A resend goes through the inherited requestToken, and onSmsSent
 * stores the new token it receives and restarts the timer. validateSms posts the code and, on
 * success, leads to password creation, a bound-mobile change, the withdraw account screen or a
 * registered-number dialog; a broadcast receiver closes the screen on a successful bind or modify
 * result.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.control.ChangeMobileErrorHandler;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.StatInitializer;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 
* @ClassName: ResendVerificationCodeActivity 
* @Description: 验证码页面，验证后两个分支处理：</br>
* 1.跳转创建密码页面</br>
* 2.修改绑定手机号</br>
 */
public class ResendVerificationCodeActivity extends LoginBaseActivity {

    /**
     * onFinish shows the resend button layout and hides the countdown layout; onSmsSent does the
     * reverse.
     */
    private LinearLayout resendButtonLayout;
    private LinearLayout resendCodeLayout;
    private Button       submitButton;
    private EditText     codeEdit;
    private TextView     resendText;
    private String       mobile;
    private String       areaCode;
    /**
     * token starts from the intent and is replaced in each onSmsSent, so validateSms sends the
     * most recent token received.
     */
    private String       token;
    private String       originActivity;
    private ResendCountDownTimer resendTimer;
    /**
     * Read once in readIntentExtras, defaulting to false; when several are set, validateSms and
     * resendVerificationCode pick the request type by a fixed precedence.
     */
    private boolean              addUserMsg;
    private boolean              findPassword;
    private boolean              bindMobile;
    private boolean              newUser;
    /**
     * Defaults to -1 when the extra is absent; it is only passed on, to requestAddBiLinUser and
     * CreateNewPasswordActivity.
     */
    private int                  loginType3;
    private MobileResultReceiver mobileResultReceiver;
    private boolean              changeMobile;
    private boolean              updateBind;
    private boolean              changeAccount;
    private Button               btnRebind;// 更换手机号按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_verification_code1);
        // Must run before the lines below, which read changeAccount, mobile and areaCode.
        readIntentExtras();
        LogUtil.e("ResendVerificationCodeActivity", "loginType========" + loginType3);

        // 30秒重发验证码
        resendTimer = new ResendCountDownTimer(30 * 1000, 1000);
        // Ticks every 1,000 ms over 30,000 ms. onTick shows the whole seconds left, so 29,400 ms
        // displays "29", and onFinish brings back the resend button.
        resendTimer.start();

        submitButton = (Button) findViewById(R.id.bt_submit);
        // The listener reads codeEdit, which is assigned further down; this works because clicks
        // arrive only after onCreate returns. An empty code shows a dialog instead of sending a
        // request.
        submitButton.setOnClickListener(v -> {
            String codeStr = codeEdit.getText().toString();
            if (codeStr.length() > 0) {
                validateSms(codeStr);
            } else {
                new OneButtonConfirmDialog(this, "提示", "请输入验证码！", "确定").show();
            }
        });

        btnRebind = (Button) findViewById(R.id.btn_rebind);
        // The rebind row stays hidden and its button gets no listener unless changeAccount was
        // passed.
        if (changeAccount) {
            findViewById(R.id.rebind_ll).setVisibility(View.VISIBLE);
            btnRebind.setOnClickListener(v -> {
                goRebindDialog();
            });
        }

        codeEdit = (EditText) findViewById(R.id.et_create_new_yzm);
        codeEdit.addTextChangedListener(new com.zennorix.huijiao.interf.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while the box holds at least one character; it is set
                // disabled below until the first edit.
                if (s == null || s.length() == 0) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        submitButton.setEnabled(false);
        resendButtonLayout = (LinearLayout) findViewById(R.id.ll_resend_btn);
        resendCodeLayout = (LinearLayout) findViewById(R.id.ll_resend_code);

        resendText = (TextView) findViewById(R.id.tv_resend_ver_code);
        resendButtonLayout.setOnClickListener(v -> {
            resendVerificationCode(mobile, areaCode);
        });

        TextView tvMobile = (TextView) findViewById(R.id.tv_mobile);
        // Builds "+", areaCode, a space, then the formatted mobile, e.g. areaCode "44" gives "+44
        // " before the number; a missing areaCode shows as "+null".
        tvMobile.setText("+" + areaCode + " " + StringUtil.getFormatMobile(mobile));

        codeEdit.requestFocus();
        ContextUtil.showSoftKeyboard(this, codeEdit);

        // Registered here and unregistered in onDestroy.
        registerMobileResultReceiver();

        setTitle("填写验证码");
        setTitleBackEnableNoFinish(true, false);
        LogUtil.i("ResendVerificationCodeActivity", "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("ResendVerificationCodeActivity", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("ResendVerificationCodeActivity", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("ResendVerificationCodeActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("ResendVerificationCodeActivity", "onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("ResendVerificationCodeActivity", "onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i("ResendVerificationCodeActivity", "onBackPressed");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        areaCode = intent.getStringExtra("areaCode");
        token = intent.getStringExtra("token");
        changeMobile = intent.getBooleanExtra("isChangeMobile", false);
        addUserMsg = intent.getBooleanExtra("isAddUserMsg", false);
        findPassword = intent.getBooleanExtra("isFindPassword", false);
        bindMobile = intent.getBooleanExtra("isBindMobile", false);
        newUser = intent.getBooleanExtra("isNewUser", false);
        updateBind = intent.getBooleanExtra("isUpdateBind", false);
        changeAccount = intent.getBooleanExtra("changeAccount", false);
        loginType3 = intent.getIntExtra("loginType", -1);
        originActivity = intent.getStringExtra("origin_baseActivity");
    }

    /**
     * 验证短信验证码
     * 
     * @param code
     */
    private void validateSms(final String code) {

        // With no connection, checkNetworkConnection(true) returns false and no request is made.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String url = ContextUtil.makeUrlBeforeLogin("validSms.html");
        // type 区分请求类型： 1 注册 2 找回密码 3 绑定手机号 4 修改绑定手机号 5 绑定提现账户
        int type = 1;
        // bindMobile or updateBind gives 3 even if other flags are set, then findPassword gives 2,
        // changeMobile 4, changeAccount 5, and otherwise 1; e.g. findPassword plus changeMobile
        // sends 2.
        if (bindMobile || updateBind) {
            type = 3;
        } else if (findPassword) {
            type = 2;
        }else if (changeMobile) {
            type = 4;
        }else if(changeAccount){
            type = 5;
        }

        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "token",
                token, "yzm", code, "type",type +"")
                .setUrl(url)
                .enqueue(new ApiCallback() {

                    @Override
                    protected void onSuccess(@NotNull Object object) {
                        // The success payload is cast to JSONObject; its "data" string is the sms
                        // token used by every branch below.
                        JSONObject response = (JSONObject) object;
                        handleValidSmsResponse(response);
                    }

                    protected void handleValidSmsResponse(@NotNull JSONObject response) {

                        LogUtil.d("ResendVerificationCodeActivity", "validSmsRequest.onSuccess response=" + response);
                        String smsToken = response.getString("data");
                        String isRegist = response.getString("isRegist");
                        // 更改手机
                        if (changeMobile) {
                            // changeMobile is checked before every other flag, so it wins here
                            // even when bindMobile set the request type to 3.
                            requestModifyBindMobile(smsToken);
                            return;
                        }
                        // findPassword and bindMobile go to password creation ahead of
                        // changeAccount and the registration check. isRegist is compared with the
                        // string "true", so a missing field counts as not registered.
                        if (findPassword || bindMobile) {
                            goToCreatePassword(smsToken);
                        } else if(changeAccount) {
                            showVerifySuccess();
                        }else if ("true".equals(isRegist)) {
                            new DialogToast(ResendVerificationCodeActivity.this, "提示",
                                "该手机号码已经被注册，请直接登录或者返回上一步。", "直接登录", "返回上一步", null,
                                () -> {
                                // The "直接登录" button calls the inherited requestAddBiLinUser with
                                // an empty string in the third argument and the sms token.
                                boolean isNeedChoosePerson = true;
                                ResendVerificationCodeActivity.super.requestAddBiLinUser(mobile, areaCode, "", smsToken,
                                    loginType3, isNeedChoosePerson);
                            }, view -> {
                                // The other button stores IS_NEED_CLEAR_REGISTER_MOBILE as true
                                // and calls the base onBackPressed, skipping this class's logging
                                // override.
                                ContextUtil.setBooleanConfig("IS_NEED_CLEAR_REGISTER_MOBILE", true);
                                ResendVerificationCodeActivity.super.onBackPressed();
                            });
                        } else {
                            // A number that is not yet registered reports a "user_reg_succeed"
                            // count before moving on to password creation.
                            StatInitializer.reportCount2Wellato("user_reg_succeed");
                            goToCreatePassword(smsToken);
                        }
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {

                        String msg = errMsg;
                        LogUtil.e("ResendVerificationCodeActivity", "validSmsRequest.onFail errCode=" + errCode);
                        // When FP.empty reports the server message empty, a fixed wrong-code
                        // prompt is shown instead.
                        if (FP.empty(errMsg)) {
                            msg = "验证码错误，请重新输入";
                        }
                        showToast(msg);
                    }
                });
    }

    private void showVerifySuccess(){
        showToast("验证成功！");
        // Opens the withdraw account screen and finishes this one, so back does not return to code
        // entry.
        ResendVerificationCodeActivity.this.startActivity(
                new Intent(ResendVerificationCodeActivity.this, WithdrawAccountActivity.class));
        ResendVerificationCodeActivity.this.finish();
    }

    private void goToCreatePassword(String smsToken) {
        Intent intent = new Intent();
        intent.setClass(ResendVerificationCodeActivity.this, CreateNewPasswordActivity.class);
        // Every flag except changeAccount is forwarded, with loginType3, originActivity and the
        // new smsToken; the request token is not passed on.
        intent.putExtra("isAddUserMsg", addUserMsg);
        intent.putExtra("isFindPassword", findPassword);
        intent.putExtra("isBindMobile", bindMobile);
        intent.putExtra("isNewUser", newUser);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("isUpdateBind", updateBind);
        intent.putExtra("loginType", loginType3);
        intent.putExtra("origin_baseActivity", originActivity);
        intent.putExtra("isChangeMobile", changeMobile);
        startActivity(intent);
        // Finishing removes this code screen from the back stack once its code has been used.
        finish();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("ResendVerificationCodeActivity", "onDestroy");
        super.onDestroy();
        // Unregisters the receiver and cancels the timer so none of their callbacks run after
        // destroy; loginHandler is cleared after the base teardown.
        unregisterMobileResultReceiver();
        loginHandler = null;
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * 重新发送验证码
     * 
     * @param mobile
     */
    private void resendVerificationCode(final String mobile, final String areaCode) {
        // Uses the same type precedence as validateSms, so the resent SMS and the later validation
        // name the same flow.
        int type = 1;
        if (bindMobile || updateBind) {
            type = 3;
        } else if (findPassword) {
            type = 2;
        } else if (changeMobile) {
            type = 4;
        }else if(changeAccount){
        	type = 5;
        }
        requestToken(mobile, areaCode, type, "", "");
    }

    @Override
    protected void onSmsSent(JSONObject response, String token) {
        // Stores the new token, restarts the full 30-second countdown and replaces the resend
        // button with the countdown.
        this.token = token;
        resendTimer.start();
        resendButtonLayout.setVisibility(View.GONE);
        resendCodeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed(View v) {
        // The title-bar back asks first; only the confirm button goes back, while cancel has a
        // null action.
        new DialogToast(this, "提示", "验证码短信可能略有延迟，确定返回并重新开始？", "确定", "取消", null, () -> {
            ResendVerificationCodeActivity.super.onBackPressed();
        }, null);
    }

    /**
     * 修改绑定手机号。
     */
    private void requestModifyBindMobile(final String smsToken) {

        final String TAG = "ResendVerificationCodeActivity";
        LogUtil.i(TAG, "postModifyBindMobile");
        // This request uses the after-login URL, while validSms uses the before-login one.
        String url = ContextUtil.makeUrlAfterLogin("modifyBindMobile.html");
        // The new number and the sms token from validSms go to the after-login URL.
        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "smsToken", smsToken)
                .setUrl(url).enqueue(new HttpCallback2() {
            @Override
            protected void onSuccess(@NotNull Object str) {
                handleModifyBindResponse((String) str);
            }

            protected void handleModifyBindResponse(@NotNull String httpResponseWrapper) {
                LogUtil.i(TAG, "postModifyBindMobile onFail:" + httpResponseWrapper);
                // Success requires a body that parses and has a "result" not starting with "Err";
                // it then shows a success toast and finishes. A null body, a missing result key or
                // any parse error falls through to the failure toast.
                if (httpResponseWrapper != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(httpResponseWrapper);
                        if (jsonObject.containsKey("result")) {
                            String resultCode = jsonObject.getString("result");
                            if (resultCode.startsWith("Err")) {
                                // Strips "Err-" and parses the rest, e.g. "Err-105" gives 105; a
                                // non-numeric rest throws, is caught, and ends in the failure
                                // toast.
                                int errCode = Integer.parseInt(resultCode.replaceAll("Err-", ""));
                                String tipMsg = jsonObject.getString("errorMsg");
                                // When ChangeMobileErrorHandler reports the code handled, this
                                // returns without the generic failure toast.
                                if (ChangeMobileErrorHandler.handleChangeMobileErrorCode(
                                    ResendVerificationCodeActivity.this, errCode, tipMsg)) {
                                    return;
                                }
                            } else {
                                ToastUtil.showToast("更换手机号成功", Toast.LENGTH_LONG);
                                finish();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ToastUtil.showToast("更换手机号失败", Toast.LENGTH_LONG);
            }

            @Override
            protected void onFail(int errCode, @Nullable String errMsg) {
                LogUtil.i(TAG, "postModifyBindMobile onFail:" + errCode + errMsg);
                // Request failures follow the same order: the handler first, and the generic toast
                // only when it returns false.
                if (!ChangeMobileErrorHandler.handleChangeMobileErrorCode(ResendVerificationCodeActivity.this,
                    errCode, errMsg)) {
                    ToastUtil.showToast("更换手机号失败", Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void registerMobileResultReceiver() {
        // The null check stops a repeat call from registering a second receiver.
        if (mobileResultReceiver == null) {
            mobileResultReceiver = new MobileResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zennorix.action.ACTION_BIND_MOBILE_RESULT");
            intentFilter.addAction("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
            registerReceiver(mobileResultReceiver, intentFilter);
        }
    }

    private void unregisterMobileResultReceiver() {
        if (mobileResultReceiver != null) {
            unregisterReceiver(mobileResultReceiver);
        }
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /** 
    * @Title: goRebindDialog 
    * @Description: 重新绑定
     */
    public void goRebindDialog() {
        // No dialog is shown: it opens PhoneNumBindActivity with isChangeMobile set to true and
        // finishes the inherited activity reference.
        LogUtil.d("ResendVerificationCodeActivity", "重新绑定");

        Intent intent = new Intent();
        intent.putExtra("isChangeMobile", true);
        PhoneNumBindActivity.skipTo(this.activity, PhoneNumBindActivity.class, intent);
        this.activity.finish();
    }

    class ResendCountDownTimer extends CountDownTimer {

        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, its layout hides and the resend button comes back,
            // clickable and selected.
            resendCodeLayout.setVisibility(View.GONE);
            resendButtonLayout.setClickable(true);
            resendButtonLayout.setSelected(true);
            resendButtonLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setClickable(false);
            resendText.setSelected(false);
            // Integer division truncates, so 1,999 ms left shows "1".
            String secondsLeft = millisUntilFinished / 1000 + "";

            resendText.setText(secondsLeft);
        }
    }

    class MobileResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zennorix.action.ACTION_BIND_MOBILE_RESULT".equals(action)
                || "com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT".equals(action)) {
                // Closes the screen only when the "result" extra is true; a missing extra reads as
                // false and the screen stays open.
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    finish();
                }
            }
        }
    }

}
