/*
 * Defines two wire messages on the protobuf lite runtime: a random-call request and a response.
 * The request carries a header, a sex enum and three 64-bit counters; the response carries one
 * greeting string. Each message keeps its state in private fields that only its nested builder
 * changes: a builder setter calls copyOnWrite and then the message's private setter. Serialization
 * runs through writeTo and the cached getSerializedSize, which both skip any field holding its
 * default value. Each parse overload hands a shared immutable default instance to the runtime,
 * which reaches dynamicMethod to read tags into a new instance through a lazily created shared
 * parser.
 */
package bilin.rcserver;

import bilin.HeaderOuterClass.Header;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the two message types as nested classes; the private constructor below keeps it from
 * being instantiated.
 */
public final class Rcserver {
    private Rcserver() {
    }

    /**
     * Left empty because neither message declares extensions, so a registry passed in gains
     * nothing.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the request and its builder, so code can read fields from either
     * one without knowing which it holds.
     */
    public interface StartRandomCallReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        boolean hasHeader();

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        bilin.HeaderOuterClass.Header getHeader();

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        int getSexValue();

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        StartRandomCallReq.SEX getSex();

        /**
         * <code>int64 max_wait_secs = 11;</code>
         */
        long getMaxWaitSecs();

        /**
         * <code>int64 click_count = 12;</code>
         */
        long getClickCount();

