/*
 * Settings screen for stealth login, messages from strangers, the viewerAvail flag behind the
 * follow switch, and a fate flag. The stealth and stranger switches start from the current Account
 * and are sent to the server only on back press, and only if they differ from those starting
 * values. The follow switch sends each user change at once. Its view tag marks programmatic
 * changes: tag 1 while the loaded config is applied and tag 2 while a failed change is rolled
 * back, both read and cleared by shouldRequest. Each toggle also reports an analytics event
 * through NewWellatoSDKUtil.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.settings.ConfigResponse;
import com.zennorix.huijiao.settings.FateConfig;
import com.zennorix.huijiao.settings.UserConfigApi;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurrentOnlineSetActivity extends BaseActivity {

	private CompoundButton messageAllSwitch;
	/**
	 * Mirrors the stealth switch as 1 for on and 0 for off. onBackPressed reads the switch itself
	 * rather than this field.
	 */
	private int stealthState = 0;
	/**
	 * Snapshot of the account when the screen opened. onBackPressed compares the switches against
	 * these values to decide what to upload.
	 */
	private boolean initialOffline = false;
	private boolean initialChatNotice = false;
	
	private CompoundButton strangeMsgSwitch;
	private CompoundButton followMsgSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API 14 and later get a separate layout, and both layouts must contain the view ids
		// looked up below.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			setContentView(R.layout.activity_current_online_set_api14);
		else
			setContentView(R.layout.activity_current_online_set);

		messageAllSwitch = (CompoundButton) findViewById(R.id.cb_setting_message_all);
		strangeMsgSwitch = (CompoundButton) findViewById(R.id.cb_receive_strange_msg);

		Account account = AccountManager.getInstance().getCurrentAccount();
		this.initialOffline = account.isOffline();
		this.initialChatNotice = account.isChatNotice();

		// The follow switch gets its listener before the config request starts, so the response's
		// setChecked goes through shouldRequest and its tag 1 check.
		initFollowSwitch();
		loadViewerConfig();
		LogUtil.e("CurrentOnlineSetActivity","isStealth============="+stealthState );
		// Set before the listeners below are attached, so restoring the saved state reports no
		// analytics event.
		messageAllSwitch.setChecked(initialOffline);
		strangeMsgSwitch.setChecked(initialChatNotice);

		strangeMsgSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			LogUtil.e("CurrentOnlineSetActivity","CurrentOnlineSetActivity=================="+isChecked);
			if(isChecked) {
				NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.RECEIVE_STRANGE_MSG,new String[]{"1"});
			}else{
				NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.RECEIVE_STRANGE_MSG,new String[]{"2"});
			}
		});
		messageAllSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			LogUtil.e("CurrentOnlineSetActivity","CurrentOnlineSetActivity=================="+isChecked);
			// Events carry "1" for on and "2" for off.
			if(isChecked) {
				stealthState = 1;
				NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.STEALTH_SETTING,new String[]{"1"});
			}else{
				stealthState = 0;
				NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.STEALTH_SETTING,new String[]{"2"});
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
	}

	private void updateLoginSetting(int isStealth) {
		final  int stealth  = isStealth;
		// Uses the before-login URL helper and sends the user id as a post field. updateChatNotice
		// uses the after-login helper and sends no user id.
		String url = ContextUtil.makeUrlBeforeLogin("modifyRecentLoginSetting.html");
		String userId = UserUtil.getMyUserId();

		LogUtil.e("CurrentOnlineSetActivity","modifyRecentLoginSettingRequest" );
		EasyApi.Companion.post("userId", userId,
						"isStealth", "" + isStealth).setUrl(url)
				.enqueue(new HttpCallback(JSONObject.class) {
					@Override
					protected void onSuccess(@NotNull Object response) {
						handleResponse((JSONObject) response);
					}

					@Override
					protected void onFail(int errorNo, @Nullable String error) {
						if (error != null) {
							LogUtil.e("CurrentOnlineSetActivity", error);
						}
						CurrentOnlineSetActivity.this.showToast("设置失败！");
					}

					protected void handleResponse(@NotNull JSONObject jsonObject) {
						LogUtil.e("CurrentOnlineSetActivity",jsonObject.toString() );
						// Only a "success" result updates the cached account: stealth 1 marks it
						// offline, and anything else marks it online. Any other result shows no
						// toast at all.
						if("success".equals(jsonObject.getString("result"))) {
							AccountManager accountManager = AccountManager.getInstance();
							if(stealth==1){
								accountManager.setOffline(true);
							}else{
								accountManager.setOffline(false);
							}
							ToastUtil.showToast("设置成功！",1);
						}
					}
				});

	}

	private void updateChatNotice(int isChatNotice) {
		final  int status  =  isChatNotice;
		String url = ContextUtil.makeUrlAfterLogin("modifyMsgSetting.html");
		EasyApi.Companion.post("isChatNotice", "" + isChatNotice).setUrl(url)
				.enqueue(new ApiCallback() {

					@Override
					protected void onSuccess(@NotNull Object response) {
						handleResponse((JSONObject) response);
					}

					protected void handleResponse(@NotNull JSONObject jsonObject) {
						LogUtil.e("CurrentOnlineSetActivity",jsonObject.toString() );
						// Only on "success" is the cached chat notice flag updated, set true for
						// status 1. Other results are silent.
						if("success".equals(jsonObject.getString("result"))) {
							AccountManager accountManager = AccountManager.getInstance();
							if(status==1){
								accountManager.setChatNotice(true);
							}else{
								accountManager.setChatNotice(false);
							}
							ToastUtil.showToast("设置成功！",1);
						}
					}

					@Override
					protected void onFail(int errorNo, @Nullable String error) {
						if (error != null) {
							LogUtil.e("CurrentOnlineSetActivity", error);
						}
						CurrentOnlineSetActivity.this.showToast("设置失败！");
					}
				});

	}


	@Override
	public void onBackPressed() {
		// Each changed switch is sent as 1 or 0. The requests are enqueued, and the screen closes
		// without waiting for their results.
		if (messageAllSwitch.isChecked() != initialOffline) {
			updateLoginSetting(messageAllSwitch.isChecked() ? 1 : 0);
		}
		if (strangeMsgSwitch.isChecked() != initialChatNotice) {
			updateChatNotice(strangeMsgSwitch.isChecked() ? 1 : 0);
		}
		super.onBackPressed();
	}

	private void initFollowSwitch() {
		followMsgSwitch=(CompoundButton)findViewById(R.id.cb_follow_msg);
		// Starts checked before the listener exists, so it fires no event. It stays checked if the
		// config request fails or the response lacks the key.
		followMsgSwitch.setChecked(true);
		followMsgSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(isChecked) {
				// The event is reported before the tag check, so programmatic changes from config
				// loading or rollback report it too.
				NewWellatoSDKUtil.reportTimesEvent("1013-0015",new String[]{"1"});
			}else{
				NewWellatoSDKUtil.reportTimesEvent("1013-0015",new String[]{"2"});
			}
			// A user tap finds no tag and sends the request, while a change made under tag 1 or 2
			// is skipped and its tag cleared.
			if (shouldRequest(buttonView)) {
				LogUtil.d("CurrentOnlineSetActivity", "ready to request ");
				buttonView.setTag(null);
				setViewerAvail(isChecked);
			} else {
				LogUtil.d("CurrentOnlineSetActivity", "not to request ");
			}
		});
	}

	private void loadViewerConfig() {
		UserConfigApi.getUserConfigByKeys(new String[]{"viewerAvail"}, new HttpCallback(
				String.class) {
			@Override
			protected void onSuccess(Object response) {
				handleResponse((String)response);
			}

			protected void handleResponse(String response) {
				followMsgSwitch.setEnabled(true);
				// Tag 1 makes the listener skip the request if setChecked below changes the state.
				followMsgSwitch.setTag(1);
				JSONObject jsonObject = JsonUtil.toObject(response);
				// A missing key or an unparsable response leaves the switch as it was.
				if (jsonObject != null && jsonObject.containsKey("viewerAvail")) {
					boolean attentionFlag = jsonObject.getBooleanValue("viewerAvail");
					followMsgSwitch.setChecked(attentionFlag);
				}
				// Clears tag 1 when setChecked changed nothing and the listener never consumed the
				// tag, so the next user tap is sent.
				followMsgSwitch.setTag(null); // 第一次通知onchecked事件处理，特殊处理
				
				LogUtil.d("CurrentOnlineSetActivity", "onSuccess : response:" + response);
			}

			@Override
			protected void onFail(int errorNo, @Nullable String error) {
				LogUtil.i("CurrentOnlineSetActivity", " onFail：" + error);
			}
		});

	}
