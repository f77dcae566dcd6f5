/*
 * Defines protobuf-lite message classes for five records: two requests that each carry only a
 * FamilySvcCommon.BaseReq in field 1, two responses that carry a FamilySvcCommon.BaseResp in field
 * 1 plus either a boolean or a repeated list of Role entries in field 2, and Role itself, an int32
 * id with a string name. Outside code changes a message only through its nested Builder, which
 * copies the wrapped instance before each write, and serializes it with writeTo using a size
 * cached by getSerializedSize. Parsing goes from the static parseFrom overloads into the protobuf
 * runtime, which calls back into dynamicMethod to make a fresh instance and fill it tag by tag
 * from a CodedInputStream. Each class keeps one frozen default instance, made in a static block.
 * That instance seeds new builders, stands in for an unset sub-message and backs the lazily built
 * parser.
 */
package com.duowan.voice.family.protocol.svc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holder with no state of its own; it only groups the message classes and their OrBuilder
 * interfaces, so callers name them as FamilySvcUser.Role, FamilySvcUser.ListRoleResp and so on.
 */
@SuppressWarnings({
    "unchecked", "checkstyle:ConstantName", "checkstyle:AbbreviationAsWordInName"})
public final class FamilySvcUser {
    // Private and empty so the holder cannot be instantiated; everything useful is in the static
    // nested types.
    private FamilySvcUser() {
    }

    // The body is empty, so passing any registry leaves it unchanged; none of the messages below
    // declare extensions to add.
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    // Read-only view shared by IsBindMobileReq and its Builder, so code that only reads baseReq
    // can take either the built message or a builder that is still being filled.
    public interface IsBindMobileReqOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>BaseReq baseReq = 1;</code>
         *
         * @return Whether the baseReq field is set.
         */
        boolean hasBaseReq();

