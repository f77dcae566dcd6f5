/*
 * On a successful family info load, posts the info and its member count to the view model, then
 * copies the group's name, count, logo, number and intro into the session and saves it. A failed
 * load changes nothing.
 */
package com.norvino.voicegroup.chat.viewModel

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.chat.repository.HummerRepository
import app.family.user.Session2

/**
 * Callback for loading session data
 */
class LoadSessionDataCallback(
    private val viewModel: GroupChatViewModel,
    private val session: Session2
) : (Boolean, FamilySvcAggregation.FamilyInfo) -> Unit {

    override fun invoke(isSuccess: Boolean, it: FamilySvcAggregation.FamilyInfo) {
        if (isSuccess) {
            viewModel.familyInfoLive.postValue(it)

            viewModel.memberCountLive.postValue(it.groupUserStatistic.userCount)
            session.apply {
                name = it.groupInfo.name
                number = it.groupUserStatistic.userCount
                avatar = it.groupInfo.logoUrl
                groupNumber = it.groupInfo.bizNo
                intro = it.groupInfo.intro
            }
            // The caller's session object is updated in place, so it already holds the new values
            // before this save.
            HummerRepository.saveSession(session)
        }
    }
}
