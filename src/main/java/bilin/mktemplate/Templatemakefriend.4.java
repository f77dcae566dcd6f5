package bilin.mktemplate;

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
 * Holds the ShowUserInfo and MKChooseFriend message types and their read-only views; this outer
 * class has no state of its own.
 */
public final class Templatemakefriend {

    /**
     * Six scalar fields, each left off the wire when it holds its default (0 or ""). So a field
     * set to 0 or "" looks the same as one never set, both after parsing and to a merge.
     */
    public static final class ShowUserInfo extends GeneratedMessageLite<ShowUserInfo, ShowUserInfo.ShowUserInfoBuilder> implements ShowUserInfoOrBuilder {
        /**
         * Shared prototype that every parse, builder and clear starts from; the static block
         * freezes it.
         */
        private static final ShowUserInfo defaultInstance = new ShowUserInfo();
        /**
         * Volatile so the double-checked lock in GET_PARSER hands out a fully built parser.
         */
        private static volatile Parser<ShowUserInfo> PARSER = null;
        private long giftNum_;
        private int sex_;
        private long userID_;
        /**
         * Strings start as "" and setters reject null, because writeTo, getSerializedSize and
         * VISIT call isEmpty on them without a null check.
         */
        private String userName_ = "";
        private String userAvatar_ = "";
        private String hatUrl_ = "";

        private ShowUserInfo() {
        }

        @Override
        public long getUserID() {
            return this.userID_;
        }

        private void setUserID(long value) {
            this.userID_ = value;
        }

        private void clearUserID() {
            this.userID_ = 0L;
        }

        @Override
        public String getUserName() {
            return this.userName_;
        }

        @Override
        public ByteString getUserNameBytes() {
            // Encodes the string again on every call, so each call returns a new ByteString.
            return ByteString.copyFromUtf8(this.userName_);
        }

