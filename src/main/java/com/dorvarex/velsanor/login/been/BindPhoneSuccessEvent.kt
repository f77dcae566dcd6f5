/*
 * Open message carrying the request code of a successful phone binding.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
open class BindPhoneSuccessEvent(val requestCode: Int) : SlyMessage
