/*
 * Lets the user edit either the nickname or the personal signature, picked by the "start_type"
 * extra that start() puts in the intent. onCreate calls setupEditor, which loads the current user
 * info, fills the field, limits its length (10 for nickname, 140 for signature) and records
 * originText. The save button runs saveContent, which checks the text, writes it into the UserInfo
 * from IUserService and calls submitProfile. submitProfile passes the update to
 * ProfileEditViewModel. On success the screen closes; on failure originText is written back into
 * the current user info.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.profile_activity_text_content_edit.*
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.util.common.KeyboardUtils

/**
 * 昵称 & 个人签名编辑页面
 *
 * 支持 2 种模式：昵称编辑 / 个人签名编辑
 */
class ProfileTextContentEditActivity : BaseActivity() {
    /**
     * Built on first use without synchronization, so it must only be read from one thread; here
     * only submitProfile uses it, from the UI thread.
     */
    private val viewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }

    /**
     * Editor text right after setupEditor filled it; saveContent compares against it to skip
     * unchanged saves, and the failure callback restores it.
     */
    private var originText: String = ""

    /**
     * Fetched from IUserService in setupEditor and fetched again in saveContent, so edits apply to
     * whatever the service returns at save time.
     */
    var userInfo: VelsanorUser.UserInfo? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_text_content_edit)
        setupEditor()
        iv_back.setOnClickListener {
            Logger2.info(TAG, "iv_back clicked")
            KeyboardUtils.hideSoftInput(et_content)
            finish()
        }
        // Runs after setupEditor so the filled field takes focus, and the soft input mode opens
        // the keyboard as the page appears.
        requestContentFocus()
        tv_save?.setClickListener {
            saveContent()
        }

        // The config text stores line breaks as a backslash followed by n, which is turned into
        // real newlines; the tip is shown in both modes.
        val tips = AppConfigV2.getString3(AppConfigKey.EDIT_NICKNAME_BOTTOM_TIPS)
        tv_bottom_tips.text = tips.replace("\\n", "\n")

    }

    override fun onBackPressed() {
        Logger2.info(TAG, "onBackPressed")
        // 键盘显示着就先隐藏
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(et_content)
        } else {
            finish()
        }

    }

    private fun requestContentFocus() {
        et_content.setFocusableInTouchMode(true)
        et_content.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun saveContent() {
        // When offline, the page shows a toast and closes without saving anything.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            finish()
            return
        }

        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        val content: String = et_content.text.toString()
        // Unchanged text closes the page with no request. An empty signature left empty ends here
        // too, before the empty check below.
        if (originText == content) {
            Logger2.debug(TAG, "originText == updateContent,not to save")
            finish()
            return
        }

        when (intent.getStringExtra("start_type")) {
            StartType.NICKNAME.name -> {
                //昵称
                if (content.isEmpty()) {
                    ToastUtil.showToast(AppContext.getString(R.string.profile_nickname_null))
                    return
                }

                // isEmpty already returned for "", so this only catches whitespace-only input such
                // as "   ".
                if (content.isBlank()) {
                    ToastUtil.showToast(AppContext.getString(R.string.profile_nickname_tips_allspace))
                    return
                }
                // If no current user info exists, nothing is submitted and the page stays open.
                userInfo?.let {
                    if(it.nickName != content) {
                        // The event is sent only when the nickname really differs from the stored
                        // one.
                        Axis.getService(IWellato::class.java)?.sendEvent("20203","0005","2")
                    }

                    // The shared object is changed before the request; onDataNotAvailable writes
                    // originText back if the request fails.
                    it.nickName = content

                    // The first argument is the update type passed to the view model as
                    // wellatoKey1.
                    submitProfile("2", ProfileEditViewModel.KEY_NICK_NAME)
                }

            }
            StartType.ABOUT_ME.name -> { //个人签名

                if (content.isEmpty()) {
                    ToastUtil.showToast(AppContext.getString(R.string.profile_aboutme_null))
                    return
                }

                if (content.isBlank()){
                    ToastUtil.showToast(AppContext.getString(R.string.profile_aboutme_tips_allspace))
                    return
                }

                userInfo?.let {
                    it.aboutMe = content
                    submitProfile("8", ProfileEditViewModel.KEY_ABOUT_ME)
                }

            }

        }
    }

    private fun setupEditor() {
        // If start_type matches neither mode, the field stays empty with this limit of 10.
        var maxLength = 10
        userInfo =
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        when (intent.getStringExtra("start_type")) {
            StartType.NICKNAME.name -> {
                et_content.setText(userInfo?.nickName)
                tv_title.text = getString(R.string.profile_nickname_edit)
                tv_length_tip.text = getString(R.string.profile_nickname_length)
                et_content.hint =
                    "独特的昵称更容易让对方记住你。 昵称仅支持汉字，不能使用字母或数字"
                maxLength = 10
            }
            StartType.ABOUT_ME.name -> {
                // A null signature leaves the field untouched; only a non-empty one is copied into
                // the editor.
                userInfo?.aboutMe?.let {
                    if (it.isEmpty()) {
                        et_content.hint = getString(R.string.profile_aboutme_null)
                    } else {
                        et_content.setText(userInfo?.aboutMe)
                    }
                }
                tv_title.text = getString(R.string.profile_aboutme)
                tv_length_tip.text = getString(R.string.profile_aboutme_length)
                et_content.hint =
                    "独特的个性签名更容易让对方记住你。"
                maxLength = 140
            }
        }
        originText = et_content.text.toString()

        // The filter is set after setText, so it limits later edits and does not cut the text
        // already loaded.
        et_content.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                maxLength
            )
        )
        et_content.setSelection(et_content.text.length)
        // Draws the counter once for the loaded text; the watcher below redraws it after every
        // change.
        updateLengthCounter(maxLength)
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLengthCounter(maxLength)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Returning true consumes every editor action; only DONE hides the keyboard.
        et_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(et_content)
            }
            true
        }
    }

    /**
     * The counter is highlighted and the length tip is shown only at exactly maxLength. For
     * example, with a limit of 10, "3/10" is grey and "10/10" is highlighted. Length counts UTF-16
     * chars.
     */
    fun updateLengthCounter(maxLength: Int) {
        if (et_content.text.length == maxLength) {
            tv_content_length.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_37_ff5e8f
                )
            )
            tv_length_tip.visibility = View.VISIBLE
        } else {
            tv_content_length.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_2_bbbbbb
                )
            )
            tv_length_tip.visibility = View.GONE
        }
        tv_content_length.text =
            String.format("%d/%d", et_content.text.length, maxLength)
    }

    /**
     * A missing "from" extra defaults to "2", and "im" is sent as "4"; any other value is passed
     * through unchanged.
     */
    private fun submitProfile(updateType: String, fieldKey: String) {
        //获取from参数
        var from = intent?.getStringExtra("from") ?: "2"
        //如果从IM过来
        if(from == "im"){
            //from传4
            from = "4"
        }
        // Both callbacks below dismiss this dialog.
        LoadingDialogV2Helper.showLoadingDialog2(this)
        viewModel.saveUserInfo(
            wellatoKey1 = updateType,
            wellatoKey3 = from,
            key = fieldKey,
            callback = object : IDataCallback<VelsanorUser.UserInfo> {

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                // On success the keyboard is hidden and the page closes before the dialog is
                // dismissed.
                KeyboardUtils.hideSoftInput(this@ProfileTextContentEditActivity)
                finish()
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
            }

            override fun onDataNotAvailable(code: Int, desc:String) {
                // On failure the field matching the mode is reset to originText. The page stays
                // open with the typed text, and no message is shown.
                when (intent.getStringExtra("start_type")) {
                    StartType.NICKNAME.name ->{//修改昵称失败
                        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName = originText
                    }
                    StartType.ABOUT_ME.name ->{//修改签名失败
                        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.aboutMe = originText
                    }
                }
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
            }
        })
    }

    companion object {
        private const val TAG = "ProfileTextContentEditActivity"
        /**
         * Puts the two extras that setupEditor, saveContent and submitProfile read back.
         */
        fun start(activity: Activity, type: StartType, from: String) {
            val intent = Intent(activity, ProfileTextContentEditActivity::class.java)
            intent.putExtra("start_type", type.name)
            intent.putExtra("from", from)
            activity.startActivity(intent)

        }
    }

    enum class StartType {
        NICKNAME, ABOUT_ME
    }
}
