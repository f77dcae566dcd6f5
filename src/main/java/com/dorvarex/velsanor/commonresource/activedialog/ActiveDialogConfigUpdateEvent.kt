/*
 * A SlyMessage with no fields, so its type alone carries meaning.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class ActiveDialogConfigUpdateEvent : SlyMessage
