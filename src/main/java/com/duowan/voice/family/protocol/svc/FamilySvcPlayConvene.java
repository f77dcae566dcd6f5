/*
 * Defines four message types in the protobuf lite wire format, grouped in one holder class. The
 * two request types hold only a BaseReq at field 1; the two response types hold a BaseResp at
 * field 1 and an int32 remainingCDTimeInSeconds at field 2. A Builder changes a private copy of
 * its message through copyOnWrite and then calls that message's private setters. The static
 * parseFrom overloads hand parsing to GeneratedMessageLite, which calls back into dynamicMethod to
 * create a mutable instance and fill it tag by tag. Each class also keeps an immutable
 * DEFAULT_INSTANCE and a lazily created PARSER.
 */
package com.duowan.voice.family.protocol.svc;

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
 * 召集令相关接口
 */
public final class FamilySvcPlayConvene {

    /**
     * Private so the holder is never instantiated; it only groups the nested message types and
     * their OrBuilder interfaces.
     */
    private FamilySvcPlayConvene() {
    }

    /**
     * Adds nothing to the registry because none of the messages here declare extensions; callers
     * can still pass a registry to the parseFrom overloads.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * 召集所有成员请求
     */
    public static final class ConveneAllMembersReq extends GeneratedMessageLite<ConveneAllMembersReq, ConveneAllMembersReq.Builder> implements ConveneAllMembersReqOrBuilder {
        /**
         * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case of
         * dynamicMethod, or a Builder.
         */
        private ConveneAllMembersReq() {
        }

        /**
         * Field number 1 with wire type 2 (length-delimited) gives the tag (1 << 3) | 2 = 10 that
         * MERGE_FROM_STREAM matches.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Null means the field is unset. The getters substitute the shared default instance, so
         * readers never receive null.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        public boolean hasBaseReq() {
            // Presence depends only on the reference being non-null. An explicitly set but empty
            // BaseReq still counts as present, and writeTo emits it as a zero-length field.
            return this.baseReq_ != null;
        }

        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            // Returns the default BaseReq when unset, so chained reads such as getBaseReq() on an
            // empty request are safe from NullPointerException.
            return this.baseReq_ == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : this.baseReq_;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            // Rejects null with a NullPointerException; to unset the field, call clearBaseReq
            // instead.
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
            // Stores the result of build(), so later changes to the passed builder do not reach
            // this message.
            this.baseReq_ = builderForValue.build();
        }

        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            // Merges field by field only when a real value is already held. If the field is null
            // or is the shared default, the incoming value replaces it outright. For example,
            // merging into an unset field simply stores the argument.
            if (this.baseReq_ != null && this.baseReq_ != FamilySvcCommon.BaseReq.getDefaultInstance()) {
                // buildPartial skips the initialization check, so a merge never fails on missing
                // required fields inside BaseReq.
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom((FamilySvcCommon.BaseReq) value).buildPartial();
            } else {
                this.baseReq_ = value;
            }
        }

        private void clearBaseReq() {
            // After clearing, hasBaseReq returns false and writeTo leaves field 1 out entirely.
            this.baseReq_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // An unset field writes nothing, so a request with no BaseReq serializes to zero
            // bytes.
            if (this.baseReq_ != null) {
                // Writes tag 10, then the body length as a varint, then the BaseReq body.
                output.writeMessage(1, this.getBaseReq());
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call and the computed size
            // afterwards. The cache relies on the fields not changing once the message is built.
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (this.baseReq_ != null) {
                // Counts one tag byte, the length varint and the body. A 5-byte BaseReq body adds
                // 1 + 1 + 5 = 7 bytes.
                size += CodedOutputStream.computeMessageSize(1, this.getBaseReq());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
         * type template. Malformed input surfaces as InvalidProtocolBufferException.
         */
        public static ConveneAllMembersReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed down to nested BaseReq parsing; with no extensions declared, it
         * changes nothing here.
         */
        public static ConveneAllMembersReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConveneAllMembersReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConveneAllMembersReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the InputStream to its end as one message; for several messages on one stream, use
         * parseDelimitedFrom.
         */
        public static ConveneAllMembersReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConveneAllMembersReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes. It returns null if the
         * stream is already at end of input before the prefix.
         */
        public static ConveneAllMembersReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // DEFAULT_INSTANCE.toBuilder reaches the NEW_BUILDER case of dynamicMethod, so the new
            // builder starts with every field unset.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConveneAllMembersReq prototype) {
            // Copies the prototype onto a fresh builder. A set BaseReq in the prototype is merged
            // into the builder's unset field, which simply takes the prototype's value.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Holds a message instance inherited from GeneratedMessageLite.Builder. Reads go straight
         * to it, and every mutator first calls copyOnWrite.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConveneAllMembersReq, Builder> implements ConveneAllMembersReqOrBuilder {
            private Builder() {
                // Starts from DEFAULT_INSTANCE; the library makes a mutable copy before the first
                // write, so the shared default is never modified.
                super(DEFAULT_INSTANCE);
            }

            public boolean hasBaseReq() {
                return ((ConveneAllMembersReq) this.instance).hasBaseReq();
            }

            @Override
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((ConveneAllMembersReq) this.instance).getBaseReq();
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                // copyOnWrite makes a fresh copy when the current instance has already been
                // returned by build(), so earlier built messages keep their values.
                copyOnWrite();
                ((ConveneAllMembersReq) this.instance).setBaseReq((FamilySvcCommon.BaseReq) value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
                copyOnWrite();
                ((ConveneAllMembersReq) this.instance).setBaseReq((FamilySvcCommon.BaseReq.Builder) builderForValue);
                return this;
            }

            /**
             * Follows mergeBaseReq above: it merges into an existing non-default BaseReq and
             * replaces an unset one.
             */
            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                copyOnWrite();
                ((ConveneAllMembersReq) this.instance).mergeBaseReq((FamilySvcCommon.BaseReq) value);
                return this;
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                ((ConveneAllMembersReq) this.instance).clearBaseReq();
                return this;
            }

        }

