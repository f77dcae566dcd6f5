/*
 * Top-level config holder containing a mutable list of UriConfig entries.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ReportCodeConfig(var uriConfig: MutableList<UriConfig>)
