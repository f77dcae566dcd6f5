/*
 * Defines a protobuf-lite message with six fields (a UTF-8 string, an unsigned 64-bit number, two
 * unsigned 32-bit numbers and two byte blobs) and converts it to and from the protobuf wire
 * format. Each field's presence is one bit in bitField. The has-methods, writeTo,
 * getSerializedSize and the stream parser all read or set those same bits. The protobuf runtime
 * creates, parses, merges and checks instances through dynamicMethod, and the nested builder only
 * reads through to the instance it wraps. A message counts as initialized only when all six bits
 * are set.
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

public final class AuthModel extends GeneratedMessageLite<AuthModel, AuthModel.AntiVerifySdkResultReqHwBuilder> implements AntiVerifySdkResultReqHwOrBuilder {
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked locking there never
     * hands out a partly built parser.
     */
    public static volatile Parser<AuthModel> PARSER;
    /**
     * Assigned once in the static block, so it is non-null before any method can run.
     */
    public static final AuthModel DEFAULT_INSTANCE;
    public long uid;
    public int ip;
    public int tokenType;
    /**
     * Presence bits: 1 bizName, 2 uid, 4 ip, 8 result, 16 tokenType, 32 token. Assigning a public
     * field directly does not touch this word, so writeTo and getSerializedSize skip that field
     * until its bit is also ORed in.
     */
    public int bitField;
    /**
     * Cached result of the IS_INITIALIZED check: -1 not yet computed, 0 incomplete, 1 complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Getters return these defaults while the matching bit is clear, so an unset field is never
     * null.
     */
    public String bizName = "";
    public ByteString result = ByteString.EMPTY;
    public ByteString token = ByteString.EMPTY;

    public AuthModel() {
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasBizName() {
        return (this.bitField & 1) == 1;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public String getBizName() {
        return this.bizName;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public ByteString getBizNameBytes() {
        // Encodes the string afresh on every call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(this.bizName);
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasUid() {
        return (this.bitField & 2) == 2;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public long getUid() {
        return this.uid;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasIp() {
        return (this.bitField & 4) == 4;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public int getIp() {
        return this.ip;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasResult() {
        return (this.bitField & 8) == 8;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public ByteString getResult() {
        return this.result;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasTokenType() {
        return (this.bitField & 16) == 16;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public int getTokenType() {
        return this.tokenType;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public boolean hasToken() {
        return (this.bitField & 32) == 32;
    }

    @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
    public ByteString getToken() {
        return this.token;
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream cos) throws IOException {
        // Fields go out in ascending field-number order, and only when their presence bit is set;
        // a set field equal to its default is still written.
        if ((this.bitField & 1) == 1) {
            cos.writeString(1, getBizName());
        }
        if ((this.bitField & 2) == 2) {
            cos.writeUInt64(2, this.uid);
        }
        if ((this.bitField & 4) == 4) {
            cos.writeUInt32(3, this.ip);
        }
        if ((this.bitField & 8) == 8) {
            cos.writeBytes(4, this.result);
        }
        if ((this.bitField & 16) == 16) {
            cos.writeUInt32(5, this.tokenType);
        }
        if ((this.bitField & 32) == 32) {
            cos.writeBytes(6, this.token);
        }
        // Appends any fields the parser did not recognise, so they survive a parse-then-write
        // round trip.
        this.unknownFields.writeTo(cos);
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // The inherited cache starts at -1, so the size is computed once and reused. The fields
        // are public, so changing one after this call leaves the cached value stale.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            // Each term counts tag, length prefix and payload. For bizName "ab" that is 1 tag
            // byte, 1 length byte and 2 data bytes, giving 4. A uid of 300 adds 1 tag byte plus a
            // 2-byte varint, giving 3.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getBizName());
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeUInt64Size(2, this.uid);
        }
        if ((this.bitField & 4) == 4) {
            // The int is sized as unsigned 32-bit, so a negative ip such as -1 takes a 5-byte
            // varint plus 1 tag byte.
            size2 += CodedOutputStream.computeUInt32Size(3, this.ip);
        }
        if ((this.bitField & 8) == 8) {
            size2 += CodedOutputStream.computeBytesSize(4, this.result);
        }
        if ((this.bitField & 16) == 16) {
            size2 += CodedOutputStream.computeUInt32Size(5, this.tokenType);
        }
        if ((this.bitField & 32) == 32) {
            size2 += CodedOutputStream.computeBytesSize(6, this.token);
        }
        int serializedSize = this.unknownFields.getSerializedSize() + size2;
        // Stores the total, including unknown fields, so the next call returns at the early exit.
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Exposes only read access. Every getter forwards to the message instance the base builder
     * holds, which starts as a copy based on the default instance.
     */
    public static final class AntiVerifySdkResultReqHwBuilder extends GeneratedMessageLite.Builder<AuthModel, AntiVerifySdkResultReqHwBuilder> implements AntiVerifySdkResultReqHwOrBuilder {
        public AntiVerifySdkResultReqHwBuilder() {
            super(AuthModel.getDefaultInstance());
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasBizName() {
            return ((AuthModel) this.instance).hasBizName();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public String getBizName() {
            return ((AuthModel) this.instance).getBizName();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public ByteString getBizNameBytes() {
            return ((AuthModel) this.instance).getBizNameBytes();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasUid() {
            return ((AuthModel) this.instance).hasUid();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public long getUid() {
            return ((AuthModel) this.instance).getUid();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasIp() {
            return ((AuthModel) this.instance).hasIp();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public int getIp() {
            return ((AuthModel) this.instance).getIp();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasResult() {
            return ((AuthModel) this.instance).hasResult();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public ByteString getResult() {
            return ((AuthModel) this.instance).getResult();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasTokenType() {
            return ((AuthModel) this.instance).hasTokenType();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public int getTokenType() {
            return ((AuthModel) this.instance).getTokenType();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public boolean hasToken() {
            return ((AuthModel) this.instance).hasToken();
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiVerifySdkResultReqHwOrBuilder
        public ByteString getToken() {
            return ((AuthModel) this.instance).getToken();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AuthModel();
            case IS_INITIALIZED: {
                // A cached 1 or 0 answers at once, with no field checks.
                byte b = this.memoizedIsInitialized;
                if (b == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (b == 0) {
                    return null;
                }
                // arg0 tells whether the outcome is to be memoized
                boolean shouldMemoize = (Boolean) arg0;
                // Checks run in field-number order, and the first clear bit returns null. The
                // runtime treats a non-null result as initialized, so for example a message
                // missing only token fails here at the last check.
                if (!hasBizName()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (!hasUid()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (!hasIp()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (!hasResult()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (!hasTokenType()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                if (!hasToken()) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                // Reached only when all six bits are set, so caching 1 is exact.
                if (shouldMemoize) {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
            }
            // No repeated or map fields exist, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AntiVerifySdkResultReqHwBuilder();
            case VISIT:
                // The runtime passes a visitor and another message. Each field is combined through
                // the visitor using both presence flags and both values.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AuthModel other = (AuthModel) arg1;
                this.bizName = visitor.visitString(hasBizName(), this.bizName, other.hasBizName(), other.bizName);
                this.uid = visitor.visitLong(hasUid(), this.uid, other.hasUid(), other.uid);
                this.ip = visitor.visitInt(hasIp(), this.ip, other.hasIp(), other.ip);
                this.result = visitor.visitByteString(hasResult(), this.result, other.hasResult(), other.result);
                this.tokenType = visitor.visitInt(hasTokenType(), this.tokenType, other.hasTokenType(), other.tokenType);
                this.token = visitor.visitByteString(hasToken(), this.token, other.hasToken(), other.token);
                // Only a merge carries the other message's presence bits over. Other visitors
                // leave bitField untouched, so fields taken from other keep being written.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // A tag is the field number shifted left by 3, ORed with the wire
                            // type. For example 10 = 1<<3|2 (length-delimited bizName) and 16 =
                            // 2<<3|0 (varint uid). A tag of 0 means input is exhausted.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    String s = input.readString();
                                    // A field that appears more than once in the stream is
                                    // overwritten each time, so the last occurrence wins.
                                    this.bitField |= 1;
                                    this.bizName = s;
                                } else if (tag == 16) {
                                    this.bitField |= 2;
                                    this.uid = input.readUInt64();
                                } else if (tag == 24) {
                                    this.bitField |= 4;
                                    // Unsigned values above 2147483647 arrive as negative ints;
                                    // writeUInt32 later writes the same bits back.
                                    this.ip = input.readUInt32();
                                } else if (tag == 34) {
                                    this.bitField |= 8;
                                    this.result = input.readBytes();
                                } else if (tag == 40) {
                                    this.bitField |= 16;
                                    this.tokenType = input.readUInt32();
                                } else if (tag != 50) {
                                    // A false return, as for an end-group tag, stops the loop
                                    // without error; otherwise the field is kept in unknownFields.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                } else {
                                    this.bitField |= 32;
                                    this.token = input.readBytes();
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception before it is
                            // wrapped in an unchecked one. Plain IOExceptions are first turned
                            // into InvalidProtocolBufferException so callers see a single failure
                            // type.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Leaving the switch reaches the shared return of DEFAULT_INSTANCE at the end.
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks to the same final return, which yields DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // The unsynchronized check keeps later calls lock-free, and the second check
                // inside the lock stops two threads from each building a parser.
                if (PARSER == null) {
                    synchronized (AuthModel.class) {
                        if (PARSER == null) {
                            // The parser creates new messages from the default instance and fills
                            // them through MERGE_FROM_STREAM.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed is rejected at once instead of returning a default.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static AuthModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default instance has bitField 0, so every has-method on it is false and it does not
        // pass the IS_INITIALIZED check.
        AuthModel defaultInstance = new AuthModel();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }
}
