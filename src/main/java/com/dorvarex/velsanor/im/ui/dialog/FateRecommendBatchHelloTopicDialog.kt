/*
 * Shows a fixed-width dialog that lists greeting topics. When one is tapped, it sends every
 * non-empty part of that topic (audio, picture, video, text) to one user through the chat service
 * obtained from Axis. The caller supplies the data through updateTips, which may run before or
 * after the view exists: the list is kept in audioTips and bound when onViewCreated builds the
 * adapter. Send results come back through two IDataCallback objects that share the canSend flag,
 * so the caller's callback runs once per updateTips call. Two header entries open topic management
 * or template creation, and both close the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils
import java.util.Random

class FateRecommendBatchHelloTopicDialog : BaseDialog() {

    companion object {
        const val TAG = "FateRecommendBatchHelloTopicDialog"
    }

    /**
     * Stays null until onViewCreated runs, so updateTips calls made before then only store the
     * data and do not touch the list.
     */
    private var adapter: AudioSelectListAdapter? = null
    /**
     * Kept so that data passed to updateTips before the view exists can still be bound once the
     * adapter is built.
     */
    private var audioTips: List<VelsanorNotice.CustomizeImTopicV1>? = null
    /**
     * The caller's callback, run at most once between updateTips calls under the canSend guard.
     */
    private var lastSendMsgCallback: (() -> Unit)? = null
    /**
     * If this is null, sendTopic sends nothing.
     */
    private var userId: Long? = 0L
    /**
     * Cleared after the first successful send result and set again by updateTips.
     */
    private var canSend = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_fate_recommend_batch_hello_audios_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window is 330dp wide and its height follows the content.
        dialog?.window?.setLayout(DimensUtils.dp2px(330f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each header action opens its screen only while a context is attached, but dismisses the
        // dialog in every case.
        this.view?.findViewById<View>(R.id.tv_topic_manage_title)?.setClickListener {
            context?.run {
                Axis.getService(
                    IIMChatService::class.java
                )?.startTopicActivity(requireContext(), 1)
            }
            dismissAllowingStateLoss()
        }
        this.view?.findViewById<View>(R.id.ll_audios_add_text)?.setClickListener {
            context?.run {
                AddTemplateActivity.start(requireContext())
            }
            dismissAllowingStateLoss()
        }
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.batch_hello_user_audio_records)
        adapter = AudioSelectListAdapter()
        recyclerView?.layoutManager = LinearLayoutManagerWrapper(requireContext())
        recyclerView?.adapter = adapter
        // Binds whatever updateTips stored earlier, which is null if it has not been called yet.
        adapter?.setNewData(audioTips)
        // A tap sends the whole topic and closes the dialog right away, so send results reach the
        // callbacks after dismissal.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                sendTopic(it)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun sendPicTopic(
        iimChatService: IIMChatService,
        v: VelsanorNotice.CustomizeImTopicV1,
        userId: Long,
        dataCallback: IDataCallback<Boolean?>
    ) {
        // An empty picTopic skips the call, so the given callback is never invoked for this part.
        if (v.picTopic.isNotEmpty())
            iimChatService.setPicMsg(
                userId,
                v.picTopic,
                v.picWidth,
                v.picHeight,
                true,
                6,
                true,
                dataCallback
            )
    }

    private fun sendTextTopic(
        iimChatService: IIMChatService,
        v: VelsanorNotice.CustomizeImTopicV1,
        userId: Long,
        dataCallback: IDataCallback<Boolean?>
    ) {
        // An empty textTopic skips the call, so the callback passed for the text part never fires.
        if (v.textTopic.isNotEmpty())
            iimChatService.sendTextMsg(
                userId,
                v.textTopic,
                false,
                0,
                6,
                true,
                true,
                dataCallback
            )
    }

    /**
     * Replaces the target user, list and callback, and sets canSend again so the next successful
     * send runs the new callback. It works whether or not the view has been created.
     */
    fun updateTips(
        userId: Long?,
        userAudioTips: List<VelsanorNotice.CustomizeImTopicV1>,
        lastSendMsgCallback: () -> Unit
    ) {
        canSend = true
        this.userId = userId
        this.audioTips = userAudioTips
        adapter?.setNewData(userAudioTips)
        this.lastSendMsgCallback = lastSendMsgCallback
    }

    /**
     * Sends each non-empty part of the topic as its own message. Exactly one part gets
     * lastSendDataCallback and all the others share dataCallback.
     */
    private fun sendTopic(v: VelsanorNotice.CustomizeImTopicV1) {
        val iimChatService = Axis.getService(
            IIMChatService::class.java
        )

        // Used for the message sent last; shows the success toast
        val lastSendDataCallback = object : IDataCallback<Boolean?> {
            // On every success this logs event "1" and shows the toast, but it runs the caller's
            // callback only if no earlier success has already done so.
            override fun onDataLoaded(data: Boolean?) {
                if (data == true) {
                    Axis.getService(
                        IWellato::class.java
                    )?.sendEvent(
                        "55001", "0001",
                        "1", userId?.toString() ?: "",
                    )
                    ToastUtil.showToastResId(R.string.fate_recommend_send_msg_success)
                    if (canSend) {
                        // The flag is cleared before invoking the callback, which is the opposite
                        // order from dataCallback.
                        canSend = false
                        lastSendMsgCallback?.invoke()
                    }
                }
                Logger2.info(
                    "lastSendDataCallback onDataLoaded",
                    "${data}",
                )
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(
                    "lastSendDataCallback onDataNotAvailable",
                    "${errorCode}  ${desc}",
                )
                // Only error code 30017 is reported as an event together with desc; any other
                // error is only logged.
                if (errorCode == 30017) {
                    Axis.getService(
                        IWellato::class.java
                    )?.sendEvent(
                        "55001", "0001",
                        "2", userId?.toString() ?: "", desc
                    )
                }
            }
        }


        // Shows no toast. It reports the success event and runs the caller's callback only while
        // canSend is still set, so only the first success through it counts.
        val dataCallback = object : IDataCallback<Boolean?> {
            override fun onDataLoaded(data: Boolean?) {
                // The caller's callback runs before canSend is cleared.
                if (data == true && canSend) {
                    lastSendMsgCallback?.invoke()
                    canSend = false
                    Axis.getService(
                        IWellato::class.java
                    )?.sendEvent(
                        "55001", "0001",
                        "1", userId?.toString() ?: ""
                    )
                }
                Logger2.info(
                    "dataCallback onDataLoaded",
                    "${data}",
                )
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(
                    "dataCallback onDataNotAvailable",
                    "${errorCode}  ${desc}",
                )
                if (errorCode == 30017) {
                    Axis.getService(
                        IWellato::class.java
                    )?.sendEvent(
                        "55001", "0001",
                        "2", userId?.toString() ?: "", desc
                    )
                }
            }
        }
        // The userId checked here is the field; the local variable of the same name declared next
        // shadows it.
        if (iimChatService != null && userId != null) {
            val userId = this.userId!!.toLong()

            val picTopic = v.picTopic
            // sendIndex picks which part receives lastSendDataCallback. It is the highest
            // non-empty part by the fixed ranks picture 1, video 2 and text 3, or 0 (audio) when
            // all three are empty. Example: picture and text non-empty gives 3.
            var sendIndex = if (picTopic.isNotEmpty()) 1 else 0

            val videoTopic = v.videoTopic
            // This is a fixed rank, not the send order. With only picture and audio present,
            // sendIndex is 1 even when audio is sent after the picture.
            if (videoTopic.isNotEmpty()) sendIndex = 2

            val textTopic = v.textTopic
            if (textTopic.isNotEmpty()) sendIndex = 3


            // One of audio, picture and video is sent first at random, the rest follow; text goes last
            val nextInt = Random().nextInt(3)

            if (nextInt == 0) sendMidaVex(
                iimChatService,
                v,
                userId,
                if (sendIndex == 0) lastSendDataCallback else dataCallback
            )
            if (nextInt == 1) sendPicTopic(
                iimChatService,
                v,
                userId,
                if (sendIndex == 1) lastSendDataCallback else dataCallback
            )
            if (nextInt == 2) sendVideoTopic(
                iimChatService,
                v,
                userId,
                if (sendIndex == 2) lastSendDataCallback else dataCallback
            )

            // The other two of those three follow in the order audio, picture, video, skipping the
            // one already sent. Example: nextInt 1 gives picture, audio, video, then text.
            if (nextInt != 0) sendMidaVex(
                iimChatService,
                v,
                userId,
                if (sendIndex == 0) lastSendDataCallback else dataCallback
            )
            if (nextInt != 1) sendPicTopic(
                iimChatService,
                v, userId, if (sendIndex == 1) lastSendDataCallback else dataCallback
            )
            if (nextInt != 2) sendVideoTopic(
                iimChatService,
                v, userId, if (sendIndex == 2) lastSendDataCallback else dataCallback
            )
            // Text is always sent after the other three parts, and only when it is non-empty.
            sendTextTopic(
                iimChatService,
                v, userId, if (sendIndex == 3) lastSendDataCallback else dataCallback
            )
        }

    }


    private fun sendVideoTopic(
        iimChatService: IIMChatService,
        v: VelsanorNotice.CustomizeImTopicV1,
        userId: Long,
        dataCallback: IDataCallback<Boolean?>
    ) {
        if (v.videoTopic.isNotEmpty())
            // Like the picture sender, but it also passes the cover. An empty videoTopic skips the
            // call.
            iimChatService.setVideoMsg(
                userId,
                v.videoTopic,
                v.videoWidth,
                v.videoHeight,
                v.videoCover,
                true,
                6,
                true,
                dataCallback
            )
    }

    private fun sendMidaVex(
        iimChatService: IIMChatService,
        v: VelsanorNotice.CustomizeImTopicV1,
        userId: Long,
        dataCallback: IDataCallback<Boolean?>
    ) {
        // Sends the audio part with its duration; an empty midaVex skips the call and its
        // callback.
        if (v.midaVex.isNotEmpty())
            iimChatService.sendAudioMsg(
                userId,
                v.midaVex,
                v.audioDuration,
                false,
                0,
                6,
                true,
                true,
                dataCallback
            )
    }

    /**
     * Each row shows only the topic's topicName; a null item leaves the row unbound.
     */
    inner class AudioSelectListAdapter :
        BaseQuickAdapter<VelsanorNotice.CustomizeImTopicV1, BaseViewHolder>(R.layout.im_fate_recommend_batch_hello_audios_item) {
        override fun convert(
            helper: BaseViewHolder,
            item: VelsanorNotice.CustomizeImTopicV1?
        ) {
            if (item != null) {
                helper.setText(R.id.tv_batch_hello_audio_content, item.topicName)
            }
        }
    }

    /**
     * The tag handed to BaseDialog, taken from the companion constant.
     */
    override fun getDialogTag(): String = TAG
}
