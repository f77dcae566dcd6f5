/*
 * Defines four protocol-buffer lite message types, each with a Builder and a read-only OrBuilder
 * interface. Two are requests that carry a FamilySvcCommon.BaseReq header. One of them adds a
 * 64-bit target user id. The other two are responses that carry a FamilySvcCommon.BaseResp header,
 * and one of those adds two UTF-8 string fields. A message is built through its Builder, which
 * mutates a private instance after copyOnWrite, and is written with getSerializedSize and writeTo,
 * which skip fields still at their default. Static parseFrom calls hand DEFAULT_INSTANCE to
 * GeneratedMessageLite, which reads fields back through dynamicMethod's MERGE_FROM_STREAM case.
 * The per-type DEFAULT_INSTANCE and the lazily created PARSER are the only static state.
 */
package com.duowan.voice.family.protocol.svc;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Objects;

/**
 * Holder for the message types below. The private constructor means the class itself is never
 * instantiated; only its nested types are used.
 */
public final class FamilySvcPlayBox {
    private FamilySvcPlayBox() {
    }

    /**
     * The body is empty, so passing any registry here leaves it unchanged; none of the messages
     * below read extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Request message with a single optional field, the common request header, at field number 1.
     * An instance read from the wire or built by a Builder holds either null (header absent) or a
     * BaseReq.
     */
    public static final class GetBoxIconReq extends GeneratedMessageLite<GetBoxIconReq, GetBoxIconReq.Builder> implements GetBoxIconReqOrBuilder {
        /**
         * Shared empty prototype, created and frozen in the static block. It is the starting point
         * for every parse and every newBuilder call, and it is what GET_DEFAULT_INSTANCE returns.
         */
        private static final GetBoxIconReq DEFAULT_INSTANCE;
        /**
         * Field number 1 combined with the length-delimited wire type gives tag (1 << 3) | 2 = 10,
         * the value matched in MERGE_FROM_STREAM and written by writeTo.
         */
        public static final int BASEREQ_FIELD_NUMBER = 1;
        /**
         * Created at most once, on the first GET_PARSER request. The field is volatile so the
         * double-checked locking there publishes a fully built parser to other threads.
         */
        private static volatile Parser<GetBoxIconReq> PARSER;
        /**
         * Null means the header is absent. hasBaseReq reports that state, while getBaseReq hides
         * it behind the default BaseReq.
         */
        private FamilySvcCommon.BaseReq baseReq_;

        /**
         * Setting the field back to null makes hasBaseReq false, and makes writeTo and
         * getSerializedSize skip field 1 entirely.
         */
        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        private GetBoxIconReq() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconReqOrBuilder
        public boolean hasBaseReq() {
            // This is the only way to tell an absent header from one explicitly set to an empty
            // BaseReq, because getBaseReq returns a non-null value in both cases.
            return this.baseReq_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconReqOrBuilder
        public FamilySvcCommon.BaseReq getBaseReq() {
            // The field is read once into a local so the null check and the returned value see the
            // same reference; callers never receive null.
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            return baseReq == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq baseReq) {
            // A null argument throws NullPointerException here instead of silently clearing the
            // field; clearBaseReq is the way to remove the header.
            Objects.requireNonNull(baseReq);
            this.baseReq_ = baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder builder) {
            // Stores the message that the builder builds. There is no explicit null check, so a
            // null builder fails with NullPointerException at the build() call.
            this.baseReq_ = builder.build();
        }

        /**
         * If no header is set, or the current one is the very BaseReq default instance, the
         * incoming value is taken as is. Otherwise the two are combined field by field through a
         * BaseReq builder, and buildPartial returns the result without an initialization check.
         */
        private void mergeBaseReq(FamilySvcCommon.BaseReq baseReq) {
            FamilySvcCommon.BaseReq baseReq2 = this.baseReq_;
            // Compares by identity with the shared default, so an empty BaseReq that is a
            // different object still goes through the builder merge below.
            if (baseReq2 == null || baseReq2 == FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = baseReq;
            } else {
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom(baseReq).buildPartial();
            }
        }

        /**
         * Public static bridges that the Builder calls to reach the private mutators of its
         * wrapped instance. Each one passes its arguments straight through, with the same null
         * handling as the mutator it calls.
         */
        public static void setBaseReqFromBuilder(GetBoxIconReq getBoxIconReq, FamilySvcCommon.BaseReq.Builder builder) {
            getBoxIconReq.setBaseReq(builder);
        }

        public static void setBaseReqValue(GetBoxIconReq getBoxIconReq, FamilySvcCommon.BaseReq baseReq) {
            getBoxIconReq.setBaseReq(baseReq);
        }

        public static void mergeBaseReqStatic(GetBoxIconReq getBoxIconReq, FamilySvcCommon.BaseReq baseReq) {
            getBoxIconReq.mergeBaseReq(baseReq);
        }

        public static void clearBaseReqStatic(GetBoxIconReq getBoxIconReq) {
            getBoxIconReq.clearBaseReq();
        }

        /**
         * Each parse overload passes DEFAULT_INSTANCE as the prototype, so parsing starts from an
         * empty message. Malformed input surfaces as InvalidProtocolBufferException.
         */
        public static GetBoxIconReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static GetBoxIconReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static GetBoxIconReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetBoxIconReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message. For several messages on the same stream, use
         * parseDelimitedFrom, which reads only as many bytes as a leading length says.
         */
        public static GetBoxIconReq parseFrom(InputStream inputStream) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetBoxIconReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Expects a varint byte count before the message body and reads exactly that many bytes,
         * so several messages can be read one after another from the same stream.
         */
        public static GetBoxIconReq parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetBoxIconReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads from a stream the caller already positioned. Parsing stops at the stream's current
         * limit or end, where readTag returns 0.
         */
        public static GetBoxIconReq parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static GetBoxIconReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * Starts a Builder from the frozen empty prototype. copyOnWrite gives the builder its own
         * instance before the first change, so DEFAULT_INSTANCE is never modified.
         */
        public static Builder newBuilder() {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder());
        }