        /**
         * Single dispatch point the library calls for per-type work such as creating instances,
         * merging, parsing and fetching the parser.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method,
                                          Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Creates an empty mutable message for the library to fill during parsing or
                    // building.
                    return new ConveneAllMembersReq();
                }
                case IS_INITIALIZED: {
                    // Any non-null result tells the library the message is initialized; this type
                    // has no required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing needs freezing, because the message has no repeated or map fields.
                    return null;
                }
                case NEW_BUILDER: {
                    // Reached through toBuilder and newBuilder.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ConveneAllMembersReq other = (ConveneAllMembersReq) arg1;
                    // Pairs this message's field with the other message's field. The library uses
                    // this case to merge another message into this one and to compare or hash
                    // messages field by field.
                    this.baseReq_ = (FamilySvcCommon.BaseReq) visitor.visitMessage(this.baseReq_, other.baseReq_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tags until end of input or an end-group tag. A duplicated field is
                    // handled by its case again, so later occurrences win or merge.
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which the case below
                            // turns into loop exit.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10 is field 1 as a length-delimited message.
                                case 10: {
                                    FamilySvcCommon.BaseReq.Builder subBuilder = null;
                                    // Keeps the earlier value so a second occurrence of field 1 in
                                    // one stream merges into the first instead of discarding it.
                                    if (this.baseReq_ != null) {
                                        subBuilder = (FamilySvcCommon.BaseReq.Builder) this.baseReq_.toBuilder();
                                    }
                                    this.baseReq_ = input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // Fields set in the newly read BaseReq override, and unset
                                        // ones keep the values from the earlier occurrence.
                                        subBuilder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = (FamilySvcCommon.BaseReq) subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped, which keeps the reader tolerant
                                    // of newer senders. skipField returns false on an end-group
                                    // tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped. The partly filled message is attached so callers can
                            // inspect what was read.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are converted into InvalidProtocolBufferException
                            // carrying the original message text, then wrapped the same way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own; after the loop it falls into this
                // case and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the volatile PARSER field creates the parser at
                    // most once, even when several threads ask at the same time.
                    if (PARSER == null) {
                        synchronized (ConveneAllMembersReq.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }

                        }

                    }

                    return PARSER;
                }
            }
            // Any MethodToInvoke value not handled above raises UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty message used as the parse template, the builder starting point and the
         * getter fallback.
         */
        private static final ConveneAllMembersReq DEFAULT_INSTANCE = new ConveneAllMembersReq();

