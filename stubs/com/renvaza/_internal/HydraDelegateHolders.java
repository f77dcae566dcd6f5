// Stand-in for Hydra's native part (libhydra not available): holds the service state and the event listeners.
package com.renvaza._internal;

import com.irpcservice.IRPCService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HydraDelegateHolders implements IRPCService.EventListener {
    private static final HydraDelegateHolders INSTANCE = new HydraDelegateHolders();

    private final List<IRPCService.EventListener> delegates = new CopyOnWriteArrayList<>();
    private volatile IRPCService.State state = IRPCService.State.UNAVAILABLE;
    private volatile IRPCService.ConnectionState connectionState = IRPCService.ConnectionState.DISCONNECTED;

    public static HydraDelegateHolders getInstance() {
        return INSTANCE;
    }

    public void addDelegate(IRPCService.EventListener listener) {
        if (listener != null && !delegates.contains(listener)) {
            delegates.add(listener);
        }
    }

    public void removeDelegate(IRPCService.EventListener listener) {
        delegates.remove(listener);
    }

    public void clearDelegate() {
        delegates.clear();
    }

    public IRPCService.State getState() {
        return state;
    }

    public IRPCService.ConnectionState getConnectionState() {
        return connectionState;
    }

    /** Moves to a new state; listeners hear of it through the runtime's callback dispatch. */
    void changeState(IRPCService.State to) {
        IRPCService.State from;
        synchronized (this) {
            from = state;
            if (from == to) {
                return;
            }
            state = to;
        }
        onStateChanged(from, to);
    }

    void changeConnectionState(IRPCService.ConnectionState to) {
        synchronized (this) {
            if (connectionState == to) {
                return;
            }
            connectionState = to;
        }
        onConnectionChanged(to);
    }

    @Override
    public void onConnectionChanged(final IRPCService.ConnectionState connState) {
        for (final IRPCService.EventListener l : delegates) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onConnectionChanged(connState);
                }
            });
        }
    }

    @Override
    public void onKickoff(final int reason, final String afterSeconds, final long appId) {
        for (final IRPCService.EventListener l : delegates) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onKickoff(reason, afterSeconds, appId);
                }
            });
        }
    }

    @Override
    public void onStateChanged(final IRPCService.State fromState, final IRPCService.State toState) {
        for (final IRPCService.EventListener l : delegates) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onStateChanged(fromState, toState);
                }
            });
        }
    }

    @Override
    public void onTokenEvent(final long requestId, final int event, final String reason) {
        for (final IRPCService.EventListener l : delegates) {
            HydraRuntime.getInstance().dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    l.onTokenEvent(requestId, event, reason);
                }
            });
        }
    }
}
