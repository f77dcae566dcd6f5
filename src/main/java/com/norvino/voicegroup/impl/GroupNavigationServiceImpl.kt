/*
 * Turns the host app's navigation requests into launches of this module's screens and dialogs.
 * Most methods pass their arguments straight through to the target's static start or launch
 * helper, or build an explicit Intent for screens without one. The overloads differ only in the
 * extra values they forward; the shorter forms fill in defaults. Nothing is stored between calls.
 */
package com.norvino.voicegroup.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver

import androidx.fragment.app.FragmentActivity

import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.apply.ApplyManagerActivity
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.GroupChatNextJump
import com.norvino.voicegroup.chat.GroupChatActivity
import com.norvino.voicegroup.chat.memberselect.MemberSelectActivity
import com.norvino.voicegroup.detail.GroupDetailActivity
import com.norvino.voicegroup.invite.InviteActivity
import com.norvino.voicegroup.redpacket.SendRedPacketDialog
import com.norvino.voicegroup.squaregroup.SquareGroupActivity

import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IGroupNavigationService::class)
class GroupNavigationServiceImpl : IGroupNavigationService {
    /**
     * Same as the overload below but without an extras bundle; the selection settings are
     * forwarded unchanged to MemberSelectActivity.
     */
    override fun toChoiceUserActivity(
        context: Context,
        title: String,
        code: String,
        isSelectedOne: Boolean,
        selectedUserList: List<Long>?,
        hidenSelfUid: Boolean
    ) {
        MemberSelectActivity.launch(
            context,
            title,
            code,
            isSelectedOne ,
            selectedUserList,
            hidenSelfUid
        )
    }

    override fun toChoiceUserActivity(
        context: Context,
        title: String,
        code: String,
        isSelectedOne: Boolean,
        selectedUserList: List<Long>?,
        hidenSelfUid: Boolean,
        extras: Bundle?
    ) {
        // Extras go through the named bundle parameter, so the positional arguments keep the same
        // meaning as in the shorter overload.
        MemberSelectActivity.launch(
            context,
            title,
            code,
            isSelectedOne ,
            selectedUserList,
            hidenSelfUid ,
            bundle = extras
        )
    }


    override fun gotoGroupChatActivity(context: Context, channelId: String, extra: String?) {
        // Fixes the jump type to JUMP_URL and passes no result receiver; use the five-argument
        // overload to choose the jump type or get a result back.
        GroupChatActivity.start(context, channelId, GroupChatNextJump.JUMP_URL.value, extra)
    }

    override fun gotoGroupChatActivity(
        context: Context,
        channelId: String,
        jump: Int,
        extra: String?,
        anchor: ResultReceiver?
    ) {
        GroupChatActivity.start(context,channelId,jump,extra,anchor)
    }

    override fun gotoInviteActivity(context: Context) {
        InviteActivity.start(context)
    }

    override fun isGroupChatBaseActivityOnTop(topActivity: Activity?): Boolean {
        // True only for this module's BaseActivity subclasses; a null activity gives false.
        return topActivity is BaseActivity
    }

    override fun toApplyManagerActivity(context: Context) {
        // Builds a plain explicit Intent with no extras or flags, and the caller's context starts
        // it.
        val intent = Intent(context, ApplyManagerActivity::class.java)
        context.startActivity(intent)
    }

    override fun toGroupDetailActivity(context: Context, groupId: String, role: Long) {
        GroupDetailActivity.start(context,groupId,role)
    }

    override fun toSquareActivity(context: Context) {
        context.startActivity(Intent(context, SquareGroupActivity::class.java))
    }

    override fun toSendRedPackets(fragmentActivity: FragmentActivity) {
        // Creates and shows a new dialog on every call under a fixed fragment tag; unlike the
        // convene dialog, nothing here prevents a second one from opening.
        SendRedPacketDialog().show(fragmentActivity.supportFragmentManager, "SendRedPacketDialog")
    }
}
