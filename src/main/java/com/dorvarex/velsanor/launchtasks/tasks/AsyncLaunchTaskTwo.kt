/*
 * Runs a launch task that sets up the Wellato statistics service, then the user, IM, channel and
 * dynamic services. The channel trace and WellatoSDK.appRun run only when PrivacyDialog.isAgreed()
 * is true at that moment. The plain service inits run either way. Any Axis lookup that returns
 * null skips that step.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.core.axis.Axis

/**
 * @Description: 异步初始化任务二：统计、用户、im、渠道、动态
 */
class AsyncLaunchTaskTwo : AnchorTask(taskName) {

    /**
     * Kept in the companion so the name can be passed to the AnchorTask constructor.
     */
    companion object {
        val taskName: String = "AsyncLaunchTaskTwo"
    }

    /**
     * Wellato is set up first; the other services follow in this order.
     */
    override fun run() {
        initWellato()
        initUser()
        initIMChat()
        initChannel()
        initDynamic()
    }

    fun initChannel() {
        if (PrivacyDialog.isAgreed()) {
            val service = Axis.getService<IChannelService>(IChannelService::class.java)
            // Without privacy agreement, the channel trace is skipped for this run. Nothing in
            // this class tries again later.
            service?.initChannelTrace("renlera")
        }
    }

    fun initWellato() {
        val wellato = Axis.getService(IWellato::class.java)
        // The `!!` throws if no context is set. If the service is missing, the elapsed-time log
        // still runs, and appRun is still called once privacy is agreed.
        wellato?.init(AppContext.getContext()!!)
        TimeLogUtil.logElapsed("initWellato end")
        if (PrivacyDialog.isAgreed()) {
            WellatoSDK.instance().appRun()
        }
    }

    fun initUser() {
        val service = Axis.getService<IUserService>(IUserService::class.java)
        service?.init()
    }

    fun initDynamic() {
        val service = Axis.getService<IDynamicService>(IDynamicService::class.java)
        service?.init()
    }

    fun initIMChat() {
        val service = Axis.getService<IIMChatService>(IIMChatService::class.java)
        service?.init()
    }
}
