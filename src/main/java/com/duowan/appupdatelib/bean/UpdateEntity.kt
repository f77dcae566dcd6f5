/*
 * Describes an available update and turns its relative paths into download URLs. Each URL is
 * cdnScheme, then a host picked from cdnList by index, then apkUrl, diffPatchUrl or configPath.
 * upgradetype chooses between the full package (0) and the diff patch (1), both for the URL and
 * for the local file name.
 */
package com.duowan.appupdatelib.bean

import android.text.TextUtils
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.utils.UpdateUrlBuilder
import app.logging2.LogDelegate
import java.io.File

/**
 * 实体类
 */
class UpdateEntity {
    /**
     * 0 selects the full package (apkUrl) and 1 the diff patch (diffPatchUrl); any other value
     * gives a null URL from getCdnApkUrl and an empty downloadFileName.
     */
    var upgradetype = 0

    var cdnList: List<String>? = null

    /**
     * 升级规则id，ruleid
     */
    var ruleId = 0

    /**
     * 升级包md5
     */
    var md5: String? = null

    /**
     * 升级目标版本号ver
     */
    var ver: String? = null
    var apkUrl: String? = null

    var diffPatchMd5: String? = null
    var diffPatchUrl: String? = null

    var isSilentDownload = false
    /**
     * JvmName gives Java callers getIsForce/setIsForce in place of the default isForce/setForce
     * accessors.
     */
    @get:JvmName("getIsForce")
    @set:JvmName("setIsForce")
    var isForce = false
    var des: String = ""
    var networkService: INetWorkService? = null
    var configPath: String? = null

    /**
     * @param whichServer cdnList 中的下标，越界时使用第一个
     * @return [.upgradetype]=0, 返回完整的升级包路径; [.upgradetype]=1, 返回差分升级包路径
     */
    fun getCdnApkUrl(whichServer: Int): String? {
        var path: String? = null
        val cdnIp = getCdnAddr(whichServer)
        when (upgradetype) {
            0 -> if (!TextUtils.isEmpty(apkUrl)) {
                path = UpdateUrlBuilder.cdnScheme + cdnIp + apkUrl
            }
            1 -> path = getCdnDiffPatchUrl(whichServer)
        }
        return path
    }

    private fun getCdnDiffPatchUrl(whichServer: Int): String? {
        val cdnIp = getCdnAddr(whichServer)
        return if (!TextUtils.isEmpty(diffPatchUrl)) {
            UpdateUrlBuilder.cdnScheme + cdnIp + diffPatchUrl
        } else null
    }

    fun getCdnConfigPath(whichServer: Int): String? {
        val cdnIp = getCdnAddr(whichServer)
        return if (!TextUtils.isEmpty(configPath)) {
            UpdateUrlBuilder.cdnScheme + cdnIp + configPath
        } else null
    }

    /**
     * Falls back to the first host when the index is past the end: with two hosts, which = 5
     * returns cdnList[0]. Returns null when the list is null or empty.
     */
    fun getCdnAddr(which: Int): String? {
        if (cdnList == null || cdnList!!.isEmpty()) {
            return null
        }
        return if (cdnList!!.size > which) {
            cdnList!![which]
        } else {
            cdnList!![0]
        }
    }

    /**
     * @return 返回下载的apk的文件名
     */
    val downloadFileName: String get() {
        return when (upgradetype) {
            0 -> {
                getDownloadFileName(apkUrl)
            }
            1 -> {
                getDiffPatchFileName()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Takes the text after the last File.separatorChar, so "pkg/v2/app.apk" gives "app.apk". A
     * null or empty value, or one without a separator, gives an empty string; the result is logged
     * in every case.
     */
    fun getDownloadFileName(url: String?): String {
        var downloadFileName = ""
        if (!TextUtils.isEmpty(url)) {
            val len = url!!.lastIndexOf(File.separatorChar)
            if (len != -1) {
                downloadFileName = url.substring(len + 1)
            }
        }
        LogDelegate.instance.i(TAG, "filename = $downloadFileName")
        return downloadFileName
    }

    fun getDiffPatchFileName(): String {
        return getDownloadFileName(diffPatchUrl)
    }

    /**
     * These fields describe the installed source package; getSourceApkFileName derives its file
     * name from sourcePkgUri with the same rule.
     */
    var sourceVersion: String = ""
    var sourceVerMd5: String = ""
    var sourcePkgUri: String = ""
    var sourceChannel: String = ""

    fun getSourceApkFileName(): String {
        return getDownloadFileName(sourcePkgUri)
    }

    fun getTargetApkFileName(): String {
        return getDownloadFileName(apkUrl)
    }

    override fun toString(): String {
        return "UpdateEntity(cdnList=${cdnList}, ruleId=${ruleId}, md5=${md5}, targetVer=${ver}, apkUrl=${apkUrl}, isSilentDownload=${isSilentDownload}, isForce=${isForce}, description='$des', networkService=${networkService}, configPath=${configPath})"
    }

    companion object {
        const val TAG = "UpdateEntity"
    }
}
