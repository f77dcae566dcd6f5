/*
 * Caches the parent, header and champion views of one list item so that binding does not search
 * the layout again.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.zennorix.support.AdornHeaderView
import com.lorranex.renlera.R

class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * The parent id comes from a different R class than the other two ids, and each field is null
     * when the item layout lacks that id.
     */
    var parent: View? = v.findViewById(com.zennelia.baseall.R.id.parent)
    var headerView: AdornHeaderView? = v.findViewById(R.id.headView)
    var championView: ImageView? = v.findViewById(R.id.ivChampion)
}
