/*
 * Shows a popup that invites the user into a room described by a VideoGuideInfo passed in its
 * arguments. onViewCreated wires the continue and close buttons, which both report a click. It
 * then fills the views. When a guest of the opposite sex exists, the host, guest and own avatars
 * are shown and LinkAnimRunner is posted to animate a link between them. Otherwise the group and
 * the animation view are hidden and the host fills the guest slots. The animation set is kept in a
 * field so that dismissAllowingStateLoss can cancel it. onDismiss calls the mDismiss callback.
 */
package com.zennorix.huijiao.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation

import com.zennorix.huijiao.base.BaseDialogFragment
import com.zennorix.huijiao.ext.gone
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.roomenter.RoomIds
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoGuideInfo
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.config.LiveSrcStat
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.dialog_guide_video_heart_beat.*

/**
 * 心动状态弹窗
 */
class HeartbeatDialogFragment: BaseDialogFragment() {

    companion object{
        /**
         * Stores info under "info", the key onViewCreated reads back.
         */
        fun newInstance(info: VideoGuideInfo): HeartbeatDialogFragment {
            val fragment = HeartbeatDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("info",info)
                }
            }
            return fragment
        }
    }

    // This is a plain field, so it resets to the no-op if the system recreates the fragment.
    var mDismiss: ()->Unit = {}

    private var mInfo: VideoGuideInfo? = null

    // Stays null until LinkAnimRunner runs, so cancelling it before then does nothing.
    var animationSet: AnimationSet? = null


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_guide_video_heart_beat,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reads mInfo only when clicked, by which time the assignment below has run.
        btnContinue.setOnClickListener {
            dismissAllowingStateLoss()
            mInfo?.let {
                // The enter source is set before the room is launched, and actionType 2 sets
                // skipAudioRoom's last flag.
                RoomData.getInstance().liveEnterSrc = LiveSrcStat.INVITE_POP
                AudioRoomActivity.skipAudioRoom(context, RoomIds.Builder().setSid(it.roomId).build(),false,true,it.actionType==2)
            }
            reportClick("1")
        }
        imgClose.setOnClickListener {
            dismiss()
            reportClick("2")
        }

        // If the arguments lack "info", no view is filled and clicks only dismiss.
        mInfo = arguments?.getSerializable("info") as VideoGuideInfo?
        mInfo?.let { info->
            // 第一个与自己性别不同的嘉宾
            val showRoomUser = info.guestUsers?.firstOrNull { it.sex!= UserUtil.getMySex() }

            // This branch picks the same guest as getShowRoomUser, but it has no host fallback and
            // does not touch isHostUser.
            textTitle.text = info.message
            if (showRoomUser!=null){
                group.visible()
                // imgHost gets the host's avatar; with no host, a null URL reaches the loader.
                val guestUrl = info.hostUser?.avatar
                ImageLoader2.loadCircleImageWithUrl(guestUrl,imgHost,false)

                ImageLoader2.loadCircleImageWithUrl(showRoomUser.avatar,imgGuest,false)

                ImageLoader2.loadCircleImageWithUrl(UserUtil.getMySmallUrl(),imgSelf,false)

                textGuestName.text = showRoomUser.nickname
                // A sex value of 0 picks the first wording; any other value picks the second.
                val name = if (showRoomUser.sex==0) "小姐姐" else "小哥哥"
                textDesc.text = "这个优质${name}在等待交友"
                ageSexCompnent.setData(showRoomUser.sex,showRoomUser.age)
                showRoomUser.city?.let {
                    textGuestAddress.text = it
                }
                val overshootInterpolator = OvershootInterpolator(1.1f)
                val accelerateInterpolator = AccelerateDecelerateInterpolator()

                // Posted so the runner runs after layout, when the image widths it measures are
                // known.
                imgLink?.post(LinkAnimRunner(overshootInterpolator,accelerateInterpolator,this))
            }else{
                // With no matching guest, the host fills the guest slots. The synthetic views are
                // null-checked because they may be absent.
                group.gone()
                imgAnim.gone()
                val hostUser = info.hostUser
                hostUser?.run {
                    if (imgGuest!=null){
                        ImageLoader2.loadCircleImageWithUrl(hostUser.avatar,imgGuest,false)
                    }
                    if (textGuestName!=null){
                        textGuestName.text = "小天使·$nickname"
                    }
                    if (ageSexCompnent!=null){
                        ageSexCompnent.setData(hostUser.sex,hostUser.age)
                    }
                    // A null city leaves textGuestAddress with its layout text.
                    city?.let {
                        textGuestAddress.text = it
                    }
                }
            }
        }

    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // The set repeats forever, so it is cancelled here after the dismissal.
        animationSet?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mDismiss()
    }

    // getShowRoomUser sets isHostUser on the host as a side effect, so hostType is "2" exactly
    // when no opposite-sex guest exists.
    private fun reportClick(source:String){
        mInfo?.let {
            val showRoomUser = it.getShowRoomUser()
            // 展示的是主持人时为2，否则为1
            val hostType = if (showRoomUser?.isHostUser == true) "2" else "1"
            //点击来源 1-点击跳转 2-点击关闭
            val sex = if (UserUtil.getMySex() ==1) "1" else "2"
            // The event code and the second argument "2" are fixed. Only the shown-user type,
            // click source and own sex vary.
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10370002, "2",hostType,source,sex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Holds the fragment itself and re-checks its views, because it runs later and they may be
    // gone by then.
    class LinkAnimRunner(private val overshootInterpolator: OvershootInterpolator,
            private val accelerateInterpolator: AccelerateDecelerateInterpolator,
            private val fragment: HeartbeatDialogFragment
    ):Runnable{

        override fun run() {
            if (fragment.imgGuest!=null&&fragment.imgLink!=null&&fragment.imgSelf!=null){
                // 半个嘉宾头像 + 连线图 + 半个自己头像
                val distance = fragment.imgGuest.width/2 + fragment.imgLink.width + fragment.imgSelf.width/2

                // Slides horizontally from 0 to that distance, overshooting slightly, over 300 ms.
                val translateAnimation = TranslateAnimation(0f, distance.toFloat(), 0f, 0f).apply {
                    interpolator = overshootInterpolator
                    duration = 300
                    repeatCount = Animation.INFINITE
                }

                val alpha = AlphaAnimation(0f,1f).apply {
                    duration = 100
                    repeatCount = Animation.INFINITE
                }

                // Passing false lets each child keep its own interpolator.
                fragment.animationSet = AnimationSet(false).apply {
                    addAnimation(translateAnimation)
                    addAnimation(alpha)
                    repeatCount = Animation.INFINITE
                    duration = 800
                }
                fragment.imgAnim?.startAnimation(fragment.animationSet)
                // The offset and interpolator are set on the set after it is handed to imgAnim,
                // and then start() restarts it with a 1500 ms delay.
                fragment.animationSet?.startOffset = 1500
                fragment.animationSet?.interpolator = accelerateInterpolator
                fragment.animationSet?.start()
            }
        }
    }

}
