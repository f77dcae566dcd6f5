package bilin.mktemplate;

import bilin.HeaderOuterClass;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds ChooseFriendReq and ChooseFriendResp with their builders. This class has no instances.
 */
public final class Templatemakefriend {
  private Templatemakefriend() {}
  /**
   * No extensions are declared here, so nothing is registered.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface ChooseFriendReqOrBuilder extends
      MessageLiteOrBuilder {
    
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();
    
    /**
     * Returns 0 when unset.
     */
    long getChosenUid();
  }
  /**
   * Request with header (field 1, submessage) and chosenUid (field 2, uint64). Instances are
   * immutable; change them through ChooseFriendReqBuilder.
   */
  public static final class ChooseFriendReq extends
      GeneratedMessageLite<
          ChooseFriendReq, ChooseFriendReq.ChooseFriendReqBuilder> implements
      ChooseFriendReqOrBuilder {
    private ChooseFriendReq() {
    }
    private HeaderOuterClass.Header header_;
    
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
     
    @Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null. Use hasHeader to tell an unset header from one set to the default.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
     
    /**
     * Null is rejected. Use clearHeader to unset the field.
     */
    private void setHeader(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
    }
     
    /**
     * There is no explicit null check here, so a null builder fails with NullPointerException on
     * the build call.
     */
    private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();
      
    }
     
    private void mergeHeader(HeaderOuterClass.Header value) {
      // A header that is unset or equal to the default is simply replaced by value. Otherwise the
      // set fields of value are merged into the current header. buildPartial skips the initialized
      // check.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
     
    private void clearHeader() {  header_ = null;
      
    }
    
    private long chosenUid_;
    
    @Override
    public long getChosenUid() {
      return chosenUid_;
    }
     
    private void setChosenUid(long value) {
      
      chosenUid_ = value;
    }
     
    private void clearChosenUid() {
      
      chosenUid_ = 0L;
    }
    
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field number, and only when set. getSerializedSize must
      // count exactly what is written here, because enclosing messages use that size as the length
      // prefix.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      // Zero is never written. A reader therefore sees 0 whether chosenUid was set to 0 or never
      // set, and there is no hasChosenUid.
      if (chosenUid_ != 0L) {
        output.writeUInt64(2, chosenUid_);
      }
    }
    
    @Override
    public int getSerializedSize() {
      // -1 means the size is not yet computed. The cached value is never reset, so the fields must
      // not change after the first call. Builders call copyOnWrite before every write, which keeps
      // a built message unchanged.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      // This must test the same condition as writeTo. For example, chosenUid 300 costs 1 tag byte
      // plus 2 varint bytes, for 3 in total. A negative long is encoded as unsigned and takes 1 +
      // 10 = 11.
      if (chosenUid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, chosenUid_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static ChooseFriendReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChooseFriendReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChooseFriendReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChooseFriendReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChooseFriendReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendReq parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * A varint length prefix is read first, which lets several messages share one stream.
     */
    public static ChooseFriendReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendReq parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChooseFriendReq parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ChooseFriendReqBuilder newBuilder() {
      // The builder starts from the shared default instance and copies it on the first write, so
      // the default itself is never changed.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static ChooseFriendReqBuilder newBuilder(ChooseFriendReq prototype) {
      // Copies the set fields of prototype into a fresh builder. prototype itself is not modified.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
     
    public static final class ChooseFriendReqBuilder extends
        GeneratedMessageLite.Builder<
          ChooseFriendReq, ChooseFriendReqBuilder> implements
        ChooseFriendReqOrBuilder {
      // Construct using bilin.mktemplate.Templatemakefriend.ChooseFriendReq.newBuilder()
      private ChooseFriendReqBuilder() {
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
       
      public ChooseFriendReqBuilder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite must run before every mutation, so a message already returned by build is
        // not altered.
        copyOnWrite();instance.setHeader(value);
        return this;
      }
       
      public ChooseFriendReqBuilder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();instance.setHeader(builderForValue);
        return this;
      }
       
      public ChooseFriendReqBuilder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();instance.mergeHeader(value);
        return this;
      }
       
      public ChooseFriendReqBuilder clearHeader() { copyOnWrite();instance.clearHeader();
        return this;
      }
      
      @Override
      public long getChosenUid() {
        return instance.getChosenUid();
      }
       
      public ChooseFriendReqBuilder setChosenUid(long value) {
        copyOnWrite();instance.setChosenUid(value);
        return this;
      }
       
      public ChooseFriendReqBuilder clearChosenUid() {  copyOnWrite();instance.clearChosenUid();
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
          return new ChooseFriendReq();
        }
        // Any non-null result reports the message as initialized. This message has no required
        // fields to check.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There are no repeated or map fields, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new ChooseFriendReqBuilder();
        }
        // With the merge visitor, a non-zero chosenUid in other replaces this one. A set header in
        // other is merged into the existing header.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ChooseFriendReq other = (ChooseFriendReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          chosenUid_ = visitor.visitLong(chosenUid_ != 0L, chosenUid_,
              other.chosenUid_ != 0L, other.chosenUid_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false on an end-group tag, which ends this message. Any
                  // other unknown field is read past and dropped, so input with extra fields still
                  // parses.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  // If field 1 appears again in the same input, it is merged field by field into
                  // the header already read rather than replacing it.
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
                // Tag 16 is field 2 with wire type 0 (varint): (2 << 3) | 0 = 16. Field 2 sent
                // with any other wire type reaches the default branch and is skipped.
                case 16: {
                  chosenUid_ = input.readUInt64();
                  
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave as unchecked exceptions that carry the partly filled instance.
              // IO errors are first wrapped as InvalidProtocolBufferException, so both kinds reach
              // callers in the same form.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. When its loop ends it falls through to this
        // case, so it also returns DEFAULT_INSTANCE. The parsed values stay in this instance, not
        // in the returned object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser is created with double-checked locking. PARSER is volatile, so no thread
          // sees the reference before the parser is fully constructed.
          if (PARSER == null) {    synchronized (ChooseFriendReq.class) {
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
    
    
    private static final ChooseFriendReq DEFAULT_INSTANCE;
    static {
      // The default instance is made immutable at class load. Every builder starts from it and
      // copies before writing, so it always keeps every field unset.
      DEFAULT_INSTANCE = new ChooseFriendReq();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static ChooseFriendReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile Parser<ChooseFriendReq> PARSER;
    public static Parser<ChooseFriendReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface ChooseFriendRespOrBuilder extends
      MessageLiteOrBuilder {
    
    boolean hasCommonRet();
    HeaderOuterClass.CommonRetInfo getCommonRet();
    
    boolean hasTemplateResp();
    MKTemplateInfoResp getTemplateResp();
  }
  /**
   * Response with commonRet (field 1) and templateResp (field 2), both submessages. Instances are
   * immutable; change them through ChooseFriendRespBuilder.
   */
  public static final class ChooseFriendResp extends
      GeneratedMessageLite<
          ChooseFriendResp, ChooseFriendResp.ChooseFriendRespBuilder> implements
      ChooseFriendRespOrBuilder {
    private ChooseFriendResp() {
    }
    private HeaderOuterClass.CommonRetInfo commonRet_;
    
    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
     
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
     
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
      
    }
     
    private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      commonRet_ = builderForValue.build();
      
    }
     
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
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
    
    private MKTemplateInfoResp templateResp_;
    
    @Override
    public boolean hasTemplateResp() {
      return templateResp_ != null;
    }
     
    @Override
    public MKTemplateInfoResp getTemplateResp() {
      // Never returns null. Use hasTemplateResp to tell an unset field from a default one.
      return templateResp_ == null ? MKTemplateInfoResp.getDefaultInstance() : templateResp_;
    }
     
    private void setTemplateResp(MKTemplateInfoResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      templateResp_ = value;
      
    }
     
    private void setTemplateResp(MKTemplateInfoResp.MKTemplateInfoRespBuilder builderForValue) {
      templateResp_ = builderForValue.build();
      
    }
     
    private void mergeTemplateResp(MKTemplateInfoResp value) {
      if (templateResp_ != null &&
          templateResp_ != MKTemplateInfoResp.getDefaultInstance()) {
        templateResp_ =
          MKTemplateInfoResp.newBuilder(templateResp_).mergeFrom(value).buildPartial();
      } else {
        templateResp_ = value;
      }
      
    }
     
    private void clearTemplateResp() {  templateResp_ = null;
      
    }
    
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending order, and only submessages that are set.
      // getSerializedSize must count the same fields under the same conditions.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (templateResp_ != null) {
        output.writeMessage(2, getTemplateResp());
      }
    }
    
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      if (templateResp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getTemplateResp());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static ChooseFriendResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChooseFriendResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChooseFriendResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChooseFriendResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChooseFriendResp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendResp parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChooseFriendResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendResp parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChooseFriendResp parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChooseFriendResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ChooseFriendRespBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static ChooseFriendRespBuilder newBuilder(ChooseFriendResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
     
    public static final class ChooseFriendRespBuilder extends
        GeneratedMessageLite.Builder<
          ChooseFriendResp, ChooseFriendRespBuilder> implements
        ChooseFriendRespOrBuilder {
      // Construct using bilin.mktemplate.Templatemakefriend.ChooseFriendResp.newBuilder()
      private ChooseFriendRespBuilder() {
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
       
      public ChooseFriendRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();instance.setCommonRet(value);
        return this;
      }
       
      public ChooseFriendRespBuilder setCommonRet(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();instance.setCommonRet(builderForValue);
        return this;
      }
       
      public ChooseFriendRespBuilder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();instance.mergeCommonRet(value);
        return this;
      }
       
      public ChooseFriendRespBuilder clearCommonRet() { copyOnWrite();instance.clearCommonRet();
        return this;
      }
      
      @Override
      public boolean hasTemplateResp() {
        return instance.hasTemplateResp();
      }
       
      @Override
      public MKTemplateInfoResp getTemplateResp() {
        return instance.getTemplateResp();
      }
       
      public ChooseFriendRespBuilder setTemplateResp(MKTemplateInfoResp value) {
        copyOnWrite();instance.setTemplateResp(value);
        return this;
      }
       
      public ChooseFriendRespBuilder setTemplateResp(
          MKTemplateInfoResp.MKTemplateInfoRespBuilder builderForValue) {
        copyOnWrite();instance.setTemplateResp(builderForValue);
        return this;
      }
       
      public ChooseFriendRespBuilder mergeTemplateResp(MKTemplateInfoResp value) {
        copyOnWrite();instance.mergeTemplateResp(value);
        return this;
      }
       
      public ChooseFriendRespBuilder clearTemplateResp() { copyOnWrite();instance.clearTemplateResp();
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
          return new ChooseFriendResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new ChooseFriendRespBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ChooseFriendResp other = (ChooseFriendResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          templateResp_ = visitor.visitMessage(templateResp_, other.templateResp_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
                // Tag 10 is field 1, length-delimited.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  // A repeated commonRet in the input is merged into the one already read.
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
                // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18.
                case 18: {
                  MKTemplateInfoResp.MKTemplateInfoRespBuilder subBuilder = null;
                  // A repeated templateResp in the input is merged into the one already read.
                  if (templateResp_ != null) {
                    subBuilder = templateResp_.toBuilder();
                  }
                  templateResp_ = input.readMessage(MKTemplateInfoResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(templateResp_);
                    templateResp_ = subBuilder.buildPartial();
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
        // MERGE_FROM_STREAM falls through to here after its loop ends, returning DEFAULT_INSTANCE.
        // The parsed values live in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (ChooseFriendResp.class) {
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
    
    
    private static final ChooseFriendResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChooseFriendResp();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static ChooseFriendResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile Parser<ChooseFriendResp> PARSER;
    public static Parser<ChooseFriendResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  
}
