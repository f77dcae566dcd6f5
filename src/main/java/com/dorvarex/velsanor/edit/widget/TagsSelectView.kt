/*
 * Shows TagInfo rows in a vertical list, with a radio icon reflecting each item's isSelect flag.
 * Data goes in through updateData and comes out through getData, or through getSelectData, which
 * keeps only selected items. Clicking a row does not toggle selection; it only passes that row's
 * holder to onSelectListener, so the listener must change isSelect and refresh the list.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R

class TagsSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    RecyclerView(context, attrs, defStyleAttr) {
    var tagsSelectAdapter = TagsSelectAdapter(context)
    var maxSelectNum = -1
    var onSelectListener: OnSelectMaxLimitListener? = null

    init {
        adapter = tagsSelectAdapter
        layoutManager = LinearLayoutManager(context)
    }


    /**
     * Returns null only when the adapter's data is null; otherwise it returns a new list of the
     * selected items in adapter order.
     */
    fun getSelectData(): List<TagInfo>? {
        val list = tagsSelectAdapter.data
        val filter = list?.filter { it.isSelect }
        return filter
    }
    fun getData(): MutableList<TagInfo> {
        return tagsSelectAdapter.getData()
    }


    fun updateData(data: MutableList<TagInfo>) {
        tagsSelectAdapter.setData(data)
    }


    /**
     * Receives the clicked row's holder, whose tagInfo holds the bound item.
     */
    interface OnSelectMaxLimitListener {
        fun onSelect(holder: TagsSelectAdapter.ViewHolder)
    }


     /**
      * Inner class, so its holders can reach the enclosing view's onSelectListener.
      */
     inner class TagsSelectAdapter(context: Context): BaseRecycleAdapter<TagInfo>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tags_select, parent, false))
        }


        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

            var tagInfo: TagInfo? = null

            override fun bind(position: Int) {
                // tagInfo is rebound on every bind, so the holder refers to the item at its latest
                // position; the !! calls require entries to be non-null.
                tagInfo = this@TagsSelectAdapter.data[position]
                itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (tagInfo!!.isSelect) R.drawable.radio_sel else R.drawable.radio_def)
                itemView.findViewById<TextView>(R.id.tv_tag_name).text = tagInfo!!.name

                // The listener is read at click time, so one set after binding still gets clicks,
                // and with no listener a click does nothing.
                itemView.setOnClickListener{ onItemClick(this@TagsSelectView, this, it) }
            }

            private fun onItemClick(selectView: TagsSelectView, holder: ViewHolder, view: View) {
                selectView.onSelectListener?.onSelect(holder)
            }
        }
    }
}
