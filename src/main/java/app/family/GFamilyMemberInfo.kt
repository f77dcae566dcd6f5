package app.family

/**
 * GFamilyMemberInfo : 家族用户信息
 *
 * @property userInfo   用户信息
 * @property groupUserInfo 群用户信息
 * @property familyBizMemberInfo 家族用户业务信息
 */
data class GFamilyMemberInfo(
    var userInfo: GBizUserInfo,
    var groupUserInfo: GGroupUserInfo,
    var familyBizMemberInfo: FamilyBizMember
)
