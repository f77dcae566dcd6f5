/*
 * Keeps an ordered list of activities by listening to application lifecycle callbacks. Each
 * activity is added when it is created and removed when it is destroyed, so the list only fills
 * after register has been called. Entries are weak references, so an activity can be
 * garbage-collected while its entry stays in the list.
 */
package com.norvino.voicegroup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityTracker {

    /**
     * Creation order is kept, so the last entry is the most recently created activity that is
     * still listed.
     */
    private val activityList :LinkedList<WeakReference<Activity>> = LinkedList()

    /**
     * 此Activity 是否已经打开（仅找到对应的activity 并无事件congfi）
     */
    fun isActivityOpen(clazz : Class<out Activity>) : Boolean{
        activityList.forEach {
            // Matches by canonical class name, so any instance of that class counts. Cleared
            // references give null and never match.
            if(it.get()?.javaClass?.canonicalName == clazz.canonicalName){
                return true
            }
        }
        return false
    }

    private fun remove(activity: Activity?) {
        activity?.let { activit ->
            activityList.forEach {
                if (it.get() == activit) {
                    // Returning right after the removal stops iterating the list that was just
                    // changed. Only the first entry for that activity is dropped.
                    activityList.remove(it)
                    return
                }
            }
        }

    }

    private fun add(activity: Activity?) {
        activity?.let {
            activityList.add(WeakReference(it))
        }

    }

    fun getTopActivity() : Activity?{
        // Null when the list is empty or when the newest entry's activity has been collected.
        return activityList.lastOrNull()?.get()
    }

    /**
     * 注册监听
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                add(activity)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                remove(activity)
            }

        })
    }

}
