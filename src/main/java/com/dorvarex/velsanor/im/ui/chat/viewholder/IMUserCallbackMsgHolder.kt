/*
 * Binds a user-callback message row. After the base binding, it fills the title, content and icon
 * from the message's callback info. It then picks the button's label and background from the
 * callback state and from whether the current account sent the message. The button id is
 * registered as a child click view through ItemHelper, and no listener is set here. An analytics
 * event carrying a gender code is sent each time the row is bound.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import app.account.AccountManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class IMUserCallbackMsgHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_user_callback_msg
    }

    override fun getItemType() = MsgType.USER_CALLBACK.ordinal

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)
        // With no callback info the method stops here, so every view below keeps whatever state it
        // already had, and no button registration or event happens.
        val userCallbackInfo = data.msg.imUserCallbackInfo ?: return

        item.setText(R.id.tv_user_callback_title, userCallbackInfo.userCallbackTitle)
        item.setText(R.id.tv_user_callback_content, userCallbackInfo.userCallbackContent)
        // A null or empty icon URL falls back to the bundled drawable. Any other value is loaded
        // as a remote image through GlideUtilsKt.
        if (userCallbackInfo.userCallbackIcon.isNullOrEmpty()) {
            item.setImageResource(R.id.iv_user_callback_icon, R.drawable.icon_send_user_callback) {}
        } else {
            item.getView<ImageView>(R.id.iv_user_callback_icon).apply {
                GlideUtilsKt.loadImageWithListener(this, userCallbackInfo.userCallbackIcon)
            }
        }
        setImTextOrderUi(item, data.msg)
        //最终显示ui
        val isSend = data.msg.senderUid == AccountManager.getCurrentUserId()
        // In state 1 the sender sees the in-progress label, and the receiver sees the quick-reply
        // label with its own background. A state other than 1, 2 or 3 leaves the button's text and
        // background as they were before this bind.
        when (userCallbackInfo.userCallbackState) {
            1 -> {
                //处理中
                if (isSend) {
                    item.setText(R.id.tv_user_callback_btn, AppContext.getString(R.string.im_item_user_callback_ing))
                    item.setBackgroundRes(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
                } else {
                    item.setText(R.id.tv_user_callback_btn, AppContext.getString(R.string.im_item_user_callback_quickreply))
                    item.setBackgroundRes(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_quick_reply_button)
                }
            }
            2 -> {
                //已回复
                item.setText(R.id.tv_user_callback_btn, AppContext.getString(R.string.im_item_user_callback_success))
                item.setBackgroundRes(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
            }
            3 -> {
                //再次询问
                item.setText(R.id.tv_user_callback_btn, AppContext.getString(R.string.im_item_user_callback_fail))
                item.setBackgroundRes(R.id.tv_user_callback_btn, R.drawable.bg_item_user_callback_button)
            }
        }

        //点击事件
        item.addChildClickViewIds(R.id.tv_user_callback_btn)

        //开始点击
        val gender = if (Axis.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
        // This fires on every bind, rebinds with payloads included. It is skipped without error
        // when the service is unavailable.
        Axis.getService(IWellato::class.java)?.sendEvent("517002", "0004", gender)
    }
}
