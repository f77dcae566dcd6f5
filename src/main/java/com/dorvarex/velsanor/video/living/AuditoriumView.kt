/*
 * Shows a horizontal row of user avatars inside a FrameLayout. The init block inflates the layout,
 * reads avatar size, margin and type from styled attributes, and puts an inner adapter on a
 * horizontal RecyclerView. Callers push users through updateData. Each bind sizes the avatar, sets
 * its elevation, loads the avatar and first frame URL, and sends taps to onClickAvatarListener.
 * The adapter is inner, so it reads the outer avatarSize, avatarMargin, auditoriumType and
 * listener at bind time, and changes to them apply only from the next bind onward.
 */
package com.dorvarex.velsanor.video.living

import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.content.res.TypedArray
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.blinddate.R
import app.webconfig.IntPair
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.common.SizeUtils

class AuditoriumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = javaClass.name
    /**
     * Pixel size for both width and height of each avatar; the attribute default of 32 is raw
     * pixels, not dp.
     */
    var avatarSize = 0
    var avatarMargin = 0
    /**
     * Only the value 1 enables the raised middle avatar in three-user rows.
     */
    var auditoriumType = 0
    var auditoriumAdapter: AuditoriumAdapter
    /**
     * Nullable; when null, avatar taps do nothing.
     */
    var onClickAvatarListener: OnClickAvatarListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.velsanor_layout_auditorium, this)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AuditoriumView, defStyleAttr, 0)
        avatarSize = typedArray.getDimensionPixelSize(R.styleable.AuditoriumView_avatarSize, 32)
        avatarMargin = typedArray.getDimensionPixelSize(R.styleable.AuditoriumView_avatarMargin, 0)
        auditoriumType = typedArray.getInt(R.styleable.AuditoriumView_auditoriumType, 0)
        auditoriumAdapter = AuditoriumAdapter(context)
        val recyclerView = findViewById<RecyclerView>(com.lorranex.renlera.R.id.rv_auditorium)
        // findViewById returns null if the inflated layout lacks this id, and the !! then throws
        // here during construction.
        recyclerView!!.adapter = auditoriumAdapter
        recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun updateData(data: List<VelsanorUser.UserInfo>?) {
        // Passes the list, possibly null, straight to the adapter with no copy or filtering here.
        auditoriumAdapter.setData(data)
    }

    interface OnClickAvatarListener {
        fun clickAvatar(userInfo: VelsanorUser.UserInfo)
    }

    inner class AuditoriumAdapter(context: Context) : BaseRecycleAdapter<VelsanorUser.UserInfo>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.velsanor_item_auditorium_avatar, parent, false))
        }

        open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {
            private val avatarView: AvatarView = itemView!!.findViewById(com.lorranex.renlera.R.id.iv_avatar)
            override fun initializeData(position: Int) {
                val user = data[position]
                Logger2.i(TAG, "initializeData$user")
                // The cast only holds while avatarView is the item's root view, because only
                // direct RecyclerView children carry RecyclerView.LayoutParams.
                val layoutParams = avatarView.layoutParams as RecyclerView.LayoutParams
                layoutParams.width = avatarSize
                layoutParams.height = avatarSize
                layoutParams.marginStart = avatarMargin
                // Raise the middle avatar when exactly three are shown
                if (position == 1 && data.size == 3 && auditoriumType == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            avatarView.elevation = SizeUtils.dp2px(6f).toFloat()
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    avatarView.elevation = 0f
                }
                // Reassigning the params makes the size and margin changes take effect in layout.
                avatarView.layoutParams = layoutParams
                avatarView.updateAvatarSize(avatarSize.toFloat(), avatarSize.toFloat())
                // The frame URL is the first frame's URL, or an empty string when the frame list
                // is null or empty.
                avatarView.updateAvatarAndFrameUrl(user.avatarUrl, if (user.avatarFrames.isNullOrEmpty()) "" else user?.avatarFrames?.get(0)?.frameUrl)
                val userId = AuthApi.getUid()
                // Only the signed-in user's own avatar gets a check state. A missing service or
                // user info falls back to IntPair.one and so counts as checked.
                if (userId == user?.uid) {
                    avatarView.updateHeaderCheckState((Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one) == IntPair.one)
                }
                // The listener is replaced on every bind and captures this position's user.
                // onClickAvatarListener is read when the tap happens, not at bind time.
                avatarView.setOnClickListener {
                    onClickAvatarListener?.clickAvatar(user)
                }
            }

        }
    }
}
