/*
 * Decides whether the JiGuang push channel may run. When the SDK enables it, an app key exists and
 * the stored switch is on, it checks the channel's components and reports true. Otherwise it
 * disables those components. Any throwable is logged and yields false.
 */
package com.yy.pushsvc.register;

import android.content.Context;

import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.AppRuntimeUtil;

public class RegisterJPush implements IRegister{

	private static final String TAG = "RegisterJPush";
	@Override
	public boolean register(Context context, Object... params) {
		boolean isSuccess = false;
		try {
			// When the channel is off at SDK level, components are left as they are and false is
			// returned.
			if (YYPush.getInstace().isJgEnable()) {
				String appKey = AppRuntimeUtil.getJiGuangAppKey(context);
				if (appKey != null && TokenStore.getInstance().getJiGuangPushSwitch()) {
					PushLog.inst().log(TAG + "- register init jpush");
					AppPackageUtil.checkJiGuangComponentIsDisable(context);
					isSuccess = true;
					if ("4.0.66-env-duowa".toUpperCase().contains("SNAPSHOT")) {
					}
				} else {
					PushLog.inst().log(TAG + "- register not init jpush");
					AppPackageUtil.disableJiGuangPushComponent(context);
					isSuccess = false;
				}
			}
		}  catch (Throwable e)	{
			PushLog.inst().log(TAG + "- register jpush, erro=" + e);
		}
		return isSuccess;
	}

}