        /**
         * <code>int64 match_count = 13;</code>
         */
        long getMatchCount();
    }

    /**
     * Protobuf type {@code bilin.rcserver.StartRandomCallReq}
     */
    public static final class StartRandomCallReq extends
            com.google.protobuf.GeneratedMessageLite<
                    StartRandomCallReq, StartRandomCallReq.StartRandomCallReqBuilder> implements
            StartRandomCallReqOrBuilder {
        /**
         * Private so that instances come only from the static default instance,
         * NEW_MUTABLE_INSTANCE or parsing; every field starts at zero or null, which matches the
         * values writeTo leaves out.
         */
        private StartRandomCallReq() {
        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        public boolean hasHeader() {
            // Presence is tracked by nullness alone: setHeader, mergeHeader or parsing makes it
            // non-null, and clearHeader resets it.
            return header_ != null;
        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        public Header getHeader() {
            // Never returns null; an unset header reads as the shared default Header so getters
            // can be chained, and only hasHeader tells unset apart from a header that was set to
            // an empty value.
            return header_ == null ? Header.getDefaultInstance() : header_;
        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        private void setHeader(Header value) {
            // Null is refused here; clearHeader is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            header_ = value;

        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        private void setHeader(
                Header.Builder builderForValue) {
            // Stores the message built from the builder, not the builder itself.
            header_ = builderForValue.build();

        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        private void mergeHeader(Header value) {
            // Merges field by field only when a real, non-default header is already held; when the
            // field is unset or holds the default instance, value is stored as given, so merging
            // into an unset header just adopts value.
            if (header_ != null &&
                    header_ != Header.getDefaultInstance()) {
                // Fields set in value override those in the existing header, and the rest are
                // kept; buildPartial skips the initialization check.
                header_ =
                        Header.newBuilder(header_).mergeFrom(value).buildPartial();
            } else {
                header_ = value;
            }

        }

        /**
         * <code>.bilin.Header header = 1;</code>
         */
        private void clearHeader() {
            header_ = null;

        }

        /**
         * Null means the header field is absent.
         */
        private Header header_;
        /**
         * Raw enum number, kept even when no SEX constant matches so that an unknown number
         * survives a parse and a re-serialize; 0 is MALE and is also the value writeTo leaves out.
         */
        private int sex_;

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        public int getSexValue() {
            return sex_;
        }

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        public SEX getSex() {
            // A number outside 0..2, say 7, gives null from forNumber and so reads as
            // UNRECOGNIZED, while getSexValue still returns 7.
            SEX result = SEX.forNumber(sex_);
            return result == null ? SEX.UNRECOGNIZED : result;
        }

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        private void setSexValue(int value) {
            // Accepts any int without a range check, which is how numbers unknown to SEX can be
            // stored.
            sex_ = value;
        }

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        private void setSex(SEX value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sex_ = value.getNumber();
        }

        /**
         * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
         */
        private void clearSex() {

            // Zero is MALE, so clearing the field and setting MALE leave the same state, and
            // neither is written to the wire.
            sex_ = 0;
        }

        /**
         * No separate presence flag exists, so zero stands for both unset and an explicit 0, and
         * writeTo omits it either way.
         */
        private long maxWaitSecs_;

        /**
         * <code>int64 max_wait_secs = 11;</code>
         */
        public long getMaxWaitSecs() {
            return maxWaitSecs_;
        }

        /**
         * <code>int64 max_wait_secs = 11;</code>
         */
        private void setMaxWaitSecs(long value) {

            maxWaitSecs_ = value;
        }

        /**
         * <code>int64 max_wait_secs = 11;</code>
         */
        private void clearMaxWaitSecs() {

            maxWaitSecs_ = 0L;
        }

        /**
         * Same rules as maxWaitSecs_: zero is the default and is not serialized.
         */
        private long clickCount_;

        /**
         * <code>int64 click_count = 12;</code>
         */
        public long getClickCount() {
            return clickCount_;
        }

        /**
         * <code>int64 click_count = 12;</code>
         */
        private void setClickCount(long value) {

            clickCount_ = value;
        }

        /**
         * <code>int64 click_count = 12;</code>
         */
        private void clearClickCount() {

            clickCount_ = 0L;
        }

        /**
         * Same rules as maxWaitSecs_: zero is the default and is not serialized.
         */
        private long matchCount_;

        /**
         * <code>int64 match_count = 13;</code>
         */
        public long getMatchCount() {
            return matchCount_;
        }

        /**
         * <code>int64 match_count = 13;</code>
         */
        private void setMatchCount(long value) {

            matchCount_ = value;
        }

        /**
         * <code>int64 match_count = 13;</code>
         */
        private void clearMatchCount() {

            matchCount_ = 0L;
        }

        /**
         * Writes fields in ascending number, 1 and then 10 to 13, and skips each one at its
         * default. A message holding only maxWaitSecs = 30 emits tag byte 88 and varint 30, two
         * bytes in total. getSerializedSize applies the same skip rules, so both must change
         * together.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (header_ != null) {
                // Written under tag 10 (field 1, length-delimited), preceded by the header's own
                // size.
                output.writeMessage(1, getHeader());
            }
            // MALE's number is 0, so this is the default check; an unknown stored number such as 7
            // is still written as is.
            if (sex_ != SEX.MALE.getNumber()) {
                output.writeEnum(10, sex_);
            }
            if (maxWaitSecs_ != 0L) {
                output.writeInt64(11, maxWaitSecs_);
            }
            if (clickCount_ != 0L) {
                output.writeInt64(12, clickCount_);
            }
            if (matchCount_ != 0L) {
                output.writeInt64(13, matchCount_);
            }
        }

        /**
         * The first call stores the total in memoizedSerializedSize, where -1 marks it as not yet
         * computed; later calls return the stored number without looking at the fields again.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (header_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getHeader());
            }
            // With sex FEMALE this adds computeEnumSize(10, 1) = one tag byte (80) plus one value
            // byte = 2.
            if (sex_ != SEX.MALE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(10, sex_);
            }
            // A positive value such as 30 costs two bytes with its tag, but a negative int64 is
            // encoded as a ten-byte varint plus the tag byte.
            if (maxWaitSecs_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(11, maxWaitSecs_);
            }
            if (clickCount_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(12, clickCount_);
            }
            if (matchCount_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(13, matchCount_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parseFrom overload passes DEFAULT_INSTANCE so the runtime knows the target type;
         * each call returns a new message, and malformed input raises
         * InvalidProtocolBufferException.
         */
        public static StartRandomCallReq parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StartRandomCallReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StartRandomCallReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StartRandomCallReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StartRandomCallReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can be read
         * back to back from one stream; at end of stream it returns null instead of a message.
         */
        public static StartRandomCallReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the coded stream's current position until the input ends or a zero tag is
         * met.
         */
        public static StartRandomCallReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance, so every field begins at its default.
         */
        public static StartRandomCallReqBuilder newBuilder() {
            return (StartRandomCallReqBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's fields in through mergeFrom, which runs the VISIT case below;
         * fields at their default in the prototype stay at default in the builder.
         */
        public static StartRandomCallReqBuilder newBuilder(StartRandomCallReq prototype) {
            return (StartRandomCallReqBuilder) ((StartRandomCallReqBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.rcserver.StartRandomCallReq}
         */
        public static final class StartRandomCallReqBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        StartRandomCallReq, StartRandomCallReqBuilder> implements
                StartRandomCallReqOrBuilder {
            // Construct using bilin.rcserver.Rcserver.StartRandomCallReq.newBuilder()
            private StartRandomCallReqBuilder() {
                // The default instance tells the base builder which message type to create; the
                // setters below then work on the builder's own instance.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public boolean hasHeader() {
                // Reads go straight to the wrapped instance and need no copy.
                return instance.hasHeader();
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public Header getHeader() {
                return instance.getHeader();
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public StartRandomCallReqBuilder setHeader(Header value) {
                // copyOnWrite must come first so that a message already returned by build is never
                // changed by later setter calls on this builder.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setHeader(value);
                return this;
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public StartRandomCallReqBuilder setHeader(
                    bilin.HeaderOuterClass.Header.Builder builderForValue) {
                // The builder argument is built at once; later changes to it are not seen here.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setHeader(
                        builderForValue);
                return this;
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public StartRandomCallReqBuilder mergeHeader(Header value) {
                // Merge rules come from the message's mergeHeader: fields set in value override,
                // and the rest of the existing header stays.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).mergeHeader(value);
                return this;
            }

            /**
             * <code>.bilin.Header header = 1;</code>
             */
            public StartRandomCallReqBuilder clearHeader() {
                // After this, hasHeader reports false and getHeader returns the default Header.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).clearHeader();
                return this;
            }

            /**
             * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
             */
            public int getSexValue() {
                return instance.getSexValue();
            }

            /**
             * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
             */
            public StartRandomCallReqBuilder setSexValue(int value) {
                // Any int is stored, including numbers no SEX constant uses; getSex then reports
                // UNRECOGNIZED for them.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setSexValue(value);
                return this;
            }

            /**
             * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
             */
            public SEX getSex() {
                return instance.getSex();
            }

            /**
             * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
             */
            public StartRandomCallReqBuilder setSex(SEX value) {
                // A null value throws NullPointerException from the message's setter after the
                // copy has been made.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setSex(value);
                return this;
            }


            /**
             * <code>.bilin.rcserver.StartRandomCallReq.SEX sex = 10;</code>
             */
            public StartRandomCallReqBuilder clearSex() {
                // Resets to 0, that is MALE.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).clearSex();
                return this;
            }

            /**
             * <code>int64 max_wait_secs = 11;</code>
             */
            public long getMaxWaitSecs() {
                return instance.getMaxWaitSecs();
            }

            /**
             * <code>int64 max_wait_secs = 11;</code>
             */
            public StartRandomCallReqBuilder setMaxWaitSecs(long value) {
                // Any long is accepted; zero is the same as clearing.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setMaxWaitSecs(value);
                return this;
            }

            /**
             * <code>int64 max_wait_secs = 11;</code>
             */
            public StartRandomCallReqBuilder clearMaxWaitSecs() {
                copyOnWrite();
                ((StartRandomCallReq) this.instance).clearMaxWaitSecs();
                return this;
            }

            /**
             * <code>int64 click_count = 12;</code>
             */
            public long getClickCount() {
                return instance.getClickCount();
            }

            /**
             * <code>int64 click_count = 12;</code>
             */
            public StartRandomCallReqBuilder setClickCount(long value) {
                // Any long is accepted; zero is the same as clearing.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setClickCount(value);
                return this;
            }

            /**
             * <code>int64 click_count = 12;</code>
             */
            public StartRandomCallReqBuilder clearClickCount() {
                copyOnWrite();
                ((StartRandomCallReq) this.instance).clearClickCount();
                return this;
            }

            /**
             * <code>int64 match_count = 13;</code>
             */
            public long getMatchCount() {
                return instance.getMatchCount();
            }

            /**
             * <code>int64 match_count = 13;</code>
             */
            public StartRandomCallReqBuilder setMatchCount(long value) {
                // Any long is accepted; zero is the same as clearing.
                copyOnWrite();
                ((StartRandomCallReq) this.instance).setMatchCount(value);
                return this;
            }

            /**
             * <code>int64 match_count = 13;</code>
             */
            public StartRandomCallReqBuilder clearMatchCount() {
                copyOnWrite();
                ((StartRandomCallReq) this.instance).clearMatchCount();
                return this;
            }
        }

        /**
         * Single dispatch point through which the lite runtime creates instances and builders,
         * merges, parses and looks up the parser. Each case returns what that operation expects,
         * and an operation not listed reaches the exception at the end.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StartRandomCallReq();
                }
                // Returns a non-null value without looking at any field, which the runtime reads
                // as initialized, so no field check can fail for this type.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing: each field is a primitive or an immutable message, so
                // null is returned.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new StartRandomCallReqBuilder();
                }
                // The merge visitor is one of several that pass through here. Each scalar goes in
                // with a flag saying whether it differs from its default, and the visitor picks
                // the result. In a merge, a non-zero value in other replaces this one: with
                // this.clickCount_ = 4, other 0 keeps 4 and other 9 gives 9.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StartRandomCallReq other = (StartRandomCallReq) arg1;
                    // In a merge, a header present on both sides is combined, and one present only
                    // in other is taken from it.
                    header_ = (Header) visitor.visitMessage(
                            header_, other.header_);
                    sex_ = visitor.visitInt(sex_ != 0, sex_,
                            other.sex_ != 0, other.sex_);
                    maxWaitSecs_ = visitor.visitLong(maxWaitSecs_ != 0L, maxWaitSecs_,
                            other.maxWaitSecs_ != 0L, other.maxWaitSecs_);
                    clickCount_ = visitor.visitLong(clickCount_ != 0L, clickCount_,
                            other.clickCount_ != 0L, other.clickCount_);
                    matchCount_ = visitor.visitLong(matchCount_ != 0L, matchCount_,
                            other.matchCount_ != 0L, other.matchCount_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Reads tag by tag into this mutable instance until tag 0 marks end of input or
                // skipField reports an end-group tag. A tag is field number times 8 plus wire
                // type, so field 11 as a varint is 11 * 8 + 0 = 88.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Other field numbers, or known numbers sent with an unexpected
                                // wire type such as field 11 with tag 90, are skipped and not
                                // kept.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited; if a header was already
                                // read, the new one is merged into it, so two occurrences combine
                                // rather than the second replacing the first.
                                case 10: {
                                    Header.Builder subBuilder = null;
                                    if (header_ != null) {
                                        subBuilder = header_.toBuilder();
                                    }
                                    header_ = (Header) input.readMessage(
                                            Header.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(header_);
                                        header_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 80 is field 10 as a varint; the raw number is stored without
                                // checking it against SEX, so 7 stays 7.
                                case 80: {
                                    int rawValue = input.readEnum();

                                    sex_ = rawValue;
                                    break;
                                }
                                // Tag 88 is field 11 as a varint; a repeated occurrence overwrites
                                // the earlier value, so the last one wins.
                                case 88: {

                                    maxWaitSecs_ = input.readInt64();
                                    break;
                                }
                                // Tag 96 is field 12 as a varint; last occurrence wins.
                                case 96: {

                                    clickCount_ = input.readInt64();
                                    break;
                                }
                                // Tag 104 is field 13 as a varint; last occurrence wins.
                                case 104: {

                                    matchCount_ = input.readInt64();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped in an unchecked exception because dynamicMethod declares no
                            // checked ones; setUnfinishedMessage attaches the partly filled
                            // instance.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are recast as InvalidProtocolBufferException with
                            // the same message text and the partial instance, then wrapped the
                            // same way.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached directly and also by fall-through once the read loop above ends, since
                // MERGE_FROM_STREAM has no return of its own; either way the default instance is
                // returned.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock keeps two threads from each creating a parser.
                case GET_PARSER: {
                    com.google.protobuf.Parser<StartRandomCallReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (StartRandomCallReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any operation not handled by a case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared immutable instance that builders, parsers and getDefaultInstance all start from.
         */
        private static final StartRandomCallReq DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new StartRandomCallReq();
            // Made immutable before any caller can reach it through getDefaultInstance or a
            // parser.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static StartRandomCallReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StartRandomCallReq> PARSER;

        public static com.google.protobuf.Parser<StartRandomCallReq> parser() {
            // getParserForType reaches the GET_PARSER case, so this returns the lazily created
            // shared parser.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Protobuf enum {@code bilin.rcserver.StartRandomCallReq.SEX}
         */
        public enum SEX implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>MALE = 0;</code>
             */
            MALE(0),
            /**
             * <code>FEMALE = 1;</code>
             */
            FEMALE(1),
            /**
             * <code>OTHER = 2;</code>
             */
            OTHER(2),
            /**
             * Holds -1 so that a stored number outside 0..2 has a constant to map to; forNumber
             * never returns it.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>MALE = 0;</code>
             */
            public static final int MALE_VALUE = 0;
            /**
             * <code>FEMALE = 1;</code>
             */
            public static final int FEMALE_VALUE = 1;
            /**
             * <code>OTHER = 2;</code>
             */
            public static final int OTHER_VALUE = 2;


            /**
             * The wire number of the constant; for UNRECOGNIZED this is -1.
             */
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static SEX valueOf(int value) {
                // Kept as an alias; it behaves exactly like forNumber.
                return forNumber(value);
            }

            /**
             * Only 0, 1 and 2 map to constants; any other number, negatives included, gives null,
             * which getSex turns into UNRECOGNIZED.
             */
            public static SEX forNumber(int value) {
                switch (value) {
                    case 0:
                        return MALE;
                    case 1:
                        return FEMALE;
                    case 2:
                        return OTHER;
                    default:
                        return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<SEX>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Lookup table for the runtime; it delegates to forNumber so both resolve numbers the
             * same way.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    SEX> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<SEX>() {
                        public SEX findValueByNumber(int number) {
                            return SEX.forNumber(number);
                        }
                    };


            private final int value;

            private SEX(int value) {
                this.value = value;
            }
        }
    }

    public interface StartRandomCallRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string greet = 1;</code>
         */
        String getGreet();

        /**
         * <code>string greet = 1;</code>
         */
        ByteString
        getGreetBytes();
    }

    /**
     * Protobuf type {@code bilin.rcserver.StartRandomCallResp}
     */
    public static final class StartRandomCallResp extends
            com.google.protobuf.GeneratedMessageLite<
                    StartRandomCallResp, StartRandomCallResp.StartRandomCallRespBuilder> implements
            StartRandomCallRespOrBuilder {
        /**
         * Starts as the empty string rather than null, so writeTo, getSerializedSize and the
         * visitor can call isEmpty without a null check.
         */
        private StartRandomCallResp() {
            greet_ = "";
        }

        /**
         * Kept non-null: the constructor, setters, clearGreet and the parser store only non-null
         * strings.
         */
        private String greet_;

        /**
         * <code>string greet = 1;</code>
         */
        public String getGreet() {
            return greet_;
        }

        /**
         * <code>string greet = 1;</code>
         */
        public ByteString
        getGreetBytes() {
            // Encodes to UTF-8 on each call and returns a new ByteString each time, so hold the
            // result when it is needed more than once.
            return ByteString.copyFromUtf8(greet_);
        }

        /**
         * <code>string greet = 1;</code>
         */
        private void setGreet(
                String value) {
            // Null is refused; use clearGreet to reset to the empty string.
            if (value == null) {
                throw new NullPointerException();
            }

            greet_ = value;
        }

        /**
         * <code>string greet = 1;</code>
         */
        private void clearGreet() {

            // Resets to the default instance's value, which is the empty string its constructor
            // sets.
            greet_ = getDefaultInstance().getGreet();
        }

        /**
         * <code>string greet = 1;</code>
         */
        private void setGreetBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before decoding, so greet_ never holds a
            // lossy conversion.
            checkByteStringIsUtf8(value);
            greet_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // An empty greeting is not written, so a response holding an empty greet serializes to
            // zero bytes.
            if (!greet_.isEmpty()) {
                output.writeString(1, getGreet());
            }
        }

        @Override
        public int getSerializedSize() {
            // Same caching as the request: -1 means not yet computed, and the first result is
            // reused after that.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // For greet hi the size is one tag byte plus one length byte plus two UTF-8 bytes,
            // which is 4.
            if (!greet_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getGreet());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Like the request's overloads, each parse passes DEFAULT_INSTANCE as the type marker and
         * returns a new message.
         */
        public static StartRandomCallResp parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StartRandomCallResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StartRandomCallResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StartRandomCallResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StartRandomCallResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes; at end of stream it returns null.
         */
        public static StartRandomCallResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StartRandomCallResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StartRandomCallResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance, so greet begins empty.
         */
        public static StartRandomCallRespBuilder newBuilder() {
            return (StartRandomCallRespBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's greeting through the VISIT merge; an empty greeting in the
         * prototype leaves the builder's empty.
         */
        public static StartRandomCallRespBuilder newBuilder(StartRandomCallResp prototype) {
            return (StartRandomCallRespBuilder) ((StartRandomCallRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.rcserver.StartRandomCallResp}
         */
        public static final class StartRandomCallRespBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        StartRandomCallResp, StartRandomCallRespBuilder> implements
                StartRandomCallRespOrBuilder {
            // Construct using bilin.rcserver.Rcserver.StartRandomCallResp.newBuilder()
            private StartRandomCallRespBuilder() {
                // The default instance tells the base builder which message type to create.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string greet = 1;</code>
             */
            public String getGreet() {
                return instance.getGreet();
            }

            /**
             * <code>string greet = 1;</code>
             */
            public ByteString
            getGreetBytes() {
                return instance.getGreetBytes();
            }

            /**
             * <code>string greet = 1;</code>
             */
            public StartRandomCallRespBuilder setGreet(
                    String value) {
                // copyOnWrite must come first so that a message already returned by build is not
                // changed; a null value then throws from the message's setter.
                copyOnWrite();
                ((StartRandomCallResp) this.instance).setGreet(value);
                return this;
            }

            /**
             * <code>string greet = 1;</code>
             */
            public StartRandomCallRespBuilder clearGreet() {
                // Resets to the empty string, which writeTo leaves out.
                copyOnWrite();
                ((StartRandomCallResp) this.instance).clearGreet();
                return this;
            }

            /**
             * <code>string greet = 1;</code>
             */
            public StartRandomCallRespBuilder setGreetBytes(
                    ByteString value) {
                // Invalid UTF-8 is rejected by the message's setter after the copy has been made.
                copyOnWrite();
                ((StartRandomCallResp) this.instance).setGreetBytes(value);
                return this;
            }
        }

        /**
         * Same dispatch scheme as the request's dynamicMethod, with greet as the only field.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StartRandomCallResp();
                }
                // Returns non-null without checking fields, so every instance counts as
                // initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: the only field is an immutable String.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new StartRandomCallRespBuilder();
                }
                // In a merge, a non-empty greeting in other replaces this one, and an empty one
                // leaves this one unchanged.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StartRandomCallResp other = (StartRandomCallResp) arg1;
                    greet_ = visitor.visitString(
                            !greet_.isEmpty(), greet_,
                            !other.greet_.isEmpty(), other.greet_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Reads tags until tag 0 or an end-group tag; only tag 10 (field 1,
                // length-delimited) is kept, and others are skipped.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // Fails on invalid UTF-8, and that failure is wrapped below
                                    // with the partial message; if field 1 appears twice, the last
                                    // string wins.
                                    String s = input.readStringRequireUtf8();

                                    greet_ = s;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Unchecked wrapper carrying the partly filled instance, as in the
                            // request.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are recast as InvalidProtocolBufferException with
                            // the partial instance, then wrapped.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also reached by fall-through when the read loop above finishes.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking on the volatile PARSER, so at most one parser is created
                // and shared.
                case GET_PARSER: {
                    com.google.protobuf.Parser<StartRandomCallResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (StartRandomCallResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any operation not handled by a case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared immutable instance that builders, parsers and getDefaultInstance start from; its
         * greet is the empty string.
         */
        private static final StartRandomCallResp DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new StartRandomCallResp();
            // Made immutable before any caller can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static StartRandomCallResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StartRandomCallResp> PARSER;

        public static com.google.protobuf.Parser<StartRandomCallResp> parser() {
            // Returns the shared parser created lazily in GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
