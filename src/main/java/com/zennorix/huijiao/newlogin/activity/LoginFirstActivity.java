/*
 * Drives the first login screen: it collects an area code and phone number and gates each login
 * route (SMS code, QQ, Weibo, WeChat, password page) behind the policy checkbox. onCreate wires
 * the views, registers a LoginEventSubscriber on the event bus and prefills the number from
 * LoginInfoCache, which the input's watcher keeps in step with every edit. The SMS path runs
 * requestSmsToken, which stores areaCode and phoneNum before calling LoginApi.getSmsToken, and
 * onSendSmsRequestSuccess reads those fields to open the code-entry page. onActivityResult applies
 * the picked country code and forwards third-party login results.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.string.Spanny;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.listener.QqLoginInfo;
import com.zennorix.huijiao.newlogin.listener.SinaLoginListener;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.newlogin.util.MobileVerifier;
import com.zennorix.huijiao.newlogin.data.LoginInfoCache;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.WelcomePageActivity;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.BaseClickableSpan;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.utils.restart.RestartApp;
import com.lorranex.renlera.R;
import com.tencent.tauth.Tencent;

import org.jetbrains.annotations.NotNull;

/**
 * 登录首页
 */
public class LoginFirstActivity extends LoginBaseActivityRefactor implements View.OnClickListener {
    //返回按键
    private ImageView backButton;
    //选择地区区号和名称按键
    private TextView areaCodeView;
    //手机号输入框
    private EditText mobileInput;
    //密码登录入口
    private TextView pwdLoginView;
    //隐私协议
    private TextView agreementView;
    //在线客服
    private TextView customerServiceView;
    //文案
    private TextView loginTipView;
    //隐私政策和用户协议完整版，敏感版
    private CheckBox policyCheckbox;
    /**
     * Its enabled state is set by the phone input's watcher and by the cached-number prefill;
     * clicking it starts the SMS token request.
     */
    private Button loginButton;
    // 返回的区号
    private String areaCode;
    // 要输入的手机号码
    private String phoneNum;

