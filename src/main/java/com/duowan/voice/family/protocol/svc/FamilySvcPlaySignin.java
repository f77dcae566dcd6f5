/*
 * Defines protobuf-lite message types for a sign-in exchange. SigninReq and GetSigninStatusReq
 * each carry only a nested BaseReq. SigninResp and GetSigninStatusResp carry a nested BaseResp,
 * sign-in flags and a consecutive-day count, and SigninResp adds an int64 value and two text
 * fields. Each message keeps a static immutable DEFAULT_INSTANCE that static parsing and
 * newBuilder start from, and its dynamicMethod answers the runtime's requests to create instances,
 * merge from a byte stream, merge from another message and hand out one shared parser. Messages
 * are read through getters; changes go through each type's Builder, which calls copyOnWrite and
 * then a private setter, and writeTo and getSerializedSize apply the same field tests so the
 * cached size matches the bytes written.
 */
package com.duowan.voice.family.protocol.svc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Holder for the four message types and their read-only interfaces; the private constructor near
 * the end stops outside code from instantiating it.
 */
public final class FamilySvcPlaySignin {

    /**
     * Request with a single optional message field, baseReq, as field 1. A null baseReq_ means the
     * field is absent, which hasBaseReq reports and writeTo honors by writing nothing, so an
     * instance with no header set serializes to zero bytes.
     */
    public static final class SigninReq extends GeneratedMessageLite<SigninReq, SigninReq.Builder> implements SigninReqOrBuilder {
        /**
         * Wire field number of baseReq. The parse loop matches tag 10, which is this number
         * shifted left by three plus wire type 2 (length-delimited): 1 << 3 | 2 = 10.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Shared empty message that every static parse method and newBuilder start from; it is
         * frozen in the static block below, so it must not be changed after class initialization.
         */
        private static final SigninReq DEFAULT_INSTANCE = new SigninReq();
        /**
         * Filled lazily by the GET_PARSER branch of dynamicMethod; volatile so a parser installed
         * by one thread is seen fully constructed by others that skip the lock.
         */
        private static volatile Parser<SigninReq> PARSER = null;
        /**
         * Nested request header, null when unset; getBaseReq substitutes BaseReq's default
         * instance instead of returning this null.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        static {
            // Marks the shared default immutable right after it is created, before any parser or
            // builder can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private so instances come only from the default, the parser or the Builder; a new
         * instance starts with baseReq_ null.
         */
        private SigninReq() {
        }

        public static SigninReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser obtained through dynamicMethod's GET_PARSER branch, so repeated calls
         * get the same object.
         */
        public static Parser<SigninReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Starts a builder from the empty default; toBuilder reaches dynamicMethod's NEW_BUILDER
         * branch to create it.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder prefilled by merging prototype into an empty builder; starting from empty, the
         * result holds the prototype's header, and a prototype with no header leaves it unset.
         */
        public static Builder newBuilder(SigninReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can follow each other in one stream; it returns null when the stream is already
         * at its end.
         */
        public static SigninReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * This and the other parseFrom overloads below all end in the MERGE_FROM_STREAM loop of
         * dynamicMethod; they differ only in the input type and in whether an extension registry
         * is passed.
         */
        public static SigninReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SigninReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SigninReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SigninReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SigninReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message, so any bytes after this message are read
         * as part of it; parseDelimitedFrom is the form for streams holding several messages.
         */
        public static SigninReq parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Setting null rather than the default instance is what makes hasBaseReq false and drops
         * field 1 from the output.
         */
        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        /**
         * When nothing is set, or BaseReq's shared default is held (compared by identity), value
         * is stored as is. Otherwise the current header is copied into a builder, value's set
         * fields are laid over it, and buildPartial keeps the result without an initialization
         * check. Example: the current header has two fields set and value sets only the second;
         * the result keeps the first and takes the second from value.
         */
        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            if (baseReq == null || baseReq == FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = value;
            } else {
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom(value).buildPartial();
            }
        }

        /**
         * Null is rejected with NullPointerException because null is reserved to mean absent;
         * clearBaseReq is the way to unset the header.
         */
        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        /**
         * The builder is built at call time, so the stored header is a snapshot and later edits to
         * that builder do not reach this message.
         */
        private void setBaseReq(FamilySvcCommon.BaseReq.Builder value) {
            this.baseReq_ = value.build();
        }

