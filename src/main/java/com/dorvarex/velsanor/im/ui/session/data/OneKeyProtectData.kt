/*
 * Content-free diffable row of type 9, with identity and content comparison left to DifferData's
 * defaults.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

/**
 * 一键防护数据
 */
@DontProguardClass
class OneKeyProtectData : DifferData {
    override fun getItemType(): Int =
        9
}
