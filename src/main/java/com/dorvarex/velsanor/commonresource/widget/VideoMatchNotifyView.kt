/*
 * Notification view for an incoming video match. It inflates its layout and reports an event when
 * constructed. initData then fills the title, content and avatar from a Bundle and runs a
 * per-second countdown on a main-thread coroutine scope. setCallBack should be called first,
 * otherwise the empty default blocks run. A close click, a pick, or dismissNotify cancels the
 * scope, which stops the countdown; touches on the pick area also report the touching input device
 * through the same event service.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.Serviceable

class VideoMatchNotifyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "VideoMatchNotifyView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_match_notify,
                this)
        // Sent once per constructed view, and skipped when getService returns null.
        Serviceable.getService(IWellato::class.java)?.sendEvent("57018", "0001")
    }

    private var closeBlock: () -> Unit = {}
    private var pickBlock: () -> Unit = {}
    /**
     * Once cancelled the scope stays cancelled, so a later launch, such as a second initData or
     * another pick click, never runs its body.
     */
    val mainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    fun initData(arguments: Bundle?) {
        // 启动倒计时
        mainScope.launch {
            // 6 is used only when arguments is null; getInt returns 0 for a missing key, which
            // gives an empty loop and an immediate closeBlock.
            val countDown = arguments?.getInt("timeout") ?: 6

            // For example, timeout 3 shows 3, 2 and 1 one second apart, then calls closeBlock
            // about 3 s after the start.
            for (i in countDown downTo 1) {
                val text = AppContext.getString(R.string.home_video_quick_notify_cd).format(i)
                findViewById<TextView>(R.id.tv_count_down)?.text = text
                Logger2.info(TAG, text)
                delay(1000)
            }

            // 回调
            closeBlock()
        }

        // 初始化按钮事件
        findViewById<ImageView>(R.id.iv_notify_close)?.setOnClickListener {
            closeBlock()
            // closeBlock runs before cancel; the cancel interrupts the countdown's delay so it
            // cannot call closeBlock a second time.
            mainScope.cancel()
        }

        findViewById<ConstraintLayout>(R.id.tv_pick)?.setOnClickListener {
            // Launched in the scope, so pickBlock no longer runs once the view is closed or
            // dismissed.
            mainScope.launch {
                pickBlock()
                mainScope.cancel()
            }
        }

        // Every touch also performs a click and reports the touching input device
        findViewById<ConstraintLayout>(R.id.tv_pick)?.setOnTouchListener { v, event ->
            v.performClick()
            // Runs for every event of a gesture, so one tap usually sends several reports.
            reportPickEvent(event)
            // Returning onTouchEvent's result keeps the view's normal press handling, which also
            // clicks again on release.
            v.onTouchEvent(event)
        }


        // 初始化文案描述
        findViewById<TextView>(R.id.tv_title)?.apply {
            text = arguments?.getString("title") ?: "电话来了"
        }

        findViewById<TextView>(R.id.tv_content)?.text = arguments?.getString("content") ?: AppContext.getString(R.string.text_video_quick_match_notify)
        val avatar = arguments?.getString("avatar") ?: ""
        GlideUtilsKt.loadImage(findViewById<RoundCornerImageView>(R.id.imv_portrait), avatar)
    }

    fun setCallBack(closeBlock: () -> Unit, pickBlock: () -> Unit) {
        this.closeBlock = closeBlock
        this.pickBlock = pickBlock
    }


    fun dismissNotify() {
        mainScope.cancel()
    }

    fun reportPickEvent(event: MotionEvent?) {
        // runCatching drops any failure, so reporting cannot break touch handling.
        runCatching {
            val property = Property()
            // For example, a null event or device gives "pickup-device-is-null".
            property.putString("accessibilityCrash", "pickup-${describeInputDevice(event?.device)}")
            Serviceable.getService(IWellato::class.java)?.sendEvent(
                "4444",
                "0001",
                property
            )
        }
    }

    /**
     * Builds multi-line text with the id, name, descriptor, virtual flag and keyboard type;
     * keyboard types other than the three listed add nothing after the label.
     */
    fun describeInputDevice(device: InputDevice?): String {
        val description = StringBuilder()
        if (device == null) return "device-is-null"
        // If a getter throws, the text built up to that point is still returned.
        runCatching {
            description.append("Input Device ").append(device.id).append(": ").append(device.name).append("\n")
            description.append("  Descriptor: ").append(device.descriptor).append("\n")
            description.append("  Virtual: ").append(device.isVirtual).append("\n")
            description.append("  Keyboard Type: ")
            when (device.keyboardType) {
                InputDevice.KEYBOARD_TYPE_NONE -> description.append("none")
                InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC -> description.append("non-alphabetic")
                InputDevice.KEYBOARD_TYPE_ALPHABETIC -> description.append("alphabetic")
            }
            description.append("\n")
        }
        return description.toString()
    }

}
