/*
 * Holds a mutable show flag as a differ list item of type 7. Against an UnresponseData, content
 * sameness is a toString match; otherwise the interface default applies.
 */
package app.diff

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData

class GroupChatSquareData(
    var show: Boolean
): DifferData {
    override fun getItemType(): Int =
        7

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is UnresponseData) {
            return this.toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun toString(): String {
        return "GroupChatSquareData(show=$show)"
    }
}
