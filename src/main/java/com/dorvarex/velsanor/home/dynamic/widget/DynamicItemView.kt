/*
 * Binds one feed post (`DynamicShowInfo`) to an inflated card showing the author's avatar, name,
 * post time, gender/age badge, new-user and online tags, text, a photo grid, and like/comment
 * counters. `updateDynamicData` does a full bind: `setupUserInfo` runs first, then
 * `setDynamicContent` fills the text and grid and also calls the counter and gender helpers.
 * `updateDynamicPayload` redraws only the counters, for updates that change likes or comments but
 * nothing else. Every helper looks up child views by id on each call and keeps no per-post state.
 * Each helper resets or overwrites what it shows, so a reused card does not keep values from an
 * earlier post.
 */
package com.dorvarex.velsanor.home.dynamic.widget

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

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.HeightEqualWidthRoundCornerImageView
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.home.dynamic.detail.CommentModelFactory
import com.dorvarex.velsanor.home.dynamic.detail.DynamicDetailActivity
import com.dorvarex.velsanor.im.IIMChatService
import com.lorranex.renlera.R
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo

import org.json.JSONObject

import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

class DynamicItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gender badge drawables are loaded once in `init` and shared by every bind; the `!!` there
     * makes construction fail if a drawable cannot be resolved.
     */
    private val mUserMaleBg: Drawable
    private val mUserFemaleBg: Drawable
    private val mUserFemaleIcon: Drawable
    private val mUserMaleIcon: Drawable

    companion object {
        private const val TAG = "DynamicItemView"

        /**
         * 每行最多展示多少张图片
         */
        private const val MAX_COLUMN_COUNT = 3

        /// 新用户时间（毫秒）
        private val DEF_NEW_USER_TIME = AppConfigV2.getInt(AppConfigKey.NEW_USER_AVAILABLE_TIME) * 1000
    }

    init {
        // Inflates with this view as the parent, so later `findViewById` calls search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.dynamic_item_view, this)

        mUserMaleBg = ResourceUtil.getDrawable(R.drawable.dynamic_user_male_bg)!!
        mUserFemaleBg = ResourceUtil.getDrawable(R.drawable.dynamic_user_female_bg)!!

        mUserFemaleIcon = ResourceUtil.getDrawable(R.drawable.dynamic_user_gender_female)!!
        mUserMaleIcon = ResourceUtil.getDrawable(R.drawable.dynamic_user_gender_male)!!

    }

    /**
     * `setupUserInfo` runs before `setDynamicContent`; the two touch disjoint views, so the order
     * only affects logging.
     */
    fun updateDynamicData(detail: DynamicShowInfo) {
        setupUserInfo(detail)
        setDynamicContent(detail)
    }

    fun updateDynamicPayload(detail: DynamicShowInfo) {
        Logger2.info(TAG, "updateDynamicPayload()")
        setDynamicLikeAndCommentUI(detail)
    }

    /**
     * Each counter shows a formatted number when positive, or a grey placeholder string in the
     * default typeface when zero or below. Typeface and colour are set in both branches so a
     * reused card cannot keep the other state's styling.
     */
    private fun setDynamicLikeAndCommentUI(dynamicInfo: DynamicShowInfo) {
        // 喜欢与评论
        if (0 == dynamicInfo.likeFlag) {
            findViewById<TextView>(R.id.dynamic_preview_like)?.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.dynamic_page_like_icon), null, null, null)
        } else {
            findViewById<TextView>(R.id.dynamic_preview_like)?.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.dynamic_page_unlike_icon), null, null, null)
        }

        if (dynamicInfo.userInfo.uid == AuthApi.getUid()) {
            // `INVISIBLE` rather than `GONE` keeps the button's space, so the layout does not
            // shift on one's own posts.
            findViewById<ImageView>(R.id.dynamic_preview_strike_up).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.dynamic_preview_strike_up).visibility = View.VISIBLE
        }

        val commentNum = dynamicInfo.statisticsInfo.commentNum
        val likeNum = dynamicInfo.statisticsInfo.likeNum
        // Comment
        if (commentNum > 0) {
            //找到参数，TextView为你换颜色的view
            findViewById<TextView>(R.id.dynamic_preview_comment).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.dynamic_preview_comment).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.dynamic_preview_comment).text = CommentModelFactory.format(commentNum.toLong())
        } else {
            //找到参数，TextView为你换颜色的view
            findViewById<TextView>(R.id.dynamic_preview_comment).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TextView>(R.id.dynamic_preview_comment).typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.dynamic_preview_comment).text = ResourceUtil.getString(R.string.item_dynamic_comment_text)
        }
        // Like
        if (likeNum > 0) {
            //找到参数，TextView为你换颜色的view
            findViewById<TextView>(R.id.dynamic_preview_like).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.dynamic_preview_like).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")

            findViewById<TextView>(R.id.dynamic_preview_like).text = CommentModelFactory.format(likeNum.toLong())
        } else {
            //找到参数，TextView为你换颜色的view
            findViewById<TextView>(R.id.dynamic_preview_like).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TextView>(R.id.dynamic_preview_like).typeface = Typeface.DEFAULT
            findViewById<TextView>(R.id.dynamic_preview_like).text = ResourceUtil.getString(R.string.item_dynamic_like_text)
        }
    }

    private fun setDynamicContent(dynamicInfo: DynamicShowInfo) {
        val msg = dynamicInfo.dynamicInfo
        val content = msg.content
        findViewById<TextView>(R.id.dynamic_preview_content)?.text = dynamicInfo.dynamicInfo.content
        // The text is assigned before the visibility check; null or empty content hides the view
        // entirely.
        if (TextUtils.isEmpty(content)) {
            BooleanUtils.setGone(findViewById<TextView>(R.id.dynamic_preview_content))
        } else {
            BooleanUtils.setVisible(findViewById<TextView>(R.id.dynamic_preview_content))
        }

        val urls = msg.pic
        // A null or empty `pic` array becomes an empty list, which makes `setupUserPhotoWall` hide
        // the grid.
        if (urls?.isEmpty() != false) {
            setupUserPhotoWall(listOf())
        } else {
            setupUserPhotoWall(urls.toList())
        }

        setDynamicLikeAndCommentUI(dynamicInfo)

        setUserGenderAndBirthday(dynamicInfo)

    }

    private fun setUserGenderAndBirthday(dynamicInfo: DynamicShowInfo) {
        // 性别、年龄
        if (1 == dynamicInfo.userInfo.gender) {
            findViewById<TextView>(R.id.dynamic_user_gender).background = mUserMaleBg
            findViewById<TextView>(R.id.dynamic_user_gender)?.setCompoundDrawablesWithIntrinsicBounds(mUserMaleIcon, null, null, null)
        } else if (0 == dynamicInfo.userInfo.gender) {
            findViewById<TextView>(R.id.dynamic_user_gender).background = mUserFemaleBg
            findViewById<TextView>(R.id.dynamic_user_gender)?.setCompoundDrawablesWithIntrinsicBounds(mUserFemaleIcon, null, null, null)
        }

        findViewById<TextView>(R.id.dynamic_user_gender)?.text = ImageUrlUtils.getAge(dynamicInfo.userInfo.birthday).toString()
    }

    private fun setupUserInfo(dynamicInfo: DynamicShowInfo) {

        val userInfo = dynamicInfo.userInfo

        /* 用户头像 */
        GlideUtils.loadImage(findViewById<CircleImageView>(R.id.dynamic_user_avatar), userInfo.avatarUrl)

        /* 用户名称 */
        findViewById<TextView>(R.id.dynamic_user_name)?.text = userInfo.nickName

        /* 发表动态时间 */
        findViewById<TextView>(R.id.dynamic_post_time)?.text = TimeUtils.formatPostTime(dynamicInfo.dynamicInfo.ctime)

        // Resets the new-user tag and, on the next lines, the online label to off, so only data
        // from this post can turn them on.
        findViewById<UserTagsView>(R.id.dynamic_new_user)?.updateData(UserTagsView.TagUIModel(isNewUser = false), false)

        // 在线状态
        findViewById<TextView>(R.id.dynmiac_user_online)?.visibility = View.GONE
        Logger2.info(TAG, "extend = ${dynamicInfo.userInfo.extend}.")
        if (!TextUtils.isEmpty(dynamicInfo.userInfo.extend)) {
            // Not read afterwards.
            val isSelfUser = (dynamicInfo.userInfo.uid.compareTo(AuthApi.getUid()) == 0)

            /* 用户属性（新用户、在线状态） */
            if (MainActivity::class.java == context::class.java
                    || DynamicDetailActivity::class.java == context::class.java) {
                // `extend` must hold a JSON object; other text makes the `JSONObject` constructor
                // throw.
                val jsonObject = JSONObject(dynamicInfo.userInfo.extend)
                // A missing `createTime` defaults to 0, which the check below treats as "not new".
                // A missing `userStatus` is passed on as -1.
                val createTime = jsonObject.optLong("createTime", 0L)
                val userStatus = jsonObject.optInt("userStatus", -1) /** 用户的在线状态 */

                Logger2.info(TAG, "createTime = $createTime , userStatus = $userStatus")

                // 新用户
                if (createTime > 0L
                        && System.currentTimeMillis() - createTime < DEF_NEW_USER_TIME) {
                    findViewById<UserTagsView>(R.id.dynamic_new_user)?.updateData(UserTagsView.TagUIModel(isNewUser = true), false)
                }

                // 在线
                findViewById<TextView>(R.id.dynmiac_user_online)?.visibility =
                        if (Axis.getService(IIMChatService::class.java)
                                        ?.isUserOnline(
                                                userInfo.uid,
                                                userStatus)
                                        ?: false) View.VISIBLE else View.GONE
            } else {
                Logger2.info(TAG, "showing new user tag on wrong context ${context::class.java}, ignored.")
            }
        }
    }

    /**
     * Splits the URLs into rows of `MAX_COLUMN_COUNT`, then builds one horizontal `LinearLayout`
     * per row inside the wall. Each cell is an image view whose click opens the full-screen viewer
     * at that picture.
     */
    private fun setupUserPhotoWall(pic: List<String>) {

        val dynamicPreviewPhotoWall: LinearLayout = findViewById(R.id.dynamic_preview_photo_wall)

        if (pic.isEmpty()) {
            dynamicPreviewPhotoWall.visibility = View.GONE
            return
        }

        val picGroup = mutableListOf<MutableList<String>>()

        // 按行拆数据，跳过空地址
        var currentRow = mutableListOf<String>()
        // Empty URLs are dropped before grouping, so they never take a cell or shift later
        // pictures.
        pic.forEach { item ->
            if (TextUtils.isEmpty(item)) {
                return@forEach
            }
            currentRow.add(item)
            if (currentRow.size == MAX_COLUMN_COUNT) {
                picGroup.add(currentRow)
                currentRow = mutableListOf()
            }
        }
        if (currentRow.size > 0) {
            picGroup.add(currentRow)
        }

        // 不足3张时补空数据
        val lastRow = picGroup.lastOrNull()
        // Read before padding because the single-picture test below needs the real count; after
        // padding the last row always has three entries.
        val lastRowSize = lastRow?.size ?: 0
        // Pads the last row with empty strings so every row has three cells and equal weights give
        // equal widths. For example, four URLs become `[a,b,c]` and `[d,"",""]`.
        if (lastRow != null && lastRow.size < MAX_COLUMN_COUNT) {
            for (i in lastRow.size + 1..MAX_COLUMN_COUNT) {
                picGroup[picGroup.size - 1].add("")
            }
        }

        Logger2.info(TAG, "setupUserPhotoWall with ${pic.size} pictures, divide in ${picGroup.size} groups, last group size = ${lastRow?.size ?: 0}.")

        // 处理UI
        if (picGroup.size > 0) {
            dynamicPreviewPhotoWall.visibility = View.VISIBLE
            (dynamicPreviewPhotoWall as LinearLayout).removeAllViews()
        } else {
            dynamicPreviewPhotoWall.visibility = View.GONE
        }
        val radius = DensityUtils.dp2px(4)
        val itemSpace = DensityUtils.dp2px(4)
        val verticalSpace = DensityUtils.dp2px(4)

        picGroup.forEachIndexed { index, list ->
            val groupLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            list.forEachIndexed { subIdx, photo ->
                val layoutParams: LinearLayout.LayoutParams
                var isOnlyOneInView = false
                // 只有一张图片时以固定大小展示
                val itemView = if (picGroup.size == 1
                        && lastRowSize == 1) {
                    isOnlyOneInView = true
                    layoutParams = LinearLayout.LayoutParams(DensityUtils.dp2px(178), DensityUtils.dp2px(178))
                    RoundCornerImageView(context)
                } else {
                    layoutParams = LinearLayout.LayoutParams(0, 0)
                    layoutParams.weight = 1f
                    HeightEqualWidthRoundCornerImageView(context)
                }
                // Only cells after the first get a left gap, so the row's outer edges line up with
                // the wall.
                if (subIdx > 0) {
                    layoutParams.leftMargin = itemSpace
                }
                itemView.apply {
                    setRoundCornerRadius(radius)
                    setClickListener {
                        // Passes the flattened rows including padding; the viewer drops the empty
                        // entries and computes the position itself.
                        showBigPhotoView2(picGroup.flatten().toList(), index, subIdx)
                    }
                    this.layoutParams = layoutParams
                    groupLayout.addView(itemView)
                }
                if (!TextUtils.isEmpty(photo)) {
                    if (isOnlyOneInView) {
                        GlideUtils.loadImageWithSize(itemView, photo, DensityUtils.dp2px(178), DensityUtils.dp2px(178))
                    } else {
                        GlideUtils.loadImageWithSize(itemView, photo, layoutParams.width, layoutParams.height)
                    }
                } else {
                    // Padding cells stay `INVISIBLE` so they still occupy their share of the row
                    // width.
                    itemView.visibility = View.INVISIBLE
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Rows after the first get a top gap so rows are separated without extra space above
            // the first.
            if (index > 0) {
                layoutParams.topMargin = verticalSpace
            }
            (dynamicPreviewPhotoWall as LinearLayout).addView(groupLayout, layoutParams)
        }

    }

    /**
     * 显示大图
     */
    private fun showBigPhotoView2(list: List<String>, groupIndex: Int, inGroupIndex: Int) {
        // Padding exists only at the end of the last row, so this index equals the position among
        // the non-empty paths. For example, row 1, column 0 gives 1 × 3 + 0 = 3, the fourth
        // picture.
        val index = groupIndex * MAX_COLUMN_COUNT + inGroupIndex

        val paths = list.filter { it.isNotEmpty() }.toList()

        // The dialog is made non-cancelable, so the back button and an outside tap do not dismiss
        // it.
        ImageDetailDialog.newInstance(paths, index).setCancelable(false).show(context)
        Logger2.info(TAG, "showBigPhotoView(), paths size: ${paths.size}, index: $index")
    }

}
