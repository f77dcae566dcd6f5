/*
 * Collects the details a new account needs before registration finishes: gender, nickname, avatar,
 * birthday and an optional invite code. It then submits them through ConfirmInfoViewModel.
 * onCreate reads the intent into the view model, builds the views, registers the LiveData
 * observers and wires the listeners, in that order, because the view setup reads what handleIntent
 * stored. The view model holds the shared state: gender, nickname, uploadSuccess and submitted
 * decide which avatar is shown and whether the submit button is enabled, and every posted head URL
 * flows back through an observer into the avatar view and the button state. Submitting calls
 * requestLoginSuccess; result code 0 starts real-identify verification, and any other code
 * re-enables the button and shows an error.
 */
package com.dorvarex.velsanor.login.activity

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ConfirmInfoRandomAvatarSwitch
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.showLoadingDialog2
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.dialog.ConfirmGenderDialog
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.login.viewmodel.ConfirmInfoViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import com.yy.simpleui.timepicker.TimePickerView

import kotlinx.android.synthetic.main.login_activity_confirm_userinfo.*
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.file.YYFileUtils
import tv.athena.util.AppContextUtil

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Random

/**
 * @description: 注册流程选择页面
 * @see ConfirmInfoViewModel
 */
class ConfirmInfoActivity : BaseActivity() {

    companion object

    /**
     * Assigned at the top of onCreate before any other step runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: ConfirmInfoViewModel
    /**
     * Built once by initTimePicker and stays null until then; showTimePicker uses safe calls, so a
     * null picker just shows nothing.
     */
    private var timePickerView: TimePickerView? = null
    /**
     * Set right after the exit dialog is shown; while it is true, a further back press skips the
     * dialog and quits login at once.
     */
    private var exitDialogShowing = false

    /**
     * Created only when the register result is 0, and dropped in onDestroy so the verifier no
     * longer refers to this screen.
     */
    internal var realIdentifyVerify: IRealIdentifySwitchVerify? = null

