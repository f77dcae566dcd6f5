/*
 * Lets the current user edit either the nickname or the about-me text of their profile, chosen by
 * the start_type extra that start() puts on the intent. onCreate fills the input from the user
 * info it fetches, sets a length cap and a live counter, then focuses the input. Leaving by the
 * back arrow or the back key calls saveContent. If the device is offline or the text is unchanged,
 * it closes without a request; otherwise it writes the new value into the fetched user info object
 * and hands it to the view model through submitUpdate. On success the screen closes; on failure
 * the old value is written back and the screen stays open.
 */
package com.dorvarex.velsanor.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.common.KeyboardUtils

class ProfileTextContentEditActivity : BaseActivity() {

    /**
     * The enum names are the values carried in the start_type extra, and initContent and
     * saveContent match against them. A value that matches neither skips both branches, so the
     * input is not filled and saving sends nothing.
     */
    enum class StartType {
        NICKNAME, ABOUT_ME
    }

    private var userInfo: VelsanorUser.UserInfo? = null

    private val viewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * This is the text in the input right after initContent. saveContent skips the request when
     * the current text equals it.
     */
    private var originText = ""
    /**
     * This holds the field's previous value while a request is in flight, so onDataNotAvailable
     * can write it back.
     */
    private var valueBeforeUpdate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_text_content_edit)
        initContent()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
            saveContent()
        }
        focusInput()
    }

    /**
     * 聚焦到文字输入框，弹出键盘
     */
    private fun focusInput() {
        findViewById<EditText>(R.id.et_content).setFocusableInTouchMode(true)
        findViewById<EditText>(R.id.et_content).requestFocus()
        // ALWAYS_VISIBLE asks the window to show the keyboard once the input has focus, so it
        // opens without a tap.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun initContent() {
        // The TextWatcher below captures this variable, so the value set by the matching branch is
        // the limit the counter uses for the life of the screen. An unmatched start type keeps 10.
        var maxTextLength = 10
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        when (intent.getStringExtra("start_type")) {
            //编辑昵称
            StartType.NICKNAME.name -> {
                findViewById<EditText>(R.id.et_content).setText(userInfo?.nickName)
                findViewById<TextView>(R.id.tv_title).setText(getString(R.string.profile_nickname))
                findViewById<TextView>(R.id.tv_length_tip).setText(getString(R.string.your_nickname_should_be_in_within_10chinese_characters))
                findViewById<EditText>(R.id.et_content).setHint("独特的昵称更容易让对方记住你。 昵称仅支持汉字，不能使用字母或数字")
                maxTextLength = 10
            }
            //编辑简介
            StartType.ABOUT_ME.name -> {
                // When aboutMe is null neither branch runs, so the input stays empty.
                userInfo?.aboutMe?.let {
                    if (it.length == 0) {
                        findViewById<EditText>(R.id.et_content).hint = getString(R.string.tell_about_yourself)
                    } else {
                        findViewById<EditText>(R.id.et_content).setText(userInfo?.aboutMe)
                    }
                }
                findViewById<TextView>(R.id.tv_title).setText(getString(R.string.about_me))
                findViewById<TextView>(R.id.tv_length_tip).setText(getString(R.string.cannot_be_longer_than_70chinese_chractiers))
                findViewById<EditText>(R.id.et_content).setHint("独特的个性签名更容易让对方记住你。")
                maxTextLength = 140
            }
        }
        // This is read from the view rather than from userInfo, so a null nickname or about-me
        // text compares as an empty string in saveContent.
        originText = findViewById<EditText>(R.id.et_content).text.toString()
        // The length filter cuts typed or pasted text at maxTextLength characters, so the counter
        // never shows more than the maximum.
        findViewById<EditText>(R.id.et_content).filters = arrayOf(InputFilter.LengthFilter(maxTextLength))
        // This places the cursor after the prefilled text, so typing appends to it.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        updateLengthCount(maxTextLength)
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateLengthCount(maxTextLength)
            }

        })
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
                }
                else -> {
                }
            }
            // Returning true consumes every editor action, not only Done, so the keyboard gets no
            // default handling for any of them.
            true
        }
    }

    override fun onBackPressed() {
        // The first back press only closes the keyboard. A back press with the keyboard hidden
        // saves, which may also finish the screen.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content));
        } else {
            // 保存编辑的内容
            saveContent()
        }
    }

    /**
     * The counter turns to the highlight colour and the limit tip shows only at exactly maxLength.
     * For example, with a maximum of 10, ten characters give "10/10" with the tip shown, and nine
     * give "9/10" with the tip hidden.
     */
    fun updateLengthCount(maxLength: Int) {
        if (findViewById<EditText>(R.id.et_content).text.length == maxLength) {
            findViewById<TextView>(R.id.tv_content_length).setTextColor(ContextCompat.getColor(this, R.color.color_FC1399))
            findViewById<TextView>(R.id.tv_length_tip).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_content_length).setTextColor(ContextCompat.getColor(this, R.color.color_CC1D8B))
            findViewById<TextView>(R.id.tv_length_tip).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_content_length).text = String.format("%d/%d", findViewById<EditText>(R.id.et_content).text.length, maxLength)
    }

    private fun saveContent() {
        // When offline, the edit is dropped and the screen closes without sending or changing
        // anything.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.no_available_network_prompt_toast)
            // 没有网络时直接关闭
            finish()
            return
        }
        val updateContent = findViewById<EditText>(R.id.et_content).text.toString()
        // The comparison is exact, so adding only a trailing space still counts as a change and is
        // sent.
        if (originText == updateContent) {
            Logger2.info("ProfileTextContentEditActivity", "originText == updateContent,not to save")
            finish()
            return
        }
        when (intent.getStringExtra("start_type")) {
            //编辑昵称
            StartType.NICKNAME.name -> {
                // An empty nickname keeps the screen open with a toast. The about-me branch has no
                // such check.
                if (updateContent.isEmpty()) {
                    ToastUtil.showText(ResourceUtil.getString(R.string.name_cannot_be_empty))
                    return
                }
                // Empty text already returned above, so this check only catches text made entirely
                // of whitespace.
                if (updateContent.isBlank()) {
                    ToastUtil.showText(ResourceUtil.getString(R.string.request_content_all_be_space_character))
                    return
                }
                // If userInfo is null, nothing is sent and the screen stays open. The object is
                // modified in place before the request, and this screen reverts it on failure.
                userInfo?.let {
                    if (it.nickName != updateContent) {
                        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "2")
                    }
                    valueBeforeUpdate = it.nickName
                    it.nickName = updateContent
                    submitUpdate("2", ProfileEditViewModel.getNickNameKey())
                }
            }
            StartType.ABOUT_ME.name -> {
                userInfo?.let {
                    // With no empty or blank check, clearing the about-me text sends an empty
                    // value.
                    valueBeforeUpdate = it.aboutMe
                    it.aboutMe = updateContent
                    submitUpdate("8", ProfileEditViewModel.getAboutMeKey())
                }
            }
        }

    }

    private fun submitUpdate(type: String, key: String) {
        // A missing from extra becomes "2" and "im" becomes "4"; any other value is passed through
        // as given.
        var from = intent?.getStringExtra("from") ?: "2"
        if (from == "im") {
            from = "4"
        }
        // Both callbacks dismiss the loading dialog, so it does not stay on screen after either
        // result.
        LoadingDialogV2Helper.showLoadingDialog2(this)
        viewModel.saveUserInfo2(type, from, key, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                onSaved(data)
            }

            // On failure the cached value is restored and the screen stays open with the edit.
            // The check avoids notifying from an activity that is already going away.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
                userInfo?.let {
                    if (key == ProfileEditViewModel.getNickNameKey()) {
                        it.nickName = valueBeforeUpdate
                    } else {
                        it.aboutMe = valueBeforeUpdate
                    }
                }
                if (!this@ProfileTextContentEditActivity.isDestroyed && !this@ProfileTextContentEditActivity.isFinishing) {
                    ToastUtil.showToast(desc)
                }
            }

            private fun onSaved(result: VelsanorUser.UserInfo) {
                KeyboardUtils.hideActivitySoftInput(this@ProfileTextContentEditActivity)
                finish()
                // finish() only schedules the close, so the activity can still be passed to
                // dismiss the dialog here.
                LoadingDialogV2Helper.dismissLoadingDialog2(this@ProfileTextContentEditActivity)
            }
        })
    }

    companion object {

        /**
         * submitUpdate reads the from value back and passes it on to the view model.
         */
        fun start(activity: Activity, type: StartType, from: String) {
            val intent = Intent(activity, ProfileTextContentEditActivity::class.java)
            intent.putExtra("start_type", type.name)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }
    }
}
