/*
 * Launch task that starts services looked up through Axis: login, ICaldeTorService, share and A/B
 * testing. It then shows InnerDialogTask and sets up SVGA and accessibility detection, whose
 * callbacks report through IFeedback and IWellato. Last, it schedules CSJ initialisation through
 * CSJManagerHolder. Login and A/B testing are skipped until the privacy dialog is agreed.
 * Auto-login and the landing-page data API also require that the privacy terms have not changed. A
 * service that Axis does not return is skipped without error.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import com.dorvarex.velsanor.VelsanorIdConstants
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.ad.CSJManagerHolder
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.anti.AccessibilityDetect
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.RomUtils2
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.launchtasks.InnerDialogTask
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.norvino.feedback.IFeedback
import com.yy.hiidostatis.defs.obj.Property
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.share.api.IShareService
import tv.athena.util.AppContextUtil

class AsyncLaunchTaskFour : AnchorTask(TAG) {
    companion object {
        val TAG = "AsyncLaunchTaskFour"
    }

    @DebugLog
    override fun run() {
        initLogin()
        initCaldeTor()
        initShare()
        initAbTest()
        InnerDialogTask.show()

        // Passes the SVGA_PERFORM_CONFIG string to SVGAConfigStore.initSvga. Its callback files a
        // feedback exception labelled SVGA-OOM and sends an event whose normal property carries
        // the callback's argument.
        SVGAConfigStore.initSvga(AppConfigV2.getString3(AppConfigKey.SVGA_PERFORM_CONFIG)) {
            Axis.getService(IFeedback::class.java)
                ?.feedbackException(ReportCodeURI.SVGA_CRASH, "0", "SVGA-OOM")
            val property = Property()
            property.putString("normal", "svga_oom:${it}")
            Axis.getService(IWellato::class.java)
                ?.sendEvent("4444", "0001", property)
        }

        // The app context is cast to Application, which throws if it is another type. The callback
        // sends its argument as accessibilityCrash. On a special ROM it also adds an empty
        // mIsFinalEnabled entry, and runCatching keeps a failing ROM check from stopping the
        // event.
        AccessibilityDetect.init(AppContextUtil.getAppContext() as Application) {
            val property = Property()
            property.putString("accessibilityCrash", it)
            runCatching {
                if (RomUtils2.isSpecialRom()) {
                    property.putString("mIsFinalEnabled", "")
                }
            }
            Axis.getService(IWellato::class.java)
                ?.sendEvent("4444", "0001", property)
        }
        initCsjLazily()
    }

    @DebugLog
    private fun initLogin() {
        if (!PrivacyDialog.isAgreed()) {
            Logger2.warn(TAG, "initLogin not agree privacy")
            return
        }
        Axis.getService(ILoginService::class.java)?.init(getAppId())
        // A missing privacy service counts as changed, so auto-login runs only when the service
        // exists and reports no change.
        val isChange =
            Axis.getService(IPrivacyService::class.java)?.isPrivacyChange()
                ?: true
        if (!isChange) {
            Auth.autoLoginNow()
        }
        TimeLogUtil.logElapsed("initLogin end")
    }

    private fun initCsjLazily() {
        // When the lazyInitCsj key is absent, optBoolean gives true. When COMMON_CONFIG itself is
        // missing, the elvis gives false, which means eager initialisation.
        controlInitCsj(AppConfigV2.getJson(AppConfigKey.COMMON_CONFIG)?.optBoolean("lazyInitCsj", true)?:false)
    }

    private fun controlInitCsj(lazyInit: Boolean) {
        // CSJManagerHolder.runWhenReady receives the lazy flag and decides when initCsj actually
        // runs.
        CSJManagerHolder.runWhenReady(Runnable { initCsj() }, lazyInit)
    }

    /**
     * Any environment other than TEST and DEV falls to ID_FOURTH.
     */
    private fun getAppId() = when (EnvSetting.getEnv()) {
        Env.TEST -> VelsanorIdConstants.DEFAULT_ID.toLong() // test
        Env.DEV -> VelsanorIdConstants.ID_THIRD.toLong()    // 测试板
        else -> VelsanorIdConstants.ID_FOURTH.toLong()      // 正式
    }

    @DebugLog
    private fun initAbTest() {
        if (!PrivacyDialog.isAgreed()) {
            Logger2.warn(TAG, "initKinds not agree privacy")
            return
        }
        Axis.getService(IABTestService::class.java)?.init()

    }

    @DebugLog
    private fun initShare() {
        // Nothing is applied if either the share service or its config() result is null.
        Axis.getService(IShareService::class.java)?.config()?.apply()
    }

    @DebugLog
    @Suppress("SpellCheckingInspection")
    private fun initCaldeTor() {
        Axis.getService(ICaldeTorService::class.java)?.init()
    }

    /**
     * Picks the product or non-product id strings from EnvSetting.isNonProduct and passes them,
     * with a fixed name and theme, to CSJManagerHolder.initialize.
     */
    private fun initCsj() {
        val nonProduct = EnvSetting.isNonProduct

        val appId = if (nonProduct) "CSJ_APP_ID_NON_PRODUCT" else "CSJ_APP_ID_PRODUCT"
        val appName = "寻你"
        val directDownloadNetworkType = if (nonProduct) "CSJ_CODE_ID_NON_PRODUCT" else "CSJ_CODE_ID_PRODUCT"
        val titleBarTheme = "renlera"
        // Follows the same rule as auto-login: true only when privacy is agreed and the privacy
        // service exists and reports no change.
        val isAllowLandingPageUseDataApi = if (PrivacyDialog.isAgreed()) {
            val isChange =
                Axis.getService(IPrivacyService::class.java)?.isPrivacyChange()
                    ?: true
            !isChange
        } else {
            false
        }

        CSJManagerHolder.initialize(
            AppContextUtil.getAppContext(),
            appId,
            appName,
            directDownloadNetworkType,
            titleBarTheme,
            isAllowLandingPageUseDataApi
        )
    }
}
