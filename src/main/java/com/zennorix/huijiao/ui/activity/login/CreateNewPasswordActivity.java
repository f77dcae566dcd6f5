/*
 * Password step of the phone-number flows: it reads the mobile number, area code, SMS token and
 * flow flags from the launching intent, and sends the confirmed password down one of three paths.
 * isFindPassword is checked first and resets the password. Otherwise isBindMobile or isUpdateBind
 * binds the phone to the signed-in account through requestSinaUserInfo, and if neither is set a
 * new user is added. The reset and add calls are inherited from LoginBaseActivity; the bind
 * request, its error dialogs and the follow-up after success are handled here. The confirm button
 * stays disabled while the field is empty, and an eye toggle switches the password between masked
 * and plain text.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.UserAccount;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Title: CreateNewPasswordActivity
 */
public class CreateNewPasswordActivity extends LoginBaseActivity {
    private EditText passwordEdit;
    /**
     * Set from the intent; together with isUpdateBind it routes confirmation to the bind request
     * unless isFindPassword is also set.
     */
    private boolean isBindMobile;
    private boolean isFindPassword;
    private String mobile;
    private Button confirmButton;
    /**
     * SMS token from the intent, forwarded unchanged to the reset, add or bind request.
     */
    private String smsToken;
    /**
     * userId and accessToken are read once in onCreate and used only by the bind request.
     */
    private String userId;
    private String accessToken;
    /**
     * Login type from the intent, -1 when the extra is absent; passed to reset, add and the user
     * query that follows a bind.
     */
    private int loginType2;
    private boolean isUpdateBind;
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are loaded before anything else, so every field the click handler reads is
        // already set.
        isPingtaiReady();
        setContentView(R.layout.activity_create_new_password1);

