/*
 * Shows a prize dialog whose content comes from a serialized Mission.ChargeEventGivenPrizeUniCast
 * passed in the fragment arguments. newInstance stores the bytes, onCreateView inflates the
 * layout, and onViewCreated then calls initView. initView parses the bytes, fills the title, tips,
 * button text and up to two prize rows, wires the close and use buttons, and sends a show event.
 * On destroy a second event reports prizeType and whether the dialog ended through the use button
 * ("1") or any other way ("2").
 */
package com.dorvarex.velsanor.revenue.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.log3.Logger2
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class FreePrizeDialog : BaseDialog(){

    companion object {
        private const val DIALOG_TAG = "FreePrizeDialog"
        private const val FREE_PRIZE_DIALOG_BEAN = "FreePrizeDialogBean"
        /**
         * The bytes are kept unparsed in the Bundle, and initView parses them again each time the
         * view is created.
         */
        fun newInstance(byteArray: ByteArray): FreePrizeDialog {
            return FreePrizeDialog().apply {
                this.arguments = Bundle().apply {
                    putByteArray(FREE_PRIZE_DIALOG_BEAN, byteArray)
                }
            }
        }
    }
    /**
     * Stays true unless the use button is pressed; onDestroy reads it to send "2" for a plain
     * close and "1" for use.
     */
    var closeOnDestroy = true
    /**
     * Holds "1" until initView replaces it with the message's prizeType, so a dialog destroyed
     * before its view was built reports "1".
     */
    var prizeType = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.theme_popupdialog_style)
    }

    override fun getDialogTag(): String {
        return DIALOG_TAG
    }

    override fun onDestroy() {
        super.onDestroy()
        Axis.getService(IWellato::class.java)?.sendEvent("510005","0002",prizeType, if (closeOnDestroy) "2" else "1")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        val byteArray = arguments?.getByteArray(FREE_PRIZE_DIALOG_BEAN)
        val mFreePrize = Mission.ChargeEventGivenPrizeUniCast.parseFrom(byteArray)
        Logger2.info(DIALOG_TAG, "initView mFreePrize jumpUrl:${mFreePrize?.jumpUrl} prizeList:${mFreePrize?.prize} prizeToast:${mFreePrize.prizeToast}")
        requireView().findViewById<ImageView>(R.id.iv_free_prize_dialog_close)!!.setOnClickListener {
            onCloseClick(this, it)
        }
        requireView().findViewById<TextView>(R.id.tv_free_prize_use)!!.setOnClickListener {
            onUseClick(this, mFreePrize, it)
        }
        // Keeps the layout's default button text when buttonToast is null, empty or only
        // whitespace.
        if(!mFreePrize.buttonToast.isNullOrBlank()){
            requireView().findViewById<TextView>(R.id.tv_free_prize_use)!!.text = mFreePrize.buttonToast
        }
        prizeType = mFreePrize.prizeType.toString()
        requireView().findViewById<TextView>(R.id.tv_free_prize_title)!!.text = mFreePrize.title
        requireView().findViewById<TextView>(R.id.tv_free_prize_tips)!!.text = mFreePrize.prizeToast


        // Only the first two prizes are shown
        mFreePrize.prize.forEachIndexed { index, prize ->
            when (index) {
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_free_prize_one)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_free_prize_one)!!.text = mFreePrize.prize[index].toast
                    requireView().findViewById<TextView>(R.id.tv_free_prize_one_num)!!.text = mFreePrize.prize[index].icon

                }
                // The second row also reveals the plus sign between the two prizes, so the sign
                // appears only when at least two prizes exist.
                1 -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_free_prize_two)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_free_prize_two)!!.text = mFreePrize.prize[index].toast
                    requireView().findViewById<TextView>(R.id.tv_free_prize_two_num)!!.text = mFreePrize.prize[index].icon
                    requireView().findViewById<TextView>(R.id.tv_free_prize_plus)!!.visibility = View.VISIBLE
                }
            }
        }
        Axis.getService(IWellato::class.java)?.sendEvent("510005","0001",mFreePrize.prizeType.toString())
    }

    private fun onCloseClick(dialog: FreePrizeDialog, view: View) {

        dialog.dismissAllowingStateLoss()
    }

    private fun onUseClick(dialog: FreePrizeDialog, mFreePrize: Mission.ChargeEventGivenPrizeUniCast?, view: View) {
        // The flag is set before dismissing because the dismissal can lead to onDestroy, which
        // reads it.
        dialog.closeOnDestroy = false
        dialog.dismissAllowingStateLoss()
        // Dismissal happens either way; navigation is attempted only when jumpUrl is non-blank,
        // and is skipped if no IUriService is registered.
        if(!mFreePrize?.jumpUrl.isNullOrBlank()){
            Axis.getService(IUriService::class.java)?.handlerUri(mFreePrize?.jumpUrl)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_free_prize, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
