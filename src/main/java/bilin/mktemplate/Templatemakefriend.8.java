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

/**
 * Holder for the message types of the bilin.mktemplate package. It has no state of its own.
 */
public final class Templatemakefriend {
    /**
     * Read accessors for MKGiftData, shared by the message and its builder. String values are also
     * exposed as ByteString.
     */
    public interface MKGiftDataOrBuilder extends
            MessageLiteOrBuilder {

        long getGiftNum();

        String getMKHatPriority();

        ByteString
        getMKHatPriorityBytes();

        int getSex();

        long getUserID();

        String getMKHatUrl();

        ByteString
        getMKHatUrlBytes();

    }
    /**
     * Protobuf type {@code bilin.mktemplate.GuestCommStepResp}
     */
    public  static final class GuestCommStepResp extends
            GeneratedMessageLite<
                    GuestCommStepResp, GuestCommStepResp.GuestCommStepRespBuilder> implements
            GuestCommStepRespOrBuilder {
        /**
         * Starts with the shared empty list. The first add replaces it with a writable copy.
         */
        private GuestCommStepResp() {
            giftDataList_ = emptyProtobufList();
        }
        private Internal.ProtobufList<MKGiftData> giftDataList_;

        @Override
        public List<MKGiftData> getGiftDataListList() {
            // Returns the backing list itself, not a copy. After makeImmutable it rejects writes,
            // but while a builder owns this instance, changes show through.
            return giftDataList_;
        }
        public List<? extends MKGiftDataOrBuilder>
        getGiftDataListOrBuilderList() {
            return giftDataList_;
        }
        @Override
        public int getGiftDataListCount() {
            return giftDataList_.size();
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public MKGiftData getGiftDataList(int index) {
            return giftDataList_.get(index);
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public MKGiftDataOrBuilder getGiftDataListOrBuilder(
                int index) {
            return giftDataList_.get(index);
        }
        /**
         * The list can be the immutable shared empty list or one frozen by makeImmutable. Every
         * mutator calls this first, so a write always goes to a private copy.
         */
        private void ensureGiftDataListIsMutable() {
            if (!giftDataList_.isModifiable()) {
                giftDataList_ =
                        GeneratedMessageLite.mutableCopy(giftDataList_);
            }
        }
        private void setGiftDataList(
                int index, MKGiftData value) {
            // Nulls are rejected here because the list would accept them and writeTo would then
            // fail on the null entry.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, value);
        }
        private void setGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            // There is no explicit null check; a null builder fails with a NullPointerException at
            // build(). The built value is stored, so later changes to the builder do not affect
            // the list.
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, builderForValue.build());
        }
        private void addGiftDataList(MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(value);
        }
        private void addGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            // index may equal the current size, which appends; anything outside 0..size throws
            // IndexOutOfBoundsException and leaves the list unchanged.
            giftDataList_.add(index, value);
        }
        private void addGiftDataList(
                MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(builderForValue.build());
        }
        private void addGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, builderForValue.build());
        }
        private void addAllGiftDataList(
                Iterable<? extends MKGiftData> values) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.a.a(
                    values, giftDataList_);
        }
        /**
         * This resets to the shared empty list instead of clearing in place, so a list still held
         * by another message is left untouched. The next add copies it again.
         */
        private void clearGiftDataList() {
            giftDataList_ = emptyProtobufList();
        }
        private void removeGiftDataList(
                int index) {
            ensureGiftDataListIsMutable();
            // An index outside 0..size-1 throws IndexOutOfBoundsException. The copy made by
            // ensureGiftDataListIsMutable still replaces the old list in that case.
            giftDataList_.remove(index);
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Entries are written in list order, each as its own field-1 record, so a reader gets
            // them back in the same order. An empty list writes nothing.
            for (int i = 0; i < giftDataList_.size(); i++) {
                output.writeMessage(1, giftDataList_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. The cached value stays valid only
            // because a built message is not modified afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < giftDataList_.size(); i++) {
                // Each entry costs one tag byte plus a varint length plus its body. A 5-byte
                // MKGiftData adds 1 + 1 + 5 = 7, so two of them give 14.
                size += CodedOutputStream
                        .computeMessageSize(1, giftDataList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GuestCommStepResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static GuestCommStepResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static GuestCommStepResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GuestCommStepResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return b(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GuestCommStepRespBuilder newBuilder() {
            // A fresh builder starts from the shared default instance and copies it on the first
            // write, so the default is never modified.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static GuestCommStepRespBuilder newBuilder(GuestCommStepResp prototype) {
            // Merging appends the prototype's repeated entries to the empty default, giving a
            // builder with the same list content.
            return ((GuestCommStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.mktemplate.GuestCommStepResp}
         */
        public static final class GuestCommStepRespBuilder extends
                GeneratedMessageLite.Builder<
                        GuestCommStepResp, GuestCommStepRespBuilder> implements
                GuestCommStepRespOrBuilder {
            /**
             * The builder begins wrapping the default instance; the first mutating call replaces
             * it with a writable copy.
             */
            private GuestCommStepRespBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Wrapped so callers cannot change the instance directly and skip copyOnWrite.
                return Collections.unmodifiableList(
                        ((GuestCommStepResp) instance).getGiftDataListList());
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public int getGiftDataListCount() {
                return instance.getGiftDataListCount();
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public MKGiftData getGiftDataList(int index) {
                return instance.getGiftDataList(index);
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder setGiftDataList(
                    int index, MKGiftData value) {
                // copyOnWrite runs before every mutation so that a message already returned by
                // build() keeps its contents when the builder is used again.
                copyOnWrite();
                ((GuestCommStepResp) instance).setGiftDataList(index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder setGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).setGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(MKGiftData value) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addAllGiftDataList(
                    Iterable<? extends MKGiftData> values) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addAllGiftDataList(
                        values);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder clearGiftDataList() {
                copyOnWrite();
                ((GuestCommStepResp) instance).clearGiftDataList();
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder removeGiftDataList(int index) {
                copyOnWrite();
                ((GuestCommStepResp) instance).removeGiftDataList(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GuestCommStepResp();
                }
                // This message has no required fields, so nothing is checked and the result is
                // always non-null.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // This freezes the list so a built message and its default instance cannot be
                    // changed through the list that getGiftDataListList returns.
                    giftDataList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new GuestCommStepRespBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GuestCommStepResp other = (GuestCommStepResp) arg1;
                    // For a merge, visitList appends other's entries after this message's own, so
                    // merging never replaces existing entries.
                    giftDataList_= visitor.visitList(giftDataList_,
                            other.giftDataList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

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
                                // readTag returns 0 at the end of the input, which is the normal
                                // way out of this loop. An empty input therefore leaves
                                // giftDataList empty.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // skipField returns false on an end-group tag, so parsing
                                    // stops there as well. Every other unknown field is skipped
                                    // and dropped, because this message has nowhere to keep it.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2 (length-delimited), since (1
                                // << 3) | 2 = 10. Each occurrence carries one MKGiftData, appended
                                // in the order it arrives. Field 1 sent with any other wire type
                                // gets a different tag and is skipped by the default branch.
                                case 10: {
                                    // Lists reached here can still be the immutable shared empty
                                    // list or a list frozen by MAKE_IMMUTABLE. Copying first keeps
                                    // the add below from writing into one of those.
                                    if (!giftDataList_.isModifiable()) {
                                        giftDataList_ =
                                                GeneratedMessageLite.mutableCopy(giftDataList_);
                                    }
                                    giftDataList_.add(
                                            input.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // it wrapped in a RuntimeException. setUnfinishedMessage attaches
                            // whatever was read before the failure.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into an
                            // InvalidProtocolBufferException, so both catch paths hand back the
                            // same exception type with the partial message attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. When its loop ends, control falls
                // through to here and returns DEFAULT_INSTANCE, which is why "fallthrough" is
                // suppressed on this method.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronized check keeps later calls
                    // lock-free, and the second check inside the lock makes sure only one parser
                    // is ever assigned. It relies on PARSER being volatile.
                    if (PARSER == null) {    synchronized (GuestCommStepResp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // This is reached only for a MethodToInvoke value not handled above.
            throw new UnsupportedOperationException();
        }


        private static final GuestCommStepResp DEFAULT_INSTANCE;
        static {
            // The default instance is frozen before anything else can reach it. All builders,
            // parsers and getDefaultInstance share it.
            DEFAULT_INSTANCE = new GuestCommStepResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GuestCommStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile is required for the double-checked locking in GET_PARSER. Without it, another
         * thread could see a non-null PARSER before the parser is fully constructed.
         */
        private static volatile Parser<GuestCommStepResp> PARSER;

        public static Parser<GuestCommStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Read accessors shared by GuestCommStepResp and its builder, so code can read either one
     * through this type.
     */
    public interface GuestCommStepRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        List<MKGiftData>
        getGiftDataListList();
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        MKGiftData getGiftDataList(int index);
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        int getGiftDataListCount();

    }
    /**
     * Protobuf type {@code bilin.mktemplate.WaitForGuestStepResp}
     */
    public  static final class WaitForGuestStepResp extends
            GeneratedMessageLite<
                    WaitForGuestStepResp, WaitForGuestStepResp.WaitForGuestStepRespBuilder> implements
            WaitForGuestStepRespOrBuilder {
        /**
         * Same layout and rules as GuestCommStepResp: a single repeated MKGiftData under field 1,
         * starting as the shared empty list.
         */
        private WaitForGuestStepResp() {
            giftDataList_ = emptyProtobufList();
        }
        private Internal.ProtobufList<MKGiftData> giftDataList_;
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public List<MKGiftData> getGiftDataListList() {
            return giftDataList_;
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public List<? extends MKGiftDataOrBuilder>
        getGiftDataListOrBuilderList() {
            return giftDataList_;
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public int getGiftDataListCount() {
            return giftDataList_.size();
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public MKGiftData getGiftDataList(int index) {
            return giftDataList_.get(index);
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public MKGiftDataOrBuilder getGiftDataListOrBuilder(
                int index) {
            return giftDataList_.get(index);
        }
        /**
         * This has to run before every write. Otherwise a write could reach the frozen list of a
         * built message or of the default instance.
         */
        private void ensureGiftDataListIsMutable() {
            if (!giftDataList_.isModifiable()) {
                giftDataList_ =
                        GeneratedMessageLite.mutableCopy(giftDataList_);
            }
        }
        private void setGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, value);
        }
        private void setGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, builderForValue.build());
        }
        private void addGiftDataList(MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(value);
        }
        private void addGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, value);
        }
        private void addGiftDataList(
                MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(builderForValue.build());
        }
        private void addGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, builderForValue.build());
        }
        private void addAllGiftDataList(
                Iterable<? extends MKGiftData> values) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.a.a(
                    values, giftDataList_);
        }
        private void clearGiftDataList() {
            giftDataList_ = emptyProtobufList();
        }
        private void removeGiftDataList(
                int index) {
            ensureGiftDataListIsMutable();
            giftDataList_.remove(index);
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < giftDataList_.size(); i++) {
                output.writeMessage(1, giftDataList_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means not computed yet. Two entries with 3-byte bodies give (1 + 1 + 3) * 2 = 10.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < giftDataList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, giftDataList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static WaitForGuestStepResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static WaitForGuestStepResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
        }
        public static WaitForGuestStepResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.a(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WaitForGuestStepResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return b(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.b(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WaitForGuestStepResp.WaitForGuestStepRespBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static WaitForGuestStepResp.WaitForGuestStepRespBuilder newBuilder(WaitForGuestStepResp prototype) {
            return ((WaitForGuestStepResp.WaitForGuestStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.mktemplate.WaitForGuestStepResp}
         */
        public static final class WaitForGuestStepRespBuilder extends
                GeneratedMessageLite.Builder<
                        WaitForGuestStepResp, WaitForGuestStepResp.WaitForGuestStepRespBuilder> implements
                WaitForGuestStepRespOrBuilder {
            private WaitForGuestStepRespBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Read-only view, so writes must go through the builder methods that call
                // copyOnWrite.
                return Collections.unmodifiableList(
                        ((WaitForGuestStepResp) instance).getGiftDataListList());
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public int getGiftDataListCount() {
                return instance.getGiftDataListCount();
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public MKGiftData getGiftDataList(int index) {
                return instance.getGiftDataList(index);
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder setGiftDataList(
                    int index, MKGiftData value) {
                // copyOnWrite must come first, or messages built earlier from this builder would
                // change along with it.
                copyOnWrite();
                ((WaitForGuestStepResp) instance).setGiftDataList(index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder setGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).setGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(MKGiftData value) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addAllGiftDataList(
                    Iterable<? extends MKGiftData> values) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addAllGiftDataList(
                        values);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder clearGiftDataList() {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).clearGiftDataList();
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder removeGiftDataList(int index) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).removeGiftDataList(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new WaitForGuestStepResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing the list here is what keeps built messages and the default instance
                    // from being changed.
                    giftDataList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new WaitForGuestStepResp.WaitForGuestStepRespBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    WaitForGuestStepResp other = (WaitForGuestStepResp) arg1;
                    giftDataList_= visitor.visitList(giftDataList_,
                            other.giftDataList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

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
                                // A tag of 0 marks the end of the input; an empty input gives an
                                // empty list.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // An end-group tag makes skipField return false and stops the
                                    // loop. Any other unknown field is dropped.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is (1 << 3) | 2: field 1, length-delimited. Each
                                // occurrence adds one MKGiftData, in the order it arrives.
                                case 10: {
                                    if (!giftDataList_.isModifiable()) {
                                        giftDataList_ =
                                                GeneratedMessageLite.mutableCopy(giftDataList_);
                                    }
                                    giftDataList_.add(
                                            input.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM ends by falling through into this case and returns
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the class object; it depends on PARSER being
                    // volatile.
                    if (PARSER == null) {    synchronized (WaitForGuestStepResp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final WaitForGuestStepResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new WaitForGuestStepResp();
            // Frozen before use, because every builder and parser starts from this shared
            // instance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static WaitForGuestStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<WaitForGuestStepResp> PARSER;

        public static Parser<WaitForGuestStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface WaitForGuestStepRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        List<MKGiftData>
        getGiftDataListList();
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        MKGiftData getGiftDataList(int index);
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        int getGiftDataListCount();

    }
}
