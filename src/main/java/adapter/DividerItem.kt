/*
 * A list entry with no data and a fixed item type of 13.
 */
package adapter

class DividerItem : DiffItem() {

    companion object {

        const val DIVIDER_ITEM_TYPE = 13

    }


    override fun getItemType() = DIVIDER_ITEM_TYPE

}
