/*
 * Defines an immutable request message that holds a service name, a method name, an opaque byte
 * payload and a string-to-string header map. It can write itself in protobuf wire format, compute
 * its encoded size and be read back from bytes or streams. Instances are made through a nested
 * builder, which copies its message before the first change and then edits it through the
 * message's private setters; the header map is copied to a mutable form only when something writes
 * to it. Parsing goes through the library's static helpers, which call back into dynamicMethod to
 * create an empty message and fill it one tag at a time. A single frozen default instance, created
 * in a static block, seeds new builders and parsers and supplies the values that clear operations
 * restore.
 */
package bilin.bcserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Holder for the message types only; the private constructor below blocks instances.
 */
public final class RPCInputOuterClass {
  private RPCInputOuterClass() {}
  /**
   * The body is empty, so nothing is added to the registry and the registry arguments of the parse
   * overloads have no effect for this message.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by the message and its builder, so reading code can accept either one.
   */
  public interface RPCInputOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string serviceName = 1;</code>
     */
    String getServiceName();
    /**
     * <code>string serviceName = 1;</code>
     */
    ByteString
        getServiceNameBytes();

    /**
     * <code>string methodName = 2;</code>
     */
    String getMethodName();
    /**
     * <code>string methodName = 2;</code>
     */
    ByteString
        getMethodNameBytes();

