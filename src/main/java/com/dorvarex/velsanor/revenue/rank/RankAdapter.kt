/*
 * Binds leaderboard rows, each holding a ranked item with its user info, into a RecyclerView list.
 * The adapter inflates one item layout and hands itself to every ViewHolder. When a row is bound,
 * the holder reads its item from the adapter's data by position. It converts the user info to the
 * extended profile inside CrashGuard, so a failed conversion is logged and the rank, age and click
 * handling are still bound. Each branch sets both states of every view it touches, because
 * recycled views keep whatever the previous row left on them.
 */
package com.dorvarex.velsanor.revenue.rank

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import app.webconfig.IntPair
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfRank
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

/**
 * Open so that subclasses can reuse the row binding with another layout or holder.
 */
open class RankAdapter : BaseRecycleAdapter<LpfRank.RankItemWithUserInfo>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_leaderboard, parent, false), this)
    }

    /**
     * Keeps a reference to the adapter so the data list is read at bind time rather than copied
     * into the holder.
     */
    protected open class ViewHolder(itemView: View?, private val mAdapter: RankAdapter) : BaseViewHolder(itemView) {
        override fun initializeData(position: Int) {
            val bean = mAdapter.data[position]
            // A row whose userInfo is null is skipped entirely, so no text, rank or click listener
            // is set for it.
            val nietBean = bean.userInfo ?: return
            itemView.findViewById<TextView>(R.id.tv_name).text = nietBean.nickName
            // The first lambda does all work that depends on the converted profile; the second
            // lambda receives the failure and logs it under TAG.
            CrashGuard.guard({
                val extendBean: VelsanorUser.UserInfo? = UserInfoConverter.convert(nietBean)
                // A null profile or an empty city falls back to the string_house resource.
                itemView.findViewById<TextView>(R.id.tv_location).text = if (TextUtils.isEmpty(extendBean?.city)) {
                    ResourceUtil.getString(R.string.string_house)
                } else extendBean?.city
                // Uses the first avatar frame's URL, or an empty string when the frame list is
                // null or empty.
                itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(nietBean.avatarUrl, if (extendBean?.avatarFrames.isNullOrEmpty()) "" else extendBean?.avatarFrames?.get(0)?.frameUrl)
                val currentUid = AuthApi.getCurrentUid()
                // Only on the current user's own row: the avatar check state comes from the
                // locally held profile, and a missing profile or status defaults to IntPair.one,
                // which sets the check state to true.
                if (extendBean != null && currentUid == extendBean.uid) {
                    val service = Axis.getService(IUserService::class.java)
                    val currentUserInfo = service?.getCurrentUserInfo()
                    val status = currentUserInfo?.avatarStatus
                            ?: IntPair.one
                    itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState(status == IntPair.one)
                }

                val vipMedal = extendBean?.vipLevelInfo?.vipMedal
                // Hiding the medal explicitly matters, because a recycled view may still show the
                // medal from a VIP row.
                if (vipMedal.isNullOrEmpty()) {
                    itemView.findViewById<ImageView>(R.id.tv_is_vip).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.tv_is_vip).visibility = View.VISIBLE
                    GlideUtils.loadImage(itemView.findViewById<ImageView>(R.id.tv_is_vip), extendBean?.vipLevelInfo?.vipMedal
                            ?: "")
                }
                // Verified only when the profile exists and identificationStatus is exactly 1; the
                // same flag fills both arguments.
                val verified = extendBean != null && extendBean.identificationStatus == 1
                itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag).updateData(verified, verified)
            }, {
                Logger2.error(TAG, "parse extend fail", it)
            })

            // The typeface is loaded again on every bind.
            itemView.findViewById<TextView>(R.id.tv_rank_value).text = CurrencyFormatUtil.formatAmount(bean.numeric)
            itemView.findViewById<TextView>(R.id.tv_rank_value).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            val rank = bean.rank
            // Only the top three ranks get a medal background instead of a number
            if (1 > rank || 3 < rank) {
                // Clearing the background removes a medal left by a recycled top-three row; for
                // example, rank 4 shows the text "4", and rank 0 shows "0".
                itemView.findViewById<TextView>(R.id.tv_rank).background = null
                itemView.findViewById<TextView>(R.id.tv_rank).text = bean.rank.toString()
            } else {
                // The text is emptied so that only the medal drawable is visible.
                itemView.findViewById<TextView>(R.id.tv_rank).text = ""

                // Because of the range check, the else branch here only ever handles rank 3.
                when (rank) {
                    1 -> itemView.findViewById<TextView>(R.id.tv_rank).setBackgroundResource(R.drawable.ic_billboard_rank_first_icon)
                    2 -> itemView.findViewById<TextView>(R.id.tv_rank).setBackgroundResource(R.drawable.ic_billboard_rank_second_icon)
                    else -> itemView.findViewById<TextView>(R.id.tv_rank).setBackgroundResource(R.drawable.ic_billboard_rank_third_icon)
                }
            }

            // Gender 0 selects the male icon and background; every other value, including unknown
            // ones, selects the female style.
            if (nietBean.gender == 0) {
                itemView.findViewById<TextView>(R.id.tv_age).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_sex_male, 0, 0, 0)
                itemView.findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_male_cdr50)
            } else {
                itemView.findViewById<TextView>(R.id.tv_age).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_sex_female, 0, 0, 0)
                itemView.findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_female_cdr50)
            }
            // The age shown is the number of whole years since the birthday, computed by
            // DateUtils.yearsSince.
            itemView.findViewById<TextView>(R.id.tv_age).text = DateUtils.yearsSince(nietBean.birthday).toString()
            // The listener captures this row's bean, so the click opens the profile of the user
            // bound at this position; nothing happens if IUserService is unavailable.
            itemView.setOnClickListener {
                val service = Axis.getService(IUserService::class.java) ?: return@setOnClickListener
                service.toProfile(bean.uid, 0L, "11", "-1", fromCtx = itemView.context)
            }
        }

    }

    companion object {
        /**
         * Log tag for conversion failures reported from the CrashGuard error lambda.
         */
        private const val TAG = "RankAdapter"
    }
}
