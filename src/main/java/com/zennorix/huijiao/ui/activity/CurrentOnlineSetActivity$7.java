package com.zennorix.huijiao.ui.activity;

import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.settings.FateConfig;
import com.zennorix.huijiao.utils.LogUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Applies the server fate setting to fateSwitch.
 */
class CurrentOnlineSetActivity$7 extends HttpCallback {
	CurrentOnlineSetActivity activity;
	
	
	@Override
	protected void onSuccess(Object response) {
		handleResponse((FateConfig) response);
	}

	protected void handleResponse(FateConfig response) {
		LogUtil.d("CurrentOnlineSetActivity", "requestFateConfig response:" + response);
		// A null response leaves the switch unchanged.
		if (null != response) {
			activity.fateSwitch.setChecked(response.isFateFlag());
		}
	}

	@Override
	protected void onFail(int errorNo, @Nullable String error) {
		LogUtil.i("CurrentOnlineSetActivity", "requestFateConfig onFail：" + error);
	}

	/**
	 * Passes null as the response type to HttpCallback.
	 */
	protected CurrentOnlineSetActivity$7() {
		super(null);
	}
}
