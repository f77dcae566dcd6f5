/*
 * Initializes the Tencent X5 (TBS) web core only after the user has agreed to the privacy policy,
 * and reports the outcome. initX5 checks consent and whether the core is already initialized, then
 * sets up logging, download and loader settings, installs a download listener and starts
 * environment init. Download progress and a successful load are emitted on the main thread into a
 * state flow as (status, progress) pairs. When view init finishes, initialized is set, the task
 * given to setCookieTask runs, and a support statistic is sent; a task set after that point is not
 * run by this path.
 */
package com.dorvarex.velsanor.webview.x5

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsCoreLoadStat
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.RuntimeInfo
import java.util.concurrent.atomic.AtomicBoolean

object X5Config {
    /**
     * 0 when idle or finished, 1 while the core is downloading; it becomes the first half of every
     * emitted pair.
     */
    private var status = 0
    /**
     * Starts at (0, 0); progress 100 marks a finished X5 load.
     */
    private val statusFlow = MutableStateFlow(Pair(status, 0))

    /**
     * Created lazily on first emission; SupervisorJob keeps one failed emission from cancelling
     * later ones.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * Becomes true when view init finishes, whether or not X5 was enabled.
     */
    val initialized = AtomicBoolean(false)

    private var xx5CookieTask: () -> Unit = {}

    fun setCookieTask(task: () -> Unit) {
        xx5CookieTask = task
    }

    fun initX5() {
        // Any exception during setup is caught and discarded, so callers get no error.
        runCatching {
            if (isPrivacyAgreed()) {
                // Skips all setup if the core is already up, so repeated calls do nothing.
                if (!QbSdk.isTbsCoreInited()) {
                    if (RuntimeInfo.isDebuggable) {
                        // Debug builds only: every TBS log level is also mirrored to Logger2,
                        // keeping the SDK's own logging.
                        TbsLog.setTbsLogClient(object : TbsLogClient(BasicConfig.appContext) {
                            override fun e(tag: String?, msg: String?) {
                                super.e(tag, msg)
                                Logger2.error("X5Config", "$tag $msg")
                            }

                            override fun i(tag: String?, msg: String?) {
                                super.i(tag, msg)
                                Logger2.info("X5Config", "$tag $msg")
                            }

                            override fun w(tag: String?, msg: String?) {
                                super.w(tag, msg)
                                Logger2.warn("X5Config", "$tag $msg")
                            }

                            override fun d(tag: String?, msg: String?) {
                                super.d(tag, msg)
                                Logger2.debug("X5Config", "$tag $msg")
                            }

                            override fun v(tag: String?, msg: String?) {
                                super.v(tag, msg)
                                Logger2.verbose("X5Config", "$tag $msg")
                            }
                        })
                    }

                    QbSdk.setDownloadWithoutWifi(false)
                    val map = mutableMapOf<String, Any>()
                    map["use_speedy_classloader"] = true
                    map["use_dexloader_service"] = true
                    QbSdk.initTbsSettings(map)

                    QbSdk.setTbsListener(object : TbsListener {
                        override fun onDownloadFinish(p0: Int) {

                        }

                        override fun onInstallFinish(p0: Int) {

                        }

                        // Marks status as downloading and emits it; for example, progress 42 gives
                        // (1, 42).
                        override fun onDownloadProgress(progress: Int) {
                            "onDownloadProgress:${progress}"

                            mainScope.launch {
                                status = 1
                                statusFlow.emit(Pair(status, progress))
                            }
                        }
                    })

                    QbSdk.initX5Environment(BasicConfig.appContext, object : QbSdk.PreInitCallback {
                        override fun onCoreInitFinished() {

                        }

                        override fun onViewInitFinished(enableX5: Boolean) {
                            status = 0
                            val agree = isPrivacyAgreed()
                            Logger2.info("X5Config", "privacy : $agree")
                            Logger2.info("X5Config", "onViewInitFinished enableX5:${enableX5 && agree}")
                            initialized.getAndSet(true)

                            xx5CookieTask.invoke()

                            // Only a successful X5 load emits (0, 100); otherwise the last
                            // progress pair stays in the flow.
                            if (enableX5) {
                                mainScope.launch {
                                    status = 0
                                    statusFlow.emit(Pair(status, 100))
                                }
                            }

                            //tencent tbs support statistics
                            val property = Property()
                            // Packs the support flag, load error code and message into one
                            // space-separated string, such as "false <code> <message>".
                            property.putString("x5_supt", enableX5.toString() + " " + TbsCoreLoadStat.mLoadErrorCode + " " + TbsCoreLoadStat.mErrorMessage)
                            (Axis.getService(IWellato::class.java))?.sendEvent("4444", "0001", property)
                        }
                    })
                }
            } else {
                Logger2.info("X5Config", "enableX5Config false privacy:${isPrivacyAgreed()}")
            }
        }
    }

    /**
     * Returns false when no privacy service is registered, so X5 stays uninitialized without it.
     */
    private fun isPrivacyAgreed(): Boolean {
        val privacyService = Axis.getService(IPrivacyService::class.java)
        return privacyService?.isAgreePrivacyAgreement() ?: false
    }
}
