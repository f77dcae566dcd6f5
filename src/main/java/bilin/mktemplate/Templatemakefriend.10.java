package bilin.mktemplate;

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

public final class Templatemakefriend {

  public static final class GetMKTemplateInfoReq extends
      GeneratedMessageLite<
          GetMKTemplateInfoReq, GetMKTemplateInfoReq.Builder> implements
      GetMKTemplateInfoReqOrBuilder {
    private GetMKTemplateInfoReq() {
    }
    private HeaderOuterClass.Header header_;

    public boolean hasHeader() {
      return header_ != null;
    }

    /**
     * Never returns null; use hasHeader to tell an unset header from an empty one.
     */
    public HeaderOuterClass.Header getHeader() {
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }

    /**
     * Null is rejected; clearHeaderValue is the way to unset the field.
     */
    private void setHeaderValue(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;

    }

    private void setHeaderFromBuilder(
        HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();

    }

    private void mergeHeaderValue(HeaderOuterClass.Header value) {
      // An unset or default header is replaced by value outright; otherwise the fields of value
      // are merged over the current header.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }

    }

    private void clearHeaderValue() {  header_ = null;

    }

    private long stepID_;
    /**
     * @return The stepID.
     */
    @Override
    public long getStepID() {
      return stepID_;
    }
    /**
     * @param value The stepID to set.
     */
    private void setStepIDValue(long value) {

      stepID_ = value;
    }

    private void clearStepIDValue() {

      stepID_ = 0L;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field order; the header is written only when set, and
      // stepID only when non-zero.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (stepID_ != 0L) {
        output.writeUInt64(2, stepID_);
      }
    }

    public int getSerializedSize() {
      // -1 marks a size not yet computed; the cached value assumes the message no longer changes
      // once built.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      // A zero stepID is not written, matching writeTo. For example, stepID 300 costs 1 tag byte
      // plus 2 varint bytes, 3 in all.
      if (stepID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, stepID_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetMKTemplateInfoReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMKTemplateInfoReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMKTemplateInfoReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetMKTemplateInfoReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetMKTemplateInfoReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMKTemplateInfoReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can share one stream.
     */
    public static GetMKTemplateInfoReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMKTemplateInfoReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetMKTemplateInfoReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetMKTemplateInfoReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetMKTemplateInfoReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetMKTemplateInfoReq, Builder>
        implements
        GetMKTemplateInfoReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);


      }


      @Override
      public boolean hasHeader() {
        return ((GetMKTemplateInfoReq)instance).hasHeader();
      }

      @Override
      public HeaderOuterClass.Header getHeader() {
        return ((GetMKTemplateInfoReq)instance).getHeader();
      }

      public Builder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite runs before every change so messages already built from this builder are not
        // altered.
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).setHeaderValue(value);
        return this;
      }

      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).setHeaderFromBuilder(builderForValue);
        return this;
      }

      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).mergeHeaderValue(value);
        return this;
      }

      public Builder clearHeader() {
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).clearHeaderValue();
        return this;
      }

      /**
       * @return The stepID.
       */
      @Override
      public long getStepID() {
        return ((GetMKTemplateInfoReq)instance).getStepID();
      }
      /**
       * @param value The stepID to set.
       * @return This builder for chaining.
       */
      public Builder setStepID(long value) {
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).setStepIDValue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStepID() {
        copyOnWrite();
        ((GetMKTemplateInfoReq)instance).clearStepIDValue();
        return this;
      }
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetMKTemplateInfoReq();
        }
        case IS_INITIALIZED: {
          // Returns the same non-null value for every instance; no field contents are checked.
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
          GetMKTemplateInfoReq other = (GetMKTemplateInfoReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          // Zero counts as "not set" for stepID, so merging a zero never overwrites a non-zero
          // value.
          stepID_ = visitor.visitLong(stepID_ != 0L, stepID_,
              other.stepID_ != 0L, other.stepID_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited header
              // message.
              switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped, not kept; skipField returns false on an end-group
                  // tag, which also stops parsing.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A header seen more than once is merged into the earlier one rather than
                  // replacing it.
                  HeaderOuterClass.Header.Builder subBuilder = null;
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
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint; a repeated occurrence
                // overwrites the earlier value.
                case 16: {

                  stepID_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly parsed message is attached so the caller can inspect what was read
              // before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking; PARSER is volatile so other threads see a fully built parser.
          if (PARSER == null) {
            synchronized (GetMKTemplateInfoReq.class) {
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


    private static final GetMKTemplateInfoReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetMKTemplateInfoReq();
      // The shared default is frozen because every builder and parser starts from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetMKTemplateInfoReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetMKTemplateInfoReq> PARSER;

    public static Parser<GetMKTemplateInfoReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetMKTemplateInfoReqOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasHeader();

    HeaderOuterClass.Header getHeader();

    long getStepID();
  }

}
