/*
 * A RecyclerView adapter that lists users as rows, each with an avatar, a nickname and a gender
 * badge. Rows are built by the inner SelectUsersViewHolder, which reads dataList at its position.
 * A tap on a row hands the position and UserInfo to the listener set through setItemClickListener,
 * then stores that position as the selected one. selectedPosition is written here but is never
 * read when binding rows.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.revenue.R
import com.yy.liveplatform.proto.nano.LpfUser.UserInfo
import tv.athena.util.common.SizeUtils

class SelectUsersAdapter(context: Context?) : BaseRecycleAdapter<UserInfo>(context) {

    private var selectedPosition = 0

    override fun setData(list: MutableList<UserInfo>?) {
        super.setData(list)
    }

    /**
     * Nullable. When no listener is set, taps still update selectedPosition and nothing else
     * happens.
     */
    private var userClickListener: ((position: Int, userInfo: UserInfo) -> Unit)? = null

    fun setItemClickListener(clickListener: ((position: Int, userInfo: UserInfo) -> Unit)?) {
        this.userClickListener = clickListener
    }

    fun getItemClickListener(): ((position: Int, userInfo: UserInfo) -> Unit)? = this.userClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The row is inflated with no parent, so its layout params come from bind, not from the
        // layout file.
        return SelectUsersViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_select_users, null))
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    inner class SelectUsersViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var avatarView: CircleImageView? = itemView.findViewById(R.id.av_avatar)
        var nameView: TextView? = itemView.findViewById(R.id.tv_name)
        var genderView: ImageView? = itemView.findViewById(R.id.iv_gender)

        /**
         * Maps the numeric gender to a badge: 1 gives the blue background with the male icon, and
         * 0 gives the pink background with the female icon. Any other value, such as 2 or -1,
         * keeps the yellow background with the secret icon.
         */
        fun bindGender(gender: Int) {
            var genderBackground = R.drawable.shape_yellow_rad_8
            var genderImage = R.drawable.ico_secret
            when (gender) {
                1 -> {
                    genderBackground = R.drawable.shape_blue_rad_8
                    genderImage = R.drawable.ico_male
                }
                0 -> {
                    genderBackground = R.drawable.shape_pink_rad_10
                    genderImage = R.drawable.ico_female
                }
            }
            genderView?.setBackgroundResource(genderBackground)
            genderView?.setImageResource(genderImage)
        }


        override fun bind(position: Int) {
            // Forces every row to full width and 36dp height, because the inflated view has no
            // params from a parent.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(36f))

            val userInfo: UserInfo = dataList[position]
            GlideUtilsKt.loadHeadImage(avatarView, userInfo.avatarUrl)
            nameView?.text = userInfo.nickName
            bindGender(userInfo.gender)
            // The listener captures the position and user at bind time. The listener is called
            // first, and only then is the selection recorded.
            itemView.setNoDoubleClickListener {
                userClickListener?.invoke(position, userInfo)
                setSelectedPosition(position)
            }
        }
    }
}
