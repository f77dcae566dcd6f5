/*
 * Renders the seats of a room stage by passing updates from the activity-scoped TemplateViewModel
 * out to a list of StageComponent items. initView subscribes to the view model's LiveData fields
 * and then calls the viewCreated hook, so subclass setup runs after every observer exists. Each
 * observer unwraps a non-null value and hands it to an IStageFragment method, here or in the
 * subclass. Most of those methods loop over componentList and let every component decide whether
 * the update concerns it, while displayStageUser addresses one component by seat index. unInitView
 * stops header animations and then empties the list.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import bilin.Templatecommon

import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.room.event.BigExpression
import com.zennorix.huijiao.hotline.room.event.PluginStageEvent
import com.zennorix.huijiao.hotline.room.event.StageRefreshEvent
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.refactor.TemplateViewModel
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponent
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.support.AdornHeaderView

abstract class BaseStageFragment : BaseFragment(), IStageFragment {

    private val tag = "BaseStageFragment"

    lateinit var mViewModel: TemplateViewModel
    /**
     * Last room type seen from the view model; a null value is stored as 0.
     */
    var type: Int = 0
    var templateId: Long = 0
    /**
     * Holds the last non-null step pushed by the stepInfo observer.
     */
    var currentStepInfo: Templatecommon.StageStep? = null
    /**
     * Replaced, not mutated, by updateStageUsers, and kept sorted by mikeIndex.
     */
    var stageUsers = arrayListOf<StageUser>()
    var mUserClickListener: IStageFragment.OnUserClickListener? = null

    /**
     * Indexed by seat number in displayStageUser and scanned in full by the broadcast methods.
     */
    val componentList: ArrayList<StageComponent> by lazy {
        arrayListOf<StageComponent>()
    }

    override fun setUserClickListener(userClickListener: IStageFragment.OnUserClickListener) {
        mUserClickListener = userClickListener
    }

    override fun initView(view: View) {
        // Scoped to the activity, so every fragment of that activity shares one view model and its
        // LiveData; the fragment must be attached when this runs.
        mViewModel = ViewModelProviders.of(
            activity!!
        ).get(TemplateViewModel::class.java)
        // Observers are bound to this fragment's lifecycle, so they stop receiving values once it
        // is destroyed.
        mViewModel.roomType.observe(this, Observer {
            // type falls back to 0 on null, but setRoomType is only called with a real value.
            type = it ?: 0
            it?.run {
                setRoomType(it)
            }
        })
        mViewModel.bigExpressionEvent.observe(this, Observer {
            it?.run { showBigExpression(this) }
        })
        mViewModel.stageUser.observe(this, Observer {
            it?.run { updateStageUsers(this) }
        })
        mViewModel.stageUserVolume.observe(this, Observer {
            // Only the first entry of the emitted map is forwarded; any other user/volume pairs in
            // the same emission are not.
            it?.run {
                setStageUserVolume(
                    keys.first(),
                    values.first()
                )
            }
        })
        mViewModel.stopWaveViewById.observe(this, Observer {
            it?.run {
                stopWaveViewImmediately(it)
            }
        })
        mViewModel.refreshAttetionView.observe(this, Observer {
            it?.run {
                refreshAttentionView()
            }
        })
        mViewModel.refreshVideoAttentionView.observe(this, Observer {
            it?.run {
                refreshVideoAttentionView()
            }
        })
        mViewModel.gamePluginInfo.observe(this, Observer {
            it?.run {
                updatePlugin(this)
            }
        })
        mViewModel.stagePluginInfo.observe(this, Observer {
            it?.run {
                updatePluginByStage(this)
            }
        })
        mViewModel.stepInfo.observe(this, Observer {
            it?.run {
                currentStepInfo = it
                setCurrentStep(it)
            }

        })
        mViewModel.mkTemplateInfo.observe(this, Observer {
            it?.run {
                updateMkTemplateInfo(this)
            }
        })
        // Subclass hook, run only after all observers are registered.
        viewCreated(view)
        // One-shot listener: on the first pre-draw it posts a BusEvent with BusEvent.KEY, removes
        // itself and returns false, which cancels that single draw pass.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                LogUtil.i("TAG", "addOnPreDrawListener")
                EventBusHelper.post(BusEvent(BusEvent.KEY, null))
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return false
            }
        })
    }

    override fun updateStageUsers(users: List<StageUser>) {
        // Copies the input, so later changes to the caller's list do not reach stageUsers; users
        // at mikeIndex 2 and 0 are sorted to 0, 2 and shown in components 0 and 2.
        stageUsers = ArrayList(users)
        if (stageUsers.size > 1) {
            stageUsers.sortBy { it.mikeIndex }
        }
        stageUsers.forEach {
            displayStageUser(it, it.mikeIndex)
        }
        //麦位状态刷新
        EventBusHelper.post(StageRefreshEvent())
    }

    abstract fun viewCreated(view: View)

    /**
     * 根据userId找到对应的容器
     */
    override fun getStageUserHeadLayout(userId: Int): Pair<RelativeLayout, AdornHeaderView>? {
        var usLayout: RelativeLayout? = null
        var stageHeadView: AdornHeaderView? = null
        for (stageComponent in componentList) {
            // Components without a view holder cannot hold a user and are skipped.
            val mStageViewHolder = stageComponent.mStageViewHolder ?: continue
            if (!stageComponent.userIsInThisLayout(userId, mStageViewHolder.stageUser)) continue
            //走到这说明找的头像是这个坑位（用户Item）的
            usLayout = mStageViewHolder.bigPhizLayout
            // Only the host's layout gets the tag "zeroHeadImgLayout"; nothing here clears it
            // again.
            if (userId == RoomData.getInstance().hostUid && usLayout != null) {
                usLayout.tag = "zeroHeadImgLayout"
            }
            // The loop does not break, so if several components match, the last match's layout and
            // header are the ones returned.
            stageHeadView = mStageViewHolder.headerView
        }
        // Null when no component matched or the last match lacked either the layout or the header
        // view.
        return if (usLayout != null && stageHeadView != null) {
            Pair(usLayout, stageHeadView)
        } else {
            null
        }
    }

    override fun stopWaveViewImmediately(userId: Int) {
        // Each component decides from userId whether it holds that user.
        for (stageComponent in componentList) {
            stageComponent.stopWaveViewImmediatelyImpl(userId)
        }
    }

    override fun setStageUserVolume(userId: Int, volume: Int) {
        for (stageComponent in componentList) {
            stageComponent.setStageUserVolumeImpl(userId, volume)
        }
    }

    override fun updatePluginByStage(event: PluginStageEvent){
        // Every data entry goes to every component, each call also receiving event.data: three
        // entries and eight components make 24 calls.
        event.stagePluginInfo.micPluginInfo.dataList.forEach { dataTest ->
            for (stageComponent in componentList) {
                stageComponent.updatePluginByStageImpl(dataTest, event.data)
            }
        }
    }

    override fun updatePlugin(config: GamePluginConfigInfo.Data){
        for (stageComponent in componentList) {
            // Status 0 resets; status 1 splits on whether pluginStage is set; any other status
            // leaves the components untouched.
            if (config.status == 0) {
                stageComponent.updatePluginStatus0()
            }else if (config.status == 1) {
                if (config.pluginStage == null) {
                    stageComponent.updatePluginStatus1(config)
                }else {
                    stageComponent.updatePluginStatusOther(config)
                }
            }
        }
    }


    open fun displayStageUser(stageUser: StageUser, index: Int) {
        // An index past the end of componentList, such as mikeIndex 9 with eight components, is
        // ignored without error.
        val component = componentList.getOrNull(index) ?: return
        component.displayStageUserImpl(mContext, stageUser, index, mUserClickListener)
    }

    override fun showBigExpression(event: BigExpression) {
        for (stageComponent in componentList) {
            stageComponent.showBigExpressionImpl(mContext, event)
        }
    }

    override fun unInitView() {
        componentList?.let {
            for (stageComponent in it) {
                val mStageViewHolder = stageComponent.mStageViewHolder ?: continue
                // Stops each header's SVGA animation before the list is cleared, since the
                // components are no longer reachable from this fragment afterwards.
                mStageViewHolder.headerView?.svgaImageView?.stopAnimation(true)
            }
        }
        componentList?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
