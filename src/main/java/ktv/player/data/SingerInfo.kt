/*
 * Describes a singer by uid, nickname and avatar, built from a play-center user proto with the
 * nickname shortened; identity and hashing rest on uid alone.
 */
package ktv.player.data

import com.renlera.proto.nano.KtvPlayCenter

data class SingerInfo(
    val uid: Long,
    val nickName: String,
    val avatarUrl: String
) {
    companion object {
        fun truncateName(singerName: String, limitSize: Int): String {
            if (singerName.isNotEmpty() && singerName.length > limitSize) {
                // A name longer than limitSize keeps limitSize - 1 characters plus "...", so a
                // 12-character name with limit 9 becomes its first 8 characters and the dots; a
                // limitSize of 0 with a non-empty name makes substring throw.
                return singerName.substring(0, limitSize - 1) + "..."
            }
            return singerName
        }

        fun fromProto(info: KtvPlayCenter.UserInfo): SingerInfo {
            return SingerInfo(
                uid = info.userId,
                nickName = truncateName(info.nickname, 9),
                avatarUrl = info.avatar
            )
        }
    }

    /**
     * Two singers are equal when their uids match, whatever their names or avatars, and hashCode
     * uses uid so it agrees.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SingerInfo

        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
