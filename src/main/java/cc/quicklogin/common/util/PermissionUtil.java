/*
 * Decides whether the app holds a permission, treating every API level below M as granted because
 * no runtime check is made there. From M on, it reads the app's targetSdkVersion through the
 * package manager. It reports nothing granted when that target is below M, and otherwise defers to
 * checkSelfPermission.
 */
package cc.quicklogin.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {

        boolean hasPermission = true;

        // Android M及以上做运行时权限检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int targetSdkVersion = getTargetSdkVersion(context);

                // A failed lookup makes getTargetSdkVersion return -1, which also lands here and
                // reports the permission as missing.
                if (targetSdkVersion < Build.VERSION_CODES.M) {
                    // targetSdkVersion低于23时视为无权限
                    hasPermission = false;
                } else {
                    hasPermission = (context.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED);
                }
            } catch (Exception e) {

                LogUtil2.logMessage("请将支持库版本升级到23及以后");

                // Any exception during the check is logged and the permission is assumed granted,
                // the opposite of the failed-lookup case above.
                hasPermission = true;
            }
        }

        return hasPermission;
    }

    /**
     * 获取targetSdkVersion
     */
    public static int getTargetSdkVersion(final Context context) {
        int targetSdkVersion = -1;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return targetSdkVersion;
    }

}
