/*
 * Shows a face-mask overlay in a chat screen and tears it down again, driven by LiveData from the
 * view model's face-mask data source and the revenue data source. initViews attaches a
 * FaceMaskView to the fragment's root view. initData then posts the unlock gift, wires observers
 * for link status and sticker visibility, and watches the cost type, where any value other than 2
 * ends masked mode and removes the fragment. After a switch into cost type 2, the sticker is
 * checked again one second later by the single coroutine held in stickerJob. The observers use
 * viewLifecycleOwner, so initData needs the fragment's view to exist.
 */
package com.duowan.voice.videochat.facemask

import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceMaskComponent : AVChatBaseFragment<FaceMaskViewModel>() {

    companion object {}

    override val viewModel by viewModels<FaceMaskViewModel>()
    /**
     * Only disposeFaceMaskSticker assigns this, and nothing sets it back to null, so the delayed
     * check runs at most once per fragment instance; LinkStatus.END cancels it.
     */
    private var stickerJob: Job? = null
    private var faceMaskView: FaceMaskView? = null

    /**
     * With NONE the lazy has no locking. It reads the user service on first access and caches the
     * result, which is null when the service or user info is missing, so the gender == 1 check
     * fails.
     */
    val myGender by kotlin.lazy(LazyThreadSafetyMode.NONE) {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
    }


    override fun initViews() {
        activity?.let {
            // The view is created only while an activity is attached; otherwise faceMaskView stays
            // null and every later faceMaskView?. call is skipped.
            faceMaskView = FaceMaskView(it)
            (view as? ViewGroup)?.addView(faceMaskView)
        }

        Logger2.info(logTag, "initViews")

    }

    override fun initData() {
        val isCurrentInMaskTime = viewModel.faceMaskDataSource?.isInFaceMaskTime.isTrue()
        Logger2.info(logTag, "initData isInMaskTime $isCurrentInMaskTime")

        activity?.let { context ->

            if (myGender == 1 && isCurrentInMaskTime) {
                // This runs in the activity's lifecycleScope rather than the view's, so the gift
                // lookup is not cancelled when this fragment's view is destroyed. When no config
                // comes back, null is posted.
                context.lifecycleScope.launch(Dispatchers.Main) {
                    val config = viewModel.faceMaskDataSource?.getMaskedGiftInfo()
                    val revenueDS =
                        viewModel.getDataSource(IRevenueDS::class.java)
                    revenueDS?.getFaceMaskGiftData()?.postValue(config?.unlockGift)
                }
            }

            viewModel.faceMaskDataSource?.getLinkDS()?.let { linkDS ->
                //监听准备是否可以开始换脸
                if (linkDS.linkStatusLiveData.value == LinkStatus.PRE) {
                    linkDS.faceMaskPreStartTips.observe(viewLifecycleOwner) { tip ->
                        val faceMaskTip = if (TextUtils.isEmpty(tip)) {
                            AppContext.getString(R.string.face_mask_ready_go)
                        } else {
                            tip
                        }

                        faceMaskView?.showFaceMaskGuideAnimation(faceMaskTip, viewModel.faceMaskDataSource?.isCall().isTrue(), viewModel.faceMaskDataSource?.getPlayType().intOrDefault()
                        )
                    }
                }

                //监听语音是否开始
                linkDS.linkStatusLiveData.observe(viewLifecycleOwner) { linkStatus ->
                    when (linkStatus) {
                        // A call sets the cover flag. Otherwise the sticker is marked shown. For
                        // calls, the show/remove choice below uses whatever faceMaskStickerShown
                        // already held.
                        LinkStatus.LIVING -> {

                            //语聊

                            if (viewModel.faceMaskDataSource?.isCall().isTrue()){
                                viewModel.faceMaskDataSource?.showFaceMaskCoverLiveData?.value = true
                            }else{
                                viewModel.faceMaskDataSource?.faceMaskStickerShown = true
                            }

                            viewModel.faceMaskDataSource?.faceMaskStickerVisibleLiveData?.value = false

                            Logger2.info(logTag, "shouldShowFaceMaskSticker ${viewModel.faceMaskDataSource?.faceMaskStickerShown}")
                            if (viewModel.faceMaskDataSource?.faceMaskStickerShown.isTrueValue()) {
                                viewModel.faceMaskDataSource?.showFaceMaskSticker()
                            } else {
                                viewModel.faceMaskDataSource?.removeFaceMaskSticker()
                            }

                        }

                        // This also removes faceMaskView from the root, but the field keeps its
                        // reference until onDestroyView.
                        LinkStatus.END -> {
                            //结束语聊
                            Logger2.info(logTag, "LinkStatus END")
                            stickerJob?.cancel()
                            activity?.let {
                                (view as? ViewGroup)?.removeAllViews()
                            }
                        }
                        else -> {
                            //do nothing
                        }
                    }
                }
            }


            //是否展示换脸引导
            viewModel.faceMaskDataSource?.faceMaskStickerVisibleLiveData?.observe(viewLifecycleOwner){
                // Setting faceMaskStickerVisibleLiveData to false in the LIVING branch hides these
                // tips.
                faceMaskView?.showFaceMaskTipsTv(it)
            }


            // Both costType observers go with this fragment's view, so they stop once it is
            // removed. Any value other than 2 ends the masked state.
            viewModel.getDataSource(IRevenueDS::class.java)?.getCostType()?.observe(viewLifecycleOwner){costType ->
                Logger2.info(logTag, "getCostType ${costType.toString()}")
                // 2 为蒙面计费类型
                if (costType.curCostType != 2) {
                    Logger2.info(logTag, "结束蒙面状态 ${costType.curCostType}")
                    viewModel.faceMaskDataSource?.inFaceMaskTime = false
                    viewModel.faceMaskDataSource?.faceMaskProgressLiveData?.value = false
                    // The data source is detached from the view model first, then its data is
                    // cleared, and finally this fragment removes itself.
                    viewModel.faceMaskDataSource?.let {
                        viewModel.removeDataSource(it)
                    }

                    viewModel.faceMaskDataSource?.clearData()

                    // The removal commits at once even after state is saved, which destroys this
                    // view and drops its observers.
                    removeSelf()

                }
            }

            // Without a call, cost type 2 shows the sticker at once and schedules the one-second
            // check; any other type removes it. With a call, only a non-2 type acts: it ends mask
            // time and hides the cover.
            viewModel.getDataSource(IRevenueDS::class.java)?.getCostType()?.observe(viewLifecycleOwner){costType ->
                //切换到蒙面模式时，直接显示换脸挂件
                Logger2.info(logTag, "initFaceMask curCostType$costType isCall${viewModel.faceMaskDataSource?.isCall()}")
                //语音聊天模式下
                if (!viewModel.faceMaskDataSource?.isCall().isTrue()) {
                    if (costType.curCostType == 2) {
                        viewModel.faceMaskDataSource?.showFaceMaskSticker()
                        disposeFaceMaskSticker()
                    } else if (costType.curCostType != 2) {
                        viewModel.faceMaskDataSource?.removeFaceMaskSticker()
                    }
                } else if (costType.curCostType != 2) {
                    viewModel.faceMaskDataSource?.inFaceMaskTime = false
                    viewModel.faceMaskDataSource?.showFaceMaskCoverLiveData?.value = false
                }


            }

            // This is called once per initData, after all the observers above are registered.
            viewModel.faceMaskDataSource?.observeTargetHasFace()

        }
    }



    /**
     * 延迟1s后，如需显示换脸挂件则显示
     */
    fun disposeFaceMaskSticker() {
        // Later calls do nothing while a job is stored, even one that has finished or been
        // cancelled.
        if (stickerJob == null) {
            activity?.let { context ->
                stickerJob = context.lifecycleScope.launch(Dispatchers.Main) {
                    delay(1.toDuration(DurationUnit.SECONDS))
                    Logger2.info(logTag, "intervalRange complete")
                    // The flag is read again after the wait, so a LIVING update during that second
                    // decides whether the sticker shows. The show call runs on
                    // Dispatchers.Default, not on the main thread.
                    withContext(Dispatchers.Default) {
                        if (viewModel.faceMaskDataSource?.faceMaskStickerShown.isTrue()) {
                            viewModel.faceMaskDataSource?.showFaceMaskSticker()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // removeObservers(activity) removes only observers registered with the activity as owner.
        activity?.let {
            Logger2.info(logTag, "destroyView $it")
            // The observers of initData go with the view; these also drop any the activity holds.
            viewModel.faceMaskDataSource?.faceMaskStickerVisibleLiveData?.removeObservers(it)
            viewModel.faceMaskDataSource?.faceMaskStartedLiveData?.removeObservers(it)
        }
        // Clears the reference so the destroyed view is not kept alive by this fragment.
        faceMaskView = null
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commitNowAllowingStateLoss()
    }
}
