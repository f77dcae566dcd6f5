/*
 * Stores an intimacy value in userIntimacyData2. For example, -1 becomes 0 and 5 stays 5.
 */
package com.duowan.voice.videochat.link

internal fun LinkDataSource.setIntimacy(intimacyValue: Long) {
    val value = if (intimacyValue == -1L) 0L else intimacyValue // 等于-1时显示0
    userIntimacyData2.value = value
}
