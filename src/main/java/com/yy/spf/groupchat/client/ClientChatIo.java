/*
 * Defines protobuf-lite message classes for entering a group, leaving it and sending heartbeats,
 * each as a request and response pair whose field 1 wraps a BaseReq2 or BaseResp2 header; only the
 * heartbeat request adds more fields, a background flag and an extend string. Each message keeps
 * one immutable default instance, built in its static block, that builders and parsers start from
 * and that getters hand out for an unset header. Callers build messages through newBuilder, whose
 * mutators call copyOnWrite and then pass through the message's static apply methods to its
 * private setters. The parseFrom overloads turn bytes into messages by way of dynamicMethod's
 * MERGE_FROM_STREAM loop. Output goes through getSerializedSize, which caches its result, and
 * writeTo; both skip unset fields by the same tests, so the size and the written bytes agree.
 */
package com.yy.spf.groupchat.client;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.yy.spf.ClientSpfCommon.BaseReq2;
import com.yy.spf.ClientSpfCommon.BaseResp2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Holder for the six message types and their read interfaces; its constructor is private and its
 * members are static, so it is used only as a namespace.
 */
public final class ClientChatIo {

    /**
     * Request whose only field is the optional BaseReq2 header at field 1. Presence is tracked by
     * whether baseReq_ is null, so a message with no header serializes to zero bytes.
     */
    public static final class EnterGroupReq extends GeneratedMessageLite<EnterGroupReq, EnterGroupReq.Builder> implements EnterGroupReqOrBuilder {
        /**
         * Field number of the header; with wire type 2, used for length-prefixed data, it gives
         * the tag 10 matched in MERGE_FROM_STREAM, since (1 << 3) | 2 = 10.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Shared empty instance, created and frozen in the static block; parsers, builders,
         * getDefaultInstance and defaultInstance all hand out or start from this same object, so
         * it must not be mutated.
         */
        private static final EnterGroupReq DEFAULT_INSTANCE;
        /**
         * Created lazily in the GET_PARSER case; volatile so that the double-checked locking there
         * publishes a fully constructed parser to other threads.
         */
        private static volatile Parser<EnterGroupReq> PARSER;
        /**
         * Null means the header is unset; hasBaseReq, getSerializedSize and writeTo all test this
         * reference rather than the header's contents.
         */
        private BaseReq2 baseReq_;

        /**
         * Private, so instances come only from the static block and from dynamicMethod's
         * NEW_MUTABLE_INSTANCE case.
         */
        private EnterGroupReq() {
        }

        /**
         * Returns the same object as getDefaultInstance; Builder's private constructor passes it
         * to its superclass as the starting instance.
         */
        public static EnterGroupReq defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static entry points that Builder calls after copyOnWrite; each forwards to exactly one
         * private mutator on the instance the builder currently holds.
         */
        public static void applyClearBaseReq(EnterGroupReq instance) {
            instance.clearBaseReq();
        }

        public static void applyMergeBaseReq(EnterGroupReq instance, BaseReq2 value) {
            instance.mergeBaseReq(value);
        }

        public static void applyBaseReq(EnterGroupReq instance, BaseReq2 value) {
            instance.setBaseReq(value);
        }

