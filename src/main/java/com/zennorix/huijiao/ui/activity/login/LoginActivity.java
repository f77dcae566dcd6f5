/*
 * Account-and-password login screen: it may prefill the account box from stored config, enables
 * the login button only while both boxes pass StringUtil.isNotBlank, and handles every tap in one
 * onClick switch. The password login goes to the inherited requestLoginBiLinUser. The QQ, Weibo
 * and WeChat logins each start only after a network check. onActivityResult passes SDK results
 * back to the QQ or Weibo handler, and every onResume puts the keyboard and the cursor back on the
 * account box.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LoginFlowState;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.pingtai.SinaOpen;
import com.zennorix.huijiao.newlogin.api.LoginApi;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyLogin;
import com.lorranex.renlera.R;
import com.tencent.tauth.Tencent;

/** 
* @ClassName: LoginActivity 
* @Description:  账密登录会话
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {

	/**
	 * 账号输入框
	 */
	private EditText etAccountNum;
	/**
	 * 密码输入框
	 */
	private EditText etPassword;
	/**
	 * 登录按钮
	 */
	private Button btLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		etAccountNum = (EditText) findViewById(R.id.et_account_num);
		etPassword = (EditText) findViewById(R.id.et_password);
		// The saved account is filled in only when the stored area config equals "86" and an
		// account string exists. This runs before the watchers are attached, so it causes no
		// button update.
		if ("86".equals(ContextUtil.getStringConfig("show_user_area", null))) {
			String userAccount = ContextUtil.getStringConfig("show_user_account", null);
			if (userAccount != null) {
				etAccountNum.setText(userAccount);
			}
		}


		etAccountNum.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Both watchers call the same check, so an edit in either box re-evaluates both;
				// e.g. account "abc" with an empty password leaves the button disabled.
				updateLoginButton();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		etPassword.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				updateLoginButton();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		findViewById(R.id.others_login_area).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.tv_forget_password)).setOnClickListener(this);
		btLogin = (Button) findViewById(R.id.bt_login);
		btLogin.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_Abroad_login)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.bt_login_qq)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.bt_login_sina)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.bt_login_wx)).setOnClickListener(this);

		// The button starts disabled; after this only updateLoginButton changes it, once per text
		// change.
		btLogin.setEnabled(false);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	private boolean isInputFilled() {
		String accountNum = etAccountNum.getText().toString();
		String password = etPassword.getText().toString();

		// Text is read fresh from both boxes on each call, so the result always matches what is on
		// screen.
		return StringUtil.isNotBlank(accountNum) && StringUtil.isNotBlank(password);
	}

	private void updateLoginButton() {
		// The watchers are attached before btLogin is assigned, so this check skips any update
		// that runs while it is still null.
		if (btLogin != null) {
			if (isInputFilled()) {
				btLogin.setEnabled(true);
			} else {
				btLogin.setEnabled(false);
			}
		}
	}

	@Override
	public void onBackPressed(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (etAccountNum != null) {
			// The keyboard appears after a 500 ms delay on the inherited messageHandler, while the
			// cursor move below runs at once.
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ContextUtil.showSoftKeyboard(LoginActivity.this, etAccountNum);
				}
			}, 500);
			String accountNum = etAccountNum.getText().toString();
			// Moves the cursor to the end of any existing account, e.g. "abc" gives position 3;
			// blank text gives 0.
			int selectionPos = StringUtil.isBlank(accountNum) ? 0 : accountNum.length();
			etAccountNum.setSelection(selectionPos);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginHandler = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_forget_password) {
			// 忘记密码
			FindPasswordActivity.skipTo(this, etAccountNum.getText().toString());
			// Passes the current account text, possibly empty, to FindPasswordActivity and records
			// source value 2 in the shared LoginFlowState singleton.
			LoginFlowState.getInstance().setSrcToResendVerificationCodeActivity(2);
		} else if (v.getId() == R.id.bt_login) {
			String accountNum = etAccountNum.getText().toString();
			String password = etPassword.getText().toString();
			// Blank fields are checked before the double-click guard, so the toast names the
			// missing field, account first. ClickUtil.isFastDoubleClick then drops taps it counts
			// as fast repeats, so a burst of taps sends one request.
			if (StringUtil.isBlank(accountNum)) {
				showToast("请输入账号");
			} else if (StringUtil.isBlank(password)) {
				showToast("请输入密码");
			} else if (!ClickUtil.isFastDoubleClick()) {
				requestLoginBiLinUser(accountNum, password, null, null, null, true);
			}
		} else if (v.getId() == R.id.tv_Abroad_login) {
			Intent abroadIntent = new Intent();
			abroadIntent.setClass(this, AbroadLoginActivity.class);
			startActivity(abroadIntent);
		} else if (v.getId() == R.id.bt_login_qq) {
			// Each third-party login first calls checkNetworkConnection(true); when it returns
			// false, nothing is started.
			if (ContextUtil.checkNetworkConnection(true)) {
				ThirdPartyLogin.getInstance().tencentLogin(this, new QqLoginListener());
			}
		} else if (v.getId() == R.id.bt_login_sina) {
			if (ContextUtil.checkNetworkConnection(true)) {
				SinaOpen.getInstance().auth(this, new WeiboAuthCallback());
			}
		} else if (v.getId() == R.id.bt_login_wx) {
			if (ContextUtil.checkNetworkConnection(true)) {
				LoginApi.loginByWechat("LoginActivity");
			}
		}
	}

	@Override
	protected Activity getHostActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据QQ或微博登录回调判断
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
		} else {
			SinaOpen.getInstance().authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
}
