/*
 * First step of password recovery: it takes an optional account number and country from the
 * launching intent, prefills the form, and on Next requests an SMS code for the entered phone
 * number. onCreate must bind views in goToMain before isPingtaiReady fills them and
 * startMainActivity attaches the QQ and Sina listeners, because both use those view fields. The
 * country picker returns through onActivityResult with request code 3. When the inherited
 * onSmsSent hook fires, the code it carries is passed with the phone and area code to
 * ResendVerificationCodeActivity, flagged as a find-password flow.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyLogin;
import com.lorranex.renlera.R;

/**
 * @Title: FindPasswordActivity
 */
public class FindPasswordActivity extends LoginBaseActivity implements View.OnClickListener {
    // 分别为国家名称与国家国际区号View
    private TextView countryNameView, countryIdView;
    // 手机号码输入框
    private EditText phoneEdit;


    // 其他方式登录按钮
    private View qqLoginView, sinaLoginView;
    // 登录当前页面的账号信息
    private String accountNum, countryName, countryId;

    // 渠道
    String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView; this step only sets fields, so no view is needed
        // yet.
        fetchQqUserInfo();

        setContentView(R.layout.activity_find_password);

        goToMain();
        isPingtaiReady();

        channel = ContextUtil.getMetaValue("UMENG_CHANNEL");

        findViewById(R.id.ll_country_id).setOnClickListener(this);
        Button bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        startMainActivity();


        findViewById(R.id.ll_user_permission).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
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
        // Each value is applied only when present; skipTo supplies just accountNum, so the country
        // views then keep their layout text.
        if (accountNum != null) {
            phoneEdit.setText(accountNum);
        }
        if (countryName != null && countryId != null) {
            countryNameView.setText(countryName);
            countryIdView.setText(countryId);
        }
    }

    private void fetchQqUserInfo() {
        Intent intent = getIntent();

        accountNum = intent.getStringExtra("accountNum");
        countryName = intent.getStringExtra("countryName");
        countryId = intent.getStringExtra("countryId");
    }

    private void goToMain() {
        countryNameView = (TextView) findViewById(R.id.tv_country_name);
        countryIdView = (TextView) findViewById(R.id.tv_country_id);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);

        qqLoginView = findViewById(R.id.bt_login_qq);
        sinaLoginView = findViewById(R.id.bt_login_sina);
    }

    private void startMainActivity() {
        qqLoginView.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
    }

    /**
     * 选择国家后回来获取国家名称和国家区号
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:// 选择国家回来
                    String mNational = data.getStringExtra("country_name");
                    String mId = data.getStringExtra("country_id");
                    countryNameView.setText(mNational);
                    countryIdView.setText("+" + mId);
                    break;

            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.ll_country_id) {
            Intent mIntent = new Intent(this, CountryCodeActivity.class);
            // Request code 3 is the case onActivityResult handles.
            startActivityForResult(mIntent, 3);
        } else if (v.getId() == R.id.bt_next) {
            String phoneNum = phoneEdit.getText().toString();
            // Brackets and plus signs are stripped, so "+86" or "(+86)" becomes "86"; this local
            // shadows the countryId field.
            String countryId = countryIdView.getText().toString().replaceAll("\\(|\\)|\\+", "");
            if (StringUtil.isNotBlank(phoneNum)) {
                // Only code 86 is checked with isMobileNo; any other code accepts any non-blank
                // number.
                if ("86".equals(countryId)) {
                    if(ClickUtil.isMobileNo(phoneNum)){
                        requestVerificationCode(phoneNum,countryId);
                    }else{
                        showToast("手机号非法！");
                    }
                } else {
                    requestVerificationCode(phoneNum,countryId);
                }
            } else {
                showToast("您没有填写手机号！");
            }
        } else if (v.getId() == R.id.bt_login_qq) {
            if (ContextUtil.checkNetworkConnection(true)) {
                ThirdPartyLogin.getInstance().tencentLogin(this,
                        new QqLoginListener());
            }
        } else if (v.getId() == R.id.bt_login_sina) {
            if (ContextUtil.checkNetworkConnection(true))
                SinaOpen.getInstance().auth(this,
                        new WeiboAuthCallback());
        }
    }

    @Override
    protected void onSmsSent(JSONObject json, String smsCode) {
        // The smsCode from the base class is passed on as the token extra.
        requestSinaUserInfo(smsCode);
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode(String cellPhoneNumber, String areaCode) {
        // Delegates to the inherited requestToken with the fixed arguments 2, "" and "".
        requestToken(cellPhoneNumber, areaCode, 2, "", "");
    }

    private void requestSinaUserInfo(final String token) {
        Intent intent = new Intent(FindPasswordActivity.this, ResendVerificationCodeActivity.class);
        String phoneNum = phoneEdit.getText().toString();
        // Phone and area code are read again from the views with the same stripping, so edits made
        // after Next change what is passed on.
        String areaCode = countryIdView.getText().toString().replaceAll("\\(|\\)|\\+", "");
        intent.putExtra("isAddUserMsg", true);
        intent.putExtra("isFindPassword", true);
        intent.putExtra("mobile", phoneNum);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("token", token);
        startActivity(intent);

    }

    @Override
    protected Activity getHostActivity() {
        return FindPasswordActivity.this;
    }

    public static void skipTo(final Activity activity, final String text) {
        // Static entry point that fills only accountNum, leaving the country fields null.
        Intent intent = new Intent();
        intent.setClass(activity, FindPasswordActivity.class);
        intent.putExtra("accountNum", text);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
