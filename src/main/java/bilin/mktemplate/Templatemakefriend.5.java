package bilin.mktemplate;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Templatemakefriend {

    /**
     * Gift message with five proto3 scalar fields. Only Builder changes a message, and it copies
     * before writing.
     */
    public static final class MKGiftData extends GeneratedMessageLite<MKGiftData, MKGiftData.Builder> implements MKGiftDataOrBuilder {
        private static volatile Parser<MKGiftData> PARSER;
        private static final MKGiftData defaultInstance = new MKGiftData();

        private int sex_5;
        private long giftNum_2;
        private String mkHatUrl_ = "";
        private String mkHatPriority_ = "";
        private long userID_4;

        static {
            // The default instance is shared by every parse and every builder, so it is frozen.
            // The clear methods read their empty values from it.
            defaultInstance.makeImmutable();
        }

        private MKGiftData() {
        }

        @Override
        public long getUserID() {
            return userID_4;
        }

        private void setUserID4(long value) {
            this.userID_4 = value;
        }

        private void clearUserID4() {
            this.userID_4 = 0;
        }

        @Override
        public long getGiftNum() {
            return giftNum_2;
        }

        private void setGiftNum2(long value) {
            this.giftNum_2 = value;
        }

        private void clearGiftNum2() {
            this.giftNum_2 = 0;
        }

        @Override
        public String getMKHatUrl() {
            return mkHatUrl_;
        }

        @Override
        public ByteString getMKHatUrlBytes() {
            // Each call encodes a new ByteString from the stored string.
            return ByteString.copyFromUtf8(mkHatUrl_);
        }

        private void setMkHatUrl(String value) {
            // Null is refused. To return the field to "", use the clear method.
            if (value == null) {
                throw new NullPointerException();
            }
            this.mkHatUrl_ = value;
        }

        private void clearMkHatUrl() {
            this.mkHatUrl_ = getDefaultInstance().getMKHatUrl();
        }

        private void setMkHatUrlBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected before storing, matching readStringRequireUtf8 on the read
            // side, so a stored string always round-trips.
            checkByteStringIsUtf8(value);
            this.mkHatUrl_ = value.toStringUtf8();
        }

        @Override
        public String getMKHatPriority() {
            return mkHatPriority_;
        }

        @Override
        public ByteString getMKHatPriorityBytes() {
            return ByteString.copyFromUtf8(mkHatPriority_);
        }

        private void setMkHatPriority(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.mkHatPriority_ = value;
        }

        private void clearMkHatPriority() {
            this.mkHatPriority_ = getDefaultInstance().getMKHatPriority();
        }

        private void setMkHatPriorityBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.mkHatPriority_ = value.toStringUtf8();
        }

        @Override
        public int getSex() {
            return sex_5;
        }

        private void setSex5(int value) {
            this.sex_5 = value;
        }

        private void clearSex5() {
            this.sex_5 = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields equal to 0 or "" are not written. A reader gets the same defaults for absent
            // fields, so nothing is lost.
            if (userID_4 != 0) {
                // Written as unsigned. readUInt64 gives the same long back, so values above
                // Long.MAX_VALUE show up negative on the Java side.
                output.writeUInt64(1, userID_4);
            }
            if (giftNum_2 != 0) {
                output.writeUInt64(2, giftNum_2);
            }
            if (!mkHatUrl_.isEmpty()) {
                output.writeString(3, getMKHatUrl());
            }
            if (!mkHatPriority_.isEmpty()) {
                output.writeString(4, getMKHatPriority());
            }
            if (sex_5 != 0) {
                // A negative value is sign-extended to 64 bits and takes ten bytes as an int32
                // varint.
                output.writeInt32(5, sex_5);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks an unset cache. The size is computed once per instance, so a message must
            // not change after its size is taken; the setters are only reached through Builder
            // after copyOnWrite.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // The conditions and field numbers here must match writeTo exactly, or a length prefix
            // written from this size disagrees with the bytes that follow.
            size = 0;
            if (userID_4 != 0) {
                size += CodedOutputStream.computeUInt64Size(1, userID_4);
            }
            if (giftNum_2 != 0) {
                size += CodedOutputStream.computeUInt64Size(2, giftNum_2);
            }
            if (!mkHatUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getMKHatUrl());
            }
            if (!mkHatPriority_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getMKHatPriority());
            }
            if (sex_5 != 0) {
                size += CodedOutputStream.computeInt32Size(5, sex_5);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MKGiftData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        }

        public static MKGiftData parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static MKGiftData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        }

        public static MKGiftData parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static MKGiftData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, input);
        }

        public static MKGiftData parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static MKGiftData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(defaultInstance, input);
        }

        public static MKGiftData parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static MKGiftData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, input);
        }

        public static MKGiftData parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static MKGiftData.Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static MKGiftData.Builder newBuilder(MKGiftData prototype) {
            // Starts from the default and merges the prototype. Only the prototype's non-zero,
            // non-empty fields are copied, and the rest already hold the same defaults.
            return defaultInstance.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MKGiftData();
                }
                // With no required fields the message is always initialized, and a non-null result
                // stands for true.
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new MKGiftData.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MKGiftData other = (MKGiftData) arg1;
                    // A non-zero or non-empty field in other replaces this one. A zero or empty
                    // field in other leaves this value in place, so merging can never clear a
                    // field.
                    userID_4 = visitor.visitLong(userID_4 != 0, userID_4,
                    		other.userID_4 != 0, other.userID_4);
                    giftNum_2 = visitor.visitLong(giftNum_2 != 0, giftNum_2,
                    		other.giftNum_2 != 0, other.giftNum_2);
                    mkHatUrl_ = visitor.visitString(!mkHatUrl_.isEmpty(), mkHatUrl_,
                    		!other.mkHatUrl_.isEmpty(), other.mkHatUrl_);
                    mkHatPriority_ = visitor.visitString(!mkHatPriority_.isEmpty(), mkHatPriority_,
                    		!other.mkHatPriority_.isEmpty(), other.mkHatPriority_);
                    sex_5 = visitor.visitInt(sex_5 != 0, sex_5,
                    		other.sex_5 != 0, other.sex_5);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 means the input is exhausted.
                            if (tag != 0) {
                                // Each tag is the field number shifted left three bits plus the
                                // wire type. For example, 8 is field 1 varint (1<<3|0), 26 is
                                // field 3 length-delimited (3<<3|2) and 40 is field 5 varint.
                                // Renumbering a field means changing its case here and its number
                                // in writeTo and getSerializedSize.
                                switch (tag) {
                                    case 8: {
                                        userID_4 = input.readUInt64();
                                        break;
                                    }
                                    case 16: {
                                        giftNum_2 = input.readUInt64();
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readStringRequireUtf8();
                                        mkHatUrl_ = s;
                                        break;
                                    }
                                    case 34: {
                                        String s = input.readStringRequireUtf8();
                                        mkHatPriority_ = s;
                                        break;
                                    }
                                    case 40: {
                                        sex_5 = input.readInt32();
                                        break;
                                    }
                                    default: {
                                        // Unknown fields are skipped and dropped, not kept.
                                        // skipField returns false on an end-group tag, which also
                                        // ends this message.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors leave
                            // as a RuntimeException carrying the partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are rewrapped as InvalidProtocolBufferException,
                            // so every parse failure has the same cause type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return after its loop and falls through to here. A
                // stream merge therefore returns the default instance, while the parsed values
                // stay in this instance.
                case GET_DEFAULT_INSTANCE: {
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked locking on a volatile field means concurrent first callers
                    // all get the same parser instance.
                    if (PARSER == null) {
                        synchronized (MKGiftData.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static MKGiftData getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<MKGiftData> parser() {
            return defaultInstance.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<MKGiftData, MKGiftData.Builder> implements MKGiftDataOrBuilder {

            private Builder() {
                super(MKGiftData.defaultInstance);
            }

            @Override
            public long getUserID() {
                return this.instance.getUserID();
            }

            public MKGiftData.Builder setUserID(long value) {
                // copyOnWrite runs before every change, so a message already handed out by build
                // is never altered. Every setter and clear below keeps this order.
                copyOnWrite();
                ((MKGiftData) this.instance).setUserID4(value);
                return this;
            }

            public MKGiftData.Builder clearUserID() {
                copyOnWrite();
                ((MKGiftData) this.instance).clearUserID4();
                return this;
            }

            @Override
            public long getGiftNum() {
                return this.instance.getGiftNum();
            }

            public MKGiftData.Builder setGiftNum(long value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setGiftNum2(value);
                return this;
            }

            public MKGiftData.Builder clearGiftNum() {
                copyOnWrite();
                ((MKGiftData) this.instance).clearGiftNum2();
                return this;
            }

            @Override
            public String getMKHatUrl() {
                return this.instance.getMKHatUrl();
            }

            @Override
            public ByteString getMKHatUrlBytes() {
                return this.instance.getMKHatUrlBytes();
            }

            public MKGiftData.Builder setMKHatUrl(String value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setMkHatUrl(value);
                return this;
            }

            public MKGiftData.Builder clearMKHatUrl() {
                copyOnWrite();
                ((MKGiftData) this.instance).clearMkHatUrl();
                return this;
            }

            public MKGiftData.Builder setMKHatUrlBytes(ByteString value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setMkHatUrlBytes(value);
                return this;
            }

            @Override
            public String getMKHatPriority() {
                return this.instance.getMKHatPriority();
            }

            @Override
            public ByteString getMKHatPriorityBytes() {
                return this.instance.getMKHatPriorityBytes();
            }

            public MKGiftData.Builder setMKHatPriority(String value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setMkHatPriority(value);
                return this;
            }

            public MKGiftData.Builder clearMKHatPriority() {
                copyOnWrite();
                ((MKGiftData) this.instance).clearMkHatPriority();
                return this;
            }

            public MKGiftData.Builder setMKHatPriorityBytes(ByteString value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setMkHatPriorityBytes(value);
                return this;
            }

            @Override
            public int getSex() {
                return this.instance.getSex();
            }

            public MKGiftData.Builder setSex(int value) {
                copyOnWrite();
                ((MKGiftData) this.instance).setSex5(value);
                return this;
            }

            public MKGiftData.Builder clearSex() {
                copyOnWrite();
                ((MKGiftData) this.instance).clearSex5();
                return this;
            }
        }
    }


    public interface MKGiftDataOrBuilder extends MessageLiteOrBuilder {

        long getUserID();

        long getGiftNum();

        String getMKHatUrl();

        ByteString getMKHatUrlBytes();

        String getMKHatPriority();

        ByteString getMKHatPriorityBytes();

        int getSex();
    }
}
