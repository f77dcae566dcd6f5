/*
 * Binds IRichTextService as an AxisProvider; each buildAxisPoint call ignores the class argument
 * and returns a new RichTextService.
 */
package com.dorvarex.velsanor.richtext.api

import com.dorvarex.velsanor.richtext.RichTextService
import tv.athena.core.axis.AxisProvider

class `IRichTextService$$AxisBinder` : AxisProvider<IRichTextService> {
    override fun buildAxisPoint(clzService: Class<IRichTextService>): IRichTextService {
        return RichTextService()
    }
}
