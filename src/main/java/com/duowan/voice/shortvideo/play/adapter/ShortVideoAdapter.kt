/*
 * Binds VideoUserInfo entries to short-video item views and runs playback inside each item.
 * convert fills the static parts of a row: cover, avatar, name, introduction, price, age and the
 * free-voucher badge. It also hides any playback overlays left over from a previous item. Playback
 * is started from outside by calling attachPlayerAndPlay on a VideoItemHolder with a
 * ShortVideoPlayer. The holder's playerListener then moves player callbacks onto the main thread,
 * hides the cover on the first frame, toggles the loading animation and PreloadManager's playing
 * flag, and starts a countdown overlay near the end of the video. RecyclerView attach and detach
 * events reach the holder through the adapter, and detach puts the cover back and stops the
 * overlays.
 */
package com.duowan.voice.shortvideo.play.adapter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.play.ShortVideoPlayer
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.duowan.voice.shortvideo.play.widget.CountDownView
import com.duowan.voice.shortvideo.play.widget.PreviewLoadMoreView
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.lorranex.meta.privacy.fix.ReflectionHook
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * Every row uses item_short_video. Only view type 0 gets a VideoItemHolder, so only those rows are
 * bound and can play.
 */
class ShortVideoAdapter(
    shortVideoType: ShortVideoType?,
) : BaseQuickAdapter<VideoUserInfo, BaseViewHolder>(R.layout.item_short_video) {

    companion object {

        private const val TAG = "ShortVideoAdapter"

    }

    /**
     * Read lazily, at most once per adapter. It can be null, so every use falls back to a default.
     */
    private val playConfig by lazy {
        AppConfigV2.get2(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)
    }

    /**
     * A null constructor argument becomes TYPE_HOME_LIST. The type only changes the bottom margin
     * set in convertVideoItem.
     */
    var shortVideoType: ShortVideoType = shortVideoType ?: ShortVideoType.TYPE_HOME_LIST


    /**
     * Returns early when there is no load-more footer. Otherwise it clears the base adapter's
     * private mLoading flag so another load can fire, and sets a PreviewLoadMoreView footer to
     * status 1. Any reflection error is printed and swallowed, leaving the base state as it was.
     * The footer is redrawn only while the network is connected.
     */
    override fun loadMoreFail() {
        if (loadMoreViewCount == 0) {
            return
        }
        // reset the base adapter's private loading state and load-more view status via reflection
        try {
            // The superclass is BaseQuickAdapter, so these names must match its private fields; if
            // they do not, the lookup throws into the catch below.
            var field = ShortVideoAdapter::class.java.superclass.getDeclaredField("mLoading")
            field.isAccessible = true
            field.set(this, false)

            field = ShortVideoAdapter::class.java.superclass.getDeclaredField("mLoadMoreView")
            field.isAccessible = true
            val obj = ReflectionHook.getFieldValue(field, this)
            if (obj is PreviewLoadMoreView) {
                obj.setLoadMoreStatus(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            notifyItemChanged(loadMoreViewPosition)
        }
    }


    /**
     * View type 0 creates a VideoItemHolder so the type checks in convert and the attach/detach
     * hooks match. All other view types are built by the base adapter.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        Logger2.debug(TAG, "onCreateDefViewHolder viewType:$viewType")
        return if (viewType == 0) {
            VideoItemHolder(getItemView(R.layout.item_short_video, parent))
        } else {
            super.onCreateDefViewHolder(parent, viewType)
        }
    }

    fun convertVideoItem(holder: VideoItemHolder?, bean: VideoUserInfo) {
        Logger2.info(
            TAG, "convertVideoItem position:${holder?.layoutPosition} bean:$bean"
        )

        // The cover is shown again because a recycled holder may have hidden it at its previous
        // item's first frame.
        holder?.itemView?.findViewById<ImageView>(R.id.img_cover)?.run {
            setVisible()
        }
        holder?.itemView?.findViewById<ImageView>(R.id.img_cover)?.run {
            if (!bean.coverUrl.isNullOrEmpty()) {
                // Landscape or square sources (for example 1280x720) use FIT_CENTER, and portrait
                // sources are cropped to fill. This is the same width >= height rule that picks
                // the display mode in attachPlayerAndPlay.
                if(bean.width >= bean.height){
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }else{
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                GlideUtilsKt.loadImageWithListener(
                    this,
                    bean.coverUrl,
                    ScreenUtils2.getScreenWidth(),
                    ScreenUtils2.getScreenHeight(),
                    R.color.black
                )
            }
        }

        // TYPE_HOME lifts the bottom line by 58dp (48 + 10), and every other type by 10dp; the
        // value is converted to pixels first.
        holder?.itemView?.findViewById<View>(R.id.bottom_base_line)?.run {
            ViewLayoutUtil.setBottomMargin(
                this, ScreenUtils2.dipToPxFloat(
                    if (shortVideoType == ShortVideoType.TYPE_HOME) {
                        48f + 10f
                    } else {
                        10f
                    }
                ).toFloat()
            )
        }

        holder?.itemView?.findViewById<CircleImageView>(R.id.iv_item_avatar)?.run {
            GlideUtilsKt.loadHeadImage(this, bean.avatarUrl, dp(40))
        }
        holder?.itemView?.findViewById<TextView>(R.id.tv_name)?.run {
            text = bean.nickname ?: ""
        }
        holder?.itemView?.findViewById<TextView>(R.id.tv_introduction)?.run {
            // isTrueValue turns a null result from the safe call into false, so a null or blank
            // introduction falls back to the default greeting.
            text = if (bean.introduction?.isNotBlank().isTrueValue()) {
                bean.introduction
            } else {
                "Hi,很高兴认识你~"
            }
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_date_tips)?.run {
            // Falls back to the built-in text when the config is missing or has no dateTipsText.
            text = playConfig?.dateTipsText ?: "马上视频约会"
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_date_price_tips)?.run {
            // A price above zero is formatted into video_price_text. Zero or a negative price
            // shows the free text.
            text = if (bean.videoPrice > 0) {
                String.format(
                    AppContext.getString(R.string.video_price_text), bean.videoPrice
                )
            } else {
                AppContext.getString(R.string.video_price_free_text)
            }
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_age)?.run {
            text = String.format(
                BasicConfig.appContext.getString(R.string.sv_age),
                bean.age
            )
        }

        updateFreeExperienceIcon(holder)
        // The countdown, its background and the loading animation are hidden so a recycled view
        // does not show the previous item's playback state. Only the holder's player callbacks
        // show them again.
        holder?.itemView?.findViewById<CountDownView>(R.id.countdown_progress)?.run {
            setGone()
        }

        holder?.itemView?.findViewById<SVGAImageView>(R.id.bg_countdown)?.run {
            setGone()
        }

        holder?.itemView?.findViewById<SVGAImageView>(R.id.loading_svga)?.run {
            setGone()
        }

        // Child clicks are reported through the base adapter's child-click listener, not handled
        // here.
        holder?.addOnClickListener(R.id.iv_item_avatar)
        holder?.addOnClickListener(R.id.ll_chat)
        holder?.addOnClickListener(R.id.ll_info)
        holder?.addOnClickListener(R.id.layout_date)
        holder?.addOnClickListener(R.id.icon_play)
    }

    /**
     * A partial update only refreshes the free-voucher badge, whatever the payload holds. The
     * cover and text are left as they are.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: VideoUserInfo?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        Logger2.info(TAG, "convertPayloads")
        updateFreeExperienceIcon(helper as? VideoItemHolder)
    }
    /**
     * Rows that are not VideoItemHolder, such as the load-more footer, get no item binding here.
     */
    override fun convert(holder: BaseViewHolder, bean: VideoUserInfo) {
        Logger2.info(TAG, "convert ${bean.videoId}")
        if (holder is VideoItemHolder) {
            convertVideoItem(holder, bean)
        }
    }

    /**
     * Forwards to the holder so it can reset its overlays once it scrolls off screen.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoItemHolder) {
            holder.onDetach()
        }
    }

    /**
     * Badge visibility follows the global FreeVideoVoucher flag. A null holder does nothing.
     */
    fun updateFreeExperienceIcon(holder: VideoItemHolder?) {
        if (FreeVideoVoucher.voucherAvailable) {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_free_experience)?.run {
                setVisible()
            }
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_free_experience)?.run {
                setGone()
            }
        }
    }
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if(holder is VideoItemHolder){
            holder.onAttach()
        }
    }

    fun clearState(){

    }


    /**
     * Implemented by whoever calls attachPlayerAndPlay. onFirstFrame runs after the cover is
     * hidden, and playNext runs at the end of a loop only when playNextAfterComplete is true.
     */
    interface VideoHolderCallback {
        fun onFirstFrame()

        fun playNext()
    }

    class VideoItemHolder(view: View) : BaseViewHolder(view) {
        companion object {
            private const val TAG = "ShortVideoAdapter"
        }

        /**
         * The holder keeps its own lazy copy. countDownSeconds reads it while the holder is being
         * constructed, so the config is fetched when the holder is created.
         */
        private val playConfig by lazy {
            AppConfigV2.get2(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)
        }
        /**
         * Set true only on player state 4 and reset by attachPlayerAndPlay. It controls the
         * delayed loading animation and the cover fallback in onPlayerPlayPositionUpdate.
         */
        var isPlaying = false
        /**
         * Stops repeated position updates within the same second from restarting the countdown. It
         * is cleared at loop completion and at each attachPlayerAndPlay call.
         */
        var isCountdownStarted = false
        var player: ShortVideoPlayer? = null
        var callback: VideoHolderCallback? = null
        var type: ShortVideoType? = ShortVideoType.TYPE_HOME
        /**
         * Set just before start(). It is used only for the first-frame and play-cost timing logs.
         */
        var playStartTime: Long = 0

        /**
         * This single listener instance lives as long as the holder and is registered on whichever
         * player attachPlayerAndPlay receives.
         */
        val playerListener = object : IVideoPlayer.ShortVideoPlayerListener {

            override fun onLoadingUpdate(playerId: Int?, progress: Int) {
            }

            override fun onPlayerError(playerId: Int?, url: String?, errorCode: Int, extra: Int) {
                // On error the play icon is shown and the player paused, so the user can see that
                // playback stopped.
                runOnMainThread {
                    Logger2.info(TAG, "onPlayerError $playerId p1:$url errorCode:$errorCode p3:$extra")
                    playIcon?.setVisible()
                    player?.pause()
                    ToastWrapUtil.showToast("视频播放出错: $errorCode $extra")
                }
            }

            override fun onPlayerFirstVideoFrameShow(
                playerId: Int?, duration: Long?, width: Int, height: Int, time: Int
            ) {
                runOnMainThread {
                    Logger2.info(
                        TAG,
                        "onPlayerFirstVideoFrameShow $playerId width:$width height:$height time:$time duration:$duration cover:$coverImage"
                    )
                    Logger2.info(
                        TAG, "first frame cost time: ${System.currentTimeMillis() - playStartTime}"
                    )
                    coverImage?.setGone()

                    callback?.onFirstFrame()
                }
            }

            // Clearing the flag lets the countdown run again on the next loop of the same video.
            override fun onPlayerPlayCompletionOneLoop(playerId: Int?) {
                runOnMainThread {
                    Logger2.info(TAG, "onPlayerPlayCompletionOneLoop $playerId")
                    isCountdownStarted = false
                    if (playConfig?.playNextAfterComplete == true) {
                        Logger2.info(TAG, "auto play next")
                        callback?.playNext()
                    }
                }
            }

            override fun onPlayerPlayPositionUpdate(
                playerId: Int?, duration: Long?, position: Long
            ) {
                runOnMainThread {
                    // Fallback in case the first-frame callback never arrives. While playing, a
                    // position above 500 with the cover still visible hides the cover.
                    if (isPlaying) {
                        if (coverImage?.visibility == View.VISIBLE) {
                            if (position > 500) {
                                Logger2.error(
                                    TAG,
                                    "play more than one second, but no first frame callback $position"
                                )
                                coverImage?.setGone()
                            }
                        }
                    }
                    // Only home types count down. Example: countDownTime 5000 gives
                    // countDownSeconds 5, so duration 15200 and position 10100 give 15 - 10 = 5
                    // and the countdown starts. Because of truncation that match holds for about a
                    // second of updates. With no config the value is -1, which a position inside
                    // the duration never matches.
                    if (videoTypes.contains(type)) {
                        // start the countdown once the remaining seconds reach the configured countdown time
                        if (((duration ?: 0) / 1000).toInt() - (position / 1000).toInt() ==
                            countDownSeconds && !isCountdownStarted
                        ) {
                            Logger2.error(TAG, "onPlayerPlayPositionUpdate startCountdown $isCountdownStarted")
                            isCountdownStarted = true
                            countdownBg?.setVisible()
                            countdownBg?.startAnimation()
                            // The listener is set before starting so that the finish callback
                            // hides the background animation.
                            countDownView?.setCountdownListener(countdownListener)
                            countDownView?.setCountdownFrom(playConfig?.countDownTime ?: 5000)
                            countDownView?.setVisible()
                            countDownView?.startCountDown()
                        }
                    }

                }
            }

            // Every state hides the play icon. States 1 to 3 clear PreloadManager's playing flag.
            // State 4 marks the holder as playing, hides the loading animation and sets the flag.
            // Any other state hides the loading animation and clears the flag.
            override fun onPlayerStateUpdate(playerId: Int?, state: Int, desc: Int) {
                runOnMainThread {
                    Logger2.info(
                        TAG, "onPlayerStateUpdate $playerId state:$state desc:$desc"
                    )
                    playIcon?.setGone()
                    when (state) {

                        1, 2, 3 -> {
                            PreloadManager.getOrCreate().playing = false
                        }

                        4 -> {
                            Logger2.info(
                                TAG, "play cost time: ${System.currentTimeMillis() - playStartTime}"
                            )
                            isPlaying = true
                            loadingSvga?.setGone()
                            PreloadManager.getOrCreate().playing = true
                        }

                        else -> {
                            loadingSvga?.setGone()
                            PreloadManager.getOrCreate().playing = false
                        }
                    }
                }

            }
        }

        /**
         * When the countdown finishes, the background animation is stopped and hidden; the
         * countdown view itself is left visible.
         */
        private val countdownListener = object : CountDownView.CountdownListener {
            override fun onCountdownFinish() {
                Logger2.info(TAG, "onCountdownFinish")
                countdownBg?.stopAnimation(true)
                countdownBg?.setGone()
            }
        }


        /**
         * Runs the block at once on the main looper. Otherwise it is posted to itemLayout, and
         * dropped if itemLayout is null.
         */
        private fun runOnMainThread(function: (() -> Unit)?) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                function?.invoke()
            } else {
                Logger2.info(TAG, "notMainThread ${itemLayout != null}")
                itemLayout?.post {
                    function?.invoke()
                }
            }
        }

        private val videoTypes = arrayOf(ShortVideoType.TYPE_HOME, ShortVideoType.TYPE_HOME_LIST)
        /**
         * Whole seconds, truncated: 5000 gives 5 and 3500 gives 3. A missing config gives -1.
         */
        private val countDownSeconds = playConfig?.countDownTime?.let { it / 1000 } ?: -1

        /**
         * These views are looked up once, in the constructor, and can be null. That is why every
         * use is a safe call.
         */
        val itemLayout = view.findViewById<ConstraintLayout>(R.id.fl_item_ui)
        val playIcon = view.findViewById<ImageView>(R.id.icon_play)
        val videoContainer = view.findViewById<ViewGroup>(R.id.fl_video)
        val coverImage = view.findViewById<ImageView>(R.id.img_cover)
        val countDownView = view.findViewById<CountDownView>(R.id.countdown_progress)
        val dateLayout = view.findViewById<ViewGroup>(R.id.layout_date)
        val countdownBg = view.findViewById<SVGAImageView>(R.id.bg_countdown)
        val loadingSvga = view.findViewById<SVGAImageView>(R.id.loading_svga)


        /**
         * Order matters. State is reset and the player, callback and type are stored first. An
         * empty URL aborts with a toast before anything is attached. Then the overlays are reset,
         * the loading animation starts while still hidden, and the player gets its container,
         * source, display mode and listener before start().
         */
        fun attachPlayerAndPlay(
            player: ShortVideoPlayer?,
            bean: VideoUserInfo,
            type: ShortVideoType?,
            callback: VideoHolderCallback?
        ) {
            Logger2.info(TAG, "attachPlayerAndPlay id:${bean.videoId} url:${bean.videoUrl}")
            this.isPlaying = false
            this.isCountdownStarted = false
            this.player = player
            this.callback = callback
            this.type = type
            // Only an empty string stops here. A null URL makes the comparison false and goes on
            // to setDataSource.
            if (bean.videoUrl?.isEmpty() == true) {
                Logger2.error(TAG, "videoUrl is empty")
                ToastWrapUtil.showToastResId(R.string.sv_video_url_empty_tips)
                return
            }
            coverImage?.setVisible()

            loadingSvga?.setGone()
            playIcon?.setGone()
            // The animation runs while hidden, so it is already moving when the delayed check
            // below reveals it.
            if (loadingSvga?.isAnimating != true) {
                loadingSvga?.startAnimation()
            }
            videoContainer?.run {
                player?.attachPlayer(this)
                player?.setDataSource(bean.videoUrl, bean.videoId)
            }
            // Display mode 1 is used for width >= height and 2 otherwise, matching the cover's
            // scale-type rule.
            if (bean.width >= bean.height) {
                player?.setDisplayMode(1)
            } else {
                player?.setDisplayMode(2)
            }
            Logger2.info(TAG, "setListener")
            // The listener is registered before start() so that early callbacks reach this holder.
            player?.setPlayerListener(playerListener)
            Logger2.info(TAG, "start play")
            playStartTime = System.currentTimeMillis()
            player?.start()
            // show the loading animation if playback has not started within one second
            loadingSvga?.postDelayed({
                if (!isPlaying) {
                    loadingSvga?.setVisible()
                }
            }, 1000)
        }

        fun onAttach() {
            Logger2.info(TAG, "onAttach $this $isPlaying")
        }

        /**
         * Shows the cover again and cancels the countdown and animations. The player is not
         * detached here, and isPlaying keeps its value.
         */
        fun onDetach() {
            Logger2.info(TAG, "onDetach $this $isPlaying")
            coverImage?.setVisible()

            countDownView?.cancelCountDown()
            countdownBg?.stopAnimation(true)
            loadingSvga?.stopAnimation(true)

            countDownView?.findViewById<CountDownView>(R.id.countdown_progress)?.setGone()
            countdownBg?.findViewById<SVGAImageView>(R.id.bg_countdown)?.setGone()
        }
    }
}
