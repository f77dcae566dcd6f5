/*
 * Fluent ICrashConfig whose setters each pass their value straight to ReportUtils or CrashReport
 * and return the same object, so calls can be chained; CrashServiceImpl.config returns this
 * instance.
 */
package tv.athena.crash.impl

import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.ReportUtils
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashConfig

internal object CrashConfigImpl : ICrashConfig {
    override fun setVersion(version: String): ICrashConfig {
        ReportUtils.setVersion(version)
        return this
    }

    override fun setAppId(appId: String): ICrashConfig {
        ReportUtils.setAppId(appId)
        return this
    }

    override fun setGUid(guid: String): ICrashConfig {
        ReportUtils.setGUid(guid)
        return this
    }

    override fun addExtInfo(extInfo: Map<String, String>): ICrashConfig {
        CrashReport.addExtInfo(extInfo)
        return this
    }

    override fun setExtInfo(extInfo: Map<String, String>): ICrashConfig {
        CrashReport.setExtInfo(extInfo)
        return this
    }

    /**
     * Maps the main-thread check interval onto CrashReport's ANR check interval.
     */
    override fun setMainThreadCheckInterval(sampleInterval: Long): ICrashConfig {
        CrashReport.setANRCheckInterval(sampleInterval)
        return this
    }

    /**
     * Stored in CrashCallbackAdapter rather than CrashReport; events reach it through the adapter
     * that CrashServiceImpl.start registers.
     */
    override fun setCrashCallback(callback: ICrashCallback): ICrashConfig {
        CrashCallbackAdapter.setCallback(callback)
        return this
    }

    override fun setUserLogList(list: MutableList<String>): ICrashConfig {
        CrashReport.setUserLogList(list)
        return this
    }

    override fun setDynamicExtInfo(dynamicExtInfo: Map<String, String>): ICrashConfig {
        // The provider hands back the very map given here on each call, not a copy made at this
        // point.
        CrashReport.setDynamicExtInfoProvider(object : CrashReport.DynamicExtInfoProvider {
            override fun getExtInfo(): Map<String, String> {
                return dynamicExtInfo
            }
        })
        return this
    }
}
