/*
 * Extension functions convert service protocol family types into the app's G-prefixed models.
 * toFamilyMember is the entry point: it hands the user, group and business parts to toUserProfile,
 * toGroupUser and toBizMember, and toUserProfile maps gender through toGenderType.
 */
package app.family

import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.bean.GGenderType

fun FamilySvcAggregation.FamilyMemberInfo.toFamilyMember(): GFamilyMemberInfo {
    return GFamilyMemberInfo(userInfo.toUserProfile(), groupUserInfo.toGroupUser(), familyBizMemberInfo.toBizMember())
}


fun FamilyCommonEnums.GenderType.toGenderType(): GGenderType {
    // The when has no else branch and covers all three constants, so any new protocol constant
    // stops this from compiling.
    return when (this) {
        FamilyCommonEnums.GenderType.MALE -> GGenderType.MALE
        FamilyCommonEnums.GenderType.FEMALE -> GGenderType.FEMALE
        FamilyCommonEnums.GenderType.UNRECOGNIZED -> GGenderType.UNRECOGNIZED
    }
}

fun FamilySvcAggregation.FamilyBizMemberInfo.toBizMember(): FamilyBizMember {
    // Arguments are positional and must follow the constructor order: value, ranking, lively
    // value, lively days, last active time.
    return FamilyBizMember(
        contributionValue,
        contributionRanking,
        livelyValue,
        livelyDays,
        lastActiveTime
    )
}


fun FamilySvcAggregation.BizUserInfo.toUserProfile(): GBizUserInfo {
    return GBizUserInfo(uid, nickname, gender.toGenderType(), age, logoUrl, bizNo)
}

fun FamilySvcAggregation.GroupUserInfo.toGroupUser(): GGroupUserInfo {
    return GGroupUserInfo(groupId, uid, roleId, roleName)
}