        /**
         * Null is refused with NullPointerException and the old value stays.
         */
        private void setUserName(String str) {
            if (str != null) {
                this.userName_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUserName() {
            // The default instance holds "", so clearing is the same as setting an empty name, and
            // the field is then no longer written.
            this.userName_ = getDefaultInstance().getUserName();
        }

        private void setUserNameBytes(ByteString byteString) {
            if (byteString != null) {
                // The UTF-8 check runs before the assignment, so bytes that fail it throw and
                // leave the old name in place.
                checkByteStringIsUtf8(byteString);
                this.userName_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getUserAvatar() {
            return this.userAvatar_;
        }

        @Override
        public ByteString getUserAvatarBytes() {
            return ByteString.copyFromUtf8(this.userAvatar_);
        }

        private void setUserAvatar(String str) {
            if (str != null) {
                this.userAvatar_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUserAvatar() {
            this.userAvatar_ = getDefaultInstance().getUserAvatar();
        }

        private void setUserAvatarBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.userAvatar_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public long getGiftNum() {
            return this.giftNum_;
        }

        private void setGiftNum(long value) {
            this.giftNum_ = value;
        }

        private void clearGiftNum() {
            this.giftNum_ = 0L;
        }

        @Override
        public int getSex() {
            return this.sex_;
        }

        private void setSex(int value) {
            this.sex_ = value;
        }

        private void clearSex() {
            this.sex_ = 0;
        }

        @Override
        public String getHatUrl() {
            return this.hatUrl_;
        }

        @Override
        public ByteString getHatUrlBytes() {
            return ByteString.copyFromUtf8(this.hatUrl_);
        }

        private void setHatUrl(String str) {
            if (str != null) {
                this.hatUrl_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearHatUrl() {
            this.hatUrl_ = getDefaultInstance().getHatUrl();
        }

        private void setHatUrlBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.hatUrl_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.userID_ != 0) {
                // uint64 on a Java long: a negative userID is written as a large unsigned varint
                // of 10 bytes.
                codedOutputStream.writeUInt64(1, this.userID_);
            }
            if (!this.userName_.isEmpty()) {
                codedOutputStream.writeString(2, getUserName());
            }
            if (!this.userAvatar_.isEmpty()) {
                codedOutputStream.writeString(3, getUserAvatar());
            }
            if (this.giftNum_ != 0) {
                codedOutputStream.writeUInt64(4, this.giftNum_);
            }
            if (this.sex_ != 0) {
                // int32 sign-extends negatives, so sex = -1 costs 1 tag byte plus 10 value bytes,
                // 11 in all.
                codedOutputStream.writeInt32(5, this.sex_);
            }
            if (!this.hatUrl_.isEmpty()) {
                codedOutputStream.writeString(6, getHatUrl());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not computed yet. After the first call the result is cached for
            // good, so an instance must not change once sized; builders copy before any change.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int result = 0;
            if (this.userID_ != 0) {
                // Worked sizes: userID 300 takes 1 tag byte + 2 varint bytes = 3, and userName
                // "ab" takes 1 tag + 1 length + 2 = 4.
                result = 0 + CodedOutputStream.computeUInt64Size(1, this.userID_);
            }
            if (!this.userName_.isEmpty()) {
                result += CodedOutputStream.computeStringSize(2, getUserName());
            }
            if (!this.userAvatar_.isEmpty()) {
                result += CodedOutputStream.computeStringSize(3, getUserAvatar());
            }
            if (this.giftNum_ != 0) {
                result += CodedOutputStream.computeUInt64Size(4, this.giftNum_);
            }
            if (this.sex_ != 0) {
                result += CodedOutputStream.computeInt32Size(5, this.sex_);
            }
            if (!this.hatUrl_.isEmpty()) {
                result += CodedOutputStream.computeStringSize(6, getHatUrl());
            }
            this.memoizedSerializedSize = result;
            return result;
        }

        /**
         * Every parse starts from the default instance, so fields missing from the input read as 0
         * or "". Malformed input throws InvalidProtocolBufferException.
         */
        public static ShowUserInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static ShowUserInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static ShowUserInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bArr);
        }

        public static ShowUserInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bArr, extensionRegistry);
        }

        public static ShowUserInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static ShowUserInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream.
         */
        public static ShowUserInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static ShowUserInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static ShowUserInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static ShowUserInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static ShowUserInfoBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * The builder starts at the defaults, so the merge copies every non-default field and the
         * result equals the given message.
         */
        public static ShowUserInfoBuilder newBuilder(ShowUserInfo showUserInfo) {
            return defaultInstance.toBuilder().mergeFrom(showUserInfo);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            boolean otherHasHatUrl = true;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ShowUserInfo();
                case IS_INITIALIZED:
                    // A non-null answer means initialized; no field is required, so every instance
                    // qualifies.
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze: there are no repeated, map or nested message fields.
                    return null;
                case NEW_BUILDER:
                    return new ShowUserInfoBuilder();
                case VISIT:
                    // Each visit call gets, for both sides, whether the field is non-default. A
                    // merge therefore keeps this side's value when the other side holds 0 or "",
                    // and can never reset a field to its default.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ShowUserInfo other = (ShowUserInfo) arg1;
                    this.userID_ = visitor.visitLong(this.userID_ != 0, this.userID_, other.userID_ != 0, other.userID_);
                    this.userName_ = visitor.visitString(!this.userName_.isEmpty(), this.userName_, !other.userName_.isEmpty(), other.userName_);
                    this.userAvatar_ = visitor.visitString(!this.userAvatar_.isEmpty(), this.userAvatar_, !other.userAvatar_.isEmpty(), other.userAvatar_);
                    this.giftNum_ = visitor.visitLong(this.giftNum_ != 0, this.giftNum_, other.giftNum_ != 0, other.giftNum_);
                    this.sex_ = visitor.visitInt(this.sex_ != 0, this.sex_, other.sex_ != 0, other.sex_);
                    // Same presence rule as the other strings: present means non-empty.
                    boolean thisHasHatUrl = !this.hatUrl_.isEmpty();
                    String hatUrl = this.hatUrl_;
                    if (other.hatUrl_.isEmpty()) {
                        otherHasHatUrl = false;
                    }
                    this.hatUrl_ = visitor.visitString(thisHasHatUrl, hatUrl, otherHasHatUrl, other.hatUrl_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        return this;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // Tag = field number << 3 | wire type: 8 is field 1 varint, 18 =
                                // 2<<3|2 is field 2 length-delimited, then 26, 32 (varint), 40
                                // (varint), 50. A field that appears twice keeps the last value. A
                                // known number with a different wire type falls through to
                                // skipField.
                                int readTag = codedInputStream.readTag();
                                // Tag 0 means the input is used up.
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 8) {
                                    this.userID_ = codedInputStream.readUInt64();
                                } else if (readTag == 18) {
                                    // Invalid UTF-8 is rejected here with
                                    // InvalidProtocolBufferException rather than being stored as
                                    // replacement characters.
                                    this.userName_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 26) {
                                    this.userAvatar_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 32) {
                                    this.giftNum_ = codedInputStream.readUInt64();
                                } else if (readTag == 40) {
                                    this.sex_ = codedInputStream.readInt32();
                                } else if (readTag == 50) {
                                    this.hatUrl_ = codedInputStream.readStringRequireUtf8();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } catch (Throwable th) {
                                throw th;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the error is
                            // wrapped. The partly filled message is attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException so callers see one exception type,
                            // again carrying the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked lock: at most one parser is created per class, and later
                    // calls skip the lock.
                    if (PARSER == null) {
                        synchronized (ShowUserInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Frozen at class load; builders begin on it and copy before their first change, so it
            // never changes.
            defaultInstance.makeImmutable();
        }

        public static ShowUserInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<ShowUserInfo> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Wraps an instance; every setter and clear calls copyOnWrite first, so a message already
         * built never changes and its cached size stays valid.
         */
        public static final class ShowUserInfoBuilder extends GeneratedMessageLite.Builder<ShowUserInfo, ShowUserInfoBuilder> implements ShowUserInfoOrBuilder {
            private ShowUserInfoBuilder() {
                // Starts on the shared default instance; the first change replaces it with a copy.
                super(ShowUserInfo.defaultInstance);
            }

            @Override
            public long getUserID() {
                return ((ShowUserInfo) this.instance).getUserID();
            }

            public ShowUserInfoBuilder setUserID(long value) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setUserID(value);
                return this;
            }

            public ShowUserInfoBuilder clearUserID() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearUserID();
                return this;
            }

            @Override
            public String getUserName() {
                return ((ShowUserInfo) this.instance).getUserName();
            }

            @Override
            public ByteString getUserNameBytes() {
                return ((ShowUserInfo) this.instance).getUserNameBytes();
            }

            public ShowUserInfoBuilder setUserName(String str) {
                // A null name throws after the copy is made; the copied values stay as they were.
                copyOnWrite();
                ((ShowUserInfo) this.instance).setUserName(str);
                return this;
            }

            public ShowUserInfoBuilder clearUserName() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearUserName();
                return this;
            }

            public ShowUserInfoBuilder setUserNameBytes(ByteString byteString) {
                // Bytes that are not valid UTF-8 throw, and the builder's userName stays
                // unchanged.
                copyOnWrite();
                ((ShowUserInfo) this.instance).setUserNameBytes(byteString);
                return this;
            }

            @Override
            public String getUserAvatar() {
                return ((ShowUserInfo) this.instance).getUserAvatar();
            }

            @Override
            public ByteString getUserAvatarBytes() {
                return ((ShowUserInfo) this.instance).getUserAvatarBytes();
            }

            public ShowUserInfoBuilder setUserAvatar(String str) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setUserAvatar(str);
                return this;
            }

            public ShowUserInfoBuilder clearUserAvatar() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearUserAvatar();
                return this;
            }

            public ShowUserInfoBuilder setUserAvatarBytes(ByteString byteString) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setUserAvatarBytes(byteString);
                return this;
            }

            @Override
            public long getGiftNum() {
                return ((ShowUserInfo) this.instance).getGiftNum();
            }

            public ShowUserInfoBuilder setGiftNum(long value) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setGiftNum(value);
                return this;
            }

