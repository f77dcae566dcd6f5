/*
 * Serves as the base for quick-match button views. A subclass supplies a layout id that initView
 * inflates into this ConstraintLayout, then overrides whichever empty lifecycle, refresh and
 * match-state hooks it needs. A coroutine job kept in flowJob is cancelled by viewDestroy, and
 * scope lazily exposes viewScope for launching view-bound work.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.IParentFragmentHint
import com.dorvarex.velsanor.framework.kt.viewScope
import kotlinx.coroutines.Job

open class VQuickMatchBtnView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IParentFragmentHint {

    var flowJob: Job? = null

    open fun viewDestroy() {
        flowJob?.cancel()
    }

    /**
     * The default -1 is not a layout id, so a subclass must override this before initView inflates
     * it.
     */
    open fun getViewId() = -1

    open fun initView() {
        LayoutInflater.from(context).inflate(getViewId(), this, true)
    }

    open fun initFlow() {

    }


    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun refresh() {

    }

    open fun matchingState(matchState: VideoMatch.QueryIndexStateResp) {

    }

    val scope: LifecycleCoroutineScope? by lazy {
        viewScope
    }

    override fun setUserVisibleHint(visible: Boolean, tag: String) {

    }
}
