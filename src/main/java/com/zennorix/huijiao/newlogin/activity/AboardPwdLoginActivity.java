/*
 * Overseas password-login screen: the user picks a country code and enters a phone number and
 * password, or starts WeChat, QQ or Sina login through the base class. onCreate wires the views,
 * the event-bus subscriber and two length filters, then restores the last saved area code and
 * number. Country-code picks and third-party login replies come back through onActivityResult.
 * Submitting saves the account in the background and passes the credentials to LoginApi. The
 * subscriber and LoginCommonManager carry this page's tag only while the page is resumed.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.listener.QqLoginInfo;
import com.zennorix.huijiao.newlogin.listener.SinaLoginListener;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

/**
 * 海外版登录界面
 */
public class AboardPwdLoginActivity extends LoginBaseActivityRefactor implements View.OnClickListener {

    /**
     * Holds the code with its leading plus, for example "+86", and this text is sent as the area
     * code on login.
     */
    TextView areaCodeView;// 国家区号
    EditText mobileInput;// 手机号
    EditText pwdInput;// 密码
    Button loginButton;// 登陆按钮

    /**
     * The same callback is given to QQ both when login starts and when its activity result is
     * routed.
     */
    private QqLoginInfo qqLogin;
    private SinaLoginListener sinaLogin;
    /**
     * Registered on the bus in onCreate and unregistered in onDestroy.
     */
    private LoginEventSubscriber loginEventListener;

