package com.norvino.voicegroup.chat.ui.view.paging

interface DifferData {

    /**
     * Data item type
     */
    fun getItemType(): Int

    /**
     * Called to check whether two objects represent the same item.
     */
    fun areItemsTheSame(data: DifferData): Boolean {
        // Defaults compare with equals, so data classes match on every field; override this to
        // compare ids so edits animate as changes.
        return this == data
    }

    /**
     * Called when [.areItemsTheSame] returns `true` for two items
     * to check whether data of two items have changed.
     */
    fun areContentsTheSame(data: DifferData): Boolean {
        return this == data
    }

    /**
     * When [.areItemsTheSame] returns `true` for two
     * items and [.areContentsTheSame] returns false for them, this
     * method is called to get a payload about the change.
     */
    fun getChangePayload(data: DifferData): Any? {
        // Null means no partial payload, so the item is fully rebound.
        return null
    }
}
