/*
 * Defines the wire messages for big-expression emotions. A request/response pair fetches a version
 * number and a list of emotion configurations; each configuration holds names, a resource URL,
 * animation frame ranges and a list of x/y positions. A second request/response pair carries one
 * chosen Emotion with its result indexes, and the request also carries a shared header. Each
 * message class keeps a frozen default instance and reads and writes protobuf wire format through
 * tag switches in dynamicMethod. Each Builder calls copyOnWrite and then changes a private
 * instance through private setters. Serialization skips fields that hold zero, empty or null, and
 * sizes are cached in memoizedSerializedSize after the first computation.
 */
package bilin.bigexpression;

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
 * <pre>
 * 大表情协议
 * </pre>
 */
public final class Bigexpression {
  /**
   * Private so the holder class cannot be instantiated; it only scopes the nested enum and message
   * types.
   */
  private Bigexpression() {}
  /**
   * Leaves the registry unchanged, because nothing in this holder is added to it; callers may
   * still invoke it uniformly with other holders.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   * 情感类型枚举定义
   * </pre>
   *
   * Protobuf enum {@code bilin.bigexpression.EmotionType}
   */
  public enum EmotionType
      implements Internal.EnumLite {
    /**
     * <pre>
     *UnknownType 未知
     * </pre>
     *
     * <code>UnknownType = 0;</code>
     */
    UnknownType(0),
    /**
     * <pre>
     *情绪类型
     * </pre>
     *
     * <code>kEmotionTypeMood = 1;</code>
     */
    kEmotionTypeMood(1),
    /**
     * <pre>
     *随机类型
     * </pre>
     *
     * <code>kEmotionTypeRandom = 2;</code>
     */
    kEmotionTypeRandom(2),
    /**
     * EmotionConfig.getType returns this constant when the stored number has no named constant,
     * such as 5 read from the wire, while getTypeValue still reports the raw 5. Its own number is
     * -1, and forNumber does not map -1 back to it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     *UnknownType 未知
     * </pre>
     *
     * <code>UnknownType = 0;</code>
     */
    public static final int UnknownType_VALUE = 0;
    /**
     * <pre>
     *情绪类型
     * </pre>
     *
     * <code>kEmotionTypeMood = 1;</code>
     */
    public static final int kEmotionTypeMood_VALUE = 1;
    /**
     * <pre>
     *随机类型
     * </pre>
     *
     * <code>kEmotionTypeRandom = 2;</code>
     */
    public static final int kEmotionTypeRandom_VALUE = 2;


    @Override
    public final int getNumber() {
      // Returns the number given to the constructor, so UNRECOGNIZED yields -1 here rather than
      // throwing.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EmotionType valueOf(int value) {
      // Delegates unchanged, so it shares forNumber's rule of returning null for any number
      // without a constant.
      return forNumber(value);
    }

    public static EmotionType forNumber(int value) {
      // Maps a wire number back to a constant; only 0, 1 and 2 match.
      switch (value) {
        case 0: return UnknownType;
        case 1: return kEmotionTypeMood;
        case 2: return kEmotionTypeRandom;
        // Unknown numbers, including -1, give null rather than UNRECOGNIZED, so callers such as
        // EmotionConfig.getType must substitute the fallback themselves.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<EmotionType>
        internalGetValueMap() {
      // Hands out the single lookup object that the protobuf runtime uses to turn wire numbers
      // into EmotionType constants.
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        EmotionType> internalValueMap =
          new Internal.EnumLiteMap<EmotionType>() {
            @Override
            public EmotionType findValueByNumber(int number) {
              // Same null-on-unknown rule as forNumber, since it simply calls it.
              return EmotionType.forNumber(number);
            }
          };

    /**
     * Wire number of the constant, fixed at construction and returned by getNumber.
     */
    private final int value;

    private EmotionType(int value) {
      this.value = value;
    }
  }

  public interface GetEmotionConfigReqOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 获取表情配置
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.GetEmotionConfigReq}
   */
  public  static final class GetEmotionConfigReq extends
      GeneratedMessageLite<
          GetEmotionConfigReq, GetEmotionConfigReq.Builder> implements
      GetEmotionConfigReqOrBuilder {
    /**
     * Nothing to initialise because the request declares no fields, so every instance encodes to
     * zero bytes.
     */
    private GetEmotionConfigReq() {
    }
    /**
     * Writes nothing: with no fields, an encoded request is an empty byte sequence, and a receiver
     * parses that back into an equal empty request.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
    }

    public int getSerializedSize() {
      // The base class starts memoizedSerializedSize at -1 to mean "not computed"; any other value
      // is a cached result and is returned at once.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // With no fields the size is zero in every case.
      size = 0;
      // Cached so later calls return at the check above.
      memoizedSerializedSize = size;
      return size;
    }

    public static GetEmotionConfigReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Every parseFrom overload passes the default instance to the runtime as the template for
      // the new message; the parsed result is a separate instance, and the default itself is never
      // filled.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetEmotionConfigReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetEmotionConfigReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetEmotionConfigReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetEmotionConfigReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from the same stream; at end of stream it returns null instead of a
     * message.
     */
    public static GetEmotionConfigReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetEmotionConfigReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default instance; the builder copies it before its first change, so
      // the shared default is never altered.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetEmotionConfigReq prototype) {
      // Starts from the default and merges every set field of prototype into it, so the builder
      // begins as a copy of prototype.
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 获取表情配置
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.GetEmotionConfigReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetEmotionConfigReq, Builder> implements
        GetEmotionConfigReqOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.GetEmotionConfigReq.newBuilder()
      private Builder() {
        // The builder wraps the default instance until its first change makes copyOnWrite replace
        // it with a private copy.
        super(DEFAULT_INSTANCE);
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The runtime routes instance creation, freezing, builder creation, merging, parsing and
      // parser lookup through this one method, selected by the MethodToInvoke value.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh mutable instance, used as the target when parsing and when a builder copies its
          // instance.
          return new GetEmotionConfigReq();
        }
        case IS_INITIALIZED: {
          // A non-null result tells the runtime the message is initialized; no field here needs
          // checking.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze, since the message holds no lists.
          return null;
        }
        case NEW_BUILDER: {
          return new GetEmotionConfigReq.Builder();
        }
        case VISIT: {
          // VISIT serves both merging and equality checks; with no fields there is nothing to
          // compare or copy, so only this instance is returned.
          Visitor arg0typed = (Visitor) arg0;
          GetEmotionConfigReq arg1typed = (GetEmotionConfigReq) arg1;
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads tags until the input ends; every tag falls to the default case and is skipped,
          // so bytes written with extra fields still parse into an empty request.
          while (!done) {
            try {
              // readTag returns 0 at the end of input or at the end of an enclosing length limit,
              // which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false for an end-group tag, which also marks the end of this
                  // message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse error in an unchecked exception after attaching this partly read
              // message, so the caller can recover what was parsed before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures are turned into InvalidProtocolBufferException with the same
              // message text first, so both failure kinds reach the caller in the same shape.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Besides direct lookups, control reaches here by falling out of the parse loop above, so
        // MERGE_FROM_STREAM returns the default instance while the parsed data stays in this
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets later calls skip the lock, and the
          // second check inside the lock stops two threads from both creating a parser.
          if (PARSER == null) {    synchronized (GetEmotionConfigReq.class) {
              if (PARSER == null) {
                // The parser creates each new message from the default instance's
                // NEW_MUTABLE_INSTANCE case.
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          // Any operation without a case here is refused.
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Shared frozen instance, returned for absent fields, used as every builder's starting point
     * and as the parser template.
     */
    private static final GetEmotionConfigReq DEFAULT_INSTANCE;
    static {
      // Frozen right after construction so that it cannot be changed once other code can reach it.
      DEFAULT_INSTANCE = new GetEmotionConfigReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetEmotionConfigReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER; volatile so other threads see a fully constructed parser once
     * the field is non-null.
     */
    private static volatile Parser<GetEmotionConfigReq> PARSER;

    public static Parser<GetEmotionConfigReq> parser() {
      // getParserForType goes through dynamicMethod with GET_PARSER, so this returns the lazily
      // created shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EmotionConfigOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    int getId();

    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    int getTypeValue();
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    EmotionType getType();

    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    String getCnname();
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    ByteString
        getCnnameBytes();

    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    String getEnname();
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    ByteString
        getEnnameBytes();

    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    String getResourceUrl();
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    ByteString
        getResourceUrlBytes();

    /**
     * <pre>
     *狀態图标idx
     * </pre>
     *
     * <code>uint32 icon_image_index = 6;</code>
     */
    int getIconImageIndex();

    /**
     * <pre>
     * 图片数量
     * </pre>
     *
     * <code>uint32 image_count = 7;</code>
     */
    int getImageCount();

    /**
     * <pre>
     *发送动画图片索引开始
     * </pre>
     *
     * <code>uint32 animation_index_start = 8;</code>
     */
    int getAnimationIndexStart();

    /**
     * <pre>
     *发送动画图片索引结束
     * </pre>
     *
     * <code>uint32 animation_index_end = 9;</code>
     */
    int getAnimationIndexEnd();

    /**
     * <pre>
     *发送动画播放时长
     * </pre>
     *
     * <code>uint32 animation_duration = 10;</code>
     */
    int getAnimationDuration();

    /**
     * <pre>
     * 循环次数
     * </pre>
     *
     * <code>uint32 repeat_count = 11;</code>
     */
    int getRepeatCount();

    /**
     * <pre>
     *结果动画图片索引开始
     * </pre>
     *
     * <code>uint32 result_index_start = 12;</code>
     */
    int getResultIndexStart();

    /**
     * <pre>
     *结果动画图片索引结束
     * </pre>
     *
     * <code>uint32 result_index_end = 13;</code>
     */
    int getResultIndexEnd();

    /**
     * <pre>
     *结果动画播放时长
     * </pre>
     *
     * <code>uint32 result_duration = 14;</code>
     */
    int getResultDuration();

    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    String getNeedClientVersion();
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    ByteString
        getNeedClientVersionBytes();

    /**
     * <pre>
     *触发结果标记
     * </pre>
     *
     * <code>uint64 result_count = 16;</code>
     */
    long getResultCount();

    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    List<EmotionPos>
        getPosList();
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    EmotionPos getPos(int index);
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    int getPosCount();
  }
  /**
   * <pre>
   * 表情配置
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.EmotionConfig}
   */
  public  static final class EmotionConfig extends
      GeneratedMessageLite<
          EmotionConfig, EmotionConfig.Builder> implements
      EmotionConfigOrBuilder {
    /**
     * Strings start empty and the position list starts as the shared immutable empty list, so no
     * getter returns null and writeTo can call isEmpty and size without null checks.
     */
    private EmotionConfig() {
      cnname_ = "";
      enname_ = "";
      resourceUrl_ = "";
      needClientVersion_ = "";
      posList_ = emptyProtobufList();
    }
    /**
     * Combined with the other message's bits by bitwise OR when VISIT runs a merge.
     */
    private int bitField0;
    /**
     * Field 1 is an unsigned 32-bit value held in a signed int, so ids above 2147483647 read back
     * as negative Java values but keep their bit pattern on the wire.
     */
    private int id_;
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    public int getId() {
      return id_;
    }
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    private void setId(int value) {
      
      // The Builder calls this setter after copyOnWrite, so a message that build() has already
      // returned is not changed in place.
      id_ = value;
    }
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {
      
      // Zero is the default that writeTo omits, so a cleared id is not sent at all.
      id_ = 0;
    }

    /**
     * Raw wire number of the enum, kept as an int so a number with no EmotionType constant
     * survives a parse and is written back unchanged.
     */
    private int type_;
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    public int getTypeValue() {
      // Returns the stored number even when no EmotionType constant matches it.
      return type_;
    }
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    public EmotionType getType() {
      // For a stored number such as 7, forNumber gives null, so getType returns UNRECOGNIZED while
      // getTypeValue still reports 7.
      EmotionType result = EmotionType.forNumber(type_);
      return result == null ? EmotionType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    private void setTypeValue(int value) {
      // Stores any int without checking it against EmotionType; this is the route by which unknown
      // numbers can be set deliberately.
      type_ = value;
    }
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    private void setType(EmotionType value) {
      // Null is rejected up front; passing UNRECOGNIZED itself is accepted and stores its number,
      // -1.
      if (value == null) {
        throw new NullPointerException();
      }
      
      type_ = value.getNumber();
    }
    /**
     * <pre>
     *情感类型
     * </pre>
     *
     * <code>.bilin.bigexpression.EmotionType type = 2;</code>
     */
    private void clearType() {
      
      // 0 is UnknownType's number, the value writeTo treats as unset, so the cleared type is
      // omitted from output.
      type_ = 0;
    }

    /**
     * Kept non-null by the constructor and by each setter, which lets the serialization code test
     * isEmpty directly.
     */
    private String cnname_;
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    public String getCnname() {
      return cnname_;
    }
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    public ByteString
        getCnnameBytes() {
      // Encodes the string to UTF-8 on every call, so each call builds a new ByteString.
      return ByteString.copyFromUtf8(cnname_);
    }
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    private void setCnname(
        String value) {
      // Rejecting null keeps the field non-null, which writeTo and getSerializedSize rely on.
      if (value == null) {
    throw new NullPointerException();
  }
  
      cnname_ = value;
    }
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    private void clearCnname() {
      
      // Takes the default instance's value, the same empty string the constructor sets, so after
      // clearing, writeTo skips field 3.
      cnname_ = getDefaultInstance().getCnname();
    }
    /**
     * <pre>
     *中文名
     * </pre>
     *
     * <code>string cnname = 3;</code>
     */
    private void setCnnameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 cause an exception here, before the assignment, so the old name
  // stays in place.
  checkByteStringIsUtf8(value);
      
      // Stored as a decoded String; getCnnameBytes re-encodes it on demand.
      cnname_ = value.toStringUtf8();
    }

    /**
     * Follows the same non-null and UTF-8 rules as cnname_, under field number 4.
     */
    private String enname_;
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    public String getEnname() {
      return enname_;
    }
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    public ByteString
        getEnnameBytes() {
      // Like getCnnameBytes, builds a new UTF-8 ByteString on each call.
      return ByteString.copyFromUtf8(enname_);
    }
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    private void setEnname(
        String value) {
      // Null is refused so that the isEmpty checks in writeTo stay safe from a
      // NullPointerException.
      if (value == null) {
    throw new NullPointerException();
  }
  
      enname_ = value;
    }
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    private void clearEnname() {
      
      // Restores the default instance's empty value, which writeTo omits.
      enname_ = getDefaultInstance().getEnname();
    }
    /**
     * <pre>
     *英文名
     * </pre>
     *
     * <code>string enname = 4;</code>
     */
    private void setEnnameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Validates the bytes before storing them; a malformed sequence throws and leaves enname_
  // unchanged.
  checkByteStringIsUtf8(value);
      
      enname_ = value.toStringUtf8();
    }

    /**
     * Field 5, with the same non-null rule as the other strings; the text is stored as given, with
     * no check of its form.
     */
    private String resourceUrl_;
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    public String getResourceUrl() {
      return resourceUrl_;
    }
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    public ByteString
        getResourceUrlBytes() {
      // Encodes the URL afresh on each call rather than caching the bytes.
      return ByteString.copyFromUtf8(resourceUrl_);
    }
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    private void setResourceUrl(
        String value) {
      // A null URL is refused; an empty one is accepted and later omitted from output.
      if (value == null) {
    throw new NullPointerException();
  }
  
      resourceUrl_ = value;
    }
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    private void clearResourceUrl() {
      
      // Resets to the default instance's empty value so the URL is no longer written.
      resourceUrl_ = getDefaultInstance().getResourceUrl();
    }
    /**
     * <pre>
     *资源下载url
     * </pre>
     *
     * <code>string resource_url = 5;</code>
     */
    private void setResourceUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Malformed UTF-8 is rejected here, so only valid text reaches resourceUrl_.
  checkByteStringIsUtf8(value);
      
      resourceUrl_ = value.toStringUtf8();
    }

    /**
     * Field 6, unsigned 32-bit in a signed int; zero is both the default and the value writeTo
     * skips.
     */
    private int iconImageIndex_;
    /**
     * <pre>
     *狀態图标idx
     * </pre>
     *
     * <code>uint32 icon_image_index = 6;</code>
     */
    public int getIconImageIndex() {
      return iconImageIndex_;
    }
    /**
     * <pre>
     *狀態图标idx
     * </pre>
     *
     * <code>uint32 icon_image_index = 6;</code>
     */
    private void setIconImageIndex(int value) {
      
      iconImageIndex_ = value;
    }
    /**
     * <pre>
     *狀態图标idx
     * </pre>
     *
     * <code>uint32 icon_image_index = 6;</code>
     */
    private void clearIconImageIndex() {
      
      iconImageIndex_ = 0;
    }

    /**
     * Field 7; stored as given, and nothing here compares it with the index fields below.
     */
    private int imageCount_;
    /**
     * <pre>
     * 图片数量
     * </pre>
     *
     * <code>uint32 image_count = 7;</code>
     */
    public int getImageCount() {
      return imageCount_;
    }
    /**
     * <pre>
     * 图片数量
     * </pre>
     *
     * <code>uint32 image_count = 7;</code>
     */
    private void setImageCount(int value) {
      
      imageCount_ = value;
    }
    /**
     * <pre>
     * 图片数量
     * </pre>
     *
     * <code>uint32 image_count = 7;</code>
     */
    private void clearImageCount() {
      
      imageCount_ = 0;
    }

    /**
     * Start of the send-animation frame range, field 8; start and end are stored independently and
     * nothing here checks their order or bounds.
     */
    private int animationIndexStart_;
    /**
     * <pre>
     *发送动画图片索引开始
     * </pre>
     *
     * <code>uint32 animation_index_start = 8;</code>
     */
    public int getAnimationIndexStart() {
      return animationIndexStart_;
    }
    /**
     * <pre>
     *发送动画图片索引开始
     * </pre>
     *
     * <code>uint32 animation_index_start = 8;</code>
     */
    private void setAnimationIndexStart(int value) {
      
      animationIndexStart_ = value;
    }
    /**
     * <pre>
     *发送动画图片索引开始
     * </pre>
     *
     * <code>uint32 animation_index_start = 8;</code>
     */
    private void clearAnimationIndexStart() {
      
      animationIndexStart_ = 0;
    }

    /**
     * End of the send-animation range, field 9; an end of 0 is indistinguishable from unset once
     * serialized.
     */
    private int animationIndexEnd_;
    /**
     * <pre>
     *发送动画图片索引结束
     * </pre>
     *
     * <code>uint32 animation_index_end = 9;</code>
     */
    public int getAnimationIndexEnd() {
      return animationIndexEnd_;
    }
    /**
     * <pre>
     *发送动画图片索引结束
     * </pre>
     *
     * <code>uint32 animation_index_end = 9;</code>
     */
    private void setAnimationIndexEnd(int value) {
      
      animationIndexEnd_ = value;
    }
    /**
     * <pre>
     *发送动画图片索引结束
     * </pre>
     *
     * <code>uint32 animation_index_end = 9;</code>
     */
    private void clearAnimationIndexEnd() {
      
      animationIndexEnd_ = 0;
    }

    /**
     * Field 10; the unit is not fixed by this class, and 0 is omitted from output.
     */
    private int animationDuration_;
    /**
     * <pre>
     *发送动画播放时长
     * </pre>
     *
     * <code>uint32 animation_duration = 10;</code>
     */
    public int getAnimationDuration() {
      return animationDuration_;
    }
    /**
     * <pre>
     *发送动画播放时长
     * </pre>
     *
     * <code>uint32 animation_duration = 10;</code>
     */
    private void setAnimationDuration(int value) {
      
      animationDuration_ = value;
    }
    /**
     * <pre>
     *发送动画播放时长
     * </pre>
     *
     * <code>uint32 animation_duration = 10;</code>
     */
    private void clearAnimationDuration() {
      
      animationDuration_ = 0;
    }

    /**
     * Field 11, an unsigned count; 0 reads back the same as absent.
     */
    private int repeatCount_;
    /**
     * <pre>
     * 循环次数
     * </pre>
     *
     * <code>uint32 repeat_count = 11;</code>
     */
    public int getRepeatCount() {
      return repeatCount_;
    }
    /**
     * <pre>
     * 循环次数
     * </pre>
     *
     * <code>uint32 repeat_count = 11;</code>
     */
    private void setRepeatCount(int value) {
      
      repeatCount_ = value;
    }
    /**
     * <pre>
     * 循环次数
     * </pre>
     *
     * <code>uint32 repeat_count = 11;</code>
     */
    private void clearRepeatCount() {
      
      repeatCount_ = 0;
    }

    /**
     * Start of the result-animation frame range, field 12; like the send range, it is not checked
     * against the end or the image count.
     */
    private int resultIndexStart_;
    /**
     * <pre>
     *结果动画图片索引开始
     * </pre>
     *
     * <code>uint32 result_index_start = 12;</code>
     */
    public int getResultIndexStart() {
      return resultIndexStart_;
    }
    /**
     * <pre>
     *结果动画图片索引开始
     * </pre>
     *
     * <code>uint32 result_index_start = 12;</code>
     */
    private void setResultIndexStart(int value) {
      
      resultIndexStart_ = value;
    }
    /**
     * <pre>
     *结果动画图片索引开始
     * </pre>
     *
     * <code>uint32 result_index_start = 12;</code>
     */
    private void clearResultIndexStart() {
      
      resultIndexStart_ = 0;
    }

    /**
     * End of the result-animation range, field 13.
     */
    private int resultIndexEnd_;
    /**
     * <pre>
     *结果动画图片索引结束
     * </pre>
     *
     * <code>uint32 result_index_end = 13;</code>
     */
    public int getResultIndexEnd() {
      return resultIndexEnd_;
    }
    /**
     * <pre>
     *结果动画图片索引结束
     * </pre>
     *
     * <code>uint32 result_index_end = 13;</code>
     */
    private void setResultIndexEnd(int value) {
      
      resultIndexEnd_ = value;
    }
    /**
     * <pre>
     *结果动画图片索引结束
     * </pre>
     *
     * <code>uint32 result_index_end = 13;</code>
     */
    private void clearResultIndexEnd() {
      
      resultIndexEnd_ = 0;
    }

    /**
     * Field 14, with the same zero-means-absent rule as the other numbers.
     */
    private int resultDuration_;
    /**
     * <pre>
     *结果动画播放时长
     * </pre>
     *
     * <code>uint32 result_duration = 14;</code>
     */
    public int getResultDuration() {
      return resultDuration_;
    }
    /**
     * <pre>
     *结果动画播放时长
     * </pre>
     *
     * <code>uint32 result_duration = 14;</code>
     */
    private void setResultDuration(int value) {
      
      resultDuration_ = value;
    }
    /**
     * <pre>
     *结果动画播放时长
     * </pre>
     *
     * <code>uint32 result_duration = 14;</code>
     */
    private void clearResultDuration() {
      
      resultDuration_ = 0;
    }

    /**
     * Field 15, kept as text; no comparison with any running version is made here.
     */
    private String needClientVersion_;
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    public String getNeedClientVersion() {
      return needClientVersion_;
    }
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    public ByteString
        getNeedClientVersionBytes() {
      return ByteString.copyFromUtf8(needClientVersion_);
    }
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    private void setNeedClientVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      needClientVersion_ = value;
    }
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    private void clearNeedClientVersion() {
      
      needClientVersion_ = getDefaultInstance().getNeedClientVersion();
    }
    /**
     * <pre>
     *最低客户版本
     * </pre>
     *
     * <code>string need_client_version = 15;</code>
     */
    private void setNeedClientVersionBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      needClientVersion_ = value.toStringUtf8();
    }

    /**
     * Field 16, unsigned 64-bit held in a signed long, so values above Long.MAX_VALUE appear
     * negative in Java but encode to the same ten-byte varint.
     */
    private long resultCount_;
    /**
     * <pre>
     *触发结果标记
     * </pre>
     *
     * <code>uint64 result_count = 16;</code>
     */
    public long getResultCount() {
      return resultCount_;
    }
    /**
     * <pre>
     *触发结果标记
     * </pre>
     *
     * <code>uint64 result_count = 16;</code>
     */
    private void setResultCount(long value) {
      
      resultCount_ = value;
    }
    /**
     * <pre>
     *触发结果标记
     * </pre>
     *
     * <code>uint64 result_count = 16;</code>
     */
    private void clearResultCount() {
      
      resultCount_ = 0L;
    }

    /**
     * Repeated field 17; it starts as the shared empty list and is replaced by a modifiable copy
     * before the first change.
     */
    private Internal.ProtobufList<EmotionPos> posList_;
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    public List<EmotionPos> getPosList() {
      // Returns the internal list itself; on a built message it has been frozen by MAKE_IMMUTABLE,
      // so callers cannot change it.
      return posList_;
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    public List<? extends EmotionPosOrBuilder> 
        getPosOrBuilderList() {
      // Same list under a wider element type; EmotionPos implements EmotionPosOrBuilder, so no
      // conversion is needed.
      return posList_;
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    public int getPosCount() {
      // Counts entries in wire order, duplicates included.
      return posList_.size();
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    public EmotionPos getPos(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to getPosCount() - 1.
      return posList_.get(index);
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    public EmotionPosOrBuilder getPosOrBuilder(
        int index) {
      return posList_.get(index);
    }
    private void ensurePosIsMutable() {
      // The list may be the shared empty list or one frozen when a message was built, so the first
      // change after either state makes a copy.
      if (!posList_.isModifiable()) {
        // mutableCopy returns a new modifiable list holding the same elements, leaving the frozen
        // one untouched.
        posList_ = GeneratedMessageLite.mutableCopy(posList_);
       }
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void setPos(
        int index, EmotionPos value) {
      // The null check comes before the copy and the set, so a refused call leaves the list as it
      // was.
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePosIsMutable();
      // Replaces an existing entry only; an index equal to the size throws instead of appending.
      posList_.set(index, value);
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void setPos(
        int index, EmotionPos.Builder builderForValue) {
      ensurePosIsMutable();
      // Builds the sub-builder at call time, so later changes to builderForValue do not reach this
      // list.
      posList_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void addPos(EmotionPos value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePosIsMutable();
      // Appends at the end; the same position object may be added more than once.
      posList_.add(value);
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void addPos(
        int index, EmotionPos value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePosIsMutable();
      // Inserts before index and shifts later entries up; an index equal to the size appends.
      posList_.add(index, value);
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void addPos(
        EmotionPos.Builder builderForValue) {
      ensurePosIsMutable();
      // The element is built first and then appended, so the list holds an immutable message
      // rather than the builder.
      posList_.add(builderForValue.build());
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void addPos(
        int index, EmotionPos.Builder builderForValue) {
      ensurePosIsMutable();
      posList_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void addAllPos(
        Iterable<? extends EmotionPos> values) {
      ensurePosIsMutable();
      // Copies every element of values into the list in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, posList_);
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void clearPos() {
      // Replaces the list with the shared empty one instead of clearing in place, which avoids a
      // copy and leaves any frozen list untouched.
      posList_ = emptyProtobufList();
    }
    /**
     * <pre>
     *资源定位数据
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
     */
    private void removePos(int index) {
      ensurePosIsMutable();
      // Removes one entry and shifts later entries down; an out-of-range index throws.
      posList_.remove(index);
    }

    /**
     * Writes fields in ascending number order and skips each at its default, so an all-default
     * config encodes to zero bytes; the checks here must match those in getSerializedSize or the
     * length prefix of an enclosing message would be wrong.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (id_ != 0) {
        output.writeUInt32(1, id_);
      }
      // Compares with UnknownType's number, 0, so that value is never written even when set
      // explicitly.
      if (type_ != EmotionType.UnknownType.getNumber()) {
        output.writeEnum(2, type_);
      }
      if (!cnname_.isEmpty()) {
        // Field 3 is written as tag, UTF-8 byte length and bytes.
        output.writeString(3, getCnname());
      }
      if (!enname_.isEmpty()) {
        output.writeString(4, getEnname());
      }
      if (!resourceUrl_.isEmpty()) {
        output.writeString(5, getResourceUrl());
      }
      if (iconImageIndex_ != 0) {
        output.writeUInt32(6, iconImageIndex_);
      }
      if (imageCount_ != 0) {
        output.writeUInt32(7, imageCount_);
      }
      if (animationIndexStart_ != 0) {
        output.writeUInt32(8, animationIndexStart_);
      }
      if (animationIndexEnd_ != 0) {
        output.writeUInt32(9, animationIndexEnd_);
      }
      if (animationDuration_ != 0) {
        output.writeUInt32(10, animationDuration_);
      }
      if (repeatCount_ != 0) {
        output.writeUInt32(11, repeatCount_);
      }
      if (resultIndexStart_ != 0) {
        output.writeUInt32(12, resultIndexStart_);
      }
      if (resultIndexEnd_ != 0) {
        output.writeUInt32(13, resultIndexEnd_);
      }
      if (resultDuration_ != 0) {
        output.writeUInt32(14, resultDuration_);
      }
      if (!needClientVersion_.isEmpty()) {
        output.writeString(15, getNeedClientVersion());
      }
      if (resultCount_ != 0L) {
        // Field 16's tag, 128, does not fit in seven bits, so this field costs two tag bytes
        // before its value.
        output.writeUInt64(16, resultCount_);
      }
      for (int i = 0; i < posList_.size(); i++) {
        // Each position becomes its own length-delimited record with field 17, so list order
        // survives and an empty list writes nothing.
        output.writeMessage(17, posList_.get(i));
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A cached size is returned at once; it stays valid because a built message is frozen.
      if (size != -1) return size;

      size = 0;
      if (id_ != 0) {
        // For example, id 1 costs 2 bytes, the one-byte tag 8 plus value 1, and id 300 costs 3
        // bytes since 300 needs a two-byte varint.
        size += CodedOutputStream
          .computeUInt32Size(1, id_);
      }
      if (type_ != EmotionType.UnknownType.getNumber()) {
        // The enum is sized as a varint of its raw number; a negative number such as -1 would take
        // ten bytes.
        size += CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (!cnname_.isEmpty()) {
        // computeStringSize counts tag, length prefix and UTF-8 bytes, so a three-letter ASCII
        // name costs 1 + 1 + 3 = 5 bytes.
        size += CodedOutputStream
          .computeStringSize(3, getCnname());
      }
      if (!enname_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getEnname());
      }
      if (!resourceUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getResourceUrl());
      }
      if (iconImageIndex_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(6, iconImageIndex_);
      }
      if (imageCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(7, imageCount_);
      }
      if (animationIndexStart_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(8, animationIndexStart_);
      }
      if (animationIndexEnd_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(9, animationIndexEnd_);
      }
      if (animationDuration_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(10, animationDuration_);
      }
      if (repeatCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(11, repeatCount_);
      }
      if (resultIndexStart_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(12, resultIndexStart_);
      }
      if (resultIndexEnd_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(13, resultIndexEnd_);
      }
      if (resultDuration_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(14, resultDuration_);
      }
      if (!needClientVersion_.isEmpty()) {
        // Field 15 still fits a one-byte tag, because 15 << 3 | 2 = 122 is below 128.
        size += CodedOutputStream
          .computeStringSize(15, getNeedClientVersion());
      }
      if (resultCount_ != 0L) {
        // Field 16 needs a two-byte tag because 16 << 3 = 128; a value of 1 therefore costs 3
        // bytes in all.
        size += CodedOutputStream
          .computeUInt64Size(16, resultCount_);
      }
      for (int i = 0; i < posList_.size(); i++) {
        // computeMessageSize asks each position for its own size and adds the tag and the length
        // prefix, so a 4-byte position costs 2 + 4 = 6 bytes.
        size += CodedOutputStream
          .computeMessageSize(17, posList_.get(i));
      }
      // Cached for later calls; writeTo of an enclosing GetEmotionConfigRes relies on this number
      // for the length prefix it writes.
      memoizedSerializedSize = size;
      return size;
    }

    public static EmotionConfig parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses a whole buffer as one config; trailing bytes are read as more fields, not ignored.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmotionConfig parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmotionConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmotionConfig parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmotionConfig parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionConfig parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmotionConfig parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed config, allowing a stream of configs; returns null at end of
      // stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionConfig parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmotionConfig parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionConfig parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default; the first setter call makes the builder's private copy.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EmotionConfig prototype) {
      // Begins as a copy of prototype by merging its set fields into a fresh builder; positions
      // are appended after the default's empty list.
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 表情配置
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.EmotionConfig}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          EmotionConfig, Builder> implements
        EmotionConfigOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.EmotionConfig.newBuilder()
      private Builder() {
        // Wraps the shared default until copyOnWrite replaces it.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public int getId() {
        // Reads straight from the wrapped instance; no copy is made for reads.
        return instance.getId();
      }
      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public Builder setId(int value) {
        // copyOnWrite gives the builder its own instance if the current one may be shared with a
        // message already returned by build(), so earlier results stay unchanged.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        // The id goes back to 0 and is no longer serialized.
        instance.clearId();
        return this;
      }

      /**
       * <pre>
       *情感类型
       * </pre>
       *
       * <code>.bilin.bigexpression.EmotionType type = 2;</code>
       */
      public int getTypeValue() {
        return instance.getTypeValue();
      }
      /**
       * <pre>
       *情感类型
       * </pre>
       *
       * <code>.bilin.bigexpression.EmotionType type = 2;</code>
       */
      public Builder setTypeValue(int value) {
        copyOnWrite();
        // Accepts any number, including ones with no EmotionType constant, which getType later
        // reports as UNRECOGNIZED.
        instance.setTypeValue(value);
        return this;
      }
      /**
       * <pre>
       *情感类型
       * </pre>
       *
       * <code>.bilin.bigexpression.EmotionType type = 2;</code>
       */
      public EmotionType getType() {
        return instance.getType();
      }
      /**
       * <pre>
       *情感类型
       * </pre>
       *
       * <code>.bilin.bigexpression.EmotionType type = 2;</code>
       */
      public Builder setType(EmotionType value) {
        copyOnWrite();
        // A null value throws from the instance setter after the copy has been made; the builder's
        // fields keep their values.
        instance.setType(value);
        return this;
      }
      /**
       * <pre>
       *情感类型
       * </pre>
       *
       * <code>.bilin.bigexpression.EmotionType type = 2;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <pre>
       *中文名
       * </pre>
       *
       * <code>string cnname = 3;</code>
       */
      public String getCnname() {
        return instance.getCnname();
      }
      /**
       * <pre>
       *中文名
       * </pre>
       *
       * <code>string cnname = 3;</code>
       */
      public ByteString
          getCnnameBytes() {
        return instance.getCnnameBytes();
      }
      /**
       * <pre>
       *中文名
       * </pre>
       *
       * <code>string cnname = 3;</code>
       */
      public Builder setCnname(
          String value) {
        copyOnWrite();
        // A null name throws NullPointerException from the instance setter.
        instance.setCnname(value);
        return this;
      }
      /**
       * <pre>
       *中文名
       * </pre>
       *
       * <code>string cnname = 3;</code>
       */
      public Builder clearCnname() {
        copyOnWrite();
        instance.clearCnname();
        return this;
      }
      /**
       * <pre>
       *中文名
       * </pre>
       *
       * <code>string cnname = 3;</code>
       */
      public Builder setCnnameBytes(
          ByteString value) {
        copyOnWrite();
        // Malformed UTF-8 throws from the instance setter and the builder keeps its previous name.
        instance.setCnnameBytes(value);
        return this;
      }

      /**
       * <pre>
       *英文名
       * </pre>
       *
       * <code>string enname = 4;</code>
       */
      public String getEnname() {
        return instance.getEnname();
      }
      /**
       * <pre>
       *英文名
       * </pre>
       *
       * <code>string enname = 4;</code>
       */
      public ByteString
          getEnnameBytes() {
        return instance.getEnnameBytes();
      }
      /**
       * <pre>
       *英文名
       * </pre>
       *
       * <code>string enname = 4;</code>
       */
      public Builder setEnname(
          String value) {
        copyOnWrite();
        instance.setEnname(value);
        return this;
      }
      /**
       * <pre>
       *英文名
       * </pre>
       *
       * <code>string enname = 4;</code>
       */
      public Builder clearEnname() {
        copyOnWrite();
        instance.clearEnname();
        return this;
      }
      /**
       * <pre>
       *英文名
       * </pre>
       *
       * <code>string enname = 4;</code>
       */
      public Builder setEnnameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setEnnameBytes(value);
        return this;
      }

      /**
       * <pre>
       *资源下载url
       * </pre>
       *
       * <code>string resource_url = 5;</code>
       */
      public String getResourceUrl() {
        return instance.getResourceUrl();
      }
      /**
       * <pre>
       *资源下载url
       * </pre>
       *
       * <code>string resource_url = 5;</code>
       */
      public ByteString
          getResourceUrlBytes() {
        return instance.getResourceUrlBytes();
      }
      /**
       * <pre>
       *资源下载url
       * </pre>
       *
       * <code>string resource_url = 5;</code>
       */
      public Builder setResourceUrl(
          String value) {
        copyOnWrite();
        // Stores the URL as given; no format check is made.
        instance.setResourceUrl(value);
        return this;
      }
      /**
       * <pre>
       *资源下载url
       * </pre>
       *
       * <code>string resource_url = 5;</code>
       */
      public Builder clearResourceUrl() {
        copyOnWrite();
        instance.clearResourceUrl();
        return this;
      }
      /**
       * <pre>
       *资源下载url
       * </pre>
       *
       * <code>string resource_url = 5;</code>
       */
      public Builder setResourceUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setResourceUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       *狀態图标idx
       * </pre>
       *
       * <code>uint32 icon_image_index = 6;</code>
       */
      public int getIconImageIndex() {
        return instance.getIconImageIndex();
      }
      /**
       * <pre>
       *狀態图标idx
       * </pre>
       *
       * <code>uint32 icon_image_index = 6;</code>
       */
      public Builder setIconImageIndex(int value) {
        copyOnWrite();
        // Values are stored unchecked; nothing compares this index with the image count.
        instance.setIconImageIndex(value);
        return this;
      }
      /**
       * <pre>
       *狀態图标idx
       * </pre>
       *
       * <code>uint32 icon_image_index = 6;</code>
       */
      public Builder clearIconImageIndex() {
        copyOnWrite();
        instance.clearIconImageIndex();
        return this;
      }

      /**
       * <pre>
       * 图片数量
       * </pre>
       *
       * <code>uint32 image_count = 7;</code>
       */
      public int getImageCount() {
        return instance.getImageCount();
      }
      /**
       * <pre>
       * 图片数量
       * </pre>
       *
       * <code>uint32 image_count = 7;</code>
       */
      public Builder setImageCount(int value) {
        copyOnWrite();
        instance.setImageCount(value);
        return this;
      }
      /**
       * <pre>
       * 图片数量
       * </pre>
       *
       * <code>uint32 image_count = 7;</code>
       */
      public Builder clearImageCount() {
        copyOnWrite();
        instance.clearImageCount();
        return this;
      }

      /**
       * <pre>
       *发送动画图片索引开始
       * </pre>
       *
       * <code>uint32 animation_index_start = 8;</code>
       */
      public int getAnimationIndexStart() {
        return instance.getAnimationIndexStart();
      }
      /**
       * <pre>
       *发送动画图片索引开始
       * </pre>
       *
       * <code>uint32 animation_index_start = 8;</code>
       */
      public Builder setAnimationIndexStart(int value) {
        copyOnWrite();
        // The start and end of a range are set by separate calls, so nothing keeps them in order.
        instance.setAnimationIndexStart(value);
        return this;
      }
      /**
       * <pre>
       *发送动画图片索引开始
       * </pre>
       *
       * <code>uint32 animation_index_start = 8;</code>
       */
      public Builder clearAnimationIndexStart() {
        copyOnWrite();
        instance.clearAnimationIndexStart();
        return this;
      }

      /**
       * <pre>
       *发送动画图片索引结束
       * </pre>
       *
       * <code>uint32 animation_index_end = 9;</code>
       */
      public int getAnimationIndexEnd() {
        return instance.getAnimationIndexEnd();
      }
      /**
       * <pre>
       *发送动画图片索引结束
       * </pre>
       *
       * <code>uint32 animation_index_end = 9;</code>
       */
      public Builder setAnimationIndexEnd(int value) {
        copyOnWrite();
        instance.setAnimationIndexEnd(value);
        return this;
      }
      /**
       * <pre>
       *发送动画图片索引结束
       * </pre>
       *
       * <code>uint32 animation_index_end = 9;</code>
       */
      public Builder clearAnimationIndexEnd() {
        copyOnWrite();
        instance.clearAnimationIndexEnd();
        return this;
      }

      /**
       * <pre>
       *发送动画播放时长
       * </pre>
       *
       * <code>uint32 animation_duration = 10;</code>
       */
      public int getAnimationDuration() {
        return instance.getAnimationDuration();
      }
      /**
       * <pre>
       *发送动画播放时长
       * </pre>
       *
       * <code>uint32 animation_duration = 10;</code>
       */
      public Builder setAnimationDuration(int value) {
        copyOnWrite();
        instance.setAnimationDuration(value);
        return this;
      }
      /**
       * <pre>
       *发送动画播放时长
       * </pre>
       *
       * <code>uint32 animation_duration = 10;</code>
       */
      public Builder clearAnimationDuration() {
        copyOnWrite();
        instance.clearAnimationDuration();
        return this;
      }

      /**
       * <pre>
       * 循环次数
       * </pre>
       *
       * <code>uint32 repeat_count = 11;</code>
       */
      public int getRepeatCount() {
        return instance.getRepeatCount();
      }
      /**
       * <pre>
       * 循环次数
       * </pre>
       *
       * <code>uint32 repeat_count = 11;</code>
       */
      public Builder setRepeatCount(int value) {
        copyOnWrite();
        instance.setRepeatCount(value);
        return this;
      }
      /**
       * <pre>
       * 循环次数
       * </pre>
       *
       * <code>uint32 repeat_count = 11;</code>
       */
      public Builder clearRepeatCount() {
        copyOnWrite();
        instance.clearRepeatCount();
        return this;
      }

      /**
       * <pre>
       *结果动画图片索引开始
       * </pre>
       *
       * <code>uint32 result_index_start = 12;</code>
       */
      public int getResultIndexStart() {
        return instance.getResultIndexStart();
      }
      /**
       * <pre>
       *结果动画图片索引开始
       * </pre>
       *
       * <code>uint32 result_index_start = 12;</code>
       */
      public Builder setResultIndexStart(int value) {
        copyOnWrite();
        instance.setResultIndexStart(value);
        return this;
      }
      /**
       * <pre>
       *结果动画图片索引开始
       * </pre>
       *
       * <code>uint32 result_index_start = 12;</code>
       */
      public Builder clearResultIndexStart() {
        copyOnWrite();
        instance.clearResultIndexStart();
        return this;
      }

      /**
       * <pre>
       *结果动画图片索引结束
       * </pre>
       *
       * <code>uint32 result_index_end = 13;</code>
       */
      public int getResultIndexEnd() {
        return instance.getResultIndexEnd();
      }
      /**
       * <pre>
       *结果动画图片索引结束
       * </pre>
       *
       * <code>uint32 result_index_end = 13;</code>
       */
      public Builder setResultIndexEnd(int value) {
        copyOnWrite();
        // Stored independently of the start index and of the image count.
        instance.setResultIndexEnd(value);
        return this;
      }
      /**
       * <pre>
       *结果动画图片索引结束
       * </pre>
       *
       * <code>uint32 result_index_end = 13;</code>
       */
      public Builder clearResultIndexEnd() {
        copyOnWrite();
        instance.clearResultIndexEnd();
        return this;
      }

      /**
       * <pre>
       *结果动画播放时长
       * </pre>
       *
       * <code>uint32 result_duration = 14;</code>
       */
      public int getResultDuration() {
        return instance.getResultDuration();
      }
      /**
       * <pre>
       *结果动画播放时长
       * </pre>
       *
       * <code>uint32 result_duration = 14;</code>
       */
      public Builder setResultDuration(int value) {
        copyOnWrite();
        instance.setResultDuration(value);
        return this;
      }
      /**
       * <pre>
       *结果动画播放时长
       * </pre>
       *
       * <code>uint32 result_duration = 14;</code>
       */
      public Builder clearResultDuration() {
        copyOnWrite();
        instance.clearResultDuration();
        return this;
      }

      /**
       * <pre>
       *最低客户版本
       * </pre>
       *
       * <code>string need_client_version = 15;</code>
       */
      public String getNeedClientVersion() {
        return instance.getNeedClientVersion();
      }
      /**
       * <pre>
       *最低客户版本
       * </pre>
       *
       * <code>string need_client_version = 15;</code>
       */
      public ByteString
          getNeedClientVersionBytes() {
        return instance.getNeedClientVersionBytes();
      }
      /**
       * <pre>
       *最低客户版本
       * </pre>
       *
       * <code>string need_client_version = 15;</code>
       */
      public Builder setNeedClientVersion(
          String value) {
        copyOnWrite();
        // A null version is refused by the instance setter; an empty one is allowed and omitted
        // from output.
        instance.setNeedClientVersion(value);
        return this;
      }
      /**
       * <pre>
       *最低客户版本
       * </pre>
       *
       * <code>string need_client_version = 15;</code>
       */
      public Builder clearNeedClientVersion() {
        copyOnWrite();
        instance.clearNeedClientVersion();
        return this;
      }
      /**
       * <pre>
       *最低客户版本
       * </pre>
       *
       * <code>string need_client_version = 15;</code>
       */
      public Builder setNeedClientVersionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNeedClientVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *触发结果标记
       * </pre>
       *
       * <code>uint64 result_count = 16;</code>
       */
      public long getResultCount() {
        return instance.getResultCount();
      }
      /**
       * <pre>
       *触发结果标记
       * </pre>
       *
       * <code>uint64 result_count = 16;</code>
       */
      public Builder setResultCount(long value) {
        copyOnWrite();
        // Any long is accepted; a negative value encodes as a large unsigned number.
        instance.setResultCount(value);
        return this;
      }
      /**
       * <pre>
       *触发结果标记
       * </pre>
       *
       * <code>uint64 result_count = 16;</code>
       */
      public Builder clearResultCount() {
        copyOnWrite();
        instance.clearResultCount();
        return this;
      }

      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public List<EmotionPos> getPosList() {
        // Wrapped as unmodifiable because the builder's list may still be modifiable; changes must
        // go through addPos and the other builder methods so copyOnWrite runs first.
        return Collections.unmodifiableList(
            instance.getPosList());
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public int getPosCount() {
        // Reads the count from the current instance, so it reflects all earlier builder calls.
        return instance.getPosCount();
      }/**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public EmotionPos getPos(int index) {
        // Throws for an index outside the current list.
        return instance.getPos(index);
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder setPos(
          int index, EmotionPos value) {
        copyOnWrite();
        // Replaces an existing position; a null value or out-of-range index throws.
        instance.setPos(index, value);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder setPos(
          int index, EmotionPos.Builder builderForValue) {
        copyOnWrite();
        // The sub-builder is built at this moment, so later edits to it are not seen here.
        instance.setPos(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder addPos(EmotionPos value) {
        copyOnWrite();
        // Appends a position; null throws NullPointerException from the instance.
        instance.addPos(value);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder addPos(
          int index, EmotionPos value) {
        copyOnWrite();
        // Inserts at index; index equal to the count appends.
        instance.addPos(index, value);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder addPos(
          EmotionPos.Builder builderForValue) {
        copyOnWrite();
        instance.addPos(builderForValue);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder addPos(
          int index, EmotionPos.Builder builderForValue) {
        copyOnWrite();
        instance.addPos(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder addAllPos(
          Iterable<? extends EmotionPos> values) {
        copyOnWrite();
        // Appends every element of values after the existing positions.
        instance.addAllPos(values);
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder clearPos() {
        copyOnWrite();
        // Drops all positions by switching to the shared empty list.
        instance.clearPos();
        return this;
      }
      /**
       * <pre>
       *资源定位数据
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionPos pos = 17;</code>
       */
      public Builder removePos(int index) {
        copyOnWrite();
        // Shifts later positions down by one; an out-of-range index throws.
        instance.removePos(index);
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Same dispatch as in the other messages, with added handling for the fields and the
      // position list.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EmotionConfig();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the position list so the built message and its getPosList view cannot be
          // changed; scalar and string fields need no freezing.
          posList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new EmotionConfig.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          EmotionConfig arg1typed = (EmotionConfig) arg1;
          // visitInt receives, for each side, whether it is set (non-zero) and its value; during a
          // merge the other value replaces this one only when it is set, so merging id 0 into id 5
          // keeps 5.
          id_ = arg0typed.visitInt(id_ != 0, id_, arg1typed.id_ != 0, arg1typed.id_);
          // The type follows the same rule, so UnknownType (0) never overwrites a set type during
          // a merge.
          type_ = arg0typed.visitInt(type_ != 0, type_, arg1typed.type_ != 0, arg1typed.type_);
          // Strings use isEmpty as their presence test: merging an empty name leaves the current
          // name in place, and merging a non-empty one replaces it.
          cnname_ = arg0typed.visitString(!cnname_.isEmpty(), cnname_, !arg1typed.cnname_.isEmpty(), arg1typed.cnname_);
          enname_ = arg0typed.visitString(!enname_.isEmpty(), enname_, !arg1typed.enname_.isEmpty(), arg1typed.enname_);
          resourceUrl_ = arg0typed.visitString(!resourceUrl_.isEmpty(), resourceUrl_, !arg1typed.resourceUrl_.isEmpty(), arg1typed.resourceUrl_);
          iconImageIndex_ = arg0typed.visitInt(iconImageIndex_ != 0, iconImageIndex_, arg1typed.iconImageIndex_ != 0, arg1typed.iconImageIndex_);
          imageCount_ = arg0typed.visitInt(imageCount_ != 0, imageCount_, arg1typed.imageCount_ != 0, arg1typed.imageCount_);
          animationIndexStart_ = arg0typed.visitInt(animationIndexStart_ != 0, animationIndexStart_, arg1typed.animationIndexStart_ != 0, arg1typed.animationIndexStart_);
          animationIndexEnd_ = arg0typed.visitInt(animationIndexEnd_ != 0, animationIndexEnd_, arg1typed.animationIndexEnd_ != 0, arg1typed.animationIndexEnd_);
          animationDuration_ = arg0typed.visitInt(animationDuration_ != 0, animationDuration_, arg1typed.animationDuration_ != 0, arg1typed.animationDuration_);
          repeatCount_ = arg0typed.visitInt(repeatCount_ != 0, repeatCount_, arg1typed.repeatCount_ != 0, arg1typed.repeatCount_);
          resultIndexStart_ = arg0typed.visitInt(resultIndexStart_ != 0, resultIndexStart_, arg1typed.resultIndexStart_ != 0, arg1typed.resultIndexStart_);
          resultIndexEnd_ = arg0typed.visitInt(resultIndexEnd_ != 0, resultIndexEnd_, arg1typed.resultIndexEnd_ != 0, arg1typed.resultIndexEnd_);
          resultDuration_ = arg0typed.visitInt(resultDuration_ != 0, resultDuration_, arg1typed.resultDuration_ != 0, arg1typed.resultDuration_);
          needClientVersion_ = arg0typed.visitString(!needClientVersion_.isEmpty(), needClientVersion_, !arg1typed.needClientVersion_.isEmpty(), arg1typed.needClientVersion_);
          // The 64-bit field uses the long variant with 0L as the unset value.
          resultCount_ = arg0typed.visitLong(resultCount_ != 0L, resultCount_, arg1typed.resultCount_ != 0L, arg1typed.resultCount_);
          // During a merge, visitList appends the other list's elements, copying this list first
          // if it is frozen, so positions accumulate rather than being replaced.
          posList_ = arg0typed.visitList(posList_, arg1typed.posList_);
          // Presence bits are combined only during a merge, not during an equality check.
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            bitField0 |= arg1typed.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads tags until end of input; each tag is handled by its case or skipped.
          while (!done) {
            try {
              // Each tag is the field number shifted left by three plus the wire type, so 8 is
              // field 1 as a varint and 138 is field 17 as a length-delimited record (17 << 3 |
              // 2).
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // The default label comes before the numbered cases, but a switch matches by
                  // value, so only tags with no case of their own are skipped.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  // A repeated occurrence of a scalar tag overwrites, so the last value on the
                  // wire wins.
                  id_ = input.readUInt32();
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();

                  // Stored as read, without checking it against EmotionType, so getTypeValue can
                  // still report an unknown number.
                  type_ = rawValue;
                  break;
                }
                case 26: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException for malformed
                  // UTF-8, which the catch below wraps.
                  String s = input.readStringRequireUtf8();
                  
                  cnname_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();
                  
                  enname_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();
                  
                  resourceUrl_ = s;
                  break;
                }
                case 48: {

                  // Tag 48 is field 6 as a varint: 6 << 3 | 0.
                  iconImageIndex_ = input.readUInt32();
                  break;
                }
                case 56: {

                  imageCount_ = input.readUInt32();
                  break;
                }
                case 64: {

                  animationIndexStart_ = input.readUInt32();
                  break;
                }
                case 72: {

                  animationIndexEnd_ = input.readUInt32();
                  break;
                }
                case 80: {

                  animationDuration_ = input.readUInt32();
                  break;
                }
                case 88: {

                  repeatCount_ = input.readUInt32();
                  break;
                }
                case 96: {

                  // Tag 96 is field 12 as a varint.
                  resultIndexStart_ = input.readUInt32();
                  break;
                }
                case 104: {

                  resultIndexEnd_ = input.readUInt32();
                  break;
                }
                case 112: {

                  resultDuration_ = input.readUInt32();
                  break;
                }
                case 122: {
                  // Tag 122 is field 15 as a length-delimited record: 15 << 3 | 2.
                  String s = input.readStringRequireUtf8();
                  
                  needClientVersion_ = s;
                  break;
                }
                case 128: {

                  // Tag 128 is field 16 with wire type 0; it occupies two bytes on the wire, but
                  // readTag returns the decoded number.
                  resultCount_ = input.readUInt64();
                  break;
                }
                case 138: {
                  // The list may still be the shared immutable empty list from the constructor, so
                  // it is copied before the first add.
                  if (!posList_.isModifiable()) {
                    posList_ =
                        GeneratedMessageLite.mutableCopy(posList_);
                  }
                  // Each occurrence of tag 138 adds one position parsed within its own length
                  // limit, so repeated entries append in wire order.
                  posList_.add(
                      input.readMessage(EmotionPos.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches this partly filled config to the error so the caller can see the fields
              // read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are reshaped into InvalidProtocolBufferException before
              // wrapping.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the parse loop ends and control falls through, so MERGE_FROM_STREAM
        // returns the default instance while the parsed fields stay in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class; the volatile field makes the finished parser
          // visible to other threads.
          if (PARSER == null) {    synchronized (EmotionConfig.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Shared frozen config returned for absent values and used as the builder and parser template.
     */
    private static final EmotionConfig DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EmotionConfig();
      // Freezing here also freezes the empty position list, which is why the first add on any copy
      // goes through mutableCopy.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static EmotionConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once in GET_PARSER and then reused by every parse.
     */
    private static volatile Parser<EmotionConfig> PARSER;

    public static Parser<EmotionConfig> parser() {
      // Returns the same lazily created parser as GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetEmotionConfigResOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     *配置版本号
     * </pre>
     *
     * <code>uint32 config_version = 1;</code>
     */
    int getConfigVersion();

    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    List<EmotionConfig> 
        getEmotionConfigList();
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    EmotionConfig getEmotionConfig(int index);
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    int getEmotionConfigCount();

    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    String getPushUrl();
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    ByteString
        getPushUrlBytes();
  }
  /**
   * <pre>
   * 获取表情配置
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.GetEmotionConfigRes}
   */
  public  static final class GetEmotionConfigRes extends
      GeneratedMessageLite<
          GetEmotionConfigRes, GetEmotionConfigRes.Builder> implements
      GetEmotionConfigResOrBuilder {
    /**
     * The config list starts as the shared empty list and the URL as an empty string, so neither
     * is ever null.
     */
    private GetEmotionConfigRes() {
      emotionConfig_ = emptyProtobufList();
      pushUrl_ = "";
    }
    /**
     * Combined by bitwise OR when VISIT runs a merge.
     */
    private int bitField0;
    /**
     * Field 1, unsigned 32-bit in a signed int; 0 is omitted from output, so a version of 0 cannot
     * be told apart from no version.
     */
    private int configVersion_;
    /**
     * <pre>
     *配置版本号
     * </pre>
     *
     * <code>uint32 config_version = 1;</code>
     */
    public int getConfigVersion() {
      return configVersion_;
    }
    /**
     * <pre>
     *配置版本号
     * </pre>
     *
     * <code>uint32 config_version = 1;</code>
     */
    private void setConfigVersion(int value) {
      
      // Reached only through the Builder, after copyOnWrite.
      configVersion_ = value;
    }
    /**
     * <pre>
     *配置版本号
     * </pre>
     *
     * <code>uint32 config_version = 1;</code>
     */
    private void clearConfigVersion() {
      
      configVersion_ = 0;
    }

    /**
     * Repeated field 2; each element is a full EmotionConfig with its own nested position list.
     */
    private Internal.ProtobufList<EmotionConfig> emotionConfig_;
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    public List<EmotionConfig> getEmotionConfigList() {
      // On a built response this is the frozen internal list, so it cannot be changed through the
      // returned reference.
      return emotionConfig_;
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    public List<? extends EmotionConfigOrBuilder> 
        getEmotionConfigOrBuilderList() {
      return emotionConfig_;
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    public int getEmotionConfigCount() {
      // Counts configs in wire order; duplicates are kept.
      return emotionConfig_.size();
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    public EmotionConfig getEmotionConfig(int index) {
      // Throws IndexOutOfBoundsException outside 0 to getEmotionConfigCount() - 1.
      return emotionConfig_.get(index);
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    public EmotionConfigOrBuilder getEmotionConfigOrBuilder(
        int index) {
      return emotionConfig_.get(index);
    }
    private void ensureEmotionConfigIsMutable() {
      if (!emotionConfig_.isModifiable()) {
        // The first change after construction or building replaces the frozen list with a
        // modifiable copy.
        emotionConfig_ = GeneratedMessageLite.mutableCopy(emotionConfig_);
       }
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void setEmotionConfig(
        int index, EmotionConfig value) {
      // Null is refused before the list is copied or changed.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEmotionConfigIsMutable();
      emotionConfig_.set(index, value);
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void setEmotionConfig(
        int index, EmotionConfig.Builder builderForValue) {
      ensureEmotionConfigIsMutable();
      // Builds the given builder now; later edits to it do not reach this list.
      emotionConfig_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void addEmotionConfig(EmotionConfig value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEmotionConfigIsMutable();
      // Appends at the end; the same config may appear more than once.
      emotionConfig_.add(value);
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void addEmotionConfig(
        int index, EmotionConfig value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEmotionConfigIsMutable();
      // Inserts before index; an index equal to the size appends.
      emotionConfig_.add(index, value);
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void addEmotionConfig(
        EmotionConfig.Builder builderForValue) {
      ensureEmotionConfigIsMutable();
      emotionConfig_.add(builderForValue.build());
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void addEmotionConfig(
        int index, EmotionConfig.Builder builderForValue) {
      ensureEmotionConfigIsMutable();
      emotionConfig_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void addAllEmotionConfig(
        Iterable<? extends EmotionConfig> values) {
      ensureEmotionConfigIsMutable();
      // Copies the elements of values after the existing configs, in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, emotionConfig_);
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void clearEmotionConfig() {
      // Swaps in the shared empty list rather than clearing in place.
      emotionConfig_ = emptyProtobufList();
    }
    /**
     * <pre>
     *表情配置信息
     * </pre>
     *
     * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
     */
    private void removeEmotionConfig(int index) {
      ensureEmotionConfigIsMutable();
      // Shifts later configs down; an out-of-range index throws.
      emotionConfig_.remove(index);
    }

    /**
     * Field 3, kept non-null like the config strings.
     */
    private String pushUrl_;
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    public String getPushUrl() {
      return pushUrl_;
    }
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    public ByteString
        getPushUrlBytes() {
      // Encodes to UTF-8 on each call.
      return ByteString.copyFromUtf8(pushUrl_);
    }
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    private void setPushUrl(
        String value) {
      // A null URL is refused so the isEmpty checks in writeTo stay safe from a
      // NullPointerException.
      if (value == null) {
    throw new NullPointerException();
  }
  
      pushUrl_ = value;
    }
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    private void clearPushUrl() {
      
      // Resets to the default's empty value, which writeTo skips.
      pushUrl_ = getDefaultInstance().getPushUrl();
    }
    /**
     * <pre>
     * 大表情url
     * </pre>
     *
     * <code>string push_url = 3;</code>
     */
    private void setPushUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Refuses bytes that are not valid UTF-8 before changing pushUrl_.
  checkByteStringIsUtf8(value);
      
      pushUrl_ = value.toStringUtf8();
    }

    /**
     * Writes the version, then each config as a length-delimited record with field 2, then the
     * URL; fields at their default are skipped.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (configVersion_ != 0) {
        output.writeUInt32(1, configVersion_);
      }
      for (int i = 0; i < emotionConfig_.size(); i++) {
        // Each nested config is preceded by its cached size, so a config's getSerializedSize must
        // agree with its writeTo.
        output.writeMessage(2, emotionConfig_.get(i));
      }
      if (!pushUrl_.isEmpty()) {
        // Field 3 follows all configs, matching ascending field order.
        output.writeString(3, getPushUrl());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Returns the cached size when present; a built response is frozen, so the value stays
      // correct.
      if (size != -1) return size;

      size = 0;
      // A version of 300 costs 3 bytes: one tag byte and a two-byte varint.
      if (configVersion_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(1, configVersion_);
      }
      for (int i = 0; i < emotionConfig_.size(); i++) {
        // A config of 20 bytes costs 1 tag byte + 1 length byte + 20 = 22; a config of 200 bytes
        // needs a two-byte length, giving 203.
        size += CodedOutputStream
          .computeMessageSize(2, emotionConfig_.get(i));
      }
      if (!pushUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getPushUrl());
      }
      // Cached so a later writeTo, or a parent's length prefix, does not recompute it.
      memoizedSerializedSize = size;
      return size;
    }

    public static GetEmotionConfigRes parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses a whole buffer as one response; nested configs are parsed through EmotionConfig's
      // parser.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetEmotionConfigRes parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetEmotionConfigRes parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetEmotionConfigRes parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetEmotionConfigRes parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigRes parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetEmotionConfigRes parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed response; returns null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigRes parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetEmotionConfigRes parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetEmotionConfigRes parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder starts from the frozen default and copies it on first change.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetEmotionConfigRes prototype) {
      // Begins as a copy of prototype; its configs are appended to the default's empty list.
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 获取表情配置
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.GetEmotionConfigRes}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetEmotionConfigRes, Builder> implements
        GetEmotionConfigResOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.GetEmotionConfigRes.newBuilder()
      private Builder() {
        // Wraps the shared default until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *配置版本号
       * </pre>
       *
       * <code>uint32 config_version = 1;</code>
       */
      public int getConfigVersion() {
        return instance.getConfigVersion();
      }
      /**
       * <pre>
       *配置版本号
       * </pre>
       *
       * <code>uint32 config_version = 1;</code>
       */
      public Builder setConfigVersion(int value) {
        // Copies the instance if it may be shared before the version changes.
        copyOnWrite();
        instance.setConfigVersion(value);
        return this;
      }
      /**
       * <pre>
       *配置版本号
       * </pre>
       *
       * <code>uint32 config_version = 1;</code>
       */
      public Builder clearConfigVersion() {
        copyOnWrite();
        instance.clearConfigVersion();
        return this;
      }

      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public List<EmotionConfig> getEmotionConfigList() {
        // Unmodifiable view, so callers cannot add configs without copyOnWrite running first.
        return Collections.unmodifiableList(
            instance.getEmotionConfigList());
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public int getEmotionConfigCount() {
        return instance.getEmotionConfigCount();
      }/**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public EmotionConfig getEmotionConfig(int index) {
        // Throws for an index outside the current list.
        return instance.getEmotionConfig(index);
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder setEmotionConfig(
          int index, EmotionConfig value) {
        copyOnWrite();
        // Replaces an existing config; null or an out-of-range index throws.
        instance.setEmotionConfig(index, value);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder setEmotionConfig(
          int index, EmotionConfig.Builder builderForValue) {
        copyOnWrite();
        instance.setEmotionConfig(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder addEmotionConfig(EmotionConfig value) {
        copyOnWrite();
        // Appends one config; null throws from the instance method.
        instance.addEmotionConfig(value);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder addEmotionConfig(
          int index, EmotionConfig value) {
        copyOnWrite();
        instance.addEmotionConfig(index, value);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder addEmotionConfig(
          EmotionConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addEmotionConfig(builderForValue);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder addEmotionConfig(
          int index, EmotionConfig.Builder builderForValue) {
        copyOnWrite();
        instance.addEmotionConfig(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder addAllEmotionConfig(
          Iterable<? extends EmotionConfig> values) {
        copyOnWrite();
        // Appends every config in values, in iteration order.
        instance.addAllEmotionConfig(values);
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder clearEmotionConfig() {
        copyOnWrite();
        // Drops all configs by switching to the shared empty list.
        instance.clearEmotionConfig();
        return this;
      }
      /**
       * <pre>
       *表情配置信息
       * </pre>
       *
       * <code>repeated .bilin.bigexpression.EmotionConfig emotion_config = 2;</code>
       */
      public Builder removeEmotionConfig(int index) {
        copyOnWrite();
        instance.removeEmotionConfig(index);
        return this;
      }

      /**
       * <pre>
       * 大表情url
       * </pre>
       *
       * <code>string push_url = 3;</code>
       */
      public String getPushUrl() {
        return instance.getPushUrl();
      }
      /**
       * <pre>
       * 大表情url
       * </pre>
       *
       * <code>string push_url = 3;</code>
       */
      public ByteString
          getPushUrlBytes() {
        return instance.getPushUrlBytes();
      }
      /**
       * <pre>
       * 大表情url
       * </pre>
       *
       * <code>string push_url = 3;</code>
       */
      public Builder setPushUrl(
          String value) {
        copyOnWrite();
        // A null URL throws from the instance setter after the copy.
        instance.setPushUrl(value);
        return this;
      }
      /**
       * <pre>
       * 大表情url
       * </pre>
       *
       * <code>string push_url = 3;</code>
       */
      public Builder clearPushUrl() {
        copyOnWrite();
        instance.clearPushUrl();
        return this;
      }
      /**
       * <pre>
       * 大表情url
       * </pre>
       *
       * <code>string push_url = 3;</code>
       */
      public Builder setPushUrlBytes(
          ByteString value) {
        copyOnWrite();
        // Malformed UTF-8 throws and leaves the builder's URL unchanged.
        instance.setPushUrlBytes(value);
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetEmotionConfigRes();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the config list so a built response cannot be changed through
          // getEmotionConfigList; each nested config was frozen by its own build or parse.
          emotionConfig_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new GetEmotionConfigRes.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          GetEmotionConfigRes arg1typed = (GetEmotionConfigRes) arg1;
          // During a merge a non-zero version from the other response replaces this one; 0 is
          // treated as absent.
          configVersion_ = arg0typed.visitInt(configVersion_ != 0, configVersion_, arg1typed.configVersion_ != 0, arg1typed.configVersion_);
          // Merging appends the other response's configs after this one's; nothing is matched by
          // id.
          emotionConfig_ = arg0typed.visitList(emotionConfig_, arg1typed.emotionConfig_);
          // An empty URL in the other response leaves this one's URL unchanged.
          pushUrl_ = arg0typed.visitString(!pushUrl_.isEmpty(), pushUrl_, !arg1typed.pushUrl_.isEmpty(), arg1typed.pushUrl_);
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            bitField0 |= arg1typed.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tag 8 is field 1 as a varint, 18 is field 2 as a length-delimited record, and 26
              // is field 3 as a length-delimited record.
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
                case 8: {

                  // A repeated version tag overwrites, so the last one read wins.
                  configVersion_ = input.readUInt32();
                  break;
                }
                case 18: {
                  // Copies the shared empty list before the first config is added.
                  if (!emotionConfig_.isModifiable()) {
                    emotionConfig_ =
                        GeneratedMessageLite.mutableCopy(emotionConfig_);
                  }
                  // Each record parses as one config within its own length limit and is appended
                  // in wire order.
                  emotionConfig_.add(
                      input.readMessage(EmotionConfig.parser(), extensionRegistry));
                  break;
                }
                case 26: {
                  // Malformed UTF-8 in the URL throws InvalidProtocolBufferException, which is
                  // wrapped below.
                  String s = input.readStringRequireUtf8();
                  
                  pushUrl_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches this partly filled response so the configs read before the failure stay
              // available.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the parse loop ends and control falls through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class, with a volatile field.
          if (PARSER == null) {    synchronized (GetEmotionConfigRes.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Shared frozen response, returned for absent values and used as the builder and parser
     * template.
     */
    private static final GetEmotionConfigRes DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetEmotionConfigRes();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetEmotionConfigRes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created on first use and then shared.
     */
    private static volatile Parser<GetEmotionConfigRes> PARSER;

    public static Parser<GetEmotionConfigRes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EmotionPosOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>int32 xpos = 1;</code>
     */
    int getXpos();

    /**
     * <code>int32 ypos = 2;</code>
     */
    int getYpos();
  }
  /**
   * Protobuf type {@code bilin.bigexpression.EmotionPos}
   */
  public  static final class EmotionPos extends
      GeneratedMessageLite<
          EmotionPos, EmotionPos.Builder> implements
      EmotionPosOrBuilder {
    /**
     * Both coordinates start at 0, which writeTo omits, so the point (0, 0) encodes to zero bytes.
     */
    private EmotionPos() {
    }
    /**
     * Field 1, signed 32-bit; negative values are allowed.
     */
    private int xpos_;
    /**
     * <code>int32 xpos = 1;</code>
     */
    public int getXpos() {
      return xpos_;
    }
    /**
     * <code>int32 xpos = 1;</code>
     */
    private void setXpos(int value) {
      
      xpos_ = value;
    }
    /**
     * <code>int32 xpos = 1;</code>
     */
    private void clearXpos() {
      
      xpos_ = 0;
    }

    /**
     * Field 2, signed 32-bit, with the same zero-means-absent rule as xpos_.
     */
    private int ypos_;
    /**
     * <code>int32 ypos = 2;</code>
     */
    public int getYpos() {
      return ypos_;
    }
    /**
     * <code>int32 ypos = 2;</code>
     */
    private void setYpos(int value) {
      
      ypos_ = value;
    }
    /**
     * <code>int32 ypos = 2;</code>
     */
    private void clearYpos() {
      
      ypos_ = 0;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (xpos_ != 0) {
        // writeInt32 sign-extends negatives, so -1 takes a ten-byte varint after the tag, while a
        // positive value such as 100 takes one byte.
        output.writeInt32(1, xpos_);
      }
      if (ypos_ != 0) {
        output.writeInt32(2, ypos_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (xpos_ != 0) {
        // An x of 5 costs 2 bytes, one tag byte and one value byte; an x of -1 costs 11.
        size += CodedOutputStream
          .computeInt32Size(1, xpos_);
      }
      if (ypos_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, ypos_);
      }
      // Cached; an enclosing EmotionConfig reads this value through computeMessageSize.
      memoizedSerializedSize = size;
      return size;
    }

    public static EmotionPos parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmotionPos parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmotionPos parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmotionPos parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmotionPos parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionPos parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmotionPos parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionPos parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmotionPos parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static EmotionPos parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default and copies it on first change.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EmotionPos prototype) {
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.bigexpression.EmotionPos}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          EmotionPos, Builder> implements
        EmotionPosOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.EmotionPos.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 xpos = 1;</code>
       */
      public int getXpos() {
        return instance.getXpos();
      }
      /**
       * <code>int32 xpos = 1;</code>
       */
      public Builder setXpos(int value) {
        copyOnWrite();
        // Runs after copyOnWrite, so positions already built from this builder keep their old
        // value.
        instance.setXpos(value);
        return this;
      }
      /**
       * <code>int32 xpos = 1;</code>
       */
      public Builder clearXpos() {
        copyOnWrite();
        instance.clearXpos();
        return this;
      }

      /**
       * <code>int32 ypos = 2;</code>
       */
      public int getYpos() {
        return instance.getYpos();
      }
      /**
       * <code>int32 ypos = 2;</code>
       */
      public Builder setYpos(int value) {
        copyOnWrite();
        instance.setYpos(value);
        return this;
      }
      /**
       * <code>int32 ypos = 2;</code>
       */
      public Builder clearYpos() {
        copyOnWrite();
        instance.clearYpos();
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EmotionPos();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: the message holds only int fields.
          return null;
        }
        case NEW_BUILDER: {
          return new EmotionPos.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          EmotionPos arg1typed = (EmotionPos) arg1;
          // During a merge, a non-zero coordinate from the other position replaces this one, so a
          // 0 in the other position never overwrites.
          xpos_ = arg0typed.visitInt(xpos_ != 0, xpos_, arg1typed.xpos_ != 0, arg1typed.xpos_);
          ypos_ = arg0typed.visitInt(ypos_ != 0, ypos_, arg1typed.ypos_ != 0, arg1typed.ypos_);
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            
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
              // Tag 8 is xpos and tag 16 is ypos, both varints.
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
                case 8: {

                  // readInt32 reads a varint and keeps its low 32 bits, undoing the sign extension
                  // used when writing.
                  xpos_ = input.readInt32();
                  break;
                }
                case 16: {

                  ypos_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking with a volatile field.
          if (PARSER == null) {    synchronized (EmotionPos.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final EmotionPos DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EmotionPos();
      // Frozen right after construction, like the other defaults.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static EmotionPos getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmotionPos> PARSER;

    public static Parser<EmotionPos> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EmotionOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    int getId();

    /**
     * <code>uint32 result_index = 2;</code>
     */
    int getResultIndex();

    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    List<Integer> getResultIndexesList();
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    int getResultIndexesCount();
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    int getResultIndexes(int index);
  }
  /**
   * <pre>
   * 表情
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.Emotion}
   */
  public  static final class Emotion extends
      GeneratedMessageLite<
          Emotion, Emotion.Builder> implements
      EmotionOrBuilder {
    /**
     * Starts with the shared empty int list, which is copied before the first change.
     */
    private Emotion() {
      resultIndexes_ = emptyIntList();
    }
    /**
     * Combined by bitwise OR when VISIT runs a merge.
     */
    private int bitField0;
    /**
     * Field 1, unsigned 32-bit in a signed int; 0 is not written.
     */
    private int id_;
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    public int getId() {
      return id_;
    }
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    private void setId(int value) {
      
      id_ = value;
    }
    /**
     * <pre>
     *表情id
     * </pre>
     *
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {
      
      id_ = 0;
    }

    /**
     * Field 2, a single unsigned index; 0 cannot be told apart from absent once serialized.
     */
    private int resultIndex_;
    /**
     * <code>uint32 result_index = 2;</code>
     */
    public int getResultIndex() {
      return resultIndex_;
    }
    /**
     * <code>uint32 result_index = 2;</code>
     */
    private void setResultIndex(int value) {
      
      resultIndex_ = value;
    }
    /**
     * <code>uint32 result_index = 2;</code>
     */
    private void clearResultIndex() {
      
      resultIndex_ = 0;
    }

    /**
     * Primitive int list, so values are stored without boxing; the List<Integer> view boxes on
     * each access.
     */
    private Internal.IntList resultIndexes_;
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    public List<Integer>
        getResultIndexesList() {
      // On a built message this is the frozen internal list.
      return resultIndexes_;
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    public int getResultIndexesCount() {
      return resultIndexes_.size();
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    public int getResultIndexes(int index) {
      // getInt avoids boxing; an index outside the list throws.
      return resultIndexes_.getInt(index);
    }
    private void ensureResultIndexesIsMutable() {
      // The first change after construction or building copies the frozen list.
      if (!resultIndexes_.isModifiable()) {
        resultIndexes_ =
            GeneratedMessageLite.mutableCopy(resultIndexes_);
       }
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    private void setResultIndexes(
        int index, int value) {
      ensureResultIndexesIsMutable();
      // Replaces an existing entry; an index equal to the size throws rather than appending.
      resultIndexes_.setInt(index, value);
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    private void addResultIndexes(int value) {
      ensureResultIndexesIsMutable();
      // Appends one value; duplicates are kept.
      resultIndexes_.addInt(value);
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    private void addAllResultIndexes(
        Iterable<? extends Integer> values) {
      ensureResultIndexesIsMutable();
      // Copies each value in iteration order; a null element cannot be stored as an int.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, resultIndexes_);
    }
    /**
     * <code>repeated uint32 result_indexes = 3;</code>
     */
    private void clearResultIndexes() {
      // Switches to the shared empty list instead of clearing in place.
      resultIndexes_ = emptyIntList();
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the total size before any bytes are written; nothing below reads the
      // returned value.
      getSerializedSize();
      if (id_ != 0) {
        output.writeUInt32(1, id_);
      }
      if (resultIndex_ != 0) {
        output.writeUInt32(2, resultIndex_);
      }
      for (int i = 0; i < resultIndexes_.size(); i++) {
        // Each value gets its own tag 24 (field 3, wire type 0), the unpacked layout; the parser
        // also accepts the packed layout under tag 26.
        output.writeUInt32(3, resultIndexes_.getInt(i));
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A built Emotion is frozen, so a cached size stays correct.
      if (size != -1) return size;

      size = 0;
      if (id_ != 0) {
        // An id of 1 costs 2 bytes: tag 8 and value 1.
        size += CodedOutputStream
          .computeUInt32Size(1, id_);
      }
      if (resultIndex_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(2, resultIndex_);
      }
      // Sums only the value varints here; the tag bytes are added in one step below.
      int dataSize = 0;
      for (int i = 0; i < resultIndexes_.size(); i++) {
        // Values are treated as unsigned, so a stored negative int costs five bytes rather than
        // ten.
        dataSize += CodedOutputStream
          .computeUInt32SizeNoTag(resultIndexes_.getInt(i));
      }
      size += dataSize;
      // One tag byte per element, because tag 24 fits in one byte; for the list [3, 300] the
      // values cost 1 + 2 = 3 bytes and the tags 2, giving 5.
      size += 1 * getResultIndexesList().size();
      // Cached so writeTo and a parent's length prefix reuse it.
      memoizedSerializedSize = size;
      return size;
    }

    public static Emotion parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Accepts result_indexes in either packed or unpacked form.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Emotion parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Emotion parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Emotion parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Emotion parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Emotion parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Emotion parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed Emotion; returns null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Emotion parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Emotion parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Emotion parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default and copies it on first change.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Emotion prototype) {
      // Begins as a copy of prototype, with its indexes appended to the default's empty list.
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 表情
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.Emotion}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Emotion, Builder> implements
        EmotionOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.Emotion.newBuilder()
      private Builder() {
        // Wraps the shared default until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public int getId() {
        return instance.getId();
      }
      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public Builder setId(int value) {
        copyOnWrite();
        // Runs after copyOnWrite, so earlier built messages keep their id.
        instance.setId(value);
        return this;
      }
      /**
       * <pre>
       *表情id
       * </pre>
       *
       * <code>uint32 id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <code>uint32 result_index = 2;</code>
       */
      public int getResultIndex() {
        return instance.getResultIndex();
      }
      /**
       * <code>uint32 result_index = 2;</code>
       */
      public Builder setResultIndex(int value) {
        copyOnWrite();
        instance.setResultIndex(value);
        return this;
      }
      /**
       * <code>uint32 result_index = 2;</code>
       */
      public Builder clearResultIndex() {
        copyOnWrite();
        instance.clearResultIndex();
        return this;
      }

      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public List<Integer>
          getResultIndexesList() {
        // Unmodifiable view; additions must go through addResultIndexes so copyOnWrite runs first.
        return Collections.unmodifiableList(
            instance.getResultIndexesList());
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public int getResultIndexesCount() {
        return instance.getResultIndexesCount();
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public int getResultIndexes(int index) {
        // Throws for an index outside the current list.
        return instance.getResultIndexes(index);
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public Builder setResultIndexes(
          int index, int value) {
        copyOnWrite();
        // Replaces an existing value; an out-of-range index throws.
        instance.setResultIndexes(index, value);
        return this;
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public Builder addResultIndexes(int value) {
        copyOnWrite();
        // Appends one value, keeping duplicates.
        instance.addResultIndexes(value);
        return this;
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public Builder addAllResultIndexes(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        // Appends every value in iteration order.
        instance.addAllResultIndexes(values);
        return this;
      }
      /**
       * <code>repeated uint32 result_indexes = 3;</code>
       */
      public Builder clearResultIndexes() {
        copyOnWrite();
        // Drops all indexes by switching to the shared empty list.
        instance.clearResultIndexes();
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Emotion();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the index list so a built message cannot be changed through
          // getResultIndexesList.
          resultIndexes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Emotion.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          Emotion arg1typed = (Emotion) arg1;
          // During a merge a non-zero id from the other message replaces this one.
          id_ = arg0typed.visitInt(id_ != 0, id_, arg1typed.id_ != 0, arg1typed.id_);
          // The same presence rule applies, so merging a result_index of 0 keeps the current one.
          resultIndex_ = arg0typed.visitInt(resultIndex_ != 0, resultIndex_, arg1typed.resultIndex_ != 0, arg1typed.resultIndex_);
          // Merging appends the other message's indexes after this one's, so duplicates
          // accumulate.
          resultIndexes_ = arg0typed.visitIntList(resultIndexes_, arg1typed.resultIndexes_);
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            bitField0 |= arg1typed.bitField0;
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
              // Tags 8 and 16 are the scalar fields; 24 and 26 are the two encodings of
              // result_indexes.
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
                case 8: {

                  // A repeated id tag overwrites, so the last one wins.
                  id_ = input.readUInt32();
                  break;
                }
                case 16: {

                  resultIndex_ = input.readUInt32();
                  break;
                }
                case 24: {
                  // Copies the shared or frozen list before the first append.
                  if (!resultIndexes_.isModifiable()) {
                    resultIndexes_ =
                        GeneratedMessageLite.mutableCopy(resultIndexes_);
                  }
                  // Tag 24 carries one unpacked value.
                  resultIndexes_.addInt(input.readUInt32());
                  break;
                }
                case 26: {
                  // Tag 26 is the packed form: a byte length followed by back-to-back varints, all
                  // for field 3.
                  int length = input.readRawVarint32();
                  // pushLimit makes getBytesUntilLimit count down to the end of this block, so the
                  // loop reads only the packed values; it returns the outer limit, which popLimit
                  // restores.
                  int limit = input.pushLimit(length);
                  // Copies only when there is at least one value to add, so an empty packed block
                  // leaves the shared list alone.
                  if (!resultIndexes_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    resultIndexes_ =
                        GeneratedMessageLite.mutableCopy(resultIndexes_);
                  }
                  // For a block of length 3 holding 3 and 300, the loop reads 3 (one byte), then
                  // 300 (two bytes), and stops when no bytes remain.
                  while (input.getBytesUntilLimit() > 0) {
                    resultIndexes_.addInt(input.readUInt32());
                  }
                  // Restores the outer limit so parsing continues with the fields after the block.
                  input.popLimit(limit);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches this partly filled Emotion so the values read before the failure stay
              // available.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the parse loop ends and control falls through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking with a volatile field.
          if (PARSER == null) {    synchronized (Emotion.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final Emotion DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Emotion();
      // Freezing also freezes the empty index list, so later copies go through mutableCopy before
      // adding.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Emotion getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Emotion> PARSER;

    public static Parser<Emotion> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendEmotionResOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    boolean hasEmotion();
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    Emotion getEmotion();
  }
  /**
   * <pre>
   * 响应
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.SendEmotionRes}
   */
  public  static final class SendEmotionRes extends
      GeneratedMessageLite<
          SendEmotionRes, SendEmotionRes.Builder> implements
      SendEmotionResOrBuilder {
    /**
     * The emotion starts as null, which hasEmotion reports as absent and writeTo skips.
     */
    private SendEmotionRes() {
    }
    /**
     * Null means not set; this differs from an Emotion with all default fields, which is still
     * written as an empty record.
     */
    private Emotion emotion_;
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    public boolean hasEmotion() {
      // Tells absent from present; getEmotion alone cannot, since it returns the default for both
      // an absent field and an empty Emotion.
      return emotion_ != null;
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    public Emotion getEmotion() {
      // Never returns null: an absent field reads as the shared default Emotion.
      return emotion_ == null ? Emotion.getDefaultInstance() : emotion_;
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    private void setEmotion(Emotion value) {
      // Null is refused; use clearEmotion to remove the field.
      if (value == null) {
        throw new NullPointerException();
      }
      emotion_ = value;
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    private void setEmotion(Emotion.Builder builderForValue) {
      // Builds the builder now, so later changes to builderForValue do not affect this field.
      emotion_ = builderForValue.build();
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    private void mergeEmotion(Emotion value) {
      // Merges field by field when a real value is already present, so a non-zero id from value
      // replaces the current one and its result_indexes are appended. Otherwise value replaces the
      // field outright.
      if (emotion_ != null &&
          emotion_ != Emotion.getDefaultInstance()) {
        // buildPartial returns the merged message without an initialization check.
        emotion_ =
          Emotion.newBuilder(emotion_).mergeFrom(value).buildPartial();
      } else {
        emotion_ = value;
      }
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
     */
    private void clearEmotion() {  emotion_ = null;
      
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A present Emotion is written even if all its fields are default, giving tag 10 and length
      // 0.
      if (emotion_ != null) {
        output.writeMessage(1, getEmotion());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (emotion_ != null) {
        // An Emotion of 4 bytes costs 1 tag byte + 1 length byte + 4 = 6.
        size += CodedOutputStream
          .computeMessageSize(1, getEmotion());
      }
      // Cached for reuse by writeTo callers and outer length prefixes.
      memoizedSerializedSize = size;
      return size;
    }

    public static SendEmotionRes parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses a whole buffer as one response; a repeated emotion record is merged rather than
      // replaced.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendEmotionRes parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendEmotionRes parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendEmotionRes parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendEmotionRes parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionRes parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendEmotionRes parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed response; returns null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionRes parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendEmotionRes parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionRes parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default, whose emotion is null.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SendEmotionRes prototype) {
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 响应
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.SendEmotionRes}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SendEmotionRes, Builder> implements
        SendEmotionResOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.SendEmotionRes.newBuilder()
      private Builder() {
        // Wraps the shared default until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public boolean hasEmotion() {
        // Reads presence from the wrapped instance without copying it.
        return instance.hasEmotion();
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public Emotion getEmotion() {
        return instance.getEmotion();
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public Builder setEmotion(Emotion value) {
        copyOnWrite();
        // Copies the instance first, then stores the given Emotion by reference.
        instance.setEmotion(value);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public Builder setEmotion(
          Emotion.Builder builderForValue) {
        copyOnWrite();
        instance.setEmotion(builderForValue);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public Builder mergeEmotion(Emotion value) {
        copyOnWrite();
        // Copies the instance first, then merges as described for the instance method.
        instance.mergeEmotion(value);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 1;</code>
       */
      public Builder clearEmotion() {
        copyOnWrite();
        // Sets the field back to null so it is no longer written.
        instance.clearEmotion();
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendEmotionRes();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: the only field is a message that was frozen when it was built or
          // parsed.
          return null;
        }
        case NEW_BUILDER: {
          return new SendEmotionRes.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          SendEmotionRes arg1typed = (SendEmotionRes) arg1;
          // During a merge, visitMessage merges both messages when both are set and otherwise
          // keeps whichever is non-null.
          emotion_ = (Emotion) arg0typed.visitMessage(emotion_, arg1typed.emotion_);
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            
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
              // Tag 10 is field 1 as a length-delimited record.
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
                case 10: {
                  Emotion.Builder subBuilder = null;
                  // When an emotion was already read, its builder is kept so the new occurrence
                  // can be merged into it.
                  if (emotion_ != null) {
                    subBuilder = emotion_.toBuilder();
                  }
                  // Parses the nested Emotion within its own length limit.
                  emotion_ = input.readMessage(Emotion.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(emotion_);
                    // A second occurrence of field 1 is merged into the first rather than
                    // replacing it, so its indexes are appended.
                    emotion_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches this partly filled response to the wrapped error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the parse loop ends and control falls through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking with a volatile field.
          if (PARSER == null) {    synchronized (SendEmotionRes.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final SendEmotionRes DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendEmotionRes();
      // Frozen right after construction; its emotion stays null.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SendEmotionRes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SendEmotionRes> PARSER;

    public static Parser<SendEmotionRes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendEmotionReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();

    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    boolean hasEmotion();
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    Emotion getEmotion();
  }
  /**
   * <pre>
   * 请求
   * </pre>
   *
   * Protobuf type {@code bilin.bigexpression.SendEmotionReq}
   */
  public  static final class SendEmotionReq extends
      GeneratedMessageLite<
          SendEmotionReq, SendEmotionReq.Builder> implements
      SendEmotionReqOrBuilder {
    /**
     * Both fields start as null, meaning absent.
     */
    private SendEmotionReq() {
    }
    /**
     * Field 1, a message type from HeaderOuterClass; this class only stores, merges and serializes
     * it.
     */
    private HeaderOuterClass.Header header_;
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    public boolean hasHeader() {
      // Distinguishes an absent header from one with only default fields.
      return header_ != null;
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    public HeaderOuterClass.Header getHeader() {
      // Returns the header's default instance when absent, never null.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null is refused; use clearHeader to remove the field.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
      // Builds the given builder now, so later edits to it do not reach this field.
      header_ = builderForValue.build();
      
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Merges into an existing non-default header; otherwise value replaces the field.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void clearHeader() {  header_ = null;
      
    }

    /**
     * Field 2, with the same null-means-absent rule as the header.
     */
    private Emotion emotion_;
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    public boolean hasEmotion() {
      return emotion_ != null;
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    public Emotion getEmotion() {
      // Returns the shared default Emotion when absent.
      return emotion_ == null ? Emotion.getDefaultInstance() : emotion_;
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    private void setEmotion(Emotion value) {
      // Null is refused; use clearEmotion to remove the field.
      if (value == null) {
        throw new NullPointerException();
      }
      emotion_ = value;
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    private void setEmotion(Emotion.Builder builderForValue) {
      emotion_ = builderForValue.build();
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    private void mergeEmotion(Emotion value) {
      // Merges into an existing non-default emotion, appending its result_indexes; otherwise value
      // replaces the field.
      if (emotion_ != null &&
          emotion_ != Emotion.getDefaultInstance()) {
        emotion_ =
          Emotion.newBuilder(emotion_).mergeFrom(value).buildPartial();
      } else {
        emotion_ = value;
      }
      
    }
    /**
     * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
     */
    private void clearEmotion() {  emotion_ = null;
      
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (header_ != null) {
        // The header is field 1 and is written before the emotion, field 2; either may be absent.
        output.writeMessage(1, getHeader());
      }
      if (emotion_ != null) {
        // A present but empty Emotion still writes tag 18 and a zero length.
        output.writeMessage(2, getEmotion());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // Adds the header's own cached size plus its tag and length prefix.
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (emotion_ != null) {
        // Adds the emotion's size plus 2 bytes while that size stays below 128.
        size += CodedOutputStream
          .computeMessageSize(2, getEmotion());
      }
      // Cached for later writeTo calls and for outer length prefixes.
      memoizedSerializedSize = size;
      return size;
    }

    public static SendEmotionReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses a whole buffer as one request; repeated header or emotion records merge into the
      // first.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendEmotionReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendEmotionReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendEmotionReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendEmotionReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendEmotionReq parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads one length-prefixed request; returns null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendEmotionReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendEmotionReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default, whose fields are both null.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SendEmotionReq prototype) {
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 请求
     * </pre>
     *
     * Protobuf type {@code bilin.bigexpression.SendEmotionReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SendEmotionReq, Builder> implements
        SendEmotionReqOrBuilder {
      // Construct using bilin.bigexpression.Bigexpression.SendEmotionReq.newBuilder()
      private Builder() {
        // Wraps the shared default until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        // Copies the instance first, then stores the given header by reference.
        instance.setHeader(value);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        // Copies the instance first, then merges the header as described for the instance method.
        instance.mergeHeader(value);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public Builder clearHeader() {
        copyOnWrite();
        // Sets the header back to null so it is not written.
        instance.clearHeader();
        return this;
      }

      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public boolean hasEmotion() {
        return instance.hasEmotion();
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public Emotion getEmotion() {
        return instance.getEmotion();
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public Builder setEmotion(Emotion value) {
        copyOnWrite();
        // Copies the instance first, then stores the given Emotion.
        instance.setEmotion(value);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public Builder setEmotion(
          Emotion.Builder builderForValue) {
        copyOnWrite();
        instance.setEmotion(builderForValue);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public Builder mergeEmotion(Emotion value) {
        copyOnWrite();
        // Copies the instance first, then merges the emotion as described for the instance method.
        instance.mergeEmotion(value);
        return this;
      }
      /**
       * <code>.bilin.bigexpression.Emotion emotion = 2;</code>
       */
      public Builder clearEmotion() {
        copyOnWrite();
        instance.clearEmotion();
        return this;
      }
    }
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendEmotionReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: both fields hold messages that were frozen when built or parsed.
          return null;
        }
        case NEW_BUILDER: {
          return new SendEmotionReq.Builder();
        }
        case VISIT: {
          Visitor arg0typed = (Visitor) arg0;
          SendEmotionReq arg1typed = (SendEmotionReq) arg1;
          // During a merge, headers are combined when both are set and otherwise the non-null one
          // is kept.
          header_ = (HeaderOuterClass.Header) arg0typed.visitMessage(header_, arg1typed.header_);
          // The emotion follows the same rule, so result_indexes from both messages end up
          // appended.
          emotion_ = (Emotion) arg0typed.visitMessage(emotion_, arg1typed.emotion_);
          if (arg0typed == MergeFromVisitor.INSTANCE) {
            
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
              // Tag 10 is the header and tag 18 is the emotion, both length-delimited.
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
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  if (header_ != null) {
                    // Keeps the existing header's builder so a repeated header record merges into
                    // it.
                    subBuilder = header_.toBuilder();
                  }
                  // Parses the nested header within its own length limit.
                  header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header_);
                    // The merged result replaces the field, so a later record's set fields win
                    // over earlier ones.
                    header_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 18: {
                  Emotion.Builder subBuilder = null;
                  if (emotion_ != null) {
                    // Keeps the existing emotion's builder so a repeated record merges into it.
                    subBuilder = emotion_.toBuilder();
                  }
                  emotion_ = input.readMessage(Emotion.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(emotion_);
                    // The merged emotion replaces the field; its indexes from both records are
                    // kept.
                    emotion_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches this partly filled request to the wrapped error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the parse loop ends and control falls through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking with a volatile field.
          if (PARSER == null) {    synchronized (SendEmotionReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final SendEmotionReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendEmotionReq();
      // Frozen right after construction; both fields stay null.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SendEmotionReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SendEmotionReq> PARSER;

    public static Parser<SendEmotionReq> parser() {
      // Returns the same lazily created parser as GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
