/*
 * Defines protobuf-lite messages for a pcid exchange. The request carries a business name, a
 * scene, a uid, an ip and an sdk data payload, and the response carries a pcid byte string. Each
 * message tracks which fields are present in bitField0_, one bit per field, and every getter, hasX
 * check, size computation and write consults those bits. The protobuf runtime drives each message
 * through dynamicMethod to create, merge, parse, check and find a parser. Callers build requests
 * through a builder that copies on write and then sets fields through static access helpers.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.pcid;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Has no state of its own; it only groups the two messages and their read-only interfaces under
 * one outer name.
 */
public final class AntiGetPcid {

    /**
     * Read view shared by the request and its builder, so reading code works on either. The
     * getXBytes methods return the UTF-8 form of a string field, and each hasX method reports
     * whether that field was set or parsed.
     */
    public interface AntiGetPcidProxyHwRequestOrBuilder extends MessageLiteOrBuilder {
        String getBizName();

        ByteString getBizNameBytes();

        int getIp();

        String getScene();

        ByteString getSceneBytes();

        ByteString getSdkData();

        long getUid();

        boolean hasBizName();

        boolean hasIp();

        boolean hasScene();

        boolean hasSdkData();

        boolean hasUid();
    }

    /**
     * Read view shared by the response and its builder; hasPcid tells a pcid that was never set
     * apart from an empty one.
     */
    public interface AntiGetPcidProxyHwResponseOrBuilder extends MessageLiteOrBuilder {
        ByteString getPcid();

        boolean hasPcid();
    }

    /**
     * Request message with five fields, numbered 1 to 5 on the wire: bizName, scene, uid, ip and
     * sdkData. The IS_INITIALIZED check treats all five as required.
     */
    public static final class ProxyHwRequest extends GeneratedMessageLite<ProxyHwRequest, ProxyHwRequest.ProxyHwRequestBuilder> implements AntiGetPcidProxyHwRequestOrBuilder {
        /**
         * Created lazily in the GET_PARSER branch under the class lock; volatile makes a parser
         * built by one thread visible to every other thread.
         */
        public static volatile Parser<ProxyHwRequest> PARSER;
        /**
         * Shared empty prototype, made immutable by the static block. The builder and newBuilder
         * start from it, and dynamicMethod returns it to mean success.
         */
        public static final ProxyHwRequest DEFAULT_INSTANCE = new ProxyHwRequest();
        /**
         * Sent as an unsigned 32-bit varint but held in a Java int, so wire values above
         * 2147483647 read back as negative numbers.
         */
        public int ip_;
        /**
         * Sent as an unsigned 64-bit varint held in a signed long, so wire values above
         * Long.MAX_VALUE read back as negative numbers.
         */
        public long uid_;
        /**
         * Presence bits: 1 bizName, 2 scene, 4 uid, 8 ip, 16 sdkData. A set bit means the field is
         * present even when its value equals the default, so setUid(0) still sets bit 4 and writes
         * field 3.
         */
        public int bitField0_;
        /**
         * -1 means not yet checked, 0 means a required field is missing, 1 means all five fields
         * are present.
         */
        public byte memoizedIsInitialized = -1;
        /**
         * Empty defaults keep the getters from returning null before a field is set; presence
         * comes from bitField0_, not from these values.
         */
        public String bizName_ = "";
        public String scene_ = "";
        public ByteString sdkData_ = ByteString.EMPTY;

