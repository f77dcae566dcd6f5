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

public final class Templatemakefriend {

  /**
   * Immutable message with two nested ShowUserInfo values and eight scalar or string fields.
   * Changes go through Builder, which copies the instance before each write. A field left at its
   * default (0, false, "" or an unset message) is not written to the wire.
   */
  public static final class MKShowChooseResult extends
      GeneratedMessageLite<MKShowChooseResult, MKShowChooseResult.Builder>
      implements MKShowChooseResultOrBuilder {
    private MKShowChooseResult() {
      // The strings start as "" rather than null, so the isEmpty checks in writeTo,
      // getSerializedSize and VISIT can run without a null test. The setters keep this by
      // rejecting null.
      backGroundURL_ = "";
      showUpgradeMessage_ = "";
    }

    private ShowUserInfo leftUserInfo_;

    @Override
    public boolean hasLeftUserInfo() {
      return leftUserInfo_ != null;
    }

    @Override
    public ShowUserInfo getLeftUserInfo() {
      // An unset field reads as the shared empty ShowUserInfo, never null. Use hasLeftUserInfo to
      // tell unset from set-but-empty.
      return leftUserInfo_ == null ? ShowUserInfo.getDefaultInstance() : leftUserInfo_;
    }

    private void setLeftUserInfo(ShowUserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      leftUserInfo_ = value;
    }

    private void setLeftUserInfo(ShowUserInfo.Builder builderForValue) {
      leftUserInfo_ = builderForValue.build();
    }

    /**
     * An existing non-default value is merged field by field with the argument. If the field is
     * unset or holds the default instance, the argument replaces it outright.
     */
    private void mergeLeftUserInfo(ShowUserInfo value) {
      if (leftUserInfo_ != null &&
          leftUserInfo_ != ShowUserInfo.getDefaultInstance()) {
        leftUserInfo_ =
            ShowUserInfo.newBuilder(leftUserInfo_).mergeFrom(value).buildPartial();
      } else {
        leftUserInfo_ = value;
      }
    }

    private void clearLeftUserInfo() {
      leftUserInfo_ = null;
    }

    private ShowUserInfo rightUserInfo_;

    @Override
    public boolean hasRightUserInfo() {
      return rightUserInfo_ != null;
    }

    @Override
    public ShowUserInfo getRightUserInfo() {
      return rightUserInfo_ == null ? ShowUserInfo.getDefaultInstance() : rightUserInfo_;
    }

    private void setRightUserInfo(ShowUserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rightUserInfo_ = value;
    }

    private void setRightUserInfo(ShowUserInfo.Builder builderForValue) {
      rightUserInfo_ = builderForValue.build();
    }

    private void mergeRightUserInfo(ShowUserInfo value) {
      if (rightUserInfo_ != null &&
          rightUserInfo_ != ShowUserInfo.getDefaultInstance()) {
        rightUserInfo_ =
            ShowUserInfo.newBuilder(rightUserInfo_).mergeFrom(value).buildPartial();
      } else {
        rightUserInfo_ = value;
      }
    }

    private void clearRightUserInfo() {
      rightUserInfo_ = null;
    }

    private long totalGiftNum_;

    @Override
    public long getTotalGiftNum() {
      return totalGiftNum_;
    }

    private void setTotalGiftNum(long value) {

      totalGiftNum_ = value;
    }

    private void clearTotalGiftNum() {

      totalGiftNum_ = 0L;
    }

    private String backGroundURL_;

    @Override
    public String getBackGroundURL() {
      return backGroundURL_;
    }

    @Override
    public ByteString getBackGroundURLBytes() {
      // This encodes the string again on every call and returns a new ByteString each time.
      return ByteString.copyFromUtf8(backGroundURL_);
    }

    private void setBackGroundURL(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      backGroundURL_ = value;
    }

    private void clearBackGroundURL() {

      // This resets to the default instance's value, which the constructor set to "".
      backGroundURL_ = getDefaultInstance().getBackGroundURL();
    }

    private void setBackGroundURLBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 is rejected here, so the field only ever holds text that round-trips through
      // writeString.
      checkByteStringIsUtf8(value);
      backGroundURL_ = value.toStringUtf8();

    }

    private long upgradeGiftNum_;

    @Override
    public long getUpgradeGiftNum() {
      return upgradeGiftNum_;
    }

    private void setUpgradeGiftNum(long value) {

      upgradeGiftNum_ = value;
    }

