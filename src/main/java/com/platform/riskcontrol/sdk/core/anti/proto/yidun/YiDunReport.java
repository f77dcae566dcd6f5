/*
 * Defines two protocol-buffer lite messages and a three-value return-code enum: a request with
 * seven fields and a response with a numeric code and a trace id. Each message keeps one int of
 * presence bits. Its accessors, size computation, writer, parser and required-field check all
 * consult those bits, so a field counts as set only once its bit is on. Encoding writes present
 * fields in field-number order and then any unknown fields. Decoding reads tags until end of input
 * and sets the matching bit for each field it stores. The protobuf runtime reaches parsing,
 * merging, building and the initialization check through each message's dynamicMethod switch, and
 * builders change a private copy of the message.
 */
package com.platform.riskcontrol.sdk.core.anti.proto.yidun;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds only nested types; the outer class has no state of its own and is never instantiated here.
 */
public final class YiDunReport {

    /**
     * Maps the wire numbers 0, 1 and 2 to constants; getNumber returns the number passed to the
     * constructor, so RET_AUTH.getNumber() is 2.
     */
    public enum RetCode implements Internal.EnumLite {
        RET_SUCCESS(0),
        RET_ERR(1),
        RET_AUTH(2);

        /**
         * Lookup table the protobuf runtime can use to turn a wire number into a constant; it
         * delegates to forNumber, so unknown numbers yield null here too.
         */
        private static final Internal.EnumLiteMap<RetCode> internalValueMap = new Internal.EnumLiteMap<RetCode>() {
            @Override
            public RetCode findValueByNumber(int number) {
                return RetCode.forNumber(number);
            }
        };
        public static final int RET_AUTH_VALUE = 2;
        public static final int RET_ERR_VALUE = 1;
        public static final int RET_SUCCESS_VALUE = 0;
        private final int value;

        private RetCode(int value) {
            this.value = value;
        }

        /**
         * Returns null, not an exception, for any number other than 0, 1 or 2; for example
         * forNumber(3) and forNumber(-1) both fail the first two tests, reach the i != 2 test and
         * return null, so callers must null-check the result.
         */
        public static RetCode forNumber(int i) {
            if (i == 0) {
                return RET_SUCCESS;
            }
            if (i == 1) {
                return RET_ERR;
            }
            if (i != 2) {
                return null;
            }
            return RET_AUTH;
        }

        /**
         * Alias of forNumber with the same null result for unrecognized numbers.
         */
        @Deprecated
        public static RetCode valueOf(int value) {
            return forNumber(value);
        }

