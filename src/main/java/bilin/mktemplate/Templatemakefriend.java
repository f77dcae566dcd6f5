/*
 * Defines the protobuf-lite messages of a make-friend template. Requests carry a Header:
 * ChooseFriendReq with a chosen uid, and GetMKTemplateInfoReq with a step id. ChooseFriendResp and
 * GetMKTemplateInfoResp pair a CommonRetInfo status with an MKTemplateInfoResp, which nests six
 * step payloads down to per-user records such as ShowUserInfo, MKGiftData and MKChooseFriend. Each
 * message keeps its fields private and changes only through its Builder, which copies its instance
 * before a change once build() has handed that instance out. Bytes enter through parseFrom, which
 * drives dynamicMethod's MERGE_FROM_STREAM loop on a fresh instance, and leave through writeTo,
 * whose skip rules match getSerializedSize.
 */
package bilin.mktemplate;

import bilin.HeaderOuterClass;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds the make-friend template messages (ChooseFriendReq, ChooseFriendResp and the step
 * messages) with their builders. This class has no instances.
 */
public final class Templatemakefriend {
  private Templatemakefriend() {}
  /**
   * Registers nothing, because none of the messages here declares extensions. A registry given to
   * a parse overload is only passed on to the nested readMessage calls made while sub-messages are
   * read.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by ChooseFriendReq and ChooseFriendReqBuilder, so code that only
   * inspects a request can accept either. getHeader returns a Header whether or not one was set,
   * so hasHeader is the only way to tell an absent header from a present one whose fields are all
   * at their defaults.
   */
  public interface ChooseFriendReqOrBuilder extends
      MessageLiteOrBuilder {
    
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();
    
    long getChosenUid();
  }
  /**
   * Request with two fields: the caller's Header as field 1, and the chosen user's id as field 2,
   * a uint64 kept in a Java long. A value is filled once through ChooseFriendReqBuilder and is not
   * changed afterwards. That lets getSerializedSize cache its answer and lets one DEFAULT_INSTANCE
   * be shared by every parse and builder.
   */
  public static final class ChooseFriendReq extends
      GeneratedMessageLite<
          ChooseFriendReq, ChooseFriendReq.ChooseFriendReqBuilder> implements
      ChooseFriendReqOrBuilder {
    /**
     * Private, so instances come only from the static default, from NEW_MUTABLE_INSTANCE during
     * parsing and from builders. A new instance has header_ null and chosenUid_ 0, which is
     * exactly the empty request.
     */
    private ChooseFriendReq() {
    }
    /**
     * Null means field 1 is absent. The output methods test for null rather than comparing with
     * the default Header, so a header set to the default value still counts as present and is
     * still written.
     */
    private HeaderOuterClass.Header header_;
    
    /**
     * True whenever a header was set or parsed, even one equal to the default. Such a header is
     * written as a two-byte record: tag 10 and length 0.
     */
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
     
    @Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null: an absent header reads as the shared default Header. Callers that must
      // know whether the sender supplied a header have to ask hasHeader first.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
     
    /**
     * Rejects null with NullPointerException; removing the field goes through clearHeader instead.
     * Only the builder calls this, after copyOnWrite, so a message already returned by build() is
     * not changed in place.
     */
    private void setHeader(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
    }
     
    /**
     * Builds the sub-builder at this moment and stores the result. Later changes to that builder
     * do not reach this field, and a null builder fails with NullPointerException at the build()
     * call.
     */
    private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();
      
    }
     
    /**
     * Merges instead of replacing when a non-default header is already present. For example, an
     * existing header with field A set, merged with a value setting field B, ends with both; a
     * field set in both takes the incoming value. When no header or only the default is stored,
     * the value is kept as is and no copy is built.
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
     
    /**
     * Storing null, not the default Header, is what makes hasHeader false and drops field 1 from
     * the output.
     */
    private void clearHeader() {  header_ = null;
      
    }
    
    /**
     * Holds a uint64 in a signed long, so ids above Long.MAX_VALUE read back as negative numbers.
     * Zero also means unset: writeTo omits it, and a reader then sees 0 again.
     */
    private long chosenUid_;
    
    @Override
    public long getChosenUid() {
      return chosenUid_;
    }
     
    /**
     * Accepts any long. Setting 0 cannot be told apart from clearing, because a zero uid is never
     * written and the field is simply not read back.
     */
    private void setChosenUid(long value) {
      
      chosenUid_ = value;
    }
     
    private void clearChosenUid() {
      
      chosenUid_ = 0L;
    }
    
    /**
     * Writes fields in number order and skips those at their default: field 1 only when header_ is
     * non-null, field 2 only when the uid is non-zero. getSerializedSize uses the same two
     * conditions. Its answer supplies the length prefix when this message is nested, so both
     * methods must change together.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (chosenUid_ != 0L) {
        output.writeUInt64(2, chosenUid_);
      }
    }
    
    /**
     * Caches the answer in memoizedSerializedSize, where -1 means not yet computed. Example:
     * header absent and chosenUid_ = 300 gives one tag byte (16) plus a two-byte varint, so 3 is
     * returned and stored.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (chosenUid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, chosenUid_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Each parse overload passes DEFAULT_INSTANCE to the library, which asks it for a new mutable
     * instance and runs MERGE_FROM_STREAM on it. Bytes that cannot be decoded end in
     * InvalidProtocolBufferException.
     */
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
    /**
     * Treats the rest of the stream as one message and reads to its end. Use parseDelimitedFrom
     * when more messages follow on the same stream.
     */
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
     * Reads a varint length first and then exactly that many bytes, so messages can be read one
     * after another from one stream. When the stream is already at its end, the library returns
     * null instead of throwing.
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
    /**
     * Reads from the coded stream's current position until a zero tag or the stream's limit. A
     * caller that has set a limit on the stream decides where this message ends.
     */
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
    
    /**
     * Returns a builder whose content starts equal to DEFAULT_INSTANCE, the empty request. Setters
     * then fill it in, and build() hands out the result.
     */
    public static ChooseFriendReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into an empty builder. Every field the prototype has set (a non-null
     * header, a non-zero uid) is copied; fields left at their default stay default either way.
     */
    public static ChooseFriendReqBuilder newBuilder(ChooseFriendReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the wrapped instance directly. Every mutator calls copyOnWrite and then the
     * private method of the same name on the instance, and returns this so calls can be chained.
     */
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
       
      /**
       * copyOnWrite comes first: if build() has already returned the wrapped instance, it is
       * copied before the change. Messages built earlier therefore keep their values even after
       * this builder is reused.
       */
      public ChooseFriendReqBuilder setHeader(HeaderOuterClass.Header value) {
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
    /**
     * Single entry point the protobuf-lite runtime uses for new instances, builders, merging,
     * parsing, the default instance and the parser. Each case returns what that operation expects.
     * An operation with no case leaves the switch and ends in UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Gives parsing and builders a blank instance to fill. It is equal to the default in
        // content but is a separate object that may still be changed.
        case NEW_MUTABLE_INSTANCE: {
          return new ChooseFriendReq();
        }
        // Any non-null answer tells the library the message is initialized. No field here is
        // required, so the answer never depends on the content.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the fields are a sub-message reference and a long, and there is no
        // repeated field.
        case MAKE_IMMUTABLE: {
          return null;
        }
        // Used when a builder is requested for this type. The builder's own constructor supplies
        // the instance it will fill.
        case NEW_BUILDER: {
          return new ChooseFriendReqBuilder();
        }
        // Copies or merges field by field from other. Under the library's merge visitor a scalar
        // from other wins only when it is non-zero: uid 5 merged with an other uid of 0 stays 5,
        // and with an other uid of 7 becomes 7. Present headers on both sides are merged field by
        // field.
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
        // Reads tags until 0, which marks the end of input, or until skipField refuses a tag, as
        // it does for an end-group tag. A tag is the field number times 8 plus the wire type: 10
        // is field 1 length-delimited and 16 is field 2 varint. Any other tag is skipped, so
        // fields this code does not know are passed over.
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
                // If field 1 appears twice in the input, the later header is merged into the
                // earlier one rather than replacing it. This is the protobuf rule for a singular
                // message field.
                case 10: {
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
                case 16: {
                  // A repeated occurrence simply overwrites the value, so the last value on the
                  // wire wins.
                  chosenUid_ = input.readUInt64();
                  
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so the failure is wrapped in a
              // RuntimeException. setUnfinishedMessage attaches this partly filled instance, so
              // whoever unwraps it can see what was read before the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain I/O error is first turned into an InvalidProtocolBufferException with the
              // same message. Both failure paths then reach callers as the same exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the landing point of MERGE_FROM_STREAM, which has no return of its own and falls
        // through here once its loop ends. The parsed fields stay in this instance; the value
        // returned by that path is not the parse result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser lazily with double-checked locking. The volatile PARSER field makes
          // the unlocked first read safe, and the second check inside the lock stops two threads
          // from each creating a parser.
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

    /**
     * Created and frozen in the static block below, before any getter, builder or parse can reach
     * it. Every absent-field lookup and every new builder starts from this one object.
     */
    private static final ChooseFriendReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChooseFriendReq();
      // Runs the MAKE_IMMUTABLE case once, at class load, so the shared empty request is frozen
      // before anyone can hold a reference to it.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static ChooseFriendReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    /**
     * Set once by GET_PARSER. It is volatile so that a thread which sees it non-null also sees a
     * fully constructed parser.
     */
    private static volatile Parser<ChooseFriendReq> PARSER;
    public static Parser<ChooseFriendReq> parser() {
      // Goes through getParserForType, which asks dynamicMethod for GET_PARSER. Every call
      // therefore returns the same lazily created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read view over the response's two optional sub-messages. Each pair follows the same rule: the
   * has method tells absence apart, and the get method never returns null.
   */
  public interface ChooseFriendRespOrBuilder extends
      MessageLiteOrBuilder {
    
    boolean hasCommonRet();
    HeaderOuterClass.CommonRetInfo getCommonRet();
    
    boolean hasTemplateResp();
    MKTemplateInfoResp getTemplateResp();
  }
  /**
   * Response with a CommonRetInfo status as field 1 and the template contents as field 2, an
   * MKTemplateInfoResp. Both fields are nullable references, and null is the only absent state.
   * Values are immutable once built, so one DEFAULT_INSTANCE serves all readers.
   */
  public static final class ChooseFriendResp extends
      GeneratedMessageLite<
          ChooseFriendResp, ChooseFriendResp.ChooseFriendRespBuilder> implements
      ChooseFriendRespOrBuilder {
    private ChooseFriendResp() {
    }
    /**
     * Null means field 1 is absent. A status set to the default CommonRetInfo is still present and
     * is written as an empty record.
     */
    private HeaderOuterClass.CommonRetInfo commonRet_;
    
    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
     
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      // Falls back to the shared default CommonRetInfo when the status is absent. Reading it
      // therefore never needs a null check, but it also cannot reveal whether the server sent a
      // status.
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
     
    /**
     * Rejects null with NullPointerException so that null keeps meaning absent only.
     * clearCommonRet is the way to remove the status.
     */
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
      
    }
     
    /**
     * Builds the given builder now. Later edits to that builder do not change this response.
     */
    private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      commonRet_ = builderForValue.build();
      
    }
     
    /**
     * When a non-default status is already stored, the incoming one is merged into it through a
     * builder. Otherwise it is stored directly, which avoids copying a value that would add
     * nothing to an empty one.
     */
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
      
    }
     
    /**
     * Setting null drops field 1 from writeTo and makes hasCommonRet false.
     */
    private void clearCommonRet() {  commonRet_ = null;
      
    }
    
    /**
     * Holds the nested template, itself a tree of up to six step messages. A parse that meets
     * field 2 twice merges the second into the first, field by field down the tree.
     */
    private MKTemplateInfoResp templateResp_;
    
    @Override
    public boolean hasTemplateResp() {
      return templateResp_ != null;
    }
     
    @Override
    public MKTemplateInfoResp getTemplateResp() {
      // Returns the shared empty MKTemplateInfoResp when absent, whose own getters in turn return
      // empty step messages. A whole chain of reads therefore works on a response without a
      // template.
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
     
    /**
     * Deep merge: MKTemplateInfoResp's merge visits each of its six sub-messages. Merging a value
     * that carries only chooseFriend keeps an existing baseConfigInfo unchanged.
     */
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
    
    /**
     * Writes field 1 and then field 2, each only when its reference is non-null. A set but empty
     * status still costs two bytes: tag 10 and length 0.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (templateResp_ != null) {
        output.writeMessage(2, getTemplateResp());
      }
    }
    
    /**
     * Example: commonRet_ absent and templateResp_ holding a message of size 5 gives 1 tag byte +
     * 1 length byte + 5 = 7. The answer is then kept in memoizedSerializedSize for later calls.
     */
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
    
    /**
     * Parses a complete response from bytes held in memory. Decoding failures surface as
     * InvalidProtocolBufferException instead of a partly filled result.
     */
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
    /**
     * Expects a varint length before the message bytes and reads no further than that length, so
     * the next message on the stream stays unread.
     */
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
    
    /**
     * Starts an empty response builder. Fields left unset are written as absent.
     */
    public static ChooseFriendRespBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static ChooseFriendRespBuilder newBuilder(ChooseFriendResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the current instance directly. Every mutator copies the instance first if
     * build() has already handed it out, then changes it and returns this for chaining.
     */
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
       
      /**
       * Sets the status on the builder's own instance after copyOnWrite has protected any response
       * already built from it.
       */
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
    /**
     * Answers the runtime's requests for this type: new instances, builders, merging, parsing, the
     * default and the parser. An operation with no case falls out of the switch into
     * UnsupportedOperationException.
     */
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
        // Both fields are messages, so visitMessage does the work. Under the merge visitor a null
        // on either side keeps the other side's value, and two present values are merged field by
        // field.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ChooseFriendResp other = (ChooseFriendResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          templateResp_ = visitor.visitMessage(templateResp_, other.templateResp_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          
          }
          return this;
        }
        // Reads tags until 0 or until skipField refuses one. 10 (field 1, length-delimited) is the
        // status and 18 (field 2, length-delimited) is the template; any other tag is skipped.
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
                // A second status record in the same input is merged into the first rather than
                // replacing it.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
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
                // Same merge rule for the template: a later record adds to the earlier one, and
                // its set fields win over the earlier values.
                case 18: {
                  MKTemplateInfoResp.MKTemplateInfoRespBuilder subBuilder = null;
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
              // Wraps the failure together with this partly read instance, because dynamicMethod
              // may not throw checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Where the parse case ends up after its loop, by falling through. The returned default is
        // not the parse result; the data stays in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation of the shared parser. The volatile field makes the unlocked
          // read safe, and the locked re-check prevents a second parser from being built.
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

    /**
     * The frozen empty response. Builders, absent-field reads and the parse overloads all start
     * from it.
     */
    private static final ChooseFriendResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChooseFriendResp();
      // Freezes the default once, at class load, before it can be handed out.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static ChooseFriendResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    /**
     * Written once under the class lock by GET_PARSER and read without the lock elsewhere, which
     * is why it is volatile.
     */
    private static volatile Parser<ChooseFriendResp> PARSER;
    public static Parser<ChooseFriendResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * One fall-in-love pairing: two ShowUserInfo sides (fields 1 and 2), a gift total, two
     * addresses, a level with a top-level flag and a level name, and a red packet id (fields 3 to
     * 9). A value is filled once through FallInLoveResultBuilder and never changes afterwards.
     */
    public static final class MKFallInLoveResult extends
            com.google.protobuf.GeneratedMessageLite<
                    MKFallInLoveResult, MKFallInLoveResult.FallInLoveResultBuilder> implements
            MKFallInLoveResultOrBuilder {
        /**
         * Starts every string field empty. The isEmpty calls in writeTo, getSerializedSize and
         * VISIT therefore never meet null, and the string setters keep that true by rejecting
         * null.
         */
        private MKFallInLoveResult() {
            backGroundURL_ = "";
            movieURL_ = "";
            redPacketID_ = "";
            levelName_ = "";
        }
        /**
         * Left side of the pair. Null means field 1 is absent, and the getter then returns the
         * default ShowUserInfo.
         */
        private ShowUserInfo leftUserInfo_;
        /**
         * True only when a left user was set or parsed. A present user whose fields are all
         * defaults is still written, as tag 10 with length 0.
         */
        @java.lang.Override
        public boolean hasLeftUserInfo() {
            return leftUserInfo_ != null;
        }
        /**
         * Never returns null. Use hasLeftUserInfo to tell a missing side from an empty one.
         */
        @java.lang.Override
        public bilin.mktemplate.Templatemakefriend.ShowUserInfo getLeftUserInfo() {
            return leftUserInfo_ == null ? bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance() : leftUserInfo_;
        }
        /**
         * Rejects null with NullPointerException. Clearing the side goes through
         * clearLeftUserInfo.
         */
        private void setLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            leftUserInfo_ = value;

        }
        /**
         * Builds the given ShowUserInfo builder at once. Later changes to that builder are not
         * seen here.
         */
        private void setLeftUserInfo(
                bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder builderForValue) {
            leftUserInfo_ = builderForValue.build();

        }
        /**
         * Merges into an existing non-default side. For example, a stored user with an id, merged
         * with one carrying only a name, keeps the id and gains the name. An absent or default
         * side is replaced outright.
         */
        private void mergeLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
            if (leftUserInfo_ != null &&
                    leftUserInfo_ != bilin.mktemplate.Templatemakefriend.ShowUserInfo.getDefaultInstance()) {
                leftUserInfo_ =
                        bilin.mktemplate.Templatemakefriend.ShowUserInfo.newBuilder(leftUserInfo_).mergeFrom(value).buildPartial();
            } else {
                leftUserInfo_ = value;
            }

        }
        /**
         * Null, not the default user, is what removes field 1 from the output.
         */
        private void clearLeftUserInfo() {  leftUserInfo_ = null;

        }

        /**
         * Right side of the pair. It follows the same absence rules as leftUserInfo_ and is
         * written as field 2 (tag 18).
         */
        private ShowUserInfo rightUserInfo_;
        @java.lang.Override
        public boolean hasRightUserInfo() {
            return rightUserInfo_ != null;
        }
        @java.lang.Override
        public bilin.mktemplate.Templatemakefriend.ShowUserInfo getRightUserInfo() {
            // Returns the default ShowUserInfo when the right side is absent, so reads of its
            // fields are always safe.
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
         * Gift total as uint64 in a long. 0 is not written, and values above Long.MAX_VALUE read
         * back negative.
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
            // Returns the stored total; 0 when unset or never received.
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

            // Any long is accepted. Setting 0 has the same effect as clearTotalGiftNum once the
            // message is written and read back.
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

            // Resets to 0, which writeTo then leaves off the wire.
            totalGiftNum_ = 0L;
        }

        /**
         * Field 4, stored as a String. It is never null thanks to the constructor and the
         * null-checking setters, and an empty value means not sent.
         */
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
            // Returns the String as stored; an empty string when the field was absent on the wire.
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
            // Encodes to UTF-8 on every call, so each call allocates a new ByteString.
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
            // Null is rejected so that writeTo's isEmpty test cannot fail. Pass an empty string to
            // make the field absent.
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the reference directly. Strings are immutable, so later changes by the caller
            // are impossible.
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

            // Resets to the default instance's value, the constructor's starting string, so
            // writeTo skips the field afterwards.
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
            // Null is rejected before any decoding is tried.
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException when the bytes are not valid UTF-8. The field then
            // keeps its previous value, because the assignment below is not reached.
            checkByteStringIsUtf8(value);

            // Decodes once here, so later getters return the stored String without converting
            // again.
            backGroundURL_ = value.toStringUtf8();
        }

