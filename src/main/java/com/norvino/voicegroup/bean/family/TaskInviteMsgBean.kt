/*
 * Carries display content, full content and a task center URL string.
 */
package com.norvino.voicegroup.bean.family

data class TaskInviteMsgBean (val showContent: String, val content: String, val taskCenterUrl: String)
