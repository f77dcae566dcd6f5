/*
 * Shows an activity ad dialog in a frameless popup style. Its arguments give the picture URL, the
 * skip URL, and the ID, POP_TIME and END_TIME that go to HomeRepository.onActAdShow when the views
 * are set up. A URL containing "svga" plays as a remote animation from onStart and is paused in
 * onStop. Any other URL loads as a 300 by 340 dp image. Tapping the content dismisses the dialog
 * and hands the skip URL to IUriService, while the close button only dismisses it.
 */
package com.dorvarex.velsanor.home.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.home_activity_dialog.*
import app.log3.Logger2
import tv.athena.core.axis.Axis

class ActivityDialog : BaseDialog() {

    private var picUrl = ""

    private var skipUrl : String? = null

    override fun getDialogTag(): String =
        ActivityDialog::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ls = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog do not cancel it.
        ls.setCanceledOnTouchOutside(false)
        return ls
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_activity_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated has set picUrl, so the check sees the argument value,
        // and each restart replays what onStop paused.
        if (picUrl.contains("svga")) {
            SvgaUtil.playSvgaFromRemote(iv_act_svga, picUrl)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        Axis.getService(IWellato::class.java)?.sendEvent("513011", "0001")
        Logger2.info(dialogTag, "initViews arguments:$arguments")
        arguments?.apply {
            // A missing PIC_URL falls back to an empty string, which takes the image branch below,
            // while SKIP_URL may stay null.
            picUrl = getString("PIC_URL", "")
            skipUrl = getString("SKIP_URL")
            HomeRepository.onActAdShow(
                getLong("ID"),
                getInt("POP_TIME"),
                getLong("END_TIME"),
            )
        }

        if (picUrl.contains("svga")) {
            iv_act_pic?.isVisible = false
            iv_act_svga?.isVisible = true
        } else {
            iv_act_pic?.isVisible = true
            iv_act_svga?.isVisible = false

            loadImageWithListener(
                iv_act_pic,
                picUrl,
                300.dp,
                340.dp
            )
        }

        fl_act_content?.setOnClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("513011", "0002", "2")
            // The dialog is dismissed first, then the skip URL, which may be null, goes to
            // IUriService if that service is found.
            dismiss()
            Axis.getService(IUriService::class.java)?.handlerUri(skipUrl)
        }

        iv_act_close?.setOnClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("513011", "0002", "1")
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        if (picUrl.contains("svga")) {
            iv_act_svga?.pauseAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
