/*
 * Implements ICrashService: start initializes CrashReport once with the app id, guid, application
 * context, market channel and a log adapter, then registers CrashCallbackAdapter and an ANR
 * listener. config exposes CrashConfigImpl for further settings, and crashFrequencyCheck reports
 * AuthModel's rolling crash count.
 */
package tv.athena.crash.impl

import android.app.ActivityManager
import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.anr.ANRDetector
import tv.athena.annotation.ServiceRegister
import tv.athena.crash.api.ICrashConfig
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContextUtil
import tv.athena.util.ChannelUtils
import logging.LogAdapter
import app.log3.Logger2
import tv.athena.core.axis.Axis

@ServiceRegister(serviceInterface = ICrashService::class)
class CrashServiceImpl : ICrashService {

    private val tag: String = "CrashService"
    /**
     * Set only at the end of start, so a start that throws part way can be called again.
     */
    private var inited = false

    /**
     * Synchronized so two concurrent starts cannot both pass the inited check.
     */
    @Synchronized
    override fun start(appId: String, guid: String) {
        if (inited) {
            Logger2.warn(tag, "crash have inited")
            return
        }
        CrashReport.init(
            CrashReport.CrashReportBuilder()
                .setAppId(appId)
                .setGUid(guid)
                .setContext(AppContextUtil.getContext())
                .setAppMarket(ChannelUtils.getMarket(AppContextUtil.getContext()))
                .setLogger(LogAdapter())
        )
        CrashReport.setCrashCallback(CrashCallbackAdapter)
        CrashReport.startANRDetecting(AppContextUtil.getContext())
        CrashReport.setANRListener(object : ANRDetector.ANRListener {
            // Mirrors CrashCallbackAdapter.preCrashCallback but attaches at most two log paths and
            // records no crash time, so ANRs do not count toward crashFrequencyCheck.
            override fun onANRDetected(info: ActivityManager.ProcessErrorStateInfo?) {
                Logger2.info(tag, "onANRDetected")
                Axis.getService(ILogService::class.java)?.flushBlocking(1000)
                if (CrashReport.getUserLogList() == null) {
                    val fileList = Axis.getService(ILogService::class.java)?.fileLogList()
                    if (fileList != null) {
                        val logList = mutableListOf<String>()
                        for (file in fileList) {
                            // With five log files, only the first two are added; all five are
                            // still logged.
                            if (logList.size < 2) {
                                logList.add(file.absolutePath)
                                Logger2.info(tag, "anr add list:" + file.absolutePath)
                            }
                            Logger2.info(tag, "filelist:" + file.absolutePath)
                        }
                        CrashReport.setUserLogList(logList)
                    }
                }
            }
        })

        inited = true
    }

    override fun config(): ICrashConfig {
        return CrashConfigImpl
    }

    /**
     * True when three or more crashes were recorded within the last 150000 ms.
     */
    override fun crashFrequencyCheck(): Boolean {
        return AuthModel.isFrequent()
    }
}
