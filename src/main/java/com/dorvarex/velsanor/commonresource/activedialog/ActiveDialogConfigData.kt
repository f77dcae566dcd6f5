/*
 * Wraps a list of ActiveDialogConfig entries in one data holder.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ActiveDialogConfigData(
    var list : List<ActiveDialogConfig>
)
