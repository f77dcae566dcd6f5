/*
 * Declares privacy agreement handling: local agreed and changed flags, the agreement and
 * change-notice dialogs, tip text, and syncing with the server. The fetch and report calls are
 * suspend functions, so they must run inside a coroutine. Scenes picks which dialog is built.
 */
package com.dorvarex.velsanor.login

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import kotlinx.coroutines.flow.StateFlow

interface IPrivacyService{

    enum class Scenes {
        FIRST,
        SECOND,
        LOGIN
    }

    /**
     * Because this is a fun interface, callers can pass a lambda, such as { agreed -> ... }.
     */
    fun interface IDialogClickListener{
        fun onClick(isAgreePrivacyAgreement: Boolean)
    }

    suspend fun fetchLatestPrivacyAgreementHtml()

    /**
     * A StateFlow always holds a current value, so a caller can read .value or collect it to wait
     * for agreement.
     */
    fun observePrivacyAgreedForSdkInitStateFlow(): StateFlow<Boolean>

    suspend fun reportAgreePrivacyAgreement()

    /**
     * Returns null when no server response is held.
     */
    fun getServerPrivacyPolicyChangeResp(): PrivacyPolicyChangeResp?

    fun privacyCheckTipsText(activity: FragmentActivity?, spannableColor: Int?): SpannableStringBuilder
    fun privacyCheckTipsTextBelowJiGuangTip(activity: FragmentActivity?, spannableColor: Int?): SpannableStringBuilder

    // 隐私协议是否同意过
    fun isAgreePrivacyAgreement(): Boolean
    // 是否更新了隐私协议
    fun isPrivacyChange(): Boolean
    // 同意隐私协议
    fun agreePrivacy()
    // 隐私协议
    fun getPrivacyDialog(context: Context, scenes: Scenes, listener: IDialogClickListener): Dialog
    // 隐私协议更新提示
    fun getPrivacyChangeNoticeDialog(context: Context, privacyContent: String, isFirstDialog: Boolean, exitIfDisagree: Boolean, listener: IDialogClickListener): Dialog
    // 设置是否同意隐私协议
    fun setAgreePrivacyAgreement(isAgreePrivacyAgreement: Boolean)

    // 读取手机信息授权是否被拒绝
    fun isPhonePermissionDeniedSameDay(): Boolean
    // 设置读取手机授权被拒绝
    fun setPhonePermissionDenied()
}
