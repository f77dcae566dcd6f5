/*
 * Keeps one process-wide ThunderEngine, tracks whether a room has been joined, and hands the
 * engine to whichever ComponentManager is currently active. Either initialize overload creates the
 * engine only when none exists, attaches the shared event callback and sets up log routing;
 * deInitialize clears the engine so it can be created again. joinRoom and leaveRoom use two flags
 * to turn away a second join or a leave without a join, and report the outcome to statistics.
 * activatingThunderHandle moves the engine from the previous manager's ThunderHandle to the new
 * one, and getThunderHandle returns the real handle only for that current manager.
 */
package tv.athena.live.basesdk.thunderblotwrapper

import android.content.Context
import android.text.TextUtils

import com.thunder.livesdk.IThunderLogCallback
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderEngineConfig

import tv.athena.live.api.MediaSDKConfig
import tv.athena.live.base.manager.ComponentManager
import app.log3.Logger2
import tv.athena.live.utils.StatisticsUtils
import tv.athena.live.utils.TimeConsumingUtil

object ThunderHandleManager {
    /**
     * The same callback instance is given to every engine created here, so events from a recreated
     * engine reach the same object.
     */
    val mAthLiveThunderEventCallback = AthLiveThunderEventCallback()
    private const val TAG = "ThunderHandleManager"
    var mYYLiveRtcEngine: ThunderEngine? = null
    var mIsOnPreview = false
    var hasJoinRoom = false
    var hasJoinRoomSuccess = false
    private var mCurrentComponentManager: ComponentManager? = null

    fun initialize(context: Context, appId: String, sceneId: Long) {
        // Once an engine exists, further initialize calls do nothing until deInitialize sets it
        // back to null; the config overload has the same guard.
        if (mYYLiveRtcEngine != null) return

        mYYLiveRtcEngine = ThunderEngine.createEngine(
            context,
            appId,
            sceneId,
            mAthLiveThunderEventCallback
        )

        ThunderEngine.setLogCallback(mLogCallback)
    }

    fun initialize(config: MediaSDKConfig) {
        if (mYYLiveRtcEngine != null) return

        val mConfig = config

        val context = mConfig.context
        val appId = mConfig.appId
        val sceneID = mConfig.sceneId
        val logCallback = mConfig.logCallback
        val logLevel = mConfig.thunderLogLevel
        val remotePlayType = mConfig.remotePlayType
        val looper = mConfig.looper
        val logFilePath = mConfig.logFilePath

        Logger2.i(TAG, "initialize appid = $appId" +
                ", sceneId = $sceneID, " +
                "callback = ${logCallback}" +
                ", logLevel = $logLevel" +
                ", logFilePath = $logFilePath" +
                " ,remotePlayType=$remotePlayType" +
                " ,looper=$looper")

        val thunderConfig = ThunderEngineConfig()
        thunderConfig.apply {
            this.appId = appId
            this.context = context
            this.sceneId = sceneID
            handler = mAthLiveThunderEventCallback
        }

        // createWithLoop is used only when the config supplies a looper; otherwise createEngine is
        // used.
        mYYLiveRtcEngine = if (looper == null) {
            ThunderEngine.createEngine(thunderConfig)
        } else {
            ThunderEngine.createWithLoop(thunderConfig, looper)
        }

        ThunderEngine.setLogLevel(logLevel)

        val settingResult = mYYLiveRtcEngine!!.setRemotePlayType(remotePlayType)
        Logger2.i(TAG, "setRemotePlayType $remotePlayType , result=$settingResult")

        // Log routing is chosen in order: a non-empty file path first, then the caller's callback,
        // then the built-in mLogCallback. Only one of them is set.
        if (!TextUtils.isEmpty(logFilePath)) {
            ThunderEngine.setLogFilePath(logFilePath)
        } else if (logCallback != null) {
            ThunderEngine.setLogCallback(logCallback)
        } else {
            ThunderEngine.setLogCallback(mLogCallback)
        }
    }

    fun deInitialize() {
        if (mYYLiveRtcEngine != null) {
            ThunderEngine.destroyEngine()
            // Clearing the reference is what allows a later initialize call to create a fresh
            // engine.
            mYYLiveRtcEngine = null
        }
    }