        /**
         * Merges the given message into a fresh builder. A header set on the argument is carried
         * over, and an argument with no header leaves the builder empty.
         */
        public static Builder newBuilder(GetBoxIconReq getBoxIconReq) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(getBoxIconReq);
        }

        /**
         * Mutable front end for GetBoxIconReq. Every setter calls copyOnWrite before touching
         * this.instance, so a message already returned by build() keeps its values when the
         * builder is used again.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetBoxIconReq, Builder> implements GetBoxIconReqOrBuilder {
            private Builder() {
                // The superclass takes the default instance as its prototype; the builder's
                // working instance derives from it, never mutating the shared default.
                super(GetBoxIconReq.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconReqOrBuilder
            public boolean hasBaseReq() {
                // Reads go straight to the working instance with no copy, so they reflect every
                // setter call made so far on this builder.
                return ((GetBoxIconReq) this.instance).hasBaseReq();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconReqOrBuilder
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((GetBoxIconReq) this.instance).getBaseReq();
            }

            /**
             * Returns this so calls can be chained. A null argument throws NullPointerException
             * from the instance's setter after copyOnWrite has already run.
             */
            public Builder setBaseReq(FamilySvcCommon.BaseReq baseReq) {
                // Must come before the write: without it, a message handed out by an earlier
                // build() would change underneath its holder.
                copyOnWrite();
                GetBoxIconReq.setBaseReqValue((GetBoxIconReq) this.instance, baseReq);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builder) {
                copyOnWrite();
                GetBoxIconReq.setBaseReqFromBuilder((GetBoxIconReq) this.instance, builder);
                return this;
            }

