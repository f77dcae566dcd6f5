/*
 * Defines four protocol-buffer lite messages for a flower service: a request carrying a uid with a
 * response carrying a count and a CommonRetInfo for querying usable flowers, and a request
 * carrying a target user with a response carrying a result, a count and a CommonRetInfo for
 * sending one. Each message is an immutable value whose shared DEFAULT_INSTANCE is at once the
 * empty message and the starting point for parsing, building and parser lookup. A Builder copies
 * the instance it wraps before every change and writes through the message's private setters, so
 * messages already built stay unchanged. Reading runs through the MERGE_FROM_STREAM branch of
 * dynamicMethod, which matches wire tags to fields; writing runs through writeTo and the cached
 * getSerializedSize. Scalar fields follow proto3 rules: zero is neither written nor
 * distinguishable from unset, while the CommonRetInfo fields track presence by being null or not.
 */
package bilin.flowerserver;

import bilin.HeaderOuterClass;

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

/**
 * Namespace for the message classes and their read-only views; it holds no state, and its only
 * constructor is private, so nothing here creates an instance of it.
 */
public final class Flowerserver {
    private Flowerserver() {
    }

    /**
     * Read-only view shared by QueryUsableFlowerCountRequest and its Builder, so code that only
     * reads the uid can accept either one.
     */
    public interface QueryUsableFlowerCountRequestOrBuilder extends MessageLiteOrBuilder {

        /**
         * Returns 0 both when the uid was never set and when it was set to 0; the encoded form
         * carries nothing in either case, so the two cannot be told apart.
         */
        int getUid();
    }

    /**
     * Read-only view shared by QueryUsableFlowerCountRespone and its Builder.
     */
    public interface QueryUsableFlowerCountResponeOrBuilder extends MessageLiteOrBuilder {

        int getCount();

        /**
         * Never null: when cret is absent the CommonRetInfo default instance comes back, so
         * hasCret is the only way to tell an absent cret from an empty one.
         */
        HeaderOuterClass.CommonRetInfo getCret();

        boolean hasCret();
    }

    /**
     * Read-only view shared by SendFlowerRequest and its Builder; a toUser of 0 reads the same
     * whether set or not.
     */
    public interface SendFlowerRequestOrBuilder extends MessageLiteOrBuilder {

        int getToUser();
    }

    /**
     * Read-only view shared by SendFlowerRespone and its Builder; only cret has presence, while
     * result and count read 0 when unset.
     */
    public interface SendFlowerResponeOrBuilder extends MessageLiteOrBuilder {

        int getCount();

        HeaderOuterClass.CommonRetInfo getCret();

        int getResult();

        boolean hasCret();
    }

    /**
     * Message with a single uint32 field numbered 1, the uid. Instances are immutable once built,
     * and DEFAULT_INSTANCE, frozen by the static block at the end of the class, stands for the
     * empty message and seeds every Builder and parse.
     */
    public static final class QueryUsableFlowerCountRequest extends GeneratedMessageLite<QueryUsableFlowerCountRequest, QueryUsableFlowerCountRequest.Builder> implements QueryUsableFlowerCountRequestOrBuilder {
        /**
         * Created before the static block freezes it; every parseFrom, newBuilder and
         * getDefaultInstance call goes through this one object, so it must not be changed after
         * class loading.
         */
        private static final QueryUsableFlowerCountRequest DEFAULT_INSTANCE = new QueryUsableFlowerCountRequest();
        /**
         * Created lazily in the GET_PARSER branch; volatile so that a thread which sees it
         * non-null also sees a fully constructed parser.
         */
        private static volatile Parser<QueryUsableFlowerCountRequest> PARSER = null;
        /**
         * Held as a signed Java int but written and read as uint32, so a wire value above
         * Integer.MAX_VALUE shows up here as a negative number.
         */
        private int uid_;

        /**
         * Mutable wrapper around a private copy of the message; each setter calls copyOnWrite
         * first so a message already returned by build() is not altered by later edits on the same
         * builder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryUsableFlowerCountRequest, Builder> implements QueryUsableFlowerCountRequestOrBuilder {
            private Builder() {
                super(QueryUsableFlowerCountRequest.DEFAULT_INSTANCE);
            }

            /**
             * Reads the wrapped instance directly without copying, since reading cannot change it.
             */
            public int getUid() {
                return this.instance.getUid();
            }

