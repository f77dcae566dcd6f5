/*
 * Maps iRPC connection and session states to small integer codes and serializes iRPC calls,
 * service messages and state changes into bridge packets. Each packet class sets its packetType in
 * its constructor, except the two SendIrpc*Request classes near the end. Its marshall() writes its
 * fields through the BasePacket writers, then returns super.marshall(). Packets that carry a
 * Message or ServiceId reuse IrpcMessageWriter, so those values share one byte layout across
 * packet types. The layout is fixed only by the order of the write calls, so moving a write
 * changes the bytes produced.
 */
package com.syroren.im._internals.bridge.helper;

import com.irpcservice.Code;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

public class IrpcStateMapper {

    /**
     * Returns CONNECTING→1 and CONNECTED→2; every other state falls to the default and keeps 0. A
     * null state throws NullPointerException at the switch.
     */
    public static int connectionStateToInt(IRPCService.ConnectionState state) {
        int value = 0;
        switch (state) {
            case CONNECTING:
                value = 1;
                break;
            case CONNECTED:
                value = 2;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Returns CONNECTING→1, ANONYMOUS→2, LOGGING_IN→3 and LOGED_IN→4; any other state keeps the
     * initial 0.
     */
    public static int stateToInt(IRPCService.State state) {
        int value = 0;
        switch (state) {
            case CONNECTING:
                value = 1;
                break;
            case ANONYMOUS:
                value = 2;
                break;
            case LOGGING_IN:
                value = 3;
                break;
            case LOGED_IN:
                value = 4;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Shared writer for packets that embed an iRPC Message or ServiceId, so those values are
     * written the same way in each packet type.
     */
    public static class IrpcMessageWriter extends BridgePackets.BasePacket {

        /**
         * Writes context, trace id, string-valued headers, body bytes, then proto type. getBody()
         * is dereferenced twice, so it must not return null.
         */
        public void writeMessage(Message msg) {
            writeString(msg.getContext());
            writeString(msg.getTraceId());
            writeMap(msg.getHeaders(), String.class);
            writeBytes(msg.getBody().getData());
            writeString(msg.getBody().getProto());
        }

        /**
         * Writes the service name before the function name.
         */
        public void writeServiceId(ServiceId serviceId) {
            writeString(serviceId.getServiceName());
            writeString(serviceId.getFunctionName());
        }
    }

    /**
     * Packet 1257 writes: request id, service id, code value, code description, then the message.
     */
    public static class SendIrpcRequest extends IrpcMessageWriter {
        public Code code;
        public long requestId;
        public Message message;
        public ServiceId serviceId;

        public SendIrpcRequest(long requestId, Code code, ServiceId serviceId, Message msg) {
            this.packetType = 1257;
            this.serviceId = serviceId;
            this.message = msg;
            this.requestId = requestId;
            this.code = code;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeServiceId(serviceId);
            writeInt(code.getValue());
            writeString(code.getDesc());
            writeMessage(message);
            return super.marshall();
        }
    }

    /**
     * Packet 1251 writes the target service id followed by the message, with no request id.
     */
    public static class SendServiceMessageRequest extends IrpcMessageWriter {
        public Message message;
        public ServiceId serviceId;

        public SendServiceMessageRequest(ServiceId targets, Message msg) {
            this.packetType = 1251;
            this.serviceId = targets;
            this.message = msg;
        }

        @Override
        public byte[] marshall() {

            writeServiceId(serviceId);
            writeMessage(message);

            return super.marshall();
        }
    }

    /**
     * Packet 1252 writes like 1251, with the name string placed between the service id and the
     * message.
     */
    public static class SendMessageRequest extends IrpcMessageWriter {
        public Message message;
        public ServiceId serviceId;
        public String name;


        public SendMessageRequest(ServiceId serviceId, String name, Message msg) {
            this.packetType = 1252;
            this.serviceId = serviceId;
            this.name = name;
            this.message = msg;
        }

        @Override
        public byte[] marshall() {
            writeServiceId(serviceId);
            writeString(name);
            writeMessage(message);
            return super.marshall();
        }
    }


    /**
     * Packet 1250 writes an int, a string, then a long, in that order.
     */
    public static class SendIntStringLongRequest extends BridgePackets.BasePacket {

        public int type;
        public String text;
        public long id;

        public SendIntStringLongRequest(int type, String text, long id) {
            this.packetType = 1250;
            this.type = type;
            this.text = text;
            this.id = id;
        }

        @Override
        public byte[] marshall() {
            writeInt(type);
            writeString(text);
            writeLong(id);
            return super.marshall();
        }
    }

    /**
     * Packet 1253 writes both states as stateCode values. For example, CONNECTING to LOGED_IN
     * writes 1 then 4.
     */
    public static class SendStateChangeRequest extends BridgePackets.BasePacket {
        public IRPCService.State fromState, toState;

        public SendStateChangeRequest(IRPCService.State from, IRPCService.State to) {
            this.packetType = 1253;
            this.fromState = from;
            this.toState = to;
        }

        @Override
        public byte[] marshall() {
            writeInt(stateCode(fromState));
            writeInt(stateCode(toState));
            return super.marshall();
        }
    }

    /**
     * Packet 1254 writes a single int from connectionStateCode.
     */
    public static class SendConnectionStateRequest extends BridgePackets.BasePacket {
        public IRPCService.ConnectionState state;

        public SendConnectionStateRequest(IRPCService.ConnectionState state) {
            this.packetType = 1254;
            this.state = state;
        }

        @Override
        public byte[] marshall() {
            writeInt(connectionStateCode(state));
            return super.marshall();
        }
    }
    
    /**
     * The constructor takes the request id, code and message in a different order than the fields
     * are declared.
     */
    public static class SendIrpcIntRequest extends BridgePackets.BasePacket {

        public int type;
        public String text;
        public long id;

        public SendIrpcIntRequest(long requestId, int code, String msg) {
            this.id = requestId;
            this.type = code;
            this.text = msg;
        }

        @Override
        public byte[] marshall() {
            writeLong(id);
            // The int code is written with writeLong, so it takes a long's width in the output.
            writeLong(type);
            writeString(text);
            return super.marshall();
        }
    }
    
    /**
     * Has no constructor, so callers assign id, type and text directly before marshall(). It
     * writes the same layout as SendIrpcIntRequest.
     */
    public static class SendIrpcStringRequest extends BridgePackets.BasePacket {

        public long id;
        public int type;
        public String text;

        @Override
        public byte[] marshall() {
            writeLong(id);
            writeLong(type);
            writeString(text);
            return super.marshall();
        }
    }

    /**
     * Delegates to connectionStateToInt; SendConnectionStateRequest uses this name.
     */
    public static int connectionStateCode(IRPCService.ConnectionState state) {
        return connectionStateToInt(state);
    }

    /**
     * Delegates to stateToInt; SendStateChangeRequest uses this name.
     */
    public static int stateCode(IRPCService.State state) {
        return stateToInt(state);
    }
}
