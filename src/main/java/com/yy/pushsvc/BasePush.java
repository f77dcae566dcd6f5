/*
 * Singleton push entry that marks the app as not abroad and initializes RegisterYYPush with
 * itself. In the main process only, it also initializes TemplateManager, then runs CorePush's
 * init, which hands off to YYPushManager. Badge counts, custom notification messages and template
 * config all go to the TemplateManager singleton, and each badge method returns that manager's
 * result.
 */
package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.bridge.IPushCallback;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.register.RegisterYYPush;
import com.yy.pushsvc.template.TemplateConfig;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.util.AppRuntimeUtil;

public class BasePush extends CorePush {
	private static String TAG = "BasePush";


	@Override
	public void init(Context context, IPushCallback pushCallback) {
		// The shorter init forms pass an empty app id and key, and this one also passes no token
		// callback.
		init(context, null,"", "", pushCallback);
	}

	@Override
	public void init(Context context, IYYPushTokenCallback pushTokenCallback, IPushCallback pushCallback) {
		init(context, pushTokenCallback,"", "", pushCallback);
	}

	@Override
	public void init(Context context, IYYPushTokenCallback pushTokenCallback, String tempAppId,String tempAppkey, IPushCallback pushCallback) {
		// These steps run before super.init, so they are in place when YYPushManager.init runs.
		AppInfo.setAbroad(false);
		RegisterYYPush.getInstance().init(this);
		// In any other process TemplateManager.init is not called from here.
		if (AppRuntimeUtil.isMainProcess(context)) {
			TemplateManager.getInstance().init(context);
		}

		super.init(context, pushTokenCallback, tempAppId, tempAppkey, pushCallback);
	}

	@Override
	public void dealWithCustomNotification(String appId, long pushId, String customContent, int msgType, int subType) {
		TemplateManager.getInstance().dealWithCustomImMsg(appId, pushId, customContent, msgType, subType);
	}

	@Override
	public int addBadgeCount(int badgeCount) {
		return TemplateManager.getInstance().addBadgeCount(badgeCount);
	}

	@Override
	public int reduceBadgeCount(int badgeCount) {
		return TemplateManager.getInstance().reduceBadgeCount(badgeCount);
	}

	@Override
	public int clearBadgeCount() {
		return TemplateManager.getInstance().clearBadgeCount();
	}

	public void setTemplateConfig(TemplateConfig config) {
		TemplateManager.getInstance().setConfig(config);
	}

	/**
	 * Returns the same instance for the whole process.
	 */
	public static BasePush getInstance() {
		return Holder.instance;
	}

	public static class Holder {
		/**
		 * Created when the Holder class is first used; the JVM runs that class setup once and
		 * thread-safely.
		 */
		public static BasePush instance = new BasePush();

		private Holder() {
		}
	}
}
