package com.tellevik.upbc.cashier;

import android.app.Activity;
import android.content.Context;

import com.tellevik.upbc.cashier.pay.PayLauncher;

public final class TellevikPayPlugin {
	/**
	 * 发起支付请求<br>
	 * 
	 * 如果调用Activity实现了{@link TellevikPayListener}接口，支付的回调将转发至调用入口。具体请参考
	 * {@link #sendPayRequest(Activity, TellevikPayRequest, TellevikPayListener)}
	 * 
	 * @param activity
	 *            发起支付的Activity
	 * @param request
	 *            支付请求信息
	 */
	public static void sendPayRequest(Activity activity, TellevikPayRequest request) {
		TellevikPayListener listener;
		// Only an activity that itself implements TellevikPayListener becomes the callback; any other
		// activity passes a null listener on.
		if (activity instanceof TellevikPayListener) {
			listener = (TellevikPayListener) activity;
		} else {
			listener = null;
		}
		sendPayRequest(activity, request, listener);
	}

	/**
	 * 发起支付请求<br>
	 * 
	 * @param activity
	 *            发起支付的Activity
	 * @param request
	 *            支付请求信息
	 * @param requestListener
	 *            支付结果回调入口，可为空
	 */
	public static void sendPayRequest(Activity activity,
			TellevikPayRequest request, TellevikPayListener requestListener) {
		// requestListener may be null here, as the two-argument overload shows.
		PayLauncher.create(activity, request, requestListener).start();
	}

	/**
	 * The class offers only static entry points and cannot be instantiated.
	 */
	private TellevikPayPlugin() {
	}

	public static void uploadLog(Context context) {
		LogUploaderHolder.instance.getUploader().upload(context);
	}
}
