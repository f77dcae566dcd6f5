/*
 * Runs app start-up setup on a launch task: crash reporting, crash rescue, live SDK setup, task
 * center, local version info and the calendar app name, then a Sly subscribe interceptor. Each
 * service is fetched from Axis at the point of use, and a step is skipped when that service or its
 * config() is absent. The crash service is configured first, so its extra info, GUID and callbacks
 * are in place before the other steps run. Live SDK setup and rescue receiver registration go
 * ahead only after PrivacyDialog.isAgreed() returns true.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import tv.athena.core.axis.Axis
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.protect.JavaCrashRescue
import com.dorvarex.velsanor.framework.protect.RescueReceiver
import com.dorvarex.velsanor.framework.util.ApkUtils
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.feedback.IFeedback
import com.norvino.feedback.IHprofDump
import com.yy.hiidostatis.defs.obj.Property
import com.yy.sdk.crashreport.CrashReport
import tv.athena.core.sly.Sly
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashService
import tv.athena.util.AppContextUtil
import tv.athena.util.InstallState
import tv.athena.util.VersionInfo
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A launch task registered under TAG, whose ordering weight comes from priority().
 */
class AsyncLaunchTaskMain : AnchorTask(TAG) {

    companion object {
        @JvmStatic
        val TAG = "AsyncLaunchMainTask"
    }

    /**
     * The steps run one after another on this task, in the order written here, with crash handling
     * first.
     */
    override fun run() {
        initCrashService()
        initCrashRescue()
        initLogin()
        initTaskCenter()
        initEnv()
        initCalendar()
        Sly.setSubscribeInterceptor(object : Sly.SubscribeInterceptor {
            // Every observer gets false here, whether or not it is a Fragment, Activity or View;
            // the type check affects only the message built inside it.
            override fun interceptor(observer: Any): Boolean {
                if (observer is Fragment || observer is Activity || observer is View) {
                    // The message is only built, it is not written anywhere
                    val message = "interceptor:$observer"
                }
                return false
            }
        })
    }

    fun initCalendar(){
        CalendarUtil.setAppName("寻你")
    }

    /**
     * Without privacy consent, this logs and returns before the live SDK init and its elapsed-time
     * log.
     */
    fun initLogin() {
        if (!PrivacyDialog.isAgreed()) {
            Logger2.info(TAG, "initLogin not agree privacy")
            return//未同意隐私政策
        }
        com.duowan.voice.zeus.LiveSdkInit.init()
        TimeLogUtil.logElapsed("initLiveSDK end")
    }


    fun initTaskCenter() {
        Logger2.info(TAG, "initTaskCenter")
        val service = Axis.getService(ItaskCenter::class.java)
        // init() runs only when Axis has an ItaskCenter implementation.
        service?.apply {
            this.init()
        }
    }

    @DebugLog
    fun initEnv() {
        // The elapsed-time mark is logged after the version info update finishes, so it covers
        // that update.
        AppVersionUtil.updateLocalVersionInfo()
        TimeLogUtil.logElapsed("initEnv initLocalVersionInfo end")
    }

    fun initCrashRescue() {
        // Both rescue callbacks are installed before the consent check, so they exist even without
        // consent; only registerRescueReceiver depends on consent.
        JavaCrashRescue.init({
            // The rescue text is sent to Wellato as event "4444"/"0001" under the "crash_rescue"
            // key.
            val property = Property()
            property.putString("crash_rescue", it)
            Axis.getService(IWellato::class.java)?.sendEvent("4444", "0001", property)
        }, {
            // The second callback sends the rescue text to the feedback service under
            // ReportCodeURI.CRASH_RESCUE with code "0".
            Axis.getService(IFeedback::class.java)?.feedbackException(ReportCodeURI.CRASH_RESCUE, "0", it)
        })
        if (!PrivacyDialog.isAgreed()) {
            Logger2.info(TAG, "JavaCrashRescue not agree privacy")
            return//未同意隐私政策
        }
        registerRescueReceiver()
    }

    fun registerRescueReceiver() {
        // Passes the app context, a fixed identifier, the app's rescue key and the current version
        // name, as read from VersionInfo.
        RescueReceiver.checkRescue(AppContextUtil.getContext(),
                "renlera",
                AppContextUtil.rescueKey,
                VersionInfo.getVersionInfo(AppContextUtil.getContext()).getVersionName())
    }