        public static void applyBaseReqBuilder(EnterGroupReq instance, BaseReq2.Builder builderForValue) {
            instance.setBaseReq(builderForValue);
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReqOrBuilder
        public boolean hasBaseReq() {
            // Reports presence, not content: a header explicitly set to BaseReq2's default
            // instance still counts as present and is written as an empty field 1.
            return this.baseReq_ != null;
        }

        /**
         * Never returns null. An absent field reads as BaseReq2.getDefaultInstance(), so callers
         * that need presence must ask hasBaseReq.
         */
        @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReqOrBuilder
        public BaseReq2 getBaseReq() {
            BaseReq2 baseReq2 = this.baseReq_;
            return baseReq2 == null ? BaseReq2.getDefaultInstance() : baseReq2;
        }

        private void clearBaseReq() {
            // Nulling the reference removes the header from hasBaseReq, from the size and from the
            // output at once.
            this.baseReq_ = null;
        }

        private void setBaseReq(BaseReq2 value) {
            // Null is rejected with a NullPointerException before any state changes; unsetting
            // goes through clearBaseReq instead.
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void mergeBaseReq(BaseReq2 value) {
            BaseReq2 baseReq2 = this.baseReq_;
            // When nothing is stored, or the stored header is BaseReq2's default instance by
            // identity, there is nothing to merge into, so value is stored as is without copying.
            if (baseReq2 == null || baseReq2 == BaseReq2.getDefaultInstance()) {
                this.baseReq_ = value;
            } else {
                // Otherwise value's fields are merged over the stored header through a fresh
                // builder; buildPartial builds without the initialization check that build
                // performs.
                this.baseReq_ = BaseReq2.newBuilder(this.baseReq_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseReq(BaseReq2.Builder builderForValue) {
            // The builder is built at set time, so later edits to builderForValue do not reach
            // this message.
            this.baseReq_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 marks the size as not yet computed; any other value is the cached result of an
            // earlier call and is returned at once.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseReq_ != null) {
                // Example: a header whose own encoding is 5 bytes costs 1 tag byte, 1 length byte
                // and the 5 bytes, so size2 becomes 7; with no header it stays 0.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            // Cached here so that later calls leave at the early return above.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Uses the same null test as getSerializedSize; the two must skip the same fields or
            // the cached size and the written bytes would disagree.
            if (this.baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Single dispatch point through which GeneratedMessageLite asks for new instances,
            // builders, merging, parsing, the default instance and the parser; a MethodToInvoke
            // value not listed here throws UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh mutable instance with no header, which the library's parse and copy
                    // paths then fill.
                    return new EnterGroupReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    // The Builder constructor taking a marker ignores its argument and delegates
                    // to the private constructor, so null is enough here.
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EnterGroupReq other = (EnterGroupReq) arg1;
                    // The visitor combines this header reference with other's, and the result
                    // replaces baseReq_; how they are combined is decided by the visitor passed in
                    // as arg0.
                    this.baseReq_ = visitor.visitMessage(this.baseReq_, other.baseReq_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    // Parsing entry: arg0 carries the input and arg1 the extension registry, both
                    // untyped because of dynamicMethod's shared signature.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // A tag packs field number and wire type as (number << 3) | type;
                                // readTag returns 0 at the end of the input, which ends the loop.
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Tag 10 is field 1 as a length-prefixed message. If a header
                                    // was already read earlier in the same input, its value is
                                    // kept in subBuilder so the new occurrence is merged over it
                                    // instead of replacing it.
                                    BaseReq2.Builder subBuilder = null;
                                    if (this.baseReq_ != null) {
                                        subBuilder = this.baseReq_.toBuilder();
                                    }
                                    // Parses the nested header with BaseReq2's own parser, passing
                                    // the same registry down.
                                    this.baseReq_ = (BaseReq2) input.readMessage(BaseReq2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // Fields set in the later header override those from the
                                        // earlier one, while fields it leaves unset keep their
                                        // earlier values.
                                        subBuilder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    // skipField consumes an unrecognized field and returns true;
                                    // it returns false for an end-group tag, which stops the loop.
                                    // Skipped fields are discarded, so serializing the result
                                    // again leaves them out.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wrapped because dynamicMethod declares no checked exceptions;
                                // setUnfinishedMessage attaches this partly filled instance so the
                                // caller can see what was read before the failure.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException with the same message, so whoever
                            // unwraps the RuntimeException finds one exception type either way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized read serves the case where PARSER
                    // is already set, and the second check inside the lock stops two racing
                    // threads from each creating a parser.
                    if (PARSER == null) {
                        synchronized (EnterGroupReq.class) {
                            if (PARSER == null) {
                                // This parser produces each result from a new instance obtained
                                // through DEFAULT_INSTANCE, then merges the input into it.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Every parse overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
         * prototype and casts the result back; malformed bytes surface as
         * InvalidProtocolBufferException.
         */
        public static EnterGroupReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EnterGroupReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EnterGroupReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EnterGroupReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Treats everything up to the end of the stream as one message; parseDelimitedFrom is the
         * variant for streams holding several messages.
         */
        public static EnterGroupReq parseFrom(InputStream input) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length before the message and reads only that many bytes, leaving the
         * stream at the start of the next one; for example a prefix of 7 followed by 7 bytes
         * yields one message.
         */
        public static EnterGroupReq parseDelimitedFrom(InputStream input) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the current position of a CodedInputStream the caller already owns, so the
         * message can be read from inside a larger stream.
         */
        public static EnterGroupReq parseFrom(CodedInputStream input) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance; toBuilder reaches the NEW_BUILDER case of
         * dynamicMethod, and the builder copies before its first write.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EnterGroupReq prototype) {
            // The builder receives every set field of prototype through mergeFrom, which writes
            // into the builder's own copy and leaves prototype unchanged.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static EnterGroupReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EnterGroupReq> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER case, so callers share
            // the one lazily created PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs once when the class is initialized; the instance is frozen with makeImmutable
            // before any builder, parser or getter can reach it.
            EnterGroupReq defaultInstance = new EnterGroupReq();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Mutable front end for EnterGroupReq: reads go to the instance it holds, and each mutator
         * calls copyOnWrite first, so a message already returned by build, or the shared default,
         * is not altered.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<EnterGroupReq, Builder> implements EnterGroupReqOrBuilder {
            /**
             * Ignores its argument and delegates to the private constructor; dynamicMethod's
             * NEW_BUILDER case calls it with null.
             */
            public Builder(EnterGroupReqMarker marker) {
                this();
            }

            private Builder() {
                // Starts from the shared frozen default; the first mutating call swaps in a
                // private copy through copyOnWrite.
                super(EnterGroupReq.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReqOrBuilder
            public boolean hasBaseReq() {
                // Reads go straight to the held instance without copying, so they reflect every
                // change made so far through this builder.
                return ((EnterGroupReq) this.instance).hasBaseReq();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReqOrBuilder
            public BaseReq2 getBaseReq() {
                return ((EnterGroupReq) this.instance).getBaseReq();
            }

            public Builder clearBaseReq() {
                // copyOnWrite has to precede the apply call; otherwise the change would land in an
                // instance that may be shared with the default or with a message already built.
                copyOnWrite();
                EnterGroupReq.applyClearBaseReq((EnterGroupReq) this.instance);
                return this;
            }

            /**
             * Merges instead of replacing; an unset header, or one that is BaseReq2's default
             * instance, is simply replaced by value, as in the message-side mergeBaseReq.
             */
            public Builder mergeBaseReq(BaseReq2 value) {
                copyOnWrite();
                EnterGroupReq.applyMergeBaseReq((EnterGroupReq) this.instance, value);
                return this;
            }

            public Builder setBaseReq(BaseReq2 value) {
                copyOnWrite();
                EnterGroupReq.applyBaseReq((EnterGroupReq) this.instance, value);
                return this;
            }

            /**
             * The given builder is built immediately, so edits made to it afterwards are not seen
             * here.
             */
            public Builder setBaseReq(BaseReq2.Builder builderForValue) {
                copyOnWrite();
                EnterGroupReq.applyBaseReqBuilder((EnterGroupReq) this.instance, builderForValue);
                return this;
            }
        }
    }

    /**
     * Read-only view implemented by both EnterGroupReq and its Builder, so code can inspect either
     * one through the same type.
     */
    public interface EnterGroupReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        BaseReq2 getBaseReq();
    }

    /**
     * Response with a single optional BaseResp2 header at field 1; it follows the same
     * null-means-unset rule as EnterGroupReq, so a response without a header encodes to zero
     * bytes.
     */
    public static final class EnterGroupResp extends GeneratedMessageLite<EnterGroupResp, EnterGroupResp.Builder> implements EnterGroupRespOrBuilder {
        /**
         * Header field number; as a length-prefixed message it appears on the wire under tag 10.
         */
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final EnterGroupResp DEFAULT_INSTANCE;
        private static volatile Parser<EnterGroupResp> PARSER;
        /**
         * Null means no header was set or parsed.
         */
        private BaseResp2 baseResp_;

        private EnterGroupResp() {
        }

        public static EnterGroupResp defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void applyClearBaseResp(EnterGroupResp instance) {
            instance.clearBaseResp();
        }

        public static void applyMergeBaseResp(EnterGroupResp instance, BaseResp2 value) {
            instance.mergeBaseResp(value);
        }

        public static void applyBaseResp(EnterGroupResp instance, BaseResp2 value) {
            instance.setBaseResp(value);
        }

        public static void applyBaseRespBuilder(EnterGroupResp instance, BaseResp2.Builder builderForValue) {
            instance.setBaseResp(builderForValue);
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupRespOrBuilder
        public boolean hasBaseResp() {
            // True for any non-null header, including one equal in content to the default
            // instance.
            return this.baseResp_ != null;
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupRespOrBuilder
        public BaseResp2 getBaseResp() {
            // Never null: an unset header reads as BaseResp2's default instance, so hasBaseResp is
            // the only way to tell absent from empty.
            BaseResp2 baseResp2 = this.baseResp_;
            return baseResp2 == null ? BaseResp2.getDefaultInstance() : baseResp2;
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private void setBaseResp(BaseResp2 value) {
            // Rejects null before storing; clearBaseResp is the way to unset the header.
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void mergeBaseResp(BaseResp2 value) {
            BaseResp2 baseResp2 = this.baseResp_;
            // An unset header, or one that is BaseResp2's default instance by identity, is
            // replaced outright by value.
            if (baseResp2 == null || baseResp2 == BaseResp2.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                // A stored header that already has content is merged with value field by field,
                // value's set fields taking precedence.
                this.baseResp_ = BaseResp2.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseResp(BaseResp2.Builder builderForValue) {
            // Built at set time; later changes to builderForValue do not carry over.
            this.baseResp_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // Reuses the cached size unless it is still -1, meaning not yet computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseResp_ != null) {
                // Header present: 1 tag byte, a varint length and the header bytes; for a 3-byte
                // header that is 1 + 1 + 3 = 5.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Omitted when null, matching the size computation above.
            if (this.baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same dispatch as in EnterGroupReq, with BaseResp2 in place of BaseReq2.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EnterGroupResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EnterGroupResp other = (EnterGroupResp) arg1;
                    this.baseResp_ = visitor.visitMessage(this.baseResp_, other.baseResp_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Field 1 again; an earlier header from the same input is kept
                                    // and the new one is merged over it.
                                    BaseResp2.Builder subBuilder = null;
                                    if (this.baseResp_ != null) {
                                        subBuilder = this.baseResp_.toBuilder();
                                    }
                                    // The nested header is parsed with BaseResp2's parser and the
                                    // same registry.
                                    this.baseResp_ = (BaseResp2) input.readMessage(BaseResp2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // Merging keeps fields from the earlier occurrence that
                                        // the later one leaves unset.
                                        subBuilder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    // An end-group tag stops the loop; any other unknown field has
                                    // already been skipped and dropped.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Attaches the partial message and wraps the checked exception,
                                // since dynamicMethod cannot throw it directly.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Lazily creates one shared parser under the class lock, checking twice so
                    // racing threads do not both create one.
                    if (PARSER == null) {
                        synchronized (EnterGroupResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Parses a complete response from bytes, starting from DEFAULT_INSTANCE; invalid input
         * raises InvalidProtocolBufferException.
         */
        public static EnterGroupResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EnterGroupResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EnterGroupResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EnterGroupResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EnterGroupResp parseFrom(InputStream input) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, leaving the rest of the
         * stream for following messages.
         */
        public static EnterGroupResp parseDelimitedFrom(InputStream input) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EnterGroupResp parseFrom(CodedInputStream input) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EnterGroupResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (EnterGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EnterGroupResp prototype) {
            // Returns a builder preloaded with the set fields of prototype.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static EnterGroupResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EnterGroupResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Builds and freezes the shared default when the class is initialized.
            EnterGroupResp defaultInstance = new EnterGroupResp();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Builder for EnterGroupResp; each mutator copies the held instance when it is shared,
         * then changes it through the apply methods.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<EnterGroupResp, Builder> implements EnterGroupRespOrBuilder {
            public Builder(EnterGroupRespMarker marker) {
                this();
            }

            private Builder() {
                super(EnterGroupResp.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupRespOrBuilder
            public boolean hasBaseResp() {
                return ((EnterGroupResp) this.instance).hasBaseResp();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.EnterGroupRespOrBuilder
            public BaseResp2 getBaseResp() {
                return ((EnterGroupResp) this.instance).getBaseResp();
            }

            /**
             * Copy first, then null out the header on the builder's own instance.
             */
            public Builder clearBaseResp() {
                copyOnWrite();
                EnterGroupResp.applyClearBaseResp((EnterGroupResp) this.instance);
                return this;
            }

            /**
             * Merges value into the current header rather than replacing it, except when no header
             * or the default header is stored.
             */
            public Builder mergeBaseResp(BaseResp2 value) {
                copyOnWrite();
                EnterGroupResp.applyMergeBaseResp((EnterGroupResp) this.instance, value);
                return this;
            }

            public Builder setBaseResp(BaseResp2 value) {
                copyOnWrite();
                EnterGroupResp.applyBaseResp((EnterGroupResp) this.instance, value);
                return this;
            }

            /**
             * Builds the given builder now and stores the result.
             */
            public Builder setBaseResp(BaseResp2.Builder builderForValue) {
                copyOnWrite();
                EnterGroupResp.applyBaseRespBuilder((EnterGroupResp) this.instance, builderForValue);
                return this;
            }
        }
    }

    /**
     * Shared read interface for EnterGroupResp and its Builder.
     */
    public interface EnterGroupRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseResp();

        BaseResp2 getBaseResp();
    }

    /**
     * Request for leaving a group; its layout and behavior match EnterGroupReq: one optional
     * BaseReq2 header at field 1, null meaning unset.
     */
    public static final class ExitGroupReq extends GeneratedMessageLite<ExitGroupReq, ExitGroupReq.Builder> implements ExitGroupReqOrBuilder {
        /**
         * Header field number, carried on the wire as tag 10.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        private static final ExitGroupReq DEFAULT_INSTANCE;
        private static volatile Parser<ExitGroupReq> PARSER;
        /**
         * Null until set or parsed; presence checks test this reference.
         */
        private BaseReq2 baseReq_;

        private ExitGroupReq() {
        }

        public static ExitGroupReq defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void applyClearBaseReq(ExitGroupReq instance) {
            instance.clearBaseReq();
        }

        public static void applyMergeBaseReq(ExitGroupReq instance, BaseReq2 value) {
            instance.mergeBaseReq(value);
        }

        public static void applyBaseReq(ExitGroupReq instance, BaseReq2 value) {
            instance.setBaseReq(value);
        }

        public static void applyBaseReqBuilder(ExitGroupReq instance, BaseReq2.Builder builderForValue) {
            instance.setBaseReq(builderForValue);
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReqOrBuilder
        public boolean hasBaseReq() {
            // Presence only: a non-null header counts even if every field in it is empty.
            return this.baseReq_ != null;
        }

        /**
         * Never returns null. An unset field reads as BaseReq2.getDefaultInstance().
         */
        @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReqOrBuilder
        public BaseReq2 getBaseReq() {
            BaseReq2 baseReq2 = this.baseReq_;
            return baseReq2 == null ? BaseReq2.getDefaultInstance() : baseReq2;
        }

        private void clearBaseReq() {
            // Unsetting drops field 1 from the encoding.
            this.baseReq_ = null;
        }

        private void setBaseReq(BaseReq2 value) {
            // Null is refused here; clearBaseReq handles removal.
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void mergeBaseReq(BaseReq2 value) {
            BaseReq2 baseReq2 = this.baseReq_;
            // Nothing to merge into when the header is unset or is BaseReq2's default instance by
            // identity, so value is taken as is.
            if (baseReq2 == null || baseReq2 == BaseReq2.getDefaultInstance()) {
                this.baseReq_ = value;
            } else {
                // Otherwise the stored header and value are combined through a builder, value's
                // set fields winning.
                this.baseReq_ = BaseReq2.newBuilder(this.baseReq_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseReq(BaseReq2.Builder builderForValue) {
            // Captures the builder's current state by building it now.
            this.baseReq_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // A cached size other than -1 is returned directly.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseReq_ != null) {
                // Only a present header adds bytes: tag, length prefix and body.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseReq_ != null) {
                // Same presence test as getSerializedSize, keeping the written length equal to the
                // cached size.
                output.writeMessage(1, getBaseReq());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatch for the library's operations on ExitGroupReq; unknown operations throw
            // UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExitGroupReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ExitGroupReq other = (ExitGroupReq) arg1;
                    this.baseReq_ = visitor.visitMessage(this.baseReq_, other.baseReq_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Tag 10: a header at field 1; if one was read before, the new
                                    // one is merged into a builder made from it.
                                    BaseReq2.Builder subBuilder = null;
                                    if (this.baseReq_ != null) {
                                        subBuilder = this.baseReq_.toBuilder();
                                    }
                                    // Reads the nested message with BaseReq2's parser and the same
                                    // registry.
                                    this.baseReq_ = (BaseReq2) input.readMessage(BaseReq2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    // Stops at an end-group tag; other unknown fields are skipped
                                    // without being kept.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wraps the parse error with this partial instance attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            // Converts plain I/O failures into InvalidProtocolBufferException
                            // before wrapping, so callers see a single exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Creates the shared parser at most once under the class lock, with a second
                    // check inside it.
                    if (PARSER == null) {
                        synchronized (ExitGroupReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Parses from a ByteString with DEFAULT_INSTANCE as the prototype.
         */
        public static ExitGroupReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ExitGroupReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ExitGroupReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ExitGroupReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ExitGroupReq parseFrom(InputStream input) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message and leaves the stream at the byte after it.
         */
        public static ExitGroupReq parseDelimitedFrom(InputStream input) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ExitGroupReq parseFrom(CodedInputStream input) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ExitGroupReq prototype) {
            // Builder holding a merged copy of prototype's set fields; prototype itself stays
            // unchanged.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ExitGroupReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExitGroupReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // One-time creation and freezing of the shared default instance.
            ExitGroupReq defaultInstance = new ExitGroupReq();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Builder for ExitGroupReq; reads delegate to the held instance and mutators copy it first
         * when it is shared.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ExitGroupReq, Builder> implements ExitGroupReqOrBuilder {
            public Builder(ExitGroupReqMarker marker) {
                this();
            }

            private Builder() {
                super(ExitGroupReq.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReqOrBuilder
            public boolean hasBaseReq() {
                return ((ExitGroupReq) this.instance).hasBaseReq();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReqOrBuilder
            public BaseReq2 getBaseReq() {
                return ((ExitGroupReq) this.instance).getBaseReq();
            }

            public Builder clearBaseReq() {
                // The copy must come first so the frozen default or a built message is not
                // changed.
                copyOnWrite();
                ExitGroupReq.applyClearBaseReq((ExitGroupReq) this.instance);
                return this;
            }

            public Builder mergeBaseReq(BaseReq2 value) {
                // Merges into the current header, or stores value when none or only the default is
                // held.
                copyOnWrite();
                ExitGroupReq.applyMergeBaseReq((ExitGroupReq) this.instance, value);
                return this;
            }

            public Builder setBaseReq(BaseReq2 value) {
                copyOnWrite();
                ExitGroupReq.applyBaseReq((ExitGroupReq) this.instance, value);
                return this;
            }

            public Builder setBaseReq(BaseReq2.Builder builderForValue) {
                // Builds builderForValue immediately, so later edits to it are not picked up.
                copyOnWrite();
                ExitGroupReq.applyBaseReqBuilder((ExitGroupReq) this.instance, builderForValue);
                return this;
            }
        }
    }

    /**
     * Read interface common to ExitGroupReq and its Builder.
     */
    public interface ExitGroupReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        BaseReq2 getBaseReq();
    }

    /**
     * Response for leaving a group, with a single optional BaseResp2 header at field 1 and the
     * same null-means-unset rule as the other responses.
     */
    public static final class ExitGroupResp extends GeneratedMessageLite<ExitGroupResp, ExitGroupResp.Builder> implements ExitGroupRespOrBuilder {
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final ExitGroupResp DEFAULT_INSTANCE;
        private static volatile Parser<ExitGroupResp> PARSER;
        /**
         * Null when no header was set or read.
         */
        private BaseResp2 baseResp_;

        private ExitGroupResp() {
        }

        public static ExitGroupResp defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void applyClearBaseResp(ExitGroupResp instance) {
            instance.clearBaseResp();
        }

        public static void applyMergeBaseResp(ExitGroupResp instance, BaseResp2 value) {
            instance.mergeBaseResp(value);
        }

        public static void applyBaseResp(ExitGroupResp instance, BaseResp2 value) {
            instance.setBaseResp(value);
        }

        public static void applyBaseRespBuilder(ExitGroupResp instance, BaseResp2.Builder builderForValue) {
            instance.setBaseResp(builderForValue);
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupRespOrBuilder
        public boolean hasBaseResp() {
            // True for any stored header, empty or not.
            return this.baseResp_ != null;
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupRespOrBuilder
        public BaseResp2 getBaseResp() {
            // Falls back to BaseResp2's default instance so callers never receive null from this
            // getter.
            BaseResp2 baseResp2 = this.baseResp_;
            return baseResp2 == null ? BaseResp2.getDefaultInstance() : baseResp2;
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private void setBaseResp(BaseResp2 value) {
            // Null is rejected; clearBaseResp unsets the field.
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void mergeBaseResp(BaseResp2 value) {
            BaseResp2 baseResp2 = this.baseResp_;
            // With nothing stored, or only BaseResp2's default instance, value replaces the field
            // directly.
            if (baseResp2 == null || baseResp2 == BaseResp2.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                // Otherwise value is merged over the stored header through a new builder.
                this.baseResp_ = BaseResp2.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseResp(BaseResp2.Builder builderForValue) {
            this.baseResp_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // Returns the memoized size once it has been computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseResp_ != null) {
                // For a 10-byte header this adds 1 tag byte, 1 length byte and 10 bytes, giving
                // 12.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                // Writes field 1 only when the header is present, consistent with the size above.
                output.writeMessage(1, getBaseResp());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same dispatch as in EnterGroupResp, for ExitGroupResp.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExitGroupResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ExitGroupResp other = (ExitGroupResp) arg1;
                    this.baseResp_ = visitor.visitMessage(this.baseResp_, other.baseResp_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Tag 10: field 1; an earlier header in the same input becomes
                                    // the base the new one is merged into.
                                    BaseResp2.Builder subBuilder = null;
                                    if (this.baseResp_ != null) {
                                        subBuilder = this.baseResp_.toBuilder();
                                    }
                                    this.baseResp_ = (BaseResp2) input.readMessage(BaseResp2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseResp_);
                                        // Later values override earlier ones field by field; unset
                                        // fields keep their earlier values.
                                        this.baseResp_ = subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    // End-group tag ends the loop; unknown fields are skipped and
                                    // dropped.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Rethrows as unchecked, carrying the partially parsed message.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ExitGroupResp.class) {
                            if (PARSER == null) {
                                // Lazily built parser shared by all callers of parser().
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ExitGroupResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ExitGroupResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ExitGroupResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ExitGroupResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ExitGroupResp parseFrom(InputStream input) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a length prefix and then one message of that length.
         */
        public static ExitGroupResp parseDelimitedFrom(InputStream input) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ExitGroupResp parseFrom(CodedInputStream input) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ExitGroupResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ExitGroupResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ExitGroupResp prototype) {
            // Builder initialized from prototype's set fields.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static ExitGroupResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExitGroupResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Creates and freezes the shared default on class initialization.
            ExitGroupResp defaultInstance = new ExitGroupResp();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Builder for ExitGroupResp; mutators copy the held instance when shared, then apply the
         * change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ExitGroupResp, Builder> implements ExitGroupRespOrBuilder {
            public Builder(ExitGroupRespMarker marker) {
                this();
            }

            private Builder() {
                super(ExitGroupResp.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupRespOrBuilder
            public boolean hasBaseResp() {
                return ((ExitGroupResp) this.instance).hasBaseResp();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.ExitGroupRespOrBuilder
            public BaseResp2 getBaseResp() {
                return ((ExitGroupResp) this.instance).getBaseResp();
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                ExitGroupResp.applyClearBaseResp((ExitGroupResp) this.instance);
                return this;
            }

            public Builder mergeBaseResp(BaseResp2 value) {
                // Merges into an existing header, or stores value when no header or only the
                // default is held.
                copyOnWrite();
                ExitGroupResp.applyMergeBaseResp((ExitGroupResp) this.instance, value);
                return this;
            }

            public Builder setBaseResp(BaseResp2 value) {
                copyOnWrite();
                ExitGroupResp.applyBaseResp((ExitGroupResp) this.instance, value);
                return this;
            }

            public Builder setBaseResp(BaseResp2.Builder builderForValue) {
                copyOnWrite();
                ExitGroupResp.applyBaseRespBuilder((ExitGroupResp) this.instance, builderForValue);
                return this;
            }
        }
    }

    /**
     * Read interface common to ExitGroupResp and its Builder.
     */
    public interface ExitGroupRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseResp();

        BaseResp2 getBaseResp();
    }

    /**
     * Heartbeat request with three fields: the BaseReq2 header at 1, the inBackground flag at 2
     * and the extend string at 3. Only the header has a presence bit; the flag and the string
     * count as unset when false or empty, and are then left out of the encoding entirely.
     */
    public static final class GroupHeartbeatReq extends GeneratedMessageLite<GroupHeartbeatReq, GroupHeartbeatReq.Builder> implements GroupHeartbeatReqOrBuilder {
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Field 3 is a length-prefixed string, so its tag is (3 << 3) | 2 = 26.
         */
        public static final int EXTEND_FIELD_NUMBER = 3;
        /**
         * Field 2 is a varint-encoded bool, so its tag is (2 << 3) | 0 = 16.
         */
        public static final int INBACKGROUND_FIELD_NUMBER = 2;
        private static final GroupHeartbeatReq DEFAULT_INSTANCE;
        private static volatile Parser<GroupHeartbeatReq> PARSER;
        /**
         * Null means the header is unset; unlike the other two fields this one can tell absent
         * from empty.
         */
        private BaseReq2 baseReq_;
        /**
         * Reads false both by default and when field 2 is missing from the input, so an explicit
         * false cannot be told apart from a missing one.
         */
        private boolean inBackground_;
        /**
         * Held as a Java String; the UTF-8 bytes are produced on demand by getExtendBytes and by
         * writeTo, and an empty value is not written.
         */
        private String extend_ = "";

        private GroupHeartbeatReq() {
        }

        public static GroupHeartbeatReq defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Static entry points that the Builder calls after copyOnWrite, one per private mutator of
         * this message.
         */
        public static void applyBaseReq(GroupHeartbeatReq instance, BaseReq2 value) {
            instance.setBaseReq(value);
        }

        /**
         * Receives raw bytes; the private setter validates them as UTF-8 before storing a decoded
         * String.
         */
        public static void applyExtendBytes(GroupHeartbeatReq instance, ByteString value) {
            instance.setExtendBytes(value);
        }

        public static void applyExtend(GroupHeartbeatReq instance, String value) {
            instance.setExtend(value);
        }

        public static void applyBaseReqBuilder(GroupHeartbeatReq instance, BaseReq2.Builder builderForValue) {
            instance.setBaseReq(builderForValue);
        }

        public static void applyClearBaseReq(GroupHeartbeatReq instance) {
            instance.clearBaseReq();
        }

        public static void applyClearExtend(GroupHeartbeatReq instance) {
            instance.clearExtend();
        }

        /**
         * Stores the flag; storing false makes it indistinguishable from never having set it.
         */
        public static void applyInBackground(GroupHeartbeatReq instance, boolean value) {
            instance.setInBackground(value);
        }

        public static void applyMergeBaseReq(GroupHeartbeatReq instance, BaseReq2 value) {
            instance.mergeBaseReq(value);
        }

        public static void applyClearInBackground(GroupHeartbeatReq instance) {
            instance.clearInBackground();
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
        public boolean hasBaseReq() {
            // Only the header has a has-method; the flag and string report their values directly.
            return this.baseReq_ != null;
        }

        /**
         * Never returns null. An unset field reads as BaseReq2.getDefaultInstance().
         */
        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
        public BaseReq2 getBaseReq() {
            BaseReq2 baseReq2 = this.baseReq_;
            return baseReq2 == null ? BaseReq2.getDefaultInstance() : baseReq2;
        }

        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        private void setBaseReq(BaseReq2 value) {
            Objects.requireNonNull(value);
            this.baseReq_ = value;
        }

        private void mergeBaseReq(BaseReq2 value) {
            BaseReq2 baseReq2 = this.baseReq_;
            // An unset header, or one that is BaseReq2's default instance by identity, is replaced
            // by value with no merge.
            if (baseReq2 == null || baseReq2 == BaseReq2.getDefaultInstance()) {
                this.baseReq_ = value;
            } else {
                // An existing header is merged with value through a fresh builder, value's set
                // fields winning.
                this.baseReq_ = BaseReq2.newBuilder(this.baseReq_).mergeFrom(value).buildPartial();
            }
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
        public boolean getInBackground() {
            // There is no hasInBackground; false here means either explicitly false or never set.
            return this.inBackground_;
        }

        private void clearInBackground() {
            this.inBackground_ = false;
        }

        private void setInBackground(boolean value) {
            this.inBackground_ = value;
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
        public String getExtend() {
            // Returns the stored String directly with no conversion.
            return this.extend_;
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
        public ByteString getExtendBytes() {
            // Encodes to UTF-8 on every call and returns a new ByteString each time; for "ab" that
            // is 2 bytes.
            return ByteString.copyFromUtf8(this.extend_);
        }

        private void setExtend(String value) {
            // Null is rejected; clearExtend is the way to unset the field.
            Objects.requireNonNull(value);
            this.extend_ = value;
        }

        private void clearExtend() {
            // Resets to the default instance's value, which makes isEmpty true, so the field is
            // again omitted on write.
            this.extend_ = getDefaultInstance().getExtend();
        }

        private void setExtendBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Bytes that are not valid UTF-8 throw before extend_ is touched, leaving the old
            // value in place; parsing applies the matching check through readStringRequireUtf8.
            checkByteStringIsUtf8(value);
            this.extend_ = value.toStringUtf8();
        }

        private void setBaseReq(BaseReq2.Builder builderForValue) {
            this.baseReq_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // Cached size, reused unless still -1.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseReq_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            boolean inBackground = this.inBackground_;
            if (inBackground) {
                // A true flag costs 1 tag byte and 1 value byte, adding 2; false adds nothing
                // because the field is skipped.
                size2 += CodedOutputStream.computeBoolSize(2, inBackground);
            }
            if (!this.extend_.isEmpty()) {
                // Example: extend "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all;
                // with a 5-byte header (7 bytes) and a true flag (2) the total is 13.
                size2 += CodedOutputStream.computeStringSize(3, getExtend());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number, 1, 2, 3, each under the same test used in
            // getSerializedSize so the byte count matches the cached size.
            if (this.baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
            boolean inBackground = this.inBackground_;
            if (inBackground) {
                output.writeBool(2, inBackground);
            }
            if (!this.extend_.isEmpty()) {
                output.writeString(3, getExtend());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatch for GroupHeartbeatReq, covering all three fields in the VISIT and
            // MERGE_FROM_STREAM cases.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupHeartbeatReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GroupHeartbeatReq other = (GroupHeartbeatReq) arg1;
                    // The visitor combines the two header references, as in the other messages.
                    this.baseReq_ = visitor.visitMessage(this.baseReq_, other.baseReq_);
                    boolean inBackground = this.inBackground_;
                    boolean otherInBackground = other.inBackground_;
                    // The flag's value doubles as its presence bit, so under a merging visitor a
                    // false in other leaves this flag unchanged; the result is true if either side
                    // is true.
                    this.inBackground_ = visitor.visitBoolean(inBackground, inBackground, otherInBackground, otherInBackground);
                    // Non-empty stands for present: merging an instance whose extend is empty
                    // keeps this value, while a non-empty other value replaces it.
                    this.extend_ = visitor.visitString(!this.extend_.isEmpty(), this.extend_, !other.extend_.isEmpty(), other.extend_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Tag 10: the header; an earlier occurrence in the same input
                                    // is kept and the new one merged over it.
                                    BaseReq2.Builder subBuilder = null;
                                    if (this.baseReq_ != null) {
                                        subBuilder = this.baseReq_.toBuilder();
                                    }
                                    this.baseReq_ = (BaseReq2) input.readMessage(BaseReq2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = subBuilder.buildPartial();
                                    }
                                } else if (tag == 16) {
                                    // Tag 16: field 2 as a varint. Any nonzero varint reads as
                                    // true, and a later occurrence overwrites an earlier one.
                                    this.inBackground_ = input.readBool();
                                } else if (tag == 26) {
                                    // Tag 26: field 3, length-prefixed. Invalid UTF-8 throws
                                    // InvalidProtocolBufferException, which the catch below wraps;
                                    // when the field repeats, the last value is kept.
                                    this.extend_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    // End-group tag ends the loop; unknown fields are skipped and
                                    // not retained.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wrapped with the partial message attached, since dynamicMethod
                                // declares no checked exceptions.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Class lock with a second null check, so the shared parser is created at
                        // most once.
                        synchronized (GroupHeartbeatReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Parses a complete heartbeat request; a bad tag, truncated data or invalid UTF-8 in
         * extend raises InvalidProtocolBufferException.
         */
        public static GroupHeartbeatReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GroupHeartbeatReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupHeartbeatReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GroupHeartbeatReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupHeartbeatReq parseFrom(InputStream input) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length and then that many bytes as one heartbeat request.
         */
        public static GroupHeartbeatReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GroupHeartbeatReq parseFrom(CodedInputStream input) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GroupHeartbeatReq prototype) {
            // Builder seeded with prototype's header, flag and extend, copying only the fields
            // that count as set.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static GroupHeartbeatReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GroupHeartbeatReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Creates and freezes the shared default when the class initializes.
            GroupHeartbeatReq defaultInstance = new GroupHeartbeatReq();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Builder for GroupHeartbeatReq; reads delegate to the held instance, and each mutator
         * copies it first when it is shared.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GroupHeartbeatReq, Builder> implements GroupHeartbeatReqOrBuilder {
            public Builder(GroupHeartbeatReqMarker marker) {
                this();
            }

            private Builder() {
                super(GroupHeartbeatReq.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
            public boolean hasBaseReq() {
                return ((GroupHeartbeatReq) this.instance).hasBaseReq();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
            public BaseReq2 getBaseReq() {
                return ((GroupHeartbeatReq) this.instance).getBaseReq();
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                GroupHeartbeatReq.applyClearBaseReq((GroupHeartbeatReq) this.instance);
                return this;
            }

            public Builder mergeBaseReq(BaseReq2 value) {
                copyOnWrite();
                GroupHeartbeatReq.applyMergeBaseReq((GroupHeartbeatReq) this.instance, value);
                return this;
            }

            public Builder setBaseReq(BaseReq2 value) {
                copyOnWrite();
                GroupHeartbeatReq.applyBaseReq((GroupHeartbeatReq) this.instance, value);
                return this;
            }

            public Builder setBaseReq(BaseReq2.Builder builderForValue) {
                copyOnWrite();
                GroupHeartbeatReq.applyBaseReqBuilder((GroupHeartbeatReq) this.instance, builderForValue);
                return this;
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
            public boolean getInBackground() {
                // Reflects the latest value set through this builder, or false if none was set.
                return ((GroupHeartbeatReq) this.instance).getInBackground();
            }

            public Builder clearInBackground() {
                // Copies first, then resets the flag to false, which removes field 2 from the
                // encoding.
                copyOnWrite();
                GroupHeartbeatReq.applyClearInBackground((GroupHeartbeatReq) this.instance);
                return this;
            }

            public Builder setInBackground(boolean value) {
                // Storing false has the same effect on the encoding as clearInBackground.
                copyOnWrite();
                GroupHeartbeatReq.applyInBackground((GroupHeartbeatReq) this.instance, value);
                return this;
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
            public String getExtend() {
                return ((GroupHeartbeatReq) this.instance).getExtend();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReqOrBuilder
            public ByteString getExtendBytes() {
                // A new UTF-8 encoding of the current string on each call.
                return ((GroupHeartbeatReq) this.instance).getExtendBytes();
            }

            public Builder setExtend(String value) {
                // Null is rejected by the message's setter after the copy has already been made.
                copyOnWrite();
                GroupHeartbeatReq.applyExtend((GroupHeartbeatReq) this.instance, value);
                return this;
            }

            public Builder clearExtend() {
                copyOnWrite();
                GroupHeartbeatReq.applyClearExtend((GroupHeartbeatReq) this.instance);
                return this;
            }

            /**
             * Validates the bytes as UTF-8 and stores the decoded string; invalid bytes throw and
             * leave the previous value.
             */
            public Builder setExtendBytes(ByteString value) {
                copyOnWrite();
                GroupHeartbeatReq.applyExtendBytes((GroupHeartbeatReq) this.instance, value);
                return this;
            }
        }
    }

    /**
     * Read interface implemented by both GroupHeartbeatReq and its Builder, exposing all three
     * fields.
     */
    public interface GroupHeartbeatReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseReq();

        BaseReq2 getBaseReq();

        boolean getInBackground();

        String getExtend();

        ByteString getExtendBytes();
    }

    /**
     * Heartbeat response carrying only the optional BaseResp2 header at field 1; the heartbeat
     * fields of the request have no counterpart here.
     */
    public static final class GroupHeartbeatResp extends GeneratedMessageLite<GroupHeartbeatResp, GroupHeartbeatResp.Builder> implements GroupHeartbeatRespOrBuilder {
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final GroupHeartbeatResp DEFAULT_INSTANCE;
        private static volatile Parser<GroupHeartbeatResp> PARSER;
        /**
         * Null until a header is set or parsed.
         */
        private BaseResp2 baseResp_;

        private GroupHeartbeatResp() {
        }

        public static GroupHeartbeatResp defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static void applyClearBaseResp(GroupHeartbeatResp instance) {
            instance.clearBaseResp();
        }

        public static void applyMergeBaseResp(GroupHeartbeatResp instance, BaseResp2 value) {
            instance.mergeBaseResp(value);
        }

        public static void applyBaseResp(GroupHeartbeatResp instance, BaseResp2 value) {
            instance.setBaseResp(value);
        }

        public static void applyBaseRespBuilder(GroupHeartbeatResp instance, BaseResp2.Builder builderForValue) {
            instance.setBaseResp(builderForValue);
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatRespOrBuilder
        public boolean hasBaseResp() {
            // True whenever a header object is stored, whatever its contents.
            return this.baseResp_ != null;
        }

        @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatRespOrBuilder
        public BaseResp2 getBaseResp() {
            // An unset header reads as BaseResp2's default instance rather than null.
            BaseResp2 baseResp2 = this.baseResp_;
            return baseResp2 == null ? BaseResp2.getDefaultInstance() : baseResp2;
        }

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private void setBaseResp(BaseResp2 value) {
            // Null is refused; clearBaseResp is used to unset.
            Objects.requireNonNull(value);
            this.baseResp_ = value;
        }

        private void mergeBaseResp(BaseResp2 value) {
            BaseResp2 baseResp2 = this.baseResp_;
            // When the header is unset or is BaseResp2's default instance by identity, value is
            // stored directly.
            if (baseResp2 == null || baseResp2 == BaseResp2.getDefaultInstance()) {
                this.baseResp_ = value;
            } else {
                // An existing header is merged with value, value's set fields taking precedence.
                this.baseResp_ = BaseResp2.newBuilder(this.baseResp_).mergeFrom(value).buildPartial();
            }
        }

        private void setBaseResp(BaseResp2.Builder builderForValue) {
            this.baseResp_ = builderForValue.build();
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // Returns the cached size once computed.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.baseResp_ != null) {
                // A present header adds its tag byte, length prefix and body; an absent one adds
                // nothing, so an empty response has size 0.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override // com.google.protobuf.AbstractMessageLite, com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.baseResp_ != null) {
                // Same presence test as the size computation, keeping the two consistent.
                output.writeMessage(1, getBaseResp());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same dispatch as in the other single-header responses.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GroupHeartbeatResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(null);
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GroupHeartbeatResp other = (GroupHeartbeatResp) arg1;
                    this.baseResp_ = visitor.visitMessage(this.baseResp_, other.baseResp_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    // Tag 10: the header, merged over any earlier occurrence in
                                    // the same input.
                                    BaseResp2.Builder subBuilder = null;
                                    if (this.baseResp_ != null) {
                                        subBuilder = this.baseResp_.toBuilder();
                                    }
                                    this.baseResp_ = (BaseResp2) input.readMessage(BaseResp2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    // End-group tag stops the loop; unknown fields are skipped and
                                    // dropped.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The parse failure is wrapped with the partial message attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            }
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Lazily creates the shared parser once, under the class lock.
                        synchronized (GroupHeartbeatResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static GroupHeartbeatResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GroupHeartbeatResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupHeartbeatResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GroupHeartbeatResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GroupHeartbeatResp parseFrom(InputStream input) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed response from a stream that may contain several.
         */
        public static GroupHeartbeatResp parseDelimitedFrom(InputStream input) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GroupHeartbeatResp parseFrom(CodedInputStream input) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GroupHeartbeatResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupHeartbeatResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GroupHeartbeatResp prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static GroupHeartbeatResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GroupHeartbeatResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Creates and freezes the shared default when the class initializes.
            GroupHeartbeatResp defaultInstance = new GroupHeartbeatResp();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Builder for GroupHeartbeatResp; mutators copy the held instance when shared before
         * applying changes.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GroupHeartbeatResp, Builder> implements GroupHeartbeatRespOrBuilder {
            public Builder(GroupHeartbeatRespMarker marker) {
                this();
            }

            private Builder() {
                super(GroupHeartbeatResp.defaultInstance());
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatRespOrBuilder
            public boolean hasBaseResp() {
                return ((GroupHeartbeatResp) this.instance).hasBaseResp();
            }

            @Override // com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatRespOrBuilder
            public BaseResp2 getBaseResp() {
                return ((GroupHeartbeatResp) this.instance).getBaseResp();
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                GroupHeartbeatResp.applyClearBaseResp((GroupHeartbeatResp) this.instance);
                return this;
            }

            /**
             * Merges value in, or stores it directly when no header or only the default is held.
             */
            public Builder mergeBaseResp(BaseResp2 value) {
                copyOnWrite();
                GroupHeartbeatResp.applyMergeBaseResp((GroupHeartbeatResp) this.instance, value);
                return this;
            }

            public Builder setBaseResp(BaseResp2 value) {
                copyOnWrite();
                GroupHeartbeatResp.applyBaseResp((GroupHeartbeatResp) this.instance, value);
                return this;
            }

            public Builder setBaseResp(BaseResp2.Builder builderForValue) {
                copyOnWrite();
                GroupHeartbeatResp.applyBaseRespBuilder((GroupHeartbeatResp) this.instance, builderForValue);
                return this;
            }
        }
    }

    /**
     * Read interface shared by GroupHeartbeatResp and its Builder.
     */
    public interface GroupHeartbeatRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasBaseResp();

        BaseResp2 getBaseResp();
    }

    /**
     * Private, so the holder class cannot be instantiated.
     */
    private ClientChatIo() {
    }

    /**
     * Adds nothing to the registry; the parse paths here only pass a registry down to the nested
     * headers.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
