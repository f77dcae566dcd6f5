package bilin.roomtemplate;

import bilin.HeaderOuterClass.CommonRetInfo;
import bilin.HeaderOuterClass.Header;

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
     * Response carrying a CommonRetInfo as field 1 and a BaseTemplateInfo as field 2; both are
     * optional message fields whose presence is a non-null reference.
     */
    public static final class RestartRoomTemplateResp extends GeneratedMessageLite<RestartRoomTemplateResp, RestartRoomTemplateResp.Builder> implements RestartRoomTemplateRespOrBuilder {
        private static volatile Parser<RestartRoomTemplateResp> PARSER;
        private static final RestartRoomTemplateResp DEFAULT_INSTANCE = new RestartRoomTemplateResp();
        private CommonRetInfo commonRet_;
        private BaseTemplateInfo baseTemplateInfo_;

        public static final class Builder extends GeneratedMessageLite.Builder<RestartRoomTemplateResp, Builder> implements RestartRoomTemplateRespOrBuilder {
            private Builder() {
                super(RestartRoomTemplateResp.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCommonRet() {
                return this.instance.hasCommonRet();
            }

            @Override
            public CommonRetInfo getCommonRet() {
                return this.instance.getCommonRet();
            }

            public Builder setCommonRet(CommonRetInfo value) {
                // copyOnWrite runs before every change so that a message already built from this
                // builder is never altered.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setCommonRet(value);
                return this;
            }

            public Builder setCommonRet(CommonRetInfo.Builder builderForValue) {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setCommonRet(builderForValue);
                return this;
            }

            public Builder mergeCommonRet(CommonRetInfo value) {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).mergeCommonRet(value);
                return this;
            }

            public Builder clearCommonRet() {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).clearCommonRet();
                return this;
            }

            @Override
            public boolean hasBaseTemplateInfo() {
                return this.instance.hasBaseTemplateInfo();
            }

            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return this.instance.getBaseTemplateInfo();
            }

            public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setBaseTemplateInfo(value);
                return this;
            }

            public Builder setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setBaseTemplateInfo(builderForValue);
                return this;
            }

            public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).mergeBaseTemplateInfo(value);
                return this;
            }

            public Builder clearBaseTemplateInfo() {
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).clearBaseTemplateInfo();
                return this;
            }
        }

        private RestartRoomTemplateResp() {
        }

        @Override
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        /**
         * Never returns null: an unset field reads as the shared default instance, so use
         * hasCommonRet to tell unset from empty.
         */
        @Override
        public CommonRetInfo getCommonRet() {
            if (this.commonRet_ == null) {
                return CommonRetInfo.getDefaultInstance();
            }
            return this.commonRet_;
        }

        /**
         * Null is rejected here; clearCommonRet is the only way back to the unset state.
         */
        private void setCommonRet(CommonRetInfo value) {
            if (value != null) {
                this.commonRet_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * The builder is built at call time, so changes made to it afterwards do not reach this
         * message.
         */
        private void setCommonRet(CommonRetInfo.Builder builderForValue) {
            this.commonRet_ = builderForValue.build();
        }

        private void mergeCommonRet(CommonRetInfo value) {
            // The default instance is compared by identity; when nothing real is held yet the
            // incoming value is taken as is instead of being merged into a copy.
            if (this.commonRet_ == null || this.commonRet_ == CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = value;
            } else {
                // Field-by-field merge into a new message; buildPartial builds without the
                // required-field check that build performs.
                this.commonRet_ = CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCommonRet() {
            this.commonRet_ = null;
        }

        @Override
        public boolean hasBaseTemplateInfo() {
            return this.baseTemplateInfo_ != null;
        }

        /**
         * Never returns null; an unset field reads as the default instance, so check
         * hasBaseTemplateInfo for presence.
         */
        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            if (this.baseTemplateInfo_ == null) {
                return BaseTemplateInfo.getDefaultInstance();
            }
            return this.baseTemplateInfo_;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            if (value != null) {
                this.baseTemplateInfo_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
            this.baseTemplateInfo_ = builderForValue.build();
        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Same rule as mergeCommonRet: replace when empty or the shared default, otherwise
            // merge into a fresh copy.
            if (this.baseTemplateInfo_ == null || this.baseTemplateInfo_ == BaseTemplateInfo.getDefaultInstance()) {
                this.baseTemplateInfo_ = value;
            } else {
                this.baseTemplateInfo_ = BaseTemplateInfo.newBuilder(this.baseTemplateInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearBaseTemplateInfo() {
            this.baseTemplateInfo_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order, and only when set;
            // getSerializedSize must use the same conditions.
            if (this.commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed; the cached value is only reused because a
            // built message is not changed afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Unset message fields add nothing, so a message with neither field set has size 0.
            if (this.commonRet_ != null) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static RestartRoomTemplateResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RestartRoomTemplateResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RestartRoomTemplateResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes as one message, so
         * several messages can follow each other in one stream.
         */
        public static RestartRoomTemplateResp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default instance and merges the prototype in, so the result holds a copy
         * of every field set in the prototype.
         */
        public static Builder newBuilder(RestartRoomTemplateResp prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RestartRoomTemplateResp();
                // Returning a non-null value reports the message as initialized; it has no
                // required fields to check.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each message field is combined through the visitor; with the merge visitor a
                // field set in both messages is merged rather than replaced.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RestartRoomTemplateResp other = (RestartRoomTemplateResp) arg1;
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, other.commonRet_);
                    this.baseTemplateInfo_ = visitor.visitMessage(this.baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // no presence bits to merge for this message
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input, so an empty stream ends
                                // the loop at once and leaves both fields unset.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
                                // length-delimited encoding used for embedded messages.
                                case 10:
                                    CommonRetInfo.Builder subBuilder = null;
                                    // A repeated occurrence of field 1 on the wire is merged into
                                    // the value already read instead of replacing it, so the
                                    // builder is taken from the earlier value first.
                                    if (this.commonRet_ != null) {
                                        subBuilder = this.commonRet_.toBuilder();
                                    }
                                    this.commonRet_ = input.readMessage(CommonRetInfo.parser(), extensionRegistry);
                                    if (subBuilder == null) {
                                        break;
                                    }
                                    subBuilder.mergeFrom(this.commonRet_);
                                    this.commonRet_ = subBuilder.buildPartial();
                                    break;
                                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
                                case 18:
                                    BaseTemplateInfo.Builder subBuilder2 = null;
                                    if (this.baseTemplateInfo_ != null) {
                                        subBuilder2 = this.baseTemplateInfo_.toBuilder();
                                    }
                                    this.baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                                    if (subBuilder2 == null) {
                                        break;
                                    }
                                    subBuilder2.mergeFrom(this.baseTemplateInfo_);
                                    this.baseTemplateInfo_ = subBuilder2.buildPartial();
                                    break;
                                default:
                                    // Unknown fields are skipped and dropped, so they are not kept
                                    // for re-serialization; skipField returns false on an
                                    // end-group tag, which also ends this message.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly read message is attached to the exception so the caller
                            // can see what was decoded before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain IOExceptions are rewrapped as InvalidProtocolBufferException
                            // with the same text, so callers only ever see the protobuf exception
                            // type here.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // after merging, the default instance is returned
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation; PARSER is volatile so a parser created by one
                    // thread is fully visible to others.
                    if (PARSER == null) {
                        synchronized (RestartRoomTemplateResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance is shared by every caller and returned for unset fields, so it
            // is frozen once when the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static RestartRoomTemplateResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RestartRoomTemplateResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RestartRoomTemplateRespOrBuilder extends MessageLiteOrBuilder {
        BaseTemplateInfo getBaseTemplateInfo();

        CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        boolean hasCommonRet();
    }

    /**
     * Request carrying a Header as field 1 and a uint64 templateID as field 2; templateID has no
     * presence of its own, so 0 means not set.
     */
    public static final class StopRoomTemplateReq extends GeneratedMessageLite<StopRoomTemplateReq, StopRoomTemplateReq.Builder> implements StopRoomTemplateReqOrBuilder {
        private static volatile Parser<StopRoomTemplateReq> PARSER;
        private static final StopRoomTemplateReq DEFAULT_INSTANCE = new StopRoomTemplateReq();
        private Header header_;
        private long templateID_;

        public static final class Builder extends GeneratedMessageLite.Builder<StopRoomTemplateReq, Builder> implements StopRoomTemplateReqOrBuilder {
            private Builder() {
                super(StopRoomTemplateReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override
            public Header getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header value) {
                // copyOnWrite comes first so that messages already built from this builder stay
                // unchanged.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.Builder builderForValue) {
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header value) {
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public long getTemplateID() {
                return this.instance.getTemplateID();
            }

            public Builder setTemplateID(long value) {
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setTemplateID(value);
                return this;
            }

            public Builder clearTemplateID() {
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).clearTemplateID();
                return this;
            }
        }

        private StopRoomTemplateReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        /**
         * Never returns null; an unset header reads as the default instance, so check hasHeader
         * for presence.
         */
        @Override
        public Header getHeader() {
            if (this.header_ == null) {
                return Header.getDefaultInstance();
            }
            return this.header_;
        }

        /**
         * Null is rejected; clearHeader is the way to unset the header.
         */
        private void setHeader(Header value) {
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header value) {
            // Same rule as the other merge methods: replace when empty or the shared default,
            // otherwise merge.
            if (this.header_ == null || this.header_ == Header.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = Header.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public long getTemplateID() {
            return this.templateID_;
        }

        private void setTemplateID(long value) {
            this.templateID_ = value;
        }

        /**
         * Resetting to 0 is the same as unsetting, since 0 is not written.
         */
        private void clearTemplateID() {
            this.templateID_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Only set fields are written, in field-number order; the size computation below
            // mirrors these checks.
            if (this.header_ != null) {
                output.writeMessage(1, getHeader());
            }
            // Zero is the proto3 default and is never written, so a templateID of 0 and an unset
            // one look the same on the wire and after parsing.
            if (this.templateID_ != 0) {
                output.writeUInt64(2, this.templateID_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.header_ != null) {
                size = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            // This condition must match writeTo exactly or the computed size disagrees with the
            // bytes written. For 300: one tag byte plus two varint bytes gives 3; a negative value
            // always takes 10 varint bytes.
            if (this.templateID_ != 0) {
                size += CodedOutputStream.computeUInt64Size(2, this.templateID_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static StopRoomTemplateReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StopRoomTemplateReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StopRoomTemplateReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StopRoomTemplateReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(StopRoomTemplateReq prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Declared outside the switch; only the VISIT case reads it, after clearing it when
            // the other message's templateID is 0.
            boolean hasOther = true;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StopRoomTemplateReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StopRoomTemplateReq other = (StopRoomTemplateReq) arg1;
                    this.header_ = visitor.visitMessage(this.header_, other.header_);
                    // Presence for a scalar is inferred from a non-zero value, since this message
                    // keeps no presence bits.
                    boolean hasMine = this.templateID_ != 0;
                    long mine = this.templateID_;
                    if (other.templateID_ == 0) {
                        hasOther = false;
                    }
                    this.templateID_ = visitor.visitLong(hasMine, mine, hasOther, other.templateID_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // no presence bits to merge for this message
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2; as with other message
                                // fields, a repeated occurrence merges into the header already
                                // read.
                                case 10:
                                    Header.Builder subBuilder = null;
                                    if (this.header_ != null) {
                                        subBuilder = this.header_.toBuilder();
                                    }
                                    this.header_ = input.readMessage(Header.parser(), extensionRegistry);
                                    if (subBuilder == null) {
                                        break;
                                    }
                                    subBuilder.mergeFrom(this.header_);
                                    this.header_ = subBuilder.buildPartial();
                                    break;
                                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint.
                                case 16:
                                    // uint64 is held in a signed long, so values above
                                    // Long.MAX_VALUE read back as negative numbers with the same
                                    // bits.
                                    this.templateID_ = input.readUInt64();
                                    break;
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // after merging, the default instance is returned
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation of the shared parser; the volatile field makes
                    // the unlocked first read reliable.
                    if (PARSER == null) {
                        synchronized (StopRoomTemplateReq.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // Frozen once at class load because this shared instance is returned for every unset
            // field and as the parse prototype.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static StopRoomTemplateReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StopRoomTemplateReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface StopRoomTemplateReqOrBuilder extends MessageLiteOrBuilder {
        Header getHeader();

        long getTemplateID();

        boolean hasHeader();
    }
}