        static {
            // Frozen once at class load; any code that changes a message must go through a
            // Builder, never through this instance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConveneAllMembersReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ConveneAllMembersReq> PARSER;

        public static Parser<ConveneAllMembersReq> parser() {
            // Goes through GET_PARSER, so the first call creates the shared parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Shared read-only view implemented by both the message and its Builder, so code can read
     * either one without copying.
     */
    public interface ConveneAllMembersReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        FamilySvcCommon.BaseReq getBaseReq();
    }

    /**
     * 召集所有成员回复
     */
    public static final class ConveneAllMembersResp extends GeneratedMessageLite<ConveneAllMembersResp, ConveneAllMembersResp.Builder> implements ConveneAllMembersRespOrBuilder {
        /**
         * Private; responses are created through newBuilder, parsing or getDefaultInstance only.
         */
        private ConveneAllMembersResp() {
        }

        /**
         * Field 1, tag 10 on the wire, same layout as the request's BaseReq slot.
         */
        public static final int BASERESP_FIELD_NUMBER = 1;
        /**
         * Null means unset; getBaseResp falls back to the shared default BaseResp.
         */
        private FamilySvcCommon.BaseResp baseResp_;

        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            return this.baseResp_ == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : this.baseResp_;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            // A null argument raises NullPointerException; clearBaseResp is the way to unset.
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
            this.baseResp_ = builderForValue.build();
        }

        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            // Merge only when a real, non-default value is already stored; otherwise the argument
            // replaces the field.
            if (this.baseResp_ != null && this.baseResp_ != FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom((FamilySvcCommon.BaseResp) value).buildPartial();
            } else {
                this.baseResp_ = value;
            }
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        /**
         * Field 2 with wire type 0 (varint) gives tag (2 << 3) | 0 = 16.
         */
        public static final int REMAININGCDTIMEINSECONDS_FIELD_NUMBER = 2;
        /**
         * A plain int with no presence flag, so 0 and "never set" look the same to readers and on
         * the wire.
         */
        private int remainingCDTimeInSeconds_;

        @Override
        public int getRemainingCDTimeInSeconds() {
            // Returns 0 when the field was absent from the parsed bytes or never set.
            return this.remainingCDTimeInSeconds_;
        }

        private void setRemainingCDTimeInSeconds(int value) {
            // Accepts any int, including negative values. Setting 0 has the same effect as
            // clearRemainingCDTimeInSeconds.
            this.remainingCDTimeInSeconds_ = value;
        }

        private void clearRemainingCDTimeInSeconds() {
            this.remainingCDTimeInSeconds_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                output.writeMessage(1, this.getBaseResp());
            }
            // Zero is skipped, so the field costs no bytes when it is 0.
            if (this.remainingCDTimeInSeconds_ != 0) {
                // Encoded as a varint. For example, 30 takes one tag byte plus one value byte,
                // while a negative value is sign-extended to 10 value bytes.
                output.writeInt32(2, this.remainingCDTimeInSeconds_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // Returns the cached size; -1 marks a size not yet computed.
            if (size != -1) return size;

            size = 0;
            if (this.baseResp_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getBaseResp());
            }
            if (this.remainingCDTimeInSeconds_ != 0) {
                // Matches writeTo. For 30 this adds 2 bytes, for 300 it adds 3 (one tag byte plus
                // two varint bytes), and for -1 it adds 11.
                size += CodedOutputStream.computeInt32Size(2, this.remainingCDTimeInSeconds_);
            }
            // Cached so that writeTo and length-prefixed writes do not walk the fields twice.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static ConveneAllMembersResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConveneAllMembersResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConveneAllMembersResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConveneAllMembersResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConveneAllMembersResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConveneAllMembersResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The length prefix lets several responses share one stream; null is returned at a clean
         * end of stream.
         */
        public static ConveneAllMembersResp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConveneAllMembersResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConveneAllMembersResp prototype) {
            // Copies the prototype's fields onto a fresh builder; a zero cooldown in the prototype
            // leaves the builder's value at 0.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same copy-on-write Builder pattern as the request, with extra accessors for field 2.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConveneAllMembersResp, Builder> implements ConveneAllMembersRespOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasBaseResp() {
                return ((ConveneAllMembersResp) this.instance).hasBaseResp();
            }

            @Override
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((ConveneAllMembersResp) this.instance).getBaseResp();
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).setBaseResp((FamilySvcCommon.BaseResp) value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).setBaseResp((FamilySvcCommon.BaseResp.Builder) builderForValue);
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).mergeBaseResp((FamilySvcCommon.BaseResp) value);
                return this;
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).clearBaseResp();
                return this;
            }

            @Override
            public int getRemainingCDTimeInSeconds() {
                return ((ConveneAllMembersResp) this.instance).getRemainingCDTimeInSeconds();
            }

            /**
             * Chainable; the built message carries the value, and writeTo omits it when it is 0.
             */
            public Builder setRemainingCDTimeInSeconds(int value) {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).setRemainingCDTimeInSeconds(value);
                return this;
            }

            public Builder clearRemainingCDTimeInSeconds() {
                copyOnWrite();
                ((ConveneAllMembersResp) this.instance).clearRemainingCDTimeInSeconds();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method,
                                          Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConveneAllMembersResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ConveneAllMembersResp other = (ConveneAllMembersResp) arg1;
                    this.baseResp_ = (FamilySvcCommon.BaseResp) visitor.visitMessage(this.baseResp_, other.baseResp_);
                    // The non-zero checks stand in for presence. When merging, a zero in the other
                    // message keeps this value and a non-zero one replaces it: 30 merged with 0
                    // stays 30, and 30 merged with 45 becomes 45.
                    this.remainingCDTimeInSeconds_ = visitor.visitInt(this.remainingCDTimeInSeconds_ != 0, this.remainingCDTimeInSeconds_, other.remainingCDTimeInSeconds_ != 0, other.remainingCDTimeInSeconds_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10 is the BaseResp submessage; repeated occurrences merge as
                                // in the request type.
                                case 10: {
                                    FamilySvcCommon.BaseResp.Builder subBuilder = null;
                                    if (this.baseResp_ != null) {
                                        subBuilder = (FamilySvcCommon.BaseResp.Builder) this.baseResp_.toBuilder();
                                    }
                                    this.baseResp_ = input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = (FamilySvcCommon.BaseResp) subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 16 is field 2 as a varint; if it appears more than once, the
                                // last value read wins.
                                case 16: {
                                    // readInt32 reads the varint and keeps its low 32 bits, so the
                                    // 10-byte form of a negative number comes back as the same
                                    // negative int.
                                    this.remainingCDTimeInSeconds_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Skips unknown fields; it stops only when skipField reports
                                    // an end-group tag.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The unfinished message keeps any fields parsed before the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also the fall-through target of MERGE_FROM_STREAM, whose return value the
                // library does not use.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // The lock is taken only while PARSER is still null; later calls read the
                        // volatile field without locking.
                        synchronized (ConveneAllMembersResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }

                        }

                    }

                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final ConveneAllMembersResp DEFAULT_INSTANCE = new ConveneAllMembersResp();

        static {
            // Runs once when the class loads, before any parse can use the default as a template.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConveneAllMembersResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ConveneAllMembersResp> PARSER;

        public static Parser<ConveneAllMembersResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view over both the response message and its Builder, covering field 1 and field 2.
     */
    public interface ConveneAllMembersRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseResp();

        FamilySvcCommon.BaseResp getBaseResp();

        int getRemainingCDTimeInSeconds();
    }

    /**
     * 获取召集令剩余CD请求
     */
    public static final class GetRemainingCDTimeReq extends GeneratedMessageLite<GetRemainingCDTimeReq, GetRemainingCDTimeReq.Builder> implements GetRemainingCDTimeReqOrBuilder {
        /**
         * Private; use newBuilder or the parse methods to obtain instances.
         */
        private GetRemainingCDTimeReq() {
        }

        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Same single BaseReq slot as ConveneAllMembersReq, so both requests have identical bytes
         * on the wire.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        public boolean hasBaseReq() {
            return this.baseReq_ != null;
        }

        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            // Falls back to the default BaseReq so callers need no null check.
            return this.baseReq_ == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : this.baseReq_;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
            this.baseReq_ = builderForValue.build();
        }

        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            // Replaces an unset or default value, and otherwise merges the incoming fields over
            // the stored ones without an initialization check.
            if (this.baseReq_ != null && this.baseReq_ != FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom((FamilySvcCommon.BaseReq) value).buildPartial();
            } else {
                this.baseReq_ = value;
            }
        }

        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // An empty request writes zero bytes, and parsing zero bytes gives back an equally
            // empty request.
            if (this.baseReq_ != null) {
                output.writeMessage(1, this.getBaseReq());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // A cached size other than -1 is returned directly.
            if (size != -1) return size;

            size = 0;
            if (this.baseReq_ != null) {
                // Adds one tag byte, the length varint and the BaseReq body size.
                size += CodedOutputStream.computeMessageSize(1, this.getBaseReq());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static GetRemainingCDTimeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRemainingCDTimeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRemainingCDTimeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRemainingCDTimeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRemainingCDTimeReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRemainingCDTimeReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read for streams that carry several requests back to back.
         */
        public static GetRemainingCDTimeReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetRemainingCDTimeReq prototype) {
            // Starts from the default and merges the prototype's BaseReq in.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetRemainingCDTimeReq, Builder> implements GetRemainingCDTimeReqOrBuilder {
            private Builder() {
                // Begins from the frozen default; the first mutator call makes a private writable
                // copy.
                super(DEFAULT_INSTANCE);
            }

            public boolean hasBaseReq() {
                return ((GetRemainingCDTimeReq) this.instance).hasBaseReq();
            }

            @Override
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((GetRemainingCDTimeReq) this.instance).getBaseReq();
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                // Copies the instance before writing if a previous build() already handed it out.
                copyOnWrite();
                ((GetRemainingCDTimeReq) this.instance).setBaseReq((FamilySvcCommon.BaseReq) value);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builderForValue) {
                copyOnWrite();
                ((GetRemainingCDTimeReq) this.instance).setBaseReq((FamilySvcCommon.BaseReq.Builder) builderForValue);
                return this;
            }

            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                copyOnWrite();
                ((GetRemainingCDTimeReq) this.instance).mergeBaseReq((FamilySvcCommon.BaseReq) value);
                return this;
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                ((GetRemainingCDTimeReq) this.instance).clearBaseReq();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method,
                                          Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetRemainingCDTimeReq();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Returns null because there is no repeated or map field to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GetRemainingCDTimeReq other = (GetRemainingCDTimeReq) arg1;
                    // Used by the library for merging, equality and hashing of this message.
                    this.baseReq_ = (FamilySvcCommon.BaseReq) visitor.visitMessage(this.baseReq_, other.baseReq_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10, field 1 length-delimited; other tags fall to the default
                                // case.
                                case 10: {
                                    FamilySvcCommon.BaseReq.Builder subBuilder = null;
                                    if (this.baseReq_ != null) {
                                        subBuilder = (FamilySvcCommon.BaseReq.Builder) this.baseReq_.toBuilder();
                                    }
                                    // Reads exactly the number of bytes given by the length
                                    // prefix, so a malformed BaseReq cannot consume bytes that
                                    // belong to later fields.
                                    this.baseReq_ = input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = (FamilySvcCommon.BaseReq) subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                default: {
                                    // Unknown fields are dropped while parsing continues.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Turns plain I/O errors into protocol errors so callers see a single
                            // exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (GetRemainingCDTimeReq.class) {
                            if (PARSER == null) {
                                // Builds the parser from DEFAULT_INSTANCE so that each parse
                                // starts from a fresh NEW_MUTABLE_INSTANCE.
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }

                        }

                    }

                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final GetRemainingCDTimeReq DEFAULT_INSTANCE = new GetRemainingCDTimeReq();

        static {
            // Freezes the shared default before any use.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GetRemainingCDTimeReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetRemainingCDTimeReq> PARSER;

        public static Parser<GetRemainingCDTimeReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for the request and its Builder.
     */
    public interface GetRemainingCDTimeReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        FamilySvcCommon.BaseReq getBaseReq();
    }

    /**
     * 获取召集令剩余CD回复
     */
    public static final class GetRemainingCDTimeResp extends GeneratedMessageLite<GetRemainingCDTimeResp, GetRemainingCDTimeResp.Builder> implements GetRemainingCDTimeRespOrBuilder {
        /**
         * Private; instances come from the Builder, parsing or the shared default.
         */
        private GetRemainingCDTimeResp() {
        }

        public static final int BASERESP_FIELD_NUMBER = 1;
        /**
         * Null means unset; hasBaseResp reports that state.
         */
        private FamilySvcCommon.BaseResp baseResp_;

        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            // Gives the default BaseResp when the field was never set or parsed.
            return this.baseResp_ == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : this.baseResp_;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
            // Builds the passed builder now, so its later edits are not seen here.
            this.baseResp_ = builderForValue.build();
        }

        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            // Merges only into a real stored value; an unset or default field is replaced by the
            // argument.
            if (this.baseResp_ != null && this.baseResp_ != FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom((FamilySvcCommon.BaseResp) value).buildPartial();
            } else {
                this.baseResp_ = value;
            }
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        public static final int REMAININGCDTIMEINSECONDS_FIELD_NUMBER = 2;
        /**
         * No presence tracking: a zero here is neither written nor distinguishable from absence.
         */
        private int remainingCDTimeInSeconds_;

        @Override
        public int getRemainingCDTimeInSeconds() {
            return this.remainingCDTimeInSeconds_;
        }

        private void setRemainingCDTimeInSeconds(int value) {
            // Any int is accepted; negative values cost 10 varint bytes on the wire.
            this.remainingCDTimeInSeconds_ = value;
        }

        private void clearRemainingCDTimeInSeconds() {
            // Resets to 0, which writeTo then omits.
            this.remainingCDTimeInSeconds_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                output.writeMessage(1, this.getBaseResp());
            }
            // Same zero-skipping rule as ConveneAllMembersResp, so the two responses share one
            // wire layout.
            if (this.remainingCDTimeInSeconds_ != 0) {
                output.writeInt32(2, this.remainingCDTimeInSeconds_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (this.baseResp_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getBaseResp());
            }
            if (this.remainingCDTimeInSeconds_ != 0) {
                // Adds 2 bytes for values 1 to 127 and 3 bytes for 128 to 16383.
                size += CodedOutputStream.computeInt32Size(2, this.remainingCDTimeInSeconds_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static GetRemainingCDTimeResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRemainingCDTimeResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRemainingCDTimeResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRemainingCDTimeResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRemainingCDTimeResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRemainingCDTimeResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns null at a clean end of stream instead of throwing.
         */
        public static GetRemainingCDTimeResp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRemainingCDTimeResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GetRemainingCDTimeResp prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder with the same copy-on-write rules as the other types in this holder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetRemainingCDTimeResp, Builder> implements GetRemainingCDTimeRespOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasBaseResp() {
                return ((GetRemainingCDTimeResp) this.instance).hasBaseResp();
            }

            @Override
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((GetRemainingCDTimeResp) this.instance).getBaseResp();
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).setBaseResp((FamilySvcCommon.BaseResp) value);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).setBaseResp((FamilySvcCommon.BaseResp.Builder) builderForValue);
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).mergeBaseResp((FamilySvcCommon.BaseResp) value);
                return this;
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).clearBaseResp();
                return this;
            }

            @Override
            public int getRemainingCDTimeInSeconds() {
                return ((GetRemainingCDTimeResp) this.instance).getRemainingCDTimeInSeconds();
            }

            /**
             * Copies before writing, then stores the value; the setter does no range checking.
             */
            public Builder setRemainingCDTimeInSeconds(int value) {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).setRemainingCDTimeInSeconds(value);
                return this;
            }

            public Builder clearRemainingCDTimeInSeconds() {
                copyOnWrite();
                ((GetRemainingCDTimeResp) this.instance).clearRemainingCDTimeInSeconds();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method,
                                          Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetRemainingCDTimeResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GetRemainingCDTimeResp other = (GetRemainingCDTimeResp) arg1;
                    this.baseResp_ = (FamilySvcCommon.BaseResp) visitor.visitMessage(this.baseResp_, other.baseResp_);
                    // A zero on either side counts as unset, so during a merge only a non-zero
                    // value from the other message overwrites this one.
                    this.remainingCDTimeInSeconds_ = visitor.visitInt(this.remainingCDTimeInSeconds_ != 0, this.remainingCDTimeInSeconds_, other.remainingCDTimeInSeconds_ != 0, other.remainingCDTimeInSeconds_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // A second BaseResp in the stream merges into the first rather
                                // than replacing it.
                                case 10: {
                                    FamilySvcCommon.BaseResp.Builder subBuilder = null;
                                    if (this.baseResp_ != null) {
                                        subBuilder = (FamilySvcCommon.BaseResp.Builder) this.baseResp_.toBuilder();
                                    }
                                    this.baseResp_ = input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = (FamilySvcCommon.BaseResp) subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 16, field 2 as a varint; a repeated occurrence overwrites
                                // the earlier value.
                                case 16: {
                                    this.remainingCDTimeInSeconds_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // skipField returns false on an end-group tag, which ends the
                                    // loop; other unknown fields are skipped.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partial message is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached directly or by falling through from MERGE_FROM_STREAM.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The volatile read plus a second check under the class lock guarantee a
                    // single parser instance.
                    if (PARSER == null) {
                        synchronized (GetRemainingCDTimeResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }

                        }

                    }

                    return PARSER;
                }
            }
            // Raised for any MethodToInvoke value not handled by the cases above.
            throw new UnsupportedOperationException();
        }

        private static final GetRemainingCDTimeResp DEFAULT_INSTANCE = new GetRemainingCDTimeResp();

        static {
            // Makes the shared default immutable at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GetRemainingCDTimeResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetRemainingCDTimeResp> PARSER;

        public static Parser<GetRemainingCDTimeResp> parser() {
            // The first call creates the parser through GET_PARSER; later calls return the same
            // one.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view shared by the cooldown query response and its Builder.
     */
    public interface GetRemainingCDTimeRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseResp();

        FamilySvcCommon.BaseResp getBaseResp();

        int getRemainingCDTimeInSeconds();
    }
}
