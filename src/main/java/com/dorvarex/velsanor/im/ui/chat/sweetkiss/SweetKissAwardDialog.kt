/*
 * Shows a full-width, cancelable dialog that lists sweet-kiss lottery rewards grouped by level.
 * onCreate applies the style before the dialog is built, and onCreateView inflates the layout.
 * onViewCreated wires the close button and the outer list, then starts the fetch from
 * ChatRepository. onStart sizes the window. Each fetched group becomes one LevelAwardAdapter row,
 * and each row holds its own AwardAdapter grid of that group's gifts.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissAwardDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created; a call after that point does not
        // affect the existing dialog.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart, so the width is stretched to match the
        // parent here and the height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the close button work even after the host has saved its
        // state, where a plain dismiss would throw.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        val adapter = LevelAwardAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.rv_award).apply {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }

        // The callback may arrive after the fragment has been removed, so it stops when isAdded is
        // false. Posting through the view runs setItems on the UI thread. If the view is already
        // null, the result is dropped.
        ChatRepository.getKissLotteryGift {
            if (!isAdded) return@getKissLotteryGift
            this.view?.post {
                adapter.setItems(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_sweet_kiss_award, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "SweetKissAwardDialog"

    companion object {

    }

    inner class LevelAwardAdapter(context: Context) :
        BaseRecycleAdapter<RenleRaMission.KissLotteryGiftGroup>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.im_sweet_kiss_level_award_item,
                    parent,
                    false
                )
            )
        }

        inner class ViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
            val levelTitle = itemView.findViewById<View>(R.id.tv_level_title) as TextView
            val levelAwardList = itemView.findViewById<View>(R.id.rv_level_award) as RecyclerView

            override fun bind(position: Int) {
                val item = items[position]?:return
                levelTitle.text = item.toast
                // Every bind creates a fresh AwardAdapter and GridLayoutManager, so a recycled row
                // never shows the previous group's gifts. With 2 columns, a group of 5 gifts fills
                // 3 rows.
                val adapter = AwardAdapter(context)
                levelAwardList.apply {
                    layoutManager = GridLayoutManager(context, 2)
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    this.adapter = adapter
                }
                adapter.setItems(item.giftList.toList())
            }
        }
    }
}
