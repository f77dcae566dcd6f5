/*
 * Renders each AppShareData as a row with avatar, nickname, intimacy label and invite button.
 * convert binds the whole row, while convertPayloads restyles only the button for the INVITE
 * payload. Clicking an enabled, unpressed row asks the Callback to send the invite. On success the
 * item is marked pressed and its row refreshed, and each outcome is reported through IWellato.
 */
package com.dorvarex.velsanor.share.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.R
import com.dorvarex.velsanor.share.bean.AppShareData
import tv.athena.core.axis.Axis

class InnerShareAdapter : BaseQuickAdapter<AppShareData, BaseViewHolder>(R.layout.share_layout_item_inner_share) {

    companion object

    /**
     * Stays null until setCallback is called; while null, clicks on enabled, unpressed rows do
     * nothing.
     */
    private var callback: Callback? = null

    enum class RefreshType {
        INVITE,
        HEAD_IMAGE,
        NICKNAME,
        INTIMACY
    }

    interface Callback {
        fun sendInviteMsg(uid: Long, onResult: ((Boolean) -> Unit)?)
        val reportPosition: Int
    }

    /**
     * Java callers see this method as setShareCallback.
     */
    @JvmName("setShareCallback")
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun convertPayloads(helper: BaseViewHolder, data: AppShareData?, payloads: MutableList<Any>) {
        // Only the first payload is read; any other payload value leaves the row untouched.
        if (data == null || payloads.isEmpty()) return
        if (payloads[0] == RefreshType.INVITE) {
            val vInvite: TextView? = helper.getView(R.id.tv_invite)
            // Must match the mapping in convert: pressed or disabled items get the unenabled
            // background, and only enabled pressed items show the invited text.
            if (data.isEnable.isTrueValue()) {
                if (data.pressed) {
                    vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                    vInvite?.text = AppContext.getString(R.string.share_invited_btn_text)
                } else {
                    vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unpressed)
                    vInvite?.text = AppContext.getString(R.string.share_invite_btn_text)
                }
            } else {
                vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                vInvite?.text = AppContext.getString(R.string.share_invite_btn_text)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, data: AppShareData?) {
        data ?: return

        val vNickName = helper.getView<TextView>(R.id.tv_nickname)
        val vHeadImage = helper.getView<CircleImageView>(R.id.iv_header)
        val vInvite: TextView? = helper.getView(R.id.tv_invite)
        val vIntimacy = helper.getView<TextView>(R.id.tv_intimacy)

        GlideUtilsKt.loadImage(vHeadImage, data.userInfo.avatarUrl)

        vNickName.text = data.userInfo.nickName

        // This raw number is never what the user sees: the formatted text below replaces it, or
        // the view is hidden.
        vIntimacy.text = data.intimacy.toString()

        if (data.isEnable.isTrueValue()) {
            if (data.pressed) {
                vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                vInvite?.text = AppContext.getString(R.string.share_invited_btn_text)
            } else {
                vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unpressed)
                vInvite?.text = AppContext.getString(R.string.share_invite_btn_text)
            }
        } else {
            vInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
            vInvite?.text = AppContext.getString(R.string.share_invite_btn_text)
        }

        setInviteClickListener(vInvite, data.userInfo.uid, helper.adapterPosition, data)

        // Worked case: an intimacy of 52 shows the label with the formatted amount, while 51 hides
        // it.
        if (data.intimacy >= 52) {
            vIntimacy.visibility = View.VISIBLE
            vIntimacy.text = String.format(
                AppContext.getString(R.string.im_intimate_item_value),
                "${CurrencyFormatUtil.formatAmount(data.intimacy)}"
            )
        } else {
            vIntimacy.visibility = View.GONE
        }
    }

    private fun setInviteClickListener(view: TextView?, uid: Long, position: Int, data: AppShareData) {
        view?.setNoDoubleClickListener {
            if (!data.isEnable.isTrueValue()) {
                return@setNoDoubleClickListener
            }

            // A pressed item is not invited again; the user gets the invite_failed toast instead.
            if (data.pressed) {
                ToastWrapUtil.showToastResId(R.string.invite_failed)
                return@setNoDoubleClickListener
            }
            callback?.let {
                it.sendInviteMsg(uid) { success ->
                    if (success) {
                        data.pressed = true
                        // The item is found by identity when the reply arrives, because rows may
                        // have moved or been removed since the click. A result of -1 skips the
                        // refresh. headerLayoutCount shifts the data index to an adapter position,
                        // so index 2 with one header refreshes position 3.
                        val current = getData().indexOfFirst { it === data }
                        if (current >= 0) {
                            notifyItemChanged(current + headerLayoutCount, RefreshType.INVITE)
                        }
                        ToastWrapUtil.showToastResId(R.string.invite_success)
                        Axis.getService(IWellato::class.java)?.run {
                            // The position is read from whatever callback is set when the reply
                            // arrives.
                            sendEvent("40100", "0002", "1", callback?.reportPosition?.toString() ?: "1")
                        }
                    } else {
                        Axis.getService(IWellato::class.java)?.run {
                            sendEvent("40100", "0002", "2", callback?.reportPosition?.toString() ?: "1")
                        }
                    }
                }
            }
        }
    }
}
