/*
 * Shows the screen for a review still in progress. Once its view exists, it attaches to the
 * activity-wide CaldeTorViewModel, loads the current user's avatar, starts the blue rotating ring,
 * and shows a success tip plus a rolling status line. It also registers with Sly, which delivers
 * NetworkConnectEvent to netWorkChanged through the SlyBinder class. A reconnect asks the view
 * model to query the state again, and a disconnect shows a toast. The subscription starts in
 * onViewCreated and ends in onDestroy.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.widget.CaldeTorAnimateView
import com.dorvarex.velsanor.caldetor.widget.CaldeTorTipsView
import com.dorvarex.velsanor.caldetor.widget.RollTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

class CaldeTorReviewingFragment : BaseFragment() {

    private val tag: String = "CaldeTorReviewingFragment"

    /**
     * Null until setupViews runs; netWorkChanged uses a safe call, so an event arriving before
     * then does nothing.
     */
    private var viewModel: CaldeTorViewModel? = null

    private fun setupViews() {
        // Scoped to the activity, so this CaldeTorViewModel is the same instance other
        // fragments of that activity get.
        val viewModelProvider = ViewModelProviders.of(requireActivity())
        viewModel = viewModelProvider?.get(CaldeTorViewModel::class.java)

        // The fragment is passed as the first argument along with the observer; each delivered
        // UserInfo reloads the avatar into civ_avatar, and view?. skips the load once the view is
        // gone.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(
            this,
            object : Observer<VelsanorUser.UserInfo> {
                override fun onChanged(userInfo: VelsanorUser.UserInfo) {
                    if (userInfo != null) {
                        GlideUtilsKt.loadImageWithListener(
                            view?.findViewById<CircleImageView>(R.id.civ_avatar),
                            userInfo.avatarUrl
                        )
                    }
                }
            })

        // BLUE with ANIMATE differs from the widget's initial DASH/STATIC pair, so this call is
        // not skipped and the ring starts spinning.
        requireView().findViewById<CaldeTorAnimateView>(R.id.view_out)
            .updateView(CaldeTorAnimateView.Type.BLUE, CaldeTorAnimateView.Action.ANIMATE)

        requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.SUCCESS)
        requireView().findViewById<RollTextView>(R.id.tv_identify_tips).updateContent(
            true,
            getString(R.string.me_aicertification_tips_certificating_2),
            ContextCompat.getColor(
                AppContextUtil.getAppContext(),
                R.color.text_53_5994ff
            )
        )
    }


    /**
     * Reached through the SlyBinder class when a NetworkConnectEvent is posted.
     */
    @MessageBinding
    fun netWorkChanged(event: NetworkConnectEvent) {
        if (event.isConnected) {
            viewModel?.queryCaldeTorState()
        } else {
            ToastUtil.showToastResId(R.string.network_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with Sly so the binder can deliver events.
        lifecycleScope.launch {
            Sly.subscribe(this@CaldeTorReviewingFragment)
        }
        // Runs after super.onViewCreated, so requireView inside setupViews finds the inflated
        // layout.
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_caldetor_review_ing, container, false)
    }
}
