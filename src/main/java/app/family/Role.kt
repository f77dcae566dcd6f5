package app.family

/**
 * Role：角色数据
 *
 * @property roleId Int ，角色id
 * @property roleName String ，角色名称
 */
data class Role(
    val roleId: Int,
    val roleName: String
)
