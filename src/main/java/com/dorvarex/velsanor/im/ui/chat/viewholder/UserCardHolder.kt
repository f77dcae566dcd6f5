/*
 * Renders a chat row that shows a user card. The card has VIP, new-user and partner tags, an age
 * and hometown line, up to three photo-wall thumbnails and a price line built from partner config.
 * When the user has no photos, it shows an SVGA button that starts a one-to-one video chat
 * instead. bindData reads the user attached to the message and sets up each child view in turn. It
 * records the widths chosen for the tag icons and the photo frame, and the nickname's maximum
 * width is computed from them, so those steps must run before the nickname step. Taps are routed
 * through companion helpers to services looked up with Axis.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.widget.RecyclerViewSvgaImageView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.opensource.svgaplayer.SVGADynamicEntity

/**
 * Holder registered under the USERCARD message type. Each bind rebuilds the whole row, because
 * recycled rows keep whatever state an earlier bind left behind.
 */
class UserCardHolder : SimpleItemHolder<MsgWithUser>() {

    companion object {
        /**
         * Public accessor for the private asset name; playGoVideoSvga uses it both to check the
         * cache and to load the animation.
         */
        val goVideoAssetName: String
            get() = VIDEO_ASSET_NAME

        private const val VIDEO_ASSET_NAME = "im_profile_card_go_video.svga"

        /**
         * Passes the partner's male charges URL to the URI service; if that service is not
         * registered, the safe call makes this a no-op.
         */
        private fun openMaleChargesUrl(partnerConfig: PartnerConfig, view: View) {
            Axis.getService(IUriService::class.java)?.handlerUri(partnerConfig.partnerChargesMaleUrl)
        }

        private fun openFemaleChargesUrl(partnerConfig: PartnerConfig, view: View) {
            Axis.getService(IUriService::class.java)?.handlerUri(partnerConfig.partnerChargesFemaleUrl)
        }

        /**
         * Reads the partner config at tap time rather than at bind time, then opens the directory
         * URL in a web view over the current top activity.
         */
        private fun openPartnerDirectory(view: View) {
            val partnerDirUrl = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.partnerDire
            Axis.getService(IWebViewService::class.java)?.openWebView(BasicConfig.getTopActivity(), partnerDirUrl)
        }

        /**
         * Always opens the profile of the card's user with source "3", whichever thumbnail was
         * tapped.
         */
        private fun openUserProfile(user: User, v: View, data: Any?) {
            Axis.getService(IUserService::class.java)?.toProfile(user.uid,from = "3")
        }
    }

    /**
     * The type id is the enum ordinal, so reordering MsgType entries changes which rows this
     * holder claims.
     */
    override fun getItemType(): Int {
        return MsgType.USERCARD.ordinal
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_row_user_card
    }

