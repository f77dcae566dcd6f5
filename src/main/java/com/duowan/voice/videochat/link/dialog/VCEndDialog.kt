/*
 * Shows a fixed-size end-of-call summary dialog. It fetches the call's live data once and displays
 * the call duration plus either the amount earned or the amount spent, with a matching currency
 * icon. The six fields hold the parameters and are written only through setParams: by newInstance
 * on creation, or by onCreate from the state bundle after recreation. On view creation the dialog
 * sets fonts, then initView starts the fetch. The result callback hops onto lifecycleScope before
 * showCostOrIncome fills in the text, icon and duration.
 */
package com.duowan.voice.videochat.link.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.LinkRepository
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.GetDualPayLiveDataResp
import kotlinx.coroutines.launch
import app.log3.Logger2

class VCEndDialog : BaseDialog() {

    companion object {
        /**
         * Parameters go straight into fields, not a fragment arguments Bundle, so after recreation
         * they come back only through the onSaveInstanceState and onCreate pair.
         */
        fun newInstance(
            sid: Long,
            liveBzType: Int,
            targetUid: Long,
            isPayer: Boolean,
            isIncome: Boolean,
            connectId: Long
        ): VCEndDialog {
            return VCEndDialog().also {
                it.setParams(sid, liveBzType, targetUid, isPayer, isIncome, connectId)
            }
        }
    }

    private var sid = 0L
    /**
     * Used when setParams was never called or the restored bundle lacks the key.
     */
    private var liveBzType = 4
    private var targetUid = 0L
    private var isPayer = false
    private var isIncome = false
    private var connectId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoomNoticeDialog)
        // Each getter falls back to the current field value, so a missing key keeps the default
        // instead of resetting it to zero or false.
        savedInstanceState?.let {
            setParams(
                it.getLong("sid", sid),
                it.getInt("liveBzType", liveBzType),
                it.getLong("targetUid", targetUid),
                it.getBoolean("isPayer", isPayer),
                it.getBoolean("isIncome", isIncome),
                it.getLong("connectId", connectId)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate, or a restored dialog requests data
        // with default ids.
        outState.putLong("sid", sid)
        outState.putInt("liveBzType", liveBzType)
        outState.putLong("targetUid", targetUid)
        outState.putBoolean("isPayer", isPayer)
        outState.putBoolean("isIncome", isIncome)
        outState.putLong("connectId", connectId)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; the size is 280 by 203 dp
        // whatever the layout asks for.
        dialog?.window?.setLayout(280.dp, 203.dp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_duration)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        view.findViewById<TextView>(R.id.tv_income)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        initView()
    }

    /**
     * Takes seconds and prints m:ss padded to two minute digits, with an unpadded hour prefix only
     * when hours exceed zero; for example 3725 gives hours 1, minutes2 2, seconds 5, so "1:02:05",
     * and 59 gives "00:59".
     */
    private fun formatDuration(time: Int) {
        val seconds = time % 60
        val minutes = time / 60
        val hours = minutes / 60
        // Removes whole hours so minutes2 stays within 0 to 59 once an hour prefix is shown.
        val drop = hours * 60
        val minutes2 = minutes - drop

        val sb = StringBuilder()
        if (hours > 0) {
            sb.append("$hours:")
        }
        if (minutes2 < 10) {
            sb.append("0")
        }
        sb.append("$minutes2:")
        if (seconds < 10) {
            sb.append("0$seconds")
        } else {
            sb.append(seconds)
        }

        view?.findViewById<TextView>(R.id.tv_duration)?.text = sb.toString()
    }

    override fun getDialogTag(): String = "VCEndDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vc_end, container, false)
    }

    /**
     * Must run after onCreateView, since the fetch result and the click listener both look up
     * views on the inflated layout.
     */
    private fun initView() {
        loadLiveData()
        view?.findViewById<TextView>(R.id.tv_sure)?.setNoDoubleClickListener {
            dismiss()
        }
    }

    private fun showCostOrIncome(result: GetDualPayLiveDataResp) {
        Logger2.info("VCEndDialog", "showCostOrIncome isIncome:$isIncome isPayer:$isPayer result:$result")
        // isIncome alone picks the earn or cost label; isPayer is only logged.
        view?.findViewById<TextView>(R.id.tv_income_tips)?.text =
            if (isIncome) context?.getString(R.string.callfinish_earn) else context?.getString(R.string.callfinish_costcoin)

        // The same isIncome flag picks the currency type and the amount, so icon and number always
        // come from the same side of the response.
        updateMoneyIcon(if (isIncome) result.incomeCurrencyType else result.payCurrencyType)

        view?.findViewById<TextView>(R.id.tv_income)?.text =
            "${if (isIncome) result.incomeAmount else result.payAmount}"
        // liveDuration is narrowed to Int and read as seconds.
        formatDuration(result.liveDuration.toInt())
    }

    private fun setParams(sid: Long, liveBzType: Int, targetUid: Long, isPayer: Boolean, isIncome: Boolean, connectId: Long) {
        this.sid = sid
        this.liveBzType = liveBzType
        this.targetUid = targetUid
        this.isPayer = isPayer
        this.isIncome = isIncome
        this.connectId = connectId
    }

    // 58: diamond currency, 59: gold currency, anything else hides the icon
    private fun updateMoneyIcon(currencyType: Int) {
        when (currencyType) {
            58 -> {
                view?.findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.icon_diamond)
            }
            59 -> {
                view?.findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.ic_gold)
            }
            else -> {
                view?.findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        }
    }

    private fun loadLiveData() {
        // sid, liveBzType and connectId identify the call; the result arrives through the callback
        // rather than a return value.
        LinkRepository.getDualPayLiveData(sid, liveBzType, liveBzType, connectId, object : IDataCallback<GetDualPayLiveDataResp?> {
            override fun onDataLoaded(result: GetDualPayLiveDataResp?) {
                // A null result leaves the layout's default text in place.
                result ?: return
                // Posting through lifecycleScope and checking isAdded stops the view updates from
                // running once the fragment is detached.
                lifecycleScope.launch {
                    if (!isAdded) {
                        return@launch
                    }
                    showCostOrIncome(result)
                }
            }

            // Errors are ignored, so the dialog keeps the layout's default values and can still be
            // dismissed.
            override fun onDataNotAvailable(error: Int, desc: String) {
            }
        })
    }
}
