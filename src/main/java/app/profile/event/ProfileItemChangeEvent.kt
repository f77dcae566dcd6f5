package app.profile.event

import tv.athena.core.sly.SlyMessage

/**
 * @desc 个人信息改变事件
 **/
data class ProfileItemChangeEvent(val item: String) : SlyMessage
