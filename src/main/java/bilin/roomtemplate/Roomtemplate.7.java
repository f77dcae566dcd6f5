package bilin.roomtemplate;

import bilin.HeaderOuterClass;

import com.google.protobuf.GeneratedMessageLite;

public final class Roomtemplate {

    /**
     * Read-only view implemented by both the message and its builder.
     */
    public interface StartRoomTemplateReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasHeader();

        bilin.HeaderOuterClass.Header getHeader();

        long getTemplateID();
    }

    /**
     * Request message with a Header in field 1 and an unsigned 64-bit template ID in field 2.
     * Fields change only through the private setters below, which StartRoomTemplateReqBuilder
     * calls on a_4.
     */
    public  static final class StartRoomTemplateReq extends
            GeneratedMessageLite<
                    StartRoomTemplateReq, StartRoomTemplateReq.StartRoomTemplateReqBuilder> implements
            StartRoomTemplateReqOrBuilder {
        private StartRoomTemplateReq() {
        }

        private bilin.HeaderOuterClass.Header header_;

        public boolean hasHeader() {
            return header_ != null;
        }

        public bilin.HeaderOuterClass.Header getHeader() {
            // This never returns null. An unset header reads as the default instance, so only
            // hasHeader tells absence apart from an empty header.
            return header_ == null ? bilin.HeaderOuterClass.Header.getDefaultInstance() : header_;
        }

        private void setHeader(bilin.HeaderOuterClass.Header value) {
            // Null is rejected here. clearHeader is the only way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            header_ = value;

        }

        @SuppressWarnings("unused")
        private void setHeader(
                bilin.HeaderOuterClass.Header.Builder builderForValue) {
            header_ = builderForValue.build();

        }

        private void mergeHeader(bilin.HeaderOuterClass.Header value) {
            // An unset or default-instance header is simply replaced by value. Otherwise the two
            // are merged field by field into a new Header, and buildPartial does not run the
            // required-field check.
            if (header_ != null &&
                    header_ != bilin.HeaderOuterClass.Header.getDefaultInstance()) {
                header_ =
                        bilin.HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
            } else {
                header_ = value;
            }

        }

        private void clearHeader() {
            header_ = null;

        }

        private long templateID_;

        public long getTemplateID() {
            return templateID_;
        }

        private void setTemplateID(long value) {

            templateID_ = value;
        }

        private void clearTemplateID() {

            templateID_ = 0L;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Presence goes by reference, not content. An explicitly set empty Header is still
            // written as 2 bytes: the tag and a zero length.
            if (header_ != null) {
                output.writeMessage(1, getHeader());
            }
            // Zero is never written, so a template ID of 0 and an unset one read back identically.
            if (templateID_ != 0L) {
                output.writeUInt64(2, templateID_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first computation; -1 means not yet computed.
            int size = c_3;
            if (size == -1) {
                size = 0;
                if (header_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getHeader());
                }
                // These conditions must match writeTo exactly, or the cached size will disagree
                // with the bytes written. For example, a templateID of 300 adds 3 bytes: one tag
                // byte plus a two-byte varint.
                if (templateID_ != 0L) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(2, templateID_);
                }
                c_3 = size;
            }
            return size;
        }

        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static StartRoomTemplateReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StartRoomTemplateReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return b(DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StartRoomTemplateReqBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static StartRoomTemplateReqBuilder newBuilder(StartRoomTemplateReq prototype) {
            // The builder starts from the empty default instance, so only the fields set on
            // prototype are carried over.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads go straight to a_4. Every mutator calls a() before changing a_4 and returns this
         * for chaining.
         */
        public static final class StartRoomTemplateReqBuilder extends
                GeneratedMessageLite.Builder<
                        StartRoomTemplateReq, StartRoomTemplateReqBuilder> implements
                StartRoomTemplateReqOrBuilder {
            private StartRoomTemplateReqBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasHeader() {
                return a_4.hasHeader();
            }

            public bilin.HeaderOuterClass.Header getHeader() {
                return a_4.getHeader();
            }

            /**
             * A null value reaches the message's setHeader and throws NullPointerException from
             * there.
             */
            public StartRoomTemplateReqBuilder setHeader(bilin.HeaderOuterClass.Header value) {
                a();
                ((StartRoomTemplateReq) a_4).setHeader(value);
                return this;
            }

            public StartRoomTemplateReqBuilder setHeader(
                    bilin.HeaderOuterClass.Header.Builder builderForValue) {
                a();
                ((StartRoomTemplateReq) a_4).setHeader(builderForValue);
                return this;
            }

            public StartRoomTemplateReqBuilder mergeHeader(bilin.HeaderOuterClass.Header value) {
                a();
                ((StartRoomTemplateReq) a_4).mergeHeader(value);
                return this;
            }

            public StartRoomTemplateReqBuilder clearHeader() {
                a();
                ((StartRoomTemplateReq) a_4).clearHeader();
                return this;
            }

            public long getTemplateID() {
                return a_4.getTemplateID();
            }

            /**
             * Any long is accepted. Setting 0 is indistinguishable on the wire from
             * clearTemplateID.
             */
            public StartRoomTemplateReqBuilder setTemplateID(long value) {
                a();
                ((StartRoomTemplateReq) a_4).setTemplateID(value);
                return this;
            }

            public StartRoomTemplateReqBuilder clearTemplateID() {
                a();
                ((StartRoomTemplateReq) a_4).clearTemplateID();
                return this;
            }

        }
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StartRoomTemplateReq();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new StartRoomTemplateReqBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StartRoomTemplateReq other = (StartRoomTemplateReq) arg1;
                    header_ = visitor.visitMessage(header_, other.header_);
                    // For the scalar, "present" means non-zero, which is the same test writeTo
                    // uses.
                    templateID_ = visitor.visitLong(templateID_ != 0L, templateID_,
                            other.templateID_ != 0L, other.templateID_);
                    if (visitor == GeneratedMessageLite.h.a) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 is what readTag returns when the input is exhausted.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // skipField returns false on an end-group tag, and that also
                                    // ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a
                                // length-delimited message.
                                case 10: {
                                    HeaderOuterClass.Header.Builder subBuilder = null;
                                    // If field 1 appears more than once in the stream, the later
                                    // copy is merged into the header already read rather than
                                    // replacing it. Fields set only by the earlier copy survive.
                                    if (header_ != null) {
                                        subBuilder = header_.toBuilder();
                                    }
                                    header_ = input.readMessage(bilin.HeaderOuterClass.Header.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(header_);
                                        header_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0 = 16), a varint.
                                case 16: {

                                    // The wire value is an unsigned 64-bit number. Anything above
                                    // Long.MAX_VALUE lands in this long as a negative value.
                                    templateID_ = input.readUInt64();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // A parse error leaves the loop as an unchecked exception carrying
                            // this partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Plain I/O failures are rewrapped the same way, so the
                            // RuntimeException always holds an InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return statement, so once its loop ends it falls
                // through to here and returns DEFAULT_INSTANCE. The parsed fields stay in this
                // instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation. PARSER is volatile, so a thread that sees it
                    // non-null sees a fully built parser. The lock ensures only one parser is ever
                    // created.
                    if (PARSER == null) {    synchronized (StartRoomTemplateReq.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The shared empty message. Getters return default instances for unset message fields, and
         * the parser and every new builder are created from this one.
         */
        private static final StartRoomTemplateReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new StartRoomTemplateReq();
            DEFAULT_INSTANCE.c();
        }

        public static StartRoomTemplateReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StartRoomTemplateReq> PARSER;

        public static com.google.protobuf.Parser<StartRoomTemplateReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetRoomTemplateRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasCommonRet();

        bilin.HeaderOuterClass.CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        BaseTemplateInfo getBaseTemplateInfo();
    }

    /**
     * Response message with a CommonRetInfo in field 1 and a BaseTemplateInfo in field 2. Each is
     * present only when its field is non-null.
     */
    public  static final class GetRoomTemplateResp extends
            GeneratedMessageLite<
                    GetRoomTemplateResp, GetRoomTemplateResp.GetRoomTemplateRespBuilder> implements
            GetRoomTemplateRespOrBuilder {
        private GetRoomTemplateResp() {
        }

        private bilin.HeaderOuterClass.CommonRetInfo commonRet_;

        public boolean hasCommonRet() {
            return commonRet_ != null;
        }

        public bilin.HeaderOuterClass.CommonRetInfo getCommonRet() {
            // This never returns null. Use hasCommonRet to tell absence apart from an empty
            // CommonRetInfo.
            return commonRet_ == null ? bilin.HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
        }

        private void setCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
            // Null is rejected here. clearCommonRet unsets the field instead.
            if (value == null) {
                throw new NullPointerException();
            }
            commonRet_ = value;

        }

        @SuppressWarnings("unused")
        private void setCommonRet(
                bilin.HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            commonRet_ = builderForValue.build();

        }

        private void mergeCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
            // An unset or default-instance commonRet_ is replaced by value. Otherwise the two are
            // merged into a new CommonRetInfo without the required-field check.
            if (commonRet_ != null &&
                    commonRet_ != bilin.HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                commonRet_ =
                        bilin.HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
            } else {
                commonRet_ = value;
            }

        }

        private void clearCommonRet() {
            commonRet_ = null;

        }

        private BaseTemplateInfo baseTemplateInfo_;

        public boolean hasBaseTemplateInfo() {
            return baseTemplateInfo_ != null;
        }

        public BaseTemplateInfo getBaseTemplateInfo() {
            // This never returns null. Use hasBaseTemplateInfo to tell absence apart from an empty
            // BaseTemplateInfo.
            return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // Null is rejected here. clearBaseTemplateInfo unsets the field instead.
            if (value == null) {
                throw new NullPointerException();
            }
            baseTemplateInfo_ = value;

        }

        @SuppressWarnings("unused")
        private void setBaseTemplateInfo(
                BaseTemplateInfo.Builder builderForValue) {
            baseTemplateInfo_ = builderForValue.build();

        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Same rule as mergeCommonRet: replace when unset or default, otherwise merge via
            // buildPartial.
            if (baseTemplateInfo_ != null &&
                    baseTemplateInfo_ != BaseTemplateInfo.getDefaultInstance()) {
                baseTemplateInfo_ =
                        BaseTemplateInfo.newBuilder(baseTemplateInfo_).mergeFrom(value).buildPartial();
            } else {
                baseTemplateInfo_ = value;
            }

        }

        private void clearBaseTemplateInfo() {
            baseTemplateInfo_ = null;

        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Each field is written only when non-null, in ascending field order. An explicitly
            // set empty message still costs 2 bytes.
            if (commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first computation; -1 means not yet computed.
            int size = c_3;
            if (size == -1) {
                size = 0;
                if (commonRet_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getCommonRet());
                }
                // These checks must stay in step with writeTo, because the result is cached in c_3
                // and reused.
                if (baseTemplateInfo_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
                }
                c_3 = size;
            }
            return size;
        }

        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static GetRoomTemplateResp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetRoomTemplateResp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return b(DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRoomTemplateRespBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static GetRoomTemplateRespBuilder newBuilder(GetRoomTemplateResp prototype) {
            // Only the fields set on prototype are merged onto an empty builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class GetRoomTemplateRespBuilder extends
                GeneratedMessageLite.Builder<
                        GetRoomTemplateResp, GetRoomTemplateRespBuilder> implements
                GetRoomTemplateRespOrBuilder {
            private GetRoomTemplateRespBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasCommonRet() {
                return a_4.hasCommonRet();
            }

            public bilin.HeaderOuterClass.CommonRetInfo getCommonRet() {
                return a_4.getCommonRet();
            }

            public GetRoomTemplateRespBuilder setCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
                a();
                ((GetRoomTemplateResp) a_4).setCommonRet(value);
                return this;
            }

            public GetRoomTemplateRespBuilder setCommonRet(
                    bilin.HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                a();
                ((GetRoomTemplateResp) a_4).setCommonRet(builderForValue);
                return this;
            }

            public GetRoomTemplateRespBuilder mergeCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
                a();
                ((GetRoomTemplateResp) a_4).mergeCommonRet(value);
                return this;
            }

            public GetRoomTemplateRespBuilder clearCommonRet() {
                a();
                ((GetRoomTemplateResp) a_4).clearCommonRet();
                return this;
            }

            public boolean hasBaseTemplateInfo() {
                return a_4.hasBaseTemplateInfo();
            }

            public BaseTemplateInfo getBaseTemplateInfo() {
                return a_4.getBaseTemplateInfo();
            }

            public GetRoomTemplateRespBuilder setBaseTemplateInfo(BaseTemplateInfo value) {
                a();
                ((GetRoomTemplateResp) a_4).setBaseTemplateInfo(value);
                return this;
            }

            public GetRoomTemplateRespBuilder setBaseTemplateInfo(
                    BaseTemplateInfo.Builder builderForValue) {
                a();
                ((GetRoomTemplateResp) a_4).setBaseTemplateInfo(builderForValue);
                return this;
            }

            public GetRoomTemplateRespBuilder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                a();
                ((GetRoomTemplateResp) a_4).mergeBaseTemplateInfo(value);
                return this;
            }

            public GetRoomTemplateRespBuilder clearBaseTemplateInfo() {
                a();
                ((GetRoomTemplateResp) a_4).clearBaseTemplateInfo();
                return this;
            }

        }
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetRoomTemplateResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new GetRoomTemplateRespBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GetRoomTemplateResp other = (GetRoomTemplateResp) arg1;
                    // Both fields are messages, so both go through visitMessage and presence is
                    // judged by null.
                    commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
                    baseTemplateInfo_ = visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == GeneratedMessageLite.h.a) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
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
                                // Tag 10 is field 1, length-delimited (1 << 3 | 2 = 10).
                                case 10: {
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                                    // A repeated occurrence of field 1 is merged into the
                                    // commonRet_ already read instead of replacing it.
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
                                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18).
                                case 18: {
                                    BaseTemplateInfo.Builder subBuilder = null;
                                    // As with commonRet_, a second copy of field 2 merges into the
                                    // one already parsed.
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
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Errors surface as RuntimeException wrapping the exception, which
                            // carries this partial message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The stream case above falls through to here after its loop and returns
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked creation as in StartRoomTemplateReq. The volatile PARSER
                    // guarantees at most one parser is published.
                    if (PARSER == null) {    synchronized (GetRoomTemplateResp.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final GetRoomTemplateResp DEFAULT_INSTANCE;
        static {
            // Built once at class load. Getters, parser() and newBuilder() all rely on this being
            // non-null.
            DEFAULT_INSTANCE = new GetRoomTemplateResp();
            DEFAULT_INSTANCE.c();
        }

        public static GetRoomTemplateResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetRoomTemplateResp> PARSER;

        public static com.google.protobuf.Parser<GetRoomTemplateResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
