/*
 * Renders a voice message row and lets a tap play or stop the clip. Each direction's bind styles
 * the VoiceView, gives it the url and duration from audioInfo, and attaches a tap listener that
 * goes through tryPlayVoice. Only received rows track playback: a successful tap sets hasPlay,
 * passes the message to IMDataRepository.sendMsg and hides the unread dot. Sent rows always hide
 * the dot.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.VoiceView
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * @Description: 音频消息的Holder
 */
class AudioHolder : AbsMsgHolder<MsgWithUser>() {
    companion object {
        private const val TAG = "AudioViewHolder"
    }

    public override fun onCreate(item: ItemHelper) {
        super.onCreate(item)
        item.getView<VoiceView>(R.id.voice_view).stopVoiceAnimation()
    }

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        item.getView<VoiceView>(R.id.voice_view).apply {
            isSend = false
            color = null
            initView()
            item.setTextColor(R.id.tv_chat_row_voice_content, AppContext.getColor(R.color.text_21_ff1d1d1d))
            setBackgroundResource(R.drawable.im_row_bg_received)
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            // This return exits onBindReceived itself, because apply is inline. A message without
            // audioInfo therefore gets no voice data, no new click listener and no change to the
            // unread dot.
            val audioInfo = data.msg.audioInfo ?: return
            val voiceUrl = audioInfo.url
            val voiceDuration = audioInfo.duration
            Logger2.info(TAG, "voiceUrl:$voiceUrl,voiceDuration:$voiceDuration")
            initData(voiceUrl, voiceDuration)
            setNoDoubleClickListener {
                // tryPlayVoice returns true only when loading was started, so stopping a playing
                // clip or being blocked by a call does not mark the message as played.
                if (tryPlayVoice(this, voiceUrl)) {
                    data.msg.audioInfo?.hasPlay = true
                    IMDataRepository.sendMsg(data.msg)
                    item.setGone(R.id.ivUnreadDot)
                }
            }
            // The dot stays visible until hasPlay is true. After the first successful tap it is
            // hidden at once and stays hidden on later binds.
            item.setVisible(R.id.ivUnreadDot,
                !data.msg.audioInfo?.hasPlay.isTrueValue()
            )
        }
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payList: List<Any>?) {
        super.bindData(item, data, payList)
        setImTextOrderUi(item, data.msg)
        // A long press on the voice bubble is forwarded to contentFrameLayout, so it gets the same
        // long-click handling as the rest of the message content.
        item.getView<VoiceView>(R.id.voice_view).setOnLongClickListener { performContentLongClick(item, it) }
    }

    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        item.getView<VoiceView>(R.id.voice_view).apply {
            stopVoiceAnimation()
            isSend = true
            color = (item.context.resources.getColor(R.color.im_bg_row_send_text))
            initView()
            item.setTextColor(R.id.tv_chat_row_voice_content, AppContext.getColor(R.color.im_bg_row_send_text))
            setBackgroundResource(R.drawable.im_row_bg_send)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val audioInfo = data.msg.audioInfo ?: return
            val voiceUrl = audioInfo.url
            val voiceDuration = audioInfo.duration
            Logger2.info(TAG, "voiceUrl:$voiceUrl,voiceDuration:$voiceDuration")
            initData(voiceUrl, voiceDuration)
            setNoDoubleClickListener {
                tryPlayVoice(this, voiceUrl)
            }
            // 隐藏语音未读小红点
            item.setGone(R.id.ivUnreadDot)
        }
    }

    /**
     * Works as a toggle: a tap on a playing clip stops it. Because that check comes first, a clip
     * can be stopped even during a call. Otherwise playback is refused with a toast while a 1v1
     * call or a room is active. Returns true as soon as loading is requested, before loadVoice
     * calls back with the source to play.
     */
    private fun tryPlayVoice(voiceView: VoiceView, voiceUrl: String): Boolean {
        voiceView.let {
            if (it.isPlaying) {
                it.stop()
                it.stopVoiceAnimation()
                return false
            }
            if (Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
                ToastUtil.showToast("正在通话中，此功能暂无法使用")
                return false
            }
            if (Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()) {
                ToastUtil.showToastResId(R.string.in_room_feature_unavailable)
                return false
            }
            it.loadVoice(voiceUrl) { dataSource ->
                voiceView.play(dataSource)
            }
        }
        return true
    }

    private fun performContentLongClick(item: ItemHelper, view: View): Boolean {
        item.getView<FrameLayout>(R.id.contentFrameLayout).performLongClick()
        return true
    }

    override fun getItemType() = MsgType.AUDIO.ordinal

    override fun getContentLayoutId() = R.layout.im_row_received_audio
}
