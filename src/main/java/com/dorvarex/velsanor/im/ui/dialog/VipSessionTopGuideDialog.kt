/*
 * Shows a fixed-width dialog that cannot be cancelled, pairing the current user's avatar with a
 * target avatar above a prompt whose text depends on the user's gender and an optional intimacy
 * value. Callers set guideInfo and, optionally, setCallback before the view is created, since both
 * are read only from onViewCreated and the click handlers. If guideInfo is still null at that
 * point, the dialog dismisses itself before rendering or logging anything. Tapping the open button
 * sends an analytics event, invokes the callback with true and dismisses, while the close icon
 * only dismisses.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.VipGuideRepository
import com.dorvarex.velsanor.profile.api.IUserService

class VipSessionTopGuideDialog : BaseDialog() {

    private val logTag = "VipSessionTopGuideDialog"

    /**
     * Read only in onViewCreated, so it must be assigned before the view is created; a null value
     * there makes the dialog close itself at once.
     */
    var guideInfo: VipGuideRepository.VipSessionTopGuideInfo? = null

    /**
     * Stored by setCallback and called only from the open button with true; no path in this class
     * calls it with false.
     */
    private var callback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate because the dialog window is built from it afterwards.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The width is fixed at 300dp converted to pixels for the device, and the height wraps
            // the inflated layout.
            setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside touches are both disabled, so only the close icon or the open
        // button can dismiss the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vip_session_top_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.info(logTag, "onViewCreated $guideInfo")
        // This guard runs before the display event, so a dialog without guide data sends no event
        // and sets no listeners.
        if (guideInfo == null){
            dismissAllowingStateLoss()
            return
        }
        // Sent each time the view is created after the guard passes, including after recreation.
        Axis.getService(IWellato::class.java)?.sendEvent("58003", "0001")
        requireView().findViewById<ImageView>(R.id.close_icon)?.setClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_open_vip)?.setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("58003", "0002")
            // The callback runs before dismissal, so it still executes while the fragment is
            // attached.
            callback?.invoke(true)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.content_text)?.let {
            it.text = if (isCurrentUserMale()){
                getString(R.string.chat_vip_session_top_guide)
            }else{
                getString(R.string.chat_vip_session_top_guide_female)
            }
        }

        // Empty or null URLs are skipped, and the AvatarView keeps whatever the layout gave it.
        guideInfo?.targetAvatarUrl?.takeIf {
            it.isNotEmpty()
        }?.let {
            requireView().findViewById<AvatarView>(R.id.civ_target)?.updateAvatarUrl(it)
        }

        // The self avatar comes from the user service rather than guideInfo and is skipped if
        // either the service or the user info is null.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            requireView().findViewById<AvatarView>(R.id.civ_self)
                ?.updateAvatarUrl(it.avatarUrl)
        }

        // The value row becomes visible only when intimacyValue is non-null; otherwise it keeps
        // its visibility from the layout.
        guideInfo?.intimacyValue?.let {
            requireView().findViewById<TextView>(R.id.tv_intimacy_value)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_intimacy_value)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            requireView().findViewById<TextView>(R.id.tv_intimacy_value)?.text = String.format(
                ResourceUtil.getString2(R.string.chat_intimate_item_value),
                CurrencyFormatUtil.formatAmount(it)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the call can be chained onto construction, for example
     * VipSessionTopGuideDialog().setCallback { opened -> ... }.
     */
    fun setCallback(callback: ((Boolean) -> Unit)?) : VipSessionTopGuideDialog {
        this.callback = callback
        return this
    }

    override fun getDialogTag() = logTag
}
