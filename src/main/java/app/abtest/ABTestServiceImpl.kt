/*
 * Starts an A/B testing SDK once and turns its experiment results into simple values for callers.
 * init gets an app key from the wellato service and configures the KindSdk builder with a channel,
 * logger, debug flag and its own thread pool. It then loads the module kinds, sets inited and
 * posts ABTestInitedEvent. Every getter checks isInited first and returns a fixed fallback until
 * then. After that, it loads its experiment module through KindModuleLoader and maps the result.
 * The volatile inited flag is the only shared state, so callers should run init first or wait for
 * the event.
 */
package app.abtest

import app.debug.EnvSetting
import app.log3.Logger2
import app.prefs.CommonPrefs
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.duowan.mobile.main.kinds.KindModuleLoader
import com.duowan.mobile.main.kinds.KindSdk
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.abtest.api.MainTab
import com.dorvarex.velsanor.abtest.api.event.ABTestInitedEvent
import com.dorvarex.velsanor.abtest.chargedialog.ChargeDialogPricePositionStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.mainheartbeat.MainRecomStyleText
import com.dorvarex.velsanor.abtest.mainheartcallstyle.MainHeartCallStyle
import com.dorvarex.velsanor.abtest.mainrecomdirectchat.MainRecomDirectChatText
import com.dorvarex.velsanor.abtest.mainstyle.TCDuiAiMainStyleABText
import com.dorvarex.velsanor.abtest.maintab.MainTabABTest
import com.dorvarex.velsanor.abtest.messagedialog.MessageNotifyDialogABTest
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.shortvideo.ShortVideoTab
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.wellato.api.IWellato
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IABTestService::class)
class ABTestServiceImpl : IABTestService {

    /**
     * Volatile makes the write in init visible to getters on other threads. JvmField exposes it to
     * Java as a plain field. It is set only after KindSdk.loadModules returns, so no getter calls
     * KindModuleLoader before the modules are loaded.
     */
    @JvmField
    @Volatile
    var inited = false

    companion object {
        private const val TAG = "ABTestService"
    }

    @DebugLog
    override fun init() {
        val wellatoService = Axis.getService(IWellato::class.java)
        val appKey: String? = wellatoService?.getWellatoAppKey()
        // Without the wellato service or its app key, init does nothing; inited stays false and
        // every getter returns its fallback value.
        if (appKey != null) {
            val appId = "YOUR_ABTEST_APP_ID"
            StringBuilder("appkey:").append(appKey).append(" appid:").append(appId)
            // The builder is fully configured and apply() runs before init(), so the SDK starts
            // with every setting in place.
            val builder = KindSdk.createBuilder(
                AppContextUtil.get(), appKey, appId
            ).setAbTestType(2)
            // The channel is an empty string when the wellato service is missing.
            builder.setChannel(Axis.getService(IWellato::class.java)?.getChannel() ?: "")
                .setLogger(LoggerImpl())
                .setDebugEnv(EnvSetting.getEnv() != Env.PRODUCT)
                .setAbThreadPool(createExecutor())
                .apply()
                .init()
            // This must run before inited becomes true, because each getter loads its module as
            // soon as isInited returns true.
            KindSdk.loadModules(ModuleKinds.moduleNames)
            Logger2.info(TAG, "kinds init success")
            inited = true
            // Only success is posted; a missing app key posts no event at all.
            Sly.post(ABTestInitedEvent(true))
        }
    }

    /**
     * Every getter goes through this method, so each getter call also writes an isInited log line.
     */
    override fun isInited(): Boolean {
            Logger2.info(TAG, "isInited: $inited")
            return inited
        }

    override fun isRecomDirectChat(): Boolean {
            if (!isInited()) return false
            val isDirectChat =  KindModuleLoader.load(MainRecomDirectChatText::class.java).isDirectChat()
            Logger2.info(TAG, "main recom click is direct chat：$isDirectChat")
            return isDirectChat
        }

    override fun showRecomHeartBeatStyle(): Boolean {
        // Unlike the other getters, this fallback is true, so the heart beat style shows before
        // init.
        if (!isInited()) return true
        val isShowHeartBeat = KindModuleLoader.load(MainRecomStyleText::class.java).isHeartBeatStyle()
        Logger2.info(TAG, "main recom is show heart beat style：$isShowHeartBeat")
        return isShowHeartBeat
    }

