package bilin.mktemplate;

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
import java.util.Collections;
import java.util.List;

public final class Templatemakefriend {

    public interface ChooseFriendStepRespOrBuilder extends MessageLiteOrBuilder {
        MKChooseFriend getChooseFriendList(int i);

        int getChooseFriendListCount();

        List<MKChooseFriend> getChooseFriendListList();

        MKGiftData getGiftDataList(int i);

        int getGiftDataListCount();

        List<MKGiftData> getGiftDataListList();
    }

    /**
     * Message with two repeated sub-message fields: gift data as field 1 and chosen friends as
     * field 2. Instances are immutable once built or parsed, and all changes go through Builder.
     */
    public static final class ChooseFriendStepResp extends GeneratedMessageLite<ChooseFriendStepResp, ChooseFriendStepResp.Builder> implements ChooseFriendStepRespOrBuilder {
        private static final ChooseFriendStepResp DEFAULT_INSTANCE = new ChooseFriendStepResp();
        private static volatile Parser<ChooseFriendStepResp> PARSER;
        private Internal.ProtobufList<MKChooseFriend> chooseFriendList_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<MKGiftData> giftDataList_ = GeneratedMessageLite.emptyProtobufList();

        @Override
        public List<MKGiftData> getGiftDataListList() {
            return this.giftDataList_;
        }

        /**
         * Returns the same live list as getGiftDataListList, not a copy.
         */
        public List<? extends MKGiftDataOrBuilder> getGiftDataListOrBuilderList() {
            return this.giftDataList_;
        }

        @Override
        public int getGiftDataListCount() {
            return this.giftDataList_.size();
        }

        @Override
        public MKGiftData getGiftDataList(int i) {
            return this.giftDataList_.get(i);
        }

        public MKGiftDataOrBuilder getGiftDataListOrBuilder(int i) {
            return this.giftDataList_.get(i);
        }

        /**
         * The shared empty list and any frozen list cannot be modified. Editing a private copy
         * keeps other messages that share the list unchanged.
         */
        private void ensureGiftDataListIsMutable() {
            if (!this.giftDataList_.isModifiable()) {
                this.giftDataList_ = GeneratedMessageLite.mutableCopy(this.giftDataList_);
            }
        }

