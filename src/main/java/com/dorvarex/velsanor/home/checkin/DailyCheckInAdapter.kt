/*
 * Shows daily check-in mission entries in a RecyclerView, one cell per MaleCheckInMissionInfo,
 * from the list passed to setItems. getItemViewType sends index 13 to the big layout and every
 * other index to the normal one. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder dispatches on the holder's class. Both holders turn the isCheckIn and isFinish
 * flags into view visibility.
 */
package com.dorvarex.velsanor.home.checkin

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.home.R
import com.yy.spf.proto.nano.SpfMission.MaleCheckInMissionInfo

class DailyCheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These view type ids go from getItemViewType to onCreateViewHolder, where any value other
         * than BIG_TYPE falls through to the normal layout.
         */
        private const val NORMAL_TYPE = 1
        private const val BIG_TYPE = 2
    }

    /**
     * Starts empty, so getItemCount is zero until setItems runs.
     */
    private var items: ArrayList<MaleCheckInMissionInfo> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, fixed in onCreateViewHolder, decides which bind runs, and a holder
        // of any other class stays unbound.
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        } else if (holder is BigItemViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == BIG_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_layout_check_in_big_item, null, false)
            holder = BigItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_layout_check_in_item, null, false)
            // The view is inflated without a parent, so the layout params of its XML root are
            // dropped. This cell is set to full width and 86dp here, while the big cell gets no
            // params.
            val height = DisplayUtil.dipToPx(86)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(d: ArrayList<MaleCheckInMissionInfo>) {
        items = d
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the fourteenth entry uses the big layout, so a list of 13 or fewer items shows no
        // big cell.
        return if (position == 13) BIG_TYPE else NORMAL_TYPE
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once, on first use in bind, and the result is cached for the holder's
         * lifetime across reused positions.
         */
        private val bgFl: FrameLayout by lazy {
            itemView.findViewById(
                R.id.fl_bg
            )
        }
        private val selectVw: View by lazy {
            itemView.findViewById(
                R.id.vw_select
            )
        }
        private val finishIconIv: ImageView by lazy {
            itemView.findViewById(
                R.id.iv_finish
            )
        }
        private val dayTv: TextView by lazy {
            itemView.findViewById(
                R.id.tv_day
            )
        }
        private val awardTv: TextView by lazy {
            itemView.findViewById(
                R.id.tv_award
            )
        }
        private val iconIv: ImageView by lazy {
            itemView.findViewById(R.id.iv_icon)
        }

        /**
         * Every view is set on each bind, so a recycled holder keeps nothing from its previous
         * item. For the background, isFinish=false with isCheckIn=false gives the no-check-in
         * drawable, and any other pair gives the check-in drawable.
         */
        fun bind(info: MaleCheckInMissionInfo) {
            // 根据是否签到，显示不同背景
            bgFl.setBackgroundResource(if (!info.isFinish && !info.isCheckIn) R.drawable.home_bg_check_in_no_check_in else R.drawable.home_bg_check_in_check_in)
            // 仅未完成 且 已签到的，显示用户选中
            selectVw.visibility =
                if (info.isCheckIn && !info.isFinish) View.VISIBLE else View.GONE
            // 完成的，显示完成图标
            finishIconIv.visibility =
                if (info.isFinish) View.VISIBLE else View.GONE
            // 完成的，就不显示天数了
            dayTv.text = info.missionDay
            dayTv.visibility =
                if (info.isFinish) View.GONE else View.VISIBLE
            awardTv.text = info.rewardName
            // Glide drops any earlier request on this ImageView, so a recycled cell's old icon
            // does not land on the new item.
            GlideHelper.getManagerForView(iconIv).load(info.rewardIcon).into(iconIv)
        }
    }

    /**
     * Follows the same rules as ItemViewHolder but has no background view, so the check-in state
     * changes no background.
     */
    class BigItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val selectVw: View by lazy {
            itemView.findViewById(
                R.id.vw_select
            )
        }
        private val finishIconIv: ImageView by lazy {
            itemView.findViewById(
                R.id.iv_finish
            )
        }
        private val dayTv: TextView by lazy {
            itemView.findViewById(
                R.id.tv_day
            )
        }
        private val awardTv: TextView by lazy {
            itemView.findViewById(
                R.id.tv_award
            )
        }
        private val iconIv: ImageView by lazy {
            itemView.findViewById(R.id.iv_icon)
        }

        fun bind(info: MaleCheckInMissionInfo) {
            // With isCheckIn=true and isFinish=false, the selection view and the day are shown.
            // With isFinish=true, both are hidden and the finish icon is shown.
            selectVw.visibility =
                if (info.isCheckIn && !info.isFinish) View.VISIBLE else View.GONE
            finishIconIv.visibility =
                if (info.isFinish) View.VISIBLE else View.GONE
            // 完成的，就不显示天数了
            dayTv.text = info.missionDay
            dayTv.visibility =
                if (info.isFinish) View.GONE else View.VISIBLE
            awardTv.text = info.rewardName
            GlideHelper.getManagerForView(iconIv).load(info.rewardIcon).into(iconIv)
        }
    }
}
