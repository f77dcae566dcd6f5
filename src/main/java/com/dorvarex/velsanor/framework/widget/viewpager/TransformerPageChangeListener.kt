/*
 * Implements ViewPager.OnPageChangeListener with empty bodies, so registering it reacts to no
 * scroll, state or selection event.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import androidx.viewpager.widget.ViewPager

class TransformerPageChangeListener : ViewPager.OnPageChangeListener{

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}
