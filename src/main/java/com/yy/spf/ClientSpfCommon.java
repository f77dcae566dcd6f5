/*
 * Defines two lite protobuf messages: a response header with six fields and a request header with
 * three. Each message has a read-only interface that both the message and its builder implement.
 * To serialize, a message computes its size and then writes only the fields that are not zero or
 * the empty string, in field-number order. To parse, it reads tags from a CodedInputStream until
 * the input ends. The protobuf runtime drives instance creation, merging, parsing and builder
 * creation through each class's dynamicMethod switch, and each of these starts from the class's
 * single immutable DEFAULT_INSTANCE. Builders forward reads to the instance they hold; the request
 * builder also copies that instance before each write and routes the write through static helpers
 * that call the message's own setters.
 */
package com.yy.spf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf lite messages for the common request and response headers.
 */
public final class ClientSpfCommon {

    /**
     * Read-only view of the response fields, implemented by both BaseResp2 and its Builder, so
     * code that only reads can accept either one.
     */
    public interface BaseRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 code = 1;</code>
         * @return The code.
         */
        int getCode();

        /**
         * <code>string message = 2;</code>
         * @return The message.
         */
        java.lang.String getMessage();
        /**
         * <code>string message = 2;</code>
         * @return The bytes for message.
         */
        com.google.protobuf.ByteString
        getMessageBytes();

        /**
         * <code>int64 timestamp = 3;</code>
         * @return The timestamp.
         */
        long getTimestamp();

        /**
         * <code>int32 bz_code = 4;</code>
         * @return The bzCode.
         */
        int getBzCode();

        /**
         * <code>string bz_message = 5;</code>
         * @return The bzMessage.
         */
        java.lang.String getBzMessage();
        /**
         * <code>string bz_message = 5;</code>
         * @return The bytes for bzMessage.
         */
        com.google.protobuf.ByteString
        getBzMessageBytes();

