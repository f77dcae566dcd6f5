/*
 * Shows a banner over this fragment's root view while the call link is LIVING, and fills it with
 * an activity page URL from the activity-scoped BannerDataSource. Inside VideoChatActivity the
 * link status comes from the ILinkDS data source; in any other host it comes from ZeusRoom. Once a
 * banner is attached, initSeatObserver installs the banner's JS bridge, starts a query and repeats
 * it when the business type changes. The data source's URL LiveData then pushes each result into
 * the banner, and any non-LIVING status removes it.
 */
package com.duowan.voice.commoncomponent.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.log3.Logger2
import com.duowan.voice.commoncomponent.banner.view.BannerView
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter

class BannerComponent: LiveBaseFragment(){

    override val logTag = "BannerComponent"
    /**
     * activityViewModels scopes the data source to the host activity, so fragments of the same
     * activity share one instance and its URL.
     */
    private val viewModel: BannerDataSource by activityViewModels()

    /**
     * Refers to the banner currently added to rootView, and is null when none is shown.
     */
    var bannerView: BannerView ?= null
        private set
    /**
     * Holds the last business type a query was started for, so that repeated emissions of the same
     * type do not query again.
     */
    private var seatType: Int = 0

    override fun initData() {
        Logger2.debug(logTag, "initData $activity")
        if (activity is VideoChatActivity) {
            // With no ILinkDS registered, the safe call adds no observer, and this branch never
            // shows a banner.
            DataSourceManager.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.observe(
                viewLifecycleOwner
            ) { linkStatus ->
                val hasClosed = ZeusRoom.roomActive
                Logger2.info(logTag, "linkStatus: $linkStatus hasClose:$hasClosed")
                // The banner is built only while LIVING and while ZeusRoom.roomActive is
                // false. The close listener sets that flag to true, so later LIVING emissions do
                // not bring the banner back.
                if (linkStatus == LinkStatus.LIVING && !hasClosed) {
                    val activity = requireActivity()
                    val bannerView = BannerView(activity)
                    this.bannerView = bannerView
                    bannerView.bannerCloseListener = {
                        ZeusRoom.roomActive = true
                    }
                    (rootView as? ViewGroup)?.addView(bannerView)

                    // This must run after this.bannerView is assigned, because initActivityBanner
                    // sets the JS adapter on that field.
                    initSeatObserver()
                } else {
                    bannerView?.let {
                        (rootView as? ViewGroup)?.removeView(it)
                    }
                    bannerView = null
                }
            }
        } else {
            // Outside VideoChatActivity, the same show and remove logic follows ZeusRoom's link
            // status instead.
            ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) { linkStatus ->
                val hasClosed = ZeusRoom.roomActive
                Logger2.info(logTag, "linkStatus: $linkStatus hasClose:$hasClosed")
                if (linkStatus == LinkStatus.LIVING && !hasClosed) {
                    val activity = requireActivity()
                    val bannerView = BannerView(activity)
                    this.bannerView = bannerView
                    bannerView.bannerCloseListener = {
                        ZeusRoom.roomActive = true
                    }
                    (rootView as? ViewGroup)?.addView(bannerView)

                    initSeatObserver()
                } else {
                    bannerView?.let {
                        (rootView as? ViewGroup)?.removeView(it)
                    }
                    bannerView = null
                }
            }
        }

    }

    override fun setupViews() {
    }

    private fun initSeatObserver() {
        activity?.let { initActivityBanner(it) }
        // Seeding from the current type first means that if 2 is stored, an emission of 2 is
        // skipped and a later emission of 3 starts one new query.
        seatType = ZeusRoom.businessType.value
        viewModel.startQuery()

        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) {
            Logger2.info(logTag, "observe changeSeatType oldType:${seatType} newType:$it")
            if (seatType != it) {
                seatType = it
                viewModel.startQuery()
            }
        }
    }

	private fun initActivityBanner(activity: FragmentActivity) {
		Logger2.info(logTag, "initActivityBanner")
		bannerView?.jsSupportWebApiAdapter = object : JsSupportWebApiAdapter() {
			// Returns an empty string at once. Hiding, setting hasCloseAndNeverShow and removing
			// the view are posted to the UI thread through runOnUiThread.
			override fun closeActWebView(str: String?) = "".also {
				activity.runOnUiThread {
					bannerView?.run {
						visibility = View.GONE
                        hasCloseAndNeverShow = true
						(this@BannerComponent.rootView as? ViewGroup)?.removeView(this)
					}
				}
			}

			override fun getActivity(): Activity {
				return activity
			}

			override fun getUrl(): String {
				// Falls back to an empty string when no banner is attached.
				return bannerView?.activityBannerUrl ?: ""
			}
		}
		// Every URL the data source publishes goes to the banner, including the empty string it
		// writes when no banner activity exists or the request fails.
		viewModel.bannerUrlLiveData.observe(viewLifecycleOwner) { url ->
			bannerView?.showActivityBanner(url)
		}
	}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
