/*
 * Shows one of three lazily inflated panels inside the wrapper ConstraintLayout of
 * componentLayout: the no-order panel, the preparing panel or the singing panel. Player states
 * arrive through onPlayStateChanged and are mapped to a PlayerViewState. changeViewState ignores
 * repeated states and otherwise runs the matching perform method. The song, the lyrics reader, the
 * daily-free flag and the total-duration label are cached in fields, so whichever panel is shown
 * next can apply them. Child views are looked up by id on componentLayout each time, so they are
 * found only after their panel has been attached by showViewGroup. User taps are forwarded to the
 * listener given to setEventListener.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.player.lrc.widget.AsyncLrcView
import com.dorvarex.velsanor.ktv.dialog.SoundConsolePopupWindow
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.GlideUtils
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2
import com.dorvarex.velsanor.ktv.utils.TimeFormatter
import com.dorvarex.velsanor.ktv.utils.setOnViewClick
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import kotlin.math.max
import app.log3.Logger2
import app.lyrics.LrcLyrics
import ktv.player.data.SongInfo
import util.isTrue

class PlayerAreaViewController(
    private val componentLayout: View
) {
    companion object {
        const val TAG = "PlayerAreaViewController"

        /**
         * Callbacks for user actions. onNextSongClick receives a lambda that unchecks the
         * original-song switch, and the receiver decides when to run it.
         */
        interface PlayerAreaViewEventListener {
            fun onDurationTipClick()

            fun onNextSongClick(switchOriginListener: () -> Unit)
            fun onOriginSwitch(isOrigin: Boolean)
            fun onOrderSongClick(isFreeOrder: Boolean = false)
            fun hasFreeOrderSongChance(): Boolean
        }
    }
    /**
     * The panels are inflated without a parent and attached to the wrapper later by showViewGroup.
     * NONE mode does no locking, so the first access must not race between threads.
     */
    private val ktvSingView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(componentLayout.context).inflate(
            R.layout.ktv_area_singing_view, null, false
        ) as ViewGroup
    }
    private val ktvPrepareView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(componentLayout.context).inflate(
            R.layout.ktv_sing_prepare_view, null, false
        ) as ViewGroup
    }
    private val ktvNoOrderView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(componentLayout.context).inflate(
            R.layout.ktv_no_song_order_view, null, false
        ) as ViewGroup
    }

    private var eventListener: PlayerAreaViewEventListener? = null

    /**
     * Root id of the panel shown last, used to hide it on the next switch; 0 means no panel has
     * been shown yet.
     */
    private var lastChildViewId = 0
    private var currentSongInfo: SongInfo? = null
    /**
     * Starts as NONE, so the init block's move to STATE_NO_ORDER is not treated as a repeated
     * state.
     */
    private var viewState = PlayerViewState.NONE
    /**
     * Position in ms last written to the progress label, used to throttle label updates.
     */
    private var lastDurationMs = 0L
    /**
     * Defaults to true, so the free-order button stays hidden until updateUsedDailyFreeUI reports
     * otherwise.
     */
    private var usedDailyFree: Boolean = true

    // 歌曲总时长
    private var totalDurationSuffix = ""

    /**
     * Volatile because loadLrc may be called off the main thread, while performViewStateSing reads
     * this field on the main thread.
     */
    @Volatile
    private var lrcReader: LrcLyrics? = null

    /**
     * Must stay below the field declarations: initializers run in textual order, so placed earlier
     * its state change would be overwritten by the field defaults. eventListener is still null
     * here, so taps before setEventListener do nothing.
     */
    init {
        // 初始化状态为无点歌
        onPlayStateChanged(KtvPlayerState.IDLE)
    }

    private fun performViewStateNoOrder() {
        showViewGroup(ktvNoOrderView)
        // The listener is set again on each entry into this state; setOnClickListener replaces the
        // previous one.
        componentLayout.findViewById<LinearLayout>(R.id.ktv_order_song_btn).setOnClickListener {
            eventListener?.onOrderSongClick()
        }
        // viewState is already STATE_NO_ORDER here, so the cached flag is applied to the button at
        // once.
        updateUsedDailyFreeUI(usedDailyFree)
    }

    private fun performViewStatePreparing() {
        showViewGroup(ktvPrepareView)
        // viewState was set by changeViewState before this runs, so it selects which preparing
        // variant to draw.
        when (viewState) {
            PlayerViewState.STATE_LRC_DOWNLOADING, PlayerViewState.STATE_LRC_DOWNLOADED -> {
                currentSongInfo?.let {
                    GlideUtils.loadImage(
                        componentLayout.findViewById<CircleImageView>(R.id.ktv_prepare_singer_avatar),
                        it.singerInfo.avatarUrl
                    )
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                        buildPrepareSongName(it.singerInfo.nickName, it.musicName)
                }
                if (viewState == PlayerViewState.STATE_LRC_DOWNLOADED) {
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text =
                        AppContextHolder.getString(R.string.ktv_lrc_downloaded)
                } else {
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text =
                        AppContextHolder.getString(R.string.ktv_lrc_downloading)
                }
            }
            PlayerViewState.STATE_SING_PREPARE -> {
                // The tip is cleared here because countDownForPreparing fills it with the
                // countdown right after the state change.
                componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text = ""
                currentSongInfo?.let {
                    GlideUtils.loadImage(
                        componentLayout.findViewById<CircleImageView>(R.id.ktv_prepare_singer_avatar),
                        it.singerInfo.avatarUrl
                    )
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                        String.format(
                            AppContextHolder.getString(R.string.ktv_prepare_song_name_brackets),
                            it.musicName
                        )
                }
            }
            else -> {}
        }
    }

    private fun performViewStateSing() {
        Logger2.info(TAG, "performViewStateSing reader = ${lrcReader}.")
        showViewGroup(ktvSingView)
        // Resets the progress label to zero over the cached total and plays the lyrics at 0.
        // Duration 0 always passes the throttle in handleDurationChange.
        handleDurationChange(0)
        componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher)
            .setOnCheckedChangeListener { _, isChecked ->
                eventListener?.onOriginSwitch(isChecked)
            }
        componentLayout.findViewById<LinearLayout>(R.id.ktv_next_song_container).setOnViewClick {
            // Running the lambda unchecks the switch, which also fires onOriginSwitch(false)
            // through the change listener if the switch was checked.
            eventListener?.onNextSongClick {
                componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher)
                    .isChecked = false
            }
        }
        componentLayout.findViewById<LinearLayout>(R.id.ktv_original_song_switcher_container)
            .setOnClickListener {
                // Toggling the switch fires its change listener, so tapping the container reports
                // onOriginSwitch just like tapping the switch itself.
                componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher).run {
                    isChecked = !isChecked
                }
            }
        componentLayout.findViewById<TextView>(R.id.ktv_sound_console).setOnClickListener {
            // The popup opens only when the room proxy gives a context and isShowSoundConsole
            // returns true.
            KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext()?.also {
                if (KtvModule.roomConfig?.ktvRoomProxy?.isShowSoundConsole().isTrue()) {
                    SoundConsolePopupWindow(it).showAsDropDown(
                        componentLayout.findViewById<TextView>(R.id.ktv_sound_console)
                    )
                }
            }
        }

        currentSongInfo?.let {
            val avatarSize: Int
            val textSizePx: Int
            // 演唱者是自己时使用较大的头像和字号
            if (it.singerInfo.uid == (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L)) {
                avatarSize = ScreenUtils2.dpToPx(56f)
                textSizePx = ScreenUtils2.dpToPx(15f)
            } else {
                avatarSize = ScreenUtils2.dpToPx(40f)
                textSizePx = ScreenUtils2.dpToPx(14f)
            }
            Logger2.info(TAG, "singer uid ${it.singerInfo.uid} singer name ${it.singerInfo.nickName}")

            // The existing layout params are changed in place rather than replaced.
            componentLayout.findViewById<CircleImageView>(R.id.ktv_singer_avatar)
                .layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            componentLayout.findViewById<TextView>(R.id.ktv_singer_name).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat()
            )
            componentLayout.findViewById<TextView>(R.id.ktv_song_name).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat()
            )

            GlideUtils.loadImage(
                componentLayout.findViewById<CircleImageView>(R.id.ktv_singer_avatar),
                it.singerInfo.avatarUrl
            )
            componentLayout.findViewById<TextView>(R.id.ktv_singer_name).text =
                it.singerInfo.nickName
            componentLayout.findViewById<TextView>(R.id.ktv_song_name).text = it.musicName
            // 点了自己的歌才有操作区域。
            setOperationAreaVisibility(if (it.singerInfo.uid == (KtvModule.globalConfig?.roomIdProvider?.invoke() ?: 0L)) View.VISIBLE else View.GONE)
        }

        // Applies lyrics cached while the view was not singing; loadLrc returned early then and
        // stored the reader only.
        lrcReader?.also { loadLrc(it) }

        componentLayout.findViewById<TextView>(R.id.ktv_area_song_total_duration).setOnClickListener {
            eventListener?.onDurationTipClick()
        }


        componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)
            .post {
                componentLayout.findViewById<AsyncLrcView?>(R.id.ktv_lyrics_view)?.also {
                    // 按歌词视图高度缩放歌词字体
                    val standardViewHeight = ScreenUtils2.dpToPx(195f)
                    val height = it.measuredHeight
                    val textSize = ScreenUtils2.dpToPx(26f) * 1.0f
                    Logger2.info(
                        TAG,
                        "text size ${textSize} standardViewHeight $standardViewHeight lyrics height ${height}."
                    )
                    it.setFontSize(
                        max(
                            (height * 1.0f / (standardViewHeight * 1.0f))
                                .times(textSize * 1.0f), textSize
                        )
                    )
                }
            }
    }

    internal fun setEventListener(listener: PlayerAreaViewEventListener) {
        eventListener = listener
    }

    /**
     * The flag is always cached, but the button changes only in the no-order state. In any other
     * state, performViewStateNoOrder applies it on the next entry.
     */
    fun updateUsedDailyFreeUI(usedFreeOrder: Boolean) {
        usedDailyFree = usedFreeOrder
        Logger2.info(TAG, "updateUsedDailyFreeUI usedDailyFree ${usedFreeOrder}")
        if (viewState == PlayerViewState.STATE_NO_ORDER) {
            componentLayout.findViewById<TextView?>(R.id.daily_free_order_btn)?.apply {
                isVisible = !usedFreeOrder
            }
        }
    }

    internal fun setSize(playerWidth: Int, playerHeight: Int) {
        val widgetWidth = playerWidth
        val widgetHeight = playerHeight
        val playerViewWidth = widgetWidth
        val playerViewWidth2 = widgetWidth
        // The wrapper gets this fraction of the height and ll_choseMusic gets the rest, both at
        // full width. Each is truncated to an Int, so a height of 1000 gives 807 and 192.
        val playerViewHeight: Float = widgetHeight * 0.8076923f
        Logger2.info(
            TAG,
            "setSize playerViewHeight $playerViewHeight widgetWidth $widgetWidth widgetHeight $widgetHeight."
        )
        componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper)
            .layoutParams
            .also {
                it.width = playerViewWidth
                it.height = playerViewHeight.toInt()
            }.run {
                componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper).layoutParams =
                    this
            }
        componentLayout.findViewById<LinearLayout>(R.id.ll_choseMusic).layoutParams.also {
            it.width = playerViewWidth2
            it.height = (widgetHeight - playerViewHeight).toInt()
        }.run {
            componentLayout.findViewById<LinearLayout>(R.id.ll_choseMusic).layoutParams = this
        }
    }

    fun release() {
        Logger2.info(TAG, "release")
        // Null-safe because the lyrics view exists only once the singing panel has been attached.
        componentLayout.findViewById<AsyncLrcView?>(R.id.ktv_lyrics_view)?.destroy()
    }

    /**
     * Stores the song without redrawing. The song duration goes to formatDuration unchanged, while
     * handleDurationChange divides positions by 1000 first. A null song hides the operation area,
     * and resetting lastDurationMs lets the next tick update the label.
     */
    fun handleCurrentSongChange(songInfo: SongInfo?) {
        Logger2.info(TAG, "handleCurrentSongChange songInfo ${songInfo?.musicName}")
        currentSongInfo = songInfo
        // 重置播放区域
        if (songInfo == null) {
            setOperationAreaVisibility(View.GONE)
        }
        totalDurationSuffix =
            TimeFormatter.formatDuration((songInfo?.duration ?: 0).toLong())
        lastDurationMs = 0L
    }

    fun syncPlayerAreaUI(currentPlayingSong: SongInfo?) {
        // A null song is ignored and keeps the previous one. The singing panel is rebuilt only
        // when it is already showing, because changeViewState would skip a repeated STATE_SING.
        if (currentPlayingSong == null) return
        Logger2.info(
            TAG,
            "syncPlayerAreaUI curViewState $viewState id ${currentPlayingSong.musicId}" +
                    " name ${currentPlayingSong.musicName}"
        )
        currentSongInfo = currentPlayingSong
        if (viewState == PlayerViewState.STATE_SING) performViewStateSing()
    }

    fun countDownForPreparing(count: Int) {
        // Late countdown ticks are dropped once singing, so they cannot pull the preparing panel
        // back.
        if (viewState == PlayerViewState.STATE_SING) {
            Logger2.info(TAG, "countDownForPreparing already in $viewState, ignored prepare state change.")
            return
        }
        // Repeated ticks hit the no-op path in changeViewState, and then only the tip text below
        // is rebuilt for each count.
        changeViewState(PlayerViewState.STATE_SING_PREPARE)
        Logger2.info(TAG, "countDownForPreparing currentSongInfo $currentSongInfo")
        currentSongInfo?.let {
            GlideUtils.loadImage(
                componentLayout.findViewById<CircleImageView>(R.id.ktv_prepare_singer_avatar),
                it.singerInfo.avatarUrl
            )
            componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip)
                .text = buildPrepareTip(count, it.singerInfo.nickName)
            componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                String.format(AppContextHolder.getString(R.string.ktv_prepare_song_name_brackets), it.musicName)
        }
    }

    private fun buildPrepareTip(second: Int, userName: String): SpannableString {
        val spannableString = SpannableString(
            String.format(
                AppContextHolder.getString(R.string.ktv_prepare_tip_text),
                second,
                userName
            )
        )
        // Colors userName.length + 1 characters starting just after the first "请". If that
        // character is absent, start is -1 and the span begins at 0.
        val start = spannableString.indexOf("请", startIndex = 0)
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            start + 1,
            start + 2 + userName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    /**
     * The spans assume the format string puts the singer first and exactly two characters before
     * the bracketed label. For example, with singer "Ann" the spans are 0..3 and 5..5+label
     * length.
     */
    private fun buildPrepareSongName(singer: String, songName: String): SpannableString {
        val songNameLabel =
            String.format(
                AppContextHolder.getString(R.string.ktv_prepare_song_name_brackets),
                songName
            )
        val spannableString = SpannableString(String.format(
            AppContextHolder.getString(R.string.ktv_lrc_prepare_song_text),
            singer, songNameLabel
        ))
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE), 0,
            singer.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE), singer.length + 2,
            singer.length + 2 + songNameLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    @MainThread
    fun handleDurationChange(duration: Long) {
        // Lyrics move on every call, but the label is rewritten only at 0 or at least 900 ms past
        // the last write. With a last write at 1000, a call at 1800 is skipped and 1950 updates
        // the label. After a backward seek the difference is negative, so the label waits until
        // the position passes the last written value again.
        if (isCurrentState(PlayerViewState.STATE_SING)) {
            playLrc(duration)
            if (duration == 0L || duration - lastDurationMs >= 900) {
                val durationLabel = TimeFormatter.formatDuration(duration / 1000)
                val label = String.format(
                    AppContextHolder.getString(R.string.ktv_sing_are_process),
                    durationLabel, totalDurationSuffix
                )
                Logger2.info(TAG, "handleDurationChange ${label}.")
                componentLayout.findViewById<TextView>(R.id.ktv_area_song_total_duration).text =
                    label
                lastDurationMs = duration
            }

        }
    }

    /**
     * 状态机
     */
    fun changeViewState(toState: PlayerViewState) {
        // A repeated state is a no-op, so each perform method runs once per transition.
        if (isCurrentState(toState)) {
            return
        }
        Logger2.info(TAG, "viewStateChange new $toState, old $viewState")
        viewState = toState
        // NONE has no panel, and entering it leaves the current panel visible.
        when (viewState) {
            PlayerViewState.STATE_NO_ORDER -> performViewStateNoOrder()
            PlayerViewState.STATE_SING_PREPARE, PlayerViewState.STATE_LRC_DOWNLOADING, PlayerViewState.STATE_LRC_DOWNLOADED -> performViewStatePreparing()
            PlayerViewState.STATE_SING -> performViewStateSing()
            else -> {}
        }
    }

    /**
     * 状态机
     */
    fun onPlayStateChanged(toState: KtvPlayerState) {
        // Player states other than these five leave the view unchanged.
        when (toState) {
            KtvPlayerState.IDLE -> changeViewState(PlayerViewState.STATE_NO_ORDER)
            KtvPlayerState.LRC_DOWNLOADING -> changeViewState(PlayerViewState.STATE_LRC_DOWNLOADING)
            KtvPlayerState.LRC_DOWNLOADED -> changeViewState(PlayerViewState.STATE_LRC_DOWNLOADED)
            KtvPlayerState.SONG_PREPARING -> changeViewState(PlayerViewState.STATE_SING_PREPARE)
            KtvPlayerState.PLAYING -> changeViewState(PlayerViewState.STATE_SING)
            else -> {}
        }
    }

    fun playLrc(duration: Long) {
        componentLayout.findViewById<AsyncLrcView?>(R.id.ktv_lyrics_view)?.also {
            // 没有歌词时不播放
            if (it.lyricsReader != null) {
                it.play(duration)
            }
        }
    }

    private fun setOperationAreaVisibility(visible: Int) {
        // Null-safe because the operation area belongs to the singing panel and may not be
        // attached yet.
        componentLayout.findViewById<LinearLayout?>(R.id.ktv_operation_area)?.also {
            it.visibility = visible
        }
    }

    /**
     * @param t 歌词，为空时清空歌词视图
     */
    fun loadLrc(t: LrcLyrics?) {
        Logger2.info(TAG, "thread ${Thread.currentThread().name} loadLrc lrcReader = ${t}")
        lrcReader = t
        if (t == null) {
            componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.initLrcData()
            return
        }
        if (!isCurrentState(PlayerViewState.STATE_SING)) {
            Logger2.info(TAG, "current state $viewState not at ${PlayerViewState.STATE_SING}, ignored.")
            return
        }
        componentLayout.findViewById<AsyncLrcView?>(R.id.ktv_lyrics_view)?.also {
            // The view is reset before the new reader is attached, so old lyrics do not carry
            // over.
            it.initLrcData();
            it.setLrcStatus(1)
            it.setLyricsReader(t)
        }
    }

    /**
     * Hides the previous panel, then shows the requested one. A panel already in the wrapper is
     * found by its root id and made visible; otherwise it is attached at MATCH_PARENT. Panels are
     * never removed, so shown-before panels stay in the wrapper hidden.
     */
    private fun showViewGroup(
        curLayout: ViewGroup
    ) {
        // 隐藏上次显示的layout
        if (lastChildViewId != 0) {
            componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper)
                .findViewById<View?>(lastChildViewId)?.isVisible = false
        }

        // 添加并显示当前layout
        val existingView = componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper)
            .findViewById<View?>(curLayout.id)
        if (existingView != null) {
            existingView.isVisible = true
        } else {
            componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper)
                .addView(curLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            curLayout.isVisible = true
        }
        // Remembered so the next call can hide this panel.
        lastChildViewId = curLayout.id
    }

    fun isCurrentState(status: PlayerViewState): Boolean {
        return status == viewState
    }
}
