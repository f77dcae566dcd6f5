/*
 * Presents a newcomer's first-speak award gift and, on confirm, posts a UserInfoEvent naming the
 * currently selected group member and that gift. setData must run before the confirm tap for the
 * event to carry a gift. With no gift or no selected uid, the tap only closes the dialog. The
 * member's nickname and avatar are looked up in the shared CurGroupChatDataCachePool.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.util.GlideImageLoader
import event.UserInfoEvent
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils

class NewComerGiftDialog(
    context: Context,
    var type: Int = 0,
    themeResId: Int = R.style.groupchat_dialog_bottom_full,
    ) : Dialog(context, themeResId) {
    private val tvConfirm: TextView
    private val tvGiftName: TextView
    private val ivGift: ImageView
    private val tvContent: TextView
    private var gift: FamilySvcPush.Gift? = null
    init {
        super.setContentView(R.layout.groupchat_dialog_new_comer_gift)
        setCanceledOnTouchOutside(true)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            // The selection is read at tap time, not when the dialog is built, so it reflects
            // whoever is selected at that moment.
            val curSelectedUid = CurGroupChatDataCachePool.selectedUid
            if(curSelectedUid != null){
                // the last member matching the selected uid wins
                var userInfo: FamilySvcAggregation.BizUserInfo? = null
                CurGroupChatDataCachePool.users?.forEach {
                    if (it.userInfo.uid == curSelectedUid.toLong()) {
                        userInfo = it.userInfo
                    }
                }
                // The mutable field is copied to a local so the null check holds through the post.
                val gift = this.gift
                if(gift != null){
                    // If no cached member matches the uid, the event still goes out with an empty
                    // nickname and logo.
                    Sly.post(UserInfoEvent(
                        curSelectedUid.toLong(),
                        userInfo?.nickname ?: "",
                        userInfo?.logoUrl ?:"",
                        true,
                        gift.id))
                }
            }
            // Runs on every confirm tap, whether or not an event was posted.
            dismiss()
        }
        tvGiftName = findViewById(R.id.tvGiftName)
        ivGift = findViewById(R.id.ivGift)
        tvContent = findViewById<TextView>(R.id.tvContent)
    }

    fun setData(data: FamilySvcPush.NewcomerFirstSpeakAwardPopup){
        this.gift = data.gift
        this.tvConfirm.text =data.buttonText
        this.tvGiftName.text = data.gift.name
        GlideImageLoader.loadRoundedImage(data.gift.icon,ivGift,SizeUtils.dpToPx(89.0f),SizeUtils.dpToPx(98.0f))
        tvContent.text = data.content
    }
}
