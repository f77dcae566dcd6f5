/*
 * Holds a protobuf-lite response with two required fields, an unsigned 64-bit uid (field 1) and a
 * byte string code (field 2), whose presence is tracked in bitField0. Parsing goes through
 * dynamicMethod's MERGE_FROM_STREAM case, which stores each field and sets its presence bit as
 * tags arrive. writeTo and getSerializedSize then emit only the fields whose bit is set. The
 * builder only reads through to its wrapped instance, and the IS_INITIALIZED check passes only
 * when both bits are set.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.full;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AntiGetSdkCodeRsp extends GeneratedMessageLite<AntiGetSdkCodeRsp, AntiGetSdkCodeRsp.AntiGetSdkCodeRspBuilder> implements AntiGetSdkCodeRspHwOrBuilder {
    /**
     * Shared prototype, frozen by the static block below; newBuilder starts from it, the parser is
     * built on it, and dynamicMethod returns it as its non-null answer.
     */
    public static final AntiGetSdkCodeRsp DEFAULT_INSTANCE = new AntiGetSdkCodeRsp();
    /**
     * Created lazily in the GET_PARSER case; volatile so the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    public static volatile Parser<AntiGetSdkCodeRsp> PARSER;
    // Presence bits of the fields, one bit per field number
    public int bitField0;
    public long uid_;
    /**
     * Cached outcome of the required-field check: -1 means not yet computed, 0 means a field is
     * missing, and 1 means both fields are present.
     */
    public byte memoizedIsInitialized = -1;
    public ByteString code_ = ByteString.EMPTY;

    /**
     * Read-only builder: each getter forwards to the message instance it wraps, and no setters are
     * declared here.
     */
    public static final class AntiGetSdkCodeRspBuilder extends GeneratedMessageLite.Builder<AntiGetSdkCodeRsp, AntiGetSdkCodeRspBuilder> implements AntiGetSdkCodeRspHwOrBuilder {
        public AntiGetSdkCodeRspBuilder() {
            super(AntiGetSdkCodeRsp.getDefaultInstance());
        }

        @Override
        public ByteString getCode() {
            return ((AntiGetSdkCodeRsp) this.instance).getCode();
        }

        @Override
        public long getUid() {
            return ((AntiGetSdkCodeRsp) this.instance).getUid();
        }

        @Override
        public boolean hasCode() {
            return ((AntiGetSdkCodeRsp) this.instance).hasCode();
        }

        @Override
        public boolean hasUid() {
            return ((AntiGetSdkCodeRsp) this.instance).hasUid();
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public long getUid() {
        return this.uid_;
    }

    @Override
    public boolean hasUid() {
        // With no setters on this class, bit 1 is set only by parsing or merging, and a parsed uid
        // of zero still counts as present.
        return (this.bitField0 & 1) == 1;
    }

    @Override
    public ByteString getCode() {
        return this.code_;
    }

    @Override
    public boolean hasCode() {
        return (this.bitField0 & 2) == 2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt64(1, this.uid_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.code_);
        }
        // Unknown fields kept during parsing are written after the known ones, so they survive a
        // parse-and-write round trip.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1, and the first computed value is reused on later
        // calls. Example: uid 300 takes 1 tag byte plus 2 varint bytes, or 3 in all; a 5-byte code
        // takes 1 tag byte, 1 length byte and 5 data bytes, or 7. That gives 10 plus any
        // unknown-field bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.uid_);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.code_);
        }
        this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + size;
        return this.memoizedSerializedSize;
    }

    public static AntiGetSdkCodeRspBuilder newBuilder() {
        // toBuilder goes through the NEW_BUILDER case below, so the builder starts from the frozen
        // default instance.
        return (AntiGetSdkCodeRspBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static AntiGetSdkCodeRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object obj = null;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AntiGetSdkCodeRsp();
            case IS_INITIALIZED:
                byte isInitialized = this.memoizedIsInitialized;
                // A non-null return means initialized; DEFAULT_INSTANCE serves only as a non-null
                // marker.
                if (isInitialized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                // arg0 says whether to cache the outcome in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                if (!hasUid()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (hasCode()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                } else {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
            case MAKE_IMMUTABLE:
                // The fields are a long and a ByteString, so there is nothing mutable to freeze.
                return null;
            case NEW_BUILDER:
                return new AntiGetSdkCodeRspBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                AntiGetSdkCodeRsp other = (AntiGetSdkCodeRsp) arg1;
                // Under the merge visitor, a field takes other's value only when other has it. The
                // presence bits are ORed only in that case, so merged fields read as present
                // afterwards.
                this.uid_ = visitor.visitLong(hasUid(), this.uid_, other.hasUid(), other.uid_);
                this.code_ = visitor.visitByteString(hasCode(), this.code_, other.hasCode(), other.code_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until end of input (tag 0), or until parseUnknownField returns false.
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited data; any
                // other tag is kept as an unknown field.
                while (obj == null) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            obj = 1;
                        } else if (tag == 8) {
                            this.bitField0 |= 1;
                            this.uid_ = input.readUInt64();
                        } else if (tag == 18) {
                            this.bitField0 |= 2;
                            this.code_ = input.readBytes();
                        } else if (!parseUnknownField(tag, input)) {
                            obj = 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are rethrown unchecked, with this partly filled message
                        // attached to the protobuf exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (AntiGetSdkCodeRsp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE cases both break out to reach this
        // return.
        return DEFAULT_INSTANCE;
    }
}