        /**
         * A null element is rejected with NullPointerException before the list is touched. An
         * index outside 0..size-1 throws from the list itself.
         */
        private void setGiftDataList(int i, MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.set(i, mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * The builder is built at the moment of the call. Later changes to that builder are not
         * seen here.
         */
        private void setGiftDataList(int i, MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.set(i, builder.build());
        }

        private void addGiftDataList(MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.add(mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * The index may equal the current size, which appends at the end.
         */
        private void addGiftDataList(int i, MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.add(i, mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        private void addGiftDataList(MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.add(builder.build());
        }

        private void addGiftDataList(int i, MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.add(i, builder.build());
        }

        /**
         * Each element is added in iteration order to the copied list.
         */
        private void addAllGiftDataList(Iterable<? extends MKGiftData> iterable) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.giftDataList_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, because the current list
         * may be frozen or shared.
         */
        private void clearGiftDataList() {
            this.giftDataList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeGiftDataList(int i) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.remove(i);
        }

        @Override
        public List<MKChooseFriend> getChooseFriendListList() {
            return this.chooseFriendList_;
        }

        /**
         * Returns the same live list as getChooseFriendListList, not a copy.
         */
        public List<? extends MKChooseFriendOrBuilder> getChooseFriendListOrBuilderList() {
            return this.chooseFriendList_;
        }

        @Override
        public int getChooseFriendListCount() {
            return this.chooseFriendList_.size();
        }

        @Override
        public MKChooseFriend getChooseFriendList(int i) {
            return this.chooseFriendList_.get(i);
        }

        public MKChooseFriendOrBuilder getChooseFriendListOrBuilder(int i) {
            return this.chooseFriendList_.get(i);
        }

        /**
         * Same copy-before-edit rule as ensureGiftDataListIsMutable.
         */
        private void ensureChooseFriendListIsMutable() {
            if (!this.chooseFriendList_.isModifiable()) {
                this.chooseFriendList_ = GeneratedMessageLite.mutableCopy(this.chooseFriendList_);
            }
        }

        /**
         * A null element is rejected with NullPointerException before the list is touched.
         */
        private void setChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.set(i, mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void setChooseFriendList(int i, MKChooseFriend.Builder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.set(i, builder.build());
        }

        private void addChooseFriendList(MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.add(mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void addChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.add(i, mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void addChooseFriendList(MKChooseFriend.Builder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.add(builder.build());
        }

        private void addChooseFriendList(int i, MKChooseFriend.Builder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.add(i, builder.build());
        }

        private void addAllChooseFriendList(Iterable<? extends MKChooseFriend> iterable) {
            ensureChooseFriendListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.chooseFriendList_);
        }

        private void clearChooseFriendList() {
            this.chooseFriendList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeChooseFriendList(int i) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.remove(i);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // All field 1 entries are written before any field 2 entries. Within each list,
            // entries keep their order.
            for (int i = 0; i < this.giftDataList_.size(); i++) {
                codedOutputStream.writeMessage(1, this.giftDataList_.get(i));
            }
            for (int i2 = 0; i2 < this.chooseFriendList_.size(); i2++) {
                codedOutputStream.writeMessage(2, this.chooseFriendList_.get(i2));
            }
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. The cached value is only
            // valid because the lists no longer change once the message is built.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            // This must cover the same fields, in the same order, as writeTo, or length prefixes
            // will not match the bytes written.
            for (int i2 = 0; i2 < this.giftDataList_.size(); i2++) {
                i += CodedOutputStream.computeMessageSize(1, this.giftDataList_.get(i2));
            }
            for (int i3 = 0; i3 < this.chooseFriendList_.size(); i3++) {
                i += CodedOutputStream.computeMessageSize(2, this.chooseFriendList_.get(i3));
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        public static ChooseFriendStepResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ChooseFriendStepResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static ChooseFriendStepResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChooseFriendStepResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream. Use parseDelimitedFrom when more data follows the
         * message.
         */
        public static ChooseFriendStepResp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ChooseFriendStepResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message. This
         * allows several messages to be read from one stream.
         */
        public static ChooseFriendStepResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ChooseFriendStepResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ChooseFriendStepResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ChooseFriendStepResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype in, so both lists begin as copies
         * of its entries.
         */
        public static Builder newBuilder(ChooseFriendStepResp chooseFriendStepResp) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(chooseFriendStepResp);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChooseFriendStepResp();
                // Returns non-null for every instance. This message has no required fields, so
                // this check never fails.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes both lists so that the built or parsed message cannot change afterwards.
                // The memoized size relies on this.
                case MAKE_IMMUTABLE:
                    this.giftDataList_.makeImmutable();
                    this.chooseFriendList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merging appends the other message's list entries to this one's. It never
                // replaces them.
                case VISIT:
                    Visitor visitor = (Visitor) obj;
                    ChooseFriendStepResp chooseFriendStepResp = (ChooseFriendStepResp) obj2;
                    this.giftDataList_ = visitor.visitList(this.giftDataList_, chooseFriendStepResp.giftDataList_);
                    this.chooseFriendList_ = visitor.visitList(this.chooseFriendList_, chooseFriendStepResp.chooseFriendList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                // A tag of 0 means the input has ended, so the loop stops.
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // Lists coming from the default instance or an earlier parse
                                    // are immutable, so they are copied once before the first
                                    // append.
                                    if (!this.giftDataList_.isModifiable()) {
                                        this.giftDataList_ = GeneratedMessageLite.mutableCopy(this.giftDataList_);
                                    }
                                    this.giftDataList_.add(codedInputStream.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                case 18:
                                    if (!this.chooseFriendList_.isModifiable()) {
                                        this.chooseFriendList_ = GeneratedMessageLite.mutableCopy(this.chooseFriendList_);
                                    }
                                    this.chooseFriendList_.add(codedInputStream.readMessage(MKChooseFriend.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown tags are skipped rather than rejected, so newer
                                    // senders can add fields. skipField returns false on an
                                    // end-group tag, which also ends this message.
                                    if (codedInputStream.skipField(readTag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped unchecked. The partly merged message is attached for the
                            // caller.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After merging, falls through to return the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees it fully built.
                    if (PARSER == null) {
                        synchronized (ChooseFriendStepResp.class) {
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

        public static ChooseFriendStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChooseFriendStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so new instances come only from the default instance, the parser or Builder.
         */
        private ChooseFriendStepResp() {
        }

        /**
         * Each mutator calls copyOnWrite first, so a message already returned by build() is never
         * changed by later edits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ChooseFriendStepResp, Builder> implements ChooseFriendStepRespOrBuilder {
            private Builder() {
                super(ChooseFriendStepResp.DEFAULT_INSTANCE);
            }

            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Wrapped read-only because the instance list may still be mutable while building.
                // Callers must use the builder methods to change it.
                return Collections.unmodifiableList(((ChooseFriendStepResp) this.instance).getGiftDataListList());
            }

            @Override
            public int getGiftDataListCount() {
                return ((ChooseFriendStepResp) this.instance).getGiftDataListCount();
            }

            @Override
            public MKGiftData getGiftDataList(int i) {
                return ((ChooseFriendStepResp) this.instance).getGiftDataList(i);
            }

            /**
             * A null element throws NullPointerException after copyOnWrite has run.
             */
            public Builder setGiftDataList(int i, MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setGiftDataList(i, mKGiftData);
                return this;
            }

            public Builder setGiftDataList(int i, MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setGiftDataList(i, builder);
                return this;
            }

            public Builder addGiftDataList(MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(mKGiftData);
                return this;
            }

            public Builder addGiftDataList(int i, MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(i, mKGiftData);
                return this;
            }

            public Builder addGiftDataList(MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(builder);
                return this;
            }

            public Builder addGiftDataList(int i, MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(i, builder);
                return this;
            }

            public Builder addAllGiftDataList(Iterable<? extends MKGiftData> iterable) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addAllGiftDataList(iterable);
                return this;
            }

            public Builder clearGiftDataList() {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).clearGiftDataList();
                return this;
            }

            /**
             * The index must be within 0..count-1.
             */
            public Builder removeGiftDataList(int i) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).removeGiftDataList(i);
                return this;
            }

            @Override
            public List<MKChooseFriend> getChooseFriendListList() {
                // Wrapped read-only for the same reason as getGiftDataListList.
                return Collections.unmodifiableList(((ChooseFriendStepResp) this.instance).getChooseFriendListList());
            }

            @Override
            public int getChooseFriendListCount() {
                return ((ChooseFriendStepResp) this.instance).getChooseFriendListCount();
            }

            @Override
            public MKChooseFriend getChooseFriendList(int i) {
                return ((ChooseFriendStepResp) this.instance).getChooseFriendList(i);
            }

            public Builder setChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setChooseFriendList(i, mKChooseFriend);
                return this;
            }

            public Builder setChooseFriendList(int i, MKChooseFriend.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setChooseFriendList(i, builder);
                return this;
            }

            public Builder addChooseFriendList(MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(mKChooseFriend);
                return this;
            }

            public Builder addChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(i, mKChooseFriend);
                return this;
            }

            public Builder addChooseFriendList(MKChooseFriend.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(builder);
                return this;
            }

            public Builder addChooseFriendList(int i, MKChooseFriend.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(i, builder);
                return this;
            }

            public Builder addAllChooseFriendList(Iterable<? extends MKChooseFriend> iterable) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addAllChooseFriendList(iterable);
                return this;
            }

            public Builder clearChooseFriendList() {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).clearChooseFriendList();
                return this;
            }

            /**
             * The index must be within 0..count-1.
             */
            public Builder removeChooseFriendList(int i) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).removeChooseFriendList(i);
                return this;
            }
        }
    }

    /**
     * Read accessors shared by MKChooseFriend and its builder.
     */
    public interface MKChooseFriendOrBuilder extends MessageLiteOrBuilder {
        boolean getChooseFriend();

        long getUserID();
    }

    /**
     * Read accessors shared by MKGiftData and its builder. Each string accessor has a ByteString
     * twin holding the same text as UTF-8 bytes.
     */
    public interface MKGiftDataOrBuilder extends MessageLiteOrBuilder {
        long getGiftNum();

        String getMKHatPriority();

        ByteString getMKHatPriorityBytes();

        String getMKHatUrl();

        ByteString getMKHatUrlBytes();

        int getSex();

        long getUserID();
    }
}
