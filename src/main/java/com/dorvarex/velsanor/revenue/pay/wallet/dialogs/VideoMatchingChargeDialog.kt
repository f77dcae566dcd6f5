/*
 * Shows the wallet charge sheet for video matching, with a header avatar of the opposite gender to
 * the current user. initView runs the base setup first and then restyles the wallet block. It then
 * takes the avatar URL from IUserService and loads it into the header at 75 dp.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import tv.athena.core.axis.Axis

class VideoMatchingChargeDialog : WalletDialog() {

    companion object {
        const val TAG = "VideoMatchingChargeDialog"
    }


    /**
     * Assigned in initView. The header avatar and call icon are shown only when it is non-empty.
     */
    private var avatarUrl = ""

    override val layoutId get() = R.layout.layout_video_matching_charge_dialog

    override fun shouldSelectDefault() = false

    override fun initView(view: View) {
        super.initView(view)

        // These run after super.initView, so the white background and the hidden pay description
        // row are applied once the base setup has finished.
        view.findViewById<View>(R.id.layout_wallet).background = ColorDrawable(Color.WHITE)
        view.findViewById<View>(R.id.layout_wallet).findViewById<RelativeLayout>(R.id.rl_pay_desc).setGone()

        val userService = Axis.getService(IUserService::class.java)
        // A current user reported as male gets the female image. Any other result takes the male
        // image branch.
        avatarUrl = if (userService?.currentIsMale().isTrueValue()) {
            "http://cdn.example/icon_video_match_avatar_female.webp"
        } else {
            "http://cdn.example/icon_video_match_avatar_male.webp"
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_charge_avatar).setVisible()
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_call_icon).setVisible()
            // The second argument passes 75 dp, converted through dp, as the size for the head
            // image.
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_charge_avatar).loadHeadImage(avatarUrl,dp(75))
        } else {
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_charge_avatar).setGone()
            view.findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.video_match_call_icon).setGone()
        }
    }

    override fun getDialogTag() = TAG

    override fun getChargeListStyle() = ChargeListStyle.HORIZONTAL
}
