/*
 * Shows a vertical list of tags, where each row has a select icon and a name taken from its
 * TagInfo. The view never changes a selection itself. A tap only passes the row's holder to the
 * listener set by setOnSelectListener, so any toggling happens there, and the icon changes only
 * after the adapter rebinds the row. getSelectData reads the isSelect flags back from the
 * adapter's list.
 */
package com.dorvarex.velsanor.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.widget.TagInfo
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.lorranex.renlera.R

class TagsSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var onSelectListener: OnSelectMaxLimitListener? = null

    var tagsSelectAdapter: TagsSelectAdapter = TagsSelectAdapter(context)
    var maxSelectNum = -1

    init {
        setAdapter(tagsSelectAdapter)
        layoutManager = LinearLayoutManager(context)
    }

    fun updateData(data: MutableList<TagInfo>) {
        tagsSelectAdapter.setData(data)
    }

    fun getData(): MutableList<TagInfo> {
        return tagsSelectAdapter.data
    }

    fun getSelectData(): List<TagInfo>? {
        // This returns null only when the adapter's data is null; otherwise it returns a new list
        // of the selected tags, which may be empty.
        return tagsSelectAdapter.data?.filter {
            it.isSelect
        }
    }

    interface OnSelectMaxLimitListener {
        fun onSelect(viewHolder: TagsSelectAdapter.ViewHolder)
    }

    fun getOnSelectListener(): OnSelectMaxLimitListener? {
        return onSelectListener
    }

    /**
     * When the listener is null, tapping a row does nothing.
     */
    fun setOnSelectListener(listener: OnSelectMaxLimitListener?) {
        onSelectListener = listener
    }

    inner class TagsSelectAdapter(context: Context) : BaseRecycleAdapter<TagInfo>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            var view = LayoutInflater.from(context).inflate(R.layout.item_select_tag_view, parent, false)
            return ViewHolder(view)
        }

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

            /**
             * This is set again on each bind, so after recycling it refers to the tag at the
             * holder's latest position. Listeners read it to find the tapped tag.
             */
            var tagInfo: TagInfo? = null
                private set

            override fun initializeData(position: Int) {
                tagInfo = this@TagsSelectAdapter.data[position]
                itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (tagInfo!!.isSelect) R.drawable.select_green else R.drawable.select_none)
                itemView.findViewById<TextView>(R.id.tv_tag_name).text = tagInfo!!.name

                // The click listener is replaced on each bind and passes this holder, so the
                // listener sees the tagInfo from the latest bind.
                itemView.setOnClickListener {
                    getOnSelectListener()?.onSelect(this)
                }
            }

        }

    }

}
