/*
 * Defines eight protocol buffer lite message types for the ccserver package as four
 * request/response pairs. Three requests carry a Header, GenerateRoomReq carries nothing, and
 * SendMessageToUserReq adds a list of 64-bit user ids and a byte payload. Each response carries a
 * CommonRetInfo, and three of them also carry one 64-bit number. Callers build a message through a
 * Builder whose setters call copyOnWrite() and then the message's private mutators. Serialization
 * runs through writeTo and a memoized getSerializedSize. Parsing goes from the static parseFrom
 * overloads into dynamicMethod's MERGE_FROM_STREAM loop, which dispatches on wire tags, with a
 * frozen DEFAULT_INSTANCE per type acting as template.
 */
package bilin.ccserver;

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

public final class Ccserver {
  /**
   * Private so the outer class serves only as a namespace for the nested message types and cannot
   * be instantiated.
   */
  private Ccserver() {}
  /**
   * Has an empty body: none of the messages here declare extensions, so the registry passed in is
   * returned to the caller unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by GetRandomCallNumberClientReq and its Builder, so code that only reads
   * the header can accept either a finished message or one still being built.
   */
  public interface GetRandomCallNumberClientReqOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();
  }
  /**
   * Request message holding a single optional Header in field 1. Instances change only through the
   * private mutators, which only the Builder calls after copyOnWrite(). A parse or build yields an
   * instance that is then treated as immutable.
   */
  public  static final class GetRandomCallNumberClientReq extends
      GeneratedMessageLite<
          GetRandomCallNumberClientReq, GetRandomCallNumberClientReq.Builder> implements
          GetRandomCallNumberClientReqOrBuilder {
    private GetRandomCallNumberClientReq() {}
    /**
     * Null means the field was never set or has been cleared; both writeTo and hasHeader rely on
     * this null test rather than on any flag bit.
     */
    private HeaderOuterClass.Header header;
    /**
     * <code>Header header = 1;</code>
     */
    public boolean hasHeader() {
      // Presence is judged by reference, so a header explicitly set to an empty Header still
      // reports true and is still written as field 1 with zero-length content.
      return header != null;
    }
    /**
     * <code>Header header = 1;</code>
     */
    public HeaderOuterClass.Header getHeader() {
      // Never returns null: an unset field yields Header's shared default instance, so callers can
      // read sub-fields without a presence check first.
      return header == null ? HeaderOuterClass.Header.getDefaultInstance() : header;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null is rejected here rather than stored; clearHeader is the only way back to the unset
      // state.
      if (value == null) {
        throw new NullPointerException();
      }
      this.header = value;


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // Takes a snapshot by calling build() now, so later edits to the passed builder do not reach
      // this message.
      this.header = builderForValue.build();


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Merges field by field only when a real, non-default header is already present, so values
      // from the argument override matching fields. Example: old header has fields A and B, value
      // has only B set, result keeps A and takes B from value. With nothing set yet, or only the
      // shared default, value simply replaces the field.
      if (this.header != null &&
          this.header != HeaderOuterClass.Header.getDefaultInstance()) {
        this.header =
          HeaderOuterClass.Header.newBuilder(this.header).mergeFrom(value).buildPartial();
      } else {
        this.header = value;
      }


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void clearHeader() {
      // Resetting to null makes hasHeader false and makes writeTo omit field 1 entirely.
      this.header = null;


    }

    /**
     * Field 1 is written only when set, so a request with no header serializes to zero bytes and
     * parses back to an equal empty message.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (header != null) {
        output.writeMessage(1, getHeader());
      }
    }

    public int getSerializedSize() {
      // -1 marks a size not yet computed; after the first call the cached value is returned
      // without walking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header != null) {
        // computeMessageSize counts the one-byte tag, the varint length prefix and the nested
        // message body together.
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      // Cached so repeated writes and delimited framing do not recompute the nested header size.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the inherited static helper of the same
     * name, which uses it as the template for a new message. Malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages
     * written back to back with a length prefix can be read one at a time from the same stream.
     */
    public static Ccserver.GetRandomCallNumberClientReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default, so a fresh builder has no header until one is set.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GetRandomCallNumberClientReq prototype) {
      // Copies the prototype's fields into a new builder through mergeFrom; set fields of the
      // prototype override the empty defaults.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for building a request: every setter calls copyOnWrite() before changing
     * the wrapped instance. This keeps a message already returned by build(), or the shared
     * default, from changing underneath its holders.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GetRandomCallNumberClientReq, Builder> implements
        GetRandomCallNumberClientReqOrBuilder {
      // Construct using Ccserver.GetRandomCallNumberClientReq.newBuilder()
      private Builder() {
        // Passing DEFAULT_INSTANCE lets the base builder take the default as its starting instance
        // and copy it on the first write.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>Header header = 1;</code>
       */
      public boolean hasHeader() {
        // Reads through to the wrapped instance, so the answer reflects every change made so far
        // on this builder.
        return instance.hasHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite() must come before the mutation; without it, a builder reused after build()
        // would alter the message already handed out.
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        // Same copy-first order as the plain setter; the nested builder is built at this moment.
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        // Merge rules are those of the instance's mergeHeader: field-wise merge over a real
        // header, plain replacement otherwise.
        copyOnWrite();
        instance.mergeHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder clearHeader() {
        // Copies before clearing, so clearing a reused builder leaves previously built messages
        // with their header intact.
        copyOnWrite();
        instance.clearHeader();
        return this;
      }
    }
    /**
     * Single dispatch point the protobuf lite base class calls for creation, freezing, merging,
     * stream parsing and parser lookup. Each case returns the object the base class expects for
     * that operation.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Returns a blank, mutable instance with header null, used as the starting point for
          // parsing and copying.
          return new Ccserver.GetRandomCallNumberClientReq();
        }
        // No field in this message is required, so no check is made and a non-null answer is given
        // for every instance.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the only field is a message reference, and Header instances are not
        // modified in place by this class.
        case MAKE_IMMUTABLE: {
          return null;
        }
        // Builders are created only here, since the Builder constructor is private.
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Ccserver.GetRandomCallNumberClientReq other = (Ccserver.GetRandomCallNumberClientReq) arg1;
          // The visitor decides the new header from this and the other message. When merging, a
          // null on either side means that side has no header.
          header = visitor.visitMessage(header, other.header);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Loops tag by tag until the end of input or an end-group marker; fields may arrive in
          // any order and may repeat.
          while (!done) {
            try {
              // readTag returns 0 when no bytes remain, which the case below turns into the end of
              // the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 shifted left by 3 and OR-ed with wire type 2,
                // length-delimited: (1 << 3) | 2 = 10.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  // A header seen earlier in the same stream is kept aside so that a repeated
                  // field 1 merges into it instead of replacing it, as the wire format requires
                  // for message fields.
                  if (header != null) {
                    subBuilder = header.toBuilder();
                  }
                  header = input.readMessage(
                      HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // The newly read header is merged on top of the earlier one, so on overlap the
                    // later occurrence wins field by field.
                    subBuilder.mergeFrom(header);
                    header = subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  // Unknown fields are skipped, not stored. skipField returns false on an
                  // end-group tag, which also ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The checked parse error is wrapped unchecked with this partially filled message
              // attached, since dynamicMethod declares no checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is first turned into an InvalidProtocolBufferException so
              // callers see one exception type carrying the partial message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by falling out of MERGE_FROM_STREAM once its loop ends, so a finished parse
        // returns the default instance from here.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class: the volatile PARSER is read without a lock, and
          // created at most once under the lock if still null.
          if (PARSER == null) {    synchronized (Ccserver.GetRandomCallNumberClientReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      // Reached for any MethodToInvoke value not handled above.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message used as builder and parser template. It is frozen once in the static
     * block and never mutated afterwards.
     */
    private static final Ccserver.GetRandomCallNumberClientReq DEFAULT_INSTANCE;

    static {
      GetRandomCallNumberClientReq defaultInstance = new GetRandomCallNumberClientReq();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing happens before any other code can obtain the instance, since the static
      // initializer completes before the class is used.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GetRandomCallNumberClientReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that a parser published by one thread under the lock is seen fully built by
     * threads that skip the lock.
     */
    private static volatile Parser<GetRandomCallNumberClientReq> PARSER;

    public static Parser<GetRandomCallNumberClientReq> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and so shares the lazily
      // created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by GetRandomCallNumberClientResp and its Builder, covering the
   * CommonRetInfo field and the 64-bit numberOfClient.
   */
  public interface GetRandomCallNumberClientRespOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    boolean hasCret();
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();

    /**
     * <code>int64 numberOfClient = 2;</code>
     */
    long getNumberOfClient();
  }
  /**
   * Response message with an optional CommonRetInfo in field 1 and an int64 numberOfClient in
   * field 2. It follows the same builder and copy-on-write scheme as the request above.
   */
  public  static final class GetRandomCallNumberClientResp extends
      GeneratedMessageLite<
          GetRandomCallNumberClientResp, GetRandomCallNumberClientResp.Builder> implements
          GetRandomCallNumberClientRespOrBuilder {
    private GetRandomCallNumberClientResp() {}
    /**
     * Null means unset; getCret substitutes CommonRetInfo's default instance so readers never see
     * null.
     */
    private HeaderOuterClass.CommonRetInfo cret;
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public boolean hasCret() {
      return cret != null;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      // Callers that must distinguish an absent cret from an empty one have to test hasCret first,
      // because both cases give a usable object here.
      return cret == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused; clearCret is the way to unset the field.
      if (value == null) {
        throw new NullPointerException();
      }
      this.cret = value;


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // build() is called now, so later edits to the passed CommonRetInfoBuilder are not seen by
      // this response.
      this.cret = builderForValue.build();


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Only a real, non-default existing cret is merged into; otherwise the argument replaces it
      // as a whole.
      if (this.cret != null &&
          this.cret != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        this.cret =
          HeaderOuterClass.CommonRetInfo.newBuilder(this.cret).mergeFrom(value).buildPartial();
      } else {
        this.cret = value;
      }


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void clearCret() {
      this.cret = null;


    }

    /**
     * Plain long with no presence flag: zero is both the default and the unset value, so it cannot
     * be told apart from a count of zero that was sent.
     */
    private long numberOfClient;
    /**
     * <code>int64 numberOfClient = 2;</code>
     */
    public long getNumberOfClient() {
      return numberOfClient;
    }
    /**
     * <code>int64 numberOfClient = 2;</code>
     */
    private void setNumberOfClient(long value) {

      this.numberOfClient = value;
    }
    /**
     * <code>int64 numberOfClient = 2;</code>
     */
    private void clearNumberOfClient() {

      // Resetting to 0L is the same as never setting the field, since writeTo skips zero.
      this.numberOfClient = 0L;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (cret != null) {
        output.writeMessage(1, getCret());
      }
      // Zero is not written. Example: numberOfClient 0 adds no bytes, while 5 adds tag byte 16 and
      // one varint byte.
      if (numberOfClient != 0L) {
        output.writeInt64(2, numberOfClient);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (cret != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCret());
      }
      if (numberOfClient != 0L) {
        // computeInt64Size counts the tag plus the varint body. Example: 300 needs 1 + 2 = 3
        // bytes; any negative value needs 1 + 10 = 11, because int64 varints sign-extend.
        size += CodedOutputStream
          .computeInt64Size(2, numberOfClient);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the inherited static parser with DEFAULT_INSTANCE as template; missing fields
     * come back as null cret and zero numberOfClient.
     */
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads the varint length prefix and then the message body, for streams that carry several
     * framed responses.
     */
    public static Ccserver.GetRandomCallNumberClientResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetRandomCallNumberClientResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A new builder starts with cret unset and numberOfClient 0.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GetRandomCallNumberClientResp prototype) {
      // Builds a copy of the prototype through mergeFrom; a zero numberOfClient in the prototype
      // counts as unset and so does not change the builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the response; each mutator copies the shared instance first, then applies the
     * change through the message's private methods.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GetRandomCallNumberClientResp, Builder> implements
        GetRandomCallNumberClientRespOrBuilder {
      // Construct using Ccserver.GetRandomCallNumberClientResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public boolean hasCret() {
        return instance.hasCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        return instance.getCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Copy-first order protects messages returned by earlier build() calls on this builder.
        copyOnWrite();
        instance.setCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        instance.setCret(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Follows the instance's mergeCret: field-wise merge over a real existing cret, plain
        // replacement otherwise.
        copyOnWrite();
        instance.mergeCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder clearCret() {
        copyOnWrite();
        instance.clearCret();
        return this;
      }

      /**
       * <code>int64 numberOfClient = 2;</code>
       */
      public long getNumberOfClient() {
        return instance.getNumberOfClient();
      }
      /**
       * <code>int64 numberOfClient = 2;</code>
       */
      public Builder setNumberOfClient(long value) {
        // Copies before writing, so a reused builder never rewrites the count of a response it
        // already produced.
        copyOnWrite();
        instance.setNumberOfClient(value);
        return this;
      }
      /**
       * <code>int64 numberOfClient = 2;</code>
       */
      public Builder clearNumberOfClient() {
        copyOnWrite();
        instance.clearNumberOfClient();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for this response; handles the same operations as the request's
     * dispatcher with one extra scalar field.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.GetRandomCallNumberClientResp();
        }
        case IS_INITIALIZED: {
          // No required fields exist here, so initialization is reported without checking
          // anything.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Both fields are either an immutable message reference or a primitive, so freezing has
          // nothing to do.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Ccserver.GetRandomCallNumberClientResp other = (Ccserver.GetRandomCallNumberClientResp) arg1;
          // Merges or compares cret through the visitor, with null standing for an absent message.
          cret = visitor.visitMessage(cret, other.cret);
          // Presence flags are derived by comparing with zero, so when merging, an other value of
          // 0 is treated as absent and cannot overwrite a non-zero count.
          numberOfClient = visitor.visitLong(numberOfClient != 0L, numberOfClient,
              other.numberOfClient != 0L, other.numberOfClient);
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
                // Tag 10 = (1 << 3) | 2, field 1 as a length-delimited nested message.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  // An earlier cret in the same stream is kept so a second occurrence merges into
                  // it rather than discarding it.
                  if (cret != null) {
                    subBuilder = cret.toBuilder();
                  }
                  cret = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret);
                    cret = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 = (2 << 3) | 0, field 2 as a varint; if the field repeats, the last value
                // read wins.
                case 16: {

                  numberOfClient = input.readInt64();
                  break;
                }
                default: {
                  // Unknown fields are dropped; a false result means an end-group tag was read and
                  // this message is finished.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partial response attached, since dynamicMethod cannot
              // throw checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the landing point after the stream loop above, which has no return of its own and
        // falls through into this case.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily creates one shared parser using double-checked locking on the volatile field.
          if (PARSER == null) {    synchronized (Ccserver.GetRandomCallNumberClientResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty response used as template for builders and parsers and returned by
     * getDefaultInstance.
     */
    private static final Ccserver.GetRandomCallNumberClientResp DEFAULT_INSTANCE;

    static {
      GetRandomCallNumberClientResp defaultInstance = new GetRandomCallNumberClientResp();
      DEFAULT_INSTANCE = defaultInstance;
      // Frozen in the static block before any other code can reach it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GetRandomCallNumberClientResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the double-checked creation in GET_PARSER publishes a fully constructed parser.
     */
    private static volatile Parser<GetRandomCallNumberClientResp> PARSER;

    public static Parser<GetRandomCallNumberClientResp> parser() {
      // Reaches GET_PARSER through getParserForType, so all callers share the same parser object.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view for GenerateRoomReq; it adds no accessors because the message has no fields.
   */
  public interface GenerateRoomReqOrBuilder extends
            MessageLiteOrBuilder {
  }
  /**
   * Request message with no fields; its encoded form is empty and any fields found while parsing
   * are skipped.
   */
  public  static final class GenerateRoomReq extends
      GeneratedMessageLite<
          GenerateRoomReq, GenerateRoomReq.Builder> implements
          GenerateRoomReqOrBuilder {
    private GenerateRoomReq() {}

    /**
     * Writes nothing: with no fields, every instance encodes to zero bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
    }

    /**
     * The cache still follows the -1 convention, but the computed size is 0 for every instance.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parsing any well-formed input yields an empty request, since every tag read is skipped.
     */
    public static Ccserver.GenerateRoomReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GenerateRoomReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GenerateRoomReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GenerateRoomReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GenerateRoomReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Consumes the length prefix and the skipped body, leaving the stream at the next framed
     * message.
     */
    public static Ccserver.GenerateRoomReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GenerateRoomReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts, and stays, equal to the default instance because there is nothing to
     * set.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GenerateRoomReq prototype) {
      // Merging a prototype copies nothing, since the message has no fields.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder with no setters; build() gives an empty request.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GenerateRoomReq, Builder> implements
        GenerateRoomReqOrBuilder {
      // Construct using Ccserver.GenerateRoomReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Lite-runtime dispatcher for the empty request; VISIT and MERGE_FROM_STREAM touch no fields.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.GenerateRoomReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze in a message with no fields.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          // The other message is cast only to keep the VISIT contract; there are no fields to
          // visit.
          Ccserver.GenerateRoomReq other = (Ccserver.GenerateRoomReq) arg1;
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // Still walks the whole input so the stream ends up past this message's bytes.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every non-zero tag lands here and its field is skipped; an end-group tag stops
                // the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partial, still empty, message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached after the stream loop ends, by falling through from the case above.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy, once-only parser creation with double-checked locking on the volatile field.
          if (PARSER == null) {    synchronized (Ccserver.GenerateRoomReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty instance shared as template; being fieldless it is equal to every parsed
     * GenerateRoomReq.
     */
    private static final Ccserver.GenerateRoomReq DEFAULT_INSTANCE;

    static {
      GenerateRoomReq defaultInstance = new GenerateRoomReq();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GenerateRoomReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the parser created under the lock is seen fully built by threads outside it.
     */
    private static volatile Parser<GenerateRoomReq> PARSER;

    public static Parser<GenerateRoomReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by GenerateRoomResp and its Builder: the CommonRetInfo plus an int64
   * roomID.
   */
  public interface GenerateRoomRespOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    boolean hasCret();
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();

    /**
     * <code>int64 roomID = 2;</code>
     */
    long getRoomID();
  }
  /**
   * Response carrying a CommonRetInfo in field 1 and an int64 roomID in field 2, with the same
   * copy-on-write building as the other messages.
   */
  public  static final class GenerateRoomResp extends
      GeneratedMessageLite<
          GenerateRoomResp, GenerateRoomResp.Builder> implements
          GenerateRoomRespOrBuilder {
    private GenerateRoomResp() {}
    /**
     * Null means unset; getCret never returns null because it falls back to the default instance.
     */
    private HeaderOuterClass.CommonRetInfo cret;
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public boolean hasCret() {
      return cret != null;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      return cret == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Refuses null; clearCret returns the field to the unset state.
      if (value == null) {
        throw new NullPointerException();
      }
      this.cret = value;


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // The builder is built here, so later changes to it are not reflected in this response.
      this.cret = builderForValue.build();


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // A non-default existing cret is merged into field by field; otherwise the argument takes
      // its place.
      if (this.cret != null &&
          this.cret != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        this.cret =
          HeaderOuterClass.CommonRetInfo.newBuilder(this.cret).mergeFrom(value).buildPartial();
      } else {
        this.cret = value;
      }


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void clearCret() {
      this.cret = null;


    }

    /**
     * Zero is the default and is also the value that writeTo skips, so a roomID of 0 is
     * indistinguishable from an absent one.
     */
    private long roomID;
    /**
     * <code>int64 roomID = 2;</code>
     */
    public long getRoomID() {
      return roomID;
    }
    /**
     * <code>int64 roomID = 2;</code>
     */
    private void setRoomID(long value) {

      this.roomID = value;
    }
    /**
     * <code>int64 roomID = 2;</code>
     */
    private void clearRoomID() {

      // Equivalent to never having set roomID, since zero is not serialized.
      this.roomID = 0L;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (cret != null) {
        output.writeMessage(1, getCret());
      }
      // Skips zero. Example: roomID 1 writes tag 16 then 0x01, two bytes in total.
      if (roomID != 0L) {
        output.writeInt64(2, roomID);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (cret != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCret());
      }
      if (roomID != 0L) {
        // Tag byte plus varint length of roomID; for example 128 takes 1 + 2 = 3 bytes, and a
        // negative roomID takes 1 + 10 = 11.
        size += CodedOutputStream
          .computeInt64Size(2, roomID);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Inherited static parse with DEFAULT_INSTANCE as template; absent fields read back as null
     * cret and roomID 0.
     */
    public static Ccserver.GenerateRoomResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GenerateRoomResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GenerateRoomResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GenerateRoomResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GenerateRoomResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed response, leaving the stream positioned at whatever follows it.
     */
    public static Ccserver.GenerateRoomResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GenerateRoomResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GenerateRoomResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builders start from the frozen default: cret unset, roomID 0.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GenerateRoomResp prototype) {
      // Copies set fields of the prototype into a new builder; a zero roomID is treated as unset
      // during the merge.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for GenerateRoomResp; each mutator copies the instance before changing it so built
     * responses stay fixed.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GenerateRoomResp, Builder> implements
        GenerateRoomRespOrBuilder {
      // Construct using Ccserver.GenerateRoomResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public boolean hasCret() {
        return instance.hasCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        return instance.getCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Copies first, so an earlier built response keeps its cret.
        copyOnWrite();
        instance.setCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        instance.setCret(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Delegates to mergeCret: field-wise merge over a real existing cret, replacement
        // otherwise.
        copyOnWrite();
        instance.mergeCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder clearCret() {
        copyOnWrite();
        instance.clearCret();
        return this;
      }

      /**
       * <code>int64 roomID = 2;</code>
       */
      public long getRoomID() {
        return instance.getRoomID();
      }
      /**
       * <code>int64 roomID = 2;</code>
       */
      public Builder setRoomID(long value) {
        // copyOnWrite() precedes the write so reused builders never change a response already
        // returned.
        copyOnWrite();
        instance.setRoomID(value);
        return this;
      }
      /**
       * <code>int64 roomID = 2;</code>
       */
      public Builder clearRoomID() {
        copyOnWrite();
        instance.clearRoomID();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for GenerateRoomResp; the only cases with field logic are VISIT and
     * MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.GenerateRoomResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing mutable to freeze: cret is a message reference and roomID is a primitive.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Ccserver.GenerateRoomResp other = (Ccserver.GenerateRoomResp) arg1;
          cret = visitor.visitMessage(cret, other.cret);
          // Presence is inferred from a non-zero value, so while merging, a roomID of 0 from the
          // other message leaves this one's roomID unchanged.
          roomID = visitor.visitLong(roomID != 0L, roomID,
              other.roomID != 0L, other.roomID);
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
                // Tag 10 = (1 << 3) | 2, a length-delimited nested CommonRetInfo.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  // Keeps an earlier cret so a repeated field 1 merges into it, with the later
                  // fields taking precedence.
                  if (cret != null) {
                    subBuilder = cret.toBuilder();
                  }
                  cret = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret);
                    cret = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 = (2 << 3) | 0, a varint roomID; a repeated field 2 leaves the last
                // value.
                case 16: {

                  roomID = input.readInt64();
                  break;
                }
                default: {
                  // Unknown tags are skipped; a false return signals an end-group tag and finishes
                  // parsing this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Converts the checked failure to an unchecked one, attaching the partly parsed
              // response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the fall-through target once the stream loop exits.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the single shared parser.
          if (PARSER == null) {    synchronized (Ccserver.GenerateRoomResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen default response, shared across builders, parsers and getDefaultInstance.
     */
    private static final Ccserver.GenerateRoomResp DEFAULT_INSTANCE;

    static {
      GenerateRoomResp defaultInstance = new GenerateRoomResp();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GenerateRoomResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile to publish the lazily created parser safely across threads.
     */
    private static volatile Parser<GenerateRoomResp> PARSER;

    public static Parser<GenerateRoomResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by SendMessageToUserReq and its Builder: header, the list of target user
   * ids, and the byte payload.
   */
  public interface SendMessageToUserReqOrBuilder extends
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
     * <code>repeated int64 toUserID = 2;</code>
     */
    List<Long> getToUserIDList();
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    int getToUserIDCount();
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    long getToUserID(int index);

    /**
     * <code>bytes data = 3;</code>
     */
    ByteString getData();
  }
  /**
   * Request with an optional Header, a repeated int64 toUserID and a bytes field data. The list is
   * the one field whose contents must be frozen and copied explicitly; the builder copy-on-write
   * and MAKE_IMMUTABLE handle that together.
   */
  public  static final class SendMessageToUserReq extends
      GeneratedMessageLite<
          SendMessageToUserReq, SendMessageToUserReq.Builder> implements
          SendMessageToUserReqOrBuilder {
    private SendMessageToUserReq() {}
    /**
     * Combined with the other message's bits by OR in the merge branch of VISIT.
     */
    private int bitField0;
    /**
     * Null means unset; getHeader substitutes the default Header.
     */
    private HeaderOuterClass.Header header;
    /**
     * <code>Header header = 1;</code>
     */
    public boolean hasHeader() {
      return header != null;
    }
    /**
     * <code>Header header = 1;</code>
     */
    public HeaderOuterClass.Header getHeader() {
      return header == null ? HeaderOuterClass.Header.getDefaultInstance() : header;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null is rejected; clearHeader resets the field instead.
      if (value == null) {
        throw new NullPointerException();
      }
      this.header = value;


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // Built at call time, so later edits to the passed builder do not affect this message.
      this.header = builderForValue.build();


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Merges only into a real, non-default header; otherwise the argument replaces the field.
      if (this.header != null &&
          this.header != HeaderOuterClass.Header.getDefaultInstance()) {
        this.header =
          HeaderOuterClass.Header.newBuilder(this.header).mergeFrom(value).buildPartial();
      } else {
        this.header = value;
      }


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void clearHeader() {
      this.header = null;


    }

    /**
     * Starts as the shared empty list, which cannot be modified; the first write replaces it with
     * a private modifiable copy.
     */
    private Internal.LongList toUserID_ = emptyLongList();
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    public List<Long>
        getToUserIDList() {
      // Returns the stored list itself rather than a copy. On a message that has gone through
      // MAKE_IMMUTABLE the list is frozen, so callers cannot change a built request through it.
      return toUserID_;
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    public int getToUserIDCount() {
      // Number of ids held; 0 for a new or cleared request.
      return toUserID_.size();
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    public long getToUserID(int index) {
      // Reads a primitive long without boxing; the index must lie between 0 and count minus one.
      return toUserID_.getLong(index);
    }
    /**
     * Called before every list mutation so a frozen or shared list is never written to. Example:
     * after a build, the list is frozen; the next add copies the values, then appends to the copy,
     * leaving the built message's list intact.
     */
    private void ensureToUserIDsMutable() {
      if (!toUserID_.isModifiable()) {
          toUserID_ = GeneratedMessageLite.mutableCopy(toUserID_);
       }
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    private void setToUserID(
        int index, long value) {
      ensureToUserIDsMutable();
      // Replaces an existing entry only; the index must already be in range, because this does not
      // grow the list.
      toUserID_.setLong(index, value);
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    private void addToUserID(long value) {
      ensureToUserIDsMutable();
      // Appends to the end, so ids keep their insertion order on the wire.
      toUserID_.addLong(value);
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    private void addAllToUserID(
        Iterable<? extends Long> values) {
      ensureToUserIDsMutable();
      // Appends every element of values after the current entries, in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, toUserID_);
    }
    /**
     * <code>repeated int64 toUserID = 2;</code>
     */
    private void clearToUserID() {
      // Swaps in the shared empty list rather than clearing in place, so a list still shared with
      // a built message is left untouched.
      toUserID_ = emptyLongList();
    }

    /**
     * Starts as ByteString.EMPTY, the value that writeTo treats as absent and that VISIT tests for
     * by identity.
     */
    private ByteString data_ = ByteString.EMPTY;
    /**
     * <code>bytes data = 3;</code>
     */
    public ByteString getData() {
      return data_;
    }
    /**
     * <code>bytes data = 3;</code>
     */
    private void setData(ByteString value) {
      // Null is refused; clearData restores the empty default.
      if (value == null) {
        throw new NullPointerException();
      }

      data_ = value;
    }
    /**
     * <code>bytes data = 3;</code>
     */
    private void clearData() {

      // The default instance's data is ByteString.EMPTY, so clearing restores that exact object
      // and VISIT's identity test sees the field as unset again.
      data_ = getDefaultInstance().getData();
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size before any bytes are written, so memoizedSerializedSize is
      // filled by the time writing starts.
      getSerializedSize();
      if (header != null) {
        output.writeMessage(1, getHeader());
      }
      // Ids are written one per entry, each with its own tag 16, not as one packed run. Example:
      // ids 5 and 300 give bytes 10 05 10 AC 02 in hex.
      for (int i = 0; i < toUserID_.size(); i++) {
        output.writeInt64(2, toUserID_.getLong(i));
      }
      // An empty payload is skipped; a non-empty one is written with tag 26 and a length prefix.
      if (!data_.isEmpty()) {
        output.writeBytes(3, data_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      {
        // Sums the varint body of every id without tags. Example: ids 5 and 300 take 1 + 2 = 3
        // bytes, and a negative id takes 10 bytes.
        int dataSize = 0;
        for (int i = 0; i < toUserID_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt64SizeNoTag(toUserID_.getLong(i));
        }
        size += dataSize;

        // Adds one tag byte per id, matching the unpacked form writeTo emits: tag 16 fits in a
        // single varint byte. For ids 5 and 300 the field totals 3 + 2 = 5 bytes.
        size += 1 * getToUserIDList().size();
      }
      if (!data_.isEmpty()) {
        // computeBytesSize counts tag 26, the varint length and the payload bytes.
        size += CodedOutputStream
          .computeBytesSize(3, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Inherited static parse with DEFAULT_INSTANCE as template. Ids may arrive packed or unpacked;
     * both are accepted by MERGE_FROM_STREAM.
     */
    public static Ccserver.SendMessageToUserReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed request, so several requests can share a stream.
     */
    public static Ccserver.SendMessageToUserReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A new builder has no header, no ids and an empty payload.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.SendMessageToUserReq prototype) {
      // Copies the prototype into a new builder; its id list is appended through the visitor's
      // list merge.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for SendMessageToUserReq. Each mutator calls copyOnWrite() first and then the
     * private instance method, which in turn copies the id list if it is frozen.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.SendMessageToUserReq, Builder> implements
        SendMessageToUserReqOrBuilder {
      // Construct using Ccserver.SendMessageToUserReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>Header header = 1;</code>
       */
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        // Copying before the write protects requests already built from this builder.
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
      public Builder clearHeader() {
        copyOnWrite();
        instance.clearHeader();
        return this;
      }

      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public List<Long>
          getToUserIDList() {
        // Wrapped as unmodifiable so callers cannot alter the builder's list directly and bypass
        // copyOnWrite(); changes must go through the setters.
        return Collections.unmodifiableList(
            instance.getToUserIDList());
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public int getToUserIDCount() {
        return instance.getToUserIDCount();
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public long getToUserID(int index) {
        // Index must be in range for the current list; reads go straight to the wrapped instance.
        return instance.getToUserID(index);
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public Builder setToUserID(
          int index, long value) {
        // Replaces an existing id after copying; does not extend the list.
        copyOnWrite();
        instance.setToUserID(index, value);
        return this;
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public Builder addToUserID(long value) {
        // copyOnWrite() copies the message, and ensureToUserIDsMutable inside the instance method
        // copies a frozen list, so the add never reaches a built message.
        copyOnWrite();
        instance.addToUserID(value);
        return this;
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public Builder addAllToUserID(
          Iterable<? extends Long> values) {
        // Appends all values in order after copying the instance.
        copyOnWrite();
        instance.addAllToUserID(values);
        return this;
      }
      /**
       * <code>repeated int64 toUserID = 2;</code>
       */
      public Builder clearToUserID() {
        // Installs the shared empty list on the copied instance.
        copyOnWrite();
        instance.clearToUserID();
        return this;
      }

      /**
       * <code>bytes data = 3;</code>
       */
      public ByteString getData() {
        return instance.getData();
      }
      /**
       * <code>bytes data = 3;</code>
       */
      public Builder setData(ByteString value) {
        // Copies first, then stores the new payload; null is rejected by the instance setter.
        copyOnWrite();
        instance.setData(value);
        return this;
      }
      /**
       * <code>bytes data = 3;</code>
       */
      public Builder clearData() {
        // Restores the EMPTY default on a copied instance, leaving built requests with their
        // payload.
        copyOnWrite();
        instance.clearData();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for SendMessageToUserReq. Unlike the other messages, its freeze step
     * has real work because of the repeated field, and its parse loop accepts two encodings of
     * that field.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.SendMessageToUserReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the id list so a built message cannot be changed through getToUserIDList.
          // Later writes from a builder copy the list first through the isModifiable check.
          toUserID_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Ccserver.SendMessageToUserReq other = (Ccserver.SendMessageToUserReq) arg1;
          header = visitor.visitMessage(header, other.header);
          // Lets the visitor combine the two id lists; when merging, the other message's ids are
          // added after this one's.
          toUserID_ = visitor.visitLongList(toUserID_, other.toUserID_);
          // Presence of data is judged by identity with ByteString.EMPTY, not by length, which is
          // why clearData and the field initializer both use that exact constant.
          data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_,
              other.data_ != ByteString.EMPTY, other.data_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            // Bits of the other message are OR-ed in only when merging.
            bitField0 |= other.bitField0;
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
                // Tag 10 = (1 << 3) | 2, a length-delimited Header.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  // Keeps an earlier header so a repeated field 1 merges into it, with the later
                  // occurrence winning on overlapping fields.
                  if (header != null) {
                    subBuilder = header.toBuilder();
                  }
                  header = input.readMessage(
                      HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header);
                    header = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 = (2 << 3) | 0, a single unpacked id; the list is copied first if it is
                // still the shared or frozen one.
                case 16: {
                  if (!toUserID_.isModifiable()) {
                    toUserID_ =
                        GeneratedMessageLite.mutableCopy(toUserID_);
                  }
                  toUserID_.addLong(input.readInt64());
                  break;
                }
                // Tag 18 = (2 << 3) | 2, a packed run of ids. pushLimit bounds reading to the
                // run's length. Example: bytes 12 03 05 AC 02 in hex give length 3 and append ids
                // 5 and 300.
                case 18: {
                  int length = input.pushLimit(input.readRawVarint32());
                  // Copies the list only when the run is non-empty, so a zero-length run leaves
                  // the shared empty list in place.
                  if (!toUserID_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    toUserID_ =
                        GeneratedMessageLite.mutableCopy(toUserID_);
                  }
                  // Reads varints until the pushed limit is reached; a run that ends mid-varint
                  // causes a parse error.
                  while (input.getBytesUntilLimit() > 0) {
                    toUserID_.addLong(input.readInt64());
                  }
                  // Restores the enclosing limit saved by pushLimit; without it, fields after the
                  // packed run would be cut off or misread.
                  input.popLimit(length);
                  break;
                }
                case 26: {

                  // A repeated field 3 replaces the payload, so the last occurrence wins.
                  data_ = input.readBytes();
                  break;
                }
                default: {
                  // Unknown fields are skipped; an end-group tag ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partly parsed request attached, which may already hold
              // some ids.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by falling through from the stream loop once parsing ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the single shared parser.
          if (PARSER == null) {    synchronized (Ccserver.SendMessageToUserReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty request; its id list was frozen by makeImmutable, and its data is
     * ByteString.EMPTY.
     */
    private static final Ccserver.SendMessageToUserReq DEFAULT_INSTANCE;

    static {
      SendMessageToUserReq defaultInstance = new SendMessageToUserReq();
      DEFAULT_INSTANCE = defaultInstance;
      // Runs MAKE_IMMUTABLE on the default, which freezes the empty id list before any builder can
      // start from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.SendMessageToUserReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the parser created under the lock is fully visible to other threads.
     */
    private static volatile Parser<SendMessageToUserReq> PARSER;

    public static Parser<SendMessageToUserReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by SendMessageToUserResp and its Builder, exposing just the
   * CommonRetInfo.
   */
  public interface SendMessageToUserRespOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    boolean hasCret();
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();
  }
  /**
   * Response holding a single optional CommonRetInfo in field 1; it is built and parsed like the
   * other responses, with no scalar field.
   */
  public  static final class SendMessageToUserResp extends
      GeneratedMessageLite<
          SendMessageToUserResp, SendMessageToUserResp.Builder> implements
          SendMessageToUserRespOrBuilder {
    private SendMessageToUserResp() {}
    /**
     * Null means unset; getCret falls back to the default CommonRetInfo.
     */
    private HeaderOuterClass.CommonRetInfo cret;
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public boolean hasCret() {
      return cret != null;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      return cret == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Refuses null; clearCret returns the field to unset.
      if (value == null) {
        throw new NullPointerException();
      }
      this.cret = value;


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Builds the passed builder now, so later changes to it are not seen.
      this.cret = builderForValue.build();


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Field-wise merge only over a real existing cret; otherwise the argument replaces it.
      if (this.cret != null &&
          this.cret != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        this.cret =
          HeaderOuterClass.CommonRetInfo.newBuilder(this.cret).mergeFrom(value).buildPartial();
      } else {
        this.cret = value;
      }


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void clearCret() {
      this.cret = null;


    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes field 1 only when set; a response with no cret encodes to zero bytes.
      if (cret != null) {
        output.writeMessage(1, getCret());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (cret != null) {
        // Counts tag, length prefix and nested body of cret; the total is cached below.
        size += CodedOutputStream
          .computeMessageSize(1, getCret());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Inherited static parse with DEFAULT_INSTANCE as template.
     */
    public static Ccserver.SendMessageToUserResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed response from a stream that may hold several.
     */
    public static Ccserver.SendMessageToUserResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.SendMessageToUserResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default, with cret unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.SendMessageToUserResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for SendMessageToUserResp; copy-on-write before each change keeps built responses
     * fixed.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.SendMessageToUserResp, Builder> implements
        SendMessageToUserRespOrBuilder {
      // Construct using Ccserver.SendMessageToUserResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public boolean hasCret() {
        return instance.hasCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        return instance.getCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Copies first so earlier built responses keep their cret.
        copyOnWrite();
        instance.setCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        instance.setCret(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder clearCret() {
        copyOnWrite();
        instance.clearCret();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for SendMessageToUserResp; its only field logic concerns cret.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.SendMessageToUserResp();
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
          Ccserver.SendMessageToUserResp other = (Ccserver.SendMessageToUserResp) arg1;
          // The visitor combines the two cret references, with null meaning absent.
          cret = visitor.visitMessage(cret, other.cret);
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
                // Tag 10 = (1 << 3) | 2, a length-delimited CommonRetInfo; a repeated occurrence
                // merges into the earlier one.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (cret != null) {
                    subBuilder = cret.toBuilder();
                  }
                  cret = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret);
                    cret = subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  // Unknown fields are skipped; a false return means an end-group tag was read.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partial response attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the fall-through target at the end of the stream loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the shared parser.
          if (PARSER == null) {    synchronized (Ccserver.SendMessageToUserResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty response used as builder and parser template.
     */
    private static final Ccserver.SendMessageToUserResp DEFAULT_INSTANCE;

    static {
      SendMessageToUserResp defaultInstance = new SendMessageToUserResp();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.SendMessageToUserResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SendMessageToUserResp> PARSER;

    public static Parser<SendMessageToUserResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by GetUserCurrentRoomReq and its Builder, exposing only the header.
   */
  public interface GetUserCurrentRoomReqOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();
  }
  /**
   * Request holding a single optional Header, with the same structure and rules as
   * GetRandomCallNumberClientReq.
   */
  public  static final class GetUserCurrentRoomReq extends
      GeneratedMessageLite<
          GetUserCurrentRoomReq, GetUserCurrentRoomReq.Builder> implements
          GetUserCurrentRoomReqOrBuilder {
    private GetUserCurrentRoomReq() {}
    /**
     * Null means unset; getHeader falls back to Header's default.
     */
    private HeaderOuterClass.Header header;
    /**
     * <code>Header header = 1;</code>
     */
    public boolean hasHeader() {
      return header != null;
    }
    /**
     * <code>Header header = 1;</code>
     */
    public HeaderOuterClass.Header getHeader() {
      return header == null ? HeaderOuterClass.Header.getDefaultInstance() : header;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null rejected; clearHeader is the way to unset.
      if (value == null) {
        throw new NullPointerException();
      }
      this.header = value;


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // Built immediately, so the request holds a snapshot of the builder's state.
      this.header = builderForValue.build();


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Merges into a real existing header, otherwise replaces it.
      if (this.header != null &&
          this.header != HeaderOuterClass.Header.getDefaultInstance()) {
        this.header =
          HeaderOuterClass.Header.newBuilder(this.header).mergeFrom(value).buildPartial();
      } else {
        this.header = value;
      }


    }
    /**
     * <code>Header header = 1;</code>
     */
    private void clearHeader() {
      this.header = null;


    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only a set header is written; an unset one makes the whole request zero bytes long.
      if (header != null) {
        output.writeMessage(1, getHeader());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Counts tag, length prefix and header body; the result is cached for later calls.
      if (header != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Inherited static parse with DEFAULT_INSTANCE as template.
     */
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed request.
     */
    public static Ccserver.GetUserCurrentRoomReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder starts with no header.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GetUserCurrentRoomReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for GetUserCurrentRoomReq; copyOnWrite() precedes each mutation.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GetUserCurrentRoomReq, Builder> implements
        GetUserCurrentRoomReqOrBuilder {
      // Construct using Ccserver.GetUserCurrentRoomReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>Header header = 1;</code>
       */
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(HeaderOuterClass.Header value) {
        // Copy-first order keeps a request already built from this builder unchanged.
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
      public Builder clearHeader() {
        copyOnWrite();
        instance.clearHeader();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for GetUserCurrentRoomReq, identical in shape to the one for
     * GetRandomCallNumberClientReq.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.GetUserCurrentRoomReq();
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
          Ccserver.GetUserCurrentRoomReq other = (Ccserver.GetUserCurrentRoomReq) arg1;
          // Visitor combines the two header references, null meaning absent.
          header = visitor.visitMessage(header, other.header);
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
                // Tag 10 = (1 << 3) | 2; a repeated header merges into the earlier one, later
                // fields winning.
                case 10: {
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  if (header != null) {
                    subBuilder = header.toBuilder();
                  }
                  header = input.readMessage(
                      HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header);
                    header = subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  // Unknown fields are skipped; an end-group tag stops parsing.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partial request attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by fall-through when the stream loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the shared parser.
          if (PARSER == null) {    synchronized (Ccserver.GetUserCurrentRoomReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty request used as template.
     */
    private static final Ccserver.GetUserCurrentRoomReq DEFAULT_INSTANCE;

    static {
      GetUserCurrentRoomReq defaultInstance = new GetUserCurrentRoomReq();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GetUserCurrentRoomReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetUserCurrentRoomReq> PARSER;

    public static Parser<GetUserCurrentRoomReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by GetUserCurrentRoomResp and its Builder: the CommonRetInfo and an
   * int64 roomID.
   */
  public interface GetUserCurrentRoomRespOrBuilder extends
            MessageLiteOrBuilder {

    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    boolean hasCret();
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();

    /**
     * <code>int64 roomID = 2;</code>
     */
    long getRoomID();
  }
  /**
   * Response with an optional CommonRetInfo and an int64 roomID, encoded the same way as
   * GenerateRoomResp.
   */
  public  static final class GetUserCurrentRoomResp extends
      GeneratedMessageLite<
          GetUserCurrentRoomResp, GetUserCurrentRoomResp.Builder> implements
          GetUserCurrentRoomRespOrBuilder {
    private GetUserCurrentRoomResp() {}
    /**
     * Null means unset; getCret falls back to the default CommonRetInfo.
     */
    private HeaderOuterClass.CommonRetInfo cret;
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public boolean hasCret() {
      return cret != null;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      return cret == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret;
    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null refused; clearCret unsets the field.
      if (value == null) {
        throw new NullPointerException();
      }
      this.cret = value;


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Snapshot of the builder taken at call time.
      this.cret = builderForValue.build();


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Merges into a real existing cret, otherwise replaces it.
      if (this.cret != null &&
          this.cret != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        this.cret =
          HeaderOuterClass.CommonRetInfo.newBuilder(this.cret).mergeFrom(value).buildPartial();
      } else {
        this.cret = value;
      }


    }
    /**
     * <code>CommonRetInfo cret = 1;</code>
     */
    private void clearCret() {
      this.cret = null;


    }

    /**
     * No presence flag: a roomID of 0 is both the default and what is read back when the field is
     * missing.
     */
    private long roomID;
    /**
     * <code>int64 roomID = 2;</code>
     */
    public long getRoomID() {
      return roomID;
    }
    /**
     * <code>int64 roomID = 2;</code>
     */
    private void setRoomID(long value) {

      this.roomID = value;
    }
    /**
     * <code>int64 roomID = 2;</code>
     */
    private void clearRoomID() {

      // Same effect as never setting roomID, since zero is not written.
      this.roomID = 0L;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (cret != null) {
        output.writeMessage(1, getCret());
      }
      // Zero is skipped; any other value is written as tag 16 and a varint.
      if (roomID != 0L) {
        output.writeInt64(2, roomID);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (cret != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCret());
      }
      if (roomID != 0L) {
        // Tag byte plus varint size of roomID; for example 70000 takes 1 + 3 = 4 bytes.
        size += CodedOutputStream
          .computeInt64Size(2, roomID);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Inherited static parse with DEFAULT_INSTANCE as template; absent fields come back as null
     * cret and 0.
     */
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed response.
     */
    public static Ccserver.GetUserCurrentRoomResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Ccserver.GetUserCurrentRoomResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder starts with cret unset and roomID 0.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ccserver.GetUserCurrentRoomResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for GetUserCurrentRoomResp; every mutator copies the instance first.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Ccserver.GetUserCurrentRoomResp, Builder> implements
        GetUserCurrentRoomRespOrBuilder {
      // Construct using Ccserver.GetUserCurrentRoomResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public boolean hasCret() {
        return instance.hasCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        return instance.getCret();
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        instance.setCret(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCret(value);
        return this;
      }
      /**
       * <code>CommonRetInfo cret = 1;</code>
       */
      public Builder clearCret() {
        copyOnWrite();
        instance.clearCret();
        return this;
      }

      /**
       * <code>int64 roomID = 2;</code>
       */
      public long getRoomID() {
        return instance.getRoomID();
      }
      /**
       * <code>int64 roomID = 2;</code>
       */
      public Builder setRoomID(long value) {
        // Copies before writing, so responses built earlier keep their roomID.
        copyOnWrite();
        instance.setRoomID(value);
        return this;
      }
      /**
       * <code>int64 roomID = 2;</code>
       */
      public Builder clearRoomID() {
        copyOnWrite();
        instance.clearRoomID();
        return this;
      }
    }
    /**
     * Lite-runtime dispatcher for GetUserCurrentRoomResp.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Ccserver.GetUserCurrentRoomResp();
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
          Ccserver.GetUserCurrentRoomResp other = (Ccserver.GetUserCurrentRoomResp) arg1;
          cret = visitor.visitMessage(cret, other.cret);
          // Zero is passed as absent, so while merging, a 0 from the other response does not
          // overwrite a non-zero roomID.
          roomID = visitor.visitLong(roomID != 0L, roomID,
              other.roomID != 0L, other.roomID);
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
                // Tag 10 = (1 << 3) | 2; a repeated cret merges into the earlier one.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (cret != null) {
                    subBuilder = cret.toBuilder();
                  }
                  cret = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret);
                    cret = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 = (2 << 3) | 0, the varint roomID; the last occurrence wins.
                case 16: {

                  roomID = input.readInt64();
                  break;
                }
                default: {
                  // Unknown fields skipped; end-group tag ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped unchecked with the partial response attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the fall-through target once the stream loop finishes.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the single shared parser.
          if (PARSER == null) {    synchronized (Ccserver.GetUserCurrentRoomResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
    }
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen empty response used as template for builders and parsers.
     */
    private static final Ccserver.GetUserCurrentRoomResp DEFAULT_INSTANCE;

    static {
      GetUserCurrentRoomResp defaultInstance = new GetUserCurrentRoomResp();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ccserver.GetUserCurrentRoomResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the lazily created parser is published safely across threads.
     */
    private static volatile Parser<GetUserCurrentRoomResp> PARSER;

    public static Parser<GetUserCurrentRoomResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
