/*
 * Shows the screen for a forbidden user and drives the unban flow behind its button. A click
 * reports an event, shows progress and posts getAuthInfoAndRemoveForbid.do with the user id. The
 * reply's authStatus and removeForbidStatus then pick one of three paths: open
 * WithdrawAccountActivity when the user is neither authorised nor bound, call removeForbid
 * directly, or show the server's message. A result with request code 10086 and RESULT_OK in
 * onActivityResult restarts removeForbid. The authStatus field is shared between both requests, so
 * the final report values depend on what the first reply set.
 */
package com.zennorix.huijiao.hotline.forbid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.roomenter.progress.ProgressManager;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class UserForbidActivity extends BaseActivity {

	/**
	 * Written from the first reply and raised to 1 when the bind manager reports a binding;
	 * removeForbid's result reads it to choose report value "4"/"2" on success or "6"/"3" on
	 * failure.
	 */
	private int authStatus = 0;
	/**
	 * Zero means removal may proceed; any other value shows removeForbidMsg instead, and the
	 * report sends "1" for 1 and "5" for anything else.
	 */
	private int removeForbidStatus = 0;
	private int fromType;

	private Button removeButton;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forbid);
		setTitle(R.string.forbid_activity_title);

		// Defaults to 1 when no extra is present; skipToUserForbidActivity passes 2. It is sent as
		// the first value of the click and back events.
		fromType = getIntent().getIntExtra("from", 1);

		removeButton = (Button) findViewById(R.id.btn_remove_forbid);
		removeButton.setOnClickListener(v -> handleClick());
	}

	@Override
	public void onBackPressed() {
		// Second value "2" marks leaving by back, against "1" for a button click.
		NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020010, new
				String[]{String.valueOf(fromType), "2"});
		super.onBackPressed();
	}

	public static void skipToUserForbidActivity(Context context){
		Intent intent = new Intent(context, UserForbidActivity.class);
		// If an instance is already in the task, it is brought forward rather than a second one
		// being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("from", 2);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			@Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(this, "onActivityResult requestCode = " + requestCode + " and resultCode = " + resultCode);
		// Loading is shown here because removeForbid's callbacks are the ones that hide it.
		if (requestCode==10086 && resultCode == Activity.RESULT_OK) {
			showLoading();
			removeForbid();
		}
	}

	private void showLoading() {
		ProgressManager.getInstance().showProgress(this, "", false);
	}

	private void hideLoading() {
		ProgressManager.getInstance().dismissProgress();
	}

	public void handleClick() {
		NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020010, new
				String[]{String.valueOf(fromType), "1"});
		// Progress stays up until a branch below calls hideLoading, or until removeForbid's
		// callbacks do.
		showLoading();
		String getAuthInfoAndRemoveForbidUrl = ContextUtil.makeUrlAfterLogin("getAuthInfoAndRemoveForbid.do");
		EasyApi.Companion.post()
			.setUrl(getAuthInfoAndRemoveForbidUrl)
			.addHttpParam("userId", String.valueOf(UserUtil.getMyUserId()))
			.enqueue(new HttpCallback(String.class) {
				@Override
				protected void onSuccess(Object o) {
					onAuthInfo((String) o);
				}

				@Override
				protected void onFail(int code, String msg) {
					hideLoading();
					LogUtil.d(UserForbidActivity.this,
							"getAuthInfoAndRemoveForbid onFail ：" + msg);
					ToastUtil.showToast(msg);
				}

				protected void onAuthInfo(String response) {
					LogUtil.d(UserForbidActivity.this,
							"getAuthInfoAndRemoveForbid onSuccess ：" + response);
					JSONObject data = JSON.parseObject(response);
					// A reply that does not parse, or an activity already destroyed, only drops
					// the progress, with no dialog or navigation.
					if (data == null || isDestroyed()) {
						hideLoading();
						return;
					}

					// fastjson's getIntValue yields 0 for a missing key, so an absent field counts
					// as unauthorised or removable.
					authStatus = data.getIntValue("authStatus");
					removeForbidStatus =
							data.getIntValue("removeForbidStatus");

					// Neither authorised nor bound: the user is sent to bind an account, and the
					// flow resumes through onActivityResult.
					if (authStatus==0 && !ZmxyBindInfoManager.getInstance()
							.isBind()) {
						WithdrawAccountActivity.skipToForResult(
								UserForbidActivity.this, "");
						hideLoading();
						return;
					}
					// A bound account counts as authorised. Example: authStatus 0 with a binding
					// becomes 1, so a later success reports "4" rather than "2".
					if ( authStatus==0 && ZmxyBindInfoManager
									.getInstance()
									.isBind()) {
						authStatus = 1;
					}
					if (removeForbidStatus== 0) {
						// Progress is left showing and is dismissed in removeForbid's callbacks.
						removeForbid();
						return;
					}
					hideLoading();
					String msg = data.getString("removeForbidMsg");
					// The last argument finishes the activity when the dialog is confirmed.
					new DialogToast(UserForbidActivity.this,
							getString(R.string
									.user_forbid_dialog_title),
							msg,
							getString(R.string
									.forbid_activity_done),
							null, null, () ->
							finish());
					reportForbidEvent(removeForbidStatus == 1
							? "1":"5");
				}
			});
	}

	private void reportForbidEvent(String str){
		NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020011, new
				String[]{""+str});
	}

	private void removeForbid() {
		String removeForbidUrl = ContextUtil.makeUrlAfterLogin("removeForbid.do");
		EasyApi.Companion.post()
			.setUrl(removeForbidUrl)
			.addHttpParam("userId",
					String.valueOf(UserUtil.getMyUserId()))
			.enqueue(new HttpCallback(String.class) {
				@Override
				protected void onSuccess(Object o) {
					onRemoveForbidResult((String) o);
				}

				@Override
				protected void onFail(int code, @org.jetbrains.annotations.Nullable String msg) {
					hideLoading();
					LogUtil.d(UserForbidActivity.this,
							"removeForbid onFail ：" + msg);
					ToastUtil.showToast(msg);
				}

				protected void onRemoveForbidResult(String response) {
					// Hiding first means every success path clears the progress, even when the
					// body cannot be parsed.
					hideLoading();
					LogUtil.d(UserForbidActivity.this,
							"removeForbid onSuccess ：" + response);
					JSONObject data = JSON.parseObject(response);
					if (data == null) {
						return;
					}
					int status = data.getIntValue("status");
					String msg = data.getString("removeForbidMsg");
					// Only status 1 counts as success; any other value shows the server message
					// and leaves the activity open.
					if (status == 1) {
						new DialogToast(UserForbidActivity.this,
								getString(R.string
										.forbid_activity_success_title),
								msg,
								getString(R.string
										.forbid_activity_done),
								null, null, () ->
								finish());
						// Clears the locally held forbid state after the server confirms removal.
						ForbidHelper.setForbid(0, "");
						reportForbidEvent(authStatus==1
								? "4":"2");
					} else {
						// With a null callback, dismissing this dialog leaves the user on the
						// screen to retry.
						new DialogToast(UserForbidActivity.this,
								getString(R.string
										.user_forbid_dialog_title),
								msg,
								getString(R.string
										.forbid_activity_done),
								null, null, null);
						reportForbidEvent(authStatus==1
								? "6":"3");
					}
				}
			});
	}
}
