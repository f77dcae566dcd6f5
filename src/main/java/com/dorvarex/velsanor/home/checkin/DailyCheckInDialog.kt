/*
 * Shows a fixed-size daily check-in dialog with a four-column grid of check-in items, a title
 * showing the current index, and a sign button. initView fills the grid and title and then calls
 * refreshSign, which sets the button image and click handler from
 * DailyCheckInUtil.hasPendingCheckIn. A tap calls DailyCheckInUtil.checkIn; on success the grid,
 * button and title are refreshed. Dismissal runs any listener registered through
 * setDismissListener.
 */
package com.dorvarex.velsanor.home.checkin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import app.log3.Logger2
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.utils.HomeStatReporter
import kotlinx.android.synthetic.main.home_dialog_check_in.*

/**
 * @Description: 每日签到dialog
 */
class DailyCheckInDialog : BaseDialog(), IDialog {

    // Set through setDismissListener and invoked from onDismiss after the base class has handled
    // the dismissal.
    private var dismissListener: (() -> Unit)? = null
    // Bound to the main looper so the delayed dismiss after error code 1009 runs on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    // Readable from outside but assigned only in initView; refreshSign notifies it after a
    // successful check-in.
    var adapter: DailyCheckInAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun getDialogTag() = "DailyCheckInDialog"

    override fun canReplace(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_dialog_check_in, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, since the window exists by then, fixing the dialog at 304 by
        // 450 dp converted to pixels.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(304), ScreenUtils2.dipToPx(450))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
        HomeStatReporter.reportShow()

    }

    @SuppressLint("StringFormatMatches")
    private fun initView() {

        // With four columns, positions 0 to 11 fill three rows, then position 12 takes one cell
        // and position 13 takes the remaining three, completing the fourth row.
        rv_check_in.layoutManager = GridLayoutManager(context, 4).apply {
            this.orientation = GridLayoutManager.VERTICAL
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    //position 13 spans three columns
                    return if (position == 13) 3 else 1
                }
            }
        }
        // A null list from DailyCheckInUtil falls back to an empty list, so the grid shows no
        // items.
        adapter = DailyCheckInAdapter().apply { setItems(DailyCheckInUtil.getMissionInfoList() ?: ArrayList()) }
        rv_check_in.adapter = adapter

        // Formatted with the current index; the same call is repeated after a successful check-in.
        tv_title.text = context?.getString(R.string.home_check_in_title, DailyCheckInUtil.getCurrentIndex())

        refreshSign()
        refreshIcon()
    }

    private fun refreshIcon() {
        // Hides the icon only for this one build flavor.
        if (BasicConfig.flavor == "tcduiai"){
            iv_icon.setGone()
        }
    }

    private fun initListeners() {
        iv_close.setClickListener {
            dismiss()
            HomeStatReporter.reportCloseClick()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshSign() {
        if (DailyCheckInUtil.hasPendingCheckIn()) {
            iv_sign?.setImageResource(R.drawable.home_ic_check_in_sign_in)
            iv_sign?.setClickListener {
                // Disabling and dimming the button blocks repeat taps while the request is
                // pending; the callback restores both whatever the outcome.
                iv_sign.isEnabled = false
                iv_sign.alpha = 0.6f
                DailyCheckInUtil.checkIn { suc, errorCode ,errorMsg->
                    activity?.runOnUiThread{
                        iv_sign?.isEnabled = true
                        iv_sign?.alpha = 1f
                        // Once the fragment is detached, the result is only logged, so no detached
                        // views or context are touched.
                        if (!isAdded) {
                            Logger2.info("upDataClickBn", "isAdded false")
                        }else{
                            if (suc) {
                                //签到的时候直接通知adapter刷新
                                adapter?.notifyDataSetChanged()
                                // Re-evaluates the pending state; if no check-in remains pending,
                                // the image switches to the finished one and the click handler is
                                // removed.
                                refreshSign()
                                tv_title.text = context?.getString(R.string.home_check_in_title, DailyCheckInUtil.getCurrentIndex())
                            }else{
                                // Error code 1009 shows a fixed message and closes the dialog one
                                // second later; any other error shows the returned message.
                                if (1009 == errorCode) {
                                    ToastWrapUtil.showToast("今日签到人数已满，明天早点来吧")
                                    handler.postDelayed({ dismiss() } , 1000L)
                                }else{
                                    ToastWrapUtil.showToast(errorMsg)
                                }
                            }
                        }
                    }
                }
                // Reported on tap, before the check-in result arrives.
                HomeStatReporter.reportSignClick()
            }
        } else {
            iv_sign?.setImageResource(R.drawable.home_ic_check_in_sign_in_finish)
            // Clearing the listener makes the finished button ignore taps.
            iv_sign?.setOnClickListener(null)
        }
    }


}
