/*
 * Runs a draggable mini music player inside a room screen. It shows the current song, a play/pause
 * button, a volume bar and a logo that spins during playback, and a tap on the logo fades a detail
 * panel in or out. onViewCreated reads the touch slop, wires every view and learns the container
 * size from the first layout pass that reports a non-zero size. The drag handler and the panel
 * toggle share containerWidth, containerHeight and savedPosition. Song and volume data come from
 * IMusicPlayApi through Axis, and later changes arrive as Sly events; registerSlyBinding
 * subscribes and onLifecycleChanged unsubscribes.
 */
package com.dorvarex.velsanor.components.music

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.dorvarex.velsanor.blinddate.music.api.IMusicApi
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayStateEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayTerminalEvent
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.lorranex.renlera.R

import kotlin.math.abs

import net.renvetro.SLoggerFactory

import tv.athena.annotation.MessageBinding

class MusicComponent(helper: IComponentHelper<IRoomContextProxy>, priority: Int = 0, isInitOnRegistry: Boolean = true, viewId: Int) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), IMusicComponent {

    override fun getContentViewId(): Int = R.layout.amusement_layout_music_mini_player

    override fun getComponentName(): String = "MusicComponent"

    override fun onManagerAttached(manager: IComponentManager?) {
    }

    override fun onManagerDetached(manager: IComponentManager?) {
    }

    private val logger = SLoggerFactory.getLogger("MusicMiniPlayerFragment")

    // current touch point (to compute relative movement, initial down point plz refer `downPoint`)
    private val lastTouchPoint = PointF()
    /**
     * Raw screen point of the last ACTION_DOWN, used to measure total movement against touchSlop;
     * while it is null, that movement counts as zero.
     */
    private var downPoint: PointF? = null

