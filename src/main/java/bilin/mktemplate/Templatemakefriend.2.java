package bilin.mktemplate;

public final class Templatemakefriend {

    /**
     * Setters on this message are private, so a message is changed only through
     * FallInLoveResultBuilder. Instances handed out are treated as fixed, which keeps the cached
     * serialized size valid.
     */
    public static final class MKFallInLoveResult extends
            com.google.protobuf.GeneratedMessageLite<
                    MKFallInLoveResult, MKFallInLoveResult.FallInLoveResultBuilder> implements
            MKFallInLoveResultOrBuilder {
        /**
         * Strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
         * isEmpty on them without a null check. The two message fields stay null, which is how
         * "not set" is told apart from "set to an empty message".
         */
        private MKFallInLoveResult() {
            backGroundURL_ = "";
            movieURL_ = "";
            redPacketID_ = "";
            levelName_ = "";
        }
        private ShowUserInfo leftUserInfo_;
        @java.lang.Override
        public boolean hasLeftUserInfo() {
            // Only the two message fields have a has-method. For the scalar and string fields, a
            // default value cannot be told apart from an unset one.
            return leftUserInfo_ != null;
        }
        @java.lang.Override
        public bilin.mktemplate.Templatemakefriend.ShowUserInfo getLeftUserInfo() {
            // Never returns null; an unset field reads as the shared ShowUserInfo default
            // instance. Use hasLeftUserInfo to tell an unset field from one set to an empty
            // message.
            return leftUserInfo_ == null ? bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance() : leftUserInfo_;
        }
        private void setLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            // Null is rejected here; clearLeftUserInfo is the way to unset the field.
            if (value == null) {
                throw new NullPointerException();
            }
            leftUserInfo_ = value;

        }
        private void setLeftUserInfo(
                bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder builderForValue) {
            // A null builder throws NullPointerException on the build call.
            leftUserInfo_ = builderForValue.build();

        }
        private void mergeLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            // When the current value is unset or is the shared default, there is nothing to merge
            // into, so the incoming message is stored as it is. Otherwise the fields of value are
            // merged over the current ones.
            if (leftUserInfo_ != null &&
                    leftUserInfo_ != bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance()) {
                leftUserInfo_ =
                        bilin.mktemplate.Templatemakefriend.ShowUserInfo.newBuilder(leftUserInfo_).mergeFrom(value).buildPartial();
            } else {
                leftUserInfo_ = value;
            }

        }
        /**
         * Back to null, so hasLeftUserInfo becomes false and field 1 is no longer written.
         */
        private void clearLeftUserInfo() {  leftUserInfo_ = null;

        }

        private ShowUserInfo rightUserInfo_;
        @java.lang.Override
        public boolean hasRightUserInfo() {
            return rightUserInfo_ != null;
        }
        @java.lang.Override
        public bilin.mktemplate.Templatemakefriend.ShowUserInfo getRightUserInfo() {
            // Same rule as the left side: an unset field reads as the default instance, never
            // null.
            return rightUserInfo_ == null ? bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance() : rightUserInfo_;
        }
        private void setRightUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rightUserInfo_ = value;

        }
        private void setRightUserInfo(
                bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder builderForValue) {
            rightUserInfo_ = builderForValue.build();

        }
        private void mergeRightUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            if (rightUserInfo_ != null &&
                    rightUserInfo_ != bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance()) {
                rightUserInfo_ =
                        bilin.mktemplate.Templatemakefriend.ShowUserInfo.newBuilder(rightUserInfo_).mergeFrom(value).buildPartial();
            } else {
                rightUserInfo_ = value;
            }

        }
        private void clearRightUserInfo() {  rightUserInfo_ = null;

        }

        /**
         * A uint64 is held in a signed long. Values above Long.MAX_VALUE read back negative; for
         * example, 2^64 − 1 comes back as -1. The bits are written out unchanged, so the wire
         * value survives a round trip.
         */
        private long totalGiftNum_;
        /**
         * <pre>
         *礼物总数
         * </pre>
         *
         * <code>uint64 totalGiftNum = 3;</code>
         */
        @java.lang.Override
        public long getTotalGiftNum() {
            return totalGiftNum_;
        }
        /**
         * <pre>
         *礼物总数
         * </pre>
         *
         * <code>uint64 totalGiftNum = 3;</code>
         */
        private void setTotalGiftNum(long value) {

            totalGiftNum_ = value;
        }
        /**
         * <pre>
         *礼物总数
         * </pre>
         *
         * <code>uint64 totalGiftNum = 3;</code>
         */
        private void clearTotalGiftNum() {

            totalGiftNum_ = 0L;
        }

        private String backGroundURL_;
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        @java.lang.Override
        public String getBackGroundURL() {
            return backGroundURL_;
        }
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getBackGroundURLBytes() {
            // The string is encoded anew on each call; nothing is cached.
            return com.google.protobuf.ByteString.copyFromUtf8(backGroundURL_);
        }
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        private void setBackGroundURL(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            backGroundURL_ = value;
        }
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        private void clearBackGroundURL() {

            // Resets to the default instance's value, which is "", the same as a fresh message.
            backGroundURL_ = getDefaultInstance().getBackGroundURL();
        }
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        private void setBackGroundURLBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before anything is stored. The field
            // therefore never holds text that could not be written back as a proto3 string.
            checkByteStringIsUtf8(value);

            backGroundURL_ = value.toStringUtf8();
        }

        private String movieURL_;
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        @java.lang.Override
        public String getMovieURL() {
            return movieURL_;
        }
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getMovieURLBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(movieURL_);
        }
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        private void setMovieURL(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            movieURL_ = value;
        }
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        private void clearMovieURL() {

            movieURL_ = getDefaultInstance().getMovieURL();
        }
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        private void setMovieURLBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            movieURL_ = value.toStringUtf8();
        }

        private int level_;
        /**
         * <code>int32 level = 6;</code>
         */
        @java.lang.Override
        public int getLevel() {
            return level_;
        }
        /**
         * <code>int32 level = 6;</code>
         */
        private void setLevel(int value) {

            level_ = value;
        }
        /**
         * <code>int32 level = 6;</code>
         */
        private void clearLevel() {

            level_ = 0;
        }

        private boolean isTopLevel_;
        /**
         * <code>bool isTopLevel = 7;</code>
         */
        @java.lang.Override
        public boolean getIsTopLevel() {
            return isTopLevel_;
        }
        /**
         * <code>bool isTopLevel = 7;</code>
         */
        private void setIsTopLevel(boolean value) {

            isTopLevel_ = value;
        }
        /**
         * <code>bool isTopLevel = 7;</code>
         */
        private void clearIsTopLevel() {

            isTopLevel_ = false;
        }

        private String redPacketID_;
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        @java.lang.Override
        public String getRedPacketID() {
            return redPacketID_;
        }
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getRedPacketIDBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(redPacketID_);
        }
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        private void setRedPacketID(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            redPacketID_ = value;
        }
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        private void clearRedPacketID() {

            redPacketID_ = getDefaultInstance().getRedPacketID();
        }
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        private void setRedPacketIDBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            redPacketID_ = value.toStringUtf8();
        }

        private String levelName_;
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        @java.lang.Override
        public String getLevelName() {
            return levelName_;
        }
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getLevelNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(levelName_);
        }
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        private void setLevelName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            levelName_ = value;
        }
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        private void clearLevelName() {

            levelName_ = getDefaultInstance().getLevelName();
        }
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        private void setLevelNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            levelName_ = value.toStringUtf8();
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fields are written in field-number order and under the same conditions under which
            // getSerializedSize counts them. The two must stay in step, or a length prefix taken
            // from the cached size would not match the bytes that follow.
            if (leftUserInfo_ != null) {
                output.writeMessage(1, getLeftUserInfo());
            }
            if (rightUserInfo_ != null) {
                output.writeMessage(2, getRightUserInfo());
            }
            // A zero count is not written, and a reader sees 0 for an absent field anyway. A
            // negative long is non-zero, so it is written and takes the full 10-byte varint.
            if (totalGiftNum_ != 0L) {
                output.writeUInt64(3, totalGiftNum_);
            }
            // Empty strings are not written; they read back as "" either way.
            if (!backGroundURL_.isEmpty()) {
                output.writeString(4, getBackGroundURL());
            }
            if (!movieURL_.isEmpty()) {
                output.writeString(5, getMovieURL());
            }
            // Negative levels are sign-extended to 64 bits on the wire, so -1 costs 10 bytes plus
            // a 1-byte tag.
            if (level_ != 0) {
                output.writeInt32(6, level_);
            }
            // false is the default and is not written.
            if (isTopLevel_ != false) {
                output.writeBool(7, isTopLevel_);
            }
            if (!redPacketID_.isEmpty()) {
                output.writeString(8, getRedPacketID());
            }
            if (!levelName_.isEmpty()) {
                output.writeString(9, getLevelName());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. The cached value stays right only while a
            // built message is never changed again, which is why every setter is private and
            // reached only through the builder's copyOnWrite.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (leftUserInfo_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, getLeftUserInfo());
            }
            if (rightUserInfo_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, getRightUserInfo());
            }
            if (totalGiftNum_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(3, totalGiftNum_);
            }
            if (!backGroundURL_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getBackGroundURL());
            }
            if (!movieURL_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getMovieURL());
            }
            if (level_ != 0) {
                // Each term counts the tag, the length prefix where there is one, and the payload.
                // For example, level 1 adds 2 bytes: 1 tag byte and 1 varint byte.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(6, level_);
            }
            if (isTopLevel_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(7, isTopLevel_);
            }
            if (!redPacketID_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(8, getRedPacketID());
            }
            if (!levelName_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(9, getLevelName());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * The whole input must be one message, and unknown fields in it are skipped.
         */
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first, matching messages written with writeDelimitedTo. At
         * a clean end of stream, the library returns null instead of throwing.
         */
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FallInLoveResultBuilder newBuilder() {
            // Starts from the shared default. The builder copies it before the first change, so
            // the default itself is never modified.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static FallInLoveResultBuilder newBuilder(bilin.mktemplate.Templatemakefriend.MKFallInLoveResult prototype) {
            // The prototype's non-default fields are merged over the default, giving a builder
            // that starts with its values.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Holds a private instance and copies it before the first change. This leaves earlier
         * build() results and the shared default untouched.
         */
        public static final class FallInLoveResultBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        bilin.mktemplate.Templatemakefriend.MKFallInLoveResult, FallInLoveResultBuilder> implements
                        bilin.mktemplate.Templatemakefriend.MKFallInLoveResultOrBuilder {
            // Construct using bilin.mktemplate.Templatemakefriend.MKFallInLoveResult.newBuilder()
            private FallInLoveResultBuilder() {
                super(DEFAULT_INSTANCE);
            }


            @java.lang.Override
            public boolean hasLeftUserInfo() {
                return instance.hasLeftUserInfo();
            }
            @java.lang.Override
            public bilin.mktemplate.Templatemakefriend.ShowUserInfo getLeftUserInfo() {
                return instance.getLeftUserInfo();
            }
            public FallInLoveResultBuilder setLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
                // copyOnWrite must come before the change. Without it, a message already returned
                // by build(), or the shared default instance, would be altered in place.
                copyOnWrite();
                instance.setLeftUserInfo(value);
                return this;
            }
            public FallInLoveResultBuilder setLeftUserInfo(
                    bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setLeftUserInfo(builderForValue);
                return this;
            }
            public FallInLoveResultBuilder mergeLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
                copyOnWrite();
                instance.mergeLeftUserInfo(value);
                return this;
            }
            public FallInLoveResultBuilder clearLeftUserInfo() {  copyOnWrite();
                instance.clearLeftUserInfo();
                return this;
            }

            @java.lang.Override
            public boolean hasRightUserInfo() {
                return instance.hasRightUserInfo();
            }
            @java.lang.Override
            public bilin.mktemplate.Templatemakefriend.ShowUserInfo getRightUserInfo() {
                return instance.getRightUserInfo();
            }
            public FallInLoveResultBuilder setRightUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
                copyOnWrite();
                instance.setRightUserInfo(value);
                return this;
            }
            public FallInLoveResultBuilder setRightUserInfo(
                    bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder builderForValue) {
                copyOnWrite();
                instance.setRightUserInfo(builderForValue);
                return this;
            }
            public FallInLoveResultBuilder mergeRightUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
                copyOnWrite();
                instance.mergeRightUserInfo(value);
                return this;
            }
            public FallInLoveResultBuilder clearRightUserInfo() {  copyOnWrite();
                instance.clearRightUserInfo();
                return this;
            }

            /**
             * <pre>
             *礼物总数
             * </pre>
             *
             * <code>uint64 totalGiftNum = 3;</code>
             */
            @java.lang.Override
            public long getTotalGiftNum() {
                return instance.getTotalGiftNum();
            }
            /**
             * <pre>
             *礼物总数
             * </pre>
             *
             * <code>uint64 totalGiftNum = 3;</code>
             */
            public FallInLoveResultBuilder setTotalGiftNum(long value) {
                copyOnWrite();
                instance.setTotalGiftNum(value);
                return this;
            }
            /**
             * <pre>
             *礼物总数
             * </pre>
             *
             * <code>uint64 totalGiftNum = 3;</code>
             */
            public FallInLoveResultBuilder clearTotalGiftNum() {  copyOnWrite();
                instance.clearTotalGiftNum();
                return this;
            }

            /**
             * <pre>
             *恋爱结果界面背景地址
             * </pre>
             *
             * <code>string backGroundURL = 4;</code>
             */
            @java.lang.Override
            public String getBackGroundURL() {
                return instance.getBackGroundURL();
            }
            /**
             * <pre>
             *恋爱结果界面背景地址
             * </pre>
             *
             * <code>string backGroundURL = 4;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
                getBackGroundURLBytes() {
                return instance.getBackGroundURLBytes();
            }
            /**
             * <pre>
             *恋爱结果界面背景地址
             * </pre>
             *
             * <code>string backGroundURL = 4;</code>
             */
            public FallInLoveResultBuilder setBackGroundURL(
                    String value) {
                copyOnWrite();
                instance.setBackGroundURL(value);
                return this;
            }
            /**
             * <pre>
             *恋爱结果界面背景地址
             * </pre>
             *
             * <code>string backGroundURL = 4;</code>
             */
            public FallInLoveResultBuilder clearBackGroundURL() {
                copyOnWrite();
                instance.clearBackGroundURL();
                return this;
            }
            /**
             * <pre>
             *恋爱结果界面背景地址
             * </pre>
             *
             * <code>string backGroundURL = 4;</code>
             */
            public FallInLoveResultBuilder setBackGroundURLBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBackGroundURLBytes(value);
                return this;
            }

            /**
             * <pre>
             *视频下载链接
             * </pre>
             *
             * <code>string movieURL = 5;</code>
             */
            @java.lang.Override
            public String getMovieURL() {
                return instance.getMovieURL();
            }
            /**
             * <pre>
             *视频下载链接
             * </pre>
             *
             * <code>string movieURL = 5;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
                getMovieURLBytes() {
                return instance.getMovieURLBytes();
            }
            /**
             * <pre>
             *视频下载链接
             * </pre>
             *
             * <code>string movieURL = 5;</code>
             */
            public FallInLoveResultBuilder setMovieURL(
                    String value) {
                copyOnWrite();
                instance.setMovieURL(value);
                return this;
            }
            /**
             * <pre>
             *视频下载链接
             * </pre>
             *
             * <code>string movieURL = 5;</code>
             */
            public FallInLoveResultBuilder clearMovieURL() {
                copyOnWrite();
                instance.clearMovieURL();
                return this;
            }
            /**
             * <pre>
             *视频下载链接
             * </pre>
             *
             * <code>string movieURL = 5;</code>
             */
            public FallInLoveResultBuilder setMovieURLBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMovieURLBytes(value);
                return this;
            }

            /**
             * <code>int32 level = 6;</code>
             */
            @java.lang.Override
            public int getLevel() {
                return instance.getLevel();
            }
            /**
             * <code>int32 level = 6;</code>
             */
            public FallInLoveResultBuilder setLevel(int value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }
            /**
             * <code>int32 level = 6;</code>
             */
            public FallInLoveResultBuilder clearLevel() {  copyOnWrite();
                instance.clearLevel();
                return this;
            }

            /**
             * <code>bool isTopLevel = 7;</code>
             */
            @java.lang.Override
            public boolean getIsTopLevel() {
                return instance.getIsTopLevel();
            }
            /**
             * <code>bool isTopLevel = 7;</code>
             */
            public FallInLoveResultBuilder setIsTopLevel(boolean value) {
                copyOnWrite();
                instance.setIsTopLevel(value);
                return this;
            }
            /**
             * <code>bool isTopLevel = 7;</code>
             */
            public FallInLoveResultBuilder clearIsTopLevel() {  copyOnWrite();
                instance.clearIsTopLevel();
                return this;
            }

            /**
             * <pre>
             *红包ID
             * </pre>
             *
             * <code>string redPacketID = 8;</code>
             */
            @java.lang.Override
            public String getRedPacketID() {
                return instance.getRedPacketID();
            }
            /**
             * <pre>
             *红包ID
             * </pre>
             *
             * <code>string redPacketID = 8;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
                getRedPacketIDBytes() {
                return instance.getRedPacketIDBytes();
            }
            /**
             * <pre>
             *红包ID
             * </pre>
             *
             * <code>string redPacketID = 8;</code>
             */
            public FallInLoveResultBuilder setRedPacketID(
                    String value) {
                copyOnWrite();
                instance.setRedPacketID(value);
                return this;
            }
            /**
             * <pre>
             *红包ID
             * </pre>
             *
             * <code>string redPacketID = 8;</code>
             */
            public FallInLoveResultBuilder clearRedPacketID() {
                copyOnWrite();
                instance.clearRedPacketID();
                return this;
            }
            /**
             * <pre>
             *红包ID
             * </pre>
             *
             * <code>string redPacketID = 8;</code>
             */
            public FallInLoveResultBuilder setRedPacketIDBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRedPacketIDBytes(value);
                return this;
            }

            /**
             * <pre>
             *等级对应文字
             * </pre>
             *
             * <code>string levelName = 9;</code>
             */
            @java.lang.Override
            public String getLevelName() {
                return instance.getLevelName();
            }
            /**
             * <pre>
             *等级对应文字
             * </pre>
             *
             * <code>string levelName = 9;</code>
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
                getLevelNameBytes() {
                return instance.getLevelNameBytes();
            }
            /**
             * <pre>
             *等级对应文字
             * </pre>
             *
             * <code>string levelName = 9;</code>
             */
            public FallInLoveResultBuilder setLevelName(
                    String value) {
                copyOnWrite();
                instance.setLevelName(value);
                return this;
            }
            /**
             * <pre>
             *等级对应文字
             * </pre>
             *
             * <code>string levelName = 9;</code>
             */
            public FallInLoveResultBuilder clearLevelName() {
                copyOnWrite();
                instance.clearLevelName();
                return this;
            }
            /**
             * <pre>
             *等级对应文字
             * </pre>
             *
             * <code>string levelName = 9;</code>
             */
            public FallInLoveResultBuilder setLevelNameBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setLevelNameBytes(value);
                return this;
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new bilin.mktemplate.Templatemakefriend.MKFallInLoveResult();
                }
                // The message has no required fields, so every instance counts as initialized, and
                // a non-null result reports that.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated or map fields, so there is nothing for this message to
                    // freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new FallInLoveResultBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    bilin.mktemplate.Templatemakefriend.MKFallInLoveResult other = (bilin.mktemplate.Templatemakefriend.MKFallInLoveResult) arg1;
                    // Nested messages go through visitMessage, which a merge visitor combines
                    // field by field.
                    leftUserInfo_ = visitor.visitMessage(leftUserInfo_, other.leftUserInfo_);
                    rightUserInfo_ = visitor.visitMessage(rightUserInfo_, other.rightUserInfo_);
                    // For each scalar or string, the flags say whether each side holds a
                    // non-default value. In a merge, a default in other therefore never overwrites
                    // a value already set here.
                    totalGiftNum_ = visitor.visitLong(totalGiftNum_ != 0L, totalGiftNum_,
                            other.totalGiftNum_ != 0L, other.totalGiftNum_);
                    backGroundURL_ = visitor.visitString(!backGroundURL_.isEmpty(), backGroundURL_,
                            !other.backGroundURL_.isEmpty(), other.backGroundURL_);
                    movieURL_ = visitor.visitString(!movieURL_.isEmpty(), movieURL_,
                            !other.movieURL_.isEmpty(), other.movieURL_);
                    level_ = visitor.visitInt(level_ != 0, level_,
                            other.level_ != 0, other.level_);
                    isTopLevel_ = visitor.visitBoolean(isTopLevel_ != false, isTopLevel_,
                            other.isTopLevel_ != false, other.isTopLevel_);
                    redPacketID_ = visitor.visitString(!redPacketID_.isEmpty(), redPacketID_,
                            !other.redPacketID_.isEmpty(), other.redPacketID_);
                    levelName_ = visitor.visitString(!levelName_.isEmpty(), levelName_,
                            !other.levelName_.isEmpty(), other.levelName_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // each tag is (field number << 3) | wire type
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped and not kept, so parsing and then
                                    // serializing again drops them. skipField returns false on an
                                    // end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3)
                                // | 2 = 10. Field 2 gives 18 in the same way.
                                case 10: {
                                    bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder subBuilder = null;
                                    // A nested message may appear more than once in the input.
                                    // Keeping the earlier value in a builder lets the later
                                    // occurrence merge into it instead of replacing it.
                                    if (leftUserInfo_ != null) {
                                        subBuilder = leftUserInfo_.toBuilder();
                                    }
                                    // readMessage reads a length prefix and then parses exactly
                                    // that many bytes as a ShowUserInfo.
                                    leftUserInfo_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ShowUserInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(leftUserInfo_);
                                        leftUserInfo_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 18: {
                                    bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder subBuilder = null;
                                    if (rightUserInfo_ != null) {
                                        subBuilder = rightUserInfo_.toBuilder();
                                    }
                                    rightUserInfo_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ShowUserInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(rightUserInfo_);
                                        rightUserInfo_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Tag 24 is field 3 with wire type 0 (varint): (3 << 3) | 0 = 24.
                                // Fields 6 and 7 give 48 and 56 the same way. For these scalars a
                                // repeated occurrence simply overwrites, so the last one wins.
                                case 24: {

                                    totalGiftNum_ = input.readUInt64();
                                    break;
                                }
                                // Tag 34 is field 4 with wire type 2: (4 << 3) | 2 = 34. Fields 5,
                                // 8 and 9 give 42, 66 and 74.
                                case 34: {
                                    // Bytes that are not valid UTF-8 fail the parse here instead
                                    // of being stored.
                                    String s = input.readStringRequireUtf8();

                                    backGroundURL_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    movieURL_ = s;
                                    break;
                                }
                                case 48: {

                                    level_ = input.readInt32();
                                    break;
                                }
                                case 56: {

                                    // Any non-zero varint reads as true.
                                    isTopLevel_ = input.readBool();
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    redPacketID_ = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();

                                    levelName_ = s;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // travels inside a RuntimeException. The partly filled message is
                            // attached so the caller can see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Plain I/O failures are turned into the same protobuf exception type,
                            // so callers handle one kind of parse error.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no break and falls through to here once its loop ends,
                // which is why fallthrough warnings are suppressed on this method.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // PARSER is volatile, so a thread that sees it non-null sees a finished
                    // parser. The second check inside the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {    synchronized (bilin.mktemplate.Templatemakefriend.MKFallInLoveResult.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    // Any other kind of method request is not supported by this message.
                    throw new UnsupportedOperationException();
                }
            }
        }

        private static final MKFallInLoveResult DEFAULT_INSTANCE;
        static {
            // Built once at class load and frozen, so every holder of the default shares one
            // unchangeable object.
            DEFAULT_INSTANCE = new MKFallInLoveResult();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<MKFallInLoveResult> PARSER;

        /**
         * Goes through getParserForType, which reaches the GET_PARSER case and creates the parser
         * on first use.
         */
        public static com.google.protobuf.Parser<MKFallInLoveResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * A read-only view shared by the message and its builder, so code can read either one without
     * knowing which it has.
     */
    public interface MKFallInLoveResultOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasLeftUserInfo();
        bilin.mktemplate.Templatemakefriend.ShowUserInfo getLeftUserInfo();

        boolean hasRightUserInfo();
        bilin.mktemplate.Templatemakefriend.ShowUserInfo getRightUserInfo();

        /**
         * <pre>
         *礼物总数
         * </pre>
         *
         * <code>uint64 totalGiftNum = 3;</code>
         */
        long getTotalGiftNum();

        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        String getBackGroundURL();
        /**
         * <pre>
         *恋爱结果界面背景地址
         * </pre>
         *
         * <code>string backGroundURL = 4;</code>
         */
        com.google.protobuf.ByteString
                getBackGroundURLBytes();

        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        String getMovieURL();
        /**
         * <pre>
         *视频下载链接
         * </pre>
         *
         * <code>string movieURL = 5;</code>
         */
        com.google.protobuf.ByteString
                getMovieURLBytes();

        /**
         * <code>int32 level = 6;</code>
         */
        int getLevel();

        /**
         * <code>bool isTopLevel = 7;</code>
         */
        boolean getIsTopLevel();

        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        String getRedPacketID();
        /**
         * <pre>
         *红包ID
         * </pre>
         *
         * <code>string redPacketID = 8;</code>
         */
        com.google.protobuf.ByteString
                getRedPacketIDBytes();

        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        String getLevelName();
        /**
         * <pre>
         *等级对应文字
         * </pre>
         *
         * <code>string levelName = 9;</code>
         */
        com.google.protobuf.ByteString
                getLevelNameBytes();
    }
}
