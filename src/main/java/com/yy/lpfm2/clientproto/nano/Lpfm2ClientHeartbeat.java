/*
 * Defines the heartbeat messages in protobuf-nano form. HeartbeatRequest and HeartbeatResponse
 * each carry an optional nested BaseInfo at field 1 and an int32 interval at field 2.
 * HeartbeatDetail and HeartbeatInfo each carry clientId, active, version and platform at fields 1
 * to 4. Within each pair the field numbers and types match, so bytes written by one class parse
 * into the other. Default values are left out on write, and unknown tags are kept and written back
 * after the known fields.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface Lpfm2ClientHeartbeat {
    public static final class HeartbeatResponse extends
            ExtendableMessageNano<HeartbeatResponse> {

        /**
         * Null means absent: a null base is neither sized nor written. A parse creates it only
         * when tag 10 appears.
         */
        public Lpfm2ClientBase.BaseInfo base;

        public int interval;

        public HeartbeatResponse() {
            clear();
        }

        /**
         * Setting base to null detaches the nested message rather than clearing it, so a BaseInfo
         * a caller still holds keeps its contents.
         */
        public HeartbeatResponse clear() {
            base = null;
            interval = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                // The nested size counts the tag, the length prefix and the BaseInfo's own bytes.
                // Example: a base holding only code 1 is 2 bytes, so this field adds 4.
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (interval != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, interval);
            }
            return size;
        }

        @Override
        public HeartbeatResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing base is reused, so a second field-1 entry merges into the
                        // first instead of replacing it. Fields set only by the earlier entry keep
                        // their values.
                        if (base == null) {
                            base = new Lpfm2ClientBase.BaseInfo();
                        }
                        // readMessage reads the length prefix and limits base.mergeFrom to that
                        // many bytes, so the nested parse stops at the end of the embedded
                        // message.
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        // A zero interval is never written, so a received 0 and a missing interval
                        // look the same to the reader.
                        interval = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (interval != 0) {
                output.writeInt32(2, interval);
            }
            super.writeTo(output);
        }
    }

    /**
     * Only true is written for active, as tag 16 plus one byte. The active field therefore adds
     * either 2 bytes or none.
     */
    public static final class HeartbeatDetail extends
            ExtendableMessageNano<HeartbeatDetail> {

        public String clientId;

        public boolean active;

        public String version;

        public String platform;

        public HeartbeatDetail() {
            clear();
        }

        public HeartbeatDetail clear() {
            clientId = "";
            active = false;
            version = "";
            platform = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, clientId);
            }
            if (active != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, active);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, version);
            }
            if (!platform.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, platform);
            }
            return size;
        }

        @Override
        public HeartbeatDetail mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        clientId = input.readString();
                        break;
                    }
                    case 16: {
                        // readBool turns any non-zero varint into true.
                        active = input.readBool();
                        break;
                    }
                    case 26: {
                        version = input.readString();
                        break;
                    }
                    case 34: {
                        platform = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!clientId.equals("")) {
                output.writeString(1, clientId);
            }
            if (active != false) {
                output.writeBool(2, active);
            }
            if (!version.equals("")) {
                output.writeString(3, version);
            }
            if (!platform.equals("")) {
                output.writeString(4, platform);
            }
            super.writeTo(output);
        }
    }

    /**
     * The interval travels as a varint: 60 takes one byte after its tag, while a negative value
     * takes ten.
     */
    public static final class HeartbeatRequest extends
            ExtendableMessageNano<HeartbeatRequest> {

        public Lpfm2ClientBase.BaseInfo base;

        public int interval;

        public HeartbeatRequest() {
            clear();
        }

        public HeartbeatRequest clear() {
            base = null;
            interval = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (interval != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, interval);
            }
            return size;
        }

        @Override
        public HeartbeatRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // As in the response, merging reuses base. A request reused for a new
                        // parse needs clear() first, which nulls base so that a fresh BaseInfo is
                        // made.
                        if (base == null) {
                            base = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        interval = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (interval != 0) {
                output.writeInt32(2, interval);
            }
            super.writeTo(output);
        }
    }

    /**
     * Same fields, tags and byte layout as HeartbeatDetail, including the rule that only a true
     * active is written.
     */
    public static final class HeartbeatInfo extends
            ExtendableMessageNano<HeartbeatInfo> {

        public String clientId;

        public boolean active;

        public String version;

        public String platform;

        public HeartbeatInfo() {
            clear();
        }

        public HeartbeatInfo clear() {
            clientId = "";
            active = false;
            version = "";
            platform = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, clientId);
            }
            // active is a primitive boolean, so unlike the strings it cannot be null. Only its
            // value decides whether it is written.
            if (active != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, active);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, version);
            }
            if (!platform.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, platform);
            }
            return size;
        }

        @Override
        public HeartbeatInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        clientId = input.readString();
                        break;
                    }
                    case 16: {
                        active = input.readBool();
                        break;
                    }
                    case 26: {
                        version = input.readString();
                        break;
                    }
                    case 34: {
                        platform = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!clientId.equals("")) {
                output.writeString(1, clientId);
            }
            if (active != false) {
                output.writeBool(2, active);
            }
            if (!version.equals("")) {
                output.writeString(3, version);
            }
            if (!platform.equals("")) {
                output.writeString(4, platform);
            }
            super.writeTo(output);
        }
    }
}
