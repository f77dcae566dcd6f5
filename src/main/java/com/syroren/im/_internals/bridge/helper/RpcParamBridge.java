/*
 * Decodes three kinds of bridge payloads into plain result objects. The first is a full RPC call
 * rebuilt as an RPCParam, the second a single int, and the third a request id and code followed by
 * a string list. Each response calls super.unmarshall(data) and then reads fields in order before
 * passing its result to setResult.
 */
package com.syroren.im._internals.bridge.helper;

import com.irpcservice.RPCParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RpcParamBridge {

    /**
     * Pairs the request id with the RPCParam rebuilt from the payload.
     */
    public static class RpcCallResult {
        public long requestId;
        public RPCParam param;

        public RpcCallResult(long requestId, RPCParam param) {
            this.requestId = requestId;
            this.param = param;
        }

        public RPCParam getParam() {
            return param;
        }

        public long getRequestId() {
            return requestId;
        }
    }

    public static class RpcCallResponse extends NotificationMessages.ParsedResult<RpcCallResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The field order is request id, service, function, context, trace id, headers, body
            // and proto type. After the request id it matches the ServiceId-then-Message order
            // that IrpcMessageWriter writes. The strings here are read with readText.
            long requestId = readLong();
            String serviceName = readText();
            String funcName = readText();
            String context = readText();
            String traceId = readText();
            Map<String, String> headers = readMap(String.class, String.class);
            byte[] body = readBytes();
            String proto = readText();

            // The service name goes into the Builder constructor; the other fields are set by
            // chained setters before build().
            RPCParam param = new RPCParam.Builder(serviceName)
                    .setFuncName(funcName)
                    .setContext(context)
                    .setTraceId(traceId)
                    .setHeaders(headers)
                    .setProtoData(body)
                    .setProtoType(proto)
                    .build();

            setResult(new RpcCallResult(requestId, param));
        }
    }

    /**
     * getValue and getAction both return the same single value.
     */
    public static class RpcIntResult {
        public int value;

        public RpcIntResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getAction() {
            return value;
        }
    }

    /**
     * The payload is one int with no request id or header.
     */
    public static class RpcIntResponse extends NotificationMessages.ParsedResult<RpcIntResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int value = readInt();
            setResult(new RpcIntResult(value));
        }
    }

    public static class RpcStringListResult {
        public final List<String> values;
        public long requestId;
        public int code;

        public RpcStringListResult(long requestId, int code, List<String> values) {
            this.requestId = requestId;
            this.values = values;
            this.code = code;
        }

        public List<String> getValues() {
            return values;
        }

        public int getCode() {
            return code;
        }

        /**
         * getAction returns code, and getGroups below returns values; they are alternate names for
         * the same fields.
         */
        public int getAction() {
            return code;
        }

        public List<String> getGroups() {
            return values;
        }
    }

    public static class RpcStringListResponse extends NotificationMessages.ParsedResult<RpcStringListResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // This layout has no description string; the count of strings follows the code
            // directly. A count of 0 or less yields an empty list.
            long requestId = readLong();
            int code = readInt();
            List<String> values = new ArrayList<>();
            int size = readInt();
            for (int i = 0; i < size; ++i) {
                values.add(readString());
            }

            setResult(new RpcStringListResult(requestId, code, values));
        }
    }
}
