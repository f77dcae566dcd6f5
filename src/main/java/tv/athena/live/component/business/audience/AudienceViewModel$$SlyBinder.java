/*
 * Routes broadcast messages from the SlyBridge dispatcher to an AudienceViewModel: messages()
 * declares a single subscription for BroadcastMessage, and handlerMessage forwards each matching
 * message object to onBroadcastGroupEvent.
 */
package tv.athena.live.component.business.audience;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;
import tv.athena.service.api.message.BroadcastMessage;

public class AudienceViewModel$$SlyBinder implements SlyBridge.IMessageHandler {

    // target should be weak reference
    private WeakReference<AudienceViewModel> target;
    private SlyBridge messageDispatcher;

    AudienceViewModel$$SlyBinder(AudienceViewModel t, SlyBridge dispatcher) {
        target = new WeakReference<>(t);
        messageDispatcher = dispatcher;
    }

    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> list = new ArrayList<>();
        list.add(new SlyBridge.Subscription(BroadcastMessage.class, true, false, 0L));
        return list;
    }

    @Override
    public void handlerMessage(Message msg) {
        // The view model is held weakly, so once it has been collected the message is dropped
        // instead of keeping the view model alive.
        AudienceViewModel t = target.get();
        if (t == null) {
            return;
        }
        // Any other object type carried in the message is ignored.
        if (msg.obj instanceof BroadcastMessage) {
            t.onBroadcastGroupEvent(((BroadcastMessage) msg.obj));
        }
    }
}
