/*
 * Shows a room reminder bar of a message text and a clickable button, styled from a RemindConfig.
 * setConfig only stores the config. onRoomViewCreated styles and hides the content view, then
 * applies any stored config. showParentView makes the view visible and applies the config again,
 * so a config set after view creation shows up there. Attach and detach add and remove this
 * component in the manager, keyed by IRemindComponent.
 */
package com.dorvarex.velsanor.components.messageremind

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.lifecyclecomponent.contracts.ILifecycleComponent
import com.lorranex.renlera.R

class RemindComponent(
        helper: IComponentHelper<IRoomContextProxy>,
        priority: Int = 0,
        isInitOnRegistry: Boolean = true,
        @IdRes viewId: Int
) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), IRemindComponent {

    override fun getLogTag(): String = "RemindComponent"

    @LayoutRes
    override fun getContentViewId(): Int = R.layout.layout_room_reminder

    /**
     * Null until setConfig is called; while it is null, inflateViews leaves the message and button
     * views as they are.
     */
    private var config: RemindConfig? = null

    /**
     * Mutable settings that are read each time inflateViews runs, so later field changes appear
     * only on the next show.
     */
    class RemindConfig {
        var messageText: String = ""
        var messageColor = Color.parseColor("#ffffff")
        /**
         * Passed to TextView.setTextSize, which treats the value as scaled pixels.
         */
        var messageTextSize = 12f
        var buttonText = ""
        var buttonTextColor = Color.parseColor("#ffffff")
        // default background resource of the button
        var buttonBackground: Int = R.drawable.remind_button_bg
        /**
         * The listener reads this field at click time, so replacing it on the same config object
         * changes the click action.
         */
        var buttonAction: (() -> Unit)? = null
    }

    override fun onComponentAttach(roomListener: IComponentManager?) {
        // With a null manager, nothing is registered.
        roomListener?.addLoadedComponent(IRemindComponent::class.java, this)
    }

    override fun onComponentDetach(roomListener: IComponentManager?) {
        roomListener?.removeUnloadedComponent(IRemindComponent::class.java)
    }

    override fun onRoomDataReady() {
    }

    override fun onRoomViewCreated() {
        getContentView()?.setBackgroundResource(R.drawable.ic_room_message_remind_bg)
        // Only the right side gets padding; the other sides are set to zero.
        getContentView()?.setPadding(0, 0, DensityUtils.dp(5), 0)
        getContentView()?.visibility = View.GONE
        inflateViews()
    }

    override fun setConfig(config: RemindConfig) {
        this.config = config
    }

    override fun showParentView() {
        getContentView()?.visibility = View.VISIBLE
        // Reapplies the stored config so that values set after view creation are shown.
        inflateViews()
    }

    private fun inflateViews() {
        config?.let { config ->
            getContentView()?.findViewById<TextView>(R.id.tv_message)?.text = config.messageText
            getContentView()?.findViewById<TextView>(R.id.tv_message)?.setTextColor(config.messageColor)
            getContentView()?.findViewById<TextView>(R.id.tv_message)?.setTextSize(config.messageTextSize)
            getContentView()?.findViewById<TextView>(R.id.tv_button)?.text = config.buttonText
            getContentView()?.findViewById<TextView>(R.id.tv_button)?.setTextColor(config.buttonTextColor)
            getContentView()?.findViewById<TextView>(R.id.tv_button)?.setBackgroundResource(config.buttonBackground)
            getContentView()?.findViewById<TextView>(R.id.tv_button)?.setClickListener {
                config.buttonAction?.invoke()
            }
        }
    }

    override fun hideParentView() {
        getContentView()?.visibility = View.GONE
    }

}
