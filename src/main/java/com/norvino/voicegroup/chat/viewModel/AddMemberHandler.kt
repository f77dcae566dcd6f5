/*
 * Appends a newly joined member to the view model's member list, then refreshes the shared chat
 * cache and the posted member count from that list, and pushes the member's profile to
 * HummerRepository.
 */
package com.norvino.voicegroup.chat.viewModel

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.repository.HummerRepository
import app.family.user.UserProfile
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AddMemberHandler constructor(
    private val model: GroupChatViewModel,
) : Lambda<Unit>(1),
    Function1<FamilySvcAggregation.FamilyMemberInfo, Unit> {
    override fun invoke(it: FamilySvcAggregation.FamilyMemberInfo) {
        model.members.add(it)
        // toList hands the cache a snapshot, so it does not share the mutable list.
        CurGroupChatDataCachePool.updateUsers(model.members.toList())
        model.memberCountLive.postValue(model.members.size)

        HummerRepository.pushUsers(listOf(UserProfile.fromFamilyMemberInfo(it)))
    }
}