    /**
     * <code>bytes requestBuffer = 3;</code>
     */
    ByteString getRequestBuffer();

    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */
    int getHeadersCount();
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */
    boolean containsHeaders(
        String key);
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getHeaders();
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */
    Map<String, String>
    getHeadersMap();
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    String getHeadersOrDefault(
        String key,
        String defaultValue);
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    String getHeadersOrThrow(
        String key);
  }
  /**
   * Each field starts at its proto3 default: empty strings, ByteString.EMPTY and an empty map. A
   * field still equal to its default is left out of the encoded output.
   */
  public  static final class RpcRequest extends
      GeneratedMessageLite<
          RpcRequest, RpcRequest.RpcRequestBuilder> implements
      RPCInputOrBuilder {
    /**
     * Private, so instances come only from dynamicMethod and the static block; every field starts
     * non-null, which the isEmpty checks in writeTo and getSerializedSize depend on.
     */
    private RpcRequest() {
      serviceName_ = "";
      methodName_ = "";
      requestBuffer_ = ByteString.EMPTY;
    }
    /**
     * Touched only in the VISIT merge, where the other message's bits are ORed in.
     */
    private int bitField0;
    private String serviceName_;
    /**
     * <code>string serviceName = 1;</code>
     */
    public String getServiceName() {
      return serviceName_;
    }
    /**
     * <code>string serviceName = 1;</code>
     */
    public ByteString
        getServiceNameBytes() {
      // Encodes the stored String to UTF-8 again on each call; for example "ab" gives a new
      // two-byte ByteString.
      return ByteString.copyFromUtf8(serviceName_);
    }
    /**
     * <code>string serviceName = 1;</code>
     */
    private void setServiceName2(
        String value) {
      // Rejecting null keeps the non-null invariant that writeTo and getSerializedSize rely on
      // when they call isEmpty.
      if (value == null) {
        throw new NullPointerException();
      }

      serviceName_ = value;
    }
    /**
     * <code>string serviceName = 1;</code>
     */
    private void clearServiceName2() {

      // Restores the default instance's value, which its constructor set to "".
      serviceName_ = getDefaultInstance().getServiceName();
    }
    /**
     * <code>string serviceName = 1;</code>
     */
    private void setServiceNameBytes2(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 is rejected before decoding, so the stored String always converts back to
      // the same bytes through getServiceNameBytes.
      checkByteStringIsUtf8(value);
      serviceName_ = value.toStringUtf8();

    }

    private String methodName_;
    /**
     * <code>string methodName = 2;</code>
     */
    public String getMethodName() {
      return methodName_;
    }
    /**
     * <code>string methodName = 2;</code>
     */
    public ByteString
        getMethodNameBytes() {
      // Same per-call UTF-8 encoding as getServiceNameBytes.
      return ByteString.copyFromUtf8(methodName_);
    }
    /**
     * <code>string methodName = 2;</code>
     */
    private void setMethodName2(
        String value) {
      // Same non-null rule as setServiceName2.
      if (value == null) {
        throw new NullPointerException();
      }

      methodName_ = value;
    }
    /**
     * <code>string methodName = 2;</code>
     */
    private void clearMethodName2() {

      // Restores "" from the default instance.
      methodName_ = getDefaultInstance().getMethodName();
    }
    /**
     * <code>string methodName = 2;</code>
     */
    private void setMethodNameBytes2(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Same UTF-8 check as for the service name, done before the value is stored.
      checkByteStringIsUtf8(value);
      methodName_ = value.toStringUtf8();

    }

    private ByteString requestBuffer_;
    /**
     * <code>bytes requestBuffer = 3;</code>
     */
    public ByteString getRequestBuffer() {
      // Returns the stored ByteString itself; ByteString is immutable, so callers cannot change
      // the message through it.
      return requestBuffer_;
    }
    /**
     * <code>bytes requestBuffer = 3;</code>
     */
    private void setRequestBuffer2(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }

      requestBuffer_ = value;
    }
    /**
     * <code>bytes requestBuffer = 3;</code>
     */
    private void clearRequestBuffer2() {

      // The default here is ByteString.EMPTY.
      requestBuffer_ = getDefaultInstance().getRequestBuffer();
    }

    /**
     * Lazy holder: defaultEntry is built on first use and describes one map entry whose key and
     * value are both strings defaulting to "". writeTo, getSerializedSize and parsing all use it
     * to handle each header pair.
     */
    private static final class HeadersDefaultHolder {
      static final MapEntryLite<
          String, String> defaultEntry =
              MapEntryLite
              .<String, String>newDefaultInstance(
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.STRING,
                  "");
    }
    /**
     * Starts as the library's shared empty, immutable map field and must be replaced by a copy
     * before any write.
     */
    private MapFieldLite<
        String, String> headers_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
    internalGetHeaders() {
      return headers_;
    }
    private MapFieldLite<String, String>
    internalGetMutableHeaders() {
      // The copy is made only while the map is still immutable, so a frozen message (including the
      // default) is never changed and later writes reuse the same copy.
      if (!headers_.isMutable()) {
        headers_ = headers_.mutableCopy();
      }
      return headers_;
    }

    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    public int getHeadersCount() {
      return internalGetHeaders().size();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    public boolean containsHeaders(
        String key) {
      // Null keys are rejected up front; the map never holds a null key.
      if (key == null) {
        throw new NullPointerException();
      }
      return internalGetHeaders().containsKey(key);
    }
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @Deprecated

    public Map<String, String> getHeaders() {
      return getHeadersMap();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    public Map<String, String> getHeadersMap() {
      // A read-only view, not a copy: writes through it throw UnsupportedOperationException.
      return java.util.Collections.unmodifiableMap(
          internalGetHeaders());
    }
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    public String getHeadersOrDefault(
        String key,
        String defaultValue) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetHeaders();
      // With headers {"a":"1"}, the pair ("a","x") returns "1" and ("b","x") returns the default
      // "x".
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; headers = 4;</code>
     */

    public String getHeadersOrThrow(
        String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetHeaders();
      if (!map.containsKey(key)) {
        // A missing key throws IllegalArgumentException with no message instead of returning null.
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Only the builder calls this, and always after copyOnWrite, so the map being changed belongs
     * to the builder's private copy.
     */
    private Map<String, String>
    mutableHeadersMap() {
      return internalGetMutableHeaders();
    }

    /**
     * Fields are written in number order 1 to 4, skipping empty strings and an empty payload. Each
     * header pair goes out as its own length-delimited entry under field 4, in the map's iteration
     * order. A message with every field at its default writes zero bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!serviceName_.isEmpty()) {
        output.writeString(1, getServiceName());
      }
      if (!methodName_.isEmpty()) {
        output.writeString(2, getMethodName());
      }
      if (!requestBuffer_.isEmpty()) {
        output.writeBytes(3, requestBuffer_);
      }
      for (Map.Entry<String, String> entry
           : internalGetHeaders().entrySet()) {
        HeadersDefaultHolder.defaultEntry
        .serializeTo(output, 4, entry.getKey(), entry.getValue());
      }
    }

    /**
     * The result is cached in memoizedSerializedSize, which holds -1 until the first computation,
     * so the message must not change after it is first sized. Example: serviceName "ab" with every
     * other field empty costs 1 tag byte + 1 length byte + 2 data bytes = 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!serviceName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getServiceName());
      }
      if (!methodName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getMethodName());
      }
      if (!requestBuffer_.isEmpty()) {
        size += CodedOutputStream
          .computeBytesSize(3, requestBuffer_);
      }
      for (Map.Entry<String, String> entry
           : internalGetHeaders().entrySet()) {
        // Each entry costs its tag, its length prefix and its encoded key and value, matching
        // exactly what writeTo emits for it.
        size += HeadersDefaultHolder.defaultEntry.computeMessageSize(
            4, entry.getKey(), entry.getValue());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the library, which uses it to pick the
     * type to create. Malformed input raises InvalidProtocolBufferException; the stream overloads
     * may also raise IOException.
     */
    public static RpcRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RpcRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RpcRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RpcRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RpcRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RpcRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can follow one another in a single stream.
     */
    public static RpcRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RpcRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RpcRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RpcRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RpcRequestBuilder newBuilder() {
      // The builder starts from the empty default instance.
      return (RpcRequestBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static RpcRequestBuilder newBuilder(RpcRequest prototype) {
      // Merges the prototype into the default, which copies its non-empty fields and all of its
      // header entries.
      return (RpcRequestBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The builder holds its message in instance. Each mutator calls copyOnWrite first, so a
     * message already returned from build is not changed by later edits.
     */
    public static final class RpcRequestBuilder extends
        GeneratedMessageLite.Builder<
          RpcRequest, RpcRequestBuilder> implements
        RPCInputOrBuilder {
      private RpcRequestBuilder() {
        // instance starts as the shared default; the first copyOnWrite replaces it with a private
        // mutable copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string serviceName = 1;</code>
       */
      public String getServiceName() {
        return instance.getServiceName();
      }
      /**
       * <code>string serviceName = 1;</code>
       */
      public ByteString
          getServiceNameBytes() {
        return instance.getServiceNameBytes();
      }
      /**
       * <code>string serviceName = 1;</code>
       */
      public RpcRequestBuilder setServiceName(
          String value) {
        // copyOnWrite must come before the set; otherwise the write would land on the shared
        // default or on a message already built.
        copyOnWrite();
        instance.setServiceName2(value);
        return this;
      }
      /**
       * <code>string serviceName = 1;</code>
       */
      public RpcRequestBuilder clearServiceName() {
        copyOnWrite();
        // After clearing, the field reads "" again, the same as a new builder.
        instance.clearServiceName2();
        return this;
      }
      /**
       * <code>string serviceName = 1;</code>
       */
      public RpcRequestBuilder setServiceNameBytes(
          ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws inside setServiceNameBytes2 after the copy is made; the field keeps
        // its old value.
        instance.setServiceNameBytes2(value);
        return this;
      }

      /**
       * <code>string methodName = 2;</code>
       */
      public String getMethodName() {
        return instance.getMethodName();
      }
      /**
       * <code>string methodName = 2;</code>
       */
      public ByteString
          getMethodNameBytes() {
        return instance.getMethodNameBytes();
      }
      /**
       * <code>string methodName = 2;</code>
       */
      public RpcRequestBuilder setMethodName(
          String value) {
        copyOnWrite();
        instance.setMethodName2(value);
        return this;
      }
      /**
       * <code>string methodName = 2;</code>
       */
      public RpcRequestBuilder clearMethodName() {
        copyOnWrite();
        instance.clearMethodName2();
        return this;
      }
      /**
       * <code>string methodName = 2;</code>
       */
      public RpcRequestBuilder setMethodNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMethodNameBytes2(value);
        return this;
      }

      /**
       * <code>bytes requestBuffer = 3;</code>
       */
      public ByteString getRequestBuffer() {
        return instance.getRequestBuffer();
      }
      /**
       * <code>bytes requestBuffer = 3;</code>
       */
      public RpcRequestBuilder setRequestBuffer(ByteString value) {
        copyOnWrite();
        // A null value throws inside setRequestBuffer2 and leaves the field unchanged.
        instance.setRequestBuffer2(value);
        return this;
      }
      /**
       * <code>bytes requestBuffer = 3;</code>
       */
      public RpcRequestBuilder clearRequestBuffer() {
        copyOnWrite();
        instance.clearRequestBuffer2();
        return this;
      }


      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public int getHeadersCount() {
        // Reads go through instance without copying; only writes need a private copy.
        return instance.getHeadersMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public boolean containsHeaders(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        return instance.getHeadersMap().containsKey(key);
      }

      public RpcRequestBuilder clearHeaders() {
        copyOnWrite();
        // Leaves the builder's copy with an empty map; the default and any earlier built messages
        // keep their entries.
        instance.mutableHeadersMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public RpcRequestBuilder removeHeaders(
          String key) {
        // The key is checked before copyOnWrite, so a null key fails without copying; removing an
        // absent key leaves the map as it was.
        if (key == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.mutableHeadersMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getHeadersMap()} instead.
       */
      @Deprecated

      public Map<String, String> getHeaders() {
        return getHeadersMap();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public Map<String, String> getHeadersMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getHeadersMap());
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public String getHeadersOrDefault(
          String key,
          String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        Map<String, String> map =
            instance.getHeadersMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public String getHeadersOrThrow(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        Map<String, String> map =
            instance.getHeadersMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public RpcRequestBuilder putHeaders(
          String key,
          String value) {
        // Key and value are both checked before copying; putting a key that is already present
        // replaces its value.
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.mutableHeadersMap().put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 4;</code>
       */

      public RpcRequestBuilder putAllHeaders(
          Map<String, String> values) {
        copyOnWrite();
        // Keys already present take the values from the given map.
        instance.mutableHeadersMap().putAll(values);
        return this;
      }
    }
    /**
     * The library calls this single entry point for per-type work and picks the behaviour by
     * method; any value not listed throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RpcRequest();
        }
        case IS_INITIALIZED: {
          // Any non-null result counts as initialized; none of the four fields is required, so
          // there is nothing to check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the header map so later writes through it fail; Strings and ByteString are
          // already immutable.
          headers_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new RpcRequestBuilder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 is the other message. With the merge visitor, a non-empty
          // field in other replaces this one and an empty one leaves it alone: merging serviceName
          // "a" with other's "" keeps "a", while other's "b" replaces it.
          Visitor visitor = (Visitor) arg0;
          RpcRequest other = (RpcRequest) arg1;
          serviceName_ = visitor.visitString(
              !serviceName_.isEmpty(), serviceName_,
              !other.serviceName_.isEmpty(), other.serviceName_);
          methodName_ = visitor.visitString(
              !methodName_.isEmpty(), methodName_,
              !other.methodName_.isEmpty(), other.methodName_);
          // For the bytes field, "set" is tested by reference against ByteString.EMPTY rather than
          // with isEmpty.
          requestBuffer_ = visitor.visitByteString(
              requestBuffer_ != ByteString.EMPTY, requestBuffer_,
              other.requestBuffer_ != ByteString.EMPTY, other.requestBuffer_);
          // With the merge visitor, other's entries are added to this map, and a key present in
          // both takes other's value.
          headers_ = visitor.visitMap(
              headers_, other.internalGetHeaders());
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        // Tags are read until end of input (tag 0) or until skipField returns false for an
        // end-group tag. Each known tag is the field number shifted left three bits plus wire type
        // 2 for length-delimited data: 1<<3|2 = 10, then 18, 26 and 34 for fields 2 to 4. Unknown
        // tags are skipped and their contents dropped. No return follows the loop, so control runs
        // on into GET_DEFAULT_INSTANCE.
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
                case 10: {
                  // Invalid UTF-8 is rejected here, matching the setter's check; if field 1
                  // appears twice, the later value overwrites the earlier one.
                  String s = input.readStringRequireUtf8();

                  serviceName_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  methodName_ = s;
                  break;
                }
                case 26: {

                  // The payload is kept as raw bytes with no decoding; a repeated field 3 keeps
                  // the last value.
                  requestBuffer_ = input.readBytes();
                  break;
                }
                case 34: {
                  // The same copy-before-write step as internalGetMutableHeaders. Each field-4
                  // record adds one pair, and a repeated key replaces the earlier value.
                  if (!headers_.isMutable()) {
                    headers_ =
                        headers_.mutableCopy();
                  }
                  HeadersDefaultHolder.defaultEntry.parseInto(headers_, input, extensionRegistry);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The checked exception is wrapped in a RuntimeException so it can leave
              // dynamicMethod, with this partly filled message attached.
              throw new RuntimeException(
                  e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O error is first turned into an InvalidProtocolBufferException with
              // the same message, so callers see one exception type.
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
          // Double-checked locking: the volatile PARSER lets later callers skip the lock, and the
          // second null check inside it stops two threads from each creating a parser.
          if (PARSER == null) {    synchronized (RpcRequest.class) {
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


    public static RpcRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final RpcRequest DEFAULT_INSTANCE;
    static {
      // Built and frozen once when the class loads; builders, parsers and clear operations all
      // start from this instance.
      DEFAULT_INSTANCE = new RpcRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<RpcRequest> PARSER;

    public static Parser<RpcRequest> parser() {
      // Goes through GET_PARSER, so this returns the lazily created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
