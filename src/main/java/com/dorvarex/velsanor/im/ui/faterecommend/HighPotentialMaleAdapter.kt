/*
 * Binds each high-potential user into one row: avatar, nickname, city, an age badge styled by
 * gender, an intimacy count and an action button. The button label comes from intimacy (chat if
 * above zero, accost otherwise), then it is disabled and relabelled if the user's uid is in the
 * activity's FateRecommendViewModel selectedUserIds. A click checks the network, then either opens
 * ChatActivity or hands the uid to the view model's judgeSendMsgType, and reports an event either
 * way.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.norvino.voicegroup.util.clickWithTrigger
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import app.log3.Logger2
import tv.athena.core.axis.Axis

class HighPotentialMaleAdapter : BaseQuickAdapter<VelsanorNotice.HighPotentialItem, BaseViewHolder>(R.layout.im_item_fate_recommend) {

    override fun convert(holder: BaseViewHolder, item: VelsanorNotice.HighPotentialItem?) {
        val civAvatar = holder.getView<ImageView>(R.id.cv_avatar)
        GlideUtilsKt.loadHeadImage(civAvatar, item?.avatar)
        holder.getView<TextView>(R.id.tv_nickname).text = item?.nickname

        holder.getView<TextView>(R.id.tv_location).text = item?.city.toString()
        val tvAge = holder.getView<TextView>(R.id.tv_age)
        tvAge.text = item?.age.toString()

        // Gender 0 gets the female icon and background; any other value, or a null item, gets the
        // male styling.
        if(item!=null && item.gender == 0) {
            tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female,0,0,0)
            tvAge.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male,0,0,0)
            tvAge.setBackgroundResource(R.drawable.bg_sex_male)
        }

        val tvIntimateValue = holder.getView<TextView>(R.id.tv_intimate_value)
        val tvPreAccost = holder.getView<TextView>(R.id.tv_preemptAccost)

        // A null item or intimacy counts as 0, which selects the accost label here and the accost
        // path in the click handler.
        val intimate = item?.intimacy ?:0L
        // Reset on every bind because holders are recycled; a row disabled by the selection check
        // below would otherwise stay disabled for a different user.
        tvPreAccost.isEnabled = true
        tvIntimateValue.text = intimate.toString()
        if (intimate > 0) {
            tvPreAccost.text = AppContext.getString(R.string.fate_recommend_chat)
            tvIntimateValue.setTextColor(AppContext.getColor(R.color.text_33_ff6959))
        } else {
            tvPreAccost.text = AppContext.getString(R.string.fate_recommend_preempt_accost)
            tvIntimateValue.setTextColor(AppContext.getColor(R.color.text_30_ff999999))
        }

        Logger2.info("HighPotentialMaleAdapter", (getViewModel()==null).toString())
        // Runs after the intimacy branch so the already-robbed label overrides either label; each
        // selected id is widened to Long before comparing, so id 42 matches uid 42L.
        getViewModel()?.selectedUserIds?.forEach {
            if (item?.uid == it.toLong() ) {
                tvPreAccost.text = AppContext.getString(R.string.fate_recommend_already_robbed)
                tvPreAccost.isEnabled = false
            }
        }

        // The handler captures intimate and item from this bind, so a click acts on the values
        // shown when the row was bound.
        tvPreAccost.clickWithTrigger {
            mContext?.let { context ->
                if (isNetworkConnected()) {
                    if (intimate > 0) {
                        // 进入聊天页面进行聊天
                        ChatActivity.launch(context, item?.uid, ChatFrom.SPECIAL_FATE)
                    } else {
                        getViewModel()?.judgeSendMsgType(item?.uid, context)
                    }
                    // Sent after either branch; the last argument is "2" for the chat path and "1"
                    // for the accost path.
                    Axis.getService(IWellato::class.java)?.sendEvent("55001", "0002", item?.uid.toString(), if(intimate>0) "2" else "1")
                } else {
                    ToastUtil.showToastResId(R.string.network_error)
                }
            }
        }
    }

    /**
     * Looked up on every call; ViewModelProviders.of(activity) returns the same instance for one
     * activity, so the adapter shares selection state with the screen that hosts it. If the
     * context is not a FragmentActivity, this returns null, and both the selection marking and the
     * accost call are skipped.
     */
    private fun getViewModel(): FateRecommendViewModel? {
        return if (mContext is FragmentActivity) {
            ViewModelProviders.of(mContext as FragmentActivity).get(FateRecommendViewModel::class.java)
        } else null
    }
}
