/*
 * Shows a horizontal, edge-faded list of user avatars. The constructor inflates the layout, reads
 * avatar size, margin and type from the AuditoriumView styled attributes, and attaches an inner
 * AuditoriumAdapter whose view holders take the UserInfo at their position from the adapter's
 * dataList. A tap on an avatar goes to onClickAvatarListener, which is read on each tap and so can
 * be set or replaced at any time.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder

class AuditoriumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = AuditoriumView::class.java.name
    var avatarSize = 0
    var avatarMargin = 0
    var auditoriumType = 0
    var auditoriumAdapter: AuditoriumAdapter
    var onClickAvatarListener: OnClickAvatarListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_auditorium, this)
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.AuditoriumView, defStyleAttr, 0)
        // The fallback 32 is in raw pixels, not dp, and applies only when the attribute is absent;
        // margin and type fall back to 0.
        avatarSize = ta.getDimensionPixelSize(R.styleable.AuditoriumView_avatarSize, 32)
        avatarMargin = ta.getDimensionPixelSize(R.styleable.AuditoriumView_avatarMargin, 0)
        auditoriumType = ta.getInt(R.styleable.AuditoriumView_auditoriumType, 0)
        // The adapter is an inner class so its holders can reach this view's
        // onClickAvatarListener.
        auditoriumAdapter = AuditoriumAdapter(context)
        val recyclerView = findViewById<View>(R.id.rv_auditorium) as RecyclerView
        recyclerView.adapter = auditoriumAdapter
        recyclerView.setHorizontalFadingEdgeEnabled(true)
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Fade length comes from the room_audience_fading_edge dimension and only shows because
        // horizontal fading edges were enabled above.
        recyclerView.setFadingEdgeLength(
            recyclerView.resources
                .getDimensionPixelSize(R.dimen.room_audience_fading_edge)
        )
    }

    interface OnClickAvatarListener {
        fun clickAvatar(userInfo: UserInfo)
    }

    fun updateData(userInfos: List<UserInfo>?) {
    }

    inner class AuditoriumAdapter(context: Context?) :
        BaseRecycleAdapter<UserInfo>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Inflated against the parent for its layout params but not attached, as RecyclerView
            // attaches the item itself.
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_auditorium, parent, false
            )
            return ViewHolder(view)
        }

        private open inner class ViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
            var avatarView: AvatarView

            init {
                avatarView = itemView.findViewById<View>(R.id.iv_avatar) as AvatarView
            }

            override fun bind(position: Int) {
                // The user is captured at bind time, so a click reports the item last bound to
                // this holder even if dataList changes before the holder is rebound.
                var user = dataList[position]
                avatarView.setOnClickListener {
                    onClickAvatarListener?.clickAvatar(user)
                }
            }
        }
    }
}
