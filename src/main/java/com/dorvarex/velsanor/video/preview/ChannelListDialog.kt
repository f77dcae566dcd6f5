/*
 * Shows a bottom-style dialog that lists the channels a user can go live in and lets them pick
 * one. The channel list and the current selection come from the IPrepare API, which is obtained
 * through the activity-scoped BlinddateViewModel. Two LiveData observers feed the list into
 * ChannelListAdapter and redraw its selection mark. Tapping a row writes that channel back into
 * selectChannelInfo and closes the dialog. The cancel button closes the dialog without changing
 * anything.
 */
package com.dorvarex.velsanor.video.preview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.framework.kt.pickNonZeroId
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.lorranex.renlera.R
import app.log3.Logger2

class ChannelListDialog : BaseDialog(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is dismissed at once instead of being rebuilt, and the early return
        // skips applying the style.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NO_TITLE, R.style.StyleBottomDialog_ConfirmDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_channel_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is requested from the activity rather than from this fragment, so the
        // dialog shares the activity's BlinddateViewModel instance.
        activity!!.let { act ->
            val dataModel = ViewModelProviders.of(act).get(BlinddateViewModel::class.java)
            val channelListRv = requireView().findViewById<RecyclerView>(R.id.rl_channel_list)
            val context = this.context!!
            channelListRv!!.layoutManager = LinearLayoutManagerWrapper(context)
            val adapter = ChannelListAdapter(context)
            channelListRv!!.adapter = adapter
            // If getApi returns null, this whole block is skipped: the list stays empty and rows
            // get no click handler.
            dataModel.getApi(IPrepare::class.java)?.apply {
                // The dialog is the lifecycle owner, so both observers stop receiving updates when
                // the dialog is destroyed.
                channelInfoList?.observe(this@ChannelListDialog, Observer {
                    adapter.setData(it)
                })
                selectChannelInfo.observe(this@ChannelListDialog, Observer {
                    adapter.selectedInfo = it
                    // A full refresh is needed because both the old and the new selected row
                    // change their icon.
                    adapter.notifyDataSetChanged()
                })
                // Writing the value fires the selectChannelInfo observer above and any other
                // observers of the shared LiveData before the dialog closes.
                adapter.onItemClick = {
                    Logger2.i("ChannelListDialog", "selectCallback $it")
                    selectChannelInfo.value = it
                    dismiss()
                }
            }
        }
        // The click is routed through onClick, so the id-based when decides what the button does.
        requireView().findViewById<TextView>(R.id.rl_channel_cancel_btn)!!.setOnClickListener {
            this@ChannelListDialog.onClick(it)
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch, so nothing happens.
        when (v?.id ?: 0) {
            R.id.rl_channel_cancel_btn -> dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 300dp, converted to pixels, and the height wraps the list.
        dialog?.window?.setLayout(DensityUtils.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getDialogTag() = "ChannelListDialog"

    companion object {}

    inner class ChannelListAdapter(
        context: Context?
    ) : BaseRecycleAdapter<ChannelInfoWithLiveBzType>(context) {
        /**
         * The selection is matched to rows by channelInfoDto.sid only, and null means no row shows
         * as selected.
         */
        var selectedInfo: ChannelInfoWithLiveBzType? = null
        var onItemClick: ((ChannelInfoWithLiveBzType) -> Unit)? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_channel_list, parent, false)
            return ViewHolder(view)
        }

        open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {
            private val titleView: TextView? = itemView?.findViewById(R.id.tv_title)
            private val statusView: TextView? = itemView?.findViewById(R.id.tv_live_status)
            private val sidView: TextView? = itemView?.findViewById(R.id.tv_sid)
            private val selectView: ImageView? = itemView?.findViewById(R.id.iv_select)
            override fun initializeData(position: Int) {
                // Rows come from the adapter's data, which setData fills from the channelInfoList
                // observer.
                val item = this@ChannelListAdapter.data[position]
                titleView?.text = item.channelInfoDto.title
                statusView?.let {
                    // getString here resolves to the enclosing dialog fragment, because both the
                    // adapter and the holder are inner classes.
                    val status =
                        if (item.channelInfoDto.isLiving) getString(R.string.string_channel_living_status) else
                            getString(R.string.string_channel_prepare_status)
                    it.text = status
                    it.setTextColor(
                        Color.parseColor(
                            if (item.channelInfoDto.isLiving) "#FF6959" else "#BBBBBB"
                        )
                    )
                }
                // sidShort is text; if it does not parse as a Long, 0L is passed to pickNonZeroId
                // instead.
                sidView?.text =
                    "ID: " + pickNonZeroId(item.channelInfoDto.sid, item.channelInfoDto.sidShort.toLongOrNull() ?: 0L)
                selectView?.let {
                    // For example, if the selected sid is 100 and this row's sid is 100, the row
                    // shows bg_live_selected, whatever its other fields hold.
                    it.setImageResource(
                        if (this@ChannelListAdapter.selectedInfo?.channelInfoDto?.sid == item.channelInfoDto.sid) R.drawable.bg_live_selected else R.drawable.bg_live_unselected
                    )
                }
                // The listener is set again on every bind, so a recycled view always reports the
                // item it currently shows.
                itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}
