/*
 * Turns channel and RPC service callbacks into byte payloads tagged with a numeric event id. Each
 * event class stores its callback arguments in its constructor and sets the inherited event field
 * to one of the constants below. Its marshall then pushes those arguments in a fixed order before
 * returning the result of the base marshall. Delegate events that carry a service id or a message
 * share the push helpers in EventDelegateBase. The two state events convert enum values to small
 * integers through private static mappers.
 */
package com.syroren.im._internals.bridge.helper;

import com.irpcservice.Code;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

public class HMRChannelEvent {
    private static final String TAG = "HMRChannelEvent";

    /**
     * Event ids set by the constructors below, one distinct id per class, running consecutively
     * from 1250 to 1257.
     */
    public static final int EVENT_CHANNELDELEGATE_ONKICKED = 1250;

    public static final int EVENT_DELEGATE_ONRECVUNICAST = 1251;
    public static final int EVENT_DELEGATE_ONRECVBROADCAST = 1252;

    public static final int EVENT_DELEGATE_ONSTATECHANGE = 1253;
    public static final int EVENT_DELEGATE_ONCONNECTIONCHANGE = 1254;

    public static final int EVENT_DELEGATE_ONTOKENEVENT = 1255;
    public static final int EVENT_DELEGATE_ONCOMPLETE = 1256;
    public static final int EVENT_DELEGATE_ONRPCCOMPLETE = 1257;

    public static class EventOnKicked extends HummerEvent.EventBase {
        private int kEvent;
        private String msg;
        private long uid;

        public EventOnKicked(int kEvent, String msg, long uid) {
            super();
            event = EVENT_CHANNELDELEGATE_ONKICKED;
            this.kEvent = kEvent;
            this.msg = msg;
            this.uid = uid;
        }

        @Override
        public byte[] marshall() {
            // The payload holds the kick code, then the message text, then the 64-bit uid; the
            // push order is the payload order.
            pushInt(kEvent);
            pushString16(msg);
            pushInt64(uid);
            return super.marshall();
        }
    }

    /**
     * Adds no fields; it only gives the unicast, broadcast and RPC-complete events a shared way to
     * encode service ids and messages.
     */
    public static class EventDelegateBase extends HummerEvent.EventBase {

        public void pushServiceId(ServiceId serviceId) {
            // The service name precedes the function name, and both go through pushString16.
            pushString16(serviceId.getServiceName());
            pushString16(serviceId.getFunctionName());
        }

        /**
         * Pushes five values: the context, the trace id, the headers as a map with String values,
         * the body bytes through pushBytes32, then the body's proto string. The body is read
         * twice, so getBody() must return a non-null body or the call throws.
         */
        public void pushECMessage(Message message) {
            pushString16(message.getContext());
            pushString16(message.getTraceId());
            pushMap(message.getHeaders(), String.class);
            pushBytes32(message.getBody().getData());
            pushString16(message.getBody().getProto());
        }
    }
    public static class EventOnRecvUnicast extends EventDelegateBase {
        private ServiceId serviceId;
        private Message message;

        public EventOnRecvUnicast(ServiceId serviceId, Message message)  {
            super();
            event = EVENT_DELEGATE_ONRECVUNICAST;
            this.serviceId = serviceId;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            // The service id comes first, then the message.
            pushServiceId(serviceId);
            pushECMessage(message);
            return super.marshall();
        }
    }

    public static class EventOnRecvBroadcast extends EventDelegateBase {
        private ServiceId serviceId;
        private String group;
        private Message message;

        public EventOnRecvBroadcast(ServiceId serviceId, String group, Message message) {
            super();
            event = EVENT_DELEGATE_ONRECVBROADCAST;
            this.serviceId = serviceId;
            this.group = group;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            pushServiceId(serviceId);
            // The group sits between the service id and the message, which is not the case in the
            // unicast layout.
            pushString16(group);
            pushECMessage(message);
            return super.marshall();
        }
    }

    public static class EventOnStateChange extends HummerEvent.EventBase {
        private IRPCService.State fromState;
        private IRPCService.State toState;

