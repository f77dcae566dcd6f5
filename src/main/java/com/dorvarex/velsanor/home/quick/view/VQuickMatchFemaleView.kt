/*
 * Builds the female variant of the quick-match button. It inflates its own layout and wires a
 * switch row that toggles priority matching through the female repo, reporting the outcome as an
 * event. The checkbox is kept in sync with the index state carried by each matchingState response.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.LinearLayout
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import com.dorvarex.velsanor.home.quick.repo.isIndexStateReady
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

class VQuickMatchFemaleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : VQuickMatchBtnView(context, attrs, defStyleAttr, defStyleRes) {
    override fun getViewId() = R.layout.home_video_quick_match_btn_female

    override fun initView() {
        super.initView()
        findViewById<LinearLayout>(R.id.ll_switch).setNoDoubleClickListener {
            scope?.launch {
                // The result is a pair: first and second both true sends "1", and first false with
                // second true sends "2". Any result where second is false sends nothing, and so
                // does a failure.
                Axis.getService(IVQuickMatchFemaleRepo::class.java)?.switchPriorityMatch()?.getOrNull()?.let {
                    if (it.first && it.second) {
                        Axis.getService(IWellato::class.java)?.sendEvent("57015", "0002", "1")
                    } else if (!it.first && it.second) {
                        Axis.getService(IWellato::class.java)?.sendEvent("57015", "0002", "2")
                    }
                }
            }
        }
        // Touches on the checkbox are forwarded to the switch row's click handler.
        findViewById<CheckBox>(R.id.rb_switch).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                findViewById<LinearLayout>(R.id.ll_switch).performClick()
            }
            // Returning true consumes every touch, so the checkbox never toggles on its own and
            // changes only through matchingState.
            true
        }
        // This is sent on each initView call and has no third argument.
        Axis.getService(IWellato::class.java)?.sendEvent("57015", "0001")
    }

    override fun matchingState(matchState: VideoMatch.QueryIndexStateResp) {
        super.matchingState(matchState)
        findViewById<CheckBox>(R.id.rb_switch)?.isChecked = matchState.isIndexStateReady()
    }
}
