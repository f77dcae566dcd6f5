/*
 * Shows a full-width dialog with refuse and accept buttons. It records a tracking event when it
 * opens and another when either button is tapped, and on accept it calls the caller's
 * AcceptListener only if a network is available. The style is set in onCreate, the window size in
 * onStart once the dialog window exists, and the buttons are wired in onViewCreated. The listener
 * is cleared in onDestroyView, so a host must set it again whenever the view is recreated.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.yy.hiidostatis.defs.obj.Property
import service.ServiceCenter
import tv.athena.util.NetworkUtils

@SuppressLint("ValidFragment")
class ChatMaleVipTipsDialog : BaseDialog() {

    companion object {
        /**
         * Callers subclass this and assign the instance to acceptListener; onConfirm is reached
         * only from the accept button.
         */
        abstract class AcceptListener {
            abstract fun onConfirm()
        }
    }

    var acceptListener: AcceptListener? = null

    override
    fun getDialogTag(): String {
        return "ChatMaleVipTipsDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_open_vip_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must happen in onCreate, before the dialog is built, or the style does not take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        acceptListener = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // This event is sent each time the view is created, including after recreation, not only
        // the first time the dialog is shown.
        ServiceCenter.getService(IWellato::class.java)?.sendEvent("20112", "0013")

        requireView().findViewById<TextView>(R.id.tv_refuse).apply {
            setNoDoubleClickListener {
                // Refuse and accept send the same event codes and are told apart by key1, which is
                // "1" for refuse and "0" for accept.
                val prop = Property().apply {
                    putString("key1", "1")
                }
                ServiceCenter.getService(IWellato::class.java)?.sendEvent("20112", "0014", prop)
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_accept).apply {
            setNoDoubleClickListener {
                val prop = Property().apply {
                    putString("key1", "0")
                }
                // This event is sent before the network check, so it is recorded even when the
                // accept is then turned down for lack of a network.
                ServiceCenter.getService(IWellato::class.java)?.sendEvent("20112", "0014", prop)
                val context = requireContext()
                // When NetworkUtils.isNetworkAvailable returns false, a network-error toast is shown, the dialog
                // stays open and onConfirm is not called.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastWrapUtil.showToastResId(R.string.network_error)
                    return@setNoDoubleClickListener
                }
                // DialogFragment.dismiss commits its removal asynchronously, so onDestroyView has
                // not yet cleared acceptListener when the next line reads it.
                dismiss()
                acceptListener?.onConfirm()
            }
        }
    }
}
