/*
 * Counts outgoing RPCs in 5-second windows that open when a watched activity scene is created or a
 * login succeeds. Each send is logged against every open window, and request prefixes already seen
 * in a window are flagged. Scene events and RPC sends are posted to a private handler thread. The
 * jobs map is the shared state, and an entry exists only while its window is open. Nothing is set
 * up unless EnvSetting.isNonProduct is true.
 */
package com.dorvarex.velsanor.service.perf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import app.debug.EnvSetting
import events.KickOutEvent
import events.LogoutEvent
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class VelsaNorRpcSceneMonitor : IPerfMonitor, VelsaNorRpcMonitor.VelsaNorRpcListener, Application.ActivityLifecycleCallbacks {

    /**
     * notifySceneCreated and notifySceneDestroyed ignore any scene not in this list, so while it
     * is empty no scene window ever opens.
     */
    val scenes = mutableListOf<PerfMonitorScene>()

    /**
     * Read once at construction; when false, init leaves handler null, so every handler?.post
     * below does nothing.
     */
    private val enabled = EnvSetting.isNonProduct
    private val handlerThread by lazy {
        HandlerThread("GirRpcSceneMonitorThread")
    }
    /**
     * Keyed by "rpc_perf_" plus a scene name or login tag; a key stays present until its delayed
     * runnable, forceStopJob or stopAllJobs removes it.
     */
    private val jobs = ConcurrentHashMap<String, RpcJob>()

    private var handler: Handler? = null

    init {
        if (enabled) {
            Sly.subscribe(this)
            VelsaNorRpcMonitor.setListener(this)
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }
    }

    override fun install(application: Application): Boolean {
        if (!enabled) return true
        // Unregistering first keeps a repeated install from registering the same callbacks twice.
        uninstall(application)
        application.registerActivityLifecycleCallbacks(this)
        return true
    }

    override fun uninstall(application: Application): Boolean {
        if (!enabled) return true
        application.unregisterActivityLifecycleCallbacks(this)
        return true
    }

    override fun onRpcSend(context: String) {
        if (!enabled) return
        handler?.post { recordContext(context) }
    }

    override fun onActivityCreated(page: Activity, bundle: Bundle?) {
        if (page is IPerfMonitorScene) {
            val scene = page.alias()
            handler?.post { notifySceneCreated(scene) }
        }
    }

    override fun onActivityDestroyed(page: Activity) {
        if (page is IPerfMonitorScene) {
            val scene = page.alias()
            handler?.post { notifySceneDestroyed(scene) }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        if (!enabled)return
        stopAllJobs()
    }

    @MessageBinding
    fun onLoginSuccessReqEvent(event: LoginSuccessReqEvent) {
        if (!enabled)return
        // Login uses one fixed key, so a second login success within 5 seconds restarts the window
        // rather than opening another.
        val tag = buildJobKey("login_check_tag")
        forceStopJob(tag)
        startJob(tag)
    }

    @MessageBinding
    fun onLogout(event: LogoutEvent) {
        if (!enabled)return
        stopAllJobs()
    }

    private fun startJob(tag: String) {
        Logger2.info(tag, "=====start=====")
        // This runnable is both the timeout and the job's identity: forceStopJob and stopAllJobs
        // pass this exact instance to removeCallbacks.
        val runnable = Runnable {
            Logger2.info(tag, "=====stop=====")
            jobs.remove(tag)
        }.apply {
            jobs[tag] = RpcJob(tag = tag, job = this)
        }
        handler?.postDelayed(runnable, 5000)
    }

    private fun forceStopJob(tag: String) {
        Logger2.info("VelsaNorRpcPerfMonitor", "force stopJob:$tag ")
        // Cancelling the queued runnable matters because it removes by key; left pending, it would
        // end a restarted job under the same tag early.
        val remove = jobs.remove(tag)
        remove?.let { handler?.removeCallbacks(it.job) }
    }

    private fun stopAllJobs() {
        handler?.post {
            Logger2.info("VelsaNorRpcPerfMonitor", "stopAllJobs ")
            jobs.forEach {
                handler?.removeCallbacks(it.value.job)
            }
            jobs.clear()
        }
    }

    private fun buildJobKey(tag: String): String {
        return "rpc_perf_$tag"
    }

    private fun recordContext(context: String) {
        // Only the part before the first underscore is compared, so "user_get_1" and "user_set_2"
        // both count as "user"; without an underscore the whole string is used.
        val ctx = context.split("_")[0]
        jobs.forEach {
            val job = it.value
            val isDup = job.ctxList.contains(ctx)
            // Example: sends "a_1", "b_1", "a_2" give count 1, 2, 3 and dupCount 0, 0, 1, and only
            // the third is logged as a warning.
            val ctxDupCounter = if (isDup) {
                job.dupCount.incrementAndGet()
            } else {
                job.ctxList.add(ctx)
                job.dupCount.get()
            }
            val count = job.count.incrementAndGet()
            if (isDup) {
                Logger2.warn(it.value.tag, "count:$count ,isDup=$isDup ctxDupCount:$ctxDupCounter Context=$context")
            }else {
                Logger2.info(it.value.tag, "count:$count ,isDup=$isDup ctxDupCount:$ctxDupCounter Context=$context")
            }
        }
    }

    public fun notifySceneCreated(scene: PerfMonitorScene) {
        val tag = buildJobKey(scene.name)
        if (!scenes.contains(scene)) {
            return
        }
        if (jobs.containsKey(tag)) {
            forceStopJob(tag)
        }
        startJob(tag)
        Logger2.info("VelsaNorRpcPerfMonitor", "notifyMonitorSceneCreated $scene start")
    }

    public fun notifySceneDestroyed(scene: PerfMonitorScene) {
        if (!scenes.contains(scene)) {
            return
        }
        forceStopJob(buildJobKey(scene.name))
        Logger2.info("VelsaNorRpcPerfMonitor", "notifyMonitorSceneDestroyed $scene start")
    }

    /**
     * ctxList holds each distinct prefix once, count is all sends seen in the window, and dupCount
     * is the sends whose prefix was already listed.
     */
    class RpcJob(var tag: String, val job: Runnable, var ctxList: MutableList<String> = mutableListOf(), var count: AtomicInteger = AtomicInteger(0), var dupCount: AtomicInteger = AtomicInteger(0))

    companion object {

    }
}
