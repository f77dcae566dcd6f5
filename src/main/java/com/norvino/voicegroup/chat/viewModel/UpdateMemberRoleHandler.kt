/*
 * Puts the updated member info in place of the member whose uid matches a role-update broadcast,
 * then refreshes the chat cache in role order and pushes the new profile to HummerRepository.
 */
package com.norvino.voicegroup.chat.viewModel

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.yy.spf.groupchat.client.ClientChat
import app.family.user.UserProfile
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class UpdateMemberRoleHandler constructor(
    private val model: GroupChatViewModel,
    private val broadcast: ClientChat.UserRoleUpdateBroadcast,
) : Lambda<Unit>(1),
    Function1<FamilySvcAggregation.FamilyMemberInfo, Unit> {
    override fun invoke(it: FamilySvcAggregation.FamilyMemberInfo) {
        val findMember =
            model.members.find { broadcast.uid == it.userInfo.uid }
        // The index is taken before removal; the list then shrinks by one, so that index still
        // lies within 0..size and the new entry takes the old slot.
        val index = if (findMember != null) model.members.indexOf(findMember) else -1
        if (findMember != null) {
            model.members.remove(findMember)
        }
        // Only insert at a valid position; an unknown member yields -1
        if (index in 0..model.members.size) {
            model.members.add(index, it)
        }
        // Only the copy given to the cache is sorted; model.members keeps its own order.
        CurGroupChatDataCachePool.updateUsers(model.members.sortedWith(RoleIdComparator()))

        HummerRepository.pushUsers(listOf(UserProfile.fromFamilyMemberInfo(it)))
    }


}
