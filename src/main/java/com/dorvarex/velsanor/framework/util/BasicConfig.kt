/*
 * Holds process-wide app state in one singleton: the application context, log and root folders,
 * debug and flavor settings, and a list of live activities. Callers register each activity with
 * addActivity and drop it with removeActivity, so the list runs from oldest to newest. The lookup
 * methods walk that list from the newest end and skip activities that are finishing or destroyed.
 * The folder setters resolve a named cache folder through FileHelper and create it when it is
 * absent.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.storage.FileHelper
import tv.athena.util.FP
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import app.log3.Logger2

/**
 *
 *  基础配置文件
 */
@SuppressLint("StaticFieldLeak")
object BasicConfig {
    /**
     * Backing value for appContext; while it is null, reads fall back to AppContext.appContext().
     */
    var _appContext: Context? = null
    /**
     * The getter is renamed for the JVM so that it does not clash in signature with the explicit
     * getAppContext() function below.
     */
    @get:JvmName("appContextValue")
    var appContext: Context
        get() = if (_appContext == null) AppContext.appContext() else _appContext!!
        set(context) {
            _appContext = context
        }

    /**
     * The same context as [appContext], in call form.
     */
    @JvmStatic
    fun getAppContext(): Context = appContext

    /**
     * True while no activity of the process is started.
     */
    @JvmStatic
    fun isBackground(): Boolean = ActivityStack.isBackground()
    /**
     * 获取日志文件夹
     *
     * @return 日志文件夹
     */
    /**
     * 设置日志文件夹
     *
     * @param logDir 日志文件夹
     */
    var logDir: File? = null
    /**
     * 获取根文件夹
     *
     * @return 根文件夹
     */
    /**
     * 设置根文件夹
     *
     * @param rootDir 根文件夹
     */
    var rootDir: File? = null
    /**
     * 获取是否debug
     *
     * @return 是否debug
     */
    var debug = false
    /**
     * Reads return an empty string whenever FP.isEmpty reports the stored value empty; otherwise
     * they return the stored value.
     */
    var topActivityName = ""
        get() = if (!FP.isEmpty(field)) {
            field ?: ""
        } else {
            ""
        }
    var isLogEnabled = true

    /**
     * 返回当前activity栈管理器
     */
    val activityStack: MutableList<Activity> = arrayListOf()

    /**
     * Default flavor; isHoneyLoveOrYouai is true only when this holds exactly one of its two
     * compared values.
     */
    var flavor: String = "renlera"
    /**
     * 是否honeylove特定渠道
     */
    fun isHoneyLoveOrYouai() = (flavor == "honeylove" || flavor == "youai")

    /**
     * 获取上层的activity
     *
     * @return
     */
    fun getTopActivity(): Activity? {
        // The last element is the most recently added activity, and the result may be finishing or
        // destroyed; it is null when the list is empty.
        val topActivity = activityStack?.lastOrNull()
        Logger2.info("BasicConfig", "getTopActivity $topActivity")
        return topActivity
    }

    /**
     * 获取是否是正常的MainActivity
     */
    fun getMainActivity() : Activity? {
        return activityStack?.let {
            Logger2.info("BasicConfig", it.toString())

            // Scans from newest to oldest and returns the first live activity whose string form
            // contains "MainActivity"; the bare return leaves the whole function.
            for (i in it.size-1 downTo 0){
                if ((!it[i].isFinishing &&!it[i].isDestroyed) && it[i].toString().contains("MainActivity")){
                    return it[i]
                }
            }
            null
        }
    }

    /**
     * 获取上层的activity
     *
     * @return
     */
    fun getNotDestroyedTopActivity(): Activity? {
        return activityStack?.let {
            Logger2.info("BasicConfig", it.toString())

            // Uses the same newest-first scan, but return@let only leaves the lambda, so the also
            // block still logs the result, including null.
            for (i in it.size-1 downTo 0){
                if (!it[i].isFinishing &&! it[i].isDestroyed){
                    return@let it[i]
                }
            }
            null
        }.also {
            Logger2.info("BasicConfig", "getNotDestroyedTopActivity $it")
        }
    }

    /**
     * 获取未销毁的上层的activity
     * @return FragmentActivity?
     */
    fun getNotDestroyedTopFragmentActivity(): FragmentActivity? {
        return activityStack?.let {
            Logger2.info("BasicConfig", it.toString())

            for (i in it.size-1 downTo 0){
                // Passes over live activities that are not FragmentActivity, so an older
                // FragmentActivity can be returned beneath a newer plain Activity.
                if (!it[i].isFinishing &&! it[i].isDestroyed &&  it[i] is FragmentActivity){
                    return@let it[i] as FragmentActivity
                }
            }
            null
        }.also {
            Logger2.info("BasicConfig", "getNotDestroyedTopFragmentActivity $it")
        }
    }

    /**
     * 设置日志文件夹
     *
     * @param dir 日志文件夹名
     */
    fun setLogDir(context: Context, dir: String) {
        try {
            logDir = FileHelper.getCacheFile(context, dir)
            // A failed mkdirs is only logged, so logDir stays set even when the folder is missing;
            // any exception, including one from FileHelper, is logged and swallowed.
            if (!logDir!!.exists() && !logDir!!.mkdirs()) {
                Logger2.info("BasicConfig", "Can't create log dir $logDir")
            }
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable("BasicConfig", "Set log dir error", e)
        }
    }

    /**
     * 获得当前进程的名字
     *
     * @return 进程的名字
     */
    fun getProcessName(pid: Int): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                FileReader("/proc/" + pid + "/cmdline")
            )
            // cmdline holds the process name padded with NUL characters; trimming every char <= '
            // ' strips them, so "com.app:push\0" becomes "com.app:push".
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            "getProcessName =" + processName
            return processName
        } catch (throwable: Exception) {
            Log.e("BasicConfig", "getProcessName read is fail. exception=$throwable")
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                Log.e("BasicConfig", "getProcessName close is fail. exception=$exception")
            }
        }
        // Reached only after a read failure, so callers get "" instead of an exception.
        return ""
    }

    /**
     * 设置根文件夹
     *
     * @param rootDir 根文件夹名
     */
    fun setRootDir(context: Context, rootDir: String) {
        val file = FileHelper.getCacheFile(context, rootDir)
        if (file == null || !file.exists()) {
            file.mkdirs()
        }
        // rootDir is assigned even when mkdirs did not create the folder.
        this.rootDir = file
    }

    /**
     * 删除activity
     */
    fun removeActivity(activity: Activity?) {
        // Removing an activity that is not in the list is ignored.
        if (activityStack != null && activityStack!!.contains(activity)) {
            Logger2.info("BasicConfig", "removeActivity $activity")
            activityStack!!.remove(activity)
        }
    }

    /**
     * 添加activity到堆栈
     *
     * @param activity
     */
    fun addActivity(activity: Activity) {
        // Adding an activity that is already present does nothing, so each activity appears at
        // most once and keeps its first position.
        if (activityStack != null && !activityStack!!.contains(activity)) {
            Logger2.info("BasicConfig", "addActivity $activity")
            activityStack!!.add(activity)
        }
    }

}
