/*
 * Defines the Room row for table gift_data, keyed by the pair propId and channelId, so one prop
 * can have a separate row per channel. Most columns hold text, including JSON kept as raw strings
 * and the numeric amounts. Equality and hashing cover every column, not just the key, so two rows
 * with the same key but any differing field are unequal.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "gift_data",
    primaryKeys = ["propId", "channelId"],
    indices = [Index(value = ["propId", "channelId"], unique = true)]
)
class GiftData {

    var propId: Long = 0
    var channelId: Int = 0
    var propJson: String = ""
    var visible: Boolean = false;
    var usable: Boolean = false;
    var idx: Int = 0;
    /**
     * From here on, each defaultValue sets the SQL default in the table schema. The Kotlin
     * initialisers apply only to objects built in code.
     */
    @ColumnInfo(defaultValue = "")
    var urlPrefix: String = ""
    @ColumnInfo(defaultValue = "")
    var name: String = String()
    @ColumnInfo(defaultValue = "0")
    var type: Int = 0
    @ColumnInfo(defaultValue = "")
    var expandJson: String = String()
    @ColumnInfo(defaultValue = "")
    var descJson: String = String()
    @ColumnInfo(defaultValue = "")
    var description: String = String()
    @ColumnInfo(defaultValue = "")
    var staticIcon: String = String()
    @ColumnInfo(defaultValue = "")
    var priority: String = String()
    @ColumnInfo(defaultValue = "")
    var usetype: String = String()
    @ColumnInfo(defaultValue = "0")
    var currencyAmount: String = String()
    @ColumnInfo(defaultValue = "")
    var pricingList: String = String()
    @ColumnInfo(defaultValue = "0")
    var revenueAmount: String = String()
    @ColumnInfo(defaultValue = "0")
    var currencyType: Int = 0
    @ColumnInfo(defaultValue = "0")
    var userTypeLimit: Int = 0
    /**
     * version has no defaultValue, so its non-null Int column gets no schema default.
     */
    var version: Int = 0

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftData) return false
        // Compares all twenty-one properties, so editing any text column, such as propJson, makes
        // an otherwise identical row unequal.
        return propId == other.propId && channelId == other.channelId && propJson == other.propJson && visible == other.visible && usable == other.usable && idx == other.idx && urlPrefix == other.urlPrefix && name == other.name && type == other.type && expandJson == other.expandJson && descJson == other.descJson && description == other.description && pricingList == other.pricingList && priority == other.priority && usetype == other.usetype && currencyAmount == other.currencyAmount && staticIcon == other.staticIcon && revenueAmount == other.revenueAmount && currencyType == other.currencyType && userTypeLimit == other.userTypeLimit && version == other.version
    }

    override fun hashCode(): Int {
        // Folds the same twenty-one properties as equals with the usual multiply-by-31 step, so
        // equal objects hash alike, and Int overflow just wraps. For propId 1 and channelId 2, the
        // first two steps give 1 and then 31*1+2 = 33.
        var result = propId.hashCode()
        result = 31 * result + channelId
        result = 31 * result + (propJson?.hashCode() ?: 0)
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (usable) 1 else 0)
        result = 31 * result + idx
        result = 31 * result + (urlPrefix?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (expandJson?.hashCode() ?: 0)
        result = 31 * result + (descJson?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (staticIcon?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (usetype?.hashCode() ?: 0)
        result = 31 * result + (pricingList?.hashCode() ?: 0)
        result = 31 * result + (currencyAmount?.hashCode() ?: 0)
        result = 31 * result + (revenueAmount?.hashCode() ?: 0)
        result = 31 * result + currencyType
        result = 31 * result + userTypeLimit
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        // Lists every column by name, raw JSON strings included, so logged output can be long.
        return "GiftDataDb(propId=$propId, channelId=$channelId, propJson=$propJson, visible=$visible, usable=$usable, idx=$idx, urlPrefix=$urlPrefix, name=$name, type=$type, expandJson=$expandJson, descJson=$descJson, description=$description, staticIcon=$staticIcon, priority=$priority, usetype=$usetype, pricingList=$pricingList, currencyAmount=$currencyAmount, revenueAmount=$revenueAmount, currencyType=$currencyType, userTypeLimit=$userTypeLimit, version=$version)"
    }

}
