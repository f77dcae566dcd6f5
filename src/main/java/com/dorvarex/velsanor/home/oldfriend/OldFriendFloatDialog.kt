/*
 * Shows a friend-online notice as a floating dialog pinned to the top of the screen, filled from
 * its arguments and styled by the current user's gender. Once the view is created, it reads the
 * arguments, builds the shared views and the gender-specific controls, starts an auto-dismiss
 * countdown and reports a show event. A layout listener watches the window's visible frame to
 * detect the soft keyboard: the keyboard rising pauses the countdown, and the keyboard closing or
 * the message field losing focus restarts it. Sending, greeting, closing or the countdown ending
 * dismisses the dialog, and view destruction then asks OldFriendDialogQueue to show the next
 * notice.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.norvino.voicegroup.chat.ui.weight.SoftKeyboardSizeWatchLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.oldfriend.bean.OldOnlineNotificationConfig
import com.dorvarex.velsanor.home.oldfriend.widgets.DownIMEICallbackEditText
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.hiidostatis.defs.obj.Property

import app.log3.Logger2
import tv.athena.core.axis.Axis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OldFriendFloatDialog : BaseDialog(), SoftKeyboardSizeWatchLayout.OnResizeListener {

    /**
     * restoreArguments fills these from the Bundle; a missing key leaves 0 or "".
     */
    private var uid: Long = 0
    private var nickName: String = ""
    private var avatarUrl: String = ""
    private var intimacyValue: Long = 0
    private var viewModel: OldFriendViewModel? = null

    /**
     * Keyboard-detection state for the layout listener in initBaseView; currentHeight is how far
     * the visible frame's bottom has moved up from initialBottom.
     */
    private var keyboardShown = false
    private var previousHeight: Int = 0
    private var currentHeight = 0
    private var initialBottom = 0
    /**
     * Holds the single pending auto-dismiss; startCountDown cancels it before launching again, so
     * only the newest countdown can fire.
     */
    private var countDownJob: Job? = null
    /**
     * Invoked in onDestroyView if something has set it.
     */
    private var destroyCallback: (() -> Unit)? = null
    /**
     * The scope runs on Main but is not tied to the view lifecycle, so onDestroyView must cancel
     * countDownJob itself or the delayed dismiss could still run.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_top_to_bottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.home_old_friend_float_dialog, container, false)
    }

    /**
     * The countdown is cancelled before the queue is advanced, so a stale dismiss cannot reach a
     * dialog that is already gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyCallback?.invoke()
        countDownJob?.cancel()
        OldFriendDialogQueue.showNextOldFriendOnline()
    }

    /**
     * Called from the layout listener when the keyboard height drops back to 0; clearMessageFocus
     * also restarts the countdown.
     */
    override fun onSoftClose() {
        Logger2.info(TAG, "onSoftClose")
        clearMessageFocus()
    }

    /**
     * Stops auto-dismiss while the keyboard is up so the user can type; onSoftClose restarts it.
     */
    override fun onSoftPop(height: Int) {
        Logger2.info(TAG, "onSoftPop")
        countDownJob?.cancel()
    }

    /**
     * The window is full width, 300dp tall and pinned to the top. Assigning flags replaces all
     * existing window flags.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(300))
        dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP
            activity?.let {
                val hasConvert = Axis.getService(IIMChatService::class.java)?.run {
                    // Over a chat activity, FLAG_NOT_FOCUSABLE stops the dialog from taking focus
                    // from the chat; the also block passes the boolean through as hasConvert.
                    isChatActivity(it).also { if (it) flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE }
                } ?: false
                // Otherwise FLAG_NOT_TOUCH_MODAL lets touches outside the 300dp window reach the
                // activity beneath; this also applies when the service is missing (hasConvert
                // defaults to false) or there is no activity.
                if (!hasConvert) flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            } ?: run {
                flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            // Writing the attributes back applies the gravity and flag changes.
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is created first because the hello button's handler uses it through
        // sendRandomHelloMessage.
        viewModel = ViewModelProviders.of(this).get(OldFriendViewModel::class.java)
        // Arguments must be restored before the UI is built, because initStatusBarHeight (which
        // builds the rest of the UI) reads nickName, avatarUrl and intimacyValue.
        restoreArguments()
        initStatusBarHeight()
        startCountDown()
        reportShow()
    }

    override fun show(activity: FragmentActivity) {
        // isAdded prevents showing the same instance twice; exceptions from the transaction are
        // printed and swallowed.
        if (isAdded) return
        try {
            show(activity.supportFragmentManager, getDialogTag())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getDialogTag(): String {
        return TAG
    }

    /**
     * Names of five or more characters keep their first four characters plus "...", so "Alexander"
     * becomes "Alex..." while "Anna" is unchanged. Lengths are counted in UTF-16 units.
     */
    private fun formatOnlineTips(nickName: String): String {
        var showName = nickName
        if (nickName.length >= 5) {
            showName = "${nickName.substring(0, 4)}..."
        }
        return String.format(AppContext.getString(R.string.closed_friend_online_tips), showName)
    }

    /**
     * type values used here are 0 for message focus, 1 for close and 2 for send or hello; key3
     * falls back to 2 when the gender is unknown.
     */
    private fun sendClickStat(type: Int) {
        val property = Property()
        property.putString("key1", type.toString())
        property.putString("key2", uid.toString())
        property.putString(
                "key3",
                (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
                        ?: 2).toString()
        )
        Axis.getService(IWellato::class.java)
                ?.sendEvent("30201", "0018", property)
    }

    private fun initBaseView() {
        requireView().findViewById<TextView>(R.id.old_friend_online_tips)?.run {
            text = formatOnlineTips(nickName)
        }

        requireView().findViewById<AvatarView>(R.id.old_friend_float_avatar)?.run {
            updateAvatarUrl(avatarUrl)
        }

        requireView().findViewById<ImageView>(R.id.old_friend_close_dialog).setClickListener {
            sendClickStat(1)
            dismissAllowingStateLoss()
        }

        // On the first layout, initialBottom records the unobstructed bottom. For example, if that
        // is 2000 and the keyboard lifts the bottom to 1200, currentHeight is 800 and onSoftPop
        // fires; when the bottom returns to 2000, currentHeight is 0 and onSoftClose fires. Either
        // handler fires only when the height changes from the previous pass.
        dialog?.window?.decorView?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener {
                val r = Rect()
                it.getWindowVisibleDisplayFrame(r)
                if (initialBottom == 0) {
                    initialBottom = r.bottom
                }
                currentHeight = initialBottom - r.bottom
                if (previousHeight != -1) {
                    if (currentHeight != previousHeight) {
                        // 键盘被拉起
                        if (currentHeight > 0) {
                            keyboardShown = true
                            onSoftPop(currentHeight)
                            // 键盘徐徐落下。
                        } else {
                            onSoftClose()
                        }
                    }

                }
                Logger2.info(TAG, "initBaseView mOldh $previousHeight mNowh $currentHeight")
                previousHeight = currentHeight
            }
        }
    }

    private fun hideKeyboard() {
        // Uses the activity's decor view token; peekDecorView does not create a decor view, so the
        // keyboard is left alone when none exists yet.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val activityView = activity?.window?.peekDecorView()
        if (activityView != null && inputMethodManager != null) {
            inputMethodManager!!.hideSoftInputFromWindow(activityView.windowToken, 0)
        }
    }

    /**
     * 男性用户不显示文本区域，展示发送打招呼文案
     */
    private fun initMaleStyle() {

        requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper).run {
            setGone()
        }

        // 亲密度
        requireView().findViewById<TextView>(R.id.old_friend_initimacy_value).run {
            setGone()
        }

        requireView().findViewById<TextView>(R.id.old_friend_float_dialog_hello_btn).run {
            setVisible()

            // The hello is sent only after the real-identity verification (scene 11) reports
            // success; a failed check sends nothing and keeps the dialog open.
            setNoDoubleClickListener {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val bizSwitchService = Axis.getService(IBizSwitchService::class.java)
                    val verifyChecker = bizSwitchService?.createRealIdentifySwitchVerify()
                    verifyChecker?.setVerifyCompleteCallback {
                        if (it) {
                            sendRandomHelloMessage()
                        }
                    }
                    verifyChecker?.registerRealIdentifySwitchVerify(11)
                }
            }
        }
    }

    /**
     * Clearing focus also triggers the focus listener, which calls back here; the repeated
     * startCountDown is harmless because each call cancels the previous job.
     */
    private fun clearMessageFocus() {
        view?.findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et)?.run {
            clearFocus()
        }
        startCountDown()
    }

    private fun startCountDown() {
        // If the config is missing or has no value, the wait is 6 seconds.
        val notificationConfig = AppConfigV2.get2(AppConfigKey.OLD_ONLINE_NOTIFICATION_CONFIG, OldOnlineNotificationConfig::class.java)
        val dismissSeconds = notificationConfig?.oldFriendNoActionDismiss ?: 6

        countDownJob?.cancel()
        // The first iteration waits dismissSeconds seconds (6 gives 6000 ms) and then dismisses.
        // If the value is 0 or negative, repeat never runs and the dialog does not auto-dismiss.
        countDownJob = mainScope.launch {
            repeat(dismissSeconds) {
                delay(1000 * dismissSeconds.toLong())
                dismissAllowingStateLoss()
            }
        }
    }

    private fun restoreArguments() {
        arguments?.let {
            uid = it.getLong("uid", 0)
            nickName = it.getString("nickName", "")
            avatarUrl = it.getString("avatarUrl", "")
            intimacyValue = it.getLong("intimacyValue", 0)
            // The intimacy cache gets -1 when the key is absent, while the field falls back to 0.
            Axis.getService(IIMChatService::class.java)?.updateUserIntimacyCache(uid, it.getLong("intimacyValue", -1))
        }
    }

    private fun sendMessage(content: String?) {
        // An empty message only shows a toast and keeps the dialog open.
        if (content.isNullOrEmpty()) {
            ToastUtil.showToast("发送的消息不能为空")
            return
        }
        // Sending is asynchronous; the callbacks report "1" on success or the error code on
        // failure.
        Axis.getService(IIMChatService::class.java)?.sendTextMsg(uid, content, callback = object : IDataCallback<Boolean?> {
            override fun onDataLoaded(result: Boolean?) {
                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0018", "1")
                ToastUtil.showToastResId(R.string.old_friend_send_hello_suc)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0018", errorCode.toString())
            }
        })

        // 打点
        sendClickStat(2)

        // Dismisses right after starting the send, without waiting for the callback.
        dismissAllowingStateLoss()
    }


    /**
     * Shows the message input and intimacy text and hides the hello button. Over a chat activity
     * it instead hides the input and turns the hello button into a chat button that opens the chat
     * URI for uid.
     */
    private fun initFemaleStyle() {

        requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper).run {
            setVisible()
        }

        // 亲密度
        requireView().findViewById<TextView>(R.id.old_friend_initimacy_value).run {
            setVisible()
            text = String.format(AppContext.getString(R.string.old_friend_float_dialog_intimacy), intimacyValue)
        }

        requireView().findViewById<TextView>(R.id.old_friend_float_dialog_hello_btn).run { this.setGone() }


        // 私聊页打开不显示输入框
        activity?.let {
            (Axis.getService(IIMChatService::class.java))?.let { service ->
                if (service.isChatActivity(it)) {
                    requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper).run {
                        setGone()
                    }
                    // 展示聊天按钮
                    requireView().findViewById<TextView>(R.id.old_friend_float_dialog_hello_btn).run {
                        setVisible()
                        text = AppContext.getString(R.string.make_chat)

                        setClickListener {
                            // runCatching swallows any failure from hiding the keyboard,
                            // dismissing or handling the URI.
                            runCatching {
                                // 点击聊聊跳转 Chat
                                hideKeyboard()
                                dismissAllowingStateLoss()
                                Axis.getService(IUriService::class.java)?.run {
                                    handlerUri(String.format(imChatValue, uid))
                                }
                            }
                        }
                    }
                }
            }
        }

        // 发送
        requireView().findViewById<TextView>(R.id.old_friend_float_dialog_send_btn).run {
            this.setNoDoubleClickListener {
                sendMessage(requireView().findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et).text.toString())
            }
        }

        // 文本输入框焦点监听
        requireView().findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et).run {
            // Gaining focus pauses the countdown and records stat 0; losing focus restarts it
            // through clearMessageFocus.
            setOnFocusChangeListener { v, hasFocus ->
                if (v == this) {
                    Logger2.info(TAG, "hasFocus = $hasFocus.")
                    if (hasFocus) {
                        countDownJob?.cancel()
                        sendClickStat(0)
                    } else if (!hasFocus) {
                        clearMessageFocus()
                    }
                }
            }
        }
    }

    private fun reportShow() {
        Axis.getService(IWellato::class.java)?.sendEvent("30201", "0017")
    }

    private fun initStatusBarHeight() {
        // Sets the spacer to the status bar height so the content starts below the status bar.
        requireView().findViewById<View>(R.id.view_statusBarHeight)?.apply {
            val params = this.layoutParams
            params?.height = DisplayUtil.getStatusBarHeight(ActivityStack.getAppContext())
            this.layoutParams = params
        }

        // Unknown gender defaults to 2, so only a gender of 0 gets the female style.
        val gender = (Axis.getService(IUserService::class.java))?.getCurrentUserInfo()?.gender
                ?: 2

        // initBaseView runs before the gender-specific setup because both styles change views that
        // it has already filled.
        initBaseView()

        if (gender == 0) {
            initFemaleStyle()
        } else {
            initMaleStyle()
        }
    }

    private fun sendRandomHelloMessage() {
        // A result of 1 shows the success toast, and every result code is reported as an event.
        viewModel?.sendRandomHelloWords(listOf(OldFriendViewModel.RandomSendHelloUser(uid))
                , OldFriendViewModel.getDefaultCode(), {
            if (it == 1) {
                ToastUtil.showToastResId(R.string.make_hello_succeed)
            }
            Axis.getService(IWellato::class.java)?.sendEvent(
                    "20112",
                    "0018",
                    it.toString()
            )
        })

        // 打点
        sendClickStat(2)
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Used as both the log tag and the fragment tag passed from show.
         */
        const val TAG = "OldFriendFloatDialog"

    }
}
