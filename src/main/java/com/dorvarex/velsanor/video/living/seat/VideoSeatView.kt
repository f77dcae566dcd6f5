/*
 * Drives one seat tile in a live video room, switching between an empty placeholder, an avatar
 * with blurred background, and a live video container. A caller sets the seat type and size, then
 * pushes the user through updateData and media state through updateSeatStatus, volume and network
 * updates. The seat user in `userInfo` and the `isFirstFrameRenderCallbacked` flag are shared by
 * these methods and decide what each later update shows. Follow state comes from the follow
 * service through the one `followObserver`, which `removeFollowObserve` detaches when the seat
 * changes.
 */
package com.dorvarex.velsanor.video.living.seat

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.AvatarSize
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.framework.widget.RippleView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

class VideoSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SeatView(context, attrs, defStyleAttr) {
    /**
     * Log tag shared by every log line of this view.
     */
    private val TAG = "SeatView"
    /**
     * Gates hiding the blur background in visibleBlurBg; reset to false when the seat is emptied
     * and set by updateFirstFrameRenderCallbacked.
     */
    var isFirstFrameRenderCallbacked = false
    /**
     * Last size passed to updateSize; kept so callers can read the current video area.
     */
    var seatVideoWidth = 0
    var seatVideoHeight = 0

    /**
     * One shared observer instance, so removeFollowObserve can detach exactly the observer that
     * updateData attached; null values are ignored.
     */
    var followObserver: Observer<Boolean> = Observer(){
        it?.let {
            updateFollowStatus(it)
        }
    }

    /**
     * The follow button shows only when the user is not followed (false or null), the seat is not
     * the current user's, and the two genders differ; e.g. another user of the other gender in a
     * single seat shows it, the same user in a non-host multi-seat does not.
     */
    fun updateFollowStatus(isFollow: Boolean?) {
        var showFollow = false
        if (isFollow != true) {
            val currentUid = AuthApi.getUid()
            val isMySelf = currentUid == userInfo?.uid
            if (!isMySelf) {
                val isGenderNotSame = userInfo?.gender != Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
                // Both branches together mean: any single-type seat, or the host seat of any other
                // type.
                showFollow = isGenderNotSame && (seatType == SeatListView.initSeatTypeSingle()
                        || seatType != SeatListView.initSeatTypeSingle() && isHost)
            }
        }
        findViewById<TextView>(R.id.tv_follow)!!.visibility = if (showFollow) View.VISIBLE else View.GONE
    }

    /**
     * Reads the styled attributes, inflates the layout into this view, then applies dividers,
     * backgrounds and text sizes; the sizes use the seatType value present at construction, so a
     * later updateSeatType does not resize text.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeatView, defStyleAttr, 0)
        isHost = a.getBoolean(R.styleable.SeatView_isHost, false)
        index = a.getInteger(R.styleable.SeatView_index, 0)
        LayoutInflater.from(context).inflate(R.layout.item_seat_new_1v1, this)
        if (a.getBoolean(R.styleable.SeatView_leftDivider, false)) {
            findViewById<View>(R.id.divider_left)!!.visibility = View.VISIBLE
        }
        if (a.getBoolean(R.styleable.SeatView_rightDivider, false)) {
            findViewById<View>(R.id.divider_right)!!.visibility = View.VISIBLE
        }
        if (a.getBoolean(R.styleable.SeatView_topDivider, false)) {
            findViewById<View>(R.id.divider_top)!!.visibility = View.VISIBLE
        }
        if (a.getBoolean(R.styleable.SeatView_bottomDivider, false)) {
            findViewById<View>(R.id.divider_bottom)!!.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.shade)!!.background =
            a.getDrawable(R.styleable.SeatView_shadeBg)
        findViewById<RadiusFrameLayout>(R.id.fl_video)!!.background =
            a.getDrawable(R.styleable.SeatView_videoBg)
        findViewById<RadiusFrameLayout>(R.id.fl_video)!!.radiusArray = radiusArray
        // The attribute array is recycled only after its last read; any further read of `a` below
        // this line would use a released array.
        a.recycle()
        findViewById<TextView>(R.id.tv_subscript)!!.setBackgroundResource(if (isHost) R.drawable.bg_mic_number_host_1v1 else R.drawable.bg_mic_number_1v1)
        // Defaults are 10sp name and 9sp description; e.g. in a three or six seat layout, index 1
        // gets 14sp/12sp while index 2 keeps 12sp/9sp.
        var nickNameTextSize = 10f
        var descTextSize = 9f
        if (seatType == SeatListView.initSeatTypeSingle()) {
            nickNameTextSize = 14f
            descTextSize = 12f
        } else if (seatType == SeatListView.initSeatTypeThree() || seatType == SeatListView.initSeatTypeSix()) {
            nickNameTextSize = if (index == 1) 14f else 12f
            if (index == 1) {
                descTextSize = 12f
            }
        }
        findViewById<TextView>(R.id.tv_nickname)!!.textSize = nickNameTextSize
        findViewById<TextView>(R.id.tv_desc)!!.textSize = descTextSize
        findViewById<TextView>(R.id.tv_subscript)!!.apply {
            // The host seat shows a text label, every other seat its index number.
            text = if (isHost) context.resources.getString(R.string.mic_manage_host) else "$index"
        }
        // Gift rank numbers use a dedicated font loaded once here.
        findViewById<TextView>(R.id.tv_gift_rank_num)!!.typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")

    }

    /**
     * An icon resource of 0 leaves the current default icon in place while still updating the
     * text.
     */
    override fun updateDefaultUI(defaultText: String,  defaultIconRes: Int) {
        findViewById<TextView>(R.id.tv_default)
        ?.apply {
            text = defaultText
        }

        if (defaultIconRes != 0){
            findViewById<ImageView>(R.id.iv_default)?.setImageResource(defaultIconRes)
        }
    }

