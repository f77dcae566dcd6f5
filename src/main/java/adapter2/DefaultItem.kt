/*
 * Multi-item adapter entity whose item type is always the fixed value 1.
 */
package adapter2

import com.chad.library.adapter.base.entity.MultiItemEntity

class DefaultItem: MultiItemEntity {
    override fun getItemType(): Int = 1
}
