/*
 * Holds one member entry for a mention picker list: the item type reported to MultiItemEntity
 * adapters comes from mentionType, and a member counts as having a good role only when its role id
 * exceeds RoleManager.memberRoleId.
 */
package app.family.mention

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import com.norvino.voicegroup.role.RoleManager

class MentionMember : MultiItemEntity {
    var memberInfo: FamilySvcAggregation.FamilyMemberInfo? = null
    var isSelected: Boolean = false
    var mentionType: MentionType = MentionType.TYPE_MEMBER
    var displayName: String = ""
    var mentionText: String = ""
    var sortKey: String = ""

    override fun getItemType(): Int = mentionType.type

    // A member without known info counts as holding the normal role
    fun hasGoodRole() =
        if ((memberInfo?.groupUserInfo?.roleId ?: RoleManager.memberRoleId) > RoleManager.memberRoleId) true else false
}
