/*
 * Offers the user a one-to-one masked video chat with a matched partner. A manager calls
 * showByManager, which checks a per-user close counter in preferences and flags on
 * FaceMaskLiveInviteRepository, then fetches masked info asynchronously and shows the dialog only
 * when that data arrives, keeping it in dialogParam. onViewCreated binds dialogParam into the
 * views and wires the buttons. The try button either fetches a fresh match or starts the call with
 * the uid stored at show time. dismissListener fires on dismissal and also when the fetch fails or
 * the activity is gone, so the manager learns that nothing will appear.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.duowan.voice.videochat.api.BusinessType as ChatType
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ImageLoader
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.android.parcel.Parcelize
import net.rentalor.basedialogfragment.DialogParam
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.pref.CommonPref
import kotlin.jvm.JvmField

class FaceMaskLiveInviteDialog : BaseDialog(), IDialog {

    /**
     * Set by the manager through setDismissListener and invoked from onDismiss and from the
     * failure paths of attemptShowDialog.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Stays null until attemptShowDialog's fetch succeeds; a rematch in the try button path can
     * overwrite its uid.
     */
    private var dialogParam: FaceMaskLiveInviteDialogParam? = null

    companion object {
        /**
         * The %s is filled with the signed-in account uid, so each account on the device keeps its
         * own close count.
         */
        private const val SP_USER_CLOSE_TIMES_KEY = "FACE_MASK_USER_CLOSE_TIMES_%s"
    }

    /**统计弹窗显示原因*/
    fun withShowReason(reason: String): FaceMaskLiveInviteDialog {
        // Replaces any existing arguments bundle; onViewCreated reads the reason back and attaches
        // it to every statistics event.
        this.arguments = Bundle().apply {
            putString("SHOW_REASON", reason)
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FaceMaskDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_face_mask_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing reason is reported as an empty string.
        val showReason = arguments?.getString("SHOW_REASON") ?: ""

        dialogParam?.let { dialogParam ->
            view.findViewById<TextView>(R.id.face_mask_titile).run {
                text = dialogParam.title
            }
            view.findViewById<TextView>(R.id.face_mask_content).run {
                text = dialogParam.content
            }
            view.findViewById<SVGAImageView>(R.id.face_mask_svga).run {
                // A null or empty coverUrl hides the animation view, so the !! below is reached
                // only with a non-empty URL.
                if (TextUtils.isEmpty(dialogParam.coverUrl)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    ImageLoader.load(this, dialogParam.coverUrl!!)
                }
            }
        }

        view.findViewById<TextView>(R.id.face_mask_try_btn)?.let { tryButton ->
            tryButton.setClickListener {
                // The "0" marks a try click; the close button sends "1" for the same event, and
                // the event below is sent each time the view is created.
                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0011", "0", showReason)
                // When rematching is allowed, a fresh partner is fetched before calling; otherwise
                // the uid captured when the dialog was shown is used.
                if (FaceMaskLiveInviteRepository.rematchAllowed) {
                    rematchAndJumpMaskDate()
                } else {
                    startVideoChat()
                }
            }
        }

        view.findViewById<TextView>(R.id.face_mask_cancel_btn)?.let { cancelButton ->
            cancelButton.setClickListener {
                dismiss()
            }
        }

        view.findViewById<ImageView>(R.id.close_btn)?.let { closeButton ->
            closeButton.setClickListener {
                incrementCloseTimes()
                Axis.getService(IWellato::class.java)?.sendEvent("20112", "0011", "1", showReason)
                dismiss()
            }
        }

        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0012", showReason)
    }

    private fun rematchAndJumpMaskDate() {
        ChatRepository.getMaskedInfo(object : IDataCallback<VelsanorLiveplay.GetMaskedInfoResp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetMaskedInfoResp) {
                // The response can arrive after the dialog was removed, and startVideoChat calls
                // requireContext, so a detached dialog stops here.
                if (!isAdded) {
                    Logger2.i("FaceMaskInviteDialog", "dialog attach activity is destroied.")
                    return
                }
                // uid stays 0 when maskedInfo is null; zero means no match, so the user gets a
                // toast and no call starts.
                var uid = 0L
                result.maskedInfo?.let {
                    uid = it.uid
                }
                if (uid == 0L) {
                    ToastUtil.showToast(R.string.mask_live_face_recognition_less)
                    return
                }
                // Overwriting the stored uid makes startVideoChat dial the newly matched partner.
                dialogParam?.uid = uid
                Logger2.i(
                    "FaceMaskInviteDialog",
                    "rematchAndJumpMaskDate uid = " + result.maskedInfo?.uid + "." +
                            "dialogParam uid = " + dialogParam?.uid + "."
                )
                startVideoChat()
            }

            // A failed rematch is only logged and the dialog stays open.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(
                    "FaceMaskInviteDialog",
                    "rematchAndJumpMaskDate onDataNotAvailable errorCode = " + errorCode + ". desc = " + desc + "."
                )
            }
        })
    }

    private fun incrementCloseTimes() {
        // Read-modify-write of the per-account counter, for example 2 becomes 3 after one more
        // close.
        val keyTimes = String.format(SP_USER_CLOSE_TIMES_KEY, AuthApi.getUid().toString())
        val times: Int = CommonPref.instance().getInt(keyTimes, 0)
        CommonPref.instance().putInt(keyTimes, times + 1)
    }

    private fun startVideoChat() {
        // 需要有效的对方 uid 才能发起 1v1 视频
        if (dialogParam == null || (dialogParam != null && dialogParam!!.uid == 0L) || requireContext() == null) {
            return
        }
        // Counted on each attempt that passes the uid check.
        FaceMaskLiveInviteRepository.startCount++
        Logger2.i("FaceMaskInviteDialog", "start1v1WithUid")
        Axis.getService(IVideoChatService::class.java)?.start1v1WithUid(
            requireContext(),
            dialogParam!!.uid,
            VideoChatFrom.INVITE_FROM_MASK,
            ChatType.VIDEO_1V1,
            1
        )
    }

    /**
     * The returned true only means the masked info fetch was started, not that the dialog became
     * visible.
     */
    override fun showByManager(act: FragmentActivity) = attemptShowDialog(act)

    override fun showByManager(fragment: Fragment) {}

    /**
     * The repository flags are checked again on resume, so an already shown dialog closes if the
     * show limit was reached or an invite succeeded meanwhile.
     */
    override fun onResume() {
        super.onResume()
        val reachInviteLimit = FaceMaskLiveInviteRepository.reachedMaxShowCount
        val hasUserAccepted = FaceMaskLiveInviteRepository.inviteSucceeded
        Logger2.i("FaceMaskInviteDialog", "reachInviteLimit = $reachInviteLimit, hasUserAccepted = $hasUserAccepted.")
        if (reachInviteLimit || hasUserAccepted) {
            dismiss()
        }
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
        Logger2.i("FaceMaskInviteDialog", "setDismissListener mDismissListener")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, whether from a button or from onResume.
        dismissListener?.invoke()
    }

    private fun attemptShowDialog(act: FragmentActivity): Boolean {
        val keyTimes = String.format(SP_USER_CLOSE_TIMES_KEY, AuthApi.getUid().toString())
        val times: Int = CommonPref.instance().getInt(keyTimes, 0)
        // Up to five closes the dialog can still be offered; after the sixth close the stored
        // value is 6 and every later attempt returns false.
        if (times > 5) {
            Logger2.i("FaceMaskInviteDialog", "attemptShowDialog but cancel times bigger than 5, ignored.")
            return false
        }
        if (!FaceMaskLiveInviteRepository.inShowArea) {
            Logger2.i("FaceMaskInviteDialog", "attemptShowDialog but not on show area, ignored.")
            return false
        }
        val reachInviteLimit = FaceMaskLiveInviteRepository.reachedMaxShowCount
        val hasUserAccepted = FaceMaskLiveInviteRepository.inviteSucceeded
        Logger2.i("FaceMaskInviteDialog", "reachInviteLimit = $reachInviteLimit, hasUserAccepted = $hasUserAccepted.")
        if (reachInviteLimit || hasUserAccepted) {
            return false
        }

        // The dialog is shown only inside this callback, so a slow response delays it and a failed
        // one shows nothing.
        ChatRepository.getMaskedInfo(object : IDataCallback<VelsanorLiveplay.GetMaskedInfoResp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetMaskedInfoResp) {
                Logger2.i("FaceMaskInviteDialog", "mask info is $result")
                if (result.maskedInfo == null) {
                    // Invoking the listener without showing tells the manager this dialog is
                    // finished.
                    dismissListener?.invoke()
                    return
                }
                // act was captured before the request, so it may have finished while waiting;
                // showing on it then is skipped.
                if (act.isDestroyed || act.isFinishing) {
                    Logger2.i("FaceMaskInviteDialog", "dialog attach activity is destroied.")
                    dismissListener?.invoke()
                    return
                }

                result.maskedInfo?.let {
                    dialogParam = FaceMaskLiveInviteDialogParam(it.uid, it.effectUrl, it.content, it.title)
                    show(act)
                    // Counted each time show is requested with fresh masked info.
                    FaceMaskLiveInviteRepository.showCount++
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                dismissListener?.invoke()
            }
        })
        return true
    }


    override fun onStart() {
        super.onStart()
        // The window spans the full width and takes its height from the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Back presses and outside touches cannot dismiss it, so the dialog closes only through
        // its buttons or onResume, and only the close button raises the close count.
        dialog?.setCancelable(false)
        //设置触摸窗口外是否取消
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun canReplace(): Boolean = false

    override fun getDialogTag(): String = "FaceMaskInviteDialog"

    /**
     * Carries the partner uid and display texts; the fields are mutable so a rematch can replace
     * the uid, and the texts default to empty strings.
     */
    @Parcelize
    data class FaceMaskLiveInviteDialogParam(
        @JvmField var uid: Long,
        @JvmField var coverUrl: String? = "",
        @JvmField var content: String? = "",
        @JvmField var title: String? = ""
    ) : DialogParam(), Parcelable


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