/**
 * 设置viewerAvail
 * @param isFollow viewerAvail的值
 */
	private void setViewerAvail(final boolean isFollow) {
		UserConfigApi.setUserConfigByKeys("viewerAvail", isFollow,
				new HttpCallback(ConfigResponse.class) {
					@Override
					protected void onSuccess(Object response) {
						handleResponse((ConfigResponse)response);
					}

					protected void handleResponse(ConfigResponse response) {
					}

					@Override
					protected void onFail(int errorNo, @Nullable String error) {
						// The toast appears only while the screen is in front; the rollback below
						// runs either way.
						if (CurrentOnlineSetActivity.this.isForeground()) {
							ToastUtil.showToast("设置失败");
						}
						LogUtil.d("CurrentOnlineSetActivity", "onFail : 设置失败");
						
						// 恢复开关状态，tag为2时不再发送请求
						int state = (isFollow ? 0 : 1);
						// For example, turning the switch on fails, so isFollow is true and state
						// becomes 0. The main-thread handler then unchecks the switch under tag 2.
						uiHandler.obtainMessage(0, state, 2, followMsgSwitch).sendToTarget();
					}

				});

	}

	/**
	 * Bound to the main looper, so rollbacks from network callbacks change the view on the UI
	 * thread. arg1 is the wanted checked state (1 for checked), arg2 is the tag set first so the
	 * listener skips the request, and obj is the switch. Any other obj, null included, is ignored.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int state = msg.arg1;
			int type = msg.arg2;
			if (msg.obj instanceof CompoundButton) {
				final CompoundButton switcher = (CompoundButton) msg.obj;
				// The tag must be in place before setChecked, because setChecked runs the change
				// listener synchronously when the state changes.
				switcher.setTag(type);
				switcher.setChecked(state == 1 ? true : false);
			}
		}

	};

	CompoundButton fateSwitch;

	/**
	 * Sends the new fate flag, then reports the event. Its ids are reversed from the other
	 * switches: "2" for on and "1" for off.
	 */
	final void onFateToggled(CompoundButton compoundButton, boolean isChecked) {
		setFateFlag(isChecked);
		String fateId;
		if(isChecked){
			// 开启命运之约
			fateId="2";
		}else{
			// 关闭命运之约
			fateId="1";
		}
		NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.FATE_SWITCH,new String[]{fateId});
	}

	private void setFateFlag(final boolean fateFlag) {
		UserConfigApi.setUserConfigByKeys("FATE_FLAG", fateFlag,
				new HttpCallback(FateConfig.class) {
					@Override
					protected void onSuccess(Object response) {
						handleResponse((FateConfig)response);
					}

					protected void handleResponse(FateConfig response) {}

					@Override
					protected void onFail(int errorNo, @Nullable String error) {
						if (CurrentOnlineSetActivity.this.isForeground()) {
							ToastUtil.showToast("设置失败");
						}
						LogUtil.d("CurrentOnlineSetActivity", "setFateConfig onFail : 设置失败");
						// Same rollback as in setViewerAvail: the opposite of the sent flag,
						// applied under tag 2, here to fateSwitch.
						int state = (fateFlag ? 0 : 1);
						uiHandler.obtainMessage(0, state, 2, fateSwitch).sendToTarget();
					}
				});
	}

	/**
	 * Tags must be null or parse as integers. Null means a user change and returns true. Tags 1
	 * and 2 mean a programmatic change: they return false and are cleared so the next tap is sent.
	 * Any other integer returns true.
	 */
	private boolean shouldRequest(View buttonView) {
		boolean request = false;
		if (buttonView.getTag() == null) {
			request = true;
		} else if(buttonView.getTag() != null && 1 == Integer.valueOf(
				buttonView.getTag().toString())){ //1代表默认设置，不用发送请求
			buttonView.setTag(null);
		} else if(buttonView.getTag() != null && 2 == Integer.valueOf(
				buttonView.getTag().toString())){ //2代表设置请求发生了错误，同样不用发送请求
			buttonView.setTag(null);
		} else {
			request = true;
		}
		return request;
	}

	/**
	 * Applies a fetched fate flag to fateSwitch. The activity field must be set before a response
	 * arrives, and a null response is ignored.
	 */
	static class FateConfigRequestCallback extends HttpCallback {
		CurrentOnlineSetActivity activity;
	
	
		@Override
		protected void onSuccess(Object response) {
			handleResponse((FateConfig) response);
		}

		protected void handleResponse(FateConfig response) {
			LogUtil.d("CurrentOnlineSetActivity", "requestFateConfig response:" + response);
			if (null != response) {
				activity.fateSwitch.setChecked(response.isFateFlag());
			}
		}

		@Override
		protected void onFail(int errorNo, @Nullable String error) {
			LogUtil.i("CurrentOnlineSetActivity", "requestFateConfig onFail：" + error);
		}

		protected FateConfigRequestCallback() {
			super(null);
		}
	}
}
