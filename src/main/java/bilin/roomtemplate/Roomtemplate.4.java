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

public final class Roomtemplate {

  /**
   * A request with a header, a template ID and a step ID. Fields left at zero or null are not
   * sent. Instances are only changed through Builder, so a built message can be shared.
   */
  public  static final class SetTemplateStepReq extends
          GeneratedMessageLite<SetTemplateStepReq,
          SetTemplateStepReq.Builder> implements
          SetTemplateStepReqOrBuilder {
    /**
     * Private so that instances come only from DEFAULT_INSTANCE, builders and parsing.
     */
    private SetTemplateStepReq() {
      header_ = null;
    }
    private HeaderOuterClass.Header header_;
    /**
     * <code>Header header = 1;</code>
     */
    @java.lang.Override
    public boolean hasHeader() {
      return header_ != null;
    }
    /**
     * <code>Header header = 1;</code>
     */
    @java.lang.Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null. When unset it returns the shared default, so callers must use
      // hasHeader to tell absence from an empty header.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
    // Null is rejected here; clearHeader is the way to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }

      header_ = value;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // No null check here: a null builder fails at the build() call instead.
      header_ = builderForValue.build();
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // If nothing is set yet, or only the shared default, the value is taken as it is. Otherwise
      // the fields of value are laid over the current ones, and buildPartial skips the
      // initialization check.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void clearHeader() {  header_ = null;
      
    }

    private long templateId_;
    /**
     * <code>uint64 templateID = 2;</code>
     */
    @java.lang.Override
    public long getTemplateID() {
      return templateId_;
    }
    /**
     * <code>uint64 templateID = 2;</code>
     */
    private void setTemplateId(long value) {
      
      templateId_ = value;
    }
    /**
     * <code>uint64 templateID = 2;</code>
     */
    private void clearTemplateId() {
      
      // 0 is the wire default, so after clearing, this field is not written.
      templateId_ = 0L;
    }