        public EventOnStateChange(IRPCService.State fromState, IRPCService.State toState) {
            super();
            event = EVENT_DELEGATE_ONSTATECHANGE;
            this.fromState = fromState;
            this.toState = toState;
        }

        @Override
        public byte[] marshall() {
            // The from-state is pushed before the to-state, each as its mapped integer; for
            // example, a move from CONNECTING to LOGGING_IN encodes as 1 then 3.
            pushInt(getState(fromState));
            pushInt(getState(toState));
            return super.marshall();
        }
    }

    // Maps the service state to the integer code used on the native side; unknown states map to 0.
    private static int getState(IRPCService.State state) {
        int s = 0;
        // default is listed first, but Java still uses it only for State values with no case of
        // their own. A null state throws NullPointerException here. LOGED_IN needs no break
        // because it is the last case.
        switch (state) {
            default:
                break;
            case CONNECTING:
                s = 1;
                break;
            case ANONYMOUS:
                s = 2;
                break;
            case LOGGING_IN:
                s = 3;
                break;
            case LOGED_IN:
                s = 4;
        }

        return s;
    }

    public static class EventOnConnectStateChange extends HummerEvent.EventBase {
        private IRPCService.ConnectionState state;

        public EventOnConnectStateChange(IRPCService.ConnectionState state) {
            super();
            event = EVENT_DELEGATE_ONCONNECTIONCHANGE;
            this.state = state;
        }

        @Override
        public byte[] marshall() {
            // Pushes a single integer: CONNECTED encodes as 2, CONNECTING as 1 and any other value
            // as 0.
            pushInt(getConnState(state));
            return super.marshall();
        }
    }

    // Maps the connection state to the integer code used on the native side; unknown states map to 0.
    private static int getConnState(IRPCService.ConnectionState state) {
        int s = 0;
        // Same switch shape as getState, so a null state also throws NullPointerException here.
        switch (state) {
            default:
                break;
            case CONNECTING:
                s = 1;
                break;
            case CONNECTED:
                s = 2;
                break;
        }

        return s;
    }

    public static class EventOnTokenEvent extends HummerEvent.EventBase {
        private long requestId;
        private int eventId;
        private String message;

        public EventOnTokenEvent(long requestId, int eventId, String message) {
            super();
            event = EVENT_DELEGATE_ONTOKENEVENT;
            this.requestId = requestId;
            this.eventId = eventId;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            // eventId is an int but goes through pushInt64, so it is widened to 64 bits like
            // requestId.
            pushInt64(requestId);
            pushInt64(eventId);
            pushString16(message);
            return super.marshall();
        }
    }

    public static class EventOnComplete extends HummerEvent.EventBase {
        private long requestId;
        private int code;
        private String message;

        public EventOnComplete(long requestId, int code, String message) {
            super();
            event = EVENT_DELEGATE_ONCOMPLETE;
            this.requestId = requestId;
            this.code = code;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            // code is widened to 64 bits by pushInt64, so the layout is request id, code, message,
            // the same shape as EventOnTokenEvent.
            pushInt64(requestId);
            pushInt64(code);
            pushString16(message);
            return super.marshall();
        }
    }

    public static class EventOnRpcComplete extends EventDelegateBase {
        private long requestId;
        private Code code;
        private ServiceId serviceId;
        private Message message;

        public EventOnRpcComplete(long requestId, Code code, ServiceId serviceId, Message message)  {
            super();
            event = EVENT_DELEGATE_ONRPCCOMPLETE;
            this.serviceId = serviceId;
            this.message = message;
            this.requestId = requestId;
            this.code = code;
        }

        @Override
        public byte[] marshall() {
            // The request id leads here, ahead of the service id. The Code is split into its
            // integer value and its description string, and the message comes last.
            pushInt64(requestId);
            pushServiceId(serviceId);
            pushInt(code.getValue());
            pushString16(code.getDesc());
            pushECMessage(message);
            return super.marshall();
        }
    }
}
