/*
 * Carries one reassignable uuid string; as a plain class, it has no value-based equals.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class VoucherExchangeClickEvent(
    var uuid: String
) : SlyMessage
