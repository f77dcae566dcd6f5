/*
 * Reports the native channel connection state as the public ChannelState, both on demand and as
 * change notifications. getState asks HummerNative synchronously and maps the integer code.
 * handleNotify accepts only type 100, decodes a from and to code with ChannelStateUpdate, and
 * calls every registered listener through HummerDispatch.runOutAction. The listener set is a plain
 * HashSet, so every access synchronizes on the set itself.
 */
package com.syroren.im._internals;

import androidx.annotation.NonNull;

import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.NotificationMessages;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.RequestId;
import com.syroren.im.service.ChannelStateService;

import java.util.HashSet;
import java.util.Set;

public class ChannelStateServiceImpl
        implements
        ChannelStateService,
        ServiceProvider.Service,
        HummerNative.NotificationListener
{

    public static final Set<ChannelStateListener> channelStateListeners = new HashSet<>();

    @Override
    public void addChannelStateListener(@NonNull ChannelStateListener listener) {

        // Reported before the null check, so a null listener still counts as a success.
        RequestTracker.reportSuccess("HMRAddChannelStateListener", RequestTracker.now());

        if (listener != null) {
            synchronized (channelStateListeners) {
                channelStateListeners.add(listener);
            }
        }

    }

    public static ChannelStateService.ChannelState convertState(int state) {
        return toChannelState(state);
    }

    public static Set getChannelStateListeners() {
        return channelStateListeners;
    }

    @Override
    public ChannelState getState() {

        long beginTime = RequestTracker.now();
        // The id comes straight from RequestIdGenerator and is not used to track any reply; the
        // native call returns the state directly.
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        int state = HummerNative.getState(requestId.getId());
        ChannelState processorState = toChannelState(state);
        // There is no failure path: any native code maps to some state, and success is always
        // reported.
        RequestTracker.reportSuccess("HMRGetChannelState", beginTime);
        return processorState;

    }

    @Override
    public void handleNotify(int type, byte[] packetData) {

        // Only type 100 carries channel state. All other notification types belong to other
        // listeners registered with HummerNative.
        if (type != 100) {
            return;
        }

        try {
            onChannelStateNotify(packetData);
        } catch (Exception e) {
            Log.e("ChannelStateServiceImpl", "handleNotify | type: " + type + ", err: " + e.getMessage());
        }

    }

    @Override
    public void removeChannelStateListener(@NonNull ChannelStateListener listener) {

        RequestTracker.reportSuccess("HMRRemoveChannelStateListener", RequestTracker.now());

        if (listener != null) {
            synchronized (channelStateListeners) {
                channelStateListeners.remove(listener);
            }
        }

    }

    // Maps the native channel state code to the public channel state
    public static ChannelStateService.ChannelState toChannelState(int state) {

        switch (state) {
            case 0:
            case 1:
                return ChannelStateService.ChannelState.Disconnected;
            case 2:
            case 3:
                return ChannelStateService.ChannelState.Connecting;
            case 4:
                return ChannelStateService.ChannelState.Connected;
            default:
                return ChannelStateService.ChannelState.Disconnected;
        }

    }

    public final void onChannelStateNotify(byte[] data) {

        ChannelStateUpdate update = new ChannelStateUpdate();
        update.unmarshall(data);
        // The cast relies on ChannelStateUpdate.unmarshall always storing a ThreeFieldHolder.
        NotificationMessages.ThreeFieldHolder updateWrap = (NotificationMessages.ThreeFieldHolder) update.getUpdate();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getChannelStateListeners()) {
                    // Iterating a copy means that a listener which adds or removes listeners, even
                    // on this thread under the same lock, does not cause a
                    // ConcurrentModificationException in the loop.
                    for (ChannelStateListener l : new HashSet<ChannelStateListener>((Set<ChannelStateListener>) getChannelStateListeners())) {
                        // Both codes are converted again for each listener. Only the first two
                        // fields are used, and the text field is ignored.
                        ChannelState from = convertState(updateWrap.getFirst());
                        ChannelState to = convertState(updateWrap.getSecond());
                        l.onUpdateChannelState(from, to);
                    }
                }
            }
        });

    }

    @Override
    public void closeService() {

    }

    @Override
    public void initService() {

        HummerNative.registerNotificationListener(this);

    }

    @Override
    public void openService(@NonNull RequestCompletion callback) {

        // No setup is needed to open, so the callback succeeds at once.
        CompletionUtils.invokeSuccess(callback);

    }

    @Override
    public int serviceSort() {
        return 0;
    }

    public class ChannelStateUpdate extends Marshallable {

        public Object update;

        public ChannelStateUpdate() {}

        @Override
        public void unmarshall(byte[] data) {

            super.unmarshall(data);
            // Java evaluates arguments left to right, so the first popInt is the old state, the
            // second is the new state and the string comes last; reordering them would swap from
            // and to.
            update = new NotificationMessages.ThreeFieldHolder(popInt(), popInt(), popString());

        }

        public Object getUpdate() {
            return update;
        }

    }

}
