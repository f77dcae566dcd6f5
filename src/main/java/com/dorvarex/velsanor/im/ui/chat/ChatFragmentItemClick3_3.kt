/*
 * Handles a tap that resends the chat message at a given adapter position, first hiding the tapped
 * view. Gift messages go to a gift-lock check. Readable types other than image and video are
 * reloaded on the IO dispatcher and resent. Image and video messages are sent once, then
 * compressed and uploaded on IO before a second send. View changes from the callbacks are posted
 * back through the fragment's lifecycleScope, and unsupported types are only logged.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.util.IMChatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

class ChatFragmentItemClick3_3(
    val adapter: PagingAdapter<*>,
    val position: Int,
    val fragment: ChatFragment,
    val view: View?
) : () -> Unit {
    override fun invoke() {
        // The cast assumes the row at this position holds a MsgWithUser, and any other item type
        // throws ClassCastException.
        val item = adapter.getData(position) as MsgWithUser
        Logger2.info(ChatFragment.getTag(fragment), "resend msg:${item.msg}")
        // The view is hidden before any resend starts, and only the text path's failure callback
        // shows it again.
        view?.visibility = View.GONE
        if(item.msg.msgType == MsgType.GIFT) {
            ChatFragment.getBusinessViewModel(fragment)?.checkGiftLockStatus(giftLockCallback(fragment, item, view))
        } else if(IMDataRepository.getCanReadTypeArray().contains(item.msg.msgType)) {
            if(item.msg.msgType != MsgType.VIDEO && item.msg.msgType != MsgType.IMAGE) {
                //重发消息使用当前UUID强购入数据库获取最新消息
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // If the uuid is empty or the lookup returns null, the in-memory item.msg is
                    // resent as is.
                    val msg = (if(item.msg.uuid.isNotEmpty()) IMDataRepository.getMsgByUuid(item.msg.uuid) else null) ?: item.msg

                    // These fields are set on the copy that gets sent, which may be the reloaded
                    // one rather than the list item.
                    msg.imUserCallbackInfo?.userCallbackState = 1
                    msg.status = MsgStatus.SUCCESS
                    ChatFragment.getBusinessViewModel(fragment)?.sendMessage(msg, true, {
                        Logger2.info(ChatFragment.getTag(fragment), "resend suc")
                        // The launch uses no dispatcher, so it runs on lifecycleScope's main
                        // dispatcher, where the view may be touched.
                        fragment.lifecycleScope.launch {
                            view?.visibility = View.GONE
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "1")
                    }, {
                        Logger2.info(ChatFragment.getTag(fragment), "resend fail")
                        fragment.lifecycleScope.launch {
                            // The failure status goes on item.msg, the object the list row holds,
                            // even when a reloaded copy was the one sent.
                            item.msg.status = MsgStatus.FAIL
                            view?.visibility = View.VISIBLE
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
                    })
                }
            } else {
                // The media path marks the list item as SENDING and passes false. Upload and the
                // real send happen in this call's success callback.
                item.msg.status = MsgStatus.SENDING
                ChatFragment.getBusinessViewModel(fragment)?.sendMessage(
                    item.msg, false,
                    { msg ->
                        Logger2.info(ChatFragment.getTag(fragment), "parsePhoto1 sendMsg photo")
                        // Redraws the row at the original position so it shows the new status.
                        ChatFragment.getPagingAdapter(fragment)
                            .notifyItemChanged(position)
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            // Within this branch, any type other than IMAGE is VIDEO.
                            if (item.msg.msgType != MsgType.IMAGE) {
                                val cpRedImageInfo =
                                    IMChatUtils.compressAndUploadVideo(msg.videoInfo!!, true)
                                Logger2.info(
                                    ChatFragment.getTag(fragment),
                                    "parsePhoto1 comprssAndUploadVideo complete $cpRedImageInfo"
                                )
                                // A null result means compression or upload failed. The message is
                                // saved as FAIL, the failure event is sent, and no second send
                                // happens.
                                if (cpRedImageInfo == null) {
                                    msg.status = MsgStatus.FAIL
                                    IMDataRepository.updateMsgList(arrayOf(msg))
                                    Axis.getService(IWellato::class.java)?.sendEvent(
                                        "54001",
                                        "0003",
                                        "",
                                        "2"
                                    )
                                } else {
                                    // The second send passes true and the video-specific
                                    // callbacks.
                                    ChatFragment.getBusinessViewModel(fragment)?.sendMessage(
                                        msg, true, onSendSuccessVideo, onSendFailureVideo
                                    )
                                }
                            } else {
                                val cpRedImageInfo =
                                    IMChatUtils.compressAndUploadImage(msg.imageInfo!!, true)
                                Logger2.info(
                                    ChatFragment.getTag(fragment),
                                    "parsePhoto1 comprssAndUploadImage complete $cpRedImageInfo"
                                )
                                // Same failure handling as the video branch: save FAIL, send the
                                // failure event, stop.
                                if (cpRedImageInfo == null) {
                                    msg.status = MsgStatus.FAIL
                                    IMDataRepository.updateMsgList(arrayOf(msg))
                                    Axis.getService(IWellato::class.java)?.sendEvent(
                                        "54001",
                                        "0003",
                                        "",
                                        "2"
                                    )
                                } else {
                                    ChatFragment.getBusinessViewModel(fragment)?.sendMessage(
                                        msg, true, onSendSuccessImage, onSendFailureImage
                                    )
                                }
                            }
                        }
                    }
                )
            }
        } else {
            // Other types are only logged, and the view stays hidden.
            Logger2.info(ChatFragment.getTag(fragment), "unsupport msgType $item")
        }
    }
}
