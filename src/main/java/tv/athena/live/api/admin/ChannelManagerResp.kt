package tv.athena.live.api.admin

/**
 * @Description: 转让管理员回调数据
 * @sid: topSid
 * @uid: 管理员 uid
 * @result: 成功为0：失败非0
 */
class ChannelManagerResp(var sid: Long, var uid: Long, var result: Int)
