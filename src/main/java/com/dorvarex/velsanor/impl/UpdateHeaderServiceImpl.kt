/*
 * Decides whether to show ReplaceHeaderDialogFragment for a HOME or PROFILE source. The homeShown
 * and profileShown flags let each source show it at most once per service instance. A counter
 * stored in CommonPrefs caps the total shows at three across both sources. No dialog is shown when
 * the current user's avatarStatus equals IntPair.one.
 */
package com.dorvarex.velsanor.impl

import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import app.webconfig.IntPair
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService.SourceType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.ReplaceHeaderDialogFragment
import tv.athena.annotation.ServiceRegister

/**
 * 引导更换头像弹框
 */
@ServiceRegister(serviceInterface = IUpdateHeaderService::class)
class UpdateHeaderServiceImpl:IUpdateHeaderService {

    private val headerPhotoCountKey = "update_header_photo_count"

    private val TAG = "UpdateHeaderService"

    /**
     * This is set only when the home dialog is actually shown. It stays false when
     * shouldShowHeaderDialog refuses, so later HOME requests check again.
     */
    var homeShown = false

    var profileShown = false

    override fun showUpdateHeaderFragment(type: SourceType, activity: FragmentActivity) {
        Logger2.info(TAG, "type = $type, homeShowOneTime = $homeShown, profileShowOneTime = $profileShown")

        // The stored count is only checked and raised when the per-source flags below allow the dialog.
        if (!(type == SourceType.HOME && !homeShown) && !(type == SourceType.PROFILE && !profileShown)) return
        if (!shouldShowHeaderDialog()) return

        if (type == SourceType.HOME && !homeShown) {
            homeShown = true
            ReplaceHeaderDialogFragment.newInstance(type).showAllowingStateLoss(activity, "ReplaceHeaderDialogFragment")
        }

        if (type == SourceType.PROFILE && !profileShown) {
            profileShown = true
            ReplaceHeaderDialogFragment.newInstance(type).showAllowingStateLoss(activity, "ReplaceHeaderDialogFragment")
        }
    }

    /**
     * A true result also stores the raised count, so calling this is a side effect. Example: a
     * stored 2 becomes 3 and returns true; at 3 it returns false and writes nothing.
     */
    private fun shouldShowHeaderDialog(): Boolean {
        //通过需求不再展示
        val userService = Axis.getService(IUserService::class.java)
        if (userService?.getCurrentUserInfo()?.avatarStatus == IntPair.one) {
            Logger2.info(TAG, "has pass needless show")
            return false
        }

        // A missing key, or a null prefs object, reads as 0.
        var currentCount = CommonPrefs.getOrCreate()?.getInt(headerPhotoCountKey,0) ?: 0
        Logger2.info(TAG, "currentCount = $currentCount" )
        //最多弹三次
        if (currentCount < 3) {
            CommonPrefs.getOrCreate()?.putInt(headerPhotoCountKey, ++currentCount)
            return true
        }
        return false
    }
}
