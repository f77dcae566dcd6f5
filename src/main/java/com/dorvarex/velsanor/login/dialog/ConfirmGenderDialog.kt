/*
 * A dialog offering two gender choices. Tapping either one reports the choice to a stored callback
 * and then dismisses the dialog: the male view passes true and the female view passes false. If no
 * callback was set before the tap, the choice is dropped, and the dialog still closes.
 */
package com.dorvarex.velsanor.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.login.R

class ConfirmGenderDialog : BaseDialog() {
    private var callback: ((Boolean) -> Unit)? = null

    private fun onMaleClick(view: View) {
        callback?.invoke(true)
        dismissAllowingStateLoss()
    }

    private fun onFemaleClick(view: View) {
        callback?.invoke(false)
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_male).setOnClickListener(this::onMaleClick)
        requireView().findViewById<TextView>(R.id.tv_female).setOnClickListener(this::onFemaleClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_dialog_confirm_gender, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this, so the call can be chained after construction. Passing null clears any earlier
     * callback.
     */
    fun setCallback(callback: ((Boolean) -> Unit)?): ConfirmGenderDialog {
        this.callback = callback
        return this
    }

    /** Told only when the user confirms the gender change. */
    interface IConfirmGenderListener {
        fun onConfirm()
    }

    /**
     * Only a true result (the male view) reaches onConfirm; a false result is ignored.
     */
    fun setCallback(listener: IConfirmGenderListener): ConfirmGenderDialog =
        setCallback { confirmed -> if (confirmed) listener.onConfirm() }

    override fun getDialogTag(): String {
        return "ConfirmGenderDialog"
    }
}
