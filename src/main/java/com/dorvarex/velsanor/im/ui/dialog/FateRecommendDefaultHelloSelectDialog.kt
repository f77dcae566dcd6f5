/*
 * Shows a dialog listing preset greeting strings; tapping one sends it as a text message to
 * `userId` and closes the dialog. The caller passes the target user, the list and a success
 * callback through `setDialogData`, which may run before or after the view exists. `onViewCreated`
 * builds the adapter from whatever `msgList` holds at that moment. The send result comes back
 * through an `IDataCallback`, which logs the outcome, reports an event on success or on error code
 * 30017, and invokes the stored callback only on success.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.core.axis.Axis

class FateRecommendDefaultHelloSelectDialog : BaseDialog() {

    /**
     * Stays null until `onViewCreated`, so `setDialogData` called earlier only stores the list and
     * the adapter picks it up later.
     */
    private var adapter: TextSelectListAdapter? = null
    var msgList: List<String> = ArrayList()
    /**
     * Nullable and defaulting to 0; `sendGreeting` sends nothing while it is null.
     */
    var userId:Long? = 0
    /**
     * Runs only when the send reports `true`, not when the dialog closes.
     */
    private var lastSendMsgCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.Common_Dialog_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_fate_recommend_default_hello_text_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 330dp and the height wraps the list; the window is sized here
        // because it exists by `onStart`.
        dialog?.window?.setLayout(DimensUtils.dp2px(330f), LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.batch_hello_user_audio_records)
        adapter = TextSelectListAdapter()
        recyclerView?.layoutManager = LinearLayoutManagerWrapper(requireContext())
        recyclerView?.adapter = adapter
        // Loads the list stored before the view existed; later changes arrive through
        // `setDialogData`.
        adapter?.setNewData(msgList)
        // The dialog closes right after the send is requested, without waiting for its result.
        adapter?.setOnItemClickListener { _, _, i ->
            adapter?.getItem(i)?.let {
                sendGreeting(it)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = "FateRecommendDefaultHelloSelectDialog"

    private inner class TextSelectListAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.im_fate_recommend_default_hello_text_item) {

        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let {
                helper.setText(R.id.tv_default_hello_content,it)
            }
        }
    }

    /**
     * Skips blank text and a null `userId`; the outcome arrives asynchronously through
     * `dataCallback` rather than as a return value.
     */
    private fun sendGreeting(msgStr: String) {
        if (userId != null && msgStr.isNotBlank()) {
            msgStr.let {

                val dataCallback = object : IDataCallback<Boolean?> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.info("dataCallback onDataNotAvailable", "${errorCode}  $desc")
                        // Only error code 30017 sends a failure event; every other code is only
                        // logged.
                        if (errorCode == 30017) {
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent(
                                    "55001", "0001",
                                    "2", userId?.toString() ?: "",
                                    desc
                                )
                        }
                    }

                    override fun onDataLoaded(data: Boolean?) {
                        // A `null` or `false` result counts as not sent, so neither the callback
                        // nor the success event runs.
                        if (data == true) {
                            lastSendMsgCallback?.invoke()
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent(
                                    "55001", "0001",
                                    "1", userId?.toString() ?: ""
                                )
                        }
                        Logger2.info("dataCallback onDataLoaded", data.toString())
                    }
                }
                // The `?: 0` fallback is never reached, because the null check above already
                // excludes a null `userId`.
                Axis.getService(IIMChatService::class.java)?.sendTextMsg(
                    userId ?: 0,
                    it,
                    false,
                    0,
                    6,
                    true,
                    true,
                    dataCallback
                )
            }
        }
    }

    /**
     * Stores all three values and refreshes the adapter if the view is already built; before that,
     * `onViewCreated` applies `msgList` instead.
     */
    fun setDialogData(userId: Long?, msgList: List<String>, lastSendMsgCallback: () -> Unit) {
        this.userId = userId
        this.msgList = msgList
        adapter?.setNewData(msgList)
        this.lastSendMsgCallback = lastSendMsgCallback
    }

}
