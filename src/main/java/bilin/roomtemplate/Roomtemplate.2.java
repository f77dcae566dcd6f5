package bilin.roomtemplate;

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
 * Holds only nested message types and their accessor interfaces; it has no state of its own.
 */
public final class Roomtemplate {

    /**
     * Read-only view shared by TemplateSession and its Builder, so callers can read either one the
     * same way.
     */
    public interface TemplateSessionOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint64 templateID = 1;</code>
         */
        long getTemplateID();

        /**
         * <code>uint64 stepID = 3;</code>
         */
        long getStepID();
    }

    /**
     * Immutable once built; mutate only through Builder, whose setters copy before writing. Field
     * numbers are 1 and 3, so a field numbered 2 in the input is skipped like any unknown field.
     */
    public  static  final class TemplateSession extends
            GeneratedMessageLite<
                    TemplateSession, TemplateSession.Builder> implements
            TemplateSessionOrBuilder {
        private TemplateSession() {
        }
        private long templateID_;
        /**
         * <code>uint64 templateID = 1;</code>
         */
        @Override
        public long getTemplateID() {
            return templateID_;
        }
        /**
         * <code>uint64 templateID = 1;</code>
         */
        private void setTemplateID(long value) {

            // uint64 is held in a signed long, so values above Long.MAX_VALUE read back as
            // negative numbers in Java.
            templateID_ = value;
        }
        /**
         * <code>uint64 templateID = 1;</code>
         */
        private void clearTemplateID() {

            templateID_ = 0L;
        }

        private long stepID_;
        /**
         * <code>uint64 stepID = 3;</code>
         */
        @Override
        public long getStepID() {
            return stepID_;
        }
        /**
         * <code>uint64 stepID = 3;</code>
         */
        private void setStepID(long value) {

            stepID_ = value;
        }
        /**
         * <code>uint64 stepID = 3;</code>
         */
        private void clearStepID() {

            stepID_ = 0L;
        }

        /**
         * Zero is the proto3 default and is never written, so a field set to 0 and one never set
         * produce the same bytes and both parse back as 0.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (templateID_ != 0L) {
                output.writeUInt64(1, templateID_);
            }
            if (stepID_ != 0L) {
                output.writeUInt64(3, stepID_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. The cached value is never reset here, so
            // fields must not change after the first size computation.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (templateID_ != 0L) {
                // For example, templateID 300 costs 1 tag byte plus 2 varint bytes, so 3; a stepID
                // of 1 adds 2 more, giving 5 bytes in total.
                size += CodedOutputStream
                        .computeUInt64Size(1, templateID_);
            }
            if (stepID_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(3, stepID_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static TemplateSession parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TemplateSession parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TemplateSession parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TemplateSession parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TemplateSession parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TemplateSession parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix first, so several messages can share one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TemplateSession parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the shared empty instance; the builder copies it on the first write, so
            // the default is never changed.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TemplateSession prototype) {
            // Merging copies only the prototype's nonzero fields, but the builder starts from all
            // zeros, so the result equals the prototype.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TemplateSession, Builder> implements
                TemplateSessionOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint64 templateID = 1;</code>
             */
            @Override
            public long getTemplateID() {
                return instance.getTemplateID();
            }
            /**
             * <code>uint64 templateID = 1;</code>
             */
            public Builder setTemplateID(long value) {
                // Copies the instance if a message was already built from this builder, so earlier
                // built messages keep their values.
                copyOnWrite();
                instance.setTemplateID(value);
                return this;
            }
            /**
             * <code>uint64 templateID = 1;</code>
             */
            public Builder clearTemplateID() {
                copyOnWrite();
                instance.clearTemplateID();
                return this;
            }

            /**
             * <code>uint64 stepID = 3;</code>
             */
            @Override
            public long getStepID() {
                return instance.getStepID();
            }
            /**
             * <code>uint64 stepID = 3;</code>
             */
            public Builder setStepID(long value) {
                copyOnWrite();
                instance.setStepID(value);
                return this;
            }
            /**
             * <code>uint64 stepID = 3;</code>
             */
            public Builder clearStepID() {
                copyOnWrite();
                instance.clearStepID();
                return this;
            }
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Single entry point the protobuf-lite runtime uses for creation, merging, parsing and
            // parser lookup.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TemplateSession();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value in every case, so every instance reports itself as
                    // initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no list or map fields, so there is nothing extra to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor arg = (Visitor) arg0;
                    TemplateSession other = (TemplateSession) arg1;
                    // Each field takes the other message's value only when that value is nonzero,
                    // matching the rule that zero means unset.
                    templateID_ = arg.visitLong(templateID_ != 0L, templateID_,
                            other.templateID_ != 0L, other.templateID_);
                    stepID_ = arg.visitLong(stepID_ != 0L, stepID_,
                            other.stepID_ != 0L, other.stepID_);
                    if (arg == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // skipField returns false on an end-group tag, which also ends
                                    // this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0. A later
                                // occurrence overwrites an earlier one.
                                case 8: {

                                    templateID_ = input.readUInt64();
                                    break;
                                }
                                // 24 is field 3 with wire type 0: 3 << 3 | 0.
                                case 24: {

                                    stepID_ = input.readUInt64();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Carries the fields parsed so far on the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors keep only their message text when rewrapped.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return and falls through to here once the loop ends, so
                // it returns the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The parser is created lazily, at most once. The volatile field plus the
                    // second null check under the lock mean no thread sees a partly built parser.
                    if (PARSER == null) {    synchronized (TemplateSession.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<TemplateSession>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final TemplateSession DEFAULT_INSTANCE;
        static {
            // Must be created before any parseFrom or newBuilder call, since all of them use it as
            // the prototype.
            DEFAULT_INSTANCE = new TemplateSession();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static TemplateSession getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<TemplateSession> PARSER;

        public static Parser<TemplateSession> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }








    /**
     * Read-only view of the response, shared by the message and its Builder.
     */
    public interface GetBaseTemplateInfoRespOrBuilder
            extends MessageLiteOrBuilder {

        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        boolean hasCommonRet();
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        HeaderOuterClass.CommonRetInfo getCommonRet();

        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        boolean hasBaseTemplateInfo();
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        BaseTemplateInfo getBaseTemplateInfo();
    }
    /**
     * Response holding two optional nested messages. Presence is tracked by null, unlike the
     * numeric fields above.
     */
    public  static  final class GetBaseTemplateInfoResp extends
            GeneratedMessageLite<
                    GetBaseTemplateInfoResp, Roomtemplate.GetBaseTemplateInfoResp.Builder> implements
            GetBaseTemplateInfoRespOrBuilder {
        private GetBaseTemplateInfoResp() {
        }
        private HeaderOuterClass.CommonRetInfo commonRet_;
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        @Override
        public boolean hasCommonRet() {
            return commonRet_ != null;
        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        @Override
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            // Never returns null; when the field is unset it gives the shared empty instance, so
            // use hasCommonRet to tell unset from empty.
            return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
            // A null value is rejected here; clearCommonRet is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            commonRet_ = value;

        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void setCommonRet(
                HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            // The builder overload has no null check of its own and stores whatever build()
            // returns.
            commonRet_ = builderForValue.build();

        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
            // When nothing real is held yet, the incoming value is stored as given. Otherwise its
            // set fields are laid over the existing ones. buildPartial skips the initialization
            // check.
            if (commonRet_ != null &&
                    commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                commonRet_ =
                        HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
            } else {
                commonRet_ = value;
            }

        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void clearCommonRet() {  commonRet_ = null;

        }

        private BaseTemplateInfo baseTemplateInfo_;
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        @Override
        public boolean hasBaseTemplateInfo() {
            return baseTemplateInfo_ != null;
        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            // Never returns null; an unset field reads as the empty BaseTemplateInfo.
            return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // A null value is rejected here; clearBaseTemplateInfo is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            baseTemplateInfo_ = value;

        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void setBaseTemplateInfo(
                BaseTemplateInfo.Builder builderForValue) {
            baseTemplateInfo_ = builderForValue.build();

        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Same rule as mergeCommonRet: fields are merged only into a real value, otherwise the
            // value is stored as given.
            if (baseTemplateInfo_ != null &&
                    baseTemplateInfo_ != BaseTemplateInfo.getDefaultInstance()) {
                baseTemplateInfo_ =
                        BaseTemplateInfo.newBuilder(baseTemplateInfo_).mergeFrom(value).buildPartial();
            } else {
                baseTemplateInfo_ = value;
            }

        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void clearBaseTemplateInfo() {  baseTemplateInfo_ = null;

        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The field is written whenever it is non-null, even if the nested message is empty.
            // That differs from the numeric fields, which are skipped at zero.
            if (commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (commonRet_ != null) {
                // Counts the tag, the length prefix and the body; a 5-byte nested message costs 1
                // + 1 + 5 = 7 bytes.
                size += CodedOutputStream
                        .computeMessageSize(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getBaseTemplateInfo());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetBaseTemplateInfoResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(GetBaseTemplateInfoResp prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetBaseTemplateInfoResp, Builder> implements
                GetBaseTemplateInfoRespOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            @Override
            public boolean hasCommonRet() {
                return instance.hasCommonRet();
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            @Override
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return instance.getCommonRet();
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
                // Copy before writing so messages already built from this builder stay unchanged.
                copyOnWrite();
                instance.setCommonRet(value);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder setCommonRet(
                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setCommonRet(builderForValue);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                instance.mergeCommonRet(value);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder clearCommonRet() {
                copyOnWrite();
                instance.clearCommonRet();
                return this;
            }

            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            @Override
            public boolean hasBaseTemplateInfo() {
                return instance.hasBaseTemplateInfo();
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return instance.getBaseTemplateInfo();
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                instance.setBaseTemplateInfo(value);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder setBaseTemplateInfo(
                    BaseTemplateInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setBaseTemplateInfo(builderForValue);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                instance.mergeBaseTemplateInfo(value);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder clearBaseTemplateInfo() {
                copyOnWrite();
                instance.clearBaseTemplateInfo();
                return this;
            }
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetBaseTemplateInfoResp();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value in every case, so every instance reports itself as
                    // initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor arg = (Visitor) arg0;
                    GetBaseTemplateInfoResp other = (GetBaseTemplateInfoResp) arg1;
                    // A nested field is merged only when both sides hold a value; a null on the
                    // other side leaves this one unchanged.
                    commonRet_ = arg.visitMessage(commonRet_, other.commonRet_);
                    baseTemplateInfo_ = arg.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
                    if (arg == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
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
                                // 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
                                case 10: {
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                                    // If the field occurs more than once in the input, the
                                    // occurrences are merged rather than the last one replacing
                                    // the others.
                                    if (commonRet_ != null) {
                                        subBuilder = commonRet_.toBuilder();
                                    }
                                    commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(commonRet_);
                                        commonRet_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // 18 is field 2 with wire type 2: 2 << 3 | 2. A repeated
                                // occurrence merges in the same way.
                                case 18: {
                                    BaseTemplateInfo.Builder subBuilder = null;
                                    if (baseTemplateInfo_ != null) {
                                        subBuilder = baseTemplateInfo_.toBuilder();
                                    }
                                    baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(baseTemplateInfo_);
                                        baseTemplateInfo_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM falls through to here once parsing ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The parser is created lazily, at most once, with the same double check under
                    // the class lock.
                    if (PARSER == null) {    synchronized (GetBaseTemplateInfoResp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<GetBaseTemplateInfoResp>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }


        private static final GetBaseTemplateInfoResp DEFAULT_INSTANCE;
        static {
            // Must exist before any parse or builder call; every getter returns it in place of
            // null.
            DEFAULT_INSTANCE = new GetBaseTemplateInfoResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GetBaseTemplateInfoResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetBaseTemplateInfoResp> PARSER;

        public static Parser<GetBaseTemplateInfoResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }








}
