/*
 * Base for list entries: the same item type means the same item, and equal toString output means
 * the same contents.
 */
package adapter

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

abstract class DiffItem: DifferData {

    override fun areItemsTheSame(data: DifferData): Boolean = this.getItemType() == data.getItemType()

    override fun areContentsTheSame(data: DifferData): Boolean = this.toString() == data.toString()


}
