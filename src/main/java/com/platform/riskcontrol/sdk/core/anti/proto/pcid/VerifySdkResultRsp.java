/*
 * Defines a protobuf-lite response message holding one unsigned 32-bit value at field 1, with its
 * presence tracked by bit 1 of bitField. dynamicMethod answers the protobuf runtime's requests for
 * creation, validation, merging and stream parsing, and the message is initialized only when that
 * field is present. writeTo and getSerializedSize emit the field only when its bit is set,
 * followed by any unknown fields kept from parsing.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.pcid;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class VerifySdkResultRsp extends GeneratedMessageLite<VerifySdkResultRsp, VerifySdkResultRsp.Builder> implements AntiVerifySdkResultRspHwOrBuilder {
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked locking there
     * hands a fully built parser to other threads.
     */
    public static volatile Parser<VerifySdkResultRsp> PARSER;
    public static final VerifySdkResultRsp DEFAULT_INSTANCE = new VerifySdkResultRsp();
    public int bitField;
    /**
     * Holds the raw 32 bits of an unsigned wire value, so values above 2147483647 read back as
     * negative ints.
     */
    public int res_;
    // -1 = not yet checked, 0 = missing required fields, 1 = initialized
    public byte memoizedIsInitialized = -1;

    public VerifySdkResultRsp() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VerifySdkResultRsp, Builder> implements AntiVerifySdkResultRspHwOrBuilder {
        public Builder() {
            super(VerifySdkResultRsp.getDefaultInstance());
        }

        public boolean hasRes() {
            return ((VerifySdkResultRsp) this.instance).hasRes();
        }

        public int getRes() {
            return ((VerifySdkResultRsp) this.instance).getRes();
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VerifySdkResultRsp();
            // DEFAULT_INSTANCE signals initialized and null signals not. When arg0 is true the
            // verdict is cached in memoizedIsInitialized, and later calls return the cached answer
            // without checking again.
            case IS_INITIALIZED:
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // This is the only required check: with bitField 0 it returns null, and with bit 1
                // set it falls through to success.
                if (!hasRes()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                VerifySdkResultRsp other = (VerifySdkResultRsp) arg1;
                this.res_ = visitor.visitInt(hasRes(), this.res_, other.hasRes(), other.res_);
                // A merge ORs in the presence bit from other, so a value taken from other counts
                // as set.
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
                        // Tag 8 is field 1 as a varint ((1 << 3) | 0); tag 0 means the input is
                        // exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField |= 1;
                            this.res_ = input.readUInt32();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly parsed message and wraps the exception unchecked,
                        // because dynamicMethod declares no checked exceptions.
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
                    synchronized (VerifySdkResultRsp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The cases that break out of the switch, MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE,
        // return the shared default here.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default after the static fields above are initialized.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VerifySdkResultRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasRes() {
        return (this.bitField & 1) == 1;
    }

    public int getRes() {
        return this.res_;
    }

    public int getSerializedSize() {
        int size = 0;
        // -1 means not yet computed, and the first sum is cached. For example, res 1 costs a
        // 1-byte tag plus a 1-byte varint, 2 bytes, while res -1 is written as unsigned 32-bit, a
        // 5-byte varint, for 6 bytes.
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.res_);
        }
        size2 = size + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Writes the field first, then the unknown fields; the output must be exactly the size that
     * getSerializedSize reports.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeUInt32(1, this.res_);
        }
        this.unknownFields.writeTo(output);
    }
}
