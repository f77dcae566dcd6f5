/*
 * A bar for a room screen whose "more" icon forwards clicks to an ExitMinimizeClickListener. Its
 * visibility follows the room's LinkStatus.
 */
package com.duowan.voice.room.exitminimize.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener

class RoomExitMinimizeView @JvmOverloads constructor(activity: Activity, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(activity, attrs, defStyleAttr) {
    var activity: Activity

    private var listener: ExitMinimizeClickListener? = null

    interface ExitMinimizeClickListener {
        fun onMoreClick()
    }

    init {
        this.activity = activity
        LayoutInflater.from(context).inflate(R.layout.layout_room_exit_minimize, this)
        initView()
    }

    /**
     * LIVING shows the bar, PRE and END hide it, and any other status leaves the current
     * visibility as it is.
     */
    fun updateLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.LIVING -> {
                visibility = View.VISIBLE
            }

            LinkStatus.PRE,
            LinkStatus.END -> {
                visibility = View.GONE
            }

            else -> {

            }
        }
    }

    /**
     * After this, taps on the more icon do nothing until setActionListener is called again.
     */
    fun destroy() {
        listener = null
    }

    fun setActionListener(listener: ExitMinimizeClickListener?) {
        this.listener = listener
    }

    fun initView() {
        // The listener is read when the click happens, so setActionListener works whether it is
        // called before or after initView.
        findViewById<ImageView>(R.id.icon_more)?.setNoDoubleClickListener {
            listener?.onMoreClick()
        }
    }
}