        /**
         * Field 5, same rules as backGroundURL_: never null, and empty means absent.
         */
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

        /**
         * int32 field 6. A negative level is written as a 10-byte varint because int32 is
         * sign-extended to 64 bits: level -1 costs 11 bytes with its tag, while level 3 costs 2.
         */
        private int level_;
        /**
         * <code>int32 level = 6;</code>
         */
        @java.lang.Override
        public int getLevel() {
            // Returns 0 when the level was not sent, since 0 is never written.
            return level_;
        }
        /**
         * <code>int32 level = 6;</code>
         */
        private void setLevel(int value) {

            // Any int is accepted; negatives take the long encoding described at the field.
            level_ = value;
        }
        /**
         * <code>int32 level = 6;</code>
         */
        private void clearLevel() {

            level_ = 0;
        }

        /**
         * Field 7. false is the default and is never written, so false and absent read the same.
         */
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

        /**
         * Field 8: the id as text, never null. An empty id means the field was not sent.
         */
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

        /**
         * Field 9, text shown with the level. Same empty-means-absent rule as the other strings.
         */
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

        /**
         * Writes the nine fields in number order and leaves out any at its default: null sides,
         * zero numbers, false and empty strings. getSerializedSize must keep exactly the same
         * tests, or the length prefix written by an enclosing message will not match these bytes.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (leftUserInfo_ != null) {
                output.writeMessage(1, getLeftUserInfo());
            }
            if (rightUserInfo_ != null) {
                output.writeMessage(2, getRightUserInfo());
            }
            // Only a non-zero total is written; the reader then leaves the field at 0.
            if (totalGiftNum_ != 0L) {
                output.writeUInt64(3, totalGiftNum_);
            }
            // An empty address is skipped, so setting "" has the same result as clearing it.
            if (!backGroundURL_.isEmpty()) {
                output.writeString(4, getBackGroundURL());
            }
            if (!movieURL_.isEmpty()) {
                output.writeString(5, getMovieURL());
            }
            // Only a non-zero level is written; negative values are allowed and take ten bytes.
            if (level_ != 0) {
                output.writeInt32(6, level_);
            }
            // Writes the flag only when it is true, as a two-byte record (tag 56 and value 1).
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

        /**
         * Adds up the same records writeTo emits and caches the sum. Example: only level = 3 and
         * backGroundURL of three ASCII bytes set gives (1 + 1) + (1 + 1 + 3) = 7.
         */
        @java.lang.Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet; any other value is the cached answer
            // for this immutable instance.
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
            // Stores the sum so a later writeTo, or a parent computing its own length, does not
            // walk the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the default instance and lets the runtime parse into a fresh copy. Failures
         * become InvalidProtocolBufferException.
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
         * Reads a varint length and then that many bytes, leaving whatever follows on the stream
         * for the next read. Returns null at end of stream.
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

