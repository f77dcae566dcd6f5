/*
 * Shows the end-of-session screen that a viewer sees once a blind-date session ends. It fills in
 * the room owner's avatar, name, age badge and a blurred background from the room info that the
 * watch API holds. A follow button appears or hides according to a live follow-status stream, and
 * tapping it follows the owner and shrinks the button away. Once the view exists, the fragment
 * clears the blind-date room state and tears down the batch gift sender. onCreate must run before
 * the view is built, because initView reads the APIs that onCreate fetches.
 */
package com.dorvarex.velsanor.video.end

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.gift.BatchGiftSender
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.wath.WatchComponentApi
import com.norvino.voicegroup.util.clickWithTrigger

/**
 * Business: 闪约结束观众界面
 *
 */
class BlinddateEndAudienceFragment : BaseFragment() {
    /**
     * The instance is scoped to the activity, so every fragment of the same activity shares it; it
     * supplies the platform APIs and is released in onDestroy.
     */
    private var viewModel: BlinddateViewModel? = null
    private var broadcastApi: IBroadcastComponentApi? = null
    /**
     * Kept in a field so that onDestroy can cancel a shrink that is still running; each follow tap
     * replaces it.
     */
    private var animation: ScaleAnimation? = null
    /**
     * Null when the view model or platform API is missing; initView then skips the whole owner
     * section and only wires up the close button.
     */
    private var watchApi: WatchComponentApi? = null


    companion object {
        val TAG = "BlinddateEndAudienceFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        broadcastApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi
        watchApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blinddate_end_audience, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs on every view creation, so a recreated view repeats the reset, the event post and
        // the gift sender teardown.
        resetBlinddateState()
    }

    /**
     * 重置闪约的状态信息
     */
    private fun resetBlinddateState() {
        Axis.getService(IBlinddate::class.java)?.setIsInBlinddateRoom(false, 3)
        // Posted on the event bus with showView false, for any subscriber that shows a minimized
        // room.
        Sly.post(MinimizeRoomEvent(showView = false))
        BatchGiftSender.instance.destroy()
    }




    @SuppressLint("SetTextI18n")
    private fun initView() {

        watchApi?.liveRoomInfo?.owUser?.let { ownerInfo ->
            //监听关注变化
            val followService = Axis.getService(IFollowService::class.java)
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Only an
            // explicit false shows the button, and its scale is reset to 1 to undo an earlier
            // shrink; true or null hides it.
            followService?.getFollowStatusData(ownerInfo.uid)?.observe(viewLifecycleOwner, Observer {
                if (it == false) {
                    view!!.findViewById<TextView>(R.id.tv_end_follow)!!.visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_end_follow)!!.apply {
                        scaleX = 1.0F
                        scaleY = 1.0F
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.tv_end_follow)!!.visibility = View.GONE
                }
            })
            view!!.findViewById<TextView>(R.id.tv_end_follow).clickWithTrigger {
                Logger2.info(TAG, "click follow")
                // requireContext throws when the fragment is detached, so the follow call and the
                // animation run only while a context exists.
                if (context != null)  {
                    //关注用户
                    val followApi = Axis.getService(IFollowService::class.java)
                    followApi?.follow(true, ownerInfo.uid, requireContext())
                    // Shrinks the button from full size to zero on both axes around its own centre
                    // (pivot 0.5, 0.5) over 200 ms.
                    animation = ScaleAnimation(
                        1f, 0f, 1f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 200
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                // The end callback can arrive after the fragment has left, so the
                                // view is touched only while it is still added. A scale animation
                                // without fillAfter snaps back to full size when it ends, so
                                // hiding the button here keeps it gone.
                                if (activity != null && this@BlinddateEndAudienceFragment.isAdded) {
                                    view?.findViewById<TextView>(R.id.tv_end_follow)?.visibility = View.GONE
                                }
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }
                    it.startAnimation(animation)
                }
            }

            //主播头像
            GlideUtils.loadImage(view!!.findViewById<CircleImageView>(R.id.iv_end_owner_avatar), ownerInfo.avatarUrl, R.drawable.ic_avatar_default)
            view!!.findViewById<CircleImageView>(R.id.iv_end_owner_avatar).clickWithTrigger {
            }
            view!!.findViewById<TextView>(R.id.tv_end_owner_name)!!.text = ownerInfo.nickName
            //设置年龄
            view!!.findViewById<TextView>(R.id.tv_end_owner_sexage)!!.text = DateUtils.yearsSince(ownerInfo.birthday).toString()
            // Only gender 0 gets the female icon and pink background; every other value, including
            // unexpected ones, gets the male icon and blue background.
            if (ownerInfo.gender == 0) {
                view!!.findViewById<TextView>(R.id.tv_end_owner_sexage)!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_female_new_36,
                    0,
                    0,
                    0
                )
                view!!.findViewById<TextView>(R.id.tv_end_owner_sexage)!!.setBackgroundResource(R.drawable.bg_corner_pink)
            } else {
                view!!.findViewById<TextView>(R.id.tv_end_owner_sexage)!!.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_male_new_32,
                    0,
                    0,
                    0
                )
                view!!.findViewById<TextView>(R.id.tv_end_owner_sexage)!!.setBackgroundResource(R.drawable.bg_corner_blue)
            }
            // The uploaded channel cover takes priority. When it is null or empty, for example "",
            // the owner's avatar URL is blurred instead.
            watchApi?.liveRoomInfo?.let { roomInfo ->
                var uri: String? = roomInfo.channelInfo?.uploadCoverUrl
                if (uri.isNullOrEmpty()) {
                    uri = roomInfo.owUser?.avatarUrl
                }
                GlideUtils.loadBlurImage(view!!.findViewById<ImageView>(R.id.iv_end_background), uri, R.drawable.bg_ballroom, 25, 6)
            }

        }

        // Wired up even when owner info is missing, so the viewer can always leave; it finishes
        // the whole host activity.
        view!!.findViewById<TextView>(R.id.tv_end_close)?.clickWithTrigger {
            activity?.finish()
        }

    }

    /**
     * Cancels any follow shrink that is still in flight before the fragment is torn down.
     */
    override fun onDestroy() {
        animation?.cancel()
        JoinRoomReporter.report("2", "3", "2")
        // Because the view model is shared across the activity, releasing it here also affects any
        // other fragment that still holds the same instance.
        viewModel?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
