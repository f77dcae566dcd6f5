/*
 * Shows a confirmation dialog before sending a quick gift. It gets the gift icon and the wording
 * of the tip from a view model shared with the host activity. Confirming sends the gift, saves the
 * state of the "never notify" toggle for the current user and closes the dialog. Views are looked
 * up through a small per-id cache, which is emptied when the view is destroyed, so all wiring
 * waits until onViewCreated.
 */
package com.dorvarex.velsanor.revenui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.lorranex.renlera.R
import com.lorranex.turnover.gift.bean.GiftInfo
import java.util.HashMap
import tv.athena.auth.api.AuthApi
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.pref.CommonPref

class QuickGiftTipsDialog : BaseDialog() {

    companion object

    private var viewModel:BlinddateViewModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When state is restored, the dialog dismisses itself instead of styling itself again, so
        // a recreated instance never stays on screen.
        if(savedInstanceState == null){
            setStyle(STYLE_NO_TITLE, R.style.dialog_interruptable)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_quick_gift_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun setupContent(){
        // The host context must be a FragmentActivity, because the view model is scoped to that
        // activity and shared with it.
        viewModel = ViewModelProviders.of(context as FragmentActivity)?.get(BlinddateViewModel::class.java)
        viewModel?.getApi(IRevenue::class.java)?.observeQuickGift(this, Observer<GiftInfo> { onQuickGiftChanged(it) })
        (findCachedView(R.id.ll_confirm) as LinearLayout).setOnClickListener{
            viewModel?.getApi(IRevenue::class.java)?.sendQuickGift(false)
            // The preference key ends with the current uid, so each signed-in account keeps its
            // own toggle value.
            CommonPref.instance()?.putBoolean("PREF_QUICK_GIFT_NOTIFY_" + AuthApi.getUid(), findCachedView(R.id.view_never_notify)!!.isSelected)
            dismiss()
        }
        (findCachedView(R.id.tv_cancel) as TextView).setOnClickListener{
            dismiss()
        }
        // The toggle starts selected, so confirming without touching it stores true.
        findCachedView(R.id.view_never_notify)!!.isSelected = true
        // The count is requested before observing the first-send flag, which then decides which
        // tip text is shown.
        viewModel?.getApi(IRevenue::class.java)?.querySendQuickGiftCount()
        viewModel?.getApi(IRevenue::class.java)?.observerIsFirstSendQuickGift(this, Observer<Boolean> {
            onFirstSendChanged(it)
        })

        Logger2.info("QuickGiftTipsDialog", "isSelected:" + findCachedView(R.id.view_never_notify)!!.isSelected)

        (findCachedView(R.id.ll_never_notify) as LinearLayout).setOnClickListener {
            // Each tap flips the selected state; the stored value is only written when the user
            // confirms.
            findCachedView(R.id.view_never_notify)!!.isSelected = !findCachedView(R.id.view_never_notify)!!.isSelected
            Logger2.info("QuickGiftTipsDialog", "isSelected:" + findCachedView(R.id.view_never_notify)!!.isSelected)
        }
    }

    /**
     * A true value shows the first-send tip; any other value shows the normal tip.
     */
    private fun onFirstSendChanged(first: Boolean) {
        if (first) {
            (findCachedView(R.id.tv_content) as TextView?)?.text = this@QuickGiftTipsDialog.getString(R.string.first_quick_send_tips)
        } else {
            (findCachedView(R.id.tv_content) as TextView?)?.text = this@QuickGiftTipsDialog.getString(R.string.normal_quick_send_tips)
        }
    }

    private fun onQuickGiftChanged(gift:GiftInfo?){
        gift?.let {
            // The prefix and icon name are joined as they are, with no separator added.
            val url = it.urlPrefix + it.staticIcon
            GlideUtils.loadImage(findCachedView(R.id.iv_gift) as ImageView?, url, R.drawable.default_background)
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 312 dp, converted to pixels, and the height wraps the content.
        dialog?.window?.setLayout(DimensUtils.dp2px(312f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        // Back still cancels the dialog, but a tap outside it does not.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getDialogTag(): String = "QuickGiftTipsDialog"

    ////////////////////////////////////////*****************////////////////////////////////////////
    //////////////////////////////////////// findViewById /////////////////////////////////////////
    ////////////////////////////////////////*****************////////////////////////////////////////

    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared so it never returns views from a destroyed hierarchy after the view
        // is recreated.
        clearCachedViews()
    }

    /**
     * The map is created on first use. A cached view is returned directly; otherwise the id is
     * looked up in the fragment's root view and the result is stored.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        val result: View? = viewCache!![id]
        if (result == null) {
            // Before onCreateView or after onDestroyView there is no root view, so the method
            // returns null.
            val contentView: View = getView() ?: return null

            return contentView.findViewById<View>(id).apply { viewCache!![id] = this }
        }
        return result
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }
}
