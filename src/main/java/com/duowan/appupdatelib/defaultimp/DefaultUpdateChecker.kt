/*
 * Runs one update check: the helper's network service fetches the response, the helper parses it
 * into an UpdateEntity, and configChecker vets that entity before the helper is told the result.
 * Each reported outcome is posted through UpdateUtils.postDelayed and calls helper.onAfterCheck
 * before findNewVersion or noNewVersion.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IConfigXmlChecker
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateChecker
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.UpdateUtils
import app.log3.Logger2

class DefaultUpdateChecker : IUpdateChecker {

    val configChecker: IConfigXmlChecker

    init {
        configChecker = DefaultConfigXmlChecker()
    }

    override fun checkVersion(
        url: String,
        entity: RequestEntity,
        helper: IUpdateHelper
    ) {
        // Without a network service nothing is requested and the helper gets no callback at all,
        // not even onAfterCheck.
        val networkService: INetWorkService? = helper.getNetworkService()
        if (networkService != null) {
            networkService.checkForUpdate(url, entity, object : INetWorkService.Callback {
                override fun onSuccess(result: String) {
                    processCheckResult(result, helper)
                }

                // A network error is reported to the helper as no new version, not as a failure.
                override fun onError(error: Throwable) {
                    UpdateUtils.postDelayed(Runnable {
                        helper.onAfterCheck()
                        helper.noNewVersion(helper)
                        Logger2.i(TAG, "check error " + error.message)
                    }, 0)
                }
            })
        }
    }

    override fun processCheckResult(json: String, helper: IUpdateHelper) {
        // parseJson may return null; it is handed to the config checker unchanged, and only that
        // checker's listener decides between findNewVersion and noNewVersion.
        val updateEntity: UpdateEntity? = helper.parseJson(json)
        //begin check config xml
        configChecker.checkConfigPathXml(updateEntity,
            object : IConfigXmlChecker.Listener {

                override fun onSuccess(updateEntity: UpdateEntity) {
                    UpdateUtils.postDelayed(Runnable {
                        Logger2.i(TAG, " processCheckResult onSuccess")
                        helper.onAfterCheck()
                        helper.findNewVersion(updateEntity, helper)
                    },0)
                }

                override fun onError() {
                    UpdateUtils.postDelayed(Runnable {
                        Logger2.w(TAG, " processCheckResult onError")
                        helper.onAfterCheck()
                        helper.noNewVersion(helper)
                    }, 0)
                }})
    }

    companion object {
        const val TAG = "DefaultChecker"
    }
}
