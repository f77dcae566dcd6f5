/*
 * Bridges Sly message dispatch to one RevenueService. It declares interest in unicast and
 * broadcast messages and forwards each delivered message to the handler for its type.
 */
package tv.athena.revenue.hide;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;
import tv.athena.service.api.message.BroadcastMessage;
import tv.athena.service.api.message.UnicastMessage;

public class RevenueService$$SlyBinder implements SlyBridge.IMessageHandler {
    /**
     * Held weakly so this binder does not keep the service alive; once the service is collected,
     * handlerMessage ignores every message.
     */
    private WeakReference<RevenueService> target;
    private SlyBridge messageDispatcher;

    RevenueService$$SlyBinder(RevenueService target, SlyBridge messageDispatcher) {
        this.target = new WeakReference<>(target);
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList messages = new ArrayList();
        // These two types are the only ones handlerMessage routes; anything else subscribed here
        // would be dropped.
        messages.add(new SlyBridge.Subscription(UnicastMessage.class, true, false, 0L));
        messages.add(new SlyBridge.Subscription(BroadcastMessage.class, true, false, 0L));
        return messages;
    }

    @Override
    public void handlerMessage(Message msg) {
        RevenueService service = target.get();
        // The service has been garbage-collected, so there is nothing to deliver to.
        if(null == service) {
            return;
        }

        if(msg.obj instanceof UnicastMessage) {
            service.serviceUnicast((UnicastMessage) msg.obj);
        }
        if(msg.obj instanceof BroadcastMessage) {
            service.serviceBroadcast((BroadcastMessage) msg.obj);
        }
    }
}
