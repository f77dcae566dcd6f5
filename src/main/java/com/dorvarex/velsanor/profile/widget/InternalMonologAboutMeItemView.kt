/*
 * Adds to the about-me row a toggle for the "under review" tip. Its content click does nothing
 * beyond the parent's handling.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velsanor.proto.nano.VelsanorUser

class InternalMonologAboutMeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AboutMeItemView(context, attrs) {

    override fun onContentClick(data: VelsanorUser.ItemDataDetail) {
        super.onContentClick(data)
    }

    /**
     * Uses a safe call, so this does nothing when the parent has no reviewing view.
     */
    fun updateAboutMeReviewingTip(show: Boolean) {
        aboutMeReviewingView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