    private long stepId_;
    /**
     * <code>uint64 stepID = 3;</code>
     */
    @java.lang.Override
    public long getStepID() {
      return stepId_;
    }
    /**
     * <code>uint64 stepID = 3;</code>
     */
    private void setStepId(long value) {
      
      stepId_ = value;
    }
    /**
     * <code>uint64 stepID = 3;</code>
     */
    private void clearStepId() {
      
      // After clearing, stepID is not written and reads back as 0.
      stepId_ = 0L;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
      // A null header is left out. A header that was explicitly set, even an empty one, is still
      // written as a tag plus a zero length (2 bytes), so hasHeader stays true after a round trip.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      // A zero is never written, so a reader gets 0 whether it was sent or not; zero and unset
      // cannot be told apart. A uint64 above Long.MAX_VALUE is held as a negative long. That value
      // is nonzero, so it is written, and takes 10 varint bytes.
      if (templateId_ != 0L) {
        output.writeUInt64(2, templateId_);
      }
      if (stepId_ != 0L) {
        output.writeUInt64(3, stepId_);
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached value stays valid because builder
      // changes go through copyOnWrite on a copy, never on a message already handed out.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // The count covers the tag, the length prefix and the body. For example, a 5-byte header
        // costs 1 + 1 + 5 = 7 bytes.
        size += CodedOutputStream.computeMessageSize(1, getHeader());
      }
      if (templateId_ != 0L) {
        // For example, templateID 300 takes 1 tag byte plus 2 varint bytes (0xAC 0x02), 3 bytes in
        // all.
        size += CodedOutputStream.computeUInt64Size(2, templateId_);
      }
      if (stepId_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(3, stepId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * All parse entry points go through DEFAULT_INSTANCE. Malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static SetTemplateStepReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SetTemplateStepReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetTemplateStepReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SetTemplateStepReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetTemplateStepReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SetTemplateStepReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static SetTemplateStepReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SetTemplateStepReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetTemplateStepReq parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SetTemplateStepReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every builder starts from the immutable DEFAULT_INSTANCE. The copyOnWrite call in each
     * setter takes a private copy before the first change, so the default is never altered.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SetTemplateStepReq prototype) {
      // The prototype's fields are merged onto a fresh default: set fields are copied, and zeros
      // and null headers leave the defaults in place.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SetTemplateStepReq, Builder> implements
        SetTemplateStepReqOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.SetTemplateStepReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>Header header = 1;</code>
       */
      @java.lang.Override
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      @java.lang.Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite comes before every change, so messages already built from this builder do
        // not change afterwards.
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.mergeHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder clearHeader() {  copyOnWrite();
        instance.clearHeader();
        return this;
      }

      /**
       * <code>uint64 templateID = 2;</code>
       */
      @java.lang.Override
      public long getTemplateID() {
        return instance.getTemplateID();
      }
      /**
       * <code>uint64 templateID = 2;</code>
       */
      public Builder setTemplateID(long value) {
        copyOnWrite();
        instance.setTemplateId(value);
        return this;
      }
      /**
       * <code>uint64 templateID = 2;</code>
       */
      public Builder clearTemplateID() {
        copyOnWrite();
        instance.clearTemplateId();
        return this;
      }

      /**
       * <code>uint64 stepID = 3;</code>
       */
      @java.lang.Override
      public long getStepID() {
        return instance.getStepID();
      }
      /**
       * <code>uint64 stepID = 3;</code>
       */
      public Builder setStepID(long value) {
        copyOnWrite();
        instance.setStepId(value);
        return this;
      }
      /**
       * <code>uint64 stepID = 3;</code>
       */
      public Builder clearStepID() {
        copyOnWrite();
        instance.clearStepId();
        return this;
      }

    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SetTemplateStepReq();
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
        // The library uses VISIT for merging. For uint64 fields, "present" means nonzero, so
        // during a merge a zero in other leaves the current value and a nonzero one replaces it.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SetTemplateStepReq other = (SetTemplateStepReq) arg1;
          // When both sides hold a header, a merge combines them field by field instead of keeping
          // just one.
          header_ = visitor.visitMessage(header_, other.header_);
          templateId_ = visitor.visitLong(templateId_ != 0L, templateId_,
              other.templateId_ != 0L, other.templateId_);
          stepId_ = visitor.visitLong(stepId_ != 0L, stepId_,
              other.stepId_ != 0L, other.stepId_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
                // readTag returns 0 at the end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. When
                // the header appears twice in one stream, the second copy is merged into the first
                // instead of replacing it, which is why the old value is turned into a sub-builder
                // first.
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
                // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. A repeated scalar just
                // overwrites, so the last value read wins.
                case 16: {

                  templateId_ = input.readUInt64();
                  break;
                }
                // Tag 24 is field 3 as a varint: (3 << 3) | 0 = 24.
                case 24: {

                  stepId_ = input.readUInt64();
                  break;
                }
                // Unknown tags are skipped and not kept, so they are gone if this message is
                // written out again. skipField returns false for an end-group tag, which also
                // stops parsing.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
              // RuntimeException. The partly filled message is attached so the caller can see what
              // was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // A plain IOException is turned into an InvalidProtocolBufferException with the same
              // text, so callers only unwrap one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // Parsing is done; falls through to return the default instance.
        }
        // This case must stay directly after MERGE_FROM_STREAM. That case has no return of its
        // own, and moving this one would let parsing fall into GET_PARSER.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and the lock makes sure only one parser is ever created.
          if (PARSER == null) {    synchronized (SetTemplateStepReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SetTemplateStepReq>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * The shared empty message used to seed builders and parsers. It is frozen in the static block
     * before any method can hand it out.
     */
    private static final SetTemplateStepReq DEFAULT_INSTANCE = new SetTemplateStepReq();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetTemplateStepReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER. It must stay volatile for the double-checked locking there.
     */
    private static volatile Parser<SetTemplateStepReq> PARSER;

    public static Parser<SetTemplateStepReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code can read either one without
   * building.
   */
  public interface SetTemplateStepReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();

    /**
     * <code>uint64 templateID = 2;</code>
     */
    long getTemplateID();

    /**
     * <code>uint64 stepID = 3;</code>
     */
    long getStepID();
  }

  /**
   * A response holding a common return block and a template info block. Each is sent only when
   * non-null, and each reads as its default instance when absent.
   */
  public  static final class StopRoomTemplateResp extends
          GeneratedMessageLite<StopRoomTemplateResp,
          StopRoomTemplateResp.Builder> implements
          StopRoomTemplateRespOrBuilder {
    private StopRoomTemplateResp() {
      commonRet_ = null;
      baseTemplateInfo_ = null;
    }
    private HeaderOuterClass.CommonRetInfo commonRet_;
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    @java.lang.Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    @java.lang.Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      // Never returns null; use hasCommonRet to tell whether the field was set.
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Null is rejected; clearCommonRet is the way to unset the field.
      if (value == null) {
        throw new NullPointerException();
      }

      commonRet_ = value;
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void setCommonRet(
            HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      commonRet_ = builderForValue.build();
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Same rule as for the header: nothing set, or only the shared default, means the value is
      // taken whole; otherwise the fields are merged.
      if (commonRet_ != null &&
              commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
                HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void clearCommonRet() {  commonRet_ = null;

    }

    private BaseTemplateInfo baseTemplateInfo_;
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    @java.lang.Override
    public boolean hasBaseTemplateInfo() {
      return baseTemplateInfo_ != null;
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    @java.lang.Override
    public BaseTemplateInfo getBaseTemplateInfo() {
      return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void setBaseTemplateInfo(BaseTemplateInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }

      baseTemplateInfo_ = value;
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void setBaseTemplateInfo(
            BaseTemplateInfo.Builder builderForValue) {
      baseTemplateInfo_ = builderForValue.build();
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
      // Takes value as it is when unset or only the default; otherwise its fields are laid over
      // the current ones.
      if (baseTemplateInfo_ != null &&
              baseTemplateInfo_ != BaseTemplateInfo.getDefaultInstance()) {
        baseTemplateInfo_ =
                BaseTemplateInfo.newBuilder(baseTemplateInfo_).mergeFrom(value).buildPartial();
      } else {
        baseTemplateInfo_ = value;
      }
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void clearBaseTemplateInfo() {  baseTemplateInfo_ = null;

    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Fields are written in field-number order, and a null field is skipped entirely.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        output.writeMessage(2, getBaseTemplateInfo());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Same -1 sentinel and caching rule as in the request: the cache is safe because changes
      // only happen on builder copies.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream.computeMessageSize(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        size += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static StopRoomTemplateResp parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StopRoomTemplateResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StopRoomTemplateResp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StopRoomTemplateResp parseFrom(byte[] data,
                                                 ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StopRoomTemplateResp parseFrom(java.io.InputStream input) throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StopRoomTemplateResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StopRoomTemplateResp parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StopRoomTemplateResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StopRoomTemplateResp parseFrom(CodedInputStream input)
            throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StopRoomTemplateResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StopRoomTemplateResp.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static StopRoomTemplateResp.Builder newBuilder(StopRoomTemplateResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder
            <StopRoomTemplateResp, Builder> implements
            StopRoomTemplateRespOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.StopRoomTemplateResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      @java.lang.Override
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      @java.lang.Override
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        // Copies the instance before changing it, so messages built earlier keep their old
        // commonRet.
        copyOnWrite();
        instance.setCommonRet(value);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder setCommonRet(
              HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        instance.setCommonRet(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonRet(value);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder clearCommonRet() {  copyOnWrite();
        instance.clearCommonRet();
        return this;
      }

      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      @java.lang.Override
      public boolean hasBaseTemplateInfo() {
        return instance.hasBaseTemplateInfo();
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      @java.lang.Override
      public BaseTemplateInfo getBaseTemplateInfo() {
        return instance.getBaseTemplateInfo();
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
        copyOnWrite();
        instance.setBaseTemplateInfo(value);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder setBaseTemplateInfo(
              BaseTemplateInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setBaseTemplateInfo(builderForValue);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
        copyOnWrite();
        instance.mergeBaseTemplateInfo(value);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder clearBaseTemplateInfo() {  copyOnWrite();
        instance.clearBaseTemplateInfo();
        return this;
      }

    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StopRoomTemplateResp();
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
          StopRoomTemplateResp other = (StopRoomTemplateResp) arg1;
          // During a merge, each sub-message present on both sides is combined field by field.
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          baseTemplateInfo_ = visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
                case 0:
                  done = true;
                  break;
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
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
                // Tag 18 is field 2 as length-delimited: (2 << 3) | 2 = 18. A repeat is merged
                // into the earlier value, as with tag 10.
                case 18: {
                  BaseTemplateInfo.Builder subBuilder = null;
                  if (baseTemplateInfo_ != null) {
                    subBuilder = baseTemplateInfo_.toBuilder();
                  }
                  baseTemplateInfo_ = input.readMessage(
                          BaseTemplateInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(baseTemplateInfo_);
                    baseTemplateInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                      new InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // Parsing is done; falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked locking as in the request, relying on PARSER being volatile.
          if (PARSER == null) {    synchronized (StopRoomTemplateResp.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<StopRoomTemplateResp>(
                      DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final StopRoomTemplateResp DEFAULT_INSTANCE = new StopRoomTemplateResp();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StopRoomTemplateResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StopRoomTemplateResp> PARSER;

    public static Parser<StopRoomTemplateResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface StopRoomTemplateRespOrBuilder extends
          MessageLiteOrBuilder {

    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    boolean hasCommonRet();
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCommonRet();

    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    boolean hasBaseTemplateInfo();
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    BaseTemplateInfo getBaseTemplateInfo();
  }
}
