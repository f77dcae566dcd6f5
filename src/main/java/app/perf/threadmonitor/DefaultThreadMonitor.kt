/*
 * Tracks thread counts per screen. As an activity lifecycle callback, it turns the resume of an
 * activity that implements IPerfMonitorScene into a ThreadCollectJob keyed by the scene's alias,
 * and the activity's destroy into cancelling that job. Jobs post to one background Handler kept in
 * the companion object. A job built before install gets a null handler and never runs. The nested
 * Factory sets the mode and registers thread-name prefix categories with ThreadUtils.
 */
package app.perf.threadmonitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.CommonThreadPrefix
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter
import com.dorvarex.velsanor.framework.perf.thread.IThreadMonitor
import app.log3.Logger2

class DefaultThreadMonitor(val reporter: IPerfReporter) : IThreadMonitor, Application.ActivityLifecycleCallbacks {

    override val TAG: String = "DefaultThreadMonitor"

    override var monitorMode = IPerfMonitor.MonitorMode.RELEASE
        set(value) {
            field = value
        }
    /**
     * Resume and destroy notices are acted on only when the scene's alias is found in this list.
     */
    val monitoredScenes = ArrayList<PerfMonitorScene>()
    // scene -> ThreadCollectJob
    val sceneMonitors = LinkedHashMap<PerfMonitorScene, ThreadCollectJob>()

    override fun install(application: Application): Boolean {
        // Calling uninstall first means a repeated install unregisters the old callbacks and quits
        // the previous handler thread, leaving one registration and one thread.
        uninstall(application)

        Log.d(TAG, "install")
        application.registerActivityLifecycleCallbacks(this)
        // The handler is bound to the looper of a newly started HandlerThread, so job scans run
        // off the main thread.
        handler = Handler(HandlerThread(handlerThreadName).apply {
            start()
        }.looper)
        return true
    }

    override fun uninstall(application: Application): Boolean {

        Log.d(TAG, "uninstall")
        // Callbacks are unregistered even if install never ran. A false result means only that no
        // handler existed.
        application.unregisterActivityLifecycleCallbacks(this)
        if(handler == null){
            return false
        }

        handler?.removeMessages(0)
        // Quitting the looper ends the background thread. Setting handler to null makes jobs
        // created later post nothing.
        handler?.looper?.quit()
        handler = null
        return true
    }

    fun onSceneResumed(scene: IPerfMonitorScene) {
        val key = scene.alias()
        if (!monitoredScenes.contains(scene.alias())) {
            Log.d(TAG, "notifyMonitorSceneResume $key not allow for this monitor, ignored")
            return
        }
        // A second resume of the same scene cancels the running job before replacing it, so there
        // is one job per alias. For example, resuming scene A twice still leaves sceneMonitors at
        // size 1.
        if (sceneMonitors.containsKey(key)) {
            Log.d(TAG, "notifyMonitorSceneResume $key is monitoring, remove previous one and start the new .")
            sceneMonitors.remove(key)?.cancel()
        }
        // Building the job posts its first run at once, on whatever handler is current.
        sceneMonitors[key] = ThreadCollectJob(scene, monitorMode, handler, reporter)
        Logger2.info(TAG, " monitoring scenes size ${sceneMonitors.size} scene $key.")
    }

    fun onSceneDestroyed(scene: IPerfMonitorScene) {
        if (!monitoredScenes.contains(scene.alias())) {
            Log.d(TAG, "notifyMonitorSceneDestroyed ${scene.alias()} not allow for this monitor, ignored")
            return
        }

        // A destroy that had no resume before it is ignored.
        if (!sceneMonitors.containsKey(scene.alias())) {
            Log.d(TAG, "notifyMonitorSceneDestroyed ${scene.alias()} not monitored, ignored destroy notify.")
            return
        }
        sceneMonitors.remove(scene.alias())?.cancel()
        Logger2.info(TAG, "notifyMonitorSceneDestroyed monitoring scenes size " +
                "${sceneMonitors.size} scene ${scene.alias()}.")
    }

    override fun addCategory(startWithKey: String, alias: String): IThreadMonitor {
        // Adds the prefix to the filter list that ThreadUtils holds, not to this instance, and
        // returns this so calls can be chained.
        ThreadUtils.addFilter(startWithKey, alias)
        return this
    }

    override fun onActivityPaused(page: Activity) {
        // no-op
    }

    override fun onActivityStarted(page: Activity) {
       // no-op
    }

    /**
     * Destroy and resume are the only lifecycle events acted on, and only for activities that
     * implement IPerfMonitorScene.
     */
    override fun onActivityDestroyed(page: Activity) {
        if (page is IPerfMonitorScene) {
            onSceneDestroyed(page)
        }
    }

    override fun onActivitySaveInstanceState(page: Activity, outState: Bundle) {
       // no-op
    }

    override fun onActivityStopped(page: Activity) {
        // no-op
    }

    override fun onActivityCreated(page: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(page: Activity) {
        if (page is IPerfMonitorScene) {
            onSceneResumed(page)
        }
    }

    companion object {
        /**
         * One handler is shared by all instances: install replaces it and uninstall clears it.
         */
        var handler:Handler? = null
        val handlerThreadName = "HANDLER_THREAD_MONITOR"

        class Factory: IPerfMonitor.MonitorModeHolder() {
            fun create(reporter: IPerfReporter): DefaultThreadMonitor {
                return DefaultThreadMonitor(reporter).apply {
                    // Copies the factory's mode, then registers every prefix from the four
                    // CommonThreadPrefix groups as a category with its alias.
                    monitorMode = this@Factory.mode
                    CommonThreadPrefix.openSources.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.systems.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.mediaTypes.forEach {
                        addCategory(it.value, it.alias)
                    }
                    CommonThreadPrefix.huanJuSdks.forEach {
                        addCategory(it.value, it.alias)
                    }
                }
            }
        }
    }
}
