/*
 * Binds user cards and banner rows in a multi-type RecyclerView grid, choosing a layout for each
 * item type. The companion works out which item type a male, female, new-user or recommend-female
 * entry should use, from cached remote config, an A/B service and the app channel. The init block
 * maps each type to a layout, and bindItemByType sends every bound row to one binder. setSpanCount
 * should run before binding, because it sets the cover height that is also used as the image size.
 * setLikeUserIds drives the heart icons, and setBannerMap followed by resetBanners places banner
 * rows into the current data.
 */
package com.dorvarex.velsanor.home.page.home

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.TcDuiAiUseNewHomeStyle
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.page.filter.util.FilterDimenUtils
import com.dorvarex.velsanor.home.page.home.beans.BannerItem
import com.dorvarex.velsanor.home.page.home.beans.NearbyUserItem
import com.dorvarex.velsanor.home.page.home.beans.NewUserItem
import com.dorvarex.velsanor.home.page.home.beans.RecommendFemaleUserItem
import com.dorvarex.velsanor.home.page.home.beans.RecommendMaleUserItem
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * Adapter over a shared MultiItemEntity list, where each entry's itemType picks both its layout
 * and its binder; the cast in each binder assumes the item's class matches its type.
 */
class HomeUserAdapter(data: List<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private val placeholderDrawable: Drawable? = ResourceUtil.getDrawable(2131165900)

    /**
     * Cover height and requested image size, in pixels, for the older card layouts. It stays 0
     * until setSpanCount computes it.
     */
    private var itemCoverHeight: Int = 0

    /**
     * Banners keyed by a 1-based grid row, as read by resetBanners; null means resetBanners does
     * nothing.
     */
    private var bannerMap: Map<Int, BannerItem>? = null
    /**
     * Number of grid columns. It is used both for cover width and for banner insertion positions,
     * so it must match the layout manager's span count.
     */
    private var spanCount = 2
    /**
     * Uids the user has liked, checked by isLiked when heart icons are bound.
     */
    private var likeUserIds =  arrayListOf<Long>()

    /**
     * Style decisions shared by every adapter instance. The vals here are evaluated once, when the
     * companion is first used, and the caches below keep their values for the life of the process.
     */
    companion object StyleResolver {

        private val TAG = "HomeUserAdapter"

        // Read once from the A/B service; later changes on the service side are not seen by this
        // value.
        private val recommendCallShowStyle = BooleanUtils.isTrue(Axis.getService(IABTestService::class.java)?.recommendUserCallShowStyle())

        // Uses the A/B service's card style when the service exists and returns a value; otherwise
        // it falls back to the channel-based default.
        private val mainTcDuiAiStyle = Axis.getService(IABTestService::class.java)?.getMainTCDuiAiStyle() ?: getDefaultCardStyle()

        /**
         * 男生推荐页面是否用新样式
         */
        fun loadMaleUseNewStyle(): Boolean? {
            // Lazy load: remote config is read only on the first call. Any later call returns the
            // cached value without consulting config again.
            if (maleStyleCache == null) {
                try {
                    val value = AppConfigV2.getValue(
                        AppConfigKey.TCDUIAI_USE_NEW_HOME_STYLE,
                        TcDuiAiUseNewHomeStyle::class.java
                    )
                    // A config that is missing, or that has maleUse unset, falls back to the
                    // channel check, as does an exception while reading.
                    maleStyleCache = if (value != null && value.maleUse != null) {
                        value.maleUse
                    } else {
                        isTcDuiAiChannel()
                    }
                } catch (e: Exception) {
                    maleStyleCache = isTcDuiAiChannel()
                }
                Logger2.i(TAG, "tcDuiAiMaleUseNewHomeStyle:${maleStyleCache}")
            }
            return maleStyleCache
        }

        /**
         * 女生推荐页是否用新样式
         */
        fun loadFemaleUseNewStyle(): Boolean? {
            // Same lazy scheme as the male flag, but it reads femaleUse and keeps its own cache,
            // so the two flags can differ.
            if (femaleStyleCache == null) {
                try {
                    val value = AppConfigV2.getValue(
                        AppConfigKey.TCDUIAI_USE_NEW_HOME_STYLE,
                        TcDuiAiUseNewHomeStyle::class.java
                    )
                    femaleStyleCache = if (value != null && value.femaleUse != null) {
                        value.femaleUse
                    } else {
                        isTcDuiAiChannel()
                    }
                } catch (e: Exception) {
                    femaleStyleCache = isTcDuiAiChannel()
                }
                Logger2.i(TAG, "tcDuiAiFemaleUseNewHomeStyle:${femaleStyleCache}")
            }
            return femaleStyleCache
        }

        //是否推荐连续视频的样式
        fun isRecommendCallShow(): Boolean {
            return recommendCallShowStyle
        }

        fun getMainTcDuiAiStyle(): Int {
            return mainTcDuiAiStyle
        }

        private fun isTcDuiAiChannel(): Boolean {
            // Only one exact channel string turns this on; every other channel, including an
            // unexpected value, gives false.
            return when (ActivityHolder.getChannel()) {
                "tcduiai" -> true
                else -> false
            }
        }

        // 未配置时按渠道决定卡片样式
        private fun getDefaultCardStyle(): Int {
            // Returns style 1 for one exact channel string and 2 for every other channel.
            return when (ActivityHolder.getChannel()) {
                "honeylove" -> 1
                else -> 2
            }
        }

        // With the new style on, style 1 maps to type 9 (card without album) and any other style
        // maps to type 10 (card with album); otherwise the type is 2 or 3 depending on the
        // call-show flag. Example: new style on and style 2 gives 10.
        fun getMaleItemType(): Int {
            return if (loadMaleUseNewStyle() == true) {
                if (getMainTcDuiAiStyle() == 1) {
                    9
                } else {
                    10
                }
            } else {
                if (isRecommendCallShow()) 2 else 3
            }
        }

        // Driven by the female config flag. The new-style card types are 11 and 12, which
        // bindItemByType binds with isMale false, so the heart is hidden on the album card.
        fun getFemaleItemType(): Int {
            return if (loadFemaleUseNewStyle() == true) {
                if (getMainTcDuiAiStyle() == 1) {
                    11
                } else {
                    12
                }
            } else {
                1
            }
        }

        // Uses the male flag, not the female one, so new-user entries switch to cards 9 and 10
        // together with male recommendations; otherwise they get type 6, the heart variant.
        fun getNewUserItemType(): Int {
            return if (loadMaleUseNewStyle() == true) {
                if (getMainTcDuiAiStyle() == 1) {
                    9
                } else {
                    10
                }
            } else {
                6
            }
        }

        // Also keyed on the male flag; without the new style it gives type 8, which shares the
        // liked-heart layout and binder with type 3.
        fun getRecommendFemaleItemType(): Int {
            return if (loadMaleUseNewStyle() == true) {
                if (getMainTcDuiAiStyle() == 1) {
                    9
                } else {
                    10
                }
            } else {
                8
            }
        }

        // Null means not loaded yet. The load functions treat null as the signal to read config,
        // so resetting a cache to null would force a reload.
        private var maleStyleCache: Boolean? = null
        private var femaleStyleCache: Boolean? = null
    }

    /**
     * Types 8 and 3, 7 and 2, 9 and 11, and 10 and 12 share a layout in pairs; within each pair
     * only the binder, or the isMale flag passed to it, differs.
     */
    init {
        addItemType(1, 2131427577) // 推荐男用户
        addItemType(11, 2131427573) // 用户卡片（无相册）
        addItemType(12, 2131427574) // 用户卡片（带相册）
        addItemType(3, 2131427575) // 推荐女用户（点赞）
        addItemType(8, 2131427575)
        addItemType(6, 2131427565) // 新用户（点赞）
        addItemType(2, 2131427576) // 推荐女用户
        addItemType(7, 2131427576)
        addItemType(5, 2131427566) // 新用户
        addItemType(9, 2131427573) // 用户卡片（无相册）
        addItemType(10, 2131427574) // 用户卡片（带相册）
        addItemType(13, 2131427572) // Banner
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        bindItemByType(helper, item)
    }

    /**
     * 绑定likeUserIds
     * @param likeUserItem 保存被点赞的用户Id，设置后刷新列表中的心形点赞状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLikeUserIds(likeUserItem: ArrayList<Long>) {
        likeUserIds = likeUserItem
        notifyDataSetChanged()
    }

    /**
     * A null item or an unregistered type falls through with nothing bound, so the recycled views
     * keep whatever they showed before.
     */
    protected fun bindItemByType(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (item?.itemType) {
            1 -> {
                bindRecommendMaleUser(item as RecommendMaleUserItem, holder)
            }
            2 -> {
                bindRecommendFemaleUser(item as RecommendFemaleUserItem, holder)
            }
            7 -> {
                bindRecommendFemaleUser(item as RecommendFemaleUserItem, holder)
            }
            5 -> {
                bindNewUser(holder, item as NewUserItem)
            }
            3 -> {
                bindRecommendFemaleUserWithHeart(item as RecommendFemaleUserItem, holder)
            }
            8 -> {
                bindRecommendFemaleUserWithHeart(item as RecommendFemaleUserItem, holder)
            }
            6 -> {
                bindNewUserWithHeart(holder, item as NewUserItem)
            }
            // Types 9 and 10 are bound with isMale true and types 11 and 12 with false; only the
            // album card reads this flag, to show or hide the heart.
            9 -> { // 用户卡片（无相册）
                bindUserCard(holder, item, true)
            }
            10 -> { // 用户卡片（带相册）
                bindUserCardWithAlbum(holder, item, true)
            }

            11 -> { // 用户卡片（无相册）
                bindUserCard(holder, item, false)
            }
            12 -> { // 用户卡片（带相册）
                bindUserCardWithAlbum(holder, item, false)
            }
            13 -> { // Banner
                bindBanner(holder, item)
            }

        }
    }


    /**
     * Binds only when the item really is a BannerItem; with null banners the view is left as it
     * was.
     */
    private fun bindBanner(holder: BaseViewHolder, item: MultiItemEntity?) {
        Logger2.i(TAG, "setBannerList ${item}")
        if (item is BannerItem) {
            val homeBannerView = holder.getView<HomeBannerView>(R.id.home_banner)
            homeBannerView.setBannerMarginHor(DensityUtils.dp(2))
            item.banners?.let { homeBannerView.initBanner(it, 2) }
        }
    }

    /**
     * The cover height is applied before any null checks, so a recycled cover is resized even when
     * the item has no user.
     */
    private fun bindRecommendMaleUser(item: RecommendMaleUserItem?, holder: BaseViewHolder) {
        val cover: ImageView = holder.getView<ImageView>(R.id.recommend_list_male_item_cover) as ImageView
        cover.layoutParams.height = itemCoverHeight
        // This only logs when the user chain is null; the real binding happens in the nested lets
        // below, which skip everything when any link is null.
        val userInfo = item?.recommendUserInfo?.userInfo ?: kotlin.run {
            Logger2.i(TAG, "item ${item} is null")
        }
        item?.let {
            item.recommendUserInfo?.let { userWithExtra ->
                userWithExtra.userInfo?.let { user ->
                    GlideUtils.loadResized(
                        cover, ImageUrlUtils.getUrl(
                            user.avatarUrl,
                            itemCoverHeight,
                            itemCoverHeight,
                        ),
                        itemCoverHeight,
                        itemCoverHeight
                    )
                    //名称
                    holder.setText(R.id.recommend_list_male_item_name, user.remarkName)
                    //信息（年龄，城市）
                    holder.setText(R.id.recommend_list_male_item_info, buildAgeCityText(user))
                    ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                        .also { view ->
                            setOnlineStatus(user, view)
                        }
                    // 真人热聊
                    holder.setVisible(R.id.iv_user_tag, false)
                    // 新用户邮票
                    val createTime = user.createTime
                    // Shows the new-user stamp when the account is younger than the configured
                    // NEW_USER_AVAILABLE_TIME multiplied by 1000. If createTime is in
                    // milliseconds, a config value of 86400 gives a one-day window.
                    if ((System.currentTimeMillis() - createTime) < (AppConfigV2.getInt(
                            AppConfigKey.NEW_USER_AVAILABLE_TIME) * 1000)
                    ) {
                        holder.getView<ImageView>(R.id.iv_new_user_stamp)?.visibility =
                            View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.iv_new_user_stamp)?.visibility = View.GONE
                    }
                    // Each branch sets the tag's visibility explicitly so a recycled holder never
                    // keeps the previous user's badge. NORMAL and SENIOR each get their own
                    // drawable, and any other level, including null info, hides the tag.
                    when (user.vipLevelInfo?.vipLevel) {
                        UserVipLevel.NORMAL.level -> { // 普通
                            holder.setVisible(R.id.recommend_vip_tag, true)
                            holder.setImageResource(
                                R.id.recommend_vip_tag,
                                2131166412
                            )
                        }

                        UserVipLevel.SENIOR.level -> { // 高级
                            holder.setVisible(R.id.recommend_vip_tag, true)
                            holder.setImageResource(
                                R.id.recommend_vip_tag,
                                2131166409
                            )
                        }

                        else -> { // 非会员
                            holder.setVisible(R.id.recommend_vip_tag, false)
                        }
                    }
                }
            }
        }
    }

    @DebugLog
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        itemCoverHeight = computeItemCoverHeight()
    }

    @DebugLog
    private fun computeItemCoverHeight() =
        (DensityUtils.screenWidth() - FilterDimenUtils.dp2px(ResourceUtil.getContext(), 12f) - FilterDimenUtils.dp2px(
            ResourceUtil.getContext(), 18f)) / spanCount

    /**
     * A null city gives an empty location, leaving a trailing space after the age.
     */
    private fun buildAgeCityText(item: VelsanorUser.UserInfo): String {
        val location = item.city ?: ""
        return "${item.age}岁 $location"
    }

    /**
     * Unlike the heart variant, this one registers the video-call button for clicks and has no
     * like state.
     */
    private fun bindRecommendFemaleUser(
        item: RecommendFemaleUserItem?,
        holder: BaseViewHolder
    ) {
        val cover = holder.getView<ImageView>(R.id.recommend_list_female_item_cover) as ImageView
        cover.layoutParams.height = itemCoverHeight
        item?.recommendUserInfo?.userInfo?.let { userInfo ->
            GlideUtils.loadResized(
                cover, ImageUrlUtils.getUrl(
                    userInfo.avatarUrl,
                    itemCoverHeight,
                    itemCoverHeight
                ),
                itemCoverHeight,
                itemCoverHeight
            )
            holder.setText(R.id.recommend_list_female_name, userInfo.remarkName)
            holder.setText(R.id.recommend_list_female_age, "${userInfo.age}岁")
            holder.setText(R.id.recommend_list_female_item_intro, buildIntroText(userInfo))
            // This adds the view id to the holder's child-click set, so the adapter's item-child
            // click listener receives taps on the call button.
            holder.addOnClickListener(R.id.iv_video_call)
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(userInfo, view)
                }
            // 真人热聊
            holder.setVisible(R.id.iv_user_tag, false)
            if (userInfo.vipLevelInfo?.vipLevel == UserVipLevel.NORMAL.level) {
                holder.setVisible(R.id.recommend_vip_tag, true)
                holder.setImageResource(
                    R.id.recommend_vip_tag,
                    2131166414
                )
            } else if (userInfo.vipLevelInfo?.vipLevel == UserVipLevel.SENIOR.level) {
                holder.setVisible(R.id.recommend_vip_tag, true)
                holder.setImageResource(
                    R.id.recommend_vip_tag,
                    2131166411
                )
            } else {
                holder.setVisible(R.id.recommend_vip_tag, false)
            }
        }
    }

    /**
     * Same layout as bindRecommendFemaleUser, but it adds the like heart and uses a when for the
     * VIP tag; the drawables chosen per level are the same as in that function.
     */
    private fun bindRecommendFemaleUserWithHeart(
        item: RecommendFemaleUserItem?,
        holder: BaseViewHolder
    ) {
        val cover = holder.getView<ImageView>(R.id.recommend_list_female_item_cover) as ImageView
        cover.layoutParams.height = itemCoverHeight
        item?.recommendUserInfo?.userInfo?.let { userInfo ->
            GlideUtils.loadResized(
                cover, ImageUrlUtils.getUrl(
                    userInfo.avatarUrl,
                    itemCoverHeight,
                    itemCoverHeight
                ),
                itemCoverHeight,
                itemCoverHeight
            )
            holder.setText(R.id.recommend_list_female_name, userInfo.remarkName)
            holder.setText(R.id.recommend_list_female_age, "${userInfo.age}岁")
            holder.setText(R.id.recommend_list_female_item_intro, buildIntroText(userInfo))
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(userInfo, view)
                }
            // 真人热聊
            holder.setVisible(R.id.iv_user_tag, false)

            // 点赞
            holder.getView<ImageView>(R.id.iv_heart_beat)?.apply {
                // The icon and the tag are both derived from isLiked. The tag is true only for
                // liked users and is cleared otherwise, so a recycled view does not carry the
                // previous user's state.
                setImageResource(if (isLiked(userInfo.uid)) 2131165849 else 2131165850)
                tag = if (isLiked(userInfo.uid)) true else null
                holder.addOnClickListener(R.id.iv_heart_beat)
                // The event is sent on every bind, so it fires again whenever the row is rebound,
                // including after the full refresh in setLikeUserIds.
                Axis.getService(IWellato::class.java)?.apply { this.sendEvent("51003","0006") }
            }

            when (userInfo.vipLevelInfo?.vipLevel) {
                UserVipLevel.NORMAL.level -> {
                    holder.setVisible(R.id.recommend_vip_tag, true)
                    holder.setImageResource(
                        R.id.recommend_vip_tag,
                        2131166414
                    )
                }
                UserVipLevel.SENIOR.level -> {
                    holder.setVisible(R.id.recommend_vip_tag, true)
                    holder.setImageResource(
                        R.id.recommend_vip_tag,
                        2131166411
                    )
                }
                else -> {
                    holder.setVisible(R.id.recommend_vip_tag, false)
                }
            }
        }
    }

    private fun isLiked(uid: Long): Boolean {
        // Linear scan of the liked-id list, done for each heart each time it is bound.
        return likeUserIds.contains(uid)
    }

    /**
     * Uses nickName rather than remarkName, and always hides the new-user tag view even though the
     * tag url is read and logged.
     */
    private fun bindNewUser(holder: BaseViewHolder, item: NewUserItem?) {
        val cover = holder.getView<ImageView>(R.id.new_user_item_cover) as ImageView
        cover.layoutParams.height = itemCoverHeight
        item?.userInfo?.let { userInfo ->
            GlideUtils.loadResized(
                cover, ImageUrlUtils.getUrl(
                    userInfo.avatarUrl,
                    itemCoverHeight,
                    itemCoverHeight
                ),
                itemCoverHeight,
                itemCoverHeight
            )
            holder.setText(R.id.new_user_item_name, userInfo.nickName)
            holder.setText(R.id.new_user_item_info, "${userInfo.age}岁")
            holder.setText(R.id.recommend_list_female_item_intro, buildIntroText(userInfo))

            val tagUrl = userInfo.tag?.iconUrl ?: ""
            Logger2.i(TAG, "setupNewUserItem tagUrl = $tagUrl")
            holder.setVisible(R.id.iv_new_user, false)
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(userInfo, view)
                }
        }
    }

    /**
     * The same binding as bindNewUser, plus the heart handling shared with the other like-capable
     * binders.
     */
    private fun bindNewUserWithHeart(holder: BaseViewHolder, item: NewUserItem?) {
        val cover = holder.getView<ImageView>(R.id.new_user_item_cover) as ImageView
        cover.layoutParams.height = itemCoverHeight
        item?.userInfo?.let { userInfo ->
            GlideUtils.loadResized(
                cover, ImageUrlUtils.getUrl(
                    userInfo.avatarUrl,
                    itemCoverHeight,
                    itemCoverHeight
                ),
                itemCoverHeight,
                itemCoverHeight
            )
            holder.setText(R.id.new_user_item_name, userInfo.nickName)
            holder.setText(R.id.new_user_item_info, "${userInfo.age}岁")
            holder.setText(R.id.recommend_list_female_item_intro, buildIntroText(userInfo))

            val tagUrl = userInfo.tag?.iconUrl ?: ""
            Logger2.i(TAG, "setupNewUserItem tagUrl = $tagUrl")
            holder.setVisible(R.id.iv_new_user, false)
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(userInfo, view)
                }
            // 点赞
            holder.getView<ImageView>(R.id.iv_heart_beat)?.apply {
                setImageResource(if (isLiked(userInfo.uid)) 2131165849 else 2131165850)
                tag = if (isLiked(userInfo.uid)) true else null
                holder.addOnClickListener(R.id.iv_heart_beat)
                Axis.getService(IWellato::class.java)?.apply { this.sendEvent("51003","0006") }
            }
        }
    }

    /**
     * Status 0 or 2 counts as online and 1 as live; both show the same indicator, and any other
     * status hides it. A null view is ignored.
     */
    private fun setOnlineStatus(
        item: VelsanorUser.UserInfo,
        view: ImageView?,
    ) {
        val isOnLine = item.userStatus == 0 || item.userStatus == 2
        val isLiving = item.userStatus == 1
        view?.visibility = View.GONE
        if (isOnLine) {
            view?.visibility = View.VISIBLE
        } else if (isLiving) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * A non-empty aboutMe is returned on its own. Otherwise the parts present are joined with "、"
     * in a fixed order: marital status, interests, religion, occupation. A null user gives an
     * empty string.
     */
    private fun buildIntroText(item: VelsanorUser.UserInfo?): String {
        val introTextStr = StringBuffer()
        item?.let {
            if (!TextUtils.isEmpty(item.aboutMe)) {
                introTextStr.append(item.aboutMe)
                return@let
            }
            var hasValue = false
            // A marital status of 0 is treated as unset and skipped.
            if (item.maritalStatus != 0) {
                introTextStr.append(
                    UserInfoTextUtil.getMaritalStatusText(
                        item.maritalStatus
                    )
                )
                hasValue = true
            }

            item.interests?.let {
                if (it.isNotEmpty()) {
                    if (hasValue) {
                        introTextStr.append("、")
                    }
                    // Interests start with a fixed resource prefix, followed by at most the first
                    // two descriptions with a separator only between them. Example: interests [a,
                    // b, c] give prefix + a + sep + b; a single interest gives no separator.
                    introTextStr.append(ResourceUtil.getString(2131689878))
                    val seperator = ResourceUtil.getString(2131689877)
                    for (i in 0 until Math.min(item.interests.size, 2)) {
                        introTextStr.append(item.interests[i].interestDesc)
                        if (i < Math.min(item.interests.size, 2) - 1) {
                            introTextStr.append(seperator)
                        }
                    }
                    hasValue = true
                }
            }

            if (!TextUtils.isEmpty(item.religion)) {
                if (hasValue) {
                    introTextStr.append("、")
                }
                introTextStr.append(UserInfoTextUtil.getReligionText(item.religion))
                hasValue = true
            }

            // Occupation is the last part, so it does not set hasValue.
            item.occupation?.let {
                if (hasValue) {
                    introTextStr.append("、")
                }
                introTextStr.append(it.occupationDesc)
            }
        }
        return introTextStr.toString()
    }

    /**
     * Pulls the user from any of the four supported item classes, so one card layout serves new,
     * recommended and nearby entries. Any other class leaves the card unbound.
     */
    private fun bindUserCard(holder: BaseViewHolder, item: MultiItemEntity?, isMale: Boolean) {
        val userInfo = when (item) {
            is NewUserItem -> {
                item.userInfo
            }
            is RecommendFemaleUserItem -> {
                item.recommendUserInfo.userInfo
            }
            is RecommendMaleUserItem -> {
                item.recommendUserInfo.userInfo
            }
            is NearbyUserItem -> {
                item.recommendUserInfo.userInfo
            }
            else -> {
                null
            }
        }
        userInfo?.let { user ->
            //头像
            GlideUtils.load(
                holder.getView<ImageView>(R.id.cv_avatar), user.avatarUrl,
            )
            //名称
            holder.setText(R.id.tv_name, user.nickName)
            //信息（年龄，身高，职业）
            val info: StringBuilder = StringBuilder()
            // Builds an info line such as "25岁 | 170cm | desc", dropping the height when it is 0
            // or less and the occupation when it is null.
            info.append("${user.age}岁")
            if (user.height > 0) {
                info.append(" | ${user.height}cm")
            }
            if (user.occupation != null) {
                info.append(" | ${user.occupation.occupationDesc}")
            }
            holder.setText(R.id.tv_info, info.toString())
            //签名
            val dec = if (user.aboutMe == "") {
                "Hi,很高兴认识你~"
            } else {
                user.aboutMe
            }
            holder.setText(R.id.tv_decs, dec)
            //打招呼按钮
            holder.addOnClickListener(R.id.tv_chat)
            //是否在线
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(user, view)
                }
            // After visibility is decided, the indicator's image is replaced with one fixed
            // drawable, so online and live look the same on these cards.
            holder.getView<ImageView>(R.id.iv_online_status)
                .apply {
                    this.setImageResource(2131166220)
                }
        }

    }

    /**
     * Album variant of bindUserCard. It adds the heart, up to three photo-wall thumbnails, and VIP
     * and real-face badges, and it shows the signature only when the first photo is missing.
     */
    private fun bindUserCardWithAlbum(holder: BaseViewHolder, item: MultiItemEntity?, isMale: Boolean) {
        val userInfo = when (item) {
            is NewUserItem -> {
                item.userInfo
            }
            is RecommendFemaleUserItem -> {
                item.recommendUserInfo.userInfo
            }
            is RecommendMaleUserItem -> {
                item.recommendUserInfo.userInfo
            }
            is NearbyUserItem -> {
                item.recommendUserInfo.userInfo
            }
            else -> {
                null
            }
        }
        userInfo?.let { user ->
            //头像
            GlideUtils.load(
                holder.getView<ImageView>(R.id.cv_avatar), user.avatarUrl,
            )
            //名称
            holder.setText(R.id.tv_name, user.nickName)
            //信息（年龄，身高，职业）
            val info: StringBuilder = StringBuilder()
            info.append("${user.age}岁")
            if (user.height > 0) {
                info.append(" | ${user.height}cm")
            }
            if (user.occupation != null) {
                info.append(" | ${user.occupation.occupationDesc}")
            }
            holder.setText(R.id.tv_info, info.toString())
            //点赞按钮
            holder.getView<ImageView>(R.id.iv_heart_beat)?.apply {
                setImageResource(if (isLiked(user.uid)) 2131165849 else 2131165850)
                tag = if (isLiked(user.uid)) true else null
                holder.addOnClickListener(R.id.iv_heart_beat)
                Axis.getService(IWellato::class.java)?.apply { this.sendEvent("51003","0006") }
            }
            //相册，第一张图为空时显示签名
            val containsPhotoWall = run {
                //图片1
                var containsPhotoWall = if (user.photoWall.getOrNull(0)?.thumbnailUrl.isNullOrEmpty()) {
                    holder.setVisible(R.id.iv_album1, false)
                    true
                } else {
                    holder.setVisible(R.id.iv_album1, true)
                    GlideUtils.load(
                            holder.getView<ImageView>(R.id.iv_album1), user.photoWall.getOrNull(0)?.thumbnailUrl,
                    )
                    false
                }
                // 图片2
                if (user.photoWall.getOrNull(1)?.thumbnailUrl.isNullOrEmpty()) {
                    holder.setVisible(R.id.iv_album2, false)
                } else {
                    holder.setVisible(R.id.iv_album2, true)
                    GlideUtils.load(
                            holder.getView<ImageView>(R.id.iv_album2),
                            user.photoWall.getOrNull(1)?.thumbnailUrl,
                    )
                }
                // 图片3
                if (user.photoWall.getOrNull(2)?.thumbnailUrl.isNullOrEmpty()) {
                    holder.setVisible(R.id.iv_album3, false)
                } else {
                    holder.setVisible(R.id.iv_album3, true)
                    GlideUtils.load(
                            holder.getView<ImageView>(R.id.iv_album3),
                        user.photoWall.getOrNull(2)?.thumbnailUrl,
                    )
                }
                containsPhotoWall
            }
            // An empty aboutMe is replaced by a default greeting, and the text is cleared when
            // photos are shown so a recycled card does not keep the previous user's signature.
            if(containsPhotoWall) {
                //签名
                val dec = if (user.aboutMe == "") {
                    "Hi,很高兴认识你~"
                } else {
                    user.aboutMe
                }
                holder.setText(R.id.tv_decs, dec)
            } else {
                holder.setText(R.id.tv_decs, "")
            }
            // The heart is bound and registered for clicks above, but it is visible only for the
            // male item types 9 and 10.
            if(isMale) {
                holder.setVisible(R.id.iv_heart_beat, true)
            } else {
                holder.setVisible(R.id.iv_heart_beat, false)
            }
            //VIP标识
            holder.setVisible(R.id.iv_vip, user.vipLevelInfo != null)
            //真人标识
            holder.setVisible(R.id.iv_real_face, user.identificationStatus == 1)
            //是否在线
            ivOnlineStatus@ holder.getView<ImageView>(R.id.iv_online_status)
                .also { view ->
                    setOnlineStatus(user, view)
                }
            holder.getView<ImageView>(R.id.iv_online_status)
                .apply {
                    this.setImageResource(2131166220)
                }
        }
    }

    /**
     * Only stores the map; nothing changes on screen until resetBanners runs.
     */
    fun setBannerMap(bannerMap: Map<Int, BannerItem>?) {
        this.bannerMap = bannerMap
    }

    fun isDataEmpty(): Boolean {
        return (data?.isEmpty())!!
    }

    /**
     * Places banner rows into the current data. With isResetBanner true, existing banners are
     * removed first and every entry is re-evaluated. With false, existing banners are counted, and
     * that many map entries are skipped, in the map's iteration order, as already placed.
     */
    fun resetBanners(isResetBanner: Boolean) {
        bannerMap?.let { tBannerMap ->
            data?.let { tData ->
                val size = tData.size
                var alreadyInsertRow = 0
                // 倒序遍历，删除时不影响未遍历的下标
                for (index in size - 1 downTo 0) {
                    tData[index].let { item ->
                        if (item.itemType == 13) {
                            if (isResetBanner) {
                                remove(index)
                            } else {
                                alreadyInsertRow++
                            }
                        }
                    }
                }
                // The number of grid rows of non-banner items, worked out from the list's size
                // after any removals. Example: 10 users with spanCount 2 give 5.0.
                val currentRow = Math.ceil((tData.size - alreadyInsertRow).toDouble() / spanCount)
                Logger2.i(RecommendUserFragment.TAG, "isResetBanner $isResetBanner currentRow $currentRow alreadyInsertRow $alreadyInsertRow")
                var insertedRow = alreadyInsertRow
                for ((key, value) in tBannerMap) {
                    if (alreadyInsertRow != 0) {
                        alreadyInsertRow--
                        continue
                    }
                    // Map keys are 1-based rows, so key 3 targets row index 2.
                    val row = key - 1
                    // A banner is placed only if its row falls within the rows that exist now,
                    // counting banners already placed; entries beyond the end of the data are left
                    // for a later call.
                    if (insertedRow + currentRow > row) {
                        // Each banner already placed is one list item standing in for a row, so
                        // spanCount - 1 is subtracted per banner. Example: spanCount 2 with
                        // banners at keys 3 and 5 gives 2*2 - 0 = 4, then 4*2 - 1 = 7.
                        val insertLocation = row * spanCount - (spanCount - 1) * insertedRow
                        Logger2.i(RecommendUserFragment.TAG, "insertLocation $insertLocation")
                        if (insertLocation < 0) continue
                        // A position past the end of the list would be out of range for addData,
                        // so that entry is skipped.
                        if (tData.size < insertLocation) continue
                        addData(insertLocation, value)
                        // A banner at the top pushes the first row down, so those items are
                        // refreshed. If the list cannot scroll further up it is scrolled to 0, so
                        // the new banner comes into view.
                        if (insertLocation == 0) {
                            notifyItemRangeChanged(1, spanCount)
                            val canScrollVertically = recyclerView?.canScrollVertically(-1)
                            Logger2.i(RecommendUserFragment.TAG, "canScrollVertically $canScrollVertically")
                            if (canScrollVertically == false) {
                                recyclerView?.smoothScrollToPosition(0)
                            }
                        }
                        insertedRow++
                    }
                }
            }
        }
    }

}
