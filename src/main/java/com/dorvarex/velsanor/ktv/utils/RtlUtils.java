/*
 * Decides whether layouts should mirror. isRtl needs both a right-to-left default locale and the
 * supportsRtl flag from the app manifest, which isRtlSupported reads once from the package info
 * and caches in a static field.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import tv.athena.util.AppContextUtil;

public class RtlUtils {

    /**
     * Null means the flag is not yet computed; once set, it is never computed again.
     */
    public static Boolean rtlSupportedCache;

    public static boolean isRtlSupported() {

        if (rtlSupportedCache != null) {
            return rtlSupportedCache;
        }
        try {
            int flag = AppContextUtil.getContext().getPackageManager().getPackageInfo(
                                    AppContextUtil.getContext().getPackageName(), 0).applicationInfo.flags;
            if ((flag & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
                rtlSupportedCache = true;
            } else {
                rtlSupportedCache = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed lookup is cached as unsupported.
            rtlSupportedCache = false;
        }
        return rtlSupportedCache;
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL && isRtlSupported();
    }
}