            /**
             * Accepts any int, negatives included; setting 0 has the same effect on the encoded
             * form as clearUid.
             */
            public Builder setUid(int value) {
                copyOnWrite();
                ((QueryUsableFlowerCountRequest) this.instance).setUid(value);
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                ((QueryUsableFlowerCountRequest) this.instance).clearUid();
                return this;
            }
        }

        /**
         * Private: instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE branch used
         * by parsing and copying, and the Builder.
         */
        private QueryUsableFlowerCountRequest() {
        }

        public int getUid() {
            return this.uid_;
        }

        /**
         * Private so that only the Builder, after copyOnWrite has detached its copy, can change a
         * message.
         */
        private void setUid(int value) {
            this.uid_ = value;
        }

        private void clearUid() {
            this.uid_ = 0;
        }

        /**
         * Writes field 1 only when nonzero, so a request with uid 0 encodes as zero bytes and
         * parses back as uid 0.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.uid_ != 0) {
                output.writeUInt32(1, this.uid_);
            }
        }

        /**
         * Caches the size in memoizedSerializedSize, where -1 means not yet computed; the cache
         * holds because a built message does not change. Example: uid_ = 300 costs 1 tag byte plus
         * a 2-byte varint, so 3; uid_ = -1 is written as the unsigned value 4294967295, a 5-byte
         * varint, so 6.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.uid_ != 0) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.uid_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE and the input to the library, which
         * fills a fresh mutable instance through the MERGE_FROM_STREAM branch below; malformed
         * bytes surface as InvalidProtocolBufferException.
         */
        public static QueryUsableFlowerCountRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryUsableFlowerCountRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryUsableFlowerCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryUsableFlowerCountRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryUsableFlowerCountRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can follow each other in one stream; the plain InputStream parseFrom instead reads the
         * stream to its end.
         */
        public static QueryUsableFlowerCountRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryUsableFlowerCountRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty message; toBuilder reaches the NEW_BUILDER branch of
         * dynamicMethod.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder through the VISIT branch, which copies each
         * nonzero field; a zero uid in prototype leaves the builder's 0, which is the same value.
         */
        public static Builder newBuilder(QueryUsableFlowerCountRequest prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single dispatch point the protobuf lite runtime calls for creation, merging, parsing and
         * parser lookup; arg0 and arg1 mean different things per branch, as the casts in each case
         * show.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // otherSet starts true and is cleared in VISIT when the other message's field is 0;
            // done ends the parse loop.
            boolean otherSet = true;
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new QueryUsableFlowerCountRequest();
                // Answers the same way whatever the field values are, since this message has no
                // field that needs checking.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze: the only field is a primitive int, so the branch just returns
                // null.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Combines other into this field by field. With the merge visitor a nonzero
                // other.uid_ replaces this.uid_ and a zero one leaves it: this 5 with other 0
                // gives 5, this 5 with other 7 gives 7.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    QueryUsableFlowerCountRequest other = (QueryUsableFlowerCountRequest) arg1;
                    boolean thisSet = this.uid_ != 0;
                    int thisValue = this.uid_;
                    if (other.uid_ == 0) {
                        otherSet = false;
                    }
                    this.uid_ = visitor.visitInt(thisSet, thisValue, otherSet, other.uid_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Reads tags until readTag returns 0 at end of input. Tag 8 is field 1 with wire
                // type 0, a varint, since 1 << 3 | 0 = 8; if field 1 appears twice, the later
                // value overwrites the earlier one.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.uid_ = input.readUInt32();
                                    break;
                                // Unknown tags are skipped rather than rejected, so bytes carrying
                                // extra fields still parse; skipField returns false on an
                                // end-group tag, which also ends this message.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance; the call itself yields the default instance.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked locking on the class: the first caller builds the parser under
                // the lock, and later callers skip the lock because the volatile PARSER is already
                // set.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (QueryUsableFlowerCountRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty message: uid 0, zero bytes when written.
         */
        public static QueryUsableFlowerCountRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch, so every call
         * returns the same lazily created parser.
         */
        public static Parser<QueryUsableFlowerCountRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared empty message as the class loads, before any builder or parse can
            // start from it.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Message with uint32 count as field 1 and a CommonRetInfo sub-message as field 2. Unlike the
     * count, the sub-message keeps presence: null means absent, and a set but empty value is still
     * written.
     */
    public static final class QueryUsableFlowerCountRespone extends GeneratedMessageLite<QueryUsableFlowerCountRespone, QueryUsableFlowerCountRespone.Builder> implements QueryUsableFlowerCountResponeOrBuilder {
        /**
         * Shared empty message: count 0 and cret null, so it encodes as zero bytes and hasCret
         * reports false.
         */
        private static final QueryUsableFlowerCountRespone DEFAULT_INSTANCE = new QueryUsableFlowerCountRespone();
        private static volatile Parser<QueryUsableFlowerCountRespone> PARSER = null;
        private int count_;
        /**
         * Null means absent; getCret hides the null behind the CommonRetInfo default instance,
         * while hasCret, writeTo and getSerializedSize test the raw field.
         */
        private HeaderOuterClass.CommonRetInfo cret_;

        /**
         * Same copy-before-write pattern as the request builder; cret can be set from a finished
         * message, from a builder that is built on the spot, or merged into what is already there.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryUsableFlowerCountRespone, Builder> implements QueryUsableFlowerCountResponeOrBuilder {
            private Builder() {
                super(QueryUsableFlowerCountRespone.DEFAULT_INSTANCE);
            }

            public int getCount() {
                return this.instance.getCount();
            }

            public Builder setCount(int value) {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).setCount(value);
                return this;
            }

            public Builder clearCount() {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).clearCount();
                return this;
            }

            /**
             * Delegates to the wrapped copy; true even when the stored CommonRetInfo is empty, as
             * long as one was set.
             */
            public boolean hasCret() {
                return this.instance.hasCret();
            }

            public HeaderOuterClass.CommonRetInfo getCret() {
                return this.instance.getCret();
            }

            public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).setCret(value);
                return this;
            }

            /**
             * Builds builderForValue at call time; later edits to that builder do not reach this
             * message.
             */
            public Builder setCret(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).setCret(builderForValue);
                return this;
            }