    /**
     * With no frame url the frame image is hidden and the rank and user info sit at the top; with
     * a url they move down 6dp and 2dp to make room for the loaded frame.
     */
    override fun updateVideoFrame(videoFrameUrl: String?) {
        findViewById<ImageView>(R.id.iv_video_frame).let {
            if(TextUtils.isEmpty(videoFrameUrl)){
                ViewSizeUtil.setTopMargin(
                        findViewById(R.id.rt_rank), DensityUtils.dp(0)
                )
                ViewSizeUtil.setTopMargin(
                        findViewById(R.id.ll_userInfo), DensityUtils.dp(0)
                )
                it!!.visibility = View.GONE

            }else{
                ViewSizeUtil.setTopMargin(
                        findViewById(R.id.rt_rank), DensityUtils.dp(6)
                )
                ViewSizeUtil.setTopMargin(findViewById(R.id.ll_userInfo), DensityUtils.dp(2))
                it!!.visibility = View.VISIBLE
                GlideUtils.loadImage(findViewById(R.id.iv_video_frame), videoFrameUrl)
            }
        }
    }

    /**
     * Passes the frame url and loop count straight to the avatar view.
     */
    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {
        findViewById<AvatarView>(R.id.av_avatar)!!.apply {
            updateAvatarFrameUrl(avatarFrame,loops)
        }
    }

