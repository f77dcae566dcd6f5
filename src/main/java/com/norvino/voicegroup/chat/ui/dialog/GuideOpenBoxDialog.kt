/*
 * Shows a full-screen guide overlay with a rounded icon and a line of text. Tapping the root
 * layout or outside the dialog closes it, and every close runs the callback given to
 * setDismissCallBack, so that callback must be set before the dialog can be dismissed.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader

class GuideOpenBoxDialog(
    context: Context,
    var type: Int = 0,
    themeResId: Int = R.style.groupchat_dialog_bottom_full,
) : Dialog(context, themeResId) {

    lateinit var dismissListener:() -> Unit

    init {
        super.setContentView(R.layout.groupchat_dialog_guide_boxopen)
        setCanceledOnTouchOutside(true)
        findViewById<ConstraintLayout>(R.id.clGuideBoxOpen).setOnClickListener {
            this.dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the window is closed, and throws if setDismissCallBack was never called.
        dismissListener.invoke()
    }

    fun setData(iconUrl: String?, content: String?){
        GlideImageLoader.loadRoundedImage(iconUrl,findViewById(R.id.ivGiftIcon))
        findViewById<TextView>(R.id.tvContent).text = content?:""
    }

    fun setDismissCallBack(block: () -> Unit){
        this.dismissListener = block
    }

}
