/*
 * Shows a non-cancelable privacy agreement dialog whose text links open web pages, and keeps the
 * process-wide agreement state in companion fields backed by preferences. Building an instance
 * inflates the views and sends a show event. Confirming saves agreement and fetches the oaid on an
 * IO coroutine, then returns to the main thread. In the LOGIN scene with no oaid it first goes
 * through a phone-state permission explanation and request; every confirm route ends in
 * runAfterPhonePermission, which starts the statistics SDK, refreshes the hdid, reports channel
 * info, notifies dialogListener and dismisses. shownDialog tracks the instance from onStart until
 * dismiss, so isShowing works without a reference.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.Manifest
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.UuidUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.meta.privacy.PrivacyGate
import com.yy.hiidostatis.api.WellatoSDK
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.state.VisibilityHolder
import app.webconfig.UrlProvider
import tv.athena.core.sly.Sly
import sly.SlyEmptyMessage
import tv.athena.util.common.SizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * scenes picks the text, link set, window height and event id; SECOND gets shorter content with
 * two links and a wrap-content height, every other scene gets six links and a fixed height.
 */
class PrivacyDialog(context: Context, var scenes: IPrivacyService.Scenes = IPrivacyService.Scenes.FIRST) : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), IDialog {
    companion object {
        private const val IS_AGREE_PRIVACY_AGREEMENT = "is_agree_privacy_agreement"
        private const val TAG = "PrivacyDialog"

        /**
         * Cache of the stored flag; null means it has not been read yet, so isAgreed loads it from
         * preferences once.
         */
        private var isAgreePrivacy: Boolean? = null // true 已同意、false 未同意

        //内部sdk初始化标记
        private var isAgreePrivacyForSdkInit: Boolean = false

        /**
         * Updates the cache, the SDK-init flag, the privacy gate, the stored preference, the
         * visibility holder and X5 init together; unlike refreshPrivacyState it never consults
         * isPrivacyChange, so setAgreed(true) makes the SDK-init flag true even after a policy
         * change.
         */
        fun setAgreed(agreed: Boolean) {
            isAgreePrivacy = agreed
            setAgreedForSdkInit(agreed)
            PrivacyGate.setup(agreed, ActivityStack.application, true)
            PreferenceHelper.getInstance().putBoolean(IS_AGREE_PRIVACY_AGREEMENT, agreed)
            VisibilityHolder.setVisible(isAgreedForSdkInit())
            Axis.getService(IWebViewService::class.java)?.initX5(agreed)
        }

        /**
         * Preferences are read only on the first call; later calls return the cache, so only
         * setAgreed changes what this returns afterwards.
         */
        fun isAgreed(): Boolean {
            if (isAgreePrivacy == null) {
                isAgreePrivacy =
                    PreferenceHelper.getInstance().getBooleanOrDefault(IS_AGREE_PRIVACY_AGREEMENT, false)
            }
            return isAgreePrivacy ?: false
        }

        /**
         * 已经同意过隐私协议，并且隐私协议没有修改的情况下，SDK 初始化标记设置为 true
         */
        fun refreshPrivacyState() {
            // The SDK-init flag ends up true only when the user agreed, the service exists and
            // reports no change: agreed with a reported change gives true here and a false flag,
            // agreed with no service also gives false, and not agreed gives false here but
            // isAgreed() is false anyway.
            val privacyChanged = if (isAgreed()) {
                val privacyService = Axis.getService(IPrivacyService::class.java)
                if (privacyService == null) {
                    true
                } else {
                    privacyService.isPrivacyChange()
                }
            } else {
                false
            }
            setAgreedForSdkInit(if (privacyChanged) false else isAgreed())
            VisibilityHolder.setVisible(isAgreedForSdkInit())
        }

        fun isAgreedForSdkInit(): Boolean {
            return isAgreePrivacyForSdkInit
        }

        fun setAgreedForSdkInit(isAgree: Boolean){
            isAgreePrivacyForSdkInit = isAgree
        }

        /**
         * The privacy dialog on screen, if any; set when it starts and cleared when it is dismissed.
         */
        private var shownDialog: PrivacyDialog? = null

        /**
         * True only while a tracked instance exists and the dialog itself reports showing.
         */
        fun isShowing(): Boolean = shownDialog?.isShowing == true
    }

    /**
     * Texts and links are chosen here from the constructor's scenes; changing scenes later affects
     * only the window height in onStart and the event ids, which are read at click time.
     */
    init {
        initView()
    }

    /**
     * These initializers run after the init block, so initView may only capture them inside click
     * lambdas and must not read them directly.
     */
    var dialogListener: IPrivacyService.IDialogClickListener? = null
    private var mDismissListener: (() -> Unit)? = null

    /**
     * shownDialog is cleared only when it still points at this instance, so dismissing an older
     * dialog cannot hide a newer one from isShowing; the dismiss listener runs on every dismiss
     * call.
     */
    override fun dismiss() {
        super.dismiss()
        if (shownDialog === this) {
            shownDialog = null
        }
        mDismissListener?.invoke()
    }

