/*
 * A SlyMessage carrying one read-only url string, set at construction.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class CommonActiveDialogCloseEvent(val url: String) : SlyMessage
