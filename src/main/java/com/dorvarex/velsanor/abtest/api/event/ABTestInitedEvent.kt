/*
 * SlyMessage event carrying whether A/B experiments have initialized, marked DontProguardClass.
 */
package com.dorvarex.velsanor.abtest.api.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class ABTestInitedEvent(val isInited : Boolean) : SlyMessage
