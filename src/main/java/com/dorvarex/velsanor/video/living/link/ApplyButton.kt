/*
 * Renders the live room's apply or link button. updateApplyData recomputes its label, background
 * and click behaviour from the role, linking and applying state passed in. Each call stores the
 * seat type, which setVisibility then reads to refuse becoming visible for the initSeatTypeTwo
 * layout. Each call also replaces the click listener with one that captures that call's values.
 * Clicks open the apply list, request a link, show LinkApplyListDialog, or confirm leaving through
 * a CommonDialog, with a separate warning when the mic seat game is playing; the chosen action
 * goes to OnApplyClickListener.
 */
package com.dorvarex.velsanor.video.living.link

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.video.LinkClickTracker
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.seat.SeatListView
import app.log3.Logger2

class ApplyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Starts as the single seat type, so setVisibility lets VISIBLE through until updateApplyData
     * stores a different type.
     */
    private var mCurSeatType = SeatListView.initSeatTypeSingle()

    override fun setVisibility(visibility: Int) {
        // Only VISIBLE is dropped for the two-seat type, while GONE and INVISIBLE still pass, so
        // the button can be hidden but not shown again while that type is stored; storing a new
        // type in updateApplyData does not reapply visibility by itself.
        if (mCurSeatType == SeatListView.initSeatTypeTwo() && visibility == View.VISIBLE) {
            return
        } else {
            super.setVisibility(visibility)
        }
    }

    fun updateApplyData(seatType: Int,  channelType: Int?, channelRole: Int? ,isLinking: Boolean, isApplying: Boolean, allApplyCount: Int?,livingMainView: ILivingRoomMainView,
                        onApplyClickListener: OnApplyClickListener
    ) {
        Logger2.i("ApplyButton", "updateApplyData seatType${seatType} channelType${channelType} channelRole${channelRole} isLinking${isLinking} isApplying${isApplying}")
        mCurSeatType = seatType
        // Only the single seat type gets bg_apply_button; every other type, including
        // initSeatTypeTwo, gets the four_p background.
        setBackgroundResource(if(seatType == SeatListView.initSeatTypeSingle()) R.drawable.bg_apply_button else R.drawable.bg_apply_button_four_p)
        // Branch order matters: roles 1, 2 and 3 win over linking and applying, then linking wins
        // over applying. Example: role 2 with allApplyCount 5 shows live_room_apply_count with
        // "5", while role 2 with a null or 0 count shows live_room_apply_list.
        text = if(channelRole == 1 || channelRole == 3 || channelRole == 2) {
            if((allApplyCount ?: 0) > 0) {
                context.getString(R.string.live_room_apply_count, allApplyCount.toString())
            }else {
                context.getString(R.string.live_room_apply_list)
            }
        }else if(isLinking) {
            context.getString(R.string.room_chat_leave)
        }else if(isApplying) {
            // A null count is shown as "0" here, whereas the role branch above falls back to the
            // list text instead.
            context.getString(R.string.live_room_leaving_teams, (allApplyCount ?: 0).toString())
        }else {
            context.getString(R.string.live_room_apply)
        }
        // Its branches follow the same order as the label above, so the action always matches the
        // text shown for this call's values.
        setOnClickListener {
            //嘉宾申请列表
            when (channelRole) {
                1, 3, 2 -> {
                    onApplyClickListener.showApplyDialogClick()
                }
                else -> {
                    if(isLinking) {
                        // Only an explicit true opens the game warning; a null manager or a game
                        // that isn't playing falls through to the normal leave dialog.
                        if (livingMainView.getMicSeatGameManager()?.isGamePlaying() == true) {
                            confirmLeaveWhileGaming(onApplyClickListener)
                            return@setOnClickListener
                        }
                        LinkClickTracker.reportLeaveClick()
                        CommonDialog.Builder()
                            .title(context.getString(R.string.room_chat_leave_tips))
                            .cancelText(context.getString(R.string.room_chat_leave))
                            .confirmText(context.getString(R.string.room_chat_leave_continue))
                            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                // Confirming is what actually leaves the link; the cancel button
                                // only records the cancel with LinkClickTracker.
                                override fun onConfirm() {
                                    onApplyClickListener.closeLinkClick()
                                }

                            }).cancelListener(object : CommonDialog.Builder.OnCancelListener{
                                override fun onCancel() {
                                    LinkClickTracker.reportLeaveCancel("1")
                                }

                            }).build().show(context)
                    }else {
                        // A user not yet applying sends an apply request, while one already
                        // applying gets the apply list dialog instead of a second request.
                        if(!isApplying) {
                            onApplyClickListener.applyLinkClick()
                        }else {
                            LinkApplyListDialog().show(context)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same buttons and listeners as the normal leave dialog, changing only the title, and
     * unlike that path sends no reportLeaveClick.
     */
    private fun confirmLeaveWhileGaming(listener: OnApplyClickListener) {
        CommonDialog.Builder()
            .title(context.getString(R.string.gaming_offseat_tips))
            .cancelText(context.getString(R.string.room_chat_leave))
            .confirmText(context.getString(R.string.room_chat_leave_continue))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    listener.closeLinkClick()
                }

            }).cancelListener(object : CommonDialog.Builder.OnCancelListener{
                override fun onCancel() {
                    LinkClickTracker.reportLeaveCancel("1")
                }

            }).build().show(context)
    }

    /**
     * One callback per outcome of the button's click handler.
     */
    interface OnApplyClickListener{
        fun applyLinkClick()
        fun showApplyDialogClick()
        fun closeLinkClick()
    }

}
