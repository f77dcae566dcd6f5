/*
 * Tracks the app's activities through lifecycle callbacks, keeps a creation-ordered list of scenes
 * whose last entry is exposed as the top scene, and starts or pauses NormalConsumer as those
 * scenes resume and pause. A FragmentActivity that implements IScene is its own scene; any other
 * gets one from the optional proxy, cached per activity so the matching pause or destroy callback
 * acts on the same object. Scenes tied to SecondaryScene are neither listed nor handed to the
 * consumer. Nothing is tracked until init registers the tracker.
 */
package com.norvino.queue.queue

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norvino.queue.scene.IScene
import app.queue.QueueLogHolder
import queuelog.TAG
import queuelog.i
import scene2.SecondaryScene

enum class SceneDelegate {
    INSTANCE;

    private val controller = ActivityTracker()
    private var isInit = false
    /**
     * Scenes in creation order, skipping secondary ones; every access locks on this list.
     */
    private var sceneList: MutableList<IScene> = mutableListOf()

    /**
     * When null, FragmentActivities that do not implement IScene get no scene and are ignored.
     */
    private var sceneProxy: ISceneProxy? = null

    /**
     * Registering twice would deliver every callback twice, so a repeat call only logs an error.
     */
    fun init(application: Application) {
        if (isInit) {
            QueueLogHolder.log.e(TAG, "has inited!")
            return
        }
        isInit = true
        application.registerComponentCallbacks(controller)
        application.registerActivityLifecycleCallbacks(controller)
    }

    fun currentActivity() = controller.getCurrentActivity()

    fun getTopScene(): IScene? {
        // Most recently created scene still listed, or null when none is.
        return synchronized(sceneList) { sceneList.lastOrNull() }
    }

    fun setSceneProxy(sceneProxy: ISceneProxy?) {
        this.sceneProxy = sceneProxy
    }

    inner class ActivityTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        private var currentActivity: Activity? = null
        /**
         * Scenes built at resume, looked up and dropped at pause so the consumer pauses the
         * instance it started.
         */
        private val resumedScenes = hashMapOf<Activity, IScene>()
        /**
         * Scenes built at creation, looked up and dropped at destroy to unlist the instance that
         * was added.
         */
        private val createdScenes = hashMapOf<Activity, IScene>()

        fun getCurrentActivity() = currentActivity

        fun setCurrentActivity(activity: Activity?) {
            currentActivity = activity
            TAG.i("activity==set current activity: %s" + currentActivity?.componentName?.className)
        }

        fun isCurrentActivity(activity: Activity?) = activity == currentActivity

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity !is FragmentActivity) return
            val iScene: IScene = if (activity is IScene) {
                activity
            } else {
                sceneProxy?.createScene(activity)
                    ?.also { createdScenes[activity] = it } ?: return
            }

            // A null from currentScenes counts as not containing SecondaryScene, so the scene is
            // listed unless either check matches.
            if (iScene.currentScenes()?.contains(SecondaryScene::class.java) != true &&
                iScene.currentScene() != SecondaryScene::class.java
            ) {
                synchronized(sceneList) { sceneList.add(iScene) }
            }
        }

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) {
            TAG.i("onActivityResumed: %s" + activity::class.simpleName)
            setCurrentActivity(activity)

            if (activity !is FragmentActivity) return
            val iScene: IScene = if (activity is IScene) {
                activity
            } else {
                sceneProxy?.createScene(activity)
                    ?.also { resumedScenes[activity] = it } ?: return
            }

            if (iScene.currentScenes()?.contains(SecondaryScene::class.java) != true &&
                iScene.currentScene() != SecondaryScene::class.java
            ) {
                NormalConsumer.start(iScene)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity !is FragmentActivity) return
            val iScene: IScene = if (activity is IScene) {
                activity
            } else {
                // No cached scene means the proxy gave none at resume, so there is nothing to
                // pause.
                resumedScenes.remove(activity) ?: return
            }

            if (iScene.currentScenes()?.contains(SecondaryScene::class.java) != true &&
                iScene.currentScene() != SecondaryScene::class.java
            ) {
                NormalConsumer.pause(iScene, activity)
            }
        }

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            TAG.i("onActivityDestroyed: %s" + activity::class.simpleName)
            // Another activity may already be current when this one is destroyed, so the reference
            // is cleared only if it is still this one.
            if (isCurrentActivity(activity)) {
                setCurrentActivity(null)
            }

            if (activity !is FragmentActivity) return
            val iScene: IScene = if (activity is IScene) {
                activity
            } else {
                createdScenes.remove(activity) ?: return
            }

            synchronized(sceneList) {
                if (sceneList.contains(iScene)) {
                    sceneList.remove(iScene)
                }
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) = Unit

        override fun onLowMemory() = Unit

        override fun onTrimMemory(level: Int) = Unit
    }
}
