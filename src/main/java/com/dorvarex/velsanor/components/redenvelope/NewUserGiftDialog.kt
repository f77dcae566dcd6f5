/*
 * Shows a new-user gift dialog with up to two awards and a claim button, and reports show, claim
 * and close events through IWellato. bind must be called before the view is created, because
 * onViewCreated reads the gift it stores. If the gift is still locked, the claim button stays
 * disabled while an Rx timer counts the seconds down. Otherwise the button is enabled at once and
 * a notice says where the claimed items appear. The clicked flag links the claim handler to
 * onDismiss, and onDestroy disposes the timer that onViewCreated starts.
 */
package com.dorvarex.velsanor.components.redenvelope

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TimeUtils as TimeFormatUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.athena.core.axis.Axis
import app.log3.Logger2

class NewUserGiftDialog : BaseDialog() {
    val logTag = "NewUserGiftDialog"

    override fun getDialogTag(): String {
        return logTag
    }

    private var gift: RenleRaMission.NewUserGift? = null
    /**
     * Readable from outside but set only through bind. It is invoked only when the claim result
     * code is 0.
     */
    var receiveCallback: (()-> Unit)? = null
        private set
    /**
     * Invoked on every dismissal, after the close event has been reported.
     */
    private var dismissCallback: (()-> Unit)? = null
    /**
     * Kept so that onDestroy can stop the countdown ticks.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Set to true when the claim button is tapped. onDismiss reads it so that the "2" close event
     * is sent only when the dialog is dismissed without a claim tap.
     */
    private var clicked = false

