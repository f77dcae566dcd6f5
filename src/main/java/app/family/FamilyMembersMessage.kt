package app.family

import com.norvino.voicegroup.bean.FamilyMemberBean
import tv.athena.core.sly.SlyMessage

/**
 * FamilyMembersMessage：刷新所有家族成员
 *
 * @property code String ，通知码
 * @property info List<FamilyMemberBean> ，家族成员 list
 */
class FamilyMembersMessage(var code: String, var info: List<FamilyMemberBean>) : SlyMessage
