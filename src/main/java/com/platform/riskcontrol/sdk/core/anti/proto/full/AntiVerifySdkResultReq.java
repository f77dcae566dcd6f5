/*
 * Holds a protobuf-lite request with six required fields, each paired with one presence bit in
 * bitField0: a bizName string, a uid sent as an unsigned 64-bit value, ip and tokenType sent as
 * unsigned 32-bit values, and two byte strings, result and token. Callers fill it through the
 * builder, whose setters copy the wrapped instance on write and then call the message's own
 * setters, which store the value and set its bit. writeTo and getSerializedSize emit only the
 * fields whose bit is set, in field-number order, and MERGE_FROM_STREAM reads them back the same
 * way. The IS_INITIALIZED check passes only when all six bits are set.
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

public final class AntiVerifySdkResultReq extends GeneratedMessageLite<AntiVerifySdkResultReq, com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultReq.AntiVerifySdkResultReqBuilder> implements AntiVerifySdkResultReqHwOrBuilder {
    /**
     * Frozen prototype that builders start from, and that dynamicMethod returns as its non-null
     * answer.
     */
    public static final AntiVerifySdkResultReq DEFAULT_INSTANCE = new AntiVerifySdkResultReq();
    /**
     * Built lazily in the GET_PARSER case; volatile so the double-checked lock there publishes the
     * finished parser to other threads.
     */
    public static volatile Parser<AntiVerifySdkResultReq> PARSER;
    // Presence bits of the fields, one bit per field number
    public int bitField0;
    public long uid_;
    public int ip_;
    public int tokenType_;
    /**
     * Cached outcome of the required-field check: -1 means not yet computed, 0 means some field is
     * missing, and 1 means all six fields are present.
     */
    public byte memoizedIsInitialized = -1;
    public String bizName_ = "";
    /**
     * result_ and token_ have no initializer here; the constructor sets both to ByteString.EMPTY.
     */
    public ByteString result_;
    public ByteString token_;

    /**
     * Every setter calls copyOnWrite before changing anything, so the wrapped instance, which
     * starts as the shared frozen default, is copied first. Getters read the current instance
     * without copying.
     */
    public static final class AntiVerifySdkResultReqBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<AntiVerifySdkResultReq, com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultReq.AntiVerifySdkResultReqBuilder> implements AntiVerifySdkResultReqHwOrBuilder {
        public AntiVerifySdkResultReqBuilder() {
            super(AntiVerifySdkResultReq.getDefaultInstance());
        }

        @Override
        public String getBizName() {
            return ((AntiVerifySdkResultReq) this.instance).getBizName();
        }

        @Override
        public ByteString getBizNameBytes() {
            return ((AntiVerifySdkResultReq) this.instance).getBizNameBytes();
        }

        @Override
        public int getIp() {
            return ((AntiVerifySdkResultReq) this.instance).getIp();
        }

        @Override
        public ByteString getResult() {
            return ((AntiVerifySdkResultReq) this.instance).getResult();
        }

        @Override
        public ByteString getToken() {
            return ((AntiVerifySdkResultReq) this.instance).getToken();
        }

        @Override
        public int getTokenType() {
            return ((AntiVerifySdkResultReq) this.instance).getTokenType();
        }

        @Override
        public long getUid() {
            return ((AntiVerifySdkResultReq) this.instance).getUid();
        }

        @Override
        public boolean hasBizName() {
            return ((AntiVerifySdkResultReq) this.instance).hasBizName();
        }

        @Override
        public boolean hasIp() {
            return ((AntiVerifySdkResultReq) this.instance).hasIp();
        }

        @Override
        public boolean hasResult() {
            return ((AntiVerifySdkResultReq) this.instance).hasResult();
        }

        @Override
        public boolean hasToken() {
            return ((AntiVerifySdkResultReq) this.instance).hasToken();
        }

        @Override
        public boolean hasTokenType() {
            return ((AntiVerifySdkResultReq) this.instance).hasTokenType();
        }

        @Override
        public boolean hasUid() {
            return ((AntiVerifySdkResultReq) this.instance).hasUid();
        }

        /**
         * A null bizName, result or token makes the message's setter throw NullPointerException,
         * but only after copyOnWrite has already run.
         */
        public AntiVerifySdkResultReqBuilder setBizName(String bizName) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setBizName(bizName);
            return this;
        }

        public AntiVerifySdkResultReqBuilder setUid(long value) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setUid(value);
            return this;
        }

        public AntiVerifySdkResultReqBuilder setIp(int value) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setIp(value);
            return this;
        }

        public AntiVerifySdkResultReqBuilder setResult(ByteString value) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setResult(value);
            return this;
        }

        public AntiVerifySdkResultReqBuilder setTokenType(int value) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setTokenType(value);
            return this;
        }

        public AntiVerifySdkResultReqBuilder setToken(ByteString value) {
            copyOnWrite();
            ((AntiVerifySdkResultReq) this.instance).setToken(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter marks its field present, so even an empty string or a zero still counts as set
     * for writeTo and for the required-field check.
     */
    public final void setBizName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.bizName_ = value;
    }

    public final void setUid(long value) {
        this.bitField0 |= 2;
        this.uid_ = value;
    }

    /**
     * The int is later sent as an unsigned 32-bit value; a negative ip such as -1 goes on the wire
     * as 4294967295 and takes 5 varint bytes after the tag.
     */
    public final void setIp(int value) {
        this.bitField0 |= 4;
        this.ip_ = value;
    }

    public final void setResult(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.result_ = value;
    }

    public final void setTokenType(int value) {
        this.bitField0 |= 16;
        this.tokenType_ = value;
    }

    public final void setToken(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 32;
        this.token_ = value;
    }

    @Override
    public String getBizName() {
        return this.bizName_;
    }

    @Override
    public ByteString getBizNameBytes() {
        // Encodes bizName_ to UTF-8 on every call, building a new ByteString each time.
        return ByteString.copyFromUtf8(this.bizName_);
    }

    @Override
    public boolean hasBizName() {
        // Bit 1 belongs to bizName, bit 2 to uid, and so on up to bit 32 for token, following
        // field numbers 1 to 6.
        if ((this.bitField0 & 1) == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasUid() {
        if ((this.bitField0 & 2) == 2) {
            return true;
        }
        return false;
    }

    @Override
    public long getUid() {
        return this.uid_;
    }

    @Override
    public boolean hasIp() {
        if ((this.bitField0 & 4) == 4) {
            return true;
        }
        return false;
    }

    @Override
    public int getIp() {
        return this.ip_;
    }

    @Override
    public boolean hasResult() {
        if ((this.bitField0 & 8) == 8) {
            return true;
        }
        return false;
    }

    @Override
    public ByteString getResult() {
        return this.result_;
    }

    @Override
    public boolean hasTokenType() {
        if ((this.bitField0 & 16) == 16) {
            return true;
        }
        return false;
    }

    @Override
    public int getTokenType() {
        return this.tokenType_;
    }

    @Override
    public boolean hasToken() {
        if ((this.bitField0 & 32) == 32) {
            return true;
        }
        return false;
    }

    @Override
    public ByteString getToken() {
        return this.token_;
    }

    public AntiVerifySdkResultReq() {
        // result_ and token_ start as the empty ByteString, so their getters return an empty
        // value, not null, while the field is absent.
        ByteString byteString = ByteString.EMPTY;
        this.result_ = byteString;
        this.token_ = byteString;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            // Fields are written in field-number order, and each only when its presence bit is
            // set; bizName is encoded as UTF-8 with a length prefix.
            output.writeString(1, getBizName());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeUInt64(2, this.uid_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.ip_);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, this.result_);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeUInt32(5, this.tokenType_);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeBytes(6, this.token_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and then reused from memoizedSerializedSize. Example: bizName
        // "ab" takes 1+1+2=4 bytes, uid 1 takes 2, ip 3 takes 2, a 2-byte result takes 4,
        // tokenType 1 takes 2, and a 4-byte token takes 6. That totals 20, plus any unknown-field
        // bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeStringSize(1, getBizName());
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.uid_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, this.ip_);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.result_);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeUInt32Size(5, this.tokenType_);
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(6, this.token_);
        }
        this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + size;
        return this.memoizedSerializedSize;
    }

    public static AntiVerifySdkResultReqBuilder newBuilder() {
        // toBuilder goes through the NEW_BUILDER case below, so the returned builder wraps the
        // default instance until its first setter copies it.
        return (AntiVerifySdkResultReqBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static AntiVerifySdkResultReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object obj = null;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AntiVerifySdkResultReq();
            case IS_INITIALIZED:
                byte isInitialized = this.memoizedIsInitialized;
                // Returns the cached outcome when one exists; a non-null DEFAULT_INSTANCE means
                // initialized, and null means not.
                if (isInitialized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                // arg0 says whether to cache the outcome in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Checks the six bits in field order, and the first missing one ends the check
                // with null. Example: a message with everything set but tokenType fails at the
                // fifth test and, with arg0 true, caches 0.
                if (!hasBizName()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasUid()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasIp()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasResult()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasTokenType()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (hasToken()) {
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
                // Every field is a primitive, a String or a ByteString, so there is nothing
                // mutable to freeze.
                return null;
            case NEW_BUILDER:
                return new AntiVerifySdkResultReqBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                AntiVerifySdkResultReq other = (AntiVerifySdkResultReq) arg1;
                // Under the merge visitor, each field takes other's value only when other has that
                // field set; other visitors compare or copy in their own way.
                this.bizName_ = visitor.visitString(hasBizName(), this.bizName_, other.hasBizName(), other.bizName_);
                this.uid_ = visitor.visitLong(hasUid(), this.uid_, other.hasUid(), other.uid_);
                this.ip_ = visitor.visitInt(hasIp(), this.ip_, other.hasIp(), other.ip_);
                this.result_ = visitor.visitByteString(hasResult(), this.result_, other.hasResult(), other.result_);
                this.tokenType_ = visitor.visitInt(hasTokenType(), this.tokenType_, other.hasTokenType(), other.tokenType_);
                this.token_ = visitor.visitByteString(hasToken(), this.token_, other.hasToken(), other.token_);
                // Presence bits are ORed only when merging, so a field set in either message reads
                // as present afterwards.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Loops until end of input (tag 0), or until parseUnknownField returns false; a
                // field seen twice keeps its last value.
                while (obj == null) {
                    int tag;
                    try {
                        tag = input.readTag();
                        if (tag == 0) {
                            obj = 1;
                        } else if (tag == 10) {
                            String s = input.readString();
                            this.bitField0 = 1 | this.bitField0;
                            this.bizName_ = s;
                        } else if (tag == 16) {
                            this.bitField0 |= 2;
                            this.uid_ = input.readUInt64();
                        } else if (tag == 24) {
                            this.bitField0 |= 4;
                            // readUInt32 returns the raw 32 bits as an int, so a value above
                            // Integer.MAX_VALUE comes back negative; uid likewise comes back
                            // negative when it is above Long.MAX_VALUE.
                            this.ip_ = input.readUInt32();
                        } else if (tag == 34) {
                            this.bitField0 |= 8;
                            this.result_ = input.readBytes();
                        } else if (tag == 40) {
                            this.bitField0 |= 16;
                            this.tokenType_ = input.readUInt32();
                        } else if (tag == 50) {
                            this.bitField0 |= 32;
                            this.token_ = input.readBytes();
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
                // Double-checked locking on the class, so only one parser is ever stored even when
                // several threads ask at once.
                if (PARSER == null) {
                    synchronized (AntiVerifySdkResultReq.class) {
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