            /**
             * Uses the same merge rule as the instance method: the value is adopted when no header
             * is set, and merged field by field otherwise.
             */
            public Builder mergeBaseReq(FamilySvcCommon.BaseReq baseReq) {
                copyOnWrite();
                GetBoxIconReq.mergeBaseReqStatic((GetBoxIconReq) this.instance, baseReq);
                return this;
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                GetBoxIconReq.clearBaseReqStatic((GetBoxIconReq) this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Loop flag for MERGE_FROM_STREAM: 0 keeps reading tags, and 1 ends the loop once
            // input is exhausted or an end-group tag is met.
            int i = 0;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // Gives the library a blank mutable instance to fill, for example when
                    // copyOnWrite or a parse needs a fresh message.
                    return new GetBoxIconReq();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    // Merges another GetBoxIconReq into this one through the visitor. With the
                    // merge visitor, a header present on only one side is kept, and two present
                    // headers are combined.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetBoxIconReq getBoxIconReq = (GetBoxIconReq) arg1;
                    this.baseReq_ = (FamilySvcCommon.BaseReq) visitor.visitMessage(this.baseReq_, getBoxIconReq.baseReq_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads wire-format fields into this instance until the input ends. Any value
                    // already in baseReq_ is merged with what is read, not overwritten.
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (i == 0) {
                        try {
                            // readTag returns 0 at end of input or at the current length limit,
                            // which is how a complete message ends.
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                // Tag 10 is field 1 with the length-delimited wire type: (1 << 3)
                                // | 2.
                                if (readTag == 10) {
                                    FamilySvcCommon.BaseReq baseReq = this.baseReq_;
                                    // Takes a builder of any header already present, so a second
                                    // occurrence of field 1 on the wire is merged into the first
                                    // instead of replacing it.
                                    FamilySvcCommon.BaseReq.Builder builder = baseReq != null ? (FamilySvcCommon.BaseReq.Builder) baseReq.toBuilder() : null;
                                    // Parses the embedded message with BaseReq's own parser. Its
                                    // length prefix bounds how far that parser may read.
                                    this.baseReq_ = (FamilySvcCommon.BaseReq) codedInputStream.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        // For example, if the first occurrence set one BaseReq
                                        // field and a later one sets another, the merged header
                                        // carries both; a field set in both takes the later value.
                                        builder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = (FamilySvcCommon.BaseReq) builder.buildPartial();
                                    }
                                    continue;
                                } else if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            // Reached on end of input or an end-group tag; setting the flag ends
                            // the while loop.
                            i = 1;
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // travels wrapped in a RuntimeException, with the partly filled
                            // message attached via setUnfinishedMessage.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain IOException from the stream is turned into an
                            // InvalidProtocolBufferException with the same text, so callers see
                            // one parse-failure type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                // Breaks to the shared return below, which yields DEFAULT_INSTANCE;
                // MERGE_FROM_STREAM ends at the same return.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized check skips the lock once PARSER
                    // exists, and the second check inside the lock keeps two racing threads from
                    // each creating a parser.
                    if (PARSER == null) {
                        synchronized (GetBoxIconReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any operation this message does not handle is rejected rather than silently
                    // ignored.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            // A cached value of -1 means the size was not yet computed; any other value is
            // returned without walking the fields again.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int i = 0;
            // An absent header adds nothing. A present header whose own size is 5 bytes counts 1
            // tag byte, plus 1 length byte, plus 5, which makes 7.
            if (this.baseReq_ != null) {
                i = CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            // The cached value is only valid while the fields keep their current values; the
            // result must match exactly the bytes that writeTo emits.
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Writes field 1 only when a header is set, the same condition getSerializedSize uses,
            // so a message with no header serializes to zero bytes.
            if (this.baseReq_ != null) {
                codedOutputStream.writeMessage(1, getBaseReq());
            }
        }

        static {
            // Builds the empty prototype once when the class loads and freezes it with
            // makeImmutable. Everything that starts from DEFAULT_INSTANCE relies on it staying
            // empty.
            GetBoxIconReq getBoxIconReq = new GetBoxIconReq();
            DEFAULT_INSTANCE = getBoxIconReq;
            getBoxIconReq.makeImmutable();
        }

        public static GetBoxIconReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetBoxIconReq> parser() {
            // Asks the default instance for its parser, which reaches dynamicMethod's GET_PARSER
            // case and returns the single shared PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by GetBoxIconReq and its Builder, so code that only reads the header
     * can accept either.
     */
    public interface GetBoxIconReqOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseReq getBaseReq();

        boolean hasBaseReq();
    }

    /**
     * Response message with three fields: the common response header at 1, and two UTF-8 strings
     * at 2 and 3. Each string counts as unset when it is empty.
     */
    public static final class GetBoxIconResp extends GeneratedMessageLite<GetBoxIconResp, GetBoxIconResp.Builder> implements GetBoxIconRespOrBuilder {
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final GetBoxIconResp DEFAULT_INSTANCE;
        public static final int ICONURL_FIELD_NUMBER = 2;
        public static final int POPUPURL_FIELD_NUMBER = 3;
        private static volatile Parser<GetBoxIconResp> PARSER;
        private FamilySvcCommon.BaseResp baseResp_;
        /**
         * Starts as the empty string, never null, so the isEmpty checks in writeTo,
         * getSerializedSize and VISIT can run without a null test.
         */
        private String iconURL_ = "";
        private String popupURL_ = "";

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private void clearIconURL() {
            // Resets the field to the value held by the default instance, which is the empty
            // string, so writeTo stops emitting field 2.
            this.iconURL_ = getDefaultInstance().getIconURL();
        }

        private void clearPopupURL() {
            this.popupURL_ = getDefaultInstance().getPopupURL();
        }

        private GetBoxIconResp() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public FamilySvcCommon.BaseResp getBaseResp() {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            return baseResp == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp baseResp) {
            Objects.requireNonNull(baseResp);
            this.baseResp_ = baseResp;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder builder) {
            this.baseResp_ = builder.build();
        }

        private void mergeBaseResp(FamilySvcCommon.BaseResp baseResp) {
            FamilySvcCommon.BaseResp baseResp2 = this.baseResp_;
            // Same rule as in the requests: a missing header or the exact shared default is
            // replaced outright, and any other header is merged field by field through a builder.
            if (baseResp2 == null || baseResp2 == FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = baseResp;
            } else {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom(baseResp).buildPartial();
            }
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public String getIconURL() {
            return this.iconURL_;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public ByteString getIconURLBytes() {
            // Encodes the stored String as UTF-8 and returns a new ByteString on every call, so
            // repeated calls repeat the encoding work.
            return ByteString.copyFromUtf8(this.iconURL_);
        }

        private void setIconURL(String str) {
            // A null string throws NullPointerException; an empty string is accepted and
            // afterwards means the field is unset.
            Objects.requireNonNull(str);
            this.iconURL_ = str;
        }

        private void setIconURLBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            // Rejects bytes that are not valid UTF-8, throwing before the field changes, so the
            // stored String always round-trips to the same bytes.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            // Stores the decoded String, not the ByteString, so getIconURL returns it directly and
            // only getIconURLBytes encodes again.
            this.iconURL_ = byteString.toStringUtf8();
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public String getPopupURL() {
            return this.popupURL_;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
        public ByteString getPopupURLBytes() {
            return ByteString.copyFromUtf8(this.popupURL_);
        }

        private void setPopupURL(String str) {
            Objects.requireNonNull(str);
            this.popupURL_ = str;
        }

        private void setPopupURLBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.popupURL_ = byteString.toStringUtf8();
        }

        /**
         * Static bridges through which the Builder reaches the private string and header mutators
         * of its working instance; each one adds no checks of its own.
         */
        public static void setIconURLFromBytes(GetBoxIconResp getBoxIconResp, ByteString byteString) {
            getBoxIconResp.setIconURLBytes(byteString);
        }

        public static void setPopupURLFromBytes(GetBoxIconResp getBoxIconResp, ByteString byteString) {
            getBoxIconResp.setPopupURLBytes(byteString);
        }

        public static void clearPopupURLStatic(GetBoxIconResp getBoxIconResp) {
            getBoxIconResp.clearPopupURL();
        }

        public static void mergeBaseRespStatic(GetBoxIconResp getBoxIconResp, FamilySvcCommon.BaseResp baseResp) {
            getBoxIconResp.mergeBaseResp(baseResp);
        }

        public static void setPopupURLValue(GetBoxIconResp getBoxIconResp, String str) {
            getBoxIconResp.setPopupURL(str);
        }

        public static void clearIconURLStatic(GetBoxIconResp getBoxIconResp) {
            getBoxIconResp.clearIconURL();
        }

        public static void clearBaseRespStatic(GetBoxIconResp getBoxIconResp) {
            getBoxIconResp.clearBaseResp();
        }

        public static void setBaseRespFromBuilder(GetBoxIconResp getBoxIconResp, FamilySvcCommon.BaseResp.Builder builder) {
            getBoxIconResp.setBaseResp(builder);
        }

        public static void setBaseRespValue(GetBoxIconResp getBoxIconResp, FamilySvcCommon.BaseResp baseResp) {
            getBoxIconResp.setBaseResp(baseResp);
        }

        public static void setIconURLValue(GetBoxIconResp getBoxIconResp, String str) {
            getBoxIconResp.setIconURL(str);
        }

        /**
         * Parses from an empty prototype. A string field whose bytes are not valid UTF-8 makes the
         * parse fail instead of yielding a damaged String.
         */
        public static GetBoxIconResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static GetBoxIconResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static GetBoxIconResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetBoxIconResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static GetBoxIconResp parseFrom(InputStream inputStream) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetBoxIconResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GetBoxIconResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetBoxIconResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GetBoxIconResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static GetBoxIconResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (GetBoxIconResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder());
        }

        public static Builder newBuilder(GetBoxIconResp getBoxIconResp) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(getBoxIconResp);
        }

        /**
         * Mutable front end for GetBoxIconResp. As with the request builders, each setter calls
         * copyOnWrite before changing the wrapped instance.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GetBoxIconResp, Builder> implements GetBoxIconRespOrBuilder {
            private Builder() {
                super(GetBoxIconResp.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public boolean hasBaseResp() {
                return ((GetBoxIconResp) this.instance).hasBaseResp();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((GetBoxIconResp) this.instance).getBaseResp();
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp baseResp) {
                copyOnWrite();
                GetBoxIconResp.setBaseRespValue((GetBoxIconResp) this.instance, baseResp);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builder) {
                copyOnWrite();
                GetBoxIconResp.setBaseRespFromBuilder((GetBoxIconResp) this.instance, builder);
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp baseResp) {
                copyOnWrite();
                GetBoxIconResp.mergeBaseRespStatic((GetBoxIconResp) this.instance, baseResp);
                return this;
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                GetBoxIconResp.clearBaseRespStatic((GetBoxIconResp) this.instance);
                return this;
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public String getIconURL() {
                return ((GetBoxIconResp) this.instance).getIconURL();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public ByteString getIconURLBytes() {
                return ((GetBoxIconResp) this.instance).getIconURLBytes();
            }

            /**
             * Passes the string through to the instance setter, so a null value throws after
             * copyOnWrite has already run.
             */
            public Builder setIconURL(String str) {
                copyOnWrite();
                GetBoxIconResp.setIconURLValue((GetBoxIconResp) this.instance, str);
                return this;
            }

            /**
             * Accepts raw bytes and fails with IllegalArgumentException if they are not valid
             * UTF-8; the field keeps its old value in that case.
             */
            public Builder setIconURLBytes(ByteString byteString) {
                copyOnWrite();
                GetBoxIconResp.setIconURLFromBytes((GetBoxIconResp) this.instance, byteString);
                return this;
            }

            public Builder clearIconURL() {
                copyOnWrite();
                GetBoxIconResp.clearIconURLStatic((GetBoxIconResp) this.instance);
                return this;
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public String getPopupURL() {
                return ((GetBoxIconResp) this.instance).getPopupURL();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.GetBoxIconRespOrBuilder
            public ByteString getPopupURLBytes() {
                return ((GetBoxIconResp) this.instance).getPopupURLBytes();
            }

            public Builder setPopupURL(String str) {
                copyOnWrite();
                GetBoxIconResp.setPopupURLValue((GetBoxIconResp) this.instance, str);
                return this;
            }

            public Builder setPopupURLBytes(ByteString byteString) {
                copyOnWrite();
                GetBoxIconResp.setPopupURLFromBytes((GetBoxIconResp) this.instance, byteString);
                return this;
            }

            public Builder clearPopupURL() {
                copyOnWrite();
                GetBoxIconResp.clearPopupURLStatic((GetBoxIconResp) this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            int i = 0;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // Fresh mutable instance with both strings empty and no header.
                    return new GetBoxIconResp();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetBoxIconResp getBoxIconResp = (GetBoxIconResp) arg1;
                    // Merges the other message's header into this one by the same present-or-merge
                    // rule as the request's VISIT case.
                    this.baseResp_ = (FamilySvcCommon.BaseResp) visitor.visitMessage(this.baseResp_, getBoxIconResp.baseResp_);
                    // The presence flags are non-emptiness. With the merge visitor, a non-empty
                    // iconURL on the other message replaces this one, and an empty one leaves this
                    // value unchanged.
                    this.iconURL_ = visitor.visitString(!this.iconURL_.isEmpty(), this.iconURL_, !getBoxIconResp.iconURL_.isEmpty(), getBoxIconResp.iconURL_);
                    this.popupURL_ = visitor.visitString(!this.popupURL_.isEmpty(), this.popupURL_, !getBoxIconResp.popupURL_.isEmpty(), getBoxIconResp.popupURL_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (i == 0) {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                // Tag 10 again marks the length-delimited field 1; repeated
                                // occurrences of the header are merged, as in the requests.
                                if (readTag == 10) {
                                    FamilySvcCommon.BaseResp baseResp = this.baseResp_;
                                    FamilySvcCommon.BaseResp.Builder builder = baseResp != null ? (FamilySvcCommon.BaseResp.Builder) baseResp.toBuilder() : null;
                                    this.baseResp_ = (FamilySvcCommon.BaseResp) codedInputStream.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = (FamilySvcCommon.BaseResp) builder.buildPartial();
                                    }
                                    continue;
                                } else if (readTag == 18) {
                                    // A later occurrence of field 2 replaces the earlier string
                                    // rather than appending to it. Bytes that are not valid UTF-8
                                    // abort the parse.
                                    this.iconURL_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                } else if (readTag == 26) {
                                    this.popupURL_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                } else if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            i = 1;
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped for the same reason as in the request: the exception must
                            // cross a method that declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same lazy, once-only parser creation as in the other messages, guarded by
                    // this class's own monitor.
                    if (PARSER == null) {
                        synchronized (GetBoxIconResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int i = 0;
            // Sizes add up per present field. For example, a 5-byte header plus an iconURL of
            // three ASCII characters gives 7 plus (1 tag + 1 length + 3) = 12, with an empty
            // popupURL adding 0.
            if (this.baseResp_ != null) {
                i = CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            if (!this.iconURL_.isEmpty()) {
                // computeStringSize counts UTF-8 bytes, not characters, so a single non-ASCII
                // character can add more than 1 byte.
                i += CodedOutputStream.computeStringSize(2, getIconURL());
            }
            if (!this.popupURL_.isEmpty()) {
                i += CodedOutputStream.computeStringSize(3, getPopupURL());
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fields are written in ascending number order under the same conditions
            // getSerializedSize checks, so the cached size matches the bytes produced.
            if (this.baseResp_ != null) {
                codedOutputStream.writeMessage(1, getBaseResp());
            }
            // An empty string is treated as unset and not written, so a reader cannot tell an
            // explicitly empty URL from a missing one.
            if (!this.iconURL_.isEmpty()) {
                codedOutputStream.writeString(2, getIconURL());
            }
            if (!this.popupURL_.isEmpty()) {
                codedOutputStream.writeString(3, getPopupURL());
            }
        }

        static {
            // Freezes the empty prototype when the class loads, as the other message types do.
            GetBoxIconResp getBoxIconResp = new GetBoxIconResp();
            DEFAULT_INSTANCE = getBoxIconResp;
            getBoxIconResp.makeImmutable();
        }

        public static GetBoxIconResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetBoxIconResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view over the three response fields, implemented by both the message and its
     * Builder. Each string getter has a bytes form that re-encodes the stored value.
     */
    public interface GetBoxIconRespOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseResp getBaseResp();

        String getIconURL();

        ByteString getIconURLBytes();

        String getPopupURL();

        ByteString getPopupURLBytes();

        boolean hasBaseResp();
    }

    /**
     * Request message with the common request header at field 1 and a signed 64-bit target user id
     * at field 2. The id counts as unset when it is 0.
     */
    public static final class AskBoxKeyReq extends GeneratedMessageLite<AskBoxKeyReq, AskBoxKeyReq.Builder> implements AskBoxKeyReqOrBuilder {
        public static final int BASEREQ_FIELD_NUMBER = 1;
        private static final AskBoxKeyReq DEFAULT_INSTANCE;
        private static volatile Parser<AskBoxKeyReq> PARSER;
        /**
         * Field 2 with the varint wire type gives tag (2 << 3) | 0 = 16.
         */
        public static final int TARGETUSERID_FIELD_NUMBER = 2;
        private FamilySvcCommon.BaseReq baseReq_;
        /**
         * A primitive long with no separate presence flag, so 0 doubles as unset and is never
         * written to the wire.
         */
        private long targetUserId_;

        private void clearBaseReq() {
            this.baseReq_ = null;
        }

        private void clearTargetUserId() {
            // Resets to 0, which drops field 2 from the serialized form entirely.
            this.targetUserId_ = 0;
        }

        private AskBoxKeyReq() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
        public boolean hasBaseReq() {
            return this.baseReq_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
        public FamilySvcCommon.BaseReq getBaseReq() {
            FamilySvcCommon.BaseReq baseReq = this.baseReq_;
            return baseReq == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq baseReq) {
            Objects.requireNonNull(baseReq);
            this.baseReq_ = baseReq;
        }

        private void setBaseReq(FamilySvcCommon.BaseReq.Builder builder) {
            this.baseReq_ = builder.build();
        }

        private void mergeBaseReq(FamilySvcCommon.BaseReq baseReq) {
            FamilySvcCommon.BaseReq baseReq2 = this.baseReq_;
            // A missing header, or the shared default instance itself, is replaced by the
            // argument; any other header is merged with it through a BaseReq builder.
            if (baseReq2 == null || baseReq2 == FamilySvcCommon.BaseReq.getDefaultInstance()) {
                this.baseReq_ = baseReq;
            } else {
                this.baseReq_ = FamilySvcCommon.BaseReq.newBuilder(this.baseReq_).mergeFrom(baseReq).buildPartial();
            }
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
        public long getTargetUserId() {
            return this.targetUserId_;
        }

        /**
         * Any long is accepted, including negatives; storing 0 has the same effect as
         * clearTargetUserId.
         */
        private void setTargetUserId(long j) {
            this.targetUserId_ = j;
        }

        /**
         * Static bridges that the Builder uses to reach this instance's private mutators; they
         * pass arguments through unchanged.
         */
        public static void mergeBaseReqStatic(AskBoxKeyReq askBoxKeyReq, FamilySvcCommon.BaseReq baseReq) {
            askBoxKeyReq.mergeBaseReq(baseReq);
        }

        public static void setBaseReqFromBuilder(AskBoxKeyReq askBoxKeyReq, FamilySvcCommon.BaseReq.Builder builder) {
            askBoxKeyReq.setBaseReq(builder);
        }

        public static void clearTargetUserIdStatic(AskBoxKeyReq askBoxKeyReq) {
            askBoxKeyReq.clearTargetUserId();
        }

        public static void clearBaseReqStatic(AskBoxKeyReq askBoxKeyReq) {
            askBoxKeyReq.clearBaseReq();
        }

        public static void setBaseReqValue(AskBoxKeyReq askBoxKeyReq, FamilySvcCommon.BaseReq baseReq) {
            askBoxKeyReq.setBaseReq(baseReq);
        }

        public static void setTargetUserIdValue(AskBoxKeyReq askBoxKeyReq, long j) {
            askBoxKeyReq.setTargetUserId(j);
        }

        public static AskBoxKeyReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static AskBoxKeyReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static AskBoxKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AskBoxKeyReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static AskBoxKeyReq parseFrom(InputStream inputStream) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AskBoxKeyReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static AskBoxKeyReq parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AskBoxKeyReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static AskBoxKeyReq parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static AskBoxKeyReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder());
        }

        public static Builder newBuilder(AskBoxKeyReq askBoxKeyReq) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(askBoxKeyReq);
        }

        /**
         * Mutable front end for AskBoxKeyReq. Every setter calls copyOnWrite first, so messages
         * already built by this builder keep their values.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AskBoxKeyReq, Builder> implements AskBoxKeyReqOrBuilder {
            private Builder() {
                super(AskBoxKeyReq.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
            public boolean hasBaseReq() {
                return ((AskBoxKeyReq) this.instance).hasBaseReq();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
            public FamilySvcCommon.BaseReq getBaseReq() {
                return ((AskBoxKeyReq) this.instance).getBaseReq();
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq baseReq) {
                copyOnWrite();
                AskBoxKeyReq.setBaseReqValue((AskBoxKeyReq) this.instance, baseReq);
                return this;
            }

            public Builder setBaseReq(FamilySvcCommon.BaseReq.Builder builder) {
                copyOnWrite();
                AskBoxKeyReq.setBaseReqFromBuilder((AskBoxKeyReq) this.instance, builder);
                return this;
            }

            public Builder mergeBaseReq(FamilySvcCommon.BaseReq baseReq) {
                copyOnWrite();
                AskBoxKeyReq.mergeBaseReqStatic((AskBoxKeyReq) this.instance, baseReq);
                return this;
            }

            public Builder clearBaseReq() {
                copyOnWrite();
                AskBoxKeyReq.clearBaseReqStatic((AskBoxKeyReq) this.instance);
                return this;
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyReqOrBuilder
            public long getTargetUserId() {
                return ((AskBoxKeyReq) this.instance).getTargetUserId();
            }

            /**
             * Sets the id on the builder's working instance; passing 0 leaves the field unset on
             * the wire.
             */
            public Builder setTargetUserId(long j) {
                copyOnWrite();
                AskBoxKeyReq.setTargetUserIdValue((AskBoxKeyReq) this.instance, j);
                return this;
            }

            public Builder clearTargetUserId() {
                copyOnWrite();
                AskBoxKeyReq.clearTargetUserIdStatic((AskBoxKeyReq) this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            int i = 0;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new AskBoxKeyReq();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AskBoxKeyReq askBoxKeyReq = (AskBoxKeyReq) arg1;
                    // Header merge follows the usual rule: kept when present on one side only,
                    // merged when present on both.
                    this.baseReq_ = (FamilySvcCommon.BaseReq) visitor.visitMessage(this.baseReq_, askBoxKeyReq.baseReq_);
                    long j = this.targetUserId_;
                    // Non-zero counts as present. With the merge visitor, an id of 42 on the other
                    // message overwrites this one, while an id of 0 there leaves this value as it
                    // was.
                    this.targetUserId_ = visitor.visitLong(j != 0, j, askBoxKeyReq.targetUserId_ != 0, askBoxKeyReq.targetUserId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (i == 0) {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    FamilySvcCommon.BaseReq baseReq = this.baseReq_;
                                    FamilySvcCommon.BaseReq.Builder builder = baseReq != null ? (FamilySvcCommon.BaseReq.Builder) baseReq.toBuilder() : null;
                                    this.baseReq_ = (FamilySvcCommon.BaseReq) codedInputStream.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseReq_);
                                        this.baseReq_ = (FamilySvcCommon.BaseReq) builder.buildPartial();
                                    }
                                    continue;
                                } else if (readTag == 16) {
                                    // When field 2 appears more than once, the last value read
                                    // wins.
                                    this.targetUserId_ = codedInputStream.readInt64();
                                    continue;
                                } else if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            i = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (AskBoxKeyReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int i = 0;
            if (this.baseReq_ != null) {
                i = CodedOutputStream.computeMessageSize(1, getBaseReq());
            }
            // For example, an id of 300 needs 2 varint bytes, so field 2 adds 1 tag byte + 2 = 3.
            // A negative id always encodes as 10 varint bytes, adding 11.
            long j = this.targetUserId_;
            if (j != 0) {
                i += CodedOutputStream.computeInt64Size(2, j);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.baseReq_ != null) {
                codedOutputStream.writeMessage(1, getBaseReq());
            }
            long j = this.targetUserId_;
            // Writes the id only when it is non-zero, matching the size computation above.
            if (j != 0) {
                codedOutputStream.writeInt64(2, j);
            }
        }

        static {
            // Empty frozen prototype: no header and an id of 0.
            AskBoxKeyReq askBoxKeyReq = new AskBoxKeyReq();
            DEFAULT_INSTANCE = askBoxKeyReq;
            askBoxKeyReq.makeImmutable();
        }

        public static AskBoxKeyReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AskBoxKeyReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view over the header and target id, implemented by both AskBoxKeyReq and its
     * Builder.
     */
    public interface AskBoxKeyReqOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseReq getBaseReq();

        long getTargetUserId();

        boolean hasBaseReq();
    }

    /**
     * Response message carrying only the common response header at field 1; with no header set it
     * serializes to zero bytes.
     */
    public static final class AskBoxKeyResp extends GeneratedMessageLite<AskBoxKeyResp, AskBoxKeyResp.Builder> implements AskBoxKeyRespOrBuilder {
        public static final int BASERESP_FIELD_NUMBER = 1;
        private static final AskBoxKeyResp DEFAULT_INSTANCE;
        private static volatile Parser<AskBoxKeyResp> PARSER;
        private FamilySvcCommon.BaseResp baseResp_;

        private void clearBaseResp() {
            this.baseResp_ = null;
        }

        private AskBoxKeyResp() {
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyRespOrBuilder
        public boolean hasBaseResp() {
            return this.baseResp_ != null;
        }

        @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyRespOrBuilder
        public FamilySvcCommon.BaseResp getBaseResp() {
            FamilySvcCommon.BaseResp baseResp = this.baseResp_;
            return baseResp == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp baseResp) {
            Objects.requireNonNull(baseResp);
            this.baseResp_ = baseResp;
        }

        private void setBaseResp(FamilySvcCommon.BaseResp.Builder builder) {
            this.baseResp_ = builder.build();
        }

        private void mergeBaseResp(FamilySvcCommon.BaseResp baseResp) {
            FamilySvcCommon.BaseResp baseResp2 = this.baseResp_;
            // Replaces a missing header, or the shared default, with the argument; otherwise
            // merges the two through a BaseResp builder.
            if (baseResp2 == null || baseResp2 == FamilySvcCommon.BaseResp.getDefaultInstance()) {
                this.baseResp_ = baseResp;
            } else {
                this.baseResp_ = FamilySvcCommon.BaseResp.newBuilder(this.baseResp_).mergeFrom(baseResp).buildPartial();
            }
        }

        /**
         * Static bridges through which the Builder reaches the private header mutators; each
         * passes its arguments straight through.
         */
        public static void setBaseRespFromBuilder(AskBoxKeyResp askBoxKeyResp, FamilySvcCommon.BaseResp.Builder builder) {
            askBoxKeyResp.setBaseResp(builder);
        }

        public static void setBaseRespValue(AskBoxKeyResp askBoxKeyResp, FamilySvcCommon.BaseResp baseResp) {
            askBoxKeyResp.setBaseResp(baseResp);
        }

        public static void mergeBaseRespStatic(AskBoxKeyResp askBoxKeyResp, FamilySvcCommon.BaseResp baseResp) {
            askBoxKeyResp.mergeBaseResp(baseResp);
        }

        public static void clearBaseRespStatic(AskBoxKeyResp askBoxKeyResp) {
            askBoxKeyResp.clearBaseResp();
        }

        public static AskBoxKeyResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static AskBoxKeyResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static AskBoxKeyResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AskBoxKeyResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static AskBoxKeyResp parseFrom(InputStream inputStream) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AskBoxKeyResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static AskBoxKeyResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AskBoxKeyResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static AskBoxKeyResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static AskBoxKeyResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (AskBoxKeyResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder());
        }

        public static Builder newBuilder(AskBoxKeyResp askBoxKeyResp) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(askBoxKeyResp);
        }

        /**
         * Mutable front end for AskBoxKeyResp. Each setter calls copyOnWrite before changing the
         * wrapped instance, so earlier built messages stay unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AskBoxKeyResp, Builder> implements AskBoxKeyRespOrBuilder {
            private Builder() {
                super(AskBoxKeyResp.DEFAULT_INSTANCE);
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyRespOrBuilder
            public boolean hasBaseResp() {
                return ((AskBoxKeyResp) this.instance).hasBaseResp();
            }

            @Override // com.duowan.voice.family.protocol.svc.FamilySvcPlayBox.AskBoxKeyRespOrBuilder
            public FamilySvcCommon.BaseResp getBaseResp() {
                return ((AskBoxKeyResp) this.instance).getBaseResp();
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp baseResp) {
                copyOnWrite();
                AskBoxKeyResp.setBaseRespValue((AskBoxKeyResp) this.instance, baseResp);
                return this;
            }

            public Builder setBaseResp(FamilySvcCommon.BaseResp.Builder builder) {
                copyOnWrite();
                AskBoxKeyResp.setBaseRespFromBuilder((AskBoxKeyResp) this.instance, builder);
                return this;
            }

            public Builder mergeBaseResp(FamilySvcCommon.BaseResp baseResp) {
                copyOnWrite();
                AskBoxKeyResp.mergeBaseRespStatic((AskBoxKeyResp) this.instance, baseResp);
                return this;
            }

            public Builder clearBaseResp() {
                copyOnWrite();
                AskBoxKeyResp.clearBaseRespStatic((AskBoxKeyResp) this.instance);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            int i = 0;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new AskBoxKeyResp();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    // Merges the other message's header into this one: kept if only one side has
                    // it, combined if both do.
                    this.baseResp_ = (FamilySvcCommon.BaseResp) visitor.visitMessage(this.baseResp_, ((AskBoxKeyResp) arg1).baseResp_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (i == 0) {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                // Tag 10, field 1 length-delimited, is the only field read here.
                                // Repeated occurrences are merged through a builder of the header
                                // read so far.
                                if (readTag == 10) {
                                    FamilySvcCommon.BaseResp baseResp = this.baseResp_;
                                    FamilySvcCommon.BaseResp.Builder builder = baseResp != null ? (FamilySvcCommon.BaseResp.Builder) baseResp.toBuilder() : null;
                                    this.baseResp_ = (FamilySvcCommon.BaseResp) codedInputStream.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(this.baseResp_);
                                        this.baseResp_ = (FamilySvcCommon.BaseResp) builder.buildPartial();
                                    }
                                    continue;
                                } else if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            i = 1;
                        } catch (InvalidProtocolBufferException e) {
                            // The error carries the partly read message and is wrapped, because
                            // dynamicMethod cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazy, once-only parser creation under this class's monitor, published
                    // through the volatile PARSER field.
                    if (PARSER == null) {
                        synchronized (AskBoxKeyResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int i = 0;
            if (this.baseResp_ != null) {
                // A present header with a serialized size of 20 bytes counts 1 tag byte, plus 1
                // length byte, plus 20, which makes 22.
                i = CodedOutputStream.computeMessageSize(1, getBaseResp());
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Uses the same null check as getSerializedSize, so the written byte count equals the
            // cached size.
            if (this.baseResp_ != null) {
                codedOutputStream.writeMessage(1, getBaseResp());
            }
        }

        static {
            // Frozen empty prototype built at class load; parsing and newBuilder both start from
            // it.
            AskBoxKeyResp askBoxKeyResp = new AskBoxKeyResp();
            DEFAULT_INSTANCE = askBoxKeyResp;
            askBoxKeyResp.makeImmutable();
        }

        public static AskBoxKeyResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AskBoxKeyResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view of the header, implemented by both AskBoxKeyResp and its Builder.
     */
    public interface AskBoxKeyRespOrBuilder extends MessageLiteOrBuilder {
        FamilySvcCommon.BaseResp getBaseResp();

        boolean hasBaseResp();
    }
}
