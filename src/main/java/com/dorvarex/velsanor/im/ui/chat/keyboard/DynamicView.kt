/*
 * Shows a card for a dynamic cached in the dynamic service, with its image and text, which the
 * user can send as a chat message to `uid` or close. `updateView` reads the cache once and clears
 * it, whatever it found, so a later call hides the card unless new info was cached in between. The
 * send and close listeners are bound inside `updateView` and capture the info read at that moment.
 * `sendMsg` hides the card only after a successful send.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import kotlinx.android.synthetic.main.im_layout_dynamic_view.view.*
import app.log3.Logger2
import tv.athena.core.axis.Axis

class DynamicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "DynamicView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_dynamic_view, this)
    }

    /**
     * When `show` is false it returns before the cache is read or cleared and leaves visibility
     * untouched, so the cached info stays for a later call.
     */
    fun updateView(uid: Long, show: Boolean) {
        if (!show) {
            return
        }
        setVisibility(VISIBLE)
        // A missing service yields null, which takes the same path as an empty cache: the card is
        // hidden.
        val dynamicShowInfo = Axis.getService(IDynamicService::class.java)?.getCachedDynamicInfo()
        
        if (dynamicShowInfo != null) {
            Logger2.info(TAG, "updateView() dynamicShowInfo : $dynamicShowInfo")
            GlideUtilsKt.loadImage(
                dynamic_iv_image,
                dynamicShowInfo.pic,
                54.dp,
                54.dp
            )
            // An empty content string falls back to the default placeholder text, so the card
            // never shows a blank line.
            if (dynamicShowInfo.content.isEmpty()) {
                dynamic_tv_content.text = AppContext.getString(R.string.im_dynamic_holder_default_content)
            } else {
                dynamic_tv_content.text = dynamicShowInfo.content
            }
            // The click sends the exact info read in this call, even though the cache is cleared
            // just below.
            dynamic_tv_send.setNoDoubleClickListener {
                sendMsg(uid, dynamicShowInfo)
            }
            dynamic_iv_close.setNoDoubleClickListener {
                setGone()
            }
        } else {
            Logger2.info(TAG, "updateView() dynamicShowInfo is null")
            setGone()
        }
        // Runs on both branches, so each cached dynamic is offered at most once per `updateView`
        // call that reaches this point.
        Axis.getService(IDynamicService::class.java)?.clearCachedDynamicInfo()
    }

    /**
     * Sends the fixed title string with the content, ctime, pic and dynamicId of the info. The
     * callback gets a boolean result; on false the card stays visible so the user can tap send
     * again.
     */
    fun sendMsg(uid: Long, dynamicShowInfo: DynamicTransInfo) {
        Logger2.info(TAG, "sendMsg() dynamic_tv_send click : $dynamicShowInfo")
        Axis.getService(IIMChatService::class.java)?.sendDynamicMsg(uid,
            AppContext.getString(R.string.im_dynamic_msg_title),
            dynamicShowInfo.content,
            dynamicShowInfo.ctime,
            dynamicShowInfo.pic,
            dynamicShowInfo.dynamicId) {
            Logger2.info(TAG, "sendMsg() sendMsg res: $it")
            if (it) {
                setGone()
            }
        }
    }
    
}
