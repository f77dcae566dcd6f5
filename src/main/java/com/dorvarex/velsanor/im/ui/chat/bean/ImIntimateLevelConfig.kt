/*
 * Mutable holder of five intimacy-level tip and guide strings; each stays empty until assigned,
 * and the snake_case names are used as written.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ImIntimateLevelConfig {
    var upgrade_tips: String = ""
    var task_question: String = ""
    var tips_btn: String = ""
    var first_time_tips: String = ""
    var mission_guide: String = ""
}
