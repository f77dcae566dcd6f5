/*
 * Profile-edit card that shows whether the current user has passed identity verification and, for
 * gender-0 users, the reward for the real-person avatar mission. It must be hosted by
 * ProfileEditActivity, because the context is cast to it for the view model, the lifecycle owner
 * and the verification launch. On attach it binds the click, and on the first attach it registers
 * the observers. The user-info observer switches between verified and unverified styling, and the
 * mission observer refreshes the reward text. Once the user is verified, completeRealpersonMission
 * reports the mission as done if the cached mission is unfinished, then toasts the reward or the
 * error.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.edit.ProfileEditActivity
import com.dorvarex.velsanor.profile.edit.ProfileEditViewModel
import com.lorranex.renlera.R
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis
import tv.athena.util.AppContext

/**
 * <p> 资料认证 </p>
 */
class ProfileEditVerification @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first use, and throws ClassCastException if the host context is not
     * ProfileEditActivity.
     */
    private val profileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of((context as ProfileEditActivity)).get(ProfileEditViewModel::class.java)
    }

    /**
     * onAttachedToWindow can run again after a detach, and this flag keeps the LiveData observers
     * from being registered twice. Re-binding the click on each attach only replaces the listener.
     */
    private var isUserInfoObserved = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_verify_user, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor preview, where the activity cast and the services are not
        // available.
        if (!isInEditMode) {
            bindVerifyClick()
            if (!isUserInfoObserved) {
                isUserInfoObserved = true
                observeUserInfo()
            }
        }
    }


    //点击"未认证/已认证"按键操作逻辑
    private fun bindVerifyClick() {
        findViewById<FrameLayout>(R.id.fl_verify).setOnClickListener {
            // If the service lookup returns null, the click does nothing.
            Axis.getService<ICaldeTorService>(ICaldeTorService::class.java)?.开始认证((context as ProfileEditActivity),ICaldeTorService.From.ME)

        }
    }

    private fun observeUserInfo() {
        Axis.getService<IUserService>(IUserService::class.java)?.observeCurrentUserInfo((context as ProfileEditActivity), Observer { userInfo ->
            if (userInfo != null) {
                // Only status 1 counts as verified; every other value, including unset, takes the
                // unverified branch.
                if (userInfo.identificationStatus == 1) {
                    with(findViewById<ImageView>(R.id.iv_verify)) {
                        setImageResource(R.drawable.ic_verify)
                    }
                    findViewById<TextView>(R.id.tv_verify).setTextColor(ContextCompat.getColor(AppContext.获取(), R.color.colorRenleRaMain))
                    findViewById<TextView>(R.id.tv_verify).text = context.getString(R.string.string_verifited)
                    findViewById<TextView>(R.id.tv_progress_verifiction).text = "· 1/1"
                    findViewById<TextView>(R.id.tv_progress_verifiction).setTextColor(ContextCompat.getColor(AppContext.获取(), R.color.colorRenleRaText))
                    // Disabled so a verified user cannot start verification again from this card.
                    findViewById<FrameLayout>(R.id.fl_verify).setEnabled(false)
                    // Runs on every user-info emission with status 1; completeRealpersonMission
                    // only reports when the cached mission is still unfinished.
                    completeRealpersonMission()
                }else {
                    with(findViewById<ImageView>(R.id.iv_verify)) {
                        setImageResource(R.drawable.ic_photo_verification)
                    }

                    findViewById<TextView>(R.id.tv_verify).setTextColor(ContextCompat.getColor(AppContext.获取(), R.color.colorRenleRaText))
                    findViewById<TextView>(R.id.tv_verify).text = context.getString(R.string.string_verifited_now)
                    // Reads the mission value as it is right now. If it has not loaded yet, or the
                    // mission is finished, the card shows "· 0/1" until the mission observer below
                    // replaces it.
                    val missionInfo = profileEditViewModel?.getMissionInfo()?.value
                    val rewardNum = if (missionInfo != null && missionInfo.realpersonAvatar != null && !missionInfo.realpersonAvatar.isFinish) {
                        String.format(ResourceUtil.getString(R.string.profile_edit_verification_reward), missionInfo.realpersonAvatar.rewardNum)
                    } else {
                        "· 0/1"
                    }
                    findViewById<TextView>(R.id.tv_progress_verifiction).text = rewardNum
                    findViewById<TextView>(R.id.tv_progress_verifiction).setTextColor(ContextCompat.getColor(AppContext.获取(), R.color.colorProgressRun))

                }
            }
        })

        // 仅 gender 为 0 的用户观察真人认证任务进度
        val gender = Axis.getService<IUserService>(IUserService::class.java)?.getCurrentUserInfo()?.gender
        // Only gender 0 observes mission progress, and a null user info or gender skips it.
        if (gender != null && gender == 0) {
            profileEditViewModel?.getMissionInfo()?.observe((context as ProfileEditActivity), Observer { response ->
                val isVerifited = Axis.getService<IUserService>(IUserService::class.java)?.getCurrentUserInfo()?.identificationStatus == 1
                // Covers mission info that arrives after the user is already verified: the mission
                // is completed instead of its reward being shown.
                if (isVerifited) {
                    completeRealpersonMission()
                    return@Observer
                }
                // With no unfinished mission, nothing changes and the text set by the user-info
                // observer stays.
                if (response != null && response.realpersonAvatar != null && !response.realpersonAvatar.isFinish) {
                    findViewById<TextView>(R.id.tv_progress_verifiction)?.text = String.format(ResourceUtil.getString(R.string.profile_edit_verification_reward), response.realpersonAvatar?.rewardNum)
                    findViewById<TextView>(R.id.tv_progress_verifiction)?.setTextColor(ContextCompat.getColor(AppContext.获取(), R.color.colorProgressRun))
                }
            })

        }
    }


    private fun completeRealpersonMission() {
        val gender = Axis.getService<IUserService>(IUserService::class.java)?.getCurrentUserInfo()?.gender
        if (gender != null && gender == 0) {
            // The cached mission decides whether to report, but the mission id and type come from
            // the live value, and a missing live value ends the call with no report.
            val cacheMission = profileEditViewModel.getCachedMissionInfo()
            if (cacheMission != null && cacheMission.realpersonAvatar != null && !cacheMission.realpersonAvatar.isFinish) {
                if (profileEditViewModel.getMissionInfo().value == null || profileEditViewModel.getMissionInfo().value!!.realpersonAvatar == null) {
                    return
                }
                profileEditViewModel.completePersonalDataMission(profileEditViewModel.getMissionInfo().value!!.realpersonAvatar.missionId,profileEditViewModel.getMissionInfo().value!!.realpersonAvatar.missionType,
                        object : IDataCallback<SpfMission.CompletePersonaldataMissionResp> {
                            override fun onDataLoaded(result: SpfMission.CompletePersonaldataMissionResp) {
                                // On success the toast shows the reward from the live mission
                                // value, formatted with the same string as the card.
                                val rewardNum = String.format(ResourceUtil.getString(R.string.profile_edit_verification_reward), profileEditViewModel.getMissionInfo().value?.realpersonAvatar?.rewardNum)
                                ToastUtil.show(rewardNum)
                            }

                            // On failure the toast shows the description returned with the error.
                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                ToastUtil.show(desc)
                            }
                        })

            }
        }
    }
}
