/*
 * Watches for accessibility-service automation and for touches that do not come from a finger on a
 * real device, and sends what it finds to the callback given to init. Each feature is gated by the
 * same remote config string, queried on every check, and is on when that string contains a
 * keyword: NewAddView, reportInstallList, windowManager, anti, or the current user id. init must
 * run first, or reports go to the empty default block. After that, activity starts may add a
 * marker view, disableAccessibilityManager overwrites the enabled flags of the process-wide
 * AccessibilityManager, and onMotionEvent reports at most once per ten seconds. A cache-dir file
 * named turnoff, made by disableDetect and removed by enableDetect, blocks the flag rewrite and,
 * while AppContextUtil's flag is set, the window-manager check.
 */
package com.dorvarex.velsanor.framework.anti

import app.account.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.lorranex.meta.privacy.fix.ReflectionHook
import app.log3.Logger2
import tv.athena.util.AppContextUtil
import java.io.File

@SuppressLint("DiscouragedPrivateApi")
object AccessibilityDetect {

    private val accessibilityManagerClass =
        AccessibilityManager::class.java

    /**
     * Receives every report string: list:, byText, crash and touchEvent_all_devices_. Only init
     * can replace the no-op default.
     */
    var reportBlock : (String) -> Unit = {}
        private set
    /**
     * Built on first use, which happens inside disableAccessibilityManager's try block, so a
     * failed lookup or cast is caught there. The instance comes from the static
     * getInstance(Context), invoked with a null receiver, rather than from getSystemService.
     */
    private val internalManager: AccessibilityManager by lazy {
        //让反射们支持非sdk接口
        HiddenApiBypass.getHiddenApiStatus()
        val getInstance = ReflectUtil.findMethod(accessibilityManagerClass, "getInstance", Context::class.java)
        val ret = getInstance?.let {
            ReflectionHook.invokeMethod(it, null, BasicConfig.appContext.applicationContext)
        } as AccessibilityManager
        val isEnabled =
            accessibilityManagerClass.getDeclaredMethod("isEnabled")
        // isEnabled is invoked once on the new instance before it is returned, so that call always
        // happens before the flag fields are overwritten.
        isEnabled?.let { ReflectionHook.invokeMethod(it, ret) }//先执行
        ret
    }

    /**
     * Epoch millis of the last touch report. Starting at 0 lets the first qualifying touch pass
     * the ten-second throttle.
     */
    private var lastTouchReportTime = 0L

    /**
     * Set after the rewrite runs, after it throws, or when the turnoff file blocks it, so the work
     * runs at most once. It stays false when anti is off or neither field is found, and then the
     * next call tries again.
     */
    private var accessibilityDisabled = false
    /**
     * Text of the last non-virtual input device, filled only while empty. It is reset to an empty
     * string after each report, and TextUtils.isEmpty treats that the same as null.
     */
    private var lastTouchDeviceInfo: String? = null
    private var installListReported = false

    private fun reportInstalledAccessibilityServices(activityName : String) {
        // Runs once per process, and only for an activity whose class name contains MainActivity,
        // e.g. com.x.MainActivity. The install list yields a report such as list:pkgA,pkgB, with a
        // trailing comma.
        if (installListReported || !getAntiAccessibilityConfig().contains("reportInstallList") || !activityName.contains("MainActivity")) {
            return
        }
        installListReported = true
        val accessibilityManager =
            BasicConfig.appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val sb = StringBuilder()
        accessibilityManager.installedAccessibilityServiceList?.forEach {
            // A service with no package name appends the text null, because Kotlin's toString on a
            // null receiver returns that string.
            sb.append(it?.resolveInfo?.serviceInfo?.packageName.toString()).append(",")
        }
        reportBlock("list:$sb")
    }

