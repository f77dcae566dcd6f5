/*
 * Tracks the active room scene and channel sid, and drives the attach and detach of that scene's
 * repo through a lifecycle it owns and observes. channelEnter stores the scene and sid, registers
 * the repo and raises the registry to RESUMED, whose ON_CREATE attaches the repo. channelExit, for
 * the matching sid, lowers it to DESTROYED, whose ON_DESTROY detaches the repo, then installs a
 * fresh registry.
 */
package com.duowan.voice.chat.base

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.log3.Logger2
import com.duowan.voice.commoncomponent.music.MusicRepo
import com.duowan.voice.room.roomlink.RoomLinkRepo
import com.duowan.voice.videochat.api.BusinessType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 频道业务存储中心
 */
object ChannelRepoCenter : LifecycleOwner, LifecycleEventObserver {

    private val TAG = "ChannelRepoCenter"


    /**
     * 当前场景
     */
    private var roomScene = RoomScenes.NONE

    /**
     * 已注册的房间业务
     */
    var repos = mutableMapOf<RoomScenes, ChannelLifecycleRepo>()


    /**
     * 当前频道sid
     */
    private var currentSid = 0L

    /**
     * Declared before the init block so it exists when init runs; replaced by channelExit after
     * each destroy.
     */
    private var registry = LifecycleRegistry(this)

    init {
        // Observing its own registry turns the state changes made in channelEnter and channelExit
        // into the callbacks below.
        lifecycle.addObserver(this)
    }

    /**
     * Reads the current registry each time, so lifecycle follows the swap made in channelExit.
     */
    override val lifecycle: Lifecycle get() = registry


    //region 生命周期回调
    @CallSuper
    open fun onResume(owner: LifecycleOwner) {
        Logger2.info(TAG, "onResume roomScene $roomScene")
    }

    @CallSuper
    open fun onPause(owner: LifecycleOwner) {
        Logger2.info(TAG, "onPause roomScene $roomScene")
    }

    @CallSuper
    open fun onCreate(owner: LifecycleOwner) {
        Logger2.info(TAG, "onCreate roomScene $roomScene")
        notifySceneReposCreate()
    }

    @CallSuper
    open fun onDestroy(owner: LifecycleOwner) {
        Logger2.info(TAG, "onDestroy roomScene $roomScene")
        notifySceneReposDestroy()
        // Reset only after the detach, because notifySceneReposDestroy looks up the repo by
        // roomScene.
        roomScene = RoomScenes.NONE
    }

    @CallSuper
    open fun onStart(owner: LifecycleOwner) {
        Logger2.info(TAG, "onStart roomScene $roomScene")
    }

    @CallSuper
    open fun onStop(owner: LifecycleOwner) {
        Logger2.info(TAG, "onStop roomScene $roomScene")
    }

    /**
     * Raising INITIALIZED to RESUMED dispatches ON_CREATE, ON_START, ON_RESUME in that order;
     * lowering RESUMED to DESTROYED dispatches ON_PAUSE, ON_STOP, ON_DESTROY.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            Lifecycle.Event.ON_START -> onStart(source)
            Lifecycle.Event.ON_RESUME -> onResume(source)
            Lifecycle.Event.ON_PAUSE -> onPause(source)
            Lifecycle.Event.ON_STOP -> onStop(source)
            Lifecycle.Event.ON_DESTROY -> onDestroy(source)
            Lifecycle.Event.ON_ANY -> {}
        }
    }

    //endregion

    //region private methods
    private fun notifySceneReposCreate() {
        // Scenes with no mapping, such as NONE or ROOM_1V1, only log and attach nothing.
        if (!repos.containsKey(roomScene)) {
            Logger2.info(
                TAG,
                "notifySceneReposCreate ${roomScene} has no repo, please register first."
            )
            return
        }
        repos[roomScene]?.attach(currentSid)
    }

    private fun notifySceneReposDestroy() {
        if (!repos.containsKey(roomScene)) {
            Logger2.info(
                TAG,
                "notifySceneReposDestroy ${roomScene} has no repo, please register first."
            )
            return
        }
        repos[roomScene]?.detach(currentSid)
    }

    /**
     * Only ROOM_NORMAL and ROOM_KTV get a repo; entering those scenes again overwrites the entry
     * with the same object.
     */
    private fun registerRepo(scenes: RoomScenes) {
        when (scenes) {
            RoomScenes.ROOM_NORMAL -> {
                repos[scenes] = RoomLinkRepo
            }

            RoomScenes.ROOM_KTV -> {
                repos[scenes] = MusicRepo
            }

            else -> {

            }
        }
    }

    /**
     * 频道业务场景
     */
    enum class RoomScenes {
        NONE,                   // 没有业务场景
        ROOM_NORMAL,            // 正常普通语音房间
        ROOM_1V1,               // 1v1
        ROOM_QUICK_MATCH,       // 多人连麦
        ROOM_KTV,               // KTV
        ;

        companion object {
            /**
             * Any value not listed falls back to NONE, which has no repo.
             */
            fun fromLiveBzType(liveBzType: Int): RoomScenes {
                return if (liveBzType == BusinessType.LIVE_ROOM_7.value
                    || liveBzType == BusinessType.LIVE_ROOM_5.value
                ) {
                    ROOM_NORMAL
                } else if (liveBzType == BusinessType.LIVE_ROOM_KTV_1_3.value || liveBzType == BusinessType.LIVE_ROOM_KTV_1_7.value) {
                    ROOM_KTV
                } else if (liveBzType == BusinessType.LIVE_QUICK_MATCH_TYPE.value) {
                    ROOM_QUICK_MATCH
                } else if (liveBzType == BusinessType.AUDIO_1V1.value || liveBzType == BusinessType.VIDEO_1V1.value) {
                    ROOM_1V1
                } else {
                    NONE
                }
            }
        }
    }
    //endregion


    /**
     * 发生频道事件
     * 并且处理传对应事件回调
     */
    @MainThread
    fun channelEnter(sid: Long, roomScene: RoomScenes) {
        // Main.immediate runs the block at once when already on the main thread and posts it
        // otherwise.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            Logger2.info(TAG, "channelEnter roomScene $roomScene sid $sid.")
            this@ChannelRepoCenter.roomScene = roomScene
            // Scene and sid must be set before the state change below, since ON_CREATE reads both
            // during that assignment. If the registry is already RESUMED, the assignment
            // dispatches nothing, so the new scene's repo is not attached.
            currentSid = sid

            //注册
            registerRepo(roomScene)
            //水合状态
            registry.currentState = Lifecycle.State.RESUMED
        }
    }

    /**
     * 退出房间
     */
    @MainThread
    fun channelExit(sid: Long) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // An exit for any other sid is dropped, including every exit after currentSid was
            // reset to 0.
            if (currentSid != sid) {
                Logger2.info(
                    TAG, "channelExit with wrong sid current $currentSid target $sid, ignored."
                )
                return@launch
            }
            Logger2.info(
                TAG,
                "channelExit sid $sid room scene $roomScene, current state ${registry.currentState}."
            )
            // A registry still at INITIALIZED is left alone, so no destroy events fire and nothing
            // is detached.
            if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                registry.currentState = Lifecycle.State.DESTROYED
                // A destroyed registry drops its observers (this object too): the next channel gets a new one.
                registry = LifecycleRegistry(this@ChannelRepoCenter).apply { addObserver(this@ChannelRepoCenter) }
            }
            // Cleared only after the state change, so onDestroy still passed the exiting sid to
            // detach.
            currentSid = 0L
        }
    }
}
