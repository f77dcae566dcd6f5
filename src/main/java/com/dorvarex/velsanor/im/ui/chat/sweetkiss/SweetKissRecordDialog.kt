/*
 * Shows a dialog that slides up from the bottom and lists a user's past kiss lottery records,
 * fetched from ChatRepository for the uid given to configure. Call configure before the view is
 * created, because onViewCreated reads targetUid and male from plain fields that otherwise stay 0
 * and false. onViewCreated attaches the inner RecordAdapter first and then requests the logs. The
 * callback returns early if the fragment is no longer added. Otherwise it posts its UI work onto
 * the dialog's view, where it sets the title, fills the adapter and switches between the list and
 * the empty placeholder.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissRecordDialog : BaseDialog() {

    companion object

    /**
     * This is the uid passed to queryKissLotteryLogs, and it stays 0 unless configure sets it.
     */
    private var targetUid: Long = 0
    /**
     * When true, the tv_record_female row is hidden.
     */
    private var male: Boolean = false

    /**
     * Binds each KissLotteryLogBean to an im_sweet_kiss_record_item row, showing its lotteryTime
     * and giftInfo strings as they are.
     */
    inner class RecordAdapter(context: Context) : BaseRecycleAdapter<RenleRaMission.KissLotteryLogBean>(context) {
        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val timeText = itemView.findViewById<TextView>(R.id.tv_record_time)
            val giftText = itemView.findViewById<TextView>(R.id.tv_record)
            override fun bind(position: Int) {
                // A null entry at this position is skipped, so the row keeps whatever text it
                // already shows.
                items[position]?.let {
                    timeText.text = it.lotteryTime
                    giftText.text = it.giftInfo
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
            val rootView = LayoutInflater.from(context).inflate(R.layout.im_sweet_kiss_record_item, parent, false)
            return ViewHolder(rootView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // For example, configure(true, uid) sets male to true, so tv_record_female is GONE; with
        // false it stays VISIBLE.
        view.findViewById<TextView>(R.id.tv_record_female).visibility = if (male) View.GONE else View.VISIBLE
        val adapter = RecordAdapter(requireContext())
        val recordList = view.findViewById<RecyclerView>(R.id.rv_record)
        // The next line switches off change animations and casts the default item animator to
        // SimpleItemAnimator, so that cast relies on the animator keeping that type.
        recordList.layoutManager = LinearLayoutManager(requireContext())
        (recordList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recordList.adapter = adapter

        // A response that arrives after the dialog is detached is dropped by the isAdded check,
        // and view?.post does nothing once the view is gone.
        ChatRepository.queryKissLotteryLogs(targetUid) { resp ->
            if (!isAdded) return@queryKissLotteryLogs
            this@SweetKissRecordDialog.view?.post {
                // A null response leaves the title and the list at their layout defaults.
                resp?.let {
                    requireView().findViewById<TextView>(R.id.tv_title).text = it.topToast
                    adapter.setData(it.logList.toList())
                    // For example, an empty logList leaves adapter.data empty, so ll_empty shows
                    // and rv_record is hidden; with three logs the visibilities are reversed.
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = if(adapter.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_record).visibility = if(adapter.data.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets a full-width window with wrapped height in onStart, once the dialog window exists,
        // and lets both back and outside touches cancel it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the call can be chained before the dialog is shown.
     */
    fun configure(isMale: Boolean, targetUid: Long): SweetKissRecordDialog {
        this.targetUid = targetUid
        this.male = isMale
        return this
    }

    override fun getDialogTag(): String = "SweetKissRecordDialog"
}
