/*
 * Defines two protobuf-lite message types with their builders and parsers: a request that holds
 * only a nested common request header, and a response that holds a common response header, two
 * amount strings, two URL strings and a boolean flag. Each message keeps its fields in private
 * slots, and only its own private setters, its Builder and dynamicMethod write to them. A Builder
 * wraps a working instance and calls copyOnWrite before every change, so a message already
 * returned by build is not altered by later builder calls. Serialization goes through writeTo and
 * getSerializedSize, which skip fields that hold proto3 defaults. Parsing goes through the static
 * parseFrom helpers into dynamicMethod's MERGE_FROM_STREAM branch, which matches wire tags to
 * fields. Each type has one immutable DEFAULT_INSTANCE, which seeds its builders, its parse calls
 * and its lazily created shared Parser.
 */
package com.duowan.voice.family.protocol.svc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Outer holder only; the private constructor keeps it from being instantiated, and both message
 * types are nested static members.
 */
public final class FamilySvcPlayVault {
  private FamilySvcPlayVault() {}

  /**
   * No extensions are declared here, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by GetVaultIconReq and its Builder, so callers can read the header from
   * either one without knowing which they hold.
   */
  public interface GetVaultIconReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    boolean hasBaseReq();

    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    FamilySvcCommon.BaseReq getBaseReq();
  }

  /**
   * Request message whose only field is the nested header at field number 1; the constructor is
   * private, so instances come from newBuilder, parsing or the default instance.
   */
  public  static final class GetVaultIconReq extends
      GeneratedMessageLite<
          GetVaultIconReq, GetVaultIconReq.Builder> implements
      GetVaultIconReqOrBuilder {
    private GetVaultIconReq() {
    }
    /**
     * On the wire this number is combined with wire type 2 (length-delimited) into the tag 1 * 8 +
     * 2 = 10, which is matched while parsing.
     */
    public static final int BASEREQ_FIELD_NUMBER = 1;
    /**
     * Null means the header was never set, which is distinct from holding an empty header;
     * hasBaseReq, writeTo and getSerializedSize all test this slot for null.
     */
    private FamilySvcCommon.BaseReq baseReq_;
    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    @Override
    public boolean hasBaseReq() {
      // Presence is tracked only by the reference, so a header explicitly set to the default
      // BaseReq still counts as present and is still written.
      return baseReq_ != null;
    }
    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    @Override
    public FamilySvcCommon.BaseReq getBaseReq() {
      // Never returns null: an unset field yields the shared default BaseReq, so callers must use
      // hasBaseReq to tell unset from empty.
      return baseReq_ == null ? FamilySvcCommon.BaseReq.getDefaultInstance() : baseReq_;
    }
    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    private void setBaseReq(FamilySvcCommon.BaseReq value) {
      // Null is rejected rather than treated as a clear; clearBaseReq is the way to unset the
      // field.
      if (value == null) {
        throw new NullPointerException();
      }
      baseReq_ = value;

    }
    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    private void setBaseReq(
        FamilySvcCommon.BaseReq.Builder builderForValue) {
      // The passed builder is built at call time, so later changes to that builder do not reach
      // this message.
      baseReq_ = builderForValue.build();

    }

    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBaseReq(FamilySvcCommon.BaseReq value) {
      // A field-by-field merge happens only when a real, non-default header is already stored; the
      // reference comparison with the default instance avoids copying an empty message. Otherwise
      // the incoming value replaces the slot outright, so merging into an unset field stores the
      // passed object itself.
      if (baseReq_ != null &&
          baseReq_ != FamilySvcCommon.BaseReq.getDefaultInstance()) {
        // buildPartial skips the initialization check, so the merge result is stored even if it
        // would not pass that check.
        baseReq_ =
            FamilySvcCommon.BaseReq.newBuilder(baseReq_).mergeFrom(value).buildPartial();
      } else {
        baseReq_ = value;
      }

    }
    /**
     * <code>BaseReq baseReq = 1;</code>
     */
    private void clearBaseReq() {  baseReq_ = null;

    }

    /**
     * Writes present fields in ascending field-number order; an unset header emits nothing, while
     * a set but empty header still emits its tag and a zero length.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (baseReq_ != null) {
        output.writeMessage(1, getBaseReq());
      }
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation; after that the stored total
      // is returned at once without walking the fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseReq_ != null) {
        // Example: an empty BaseReq costs 2 bytes, one for tag 10 and one for the zero length
        // prefix; a header whose own size n is under 128 costs n + 2.
        size += CodedOutputStream
          .computeMessageSize(1, getBaseReq());
      }
      // Stored so that later calls return at the early exit above.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload parses one complete message using DEFAULT_INSTANCE as the prototype;
     * malformed input raises InvalidProtocolBufferException instead of returning a partial result.
     */
    public static GetVaultIconReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetVaultIconReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetVaultIconReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetVaultIconReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Stream forms read until the stream ends, so the stream must contain exactly this one
     * message; parseDelimitedFrom is the form for several messages in one stream.
     */
    public static GetVaultIconReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetVaultIconReq parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, which lets several
     * messages follow each other in one stream.
     */
    public static GetVaultIconReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    /**
     * toBuilder on the default instance reaches dynamicMethod's NEW_BUILDER branch, so every
     * builder made here starts from an empty message.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetVaultIconReq prototype) {
      // The prototype's fields are merged onto the empty starting message through the VISIT
      // branch, so the builder starts with the prototype's set values.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder holding a private working instance; every mutator calls copyOnWrite first, so a
     * message already handed out by build is copied rather than changed.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            GetVaultIconReq, Builder> implements
        GetVaultIconReqOrBuilder {
      private Builder() {
        // Starts from the shared default instance; copyOnWrite swaps in a mutable copy before the
        // first change, so the default itself is never written.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      @Override
      public boolean hasBaseReq() {
        // Reads go straight to the working instance without copying, since they cannot change it.
        return instance.hasBaseReq();
      }
      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      @Override
      public FamilySvcCommon.BaseReq getBaseReq() {
        return instance.getBaseReq();
      }
      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      public Builder setBaseReq(FamilySvcCommon.BaseReq value) {
        // copyOnWrite must run before the instance call; without it the private setter could write
        // into a message that build has already returned.
        copyOnWrite();
        instance.setBaseReq(value);
        return this;
        }
      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      public Builder setBaseReq(
          FamilySvcCommon.BaseReq.Builder builderForValue) {
        copyOnWrite();
        instance.setBaseReq(builderForValue);
        return this;
      }
      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      public Builder mergeBaseReq(FamilySvcCommon.BaseReq value) {
        // Delegates to the instance's merge, so the same rules hold: an unset or default header is
        // replaced, and a real one is merged field by field.
        copyOnWrite();
        instance.mergeBaseReq(value);
        return this;
      }      /**
       * <code>BaseReq baseReq = 1;</code>
       */
      public Builder clearBaseReq() {
        copyOnWrite();
        instance.clearBaseReq();
        return this;
      }
    }
    /**
     * Single entry point the protobuf-lite runtime calls for creation, merging, parsing and parser
     * lookup, chosen by the MethodToInvoke constant; arg0 and arg1 mean different things in each
     * branch.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetVaultIconReq();
        }
        case IS_INITIALIZED: {
          // A non-null result signals an initialized message; there are no required fields to
          // check, so this branch always reports success.
          return DEFAULT_INSTANCE;
        }

case MAKE_IMMUTABLE: {
          // There are no repeated fields or maps to freeze, so making the message immutable needs
          // no work here.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Used for merges and comparisons: the visitor decides from both header slots which
          // value ends up in this one.
          Visitor visitor = (Visitor) arg0;
          GetVaultIconReq other = (GetVaultIconReq) arg1;
          baseReq_ = visitor.visitMessage(baseReq_, other.baseReq_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop; any other tag is the
            // field number times 8 plus the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // This branch is written before case 10, but Java matches switch cases by value, so
              // its position does not change which tag goes where.
              default: {
                // Wire type 4 marks the end of an enclosing group, so this message's data stops
                // here; any other unknown tag is skipped, so extra fields from the sender do not
                // cause an error.
                if ((tag & 7) == 4) {
                  done = true;
                }
                else {
                  // skipField returns false when it reaches an end-group tag, which also stops the
                  // loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                }
                break;
              }
                  // Tag 10 is field 1 with wire type 2: 1 * 8 + 2.
                  case 10: {
                    FamilySvcCommon.BaseReq.Builder subBuilder = null;
                    // If the header appears more than once in the input, the copies are merged
                    // instead of the last one replacing the first, as protobuf requires for
                    // embedded messages.
                    if (baseReq_ != null) {
                      subBuilder = baseReq_.toBuilder();
                    }
                    baseReq_ = input.readMessage(FamilySvcCommon.BaseReq.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(baseReq_);
                      baseReq_ = subBuilder.buildPartial();
                    }

                    break;
                  }
            }
          }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors leave it wrapped in a
            // RuntimeException and carry the partly filled message along.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O failure is turned into an InvalidProtocolBufferException with the same
            // text, so callers find one exception type inside the wrapper.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Reached directly, and also by falling through when MERGE_FROM_STREAM finishes its loop;
        // in that case the default instance is returned while the parsed data stays in this
        // object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER is read without the lock, and only if it
          // is still null is it created under the class lock, so concurrent first calls end up
          // sharing one parser.
          if (PARSER == null) {              synchronized (GetVaultIconReq.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GetVaultIconReq>(
                  DEFAULT_INSTANCE);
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
     * Shared empty message used by getDefaultInstance, by newBuilder and as the prototype in every
     * parse call.
     */
    private static final GetVaultIconReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetVaultIconReq();
      // Frozen during class initialization, before any other code can reach it through
      // getDefaultInstance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetVaultIconReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetVaultIconReq> PARSER;

    public static com.google.protobuf.Parser<GetVaultIconReq> parser() {
      // getParserForType routes to the GET_PARSER branch, so this returns the lazily created
      // shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by GetVaultIconResp and its Builder; the string getters return text, and
   * the matching Bytes getters return its UTF-8 encoding.
   */
  public interface GetVaultIconRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    boolean hasBaseResp();

    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    FamilySvcCommon.BaseResp getBaseResp();

    /**
     * <code>string amountAccumulated = 2;</code>
     */
    String getAmountAccumulated();
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    com.google.protobuf.ByteString
        getAmountAccumulatedBytes();

    /**
     * <code>string amountRemained = 3;</code>
     */
    String getAmountRemained();
    /**
     * <code>string amountRemained = 3;</code>
     */
    com.google.protobuf.ByteString
        getAmountRemainedBytes();

    /**
     * <code>string iconURL = 4;</code>
     */
    String getIconURL();
    /**
     * <code>string iconURL = 4;</code>
     */
    com.google.protobuf.ByteString
        getIconURLBytes();

    /**
     * <code>string popupURL = 5;</code>
     */
    String getPopupURL();
    /**
     * <code>string popupURL = 5;</code>
     */
    com.google.protobuf.ByteString
        getPopupURLBytes();

    /**
     * <code>bool openable = 6;</code>
     */
    boolean getOpenable();
  }

  /**
   * Response message; unlike the header, its string and boolean fields have no presence flag, so
   * an empty string or false cannot be told apart from an unset field.
   */
  public  static final class GetVaultIconResp extends
      GeneratedMessageLite<
          GetVaultIconResp, GetVaultIconResp.Builder> implements
      GetVaultIconRespOrBuilder {
    /**
     * Strings start empty rather than null, so writeTo, getSerializedSize and VISIT can call
     * isEmpty without null checks, and the default instance's strings are empty too.
     */
    private GetVaultIconResp() {
      amountAccumulated_ = "";
      amountRemained_ = "";
      iconURL_ = "";
      popupURL_ = "";
    }
    public static final int BASERESP_FIELD_NUMBER = 1;
    /**
     * Null means unset, as with the request header; hasBaseResp and the writers test only this
     * reference.
     */
    private FamilySvcCommon.BaseResp baseResp_;
    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    @Override
    public boolean hasBaseResp() {
      return baseResp_ != null;
    }
    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    @Override
    public FamilySvcCommon.BaseResp getBaseResp() {
      // Never returns null: an unset field yields the shared default BaseResp, so hasBaseResp is
      // the only way to tell unset from empty.
      return baseResp_ == null ? FamilySvcCommon.BaseResp.getDefaultInstance() : baseResp_;
    }
    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    private void setBaseResp(FamilySvcCommon.BaseResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResp_ = value;

    }
    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    private void setBaseResp(
        FamilySvcCommon.BaseResp.Builder builderForValue) {
      baseResp_ = builderForValue.build();

    }

    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeBaseResp(FamilySvcCommon.BaseResp value) {
      // Same rule as the request merge: an unset or default-instance header is replaced outright,
      // and a real one is merged field by field through a copied builder.
      if (baseResp_ != null &&
          baseResp_ != FamilySvcCommon.BaseResp.getDefaultInstance()) {
        baseResp_ =
            FamilySvcCommon.BaseResp.newBuilder(baseResp_).mergeFrom(value).buildPartial();
      } else {
        baseResp_ = value;
      }

    }
    /**
     * <code>BaseResp baseResp = 1;</code>
     */
    private void clearBaseResp() {  baseResp_ = null;

    }

    /**
     * On the wire this becomes tag 2 * 8 + 2 = 18.
     */
    public static final int AMOUNTACCUMULATED_FIELD_NUMBER = 2;
    private String amountAccumulated_;
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    @Override
    public String getAmountAccumulated() {
      // Returns the stored string directly; it is never null, because the constructor and every
      // setter and parse branch store non-null values.
      return amountAccumulated_;
    }
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getAmountAccumulatedBytes() {
      // Encodes into a new ByteString on each call, so every call pays for a UTF-8 copy.
      return com.google.protobuf.ByteString.copyFromUtf8(amountAccumulated_);
    }
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    private void setAmountAccumulated(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      amountAccumulated_ = value;
    }
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    private void clearAmountAccumulated() {

      // Takes the default instance's value, which is the empty string set by its constructor, so a
      // cleared field is omitted when writing.
      amountAccumulated_ = getDefaultInstance().getAmountAccumulated();
    }
    /**
     * <code>string amountAccumulated = 2;</code>
     */
    private void setAmountAccumulatedBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected with an exception before the field changes, the
  // same rule readStringRequireUtf8 applies when parsing.
  checkByteStringIsUtf8(value);
      amountAccumulated_ = value.toStringUtf8();

    }

    /**
     * On the wire this becomes tag 3 * 8 + 2 = 26.
     */
    public static final int AMOUNTREMAINED_FIELD_NUMBER = 3;
    private String amountRemained_;
    /**
     * <code>string amountRemained = 3;</code>
     */
    @Override
    public String getAmountRemained() {
      return amountRemained_;
    }
    /**
     * <code>string amountRemained = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getAmountRemainedBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(amountRemained_);
    }
    /**
     * <code>string amountRemained = 3;</code>
     */
    private void setAmountRemained(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      amountRemained_ = value;
    }
    /**
     * <code>string amountRemained = 3;</code>
     */
    private void clearAmountRemained() {

      amountRemained_ = getDefaultInstance().getAmountRemained();
    }
    /**
     * <code>string amountRemained = 3;</code>
     */
    private void setAmountRemainedBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      amountRemained_ = value.toStringUtf8();

    }

    /**
     * On the wire this becomes tag 4 * 8 + 2 = 34.
     */
    public static final int ICONURL_FIELD_NUMBER = 4;
    private String iconURL_;
    /**
     * <code>string iconURL = 4;</code>
     */
    @Override
    public String getIconURL() {
      return iconURL_;
    }
    /**
     * <code>string iconURL = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getIconURLBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(iconURL_);
    }
    /**
     * <code>string iconURL = 4;</code>
     */
    private void setIconURL(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      iconURL_ = value;
    }
    /**
     * <code>string iconURL = 4;</code>
     */
    private void clearIconURL() {

      iconURL_ = getDefaultInstance().getIconURL();
    }
    /**
     * <code>string iconURL = 4;</code>
     */
    private void setIconURLBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      iconURL_ = value.toStringUtf8();

    }

    /**
     * On the wire this becomes tag 5 * 8 + 2 = 42.
     */
    public static final int POPUPURL_FIELD_NUMBER = 5;
    private String popupURL_;
    /**
     * <code>string popupURL = 5;</code>
     */
    @Override
    public String getPopupURL() {
      return popupURL_;
    }
    /**
     * <code>string popupURL = 5;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getPopupURLBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(popupURL_);
    }
    /**
     * <code>string popupURL = 5;</code>
     */
    private void setPopupURL(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      popupURL_ = value;
    }
    /**
     * <code>string popupURL = 5;</code>
     */
    private void clearPopupURL() {

      popupURL_ = getDefaultInstance().getPopupURL();
    }
    /**
     * <code>string popupURL = 5;</code>
     */
    private void setPopupURLBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      popupURL_ = value.toStringUtf8();

    }

    /**
     * A bool uses wire type 0 (varint), giving tag 6 * 8 + 0 = 48.
     */
    public static final int OPENABLE_FIELD_NUMBER = 6;
    private boolean openable_;
    /**
     * <code>bool openable = 6;</code>
     */
    @Override
    public boolean getOpenable() {
      return openable_;
    }
    /**
     * <code>bool openable = 6;</code>
     */
    private void setOpenable(boolean value) {

      openable_ = value;
    }
    /**
     * <code>bool openable = 6;</code>
     */
    private void clearOpenable() {

      // false is the proto3 default, so a cleared flag is not written at all.
      openable_ = false;
    }

    /**
     * A field is written only when it differs from its default, so empty strings and false never
     * reach the wire and parse back as the same defaults.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (baseResp_ != null) {
        output.writeMessage(1, getBaseResp());
      }
      if (!amountAccumulated_.isEmpty()) {
        output.writeString(2, getAmountAccumulated());
      }
      if (!amountRemained_.isEmpty()) {
        output.writeString(3, getAmountRemained());
      }
      if (!iconURL_.isEmpty()) {
        output.writeString(4, getIconURL());
      }
      if (!popupURL_.isEmpty()) {
        output.writeString(5, getPopupURL());
      }
      if (openable_) {
        // Only reached when the flag is true, so the value written is always 1.
        output.writeBool(6, openable_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getBaseResp());
      }
      // Example: amountAccumulated "abc" costs 1 byte of tag, 1 byte of length and 3 bytes of
      // text, 5 in all.
      if (!amountAccumulated_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getAmountAccumulated());
      }
      if (!amountRemained_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getAmountRemained());
      }
      if (!iconURL_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getIconURL());
      }
      if (!popupURL_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getPopupURL());
      }
      if (openable_) {
        // Adds 2 bytes: one for tag 48 and one for the value.
        size += CodedOutputStream
          .computeBoolSize(6, openable_);
      }
      // Example: with only amountAccumulated "abc" and openable true set, the total is 5 + 2 = 7
      // bytes.
      memoizedSerializedSize = size;
      return size;
    }

    public static GetVaultIconResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetVaultIconResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetVaultIconResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetVaultIconResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetVaultIconResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetVaultIconResp parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetVaultIconResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetVaultIconResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetVaultIconResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder with the same copy-on-write rule as the request builder; every mutator copies a
     * shared instance before delegating to the private setter.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            GetVaultIconResp, Builder> implements
        GetVaultIconRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      @Override
      public boolean hasBaseResp() {
        return instance.hasBaseResp();
      }
      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      @Override
      public FamilySvcCommon.BaseResp getBaseResp() {
        return instance.getBaseResp();
      }
      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      public Builder setBaseResp(FamilySvcCommon.BaseResp value) {
        copyOnWrite();
        instance.setBaseResp(value);
        return this;
        }
      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      public Builder setBaseResp(
          FamilySvcCommon.BaseResp.Builder builderForValue) {
        copyOnWrite();
        instance.setBaseResp(builderForValue);
        return this;
      }
      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      public Builder mergeBaseResp(FamilySvcCommon.BaseResp value) {
        copyOnWrite();
        instance.mergeBaseResp(value);
        return this;
      }      /**
       * <code>BaseResp baseResp = 1;</code>
       */
      public Builder clearBaseResp() {
        copyOnWrite();
        instance.clearBaseResp();
        return this;
      }

      /**
       * <code>string amountAccumulated = 2;</code>
       */
      @Override
      public String getAmountAccumulated() {
        return instance.getAmountAccumulated();
      }
      /**
       * <code>string amountAccumulated = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getAmountAccumulatedBytes() {
        return instance.getAmountAccumulatedBytes();
      }
      /**
       * <code>string amountAccumulated = 2;</code>
       */
      public Builder setAmountAccumulated(
          String value) {
        // copyOnWrite runs first, so a message returned earlier by build keeps its old value.
        copyOnWrite();
        instance.setAmountAccumulated(value);
        return this;
      }
      /**
       * <code>string amountAccumulated = 2;</code>
       */
      public Builder clearAmountAccumulated() {
        copyOnWrite();
        instance.clearAmountAccumulated();
        return this;
      }
      /**
       * <code>string amountAccumulated = 2;</code>
       */
      public Builder setAmountAccumulatedBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAmountAccumulatedBytes(value);
        return this;
      }

      /**
       * <code>string amountRemained = 3;</code>
       */
      @Override
      public String getAmountRemained() {
        return instance.getAmountRemained();
      }
      /**
       * <code>string amountRemained = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getAmountRemainedBytes() {
        return instance.getAmountRemainedBytes();
      }
      /**
       * <code>string amountRemained = 3;</code>
       */
      public Builder setAmountRemained(
          String value) {
        copyOnWrite();
        instance.setAmountRemained(value);
        return this;
      }
      /**
       * <code>string amountRemained = 3;</code>
       */
      public Builder clearAmountRemained() {
        copyOnWrite();
        instance.clearAmountRemained();
        return this;
      }
      /**
       * <code>string amountRemained = 3;</code>
       */
      public Builder setAmountRemainedBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAmountRemainedBytes(value);
        return this;
      }

      /**
       * <code>string iconURL = 4;</code>
       */
      @Override
      public String getIconURL() {
        return instance.getIconURL();
      }
      /**
       * <code>string iconURL = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getIconURLBytes() {
        return instance.getIconURLBytes();
      }
      /**
       * <code>string iconURL = 4;</code>
       */
      public Builder setIconURL(
          String value) {
        copyOnWrite();
        instance.setIconURL(value);
        return this;
      }
      /**
       * <code>string iconURL = 4;</code>
       */
      public Builder clearIconURL() {
        copyOnWrite();
        instance.clearIconURL();
        return this;
      }
      /**
       * <code>string iconURL = 4;</code>
       */
      public Builder setIconURLBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIconURLBytes(value);
        return this;
      }

      /**
       * <code>string popupURL = 5;</code>
       */
      @Override
      public String getPopupURL() {
        return instance.getPopupURL();
      }
      /**
       * <code>string popupURL = 5;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getPopupURLBytes() {
        return instance.getPopupURLBytes();
      }
      /**
       * <code>string popupURL = 5;</code>
       */
      public Builder setPopupURL(
          String value) {
        copyOnWrite();
        instance.setPopupURL(value);
        return this;
      }
      /**
       * <code>string popupURL = 5;</code>
       */
      public Builder clearPopupURL() {
        copyOnWrite();
        instance.clearPopupURL();
        return this;
      }
      /**
       * <code>string popupURL = 5;</code>
       */
      public Builder setPopupURLBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPopupURLBytes(value);
        return this;
      }

      /**
       * <code>bool openable = 6;</code>
       */
      @Override
      public boolean getOpenable() {
        return instance.getOpenable();
      }
      /**
       * <code>bool openable = 6;</code>
       */
      public Builder setOpenable(boolean value) {
        // As with the string setters, copyOnWrite must come first so a built message is not
        // changed.
        copyOnWrite();
        instance.setOpenable(value);
        return this;
      }
      /**
       * <code>bool openable = 6;</code>
       */
      public Builder clearOpenable() {
        copyOnWrite();
        instance.clearOpenable();
        return this;
      }
    }
    /**
     * Same dispatch as the request's dynamicMethod, extended to the four strings and the flag.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetVaultIconResp();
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
          GetVaultIconResp other = (GetVaultIconResp) arg1;
          baseResp_ = visitor.visitMessage(baseResp_, other.baseResp_);
          // Under a merge visitor, a non-empty string from the other message wins and an empty one
          // keeps this message's value, so merging can never clear a string.
          amountAccumulated_ = visitor.visitString(
              !amountAccumulated_.isEmpty(), amountAccumulated_,
              !other.amountAccumulated_.isEmpty(), other.amountAccumulated_);
          amountRemained_ = visitor.visitString(
              !amountRemained_.isEmpty(), amountRemained_,
              !other.amountRemained_.isEmpty(), other.amountRemained_);
          iconURL_ = visitor.visitString(
              !iconURL_.isEmpty(), iconURL_,
              !other.iconURL_.isEmpty(), other.iconURL_);
          popupURL_ = visitor.visitString(
              !popupURL_.isEmpty(), popupURL_,
              !other.popupURL_.isEmpty(), other.popupURL_);
          // The flag is passed as its own presence marker, so under a merge other's true sets true
          // while other's false leaves this value alone; example: this true, other false gives
          // true.
          openable_ = visitor.visitBoolean(
              openable_, openable_,
              other.openable_, other.openable_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
          boolean done = false;
          while (!done) {
            // Returns 0 at the end of input; other tags are the field number times 8 plus the wire
            // type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Wire type 4 ends an enclosing group; other unknown tags are skipped, and the
                // loop also stops if skipField meets an end-group tag.
                if ((tag & 7) == 4) {
                  done = true;
                }
                else {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                }
                break;
              }
                  // Tag 10 is field 1, length-delimited; a repeated header is merged onto the one
                  // already read rather than replacing it.
                  case 10: {
                    FamilySvcCommon.BaseResp.Builder subBuilder = null;
                    if (baseResp_ != null) {
                      subBuilder = baseResp_.toBuilder();
                    }
                    baseResp_ = input.readMessage(FamilySvcCommon.BaseResp.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(baseResp_);
                      baseResp_ = subBuilder.buildPartial();
                    }

                    break;
                  }
                  // Tag 18 is field 2, length-delimited; readStringRequireUtf8 rejects invalid
                  // UTF-8, and a later occurrence replaces an earlier one instead of merging.
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    amountAccumulated_ = s;
                    break;
                  }
                  // Tag 26 is field 3; like every string field, a later occurrence simply
                  // overwrites.
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    amountRemained_ = s;
                    break;
                  }
                  // Tag 34 is field 4.
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    iconURL_ = s;
                    break;
                  }
                  // Tag 42 is field 5.
                  case 42: {
                    String s = input.readStringRequireUtf8();

                    popupURL_ = s;
                    break;
                  }
                  // Tag 48 is field 6 as a varint; readBool treats any non-zero value as true.
                  case 48: {

                    openable_ = input.readBool();
                    break;
                  }
            }
          }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped because dynamicMethod declares no checked exceptions; the partly parsed
            // response travels with the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // I/O failures become InvalidProtocolBufferException with the same text, so callers
            // unwrap one exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Also reached by falling through after MERGE_FROM_STREAM, so a finished stream merge
        // returns the default instance while the parsed fields stay in this object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER, so concurrent first calls share a
          // single parser.
          if (PARSER == null) {              synchronized (GetVaultIconResp.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<GetVaultIconResp>(
                  DEFAULT_INSTANCE);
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

    private static final GetVaultIconResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetVaultIconResp();
      // Frozen during class initialization, so no caller ever sees a mutable default.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetVaultIconResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetVaultIconResp> PARSER;


    public static com.google.protobuf.Parser<GetVaultIconResp> parser() {
      // Routes through getParserForType to the GET_PARSER branch and returns the shared lazily
      // built parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
