package tv.athena.core;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

/** The binder for RegistryAndBusTest.Listener, in the shape of the generated binders. */
public class RegistryAndBusTest$Listener$$SlyBinder implements SlyBridge.IMessageHandler {
    private final WeakReference<RegistryAndBusTest.Listener> target;

    public RegistryAndBusTest$Listener$$SlyBinder(RegistryAndBusTest.Listener listener, SlyBridge bridge) {
        target = new WeakReference<>(listener);
    }

    @Override
    public void handlerMessage(Message msg) {
        RegistryAndBusTest.Listener listener = target.get();
        if (listener != null && msg.obj instanceof RegistryAndBusTest.Hello) {
            listener.onHello((RegistryAndBusTest.Hello) msg.obj);
        }
    }

    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> messages = new ArrayList<>();
        messages.add(new SlyBridge.Subscription(RegistryAndBusTest.Hello.class, true, false, 0L));
        return messages;
    }
}
