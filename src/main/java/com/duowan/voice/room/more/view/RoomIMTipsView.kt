/*
 * A LinearLayout for room message tips that inflates its own layout and shows an avatar from a
 * given URL, logging each URL it receives.
 */
package com.duowan.voice.room.more.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.AvatarView
import app.log3.Logger2

class RoomIMTipsView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val TAG = "RoomIMTipsView"
    /**
     * Attached with true, so the inflated children sit directly inside this LinearLayout.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.layout_room_im_tips_view, this, true)

    fun setUserData(avatar: String) {
        Logger2.info(TAG, "setUserData avatar = $avatar.")
        root.findViewById<AvatarView>(R.id.new_im_msg_avatar).updateAvatarUrl(avatar)
    }
}
