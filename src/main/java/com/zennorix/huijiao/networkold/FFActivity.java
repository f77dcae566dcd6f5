/*
 * Contract for a screen that shows progress and toasts, logs, reports whether it is destroyed, and
 * posts network commands answered through a NetworkCallback. activities is an interface field, so
 * it is implicitly static and all implementers share one list.
 */
package com.zennorix.huijiao.networkold;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

public interface FFActivity {
	public CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<Activity>();
	public String getTag();
	public void showProgressDialog(String msg);
	public void dismissProgressDialog();
	public void showToast(final Object msg);
	public void e(String msg);
	public void i(String msg);
	public void d(String msg);
	public boolean getDestroyed();
	public void post(String cmdIn, String myTaskId, boolean taskNeedLogin,
			boolean isMsgWrapperContent, NetworkCallback callback,
			String... args);
}