        public static Internal.EnumLiteMap<RetCode> internalGetValueMap() {
            return internalValueMap;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Read-side contract shared by the request message and its builder, so code can read fields
     * from either one the same way. Each string field has a String getter, a UTF-8 ByteString
     * getter and a has-check; the two byte fields, otp and token, have only a ByteString getter
     * and a has-check.
     */
    public interface YiDunTokenRequestOrBuilder extends MessageLiteOrBuilder {
        String getExt();

        ByteString getExtBytes();

        ByteString getOtp();

        String getScene();

        ByteString getSceneBytes();

        ByteString getToken();

        String getTraceid();

        ByteString getTraceidBytes();

        String getUdbappid();

        ByteString getUdbappidBytes();

        String getUid();

        ByteString getUidBytes();

        boolean hasExt();

        boolean hasOtp();

        boolean hasScene();

        boolean hasToken();

        boolean hasTraceid();

        boolean hasUdbappid();

        boolean hasUid();
    }

    /**
     * Read-side contract shared by the response and its builder: a numeric return code and a trace
     * id string, each with a has-check.
     */
    public interface YiDunTokenResponseOrBuilder extends MessageLiteOrBuilder {
        long getRetCode();

        String getTraceid();

        ByteString getTraceidBytes();

        boolean hasRetCode();

        boolean hasTraceid();
    }

    /**
     * Request message with fields numbered 1 to 7. Fields udbappid, uid, scene, ext and traceid
     * are strings, and otp and token are raw bytes. The IS_INITIALIZED check requires every field,
     * and bit 1 << (number - 1) of bitField tracks each field's presence.
     */
    public static final class YiDunTokenRequest extends GeneratedMessageLite<YiDunTokenRequest, YiDunTokenRequest.YiDunTokenRequestBuilder> implements YiDunTokenRequestOrBuilder {
        /**
         * Shared empty message built and frozen in the static block. It is returned by
         * getDefaultInstance, seeds new builders and the parser, and serves as the non-null "true"
         * answer of IS_INITIALIZED.
         */
        public static final YiDunTokenRequest DEFAULT_INSTANCE;
        /**
         * Created lazily under a class lock in GET_PARSER; volatile, so a thread that reads it as
         * non-null also sees the parser fully constructed.
         */
        public static volatile Parser<YiDunTokenRequest> PARSER;
        /**
         * Presence bits: 1 udbappid, 2 uid, 4 otp, 8 token, 16 scene, 32 ext, 64 traceid. For
         * example, after setting only uid and token it holds 2 | 8 = 10, and all seven set gives
         * 127.
         */
        public int bitField;
        /**
         * Cached result of the required-field check: -1 not yet computed, 0 some field missing, 1
         * all seven present.
         */
        public byte memoizedIsInitialized = -1;
        public String udbappid_ = "";
        public String uid_ = "";
        public ByteString otp_;
        public ByteString token_;
        public String scene_;
        public String ext_;
        public String traceid_;

        /**
         * Starts every field at its empty value with no presence bit set, so getters never return
         * null and hasX tells an unset field from one explicitly set to empty. otp_ and token_
         * share the one ByteString.EMPTY, which is immutable.
         */
        public YiDunTokenRequest() {
            ByteString byteString = ByteString.EMPTY;
            this.otp_ = byteString;
            this.token_ = byteString;
            this.scene_ = "";
            this.ext_ = "";
            this.traceid_ = "";
        }

        /**
         * Single entry point the protobuf lite runtime uses for construction, parsing, merging and
         * checks. Each case handles one runtime operation, and any operation not listed throws
         * UnsupportedOperationException.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object other) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new YiDunTokenRequest();
                case NEW_BUILDER:
                    return new YiDunTokenRequestBuilder(null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked locking: the first read skips the lock once the parser exists,
                // and the second read inside the lock stops two racing threads from each creating
                // one.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (YiDunTokenRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Answers whether all seven fields are present: a non-null return means yes and
                // null means no. arg is a Boolean that says whether to cache the answer, and a
                // cached 1 or 0 skips the field checks entirely.
                case IS_INITIALIZED:
                    byte b = this.memoizedIsInitialized;
                    if (b == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (b == 0) {
                        return null;
                    }
                    boolean booleanValue = ((Boolean) arg).booleanValue();
                    // Fields are checked in number order, and the first missing one ends the
                    // check. For example, a message with every field set except scene passes five
                    // tests and returns null at hasScene.
                    if (!hasUdbappid()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasUid()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasOtp()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasToken()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasScene()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasExt()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasTraceid()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                // Nothing to freeze: the message holds only strings, ByteStrings and an int, none
                // of them mutable collections.
                case MAKE_IMMUTABLE:
                    return null;
                // Field-by-field merge with another request. Each visitString or visitByteString
                // call receives both presence flags and both values and returns the value to keep,
                // so the visitor passed in decides the merge rule.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg;
                    YiDunTokenRequest yiDunTokenRequest = (YiDunTokenRequest) other;
                    this.udbappid_ = visitor.visitString(hasUdbappid(), this.udbappid_, yiDunTokenRequest.hasUdbappid(), yiDunTokenRequest.udbappid_);
                    this.uid_ = visitor.visitString(hasUid(), this.uid_, yiDunTokenRequest.hasUid(), yiDunTokenRequest.uid_);
                    this.otp_ = visitor.visitByteString(hasOtp(), this.otp_, yiDunTokenRequest.hasOtp(), yiDunTokenRequest.otp_);
                    this.token_ = visitor.visitByteString(hasToken(), this.token_, yiDunTokenRequest.hasToken(), yiDunTokenRequest.token_);
                    this.scene_ = visitor.visitString(hasScene(), this.scene_, yiDunTokenRequest.hasScene(), yiDunTokenRequest.scene_);
                    this.ext_ = visitor.visitString(hasExt(), this.ext_, yiDunTokenRequest.hasExt(), yiDunTokenRequest.ext_);
                    this.traceid_ = visitor.visitString(hasTraceid(), this.traceid_, yiDunTokenRequest.hasTraceid(), yiDunTokenRequest.traceid_);
                    // Only a merge carries presence across. OR-ing the bits marks any field set on
                    // either side as set here; for example, bits 3 here and 12 on the other side
                    // give 15.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= yiDunTokenRequest.bitField;
                    }
                    return this;
                // Parses wire data into this instance. A tag is field number << 3 | wire type, so
                // the length-delimited fields 1 to 7 arrive as tags 10, 18, 26, 34, 42, 50 and 58.
                // If a field number repeats, the later value overwrites the earlier one.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) other;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int readTag = codedInputStream.readTag();
                                // readTag returns 0 at end of input, which ends the loop normally.
                                if (readTag != 0) {
                                    if (readTag == 10) {
                                        String readString = codedInputStream.readString();
                                        this.bitField = 1 | this.bitField;
                                        this.udbappid_ = readString;
                                    } else if (readTag != 18) {
                                        if (readTag != 26) {
                                            if (readTag != 34) {
                                                if (readTag != 42) {
                                                    if (readTag != 50) {
                                                        if (readTag != 58) {
                                                            // Any other tag is stored as an unknown field, so
                                                            // writeTo emits it again later. parseUnknownField
                                                            // returns false on an end-group tag, which also
                                                            // stops the loop.
                                                            done = !parseUnknownField(readTag, codedInputStream);
                                                        } else {
                                                            String readString = codedInputStream.readString();
                                                            this.bitField |= 64;
                                                            this.traceid_ = readString;
                                                        }
                                                    } else {
                                                        String readString = codedInputStream.readString();
                                                        this.bitField |= 32;
                                                        this.ext_ = readString;
                                                    }
                                                } else {
                                                    String readString = codedInputStream.readString();
                                                    this.bitField |= 16;
                                                    this.scene_ = readString;
                                                }
                                            } else {
                                                // Field 4, token, is read as raw bytes with no UTF-8
                                                // decoding, unlike the string fields.
                                                this.bitField |= 8;
                                                this.token_ = codedInputStream.readBytes();
                                            }
                                        } else {
                                            // Field 3, otp, is likewise read as raw bytes.
                                            this.bitField |= 4;
                                            this.otp_ = codedInputStream.readBytes();
                                        }
                                    } else {
                                        String readString = codedInputStream.readString();
                                        this.bitField |= 2;
                                        this.uid_ = readString;
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Parse errors are rethrown unchecked with this partly filled
                                // message attached, so a caller unwrapping the cause can see the
                                // fields read before the failure.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Plain I/O errors are first wrapped as
                                // InvalidProtocolBufferException, so both kinds of failure reach
                                // the caller in the same form.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only after MERGE_FROM_STREAM finishes. The parsed data lives in this
            // instance, not in the default instance returned here.
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the empty string, not null, when the field was never set; use hasUdbappid to
         * tell unset from set-to-empty.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public String getUdbappid() {
            return this.udbappid_;
        }

        /**
         * Throws NullPointerException on null before touching any state, so a rejected call leaves
         * both the bit and the value unchanged; an empty string still counts as present.
         */
        public final void setUdbappid(String str) {
            Objects.requireNonNull(str);
            this.bitField |= 1;
            this.udbappid_ = str;
        }

        /**
         * Static helper the builder calls after copyOnWrite, so builder edits reach the instance
         * only through the setter and its presence bit.
         */
        public static void applyUdbappid(YiDunTokenRequest yiDunTokenRequest, String str) {
            yiDunTokenRequest.setUdbappid(str);
        }

        /**
         * Encodes the string as UTF-8 into a new ByteString on every call; the result is not
         * cached.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getUdbappidBytes() {
            return ByteString.copyFromUtf8(this.udbappid_);
        }

        /**
         * Tests bit 1 of bitField; for example, bitField 10 gives false here because 10 & 1 is 0.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasUdbappid() {
            return (this.bitField & 1) == 1;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public String getUid() {
            return this.uid_;
        }

        /**
         * Same null rule as setUdbappid; sets bit 2, and the value is written as field 2.
         */
        public final void setUid(String str) {
            Objects.requireNonNull(str);
            this.bitField |= 2;
            this.uid_ = str;
        }

        public static void applyUid(YiDunTokenRequest yiDunTokenRequest, String str) {
            yiDunTokenRequest.setUid(str);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        /**
         * Tests bit 2; with bitField 10 this is true, since 10 & 2 is 2.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasUid() {
            return (this.bitField & 2) == 2;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getOtp() {
            return this.otp_;
        }

        /**
         * Stores the given ByteString reference as is; ByteString is immutable, so the stored
         * bytes cannot change afterwards.
         */
        public final void setOtp(ByteString byteString) {
            Objects.requireNonNull(byteString);
            this.bitField |= 4;
            this.otp_ = byteString;
        }

        public static void applyOtp(YiDunTokenRequest yiDunTokenRequest, ByteString byteString) {
            yiDunTokenRequest.setOtp(byteString);
        }

        /**
         * Tests bit 4; an empty ByteString set through setOtp still makes this true.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasOtp() {
            return (this.bitField & 4) == 4;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getToken() {
            return this.token_;
        }

        /**
         * Sets bit 8; the value is written as field 4, tag 34.
         */
        public final void setToken(ByteString byteString) {
            Objects.requireNonNull(byteString);
            this.bitField |= 8;
            this.token_ = byteString;
        }

        public static void applyToken(YiDunTokenRequest yiDunTokenRequest, ByteString byteString) {
            yiDunTokenRequest.setToken(byteString);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasToken() {
            return (this.bitField & 8) == 8;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public String getScene() {
            return this.scene_;
        }

        /**
         * Sets bit 16; the value is written as field 5, tag 42.
         */
        public final void setScene(String str) {
            Objects.requireNonNull(str);
            this.bitField |= 16;
            this.scene_ = str;
        }

        public static void applyScene(YiDunTokenRequest yiDunTokenRequest, String str) {
            yiDunTokenRequest.setScene(str);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getSceneBytes() {
            return ByteString.copyFromUtf8(this.scene_);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasScene() {
            return (this.bitField & 16) == 16;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public String getExt() {
            return this.ext_;
        }

        /**
         * Sets bit 32; the value is written as field 6, tag 50.
         */
        public final void setExt(String str) {
            Objects.requireNonNull(str);
            this.bitField |= 32;
            this.ext_ = str;
        }

        public static void applyExt(YiDunTokenRequest yiDunTokenRequest, String str) {
            yiDunTokenRequest.setExt(str);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getExtBytes() {
            return ByteString.copyFromUtf8(this.ext_);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasExt() {
            return (this.bitField & 32) == 32;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public String getTraceid() {
            return this.traceid_;
        }

        /**
         * Sets bit 64, the highest bit used here; the value is written as field 7, tag 58.
         */
        public final void setTraceid(String str) {
            Objects.requireNonNull(str);
            this.bitField |= 64;
            this.traceid_ = str;
        }

        public static void applyTraceid(YiDunTokenRequest yiDunTokenRequest, String str) {
            yiDunTokenRequest.setTraceid(str);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public ByteString getTraceidBytes() {
            return ByteString.copyFromUtf8(this.traceid_);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
        public boolean hasTraceid() {
            return (this.bitField & 64) == 64;
        }

        /**
         * Computes and caches the encoded length in the inherited memoizedSerializedSize, where -1
         * means not yet computed. Each present field costs its tag, a varint length and the
         * payload: udbappid "abc" adds 1 + 1 + 3 = 5 bytes, and a 20-byte otp adds 1 + 1 + 20 =
         * 22. Unknown fields kept from parsing are added last, matching what writeTo emits.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            // The running total starts at 0 when udbappid is unset; every later unset field adds
            // nothing.
            int computeStringSize = (this.bitField & 1) == 1 ? CodedOutputStream.computeStringSize(1, getUdbappid()) + 0 : 0;
            if ((this.bitField & 2) == 2) {
                computeStringSize += CodedOutputStream.computeStringSize(2, getUid());
            }
            if ((this.bitField & 4) == 4) {
                computeStringSize += CodedOutputStream.computeBytesSize(3, this.otp_);
            }
            if ((this.bitField & 8) == 8) {
                computeStringSize += CodedOutputStream.computeBytesSize(4, this.token_);
            }
            if ((this.bitField & 16) == 16) {
                computeStringSize += CodedOutputStream.computeStringSize(5, getScene());
            }
            if ((this.bitField & 32) == 32) {
                computeStringSize += CodedOutputStream.computeStringSize(6, getExt());
            }
            if ((this.bitField & 64) == 64) {
                computeStringSize += CodedOutputStream.computeStringSize(7, getTraceid());
            }
            int serializedSize = computeStringSize + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        /**
         * Writes present fields in number order, then any unknown fields kept from parsing. The
         * bytes written must match getSerializedSize, so both methods test the same bits.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField & 1) == 1) {
                codedOutputStream.writeString(1, getUdbappid());
            }
            if ((this.bitField & 2) == 2) {
                codedOutputStream.writeString(2, getUid());
            }
            if ((this.bitField & 4) == 4) {
                codedOutputStream.writeBytes(3, this.otp_);
            }
            if ((this.bitField & 8) == 8) {
                codedOutputStream.writeBytes(4, this.token_);
            }
            if ((this.bitField & 16) == 16) {
                codedOutputStream.writeString(5, getScene());
            }
            if ((this.bitField & 32) == 32) {
                codedOutputStream.writeString(6, getExt());
            }
            if ((this.bitField & 64) == 64) {
                codedOutputStream.writeString(7, getTraceid());
            }
            // Emits the tags that parseUnknownField stored, so fields this class does not
            // recognize survive a parse and re-encode.
            this.unknownFields.writeTo(codedOutputStream);
        }

        public static YiDunTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * toBuilder on the default instance dispatches NEW_BUILDER, so each new builder starts
         * from an empty request with no bits set.
         */
        public static YiDunTokenRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder that holds a request in the inherited instance field. Reads delegate to that
         * instance. Each setter calls copyOnWrite first, so a message already returned by build is
         * not changed by later setter calls.
         */
        public static final class YiDunTokenRequestBuilder extends GeneratedMessageLite.Builder<YiDunTokenRequest, YiDunTokenRequestBuilder> implements YiDunTokenRequestOrBuilder {
            public YiDunTokenRequestBuilder() {
                super(YiDunTokenRequest.getDefaultInstance());
            }

            /**
             * Package-private constructor used by NEW_BUILDER in dynamicMethod; the Void argument
             * only separates it from the public constructor.
             */
            YiDunTokenRequestBuilder(Void ignored) {
                this();
            }

            /**
             * Every getter here reads the builder's current instance, so it sees values set
             * earlier on this builder.
             */
            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public String getUdbappid() {
                return ((YiDunTokenRequest) this.instance).getUdbappid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getUdbappidBytes() {
                return ((YiDunTokenRequest) this.instance).getUdbappidBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasUdbappid() {
                return ((YiDunTokenRequest) this.instance).hasUdbappid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public String getUid() {
                return ((YiDunTokenRequest) this.instance).getUid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getUidBytes() {
                return ((YiDunTokenRequest) this.instance).getUidBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasUid() {
                return ((YiDunTokenRequest) this.instance).hasUid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getOtp() {
                return ((YiDunTokenRequest) this.instance).getOtp();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasOtp() {
                return ((YiDunTokenRequest) this.instance).hasOtp();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getToken() {
                return ((YiDunTokenRequest) this.instance).getToken();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasToken() {
                return ((YiDunTokenRequest) this.instance).hasToken();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public String getScene() {
                return ((YiDunTokenRequest) this.instance).getScene();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getSceneBytes() {
                return ((YiDunTokenRequest) this.instance).getSceneBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasScene() {
                return ((YiDunTokenRequest) this.instance).hasScene();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public String getExt() {
                return ((YiDunTokenRequest) this.instance).getExt();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getExtBytes() {
                return ((YiDunTokenRequest) this.instance).getExtBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasExt() {
                return ((YiDunTokenRequest) this.instance).hasExt();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public String getTraceid() {
                return ((YiDunTokenRequest) this.instance).getTraceid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public ByteString getTraceidBytes() {
                return ((YiDunTokenRequest) this.instance).getTraceidBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenRequestOrBuilder
            public boolean hasTraceid() {
                return ((YiDunTokenRequest) this.instance).hasTraceid();
            }

            /**
             * A null argument is rejected by the message setter with NullPointerException, and the
             * field and its bit stay as they were.
             */
            public YiDunTokenRequestBuilder setUdbappid(String str) {
                copyOnWrite();
                YiDunTokenRequest.applyUdbappid((YiDunTokenRequest) this.instance, str);
                return this;
            }

            public YiDunTokenRequestBuilder setUid(String str) {
                copyOnWrite();
                YiDunTokenRequest.applyUid((YiDunTokenRequest) this.instance, str);
                return this;
            }

            /**
             * Returns this so calls can be chained; the ByteString reference is stored without a
             * copy.
             */
            public YiDunTokenRequestBuilder setOtp(ByteString byteString) {
                copyOnWrite();
                YiDunTokenRequest.applyOtp((YiDunTokenRequest) this.instance, byteString);
                return this;
            }

            public YiDunTokenRequestBuilder setToken(ByteString byteString) {
                copyOnWrite();
                YiDunTokenRequest.applyToken((YiDunTokenRequest) this.instance, byteString);
                return this;
            }

            public YiDunTokenRequestBuilder setScene(String str) {
                copyOnWrite();
                YiDunTokenRequest.applyScene((YiDunTokenRequest) this.instance, str);
                return this;
            }

            public YiDunTokenRequestBuilder setExt(String str) {
                copyOnWrite();
                YiDunTokenRequest.applyExt((YiDunTokenRequest) this.instance, str);
                return this;
            }

            /**
             * build checks the required fields, so building while any of the seven is unset throws
             * instead of returning a message.
             */
            public YiDunTokenRequestBuilder setTraceid(String str) {
                copyOnWrite();
                YiDunTokenRequest.applyTraceid((YiDunTokenRequest) this.instance, str);
                return this;
            }
        }

        static {
            // Created once when the class loads and frozen with makeImmutable before any builder
            // or parser copies from it.
            YiDunTokenRequest yiDunTokenRequest = new YiDunTokenRequest();
            DEFAULT_INSTANCE = yiDunTokenRequest;
            yiDunTokenRequest.makeImmutable();
        }
    }

    /**
     * Response message with field 1, an unsigned 64-bit return code held in a signed long, and
     * field 2, a trace id string. IS_INITIALIZED requires both. Bit 1 of bitField marks the code
     * and bit 2 marks the trace id.
     */
    public static final class YiDunTokenResponse extends GeneratedMessageLite<YiDunTokenResponse, YiDunTokenResponse.YiDunTokenResponseBuilder> implements YiDunTokenResponseOrBuilder {
        public static final YiDunTokenResponse DEFAULT_INSTANCE;
        public static volatile Parser<YiDunTokenResponse> PARSER;
        public int bitField;
        public byte memoizedIsInitialized = -1;
        /**
         * Read with readUInt64, so a wire value above Long.MAX_VALUE appears as a negative long.
         * It stays a raw number; nothing here maps it to RetCode.
         */
        public long retCode_;
        public String traceid_ = "";

        /**
         * Leaves retCode_ at 0 and traceid_ empty with no bits set. A return code of 0 and no
         * return code differ only in hasRetCode.
         */
        public YiDunTokenResponse() {
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object other) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new YiDunTokenResponse();
                case NEW_BUILDER:
                    return new YiDunTokenResponseBuilder(null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (YiDunTokenResponse.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Same three-state cache as the request, but here only retCode and then traceid
                // are checked, in that order.
                case IS_INITIALIZED:
                    byte b = this.memoizedIsInitialized;
                    if (b == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (b == 0) {
                        return null;
                    }
                    boolean booleanValue = ((Boolean) arg).booleanValue();
                    if (!hasRetCode()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else if (!hasTraceid()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    } else {
                        if (booleanValue) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg;
                    YiDunTokenResponse yiDunTokenResponse = (YiDunTokenResponse) other;
                    // visitLong receives both presence flags and both values, like the string
                    // visits, so the visitor passed in decides whether the other side's code
                    // replaces this one.
                    this.retCode_ = visitor.visitLong(hasRetCode(), this.retCode_, yiDunTokenResponse.hasRetCode(), yiDunTokenResponse.retCode_);
                    this.traceid_ = visitor.visitString(hasTraceid(), this.traceid_, yiDunTokenResponse.hasTraceid(), yiDunTokenResponse.traceid_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= yiDunTokenResponse.bitField;
                    }
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 18 is field 2
                // length-delimited (2 << 3 | 2); every other tag goes to the unknown-field set.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) other;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int readTag = codedInputStream.readTag();
                                if (readTag != 0) {
                                    if (readTag == 8) {
                                        this.bitField |= 1;
                                        // A code of 2 arrives as one varint byte, while 300 needs
                                        // two because each varint byte carries 7 bits.
                                        this.retCode_ = codedInputStream.readUInt64();
                                    } else if (readTag != 18) {
                                        done = !parseUnknownField(readTag, codedInputStream);
                                    } else {
                                        String readString = codedInputStream.readString();
                                        this.bitField |= 2;
                                        this.traceid_ = readString;
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // As in the request, the partly parsed response is attached to the
                                // rethrown error.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            // Parsed values remain in this instance; the default instance returned here only marks
            // completion.
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns 0 when unset, the same as a real code of 0, so check hasRetCode first.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
        public long getRetCode() {
            return this.retCode_;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
        public boolean hasRetCode() {
            return (this.bitField & 1) == 1;
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
        public String getTraceid() {
            return this.traceid_;
        }

        /**
         * Builds a new UTF-8 ByteString on every call.
         */
        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
        public ByteString getTraceidBytes() {
            return ByteString.copyFromUtf8(this.traceid_);
        }

        @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
        public boolean hasTraceid() {
            return (this.bitField & 2) == 2;
        }

        /**
         * Uses the same caching as the request. A code of 2 costs a 1-byte tag plus 1 varint byte,
         * and traceid "ab" adds 1 + 1 + 2 = 4, for 6 bytes with no unknown fields. A negative long
         * costs 10 varint bytes.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int computeUInt64Size = (this.bitField & 1) == 1 ? CodedOutputStream.computeUInt64Size(1, this.retCode_) + 0 : 0;
            if ((this.bitField & 2) == 2) {
                computeUInt64Size += CodedOutputStream.computeStringSize(2, getTraceid());
            }
            int serializedSize = computeUInt64Size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        /**
         * Writes the code, then the trace id, then unknown fields, in the same order
         * getSerializedSize counts them.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField & 1) == 1) {
                codedOutputStream.writeUInt64(1, this.retCode_);
            }
            if ((this.bitField & 2) == 2) {
                codedOutputStream.writeString(2, getTraceid());
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public static YiDunTokenResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts from the empty default response through NEW_BUILDER.
         */
        public static YiDunTokenResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The builder offers only read accessors; in this class the response fields are set by
         * MERGE_FROM_STREAM and VISIT.
         */
        public static final class YiDunTokenResponseBuilder extends GeneratedMessageLite.Builder<YiDunTokenResponse, YiDunTokenResponseBuilder> implements YiDunTokenResponseOrBuilder {
            public YiDunTokenResponseBuilder() {
                super(YiDunTokenResponse.getDefaultInstance());
            }

            /**
             * Package-private constructor reached from NEW_BUILDER; the Void argument only
             * separates it from the public one.
             */
            YiDunTokenResponseBuilder(Void ignored) {
                this();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
            public long getRetCode() {
                return ((YiDunTokenResponse) this.instance).getRetCode();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
            public boolean hasRetCode() {
                return ((YiDunTokenResponse) this.instance).hasRetCode();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
            public String getTraceid() {
                return ((YiDunTokenResponse) this.instance).getTraceid();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
            public ByteString getTraceidBytes() {
                return ((YiDunTokenResponse) this.instance).getTraceidBytes();
            }

            @Override // com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport.YiDunTokenResponseOrBuilder
            public boolean hasTraceid() {
                return ((YiDunTokenResponse) this.instance).hasTraceid();
            }
        }

        static {
            // Built once when the class loads and frozen before builders or the parser copy from
            // it.
            YiDunTokenResponse yiDunTokenResponse = new YiDunTokenResponse();
            DEFAULT_INSTANCE = yiDunTokenResponse;
            yiDunTokenResponse.makeImmutable();
        }
    }
}
