/*
 * Drives one up/down-link TextView in a live room, choosing its visibility, label and click action
 * from the ILink service's linking and applying flags. The component registers itself under the
 * IUpDownLinkComponent key on attach and removes that key on detach. It announces itself as loaded
 * once the room view exists. The host calls setLivingMainView and then updateLinkButtonStatus
 * whenever link state changes, because the button is only refreshed by that call. Leaving a link
 * always goes through a confirmation dialog, and the dialog's confirm action ends the link through
 * the main view.
 */
package com.dorvarex.velsanor.components.updownlink

import android.view.View
import android.widget.TextView

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.link.LinkApplyListDialog
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.click

class UpDownLinkComponent(helper: IComponentHelper<IRoomContextProxy>, priority: Int = 0, isInitOnRegistry: Boolean = true, viewId: Int) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), IUpDownLinkComponent {

    /**
     * Stays null until setLivingMainView is called; until then applyLink and closeLink do nothing,
     * and the game check fails.
     */
    private var livingMainView: ILivingRoomMainView? = null

    override fun onRoomDataReady() {
    }

    override fun onRoomViewCreated() {
        inflateViews()
        // Signals under the interface key so that components waiting for IUpDownLinkComponent know
        // its views now exist.
        dispatchComponentLoaded(IUpDownLinkComponent::class.java)
    }

    override fun onComponentAttach(mgr: IComponentManager?) {
        // Registered under the interface class so lookups by IUpDownLinkComponent find this
        // instance; onComponentDetach removes the same key.
        mgr?.addLoadedComponent(IUpDownLinkComponent::class.java, this)
    }

    override fun onComponentDetach(mgr: IComponentManager?) {
        mgr?.removeUnloadedComponent(IUpDownLinkComponent::class.java)
    }

    override fun setLivingMainView(livingMainView: ILivingRoomMainView) {
        this.livingMainView = livingMainView
    }

    override fun updateLinkButtonStatus() {
        // If no ILink service is available, the button is left exactly as it was.
        val linkService = helper.apiService(ILink::class.java) ?: return
        // The when below is evaluated against this single snapshot, so a later change in linking
        // state needs another call.
        val isLinking = BooleanUtils.isTrue(linkService.getIsLinkingData()?.value)

        // Branch order decides precedence: an active channel role hides the button even while
        // linking, and a linking mic attendee also sees nothing. A linked user gets the leave
        // action; everyone else gets apply or invite.
        when {
            isChannelRoleActive() -> {
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.visibility =
                        View.GONE
            }
            isLinking && isMicAttendee() -> {
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.visibility =
                        View.GONE
            }
            isLinking -> {
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.text = ResourceUtil.getString(2131689584)
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.visibility = View.VISIBLE
                // The event is sent when the dialog is requested, not when the user confirms
                // leaving.
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.click {
                    showLeaveConfirmDialog()
                    Axis.getService(IWellato::class.java)?.sendEvent("20701", "0035")
                }
            }
            else -> {
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.visibility = View.VISIBLE
                // Example: not linking with the applying flag true shows the applying label, and
                // the click then opens the apply list.
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.text = ResourceUtil.getString(if (BooleanUtils.isTrue(linkService.getIsApplyingData()?.value)) 2131689586 else 2131689585)
                getContentView()?.findViewById<TextView?>(R.id.tv_up_down_link)?.click {
                    // The applying flag is read again at click time, so the action follows the
                    // current state even if the label was set from an older one.
                    if (BooleanUtils.isTrue(linkService.getIsApplyingData()?.value)) {
                        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0033")
                        LinkApplyListDialog().show((contextProxy as IRoomContextProxy).context)
                    } else if (isChannelRoleActive()) {
                        // Invites the current user's own uid, putting that user on the link
                        // directly instead of applying.
                        linkService.inviteToLink(AuthApi.getUid(), inviteSourceType = 0)
                        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0032", "1")
                    } else {
                        livingMainView?.applyLink("1")
                        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0032", "2")
                    }
                }
            }
        }
    }

    /**
     * 下麦前弹窗确认，麦位游戏进行中时先提示
     */
    private fun showLeaveConfirmDialog() {
        // Comparing with true sends a null main view or game manager to the plain leave dialog.
        if (livingMainView?.getMicSeatGameManager()?.isGamePlaying() == true) {
            // 弹窗
            CommonDialog.Builder()
                    .content(ResourceUtil.getString(R.string.gaming_offseat_tips))
                    .title(ResourceUtil.getString(R.string.room_chat_leave))
                    .confirmText(ResourceUtil.getString(R.string.room_chat_leave_continue))
                    .confirmListener(object :
                            CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Confirming ends the link through the main view; the button's label
                            // is not changed here.
                            livingMainView?.closeLink()
                        }
                    })
                    .cancelListener(object :
                            CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            JoinRoomReporter.reportLeaveDialogCancel("1")
                        }
                    })
                    .build()
                    .show((contextProxy as IRoomContextProxy).context)
        } else {
            // Only the dialog shown outside a game is reported as shown; both cancel paths report
            // with the same argument.
            JoinRoomReporter.reportLeaveDialogShow()
            CommonDialog.Builder()
                    .content(ResourceUtil.getString(R.string.room_chat_leave_tips))
                    .title(ResourceUtil.getString(R.string.room_chat_leave))
                    .confirmText(ResourceUtil.getString(R.string.room_chat_leave_continue))
                    .confirmListener(object :
                            CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            livingMainView?.closeLink()
                        }
                    })
                    .cancelListener(object :
                            CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            JoinRoomReporter.reportLeaveDialogCancel("1")
                        }
                    })
                    .build()
                    .show((contextProxy as IRoomContextProxy).context)
        }
    }

    private fun inflateViews() {

    }

    override fun getContentViewId(): Int {
        // getContentView, which every findViewById above searches, holds this layout.
        return R.layout.layout_up_down_link
    }

    override fun getLogTag(): String {
        return "UpDownLinkComponent"
    }
}
