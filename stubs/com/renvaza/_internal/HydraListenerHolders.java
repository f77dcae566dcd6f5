// Stand-in for Hydra's native part (libhydra not available): holds the listeners of pushed messages.
package com.renvaza._internal;

import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HydraListenerHolders implements IRPCService.MessageListener {
    private static final HydraListenerHolders INSTANCE = new HydraListenerHolders();

    private final List<IRPCService.MessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Kept for the deprecated API; pushes reach the message listeners only. */
    private final List<IRPCService.OneWayMessageListener> oneWayListeners = new CopyOnWriteArrayList<>();

    public static HydraListenerHolders getInstance() {
        return INSTANCE;
    }

    public void addListener(IRPCService.MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IRPCService.MessageListener listener) {
        listeners.remove(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public void addOneWayListener(IRPCService.OneWayMessageListener listener) {
        if (listener != null && !oneWayListeners.contains(listener)) {
            oneWayListeners.add(listener);
        }
    }

    public void removeOneWayListener(IRPCService.OneWayMessageListener listener) {
        oneWayListeners.remove(listener);
    }

    public void clearOneWayListener() {
        oneWayListeners.clear();
    }

    @Override
    public void onRecv(final ServiceId serviceId, final Message message) {
        for (final IRPCService.MessageListener l : listeners) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onRecv(serviceId, message);
                }
            });
        }
    }

    @Override
    public void onRecv(final ServiceId serviceId, final String group, final Message message) {
        for (final IRPCService.MessageListener l : listeners) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onRecv(serviceId, group, message);
                }
            });
        }
    }

    @Override
    public void onRecv(final ServiceId serviceId, final DigitGroup group, final Message message) {
        for (final IRPCService.MessageListener l : listeners) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onRecv(serviceId, group, message);
                }
            });
        }
    }
}
