/*
 * Connects ActivityBarComponent to SlyBridge dispatch. messages declares subscriptions for
 * BroadcastMessage and UnicastMessage, and handlerMessage routes each Message's obj to the
 * matching component handler. The component is held through a WeakReference, so the binder does
 * not keep it alive.
 */
package tv.athena.live.component.business.activitybar;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;
import tv.athena.service.api.message.BroadcastMessage;
import tv.athena.service.api.message.UnicastMessage;

/**
 * @hide
 */
public class ActivityBarComponent$$SlyBinder implements SlyBridge.IMessageHandler {
    private SlyBridge messageDispatcher;
    private WeakReference<ActivityBarComponent> target;

    ActivityBarComponent$$SlyBinder(ActivityBarComponent target, SlyBridge messageDispatcher) {
        this.target = new WeakReference<>(target);
        this.messageDispatcher = messageDispatcher;
    }

    /**
     * 返回消息发送者的信息
     */
    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> list = new ArrayList<>();
        list.add(new SlyBridge.Subscription(BroadcastMessage.class, true, false, 0L));
        list.add(new SlyBridge.Subscription(UnicastMessage.class, true, false, 0L));
        return list;
    }

    /**
     * 消息处理
     */
    @Override
    public void handlerMessage(Message msg) {
        // If the component has already been collected, the message is dropped.
        ActivityBarComponent targetObj = target.get();
        if (targetObj != null) {
            // The two type checks are independent, so each handler runs only for its own message
            // type.
            if (msg.obj instanceof BroadcastMessage) {
                targetObj.onActivityBroadcastEvent((BroadcastMessage) msg.obj);
            }
            if (msg.obj instanceof UnicastMessage) {
                targetObj.onActivityDataBroadcastEvent((UnicastMessage) msg.obj);
            }
        }
    }
}
