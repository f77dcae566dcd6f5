/*
 * Defines six protocol-buffer lite messages with builders: two requests carrying a
 * HeaderOuterClass.Header plus numeric fields, two responses carrying a CommonRetInfo, and
 * OnMikePayData, a flag and three strings that NotifyOnMikePayData and OnMikePayDataResp nest.
 * Each message keeps its values in private fields and writes only the fields that are not zero,
 * false, empty or null. It reads them back in a tag loop inside dynamicMethod, the hook the
 * GeneratedMessageLite base calls to create, merge, parse and fetch parsers. Builders change a
 * private message through copyOnWrite and the private setters. Each type keeps one frozen default
 * instance that seeds its builders and parsers.
 */
package bilin.roomrevenue;

import bilin.HeaderOuterClass;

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
import java.io.InputStream;

/**
 * Acts only as a container for the nested message, builder and interface types; it holds no state
 * of its own.
 */
public final class Roomrevenue {
    /**
     * Private, so the holder is never instantiated; all useful members are the static nested
     * types.
     */
    private Roomrevenue() {
    }

    /**
     * Leaves the registry unchanged because no type here declares extensions; callers may still
     * pass a registry to the parse methods, which hand it on when reading the Header,
     * CommonRetInfo and OnMikePayData sub-messages.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Read-only view shared by CheckPayOnMikeReq and its builder, so code that only reads the
     * request can accept either. Two getters cover the one enum field: getQueryTypeValue gives the
     * stored number as is, and getQueryType maps it to QueryPayType.
     */
    public interface CheckPayOnMikeReqOrBuilder extends MessageLiteOrBuilder {
        long getQueryUid();

        CheckPayOnMikeReq.QueryPayType getQueryType();

        int getQueryTypeValue();

        int getQueryUidSex();

        HeaderOuterClass.Header getHeader();

        boolean hasHeader();
    }

    /**
     * Read view over a single optional CommonRetInfo; hasResp separates an absent value from one
     * that is present but empty, since getResp in the implementations below never yields null.
     */
    public interface CheckPayOnMikeRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasResp();

