package bilin.mktemplate;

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

public final class Templatemakefriend {
    /**
     * Message with two string fields: giftNumIconUrl_ as field 1 and templateBackGround_ as field
     * 2. An empty string stands for unset.
     */
    public static final class MKBaseConfigInfo extends GeneratedMessageLite<MKBaseConfigInfo, MKBaseConfigInfo.MKBaseConfigInfoBuilder> implements MKBaseConfigInfoOrBuilder {
        private static final MKBaseConfigInfo defaultInstance = new MKBaseConfigInfo();
        private static volatile Parser<MKBaseConfigInfo> parserCache;
        private String giftNumIconUrl_ = "";
        private String templateBackGround_ = "";

        private MKBaseConfigInfo() {
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public String getGiftNumIconUrl() {
            return this.giftNumIconUrl_;
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public ByteString getGiftNumIconUrlBytes() {
            // Builds a new ByteString on every call from the stored String.
            return ByteString.copyFromUtf8(this.giftNumIconUrl_);
        }

        /**
         * Reached only through the builder. A null is rejected with NullPointerException rather
         * than being stored.
         */
        private void setGiftNumIconUrl(String str) {
            if (str != null) {
                this.giftNumIconUrl_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearGiftNumIconUrl() {
            // The default value is "", so clearing makes writeTo omit field 1.
            this.giftNumIconUrl_ = getDefaultInstance().getGiftNumIconUrl();
        }

        private void setGiftNumIconUrlBytes(ByteString byteString) {
            if (byteString != null) {
                // Throws IllegalArgumentException if the bytes are not valid UTF-8, before the
                // field is touched.
                checkByteStringIsUtf8(byteString);
                this.giftNumIconUrl_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public String getTemplateBackGround() {
            return this.templateBackGround_;
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public ByteString getTemplateBackGroundBytes() {
            return ByteString.copyFromUtf8(this.templateBackGround_);
        }

        private void setTemplateBackGround(String str) {
            if (str != null) {
                this.templateBackGround_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTemplateBackGround() {
            // The default value is "", so clearing makes writeTo omit field 2.
            this.templateBackGround_ = getDefaultInstance().getTemplateBackGround();
        }

        private void setTemplateBackGroundBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.templateBackGround_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Empty strings are never written, so on the wire an empty field and an unset field
            // look the same. A field cleared to "" parses back as "".
            if (!this.giftNumIconUrl_.isEmpty()) {
                codedOutputStream.writeString(1, getGiftNumIconUrl());
            }
            if (!this.templateBackGround_.isEmpty()) {
                codedOutputStream.writeString(2, getTemplateBackGround());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Any other value is the cached result
            // and is returned without recomputing.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if (!this.giftNumIconUrl_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For
                // example, "abc" in field 1 costs 1 + 1 + 3 = 5 bytes.
                i2 = 0 + CodedOutputStream.computeStringSize(1, getGiftNumIconUrl());
            }
            if (!this.templateBackGround_.isEmpty()) {
                i2 += CodedOutputStream.computeStringSize(2, getTemplateBackGround());
            }
            this.memoizedSerializedSize = i2;
            return i2;
        }

        public static MKBaseConfigInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static MKBaseConfigInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        public static MKBaseConfigInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static MKBaseConfigInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKBaseConfigInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static MKBaseConfigInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static MKBaseConfigInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static MKBaseConfigInfoBuilder newBuilder() {
            // The builder starts from the shared default instance and copies it before the first
            // write, so the default is never changed.
            return defaultInstance.toBuilder();
        }

        public static MKBaseConfigInfoBuilder newBuilder(MKBaseConfigInfo mKBaseConfigInfo) {
            // Merges the given message into a fresh builder. Under the merge rules, its empty
            // string fields leave the builder's values as they are.
            return ((MKBaseConfigInfoBuilder) defaultInstance.toBuilder()).mergeFrom(mKBaseConfigInfo);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            // Starts true and is cleared when the other message's templateBackGround_ is empty.
            // This is the same presence test as for giftNumIconUrl_ above.
            boolean otherHasTemplateBackGround = true;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh, empty, mutable instance that serves as the target for parsing or
                    // copying.
                    return new MKBaseConfigInfo();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // There are no repeated or map fields here, so there is nothing extra to
                    // freeze.
                    return null;
                case NEW_BUILDER:
                    return new MKBaseConfigInfoBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    MKBaseConfigInfo mKBaseConfigInfo = (MKBaseConfigInfo) obj2;
                    // Presence is judged by non-emptiness. In a merge, a non-empty value from the
                    // other message replaces this one, and an empty one leaves this field
                    // unchanged.
                    this.giftNumIconUrl_ = visitor.visitString(!this.giftNumIconUrl_.isEmpty(), this.giftNumIconUrl_, true ^ mKBaseConfigInfo.giftNumIconUrl_.isEmpty(), mKBaseConfigInfo.giftNumIconUrl_);
                    String str = this.templateBackGround_;
                    if (mKBaseConfigInfo.templateBackGround_.isEmpty()) {
                        otherHasTemplateBackGround = false;
                    }
                    this.templateBackGround_ = visitor.visitString(!str.isEmpty(), this.templateBackGround_, otherHasTemplateBackGround, mKBaseConfigInfo.templateBackGround_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            // readTag returns 0 at the end of the input, which is the normal way
                            // the loop ends.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8. If
                                // field 1 appears more than once in the input, the last value
                                // wins.
                                this.giftNumIconUrl_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag != 18) {
                                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) |
                                // 2 = 10. Tag 18 is field 2 the same way: (2 << 3) | 2 = 18. Any
                                // other tag is skipped, and its data is not kept.
                                if (!codedInputStream.skipField(readTag)) {
                                    // skipField returns false on an end-group tag, which also ends
                                    // this message.
                                    done = true;
                                }
                            } else {
                                this.templateBackGround_ = codedInputStream.readStringRequireUtf8();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in a RuntimeException. setUnfinishedMessage attaches the
                            // fields read so far.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures become an InvalidProtocolBufferException with the
                            // same message, so callers see one error type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    // falls through: parsing ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked locking. The volatile field makes the parser visible to other
                    // threads once it is assigned, and the lock ensures at most one is created.
                    if (parserCache == null) {
                        synchronized (MKBaseConfigInfo.class) {
                            if (parserCache == null) {
                                parserCache = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parserCache;
                default:
                    // Any operation not listed above is refused.
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Runs after the defaultInstance initializer above, so the shared default is frozen
            // before any caller can reach it.
            defaultInstance.makeImmutable();
        }

        public static MKBaseConfigInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<MKBaseConfigInfo> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Mutable builder for MKBaseConfigInfo. Every setter copies the wrapped instance before
         * writing to it.
         */
        public static final class MKBaseConfigInfoBuilder extends GeneratedMessageLite.Builder<MKBaseConfigInfo, MKBaseConfigInfoBuilder> implements MKBaseConfigInfoOrBuilder {
            private MKBaseConfigInfoBuilder() {
                super(MKBaseConfigInfo.defaultInstance);
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public String getGiftNumIconUrl() {
                return this.instance.getGiftNumIconUrl();
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public ByteString getGiftNumIconUrlBytes() {
                return this.instance.getGiftNumIconUrlBytes();
            }

            public MKBaseConfigInfoBuilder setGiftNumIconUrl(String str) {
                // copyOnWrite runs before every mutation, so a message already built, or the
                // default, is never changed through this builder.
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setGiftNumIconUrl(str);
                return this;
            }

            public MKBaseConfigInfoBuilder clearGiftNumIconUrl() {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).clearGiftNumIconUrl();
                return this;
            }

            public MKBaseConfigInfoBuilder setGiftNumIconUrlBytes(ByteString byteString) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setGiftNumIconUrlBytes(byteString);
                return this;
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public String getTemplateBackGround() {
                return this.instance.getTemplateBackGround();
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public ByteString getTemplateBackGroundBytes() {
                return this.instance.getTemplateBackGroundBytes();
            }

            public MKBaseConfigInfoBuilder setTemplateBackGround(String str) {
                // copyOnWrite first, for the same reason as the other setters: earlier built
                // messages must stay unchanged.
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setTemplateBackGround(str);
                return this;
            }

            public MKBaseConfigInfoBuilder clearTemplateBackGround() {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).clearTemplateBackGround();
                return this;
            }

            public MKBaseConfigInfoBuilder setTemplateBackGroundBytes(ByteString byteString) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setTemplateBackGroundBytes(byteString);
                return this;
            }
        }
    }

    /**
     * Read access shared by MKBaseConfigInfo and its builder.
     */
    public interface MKBaseConfigInfoOrBuilder extends MessageLiteOrBuilder {
        String getGiftNumIconUrl();

        ByteString getGiftNumIconUrlBytes();

        String getTemplateBackGround();

        ByteString getTemplateBackGroundBytes();
    }

    /**
     * Message with two embedded messages: commonRet_ as field 1 and templateResp_ as field 2. Null
     * stands for unset.
     */
    public static final class GetMKTemplateInfoResp extends GeneratedMessageLite<GetMKTemplateInfoResp, GetMKTemplateInfoResp.GetMKTemplateInfoRespBuilder> implements GetMKTemplateInfoRespOrBuilder {
        private static final GetMKTemplateInfoResp defaultInstance = new GetMKTemplateInfoResp();
        private static volatile Parser<GetMKTemplateInfoResp> parserCache;
        private HeaderOuterClass.CommonRetInfo commonRet_;
        private MKTemplateInfoResp templateResp_;

        private GetMKTemplateInfoResp() {
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            // Never returns null. An unset field yields the default instance, so use hasCommonRet
            // to tell unset from empty.
            return commonRetInfo == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRetInfo;
        }

        private void setCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
            if (commonRetInfo != null) {
                this.commonRet_ = commonRetInfo;
                return;
            }
            throw new NullPointerException();
        }

        private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder) {
            this.commonRet_ = commonRetInfoBuilder.build();
        }

        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
            HeaderOuterClass.CommonRetInfo commonRetInfo2 = this.commonRet_;
            // When this field is unset or is the shared default, the incoming message is stored
            // as-is. Otherwise the two are merged field by field, and buildPartial skips the
            // initialization check.
            if (commonRetInfo2 == null || commonRetInfo2 == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = commonRetInfo;
            } else {
                this.commonRet_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(commonRetInfo).buildPartial();
            }
        }

        private void clearCommonRet() {
            // Null marks the field unset, so it is dropped from writeTo and getSerializedSize and
            // hasCommonRet turns false.
            this.commonRet_ = null;
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public boolean hasTemplateResp() {
            return this.templateResp_ != null;
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public MKTemplateInfoResp getTemplateResp() {
            MKTemplateInfoResp mKTemplateInfoResp = this.templateResp_;
            // Never returns null. An unset field yields the default instance, so use
            // hasTemplateResp to tell unset from empty.
            return mKTemplateInfoResp == null ? MKTemplateInfoResp.getDefaultInstance() : mKTemplateInfoResp;
        }

        private void setTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
            if (mKTemplateInfoResp != null) {
                this.templateResp_ = mKTemplateInfoResp;
                return;
            }
            throw new NullPointerException();
        }

        private void setTemplateResp(MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder) {
            this.templateResp_ = mKTemplateInfoRespBuilder.build();
        }

        private void mergeTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
            MKTemplateInfoResp mKTemplateInfoResp2 = this.templateResp_;
            // Same rule as mergeCommonRet: take the incoming value directly when unset or default,
            // otherwise merge into a copy.
            if (mKTemplateInfoResp2 == null || mKTemplateInfoResp2 == MKTemplateInfoResp.getDefaultInstance()) {
                this.templateResp_ = mKTemplateInfoResp;
            } else {
                this.templateResp_ = MKTemplateInfoResp.newBuilder(this.templateResp_).mergeFrom(mKTemplateInfoResp).buildPartial();
            }
        }

        private void clearTemplateResp() {
            // Null marks the field unset, so it is dropped from writeTo and getSerializedSize and
            // hasTemplateResp turns false.
            this.templateResp_ = null;
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Message fields are written whenever the reference is non-null, even if the message
            // is empty. So presence survives a round trip, unlike the string fields. An empty
            // message still costs 2 bytes: the tag plus a zero length.
            if (this.commonRet_ != null) {
                codedOutputStream.writeMessage(1, getCommonRet());
            }
            if (this.templateResp_ != null) {
                codedOutputStream.writeMessage(2, getTemplateResp());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if (this.commonRet_ != null) {
                // computeMessageSize counts the tag, the varint length prefix and the nested
                // message's own serialized size.
                i2 = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.templateResp_ != null) {
                i2 += CodedOutputStream.computeMessageSize(2, getTemplateResp());
            }
            this.memoizedSerializedSize = i2;
            return i2;
        }

        public static GetMKTemplateInfoResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static GetMKTemplateInfoResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        public static GetMKTemplateInfoResp parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static GetMKTemplateInfoResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static GetMKTemplateInfoResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static GetMKTemplateInfoResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoRespBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static GetMKTemplateInfoRespBuilder newBuilder(GetMKTemplateInfoResp getMKTemplateInfoResp) {
            return ((GetMKTemplateInfoRespBuilder) defaultInstance.toBuilder()).mergeFrom(getMKTemplateInfoResp);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetMKTemplateInfoResp();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new GetMKTemplateInfoRespBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    GetMKTemplateInfoResp getMKTemplateInfoResp = (GetMKTemplateInfoResp) obj2;
                    // visitMessage combines the two references. In a merge, a set field on the
                    // other message is merged into this one.
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, getMKTemplateInfoResp.commonRet_);
                    this.templateResp_ = visitor.visitMessage(this.templateResp_, getMKTemplateInfoResp.templateResp_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    // An embedded message can occur more than once in the stream.
                                    // The existing value is captured as a builder before reading,
                                    // and the new occurrence is then merged into it rather than
                                    // replacing it.
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder = this.commonRet_ != null ? this.commonRet_.toBuilder() : null;
                                    this.commonRet_ = codedInputStream.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (commonRetInfoBuilder != null) {
                                        commonRetInfoBuilder.mergeFrom(this.commonRet_);
                                        this.commonRet_ = commonRetInfoBuilder.buildPartial();
                                    }
                                } else if (readTag != 18) {
                                    if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                } else {
                                    // Same merge-on-repeat rule as field 1. A second occurrence of
                                    // field 2 merges into the value already read.
                                    MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder = this.templateResp_ != null ? this.templateResp_.toBuilder() : null;
                                    this.templateResp_ = codedInputStream.readMessage(MKTemplateInfoResp.parser(), extensionRegistry);
                                    if (mKTemplateInfoRespBuilder != null) {
                                        mKTemplateInfoRespBuilder.mergeFrom(this.templateResp_);
                                        this.templateResp_ = mKTemplateInfoRespBuilder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    // falls through: parsing ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (parserCache == null) {
                        synchronized (GetMKTemplateInfoResp.class) {
                            if (parserCache == null) {
                                parserCache = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parserCache;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            defaultInstance.makeImmutable();
        }

        public static GetMKTemplateInfoResp getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<GetMKTemplateInfoResp> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Mutable builder for GetMKTemplateInfoResp. Every setter copies the wrapped instance
         * before writing to it.
         */
        public static final class GetMKTemplateInfoRespBuilder extends GeneratedMessageLite.Builder<GetMKTemplateInfoResp, GetMKTemplateInfoRespBuilder> implements GetMKTemplateInfoRespOrBuilder {
            private GetMKTemplateInfoRespBuilder() {
                super(GetMKTemplateInfoResp.defaultInstance);
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public boolean hasCommonRet() {
                return this.instance.hasCommonRet();
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return this.instance.getCommonRet();
            }

            public GetMKTemplateInfoRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
                // copyOnWrite keeps messages already returned by build() unchanged when this
                // builder is reused.
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setCommonRet(commonRetInfo);
                return this;
            }

            public GetMKTemplateInfoRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setCommonRet(commonRetInfoBuilder);
                return this;
            }

            public GetMKTemplateInfoRespBuilder mergeCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).mergeCommonRet(commonRetInfo);
                return this;
            }

            public GetMKTemplateInfoRespBuilder clearCommonRet() {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).clearCommonRet();
                return this;
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public boolean hasTemplateResp() {
                return this.instance.hasTemplateResp();
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public MKTemplateInfoResp getTemplateResp() {
                return this.instance.getTemplateResp();
            }

            public GetMKTemplateInfoRespBuilder setTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setTemplateResp(mKTemplateInfoResp);
                return this;
            }

            public GetMKTemplateInfoRespBuilder setTemplateResp(MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setTemplateResp(mKTemplateInfoRespBuilder);
                return this;
            }

            public GetMKTemplateInfoRespBuilder mergeTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).mergeTemplateResp(mKTemplateInfoResp);
                return this;
            }

            public GetMKTemplateInfoRespBuilder clearTemplateResp() {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).clearTemplateResp();
                return this;
            }
        }
    }

    /**
     * Read access shared by GetMKTemplateInfoResp and its builder. The has methods report
     * presence, which the getters cannot, because they never return null.
     */
    public interface GetMKTemplateInfoRespOrBuilder extends MessageLiteOrBuilder {
        HeaderOuterClass.CommonRetInfo getCommonRet();

        MKTemplateInfoResp getTemplateResp();

        boolean hasCommonRet();

        boolean hasTemplateResp();
    }
}
