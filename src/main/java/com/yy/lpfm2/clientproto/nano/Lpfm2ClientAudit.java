/*
 * Defines two protobuf-nano message classes, AuditReport and AuditEvent, which turn their public
 * fields into protobuf wire bytes and back. In each class, clear() sets the defaults and
 * computeSerializedSize() totals the bytes of the non-default fields. writeTo() emits those same
 * fields in field-number order and then any kept unknown fields. mergeFrom() reads tags until the
 * input ends and assigns each matching field. A field left at "" or 0 is never written, so after a
 * round trip it looks the same as a field never set.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface Lpfm2ClientAudit {
    /**
     * Fields 1 to 6: sessionId, message and detail are strings, startTime and endTime are int64
     * varints, and status is an int32 varint. The strings start as "" and must stay non-null,
     * because the size and write methods call equals on them.
     */
    public static final class AuditReport extends
            ExtendableMessageNano<AuditReport> {

        public String sessionId;

        public long startTime;

        public long endTime;

        public int status;

        public String message;

        public String detail;

        public AuditReport() {
            clear();
        }

        /**
         * Also discards any unknown fields kept from an earlier parse. Setting cachedSize to -1
         * marks the serialized size as not yet computed, so a stale value is not reused. Returns
         * this so calls can be chained.
         */
        public AuditReport clear() {
            sessionId = "";
            startTime = 0L;
            endTime = 0L;
            status = 0;
            message = "";
            detail = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size, which covers kept unknown fields, then adds each
            // field under exactly the condition writeTo uses. The two methods must stay in step,
            // or a length prefix built from this size will not match the bytes written. Example:
            // sessionId "abc" adds 5 bytes (tag, length, three characters), and status 3 adds 2.
            int size = super.computeSerializedSize();
            if (!sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sessionId);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, message);
            }
            if (!detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, detail);
            }
            return size;
        }

        @Override
        public AuditReport mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag packs the field number and wire type as number*8+type, so 10 is field 1
            // length-delimited and 16 is field 2 varint. readTag returns 0 at end of input. Fields
            // absent from the input keep their current values, so a reused object needs clear()
            // before a fresh parse.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // An unrecognised tag is kept in unknownFieldData and written back by
                        // super.writeTo. storeUnknownField returns false on an end-group tag,
                        // which stops parsing here.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        sessionId = input.readString();
                        break;
                    }
                    case 16: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        endTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        // Values outside the known enum range are ignored
                        int value = input.readInt32();
                        // Only 0 through 11 are accepted. A 12, for example, leaves status as it
                        // was and is not kept as an unknown field either, so it is gone when the
                        // message is written again.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                status = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 42: {
                        message = input.readString();
                        break;
                    }
                    case 50: {
                        detail = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!sessionId.equals("")) {
                output.writeString(1, sessionId);
            }
            if (startTime != 0L) {
                output.writeInt64(2, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(3, endTime);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            if (!message.equals("")) {
                output.writeString(5, message);
            }
            if (!detail.equals("")) {
                output.writeString(6, detail);
            }
            // Unknown fields always follow the known ones.
            super.writeTo(output);
        }
    }

    /**
     * Strings sessionId, deviceId, eventName and eventData sit at fields 1, 2, 4 and 5, with
     * timestamp as an int64 at field 3. No value is range-checked.
     */
    public static final class AuditEvent extends
            ExtendableMessageNano<AuditEvent> {

        public String sessionId;

        public String deviceId;

        public long timestamp;

        public String eventName;

        public String eventData;

        public AuditEvent() {
            clear();
        }

        public AuditEvent clear() {
            sessionId = "";
            deviceId = "";
            timestamp = 0L;
            eventName = "";
            eventData = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sessionId);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            if (!eventName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, eventName);
            }
            if (!eventData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, eventData);
            }
            return size;
        }

        @Override
        public AuditEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Tags 10, 18, 34 and 42 are fields 1, 2, 4 and 5 (length-delimited), and 24 is
                // field 3 (varint). If a field repeats in the input, each read overwrites the
                // last, so the final occurrence wins.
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
                        sessionId = input.readString();
                        break;
                    }
                    case 18: {
                        deviceId = input.readString();
                        break;
                    }
                    case 24: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 34: {
                        eventName = input.readString();
                        break;
                    }
                    case 42: {
                        eventData = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!sessionId.equals("")) {
                output.writeString(1, sessionId);
            }
            if (!deviceId.equals("")) {
                output.writeString(2, deviceId);
            }
            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }
            if (!eventName.equals("")) {
                output.writeString(4, eventName);
            }
            if (!eventData.equals("")) {
                output.writeString(5, eventData);
            }
            super.writeTo(output);
        }
    }
}
