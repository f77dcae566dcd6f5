/*
 * Shows the screen where the user types the SMS code sent from a login or password-recovery page,
 * and that source page is named by the "fromSrc" intent extra. onCreate binds the views and calls
 * init, which reads the extras, shows the phone number, registers a LoginEventSubscriber on the
 * event bus and starts a 60-second countdown. When the countdown ends, the countdown label becomes
 * a resend button. A complete pin is checked through LoginApi.validSms with type 7 for the two
 * login pages or 2 for FindPwdActivity. The public callbacks store a new token and restart the
 * timer, log in, open password reset or report failures. onResume and onPause set and clear the
 * shared page type, so it names this source only while the screen is in front.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

/**
 * 输入短信的页面，通过计时器控制是否能发送验证码或者验证短信验证码
 */

public class InputSmsActivity extends LoginBaseActivityRefactor {

    /**
     * Set once by the static block when the class is loaded, so it holds the class-load time
     * rather than the creation time of each activity.
     */
    public static long startTimeMillis;

    TextView tvMobileHint;
    PinEntryEditText pinEntry;
    private TextView countdownView;

    private String mobile;
    private String areaCode;
    /**
     * Stays false until SmsCountdownTimer.onFinish, and is set false again after a successful
     * resend; the countdown click listener does nothing while it is false.
     */
    private boolean canResend;
    /**
     * First read from the intent, then replaced by onSendSmsRequestSuccess; validation is refused
     * while it is empty.
     */
    private String smsToken;
    /** 根据上一个页面重新发送验证码和校验验证码 */
    private String fromSrc;

    /**
     * One timer is reused: it is started in setupPinEntry, restarted after every successful resend
     * and cancelled in onDestroy.
     */
    private SmsCountdownTimer countDownTimer;

    private LoginEventSubscriber smsEventListener;