    override fun isShortVideoPlayTab(): Boolean {
            if (!isInited()) return false
            // The module is loaded before the gender check, but a non-male user always gets false.
            // For male users, the debug override below can still replace the experiment result.
            var isShow = KindModuleLoader.load(ShortVideoTab::class.java).isPlayTab()
            if (!isCurrentUserMale()) {
                return false
            }
            // Debug builds can override the experiment result from local prefs
            if (AppContextUtil.isDebuggable) {
                // The safe call compared with true makes a null prefs object count as false.
                // Example: in a debuggable build with SHORT_VIDEO_SWITCH_AB true and
                // SHORT_VIDEO_SWITCH_B false, a male user gets false whatever the experiment says.
                if (CommonPrefs.getOrCreate()
                        ?.getBoolean("SHORT_VIDEO_SWITCH_AB", false) == true
                ) {
                    isShow = CommonPrefs.getOrCreate()
                        ?.getBoolean("SHORT_VIDEO_SWITCH_B", false) == true
                }
            }
            Logger2.info(TAG, "isShortVideoPlayTab：$isShow")
            return isShow
        }

    override fun isShowIMMessageDialog(): Boolean {
            if (!isInited()) return false
            val isShow = KindModuleLoader.load(MessageNotifyDialogABTest::class.java).isNotifyDialogEnabled()
            Logger2.info(TAG, "isShowIMMessageDialog = $isShow.")
            return isShow
        }

    override fun getChargeDialogPricePosition(): Int {
            // Before init, the price position falls back to the module's abovePosition constant.
            if (!isInited()) return ChargeDialogPricePositionStyle.abovePosition
            val style = KindModuleLoader.load(ChargeDialogPricePositionStyle::class.java).getPricePosition()
            Logger2.info(TAG, "getChargeDialogPricePosition = $style.")
            return style
        }

    override fun isChargeRecommendProductUIShow(): Boolean {
            if (!isInited()) return false
            val isShow = KindModuleLoader.load(ChargeDialogProductUIStyle::class.java).hasRecommendProduct()
            Logger2.info(TAG, "isChargeDialogRecommendProductUIShow = $isShow.")
            return isShow
        }

    override fun getMainTCDuiAiStyle(): Int {
            // Before init, the style falls back to 1.
            if (!isInited()) return 1
            val style = KindModuleLoader.load(TCDuiAiMainStyleABText::class.java).getStyle()
            Logger2.info(TAG, "getTcDuiAiMainStyle = $style.")
            return style
        }

    override fun isBirthdayShowDefault(): Boolean {
            if (!isInited()) return false
            // Unlike most getters, this result is not logged.
            val isBirthdayVisible =  KindModuleLoader.load(RegisterBirthday::class.java).isBirthdayVisible()
            return isBirthdayVisible
        }

    override fun recommendUserCallShowStyle(): Boolean {
        if (!isInited()) return false
        val styleType = KindModuleLoader.load(MainHeartCallStyle::class.java).getStyleType()
        Logger2.info(TAG, "recommendUserCallShowStyle = $styleType.")
        // Only style type 1 maps to true; any other value gives false.
        return styleType == 1
    }

    override fun getMainPageShowTabEvent(): MainTab? {
            // Callers must handle null, which is returned until init has succeeded.
            if (!isInited()) return null
            return KindModuleLoader.load(MainTabABTest::class.java).getMainTab()

        }

    override fun videoMatchChargeTipChatConfirm() : Boolean {
        if (!isInited()) return false
        val itemTestId =
            KindModuleLoader.load(VideoMatchChargeTipConfirm::class.java).getItemTestId()
        Logger2.info(TAG, "videoMatchChargeTipChatConfirm = $itemTestId.")
        // Only item test id 2 yields true; every other id yields false.
        return itemTestId == 2
    }

    /**
     * Builds the pool given to the SDK: three core threads, all named abThread.
     * newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which is a ThreadPoolExecutor,
     * so the cast succeeds.
     */
    fun createExecutor(): Executor {
        val service = Executors.newScheduledThreadPool(
            3,
            { r -> Thread(r, "abThread") })
        val executor = service as ThreadPoolExecutor
        val unit = TimeUnit.MILLISECONDS
        // allowCoreThreadTimeOut throws IllegalArgumentException when the keep-alive is not
        // positive. A value of 0 is first raised to 10 ms, so idle threads then exit after 10 ms.
        if (executor.getKeepAliveTime(unit) <= 0L) {
            executor.setKeepAliveTime(10L, unit)
        }
        executor.allowCoreThreadTimeOut(true)
        return service
    }
}
