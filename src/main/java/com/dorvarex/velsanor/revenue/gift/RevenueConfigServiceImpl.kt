/*
 * Supplies revenue settings to the app and raises the large-consumption dialog. The config comes
 * from the REVENUE_SERVICE app-config string, or from the bundled revenueservice.json asset when
 * that string is empty. Gson parses it into RevenueConfigBean, which is cached in configCache, and
 * the service-name list, the server-config lookup and the VIP image lists all read through
 * loadRevenueConfig. init() subscribes the instance to Sly so that ServiceUnicastEvent messages
 * reach dailyConsumePopupUnicast, which filters them, decodes the protobuf payload and queues
 * LargeConsumeDialog on the top activity's UI thread.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.location.LocationService
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.api.gift.ServerConfig
import com.dorvarex.velsanor.revenue.dialog.LargeConsumeDialog
import com.dorvarex.velsanor.revenue.gift.beans.ReceiveGiftRecordConfig
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.google.gson.Gson
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import app.debug.EnvSetting
import app.log3.Logger2
import message.ServiceUnicastEvent
import scene2.HomeScene
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import java.io.BufferedReader
import java.io.InputStreamReader

@ServiceRegister(serviceInterface = IRevenueConfigService::class)
class RevenueConfigServiceImpl : IRevenueConfigService {

    private var lastChargeResultCode = 0

    /**
     * Parsed config shared by every getter; loadRevenueConfig fills it lazily, and the two
     * image-list getters clear it so they force a fresh read.
     */
    private var configCache: RevenueConfigBean? = null

    companion object {
        /**
         * Gift type codes 27, 26 and 28; isConfessionGift accepts only 26 and 27.
         */
        private val giftTypes = arrayOf(27, 26, 28)

        fun getGiftTypes() = giftTypes

        private fun showConsumeDialog(
            topAct: Activity,
            content: String,
            operateId: Long
        ) {
            // A destroyed or finishing activity cannot host the dialog, so the request is logged
            // and dropped.
            if (topAct.isDestroyed || topAct.isFinishing) {
                Logger2.info(
                    "RevenueConfigServiceImpl",
                    "showLargeConsumeDialog with invalid state activity $topAct, ignored."
                )
                return
            }

            val args = Bundle().apply {
                putString(LargeConsumeDialog.ARG_CONTENT, content)
                putLong(LargeConsumeDialog.ARG_OPERATE_ID, operateId)
            }

            // The dialog is not shown directly but enqueued as a NORMAL-priority task bound to
            // HomeScene, so QueueManager decides when it appears.
            DialogTaskBuilder()
                .dialog(LargeConsumeDialog::class.java)
                .args(args)
                .scene(HomeScene::class.java)
                .priority(Priority.NORMAL)
                .build().let { QueueManager.enqueue(it) }
        }
    }

    override fun init() {
        // Registers this instance with Sly; without this call dailyConsumePopupUnicast receives no
        // events.
        Sly.subscribe(this)
    }

    /**
     * Yields one name per entry of set: the test block's serviceName in the TEST environment and
     * the production one otherwise. A missing name adds an empty string, and a missing config
     * gives an empty list.
     */
    override val allRevenueSrvName: List<String> get() {
        return mutableListOf<String>().apply {
            loadRevenueConfig()?.let { revenueConfigInfo ->
                if (!FP.empty(revenueConfigInfo.set)) {
                    revenueConfigInfo.set?.forEach { (_, config) ->
                        if (EnvSetting.getEnv() == Env.TEST) {
                            add(config.test?.serviceName ?: "")
                        } else {
                            add(config.serviceName ?: "")
                        }
                    }
                }
            }
        }
    }

    override val giftRecordUrl: String get() {
        val urlConfig =
            AppConfigV2.getConfig(
                AppConfigKey.GIFT_RECEIPT_RECORD_URL_CONFIG,
                ReceiveGiftRecordConfig::class.java
            )
        // Either a missing config here or a missing URI service below yields an empty string
        // rather than null.
        val targetUrl = urlConfig?.AndroidUrl ?: return ""
        val pageUrl = Axis.getService(IUriService::class.java)?.getWebValue()
            ?: return ""
        // pageUrl serves as the format pattern, and the configured Android URL fills its
        // placeholder.
        return String.format(pageUrl, targetUrl)
    }

    override fun getSeniorVipImageList(): List<String>? {
        //每次重新加载
        configCache = null
        return loadRevenueConfig()?.seniorVipImageList
    }

    override val serverConfig: ServerConfig? get() {
        val env: Boolean = EnvSetting.getEnv() == Env.TEST
        // No parsable config means no ServerConfig at all.
        val configInfo = loadRevenueConfig() ?: return null
        val countryCode = LocationService.getDefaultCountryCode() ?: ""
        Logger2.info("RevenueConfigServiceImpl", "revenueservice:$configInfo,country:$countryCode")

        //国家code
        val name: String? = if (!FP.empty(configInfo.countrySet) && configInfo.countrySet!!.containsKey(countryCode)) {
            configInfo.countrySet?.get(countryCode)
        } else {
            configInfo.defaultSet
        }
        // name is the key into set. A country found in countrySet gives its mapped value, e.g.
        // countrySet {"BR":"sa"} with code "BR" gives "sa". An empty countrySet or an unknown code
        // falls back to defaultSet.
        Logger2.info("RevenueConfigServiceImpl", "countryCode:$name")
        //当前服务节点
        val currentServerConfig = configInfo.set?.get(name)
        // A null name or an unknown key leaves currentServerConfig null, so the returned
        // ServerConfig then has null fields apart from the default bucket.
        Logger2.info("RevenueConfigServiceImpl", "currentServerConfig:$currentServerConfig")
        // The TEST environment takes every field from the nested test block and falls back to
        // businessBucket m-test instead of m.
        if (env) {
            return ServerConfig(
                currentServerConfig?.test?.s2sname,
                currentServerConfig?.test?.serviceName,
                currentServerConfig?.test?.functionName,
                currentServerConfig?.test?.broadcastGroupType?.toLong(),
                currentServerConfig?.test?.bucket,
                currentServerConfig?.test?.businessBucket ?: "m-test"
            )
        }
        return ServerConfig(
            currentServerConfig?.s2sname,
            currentServerConfig?.serviceName,
            currentServerConfig?.functionName,
            currentServerConfig?.broadcastGroupType?.toLong(),
            currentServerConfig?.bucket,
            currentServerConfig?.businessBucket ?: "m"
        )
    }

    override fun getVipImageList(): List<String>? {
        //每次运行重新加载一下
        configCache = null
        return loadRevenueConfig()?.vipImageList
    }

    override fun isConfessionGift(giftType: Int): Boolean {
        // Type 27 counts both here and in isAdvancedConfessionGift; type 26 counts only here.
        return (giftType == 27 || giftType == 26)
    }

    override fun isAdvancedConfessionGift(giftType: Int?): Boolean {
        return giftType == 27
    }

    override fun lastChargeResultCode() = lastChargeResultCode

    override fun showLargeConsumeDialog(operateId: Long, content: String) {
        BasicConfig.getTopActivity()?.run {
            // Posting to the decor view runs the dialog code on the UI thread after the current
            // message, whichever thread called this.
            window.decorView.post {
                showConsumeDialog(this, content, operateId)
            }
        }
    }

    /**
     * 读取asset目录下文件。
     * @return content
     */
    private fun readAssetFile(fileName: String): String {
        // Lines are concatenated with no separator, so the result is the file with its line breaks
        // removed. Any failure, such as a missing asset, is logged and yields an empty string.
        return try {
            val ims = AppContextUtil.getAppContext().resources.assets.open(fileName)
            val reader = InputStreamReader(ims)
            val br = BufferedReader(reader)
            var line: String?
            var res = ""
            br.readLine().also { line = it }
            while (null != line) {
                res += line
                br.readLine().also { line = it }
            }
            reader.close()
            br.close()
            res
        } catch (e: Exception) {
            Logger2.error("RevenueConfigServiceImpl", "getFromAssets fail", e)
            ""
        }
    }

    private fun loadRevenueConfig(): RevenueConfigBean? {
        if (configCache == null) {
            var config = AppConfigV2.getString(AppConfigKey.REVENUE_SERVICE)
            if (FP.empty(config)) {
                config = readAssetFile("revenueservice.json")
            }
            try {
                // A parse failure is logged and leaves configCache null, so the next call retries
                // the whole load.
                configCache = Gson().fromJson(config, RevenueConfigBean::class.java)
            } catch (e: Throwable) {
                Logger2.error("RevenueConfigServiceImpl", "error", e)
            }
        }
        return configCache
    }

    @DontProguardClass
    data class RevenueConfigBean(
        val countrySet: Map<String, String>? = null,
        val set: Map<String, ServerBean>? = null,
        val defaultSet: String? = null,
        val vipImageList: List<String>? = null,
        val seniorVipImageList: List<String>? = null,
    ) {
        /**
         * The image lists are left out of the logged text.
         */
        override fun toString(): String {
            return "ServerBean(countrySet=$countrySet, set=$set, defaultSet=$defaultSet)"
        }

        @DontProguardClass
        data class ServerBean(
            val s2sname: String? = null,
            val serviceName: String? = null,//s2s serviceName
            val functionName: String? = null, //s2s 方法
            val broadcastGroupType: String? = null,//广播的type类型
            val bucket: String? = null,
            val businessBucket: String? = null,
            val test: TestServerBean? = null,
        ) {
            override fun toString(): String {
                return "ServerBean(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, " +
                    "broadcastGroupType=$broadcastGroupType, bucket=$bucket, test=$test, businessBucket=$businessBucket)"
            }

            @DontProguardClass
            data class TestServerBean(
                val s2sname: String? = null,
                val serviceName: String? = null,
                val functionName: String? = null,
                val broadcastGroupType: String? = null,
                val bucket: String? = null,
                val businessBucket: String? = null, //正式环境时无用
            )
        }
    }

    /**
     * 大额消费弹窗
     */
    @MessageBinding
    fun dailyConsumePopupUnicast(event: ServiceUnicastEvent) {
        // Only the daily-consumption popup unicast from the velsanorRevenue server is handled;
        // every other event on this subscription returns here.
        if ("dailyConsummerPopupUnicast" != event.funcName || "velsanorRevenue" != event.serverName) {
            return
        }

        Logger2.info("RevenueConfigServiceImpl", "dailyConsumePopupUnicast Event " + event.serverName)

        val unicast = VelsanorRevenue.DailyConsummerPopupUnicast.parseFrom(event.message)
        unicast?.let {
            val content = it.popupContent ?: ""
            val operateId = it.operateId
            Logger2.info("RevenueConfigServiceImpl", "dailyConsummerPopupUnicast content: $content.")
            // An empty popup text shows no dialog; because let is inline, the return below leaves
            // dailyConsumePopupUnicast itself.
            if (TextUtils.isEmpty(content)) {
                Logger2.info(
                    "RevenueConfigServiceImpl",
                    "dailyConsummerPopupUnicast with empty content, ignored."
                )
                return
            }
            showLargeConsumeDialog(operateId, content)
        }

    }
}