            public ShowUserInfoBuilder clearGiftNum() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearGiftNum();
                return this;
            }

            @Override
            public int getSex() {
                return ((ShowUserInfo) this.instance).getSex();
            }

            public ShowUserInfoBuilder setSex(int value) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setSex(value);
                return this;
            }

            public ShowUserInfoBuilder clearSex() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearSex();
                return this;
            }

            @Override
            public String getHatUrl() {
                return ((ShowUserInfo) this.instance).getHatUrl();
            }

            @Override
            public ByteString getHatUrlBytes() {
                return ((ShowUserInfo) this.instance).getHatUrlBytes();
            }

            public ShowUserInfoBuilder setHatUrl(String str) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setHatUrl(str);
                return this;
            }

            public ShowUserInfoBuilder clearHatUrl() {
                copyOnWrite();
                ((ShowUserInfo) this.instance).clearHatUrl();
                return this;
            }

            public ShowUserInfoBuilder setHatUrlBytes(ByteString byteString) {
                copyOnWrite();
                ((ShowUserInfo) this.instance).setHatUrlBytes(byteString);
                return this;
            }
        }
    }

    /**
     * Read view shared by the message and its builder, so readers can accept either one.
     */
    public interface ShowUserInfoOrBuilder extends MessageLiteOrBuilder {
        long getGiftNum();

        String getHatUrl();

        ByteString getHatUrlBytes();

        int getSex();

        String getUserAvatar();

        ByteString getUserAvatarBytes();

        long getUserID();

        String getUserName();

        ByteString getUserNameBytes();
    }

    /**
     * Two fields, userID (field 1, uint64) and chooseFriend (field 2, bool). With both at their
     * defaults the message serializes to zero bytes.
     */
    public static final class MKChooseFriend extends GeneratedMessageLite<MKChooseFriend, MKChooseFriend.MKChooseFriendBuilder> implements MKChooseFriendOrBuilder {
        /**
         * Shared frozen prototype for parsing, builders and clears.
         */
        private static final MKChooseFriend defaultInstance = new MKChooseFriend();
        private static volatile Parser<MKChooseFriend> PARSER;
        private boolean chooseFriend_;
        private long userID_;

        private MKChooseFriend() {
        }

        @Override
        public long getUserID() {
            return this.userID_;
        }

        private void setUserID(long value) {
            this.userID_ = value;
        }

        private void clearUserID() {
            this.userID_ = 0L;
        }

        @Override
        public boolean getChooseFriend() {
            return this.chooseFriend_;
        }

        private void setChooseFriend(boolean value) {
            this.chooseFriend_ = value;
        }

        private void clearChooseFriend() {
            this.chooseFriend_ = false;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.userID_ != 0) {
                codedOutputStream.writeUInt64(1, this.userID_);
            }
            // Written only when true: tag 16 plus value 1, 2 bytes.
            boolean chooseFriend = this.chooseFriend_;
            if (chooseFriend) {
                codedOutputStream.writeBool(2, chooseFriend);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means not computed yet; cached afterwards, so the instance must not change once
            // sized.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Worked size: userID 5 with chooseFriend true is (1 + 1) + (1 + 1) = 4 bytes.
            int computeUInt64Size = this.userID_ != 0 ? 0 + CodedOutputStream.computeUInt64Size(1, this.userID_) : 0;
            boolean chooseFriend = this.chooseFriend_;
            if (chooseFriend) {
                computeUInt64Size += CodedOutputStream.computeBoolSize(2, chooseFriend);
            }
            this.memoizedSerializedSize = computeUInt64Size;
            return computeUInt64Size;
        }

        public static MKChooseFriend parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static MKChooseFriend parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static MKChooseFriend parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bArr);
        }

        public static MKChooseFriend parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bArr, extensionRegistry);
        }

        public static MKChooseFriend parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static MKChooseFriend parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKChooseFriend parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static MKChooseFriend parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKChooseFriend parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static MKChooseFriend parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static MKChooseFriendBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static MKChooseFriendBuilder newBuilder(MKChooseFriend mKChooseFriend) {
            // Result equals the given message, because the builder starts at the defaults and
            // every non-default field is copied.
            return defaultInstance.toBuilder().mergeFrom(mKChooseFriend);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MKChooseFriend();
                case IS_INITIALIZED:
                    // No required fields, so every instance counts as initialized.
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MKChooseFriendBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MKChooseFriend other = (MKChooseFriend) arg1;
                    this.userID_ = visitor.visitLong(this.userID_ != 0, this.userID_, other.userID_ != 0, other.userID_);
                    boolean chooseFriend = this.chooseFriend_;
                    boolean otherChooseFriend = other.chooseFriend_;
                    // For a bool the value is its own presence flag, since false is the default. A
                    // merge can turn false into true but never reset true to false.
                    this.chooseFriend_ = visitor.visitBoolean(chooseFriend, chooseFriend, otherChooseFriend, otherChooseFriend);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        return this;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // Tag 8 is field 1 as a varint, 16 = 2<<3|0 is field 2 as a
                                // varint, and 0 means end of input. A repeated field keeps its
                                // last value.
                                int readTag = codedInputStream.readTag();
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 8) {
                                    this.userID_ = codedInputStream.readUInt64();
                                } else if (readTag == 16) {
                                    // Any nonzero varint reads as true.
                                    this.chooseFriend_ = codedInputStream.readBool();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } catch (Throwable th) {
                                throw th;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partly filled message is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked lock on the volatile field; at most one parser per class.
                    if (PARSER == null) {
                        synchronized (MKChooseFriend.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Frozen at class load; builders copy it before their first change.
            defaultInstance.makeImmutable();
        }

        public static MKChooseFriend getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<MKChooseFriend> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Each setter calls copyOnWrite first, so messages already built stay unchanged.
         */
        public static final class MKChooseFriendBuilder extends GeneratedMessageLite.Builder<MKChooseFriend, MKChooseFriendBuilder> implements MKChooseFriendOrBuilder {
            private MKChooseFriendBuilder() {
                super(MKChooseFriend.defaultInstance);
            }

            @Override
            public long getUserID() {
                return ((MKChooseFriend) this.instance).getUserID();
            }

            public MKChooseFriendBuilder setUserID(long value) {
                copyOnWrite();
                ((MKChooseFriend) this.instance).setUserID(value);
                return this;
            }

            public MKChooseFriendBuilder clearUserID() {
                copyOnWrite();
                ((MKChooseFriend) this.instance).clearUserID();
                return this;
            }

            @Override
            public boolean getChooseFriend() {
                return ((MKChooseFriend) this.instance).getChooseFriend();
            }

            public MKChooseFriendBuilder setChooseFriend(boolean value) {
                copyOnWrite();
                ((MKChooseFriend) this.instance).setChooseFriend(value);
                return this;
            }

            public MKChooseFriendBuilder clearChooseFriend() {
                copyOnWrite();
                ((MKChooseFriend) this.instance).clearChooseFriend();
                return this;
            }
        }
    }

    /**
     * Read view shared by MKChooseFriend and its builder.
     */
    public interface MKChooseFriendOrBuilder extends MessageLiteOrBuilder {
        boolean getChooseFriend();

        long getUserID();
    }
}