    /**
     * Binds a user, or null for an empty seat, and rebuilds visibility, texts, click handlers and
     * the follow subscription from it and the current seat type.
     */
    override fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner?, isGamePlaying: Boolean?) {
        // While a game is playing, an occupied seat ignores a new user; a null user still goes
        // through, so the seat can be cleared.
        if (this.userInfo != null && userInfo != null && isGamePlaying == true) {
            Logger2.i(TAG, "Game is play. ignore normal mic seat data set.")
            return
        }

        // Emptying the seat resets the first-frame flag and shows the blur view again, so the next
        // user starts from the blurred state; the tag 0 marks an empty seat.
        if (userInfo == null) {
            isFirstFrameRenderCallbacked = false
            findViewById<ImageView>(R.id.iv_blur_bg)!!.visibility = View.VISIBLE
            tag = 0
        }

        // Stored before the seat-type check so hideSeatContent, through loadBlurBg, sees the new
        // user.
        this.userInfo = userInfo


        if(seatType == SeatListView.initSeatTypeNone()){
            hideSeatContent()
            return
        }

        findViewById<ImageView>(R.id.iv_default)!!.visibility = if (userInfo != null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_default)!!.visibility = if (userInfo != null) View.GONE else View.VISIBLE
        // The gift icon appears only in a single-type seat occupied by someone other than the
        // current user.
        findViewById<ImageView>(R.id.iv_gift)!!.visibility =
        if (userInfo != null && AuthApi.getUid() != userInfo.uid && seatType == SeatListView.initSeatTypeSingle()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_desc)!!.visibility =
            if (seatType == SeatListView.initSeatTypeSingle()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_userInfo)!!.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        // The shade is hidden for empty seats and for the host of a single-type layout.
        findViewById<View>(R.id.shade)!!.visibility =
                if (userInfo == null || (isHost && seatType == SeatListView.initSeatTypeSingle())) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_subscript)!!.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_gift_rank_num)!!.visibility =
                if (userInfo != null && seatType != SeatListView.initSeatTypeSingle()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_gift_rank)!!.visibility =
            if (userInfo != null && seatType != SeatListView.initSeatTypeSingle()) View.VISIBLE else View.GONE

        if (userInfo != null) {
            // The view tag carries the seated uid, so callers can match this view to a user.
            tag = userInfo.uid
            val videoFramesEmpty = userInfo.videoFrames == null || userInfo.videoFrames.isEmpty()
            // Rectangle frames go to the host of a six-seat layout and to the guest of a single
            // layout, square frames elsewhere; e.g. a non-host seat in a three-seat layout uses
            // squareUrl. No frames gives an empty url, which hides the frame image.
            val videoFrameUrl = if (videoFramesEmpty) "" else
                when {
                    (seatType == SeatListView.initSeatTypeSix() && isHost) || (seatType == SeatListView.initSeatTypeSingle() && !isHost) -> {
                        userInfo.videoFrames?.get(0)?.rectangleUrl
                    }
                    else -> {
                        userInfo.videoFrames?.get(0)?.squareUrl
                    }
                }
            updateVideoFrame(videoFrameUrl)
            findViewById<TextView>(R.id.tv_nickname)!!.text = userInfo.nickName
            findViewById<TextView>(R.id.tv_desc)!!.text = DateUtils.yearsSince(userInfo.birthday).toString()
            findViewById<AvatarView>(R.id.av_avatar)!!.apply {
                // Uses the first avatar frame when the list is non-empty, otherwise an empty frame
                // url.
                updateAvatarAndFrameUrl(userInfo.avatarUrl, userInfo.avatarFrames?.takeIf { it.isNotEmpty() }?.get(0)?.frameUrl ?: "",
                        AvatarSize.BIG)

                findViewById<AvatarView>(R.id.av_avatar)!!.updateMedalResId(R.drawable.img_mic_medal_1v1)

            }

        }
        loadBlurBg()
        // Each handler captures this call's userInfo, so clicks report the most recently bound
        // user, including null for an empty seat.
        findViewById<TextView>(R.id.tv_follow)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSeatClickListener?.onFollowClick(userInfo)
            }
        })

        findViewById<ImageView>(R.id.iv_gift)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSeatClickListener?.onGiftClick(userInfo)
            }
        })

        findViewById<LinearLayout>(R.id.ll_gift_rank)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSeatClickListener?.onGiftRankClick(userInfo)
            }
        })

        findViewById<RelativeLayout>(R.id.rl_root)!!.setOnClickListener( object : OnClickListener {
            override fun onClick(v: View?) {
                onSeatClickListener?.onSeatClick(userInfo)
            }
        })

        // For other users the follow data is observed for the owner's lifetime, and its current
        // value is applied at once so the button is right before any change arrives; with no owner
        // only the current value is used.
        if (userInfo != null) {
            if (AuthApi.getUid() != userInfo.uid) {
                val followService = Axis.getService(IFollowService::class.java)
                followService?.getFollowStatusData(userInfo.uid)?.let {
                    owner?.let { o ->
                        it.observe(o,followObserver)
                    }
                    it.value?.let { value ->
                        updateFollowStatus(value)
                    }
                }
            }
        } else {
            // Empty-seat cleanup: gift count resets to 0 and the avatar, frame, ripple, blur,
            // shade, medal and follow button are hidden.
            setGiftValue(0L)
            findViewById<AvatarView>(R.id.av_avatar)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_video_frame)!!.visibility = GONE
            findViewById<RippleView>(R.id.rippleView).visibility = View.GONE
            Logger2.i(TAG, "gone blur bg no user info index$index")
            // This hides the blur only if a first frame was already rendered; see visibleBlurBg.
            visibleBlurBg(View.GONE)
            findViewById<View>(R.id.blur_bg_shade)!!.visibility = View.GONE
            findViewById<AvatarView>(R.id.av_avatar).medalView.visibility = View.GONE
            findViewById<TextView>(R.id.tv_follow)!!.visibility = View.GONE
        }
        // A null user passes a null guardian, which hides the guard icon.
        setGuardianUserInfo(userInfo?.guardianUser)
    }

    /**
     * Used when the seat type is none: hides every content element but still refreshes the blur
     * background for the stored user.
     */
    private fun hideSeatContent() {
        findViewById<ImageView>(R.id.iv_guard)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.seat_user_info)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_follow)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_gift)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_mic_close_w)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_default)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_subscript)!!.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.seat_user_avatar_wrapper)!!.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.seat_user_avatar_wrapper)!!.visibility = View.GONE
        findViewById<View>(R.id.shade)!!.visibility = View.GONE
        loadBlurBg()
    }

    /**
     * The click handler is reinstalled on every call and reads `userInfo` at click time; a
     * guardian shows the icon at 42x30dp on the host seat and 34x24dp elsewhere.
     */
    override fun setGuardianUserInfo(guardianUser: VelsanorUser.UserXDSHInfo?) {
        findViewById<ImageView>(R.id.iv_guard)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onSeatClickListener?.onClickGuard(userInfo)
                Axis.getService(IWellato::class.java)?.sendEvent("30200","0001","")
            }
        })
        if (guardianUser != null) {
            findViewById<ImageView>(R.id.iv_guard)!!.visibility = VISIBLE
            if (isHost) {
                ViewSizeUtil.setSize(findViewById(R.id.iv_guard), DensityUtils.dp(42), DensityUtils.dp(30))
            } else {
                ViewSizeUtil.setSize(findViewById(R.id.iv_guard), DensityUtils.dp(34), DensityUtils.dp(24))
            }
        } else {
            findViewById<ImageView>(R.id.iv_guard)!!.visibility = GONE
        }
    }

    /**
     * Single-type seats never show a gift count, so rank scores are applied only to other seat
     * types.
     */
    override fun updateRankData(rankData: RenleRaMission.UserReceiveScoreInfo) {
        if (seatType != SeatListView.initSeatTypeSingle()) {
            setGiftValue(rankData.receiveScore)
        }
    }

    /**
     * Must receive the uid that was observed in updateData; another uid yields different follow
     * data and leaves the observer attached.
     */
    fun removeFollowObserve(uid: Long) {
        val followService = Axis.getService(IFollowService::class.java)
        followService?.getFollowStatusData(uid)?.let {
            it.removeObserver(followObserver)
        }
    }

    /**
     * Container that receives the video view; updateSize gives it the seat video size.
     */
    fun getVideoLayout(): FrameLayout {
        return findViewById<RadiusFrameLayout>(R.id.fl_video)!!
    }

    /**
     * Sets the flag first, so the GONE request that follows takes effect only when hasCalled is
     * true; passing false leaves the blur visible.
     */
    override fun updateFirstFrameRenderCallbacked(hasCalled: Boolean) {
        isFirstFrameRenderCallbacked = hasCalled
        Logger2.i(TAG, "gone blur bg no first frame index$index")
        visibleBlurBg(View.GONE)
    }

    /**
     * Loads the blurred avatar behind the seat, using the blur view's tag keyed by its own id as a
     * cache of the loaded url.
     */
    fun loadBlurBg() {
        // The blur view's tag holds the avatar url already loaded, so the same url is not loaded twice
        if (findViewById<ImageView>(R.id.iv_blur_bg)!!.getTag(findViewById<ImageView>(R.id.iv_blur_bg)!!.id) != null && findViewById<ImageView>(R.id.iv_blur_bg)!!.getTag(findViewById<ImageView>(R.id.iv_blur_bg)!!.id).equals(userInfo?.avatarUrl)) {
            return
        }
        Logger2.i(TAG, "loadBlurBg" + findViewById<ImageView>(R.id.iv_blur_bg)!!.id + "url" + userInfo?.avatarUrl)
        // A null avatar url stores a null tag, so the check above never matches it and each call
        // reloads with an empty url.
        findViewById<ImageView>(R.id.iv_blur_bg)!!.setTag(findViewById<ImageView>(R.id.iv_blur_bg)!!.id, userInfo?.avatarUrl)

        GlideUtils.loadBlur(findViewById<ImageView>(R.id.iv_blur_bg), userInfo?.avatarUrl ?: "", 25, 3)
    }

    /**
     * Gives the shade, video container, blur and frame views the same size; for non-single seats
     * it also sizes the avatar and its ripple from the screen width.
     */
    override fun updateSize(seatVideoWidth: Int, seatVideoHeight: Int) {
        this.seatVideoWidth = seatVideoWidth
        this.seatVideoHeight = seatVideoHeight
        ViewSizeUtil.setSize(findViewById(R.id.blur_bg_shade), seatVideoWidth, seatVideoHeight)
        ViewSizeUtil.setSize(findViewById(R.id.fl_video), seatVideoWidth, seatVideoHeight)
        ViewSizeUtil.setSize(findViewById(R.id.iv_blur_bg), seatVideoWidth, seatVideoHeight)
        ViewSizeUtil.setSize(findViewById(R.id.iv_video_frame), seatVideoWidth, seatVideoHeight)
        if (seatType == SeatListView.initSeatTypeSingle()) {
            findViewById<View>(R.id.video_empty_bg)!!.setBackgroundResource(R.drawable.bg_seat_empty_1v1)
        } else if (seatType != SeatListView.initSeatTypeNone()) {
            findViewById<View>(R.id.video_empty_bg)!!.setBackgroundResource(R.drawable.img_bg_default_microphone)
            // The avatar side is a fraction of the real screen width, divided by 0.7029703f; e.g.
            // if percentOfRealWidth returns 300 for a host, wh is about 426.8, and the ripple is
            // 15dp larger on each axis.
            val wh = (if (isHost) DisplayUtil.percentOfRealWidth(0.277f) else if (seatType == SeatListView.initSeatTypeThree()) DisplayUtil.percentOfRealWidth(
                0.15f
            ) else DisplayUtil.percentOfRealWidth(0.106f)) / 0.7029703f
            ViewSizeUtil.setSize(findViewById(R.id.rippleView), wh + DensityUtils.dp(15), wh + DensityUtils.dp(15))
            // The medal is 22dp square on the host seat and 16dp elsewhere.
            findViewById<AvatarView>(R.id.av_avatar)!!.updateMedalSize(DensityUtils.dp(if(isHost) 22 else 16).toFloat(),DensityUtils.dp(if(isHost) 22 else 16).toFloat())
            ViewSizeUtil.setSize(findViewById(R.id.av_avatar), wh, wh)
            findViewById<AvatarView>(R.id.av_avatar)!!.updateAvatarSize(wh,wh)
        }
    }

    /**
     * Only stores the type; layout and visibility follow it on the next updateSize, updateData or
     * updateSeatStatus call, so it should come before them.
     */
    override fun updateSeatType(seatType: Int) {
        this.seatType = seatType
    }

    /**
     * Records the media state, then for an occupied seat shows either live video or the avatar on
     * a blurred background; an empty seat resets its overlays and hands the rest to the parent
     * class.
     */
    override fun updateSeatStatus(isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?) {
        Logger2.i(TAG, "isVideoOpen = $isVideoOpen, isMicOpen = $isMicOpen")
        mIsVideoOpen = isVideoOpen
        mIsMicOpen = isMicOpen
        if (userInfo != null) {
            if (isVideoOpen) {
                findViewById<RadiusFrameLayout>(R.id.fl_video)!!.visibility = View.VISIBLE
                findViewById<AvatarView>(R.id.av_avatar)!!.visibility = View.GONE
                findViewById<RippleView>(R.id.rippleView).visibility = View.GONE
                Logger2.i(TAG, "gone blur bg video open index$index")
                // Hiding the blur here is skipped until the first video frame has rendered, so the
                // seat never shows an empty video area.
                visibleBlurBg(View.GONE)
                findViewById<View>(R.id.blur_bg_shade)!!.visibility = View.GONE
                findViewById<View>(R.id.video_empty_bg)!!.visibility = View.GONE
                findViewById<AvatarView>(R.id.av_avatar).medalView.visibility = GONE
                if (!isMicOpen && seatType != SeatListView.initSeatTypeNone()) {
                    findViewById<ImageView>(R.id.iv_mic_close_w)!!.visibility = View.VISIBLE //麦克风关闭 白色展示icon
                    // Only an audioControlStatus of 1 picks the other muted icon; null or any
                    // other value uses the white one.
                    val isLocked = audioControlStatus != null && audioControlStatus == 1
                    findViewById<ImageView>(R.id.iv_mic_close_w)!!.setImageResource(if(isLocked) R.drawable.ic_mic_disabled else R.drawable.ic_mic_disabled_w)
                } else {
                    findViewById<ImageView>(R.id.iv_mic_close_w)!!.visibility = View.GONE
                }
            } else {
                findViewById<RadiusFrameLayout>(R.id.fl_video)!!.visibility = View.INVISIBLE
                findViewById<AvatarView>(R.id.av_avatar)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_mic_close_w)!!.visibility = View.GONE
                // With video off, the medal marks a closed mic, and the ripple is hidden because a
                // muted user cannot be speaking.
                findViewById<AvatarView>(R.id.av_avatar).medalView.visibility =
                        if (!isMicOpen && seatType != SeatListView.initSeatTypeNone()) View.VISIBLE else View.GONE

                if (!isMicOpen) {
                    findViewById<RippleView>(R.id.rippleView).visibility = View.GONE
                }
                Logger2.i(TAG, "gone blur bg video close index$index")
                // Showing always succeeds regardless of the first-frame flag, so the avatar gets
                // its blurred background at once.
                visibleBlurBg(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_blur_bg)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.blur_bg_shade)!!.visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.video_empty_bg)!!.visibility = View.VISIBLE
            findViewById<AvatarView>(R.id.av_avatar)!!.visibility = GONE
            findViewById<View>(R.id.blur_bg_shade)!!.visibility = GONE
            findViewById<AvatarView>(R.id.av_avatar).medalView.visibility = GONE
            findViewById<ImageView>(R.id.iv_mic_close_w)!!.visibility = GONE

            findViewById<ImageView>(R.id.iv_net_close)!!.visibility = View.GONE
            // The weak-network icon is cleared first, so an empty seat never keeps it from the
            // previous user.
            super.updateSeatStatus(isVideoOpen, isMicOpen, audioControlStatus)
        }
    }

    /**
     * Showing the blur is unconditional; hiding it waits for the first rendered frame, e.g. a GONE
     * request before any frame leaves it visible.
     */
    override fun visibleBlurBg(visible: Int) {
        if (visible == View.VISIBLE) {
            findViewById<ImageView>(R.id.iv_blur_bg)!!.visibility = View.VISIBLE
        } else if (isFirstFrameRenderCallbacked) {
            findViewById<ImageView>(R.id.iv_blur_bg)!!.visibility = View.GONE
        }
    }

    /**
     * Shows the network icon only while the weak-network state is reported.
     */
    override fun updateWeakNetWorkStatus(isWeekNetWork: Boolean) {
        Logger2.i(TAG, "updateWeakNetWorkStatus$isWeekNetWork")
        findViewById<ImageView>(R.id.iv_net_close)!!.visibility = if (isWeekNetWork) View.VISIBLE else View.GONE
    }

    /**
     * The ripple shows only while speaking and only if the avatar is visible, so during video it
     * always stays hidden.
     */
    override fun updateVolumeStatus(isSpeaking: Boolean) {
        findViewById<RippleView>(R.id.rippleView).setVisibilityWithDelayMiss(if (isSpeaking) if (findViewById<View>(R.id.av_avatar)!!.visibility == View.VISIBLE) View.VISIBLE else View.GONE else View.GONE)
    }

    /**
     * A null value is shown as 0.
     */
    override fun setGiftValue(value: Long?) {
        findViewById<TextView>(R.id.tv_gift_rank_num)!!.text = value?.toString() ?: "0"
    }

    /**
     * Logs after the parent removes the children; later findViewById calls in this class assume
     * the inflated children are present.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        Logger2.i(TAG, "removeAllViews")
    }
}
