/*
 * Holds a quick-match floating window's optional Bundle and its optional close and pick callbacks,
 * and passes its type (QUICK_MATCH by default) up to FloatWindowParam.
 */
package com.dorvarex.velsanor.commonresource.bean

import android.os.Bundle
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class QuickVideoMatchFloatWindowParam(
        val argument: Bundle?,
        val closeBlock: (() -> Unit)? = null,
        val pickBlock: (() -> Unit)? = null,
        val type: FloatWindowType = FloatWindowType.QUICK_MATCH
) : FloatWindowParam(type)
