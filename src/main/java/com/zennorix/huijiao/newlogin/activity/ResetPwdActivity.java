/*
 * Shows the create-password page, which receives a mobile number, an area code and an SMS token
 * through intent extras. The button is enabled while the new-password field holds text. A submit
 * that passes the blank check and ClickUtil.passwordIsLawful sends the password and all three
 * extras to ProfileApi.resetPasswordRequest on a TaskExecutor thread. The event subscriber
 * registered in onCreate gets the page type on resume, has it cleared on pause and is unregistered
 * on destroy, and enterWelcomePage closes the progress dialog and returns to the main page.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.newlogin.api.ProfileApi;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

public class ResetPwdActivity extends LoginBaseActivityRefactor {
    private Button resetButton;
    private EditText newPwdInput;
    private String mobile;
    private String areaCode;

    private LoginEventSubscriber eventSubscriber;
    /**
     * Token from the SMS step, sent with the new password; any extra that is missing stays null
     * and is passed on as null.
     */
    private String validSmsToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        newPwdInput = (EditText) this.findViewById(R.id.et_input_new_pwd);
        resetButton = (Button) this.findViewById(R.id.btn_reset_pwd);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    submitNewPwd();
                }
            }
        });
        setTitleBackEnable(true);
        setTitle("创建密码");
        readIntentExtras();
        bindPwdWatcher();
        // Registered here and unregistered in onDestroy; the page type set on resume and pause
        // goes to this same instance.
        eventSubscriber = new LoginEventSubscriber(this, "ResetPwdActivity");
        EventBusHelper.register(eventSubscriber);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the password login page rather than to whichever screen came before.
        UiNavigator.toPwdLogin(this);
        overridePendingTransition(R.anim.pop_in, R.anim.left_out);
        finish();
    }



    @Override
    protected void onPause() {
        LoginCommonManager.getInstance().setPageType("");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType("ResetPwdActivity");
        if (eventSubscriber != null) {
            eventSubscriber.setPageType("ResetPwdActivity");
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
        }
        super.onDestroy();
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
            areaCode = intent.getStringExtra("areaCode");
            validSmsToken = intent.getStringExtra("validSmsToken");
        }
    }

    private void bindPwdWatcher() {
        newPwdInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The button follows only the text length; the blank check and the password rules wait
            // until submitNewPwd.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newPwd = s.toString();
                if (newPwd.length() > 0) {
                    resetButton.setEnabled(true);
                } else {
                    resetButton.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitNewPwd() {
        final String newPwd = newPwdInput.getText().toString();
        if (StringUtil.isNotBlank(newPwd)) {
            // Goes on only when ClickUtil accepts the password; otherwise nothing more happens
            // here.
            if (ClickUtil.passwordIsLawful(newPwd, this)) {
                ContextUtil.hideSoftKeyboard(this, newPwdInput);
                showProgressDialog("重设密码中...");
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the values read by readIntentExtras with fixed arguments -1 and
                        // true.
                        ProfileApi.resetPasswordRequest(mobile, areaCode, newPwd, validSmsToken, -1, true);
                    }
                });
            }
        } else {
            showToast("请填写密码！");
        }
    }


    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void enterWelcomePage() {
        dismissProgressDialog();
        returnToMain();
    }

}