        /**
         * <code>string showMessage = 6;</code>
         * @return The showMessage.
         */
        java.lang.String getShowMessage();
        /**
         * <code>string showMessage = 6;</code>
         * @return The bytes for showMessage.
         */
        com.google.protobuf.ByteString
        getShowMessageBytes();
    }

    /**
     * Common response header: status code and message, timestamp,
     * business code and message, and a message for display.
     */
    public static final class BaseResp2 extends
            com.google.protobuf.GeneratedMessageLite<
                    BaseResp2, BaseResp2.Builder> implements
            BaseRespOrBuilder {
        /**
         * Holds field 1; 0 counts as unset, so getSerializedSize and writeTo leave it out. The
         * field is public because VISIT reads it directly from the other message.
         */
        public int code_;
        /**
         * <code>int32 code = 1;</code>
         * @return The code.
         */
        @java.lang.Override
        public int getCode() {
            return code_;
        }

        /**
         * Starts as the empty string, which counts as unset. The size and write checks call
         * isEmpty() on it, so they expect it to be non-null.
         */
        public java.lang.String message_ = "";
        /**
         * <code>string message = 2;</code>
         * @return The message.
         */
        @java.lang.Override
        public java.lang.String getMessage() {
            return message_;
        }
        /**
         * <code>string message = 2;</code>
         * @return The bytes for message.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMessageBytes() {
            // Encodes the string to UTF-8 into a new ByteString on each call, so calling it
            // repeatedly costs one encoding per call.
            return com.google.protobuf.ByteString.copyFromUtf8(message_);
        }

        /**
         * Holds field 3 as a 64-bit value; 0L counts as unset and is not serialized.
         */
        public long timestamp_;
        /**
         * <code>int64 timestamp = 3;</code>
         * @return The timestamp.
         */
        @java.lang.Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Holds field 4; 0 counts as unset, the same rule as code_.
         */
        public int bzCode_;
        /**
         * <code>int32 bz_code = 4;</code>
         * @return The bzCode.
         */
        @java.lang.Override
        public int getBzCode() {
            return bzCode_;
        }

        /**
         * Holds field 5; the empty string counts as unset and is skipped when writing.
         */
        public java.lang.String bzMessage_ = "";
        /**
         * <code>string bz_message = 5;</code>
         * @return The bzMessage.
         */
        @java.lang.Override
        public java.lang.String getBzMessage() {
            return bzMessage_;
        }
        /**
         * <code>string bz_message = 5;</code>
         * @return The bytes for bzMessage.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBzMessageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(bzMessage_);
        }

        /**
         * Holds field 6; the empty string counts as unset and is skipped when writing.
         */
        public java.lang.String showMessage_ = "";
        /**
         * <code>string showMessage = 6;</code>
         * @return The showMessage.
         */
        @java.lang.Override
        public java.lang.String getShowMessage() {
            return showMessage_;
        }
        /**
         * <code>string showMessage = 6;</code>
         * @return The bytes for showMessage.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getShowMessageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(showMessage_);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // memoizedSerializedSize is the runtime's cache slot, where -1 means not yet computed;
            // the sum is computed only once and then returned from the cache.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each field adds its tag plus its encoded value only when it differs from its
            // default. For example, code_=1 adds 2 bytes (tag, then varint 1) and message_="ok"
            // adds 4 (tag, length, 2 bytes), a total of 6 with the other fields unset. A negative
            // int32 takes 10 bytes as a varint.
            if (code_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, code_);
            }
            if (!message_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getMessage());
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, timestamp_);
            }
            if (bzCode_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, bzCode_);
            }
            if (!bzMessage_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getBzMessage());
            }
            if (!showMessage_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getShowMessage());
            }
            // Stores the total so later calls return it from the cache.
            memoizedSerializedSize = size;
            return size;
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // These default checks must stay identical to the ones in getSerializedSize; otherwise
            // the byte count written would not match the size reported to callers.
            if (code_ != 0) {
                output.writeInt32(1, code_);
            }
            if (!message_.isEmpty()) {
                output.writeString(2, getMessage());
            }
            if (timestamp_ != 0L) {
                output.writeInt64(3, timestamp_);
            }
            if (bzCode_ != 0) {
                output.writeInt32(4, bzCode_);
            }
            if (!bzMessage_.isEmpty()) {
                output.writeString(5, getBzMessage());
            }
            if (!showMessage_.isEmpty()) {
                output.writeString(6, getShowMessage());
            }
        }

        /**
         * Starts from a builder over the empty default instance and merges the prototype into it,
         * so each field that is set in the prototype ends up in the new builder.
         */
        public static Builder newBuilder(BaseResp2 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder for {@link BaseResp2}.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        BaseResp2, Builder> implements
                BaseRespOrBuilder {
            /**
             * Hands the shared default instance to the library builder, which copies it before any
             * change, so the immutable default is not written.
             */
            public Builder() {
                super(BaseResp2.defaultInstanceForBuilder());
            }

            /**
             * The marker is never read, so passing null works; NEW_BUILDER calls this constructor
             * as new Builder(null), and null resolves here because the other constructor takes no
             * arguments.
             */
            public Builder(ReqMarker marker) {
                this();
            }


            /**
             * <code>int32 code = 1;</code>
             * @return The code.
             */
            @java.lang.Override
            public int getCode() {
                // Each getter in this builder reads from the instance it currently holds, so it
                // reflects any values merged into that instance.
                return instance.getCode();
            }

            /**
             * <code>string message = 2;</code>
             * @return The message.
             */
            @java.lang.Override
            public java.lang.String getMessage() {
                return instance.getMessage();
            }
            /**
             * <code>string message = 2;</code>
             * @return The bytes for message.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getMessageBytes() {
                return instance.getMessageBytes();
            }

            /**
             * <code>int64 timestamp = 3;</code>
             * @return The timestamp.
             */
            @java.lang.Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            /**
             * <code>int32 bz_code = 4;</code>
             * @return The bzCode.
             */
            @java.lang.Override
            public int getBzCode() {
                return instance.getBzCode();
            }

            /**
             * <code>string bz_message = 5;</code>
             * @return The bzMessage.
             */
            @java.lang.Override
            public java.lang.String getBzMessage() {
                return instance.getBzMessage();
            }
            /**
             * <code>string bz_message = 5;</code>
             * @return The bytes for bzMessage.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getBzMessageBytes() {
                return instance.getBzMessageBytes();
            }

            /**
             * <code>string showMessage = 6;</code>
             * @return The showMessage.
             */
            @java.lang.Override
            public java.lang.String getShowMessage() {
                return instance.getShowMessage();
            }
            /**
             * <code>string showMessage = 6;</code>
             * @return The bytes for showMessage.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getShowMessageBytes() {
                return instance.getShowMessageBytes();
            }
        }
        /**
         * The lite runtime calls this single entry point with a MethodToInvoke value for each
         * generic operation, passing operation-specific arguments in arg0 and arg1.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Returns a fresh mutable message whose fields are all at their defaults;
                    // builders and parsing fill in instances like this.
                    return new BaseResp2();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // Serves toBuilder() and newBuilder(); the null argument matches the ReqMarker
                    // constructor, which ignores it.
                    return new Builder(null);
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 is the message being combined with this one.
                    // Each visit call gets the value and a has-value flag for both sides, where
                    // the flag means the value differs from its default.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    BaseResp2 other = (BaseResp2) arg1;
                    // With the library's merge visitor, the other side's value wins when it is
                    // set. For example, if this.code_=5 and other.code_=0, then code_ stays 5; if
                    // other.code_=7, code_ becomes 7.
                    code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
                    message_ = visitor.visitString(!message_.isEmpty(), message_,
                            !other.message_.isEmpty(), other.message_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    bzCode_ = visitor.visitInt(bzCode_ != 0, bzCode_, other.bzCode_ != 0, other.bzCode_);
                    bzMessage_ = visitor.visitString(!bzMessage_.isEmpty(), bzMessage_,
                            !other.bzMessage_.isEmpty(), other.bzMessage_);
                    showMessage_ = visitor.visitString(!showMessage_.isEmpty(), showMessage_,
                            !other.showMessage_.isEmpty(), other.showMessage_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads fields from the stream into this instance. If a field appears more
                    // than once, the later value replaces the earlier one.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type; 0 marks the end of input
                            int tag = input.readTag();
                            // A tag of 0 means the input is exhausted, so the loop stops there.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // 8 = (1 << 3) | 0: field 1, varint.
                                code_ = input.readInt32();
                            } else if (tag == 18) {
                                // 18 = (2 << 3) | 2: field 2, length-delimited. The read throws
                                // InvalidProtocolBufferException if the bytes are not valid UTF-8.
                                message_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                // 24 = (3 << 3) | 0: field 3, varint.
                                timestamp_ = input.readInt64();
                            } else if (tag == 32) {
                                // 32 = (4 << 3) | 0: field 4, varint.
                                bzCode_ = input.readInt32();
                            } else if (tag == 42) {
                                // 42 = (5 << 3) | 2: field 5, length-delimited UTF-8 string.
                                bzMessage_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                // 50 = (6 << 3) | 2: field 6, length-delimited UTF-8 string.
                                showMessage_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                // Any other tag is skipped and its data is not kept. skipField
                                // returns false on an end-group tag, which also ends this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in an unchecked exception. The error first has the partly
                            // filled message attached, so that message travels with it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Turns a plain I/O failure into a protocol exception with the same
                            // message text and the partial message attached, then wraps it in the
                            // same way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Copies the volatile field into a local variable so that the common path,
                    // where the parser already exists, reads it only once.
                    com.google.protobuf.Parser<BaseResp2> parser = PARSER;
                    if (parser == null) {
                        synchronized (BaseResp2.class) {
                            parser = PARSER;
                            // Checks again while holding the class lock, so that when two threads
                            // race here only one of them creates the parser and both get the same
                            // object.
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<BaseResp2>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any MethodToInvoke value that no case above handles.
            throw new UnsupportedOperationException();
        }


        /**
         * The shared empty message, created when the class loads. Builders start from it, and the
         * parser is built around it.
         */
        public static final BaseResp2 DEFAULT_INSTANCE = new BaseResp2();
        static {
            // Freezes the default before any other code can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static BaseResp2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static BaseResp2 defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily by GET_PARSER. The field is volatile so that a thread seeing a non-null
         * value also sees a fully built parser.
         */
        public static volatile com.google.protobuf.Parser<BaseResp2> PARSER;

        public static com.google.protobuf.Parser<BaseResp2> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER case above.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Common request header: business type, group id and package name.
     */
    public static final class BaseReq2 extends
            com.google.protobuf.GeneratedMessageLite<
                    BaseReq2, BaseReq2.Builder> implements
            BaseReqOrBuilder {

        /**
         * Holds field 1 of the request; 0 counts as unset and is not serialized. Any int is
         * accepted.
         */
        public int bizType_;
        /**
         * <code>int32 bizType = 1;</code>
         * @return The bizType.
         */
        @java.lang.Override
        public int getBizType() {
            return bizType_;
        }
        /**
         * <code>int32 bizType = 1;</code>
         * @param value The bizType to set.
         */
        public final void setBizType(int value) {

            bizType_ = value;
        }

        /**
         * Starts as the empty string, which counts as unset. setGroupId rejects null, so values
         * stored through the setter stay non-null.
         */
        public java.lang.String groupId_ = "";
        /**
         * <code>string groupId = 2;</code>
         * @return The groupId.
         */
        @java.lang.Override
        public java.lang.String getGroupId() {
            return groupId_;
        }
        /**
         * <code>string groupId = 2;</code>
         * @return The bytes for groupId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getGroupIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(groupId_);
        }
        /**
         * <code>string groupId = 2;</code>
         * @param value The groupId to set.
         */
        public final void setGroupId(
                java.lang.String value) {
            // Throws NullPointerException on null before the assignment, which keeps the isEmpty()
            // checks in the size and write code from failing.
            Objects.requireNonNull(value);

            groupId_ = value;
        }


        public java.lang.String packageName_ = "";
        /**
         * <code>string packageName = 3;</code>
         * @return The packageName.
         */
        @java.lang.Override
        public java.lang.String getPackageName() {
            return packageName_;
        }
        /**
         * <code>string packageName = 3;</code>
         * @return The bytes for packageName.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPackageNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(packageName_);
        }
        /**
         * <code>string packageName = 3;</code>
         * @param value The packageName to set.
         */
        public final void setPackageName(
                java.lang.String value) {
            // Same null check as setGroupId, for the same reason.
            Objects.requireNonNull(value);

            packageName_ = value;
        }

        /**
         * The static helpers let the Builder set fields on the instance it holds; they add no
         * checks beyond those in the setters they call.
         */
        public static void setBizTypeFor(BaseReq2 message, int value) {
            message.setBizType(value);
        }

        public static void setGroupIdFor(BaseReq2 message, java.lang.String value) {
            message.setGroupId(value);
        }

        public static void setPackageNameFor(BaseReq2 message, java.lang.String value) {
            message.setPackageName(value);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Cached like the response size, with -1 meaning not yet computed. For example,
            // bizType_=3 and groupId_="ab" with an empty packageName_ give 2 + (1 + 1 + 2) = 6
            // bytes.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (bizType_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, bizType_);
            }
            if (!groupId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getGroupId());
            }
            if (!packageName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getPackageName());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Uses the same default checks and field order as getSerializedSize above.
            if (bizType_ != 0) {
                output.writeInt32(1, bizType_);
            }
            if (!groupId_.isEmpty()) {
                output.writeString(2, getGroupId());
            }
            if (!packageName_.isEmpty()) {
                output.writeString(3, getPackageName());
            }
        }

        public static Builder newBuilder() {
            // Gives an empty builder, with every field at its default, to set fields on before
            // building.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(BaseReq2 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder for {@link BaseReq2}.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        BaseReq2, Builder> implements
                BaseReqOrBuilder {
            public Builder() {
                // Starts from the shared default; the first setter call copies it before writing.
                super(BaseReq2.defaultInstanceForBuilder());
            }

            public Builder(BuilderMarker marker) {
                // Ignores the marker and delegates to the no-argument constructor; NEW_BUILDER
                // passes null here.
                this();
            }


            /**
             * <code>int32 bizType = 1;</code>
             * @return The bizType.
             */
            @java.lang.Override
            public int getBizType() {
                return instance.getBizType();
            }
            /**
             * <code>int32 bizType = 1;</code>
             * @param value The bizType to set.
             * @return This builder for chaining.
             */
            public Builder setBizType2(int value) {
                // Makes sure the builder writes to an instance of its own and not to one that is
                // already shared, then applies the value and returns this builder so calls can be
                // chained.
                copyOnWrite();
                setBizTypeFor(instance, value);
                return this;
            }

            /**
             * <code>string groupId = 2;</code>
             * @return The groupId.
             */
            @java.lang.Override
            public java.lang.String getGroupId() {
                return instance.getGroupId();
            }
            /**
             * <code>string groupId = 2;</code>
             * @return The bytes for groupId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getGroupIdBytes() {
                return instance.getGroupIdBytes();
            }
            /**
             * <code>string groupId = 2;</code>
             * @param value The groupId to set.
             * @return This builder for chaining.
             */
            public Builder setGroupId2(
                    java.lang.String value) {
                // Copies first, then applies the setter, which throws NullPointerException on
                // null; in that case the builder is left with the copy unchanged.
                copyOnWrite();
                setGroupIdFor(instance, value);
                return this;
            }

            /**
             * <code>string packageName = 3;</code>
             * @return The packageName.
             */
            @java.lang.Override
            public java.lang.String getPackageName() {
                return instance.getPackageName();
            }
            /**
             * <code>string packageName = 3;</code>
             * @return The bytes for packageName.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getPackageNameBytes() {
                return instance.getPackageNameBytes();
            }
            /**
             * <code>string packageName = 3;</code>
             * @param value The packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageName2(
                    java.lang.String value) {
                // Same order as setGroupId2: copy first, then the null-checked set.
                copyOnWrite();
                setPackageNameFor(instance, value);
                return this;
            }
        }
        /**
         * Same dispatch as in BaseResp2, covering the three request fields.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BaseReq2();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // Resolves to the BuilderMarker constructor, which ignores its argument.
                    return new Builder(null);
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    BaseReq2 other = (BaseReq2) arg1;
                    // With the merge visitor, each field of the other message that is set replaces
                    // this one's. For example, if this.bizType_=2 and other.bizType_=0, the value
                    // stays 2.
                    bizType_ = visitor.visitInt(bizType_ != 0, bizType_, other.bizType_ != 0, other.bizType_);
                    groupId_ = visitor.visitString(!groupId_.isEmpty(), groupId_,
                            !other.groupId_.isEmpty(), other.groupId_);
                    packageName_ = visitor.visitString(!packageName_.isEmpty(), packageName_,
                            !other.packageName_.isEmpty(), other.packageName_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag. A repeated field keeps its last
                    // value, and unknown fields are skipped without being stored.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (field number << 3) | wire type; 0 marks the end of input
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // 8 = (1 << 3) | 0: field 1, varint.
                                bizType_ = input.readInt32();
                            } else if (tag == 18) {
                                // 18 = (2 << 3) | 2: field 2, length-delimited UTF-8 string.
                                groupId_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                // 26 = (3 << 3) | 2: field 3, length-delimited UTF-8 string. The
                                // read fails on invalid UTF-8.
                                packageName_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                // skipField returns false for an end-group tag, which ends parsing
                                // of this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partly filled message goes with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same lazy, lock-guarded creation as the BaseResp2 parser, using BaseReq2's
                    // own lock and field.
                    com.google.protobuf.Parser<BaseReq2> parser = PARSER;
                    if (parser == null) {
                        synchronized (BaseReq2.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<BaseReq2>(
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
         * The single immutable empty request shared by newBuilder(), the builder constructors and
         * the parser.
         */
        public static final BaseReq2 DEFAULT_INSTANCE = new BaseReq2();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static BaseReq2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static BaseReq2 defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so that a thread seeing a non-null value also sees a fully built parser; the
         * double check in GET_PARSER fills it once.
         */
        public static volatile com.google.protobuf.Parser<BaseReq2> PARSER;

        public static com.google.protobuf.Parser<BaseReq2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view of the request fields, implemented by both BaseReq2 and its Builder.
     */
    public interface BaseReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 bizType = 1;</code>
         * @return The bizType.
         */
        int getBizType();

        /**
         * <code>string groupId = 2;</code>
         * @return The groupId.
         */
        java.lang.String getGroupId();
        /**
         * <code>string groupId = 2;</code>
         * @return The bytes for groupId.
         */
        com.google.protobuf.ByteString
        getGroupIdBytes();

        /**
         * <code>string packageName = 3;</code>
         * @return The packageName.
         */
        java.lang.String getPackageName();
        /**
         * <code>string packageName = 3;</code>
         * @return The bytes for packageName.
         */
        com.google.protobuf.ByteString
        getPackageNameBytes();
    }
}
