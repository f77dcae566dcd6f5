/*
 * Holds a request message of five protobuf fields that the protobuf lite runtime writes, sizes,
 * parses, merges and checks through writeTo, getSerializedSize and dynamicMethod. Each setter
 * stores a value and sets one presence bit in bitField0 (1, 2, 4, 8, 16 in field-number order),
 * and those bits decide which fields are written, counted and accepted as present. The Builder
 * reads through to its wrapped instance and, before each change, calls copyOnWrite and then a
 * static assign helper that forwards to the matching setter. A message counts as initialized only
 * once bizName, uid and ip are present.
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

public final class AntiGetSdkCodeReq2 extends GeneratedMessageLite<AntiGetSdkCodeReq2, AntiGetSdkCodeReq2.Builder> implements AntiGetSdkCodeReqHwOrBuilder {
    /**
     * Shared empty message: newBuilder starts from it, the parser is built from it, and
     * dynamicMethod returns it as a non-null "true" marker.
     */
    public static final AntiGetSdkCodeReq2 DEFAULT_INSTANCE = new AntiGetSdkCodeReq2();
    /**
     * Created lazily in GET_PARSER under the class lock; volatile so the unlocked first check sees
     * a fully built parser.
     */
    public static volatile Parser<AntiGetSdkCodeReq2> PARSER;
    /**
     * Presence bits: 1 bizName, 2 uid, 4 ip, 8 clientVer, 16 scene.
     */
    public int bitField0;
    public long uid_;
    public int ip_;
    // -1: not yet checked, 0: required fields missing, 1: initialized
    public byte memoizedIsInitialized = -1;
    /**
     * String fields start as "" so getters never return null; only the hasX methods tell an absent
     * field from an empty one.
     */
    public String bizName_ = "";
    public String clientVer_ = "";
    public String scene_ = "";

    static {
        // Frozen so the shared instance cannot be changed; builders made from it copy it first
        // through copyOnWrite.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public boolean hasBizName() {
        return (this.bitField0 & 1) == 1;
    }

    public String getBizName() {
        return this.bizName_;
    }

    public ByteString getBizNameBytes() {
        // Encodes a new UTF-8 ByteString from the stored String on every call.
        return ByteString.copyFromUtf8(this.bizName_);
    }

    public final void setBizName(String value) {
        // The null check runs before the bit is set, so a rejected call leaves both the value and
        // its presence bit unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        // The bit is set even for "", so an empty string is still sent: setBizName("") makes
        // writeTo emit the two bytes 0x0A 0x00.
        this.bitField0 |= 1;
        this.bizName_ = value;
    }

    public boolean hasUid() {
        return (this.bitField0 & 2) == 2;
    }

    public long getUid() {
        return this.uid_;
    }

    public final void setUid(long value) {
        this.bitField0 |= 2;
        this.uid_ = value;
    }

    public boolean hasIp() {
        return (this.bitField0 & 4) == 4;
    }

    public int getIp() {
        return this.ip_;
    }

    public final void setIp(int value) {
        this.bitField0 |= 4;
        this.ip_ = value;
    }

    public boolean hasClientVer() {
        return (this.bitField0 & 8) == 8;
    }

    public String getClientVer() {
        return this.clientVer_;
    }

    public ByteString getClientVerBytes() {
        return ByteString.copyFromUtf8(this.clientVer_);
    }

    public final void setClientVer(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.clientVer_ = value;
    }

    public boolean hasScene() {
        return (this.bitField0 & 16) == 16;
    }

    public String getScene() {
        return this.scene_;
    }

    public ByteString getSceneBytes() {
        return ByteString.copyFromUtf8(this.scene_);
    }

    public final void setScene(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 16;
        this.scene_ = value;
    }

    /**
     * Static forwarders used by the Builder after copyOnWrite; they add no checks beyond the
     * setters they call.
     */
    public static void assignScene(AntiGetSdkCodeReq2 message, String value) {
        message.setScene(value);
    }

    public static void assignUid(AntiGetSdkCodeReq2 message, long value) {
        message.setUid(value);
    }

    public static void assignBizName(AntiGetSdkCodeReq2 message, String value) {
        message.setBizName(value);
    }

    public static void assignIp(AntiGetSdkCodeReq2 message, int value) {
        message.setIp(value);
    }

    public static void assignClientVer(AntiGetSdkCodeReq2 message, String value) {
        message.setClientVer(value);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order and only when their presence bit is
        // set, whatever their value.
        if ((this.bitField0 & 1) == 1) {
            output.writeString(1, getBizName());
        }
        if ((this.bitField0 & 2) == 2) {
            // Written as an unsigned varint, so a negative uid takes the full 10 bytes.
            output.writeUInt64(2, this.uid_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.ip_);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeString(4, getClientVer());
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeString(5, getScene());
        }
        // Fields the parser did not recognise are kept and written after the known ones, so a
        // parse-then-write round trip keeps them.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached total is returned without
        // recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            // Example: bizName "ab", uid 1 and ip 0 give 4 bytes (tag, length, two chars) + 2 + 2
            // = 8 bytes before unknown fields.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getBizName());
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeUInt64Size(2, this.uid_);
        }
        if ((this.bitField0 & 4) == 4) {
            size2 += CodedOutputStream.computeUInt32Size(3, this.ip_);
        }
        if ((this.bitField0 & 8) == 8) {
            size2 += CodedOutputStream.computeStringSize(4, getClientVer());
        }
        if ((this.bitField0 & 16) == 16) {
            size2 += CodedOutputStream.computeStringSize(5, getScene());
        }
        int size3 = size2 + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static Builder newBuilder() {
        // toBuilder on the empty default gives a builder whose fields are all absent.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AntiGetSdkCodeReq2, Builder> implements AntiGetSdkCodeReqHwOrBuilder {
        public Builder() {
            super(AntiGetSdkCodeReq2.getDefaultInstance());
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public boolean hasBizName() {
            // Reads go straight to the builder's current instance, so they reflect every setter
            // already called.
            return this.instance.hasBizName();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public String getBizName() {
            return this.instance.getBizName();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public ByteString getBizNameBytes() {
            return this.instance.getBizNameBytes();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public boolean hasUid() {
            return this.instance.hasUid();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public long getUid() {
            return this.instance.getUid();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public boolean hasIp() {
            return this.instance.hasIp();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public int getIp() {
            return this.instance.getIp();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public boolean hasClientVer() {
            return this.instance.hasClientVer();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public String getClientVer() {
            return this.instance.getClientVer();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public ByteString getClientVerBytes() {
            return this.instance.getClientVerBytes();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public boolean hasScene() {
            return this.instance.hasScene();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public String getScene() {
            return this.instance.getScene();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHwOrBuilder
        public ByteString getSceneBytes() {
            return this.instance.getSceneBytes();
        }

        /**
         * copyOnWrite runs before the change so a message already built from this builder keeps
         * its old value; returns this for chaining.
         */
        public Builder setBizName2(String value) {
            copyOnWrite();
            AntiGetSdkCodeReq2.assignBizName(this.instance, value);
            return this;
        }

        public Builder setUid3(long value) {
            copyOnWrite();
            AntiGetSdkCodeReq2.assignUid(this.instance, value);
            return this;
        }

        public Builder setIp2(int value) {
            copyOnWrite();
            AntiGetSdkCodeReq2.assignIp(this.instance, value);
            return this;
        }

        public Builder setClientVer2(String value) {
            copyOnWrite();
            AntiGetSdkCodeReq2.assignClientVer(this.instance, value);
            return this;
        }

        public Builder setScene2(String value) {
            copyOnWrite();
            AntiGetSdkCodeReq2.assignScene(this.instance, value);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Used as bizName's presence bit (1) in the tag 10 branch below.
        byte b = 1;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AntiGetSdkCodeReq2();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                // Three-state cache: 1 means initialized, 0 means a required field was missing, -1
                // means not yet checked.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    // The runtime reads a non-null result as true and null as false, so
                    // DEFAULT_INSTANCE here only means "initialized".
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg0 says whether this check may store its outcome in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Required fields are checked in the order bizName, uid, ip; clientVer and scene
                // may be absent.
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
                // No list or nested-message fields exist, so there is nothing extra to freeze.
                return null;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AntiGetSdkCodeReq2 other = (AntiGetSdkCodeReq2) arg1;
                // For a merge each field takes other's value when other has it, otherwise keeps
                // this one's.
                this.bizName_ = visitor.visitString(hasBizName(), this.bizName_, other.hasBizName(), other.bizName_);
                this.uid_ = visitor.visitLong(hasUid(), this.uid_, other.hasUid(), other.uid_);
                this.ip_ = visitor.visitInt(hasIp(), this.ip_, other.hasIp(), other.ip_);
                this.clientVer_ = visitor.visitString(hasClientVer(), this.clientVer_, other.hasClientVer(), other.clientVer_);
                this.scene_ = visitor.visitString(hasScene(), this.scene_, other.hasScene(), other.scene_);
                // Only a merge unions the presence bits, so fields present in either message stay
                // present after merging.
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
                            // A tag is field number shifted left 3 bits OR wire type; 0 marks the
                            // end of input.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                String bizName = input.readString();
                                this.bitField0 = b | this.bitField0;
                                this.bizName_ = bizName;
                            } else if (tag == 16) {
                                this.bitField0 |= 2;
                                this.uid_ = input.readUInt64();
                            } else if (tag == 24) {
                                this.bitField0 |= 4;
                                this.ip_ = input.readUInt32();
                            } else if (tag == 34) {
                                String clientVer = input.readString();
                                this.bitField0 |= 8;
                                this.clientVer_ = clientVer;
                            } else if (tag != 42) {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                String scene = input.readString();
                                this.bitField0 |= 16;
                                this.scene_ = scene;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception so the caller
                            // can see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException e2) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException with
                        // the same message before being wrapped.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Parsing fills this instance in place; the value returned after the switch is the
                // shared default.
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return, which gives the default instance.
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller under the lock builds the parser,
                // later calls skip the lock.
                if (PARSER == null) {
                    synchronized (AntiGetSdkCodeReq2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Operations not listed above are not supported by this message.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static AntiGetSdkCodeReq2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
