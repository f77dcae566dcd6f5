/*
 * Immutable protobuf-lite messages for a request and response protocol. Requests carry a Header at
 * field 1, some followed by unsigned 64-bit IDs; responses carry a CommonRetInfo at field 1 plus a
 * TemplateSession or BaseTemplateInfo at field 2. Fields are private and change only through a
 * nested builder, which calls copyOnWrite before forwarding to the message's private setters, so a
 * built message stays fixed. Output goes through writeTo, whose length getSerializedSize caches.
 * Input goes through static parseFrom overloads into each dynamicMethod's MERGE_FROM_STREAM case,
 * using a lazily made parser tied to a frozen DEFAULT_INSTANCE.
 */
package bilin.roomtemplate;

import bilin.HeaderOuterClass.CommonRetInfo;
import bilin.HeaderOuterClass.Header;
import bilin.HeaderOuterClass;
import bilin.Templatecommon;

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
 * Holds no state of its own and serves as the enclosing namespace for the nested message classes
 * and their read-only interfaces.
 */
public final class Roomtemplate {
  /**
   * Private so the holder is never instantiated; everything reached from outside is a static
   * nested type or a static method.
   */
  private Roomtemplate() {}

  /**
   * No protobuf extensions are declared among these messages, so the registry is left as it was;
   * callers can still pass any registry to the parse methods, which hand it down to nested reads.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Read side shared by GetTemplateSessionReq and its Builder, so code that only inspects the
   * header can accept either one without building first.
   */
  public interface GetTemplateSessionReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * True only when a header object is stored; getHeader alone cannot tell an absent header from
     * one that is present but empty.
     */
    boolean hasHeader();

