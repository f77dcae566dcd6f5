/*
 * SlyMessage event that carries a mutable free video voucher flag, false by default.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FreeVideoVoucherEvent(var isFreeVideoVoucher: Boolean = false) : SlyMessage
