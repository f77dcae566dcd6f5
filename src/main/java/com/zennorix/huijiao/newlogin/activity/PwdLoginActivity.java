/*
 * Shows the password login page, where phone and password fields feed a login button, next to QQ,
 * Sina and WeChat login buttons and links to overseas login and password recovery. The phone field
 * shares LoginInfoCache with the SMS login page: it is prefilled from the cache and writes each
 * edit back. The login button is enabled only while both fields hold text, and a submit runs
 * LoginApi.loginByPwd on a TaskExecutor thread behind a progress dialog. Third-party results come
 * back through onActivityResult, and the event subscriber registered in onCreate gets the page
 * type on resume, has it cleared on pause and is unregistered on destroy.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.data.LoginInfoCache;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.listener.QQLoginListener;
import com.zennorix.huijiao.newlogin.listener.SinaLoginListener;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.tencent.tauth.Tencent;

public class PwdLoginActivity extends LoginBaseActivityRefactor implements View.OnClickListener {

    EditText phoneInput;
    EditText pwdInput;
    Button loginButton;
    String fromPage;
    private QQLoginListener qqListener;
    private SinaLoginListener sinaListener;
    private LoginEventSubscriber eventSubscriber;

    /**
     * Set once when the class is first loaded, so it holds that moment rather than each launch of
     * the page.
     */
    public static long launchTimeMillis = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        phoneInput = (EditText) this.findViewById(R.id.et_input_mobile);
        pwdInput = (EditText) this.findViewById(R.id.et_input_pwd);
        loginButton = (Button) this.findViewById(R.id.btn_login_pwd);
        try {
            // getExtras() may be null; the caught exception leaves fromPage null, and a back press
            // then goes to the welcome page.
            fromPage = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleBackEnable(true);
        setTitle(" ");
        // The title action switches to the SMS login page and closes this one.
        setTitleFunction("免密码登录", R.color.color_666666, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toLoginSecond(PwdLoginActivity.this);
                finish();
            }
        });

        qqListener =
                new QQLoginListener(BLHJApplication.app);
        sinaListener = new SinaLoginListener(this);
        // The subscriber registered here is the one onDestroy unregisters, and it gets the page
        // type on resume and pause.
        if (eventSubscriber == null) {
            eventSubscriber = new LoginEventSubscriber(this, "PwdLoginActivity");
        }
        EventBusHelper.register(eventSubscriber);
        // Caps the phone field at 11 characters; this page sets no wider limit for other
        // countries.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        phoneInput.setFilters(filters);
        // The prefill runs before the watchers are attached, so it neither rewrites the cache nor
        // changes the login button state.
        if (StringUtil.isNotEmpty(LoginInfoCache.getInstance().getPhoneNum())){
            phoneInput.setText(LoginInfoCache.getInstance().getPhoneNum());
        }
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirrors each edit into the shared cache, then re-checks the button, since the button
            // depends on both fields.
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                LogUtil.d("test_edit_mobile", "s:" + phone);
                //缓存电话
                LoginInfoCache.getInstance().setPhoneNum(phone);
                if (isInputFilled()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        pwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The password field only drives the button and is never cached.
                if (isInputFilled()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        bindClickListeners();
        findViewById(R.id.btn_login_wx).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Reports the back event, returns to the welcome page unless this page came from the
        // one-key login page, then plays the transition and finishes.
        super.onBackPressed();
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020002, new String[]{"5", "2"});
        if (!"LoginOneKeyActivity".equals(fromPage)) {
            UiNavigator.toWelcomeActivity(this,false);
        }
        overridePendingTransition(R.anim.pop_in, R.anim.left_out);
        finish();
    }

    /**
     * True only when StringUtil finds both fields non-empty.
     */
    private boolean isInputFilled() {
        return (StringUtil.isNotEmpty(phoneInput.getText().toString())
                && StringUtil.isNotEmpty(pwdInput.getText().toString()));
    }

    @Override
    protected void onPause() {
        // Cleared while in the background and set again in onResume, so the shared manager and the
        // subscriber treat this page as current only while it is in front.
        LoginCommonManager.getInstance().setPageType("");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType("PwdLoginActivity");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("PwdLoginActivity");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
        }
        super.onDestroy();
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_aboard_login).setOnClickListener(this);
        findViewById(R.id.tv_find_pwd).setOnClickListener(this);
        findViewById(R.id.btn_login_wx).setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_sina).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped, and no agreement checkbox is checked on this page before
        // any action.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_login_pwd:
                    submitLogin();
                    break;
                case R.id.btn_login_wx:
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"3", "1"});
                    startWechatLogin("PwdLoginActivity");
                    break;
                case R.id.btn_login_qq:
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"3", "2"});
                    startQqLogin("PwdLoginActivity", qqListener);
                    break;
                case R.id.btn_login_sina:
                    NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"3", "3"});
                    startSinaLogin("PwdLoginActivity", sinaListener);
                    break;
                // Both text links open another page and finish this one, so back from there does
                // not return here.
                case R.id.tv_aboard_login:
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020002, new String[]{"6"});
                    UiNavigator.toAboardPwdLogin(this);
                    finish();
                    break;
                case R.id.tv_find_pwd:
                    UiNavigator.toFindPwd(this);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void submitLogin() {
        // Hides the keyboard for both fields, since either may hold focus.
        ContextUtil.hideSoftKeyboard(this, phoneInput);
        ContextUtil.hideSoftKeyboard(this, pwdInput);

        final String phone = phoneInput.getText().toString();
        final String password = pwdInput.getText().toString();

        // The account is checked before the password, so only one toast shows at a time.
        if (StringUtil.isBlank(phone)) {
            showToast("请输入账号");
        } else if (StringUtil.isBlank(password)) {
            showToast("请输入密码");
        } else {
            showProgressDialog(getResources().getString(R.string.new_login_login_ing));
            NewWellatoSDKUtil.reportTimesEvent("1002-0009", new String[]{"3", "5"});
            // The login call runs on a TaskExecutor thread; phone and password are final so the
            // Runnable can capture them.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LoginApi.loginByPwd(PwdLoginActivity.this, phone, password,
                            null, null, null, true);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results only dismiss the dialog; OK results go to the Tencent SDK for its two
        // request codes and to the Sina callback otherwise.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 10102:
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                        break;
                    case 11101:
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                        break;
                    default:
                        SinaOpen.getInstance().authorizeCallBack(requestCode, resultCode, data);
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                dismissProgressDialog();
                break;
        }
    }

    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }



}