    /**
     * The order matters: handleIntent fills the view model, initView reads gender and nickname
     * from it, registerObserver replays the latest LiveData values into the views, and setListener
     * finally attaches the input handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_confirm_userinfo)
        mViewModel = ViewModelProviders.of(this).get(ConfirmInfoViewModel::class.java)

        // An A/B test flag decides whether the birthday field starts filled in; it must be read
        // before initView, since initBirthdayView and initTimePicker both use birthdayShowDefault.
        val iabTestService = Axis.getService(IABTestService::class.java)
        birthdayShowDefault = iabTestService?.isBirthdayShowDefault().isTrue()

        handleIntent(intent)
        initView()
        registerObserver()
        setListener()

        // Tells the login service that this screen is alive; onDestroy sets the flag back to
        // false.
        Axis.getService(ILoginService::class.java)?.setConfirmActivityExistStatus(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the permission callback so it no longer fires for this screen once the screen is
        // gone.
        PermissionDialogUtil.unRegisterPermissionCallback()
        Axis.getService(ILoginService::class.java)?.setConfirmActivityExistStatus(false)
        realIdentifyVerify = null
    }

    /**
     * Back works in two steps: the first press reports an event and asks for confirmation, and
     * later presses quit login directly.
     */
    override fun onBackPressed() {

        if (exitDialogShowing) {
            quitLogin()
            return
        } else {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20204",
                "0004",
                ""
            )

            showExitConfirmDialog()
        }
    }

    /**
     * Copies the registration inputs from the intent into the view model, with numeric extras
     * defaulting to 0. Gender is set before the nickname because generateRandomNickname picks its
     * list by gender.
     */
    private fun handleIntent(intent: Intent) {
        mViewModel.uid = intent.getLongExtra("uid", 0)
        mViewModel.uno = intent.getLongExtra("uno", 0)
        //默认先看一下有没有
        val defaultGender = AppConfigV2.getInt(AppConfigKey.DEFAULT_GENDER)
        if (defaultGender != -1) {
            mViewModel.gender = AppConfigV2.getInt(AppConfigKey.DEFAULT_GENDER)
            Logger2.info("ConfirmInfoActivity", "DEFAULT_GENDER ${mViewModel.gender}")
        } else {
            mViewModel.gender = intent.getIntExtra("gender", 1)
            Logger2.info("ConfirmInfoActivity", "DEFAULT_GENDER CONFIRM_INFO_GENDER ${mViewModel.gender}")
        }
        // The "phoneNumber" extra is what ends up in loginToken; a missing extra becomes an empty
        // string.
        mViewModel.loginToken = intent.getStringExtra("phoneNumber") ?: ""
        mViewModel.nickname = intent.getStringExtra("nickname") ?: ""
        mViewModel.loginType = intent.getIntExtra("loginType", 0)
        val headUrl = intent.getStringExtra("headUrl") ?: ""
        // An empty nickname is replaced by a generated one, then any nickname is cut to 10
        // characters to match the input filter. For example, "abcdefghijkl" becomes "abcdefghij".
        if (mViewModel.nickname.isEmpty()) {
            mViewModel.nickname = generateRandomNickname()
        }
        if (mViewModel.nickname.length > 10) {
            mViewModel.nickname = mViewModel.nickname.substring(0, 10)
        }
        // Keeps the starting nickname; the submit handler reports it next to the nickname the user
        // ends up with.
        nickname = mViewModel.nickname
        // A head image supplied by the login source counts as already uploaded. It is posted with
        // isUserOpt false, then downloaded and uploaded again through loadHeadImage.
        if (headUrl.isNotEmpty()) {
            mViewModel.uploadSuccess = true
            mViewModel.headUrlLiveData.value = ConfirmInfoViewModel.HeadUrlData(false, headUrl)
            loadHeadImage(headUrl)
        }
        // Depends on gender, which is already settled at this point.
        updateRandomAvatarVisibility()

        // Maps the login type to the value reported with the screen-shown event: 0→"3", 1→"1",
        // 2→"2", 4→"6", and any other type, such as 3, →"5".
        val loginTypeString = when (mViewModel.loginType) {
            0 -> "3"
            1 -> "1"
            2 -> "2"
            4 -> "6"
            else -> "5"
        }

        Axis.getService(IWellato::class.java)?.sendEvent(
            "20204", "0002", loginTypeString
        )
        Axis.getService(IWellato::class.java)?.reportDeviceOnly("REGISTER_SHOW_DEVICE_ONLY")
    }

    /**
     * Despite its name, this passes only when the view model reports an avatar in place
     * (uploadSuccess). Otherwise it turns top_tip red, shakes it and returns false so that submit
     * stops.
     */
    private fun verifyNicknameOrShakeTip(): Boolean {
        if (mViewModel.uploadSuccess) {
            return true
        }
        top_tip.setTextColor(Color.parseColor("#FF5757"))
        // Scale dips to 0.9 over the first 20% of the run, holds at 1.1 from 30% to 90%, and
        // returns to 1.0 at the end; both axes use the same curve.
        val holderX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        val holderY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        // Rotation swings between −3° and +3° at each 10% step and ends at 0.
        val holderRotation = PropertyValuesHolder.ofKeyframe(
            View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -3.0f),
            Keyframe.ofFloat(0.2f, -3.0f), Keyframe.ofFloat(0.3f, 3.0f),
            Keyframe.ofFloat(0.4f, -3.0f), Keyframe.ofFloat(0.5f, 3.0f),
            Keyframe.ofFloat(0.6f, -3.0f), Keyframe.ofFloat(0.7f, 3.0f),
            Keyframe.ofFloat(0.8f, -3.0f), Keyframe.ofFloat(0.9f, 3.0f),
            Keyframe.ofFloat(1.0f, 0.0f)
        )
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(top_tip, holderX, holderY, holderRotation)
        // A repeatCount of 1 plays the 800 ms shake twice, about 1.6 s in all.
        objectAnimator.duration = 800
        objectAnimator.repeatCount = 1
        objectAnimator.start()
        return false
    }

    private fun initBirthdayView() {
        et_birthday.apply {
            typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            setTextColor(Color.parseColor("#333333"))
        }

        // With the flag on, the field shows the view model's birthday text; with it off, the field
        // is empty with a hint, so the user has to pick a date before isBirthdayFilled passes.
        if (birthdayShowDefault) {
            et_birthday.setText(mViewModel.birthdayString)
        } else {
            et_birthday.setText("")
            et_birthday.hint = AppContext.getString(R.string.chose_birthday_text)
        }
    }

    /**
     * Marks the gender button for 0 or 1. Any other value, such as -1, leaves both buttons
     * unactivated with their layout colours.
     */
    private fun initView() {
        val gender = mViewModel.gender
        when (gender) {
            1 -> {
                tv_male.isActivated = true
                tv_male.setTextColor(Color.WHITE)
                tv_female.setTextColor(AppContext.getColor(R.color.text_19_333333))
            }
            0 -> {
                tv_female.isActivated = true
                tv_male.setTextColor(AppContext.getColor(R.color.text_19_333333))
                tv_female.setTextColor(Color.WHITE)
            }
        }

        // Truncates again to 10 characters so the text fits the LengthFilter that setListener
        // installs later.
        et_nickname.setText(SpannableStringBuilder(if (mViewModel.nickname.length > 10) mViewModel.nickname.substring(0, 10) else mViewModel.nickname))

        initBirthdayView()
        initTimePicker()
        // Runs before any avatar is chosen, so the button usually starts disabled; the
        // headUrlLiveData observer calls it again whenever a head URL is posted.
        refreshJumpButtonStatus()
        initInviteCodeView()
        // Must run before loadDefaultAvatar, because applyRandomAvatar reads the shuffled lists
        // that this fills.
        initRandomAvatarView()

        // Only screens without an avatar from the intent get a default or random one.
        if (!mViewModel.uploadSuccess) {
            loadDefaultAvatar()
        }
    }

    /**
     * Builds a year/month/day picker limited to ages 18 to 99. If the current year is Y, the range
     * runs from 1 January of Y−99 to today's month and day in Y−18.
     */
    private fun initTimePicker() {
        TryCatchUtils.tryCatch({
            var startDate: Calendar? = null
            var endDate: Calendar? = null
            //设置起始时间
            mViewModel.updateBirthdayCalendar(birthdayShowDefault)
            startDate = Calendar.getInstance()
            endDate = Calendar.getInstance()
            endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18)
            // Calendar months start at 0, so month 0 with day 1 is 1 January.
            startDate.set(startDate.get(Calendar.YEAR) - 99, 0, 1)

            // The chosen date is handed to mViewModel.setBirthday.
            timePickerView = TimePickerView.Builder(
                this
            ) { date, v ->//选中事件回调
                mViewModel.setBirthday(date)
                Logger2.error("ConfirmInfoActivity", "initTimePicker() $date and view is: $v")
            }
                .setType(booleanArrayOf(true, true, true, false, false, false))// 默认全部显示
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.login_timetiker_submit))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)
                .setTitleText(getString(R.string.login_timetiker_title))//标题文字
                .setOutSideCancelable(true)
                .isCyclic(true)//是否循环滚动
                .setTitleColor(resources.getColor(R.color.text_xunni_12_ff5746))//标题文字颜色
                .setSubmitColor(resources.getColor(R.color.text_xunni_12_ff5746))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.text_xunni_12_ff5746))//取消按钮文字颜色
                .setTitleBgColor(-0x1)//标题背景颜色
                .setBgColor(-0x1)//滚轮背景颜色
                .setDate(mViewModel.birthdayCalendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式

                .setIsOversea(false)
                .build()
        }, {
        })
    }

    /**
     * Resets the picker to the view model's current calendar on each opening, so it reflects the
     * latest chosen or default date.
     */
    private fun showTimePicker() {
        timePickerView?.setDate(mViewModel.birthdayCalendar)
        timePickerView?.show()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20204", "0003",
            "4"
        )
    }

    /**
     * The invite tip appears and loads its text the first time the field has text. It is not
     * hidden again when the field is cleared.
     */
    private fun initInviteCodeView() {
        et_invite_code?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                if (text != null && text.isNotEmpty()) {
                    if (tv_invite_code_tips?.visibility != View.VISIBLE) {
                        tv_invite_code_tips?.visibility = View.VISIBLE
                        tv_invite_code_tips?.text =
                            AppConfigV2.getString(AppConfigKey.INVITE_CODE_TIPS)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // No INVITE_FRIENDS_TO_MAKE_MONEY config, or a config with showInviteCodeEditText false,
        // hides the field. Only a true flag shows it and prefills it from the channel.
        val inviteCodeConfig = AppConfigV2.get2(
            AppConfigKey.INVITE_FRIENDS_TO_MAKE_MONEY, InviteFriendsConfig::class.java
        )

        if (null == inviteCodeConfig) {
            et_invite_code?.visibility = View.GONE
        } else if (inviteCodeConfig.showInviteCodeEditText) {
            et_invite_code?.visibility = View.VISIBLE
            fillInviteCodeFromChannel()
        } else {
            et_invite_code?.visibility = View.GONE
        }
    }

    /**
     * 填充渠道号中邀请码到页面输入框
     */
    private fun fillInviteCodeFromChannel() {
        // A missing channel service or an empty code leaves the field as it is.
        val channelService = Axis.getService(IChannelService::class.java)
        val code = channelService?.getInviteCode() ?: ""
        if (code.isNotEmpty()) {
            et_invite_code?.setText(code)
        }
    }

    /**
     * Copies the cached male URLs into photoList and the female URLs into tagList, using empty
     * lists when nothing is cached, then shuffles each list. The cycling order therefore differs
     * for each screen instance.
     */
    private fun initRandomAvatarView() {
        val userService = Axis.getService(IUserService::class.java)
        val listData = userService?.getCachedRandomAvatarInfo()

        mViewModel.photoList = listData?.maleAvatarUrls?.toMutableList() ?: arrayListOf()
        Collections.shuffle(mViewModel.photoList)
        mViewModel.tagList = listData?.femaleAvatarUrls?.toMutableList() ?: arrayListOf()
        Collections.shuffle(mViewModel.tagList)

        tv_random_avatar?.let {
            it.setOnClickListener {
                // After a random avatar is applied, submitted is set to false, so a later gender
                // change in setGender may clear uploadSuccess and swap the avatar again. An empty
                // list shows a toast instead.
                if (applyRandomAvatar()) {
                    mViewModel.uploadSuccess = true
                    mViewModel.submitted = false
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20001",
                        "0019",
                        "1"
                    )
                } else {
                    ToastUtil.showToastResId(R.string.login_confirm_info_no_random_avatar)
                }
            }
        }
    }

    /**
     * submitted stays true while the source's image downloads. A failed or cleared load falls back
     * to the default avatar and resets submitted. A successful load shows the file and uploads it
     * through the view model.
     */
    private fun loadHeadImage(url: String) {
        mViewModel.submitted = true
        GlideUtilsKt.downloadImage(this, url, object : GlideUtilsKt.IImageCallBack<File> {
            override fun onLoadCleared(placeholder: Drawable?) {
                loadDefaultAvatar()
                mViewModel.submitted = false
            }

            override fun onLoadFailed() {
                loadDefaultAvatar()
                mViewModel.submitted = false
            }

            override fun onLoadSucceeded(result: File) {
                GlideUtilsKt.loadHeadImage(iv_photo, result.absolutePath, dp(100))
                mViewModel.uploadHeadImage(result.absolutePath)
            }
        })
    }

    private fun setListener() {
        // The guards run in order (network, avatar, nickname, birthday), and each one stops the
        // submit. A missing birthday also opens the picker.
        tv_jump_home?.setNoDoubleClickListener {
            Logger2.info("ConfirmInfoActivity",  "initView() tv_jump_home")
            if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                ToastUtil.showToastResId(R.string.network_error)
                return@setNoDoubleClickListener
            }

            if (!verifyNicknameOrShakeTip()) {
                Logger2.info("ConfirmInfoActivity",  "need to upload avatar first")
                return@setNoDoubleClickListener
            }

            if (mViewModel.nickname.isEmpty()) {
                return@setNoDoubleClickListener
            }
            if (!isBirthdayFilled()) {
                ToastUtil.showToastResId(R.string.text_plz_chose_birthday)
                showTimePicker()
                return@setNoDoubleClickListener
            }

            // The invite code, or an empty string, is stored as channel before the request.
            val inviteCode = et_invite_code?.text?.toString() ?: ""
            mViewModel.channel = inviteCode

            Axis.getService(IWellato::class.java)?.sendEvent(
                "20204",
                "0003",
                "5",
                "1999-1-1", nickname, "", et_birthday.text.toString(), mViewModel.nickname, "", mViewModel.gender.toString()
            )

            // Disabling the button prevents repeated submits; the resultLiveData observer
            // re-enables it on every non-zero result.
            tv_jump_home.isEnabled = false
            mViewModel.requestLoginSuccess()
        }


        tv_male.setOnClickListener { onMaleClicked(it) }
        tv_female.setOnClickListener { onFemaleClicked(it) }
        iv_photo.setOnClickListener { onPhotoClicked(it) }
        // The touch handler consumes every event, dims the photo while it is pressed, and calls
        // performClick on ACTION_UP, so onPhotoClicked still runs.
        iv_photo.setOnTouchListener { v, event -> onPhotoTouch(v, event) }
        iv_camera.setOnClickListener { onCameraClicked(it) }
        et_birthday.setClickListener { showTimePicker() }
        // The 10-character limit matches the truncation in handleIntent and the "n/10" counter.
        et_nickname.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        // Every edit copies the text into the view model, then refreshes the button and the
        // counter.
        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.nickname = s.toString()
                refreshJumpButtonStatus()
                updateNicknameLength()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int) {}
        })
        et_nickname.setOnClickListener { onNicknameClicked(it) }
        // Sets the counter once for the nickname set in initView.
        updateNicknameLength()
        tv_random.setOnClickListener { onRandomNicknameClicked(it) }
    }

    /**
     * Only checks that the field has any text; showBirthday or initBirthdayView fills it.
     */
    private fun isBirthdayFilled(): Boolean {
        return !TextUtils.isEmpty(et_birthday!!.text)
    }

    /**
     * Read lazily on first use. When the switch service is missing, a default-constructed switch
     * is used.
     */
    private val randomAvatarSwitch: ConfirmInfoRandomAvatarSwitch by lazy {
        Axis.getService(IBizSwitchService::class.java)?.getConfirmInfoRandomAvatarSwitch() ?: ConfirmInfoRandomAvatarSwitch()
    }

    /**
     * Changing from female to male asks for confirmation first. If the gender is already male or
     * unset, the change applies directly.
     */
    fun onMaleClicked(it: View) {
        if (mViewModel.gender == 0) {
            ConfirmGenderDialog().setCallback(object : ConfirmGenderDialog.IConfirmGenderListener {
                override fun onConfirm() {
                    setGender(isMale = true)
                }
            }).show(this)
        } else {
            setGender(isMale = true)
        }
    }

    /**
     * The mirror of onMaleClicked: changing from male asks for confirmation before the switch to
     * female.
     */
    fun onFemaleClicked(it: View) {
        if (mViewModel.gender == 1) {
            ConfirmGenderDialog().setCallback(object : ConfirmGenderDialog.IConfirmGenderListener {
                override fun onConfirm() {
                    setGender(isMale = false)
                }
            }).show(this)
        } else {
            setGender(isMale = false)
        }
    }

    fun onPhotoClicked(it: View) {
        mPhotoChooseDialog.show()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20204", "0003",
            "1"
        )
    }

    /**
     * Returning true means the view handles the whole gesture, which is why performClick is called
     * by hand here.
     */
    fun onPhotoTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            iv_photo.alpha = 0.5f
        } else if (event?.action == MotionEvent.ACTION_UP) {
            v?.performClick()
            iv_photo.alpha = 1.0f
        }
        return true
    }

    fun onCameraClicked(it: View) {
        mPhotoChooseDialog.show()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20204", "0003",
            "1"
        )
    }

    fun onNicknameClicked(it: View) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20204", "0003",
            "3"
        )
    }

    /**
     * The new nickname is picked for the current gender. setText triggers the text watcher, which
     * syncs the view model and the button again, and setSelection puts the cursor at the end.
     */
    fun onRandomNicknameClicked(it: View) {
        mViewModel.nickname = generateRandomNickname()
        et_nickname.setText(SpannableStringBuilder(if (mViewModel.nickname.length > 10) mViewModel.nickname.substring(0, 10) else mViewModel.nickname))
        updateNicknameLength()
        et_nickname.setSelection(et_nickname.length())
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20001", "0019",
            "2"
        )
    }

    /**
     * Created on the first photo or camera tap and reused after that.
     */
    private val mPhotoChooseDialog: PhotoSelectFaceGuideDialog by lazy { createPhotoSelectDialog() }

    private fun createPhotoSelectDialog() = PhotoSelectFaceGuideDialog(
        this,
        object : PhotoSelectFaceGuideDialog.OnItemClickListener {
            override fun clickSelectCamera() {
                pickImage(fromCamera = true)
            }

            override fun clickSelectPhoto() {
                pickImage(fromCamera = false)
            }

            override fun clickCancel() {
            }
        }
    )

    /**
     * If submitted is false, changing gender clears uploadSuccess, and refreshDefaultHead then
     * puts in an avatar for the new gender. For example, uploadSuccess true with gender 1 → female
     * gives isDiff true, so uploadSuccess becomes false and a female avatar is loaded. While
     * submitted is true, an avatar from the source survives the switch.
     */
    private fun setGender(isMale: Boolean) {
        val isDiff = (if (isMale) 1 else 0) != mViewModel.gender
        if (!mViewModel.submitted) {
            Logger2.info("ConfirmInfoActivity", "set head url from third part, dont change while switch gender.")
            mViewModel.uploadSuccess = mViewModel.uploadSuccess && !isDiff
        }
        if (isMale) {
            tv_male.isActivated = true
            tv_female.isActivated = false
            mViewModel.gender = 1
            tv_male.setTextColor(Color.WHITE)
            tv_female.setTextColor(AppContext.getColor(R.color.text_19_333333))
            refreshDefaultHead()
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20204", "0003",
                "2"
            )
        } else {
            tv_male.isActivated = false
            tv_female.isActivated = true
            mViewModel.gender = 0
            tv_male.setTextColor(AppContext.getColor(R.color.text_19_333333))
            tv_female.setTextColor(Color.WHITE)
            refreshDefaultHead()
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20204", "0003",
                "2"
            )
        }
        // The random-avatar button follows the switch setting for the new gender.
        updateRandomAvatarVisibility()
    }

    /**
     * An avatar that is in place is never replaced here.
     */
    private fun refreshDefaultHead() {
        if (mViewModel.uploadSuccess) {
            return
        }
        loadDefaultAvatar()
    }

    /**
     * Enables submit only when the nickname and the head URL are both non-empty; the birthday is
     * checked at click time instead. With gender -1, the button is left as it is.
     */
    private fun refreshJumpButtonStatus() {
        if (mViewModel.gender == -1) {
            return
        }
        if (et_nickname.text.isEmpty()) {
            tv_jump_home.isEnabled = false
            return
        }
        if (mViewModel.headUrlLiveData.value?.headUrl.isNullOrEmpty()) {
            tv_jump_home.isEnabled = false
            return
        }
        Logger2.info(
            "ConfirmInfoActivity",
            "refreshDatingButtonStatus() head is: ${mViewModel.headUrlLiveData.value?.headUrl}, name is: ${et_nickname.text}, gender is: ${mViewModel.gender}"
        )
        tv_jump_home.isEnabled = true
    }

    /**
     * Holds the nickname as it was when the screen opened, set in handleIntent.
     */
    private var nickname: String = ""

    /**
     * Used by the second back press; it exits login through the login service and closes the
     * screen.
     */
    private fun quitLogin() {
        Axis.getService(ILoginService::class.java)?.exitLogin(this)
        finish()
    }

    /**
     * Picks a random entry from the configured list for gender 0 or 1. If there is no config, the
     * list is empty, or gender is unset, it returns a fixed prefix followed by a number from 0 to
     * 99998.
     */
    private fun generateRandomNickname(): String {
        var nickname = AppConfigV2.get2(
            AppConfigKey.RANDOM_NICKNAME, RandomNickname::class.java
        )
        if (null != nickname) {
            if (mViewModel.gender == 0 && nickname.femaleNicknameList?.isNotEmpty() == true) {
                val random = Random()
                return nickname.femaleNicknameList[random.nextInt(nickname.femaleNicknameList.size)]
            } else if (mViewModel.gender == 1 && nickname.maleNicknameList?.isNotEmpty() == true) {
                val random = Random()
                return nickname.maleNicknameList[random.nextInt(nickname.maleNicknameList.size)]
            }
        }
        val random = Random()
        return "寻你${random.nextInt(99999)}"
    }

    /**
     * Stays true until onCreate reads the A/B flag.
     */
    private var birthdayShowDefault = true
    /**
     * A null date is ignored. Calendar.MONTH counts from 0, so +1 gives the usual month number; a
     * date in March shows month 3.
     */
    private fun showBirthday(birthday: Date?) {
        birthday?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = it
            val year: Int = calendar.get(Calendar.YEAR)
            val month: Int = calendar.get(Calendar.MONTH) + 1
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            et_birthday.setText(String.format("%d年 - %d月 - %d日", year, month, day))
        }
    }

    /**
     * At the maximum of 10 characters, the counter turns to the highlight colour and the limit
     * notice is shown; below that, the notice keeps its space but is hidden. The counter reads as,
     * for example, "7/10".
     */
    private fun updateNicknameLength() {
        if (et_nickname.text.length == 10) {
            tv_length.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_37_ff5e8f)
            )
            tv_nickname_length.visibility = View.VISIBLE
        } else {
            tv_length.setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_2_bbbbbb)
            )
            tv_nickname_length.visibility = View.INVISIBLE
        }
        tv_length.text = String.format("%d/%d", et_nickname.text.length, 10)
    }

    /**
     * For gender 0, the view model decides between a random avatar and a fixed image; the fixed
     * image sets uploadSuccess to false, so submit still asks for a photo. Any other gender uses a
     * random avatar. When the list is empty, the photo and uploadSuccess are left unchanged.
     */
    private fun loadDefaultAvatar() {
        if (mViewModel.gender == 0) {
            if (mViewModel.shouldUseDefaultAvatar()) {
                applyRandomAvatar()
            } else {
                GlideUtilsKt.loadHeadImage(
                    iv_photo, "http://assets.example/login_confirm_head.webp", dp(100))
                mViewModel.uploadSuccess = false
            }
        } else {
            applyRandomAvatar()
        }
    }

    /**
     * A gender other than 0 or 1 leaves the current visibility in place.
     */
    private fun updateRandomAvatarVisibility() {
        if (mViewModel.gender == 0) {
            tv_random_avatar.visibility = if (randomAvatarSwitch.female) View.VISIBLE else View.GONE
        } else if (mViewModel.gender == 1) {
            tv_random_avatar.visibility = if (randomAvatarSwitch.male) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns the next index to use and the url at [index], starting over from the first entry past the end.
     */
    private fun nextAvatarUrl(list: List<String>?, index: Int): Pair<Int, String> {
        // A null or empty list gives (0, ""), and the caller treats the empty URL as failure. With
        // 3 entries, index 1 gives (2, list[1]), and index 3 wraps to (1, list[0]).
        if (list.isNullOrEmpty()) {
            return Pair(0, "")
        }
        return when {
            index >= list.size -> {
                Pair(1, list[0])
            }
            else -> {
                Pair(index + 1, list[index])
            }
        }
    }

    /**
     * Male uses photoList with mViewModel.age as its cursor; any other gender uses tagList with
     * birthYear as its cursor. Each call moves the cursor forward, so repeated taps cycle through
     * the shuffled list.
     */
    private fun applyRandomAvatar(): Boolean {
        val avatarUrl = if (mViewModel.gender == 1) {
            nextAvatarUrl(mViewModel.photoList, mViewModel.age)
                .also { mViewModel.age = it.first }
        } else {
            nextAvatarUrl(mViewModel.tagList, mViewModel.birthYear)
                .also { mViewModel.birthYear = it.first }
        }
        Logger2.info(
            "ConfirmInfoActivity",
            "initRandomAvatarView() avatar url: ${avatarUrl.second}, indexMale: ${mViewModel.age}, " +
                    "indexFemale: ${mViewModel.birthYear}, male total size: ${mViewModel.photoList.size}," +
                    " female total size: ${mViewModel.tagList.size}"
        )
        if (avatarUrl.second.isEmpty()) {
            return false
        }
        // Posting the URL with isUserOpt false lets the headUrlLiveData observer load the image
        // and refresh the submit button.
        mViewModel.uploadSuccess = true
        mViewModel.headUrlLiveData.value = ConfirmInfoViewModel.HeadUrlData(
            isUserOpt = false,
            headUrl = avatarUrl.second
        )
        return true
    }

    private fun showExitConfirmDialog() {
        // The cancel button exits login, reports the event and finishes the screen. Taps outside
        // do not dismiss the dialog.
        CommonDialog.Builder()
            .title(getString(R.string.login_userinfo_return_text))
            .cancelText(getString(R.string.login_userinfo_return_btn_cancel))
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    Axis.getService(ILoginService::class.java)?.exitLogin(this@ConfirmInfoActivity)
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20204", "0005",
                        "1", "1"
                    )
                    finish()
                }
            })
            .confirmText(getString(R.string.login_userinfo_return_btn_yes))
            .confirmListener(exitConfirmListener())
            .canceledOnTouchOutside(false)
            .build()
            .show(this)

        // Set after show, so the next back press goes straight to quitLogin.
        exitDialogShowing = true
    }

    private fun exitConfirmListener(): CommonDialog.Builder.OnConfirmListener {
        return object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
            }
        }
    }

    /**
     * The gallery path picks one cropped picture and uses the first path. The camera path uses the
     * returned file. Both need a network: without one, they toast, and the gallery path also
     * removes the picked file. With a network, the path is uploaded through the view model and
     * previewed locally.
     */
    private fun pickImage(fromCamera: Boolean) {
        if (!fromCamera) {
            ImagePickerBuilder()
                .apply {
                    pickerParam.apply {
                        mode = Mode.PICTURE
                        multiSelectAble = false
                        needCrop = true
                        callback = object : PickerCallback {
                            override fun onSuccess(imageItems: ArrayList<ImageItem>) {
                                if (imageItems.isNotEmpty()) {
                                    val imageFilePath = imageItems[0].path
                                    Logger2.info("ConfirmInfoActivity", "imageFilePath: $imageFilePath")
                                    if (!FP.empty(imageFilePath)) {
                                        if (!NetworkUtils.isNetworkAvailable(this@ConfirmInfoActivity)) {
                                            ToastUtil.showToastResId(R.string.network_error)
                                            YYFileUtils.removeFile(imageFilePath)
                                        } else {
                                            mViewModel.uploadHeadImage(imageFilePath)
                                            GlideUtilsKt.loadHeadImage(
                                                iv_photo, imageFilePath, dp(100)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.build(this)
        } else {
            ImageCameraBuilder()
                .apply {
                    callback = object : CameraCallback {
                        override fun onSuccess(imageFilePath: String) {
                            if (!FP.empty(imageFilePath)) {
                                if (!NetworkUtils.isNetworkAvailable(this@ConfirmInfoActivity)) {
                                    ToastUtil.showToastResId(R.string.network_error)
                                } else {
                                    mViewModel.uploadHeadImage(imageFilePath)
                                    GlideUtilsKt.loadHeadImage(
                                        iv_photo,
                                        imageFilePath,
                                        dp(100)
                                    )
                                }
                            }
                        }

                        override fun onFail() {
                        }
                    }
                }.build(this)
        }
    }

    /**
     * Results are (code, message) pairs. Code 0 reports return code 1000, starts the register
     * process flag, and creates and registers the real-identify verifier with a completion
     * callback. Code 2 means the nickname was rejected. Any other code shows the server message
     * and reports that code.
     */
    private fun registerObserver() {
        mViewModel.resultLiveData.observe(this, Observer {
            t ->
            t?.let {
                when (t.first) {
                    0 -> {
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.REGISTER_FAILED,
                            "1000"
                        )
                        RegisterFlagUtil.startRegisterProcess()
                        val realIdSwitchService = Axis.getService(IBizSwitchService::class.java)
                        realIdentifyVerify = realIdSwitchService?.createRealIdentifySwitchVerify()
                        realIdentifyVerify?.setVerifyCompleteCallback(ConfirmInfoVerifyCompleteCallback(this@ConfirmInfoActivity))
                        realIdentifyVerify?.registerRealIdentifySwitchVerify(0)
                    }
                    2 -> {
                        tv_jump_home.isEnabled = true
                        Logger2.info("ConfirmInfoActivity", "mRegisterResult onDataNotAvailable 昵称违规")
                        ToastUtil.showToastResId(R.string.login_nickname_illegal)
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.REGISTER_FAILED,
                            "1002"
                        )
                    }
                    else -> {
                        tv_jump_home.isEnabled = true
                        ToastUtil.showToast(t.second)
                        Logger2.info("ConfirmInfoActivity",  "mRegisterResult onDataNotAvailable ${t.first} ${t.second}")
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.REGISTER_FAILED,
                            t.first.toString()
                        )
                    }
                }
            }
        })
        // Every posted birthday is written into the field by showBirthday; a null value leaves the
        // field unchanged.
        mViewModel.birthdayLiveData.observe(this, Observer {
            birthday ->
            showBirthday(birthday = birthday)
        })
        // A user-chosen image loads as a 100 dp bitmap behind a loading dialog that is dismissed
        // on success or failure. Other images go through loadHeadImage. The button is refreshed
        // for every non-null value.
        mViewModel.headUrlLiveData.observe(this, Observer {
            headData ->
            headData?.let {
                if (headData.isUserOpt) {
                    showLoadingDialog2(this)
                    GlideUtilsKt.loadBitmap(this,
                        headData.headUrl,
                        dp(100),
                        dp(100),
                        object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                            override fun onLoadSucceeded(result: Bitmap?) {
                                iv_photo?.setImageBitmap(result)
                                dismissLoadingDialog2(this@ConfirmInfoActivity)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                iv_photo?.setImageDrawable(null)
                            }

                            override fun onLoadFailed() {
                                dismissLoadingDialog2(this@ConfirmInfoActivity)
                            }
                        })
                } else {
                    GlideUtilsKt.loadHeadImage(iv_photo, headData.headUrl, dp(100))
                }
                refreshJumpButtonStatus()
            }
        })
        // Shows or hides the shared loading dialog as the view model's loading flag changes; a
        // null value is ignored.
        mViewModel.loadingLiveData.observe(this, Observer { b ->
            b?.let {
                if (b) {
                    showLoadingDialog2(this@ConfirmInfoActivity)
                } else {
                    dismissLoadingDialog2(this@ConfirmInfoActivity)
                }
            }
        })
    }

    /**
     * The shape of the RANDOM_NICKNAME config that generateRandomNickname reads; that method still
     * null-checks each list before picking from it.
     */
    @DontProguardClass
    data class RandomNickname(
        var maleNicknameList: MutableList<String>,
        var femaleNicknameList: MutableList<String>
    )
}
