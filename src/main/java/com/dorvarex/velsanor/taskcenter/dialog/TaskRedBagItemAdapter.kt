/*
 * Binds a list of MissionProgressMsg entries to item views of fixed width, one per mission, each
 * showing the mission name and the icon and nickname of its first reward. Callers fill the list
 * through setMissions, which copies entries into the adapter's own missions list. setMissions does
 * not notify the RecyclerView, so changes appear only after a notify call or a new layout pass.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.dialog.TaskRedBagDialog.Companion.MissionProgressMsg

class TaskRedBagItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the only data source for getItemCount and onBindViewHolder, and it is public, so it
     * can also be reassigned directly.
     */
    var missions: ArrayList<MissionProgressMsg> = ArrayList()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this check passes for all items; a holder
        // of another type would stay unbound.
        if (viewHolder is TaskRedBagItemViewHolder) {
            val vh = viewHolder
            vh.bind(missions[position])
        }
    }

    /**
     * The second parameter is really the view type; it is ignored because every item uses one
     * layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val context = viewGroup.context
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.personal_dialog_task_red_bag_open_first_item, null)
        // The width is fixed at 89dp converted to pixels, and the height wraps the content.
        val ll = RecyclerView.LayoutParams(ScreenUtils2.dipToPx(89), ViewGroup.LayoutParams.WRAP_CONTENT)
        itemView.layoutParams = ll
        return TaskRedBagItemViewHolder(itemView)
    }

    fun setMissions(data: List<MissionProgressMsg>) {
        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        missions.clear()
        missions.addAll(data)
    }

    override fun getItemCount(): Int {
        return missions.size
    }

    inner class TaskRedBagItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once per holder, on first bind, and is then reused when the holder is
         * recycled.
         */
        val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_register_item_title) }
        val ivIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_register_icon) }
        val tvName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_register_name) }

        fun bind(mission: MissionProgressMsg) {
            tvTitle.text = mission.missionName
            // Only the first reward is shown. With a null or empty reward list, the icon and name
            // go back to the layout defaults.
            mission.missionRewardMsgs?.getOrNull(0)
                ?.let {
                    // The image is loaded at a target size of 42 by 42 dp.
                    GlideUtilsKt.loadImageWithListener(ivIcon, it.rewardIcon, dp(42), dp(42))
                    tvName.text = it.showRewardNick
                } ?: run {
                    ivIcon.setImageResource(R.drawable.placeholder_image)
                    tvName.text = ""
                }
        }
    }
}
