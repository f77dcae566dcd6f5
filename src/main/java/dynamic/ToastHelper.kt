/*
 * Shows CommonDialog prompts and sends tracking events through the IWellato service fetched from
 * Axis. It also converts a dynamic proto into DynamicTransInfo. Each service lookup uses a safe
 * call, so when Axis returns no service, the event or bind call is skipped. The bind-phone dialog
 * sends one event when shown and one on cancel or confirm, all sharing a param derived from type.
 * Confirm then hands off to IAccountService.oneKeyBind. The report methods differ only in their
 * event and sub-codes. They send numbers as strings, and missing optional keys are sent as empty
 * strings.
 */
package dynamic

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.axis.Axis
import tv.athena.util.common.KeyboardUtils

/**
 * 提供弹框显示及事件打点
 */
object ToastHelper {

    /**
     * @param content 内容
     * @param finishOnConfirm 点击之后是否finish当前activity
     */
    fun showErrorDialog(content: String, context: FragmentActivity, finishOnConfirm : Boolean) {
        // The dialog has no cancel button and cannot be dismissed by back or an outside touch, so
        // confirm is the only way to close it. With finishOnConfirm set, closing it also finishes
        // the activity.
        CommonDialog.Builder()
            .content(content)
            .hideCancel(true)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .confirmText(AppContext.getString(R.string.ok))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    if (finishOnConfirm) {
                        context.finish()
                    }
                }
            }).build().show(context)
    }

    /**
     * By default the activity stays open after the dialog is confirmed.
     */
    fun showPolicySwitchError(context: FragmentActivity, finishOnConfirm : Boolean = false) {
        showErrorDialog(AppContext.getString(R.string.policy_switch_error_content), context, finishOnConfirm)
    }

    /**
     * 绑定手机号弹框
     */
    fun showBindPhoneDialog(context: FragmentActivity, content: String, type:Int) {
        // Type 8 maps to "2" and every other type maps to "1". The same value tags the show event
        // and the cancel or confirm event, so the two can be matched.
        val param = if (type == 8) "2" else "1"
        Axis.getService(IWellato::class.java)?.sendEvent("510010","0001", param)
        // The soft keyboard is hidden before the dialog appears.
        KeyboardUtils.hideSoftInput(context)
        val builder = CommonDialog.Builder()
            .content(content)
            .contentGravity(Gravity.CENTER)

        builder.cancelText(AppContext.getString(R.string.cancel))
            .confirmText(AppContext.getString(R.string.dynamic_to_bind_phone))
            .cancelListener(object :CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    // The last argument "1" marks a cancel. The confirm path at 270 sends "2"
                    // instead.
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "510010",
                        "0002",
                        param,
                        "1"
                    )
                }
            }).confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "510010",
                        "0002",
                        param,
                        "2"
                    )
                    // The confirm event is sent before binding starts, and the original type is
                    // passed on to oneKeyBind.
                    Axis.getService(
                        IAccountService::class.java
                    )?.oneKeyBind(
                        context,
                        type
                    )
                }
            }).build().show(context)
    }

    /**
     * 上报 59007 事件
     */
    fun reportEventWithFourInts(
        param1: Int,
        param2: Int,
        param3: Int,
        param4: Int
    ) {
        // All four ints are sent as decimal strings under event 59007, sub-code 0001.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "59007",
            "0001", param1.toString(), param2.toString(), param3.toString(), param4.toString())
    }

    /**
     * The same six-argument shape is used under 40001/0002, with the last two values taken as
     * Longs.
     */
    fun reportEventWithIds(param1: Int, param2: Int, param3: Long, param4: Long) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0002", param1.toString(), param2.toString(), param3.toString(), param4.toString())
    }

    /**
     * A null key2 or key3 becomes "", so three values are always sent. For example,
     * reportDetailEvent(5) sends "5", "", "".
     */
    fun reportDetailEvent(key1: Int, key2: Int? = null, key3 : Long? = null) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0004", key1.toString(), key2?.toString() ?: "", key3?.toString() ?: "")
    }

    fun reportEventCode(code: Int) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0001", code.toString())
    }

    fun reportClickEvent(code: Int) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0006", code.toString())
    }

    /**
     * The argument handling matches reportDetailEvent, but this sends sub-code 0007.
     */
    fun reportOptionalEvent(key1: Int, key2: Int? = null, key3 : Long? = null) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0007", key1.toString(), key2?.toString() ?: "", key3?.toString() ?: "")
    }

    /**
     * Returns null only for mediaType 2 when there is no first picture. Every other case yields an
     * object.
     */
    fun toTransInfo(dynamic: SpfAsyncdynamic.DynamicShowInfo) : DynamicTransInfo? {
        val mediaType = dynamic.dynamicInfo.mediaType
        val picUrl = when (mediaType) {
             //mediaType 2: 图文，4: 视频;
            2 -> dynamic.dynamicInfo.pic?.getOrNull(0) ?: return null
            // Video uses its cover URL, with null becoming "". Every other media type gets "".
            4 -> dynamic.dynamicInfo.videoInfo.coverUrl ?: ""
            else -> ""
        }

        val dynamicId = dynamic.dynamicInfo.dynamicId
        // Missing content becomes "" and a missing ctime becomes 0.
        val dynamicContent = dynamic.dynamicInfo?.content ?: ""
        val createTime = dynamic.dynamicInfo?.ctime ?: 0L
        return DynamicTransInfo(
            dynamicId = dynamicId,
            content = dynamicContent,
            ctime = createTime,
            pic = picUrl)
    }
}
