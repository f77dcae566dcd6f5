/*
 * Defines a protobuf-lite response message that carries an unsigned 64-bit value at field 1 and a
 * byte string at field 2, each tracked by its own bit in bitField. Parsing from a stream sets the
 * bits and the values. writeTo and getSerializedSize emit only the fields whose bit is set,
 * followed by any unknown fields kept from parsing. The protobuf runtime reaches creation,
 * validation, merging and parsing through dynamicMethod, and a message counts as initialized only
 * when both fields are present.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.pcid;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GetSdkCodeRsp extends GeneratedMessageLite<GetSdkCodeRsp, GetSdkCodeRsp.Builder> implements AntiGetSdkCodeRspHwOrBuilder {
    /**
     * Created lazily on the first GET_PARSER request; volatile for the double-checked locking
     * there.
     */
    public static volatile Parser<GetSdkCodeRsp> PARSER;
    public static final GetSdkCodeRsp DEFAULT_INSTANCE = new GetSdkCodeRsp();
    /**
     * Bit 1 marks uid (field 1) and bit 2 marks code (field 2).
     */
    public int bitField;
    public long uid_;
    // -1 = not yet checked, 0 = missing required fields, 1 = initialized
    public byte memoizedIsInitialized = -1;
    /**
     * Starts as the empty ByteString, so getCode does not return null before a value is parsed.
     */
    public ByteString code_ = ByteString.EMPTY;

    public GetSdkCodeRsp() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetSdkCodeRsp, Builder> implements AntiGetSdkCodeRspHwOrBuilder {
        /**
         * Each builder getter forwards to the builder's current instance.
         */
        public Builder() {
            super(GetSdkCodeRsp.getDefaultInstance());
        }

        public boolean hasUid() {
            return ((GetSdkCodeRsp) this.instance).hasUid();
        }

        public long getUid() {
            return ((GetSdkCodeRsp) this.instance).getUid();
        }

        public boolean hasCode() {
            return ((GetSdkCodeRsp) this.instance).hasCode();
        }

        public ByteString getCode() {
            return ((GetSdkCodeRsp) this.instance).getCode();
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetSdkCodeRsp();
            // Returns DEFAULT_INSTANCE for initialized and null otherwise; when arg0 is true the
            // verdict is cached, so later calls skip the field checks.
            case IS_INITIALIZED:
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // uid is checked before code. For example, bitField 2 (code only) fails at hasUid
                // and returns null without checking code.
                if (!hasUid()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasCode()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                GetSdkCodeRsp other = (GetSdkCodeRsp) arg1;
                this.uid_ = visitor.visitLong(hasUid(), this.uid_, other.hasUid(), other.uid_);
                this.code_ = visitor.visitByteString(hasCode(), this.code_, other.hasCode(), other.code_);
                // Under MergeFromVisitor, values from other replace this message's values where
                // other has them, and ORing the bits marks those fields present.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a varint ((1 << 3) | 0) and tag 18 is field 2
                        // length-delimited ((2 << 3) | 2); 0 means the input is exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField |= 1;
                            this.uid_ = input.readUInt64();
                        } else if (tag == 18) {
                            this.bitField |= 2;
                            // Reads the length-prefixed payload; a zero-length payload still sets
                            // the bit, so hasCode is true for an empty code.
                            this.code_ = input.readBytes();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached to the exception, which is wrapped
                        // unchecked because dynamicMethod declares no checked exceptions.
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
                    synchronized (GetSdkCodeRsp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Makes the shared default immutable once, after the static fields above are initialized.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSdkCodeRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public boolean hasUid() {
        return (this.bitField & 1) == 1;
    }

    public long getUid() {
        return this.uid_;
    }

    public boolean hasCode() {
        return (this.bitField & 2) == 2;
    }

    public ByteString getCode() {
        return this.code_;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.uid_);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.code_);
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        int size;
        // -1 means not yet computed; the first sum is cached in memoizedSerializedSize and
        // returned on later calls.
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        size2 = 0;
        // Example: uid 300 needs a 2-byte varint plus a 1-byte tag, 3 bytes, and a 4-byte code
        // adds 1 tag + 1 length + 4 = 6, for 9 in total.
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.uid_);
        }
        if ((this.bitField & 2) == 2) {
            size = size2 + CodedOutputStream.computeBytesSize(2, this.code_);
        } else {
            size = size2;
        }
        size2 = size + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size2;
        return size2;
    }
}