        /**
         * Single entry through which the protobuf-lite runtime asks for type-specific behavior;
         * each MethodToInvoke constant selects one branch. MERGE_FROM_STREAM is the only branch
         * that leaves the switch by break, so it ends by returning DEFAULT_INSTANCE.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // Fresh, mutable instance with every field unset, which builders and the parser
                // fill in.
                case NEW_MUTABLE_INSTANCE:
                    return new SigninReq();
                // Returns the same value whatever the field contents are, so whether baseReq is
                // set never affects the initialization check.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to lock: the message has no repeated or map fields, so freezing needs no
                // per-field work here.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Field-by-field merge or comparison with the visitor the runtime passes in; other
                // is the message being merged in or compared, and visitMessage decides how the two
                // nested headers combine.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SigninReq other = (SigninReq) arg1;
                    this.baseReq_ = visitor.visitMessage(this.baseReq_, other.baseReq_);
                    return this;
                // Reads tag after tag until readTag returns 0 at end of input or skipField reports
                // an end-group tag. Every tag other than 10 is skipped, so fields this message
                // does not know are read past and discarded.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag != 10) {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                } else {
                                    // If a header is already present, for example from an earlier
                                    // field-1 record in the same input, its builder is captured
                                    // before reading so the new record is merged into it instead
                                    // of replacing it, as the protobuf format requires for a
                                    // message field that appears more than once.
                                    FamilySvcCommon.BaseReq.Builder builder = this.baseReq_ != null ? (FamilySvcCommon.BaseReq.Builder) this.baseReq_.toBuilder() : null;
                                    this.baseReq_ = input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = builder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so a parse error
                            // leaves wrapped in RuntimeException, carrying the partly filled
                            // message for callers that want what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so whoever unwraps the RuntimeException finds the same
                            // exception type in either catch.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                // Double-checked creation: the unlocked read avoids taking the class lock on every
                // call, and the second check inside the lock keeps two racing threads from each
                // installing a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SigninReq.class) {
                            if (PARSER == null) {
                                // This parser creates new messages from DEFAULT_INSTANCE and fills
                                // them through the MERGE_FROM_STREAM branch above.
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any request kind not handled above is refused.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            return baseReq == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // An absent header adds nothing; a present one costs one tag byte, a varint length and
            // the header's own bytes, e.g. a 5-byte header gives 1 + 1 + 5 = 7.
            int computeMessageSize = this.baseReq_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getBaseReq()) : 0;
            this.memoizedSerializedSize = computeMessageSize;
            return computeMessageSize;
        }

        @Override
        public boolean hasBaseReq() {
            return this.baseReq_ != null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        /**
         * Mutable front end for SigninReq: each mutator calls copyOnWrite and then the private
         * method of the same name on the wrapped instance, returning this so calls chain; getters
         * read the wrapped instance directly.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SigninReq, Builder> implements SigninReqOrBuilder {
            /**
             * Private; builders come from newBuilder or toBuilder. It starts from the empty
             * default.
             */
            private Builder() {
                super(SigninReq.getDefaultInstance());
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninReqOrBuilder
            public FamilySvcCommon.BaseReq getBaseReq() {
                // Reads through to the wrapped instance, so it reflects every change made so far,
                // including the default-instance fallback when no header is set.
                return ((SigninReq) this.instance).getBaseReq();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninReqOrBuilder
            public boolean hasBaseReq() {
                return ((SigninReq) this.instance).hasBaseReq();
            }

            public Builder clearBaseReq() {
                // copyOnWrite runs first so that a message already returned by build() keeps its
                // header when this builder is edited afterward.
                copyOnWrite();
                ((SigninReq) this.instance).clearBaseReq();
                return this;
            }

            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                // Follows SigninReq.mergeBaseReq: stored as is when unset, otherwise merged field
                // by field into the current header.
                copyOnWrite();
                ((SigninReq) this.instance).mergeBaseReq(value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                // A null argument is rejected by the message's setter after copyOnWrite has run,
                // so a failed call leaves the builder's values unchanged.
                copyOnWrite();
                ((SigninReq) this.instance).setBaseReq(value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
                // The passed builder is built at call time; editing it afterward does not affect
                // this builder.
                copyOnWrite();
                ((SigninReq) this.instance).setBaseReq(builderForValue);
                return this;
            }
        }
    }

    /**
     * Response to a sign-in with seven fields: a nested BaseResp (1), two booleans (2, 3), an
     * int32 count (4), an int64 value (5) and two UTF-8 strings (6, 7). Only baseResp tracks
     * presence, by null versus set; each scalar and string counts as unset when it holds false,
     * zero or an empty string, and such values are neither written nor counted in the size.
     */
    public static final class SigninResp extends GeneratedMessageLite<SigninResp, SigninResp.Builder> implements SigninRespOrBuilder {
        /**
         * Field numbers are declared out of numeric order here, but writeTo and getSerializedSize
         * handle them 1 through 7, and the parse loop tests their tags in that same order.
         */
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final SigninResp DEFAULT_INSTANCE = new SigninResp();
        public static final int JUSTSIGNED_FIELD_NUMBER = 2;
        public static final int PRESTIGEVALUE_FIELD_NUMBER = 5;
        private static volatile Parser<SigninResp> PARSER = null;
        public static final int SIGNINMESSAGE_FIELD_NUMBER = 7;
        public static final int SIGNINTOAST_FIELD_NUMBER = 6;
        public static final int TODAYSIGNED_FIELD_NUMBER = 3;
        public static final int CONTINUEDSIGNINDAYS_FIELD_NUMBER = 4;
        private FamilySvcCommon.BaseResp baseResp_;
        /**
         * For both flags, unset and false are one state on the wire: false is never written, so a
         * reader cannot tell an explicit false from a missing field.
         */
        private boolean justSigned_;
        private long prestigeValue_;
        private boolean todaySigned_;
        /**
         * Signed 32-bit; a negative count is accepted and encodes as a 10-byte varint.
         */
        private int continuedSigninDays_;
        /**
         * Both strings start empty and their setters reject null, so the isEmpty checks in
         * writeTo, getSerializedSize and VISIT always have a string to test.
         */
        private String signinToast_ = "";
        private String signinMessage_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SigninResp() {
        }

        public static SigninResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SigninResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SigninResp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SigninResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SigninResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SigninResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SigninResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SigninResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SigninResp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SigninResp parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SigninResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Null, not the default instance, is what makes hasBaseResp false and removes field 1 from
         * the output.
         */
        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        /**
         * Each scalar clear resets the field to its zero value, which is also the value writeTo
         * skips, so a cleared field disappears from the encoding.
         */
        private void clearContinuedSigninDays() {
            this.continuedSigninDays_ = 0;
        }

        private void clearJustSigned() {
            this.justSigned_ = false;
        }

        private void clearPrestigeValue() {
            this.prestigeValue_ = 0;
        }

        /**
         * Resets to the default instance's value, which is the field's starting value; field 7 is
         * then omitted from the output.
         */
        private void clearSigninMessage() {
            this.signinMessage_ = getDefaultInstance().getSigninMessage();
        }

        /**
         * Same as clearSigninMessage, for field 6.
         */
        private void clearSigninToast() {
            this.signinToast_ = getDefaultInstance().getSigninToast();
        }

        private void clearTodaySigned() {
            this.todaySigned_ = false;
        }

        /**
         * Same rule as SigninReq.mergeBaseReq: value is stored as is when nothing or BaseResp's
         * shared default is held, otherwise its set fields are merged over a builder copy of the
         * current header.
         */
        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            if (baseResp == null || baseResp == FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        /**
         * Null is refused; clearBaseResp is the way to remove the header.
         */
        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder value) {
            this.baseResp_ = value.build();
        }

        /**
         * Any int is stored without a range check; setting 0 has the same effect as clearing,
         * because zero is not serialized.
         */
        private void setContinuedSigninDays(int value) {
            this.continuedSigninDays_ = value;
        }

        /**
         * Setting false has the same effect on the wire as clearJustSigned.
         */
        private void setJustSigned(boolean value) {
            this.justSigned_ = value;
        }

        /**
         * Setting 0 removes field 5 from the encoding; any other value, including a negative one,
         * is written as an int64 varint.
         */
        private void setPrestigeValue(long value) {
            this.prestigeValue_ = value;
        }

        /**
         * Null throws NullPointerException; any Java string is accepted and is encoded as UTF-8
         * when written.
         */
        private void setSigninMessage(String value) {
            Objects.requireNonNull(value);
            this.signinMessage_ = value;
        }

        /**
         * The bytes must be valid UTF-8: checkByteStringIsUtf8 throws before anything is stored,
         * so on failure the old text stays.
         */
        private void setSigninMessageBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.signinMessage_ = value.toStringUtf8();
        }

        /**
         * Same contract as setSigninMessage, for field 6.
         */
        private void setSigninToast(String value) {
            Objects.requireNonNull(value);
            this.signinToast_ = value;
        }

        /**
         * Same UTF-8 check as setSigninMessageBytes, for field 6.
         */
        private void setSigninToastBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.signinToast_ = value.toStringUtf8();
        }

