/*
 * Pushes one member's profile, rebuilt with the medal list from the captured medal-change push, to
 * HummerRepository; every member passed in gets that same medal list.
 */
package com.norvino.voicegroup.chat.viewModel

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.chat.repository.HummerRepository
import app.family.user.UserProfile
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class MedalChangeHandler constructor(
    private val sp: FamilySvcPush.UserMedalChange,
) : Lambda<Unit>(1),
    Function1<FamilySvcAggregation.FamilyMemberInfo, Unit> {
    override fun invoke(member: FamilySvcAggregation.FamilyMemberInfo) {
        HummerRepository.pushUsers(listOf(UserProfile.fromMemberWithMedals(member, sp.medalList)))
    }
}
