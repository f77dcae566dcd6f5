/*
 * Holds a response message with one unsigned 32-bit field, res, which the protobuf lite runtime
 * writes, sizes, parses, merges and checks through writeTo, getSerializedSize and dynamicMethod.
 * Presence of res is bit 1 of bitField0; within this class that bit is set only by parsing tag 8
 * or by a merge. The Builder only reads through to its wrapped instance, and the message counts as
 * initialized only when res is present.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.full;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AntiVerifySdkResultRsp extends GeneratedMessageLite<AntiVerifySdkResultRsp, AntiVerifySdkResultRsp.Builder> implements AntiVerifySdkResultRspHwOrBuilder {
    /**
     * Shared empty message used as the builders' starting point, the parser's prototype and the
     * non-null "true" marker in dynamicMethod.
     */
    public static final AntiVerifySdkResultRsp DEFAULT_INSTANCE = new AntiVerifySdkResultRsp();
    /**
     * Built lazily under the class lock in GET_PARSER; volatile so the unlocked first check sees a
     * finished parser.
     */
    public static volatile Parser<AntiVerifySdkResultRsp> PARSER;
    /**
     * Bit 1 marks res as present; no other bit is used.
     */
    public int bitField0;
    public int res_;
    // -1: not yet checked, 0: required fields missing, 1: initialized
    public byte memoizedIsInitialized = -1;

    static {
        // Frozen so the shared default cannot be changed by any builder or parser.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public boolean hasRes() {
        return (this.bitField0 & 1) == 1;
    }

    public int getRes() {
        return this.res_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            // Written only when present, so a parsed 0 is still sent while an absent res is not.
            output.writeUInt32(1, this.res_);
        }
        // Unrecognised fields from parsing are written after res so they survive a round trip.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call; -1 means the size has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            // Example: res 300 needs one tag byte plus a two-byte varint, so 3 bytes.
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.res_);
        }
        int size3 = size2 + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AntiVerifySdkResultRsp, Builder> implements AntiVerifySdkResultRspHwOrBuilder {
        public Builder() {
            super(AntiVerifySdkResultRsp.getDefaultInstance());
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultRspHwOrBuilder
        public boolean hasRes() {
            return this.instance.hasRes();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultRspHwOrBuilder
        public int getRes() {
            return this.instance.getRes();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AntiVerifySdkResultRsp();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                // 1 means initialized, 0 means res was missing, -1 means not yet checked.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // res is required: without it the result is null, which the runtime reads as not
                // initialized.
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
                // A single int field leaves nothing to freeze.
                return null;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AntiVerifySdkResultRsp other = (AntiVerifySdkResultRsp) arg1;
                // On merge, res takes other's value when other has it, else keeps its own.
                this.res_ = visitor.visitInt(hasRes(), this.res_, other.hasRes(), other.res_);
                // Only a merge ORs the presence bits, so res stays present if either side had it.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag != 8) {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                this.bitField0 |= 1;
                                this.res_ = input.readUInt32();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The exception carries the partly read message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // The instance is filled in place; the final return gives the shared default.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking so only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (AntiVerifySdkResultRsp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static AntiVerifySdkResultRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
