/*
 * Holds an on/off switch, an icon and a title, and prints all three in toString.
 */
package com.norvino.voicegroup.chat.bean

data class MasterConfig(val isOpen: Boolean, val icon: String, val title: String) {
    override fun toString(): String {
        return "MasterConfig(isOpen=$isOpen, icon='$icon', title='$title')"
    }
}
