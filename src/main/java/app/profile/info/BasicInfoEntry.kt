/*
 * Pairs a profile field with the display text shown for it in one row.
 */
package app.profile.info

import com.dorvarex.velsanor.extend.BasicInfoItem

data class BasicInfoEntry(val item: BasicInfoItem, val info: String) {
    override fun toString(): String = "BasisInfo(item=$item, info=$info)"
}