        HeaderOuterClass.CommonRetInfo getResp();
    }

    /**
     * Read view over one optional nested OnMikePayData, implemented by NotifyOnMikePayData and its
     * builder with the same absent-versus-default rule as the other sub-message getters.
     */
    public interface NotifyOnMikePayDataOrBuilder extends MessageLiteOrBuilder {
        boolean hasData();

        OnMikePayData getData();
    }

    /**
     * Each text field appears twice, as a String and as its UTF-8 encoded ByteString; the
     * implementations build the ByteString anew from the String on every call.
     */
    public interface OnMikePayDataOrBuilder extends MessageLiteOrBuilder {
        boolean getIsOpenPay();

        String getIOSPayContent();

        ByteString getIOSPayContentBytes();

        String getAndroidPayContent();

        ByteString getAndroidPayContentBytes();

        String getPayTipsContent();

        ByteString getPayTipsContentBytes();
    }

    /**
     * Read view for OnMikePayDataReq: an optional Header and an int read back exactly as stored,
     * with no range check.
     */
    public interface OnMikePayDataReqOrBuilder extends MessageLiteOrBuilder {
        int getSex();

        HeaderOuterClass.Header getHeader();

        boolean hasHeader();
    }

    /**
     * Read view for OnMikePayDataResp, which can carry both a CommonRetInfo and an OnMikePayData;
     * each has its own has-method because each getter substitutes a default instance when its
     * field is unset.
     */
    public interface OnMikePayDataRespOrBuilder extends MessageLiteOrBuilder {
        boolean hasResp();

        HeaderOuterClass.CommonRetInfo getResp();

        boolean hasData();

        OnMikePayData getData();
    }

    /**
     * Request holding header (field 1, sub-message), queryType (field 2, enum), queryUid (field 3,
     * uint64) and queryUidSex (field 4, uint32). Its fields change only through the private
     * setters, which the builder calls after copyOnWrite, or inside MERGE_FROM_STREAM while a
     * fresh instance is being parsed.
     */
    public static final class CheckPayOnMikeReq extends GeneratedMessageLite<CheckPayOnMikeReq, CheckPayOnMikeReq.CheckPayOnMikeReqBuilder> implements CheckPayOnMikeReqOrBuilder {
        /**
         * Single shared empty request; it is frozen in the static block, passed to every parse
         * helper as the type template and used as the starting point of every builder.
         */
        private static final CheckPayOnMikeReq defaultInstance = new CheckPayOnMikeReq();
        /**
         * Built on first use in GET_PARSER; volatile so that the double-checked lock there hands
         * other threads a fully constructed parser.
         */
        private static volatile Parser<CheckPayOnMikeReq> parser = null;
        /**
         * null means absent: hasHeader reports false, getHeader returns the Header default
         * instance and writeTo emits nothing for field 1.
         */
        private HeaderOuterClass.Header header_;
        /**
         * Raw enum number rather than a QueryPayType, so a number outside the enum, say 7, is
         * read, kept and written back unchanged.
         */
        private int queryType_;
        private long queryUid_;
        private int queryUidSex_;

        static {
            // Runs once when the class loads, before any builder or parser can reach the default
            // instance, so every later use sees the frozen object.
            defaultInstance.makeImmutable();
        }

        private CheckPayOnMikeReq() {
        }

        /**
         * A plain null test; it is the only way to tell an unset header from one that was set to
         * an empty Header.
         */
        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        /**
         * Never returns null; an unset header reads as the shared default Header, which is why
         * callers that must know whether a header was sent need hasHeader.
         */
        @Override
        public HeaderOuterClass.Header getHeader() {
            return this.header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : this.header_;
        }

        /**
         * Throws on null; clearHeader is the way to make the header absent again.
         */
        private void setHeader(HeaderOuterClass.Header value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.header_ = value;
        }

        /**
         * Stores builderForValue.build(); this overload has no null check of its own, so a null
         * builder fails with a NullPointerException from that call.
         */
        private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        /**
         * The default instance is tested by reference: only when the header is unset or is that
         * exact shared object is value taken outright. Otherwise value is merged over a builder
         * copy of the current header, so fields that value leaves at their defaults keep their old
         * contents.
         */
        private void mergeHeader(HeaderOuterClass.Header value) {
            if (this.header_ == null || this.header_ == HeaderOuterClass.Header.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = HeaderOuterClass.Header.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public int getQueryTypeValue() {
            return this.queryType_;
        }

        @Override
        public QueryPayType getQueryType() {
            // Maps the stored number through forNumber; 0 gives NORMAL, 1 gives ANCHOR, and
            // anything else, e.g. 7, gives UNRECOGNIZED while getQueryTypeValue still returns 7.
            QueryPayType result = QueryPayType.forNumber(this.queryType_);
            return result == null ? QueryPayType.UNRECOGNIZED : result;
        }

        /**
         * Stores any int without checking it against QueryPayType.
         */
        private void setQueryTypeValue(int value) {
            this.queryType_ = value;
        }

        private void setQueryType(QueryPayType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.queryType_ = value.getNumber();
        }

        private void clearQueryType() {
            // Resets to 0, the number of NORMAL, which is also the value writeTo leaves off the
            // wire.
            this.queryType_ = 0;
        }

        @Override
        public long getQueryUid() {
            return this.queryUid_;
        }

        /**
         * Any long is accepted; writeTo sends it as unsigned, so a negative id costs the full
         * ten-byte varint.
         */
        private void setQueryUid(long value) {
            this.queryUid_ = value;
        }

        private void clearQueryUid() {
            this.queryUid_ = 0;
        }

        @Override
        public int getQueryUidSex() {
            return this.queryUidSex_;
        }

        /**
         * Accepts any int; 0 counts as unset and is not serialized.
         */
        private void setQueryUidSex(int value) {
            this.queryUidSex_ = value;
        }

        private void clearQueryUidSex() {
            this.queryUidSex_ = 0;
        }

        /**
         * Emits fields in ascending number order and leaves out each one at its default. A request
         * with only queryUid set to 5 encodes as two bytes, 0x18 0x05, where 0x18 is tag 24, that
         * is field 3 shifted left by three with varint wire type 0.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.header_ != null) {
                // Written with a length prefix ahead of the Header's own bytes, so a reader can
                // tell where the sub-message ends.
                output.writeMessage(1, getHeader());
            }
            // NORMAL's number is 0, so this matches the != 0 presence test used in VISIT.
            if (this.queryType_ != QueryPayType.NORMAL.getNumber()) {
                output.writeEnum(2, this.queryType_);
            }
            if (this.queryUid_ != 0) {
                // Unsigned encoding of a signed long: -1 becomes a ten-byte varint, eleven bytes
                // with its tag.
                output.writeUInt64(3, this.queryUid_);
            }
            if (this.queryUidSex_ != 0) {
                // An int written as uint32: a value below zero is taken as its unsigned 32-bit
                // form and uses five varint bytes.
                output.writeUInt32(4, this.queryUidSex_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize, a field of the base class, holds -1 until the size is first
            // computed; later calls return the stored value without walking the fields again.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Mirrors writeTo field by field; the two must skip the same fields, or the length
            // prefix written for this request by an enclosing message would not match the bytes
            // that follow.
            int size2 = 0;
            if (this.header_ != null) {
                // computeMessageSize counts the tag byte, the length varint and the Header's own
                // serialized size.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if (this.queryType_ != QueryPayType.NORMAL.getNumber()) {
                size2 += CodedOutputStream.computeEnumSize(2, this.queryType_);
            }
            if (this.queryUid_ != 0) {
                // Example: queryUid 300 needs one tag byte plus a two-byte varint, since 300 is
                // above 127, three bytes in all.
                size2 += CodedOutputStream.computeUInt64Size(3, this.queryUid_);
            }
            if (this.queryUidSex_ != 0) {
                size2 += CodedOutputStream.computeUInt32Size(4, this.queryUidSex_);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Each parseFrom overload hands the default instance and the input to the
         * GeneratedMessageLite helper of the same name, which fills a new instance through
         * MERGE_FROM_STREAM; the overloads differ only in input type and in whether an extension
         * registry is passed.
         */
        public static CheckPayOnMikeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static CheckPayOnMikeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static CheckPayOnMikeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static CheckPayOnMikeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static CheckPayOnMikeReq parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        /**
         * Reads a varint length first and then exactly that many bytes, so several requests can
         * follow one another in one stream; at a clean end of stream it returns null instead of
         * throwing.
         */
        public static CheckPayOnMikeReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static CheckPayOnMikeReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        /**
         * toBuilder on the default instance dispatches NEW_BUILDER, giving a builder over an empty
         * request.
         */
        public static CheckPayOnMikeReqBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Starts from an empty builder and merges prototype in, so each non-default field of
         * prototype is copied; a prototype with queryUid 9 and queryType NORMAL yields a builder
         * with queryUid 9 and queryType still 0.
         */
        public static CheckPayOnMikeReqBuilder newBuilder(CheckPayOnMikeReq prototype) {
            return ((CheckPayOnMikeReqBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single dispatch point the base class uses for creation, initialization checks, freezing,
         * merging, parsing and parser lookup; arg0 and arg1 mean different things per case and are
         * cast to match.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CheckPayOnMikeReq();
                // The base class counts any non-null answer here as initialized, and the default
                // instance is such an answer.
                case IS_INITIALIZED:
                    return defaultInstance;
                // Nothing to freeze: the request holds no lists or maps, only scalars and a
                // sub-message reference.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new CheckPayOnMikeReqBuilder();
                // Used for merging and other field-by-field visits. Each visit call gets a
                // has-value flag and a value for this side and for other; under a merge a field
                // whose flag is false in other keeps this side's value, so merging queryUid 0 into
                // 9 leaves 9, while merging 4 into 9 gives 4.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    CheckPayOnMikeReq other = (CheckPayOnMikeReq) arg1;
                    // Under a merge a sub-message keeps whichever side is set, and when both are
                    // set the two are combined field by field.
                    this.header_ = visitor.visitMessage(this.header_, other.header_);
                    this.queryType_ = visitor.visitInt(this.queryType_ != 0, this.queryType_, other.queryType_ != 0, other.queryType_);
                    this.queryUid_ = visitor.visitLong(this.queryUid_ != 0, this.queryUid_, other.queryUid_ != 0, other.queryUid_);
                    this.queryUidSex_ = visitor.visitInt(this.queryUidSex_ != 0, this.queryUidSex_, other.queryUidSex_ != 0, other.queryUidSex_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Reads fields from the stream into this mutable instance. The loop ends on tag 0
                // or when skipField reports an end-group tag. A scalar seen twice keeps the later
                // value, while a repeated header is merged over the first.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs field number and wire type as number << 3 | type.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 10 is field 1 with wire type 2, length-delimited: the header
                                // bytes.
                                if (tag == 10) {
                                    HeaderOuterClass.Header.Builder builder;
                                    // When a header already came earlier in the same input, its
                                    // builder is kept aside so the new one can be merged over it
                                    // below rather than replacing it.
                                    if (this.header_ != null) {
                                        builder = this.header_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    // readMessage reads the length prefix and parses exactly that
                                    // many bytes with the Header parser, passing the registry on.
                                    this.header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.header_);
                                        this.header_ = builder.buildPartial();
                                    }
                                } else if (tag == 16) {
                                    // 16 is field 2 as a varint; readEnum returns the raw number,
                                    // so enum values outside QueryPayType are stored as they
                                    // arrive.
                                    this.queryType_ = input.readEnum();
                                } else if (tag == 24) {
                                    // 24 is field 3 as a varint, read as a 64-bit unsigned value
                                    // into a signed long.
                                    this.queryUid_ = input.readUInt64();
                                } else if (tag == 32) {
                                    // 32 is field 4 as a varint; the 32 bits land in the int
                                    // unchanged.
                                    this.queryUidSex_ = input.readUInt32();
                                } else if (!input.skipField(tag)) {
                                    // Reached when skipField returns false, which it does for an
                                    // end-group tag; other unknown fields are skipped and not
                                    // kept, so they are absent when the request is written again.
                                    done = true;
                                }
                            } else {
                                // readTag returns 0 when no input is left.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so a parse error
                            // leaves it wrapped in a RuntimeException; setUnfinishedMessage
                            // attaches the fields read so far.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain I/O failure is first turned into an
                            // InvalidProtocolBufferException with the same message, so both
                            // failures leave through the same wrapper.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked locking: the outer test skips the lock once the parser
                    // exists, and the inner one stops two threads that both saw null from each
                    // building a parser.
                    if (parser == null) {
                        synchronized (CheckPayOnMikeReq.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    // Any other MethodToInvoke value is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        public static CheckPayOnMikeReq getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Goes through getParserForType, which reaches GET_PARSER above, so each call returns the
         * same lazily created parser.
         */
        public static Parser<CheckPayOnMikeReq> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Values for queryType. NORMAL (0) is the default and is never written; UNRECOGNIZED is
         * not a wire value but what getQueryType reports for numbers other than 0 and 1.
         */
        public enum QueryPayType implements Internal.EnumLite {
            NORMAL(0),
            ANCHOR(1),
            UNRECOGNIZED(-1);

            /**
             * Number constants matching the two real values, usable in switch statements over
             * getQueryTypeValue.
             */
            public static final int ANCHOR_VALUE = 1;
            public static final int NORMAL_VALUE = 0;
            /**
             * Adapter that lets library code turn a number into a constant; it delegates to
             * forNumber, so unknown numbers give null here.
             */
            private static final Internal.EnumLiteMap<QueryPayType> internalValueMap = new Internal.EnumLiteMap<QueryPayType>() {
                @Override
                public QueryPayType findValueByNumber(int number) {
                    return QueryPayType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Same result as forNumber, including null for unknown numbers.
             */
            @Deprecated
            public static QueryPayType valueOf(int number) {
                return forNumber(number);
            }

            /**
             * Returns null rather than UNRECOGNIZED for unknown numbers, including -1;
             * getQueryType does the null-to-UNRECOGNIZED step.
             */
            public static QueryPayType forNumber(int number) {
                switch (number) {
                    case 0:
                        return NORMAL;
                    case 1:
                        return ANCHOR;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<QueryPayType> internalGetValueMap() {
                return internalValueMap;
            }

            private QueryPayType(int value) {
                this.value = value;
            }
        }

        /**
         * Mutable front for building a request. It wraps a CheckPayOnMikeReq held in the base
         * field instance; getters read it directly, and each setter calls copyOnWrite first so a
         * message already returned by build() is left unchanged.
         */
        public static final class CheckPayOnMikeReqBuilder extends GeneratedMessageLite.Builder<CheckPayOnMikeReq, CheckPayOnMikeReqBuilder> implements CheckPayOnMikeReqOrBuilder {
            private CheckPayOnMikeReqBuilder() {
                // Starts from the default instance; the base constructor asks it for a new mutable
                // instance rather than writing to the shared object.
                super(CheckPayOnMikeReq.defaultInstance);
            }

            @Override
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override
            public HeaderOuterClass.Header getHeader() {
                return this.instance.getHeader();
            }

            public CheckPayOnMikeReqBuilder setHeader(HeaderOuterClass.Header value) {
                // Must precede the private setter call; without it the setter would change the
                // instance that a previously built message still refers to.
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setHeader(value);
                return this;
            }

            public CheckPayOnMikeReqBuilder setHeader(HeaderOuterClass.Header.Builder builderForValue) {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public CheckPayOnMikeReqBuilder mergeHeader(HeaderOuterClass.Header value) {
                // Merges value into the current header rather than replacing it, under the
                // reference rule of the message's own mergeHeader.
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).mergeHeader(value);
                return this;
            }

            public CheckPayOnMikeReqBuilder clearHeader() {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public int getQueryTypeValue() {
                return this.instance.getQueryTypeValue();
            }

            /**
             * Accepts any number, e.g. 7, which getQueryType then reports as UNRECOGNIZED while
             * the 7 is still written out.
             */
            public CheckPayOnMikeReqBuilder setQueryTypeValue(int value) {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setQueryTypeValue(value);
                return this;
            }

            @Override
            public QueryPayType getQueryType() {
                return this.instance.getQueryType();
            }

            public CheckPayOnMikeReqBuilder setQueryType(QueryPayType value) {
                // Throws on a null enum; clearQueryType is the way back to NORMAL.
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setQueryType(value);
                return this;
            }

            public CheckPayOnMikeReqBuilder clearQueryType() {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).clearQueryType();
                return this;
            }

            @Override
            public long getQueryUid() {
                return this.instance.getQueryUid();
            }

            public CheckPayOnMikeReqBuilder setQueryUid(long value) {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setQueryUid(value);
                return this;
            }

            public CheckPayOnMikeReqBuilder clearQueryUid() {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).clearQueryUid();
                return this;
            }

            @Override
            public int getQueryUidSex() {
                return this.instance.getQueryUidSex();
            }

            public CheckPayOnMikeReqBuilder setQueryUidSex(int value) {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).setQueryUidSex(value);
                return this;
            }

            public CheckPayOnMikeReqBuilder clearQueryUidSex() {
                copyOnWrite();
                ((CheckPayOnMikeReq) this.instance).clearQueryUidSex();
                return this;
            }
        }
    }

    /**
     * Response with one optional field, resp, a CommonRetInfo sent as field 1; an unset resp
     * encodes to zero bytes, so an empty response is an empty byte array.
     */
    public static final class CheckPayOnMikeResp extends GeneratedMessageLite<CheckPayOnMikeResp, CheckPayOnMikeResp.CheckPayOnMikeRespBuilder> implements CheckPayOnMikeRespOrBuilder {
        private static final CheckPayOnMikeResp defaultInstance = new CheckPayOnMikeResp();
        private static volatile Parser<CheckPayOnMikeResp> parser = null;
        /**
         * null means unset; getResp then falls back to the CommonRetInfo default instance.
         */
        private HeaderOuterClass.CommonRetInfo resp_;

        static {
            defaultInstance.makeImmutable();
        }

        private CheckPayOnMikeResp() {
        }

        @Override
        public boolean hasResp() {
            return this.resp_ != null;
        }

        @Override
        public HeaderOuterClass.CommonRetInfo getResp() {
            return this.resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : this.resp_;
        }

        private void setResp(HeaderOuterClass.CommonRetInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.resp_ = value;
        }

        /**
         * The parameter is CommonRetInfo's own CommonRetInfoBuilder type; its build() result is
         * stored without a null check on the builder.
         */
        private void setResp(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.resp_ = builderForValue.build();
        }

        /**
         * Same reference test against the default instance as the header merge: replace when unset
         * or default, otherwise merge field by field over a builder copy.
         */
        private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
            if (this.resp_ == null || this.resp_ == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.resp_ = value;
            } else {
                this.resp_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.resp_).mergeFrom(value).buildPartial();
            }
        }

        private void clearResp() {
            this.resp_ = null;
        }

        /**
         * One optional field, so the output is either empty or one length-delimited record
         * starting with tag 10.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.resp_ != null) {
                output.writeMessage(1, getResp());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached like the request's size; 0 is a valid cached size for an empty response,
            // distinct from the -1 marker.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.resp_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getResp());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static CheckPayOnMikeResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static CheckPayOnMikeResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static CheckPayOnMikeResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static CheckPayOnMikeResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static CheckPayOnMikeResp parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static CheckPayOnMikeResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static CheckPayOnMikeResp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static CheckPayOnMikeResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static CheckPayOnMikeRespBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static CheckPayOnMikeRespBuilder newBuilder(CheckPayOnMikeResp prototype) {
            return ((CheckPayOnMikeRespBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CheckPayOnMikeResp();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new CheckPayOnMikeRespBuilder();
                case VISIT:
                    // One visitMessage call covers the whole message: under a merge a resp set in
                    // the argument is combined with this one, or taken as is when this one is
                    // unset.
                    this.resp_ = ((Visitor) arg0).visitMessage(this.resp_, ((CheckPayOnMikeResp) arg1).resp_);
                    if (arg0 == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Only field 1 is known; a second occurrence is merged over the
                                // first through the builder kept aside below.
                                if (tag == 10) {
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builder;
                                    if (this.resp_ != null) {
                                        builder = this.resp_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    this.resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.resp_);
                                        this.resp_ = builder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (CheckPayOnMikeResp.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CheckPayOnMikeResp getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<CheckPayOnMikeResp> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder over a private CheckPayOnMikeResp; its setters follow the copy-then-set pattern
         * of the request builder.
         */
        public static final class CheckPayOnMikeRespBuilder extends GeneratedMessageLite.Builder<CheckPayOnMikeResp, CheckPayOnMikeRespBuilder> implements CheckPayOnMikeRespOrBuilder {
            private CheckPayOnMikeRespBuilder() {
                super(CheckPayOnMikeResp.defaultInstance);
            }

            @Override
            public boolean hasResp() {
                return this.instance.hasResp();
            }

            @Override
            public HeaderOuterClass.CommonRetInfo getResp() {
                return this.instance.getResp();
            }

            public CheckPayOnMikeRespBuilder setResp(HeaderOuterClass.CommonRetInfo value) {
                // copyOnWrite first, so responses built earlier from this builder keep their resp.
                copyOnWrite();
                ((CheckPayOnMikeResp) this.instance).setResp(value);
                return this;
            }

            public CheckPayOnMikeRespBuilder setResp(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                ((CheckPayOnMikeResp) this.instance).setResp(builderForValue);
                return this;
            }

            public CheckPayOnMikeRespBuilder mergeResp(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((CheckPayOnMikeResp) this.instance).mergeResp(value);
                return this;
            }

            public CheckPayOnMikeRespBuilder clearResp() {
                copyOnWrite();
                ((CheckPayOnMikeResp) this.instance).clearResp();
                return this;
            }
        }
    }

    /**
     * Wraps one OnMikePayData as field 1 so the pay data can be sent on its own; it holds nothing
     * else.
     */
    public static final class NotifyOnMikePayData extends GeneratedMessageLite<NotifyOnMikePayData, NotifyOnMikePayData.NotifyOnMikePayDataBuilder> implements NotifyOnMikePayDataOrBuilder {
        private static final NotifyOnMikePayData defaultInstance = new NotifyOnMikePayData();
        private static volatile Parser<NotifyOnMikePayData> parser = null;
        /**
         * null when unset; getData then substitutes OnMikePayData's default instance, whose flag
         * is false and whose strings are empty.
         */
        private OnMikePayData data_;

        static {
            defaultInstance.makeImmutable();
        }

        private NotifyOnMikePayData() {
        }

        @Override
        public boolean hasData() {
            return this.data_ != null;
        }

        @Override
        public OnMikePayData getData() {
            return this.data_ == null ? OnMikePayData.getDefaultInstance() : this.data_;
        }

        private void setData(OnMikePayData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.data_ = value;
        }

        private void setData(OnMikePayData.OnMikePayDataBuilder builderForValue) {
            this.data_ = builderForValue.build();
        }

        /**
         * Merging follows OnMikePayData's own VISIT rules: text fields from value win only when
         * non-empty, and the flag only when true.
         */
        private void mergeData(OnMikePayData value) {
            if (this.data_ == null || this.data_ == OnMikePayData.getDefaultInstance()) {
                this.data_ = value;
            } else {
                this.data_ = OnMikePayData.newBuilder(this.data_).mergeFrom(value).buildPartial();
            }
        }

        private void clearData() {
            this.data_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.data_ != null) {
                // Written only when set; an unset data field leaves the output empty.
                output.writeMessage(1, getData());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.data_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getData());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static NotifyOnMikePayData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static NotifyOnMikePayData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static NotifyOnMikePayData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static NotifyOnMikePayData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static NotifyOnMikePayData parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static NotifyOnMikePayData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static NotifyOnMikePayData parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static NotifyOnMikePayData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static NotifyOnMikePayData parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static NotifyOnMikePayData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static NotifyOnMikePayDataBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static NotifyOnMikePayDataBuilder newBuilder(NotifyOnMikePayData prototype) {
            return ((NotifyOnMikePayDataBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NotifyOnMikePayData();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new NotifyOnMikePayDataBuilder();
                case VISIT:
                    // Under a merge a data value set in the argument is combined with this one
                    // field by field, or taken as is when this one is unset.
                    this.data_ = ((Visitor) arg0).visitMessage(this.data_, ((NotifyOnMikePayData) arg1).data_);
                    if (arg0 == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 10 is field 1, length-delimited; as with the headers, an earlier
                                // data value is kept aside and the new one merged over it.
                                if (tag == 10) {
                                    OnMikePayData.OnMikePayDataBuilder builder;
                                    if (this.data_ != null) {
                                        builder = this.data_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    this.data_ = input.readMessage(OnMikePayData.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.data_);
                                        this.data_ = builder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (NotifyOnMikePayData.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static NotifyOnMikePayData getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<NotifyOnMikePayData> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder over a private NotifyOnMikePayData; each setter calls copyOnWrite before
         * delegating to the message's private setter.
         */
        public static final class NotifyOnMikePayDataBuilder extends GeneratedMessageLite.Builder<NotifyOnMikePayData, NotifyOnMikePayDataBuilder> implements NotifyOnMikePayDataOrBuilder {
            private NotifyOnMikePayDataBuilder() {
                super(NotifyOnMikePayData.defaultInstance);
            }

            @Override
            public boolean hasData() {
                return this.instance.hasData();
            }

            @Override
            public OnMikePayData getData() {
                return this.instance.getData();
            }

            public NotifyOnMikePayDataBuilder setData(OnMikePayData value) {
                // Throws on null through the message's setter; clearData makes the field absent
                // instead.
                copyOnWrite();
                ((NotifyOnMikePayData) this.instance).setData(value);
                return this;
            }

            public NotifyOnMikePayDataBuilder setData(OnMikePayData.OnMikePayDataBuilder builderForValue) {
                copyOnWrite();
                ((NotifyOnMikePayData) this.instance).setData(builderForValue);
                return this;
            }

            public NotifyOnMikePayDataBuilder mergeData(OnMikePayData value) {
                copyOnWrite();
                ((NotifyOnMikePayData) this.instance).mergeData(value);
                return this;
            }

            public NotifyOnMikePayDataBuilder clearData() {
                copyOnWrite();
                ((NotifyOnMikePayData) this.instance).clearData();
                return this;
            }
        }
    }

    /**
     * Pay settings with four fields: isOpenPay (field 1, bool) and three UTF-8 strings (fields 2
     * to 4) named for iOS pay content, Android pay content and pay tips. The strings are never
     * null: they start empty, setters refuse null and the clear methods restore the default
     * instance's value.
     */
    public static final class OnMikePayData extends GeneratedMessageLite<OnMikePayData, OnMikePayData.OnMikePayDataBuilder> implements OnMikePayDataOrBuilder {
        private static final OnMikePayData defaultInstance = new OnMikePayData();
        private static volatile Parser<OnMikePayData> parser = null;
        /**
         * Initialized so getters never return null; an empty string counts as unset and is not
         * written.
         */
        private String androidPayContent_ = "";
        /**
         * false counts as unset, so only true is ever written.
         */
        private boolean isOpenPay_;
        private String iOSPayContent_ = "";
        private String payTipsContent_ = "";

        static {
            defaultInstance.makeImmutable();
        }

        private OnMikePayData() {
        }

        @Override
        public boolean getIsOpenPay() {
            return this.isOpenPay_;
        }

        private void setIsOpenPay(boolean value) {
            this.isOpenPay_ = value;
        }

        private void clearIsOpenPay() {
            this.isOpenPay_ = false;
        }

        @Override
        public String getIOSPayContent() {
            return this.iOSPayContent_;
        }

        @Override
        public ByteString getIOSPayContentBytes() {
            // Encodes the current String to UTF-8 on each call, producing a new ByteString;
            // callers that ask repeatedly pay that cost every time.
            return ByteString.copyFromUtf8(this.iOSPayContent_);
        }

        /**
         * Throws on null; clearIOSPayContent is the way to reset the field.
         */
        private void setIOSPayContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.iOSPayContent_ = value;
        }

        private void clearIOSPayContent() {
            // Takes the value from the default instance rather than a literal, so a cleared field
            // and a fresh message hold the same value.
            this.iOSPayContent_ = getDefaultInstance().getIOSPayContent();
        }

        private void setIOSPayContentBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 rejects byte strings that are not valid UTF-8 before anything
            // is stored, so the field keeps its old value on failure.
            checkByteStringIsUtf8(value);
            this.iOSPayContent_ = value.toStringUtf8();
        }

        @Override
        public String getAndroidPayContent() {
            return this.androidPayContent_;
        }

        @Override
        public ByteString getAndroidPayContentBytes() {
            return ByteString.copyFromUtf8(this.androidPayContent_);
        }

        private void setAndroidPayContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.androidPayContent_ = value;
        }

        private void clearAndroidPayContent() {
            this.androidPayContent_ = getDefaultInstance().getAndroidPayContent();
        }

        private void setAndroidPayContentBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.androidPayContent_ = value.toStringUtf8();
        }

        @Override
        public String getPayTipsContent() {
            return this.payTipsContent_;
        }

        @Override
        public ByteString getPayTipsContentBytes() {
            return ByteString.copyFromUtf8(this.payTipsContent_);
        }

        private void setPayTipsContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.payTipsContent_ = value;
        }

        private void clearPayTipsContent() {
            this.payTipsContent_ = getDefaultInstance().getPayTipsContent();
        }

        private void setPayTipsContentBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.payTipsContent_ = value.toStringUtf8();
        }

        /**
         * Field order 1 to 4, each guarded by its default test. A message with only isOpenPay true
         * encodes as 0x08 0x01: tag 8 is field 1 as a varint, then the value 1.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.isOpenPay_) {
                output.writeBool(1, this.isOpenPay_);
            }
            if (!this.iOSPayContent_.isEmpty()) {
                output.writeString(2, getIOSPayContent());
            }
            if (!this.androidPayContent_.isEmpty()) {
                output.writeString(3, getAndroidPayContent());
            }
            if (!this.payTipsContent_.isEmpty()) {
                output.writeString(4, getPayTipsContent());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            // A true bool costs two bytes: one tag byte and a one-byte varint.
            if (this.isOpenPay_) {
                size2 = 0 + CodedOutputStream.computeBoolSize(1, this.isOpenPay_);
            }
            if (!this.iOSPayContent_.isEmpty()) {
                // Example: a three-character ASCII string costs one tag byte, one length byte and
                // three data bytes, five in all; characters outside ASCII raise the data count to
                // their UTF-8 length.
                size2 += CodedOutputStream.computeStringSize(2, getIOSPayContent());
            }
            if (!this.androidPayContent_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(3, getAndroidPayContent());
            }
            if (!this.payTipsContent_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(4, getPayTipsContent());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static OnMikePayData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayData parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayData parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static OnMikePayData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayData parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static OnMikePayDataBuilder newBuilder(OnMikePayData prototype) {
            return ((OnMikePayDataBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OnMikePayData();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OnMikePayDataBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    OnMikePayData other = (OnMikePayData) arg1;
                    // For a bool the has-value flag passed is the value itself, so under a merge a
                    // false in other never overrides: merging false into true keeps true, and
                    // merging true into false gives true.
                    this.isOpenPay_ = visitor.visitBoolean(this.isOpenPay_, this.isOpenPay_, other.isOpenPay_, other.isOpenPay_);
                    // Strings count as present only when non-empty; merging an empty string over
                    // "abc" keeps "abc".
                    this.iOSPayContent_ = visitor.visitString(!this.iOSPayContent_.isEmpty(), this.iOSPayContent_, !other.iOSPayContent_.isEmpty(), other.iOSPayContent_);
                    this.androidPayContent_ = visitor.visitString(!this.androidPayContent_.isEmpty(), this.androidPayContent_, !other.androidPayContent_.isEmpty(), other.androidPayContent_);
                    this.payTipsContent_ = visitor.visitString(!this.payTipsContent_.isEmpty(), this.payTipsContent_, !other.payTipsContent_.isEmpty(), other.payTipsContent_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 8 is field 1 as a varint.
                                if (tag == 8) {
                                    this.isOpenPay_ = input.readBool();
                                } else if (tag == 18) {
                                    // 18, 26 and 34 are fields 2, 3 and 4 with the
                                    // length-delimited wire type; readStringRequireUtf8 fails the
                                    // parse on invalid UTF-8 instead of storing the bad bytes.
                                    this.iOSPayContent_ = input.readStringRequireUtf8();
                                } else if (tag == 26) {
                                    this.androidPayContent_ = input.readStringRequireUtf8();
                                } else if (tag == 34) {
                                    this.payTipsContent_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (OnMikePayData.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static OnMikePayData getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<OnMikePayData> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder offering each string through both a String setter and a ByteString setter; the
         * ByteString form is checked for valid UTF-8 in the message's private method.
         */
        public static final class OnMikePayDataBuilder extends GeneratedMessageLite.Builder<OnMikePayData, OnMikePayDataBuilder> implements OnMikePayDataOrBuilder {
            private OnMikePayDataBuilder() {
                super(OnMikePayData.defaultInstance);
            }

            @Override
            public boolean getIsOpenPay() {
                return this.instance.getIsOpenPay();
            }

            public OnMikePayDataBuilder setIsOpenPay(boolean value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setIsOpenPay(value);
                return this;
            }

            public OnMikePayDataBuilder clearIsOpenPay() {
                copyOnWrite();
                ((OnMikePayData) this.instance).clearIsOpenPay();
                return this;
            }

            @Override
            public String getIOSPayContent() {
                return this.instance.getIOSPayContent();
            }

            @Override
            public ByteString getIOSPayContentBytes() {
                return this.instance.getIOSPayContentBytes();
            }

            public OnMikePayDataBuilder setIOSPayContent(String value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setIOSPayContent(value);
                return this;
            }

            public OnMikePayDataBuilder clearIOSPayContent() {
                copyOnWrite();
                ((OnMikePayData) this.instance).clearIOSPayContent();
                return this;
            }

            /**
             * Accepts raw bytes, decoded as UTF-8 only after the validity check in the message's
             * setter.
             */
            public OnMikePayDataBuilder setIOSPayContentBytes(ByteString value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setIOSPayContentBytes(value);
                return this;
            }

            @Override
            public String getAndroidPayContent() {
                return this.instance.getAndroidPayContent();
            }

            @Override
            public ByteString getAndroidPayContentBytes() {
                return this.instance.getAndroidPayContentBytes();
            }

            public OnMikePayDataBuilder setAndroidPayContent(String value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setAndroidPayContent(value);
                return this;
            }

            public OnMikePayDataBuilder clearAndroidPayContent() {
                copyOnWrite();
                ((OnMikePayData) this.instance).clearAndroidPayContent();
                return this;
            }

            public OnMikePayDataBuilder setAndroidPayContentBytes(ByteString value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setAndroidPayContentBytes(value);
                return this;
            }

            @Override
            public String getPayTipsContent() {
                return this.instance.getPayTipsContent();
            }

            @Override
            public ByteString getPayTipsContentBytes() {
                return this.instance.getPayTipsContentBytes();
            }

            public OnMikePayDataBuilder setPayTipsContent(String value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setPayTipsContent(value);
                return this;
            }

            public OnMikePayDataBuilder clearPayTipsContent() {
                copyOnWrite();
                ((OnMikePayData) this.instance).clearPayTipsContent();
                return this;
            }

            public OnMikePayDataBuilder setPayTipsContentBytes(ByteString value) {
                copyOnWrite();
                ((OnMikePayData) this.instance).setPayTipsContentBytes(value);
                return this;
            }
        }
    }

    /**
     * Request with an optional Header as field 1 and an int sent as uint32 field 2; it is built,
     * written and parsed the same way as CheckPayOnMikeReq.
     */
    public static final class OnMikePayDataReq extends GeneratedMessageLite<OnMikePayDataReq, OnMikePayDataReq.OnMikePayDataReqBuilder> implements OnMikePayDataReqOrBuilder {
        private static final OnMikePayDataReq defaultInstance = new OnMikePayDataReq();
        private static volatile Parser<OnMikePayDataReq> parser = null;
        private HeaderOuterClass.Header header_;
        /**
         * 0 counts as unset and is not written.
         */
        private int sex_;

        static {
            defaultInstance.makeImmutable();
        }

        private OnMikePayDataReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
        public HeaderOuterClass.Header getHeader() {
            return this.header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : this.header_;
        }

        private void setHeader(HeaderOuterClass.Header value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.header_ = value;
        }

        private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        /**
         * Replaces the header when it is unset or is the shared default Header, otherwise merges
         * value over a builder copy of it.
         */
        private void mergeHeader(HeaderOuterClass.Header value) {
            if (this.header_ == null || this.header_ == HeaderOuterClass.Header.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = HeaderOuterClass.Header.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public int getSex() {
            return this.sex_;
        }

        private void setSex(int value) {
            this.sex_ = value;
        }

        private void clearSex() {
            this.sex_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.header_ != null) {
                output.writeMessage(1, getHeader());
            }
            if (this.sex_ != 0) {
                // Example: sex 2 writes 0x10 0x02, tag 16 being field 2 as a varint.
                output.writeUInt32(2, this.sex_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.header_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if (this.sex_ != 0) {
                size2 += CodedOutputStream.computeUInt32Size(2, this.sex_);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static OnMikePayDataReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayDataReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayDataReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayDataReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayDataReq parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayDataReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static OnMikePayDataReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayDataReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataReqBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static OnMikePayDataReqBuilder newBuilder(OnMikePayDataReq prototype) {
            return ((OnMikePayDataReqBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Declared once above the switch and assigned only in the field 1 branch, where it
            // holds an earlier header for merging.
            HeaderOuterClass.Header.Builder builder;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OnMikePayDataReq();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OnMikePayDataReqBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    OnMikePayDataReq other = (OnMikePayDataReq) arg1;
                    this.header_ = visitor.visitMessage(this.header_, other.header_);
                    // The has-value flag for sex is simply sex != 0, matching the test writeTo
                    // uses.
                    this.sex_ = visitor.visitInt(this.sex_ != 0, this.sex_, other.sex_ != 0, other.sex_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    if (this.header_ != null) {
                                        builder = this.header_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    this.header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.header_);
                                        this.header_ = builder.buildPartial();
                                    }
                                } else if (tag == 16) {
                                    // readUInt32 returns the raw 32 bits as an int, so a value
                                    // written from a negative int comes back as the same negative
                                    // int.
                                    this.sex_ = input.readUInt32();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (OnMikePayDataReq.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static OnMikePayDataReq getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<OnMikePayDataReq> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder over a private OnMikePayDataReq with the same copy-then-set setters as the other
         * builders.
         */
        public static final class OnMikePayDataReqBuilder extends GeneratedMessageLite.Builder<OnMikePayDataReq, OnMikePayDataReqBuilder> implements OnMikePayDataReqOrBuilder {
            private OnMikePayDataReqBuilder() {
                super(OnMikePayDataReq.defaultInstance);
            }

            @Override
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override
            public HeaderOuterClass.Header getHeader() {
                return this.instance.getHeader();
            }

            public OnMikePayDataReqBuilder setHeader(HeaderOuterClass.Header value) {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).setHeader(value);
                return this;
            }

            public OnMikePayDataReqBuilder setHeader(HeaderOuterClass.Header.Builder builderForValue) {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public OnMikePayDataReqBuilder mergeHeader(HeaderOuterClass.Header value) {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).mergeHeader(value);
                return this;
            }

            public OnMikePayDataReqBuilder clearHeader() {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public int getSex() {
                return this.instance.getSex();
            }

            /**
             * Accepts any int, zero meaning unset.
             */
            public OnMikePayDataReqBuilder setSex(int value) {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).setSex(value);
                return this;
            }

            public OnMikePayDataReqBuilder clearSex() {
                copyOnWrite();
                ((OnMikePayDataReq) this.instance).clearSex();
                return this;
            }
        }
    }

    /**
     * Response holding resp (field 1, CommonRetInfo) and data (field 2, OnMikePayData); each is
     * optional and independent, so one may be set without the other.
     */
    public static final class OnMikePayDataResp extends GeneratedMessageLite<OnMikePayDataResp, OnMikePayDataResp.OnMikePayDataRespBuilder> implements OnMikePayDataRespOrBuilder {
        private static final OnMikePayDataResp defaultInstance = new OnMikePayDataResp();
        private static volatile Parser<OnMikePayDataResp> parser = null;
        /**
         * null when unset; getData then returns OnMikePayData's default instance.
         */
        private OnMikePayData data_;
        /**
         * null when unset; getResp then returns CommonRetInfo's default instance.
         */
        private HeaderOuterClass.CommonRetInfo resp_;

        static {
            defaultInstance.makeImmutable();
        }

        private OnMikePayDataResp() {
        }

        @Override
        public boolean hasResp() {
            return this.resp_ != null;
        }

        @Override
        public HeaderOuterClass.CommonRetInfo getResp() {
            return this.resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : this.resp_;
        }

        private void setResp(HeaderOuterClass.CommonRetInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.resp_ = value;
        }

        private void setResp(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.resp_ = builderForValue.build();
        }

        private void mergeResp(HeaderOuterClass.CommonRetInfo value) {
            if (this.resp_ == null || this.resp_ == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.resp_ = value;
            } else {
                this.resp_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.resp_).mergeFrom(value).buildPartial();
            }
        }

        private void clearResp() {
            this.resp_ = null;
        }

        @Override
        public boolean hasData() {
            return this.data_ != null;
        }

        @Override
        public OnMikePayData getData() {
            return this.data_ == null ? OnMikePayData.getDefaultInstance() : this.data_;
        }

        private void setData(OnMikePayData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.data_ = value;
        }

        private void setData(OnMikePayData.OnMikePayDataBuilder builderForValue) {
            this.data_ = builderForValue.build();
        }

        private void mergeData(OnMikePayData value) {
            // Replaces data when unset or the shared default, otherwise merges value over a
            // builder copy of it.
            if (this.data_ == null || this.data_ == OnMikePayData.getDefaultInstance()) {
                this.data_ = value;
            } else {
                this.data_ = OnMikePayData.newBuilder(this.data_).mergeFrom(value).buildPartial();
            }
        }

        private void clearData() {
            this.data_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // resp precedes data on the wire, matching field order; the tag loop below accepts the
            // two in any order.
            if (this.resp_ != null) {
                output.writeMessage(1, getResp());
            }
            if (this.data_ != null) {
                output.writeMessage(2, getData());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.resp_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getResp());
            }
            if (this.data_ != null) {
                // Each sub-message adds its tag byte, its length varint and its own serialized
                // size.
                size2 += CodedOutputStream.computeMessageSize(2, getData());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static OnMikePayDataResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayDataResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayDataResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static OnMikePayDataResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static OnMikePayDataResp parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayDataResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static OnMikePayDataResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataResp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static OnMikePayDataResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static OnMikePayDataRespBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static OnMikePayDataRespBuilder newBuilder(OnMikePayDataResp prototype) {
            return ((OnMikePayDataRespBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OnMikePayDataResp();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OnMikePayDataRespBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    OnMikePayDataResp other = (OnMikePayDataResp) arg1;
                    // Both sub-messages go through visitMessage separately, so under a merge each
                    // is combined or taken over on its own.
                    this.resp_ = visitor.visitMessage(this.resp_, other.resp_);
                    this.data_ = visitor.visitMessage(this.data_, other.data_);
                    if (arg0 == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builder;
                                    if (this.resp_ != null) {
                                        builder = this.resp_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    this.resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.resp_);
                                        this.resp_ = builder.buildPartial();
                                    }
                                } else if (tag == 18) {
                                    // 18 is field 2, length-delimited: an OnMikePayData. As with
                                    // field 1, an earlier data value is kept aside in this
                                    // branch's own builder and the new one merged over it.
                                    OnMikePayData.OnMikePayDataBuilder builder;
                                    if (this.data_ != null) {
                                        builder = this.data_.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    this.data_ = input.readMessage(OnMikePayData.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.data_);
                                        this.data_ = builder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // after merging, falls through and returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (OnMikePayDataResp.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static OnMikePayDataResp getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<OnMikePayDataResp> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder over a private OnMikePayDataResp; resp and data have separate set, merge and
         * clear methods.
         */
        public static final class OnMikePayDataRespBuilder extends GeneratedMessageLite.Builder<OnMikePayDataResp, OnMikePayDataRespBuilder> implements OnMikePayDataRespOrBuilder {
            private OnMikePayDataRespBuilder() {
                super(OnMikePayDataResp.defaultInstance);
            }

            @Override
            public boolean hasResp() {
                return this.instance.hasResp();
            }

            @Override
            public HeaderOuterClass.CommonRetInfo getResp() {
                return this.instance.getResp();
            }

            public OnMikePayDataRespBuilder setResp(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).setResp(value);
                return this;
            }

            public OnMikePayDataRespBuilder setResp(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).setResp(builderForValue);
                return this;
            }

            public OnMikePayDataRespBuilder mergeResp(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).mergeResp(value);
                return this;
            }

            /**
             * Makes resp absent again, so hasResp turns false and field 1 is dropped from the
             * output.
             */
            public OnMikePayDataRespBuilder clearResp() {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).clearResp();
                return this;
            }

            @Override
            public boolean hasData() {
                return this.instance.hasData();
            }

            @Override
            public OnMikePayData getData() {
                return this.instance.getData();
            }

            public OnMikePayDataRespBuilder setData(OnMikePayData value) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).setData(value);
                return this;
            }

            public OnMikePayDataRespBuilder setData(OnMikePayData.OnMikePayDataBuilder builderForValue) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).setData(builderForValue);
                return this;
            }

            public OnMikePayDataRespBuilder mergeData(OnMikePayData value) {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).mergeData(value);
                return this;
            }

            /**
             * Makes data absent again, so hasData turns false and field 2 is dropped from the
             * output.
             */
            public OnMikePayDataRespBuilder clearData() {
                copyOnWrite();
                ((OnMikePayDataResp) this.instance).clearData();
                return this;
            }
        }
    }
}