    // 手机号输入长度限制（国内） 11
    private InputFilter[] mobileLengthFilters;
    // 手机号输入长度线 （国外）
    private InputFilter[] foreignLengthFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aboard_pwd_login);
        this.setTitle(" ");
        // The title action opens the regular password login screen and closes this one.
        setTitleFunction(getResources().getString(R.string.new_login_pwd_login_for_login_with_pwd),
                R.color.color_666666,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UiNavigator.toPwdLogin(AboardPwdLoginActivity.this);
                        AboardPwdLoginActivity.this.finish();
                    }
                });

        areaCodeView = (TextView) findViewById(R.id.tv_mobile_area_code);
        mobileInput = (EditText) findViewById(R.id.et_input_mobile);
        pwdInput = (EditText) findViewById(R.id.et_input_pwd);
        loginButton = (Button) findViewById(R.id.btn_login_pwd);

        // 创建QQ登陆回调
        qqLogin = new QqLoginInfo(BLHJApplication.app);

        // 创建新浪微博回调
        sinaLogin = new SinaLoginListener(this);
        if (loginEventListener == null) {
            loginEventListener = new LoginEventSubscriber(this, "AboardPwdLoginActivity");
        }
        EventBusHelper.register(loginEventListener);

        // Domestic numbers are capped at 11 characters and foreign ones at 20. The 11 cap applies
        // from the start and is swapped whenever the area code changes.
        mobileLengthFilters = new InputFilter[1];
        mobileLengthFilters[0] = new InputFilter.LengthFilter(11);

        foreignLengthFilters = new InputFilter[1];
        foreignLengthFilters[0] = new InputFilter.LengthFilter(20);

        mobileInput.setFilters(mobileLengthFilters);
        mobileInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // This runs after every edit of either field, so the button is enabled only while both
            // the number and the password pass StringUtil.isNotEmpty.
            public void afterTextChanged(Editable s) {
                if (isFormFilled()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        pwdInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (isFormFilled()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        // Posted to the main thread, as it sets the views. If the saved area code or number is
        // empty, the fields stay untouched.
        loadSavedAccount();

        bindClickListeners();

        // The WeChat button is made visible whatever the layout declares.
        View wechatView = findViewById(R.id.btn_login_wx);
        wechatView.setVisibility(View.VISIBLE);

    }

    private void loadSavedAccount() {
        TaskExecutor.postToMainThread(new Runnable() {

            @Override
            public void run() {
                // Nothing is restored without a saved code, and a saved code with no saved number
                // also leaves the fields as they are.
                final String areaCode = LoginHelper.getAboardAreaCode();
                if (!StringUtil.isNotEmpty(areaCode)) {
                    return;
                }
                final String mobilePhone = LoginHelper.getAboardMobilePhone();
                if (!areaCode.equals("+86")) {
                    if (!StringUtil.isNotEmpty(mobilePhone)) {
                        return;
                    }

                    areaCodeView.setText(areaCode);

                    // The filter is set before the text, so a saved foreign number longer than 11
                    // characters is not cut by the domestic filter set in onCreate.
                    mobileInput.setFilters(foreignLengthFilters);
                    mobileInput.setText(mobilePhone);
                } else {

                    if (!StringUtil.isNotEmpty(mobilePhone)) {
                        return;
                    }

                    areaCodeView.setText("+86");
                    mobileInput.setFilters(mobileLengthFilters);
                    mobileInput.setText(mobilePhone);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UiNavigator.toPwdLogin(this);
        overridePendingTransition(R.anim.pop_in, R.anim.left_out);
        finish();
    }

    private boolean isFormFilled() {
        boolean isFilled = StringUtil.isNotEmpty(mobileInput.getText().toString())
                && StringUtil.isNotEmpty(pwdInput.getText().toString());
        return isFilled;
    }

    @Override
    protected void onPause() {
        // Clearing the tag on pause keeps the shared manager and the subscriber tagged with this
        // page only while it is in front.
        LoginCommonManager.getInstance().setPageType("");
        if (loginEventListener != null) {
            loginEventListener.setPageType("");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType("AboardPwdLoginActivity");
        if (loginEventListener != null) {
            loginEventListener.setPageType("AboardPwdLoginActivity");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (loginEventListener != null) {
            EventBusHelper.unregister(loginEventListener);
        }
        super.onDestroy();
    }

    /**
     * 绑定事件
     */
    private void bindClickListeners() {

        loginButton.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        findViewById(R.id.tv_find_pwd).setOnClickListener(this);

        findViewById(R.id.btn_login_wx).setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A second tap on any button within ClickUtil's interval is dropped.
        if (ClickUtil.isFastDoubleClick()) {
            return;// 防止短期之内的双击事件。
        }
        switch (v.getId()) {
            case R.id.btn_login_pwd:
                submitPwdLogin();
                break;
            case R.id.tv_find_pwd:
                UiNavigator.toFindPwd(this);
                break;
            case R.id.tv_mobile_area_code:
                openCountryCodePicker();
                break;
            case R.id.btn_login_wx:
                startWechatLogin("AboardPwdLoginActivity");
                break;
            case R.id.btn_login_qq:
                startQqLogin("AboardPwdLoginActivity", qqLogin);
                break;
            case R.id.btn_login_sina:
                startSinaLogin("AboardPwdLoginActivity", sinaLogin);
                break;
            default:
                break;
        }
    }

    // 密码登陆逻辑
    private void submitPwdLogin() {
        final String account = mobileInput.getText().toString();// 号码
        final String password = pwdInput.getText().toString();

        // The account is tested first, so an empty form reports only the missing account.
        if (StringUtil.isBlank(account)) {
            showToast("请输入账号");
            return;
        } else if (StringUtil.isBlank(password)) {
            showToast("请输入密码");
            return;
        }
        ContextUtil.hideSoftKeyboard(this, mobileInput);
        ContextUtil.hideSoftKeyboard(this, pwdInput);

        // This method never dismisses the dialog; onActivityResult dismisses it on
        // RESULT_CANCELED.
        showProgressDialog(getResources().getString(R.string.new_login_login_ing));
        // The code is read on the main thread, so the background runnable uses only captured
        // strings and never touches views.
        final String areaCode = areaCodeView.getText().toString();// 区号


        //保存账号,提升登陆体验
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {

                //记录区号和账号,提升登陆体验
                LoginHelper.saveAboardAreaCode(areaCode);
                LoginHelper.saveAboardMobilePhone(account);

                LoginApi.loginByPwd(AboardPwdLoginActivity.this, account, password, areaCode, null, null
                        , true);
            }
        });
    }

    private void openCountryCodePicker() {
        // onActivityResult matches request code 3 to read the chosen country.
        Intent i = new Intent(this, CountryCodeActivity.class);
        // 请求码 3：选择国家区号
        startActivityForResult(i, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code only for RESULT_OK. A cancelled result from any
        // request just dismisses the progress dialog.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:// 选择国家区号
                        // The picker returns the code without a plus, for example "86". The code
                        // is prefixed with a plus for display, and "86" selects the 11-character
                        // filter while any other code selects the 20-character one.
                        String countryId = data.getStringExtra("country_id");
                        areaCodeView.setText("+" + countryId);

                        String numString = mobileInput.getText().toString();

                        int length = numString == null ? 0 : numString.length();
                        // Moves the cursor to the end of the current number before the filter is
                        // swapped.
                        mobileInput.setSelection(length);

                        InputFilter[] currentFilters;
                        if ("86".equals(countryId)) {
                            currentFilters = mobileLengthFilters;
                        } else {
                            currentFilters = foreignLengthFilters;
                        }
                        mobileInput.setFilters(currentFilters);
                        break;

                    case Constants.REQUEST_LOGIN:
                    case Constants.REQUEST_APPBAR:
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqLogin);
                        break;
                    // Any other request code that returns RESULT_OK is handled as Sina's
                    // authorization result.
                    default:// 其它的回传是新浪登录的
                        SinaOpen.getInstance().authorizeCallBack(requestCode, resultCode, data);
                        break;
                }

                break;
            case RESULT_CANCELED:// 取消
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
}
