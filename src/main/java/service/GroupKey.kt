/*
 * Identifies a broadcast group by its type and id, with value equality so equal pairs match as
 * hash keys.
 */
package service

class GroupKey (
        val groupType: Long,
        val groupId: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance never equals a GroupKey.
        if (other?.javaClass != javaClass) return false

        other as GroupKey

        if (groupType != other.groupType) return false
        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupType.hashCode()
        result = 31 * result + groupId.hashCode()
        return result
    }
}
