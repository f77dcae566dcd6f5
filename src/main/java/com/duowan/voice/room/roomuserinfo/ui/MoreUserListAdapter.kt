/*
 * Shows the room's extra users as list rows, binding each UserInfo from dataList into an avatar
 * with its first frame, a nickname, a gender and age badge and a row of medals. Rows come from
 * layout_item_more_user and a ViewHolder looks up its child views once. Every row tap sends that
 * row's UserInfo to clickListener.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder

class MoreUserListAdapter(context: Context?) : BaseRecycleAdapter<UserInfo>(context) {

    /**
     * Read when a row is tapped, not when it is bound, so setting or replacing the listener later
     * still takes effect for rows already on screen.
     */
    var clickListener: OnMoreUserClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_more_user, parent, false))
    }

    inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        /**
         * Each view is looked up once per holder and reused across rebinds; any of them can be
         * null if the layout lacks the id, so every use goes through ?.
         */
        private var avatarView: AvatarView? = itemView?.findViewById(R.id.avatarView)
        private var nicknameView: TextView? = itemView?.findViewById(R.id.tv_nickname)
        private var sexAgeView: SexAgeView? = itemView?.findViewById(R.id.sexAgeView)
        private var vipIcon: ImageView? = itemView?.findViewById(R.id.iv_vip)
        private var payGrowthLogo: ImageView? = itemView?.findViewById(R.id.personal_pay_growth_logo)
        private var payGrowthLevel: TextView? = itemView?.findViewById(R.id.personal_tv_pay_growth_level)
        private var medalContainer: MedalContainerLayout? = itemView?.findViewById(R.id.medal_container)

        override fun bind(position: Int) {
            // dataList comes from BaseRecycleAdapter, and position must be inside it or this
            // lookup throws.
            val user = dataList[position]
            bindUserInfo(user)
            bindMedals(user)
            // The lambda captures this row's user, so a recycled holder gets a new listener
            // pointing at its new item each time it is bound.
            itemView.setOnClickListener { clickListener?.onClick(user) }
        }

        private fun bindUserInfo(info: UserInfo?) {
            if (info == null) return
            // The first avatar frame is drawn around the avatar; with none the frame URL is empty.
            avatarView?.updateAvatarAndFrameUrl(info.avatarUrl,
                if (info.avatarFrames.isNullOrEmpty()) "" else info.avatarFrames[0].frameUrl)

            nicknameView?.text = info.nickName

            // The badge gets the age as a string, built from the whole years DateUtils.yearsSince
            // counts from the birthday.
            sexAgeView?.updateData(info.gender, DateUtils.yearsSince(info.birthday).toString())
        }

        private fun bindMedals(info: UserInfo?) {
            medalContainer?.let {
                if (info != null) {
                    // Medals with an empty iconUrl are dropped before mapping, so three medals
                    // with one blank URL pass two DataItems to addMedal.
                    it.addMedal(info.medals.filter { medal -> medal.iconUrl.isNotEmpty() }
                        .map { medal -> MedalContainerLayout.DataItem(iconUrl = medal.iconUrl) })
                }
            }
        }

        protected fun getLogoView(): ImageView? {
            return payGrowthLogo
        }

        protected fun getLevelView(): TextView? {
            return payGrowthLevel
        }

    }

    /**
     * Receives the UserInfo of the tapped row, as captured in bind.
     */
    interface OnMoreUserClickListener {
        fun onClick(info: UserInfo)
    }
}
