/*
 * Shows or hides this container from the matching-state flow of the IVQMUserInfo service, and
 * keeps at most one visible quick match button child: male for type 1, female for type 2. Each
 * button is created on first need, tagged with a fixed id and reused on later emissions. A second
 * collector pushes every matching state to all button children. The lifecycle and visibility calls
 * only forward to the children that exist at the time of the call.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleCoroutineScope
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.IParentFragmentHint
import com.dorvarex.velsanor.framework.kt.viewScope
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

/**
 * Hosts the male or female quick match button depending on the matching state.
 */
class HomeMatchBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IParentFragmentHint {
    /**
     * If this resolves to null, neither collector in initView starts and viewRefresh does nothing.
     */
    private val scope: LifecycleCoroutineScope? by lazy { viewScope }

    init {
        // Both collectors are launched while the view is being constructed.
        initView()
    }

    fun initView() {
        // Collection pauses while the lifecycle is below resumed, so visibility changes only apply
        // to a resumed screen.
        scope?.launchWhenResumed {
            val stateFlow = matchingStateFlow() ?: return@launchWhenResumed
            stateFlow.collect { resp ->
                visibility = if (resp.show) View.VISIBLE else View.GONE
                // When hidden, the existing children keep their own visibility and no button is
                // created.
                if (!resp.show) return@collect
                // Example: type 2 hides any male child, then finds the female child by id or
                // creates one. The new child gets that id so later emissions reuse it instead of
                // adding duplicates, and initView and initFlow run only on a newly created child.
                val btnView: VQuickMatchBtnView? = when (resp.type) {
                    1 -> {
                        findViewById<VQuickMatchBtnView>(R.id.home_quick_match_btn_female)?.visibility = View.GONE
                        findViewById<VQuickMatchBtnView>(R.id.home_quick_match_btn_male) ?: VQuickMatchMaleView(context).apply {
                            id = R.id.home_quick_match_btn_male
                            this@HomeMatchBtnView.addView(this)
                            initView()
                            initFlow()
                        }
                    }
                    2 -> {
                        findViewById<VQuickMatchBtnView>(R.id.home_quick_match_btn_male)?.visibility = View.GONE
                        findViewById<VQuickMatchBtnView>(R.id.home_quick_match_btn_female) ?: VQuickMatchFemaleView(context).apply {
                            id = R.id.home_quick_match_btn_female
                            this@HomeMatchBtnView.addView(this)
                            initView()
                            initFlow()
                        }
                    }
                    else -> {
                        // Any type other than 1 or 2 hides the whole container even when show is
                        // true, and leaves the children unchanged.
                        visibility = View.GONE
                        null
                    }
                }
                btnView?.visibility = View.VISIBLE
            }
        }
        // This is a plain launch with no resumed gate. The children are read again on each
        // emission, so buttons added later also receive the state.
        scope?.launch {
            val matchingStateFlow = Axis.getService(IVQMUserInfo::class.java)
                ?.matchingStateFlow() ?: return@launch
            matchingStateFlow.collect { matchingState ->
                for (v in children) {
                    (v as? VQuickMatchBtnView)?.matchingState(matchingState)
                }
            }
        }
    }

    /**
     * A child created after one of these calls does not receive that earlier call.
     */
    fun onPause() {
        for (v in children) {
            (v as? VQuickMatchBtnView)?.onPause()
        }
    }

    fun onResume() {
        for (v in children) {
            (v as? VQuickMatchBtnView)?.onResume()
        }
    }

    override fun setUserVisibleHint(visible: Boolean, tag: String) {
        for (v in children) {
            (v as? VQuickMatchBtnView)?.setUserVisibleHint(visible, tag)
        }
    }

    fun viewDestroy() {
        for (v in children) {
            (v as? VQuickMatchBtnView)?.viewDestroy()
        }
    }

    /**
     * The result is not used here. The view changes only through the flows collected in initView.
     */
    fun viewRefresh() {
        scope?.launch {
            Axis.getService(IVQMUserInfo::class.java)?.syncMatchingState()
        }
    }

    /**
     * A null result makes the first collector in initView return without doing anything.
     */
    fun matchingStateFlow(): StateFlow<VideoMatch.QueryIndexStateResp>? =
        Axis.getService(IVQMUserInfo::class.java)?.matchingStateFlow()
}
