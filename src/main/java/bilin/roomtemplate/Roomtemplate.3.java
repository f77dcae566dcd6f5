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

public final class Roomtemplate {

    /**
     * Request message: header is field 1, and templateID, stepID and duration are uint64 fields 2
     * to 4.
     */
    public static final class AddStepDurationReq extends
            GeneratedMessageLite<AddStepDurationReq, AddStepDurationReq.AddStepDurationReqBuilder> implements AddStepDurationReqOrBuilder {
        private static final AddStepDurationReq DEFAULT_INSTANCE;
        private static volatile Parser<AddStepDurationReq> PARSER = null;

        static {
            AddStepDurationReq addStepDurationReq = new AddStepDurationReq();
            DEFAULT_INSTANCE = addStepDurationReq;
            addStepDurationReq.makeImmutable();
        }

        private AddStepDurationReq() {
        }
        /**
         * Builder over a private mutable instance. Each getter reads that instance, and each
         * setter delegates to the message's private method for the same field.
         */
        public static final class AddStepDurationReqBuilder extends GeneratedMessageLite.Builder<AddStepDurationReq, AddStepDurationReq.AddStepDurationReqBuilder> implements AddStepDurationReqOrBuilder {
            private AddStepDurationReqBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((AddStepDurationReq) this.instance).hasHeader();
            }

            @Override
            public HeaderOuterClass.Header getHeader() {
                return ((AddStepDurationReq) this.instance).getHeader();
            }

            /**
             * copyOnWrite runs before every change, so a message already returned by build() is
             * never altered through this builder.
             */
            public AddStepDurationReqBuilder setHeader(HeaderOuterClass.Header value) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setHeader(value);
                return this;
            }

