/*
 * Defines the Room row for table prop_detail_data, keyed by propId plus channelId. It holds a
 * prop's display text, flags, JSON fragments, pricing text, amounts stored as strings, its tab and
 * its creation time. toGiftInfo turns a stored row into a GiftInfo by parsing the JSON columns and
 * converting the amount strings to Long, so it can throw when stored text is malformed. Equality
 * and hashing use all twenty-one constructor properties.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import com.lorranex.turnover.gift.bean.GiftInfo
import org.json.JSONObject

@Entity(
    tableName = "prop_detail_data",
    primaryKeys = ["propId", "channelId"],
    indices = [Index(value = ["propId", "channelId"], unique = true)]
)
/**
 * Every column is a constructor parameter without a default, so creating a row needs all
 * twenty-one values.
 */
class PropDetailDb(
    var propId: Int,
    var channelId: Int,
    var name: String,
    var type: Int,
    var visible: Boolean,
    var usable: Boolean,
    var expandJson: String,
    var descJson: String,
    var description: String,
    var staticIcon: String,
    var priority: String,
    var usetype: String,
    var pricingList: String,
    var currencyAmount: String,
    var revenueAmount: String,
    var currencyType: Int,
    var userTypeLimit: Int,
    var version: Long,
    var createTime: Long,
    var tabId: Int,
    var idx: Int,
) {
    companion object {}

    /**
     * Builds a new GiftInfo from this row; propId and channelId become propsId and usedChannel,
     * while version and idx are not copied.
     */
    fun toGiftInfo(): GiftInfo {
        val giftInfo = GiftInfo()
        giftInfo.usedChannel = channelId
        giftInfo.propsId = propId
        giftInfo.name = name
        giftInfo.type = type
        giftInfo.visible = visible
        giftInfo.usable = usable
        // An empty expandJson skips parsing and leaves expand as GiftInfo set it. Non-empty text
        // that is not a JSON object makes JSONObject throw JSONException.
        if (expandJson.length > 0) {
            giftInfo.expand = JSONObject(expandJson)
        }
        // descJson is both parsed into desc and kept as raw text in descStr; both stay unset when
        // it is empty.
        if (descJson.length > 0) {
            giftInfo.desc = JSONObject(descJson)
            giftInfo.descStr = descJson
        }
        giftInfo.description = description
        giftInfo.staticIcon = staticIcon
        giftInfo.priority = priority
        giftInfo.usetype = usetype
        // pricingList is passed through as text, with no parsing here.
        giftInfo.pricingListStr = pricingList
        // toLong throws NumberFormatException for empty or non-numeric text, so each amount column
        // must hold a base-10 integer, for example 150 giving 150L.
        giftInfo.currencyAmount = currencyAmount.toLong()
        giftInfo.revenueAmount = revenueAmount.toLong()
        giftInfo.currencyType = currencyType
        giftInfo.userTypeLimit = userTypeLimit
        giftInfo.createTime = createTime
        giftInfo.tabId = tabId
        return giftInfo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropDetailDb) return false

        return propId == other.propId &&
                channelId == other.channelId &&
                name == other.name &&
                type == other.type &&
                visible == other.visible &&
                usable == other.usable &&
                expandJson == other.expandJson &&
                descJson == other.descJson &&
                description == other.description &&
                staticIcon == other.staticIcon &&
                priority == other.priority &&
                usetype == other.usetype &&
                pricingList == other.pricingList &&
                currencyAmount == other.currencyAmount &&
                revenueAmount == other.revenueAmount &&
                currencyType == other.currencyType &&
                userTypeLimit == other.userTypeLimit &&
                version == other.version &&
                createTime == other.createTime &&
                tabId == other.tabId &&
                idx == other.idx
    }

    override fun hashCode(): Int {
        // Starts from propId and folds in each property with the multiply-by-31 step; for example,
        // propId 1 and channelId 2 give 33 after two steps, and overflow wraps.
        var result = propId
        result = 31 * result + channelId
        result = 31 * result + (name.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (if (usable) 1 else 0)
        result = 31 * result + (expandJson.hashCode() ?: 0)
        result = 31 * result + (descJson.hashCode() ?: 0)
        result = 31 * result + (description.hashCode() ?: 0)
        result = 31 * result + (staticIcon.hashCode() ?: 0)
        result = 31 * result + (priority.hashCode() ?: 0)
        result = 31 * result + (usetype.hashCode() ?: 0)
        result = 31 * result + (pricingList.hashCode() ?: 0)
        result = 31 * result + (currencyAmount.hashCode() ?: 0)
        result = 31 * result + (revenueAmount.hashCode() ?: 0)
        result = 31 * result + currencyType
        result = 31 * result + userTypeLimit
        result = 31 * result + version.hashCode()
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (tabId?.hashCode() ?: 0)
        result = 31 * result + (idx?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PropDetailDb(propId=$propId, channelId=$channelId, name=$name, type=$type, visible=$visible, usable=$usable, expandJson=$expandJson, descJson=$descJson, description=$description, staticIcon=$staticIcon, priority=$priority, usetype=$usetype, pricingList=$pricingList, currencyAmount=$currencyAmount, revenueAmount=$revenueAmount, currencyType=$currencyType, userTypeLimit=$userTypeLimit, version=$version, createTime=$createTime, tabId=$tabId, idx=$idx)"
    }

}
