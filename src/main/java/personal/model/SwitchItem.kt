/*
 * Describes one settings switch row with mutable display, state and interaction fields; the list
 * adapter takes its item type from the business type's value.
 */
package personal.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.personal.bean.SwitchBizType

class SwitchItem : MultiItemEntity {
    var isSelected: Boolean = false
    var tag: String = ""
    var title: String = ""
    var hint: String = ""
    var label: String = ""
    var iconUrl: String = ""
    var subtitle: String = ""
    var bizType: SwitchBizType = SwitchBizType.EMPTY
    var isEnabled: Boolean = true
    var isVisible: Boolean = true
    var clickable: Boolean = true

    /**
     * An item left at the EMPTY business type reports EMPTY's value as its view type.
     */
    override fun getItemType(): Int {
        return bizType.value
    }
}