            public AddStepDurationReqBuilder setHeader(HeaderOuterClass.Header.Builder builderForValue) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public AddStepDurationReqBuilder mergeHeader(HeaderOuterClass.Header value) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).mergeHeader(value);
                return this;
            }

            public AddStepDurationReqBuilder clearHeader() {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public long getTemplateID() {
                return ((AddStepDurationReq) this.instance).getTemplateID();
            }

            /**
             * The builder uses "ID" in its names while the message's private methods use "Id";
             * both refer to the same field.
             */
            public AddStepDurationReqBuilder setTemplateID(long value) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setTemplateId(value);
                return this;
            }

            public AddStepDurationReqBuilder clearTemplateID() {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearTemplateId();
                return this;
            }

            @Override
            public long getStepID() {
                return ((AddStepDurationReq) this.instance).getStepID();
            }

            public AddStepDurationReqBuilder setStepID(long value) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setStepId(value);
                return this;
            }

            public AddStepDurationReqBuilder clearStepID() {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearStepId();
                return this;
            }

            @Override
            public long getDuration() {
                return ((AddStepDurationReq) this.instance).getDuration();
            }

            public AddStepDurationReqBuilder setDuration(long value) {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setDuration(value);
                return this;
            }

            public AddStepDurationReqBuilder clearDuration() {
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearDuration();
                return this;
            }
        }

        private HeaderOuterClass.Header header;

        @Override
        public boolean hasHeader() {
            return this.header != null;
        }

        /**
         * Never returns null. An unset header reads as Header's default instance; use hasHeader to
         * tell the two apart.
         */
        @Override
        public HeaderOuterClass.Header getHeader() {
            HeaderOuterClass.Header header = this.header;
            return header == null ? HeaderOuterClass.Header.getDefaultInstance() : header;
        }

        /**
         * Null is rejected with NullPointerException. clearHeader is the way to unset the field.
         */
        private void setHeader(HeaderOuterClass.Header value) {
            if (value != null) {
                this.header = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * build() is called here, so later changes to builderForValue do not reach this message.
         */
        private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
            this.header = builderForValue.build();
        }

        /**
         * If no header is set, or it is the shared default instance, value replaces it outright.
         * Otherwise value's set fields are laid over the current ones. buildPartial skips the
         * initialization check.
         */
        private void mergeHeader(HeaderOuterClass.Header value) {
            HeaderOuterClass.Header header = this.header;
            if (header == null || header == HeaderOuterClass.Header.getDefaultInstance()) {
                this.header = value;
            } else {
                this.header = HeaderOuterClass.Header.newBuilder(this.header).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            // After clearing, hasHeader is false and getHeader returns the default instance.
            this.header = null;
        }

        private long templateId_;

        @Override
        public long getTemplateID() {
            return this.templateId_;
        }

        private void setTemplateId(long value) {
            this.templateId_ = value;
        }

        private void clearTemplateId() {
            // Zero is both the cleared value and the unset value, so a cleared field is omitted on
            // the wire.
            this.templateId_ = 0;
        }

        private long stepId_;

        @Override
        public long getStepID() {
            return this.stepId_;
        }

        private void setStepId(long value) {
            this.stepId_ = value;
        }

        private void clearStepId() {
            this.stepId_ = 0;
        }

        private long duration_;

        @Override
        public long getDuration() {
            return this.duration_;
        }

        private void setDuration(long value) {
            this.duration_ = value;
        }

        private void clearDuration() {
            this.duration_ = 0;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // A field equal to its default (a null message or zero) is not written, so a reader
            // cannot tell zero from unset. Fields are written in ascending field-number order.
            if (this.header != null) {
                output.writeMessage(1, getHeader());
            }
            // The field is encoded as uint64, so a negative long is written as its unsigned bit
            // pattern and takes 10 bytes.
            long j = this.templateId_;
            if (j != 0) {
                output.writeUInt64(2, j);
            }
            long j2 = this.stepId_;
            if (j2 != 0) {
                output.writeUInt64(3, j2);
            }
            long j3 = this.duration_;
            if (j3 != 0) {
                output.writeUInt64(4, j3);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. The cached value stays valid because builders
            // copy before writing, so a built message is not changed afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // These checks must match writeTo exactly. Otherwise the length prefix of an enclosing
            // message disagrees with the bytes actually written.
            int size2 = 0;
            if (this.header != null) {
                // Example: no header, templateId_ = 1, stepId_ = 300, duration_ = 0. Field 2 takes
                // 2 bytes (tag and one-byte value) and field 3 takes 3 bytes (tag and two-byte
                // varint), 5 in all.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if (this.templateId_ != 0) {
                size2 += CodedOutputStream.computeUInt64Size(2, this.templateId_);
            }
            if (this.stepId_ != 0) {
                size2 += CodedOutputStream.computeUInt64Size(3, this.stepId_);
            }
            if (this.duration_ != 0) {
                size2 += CodedOutputStream.computeUInt64Size(4, this.duration_);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static AddStepDurationReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddStepDurationReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddStepDurationReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message.
         */
        public static AddStepDurationReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddStepDurationReqBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the empty default and copies in every non-default field of prototype.
         */
        public static AddStepDurationReqBuilder newBuilder(AddStepDurationReq prototype) {
            return ((AddStepDurationReqBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AddStepDurationReq();
                // A non-null result reports the message as initialized. This message has no
                // required fields, so it always is.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There are no repeated or map fields, so nothing needs freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new AddStepDurationReqBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AddStepDurationReq other = (AddStepDurationReq) arg1;
                    this.header = visitor.visitMessage(this.header, other.header);
                    // For a merge visitor, a nonzero value in other overrides this one, and a zero
                    // leaves this one as it is. This matches writeTo, which treats zero as unset.
                    this.templateId_ = visitor.visitLong(this.templateId_ != 0, this.templateId_, other.templateId_ != 0, other.templateId_);
                    this.stepId_ = visitor.visitLong(this.stepId_ != 0, this.stepId_, other.stepId_ != 0, other.stepId_);
                    this.duration_ = visitor.visitLong(this.duration_ != 0, this.duration_, other.duration_ != 0, other.duration_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Each tag packs the field number and wire type as (field << 3) | type. So 10
                    // is field 1 length-delimited (1 << 3 | 2), and 16, 24 and 32 are fields 2, 3
                    // and 4 as varints (wire type 0). Any other tag goes to skipField, so fields
                    // this reader does not know do not fail the parse.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // If a header appears more than once in the stream, the new one is
                                // merged field by field into the one read earlier instead of
                                // replacing it. The earlier value is captured as a builder before
                                // readMessage overwrites the field.
                                HeaderOuterClass.Header.Builder subBuilder = this.header != null ? this.header.toBuilder() : null;
                                this.header = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header);
                                    this.header = subBuilder.buildPartial();
                                }
                            } else if (tag == 16) {
                                this.templateId_ = input.readUInt64();
                            } else if (tag == 24) {
                                this.stepId_ = input.readUInt64();
                            } else if (tag != 32) {
                                // skipField returns false on an end-group tag, and that ends this
                                // message. Otherwise the unknown field is dropped and reading
                                // continues.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.duration_ = input.readUInt64();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave dynamicMethod as unchecked exceptions that carry
                            // the partly filled message. A plain IOException is first wrapped in
                            // InvalidProtocolBufferException, so both paths look the same to the
                            // caller.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                // MERGE_FROM_STREAM has no return of its own. When the loop ends it falls through
                // to this case and returns DEFAULT_INSTANCE. The parsed values live in this
                // instance, not in the returned object.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // The parser is created lazily. The volatile field and the second null check
                    // under the class lock make sure only one parser is published, even when
                    // threads race.
                    if (PARSER == null) {
                        synchronized (AddStepDurationReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static AddStepDurationReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddStepDurationReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by the message and its builder, so code can accept either.
     */
    public interface AddStepDurationReqOrBuilder extends MessageLiteOrBuilder {
        long getDuration();

        HeaderOuterClass.Header getHeader();

        long getStepID();

        long getTemplateID();

        boolean hasHeader();

    }

    /**
     * Response message: commonRet is field 1 and baseTemplateInfo is field 2, both embedded
     * messages.
     */
    public static final class SetTemplateStepResp extends
            GeneratedMessageLite<SetTemplateStepResp, SetTemplateStepResp.SetTemplateStepRespBuilder> implements SetTemplateStepRespOrBuilder {
        private static final SetTemplateStepResp DEFAULT_INSTANCE;
        private static volatile Parser<SetTemplateStepResp> PARSER = null;

        static {
            SetTemplateStepResp setTemplateStepResp = new SetTemplateStepResp();
            DEFAULT_INSTANCE = setTemplateStepResp;
            setTemplateStepResp.makeImmutable();
        }

        private SetTemplateStepResp() {
        }

        public final static class SetTemplateStepRespBuilder extends GeneratedMessageLite.Builder<SetTemplateStepResp, SetTemplateStepRespBuilder>
                implements SetTemplateStepRespOrBuilder {
            private SetTemplateStepRespBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCommonRet() {
                return ((SetTemplateStepResp)this.instance).hasCommonRet();
            }
            @Override
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return ((SetTemplateStepResp)this.instance).getCommonRet();
            }
            public SetTemplateStepRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).setCommonRet(value);
                return this;
            }
            public SetTemplateStepRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).setCommonRet(builderForValue);
                return this;
            }
            public SetTemplateStepRespBuilder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).mergeCommonRet(value);
                return this;
            }
            public SetTemplateStepRespBuilder clearCommonRet() {
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).clearCommonRet();
                return this;
            }

            @Override
            public boolean hasBaseTemplateInfo() {
                return ((SetTemplateStepResp) this.instance).hasBaseTemplateInfo();
            }
            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return ((SetTemplateStepResp) this.instance).getBaseTemplateInfo();
            }
            public SetTemplateStepRespBuilder setBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).setBaseTemplateInfo(value);
                return this;
            }
            public SetTemplateStepRespBuilder setBaseTemplateInfo(BaseTemplateInfo.BaseTemplateInfoBuilder builderForValue) {
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).setBaseTemplateInfo(builderForValue);
                return this;
            }
            public SetTemplateStepRespBuilder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).mergeBaseTemplateInfo(value);
                return this;
            }
            public SetTemplateStepRespBuilder clearBaseTemplateInfo() {
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).clearBaseTemplateInfo();
                return this;
            }
        }

        private HeaderOuterClass.CommonRetInfo commonRet_;

        @Override
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        /**
         * Never returns null. An unset value reads as the default instance; use hasCommonRet to
         * tell the two apart.
         */
        @Override
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            return commonRetInfo == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRetInfo;
        }

        /**
         * Null is rejected with NullPointerException. clearCommonRet is the way to unset the
         * field.
         */
        private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
            if (value != null) {
                this.commonRet_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.commonRet_ = builderForValue.build();
        }

        /**
         * An absent value or the shared default instance is replaced outright by value. Otherwise
         * value is merged over the current one without an initialization check.
         */
        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            if (commonRetInfo == null || commonRetInfo == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = value;
            } else {
                this.commonRet_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCommonRet() {
            this.commonRet_ = null;
        }

        private BaseTemplateInfo baseTemplateInfo_;

        @Override
        public boolean hasBaseTemplateInfo() {
            return this.baseTemplateInfo_ != null;
        }

        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            BaseTemplateInfo baseTemplateInfo = this.baseTemplateInfo_;
            return baseTemplateInfo == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            if (value != null) {
                this.baseTemplateInfo_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setBaseTemplateInfo(BaseTemplateInfo.BaseTemplateInfoBuilder builderForValue) {
            this.baseTemplateInfo_ = builderForValue.build();
        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            BaseTemplateInfo baseTemplateInfo = this.baseTemplateInfo_;
            // Same rule as mergeCommonRet: replace when unset or default, otherwise merge field by
            // field.
            if (baseTemplateInfo == null || baseTemplateInfo == BaseTemplateInfo.getDefaultInstance()) {
                this.baseTemplateInfo_ = value;
            } else {
                this.baseTemplateInfo_ = BaseTemplateInfo.newBuilder(this.baseTemplateInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearBaseTemplateInfo() {
            this.baseTemplateInfo_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // An absent message is not written. A message explicitly set to its default instance
            // is still written, as an empty length-delimited field.
            if (this.commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            // With only commonRet set to an empty message the size is 2: the tag byte 10 plus a
            // zero length byte.
            if (this.commonRet_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static SetTemplateStepResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetTemplateStepResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetTemplateStepResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepRespBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SetTemplateStepRespBuilder newBuilder(SetTemplateStepResp prototype) {
            return ((SetTemplateStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SetTemplateStepResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new SetTemplateStepRespBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SetTemplateStepResp other = (SetTemplateStepResp) arg1;
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, other.commonRet_);
                    this.baseTemplateInfo_ = visitor.visitMessage(this.baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // A repeated commonRet in the stream is merged into the earlier
                                // one rather than replacing it.
                                HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = this.commonRet_ != null ? this.commonRet_.toBuilder() : null;
                                this.commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.commonRet_);
                                    this.commonRet_ = subBuilder.buildPartial();
                                }
                            } else if (tag != 18) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // Same merge rule as commonRet: the earlier value is kept as a
                                // builder, and the new one is laid over it.
                                BaseTemplateInfo.BaseTemplateInfoBuilder subBuilder2 = this.baseTemplateInfo_ != null ? this.baseTemplateInfo_.toBuilder() : null;
                                this.baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.baseTemplateInfo_);
                                    this.baseTemplateInfo_ = subBuilder2.buildPartial();
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SetTemplateStepResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SetTemplateStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SetTemplateStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SetTemplateStepRespOrBuilder extends MessageLiteOrBuilder {
        BaseTemplateInfo getBaseTemplateInfo();

        HeaderOuterClass.CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        boolean hasCommonRet();
    }

}