        private void setTodaySigned(boolean value) {
            this.todaySigned_ = value;
        }

        /**
         * Same dispatch as SigninReq.dynamicMethod; only VISIT and MERGE_FROM_STREAM differ,
         * because they handle all seven fields.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SigninResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // For each scalar the visitor gets this side's presence and value, then other's
                // presence and value, with presence taken from the value itself, so false, 0 and
                // empty strings count as unset. In a merge, other's value replaces this one only
                // where other's is set: a count of 5 merged with other's 0 stays 5, while other's
                // 3 makes it 3.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SigninResp other = (SigninResp) arg1;
                    this.baseResp_ = visitor.visitMessage(this.baseResp_, other.baseResp_);
                    // For booleans the value is also its own presence flag, which is why each one
                    // appears twice in the call.
                    this.justSigned_ = visitor.visitBoolean(this.justSigned_, this.justSigned_, other.justSigned_, other.justSigned_);
                    this.todaySigned_ = visitor.visitBoolean(this.todaySigned_, this.todaySigned_, other.todaySigned_, other.todaySigned_);
                    boolean hasContinuedSigninDays = this.continuedSigninDays_ != 0;
                    int continuedSigninDays = this.continuedSigninDays_;
                    this.continuedSigninDays_ = visitor.visitInt(hasContinuedSigninDays, continuedSigninDays, other.continuedSigninDays_ != 0, other.continuedSigninDays_);
                    boolean hasPrestigeValue = this.prestigeValue_ != 0;
                    long prestigeValue = this.prestigeValue_;
                    this.prestigeValue_ = visitor.visitLong(hasPrestigeValue, prestigeValue, other.prestigeValue_ != 0, other.prestigeValue_);
                    // true ^ isEmpty() equals !isEmpty(): a non-empty string counts as set, on
                    // either side.
                    this.signinToast_ = visitor.visitString(!this.signinToast_.isEmpty(), this.signinToast_, true ^ other.signinToast_.isEmpty(), other.signinToast_);
                    this.signinMessage_ = visitor.visitString(!this.signinMessage_.isEmpty(), this.signinMessage_, true ^ other.signinMessage_.isEmpty(), other.signinMessage_);
                    return this;
                // Each scalar tag overwrites its field, so when a field appears twice the last
                // occurrence wins; only the nested baseResp is merged across repeats.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags decode as field number times 8 plus wire type: 10 is field
                                // 1 length-delimited, 16, 24, 32 and 40 are fields 2 to 5 as
                                // varints, and 50 and 58 are fields 6 and 7 length-delimited. A
                                // known field number arriving with a different wire type produces
                                // a different tag and is skipped.
                                if (tag != 10) {
                                    if (tag != 16) {
                                        if (tag != 24) {
                                            if (tag != 32) {
                                                if (tag != 40) {
                                                    if (tag != 50) {
                                                        if (tag != 58) {
                                                            // Unrecognized tags are skipped; skipField returns
                                                            // false only on an end-group tag, which ends the
                                                            // loop.
                                                            if (!input.skipField(tag)) {
                                                                done = true;
                                                            }
                                                        } else {
                                                            // Throws InvalidProtocolBufferException on bytes
                                                            // that are not valid UTF-8, which the catch below
                                                            // wraps.
                                                            this.signinMessage_ = input.readStringRequireUtf8();
                                                        }
                                                    } else {
                                                        this.signinToast_ = input.readStringRequireUtf8();
                                                    }
                                                } else {
                                                    // Plain int64 varint; a negative value takes ten
                                                    // bytes on the wire.
                                                    this.prestigeValue_ = input.readInt64();
                                                }
                                            } else {
                                                // readInt32 keeps the low 32 bits of the varint, so
                                                // a value too large for an int is truncated rather
                                                // than rejected.
                                                this.continuedSigninDays_ = input.readInt32();
                                            }
                                        } else {
                                            // Any non-zero varint reads as true.
                                            this.todaySigned_ = input.readBool();
                                        }
                                    } else {
                                        this.justSigned_ = input.readBool();
                                    }
                                } else {
                                    // As in SigninReq, a repeated field-1 record is merged into
                                    // the header already read instead of replacing it.
                                    FamilySvcCommon.BaseResp.Builder builder = this.baseResp_ != null ? (FamilySvcCommon.BaseResp.Builder) this.baseResp_.toBuilder() : null;
                                    this.baseResp_ = input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = builder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Fields read before the bad input keep their values in the partial
                            // message attached to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Locks on SigninResp.class, separate from the other messages' locks, and
                        // keeps one parser for the life of the class.
                        synchronized (SigninResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            return baseResp == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp;
        }

        @Override
        public int getContinuedSigninDays() {
            return this.continuedSigninDays_;
        }

        @Override
        public boolean getJustSigned() {
            return this.justSigned_;
        }

        @Override
        public long getPrestigeValue() {
            return this.prestigeValue_;
        }

        @Override
        public String getSigninMessage() {
            return this.signinMessage_;
        }

        @Override
        public ByteString getSigninMessageBytes() {
            return ByteString.copyFromUtf8(this.signinMessage_);
        }

        @Override
        public String getSigninToast() {
            return this.signinToast_;
        }

        @Override
        public ByteString getSigninToastBytes() {
            return ByteString.copyFromUtf8(this.signinToast_);
        }

        @Override
        public boolean getTodaySigned() {
            return this.todaySigned_;
        }

        @Override
        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        /**
         * Adds up each field that writeTo would emit, using the same null, false, zero and empty
         * tests, then caches the total. Example: no header, justSigned true, continuedSigninDays
         * 7, prestigeValue 300, both strings empty gives 2 (tag 16 plus one byte) + 2 (tag 32 plus
         * varint 7) + 3 (tag 40 plus the two-byte varint for 300) = 7 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int computeMessageSize = this.baseResp_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getBaseResp()) : 0;
            boolean justSigned = this.justSigned_;
            if (justSigned) {
                computeMessageSize += CodedOutputStream.computeBoolSize(2, justSigned);
            }
            boolean todaySigned = this.todaySigned_;
            if (todaySigned) {
                computeMessageSize += CodedOutputStream.computeBoolSize(3, todaySigned);
            }
            int continuedSigninDays = this.continuedSigninDays_;
            if (continuedSigninDays != 0) {
                computeMessageSize += CodedOutputStream.computeInt32Size(4, continuedSigninDays);
            }
            long prestigeValue = this.prestigeValue_;
            if (prestigeValue != 0) {
                computeMessageSize += CodedOutputStream.computeInt64Size(5, prestigeValue);
            }
            if (!this.signinToast_.isEmpty()) {
                // A string costs its tag, a varint length and its UTF-8 byte count, not its char
                // count: two characters that each take three bytes in UTF-8 give 1 + 1 + 6 = 8.
                computeMessageSize += CodedOutputStream.computeStringSize(6, getSigninToast());
            }
            if (!this.signinMessage_.isEmpty()) {
                computeMessageSize += CodedOutputStream.computeStringSize(7, getSigninMessage());
            }
            this.memoizedSerializedSize = computeMessageSize;
            return computeMessageSize;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
            boolean justSigned = this.justSigned_;
            if (justSigned) {
                output.writeBool(2, justSigned);
            }
            boolean todaySigned = this.todaySigned_;
            if (todaySigned) {
                output.writeBool(3, todaySigned);
            }
            int continuedSigninDays = this.continuedSigninDays_;
            if (continuedSigninDays != 0) {
                output.writeInt32(4, continuedSigninDays);
            }
            long prestigeValue = this.prestigeValue_;
            if (prestigeValue != 0) {
                output.writeInt64(5, prestigeValue);
            }
            if (!this.signinToast_.isEmpty()) {
                output.writeString(6, getSigninToast());
            }
            if (!this.signinMessage_.isEmpty()) {
                output.writeString(7, getSigninMessage());
            }
        }

        /**
         * Same scheme as SigninReq.Builder: every mutator calls copyOnWrite, delegates to the
         * private method of the same name on the wrapped instance and returns this for chaining.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SigninResp, Builder> implements SigninRespOrBuilder {
            private Builder() {
                super(SigninResp.getDefaultInstance());
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public FamilySvcCommon.BaseResp getBaseResp() {
                // Getters read the wrapped instance, so they show changes made through this
                // builder at once.
                return ((SigninResp) this.instance).getBaseResp();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public int getContinuedSigninDays() {
                return ((SigninResp) this.instance).getContinuedSigninDays();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public boolean getJustSigned() {
                return ((SigninResp) this.instance).getJustSigned();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public long getPrestigeValue() {
                return ((SigninResp) this.instance).getPrestigeValue();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public String getSigninMessage() {
                return ((SigninResp) this.instance).getSigninMessage();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public ByteString getSigninMessageBytes() {
                // Returns a freshly encoded copy, as the message's own getter does.
                return ((SigninResp) this.instance).getSigninMessageBytes();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public String getSigninToast() {
                return ((SigninResp) this.instance).getSigninToast();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public ByteString getSigninToastBytes() {
                return ((SigninResp) this.instance).getSigninToastBytes();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public boolean getTodaySigned() {
                return ((SigninResp) this.instance).getTodaySigned();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninRespOrBuilder
            public boolean hasBaseResp() {
                return ((SigninResp) this.instance).hasBaseResp();
            }

            public Builder clearBaseResp() {
                // Removes the header entirely; hasBaseResp then reports false.
                copyOnWrite();
                ((SigninResp) this.instance).clearBaseResp();
                return this;
            }

            public Builder clearContinuedSigninDays() {
                // On the wire this is the same as setting the count to 0.
                copyOnWrite();
                ((SigninResp) this.instance).clearContinuedSigninDays();
                return this;
            }

            public Builder clearJustSigned() {
                copyOnWrite();
                ((SigninResp) this.instance).clearJustSigned();
                return this;
            }

            public Builder clearPrestigeValue() {
                copyOnWrite();
                ((SigninResp) this.instance).clearPrestigeValue();
                return this;
            }

            public Builder clearSigninMessage() {
                copyOnWrite();
                ((SigninResp) this.instance).clearSigninMessage();
                return this;
            }

            public Builder clearSigninToast() {
                copyOnWrite();
                ((SigninResp) this.instance).clearSigninToast();
                return this;
            }

            public Builder clearTodaySigned() {
                copyOnWrite();
                ((SigninResp) this.instance).clearTodaySigned();
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                // Merges into any header already set, following SigninResp.mergeBaseResp.
                copyOnWrite();
                ((SigninResp) this.instance).mergeBaseResp(value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((SigninResp) this.instance).setBaseResp(value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                ((SigninResp) this.instance).setBaseResp(builderForValue);
                return this;
            }

            public Builder setContinuedSigninDays(int value) {
                // No range check; any int, including a negative one, is accepted.
                copyOnWrite();
                ((SigninResp) this.instance).setContinuedSigninDays(value);
                return this;
            }

            public Builder setJustSigned(boolean value) {
                copyOnWrite();
                ((SigninResp) this.instance).setJustSigned(value);
                return this;
            }

            public Builder setPrestigeValue(long value) {
                copyOnWrite();
                ((SigninResp) this.instance).setPrestigeValue(value);
                return this;
            }

            public Builder setSigninMessage(String value) {
                // A null argument throws after copyOnWrite, leaving this builder's values
                // unchanged.
                copyOnWrite();
                ((SigninResp) this.instance).setSigninMessage(value);
                return this;
            }

            public Builder setSigninMessageBytes(ByteString value) {
                // Invalid UTF-8 throws and leaves the previous message text in place.
                copyOnWrite();
                ((SigninResp) this.instance).setSigninMessageBytes(value);
                return this;
            }

            public Builder setSigninToast(String value) {
                copyOnWrite();
                ((SigninResp) this.instance).setSigninToast(value);
                return this;
            }

            public Builder setSigninToastBytes(ByteString value) {
                // Same UTF-8 rule as setSigninMessageBytes, for the toast text.
                copyOnWrite();
                ((SigninResp) this.instance).setSigninToastBytes(value);
                return this;
            }

            public Builder setTodaySigned(boolean value) {
                copyOnWrite();
                ((SigninResp) this.instance).setTodaySigned(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by SigninResp and its Builder, so code can read either one without
     * knowing which it holds.
     */
    public interface SigninRespOrBuilder extends MessageLiteOrBuilder {
        /**
         * Implementations shown return BaseResp's default instance rather than null when the
         * header is unset; hasBaseResp is the presence test.
         */
        FamilySvcCommon.BaseResp getBaseResp();

