/*
 * Only logs tab selection, reselection and unselection with the tab's position, or null when no
 * tab is given; it changes no state.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import com.google.android.material.tabs.TabLayout
import app.log3.Logger2

class FamilyGiftDialogTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        Logger2.info("FamilyGiftDialog", "onTabReselected ${tab?.position}")
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        Logger2.info("FamilyGiftDialog", "onTabSelected ${tab?.position}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        Logger2.info("FamilyGiftDialog", "onTabUnselected ${tab?.position}")
    }
}