        userId = UserUtil.getMyUserId();
        accessToken = UserUtil.getToken();
        confirmButton = (Button) findViewById(R.id.bt_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // passwordEdit is assigned further down in onCreate, which works because the
                // listener reads it only on a later click.
                String password = passwordEdit.getText().toString();
                if (StringUtil.isNotBlank(password)) {
                    // passwordIsLawful also receives the activity, and nothing is sent when it
                    // returns false.
                    boolean ispass = ClickUtil.passwordIsLawful(password, CreateNewPasswordActivity.this);
                    if (ispass) {
                        // Order matters: a find-password launch resets the password even if bind
                        // flags are also set.
                        if (isFindPassword) {
                            requestResetPassword(mobile,
                                    areaCode, password, smsToken, loginType2, true);
                        } else {
                            if (isBindMobile || isUpdateBind) {
                                requestSinaUserInfo(password);
                            } else {
                                requestAddBiLinUser(mobile,
                                        areaCode,
                                        password, smsToken, loginType2, true);
                            }
                        }
                    }
                } else {
                    showToast("请填写密码！");
                }
            }
        });

        passwordEdit = (EditText) findViewById(R.id.et_create_new_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button for any non-empty text; the click handler still runs its own
                // blank and lawfulness checks.
                if (s == null || s.length() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts disabled because the field is empty when the screen opens.
        confirmButton.setEnabled(false);

        findViewById(R.id.rl_look_passwd).setOnClickListener(new View.OnClickListener() {
            private final int STATE_HIDDEN = 0;
            private final int STATE_VISIBLE = 1;

            // Toggle state lives in this listener and starts hidden, so the first tap reveals the
            // text.
            private int passwordVisible = STATE_HIDDEN;

            @Override
            public void onClick(View v) {
                // The input type is reset on every tap; the transformation method set next decides
                // visibility, with HideReturnsTransformationMethod showing characters and
                // PasswordTransformationMethod masking them.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (passwordVisible == STATE_HIDDEN) {
                    passwordEdit
                            .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    v.findViewById(R.id.bt_look_passwd).setBackgroundResource(R.drawable.password_look_open);
                    passwordVisible = STATE_VISIBLE;
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    v.findViewById(R.id.bt_look_passwd).setBackgroundResource(R.drawable.password_look_close);
                    passwordVisible = STATE_HIDDEN;
                }
                // 调整光标到末尾
                String password = passwordEdit.getText().toString();
                // For "abc12" the cursor moves to 5; blank text puts it at 0.
                int length;
                if (!StringUtil.isBlank(password)) {
                    length = password.length();
                } else {
                    length = 0;
                }
                passwordEdit.setSelection(length);
            }
        });

        // Focuses the password field and opens the soft keyboard for it.
        passwordEdit.requestFocus();
        ContextUtil.showSoftKeyboard(this, passwordEdit);

        setTitle("创建密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        loginHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void isPingtaiReady() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        areaCode = intent.getStringExtra("areaCode");
        smsToken = intent.getStringExtra("smsToken");
        isFindPassword = intent.getBooleanExtra("isFindPassword", false);
        isBindMobile = intent.getBooleanExtra("isBindMobile", false);
        isUpdateBind = intent.getBooleanExtra("isUpdateBind", false);
        loginType2 = intent.getIntExtra("loginType", -1);
        LogUtil.i("CreateNewPasswordActivity", "mobile=" + mobile + "  areaCode=" + areaCode + "   isFindPassword=" + isFindPassword + "  isBindMobile=" + isBindMobile + "  isUpdateBind=" + isUpdateBind + "  loginType=" + loginType2);
    }


    private void requestSinaUserInfo(final String bPw) {
        String url_login = ContextUtil.makeUrlBeforeLogin("bindMobile.html");
        // The typed password is hashed twice with ContextUtil.md5 before posting; the other
        // parameters go as received.
        String password = ContextUtil.md5(ContextUtil.md5(bPw));
        EasyApi.Companion.post("mobile", mobile,
                "smsToken", smsToken,
                "password", password,
                "userId", userId,
                "accessToken", accessToken,
                "areaCode", areaCode
        )
                .setUrl(url_login)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSuccess(@NotNull Object json) {
                        // The response is cast to a fastjson JSONObject, though handleBindSuccess
                        // never reads its content.
                        handleBindSuccess((JSONObject) json);
                    }

                    @Override
                    protected void onFail(int errorCode, @Nullable String msg) {
                        // Codes 810 and 809 both show the already-bound message; every other
                        // failure shows a generic bind failure.
                        if (errorCode == 810 || errorCode == 809) {
                            new OneButtonConfirmDialog(CreateNewPasswordActivity.this, "提示", "你已经绑定过这个手机号啦！", "确定").show();
                        } else {
                            new OneButtonConfirmDialog(CreateNewPasswordActivity.this, "提示", "绑定失败", "确定").show();
                        }
                    }

                    protected void handleBindSuccess(@NotNull JSONObject json) {
                        // 更新bindstatus
                        AccountManager accountManager = AccountManager.getInstance();
                        // The stored current account is marked as bound and saved before either
                        // branch below runs.
                        Account account = accountManager.getCurrentAccount();
                        account.setBindMobile(true);
                        accountManager.updateAccount(account);
                        // An update-bind launch reports back by broadcast with result true and
                        // closes; other launches continue as a login by loading user details.
                        if (isUpdateBind) {
                            Intent intent = new Intent("com.zennorix.action.ACTION_BIND_MOBILE_RESULT");
                            intent.putExtra("result",true);
                            CreateNewPasswordActivity.this.sendBroadcast(intent);
                            CreateNewPasswordActivity.this.finish();
                        } else {
                            // A minimal UserAccount flagged as bound and not new is passed with
                            // loginType2 to the inherited queryUserDetail.
                            final UserAccount ua = new UserAccount();
                            ua.setIsBindMobile("true");
                            ua.setIsNewUser("false");
                            queryUserDetail(ua, loginType2);
                            showToast("绑定成功!");
                        }
                    }
                });
    }


    @Override
    protected Activity getHostActivity() {
        return CreateNewPasswordActivity.this;
    }

    @Override
    public void onBackPressed(View view) {
        // Leaving asks for confirmation; only the positive button calls the base back handling,
        // and the negative button has no listener here.
        new DialogToast(CreateNewPasswordActivity.this, "提示", "确定返回并重新开始？", "确定", "取消", null, new DialogToast.OnClickDialogToastListener() {

            @Override
            public void onPositiveClick() {
                CreateNewPasswordActivity.super.onBackPressed(view);
            }
        }, null);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