        int getContinuedSigninDays();

        boolean getJustSigned();

        long getPrestigeValue();

        String getSigninMessage();

        /**
         * UTF-8 encoding of getSigninMessage.
         */
        ByteString getSigninMessageBytes();

        String getSigninToast();

        ByteString getSigninToastBytes();

        boolean getTodaySigned();

        boolean hasBaseResp();
    }

    /**
     * Read-only view shared by SigninReq and its Builder.
     */
    public interface SigninReqOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseReq getBaseReq();

        boolean hasBaseReq();
    }

    /**
     * Status request with the same shape and behavior as SigninReq: one optional nested BaseReq as
     * field 1, null meaning absent, so a request with no header encodes to zero bytes. It shares
     * no state with SigninReq: it has its own default instance, parser lock and builder.
     */
    public static final class GetSigninStatusReq extends GeneratedMessageLite<GetSigninStatusReq, GetSigninStatusReq.Builder> implements GetSigninStatusReqOrBuilder {
        public static final int BASEREQ_FIELD_NUMBER = 1;
        private static final GetSigninStatusReq DEFAULT_INSTANCE = new GetSigninStatusReq();
        private static volatile Parser<GetSigninStatusReq> PARSER = null;
        /**
         * Null when unset; getBaseReq falls back to BaseReq's default instance.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private GetSigninStatusReq() {
        }

        public static GetSigninStatusReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetSigninStatusReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetSigninStatusReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static GetSigninStatusReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetSigninStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetSigninStatusReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetSigninStatusReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetSigninStatusReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetSigninStatusReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetSigninStatusReq parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        /**
         * Stores value outright when nothing or BaseReq's default instance is held; otherwise
         * merges value over a builder copy of the current header.
         */
        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            if (baseReq == null || baseReq == FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = value;
            } else {
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom(value).buildPartial();
            }
        }