    fun initCrashService() {
        // This map becomes extra crash-report info, made of fixed strings plus values read at
        // runtime.
        val map = HashMap<String, String>()
        map["lang"] = InstallState.getLanguage()
        map["build"] = "20230327-6915-r96b13d01ef8e3b6e095f3063baa285639536f4c1"
        map["branch"] = "5.18.11"
        map["architecture_version"] = "2.5.8"
        map["push_sdk_version"] = "5.0.3"
        map["yyservicesdk_version"] = "3.7.0"
        map["c4_version"] = "1.0.11"
        map["signal_sdk_version"] = "1.0.30"
        map["cimsdk_version"] = "2.2.6"
        map["athliveroomsdkversion"] = "2.2.1061.71"
        map["turnover_version"] = "0.2.0"
        map["architecture_auth_home_version"] = "2.12.3.5-cn"
        map["app_version"] = "5.18.11"
        map["hummer_version"] = "2.22.5"
        map["yyloginlitesdk_cn_version"] = "3.6.6.8.4-cn"
        map["riskcontrol_version"] = "2.0.11.13"
        map["rpcservice_version"] = "1.0.1"
        map["hydrasdk_version"] = "2.1.5"
        map["yyservicesdk_version"] = "3.7.0"
        map["apk_abi"] = ApkUtils.getApkAbi()
        map["code"] = AppVersionUtil.getBuildCode(BasicConfig.appContext)
        // The heap limit is reported in whole MiB, for example a maxMemory of 536870912 bytes
        // gives 536870912 / 1024 / 1024 = 512.
        map["heap"] = (Runtime.getRuntime().maxMemory() / 1024 / 1024).toString()
        Logger2.info(TAG, "version config:$map")
        val loader = Axis
        // The extra info is attached only when both the crash service and its config() are
        // non-null.
        loader.getService(ICrashService::class.java)?.config()?.addExtInfo(map)
        val iWellato = loader.getService(IWellato::class.java)
        val guid: String? = iWellato?.getHdid()
        // An empty string is passed when the Wellato service or its hdid is missing, so setGUid
        // never receives null.
        loader.getService(ICrashService::class.java)?.config()?.setGUid(guid ?: "")
        CrashReport.CrashReportBuilder().setCrashUrl("https://crash-reporting.example/crash/reporting").setAnrUrl("https://crash-reporting.example/anr/reporting").setFeedbackUrl("https://crash-reporting.example/feedback/reporting").setDauUrl("https://crash-reporting.example/dau/reporting")
        ///项目 hprof 收集
        val iHprofBiz = loader.getService(IHprofDump::class.java)
        // The message is only built, it is not written anywhere
        val hprofMessage = "IHprofBiz $iHprofBiz"
        if (iHprofBiz != null) {
            // The first lambda reads HPROF_DUMP_CONFIG each time it is called. The second builds a
            // label from the top activity name, for example "MainActivity:background" when
            // isLogEnabled is true.
            iHprofBiz.init(BasicConfig.appContext, {
                AppConfigV2.getString(AppConfigKey.HPROF_DUMP_CONFIG)
            }) {
                "${BasicConfig.topActivityName}:${if (BasicConfig.isLogEnabled) "background" else "foreground"}"
            }
        }
        loader.getService(ICrashService::class.java)?.config()?.setCrashCallback(object : ICrashCallback {
            // Before a crash is handled, the web view service is asked for its X5 crash info, if
            // that service exists.
            override fun preCrashCallback(isNativeCrash: Boolean, info: String?, type: String?, message: String?) {
                val x5CrashService = loader.getService(IWebViewService::class.java)
                x5CrashService?.x5CrashInfo();
            }

            override fun crashCallback(info: String?, isNativeCrash: Boolean, type: String?, message: String?, stack: String?) {

            }

            override fun afterCrashCallback(info: String?, isNativeCrash: Boolean, type: String?, message: String?, stack: String?) {
                // Heap dumps are started only for Java crashes, with the crash info passed along;
                // native crashes skip the dump.
                if (!isNativeCrash) {
                    loader.getService(IHprofDump::class.java)?.startDump(BasicConfig.appContext, info)
                }
            }
        })
    }

    /**
     * This task reports a fixed priority of 6 to the AnchorTask scheduler.
     */
    override fun priority(): Int {
        return 6
    }
}
