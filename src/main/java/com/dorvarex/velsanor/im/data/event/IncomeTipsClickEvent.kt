/*
 * Carries four reassignable Long values: a record id, sender uid, insert time and coin count. As a
 * plain class, its events compare by identity, not by value.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class IncomeTipsClickEvent(
    var recordId: Long,
    var senderUid: Long,
    var insertTime: Long,
    var coinNum: Long
) : SlyMessage