    static {
        startTimeMillis = System.currentTimeMillis();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sms);
        tvMobileHint = (TextView) findViewById(R.id.tv_mobile_hint);
        pinEntry = (PinEntryEditText) findViewById(R.id.txt_pin_entry);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A click acts only after the countdown has finished and when the source is known;
                // any other source falls to the default branch, so no request is sent.
                if (canResend && StringUtil.isNotEmpty(fromSrc)) {
                    switch (fromSrc) {
                        case "LoginFirstPageActivity":
                        case "LoginSecondPageActivity":
                            // Type 7 is used for both login pages and type 2 for password
                            // recovery, the same pairing validSms uses below.
                            LoginApi.getSmsToken(mobile, areaCode, 7, "", "");
                            break;
                        case "FindPwdActivity":
                            LoginApi.getSmsToken(mobile, areaCode, 2, "", "");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        setTitleBackEnable(true);
        setTitle(" ");
        // Runs after the views are bound, because showMobileHint writes to tvMobileHint.
        init();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, each known source is reopened explicitly with the
        // reverse animation; a null, empty or unknown source gets only the default behaviour.
        if (StringUtil.isNotEmpty(fromSrc)) {
            if (fromSrc.equals("LoginFirstPageActivity")) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020004, new String[] { "2" });
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020007, new String[] { "5", "2" });
                UiNavigator.toWelcomeActivity(this, false);
                overridePendingTransition(R.anim.pop_in, R.anim.left_out);
                finish();
            } else if (fromSrc.equals("FindPwdActivity")) {
                // Password recovery returns to the password login page, and no analytics events
                // are reported for it.
                UiNavigator.toPwdLogin(this);
                overridePendingTransition(R.anim.pop_in, R.anim.left_out);
                finish();
            } else if (fromSrc.equals("LoginSecondPageActivity")) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020004, new String[] { "2" });
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020001, new String[] { "5", "2" });
                UiNavigator.toLoginSecond(this);
                overridePendingTransition(R.anim.pop_in, R.anim.left_out);
                finish();
            }
        }
    }

    private void init() {
        readIntentExtras();
        showMobileHint();
        setupPinEntry();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // When there is no intent, every field stays null, so the hint is skipped and validation
        // shows the empty-token toast.
        if (getIntent() != null) {
            fromSrc = intent.getStringExtra("fromSrc");
            areaCode = intent.getStringExtra("areaCode");
            mobile = intent.getStringExtra("mobile");
            smsToken = intent.getStringExtra("smsToken");
        }
    }

    private void showMobileHint() {
        // The hint is written only when both the area code and the number are present; otherwise
        // the layout's own text stays.
        if (StringUtil.isNotEmpty(areaCode) && StringUtil.isNotEmpty(mobile)) {
            tvMobileHint.setText("验证码已发送到 ".concat("+").concat(areaCode).concat(
                formatMobile(mobile)));
        }
    }

    private String formatMobile(String mobileStr) {
        String formattedString = mobileStr;
        // Numbers of 11 or more characters get three spaces, e.g. "13812345678" becomes "
        // 13812345678", then " 138 12345678", then " 138 1234 5678". The leading space separates
        // the number from the area code in the hint, while shorter numbers are returned unchanged
        // and sit directly after it.
        if (mobileStr.length() >= 11) {
            StringBuilder stringBuilder = new StringBuilder(mobileStr);
            stringBuilder.insert(0, " ");
            stringBuilder.insert(4, " ");
            stringBuilder.insert(9, " ");
            formattedString = stringBuilder.toString();
        }
        return formattedString;
    }

    private void setupPinEntry() {
        // The subscriber is given this activity and the source so validation results can be routed
        // back. It must stay registered until onDestroy unregisters it.
        smsEventListener = new LoginEventSubscriber(this, fromSrc);
        // 注册短信校验的监听器
        EventBusHelper.register(smsEventListener);
        // 60 seconds in total with a tick every second; onTick updates the label.
        countDownTimer = new SmsCountdownTimer(60 * 1000, 1000);
        countDownTimer.start();
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override public void onPinEntered(CharSequence str) {
                String code = str.toString();
                // A pin entered with a null, empty or unknown source is ignored.
                if (StringUtil.isNotEmpty(fromSrc)) {
                    switch (fromSrc) {
                        case "LoginFirstPageActivity":
                        case "LoginSecondPageActivity":
                            validateLoginSms(code);
                            break;
                        case "FindPwdActivity":
                            validateFindPwdSms(code);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void validateLoginSms(String code) {
        // Both the token and the code must be non-empty. Otherwise a toast is posted to the main
        // thread, because the pin callback's thread is not assumed.
        if (StringUtil.isNotEmpty(smsToken) && StringUtil.isNotEmpty(code)) {
            LoginApi.validSms(smsToken, code, 7, mobile, areaCode);
        } else {
            TaskExecutor.postToMainThread(new Runnable() {
                @Override public void run() {
                    ToastUtil.showShort("token为空，或验证码不全");
                }
            });
        }
    }

    private void validateFindPwdSms(String code) {
        if (StringUtil.isNotEmpty(smsToken) && StringUtil.isNotEmpty(code)) {
            LoginApi.validSms(smsToken, code, 2, mobile, areaCode);
        } else {
            TaskExecutor.postToMainThread(new Runnable() {
                @Override public void run() {
                    ToastUtil.showShort("token为空，或验证码不全");
                }
            });
        }
    }

    @Override protected void onPause() {
        // The shared page type is cleared while this screen is hidden and restored from fromSrc in
        // onResume.
        LoginCommonManager.getInstance().setPageType("");
        if (smsEventListener != null) {
            smsEventListener.setPageType("");
        }
        super.onPause();
    }

    @Override protected void onResume() {
        LoginCommonManager.getInstance().setPageType(fromSrc);
        if (smsEventListener != null) {
            smsEventListener.setPageType(fromSrc);
        }
        // The keyboard is requested 500 ms later, after the screen has resumed; the null check
        // covers a pin view that is no longer bound.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override public void run() {
                if (pinEntry != null) {
                    ContextUtil.showSoftKeyboard(InputSmsActivity.this, pinEntry);
                }
            }
        }, 500);
        super.onResume();
    }

    @Override protected void onDestroy() {
        // Cancelling stops ticks from writing to the label after destruction, and unregistering
        // ends event delivery to the subscriber created in setupPinEntry.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsEventListener != null) {
            // 注销短信校验接口的监听器
            EventBusHelper.unregister(smsEventListener);
        }
        super.onDestroy();
    }

    /**
     * Keeps the new token for later validation, locks the resend label and restarts the same timer
     * from a full 60 seconds.
     */
    public void onSendSmsRequestSuccess(String smsTokenData) {
        this.smsToken = smsTokenData;
        countdownView.setEnabled(false);
        canResend = false;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void onValidSmsRequestSucess(String token) {
        // An empty token only shows a toast. Otherwise the login pages report success and log in
        // with the token, and password recovery opens the reset page.
        if (StringUtil.isEmpty(token)) {
            ToastUtil.showShort("校验验证码失败，token为空");
        } else if (StringUtil.isNotEmpty(fromSrc)) {
            switch (fromSrc) {
                case "LoginFirstPageActivity":
                case "LoginSecondPageActivity":
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020004,
                            new String[] { "1" });
                    loginWithSms(token);
                    break;
                case "FindPwdActivity":
                    resetPassword(token);
                    break;
                default:
                    break;
            }
        }
    }

    /** 校验失败的统计 */
    public void reportValidFailEvent() {
        // Failures are reported only for the two login sources, each with its own event code;
        // password recovery reports nothing.
        if (StringUtil.isNotEmpty(fromSrc)) {
            switch (fromSrc) {
                case "LoginFirstPageActivity":
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020007,
                            new String[] { "4", "2" });
                    break;
                case "LoginSecondPageActivity":
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020001,
                            new String[] { "4", "2" });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The parameter receives the token returned by validation, not the typed code. The keyboard is
     * hidden and a progress dialog shown before loginBySms runs on the task executor with the
     * UMENG_CHANNEL metadata value as the channel.
     */
    private void loginWithSms(final String smsCode) {
        ContextUtil.hideSoftKeyboard(InputSmsActivity.this, pinEntry);
        showProgressDialog(getResources().getString(R.string.new_login_login_ing));
        TaskExecutor.execute(new Runnable() {
            @Override public void run() {
                LoginApi.loginBySms(InputSmsActivity.this, mobile, areaCode, smsCode, true, "", "",
                    ContextUtil.getMetaValue("UMENG_CHANNEL"));
            }
        });
    }

    private void resetPassword(String smsCode) {
        // The validation token goes to the reset page as its code, and this screen is closed so
        // back does not return here.
        UiNavigator.toResetPwd(InputSmsActivity.this, mobile, areaCode, smsCode);
        finish();
    }

    @Override protected BaseActivity getBaseActivity() {
        return InputSmsActivity.this;
    }

    private class SmsCountdownTimer extends CountDownTimer {
        /**
         * @param millisInFuture The number of millis in the future from the call to {@link #start()}
         *            until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
         *            callbacks.
         */
        SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Enables resending and turns the label into the orange "重新获取" button.
         */
        @Override public void onFinish() {
            canResend = true;
            countdownView.setEnabled(true);
            countdownView.setText("重新获取");
            countdownView.setTextColor(Color.parseColor("#FF6E4E"));
        }

        @Override public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59999 ms left shows as "59s".
            String seconds = String.valueOf(millisUntilFinished / 1000);

            countdownView.setText(seconds + "s后 重新发送");
            countdownView.setTextColor(Color.parseColor("#BBBBBB"));
        }
    }
}
