/*
 * Carries a parsed identification result from CaldeTorService over the Sly bus to
 * CaldeTorViewModel.
 */
package com.dorvarex.velsanor.caldetor

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class IdentifyResultEvent(val data: VelsanorUser.GetIdentificationResultResp) : SlyMessage
