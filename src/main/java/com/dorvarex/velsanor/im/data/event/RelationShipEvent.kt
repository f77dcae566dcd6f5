/*
 * Wraps one protobuf RelationshipChangeNotice in a data class, and the var lets receivers replace
 * that notice.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.spf.proto.nano.SpfImcustom

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class RelationShipEvent(var notice: SpfImcustom.RelationshipChangeNotice) : SlyMessage
