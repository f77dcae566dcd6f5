/*
 * Inflates the room revenue layout and, when the host is a FragmentActivity, follows the room's
 * link status: on each LIVING status it finds the bottom-bar gift view, wires its click to the
 * registered RevenueClickListener and restarts its animation. The view's own visibility is driven
 * separately by updateByLinkStatus, which callers must invoke themselves.
 */
package com.duowan.voice.room.roomrevenue.view

import androidx.lifecycle.Observer
import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.revenue.api.broadcast.BroadcastContainer
import com.opensource.svgaplayer.SVGAImageView

class RoomRevenueView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(activity, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "RoomRevenueView"
    }

    var activity: Activity = activity
    interface RevenueClickListener {
        fun onGiftIconClick()
    }

    private var mListener: RevenueClickListener? = null

    init {
        // Inflation must come before initView, which looks up the broadcast container among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_room_revenue, this)
        initView()
    }

    /**
     * The observer is tied to the activity's lifecycle; for any other Activity type no status is
     * observed, so the gift icon is never set up.
     */
    private fun initView() {
        (activity as? FragmentActivity)?.let { activity ->
            ZeusRoom.getLinkStatus().observe(activity, Observer { status: LinkStatus ->
                onLinkStatus(status)
            })
        }

        (findViewById<View>(R.id.framework_id_broadcast_container) as? BroadcastContainer)?.also {
            it.scene = "livingRoom"
            it.type = 1
        }
    }

    private fun onLinkStatus(linkStatus: LinkStatus) {
        if (linkStatus == LinkStatus.LIVING) {
            (ZeusRoom.getBottomBtnComponent()?.findContainerView(R.id.rpv_gift) as? SVGAImageView)?.also {
                it.setNoDoubleClickListener {
                    // mListener is read at click time, so a listener set after LIVING still
                    // receives clicks; with none set the click is ignored.
                    mListener?.onGiftIconClick()
                }
                playGiftIcon(it)
            }
        }
    }
    /*
    * 播放【 房间礼物icon】svga动画 */
    private fun playGiftIcon(svgaImage: SVGAImageView) {
        // The gift view belongs to the bottom-button component and is replayed on every LIVING
        // status, so state is reset before each play.
        if (svgaImage.isAnimating) {
            svgaImage.stopAnimation(true)
        }

        svgaImage.callback = null
        svgaImage.visibility = View.VISIBLE
        svgaImage.loops = 0
        SvgaUtil.playSvga(svgaImage, "room_gift_icon.svga")
    }

    fun destroy() {}

    fun setActionListener(listener: RevenueClickListener?) {
        mListener = listener
    }

    /**
     * PRE and END hide the view, LIVING shows it; any other status leaves visibility unchanged.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.PRE -> {
                visibility = View.GONE
            }
            LinkStatus.LIVING -> {
                visibility = View.VISIBLE
            }
            LinkStatus.END -> {
                visibility = View.GONE
            }
            else -> {

            }
        }
    }

}
