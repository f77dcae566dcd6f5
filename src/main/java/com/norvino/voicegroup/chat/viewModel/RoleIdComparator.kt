/*
 * Compares members by groupUserInfo.roleId.
 */
package com.norvino.voicegroup.chat.viewModel

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation

/**
 * Orders members by role id, highest first.
 */
class RoleIdComparator constructor() :
    Comparator<FamilySvcAggregation.FamilyMemberInfo> {
    override fun compare(left: FamilySvcAggregation.FamilyMemberInfo, right: FamilySvcAggregation.FamilyMemberInfo): Int {
        // The swapped arguments reverse the natural order: for roleIds 1 and 3, compare(1, 3)
        // becomes compareValues(3, 1), which is positive, so 1 sorts after 3.
        return compareValues(right.groupUserInfo.roleId, left.groupUserInfo.roleId)
    }

}
