/*
 * Reports whether a package is installed. WeChat is checked first by a direct package-info lookup
 * and then by a linear scan of the installed-package list, which is fetched through the privacy
 * wrapper.
 */
package app.wechat

import android.annotation.SuppressLint
import android.content.Context

import com.lorranex.meta.privacy.fix.PrivacyPackageFix

import kotlin.jvm.JvmStatic

/**
 * 检测微信是否安装
 */
object WeChatInstallChecker {

    /**
     * Falls back to scanning the installed package list when the direct lookup fails.
     */
    @SuppressLint("WrongConstant")
    @JvmStatic
    fun isWeChatInstalled(context: Context?): Boolean {
        if (context != null) {
            try {
                // Any exception from this lookup is swallowed so that the scan below still runs.
                if (context.packageManager?.getPackageInfo("com.tencent.mm", 64) != null) {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        // This is also reached with a null context; the scan then gets no list and returns false.
        return isPackageInstalled(context, "com.tencent.mm")
    }

    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        val packageInfos =
            context?.packageManager?.let { PrivacyPackageFix.getInstalledPackages(it, 0) }
        if (packageInfos != null) {
            for (i in 0 until packageInfos.size) {
                // The match needs the exact package name string; a null context or package manager
                // skips the loop and gives false.
                if (packageInfos[i].packageName.equals(packageName)) {
                    return true
                }
            }
        }
        return false
    }
}