    private void clearUpgradeGiftNum() {

      upgradeGiftNum_ = 0L;
    }

    private String showUpgradeMessage_;

    @Override
    public String getShowUpgradeMessage() {
      return showUpgradeMessage_;
    }

    @Override
    public ByteString getShowUpgradeMessageBytes() {
      return ByteString.copyFromUtf8(showUpgradeMessage_);
    }

    private void setShowUpgradeMessage(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      showUpgradeMessage_ = value;
    }

    private void clearShowUpgradeMessage() {

      showUpgradeMessage_ = getDefaultInstance().getShowUpgradeMessage();
    }

    private void setShowUpgradeMessageBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      showUpgradeMessage_ = value.toStringUtf8();

    }

    private int showDuration_;

    @Override
    public int getShowDuration() {
      return showDuration_;
    }

    private void setShowDuration(int value) {

      showDuration_ = value;
    }

    private void clearShowDuration() {

      showDuration_ = 0;
    }

    private boolean isShow_;

    @Override
    public boolean getIsShow() {
      return isShow_;
    }

    private void setIsShow(boolean value) {

      isShow_ = value;
    }

    private void clearIsShow() {

      isShow_ = false;
    }

    private int level_;

    @Override
    public int getLevel() {
      return level_;
    }

    private void setLevel(int value) {

      level_ = value;
    }

    private void clearLevel() {

      level_ = 0;
    }

    private boolean isTopLevel_;

    @Override
    public boolean getIsTopLevel() {
      return isTopLevel_;
    }

    private void setIsTopLevel(boolean value) {

      isTopLevel_ = value;
    }

    private void clearIsTopLevel() {

      isTopLevel_ = false;
    }

    /**
     * Each field is written only when it differs from its default, so an all-default message
     * serializes to zero bytes. The field numbers must match the tags in MERGE_FROM_STREAM, and
     * these checks must match getSerializedSize or the computed size will not match the bytes
     * written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (leftUserInfo_ != null) {
        output.writeMessage(1, getLeftUserInfo());
      }
      if (rightUserInfo_ != null) {
        output.writeMessage(2, getRightUserInfo());
      }
      if (totalGiftNum_ != 0L) {
        // uint64 is held in a signed long. A value above Long.MAX_VALUE reads back as negative but
        // keeps the same wire bytes.
        output.writeUInt64(3, totalGiftNum_);
      }
      if (!backGroundURL_.isEmpty()) {
        output.writeString(4, getBackGroundURL());
      }
      if (upgradeGiftNum_ != 0L) {
        output.writeUInt64(5, upgradeGiftNum_);
      }
      if (!showUpgradeMessage_.isEmpty()) {
        output.writeString(6, getShowUpgradeMessage());
      }
      if (showDuration_ != 0) {
        // This is written as unsigned 32-bit, so a negative int costs 5 varint bytes. It is read
        // back as the same int.
        output.writeUInt32(7, showDuration_);
      }
      if (isShow_ != false) {
        output.writeBool(8, isShow_);
      }
      if (level_ != 0) {
        // int32 sign-extends a negative value to 64 bits. For example, level -1 takes 1 tag byte
        // plus 10 value bytes, 11 in all.
        output.writeInt32(9, level_);
      }
      if (isTopLevel_ != false) {
        output.writeBool(10, isTopLevel_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Once cached, the size is returned without
      // looking at the fields again, so the fields must not change after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (leftUserInfo_ != null) {
        size += CodedOutputStream.computeMessageSize(1, getLeftUserInfo());
      }
      if (rightUserInfo_ != null) {
        size += CodedOutputStream.computeMessageSize(2, getRightUserInfo());
      }
      if (totalGiftNum_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(3, totalGiftNum_);
      }
      if (!backGroundURL_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getBackGroundURL());
      }
      if (upgradeGiftNum_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(5, upgradeGiftNum_);
      }
      if (!showUpgradeMessage_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getShowUpgradeMessage());
      }
      if (showDuration_ != 0) {
        size += CodedOutputStream.computeUInt32Size(7, showDuration_);
      }
      if (isShow_ != false) {
        size += CodedOutputStream.computeBoolSize(8, isShow_);
      }
      if (level_ != 0) {
        size += CodedOutputStream.computeInt32Size(9, level_);
      }
      if (isTopLevel_ != false) {
        size += CodedOutputStream.computeBoolSize(10, isTopLevel_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static MKShowChooseResult parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
    }

    public static MKShowChooseResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, data);
    }

    public static MKShowChooseResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MKShowChooseResult parseDelimitedFrom(InputStream input)
        throws IOException {
      return b(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return b(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.a(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.b(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MKShowChooseResult prototype) {
      // This starts from an empty builder and merges the prototype in. Unset fields of the
      // prototype leave the builder's defaults in place.
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Every getter reads the wrapped instance. Every setter calls copyOnWrite first, so a message
     * already returned by build() is not changed by later builder calls.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            MKShowChooseResult, Builder>
        implements
        MKShowChooseResultOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      @Override
      public boolean hasLeftUserInfo() {
        return instance.hasLeftUserInfo();
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      @Override
      public ShowUserInfo getLeftUserInfo() {
        return instance.getLeftUserInfo();
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      public Builder setLeftUserInfo(ShowUserInfo value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setLeftUserInfo(value);
        return this;
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      public Builder setLeftUserInfo(
          ShowUserInfo.Builder builderForValue) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setLeftUserInfo(builderForValue);
        return this;
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      public Builder mergeLeftUserInfo(ShowUserInfo value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).mergeLeftUserInfo(value);
        return this;
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      public Builder clearLeftUserInfo() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearLeftUserInfo();
        return this;
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      @Override
      public boolean hasRightUserInfo() {
        return instance.hasRightUserInfo();
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      @Override
      public ShowUserInfo getRightUserInfo() {
        return instance.getRightUserInfo();
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      public Builder setRightUserInfo(ShowUserInfo value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setRightUserInfo(value);
        return this;
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      public Builder setRightUserInfo(
          ShowUserInfo.Builder builderForValue) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setRightUserInfo(builderForValue);
        return this;
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      public Builder mergeRightUserInfo(ShowUserInfo value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).mergeRightUserInfo(value);
        return this;
      }

      /**
       * <code>ShowUserInfo rightUserInfo = 2;</code>
       */
      public Builder clearRightUserInfo() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearRightUserInfo();
        return this;
      }

      /**
       * <code>uint64 totalGiftNum = 3;</code>
       */
      @Override
      public long getTotalGiftNum() {
        return instance.getTotalGiftNum();
      }

      /**
       * <code>uint64 totalGiftNum = 3;</code>
       */
      public Builder setTotalGiftNum(long value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setTotalGiftNum(value);
        return this;
      }

      /**
       * <code>uint64 totalGiftNum = 3;</code>
       */
      public Builder clearTotalGiftNum() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearTotalGiftNum();
        return this;
      }

      /**
       * <code>string backGroundURL = 4;</code>
       */
      @Override
      public String getBackGroundURL() {
        return instance.getBackGroundURL();
      }

      /**
       * <code>string backGroundURL = 4;</code>
       */
      @Override
      public ByteString getBackGroundURLBytes() {
        return instance.getBackGroundURLBytes();
      }

      /**
       * <code>string backGroundURL = 4;</code>
       */
      public Builder setBackGroundURL(
          String value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setBackGroundURL(value);
        return this;
      }

      /**
       * <code>string backGroundURL = 4;</code>
       */
      public Builder clearBackGroundURL() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearBackGroundURL();
        return this;
      }

      /**
       * <code>string backGroundURL = 4;</code>
       */
      public Builder setBackGroundURLBytes(
          ByteString value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setBackGroundURLBytes(value);
        return this;
      }

      /**
       * <code>uint64 upgradeGiftNum = 5;</code>
       */
      @Override
      public long getUpgradeGiftNum() {
        return instance.getUpgradeGiftNum();
      }

      /**
       * <code>uint64 upgradeGiftNum = 5;</code>
       */
      public Builder setUpgradeGiftNum(long value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setUpgradeGiftNum(value);
        return this;
      }

      /**
       * <code>uint64 upgradeGiftNum = 5;</code>
       */
      public Builder clearUpgradeGiftNum() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearUpgradeGiftNum();
        return this;
      }

      /**
       * <code>string showUpgradeMessage = 6;</code>
       */
      @Override
      public String getShowUpgradeMessage() {
        return instance.getShowUpgradeMessage();
      }

      /**
       * <code>string showUpgradeMessage = 6;</code>
       */
      @Override
      public ByteString getShowUpgradeMessageBytes() {
        return instance.getShowUpgradeMessageBytes();
      }

      /**
       * <code>string showUpgradeMessage = 6;</code>
       */
      public Builder setShowUpgradeMessage(
          String value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setShowUpgradeMessage(value);
        return this;
      }

      /**
       * <code>string showUpgradeMessage = 6;</code>
       */
      public Builder clearShowUpgradeMessage() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearShowUpgradeMessage();
        return this;
      }

      /**
       * <code>string showUpgradeMessage = 6;</code>
       */
      public Builder setShowUpgradeMessageBytes(
          ByteString value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setShowUpgradeMessageBytes(value);
        return this;
      }

      /**
       * <code>uint32 showDuration = 7;</code>
       */
      @Override
      public int getShowDuration() {
        return instance.getShowDuration();
      }

      /**
       * <code>uint32 showDuration = 7;</code>
       */
      public Builder setShowDuration(int value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setShowDuration(value);
        return this;
      }

      /**
       * <code>uint32 showDuration = 7;</code>
       */
      public Builder clearShowDuration() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearShowDuration();
        return this;
      }

      /**
       * <code>bool isShow = 8;</code>
       */
      @Override
      public boolean getIsShow() {
        return instance.getIsShow();
      }

      /**
       * <code>bool isShow = 8;</code>
       */
      public Builder setIsShow(boolean value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setIsShow(value);
        return this;
      }

      /**
       * <code>bool isShow = 8;</code>
       */
      public Builder clearIsShow() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearIsShow();
        return this;
      }

      /**
       * <code>int32 level = 9;</code>
       */
      @Override
      public int getLevel() {
        return instance.getLevel();
      }

      /**
       * <code>int32 level = 9;</code>
       */
      public Builder setLevel(int value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setLevel(value);
        return this;
      }

      /**
       * <code>int32 level = 9;</code>
       */
      public Builder clearLevel() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearLevel();
        return this;
      }

      /**
       * <code>bool isTopLevel = 10;</code>
       */
      @Override
      public boolean getIsTopLevel() {
        return instance.getIsTopLevel();
      }

      /**
       * <code>bool isTopLevel = 10;</code>
       */
      public Builder setIsTopLevel(boolean value) {
        copyOnWrite();
        ((MKShowChooseResult) instance).setIsTopLevel(value);
        return this;
      }

      /**
       * <code>bool isTopLevel = 10;</code>
       */
      public Builder clearIsTopLevel() {
        copyOnWrite();
        ((MKShowChooseResult) instance).clearIsTopLevel();
        return this;
      }
    }


    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MKShowChooseResult();
        }
        // A non-null result reports the message as initialized. No field here is required, so this
        // never fails.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields to freeze, so nothing needs to be done.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // A field counts as present when it is non-default: non-zero, non-empty, true, or a
        // non-null message. The visitor gets both presence flags with both values and decides
        // which one to keep.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MKShowChooseResult other = (MKShowChooseResult) arg1;
          leftUserInfo_ = visitor.visitMessage(leftUserInfo_, other.leftUserInfo_);
          rightUserInfo_ = visitor.visitMessage(rightUserInfo_, other.rightUserInfo_);
          totalGiftNum_ = visitor.visitLong(totalGiftNum_ != 0L, totalGiftNum_, other.totalGiftNum_ != 0L, other.totalGiftNum_);
          backGroundURL_ = visitor.visitString(!backGroundURL_.isEmpty(), backGroundURL_, !other.backGroundURL_.isEmpty(), other.backGroundURL_);
          upgradeGiftNum_ = visitor.visitLong(upgradeGiftNum_ != 0L, upgradeGiftNum_, other.upgradeGiftNum_ != 0L, other.upgradeGiftNum_);
          showUpgradeMessage_ = visitor.visitString(!showUpgradeMessage_.isEmpty(), showUpgradeMessage_, !other.showUpgradeMessage_.isEmpty(), other.showUpgradeMessage_);
          showDuration_ = visitor.visitInt(showDuration_ != 0, showDuration_, other.showDuration_ != 0, other.showDuration_);
          // For booleans the value doubles as its own presence flag, since false is the default.
          isShow_ = visitor.visitBoolean(isShow_, isShow_, other.isShow_, other.isShow_);
          level_ = visitor.visitInt(level_ != 0, level_, other.level_ != 0, other.level_);
          isTopLevel_ = visitor.visitBoolean(isTopLevel_, isTopLevel_, other.isTopLevel_, other.isTopLevel_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Reads tags until the input ends. Each tag is field number times 8 plus wire type. For
        // example, 10 = 1*8+2 (length-delimited message field 1), 24 = 3*8+0 (varint field 3) and
        // 34 = 4*8+2 (string field 4).
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag of 0 means the end of the input was reached.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are skipped and not kept, so re-serializing drops them. A false
                  // return, on an end-group tag, stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ShowUserInfo.Builder subBuilder = null;
                  // If field 1 appears more than once in the input, the later copy is merged into
                  // the earlier one rather than replacing it. The old value is captured as a
                  // builder before the read overwrites the field.
                  if (leftUserInfo_ != null) {
                    subBuilder = leftUserInfo_.toBuilder();
                  }
                  leftUserInfo_ = input.readMessage(ShowUserInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(leftUserInfo_);
                    leftUserInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 18: {
                  ShowUserInfo.Builder subBuilder = null;
                  if (rightUserInfo_ != null) {
                    subBuilder = rightUserInfo_.toBuilder();
                  }
                  rightUserInfo_ = input.readMessage(ShowUserInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(rightUserInfo_);
                    rightUserInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 24: {

                  totalGiftNum_ = input.readUInt64();
                  break;
                }
                case 34: {
                  // Invalid UTF-8 throws InvalidProtocolBufferException here, which the catch
                  // below wraps.
                  String s = input.readStringRequireUtf8();

                  backGroundURL_ = s;
                  break;
                }
                case 40: {

                  upgradeGiftNum_ = input.readUInt64();
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  showUpgradeMessage_ = s;
                  break;
                }
                case 56: {

                  showDuration_ = input.readUInt32();
                  break;
                }
                case 64: {

                  isShow_ = input.readBool();
                  break;
                }
                case 72: {

                  level_ = input.readInt32();
                  break;
                }
                case 80: {

                  isTopLevel_ = input.readBool();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The parse error travels out as an unchecked exception, with the partly filled
              // message attached as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O errors are turned into InvalidProtocolBufferException first, so callers
              // see one exception type carrying the partial message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // When the stream loop in MERGE_FROM_STREAM finishes, control falls through to this case,
        // so that method also returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on a volatile field builds the parser only once, even when
          // several threads ask for it at the same time.
          if (PARSER == null) {
            synchronized (MKShowChooseResult.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // This is reached only for a MethodToInvoke value that no case above returns for.
      throw new UnsupportedOperationException();
    }


    private static final MKShowChooseResult DEFAULT_INSTANCE;

    static {
      // The shared default is frozen right after construction. Getters and the clear methods rely
      // on it never changing.
      DEFAULT_INSTANCE = new MKShowChooseResult();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MKShowChooseResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MKShowChooseResult> PARSER;

    /**
     * This goes through getParserForType rather than reading PARSER directly, so the lazy creation
     * in GET_PARSER always runs first.
     */
    public static Parser<MKShowChooseResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * This is the read-only view shared by the message and its Builder, so code can read fields from
   * either without knowing which one it has.
   */
  public interface MKShowChooseResultOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>ShowUserInfo leftUserInfo = 1;</code>
     */
    boolean hasLeftUserInfo();

    /**
     * <code>ShowUserInfo leftUserInfo = 1;</code>
     */
    ShowUserInfo getLeftUserInfo();

    /**
     * <code>ShowUserInfo rightUserInfo = 2;</code>
     */
    boolean hasRightUserInfo();

    /**
     * <code>ShowUserInfo rightUserInfo = 2;</code>
     */
    ShowUserInfo getRightUserInfo();

    /**
     * <code>uint64 totalGiftNum = 3;</code>
     */
    long getTotalGiftNum();

    /**
     * <code>string backGroundURL = 4;</code>
     */
    String getBackGroundURL();

    /**
     * <code>string backGroundURL = 4;</code>
     */
    ByteString getBackGroundURLBytes();

    /**
     * <code>uint64 upgradeGiftNum = 5;</code>
     */
    long getUpgradeGiftNum();

    /**
     * <code>string showUpgradeMessage = 6;</code>
     */
    String getShowUpgradeMessage();

    /**
     * <code>string showUpgradeMessage = 6;</code>
     */
    ByteString getShowUpgradeMessageBytes();

    /**
     * <code>uint32 showDuration = 7;</code>
     */
    int getShowDuration();

    /**
     * <code>bool isShow = 8;</code>
     */
    boolean getIsShow();

    /**
     * <code>int32 level = 9;</code>
     */
    int getLevel();

    /**
     * <code>bool isTopLevel = 10;</code>
     */
    boolean getIsTopLevel();
  }
}
