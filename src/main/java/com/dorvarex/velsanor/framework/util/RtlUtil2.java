/*
 * Decides whether layouts should run right-to-left by combining the default locale's text
 * direction with the app's FLAG_SUPPORTS_RTL flag. The flag is read once from the package manager
 * and cached in a static Boolean. The locale check runs fresh on every isRtl call, so a locale
 * change is picked up while the cached flag stays fixed.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.pm.ApplicationInfo;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

import tv.athena.util.AppContextUtil;

/**
 * <p> Rtl即从右向左，阿拉伯语等中东语种的朗读次序为从右向左，所以，UI及App布局需要做适配</p >
 */
public class RtlUtil2 {

    /**
     * <p>
     * 注意：必须在AndroidManifest.xml中设置
     * android:supportsRtl="true"
     * 否则无RTL效果
     * </p >
     */
    public static Boolean cachedSupportsRtl;

    // 是否支持RTL
    public static boolean isSupportsRtl() {
        // A non-null cache means the package manager was already asked, and that answer, true or
        // false, is reused for the rest of the process.
        if (cachedSupportsRtl != null) {
            return cachedSupportsRtl;
        }

        // Flags 0 requests no optional package info, and the bit test masks off every flag except
        // FLAG_SUPPORTS_RTL.
        try {
            cachedSupportsRtl = (AppContextUtil.getApplication().getPackageManager().getPackageInfo(
                    AppContextUtil.getApplication().getPackageName(),
                    0).applicationInfo.flags &
                    ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup is cached as false, so it is not retried and isRtl returns false
            // from then on.
            cachedSupportsRtl = false;
        }

        return cachedSupportsRtl;
    }

    // App是否处于RTL模式
    public static boolean isRtl() {
        // Evaluated on each call; for example, an Arabic default locale gives RTL and an English
        // one gives LTR.
        boolean rtlLanguage = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Both conditions must hold, so an RTL locale without the support flag still yields false.
        return rtlLanguage && isSupportsRtl();
    }
}
