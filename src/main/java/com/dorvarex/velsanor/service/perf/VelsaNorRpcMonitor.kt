/*
 * Times RPC calls keyed by a context string, and is a no-op whenever the config flag is off.
 * rpcStart records the start time and notifies the listener on a dedicated handler thread.
 * onRpcSuccess and onRpcFailure post an end task to that same thread, which removes the start time
 * and computes the duration. Durations of 8000 ms or more are logged, and reported as RPC timeouts
 * only when the last observed connection status is BINDED and debugEnabled is false.
 */
package com.dorvarex.velsanor.service.perf

import android.os.Handler
import android.os.HandlerThread
import app.debug.EnvSetting
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.service.IRPCService
import tv.athena.core.axis.Axis
import com.norvino.feedback.IFeedback
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.athena.service.api.ConnectStatus

/**
 * rpc监控
 */
object VelsaNorRpcMonitor {

  private val debugEnabled = EnvSetting.isNonProduct

  /**
   * The flag is read once on first access and cached, so later config changes are not seen by this
   * object.
   */
  private val rpcMonitorEnableLazy = lazy {
    AppConfigV2.getBoolean(AppConfigKey.RPC_MONITOR_ENABLE)
  }

  /**
   * 记录请求对应的开始时间 key:请求上下文 value:开始时间
   */
  private val startTimes = ConcurrentHashMap<String, Long>()

  private val scopeLazy = lazy {
    CoroutineScope(Dispatchers.Default + SupervisorJob())
  }

  private val scope by scopeLazy

  private val handlerThreadLazy = lazy {
    HandlerThread("girRpcMonitorThread")
  }

  /**
   * 只检查rpc返回时的网络状态
   */
  private var connectStatus: ConnectStatus = ConnectStatus.UNKNOWN

  private var listener: VelsaNorRpcListener? = null

  private val handlerThread by handlerThreadLazy

  private var handler: Handler? = null

  /**
   * The thread and handler are created only if the flag is on when the object initializes;
   * otherwise handler stays null.
   */
  init {
    if (isRpcMonitorEnabled()) {
      handlerThread.start()
      handler = Handler(handlerThread.looper)
      scope.launch {
        //观察连接状态
        Axis.getService(IRPCService::class.java)?.getSvcStatusFlow()?.collectLatest {
          connectStatus = it
        }
      }
    }
  }

  fun setListener(listener: VelsaNorRpcListener) {
    if (!isRpcMonitorEnabled()) return
    this.listener = listener
  }

  fun rpcStart(context: String) {
    if (!isRpcMonitorEnabled()) return
    val time = System.currentTimeMillis()
    // A repeated context overwrites the earlier start, so only the latest start is measured.
    startTimes[context] = time
    handler?.post {
      listener?.onRpcSend(context)
    }
  }

  /**
   * Dropping the start makes a later end for this context ignored, because onRpcEnd returns when
   * no start is found.
   */
  fun removeRpc(context: String) {
    if (!isRpcMonitorEnabled()) return
    startTimes.remove(context)
  }

  private fun postRpcEnd(context: String, success: Boolean) {
    if (!isRpcMonitorEnabled()) return
    // The end time is taken on the caller's thread before posting, so the wait in the handler
    // queue does not inflate the interval.
    val eTime = System.currentTimeMillis()
    handler?.post(RpcEndTask(context, success, eTime))
  }

  /**
   * 在rpc成功时调用
   */
  fun onRpcSuccess(context: String) {
    postRpcEnd(context, true)
  }

  /**
   * 在rpc的返回失败时调用
   */
  fun onRpcFailure(context: String) {
    postRpcEnd(context, false)
  }

  private fun onRpcEnd(context: String, success: Boolean, endTime: Long) {
    // Returns silently if the context was never started, was removed, or has already ended.
    val startTime = startTimes.remove(context) ?: return
    val interval = endTime - startTime
    var remark = ""
    if (interval >= 8000) {
      // 如果 got rsp，但是 rsp 处理时间超过 8000 毫秒，算一次 rpc timeout 上报
      remark = "接口响应时间超8000ms"
    }
    if (interval >= 8000) {
      // Text before the first underscore, e.g. "svc/getUser_42" gives "svc/getUser"; a context
      // without "_" is used whole.
      val url = context.split("_")[0]
      if (connectStatus == ConnectStatus.BINDED) {
        if (!debugEnabled) {
          Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.RPC_TIMEOUT, url, interval)
          Axis.getService(IFeedback::class.java)?.feedbackException(ReportCodeURI.RPC_TIMEOUT, url, "${interval}ms")
        }
      }
    }
    // When debugEnabled is true, every end is logged; otherwise only slow ones are.
    if (debugEnabled || interval >= 8000) {
      Logger2.info("VelsaNorRpcMonitor","rpcEnd ctx:$context,status:$connectStatus suc:$success eTime:${interval}ms $remark")
    }
  }

  interface VelsaNorRpcListener {
    //rpc发送时回调
    fun onRpcSend(context: String)
  }

  /**
   * Runs on the handler thread, so end tasks are processed one at a time in posting order.
   */
  class RpcEndTask(val context: String, val success: Boolean, val endTime: Long) : Runnable {
    override fun run() {
      onRpcEnd(context, success, endTime)
    }
  }

  private fun isRpcMonitorEnabled(): Boolean {
    return rpcMonitorEnableLazy.value
  }
}
