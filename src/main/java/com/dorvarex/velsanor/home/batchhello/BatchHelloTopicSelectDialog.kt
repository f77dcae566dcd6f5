/*
 * Shows a bottom sheet listing the user's IM topics for batch hello, where the user either picks a
 * topic or goes off to add a new audio topic. setUserAudioTips must be called before the view is
 * created, because initViews fills the adapter from the stored list only once, during
 * onCreateView. A tap on a row whose auditType is 2 hands that topic to the callback and closes
 * the sheet; any other row shows a grey certifying label and ignores taps. The add text opens the
 * IM service's topic audio edit dialog, closes this sheet and sends a tracking event.
 */
package com.dorvarex.velsanor.home.batchhello

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.im.IIMChatService
import com.google.android.material.bottomsheet.BottomSheetDialog
import tv.athena.core.axis.Axis

class BatchHelloTopicSelectDialog : BaseBottomSheetDialog() {

    companion object {
        interface ItemSelectCallback {
            fun onSelect(item: VelsanorNotice.CustomizeImTopicV1)
        }
    }

    private lateinit var mAudiosAdapter: AudioSelectListAdapter
    private var rootView: View? = null
    private var itemSelectCallback: ItemSelectCallback? = null

    private var dialogTag: String = "BatchHelloAudiosSelectDialog"

    /**
     * Holds the topics between setUserAudioTips and initViews; later edits to it are not pushed to
     * an adapter that is already built.
     */
    private val userAudioTips: MutableList<VelsanorNotice.CustomizeImTopicV1> = mutableListOf()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated with a null parent, so the inflater applies no root layout params;
        // the dialog size is set in onStart instead.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.home_batch_hello_audios_select_dialog, null)
        initViews()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Setting isHideable to false stops the sheet from being dragged down to a hidden state.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.isHideable = false
    }

    override fun onStart() {
        super.onStart()
        // Width is the real screen width minus 30dp. If dipToPx(30) gives 90px, a 1080px screen
        // yields 990px. Height fills the window.
        val layoutParams = DisplayUtil.getRealWidth() - DisplayUtil.dipToPx(30)
        dialog?.window?.setLayout(layoutParams, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initViews() {
        // The lateinit adapter only exists after onCreateView has run initViews.
        mAudiosAdapter = AudioSelectListAdapter(R.layout.home_batch_hello_audios_item)
        rootView!!.findViewById<MaxHeightRecyclerView>(R.id.batch_hello_user_audio_records).let {
            it.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = mAudiosAdapter
        }

        mAudiosAdapter.let { beauty ->
            beauty.data.clear()
            beauty.addData(userAudioTips)

            // The click rule matches convert: only auditType 2 is selectable, so a tap on a row
            // with auditType 1 does nothing.
            beauty.setOnItemClickListener { adapter, view, position ->

                val selectItem =  beauty.getItem(position)
                //过滤条件
                if (selectItem != null &&
                    selectItem.auditType == 2 ) {

                    itemSelectCallback?.onSelect(selectItem)
                    dismiss()
                }
            }

        }

        rootView!!.findViewById<TextView>(R.id.audios_add_text).apply {
            setNoDoubleClickListener {
                Axis.getService(IIMChatService::class.java)?.showTopicAudioEditDialog(requireContext())
                dismiss()

                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0003", "")
            }
        }
    }

    /**
     * Replaces the stored topics instead of adding to them; this has effect only before the view
     * is created.
     */
    fun setUserAudioTips(userAudioTips: List<VelsanorNotice.CustomizeImTopicV1>) {
        this.userAudioTips.clear()
        this.userAudioTips.addAll(userAudioTips)
    }

    override fun getDialogTag(): String = dialogTag


    /**
     * Binds each topic row: the topic name, plus a status label whose text and colour depend on
     * auditType.
     */
    class AudioSelectListAdapter(layoutResId: Int) :
        BaseQuickAdapter<VelsanorNotice.CustomizeImTopicV1, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, v: VelsanorNotice.CustomizeImTopicV1?) {
            v?.let {
                helper.setText(R.id.batch_hello_audio_content, it.topicName)
                // A value of 2 is the one case shown as selectable, in orange; every other value
                // gets the certifying text in grey.
                if (it.auditType == 2) {
                    helper.setText(R.id.batch_hello_audio_select, com.dorvarex.velsanor.framework.util.AppContext.getString(R.string.select))
                    helper.setTextColor(R.id.batch_hello_audio_select, Color.parseColor("#FF7333"))
                } else {
                    helper.setText(R.id.batch_hello_audio_select, com.dorvarex.velsanor.framework.util.AppContext.getString(R.string.me_aicertification_me_certificating))
                    helper.setTextColor(R.id.batch_hello_audio_select, Color.parseColor("#BBBBBB"))
                }
            }
        }
    }

    /**
     * The callback is read only when a row is tapped, so it may be set any time before that tap.
     */
    fun setItemSelectCallback(itemSelectCallback: ItemSelectCallback) {
        this.itemSelectCallback = itemSelectCallback
    }
}