    /**
     * Passed to startQqLogin and reused in onActivityResult, so the QQ result is delivered to the
     * same instance.
     */
    private QqLoginInfo qqLoginInfo;
    private SinaLoginListener sinaLoginListener;
    private LoginEventSubscriber loginEventSubscriber;
    /**
     * onActivityResult swaps these two filter arrays onto the phone input: an 11-character limit
     * for area code 86 and 20 characters for any other code.
     */
    private InputFilter[] phoneFilters;
    private InputFilter[] nameFilters;
    //测试工具
    private CheckBox testCheckBox;
    private CheckBox pushCheckBox;
    private CheckBox bugCheckBox;
    /**
     * Value of the "from" intent extra. onCreate uses it to pick the analytics parameter, and
     * onBackPressed uses it to choose the back behaviour.
     */
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_first);
        backButton = (ImageView) findViewById(R.id.mBtnBack);
        areaCodeView = (TextView) findViewById(R.id.tv_mobile_area_code);
        mobileInput = (EditText) findViewById(R.id.et_input_mobile);
        pwdLoginView = (TextView) findViewById(R.id.tv_pwd_login);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        policyCheckbox = (CheckBox) findViewById(R.id.policy_checkbox);
        loginButton = (Button) findViewById(R.id.btn_login);
        customerServiceView = (TextView) findViewById(R.id.tv_online_customer_service);
        loginTipView = (TextView) findViewById(R.id.login_tip);
        setNoTitleBar();
        // The subscriber is created and registered once here. onDestroy unregisters the same
        // instance, and onResume and onPause set and clear its page type.
        if (loginEventSubscriber == null) {
            loginEventSubscriber = new LoginEventSubscriber(this, "LoginFirstPageActivity");
        }
        EventBusHelper.register(loginEventSubscriber);
        qqLoginInfo = new QqLoginInfo(BLHJApplication.app);
        sinaLoginListener = new SinaLoginListener(this);
        // Prefill runs only when the cache has no number and isTagModify is false. autoFillPhone
        // writes into LoginInfoCache and initInputViews then copies the cached number into the
        // input, so this call must come first.
        if (StringUtil.isEmpty(LoginInfoCache.getInstance().getPhoneNum())
                && !LoginInfoCache.getInstance().isTagModify()) {
            autoFillPhone();
        }
        initInputViews();
        initClickListeners();
        // If a user id is still stored when this screen opens, LoginHelper.onLogout is called.
        if (!TextUtils.isEmpty(UserUtil.getMyUserId())) {
            LoginHelper.onLogout();
        }
        LogUtil.d("LoginFirstActivity", "onCreate versionName = " + ContextUtil.getAppVersion());

        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");
        // Only the "LoginOneKeyActivity" and "WELCOME" sources are reported, with parameters "2"
        // and "1". Any other value, or a missing extra, sends nothing.
        if ("LoginOneKeyActivity".equals(fromPage)) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020041, new String[]{"2"});
        } else if ("WELCOME".equals(fromPage)) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020041, new String[]{"1"});
        }

        // Math.random() lies in [0,1), so the count is 1000 plus a value in [0,1001) truncated to
        // an int, giving 1000 to 2000 inclusive. For example, 0.5 gives 1500. A new count is drawn
        // on each onCreate.
        final int onceTipRandom = (int) (1000 + Math.random() * (2001 - 1000));
        Spanny text = new Spanny();
        text.append("已为你推荐 ", new ForegroundColorSpan(Color.parseColor("#666666")));
        text.append(String.valueOf(onceTipRandom), new ForegroundColorSpan(Color.parseColor("#FF7F51")));
        text.append(" 位同城异性，完成注册可见",
                new ForegroundColorSpan(Color.parseColor("#666666")));
        loginTipView.setText(text);

        LoginIntentFactory.showLogoutDialog(this);
    }

    private void initInputViews() {
        // The 11-character limit fits the default area code. Picking a country in onActivityResult
        // replaces this array.
        phoneFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        nameFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        mobileInput.setFilters(phoneFilters);
        // Each edit is mirrored into LoginInfoCache, so the cache always holds the current input.
        mobileInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String phone = s.toString();
                LoginInfoCache.getInstance().setPhoneNum(phone);
                // For "86" the button is enabled only at exactly 11 characters; other area codes
                // only need a non-empty number, which the verifier checks on click.
                String code = areaCodeView.getText().toString().replaceAll("\\(|\\)|\\+", "").trim();
                loginButton.setEnabled("86".equals(code) ? s.length() == 11 : s.length() > 0);
            }


        });
        // Tapping the input reports the event with parameter "1"; the login button reports the
        // same event code with "2".
        mobileInput.setOnClickListener(v -> NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020042, new String[]{"1"}));
        // The watcher is attached before this setText, so setting the cached number also fires
        // afterTextChanged. The explicit setEnabled(true) then overrides whatever the watcher
        // decided.
        if (StringUtil.isNotEmpty(LoginInfoCache.getInstance().getPhoneNum())) {
            mobileInput.setText(LoginInfoCache.getInstance().getPhoneNum());
            loginButton.setEnabled(true);
        }
        initAgreement();
        initPwdLogin();
        initCustomerService();
        initTestViews();
        // The WeChat button is forced visible whatever the layout declares.
        findViewById(R.id.btn_login_wx).setVisibility(View.VISIBLE);
    }

    private void initTestViews() {
        // The test panel and its listeners exist only when AppConfig.showTestTools is set;
        // otherwise the panel is hidden and none of these checkboxes are wired.
        if (AppConfig.showTestTools) {
            findViewById(R.id.testChoose).setVisibility(View.VISIBLE);
            testCheckBox = (CheckBox) findViewById(R.id.testcheckbox);
            // Checked means the test environment, i.e. not the product environment.
            testCheckBox.setChecked(!AppConfig.isProductEnv);

            // Toggling this box switches the Env URI setting between TEST and PRODUCT, then
            // restarts the app 500 ms later through a Handler on the current thread.
            testCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
                LogUtil.i("LoginFirstActivity", "改变环境配置:" + isChecked);
                showToast("切换成功，自动重启！！！！");
                if (isChecked) {
                    Env.instance().setUriSetting(Env.UriSetting.TEST);
                } else {
                    Env.instance().setUriSetting(Env.UriSetting.PRODUCT);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RestartApp.restart();
                    }
                }, 500);
            });

            pushCheckBox = (CheckBox) findViewById(R.id.cbTestPush);
            // The push and bug flags are stored in PreferenceUtil under "isTestPush" and
            // "isTestBug" and default to false. Each change writes the flag and restarts the app
            // after 500 ms.
            boolean b = PreferenceUtil.getInstance().getBoolean("isTestPush", false);
            pushCheckBox.setChecked(b);

            pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.i("LoginFirstActivity", "选中为测试环境Push:" + isChecked);
                    PreferenceUtil.getInstance().putBoolean("isTestPush", isChecked);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RestartApp.restart();
                        }
                    }, 500);
                }
            });

            bugCheckBox = (CheckBox) findViewById(R.id.cbTestBug);
            boolean cbTestBug = PreferenceUtil.getInstance().getBoolean("isTestBug", false);
            bugCheckBox.setChecked(cbTestBug);

            bugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.i("LoginFirstActivity", "选中为开启bug上报:" + isChecked);
                    PreferenceUtil.getInstance().putBoolean("isTestBug", isChecked);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RestartApp.restart();
                        }
                    }, 500);
                }
            });
        } else {
            findViewById(R.id.testChoose).setVisibility(View.GONE);
        }

    }

    private void initCustomerService() {
        // The whole string is one clickable span. LinkMovementMethod is set so that taps on the
        // span reach its onClick.
        String text = getResources().getString(R.string.activity_my_home_online_customer_service);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        BaseClickableSpan clickableSpan = new BaseClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens a dispatch page with targetType 4 and a URL built by
                // ContextUtil.makeUrlOfKF, then reports the click.
                DispatchInfo dispatchInfo = new DispatchInfo();
                dispatchInfo.targetType = 4;
                dispatchInfo.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html");
                DispatchPage.turnPage(LoginFirstActivity.this, dispatchInfo);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10190003, new String[]{"1"});
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                ds.setColor(Color.parseColor("#6C6C6C"));
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(clickableSpan, 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        customerServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        customerServiceView.setText(builder);
    }

    private void initPwdLogin() {
        String text = getResources().getString(R.string.new_login_pwd_login_for_login_first_page);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        BaseClickableSpan clickableSpan = new BaseClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the same gate as the password branch in onClick. With the box unchecked, a
                // toast appears and nothing opens; with it checked, this screen finishes after
                // navigating.
                if (isAgreementChecked()) {
                    UiNavigator.toPwdLogin(LoginFirstActivity.this);
                    finish();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#BBBBBB"));
                ds.setUnderlineText(true);
            }

        };
        builder.setSpan(clickableSpan, 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdLoginView.setMovementMethod(LinkMovementMethod.getInstance());
        pwdLoginView.setText(builder);
    }

    private void initAgreement() {
        int id;
        // When isPrivacyOpen is false, the checkbox is pre-checked and made invisible, so every
        // isAgreementChecked gate passes, and the alternate agreement text is shown.
        if (LoginIntentFactory.isPrivacyOpen(this)) {
            id = R.string.new_login_agreement_for_login_first_page;
        } else {
            policyCheckbox.setChecked(true);
            policyCheckbox.setVisibility(View.INVISIBLE);
            id = R.string.new_login_agreement_for_login_first_page_2;
        }
        String text = getResources().getString(id);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String userAgreement = getResources().getString(R.string.new_login_agreement_user);
        // Each link is found by searching the displayed text for its resource phrase. The
        // user-agreement span is attached only when the phrase is found and ends before the last
        // character of the text.
        int userAIndex = text.indexOf(userAgreement);
        if (userAIndex >= 0 && (userAIndex + userAgreement.length()) < text.length()) {
            BaseClickableSpan clickableSpanA = new BaseClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    DispatchInfo info = new DispatchInfo();
                    // Both agreement links dispatch with targetType 1 and a fixed page URL.
                    info.targetType = 1;
                    info.targetUrl = "https://www.app.example/user-terms.html";//用户协议
                    DispatchPage.turnPage(LoginFirstActivity.this, info);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#6C6C6C"));
                    ds.setUnderlineText(true);
                }
            };
            builder.setSpan(clickableSpanA, userAIndex, userAIndex + userAgreement.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String privacyAgreement = getResources().getString(R.string.new_login_agreement_policy);
        // The privacy span starts at the phrase's first index and runs to the end of the text.
        int aPIndex = text.indexOf(privacyAgreement);
        if (aPIndex >= 0 && aPIndex < text.length()) {
            BaseClickableSpan clickableSpanP = new BaseClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                    DispatchInfo info = new DispatchInfo();
                    info.targetType = 1;
                    info.targetUrl = "https://www.app.example/privacy-policy.html"; //隐私政策
                    DispatchPage.turnPage(LoginFirstActivity.this, info);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#6C6C6C"));
                    ds.setUnderlineText(true);
                }
            };
            builder.setSpan(clickableSpanP, aPIndex, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(builder);
    }

    @Override
    protected void onPause() {
        // Clearing the page type here and setting it in onResume means the shared manager and the
        // subscriber name this page only while it is in the foreground.
        LoginCommonManager.getInstance().setPageType("");
        if (loginEventSubscriber != null) {
            loginEventSubscriber.setPageType("");
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("LoginFirstActivity", "onBackPressed");
        // When the screen was opened from the one-key page, back simply pops. Any other source,
        // including none, opens the welcome page with "A", false, false and finishes.
        if ("LoginOneKeyActivity".equals(fromPage)) {
            super.onBackPressed();
        } else {
            WelcomePageActivity.launch(this, "A", false, false);
            finish();
        }
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType("LoginFirstPageActivity");
        if (loginEventSubscriber != null) {
            loginEventSubscriber.setPageType("LoginFirstPageActivity");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the instance registered in onCreate.
        if (loginEventSubscriber != null) {
            EventBusHelper.unregister(loginEventSubscriber);
        }
        super.onDestroy();
    }

    private void initClickListeners() {
        // All these views share this activity's onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_sina).setOnClickListener(this);
        findViewById(R.id.btn_login_wx).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.rl_area_code).setOnClickListener(this);
        pwdLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon always goes to the welcome page, unlike the hardware back key, which
            // depends on fromPage.
            case R.id.mBtnBack:
                LogUtil.i("LoginFirstActivity","allActivities.size() = " + activities.size());
                WelcomePageActivity.launch(this, "A", false, false);
                finish();
                break;
            case R.id.btn_login:
                //发送验证码请求
                if (isAgreementChecked()) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020042, new String[]{"2"});
                    requestSmsToken("LoginFirstPageActivity");
                }
                break;
            case R.id.btn_login_qq:
                //qq登录
                if (isAgreementChecked()) {
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"1", "2"});
                    startQqLogin("LoginFirstPageActivity", qqLoginInfo);
                }
                break;
            case R.id.btn_login_sina:
                //新浪微博登录
                if (isAgreementChecked()) {
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"1", "3"});
                    startSinaLogin("LoginFirstPageActivity", sinaLoginListener);
                }
                break;
            case R.id.btn_login_wx:
                //微信登录
                if (isAgreementChecked()) {
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"1", "1"});
                    startWechatLogin("LoginFirstPageActivity");
                    // reportLoginClick is sent with "2" for WeChat here and with "1" for the SMS
                    // path in requestSmsToken.
                    reportLoginClick("2");
                }
                break;
            // The area-code picker needs no agreement. Its result comes back in onActivityResult
            // under request code 3.
            case R.id.rl_area_code:
                //选择国家和区号
                openCountryCode();
                break;
            case R.id.tv_pwd_login:
                //密码登录
                if (isAgreementChecked()) {
                    UiNavigator.toPwdLogin(LoginFirstActivity.this);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the checkbox state and, when the box is unchecked, also shows the agreement tip
     * toast.
     */
    private boolean isAgreementChecked() {
        boolean isChecked;
        if (!policyCheckbox.isChecked()) {
            ToastUtil.showToast(R.string.new_login_agreement_tip);
            isChecked = false;
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * 请求发短信的token
     */
    private void requestSmsToken(String from) {
        // With no network, the method toasts and returns before any field is updated, so areaCode
        // and phoneNum keep their earlier values.
        if (!NetworkUtil.isNetworkOn()) {
            tv.athena.util.toast.ToastUtil.showToast("网络异常，请先检查网络!");
            return;
        }
        String code = areaCodeView.getText().toString().trim();
        if (code != null) {
            // Strips parentheses and plus signs: "+86" becomes "86" and "(+852)" becomes "852".
            areaCode = code.trim().replaceAll("\\(|\\)|\\+", "");
        } else {
            areaCode = "86";
        }
        phoneNum = mobileInput.getText().toString().trim();

        // The verifier judges the number against the area code. When it returns false, nothing
        // further runs here.
        if (MobileVerifier.verifyMobileNumFormat(this, phoneNum, areaCode, "手机号码错误")) {
            NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"1", "4"});
            ContextUtil.hideSoftKeyboard(this, mobileInput);
            // This method never dismisses the dialog. Within this class, only a RESULT_CANCELED
            // activity result does.
            showProgressDialog(getResources().getString(R.string.new_login_sms_token_getting));
            LoginApi.getSmsToken(phoneNum, areaCode, 7, "", "");
            reportLoginClick("1");
        }
    }


    /**
     * 登录点击时间上报
     */
    private void reportLoginClick(String what) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020016, new String[]{what});
    }

    /**
     * 选择区号并解析返回的结果
     */
    private void openCountryCode() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        // Request code 3 matches the country branch in onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * Depends on the areaCode and phoneNum set by the last requestSmsToken. It finishes so that
     * the SMS page replaces this one.
     */
    public void onSendSmsRequestSuccess(String smsToken) {
        UiNavigator.toInputSms(this, "LoginFirstPageActivity", areaCode, phoneNum, smsToken);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Routing checks the result code first. Only RESULT_OK is routed by request code, and
        // RESULT_CANCELED from any request dismisses the progress dialog.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:
                        String country_id = intent.getStringExtra("country_id");
                        // The picker returns the bare code under "country_id". A "+" is added for
                        // display, which requestSmsToken and the watcher strip again.
                        String areaCodeName = "+" + country_id;
                        areaCodeView.setText(areaCodeName);
                        int length = mobileInput.getText().toString().trim().length();
                        // Moves the caret to the end of the current number.
                        mobileInput.setSelection(length);
                        InputFilter[] filters;
                        // Only "86" keeps the 11-character limit; any other code allows 20. This
                        // branch does not recompute the login button's enabled state.
                        if ("86".equals(country_id)) {
                            filters = phoneFilters;
                        } else {
                            filters = nameFilters;
                        }
                        mobileInput.setFilters(filters);
                        break;
                    // These two request codes go to Tencent.onActivityResultData with the same
                    // qqLoginInfo listener used to start QQ login.
                    case 11101:
                    case 10102:
                        Tencent.onActivityResultData(requestCode, resultCode, intent, qqLoginInfo);
                        break;
                    // Any other request code with RESULT_OK is handed to the Weibo authorize
                    // callback.
                    default:
                        SinaOpen.getInstance().authorizeCallBack(requestCode, resultCode, intent);
                }
                break;
            case RESULT_CANCELED:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 自动用本机手机号填充输入框
     */
    private void autoFillPhone() {
        // Called from onCreate before any country is picked, so this reads the label's initial
        // layout text and compares it with "+86", plus sign included.
        String areaCode = areaCodeView.getText().toString();
        String phoneNum = LoginHelper.getSavedPhoneNum();
        // A saved number takes priority. The device number is queried only when no number is saved
        // and the label reads "+86".
        if (StringUtil.isNotEmpty(phoneNum)) {
            LogUtil.d("testing_get_mobile", "savedPhoneNum:" + phoneNum);
            LoginInfoCache.getInstance().setPhoneNum(phoneNum);
        } else {
            String mobile = null;
            //如果使用的国际区号是中国
            if (StringUtil.isNotEmpty(areaCode) && areaCode.equals("+86")) {
                mobile = LoginHelper.getMobilePhoneNum();
                LogUtil.d("testing_get_mobile", "mobile:" + mobile);
            }
            // A device number is accepted only if it starts with "+86" and has at least 14
            // characters. substring(3,14) keeps the 11 characters after the prefix; for example,
            // "+86" plus 11 digits yields those 11 digits, and a longer string is cut at index 14.
            // Otherwise the cache is left unchanged.
            if (StringUtil.isNotEmpty(mobile) && mobile.startsWith("+86")
                    && mobile.length() >= 14) {
                mobile = mobile.substring(3, 14);
                LoginInfoCache.getInstance().setPhoneNum(mobile);
            }
        }
    }
}
