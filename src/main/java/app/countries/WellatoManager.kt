/*
 * Sets up the Wellato statistics SDK and keeps the app key it chose in appKey. initWellato calls
 * initWellatoSdk first and only then configures WellatoSDK.instance() with the lifecycle monitor,
 * per-event parameters and log forwarding. initWellatoSdk builds the SDK options and two oaid
 * listeners, picks the key and test server in debug builds, and fills StatsParams. It then hands
 * both to IWellatoService and registers WellatoConfigInit last. Any throwable during that setup is
 * logged and not rethrown.
 */
package app.countries

import android.content.Context
import android.text.TextUtils
import app.account.AccountManager
import app.channel.ChannelResolver
import app.debug.EnvSetting
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import app.stats.StatsParams
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.wellato.WellatoConfigInit
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.service.ICommonHeader
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.OnStatisListener
import com.yy.hiidostatis.api.StatisLogWriter
import com.yy.hiidostatis.defs.controller.OaidController
import com.yy.hiidostatis.defs.listener.ActAdditionListener
import com.yy.hiidostatis.defs.obj.Act
import tv.athena.wellato.api.IWellatoService
import tv.athena.util.FP
import tv.athena.util.VersionInfo
import tv.athena.util.AppContextUtil

/**
 * Sets up the Wellato statistics SDK.
 */
object WellatoManager {
    /**
     * Read from outside but only set here. initWellatoSdk can replace it when AppContextUtil.isDebug holds.
     */
    var appKey = "YOUR_WELLATO_APP_KEY"
        private set

    /**
     * Only a non-empty oaid reaches the IOaid service. initFinish and error are only logged.
     */
    private fun applyOaid(initFinish: Boolean, oaId: String?, error: String?) {
        Logger2.infoFormat(
            "WellatoManager",
            "oaid initFinish oaid:%s\uff0cerror:%s",
            oaId.toString(), error.toString()
        )
        // TextUtils.isEmpty is true for both null and "", so a failed lookup leaves the stored
        // oaid unchanged.
        if (!TextUtils.isEmpty(oaId)) {
            val IOaid = Axis.getService(IOaid::class.java)!!
            IOaid.setOaid(oaId!!)
        }
    }

    /**
     * The header value is read again from OaidController.INSTANCE.oaid(), not from the oaId
     * argument, which is only logged.
     */
    private fun updateCommonHeaderOaid(initFinish: Boolean, oaId: String, error: String?) {
        Logger2.info("WellatoManager", "initFinish oaid = $oaId")
        val header = Axis.getService(ICommonHeader::class.java)!!
        header.updateCommonHeader("oaId", OaidController.INSTANCE.oaid())
    }

    /**
     * Despite the name, it returns the current user id. initWellato passes it to the SDK as the
     * OnStatisListener.
     */
    private fun getTimestamp(): Long {
        Logger2.info("WellatoManager", "OnStatisListener" + AccountManager.getCurrentUserId())
        return AccountManager.getCurrentUserId()
    }

    /**
     * act is ignored, so every event gets the same country parameters from CountrySettings.
     */
    private fun getAdditionParams(act: Act): Map<String, String> {
        return CountrySettings.buildCountryParams()
    }

    fun initWellato(context: Context) {
        Logger2.info("WellatoManager", "initWellato")
        // The lambda serves as the OnStatisListener. No ActAdditionListener is passed, and crash
        // monitoring is off.
        initWellatoSdk(context, { getTimestamp() }, null, ChannelResolver.channel, false)
        WellatoSDK.instance().run {
            registerActivityLifecycleMonitor(context)
            setAdditionParamsDelegate { act -> getAdditionParams(act) }
            setLogWriter(object : StatisLogWriter {
                // true forwards debug output, so every SDK message is logged under "wellatoLog".
                override fun outputDebug(): Boolean {
                    return true
                }

                override fun write(level: Int, message: String) {
                    Logger2.info("wellatoLog", message)
                }

            })
        }
    }

    /**
     * If anything here throws, including a missing service, the catch below logs it and
     * WellatoConfigInit.register is skipped.
     */
    fun initWellatoSdk(
        context: Context,
        statisListener: OnStatisListener?,
        actAdditionListener: ActAdditionListener?,
        channel: String?,
        crashMonitor: Boolean
    ) {
        try {
            val options = WellatoSDK.Options()
            options.isOpenCrashMonitor = crashMonitor
            options.businessType = 110

            options.isUseOaid = true
            // Both oaid listeners are added to the same options, so each oaid result reaches
            // applyOaid and updateCommonHeaderOaid.
            options.addOaidInitListener { initFinish, oaId, error -> applyOaid(initFinish, oaId, error) }
            options.isWaitGrant = true
            options.isLogOn = true

            // Puts the oaid into the common request header
            options.addOaidInitListener { initFinish, oaId, error ->
                updateCommonHeaderOaid(initFinish, oaId, error)
            }

            options.setBdCuid("renlera")

            // This stays null unless the build is debug, the environment is not PRODUCT, and the
            // preference flag is true.
            var testServer: String? = null
            // Release builds keep the initial appKey. Debug builds pick the key by environment,
            // and only non-product ones may use the test server.
            if (AppContextUtil.isDebug) {
                if (EnvSetting.getEnv() == Env.PRODUCT) {
                    appKey = "YOUR_WELLATO_APP_KEY"
                } else {
                    appKey = "YOUR_WELLATO_TEST_APP_KEY"
                    if (CommonPrefs.getOrCreate()!!.getBoolean("WELLATO_ENV_SETTINGS_USE_TEST_SERVER", false)) {
                        testServer = "http://datatest.wellato.com/c.gif"
                    }
                    Logger2.info("WellatoManager", "initWellatoSdk sIsDebuggable$appKey")
                    if (!FP.empty(testServer)) {
                        // Send behaviour data without threshold to the test server
                        options.behaviorSendThreshold = 0
                        options.testServer = testServer
                    }
                }
            }

            Logger2.info(
                "WellatoManager",
                "initWellatoSdk appKey:$appKey,testServer:$testServer"
            )
            val stateParam = StatsParams().apply {
                // userId carries the app version name. appKey and appId both receive the key
                // chosen above.
                this.userId = VersionInfo.getInstance(context).versionName
                this.appKey = this@WellatoManager.appKey
                this.appId = this@WellatoManager.appKey
                // Falls back to ChannelResolver.channel when FP.empty(channel) holds.
                this.channel = if (FP.empty(channel)) ChannelResolver.channel else channel
                // extraInfo carries the test server URL, or null in every other case.
                this.extraInfo = testServer
            }

            // Both listeners are optional. A null one is only logged and the field is left unset.
            if (statisListener != null) {
                Logger2.info("WellatoManager", "setStatisListener")
                stateParam.statisListener = statisListener
            } else {
                Logger2.info("WellatoManager", "setStatisListener is null")
            }
            if (actAdditionListener != null) {
                Logger2.info("WellatoManager", "setActAdditionListener")
                stateParam.actAdditionListener = actAdditionListener
            } else {
                Logger2.info("WellatoManager", "setActAdditionListener is null")
            }

            Axis.getService(IWellatoService::class.java)!!.init(
                context,
                stateParam, options
            )
            // This runs only after init returned without throwing.
            WellatoConfigInit.register()
        } catch (throwable: Throwable) {
            Logger2.error("WellatoManager", throwable.message.orEmpty(), throwable)
        }
    }
}
