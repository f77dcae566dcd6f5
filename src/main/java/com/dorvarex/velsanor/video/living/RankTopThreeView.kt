/*
 * Shows up to three ranked users as avatars, each with the first avatar frame from its converted
 * user info, and marks a check state on the entry whose uid matches AuthApi.getUid(). The layout
 * is inflated once in init, and updateData then looks up the slots iv_avatar1 to iv_avatar3 by id.
 * It picks a case by list size: it shows or hides each slot, fills it, and sets its start margin
 * through applyStartMargin. Beyond what the child views themselves hold, no state is kept between
 * calls.
 */
package com.dorvarex.velsanor.video.living

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.dorvarex.velsanor.blinddate.UserInfoConverter
import app.webconfig.IntPair
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfRank

import kotlin.jvm.JvmOverloads

import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils

class RankTopThreeView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as root attaches the inflated children directly to this FrameLayout, so the
        // findViewById calls in updateData resolve against them. updateData therefore depends on
        // this having run first.
        LayoutInflater.from(context).inflate(R.layout.dialog_living_top_3_view, this)
    }

    /**
     * Entries are placed in list order, and index 0 always goes to iv_avatar1. A size outside 1 to
     * 3, including an empty array, matches no branch, so the views keep whatever the previous call
     * set.
     */
    fun updateData(list: Array<LpfRank.RankItemWithUserInfo>) {
        when (list.size) {
            1 -> {
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.visibility = View.VISIBLE
                val userInfo = UserInfoConverter.convert(list[0].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                    // The avatar URL falls back to "" when the entry has no userInfo. The frame
                    // URL is "" when the converted frames list is null or empty; otherwise it is
                    // the first frame's frameUrl.
                    updateAvatarAndFrameUrl(
                            list[0].userInfo?.avatarUrl ?: "",
                            if (userInfo?.avatarFrames.isNullOrEmpty()) "" else userInfo?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                val uid = AuthApi.getUid()
                val myUserInfo = list[0].userInfo
                // Only the entry whose uid equals AuthApi.getUid() gets its check state set. Other
                // entries leave the view's existing check state untouched.
                if (uid == myUserInfo?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    // If the user service or its current user info is unavailable, status defaults
                    // to IntPair.one, so the check state is set to true.
                    val status = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                        updateHeaderCheckState(status == IntPair.one)
                    }
                }
                // With one entry, every slot's start margin is reset to 0, so spacing left over
                // from an earlier two- or three-entry call does not linger on the visible avatar.
                applyStartMargin(findViewById(R.id.iv_avatar1), 0)

                // The unused slots are hidden with GONE rather than INVISIBLE, so they take no
                // space in the layout.
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar2)?.visibility = View.GONE
                applyStartMargin(findViewById(R.id.iv_avatar2), 0)

                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.visibility = View.GONE
                applyStartMargin(findViewById(R.id.iv_avatar3), 0)
            }
            // With two entries, the second entry goes to iv_avatar3 rather than iv_avatar2, and
            // iv_avatar2 is hidden.
            2 -> {
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.visibility = View.VISIBLE
                val userInfo0 = UserInfoConverter.convert(list[0].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                    updateAvatarAndFrameUrl(
                            list[0].userInfo?.avatarUrl ?: "",
                            if (userInfo0?.avatarFrames.isNullOrEmpty()) "" else userInfo0?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                // Each filled slot runs its own uid comparison, so the check state lands on
                // whichever of the two positions belongs to the matching user.
                val myUid0 = AuthApi.getUid()
                val myUserInfo0 = list[0].userInfo
                if (myUid0 == myUserInfo0?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    val status0 = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                        updateHeaderCheckState(status0 == IntPair.one)
                    }
                }
                applyStartMargin(findViewById(R.id.iv_avatar1), 0)

                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar2)?.visibility = View.GONE
                applyStartMargin(findViewById(R.id.iv_avatar2), 0)

                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.visibility = View.VISIBLE
                val userInfo1 = UserInfoConverter.convert(list[1].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.apply {
                    updateAvatarAndFrameUrl(
                            list[1].userInfo?.avatarUrl ?: "",
                            if (userInfo1?.avatarFrames.isNullOrEmpty()) "" else userInfo1?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                val myUid1 = AuthApi.getUid()
                val myUserInfo1 = list[1].userInfo
                if (myUid1 == myUserInfo1?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    val status1 = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.apply {
                        updateHeaderCheckState(status1 == IntPair.one)
                    }
                }
                // Only iv_avatar3 gets a 12dp start margin in this case; iv_avatar1 and iv_avatar2
                // stay at 0.
                applyStartMargin(findViewById(R.id.iv_avatar3), DimensUtils.dp2px(12f))
            }
            // With three entries, all slots are shown in order: entry 0 in iv_avatar1, entry 1 in
            // iv_avatar2, entry 2 in iv_avatar3.
            3 -> {
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.visibility = View.VISIBLE
                val userInfo0 = UserInfoConverter.convert(list[0].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                    updateAvatarAndFrameUrl(
                            list[0].userInfo?.avatarUrl ?: "",
                            if (userInfo0?.avatarFrames.isNullOrEmpty()) "" else userInfo0?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                val myUid0 = AuthApi.getUid()
                val myUserInfo0 = list[0].userInfo
                if (myUid0 == myUserInfo0?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    val status0 = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar1)?.apply {
                        updateHeaderCheckState(status0 == IntPair.one)
                    }
                }
                // In this case iv_avatar1 is at 12dp, iv_avatar2 at 0 and iv_avatar3 at 24dp. That
                // pattern differs from the two-entry case, where iv_avatar1 stays at 0.
                applyStartMargin(findViewById(R.id.iv_avatar1), DimensUtils.dp2px(12f))

                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar2)?.visibility = View.VISIBLE
                val userInfo1 = UserInfoConverter.convert(list[1].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar2)?.apply {
                    updateAvatarAndFrameUrl(
                            list[1].userInfo?.avatarUrl ?: "",
                            if (userInfo1?.avatarFrames.isNullOrEmpty()) "" else userInfo1?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                val myUid1 = AuthApi.getUid()
                val myUserInfo1 = list[1].userInfo
                if (myUid1 == myUserInfo1?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    val status1 = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar2)?.apply {
                        updateHeaderCheckState(status1 == IntPair.one)
                    }
                }
                applyStartMargin(findViewById(R.id.iv_avatar2), 0)

                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.visibility = View.VISIBLE
                // The conversion result is used only to pick the frame URL, while the avatar URL
                // is read straight from the raw userInfo.
                val userInfo2 = UserInfoConverter.convert(list[2].userInfo)
                findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.apply {
                    updateAvatarAndFrameUrl(
                            list[2].userInfo?.avatarUrl ?: "",
                            if (userInfo2?.avatarFrames.isNullOrEmpty()) "" else userInfo2?.avatarFrames?.get(0)?.frameUrl
                    )
                }
                val myUid2 = AuthApi.getUid()
                val myUserInfo2 = list[2].userInfo
                if (myUid2 == myUserInfo2?.uid) {
                    val userService = Axis.getService(IUserService::class.java)
                    val status2 = userService?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    findViewById<com.dorvarex.velsanor.framework.widget.AvatarView>(R.id.iv_avatar3)?.apply {
                        updateHeaderCheckState(status2 == IntPair.one)
                    }
                }
                // DimensUtils is the aliased ResourceUtil, and dp2px turns 24dp into pixels for
                // the current screen before it becomes the margin.
                applyStartMargin(findViewById(R.id.iv_avatar3), DimensUtils.dp2px(24f))
            }
        }
    }

    /**
     * The cast with as requires the view's layout params to be FrameLayout.LayoutParams; every
     * call here passes one of the inflated avatar slots.
     */
    private fun applyStartMargin(view: View?, marginStart: Int){
        (view?.layoutParams as FrameLayout.LayoutParams).apply {
            // Only the start margin changes, and because it is the start margin it applies on the
            // left or right depending on layout direction.
            this.marginStart = marginStart
        }.also {
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // takes effect on screen.
            view?.layoutParams = it
        }
    }
}
