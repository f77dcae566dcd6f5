/*
 * Drives the profile edit screen. The start intent's extras set a source code, an edit mode and an
 * optional scroll target, and initViews turns them into fromSource and the avatar-edit behavior
 * before observeData connects the view model. Current user info flows from IUserService into the
 * interest and personality tag lists. For users with gender 0, a non-empty list can trigger
 * completion of the matching mission read from viewModel.missionInfo. viewModel.missionCompleted
 * is shared by the tips banner and the exit path, where a true value shows a dialog instead of
 * leaving, and requestData saves user info with the computed fromSource while a loading indicator
 * is shown.
 */
package com.dorvarex.velsanor.profile.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.TagInfo
import com.dorvarex.velsanor.commonresource.widget.TagsView
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.ProfileEditScrollType
import com.dorvarex.velsanor.profile.widget.EditPersonalInformationView
import com.dorvarex.velsanor.profile.widget.EditPhotoWallView
import com.dorvarex.velsanor.profile.widget.ProfileEditBasicInfo
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import com.yy.spf.proto.nano.SpfMission

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import tv.athena.annotation.MessageBinding
import tv.athena.klog.api.u93d0

class ProfileEditActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback {
    /**
     * editType is compared with this value to turn on avatar edit mode, which remaps fromSource,
     * reports an event and opens the photo selection dialog.
     */
    private val avatarEditType = "avatar"
    private val wellatoEditTypeKey = "wellato_for_edit_evatar_type"
    /**
     * Starts as "1000", but initViews always overwrites it with the extra, or with an empty string
     * when the extra is absent.
     */
    private var wellatoStaticType = "1000"
    /**
     * Defaults to "2". initViews normalizes it from the "from" extra and may replace it in avatar
     * mode, and requestData sends it with each save.
     */
    private var fromSource: String = "2"
    private var editType = ""

