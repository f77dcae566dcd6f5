/*
 * Shows a face-detection warning banner. On construction it inflates its layout and fills the text
 * from the showFaceTips field of the face-monitor trigger config. If the config or that field is
 * missing or empty, it uses a built-in message. Tapping the close icon is forwarded to the current
 * listener. destroy drops the listener and the inflated children.
 */
package com.duowan.voice.videochat.facemonitor

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.setClickListener

class ShowFaceTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "ShowFaceTipsView"

    interface OnTipsClickListener {
        fun onCloseClick()
    }

    /**
     * Read only at click time, so a listener set after construction still receives clicks.
     */
    var listener: OnTipsClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_show_face_tips, this)
        initView()
    }

    fun destroy() {
        this.listener = null
        // Leaves the frame empty. A later initView finds no children, so its safe calls do
        // nothing.
        removeAllViews()
    }

    fun initView() {
        // A null config or a null field both become "", which the empty check below handles.
        var showFaceTips = AppConfigV2.get2(
            AppConfigKey.FACE_MONITOR_TRIGGER_CONFIG,
            FaceMonitorDataSource.FaceMonitorTipsTriggerConfig::class.java,
        )?.showFaceTips ?: ""
        if (TextUtils.isEmpty(showFaceTips)) {
            showFaceTips =
                "系统没有检测到人像，请确认摄像头是否异常，如被举报视频黑屏或无人像漏出，将被扣除收益"
        }
        this.findViewById<AppCompatTextView>(R.id.tv_show_face_tips)?.apply {
            text = showFaceTips
        }

        // This is the framework's click extension on the ImageView. It is not this class's
        // setClickListener, which takes an OnTipsClickListener.
        this.findViewById<ImageView>(R.id.icon_close_tips)?.setClickListener {
            listener?.onCloseClick()
        }
    }

    /**
     * Same as assigning listener directly. It replaces any earlier listener.
     */
    fun setClickListener(listener: OnTipsClickListener) {
        this.listener = listener
    }

}