        /**
         * Null is refused so that null keeps meaning absent.
         */
        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder value) {
            this.baseReq_ = value.build();
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetSigninStatusReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    GetSigninStatusReq other = (GetSigninStatusReq) arg1;
                    this.baseReq_ = visitor.visitMessage(this.baseReq_, other.baseReq_);
                    return this;
                // Only tag 10 (field 1, length-delimited) is read; any other tag is skipped, and
                // readTag returning 0 at end of input ends the loop.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag != 10) {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                } else {
                                    // An earlier field-1 record, if any, is merged with the one
                                    // being read rather than replaced.
                                    FamilySvcCommon.BaseReq.Builder builder = this.baseReq_ != null ? (FamilySvcCommon.BaseReq.Builder) this.baseReq_.toBuilder() : null;
                                    this.baseReq_ = input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = builder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                // Locks on GetSigninStatusReq.class and keeps one parser for the life of the
                // class.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GetSigninStatusReq.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            // Never null; check hasBaseReq to know whether a header was actually set.
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            return baseReq == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Zero bytes when no header is set; otherwise the tag byte, a varint length and the
            // header's bytes.
            int computeMessageSize = this.baseReq_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getBaseReq()) : 0;
            this.memoizedSerializedSize = computeMessageSize;
            return computeMessageSize;
        }

        @Override
        public boolean hasBaseReq() {
            return this.baseReq_ != null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        /**
         * Same scheme as SigninReq.Builder, wrapping a GetSigninStatusReq.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetSigninStatusReq, Builder> implements GetSigninStatusReqOrBuilder {
            private Builder() {
                super(GetSigninStatusReq.getDefaultInstance());
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusReqOrBuilder
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((GetSigninStatusReq) this.instance).getBaseReq();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusReqOrBuilder
            public boolean hasBaseReq() {
                return ((GetSigninStatusReq) this.instance).hasBaseReq();
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                ((GetSigninStatusReq) this.instance).clearBaseReq();
                return this;
            }

            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                copyOnWrite();
                ((GetSigninStatusReq) this.instance).mergeBaseReq(value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                copyOnWrite();
                ((GetSigninStatusReq) this.instance).setBaseReq(value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
                copyOnWrite();
                ((GetSigninStatusReq) this.instance).setBaseReq(builderForValue);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by GetSigninStatusReq and its Builder.
     */
    public interface GetSigninStatusReqOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseReq getBaseReq();

        boolean hasBaseReq();
    }

    /**
     * Status response carrying the nested BaseResp (1), whether today is signed (2, bool) and the
     * consecutive-day count (3, int32). Its field numbers differ from SigninResp's for the same
     * names, todaySigned being 2 here but 3 there and continuedSigninDays 3 here but 4 there, so
     * bytes of one type must not be parsed as the other.
     */
    public static final class GetSigninStatusResp extends GeneratedMessageLite<GetSigninStatusResp, GetSigninStatusResp.Builder> implements GetSigninStatusRespOrBuilder {
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final GetSigninStatusResp DEFAULT_INSTANCE = new GetSigninStatusResp();
        private static volatile Parser<GetSigninStatusResp> PARSER = null;
        /**
         * Field 2 here, while the same-named field in SigninResp is field 3.
         */
        public static final int TODAYSIGNED_FIELD_NUMBER = 2;
        public static final int CONTINUEDSIGNINDAYS_FIELD_NUMBER = 3;
        private FamilySvcCommon.BaseResp baseResp_;
        /**
         * False counts as unset and is never written.
         */
        private boolean todaySigned_;
        private int continuedSigninDays_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private GetSigninStatusResp() {
        }

        public static GetSigninStatusResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetSigninStatusResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetSigninStatusResp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static GetSigninStatusResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetSigninStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetSigninStatusResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetSigninStatusResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetSigninStatusResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetSigninStatusResp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetSigninStatusResp parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetSigninStatusResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private void clearContinuedSigninDays() {
            this.continuedSigninDays_ = 0;
        }

        private void clearTodaySigned() {
            this.todaySigned_ = false;
        }

        /**
         * Same merge rule as SigninResp.mergeBaseResp: replace when unset or holding the shared
         * default, otherwise merge field by field.
         */
        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            if (baseResp == null || baseResp == FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder value) {
            this.baseResp_ = value.build();
        }

        /**
         * Any int accepted; setting 0 has the same effect as clearing.
         */
        private void setContinuedSigninDays(int value) {
            this.continuedSigninDays_ = value;
        }

        private void setTodaySigned(boolean value) {
            this.todaySigned_ = value;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetSigninStatusResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    GetSigninStatusResp other = (GetSigninStatusResp) arg1;
                    this.baseResp_ = visitor.visitMessage(this.baseResp_, other.baseResp_);
                    // The boolean's value serves as its presence, so during a merge false in other
                    // does not overwrite true here.
                    this.todaySigned_ = visitor.visitBoolean(this.todaySigned_, this.todaySigned_, other.todaySigned_, other.todaySigned_);
                    // otherHasContinuedSigninDays ends up true only when other.continuedSigninDays_ is non-zero, the same
                    // "non-zero means set" rule as in SigninResp.
                    boolean otherHasContinuedSigninDays = true;
                    // This side's flag follows the same rule, taken from the current value before
                    // visitInt replaces it.
                    boolean hasContinuedSigninDays = this.continuedSigninDays_ != 0;
                    int continuedSigninDays = this.continuedSigninDays_;
                    if (other.continuedSigninDays_ == 0) {
                        otherHasContinuedSigninDays = false;
                    }
                    this.continuedSigninDays_ = visitor.visitInt(hasContinuedSigninDays, continuedSigninDays, otherHasContinuedSigninDays, other.continuedSigninDays_);
                    return this;
                // Recognizes tags 10, 16 and 24, that is field 1 length-delimited and fields 2 and
                // 3 as varints (1<<3|2, 2<<3|0, 3<<3|0); a later occurrence of a scalar overwrites
                // the earlier one.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag != 10) {
                                    if (tag != 16) {
                                        if (tag != 24) {
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                        } else {
                                            // Low 32 bits of the varint are kept.
                                            this.continuedSigninDays_ = input.readInt32();
                                        }
                                    } else {
                                        // Any non-zero varint reads as true.
                                        this.todaySigned_ = input.readBool();
                                    }
                                } else {
                                    // As in the other messages, a repeated field-1 record is
                                    // merged into the header already read.
                                    FamilySvcCommon.BaseResp.Builder builder = this.baseResp_ != null ? (FamilySvcCommon.BaseResp.Builder) this.baseResp_.toBuilder() : null;
                                    this.baseResp_ = input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = builder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled response travels with the exception, holding the
                            // fields read before the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Locks on GetSigninStatusResp.class and keeps one parser for the life of
                        // the class.
                        synchronized (GetSigninStatusResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            // Never null; hasBaseResp is the presence test.
            return baseResp == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp;
        }

        @Override
        public int getContinuedSigninDays() {
            return this.continuedSigninDays_;
        }

        @Override
        public boolean getTodaySigned() {
            return this.todaySigned_;
        }

        @Override
        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int computeMessageSize = this.baseResp_ != null ? 0 + CodedOutputStream.computeMessageSize(1, getBaseResp()) : 0;
            boolean todaySigned = this.todaySigned_;
            if (todaySigned) {
                computeMessageSize += CodedOutputStream.computeBoolSize(2, todaySigned);
            }
            int continuedSigninDays = this.continuedSigninDays_;
            if (continuedSigninDays != 0) {
                computeMessageSize += CodedOutputStream.computeInt32Size(3, continuedSigninDays);
            }
            this.memoizedSerializedSize = computeMessageSize;
            return computeMessageSize;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
            boolean todaySigned = this.todaySigned_;
            if (todaySigned) {
                output.writeBool(2, todaySigned);
            }
            int continuedSigninDays = this.continuedSigninDays_;
            if (continuedSigninDays != 0) {
                output.writeInt32(3, continuedSigninDays);
            }
        }

        /**
         * Same scheme as SigninResp.Builder: copyOnWrite, then the private method of the same
         * name, then return this.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetSigninStatusResp, Builder> implements GetSigninStatusRespOrBuilder {
            private Builder() {
                super(GetSigninStatusResp.getDefaultInstance());
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusRespOrBuilder
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((GetSigninStatusResp) this.instance).getBaseResp();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusRespOrBuilder
            public int getContinuedSigninDays() {
                return ((GetSigninStatusResp) this.instance).getContinuedSigninDays();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusRespOrBuilder
            public boolean getTodaySigned() {
                return ((GetSigninStatusResp) this.instance).getTodaySigned();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusRespOrBuilder
            public boolean hasBaseResp() {
                return ((GetSigninStatusResp) this.instance).hasBaseResp();
            }

            public Builder clearBaseResp() {
                // Removes the header entirely, so hasBaseResp reports false afterward.
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).clearBaseResp();
                return this;
            }

            public Builder clearContinuedSigninDays() {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).clearContinuedSigninDays();
                return this;
            }

            public Builder clearTodaySigned() {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).clearTodaySigned();
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).mergeBaseResp(value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).setBaseResp(value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).setBaseResp(builderForValue);
                return this;
            }

            /**
             * No range check; 0 drops field 3 from the encoding.
             */
            public Builder setContinuedSigninDays(int value) {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).setContinuedSigninDays(value);
                return this;
            }

            /**
             * Setting false leaves field 2 out of the encoding, the same as clearTodaySigned.
             */
            public Builder setTodaySigned(boolean value) {
                copyOnWrite();
                ((GetSigninStatusResp) this.instance).setTodaySigned(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by GetSigninStatusResp and its Builder.
     */
    public interface GetSigninStatusRespOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseResp getBaseResp();

        int getContinuedSigninDays();

        boolean getTodaySigned();

        boolean hasBaseResp();
    }

    /**
     * Private, so the outer class cannot be instantiated from outside; it only groups the nested
     * types.
     */
    private FamilySvcPlaySignin() {
    }

    /**
     * Empty body: the registry passed in is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
