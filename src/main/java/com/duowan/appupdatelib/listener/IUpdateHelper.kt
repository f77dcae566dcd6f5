/*
 * Central contract that the update flow calls back into: a check hook pair, the found or
 * no-new-version outcomes, and the Context, network service and JSON parser it supplies.
 * startDownload defaults to a background install with no InstallCallback.
 * InstallCallback.beforeInstall is what InstallUtils calls just before it launches the installer.
 */
package com.duowan.appupdatelib.listener

import android.content.Context
import com.duowan.appupdatelib.bean.UpdateEntity

interface IUpdateHelper {


    /**
     * 检查新版本
     */
    fun checkForUpdate(checkType: Int)


    /**
     * Nullable, so callers must handle the case where no network service is set.
     */
    fun getNetworkService(): INetWorkService?


    /**
     * 发现新版本
     */
    fun findNewVersion(updateEntity: UpdateEntity, helper: IUpdateHelper)

    /**
     * 没有新版本
     */
    fun noNewVersion(helper: IUpdateHelper)

    /**
     * 检测版本前的回调
     */
    fun onBeforeCheck()

    /**
     * 检测版本后的回调
     */
    fun onAfterCheck()

    /**
     * 构造后台自动下载,前台安装,用户主动触发的
     *
     * @param updateEntity
     */
    fun startDownload(updateEntity: UpdateEntity, installInForeground: Boolean = false, installCallback: InstallCallback? = null)

    fun getContext(): Context?

    /**
     * 将Json解析为UpdateEntity
     *
     * @param json
     * @return
     */
    @Throws(Exception::class)
    fun parseJson(json: String): UpdateEntity?

    interface InstallCallback {
        /**
         * apk 下载完成以后,安装前的回调
         */
        fun beforeInstall()
    }

}