    /**
     * Bottom limit for vertical dragging, and also the right-hand limit for horizontal dragging
     * while the detail panel is hidden.
     */
    private val bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px32dp)
    /**
     * Right-hand limit while the detail panel is visible, and the space toggleDetailPanel clears
     * at the right edge when it opens the panel.
     */
    private val panelWidth = ResourceUtil.getDimensionPixelSize(R.dimen.px218dp)

    /**
     * Zero until onViewCreated runs; at zero, any movement at all starts a drag.
     */
    private var touchSlop = 0
    // stays true while the touch has not moved past the slop, so the gesture still counts as a click
    private var dragging = true

    /**
     * Zero until a layout pass reports a positive size. While it is zero, dragging checks only the
     * lower bound of 0 on that axis and toggleDetailPanel does not shift the player.
     */
    private var containerWidth = 0
    private var containerHeight = 0
    /**
     * Player position from before toggleDetailPanel moved it left to make room for the panel.
     * Closing the panel animates x back to it, and any real drag clears it so a moved player is
     * not snapped back.
     */
    private var savedPosition:PointF? = null

    /**
     * Loaded on the first start and reused afterwards.
     */
    private var logoAnimation: Animation? = null

    override fun registerSlyBinding() {
        // Counterpart of the unsubscribe in onLifecycleChanged; it lets Sly deliver the
        // @MessageBinding events below.
        tv.athena.core.sly.Sly.subscribe(this)
    }

    override fun onViewCreated() {
        val config = ViewConfiguration.get(getContentView()?.context)
        touchSlop = config.scaledTouchSlop

        setupVolumeControl()
        refreshPlayingSong()

        getContentView()?.findViewById<ImageView>(R.id.iv_music_mini_player_logo)?.setOnClickListener {
            toggleDetailPanel()
        }

        getContentView()?.findViewById<ImageView>(R.id.iv_music_player_minify)?.setOnClickListener {
            // Hides the panel at once: there is no fade, and the player is not moved back to
            // savedPosition.
            getContentView()?.findViewById<ConstraintLayout>(R.id.cl_music_player_detail)?.visibility = View.GONE
        }

        getContentView()?.findViewById<ImageView>(R.id.iv_music_player_list)?.setOnClickListener {
            val activity = roomContext<IRoomContextProxy>().attachedActivity()
            tv.athena.core.axis.Axis.getService(IMusicApi::class.java)?.toMusic(activity)
        }

        setupDragListener()

        getContentView()?.findViewById<FrameLayout>(R.id.fl_music_player_root_container)?.let {
            val viewTreeObserver = it.viewTreeObserver
            if (viewTreeObserver != null) {
                // The listener stays registered, but each dimension is set only while it is still
                // unset, so the first positive size is kept even if the container resizes later.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val height = it.measuredHeight
                        val width = it.measuredWidth
                        if (containerHeight <= 0 && height > 0) {
                            containerHeight = height
                            logger.info("[onViewCreated] set container height: $containerHeight")
                        }
                        if (containerWidth <= 0 && width > 0) {
                            containerWidth = width
                            logger.info("[onViewCreated] set container width: $containerWidth")
                        }
                    }
                })
            }
        }

        // 如果进来的时候有在播放的音乐，展示播放器
        tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.getPlayingSong()?.let {
            // Only a song that is already PLAYING reveals the player here; refreshPlayingSong
            // above has filled in its info either way.
            if (it.playState == MusicPlayState.PLAYING) {
                setPlayerVisible(true)
            }
        }
    }

    /**
     * isVisible is captured before anything changes, so both the fade target and the position
     * handling follow the state from before the tap. When the panel opens, it is made visible at
     * alpha 0 so the fade-in can be seen; onAnimationEnd then sets the final visibility.
     */
    private fun toggleDetailPanel() {
        val detailPanel = getContentView()?.findViewById<ConstraintLayout>(R.id.cl_music_player_detail)
        val isVisible = detailPanel?.visibility == View.VISIBLE
        if (!isVisible) {
            detailPanel?.alpha = 0F
            detailPanel?.visibility = View.VISIBLE
        }

        getContentView()?.findViewById<ConstraintLayout>(R.id.cl_music_player_detail)?.apply {
            animate()?.alpha(if (isVisible) 0F else 1F)?.setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator?) {
                    getContentView()?.findViewById<ConstraintLayout>(R.id.cl_music_player_detail)?.let {
                        it.visibility = if (isVisible) View.GONE else View.VISIBLE
                    }
                }
            })
        }

        val parent = getContentView()?.findViewById<LinearLayout>(R.id.ll_player_root)
        // Closing restores only x from savedPosition; y stays wherever the player is.
        if (isVisible) {
            savedPosition?.let { position ->
                parent?.animate()?.x(position.x)
            }
            savedPosition = null
        } else {
            // Example: containerWidth 1080 and panelWidth 654 give a threshold of 426. A player at
            // x 800 has its position saved and is animated to x 426, so the opened panel fits
            // inside the container.
            if (containerWidth > 0 && parent?.x ?: 0F > containerWidth - panelWidth) {
                savedPosition = parent?.let { PointF(it.x, it.y) }

                getContentView()?.findViewById<LinearLayout>(R.id.ll_player_root)?.animate()?.x((containerWidth - panelWidth).toFloat())
            }
        }

    }

    /**
     * Shows or hides the whole player root, including the logo and panel.
     */
    private fun setPlayerVisible(isVisible: Boolean) {
        logger.info("[setPlayerVisible] isVisible: $isVisible")
        getContentView()?.findViewById<LinearLayout>(R.id.ll_player_root)?.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragListener() {
        // Returning true consumes every event, so the logo's click listener runs only through
        // performClick on ACTION_UP.
        getContentView()?.findViewById<ImageView>(R.id.iv_music_mini_player_logo)?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchPoint.x = event.rawX
                    lastTouchPoint.y = event.rawY
                    downPoint = PointF(event.rawX, event.rawY)

                    // set dragging state initially
                    dragging = true


                    // false makes setParentInterceptDisabled ask the enclosing ViewPager not to
                    // intercept, so the pager cannot take over the gesture as a page swipe.
                    setParentInterceptDisabled(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    // compute motion offsets for this event
                    val dx = event.rawX - lastTouchPoint.x
                    // dx and dy are measured from the previous event, while absDx and absDy are
                    // measured from the down point and decide whether the slop has been passed.
                    val dy = event.rawY - lastTouchPoint.y
                    val absDx = downPoint?.run { abs(x - event.rawX) } ?: 0f
                    val absDy = downPoint?.run { abs(y - event.rawY) } ?: 0f
                    // Once dragging is false, every later move drags without checking the slop.
                    // Example with slop 24: down at (100,100), then a move to (110,130) gives
                    // absDy 30 > 24, so a drag starts.
                    if (!dragging || absDx > touchSlop || absDy > touchSlop) {
                        // the player is already being moved, or the touch has gone beyond the slop
                        getContentView()?.findViewById<LinearLayout>(R.id.ll_player_root)?.apply {
                            // 限制在容器内部
                            if (y + dy >= 0 && (containerHeight <= 0 || y + dy <= containerHeight - bottomMargin)) {
                                translationY += dy
                            }
                            // 由于宽度变化，会在隐藏和展开的时候动画移动
                            val detailPanel = getContentView()?.findViewById<ConstraintLayout>(R.id.cl_music_player_detail)
                            // While the panel is visible, the wider panelWidth limit keeps the
                            // open panel from sliding past the right edge.
                            val margin = if (detailPanel == null || detailPanel.visibility != View.VISIBLE) bottomMargin else panelWidth
                            if (x + dx >= 0 && (containerWidth <= 0 || x + dx <= containerWidth - margin)) {
                                translationX += dx
                            }
                        }
                        // the touch has moved, so it no longer counts as a click
                        dragging = false

                    }

                    // Updated on every move, including those under the slop, so the first drag
                    // step applies only the motion since the previous event and not the whole
                    // distance from the down point.
                    lastTouchPoint.x = event.rawX
                    lastTouchPoint.y = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // perform a click only when the touch never turned into a move
                    if (dragging) {
                        // A gesture that never passed the slop counts as a tap and triggers the
                        // logo's click listener, which toggles the panel.
                        v.performClick()
                    }

                    lastTouchPoint.x = 0F
                    lastTouchPoint.y = 0F

                    // Gives touch interception back to the ViewPager once the gesture ends.
                    setParentInterceptDisabled(true)

                    if (!dragging) {
                        // 拖拽之后，清空位置记录
                        savedPosition = null
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                    // Extra pointers in the middle of a gesture keep the tracked touch point.
                }
                else -> {
                    // Covers ACTION_CANCEL and any other action.
                    lastTouchPoint.set(0F, 0F)

                    setParentInterceptDisabled(true)

                    // The same cleanup as ACTION_UP, but with no click.
                    if (!dragging) {
                        savedPosition = null
                    }
                }
            }
            true
        }
    }

    /**
     * The volume is a float scaled ×100 to the bar's progress and divided by 100 on the way back.
     * For example, 0.35 becomes progress 35 and returns as 0.35.
     */
    private fun setupVolumeControl() {
        tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.let {
            it.getCurrentVolumeLiveData()?.observe(this, object : Observer<Float?> {
                fun updateVolumeBar(v: Float?) {
                    if (v != null) {
                        getContentView()?.findViewById<AppCompatSeekBar>(R.id.seek_bar_music_player_volume)?.let {
                            it.progress = (v * 100).toInt()
                        }
                    }
                }

                override fun onChanged(t: Float?) {
                    updateVolumeBar(t)
                }
            })
        }

        getContentView()?.findViewById<AppCompatSeekBar>(R.id.seek_bar_music_player_volume)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so progress set by the observer above also arrives here.
            // Each call updates the icon and sends progress / 100 to setMusicVolume.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getContentView()?.findViewById<ImageView>(R.id.iv_music_player_volume)?.let {
                    it.setImageResource(if (progress == 0) R.drawable.ic_music_player_volume_disable else R.drawable.ic_music_player_volume)
                }
                tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.setMusicVolume(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * When there is no service or no playing song, nothing is changed; this path never reaches
     * showEmptyPlayingInfo.
     */
    private fun refreshPlayingSong() {
        tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.getPlayingSong()?.let {
            updatePlayingInfo(it)
        }
    }

    private fun updatePlayingInfo(song: PlayingSong?) {
        if (song == null) {
            showEmptyPlayingInfo()
        } else {
            getContentView()?.findViewById<TextView>(R.id.tv_music_player_song_name)?.apply {
                alpha = 1f
                text = song.songName
            }
            getContentView()?.findViewById<ImageView>(R.id.iv_music_player_state)?.let {
                it.setImageResource(
                    when (song.playState) {
                        // The icon shows the action a tap will take: pause while the song is
                        // playing, play otherwise.
                        MusicPlayState.PLAYING -> R.drawable.ic_music_player_state_pause
                        else -> R.drawable.ic_music_player_state_play
                    }
                )
                it.alpha = 1f
                // The click handler reads the state from this tag rather than from song, so it
                // acts on the state from the most recent update. PLAYING pauses, PAUSE resumes,
                // FINISH restarts song, DOWNLOADING shows a toast, and any other state does
                // nothing.
                it.setTag(R.id.bar_play_btn_state, song.playState)
                it.setOnClickListener { view2 ->
                    val state = view2.getTag(R.id.bar_play_btn_state) as? MusicPlayState
                    if (state != null) {
                        when (state) {
                            MusicPlayState.PLAYING -> {
                                tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.pausePlayingSong()
                            }
                            MusicPlayState.PAUSE -> {
                                tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.resumePlayingSong()
                            }
                            MusicPlayState.FINISH -> {
                                // song is the instance captured by this update, not one fetched
                                // again from the service.
                                tv.athena.core.axis.Axis.getService(IMusicPlayApi::class.java)?.startMusic(song)
                            }
                            MusicPlayState.DOWNLOADING -> {
                                ToastUtil.showToast("歌曲正在下载")
                            }
                            else -> {
                            }
                        }
                    } else {
                        logger.error("[setPlayingInfo] null state")
                    }
                }
            }

            // The logo spins only while the song is PLAYING.
            if (song.playState == MusicPlayState.PLAYING) {
                startLogoAnimation()
            } else {
                stopLogoAnimation()
            }
        }
    }

    private fun showEmptyPlayingInfo() {
        getContentView()?.findViewById<TextView>(R.id.tv_music_player_song_name)?.apply {
            text = "暂无音乐播放"
            alpha = .2f
        }
        getContentView()?.findViewById<ImageView>(R.id.iv_music_player_state)?.let {
            it.setImageResource(R.drawable.ic_music_player_state_play)  // 占位
            // Clearing the tag and the click listener makes the dimmed button do nothing until a
            // song arrives.
            it.setTag(R.id.bar_play_btn_state, null)
            it.alpha = .2f
            it.setOnClickListener(null)
        }
        stopLogoAnimation()
    }

    private fun startLogoAnimation() {
        if (logoAnimation == null) {
            // Loaded from the attached activity and cached in logoAnimation, then restarted from
            // the beginning on each call.
            logoAnimation = AnimationUtils.loadAnimation(roomContext<IRoomContextProxy>().attachedActivity(), R.anim.amusement_music_logo_rotation)
        }

        logoAnimation?.let {
            getContentView()?.findViewById<ImageView>(R.id.iv_music_mini_player_logo)?.startAnimation(it)
        }
    }

    private fun stopLogoAnimation() {
        // Cancelling the animation and clearing it from the view stops the spin and resets the
        // logo.
        logoAnimation?.cancel()
        getContentView()?.findViewById<ImageView>(R.id.iv_music_mini_player_logo)?.clearAnimation()
    }

    /**
     * Finds the enclosing ViewPager and asks it not to intercept touches when [disabled] is false,
     * or allows interception again when it is true.
     */
    private fun setParentInterceptDisabled(disabled: Boolean) {
        // Walks up from the content view's parent and acts only on the first ViewPager it finds;
        // when there is no ViewPager, the call has no effect. Note the inversion: disabled false
        // means requestDisallowInterceptTouchEvent(true).
        var parent = getContentView()?.parent
        while (parent != null) {
            if (parent is ViewPager) {
                parent.requestDisallowInterceptTouchEvent(!disabled)
                return
            }
            parent = parent.parent
        }
    }

    override fun onLifecycleChanged(lifecycleOwner: LifecycleOwner) {
        // Each call unsubscribes before passing the change to the base class, so no further Sly
        // events reach this component.
        tv.athena.core.sly.Sly.unsubscribe(this)
        super.onLifecycleChanged(lifecycleOwner)
    }

    @MessageBinding(scheduler = 0)
    fun onMusicPlayStateChange(event: MusicPlayStateEvent) {
        // Only a PLAYING song makes the player visible; other states update the info but leave the
        // visibility as it is.
        if (event.song.playState == MusicPlayState.PLAYING) {
            setPlayerVisible(true)
        }
        updatePlayingInfo(event.song)
    }

    @MessageBinding(scheduler = 0)
    fun onMusicPlayTerminalNotify(event: MusicPlayTerminalEvent) {
        // Hides the whole player without resetting the song info, which the next state event will
        // replace.
        setPlayerVisible(false)
    }
}
