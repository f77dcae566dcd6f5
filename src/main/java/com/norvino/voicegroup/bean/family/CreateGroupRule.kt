/*
 * Holds a title and content string pair as immutable data.
 */
package com.norvino.voicegroup.bean.family

data class CreateGroupRule (val title:String, val content:String)
