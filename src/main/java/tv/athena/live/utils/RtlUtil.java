/*
 * Reports right-to-left layout only when the default locale is right-to-left and the app's
 * ApplicationInfo flags declare RTL support. The flag lookup runs once and its result is cached.
 */
package tv.athena.live.utils;

import android.content.pm.ApplicationInfo;
import android.util.LayoutDirection;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import com.dorvarex.velsanor.framework.util.AppContext;

public class RtlUtil {

    /**
     * Null until the first lookup. Afterwards it holds the cached flag, which is false if the
     * lookup threw.
     */
    private static Boolean isSupportsRtl;

    private static boolean isSupportsRtl() {
        if (null != isSupportsRtl) {
            return isSupportsRtl;
        }
        try {
            isSupportsRtl = (AppContext.getContext().getPackageManager().getPackageInfo(
                    AppContext.getContext().getPackageName(), 0).applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            isSupportsRtl = false;
        }
        return isSupportsRtl;
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL &&
                isSupportsRtl();
    }
}
