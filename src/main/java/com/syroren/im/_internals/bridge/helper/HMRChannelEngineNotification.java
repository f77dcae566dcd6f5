/*
 * Decodes three channel-engine notifications from the native side: subscription of string groups,
 * listener changes, and an RPC invocation. Each NotifyBase subclass pops fields in a fixed order
 * after super.unmarshall and wraps them in a plain holder passed to setNotification. The RPC one
 * rebuilds an RPCParam through its Builder, so callers receive a ready request object.
 */
package com.syroren.im._internals.bridge.helper;

import com.irpcservice.RPCParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HMRChannelEngineNotification {
    public static final int NOTIFY_ON_SUBSCRIBESTRGROUPS = 1200;
    public static final int NOTIFY_ON_MODIFYLISTENER = 1201;
    public static final int NOTIFY_ON_RUNRPC = 1202;

    public static class NotifyOnSubscribeStrGroups extends HummerNotification.NotifyBase<HMRChannelEngineNotification.OnSubscribeStrGroups> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            long requestId = popInt64();
            int action = popInt();
            List<String> groups = new ArrayList<>();
            // The group count follows the action: a count of 3 reads three UTF-8 strings, and 0 or
            // a negative count gives an empty list.
            int size = popInt();
            for(int i = 0; i < size; i++) {
                String item = popString16UTF8();
                groups.add(item);
            }

            this.setNotification(new OnSubscribeStrGroups(requestId, action, groups));
        }
    }

    /**
     * Holds request id, action and groups; the fields are set only in the constructor and are
     * exposed through getters.
     */
    public static class OnSubscribeStrGroups {
        private long requestId;
        private final List<String> groups;
        private int action;

        public OnSubscribeStrGroups(long requestId, int action, List<String> groups) {
            this.requestId = requestId;
            this.groups = groups;
            this.action = action;
        }

        public List<String> getGroups() {
            return groups;
        }
        public long getRequestId() {
            return requestId;
        }

        public int getAction() {
            return action;
        }
    }

    public static class NotifyOnModifyListener extends HummerNotification.NotifyBase<HMRChannelEngineNotification.OnModifyListener> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // The payload is a single int, stored as the holder's action value.
            int unsubScribe = popInt();

            this.setNotification(new OnModifyListener(unsubScribe));
        }
    }

    public static class OnModifyListener {
        private int action;

        public OnModifyListener(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    public static class NotifyOnRunRPC extends HummerNotification.NotifyBase<HMRChannelEngineNotification.OnRunRPC> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // The read order is request id, target, method, context, trace id, header map, proto
            // bytes, then proto type; any change here must match the sender.
            long requestId = popInt64();
            String target = popString16();
            String method = popString16();
            String context = popString16();
            String traceId = popString16();
            // The map is raw-typed and is passed to setHeaders unchanged.
            Map headers = popMap(String.class, String.class);
            byte[] protoData = popBytes32();
            String protoType = popString16();

            // The target goes to the Builder constructor and the other fields go through setters;
            // build() yields the RPCParam that OnRunRPC carries along with the request id.
            RPCParam rpcParam = new RPCParam.Builder(target)
                    .setFuncName(method)
                    .setContext(context)
                    .setTraceId(traceId)
                    .setHeaders(headers)
                    .setProtoData(protoData)
                    .setProtoType(protoType)
                    .build();
            this.setNotification(new OnRunRPC(requestId, rpcParam));
        }
    }

    public static class OnRunRPC {
        private long requestId;
        private RPCParam rpcParam;

        public OnRunRPC(long requestId, RPCParam rpcParam) {
            this.requestId = requestId;
            this.rpcParam = rpcParam;
        }

        public long getRequestId() {
            return requestId;
        }

        public RPCParam getRpcParam() {
            return rpcParam;
        }
    }
}
