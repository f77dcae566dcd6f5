/*
 * Marks a live list item for a multi-type adapter, always reporting item type 0.
 */
package live

import com.chad.library.adapter.base.entity.MultiItemEntity

class LiveItemEntity : MultiItemEntity{

    override fun getItemType(): Int {
        return 0
    }
}
