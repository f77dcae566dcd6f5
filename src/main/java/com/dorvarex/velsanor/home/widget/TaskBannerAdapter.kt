/*
 * Adapter for a horizontal task list. updateMissions replaces missionData and rebinds every row.
 * Each holder paints a finished or unfinished style from its mission, and taps on unfinished rows
 * pass the mission's jumpUrl to jumpListener.
 */
package com.dorvarex.velsanor.home.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.lorranex.renlera.R
import com.yy.spf.proto.nano.SpfMission

class TaskBannerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val missionData: ArrayList<SpfMission.MissionProgressMsg> = ArrayList()
    var jumpListener: ((String) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateMissions(missions: ArrayList<SpfMission.MissionProgressMsg>) {
        missionData.clear()
        // Copies the elements into missionData, so later structural changes to the caller's list
        // do not reach the adapter.
        missionData.addAll(missions)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so layout params are set here. Width is (screen width -
        // 20dp)/6 in integer pixels, e.g. (1080 - 60)/6 = 170 at density 3, which fits about six
        // items across.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_task_banner, null)
        itemView.layoutParams = RecyclerView.LayoutParams(
            (DensityUtils.screenWidth() - DensityUtils.dp2px(20f))/6,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return MissionViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is MissionViewHolder) {
            viewHolder.bind(missionData[position])
            viewHolder.itemView.setClickListener {
                // position is captured at bind time, and updateMissions rebinds all rows, so it
                // indexes the current list. Taps on finished missions are ignored.
                if (missionData[position].isFinish) return@setClickListener
                jumpListener?.invoke(missionData[position].jumpUrl)
            }
        }
    }

    override fun getItemCount(): Int {
        return missionData.size
    }

    private inner class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup runs once per holder and is reused across rebinds of a recycled holder.
         */
        private val redBagImage by lazy {
            itemView.findViewById<ImageView>(R.id.iv_red_bag)
        }
        private val priceText by lazy {
            itemView.findViewById<TextView>(R.id.tv_price)
        }
        private val titleText by lazy {
            itemView.findViewById<TextView>(R.id.tv_title)
        }

        fun bind(data: SpfMission.MissionProgressMsg) {
            // Both branches set the image, texts, colors and background, so a recycled holder
            // keeps nothing from its previous mission.
            if (data.isFinish) {
                redBagImage.setImageResource(R.drawable.ic_task_gold_result)
                priceText.setTextColor(Color.parseColor("#A57D37"))
                priceText.text = "已完成"
                priceText.setBackgroundResource(R.drawable.bg_task_gold)
                // The 80 alpha byte gives the finished title the price color at about half
                // opacity.
                titleText.setTextColor(Color.parseColor("#80A57D37"))
                titleText.text = data.missionName
            } else {
                redBagImage.setImageResource(R.drawable.ic_task_red_bag)
                // Reward number and unit follow a plus sign with no separator, e.g. 50 and unit u
                // give "+50u".
                priceText.text = "+${data.missionRewardMsg.showRewardNum}${data.missionRewardMsg.showRewardUnit}"
                priceText.setTextColor(Color.parseColor("#E22856"))
                priceText.setBackgroundResource(R.drawable.bg_task_red_bag)
                titleText.setTextColor(Color.parseColor("#A57D37"))
                titleText.text = data.missionName
            }
        }
    }

}
