/*
 * Runs the screen that shows, verifies and rebinds the user's mobile number, switching between
 * three modes kept in the static pageMode: mode 1 shows the number the server reports, mode 2
 * checks the user's current number, and mode 3 takes a new one. Sending a code is a chain of
 * calls: onClick checks the format, then requestSmsCode, requestToken (getToken) and
 * sendSmsRequest (sendSms) run, and onTokenReceived stores smsToken and starts the 30-second
 * countdown. The next button sends that smsToken to validSms. Mode 2 then moves on to mode 3, and
 * mode 3 submits the token that validSms returns to modifyBindMobile. The fields codeTimerRunning
 * and countdownSeconds, shared by the timer and the phone text watcher, decide when the send
 * button can be clicked.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennelia.baseall.utils.TimeUtil;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.strategy.LoginSubStrategyFactory;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.ui.activity.control.ChangeMobileErrorHandler;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One listener serves every clickable view registered in setupListeners, and onClick tells them
 * apart by view id.
 */
public class PhoneNumBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the mode outlives this activity. initViews sets it on every launch, and an intent
     * with neither flag starts in mode 1. Mode 1 shows the
     * bound number, 2 verifies the current number, and 3 enters and binds a new one.
     */
    private static int pageMode = 1;
    /**
     * Read from the intent. Where both flags are set, bindMobileFlag wins in initViews,
     * requestSmsCode and validateSmsCode alike.
     */
    private boolean bindMobileFlag;
    private boolean changeMobileFlag;
    /**
     * The value "loginBindPhoneNum" marks the login path: going back logs out, and a successful
     * bind finishes the activity instead of returning to mode 1.
     */
    private String dispatchFrom;
    /**
     * Allows 11 characters, used when the area code is "86". accountLengthFilters allows 20 for
     * every other country, and onActivityResult swaps between the two.
     */
    private InputFilter[] phoneLengthFilters;
    private InputFilter[] accountLengthFilters;
    /**
     * Set only when sendSms succeeds, and sent as "token" to validSms. It stays null if validation
     * runs before any code was sent.
     */
    private String smsToken;
    /**
     * Counts down once per timer tick and is reset to 30 by every startCountdown call.
     */
    private int countdownSeconds = 30;
    /**
     * Created on the first startCountdown call and reused for every later countdown.
     */
    private SimpleTimer codeTimer;
    private EditText phoneNumInput;
    private TextView countryNameView;
    private TextView countryIdView;
    private EditText verifyCodeInput;
    private Button sendCodeButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phonenum);
        // Must run before initViews, because initViews reads the two flags that this call sets.
        readIntentExtras();

        // The filter arrays must exist before initViews, which applies phoneLengthFilters to the
        // phone field.
        phoneLengthFilters = new InputFilter[] {new InputFilter.LengthFilter(11)};
        accountLengthFilters = new InputFilter[] {new InputFilter.LengthFilter(20)};

        initViews();
        // Runs after initViews, because the listeners attach to the button and input fields that
        // initViews looks up.
        setupListeners();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further ticks post to the button once the activity is gone.
        stopCountdown();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Both flags default to false and dispatchFrom to null when the extra is absent.
        bindMobileFlag = intent.getBooleanExtra("isBindMobile", false);
        changeMobileFlag = intent.getBooleanExtra("isChangeMobile", false);
        dispatchFrom = intent.getStringExtra("dispatchFrom");

        // The login path takes precedence over both flags. For example, skipTo(ctx, true) gives
        // "2", and an intent with no extras gives "4". On the login path the success config is
        // also cleared, so only a bind in this session can set it back to true.
        if ("loginBindPhoneNum".equals(dispatchFrom)) {
            reportSourceCode = "1";
            ContextUtil.setBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", false);
        } else if (bindMobileFlag) {
            reportSourceCode = "2";
        } else if (changeMobileFlag) {
            reportSourceCode = "3";
        } else {
            reportSourceCode = "4";
        }

        // Records one open event, tagged with the source code chosen above.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020024, new String[] {reportSourceCode});
    }

    private void initViews() {
        // The change flow and the default both open on the display mode, while the bind flow skips
        // straight to entering a new number. For example, skipTo(ctx, false) lands in mode 1 and
        // skipTo(ctx, true) in mode 3.
        if (changeMobileFlag) {
            pageMode = 1;
        } else if (bindMobileFlag) {
            pageMode = 3;
        } else {
            pageMode = 1;
        }

        countryNameView = (TextView) findViewById(R.id.tv_country_name);
        countryIdView = (TextView) findViewById(R.id.tv_country_id);

        phoneNumInput = (EditText) findViewById(R.id.et_phone_num);
        // Starts with the 11-character limit until a country is picked.
        phoneNumInput.setFilters(phoneLengthFilters);

        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);

        sendCodeButton = (Button) findViewById(R.id.bt_send_verify_code);
        nextButton = (Button) findViewById(R.id.bt_next);

        // Called only after every view is found, since modes 2 and 3 change the buttons and
        // inputs.
        updatePageForMode();
    }

    private void updatePageForMode() {
        // Mode 1 shows the display panel and fetches the number again. Modes 2 and 3 share the
        // edit panel: both clear the inputs and disable the buttons, which the text watchers then
        // re-enable as the user types. They differ only in whether the country picker, the tips
        // and the help button are visible, and in the label on the next button.
        switch (pageMode) {
            case 1:
                setTitle("绑定手机号");
                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.GONE);
                ContextUtil.hideSoftKeyboard(this, verifyCodeInput);
                ContextUtil.hideSoftKeyboard(this, phoneNumInput);
                // Runs on every entry into mode 1, including after a successful bind, so the
                // displayed number is refreshed.
                loadBindedPhone();
                break;
            case 2:
                setTitle("当前手机号验证");
                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.GONE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_country_id).setVisibility(View.GONE);
                findViewById(R.id.verify_phone_tips).setVisibility(View.VISIBLE);
                findViewById(R.id.bt_help).setVisibility(View.VISIBLE);
                nextButton.setText("下一步");
                verifyCodeInput.setText("");
                phoneNumInput.setText("");
                phoneNumInput.requestFocus();
                // Both buttons begin disabled, and the text watchers in setupListeners enable them
                // once the fields hold text.
                sendCodeButton.setEnabled(false);
                nextButton.setEnabled(false);
                ContextUtil.hideSoftKeyboard(this, verifyCodeInput);
                ContextUtil.hideSoftKeyboard(this, phoneNumInput);
                break;
            case 3:
                setTitle("绑定手机号");
                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.GONE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_country_id).setVisibility(View.VISIBLE);
                findViewById(R.id.verify_phone_tips).setVisibility(View.GONE);
                findViewById(R.id.bt_help).setVisibility(View.GONE);
                nextButton.setText("完成");
                verifyCodeInput.setText("");
                phoneNumInput.setText("");
                phoneNumInput.requestFocus();
                sendCodeButton.setEnabled(false);
                nextButton.setEnabled(false);
                ContextUtil.hideSoftKeyboard(this, verifyCodeInput);
                ContextUtil.hideSoftKeyboard(this, phoneNumInput);
                break;
            // Any other mode value leaves the page unchanged.
            default:
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key finishes the activity in every case; on the login path it also logs the
        // user out.
        if ("loginBindPhoneNum".equals(dispatchFrom)) {
            LoginHelper.onLogoutByProtocol();
        }
    }

    private void loadBindedPhone() {
        queryBindedPhone(new OnGetBindedPhoneNumCallback() {
            @Override
            public void onGetResult(int errorCode, String mobile) {
                // A success with a null or empty number leaves the text unchanged. A failure
                // (errorCode -1 from queryBindedPhone) shows the not-bound text instead.
                if (errorCode == 0) {
                    if (mobile != null && mobile.length() > 0) {
                        final String formatMobile = StringUtil.getFormatMobile(mobile);
                        // The text update is posted to the main thread, so it runs there whatever
                        // thread the callback arrives on.
                        TaskExecutor.postToMainThread(new Runnable() {
                            public void run() {
                                ((TextView) (findViewById(R.id.bind_mobile_text))).setText(formatMobile);
                            }
                        });
                    }
                } else {
                    TaskExecutor.postToMainThread(new Runnable() {
                        public void run() {
                            ((TextView) (findViewById(R.id.bind_mobile_text))).setText("未绑定");
                        }
                    });
                }
            }
        });
    }

    private void setupListeners() {
        // Each of these views goes to onClick, where it is told apart by view id.
        findViewById(R.id.ll_country_id).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.bt_help).setOnClickListener(this);
        findViewById(R.id.actionbar_ll_back).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        phoneNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only when the phone field is non-empty and no
                // countdown is running. While the timer runs, typing keeps it disabled, and
                // stopCountdown re-enables it later.
                if (TextUtils.isEmpty(phoneNumInput.getText().toString())) {
                    sendCodeButton.setEnabled(false);
                } else {
                    if (s != null && s.length() != 0 && !codeTimerRunning) {
                        sendCodeButton.setEnabled(true);
                    } else {
                        sendCodeButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button follows whether the code field is empty, and nothing else.
                if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
                    nextButton.setEnabled(false);
                } else {
                    if (s != null && s.length() != 0) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the startActivityForResult call that onClick makes for the
        // country picker.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    String countryName = data.getStringExtra("country_name");
                    String countryId = data.getStringExtra("country_id");
                    countryNameView.setText(countryName);
                    // The "+" prefix added here is stripped again when onClick reads the area
                    // code.
                    countryIdView.setText("+" + countryId);

                    String s = phoneNumInput.getText().toString();
                    int length = s == null ? 0 : s.length();
                    // Puts the cursor back at the end of the current number.
                    phoneNumInput.setSelection(length);
                    // For example, a country_id of "86" brings the 11-character limit back, and
                    // any other id (or null) switches to 20.
                    InputFilter[] filters = "86".equals(countryId) ? phoneLengthFilters : accountLengthFilters;
                    phoneNumInput.setFilters(filters);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called only after sendSms succeeds. It keeps the getToken token for validSms; xobj is not
     * read here.
     */
    protected void onTokenReceived(JSONObject xobj, final String token) {
        this.smsToken = token;
        startCountdown();
    }

    /**
     * Sets only isBindMobile, so changeMobileFlag is false. With true the page opens in mode 3 and
     * requests use type 3; with false it opens in mode 1 and uses type 1.
     */
    public static void skipTo(Context context, boolean isBindMobile) {
        Intent intent = new Intent();
        intent.putExtra("isBindMobile", isBindMobile);
        intent.setClass(context, PhoneNumBindActivity.class);
        context.startActivity(intent);
    }

    private void requestSmsCode(String mobile, String areaCode) {
        // The type is 1 by default, 3 for bind and 4 for change. validateSmsCode uses the same
        // mapping, so a code is validated with the type it was sent with.
        int type = 1;
        if (bindMobileFlag) {
            type = 3;
        } else if (changeMobileFlag) {
            type = 4;
        }
        // The auth code and "graphsid" are sent as empty strings on this path.
        requestToken(mobile, areaCode, type, "", "");
    }

    /**
     * Defaults to "4" but is overwritten in readIntentExtras before any report is sent. It tags
     * the open, send and verify events.
     */
    String reportSourceCode = "4";

    /**
     * Callers pass "1" after a successful send and "2" after a failure; reportVerifyEvent uses the
     * same values.
     */
    private void reportSendEvent(String success) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020026, new String[] {reportSourceCode, success});
    }

    private void reportVerifyEvent(String success) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020027, new String[] {reportSourceCode, success});
    }

    /**
     * First step of sending a code: it fetches a token that sendSmsRequest needs. Without a
     * network connection it returns before making any request.
     */
    protected void requestToken(final String mobile, final String areaCode, final int type, final String authcode,
                                final String photo) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String url = ContextUtil.makeUrlBeforeLogin("getToken.html");
        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "type", "" + type, "authcode", authcode,
                "graphsid", photo).setUrl(url).enqueue(new ApiCallback() {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleTokenResponse((JSONObject) data);
            }

            protected void handleTokenResponse(@NotNull JSONObject xobj) {
                // In mode 3 a response with isRegist "true" stops the flow, so a number already
                // used by another account gets no code. In other modes the flag is ignored and the
                // "data" token moves on to the sendSms call.
                if (pageMode == 3 && "true".equals(xobj.getString("isRegist"))) {
                    ToastUtil.showToast("该手机号已被其他账号绑定");
                } else {
                    sendSmsRequest(mobile, areaCode, xobj.getString("data"), type);
                }
            }

            @Override
            protected void onFail(int errorCode, @Nullable String errorInfo) {
                // Shows the server's message when there is one, otherwise a fixed fallback text.
                if (errorInfo != null) {
                    PhoneNumBindActivity.this.showToast(errorInfo);
                } else {
                    PhoneNumBindActivity.this.showToast("验证码错误，请重新输入");
                }
            }
        });
    }

    /**
     * Second step: sends the token from getToken together with the same mobile, area code and
     * type.
     */
    private void sendSmsRequest(final String mobile, final String areaCode, final String token, final int type) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String url = ContextUtil.makeUrlBeforeLogin("sendSms.html");
        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "token", token, "type", "" + type).setUrl(url)
            .enqueue(new ApiCallback() {
                @Override
                protected void onSuccess(@NotNull Object data) {
                    handleSmsResponse((JSONObject) data);
                }

                protected void handleSmsResponse(@NotNull JSONObject xobj) {
                    // On success the event is reported, then onTokenReceived stores the getToken
                    // token (not anything read from this response) and starts the countdown.
                    reportSendEvent("1");
                    PhoneNumBindActivity.this.showToast("验证码已发送，请查收");
                    onTokenReceived(xobj, token);
                }

                @Override
                protected void onFail(int errorCode, @Nullable String errorInfo) {
                    // On failure no token is stored and no countdown starts, so the send button
                    // keeps its current state.
                    reportSendEvent("2");
                    LogUtil.i("PhoneNumBindActivity", "sendSmsRequest result error" + errorInfo);
                    PhoneNumBindActivity.this.showToast("获取验证码失败!");
                }
            });
    }

    /**
     * errorCode 0 means the request succeeded, and mobile may still be null or empty; -1 means it
     * failed, with mobile set to "".
     */
    public interface OnGetBindedPhoneNumCallback {
        void onGetResult(int errorCode, String mobile);
    }

    private void queryBindedPhone(final OnGetBindedPhoneNumCallback callback) {
        // Posts with "mixed" set to "0" and passes the server's "mobile" field back through the
        // callback.
        String url = ContextUtil.makeUrlBeforeLogin("getUserBindMobile.html");
        String mixed = "0";
        EasyApi.Companion.post("mixed", mixed).setUrl(url).enqueue(new ApiCallback() {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleBindedPhoneResponse((JSONObject) data);
            }

            protected void handleBindedPhoneResponse(@NotNull JSONObject xobj) {
                // A null callback is allowed; the response is then dropped.
                if (callback != null) {
                    String mobile = xobj.getString("mobile");
                    callback.onGetResult(0, mobile);
                }
            }

            @Override
            protected void onFail(int errorCode, @Nullable String errorInfo) {
                if (callback != null) {
                    callback.onGetResult(-1, "");
                }
            }
        });
    }

    /**
     * The smsToken parameter is the bind token returned by validSms and shadows the field of the
     * same name. The URL is built with makeUrlAfterLogin, unlike the other requests.
     */
    private void submitModifyBindMobile(final String mobile, final String areaCode, final String smsToken) {
        LogUtil.i("PhoneNumBindActivity", "postModifyBindMobile");
        String url = ContextUtil.makeUrlAfterLogin("modifyBindMobile.html");
        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "smsToken", smsToken).setUrl(url)
            .enqueue(new HttpCallback(String.class) {
                @Override
                protected void onSuccess(@NotNull Object data) {
                    handleModifySuccess((String) data);
                }

                @Override
                protected void onFail(int errorCode, @Nullable String errorInfo) {
                    // The error-code handler runs first, then a failure toast is shown in every
                    // case.
                    ChangeMobileErrorHandler.handleChangeMobileErrorCode(PhoneNumBindActivity.this, errorCode,
                            errorInfo);
                    ToastUtil.showToast("更换手机号失败", 1);
                }

                protected void handleModifySuccess(@NotNull String data) {
                    LogUtil.i("PhoneNumBindActivity", "postModifyBindMobile onSuccess:" + data);
                    ToastUtil.showToast("绑定手机号成功", 1);
                    // Resets to mode 1 and stops the timer before the account is marked bound
                    // locally.
                    pageMode = 1;
                    stopCountdown();

                    AccountManager mgr = AccountManager.getInstance();
                    Account account = mgr.getCurrentAccount();
                    account.setBindMobile(true);
                    mgr.updateAccount(account);

                    // The login path records success in config, notifies the login strategy and
                    // closes. Otherwise the page redraws in mode 1, which fetches the number
                    // again.
                    if ("loginBindPhoneNum".equals(dispatchFrom)) {
                        ContextUtil.setBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", true);
                        LoginSubStrategyFactory.onDealBindPhoneSuccess();
                        PhoneNumBindActivity.this.finish();
                    } else {
                        updatePageForMode();
                    }
                }
            });
    }

    /**
     * Rate limit stored per user id. When no start time is stored, or the time since it (as
     * TimeUtil.getTimeInterval measures it) is over 30, the window restarts at now with the count
     * at 0. Inside the window, a count of 5 or more shows a dialog and returns false. Because
     * verifyChangeMobile increments before calling this, the first attempt resets the count to 0,
     * attempts two to five raise it to 1 through 4, and the sixth attempt in the window (count 5)
     * is blocked.
     */
    private boolean checkChangeLimit() {
        long nShowTime = ContextUtil.getLongConfig("first_change_mobile_time" + UserUtil.getMyUserIdInt(), 0L);
        long nNowTime = System.currentTimeMillis();
        if (0L != nShowTime && TimeUtil.getTimeInterval(nShowTime, nNowTime) <= 30) {
            int changeTimes = ContextUtil.getIntConfig("change_mobile_times" + UserUtil.getMyUserIdInt(), 0);
            if (changeTimes >= 5) {
                new OneButtonConfirmDialog(this, "提示", "操作过于频繁，请30分钟后重试", "确定").show();
                return false;
            }
            return true;
        } else {
            ContextUtil.setLongConfig("first_change_mobile_time" + UserUtil.getMyUserIdInt(), nNowTime);
            ContextUtil.setIntConfig("change_mobile_times" + UserUtil.getMyUserIdInt(), 0);
            return true;
        }
    }


    private void verifyChangeMobile(final String bindPhone, final String curPhone, final String areaCode) {
        // On a mismatch only a toast is shown, and the attempt counter is not touched.
        if (!TextUtils.equals(curPhone, bindPhone)) {
            ToastUtil.showToast("输入手机号与已绑定手机号不一致！");
        } else {
            // The count is raised before checkChangeLimit reads it, so this attempt already counts
            // toward the limit.
            int changeTimes = ContextUtil.getIntConfig("change_mobile_times" + UserUtil.getMyUserIdInt(), 0);
            ContextUtil.setIntConfig("change_mobile_times" + UserUtil.getMyUserIdInt(), changeTimes + 1);

            if (checkChangeLimit()) {
                requestSmsCode(curPhone, areaCode);
            }
        }
    }

    /**
     * A null or empty number fails. Area code "86" is checked with isMobileNo and any other code
     * with isAbroadMobileNo. Every failure shows the same toast and returns false.
     */
    private boolean checkPhoneFormat(String phone, String areaCode, String errorTips) {
        if (phone != null && phone.length() > 0) {
            if ("86".equals(areaCode)) {
                if (!ClickUtil.isMobileNo(phone)) {
                    ToastUtil.showToast("手机号错误");
                } else {
                    return true;
                }
            } else {
                if (!ClickUtil.isAbroadMobileNo(phone)) {
                    ToastUtil.showToast("手机号错误");
                } else {
                    return true;
                }
            }
        } else {
            ToastUtil.showToast("手机号错误");
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The confirm button on the display panel starts the change flow by moving to the verify
        // mode.
        if (v.getId() == R.id.bt_ok) {
            pageMode = 2;
            updatePageForMode();
        } else if (v.getId() == R.id.ll_country_id) {
            // Request code 3 is matched in onActivityResult.
            startActivityForResult(new Intent(this, CountryCodeActivity.class), 3);
        } else if (v.getId() == R.id.bt_send_verify_code) {
            // isFastDoubleClick drops rapid repeated taps, so one tap does not fire several
            // requests.
            if (!ClickUtil.isFastDoubleClick()) {
                String mobile = phoneNumInput.getText().toString();
                // Strips the parentheses and "+" from the country label; for example, "+86"
                // becomes "86".
                String areaCode = String.valueOf(
                        countryIdView.getText().toString().trim().replaceAll("\\(", "").replaceAll("\\)", "")
                                .replaceAll("\\+", ""));

                if (checkPhoneFormat(mobile, areaCode, "手机号码错误")) {
                    // Mode 2 first fetches the bound number from the server and compares it with
                    // the one typed. Mode 3 sends a code directly. Mode 1 does nothing, since the
                    // edit panel is hidden there.
                    if (pageMode == 2) {
                        // The lambda implements OnGetBindedPhoneNumCallback, and a non-zero
                        // errorCode shows the failure dialog.
                        queryBindedPhone((errorCode, bindPhone) -> {
                            if (errorCode == 0) {
                                verifyChangeMobile(bindPhone, mobile, areaCode);
                            } else {
                                new OneButtonConfirmDialog(PhoneNumBindActivity.this, "提示", "获取绑定手机号失败，请稍后再试！",
                                        "确定").show();
                            }
                        });
                    } else if (pageMode == 3) {
                        requestSmsCode(mobile, areaCode);
                    }
                }
            }
        } else if (v.getId() == R.id.bt_next) {
            if (!ClickUtil.isFastDoubleClick()) {
                String mobile = phoneNumInput.getText().toString();
                String areaCode = String.valueOf(
                        countryIdView.getText().toString().trim().replaceAll("\\(", "").replaceAll("\\)", "")
                                .replaceAll("\\+", ""));
                String yzm = verifyCodeInput.getText().toString();

                // An empty code is rejected here without a request. Otherwise validation uses the
                // smsToken from the last successful send.
                if (yzm != null && yzm.length() > 0) {
                    validateSmsCode(yzm, mobile, areaCode);
                } else {
                    ToastUtil.showToast("验证码错误");
                }
            }
        } else if (v.getId() == R.id.bt_help) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10190003, new String[] {"1"});
            DispatchInfo info = new DispatchInfo();
            info.targetType = 4;
            // A non-null, non-empty user id selects the logged-in variant of the support URL.
            if (UserUtil.getMyUserId() != null && !"".equals(UserUtil.getMyUserId())) {
                info.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html", true);
            } else {
                info.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html");
            }
            DispatchPage.turnPage(this, info);
        } else if (v.getId() == R.id.actionbar_ll_back) {
            // Back from mode 2, or from mode 3 reached through the change flow, returns to the
            // display mode within the page. Otherwise it leaves through onBackPressed, which also
            // logs out on the login path.
            if (pageMode == 2 || (pageMode == 3 && changeMobileFlag)) {
                stopCountdown();
                pageMode = 1;
                updatePageForMode();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Uses the same type mapping as requestSmsCode and sends the stored smsToken with the typed
     * code. Without a network connection it returns before making any request.
     */
    private void validateSmsCode(final String yzm, final String mobile, final String areaCode) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        String url = ContextUtil.makeUrlBeforeLogin("validSms.html");

        int type = 1;
        if (bindMobileFlag) {
            type = 3;
        } else if (changeMobileFlag) {
            type = 4;
        }

        EasyApi.Companion.post("mobile", mobile, "areaCode", areaCode, "token", smsToken, "yzm", yzm, "type",
                        "" + type).setUrl(url)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        handleValidResponse((JSONObject) data);
                    }

                    protected void handleValidResponse(@NotNull JSONObject xobj) {
                        String result = xobj.getString("result");
                        // the response carries the bind token, so only the result is logged
                        LogUtil.e("PhoneNumBindActivity", "validSmsRequest.onSuccess result=" + result);
                        // The verify event is reported as success for any response that reaches
                        // onSuccess, before result is checked.
                        reportVerifyEvent("1");
                        String bindToken = xobj.getString("data");
                        // Only "success" moves the flow forward; any other result leaves the page
                        // unchanged.
                        if ("success".equals(result)) {
                            String isRegist = xobj.getString("isRegist");
                            // Mode 2 goes on to mode 3 and stops the countdown, so a code can be
                            // sent to the new number at once. The bind token is not used in this
                            // branch.
                            if (pageMode == 2) {
                                pageMode = 3;
                                stopCountdown();
                                updatePageForMode();
                            } else if (pageMode == 3) {
                                // Mode 3 checks isRegist again and then submits the validSms
                                // token, not smsToken, to modifyBindMobile.
                                if ("true".equals(isRegist)) {
                                    ToastUtil.showToast("该手机号已被其他账号绑定");
                                } else {
                                    submitModifyBindMobile(mobile, areaCode, bindToken);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, @Nullable String errorInfo) {
                        reportVerifyEvent("2");
                        // An empty or null server message is replaced by a fixed prompt.
                        if (FP.empty(errorInfo)) {
                            errorInfo = "验证码错误，请重新输入";
                        }
                        PhoneNumBindActivity.this.showToast(errorInfo);
                    }
                });
    }

    private void startCountdown() {
        // The timer is built once; later calls only reset the seconds and restart it.
        if (codeTimer == null) {
            codeTimer = new SimpleTimer(1000, 30,
                    () -> {
                        if (null != sendCodeButton) {
                            // Each tick posts its UI work to the button's queue.
                            sendCodeButton.post(
                                () -> {
                                    // Trace: the first tick after start shows 30 and decrements to
                                    // 29, and so on. The tick that shows 1 decrements to 0 and
                                    // calls stopCountdown, which restores the label. This branch
                                    // only runs if a tick arrives after the count already reached
                                    // 0.
                                    if (countdownSeconds == 0
                                            && !TextUtils.isEmpty(phoneNumInput.getText().toString())) {
                                        sendCodeButton.setEnabled(true);
                                        sendCodeButton.setText("发验证码");
                                    } else {
                                        sendCodeButton.setText(countdownSeconds + "秒");
                                        sendCodeButton.setEnabled(false);
                                    }
                                    countdownSeconds--;
                                    if (countdownSeconds == 0) {
                                        stopCountdown();
                                    }
                                }
                            );
                        }
                        return true;
                    });
            codeTimer.runInUIThread(false);
        }
        // Every start resets the count to 30 and raises codeTimerRunning, which keeps the phone
        // watcher from enabling the send button.
        countdownSeconds = 30;
        codeTimer.start();
        codeTimerRunning = true;
    }

    private void stopCountdown() {
        if (null != sendCodeButton) {
            // The button restore is posted: the button is enabled only if a phone number is typed,
            // and its label is reset.
            sendCodeButton.post(
                () -> {
                    if (!TextUtils.isEmpty(phoneNumInput.getText().toString())) {
                        sendCodeButton.setEnabled(true);
                    } else {
                        sendCodeButton.setEnabled(false);
                    }
                    sendCodeButton.setText("发验证码");
                }
            );
        }

        if (codeTimer != null) {
            codeTimer.stop();
            // The running flag is cleared only when a timer exists.
            codeTimerRunning = false;
        }
    }

    /**
     * Read by the phone text watcher and written only by startCountdown and stopCountdown.
     */
    boolean codeTimerRunning = false;
}
