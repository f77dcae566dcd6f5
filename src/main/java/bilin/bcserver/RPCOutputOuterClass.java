/*
 * Defines an immutable protocol-buffer message, RPCOutput, holding a signed return code, an opaque
 * response byte buffer, a string-to-string header map, and three text fields (a return
 * description, a service name and a method name), along with its builder and a read-only view
 * interface. Callers get a Builder from newBuilder(). Each Builder setter copies the working
 * instance before changing it, then calls one of the message's private mutators. Bytes come in
 * through the static parseFrom overloads, which reach the MERGE_FROM_STREAM case of dynamicMethod
 * to fill fields by wire tag, and go out through writeTo, whose layout getSerializedSize must
 * mirror. One frozen DEFAULT_INSTANCE serves as the parsing prototype, the starting point of every
 * builder and the source of cleared field values.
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

public final class RPCOutputOuterClass {
  /**
   * Private so the holder class is never instantiated; everything it offers is static or nested.
   */
  private RPCOutputOuterClass() { }
  /**
   * Does nothing, because no extensions are declared here, so there is nothing to add to the
   * registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
  /**
   * An instance is changed only through the private mutators below, and only Builder calls them,
   * always after copyOnWrite(), so a message handed out by a builder stays fixed.
   */
  public  static final class RPCOutput extends
      GeneratedMessageLite<
          RPCOutput, RPCOutput.Builder> implements
      RPCOutputOrBuilder {
    /**
     * Strings and bytes start empty rather than null so that writeTo, getSerializedSize and the
     * VISIT case can call isEmpty() on them without null checks; retCode_ relies on the int
     * default of 0 and headers_ on its own initializer.
     */
    private RPCOutput() {
      responseBuffer_ = ByteString.EMPTY;
      retDesc_ = "";
      serviceName_ = "";
      methodName_ = "";
    }
    private int retCode_;
    /**
     * <code>sint32 ret_code = 1;</code>
     * @return The retCode.
     */
    @Override
    public int getRetCode() {
      return retCode_;
    }
    /**
     * Reached only through Builder.setRetCode. Any int is accepted, and negative values stay short
     * on the wire because the field uses the ZigZag sint32 encoding.
     */
    private void setRetCode2(int value) {
      
      retCode_ = value;
    }
    private void clearRetCode2() {
      
      retCode_ = 0;
    }

    /**
     * Never null: the constructor sets it to EMPTY and the setter rejects null, which writeTo
     * depends on when it calls isEmpty().
     */
    private ByteString responseBuffer_;
    /**
     * <code>bytes response_buffer = 2;</code>
     * @return The responseBuffer.
     */
    @Override
    public ByteString getResponseBuffer() {
      return responseBuffer_;
    }
    private void setResponseBuffer2(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      responseBuffer_ = value;
    }
    private void clearResponseBuffer2() {
      
      // Resets to the default instance's value, which the constructor set to ByteString.EMPTY.
      responseBuffer_ = getDefaultInstance().getResponseBuffer();
    }

    /**
     * Holder class, so the entry prototype is created on first use of the headers field. It fixes
     * key and value as string fields with empty defaults and encodes each map entry as a nested
     * record with the key as field 1 and the value as field 2.
     */
    private static final class HeadersDefaultEntryHolder {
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
     * Starts as the shared empty map field, which cannot be changed; it is replaced by a mutable
     * copy on first write and frozen again by MAKE_IMMUTABLE.
     */
    private MapFieldLite<
        String, String> headers_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
        getHeadersInternal() {
      // Read path for the getters, writeTo and getSerializedSize; it never copies, so it may
      // return the frozen shared map.
      return headers_;
    }
    /**
     * Copy on first write: a frozen map, whether the shared empty one or one frozen by
     * MAKE_IMMUTABLE, is swapped for a mutable copy before any change. Writers must go through
     * here, not through headers_ directly.
     */
    private MapFieldLite<String, String>
        internalGetMutableHeaders() {
      if (!headers_.isMutable()) {
        headers_ = headers_.mutableCopy();
      }
      return headers_;
    }

    @Override
    public int getHeadersCount() {
      return getHeadersInternal().size();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */

    @Override
    public boolean containsHeaders(
        String key) {
      // Null keys are rejected before the lookup, and the same check guards every key-taking
      // method.
      if (key == null) { throw new NullPointerException(); }
      return getHeadersInternal().containsKey(key);
    }
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<String, String> getHeaders() {
      return getHeadersMap();
    }
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    @Override

    public java.util.Map<String, String> getHeadersMap() {
      // Read-only view, so callers cannot change the message through the returned map.
      return java.util.Collections.unmodifiableMap(
          getHeadersInternal());
    }
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    @Override

    public String getHeadersOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map = getHeadersInternal();
      // Uses containsKey rather than testing get() for null, so a present key returns its stored
      // value; defaultValue, which may itself be null, is returned only when the key is absent.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    @Override

    public String getHeadersOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map = getHeadersInternal();
      // An absent key raises IllegalArgumentException instead of returning null.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Mutable access used only by Builder after copyOnWrite(); going through
     * internalGetMutableHeaders makes sure a frozen map is copied first.
     */
    private java.util.Map<String, String>
    getMutableHeadersMap() {
      return internalGetMutableHeaders();
    }
    /**
     * Held as decoded text and never null, for the same reasons as responseBuffer_.
     */
    private String retDesc_;
    /**
     * <code>string ret_desc = 4;</code>
     * @return The retDesc.
     */
    @Override
    public String getRetDesc() {
      return retDesc_;
    }
    /**
     * <code>string ret_desc = 4;</code>
     * @return The bytes for retDesc.
     */
    @Override
    public ByteString
        getRetDescBytes() {
      // Encodes to UTF-8 on every call with no caching, so each call builds a new ByteString; "ok"
      // gives two bytes.
      return ByteString.copyFromUtf8(retDesc_);
    }
    private void setRetDesc2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      retDesc_ = value;
    }
    private void clearRetDesc2() {
      
      retDesc_ = getDefaultInstance().getRetDesc();
    }
    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so the stored text can be written
     * back and read by readStringRequireUtf8 without error.
     */
    private void setRetDescBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      retDesc_ = value.toStringUtf8();
    }

    /**
     * Same rules as retDesc_: decoded text, empty by default, never null.
     */
    private String serviceName_;
    /**
     * <code>string service_name = 5;</code>
     * @return The serviceName.
     */
    @Override
    public String getServiceName() {
      return serviceName_;
    }
    /**
     * <code>string service_name = 5;</code>
     * @return The bytes for serviceName.
     */
    @Override
    public ByteString
        getServiceNameBytes() {
      return ByteString.copyFromUtf8(serviceName_);
    }
    private void setServiceName3(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      serviceName_ = value;
    }
    private void clearServiceName3() {
      
      serviceName_ = getDefaultInstance().getServiceName();
    }
    /**
     * Same UTF-8 check and decoding as setRetDescBytes2.
     */
    private void setServiceNameBytes3(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      serviceName_ = value.toStringUtf8();
    }

    /**
     * Same rules as retDesc_: decoded text, empty by default, never null.
     */
    private String methodName_;
    /**
     * <code>string method_name = 6;</code>
     * @return The methodName.
     */
    @Override
    public String getMethodName() {
      return methodName_;
    }
    /**
     * <code>string method_name = 6;</code>
     * @return The bytes for methodName.
     */
    @Override
    public ByteString
        getMethodNameBytes() {
      return ByteString.copyFromUtf8(methodName_);
    }
    private void setMethodName3(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      methodName_ = value;
    }
    private void clearMethodName3() {
      
      methodName_ = getDefaultInstance().getMethodName();
    }
    /**
     * Same UTF-8 check and decoding as setRetDescBytes2.
     */
    private void setMethodNameBytes3(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      methodName_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order and skips any field left at its default, so a
     * message with nothing set writes zero bytes. Each header entry becomes its own field-3
     * record. Any change here must be matched in getSerializedSize, or the reported size will
     * differ from the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (retCode_ != 0) {
        // The tag byte is 8 (field 1, varint). The value is ZigZag-encoded, so -3 becomes 5 and
        // takes one byte, two bytes with the tag.
        output.writeSInt32(1, retCode_);
      }
      if (!responseBuffer_.isEmpty()) {
        output.writeBytes(2, responseBuffer_);
      }
      for (java.util.Map.Entry<String, String> entry
           : getHeadersInternal().entrySet()) {
        // The entry "a" -> "b" is written as tag 26 and length 6, then key tag 10, length 1 and
        // 'a', then value tag 18, length 1 and 'b': eight bytes in all.
        HeadersDefaultEntryHolder.defaultEntry.serializeTo(
            output, 3, entry.getKey(), entry.getValue());
      }
      if (!retDesc_.isEmpty()) {
        output.writeString(4, getRetDesc());
      }
      if (!serviceName_.isEmpty()) {
        output.writeString(5, getServiceName());
      }
      if (!methodName_.isEmpty()) {
        output.writeString(6, getMethodName());
      }
    }

    @Override
    public int getSerializedSize() {
      // Any value other than -1 is a size stored by an earlier call and is returned at once. The
      // cache holds only because the message does not change once it leaves a builder.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (retCode_ != 0) {
        size += CodedOutputStream
          .computeSInt32Size(1, retCode_);
      }
      if (!responseBuffer_.isEmpty()) {
        size += CodedOutputStream
          .computeBytesSize(2, responseBuffer_);
      }
      for (java.util.Map.Entry<String, String> entry
           : getHeadersInternal().entrySet()) {
        // Adds each entry's full record length, tag and length prefix included; "a" -> "b" adds 8.
        size += HeadersDefaultEntryHolder.defaultEntry.computeMessageSize(
            3, entry.getKey(), entry.getValue());
      }
      if (!retDesc_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getRetDesc());
      }
      if (!serviceName_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getServiceName());
      }
      if (!methodName_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getMethodName());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE to the library as
     * the prototype; the bytes are then read by the MERGE_FROM_STREAM case of dynamicMethod, and
     * failures are reported through the declared exceptions.
     */
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length and then only that many bytes, so several
     * messages can follow one another in a single stream.
     */
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default instance, so a fresh builder has every field at its default.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(bilin.bcserver.RPCOutputOuterClass.RPCOutput prototype) {
      // After the default is copied, the prototype is merged in through the VISIT case, which
      // takes each of its non-default fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Keeps a working RPCOutput in the inherited instance field. Getters read that instance
     * directly; every mutator first calls copyOnWrite() and then delegates to one of the message's
     * private mutators.
     */
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          bilin.bcserver.RPCOutputOuterClass.RPCOutput, Builder> implements
        bilin.bcserver.RPCOutputOuterClass.RPCOutputOrBuilder {
      // Construct using bilin.bcserver.RPCOutputOuterClass.RPCOutput.newBuilder()
      private Builder() {
        // The builder begins by sharing the frozen default instance; copyOnWrite() swaps in a
        // mutable copy before the first change.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public int getRetCode() {
        return instance.getRetCode();
      }
      /**
       * <code>sint32 ret_code = 1;</code>
       * @param value The retCode to set.
       * @return This builder for chaining.
       */
      public Builder setRetCode(int value) {
        // Must come before the mutator: without it the write would land on the shared instance,
        // which may be the default instance or a message already built.
        copyOnWrite();
        instance.setRetCode2(value);
        return this;
      }
      /**
       * <code>sint32 ret_code = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearRetCode() {
        copyOnWrite();
        instance.clearRetCode2();
        return this;
      }

      /**
       * <code>bytes response_buffer = 2;</code>
       * @return The responseBuffer.
       */
      @Override
      public ByteString getResponseBuffer() {
        return instance.getResponseBuffer();
      }
      /**
       * <code>bytes response_buffer = 2;</code>
       * @param value The bytes of the responseBuffer to set.
       * @return This builder for chaining.
       */
      public Builder setResponseBuffer(ByteString value) {
        copyOnWrite();
        instance.setResponseBuffer2(value);
        return this;
      }
      /**
       * <code>bytes response_buffer = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearResponseBuffer() {
        copyOnWrite();
        instance.clearResponseBuffer2();
        return this;
      }


      @Override
      public int getHeadersCount() {
        // Reads through the read-only view of the working instance, so no copy is made.
        return instance.getHeadersMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */
      @Override

      public boolean containsHeaders(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        return instance.getHeadersMap().containsKey(key);
      }

      public Builder clearHeaders() {
        copyOnWrite();
        // Goes through internalGetMutableHeaders, so a frozen map is copied and then emptied, and
        // messages built earlier keep their entries.
        instance.getMutableHeadersMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */

      public Builder removeHeaders(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        copyOnWrite();
        // Removing a key that is absent leaves the map unchanged.
        instance.getMutableHeadersMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getHeadersMap()} instead.
       */
      @Override
      @Deprecated
      public java.util.Map<String, String> getHeaders() {
        return getHeadersMap();
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */
      @Override

      public java.util.Map<String, String> getHeadersMap() {
        // Read-only view; changes must go through putHeaders, putAllHeaders, removeHeaders or
        // clearHeaders.
        return java.util.Collections.unmodifiableMap(
            instance.getHeadersMap());
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */
      @Override

      public String getHeadersOrDefault(
          String key,
          String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map = instance.getHeadersMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */
      @Override

      public String getHeadersOrThrow(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map = instance.getHeadersMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public Builder putHeaders(
          String key,
          String value) {
        // Both checks run before copyOnWrite(), so a rejected call leaves the instance untouched;
        // a key already present has its value replaced.
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableHeadersMap().put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; headers = 3;</code>
       */

      public Builder putAllHeaders(
          java.util.Map<String, String> values) {
        copyOnWrite();
        // Entries from values overwrite existing entries that have the same key.
        instance.getMutableHeadersMap().putAll(values);
        return this;
      }


      @Override
      public String getRetDesc() {
        return instance.getRetDesc();
      }
      /**
       * <code>string ret_desc = 4;</code>
       * @return The bytes for retDesc.
       */
      @Override
      public ByteString
          getRetDescBytes() {
        return instance.getRetDescBytes();
      }
      /**
       * <code>string ret_desc = 4;</code>
       * @param value The retDesc to set.
       * @return This builder for chaining.
       */
      public Builder setRetDesc(
          String value) {
        copyOnWrite();
        // A null value is rejected inside setRetDesc2, after the copy has been made; the stored
        // text stays as it was.
        instance.setRetDesc2(value);
        return this;
      }
      /**
       * <code>string ret_desc = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearRetDesc() {
        copyOnWrite();
        instance.clearRetDesc2();
        return this;
      }
      /**
       * <code>string ret_desc = 4;</code>
       * @param value The bytes for retDesc to set.
       * @return This builder for chaining.
       */
      public Builder setRetDescBytes(
          ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 are rejected in setRetDescBytes2, and the stored text
        // stays as it was.
        instance.setRetDescBytes2(value);
        return this;
      }


      @Override
      public String getServiceName() {
        return instance.getServiceName();
      }
      /**
       * <code>string service_name = 5;</code>
       * @return The bytes for serviceName.
       */
      @Override
      public ByteString
          getServiceNameBytes() {
        return instance.getServiceNameBytes();
      }
      /**
       * <code>string service_name = 5;</code>
       * @param value The serviceName to set.
       * @return This builder for chaining.
       */
      public Builder setServiceName(
          String value) {
        copyOnWrite();
        // A null value is rejected inside setServiceName3, after the copy has been made.
        instance.setServiceName3(value);
        return this;
      }
      /**
       * <code>string service_name = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearServiceName() {
        copyOnWrite();
        instance.clearServiceName3();
        return this;
      }
      /**
       * <code>string service_name = 5;</code>
       * @param value The bytes for serviceName to set.
       * @return This builder for chaining.
       */
      public Builder setServiceNameBytes(
          ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 are rejected in setServiceNameBytes3.
        instance.setServiceNameBytes3(value);
        return this;
      }


      @Override
      public String getMethodName() {
        return instance.getMethodName();
      }
      /**
       * <code>string method_name = 6;</code>
       * @return The bytes for methodName.
       */
      @Override
      public ByteString
          getMethodNameBytes() {
        return instance.getMethodNameBytes();
      }
      /**
       * <code>string method_name = 6;</code>
       * @param value The methodName to set.
       * @return This builder for chaining.
       */
      public Builder setMethodName(
          String value) {
        copyOnWrite();
        // A null value is rejected inside setMethodName3, after the copy has been made.
        instance.setMethodName3(value);
        return this;
      }
      /**
       * <code>string method_name = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearMethodName() {
        copyOnWrite();
        instance.clearMethodName3();
        return this;
      }
      /**
       * <code>string method_name = 6;</code>
       * @param value The bytes for methodName to set.
       * @return This builder for chaining.
       */
      public Builder setMethodNameBytes(
          ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 are rejected in setMethodNameBytes3.
        instance.setMethodNameBytes3(value);
        return this;
      }

    }
    /**
     * Single entry point through which the protobuf-lite runtime creates instances and builders,
     * freezes, merges and parses messages, and fetches the default instance or the parser; method
     * selects the operation and arg0 and arg1 carry its inputs. A value with no case leaves the
     * switch and ends in UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new bilin.bcserver.RPCOutputOuterClass.RPCOutput();
        }
        case NEW_BUILDER: {
          return new bilin.bcserver.RPCOutputOuterClass.RPCOutput.Builder();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the map needs freezing; the other fields hold an int, Strings and a ByteString,
          // which cannot be changed in place.
          headers_.makeImmutable();
          return null;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          bilin.bcserver.RPCOutputOuterClass.RPCOutput other = (bilin.bcserver.RPCOutputOuterClass.RPCOutput) arg1;
          // Each field is passed with flags saying whether each side holds a non-default value,
          // and the visitor picks the result. With the merge visitor a non-default value in other
          // wins, so a retCode of 0 in other keeps the current code.
          retCode_ = visitor.visitInt(retCode_ != 0, retCode_,
              other.retCode_ != 0, other.retCode_);
          // Presence of the buffer is judged by identity with ByteString.EMPTY rather than by its
          // length.
          responseBuffer_ = visitor.visitByteString(
              responseBuffer_ != ByteString.EMPTY,
              responseBuffer_,
              other.responseBuffer_ != ByteString.EMPTY,
              other.responseBuffer_);
          // With the merge visitor, other's entries are added to this map, and other's value wins
          // on a duplicate key.
          headers_= visitor.visitMap(
              headers_, other.getHeadersInternal());
          retDesc_ = visitor.visitString(
              !retDesc_.isEmpty(), retDesc_,
              !other.retDesc_.isEmpty(), other.retDesc_);
          serviceName_ = visitor.visitString(
              !serviceName_.isEmpty(), serviceName_,
              !other.serviceName_.isEmpty(), other.serviceName_);
          methodName_ = visitor.visitString(
              !methodName_.isEmpty(), methodName_,
              !other.methodName_.isEmpty(), other.methodName_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // Reads tags until readTag() returns 0 at the end of input or skipField reports an
          // end-group tag. Fields may come in any order, and a scalar field that appears twice
          // keeps the last value read.
          boolean done = false;
          while (!done) {
            try {
              // Each tag is the field number shifted left three bits, combined with the wire type:
              // 8 is field 1 as a varint, 18, 34, 42 and 50 are fields 2, 4, 5 and 6 as
              // length-delimited values, and 26 is one header entry.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {

                  // readSInt32 undoes the ZigZag encoding, so an encoded 5 becomes -3.
                  retCode_ = input.readSInt32();
                  break;
                }
                case 18: {

                  responseBuffer_ = input.readBytes();
                  break;
                }
                case 26: {
                  // Each field-3 record adds one entry, so the map must be made mutable first; a
                  // key seen twice keeps the later value.
                  if (!headers_.isMutable()) {
                    headers_ =
                        headers_.mutableCopy();
                  }
                  HeadersDefaultEntryHolder.defaultEntry.parseInto(
                      headers_, input, extensionRegistry);
                  break;
                }
                case 34: {
                  // Bytes that are not valid UTF-8 cause an InvalidProtocolBufferException rather
                  // than being decoded with replacement characters.
                  String s = input.readStringRequireUtf8();

                  retDesc_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  serviceName_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  methodName_ = s;
                  break;
                }
                default: {
                  // Unknown fields are skipped and not stored, so they are not written back out by
                  // writeTo.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped in an unchecked exception because this method cannot throw checked ones;
              // setUnfinishedMessage attaches the partly filled instance.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is first turned into an InvalidProtocolBufferException
              // carrying the same message, so both failure kinds arrive in one form inside the
              // wrapper.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by falling through from MERGE_FROM_STREAM once its loop ends, so a finished
        // parse returns the default instance here.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully built
          // parser, and the second check under the class lock means only one is created.
          if (PARSER == null) {    synchronized (bilin.bcserver.RPCOutputOuterClass.RPCOutput.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    throw new UnsupportedOperationException();
  }


    private int bitField0;
    private static final bilin.bcserver.RPCOutputOuterClass.RPCOutput DEFAULT_INSTANCE;
    static {
      // Built once at class load and frozen at once. Builders, cleared fields and parsing all
      // start from it, so it must never be changed.
      DEFAULT_INSTANCE = new bilin.bcserver.RPCOutputOuterClass.RPCOutput();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static bilin.bcserver.RPCOutputOuterClass.RPCOutput getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RPCOutput> PARSER;

    public static Parser<RPCOutput> parser() {
      // Delegates to the runtime, which obtains the parser through the GET_PARSER case.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * Read-only view implemented by both RPCOutput and its Builder, so code can read fields from
   * either one without knowing which it holds.
   */
  public interface RPCOutputOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>sint32 ret_code = 1;</code>
     * @return The retCode.
     */
    int getRetCode();

    /**
     * <code>bytes response_buffer = 2;</code>
     * @return The responseBuffer.
     */
    ByteString getResponseBuffer();

    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    int getHeadersCount();
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    boolean containsHeaders(
        String key);
    /**
     * Use {@link #getHeadersMap()} instead.
     */
    @Deprecated
    java.util.Map<String, String>
    getHeaders();
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */
    java.util.Map<String, String>
    getHeadersMap();
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */

    String getHeadersOrDefault(
        String key,
        String defaultValue);
    /**
     * <code>map&lt;string, string&gt; headers = 3;</code>
     */

    String getHeadersOrThrow(
        String key);

    /**
     * <code>string ret_desc = 4;</code>
     * @return The retDesc.
     */
    String getRetDesc();
    /**
     * <code>string ret_desc = 4;</code>
     * @return The bytes for retDesc.
     */
    ByteString
        getRetDescBytes();

    /**
     * <code>string service_name = 5;</code>
     * @return The serviceName.
     */
    String getServiceName();
    /**
     * <code>string service_name = 5;</code>
     * @return The bytes for serviceName.
     */
    ByteString
        getServiceNameBytes();

    /**
     * <code>string method_name = 6;</code>
     * @return The methodName.
     */
    String getMethodName();
    /**
     * <code>string method_name = 6;</code>
     * @return The bytes for methodName.
     */
    ByteString
        getMethodNameBytes();
  }
}