    companion object {
        /**
         * Only scrollType 1 leads to a scroll, to the personal information block, and the default
         * 0 leaves the page where it opens. With the default empty wellatoType, avatar mode maps
         * fromSource to "2" and reportEvent sends nothing.
         */
        fun start(context: Context, from: String = "2", edit: String = "", wellatoType: String = "", @ProfileEditScrollType scrollType: Int = 0) {
            val intent = Intent(context, ProfileEditActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("edit", edit)
            intent.putExtra("wellatoStaticType", wellatoType)
            intent.putExtra("scroll_type", scrollType)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first access without locking and scoped to this activity through
     * ViewModelProviders, so it outlives configuration changes like any ViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    })

    /**
     * initViews runs before observeData, so the tag views and their click handlers are in place
     * before any user info reaches updateTags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131428232)
        tv.athena.core.sly.u798c.Ϡ.Ϡ(this)
        initViews()
        observeData()
    }

    private fun initViews() {
        val intent = intent
        var from = intent?.getStringExtra("from") ?: ""
        // An empty or missing extra becomes "2" and "im" becomes "4". Any other value, for example
        // "5", passes through unchanged.
        fromSource = if (TextUtils.isEmpty(from)) "2" else from
        fromSource = if (fromSource == "im") "4" else fromSource

        // The listeners read fromSource when clicked, so they see the value after the avatar
        // mapping below, not the one set here.
        findViewById<TagsView>(R.id.tag_interests).setOnClickListener {
            ProfileInterestEditActivity.LAUNCHER.launch(this, true, fromSource)
            tv.athena.core.axis.u798c.Ϡ.Ϡ(IWellato::class.java)?.sendEvent("20203", "0005", "12")
        }
        findViewById<TagsView>(R.id.tag_personality).setOnClickListener {
            ProfilePersonalitiesEditActivity.start(this, true, fromSource)
            tv.athena.core.axis.u798c.Ϡ.Ϡ(IWellato::class.java)?.sendEvent("20203", "0005", "13")
        }
        // The back icon goes through showProfitTipsOrRun, the same gate as the system back button.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            showProfitTipsOrRun {
                finish()
            }
        }
        findViewById<EditPhotoWallView>(R.id.ep_photo_wall).mCallback = this

        // These two fields also gate reportEvent, so they must be set before the avatar branch
        // below calls it.
        editType = intent.getStringExtra("edit") ?: ""
        wellatoStaticType = intent.getStringExtra("wellatoStaticType") ?: ""
        // In avatar edit mode, fromSource is replaced from wellatoStaticType: "1" or "2" give "7",
        // "3" gives "8", "4" gives "9", and anything else, including an empty value, gives "2".
        // This must stay after the mapping above, because it overwrites it.
        if (avatarEditType == editType) {
            when (wellatoStaticType) {
                "1" -> fromSource = "7"
                "2" -> fromSource = "7"
                "3" -> fromSource = "8"
                "4" -> fromSource = "9"
                else -> fromSource = "2"
            }
            // wellato
            reportEvent(null, null, "0003")
            // show dialog
            findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).showPhotoSelectDialog()
        }

        // Runs last, after any photo dialog has been requested, and does nothing unless a scroll
        // type was passed.
        initScrollFromIntent()
    }

    override fun onBackPressed() {
        showProfitTipsOrRun {
            super.onBackPressed()
        }
    }

    /**
     * A null missionCompleted counts as false. When it is true, the tips dialog is shown and block
     * is not run, so neither back path leaves the screen on that press.
     */
    private fun showProfitTipsOrRun(block: (() -> Unit)? = null) {
        val completed = viewModel.missionCompleted.value ?: false
        if (completed) {
            ProfileProfitTipsDialog().show(this)
        } else {
            block?.invoke()
        }
    }

    private fun initScrollFromIntent() {
        // A missing intent or extra gives 0, which means no scroll.
        val scrollType = intent?.getIntExtra("scroll_type", 0) ?: 0
        if (scrollType == 0) {
            return
        }

        // Screen positions are not valid until the view has been measured, so scrolling waits for
        // a layout pass in which the basic info view has a positive width.
        findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).measuredWidth > 0) {
                    // Removed before the lifecycle check, so the listener fires its scroll at most
                    // once and is also cleaned up if the activity was destroyed in between.
                    findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }
                    this@ProfileEditActivity.scrollToPosition(scrollType)
                }
            }

        })
    }

    private fun scrollToPosition(scrollType: Int) {
        val position1 = intArrayOf(0, 0)
        val position2 = intArrayOf(0, 0)
        var distance = 0

        // Both arrays receive screen coordinates, and index 1 holds the y value.
        findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).getLocationOnScreen(position1)

        when(scrollType) {
            1 -> {
                findViewById<EditPersonalInformationView>(R.id.tag_personal_info).getLocationOnScreen(position2)
                // Vertical gap between the two blocks. For example, basic info at y 300 and
                // personal info at y 1100 give 800 pixels to scroll down, and a negative gap
                // scrolls up.
                distance = position2[1] - position1[1]
                findViewById<NestedScrollView>(R.id.cl_parent).fling(distance)
                findViewById<NestedScrollView>(R.id.cl_parent).smoothScrollBy(0, distance)
            }
        }
    }

    private fun observeData() {
        // Each emission refreshes both tag lists and may trigger mission completion in updateTags.
        tv.athena.core.axis.u798c.Ϡ.Ϡ(IUserService::class.java)?.observeCurrentUserInfo(this, Observer { userInfo ->
            updateTags(userInfo)
        })

        viewModel.loadBaseInfo()

        // The tips banner follows missionCompleted, the same value showProfitTipsOrRun checks on
        // exit.
        viewModel.missionCompleted.observe(this, Observer {
            findViewById<TextView>(R.id.tv_profile_tips_banner)?.isVisible = it
        })

        // Gender is read once here. If the user info is null or gender is not 0, mission info is
        // neither observed nor loaded, so the tag titles get no reward text.
        tv.athena.core.axis.u798c.Ϡ.Ϡ(IUserService::class.java)?.getCurrentUserInfo()?.let {
            if (it.gender == 0) {
                // The appended title is visible only when isFinish is explicitly false. A null
                // response or a missing section hides it, and rewardNum fills the string's format
                // argument.
                viewModel.missionInfo.observe(this@ProfileEditActivity, Observer { missionInfoResp ->
                    findViewById<TagsView>(R.id.tag_personality).updateAppendTitle(
                            String.format(ResourceUtil.getString(2131691158),
                                    missionInfoResp?.personalities?.rewardNum
                            ),
                            !(missionInfoResp?.personalities?.isFinish ?: true)
                    )
                    findViewById<TagsView>(R.id.tag_interests).updateAppendTitle(
                            String.format(ResourceUtil.getString(2131691157),
                                    missionInfoResp?.interests?.rewardNum
                            ),
                            !(missionInfoResp?.interests?.isFinish ?: true)
                    )

                })

                // Loaded only after the observer above is attached.
                viewModel.loadPersonalDataMissionInfo()
            }
        }
    }

    /**
     * Null user info leaves both tag views unchanged.
     */
    private fun updateTags(userInfo: VelsanorUser.UserInfo?) {
        userInfo?.run {
            val tagsInfos = ArrayList<TagInfo>()
            for (item in this.interests) {
                // Each tag takes only the description, and every entry gets the same -1 and false
                // arguments.
                tagsInfos.add(TagInfo(item.interestDesc, -1, false))
            }

            findViewById<TagsView>(R.id.tag_interests).updateData(tagsInfos)
            tv.athena.core.axis.u798c.Ϡ.Ϡ(IUserService::class.java)?.getCurrentUserInfo()?.let {
                // Completion is requested only for gender 0, a non-empty interest list, isFinish
                // exactly false, and non-null missionId and missionType. missionInfo is read at
                // the moment of the update, so nothing is sent if it has not loaded yet. While it
                // still reports the mission as unfinished, each new user info emission can send
                // the request again.
                if (it.gender == 0 && tagsInfos.isNotEmpty()) {
                    if (viewModel.missionInfo.value?.interests?.isFinish == false) {
                        // 完成任务
                        viewModel.missionInfo.value?.interests?.missionId?.let { missionId ->
                            viewModel.missionInfo.value?.interests?.missionType?.let { missionType ->
                                viewModel.completePersonalDataMission(missionId, missionType, object : IDataCallback<SpfMission.CompletePersonaldataMissionResp> {
                                    override fun onDataLoaded(result: SpfMission.CompletePersonaldataMissionResp) {
                                        onInterestMissionDone(result)
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                        // On failure, only the server's description is shown and
                                        // missionInfo is left as it is.
                                        ToastUtil.showToast(desc)
                                    }
                                }
                                )
                            }
                        }
                    }
                }
            }

            val personalityTagsInfos = ArrayList<TagInfo>()
            for (item in this.personalities) {
                personalityTagsInfos.add(TagInfo(item.personalityDesc, -1, false))
            }
            // Uses the same rules as the interests block, checked against the personalities
            // section of missionInfo.
            findViewById<TagsView>(R.id.tag_personality).updateData(personalityTagsInfos)
            tv.athena.core.axis.u798c.Ϡ.Ϡ(IUserService::class.java)?.getCurrentUserInfo()?.let {
                if (it.gender == 0 && personalityTagsInfos.isNotEmpty()) {
                    if (viewModel.missionInfo.value?.personalities?.isFinish == false) {
                        // 完成任务
                        viewModel.missionInfo.value?.personalities?.missionId?.let { missionId ->
                            viewModel.missionInfo.value?.personalities?.missionType?.let { missionType ->
                                viewModel.completePersonalDataMission(missionId, missionType, object : IDataCallback<SpfMission.CompletePersonaldataMissionResp> {
                                    override fun onDataLoaded(result: SpfMission.CompletePersonaldataMissionResp) {
                                        onPersonalityMissionDone(result)
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                        ToastUtil.showToast(desc)
                                    }
                                }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onInterestMissionDone(result: SpfMission.CompletePersonaldataMissionResp) {
        // The toast is formatted with rewardNum from the stored missionInfo rather than from
        // result.
        ToastUtil.showToast(String.format(ResourceUtil.getString(2131691152), viewModel.missionInfo.value?.interests?.rewardNum))
    }

    private fun onPersonalityMissionDone(result: SpfMission.CompletePersonaldataMissionResp) {
        ToastUtil.showToast(String.format(ResourceUtil.getString(2131691152), viewModel.missionInfo.value?.personalities?.rewardNum))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Loading is hidden only when the result is not OK or carries no data. After a successful
        // result that has data, it stays shown.
        if (resultCode != Activity.RESULT_OK || data == null) {
            hideLoading()
        }

    }

    /**
     * Sends only in avatar edit mode with a non-empty wellatoStaticType. key3 is always set, while
     * key4 and key5 are set only when non-empty.
     */
    fun reportEvent(value4: String?, value5: String?, label: String) {
        // With the nulls passed from initViews, only key3 ends up in the property.
        if (avatarEditType == editType && !TextUtils.isEmpty(wellatoStaticType)) {
            val user_property = Property()

            user_property.putString("key3", wellatoStaticType)
            if (!TextUtils.isEmpty(value5)) user_property.putString("key5", value5)
            if (!TextUtils.isEmpty(value4)) user_property.putString("key4", value4)
            tv.athena.core.axis.u798c.Ϡ.Ϡ(IWellato::class.java)?.sendEvent("21201", label, user_property)
        }
    }

    fun requestData(wellatoKey1: String, key: String) {
        // The indicator is hidden in both callbacks, but only while the activity is neither
        // finishing nor destroyed.
        showLoading()
        // fromSource is the value settled in initViews, including any avatar mapping.
        viewModel.saveUserInfo2(wellatoKey1, fromSource, key, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }
        })
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        u93d0.忆("ProfileEditActivity", "networkConnect() state is: ${event.isConnected}")
        // Every event is logged, and only a lost connection shows a toast.
        if (!event.isConnected) {
            ToastUtil.showToast(2131690849)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tv.athena.core.sly.u798c.Ϡ.忆(this)
    }
}
