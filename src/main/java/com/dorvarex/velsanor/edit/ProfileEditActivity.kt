/*
 * Runs the profile editing screen. startActivity packs the entry source, edit mode, reporting type
 * and a scroll target into the intent. onCreate then subscribes to the Sly bus, registers
 * observers, reads those extras and starts the view model queries. Audit statuses, profile items
 * and current user info come back through observers that refresh the child views, and item-change
 * events trigger a new audit query. Save, the back arrow and system back all check first for a
 * pending user-information task, and if one is pending they show a tips dialog whose confirm
 * finishes the screen.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import audit.AuditState
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.edit.dialog.ProfileProfitTipsDialog
import com.dorvarex.velsanor.edit.widget.EditPhotoWallView
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.android.synthetic.main.profile_activity_edit.*
import app.log3.Logger2
import app.profile.event.ProfileItemChangeEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 个人信息编辑
 *
 * 参数 scroll_type（int）指明哪一项需要尝试滚动到上方，取值见 [ProfileEditScrollType]
 */
class ProfileEditActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback, BaseDialog.OnConfirmListener {

    companion object {
        /**
         * The extra keys written here must match the ones read in initView and handleScrollIntent;
         * a scrollType of 0 means no scroll is attempted.
         */
        fun startActivity(
            context: Activity, from: String = "2",
            edit: String = "", wellatoType: String = "",
            @ProfileEditScrollType scrollType: Int = 0
        ) {
            val intent = Intent(context, ProfileEditActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("edit", edit)
            intent.putExtra("wellatoStaticType", wellatoType)
            intent.putExtra("scroll_type", scrollType)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initView reads the "edit" extra; comparing it with editAvatar gates both
     * the avatar flow and reportWellato.
     */
    private var editType: String? = null
    private val editAvatar = "avatar"
    /**
     * initView always reassigns this field, so the "1000" default only holds before onCreate
     * finishes.
     */
    private var wellatoStaticType: String = "1000"
    /**
     * The entry source passed to saveUserInfo; initView normalizes it and may override it in the
     * avatar flow.
     */
    private var fromSource: String = "2"

    /**
     * Created on first access, which is observeViewModel during onCreate; NONE skips locking, so
     * every read must stay on the thread that uses the activity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ProfileEditViewModel::class.java) }

    override fun showLoadingDialog() = showDefaultLoading()

    @Suppress("UNUSED_PARAMETER")
    fun onInterestsClick(view: View) {
        ProfileInterestEditActivity.start(this, true, fromSource)
        // The last argument tells the two tag clicks apart: "12" for interests here and "13" for
        // personalities below.
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "12")
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPersonalitiesClick(view: View) {
        ProfilePersonalitiesEditActivity.start(this, true, fromSource)
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "13")
    }

    private fun initView() {
        // An empty or missing "from" becomes "2" and "im" becomes "4"; any other value passes
        // through unchanged, e.g. "5" stays "5".
        val from = intent?.getStringExtra("from") ?: ""
        fromSource = if (TextUtils.isEmpty(from)) {
            "2"
        } else {
            from
        }
        if (fromSource == "im") {
            fromSource = "4"
        }
        tag_interests.initTaskTip(23)
        tag_interests.setOnClickListener { onInterestsClick(it) }
        tag_personality.initTaskTip(22)
        tag_personality.setOnClickListener { onPersonalitiesClick(it) }
        iv_back.setOnClickListener { onBackClick(it) }
        tv_save.setOnClickListener { onSaveClick(it) }
        ep_photo_wall.mCallback = this
        // A missing extra leaves wellatoStaticType as "", which overwrites the "1000" default and
        // turns reportWellato into a no-op.
        editType = intent.getStringExtra("edit") ?: ""
        wellatoStaticType = intent.getStringExtra("wellatoStaticType") ?: ""
        // The avatar flow overrides the earlier fromSource by wellatoStaticType, e.g. "3" gives "8"
        // and an unknown value gives "2".
        if (editAvatar == editType) {
            fromSource = when (wellatoStaticType) {
                "1", "2" -> "7"
                "3" -> "8"
                "4" -> "9"
                else -> "2"
            }
            // This call passes reportWellato's gate because editType is "avatar" here.
            reportWellato(null, null, "0003")
            profile_edit_about_me.showPhotoSelectDialog()
        }
        // Scroll handling runs last, after the avatar branch may already have opened the photo
        // dialog.
        handleScrollIntent()
    }

    private fun handleScrollIntent() {
        // The elvis only catches a null intent; a missing extra yields 0 and returns on the next
        // check.
        val scrollPosition = intent?.getIntExtra("scroll_type", 0) ?: return
        if (scrollPosition == 0) {
            return
        }
        // Deferred 500 ms on rl_main's message queue, which is why onScrollRequested checks
        // isFinishing again before scrolling.
        rl_main.postDelayed({
            onScrollRequested(scrollPosition)
        }, 500L)
    }


    private fun initData() {
        // Results arrive through the observers that observeViewModel registered earlier in
        // onCreate, not through return values.
        viewModel.queryProfileEditItems()
        viewModel.queryProfileAuditStatus()
        viewModel.initData()
        Axis.getService(ItaskCenter::class.java)?.upDataUserInformationTask()
    }

    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger2.info("ProfileEditActivity", "networkConnect() state is: ${event.isConnected}")
        // Only a disconnect shows a toast; a reconnect is only logged.
        if (!event.isConnected) {
            ToastUtil.showToastResId(R.string.network_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or dataless result dismisses the loading dialog; a successful result with
        // data leaves the dialog alone.
        if (resultCode != Activity.RESULT_OK || data == null) {
            hideLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_edit)
        // Paired with the unsubscribe in onDestroy; events reach the @MessageBinding methods
        // through the SlyBinder below.
        Sly.subscribe(this)
        // Observers are registered before initView and initData so they are in place when the
        // queries start.
        observeViewModel()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun onProfileItemChangeEvent(event: ProfileItemChangeEvent) {
        Logger2.info("ProfileEditActivity", "onProfileItemChangeEvent  ${event.item}")
        // Nickname, about-me, avatar and photo wall changes re-query audit status to refresh the
        // reviewing tips; a voice card change updates the audio tip at once with an empty list and
        // true, without a query; any other item is ignored.
        if (event.item == ProfileEditViewModel.KEY_NICK_NAME
            || event.item == ProfileEditViewModel.KEY_ABOUT_ME
            || event.item == ProfileEditViewModel.KEY_AVATAR_URL
            || event.item == ProfileEditViewModel.UPDATE_PHOTO_WALL
        ) {
            viewModel.queryProfileAuditStatus()
        } else if (event.item == ProfileEditViewModel.UPDATE_VOICE_CARD) {
            profile_edit_audio_sig.updateAudioReviewingTipView(arrayListOf(), true)
        }
    }


    private fun assembleProfileItemView(item: VelsanorUser.ProfileItem?) {
        if (item == null) {
            Logger2.info("ProfileEditActivity", "assembleProfileEditItemViews with $item, ignored")
            return
        }
        tag_personal_info.initSubItem(item)
    }

    private fun observeViewModel() {
        viewModel.profileItemsLiveData.observe(this, Observer {
            onProfileItemsChanged(it)
        })
        viewModel.auditStatusLiveData.observe(this, Observer {
            onAuditStatusResp(it)
        })

        // Without an IUserService the callback is never registered, so the voice card, tags and
        // personal info never fill.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) {
            onUserInfoChanged(it)
        }

        viewModel.loadBaseInfo()
    }

    private fun onProfileItemsChanged(items: Map<Int, VelsanorUser.ProfileItem>?) {
        items ?: return
        // Only the entry under key 2 is used; if the key is missing, null reaches
        // assembleProfileItemView, which logs it and returns.
        assembleProfileItemView(items[2])
    }

    /**
     * Keys are read according to the view each one feeds: 0 avatar, 1 nickname, 2 about-me, 5
     * photo wall, 4 audio signature. A missing key or null status counts as not under audit,
     * because null never equals auditingCode.
     */
    private fun onAuditStatusResp(resp: VelsanorUser.QueryProfileAuditStatusResp) {
        resp.profileItemsAuditStatuMap?.let {

            profile_edit_about_me?.updateAvatarReviewingTipView(it[0]?.status == AuditState.auditingCode())

            profile_edit_about_me?.updateNicknameReviewingTipView(it[1]?.status == AuditState.auditingCode())

            tag_personal_info?.updateAboutMeReviewingTip(it[2]?.status == AuditState.auditingCode())

            // 显示照片墙审核中

            val photoWallAuditingList = ArrayList<String>()

            // Collects the standard URLs of photo wall media still under audit, skipping
            // duplicates, e.g. two auditing entries with the same URL give a one-element list.
            it[5]?.multiMedias?.forEach { media ->
                if (media.status == AuditState.auditingCode() && !photoWallAuditingList.contains(media.standardUrl)) {
                    photoWallAuditingList.add(media.standardUrl)
                }
            }

            ep_photo_wall.updateReviewingList(photoWallAuditingList)

            // 显示语音审核中信息

            val audioSignAuditingList = ArrayList<String>()

            it[4]?.multiMedias?.forEach { media ->
                if (media.status == AuditState.auditingCode() && !audioSignAuditingList.contains(media.standardUrl)) {
                    audioSignAuditingList.add(media.standardUrl)
                }
            }

            // Unlike the voice-card event path, this call passes only the list.
            profile_edit_audio_sig.updateAudioReviewingTipView(audioSignAuditingList)

        }
    }

    private fun onUserInfoChanged(info: VelsanorUser.UserInfo?) {

        // A null info skips the voice card and tag refresh but is still handed to updateUserInfo
        // below.
        if (info != null) {
            profile_edit_audio_sig.updateAudio(info.voiceCard)
            val interests = ArrayList<TagInfo>()
            for (item in info.interests) {
                // Every tag is built with -1 and false; when the list is empty, the explain text
                // is shown in place of the tags.
                interests.add(TagInfo(item.interestDesc, -1, false))
            }
            tag_interests.updateData(interests)
            if (interests.isEmpty()) {
                tag_interests_explain.setVisible()
            } else {
                tag_interests_explain.setGone()
            }

            val personalities = ArrayList<TagInfo>()
            for (item in info.personalities) {
                personalities.add(TagInfo(item.personalityDesc, -1, false))
            }
            tag_personality.updateData(personalities)
            if (personalities.isEmpty()) {
                tag_personality_explain.setVisible()
            } else {
                tag_personality_explain.setGone()
            }
        }

        tag_personal_info.updateUserInfo(info)
    }

    private fun onSaveClick(view: View) {
        // Saving persists nothing here; it only finishes, subject to the tips check, while
        // individual fields are saved through requestUserInfo.
        checkProfitTipsThen {
            finishActivity()
        }
    }

    private fun onBackClick(view: View) {
        checkProfitTipsThen {
            finishActivity()
        }
    }

    override fun onBackPressed() {
        checkProfitTipsThen {
            // The default back handling runs only when no tips dialog is shown.
            super.onBackPressed()
        }
    }

    override fun onConfirm() {
        // Confirming the tips dialog finishes directly without checking the task again, so the
        // dialog cannot reappear on that exit.
        finishActivity()
    }

    private fun finishActivity() {
        finish()
    }

    private fun checkProfitTipsThen(save: (() -> Unit)?) {
        // Reads the LiveData's current value once without observing it; a missing service, a null
        // LiveData or any value other than true lets the action run at once.
        val liveData = Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()
        if (liveData?.value == true) {
            val dialog: BaseDialog = ProfileProfitTipsDialog()
            dialog.setOnConfirmListener(this)
            dialog.show(this)
        } else {
            save?.invoke()
        }
    }

    /**
     * Public so code outside this class can report avatar-flow events under the "21201" id with
     * its own label.
     */
    fun reportWellato(value4: String?, value5: String?, label: String) {
        // Reports only in the avatar flow with a non-empty wellatoStaticType; empty value4 and
        // value5 are left out of the event.
        if (editAvatar != editType || TextUtils.isEmpty(wellatoStaticType)) {
            return
        }
        val eventTag = Property()
        // key3 is always set, and the gate above ensures it is non-empty.
        eventTag.putString("key3", wellatoStaticType)
        if (!TextUtils.isEmpty(value5)) {
            eventTag.putString("key5", value5)
        }
        if (!TextUtils.isEmpty(value4)) {
            eventTag.putString("key4", "$value4")
        }
        Axis.getService(IWellato::class.java)?.sendEvent("21201", label, eventTag)
    }

    private fun scrollToSection(position: Int) {
        // xy0 takes the screen position of profile_edit_about_me as the reference, each branch
        // measures its target into xy1, and the y difference is the scroll distance, e.g. 200 and
        // 1100 give 900. A null target leaves xy1 at 0, so the result is zero or negative.
        var xy0 = intArrayOf(0, 0)
        val xy1 = intArrayOf(0, 0)
        profile_edit_about_me?.apply {
            getLocationOnScreen(xy0)
        }
        // null: nothing to scroll
        val result: Int? = when (position) {
            1 -> {
                tag_personal_info?.run { getLocationOnScreen(xy1) }
                xy1[1] - xy0[1]
            }
            4 -> {
                ep_photo_wall?.run { getLocationOnScreen(xy1) }
                xy1[1] - xy0[1]
            }
            7 -> {
                // Position 7 opens the avatar photo dialog instead of scrolling.
                profile_edit_about_me.showPhotoSelectDialog()
                null
            }
            5 -> {
                tag_personality?.run { getLocationOnScreen(xy1) }
                xy1[1] - xy0[1]
            }
            6 -> {
                profile_edit_audio_sig?.run { getLocationOnScreen(xy1) }
                xy1[1] - xy0[1]
            }
            else -> {
                null
            }
        }
        if (result != null) {
            // The same distance is passed to both fling and smoothScrollBy.
            cl_parent?.fling(result)
            cl_parent?.smoothScrollBy(0, result)
        }
    }

    private fun onScrollRequested(@ProfileEditScrollType pos: Int) {
        // Guards the delayed post from handleScrollIntent.
        if (isFinishing) return
        scrollToSection(pos)
    }

    fun requestUserInfo(wellatoKey1: String, key: String) {
        showDefaultLoading()
        // Shows loading first and passes the normalized fromSource with the field key; both
        // callbacks below hide the loading again.
        viewModel.saveUserInfo(wellatoKey1, fromSource, key, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                // Hides the dialog only while the activity is still alive, because the callback
                // can arrive after it closes; the error code and loaded result are not used here.
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }
        })
    }

}
