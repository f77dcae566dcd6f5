/*
 * Abstract application base that, in attachBaseContext, registers platform config with
 * AppContextUtil, starts crash reporting and, when the subclass enables it, passes the multidex
 * activity class and process name to LoadDexHelper.install. In onCreate, only the main process
 * configures logging through initService and schedules delayTask. Subclasses supply the debug
 * flag, the crash app id and the multidex switch, and may override the multidex activity and
 * process.
 */
package tv.athena.platform

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.log3.Logger2
import logging.LogLevel
import tv.athena.core.axis.Axis
import storage.CacheDirUtil
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.ILogService
import tv.athena.platform.multidex.LoadDexActivity
import tv.athena.platform.multidex.LoadDexHelper
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import tv.athena.util.ProcessUtil
import tv.athena.util.log.UILog
import app.log2.LogUtil2

abstract class BaseApplication : Application() {
    companion object {
        const val TAG = "BaseApplication"
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the application,
     * so delayTask is posted back to that thread.
     */
    private val mHandler = Handler()

    /**
     * 程序创建后5s触发
     */
    abstract fun delayTask()
    abstract fun isDebugger(): Boolean
    abstract fun crashAppId(): String
    abstract fun enableMultiDex(): Boolean
    /**
     * Delay in milliseconds, counted from onCreate of the main process.
     */
    private val delayTime = 5000L

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Platform config is registered first, at the earliest point where a context exists, so it
        // precedes crash reporting and multidex setup.
        initPlatformConfig()
        initCrash()
        if (enableMultiDex()){
            LoadDexHelper.install(this, base, getMultiDexActivity(), getMultiDexProcess())
        }
    }

    /**
     * 子类自定义其他SDK初始化在此函数中完成
     *
     */
    open fun initSdk() {}


    /**
     * 是否使用默认的log配置
     *
     */
    open fun userLogDefaultConfig(): Boolean = true

    open fun initCrash() {
        // If Axis has no ICrashService registered, the safe call skips start.
        Axis.getService(ICrashService::class.java)?.start(crashAppId(), "")
    }


    /**
     * 初始化服务
     *
     */
    open fun initService() {
        // If the service or any builder step returns null, the rest of the chain is skipped. Logs
        // go to the "tv.athena.log" entry resolved by CacheDirUtil, at the level
        // LogLevel.getLevel() reports.
        if (userLogDefaultConfig()) {
            Axis.getService(ILogService::class.java)
                ?.config()
                ?.logPath(CacheDirUtil.resolveCacheFile(this, false, "tv.athena.log").absolutePath)
                ?.logLevel(LogLevel.getLevel())
                ?.apply()
        }

        // Every UILog call from LogUtil2 is forwarded to Logger2. Lambda variants pass the
        // function through without calling it, so the message is built only when Logger2 invokes
        // it.
        LogUtil2.setLogger(object : UILog {
            override fun e(tag: String, format: String, error: Throwable?, vararg args: Any?) {
                Logger2.errorFormatWithThrowable(tag, format, error, args)
            }

            override fun w(tag: String, format: String, vararg args: Any?) {
                Logger2.warnFormat(tag, format, args)
            }
            
            override fun d(tag: String, format: String, vararg args: Any?) {
                Logger2.debugFormat(tag, format, args)
            }

            override fun e(tag: String, function: () -> Any, throwable: Throwable?) {
                Logger2.errorLazy(tag, function, throwable)
            }

            override fun i(tag: String, function: () -> Any) {
                Logger2.infoLazy(tag, function)
            }

            override fun i(tag: String, format: String, vararg args: Any?) {
                Logger2.infoFormat(tag, format, args)
            }

            override fun v(tag: String, format: String, vararg args: Any?) {
                Logger2.verboseFormat(tag, format, args)
            }

            override fun d(tag: String, function: () -> Any) {
                Logger2.debugLazy(tag, function)
            }

            override fun w(tag: String, function: () -> Any) {
                Logger2.warnLazy(tag, function)
            }

            override fun v(tag: String, function: () -> Any) {
                Logger2.verboseLazy(tag, function)
            }

        })

    }

    /**
     * initialization code
     */
    override fun onCreate() {
        super.onCreate()
        // Secondary processes stop here, such as "pkg:athena_async_multiDex_load" compared with
        // "pkg", so they get no logging setup and no delayed task.
        if (!TextUtils.equals(packageName, ProcessUtil.getProcessName())) {
            return
        }
        initService()
        mHandler.postDelayed({
            delayTask()
        }, delayTime)
        Logger2.verboseLazy(TAG) {
            "log init finished"
        }
    }

    /**
     * for athena platform, platform config
     */
    fun initPlatformConfig() {
        // A null process name is stored as an empty string, and the info falls back to
        // DEFAULT_INFO through FP.orDefault.
        AppContextUtil.get(this)
            .setPackageName(packageName)
            .setProcessName(ProcessUtil.getProcessName() ?: "")
            .setDebug(isDebugger())
            .setInfo(FP.orDefault(AppContextUtil.INFO, AppContextUtil.DEFAULT_INFO))
    }

    open fun getMultiDexActivity(): Class<*> {
        return LoadDexActivity::class.java
    }

    open fun getMultiDexProcess(): String {
        // A leading colon names a process private to the app in Android component declarations.
        return ":athena_async_multiDex_load"
    }

}
