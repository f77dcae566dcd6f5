/*
 * Holds five mutable on/off flags for VIP message privileges and invisibility. All five are set
 * through the constructor and can be changed later.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class VipPrivilegeSwitch(
    //漫游已读开关
    var msgReadSwitch: Boolean,
    //漫游消息撤回开关
    var msgWithdrawSwitch: Boolean,
    //全局清除未读
    var msgClearUnreadSwitch: Boolean,
    //置顶
    var msgTopSwitch: Boolean,
    //隐身
    var invisibleSwitch: Boolean
){
    /**
     * Lists all five flags by name and value, in declaration order.
     */
    override fun toString(): String {
        return "VipPrivilegeSwitch(" +
                "msgReadSwitch=$msgReadSwitch, " +
                "msgWithdrawSwitch=$msgWithdrawSwitch, " +
                "msgClearUnreadSwitch=$msgClearUnreadSwitch, " +
                "msgTopSwitch=$msgTopSwitch, " +
                "invisibleSwitch=$invisibleSwitch" +
                ")"
    }
}
