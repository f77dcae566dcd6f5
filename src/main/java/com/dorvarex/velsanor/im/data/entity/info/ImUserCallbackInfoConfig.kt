/*
 * Holds configuration for a callback message: display text, prompt texts, and diamond and gold
 * costs, from which a message info object is built.
 */
package com.dorvarex.velsanor.im.data.entity.info

data class ImUserCallbackInfoConfig(val icon: String = "",
                                    val title: String = "",
                                    val content: String = "",
                                    val popContent: String = "",//弹框提示语：是否支持回传的内容
                                    val replyContent: String = "",//回复消息文案提示
                                    val diamond: Int = 0,//消息需要使用的钻石
                                    val gold: Int = 0,//消息需要使用的金币
                                    val oldVersionContent: String = ""//旧版本图标兼容提示语
)
 {
     fun convertToImUserCallbackInfo(): ImUserCallbackInfo {
         // Only icon, title and content carry over, and the new info always starts in the
         // in-progress state.
         return ImUserCallbackInfo(icon, title, content, USER_CALLBACK_MSG_STATE_ING)
     }
}
