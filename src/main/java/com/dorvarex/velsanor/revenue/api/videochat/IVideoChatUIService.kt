/*
 * Contract for showing the revenue-frozen dialog; both callbacks are optional.
 */
package com.dorvarex.velsanor.revenue.api.videochat

import androidx.fragment.app.FragmentActivity

interface IVideoChatUIService {
    fun showRevenueFrozenDialog(activity: FragmentActivity, sureBlock: Runnable?, cancelBlock: Runnable?);
}