    /**
     * 绑定参数
     * @param gift 展示内容
     * @param recieveCallback 领取成功后回调
     * @param dismissCallback 关闭弹窗后回调
     */
    fun bind(
        gift: RenleRaMission.NewUserGift?,
        recieveCallback: () -> Unit,
        dismissCallback: () -> Unit
    ): NewUserGiftDialog {
        // These fields live only in memory and nothing restores them from savedInstanceState. The
        // method returns this so a call can chain bind and showing the dialog.
        this.gift = gift
        this.receiveCallback = recieveCallback
        this.dismissCallback = dismissCallback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131755265)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131427446, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gift?.let {
            // An empty list only skips filling the award views; the click listeners below are
            // still set.
            // Only the first two awards are shown: index 0 fills the gift views, index 1 the medal
            // views, and later entries are ignored.
            if (it.awardInfos?.isEmpty() != true) for (i in 0 until it.awardInfos.size) {
                when (i) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.iv_gift).let { view ->
                            GlideUtils.loadImage(view, it.awardInfos[i].iconUrl)
                        }
                        requireView().findViewById<TextView>(R.id.tv_gift).let { tv ->
                            tv.text = it.awardInfos[i].name
                        }
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.iv_medal).let { view ->
                            GlideUtils.loadImage(view, it.awardInfos[i].iconUrl)
                        }
                        requireView().findViewById<TextView>(R.id.tv_medal).let { tv ->
                            tv.text = it.awardInfos[i].name
                        }
                    }
                }
            }

            // The remaining time in milliseconds is turned into whole seconds by integer division.
            // For example, 2500 ms left gives 2 and 800 ms gives 0.
            var countDown = (it.awardTime - Axis.getService(IUserService::class.java)!!.getNowTime()) / 1000
            // The countdown path runs only for status 0 with at least one whole second left. Any
            // other status, or a countdown of 0 or less, goes to the unlocked path.
            if (it.status == 0 && countDown > 0) {
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0023", "1", "1")
                // 展示倒计时
                requireView().findViewById<TextView>(R.id.tv_remain_time).let { view ->
                    view.visibility = View.VISIBLE
                }
                // The button stays disabled at half alpha until the timer's completion block
                // re-enables it.
                requireView().findViewById<TextView>(R.id.tv_operate).let { view ->
                    view.isEnabled = false
                    view.alpha = 0.5f
                }

                // The stay time is formatted into a string resource, and then its digits are
                // colored and bolded.
                val spannableString = SpannableString(getString(2131690855, (it.stayTime)))
                // indexOf finds the first place where the stay-time digits appear in the formatted
                // text. The span then covers exactly that many characters.
                val pos = spannableString.indexOf(it.stayTime.toString())
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF5A49")), pos, pos + it.stayTime.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), pos, pos + it.stayTime.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.tv_tips).let { view ->
                    view.text = spannableString
                }
                // The first tick fires at once, and take(countDown + 1) caps the ticks at
                // countDown + 1, the last one countDown seconds in. The label shows countDown - it,
                // so a count of 3 shows 3, 2, 1 for a second each. On completion the claim button
                // is enabled and the label hidden.
                timerDisposable = Observable.interval(
                    0,
                    1,
                    TimeUnit.SECONDS
                ).take(countDown + 1).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The view is looked up again on every tick rather than cached.
                    requireView().findViewById<TextView>(R.id.tv_remain_time).let { view ->
                        view.text = "剩余${TimeFormatUtils.formatDurationColon((countDown - it).toInt())}解锁"
                    }
                }, {
                    // An error ends the stream without running the completion block, so the button
                    // stays disabled and the label stays visible.
                    Logger2.error(logTag, "enableDisposable$it")
                }) {
                    requireView().findViewById<TextView>(R.id.tv_operate).let { view ->
                        view.isEnabled = true
                        view.alpha = 1f
                    }
                    requireView().findViewById<TextView>(R.id.tv_remain_time).let { view ->
                        view.visibility = View.GONE
                    }
                }
            } else {
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0023", "2", "1")
                // 展示去查看
                requireView().findViewById<TextView>(R.id.tv_operate).let { view ->
                    view.isEnabled = true
                    view.alpha = 1f
                }

                // The span lengths 6 and 4 equal the character counts of "礼物栏-包裹" and "我的道具". Each
                // range starts where indexOf finds that phrase.
                val spannableStringBuilder = SpannableStringBuilder("礼物可在 礼物栏-包裹 中查看，勋章可在 我的道具 中查看哦~")
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), spannableStringBuilder.indexOf("礼物栏-包裹"), spannableStringBuilder.indexOf("礼物栏-包裹") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), spannableStringBuilder.indexOf("礼物栏-包裹"), spannableStringBuilder.indexOf("礼物栏-包裹") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), spannableStringBuilder.indexOf("我的道具"), spannableStringBuilder.indexOf("我的道具") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), spannableStringBuilder.indexOf("我的道具"), spannableStringBuilder.indexOf("我的道具") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                requireView().findViewById<TextView>(R.id.tv_tips).let { view ->
                    view.text = spannableStringBuilder
                }
            }

            // The claim listener is attached only when a gift was bound.
            requireView().findViewById<TextView>(R.id.tv_operate)?.setOnClickListener {
                // This loading dialog is dismissed in the result callback, or in onDestroy if the
                // callback returns early.
                LoadingDialogV2Helper.showLoadingDialog2(context)
                clicked = true
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0024", "1", "1")
                // 领取
                RedEnvelopeRepository.receiveNewUserGift {
                    // If the fragment is no longer added when the result arrives, the callback
                    // returns early and leaves the dialog untouched.
                    if(!isAdded){
                        return@receiveNewUserGift
                    }
                    LoadingDialogV2Helper.dismissLoadingDialog2(context)
                    // Code 0 means success and invokes receiveCallback. Codes 2038 and 2039 each
                    // show their own message, and any other code shows a generic one.
                    if (it == 0) {
                        receiveCallback?.invoke()
                        ToastUtil.showToast(getString(2131690854))
                    }else if (it == 2038){
                        ToastUtil.showToast(getString(2131690853))
                    }else if (it==2039){
                        ToastUtil.showToast(getString(2131690851))
                    }else{
                        ToastUtil.showToast(getString(2131690852))
                    }
                    // The dialog is dismissed whatever the code. onDismiss then sees clicked as
                    // true and skips the close event.
                    dismissAllowingStateLoss()
                }
            }
        }

        // The close button is wired even when no gift was bound.
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The close event is sent only when the claim button was never tapped.
        if (!clicked) {
            Axis.getService(IWellato::class.java)?.sendEvent("20701", "0024", "2", "1")
        }
        dismissCallback?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the timer stops further ticks. The loading dialog is also closed in case a
        // claim is still pending.
        timerDisposable?.dispose()
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
    }
}
