/*
 * Defines two protocol buffer lite messages for a rank-entrance exchange. The request holds one
 * nested BaseReq at field 1. The response holds a nested BaseResp at field 1 and two UTF-8 strings
 * at fields 2 and 3. Each message keeps its fields in private slots, which change only through
 * private setters reached from its Builder (after copyOnWrite), through the merge visitor, or
 * through the parse loop. An immutable shared DEFAULT_INSTANCE seeds every builder and parse.
 * Encoding runs through writeTo and a memoized getSerializedSize, and decoding runs from the
 * static parseFrom methods into the MERGE_FROM_STREAM loop, which dispatches on each wire tag.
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

public final class FamilySvcRankContribution {
    /**
     * The private constructor keeps this holder from being instantiated, so it only groups the
     * nested types and the static registration hook.
     */
    private FamilySvcRankContribution() {

    }

    /**
     * Read-only view shared by GetRankEntranceReq and its Builder, so code can read either one
     * through a single type.
     */
    public interface GetRankEntranceReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        FamilySvcCommon.BaseReq getBaseReq();
    }

    /**
     * Request message with one optional nested field; instances come only from the Builder, from
     * parsing or from the default instance, since the constructor is private.
     */
    public static final class GetRankEntranceReq extends GeneratedMessageLite<GetRankEntranceReq, GetRankEntranceReq.Builder> implements GetRankEntranceReqOrBuilder {
        /**
         * Combined with wire type 2 (length-delimited), field number 1 gives the tag 1 << 3 | 2 =
         * 10 that the parse loop matches.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Assigned once in the static block and then frozen; it seeds every Builder and is the
         * starting point for every parse.
         */
        private static final GetRankEntranceReq DEFAULT_INSTANCE;
        /**
         * Created lazily on the first GET_PARSER request; volatile so the double-checked locking
         * hands other threads a fully built parser.
         */
        private static volatile Parser<GetRankEntranceReq> PARSER;
        /**
         * Null means unset; presence checks and writeTo test this reference, not the nested
         * contents.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        private GetRankEntranceReq() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceReqOrBuilder
        public boolean hasBaseReq() {
            // Presence depends only on the reference, so a BaseReq explicitly set to an empty
            // default still counts as present and is still written.
            return this.baseReq_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceReqOrBuilder
        public FamilySvcCommon.BaseReq getBaseReq() {
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            // Never returns null: when unset it falls back to BaseReq's default instance, so
            // callers can chain getters but must use hasBaseReq to tell unset from empty.
            return baseReq == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq baseReq) {
            // A null value throws NullPointerException; resetting the field has to go through
            // clearBaseReq.
            Objects.requireNonNull(baseReq);
            this.baseReq_ = baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder builder) {
            // The nested builder is built at this moment, so later edits to that builder do not
            // reach this message.
            this.baseReq_ = builder.build();
        }

        private void mergeBaseReq(FamilySvcCommon.BaseReq baseReq) {
            FamilySvcCommon.BaseReq baseReq2 = this.baseReq_;
            // When nothing real is stored yet (null or the shared default), the incoming value is
            // stored as it is and nothing is copied; for example, an unset field merged with X
            // simply becomes X.
            if (baseReq2 == null || baseReq2 == FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = baseReq;
            } else {
                // Otherwise the stored value is loaded into a builder and the incoming fields are
                // merged over it; buildPartial skips the initialization check.
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom(baseReq).buildPartial();
            }
        }

        private void clearBaseReq() {
            // Back to null, so hasBaseReq turns false and writeTo leaves field 1 out.
            this.baseReq_ = null;
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Field 1 is emitted only when set, so a request with no baseReq serializes to zero
            // bytes.
            if (this.baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation; after that, the cached
            // total is returned without walking the fields again.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseReq_ != null) {
                // computeMessageSize counts the tag byte, the length varint and the nested body;
                // for example, a 5-byte BaseReq gives 1 + 1 + 5 = 7.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE to the library, which creates a fresh
         * instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM; malformed
         * input comes back as InvalidProtocolBufferException.
         */
        public static GetRankEntranceReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRankEntranceReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRankEntranceReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRankEntranceReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRankEntranceReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The delimited form first reads a varint length prefix and then only that many bytes, so
         * several messages can sit back to back on one stream; the cast narrows the generic
         * helper's result.
         */
        public static GetRankEntranceReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GetRankEntranceReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetRankEntranceReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRankEntranceReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the default instance, so every field begins unset.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetRankEntranceReq prototype) {
            // Merges the prototype into a fresh builder; fields that are unset in the prototype
            // stay unset here too.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Mutable front end over a wrapped instance; each mutator calls copyOnWrite first, so a
         * message already returned by build() is copied rather than changed under its holders.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetRankEntranceReq, Builder> implements GetRankEntranceReqOrBuilder {
            private Builder() {
                // The wrapped instance starts as the shared default, which is why copyOnWrite must
                // run before any write touches it.
                super(GetRankEntranceReq.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceReqOrBuilder
            public boolean hasBaseReq() {
                // Reads go straight to the wrapped instance and make no copy.
                return ((GetRankEntranceReq) this.instance).hasBaseReq();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceReqOrBuilder
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((GetRankEntranceReq) this.instance).getBaseReq();
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                copyOnWrite();
                ((GetRankEntranceReq) this.instance).setBaseReq(value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
                // The passed builder is built inside the instance setter, so it is captured as it
                // stands at this call.
                copyOnWrite();
                ((GetRankEntranceReq) this.instance).setBaseReq(builderForValue);
                return this;
            }

            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                // Follows the message's merge rule: it stores the value directly when nothing is
                // set and merges field by field otherwise.
                copyOnWrite();
                ((GetRankEntranceReq) this.instance).mergeBaseReq(value);
                return this;
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                ((GetRankEntranceReq) this.instance).clearBaseReq();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetRankEntranceReq();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    // A non-null result reports the message as initialized; there are no required
                    // fields, so no check is needed.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing extra to freeze, since the message has no repeated or map fields.
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetRankEntranceReq other = (GetRankEntranceReq) arg1;
                    // The visitor supplied by the library decides how the two nested values
                    // combine; for a merge, the other side's value is merged into this one's.
                    this.baseReq_ = (FamilySvcCommon.BaseReq) visitor.visitMessage(this.baseReq_, other.baseReq_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // One tag is read per pass until the data ends (tag 0) or skipField refuses a
                    // tag.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // Tag 10 is field 1 as a length-delimited record; if baseReq_
                                // already holds a value, a repeated occurrence merges into it
                                // rather than replacing it, as the protobuf format requires for
                                // embedded messages.
                                FamilySvcCommon.BaseReq.Builder subBuilder = null;
                                FamilySvcCommon.BaseReq baseReq = this.baseReq_;
                                if (baseReq != null) {
                                    subBuilder = (FamilySvcCommon.BaseReq.Builder) baseReq.toBuilder();
                                }
                                // readMessage reads the length prefix and then parses only that
                                // many bytes with BaseReq's parser.
                                FamilySvcCommon.BaseReq baseReq2 = (FamilySvcCommon.BaseReq) input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                                this.baseReq_ = baseReq2;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(baseReq2);
                                    // For example, if field 1 appears twice, the set fields of the
                                    // second override the first, and fields the second leaves
                                    // unset keep the first's values.
                                    this.baseReq_ = (FamilySvcCommon.BaseReq) subBuilder.buildPartial();
                                }
                            } else if (!input.skipField(tag)) {
                                // skipField consumes fields this message does not know, so unknown
                                // data is ignored; false means an end-group tag, which ends the
                                // loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The error is wrapped with the partly filled message attached, so
                            // callers that catch it can still see what was read before the
                            // failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain I/O failure is first turned into
                            // InvalidProtocolBufferException, keeping only its message text, so
                            // both paths carry the same exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through to the shared return of DEFAULT_INSTANCE; the parsed data
                    // lives in this instance, not in the returned value.
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Also reaches the shared return, which yields the frozen default instance.
                    break;
                case GET_PARSER:
                    // The outer check avoids locking once the parser exists, and the inner check
                    // stops two racing threads from each creating one.
                    if (PARSER == null) {
                        synchronized (GetRankEntranceReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any operation not handled above is refused.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static GetRankEntranceReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetRankEntranceReq> parser() {
            // Goes through GET_PARSER, so every call returns the same lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs once when the class loads: it builds the empty instance, publishes it, then
            // freezes it so shared readers never see it change.
            GetRankEntranceReq getRankEntranceReq = new GetRankEntranceReq();
            DEFAULT_INSTANCE = getRankEntranceReq;
            getRankEntranceReq.makeImmutable();
        }
    }

    /**
     * Read-only view shared by GetRankEntranceResp and its Builder; each string field is offered
     * both as a String and as UTF-8 bytes.
     */
    public interface GetRankEntranceRespOrBuilder extends MessageLiteOrBuilder {
        String getAvatar();

        ByteString getAvatarBytes();

        FamilySvcCommon.BaseResp getBaseResp();

        String getEntrance();

        ByteString getEntranceBytes();

        boolean hasBaseResp();
    }

    /**
     * Response message whose fields are written in number order 1, 2, 3, each only when set, and
     * read back in any order by the tag dispatch.
     */
    public static final class GetRankEntranceResp extends GeneratedMessageLite<GetRankEntranceResp, GetRankEntranceResp.Builder> implements GetRankEntranceRespOrBuilder {
        /**
         * Field numbers 3, 1 and 2 give the tags 26, 10 and 18 matched in the parse loop.
         */
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int BASERESP_FIELD_NUMBER = 1;
        public static final int ENTRANCE_FIELD_NUMBER = 2;
        private static final GetRankEntranceResp DEFAULT_INSTANCE;
        private static volatile Parser<GetRankEntranceResp> PARSER;
        /**
         * Strings start as "" rather than null, and an empty string counts as unset: writeTo skips
         * it and the merge visitor treats it as absent.
         */
        private String avatar_ = "";
        /**
         * Null means unset, with the same presence rule as baseReq_ in the request.
         */
        private FamilySvcCommon.BaseResp baseResp_;
        private String entrance_ = "";

        private GetRankEntranceResp() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public FamilySvcCommon.BaseResp getBaseResp() {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            // Falls back to BaseResp's default instance, so it never returns null; use hasBaseResp
            // to tell unset from empty.
            return baseResp == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
            this.baseResp_ = builderForValue.build();
        }

        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            FamilySvcCommon.BaseResp baseResp2 = this.baseResp_;
            // An unset or default field takes the incoming value directly; otherwise the stored
            // value is merged field by field through a builder.
            if (baseResp2 == null || baseResp2 == FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public String getEntrance() {
            // Returns the stored String, which is "" when unset; with no has-method, an explicit
            // "" cannot be told apart from never set.
            return this.entrance_;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public ByteString getEntranceBytes() {
            // Encodes a new ByteString on each call, so the UTF-8 encoding is paid every time.
            return ByteString.copyFromUtf8(this.entrance_);
        }

        private void setEntrance(String value) {
            // Null throws NullPointerException; resetting goes through clearEntrance.
            Objects.requireNonNull(value);
            this.entrance_ = value;
        }

        private void clearEntrance() {
            // Resets to the default instance's value, which is "", so writeTo will omit field 2.
            this.entrance_ = getDefaultInstance().getEntrance();
        }

        private void setEntranceBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Bytes that are not valid UTF-8 throw IllegalArgumentException before decoding, so
            // only text that round-trips is stored.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.entrance_ = value.toStringUtf8();
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public String getAvatar() {
            // Same rules as entrance: the stored String, "" when unset.
            return this.avatar_;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
        public ByteString getAvatarBytes() {
            return ByteString.copyFromUtf8(this.avatar_);
        }

        private void setAvatar(String value) {
            Objects.requireNonNull(value);
            this.avatar_ = value;
        }

        private void clearAvatar() {
            // Resets to "", so field 3 is omitted on write.
            this.avatar_ = getDefaultInstance().getAvatar();
        }

        private void setAvatarBytes(ByteString value) {
            Objects.requireNonNull(value);
            // The same UTF-8 check as setEntranceBytes, applied before decoding.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.avatar_ = value.toStringUtf8();
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // With only avatar set, for example, the output is just the field 3 record.
            if (this.baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
            // An empty string is skipped, so setting entrance to "" gives the same bytes as never
            // setting it.
            if (!this.entrance_.isEmpty()) {
                output.writeString(2, getEntrance());
            }
            if (!this.avatar_.isEmpty()) {
                output.writeString(3, getAvatar());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // Same memoization as the request: -1 means not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseResp_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            if (!this.entrance_.isEmpty()) {
                // computeStringSize adds the tag, the length varint and the UTF-8 bytes; for
                // example, entrance "ab" adds 1 + 1 + 2 = 4 and avatar "xyz" adds 1 + 1 + 3 = 5,
                // giving 9 when baseResp is unset.
                size2 += CodedOutputStream.computeStringSize(2, getEntrance());
            }
            if (!this.avatar_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(3, getAvatar());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * These entry points pass DEFAULT_INSTANCE to the library, which runs the
         * MERGE_FROM_STREAM loop on a fresh instance.
         */
        public static GetRankEntranceResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRankEntranceResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRankEntranceResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRankEntranceResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRankEntranceResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRankEntranceResp parseDelimitedFrom(InputStream input) throws IOException {
            return (GetRankEntranceResp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetRankEntranceResp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRankEntranceResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRankEntranceResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetRankEntranceResp prototype) {
            // Merges the prototype's non-empty and set fields into a fresh builder.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Every mutator below calls copyOnWrite before it delegates, so built messages stay
         * unchanged when this builder is edited afterward.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetRankEntranceResp, Builder> implements GetRankEntranceRespOrBuilder {
            private Builder() {
                super(GetRankEntranceResp.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public boolean hasBaseResp() {
                // Reads delegate to the wrapped instance and make no copy.
                return ((GetRankEntranceResp) this.instance).hasBaseResp();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((GetRankEntranceResp) this.instance).getBaseResp();
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setBaseResp(value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setBaseResp(builderForValue);
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).mergeBaseResp(value);
                return this;
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).clearBaseResp();
                return this;
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public String getEntrance() {
                return ((GetRankEntranceResp) this.instance).getEntrance();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public ByteString getEntranceBytes() {
                return ((GetRankEntranceResp) this.instance).getEntranceBytes();
            }

            /**
             * The null check happens inside the instance setter, after copyOnWrite has already
             * run.
             */
            public Builder setEntrance(String value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setEntrance(value);
                return this;
            }

            public Builder clearEntrance() {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).clearEntrance();
                return this;
            }

            /**
             * The UTF-8 validation happens inside the instance setter and throws before the field
             * changes.
             */
            public Builder setEntranceBytes(ByteString value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setEntranceBytes(value);
                return this;
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public String getAvatar() {
                return ((GetRankEntranceResp) this.instance).getAvatar();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcRankContribution.GetRankEntranceRespOrBuilder
            public ByteString getAvatarBytes() {
                return ((GetRankEntranceResp) this.instance).getAvatarBytes();
            }

            public Builder setAvatar(String value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setAvatar(value);
                return this;
            }

            public Builder clearAvatar() {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).clearAvatar();
                return this;
            }

            public Builder setAvatarBytes(ByteString value) {
                copyOnWrite();
                ((GetRankEntranceResp) this.instance).setAvatarBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetRankEntranceResp();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetRankEntranceResp other = (GetRankEntranceResp) arg1;
                    // The visitor combines the nested responses; for a merge, the other side's
                    // fields are merged into this one's.
                    this.baseResp_ = (FamilySvcCommon.BaseResp) visitor.visitMessage(this.baseResp_, other.baseResp_);
                    // Each side's presence is passed as "non-empty", so a merge takes a non-empty
                    // other value and keeps this value when the other is "".
                    this.entrance_ = visitor.visitString(!this.entrance_.isEmpty(), this.entrance_, !other.entrance_.isEmpty(), other.entrance_);
                    this.avatar_ = visitor.visitString(!this.avatar_.isEmpty(), this.avatar_, !other.avatar_.isEmpty(), other.avatar_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // Tag 10 is field 1; an existing baseResp_ is loaded into a
                                // builder so that a repeated field 1 merges rather than replaces.
                                FamilySvcCommon.BaseResp.Builder subBuilder = null;
                                FamilySvcCommon.BaseResp baseResp2 = this.baseResp_;
                                if (baseResp2 != null) {
                                    subBuilder = (FamilySvcCommon.BaseResp.Builder) baseResp2.toBuilder();
                                }
                                FamilySvcCommon.BaseResp baseResp3 = (FamilySvcCommon.BaseResp) input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                                this.baseResp_ = baseResp3;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(baseResp3);
                                    // For example, two field 1 records in one stream yield one
                                    // BaseResp holding the union of their set fields, with the
                                    // later one winning on overlap.
                                    this.baseResp_ = (FamilySvcCommon.BaseResp) subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                // Tag 18 is field 2 as a length-delimited record; invalid UTF-8
                                // throws InvalidProtocolBufferException, and a later occurrence
                                // replaces an earlier one.
                                this.entrance_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                // Tag 26 is field 3, with the same UTF-8 rule and the same
                                // last-one-wins behavior.
                                this.avatar_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                // Unknown fields are skipped; false means an end-group tag, which
                                // ends the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message travels with the exception, wrapped in a
                            // RuntimeException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // The I/O failure is converted to InvalidProtocolBufferException,
                            // keeping only its message text.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through to the shared return of DEFAULT_INSTANCE; the parsed fields
                    // live in this instance.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking on the class object, so at most one parser is created
                    // even under concurrent first calls.
                    if (PARSER == null) {
                        synchronized (GetRankEntranceResp.class) {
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

        public static GetRankEntranceResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetRankEntranceResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Builds, publishes and then freezes the shared empty response once, when the class
            // loads.
            GetRankEntranceResp getRankEntranceResp = new GetRankEntranceResp();
            DEFAULT_INSTANCE = getRankEntranceResp;
            getRankEntranceResp.makeImmutable();
        }
    }

    /**
     * The body is empty, so calling this leaves the registry unchanged; nothing in this holder is
     * registered.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
