/*
 * Builds a composite avatar from an inflated layout: a circular avatar image, a frame shown either
 * as a static image or an SVGA animation, a medal, and a review overlay. The constructor reads the
 * styled attributes for sizes, border and frame visibility. When no avatar size is given,
 * onMeasure sizes the avatar from the root layout. The update methods store the last avatar, frame
 * and medal strings and return early when the same value comes again. SVGA URLs decode
 * asynchronously, and a weakly held listener plays the result on its target view.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.glide.loadResourceId
import com.dorvarex.velsanor.framework.util.setSizeFloat
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.layout_avatar.view.*
import app.log3.Logger2
import crash.trycatch.TryCatchUtils
import java.lang.ref.WeakReference
import java.net.URL

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val TAG = "AvatarView"

    companion object {
        /**
         * 只持有 AvatarView 的弱引用，解析完成后在目标 SVGA 视图上播放
         */
        private class WeakParseListener(
            avatarView: AvatarView,
            private val targetId: Int = R.id.svga_frame
        ) :
            SVGAParser.ParseCompletion {

            private val avatarViewRef: WeakReference<AvatarView> = WeakReference(avatarView)

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val avatarView = avatarViewRef.get()
                if (avatarView != null) {
                    // A result that arrives after detach is logged and dropped, not stored, so the
                    // target keeps whatever videoItem it had before.
                    if (!avatarView.isAttachedToWindow) {
                        Logger2.info(avatarView.TAG, "notWell")
                        return
                    }
                    // The medal view may be a plain ImageView, which cannot play the animation.
                    val target = avatarView.findViewById<View?>(targetId) as? SVGAImageView
                    target?.videoItem = videoItem
                    target?.startAnimation()
                }
            }

            /**
             * On a parse failure the target view is left unchanged.
             */
            override fun onError() {
                Logger2.info("SVGAParser.ParseCompletion", "parse svga error")
            }
        }
    }

    /**
     * These hold the last loaded strings, which the update methods compare against to skip
     * reloads; an empty string means nothing is cached.
     */
    var mAvatarUrl: String? = ""
    var mAvatarFrame: String? = ""
    var mAvatarMedal: String? = ""

    /**
     * 头像大小
     */
    var avatarSize: Float = 0f
    /**
     * 勋章大小
     */
    var medalSize: Float = 0f
    /**
     * 头像边框宽度
     */
    var borderWidth: Int = 0

    var isShowFrame:Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar, this)
        val array: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AvatarView,
            defStyleAttr, 0
        )
        avatarSize =
            array.getDimensionPixelSize(R.styleable.AvatarView_avatarSize, 0).toFloat()
        // If the attribute is absent, the medal falls back to 12 pixels.
        medalSize =
            array.getDimensionPixelSize(R.styleable.AvatarView_medalSize, 12)
                .toFloat()
        borderWidth = array.getDimensionPixelSize(R.styleable.AvatarView_borderWidth, 0)
        isShowFrame = array.getBoolean(R.styleable.AvatarView_isShowFrame, true)

        civ_avatar.setBorderColor(
            array.getColor(R.styleable.AvatarView_borderColor, 0)
        )
        civ_avatar.closeAutoRecycleDrawables()
        civ_avatar.setBorderWidth(borderWidth)
        // Recycled after the last attribute read; the TypedArray must not be touched after this.
        array.recycle()
        svga_frame.visibility = if (isShowFrame) View.VISIBLE else View.GONE
        iv_frame.visibility = if (isShowFrame) View.VISIBLE else View.GONE
        // An avatarSize of 0 leaves sizing to onMeasure.
        if (avatarSize > 0) {
            civ_avatar.setSizeFloat(avatarSize, avatarSize)
            civ_check_unpass.setSizeFloat(avatarSize, avatarSize)
        }
        svga_medal.setSizeFloat(medalSize, medalSize)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Paired with stopAnimation on detach, so a frame that is reattached resumes playing.
        findViewById<SVGAImageView?>(R.id.svga_frame)?.startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        findViewById<SVGAImageView?>(R.id.svga_frame)?.stopAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs on every measure pass while avatarSize stays 0. For example, a 200 px root
        // gives an avatar and overlay of about 140.6 px.
        if (avatarSize == 0f && rl_root.measuredWidth > 0) {
            //如果没有传入 头像、SVGA框及背景图大小 则以 layout 大小为准
            civ_avatar.setSizeFloat(
                width = rl_root.measuredWidth * 0.7029703f,
                height = rl_root.measuredHeight * 0.7029703f
            )
            civ_check_unpass.setSizeFloat(
                width = rl_root.measuredWidth * 0.7029703f,
                height = rl_root.measuredHeight * 0.7029703f
            )
        }
    }

    /**
     * 不设置头像，只展示头像框
     * @param resId Int 图片ID
     */
    fun showAvatarFrameOnly(resId: Int) {
        civ_avatar.visibility = View.GONE
        iv_frame.visibility = View.VISIBLE
        iv_frame.setImageResource(resId)
    }

    fun updateAvatarAndFrameUrl(
        avatarUrl: String?,
        avatarFrame: String?,
        size: AvatarSize = AvatarSize.MEDIUM
    ) {
        // The size argument is only received here; both loads use the view's own sizes.
        Logger2.info(TAG, "avatarFrame = " + avatarFrame + ", ")

        updateAvatarUrl(avatarUrl)
        updateAvatarFrameUrl(avatarFrame)
    }

    fun updateAvatarAndMedalUrl(
        avatarUrl: String?,
        medalUrl: String?
    ) {

        updateAvatarUrl(avatarUrl)
        updateAvatarMedalUrl(medalUrl)
    }

    /**
     * @param avatarFrame  头像框
     * @param loops  SVGA 播放次数，0 为无限循环，默认为 0
     */
    fun updateAvatarFrameUrl(
        avatarFrame: String?,
        loops: Int? = 0
    ) {
        // An empty frame hides both frame views, restores the configured border and clears the
        // cache, so the next non-empty frame always loads.
        if (avatarFrame.isNullOrEmpty()) {
            svga_frame.visibility = View.GONE
            iv_frame.visibility = View.GONE
            civ_avatar.setBorderWidth(borderWidth)
            mAvatarFrame = ""
        } else {
            // Kotlin's nullable String equals is used, so a null cache compares without throwing.
            if (mAvatarFrame.equals(avatarFrame)) {
                return
            }
            mAvatarFrame = avatarFrame
            // The border is removed whenever a frame is drawn around the avatar.
            civ_avatar.setBorderWidth(0)
            // Any URL that contains "svga" anywhere takes the animated path; everything else loads
            // as a static image.
            if (mAvatarFrame!!.contains("svga")) {
                svga_frame.visibility = View.VISIBLE
                iv_frame.visibility = View.GONE
                // A malformed URL throws inside this block and is logged. mAvatarFrame is already
                // set at that point, so the same string sent again returns early.
                TryCatchUtils.tryCatch({
                    val parser =
                        SVGAParser(context)
                    val url = URL(mAvatarFrame)
                    val svga = findViewById<SVGAImageView>(R.id.svga_frame)
                    // Null loops fall back to 0, which the doc comment above calls infinite
                    // looping.
                    svga.loops = loops ?: 0
                    parser.decodeFromURL(url,
                        WeakParseListener(this)
                    )
                }, {
                    Logger2.errorFormatWithThrowable(
                        TAG,
                        "parse svga error",
                        it
                    )
                })
            } else {
                svga_frame.visibility = View.GONE
                iv_frame.visibility = View.VISIBLE
                // The root's measured width is 0 until the first layout pass.
                iv_frame.loadHeadImage(
                    mAvatarFrame,
                    rl_root.measuredWidth
                )
            }
        }
    }

    /**
     * Works like the frame path, but it leaves the avatar border alone.
     */
    fun updateAvatarMedalUrl(medalUrl: String?) {
        if (medalUrl.isNullOrEmpty()) {
            svga_medal.visibility = View.GONE
            mAvatarMedal = ""
        } else {
            if (mAvatarMedal.equals(medalUrl)) {
                return
            }
            mAvatarMedal = medalUrl
            svga_medal.visibility = View.VISIBLE
            if (mAvatarMedal!!.contains("svga")) {
                TryCatchUtils.tryCatch({
                    val parser =
                        SVGAParser(context)
                    val url = URL(mAvatarMedal)
                    // If svga_medal is a plain ImageView, the listener's safe cast yields null and
                    // the decoded animation is not shown.
                    parser.decodeFromURL(url,
                        WeakParseListener(this, R.id.svga_medal)
                    )
                }, {
                    Logger2.errorFormatWithThrowable(
                        TAG,
                        "parse svga error",
                        it
                    )
                })
            } else {
                svga_medal.loadHeadImage(mAvatarMedal)
            }
        }
    }

    /**
     * Clearing both cached strings makes the next URL update reload even if it repeats an earlier
     * URL.
     */
    fun updateAvatarResId(resId: Int) {
        svga_frame.visibility = View.GONE
        iv_frame.visibility = View.GONE
        civ_avatar.setBorderWidth(0)
        civ_avatar.loadResourceId(resId)
        mAvatarUrl = ""
        mAvatarFrame = ""
    }

    fun updateAvatarSize(width: Float, height: Float) {
        // Only the width sets avatarSize. For example, 100 x 80 stores 70.29703 and sizes the
        // views about 70.3 x 56.2. A non-zero avatarSize also turns off the onMeasure fallback.
        avatarSize = width * 0.7029703f
        civ_avatar.setSizeFloat(
            width = avatarSize,
            height = height * 0.7029703f
        )
        civ_check_unpass.setSizeFloat(
            width = avatarSize,
            height = height * 0.7029703f
        )
        requestLayout()
    }

    fun updateAvatarUrl(avatarUrl: String?) {
        // The comparison happens before the null is replaced. A null URL against a cached "" is
        // unequal, so it gets through, stores "" and calls the loader with null.
        if (mAvatarUrl.equals(avatarUrl)) {
            return
        }
        mAvatarUrl = avatarUrl ?: ""
        civ_avatar.visibility = View.VISIBLE
        civ_avatar.loadHeadImage(
            avatarUrl,
            avatarSize.toInt()
        )
    }

    /**
     * 更新头像、透明头像框
     * @param avatarUrl Url
     * @param frameDrawable LocalResource
     */
    fun updateAvatarUrlAndFrameDrawable(avatarUrl: String?, frameDrawable: Int) {
        updateAvatarUrl(avatarUrl)
        // A resource id of 0 means no local frame. INVISIBLE keeps the frame's space in the
        // layout, and iv_frame is left as it is.
        if (frameDrawable != 0) {
            svga_frame.visibility = View.GONE
            iv_frame.visibility = View.VISIBLE
            iv_frame.setImageResource(frameDrawable)
            civ_avatar.setBorderWidth(0)
        } else {
            svga_frame.visibility = View.INVISIBLE
            civ_avatar.setBorderWidth(borderWidth)
        }
    }

    @JvmOverloads
    fun updateHeaderCheckState(isPass: Boolean, isShowFrameColor: Boolean = false) {
        // The reviewing text and overlay take precedence and show whatever isPass is.
        if (isShowFrameColor) {
            civ_check_unpass.setText(R.string.framework_avatar_view_reviewing)
            civ_check_unpass.visibility = View.VISIBLE
        } else {
            //重置
            setCheckUnPassReplaceIcon()
            if (isPass) {
                civ_check_unpass.visibility = View.GONE
            } else {
                civ_check_unpass.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This returns the same view as medalView, but typed as ImageView through findViewById.
     */
    fun getMedalView(): ImageView {
        return findViewById(R.id.svga_medal)
    }

    fun setCheckUnPassReplaceIcon() {
        civ_check_unpass.setText(R.string.framework_avatar_view_change)
    }

    fun updateAvatarBorderColor(borderColor: Int) {
        // Sets the property directly, while init uses setBorderColor.
        civ_avatar.borderColor = borderColor
    }

    fun updateMedalResId(resId: Int) {
        svga_medal.setImageResource(resId)
    }

    fun updateMedalSize(width: Float, height: Float) {
        // Unlike updateAvatarSize, the given size is applied without scaling.
        svga_medal.setSizeFloat(width, height)
    }

    /** The medal shown over the avatar. */
    val medalView: View
        get() = svga_medal

}