    /**
     * Does not return null: when no header is stored the caller gets Header's shared default
     * instance instead.
     */
    HeaderOuterClass.Header getHeader();
  }

  /**
   * Request whose sole field is a Header at field number 1, written with tag 10: field 1 shifted
   * left three bits, plus wire type 2 for length-delimited data. It has the same wire layout as
   * GetRoomTemplateReq, so bytes written by one parse as the other.
   */
  public static final class GetTemplateSessionReq extends
      GeneratedMessageLite<
          GetTemplateSessionReq, GetTemplateSessionReq.Builder> implements
      GetTemplateSessionReqOrBuilder {
    /**
     * Private so instances come only from DEFAULT_INSTANCE, a Builder or the parser; header_
     * starts as null, which the accessors treat as not set.
     */
    private GetTemplateSessionReq() {
    }
    /**
     * Null is the one marker of absence for field 1: hasHeader, writeTo and getSerializedSize all
     * test it directly rather than comparing contents.
     */
    private HeaderOuterClass.Header header_;

    @Override
    public boolean hasHeader() {
      return header_ != null;
    }

    @Override
    public HeaderOuterClass.Header getHeader() {
      // Substitutes the shared default Header when none is stored so callers can chain reads
      // without null checks; hasHeader is the way to tell the two cases apart.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }

    /**
     * Private and reached only through the Builder after copyOnWrite, so a message that has
     * already been handed out is not changed by it.
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null is refused because null already means not set; removing the header goes through
      // clearHeader instead.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
      }

    /**
     * The header is built at this moment, so changes made to builderForValue afterwards do not
     * reach this message.
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      header_ = builderForValue.build();
      
    }

    /**
     * Combines value into the stored header field by field instead of replacing it, except when
     * nothing meaningful is stored yet.
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // When header_ is null or is the shared default singleton there is nothing to combine with,
      // so value is stored directly; a reference comparison is enough because the default is one
      // object.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        // Copies the stored header into a builder, overlays the fields set in value and finishes
        // with buildPartial, which skips the initialization check.
        header_ =
            HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }

    private void clearHeader() {  header_ = null;
      
    }

    /**
     * Writes field 1 only when a header is stored, so a request built without one serializes to
     * zero bytes. The test must match getSerializedSize, whose cached result callers use to size
     * buffers.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
    }

    /**
     * Computes the length once and keeps it in memoizedSerializedSize, where -1 means not yet
     * computed; this relies on the message not changing after the first call.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // A header that serializes to 5 bytes costs 1 tag byte, 1 length byte and the 5 bytes
        // themselves, 7 in total.
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses data as one complete message through the default instance's parser; malformed bytes
     * surface as InvalidProtocolBufferException rather than a partly filled result.
     */
    public static GetTemplateSessionReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Same as the plain ByteString form, with extensionRegistry handed down to the nested Header
     * read.
     */
    public static GetTemplateSessionReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Array form of parseFrom; the whole array must hold exactly one message.
     */
    public static GetTemplateSessionReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as a single message; for several messages on one stream use
     * parseDelimitedFrom.
     */
    public static GetTemplateSessionReq parseFrom(java.io.InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on a stream; returns null when the stream is already at its end.
     */
    public static GetTemplateSessionReq parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the stream's current position until a 0 tag or the end of input; the caller keeps
     * ownership of input and closes it.
     */
    public static GetTemplateSessionReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the empty default instance; the returned builder copies before its first
      // change, so DEFAULT_INSTANCE stays untouched.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetTemplateSessionReq prototype) {
      // Copies the set fields of prototype into a fresh builder through the VISIT merge; prototype
      // itself is not modified.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for building the request: each setter calls copyOnWrite before touching
     * instance, so messages already returned by build() do not change under later calls.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetTemplateSessionReq, GetTemplateSessionReq.Builder> implements
        GetTemplateSessionReqOrBuilder {
      private Builder() {
        // Starts by wrapping the frozen DEFAULT_INSTANCE; the first mutating call copies it before
        // writing.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasHeader() {
        // Reads pass straight through to the instance being built, without copying it.
        return instance.hasHeader();
      }

      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }

      public Builder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite comes first so the change lands on a private copy rather than on a message
        // already handed out by build().
        copyOnWrite();
        // Throws NullPointerException for a null value, leaving any header set earlier in place.
        instance.setHeader(value);
        return this;
      }

      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        // Stores the result of builderForValue.build() taken at this point; later edits to that
        // builder are not seen here.
        instance.setHeader(builderForValue);
        return this;
      }

      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        // Merges into whatever header this builder already holds, following the message's
        // mergeHeader rules.
        instance.mergeHeader(value);
        return this;
      }

      public Builder clearHeader() {  copyOnWrite();
        // Afterwards build() yields a message whose hasHeader is false and whose field 1 is not
        // written.
        instance.clearHeader();
        return this;
      }
    }
    /**
     * Single entry point through which the protobuf-lite base class asks for new instances,
     * builders, merges, parsing and the parser; arg0 and arg1 are cast according to method.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank mutable message the base class uses, for example when a builder copies its
          // instance or a parse begins.
          return new GetTemplateSessionReq();
        }
        case IS_INITIALIZED: {
          // There are no required fields to check, so a non-null answer reports the message as
          // initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No repeated or map fields exist, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // Used when toBuilder or newBuilderForType is called; the new Builder wraps
          // DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          // Visits each field pair with visitor; under MergeFromVisitor.INSTANCE a header present
          // in other is merged into this one, which is how Builder.mergeFrom(message) combines
          // messages. Other visitors use the same pass for equality and hashing.
          Visitor visitor = (Visitor) arg0;
          GetTemplateSessionReq other = (GetTemplateSessionReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Reads tags until tag 0 at end of input or an end-group tag, merging each recognised
          // field into this mutable instance; unrecognised fields are skipped and not kept.
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag packs field number and wire type: tag >> 3 is the field and tag & 7 the wire
              // type, so 10 decodes to field 1 with wire type 2.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  // readTag returns 0 when the input is exhausted, which ends the loop.
                  done = true;
                  break;
                default: {
                  // Case order does not affect dispatch, so tag 10 still reaches its own case
                  // below. skipField returns false only on an end-group tag, which closes the
                  // enclosing group and stops this loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // If field 1 occurs twice in the input, the earlier header is held in subBuilder
                  // so the later occurrence merges into it rather than replacing it.
                  HeaderOuterClass.Header.Builder subBuilder = null;
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  // The same extension registry is passed down so the nested Header is read under
                  // the caller's registry.
                  header_ = input.readMessage(
                      HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // Fields set in the later occurrence win; fields present only in the earlier
                    // one survive the merge.
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped in RuntimeException because dynamicMethod declares no checked exceptions;
              // setUnfinishedMessage attaches the partly filled message to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain IO failures become InvalidProtocolBufferException carrying the same text, so
              // callers see one exception type with the partial message attached.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // once parsing ends, falls through and returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling through from MERGE_FROM_STREAM once its loop ends; the parsed
          // values live in this instance, not in the default returned here.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser lazily with double-checked locking: PARSER is volatile, and the
          // second null test inside the lock stops two racing threads from each installing one.
          if (PARSER == null) {    synchronized (GetTemplateSessionReq.class) {
              if (PARSER == null) {
                // The parser starts each parse from DEFAULT_INSTANCE and fills the new instance
                // through MERGE_FROM_STREAM.
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Shared empty request: absent-field reads elsewhere, new builders and the parser all start
     * from it.
     */
    private static final GetTemplateSessionReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetTemplateSessionReq();
      // makeImmutable marks it as finished, so a builder wrapping it copies before its first
      // write.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetTemplateSessionReq getDefaultInstance() {
      // Returns the same frozen object on every call; it has no header.
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request; volatile so a parser published by one thread
     * is seen fully built by others.
     */
    private static volatile Parser<GetTemplateSessionReq> PARSER;

    public static Parser<GetTemplateSessionReq> parser() {
      // getParserForType ends up in the GET_PARSER case above, so repeated calls return the same
      // lazily created parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view of a response with a result record at field 1 and a TemplateSession at field 2,
   * implemented by both the message and its Builder.
   */
  public interface GetTemplateSessionRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * Presence test for field 1; a stored but empty result record still counts as present.
     */
    boolean hasCommonRet();

    HeaderOuterClass.CommonRetInfo getCommonRet();

    /**
     * Presence test for field 2, based on whether a TemplateSession object is stored rather than
     * on its IDs.
     */
    boolean hasSession();

    /**
     * Returns TemplateSession's default instance, with both IDs zero, when no session is stored.
     */
    TemplateSession getSession();
  }

  /**
   * Response pairing a CommonRetInfo at field 1 (tag 10) with a TemplateSession at field 2 (tag
   * 18); either may be absent, and an absent one reads back as its type's default instance.
   */
  public static final class GetTemplateSessionResp extends
      GeneratedMessageLite<
          GetTemplateSessionResp, GetTemplateSessionResp.Builder> implements
      GetTemplateSessionRespOrBuilder {
    /**
     * Private so instances come from DEFAULT_INSTANCE, a Builder or the parser; both fields start
     * null, meaning absent.
     */
    private GetTemplateSessionResp() {
    }
    /**
     * Null means the result record is absent; writeTo and getSerializedSize both skip field 1 in
     * that case.
     */
    private HeaderOuterClass.CommonRetInfo commonRet_;

    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }

    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      // Hands back CommonRetInfo's shared default when nothing is stored, so the result is not
      // null.
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }

    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Null is rejected to keep null reserved for absence; clearCommonRet is the way to remove
      // the field.
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
      
      }

    /**
     * Accepts CommonRetInfoBuilder, the builder type CommonRetInfo exposes, and stores what it
     * builds at this moment.
     */
    private void setCommonRet(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      commonRet_ = builderForValue.build();
      
    }

    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // With nothing stored, or only the shared default, value is taken as is; otherwise the set
      // fields of value are overlaid on the stored record via buildPartial.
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

    /**
     * Null when no session was set or parsed. A session whose two IDs are zero is still present
     * and is written as an empty field 2 of two bytes: tag 18, then length 0.
     */
    private TemplateSession session_;

    @Override
    public boolean hasSession() {
      return session_ != null;
    }

    @Override
    public TemplateSession getSession() {
      // Falls back to TemplateSession's default instance, so getSession().getTemplateID() yields 0
      // when no session is stored.
      return session_ == null ? TemplateSession.getDefaultInstance() : session_;
    }

    private void setSession(TemplateSession value) {
      // Refusing null keeps presence tied to a non-null reference.
      if (value == null) {
        throw new NullPointerException();
      }
      session_ = value;
      
      }

    private void setSession(
        TemplateSession.Builder builderForValue) {
      // The nested session is built here; edits made later to builderForValue are not seen.
      session_ = builderForValue.build();
      
    }

    private void mergeSession(TemplateSession value) {
      // Merging field by field means a non-zero ID in value replaces the stored one while a zero
      // ID leaves it alone, following TemplateSession's VISIT rules.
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
      // Writes field 1 and then field 2, each only when non-null, so the output follows
      // field-number order.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (session_ != null) {
        output.writeMessage(2, getSession());
      }
    }

    @Override
    public int getSerializedSize() {
      // Example with only a session holding templateID 5 and stepID 0: the session costs 2 bytes
      // (tag 8, value 5), so field 2 costs 1 tag + 1 length + 2 = 4, and the total is 4.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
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

    /**
     * Whole-buffer parse through the default instance's parser; InvalidProtocolBufferException on
     * malformed input.
     */
    public static GetTemplateSessionResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetTemplateSessionResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetTemplateSessionResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Stream form that reads to the end of the stream as one response.
     */
    public static GetTemplateSessionResp parseFrom(java.io.InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form for streams holding several messages; null when the stream has ended.
     */
    public static GetTemplateSessionResp parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetTemplateSessionResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetTemplateSessionResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // New empty builder; DEFAULT_INSTANCE is copied before the first change.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetTemplateSessionResp prototype) {
      // Builder seeded with the set fields of prototype; prototype stays untouched.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for the response: setters call copyOnWrite before changing instance, so
     * earlier build() results stay fixed.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetTemplateSessionResp, GetTemplateSessionResp.Builder> implements
        GetTemplateSessionRespOrBuilder {
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first setter copies it.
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
        copyOnWrite();
        // Throws NullPointerException for null after the copy, leaving the stored result record
        // unchanged.
        instance.setCommonRet(value);
        return this;
      }

      public Builder setCommonRet(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        // Stores the record built from builderForValue as of this call.
        instance.setCommonRet(builderForValue);
        return this;
      }

      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        // Merges into the result record this builder already holds, if any.
        instance.mergeCommonRet(value);
        return this;
      }

      public Builder clearCommonRet() {  copyOnWrite();
        // Leaves field 1 absent, so the built response does not write it.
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
        copyOnWrite();
        // Throws NullPointerException for null; otherwise replaces any stored session as a whole.
        instance.setSession(value);
        return this;
      }

      public Builder setSession(
          TemplateSession.Builder builderForValue) {
        copyOnWrite();
        // Builds the session at this point and stores that result.
        instance.setSession(builderForValue);
        return this;
      }

      public Builder mergeSession(TemplateSession value) {
        copyOnWrite();
        // Non-zero IDs in value overwrite the stored ones; zero IDs leave them alone.
        instance.mergeSession(value);
        return this;
      }

      public Builder clearSession() {  copyOnWrite();
        // Makes hasSession false and drops field 2 from the output.
        instance.clearSession();
        return this;
      }
    }
    /**
     * Dispatch point the protobuf-lite base class calls for instances, builders, merging, parsing
     * and the parser.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank instance used when a builder copies its state or a parse starts.
          return new GetTemplateSessionResp();
        }
        case IS_INITIALIZED: {
          // No required fields, so a non-null answer marks the message as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: there are no repeated or map fields.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Visits both message fields in field order; under MergeFromVisitor.INSTANCE each one
          // present in other is merged into, or fills a missing, field here.
          Visitor visitor = (Visitor) arg0;
          GetTemplateSessionResp other = (GetTemplateSessionResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          session_ = visitor.visitMessage(session_, other.session_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Same tag loop as the request type, with tag 18 added for the session.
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
                // Tag 10 is field 1 with wire type 2: the result record.
                case 10: {
                  // A repeated field 1 merges into the earlier occurrence instead of replacing it.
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
                // Tag 18 is field 2 (2 << 3 = 16) plus wire type 2: the nested TemplateSession.
                case 18: {
                  // Held so a second occurrence of field 2 merges with the first; for
                  // TemplateSession the later non-zero IDs win.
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
              // Carries the partly parsed response out of dynamicMethod, which cannot throw
              // checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Normalises IO errors to InvalidProtocolBufferException with the partial response
              // attached.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // once parsing ends, falls through and returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // The end of a MERGE_FROM_STREAM loop falls through to here; the parsed data is in this
          // instance, not in the returned default.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation; PARSER is volatile so the parser is published fully
          // built.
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

    /**
     * Shared empty response: getDefaultInstance returns it and new builders start from it.
     */
    private static final GetTemplateSessionResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetTemplateSessionResp();
      // Frozen at class initialisation so builders wrapping it copy before writing.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetTemplateSessionResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request.
     */
    private static volatile Parser<GetTemplateSessionResp> PARSER;

    public static Parser<GetTemplateSessionResp> parser() {
      // Routes through getParserForType to the GET_PARSER case, yielding the same parser each
      // time.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Read view of the two unsigned IDs, shared by TemplateSession and its Builder. The second ID
     * is field 3, so this type reads and writes no field 2.
     */
    public interface TemplateSessionOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint64 templateID = 1;</code>
         */
        long getTemplateID();

        /**
         * <code>uint64 stepID = 3;</code>
         */
        long getStepID();
    }

    /**
     * Holds two uint64 values in Java longs: templateID at field 1 (tag 8) and stepID at field 3
     * (tag 24). Zero counts as unset, so an ID set to 0 is not written and reads back as 0 either
     * way.
     */
    public  static  final class TemplateSession extends
            GeneratedMessageLite<
                    TemplateSession, TemplateSession.Builder> implements
            TemplateSessionOrBuilder {
        /**
         * Private; both IDs start at 0, which is also the unset value.
         */
        private TemplateSession() {
        }
        /**
         * Unsigned on the wire but held in a signed long: values from 2^63 upward read back
         * negative, for example 2^64 − 1 reads as -1.
         */
        private long templateID_;
        /**
         * <code>uint64 templateID = 1;</code>
         */
        @Override
        public long getTemplateID() {
            return templateID_;
        }
        /**
         * <code>uint64 templateID = 1;</code>
         */
        private void setTemplateID(long value) {

            // Accepts any long, including 0, which cannot be told apart from never setting the
            // field.
            templateID_ = value;
        }
        /**
         * <code>uint64 templateID = 1;</code>
         */
        private void clearTemplateID() {

            // Back to 0, which drops field 1 from the output.
            templateID_ = 0L;
        }

        /**
         * Same unsigned-in-signed rule as templateID_, kept at field 3.
         */
        private long stepID_;
        /**
         * <code>uint64 stepID = 3;</code>
         */
        @Override
        public long getStepID() {
            return stepID_;
        }
        /**
         * <code>uint64 stepID = 3;</code>
         */
        private void setStepID(long value) {

            // Any long is accepted; 0 is the same as unset.
            stepID_ = value;
        }
        /**
         * <code>uint64 stepID = 3;</code>
         */
        private void clearStepID() {

            // Resets to 0 so field 3 is not written.
            stepID_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Example: templateID 1 and stepID 2 give the four bytes 08 01 18 02, each ID as one
            // tag byte then one varint byte.
            if (templateID_ != 0L) {
                output.writeUInt64(1, templateID_);
            }
            if (stepID_ != 0L) {
                output.writeUInt64(3, stepID_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Reuses the cached size when memoizedSerializedSize is not -1.
            if (size != -1) return size;

            size = 0;
            if (templateID_ != 0L) {
                // A negative long, meaning a uint64 of 2^63 or more, costs 10 varint bytes plus 1
                // tag byte, 11 in all; a value of 300 costs 1 + 2 = 3.
                size += CodedOutputStream
                        .computeUInt64Size(1, templateID_);
            }
            if (stepID_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(3, stepID_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static TemplateSession parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TemplateSession parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TemplateSession parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TemplateSession parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TemplateSession parseFrom(InputStream input)
                throws IOException {
            // Reads the stream to its end as one TemplateSession.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TemplateSession parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one length-prefixed TemplateSession; null when the stream has ended.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TemplateSession parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TemplateSession parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The cast narrows the base-class builder type; toBuilder on DEFAULT_INSTANCE yields a
            // new Builder through NEW_BUILDER.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TemplateSession prototype) {
            // Builder holding the non-zero IDs of prototype; zero IDs in prototype leave the empty
            // start unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for a TemplateSession: setters copy the instance first, so earlier build()
         * results stay fixed.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TemplateSession, Builder> implements
                TemplateSessionOrBuilder {
            private Builder() {
                // Wraps DEFAULT_INSTANCE until the first setter copies it.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>uint64 templateID = 1;</code>
             */
            @Override
            public long getTemplateID() {
                // Read straight from the instance under construction.
                return instance.getTemplateID();
            }
            /**
             * <code>uint64 templateID = 1;</code>
             */
            public Builder setTemplateID(long value) {
                // Copies the instance first if it has been shared, then stores value as given; 0
                // means unset.
                copyOnWrite();
                instance.setTemplateID(value);
                return this;
            }
            /**
             * <code>uint64 templateID = 1;</code>
             */
            public Builder clearTemplateID() {
                // After copying, returns templateID to 0 so field 1 is omitted.
                copyOnWrite();
                instance.clearTemplateID();
                return this;
            }

            /**
             * <code>uint64 stepID = 3;</code>
             */
            @Override
            public long getStepID() {
                return instance.getStepID();
            }
            /**
             * <code>uint64 stepID = 3;</code>
             */
            public Builder setStepID(long value) {
                // Copy first, then store; negative values stand for uint64 values of 2^63 and
                // above.
                copyOnWrite();
                instance.setStepID(value);
                return this;
            }
            /**
             * <code>uint64 stepID = 3;</code>
             */
            public Builder clearStepID() {
                // Returns stepID to 0, the unset value.
                copyOnWrite();
                instance.clearStepID();
                return this;
            }
        }
        /**
         * Dispatch point used by the protobuf-lite base class; method values not listed reach the
         * default case at the bottom.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank instance with both IDs zero, used for builder copies and fresh parses.
                    return new TemplateSession();
                }
                case IS_INITIALIZED: {
                    // No required fields; a non-null answer reports initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Two primitive fields leave nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // visitLong gets a presence flag for each side derived from non-zero values;
                    // under MergeFromVisitor a non-zero ID in other replaces this one and a zero
                    // keeps it. Example: this {5, 7} merged with other {0, 9} becomes {5, 9}.
                    Visitor arg = (Visitor) arg0;
                    TemplateSession other = (TemplateSession) arg1;
                    templateID_ = arg.visitLong(templateID_ != 0L, templateID_,
                            other.templateID_ != 0L, other.templateID_);
                    stepID_ = arg.visitLong(stepID_ != 0L, stepID_,
                            other.stepID_ != 0L, other.stepID_);
                    if (arg == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag; recognised IDs are stored, other
                    // fields skipped.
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
                                    // Written before the numbered cases but matched only by tags
                                    // not listed; skipField returns false on an end-group tag,
                                    // ending the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {

                                    // Tag 8 is field 1 with wire type 0, a varint; a repeated
                                    // occurrence overwrites, so the last value wins.
                                    templateID_ = input.readUInt64();
                                    break;
                                }
                                case 24: {

                                    // Tag 24 is field 3 << 3 with wire type 0. An ID sent at field
                                    // 2 (tag 16) does not match and the default case skips it.
                                    stepID_ = input.readUInt64();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the error so it can leave dynamicMethod, attaching the partly
                            // read session.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Converts plain IO errors into InvalidProtocolBufferException with
                            // the partial session attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // Reached also by falling through from MERGE_FROM_STREAM; the parsed IDs are
                    // in this instance, while the default is what gets returned.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation; the volatile PARSER and the inner null check stop
                    // duplicate parsers across threads.
                    if (PARSER == null) {    synchronized (TemplateSession.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<TemplateSession>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    // Any method value not listed above is refused.
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Shared session with both IDs zero; GetTemplateSessionResp.getSession returns it when no
         * session is stored.
         */
        private static final TemplateSession DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new TemplateSession();
            // Frozen so builders wrapping it copy before writing.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static TemplateSession getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until first requested through GET_PARSER.
         */
        private static volatile Parser<TemplateSession> PARSER;

        public static Parser<TemplateSession> parser() {
            // Ends in GET_PARSER and returns the same parser on each call.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for a response with a result record at field 1 and a BaseTemplateInfo at field 2,
     * shared by the message and its Builder.
     */
    public interface GetBaseTemplateInfoRespOrBuilder
            extends MessageLiteOrBuilder {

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
    /**
     * Response holding a CommonRetInfo at field 1 (tag 10) and a BaseTemplateInfo at field 2 (tag
     * 18). The wire layout matches SetTemplateStepResp, StopRoomTemplateResp,
     * RestartRoomTemplateResp, StartRoomTemplateResp and GetRoomTemplateResp, so their bytes are
     * interchangeable.
     */
    public  static  final class GetBaseTemplateInfoResp extends
            GeneratedMessageLite<
                    GetBaseTemplateInfoResp, Roomtemplate.GetBaseTemplateInfoResp.Builder> implements
            GetBaseTemplateInfoRespOrBuilder {
        /**
         * Private; both fields start null, meaning absent.
         */
        private GetBaseTemplateInfoResp() {
        }
        /**
         * Null marks field 1 as absent for the accessors and for serialization.
         */
        private HeaderOuterClass.CommonRetInfo commonRet_;
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        @Override
        public boolean hasCommonRet() {
            return commonRet_ != null;
        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        @Override
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            // Returns CommonRetInfo's shared default rather than null when the record is absent.
            return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
            // Null is refused so that null keeps meaning absent.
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
            // Builds now; later edits to builderForValue are not seen.
            commonRet_ = builderForValue.build();

        }
        /**
         * <code>CommonRetInfo commonRet = 1;</code>
         */
        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
            // Takes value as is when nothing, or only the shared default, is stored; otherwise
            // overlays the set fields of value through buildPartial.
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

        /**
         * Null when no template info is stored; present but empty info is still written as field 2
         * with length 0.
         */
        private BaseTemplateInfo baseTemplateInfo_;
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        @Override
        public boolean hasBaseTemplateInfo() {
            return baseTemplateInfo_ != null;
        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            // Returns BaseTemplateInfo's default, whose message fields are absent and whose string
            // field holds the constructor's value, when nothing is stored.
            return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // Rejecting null keeps presence tied to a non-null reference.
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
            // Stores the builder's result as of this call.
            baseTemplateInfo_ = builderForValue.build();

        }
        /**
         * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
         */
        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Merging overlays the present sub-messages and a non-empty templateInstanceID of
            // value onto the stored info, following BaseTemplateInfo's VISIT rules.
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

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Field 1 then field 2, each written only when non-null.
            if (commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Reuses the cached size unless memoizedSerializedSize is -1.
            if (size != -1) return size;

            size = 0;
            if (commonRet_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                // A BaseTemplateInfo holding only templateInstanceID "ab" costs 4 bytes, so field
                // 2 adds 1 + 1 + 4 = 6.
                size += CodedOutputStream
                        .computeMessageSize(2, getBaseTemplateInfo());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static GetBaseTemplateInfoResp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseDelimitedFrom(InputStream input)
                throws IOException {
            // One length-prefixed message from a stream; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetBaseTemplateInfoResp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The cast narrows the builder type produced through NEW_BUILDER.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(GetBaseTemplateInfoResp prototype) {
            // Seeds a builder with the present fields of prototype through the VISIT merge.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front: each setter runs copyOnWrite before touching instance.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetBaseTemplateInfoResp, Builder> implements
                GetBaseTemplateInfoRespOrBuilder {
            private Builder() {
                // Wraps DEFAULT_INSTANCE until the first mutation copies it.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            @Override
            public boolean hasCommonRet() {
                return instance.hasCommonRet();
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            @Override
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return instance.getCommonRet();
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
                // Copy first, then store; a null value throws after the copy and leaves the record
                // unchanged.
                copyOnWrite();
                instance.setCommonRet(value);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder setCommonRet(
                    HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                // Stores the record built from builderForValue at this moment.
                copyOnWrite();
                instance.setCommonRet(builderForValue);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
                copyOnWrite();
                // Merges into the record this builder already holds.
                instance.mergeCommonRet(value);
                return this;
            }
            /**
             * <code>CommonRetInfo commonRet = 1;</code>
             */
            public Builder clearCommonRet() {
                copyOnWrite();
                // Drops field 1 from what build() will produce.
                instance.clearCommonRet();
                return this;
            }

            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            @Override
            public boolean hasBaseTemplateInfo() {
                return instance.hasBaseTemplateInfo();
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return instance.getBaseTemplateInfo();
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                // Replaces any stored template info; null throws NullPointerException.
                instance.setBaseTemplateInfo(value);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder setBaseTemplateInfo(
                    BaseTemplateInfo.Builder builderForValue) {
                copyOnWrite();
                // Builds the nested info now and stores it.
                instance.setBaseTemplateInfo(builderForValue);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                copyOnWrite();
                // Overlays value onto the stored info instead of replacing it.
                instance.mergeBaseTemplateInfo(value);
                return this;
            }
            /**
             * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
             */
            public Builder clearBaseTemplateInfo() {
                copyOnWrite();
                // Makes hasBaseTemplateInfo false for the built response.
                instance.clearBaseTemplateInfo();
                return this;
            }
        }
        /**
         * Dispatch point called by the protobuf-lite base class; method values not listed reach
         * the default case.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank response used for builder copies and new parses.
                    return new GetBaseTemplateInfoResp();
                }
                case IS_INITIALIZED: {
                    // No required fields, so the message counts as initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Two message fields and no collections, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Visits the result record and then the template info; under
                    // MergeFromVisitor.INSTANCE each present field of other merges into or fills
                    // the matching field here.
                    Visitor arg = (Visitor) arg0;
                    GetBaseTemplateInfoResp other = (GetBaseTemplateInfoResp) arg1;
                    commonRet_ = arg.visitMessage(commonRet_, other.commonRet_);
                    baseTemplateInfo_ = arg.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
                    if (arg == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Tag loop: 10 for the result record, 18 for the template info, 0 or an
                    // end-group tag to stop, anything else skipped.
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
                                    // A second field 1 in the input merges into the first rather
                                    // than replacing it.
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
                                case 18: {
                                    // Same merge-on-repeat handling for field 2: the earlier
                                    // BaseTemplateInfo is kept and the later one overlaid.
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
                            // Lets the parse error leave dynamicMethod with the partly built
                            // response attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Converts plain IO errors to InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also the landing point when the MERGE_FROM_STREAM loop ends and falls
                    // through.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation guarded by the class lock.
                    if (PARSER == null) {    synchronized (GetBaseTemplateInfoResp.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<GetBaseTemplateInfoResp>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    // Refuses method values not handled above.
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Shared empty response returned by getDefaultInstance and wrapped by new builders.
         */
        private static final GetBaseTemplateInfoResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GetBaseTemplateInfoResp();
            // Frozen so wrapping builders copy before writing.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GetBaseTemplateInfoResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<GetBaseTemplateInfoResp> PARSER;

        public static Parser<GetBaseTemplateInfoResp> parser() {
            // Same parser instance on every call, via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Request with a Header at field 1 and three uint64 values: template ID at field 2 (tag 16),
     * step ID at field 3 (tag 24) and duration at field 4 (tag 32). Its builder is
     * AddStepDurationReqBuilder and its read interface is declared after the class.
     */
    public static final class AddStepDurationReq extends
            GeneratedMessageLite<AddStepDurationReq, AddStepDurationReq.AddStepDurationReqBuilder> implements AddStepDurationReqOrBuilder {
        /**
         * Assigned once in the static block below, before any builder or parser can read it.
         */
        private static final AddStepDurationReq DEFAULT_INSTANCE;
        /**
         * Created on the first GET_PARSER request; volatile so the published parser is seen fully
         * built.
         */
        private static volatile Parser<AddStepDurationReq> PARSER = null;

        static {
            // The instance is created, published and then frozen inside one static block, so it is
            // immutable before class initialisation finishes.
            AddStepDurationReq addStepDurationReq = new AddStepDurationReq();
            DEFAULT_INSTANCE = addStepDurationReq;
            addStepDurationReq.makeImmutable();
        }

        private AddStepDurationReq() {
        }
        /**
         * Each mutator casts instance to AddStepDurationReq to reach the private setters. Public
         * names spell ID while private setters spell Id, so setTemplateID calls setTemplateId.
         */
        public static final class AddStepDurationReqBuilder extends GeneratedMessageLite.Builder<AddStepDurationReq, AddStepDurationReq.AddStepDurationReqBuilder> implements AddStepDurationReqOrBuilder {
            private AddStepDurationReqBuilder() {
                // Starts by wrapping the frozen DEFAULT_INSTANCE.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                // Read goes straight to the instance under construction.
                return ((AddStepDurationReq) this.instance).hasHeader();
            }

            @Override
            public HeaderOuterClass.Header getHeader() {
                return ((AddStepDurationReq) this.instance).getHeader();
            }

            public AddStepDurationReqBuilder setHeader(HeaderOuterClass.Header value) {
                // copyOnWrite runs before the cast and write, so an earlier build() result is not
                // altered; null throws NullPointerException.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setHeader(value);
                return this;
            }

            public AddStepDurationReqBuilder setHeader(HeaderOuterClass.Header.Builder builderForValue) {
                // Stores the header built from builderForValue at this moment.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public AddStepDurationReqBuilder mergeHeader(HeaderOuterClass.Header value) {
                // Overlays value onto any header already held.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).mergeHeader(value);
                return this;
            }

            public AddStepDurationReqBuilder clearHeader() {
                // Removes the header so field 1 is left out.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public long getTemplateID() {
                return ((AddStepDurationReq) this.instance).getTemplateID();
            }

            public AddStepDurationReqBuilder setTemplateID(long value) {
                // Copies first, then forwards to setTemplateId; 0 leaves the field unset.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setTemplateId(value);
                return this;
            }

            public AddStepDurationReqBuilder clearTemplateID() {
                // Resets the template ID to 0 through clearTemplateId.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearTemplateId();
                return this;
            }

            @Override
            public long getStepID() {
                return ((AddStepDurationReq) this.instance).getStepID();
            }

            public AddStepDurationReqBuilder setStepID(long value) {
                // Forwards to setStepId after the copy; uint64 values of 2^63 and above arrive as
                // negative longs.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setStepId(value);
                return this;
            }

            public AddStepDurationReqBuilder clearStepID() {
                // Resets the step ID to 0.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearStepId();
                return this;
            }

            @Override
            public long getDuration() {
                return ((AddStepDurationReq) this.instance).getDuration();
            }

            public AddStepDurationReqBuilder setDuration(long value) {
                // Copies first, then stores the duration unchanged; the code fixes no unit for it.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).setDuration(value);
                return this;
            }

            public AddStepDurationReqBuilder clearDuration() {
                // Resets duration to 0, which drops field 4 from the output.
                copyOnWrite();
                ((AddStepDurationReq) this.instance).clearDuration();
                return this;
            }
        }

        /**
         * Named without the trailing underscore the other fields here use; it still backs field 1
         * and null still means absent.
         */
        private HeaderOuterClass.Header header;

        @Override
        public boolean hasHeader() {
            return this.header != null;
        }

        @Override
        public HeaderOuterClass.Header getHeader() {
            // Reads the field once into a local before testing it.
            HeaderOuterClass.Header header = this.header;
            return header == null ? HeaderOuterClass.Header.getDefaultInstance() : header;
        }

        private void setHeader(HeaderOuterClass.Header value) {
            // Inverted form of the usual check: a non-null value is stored and the method returns,
            // while null falls through to the throw.
            if (value != null) {
                this.header = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(HeaderOuterClass.Header.Builder builderForValue) {
            // Stores the header as built from builderForValue at this call.
            this.header = builderForValue.build();
        }

        private void mergeHeader(HeaderOuterClass.Header value) {
            HeaderOuterClass.Header header = this.header;
            // A null or shared default header leaves nothing to combine with, so value is stored
            // directly; otherwise the set fields of value are overlaid.
            if (header == null || header == HeaderOuterClass.Header.getDefaultInstance()) {
                this.header = value;
            } else {
                this.header = HeaderOuterClass.Header.newBuilder(this.header).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header = null;
        }

        /**
         * uint64 at field 2 held in a signed long; 0 means unset.
         */
        private long templateId_;

        @Override
        public long getTemplateID() {
            return this.templateId_;
        }

        private void setTemplateId(long value) {
            // Any long is stored, including 0.
            this.templateId_ = value;
        }

        private void clearTemplateId() {
            this.templateId_ = 0;
        }

        /**
         * uint64 at field 3; 0 means unset.
         */
        private long stepId_;

        @Override
        public long getStepID() {
            return this.stepId_;
        }

        private void setStepId(long value) {
            this.stepId_ = value;
        }

        private void clearStepId() {
            this.stepId_ = 0;
        }

        /**
         * uint64 at field 4. The code fixes no unit; negative longs stand for values of 2^63 and
         * above and cost 10 bytes on the wire.
         */
        private long duration_;

        @Override
        public long getDuration() {
            return this.duration_;
        }

        private void setDuration(long value) {
            this.duration_ = value;
        }

        private void clearDuration() {
            this.duration_ = 0;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes fields 1 to 4 in order, skipping a null header and any zero value.
            if (this.header != null) {
                output.writeMessage(1, getHeader());
            }
            // Each long is copied into a local and written only when non-zero. Example: templateId
            // 7, stepId 2, duration 60 and no header give 10 07 18 02 20 3C, six bytes.
            long templateId = this.templateId_;
            if (templateId != 0) {
                output.writeUInt64(2, templateId);
            }
            long stepId = this.stepId_;
            if (stepId != 0) {
                output.writeUInt64(3, stepId);
            }
            long duration = this.duration_;
            if (duration != 0) {
                output.writeUInt64(4, duration);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // Returns the cached length unless memoizedSerializedSize is -1.
            if (size != -1) {
                return size;
            }
            // size2 starts at 0 and the header branch assigns rather than adds, which gives the
            // same total because nothing has been counted before it.
            int size2 = 0;
            if (this.header != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if (this.templateId_ != 0) {
                size2 += CodedOutputStream.computeUInt64Size(2, this.templateId_);
            }
            if (this.stepId_ != 0) {
                size2 += CodedOutputStream.computeUInt64Size(3, this.stepId_);
            }
            if (this.duration_ != 0) {
                // With the example values 7, 2 and 60 each long costs 2 bytes, 6 in all; a
                // duration of 300 would cost 3.
                size2 += CodedOutputStream.computeUInt64Size(4, this.duration_);
            }
            // Cached so later calls skip the computation; relies on the message not changing
            // afterwards.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static AddStepDurationReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser;
            // InvalidProtocolBufferException on malformed bytes.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddStepDurationReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddStepDurationReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(InputStream input) throws IOException {
            // Reads to the end of the stream as one request.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddStepDurationReq parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a length prefix and then one request; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddStepDurationReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddStepDurationReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddStepDurationReqBuilder newBuilder() {
            // toBuilder is typed by the class's builder parameter, so it already yields an
            // AddStepDurationReqBuilder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AddStepDurationReqBuilder newBuilder(AddStepDurationReq prototype) {
            // Copies the header and non-zero values of prototype into a fresh builder.
            return ((AddStepDurationReqBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Brace-less switch: the locals declared in VISIT and MERGE_FROM_STREAM share the
            // switch scope, so their names must stay distinct.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Blank request for builder copies and new parses.
                    return new AddStepDurationReq();
                case IS_INITIALIZED:
                    // No required fields, so it reports initialized.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze.
                    return null;
                case NEW_BUILDER:
                    // New builder wrapping DEFAULT_INSTANCE.
                    return new AddStepDurationReqBuilder();
                case VISIT:
                    // Merges, compares or hashes field by field: the header as a message, then
                    // each long with non-zero as its presence flag. Under MergeFromVisitor a
                    // non-zero value in other wins; duration 30 merged with other duration 0 stays
                    // 30.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AddStepDurationReq other = (AddStepDurationReq) arg1;
                    this.header = visitor.visitMessage(this.header, other.header);
                    this.templateId_ = visitor.visitLong(this.templateId_ != 0, this.templateId_, other.templateId_ != 0, other.templateId_);
                    this.stepId_ = visitor.visitLong(this.stepId_ != 0, this.stepId_, other.stepId_ != 0, other.stepId_);
                    this.duration_ = visitor.visitLong(this.duration_ != 0, this.duration_, other.duration_ != 0, other.duration_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads tags until 0 or an end-group tag; recognised fields are stored,
                    // everything else skipped.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // An if/else chain in place of a switch: 10 goes to the header, 16 to
                            // templateId_, 24 to stepId_, 32 to duration_, and other tags are
                            // skipped.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // The earlier header, if any, is held so a repeated field 1 merges
                                // into it.
                                HeaderOuterClass.Header.Builder subBuilder = this.header != null ? this.header.toBuilder() : null;
                                this.header = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header);
                                    this.header = subBuilder.buildPartial();
                                }
                            } else if (tag == 16) {
                                // 16 is field 2 << 3 with wire type 0; the last occurrence wins.
                                this.templateId_ = input.readUInt64();
                            } else if (tag == 24) {
                                // 24 is field 3 << 3 with varint wire type.
                                this.stepId_ = input.readUInt64();
                            } else if (tag != 32) {
                                // Reached by every tag other than 0, 10, 16, 24 and 32; skipField
                                // returns false only on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // 32 is field 4 << 3 with wire type 0: the duration varint.
                                this.duration_ = input.readUInt64();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly read request and lets the error leave
                            // dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Converts plain IO errors into InvalidProtocolBufferException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                // Reached also by falling out of the MERGE_FROM_STREAM loop; the parsed values are
                // in this instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked lazy creation under the class lock.
                    if (PARSER == null) {
                        synchronized (AddStepDurationReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Method values not listed are refused.
                    throw new UnsupportedOperationException();
            }
        }

        public static AddStepDurationReq getDefaultInstance() {
            // Same frozen empty request on each call.
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddStepDurationReq> parser() {
            // Delegates to getParserForType, which lands in GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view shared by AddStepDurationReq and its builder. Methods are listed alphabetically
     * rather than by field number, which has no effect on the wire.
     */
    public interface AddStepDurationReqOrBuilder extends MessageLiteOrBuilder {
        long getDuration();

        HeaderOuterClass.Header getHeader();

        long getStepID();

        long getTemplateID();

        boolean hasHeader();

    }

    /**
     * Response holding a CommonRetInfo at field 1 and a BaseTemplateInfo at field 2, with the same
     * wire layout as GetBaseTemplateInfoResp; its builder is SetTemplateStepRespBuilder.
     */
    public static final class SetTemplateStepResp extends
            GeneratedMessageLite<SetTemplateStepResp, SetTemplateStepResp.SetTemplateStepRespBuilder> implements SetTemplateStepRespOrBuilder {
        /**
         * Assigned once in the static block below.
         */
        private static final SetTemplateStepResp DEFAULT_INSTANCE;
        /**
         * Made on the first GET_PARSER request.
         */
        private static volatile Parser<SetTemplateStepResp> PARSER = null;

        static {
            // Created, published and frozen in one static block.
            SetTemplateStepResp setTemplateStepResp = new SetTemplateStepResp();
            DEFAULT_INSTANCE = setTemplateStepResp;
            setTemplateStepResp.makeImmutable();
        }

        private SetTemplateStepResp() {
        }

        /**
         * Builder whose mutators cast instance to SetTemplateStepResp to reach its private
         * setters, after copyOnWrite.
         */
        public final static class SetTemplateStepRespBuilder extends GeneratedMessageLite.Builder<SetTemplateStepResp, SetTemplateStepRespBuilder>
                implements SetTemplateStepRespOrBuilder {
            private SetTemplateStepRespBuilder() {
                // Starts from the frozen DEFAULT_INSTANCE.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCommonRet() {
                // Reads pass through to the instance under construction.
                return ((SetTemplateStepResp)this.instance).hasCommonRet();
            }
            @Override
            public HeaderOuterClass.CommonRetInfo getCommonRet() {
                return ((SetTemplateStepResp)this.instance).getCommonRet();
            }
            public SetTemplateStepRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
                // Copy first, then store; null throws NullPointerException.
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).setCommonRet(value);
                return this;
            }
            public SetTemplateStepRespBuilder setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                // Stores the record as built at this call.
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).setCommonRet(builderForValue);
                return this;
            }
            public SetTemplateStepRespBuilder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
                // Overlays value onto any record already held.
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).mergeCommonRet(value);
                return this;
            }
            public SetTemplateStepRespBuilder clearCommonRet() {
                // Leaves field 1 out of the built response.
                copyOnWrite();
                ((SetTemplateStepResp)this.instance).clearCommonRet();
                return this;
            }

            @Override
            public boolean hasBaseTemplateInfo() {
                return ((SetTemplateStepResp) this.instance).hasBaseTemplateInfo();
            }
            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return ((SetTemplateStepResp) this.instance).getBaseTemplateInfo();
            }
            public SetTemplateStepRespBuilder setBaseTemplateInfo(BaseTemplateInfo value) {
                // Replaces any stored template info after the copy.
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).setBaseTemplateInfo(value);
                return this;
            }
            public SetTemplateStepRespBuilder setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
                // Builds the nested info now.
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).setBaseTemplateInfo(builderForValue);
                return this;
            }
            public SetTemplateStepRespBuilder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                // Overlays value onto the stored template info.
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).mergeBaseTemplateInfo(value);
                return this;
            }
            public SetTemplateStepRespBuilder clearBaseTemplateInfo() {
                // Drops field 2 from the built response.
                copyOnWrite();
                ((SetTemplateStepResp) this.instance).clearBaseTemplateInfo();
                return this;
            }
        }

        /**
         * Null means field 1 is absent.
         */
        private HeaderOuterClass.CommonRetInfo commonRet_;

        @Override
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        @Override
        public HeaderOuterClass.CommonRetInfo getCommonRet() {
            // Read once into a local; the default record stands in when nothing is stored.
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            return commonRetInfo == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRetInfo;
        }

        private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
            // Stores a non-null value and returns; null falls through to the throw.
            if (value != null) {
                this.commonRet_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCommonRet(HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            this.commonRet_ = builderForValue.build();
        }

        private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
            HeaderOuterClass.CommonRetInfo commonRetInfo = this.commonRet_;
            // Null or the shared default means value is stored directly; otherwise it is overlaid
            // through buildPartial.
            if (commonRetInfo == null || commonRetInfo == HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = value;
            } else {
                this.commonRet_ = HeaderOuterClass.CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCommonRet() {
            this.commonRet_ = null;
        }

        /**
         * Null means field 2 is absent; empty info is still written with length 0.
         */
        private BaseTemplateInfo baseTemplateInfo_;

        @Override
        public boolean hasBaseTemplateInfo() {
            return this.baseTemplateInfo_ != null;
        }

        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            // The default BaseTemplateInfo stands in when nothing is stored.
            BaseTemplateInfo baseTemplateInfo = this.baseTemplateInfo_;
            return baseTemplateInfo == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // Non-null is stored, null rejected, so presence stays tied to a non-null reference.
            if (value != null) {
                this.baseTemplateInfo_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
            this.baseTemplateInfo_ = builderForValue.build();
        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            BaseTemplateInfo baseTemplateInfo = this.baseTemplateInfo_;
            // Same rule as mergeCommonRet, applied to the template info.
            if (baseTemplateInfo == null || baseTemplateInfo == BaseTemplateInfo.getDefaultInstance()) {
                this.baseTemplateInfo_ = value;
            } else {
                this.baseTemplateInfo_ = BaseTemplateInfo.newBuilder(this.baseTemplateInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearBaseTemplateInfo() {
            this.baseTemplateInfo_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Field 1 then field 2, each only when non-null.
            if (this.commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // size2 starts at 0; the first branch assigns because nothing has been counted yet.
            int size2 = 0;
            if (this.commonRet_ != null) {
                // A result record of 3 bytes costs 1 + 1 + 3 = 5.
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
            }
            // Cached so later calls skip the computation.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        public static SetTemplateStepResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetTemplateStepResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetTemplateStepResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepResp parseDelimitedFrom(InputStream input) throws IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetTemplateStepResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetTemplateStepRespBuilder newBuilder() {
            // Already returns the builder subtype, so no cast is needed.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SetTemplateStepRespBuilder newBuilder(SetTemplateStepResp prototype) {
            // Copies the present fields of prototype into a fresh builder.
            return ((SetTemplateStepRespBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Brace-less dispatch switch called by the protobuf-lite base class.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Blank response for builder copies and parses.
                    return new SetTemplateStepResp();
                case IS_INITIALIZED:
                    // No required fields, so it counts as initialized.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze.
                    return null;
                case NEW_BUILDER:
                    return new SetTemplateStepRespBuilder();
                case VISIT:
                    // Visits both message fields; under MergeFromVisitor.INSTANCE present fields
                    // of other are merged in or fill missing ones.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SetTemplateStepResp other = (SetTemplateStepResp) arg1;
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, other.commonRet_);
                    this.baseTemplateInfo_ = visitor.visitMessage(this.baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads tags until 0 or an end-group tag.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Chain: 0 ends, 10 reads the result record, 18 (the final else) reads
                            // the template info, other tags are skipped.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // Earlier record kept so a repeated field 1 merges with it.
                                HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = this.commonRet_ != null ? this.commonRet_.toBuilder() : null;
                                this.commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.commonRet_);
                                    this.commonRet_ = subBuilder.buildPartial();
                                }
                            } else if (tag != 18) {
                                // Reached by every tag other than 0, 10 and 18; skipField returns
                                // false on an end-group tag and ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // Tag 18 branch: the earlier template info is kept so a repeated
                                // field 2 merges with it.
                                BaseTemplateInfo.Builder subBuilder2 = this.baseTemplateInfo_ != null ? this.baseTemplateInfo_.toBuilder() : null;
                                this.baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.baseTemplateInfo_);
                                    this.baseTemplateInfo_ = subBuilder2.buildPartial();
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial response and leaves dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // IO errors become InvalidProtocolBufferException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                // Also reached by falling out of the merge loop.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {
                        synchronized (SetTemplateStepResp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Refuses method values not listed.
                    throw new UnsupportedOperationException();
            }
        }

        public static SetTemplateStepResp getDefaultInstance() {
            // Same frozen empty response each call.
            return DEFAULT_INSTANCE;
        }

        public static Parser<SetTemplateStepResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for SetTemplateStepResp and its builder, listed alphabetically.
     */
    public interface SetTemplateStepRespOrBuilder extends MessageLiteOrBuilder {
        BaseTemplateInfo getBaseTemplateInfo();

        HeaderOuterClass.CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        boolean hasCommonRet();
    }

  /**
   * Request with a Header at field 1 (tag 10), a template ID at field 2 (tag 16) and a step ID at
   * field 3 (tag 24), both IDs uint64 held in Java longs.
   */
  public  static final class SetTemplateStepReq extends
          GeneratedMessageLite<SetTemplateStepReq,
          SetTemplateStepReq.Builder> implements
          SetTemplateStepReqOrBuilder {
    private SetTemplateStepReq() {
      // header_ starts null, meaning absent; the IDs start at 0, meaning unset.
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
      // The default header stands in for an absent one.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
    // Null refused; clearHeader is how the field is removed.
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
      // Builds the header at this call.
      header_ = builderForValue.build();
    }
    /**
     * <code>Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Takes value directly when nothing, or only the shared default, is stored; otherwise
      // overlays it.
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

    /**
     * Field 2; values of 2^63 and above read back negative.
     */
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
      
      // Any long accepted; 0 equals unset.
      templateId_ = value;
    }
    /**
     * <code>uint64 templateID = 2;</code>
     */
    private void clearTemplateId() {
      
      // Back to 0, so field 2 is left out.
      templateId_ = 0L;
    }

    /**
     * Field 3, same unsigned-in-signed rule.
     */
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
      
      // Any long accepted.
      stepId_ = value;
    }
    /**
     * <code>uint64 stepID = 3;</code>
     */
    private void clearStepId() {
      
      // Back to 0, so field 3 is left out.
      stepId_ = 0L;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Example: no header, template ID 3 and step ID 4 give 10 03 18 04, four bytes.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (templateId_ != 0L) {
        output.writeUInt64(2, templateId_);
      }
      if (stepId_ != 0L) {
        output.writeUInt64(3, stepId_);
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Cached unless memoizedSerializedSize is -1.
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // A 5-byte header adds 7: tag, length, then its bytes.
        size += CodedOutputStream.computeMessageSize(1, getHeader());
      }
      if (templateId_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(2, templateId_);
      }
      if (stepId_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(3, stepId_);
      }
      // Cached for later calls; relies on the message not changing afterwards.
      memoizedSerializedSize = size;
      return size;
    }

    public static SetTemplateStepReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Whole-buffer parse through the default instance's parser.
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
    public static SetTemplateStepReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Length-prefixed read; null at end of stream.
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

    public static Builder newBuilder() {
      // New builder wrapping DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SetTemplateStepReq prototype) {
      // Copies the present header and non-zero IDs of prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front: each mutator copies instance first. Public names spell ID while private
     * setters spell Id, so setTemplateID forwards to setTemplateId.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SetTemplateStepReq, Builder> implements
        SetTemplateStepReqOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.SetTemplateStepReq.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first mutation.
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
        copyOnWrite();
        // Throws NullPointerException for null after the copy.
        instance.setHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        copyOnWrite();
        // Stores the header as built now.
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        // Overlays value on any header already held.
        instance.mergeHeader(value);
        return this;
      }
      /**
       * <code>Header header = 1;</code>
       */
      public Builder clearHeader() {  copyOnWrite();
        // Removes the header from the built request.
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
        // Forwards to setTemplateId after the copy.
        instance.setTemplateId(value);
        return this;
      }
      /**
       * <code>uint64 templateID = 2;</code>
       */
      public Builder clearTemplateID() {
        copyOnWrite();
        // Resets the template ID to 0.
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
        // Forwards to setStepId after the copy.
        instance.setStepId(value);
        return this;
      }
      /**
       * <code>uint64 stepID = 3;</code>
       */
      public Builder clearStepID() {
        copyOnWrite();
        // Resets the step ID to 0.
        instance.clearStepId();
        return this;
      }

    }
    /**
     * The fallthrough warning is suppressed because MERGE_FROM_STREAM drops into
     * GET_DEFAULT_INSTANCE after its loop.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank request for builder copies and parses.
          return new SetTemplateStepReq();
        }
        case IS_INITIALIZED: {
          // No required fields, so it counts as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          // Header merged as a message, IDs through visitLong with non-zero as presence; this
          // {templateID 3, stepID 0} merged with other {0, 8} gives {3, 8}.
          Visitor visitor = (Visitor) arg0;
          SetTemplateStepReq other = (SetTemplateStepReq) arg1;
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
          // Reads tags until 0 or an end-group tag.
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
                  // A repeated field 1 merges into the earlier header.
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
                case 16: {

                  // 16 = field 2 << 3, varint; the last occurrence wins.
                  templateId_ = input.readUInt64();
                  break;
                }
                case 24: {

                  // 24 = field 3 << 3, varint.
                  stepId_ = input.readUInt64();
                  break;
                }
                default: {
                  // Here the default case sits last; case order makes no difference to dispatch.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches the partly read request to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain IO errors become InvalidProtocolBufferException.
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
          // Double-checked lazy parser creation.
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
      // Method values not handled above land here after the switch.
      throw new UnsupportedOperationException();
    }

    /**
     * Created in the field initializer and frozen in the static block just after, so it is
     * immutable before other static code uses it.
     */
    private static final SetTemplateStepReq DEFAULT_INSTANCE = new SetTemplateStepReq();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetTemplateStepReq getDefaultInstance() {
      // Same frozen empty request each call.
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile Parser<SetTemplateStepReq> PARSER;

    public static Parser<SetTemplateStepReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view shared by SetTemplateStepReq and its Builder.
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
   * Response with a CommonRetInfo at field 1 and a BaseTemplateInfo at field 2, with the same wire
   * layout as GetBaseTemplateInfoResp.
   */
  public  static final class StopRoomTemplateResp extends
          GeneratedMessageLite<StopRoomTemplateResp,
          StopRoomTemplateResp.Builder> implements
          StopRoomTemplateRespOrBuilder {
    private StopRoomTemplateResp() {
      // Both fields start null, meaning absent.
      commonRet_ = null;
      baseTemplateInfo_ = null;
    }
    /**
     * Null marks field 1 as absent.
     */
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
      // Shared default record when absent.
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Null refused to keep null meaning absent.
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
      // Stores the builder's current result.
      commonRet_ = builderForValue.build();
    }
    /**
     * <code>CommonRetInfo commonRet = 1;</code>
     */
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      // Stores value directly when null or the default is held; otherwise merges through
      // buildPartial.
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

    /**
     * Null marks field 2 as absent.
     */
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
      // Default info stands in when absent.
      return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void setBaseTemplateInfo(BaseTemplateInfo value) {
      // Null refused.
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
      // Builds now; later builder edits are not seen.
      baseTemplateInfo_ = builderForValue.build();
    }
    /**
     * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
     */
    private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
      // Overlays value only when something real is stored.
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
      // Field 1 then field 2, each when non-null.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        output.writeMessage(2, getBaseTemplateInfo());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Cached unless memoizedSerializedSize is -1.
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream.computeMessageSize(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        // An empty but present BaseTemplateInfo adds 2 bytes: tag 18 and length 0.
        size += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static StopRoomTemplateResp parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      // The unqualified parseFrom resolves to the inherited static GeneratedMessageLite.parseFrom,
      // not to this overload, because the argument types differ.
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
      // Length-prefixed read; null at end of stream.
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
      // Same target as the unqualified calls above, written with the class name.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StopRoomTemplateResp.Builder newBuilder() {
      // New builder wrapping DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static StopRoomTemplateResp.Builder newBuilder(StopRoomTemplateResp prototype) {
      // Copies the present fields of prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder
            <StopRoomTemplateResp, Builder> implements
            StopRoomTemplateRespOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.StopRoomTemplateResp.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first mutation copies it.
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
        copyOnWrite();
        // Null throws after the copy, leaving the stored record.
        instance.setCommonRet(value);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder setCommonRet(
              HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        // Stores the record as built now.
        instance.setCommonRet(builderForValue);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        // Overlays value onto the held record.
        instance.mergeCommonRet(value);
        return this;
      }
      /**
       * <code>CommonRetInfo commonRet = 1;</code>
       */
      public Builder clearCommonRet() {  copyOnWrite();
        // Drops field 1 from the built response.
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
        // Replaces any held template info.
        instance.setBaseTemplateInfo(value);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder setBaseTemplateInfo(
              BaseTemplateInfo.Builder builderForValue) {
        copyOnWrite();
        // Builds the nested info now.
        instance.setBaseTemplateInfo(builderForValue);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
        copyOnWrite();
        // Overlays value onto the held template info.
        instance.mergeBaseTemplateInfo(value);
        return this;
      }
      /**
       * <code>BaseTemplateInfo baseTemplateInfo = 2;</code>
       */
      public Builder clearBaseTemplateInfo() {  copyOnWrite();
        // Drops field 2 from the built response.
        instance.clearBaseTemplateInfo();
        return this;
      }

    }
    /**
     * The fallthrough warning is suppressed because the merge loop drops into
     * GET_DEFAULT_INSTANCE.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank response for builder copies and parses.
          return new StopRoomTemplateResp();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          // Visits both message fields; MergeFromVisitor merges present fields of other into
          // these.
          Visitor visitor = (Visitor) arg0;
          StopRoomTemplateResp other = (StopRoomTemplateResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          baseTemplateInfo_ = visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Reads tags until 0 or an end-group tag.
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
                  // A repeated field 1 merges into the earlier record.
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
                case 18: {
                  // A repeated field 2 merges into the earlier template info.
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
                  // Unlisted tags are skipped; false from skipField means an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // IO errors become InvalidProtocolBufferException.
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
          // Double-checked lazy parser creation.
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
      // Method values not handled above land here.
      throw new UnsupportedOperationException();
    }

    /**
     * Field initializer plus static freeze, so the default is immutable before use.
     */
    private static final StopRoomTemplateResp DEFAULT_INSTANCE = new StopRoomTemplateResp();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StopRoomTemplateResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile Parser<StopRoomTemplateResp> PARSER;

    public static Parser<StopRoomTemplateResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view shared by StopRoomTemplateResp and its Builder.
   */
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

    /**
     * Response with a CommonRetInfo at field 1 and a BaseTemplateInfo at field 2; it uses the
     * imported CommonRetInfo name directly, and its dynamicMethod returns DEFAULT_INSTANCE from
     * one statement after the switch.
     */
    public static final class RestartRoomTemplateResp extends GeneratedMessageLite<RestartRoomTemplateResp, RestartRoomTemplateResp.Builder> implements RestartRoomTemplateRespOrBuilder {
        /**
         * Null until the first GET_PARSER request.
         */
        private static volatile Parser<RestartRoomTemplateResp> PARSER;
        /**
         * Created by the field initializer; frozen by the static block further down.
         */
        private static final RestartRoomTemplateResp DEFAULT_INSTANCE = new RestartRoomTemplateResp();
        /**
         * Null marks field 1 as absent.
         */
        private CommonRetInfo commonRet_;
        /**
         * Null marks field 2 as absent.
         */
        private BaseTemplateInfo baseTemplateInfo_;

        /**
         * Builder: reads use this.instance without a cast, while writes cast it to reach the
         * private setters.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RestartRoomTemplateResp, Builder> implements RestartRoomTemplateRespOrBuilder {
            private Builder() {
                // Wraps DEFAULT_INSTANCE.
                super(RestartRoomTemplateResp.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCommonRet() {
                // Reads go to the instance under construction.
                return this.instance.hasCommonRet();
            }

            @Override
            public CommonRetInfo getCommonRet() {
                return this.instance.getCommonRet();
            }

            public Builder setCommonRet(CommonRetInfo value) {
                // Copy then store; null throws NullPointerException.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setCommonRet(value);
                return this;
            }

            public Builder setCommonRet(CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                // Stores the record built now.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setCommonRet(builderForValue);
                return this;
            }

            public Builder mergeCommonRet(CommonRetInfo value) {
                // Overlays value onto the held record.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).mergeCommonRet(value);
                return this;
            }

            public Builder clearCommonRet() {
                // Drops field 1 from the built response.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).clearCommonRet();
                return this;
            }

            @Override
            public boolean hasBaseTemplateInfo() {
                return this.instance.hasBaseTemplateInfo();
            }

            @Override
            public BaseTemplateInfo getBaseTemplateInfo() {
                return this.instance.getBaseTemplateInfo();
            }

            public Builder setBaseTemplateInfo(BaseTemplateInfo value) {
                // Replaces any held template info.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setBaseTemplateInfo(value);
                return this;
            }

            public Builder setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
                // Builds the nested info now.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).setBaseTemplateInfo(builderForValue);
                return this;
            }

            public Builder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                // Overlays value onto the held info.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).mergeBaseTemplateInfo(value);
                return this;
            }

            public Builder clearBaseTemplateInfo() {
                // Drops field 2 from the built response.
                copyOnWrite();
                ((RestartRoomTemplateResp) this.instance).clearBaseTemplateInfo();
                return this;
            }
        }

        /**
         * Private; both fields start null.
         */
        private RestartRoomTemplateResp() {
        }

        @Override
        public boolean hasCommonRet() {
            return this.commonRet_ != null;
        }

        @Override
        public CommonRetInfo getCommonRet() {
            // Explicit null test in place of a conditional expression; a missing record yields the
            // shared default.
            if (this.commonRet_ == null) {
                return CommonRetInfo.getDefaultInstance();
            }
            return this.commonRet_;
        }

        private void setCommonRet(CommonRetInfo value) {
            // Non-null stored; null falls to the throw.
            if (value != null) {
                this.commonRet_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCommonRet(CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            // Stores the builder's current result.
            this.commonRet_ = builderForValue.build();
        }

        private void mergeCommonRet(CommonRetInfo value) {
            // Stores value directly when null or the default is held; otherwise merges through
            // buildPartial.
            if (this.commonRet_ == null || this.commonRet_ == CommonRetInfo.getDefaultInstance()) {
                this.commonRet_ = value;
            } else {
                this.commonRet_ = CommonRetInfo.newBuilder(this.commonRet_).mergeFrom(value).buildPartial();
            }
        }

        private void clearCommonRet() {
            this.commonRet_ = null;
        }

        @Override
        public boolean hasBaseTemplateInfo() {
            return this.baseTemplateInfo_ != null;
        }

        @Override
        public BaseTemplateInfo getBaseTemplateInfo() {
            // Default info stands in when absent.
            if (this.baseTemplateInfo_ == null) {
                return BaseTemplateInfo.getDefaultInstance();
            }
            return this.baseTemplateInfo_;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // Non-null stored; null rejected.
            if (value != null) {
                this.baseTemplateInfo_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setBaseTemplateInfo(BaseTemplateInfo.Builder builderForValue) {
            this.baseTemplateInfo_ = builderForValue.build();
        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Same merge rule as for the result record.
            if (this.baseTemplateInfo_ == null || this.baseTemplateInfo_ == BaseTemplateInfo.getDefaultInstance()) {
                this.baseTemplateInfo_ = value;
            } else {
                this.baseTemplateInfo_ = BaseTemplateInfo.newBuilder(this.baseTemplateInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearBaseTemplateInfo() {
            this.baseTemplateInfo_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Field 1 then field 2, each when non-null.
            if (this.commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached unless memoizedSerializedSize is -1.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.commonRet_ != null) {
                // Assigns rather than adds because nothing has been counted yet.
                size = 0 + CodedOutputStream.computeMessageSize(1, getCommonRet());
            }
            if (this.baseTemplateInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
            }
            // Cached for later calls.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static RestartRoomTemplateResp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Whole-buffer parse.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RestartRoomTemplateResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RestartRoomTemplateResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseDelimitedFrom(InputStream input) throws IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RestartRoomTemplateResp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RestartRoomTemplateResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder wrapping DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RestartRoomTemplateResp prototype) {
            // Copies the present fields of prototype.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Cases end with return or break; GET_DEFAULT_INSTANCE and a finished
            // MERGE_FROM_STREAM both reach the single return of DEFAULT_INSTANCE after the switch.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Blank response for builder copies and parses.
                    return new RestartRoomTemplateResp();
                case IS_INITIALIZED:
                    // No required fields.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze.
                    return null;
                case NEW_BUILDER:
                    // New builder over DEFAULT_INSTANCE.
                    return new Builder();
                case VISIT: {
                    // Visits both message fields; MergeFromVisitor merges present fields of other
                    // into these.
                    Visitor visitor = (Visitor) arg0;
                    RestartRoomTemplateResp other = (RestartRoomTemplateResp) arg1;
                    this.commonRet_ = visitor.visitMessage(this.commonRet_, other.commonRet_);
                    this.baseTemplateInfo_ = visitor.visitMessage(this.baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // no presence bits to merge for this message
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag.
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
                                // Tag 10: a first occurrence keeps the parsed record as is via the
                                // early break; a repeat merges it into the earlier one.
                                case 10:
                                    CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                                    if (this.commonRet_ != null) {
                                        subBuilder = this.commonRet_.toBuilder();
                                    }
                                    this.commonRet_ = input.readMessage(CommonRetInfo.parser(), extensionRegistry);
                                    if (subBuilder == null) {
                                        break;
                                    }
                                    subBuilder.mergeFrom(this.commonRet_);
                                    this.commonRet_ = subBuilder.buildPartial();
                                    break;
                                // Tag 18 handled the same way for the template info.
                                case 18:
                                    BaseTemplateInfo.Builder subBuilder2 = null;
                                    if (this.baseTemplateInfo_ != null) {
                                        subBuilder2 = this.baseTemplateInfo_.toBuilder();
                                    }
                                    this.baseTemplateInfo_ = input.readMessage(BaseTemplateInfo.parser(), extensionRegistry);
                                    if (subBuilder2 == null) {
                                        break;
                                    }
                                    subBuilder2.mergeFrom(this.baseTemplateInfo_);
                                    this.baseTemplateInfo_ = subBuilder2.buildPartial();
                                    break;
                                default:
                                    // skipField returning true keeps reading; false means an
                                    // end-group tag and ends the loop.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial response.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // IO errors become InvalidProtocolBufferException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // after merging, the default instance is returned
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    // The break leads to the shared return below the switch.
                    break;
                case GET_PARSER:
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {
                        synchronized (RestartRoomTemplateResp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Shared exit for GET_DEFAULT_INSTANCE and a completed stream merge.
            return DEFAULT_INSTANCE;
        }

        static {
            // Runs after the static field initializers above in text order, so DEFAULT_INSTANCE
            // already exists when it is frozen.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static RestartRoomTemplateResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RestartRoomTemplateResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for RestartRoomTemplateResp and its Builder, listed alphabetically.
     */
    public interface RestartRoomTemplateRespOrBuilder extends MessageLiteOrBuilder {
        BaseTemplateInfo getBaseTemplateInfo();

        CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        boolean hasCommonRet();
    }

    /**
     * Request with a Header at field 1 and a uint64 template ID at field 2 (tag 16); the same wire
     * layout as RestartRoomTemplateReq and StartRoomTemplateReq.
     */
    public static final class StopRoomTemplateReq extends GeneratedMessageLite<StopRoomTemplateReq, StopRoomTemplateReq.Builder> implements StopRoomTemplateReqOrBuilder {
        /**
         * Null until the first GET_PARSER request.
         */
        private static volatile Parser<StopRoomTemplateReq> PARSER;
        /**
         * Created by the field initializer, frozen in the static block below.
         */
        private static final StopRoomTemplateReq DEFAULT_INSTANCE = new StopRoomTemplateReq();
        /**
         * Null marks field 1 as absent.
         */
        private Header header_;
        /**
         * Unsigned on the wire, held in a signed long; 0 means unset.
         */
        private long templateID_;

        /**
         * Builder: reads use this.instance directly, writes cast it after copyOnWrite.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<StopRoomTemplateReq, Builder> implements StopRoomTemplateReqOrBuilder {
            private Builder() {
                // Wraps DEFAULT_INSTANCE.
                super(StopRoomTemplateReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                // Reads go to the instance under construction.
                return this.instance.hasHeader();
            }

            @Override
            public Header getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header value) {
                // Copy then store; null throws.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.Builder builderForValue) {
                // Stores the header as built now.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header value) {
                // Overlays value onto the held header.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                // Removes the header from the built request.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public long getTemplateID() {
                return this.instance.getTemplateID();
            }

            public Builder setTemplateID(long value) {
                // Copy then store; 0 leaves the field unset.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).setTemplateID(value);
                return this;
            }

            public Builder clearTemplateID() {
                // Resets the template ID to 0.
                copyOnWrite();
                ((StopRoomTemplateReq) this.instance).clearTemplateID();
                return this;
            }
        }

        /**
         * Private; the header starts null and the ID 0.
         */
        private StopRoomTemplateReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
        public Header getHeader() {
            // Default header stands in when absent.
            if (this.header_ == null) {
                return Header.getDefaultInstance();
            }
            return this.header_;
        }

        private void setHeader(Header value) {
            // Non-null stored; null falls to the throw.
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.Builder builderForValue) {
            // Stores the header built now.
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header value) {
            // Stores value directly when null or the default is held; otherwise merges.
            if (this.header_ == null || this.header_ == Header.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = Header.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public long getTemplateID() {
            return this.templateID_;
        }

        private void setTemplateID(long value) {
            // Any long accepted, 0 included.
            this.templateID_ = value;
        }

        private void clearTemplateID() {
            // Back to 0, which omits field 2.
            this.templateID_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Example: no header and template ID 9 give 10 09, two bytes.
            if (this.header_ != null) {
                output.writeMessage(1, getHeader());
            }
            if (this.templateID_ != 0) {
                output.writeUInt64(2, this.templateID_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached unless memoizedSerializedSize is -1.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.header_ != null) {
                // Assigns rather than adds because nothing has been counted yet.
                size = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
            }
            if (this.templateID_ != 0) {
                // Template ID 9 adds 2 bytes; a negative long adds 11.
                size += CodedOutputStream.computeUInt64Size(2, this.templateID_);
            }
            // Cached for later calls.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static StopRoomTemplateReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Whole-buffer parse.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StopRoomTemplateReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StopRoomTemplateReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StopRoomTemplateReq parseDelimitedFrom(InputStream input) throws IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StopRoomTemplateReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StopRoomTemplateReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // New builder wrapping DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(StopRoomTemplateReq prototype) {
            // Copies the present header and non-zero ID of prototype.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // hasOther exists only for the VISIT case and starts true.
            boolean hasOther = true;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Blank request for builder copies and parses.
                    return new StopRoomTemplateReq();
                case IS_INITIALIZED:
                    // No required fields.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze.
                    return null;
                case NEW_BUILDER:
                    // New builder over DEFAULT_INSTANCE.
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StopRoomTemplateReq other = (StopRoomTemplateReq) arg1;
                    // Header merged as a message under MergeFromVisitor.
                    this.header_ = visitor.visitMessage(this.header_, other.header_);
                    // Presence spelled out with locals: a zero template ID counts as absent. This
                    // 4 and other 0 make hasOther false, so a merge keeps 4; this 0 and other 6
                    // give 6.
                    boolean hasMine = this.templateID_ != 0;
                    long mine = this.templateID_;
                    if (other.templateID_ == 0) {
                        hasOther = false;
                    }
                    this.templateID_ = visitor.visitLong(hasMine, mine, hasOther, other.templateID_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // no presence bits to merge for this message
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag.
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
                                // A first header occurrence is kept directly; a repeat merges into
                                // the earlier one.
                                case 10:
                                    Header.Builder subBuilder = null;
                                    if (this.header_ != null) {
                                        subBuilder = this.header_.toBuilder();
                                    }
                                    this.header_ = input.readMessage(Header.parser(), extensionRegistry);
                                    if (subBuilder == null) {
                                        break;
                                    }
                                    subBuilder.mergeFrom(this.header_);
                                    this.header_ = subBuilder.buildPartial();
                                    break;
                                // 16 = field 2 << 3, varint; the last occurrence wins.
                                case 16:
                                    this.templateID_ = input.readUInt64();
                                    break;
                                default:
                                    // skipField true continues; false means an end-group tag and
                                    // ends the loop.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial request.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // IO errors become InvalidProtocolBufferException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // after merging, the default instance is returned
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    // The break leads to the shared return after the switch.
                    break;
                case GET_PARSER:
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {
                        synchronized (StopRoomTemplateReq.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Shared exit for GET_DEFAULT_INSTANCE and a completed stream merge.
            return DEFAULT_INSTANCE;
        }

        static {
            // Runs after the field initializers above, so DEFAULT_INSTANCE exists when it is
            // frozen.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static StopRoomTemplateReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StopRoomTemplateReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view for StopRoomTemplateReq and its Builder.
     */
    public interface StopRoomTemplateReqOrBuilder extends MessageLiteOrBuilder {
        Header getHeader();

        long getTemplateID();

        boolean hasHeader();
    }

  /**
   * Read view shared by RestartRoomTemplateReq and its Builder.
   */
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
   * Request with a Header at field 1 and a uint64 template ID at field 2; the same layout as
   * StopRoomTemplateReq, so bytes written by one parse as the other.
   */
  public static final class RestartRoomTemplateReq extends
      GeneratedMessageLite<
          RestartRoomTemplateReq, RestartRoomTemplateReq.Builder> implements
      RestartRoomTemplateReqOrBuilder {
    /**
     * Private; the header starts null and the ID 0.
     */
    private RestartRoomTemplateReq() {
    }
    /**
     * Null marks field 1 as absent.
     */
    private HeaderOuterClass.Header header_;
    /**
     * <pre>
     * 消息请求头
     * </pre>
     *
     * <code>.bilin.Header header = 1;</code>
     */
    public boolean hasHeader() {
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
      // Default header stands in when absent.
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
      // Null refused so null keeps meaning absent.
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
      // Builds the header now.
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
      // Overlays value only when a real header is stored; otherwise stores it directly.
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

    /**
     * Unsigned on the wire, held in a signed long; 0 means unset.
     */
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

      // Any long accepted.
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

      // Back to 0, omitting field 2.
      templateID_ = 0L;
    }

    /**
     * Overrides the base writeTo though unannotated. Example: template ID 300 alone gives 10 AC
     * 02, three bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (templateID_ != 0L) {
        output.writeUInt64(2, templateID_);
      }
    }

    public int getSerializedSize() {
      // Cached unless memoizedSerializedSize is -1.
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
      // Cached for later calls; relies on the message not changing afterwards.
      memoizedSerializedSize = size;
      return size;
    }

  public static RestartRoomTemplateReq parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // These static methods are indented one level less but are still members of
    // RestartRoomTemplateReq.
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
  public static RestartRoomTemplateReq parseDelimitedFrom(InputStream input)
      throws IOException {
    // Length-prefixed read; null at end of stream.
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
    // New builder wrapping DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RestartRoomTemplateReq prototype) {
    // Copies the present header and non-zero ID of prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

    /**
     * Mutable front; each mutator copies instance before changing it.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RestartRoomTemplateReq, Builder> implements
        RestartRoomTemplateReqOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.RestartRoomTemplateReq.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE.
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
        // Reads go to the instance under construction.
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
        copyOnWrite();
        // Null throws after the copy.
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
        // Stores the header built now.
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
        // Overlays value onto the held header.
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
        // Removes the header from the built request.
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
        // Read straight from the instance.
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
        // Copy then store; 0 leaves the field unset.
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
        // Resets the template ID to 0.
        instance.clearTemplateID();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Dispatch point for the protobuf-lite base class.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank request for builder copies and parses.
          return new RestartRoomTemplateReq();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RestartRoomTemplateReq other = (RestartRoomTemplateReq) arg1;
          // Header merged as a message under MergeFromVisitor.
          header_ = (HeaderOuterClass.Header) visitor.visitMessage(header_, other.header_);
          // Non-zero counts as present; a non-zero ID in other wins a merge.
          templateID_ = visitor.visitLong(templateID_ != 0L, templateID_,
              other.templateID_ != 0L, other.templateID_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Reads tags until 0 or an end-group tag.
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
                  // Unlisted tags are skipped; false from skipField means an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A repeated field 1 merges into the earlier header.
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

                  // 16 = field 2 << 3, varint; the last occurrence wins.
                  templateID_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches the partial request.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // IO errors become InvalidProtocolBufferException.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling out of the merge loop; parsed data stays in this instance.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser creation.
          if (PARSER == null) {    synchronized (RestartRoomTemplateReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RestartRoomTemplateReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Method values not handled above land here.
      throw new UnsupportedOperationException();
    }

    /**
     * Assigned and frozen in the static block below.
     */
    private static final RestartRoomTemplateReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RestartRoomTemplateReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RestartRoomTemplateReq getDefaultInstance() {
      // Same frozen empty request each call.
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile Parser<RestartRoomTemplateReq> PARSER;

    public static Parser<RestartRoomTemplateReq> parser() {
      // Routes through GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view shared by StartRoomTemplateResp and its Builder.
   */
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
   * Response with a CommonRetInfo at field 1 and a BaseTemplateInfo at field 2, laid out like
   * GetBaseTemplateInfoResp.
   */
  public static final class StartRoomTemplateResp extends
      GeneratedMessageLite<
          StartRoomTemplateResp, StartRoomTemplateResp.Builder> implements
      StartRoomTemplateRespOrBuilder {
    /**
     * Private; both fields start null.
     */
    private StartRoomTemplateResp() {
    }
    /**
     * Null marks field 1 as absent.
     */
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
      // Default record stands in when absent.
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
      // Null refused so null keeps meaning absent.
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
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Stores what builderForValue builds now.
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
      // Overlays value only when a real record is stored.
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

    /**
     * Null marks field 2 as absent.
     */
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
      // Default info stands in when absent.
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
      // Null refused.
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
      // Builds now.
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
      // Overlays value only when real info is stored.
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

    /**
     * Field 1 then field 2, each when non-null.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        output.writeMessage(2, getBaseTemplateInfo());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Cached unless memoizedSerializedSize is -1.
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      if (baseTemplateInfo_ != null) {
        // Present but empty info adds 2 bytes: tag 18 and length 0.
        size += CodedOutputStream
          .computeMessageSize(2, getBaseTemplateInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

  public static StartRoomTemplateResp parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // These static methods are indented one level less but belong to StartRoomTemplateResp.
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
    // Length-prefixed read; null at end of stream.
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
    // New builder wrapping DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(StartRoomTemplateResp prototype) {
    // Copies the present fields of prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

    /**
     * Mutable front; each mutator copies instance first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          StartRoomTemplateResp, Builder> implements
        StartRoomTemplateRespOrBuilder {
      // Construct using bilin.roomtemplate.Roomtemplate.StartRoomTemplateResp.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE.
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
        // Reads go to the instance under construction.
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
        // Null throws after the copy.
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
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        copyOnWrite();
        // Stores the record built now.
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
        // Overlays value onto the held record.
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
        // Drops field 1 from the built response.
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
        // Replaces any held template info.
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
        // Builds the nested info now.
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
        // Overlays value onto the held info.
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
        // Drops field 2 from the built response.
        instance.clearBaseTemplateInfo();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Dispatch point for the protobuf-lite base class.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank response for builder copies and parses.
          return new StartRoomTemplateResp();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          StartRoomTemplateResp other = (StartRoomTemplateResp) arg1;
          // Visits both message fields; MergeFromVisitor merges present fields of other into
          // these.
          commonRet_ = (HeaderOuterClass.CommonRetInfo) visitor.visitMessage(commonRet_, other.commonRet_);
          baseTemplateInfo_ = (BaseTemplateInfo) visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Reads tags until 0 or an end-group tag.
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
                  // Unlisted tags skipped; false means an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A repeated field 1 merges into the earlier record.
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
                case 18: {
                  // A repeated field 2 merges into the earlier template info.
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
              // Attaches the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // IO errors become InvalidProtocolBufferException.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling out of the merge loop.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser creation.
          if (PARSER == null) {    synchronized (StartRoomTemplateResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<StartRoomTemplateResp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Method values not handled above land here.
      throw new UnsupportedOperationException();
    }

    /**
     * Assigned and frozen in the static block below.
     */
    private static final StartRoomTemplateResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new StartRoomTemplateResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StartRoomTemplateResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile Parser<StartRoomTemplateResp> PARSER;

    public static Parser<StartRoomTemplateResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Read view shared by StartRoomTemplateReq and its builder.
     */
    public interface StartRoomTemplateReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasHeader();

        bilin.HeaderOuterClass.Header getHeader();

        long getTemplateID();
    }

    /**
     * Request message with a Header in field 1 and an unsigned 64-bit template ID in field 2.
     * Fields change only through the private setters below, which StartRoomTemplateReqBuilder
     * calls on instance.
     */
    public  static final class StartRoomTemplateReq extends
            GeneratedMessageLite<
                    StartRoomTemplateReq, StartRoomTemplateReq.StartRoomTemplateReqBuilder> implements
            StartRoomTemplateReqOrBuilder {
        /**
         * Private; the header starts null and the ID 0, both meaning unset.
         */
        private StartRoomTemplateReq() {
        }

        /**
         * Null marks field 1 as absent.
         */
        private bilin.HeaderOuterClass.Header header_;

        public boolean hasHeader() {
            return header_ != null;
        }

        public bilin.HeaderOuterClass.Header getHeader() {
            // Default header stands in when absent.
            return header_ == null ? bilin.HeaderOuterClass.Header.getDefaultInstance() : header_;
        }

        private void setHeader(bilin.HeaderOuterClass.Header value) {
            // Null refused so null keeps meaning absent.
            if (value == null) {
                throw new NullPointerException();
            }
            header_ = value;

        }

        @SuppressWarnings("unused")
        private void setHeader(
                bilin.HeaderOuterClass.Header.Builder builderForValue) {
            // Stores the header built now.
            header_ = builderForValue.build();

        }

        private void mergeHeader(bilin.HeaderOuterClass.Header value) {
            // Stores value directly when null or the default is held; otherwise merges through
            // buildPartial.
            if (header_ != null &&
                    header_ != bilin.HeaderOuterClass.Header.getDefaultInstance()) {
                header_ =
                        bilin.HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
            } else {
                header_ = value;
            }

        }

        private void clearHeader() {
            // Clearing drops field 1 from the output.
            header_ = null;

        }

        /**
         * Unsigned on the wire, held in a signed long; 0 means unset.
         */
        private long templateID_;

        public long getTemplateID() {
            return templateID_;
        }

        private void setTemplateID(long value) {

            // Any long accepted.
            templateID_ = value;
        }

        private void clearTemplateID() {

            // Back to 0, omitting field 2.
            templateID_ = 0L;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Field 1 then field 2, skipping a null header and a zero ID.
            if (header_ != null) {
                output.writeMessage(1, getHeader());
            }
            if (templateID_ != 0L) {
                output.writeUInt64(2, templateID_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first computation; -1 means not yet computed.
            int size = memoizedSerializedSize;
            if (size == -1) {
                // Example: a 10-byte header plus template ID 1 gives 1 + 1 + 10 = 12 for field 1
                // and 2 for field 2, 14 in all.
                size = 0;
                if (header_ != null) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getHeader());
                }
                if (templateID_ != 0L) {
                    size += com.google.protobuf.CodedOutputStream.computeUInt64Size(2, templateID_);
                }
                // Stored so later calls return at once.
                memoizedSerializedSize = size;
            }
            return size;
        }

        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static StartRoomTemplateReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StartRoomTemplateReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static StartRoomTemplateReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StartRoomTemplateReqBuilder newBuilder() {
            // New builder wrapping DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static StartRoomTemplateReqBuilder newBuilder(StartRoomTemplateReq prototype) {
            // Copies the present header and non-zero ID of prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads go straight to instance. Every mutator calls a() before changing instance and returns this
         * for chaining.
         */
        public static final class StartRoomTemplateReqBuilder extends
                GeneratedMessageLite.Builder<
                        StartRoomTemplateReq, StartRoomTemplateReqBuilder> implements
                StartRoomTemplateReqOrBuilder {
            private StartRoomTemplateReqBuilder() {
                // Wraps DEFAULT_INSTANCE until the first mutation.
                super(DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                // Reads go to the instance under construction.
                return instance.hasHeader();
            }

            public bilin.HeaderOuterClass.Header getHeader() {
                return instance.getHeader();
            }

            public StartRoomTemplateReqBuilder setHeader(bilin.HeaderOuterClass.Header value) {
                // Copy then store; null throws.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).setHeader(value);
                return this;
            }

            public StartRoomTemplateReqBuilder setHeader(
                    bilin.HeaderOuterClass.Header.Builder builderForValue) {
                // Stores the header built now.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).setHeader(builderForValue);
                return this;
            }

            public StartRoomTemplateReqBuilder mergeHeader(bilin.HeaderOuterClass.Header value) {
                // Overlays value onto the held header.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).mergeHeader(value);
                return this;
            }

            public StartRoomTemplateReqBuilder clearHeader() {
                // Removes the header from the built request.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).clearHeader();
                return this;
            }

            public long getTemplateID() {
                return instance.getTemplateID();
            }

            public StartRoomTemplateReqBuilder setTemplateID(long value) {
                // Copy then store; 0 leaves the field unset.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).setTemplateID(value);
                return this;
            }

            public StartRoomTemplateReqBuilder clearTemplateID() {
                // Resets the template ID to 0.
                copyOnWrite();
                ((StartRoomTemplateReq) instance).clearTemplateID();
                return this;
            }

        }
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Dispatch point for the protobuf-lite base class.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank request for builder copies and parses.
                    return new StartRoomTemplateReq();
                }
                case IS_INITIALIZED: {
                    // No required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder over DEFAULT_INSTANCE.
                    return new StartRoomTemplateReqBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StartRoomTemplateReq other = (StartRoomTemplateReq) arg1;
                    // Header merged as a message under MergeFromVisitor.
                    header_ = visitor.visitMessage(header_, other.header_);
                    // Non-zero counts as present; a non-zero ID in other wins a merge.
                    templateID_ = visitor.visitLong(templateID_ != 0L, templateID_,
                            other.templateID_ != 0L, other.templateID_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag.
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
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
                                    // Unlisted tags skipped; false means an end-group tag.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // A repeated field 1 merges into the earlier header.
                                    HeaderOuterClass.Header.Builder subBuilder = null;
                                    if (header_ != null) {
                                        subBuilder = header_.toBuilder();
                                    }
                                    header_ = input.readMessage(bilin.HeaderOuterClass.Header.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(header_);
                                        header_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 16: {

                                    // 16 = field 2 << 3, varint; the last occurrence wins.
                                    templateID_ = input.readUInt64();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Attaches the partial request.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // IO errors become InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by falling out of the merge loop.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {    synchronized (StartRoomTemplateReq.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Method values not handled above land here.
            throw new UnsupportedOperationException();
        }

        /**
         * Assigned and frozen in the static block below.
         */
        private static final StartRoomTemplateReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new StartRoomTemplateReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static StartRoomTemplateReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until first requested.
         */
        private static volatile com.google.protobuf.Parser<StartRoomTemplateReq> PARSER;

        public static com.google.protobuf.Parser<StartRoomTemplateReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view shared by GetRoomTemplateResp and its builder.
     */
    public interface GetRoomTemplateRespOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasCommonRet();

        bilin.HeaderOuterClass.CommonRetInfo getCommonRet();

        boolean hasBaseTemplateInfo();

        BaseTemplateInfo getBaseTemplateInfo();
    }

    /**
     * Response with a CommonRetInfo at field 1 and a BaseTemplateInfo at field 2, laid out like
     * GetBaseTemplateInfoResp; its builder is GetRoomTemplateRespBuilder.
     */
    public  static final class GetRoomTemplateResp extends
            GeneratedMessageLite<
                    GetRoomTemplateResp, GetRoomTemplateResp.GetRoomTemplateRespBuilder> implements
            GetRoomTemplateRespOrBuilder {
        /**
         * Private; both fields start null.
         */
        private GetRoomTemplateResp() {
        }

        /**
         * Null marks field 1 as absent.
         */
        private bilin.HeaderOuterClass.CommonRetInfo commonRet_;

        public boolean hasCommonRet() {
            return commonRet_ != null;
        }

        public bilin.HeaderOuterClass.CommonRetInfo getCommonRet() {
            // Default record stands in when absent.
            return commonRet_ == null ? bilin.HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
        }

        private void setCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
            // Null refused so null keeps meaning absent.
            if (value == null) {
                throw new NullPointerException();
            }
            commonRet_ = value;

        }

        /**
         * Stores what builderForValue builds now; the builder calls it for its builder-taking
         * setter.
         */
        @SuppressWarnings("unused")
        private void setCommonRet(
                bilin.HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
            commonRet_ = builderForValue.build();

        }

        private void mergeCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
            // Stores value directly when null or the default is held; otherwise merges.
            if (commonRet_ != null &&
                    commonRet_ != bilin.HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
                commonRet_ =
                        bilin.HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
            } else {
                commonRet_ = value;
            }

        }

        private void clearCommonRet() {
            // Clearing drops field 1 from the output.
            commonRet_ = null;

        }

        /**
         * Null marks field 2 as absent.
         */
        private BaseTemplateInfo baseTemplateInfo_;

        public boolean hasBaseTemplateInfo() {
            return baseTemplateInfo_ != null;
        }

        public BaseTemplateInfo getBaseTemplateInfo() {
            // Default info stands in when absent.
            return baseTemplateInfo_ == null ? BaseTemplateInfo.getDefaultInstance() : baseTemplateInfo_;
        }

        private void setBaseTemplateInfo(BaseTemplateInfo value) {
            // Null refused.
            if (value == null) {
                throw new NullPointerException();
            }
            baseTemplateInfo_ = value;

        }

        /**
         * Builds the nested info now.
         */
        @SuppressWarnings("unused")
        private void setBaseTemplateInfo(
                BaseTemplateInfo.Builder builderForValue) {
            baseTemplateInfo_ = builderForValue.build();

        }

        private void mergeBaseTemplateInfo(BaseTemplateInfo value) {
            // Overlays value only when real info is stored.
            if (baseTemplateInfo_ != null &&
                    baseTemplateInfo_ != BaseTemplateInfo.getDefaultInstance()) {
                baseTemplateInfo_ =
                        BaseTemplateInfo.newBuilder(baseTemplateInfo_).mergeFrom(value).buildPartial();
            } else {
                baseTemplateInfo_ = value;
            }

        }

        private void clearBaseTemplateInfo() {
            // Clearing drops field 2 from the output.
            baseTemplateInfo_ = null;

        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Field 1 then field 2, each when non-null.
            if (commonRet_ != null) {
                output.writeMessage(1, getCommonRet());
            }
            if (baseTemplateInfo_ != null) {
                output.writeMessage(2, getBaseTemplateInfo());
            }
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first computation; -1 means not yet computed.
            int size = memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (commonRet_ != null) {
                    // A 3-byte result record adds 1 + 1 + 3 = 5.
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getCommonRet());
                }
                // These checks must stay in step with writeTo, because the result is cached in memoizedSerializedSize
                // and reused.
                if (baseTemplateInfo_ != null) {
                    // Present but empty info adds 2 bytes: tag 18 and length 0.
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, getBaseTemplateInfo());
                }
                memoizedSerializedSize = size;
            }
            return size;
        }

        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Whole-buffer parse through the default instance's parser.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GetRoomTemplateResp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetRoomTemplateResp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetRoomTemplateResp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRoomTemplateRespBuilder newBuilder() {
            // New builder wrapping DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static GetRoomTemplateRespBuilder newBuilder(GetRoomTemplateResp prototype) {
            // Copies the present fields of prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front; mutators copy instance and cast it to reach the private setters.
         */
        public static final class GetRoomTemplateRespBuilder extends
                GeneratedMessageLite.Builder<
                        GetRoomTemplateResp, GetRoomTemplateRespBuilder> implements
                GetRoomTemplateRespOrBuilder {
            private GetRoomTemplateRespBuilder() {
                // Wraps DEFAULT_INSTANCE.
                super(DEFAULT_INSTANCE);
            }

            public boolean hasCommonRet() {
                // Reads go to the instance under construction.
                return instance.hasCommonRet();
            }

            public bilin.HeaderOuterClass.CommonRetInfo getCommonRet() {
                return instance.getCommonRet();
            }

            public GetRoomTemplateRespBuilder setCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
                // Null throws after the copy.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).setCommonRet(value);
                return this;
            }

            public GetRoomTemplateRespBuilder setCommonRet(
                    bilin.HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
                // Stores the record built now.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).setCommonRet(builderForValue);
                return this;
            }

            public GetRoomTemplateRespBuilder mergeCommonRet(bilin.HeaderOuterClass.CommonRetInfo value) {
                // Overlays value onto the held record.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).mergeCommonRet(value);
                return this;
            }

            public GetRoomTemplateRespBuilder clearCommonRet() {
                // Drops field 1 from the built response.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).clearCommonRet();
                return this;
            }

            public boolean hasBaseTemplateInfo() {
                return instance.hasBaseTemplateInfo();
            }

            public BaseTemplateInfo getBaseTemplateInfo() {
                return instance.getBaseTemplateInfo();
            }

            public GetRoomTemplateRespBuilder setBaseTemplateInfo(BaseTemplateInfo value) {
                // Replaces any held template info.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).setBaseTemplateInfo(value);
                return this;
            }

            public GetRoomTemplateRespBuilder setBaseTemplateInfo(
                    BaseTemplateInfo.Builder builderForValue) {
                // Builds the nested info now.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).setBaseTemplateInfo(builderForValue);
                return this;
            }

            public GetRoomTemplateRespBuilder mergeBaseTemplateInfo(BaseTemplateInfo value) {
                // Overlays value onto the held info.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).mergeBaseTemplateInfo(value);
                return this;
            }

            public GetRoomTemplateRespBuilder clearBaseTemplateInfo() {
                // Drops field 2 from the built response.
                copyOnWrite();
                ((GetRoomTemplateResp) instance).clearBaseTemplateInfo();
                return this;
            }

        }
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Dispatch point for the protobuf-lite base class.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank response for builder copies and parses.
                    return new GetRoomTemplateResp();
                }
                case IS_INITIALIZED: {
                    // No required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // New builder over DEFAULT_INSTANCE.
                    return new GetRoomTemplateRespBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GetRoomTemplateResp other = (GetRoomTemplateResp) arg1;
                    // Visits both message fields; MergeFromVisitor merges present fields of other
                    // into these.
                    commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
                    baseTemplateInfo_ = visitor.visitMessage(baseTemplateInfo_, other.baseTemplateInfo_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 or an end-group tag.
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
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
                                    // Unlisted tags skipped; false means an end-group tag.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // A repeated field 1 merges into the earlier record.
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
                                case 18: {
                                    // A repeated field 2 merges into the earlier template info.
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
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Attaches the partial response.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // IO errors become InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by falling out of the merge loop.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {    synchronized (GetRoomTemplateResp.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Method values not handled above land here.
            throw new UnsupportedOperationException();
        }

        /**
         * Assigned and frozen in the static block below.
         */
        private static final GetRoomTemplateResp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GetRoomTemplateResp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GetRoomTemplateResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until first requested.
         */
        private static volatile com.google.protobuf.Parser<GetRoomTemplateResp> PARSER;

        public static com.google.protobuf.Parser<GetRoomTemplateResp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Payload holding a TemplateInfo at field 1 (tag 10), a StageStep at field 2 (tag 18) and a
   * UTF-8 string at field 3 (tag 26). Its Builder is declared after the static members.
   */
  public static final class BaseTemplateInfo extends
      com.google.protobuf.GeneratedMessageLite<
          BaseTemplateInfo, BaseTemplateInfo.Builder> implements
      BaseTemplateInfoOrBuilder {
    private BaseTemplateInfo() {
      // Gives the string field a non-null start, so isEmpty can be called on it without a null
      // check.
      templateInstanceID_ = "";
    }
    /**
     * Null marks field 1 as absent.
     */
    private Templatecommon.TemplateInfo templateInfo_;
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    @Override
    public boolean hasTemplateInfo() {
      return templateInfo_ != null;
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    @Override
    public Templatecommon.TemplateInfo getTemplateInfo() {
      // Default TemplateInfo stands in when absent.
      return templateInfo_ == null ? Templatecommon.TemplateInfo.getDefaultInstance() : templateInfo_;
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void setTemplateInfo(Templatecommon.TemplateInfo value) {
      // Null refused so null keeps meaning absent.
      if (value == null) {
        throw new NullPointerException();
      }
      templateInfo_ = value;
      
      }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void setTemplateInfo(
        Templatecommon.TemplateInfo.Builder builderForValue) {
      // Builds the nested value now.
      templateInfo_ = builderForValue.build();
      
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void mergeTemplateInfo(Templatecommon.TemplateInfo value) {
      // Stores value directly when null or the default is held; otherwise merges through
      // buildPartial.
      if (templateInfo_ != null &&
          templateInfo_ != Templatecommon.TemplateInfo.getDefaultInstance()) {
        templateInfo_ =
          Templatecommon.TemplateInfo.newBuilder(templateInfo_).mergeFrom(value).buildPartial();
      } else {
        templateInfo_ = value;
      }
      
    }
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    private void clearTemplateInfo() {  templateInfo_ = null;
      
    }

    /**
     * Null marks field 2 as absent.
     */
    private Templatecommon.StageStep stepInfo_;
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    @Override
    public boolean hasStepInfo() {
      return stepInfo_ != null;
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    @Override
    public Templatecommon.StageStep getStepInfo() {
      // Default StageStep stands in when absent.
      return stepInfo_ == null ? Templatecommon.StageStep.getDefaultInstance() : stepInfo_;
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void setStepInfo(Templatecommon.StageStep value) {
      // Null refused.
      if (value == null) {
        throw new NullPointerException();
      }
      stepInfo_ = value;
      
      }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void setStepInfo(
        Templatecommon.StageStep.Builder builderForValue) {
      // Builds the nested value now.
      stepInfo_ = builderForValue.build();
      
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void mergeStepInfo(Templatecommon.StageStep value) {
      // Overlays value only when a real step is stored.
      if (stepInfo_ != null &&
          stepInfo_ != Templatecommon.StageStep.getDefaultInstance()) {
        stepInfo_ =
          Templatecommon.StageStep.newBuilder(stepInfo_).mergeFrom(value).buildPartial();
      } else {
        stepInfo_ = value;
      }
      
    }
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    private void clearStepInfo() {  stepInfo_ = null;
      
    }

    /**
     * Kept non-null: the constructor sets it and both setters reject null, so the isEmpty calls
     * below cannot throw.
     */
    private String templateInstanceID_;
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    @Override
    public String getTemplateInstanceID() {
      // Returns the stored String itself; no copy is made.
      return templateInstanceID_;
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getTemplateInstanceIDBytes() {
      // Encodes on each call and returns a new ByteString, because only the String form is stored.
      return com.google.protobuf.ByteString.copyFromUtf8(templateInstanceID_);
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void setTemplateInstanceID(
        String value) {
      // Null refused so the field stays non-null.
      if (value == null) {
    throw new NullPointerException();
  }
  
      templateInstanceID_ = value;
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void clearTemplateInstanceID() {
      
      // Resets to the value the constructor gave the default instance, which drops field 3 from
      // the output.
      templateInstanceID_ = getDefaultInstance().getTemplateInstanceID();
    }
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    private void setTemplateInstanceIDBytes(
        com.google.protobuf.ByteString value) {
      // Null refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before decoding, so the stored String encodes back to
  // the same bytes.
  checkByteStringIsUtf8(value);
      templateInstanceID_ = value.toStringUtf8();
      
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields written in number order, each only when present.
      if (templateInfo_ != null) {
        output.writeMessage(1, getTemplateInfo());
      }
      if (stepInfo_ != null) {
        output.writeMessage(2, getStepInfo());
      }
      // Example: only templateInstanceID "ab" set gives 1A 02 61 62, four bytes: tag 26, length 2,
      // then the UTF-8 bytes.
      if (!templateInstanceID_.isEmpty()) {
        output.writeString(3, getTemplateInstanceID());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Cached unless memoizedSerializedSize is -1.
      if (size != -1) return size;

      size = 0;
      if (templateInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getTemplateInfo());
      }
      if (stepInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getStepInfo());
      }
      if (!templateInstanceID_.isEmpty()) {
        // computeStringSize counts UTF-8 bytes, not chars: three 2-byte characters cost 1 + 1 + 6
        // = 8.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getTemplateInstanceID());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Whole-buffer parse through the default instance's parser.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BaseTemplateInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BaseTemplateInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Length-prefixed read; null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BaseTemplateInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // New builder wrapping DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BaseTemplateInfo prototype) {
      // Copies the present fields of prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Dispatch point for the protobuf-lite base class.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank instance for builder copies and parses.
          return new BaseTemplateInfo();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No collections to freeze; the String is already immutable.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          BaseTemplateInfo other = (BaseTemplateInfo) arg1;
          // Sub-messages merge as messages; the string counts as present when non-empty, so a
          // merge takes other's string unless it is empty.
          templateInfo_ = visitor.visitMessage(templateInfo_, other.templateInfo_);
          stepInfo_ = visitor.visitMessage(stepInfo_, other.stepInfo_);
          templateInstanceID_ = visitor.visitString(
              !templateInstanceID_.isEmpty(), templateInstanceID_,
              !other.templateInstanceID_.isEmpty(), other.templateInstanceID_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The try encloses the whole loop rather than each iteration; either way an error ends
          // the parse.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unlisted tags skipped; false means an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A repeated field 1 merges into the earlier TemplateInfo.
                  Templatecommon.TemplateInfo.Builder subBuilder = null;
                  if (templateInfo_ != null) {
                    subBuilder = templateInfo_.toBuilder();
                  }
                  templateInfo_ = input.readMessage(
                      Templatecommon.TemplateInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(templateInfo_);
                    templateInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 18: {
                  // A repeated field 2 merges into the earlier StageStep.
                  Templatecommon.StageStep.Builder subBuilder = null;
                  if (stepInfo_ != null) {
                    subBuilder = stepInfo_.toBuilder();
                  }
                  stepInfo_ = input.readMessage(
                      Templatecommon.StageStep.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(stepInfo_);
                    stepInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 26: {
                  // 26 = field 3 << 3 with wire type 2; invalid UTF-8 fails the parse rather than
                  // being replaced.
                  String s = input.readStringRequireUtf8();

                  // A repeated field 3 overwrites, so the last string wins.
                  templateInstanceID_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partial payload.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // IO errors become InvalidProtocolBufferException.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling out of the merge loop.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser creation.
          if (PARSER == null) {    synchronized (BaseTemplateInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
      // Method values not handled above land here.
      throw new UnsupportedOperationException();
    }

    /**
     * Assigned and frozen in the static block below; getters elsewhere return it for an absent
     * payload.
     */
    private static final BaseTemplateInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BaseTemplateInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static BaseTemplateInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile com.google.protobuf.Parser<BaseTemplateInfo> PARSER;

    public static com.google.protobuf.Parser<BaseTemplateInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code BaseTemplateInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          BaseTemplateInfo, Builder> implements
        BaseTemplateInfoOrBuilder {
      // Construct using BaseTemplateInfo.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first mutation copies it.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      @Override
      public boolean hasTemplateInfo() {
        // Reads go to the instance under construction.
        return instance.hasTemplateInfo();
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      @Override
      public Templatecommon.TemplateInfo getTemplateInfo() {
        return instance.getTemplateInfo();
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder setTemplateInfo(Templatecommon.TemplateInfo value) {
        // Null throws after the copy.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInfo(value);
        return this;
        }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder setTemplateInfo(
          Templatecommon.TemplateInfo.Builder builderForValue) {
        // Stores the TemplateInfo built now.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInfo(builderForValue);
        return this;
        }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder mergeTemplateInfo(Templatecommon.TemplateInfo value) {
        // Overlays value onto the held TemplateInfo.
        copyOnWrite();
        ((BaseTemplateInfo) instance).mergeTemplateInfo(value);
        return this;
      }
      /**
       * <code>.TemplateInfo templateInfo = 1;</code>
       */
      public Builder clearTemplateInfo() {  copyOnWrite();
        ((BaseTemplateInfo) instance).clearTemplateInfo();
        return this;
      }

      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      @Override
      public boolean hasStepInfo() {
        return instance.hasStepInfo();
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      @Override
      public Templatecommon.StageStep getStepInfo() {
        return instance.getStepInfo();
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder setStepInfo(Templatecommon.StageStep value) {
        // Null throws after the copy.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setStepInfo(value);
        return this;
        }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder setStepInfo(
          Templatecommon.StageStep.Builder builderForValue) {
        // Stores the StageStep built now.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setStepInfo(builderForValue);
        return this;
        }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder mergeStepInfo(Templatecommon.StageStep value) {
        // Overlays value onto the held StageStep.
        copyOnWrite();
        ((BaseTemplateInfo) instance).mergeStepInfo(value);
        return this;
      }
      /**
       * <code>.StageStep stepInfo = 2;</code>
       */
      public Builder clearStepInfo() {  copyOnWrite();
        ((BaseTemplateInfo) instance).clearStepInfo();
        return this;
      }

      /**
       * <code>string templateInstanceID = 3;</code>
       */
      @Override
      public String getTemplateInstanceID() {
        // Read straight from the instance.
        return instance.getTemplateInstanceID();
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getTemplateInstanceIDBytes() {
        // Encodes afresh on each call.
        return instance.getTemplateInstanceIDBytes();
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder setTemplateInstanceID(
          String value) {
        // Null throws after the copy.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInstanceID(value);
        return this;
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder clearTemplateInstanceID() {
        // Resets the string so field 3 is not written.
        copyOnWrite();
        ((BaseTemplateInfo) instance).clearTemplateInstanceID();
        return this;
      }
      /**
       * <code>string templateInstanceID = 3;</code>
       */
      public Builder setTemplateInstanceIDBytes(
          com.google.protobuf.ByteString value) {
        // Null or invalid UTF-8 is rejected after the copy.
        copyOnWrite();
        ((BaseTemplateInfo) instance).setTemplateInstanceIDBytes(value);
        return this;
      }
    }
  }
  /**
   * Read view shared by BaseTemplateInfo and its Builder.
   */
  public interface BaseTemplateInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    boolean hasTemplateInfo();
    /**
     * <code>.TemplateInfo templateInfo = 1;</code>
     */
    Templatecommon.TemplateInfo getTemplateInfo();

    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    boolean hasStepInfo();
    /**
     * <code>.StageStep stepInfo = 2;</code>
     */
    Templatecommon.StageStep getStepInfo();

    /**
     * <code>string templateInstanceID = 3;</code>
     */
    String getTemplateInstanceID();
    /**
     * <code>string templateInstanceID = 3;</code>
     */
    com.google.protobuf.ByteString
        getTemplateInstanceIDBytes();
  }
  /**
   * Request whose sole field is a Header at field 1 (tag 10), laid out like GetTemplateSessionReq;
   * its builder is GetRoomTemplateReqBuilder.
   */
  public static final class GetRoomTemplateReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetRoomTemplateReq, GetRoomTemplateReq.GetRoomTemplateReqBuilder> implements
      GetRoomTemplateReqOrBuilder {
    /**
     * Private; the header starts null, meaning absent.
     */
    private GetRoomTemplateReq() {
    }
    /**
     * Null marks field 1 as absent.
     */
    private HeaderOuterClass.Header header_;
    /**
     * <code>.Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
    /**
     * <code>.Header header = 1;</code>
     */
    @Override
    public HeaderOuterClass.Header getHeader() {
      // Default header stands in when absent.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header value) {
      // Null refused so null keeps meaning absent.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
      }
    /**
     * <code>.Header header = 1;</code>
     */
    private void setHeader(
        HeaderOuterClass.Header.Builder builderForValue) {
      // Builds the header now.
      header_ = builderForValue.build();
      
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void mergeHeader(HeaderOuterClass.Header value) {
      // Stores value directly when null or the default is held; otherwise merges.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
    /**
     * <code>.Header header = 1;</code>
     */
    private void clearHeader() {  header_ = null;
      
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Writes field 1 only when a header is stored; an empty request is zero bytes.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
    }

    @Override
    public int getSerializedSize() {
      // Cached unless memoizedSerializedSize is -1.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        // A 5-byte header gives 7 bytes in total.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Whole-buffer parse through the default instance's parser.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomTemplateReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomTemplateReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Length-prefixed read; null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomTemplateReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetRoomTemplateReqBuilder newBuilder() {
      // New builder wrapping DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static GetRoomTemplateReqBuilder newBuilder(GetRoomTemplateReq prototype) {
      // Copies the present header of prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Dispatch point for the protobuf-lite base class.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank request for builder copies and parses.
          return new GetRoomTemplateReq();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // New builder over DEFAULT_INSTANCE.
          return new GetRoomTemplateReqBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRoomTemplateReq other = (GetRoomTemplateReq) arg1;
          // Header merged as a message under MergeFromVisitor.
          header_ = visitor.visitMessage(header_, other.header_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The try encloses the whole loop; an error ends the parse either way.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unlisted tags skipped; false means an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A repeated field 1 merges into the earlier header.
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
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partial request.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // IO errors become InvalidProtocolBufferException.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling out of the merge loop.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser creation.
          if (PARSER == null) {    synchronized (GetRoomTemplateReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
      // Method values not handled above land here.
      throw new UnsupportedOperationException();
    }

    /**
     * Assigned and frozen in the static block below.
     */
    private static final GetRoomTemplateReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRoomTemplateReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRoomTemplateReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until first requested.
     */
    private static volatile com.google.protobuf.Parser<GetRoomTemplateReq> PARSER;

    public static com.google.protobuf.Parser<GetRoomTemplateReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code GetRoomTemplateReq}
     */
    public static final class GetRoomTemplateReqBuilder extends
        GeneratedMessageLite.Builder<
          GetRoomTemplateReq, GetRoomTemplateReqBuilder> implements
        GetRoomTemplateReqOrBuilder {
      // Construct using GetRoomTemplateReq.newBuilder()
      private GetRoomTemplateReqBuilder() {
        // Wraps DEFAULT_INSTANCE until the first mutation copies it.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>.Header header = 1;</code>
       */
      @Override
      public boolean hasHeader() {
        // Reads go to the instance under construction.
        return instance.hasHeader();
      }
      /**
       * <code>.Header header = 1;</code>
       */
      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder setHeader(HeaderOuterClass.Header value) {
        // Null throws after the copy.
        copyOnWrite();
        ((GetRoomTemplateReq) instance).setHeader(value);
        return this;
        }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder setHeader(
          HeaderOuterClass.Header.Builder builderForValue) {
        // Stores the header built now.
        copyOnWrite();
        ((GetRoomTemplateReq) instance).setHeader(builderForValue);
        return this;
        }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder mergeHeader(HeaderOuterClass.Header value) {
        // Overlays value onto the held header.
        copyOnWrite();
        ((GetRoomTemplateReq) instance).mergeHeader(value);
        return this;
      }
      /**
       * <code>.Header header = 1;</code>
       */
      public GetRoomTemplateReqBuilder clearHeader() {  copyOnWrite();
        ((GetRoomTemplateReq) instance).clearHeader();
        return this;
      }
    }
  }
  /**
   * Read view shared by GetRoomTemplateReq and its builder.
   */
  public interface GetRoomTemplateReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.Header header = 1;</code>
     */
    boolean hasHeader();
    /**
     * <code>.Header header = 1;</code>
     */
    HeaderOuterClass.Header getHeader();
  }
  }