    override fun bindData(
        item: ItemHelper,
        data: MsgWithUser,
        extraData: List<Any>?
    ) {
        // When the message has no user, the whole bind is skipped and the row keeps the content of
        // its previous binding.
        data.user?.run {
            // Starts at 32dp and drops to 0 only when the VIP icon is hidden; the value is later
            // subtracted from the nickname's maximum width.
            var vipIconWidth = dpValue(32)
            item.itemView.findViewById<ImageView>(R.id.iv_vip)?.let {
                when (this.vipLevelInfo?.vipLevel) {
                    UserVipLevel.NORMAL.level -> {
                        it.setImageResource(R.drawable.icon_user_vip_w_25_h_14)
                        it.setVisibility(View.VISIBLE)
                    }

                    UserVipLevel.SENIOR.level -> {
                        it.setImageResource(R.drawable.icon_user_svip_w_25_h_14)
                        it.setVisibility(View.VISIBLE)
                    }

                    else -> {
                        it.setVisibility(View.GONE)
                        vipIconWidth = 0
                    }
                }
            }

            // A new adapter and layout manager are attached on every bind, so the thumbnails from
            // a previous binding are dropped.
            val photoAdapter = UserPhotoAdapter(item.itemView.findViewById<RecyclerView>(R.id.rv_photo).context)
            item.itemView.findViewById<RecyclerView>(R.id.rv_photo).let {
                it.layoutManager = LinearLayoutManagerWrapper(it.context, RecyclerView.HORIZONTAL, false)
                (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                it.setAdapter(photoAdapter)
            }

            // Each piece is appended with a trailing separator. For example, age 25 and city
            // Chengdu give "25岁 · 家乡 Chengdu · " before the last separator is trimmed.
            val infoBuilder = StringBuilder()
            val scheduleStr = " · "
            if (age > 0) {
                infoBuilder.append("$age" + "岁" + scheduleStr)
            }

            if (!city.isNullOrBlank()) {
                infoBuilder.append("家乡 $city$scheduleStr")
            }

            // The last separator is always the trailing one, so cutting there gives "25岁 · 家乡
            // Chengdu". With neither piece present the index is -1 and the empty builder is shown.
            val lastIndex = infoBuilder.lastIndexOf(scheduleStr)
            val info = if (lastIndex > -1) {
                infoBuilder.substring(0, lastIndex)
            } else infoBuilder

            item.setText(R.id.tv_info, info)

            var newUserIconWidth = 0
            val newUserConfig = AppConfigV2.get2(
                AppConfigKey.NEW_USER_AVAILABLE_TIME,
                CurrentNewUserConfig::class.java
            ) ?: CurrentNewUserConfig()
            // createTime is compared in milliseconds against a limit configured in seconds, and
            // only for gender 1. With a limit of 3600, a user created 30 minutes ago gives
            // 1,800,000 < 3,600,000, so the tag shows. If the config is missing,
            // CurrentNewUserConfig's defaults apply.
            if (System.currentTimeMillis() - createTime < newUserConfig.availableTimeForTagShow * 1000 && gender == 1
            ) {
                item.setVisible(R.id.iv_new_user)
                newUserIconWidth = dpValue(29)
            } else {
                item.setGone(R.id.iv_new_user)
            }

            var partnerIconWidth = 0
            // The partner icon is loaded on every bind, even when it will be hidden, with a
            // bundled drawable as the fallback.
            item.itemView.findViewById<ImageView>(R.id.iv_partner).loadImage(
                DataConfigManager.requirePageConfig().im.im_partnerUrl,
                R.drawable.im_ic_tag_partber)
            if (partner == 1) {
                partnerIconWidth = dpValue(29)
                item.itemView.findViewById<ImageView>(R.id.iv_partner).visible()
                item.itemView.findViewById<ImageView>(R.id.iv_partner).setOnClickListener {
                    openPartnerDirectory(it)
                }
            } else {
                item.itemView.findViewById<ImageView>(R.id.iv_partner).gone()
            }

            val photoWallSize = photoWall?.size ?: 0
            val fl_photo = item.itemView.findViewById<ConstraintLayout>(R.id.fl_photo)
            fl_photo.layoutParams = fl_photo.layoutParams.apply {
                // The frame width follows the photo count: 0 or 1 photo gives 93dp, 2 gives 104dp,
                // and 3 or more gives 156dp.
                width = when (photoWallSize) {
                    0, 1 -> dpValue(93)
                    2 -> dpValue(104)
                    else -> dpValue(156)
                }
            }

            item.itemView.findViewById<RecyclerView>(R.id.rv_photo).visibility =
                if (photoWall.isNullOrEmpty()) View.GONE else View.VISIBLE
            // At most three thumbnails are shown; with five photos, only the first three are
            // passed to the adapter.
            if (photoWallSize > 3) {
                photoAdapter.setItems(photoWall?.subList(0, 3))
            } else {
                photoAdapter.setItems(photoWall)
            }
            photoAdapter.setOnItemClickListener { view, data ->
                openUserProfile(this, view, data)
            }

            // Read back after the assignment above, so this is the width just chosen. It stays
            // 93dp even when the strip is hidden because there are no photos.
            val photoViewWidth = fl_photo.layoutParams.width

            // Elvis binds tighter than the comparison, so this tests whether the photo count is
            // zero or less. Only photo-less cards get the video button.
            if (photoWall?.size ?: 0 <= 0) {
                item.setVisible(R.id.user_card_play_video)

                playGoVideoSvga(item.itemView.findViewById(R.id.user_card_play_video), uid, gender)
            } else {
                item.setGone(R.id.user_card_play_video)
                // The animation is stopped on a recycled row that played it earlier, so a hidden
                // view does not keep animating.
                item.itemView.findViewById<RecyclerViewSvgaImageView>(R.id.user_card_play_video)?.stopAnimation()
            }

            (item.itemView.findViewById(R.id.tv_nickname) as TextView).let {
                it.text = nickname

                // Leave room for the tag icons and the photo strip on the same row
                it.maxWidth =
                    ScreenUtils.getScreenWidth() - dpValue(60) - vipIconWidth - newUserIconWidth - partnerIconWidth - photoViewWidth
            }

            // Any exception thrown while reading config or formatting the price is swallowed here,
            // and the price views keep their earlier state.
            runCatching {
                val config = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)
                config?.let { partnerConfig ->
                    (item.itemView.findViewById(R.id.tv_price_info) as TextView).also { tv ->
                        tv.visible()
                        // The arrow is hidden first on every bind; only the partner branch below
                        // can make it visible again.
                        item.itemView.findViewById<ImageView>(R.id.tv_price_info_help).gone()
                        tv.text = if (partner == 1){
                            val arrow = item.itemView.findViewById<ImageView>(R.id.tv_price_info_help)
                            // A male user with a male URL gets the male link. Anyone else falls
                            // back to the female URL. With neither URL, the arrow stays hidden.
                            when {
                                gender == 1 && partnerConfig.partnerChargesMaleUrl?.isNotEmpty().isTrueValue() -> {
                                    arrow.visible()
                                    arrow.setOnClickListener {
                                        openMaleChargesUrl(partnerConfig, it)
                                    }
                                }

                                partnerConfig.partnerChargesFemaleUrl?.isNotEmpty().isTrueValue() -> {
                                    arrow.visible()
                                    arrow.setOnClickListener {
                                        openFemaleChargesUrl(partnerConfig, it)
                                    }
                                }
                            }
                            // In a template containing "%s", a price of 5 fills in "5钻/条", while a
                            // price of 0 or less fills in "免费".
                            if (partnerConfig.partnerCharges.contains("%s")) {
                                String.format(
                                    partnerConfig.partnerCharges,
                                    if (price > 0) price.toString() + "钻/条" else "免费"
                                )
                            } else {
                                // Without a placeholder, an empty template hides both the text and
                                // the arrow, but the empty text is still assigned to the view.
                                if (partnerConfig.partnerCharges.isNullOrEmpty()) {
                                    item.itemView.findViewById<TextView>(R.id.tv_price_info).gone()
                                    item.itemView.findViewById<ImageView>(R.id.tv_price_info_help).gone()
                                }
                                partnerConfig.partnerCharges
                            }
                        } else {
                            // Users who are not partners get the normal template with the same
                            // price substitution, and the arrow stays hidden from the earlier
                            // reset.
                            if (partnerConfig.normalCharges.contains("%s")) {
                                String.format(
                                    partnerConfig.normalCharges,
                                    if (price > 0) price.toString() + "钻/条" else "免费"
                                )
                            } else {
                                if (partnerConfig.normalCharges.isNullOrEmpty()) {
                                    item.itemView.findViewById<TextView>(R.id.tv_price_info).gone()
                                }
                                partnerConfig.normalCharges
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Auto-plays when attached to a window and keeps its frames after detach, so a recycled row
     * does not go blank. A click starts a one-to-one video chat with the target and sends a stats
     * event. The event carries the current user's gender (empty if unknown), the target's gender
     * and the target's uid.
     */
    fun playGoVideoSvga(svgaView: RecyclerViewSvgaImageView?, targetUid: Long, gender: Int) {
        svgaView?.run {
            isAutoPlayWhenAttach2Window = true
            setClearsAfterDetached(false)
            setClickListener {
                Logger2.i("UserCardHolder", "start1v1WithUid isVideoChat")
                Axis.getService(IVideoChatService::class.java)?.
                startVideoChat(context, targetUid, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
                Axis.getService(IWellato::class.java)?.sendEvent("20603",  "0036",
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender?.toString() ?:"",
                    gender.toString(),
                    targetUid.toString()
                )
            }
            // Loads only when nothing is cached or shouldReplaceCacheEntity returns true for this
            // asset. The callback records the asset name and caches the entity, so later binds of
            // the same view skip loading.
            if (cacheEntity == null || shouldReplaceCacheEntity(goVideoAssetName)) {
                SvgaUtil.playSvga(this, goVideoAssetName, SVGADynamicEntity(), {
                    assetName = VIDEO_ASSET_NAME
                    cacheEntity = it
                })
            }
        }
    }

    /**
     * Adapter over photo URL strings; a new instance is built on each bind of the enclosing
     * holder.
     */
    inner class UserPhotoAdapter(context: Context) : BaseRecycleAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.im_row_user_card_photo_item, parent, false)
            )
        }

        inner class ViewHolder(itemView: View) :
            BaseViewHolder(itemView) {

            lateinit var photoView: RoundCornerImageView

            init {
                // The cast requires the root of the item layout to be a RoundCornerImageView; any
                // other root throws here.
                photoView = itemView as RoundCornerImageView
            }

            override fun bind(position: Int) {
                // Null entries are skipped, so a recycled thumbnail keeps its previous image.
                items[position]?.let {
                    photoView.loadImage(it)
                }
            }
        }
    }
}
