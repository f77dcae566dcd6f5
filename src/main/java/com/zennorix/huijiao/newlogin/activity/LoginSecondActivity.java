/*
 * Shows the phone-number login page, where the user enters a mobile number, may pick a country
 * code, ticks the terms checkbox and asks for an SMS code, or starts a QQ, Sina or WeChat login
 * instead. The typed number is mirrored into the shared LoginInfoCache, and when the page opens it
 * is prefilled from that cache or from a saved number. All clicks go through one onClick that
 * drops fast double taps, and every action except the area code picker needs the agreement
 * checkbox first. An SMS request strips the area code, checks the number and calls LoginApi, and
 * onSendSmsRequestSuccess then forwards the number and token to the SMS input page. The event
 * subscriber registered in initData gets this page's name on resume, has it cleared on pause and
 * is unregistered on destroy.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.data.LoginInfoCache;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.listener.QQLoginListener;
import com.zennorix.huijiao.newlogin.listener.SinaLoginListener;
import com.zennorix.huijiao.newlogin.util.LoginStatisticsHelper;
import com.zennorix.huijiao.newlogin.util.MobileVerifier;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.lorranex.renlera.R;
import com.tencent.tauth.Tencent;

public class LoginSecondActivity extends LoginBaseActivityRefactor implements View.OnClickListener{

    private EditText phoneInput;
    private TextView areaCodeView;
    private Button smsButton;
    /**
     * Area code without plus or parentheses, set by requestSmsCode once the network check passes
     * and read later by onSendSmsRequestSuccess; it stays null until then, and so does phoneNum.
     */
    private String areaCode ;
    private String phoneNum ;

    /**
     * Length limits swapped in when the country changes: 11 characters for area code 86 and 20 for
     * any other code.
     */
    private InputFilter[] phoneFilters;
    private InputFilter[] overseasFilters;

    private TextView agreementView;

    private CheckBox agreementCheckBox;
    private QQLoginListener qqListener;
    private SinaLoginListener sinaListener;


    private LoginEventSubscriber eventSubscriber;
    /**
     * Value of the "from" extra, or null when the intent has none; onBackPressed skips the welcome
     * page only when it equals "LoginOneKeyActivity".
     */
    String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_second);

        areaCodeView = (TextView) this.findViewById(R.id.tv_mobile_area_code);
        phoneInput = (EditText)this.findViewById(R.id.et_input_mobile);
        smsButton = (Button)this.findViewById(R.id.btn_get_sms);
        agreementView = (TextView) this.findViewById(R.id.tv_agreement);
        agreementCheckBox = (CheckBox)this.findViewById(R.id.policy_checkbox);
        bindClickListeners();
        setTitleBackEnable(true);
        setTitle("");

        // initData needs the views found above, because it prefills the number field and wires the
        // watchers and the subscriber.
        initData();
        // getExtras() can return null when the page is started without extras; the exception is
        // caught and fromPage stays null.
        try {
            fromPage = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the terms box is ticked and shows the agreement tip toast when it is not, so
     * callers only have to skip their action on false.
     */
    private boolean isAgreementChecked() {
        boolean isChecked = true;
        if (!agreementCheckBox.isChecked()) {
            isChecked = false;
            ToastUtil.showToast(R.string.new_login_agreement_tip);
        }
        return isChecked;
    }

    @Override
    public void onBackPressed() {
        // Reports the back event, returns to the welcome page unless this page came from the
        // one-key login page, then plays the pop and slide transition before finishing.
        super.onBackPressed();
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020001,new String[]{"5","2"});
        if(!"LoginOneKeyActivity".equals(fromPage)){
            UiNavigator.toWelcomeActivity(this,false);
        }
        overridePendingTransition(R.anim.pop_in, R.anim.left_out);
        finish();
    }

    @Override
    protected void onPause() {
        // Clearing the page type while in the background, and setting it again in onResume, means
        // the shared manager and the subscriber treat this page as current only while it is in
        // front.
        LoginCommonManager.getInstance().setPageType("");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("");
        }
        super.onPause();
    }

     @Override
    protected void onResume() {
        // Same name as the one passed to the subscriber's constructor in initData and to each
        // login call in onClick.
        LoginCommonManager.getInstance().setPageType("LoginSecondPageActivity");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("LoginSecondPageActivity");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData; the null check covers a destroy that happens
        // before initData ran.
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
        }
        super.onDestroy();
    }
    private void initData() {

        // Order matters: initPhoneInput fills the number before bindPhoneWatcher attaches the
        // watcher that toggles the SMS button, which is why initPhoneInput enables the button
        // itself.
        initPhoneInput();
        bindPhoneWatcher();

        qqListener =
                new QQLoginListener(BLHJApplication.app);
        sinaListener = new SinaLoginListener(this);
        // Keeps an existing subscriber; the instance registered here is the one onDestroy
        // unregisters.
        if (eventSubscriber == null) {
            eventSubscriber = new LoginEventSubscriber(this,"LoginSecondPageActivity");
        }
        EventBusHelper.register(eventSubscriber);
    }

    private void initPhoneInput() {
        // Starts with the 11-character filter, and onActivityResult swaps in the 20-character one
        // when any code other than 86 is chosen.
        phoneFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        overseasFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        phoneInput.setFilters(phoneFilters);
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Writes each edit back to the shared cache so the password page sees the same number;
            // the setText calls below pass through here too.
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                //缓存电话
                LoginInfoCache.getInstance().setPhoneNum(phone);
            }
        });

        // Prefill from the cache, with the button enabled by hand because the watcher that enables
        // it is attached only later.
        if (StringUtil.isNotEmpty(LoginInfoCache.getInstance().getPhoneNum())) {
            phoneInput.setText(LoginInfoCache.getInstance().getPhoneNum());
            smsButton.setEnabled(true);
        }
        setupAgreementLinks();

        // Runs after the cache prefill, so when the area code view text is exactly "86" a saved
        // number replaces the cached one, and the cache watcher stores it too.
        restoreSavedPhone();
        findViewById(R.id.btn_login_wx).setVisibility(View.VISIBLE);
    }

    private void restoreSavedPhone() {
        String areaCodeText = areaCodeView.getText().toString();
        if ("86".equals(areaCodeText)) {  // 国内
            String phoneNum = LoginStatisticsHelper.getSavedPhoneNum();
            if (StringUtil.isNotEmpty(phoneNum)) {
                phoneInput.setText(phoneNum);
            }
        }
    }

    /**
     * Builds the agreement text with two clickable spans that open the user terms page and the
     * privacy policy page through DispatchPage with target type 1.
     */
    private void setupAgreementLinks() {
        String content = getResources().getString(R.string.new_login_agreement_for_login_first_page);
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        String keyword = getResources().getString(R.string.new_login_agreement_user);
        int index = content.indexOf(keyword);
        // The terms span covers just the keyword, and only when the keyword is found and does not
        // end the text; a keyword of length 4 at index 10 in a 30-character text spans 10 to 14.
        if (index >= 0 && index + keyword.length() < content.length()) {
                style.setSpan(new ClickableSpan() {
                    //覆写ClickableSpan的点击事件
                    @Override
                    public void onClick(View view) {
                        DispatchInfo dispatchInfo = new DispatchInfo();
                        dispatchInfo.targetType = 1;
                        dispatchInfo.targetUrl = "https://www.app-site.example/user-terms.html";
                        DispatchPage.turnPage(LoginSecondActivity.this, dispatchInfo);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Gray underlined text replaces the default link look; the privacy span
                        // uses the same styling.
                        ds.setColor(Color.parseColor("#6C6C6C"));
                        ds.setUnderlineText(true);
                    }
                }, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

         keyword = getResources().getString(R.string.new_login_agreement_policy);

        // 隐私政策链接从关键字一直延伸到文本末尾
        index = content.indexOf(keyword);
        // Any found keyword passes this check, so only a missing keyword skips the privacy span.
        if (index >= 0 && index < content.length()) {
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        DispatchInfo dispatchInfo = new DispatchInfo();
                        dispatchInfo.targetType = 1;
                        dispatchInfo.targetUrl = "https://www.app-site.example/privacy-policy.html";
                        DispatchPage.turnPage(LoginSecondActivity.this, dispatchInfo);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#6C6C6C"));
                        ds.setUnderlineText(true);
                    }
                }, index, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text still shows
        // but taps do nothing.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(style);

    }

    /**
     * Enables the SMS button whenever the field holds at least one character; the number format is
     * checked only when the button is pressed.
     */
    private void bindPhoneWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    smsButton.setEnabled(false);
                } else {
                    smsButton.setEnabled(true);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result first: a cancelled result, whatever the request, only dismisses
        // the progress dialog, while OK results are routed by request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Request code 3 is the one openCountryCodePicker uses.
                    case 3:
                        // 选择国家区号
                        String cid = data.getStringExtra("country_id");
                        // Shown as "+" plus the code, for example "+44"; requestSmsCode strips the
                        // plus again before sending.
                        areaCodeView.setText("+" + cid);
                        // Puts the cursor at the end of the trimmed number.
                        int pos = phoneInput.getText().toString().trim().length();
                        phoneInput.setSelection(pos);
                        // Only "86" keeps the 11-character limit, and any other code allows up to
                        // 20.
                        if("86".equals(cid)){
                            phoneInput.setFilters(phoneFilters);
                        }else{
                            phoneInput.setFilters(overseasFilters);
                        }
                        break;
                    // Both Tencent request codes go to the SDK together with the QQ listener,
                    // which receives the login outcome.
                    case 10102:
                        Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
                        break;
                    case 11101:
                        Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
                        break;
                    default:
                        // Every other OK result goes to the Sina authorization callback.
                        SinaOpen.getInstance().authorizeCallBack(requestCode,resultCode,data);
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                dismissProgressDialog();
                break;
        }
    }

    private void bindClickListeners() {
        areaCodeView.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_sina).setOnClickListener(this);
        findViewById(R.id.btn_login_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtil judges too quick after the last one is ignored.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_mobile_area_code:
                    openCountryCodePicker();
                    break;
                case R.id.btn_get_sms:
                    // The SMS request and each third-party login need the terms checkbox; the area
                    // code picker does not.
                    if (isAgreementChecked())
                    requestSmsCode("LoginSecondPageActivity");
                    break;
                case R.id.btn_login_wx:
                    if (isAgreementChecked()) {
                        // Each login button reports the same event code with a different second
                        // value, then starts its login tagged with this page's name.
                        NewWellatoSDKUtil.reportTimesEvent("1002-0009",new String[]{"2","1"});
                        startWechatLogin("LoginSecondPageActivity");
                    }
                    break;
                case R.id.btn_login_qq:
                    if (isAgreementChecked()) {
                        NewWellatoSDKUtil.reportTimesEvent("1002-0009",new String[]{"2","2"});
                        startQqLogin("LoginSecondPageActivity",qqListener);
                    }
                    break;
                case R.id.btn_login_sina:
                    if (isAgreementChecked()) {
                        NewWellatoSDKUtil.reportTimesEvent("1002-0009",new String[]{"2","3"});
                        startSinaLogin("LoginSecondPageActivity",sinaListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request code 3 must match the case in onActivityResult that reads the chosen country.
     */
    private void openCountryCodePicker() {
        Intent intent = new Intent(LoginSecondActivity.this, CountryCodeActivity.class);
        startActivityForResult(intent, 3);
    }

    private void requestSmsCode(String fromPage) {
        int type = 7;

        // With no network only a toast is shown, and neither areaCode nor phoneNum is updated.
        if (!NetworkUtil.isNetworkOn()) {
            tv.athena.util.toast.ToastUtil.showToast("网络异常，请先检查网络!");
        } else {


                String str = areaCodeView.getText().toString().trim();
                // 去掉区号中的括号和加号
                if (str != null)
                    this.areaCode = str.trim().replaceAll("\\(|\\)|\\+", "");
                else
                    areaCode = "86";
                this.phoneNum = phoneInput.getText().toString().trim();

                        // Only a number the verifier accepts for this area code goes on to report
                        // the event, hide the keyboard, show the progress dialog and ask LoginApi
                        // for an SMS token with type 7 and two empty strings.
                        if (MobileVerifier.verifyMobileNumFormat(LoginSecondActivity.this, this.phoneNum, this.areaCode, "手机号码错误")) {
                            NewWellatoSDKUtil.reportTimesEvent("1002-0009",new String[]{"2","4"});
                            ContextUtil.hideSoftKeyboard(this, this.phoneInput);
                            showProgressDialog(getResources().getString(R.string.new_login_sms_token_getting));
                            LoginApi.getSmsToken(this.phoneNum, this.areaCode, type, "", "");
                        }

        }
    }

    /**
     * Opens the SMS input page with the area code and number stored by requestSmsCode plus the
     * returned token, then finishes so back does not return here.
     */
    public void onSendSmsRequestSuccess(String token) {
        UiNavigator.toInputSms(LoginSecondActivity.this, "LoginSecondPageActivity", areaCode, phoneNum, token);
        finish();
    }
    /**
     * Hands this activity to the base class.
     */
    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }


}
