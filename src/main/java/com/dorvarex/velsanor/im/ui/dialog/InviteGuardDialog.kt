/*
 * Lets the user pick one of three guard invitation entries from a guard relation response and
 * passes the chosen entry to a caller-supplied callback. The caller must set guardRelation through
 * setData, along with targetUid and onGiftSelected, before the view is created, because
 * onViewCreated reads them once to build the button labels. Later changes do not refresh the text.
 * Each of the three buttons has two listeners. A touch listener swaps between pressed and normal
 * styling. A click listener reports the entry at index 0, 1 or 2, dismisses the dialog and sends
 * an event through the IWellato service with targetUid and that index.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import kotlinx.android.synthetic.main.im_dialog_guard_invite.*
import tv.athena.core.axis.Axis

/**
 * @description 邀请守护天数选择弹框
 */
class InviteGuardDialog : BaseDialog() {
    override fun getDialogTag(): String {
        return "GuardDayDialog"
    }

    /**
     * Receives the chosen entry, or null when guardRelation, its inviteList, or the entry at that
     * button's index is missing.
     */
    var onGiftSelected:((Guard.GuardGiftInfo?)->Unit)? = null

    /**
     * Sent as a string in every button's click event; it stays 0 if the caller never sets it.
     */
    var targetUid = 0L

    /**
     * Every read goes through safe calls, so a null value gives null to the callback and puts the
     * text "null" into the labels in place of the day count.
     */
    var guardRelation: Guard.QueryGuardRelationResp? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_dialog_guard_invite, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.theme_popupdialog_style
        )
    }

    override fun onResume() {
        super.onResume()
        // Fixes the width at 300dp and lets the height wrap content. The window is reached through
        // safe calls because it exists only once the dialog has been created.
        dialog?.window?.setLayout(DisplayUtil.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels are set before listeners attach, and both run after the synthetic view references
        // are available.
        updateGuardTexts()
        initListeners()
        Axis.getService(IWellato::class.java)
            ?.sendEvent("53004", "0007")
    }

    fun setData(guardRelation: Guard.QueryGuardRelationResp) {
        this.guardRelation = guardRelation
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners(){
        // The touch handlers return false, so the event still reaches the click listeners below.
        // If they consumed it, the clicks would never fire.
        tv_guard_1.setOnTouchListener { v, event ->
            return@setOnTouchListener handleGuard1Touch(v,event)
        }

        tv_guard_7.setOnTouchListener { v, event ->
            return@setOnTouchListener handleGuard7Touch(v,event)
        }

        tv_guard_15.setOnTouchListener { v, event ->
            return@setOnTouchListener handleGuard15Touch(v,event)
        }

        iv_close.setClickListener {
            this.dismiss()
        }

        tv_guard_1.setClickListener {
            // Button order maps to list index. With a two-entry inviteList, the third button hands
            // null to the callback because getOrNull avoids an out-of-range error.
            onGiftSelected?.invoke(guardRelation?.inviteList?.getOrNull(0))
            this.dismiss()
            Axis.getService(IWellato::class.java)
                ?.sendEvent("53003", "0008",targetUid.toString(),"0")
        }
        tv_guard_7.setClickListener {
            onGiftSelected?.invoke(guardRelation?.inviteList?.getOrNull(1))
            this.dismiss()
            Axis.getService(IWellato::class.java)
                ?.sendEvent("53003", "0008",targetUid.toString(),"1")
        }
        tv_guard_15.setClickListener {
            onGiftSelected?.invoke(guardRelation?.inviteList?.getOrNull(2))
            this.dismiss()
            Axis.getService(IWellato::class.java)
                ?.sendEvent("53003", "0008", targetUid.toString(), "2")
        }
    }


    private fun updateGuardTexts() {
        // Each label embeds the days of the entry at the matching index. For example, days 7 at
        // index 1 makes the second label read the invitation text with 7.
        tv_guard_1.text = "邀请守护${guardRelation?.inviteList?.getOrNull(0)?.days}天"
        tv_guard_7.text = "邀请守护${guardRelation?.inviteList?.getOrNull(1)?.days}天"
        tv_guard_15.text = "邀请守护${guardRelation?.inviteList?.getOrNull(2)?.days}天"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * ACTION_DOWN applies the pressed colour and background. UP, CANCEL and OUTSIDE restore the
     * normal ones. MOVE is ignored, so the pressed look stays while the finger slides until
     * release or cancel.
     */
    private fun handleGuard1Touch(view:View,event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                tv_guard_1.setTextColor(Color.parseColor("#FFFFFF"))
                tv_guard_1.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_OUTSIDE->{
                tv_guard_1.setTextColor(Color.parseColor("#FF6959"))
                tv_guard_1.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
            }
        }
        return false
    }

    /**
     * Same pressed and normal styling as the first button, applied to the second one.
     */
    private fun handleGuard7Touch(view:View,event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                tv_guard_7.setTextColor(Color.parseColor("#FFFFFF"))
                tv_guard_7.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_OUTSIDE->{
                tv_guard_7.setTextColor(Color.parseColor("#FF6959"))
                tv_guard_7.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
            }
        }
        return false
    }

    /**
     * Same pressed and normal styling, applied to the third button.
     */
    private fun handleGuard15Touch(view:View,event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                tv_guard_15.setTextColor(Color.parseColor("#FFFFFF"))
                tv_guard_15.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_OUTSIDE->{
                tv_guard_15.setTextColor(Color.parseColor("#FF6959"))
                tv_guard_15.setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
            }
        }
        return false
    }

}
