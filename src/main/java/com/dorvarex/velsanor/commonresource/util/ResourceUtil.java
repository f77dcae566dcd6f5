/*
 * Static shortcuts that resolve string, drawable and color resource ids against the application
 * context held in AppContextUtil, so callers need no Context of their own. That context must be
 * set before any call. The unsuffixed names forward to the 2-suffixed ones, except the formatting
 * getString, which calls Resources directly.
 */
package com.dorvarex.velsanor.commonresource.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import tv.athena.util.AppContextUtil;

public class ResourceUtil {

	public static Resources getResources() {
		return AppContextUtil.appContext.getResources();
	}

	public static String getString2(@StringRes int resid) {
		return AppContextUtil.appContext.getResources().getString(resid);
	}

	public static Drawable getDrawable2(@DrawableRes int id) {
		// This and getColor2 use the single-argument Resources calls, which resolve without any
		// theme; an unknown id throws Resources.NotFoundException.
		return AppContextUtil.appContext.getResources().getDrawable(id);
	}


	public static int getColor2(@ColorRes int id) {
		return AppContextUtil.appContext.getResources().getColor(id);
	}

	// The names most callers use for the same three lookups.
	public static String getString(@StringRes int resid) {
		return getString2(resid);
	}

	public static String getString(@StringRes int resid, Object... formatArgs) {
		// Fills the format arguments into the string, e.g. a resource "%1$d items" with argument 3
		// gives "3 items".
		return AppContextUtil.appContext.getResources().getString(resid, formatArgs);
	}

	public static Drawable getDrawable(@DrawableRes int id) {
		return getDrawable2(id);
	}

	public static int getColor(@ColorRes int id) {
		return getColor2(id);
	}

}
