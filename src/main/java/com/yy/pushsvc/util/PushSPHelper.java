/*
 * Reads and writes push-service settings as separate keys in the default SharedPreferences of the
 * given context, through a lazily created singleton. Setters save with apply, so a read right
 * after sees the new value in memory while the disk write happens later; a failed write is only
 * logged. Getters swallow failures and return a fixed fallback, which is not always the same as
 * the unset default. Flags are stored as int 1 or 0 and read back as true only when equal to 1.
 */
package com.yy.pushsvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PushSPHelper {
	private static final String TAG = "PushSPHelper";
	/**
	 * Holds no data itself; all values live in SharedPreferences.
	 */
	private static PushSPHelper pushConfig;
	private static final String CONF_PUSH_ENV = "conf_push_env";
	private static final String CONF_PUSH_EXT_REPORT = "conf_push_ext_report";
	private static final String CONF_PUSH_PERMISSION = "conf_push_permission";
	private static final String CONF_PUSH_PERMISSION_REPORT = "conf_push_permission_report";
	private static final String CONF_PUSH_LOG_PATH = "conf_push_log_path";
	private static final String CONF_PUSH_LOG_ENCRYPT = "conf_push_log_encrypt";
	private static final String CONF_PUSH_LOG_DEBUG = "conf_push_log_debug";

	/**
	 * Lazily creates the instance on first call, without locking.
	 */
	public static PushSPHelper getInstance(){
		if(pushConfig == null){
			pushConfig = new PushSPHelper();
		}
		return pushConfig;
	}

	public void setConfPushEnv(Context context, int value){
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putInt(CONF_PUSH_ENV, value);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushEnv: ",e );
		}
	}

	public void setConfPushExtReport(Context context, int value){
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putInt(CONF_PUSH_EXT_REPORT, value);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushExtReport: ",e );
		}
	}

	public void setConfPushLogDebug(Context context, boolean value){
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			// Stored as an int rather than a boolean, so the getter compares with 1; any stored
			// value other than 1 reads as false.
			editor.putInt(CONF_PUSH_LOG_DEBUG, value ? 1 : 0);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushLogDebug: ",e );
		}
	}

	public void setConfPushLogEncrypt(Context context, boolean value){
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putInt(CONF_PUSH_LOG_ENCRYPT, value ? 1 : 0);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushLogEncrypt: ",e );
		}
	}

	public void setConfPushLogPath(Context context, String value){
		try {
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putString(CONF_PUSH_LOG_PATH, value);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushLogPath: ",e );
		}
	}

	public void setConfPushPermission(Context context, int value){
		try {
			new StringBuilder().append("setConfPushPermission: ").append(value);
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putInt(CONF_PUSH_PERMISSION, value);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushPermission: ",e );
		}
	}

	/**
	 * Stores a timestamp that getConfPushPermissionRreportTime reads back, with 0 there meaning
	 * never written.
	 */
	public void setConfPushPermissionReport(Context context, long ts){
		try {
			new StringBuilder().append("setConfPushPermissionReport: ").append(ts);
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putLong(CONF_PUSH_PERMISSION_REPORT, ts);
			editor.apply();
		}catch (Throwable e){
			Log.e(TAG, "setConfPushPermissionReport: ",e );
		}
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		// Uses the context package's default preferences file, so these keys share that file with
		// any other default-preference entries.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp;
	}

	public int getConfPushEnv(Context context){
		try {
			return getSharedPreferences(context).getInt(CONF_PUSH_ENV, 0);
		}catch (Throwable e){
			return 0;
		}
	}

	public boolean getConfPushExtReport(Context context){
		try {
			return getSharedPreferences(context).getInt(CONF_PUSH_EXT_REPORT, 0) == 1;
		}catch (Throwable e){
			return false;
		}
	}

	public boolean getConfPushLogDebug(Context context){
		try {
			// Defaults to 1, so debug logging reads as on until set otherwise, while a read
			// failure returns false instead.
			return getSharedPreferences(context).getInt(CONF_PUSH_LOG_DEBUG, 1) == 1;
		}catch (Throwable e){
			return false;
		}
	}

	public boolean getConfPushLogEncrypt(Context context){
		try {
			return getSharedPreferences(context).getInt(CONF_PUSH_LOG_ENCRYPT, 0) == 1;
		}catch (Throwable e){
			return false;
		}
	}

	/**
	 * The caller's value is the fallback both when the key is unset and when reading fails.
	 */
	public String getConfPushLogPath(Context context, String value){
		try {
			return getSharedPreferences(context).getString(CONF_PUSH_LOG_PATH, value);
		}catch (Throwable e){
			return value;
		}
	}

	public int getConfPushPermission(Context context){
		try {
			return getSharedPreferences(context).getInt(CONF_PUSH_PERMISSION, 0);
		}catch (Throwable e){
			return 0;
		}
	}

	public long getConfPushPermissionRreportTime(Context context){
		try {
			// Returns 0 when nothing was stored or the read fails.
			return getSharedPreferences(context).getLong(CONF_PUSH_PERMISSION_REPORT, 0);
		}catch (Throwable e){
			return 0;
		}
	}
}
