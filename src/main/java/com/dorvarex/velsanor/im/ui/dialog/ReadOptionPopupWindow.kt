package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.VipPrivilegeSwitch
import tv.athena.util.common.SizeUtils

class ReadOptionPopupWindow(
    context: Context,
    private val isWatchUnreadOnlySelected : Boolean? = false,
    var callback : IPopupCallBack
) : BasePopupWindow(context)  {

    companion object {
        const val TAG = "ReadOptionPopupWindow"
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.im_popup_all_read_option, null)
        setupOptions()
    }

    private fun setupOptions() {
        val drawableUnreadOnly = ResourcesCompat.getDrawable(
            ResourceUtil.getResources(),
            if (true == isWatchUnreadOnlySelected)
                R.drawable.im_icon_unread_only_on
            else
                R.drawable.im_icon_unread_only_off,
            null)

        contentView?.findViewById<TextView>(R.id.tv_unread_only)?.
        setCompoundDrawablesWithIntrinsicBounds(drawableUnreadOnly, null, null, null)

        contentView?.findViewById<TextView>(R.id.tv_unread_only)?.
        let { it.compoundDrawablePadding = SizeUtils.dp2px(5f) }


        val cfg= AppConfigV2.get2(AppConfigKey.VIP_PRIVILEGE_SWITCH, VipPrivilegeSwitch::class.java)
        if (cfg?.msgClearUnreadSwitch ?: false) {
            contentView.findViewById<RelativeLayout>(R.id.rl_clean_all_unread).visibility = View.VISIBLE
        } else {
            contentView.findViewById<RelativeLayout>(R.id.rl_clean_all_unread).visibility = View.GONE
        }

        contentView?.findViewById<RelativeLayout>(R.id.rl_clean_all_unread)?.setOnClickListener {
            Logger2.info(TAG, "onCleanAllUnreadClick")
            callback.onCleanAllUnreadClick()
            dismiss()
        }

        contentView?.findViewById<TextView>(R.id.tv_unread_only)?.setOnClickListener {
            Logger2.info(TAG, "onWatchUnreadOnly")
            callback.onWatchUnreadOnlyClick()
            dismiss()
        }
    }

    interface IPopupCallBack {
        fun onCleanAllUnreadClick()
        fun onWatchUnreadOnlyClick()
    }
}