    fun joinRoom(token: ByteArray, roomName: String, uid: String): Int {
        if (hasJoinRoom) {
            Logger2.i(TAG, "has been JoinRoom")
            // -1000 is returned both for a repeated join and, through the elvis fallback below,
            // when no engine exists.
            return -1000
        }
        val result = mYYLiveRtcEngine?.joinRoom(token, roomName, uid) ?: -1000
        TimeConsumingUtil.init()
        TimeConsumingUtil.begin("startFromUseJoinRoom")
        if (result == 0) {
            hasJoinRoomSuccess = true
            StatisticsUtils.setJoinRoomTime(System.currentTimeMillis())
        } else {
            StatisticsUtils.notifyJoinRoom(result.toString(), 0L)
        }
        // hasJoinRoom is set even when the join fails. For example, a result of -1 leaves
        // hasJoinRoom true and hasJoinRoomSuccess false, so the next joinRoom returns -1000 until
        // leaveRoom is called.
        hasJoinRoom = true
        Logger2.i(TAG, "joinRoom ret:$result")
        return result
    }

    fun leaveRoom() {
        if (!hasJoinRoom) {
            Logger2.i(TAG, "you are not joinRoom ")
            return
        }
        // If the join never succeeded, this is reported to statistics before the engine is asked
        // to leave.
        if (!hasJoinRoomSuccess) {
            StatisticsUtils.notifyLeaveRoom()
        }
        // The engine's leaveRoom runs inside the log message. Both flags are reset afterwards,
        // which lets joinRoom proceed again.
        Logger2.i(TAG, "leaveRoom ret:${mYYLiveRtcEngine?.leaveRoom()}")
        hasJoinRoom = false
        hasJoinRoomSuccess = false
    }

    fun setArea(areaType: Int) {
        mYYLiveRtcEngine?.setArea(areaType)
    }

    private val mLogCallback: IThunderLogCallback = object : IThunderLogCallback {
        override fun onThunderLogWithLevel(logLevel: Int, tag: String, log: String) {
            // Levels 0, 2 and 10 log as info, 1 as debug, 3 as warning and 4 as error; any other
            // level is dropped.
            when (logLevel) {
                0 -> Logger2.i(tag, log)
                1 -> Logger2.d(tag, log)
                2 -> Logger2.i(tag, log)
                3 -> Logger2.w(tag, log)
                4 -> Logger2.e(tag, log)
                10 -> Logger2.i(tag, log)
                else -> {
                }
            }
        }
    }

    /**
     * 切换到对应的ThunderHandle
     */
    fun activatingThunderHandle(componentManager: ComponentManager) {
        // 将上一个置空。
        if (mCurrentComponentManager != null) {
            // The engine is taken from the previous handle first, so only the current manager's
            // ThunderHandle holds it.
            mCurrentComponentManager?.componentContext?.thunderHandle?.setYYLiveRtcEnginee(
                null
            )
        }

        // 对当前赋值。
        componentManager.componentContext.thunderHandle?.setYYLiveRtcEnginee(
            mYYLiveRtcEngine
        )

        mCurrentComponentManager = componentManager
    }

    /**
     * 方法：getThunderHandle 返回ThunderHandle
     * 描述： 获取 componentManager 下的 ThunderHandle 对象。
     * @return result ThunderHandle
     */
    fun getThunderHandle(componentManager: ComponentManager?): ThunderHandle? {
        Logger2.i(
            TAG,
            "getThunderHandle ($componentManager) ; mCurrentComponentManager = $mCurrentComponentManager"
        )

        if (componentManager == null) {
            Logger2.e(TAG, "getThunderHandle componentManager must not be null")
            return null
        }

        if (componentManager != mCurrentComponentManager) {
            Logger2.i(
                TAG,
                "this componentManager：$componentManager not the mCurrentComponentManager : $mCurrentComponentManager " +
                        "you should activiting by joinRoom or use activatingThunderHandle method"
            )
            // A manager that is not current gets a new, separate ThunderHandle instead of null;
            // this method does not give that object the engine.
            return ThunderHandle()
        }

        return componentManager.componentContext.thunderHandle
    }
}
