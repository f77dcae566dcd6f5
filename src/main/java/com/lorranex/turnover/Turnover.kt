/*
 * Implements ITurnover as a process-wide singleton that wires a protocol service, a protocol
 * sender and logging, then forwards calls to them. initTurnover sets a sequence-id provider,
 * stores the RPC service, picks a sender and hands it to the protocol service, registers a log
 * delegate only on the first call, sets up trace reporting and initializes GiftManager. Listener
 * and subscription calls go to the current sender and do nothing before initTurnover has set one.
 * The pay reporter is created on first request.
 */
package com.lorranex.turnover

import android.content.Context
import app.holder3.ServiceHolder
import app.garlevex.PayReporter
import tv.athena.core.axis.Axis
import app.report3.ReportConfig
import com.irpcservice.IRPCService
import com.lorranex.turnover.baseapi.log.IRLogDelegate
import com.lorranex.turnover.baseapi.utils.SeqUtil
import com.lorranex.turnover.gift.GiftHelpers
import com.lorranex.turnover.gift.GiftManager
import com.lorranex.turnover.gift.IGiftService
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import com.lorranex.turnover.service.RpcProtocolSender
import com.lorranex.turnover.report.IGarleVex
import com.lorranex.turnover.report.trace.TraceReport
import logdispatch.LogDispatcher
import protocol.ProtocolGroup
import state.DefaultLogDelegate
import state.ViewState
import trace.TraceReporter

object Turnover : ITurnover {

    override fun initTurnover(
        context: Context,
        viewState: ViewState,
        config: ReportConfig,
        irpcService: IRPCService?,
        sender: IProtocolSender?,
        delegate: IRLogDelegate?
    ) {
        LogDispatcher.info("Turnover", "initTurnover ${viewState}")
        //init seq provider
        protocolService.setContextId {
            // Each context-id request calls SeqUtil.increaseSeqId rather than reusing one fixed
            // value.
            SeqUtil.increaseSeqId()
        }

        Turnover.rpcService = irpcService

        // Without a supplied sender, an RpcProtocolSender is built on the RPC service just stored,
        // which may itself be null.
        protocolSender = sender ?: RpcProtocolSender(rpcService)
        protocolService.initSender(protocolSender!!)

        // Repeated initTurnover calls replace the sender and RPC service each time, but the log
        // delegate is added only once, so delegates do not pile up.
        if (!initialized) {
            initialized = true

            if (delegate != null) {
                LogDispatcher.addDelegate(delegate)
            } else {
                LogDispatcher.addDelegate(DefaultLogDelegate())
            }
        }

        //init report
        traceReport = TraceReporter
        // traceReport was just reset to TraceReporter, replacing any earlier setTraceReport value;
        // TraceReporter.init runs only when the config carries a reporter.
        config.reporter?.run {
            TraceReporter.init(this, viewState.content, viewState.title, viewState.status.toLong(), viewState.name)
        }

        GiftManager.init(context)
    }

    override fun setHeader(header: (() -> Map<String, String>)?) {
        // The provider is kept and also passed to the protocol service; null is forwarded as is.
        headerProvider = header
        protocolService.setHeader(headerProvider)
    }

    override fun addMessageListener(listener: ProtocolMessageListener?) {
        // Listeners added before initTurnover has set a sender are silently ignored.
        if (protocolSender != null) {
            protocolSender!!.addMessageListener(listener)
        }
    }

    override fun addMessageListener(listener: ProtocolPbListener?) {
        if (protocolSender != null) {
            protocolSender!!.addMessageListener(listener)
        }
    }

    override fun getGiftService(): IGiftService {
        return giftService
    }

    override fun getGarleVex(): IGarleVex {
        return garleVexLazy.value
    }

    override fun <T : IPayMethod> getPayService(clazz: Class<T>): T {
        // Axis must have a service registered for clazz; a null result throws NullPointerException
        // here.
        return Axis.getService(clazz)!!
    }

    override fun getRpcService(): IRPCService? {
        return Turnover.rpcService
    }

    override fun getService(): IProtocolService {
        return protocolService
    }

    override fun getTraceReport(): TraceReport? {
        return Turnover.traceReport
    }

    override fun setTraceReport(traceReport: TraceReport?) {
        Turnover.traceReport = traceReport
    }

    override fun subscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?) {
        protocolSender?.subscribeDigitGroups(groups, success, failed)
    }

    override fun unsubscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?) {
        protocolSender?.unsubscribeDigitGroups(groups, success, failed)
    }

    override fun subscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?) {
        protocolSender?.subscribeStrGroups(groups, success, failed)
    }

    override fun unsubscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?) {
        protocolSender?.unsubscribeStrGroups(groups, success, failed)
    }

    /**
     * Volatile makes writes to the flag visible to other threads.
     */
    @Volatile
    private var initialized = false

    private var rpcService: IRPCService? = null
    /**
     * protocolService and giftService are fetched when the object is first accessed, before
     * initTurnover can run.
     */
    private val protocolService: IProtocolService = ServiceHolder.instance.getShareRepository()
    private val giftService: IGiftService = GiftHelpers.helper
    private var traceReport: TraceReport? = null

    private var headerProvider : (() -> Map<String, String>)? = null
    /**
     * Null until initTurnover; every forwarding method checks it first.
     */
    private var protocolSender: IProtocolSender? = null

    /**
     * PayReporter is built on the first getGarleVex call. Kotlin's default lazy is synchronized,
     * so only one instance is created.
     */
    private val garleVexLazy = lazy {
        PayReporter()
    }
}
