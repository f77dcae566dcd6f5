/*
 * Shared, replaceable list of tab infos; starts empty.
 */
package com.dorvarex.velsanor.home.utils

import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter

object AuthModel {
    var tabInfos = ArrayList<TabPageAdapter.TabInfo>()
}
