/*
 * Implements IWellato as a thin layer over the WellatoSDK singleton, adding caching of the hdid.
 * init sets up the SDK, reports the install, then requests the hdid asynchronously. The SDK
 * callback stores it in memory, in the common header and in CommonPrefs. getHdid falls back to the
 * stored pref while the in-memory value is empty. Event methods turn arguments into a Property, or
 * pass null when there are none.
 */
package com.dorvarex.velsanor.wellato.impl

import app.account.AccountManager
import android.content.Context
import app.channel.ChannelResolver
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.ICommonHeader
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.defs.obj.Property
import app.countries.WellatoManager
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.util.FP
import tv.athena.util.RuntimeInfo

@ServiceRegister(serviceInterface = IWellato::class)
class WellatoImpl : IWellato {

    /**
     * An empty value means the hdid has not been loaded yet. It is filled by onHdidUpdated or
     * lazily from prefs by getHdid.
     */
    private var hdid = ""

    companion object {
        //hdid在本地Pref的存储key
        private const val WELLATO_HDID_PREF_KEY = "WELLATO_HDID_PREF_KEY"
    }

    /**
     * Runs on the SDK callback. The cache, header and pref are updated before the caller's
     * callback, so the callback already sees the new hdid everywhere.
     */
    private fun onHdidUpdated(callback: ((String) -> Unit)?, hdid: String) {
        this.hdid = hdid

        Logger2.info("WellatoImpl", "updateHdid hdid:$hdid")

        Axis.getService(ICommonHeader::class.java)?.updateCommonHeader("hdid", hdid)

        CommonPrefs.getOrCreate()!!.putString(WELLATO_HDID_PREF_KEY, hdid)

        callback?.invoke(hdid)
    }

    /**
     * 获取Hdid
     *
     */
    override fun getHdid(): String {
        try {
            // Prefs are read only while the cache is empty. If nothing is stored, it stays "" and
            // is read again on the next call.
            if (hdid.isEmpty()) {
                // Any throwable here is only logged, and whatever hdid currently holds is
                // returned.
                hdid = CommonPrefs.getOrCreate()!!.getString(WELLATO_HDID_PREF_KEY, "")!!
                Logger2.info("WellatoImpl", "getHdid hdidCache from CommonPref $hdid")
            }
        } catch (e: Throwable) {
            Logger2.errorFormatWithThrowable("WellatoSDK getHdid ", e.message.orEmpty(), e)
        }
        return hdid
    }

    /**
     * 获取Mac
     */
    override fun getMac(): String {
        try {
            // Both a missing app context and any SDK throwable make this return "".
            if (RuntimeInfo.sAppContext != null) {
                return WellatoSDK.instance().getMac(RuntimeInfo.sAppContext)
            }
        } catch (e: Throwable) {
            Logger2.errorFormatWithThrowable("WellatoSDK getMac ", e.message.orEmpty(), e)
        }
        return ""
    }

    /**
     * 初始化数据平台数据上报SDK
     */
    override fun init(context: Context) {
        // The SDK must be initialized before reporting or requesting the hdid, hence this order.
        WellatoManager.initWellato(context)
        reportDeviceOnly("INSTALL_DEVICE_ONLY")
        updateHdid(context)
    }

    /**
     * 上报注册事件
     */
    override fun registerChannelEvent(uid: Long, hashMap: HashMap<String, String>) {
        WellatoSDK.instance().reportRegisterEvent(uid, hashMap)
        Logger2.info("WellatoImpl", "registerChannelEvent:$uid")
    }

    override fun reportCount(act: Int, event: String?, label: String?, uid: Long) {
        WellatoSDK.instance().reportCount(act, event, label, uid)
    }

    /**
     * 上报登录事件
     */
    override fun reportLogin() {
        Logger2.info("WellatoUtils", "uid:" + AccountManager.getCurrentUserId())
        WellatoSDK.instance().reportLogin(AccountManager.getCurrentUserId())
    }

    override fun reportStatisticContent(act: String, map: Map<String, String>) {
        // Nothing is reported when FP.empty(map) is true.
        if (FP.empty(map)) {
            return
        }

        val statisContent = StatisContent()
        map.forEach { item ->
            statisContent.put(item.key, item.value)
        }
        WellatoSDK.instance().reportStatisticContent(act, statisContent)
    }

    override fun sendEvent(event: String, label: String, vararg args: String) {
        // For logging only. For example, args ("a", "b") render as "[a, b]".
        val argStr = args.contentToString()
        Logger2.info("WellatoImpl", "event = $event, label = $label,args=$argStr")
        reportEventWithArgs(AccountManager.getCurrentUserId(), event, label, *args)
    }

    private fun reportEventWithArgs(
        uid: Long,
        event: String,
        label: String,
        vararg args: String
    ) {
        // When there are no args, null is sent instead of an empty Property.
        if (args.isNotEmpty()) {
            val property = Property()
            for ((index, value) in args.withIndex()) {
                // Keys are 1-based, so args ("a", "b") become key1=a and key2=b.
                val key = "key${index.plus(1)}"
                property.putString(key, value)
            }
            WellatoSDK.instance().reportTimesEvent(uid, event, label, property)
        } else {
            WellatoSDK.instance().reportTimesEvent(uid, event, label, null)
        }
    }

    override fun reportCount(act: Int, event: String?, label: String?, uid: Long, dur: Int) {
        WellatoSDK.instance().reportCount(act, event, label, uid, dur)
    }

    override fun sendEvent(event: String, label: String, properties: Property) {
        Logger2.debug("WellatoImpl", "event = $event, label = $label,property=$properties")
        // Follows the same convention as the vararg overload: an empty Property is replaced by
        // null.
        if (properties.size() > 0) {
            WellatoSDK.instance().reportTimesEvent(
                AccountManager.getCurrentUserId(),
                event,
                label,
                properties
            )
        } else {
            WellatoSDK.instance()
                .reportTimesEvent(AccountManager.getCurrentUserId(), event, label, null)
        }
    }

    override fun reportStatisticContent(act: String, statisContent: StatisContent) {
        WellatoSDK.instance().reportStatisticContent(act, statisContent)
    }

    override fun getChannel(): String {
        return ChannelResolver.channel
    }

    override fun getWellatoAppKey(): String {
        return WellatoManager.appKey
    }

    /**
     * 上报设备身份信息
     */
    override fun reportDeviceOnly(code: String) {
        InstallAndRegisterReport.reportDeviceOnly(code)
    }

    /**
     * 上报push中获取到的token
     */
    override fun reportPushToken(token: String) {
        WellatoSDK.instance().reportPushToken(token)
    }

    override fun reportReturnCode(
        event: Int,
        uri: String,
        uid: Long,
        code: String,
        moreinfo: Map<String, String>
    ) {
        WellatoSDK.instance().reportReturnCode(event, uri, uid, code, moreinfo)
    }

    override fun updateHdid(context: Context, callback: ((String) -> Unit)?) {
        // The request is asynchronous. hdid and prefs change only when the SDK invokes this
        // lambda, which then goes through onHdidUpdated.
        WellatoSDK.instance().getHdid(context) { hdid ->
            onHdidUpdated(callback, hdid)
        }
    }
}
