/*
 * Login screen with a country code field: it reuses activity_login, shows the country picker row,
 * and hides the tv_Abroad_login entry and the tv_account view. Every click goes through onClick,
 * which branches on view id to password recovery, account login, the country picker, or QQ and
 * Sina sign-in. The chosen country comes back through onActivityResult under request code 3 and is
 * written into tv_National and tv_id. The text of tv_id then feeds both login and password
 * recovery as the area code.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.ui.activity.CountryCodeActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyLogin;
import com.lorranex.renlera.R;

public class AbroadLoginActivity extends LoginBaseActivity implements View.OnClickListener {

    // 分别为国家名称与国家国际区号View
    private TextView tv_National, tv_id;
    // 账号输入框
    private EditText et_account_num;
    // 密码输入框
    private EditText et_password;
    private View line0;
    private View mAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account_num = (EditText) findViewById(R.id.et_account_num);
        et_password = (EditText) findViewById(R.id.et_password);

        findViewById(R.id.ll_country_id).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_Abroad_login).setVisibility(View.GONE);

        TextView tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        // The cast only holds while tv_forget_password sits inside a RelativeLayout; its margins
        // are cleared to zero on this screen.
        android.widget.RelativeLayout.LayoutParams layoutParams1 = (android.widget.RelativeLayout.LayoutParams) tv_forget_password.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, 0);
        tv_forget_password.setVisibility(View.VISIBLE);

        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        findViewById(R.id.ll_country_id).setOnClickListener(this);

        tv_National = (TextView) findViewById(R.id.tv_country_name);
        tv_id = (TextView) findViewById(R.id.tv_country_id);

        LinearLayout bt_qqLogin = (LinearLayout) findViewById(R.id.bt_login_qq);
        bt_qqLogin.setOnClickListener(this);
        LinearLayout bt_sinaLogin = (LinearLayout) findViewById(R.id.bt_login_sina);
        bt_sinaLogin.setOnClickListener(this);

        line0 = findViewById(R.id.line0);
        line0.setVisibility(View.VISIBLE);

        mAccountView = findViewById(R.id.tv_account);
        mAccountView.setVisibility(View.GONE);
        tv_id.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops this screen's reference to the inherited loginHandler once the activity is
        // destroyed.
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

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tv_forget_password) {
            // Passes the typed account and the displayed country name and code to
            // FindPasswordActivity, which prefills its country views only when both values are
            // present.
            openFindPassword(et_account_num.getText().toString(), tv_National.getText().toString(),
                    tv_id.getText().toString());
        } else if (v.getId() == R.id.bt_login) {
            String accountNum = et_account_num.getText().toString();
            String password = et_password.getText().toString();
            String areaCode = tv_id.getText().toString();
            // Checks run in order, so only the first missing field is reported; an empty account
            // hides any password error.
            if (StringUtil.isBlank(accountNum)) {
                showToast("请输入账号");
            } else if (StringUtil.isBlank(password)) {
                showToast("请输入密码");
            } else {
                // Taps in quick succession are dropped so one press sends one login request;
                // areaCode still carries the leading plus shown in tv_id.
                if (!ClickUtil.isFastDoubleClick()) {
                    requestLoginBiLinUser(accountNum, password, areaCode, null, null, true);
                }
            }
        } else if (v.getId() == R.id.ll_country_id) {
            // isPingtaiReady only starts the country picker; the choice returns in
            // onActivityResult.
            isPingtaiReady();
        } else if (v.getId() == R.id.bt_login_qq) {
            // Each third-party sign-in starts only if checkNetworkConnection(true) returns true;
            // otherwise the tap does nothing here.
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

    private void openFindPassword(String accountNum, String countryName, String countryId) {
        Intent intent = new Intent();
        intent.setClass(this, FindPasswordActivity.class);
        intent.putExtra("accountNum", accountNum);
        intent.putExtra("countryName", countryName);
        intent.putExtra("countryId", countryId);
        startActivity(intent);
    }

    private void isPingtaiReady() {
        Intent mIntent = new Intent(this, CountryCodeActivity.class);
        // Request code 3 must match the case in onActivityResult, or the picked country is
        // ignored.
        startActivityForResult(mIntent, 3);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other result code leaves the current country text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:// 选择国家回来
                    String mNational = data.getStringExtra("country_name");
                    String mId = data.getStringExtra("country_id");
                    tv_National.setText(mNational);
                    // A plus is prefixed to the raw code, so country_id 86 shows as +86; login
                    // sends this text unchanged, while FindPasswordActivity strips the plus before
                    // use.
                    tv_id.setText("+" + mId);
                    break;
            }
        }
    }

    @Override
    protected Activity getHostActivity() {
        return AbroadLoginActivity.this;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
