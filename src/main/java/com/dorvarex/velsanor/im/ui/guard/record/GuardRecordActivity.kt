/*
 * Shows guard records as a two-page ViewPager2 under two tabs. Tapping a tab sets the page, and
 * the page-change callback then restyles the tabs and background, so the styling follows the pager
 * whether the user swipes or taps. Opening the screen reports an analytics event.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.norvino.voicegroup.util.clickWithTrigger
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.adapter.GuardRecordPageAdapter
import kotlinx.android.synthetic.main.im_activity_guard_record.*
import tv.athena.core.axis.Axis

class GuardRecordActivity : BaseActivity() {

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context,GuardRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_guard_record)

        // Must follow setContentView, because the synthetic view properties used in these methods
        // resolve against the inflated layout.
        initView()
        initListen()

        Axis.getService(IWellato::class.java)?.sendEvent("53002","0002")
    }

    private fun initListen() {
        iv_back.clickWithTrigger {
            finish()
        }
        fl_guard_me.clickWithTrigger {
            vp_list.setCurrentItem(0)
        }
        fl_me_guard.clickWithTrigger {
            vp_list.setCurrentItem(1)
        }
    }

    private fun initView() {
        val pager = vp_list

        // A limit of 2 keeps both pages built off-screen instead of recreating one on each switch.
        vp_list.offscreenPageLimit = 2
        pager.adapter = GuardRecordPageAdapter(this)
        pager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }
        })
    }

    /**
     * Clears both tabs first, then highlights one: index 1 highlights the second tab and sets the
     * second background, and any other index highlights the first.
     */
    private fun updateTabs(index:Int){
        tv_tab_1.setTextColor(Color.parseColor("#90333333"))
        tv_tab_2.setTextColor(Color.parseColor("#90333333"))

        vw_tab_1.visibility = View.GONE
        vw_tab_2.visibility = View.GONE
        if (index == 1){
            tv_tab_2.setTextColor(Color.parseColor("#FF6959"))
            vw_tab_2.visibility = View.VISIBLE
            ll_main.setBackgroundResource(R.drawable.im_ic_guard_record_bg_2)
        }else{
            tv_tab_1.setTextColor(Color.parseColor("#8966FF"))
            vw_tab_1.visibility = View.VISIBLE
            ll_main.setBackgroundResource(R.drawable.im_ic_guard_record_bg_1)
        }
    }
}