    fun init(application: Application, reportBlock : (String) -> Unit) {
        this.reportBlock = reportBlock
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
                // The config is checked on every start, so turning NewAddView on remotely affects
                // later activity starts without a restart.
                if (!getAntiAccessibilityConfig().contains("NewAddView")) {
                    return
                }
                try {
                    val rootView =
                        activity.findViewById<View>(android.R.id.content) as ViewGroup?
                    val ytv = rootView?.findViewById<View?>(R.id.framework_medal_url_store)
                    // The id lookup keeps a restarted activity from getting a second marker view.
                    if (ytv == null) {
                        rootView?.addView(
                            YTextView(activity).also {
                                it.id = R.id.framework_medal_url_store
                                // The callback reports byText first, then tries the install-list
                                // report, which still applies its own once-only, config and
                                // activity-name gates.
                                it.callback = {
                                    reportBlock("byText")
                                    val activityName = activity.componentName.className
                                    reportInstalledAccessibilityServices(activityName)
                                }
                            }
                        )
                    }
                } catch (e: Throwable) {
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
    }

    private fun getAntiAccessibilityConfig(): String {
        return AppConfigV2.getString3(AppConfigKey.ANTI_ACCESSIBILITY_SERVICE)
    }

    private fun removeTurnOffFile() {
        try {
            val file = File(BasicConfig.appContext.applicationContext.cacheDir.absolutePath + "/turnoff")
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Throwable) {
        }
    }

    fun isWindowManagerDetectEnabled(): Boolean {
        // Without AppContextUtil's flag the turnoff file is ignored here, and only the
        // windowManager keyword decides the result.
        val x = if (AppContextUtil.windowManagerDetectFlag) {
            // the turnoff file switches the detection off
            val isTurnOffFileExists = File(BasicConfig.appContext.applicationContext.cacheDir.absolutePath + "/turnoff").exists()
            if (isTurnOffFileExists) {
                false
            } else {
                 getAntiAccessibilityConfig().contains("windowManager")
            }
        } else {
            getAntiAccessibilityConfig().contains("windowManager")
        }
        return x
    }

    private fun createTurnOffFile() {
        try {
            File(BasicConfig.appContext.applicationContext.cacheDir.absolutePath + "/turnoff").createNewFile()
        } catch (e: Throwable) {
        }
    }

    /** Turns the detection back on from the next start: removes the turnoff file. */
    fun enableDetect() {
        removeTurnOffFile()
    }

    /** Turns the detection off from the next start: creates the turnoff file. */
    fun disableDetect() {
        createTurnOffFile()
    }

    fun disableAccessibilityManager() {
        if (accessibilityDisabled) return
        val anti =
            getAntiAccessibilityConfig().contains("anti")
        Logger2.info(
            "AccessibilityDetect",
            "anti_accessibility_service:$anti"
        )

        // When the turnoff file is present, the fields are left untouched and crash is reported
        // instead, once, because the flag is set before returning.
        if (anti) {
            try {
                val isTurnOffFileExists = File(BasicConfig.appContext.applicationContext.cacheDir.absolutePath + "/turnoff").exists()
                if (isTurnOffFileExists) {
                    Logger2.info(
                        "AccessibilityDetect",
                        "force stop"
                    )
                    accessibilityDisabled = true
                    reportBlock("crash")
                    return
                }

                // Records the last field that was written: 0 means neither was found, 1 means only
                // mIsEnabled, and 2 means mIsFinalEnabled, whether or not mIsEnabled was also
                // found.
                var success = 0

                ReflectUtil.findField(accessibilityManagerClass, "mIsEnabled")?.let { field ->
                    field.set(internalManager, false )
                    accessibilityDisabled = true
                    success = 1
                }
                ReflectUtil.findField(accessibilityManagerClass, "mIsFinalEnabled")?.let { field ->
                    field.set(internalManager, false )
                    accessibilityDisabled = true
                    success = 2
                }
                Logger2.info(
                    "AccessibilityDetect",
                    "anti_accessibility_service: hasConfig $success"
                )

            } catch (e: Throwable) {
                accessibilityDisabled = true
                Logger2.errorFormatWithThrowable("AccessibilityDetect", "xxxxx", e)
            }
        }
    }

    private fun describeInputDevice(d: InputDevice): String {
        val description = StringBuilder()
        // Only the id, name, descriptor and keyboard lines are guarded. If one of those getters
        // throws, the text so far is kept and the sources line is still appended.
        kotlin.runCatching {
            description.run {
                append("Input Device ").append(d.id).append(": ").append(d.name).append("\n")
                append("  Descriptor: ").append(d.descriptor).append("\n")
                append("  Keyboard Type: ")

                // Any keyboard type other than these three appends nothing before the newline.
                when(d.keyboardType) {
                    InputDevice.KEYBOARD_TYPE_ALPHABETIC -> append("alphabetic")
                    InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC -> append("non-alphabetic")
                    InputDevice.KEYBOARD_TYPE_NONE -> append("none")
                }
                append("\n")
            }
        }
        description.append("  Sources: 0x").append(Integer.toHexString(d.sources)).append(" (")
        appendSourceFlagName(d.sources, sb = description, InputDevice.SOURCE_KEYBOARD, "keyboard")
        appendSourceFlagName(d.sources, sb = description, InputDevice.SOURCE_DPAD, "dpad")
        appendSourceFlagName(d.sources, sb = description, InputDevice.SOURCE_TOUCHSCREEN, "touchscreen")
        return description.toString()
    }

    private fun appendSourceFlagName(
        source: Int, sb: StringBuilder, sourceFlag: Int, name: String
    ) {
        // Every bit of the flag must be set, not just one of them. For example, sources 0x101
        // match SOURCE_KEYBOARD (0x101), but 0x101 and SOURCE_DPAD (0x201) gives 0x001, so dpad is
        // not named.
        if (source and sourceFlag == sourceFlag) {
            sb.append(" ").append(name)
        }
    }

    fun onMotionEvent(event: MotionEvent?) {
        runCatching {
            // Only down, up and cancel events are examined; moves and multi-pointer actions return
            // at once.
            if (event == null ||
                event.action != MotionEvent.ACTION_DOWN &&
                event.action != MotionEvent.ACTION_UP &&
                event.action != MotionEvent.ACTION_CANCEL) return

            // An event with no pointers counts as a finger, so it is flagged only by its device
            // checks or the user-id match.
            val toolType =
                if (event.pointerCount > 0) {
                    event.getToolType(0)
                } else {
                    MotionEvent.TOOL_TYPE_FINGER
                }

            // A stylus, mouse or unknown tool is suspicious at once. A finger is flagged only if
            // its device is virtual, missing, or has an id of 0 or less.
            var canAccess =
                toolType != MotionEvent.TOOL_TYPE_FINGER
            if (event.deviceId > 0 && event.device != null) {
                if (event.device.isVirtual) {
                    canAccess = true
                } else {
                    // For a real device, its description is saved as the human baseline, but only
                    // once the throttle window has passed and nothing is already saved.
                    if ((System.currentTimeMillis() - lastTouchReportTime) > 10 * 1000L) {
                        if (TextUtils.isEmpty(lastTouchDeviceInfo)) {
                            lastTouchDeviceInfo =
                                describeInputDevice(event.device)

                        }
                    }
                }
            } else {
                canAccess = true
            }

            val uid = AccountManager.getCurrentUserId()
            // The user id is matched as text anywhere in the config string, which forces a report
            // for that account even for ordinary finger touches.
            if (uid > 0 && getAntiAccessibilityConfig().contains(uid.toString())) {
                canAccess = true
            }
            // Reporting shares the same ten-second window, so a burst of flagged touches yields
            // one report, and the timestamp is set before the report is built.
            if (canAccess && (System.currentTimeMillis() - lastTouchReportTime) > 10 * 1000L) {
                lastTouchReportTime = System.currentTimeMillis()
                runCatching {
                    StringBuilder().run {
                        append("touchEvent_").append(toolType).append("_mId:").append(event.deviceId).append("_")
                            .append(
                                event.device?.let { describeInputDevice(it) }
                            ).append("\n")
                            .append("humanTouchEvent:").append(lastTouchDeviceInfo).append("\n")

                        // Every input device the system lists is appended after the triggering
                        // device and the saved baseline.
                        for (id in InputDevice.getDeviceIds() ?: IntArray(0)) {
                            val component = this
                            component.append(
                                describeInputDevice(
                                    InputDevice.getDevice(id)
                                )
                            )
                        }
                        val event = "touchEvent_all_devices_" + toolType + "_" + toString()
                        reportBlock(event)
                    }
                    // Clearing the baseline lets the next real-device touch after the throttle
                    // window record a fresh one.
                    lastTouchDeviceInfo = ""
                }
            }
        }
    }
}
