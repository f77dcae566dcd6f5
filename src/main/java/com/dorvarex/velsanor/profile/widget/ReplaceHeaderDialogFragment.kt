/*
 * Shows a dialog asking the user to replace an avatar that failed review, with wording and event
 * data that depend on sourceType. A caller builds it through newInstance, and sourceType then
 * survives recreation by being saved under "source_type" and read back in onCreate. Once the view
 * exists, initViews wires the close and settings buttons, picks the tip text and reports event
 * "0001". Closing reports "0002" and dismisses. The settings button builds a profile editor URI,
 * hands it to the URI service and then dismisses.
 */
package com.dorvarex.velsanor.profile.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.sly.Sly
import java.util.Locale

/**
 * Replace Header DialogFragment
 *
 * Prompts the user to replace an avatar that did not pass review.
 */
class ReplaceHeaderDialogFragment : BaseDialog() {
    private val tag = "ReplaceHeaderDialogFragment"
    /**
     * Only PROFILE and HOME change the tip text. In the events and the editor URI, HOME maps to
     * "2" and every other value, including the NONETYPE default, maps to "1".
     */
    var sourceType: IUpdateHeaderService.SourceType = IUpdateHeaderService.SourceType.NONETYPE

    override fun getDialogTag(): String = tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.custom_dialog2)
        // Restores the enum from the name written in onSaveInstanceState. valueOf throws if the
        // stored name matches no constant.
        savedInstanceState?.getString("source_type")?.let {
            sourceType = IUpdateHeaderService.SourceType.valueOf(it)
        }
        Sly.subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("source_type", sourceType.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_replace_header_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            handleCloseClick(it)
        }
        // For any other type, such as NONETYPE, the tip keeps whatever text the layout defines.
        if (sourceType == IUpdateHeaderService.SourceType.PROFILE) {
            requireView().findViewById<TextView>(R.id.tv_update_tips).setText(R.string.avatar_certificate_notpass_popup_im_content)
        } else if (sourceType == IUpdateHeaderService.SourceType.HOME) {
            requireView().findViewById<TextView>(R.id.tv_update_tips).setText(R.string.avatar_certificate_notpass_popup_profile_content)
        }
        requireView().findViewById<CircleImageView>(R.id.iv_pass_header)?.apply {
            setImageResource(if (isCurrentUserMale()) R.drawable.ico_update_right_male else R.drawable.ico_update_right_female)
        }
        requireView().findViewById<Button>(R.id.btn_go_settings)?.apply {
            setOnClickListener { openProfileEditor(it) }
        }

        val property = Property()
        // Uses the same HOME→"2", else→"1" mapping as handleCloseClick and openProfileEditor, so
        // all three report the same source value.
        property.putString("key3", if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1")
        Axis.getService(IWellato::class.java)?.sendEvent("21201", "0001", property)
    }

    private fun openProfileEditor(view: View) {
        // If the URI service or its profileEditorValue is missing, the method returns here, and
        // the dialog stays open.
        val str = Axis.getService(IUriService::class.java)?.profileEditorValue ?: return
        val uriService = Axis.getService(IUriService::class.java)
        if (uriService != null) {
            // str is used as a format pattern and gets four arguments in order. For HOME they are
            // "avatar", "2", "7", "0"; for any other type the second becomes "1".
            val uri = String.format(Locale.ENGLISH, str, "avatar", if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1", "7", "0")
            uriService.handlerUri(uri)
        }
        // Unlike dismiss, dismissAllowingStateLoss does not throw if the host has already saved
        // its state.
        dismissAllowingStateLoss()
    }

    private fun handleCloseClick(view: View) {
        val property = Property()
        property.putString("key3", if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1")
        Axis.getService(IWellato::class.java)?.sendEvent("21201", "0002", property)
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Sets sourceType before the fragment is shown, because onCreate only overwrites it when a
         * saved bundle holds "source_type".
         */
        fun newInstance(type: IUpdateHeaderService.SourceType): ReplaceHeaderDialogFragment {
            val fragment =  ReplaceHeaderDialogFragment()
            fragment.sourceType = type
            return fragment
        }
    }
}