        static {
            // Freezes the shared prototype before any builder can copy from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ProxyHwRequest();
                case IS_INITIALIZED:
                    // Returns a cached answer first, so a repeated check on the same message skips
                    // the five presence tests.
                    byte b = this.memoizedIsInitialized;
                    if (b == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (b == 0) {
                        return null;
                    }
                    // arg0 decides whether the result is cached. Fields are tested in the order
                    // bizName, scene, uid, ip, sdkData, and the first missing one returns null;
                    // for example, a message lacking only ip fails at the fourth test.
                    boolean shouldMemoize = (Boolean) arg0;
                    if (!hasBizName()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasScene()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasUid()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasIp()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasSdkData()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    // No work is needed because every field is a primitive, a String or a
                    // ByteString, and all of these are immutable.
                    return null;
                case NEW_BUILDER:
                    return new ProxyHwRequestBuilder();
                case VISIT:
                    // The visitor picks each field's new value from both messages' presence flags
                    // and values, so the same code serves both merging and comparing.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProxyHwRequest proxyHwRequest = (ProxyHwRequest) arg1;
                    this.bizName_ = visitor.visitString(hasBizName(), this.bizName_, proxyHwRequest.hasBizName(), proxyHwRequest.bizName_);
                    this.scene_ = visitor.visitString(hasScene(), this.scene_, proxyHwRequest.hasScene(), proxyHwRequest.scene_);
                    this.uid_ = visitor.visitLong(hasUid(), this.uid_, proxyHwRequest.hasUid(), proxyHwRequest.uid_);
                    this.ip_ = visitor.visitInt(hasIp(), this.ip_, proxyHwRequest.hasIp(), proxyHwRequest.ip_);
                    this.sdkData_ = visitor.visitByteString(hasSdkData(), this.sdkData_, proxyHwRequest.hasSdkData(), proxyHwRequest.sdkData_);
                    // Only a merge ORs in the other message's presence bits. For example, this
                    // message with bits 3 (bizName and scene) merged with one holding bits 20 (uid
                    // and sdkData) ends with bits 23.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= proxyHwRequest.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // readTag returns 0 at end of input. Any other tag packs the field
                                // number and wire type as number << 3 | type.
                                int readTag = codedInputStream.readTag();
                                if (readTag != 0) {
                                    // 10 is field 1 shifted left by 3, plus wire type 2
                                    // (length-delimited); bizName.
                                    if (readTag == 10) {
                                        String readString = codedInputStream.readString();
                                        this.bitField0_ |= 1;
                                        this.bizName_ = readString;
                                    } else if (readTag == 18) {
                                        String readString2 = codedInputStream.readString();
                                        this.bitField0_ |= 2;
                                        this.scene_ = readString2;
                                    } else if (readTag == 24) {
                                        this.bitField0_ |= 4;
                                        this.uid_ = codedInputStream.readUInt64();
                                    } else if (readTag == 32) {
                                        this.bitField0_ |= 8;
                                        this.ip_ = codedInputStream.readUInt32();
                                    } else if (readTag == 42) {
                                        this.bitField0_ |= 16;
                                        this.sdkData_ = codedInputStream.readBytes();
                                    } else if (!parseUnknownField(readTag, codedInputStream)) {
                                        done = true;
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // A malformed-input error is rethrown unchecked, with this partly
                                // filled message attached so callers can inspect what was read so
                                // far.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                // Other I/O failures are turned into
                                // InvalidProtocolBufferException with the same text and the
                                // partial message, then wrapped the same way.
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // The parsed values now live in this message; control falls through to the
                    // final return of DEFAULT_INSTANCE.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unlocked read avoids the lock once the parser
                    // exists, and the second read inside the lock stops two threads from each
                    // building one.
                    if (PARSER == null) {
                        synchronized (ProxyHwRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any operation not handled above is rejected.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Static bridges the builder uses to reach the message's setters on the instance it wraps.
         */
        public static void accessSetSdkData(ProxyHwRequest proxyHwRequest, ByteString byteString) {
            proxyHwRequest.setSdkData(byteString);
        }

        public static void accessSetScene(ProxyHwRequest proxyHwRequest, String str) {
            proxyHwRequest.setScene(str);
        }

        public static void accessSetBizName(ProxyHwRequest proxyHwRequest, String str) {
            proxyHwRequest.setBizName(str);
        }

        public static ProxyHwRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ProxyHwRequestBuilder newBuilder() {
            // Starts from the empty prototype, so every field is unset until a setter runs.
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * A null value throws NullPointerException before the presence bit changes, so a failed
         * call leaves the message unchanged.
         */
        public final void setBizName(String str) {
            Objects.requireNonNull(str);
            this.bitField0_ |= 1;
            this.bizName_ = str;
        }

        /**
         * Any int is accepted; a negative value is written as an unsigned 32-bit varint, which
         * takes 5 bytes.
         */
        public final void setIp(int i) {
            this.bitField0_ |= 8;
            this.ip_ = i;
        }

        public final void setScene(String str) {
            Objects.requireNonNull(str);
            this.bitField0_ |= 2;
            this.scene_ = str;
        }

        public final void setSdkData(ByteString byteString) {
            Objects.requireNonNull(byteString);
            this.bitField0_ |= 16;
            this.sdkData_ = byteString;
        }

        /**
         * Nothing clears a presence bit, so once set, a field stays present and is always written.
         */
        public final void setUid(long j) {
            this.bitField0_ |= 4;
            this.uid_ = j;
        }

        public static void accessSetUid(ProxyHwRequest proxyHwRequest, long j) {
            proxyHwRequest.setUid(j);
        }

        public static void accessSetIp(ProxyHwRequest proxyHwRequest, int i) {
            proxyHwRequest.setIp(i);
        }

        @Override
        public String getBizName() {
            return this.bizName_;
        }

        @Override
        public ByteString getBizNameBytes() {
            // Encodes the string to UTF-8 on each call; for example, "ab" gives a 2-byte
            // ByteString.
            return ByteString.copyFromUtf8(this.bizName_);
        }

        @Override
        public int getIp() {
            return this.ip_;
        }

        @Override
        public String getScene() {
            return this.scene_;
        }

        @Override
        public ByteString getSceneBytes() {
            return ByteString.copyFromUtf8(this.scene_);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first computation, and the computed total is
            // cached after that.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int fieldsSize = 0;
            if ((this.bitField0_ & 1) == 1) {
                // String size is one tag byte for field 1, plus the length varint, plus the UTF-8
                // bytes; "ab" gives 1 + 1 + 2 = 4.
                fieldsSize = 0 + CodedOutputStream.computeStringSize(1, getBizName());
            }
            if ((this.bitField0_ & 2) == 2) {
                fieldsSize += CodedOutputStream.computeStringSize(2, getScene());
            }
            if ((this.bitField0_ & 4) == 4) {
                // Varint size grows with magnitude, from 1 to 10 bytes; uid 300 needs 2 bytes plus
                // 1 tag byte, for 3 in total.
                fieldsSize += CodedOutputStream.computeUInt64Size(3, this.uid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                // A negative ip counts as the 5-byte unsigned form, matching what writeTo emits.
                fieldsSize += CodedOutputStream.computeUInt32Size(4, this.ip_);
            }
            if ((this.bitField0_ & 16) == 16) {
                fieldsSize += CodedOutputStream.computeBytesSize(5, this.sdkData_);
            }
            // Unknown fields from parsing are counted so the total matches what writeTo produces.
            int serializedSize = fieldsSize + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public ByteString getSdkData() {
            return this.sdkData_;
        }

        @Override
        public long getUid() {
            return this.uid_;
        }

        @Override
        public boolean hasBizName() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasIp() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasScene() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasSdkData() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasUid() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fields are written in field-number order and only when their bit is set. This order
            // and these conditions must match getSerializedSize, or the cached size will not fit
            // the bytes written.
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeString(1, getBizName());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeString(2, getScene());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeUInt64(3, this.uid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeUInt32(4, this.ip_);
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeBytes(5, this.sdkData_);
            }
            // Unknown fields go last, so data from fields this class doesn't read passes through
            // unchanged.
            this.unknownFields.writeTo(codedOutputStream);
        }

        /**
         * Builder that changes a private copy of the message. Each setter copies first and then
         * delegates to the static access helpers, and returns the builder so calls can be chained.
         */
        public static final class ProxyHwRequestBuilder extends GeneratedMessageLite.Builder<ProxyHwRequest, ProxyHwRequestBuilder> implements AntiGetPcidProxyHwRequestOrBuilder {
            public ProxyHwRequestBuilder() {
                super(ProxyHwRequest.getDefaultInstance());
            }

            public ProxyHwRequestBuilder setBizName(String str) {
                // copyOnWrite copies the wrapped instance before the first change, so neither the
                // immutable prototype nor an already built message is altered.
                copyOnWrite();
                ProxyHwRequest.accessSetBizName((ProxyHwRequest) this.instance, str);
                return this;
            }

            public ProxyHwRequestBuilder setIp(int i) {
                copyOnWrite();
                ProxyHwRequest.accessSetIp((ProxyHwRequest) this.instance, i);
                return this;
            }

            public ProxyHwRequestBuilder setScene(String str) {
                copyOnWrite();
                ProxyHwRequest.accessSetScene((ProxyHwRequest) this.instance, str);
                return this;
            }

            public ProxyHwRequestBuilder setSdkData(ByteString byteString) {
                copyOnWrite();
                ProxyHwRequest.accessSetSdkData((ProxyHwRequest) this.instance, byteString);
                return this;
            }

            public ProxyHwRequestBuilder setUid(long j) {
                copyOnWrite();
                ProxyHwRequest.accessSetUid((ProxyHwRequest) this.instance, j);
                return this;
            }

            /**
             * Reads go straight to the wrapped instance, so they show every change made through
             * this builder so far.
             */
            @Override
            public String getBizName() {
                return ((ProxyHwRequest) this.instance).getBizName();
            }

            @Override
            public ByteString getBizNameBytes() {
                return ((ProxyHwRequest) this.instance).getBizNameBytes();
            }

            @Override
            public int getIp() {
                return ((ProxyHwRequest) this.instance).getIp();
            }

            @Override
            public String getScene() {
                return ((ProxyHwRequest) this.instance).getScene();
            }

            @Override
            public ByteString getSceneBytes() {
                return ((ProxyHwRequest) this.instance).getSceneBytes();
            }

            @Override
            public ByteString getSdkData() {
                return ((ProxyHwRequest) this.instance).getSdkData();
            }

            @Override
            public long getUid() {
                return ((ProxyHwRequest) this.instance).getUid();
            }

            @Override
            public boolean hasBizName() {
                return ((ProxyHwRequest) this.instance).hasBizName();
            }

            @Override
            public boolean hasIp() {
                return ((ProxyHwRequest) this.instance).hasIp();
            }

            @Override
            public boolean hasScene() {
                return ((ProxyHwRequest) this.instance).hasScene();
            }

            @Override
            public boolean hasSdkData() {
                return ((ProxyHwRequest) this.instance).hasSdkData();
            }

            @Override
            public boolean hasUid() {
                return ((ProxyHwRequest) this.instance).hasUid();
            }
        }
    }

    /**
     * Response message with one required field, pcid, a byte string stored as field 1 and tracked
     * by presence bit 1.
     */
    public static final class PcidResponse extends GeneratedMessageLite<PcidResponse, PcidResponse.PcidResponseBuilder> implements AntiGetPcidProxyHwResponseOrBuilder {
        /**
         * Built lazily in GET_PARSER in the same way as the request's parser.
         */
        public static volatile Parser<PcidResponse> PARSER;
        public static final PcidResponse DEFAULT_INSTANCE = new PcidResponse();
        public int bitField0_;
        public byte memoizedIsInitialized = -1;
        /**
         * Starts empty; hasPcid, not the length, tells whether a pcid was received.
         */
        public ByteString pcid_ = ByteString.EMPTY;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PcidResponse();
                case IS_INITIALIZED:
                    // A cached answer of 1 or 0 skips the presence check.
                    byte b = this.memoizedIsInitialized;
                    if (b == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (b == 0) {
                        return null;
                    }
                    // z says whether to cache the result; a response without pcid fails the check
                    // and returns null.
                    boolean z = (Boolean) arg0;
                    if (!hasPcid()) {
                        if (z) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (z) {
                        this.memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new PcidResponseBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PcidResponse pcidResponse = (PcidResponse) arg1;
                    // The visitor picks pcid from both presence flags; the presence bit is ORed in
                    // only during a merge, as in the request.
                    this.pcid_ = visitor.visitByteString(hasPcid(), this.pcid_, pcidResponse.hasPcid(), pcidResponse.pcid_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= pcidResponse.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int readTag = codedInputStream.readTag();
                                if (readTag != 0) {
                                    // Only tag 10 (field 1, length-delimited) sets pcid; every
                                    // other tag goes through parseUnknownField.
                                    if (readTag != 10) {
                                        if (!parseUnknownField(readTag, codedInputStream)) {
                                            done = true;
                                        }
                                    } else {
                                        this.bitField0_ |= 1;
                                        this.pcid_ = codedInputStream.readBytes();
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // As in the request, parse failures are rethrown unchecked with
                                // the partial response attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same double-checked lazy creation as the request's parser.
                    if (PARSER == null) {
                        synchronized (PcidResponse.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static PcidResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static PcidResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public ByteString getPcid() {
            return this.pcid_;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int fieldsSize = 0;
            // For example, a 16-byte pcid costs 1 tag byte, plus 1 length byte, plus 16 data
            // bytes, for 18 in total.
            if ((this.bitField0_ & 1) == 1) {
                fieldsSize = 0 + CodedOutputStream.computeBytesSize(1, this.pcid_);
            }
            // The total is cached in memoizedSerializedSize, so later calls return it straight
            // away.
            int serializedSize = fieldsSize + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean hasPcid() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // pcid is written only when its bit is set, followed by any unknown fields.
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, this.pcid_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        /**
         * Builder for the response that starts from the empty prototype; its reads go through the
         * wrapped instance.
         */
        public static final class PcidResponseBuilder extends GeneratedMessageLite.Builder<PcidResponse, PcidResponseBuilder> implements AntiGetPcidProxyHwResponseOrBuilder {
            public PcidResponseBuilder() {
                super(PcidResponse.getDefaultInstance());
            }

            @Override
            public ByteString getPcid() {
                return ((PcidResponse) this.instance).getPcid();
            }

            @Override
            public boolean hasPcid() {
                return ((PcidResponse) this.instance).hasPcid();
            }
        }
    }
}
