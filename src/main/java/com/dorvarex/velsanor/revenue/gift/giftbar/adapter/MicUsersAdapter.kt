/*
 * Binds a list of UserInfo rows, each with an avatar, a selection highlight and an optional follow
 * button. When showHost is set, the first row shows a host tag. Otherwise each row shows its
 * 1-based order number, which showSort can hide. The selection lives in the adapter-wide
 * selectedPosition. A click calls userClickListener, moves the selection and rebinds every row.
 * When showFollow is set, each holder observes follow-status LiveData from IFollowService. It
 * drops its previous observer on every rebind and uses the item view's context as the
 * LifecycleOwner, so that context must be one.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import app.account.AccountManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.R
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.common.SizeUtils

class MicUsersAdapter (
    context: Context?,
    val showHost: Boolean = false,
    val showSort: Boolean = true,
    val showFollow: Boolean = false,
    val hostTagText: String = "") : BaseRecycleAdapter<UserInfo>(context) {
    /**
     * Gets the clicked position and user. It is called before selectedPosition moves to that row.
     */
    var userClickListener: ((Int, UserInfo) -> Unit)? = null
    /**
     * The index of the highlighted row. It starts at 0, so the first row is highlighted until a
     * click.
     */
    var selectedPosition = 0
    /**
     * When true, clicks change nothing, and the check in bind draws every row with the highlighted
     * style.
     */
    var selectDisabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_mic_users, null)
        return MicUsersViewHolder(view)
    }

    inner class MicUsersViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private var avatarView: CircleImageView? = null
        private var sortView: TextView? = null
        private var hostView: TextView? = null
        private var followView: ImageView? = null
        private var followData: LiveData<Boolean>? = null
        private var followObserver: Observer<Boolean?>? = null

        init {
            avatarView = itemView.findViewById(R.id.av_avatar)
            sortView = itemView.findViewById(R.id.tv_mic_sort)
            hostView = itemView.findViewById(R.id.tv_mic_host)
            followView = itemView.findViewById(R.id.iv_mic_follow)
        }

        override fun bind(position: Int) {
            // Every row is fixed at 43dp high and wraps its width.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(43f))
            val info: UserInfo = items[position]

            GlideUtilsKt.loadHeadImage(avatarView, info.avatarUrl)
            if (showHost) {
                // With showHost, row 0 gets the host tag and its order number is hidden. Row 3
                // shows "4", the same as without showHost.
                if (position == 0) {
                    sortView?.visibility = View.GONE
                    hostView?.visibility = View.VISIBLE
                    // An empty hostTagText falls back to the default host string resource.
                    hostView?.text = if (TextUtils.isEmpty(hostTagText)) {
                        AppContextUtil.getContext().getString(R.string.roomlist_hosticon)
                    } else {
                        hostTagText
                    }
                } else {
                    sortView?.visibility = if (showSort) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    sortView?.text = "${position + 1}"
                    hostView?.visibility = View.GONE
                }
            } else {
                sortView?.visibility = if (showSort) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                sortView?.text = "${position + 1}"
                hostView?.visibility = View.GONE
            }

            // Example: with selectedPosition 2 and selectDisabled false, row 2 gets the orange
            // border and white text on the select backgrounds. The other rows get a transparent
            // border and dark text.
            if (position != selectedPosition && !selectDisabled) {
                avatarView?.setBorderColor(Color.parseColor("#00000000"))
                sortView?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_mic_sort_normal)
                sortView?.setTextColor(Color.parseColor("#1D1D1D"))
                hostView?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_mic_host_normal)
                hostView?.setTextColor(Color.parseColor("#1D1D1D"))
            } else {
                avatarView?.setBorderColor(Color.parseColor("#FF7333"))
                sortView?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_mic_sort_select)
                sortView?.setTextColor(Color.parseColor("#FFFFFF"))
                hostView?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_mic_host_select)
                hostView?.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // Without showFollow the button is hidden, and no observer is attached for this bind.
            if (showFollow) {
                initFollowState(position)
            } else {
                followView?.visibility = View.GONE
            }

            // position and info are captured when the row is bound. notifyDataSetChanged rebinds
            // every row, so the old highlight is cleared and the new one drawn.
            itemView.setNoDoubleClickListener {
                val listener = userClickListener
                if (!selectDisabled) {
                    listener?.invoke(position, info)
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }

        private fun initFollowState(pos: Int) {
            val followService = Axis.getService(IFollowService::class.java)
            val uid = items[pos].uid
            followView?.also { iv ->
                followObserver?.let { old -> followData?.removeObserver(old) }
                followData = null
                followObserver = null
                val data = followService?.getFollowStatusData(uid, true)
                val observer = Observer<Boolean?> { isFollow ->
                    onFollowStatusChanged(pos, iv, isFollow)
                }
                // The observer is tied to the lifecycle of the view's context, which stops
                // delivery when that owner is destroyed.
                data?.observe(iv.context as LifecycleOwner, observer)
                followData = data
                followObserver = observer

                // A successful follow shows a toast and makes the button INVISIBLE, so it keeps
                // its space, and removes its click listener. A failure only shows a toast and
                // leaves the button clickable.
                iv.setNoDoubleClickListener {
                    Axis.getService(IWellato::class.java)?.sendEvent("20701", "0015")
                    followService?.follow(true, uid, iv.context, callback = object : IDataCallback<Boolean> {
                        override fun onDataLoaded(data: Boolean) {
                            ToastWrapUtil.showToastResId(R.string.room_followsuc)
                            iv.setOnClickListener(null)
                            iv.visibility = View.INVISIBLE
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            ToastWrapUtil.showToastResId(R.string.follow_failed)
                        }
                    })
                }
            }
        }

        /**
         * A null status is ignored and leaves the button as it was. true hides the button with
         * GONE and removes its click listener, and false shows it.
         */
        private fun onFollowStatusChanged(pos: Int, view: View, isFollow: Boolean?) {
            isFollow?.also { follow ->
                "Query ${AccountManager.getCurrentUserId()} and ${items[pos].uid}. is follow = $follow."
                if (follow) {
                    view.visibility = View.GONE
                    view.setOnClickListener(null)
                } else {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
