package app.family

import com.norvino.voicegroup.bean.GGenderType

/**
 * GBizUserInfo : 业务用户信息
 */
data class GBizUserInfo(
    val uid: Long,
    val nickname: String,
    val gender: GGenderType,
    val age: Int,
    val logoUrl: String,
    var bizNo: Long // 业务账号信息
)
