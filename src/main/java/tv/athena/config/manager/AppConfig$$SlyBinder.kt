/*
 * Routes each BssKeyMessage delivered by SlyBridge to AppConfig.onRefreshConfigEvent, holding the
 * config only through a weak reference. messages() declares the single subscription;
 * handlerMessage takes the message's obj, drops anything that is not a BssKeyMessage, and does
 * nothing once the referent is gone.
 */
package tv.athena.config.manager

import android.os.Message
import sly.messages.BssKeyMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `AppConfig$$SlyBinder`(config: AppConfig, private var messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    /**
     * Weak, so this binder does not by itself keep the config reachable.
     */
    private var target = WeakReference<AppConfig>(config)

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val sub = ArrayList<SlyBridge.Subscription>()
        sub.add(
            SlyBridge.Subscription(
                BssKeyMessage::class.java,
                true,
                false,
                0L
            )
        )
        return sub
    }

    override fun handlerMessage(message: Message) {
        if (target.get() == null) {
            return
        }
        when (val data = message.obj) {
            is BssKeyMessage -> {
                target.get()?.run {
                    onRefreshConfigEvent(data)
                }
            }
            else -> {
            }
        }
    }
}