    /**
     * The window is 280dp wide; its height is 400dp except in the SECOND scene, where it wraps the
     * content.
     */
    override fun onStart() {
        super.onStart()
        shownDialog = this
        val window = window!!
        val params = window.attributes
        params.width = SizeUtils.dpToPx(280f)
        if(scenes != IPrivacyService.Scenes.SECOND) {
            params.height = SizeUtils.dpToPx(400f)
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.gravity = Gravity.CENTER
        window.attributes = params
    }

    /**
     * Shows at once and always reports true to the caller.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        this.show()
        return true
    }

    /**
     * agreed true calls appRun, false only sets the user-agreed flag; false, the default, is used
     * when the oaid is empty outside the LOGIN scene. After the hdid update an empty Sly message
     * is posted.
     */
    fun runAfterPhonePermission(agreed: Boolean = false) {
        Logger2.i(TAG, "runAfterPhonePermission $agreed")
        if (agreed) {
            /** 以下隐私政策相关 */
            WellatoSDK.instance().appRun()
        } else {
            /** 以下隐私政策相关 */
            // 设置这个标志位表示用户已经同意
            WellatoSDK.instance().setUserAgreed(true)
        }
        Axis.getService(IWellato::class.java)?.updateHdid(AppContext.context!!) {
            Sly.post(SlyEmptyMessage())
        }
        Axis.getService(IUserService::class.java)?.sendChannelReportInfo()
        // Posted to the main dispatcher so the listener and dismiss run on the main thread
        // whichever callback got here; the listener sees true before the dialog closes.
        GlobalScope.launch(Dispatchers.Main) {
            dialogListener?.onClick(true)
            this@PrivacyDialog.dismiss()
        }
    }

    /**
     * Only the first occurrence of matchTitle is linked; a null url or a title absent from content
     * adds no span. Because updateDrawState does not call super, the link gets the fixed color but
     * no underline.
     */
    fun setLinkSpan(content: String, matchTitle: String, webUrl: String?, sbuilder: SpannableStringBuilder) {
        if (webUrl != null) {
            val span1 = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val webviewService = Axis.getService(IWebViewService::class.java)
                    webviewService?.openWebView(getAttachActivity(), webUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(R.color.color_42a4ff)
                }
            }
            // When the title is missing indexOf gives -1, and the index1 >= 0 check rejects it.
            val index1 = content.indexOf(matchTitle)
            val end1 = index1 + matchTitle.length
            // A link is added whenever the title is found. For example, in "abXYZc" the title "XYZ"
            // gives 2..5, which is linked; the same title at the start or at the very end of the
            // text is linked too.
            if (content.length >= end1 && index1 >= 0) {
                sbuilder.setSpan(span1, index1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.login_dialog_privacy, null)
        setContentView(view)
        val titleTv = view.findViewById<TextView>(R.id.tv_title)
        val contentTv = view.findViewById<TextView>(R.id.tv_content)

        // The format takes twelve arguments and the SECOND format four, all the same literal; link
        // titles are built with that literal too, so they match text inside contentMsg.
        var contentMsg = context.getString(R.string.label_privacy_content_format, "寻你","寻你","寻你","寻你","寻你","寻你","寻你","寻你","寻你","寻你","寻你","寻你")
        var confirmTxt = context.getString(R.string.label_privacy_sure)
        var cancelTxt = context.getString(R.string.label_privacy_cancel)
        if (scenes == IPrivacyService.Scenes.SECOND) {
            titleTv.setText(R.string.label_privacy_title2)
            contentMsg = context.getString(R.string.label_privacy_content2_format, "寻你","寻你","寻你","寻你")
            confirmTxt = context.getString(R.string.label_privacy_second_sure)
            cancelTxt = context.getString(R.string.label_privacy_second_cancel)
        }
        // Span indices are computed on contentMsg and applied to this builder; they line up
        // because the builder starts from the same string and nothing is inserted.
        val mSbuilder = SpannableStringBuilder(contentMsg)
        if (scenes == IPrivacyService.Scenes.SECOND) {
            setLinkSpan(
                contentMsg, context.getString(R.string.one_key_login_privacy1)
                , Axis.getService(IUrlProviderService::class.java)?.getUserAgreement(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_privacy_name, "寻你")
                , Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl(), mSbuilder
            )
        } else {
            setLinkSpan(
                contentMsg, context.getString(R.string.one_key_login_privacy1)
                , Axis.getService(IUrlProviderService::class.java)?.getUserAgreement(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_privacy_name, "寻你")
                , Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_privacy_summary_name, "寻你")
                , UrlProvider.buildPrivacySummaryUrl(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_person_collect_name)
                , UrlProvider.buildPersonCollectUrl(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_dev_list_name)
                , UrlProvider.buildDevListUrl(), mSbuilder
            )
            setLinkSpan(
                contentMsg, context.getString(R.string.label_other_share_list)
                , UrlProvider.buildShareListUrl(), mSbuilder
            )
        }

        contentTv.text = mSbuilder
        contentTv.enableLinkMovement()
        // Lookups on the dialog work because setContentView has already run.
        val cancelTV = findViewById<TextView>(R.id.tv_cancel)
        cancelTV.text = cancelTxt
        cancelTV.setOnClickListener {
            // Cancel sends the event with an empty last argument, reports false and dismisses
            // without touching the stored agreement.
            Axis.getService(IWellato::class.java)?.sendEvent(if (scenes == IPrivacyService.Scenes.SECOND)"58052" else "58051", "0002", "")
            dialogListener?.onClick(false)
            this.dismiss()
        }
        val sureTv = findViewById<TextView>(R.id.tv_sure)
        sureTv.text = confirmTxt
        sureTv.setClickListener {
            // Agreement is saved synchronously, before the oaid lookup starts, so it stays
            // recorded even if the later steps never finish.
            PrivacyDialog.setAgreed(true)
            // 同意后设置PCID私有协议
            Auth.syncPcid2("your_app_id")

            // 在后台获取 oaid，回到主线程后继续
            GlobalScope.launch(Dispatchers.IO) {
                // A missing IOaid service yields null, which TextUtils.isEmpty treats as empty.
                val oaid = Axis.getService(IOaid::class.java)?.getOaidSuspend()
                Logger2.i(TAG, "getOaidSuspend oaid:$oaid")
                withContext(Dispatchers.Main) {
                    // Any non-empty oaid skips the permission step; only the LOGIN scene asks for
                    // phone state when the oaid is empty.
                    if (!TextUtils.isEmpty(oaid)) {
                        runAfterPhonePermission(true)
                    } else {
                        if (scenes == IPrivacyService.Scenes.LOGIN) {
                            showPhonePermissionDialog()
                        } else {
                            runAfterPhonePermission()
                        }
                    }
                }
            }
            // 隐私弹窗更新埋点上报
            Axis.getService(IWellato::class.java)?.sendEvent(if (scenes == IPrivacyService.Scenes.SECOND) "58052" else "58051", "0002", "1")
        }

        // Back and outside taps cannot close the dialog; only the two buttons dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The hdid log and the show event fire at construction, before show is called.
        Logger2.i(TAG, "Privacy hdid ${Axis.getService(IWellato::class.java)?.getHdid()}")
        // 隐私弹窗展示埋点上报
        Axis.getService(IWellato::class.java)?.sendEvent(if (scenes == IPrivacyService.Scenes.SECOND) "58052" else "58051", "0001")
    }

    /*
     * 展示电话权限弹窗
     */
    fun showPhonePermissionDialog() {
        // Every callback except onOk continues the flow with runAfterPhonePermission(true); onOk
        // goes on to the system request.
        PermissionDialogUtil.showPermissionLegalDialog(
            getAttachActivity() as FragmentActivity, arrayOf(Manifest.permission.READ_PHONE_STATE),
            object : PermissionDialogUtil.LegalCallback {
                override fun onGranted() {
                    Logger2.i(TAG, "READ_PHONE_STATE permission onGranted.")
                    runAfterPhonePermission(true)
                }

                override fun onCancel() {
                    Logger2.i(TAG, "READ_PHONE_STATE permission onCancel.")
                    runAfterPhonePermission(true)
                }

                override fun onFrequency() {
                    Logger2.i(TAG, "READ_PHONE_STATE permission onFrequency.")
                    runAfterPhonePermission(true)
                }

                override fun onOk() {
                    Logger2.i(TAG, "READ_PHONE_STATE permission onOk.")
                    this@PrivacyDialog.requestPhonePermission()
                }
            }, R.string.phone_permission_title, R.string.permission_deny_phone_content)
    }

    /**
     * Granted, denied and any exception from the cast or the request all continue with
     * runAfterPhonePermission(true), so confirming always completes; only a grant sets
     * UuidUtil.sInitialized.
     */
    fun requestPhonePermission() {
        Logger2.i(TAG, "requestPhonePermission")
        try {
            (getAttachActivity() as BaseActivity).requestPermissionsWithCallback(object : BaseActivity.PermissionCallback {
                override fun hasPermission() {
                    Logger2.i(TAG, "requestEachCombined granted true")
                    UuidUtil.sInitialized = true
                    runAfterPhonePermission(true)
                }

                override fun noPermission() {
                    Logger2.i(TAG, "requestEachCombined granted false")
                    runAfterPhonePermission(true)
                }
            }, Manifest.permission.READ_PHONE_STATE)
        } catch (e: Exception) {
            Logger2.i(TAG, "requestEachCombined error:" + e.stackTraceToString())
            runAfterPhonePermission(true)
        }
    }

    /**
     * Same as the activity overload: shows at once.
     */
    override fun showByManager(fragment: Fragment) {
        this.show()
    }

    /**
     * Always lets a dialog manager replace this one.
     */
    override fun canReplace(): Boolean  = true

    /**
     * Keeps a single listener, replacing any earlier one; dismiss invokes it.
     */
    override fun setDismissListener(listener: () -> Unit) {
        mDismissListener = listener
    }
}
