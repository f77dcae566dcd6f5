/*
 * A fragment that adds a RoomRevenueView to its root and refreshes it from the room's link status.
 * Tapping the gift icon opens the gift panel through the activity-scoped RoomRevenueDataSource.
 * Changes to user scores, LIVING link status and gift combo events all lead to updateRevenueView.
 * That method passes the current link status, or PRE when none is set, to the view. Updates do
 * nothing until setupViews has created the view, and they stop again after onDestroyView.
 */
package com.duowan.voice.room.roomrevenue

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.duowan.voice.zeus.ZeusRoom
import androidx.fragment.app.activityViewModels
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.roomrevenue.view.RoomRevenueView
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent

class RoomRevenueComponent : LiveBaseFragment() {
    override fun getFragmentTag(): String = "RoomRevenueComponent"

    private var revenueView: RoomRevenueView? = null

    /**
     * activityViewModels shares this instance with other fragments of the same activity.
     */
    private val viewModel: RoomRevenueDataSource by activityViewModels()

    /**
     * The count is ignored; any change causes a full refresh.
     */
    private fun handleCountChanged(count: Int?) {
        updateRevenueView()
    }

    private fun handleFlagChanged(flag: Boolean?) {
        updateRevenueView()
    }

    private fun handleLinkStatus(status: LinkStatus) {
        // Only LIVING triggers a refresh; other statuses leave the bar unchanged.
        when (status) {
            LinkStatus.LIVING -> updateRevenueView()
            else -> {}
        }
    }

    /**
     * The combo itself is shown by the gift broadcast container; the bar is refreshed.
     */
    private fun handleComboHit(event: ComboHitEvent) {
        updateRevenueView()
    }

    override fun setupViews() {
        val activity = requireActivity()
        revenueView = RoomRevenueView(activity).also { view ->
            view.setActionListener(object : RoomRevenueView.RevenueClickListener {
                override fun onGiftIconClick() {
                    viewModel.showGift(activity, null)
                }
            })
            (rootView as? ViewGroup)?.addView(view)
        }
    }

    override fun observeData() {
        // it?.size turns a null list into a null count.
        viewModel.userScoreLiveData.observe(viewLifecycleOwner, Observer { handleCountChanged(it?.size) })
        ZeusRoom.getLinkStatus().observe(viewLifecycleOwner, Observer { handleLinkStatus(it) })
        viewModel.giftComboLiveData.observe(viewLifecycleOwner, Observer { handleComboHit(it) })
    }

    fun updateRevenueView() {
        // Does nothing while revenueView is null, that is, before setupViews or after
        // onDestroyView.
        revenueView?.updateByLinkStatus(ZeusRoom.getLinkStatus().value ?: LinkStatus.PRE)
    }

    override fun onDestroyView() {
        // Clearing the reference makes later observer updates skip the destroyed view.
        revenueView = null
        super.onDestroyView()
    }

    companion object
}
