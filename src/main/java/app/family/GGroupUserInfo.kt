package app.family

/**
 * 家族成员信息
 * @property groupId String 家族id
 * @property uid Long 用户id
 * @property roleId Int 家族角色id
 * @property roleName String 家族角色name
 */
data class GGroupUserInfo(
    val groupId: String,
    val uid: Long,
    var roleId: Int,
    var roleName: String
)
