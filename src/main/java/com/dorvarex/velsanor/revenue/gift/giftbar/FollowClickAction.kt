/*
 * Click handler for the follow button in the gift bar dialog. It sends an IWellato event carrying
 * the user's uid and hides tv_follow with setGone. It then asks IFollowService to follow that uid,
 * passing a FollowCallback that shows the view again on failure.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.R
import tv.athena.core.axis.Axis

class FollowClickAction(
    private val user: VelsanorUser.UserInfo,
    private val dialog: GiftBarDialog,
    private val con: FragmentActivity
) : (() -> Unit) {

    override fun invoke() {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("56003", "0003", user.uid.toString())

        dialog.view?.findViewById<TextView>(R.id.tv_follow)?.let { it.setGone() }
        Axis.getService(IFollowService::class.java)
            ?.follow(true, user.uid, con, 0L, FollowCallback(dialog), true)
    }
}
