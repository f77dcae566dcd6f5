/*
 * Shows a fixed-width confirmation dialog after a VIP payment, titled with tips if set or a
 * built-in text otherwise. initView reads tips once, in onViewCreated, so setTips or onVipChanged
 * must run before the view is created to change the title. If the dialog is restored from saved
 * state, it dismisses itself in onCreate instead of showing again. Confirm simply dismisses it.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import tv.athena.util.common.SizeUtils

class VipPaySuccessDialog : BaseDialog() {

    companion object {
        private const val TAG = "VipPaySuccessDialog"
    }

    private var tips:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return also skips setStyle, because a restored instance is only being
        // dismissed.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Width is 300dp converted to pixels and height wraps the content. Back presses cancel the
        // dialog, but taps outside it do not.
        dialog?.window?.setLayout(SizeUtils.dpToPx(300f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Only a change from SENIOR to NORMAL sets the downgrade tip; every other change leaves tips
     * as it was. vipLevelInfo must be non-null here, or the call throws.
     */
    fun onVipChanged(vipChangeEvent: VipChangeEvent){
        if (UserVipLevel.NORMAL.level == vipChangeEvent.vipLevelInfo!!.vipLevel &&
            UserVipLevel.SENIOR.level == vipChangeEvent.previousVipLevelInfo?.vipLevel){
            Logger2.info(TAG, "senior vip downgrade to normal vip")
            setTips(ResourceUtil.getString2(R.string.chat_vip_downgrade_tips))
        }
    }

    fun initView(){

        requireView().findViewById<TextView>(R.id.vip_pay_success_tv_title).let {
            it.text = tips ?: "恭喜您成为寻你VIP"
        }

        val tvConfirm = requireView().findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setNoDoubleClickListener{
            dismiss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_vip_pay_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    fun setTips(tips:String){
        this.tips = tips
    }

}
