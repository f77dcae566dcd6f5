/*
 * Builds the top bar of a live room by inflating a header layout into this ConstraintLayout, and
 * routes taps on its close, notice and lock views through one onClick. setMainView stores the
 * room's main view and also hands it to the hat-game status view, so the notice tap can later ask
 * it for notice data. The update methods are called from outside to rewrite the title, lock badge,
 * popularity and sid texts. The view must be built through the two-argument constructor, because
 * that is the only place the layout is inflated and TAG is set.
 */
package com.dorvarex.velsanor.video.living.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.game.micseatgame.MicSeatHatGamingView
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.dialog.BackCheckDialog
import com.syroren.im._internals.log.Log
import com.lorranex.renlera.R
import app.log3.Logger2

class LivingRoomHeaderView : ConstraintLayout, View.OnClickListener {
    private var mMainView: ILivingRoomMainView? = null

    /**
     * Set only in the constructor; the logging in onClick and the update methods reads it
     * afterwards.
     */
    private lateinit var TAG:String
    private lateinit var mHeaderView: ViewGroup

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // With attachToRoot true, inflate returns the root, so mHeaderView is this view itself.
        // findViewById on mHeaderView and on this therefore search the same children.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_living_room_header, this, true) as ViewGroup
        TAG = "LivingRoomHeaderView"
        // The lock badge gets no listener here; updateLockStatus attaches one only while the room
        // has a password.
        mHeaderView.findViewById<View>(R.id.living_room_header_iv_close)?.setOnClickListener(this)
        mHeaderView.findViewById<View>(R.id.living_room_header_notice)?.setOnClickListener(this)
    }

    fun setMainView(mainView: ILivingRoomMainView?) {
        mMainView = mainView
        // The !! makes a layout without the hat-game view fail at this call instead of skipping
        // it.
        mHeaderView.findViewById<MicSeatHatGamingView>(R.id.mic_seat_hat_game_status_view)!!.setMainView(mMainView)
        refreshMainViewState()
        refreshHeaderState()
    }

    private fun refreshMainViewState() {
    }

    private fun refreshHeaderState() {
    }

    /**
     * Restyles the host-info area to show a chat-room title. It clears the background, sets the
     * name text at 15 (the float setter uses sp units), caps its width at 200 dp converted to
     * pixels, and drops its left margin.
     */
    fun updateHostInfoFromChatRoom(title: String) {
        mHeaderView.findViewById<ConstraintLayout>(R.id.living_room_header_host_info)?.also {
            it.background = null
        }
        mHeaderView.findViewById<TextView>(R.id.living_room_header_host_info_name)?.also {
            it.text = title
        }
        mHeaderView.findViewById<TextView>(R.id.living_room_header_host_info_name)?.also {
            it.textSize = 15f
        }
        mHeaderView.findViewById<TextView>(R.id.living_room_header_host_info_name)?.also {
            it.maxWidth = DensityUtils.dp2px(200)
        }
        val params = mHeaderView.findViewById<TextView>(R.id.living_room_header_host_info_name)?.layoutParams
        if (params == null) {
            // The name view's params must be ConstraintLayout.LayoutParams. Null params throw
            // here, and any other params type throws ClassCastException on the cast below.
            throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        }
        val layoutParams = params as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = 0
        mHeaderView.findViewById<TextView>(R.id.living_room_header_host_info_name)?.also {
            // Assigning the params back is what makes the margin change take effect in the next
            // layout pass.
            it.layoutParams = layoutParams
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.living_room_header_room_lock -> {
                ToastUtil.showToast(ResourceUtil.getString(R.string.room_locked_toast))
            }
            R.id.living_room_header_iv_close -> {
                Logger2.i(TAG, "Living Room top exit button click.")
                BackCheckDialog().configure(null,null,true).show(context)
            }
            R.id.living_room_header_notice -> {
                // Does nothing until setMainView has supplied a main view.
                mMainView?.queryRoomNoticeData()
            }
        }
    }

    fun updateLockStatus(hasRoomPassword: Boolean) {
        if (hasRoomPassword) {
            // The badge is shown and clickable only when the room has a password. Otherwise it is
            // GONE, so it takes no space, and its listener is removed.
            findViewById<TextView>(R.id.living_room_header_room_lock)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.living_room_header_room_lock)!!.setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.living_room_header_room_lock)!!.visibility = View.GONE
            findViewById<TextView>(R.id.living_room_header_room_lock)!!.setOnClickListener(null)
        }
    }

    fun updateRoomPopularity(roomPopularity: Int) {
        Log.i(TAG, "updateRoomPopularity, roomPopularity = $roomPopularity")
        // Negative values leave the popularity text as it was. Zero and above are shown, formatted
        // through the room_header_popularity string.
        if (roomPopularity >= 0) {
            findViewById<TextView>(R.id.tv_room_popularity)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_room_popularity)!!.text = String.format(ResourceUtil.getString(R.string.room_header_popularity), roomPopularity)
        }
    }

    fun updateChannelInfo(sid: Long, roomTitle: String) {
        Log.i(TAG, "updateChannelInfo, sid = $sid, roomTitle = $roomTitle")
        // A sid of zero or less keeps the previous sid text and visibility. The title below is set
        // in every case.
        if(sid > 0) {
            findViewById<TextView>(R.id.tv_sid)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_sid)!!.text = String.format(ResourceUtil.getString(R.string.room_header_sid), sid)
        }

        findViewById<TextView>(R.id.living_room_header_host_info_name)!!.text = roomTitle
    }
}
