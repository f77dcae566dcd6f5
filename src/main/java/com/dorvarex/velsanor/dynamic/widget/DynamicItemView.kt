/*
 * Renders one feed post as a card: the author row, the text, a grid of photos or one video cover,
 * and the like, comment and strike-up controls. updateDynamicData is the only entry point that
 * binds a post. It runs the setup steps, each of which finds child views by id in the inflated
 * layout and overwrites their state. Because a view can be bound again to a different post, most
 * steps set both the shown and the hidden state of each element. Data flows one way from
 * DynamicShowInfo into the views, except that fillPicInfos writes default picture entries back
 * into the post's DynamicInfo.
 */
package com.dorvarex.velsanor.dynamic.widget

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.dynamic.DynamicTabConfig
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.detail.CommentMapper
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity
import com.dorvarex.velsanor.dynamic.detail.bigview.DynamicBigViewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.HeightEqualWidthRoundCornerImageView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.IIMChatService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.VideoInfo
import dynamic.ImageLayoutHelper
import app.log3.Logger2
import org.json.JSONObject
import tv.athena.core.axis.Axis

/**
 * 无宽高信息时图片的默认宽高
 */
const val PREVIEW_PIC_DEFAULT_WIDTH = 240

/**
 * 单图与视频预览的目标尺寸（dp）
 */
const val PREVIEW_PIC_DEFAULT_HEIGHT = 260

class DynamicItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_COLUMN_COUNT = 3
        private const val TAG = "DynamicItemView"

        /**
         * Worked out once, when the companion is first used. When get2 returns null, a default
         * CurrentNewUserConfig is used instead. The product is compared with a difference of
         * System.currentTimeMillis values in setupUserInfo, so it works as milliseconds.
         */
        private val DEF_NEW_USER_TIME = (AppConfigV2.get2(AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java) ?: CurrentNewUserConfig()).availableTimeForTagShow * 1000
    }

    /**
     * These four drawables are loaded once per view in init and reused on every bind, so
     * setUserGenderAndBirthday allocates nothing.
     */
    private val mUserFemaleBg: Drawable
    private val mUserMaleBg: Drawable
    private val mUserFemaleIcon: Drawable
    private val mUserMaleIcon: Drawable

    init {
        // Inflates into this view as parent, so the findViewById calls below can reach every child
        // id straight from the item.
        LayoutInflater.from(context).inflate(R.layout.dynamic_layout_dynamic_flow_item_inner, this)
        // The !! throws NullPointerException during construction if AppContext returns no drawable
        // for the resource.
        mUserMaleBg = AppContext.getDrawable(R.drawable.dynamic_bg_dynamic_flow_item_male_user)!!
        mUserFemaleBg = AppContext.getDrawable(R.drawable.dynamic_bg_dynamic_flow_item_female_user)!!
        mUserFemaleIcon = AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_list_female)!!
        mUserMaleIcon = AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_list_male)!!
    }

    /**
     * Binds the body of the post. It shows the text view only when content is non-empty, then
     * hands off to the avatar, photo, video, click and like/comment steps.
     */
    private fun setDynamicContent(info: DynamicShowInfo) {
        val dynamicInfo = info.dynamicInfo
        val content = dynamicInfo.content
        findViewById<TextView>(R.id.dynamic_preview_content)?.text = info.dynamicInfo.content
        if (TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.dynamic_preview_content).setGone()
        } else {
            findViewById<TextView>(R.id.dynamic_preview_content).setVisible()
        }

        refreshAvatarCornerRadius()
        setupUserPhotoWall(info)
        setupUserVideo(dynamicInfo.videoInfo)
        // Only sets the click handler on the video card; the card stays hidden unless
        // setupUserVideo found a video URL.
        setUserVideoListen(info)
        setDynamicLikeAndCommentUI(info)
    }

    /**
     * Chooses the like icon by likeFlag, with 0 meaning not liked. Each icon is loaded from page
     * config with a bundled drawable passed as the second argument. The method then reorders the
     * like and comment controls by flavor and fills in the counts.
     */
    private fun setDynamicLikeAndCommentUI(info: DynamicShowInfo){
        // like icon
        if (info.likeFlag == 0) {
            findViewById<ImageView>(R.id.iv_dynamic_preview_like).loadImage(
                DataConfigManager.requirePageConfig().dynamic.dynamic_likeIconGrey,
                R.drawable.dynamic_ic_dynamic_unlike)
        } else {
            findViewById<ImageView>(R.id.iv_dynamic_preview_like).loadImage(
                DataConfigManager.requirePageConfig().dynamic.dynamic_likeIcon,
                R.drawable.dynamic_ic_dynamic_like)
        }

        // comment icon
        findViewById<ImageView>(R.id.iv_dynamic_preview_comment).loadImage(
            DataConfigManager.requirePageConfig().dynamic.dynamic_commentIcon,
            R.drawable.dynamic_ic_dynamic_comment)

        // Clones the current constraints of cl_root, connects only the listed sides and applies
        // the set back. Constraints already on other views are kept.
        val set = ConstraintSet()
        val contentView = findViewById<ConstraintLayout>(R.id.cl_root)
        set.clone(contentView)

        // For the "youai" flavor, like is pinned to the left edge and comment sits to its right.
        // All other flavors pin comment to the right edge and put like to its left. Both rows hang
        // below the video card.
        if (BasicConfig.flavor == "youai") {  // 点赞在评论的左侧
            set.connect(R.id.ll_dynamic_preview_like, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            set.connect(R.id.ll_dynamic_preview_like, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            set.connect(R.id.ll_dynamic_preview_comment, ConstraintSet.LEFT, R.id.ll_dynamic_preview_like, ConstraintSet.RIGHT)
            set.connect(R.id.ll_dynamic_preview_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)
        } else {
            set.connect(R.id.ll_dynamic_preview_comment, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            set.connect(R.id.ll_dynamic_preview_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            set.connect(R.id.ll_dynamic_preview_like, ConstraintSet.RIGHT, R.id.ll_dynamic_preview_comment, ConstraintSet.LEFT)
            set.connect(R.id.ll_dynamic_preview_like, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)
        }
        set.applyTo(contentView)

        // Strike up 热聊入口
        if (info.userInfo.uid == AccountManager.getCurrentUserId()) {
            findViewById<ImageView>(R.id.dynamic_preview_strike_up).visibility = View.INVISIBLE
        } else {
            val strikeUpId = R.id.dynamic_preview_strike_up
            findViewById<ImageView>(strikeUpId).visibility = View.VISIBLE
            // A second clone is taken after the first set was applied, so it already holds the
            // like and comment constraints set above.
            val set3 = ConstraintSet()
            set3.clone(contentView)
            // These three flavors place the button at the right edge, centred on the avatar. Other
            // flavors pin it to the bottom-left of cl_root.
            if (BasicConfig.flavor == "tcduiai" || BasicConfig.flavor == "aixiangyu"
                || BasicConfig.flavor == "youai") {
                set3.connect(strikeUpId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                set3.connect(strikeUpId, ConstraintSet.TOP, R.id.dynamic_user_avatar, ConstraintSet.TOP)
                set3.connect(strikeUpId, ConstraintSet.BOTTOM, R.id.dynamic_user_avatar, ConstraintSet.BOTTOM)
            } else {
                set3.connect(strikeUpId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                set3.connect(strikeUpId, ConstraintSet.BOTTOM, R.id.cl_root, ConstraintSet.BOTTOM)
            }
            set3.applyTo(contentView)
        }

        val statisticInfo = info.statisticsInfo
        val commentNum = statisticInfo.commentNum
        val likeNum = statisticInfo.likeNum

        // A count above zero is drawn dark in the DIN typeface through CommentMapper.formatCount.
        // Zero or below shows the grey "comment" label in the default typeface. Both branches set
        // colour, typeface and text, so a reused view keeps no styling from an earlier post.
        if (commentNum > 0) {
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).text = CommentMapper.formatCount(commentNum)
        } else {
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.tv_dynamic_preview_comment).text = AppContext.getString(R.string.comment)
        }

        // Same rule as for comments: a positive likeNum shows the formatted number, otherwise the
        // grey "like" label.
        if (likeNum > 0) {
            findViewById<TextView>(R.id.tv_dynamic_preview_like).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.tv_dynamic_preview_like).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_dynamic_preview_like).text = CommentMapper.formatCount(likeNum)
        } else {
            findViewById<TextView>(R.id.tv_dynamic_preview_like).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TextView>(R.id.tv_dynamic_preview_like).typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.tv_dynamic_preview_like).text = AppContext.getString(R.string.like)
        }
    }

    /**
     * The gender badge doubles as the age label. Gender 1 gets the male background and icon,
     * gender 0 the female ones. Any other value leaves whatever background and icon the view
     * already had.
     */
    private fun setUserGenderAndBirthday(info: DynamicShowInfo) {
        val sex = info.userInfo.gender
        if (sex == 1) {
            findViewById<TextView>(R.id.dynamic_user_gender).background = mUserMaleBg
            findViewById<TextView>(R.id.dynamic_user_gender).setCompoundDrawablesWithIntrinsicBounds(mUserMaleIcon, null, null, null)
        } else if (sex == 0) {
            findViewById<TextView>(R.id.dynamic_user_gender).background = mUserFemaleBg
            findViewById<TextView>(R.id.dynamic_user_gender).setCompoundDrawablesWithIntrinsicBounds(mUserFemaleIcon, null,
                null, null)
        }
        val birthday = info.userInfo.birthday
        // The age shown is yearsSince(birthday) cut down to Int. The text is set whatever the
        // gender value is.
        val age: Int = DateUtils.yearsSince(birthday).toInt()
        findViewById<TextView>(R.id.dynamic_user_gender).text = age.toString()
    }

    /**
     * officialFlag equal to 1 shows the official badge. A recommendPoolTopIndex above zero shows
     * the pinned badge; zero or negative hides it.
     */
    private fun setupItemStyle(info: DynamicInfo) {
        if (info.officialFlag == 1) {
            findViewById<TextView>(R.id.dynamic_item_official).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.dynamic_item_official).visibility = View.GONE
        }

        if (info.recommendPoolTopIndex <= 0) {
            findViewById<TextView>(R.id.dynamic_item_top).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.dynamic_item_top).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the avatar, name, relative post time and IP location. It first resets the new-user tag
     * to false and hides the online label, so a post whose extend is empty never shows stale
     * values from a reused view.
     */
    private fun setupUserInfo(info: DynamicShowInfo) {
        val userInfo = info.userInfo
        // avatar
        GlideUtilsKt.loadHeadImage(findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar), userInfo.avatarUrl, dp(50))
        findViewById<TextView>(R.id.dynamic_user_name)?.text = userInfo.nickName
        findViewById<TextView>(R.id.dynamic_post_time)?.text = TimeUtils.formatRelativeTime(info.dynamicInfo.ctime)
        // A null locationInfo or an empty ipZone both fall through to the "unknown IP" string.
        // Otherwise ipZone is formatted into the publish_at template.
        val ipZone = info.dynamicInfo.locationInfo?.ipZone ?: ""
        val locationText = if (TextUtils.isEmpty(ipZone)) {
            AppContext.getString(R.string.unknown_ip)
        } else {
            String.format(AppContext.getString(R.string.publish_at), ipZone)
        }
        findViewById<TextView>(R.id.dynamic_post_ip_location)?.text = locationText
        findViewById<UserTagsView>(R.id.dynamic_new_user)?.updateData(UserTagsView.TagUIModel(isNewUser = false), forceIdentify = false)
        findViewById<TextView>(R.id.dynmiac_user_online)?.visibility = View.GONE

        Logger2.info(TAG, "extend = ${info.userInfo.extend}.")
        if (!TextUtils.isEmpty(info.userInfo.extend)) {
            // The tag and online checks run only when the view's context class is exactly
            // DynamicDetailActivity; a subclass does not match. Any other context returns here
            // with the defaults set above.
            if (context::class.java != DynamicDetailActivity::class.java) {
                Logger2.info(TAG, "showing new user tag on wrong context ${context::class.java}, ignored.")
                return
            }
            
            // Builds a JSONObject from extend. The org.json constructor throws JSONException on
            // malformed text, and this method does not catch it.
            val obj = JSONObject(info.userInfo.extend)
            var createTime = obj.optLong("createTime", 0L)
            // Missing keys fall back to createTime 0 and userStatus -1. A status of 0 is also
            // turned into -1 before it is passed to isUserOnline.
            var userStatus = obj.optInt("userStatus", -1)
            if (userStatus == 0) userStatus = -1
            Logger2.info(TAG, "createTime = $createTime , userStatus = $userStatus")
            // The new-user tag needs a positive createTime younger than DEF_NEW_USER_TIME. For
            // example, with a window of 86,400,000 and a post created 3,600,000 ago, the tag
            // shows.
            if (createTime > 0L && System.currentTimeMillis() - createTime < DEF_NEW_USER_TIME) {
                findViewById<UserTagsView>(R.id.dynamic_new_user)?.updateData(UserTagsView.TagUIModel(isNewUser = true), forceIdentify = false)
            }

            // 设置在线状态，不在线则隐藏
            findViewById<TextView>(R.id.dynmiac_user_online).visibility =
                if (Axis.getService(IIMChatService::class.java)?.isUserOnline(userInfo.uid, userStatus) == true) {
                    // Visible only when the IM service exists and reports the user online. A
                    // missing service gives null, and that compares unequal to true, which hides
                    // the label.
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Lays out pictures as rows of three inside photo_wall. fillPicInfos runs first, so picInfos
     * is filled from the plain pic URLs when needed. An empty or null list hides the wall.
     */
    private fun setupUserPhotoWall(info: DynamicShowInfo) {
        val dynamicInfo = info.dynamicInfo
        fillPicInfos(dynamicInfo) // 回填PicInfos list

        val photoWall = findViewById<LinearLayout>(R.id.dynamic_preview_photo_wall)
        val picInfos = info.dynamicInfo.picInfos

        if (picInfos == null || picInfos.isEmpty()) {
            photoWall.visibility = View.GONE
            return
        }
        
        // 根据图片总数每行3张（满的话），计算行数
        val groupsInTotal: MutableList<MutableList<SpfAsyncdynamic.PicInfo>> = ArrayList()
        var perGroup = ArrayList<SpfAsyncdynamic.PicInfo>()
        val picInfoList = picInfos.asList()
        var lastGroupColumnCount = MAX_COLUMN_COUNT
        for ((index, picInfo) in picInfoList.withIndex()) {
            // Entries with an empty URL are dropped before grouping. Grid positions and the
            // padding below therefore count only pictures that have a URL.
            if (TextUtils.isEmpty(picInfo.picUrl)) continue  // 过滤掉图片为空的
            perGroup.add(picInfo)
            if (perGroup.size == MAX_COLUMN_COUNT) {
                groupsInTotal.add(perGroup)
                perGroup = ArrayList()
            }
        }
        // A partial trailing row is kept. For example, 4 usable pictures give rows of 3 and 1.
        if (perGroup.size > 0) groupsInTotal.add(perGroup)
        //  填充空白的布局，保证最后一排3列
        val lastGroup = groupsInTotal.lastOrNull() ?: ArrayList()
        // Pads the last row with empty PicInfo entries up to three. lastGroupColumnCount falls by
        // one per pad, so it ends equal to the real pictures in that row. With 4 pictures, two
        // pads are added and the count becomes 1.
        if (groupsInTotal.isNotEmpty() && lastGroup.size < MAX_COLUMN_COUNT) {
            var i = lastGroup.size + 1 // 最后一个group已经存在
            val lastGroupIndex = groupsInTotal.size - 1
            while (i < MAX_COLUMN_COUNT + 1) {
                groupsInTotal[lastGroupIndex].add(SpfAsyncdynamic.PicInfo())
                i ++
                lastGroupColumnCount --
            }
        }
        // lastGroup is the same list that was padded. After padding, the logged size is three
        // whenever any row exists.
        Logger2.info(TAG, "setupUserPhotoWall with ${picInfoList.size} pictures, divide in ${groupsInTotal.size} groups, last group size = ${lastGroup.size}.")
        if (groupsInTotal.size > 0) {
            photoWall.visibility = View.VISIBLE
            // Old rows are cleared before new ones are added, so a rebind does not stack grids.
            photoWall.removeAllViews()
        } else {
            photoWall.visibility = View.GONE
        }

        val cornerRadius = ScreenUtils2.dipToPx(4)
        val colSpacing = ScreenUtils2.dipToPx(4)
        val rowSpacing = ScreenUtils2.dipToPx(4)

        for ((groupIndex, group) in groupsInTotal.withIndex()) {
            // 创建子View的LinearLayout
            val horizontalLayout = LinearLayout(context)
            horizontalLayout.orientation = LinearLayout.HORIZONTAL
            for ((picIndex, imageUrl) in group.withIndex()) {
                val params: LinearLayout.LayoutParams
                val cornerImageView: RoundCornerImageView
                // A single row holding one real picture is the single-image case. It gets a
                // wrap-content view sized by ImageLayoutHelper against the 260 dp target and the
                // picture's own width and height.
                if (groupsInTotal.size == 1 && lastGroupColumnCount == 1) {
                    cornerImageView = RoundCornerImageView(context)
                    params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ImageLayoutHelper.adjustLayoutParams(params, ScreenUtils2.dipToPx(PREVIEW_PIC_DEFAULT_HEIGHT), imageUrl.width, imageUrl.height, false)
                } else {
                    cornerImageView = HeightEqualWidthRoundCornerImageView(context)
                    // Multi-picture cells have width 0 and weight 1, so the three cells in a row
                    // share its width equally. Padded cells take part, so a short last row keeps
                    // the same column width.
                    params = LinearLayout.LayoutParams(0, 0)
                    params.weight = 1f
                }

                if (picIndex > 0) params.leftMargin = colSpacing
                cornerImageView.setRoundCornerRadius(cornerRadius)
                cornerImageView.layoutParams = params
                cornerImageView.setNoDoubleClickListener {
                    (context as? Activity)?.let { activity ->
                        val position: Int = groupIndex * MAX_COLUMN_COUNT + picIndex
                        DynamicBigViewActivity.start(
                            activity, info, position
                        )
                    }
                }

                horizontalLayout.addView(cornerImageView)
                if (!TextUtils.isEmpty(imageUrl.picUrl)) {
                    GlideUtilsKt.loadImage(cornerImageView, imageUrl.picUrl, params.width, params.height)
                } else {
                    // Padding cells have no URL. They are made INVISIBLE rather than GONE, so they
                    // keep their weighted space.
                    cornerImageView.visibility = View.INVISIBLE
                }

                // 如果只有单张图片，布局以图片宽高比为动态尺寸，不再进行拼图
                if (groupsInTotal.size == 1 && lastGroupColumnCount == 1) break
            }

            // 创建子View所在行的LinearLayout
            val verticalParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Every row after the first gets a 4 dp gap above it.
            if (groupIndex > 0) verticalParams.topMargin = rowSpacing
            photoWall.addView(horizontalLayout, verticalParams)
        }
    }

    /**
     * Shows the video card only for a non-null VideoInfo with a non-empty URL. The card is sized
     * against the 260 dp target using the video's width and height.
     */
    private fun setupUserVideo(info: VideoInfo?) {
        if (info == null || info.videoUrl.isNullOrEmpty()) {
            findViewById<CardView>(R.id.dynamic_preview_video).visibility = View.GONE
        } else {
            findViewById<CardView>(R.id.dynamic_preview_video).visibility = View.VISIBLE
            ImageLayoutHelper.adjustViewSize(findViewById<CardView>(R.id.dynamic_preview_video),
                ScreenUtils2.dipToPxFloat(PREVIEW_PIC_DEFAULT_HEIGHT.toFloat()), info.width, info.height)
            // The layout params are read after adjustViewSize has run, so the cover is requested
            // at the card's adjusted size.
            val layoutParams = findViewById<CardView>(R.id.dynamic_preview_video).layoutParams
            GlideUtilsKt.loadImage(findViewById<ImageView>(R.id.iv_dynamic_preview_video),
                info.coverUrl,
                layoutParams.width,
                layoutParams.height)
            // duration is divided by 1000 using integer division, which drops the remainder. For
            // example, 65500 becomes 65 before it is formatted.
            findViewById<TextView>(R.id.tv_dynamic_preview_time).text = TimeUtils.formatDurationColon(info.duration / 1000)
        }
    }

    /**
     * Binds a whole post. The user row comes first, then the gender/age badge, then the body with
     * photos, video and counts, and last the badges from DynamicInfo.
     */
    fun updateDynamicData(detail: DynamicShowInfo) {
        setupUserInfo(detail)
        setUserGenderAndBirthday(detail)
        setDynamicContent(detail)
        setupItemStyle(detail.dynamicInfo)
    }

    /**
     * Avatar style 1 gives an 8 dp corner and style 2 a 27 dp corner. Any other style leaves the
     * current radius unchanged.
     */
    fun refreshAvatarCornerRadius() {
        when (DynamicTabConfig.getAvatarStyle()) {
            1 -> {
                val radius = ScreenUtils2.dipToPx(8)
                findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setRoundCornerRadius(radius)
            }
            2 -> {
                val cornerRadius = ScreenUtils2.dipToPx(27)
                findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setRoundCornerRadius(cornerRadius)
            }
        }
    }

    /**
     * Changes the given DynamicInfo in place. When picInfos is null or empty, it is rebuilt from
     * the plain pic URL strings, and each new entry has width and height both set to
     * PREVIEW_PIC_DEFAULT_WIDTH. Once filled, later calls keep the array.
     */
    fun fillPicInfos(info: DynamicInfo) {
        // 如果picInfos不存在则用pic填装图片信息，否则用图片信息
        if (info.picInfos.isNullOrEmpty()) {
            val picInfos = ArrayList<SpfAsyncdynamic.PicInfo>()
            info.pic.forEach {
                val picInfo = SpfAsyncdynamic.PicInfo()
                picInfo.picUrl = it
                picInfo.width = PREVIEW_PIC_DEFAULT_WIDTH
                picInfo.height = PREVIEW_PIC_DEFAULT_WIDTH
                picInfos.add(picInfo)
            }
            info.picInfos = picInfos.toTypedArray()
        }
        // 防止没有图片宽高信息的情况，设置默认值
        info.picInfos.forEach {
            if (it.width == 0) it.width = PREVIEW_PIC_DEFAULT_WIDTH
            if (it.height == 0) it.height = PREVIEW_PIC_DEFAULT_WIDTH
        }
    }

    /**
     * Tapping the video card opens the big-view screen with the post and no position argument.
     * Nothing happens when the context is not an Activity.
     */
    private fun setUserVideoListen(info: DynamicShowInfo) {
        findViewById<CardView>(R.id.dynamic_preview_video).setClickListener {
            (context as? Activity)?.let {
                DynamicBigViewActivity.start(it, info)
            }
        }
    }
}