        /**
         * <code>BaseReq baseReq = 1;</code>
         *
         * @return The baseReq.
         */
        FamilySvcCommon.BaseReq getBaseReq();
    }

    // Request whose only field is a BaseReq sub-message at field number 1. Its setters are private
    // and are called only from the nested Builder, each time after copyOnWrite has given the
    // builder its own copy, so a built instance does not change afterwards.
    public static final class IsBindMobileReq extends
        GeneratedMessageLite<IsBindMobileReq, IsBindMobileReq.Builder> implements
        IsBindMobileReqOrBuilder {
        private IsBindMobileReq() {
        }

        /**
         * Public constant for callers; the encoding code below writes the literal 1 and matches
         * tag 10 (1 << 3 | wire type 2), so any change here has to move together with those.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Null means unset. getBaseReq substitutes the default instance only when reading, so
         * hasBaseReq can still tell an unset field from one set to an empty BaseReq.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        @Override
        public boolean hasBaseReq() {
            // Presence is decided by null alone, so a BaseReq set explicitly to the default
            // instance still reports true and is still written.
            return baseReq_ != null;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            // Never returns null: an unset field yields BaseReq's shared default instance, so
            // callers can chain getters without a check, but must call hasBaseReq to learn whether
            // the field was really set.
            return baseReq_ == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq_;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            // getClass() serves as the null check: a null value throws NullPointerException here
            // before the field is assigned, so a failed call leaves the previous value in place.
            value.getClass();
            baseReq_ = value;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void setBaseReq(
            FamilySvcCommon.BaseReq.Builder builderForValue) {
            // The sub-builder is built at this point, so changes made to builderForValue after
            // this call do not reach the stored BaseReq.
            baseReq_ = builderForValue.build();
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            // Merges rather than replaces when a non-default value is already present: the
            // incoming BaseReq is merged into a builder seeded with the current one, so fields set
            // in value override and fields unset in value keep their content. When the field is
            // unset or holds the shared default there is nothing to keep, and value is stored as
            // it is. buildPartial returns the result without the initialization check that build
            // performs.
            if (baseReq_ != null
                && baseReq_ != FamilySvcCommon.BaseReq.getDefaultInstance()) {
                baseReq_ =
                    FamilySvcCommon.BaseReq.newBuilder(baseReq_).mergeFrom(value).buildPartial();
            } else {
                baseReq_ = value;
            }
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void clearBaseReq() {
            // Back to null, so hasBaseReq turns false and writeTo leaves field 1 out entirely.
            baseReq_ = null;
        }

        /**
         * Field 1 is emitted only when set, so a request with no baseReq writes zero bytes. A set
         * but empty BaseReq still costs two bytes: the tag 0x0A and a zero length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        @Override
        public int getSerializedSize() {
            // The runtime base class starts memoizedSerializedSize at -1, meaning not yet
            // computed; any other value is returned at once without walking the fields.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Sizes are summed per present field. computeMessageSize adds the tag byte and the
            // length varint to the nested size, so a BaseReq of 5 bytes costs 1 + 1 + 5 = 7.
            size = 0;
            if (baseReq_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            // The cached value stays valid because builders copy a built message before writing to
            // it, so the fields it was computed from do not change under it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses the whole array as one message; malformed bytes throw
         * InvalidProtocolBufferException. Field numbers this class does not know are read past by
         * the parse loop in dynamicMethod and are not kept.
         */
        public static IsBindMobileReq parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Reads the stream to its end as a single message, so it cannot read several messages back
         * to back from one stream; parseDelimitedFrom covers that case.
         */
        public static IsBindMobileReq parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, leaving the stream at the
         * start of the next message; at end of stream before the first byte it returns null
         * instead of throwing.
         */
        public static IsBindMobileReq parseDelimitedFrom(
            InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Reads from the current position of an existing CodedInputStream until the parse loop
         * sees tag 0.
         */
        public static IsBindMobileReq parseFrom(
            CodedInputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * The registry is handed to the parse loop in dynamicMethod, which passes it on when it
         * reads the nested BaseReq.
         */
        public static IsBindMobileReq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IsBindMobileReq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * A ByteString goes through the same parse path as a byte array and fails the same way on
         * malformed input.
         */
        public static IsBindMobileReq parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IsBindMobileReq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Delimited variant that also forwards an extension registry to the nested read.
         */
        public static IsBindMobileReq parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the shared default instance; the builder's first setter call copies it, so
         * the frozen default stays unchanged.
         */
        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Seeds a fresh builder by merging prototype into the default, so the builder starts with
         * prototype's set fields while prototype itself is left as it was.
         */
        public static Builder newBuilder(IsBindMobileReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for IsBindMobileReq: it wraps an instance and routes each setter to the
         * message's private setter after copyOnWrite, so a message already returned by build is
         * not affected by later calls on the same builder.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<IsBindMobileReq, Builder> implements
            IsBindMobileReqOrBuilder {
            // Construct using IsBindMobileReq.newBuilder()
            private Builder() {
                // The base class takes the default instance both as the starting instance and as
                // the source of new mutable copies.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>BaseReq baseReq = 1;</code>
             *
             * @return Whether the baseReq field is set.
             */
            @Override
            public boolean hasBaseReq() {
                // Reads go straight to the wrapped instance without copying, so they reflect every
                // change made through this builder so far.
                return instance.hasBaseReq();
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             *
             * @return The baseReq.
             */
            @Override
            public FamilySvcCommon.BaseReq getBaseReq() {
                return instance.getBaseReq();
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                // copyOnWrite has to come first: if build already handed out the current instance,
                // it swaps in a private copy so the returned message keeps its values.
                copyOnWrite();
                instance.setBaseReq(value);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder setBaseReq(
                FamilySvcCommon.BaseReq.Builder builderForValue) {
                copyOnWrite();
                instance.setBaseReq(builderForValue);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                // Same merge rules as the message's mergeBaseReq: a present non-default value is
                // merged field by field, otherwise value simply takes the slot.
                copyOnWrite();
                instance.mergeBaseReq(value);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder clearBaseReq() {
                // After this, hasBaseReq on the builder reports false and the built message omits
                // field 1.
                copyOnWrite();
                instance.clearBaseReq();
                return this;
            }
        }

        /**
         * Single entry point the protobuf-lite runtime uses for per-type work, picked by method:
         * creating instances and builders, freezing, comparing or merging through a visitor,
         * parsing from a stream, and handing out the default instance and the parser. Any value
         * not matched reaches the UnsupportedOperationException at the end.
         */
        @Override
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                // A fresh instance with every field unset; the runtime fills it while parsing or
                // uses it when a builder needs its own copy.
                case NEW_MUTABLE_INSTANCE: {
                    return new IsBindMobileReq();
                }
                // A non-null answer means the message counts as initialized; no field here is
                // required, so the default instance is returned whatever the field values are.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: there is no list or other mutable container, and the single
                // field is only reassigned through private setters.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Shared by equality, hashing and merging, with the visitor deciding how this
                // baseReq combines with the other one. When merging, a null on either side yields
                // the other side and two present values are merged field by field.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    IsBindMobileReq other = (IsBindMobileReq) arg1;
                    baseReq_ = visitor.visitMessage(baseReq_, other.baseReq_);
                    return this;
                }
                // Parse loop: reads one tag at a time until end of input. Each tag packs the field
                // number and wire type as number << 3 | type.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at end of input, or at the end of a length
                                // limit set by an enclosing reader, which stops the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
                                // length-prefixed sub-message.
                                case 10: {
                                    // If field 1 was already read, the earlier value is held in a
                                    // builder and the new one merged into it, so two occurrences
                                    // of field 1 combine instead of the second replacing the
                                    // first; for example, two occurrences that each set a
                                    // different BaseReq field leave both fields set.
                                    FamilySvcCommon.BaseReq.Builder subBuilder = null;
                                    if (baseReq_ != null) {
                                        subBuilder = baseReq_.toBuilder();
                                    }
                                    baseReq_ = input.readMessage(
                                        FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(baseReq_);
                                        baseReq_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Any other tag: skipField reads past the value and discards it.
                                // It returns false only for an end-group tag, which also ends this
                                // message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error, with the partly filled message attached, in an
                        // unchecked exception, since dynamicMethod cannot throw checked
                        // exceptions; the runtime unwraps it for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become an InvalidProtocolBufferException carrying the
                        // same message, so callers see one exception type for bad bytes and for a
                        // failed read alike.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by the fall-through after a successful parse; the parsed data
                    // lives in this instance, which the runtime already holds, so the default
                    // returned here is not the parse result.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation: the volatile PARSER is read once without a
                    // lock and again under the class lock, so concurrent first calls end up
                    // sharing one parser.
                    com.google.protobuf.Parser<IsBindMobileReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (IsBindMobileReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<IsBindMobileReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen prototype that serves readers of an unset field, every new builder and the
         * parser.
         */
        private static final IsBindMobileReq DEFAULT_INSTANCE;

        static {
            // makeImmutable has to run before the instance is handed out; it dispatches to the
            // MAKE_IMMUTABLE case of dynamicMethod.
            DEFAULT_INSTANCE = new IsBindMobileReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static IsBindMobileReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first GET_PARSER call; volatile so a parser published by one thread is
         * seen fully built by others.
         */
        private static volatile com.google.protobuf.Parser<IsBindMobileReq> PARSER;

        /**
         * Goes through getParserForType, which asks dynamicMethod for GET_PARSER and so creates
         * the parser on first use.
         */
        public static com.google.protobuf.Parser<IsBindMobileReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    // Read-only view shared by IsBindMobileResp and its Builder for the response header and the
    // boolean result.
    public interface IsBindMobileRespOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>BaseResp baseResp = 1;</code>
         *
         * @return Whether the baseResp field is set.
         */
        boolean hasBaseResp();

        /**
         * <code>BaseResp baseResp = 1;</code>
         *
         * @return The baseResp.
         */
        FamilySvcCommon.BaseResp getBaseResp();

        /**
         * <code>bool isBind = 2;</code>
         *
         * @return The isBind.
         */
        boolean getIsBind();
    }

    // Response holding a BaseResp sub-message at field 1 and a boolean at field 2. The boolean has
    // no separate presence: false and never set look the same to readers and on the wire.
    public static final class IsBindMobileResp extends
        GeneratedMessageLite<IsBindMobileResp, IsBindMobileResp.Builder> implements
        IsBindMobileRespOrBuilder {
        private IsBindMobileResp() {
        }

        /**
         * Field 1 on the wire, matched by tag 10 in the parse loop and written with the literal 1
         * in writeTo.
         */
        public static final int BASERESP_FIELD_NUMBER = 1;
        /**
         * Null means unset, read through getBaseResp, which substitutes the shared default.
         */
        private FamilySvcCommon.BaseResp baseResp_;

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        @Override
        public boolean hasBaseResp() {
            // True as soon as any BaseResp was stored, including the empty default instance.
            return baseResp_ != null;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            // Returns BaseResp's default instance for an unset field, so callers get an empty
            // header rather than null.
            return baseResp_ == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp_;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            // Throws NullPointerException for a null value before assigning, leaving the old
            // header in place.
            value.getClass();
            baseResp_ = value;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void setBaseResp(
            FamilySvcCommon.BaseResp.Builder builderForValue) {
            baseResp_ = builderForValue.build();
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            // A present non-default header is merged with value field by field, through a builder
            // seeded with the current header; otherwise value takes the slot as it is.
            if (baseResp_ != null
                && baseResp_ != FamilySvcCommon.BaseResp.getDefaultInstance()) {
                baseResp_ =
                    FamilySvcCommon.BaseResp.newBuilder(baseResp_).mergeFrom(value).buildPartial();
            } else {
                baseResp_ = value;
            }
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void clearBaseResp() {
            // Resetting to null makes hasBaseResp false and drops field 1 from the encoding.
            baseResp_ = null;
        }

        /**
         * Field 2 on the wire; as a varint it is matched by tag 16 (2 << 3 | 0) in the parse loop.
         */
        public static final int ISBIND_FIELD_NUMBER = 2;
        /**
         * Starts false; false is also the value that writeTo treats as absent.
         */
        private boolean isBind_;

        /**
         * <code>bool isBind = 2;</code>
         *
         * @return The isBind.
         */
        @Override
        public boolean getIsBind() {
            // No has-method exists for this field, so a false result may mean either an explicit
            // false or no value at all.
            return isBind_;
        }

        /**
         * <code>bool isBind = 2;</code>
         *
         * @param value The isBind to set.
         */
        private void setIsBind(boolean value) {

            // Plain assignment; setting false has the same effect on the encoding as clearIsBind.
            isBind_ = value;
        }

        /**
         * <code>bool isBind = 2;</code>
         */
        private void clearIsBind() {

            // Resets to false, which writeTo skips, so the field vanishes from the encoding.
            isBind_ = false;
        }

        /**
         * Writes field 1 when a header is set and field 2 only when isBind is true; a default
         * response writes zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
            // True encodes as two bytes, tag 0x10 then 0x01; false is never written.
            if (isBind_) {
                output.writeBool(2, isBind_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size, -1 until the first computation; the builder's copy-before-write keeps
            // it matching the fields.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Worked case: a 3-byte BaseResp and isBind true give (1 + 1 + 3) + 2 = 7 bytes.
            size = 0;
            if (baseResp_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            if (isBind_) {
                size += CodedOutputStream.computeBoolSize(2, isBind_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses the whole array as one response; malformed bytes throw
         * InvalidProtocolBufferException and unknown fields are dropped.
         */
        public static IsBindMobileResp parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Consumes the stream to its end as one message.
         */
        public static IsBindMobileResp parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Reads a varint length prefix, then that many bytes; returns null at end of stream before
         * the first byte.
         */
        public static IsBindMobileResp parseDelimitedFrom(
            InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IsBindMobileResp parseFrom(
            CodedInputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * The registry is passed down to the parse loop and from there to the nested BaseResp
         * read.
         */
        public static IsBindMobileResp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IsBindMobileResp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IsBindMobileResp parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IsBindMobileResp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IsBindMobileResp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the frozen default; the first setter copies it.
         */
        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies every set field of prototype into a fresh builder by merging it into the default.
         */
        public static Builder newBuilder(IsBindMobileResp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for IsBindMobileResp; each setter copies the wrapped instance first when
         * it was already built, then calls the private setter.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<IsBindMobileResp, Builder> implements
            IsBindMobileRespOrBuilder {
            // Construct using IsBindMobileResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>BaseResp baseResp = 1;</code>
             *
             * @return Whether the baseResp field is set.
             */
            @Override
            public boolean hasBaseResp() {
                // Delegates to the wrapped instance without copying.
                return instance.hasBaseResp();
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             *
             * @return The baseResp.
             */
            @Override
            public FamilySvcCommon.BaseResp getBaseResp() {
                return instance.getBaseResp();
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                // copyOnWrite first, so a response already built from this builder keeps its old
                // header.
                copyOnWrite();
                instance.setBaseResp(value);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder setBaseResp(
                FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                instance.setBaseResp(builderForValue);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                // Merge rules match the message's mergeBaseResp: a present non-default header is
                // merged field by field, otherwise replaced.
                copyOnWrite();
                instance.mergeBaseResp(value);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder clearBaseResp() {
                copyOnWrite();
                instance.clearBaseResp();
                return this;
            }

            /**
             * <code>bool isBind = 2;</code>
             *
             * @return The isBind.
             */
            @Override
            public boolean getIsBind() {
                // Reads the wrapped instance's value directly; false also covers a flag that was
                // never set.
                return instance.getIsBind();
            }

            /**
             * <code>bool isBind = 2;</code>
             *
             * @param value The isBind to set.
             * @return This builder for chaining.
             */
            public Builder setIsBind(boolean value) {
                // Copies first if needed, then stores the flag; passing false is equivalent to
                // clearIsBind.
                copyOnWrite();
                instance.setIsBind(value);
                return this;
            }

            /**
             * <code>bool isBind = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearIsBind() {
                // Resets the flag to false after copying a built instance.
                copyOnWrite();
                instance.clearIsBind();
                return this;
            }
        }

        /**
         * Runtime dispatch for IsBindMobileResp, laid out like IsBindMobileReq's with one more
         * field handled in VISIT and in the parse loop.
         */
        @Override
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IsBindMobileResp();
                }
                // Non-null means initialized; nothing here is required.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Neither field holds a mutable container, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The visitor combines both fields for equality, hashing or merging.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    IsBindMobileResp other = (IsBindMobileResp) arg1;
                    baseResp_ = visitor.visitMessage(baseResp_, other.baseResp_);
                    // The value itself is passed as its own presence flag, so false counts as
                    // absent: merging another response with isBind false into one with true keeps
                    // true, and a merge can never turn true back to false.
                    isBind_ = visitor.visitBoolean(isBind_, isBind_, other.isBind_, other.isBind_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10: field 1 as a length-prefixed sub-message.
                                case 10: {
                                    // A header seen earlier is kept in a builder and the newly
                                    // read one merged into it, so repeated occurrences of field 1
                                    // combine.
                                    FamilySvcCommon.BaseResp.Builder subBuilder = null;
                                    if (baseResp_ != null) {
                                        subBuilder = baseResp_.toBuilder();
                                    }
                                    baseResp_ = input.readMessage(
                                        FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(baseResp_);
                                        baseResp_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 16 is field 2 as a varint; readBool treats any nonzero
                                // varint as true, and a later occurrence overwrites an earlier
                                // one.
                                case 16: {
                                    isBind_ = input.readBool();
                                    break;
                                }
                                // Unknown tags are skipped and discarded; an end-group tag makes
                                // skipField return false and ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read response to the parse error and rethrows it
                        // unchecked for the runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures are recast as InvalidProtocolBufferException with the same
                        // message.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a parse the data is in this instance; the returned default is not the
                    // result.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily creates one shared parser with double-checked locking on the volatile
                    // PARSER.
                    com.google.protobuf.Parser<IsBindMobileResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (IsBindMobileResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<IsBindMobileResp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen empty response shared by builders, the parser and readers of an unset field.
         */
        private static final IsBindMobileResp DEFAULT_INSTANCE;

        static {
            // Frozen before first use through the MAKE_IMMUTABLE branch of dynamicMethod.
            DEFAULT_INSTANCE = new IsBindMobileResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static IsBindMobileResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on first GET_PARSER; volatile for safe publication across threads.
         */
        private static volatile com.google.protobuf.Parser<IsBindMobileResp> PARSER;

        /**
         * Resolves through getParserForType to the GET_PARSER case.
         */
        public static com.google.protobuf.Parser<IsBindMobileResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    // Read-only view shared by ListRoleReq and its Builder; it has the same single baseReq field
    // as IsBindMobileReq's view.
    public interface ListRoleReqOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>BaseReq baseReq = 1;</code>
         *
         * @return Whether the baseReq field is set.
         */
        boolean hasBaseReq();

        /**
         * <code>BaseReq baseReq = 1;</code>
         *
         * @return The baseReq.
         */
        FamilySvcCommon.BaseReq getBaseReq();
    }

    // Request with the same layout and behaviour as IsBindMobileReq: one BaseReq sub-message at
    // field 1, encoded with tag 10, and nothing else. The two types share no code, so a change to
    // one does not carry over to the other.
    public static final class ListRoleReq extends
        GeneratedMessageLite<ListRoleReq, ListRoleReq.Builder> implements
        ListRoleReqOrBuilder {
        private ListRoleReq() {
        }

        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Null means unset; getBaseReq substitutes the shared default only when reading.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        @Override
        public boolean hasBaseReq() {
            // Presence is null-based, so an explicitly stored empty BaseReq still counts as set
            // and is still written.
            return baseReq_ != null;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        @Override
        public FamilySvcCommon.BaseReq getBaseReq() {
            // Never null to callers; an unset field reads as BaseReq's default instance.
            return baseReq_ == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq_;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void setBaseReq(FamilySvcCommon.BaseReq value) {
            // A null value throws NullPointerException here before the field is assigned.
            value.getClass();
            baseReq_ = value;
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void setBaseReq(
            FamilySvcCommon.BaseReq.Builder builderForValue) {
            baseReq_ = builderForValue.build();
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
            // Merges into a present non-default value through a builder, so fields unset in value
            // survive; an unset or default field is simply replaced by value.
            if (baseReq_ != null
                && baseReq_ != FamilySvcCommon.BaseReq.getDefaultInstance()) {
                baseReq_ =
                    FamilySvcCommon.BaseReq.newBuilder(baseReq_).mergeFrom(value).buildPartial();
            } else {
                baseReq_ = value;
            }
        }

        /**
         * <code>BaseReq baseReq = 1;</code>
         */
        private void clearBaseReq() {
            // Back to null; field 1 disappears from the encoding and hasBaseReq reports false.
            baseReq_ = null;
        }

        /**
         * An unset field writes nothing, so a default ListRoleReq encodes to zero bytes; an empty
         * but set BaseReq writes 0x0A 0x00.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (baseReq_ != null) {
                output.writeMessage(1, getBaseReq());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed; later calls reuse the stored value.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Tag byte plus length varint plus the nested size, for example 1 + 1 + 5 = 7 for a
            // 5-byte BaseReq.
            if (baseReq_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Whole-array parse; malformed input throws InvalidProtocolBufferException and unknown
         * fields are not retained.
         */
        public static ListRoleReq parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ListRoleReq parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed read that leaves the stream at the next message and returns null at a
         * clean end of stream.
         */
        public static ListRoleReq parseDelimitedFrom(
            InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ListRoleReq parseFrom(
            CodedInputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Same parse through an existing CodedInputStream, with the registry forwarded to the
         * nested BaseReq read.
         */
        public static ListRoleReq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ListRoleReq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ListRoleReq parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ListRoleReq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ListRoleReq parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * New builder over the frozen default; the first write copies it.
         */
        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled with prototype's set fields by merging it into the default.
         */
        public static Builder newBuilder(ListRoleReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for ListRoleReq, copying the wrapped instance before each write when it
         * has already been built.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<ListRoleReq, Builder> implements
            ListRoleReqOrBuilder {
            // Construct using ListRoleReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>BaseReq baseReq = 1;</code>
             *
             * @return Whether the baseReq field is set.
             */
            @Override
            public boolean hasBaseReq() {
                // Reads go to the wrapped instance without copying.
                return instance.hasBaseReq();
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             *
             * @return The baseReq.
             */
            @Override
            public FamilySvcCommon.BaseReq getBaseReq() {
                return instance.getBaseReq();
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
                // copyOnWrite keeps any message already built from this builder unchanged.
                copyOnWrite();
                instance.setBaseReq(value);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder setBaseReq(
                FamilySvcCommon.BaseReq.Builder builderForValue) {
                copyOnWrite();
                instance.setBaseReq(builderForValue);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
                // Merges into a present header or replaces an unset or default one, after the
                // copy.
                copyOnWrite();
                instance.mergeBaseReq(value);
                return this;
            }

            /**
             * <code>BaseReq baseReq = 1;</code>
             */
            public Builder clearBaseReq() {
                copyOnWrite();
                instance.clearBaseReq();
                return this;
            }
        }

        /**
         * Runtime dispatch for ListRoleReq; every case behaves like its counterpart in
         * IsBindMobileReq.
         */
        @Override
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ListRoleReq();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No mutable containers, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ListRoleReq other = (ListRoleReq) arg1;
                    // Visitor-driven equality, hashing or merging of the single sub-message; on
                    // merge, two present values are combined field by field.
                    baseReq_ = visitor.visitMessage(baseReq_, other.baseReq_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10, field 1 length-delimited.
                                case 10: {
                                    // An already read BaseReq is merged with the new one instead
                                    // of being overwritten.
                                    FamilySvcCommon.BaseReq.Builder subBuilder = null;
                                    if (baseReq_ != null) {
                                        subBuilder = baseReq_.toBuilder();
                                    }
                                    baseReq_ = input.readMessage(
                                        FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(baseReq_);
                                        baseReq_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Unknown tags are skipped and discarded; an end-group tag stops
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error is rethrown unchecked with the partial message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O errors become InvalidProtocolBufferException so callers handle one
                        // exception type.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a parse, the filled instance is the result; this value is just the
                    // default.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the single shared parser.
                    com.google.protobuf.Parser<ListRoleReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (ListRoleReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<ListRoleReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen empty request shared by builders, the parser and unset-field reads.
         */
        private static final ListRoleReq DEFAULT_INSTANCE;

        static {
            // Frozen through dynamicMethod's MAKE_IMMUTABLE branch before it is published.
            DEFAULT_INSTANCE = new ListRoleReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ListRoleReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first parser request; volatile for cross-thread visibility.
         */
        private static volatile com.google.protobuf.Parser<ListRoleReq> PARSER;

        /**
         * Parser obtained through getParserForType and the GET_PARSER case.
         */
        public static com.google.protobuf.Parser<ListRoleReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    // Read-only view of a response header plus an ordered list of Role entries, shared by
    // ListRoleResp and its Builder.
    public interface ListRoleRespOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>BaseResp baseResp = 1;</code>
         *
         * @return Whether the baseResp field is set.
         */
        boolean hasBaseResp();

        /**
         * <code>BaseResp baseResp = 1;</code>
         *
         * @return The baseResp.
         */
        FamilySvcCommon.BaseResp getBaseResp();

        /**
         * <code>repeated Role roles = 2;</code>
         */
        List<Role>
        getRolesList();

        /**
         * <code>repeated Role roles = 2;</code>
         */
        Role getRoles(int index);

        /**
         * <code>repeated Role roles = 2;</code>
         */
        int getRolesCount();
    }

    // Response carrying a BaseResp at field 1 and zero or more Role entries at field 2. Unlike the
    // other messages it owns a list, so it has to freeze that list when built and copy it before
    // any later write.
    public static final class ListRoleResp extends
        GeneratedMessageLite<ListRoleResp, ListRoleResp.Builder> implements
        ListRoleRespOrBuilder {
        private ListRoleResp() {
        }

        private int bitField0_;
        public static final int BASERESP_FIELD_NUMBER = 1;
        /**
         * Null means unset; getBaseResp substitutes the shared default for readers.
         */
        private FamilySvcCommon.BaseResp baseResp_;

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        @Override
        public boolean hasBaseResp() {
            return baseResp_ != null;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        @Override
        public FamilySvcCommon.BaseResp getBaseResp() {
            // Returns BaseResp's default instance rather than null when the header was never set.
            return baseResp_ == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp_;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void setBaseResp(FamilySvcCommon.BaseResp value) {
            value.getClass();
            baseResp_ = value;
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void setBaseResp(
            FamilySvcCommon.BaseResp.Builder builderForValue) {
            baseResp_ = builderForValue.build();
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
            // Present non-default headers are merged field by field through a builder; an unset or
            // default one is replaced by value.
            if (baseResp_ != null
                && baseResp_ != FamilySvcCommon.BaseResp.getDefaultInstance()) {
                baseResp_ =
                    FamilySvcCommon.BaseResp.newBuilder(baseResp_).mergeFrom(value).buildPartial();
            } else {
                baseResp_ = value;
            }
        }

        /**
         * <code>BaseResp baseResp = 1;</code>
         */
        private void clearBaseResp() {
            baseResp_ = null;
        }

        /**
         * Field 2 on the wire; each entry is one record under tag 18 (2 << 3 | 2).
         */
        public static final int ROLES_FIELD_NUMBER = 2;
        /**
         * Starts as the runtime's shared empty list, which is frozen; the first write replaces it
         * with a modifiable copy, so the shared list itself never grows.
         */
        private Internal.ProtobufList<Role> roles_ = GeneratedMessageLite.emptyProtobufList();

        /**
         * <code>repeated Role roles = 2;</code>
         */
        @Override
        public List<Role> getRolesList() {
            // Returns the backing list itself. On a built message it has been frozen by
            // MAKE_IMMUTABLE, so attempts to modify it throw UnsupportedOperationException.
            return roles_;
        }

        /**
         * The same list typed as RoleOrBuilder, since each Role implements that view; no copy is
         * made.
         */
        public List<? extends RoleOrBuilder>
        getRolesOrBuilderList() {
            return roles_;
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        @Override
        public int getRolesCount() {
            // Zero for a message with no roles, including the default instance.
            return roles_.size();
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        @Override
        public Role getRoles(int index) {
            // index must lie in 0..getRolesCount()-1; anything else throws
            // IndexOutOfBoundsException from the list.
            return roles_.get(index);
        }

        /**
         * Same element as getRoles, returned through the read-only view type.
         */
        public RoleOrBuilder getRolesOrBuilder(
            int index) {
            return roles_.get(index);
        }

        /**
         * Swaps a frozen list for a modifiable copy before a write. Both the initial shared empty
         * list and a list frozen by build are frozen, so the first write after either copies the
         * list, and later writes go straight to the copy.
         */
        private void ensureRolesIsMutable() {
            Internal.ProtobufList<Role> tmp = roles_;
            if (!tmp.isModifiable()) {
                roles_ =
                    GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void setRoles(
            int index, Role value) {
            // Null check first, then the copy, then the replacement; index must already exist,
            // otherwise IndexOutOfBoundsException.
            value.getClass();
            ensureRolesIsMutable();
            roles_.set(index, value);
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void addRoles(Role value) {
            // Appends at the end after rejecting null with NullPointerException.
            value.getClass();
            ensureRolesIsMutable();
            roles_.add(value);
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void setRoles(
            int index,
            Role.Builder builderForValue) {
            // Builds the given builder now and stores the result at index, so later builder
            // changes do not affect the list.
            ensureRolesIsMutable();
            roles_.set(index, builderForValue.build());
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void addRoles(
            int index, Role value) {
            // Inserts at index and shifts later entries right; index may equal getRolesCount() to
            // append.
            value.getClass();
            ensureRolesIsMutable();
            roles_.add(index, value);
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void addRoles(
            Role.Builder builderForValue) {
            // Appends the built Role; the builder can be reused afterwards without touching the
            // stored entry.
            ensureRolesIsMutable();
            roles_.add(builderForValue.build());
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void addRoles(
            int index, Role.Builder builderForValue) {
            // Builds and inserts at index, shifting later entries right.
            ensureRolesIsMutable();
            roles_.add(index, builderForValue.build());
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void addAllRoles(
            Iterable<? extends Role> values) {
            // Appends each element of values in iteration order through the runtime's addAll
            // helper, after making the list writable.
            ensureRolesIsMutable();
            AbstractMessageLite.addAll(
                values, roles_);
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void clearRoles() {
            // Swaps in the shared empty list instead of clearing in place, so a list still held by
            // a built message is left intact.
            roles_ = emptyProtobufList();
        }

        /**
         * <code>repeated Role roles = 2;</code>
         */
        private void removeRoles(int index) {
            // Removes the entry and shifts later ones left; an index outside 0..count-1 throws
            // IndexOutOfBoundsException.
            ensureRolesIsMutable();
            roles_.remove(index);
        }

        /**
         * Field 1 first, then one tag-18 record per role in list order. Parsing appends in stream
         * order, so list order survives a round trip, and an empty list writes nothing for field
         * 2.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (baseResp_ != null) {
                output.writeMessage(1, getBaseResp());
            }
            for (int i = 0; i < roles_.size(); i++) {
                output.writeMessage(2, roles_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when it is not -1; otherwise sums the fields and stores the
            // total.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (baseResp_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            // Each role adds its own size plus a tag byte and a length prefix: two roles of 6
            // bytes each give (1 + 1 + 6) * 2 = 16, plus whatever baseResp adds.
            for (int i = 0; i < roles_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, roles_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Whole-array parse; each tag-18 record becomes one list entry, and unknown fields are
         * dropped.
         */
        public static ListRoleResp parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Reads the stream to its end as one response.
         */
        public static ListRoleResp parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed read; null at end of stream before any byte.
         */
        public static ListRoleResp parseDelimitedFrom(
            InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ListRoleResp parseFrom(
            CodedInputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Same parse through an existing CodedInputStream; the registry reaches both the header
         * and each Role read.
         */
        public static ListRoleResp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ListRoleResp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ListRoleResp parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ListRoleResp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ListRoleResp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the frozen default; the first write copies the instance and, through
         * ensureRolesIsMutable, its list.
         */
        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder seeded from prototype by merging it into the default, which appends prototype's
         * roles to the empty list.
         */
        public static Builder newBuilder(ListRoleResp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for ListRoleResp; each write copies a built instance first, so a message
         * returned by build keeps its header and its frozen list.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<ListRoleResp, Builder> implements
            ListRoleRespOrBuilder {
            // Construct using ListRoleResp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>BaseResp baseResp = 1;</code>
             *
             * @return Whether the baseResp field is set.
             */
            @Override
            public boolean hasBaseResp() {
                // Delegates to the wrapped instance without copying.
                return instance.hasBaseResp();
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             *
             * @return The baseResp.
             */
            @Override
            public FamilySvcCommon.BaseResp getBaseResp() {
                return instance.getBaseResp();
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
                // Copies a built instance first, then stores the header; null throws
                // NullPointerException.
                copyOnWrite();
                instance.setBaseResp(value);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder setBaseResp(
                FamilySvcCommon.BaseResp.Builder builderForValue) {
                copyOnWrite();
                instance.setBaseResp(builderForValue);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
                // Merges into a present non-default header or replaces it, after the copy.
                copyOnWrite();
                instance.mergeBaseResp(value);
                return this;
            }

            /**
             * <code>BaseResp baseResp = 1;</code>
             */
            public Builder clearBaseResp() {
                copyOnWrite();
                instance.clearBaseResp();
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            @Override
            public List<Role> getRolesList() {
                // Wrapped read-only so the list can only change through the add, set and remove
                // methods, which copy a built instance before writing.
                return Collections.unmodifiableList(
                    instance.getRolesList());
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            @Override
            public int getRolesCount() {
                // Counts the wrapped instance's entries without copying.
                return instance.getRolesCount();
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            @Override
            public Role getRoles(int index) {
                // Out-of-range indexes throw IndexOutOfBoundsException from the underlying list.
                return instance.getRoles(index);
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder setRoles(
                int index, Role value) {
                // Copy first, then replace an existing entry; a null value or a bad index throws.
                copyOnWrite();
                instance.setRoles(index, value);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder setRoles(
                int index, Role.Builder builderForValue) {
                copyOnWrite();
                instance.setRoles(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder addRoles(Role value) {
                // Copy first, then append; a null value throws NullPointerException.
                copyOnWrite();
                instance.addRoles(value);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder addRoles(
                int index, Role value) {
                // Copy first, then insert at index, shifting later entries.
                copyOnWrite();
                instance.addRoles(index, value);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder addRoles(
                Role.Builder builderForValue) {
                // Builds builderForValue and appends the result after the copy.
                copyOnWrite();
                instance.addRoles(builderForValue);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder addRoles(
                int index, Role.Builder builderForValue) {
                // Builds builderForValue and inserts the result at index after the copy.
                copyOnWrite();
                instance.addRoles(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder addAllRoles(
                Iterable<? extends Role> values) {
                // Appends every element of values in order, after the copy.
                copyOnWrite();
                instance.addAllRoles(values);
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder clearRoles() {
                // Replaces the list with the shared empty one; a list held by a built message is
                // not touched.
                copyOnWrite();
                instance.clearRoles();
                return this;
            }

            /**
             * <code>repeated Role roles = 2;</code>
             */
            public Builder removeRoles(int index) {
                // Copy first, then remove the entry at index, shifting later ones left.
                copyOnWrite();
                instance.removeRoles(index);
                return this;
            }
        }

        /**
         * Runtime dispatch for ListRoleResp. Compared with the request types it also freezes the
         * roles list, merges lists in VISIT and appends Role entries while parsing.
         */
        @Override
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ListRoleResp();
                }
                // Non-null means initialized; no field is required.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the roles list in place so later writes fail until
                    // ensureRolesIsMutable copies it; this keeps a built response's list fixed.
                    roles_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // The visitor combines header and list for equality, hashing or merging.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ListRoleResp other = (ListRoleResp) arg1;
                    baseResp_ = visitor.visitMessage(baseResp_, other.baseResp_);
                    // When merging, the other message's roles are appended after this one's rather
                    // than replacing them; for equality and hashing the lists are compared or
                    // hashed as a whole.
                    roles_ = visitor.visitList(roles_, other.roles_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10: a header read earlier is merged with the new one instead
                                // of being overwritten.
                                case 10: {
                                    FamilySvcCommon.BaseResp.Builder subBuilder = null;
                                    if (baseResp_ != null) {
                                        subBuilder = baseResp_.toBuilder();
                                    }
                                    baseResp_ = input.readMessage(
                                        FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(baseResp_);
                                        baseResp_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 18 is field 2 as a length-prefixed record, one Role per
                                // occurrence.
                                case 18: {
                                    // The list may still be the frozen shared empty list or a
                                    // frozen one, so it is copied before the first append.
                                    if (!roles_.isModifiable()) {
                                        roles_ = GeneratedMessageLite.mutableCopy(roles_);
                                    }
                                    // readMessage reads the length prefix, then parses exactly
                                    // that many bytes as one Role with Role's own parser.
                                    roles_.add(input.readMessage(Role.parser(), extensionRegistry));
                                    break;
                                }
                                // Unknown tags are skipped and not kept; an end-group tag stops
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, with the partly filled response attached for the
                        // runtime to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O errors are recast as InvalidProtocolBufferException.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a parse the filled instance is the result; the default returned here
                    // is not.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the single shared parser.
                    com.google.protobuf.Parser<ListRoleResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (ListRoleResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<ListRoleResp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen empty response with an empty frozen list, shared by builders, the parser and
         * unset-field reads.
         */
        private static final ListRoleResp DEFAULT_INSTANCE;

        static {
            // makeImmutable runs the MAKE_IMMUTABLE case, freezing the roles list before the
            // instance is published.
            DEFAULT_INSTANCE = new ListRoleResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ListRoleResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until first requested; volatile so other threads see it fully built.
         */
        private static volatile com.google.protobuf.Parser<ListRoleResp> PARSER;

        /**
         * Resolves through getParserForType to the GET_PARSER case.
         */
        public static com.google.protobuf.Parser<ListRoleResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    // Read-only view of one Role's id and name, shared by Role and its Builder.
    public interface RoleOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>int32 roleId = 1;</code>
         *
         * @return The roleId.
         */
        int getRoleId();

        /**
         * <code>string roleName = 2;</code>
         *
         * @return The roleName.
         */
        String getRoleName();

        /**
         * <code>string roleName = 2;</code>
         *
         * @return The bytes for roleName.
         */
        com.google.protobuf.ByteString
        getRoleNameBytes();
    }

    // A single list entry: an int32 id and a UTF-8 name. Their zero values, 0 and the empty name,
    // count as absent and are not written, so an all-default Role encodes to zero bytes.
    public static final class Role extends
        GeneratedMessageLite<Role, Role.Builder> implements
        RoleOrBuilder {
        private Role() {
        }

        public static final int ROLEID_FIELD_NUMBER = 1;
        /**
         * Zero doubles as unset: writeTo skips it and a merge does not copy it over a nonzero id.
         */
        private int roleId_;

        /**
         * <code>int32 roleId = 1;</code>
         *
         * @return The roleId.
         */
        @Override
        public int getRoleId() {
            // Returns 0 both for an explicit zero and for no value.
            return roleId_;
        }

        /**
         * <code>int32 roleId = 1;</code>
         *
         * @param value The roleId to set.
         */
        private void setRoleId(int value) {

            // Any int is accepted; negative ids are legal but cost a 10-byte varint on the wire,
            // so computeInt32Size(1, -1) is 11.
            roleId_ = value;
        }

        /**
         * <code>int32 roleId = 1;</code>
         */
        private void clearRoleId() {

            // Resetting to 0 removes field 1 from the encoding.
            roleId_ = 0;
        }

        public static final int ROLENAME_FIELD_NUMBER = 2;
        /**
         * Never null: starts as the empty string and every setter rejects null, so the isEmpty
         * checks below cannot meet a null.
         */
        private String roleName_ = "";

        /**
         * <code>string roleName = 2;</code>
         *
         * @return The roleName.
         */
        @Override
        public String getRoleName() {
            // Returns the stored String directly.
            return roleName_;
        }

        /**
         * <code>string roleName = 2;</code>
         *
         * @return The bytes for roleName.
         */
        @Override
        public com.google.protobuf.ByteString
        getRoleNameBytes() {
            // Encodes the String to UTF-8 on every call, so each call allocates a new ByteString;
            // keep the result if it is needed repeatedly.
            return com.google.protobuf.ByteString.copyFromUtf8(roleName_);
        }

        /**
         * <code>string roleName = 2;</code>
         *
         * @param value The roleName to set.
         */
        private void setRoleName(
            String value) {
            // A null value throws NullPointerException before the field changes.
            value.getClass();
            roleName_ = value;
        }

        /**
         * <code>string roleName = 2;</code>
         */
        private void clearRoleName() {

            // Resets to the default instance's name, the value a new Role starts with, so writeTo
            // then omits field 2.
            roleName_ = getDefaultInstance().getRoleName();
        }

        /**
         * <code>string roleName = 2;</code>
         *
         * @param value The bytes for roleName to set.
         */
        private void setRoleNameBytes(
            com.google.protobuf.ByteString value) {
            // Null is rejected first, then the encoding is checked, and only then is the decoded
            // text stored.
            value.getClass();
            // Bytes that are not valid UTF-8 throw IllegalArgumentException before the field
            // changes, in line with the parse path, which rejects such strings when reading.
            checkByteStringIsUtf8(value);
            roleName_ = value.toStringUtf8();

        }

        /**
         * Writes only the fields that differ from their zero value, id before name.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Tag 0x08, then the id as a varint.
            if (roleId_ != 0) {
                output.writeInt32(1, roleId_);
            }
            // An empty name is skipped, so empty and unset look the same after a round trip.
            if (!roleName_.isEmpty()) {
                output.writeString(2, getRoleName());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size; -1 means not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Worked case: roleId 5 costs 1 tag byte + 1 varint byte = 2.
            if (roleId_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, roleId_);
            }
            // Worked case: name "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4, so Role(5,
            // "ab") totals 6 bytes.
            if (!roleName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getRoleName());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Whole-array parse; malformed input or a name that is not valid UTF-8 throws
         * InvalidProtocolBufferException.
         */
        public static Role parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Reads the stream to its end as one Role.
         */
        public static Role parseFrom(InputStream input) throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed read; null at end of stream before the first byte.
         */
        public static Role parseDelimitedFrom(
            InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Role parseFrom(
            CodedInputStream input)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Role parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Role parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Role parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Role parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Role parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the frozen default; the first write copies it.
         */
        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled by merging prototype into the default, which copies its nonzero id
         * and non-empty name.
         */
        public static Builder newBuilder(Role prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for Role; each setter copies an already built instance first, then calls
         * the private setter.
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<Role, Builder> implements
            RoleOrBuilder {
            // Construct using Role.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 roleId = 1;</code>
             *
             * @return The roleId.
             */
            @Override
            public int getRoleId() {
                // Reads the wrapped instance without copying.
                return instance.getRoleId();
            }

            /**
             * <code>int32 roleId = 1;</code>
             *
             * @param value The roleId to set.
             * @return This builder for chaining.
             */
            public Builder setRoleId(int value) {
                // Copy first, then store the id; setting 0 is the same as clearRoleId on the wire.
                copyOnWrite();
                instance.setRoleId(value);
                return this;
            }

            /**
             * <code>int32 roleId = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearRoleId() {
                // Resets the id to 0 after the copy.
                copyOnWrite();
                instance.clearRoleId();
                return this;
            }

            /**
             * <code>string roleName = 2;</code>
             *
             * @return The roleName.
             */
            @Override
            public String getRoleName() {
                // Returns the wrapped instance's name directly.
                return instance.getRoleName();
            }

            /**
             * <code>string roleName = 2;</code>
             *
             * @return The bytes for roleName.
             */
            @Override
            public com.google.protobuf.ByteString
            getRoleNameBytes() {
                // Re-encodes the name to UTF-8 on each call.
                return instance.getRoleNameBytes();
            }

            /**
             * <code>string roleName = 2;</code>
             *
             * @param value The roleName to set.
             * @return This builder for chaining.
             */
            public Builder setRoleName(
                String value) {
                // Copy first, then store the name; null throws NullPointerException.
                copyOnWrite();
                instance.setRoleName(value);
                return this;
            }

            /**
             * <code>string roleName = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearRoleName() {
                // Copy first, then reset the name to the default instance's value.
                copyOnWrite();
                instance.clearRoleName();
                return this;
            }

            /**
             * <code>string roleName = 2;</code>
             *
             * @param value The bytes for roleName to set.
             * @return This builder for chaining.
             */
            public Builder setRoleNameBytes(
                com.google.protobuf.ByteString value) {
                // Copy first, then validate and decode the bytes; invalid UTF-8 throws
                // IllegalArgumentException.
                copyOnWrite();
                instance.setRoleNameBytes(value);
                return this;
            }
        }

        /**
         * Runtime dispatch for Role. It has no sub-messages or lists, so parsing reads only scalar
         * values and freezing has nothing to do.
         */
        @Override
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Role();
                }
                // Non-null means initialized; nothing is required.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Only immutable values are held, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Role other = (Role) arg1;
                    // Presence is approximated by a nonzero id, so when merging, another Role with
                    // id 7 replaces this id while one with id 0 leaves it unchanged.
                    roleId_ = visitor.visitInt(roleId_ != 0, roleId_, other.roleId_ != 0, other.roleId_);
                    // Same rule for the name: an empty name in the other Role does not overwrite a
                    // non-empty one here.
                    roleName_ = visitor.visitString(!roleName_.isEmpty(), roleName_,
                        !other.roleName_.isEmpty(), other.roleName_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Only arg0 is used: a Role has no sub-messages, so the extension registry
                    // passed in arg1 has nowhere to go.
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint (1 << 3 | 0); readInt32 keeps the
                                // low 32 bits, and a later occurrence overwrites an earlier one.
                                case 8: {
                                    roleId_ = input.readInt32();
                                    break;
                                }
                                // Tag 18 is field 2 length-delimited (2 << 3 | 2).
                                case 18: {
                                    // readStringRequireUtf8 fails the whole parse with
                                    // InvalidProtocolBufferException on malformed UTF-8 rather
                                    // than storing replacement characters.
                                    roleName_ = input.readStringRequireUtf8();
                                    break;
                                }
                                // Unknown tags are skipped and discarded; an end-group tag stops
                                // the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly filled Role attached for the runtime
                        // to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O errors become InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a parse the filled instance is the result; the default returned here
                    // is not.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the single shared Role parser, also used by
                    // ListRoleResp for each list entry.
                    com.google.protobuf.Parser<Role> parser = PARSER;
                    if (parser == null) {
                        synchronized (Role.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<Role>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen all-default Role; clearRoleName reads its name as the reset value.
         */
        private static final Role DEFAULT_INSTANCE;

        static {
            // Frozen before it is published, through the MAKE_IMMUTABLE branch.
            DEFAULT_INSTANCE = new Role();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Role getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until first requested; volatile for safe cross-thread publication.
         */
        private static volatile com.google.protobuf.Parser<Role> PARSER;

        /**
         * Parser used by ListRoleResp's parse loop for every tag-18 record.
         */
        public static com.google.protobuf.Parser<Role> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
