package bilin.roomtemplate;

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

/**
 * Holds the room template messages. The request carries a header and a template id; the response
 * carries a common result and the base template information.
 */
public final class Roomtemplate {

  public interface RestartRoomTemplateReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();

    /**
     * <pre>
     *  房间模板id
     * </pre>
     *
     * <code>uint64 templateID = 2;</code>
     */
    long getTemplateID();
  }

  /**
   * This message is immutable once built. All changes go through Builder, and the private mutators
   * below are reached only from it and from parsing.
   */
  public static final class RestartRoomTemplateReq extends
      GeneratedMessageLite<
          RestartRoomTemplateReq, RestartRoomTemplateReq.Builder> implements
      RestartRoomTemplateReqOrBuilder {
    private RestartRoomTemplateReq() {
    }
    private HeaderOuterClass.Header header_;
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    public boolean hasHeader() {
      // Presence is a null check, not a comparison with the default, so setting an empty header
      // still counts as present.
      return header_ != null;
    }
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    public HeaderOuterClass.Header getHeader() {
      // This never returns null: an absent header reads as the empty default. Use hasHeader to
      // tell absent from empty.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // A null header is refused here; clearHeader is the way to drop the field.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
    }
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // The builder is built once, at this call; this message keeps the built result, not the
      // builder.
      header_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeHeader(HeaderOuterClass.Header value) {
      // The reference comparison is on purpose. When nothing or only the shared default is held,
      // the value is stored as is; otherwise its set fields are merged over the current ones.
      // buildPartial skips the initialization check.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    private void clearHeader() {  header_ = null;
      
    }

    private long templateID_;
    /**
     * <pre>
     *  房间模板id
     * </pre>
     *
     * <code>uint64 templateID = 2;</code>
     */
    public long getTemplateID() {
      return templateID_;
    }
    /**
     * <pre>
     *  房间模板id
     * </pre>
     *
     * <code>uint64 templateID = 2;</code>
     */
    private void setTemplateID(long value) {

      templateID_ = value;
    }
    /**
     * <pre>
     *  房间模板id
     * </pre>
     *
     * <code>uint64 templateID = 2;</code>
     */
    private void clearTemplateID() {

      // Zero is also the wire default, so a cleared id is left out of the output.
      templateID_ = 0L;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Presence is tracked by null only, so an explicitly set empty Header is still written. It
      // takes 2 bytes: tag byte 0x0A followed by a zero length.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      // A zero id is never written, so 0 and an absent id look the same on the wire. For example,
      // id 300 costs 1 tag byte plus 2 varint bytes, and any negative id costs 1 plus 10.
      if (templateID_ != 0L) {
        output.writeUInt64(2, templateID_);
      }
    }

    public int getSerializedSize() {
      // -1 marks a size not yet computed. The cache holds only because fields change solely
      // through the Builder, which copies the message before each write.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (templateID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, templateID_);
      }
      memoizedSerializedSize = size;
      return size;
    }

  public static RestartRoomTemplateReq parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse entry point uses the default instance as the prototype for the result type.
    // Malformed input ends in InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RestartRoomTemplateReq parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RestartRoomTemplateReq parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RestartRoomTemplateReq parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RestartRoomTemplateReq parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RestartRoomTemplateReq parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * A varint length prefix is read first, so several messages can follow one another on one
   * stream.
   */
  public static RestartRoomTemplateReq parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RestartRoomTemplateReq parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RestartRoomTemplateReq parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RestartRoomTemplateReq parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Builders start as a copy of the empty default and never edit the shared instance itself.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RestartRoomTemplateReq prototype) {
    // The prototype's set fields are merged over an empty message, which amounts to a copy of the
    // prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

    /**
     * Every setter copies the wrapped message before changing it, so messages handed out earlier
     * stay unchanged.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RestartRoomTemplateReq, Builder> implements
        RestartRoomTemplateReqOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.RestartRoomTemplateReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite runs before every change, so a message already returned by build() is never
        // altered by later builder calls.
        copyOnWrite();
        instance.setHeader(value);
        return this;
        }
      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.mergeHeader(value);
        return this;
      }
      /**
       * <pre>
       * 消息请求头
       * </pre>
       *
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder clearHeader() {  copyOnWrite();
        instance.clearHeader();
        return this;
      }

      /**
       * <pre>
       *  房间模板id
       * </pre>
       *
       * <code>uint64 templateID = 2;</code>
       */
      public long getTemplateID() {
        return instance.getTemplateID();
      }
      /**
       * <pre>
       *  房间模板id
       * </pre>
       *
       * <code>uint64 templateID = 2;</code>
       */
      public Builder setTemplateID(long value) {
        copyOnWrite();
        instance.setTemplateID(value);
        return this;
      }
      /**
       * <pre>
       *  房间模板id
       * </pre>
       *
       * <code>uint64 templateID = 2;</code>
       */
      public Builder clearTemplateID() {
        copyOnWrite();
        instance.clearTemplateID();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RestartRoomTemplateReq();
        }
        // A non-null result signals that the message is initialized. These messages declare no
        // required fields, so the answer never depends on content.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There is nothing to freeze: the fields are a message reference and a primitive, with no
        // lists or maps.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RestartRoomTemplateReq other = (RestartRoomTemplateReq) arg1;
          header_ = (HeaderOuterClass.Header) visitor.visitMessage(header_, other.header_);
          // A non-zero id stands in for presence, matching how writeTo treats zero.
          templateID_ = visitor.visitLong(templateID_ != 0L, templateID_,
              other.templateID_ != 0L, other.templateID_);
          if (visitor == MergeFromVisitor.INSTANCE) {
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
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false on an end-group tag, which ends this message. Other
                  // unknown fields are skipped and not kept.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. It marks the
                // length-delimited header.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  // When the header appears more than once in the input, the occurrences are
                  // merged field by field. The last one does not simply replace the earlier ones.
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 is field 2 with wire type 0, since (2 << 3) | 0 = 16. A repeated
                // occurrence overwrites the earlier one, so the last value wins.
                case 16: {

                  // The unsigned 64-bit id is kept in a signed long, so ids at or above 2^63 read
                  // back as negative numbers.
                  templateID_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave this method as unchecked exceptions that carry the partly
              // filled message, so fields read before the failure can still be reached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are first turned into an InvalidProtocolBufferException, so
              // callers see one exception type for every parse failure.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. When its loop ends it falls through to this
        // case, so the parsed values stay in this instance and the default instance is what gets
        // returned.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser.
          if (PARSER == null) {    synchronized (RestartRoomTemplateReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RestartRoomTemplateReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any other method request is unsupported for this type.
      throw new UnsupportedOperationException();
    }


    private static final RestartRoomTemplateReq DEFAULT_INSTANCE;
    static {
      // The shared default instance is frozen at class load. Builders start from it, and getters
      // for unset message fields return defaults of this kind.
      DEFAULT_INSTANCE = new RestartRoomTemplateReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RestartRoomTemplateReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RestartRoomTemplateReq> PARSER;

    public static Parser<RestartRoomTemplateReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface StartRoomTemplateRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    boolean hasCommonRet();
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCommonRet();

    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    boolean hasBaseTemplateInfo();
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    BaseTemplateInfo getBaseTemplateInfo();
  }

  /**
   * Both fields are optional messages, so an empty response serializes to zero bytes.
   */
  public static final class StartRoomTemplateResp extends
      GeneratedMessageLite<
          StartRoomTemplateResp, StartRoomTemplateResp.Builder> implements
      StartRoomTemplateRespOrBuilder {
    private StartRoomTemplateResp() {
    }
    private HeaderOuterClass.CommonRetInfo commonRet_;
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // A null result is refused here; clearCommonRet is the way to drop the field.
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
      
    }
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    private void setCommonRet(
        HeaderOuterClass.CommonRetInfo.Builder builderForValue) {
      commonRet_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // The reference comparison against the default is on purpose; an empty current value is
      // replaced, not merged into.
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
      
    }
    /**
     * <pre>
     * 通用结果
     * </pre>
     *
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    private void clearCommonRet() {  commonRet_ = null;
      
    }

    private BaseTemplateInfo baseTemplateInfo_;
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    public boolean hasBaseTemplateInfo() {
      return baseTemplateInfo_ != null;
    }
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    public BaseTemplateInfo getBaseTemplateInfo() {
      return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
    }
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void setBaseTemplateInfo(BaseTemplateInfo value) {
      // A null template info is refused here; clearBaseTemplateInfo is the way to drop the field.
      if (value == null) {
        throw new NullPointerException();
      }
      baseTemplateInfo_ = value;
      
    }
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void setBaseTemplateInfo(
        BaseTemplateInfo.Builder builderForValue) {
      baseTemplateInfo_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
      // When nothing or only the shared default is held, the value is stored as is. Otherwise its
      // set fields are merged over the current ones.
      if (baseTemplateInfo_ != null &&
          baseTemplateInfo_ != BaseTemplateInfo.getDefaultInstance()) {
        baseTemplateInfo_ =
          BaseTemplateInfo.newBuilder(baseTemplateInfo_).mergeFrom(value).buildPartial();
      } else {
        baseTemplateInfo_ = value;
      }
      
    }
    /**
     * <pre>
     * 返回基础模板信息
     * </pre>
     *
     * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void clearBaseTemplateInfo() {  baseTemplateInfo_ = null;
      
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order, each only when its reference is non-null.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        output.writeMessage(2, getBaseTemplateInfo());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getBaseTemplateInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

  public static StartRoomTemplateResp parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StartRoomTemplateResp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StartRoomTemplateResp parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StartRoomTemplateResp parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StartRoomTemplateResp parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StartRoomTemplateResp parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StartRoomTemplateResp parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StartRoomTemplateResp parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StartRoomTemplateResp parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StartRoomTemplateResp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(StartRoomTemplateResp prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          StartRoomTemplateResp, Builder> implements
        StartRoomTemplateRespOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.StartRoomTemplateResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }
      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }
      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonRet(value);
        return this;
        }
      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public Builder setCommonRet(
          HeaderOuterClass.CommonRetInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setCommonRet(builderForValue);
        return this;
      }
      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonRet(value);
        return this;
      }
      /**
       * <pre>
       * 通用结果
       * </pre>
       *
       * <code>.bilin.CommonRetInfo commonRet = 1;</code>
       */
      public Builder clearCommonRet() {  copyOnWrite();
        instance.clearCommonRet();
        return this;
      }

      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public boolean hasBaseTemplateInfo() {
        return instance.hasBaseTemplateInfo();
      }
      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public BaseTemplateInfo getBaseTemplateInfo() {
        return instance.getBaseTemplateInfo();
      }
      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
        copyOnWrite();
        instance.setBaseTemplateInfo(value);
        return this;
        }
      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder setBaseTemplateInfo(
          BaseTemplateInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setBaseTemplateInfo(builderForValue);
        return this;
      }
      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
        copyOnWrite();
        instance.mergeBaseTemplateInfo(value);
        return this;
      }
      /**
       * <pre>
       * 返回基础模板信息
       * </pre>
       *
       * <code>.bilin.roomtemplate.BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder clearBaseTemplateInfo() {  copyOnWrite();
        instance.clearBaseTemplateInfo();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StartRoomTemplateResp();
        }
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
          StartRoomTemplateResp other = (StartRoomTemplateResp) arg1;
          commonRet_ = (HeaderOuterClass.CommonRetInfo) visitor.visitMessage(commonRet_, other.commonRet_);
          baseTemplateInfo_ = (BaseTemplateInfo) visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
          if (visitor == MergeFromVisitor.INSTANCE) {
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
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. A second commonRet in the input is merged
                // into the first.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.Builder subBuilder = null;
                  if (commonRet_ != null) {
                    subBuilder = commonRet_.toBuilder();
                  }
                  commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonRet_);
                    commonRet_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2 with wire type 2, since (2 << 3) | 2 = 18. Repeated
                // occurrences are merged, as with commonRet.
                case 18: {
                  BaseTemplateInfo.Builder subBuilder = null;
                  if (baseTemplateInfo_ != null) {
                    subBuilder = baseTemplateInfo_.toBuilder();
                  }
                  baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(baseTemplateInfo_);
                    baseTemplateInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (StartRoomTemplateResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<StartRoomTemplateResp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final StartRoomTemplateResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new StartRoomTemplateResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StartRoomTemplateResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StartRoomTemplateResp> PARSER;

    public static Parser<StartRoomTemplateResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
