/*
 * Shows the intimacy help panel: texts from the INTIMACY app config, a privilege-level list that
 * does not scroll, and a help tip the user can toggle. In a FragmentActivity, construction fills
 * the list from the chat view model's current config, and setData can replace it later. In any
 * other context no adapter is made and setData does nothing.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.ui.PrivilegeLevelAdapter
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.layout_intimate_explain.view.*
import tv.athena.core.axis.Axis

class IntimateExplainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read on first use, which is the text assignments in init; a null config sets all three texts
     * to null.
     */
    private val intimate by lazy {
        AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    }

    /**
     * Posted with a delay by the help icon and removed by both clicks, so at most one hide is
     * pending.
     */
    val dismissTipRunning = Runnable {
        tv_intimate_help.setGone()
    }

    private var mAdapter: PrivilegeLevelAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_explain, this)
        (context as? FragmentActivity)?.let {
            val viewModel = ViewModelProviders.of(it).get(ChatBusinessViewModel::class.java)

            // Vertical scrolling is turned off, so the list never scrolls by itself.
            rv_privilegeLevel?.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            mAdapter = PrivilegeLevelAdapter().apply {
                // Each action click passes its value to the URI service, if that service is
                // registered.
                onActionClick = {
                    Axis.getService(IUriService::class.java)
                            ?.handlerUri(it)
                }
            }

            rv_privilegeLevel?.adapter = mAdapter
            // Takes only the value held right now; later changes to this live data are not
            // observed here, so newer configs must come through setData.
            val data = viewModel.getFlippedChatConfigLiveData()
                    ?.value?.configList?.toList()
            mAdapter?.setNewData(data)
        }

        tv_intimate_tip.text = intimate?.intimacyTip
        tv_intimate_desc.text = intimate?.intimacyDesc
        tv_intimate_help.text = intimate?.intimacyPointTip

        iv_intimate_help.setClickListener {
            tv_intimate_help.setVisible()
            removeCallbacks(dismissTipRunning)
            // Removing first means repeated taps restart the 5000 ms timer instead of queuing
            // extra hides.
            postDelayed(dismissTipRunning, 5000)
        }

        tv_intimate_help.setClickListener {
            tv_intimate_help.setGone()
            removeCallbacks(dismissTipRunning)
        }
    }

    fun setData(resp: RenleRaPrivilege.GetFlippedChatConfigResp?) {
        mAdapter?.setNewData(resp?.configList?.toList())
    }
}
