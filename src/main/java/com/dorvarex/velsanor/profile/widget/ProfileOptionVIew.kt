/*
 * Renders the profile's "more options" button, hidden when the profile belongs to the current
 * user. On attach, setupOption sets visibility and the click listener. Each tap opens a new bottom
 * dialog with remark, follow or unfollow, report, and block or unblock items, in that order. The
 * follow and block labels use the status read from IFollowService when the dialog is built,
 * defaulting to false. Each item calls a companion handler that checks the network, calls the
 * matching service and sends analytics events through IWellato when it is available.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.framework.util.AppContext.AppResources
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService

import app.account.AccountManager
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

import tv.athena.core.axis.Axis

class ProfileOptionVIew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * The event is sent before the network check, so it goes out even when offline and no
         * dialog opens.
         */
        fun onReportClick(
            optionView: ProfileOptionVIew
        ) {
            Axis.getService(IWellato::class.java)?.sendEvent("21001", "0007", optionView.profileViewModel.targetUid.toString(), "", "3")

            if(!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())){
                ToastUtil.showToast(AppResources.getString(R.string.network_error))
            }else{
                Axis.getService(IOrderPunish::class.java)?.showNewReportDialog(
                    optionView.context,
                    optionView.profileViewModel.targetUid,
                    1
                )
            }
        }

        /**
         * isFollowed is the status captured when the dialog was built; it picks the event value
         * "2" for followed, "1" otherwise. The event is sent before the offline check.
         */
        fun onFollowClick(
            isFollowed: Boolean,
            optionView: ProfileOptionVIew,
            service: IFollowService?
        ) {
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0020", if(isFollowed) "2" else "1")

            if(!NetworkUtils.isNetworkConnected(optionView.context)){
                ToastUtil.showToastResId(R.string.network_error)
                return
            }

            service?.followClick(optionView.profileViewModel.targetUid, optionView.context)
        }

        /**
         * A new dialog is built on every tap, so the labels reflect the current status each time.
         * The event follows show().
         */
        fun onMoreClick(optionView: ProfileOptionVIew, service: IFollowService?, view: View) {


            CommonBottomDialog.Builder(optionView.context)
                .addItem(optionView.createRemarkItem())
                .addItem(optionView.createFollowItem(service))
                .addItem(optionView.createReportItem())
                .addItem(optionView.createBlockItem(service))
                .build().show()

            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0004", "4",  optionView.profileViewModel.targetUid.toString())
        }

        /**
         * Uses the uid from the loaded user info rather than targetUid. Nothing happens while the
         * LiveData or its value is null.
         */
        fun onRemarkClick(
            optionView: ProfileOptionVIew
        ) {
            optionView.profileViewModel.userInfoLiveData?.let {
                it.value?.let {value ->
                    Axis.getService(IUserService::class.java)?.showNicknameRemarkDialog(optionView.context, value.uid, "2")
                }
            }
        }

        fun onBlockClick(
            optionView: ProfileOptionVIew,
            service: IFollowService?
        ) {
            // Offline, neither blockClick nor any event runs.
            if(!NetworkUtils.isNetworkConnected(optionView.context)){
                ToastUtil.showToastResId(R.string.network_error)
            }else{
                service?.blockClick(optionView.profileViewModel.targetUid, optionView.context)

                // The status is read right after blockClick returns: true sends "0006", anything
                // else (false or null) sends "0005".
                if(service?.getBlockStatusData(optionView.profileViewModel.targetUid)?.value == true){
                    Axis.getService(IWellato::class.java)?.sendEvent("21001", "0006", optionView.profileViewModel.targetUid.toString(), "", "1")
                }else{
                    Axis.getService(IWellato::class.java)?.sendEvent("21001", "0005", optionView.profileViewModel.targetUid.toString(), "", "1")
                }
            }
        }
    }

    /**
     * Lazy because the cast to ProfileActivity and the provider lookup need the real host
     * activity, which edit mode does not supply.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_option, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in the layout preview, where there is no ProfileActivity or service registry.
        if (isInEditMode)return

        setupOption()
    }

    /**
     * Runs on every attach, recomputing visibility and replacing the click listener; the service
     * is looked up once per call and captured by the listener.
     */
    fun setupOption() {
        val service = Axis.getService(IFollowService::class.java)

        visibility = if (profileViewModel.targetUid == AccountManager.getCurrentUserId()) View.GONE else View.VISIBLE

        setOnClickListener {
            onMoreClick(this, service, it)
        }
    }

    fun createFollowItem(followService: IFollowService?): ButtonItem {
        // A missing service, status LiveData or value all count as not followed, giving the follow
        // label.
        val isFollowed = followService?.getFollowStatusData(profileViewModel.targetUid)?.value ?: false
        return ButtonItem(context.getString(if (isFollowed) R.string.unfollow else R.string.profile_follow)) {
            onFollowClick(
                isFollowed,
                this,
                followService
            )
        }
    }

    fun createRemarkItem(): ButtonItem {
        return ButtonItem(context.getString(R.string.nickname_remark)) {
            onRemarkClick(
                this
            )
        }
    }

    fun createBlockItem(followService: IFollowService?): ButtonItem {
        // Same defaulting as createFollowItem: a missing status counts as not blocked.
        val z = followService?.getBlockStatusData(profileViewModel.targetUid)?.value ?: false
        return ButtonItem(AppResources.getString(if (z) R.string.room_sunblock else R.string.room_sblock)) {
            onBlockClick(
                this,
                followService
            )
        }
    }

    fun createReportItem(): ButtonItem {
        return ButtonItem(context.getString(R.string.profile_report)) {
            onReportClick(
                this
            )
        }
    }

    /**
     * Looks the image view up on each call, letting the host change the button icon after
     * inflation.
     */
    fun setImageResource(resId: Int) {
        findViewById<ImageView>(R.id.iv_option).setImageResource(resId)
    }
}
