/*
 * Carries one reassignable content string in a plain, non-data SlyMessage class.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class WithdrawMsgClickEvent(
    var content: String
) : SlyMessage