            /**
             * Merges instead of replacing; the instance-side mergeCret holds the rule.
             */
            public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).mergeCret(value);
                return this;
            }

            /**
             * Sets the field back to null, so hasCret becomes false and field 2 is no longer
             * written.
             */
            public Builder clearCret() {
                copyOnWrite();
                ((QueryUsableFlowerCountRespone) this.instance).clearCret();
                return this;
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and the Builder
         * only.
         */
        private QueryUsableFlowerCountRespone() {
        }

        public int getCount() {
            return this.count_;
        }

        private void setCount(int value) {
            this.count_ = value;
        }

        private void clearCount() {
            this.count_ = 0;
        }

        /**
         * Presence test on the raw field; getCret cannot serve this because it never returns null.
         */
        public boolean hasCret() {
            return this.cret_ != null;
        }

        public HeaderOuterClass.CommonRetInfo getCret() {
            return this.cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : this.cret_;
        }

        /**
         * Rejects null explicitly; removing the value is done with clearCret instead.
         */
        private void setCret(HeaderOuterClass.CommonRetInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.cret_ = value;
        }

        /**
         * Throws NullPointerException if builderForValue is null, because build is called on it.
         */
        private void setCret(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.cret_ = builderForValue.build();
        }

        /**
         * When nothing usable is stored, null or the default instance, value is taken as is;
         * otherwise fields set in value overwrite those of the stored message through a new
         * CommonRetInfo builder, and buildPartial skips the initialization check.
         */
        private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
            if (this.cret_ == null || this.cret_ == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.cret_ = value;
            } else {
                this.cret_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.cret_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCret() {
            this.cret_ = null;
        }

        /**
         * Writes count as field 1 only when nonzero and cret as field 2 whenever it is non-null,
         * even if it is empty.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.count_ != 0) {
                output.writeUInt32(1, this.count_);
            }
            if (this.cret_ != null) {
                output.writeMessage(2, getCret());
            }
        }

        /**
         * Same caching as the request. Example: count_ = 3 with an empty cret gives 2 bytes for
         * the count (tag plus a one-byte varint) and 2 for cret (tag plus a zero length byte), so
         * 4.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.count_ != 0) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.count_);
            }
            if (this.cret_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getCret());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parse overloads work as in QueryUsableFlowerCountRequest, with cret read through the
         * CommonRetInfo parser.
         */
        public static QueryUsableFlowerCountRespone parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryUsableFlowerCountRespone parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryUsableFlowerCountRespone parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static QueryUsableFlowerCountRespone parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static QueryUsableFlowerCountRespone parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRespone parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryUsableFlowerCountRespone parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRespone parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static QueryUsableFlowerCountRespone parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static QueryUsableFlowerCountRespone parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty message, so count 0 and no cret.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype through the VISIT merge: a nonzero count and a non-null cret are
         * carried over.
         */
        public static Builder newBuilder(QueryUsableFlowerCountRespone prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Same dispatch as the request, extended with the sub-message in the merge and parse
         * branches.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean otherSet = true;
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new QueryUsableFlowerCountRespone();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merges count like the request merges uid, then hands both cret references to
                // visitMessage, which for a merge combines them when both exist and otherwise
                // keeps whichever is non-null.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    QueryUsableFlowerCountRespone other = (QueryUsableFlowerCountRespone) arg1;
                    boolean thisSet = this.count_ != 0;
                    int thisValue = this.count_;
                    if (other.count_ == 0) {
                        otherSet = false;
                    }
                    this.count_ = visitor.visitInt(thisSet, thisValue, otherSet, other.count_);
                    this.cret_ = visitor.visitMessage(this.cret_, other.cret_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Tag 8 is field 1 as a varint (count); tag 18 is field 2 with wire type 2,
                // length-delimited, since 2 << 3 | 2 = 18.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.count_ = input.readUInt32();
                                    break;
                                case 18:
                                    // If cret already holds a value, from earlier in the stream or
                                    // from the message being merged into, the newly read
                                    // sub-message is merged onto it rather than replacing it, so
                                    // two occurrences of field 2 combine field by field.
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                                    if (this.cret_ != null) {
                                        subBuilder = this.cret_.toBuilder();
                                    }
                                    this.cret_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.cret_);
                                        this.cret_ = subBuilder.buildPartial();
                                        break;
                                    }
                                    break;
                                // Unknown tags, including any field number other than 1 and 2, are
                                // skipped as in the request.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance; the call itself yields the default instance.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Lazily creates the one parser for this type, guarded as in the request.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (QueryUsableFlowerCountRespone.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty response: count 0, no cret.
         */
        public static QueryUsableFlowerCountRespone getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser created in the GET_PARSER branch.
         */
        public static Parser<QueryUsableFlowerCountRespone> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared empty response as the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Message with a single uint32 field 1, toUser. It has the same field number and type as
     * QueryUsableFlowerCountRequest, so the two encode identically and the bytes of one parse
     * without error as the other.
     */
    public static final class SendFlowerRequest extends GeneratedMessageLite<SendFlowerRequest, SendFlowerRequest.Builder> implements SendFlowerRequestOrBuilder {
        private static final SendFlowerRequest DEFAULT_INSTANCE = new SendFlowerRequest();
        private static volatile Parser<SendFlowerRequest> PARSER = null;
        /**
         * Signed int holding a uint32; 0 means no target was set and is not written.
         */
        private int toUser_;

        /**
         * Copy-before-write builder for the single toUser field.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SendFlowerRequest, Builder> implements SendFlowerRequestOrBuilder {
            private Builder() {
                super(SendFlowerRequest.DEFAULT_INSTANCE);
            }

            public int getToUser() {
                return this.instance.getToUser();
            }

            /**
             * Accepts any int; a negative value is sent as its unsigned 32-bit form, five bytes of
             * varint.
             */
            public Builder setToUser(int value) {
                copyOnWrite();
                ((SendFlowerRequest) this.instance).setToUser(value);
                return this;
            }

            public Builder clearToUser() {
                copyOnWrite();
                ((SendFlowerRequest) this.instance).clearToUser();
                return this;
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and the Builder
         * only.
         */
        private SendFlowerRequest() {
        }

        public int getToUser() {
            return this.toUser_;
        }

        private void setToUser(int value) {
            this.toUser_ = value;
        }

        private void clearToUser() {
            this.toUser_ = 0;
        }

        /**
         * Example: toUser_ = 5 encodes as two bytes, tag 8 then 5; toUser_ = 0 encodes as nothing
         * at all.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.toUser_ != 0) {
                output.writeUInt32(1, this.toUser_);
            }
        }

        /**
         * Cached as above; a varint byte carries 7 bits, so toUser_ = 127 costs 2 bytes in all and
         * toUser_ = 128 costs 3.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.toUser_ != 0) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.toUser_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static SendFlowerRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SendFlowerRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendFlowerRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SendFlowerRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendFlowerRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read, so several requests can share one stream.
         */
        public static SendFlowerRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SendFlowerRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies a nonzero toUser from prototype into a new builder.
         */
        public static Builder newBuilder(SendFlowerRequest prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Same dispatch as QueryUsableFlowerCountRequest, with toUser in place of uid.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean otherSet = true;
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SendFlowerRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merge example: this 0 with other 42 gives 42, because when other is set its
                // value wins whatever this holds.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SendFlowerRequest other = (SendFlowerRequest) arg1;
                    boolean thisSet = this.toUser_ != 0;
                    int thisValue = this.toUser_;
                    if (other.toUser_ == 0) {
                        otherSet = false;
                    }
                    this.toUser_ = visitor.visitInt(thisSet, thisValue, otherSet, other.toUser_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Loops until readTag returns 0; tag 8, field 1 as a varint, is the only tag read
                // into a field.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.toUser_ = input.readUInt32();
                                    break;
                                // Any other tag is skipped, so field numbers this message does not
                                // know cause no error.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance; the call itself yields the default instance.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Creates the parser once under the class lock; the volatile field makes later
                // reads lock-free.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SendFlowerRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty request: toUser 0, zero bytes when written.
         */
        public static SendFlowerRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SendFlowerRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared empty request as the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Message with uint32 result as field 1, uint32 count as field 2 and a CommonRetInfo as field
     * 3. Its count sits at field 2 while QueryUsableFlowerCountRespone puts count at field 1, so
     * the two responses are not read correctly as each other.
     */
    public static final class SendFlowerRespone extends GeneratedMessageLite<SendFlowerRespone, SendFlowerRespone.Builder> implements SendFlowerResponeOrBuilder {
        private static final SendFlowerRespone DEFAULT_INSTANCE = new SendFlowerRespone();
        private static volatile Parser<SendFlowerRespone> PARSER = null;
        private int count_;
        private HeaderOuterClass.CommonRetInfo cret_;
        /**
         * Field 1 on the wire even though it is declared last here.
         */
        private int result_;

        /**
         * Copy-before-write builder covering result, count and cret; the cret setters behave as in
         * the other response's builder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SendFlowerRespone, Builder> implements SendFlowerResponeOrBuilder {
            private Builder() {
                super(SendFlowerRespone.DEFAULT_INSTANCE);
            }

            public int getResult() {
                return this.instance.getResult();
            }

            /**
             * Any int is accepted; 0 leaves field 1 out of the encoded form.
             */
            public Builder setResult(int value) {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).setResult(value);
                return this;
            }

            public Builder clearResult() {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).clearResult();
                return this;
            }

            public int getCount() {
                return this.instance.getCount();
            }

            public Builder setCount(int value) {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).setCount(value);
                return this;
            }

            public Builder clearCount() {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).clearCount();
                return this;
            }

            public boolean hasCret() {
                return this.instance.hasCret();
            }

            public HeaderOuterClass.CommonRetInfo getCret() {
                return this.instance.getCret();
            }

            public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).setCret(value);
                return this;
            }

            /**
             * Builds builderForValue now; edits made to it afterwards are not seen here.
             */
            public Builder setCret(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).setCret(builderForValue);
                return this;
            }

            /**
             * Merges through the instance-side mergeCret, which replaces only when nothing usable
             * is stored.
             */
            public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).mergeCret(value);
                return this;
            }

            public Builder clearCret() {
                copyOnWrite();
                ((SendFlowerRespone) this.instance).clearCret();
                return this;
            }
        }

        /**
         * Private: instances come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and the Builder
         * only.
         */
        private SendFlowerRespone() {
        }

        public int getResult() {
            return this.result_;
        }

        private void setResult(int value) {
            this.result_ = value;
        }

        private void clearResult() {
            this.result_ = 0;
        }

        public int getCount() {
            return this.count_;
        }

        private void setCount(int value) {
            this.count_ = value;
        }

        private void clearCount() {
            this.count_ = 0;
        }

        /**
         * Presence test on the raw field, independent of whether the stored CommonRetInfo is
         * empty.
         */
        public boolean hasCret() {
            return this.cret_ != null;
        }

        public HeaderOuterClass.CommonRetInfo getCret() {
            return this.cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : this.cret_;
        }

        /**
         * Rejects null explicitly; clearCret is the way to remove the value.
         */
        private void setCret(HeaderOuterClass.CommonRetInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.cret_ = value;
        }

        private void setCret(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.cret_ = builderForValue.build();
        }

        /**
         * Same rule as in QueryUsableFlowerCountRespone: replace when null or the default
         * instance, otherwise merge value's set fields over the stored ones.
         */
        private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
            if (this.cret_ == null || this.cret_ == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.cret_ = value;
            } else {
                this.cret_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.cret_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCret() {
            this.cret_ = null;
        }

        /**
         * Writes in field-number order, result, count, then cret, regardless of declaration order;
         * zero ints are omitted and cret is written whenever non-null.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.result_ != 0) {
                output.writeUInt32(1, this.result_);
            }
            if (this.count_ != 0) {
                output.writeUInt32(2, this.count_);
            }
            if (this.cret_ != null) {
                output.writeMessage(3, getCret());
            }
        }

        /**
         * Cached as in the other messages. Example: result_ = 1, count_ = 10 and cret_ null give 2
         * + 2 = 4 bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.result_ != 0) {
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.result_);
            }
            if (this.count_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.count_);
            }
            if (this.cret_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getCret());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static SendFlowerRespone parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SendFlowerRespone parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendFlowerRespone parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SendFlowerRespone parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendFlowerRespone parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRespone parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes of the response.
         */
        public static SendFlowerRespone parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRespone parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SendFlowerRespone parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SendFlowerRespone parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies nonzero result and count and a non-null cret from prototype into a new builder.
         */
        public static Builder newBuilder(SendFlowerRespone prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other response, with a third field in merge and parse.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean otherSet = true;
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SendFlowerRespone();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merges result through the otherSet flag and count with its set tests written
                // inline; both follow the same rule, a nonzero value in other wins, and cret goes
                // through visitMessage.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SendFlowerRespone other = (SendFlowerRespone) arg1;
                    boolean thisSet = this.result_ != 0;
                    int thisValue = this.result_;
                    if (other.result_ == 0) {
                        otherSet = false;
                    }
                    this.result_ = visitor.visitInt(thisSet, thisValue, otherSet, other.result_);
                    this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                    this.cret_ = visitor.visitMessage(this.cret_, other.cret_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Tag 8 is result (1 << 3 | 0), tag 16 is count (2 << 3 | 0) and tag 26 is cret (3
                // << 3 | 2, length-delimited).
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.result_ = input.readUInt32();
                                    break;
                                case 16:
                                    this.count_ = input.readUInt32();
                                    break;
                                case 26:
                                    // A second field-3 entry in the stream merges onto the cret
                                    // already read instead of replacing it.
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                                    if (this.cret_ != null) {
                                        subBuilder = this.cret_.toBuilder();
                                    }
                                    this.cret_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.cret_);
                                        this.cret_ = subBuilder.buildPartial();
                                        break;
                                    }
                                    break;
                                // Unknown tags are skipped; an end-group tag ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance; the call itself yields the default instance.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Lazily creates the single parser for this type under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SendFlowerRespone.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The shared empty response: result 0, count 0, no cret.
         */
        public static SendFlowerRespone getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SendFlowerRespone> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared empty response as the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Leaves registry unchanged; none of the four messages shown declares an extension to add.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
