/*
 * Contract that returns the main tabs as a mutable ArrayList of TabItem.
 */
package com.dorvarex.velsanor.home.api

import com.dorvarex.velsanor.framework.widget.tab.TabItem

interface IHomeConfig {
    fun getMainTabs(): ArrayList<TabItem>
}
