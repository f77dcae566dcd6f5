/*
 * Items with the same item type count as the same item, and equal toString output counts as equal
 * contents.
 */
package app.list

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

abstract class DifferItem : DifferData {
    override fun areContentsTheSame(data: DifferData): Boolean {
        return toString() == data.toString()
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        return getItemType() == data.getItemType()
    }
}
