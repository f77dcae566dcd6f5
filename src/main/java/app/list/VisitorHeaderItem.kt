/*
 * Header row holding a nullable visitor. Its item type is 0.
 */
package app.list

import com.velsanor.proto.nano.VelsanorUser

class VisitorHeaderItem(val visitor: VelsanorUser.UserVisitor?) : DifferItem() {
    override fun getItemType(): Int =
        0
}
