/*
 * Defines a protobuf-lite request message with three presence-tracked fields: a string at field 1,
 * an unsigned 64-bit value at field 2 and an unsigned 32-bit value at field 3. A setter, a merge
 * or the stream parser sets the field's own bit in bitField when it assigns that field. writeTo,
 * getSerializedSize and the IS_INITIALIZED check go by those bits, not by the stored values. The
 * protobuf runtime drives creation, validation, merging and parsing through dynamicMethod, and a
 * message counts as initialized only when all three bits are set. Builders write into their own
 * instance through copyOnWrite and the static apply helpers.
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

public final class GetSdkCodeReq extends GeneratedMessageLite<GetSdkCodeReq, GetSdkCodeReq.Builder> implements AntiGetSdkCodeReqHwOrBuilder {
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked locking there
     * hands a fully built parser to other threads.
     */
    public static volatile Parser<GetSdkCodeReq> PARSER;
    /**
     * Shared empty prototype that the static block freezes; builders, the parser and the true
     * result of IS_INITIALIZED all refer to it.
     */
    public static final GetSdkCodeReq DEFAULT_INSTANCE = new GetSdkCodeReq();
    public long uid_;
    public int ip_;
    /**
     * Presence bits are 1 for bizName (field 1), 2 for uid (field 2) and 4 for ip (field 3). A
     * clear bit means writeTo skips the field and the required check fails, whatever value is
     * stored.
     */
    public int bitField;
    // -1 = not yet checked, 0 = missing required fields, 1 = initialized
    public byte memoizedIsInitialized = -1;
    public String bizName_ = "";

    public GetSdkCodeReq() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetSdkCodeReq, Builder> implements AntiGetSdkCodeReqHwOrBuilder {
        /**
         * copyOnWrite must come before the write, so that neither the shared default nor an
         * already built message is mutated; the instance setter then sets the presence bit.
         */
        public Builder setUid(long value) {
            copyOnWrite();
            GetSdkCodeReq.applyUid((GetSdkCodeReq) this.instance, value);
            return this;
        }

        public Builder setIp(int value) {
            copyOnWrite();
            GetSdkCodeReq.applyIp((GetSdkCodeReq) this.instance, value);
            return this;
        }

        /**
         * A null value reaches setBizName and throws NullPointerException, leaving the builder's
         * field and bit unchanged.
         */
        public Builder setBizName(String value) {
            copyOnWrite();
            GetSdkCodeReq.applyBizName((GetSdkCodeReq) this.instance, value);
            return this;
        }

        public Builder() {
            super(GetSdkCodeReq.getDefaultInstance());
        }

        public String getBizName() {
            return ((GetSdkCodeReq) this.instance).getBizName();
        }

        public ByteString getBizNameBytes() {
            return ((GetSdkCodeReq) this.instance).getBizNameBytes();
        }

        public int getIp() {
            return ((GetSdkCodeReq) this.instance).getIp();
        }

        public long getUid() {
            return ((GetSdkCodeReq) this.instance).getUid();
        }

        public boolean hasBizName() {
            return ((GetSdkCodeReq) this.instance).hasBizName();
        }

        public boolean hasIp() {
            return ((GetSdkCodeReq) this.instance).hasIp();
        }

        public boolean hasUid() {
            return ((GetSdkCodeReq) this.instance).hasUid();
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetSdkCodeReq();
            // A non-null result (DEFAULT_INSTANCE) means initialized and null means not; arg0 says
            // whether to cache the verdict in memoizedIsInitialized so that later calls skip the
            // checks.
            case IS_INITIALIZED:
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // The checks run in the order bizName, uid, ip, and the first absent field
                // decides. For example, with bitField 3 (bizName and uid set, ip not), two checks
                // pass, hasIp fails and the result is null.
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
            // With MergeFromVisitor, each value from other replaces this one where other has it,
            // so the presence bits are ORed afterwards to mark the merged fields as set.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                GetSdkCodeReq other = (GetSdkCodeReq) arg1;
                this.bizName_ = visitor.visitString(hasBizName(), this.bizName_, other.hasBizName(), other.bizName_);
                this.uid_ = visitor.visitLong(hasUid(), this.uid_, other.hasUid(), other.uid_);
                this.ip_ = visitor.visitInt(hasIp(), this.ip_, other.hasIp(), other.ip_);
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
                        // A tag packs (field number << 3) | wire type: 10 is field 1
                        // length-delimited, 16 is field 2 varint and 24 is field 3 varint, while 0
                        // means the input is exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            String s = input.readString();
                            this.bitField |= 1;
                            this.bizName_ = s;
                        } else if (tag == 16) {
                            this.bitField |= 2;
                            this.uid_ = input.readUInt64();
                        } else if (tag == 24) {
                            this.bitField |= 4;
                            // A wire value above 2147483647 wraps to a negative Java int here.
                            this.ip_ = input.readUInt32();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is wrapped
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
                // Double-checked locking takes the lock only while PARSER is still null.
                if (PARSER == null) {
                    synchronized (GetSdkCodeReq.class) {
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
        // Freezes the shared default so that callers cannot change it; it runs after the static
        // field initializers above have created the instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSdkCodeReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The Builder reaches the instance setters through these apply helpers.
     */
    public static void applyBizName(GetSdkCodeReq instance, String value) {
        instance.setBizName(value);
    }

    public static void applyUid(GetSdkCodeReq instance, long value) {
        instance.setUid(value);
    }

    public static void applyIp(GetSdkCodeReq instance, int value) {
        instance.setIp(value);
    }

    public boolean hasBizName() {
        return (this.bitField & 1) == 1;
    }

    public String getBizName() {
        return this.bizName_;
    }

    /**
     * Encodes bizName_ as UTF-8 into a new ByteString on every call.
     */
    public ByteString getBizNameBytes() {
        return ByteString.copyFromUtf8(this.bizName_);
    }

    public final void setBizName(String value) {
        // Null is rejected with NullPointerException before the bit is touched, so the presence
        // bit never marks a null string.
        if (value != null) {
            this.bitField |= 1;
            this.bizName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public boolean hasUid() {
        return (this.bitField & 2) == 2;
    }

    public long getUid() {
        return this.uid_;
    }

    public final void setUid(long value) {
        this.bitField |= 2;
        this.uid_ = value;
    }

    public boolean hasIp() {
        return (this.bitField & 4) == 4;
    }

    public int getIp() {
        return this.ip_;
    }

    public final void setIp(int value) {
        this.bitField |= 4;
        this.ip_ = value;
    }

    /**
     * Writes only the fields whose bit is set, in field-number order, then any unknown fields kept
     * from parsing; the bytes written must match getSerializedSize.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeString(1, getBizName());
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt64(2, this.uid_);
        }
        if ((this.bitField & 4) == 4) {
            output.writeUInt32(3, this.ip_);
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        int size;
        // A memoizedSerializedSize of -1 means not yet computed; once computed, the sum is cached
        // and returned on later calls.
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        size2 = 0;
        // Each field costs a tag byte plus its encoding. For example, bizName "ab" takes 1 + 1
        // length byte + 2 = 4 bytes and uid 5 takes 1 + 1 = 2, giving 6 before any unknown fields.
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getBizName());
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeUInt64Size(2, this.uid_);
        }
        if ((this.bitField & 4) == 4) {
            size = size2 + CodedOutputStream.computeUInt32Size(3, this.ip_);
        } else {
            size = size2;
        }
        size2 = size + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size2;
        return size2;
    }
}
