/*
 * Row for one nullable visitor. Every VisitorItem shares item type 1.
 */
package app.list

import com.velsanor.proto.nano.VelsanorUser

class VisitorItem(val visitor: VelsanorUser.UserVisitor?) : DifferItem() {
    override fun getItemType(): Int =
        1
}
