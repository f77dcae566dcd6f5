/*
 * Declares the turnover module's entry point: initTurnover wires a context, view state and report
 * config, plus an optional RPC service, protocol sender and log delegate. Callers then fetch the
 * pay, gift, report, protocol and RPC services, add message listeners and manage group
 * subscriptions. Subscriptions come in two forms, numeric ProtocolGroup lists and plain string
 * lists, each with optional success and failure callbacks.
 */
package com.lorranex.turnover

import android.content.Context
import app.report3.ReportConfig
import com.irpcservice.IRPCService
import com.lorranex.turnover.baseapi.log.IRLogDelegate
import com.lorranex.turnover.gift.IGiftService
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import com.lorranex.turnover.report.IGarleVex
import com.lorranex.turnover.report.trace.TraceReport
import protocol.ProtocolGroup
import state.ViewState

interface ITurnover {

    /**
     * Only context, viewState and config are required; the other three default to null.
     */
    fun initTurnover(
        context: Context,
        viewState: ViewState,
        config: ReportConfig,
        irpcService: IRPCService? = null,
        sender: IProtocolSender? = null,
        delegate: IRLogDelegate? = null
    )

    fun setHeader(header: (() -> Map<String, String>)?)

    fun <T : IPayMethod> getPayService(clazz: Class<T>): T

    fun getGiftService(): IGiftService

    fun getGarleVex(): IGarleVex

    fun getService(): IProtocolService

    /**
     * Nullable because initTurnover may be given no RPC service.
     */
    fun getRpcService(): IRPCService?

    fun getTraceReport(): TraceReport?

    fun setTraceReport(traceReport: TraceReport?)

    fun addMessageListener(listener: ProtocolMessageListener?)

    fun addMessageListener(listener: ProtocolPbListener?)

    fun subscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?)

    fun unsubscribeDigitGroups(groups: List<ProtocolGroup>, success: ISubSuccess?, failed: ISubFailed?)

    fun subscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?)

    fun unsubscribeStrGroups(groups: List<String>, success: ISubSuccess?, failed: ISubFailed?)
}
