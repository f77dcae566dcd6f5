/*
 * Builds the settings screen, sending taps on most rows through a single `onClick` switch by view
 * id. The tone-quality and audio-super rows use their own listeners. Feature flags from
 * `AppConfig` and `AudioSuperSwitchConfig` decide whether the environment-settings and audio-super
 * rows show. The cache size is computed through an Rx pipeline, and the label is shown only when
 * something is cached. Logout stops playback, clears a stored flag, and sends a logout request
 * when a user id is known. It then logs out locally and restarts at the login screen without
 * waiting for the server.
 */
package com.zennorix.huijiao.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.hotline.room.refactor.AudioSuperSwitchConfig;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.newlogin.activity.LoginIntentFactory;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.support.widget.CommonDialog;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.CacheUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.lorranex.renlera.R;

import io.reactivex.Observable;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Dismissed in `onPause` and on a failed logout response, whenever it is set and showing.
	 */
	CommonDialog dialog;
	private TextView envSettingView;
	private TextView toneQualityView;
	private TextView audioSuperView;
	private TextView clearCacheSizeView;
	private View envSettingLineView;
	private View audioSuperLineView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_new);
		envSettingView = (TextView) findViewById(R.id.rl_env_setting);
		envSettingLineView = findViewById(R.id.rl_env_setting_line);
		toneQualityView = findViewById(R.id.tv_tone_quality);
		audioSuperView = findViewById(R.id.tv_audio_super);
		audioSuperLineView = findViewById(R.id.rl_audio_super_line);
		clearCacheSizeView = findViewById(R.id.invisible_clear_cache_size);

		TextView account_security = findViewById(R.id.account_security);
		TextView rl_message_reminding_text = findViewById(R.id.rl_message_reminding_text);
		TextView invisible_mode_textView4 = findViewById(R.id.invisible_mode_textView4);
		TextView ll_call_debug_text = findViewById(R.id.ll_call_debug_text);
		TextView blacklist_management_textView4 = findViewById(R.id.blacklist_management_textView4);
		RelativeLayout rl_clear_cache = findViewById(R.id.rl_clear_cache);
		TextView btn_about = findViewById(R.id.btn_about);
		Button bt_logout = findViewById(R.id.bt_logout);

		account_security.setOnClickListener(this);
		envSettingView.setOnClickListener(this);
		rl_message_reminding_text.setOnClickListener(this);
		invisible_mode_textView4.setOnClickListener(this);
		ll_call_debug_text.setOnClickListener(this);
		blacklist_management_textView4.setOnClickListener(this);
		rl_clear_cache.setOnClickListener(this);
		btn_about.setOnClickListener(this);
		bt_logout.setOnClickListener(this);

		findViewById(R.id.btn_web).setOnClickListener(this);
		// The size label starts hidden and appears only if the computed size is worth showing.
		refreshCacheSize();
		updateEnvSettingVisibility();
		bindToneQualityClick();
		updateAudioSuperVisibility();
	}

	@SuppressLint({"SetTextI18n", "CheckResult"})
	public void refreshCacheSize() {
		// Hidden first, so a size that is empty or `0K` leaves the label hidden instead of showing
		// an old value.
		clearCacheSizeView.setVisibility(View.GONE);
		Observable.fromCallable(()->
				CacheUtil.getTotalCacheSize(this)
		).compose(RxSchedulers.rxSchedulerObservable())
				.subscribe(totalCacheSize -> {
					// Sizes that are empty or exactly `0K` count as an empty cache; anything else
					// is shown in parentheses, as in `(12.5M)`.
					if (!TextUtils.isEmpty(totalCacheSize) && !"0K".equals(totalCacheSize)) {
						clearCacheSizeView.setText("("+totalCacheSize+")");
						clearCacheSizeView.setVisibility(View.VISIBLE);
					}
				}, Throwable::printStackTrace);
	}

	private void bindToneQualityClick() {
		// This row is not in the `onClick` switch, so this listener is its only handler.
		toneQualityView.setOnClickListener(v ->{
			UiNavigator.toToneQualityActivity(v.getContext());
		});
	}

	private void updateAudioSuperVisibility() {
		// The row and its divider line are shown or hidden together; the click listener is
		// attached in either case.
		if (AudioSuperSwitchConfig.isOpen) {
			audioSuperView.setVisibility(View.VISIBLE);
			audioSuperLineView.setVisibility(View.VISIBLE);
		}else{
			audioSuperView.setVisibility(View.GONE);
			audioSuperLineView.setVisibility(View.GONE);
		}
		audioSuperView.setOnClickListener(v -> {
			UiNavigator.toAudioSuperActivity(v.getContext());
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dismissDialog();
	}
	
	
	public void accountSecurity(View v) {
		Intent accountSecurity = new Intent();
		skipTo(this, AccountSecurityActivity.class, accountSecurity);
	}

	private void updateEnvSettingVisibility() {
		// When the flag is off, both the row and its divider are set to `GONE`, so the row cannot
		// be tapped.
		if (AppConfig.envSettingEnabled) {
			envSettingView.setVisibility(View.VISIBLE);
			envSettingLineView.setVisibility(View.VISIBLE);
		}else{
			envSettingView.setVisibility(View.GONE);
			envSettingLineView.setVisibility(View.GONE);
		}
	}

	public void envSetting(View v) {
		startActivity(new Intent(this, TestConfigActivity.class));
	}
	
	public void remindingSetting(View v) {
		SettingMessageActivity.skipTo(this);
	}
	
	public void offlineSettings(View v) {
		Intent intent = new Intent();
		skipTo(this, CurrentOnlineSetActivity.class, intent);
	}

	public void callDebug(View v) {
		SoundDebugActivity.skipTo(this);
	}
	
	
	public void blackList(View v) {
		Intent intent = new Intent();
		BaseActivity.skipTo(this, BlackListManagerActivity.class, intent);
	}
	
	public void clearCache(View v) {
		// The label is hidden right away rather than computing the size again.
		CacheUtil.clearAllCache(this);
		clearCacheSizeView.setVisibility(View.GONE);
	}
	
	public void aboutBilin(View v) {
		NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10140001, null);
		Intent intent = new Intent();
		BaseActivity.skipTo(this, AboutBilinActivity.class, intent);
	}
	
	public void goWebEntrance() {
		Intent intent = new Intent();
		BaseActivity.skipTo(this, WebEntranceActivity.class, intent);
	}

	private void returnToLogin() {
		// Every other activity is finished first, so the login screen becomes the only screen
		// left.
		BLHJApplication.app.finishAllActivityButThis(this);
		Intent loginIntent = LoginIntentFactory.getLoginIntent(this);
		// `FLAG_ACTIVITY_CLEAR_TOP` together with the `action` extra starts the login screen in
		// its logout flow; this activity then finishes itself.
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		loginIntent.putExtra("action", "LOGOUT_CURRENT_ACCOUNT");
		startActivity(loginIntent);
		finish();
	}

	private void dismissDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	
	public void logoutRequest(){
		// Playback is stopped before logout, so audio does not keep going on the login screen.
		if(MediaPlayerManager.getInstance().isPlaying()){
			MediaPlayerManager.getInstance().stop();
		}
		// 清除微博待分享标记
		ContextUtil.getSPEditor().putString("loginweiboneedshare", "").commit() ;
		// A user id of 0 means there is no server session to end, so the request is skipped and
		// only the local logout and navigation run.
		String url = ContextUtil.makeUrlBeforeLogin("logout.html");
		int userId = UserUtil.getMyUserIdInt();
		if(userId == 0){
			LoginHelper.onLogout();
			returnToLogin();
			return;
		}
		AccountManager accountManager = AccountManager.getInstance();
		Account account = accountManager.getCurrentAccount();
		String accessToken = "";
		// The access token is sent only for an account that passes `isValidAccount`; otherwise an
		// empty token goes with the request.
		if(accountManager.isValidAccount(account)){
			accessToken = account.getAccessToken();
		}
		if(userId == 0 && account != null){
			userId = account.getUserId();
		}
		LogUtil.e("SettingsActivity", "请求退出接口");
		// The request is sent and not waited for: `onSuccess` does nothing, and `onFail` only
		// dismisses the dialog and logs.
		BLHJApplication.post(url,
				null, false, false,
				new NetworkCallback() {

					@Override
					public void onSuccess(JSONObject object) {
					}

					@Override
					public boolean onFail(JSONObject object) {
						dismissDialog();
						LogUtil.e("SettingsActivity", "请求退出接口注销失败!");
						return false;
					}
				}, "userId", userId+"", "accessToken", accessToken);
		// Runs right after the request is posted, so the local logout and the return to login
		// happen whatever the server answers.
		LoginHelper.onLogout();
		returnToLogin();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id to the matching handler; ids not listed, including the
		// tone-quality and audio-super rows, fall through with no action.
		switch (v.getId()) {
		case R.id.bt_logout:
			logoutRequest();
			break;
		case R.id.rl_env_setting:
			envSetting(v);
			break;
		case R.id.invisible_mode_textView4:
			offlineSettings(v);
			break;
		case R.id.blacklist_management_textView4:
			blackList(v);
			break;
		case R.id.rl_clear_cache:
			clearCache(v);
			break;
		case R.id.btn_web:
			goWebEntrance();
			break;
		case R.id.rl_message_reminding_text:
			remindingSetting(v);
			break;
		case R.id.btn_about:
			aboutBilin(v);
			break;
		case R.id.account_security:
			accountSecurity(v);
			break;
		case R.id.ll_call_debug_text:
			callDebug(v);
			break;
		default:
			break;
		}
	}
}
