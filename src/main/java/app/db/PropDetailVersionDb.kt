/*
 * Holds a prop's key pair, version and visibility flag as a plain value type. It has no @Entity,
 * so Room makes no table for it; the @ColumnInfo names pin which result column each property reads
 * from. Equality and hashing cover all four fields.
 */
package app.db

import androidx.room.ColumnInfo

class PropDetailVersionDb(
    @ColumnInfo(name = "propId") val propId: Int,
    @ColumnInfo(name = "channelId") val channelId: Int,
    @ColumnInfo(name = "version") val version: Int,
    @ColumnInfo(name = "visible") val visible: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropDetailVersionDb) return false

        return propId == other.propId &&
                channelId == other.channelId &&
                version == other.version &&
                visible == other.visible
    }

    override fun hashCode(): Int {
        var result = propId
        result = 31 * result + channelId
        result = 31 * result + version
        result = 31 * result + (if (visible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PropDetailVersionDb(propId=$propId, channelId=$channelId, version=$version, visible=$visible)"
    }
}