        /**
         * Returns a builder that starts from the empty pairing.
         */
        public static FallInLoveResultBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies every set field of the prototype into a new builder. Nested users are merged into
         * the empty sides, which leaves them equal to the prototype's.
         */
        public static FallInLoveResultBuilder newBuilder(bilin.mktemplate.Templatemakefriend.MKFallInLoveResult prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder for one pairing. Getters read the wrapped instance; setters copy it first if
         * build() has already returned it, then call the private method of the same name and
         * return this.
         */
        public static final class FallInLoveResultBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        bilin.mktemplate.Templatemakefriend.MKFallInLoveResult, FallInLoveResultBuilder> implements
                        bilin.mktemplate.Templatemakefriend.MKFallInLoveResultOrBuilder {
            // Construct using bilin.mktemplate.Templatemakefriend.MKFallInLoveResult.newBuilder()
            private FallInLoveResultBuilder() {
                // Passes the default instance to the library, which gives the builder its own
                // instance to fill.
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
            /**
             * Sets the left user on the builder's instance. A null value ends in
             * NullPointerException from the instance's setter, after copyOnWrite has run.
             */
            public FallInLoveResultBuilder setLeftUserInfo(bilin.mktemplate.Templatemakefriend.ShowUserInfo value) {
                // Must precede the change: a message already returned by build() is copied away
                // first, so it keeps its old left user.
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
                // The copy happens here too, so even a numeric change never reaches a message that
                // was already built.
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
                // Protects built messages, then stores the address. A null value throws
                // NullPointerException and leaves the builder's content unchanged.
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

        /**
         * Runtime hook for this type. Unlike the two classes above, an unknown operation is
         * rejected by the default case inside the switch.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // A blank instance for parsing or copying. The constructor sets its four strings
                // to empty, so every field check works on it.
                case NEW_MUTABLE_INSTANCE: {
                    return new bilin.mktemplate.Templatemakefriend.MKFallInLoveResult();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new FallInLoveResultBuilder();
                }
                // Visits all nine fields with other. Each scalar passes "is set" flags built from
                // the same tests writeTo uses, so under the merge visitor a set value in other
                // replaces this one and an unset one leaves it. Example: this level 2 merged with
                // other level 0 stays 2.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    bilin.mktemplate.Templatemakefriend.MKFallInLoveResult other = (bilin.mktemplate.Templatemakefriend.MKFallInLoveResult) arg1;
                    leftUserInfo_ = visitor.visitMessage(leftUserInfo_, other.leftUserInfo_);
                    rightUserInfo_ = visitor.visitMessage(rightUserInfo_, other.rightUserInfo_);
                    // uint64 compared with 0L: a total of 0 in other never overwrites a set total
                    // here.
                    totalGiftNum_ = visitor.visitLong(totalGiftNum_ != 0L, totalGiftNum_,
                            other.totalGiftNum_ != 0L, other.totalGiftNum_);
                    // Strings count as set when non-empty. Merging an other with an empty
                    // background keeps this background.
                    backGroundURL_ = visitor.visitString(!backGroundURL_.isEmpty(), backGroundURL_,
                            !other.backGroundURL_.isEmpty(), other.backGroundURL_);
                    movieURL_ = visitor.visitString(!movieURL_.isEmpty(), movieURL_,
                            !other.movieURL_.isEmpty(), other.movieURL_);
                    level_ = visitor.visitInt(level_ != 0, level_,
                            other.level_ != 0, other.level_);
                    // The flag counts as set only when true, so merging false onto true keeps
                    // true.
                    isTopLevel_ = visitor.visitBoolean(isTopLevel_ != false, isTopLevel_,
                            other.isTopLevel_ != false, other.isTopLevel_);
                    redPacketID_ = visitor.visitString(!redPacketID_.isEmpty(), redPacketID_,
                            !other.redPacketID_.isEmpty(), other.redPacketID_);
                    levelName_ = visitor.visitString(!levelName_.isEmpty(), levelName_,
                            !other.levelName_.isEmpty(), other.levelName_);
                    // No extra work is done after the field visits, whichever visitor is used.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Parse loop. It ends on tag 0 or on a tag skipField refuses; unknown tags are
                // otherwise skipped and the loop goes on.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // each tag is (field number << 3) | wire type
                            int tag = input.readTag();
                            // Tag table: 10 and 18 are the users (fields 1 and 2,
                            // length-delimited); 24, 48 and 56 are the varints of fields 3, 6 and
                            // 7; 34, 42, 66 and 74 are the strings of fields 4, 5, 8 and 9.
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
                                // A repeated left user record merges into the one already read
                                // instead of replacing it.
                                case 10: {
                                    bilin.mktemplate.Templatemakefriend.ShowUserInfo.ShowUserInfoBuilder subBuilder = null;
                                    if (leftUserInfo_ != null) {
                                        subBuilder = leftUserInfo_.toBuilder();
                                    }
                                    leftUserInfo_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ShowUserInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(leftUserInfo_);
                                        leftUserInfo_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                // Same merge rule for the right side when field 2 appears more
                                // than once.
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
                                // Field 3 as a varint. A value with the top bit set arrives as a
                                // negative long.
                                case 24: {

                                    totalGiftNum_ = input.readUInt64();
                                    break;
                                }
                                // Requires valid UTF-8: malformed bytes throw
                                // InvalidProtocolBufferException, which the catch below wraps
                                // together with the partly read message.
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    backGroundURL_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    movieURL_ = s;
                                    break;
                                }
                                // Field 6 is read as a signed int32. A 10-byte negative varint is
                                // cut back to its low 32 bits.
                                case 48: {

                                    level_ = input.readInt32();
                                    break;
                                }
                                // Any non-zero varint reads as true.
                                case 56: {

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
                            // Wraps the failure together with this partly read instance, because
                            // dynamicMethod may not throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // A plain IOException becomes an InvalidProtocolBufferException
                            // carrying the same message, so callers handle a single exception
                            // type.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached by the parse case when its loop ends, by falling through. The returned
                // default is not what was parsed; the data stays in this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the shared parser under the class lock; the
                    // volatile PARSER makes the unlocked check safe.
                    if (PARSER == null) {    synchronized (bilin.mktemplate.Templatemakefriend.MKFallInLoveResult.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                // Rejects any operation this type does not handle, such as one the runtime may ask
                // for that has no case here.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * The frozen empty pairing, assigned in the static block below. It backs
         * getDefaultInstance, absent-field defaults and new builders.
         */
        private static final MKFallInLoveResult DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new MKFallInLoveResult();
            // Freezes the default once at class load, so no caller can ever change the shared
            // empty value.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static bilin.mktemplate.Templatemakefriend.MKFallInLoveResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Set once by GET_PARSER; volatile so other threads see the fully built parser.
         */
        private static volatile com.google.protobuf.Parser<MKFallInLoveResult> PARSER;

        public static com.google.protobuf.Parser<MKFallInLoveResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view over MKFallInLoveResult and its builder. Each string field also has a Bytes getter
     * that returns the UTF-8 form.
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

  /**
   * One result shown after the choose step: the two sides (fields 1 and 2), a gift total, a
   * background address, an upgrade gift count with its message, a display duration, a show flag, a
   * level and a top-level flag (fields 3 to 10). It is immutable once built and changed only
   * through its Builder.
   */
  public static final class MKShowChooseResult extends
      GeneratedMessageLite<MKShowChooseResult, MKShowChooseResult.Builder>
      implements MKShowChooseResultOrBuilder {
    /**
     * The two string fields start empty so that isEmpty checks never meet null. The numbers and
     * flags start at 0 and false through Java defaults.
     */
    private MKShowChooseResult() {
      backGroundURL_ = "";
      showUpgradeMessage_ = "";
    }

    /**
     * Null means no left user. getLeftUserInfo then returns the default ShowUserInfo rather than
     * null.
     */
    private ShowUserInfo leftUserInfo_;

    @Override
    public boolean hasLeftUserInfo() {
      return leftUserInfo_ != null;
    }

    @Override
    public ShowUserInfo getLeftUserInfo() {
      // Always non-null. Call hasLeftUserInfo when an empty side must be told apart from a missing
      // one.
      return leftUserInfo_ == null ? ShowUserInfo.getDefaultInstance() : leftUserInfo_;
    }

    /**
     * Rejects null so that absence is only ever expressed by clearLeftUserInfo.
     */
    private void setLeftUserInfo(ShowUserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      leftUserInfo_ = value;
    }

    /**
     * Takes a snapshot of the builder now; later builder changes do not reach this message.
     */
    private void setLeftUserInfo(ShowUserInfo.ShowUserInfoBuilder builderForValue) {
      leftUserInfo_ = builderForValue.build();
    }

    /**
     * Field-by-field merge into a non-default side; an absent or default side is simply replaced
     * by value.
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

    /**
     * Setting null makes hasLeftUserInfo false and drops field 1 from the output.
     */
    private void clearLeftUserInfo() {
      leftUserInfo_ = null;
    }

    /**
     * Right side, field 2, with the same null-means-absent rule as the left side.
     */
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

    private void setRightUserInfo(ShowUserInfo.ShowUserInfoBuilder builderForValue) {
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

    /**
     * uint64 field 3 in a long. Zero is both the default and unset, and is never written.
     */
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

    /**
     * Field 4. It is never null and an empty value is not written.
     */
    private String backGroundURL_;

    @Override
    public String getBackGroundURL() {
      return backGroundURL_;
    }

    @Override
    public ByteString getBackGroundURLBytes() {
      // Converts to UTF-8 on each call, so repeated calls return separate but equal ByteStrings.
      return ByteString.copyFromUtf8(backGroundURL_);
    }

    /**
     * Null is rejected; use clearBackGroundURL or an empty string to drop the field.
     */
    private void setBackGroundURL(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      backGroundURL_ = value;
    }

    /**
     * Restores the default instance's value, the empty starting string, so the field is skipped on
     * output.
     */
    private void clearBackGroundURL() {

      backGroundURL_ = getDefaultInstance().getBackGroundURL();
    }

    /**
     * Validates UTF-8 before storing. Invalid bytes throw IllegalArgumentException and leave the
     * old value in place.
     */
    private void setBackGroundURLBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      backGroundURL_ = value.toStringUtf8();

    }

    /**
     * uint64 field 5, stored and compared like totalGiftNum_; zero is never written.
     */
    private long upgradeGiftNum_;

    @Override
    public long getUpgradeGiftNum() {
      return upgradeGiftNum_;
    }

    /**
     * Any long is stored; zero equals clearing once serialized.
     */
    private void setUpgradeGiftNum(long value) {

      upgradeGiftNum_ = value;
    }

    private void clearUpgradeGiftNum() {

      upgradeGiftNum_ = 0L;
    }

    /**
     * String field 6, never null; empty means not sent.
     */
    private String showUpgradeMessage_;

    @Override
    public String getShowUpgradeMessage() {
      return showUpgradeMessage_;
    }

    @Override
    public ByteString getShowUpgradeMessageBytes() {
      return ByteString.copyFromUtf8(showUpgradeMessage_);
    }

    /**
     * Null is rejected with NullPointerException before the field is touched.
     */
    private void setShowUpgradeMessage(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      showUpgradeMessage_ = value;
    }

    /**
     * Back to the empty starting value, which writeTo skips.
     */
    private void clearShowUpgradeMessage() {

      showUpgradeMessage_ = getDefaultInstance().getShowUpgradeMessage();
    }

    /**
     * Decodes the bytes as UTF-8 after validating them; invalid input throws and stores nothing.
     */
    private void setShowUpgradeMessageBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      showUpgradeMessage_ = value.toStringUtf8();

    }

    /**
     * uint32 field 7 kept in an int, so values above Integer.MAX_VALUE read back negative. It is
     * written as unsigned: a stored -1 costs 1 tag byte plus 5 value bytes, not 10.
     */
    private int showDuration_;

    @Override
    public int getShowDuration() {
      return showDuration_;
    }

    /**
     * Any int is accepted. Negative values stand for large unsigned durations on the wire.
     */
    private void setShowDuration(int value) {

      showDuration_ = value;
    }

    private void clearShowDuration() {

      showDuration_ = 0;
    }

    /**
     * Field 8. Only true is written, so false and absent cannot be told apart.
     */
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

    /**
     * int32 field 9. A negative level takes ten value bytes because it is sign-extended.
     */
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

    /**
     * Field 10. Its tag, 80, still fits in one byte because it is below 128.
     */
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
     * Writes the ten fields in number order, skipping null sides, zeros, false and empty strings.
     * The same tests appear in getSerializedSize; both must stay in step.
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
      // Zero is skipped. A non-zero value goes through writeUInt32, which treats the int as
      // unsigned.
      if (showDuration_ != 0) {
        output.writeUInt32(7, showDuration_);
      }
      if (isShow_ != false) {
        output.writeBool(8, isShow_);
      }
      if (level_ != 0) {
        output.writeInt32(9, level_);
      }
      if (isTopLevel_ != false) {
        output.writeBool(10, isTopLevel_);
      }
    }

    /**
     * Sums the same records writeTo emits and caches them. Example: showDuration_ = 5 and isShow_
     * = true only gives (1 + 1) + (1 + 1) = 4.
     */
    @Override
    public int getSerializedSize() {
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
      // Mirrors writeTo's test and unsigned encoding for field 7, so the computed size matches the
      // written bytes.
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

    /**
     * Parses from in-memory bytes through the default instance. Failures become
     * InvalidProtocolBufferException.
     */
    public static MKShowChooseResult parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MKShowChooseResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MKShowChooseResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a length-prefixed message and stops after it; returns null at end of stream.
     */
    public static MKShowChooseResult parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MKShowChooseResult parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MKShowChooseResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder starting from the empty result.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The cast narrows the library's builder type to this class's Builder; the prototype's set
     * fields are then merged in.
     */
    public static Builder newBuilder(MKShowChooseResult prototype) {
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Builder for MKShowChooseResult. Each mutator copies the instance first if build() has
     * already returned it, then changes it and returns this.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            MKShowChooseResult, Builder>
        implements
        MKShowChooseResultOrBuilder {
      /**
       * Hands the default to the library, which gives this builder its own instance to work on.
       */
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
        // Copies the instance first if it has already been built. The cast on the next line
        // reaches the private setter of the concrete class.
        copyOnWrite();
        ((MKShowChooseResult) instance).setLeftUserInfo(value);
        return this;
      }

      /**
       * <code>ShowUserInfo leftUserInfo = 1;</code>
       */
      public Builder setLeftUserInfo(
          ShowUserInfo.ShowUserInfoBuilder builderForValue) {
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
          ShowUserInfo.ShowUserInfoBuilder builderForValue) {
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
        // A null value throws NullPointerException from the instance's setter; the builder's
        // content is left as it was.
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
        // Negative ints are accepted and read on the wire as large unsigned durations.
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

    /**
     * Runtime dispatch for this type. An operation with no case falls out of the switch and throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Each case returns the object the runtime expects for that operation. The parse case
      // returns nothing itself and instead falls into GET_DEFAULT_INSTANCE.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MKShowChooseResult();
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
        // Field-by-field visit with other. Under the merge visitor, a set value in other replaces
        // this one and an unset one leaves it alone; the two sides are merged as messages.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MKShowChooseResult other = (MKShowChooseResult) arg1;
          leftUserInfo_ = visitor.visitMessage(leftUserInfo_, other.leftUserInfo_);
          rightUserInfo_ = visitor.visitMessage(rightUserInfo_, other.rightUserInfo_);
          // A total of 0 in other counts as unset, so merging it keeps this total.
          totalGiftNum_ = visitor.visitLong(totalGiftNum_ != 0L, totalGiftNum_, other.totalGiftNum_ != 0L, other.totalGiftNum_);
          backGroundURL_ = visitor.visitString(!backGroundURL_.isEmpty(), backGroundURL_, !other.backGroundURL_.isEmpty(), other.backGroundURL_);
          upgradeGiftNum_ = visitor.visitLong(upgradeGiftNum_ != 0L, upgradeGiftNum_, other.upgradeGiftNum_ != 0L, other.upgradeGiftNum_);
          showUpgradeMessage_ = visitor.visitString(!showUpgradeMessage_.isEmpty(), showUpgradeMessage_, !other.showUpgradeMessage_.isEmpty(), other.showUpgradeMessage_);
          showDuration_ = visitor.visitInt(showDuration_ != 0, showDuration_, other.showDuration_ != 0, other.showDuration_);
          // Passes the flag itself as its "is set" marker: true counts as set and false as unset.
          // Merging a false isShow onto a true one therefore keeps true.
          isShow_ = visitor.visitBoolean(isShow_, isShow_, other.isShow_, other.isShow_);
          level_ = visitor.visitInt(level_ != 0, level_, other.level_ != 0, other.level_);
          // Same rule for isTopLevel: only a true value in other can change this one.
          isTopLevel_ = visitor.visitBoolean(isTopLevel_, isTopLevel_, other.isTopLevel_, other.isTopLevel_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Parse loop. It ends on tag 0 or on a tag skipField refuses, and skips unknown tags
        // otherwise.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tag table: 10 and 18 are the users; 24, 40, 56, 64, 72 and 80 are the varints of
              // fields 3, 5, 7, 8, 9 and 10; 34 and 50 are the strings of fields 4 and 6.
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
                // A repeated left user record merges into the earlier one rather than replacing
                // it.
                case 10: {
                  ShowUserInfo.ShowUserInfoBuilder subBuilder = null;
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
                  ShowUserInfo.ShowUserInfoBuilder subBuilder = null;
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
                  String s = input.readStringRequireUtf8();

                  backGroundURL_ = s;
                  break;
                }
                // uint64 field 5. A value with the top bit set becomes a negative long.
                case 40: {

                  upgradeGiftNum_ = input.readUInt64();
                  break;
                }
                // Requires valid UTF-8; malformed bytes end the parse with
                // InvalidProtocolBufferException.
                case 50: {
                  String s = input.readStringRequireUtf8();

                  showUpgradeMessage_ = s;
                  break;
                }
                // Read as unsigned 32 bits into an int, so large durations appear negative.
                case 56: {

                  showDuration_ = input.readUInt32();
                  break;
                }
                // Any non-zero varint reads as true.
                case 64: {

                  isShow_ = input.readBool();
                  break;
                }
                case 72: {

                  level_ = input.readInt32();
                  break;
                }
                // The last defined field. A later tag would go to the skip branch.
                case 80: {

                  isTopLevel_ = input.readBool();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the error with this partly read instance, because dynamicMethod cannot throw
              // checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Entered directly, or by fall-through when the parse loop ends. In the latter case the
        // returned default is not the parse result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy creation under the class lock, checked twice so at most one parser is built;
          // PARSER is volatile for the unlocked check.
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
      throw new UnsupportedOperationException();
    }

    /**
     * The frozen empty result, assigned in the static block below.
     */
    private static final MKShowChooseResult DEFAULT_INSTANCE;

    static {
      // Built with empty strings by the constructor and then frozen, so every caller shares one
      // unchangeable empty value.
      DEFAULT_INSTANCE = new MKShowChooseResult();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MKShowChooseResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER and read without a lock afterwards, hence volatile.
     */
    private static volatile Parser<MKShowChooseResult> PARSER;

    public static Parser<MKShowChooseResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view over MKShowChooseResult and its Builder. Each string field has both a String getter
   * and a UTF-8 Bytes getter.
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

    /**
     * User record used on both sides of a pairing: id (field 1), name (2), avatar address (3),
     * gift count (4), sex (5) and hat address (6). It is immutable once built; ShowUserInfoBuilder
     * fills a private copy.
     */
    public static final class ShowUserInfo extends GeneratedMessageLite<ShowUserInfo, ShowUserInfo.ShowUserInfoBuilder> implements ShowUserInfoOrBuilder {
        /**
         * Created in its declaration, so it exists before the static block further down freezes
         * it. Parse overloads, builders and absent-field getters of other messages all start from
         * it.
         */
        private static final ShowUserInfo defaultInstance = new ShowUserInfo();
        /**
         * Shared parser, created on first GET_PARSER; volatile so other threads see it fully
         * built.
         */
        private static volatile Parser<ShowUserInfo> PARSER = null;
        /**
         * uint64 field 4 in a long; zero is unset and never written.
         */
        private long giftNum_;
        /**
         * int32 field 5; zero is unset. A negative value costs ten bytes on the wire.
         */
        private int sex_;
        /**
         * uint64 field 1; zero is unset and never written.
         */
        private long userID_;
        /**
         * The string fields start empty rather than null, so the isEmpty tests in writeTo and
         * VISIT are always safe.
         */
        private String userName_ = "";
        private String userAvatar_ = "";
        private String hatUrl_ = "";

        /**
         * Private; instances come from the static default, parsing and builders.
         */
        private ShowUserInfo() {
        }

        /**
         * Returns 0 when no id was sent.
         */
        @Override
        public long getUserID() {
            return this.userID_;
        }

        /**
         * Any long is accepted; 0 has the same effect as clearing.
         */
        private void setUserID(long value) {
            this.userID_ = value;
        }

        private void clearUserID() {
            this.userID_ = 0L;
        }

        /**
         * Never null; an empty name means the field was absent.
         */
        @Override
        public String getUserName() {
            return this.userName_;
        }

        @Override
        public ByteString getUserNameBytes() {
            // Allocates a new UTF-8 ByteString on each call.
            return ByteString.copyFromUtf8(this.userName_);
        }

        /**
         * Stores a non-null name and returns; a null falls through to the NullPointerException
         * below, leaving the old name.
         */
        private void setUserName(String str) {
            if (str != null) {
                this.userName_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Back to the default instance's value, the empty starting string, so field 2 is skipped
         * on output.
         */
        private void clearUserName() {
            this.userName_ = getDefaultInstance().getUserName();
        }

        /**
         * Checks UTF-8 before storing. Invalid bytes throw IllegalArgumentException and null
         * throws NullPointerException; in both cases the field stays unchanged.
         */
        private void setUserNameBytes(ByteString byteString) {
            if (byteString != null) {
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

        /**
         * Null is rejected, as for the name, so the avatar is never null.
         */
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

        /**
         * Returns 0 when the count was not sent.
         */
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

        /**
         * Any int is stored; negatives are allowed and take the long encoding.
         */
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

        /**
         * Same null rule as the other strings: store and return, or throw.
         */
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

        /**
         * Validates and decodes the bytes; invalid UTF-8 leaves the old hat address.
         */
        private void setHatUrlBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.hatUrl_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Writes fields 1 to 6 in order, skipping zero numbers and empty strings.
         * getSerializedSize repeats these tests; the two must stay in step.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // The long is compared with int 0 after widening, so only a true zero id is skipped.
            if (this.userID_ != 0) {
                codedOutputStream.writeUInt64(1, this.userID_);
            }
            if (!this.userName_.isEmpty()) {
                codedOutputStream.writeString(2, getUserName());
            }
            if (!this.userAvatar_.isEmpty()) {
                codedOutputStream.writeString(3, getUserAvatar());
            }
            // Same widening comparison for the gift count; any non-zero value is written.
            if (this.giftNum_ != 0) {
                codedOutputStream.writeUInt64(4, this.giftNum_);
            }
            if (this.sex_ != 0) {
                codedOutputStream.writeInt32(5, this.sex_);
            }
            if (!this.hatUrl_.isEmpty()) {
                codedOutputStream.writeString(6, getHatUrl());
            }
        }

        /**
         * Sums the records writeTo emits and caches them. Example: userID 1 and nothing else gives
         * 1 tag byte + 1 value byte = 2, and a parent then spends 1 + 1 + 2 = 4 bytes on this
         * user.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Starts at 0, so a message with every field at its default has size 0 and writes
            // nothing.
            int result = 0;
            if (this.userID_ != 0) {
                // Assigns instead of adding, which is equivalent because result is still 0 here.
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
         * Parses a user from bytes through the default instance; failures become
         * InvalidProtocolBufferException.
         */
        public static ShowUserInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static ShowUserInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static ShowUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        }

        public static ShowUserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static ShowUserInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static ShowUserInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        /**
         * Reads one length-prefixed user and leaves the rest of the stream unread; returns null at
         * end of stream.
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

        /**
         * Builder starting from the empty user.
         */
        public static ShowUserInfoBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Copies the given user's set fields into a new builder.
         */
        public static ShowUserInfoBuilder newBuilder(ShowUserInfo showUserInfo) {
            return defaultInstance.toBuilder().mergeFrom(showUserInfo);
        }

        /**
         * Runtime dispatch for ShowUserInfo. Unknown operations reach the default case and throw.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Used only by the VISIT case, where it becomes false when other's hat address is
            // empty.
            boolean otherHasHatUrl = true;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ShowUserInfo();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ShowUserInfoBuilder();
                // Visits all six fields. Each "is set" flag uses the same test as writeTo, so
                // under the merge visitor other's set values replace this one's and its unset
                // values are ignored.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ShowUserInfo other = (ShowUserInfo) arg1;
                    // Zero ids count as unset: merging id 0 onto id 9 keeps 9.
                    this.userID_ = visitor.visitLong(this.userID_ != 0, this.userID_, other.userID_ != 0, other.userID_);
                    this.userName_ = visitor.visitString(!this.userName_.isEmpty(), this.userName_, !other.userName_.isEmpty(), other.userName_);
                    this.userAvatar_ = visitor.visitString(!this.userAvatar_.isEmpty(), this.userAvatar_, !other.userAvatar_.isEmpty(), other.userAvatar_);
                    this.giftNum_ = visitor.visitLong(this.giftNum_ != 0, this.giftNum_, other.giftNum_ != 0, other.giftNum_);
                    this.sex_ = visitor.visitInt(this.sex_ != 0, this.sex_, other.sex_ != 0, other.sex_);
                    // The hat address is handled with locals, but the rule is the same as for the
                    // other strings: non-empty means set.
                    boolean thisHasHatUrl = !this.hatUrl_.isEmpty();
                    String hatUrl = this.hatUrl_;
                    if (other.hatUrl_.isEmpty()) {
                        otherHasHatUrl = false;
                    }
                    // Under the merge visitor other's hat address replaces this one only when
                    // non-empty.
                    this.hatUrl_ = visitor.visitString(thisHasHatUrl, hatUrl, otherHasHatUrl, other.hatUrl_);
                    // Both branches return this. The visited values have already been stored in
                    // the fields.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        return this;
                    }
                    return this;
                // Parse loop built as an if-else chain on the tag. It ends on tag 0 or on a tag
                // skipField refuses.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // Tags: 8, 32 and 40 are the varints of fields 1, 4 and 5; 18, 26
                                // and 50 are the strings of fields 2, 3 and 6.
                                int readTag = codedInputStream.readTag();
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 8) {
                                    // uint64 read into a long; ids with the top bit set become
                                    // negative.
                                    this.userID_ = codedInputStream.readUInt64();
                                } else if (readTag == 18) {
                                    // Requires valid UTF-8; bad bytes throw
                                    // InvalidProtocolBufferException.
                                    this.userName_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 26) {
                                    this.userAvatar_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 32) {
                                    this.giftNum_ = codedInputStream.readUInt64();
                                } else if (readTag == 40) {
                                    this.sex_ = codedInputStream.readInt32();
                                } else if (readTag == 50) {
                                    // Last known field; a repeated occurrence overwrites the
                                    // earlier value.
                                    this.hatUrl_ = codedInputStream.readStringRequireUtf8();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    // skipField returns false for an end-group tag, which ends
                                    // this message.
                                    done = true;
                                }
                            } catch (Throwable th) {
                                // Passes every failure on unchanged, so the outer handlers below
                                // still see the two protobuf exception types.
                                throw th;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps with this partly read instance, because dynamicMethod cannot
                            // throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    // Entered directly, or by fall-through when the parse loop ends. The default
                    // returned then is not the parsed user.
                    return defaultInstance;
                case GET_PARSER:
                    // Lazily creates the shared parser, checking twice around the class lock.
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
            // Freezes the shared empty user at class load.
            defaultInstance.makeImmutable();
        }

        /**
         * Returns the same frozen object every time, which is why mergers elsewhere can test for
         * it with ==.
         */
        public static ShowUserInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Goes through getParserForType to the GET_PARSER case, so all calls share one parser.
         */
        public static Parser<ShowUserInfo> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder for ShowUserInfo. Mutators copy the instance first if build() has already
         * returned it, then call the private setter through a cast and return this.
         */
        public static final class ShowUserInfoBuilder extends GeneratedMessageLite.Builder<ShowUserInfo, ShowUserInfoBuilder> implements ShowUserInfoOrBuilder {
            private ShowUserInfoBuilder() {
                super(ShowUserInfo.defaultInstance);
            }

            @Override
            public long getUserID() {
                return ((ShowUserInfo) this.instance).getUserID();
            }

            /**
             * Copies if needed, then stores the id; 0 has the same effect as clearing.
             */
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

            /**
             * A null name throws NullPointerException from the instance setter after the copy has
             * been made.
             */
            public ShowUserInfoBuilder setUserName(String str) {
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
     * Read view shared by ShowUserInfo and its builder. The methods are listed alphabetically
     * rather than by field number.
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
     * One entry in the choose list: a user id (field 1, uint64) and a boolean choose flag (field
     * 2). It is immutable once built; MKChooseFriendBuilder changes a private copy.
     */
    public static final class MKChooseFriend extends GeneratedMessageLite<MKChooseFriend, MKChooseFriend.MKChooseFriendBuilder> implements MKChooseFriendOrBuilder {
        /**
         * Created at declaration and frozen in the static block below. Parse overloads and
         * builders begin from it.
         */
        private static final MKChooseFriend defaultInstance = new MKChooseFriend();
        /**
         * Shared parser, made on first request; volatile for the unlocked read in GET_PARSER.
         */
        private static volatile Parser<MKChooseFriend> PARSER;
        /**
         * Field 2. Only true is written, so false and absent read the same.
         */
        private boolean chooseFriend_;
        /**
         * Field 1 as uint64 in a long; zero is unset and never written.
         */
        private long userID_;

        /**
         * Private; instances come from the default, parsing and builders.
         */
        private MKChooseFriend() {
        }

        @Override
        public long getUserID() {
            return this.userID_;
        }

        /**
         * Any long is accepted; 0 equals clearing after a write and read.
         */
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

        /**
         * Stores the flag. false equals clearing once serialized.
         */
        private void setChooseFriend(boolean value) {
            this.chooseFriend_ = value;
        }

        private void clearChooseFriend() {
            this.chooseFriend_ = false;
        }

        /**
         * Writes field 1 if the id is non-zero and field 2 if the flag is true. getSerializedSize
         * uses the same tests.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.userID_ != 0) {
                codedOutputStream.writeUInt64(1, this.userID_);
            }
            // A local copy of the flag; the value written equals the field.
            boolean chooseFriend = this.chooseFriend_;
            if (chooseFriend) {
                codedOutputStream.writeBool(2, chooseFriend);
            }
        }

        /**
         * Caches the size of the two optional records. Example: id 0 and flag true gives 2 (tag 16
         * and value 1).
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Starts from the id record's size, or 0 when the id is unset; the flag's two bytes
            // are added below.
            int computeUInt64Size = this.userID_ != 0 ? 0 + CodedOutputStream.computeUInt64Size(1, this.userID_) : 0;
            boolean chooseFriend = this.chooseFriend_;
            if (chooseFriend) {
                computeUInt64Size += CodedOutputStream.computeBoolSize(2, chooseFriend);
            }
            this.memoizedSerializedSize = computeUInt64Size;
            return computeUInt64Size;
        }

        /**
         * Parses an entry from bytes through the default instance.
         */
        public static MKChooseFriend parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static MKChooseFriend parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static MKChooseFriend parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        }

        public static MKChooseFriend parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static MKChooseFriend parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static MKChooseFriend parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        /**
         * Reads one length-prefixed entry, or returns null at end of stream.
         */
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

        /**
         * Builder starting from the empty entry.
         */
        public static MKChooseFriendBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Copies the given entry's set fields into a new builder.
         */
        public static MKChooseFriendBuilder newBuilder(MKChooseFriend mKChooseFriend) {
            return defaultInstance.toBuilder().mergeFrom(mKChooseFriend);
        }

        /**
         * Runtime dispatch for MKChooseFriend. Unknown operations throw in the default case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MKChooseFriend();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MKChooseFriendBuilder();
                // Visits the two fields; under the merge visitor, other's values win only where
                // they are set.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MKChooseFriend other = (MKChooseFriend) arg1;
                    this.userID_ = visitor.visitLong(this.userID_ != 0, this.userID_, other.userID_ != 0, other.userID_);
                    // The flag is passed as its own "is set" marker below, so only a true value in
                    // other can change this one.
                    boolean chooseFriend = this.chooseFriend_;
                    boolean otherChooseFriend = other.chooseFriend_;
                    // Merging false onto true keeps true; merging true onto false gives true.
                    this.chooseFriend_ = visitor.visitBoolean(chooseFriend, chooseFriend, otherChooseFriend, otherChooseFriend);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        return this;
                    }
                    return this;
                // Parse loop. It ends on tag 0 or on a tag skipField refuses.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // Tags: 8 is field 1 (varint id) and 16 is field 2 (varint bool);
                                // anything else is skipped.
                                int readTag = codedInputStream.readTag();
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 8) {
                                    // uint64 into a long; a repeated occurrence overwrites the
                                    // earlier id.
                                    this.userID_ = codedInputStream.readUInt64();
                                } else if (readTag == 16) {
                                    // Any non-zero varint reads as true.
                                    this.chooseFriend_ = codedInputStream.readBool();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } catch (Throwable th) {
                                // Rethrows unchanged so the outer catches can wrap the protobuf
                                // failures.
                                throw th;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    // Entered directly, or by fall-through after the parse loop. The returned
                    // default is not the parsed entry.
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked lazy creation of the shared parser under the class lock.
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
            // Freezes the shared empty entry once, at class load.
            defaultInstance.makeImmutable();
        }

        public static MKChooseFriend getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<MKChooseFriend> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder for MKChooseFriend. Each mutator copies the instance first if it has already
         * been built, then changes the field and returns this.
         */
        public static final class MKChooseFriendBuilder extends GeneratedMessageLite.Builder<MKChooseFriend, MKChooseFriendBuilder> implements MKChooseFriendOrBuilder {
            private MKChooseFriendBuilder() {
                super(MKChooseFriend.defaultInstance);
            }

            @Override
            public long getUserID() {
                return ((MKChooseFriend) this.instance).getUserID();
            }

            /**
             * Protects any entry already built, then stores the id.
             */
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
     * Read view over MKChooseFriend and its builder: the flag and the user id.
     */
    public interface MKChooseFriendOrBuilder extends MessageLiteOrBuilder {
        boolean getChooseFriend();

        long getUserID();
    }

    /**
     * Gift record per user: user id (field 1), gift count (field 2), two hat strings (fields 3 and
     * 4) and sex (field 5). It is immutable once built; MKGiftData.Builder changes a private copy.
     */
    public static final class MKGiftData extends GeneratedMessageLite<MKGiftData, MKGiftData.Builder> implements MKGiftDataOrBuilder {
        /**
         * Declared before defaultInstance but set only by GET_PARSER, so the declaration order
         * does not matter.
         */
        private static volatile Parser<MKGiftData> PARSER;
        /**
         * Created when the class loads, after which the static block freezes it.
         */
        private static final MKGiftData defaultInstance = new MKGiftData();

        /**
         * int32 field 5; zero is unset and negatives take ten bytes on the wire.
         */
        private int sex_5;
        private long giftNum_2;
        /**
         * String field 3, starting empty so the isEmpty tests are always safe.
         */
        private String mkHatUrl_ = "";
        private String mkHatPriority_ = "";
        private long userID_4;

        static {
            // Static initializers run in textual order, so defaultInstance above already exists
            // when it is frozen here.
            defaultInstance.makeImmutable();
        }

        /**
         * Private; instances come from the default, parsing and builders.
         */
        private MKGiftData() {
        }

        /**
         * Returns the field-1 value held in userID_4; 0 when it was not sent.
         */
        @Override
        public long getUserID() {
            return userID_4;
        }

        /**
         * Private setter behind the builder's setUserID. Any long is accepted.
         */
        private void setUserID4(long value) {
            this.userID_4 = value;
        }

        /**
         * Resets to 0, which writeTo then skips.
         */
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

        /**
         * Never null; empty when field 3 was absent.
         */
        @Override
        public String getMKHatUrl() {
            return mkHatUrl_;
        }

        @Override
        public ByteString getMKHatUrlBytes() {
            // Encodes to UTF-8 on each call, returning a new ByteString.
            return ByteString.copyFromUtf8(mkHatUrl_);
        }

        /**
         * Null is rejected before the field changes.
         */
        private void setMkHatUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.mkHatUrl_ = value;
        }

        /**
         * Back to the default instance's value, the empty starting string.
         */
        private void clearMkHatUrl() {
            this.mkHatUrl_ = getDefaultInstance().getMKHatUrl();
        }

        /**
         * Validates UTF-8; invalid bytes throw IllegalArgumentException and leave the old value.
         */
        private void setMkHatUrlBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.mkHatUrl_ = value.toStringUtf8();
        }

        /**
         * Field 4 as text; empty when absent.
         */
        @Override
        public String getMKHatPriority() {
            return mkHatPriority_;
        }

        @Override
        public ByteString getMKHatPriorityBytes() {
            return ByteString.copyFromUtf8(mkHatPriority_);
        }

        /**
         * Same null rule as the hat address.
         */
        private void setMkHatPriority(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.mkHatPriority_ = value;
        }

        private void clearMkHatPriority() {
            this.mkHatPriority_ = getDefaultInstance().getMKHatPriority();
        }

        /**
         * Decodes only after validation, so a failed call changes nothing.
         */
        private void setMkHatPriorityBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.mkHatPriority_ = value.toStringUtf8();
        }

        /**
         * Returns the field-5 value held in sex_5; 0 when absent.
         */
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

        /**
         * Writes fields 1 to 5 in order, skipping zeros and empty strings, with the same tests
         * getSerializedSize uses.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (userID_4 != 0) {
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
                output.writeInt32(5, sex_5);
            }
        }

        /**
         * Sums and caches the records writeTo emits. Example: giftNum 200 only gives 1 tag byte +
         * 2 varint bytes = 3.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Restarts from 0; reached only when no cached value exists.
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

        /**
         * Parses a gift record from bytes through the default instance.
         */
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

        /**
         * Reads one length-prefixed record, or returns null at end of stream.
         */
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

        /**
         * Builder starting from the empty record.
         */
        public static MKGiftData.Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Copies the given record's set fields into a new builder.
         */
        public static MKGiftData.Builder newBuilder(MKGiftData prototype) {
            return defaultInstance.toBuilder().mergeFrom(prototype);
        }

        /**
         * Runtime dispatch for MKGiftData. Unknown operations throw in the default case.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MKGiftData();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new MKGiftData.Builder();
                }
                // Visits the five fields with other. Under the merge visitor, other's non-zero
                // numbers and non-empty strings replace this one's.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MKGiftData other = (MKGiftData) arg1;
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
                // Parse loop. Tag 0 ends it; every other tag goes to the switch.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags: 8, 16 and 40 are the varints of fields 1, 2 and 5; 26 and 34
                            // are the strings of fields 3 and 4.
                            int tag = input.readTag();
                            if (tag != 0) {
                                switch (tag) {
                                    // A repeated occurrence overwrites the earlier id; the last
                                    // one wins.
                                    case 8: {
                                        userID_4 = input.readUInt64();
                                        break;
                                    }
                                    case 16: {
                                        giftNum_2 = input.readUInt64();
                                        break;
                                    }
                                    // Requires valid UTF-8, or parsing stops with
                                    // InvalidProtocolBufferException.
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
                                    // Unknown fields are skipped. skipField returning false, for
                                    // an end-group tag, ends the loop.
                                    default: {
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
                            // Wraps with this partly read instance, because dynamicMethod cannot
                            // throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached directly or by fall-through after parsing. The returned default is not
                // the parsed record.
                case GET_DEFAULT_INSTANCE: {
                    return defaultInstance;
                }
                case GET_PARSER: {
                    // Double-checked creation of the shared parser; the volatile field makes the
                    // first, unlocked check safe.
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

        /**
         * Builder for MKGiftData. Its public setters use the interface-style names and forward to
         * the private setters with numbered names, such as setUserID to setUserID4.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<MKGiftData, MKGiftData.Builder> implements MKGiftDataOrBuilder {

            private Builder() {
                super(MKGiftData.defaultInstance);
            }

            @Override
            public long getUserID() {
                return this.instance.getUserID();
            }

            /**
             * Copies if the instance has already been built, then forwards to setUserID4.
             */
            public MKGiftData.Builder setUserID(long value) {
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

            /**
             * Forwards to setMkHatUrl, which rejects null with NullPointerException after the copy
             * has been made.
             */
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

    /**
     * Read view over MKGiftData and its builder, one getter per field plus UTF-8 forms of the two
     * strings.
     */
    public interface MKGiftDataOrBuilder extends MessageLiteOrBuilder {

        long getUserID();

        long getGiftNum();

        String getMKHatUrl();

        ByteString getMKHatUrlBytes();

        String getMKHatPriority();

        ByteString getMKHatPriorityBytes();

        int getSex();
    }

  /**
   * Template contents as six optional step messages: base config (field 1), wait-for-guest (2),
   * guest-comm (3), choose-friend (4), show-choose-result (5) and fall-in-love (6). Each is a
   * nullable reference, and null means absent. It is immutable once built.
   */
  public static final class MKTemplateInfoResp extends
      GeneratedMessageLite<
          MKTemplateInfoResp, MKTemplateInfoResp.MKTemplateInfoRespBuilder> implements
      MKTemplateInfoRespOrBuilder {
    /**
     * Private; all six references start null, which is the empty template.
     */
    private MKTemplateInfoResp() {
    }
    /**
     * Field 1. The public accessors spell it hasBaseConfigINfo/getBaseConfigINfo, while the
     * private setters use the baseConfigInfo spelling.
     */
    private bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo baseConfigInfo_;
    /** 基本信息 */
    @java.lang.Override
    public boolean hasBaseConfigINfo() {
      // True only when field 1 was set or parsed; an empty but present config is still written.
      return baseConfigInfo_ != null;
    }
    /** 基本信息 */
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo() {
      // Returns the shared empty MKBaseConfigInfo when absent, so callers may read its strings
      // without a null check.
      return baseConfigInfo_ == null ? bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.getDefaultInstance() : baseConfigInfo_;
    }
    /** 基本信息 */
    private void setBaseConfigInfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
      // Rejects null so that absence can only come from clearBaseConfigInfo.
      if (value == null) {
        throw new NullPointerException();
      }
      baseConfigInfo_ = value;
      
      }
    /** 基本信息 */
    private void setBaseConfigInfo(
        bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder builderForValue) {
      // Builds the given builder at this moment; later builder changes are not seen here.
      baseConfigInfo_ = builderForValue.build();
      
    }
    /** 基本信息 */
    private void mergeBaseConfigInfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
      // Merges into a present, non-default config field by field; otherwise stores value directly.
      if (baseConfigInfo_ != null &&
          baseConfigInfo_ != bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.getDefaultInstance()) {
        baseConfigInfo_ =
          bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.newBuilder(baseConfigInfo_).mergeFrom(value).buildPartial();
      } else {
        baseConfigInfo_ = value;
      }
      
    }
    /** 基本信息 */
    private void clearBaseConfigInfo() {  baseConfigInfo_ = null;
      
    }

    /**
     * Field 2. The public accessors spell it WaitForGuset; the private members use WaitForGuest.
     */
    private bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp waitForGuest_;
    /**
     * True when the wait-for-guest step is present, even if its gift list is empty.
     */
    @java.lang.Override
    public boolean hasWaitForGuset() {
      return waitForGuest_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset() {
      // Falls back to the empty WaitForGuestStepResp, whose gift list has size 0.
      return waitForGuest_ == null ? bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.getDefaultInstance() : waitForGuest_;
    }
    /**
     * Null is rejected; use the clear method to drop the step.
     */
    private void setWaitForGuest(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      waitForGuest_ = value;
      
      }
    private void setWaitForGuest(
        bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder builderForValue) {
      waitForGuest_ = builderForValue.build();
      
    }
    /**
     * For list-only steps a merge concatenates: an existing list [a] merged with [b] gives [a, b].
     */
    private void mergeWaitForGuest(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
      if (waitForGuest_ != null &&
          waitForGuest_ != bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.getDefaultInstance()) {
        waitForGuest_ =
          bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.newBuilder(waitForGuest_).mergeFrom(value).buildPartial();
      } else {
        waitForGuest_ = value;
      }
      
    }
    private void clearWaitForGuest() {  waitForGuest_ = null;
      
    }

    /**
     * Field 3, the guest-comm step, with the same absence rules.
     */
    private bilin.mktemplate.Templatemakefriend.GuestCommStepResp guestComm_;
    @java.lang.Override
    public boolean hasGuestComm() {
      return guestComm_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm() {
      return guestComm_ == null ? bilin.mktemplate.Templatemakefriend.GuestCommStepResp.getDefaultInstance() : guestComm_;
    }
    private void setGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      guestComm_ = value;
      
      }
    private void setGuestComm(
        bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder builderForValue) {
      guestComm_ = builderForValue.build();
      
    }
    /**
     * Appends the incoming gift list to a present, non-default step; otherwise stores value as it
     * is.
     */
    private void mergeGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
      if (guestComm_ != null &&
          guestComm_ != bilin.mktemplate.Templatemakefriend.GuestCommStepResp.getDefaultInstance()) {
        guestComm_ =
          bilin.mktemplate.Templatemakefriend.GuestCommStepResp.newBuilder(guestComm_).mergeFrom(value).buildPartial();
      } else {
        guestComm_ = value;
      }
      
    }
    private void clearGuestComm() {  guestComm_ = null;
      
    }

    /**
     * Field 4, the choose-friend step holding the gift and choose lists.
     */
    private bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp chooseFriend_;
    @java.lang.Override
    public boolean hasChooseFriend() {
      return chooseFriend_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend() {
      return chooseFriend_ == null ? bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.getDefaultInstance() : chooseFriend_;
    }
    private void setChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      chooseFriend_ = value;
      
      }
    /**
     * Builds the given builder immediately and stores the result.
     */
    private void setChooseFriend(
        bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder builderForValue) {
      chooseFriend_ = builderForValue.build();
      
    }
    /**
     * A merge appends both of the step's lists onto the existing ones.
     */
    private void mergeChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
      if (chooseFriend_ != null &&
          chooseFriend_ != bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.getDefaultInstance()) {
        chooseFriend_ =
          bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.newBuilder(chooseFriend_).mergeFrom(value).buildPartial();
      } else {
        chooseFriend_ = value;
      }
      
    }
    private void clearChooseFriend() {  chooseFriend_ = null;
      
    }

    /**
     * Field 5, the show-choose-result step.
     */
    private bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp showChooseResult_;
    @java.lang.Override
    public boolean hasShowChooseResult() {
      return showChooseResult_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult() {
      return showChooseResult_ == null ? bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.getDefaultInstance() : showChooseResult_;
    }
    private void setShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      showChooseResult_ = value;
      
      }
    private void setShowChooseResult(
        bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder builderForValue) {
      showChooseResult_ = builderForValue.build();
      
    }
    /**
     * Merge keeps this step's show flag unless the incoming one is true, and appends the incoming
     * results.
     */
    private void mergeShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
      if (showChooseResult_ != null &&
          showChooseResult_ != bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.getDefaultInstance()) {
        showChooseResult_ =
          bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.newBuilder(showChooseResult_).mergeFrom(value).buildPartial();
      } else {
        showChooseResult_ = value;
      }
      
    }
    private void clearShowChooseResult() {  showChooseResult_ = null;
      
    }

    /**
     * Field 6, the fall-in-love step.
     */
    private bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp fallInLoveResult_;
    @java.lang.Override
    public boolean hasFallInLoveResult() {
      return fallInLoveResult_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult() {
      return fallInLoveResult_ == null ? bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.getDefaultInstance() : fallInLoveResult_;
    }
    private void setFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      fallInLoveResult_ = value;
      
      }
    private void setFallInLoveResult(
        bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder builderForValue) {
      fallInLoveResult_ = builderForValue.build();
      
    }
    /**
     * Appends the incoming pairings to the existing ones; the show flag becomes true if either
     * side is true.
     */
    private void mergeFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
      if (fallInLoveResult_ != null &&
          fallInLoveResult_ != bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.getDefaultInstance()) {
        fallInLoveResult_ =
          bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.newBuilder(fallInLoveResult_).mergeFrom(value).buildPartial();
      } else {
        fallInLoveResult_ = value;
      }
      
    }
    /**
     * Null drops field 6 from the output and makes hasFallInLoveResult false.
     */
    private void clearFallInLoveResult() {  fallInLoveResult_ = null;
      
    }

    /**
     * Parses a template through the default instance; failures become
     * InvalidProtocolBufferException.
     */
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed template, or returns null at end of stream.
     */
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The cast narrows the library's builder type to MKTemplateInfoRespBuilder.
     */
    public static MKTemplateInfoRespBuilder newBuilder() {
      return (MKTemplateInfoRespBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype's present steps into an empty builder.
     */
    public static MKTemplateInfoRespBuilder newBuilder(bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp prototype) {
      return (MKTemplateInfoRespBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the template. Public names follow the getter spellings, such as
     * setBaseConfigINfo and setWaitForGuset, and forward to the private setters after copyOnWrite.
     */
    public static final class MKTemplateInfoRespBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp, MKTemplateInfoRespBuilder> implements
        bilin.mktemplate.Templatemakefriend.MKTemplateInfoRespOrBuilder {
      // Construct using bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp.newBuilder()
      private MKTemplateInfoRespBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /** 基本信息 */
      @java.lang.Override
      public boolean hasBaseConfigINfo() {
        return instance.hasBaseConfigINfo();
      }
      /** 基本信息 */
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo() {
        return instance.getBaseConfigINfo();
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder setBaseConfigINfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
        // Copies the instance first if it has already been built, then forwards to
        // setBaseConfigInfo through a cast.
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setBaseConfigInfo(value);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder setBaseConfigINfo(
          bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setBaseConfigInfo(builderForValue);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder mergeBaseConfigINfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeBaseConfigInfo(value);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder clearBaseConfigINfo() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearBaseConfigInfo();
        return this;
      }

      @java.lang.Override
      public boolean hasWaitForGuset() {
        return instance.hasWaitForGuset();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset() {
        return instance.getWaitForGuset();
      }
      /**
       * Forwards to setWaitForGuest; a null value throws after the copy has been made.
       */
      public MKTemplateInfoRespBuilder setWaitForGuset(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setWaitForGuest(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setWaitForGuset(
          bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setWaitForGuest(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeWaitForGuset(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeWaitForGuest(value);
        return this;
      }
      /**
       * Forwards to clearWaitForGuest, making hasWaitForGuset false.
       */
      public MKTemplateInfoRespBuilder clearWaitForGuset() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearWaitForGuest();
        return this;
      }

      @java.lang.Override
      public boolean hasGuestComm() {
        return instance.hasGuestComm();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm() {
        return instance.getGuestComm();
      }
      public MKTemplateInfoRespBuilder setGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setGuestComm(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setGuestComm(
          bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setGuestComm(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeGuestComm(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearGuestComm() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearGuestComm();
        return this;
      }

      @java.lang.Override
      public boolean hasChooseFriend() {
        return instance.hasChooseFriend();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend() {
        return instance.getChooseFriend();
      }
      /**
       * Copies if needed, then stores the choose-friend step.
       */
      public MKTemplateInfoRespBuilder setChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setChooseFriend(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setChooseFriend(
          bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setChooseFriend(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeChooseFriend(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearChooseFriend() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearChooseFriend();
        return this;
      }

      @java.lang.Override
      public boolean hasShowChooseResult() {
        return instance.hasShowChooseResult();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult() {
        return instance.getShowChooseResult();
      }
      public MKTemplateInfoRespBuilder setShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setShowChooseResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setShowChooseResult(
          bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setShowChooseResult(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeShowChooseResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearShowChooseResult() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearShowChooseResult();
        return this;
      }

      @java.lang.Override
      public boolean hasFallInLoveResult() {
        return instance.hasFallInLoveResult();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult() {
        return instance.getFallInLoveResult();
      }
      public MKTemplateInfoRespBuilder setFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setFallInLoveResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setFallInLoveResult(
          bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setFallInLoveResult(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeFallInLoveResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearFallInLoveResult() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearFallInLoveResult();
        return this;
      }
    }
    /**
     * Writes each present step as a length-delimited record, in field order 1 to 6; absent ones
     * are skipped. getSerializedSize must keep the same tests.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseConfigInfo_ != null) {
        output.writeMessage(1, getBaseConfigINfo());
      }
      if (waitForGuest_ != null) {
        output.writeMessage(2, getWaitForGuset());
      }
      if (guestComm_ != null) {
        output.writeMessage(3, getGuestComm());
      }
      if (chooseFriend_ != null) {
        output.writeMessage(4, getChooseFriend());
      }
      if (showChooseResult_ != null) {
        output.writeMessage(5, getShowChooseResult());
      }
      if (fallInLoveResult_ != null) {
        output.writeMessage(6, getFallInLoveResult());
      }
    }

    /**
     * Sums the records writeTo emits and caches the total. Example: only an empty base config
     * present gives 2 (tag 10 and length 0).
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseConfigInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseConfigINfo());
      }
      if (waitForGuest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getWaitForGuset());
      }
      if (guestComm_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getGuestComm());
      }
      if (chooseFriend_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getChooseFriend());
      }
      if (showChooseResult_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getShowChooseResult());
      }
      if (fallInLoveResult_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getFallInLoveResult());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Runtime dispatch for the template. An operation with no case falls out of the switch into
     * UnsupportedOperationException.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MKTemplateInfoResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MKTemplateInfoRespBuilder();
        }
        // Visits all six steps. Under the merge visitor a null on either side keeps the other, and
        // two present steps are merged, which appends their lists.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MKTemplateInfoResp other = (MKTemplateInfoResp) arg1;
          baseConfigInfo_ = visitor.visitMessage(baseConfigInfo_, other.baseConfigInfo_);
          waitForGuest_ = visitor.visitMessage(waitForGuest_, other.waitForGuest_);
          guestComm_ = visitor.visitMessage(guestComm_, other.guestComm_);
          chooseFriend_ = visitor.visitMessage(chooseFriend_, other.chooseFriend_);
          showChooseResult_ = visitor.visitMessage(showChooseResult_, other.showChooseResult_);
          fallInLoveResult_ = visitor.visitMessage(fallInLoveResult_, other.fallInLoveResult_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Parse loop. Unlike the other classes, one try surrounds the whole loop. Any failure
        // leaves the loop at once, after being wrapped with this instance.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Entering the try once is enough, because every failure is rethrown rather than handled
          // inside the loop.
          try {
            boolean done = false;
            while (!done) {
              // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6, all length-delimited; anything
              // else is skipped.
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
                // A repeated base config record merges into the earlier one rather than replacing
                // it.
                case 10: {
                  bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder subBuilder = null;
                  if (baseConfigInfo_ != null) {
                    subBuilder = baseConfigInfo_.toBuilder();
                  }
                  baseConfigInfo_ = input.readMessage(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(baseConfigInfo_);
                    baseConfigInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // A second wait-for-guest record appends its gifts to the first record's list.
                case 18: {
                  bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder subBuilder = null;
                  if (waitForGuest_ != null) {
                    subBuilder = waitForGuest_.toBuilder();
                  }
                  waitForGuest_ = input.readMessage(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(waitForGuest_);
                    waitForGuest_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 26: {
                  bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder subBuilder = null;
                  if (guestComm_ != null) {
                    subBuilder = guestComm_.toBuilder();
                  }
                  guestComm_ = input.readMessage(bilin.mktemplate.Templatemakefriend.GuestCommStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(guestComm_);
                    guestComm_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // A second choose-friend record appends to both of the step's lists.
                case 34: {
                  bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder subBuilder = null;
                  if (chooseFriend_ != null) {
                    subBuilder = chooseFriend_.toBuilder();
                  }
                  chooseFriend_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(chooseFriend_);
                    chooseFriend_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 42: {
                  bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder subBuilder = null;
                  if (showChooseResult_ != null) {
                    subBuilder = showChooseResult_.toBuilder();
                  }
                  showChooseResult_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(showChooseResult_);
                    showChooseResult_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // A second fall-in-love record appends its pairings and can turn the show flag on.
                case 50: {
                  bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder subBuilder = null;
                  if (fallInLoveResult_ != null) {
                    subBuilder = fallInLoveResult_.toBuilder();
                  }
                  fallInLoveResult_ = input.readMessage(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(fallInLoveResult_);
                    fallInLoveResult_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the failure with this partly read template, because dynamicMethod cannot throw
            // checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
          // once the stream is read, fall through and return the default instance
        }
        // Reached after parsing by fall-through. The returned default is not the parsed template.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser field here is named parserInstance; it is created with the same
          // double-checked locking as elsewhere.
          if (parserInstance == null) {
            synchronized (MKTemplateInfoResp.class) {
              if (parserInstance == null) {
                parserInstance = 
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parserInstance;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * The frozen empty template, assigned and frozen in the static block below.
     */
    private static final MKTemplateInfoResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MKTemplateInfoResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MKTemplateInfoResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once under the class lock; volatile so the unlocked check sees a fully built parser.
     */
    private static volatile com.google.protobuf.Parser<MKTemplateInfoResp> parserInstance;
    /**
     * Returns the lazily created parserInstance through getParserForType.
     */
    public static com.google.protobuf.Parser<MKTemplateInfoResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view over MKTemplateInfoResp and its builder. Methods are grouped by kind (getters, then
   * has checks) rather than by field.
   */
  public interface MKTemplateInfoRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo();

    bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend();

    bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult();

    bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm();

    bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult();

    bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset();

    boolean hasBaseConfigINfo();

    boolean hasChooseFriend();

    boolean hasFallInLoveResult();

    boolean hasGuestComm();

    boolean hasShowChooseResult();

    boolean hasWaitForGuset();
  }

    /**
     * Read view over ChooseFriendStepResp and its builder: indexed access, size and whole-list
     * getters for both lists.
     */
    public interface ChooseFriendStepRespOrBuilder extends MessageLiteOrBuilder {
        MKChooseFriend getChooseFriendList(int i);

        int getChooseFriendListCount();

        List<MKChooseFriend> getChooseFriendListList();

        MKGiftData getGiftDataList(int i);

        int getGiftDataListCount();

        List<MKGiftData> getGiftDataListList();
    }

    /**
     * Choose-friend step with two repeated fields: giftDataList_ as field 1 and chooseFriendList_
     * as field 2. It is immutable once built; after MAKE_IMMUTABLE both lists reject changes.
     */
    public static final class ChooseFriendStepResp extends GeneratedMessageLite<ChooseFriendStepResp, ChooseFriendStepResp.Builder> implements ChooseFriendStepRespOrBuilder {
        /**
         * Created at declaration, with both lists empty from their initializers, and frozen in the
         * static block below.
         */
        private static final ChooseFriendStepResp DEFAULT_INSTANCE = new ChooseFriendStepResp();
        /**
         * Shared parser made on first request; volatile for the unlocked check.
         */
        private static volatile Parser<ChooseFriendStepResp> PARSER;
        /**
         * Starts as the library's shared empty list, which cannot be modified. The first write
         * replaces it with a mutable copy.
         */
        private Internal.ProtobufList<MKChooseFriend> chooseFriendList_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<MKGiftData> giftDataList_ = GeneratedMessageLite.emptyProtobufList();

        /**
         * Returns the internal list itself. On a built message it is frozen, so callers cannot
         * change it through this reference.
         */
        @Override
        public List<MKGiftData> getGiftDataListList() {
            return this.giftDataList_;
        }

        /**
         * The same list seen through the read-only interface type.
         */
        public List<? extends MKGiftDataOrBuilder> getGiftDataListOrBuilderList() {
            return this.giftDataList_;
        }

        /**
         * Size of the gift list; 0 for an empty step.
         */
        @Override
        public int getGiftDataListCount() {
            return this.giftDataList_.size();
        }

        /**
         * Indexed read; an index out of range throws IndexOutOfBoundsException.
         */
        @Override
        public MKGiftData getGiftDataList(int i) {
            return this.giftDataList_.get(i);
        }

        public MKGiftDataOrBuilder getGiftDataListOrBuilder(int i) {
            return this.giftDataList_.get(i);
        }

        /**
         * Replaces a frozen or shared list with a mutable copy before any write. Without this, an
         * add on the empty list or on a built message's list would throw.
         */
        private void ensureGiftDataListIsMutable() {
            if (!this.giftDataList_.isModifiable()) {
                this.giftDataList_ = GeneratedMessageLite.mutableCopy(this.giftDataList_);
            }
        }

        /**
         * Replaces the element at i. A null value throws NullPointerException before the list is
         * copied.
         */
        private void setGiftDataList(int i, MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.set(i, mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Builds the element from the builder now; i must be an existing index.
         */
        private void setGiftDataList(int i, MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.set(i, builder.build());
        }

        /**
         * Appends a non-null record, copying the list first if needed.
         */
        private void addGiftDataList(MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.add(mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Inserts at i, shifting later elements; i may equal the size to append.
         */
        private void addGiftDataList(int i, MKGiftData mKGiftData) {
            if (mKGiftData != null) {
                ensureGiftDataListIsMutable();
                this.giftDataList_.add(i, mKGiftData);
                return;
            }
            throw new NullPointerException();
        }

        private void addGiftDataList(MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.add(builder.build());
        }

        private void addGiftDataList(int i, MKGiftData.Builder builder) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.add(i, builder.build());
        }

        /**
         * Appends every element of iterable, in iteration order, to a mutable copy of the list.
         */
        private void addAllGiftDataList(Iterable<? extends MKGiftData> iterable) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.giftDataList_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, because the current list
         * may be frozen.
         */
        private void clearGiftDataList() {
            this.giftDataList_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Removes at i, copying the list first if it is frozen; later elements shift down.
         */
        private void removeGiftDataList(int i) {
            ensureGiftDataListIsMutable();
            this.giftDataList_.remove(i);
        }

        /**
         * Returns the internal choose list, frozen on built messages.
         */
        @Override
        public List<MKChooseFriend> getChooseFriendListList() {
            return this.chooseFriendList_;
        }

        public List<? extends MKChooseFriendOrBuilder> getChooseFriendListOrBuilderList() {
            return this.chooseFriendList_;
        }

        @Override
        public int getChooseFriendListCount() {
            return this.chooseFriendList_.size();
        }

        @Override
        public MKChooseFriend getChooseFriendList(int i) {
            return this.chooseFriendList_.get(i);
        }

        public MKChooseFriendOrBuilder getChooseFriendListOrBuilder(int i) {
            return this.chooseFriendList_.get(i);
        }

        /**
         * Same copy-before-write rule for the choose list.
         */
        private void ensureChooseFriendListIsMutable() {
            if (!this.chooseFriendList_.isModifiable()) {
                this.chooseFriendList_ = GeneratedMessageLite.mutableCopy(this.chooseFriendList_);
            }
        }

        /**
         * Replaces the entry at i; a null entry throws before any copy is made.
         */
        private void setChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.set(i, mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void setChooseFriendList(int i, MKChooseFriend.MKChooseFriendBuilder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.set(i, builder.build());
        }

        /**
         * Appends a non-null entry to a mutable copy of the choose list.
         */
        private void addChooseFriendList(MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.add(mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void addChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
            if (mKChooseFriend != null) {
                ensureChooseFriendListIsMutable();
                this.chooseFriendList_.add(i, mKChooseFriend);
                return;
            }
            throw new NullPointerException();
        }

        private void addChooseFriendList(MKChooseFriend.MKChooseFriendBuilder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.add(builder.build());
        }

        private void addChooseFriendList(int i, MKChooseFriend.MKChooseFriendBuilder builder) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.add(i, builder.build());
        }

        private void addAllChooseFriendList(Iterable<? extends MKChooseFriend> iterable) {
            ensureChooseFriendListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.chooseFriendList_);
        }

        /**
         * Replaces the list with the shared empty one; no copy is needed.
         */
        private void clearChooseFriendList() {
            this.chooseFriendList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeChooseFriendList(int i) {
            ensureChooseFriendListIsMutable();
            this.chooseFriendList_.remove(i);
        }

        /**
         * Each element becomes its own record: three gift records produce three field-1 entries,
         * followed by the choose entries as field 2. Empty lists write nothing.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < this.giftDataList_.size(); i++) {
                codedOutputStream.writeMessage(1, this.giftDataList_.get(i));
            }
            for (int i = 0; i < this.chooseFriendList_.size(); i++) {
                codedOutputStream.writeMessage(2, this.chooseFriendList_.get(i));
            }
        }

        /**
         * Sums one tag byte, one length varint and the element's own size for each entry. Example:
         * one gift record of size 3 and one choose entry of size 2 give (1 + 1 + 3) + (1 + 1 + 2)
         * = 9.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < this.giftDataList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.giftDataList_.get(i));
            }
            for (int i = 0; i < this.chooseFriendList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, this.chooseFriendList_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses the step from bytes through the default instance.
         */
        public static ChooseFriendStepResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ChooseFriendStepResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static ChooseFriendStepResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChooseFriendStepResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChooseFriendStepResp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ChooseFriendStepResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        /**
         * Reads one length-prefixed step, or returns null at end of stream.
         */
        public static ChooseFriendStepResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ChooseFriendStepResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ChooseFriendStepResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ChooseFriendStepResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        /**
         * Builder starting from the empty step.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The cast narrows the library builder type; the prototype's lists are then appended to
         * the empty ones.
         */
        public static Builder newBuilder(ChooseFriendStepResp chooseFriendStepResp) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(chooseFriendStepResp);
        }

        /**
         * Runtime dispatch for the step. Unknown operations throw in the default case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChooseFriendStepResp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes both lists, so later writes through this instance fail unless they go
                // through a copy first.
                case MAKE_IMMUTABLE:
                    this.giftDataList_.makeImmutable();
                    this.chooseFriendList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // With the merge visitor visitList concatenates: this list [a] and other [b, c]
                // become [a, b, c]. Lists are never merged element by element.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ChooseFriendStepResp chooseFriendStepResp = (ChooseFriendStepResp) arg1;
                    this.giftDataList_ = visitor.visitList(this.giftDataList_, chooseFriendStepResp.giftDataList_);
                    this.chooseFriendList_ = visitor.visitList(this.chooseFriendList_, chooseFriendStepResp.chooseFriendList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Parse loop. It ends on tag 0 or on a tag skipField refuses.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1. Each occurrence appends one parsed gift
                                // record after a mutable copy is ensured.
                                case 10:
                                    if (!this.giftDataList_.isModifiable()) {
                                        this.giftDataList_ = GeneratedMessageLite.mutableCopy(this.giftDataList_);
                                    }
                                    this.giftDataList_.add(codedInputStream.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                // Tag 18 is field 2. Each occurrence appends one parsed choose
                                // entry.
                                case 18:
                                    if (!this.chooseFriendList_.isModifiable()) {
                                        this.chooseFriendList_ = GeneratedMessageLite.mutableCopy(this.chooseFriendList_);
                                    }
                                    this.chooseFriendList_.add(codedInputStream.readMessage(MKChooseFriend.parser(), extensionRegistry));
                                    break;
                                // Unknown tags are skipped; a false answer from skipField ends the
                                // loop.
                                default:
                                    if (codedInputStream.skipField(readTag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps with this partly read step, because dynamicMethod cannot throw
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After merging, falls through to return the default instance.
                case GET_DEFAULT_INSTANCE:
                    // Reached after parsing by fall-through. The returned default is not the
                    // parsed step.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked lazy creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (ChooseFriendStepResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ChooseFriendStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChooseFriendStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared empty step, including its two lists, at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private; list fields are set by their initializers before this body runs.
         */
        private ChooseFriendStepResp() {
        }

        /**
         * Builder for the choose-friend step. Mutators copy the instance first if it has already
         * been built, then forward through a cast.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ChooseFriendStepResp, Builder> implements ChooseFriendStepRespOrBuilder {
            private Builder() {
                super(ChooseFriendStepResp.DEFAULT_INSTANCE);
            }

            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Wraps the list so callers of the builder cannot bypass copyOnWrite by editing it
                // directly.
                return Collections.unmodifiableList(((ChooseFriendStepResp) this.instance).getGiftDataListList());
            }

            @Override
            public int getGiftDataListCount() {
                return ((ChooseFriendStepResp) this.instance).getGiftDataListCount();
            }

            @Override
            public MKGiftData getGiftDataList(int i) {
                return ((ChooseFriendStepResp) this.instance).getGiftDataList(i);
            }

            /**
             * Copies the instance if needed; the instance then copies its list if frozen, and
             * replaces index i.
             */
            public Builder setGiftDataList(int i, MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setGiftDataList(i, mKGiftData);
                return this;
            }

            public Builder setGiftDataList(int i, MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setGiftDataList(i, builder);
                return this;
            }

            public Builder addGiftDataList(MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(mKGiftData);
                return this;
            }

            public Builder addGiftDataList(int i, MKGiftData mKGiftData) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(i, mKGiftData);
                return this;
            }

            public Builder addGiftDataList(MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(builder);
                return this;
            }

            public Builder addGiftDataList(int i, MKGiftData.Builder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addGiftDataList(i, builder);
                return this;
            }

            /**
             * Appends all records after copyOnWrite, so a message built earlier keeps its old
             * list.
             */
            public Builder addAllGiftDataList(Iterable<? extends MKGiftData> iterable) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addAllGiftDataList(iterable);
                return this;
            }

            public Builder clearGiftDataList() {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).clearGiftDataList();
                return this;
            }

            public Builder removeGiftDataList(int i) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).removeGiftDataList(i);
                return this;
            }

            @Override
            public List<MKChooseFriend> getChooseFriendListList() {
                return Collections.unmodifiableList(((ChooseFriendStepResp) this.instance).getChooseFriendListList());
            }

            @Override
            public int getChooseFriendListCount() {
                return ((ChooseFriendStepResp) this.instance).getChooseFriendListCount();
            }

            @Override
            public MKChooseFriend getChooseFriendList(int i) {
                return ((ChooseFriendStepResp) this.instance).getChooseFriendList(i);
            }

            public Builder setChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setChooseFriendList(i, mKChooseFriend);
                return this;
            }

            public Builder setChooseFriendList(int i, MKChooseFriend.MKChooseFriendBuilder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).setChooseFriendList(i, builder);
                return this;
            }

            public Builder addChooseFriendList(MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(mKChooseFriend);
                return this;
            }

            public Builder addChooseFriendList(int i, MKChooseFriend mKChooseFriend) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(i, mKChooseFriend);
                return this;
            }

            public Builder addChooseFriendList(MKChooseFriend.MKChooseFriendBuilder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(builder);
                return this;
            }

            public Builder addChooseFriendList(int i, MKChooseFriend.MKChooseFriendBuilder builder) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addChooseFriendList(i, builder);
                return this;
            }

            public Builder addAllChooseFriendList(Iterable<? extends MKChooseFriend> iterable) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).addAllChooseFriendList(iterable);
                return this;
            }

            public Builder clearChooseFriendList() {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).clearChooseFriendList();
                return this;
            }

            public Builder removeChooseFriendList(int i) {
                copyOnWrite();
                ((ChooseFriendStepResp) this.instance).removeChooseFriendList(i);
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code bilin.mktemplate.GuestCommStepResp}
     */
    public  static final class GuestCommStepResp extends
            GeneratedMessageLite<
                    GuestCommStepResp, GuestCommStepResp.GuestCommStepRespBuilder> implements
            GuestCommStepRespOrBuilder {
        /**
         * Starts with the shared empty list, which is replaced by a mutable copy on the first
         * write.
         */
        private GuestCommStepResp() {
            giftDataList_ = emptyProtobufList();
        }
        /**
         * Repeated field 1, the only field of this step; frozen on built messages.
         */
        private Internal.ProtobufList<MKGiftData> giftDataList_;

        /**
         * Returns the internal list, which a built message has frozen against changes.
         */
        @Override
        public List<MKGiftData> getGiftDataListList() {
            return giftDataList_;
        }
        public List<? extends MKGiftDataOrBuilder>
        getGiftDataListOrBuilderList() {
            return giftDataList_;
        }
        @Override
        public int getGiftDataListCount() {
            return giftDataList_.size();
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public MKGiftData getGiftDataList(int index) {
            return giftDataList_.get(index);
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public MKGiftDataOrBuilder getGiftDataListOrBuilder(
                int index) {
            return giftDataList_.get(index);
        }
        /**
         * Copies a frozen or shared list before any change, because writing to either would throw.
         */
        private void ensureGiftDataListIsMutable() {
            if (!giftDataList_.isModifiable()) {
                giftDataList_ =
                        GeneratedMessageLite.mutableCopy(giftDataList_);
            }
        }
        /**
         * Replaces the record at index; a null value throws before the list is copied.
         */
        private void setGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, value);
        }
        private void setGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, builderForValue.build());
        }
        /**
         * Appends a non-null record to a mutable copy of the list.
         */
        private void addGiftDataList(MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(value);
        }
        /**
         * Inserts at index, shifting later records; index may equal the size.
         */
        private void addGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, value);
        }
        private void addGiftDataList(
                MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(builderForValue.build());
        }
        private void addGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, builderForValue.build());
        }
        /**
         * Appends all records in iteration order after making the list mutable.
         */
        private void addAllGiftDataList(
                Iterable<? extends MKGiftData> values) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, giftDataList_);
        }
        /**
         * Swaps in the empty list rather than clearing, which also works on a frozen list.
         */
        private void clearGiftDataList() {
            giftDataList_ = emptyProtobufList();
        }
        private void removeGiftDataList(
                int index) {
            ensureGiftDataListIsMutable();
            giftDataList_.remove(index);
        }

        /**
         * One field-1 record per gift, in list order; an empty list writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < giftDataList_.size(); i++) {
                output.writeMessage(1, giftDataList_.get(i));
            }
        }

        /**
         * Sums tag, length varint and body for each record, then caches. Example: two records of
         * size 4 give 2 × (1 + 1 + 4) = 12.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < giftDataList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, giftDataList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GuestCommStepResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GuestCommStepResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GuestCommStepResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GuestCommStepResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GuestCommStepResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GuestCommStepResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder starting from the empty step.
         */
        public static GuestCommStepRespBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Appends the prototype's gift records to the builder's empty list.
         */
        public static GuestCommStepRespBuilder newBuilder(GuestCommStepResp prototype) {
            return ((GuestCommStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.mktemplate.GuestCommStepResp}
         */
        public static final class GuestCommStepRespBuilder extends
                GeneratedMessageLite.Builder<
                        GuestCommStepResp, GuestCommStepRespBuilder> implements
                GuestCommStepRespOrBuilder {
            /**
             * Hands the default to the library, which gives this builder its own instance to fill.
             */
            private GuestCommStepRespBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Read-only wrapper, so changes must go through the builder's methods.
                return Collections.unmodifiableList(
                        ((GuestCommStepResp) instance).getGiftDataListList());
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public int getGiftDataListCount() {
                return instance.getGiftDataListCount();
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public MKGiftData getGiftDataList(int index) {
                return instance.getGiftDataList(index);
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder setGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((GuestCommStepResp) instance).setGiftDataList(index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder setGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).setGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(MKGiftData value) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder addAllGiftDataList(
                    Iterable<? extends MKGiftData> values) {
                copyOnWrite();
                ((GuestCommStepResp) instance).addAllGiftDataList(
                        values);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder clearGiftDataList() {
                copyOnWrite();
                ((GuestCommStepResp) instance).clearGiftDataList();
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public GuestCommStepRespBuilder removeGiftDataList(int index) {
                copyOnWrite();
                ((GuestCommStepResp) instance).removeGiftDataList(index);
                return this;
            }
        }
        /**
         * Runtime dispatch for the guest-comm step. An operation with no case falls out of the
         * switch and throws.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GuestCommStepResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Freezes the gift list so the built step cannot change.
                case MAKE_IMMUTABLE: {
                    giftDataList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new GuestCommStepRespBuilder();
                }
                // Under the merge visitor the two gift lists are concatenated, this one's records
                // first.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GuestCommStepResp other = (GuestCommStepResp) arg1;
                    giftDataList_= visitor.visitList(giftDataList_,
                            other.giftDataList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Parse loop. It ends on tag 0 or on a tag skipField refuses; tag 10 appends one
                // record per occurrence.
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
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Copies the list first if frozen, then appends the parsed record.
                                case 10: {
                                    if (!giftDataList_.isModifiable()) {
                                        giftDataList_ =
                                                GeneratedMessageLite.mutableCopy(giftDataList_);
                                    }
                                    giftDataList_.add(
                                            input.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached after parsing by fall-through. The returned default is not the parsed
                // step.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy creation of the shared parser, checked twice around the class lock.
                    if (PARSER == null) {    synchronized (GuestCommStepResp.class) {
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

        /**
         * The frozen empty step, set up in the static block below.
         */
        private static final GuestCommStepResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GuestCommStepResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GuestCommStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GuestCommStepResp> PARSER;

        public static Parser<GuestCommStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Read view over the guest-comm step: whole list, indexed record and count.
     */
    public interface GuestCommStepRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        List<MKGiftData>
        getGiftDataListList();
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        MKGiftData getGiftDataList(int index);
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        int getGiftDataListCount();

    }
    /**
     * Protobuf type {@code bilin.mktemplate.WaitForGuestStepResp}
     */
    public  static final class WaitForGuestStepResp extends
            GeneratedMessageLite<
                    WaitForGuestStepResp, WaitForGuestStepResp.WaitForGuestStepRespBuilder> implements
            WaitForGuestStepRespOrBuilder {
        /**
         * Starts with the shared empty list; writes copy it first.
         */
        private WaitForGuestStepResp() {
            giftDataList_ = emptyProtobufList();
        }
        /**
         * Repeated field 1 holding the gift records of the wait-for-guest step.
         */
        private Internal.ProtobufList<MKGiftData> giftDataList_;
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public List<MKGiftData> getGiftDataListList() {
            // Returns the internal list, frozen on built messages.
            return giftDataList_;
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public List<? extends MKGiftDataOrBuilder>
        getGiftDataListOrBuilderList() {
            return giftDataList_;
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public int getGiftDataListCount() {
            return giftDataList_.size();
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        @Override
        public MKGiftData getGiftDataList(int index) {
            return giftDataList_.get(index);
        }
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        public MKGiftDataOrBuilder getGiftDataListOrBuilder(
                int index) {
            return giftDataList_.get(index);
        }
        /**
         * Copies a frozen or shared list before a change so the write does not throw.
         */
        private void ensureGiftDataListIsMutable() {
            if (!giftDataList_.isModifiable()) {
                giftDataList_ =
                        GeneratedMessageLite.mutableCopy(giftDataList_);
            }
        }
        /**
         * Replaces the record at index; null throws before any copy is made.
         */
        private void setGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, value);
        }
        private void setGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.set(index, builderForValue.build());
        }
        /**
         * Appends a non-null record to a mutable copy.
         */
        private void addGiftDataList(MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(value);
        }
        private void addGiftDataList(
                int index, MKGiftData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, value);
        }
        private void addGiftDataList(
                MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(builderForValue.build());
        }
        private void addGiftDataList(
                int index, MKGiftData.Builder builderForValue) {
            ensureGiftDataListIsMutable();
            giftDataList_.add(index, builderForValue.build());
        }
        /**
         * Appends every element of values in order.
         */
        private void addAllGiftDataList(
                Iterable<? extends MKGiftData> values) {
            ensureGiftDataListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, giftDataList_);
        }
        /**
         * Swaps in the shared empty list.
         */
        private void clearGiftDataList() {
            giftDataList_ = emptyProtobufList();
        }
        private void removeGiftDataList(
                int index) {
            ensureGiftDataListIsMutable();
            giftDataList_.remove(index);
        }

        /**
         * Writes each gift record as its own field-1 entry, in list order.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < giftDataList_.size(); i++) {
                output.writeMessage(1, giftDataList_.get(i));
            }
        }

        /**
         * Caches the sum of tag, length and body per record. Example: one record of size 10 gives
         * 1 + 1 + 10 = 12.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < giftDataList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, giftDataList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static WaitForGuestStepResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static WaitForGuestStepResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static WaitForGuestStepResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WaitForGuestStepResp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WaitForGuestStepResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static WaitForGuestStepResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder starting from the empty wait-for-guest step.
         */
        public static WaitForGuestStepResp.WaitForGuestStepRespBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Appends the prototype's records to the empty list.
         */
        public static WaitForGuestStepResp.WaitForGuestStepRespBuilder newBuilder(WaitForGuestStepResp prototype) {
            return ((WaitForGuestStepResp.WaitForGuestStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code bilin.mktemplate.WaitForGuestStepResp}
         */
        public static final class WaitForGuestStepRespBuilder extends
                GeneratedMessageLite.Builder<
                        WaitForGuestStepResp, WaitForGuestStepResp.WaitForGuestStepRespBuilder> implements
                WaitForGuestStepRespOrBuilder {
            /**
             * Passes the default to the library, which gives this builder its own instance.
             */
            private WaitForGuestStepRespBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public List<MKGiftData> getGiftDataListList() {
                // Read-only wrapper around the instance's list.
                return Collections.unmodifiableList(
                        ((WaitForGuestStepResp) instance).getGiftDataListList());
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public int getGiftDataListCount() {
                return instance.getGiftDataListCount();
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            @Override
            public MKGiftData getGiftDataList(int index) {
                return instance.getGiftDataList(index);
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder setGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).setGiftDataList(index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder setGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).setGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(MKGiftData value) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    int index, MKGiftData value) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        index, value);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addGiftDataList(
                    int index, MKGiftData.Builder builderForValue) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addGiftDataList(
                        index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder addAllGiftDataList(
                    Iterable<? extends MKGiftData> values) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).addAllGiftDataList(
                        values);
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder clearGiftDataList() {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).clearGiftDataList();
                return this;
            }
            /**
             * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
             */
            public WaitForGuestStepResp.WaitForGuestStepRespBuilder removeGiftDataList(int index) {
                copyOnWrite();
                ((WaitForGuestStepResp) instance).removeGiftDataList(index);
                return this;
            }
        }
        /**
         * Runtime dispatch for the wait-for-guest step; unknown operations end in
         * UnsupportedOperationException after the switch.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new WaitForGuestStepResp();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the gift list of this instance.
                    giftDataList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new WaitForGuestStepResp.WaitForGuestStepRespBuilder();
                }
                // With the merge visitor the lists are concatenated, this one's records first.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    WaitForGuestStepResp other = (WaitForGuestStepResp) arg1;
                    giftDataList_= visitor.visitList(giftDataList_,
                            other.giftDataList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Parse loop. Tag 10 appends one parsed gift record; tag 0 or a refused skip ends
                // it.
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
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Copies the list if frozen before appending the parsed record.
                                case 10: {
                                    if (!giftDataList_.isModifiable()) {
                                        giftDataList_ =
                                                GeneratedMessageLite.mutableCopy(giftDataList_);
                                    }
                                    giftDataList_.add(
                                            input.readMessage(MKGiftData.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Fall-through target after parsing. The returned default is not the parse result.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation of the shared parser.
                    if (PARSER == null) {    synchronized (WaitForGuestStepResp.class) {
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

        /**
         * The frozen empty step, initialised in the static block below.
         */
        private static final WaitForGuestStepResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new WaitForGuestStepResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static WaitForGuestStepResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<WaitForGuestStepResp> PARSER;

        public static Parser<WaitForGuestStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view over the wait-for-guest step.
     */
    public interface WaitForGuestStepRespOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        List<MKGiftData>
        getGiftDataListList();
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        MKGiftData getGiftDataList(int index);
        /**
         * <code>repeated .bilin.mktemplate.MKGiftData giftDataList = 1;</code>
         */
        int getGiftDataListCount();

    }

    /**
     * Base configuration of the template: an icon address for the gift count (field 1) and a
     * background value (field 2), both strings. It is immutable once built.
     */
    public static final class MKBaseConfigInfo extends GeneratedMessageLite<MKBaseConfigInfo, MKBaseConfigInfo.MKBaseConfigInfoBuilder> implements MKBaseConfigInfoOrBuilder {
        /**
         * Created at declaration and frozen in the static block further down.
         */
        private static final MKBaseConfigInfo defaultInstance = new MKBaseConfigInfo();
        /**
         * Lazily created parser, named parserCache here; volatile for the unlocked check.
         */
        private static volatile Parser<MKBaseConfigInfo> parserCache;
        /**
         * Field 1, starting empty; empty means absent and is not written.
         */
        private String giftNumIconUrl_ = "";
        private String templateBackGround_ = "";

        private MKBaseConfigInfo() {
        }

        /**
         * Never null; empty when the icon address was not sent.
         */
        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public String getGiftNumIconUrl() {
            return this.giftNumIconUrl_;
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public ByteString getGiftNumIconUrlBytes() {
            // Encodes to UTF-8 on each call.
            return ByteString.copyFromUtf8(this.giftNumIconUrl_);
        }

        /**
         * Stores a non-null value and returns; null falls through to the NullPointerException
         * below, leaving the field unchanged.
         */
        private void setGiftNumIconUrl(String str) {
            if (str != null) {
                this.giftNumIconUrl_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Resets to the default instance's starting value, which writeTo skips.
         */
        private void clearGiftNumIconUrl() {
            this.giftNumIconUrl_ = getDefaultInstance().getGiftNumIconUrl();
        }

        /**
         * Validates UTF-8, then stores; invalid bytes throw IllegalArgumentException.
         */
        private void setGiftNumIconUrlBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.giftNumIconUrl_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public String getTemplateBackGround() {
            return this.templateBackGround_;
        }

        @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
        public ByteString getTemplateBackGroundBytes() {
            return ByteString.copyFromUtf8(this.templateBackGround_);
        }

        private void setTemplateBackGround(String str) {
            if (str != null) {
                this.templateBackGround_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTemplateBackGround() {
            this.templateBackGround_ = getDefaultInstance().getTemplateBackGround();
        }

        private void setTemplateBackGroundBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.templateBackGround_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Writes field 1 and then field 2, each only when non-empty, matching the tests in
         * getSerializedSize.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!this.giftNumIconUrl_.isEmpty()) {
                codedOutputStream.writeString(1, getGiftNumIconUrl());
            }
            if (!this.templateBackGround_.isEmpty()) {
                codedOutputStream.writeString(2, getTemplateBackGround());
            }
        }

        /**
         * Caches the sum of the two string records. Example: an icon address of 10 ASCII bytes and
         * no background gives 1 + 1 + 10 = 12.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Starts at 0, so an empty config has size 0 and writes nothing.
            int fieldsSize = 0;
            if (!this.giftNumIconUrl_.isEmpty()) {
                fieldsSize = 0 + CodedOutputStream.computeStringSize(1, getGiftNumIconUrl());
            }
            if (!this.templateBackGround_.isEmpty()) {
                fieldsSize += CodedOutputStream.computeStringSize(2, getTemplateBackGround());
            }
            this.memoizedSerializedSize = fieldsSize;
            return fieldsSize;
        }

        public static MKBaseConfigInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static MKBaseConfigInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        public static MKBaseConfigInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static MKBaseConfigInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKBaseConfigInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static MKBaseConfigInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static MKBaseConfigInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static MKBaseConfigInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static MKBaseConfigInfoBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * The cast narrows the builder type before the prototype's strings are merged in.
         */
        public static MKBaseConfigInfoBuilder newBuilder(MKBaseConfigInfo mKBaseConfigInfo) {
            return ((MKBaseConfigInfoBuilder) defaultInstance.toBuilder()).mergeFrom(mKBaseConfigInfo);
        }

        /**
         * Runtime dispatch for the base config. Unknown operations throw in the default case.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Used only in VISIT, where it turns false when other's background is empty.
            boolean otherHasTemplateBackGround = true;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MKBaseConfigInfo();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MKBaseConfigInfoBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MKBaseConfigInfo mKBaseConfigInfo = (MKBaseConfigInfo) arg1;
                    // true ^ isEmpty() is simply !isEmpty(): other's icon address counts as set
                    // when non-empty.
                    this.giftNumIconUrl_ = visitor.visitString(!this.giftNumIconUrl_.isEmpty(), this.giftNumIconUrl_, true ^ mKBaseConfigInfo.giftNumIconUrl_.isEmpty(), mKBaseConfigInfo.giftNumIconUrl_);
                    // Same rule for the background: under the merge visitor a non-empty value in
                    // other replaces this one.
                    String str = this.templateBackGround_;
                    if (mKBaseConfigInfo.templateBackGround_.isEmpty()) {
                        otherHasTemplateBackGround = false;
                    }
                    this.templateBackGround_ = visitor.visitString(!str.isEmpty(), this.templateBackGround_, otherHasTemplateBackGround, mKBaseConfigInfo.templateBackGround_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Parse loop: tag 10 is field 1, tag 18 is field 2, tag 0 ends; other tags are
                // skipped.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The chain tests 0 and 10 first; any tag other than 18 then goes to
                            // skipField, and 18 itself reaches the final else.
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.giftNumIconUrl_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag != 18) {
                                // Skips an unknown field. A false answer, for an end-group tag,
                                // ends the loop.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                this.templateBackGround_ = codedInputStream.readStringRequireUtf8();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable t) {
                            // Rethrows anything else unchanged, such as an unchecked exception,
                            // after the two protobuf cases above.
                            throw t;
                        }
                    }
                    // falls through: parsing ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    // Fall-through target after parsing. The returned default is not the parsed
                    // config.
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked creation of the shared parserCache under the class lock.
                    if (parserCache == null) {
                        synchronized (MKBaseConfigInfo.class) {
                            if (parserCache == null) {
                                parserCache = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parserCache;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared empty config at class load.
            defaultInstance.makeImmutable();
        }

        public static MKBaseConfigInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<MKBaseConfigInfo> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder for the base config. Mutators copy the instance first if it has already been
         * built, then forward to the private setters.
         */
        public static final class MKBaseConfigInfoBuilder extends GeneratedMessageLite.Builder<MKBaseConfigInfo, MKBaseConfigInfoBuilder> implements MKBaseConfigInfoOrBuilder {
            private MKBaseConfigInfoBuilder() {
                super(MKBaseConfigInfo.defaultInstance);
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public String getGiftNumIconUrl() {
                return this.instance.getGiftNumIconUrl();
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public ByteString getGiftNumIconUrlBytes() {
                return this.instance.getGiftNumIconUrlBytes();
            }

            public MKBaseConfigInfoBuilder setGiftNumIconUrl(String str) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setGiftNumIconUrl(str);
                return this;
            }

            public MKBaseConfigInfoBuilder clearGiftNumIconUrl() {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).clearGiftNumIconUrl();
                return this;
            }

            public MKBaseConfigInfoBuilder setGiftNumIconUrlBytes(ByteString byteString) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setGiftNumIconUrlBytes(byteString);
                return this;
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public String getTemplateBackGround() {
                return this.instance.getTemplateBackGround();
            }

            @Override // bilin.mktemplate.Templatemakefriend.MKBaseConfigInfoOrBuilder
            public ByteString getTemplateBackGroundBytes() {
                return this.instance.getTemplateBackGroundBytes();
            }

            public MKBaseConfigInfoBuilder setTemplateBackGround(String str) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setTemplateBackGround(str);
                return this;
            }

            public MKBaseConfigInfoBuilder clearTemplateBackGround() {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).clearTemplateBackGround();
                return this;
            }

            public MKBaseConfigInfoBuilder setTemplateBackGroundBytes(ByteString byteString) {
                copyOnWrite();
                ((MKBaseConfigInfo) this.instance).setTemplateBackGroundBytes(byteString);
                return this;
            }
        }
    }

    /**
     * Read view over MKBaseConfigInfo and its builder.
     */
    public interface MKBaseConfigInfoOrBuilder extends MessageLiteOrBuilder {
        String getGiftNumIconUrl();

        ByteString getGiftNumIconUrlBytes();

        String getTemplateBackGround();

        ByteString getTemplateBackGroundBytes();
    }

    /**
     * Response with a CommonRetInfo status (field 1) and an MKTemplateInfoResp (field 2), both
     * nullable references where null means absent. It is immutable once built.
     */
    public static final class GetMKTemplateInfoResp extends GeneratedMessageLite<GetMKTemplateInfoResp, GetMKTemplateInfoResp.GetMKTemplateInfoRespBuilder> implements GetMKTemplateInfoRespOrBuilder {
        /**
         * Created at declaration and frozen in the static block below.
         */
        private static final GetMKTemplateInfoResp defaultInstance = new GetMKTemplateInfoResp();
        private static volatile Parser<GetMKTemplateInfoResp> parserCache;
        /**
         * Field 1; null means absent, and getCommonRet then returns the default status.
         */
        private HeaderOuterClass.CommonRetInfo commonRet_;
        /**
         * Field 2; null means absent, and getTemplateResp then returns the empty template.
         */
        private MKTemplateInfoResp templateResp_;

        private GetMKTemplateInfoResp() {
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        /**
         * Never returns null; use hasCommonRet to tell a missing status from an empty one.
         */
        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            return commonRetInfo == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRetInfo;
        }

        /**
         * Stores a non-null status and returns; null reaches the NullPointerException below.
         */
        private void setCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
            if (commonRetInfo != null) {
                this.commonRet_ = commonRetInfo;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Builds the given builder now and stores the result.
         */
        private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder) {
            this.commonRet_ = commonRetInfoBuilder.build();
        }

        /**
         * Replaces an absent or default status outright; otherwise merges the incoming status into
         * the stored one field by field.
         */
        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
            HeaderOuterClass.CommonRetInfo commonRetInfo2 = this.commonRet_;
            // Identity comparison with the shared default is enough, because that is the only
            // default object there is.
            if (commonRetInfo2 == null || commonRetInfo2 == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = commonRetInfo;
            } else {
                this.commonRet_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(commonRetInfo).buildPartial();
            }
        }

        private void clearCommonRet() {
            this.commonRet_ = null;
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public boolean hasTemplateResp() {
            return this.templateResp_ != null;
        }

        @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
        public MKTemplateInfoResp getTemplateResp() {
            MKTemplateInfoResp mKTemplateInfoResp = this.templateResp_;
            return mKTemplateInfoResp == null ? MKTemplateInfoResp.getDefaultInstance() : mKTemplateInfoResp;
        }

        private void setTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
            if (mKTemplateInfoResp != null) {
                this.templateResp_ = mKTemplateInfoResp;
                return;
            }
            throw new NullPointerException();
        }

        private void setTemplateResp(MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder) {
            this.templateResp_ = mKTemplateInfoRespBuilder.build();
        }

        /**
         * Deep merge for the template: present steps are merged and their lists appended; an
         * absent or default template is replaced.
         */
        private void mergeTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
            MKTemplateInfoResp mKTemplateInfoResp2 = this.templateResp_;
            if (mKTemplateInfoResp2 == null || mKTemplateInfoResp2 == MKTemplateInfoResp.getDefaultInstance()) {
                this.templateResp_ = mKTemplateInfoResp;
            } else {
                this.templateResp_ = MKTemplateInfoResp.newBuilder(this.templateResp_).mergeFrom(mKTemplateInfoResp).buildPartial();
            }
        }

        /**
         * Null drops field 2 and makes hasTemplateResp false.
         */
        private void clearTemplateResp() {
            this.templateResp_ = null;
        }

        /**
         * Writes each present sub-message as a length-delimited record, field 1 before field 2.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.commonRet_ != null) {
                codedOutputStream.writeMessage(1, getCommonRet());
            }
            if (this.templateResp_ != null) {
                codedOutputStream.writeMessage(2, getTemplateResp());
            }
        }

        /**
         * Caches the sum of the two records. Example: a status of size 4 and no template gives 1 +
         * 1 + 4 = 6.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int fieldsSize = 0;
            if (this.commonRet_ != null) {
                fieldsSize = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.templateResp_ != null) {
                fieldsSize += CodedOutputStream.computeMessageSize(2, getTemplateResp());
            }
            this.memoizedSerializedSize = fieldsSize;
            return fieldsSize;
        }

        public static GetMKTemplateInfoResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString);
        }

        public static GetMKTemplateInfoResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes);
        }

        public static GetMKTemplateInfoResp parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream);
        }

        public static GetMKTemplateInfoResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream);
        }

        public static GetMKTemplateInfoResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(defaultInstance, inputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream);
        }

        public static GetMKTemplateInfoResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(defaultInstance, codedInputStream, extensionRegistry);
        }

        public static GetMKTemplateInfoRespBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * The cast narrows the builder type before the prototype's fields are merged in.
         */
        public static GetMKTemplateInfoRespBuilder newBuilder(GetMKTemplateInfoResp getMKTemplateInfoResp) {
            return ((GetMKTemplateInfoRespBuilder) defaultInstance.toBuilder()).mergeFrom(getMKTemplateInfoResp);
        }

        /**
         * Runtime dispatch for this response. Unknown operations throw in the default case.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetMKTemplateInfoResp();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new GetMKTemplateInfoRespBuilder();
                // Both fields are messages: under the merge visitor a null side keeps the other,
                // and two present values are merged.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetMKTemplateInfoResp getMKTemplateInfoResp = (GetMKTemplateInfoResp) arg1;
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, getMKTemplateInfoResp.commonRet_);
                    this.templateResp_ = visitor.visitMessage(this.templateResp_, getMKTemplateInfoResp.templateResp_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Parse loop. It ends on tag 0 or on a tag skipField refuses.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Nested tests: 0 ends the loop, 10 is the status, anything but 18 is
                            // skipped, and 18 is the template.
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    // When a status was already read, the new one is merged into
                                    // it below rather than replacing it.
                                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder = this.commonRet_ != null ? this.commonRet_.toBuilder() : null;
                                    this.commonRet_ = codedInputStream.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                    if (commonRetInfoBuilder != null) {
                                        commonRetInfoBuilder.mergeFrom(this.commonRet_);
                                        this.commonRet_ = commonRetInfoBuilder.buildPartial();
                                    }
                                } else if (readTag != 18) {
                                    // Skips unknown fields; false, for an end-group tag, stops
                                    // parsing.
                                    if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                } else {
                                    // Same merge-on-repeat rule for the template, so repeated
                                    // records add their steps together.
                                    MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder = this.templateResp_ != null ? this.templateResp_.toBuilder() : null;
                                    this.templateResp_ = codedInputStream.readMessage(MKTemplateInfoResp.parser(), extensionRegistry);
                                    if (mKTemplateInfoRespBuilder != null) {
                                        mKTemplateInfoRespBuilder.mergeFrom(this.templateResp_);
                                        this.templateResp_ = mKTemplateInfoRespBuilder.buildPartial();
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable t) {
                            // Rethrows other throwables unchanged, after the two protobuf cases
                            // above.
                            throw t;
                        }
                    }
                    // falls through: parsing ends by returning the default instance
                case GET_DEFAULT_INSTANCE:
                    // Fall-through target after parsing. The returned default is not the parse
                    // result.
                    return defaultInstance;
                case GET_PARSER:
                    // Lazy, double-checked creation of the shared parserCache.
                    if (parserCache == null) {
                        synchronized (GetMKTemplateInfoResp.class) {
                            if (parserCache == null) {
                                parserCache = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parserCache;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared empty response at class load.
            defaultInstance.makeImmutable();
        }

        public static GetMKTemplateInfoResp getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<GetMKTemplateInfoResp> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Builder for the response. Mutators copy the instance first if it has already been built,
         * then forward through a cast.
         */
        public static final class GetMKTemplateInfoRespBuilder extends GeneratedMessageLite.Builder<GetMKTemplateInfoResp, GetMKTemplateInfoRespBuilder> implements GetMKTemplateInfoRespOrBuilder {
            private GetMKTemplateInfoRespBuilder() {
                super(GetMKTemplateInfoResp.defaultInstance);
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public boolean hasCommonRet() {
                return this.instance.hasCommonRet();
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return this.instance.getCommonRet();
            }

            public GetMKTemplateInfoRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setCommonRet(commonRetInfo);
                return this;
            }

            public GetMKTemplateInfoRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder commonRetInfoBuilder) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setCommonRet(commonRetInfoBuilder);
                return this;
            }

            public GetMKTemplateInfoRespBuilder mergeCommonRet(HeaderOuterClass.CommonRetInfo commonRetInfo) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).mergeCommonRet(commonRetInfo);
                return this;
            }

            public GetMKTemplateInfoRespBuilder clearCommonRet() {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).clearCommonRet();
                return this;
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public boolean hasTemplateResp() {
                return this.instance.hasTemplateResp();
            }

            @Override // bilin.mktemplate.Templatemakefriend.GetMKTemplateInfoRespOrBuilder
            public MKTemplateInfoResp getTemplateResp() {
                return this.instance.getTemplateResp();
            }

            public GetMKTemplateInfoRespBuilder setTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setTemplateResp(mKTemplateInfoResp);
                return this;
            }

            public GetMKTemplateInfoRespBuilder setTemplateResp(MKTemplateInfoResp.MKTemplateInfoRespBuilder mKTemplateInfoRespBuilder) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).setTemplateResp(mKTemplateInfoRespBuilder);
                return this;
            }

            public GetMKTemplateInfoRespBuilder mergeTemplateResp(MKTemplateInfoResp mKTemplateInfoResp) {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).mergeTemplateResp(mKTemplateInfoResp);
                return this;
            }

            public GetMKTemplateInfoRespBuilder clearTemplateResp() {
                copyOnWrite();
                ((GetMKTemplateInfoResp) this.instance).clearTemplateResp();
                return this;
            }
        }
    }

    /**
     * Read view over GetMKTemplateInfoResp and its builder.
     */
    public interface GetMKTemplateInfoRespOrBuilder extends MessageLiteOrBuilder {
        HeaderOuterClass.CommonRetInfo getCommonRet();

        MKTemplateInfoResp getTemplateResp();

        boolean hasCommonRet();

        boolean hasTemplateResp();
    }

  /**
   * Request for template info: the caller's Header (field 1) and a step id (field 2, uint64 in a
   * long). It is immutable once built and changed through its Builder.
   */
  public static final class GetMKTemplateInfoReq extends
      GeneratedMessageLite<
          GetMKTemplateInfoReq, GetMKTemplateInfoReq.Builder> implements
      GetMKTemplateInfoReqOrBuilder {
    private GetMKTemplateInfoReq() {
    }
    /**
     * Null means field 1 is absent.
     */
    private HeaderOuterClass.Header header_;

    /**
     * True whenever a header was set or parsed, even a default one.
     */
    public boolean hasHeader() {
      return header_ != null;
    }

    /**
     * Returns the default Header when absent, never null.
     */
    public HeaderOuterClass.Header getHeader() {
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }

    /**
     * Private setter behind Builder.setHeader; null is rejected with NullPointerException.
     */
    private void setHeaderValue(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;

    }

    /**
     * Builds the given Header builder now; later changes to it are not seen.
     */
    private void setHeaderFromBuilder(
        HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();

    }

    /**
     * Merges into a present non-default header field by field; an absent or default one is
     * replaced.
     */
    private void mergeHeaderValue(HeaderOuterClass.Header value) {
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }

    }

    /**
     * Null drops field 1 from the output.
     */
    private void clearHeaderValue() {  header_ = null;

    }

    /**
     * Step id as uint64 in a long; 0 is unset and never written, and ids above Long.MAX_VALUE read
     * back negative.
     */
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

      // Any long is accepted; 0 equals clearing once serialized.
      stepID_ = value;
    }

    /**
     * Resets to 0, which writeTo skips.
     */
    private void clearStepIDValue() {

      stepID_ = 0L;
    }

    /**
     * Writes the header if present and the step id if non-zero, the same tests getSerializedSize
     * uses.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (stepID_ != 0L) {
        output.writeUInt64(2, stepID_);
      }
    }

    /**
     * Caches the size. Example: header absent and stepID_ = 3 gives 2 (tag 16 and one varint
     * byte).
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (stepID_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, stepID_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a request from bytes through the default instance.
     */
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
     * Reads one length-prefixed request, or returns null at end of stream.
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

    /**
     * The cast narrows the library builder to this class's Builder.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype's set fields into an empty builder.
     */
    public static Builder newBuilder(GetMKTemplateInfoReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the request. Its public names (setHeader, setStepID) forward to private methods
     * with a Value or FromBuilder suffix after copyOnWrite.
     */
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

      /**
       * Copies the instance first if it has already been built, then forwards to setHeaderValue.
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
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
        // Copies if needed, then forwards to setStepIDValue.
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

    /**
     * Runtime dispatch for the request. An operation with no case falls out of the switch and
     * throws.
     */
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
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Under the merge visitor the headers are merged and a non-zero step id in other replaces
        // this one.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetMKTemplateInfoReq other = (GetMKTemplateInfoReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          stepID_ = visitor.visitLong(stepID_ != 0L, stepID_,
              other.stepID_ != 0L, other.stepID_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Parse loop: tag 10 is the header, tag 16 the step id, tag 0 ends it, and other tags are
        // skipped.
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
                // A repeated header record merges into the earlier one.
                case 10: {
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
                // The last step id on the wire wins.
                case 16: {

                  stepID_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps with this partly read request, because dynamicMethod cannot throw checked
              // exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Reached by fall-through after parsing. The returned default is not the parsed request.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation of the shared parser under the class lock.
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

    /**
     * The frozen empty request, set in the static block below.
     */
    private static final GetMKTemplateInfoReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetMKTemplateInfoReq();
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

  /**
   * Read view over GetMKTemplateInfoReq and its builder.
   */
  public interface GetMKTemplateInfoReqOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasHeader();

    HeaderOuterClass.Header getHeader();

    long getStepID();
  }

  /**
   * Read view over the show-choose-result step: the flag and the result list.
   */
  public interface ShowChooseResultStepRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>bool isShowChoose = 1;</code>
     */
    boolean getIsShowChoose();

    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    List<MKShowChooseResult>
        getShowChooseResultList();
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    MKShowChooseResult getShowChooseResult(int index);
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    int getShowChooseResultCount();
  }

  /**
   * Data of the show-choose-result step: whether the results are shown now (field 1, bool) and
   * the choose results (field 2, repeated). Instances are immutable; change them through Builder.
   */
  public static final class ShowChooseResultStepResp extends
      GeneratedMessageLite<
          ShowChooseResultStepResp, ShowChooseResultStepResp.Builder> implements
      ShowChooseResultStepRespOrBuilder {
    /**
     * Starts with the shared empty list; writes copy it first.
     */
    private ShowChooseResultStepResp() {
      showChooseResult_ = emptyProtobufList();
    }
    /**
     * Field 1. Only true is written, so false and absent read the same.
     */
    private boolean isShowChoose_;
    /**
     * <code>bool isShowChoose = 1;</code>
     */
    @Override
    public boolean getIsShowChoose() {
      return isShowChoose_;
    }
    /**
     * Private setter behind the builder; false equals clearing once serialized.
     */
    private void setIsShowChoose(boolean value) {
      isShowChoose_ = value;
    }
    private void clearIsShowChoose() {
      isShowChoose_ = false;
    }

    /**
     * Repeated field 2; frozen on built messages.
     */
    private Internal.ProtobufList<MKShowChooseResult> showChooseResult_;
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    @Override
    public List<MKShowChooseResult> getShowChooseResultList() {
      // Returns the internal list itself, which callers cannot change on a built message.
      return showChooseResult_;
    }
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    public List<? extends MKShowChooseResultOrBuilder>
        getShowChooseResultOrBuilderList() {
      return showChooseResult_;
    }
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    @Override
    public int getShowChooseResultCount() {
      return showChooseResult_.size();
    }
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    @Override
    public MKShowChooseResult getShowChooseResult(int index) {
      // Indexed read; an index out of range throws IndexOutOfBoundsException.
      return showChooseResult_.get(index);
    }
    /**
     * <code>repeated MKShowChooseResult showChooseResult = 2;</code>
     */
    public MKShowChooseResultOrBuilder getShowChooseResultOrBuilder(
        int index) {
      return showChooseResult_.get(index);
    }
    private void ensureShowChooseResultIsMutable() {
      // The list may be the shared empty list or one frozen by makeImmutable; copy it before a
      // write.
      if (!showChooseResult_.isModifiable()) {
        showChooseResult_ =
            GeneratedMessageLite.mutableCopy(showChooseResult_);
      }
    }

    /**
     * Replaces the result at index; null throws before the list is copied.
     */
    private void setShowChooseResult(
        int index, MKShowChooseResult value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureShowChooseResultIsMutable();
      showChooseResult_.set(index, value);
    }
    /**
     * Appends a non-null result to a mutable copy of the list.
     */
    private void addShowChooseResult(MKShowChooseResult value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureShowChooseResultIsMutable();
      showChooseResult_.add(value);
    }
    /**
     * Builds the element now and appends it.
     */
    private void addShowChooseResult(
        MKShowChooseResult.Builder builderForValue) {
      ensureShowChooseResultIsMutable();
      showChooseResult_.add(builderForValue.build());
    }
    /**
     * Appends all values in iteration order after making the list mutable.
     */
    private void addAllShowChooseResult(
        Iterable<? extends MKShowChooseResult> values) {
      ensureShowChooseResultIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, showChooseResult_);
    }
    /**
     * Swaps in the shared empty list rather than clearing in place.
     */
    private void clearShowChooseResult() {
      showChooseResult_ = emptyProtobufList();
    }
    /**
     * Removes at index after copying a frozen list; later results shift down.
     */
    private void removeShowChooseResult(int index) {
      ensureShowChooseResultIsMutable();
      showChooseResult_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A field at its default (0, false, "" or an empty list) is left off the wire.
      if (isShowChoose_ != false) {
        output.writeBool(1, isShowChoose_);
      }
      for (int i = 0; i < showChooseResult_.size(); i++) {
        output.writeMessage(2, showChooseResult_.get(i));
      }
    }

    /**
     * Caches the sum of the flag record and one record per result. Example: flag true and one
     * result of size 4 give 2 + (1 + 1 + 4) = 8.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (isShowChoose_ != false) {
        size += CodedOutputStream
          .computeBoolSize(1, isShowChoose_);
      }
      for (int i = 0; i < showChooseResult_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, showChooseResult_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Calls the inherited static parseFrom with the default instance, like the other overloads
     * below.
     */
    public static ShowChooseResultStepResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowChooseResultStepResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShowChooseResultStepResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowChooseResultStepResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShowChooseResultStepResp parseFrom(
        InputStream data)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowChooseResultStepResp parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads one length-prefixed step, or returns null at end of stream.
     */
    public static ShowChooseResultStepResp parseDelimitedFrom(
        InputStream data)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowChooseResultStepResp parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShowChooseResultStepResp parseFrom(
        CodedInputStream data)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowChooseResultStepResp parseFrom(
        CodedInputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Builder starting from the empty step.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype: its flag if true, and its results appended.
     */
    public static Builder newBuilder(ShowChooseResultStepResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads and writes go to the wrapped instance, which is copied before the first write.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ShowChooseResultStepResp, Builder> implements
        ShowChooseResultStepRespOrBuilder {
      /**
       * Passes the default to the library, which gives the builder its own instance.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean getIsShowChoose() {
        return instance.getIsShowChoose();
      }
      /**
       * Copies first if the instance has already been built, then sets the flag.
       */
      public Builder setIsShowChoose(boolean value) {
        copyOnWrite();
        instance.setIsShowChoose(value);
        return this;
      }
      public Builder clearIsShowChoose() {
        copyOnWrite();
        instance.clearIsShowChoose();
        return this;
      }

      @Override
      public List<MKShowChooseResult> getShowChooseResultList() {
        // Read-only wrapper so changes must go through the builder's methods.
        return Collections.unmodifiableList(
            instance.getShowChooseResultList());
      }
      @Override
      public int getShowChooseResultCount() {
        return instance.getShowChooseResultCount();
      }
      @Override
      public MKShowChooseResult getShowChooseResult(int index) {
        return instance.getShowChooseResult(index);
      }
      /**
       * Copies the instance if needed; the instance then copies its list and replaces index.
       */
      public Builder setShowChooseResult(
          int index, MKShowChooseResult value) {
        copyOnWrite();
        instance.setShowChooseResult(index, value);
        return this;
      }
      public Builder addShowChooseResult(MKShowChooseResult value) {
        copyOnWrite();
        instance.addShowChooseResult(value);
        return this;
      }
      public Builder addShowChooseResult(
          MKShowChooseResult.Builder builderForValue) {
        copyOnWrite();
        instance.addShowChooseResult(builderForValue);
        return this;
      }
      public Builder addAllShowChooseResult(
          Iterable<? extends MKShowChooseResult> values) {
        copyOnWrite();
        instance.addAllShowChooseResult(values);
        return this;
      }
      public Builder clearShowChooseResult() {
        copyOnWrite();
        instance.clearShowChooseResult();
        return this;
      }
      public Builder removeShowChooseResult(int index) {
        copyOnWrite();
        instance.removeShowChooseResult(index);
        return this;
      }
    }
    /**
     * Runtime dispatch for the step. An operation with no case falls out of the switch and throws.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ShowChooseResultStepResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes the result list; the boolean needs no freezing.
        case MAKE_IMMUTABLE: {
          showChooseResult_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Under the merge visitor only a true flag in other changes this one, and the two result
        // lists are concatenated.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ShowChooseResultStepResp other = (ShowChooseResultStepResp) arg1;
          isShowChoose_ = visitor.visitBoolean(isShowChoose_ != false, isShowChoose_,
              other.isShowChoose_ != false, other.isShowChoose_);
          showChooseResult_ = visitor.visitList(showChooseResult_, other.showChooseResult_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Parse loop. It ends on tag 0 or on a tag skipField refuses.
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
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint; any non-zero value reads as true.
                case 8: {

                  isShowChoose_ = input.readBool();
                  break;
                }
                // Tag 18 is field 2: each occurrence appends one parsed result after ensuring the
                // list is mutable.
                case 18: {
                  if (!showChooseResult_.isModifiable()) {
                    showChooseResult_ =
                        GeneratedMessageLite.mutableCopy(showChooseResult_);
                  }
                  showChooseResult_.add(
                      input.readMessage(MKShowChooseResult.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps with this partly read step, because dynamicMethod cannot throw checked
              // exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Fall-through target after parsing. The returned default is not the parse result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the shared parser.
          if (PARSER == null) {    synchronized (ShowChooseResultStepResp.class) {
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

    /**
     * The frozen empty step, set in the static block below.
     */
    private static final ShowChooseResultStepResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ShowChooseResultStepResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ShowChooseResultStepResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once under the class lock; volatile for the unlocked read.
     */
    private static volatile Parser<ShowChooseResultStepResp> PARSER;

    public static Parser<ShowChooseResultStepResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view over the fall-in-love step: the pairing list and the show flag.
   */
  public interface FallInLoveResultStepRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    List<MKFallInLoveResult>
        getMkFallInLoveListList();
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    MKFallInLoveResult getMkFallInLoveList(int index);
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    int getMkFallInLoveListCount();

    /**
     * <code>bool isShowFallInLoveResult = 2;</code>
     */
    boolean getIsShowFallInLoveResult();
  }

  /**
   * Data of the fall-in-love step: the pairs (field 1, repeated) and whether their result is
   * shown now (field 2, bool). Instances are immutable; change them through Builder.
   */
  public static final class FallInLoveResultStepResp extends
      GeneratedMessageLite<
          FallInLoveResultStepResp, FallInLoveResultStepResp.Builder> implements
      FallInLoveResultStepRespOrBuilder {
    /**
     * Starts with the shared empty list, which is copied on the first write.
     */
    private FallInLoveResultStepResp() {
      mkFallInLoveList_ = emptyProtobufList();
    }
    /**
     * Repeated field 1 of pairings; frozen on built messages.
     */
    private Internal.ProtobufList<MKFallInLoveResult> mkFallInLoveList_;
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    @Override
    public List<MKFallInLoveResult> getMkFallInLoveListList() {
      // Returns the internal list, which callers cannot change on a built message.
      return mkFallInLoveList_;
    }
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    public List<? extends MKFallInLoveResultOrBuilder>
        getMkFallInLoveListOrBuilderList() {
      return mkFallInLoveList_;
    }
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    @Override
    public int getMkFallInLoveListCount() {
      return mkFallInLoveList_.size();
    }
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    @Override
    public MKFallInLoveResult getMkFallInLoveList(int index) {
      return mkFallInLoveList_.get(index);
    }
    /**
     * <code>repeated MKFallInLoveResult mkFallInLoveList = 1;</code>
     */
    public MKFallInLoveResultOrBuilder getMkFallInLoveListOrBuilder(
        int index) {
      return mkFallInLoveList_.get(index);
    }
    private void ensureMkFallInLoveListIsMutable() {
      // The list may be the shared empty list or one frozen by makeImmutable; copy it before a
      // write.
      if (!mkFallInLoveList_.isModifiable()) {
        mkFallInLoveList_ =
            GeneratedMessageLite.mutableCopy(mkFallInLoveList_);
      }
    }

    /**
     * Replaces the pairing at index; null throws before any copy is made.
     */
    private void setMkFallInLoveList(
        int index, MKFallInLoveResult value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMkFallInLoveListIsMutable();
      mkFallInLoveList_.set(index, value);
    }
    /**
     * Appends a non-null pairing to a mutable copy of the list.
     */
    private void addMkFallInLoveList(MKFallInLoveResult value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMkFallInLoveListIsMutable();
      mkFallInLoveList_.add(value);
    }
    /**
     * Builds the pairing from its builder now and appends it.
     */
    private void addMkFallInLoveList(
        MKFallInLoveResult.FallInLoveResultBuilder builderForValue) {
      ensureMkFallInLoveListIsMutable();
      mkFallInLoveList_.add(builderForValue.build());
    }
    /**
     * Appends all values in iteration order.
     */
    private void addAllMkFallInLoveList(
        Iterable<? extends MKFallInLoveResult> values) {
      ensureMkFallInLoveListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, mkFallInLoveList_);
    }
    /**
     * Swaps in the shared empty list rather than clearing in place.
     */
    private void clearMkFallInLoveList() {
      mkFallInLoveList_ = emptyProtobufList();
    }
    /**
     * Removes at index after copying a frozen list.
     */
    private void removeMkFallInLoveList(int index) {
      ensureMkFallInLoveListIsMutable();
      mkFallInLoveList_.remove(index);
    }

    /**
     * Field 2. Only true is written, so false and absent read the same.
     */
    private boolean isShowFallInLoveResult_;
    /**
     * <code>bool isShowFallInLoveResult = 2;</code>
     */
    @Override
    public boolean getIsShowFallInLoveResult() {
      return isShowFallInLoveResult_;
    }
    /**
     * Private setter behind the builder; false equals clearing once serialized.
     */
    private void setIsShowFallInLoveResult(boolean value) {
      isShowFallInLoveResult_ = value;
    }
    private void clearIsShowFallInLoveResult() {
      isShowFallInLoveResult_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A field at its default (0, false, "" or an empty list) is left off the wire.
      for (int i = 0; i < mkFallInLoveList_.size(); i++) {
        output.writeMessage(1, mkFallInLoveList_.get(i));
      }
      if (isShowFallInLoveResult_ != false) {
        output.writeBool(2, isShowFallInLoveResult_);
      }
    }

    /**
     * Caches one record per pairing plus the flag. Example: one pairing of size 6 and flag true
     * give (1 + 1 + 6) + 2 = 10.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < mkFallInLoveList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, mkFallInLoveList_.get(i));
      }
      if (isShowFallInLoveResult_ != false) {
        size += CodedOutputStream
          .computeBoolSize(2, isShowFallInLoveResult_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses through the inherited static parseFrom with the default instance.
     */
    public static FallInLoveResultStepResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FallInLoveResultStepResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FallInLoveResultStepResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FallInLoveResultStepResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FallInLoveResultStepResp parseFrom(
        InputStream data)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FallInLoveResultStepResp parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FallInLoveResultStepResp parseDelimitedFrom(
        InputStream data)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static FallInLoveResultStepResp parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FallInLoveResultStepResp parseFrom(
        CodedInputStream data)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FallInLoveResultStepResp parseFrom(
        CodedInputStream data,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Builder starting from the empty step.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FallInLoveResultStepResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads and writes go to the wrapped instance, which is copied before the first write.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FallInLoveResultStepResp, Builder> implements
        FallInLoveResultStepRespOrBuilder {
      /**
       * Passes the default to the library, which gives the builder its own instance.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Read-only wrapper, so list changes must go through the builder's methods.
       */
      @Override
      public List<MKFallInLoveResult> getMkFallInLoveListList() {
        return Collections.unmodifiableList(
            instance.getMkFallInLoveListList());
      }
      @Override
      public int getMkFallInLoveListCount() {
        return instance.getMkFallInLoveListCount();
      }
      @Override
      public MKFallInLoveResult getMkFallInLoveList(int index) {
        return instance.getMkFallInLoveList(index);
      }
      /**
       * Copies the instance if needed; the instance then copies its list before replacing index.
       */
      public Builder setMkFallInLoveList(
          int index, MKFallInLoveResult value) {
        copyOnWrite();
        instance.setMkFallInLoveList(index, value);
        return this;
      }
      public Builder addMkFallInLoveList(MKFallInLoveResult value) {
        copyOnWrite();
        instance.addMkFallInLoveList(value);
        return this;
      }
      public Builder addMkFallInLoveList(
          MKFallInLoveResult.FallInLoveResultBuilder builderForValue) {
        copyOnWrite();
        instance.addMkFallInLoveList(builderForValue);
        return this;
      }
      public Builder addAllMkFallInLoveList(
          Iterable<? extends MKFallInLoveResult> values) {
        copyOnWrite();
        instance.addAllMkFallInLoveList(values);
        return this;
      }
      public Builder clearMkFallInLoveList() {
        copyOnWrite();
        instance.clearMkFallInLoveList();
        return this;
      }
      /**
       * Copies first, then removes at index; later pairings shift down.
       */
      public Builder removeMkFallInLoveList(int index) {
        copyOnWrite();
        instance.removeMkFallInLoveList(index);
        return this;
      }

      @Override
      public boolean getIsShowFallInLoveResult() {
        return instance.getIsShowFallInLoveResult();
      }
      /**
       * Copies if the instance has already been built, then sets the flag.
       */
      public Builder setIsShowFallInLoveResult(boolean value) {
        copyOnWrite();
        instance.setIsShowFallInLoveResult(value);
        return this;
      }
      public Builder clearIsShowFallInLoveResult() {
        copyOnWrite();
        instance.clearIsShowFallInLoveResult();
        return this;
      }
    }
    /**
     * Runtime dispatch for the fall-in-love step. An operation with no case falls out of the
     * switch and throws.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FallInLoveResultStepResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes the pairing list so a built step cannot change.
        case MAKE_IMMUTABLE: {
          mkFallInLoveList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Under the merge visitor the pairing lists are concatenated, and only a true flag in
        // other changes this one.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          FallInLoveResultStepResp other = (FallInLoveResultStepResp) arg1;
          mkFallInLoveList_ = visitor.visitList(mkFallInLoveList_, other.mkFallInLoveList_);
          isShowFallInLoveResult_ = visitor.visitBoolean(isShowFallInLoveResult_ != false, isShowFallInLoveResult_,
              other.isShowFallInLoveResult_ != false, other.isShowFallInLoveResult_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        // Parse loop: tag 10 appends a pairing, tag 16 sets the flag, tag 0 or a refused skip ends
        // it.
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
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Copies the list first if frozen, then appends the parsed pairing.
                case 10: {
                  if (!mkFallInLoveList_.isModifiable()) {
                    mkFallInLoveList_ =
                        GeneratedMessageLite.mutableCopy(mkFallInLoveList_);
                  }
                  mkFallInLoveList_.add(
                      input.readMessage(MKFallInLoveResult.parser(), extensionRegistry));
                  break;
                }
                // Any non-zero varint reads as true; the last occurrence wins.
                case 16: {

                  isShowFallInLoveResult_ = input.readBool();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps with this partly read step, because dynamicMethod cannot throw checked
              // exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Fall-through target after parsing. The returned default is not the parse result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the shared parser under the class lock.
          if (PARSER == null) {    synchronized (FallInLoveResultStepResp.class) {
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

    /**
     * The frozen empty step, set in the static block below.
     */
    private static final FallInLoveResultStepResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FallInLoveResultStepResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static FallInLoveResultStepResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FallInLoveResultStepResp> PARSER;

    /**
     * Returns the shared parser through getParserForType and GET_PARSER.
     */
    public static Parser<FallInLoveResultStepResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
