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

/**
 * Holder for the room template messages. It is never instantiated.
 */
public final class Roomtemplate {
  private Roomtemplate() {}

  /**
   * No extensions are declared for these messages, so nothing is added to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public interface GetTemplateSessionReqOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasHeader();

    HeaderOuterClass.Header getHeader();
  }

  /**
   * Request carrying only an optional header in field 1.
   */
  public static final class GetTemplateSessionReq extends
      GeneratedMessageLite<
          GetTemplateSessionReq, Builder> implements
      GetTemplateSessionReqOrBuilder {
    private GetTemplateSessionReq() {
    }
    private HeaderOuterClass.Header header_;

    @Override
    public boolean hasHeader() {
      return header_ != null;
    }

    @Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null. Callers must use hasHeader to tell an absent header from an empty one.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }

    private void setHeader(HeaderOuterClass.Header value) {
      // Null is rejected. clearHeader is the only way to make the field absent again.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
      }

    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();
      
    }

    private void mergeHeader(HeaderOuterClass.Header value) {
      // An unset field or one holding the shared default instance is simply replaced. Otherwise
      // the new value's set fields are merged over the current ones. buildPartial does not reject
      // a result with unset required fields.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
            HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }

    /**
     * After clearing, hasHeader is false and writeTo leaves field 1 out entirely.
     */
    private void clearHeader() {  header_ = null;
      
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Presence is decided by null, not by content. An explicitly set empty header is still
      // written, costing 2 bytes: one tag byte and one zero length byte.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed. Any other value is returned as is, so the cached size is never
      // recomputed here.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // Must count exactly the fields writeTo emits, or a length-prefixed write would disagree
        // with the bytes actually written.
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetTemplateSessionReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetTemplateSessionReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetTemplateSessionReq parseFrom(java.io.InputStream input)
        throws IOException {
      return a(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return a(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetTemplateSessionReq parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return b(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return b(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetTemplateSessionReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return a(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return b(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetTemplateSessionReq prototype) {
      // Starts from the empty default and merges the prototype in. Fields unset in the prototype
      // stay unset.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads and writes are forwarded to the wrapped instance. Each setter returns this so calls
     * can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetTemplateSessionReq, Builder> implements
        GetTemplateSessionReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasHeader() {
        return instance.hasHeader();
      }

      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }

      public Builder setHeader(HeaderOuterClass.Header value) {
        a();
        instance.setHeader(value);
        return this;
      }

      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        a();
        instance.setHeader(builderForValue);
        return this;
      }

      public Builder mergeHeader(HeaderOuterClass.Header value) {
        a();
        instance.mergeHeader(value);
        return this;
      }

      public Builder clearHeader() {  a();
        instance.clearHeader();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh instance with every field unset, so every has-method returns false.
          return new GetTemplateSessionReq();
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
          GetTemplateSessionReq other = (GetTemplateSessionReq) arg1;
          // Field-by-field visit of the single message field against the other instance.
          header_ = visitor.visitMessage(header_, other.header_);
          if (visitor == GeneratedMessageLite.h.a) {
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
                // readTag yields 0 at the end of input, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are skipped and not kept. skipField returns false on an end-group
                  // tag, which also stops parsing.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                // Changing the field number or type means changing this case to match.
                case 10: {
                  // A second occurrence of field 1 in the same input merges into the header read
                  // so far instead of replacing it. So the old value is captured in subBuilder
                  // before readMessage overwrites header_.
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
            } catch (InvalidProtocolBufferException e) {
              // The parse error is rethrown unchecked and carries this partly filled message, so
              // callers can unwrap both the cause and whatever fields were read before the
              // failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is turned into an InvalidProtocolBufferException first, so
              // both failure paths reach the caller in the same wrapped form.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // once parsing ends, falls through and returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also
          // sees it fully built, and at most one parser is ever stored.
          if (PARSER == null) {    synchronized (GetTemplateSessionReq.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GetTemplateSessionReq DEFAULT_INSTANCE;
    static {
      // One shared empty instance per message type, built once at class load. The getters return
      // it for unset fields, and parsers and builders start from it.
      DEFAULT_INSTANCE = new GetTemplateSessionReq();
      DEFAULT_INSTANCE.c();
    }

    public static GetTemplateSessionReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetTemplateSessionReq> PARSER;

    public static Parser<GetTemplateSessionReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetTemplateSessionRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasCommonRet();

    HeaderOuterClass.CommonRetInfo getCommonRet();

    boolean hasSession();

    TemplateSession getSession();
  }

  /**
   * Response with an optional commonRet in field 1 and an optional session in field 2.
   */
  public static final class GetTemplateSessionResp extends
      GeneratedMessageLite<
          GetTemplateSessionResp, Builder> implements
      GetTemplateSessionRespOrBuilder {
    private GetTemplateSessionResp() {
    }
    private HeaderOuterClass.CommonRetInfo commonRet_;

    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }

    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      // Never returns null. Use hasCommonRet to test presence.
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }

    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Null is rejected. Use clearCommonRet to unset the field.
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
      
      }

    private void setCommonRet(
        HeaderOuterClass.CommonRetInfo.Builder builderForValue) {
      commonRet_ = builderForValue.build();
      
    }

    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Same rule as mergeHeader: plain assignment when unset or default, field-wise merge
      // otherwise.
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
            HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
      
    }

    private void clearCommonRet() {  commonRet_ = null;
      
    }

    private TemplateSession session_;

    @Override
    public boolean hasSession() {
      return session_ != null;
    }

    @Override
    public TemplateSession getSession() {
      // Never returns null. Use hasSession to test presence.
      return session_ == null ? TemplateSession.getDefaultInstance() : session_;
    }

    private void setSession(TemplateSession value) {
      // Null is rejected. Use clearSession to unset the field.
      if (value == null) {
        throw new NullPointerException();
      }
      session_ = value;
      
      }

    private void setSession(
        TemplateSession.Builder builderForValue) {
      session_ = builderForValue.build();
      
    }

    private void mergeSession(TemplateSession value) {
      // Same rule: plain assignment when unset or default, field-wise merge otherwise.
      if (session_ != null &&
          session_ != TemplateSession.getDefaultInstance()) {
        session_ =
            TemplateSession.newBuilder(session_).mergeFrom(value).buildPartial();
      } else {
        session_ = value;
      }
      
    }

    private void clearSession() {  session_ = null;
      
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field number, with each one only when set. An empty
      // response serializes to zero bytes.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (session_ != null) {
        output.writeMessage(2, getSession());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Must mirror writeTo field for field, or the length prefix and the written bytes would
      // disagree.
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      if (session_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getSession());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetTemplateSessionResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetTemplateSessionResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return a(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetTemplateSessionResp parseFrom(java.io.InputStream input)
        throws IOException {
      return a(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return a(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetTemplateSessionResp parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return b(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return b(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetTemplateSessionResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return a(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return b(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetTemplateSessionResp prototype) {
      // Starts from the empty default and merges the prototype's set fields in.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Forwards every accessor to the wrapped instance. Setters return this for chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetTemplateSessionResp, Builder> implements
        GetTemplateSessionRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }

      @Override
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }

      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        a();
        instance.setCommonRet(value);
        return this;
      }

      public Builder setCommonRet(
          HeaderOuterClass.CommonRetInfo.Builder builderForValue) {
        a();
        instance.setCommonRet(builderForValue);
        return this;
      }

      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        a();
        instance.mergeCommonRet(value);
        return this;
      }

      public Builder clearCommonRet() {  a();
        instance.clearCommonRet();
        return this;
      }

      @Override
      public boolean hasSession() {
        return instance.hasSession();
      }

      @Override
      public TemplateSession getSession() {
        return instance.getSession();
      }

      public Builder setSession(TemplateSession value) {
        a();
        instance.setSession(value);
        return this;
      }

      public Builder setSession(
          TemplateSession.Builder builderForValue) {
        a();
        instance.setSession(builderForValue);
        return this;
      }

      public Builder mergeSession(TemplateSession value) {
        a();
        instance.mergeSession(value);
        return this;
      }

      public Builder clearSession() {  a();
        instance.clearSession();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetTemplateSessionResp();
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
          GetTemplateSessionResp other = (GetTemplateSessionResp) arg1;
          // Each message field is visited in turn against the other instance's value.
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          session_ = visitor.visitMessage(session_, other.session_);
          if (visitor == GeneratedMessageLite.h.a) {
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
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10.
                case 10: {
                  // A repeated field 1 merges into the earlier value. The builder is taken before
                  // readMessage replaces commonRet_.
                  HeaderOuterClass.CommonRetInfo.Builder subBuilder = null;
                  if (commonRet_ != null) {
                    subBuilder = commonRet_.toBuilder();
                  }
                  commonRet_ = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonRet_);
                    commonRet_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18.
                case 18: {
                  // As with field 1, a repeated field 2 merges into the session read so far rather
                  // than replacing it.
                  TemplateSession.Builder subBuilder = null;
                  if (session_ != null) {
                    subBuilder = session_.toBuilder();
                  }
                  session_ = input.readMessage(
                      TemplateSession.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(session_);
                    session_ = subBuilder.buildPartial();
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
            }
          }
          // once parsing ends, falls through and returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GetTemplateSessionResp.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GetTemplateSessionResp DEFAULT_INSTANCE;
    static {
      // Shared empty instance, built once at class load and used by getters, builders and the
      // parser.
      DEFAULT_INSTANCE = new GetTemplateSessionResp();
      DEFAULT_INSTANCE.c();
    }

    public static GetTemplateSessionResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetTemplateSessionResp> PARSER;

    public static Parser<GetTemplateSessionResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  }
