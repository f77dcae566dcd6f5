/*
 * Static helpers around notifications: cancelling by id, and collapsing the status bar through a
 * hidden system service. They also check the overlay app-op (by API level and ROM), check whether
 * notifications are enabled, detect whether the app's package runs at foreground importance, and
 * fold a long timestamp into an int notification id. Each helper stands alone with no shared
 * state. Most of them turn any failure into a fixed return value and, for some, a log line.
 */
package com.yy.pushsvc.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;
import com.lorranex.meta.privacy.fix.RunningProcessHelper;
import com.yy.pushsvc.core.log.PushLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Tool to cancel notifications and check notification related permissions
 */
public class NotificationUtil {
    private static final String TAG = "NotificationUtil";

    public static void cancleNotification(Context context, int notificationId){
		// Cancels only the notification that was posted with this id and no tag.
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 取消通知栏消息
		mNotificationManager.cancel(notificationId);
	}


	/**
	 * Collapses the status bar panels via reflection.
	 */
	public static void collapseStatusBar(Context context){
		try {
			// Looks up the service by its raw name and calls collapsePanels reflectively. A null
			// service, a missing method or a refused call all end in the catch and are only
			// logged.
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse = statusBarService.getClass().getMethod("collapsePanels");
			collapse.setAccessible(true);
			MethodInvokeFix.invoke(collapse, statusBarService);

		}catch (Throwable e){
			PushLog.inst().log(TAG + "- collapseStatusBar: " + Log.getStackTraceString(e));
		}
	}



	/**
	 * 权限判断
	 */
	public static boolean isFakePermission(Context context) {
		boolean isAllow = true;
		try {
		// Below API 23, only the four ROMs matched by RomUtils are checked, using app op 24. On
		// any other ROM the result stays true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (RomUtils.isXiaomi() || RomUtils.isMeizu() || RomUtils.isHuawei() || RomUtils.is360()) {
				isAllow = opPermissionCheck(context, 24);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On API 23 and above, the check goes through highVersionPermissionCheck. If
				// anything throws, isAllow keeps the value it had, which is true unless a check
				// already returned.
				isAllow = highVersionPermissionCheck(context);
			} else {
				isAllow = Settings.canDrawOverlays(context);
			}
		}
		}catch (Throwable e){
			new StringBuilder().append("isFakePermission,erro = " ).append(e);
		}
		return isAllow;
	}

	//6.0 以下权限检查
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private static boolean opPermissionCheck(Context context, int OP_CODE) {
		boolean isAllow = true;
		try {
			AppOpsManager mAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			//AppOpsManager.MODE_ALLOWED    0:允许；1：忽略；2:拒绝
			Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
			Object result = MethodInvokeFix.invoke(m, mAppOpsManager, OP_CODE, Binder.getCallingUid(), context.getPackageName());
			int iresult = (Integer) result;
			isAllow = (iresult != 2);
		} catch (Throwable e) {
			PushLog.inst().log(TAG + ",opPermissionCheck,erro= " + e);
			isAllow = false;
		}
		return isAllow;
	}

	//6.0 以上权限检查
	private static boolean highVersionPermissionCheck(Context context) {
		//  app_ops.xml->Mode:   0=MODE_ALLOWED,  1=MODE_IGNORED,  2=MODE_ERRORED,   3=MODE_DEFAULT,    4=MODE_FOREGROUND
		//AppOpsManager MODE_ALLOWED    0:允许；1：忽略；2:拒绝
		//AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW: 对应opid=24
		if (RomUtils.isMeizu()) {
			// On the ROM matched by RomUtils.isMeizu, the reflective op check is used instead of
			// the public API.
			return opPermissionCheck(context, 24);
		} else {
			boolean isAllow = false;
			try {
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				if (appOpsManager == null) {
					return isAllow;
				}
				// checkOpNoThrow returns a mode instead of throwing. Again only 2 is a denial, so
				// MODE_DEFAULT (3) or MODE_FOREGROUND (4), for example, count as allowed.
				int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
				isAllow = (mode != 2);
			}catch (Throwable e){
				PushLog.inst().log(TAG + ",highVersionPermissionCheck,erro= " + e);
				isAllow = false;
			}
			return isAllow;
		}
	}


	/**
	 * Returns false (foreground) when there is no ActivityManager, but true when the process list
	 * is null or the package is absent. The app counts as foreground only if some process at
	 * IMPORTANCE_FOREGROUND lists this package in pkgList; unlike AppStateTracker, VISIBLE
	 * importance does not count.
	 */
	public static boolean isAppIsInBackground(Context mContext) {
		boolean isInBackground = true;
		try {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			if (am == null) {
				return false;
			}
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = RunningProcessHelper.getRunningAppProcesses(am);
			if (runningProcesses == null)
				return isInBackground;
			for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
				if (runningProcess == null) {
					continue;
				}
				if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String activeProcess : runningProcess.pkgList) {
						if (activeProcess.equals(mContext.getPackageName())) {
							isInBackground = false;
						}
					}
				}
			}
		}catch (Throwable e){
			PushLog.inst().log("isAppIsInBackground,erro=" + e);
		}
		return isInBackground;
	}



	public static boolean isPermission(Context context) {
	    try {
			NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context.getApplicationContext());
			// Any failure, including a missing application context, reads as notifications
			// disabled.
			return notificationManagerCompat.areNotificationsEnabled();
		}catch (Throwable e){
			return false;
		}
    }

	/**
	 * 根据给定的id创建notificationId
	 */
	public static int createNotificationId(long createTime) {
		int notificationId;
		// Values at or above Integer.MAX_VALUE are folded into 0..MAX_VALUE-1: MAX_VALUE itself
		// gives 0, and MAX_VALUE + 3 gives 3. Smaller values are narrowed by a plain cast, so they
		// pass through unchanged while they fit in an int.
		if(createTime >= Integer.MAX_VALUE) {
			try {
				notificationId = (int) (createTime % Integer.MAX_VALUE);
			} catch (Exception e) {
				notificationId = (int) createTime;
			}
		}else {
			notificationId = (int)createTime;
		}
		return notificationId;

	}
}
