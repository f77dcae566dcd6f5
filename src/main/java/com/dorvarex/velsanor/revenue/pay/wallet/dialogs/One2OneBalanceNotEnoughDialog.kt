/*
 * Shows the wallet charge sheet for a one-to-one balance shortfall, with a live countdown in its
 * tip text. A caller sets the starting seconds through setCountDownTime before the view is
 * created. onViewCreated then starts a countdown flow, and each value it emits rebuilds the tip
 * with the number highlighted. The Job runs in the view lifecycle scope.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.countDownCoroutines
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.log3.Logger2
import kotlin.time.DurationUnit

class One2OneBalanceNotEnoughDialog : WalletDialog() {

    /**
     * Read only when startCountDown runs, so it stays 0 unless setCountDownTime is called before
     * the view is created.
     */
    private var countDownTime = 0L

    private var countDownJob: Job? = null

    companion object {
        const val TAG = "One2OneBalanceNotEnoughDialog"
    }

    override val layoutId get() = R.layout.layout_one2one_balance_not_enough_dialog

    override fun shouldSelectDefault() = false

    override fun initView(view: View) {
        view.findViewById<View>(R.id.layout_wallet).background = ColorDrawable(Color.WHITE)
        view.findViewById<View>(R.id.layout_wallet).findViewById<RelativeLayout>(R.id.rl_pay_desc).setGone()
        super.initView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCountDown()
    }

    fun startCountDown() {
        Logger2.info(TAG, "startCountDown countDownTime $countDownTime.")

        // Cancelling first stops two countdowns from writing the tip at once when this method is
        // called again.
        countDownJob?.cancel()
        // The first flowOn moves the countdown source to the default dispatcher. The later flowOn
        // runs onEach on Main, so setChargeTip can touch views. The Long is narrowed with toInt.
        countDownJob = countDownCoroutines(countDownTime.toInt(), DurationUnit.SECONDS).flowOn(
            DispatcherManager.defaultDispatcher
        ).onEach {
            setChargeTip(it)
        }.flowOn(Dispatchers.Main).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setChargeTip(second: Int) {
        val contentFormat = AppContext.getString(R.string.charge_tip_content_1v1)
        // The number is inserted where %d sits, so it starts at this same index in the formatted
        // text. For example, with the format "Wait %d s" and second 15, the span covers indices 5
        // to 7.
        val secondIndex = contentFormat.indexOf("%d")
        val chargeTipText = String.format(contentFormat, second)
        val spannable = SpannableStringBuilder(chargeTipText)
        val color = Color.parseColor("#FF6959")
        spannable.setSpan(
            ForegroundColorSpan(color),
            secondIndex,
            secondIndex + second.toString().length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // view is null after the view is destroyed, and then the update is skipped.
        view?.findViewById<TextView>(R.id.charge_tip_text)?.text = spannable
    }

    fun setCountDownTime(time: Long) {
        countDownTime = time
    }

    override fun getDialogTag() = TAG

    override fun getChargeListStyle() = ChargeListStyle.HORIZONTAL
}
