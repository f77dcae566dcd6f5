package tv.athena.live.api.admin

/**
 * @Description: 获取管理员权限数据
 * @sid: 为0：表示查自己频道下的role
 * @uid: 用户 uid
 * @role: 用户权限 0：普通用户，100：超管，200:管理员
 */
data class ChannelRoleResp(var sid: Long, var uid: Long, var role: Int)
