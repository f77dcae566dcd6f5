/*
 * Defines table prop_simple_data, a slim row per propId and channelId that holds only version,
 * visibility and idx. All fields are read-only, so any change means building a new object.
 * Equality and hashing use all five fields.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "prop_simple_data",
    primaryKeys = ["propId", "channelId"],
    indices = [Index(value = ["propId", "channelId"], unique = true)]
)
class PropSimpleDb(
    val propId: Int,
    val channelId: Int,
    val version: Int,
    val visible: Boolean,
    val idx: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropSimpleDb) return false

        return propId == other.propId &&
                channelId == other.channelId &&
                version == other.version &&
                visible == other.visible &&
                idx == other.idx
    }

    override fun hashCode(): Int {
        // For example, propId 1, channelId 2, version 3, visible true and idx 0 step through 33,
        // 1026 and 31807, ending at 986017.
        var result = propId
        result = 31 * result + channelId
        result = 31 * result + version
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + idx
        return result
    }

    override fun toString(): String {
        return "PropSimpleDb(propId=$propId, channelId=$channelId, version=$version, visible=$visible, idx=$idx)"
    }
}
