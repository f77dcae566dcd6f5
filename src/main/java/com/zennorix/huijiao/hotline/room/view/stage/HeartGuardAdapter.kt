/*
 * Shows up to three heart-guard avatars for one mic seat in a RecyclerView. It styles the first
 * avatar as champion and reports the seat's micIndex when any row is tapped.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zennorix.huijiao.bean.VideoHeartGuardItem
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.ext.ViewVisibility
import com.lorranex.renlera.R

class HeartGuardAdapter(var list: List<VideoHeartGuardItem>, var micIndex: Int) : RecyclerView.Adapter<MyViewHolder>() {

    var listener:OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Seat 0 uses the host variant of the item layout; every other seat uses the regular one.
        var layout = if (micIndex == 0) R.layout.layout_room_video_heart_guard_item_host else R.layout.layout_room_video_heart_guard_item
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }


    /**
     * Capped at three: a list of five shows only its first three items.
     */
    override fun getItemCount(): Int  = if (list.size <= 3) list.size else 3


    override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {
        viewHolder.headerView?.run {
            setHeaderUrl(list[position].avatar , null ,false)
            // Position 0 gets the champion stroke color and the rest get white, both 1dp wide.
            if (position == 0) {
                setStrokeColorAndWidth(
                    context.resources.getColor(R.color.video_heart_guard_champion),
                    DisplayUtil.getDp2px(1)
                )
            }else {
                setStrokeColorAndWidth(
                    Color.WHITE,
                    DisplayUtil.getDp2px(1)
                )
            }
        }
        viewHolder.championView?.let {
            // The champion view is shown only on the first row.
            ViewVisibility.visibilityBy(it, position == 0)
        }

        viewHolder.parent?.setOnClickListener {
            // Reports micIndex, not position, so every row of this adapter gives the listener the
            // same value.
            listener?.onClick(micIndex)
        }
    }

}
