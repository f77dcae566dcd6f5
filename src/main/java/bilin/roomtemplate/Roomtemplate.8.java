package bilin.roomtemplate;

import bilin.HeaderOuterClass;
import bilin.Templatecommon;

import com.google.protobuf.GeneratedMessageLite;

public final class Roomtemplate {

  /**
   * Message with three optional fields: a TemplateInfo, a StageStep and an instance ID string. Its
   * mutators are private, so all changes go through Builder.
   */
  public static final class BaseTemplateInfo extends
      com.google.protobuf.GeneratedMessageLite<
          BaseTemplateInfo, BaseTemplateInfo.Builder> implements
      BaseTemplateInfoOrBuilder {
    /**
     * templateInstanceID_ starts empty rather than null, so the isEmpty() checks in writeTo,
     * getSerializedSize and VISIT never see null.
     */
    private BaseTemplateInfo() {
      templateInstanceID_ = "";
    }
    private Templatecommon.TemplateInfo templateInfo_;
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    @Override
    public boolean hasTemplateInfo() {
      return templateInfo_ != null;
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    @Override
    public Templatecommon.TemplateInfo getTemplateInfo() {
      // Never returns null: an unset field reads as the shared default instance. Use
      // hasTemplateInfo to tell unset apart from set-to-default.
      return templateInfo_ == null ? Templatecommon.TemplateInfo.getDefaultInstance() : templateInfo_;
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void setTemplateInfo(Templatecommon.TemplateInfo value) {
      // Null is rejected. To unset the field use clearTemplateInfo, which makes hasTemplateInfo
      // return false.
      if (value == null) {
        throw new NullPointerException();
      }
      templateInfo_ = value;
      
      }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void setTemplateInfo(
        Templatecommon.TemplateInfo.Builder builderForValue) {
      // A null builder throws NullPointerException from the build() call.
      templateInfo_ = builderForValue.build();
      
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void mergeTemplateInfo(Templatecommon.TemplateInfo value) {
      // Merging into an absent or default value would just yield value, so that case stores value
      // without building.
      if (templateInfo_ != null &&
          templateInfo_ != Templatecommon.TemplateInfo.getDefaultInstance()) {
        templateInfo_ =
          Templatecommon.TemplateInfo.newBuilder(templateInfo_).mergeFrom(value).buildPartial();
      } else {
        templateInfo_ = value;
      }
      
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void clearTemplateInfo() {  templateInfo_ = null;
      
    }

    private Templatecommon.StageStep stepInfo_;
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    @Override
    public boolean hasStepInfo() {
      return stepInfo_ != null;
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    @Override
    public Templatecommon.StageStep getStepInfo() {
      // Never returns null. Use hasStepInfo to tell unset from set-to-default.
      return stepInfo_ == null ? Templatecommon.StageStep.getDefaultInstance() : stepInfo_;
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void setStepInfo(Templatecommon.StageStep value) {
      if (value == null) {
        throw new NullPointerException();
      }
      stepInfo_ = value;
      
      }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void setStepInfo(
        Templatecommon.StageStep.Builder builderForValue) {
      stepInfo_ = builderForValue.build();
      
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void mergeStepInfo(Templatecommon.StageStep value) {
      // As with templateInfo, an absent or default current value is replaced instead of merged.
      if (stepInfo_ != null &&
          stepInfo_ != Templatecommon.StageStep.getDefaultInstance()) {
        stepInfo_ =
          Templatecommon.StageStep.newBuilder(stepInfo_).mergeFrom(value).buildPartial();
      } else {
        stepInfo_ = value;
      }
      
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void clearStepInfo() {  stepInfo_ = null;
      
    }

    private String templateInstanceID_;
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    @Override
    public String getTemplateInstanceID() {
      return templateInstanceID_;
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getTemplateInstanceIDBytes() {
      // Encodes on every call and returns a new ByteString each time.
      return com.google.protobuf.ByteString.copyFromUtf8(templateInstanceID_);
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void setTemplateInstanceID(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      templateInstanceID_ = value;
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void clearTemplateInstanceID() {
      
      // Resets to the default instance's value, which the constructor sets to the empty string, so
      // the field is then left off on write.
      templateInstanceID_ = getDefaultInstance().getTemplateInstanceID();
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void setTemplateInstanceIDBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before decoding, the same rule the parser applies
  // to field 3.
  checkByteStringIsUtf8(value);
      templateInstanceID_ = value.toStringUtf8();
      
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // writeTo and getSerializedSize must skip exactly the same fields, or the cached size will
      // not match the bytes written. Unset message fields produce no bytes.
      if (templateInfo_ != null) {
        output.writeMessage(1, getTemplateInfo());
      }
      if (stepInfo_ != null) {
        output.writeMessage(2, getStepInfo());
      }
      // An empty string is the field's default and is left off the wire.
      if (!templateInstanceID_.isEmpty()) {
        output.writeString(3, getTemplateInstanceID());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Caching is sound because builders copy before
      // writing, so a built message never changes afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (templateInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getTemplateInfo());
      }
      if (stepInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getStepInfo());
      }
      if (!templateInstanceID_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getTemplateInstanceID());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BaseTemplateInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BaseTemplateInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BaseTemplateInfo prototype) {
      // Starts from a fresh builder over the default and merges prototype's set fields into it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new BaseTemplateInfo();
        }
        // A non-null result reports the message as initialized. No field here is required, so
        // every instance passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          BaseTemplateInfo other = (BaseTemplateInfo) arg1;
          templateInfo_ = visitor.visitMessage(templateInfo_, other.templateInfo_);
          stepInfo_ = visitor.visitMessage(stepInfo_, other.stepInfo_);
          // A string counts as present only when non-empty. Merging from a message whose ID is
          // empty therefore keeps this message's ID.
          templateInstanceID_ = visitor.visitString(
              !templateInstanceID_.isEmpty(), templateInstanceID_,
              !other.templateInstanceID_.isEmpty(), other.templateInstanceID_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped so that messages carrying extra fields still parse.
                // skipField returns false on an end-group tag, which also ends this message. Java
                // matches cases by value, so putting default before the numbered cases changes
                // nothing.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. If the
                // field appears again in the same stream, the earlier value becomes a builder and
                // the new one is merged into it, so later occurrences add to the first instead of
                // replacing it.
                case 10: {
                  Templatecommon.TemplateInfo.Builder subBuilder = null;
                  if (templateInfo_ != null) {
                    subBuilder = templateInfo_.toBuilder();
                  }
                  templateInfo_ = input.readMessage(
                      Templatecommon.TemplateInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(templateInfo_);
                    templateInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. Repeated occurrences
                // merge the same way as field 1.
                case 18: {
                  Templatecommon.StageStep.Builder subBuilder = null;
                  if (stepInfo_ != null) {
                    subBuilder = stepInfo_.toBuilder();
                  }
                  stepInfo_ = input.readMessage(
                      Templatecommon.StageStep.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(stepInfo_);
                    stepInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26. A later occurrence
                // replaces the earlier string outright.
                case 26: {
                  // Bytes that are not valid UTF-8 fail the whole parse instead of being stored.
                  String s = input.readStringRequireUtf8();

                  templateInstanceID_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the parse error is wrapped. The
            // partly filled message is attached to it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are first turned into InvalidProtocolBufferException, so only one
            // exception type leaves the parse.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own. Once its loop ends it falls through to this
        // case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that reads it as non-null also
          // sees a fully built parser, and only one parser is ever created.
          if (PARSER == null) {    synchronized (BaseTemplateInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
      throw new UnsupportedOperationException();
    }


    private static final BaseTemplateInfo DEFAULT_INSTANCE;
    static {
      // The shared default is frozen once. Every builder starts from it and copies before its
      // first write, so the default itself never changes.
      DEFAULT_INSTANCE = new BaseTemplateInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static BaseTemplateInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BaseTemplateInfo> PARSER;

    public static com.google.protobuf.Parser<BaseTemplateInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code BaseTemplateInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          BaseTemplateInfo, Builder> implements
        BaseTemplateInfoOrBuilder {
      // Construct using BaseTemplateInfo.newBuilder()
      private Builder() {
        // The builder first wraps the shared default. The first setter call copies it before
        // changing anything.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      @Override
      public boolean hasTemplateInfo() {
        return instance.hasTemplateInfo();
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      @Override
      public Templatecommon.TemplateInfo getTemplateInfo() {
        return instance.getTemplateInfo();
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder setTemplateInfo(Templatecommon.TemplateInfo value) {
        // copyOnWrite runs before every mutation, so a message already returned by build() keeps
        // its values.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInfo(value);
        return this;
        }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder setTemplateInfo(
          Templatecommon.TemplateInfo.Builder builderForValue) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInfo(builderForValue);
        return this;
        }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder mergeTemplateInfo(Templatecommon.TemplateInfo value) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).mergeTemplateInfo(value);
        return this;
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder clearTemplateInfo() {  copyOnWrite();
        ((BaseTemplateInfo) instance).clearTemplateInfo();
        return this;
      }

      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      @Override
      public boolean hasStepInfo() {
        return instance.hasStepInfo();
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      @Override
      public Templatecommon.StageStep getStepInfo() {
        return instance.getStepInfo();
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder setStepInfo(Templatecommon.StageStep value) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).setStepInfo(value);
        return this;
        }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder setStepInfo(
          Templatecommon.StageStep.Builder builderForValue) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).setStepInfo(builderForValue);
        return this;
        }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder mergeStepInfo(Templatecommon.StageStep value) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).mergeStepInfo(value);
        return this;
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder clearStepInfo() {  copyOnWrite();
        ((BaseTemplateInfo) instance).clearStepInfo();
        return this;
      }

      /**
       * <code>string templateInstanceID = 3;</code>
       */
      @Override
      public String getTemplateInstanceID() {
        return instance.getTemplateInstanceID();
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getTemplateInstanceIDBytes() {
        return instance.getTemplateInstanceIDBytes();
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder setTemplateInstanceID(
          String value) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInstanceID(value);
        return this;
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder clearTemplateInstanceID() {
        copyOnWrite();
        ((BaseTemplateInfo) instance).clearTemplateInstanceID();
        return this;
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder setTemplateInstanceIDBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInstanceIDBytes(value);
        return this;
      }
    }
  }
  public interface BaseTemplateInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    boolean hasTemplateInfo();
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    Templatecommon.TemplateInfo getTemplateInfo();

    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    boolean hasStepInfo();
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    Templatecommon.StageStep getStepInfo();

    /**
     * <code>string templateInstanceID = 3;</code>
     */
    String getTemplateInstanceID();
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    com.google.protobuf.ByteString
        getTemplateInstanceIDBytes();
  }
  /**
   * Request message carrying only a Header in field 1. Its mutators are private, so changes go
   * through GetRoomTemplateReqBuilder.
   */
  public static final class GetRoomTemplateReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetRoomTemplateReq, GetRoomTemplateReq.GetRoomTemplateReqBuilder> implements
      GetRoomTemplateReqOrBuilder {
    private GetRoomTemplateReq() {
    }
    private HeaderOuterClass.Header header_;
    /**
     * <code>.Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
    /**
     * <code>.Header header = 1;</code>
     */
    @Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null. Use hasHeader to tell unset from set-to-default.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null is rejected. To unset the header use clearHeader.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
      }
    /**
     * <code>.Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();
      
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // An absent or default header is replaced by value instead of merged, since merging would
      // give the same result.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void clearHeader() {  header_ = null;
      
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Mirrors getSerializedSize: an unset header writes nothing, so an empty request serializes
      // to zero bytes.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed. The cache holds because built messages are not changed
      // afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomTemplateReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomTemplateReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetRoomTemplateReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static GetRoomTemplateReqBuilder newBuilder(GetRoomTemplateReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRoomTemplateReq();
        }
        // Non-null means initialized. The header is optional, so every instance passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new GetRoomTemplateReqBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRoomTemplateReq other = (GetRoomTemplateReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped. An end-group tag makes skipField return false and
                // ends the message.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10. A repeated header is
                // merged into the earlier one.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  header_ = input.readMessage(
                      HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The checked parse error is wrapped because dynamicMethod declares none. The partial
            // message is attached to it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM falls through to here after its loop and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on a volatile field, so at most one parser is created and every
          // thread sees it fully built.
          if (PARSER == null) {    synchronized (GetRoomTemplateReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
      throw new UnsupportedOperationException();
    }


    private static final GetRoomTemplateReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRoomTemplateReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRoomTemplateReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRoomTemplateReq> PARSER;

    public static com.google.protobuf.Parser<GetRoomTemplateReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code GetRoomTemplateReq}
     */
    public static final class GetRoomTemplateReqBuilder extends
        GeneratedMessageLite.Builder<
          GetRoomTemplateReq, GetRoomTemplateReqBuilder> implements
        GetRoomTemplateReqOrBuilder {
      // Construct using GetRoomTemplateReq.newBuilder()
      private GetRoomTemplateReqBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.Header header = 1;</code>
       */
      @Override
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <code>.Header header = 1;</code>
       */
      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder setHeader(HeaderOuterClass.Header value) {
        // Copies the shared instance before the first change, so messages already built stay
        // unchanged.
        copyOnWrite();
        ((GetRoomTemplateReq) instance).setHeader(value);
        return this;
        }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        ((GetRoomTemplateReq) instance).setHeader(builderForValue);
        return this;
        }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        ((GetRoomTemplateReq) instance).mergeHeader(value);
        return this;
      }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder clearHeader() {  copyOnWrite();
        ((GetRoomTemplateReq) instance).clearHeader();
        return this;
      }
    }
  }
  public interface GetRoomTemplateReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>.Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();
  }
}
