/*
 * Defines the protobuf-lite wire messages for a search service, plus a SearchType enum whose
 * numbers travel as raw ints in the request messages. The messages are a search request and
 * response, requests and responses for hot-search lists, related hot searches and hot songs, a
 * shared response header, and a per-key result item. Each message keeps its fields private and
 * exposes read-only getters. Changes go only through its nested builder, which calls copyOnWrite
 * and then the message's private setters. Encoding runs through writeTo and the cached
 * getSerializedSize, and decoding runs through the MERGE_FROM_STREAM tag loop in dynamicMethod,
 * which every static parseFrom reaches through the library. Each class keeps an immutable
 * DEFAULT_INSTANCE, built in a static block, that serves as the parse template, the builder
 * template and the value read for an absent nested message.
 */
package bilin.searchserver;

import bilin.HeaderOuterClass;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;

import java.util.Map;

/**
 * Holds every message type and the SearchType enum as static nested members. It has no state of
 * its own, and its only method is the empty extension hook.
 */
public final class Searchserver {
  /**
   * Private, so the holder is never instantiated and all access goes through its nested types.
   */
  private Searchserver() {}
  /**
   * Leaves the registry untouched, because none of the messages here declare extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Maps category numbers carried in the typ field of the request messages to constants. Each
   * constant stores its wire number in value, and forNumber is the only route from a number back
   * to a constant.
   */
  public enum SearchType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <code>USER = 1;</code>
     */
    USER(1),
    /**
     * <code>ROOM = 2;</code>
     */
    ROOM(2),
    /**
     * <code>SONG = 3;</code>
     */
    SONG(3),
    /**
     * <code>USER_ROOM = -1;</code>
     */
    USER_ROOM(-1),
    /**
     * getTyp on the request messages returns this constant when forNumber finds nothing for the
     * stored number, so that getter never hands null to callers.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>USER = 1;</code>
     */
    public static final int USER_VALUE = 1;
    /**
     * <code>ROOM = 2;</code>
     */
    public static final int ROOM_VALUE = 2;
    /**
     * <code>SONG = 3;</code>
     */
    public static final int SONG_VALUE = 3;
    /**
     * <code>USER_ROOM = -1;</code>
     */
    public static final int USER_ROOM_VALUE = -1;


    /**
     * Returns the number fixed at construction: ROOM gives 2 and USER_ROOM gives -1. setTyp on the
     * requests stores exactly this number.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SearchType valueOf(int value) {
      // A second name for forNumber, so it also returns null for any number the switch does not
      // list.
      return forNumber(value);
    }

    /**
     * Resolves a number with an explicit switch rather than by ordinal, because the numbers are
     * not contiguous. For example, forNumber(3) gives SONG, forNumber(-1) gives USER_ROOM and
     * forNumber(7) gives null.
     */
    public static SearchType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return USER;
        case 2: return ROOM;
        case 3: return SONG;
        case -1: return USER_ROOM;
        default: return null;
      }
    }

    /**
     * Exposes the shared number-to-constant lookup so library code can resolve values of this enum
     * without naming it.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<SearchType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once when the enum loads. Its findValueByNumber delegates to forNumber, so the lookup
     * and the static method give the same answer for every number.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SearchType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SearchType>() {
            @Override
            public SearchType findValueByNumber(int number) {
              return SearchType.forNumber(number);
            }
          };


    /**
     * The constant's wire number; it is final, so getNumber is a plain read.
     */
    private final int value;

    /**
     * Each constant passes its number here exactly once, during enum initialisation.
     */
    private SearchType(int value) {
      this.value = value;
    }
  }

  /**
   * Read-only view implemented by both SearchRspHeader and its builder, so code that only reads
   * status, qtime or errDesc can accept either one.
   */
  public interface SearchRspHeaderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 status = 1;</code>
     */
    int getStatus();

    /**
     * <code>int32 qtime = 2;</code>
     */
    int getQtime();

    /**
     * <code>string errDesc = 3;</code>
     */
    String getErrDesc();
    /**
     * <code>string errDesc = 3;</code>
     */
    com.google.protobuf.ByteString
        getErrDescBytes();
  }
  /**
   * <pre>
   * search response header
   * </pre>
   */
  public  static final class SearchRspHeader extends
      com.google.protobuf.GeneratedMessageLite<
          SearchRspHeader, SearchRspHeader.SearchRspHeaderBuilder> implements
      SearchRspHeaderOrBuilder {
    /**
     * Starts errDesc_ as an empty string rather than null, because writeTo, getSerializedSize and
     * the merge visitor all call isEmpty on it. The two ints start at 0, which the encoder treats
     * as unset.
     */
    private SearchRspHeader() {
      errDesc_ = "";
    }
    /**
     * Field number 1 with wire type 0 (varint) forms the tag 1 << 3 | 0 = 8 that MERGE_FROM_STREAM
     * matches.
     */
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Zero doubles as "not set": writeTo skips it, and a merge does not let a zero from the other
     * side overwrite a non-zero value here.
     */
    private int status_;
    /**
     * <code>int32 status = 1;</code>
     */
    public int getStatus() {
      // Plain read; an instance whose status was never set or was cleared returns 0.
      return status_;
    }
    /**
     * <code>int32 status = 1;</code>
     */
    private void setStatus(int value) {
      
      // Reached only through the builder, after copyOnWrite. Any int is accepted, and a negative
      // value costs ten bytes on the wire.
      status_ = value;
    }
    /**
     * <code>int32 status = 1;</code>
     */
    private void clearStatus() {
      
      // Resetting to 0 makes the field indistinguishable from one never set, so it drops out of
      // the next encoding.
      status_ = 0;
    }

    /**
     * Field number 2, read back under tag 16 (2 << 3, wire type 0).
     */
    public static final int QTIME_FIELD_NUMBER = 2;
    /**
     * Follows the same zero-means-absent rule as status_.
     */
    private int qtime_;
    /**
     * <code>int32 qtime = 2;</code>
     */
    public int getQtime() {
      // Returns 0 when qtime was never set.
      return qtime_;
    }
    /**
     * <code>int32 qtime = 2;</code>
     */
    private void setQtime(int value) {
      
      // Set only via SearchRspHeaderBuilder.setQtime, once copyOnWrite has run; the value is
      // stored unchanged.
      qtime_ = value;
    }
    /**
     * <code>int32 qtime = 2;</code>
     */
    private void clearQtime() {
      
      // Back to the default 0, so writeTo omits qtime afterwards.
      qtime_ = 0;
    }

    /**
     * Field number 3; as a length-delimited string, its tag is 3 << 3 | 2 = 26.
     */
    public static final int ERRDESC_FIELD_NUMBER = 3;
    /**
     * Never null: the constructor makes it empty and both setters reject null, so the isEmpty
     * calls elsewhere never meet null.
     */
    private String errDesc_;
    /**
     * <code>string errDesc = 3;</code>
     */
    public String getErrDesc() {
      // Returns the stored String itself; getErrDescBytes produces the UTF-8 form separately.
      return errDesc_;
    }
    /**
     * <code>string errDesc = 3;</code>
     */
    public com.google.protobuf.ByteString
        getErrDescBytes() {
      // Encodes to UTF-8 on every call, so each call returns a new ByteString. For example, "ok"
      // yields two bytes, and a two-character CJK string yields six.
      return com.google.protobuf.ByteString.copyFromUtf8(errDesc_);
    }
    /**
     * <code>string errDesc = 3;</code>
     */
    private void setErrDesc(
        String value) {
      // Null is rejected before assignment to keep errDesc_ non-null. An empty string is allowed
      // and simply makes the field absent on the wire.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stores the caller's String by reference; Java strings cannot change, so no copy is needed.
      errDesc_ = value;
    }
    /**
     * <code>string errDesc = 3;</code>
     */
    private void clearErrDesc() {
      
      // Resets to the default instance's value, which its constructor made empty, so the field is
      // omitted from the next encoding.
      errDesc_ = getDefaultInstance().getErrDesc();
    }
    /**
     * <code>string errDesc = 3;</code>
     */
    private void setErrDescBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is rejected before any decoding is tried.
      if (value == null) {
    throw new NullPointerException();
  }
  // Refuses bytes that are not valid UTF-8, so errDesc_ only holds text that decodes and
  // re-encodes to the same bytes.
  checkByteStringIsUtf8(value);
	
      // Decodes once when set; later reads return the String without touching the bytes again.
      errDesc_ = value.toStringUtf8();
    }

    /**
     * Emits fields in ascending number order and skips any field at its default, so an all-default
     * header writes nothing. The fields written here must match the fields counted in
     * getSerializedSize; otherwise a parent's length prefix would disagree with the bytes that
     * follow.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A status of 0 is left out entirely.
      if (status_ != 0) {
        output.writeInt32(1, status_);
      }
      // qtime is written only when non-zero, as a varint under tag 16.
      if (qtime_ != 0) {
        output.writeInt32(2, qtime_);
      }
      // An empty errDesc counts as unset and produces no bytes.
      if (!errDesc_.isEmpty()) {
        output.writeString(3, getErrDesc());
      }
    }

    /**
     * Computes the encoded length once and caches it in memoizedSerializedSize. A message is not
     * changed after build, which keeps the cached value current.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks the cache as not yet computed; any other value is returned as is.
      if (size != -1) return size;

      // Counting starts from zero, and each non-default field below adds its tag and value bytes.
      size = 0;
      if (status_ != 0) {
        // Tag byte plus varint: status 150 costs 1 + 2 = 3 bytes, status 5 costs 2, and status -1
        // costs 1 + 10 = 11, because negative int32 values are sign-extended to ten bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, status_);
      }
      if (qtime_ != 0) {
        // qtime follows the same varint rule; qtime 300 adds 1 + 2 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, qtime_);
      }
      if (!errDesc_.isEmpty()) {
        // Tag, length varint, then the UTF-8 bytes: errDesc "timeout" costs 1 + 1 + 7 = 9 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getErrDesc());
      }
      // Stored before returning, so a later call, such as a parent computing its own length,
      // reuses it.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the template. The library
     * fills a fresh copy through MERGE_FROM_STREAM, freezes it, and throws
     * InvalidProtocolBufferException for malformed bytes.
     */
    public static SearchRspHeader parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Same as above, with a registry; no extensions exist here, so the registry is only passed
     * along.
     */
    public static SearchRspHeader parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The array must hold exactly one header with no length prefix in front of it.
     */
    public static SearchRspHeader parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Byte-array form with a registry; the registry reaches MERGE_FROM_STREAM as arg1.
     */
    public static SearchRspHeader parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
     * share a stream.
     */
    public static SearchRspHeader parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRspHeader parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message and reads only that many bytes, so several
     * headers can follow one another on one stream. An empty stream yields null.
     */
    public static SearchRspHeader parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Delimited form with a registry, used for the same length-prefixed layout.
     */
    public static SearchRspHeader parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an already positioned CodedInputStream until tag 0 or the end of the current
     * limit.
     */
    public static SearchRspHeader parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRspHeader parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The library's toBuilder gives a builder over a fresh mutable copy of the default, so setters
     * on it never reach DEFAULT_INSTANCE.
     */
    public static SearchRspHeaderBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges the prototype in, so every non-default field of the
     * prototype is copied; the prototype itself is not changed.
     */
    public static SearchRspHeaderBuilder newBuilder(SearchRspHeader prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * search response header
     * </pre>
     */
    public static final class SearchRspHeaderBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SearchRspHeader, SearchRspHeaderBuilder> implements
        SearchRspHeaderOrBuilder {
      // Construct using bilin.searchserver.Searchserver.SearchRspHeader.newBuilder()
      private SearchRspHeaderBuilder() {
        // Hands the default instance to the base builder as the template from which its working
        // instance is made.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 status = 1;</code>
       */
      public int getStatus() {
        // Reads straight from the builder's current instance; getters never copy.
        return instance.getStatus();
      }
      /**
       * <code>int32 status = 1;</code>
       */
      public SearchRspHeaderBuilder setStatus(int value) {
        // copyOnWrite must run before the private setter: if the current instance has already been
        // returned by build, it is replaced by a fresh copy, so the earlier result stays
        // unchanged.
        copyOnWrite();
        ((SearchRspHeader) instance).setStatus(value);
        // Returns the builder for chaining, e.g. newBuilder().setStatus(0).setQtime(12).build().
        return this;
      }
      /**
       * <code>int32 status = 1;</code>
       */
      public SearchRspHeaderBuilder clearStatus() {
        // Clearing also goes through copyOnWrite, since even a reset to 0 would otherwise alter an
        // already built header.
        copyOnWrite();
        ((SearchRspHeader) instance).clearStatus();
        return this;
      }

      /**
       * <code>int32 qtime = 2;</code>
       */
      public int getQtime() {
        // Reports the qtime currently held by the builder.
        return instance.getQtime();
      }
      /**
       * <code>int32 qtime = 2;</code>
       */
      public SearchRspHeaderBuilder setQtime(int value) {
        // Copies if needed, then stores qtime; negative values are stored unchanged.
        copyOnWrite();
        ((SearchRspHeader) instance).setQtime(value);
        return this;
      }
      /**
       * <code>int32 qtime = 2;</code>
       */
      public SearchRspHeaderBuilder clearQtime() {
        // Resets qtime to 0 on the builder's own instance.
        copyOnWrite();
        ((SearchRspHeader) instance).clearQtime();
        return this;
      }

      /**
       * <code>string errDesc = 3;</code>
       */
      public String getErrDesc() {
        // Returns the string held by the builder's current instance.
        return instance.getErrDesc();
      }
      /**
       * <code>string errDesc = 3;</code>
       */
      public com.google.protobuf.ByteString
          getErrDescBytes() {
        // Encodes the current errDesc to UTF-8 on each call, like the message getter it forwards
        // to.
        return instance.getErrDescBytes();
      }
      /**
       * <code>string errDesc = 3;</code>
       */
      public SearchRspHeaderBuilder setErrDesc(
          String value) {
        // The private setter throws NullPointerException for a null value.
        copyOnWrite();
        ((SearchRspHeader) instance).setErrDesc(value);
        return this;
      }
      /**
       * <code>string errDesc = 3;</code>
       */
      public SearchRspHeaderBuilder clearErrDesc() {
        // Resets errDesc to empty on the builder's own instance.
        copyOnWrite();
        ((SearchRspHeader) instance).clearErrDesc();
        return this;
      }
      /**
       * <code>string errDesc = 3;</code>
       */
      public SearchRspHeaderBuilder setErrDescBytes(
          com.google.protobuf.ByteString value) {
        // Passes through the UTF-8 check in the private setter, so invalid bytes leave errDesc as
        // it was.
        copyOnWrite();
        ((SearchRspHeader) instance).setErrDescBytes(value);
        return this;
      }
    }
    /**
     * Single dispatch point the library calls to create, freeze, visit, parse and look up the
     * parser. arg0 and arg1 carry the per-operation inputs, and any operation not listed ends in
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A new instance with all fields at their defaults, used as the target of copies and
          // parses.
          return new SearchRspHeader();
        }
        case IS_INITIALIZED: {
          // No field here is required, so nothing is checked, and the non-null result reports the
          // message as initialised.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: the header holds only ints and an immutable String.
          return null;
        }
        case NEW_BUILDER: {
          // The builder's constructor is private, so builders are made only here and through
          // newBuilder.
          return new SearchRspHeaderBuilder();
        }
        case VISIT: {
          // The visitor decides each field's outcome. In a merge it keeps this side's value unless
          // the other side holds a non-default one.
          Visitor visitor = (Visitor) arg0;
          SearchRspHeader other = (SearchRspHeader) arg1;
          // Merge example: this status 3 with other status 0 stays 3, while other status 7
          // replaces it with 7. The boolean arguments tell the visitor which sides hold a set
          // value.
          status_ = visitor.visitInt(status_ != 0, status_,
              other.status_ != 0, other.status_);
          // qtime merges the same way: a non-zero qtime in the other header wins.
          qtime_ = visitor.visitInt(qtime_ != 0, qtime_,
              other.qtime_ != 0, other.qtime_);
          // An empty errDesc in the other header leaves this value; any non-empty one replaces it.
          errDesc_ = visitor.visitString(!errDesc_.isEmpty(), errDesc_,
              !other.errDesc_.isEmpty(), other.errDesc_);
          // The header has no presence bits, so a merge has nothing further to combine here.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          // Returns this, so the caller receives the visited message.
          return this;
        }
        case MERGE_FROM_STREAM: {
          // arg0 is the input, positioned at this message's first field, and arg1 is the extension
          // registry, which none of these fields use.
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Loops tag by tag until the end of input or until skipField reports an end-group tag.
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of the input or of the current length limit.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 ends this message's fields normally.
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint. Another occurrence later simply overwrites, so the
                // last value in the stream wins.
                case 8: {

                  status_ = input.readInt32();
                  break;
                }
                // Tag 16 is field 2 (qtime) as a varint; the last occurrence wins.
                case 16: {

                  qtime_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3 as a length-delimited string. Invalid UTF-8 makes
                // readStringRequireUtf8 throw, and the catch below wraps that exception.
                case 26: {
                  String s = input.readStringRequireUtf8();

                  errDesc_ = s;
                  break;
                }
                // Unknown tags are skipped and their bytes discarded, so fields from a newer
                // sender do not stop parsing but are missing when this message is encoded again.
                default: {
                  // skipField returns false only for an end-group tag, which closes the message
                  // when it is read as a group.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so the parse error is wrapped;
              // setUnfinishedMessage attaches the fields read so far.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O failures are first converted to InvalidProtocolBufferException, so
              // callers see one exception type carrying the partial message.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. Once its loop ends, control falls through to
        // this case and the call returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: the volatile PARSER is tested without a lock, then again
          // under the class lock, so only one parser is assigned.
          if (PARSER == null) {    synchronized (SearchRspHeader.class) {
              if (PARSER == null) {
                // The parser works by copying DEFAULT_INSTANCE, so it relies on the static block
                // below having run.
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    SearchRspHeader>(DEFAULT_INSTANCE);
              }
            }
          }
          // After the first call, every caller receives the same parser.
          return PARSER;
        }
      }
      // Reached for any method constant not handled above.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable instance with every field at its default.
     */
    private static final SearchRspHeader DEFAULT_INSTANCE;
    static {
      // Created through the private constructor, so errDesc starts empty.
      DEFAULT_INSTANCE = new SearchRspHeader();
      // Frozen at once; builders and parses work on copies and never write to it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * SearchRsp.getHead and GetHotSongsRsp.getHead return this when their head is absent, and
     * clearErrDesc reads its string.
     */
    public static SearchRspHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER; volatile, so a parser assigned under the lock is seen fully
     * built by other threads.
     */
    private static volatile com.google.protobuf.Parser<SearchRspHeader> PARSER;

    /**
     * Reaches GET_PARSER through the default instance, so the first call creates the parser.
     */
    public static com.google.protobuf.Parser<SearchRspHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by SearchRspDataItem and its builder: two counters, a list of document
   * strings, an error text and a flag.
   */
  public interface SearchRspDataItemOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 numFound = 1;</code>
     */
    int getNumFound();

    /**
     * <code>int32 start = 2;</code>
     */
    int getStart();

    /**
     * <code>repeated string docs = 3;</code>
     */
    java.util.List<String>
        getDocsList();
    /**
     * <code>repeated string docs = 3;</code>
     */
    int getDocsCount();
    /**
     * <code>repeated string docs = 3;</code>
     */
    String getDocs(int index);
    /**
     * <code>repeated string docs = 3;</code>
     */
    com.google.protobuf.ByteString
        getDocsBytes(int index);

    /**
     * <code>string error = 4;</code>
     */
    String getError();
    /**
     * <code>string error = 4;</code>
     */
    com.google.protobuf.ByteString
        getErrorBytes();

    /**
     * <code>bool more = 5;</code>
     */
    boolean getMore();
  }
  /**
   * Value type of the data maps in SearchRsp and GetHotSongsRsp. Each item carries two ints, an
   * ordered list of document strings, an error string and a boolean, and like the other messages
   * it changes only through its builder.
   */
  public  static final class SearchRspDataItem extends
      com.google.protobuf.GeneratedMessageLite<
          SearchRspDataItem, SearchRspDataItem.SearchRspDataItemBuilder> implements
      SearchRspDataItemOrBuilder {
    private SearchRspDataItem() {
      // docs_ starts as the library's shared empty list, which cannot be modified; the first add
      // makes a private copy through ensureDocsIsMutable.
      docs_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
      // error_ starts empty, so its isEmpty checks never meet null.
      error_ = "";
    }
    private int bitField0;
    /**
     * Field 1, encoded under tag 8.
     */
    public static final int NUMFOUND_FIELD_NUMBER = 1;
    /**
     * Zero counts as unset for both encoding and merging.
     */
    private int numFound_;
    /**
     * <code>int32 numFound = 1;</code>
     */
    public int getNumFound() {
      // Returns 0 when numFound was never set.
      return numFound_;
    }
    /**
     * <code>int32 numFound = 1;</code>
     */
    private void setNumFound(int value) {
      
      // Any int is stored unchanged, including negatives.
      numFound_ = value;
    }
    /**
     * <code>int32 numFound = 1;</code>
     */
    private void clearNumFound() {
      
      // A cleared numFound is omitted from the encoding.
      numFound_ = 0;
    }

    /**
     * Field 2, tag 16. SearchReq's start is number 3, so the two start fields are not
     * interchangeable on the wire.
     */
    public static final int START_FIELD_NUMBER = 2;
    /**
     * Zero counts as unset here as well.
     */
    private int start_;
    /**
     * <code>int32 start = 2;</code>
     */
    public int getStart() {
      // Returns 0 when start was never set.
      return start_;
    }
    /**
     * <code>int32 start = 2;</code>
     */
    private void setStart(int value) {
      
      // Stored as given; no range is enforced.
      start_ = value;
    }
    /**
     * <code>int32 start = 2;</code>
     */
    private void clearStart() {
      
      // Reset to 0, which drops start from the encoding.
      start_ = 0;
    }

    /**
     * Field 3; every element goes out as its own tag-26 record.
     */
    public static final int DOCS_FIELD_NUMBER = 3;
    /**
     * Repeated field. It may be the shared empty list, a private modifiable list, or a list frozen
     * by MAKE_IMMUTABLE.
     */
    private com.google.protobuf.Internal.ProtobufList<String> docs_;
    /**
     * <code>repeated string docs = 3;</code>
     */
    public java.util.List<String>
        getDocsList() {
      // Returns the backing list itself, not a copy; on a built or parsed item it has been frozen.
      return docs_;
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    public int getDocsCount() {
      // Number of documents; 0 for a new or cleared item.
      return docs_.size();
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    public String getDocs(int index) {
      // The index must lie in 0..count-1; otherwise the list throws IndexOutOfBoundsException.
      return docs_.get(index);
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    public com.google.protobuf.ByteString
        getDocsBytes(int index) {
      // UTF-8 bytes of one document, encoded afresh on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(docs_.get(index));
    }
    /**
     * Guards every change to docs_: if the current list cannot be modified (the shared empty one
     * or a frozen one), a modifiable copy replaces it first.
     */
    private void ensureDocsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = docs_;
      // isModifiable is false for the empty default and for lists frozen after build or parse.
      if (!tmp.isModifiable()) {
        // Only the copy is modified afterwards; the previous list, possibly shared with a built
        // item, stays as it was.
        docs_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    private void setDocs(
        int index, String value) {
      // Null elements are refused, so every stored document is a non-null String.
      if (value == null) {
    throw new NullPointerException();
  }
  // The list is made private only after the null check passes.
  ensureDocsIsMutable();
      // Replaces an existing element; the index must already exist, so set cannot grow the list.
      docs_.set(index, value);
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    private void addDocs(
        String value) {
      // A null document is refused before the list is touched.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDocsIsMutable();
      // Appends at the end; duplicates are kept in the order added.
      docs_.add(value);
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    private void addAllDocs(
        Iterable<String> values) {
      // Makes the list private before adding, so a shared or frozen list is never written.
      ensureDocsIsMutable();
      // Appends the values in the iterable's order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, docs_);
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    private void clearDocs() {
      // Points docs_ back at the shared empty list instead of clearing in place, so any other
      // holder of the old list does not see it change.
      docs_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <code>repeated string docs = 3;</code>
     */
    private void addDocsBytes(
        com.google.protobuf.ByteString value) {
      // Checks for null, then for valid UTF-8, and decodes before the list is touched, so a
      // rejected value leaves docs_ unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are refused.
  checkByteStringIsUtf8(value);
  java.lang.String s = value.toStringUtf8();

  ensureDocsIsMutable();
      // Appends the decoded string, in the same way addDocs does.
      docs_.add(s);
    }

    /**
     * Field 4, tag 4 << 3 | 2 = 34.
     */
    public static final int ERROR_FIELD_NUMBER = 4;
    /**
     * Never null; empty means unset.
     */
    private String error_;
    /**
     * <code>string error = 4;</code>
     */
    public String getError() {
      // Returns the stored error text, empty when none was set.
      return error_;
    }
    /**
     * <code>string error = 4;</code>
     */
    public com.google.protobuf.ByteString
        getErrorBytes() {
      // Encodes the error text to UTF-8 on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(error_);
    }
    /**
     * <code>string error = 4;</code>
     */
    private void setError(
        String value) {
      // Null is refused, keeping error_ non-null.
      if (value == null) {
    throw new NullPointerException();
  }
  
      error_ = value;
    }
    /**
     * <code>string error = 4;</code>
     */
    private void clearError() {
      
      // Restores the default instance's empty value, so error disappears from the next encoding.
      error_ = getDefaultInstance().getError();
    }
    /**
     * <code>string error = 4;</code>
     */
    private void setErrorBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is rejected before decoding.
      if (value == null) {
    throw new NullPointerException();
  }
  // Refuses invalid UTF-8 before the field changes.
  checkByteStringIsUtf8(value);
	
      // Decoded once, here; reads return the String.
      error_ = value.toStringUtf8();
    }

    /**
     * Field 5 as a varint, so its tag is 5 << 3 | 0 = 40.
     */
    public static final int MORE_FIELD_NUMBER = 5;
    /**
     * false counts as unset.
     */
    private boolean more_;
    /**
     * <code>bool more = 5;</code>
     */
    public boolean getMore() {
      // Returns false when more was never set.
      return more_;
    }
    /**
     * <code>bool more = 5;</code>
     */
    private void setMore(boolean value) {
      
      // Stores the flag as given.
      more_ = value;
    }
    /**
     * <code>bool more = 5;</code>
     */
    private void clearMore() {
      
      // false is the default, so a cleared flag is not written.
      more_ = false;
    }

    /**
     * Writes numFound, start, each document, error and more in field order. Scalars at their
     * default are omitted, but every list element is written, even an empty string.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A numFound of 0 is left out.
      if (numFound_ != 0) {
        output.writeInt32(1, numFound_);
      }
      // A start of 0 is left out.
      if (start_ != 0) {
        output.writeInt32(2, start_);
      }
      // One record per document, in list order; an empty list writes nothing for field 3.
      for (int i = 0; i < docs_.size(); i++) {
        output.writeString(3, docs_.get(i));
      }
      // An empty error is left out.
      if (!error_.isEmpty()) {
        output.writeString(4, getError());
      }
      // Only true is written, as one value byte after the tag.
      if (more_) {
        output.writeBool(5, more_);
      }
    }

    /**
     * Cached like the header's size; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Same varint rule as elsewhere: numFound 1000 costs 1 + 2 = 3 bytes.
      if (numFound_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, numFound_);
      }
      // start follows the same rule under tag 16.
      if (start_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, start_);
      }
      {
        // Sums only the string bodies here (length varint plus UTF-8 bytes); the tag bytes are
        // added just below.
        int dataSize = 0;
        for (int i = 0; i < docs_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(docs_.get(i));
        }
        // Body total for all documents.
        size += dataSize;
        // Each docs tag fits in one byte, so one byte per element is added. For ["ab", "c"],
        // dataSize is (1+2)+(1+1) = 5, plus 2 tag bytes, 7 in total.
        size += 1 * getDocsList().size();
      }
      // Error "x" costs 1 + 1 + 1 = 3 bytes.
      if (!error_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getError());
      }
      // A true flag costs 2 bytes: one tag byte and one value byte.
      if (more_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, more_);
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one item from a ByteString; an empty ByteString yields an item with every field at
     * its default.
     */
    public static SearchRspDataItem parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchRspDataItem parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses from a byte array holding exactly one item.
     */
    public static SearchRspDataItem parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchRspDataItem parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchRspDataItem parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRspDataItem parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read, so several items can follow one another on one stream.
     */
    public static SearchRspDataItem parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRspDataItem parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchRspDataItem parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRspDataItem parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty item.
     */
    public static SearchRspDataItemBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies every non-default field of the prototype, including its documents, into a new
     * builder.
     */
    public static SearchRspDataItemBuilder newBuilder(SearchRspDataItem prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for SearchRspDataItem; every setter calls copyOnWrite and then the item's
     * private setter.
     */
    public static final class SearchRspDataItemBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SearchRspDataItem, SearchRspDataItemBuilder> implements
        SearchRspDataItemOrBuilder {
      // Construct using bilin.searchserver.Searchserver.SearchRspDataItem.newBuilder()
      private SearchRspDataItemBuilder() {
        // The default instance serves as the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 numFound = 1;</code>
       */
      public int getNumFound() {
        // Reads the current value without copying.
        return instance.getNumFound();
      }
      /**
       * <code>int32 numFound = 1;</code>
       */
      public SearchRspDataItemBuilder setNumFound(int value) {
        // Copies if needed, so the numFound of any previously built item stays as it was.
        copyOnWrite();
        ((SearchRspDataItem) instance).setNumFound(value);
        return this;
      }
      /**
       * <code>int32 numFound = 1;</code>
       */
      public SearchRspDataItemBuilder clearNumFound() {
        // Resets numFound to 0 on the builder's own instance.
        copyOnWrite();
        ((SearchRspDataItem) instance).clearNumFound();
        return this;
      }

      /**
       * <code>int32 start = 2;</code>
       */
      public int getStart() {
        // Reads start from the current instance.
        return instance.getStart();
      }
      /**
       * <code>int32 start = 2;</code>
       */
      public SearchRspDataItemBuilder setStart(int value) {
        // Stores start after copyOnWrite.
        copyOnWrite();
        ((SearchRspDataItem) instance).setStart(value);
        return this;
      }
      /**
       * <code>int32 start = 2;</code>
       */
      public SearchRspDataItemBuilder clearStart() {
        // Resets start to 0.
        copyOnWrite();
        ((SearchRspDataItem) instance).clearStart();
        return this;
      }

      /**
       * <code>repeated string docs = 3;</code>
       */
      public java.util.List<String>
          getDocsList() {
        // Wraps the list read-only so callers cannot change the item's documents without going
        // through copyOnWrite.
        return java.util.Collections.unmodifiableList(
            ((SearchRspDataItem) instance).getDocsList());
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public int getDocsCount() {
        // Count read from the current instance.
        return instance.getDocsCount();
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public String getDocs(int index) {
        // The same index rules as the item's getDocs apply.
        return instance.getDocs(index);
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public com.google.protobuf.ByteString
          getDocsBytes(int index) {
        // UTF-8 bytes of one document.
        return instance.getDocsBytes(index);
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public SearchRspDataItemBuilder setDocs(
          int index, String value) {
        // Replaces the document at index; the index must already exist.
        copyOnWrite();
        ((SearchRspDataItem) instance).setDocs(index, value);
        return this;
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public SearchRspDataItemBuilder addDocs(
          String value) {
        // Appends one document; a null value throws NullPointerException.
        copyOnWrite();
        ((SearchRspDataItem) instance).addDocs(value);
        return this;
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public SearchRspDataItemBuilder addAllDocs(
          Iterable<String> values) {
        // Appends all given documents in order.
        copyOnWrite();
        ((SearchRspDataItem) instance).addAllDocs(values);
        return this;
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public SearchRspDataItemBuilder clearDocs() {
        // Resets the list to the shared empty one on the builder's instance.
        copyOnWrite();
        ((SearchRspDataItem) instance).clearDocs();
        return this;
      }
      /**
       * <code>repeated string docs = 3;</code>
       */
      public SearchRspDataItemBuilder addDocsBytes(
          com.google.protobuf.ByteString value) {
        // Appends bytes after the UTF-8 check; invalid bytes add nothing.
        copyOnWrite();
        ((SearchRspDataItem) instance).addDocsBytes(value);
        return this;
      }

      /**
       * <code>string error = 4;</code>
       */
      public String getError() {
        // Reads error from the current instance.
        return instance.getError();
      }
      /**
       * <code>string error = 4;</code>
       */
      public com.google.protobuf.ByteString
          getErrorBytes() {
        // UTF-8 bytes of the current error text.
        return instance.getErrorBytes();
      }
      /**
       * <code>string error = 4;</code>
       */
      public SearchRspDataItemBuilder setError(
          String value) {
        // Sets the error text; null is refused.
        copyOnWrite();
        ((SearchRspDataItem) instance).setError(value);
        return this;
      }
      /**
       * <code>string error = 4;</code>
       */
      public SearchRspDataItemBuilder clearError() {
        // Empties the error text.
        copyOnWrite();
        ((SearchRspDataItem) instance).clearError();
        return this;
      }
      /**
       * <code>string error = 4;</code>
       */
      public SearchRspDataItemBuilder setErrorBytes(
          com.google.protobuf.ByteString value) {
        // Sets error from bytes after the UTF-8 check.
        copyOnWrite();
        ((SearchRspDataItem) instance).setErrorBytes(value);
        return this;
      }

      /**
       * <code>bool more = 5;</code>
       */
      public boolean getMore() {
        // Reads the flag.
        return instance.getMore();
      }
      /**
       * <code>bool more = 5;</code>
       */
      public SearchRspDataItemBuilder setMore(boolean value) {
        // Stores the flag after copyOnWrite.
        copyOnWrite();
        ((SearchRspDataItem) instance).setMore(value);
        return this;
      }
      /**
       * <code>bool more = 5;</code>
       */
      public SearchRspDataItemBuilder clearMore() {
        // Resets the flag to false.
        copyOnWrite();
        ((SearchRspDataItem) instance).clearMore();
        return this;
      }
    }
    /**
     * Library dispatch for the item; it differs from the header in freezing the list and in
     * merging a list and a boolean.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh item whose docs_ is the shared empty list and whose error_ is empty.
          return new SearchRspDataItem();
        }
        case IS_INITIALIZED: {
          // No required fields, so the item always reports initialised.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the document list, so a built or parsed item cannot be changed through
          // getDocsList.
          docs_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Builders are created only here and via newBuilder.
          return new SearchRspDataItemBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SearchRspDataItem other = (SearchRspDataItem) arg1;
          // In a merge, a non-zero numFound in the other item replaces this one.
          numFound_ = visitor.visitInt(numFound_ != 0, numFound_,
              other.numFound_ != 0, other.numFound_);
          start_ = visitor.visitInt(start_ != 0, start_,
              other.start_ != 0, other.start_);
          // In a merge, the other item's documents are appended after this item's own: [a] merged
          // with [b, c] gives [a, b, c].
          docs_= visitor.visitList(docs_, other.docs_);
          // A non-empty error in the other item replaces this one.
          error_ = visitor.visitString(!error_.isEmpty(), error_,
              !other.error_.isEmpty(), other.error_);
          // Each value is passed as its own presence flag. Merging a true from the other item sets
          // more, and a false there never clears a true.
          more_ = visitor.visitBoolean(more_, more_,
              other.more_, other.more_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Combines the presence bits of both sides during a merge.
            bitField0 |= other.bitField0;
          }
          // Returns the visited item.
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads until tag 0 or an end-group tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8: numFound as a varint; a repeat overwrites.
                case 8: {

                  numFound_ = input.readInt32();
                  break;
                }
                // Tag 16: start as a varint.
                case 16: {

                  start_ = input.readInt32();
                  break;
                }
                // Tag 26: one document. Each occurrence appends, so three tag-26 records yield
                // three documents in stream order.
                case 26: {
                  String s = input.readStringRequireUtf8();

                  // The list may still be the shared empty one when parsing starts, so it is
                  // copied before the first append.
                  if (!docs_.isModifiable()) {
                    docs_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(docs_);
                  }
                  // Appends the document to the item's own list.
                  docs_.add(s);
                  break;
                }
                // Tag 34: the error string; a repeat overwrites.
                case 34: {
                  String s = input.readStringRequireUtf8();

                  error_ = s;
                  break;
                }
                // Tag 40: field 5 as a varint boolean.
                case 40: {

                  // Any non-zero varint reads as true.
                  more_ = input.readBool();
                  break;
                }
                // Unknown fields are skipped and not kept.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partial item travels with the wrapped parse error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // I/O errors are converted to the same exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // The parse case falls through to here and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser at most once, under the class lock.
          if (PARSER == null) {    synchronized (SearchRspDataItem.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    SearchRspDataItem>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable all-default item, also the value default of the map entries in both response
     * messages.
     */
    private static final SearchRspDataItem DEFAULT_INSTANCE;
    static {
      // Built with an empty, unmodifiable docs list.
      DEFAULT_INSTANCE = new SearchRspDataItem();
      // Freezing marks the list as frozen, so later changes need a copy first.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchRspDataItem getDefaultInstance() {
      // Shared by all callers; never modified.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER; volatile for the unlocked first check.
     */
    private static volatile com.google.protobuf.Parser<SearchRspDataItem> PARSER;

    public static com.google.protobuf.Parser<SearchRspDataItem> parser() {
      // Delegates to GET_PARSER through the default instance.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by SearchRsp and its builder: header presence, map queries and
   * return-block presence.
   */
  public interface SearchRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    boolean hasHead();
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    SearchRspHeader getHead();

    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    int getDataCount();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    boolean containsData(
        String key);
    /**
     * Use {@link #getDataMap()} instead.
     */
    @Deprecated
    java.util.Map<String, SearchRspDataItem>
    getData();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    java.util.Map<String, SearchRspDataItem>
    getDataMap();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    SearchRspDataItem getDataOrDefault(
        String key,
        SearchRspDataItem defaultValue);
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    SearchRspDataItem getDataOrThrow(
        String key);

    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    boolean hasCret();
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();
  }
  /**
   * Search response holding an optional header, a string-keyed map of SearchRspDataItem results,
   * and an optional common return block from HeaderOuterClass. Nested message fields use null for
   * absence, while the map field is never null.
   */
  public  static final class SearchRsp extends
      com.google.protobuf.GeneratedMessageLite<
          SearchRsp, SearchRsp.SearchRspBuilder> implements
      SearchRspOrBuilder {
    /**
     * Empty: head_ and cret_ stay null to mean absent, and data_ is initialised at its
     * declaration.
     */
    private SearchRsp() {
    }
    private int bitField0;
    /**
     * Field 1, carried as a nested message under tag 10.
     */
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * null means the header is absent; hasHead and writeTo test for null, not for default
     * contents.
     */
    private SearchRspHeader head_;
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    public boolean hasHead() {
      // Presence is tracked by reference: a header set to an all-default value still reports true
      // and is still written.
      return head_ != null;
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    public SearchRspHeader getHead() {
      // Never returns null; an absent header reads as the shared default header.
      return head_ == null ? SearchRspHeader.getDefaultInstance() : head_;
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void setHead(SearchRspHeader value) {
      // Null is refused; clearHead is the way to remove the header.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stores the given header by reference.
      head_ = value;
      
      }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void setHead(
        SearchRspHeader.SearchRspHeaderBuilder builderForValue) {
      // Takes the builder's current result through build; if that builder is changed afterwards,
      // its copyOnWrite leaves this stored header untouched.
      head_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void mergeHead(SearchRspHeader value) {
      // Merges only into a real existing header; when head_ is absent or is the default instance
      // itself, value is stored as is.
      if (head_ != null &&
          head_ != SearchRspHeader.getDefaultInstance()) {
        // Merges value into a copy of the current header field by field, e.g. current status 2
        // with incoming qtime 40 gives status 2 and qtime 40. buildPartial skips the
        // initialisation check.
        head_ =
          SearchRspHeader.newBuilder(head_).mergeFrom(value).buildPartial();
      } else {
        // No existing header to merge with, so the incoming one is taken whole.
        head_ = value;
      }
      
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void clearHead() {  head_ = null;
      
    }

    /**
     * Holds the map entry prototype in its own class, so the prototype is built on first use of
     * the map field rather than when SearchRsp loads.
     */
    private static final class SearchRspDataHolder {
      /**
       * Prototype describing each entry: a string key defaulting to empty and a SearchRspDataItem
       * value defaulting to the item's default instance. writeTo, getSerializedSize and the parser
       * use it for every entry.
       */
      static final MapEntryLite<
          String, SearchRspDataItem> DATA_DEFAULT_ENTRY =
              MapEntryLite
          .newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  SearchRspDataItem.getDefaultInstance());
    }
    /**
     * Starts as the library's shared empty map field, which cannot be changed; any write goes
     * through internalGetMutableData first.
     */
    private MapFieldLite<
        String, SearchRspDataItem> data_ =
            MapFieldLite.emptyMapField();
    /**
     * Read access without copying.
     */
    private MapFieldLite<String, SearchRspDataItem>
    internalGetData() {
      // May be the shared empty map, a private map or a frozen one.
      return data_;
    }

    /**
     * Returns a map this instance may change, copying first if the current one is shared or
     * frozen.
     */
    private MapFieldLite<String, SearchRspDataItem>
    internalGetMutableData() {
      // A frozen or shared map is never written in place.
      if (!data_.isMutable()) {
        // Later writes go to the copy; the old map is left as it was.
        data_ = data_.mutableCopy();
      }
      return data_;
    }

    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public int getDataCount() {
      // Number of result groups; 0 when the map is empty.
      return internalGetData().size();
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public boolean containsData(
        String key) {
      // Null keys are refused with NullPointerException before the lookup.
      if (key == null) {
    throw new NullPointerException();
  }
  
      // Exact key match on the string.
      return internalGetData().containsKey(key);
    }

    /**
     * Use {@link #getDataMap()} instead.
     */
    @Deprecated
    public java.util.Map<String, SearchRspDataItem> getData() {
      // Old name kept for callers; it returns the same read-only view as getDataMap.
      return getDataMap();
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public java.util.Map<String, SearchRspDataItem> getDataMap() {
      // Read-only view; changes must go through the builder's put and remove methods.
      return java.util.Collections.unmodifiableMap(
          internalGetData());
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    public SearchRspDataItem getDataOrDefault(
        String key,
        SearchRspDataItem defaultValue) {
      // A null key is refused even though a default is supplied.
      if (key == null) {
    throw new NullPointerException();
  }
  
      java.util.Map<String, SearchRspDataItem> map =
          internalGetData();
      // Checks containsKey first, so a present key is served from the map; for an absent key
      // "room", defaultValue is returned, even when it is null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    public SearchRspDataItem getDataOrThrow(
        String key) {
      // A null key is refused before the lookup.
      if (key == null) {
    throw new NullPointerException();
  }
  
      java.util.Map<String, SearchRspDataItem> map =
          internalGetData();
      // A missing key raises IllegalArgumentException rather than returning null.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      // The key is known to be present here.
      return map.get(key);
    }
    /**
     * Mutable access, used only by the builder after copyOnWrite.
     */
    private java.util.Map<String, SearchRspDataItem>
    getMutableDataMap() {
      return internalGetMutableData();
    }
    /**
     * Field 3, tag 26; in the hot-search responses the same kind of field is number 2.
     */
    public static final int CRET_FIELD_NUMBER = 3;
    /**
     * null means no common return block.
     */
    private HeaderOuterClass.CommonRetInfo cret_;
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    public boolean hasCret() {
      // True whenever a block was set, even if all its fields are default.
      return cret_ != null;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      // Never returns null; an absent block reads as the shared default from HeaderOuterClass.
      return cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret_;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused; clearCret removes the block.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stores the block by reference.
      cret_ = value;
      
      }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Stores the builder's built result.
      cret_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // When no real block is held, the incoming one is stored whole.
      if (cret_ != null &&
          cret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        // Otherwise the incoming block is merged into a copy of the current one, so non-default
        // incoming fields win and the rest are kept.
        cret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(cret_).mergeFrom(value).buildPartial();
      } else {
        // Stored as given when there was nothing to merge into.
        cret_ = value;
      }
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void clearCret() {  cret_ = null;
      
    }

    /**
     * Writes the header, then one field-2 record per map entry, then the return block. Absent
     * message fields are omitted, but a present one is written even if all its fields are default.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (head_ != null) {
        // Written as tag 10, the header's length, then its bytes.
        output.writeMessage(1, getHead());
      }
      // Each map entry is written as a nested entry message, with the key as its field 1 and the
      // item as its field 2.
      for (java.util.Map.Entry<String, SearchRspDataItem> entry
           : internalGetData().entrySet()) {
        // The prototype encodes the key and value; an empty item is still written, as a
        // zero-length value.
        SearchRspDataHolder.DATA_DEFAULT_ENTRY.serializeTo(
            output, 2, entry.getKey(), entry.getValue());
      }
      if (cret_ != null) {
        // Written as tag 26, the block's length, then its bytes.
        output.writeMessage(3, getCret());
      }
    }

    /**
     * Cached; -1 means the size has not been computed yet.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Nested message cost is tag + length varint + body: a header with only status 150 (body 3
      // bytes) adds 1 + 1 + 3 = 5.
      if (head_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHead());
      }
      for (java.util.Map.Entry<String, SearchRspDataItem> entry
           : internalGetData().entrySet()) {
        // Per entry: outer tag and length, plus the key and value records. Key "user" with an
        // empty item gives key 1+1+4 = 6, value 1+1+0 = 2, entry 8, and 1+1+8 = 10 bytes in all.
        size += SearchRspDataHolder.DATA_DEFAULT_ENTRY
            .computeMessageSize(2, entry.getKey(), entry.getValue());
      }
      if (cret_ != null) {
        // The return block is counted the same way as the header.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getCret());
      }
      // Cached for later calls, such as from writeTo of an enclosing message.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a whole response; map entries and nested messages are decoded in MERGE_FROM_STREAM.
     */
    public static SearchRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form for streams carrying several responses.
     */
    public static SearchRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty response.
     */
    public static SearchRspBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's header, entries and return block into a new builder.
     */
    public static SearchRspBuilder newBuilder(SearchRsp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for SearchRsp; it also owns the only public ways to change the map.
     */
    public static final class SearchRspBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SearchRsp, SearchRspBuilder> implements
        SearchRspOrBuilder {
      // Construct using bilin.searchserver.Searchserver.SearchRsp.newBuilder()
      private SearchRspBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public boolean hasHead() {
        // Presence as seen on the current instance.
        return instance.hasHead();
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspHeader getHead() {
        // Returns the default header when none is set.
        return instance.getHead();
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspBuilder setHead(SearchRspHeader value) {
        // Copies if needed, then stores the header; null is refused by the private setter.
        copyOnWrite();
        ((SearchRsp) instance).setHead(value);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspBuilder setHead(
          SearchRspHeader.SearchRspHeaderBuilder builderForValue) {
        // Builds the given builder and stores the result.
        copyOnWrite();
        ((SearchRsp) instance).setHead(builderForValue);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspBuilder mergeHead(SearchRspHeader value) {
        // Copies if needed, then merges value into any existing header, as described at mergeHead.
        copyOnWrite();
        ((SearchRsp) instance).mergeHead(value);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspBuilder clearHead() {  copyOnWrite();
        ((SearchRsp) instance).clearHead();
        return this;
      }


      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public int getDataCount() {
        // Counts entries through the read-only map view.
        return instance.getDataMap().size();
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public boolean containsData(
          String key) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        // Looks the key up in the current instance's map.
        return instance.getDataMap().containsKey(key);
      }
      /**
       * Empties the map on the builder's own instance; the map of any previously built response
       * keeps its entries.
       */
      public SearchRspBuilder clearData() {  copyOnWrite();

        ((SearchRsp) instance).getMutableDataMap()
            .clear();
        return this;
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public SearchRspBuilder removeData(
          String key) {
        // The key is checked before copyOnWrite, so a null key leaves the builder as it was.
        if (key == null) {
    throw new NullPointerException();
  }
  
        // Removing a key that is not present changes nothing.
        copyOnWrite();
        ((SearchRsp) instance).getMutableDataMap()
            .remove(key);
        return this;
      }
      /**
       * Use {@link #getDataMap()} instead.
       */
      @Deprecated
      public java.util.Map<String, SearchRspDataItem> getData() {
        // Old name for getDataMap.
        return getDataMap();
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public java.util.Map<String, SearchRspDataItem> getDataMap() {
        // Read-only view over the current instance's entries.
        return java.util.Collections.unmodifiableMap(
            instance.getDataMap());
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public SearchRspDataItem getDataOrDefault(
          String key,
          SearchRspDataItem defaultValue) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        java.util.Map<String, SearchRspDataItem> map =
            instance.getDataMap();
        // defaultValue is returned only when the key is missing.
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public SearchRspDataItem getDataOrThrow(
          String key) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        java.util.Map<String, SearchRspDataItem> map =
            instance.getDataMap();
        // A missing key raises IllegalArgumentException.
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }
      /**
       * Adds or replaces one result group; both key and value must be non-null.
       */
      public SearchRspBuilder putData(
          String key,
          SearchRspDataItem value) {
        // Checked before copyOnWrite, so a rejected call changes nothing.
        if (key == null) {
    throw new NullPointerException();
  }
  // A null item is refused in the same way.
  if (value == null) {
    throw new NullPointerException();
  }
  // A second put with the same key replaces the earlier item: putting "song" twice keeps only the
  // later item.
  copyOnWrite();
        ((SearchRsp) instance).getMutableDataMap()
            .put(key, value);
        return this;
      }
      /**
       * Copies every entry of values into the map, replacing items whose keys already exist.
       */
      public SearchRspBuilder putAllData(
          Map<String, SearchRspDataItem> values) {
        copyOnWrite();
        ((SearchRsp) instance).getMutableDataMap()
            .putAll(values);
        return this;
      }

      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public boolean hasCret() {
        // Presence of the return block on the current instance.
        return instance.hasCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        // Returns the default block when none is set.
        return instance.getCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public SearchRspBuilder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Stores the block after copyOnWrite; null is refused.
        copyOnWrite();
        ((SearchRsp) instance).setCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public SearchRspBuilder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        // Stores the built result of the given builder.
        copyOnWrite();
        ((SearchRsp) instance).setCret(builderForValue);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public SearchRspBuilder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Merges into any existing block, as described at mergeCret.
        copyOnWrite();
        ((SearchRsp) instance).mergeCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public SearchRspBuilder clearCret() {  copyOnWrite();
        ((SearchRsp) instance).clearCret();
        return this;
      }
    }
    /**
     * Library dispatch for the response; it differs from the scalar-only messages in freezing the
     * map and merging nested messages.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh response with no header, an empty map and no return block.
          return new SearchRsp();
        }
        case IS_INITIALIZED: {
          // No required fields to check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the map, so entries cannot be added or removed after build or parse.
          data_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new SearchRspBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SearchRsp other = (SearchRsp) arg1;
          // In a merge, two present headers are merged field by field; a header present on only
          // one side is taken from that side.
          head_ = visitor.visitMessage(head_, other.head_);
          // In a merge, the other response's entries are put into this map, so a key present in
          // both ends up with the other response's item.
          data_= visitor.visitMap(
              data_, other.internalGetData());
          // The return block merges like the header.
          cret_ = visitor.visitMessage(cret_, other.cret_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Combines presence bits during a merge.
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads fields until tag 0 or an end-group tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10: the header as a length-delimited message.
                case 10: {
                  SearchRspHeader.SearchRspHeaderBuilder subBuilder = null;
                  // If a header was already read, its builder is kept, so a repeated occurrence
                  // merges into it instead of replacing it.
                  if (head_ != null) {
                    subBuilder = head_.toBuilder();
                  }
                  // Parses the nested header with its own parser, within the length the stream
                  // gives for it.
                  head_ = input.readMessage(
                      SearchRspHeader.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // For example, a first header with status 1 and a second with qtime 9 end up
                    // as status 1 and qtime 9.
                    subBuilder.mergeFrom(head_);
                    head_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18: one map entry; entries arrive one record at a time.
                case 18: {
                  // The map may still be the shared empty one, so it is copied before the first
                  // entry.
                  if (!data_.isMutable()) {
                    data_ = data_.mutableCopy();
                  }
                  // Decodes the key and item and puts them into data_; an entry that repeats a key
                  // replaces the earlier item.
                  SearchRspDataHolder.DATA_DEFAULT_ENTRY.parseInto(data_, input, extensionRegistry);
                  break;
                }
                // Tag 26: the common return block, merged with any earlier occurrence in the same
                // way as the header.
                case 26: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (cret_ != null) {
                    subBuilder = cret_.toBuilder();
                  }
                  // Parsed with CommonRetInfo's own parser.
                  cret_ = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret_);
                    cret_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // I/O errors are converted to the same exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // The parse case falls through to here.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created at most once, under the class lock.
          if (PARSER == null) {    synchronized (SearchRsp.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    SearchRsp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty response.
     */
    private static final SearchRsp DEFAULT_INSTANCE;
    static {
      // No header, no block, empty map.
      DEFAULT_INSTANCE = new SearchRsp();
      // Freezes the map of the shared default.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchRsp getDefaultInstance() {
      // Shared; never changed.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<SearchRsp> PARSER;

    public static com.google.protobuf.Parser<SearchRsp> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface for SearchReq and its builder; typ can be read as a raw number or as a
   * constant.
   */
  public interface SearchReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string q = 1;</code>
     */
    String getQ();
    /**
     * <code>string q = 1;</code>
     */
    com.google.protobuf.ByteString
        getQBytes();

    /**
     * <code>int32 rows = 2;</code>
     */
    int getRows();

    /**
     * <code>int32 start = 3;</code>
     */
    int getStart();

    /**
     * <code>SearchType typ = 4;</code>
     */
    int getTypValue();
    /**
     * <code>SearchType typ = 4;</code>
     */
    SearchType getTyp();

    /**
     * <code>string uid = 5;</code>
     */
    String getUid();
    /**
     * <code>string uid = 5;</code>
     */
    com.google.protobuf.ByteString
        getUidBytes();
  }
  /**
   * Search request with a query string, paging numbers rows and start, a category kept as its raw
   * enum number, and a uid string. Each field is omitted on the wire while it holds its default.
   */
  public  static final class SearchReq extends
      com.google.protobuf.GeneratedMessageLite<
          SearchReq, SearchReq.SearchReqBuilder> implements
      SearchReqOrBuilder {
    private SearchReq() {
      // Both strings start empty, keeping their isEmpty checks free of null.
      q_ = "";
      uid_ = "";
    }
    /**
     * Field 1, tag 10 (length-delimited).
     */
    public static final int Q_FIELD_NUMBER = 1;
    /**
     * Never null; empty means no query.
     */
    private String q_;
    /**
     * <code>string q = 1;</code>
     */
    public String getQ() {
      // Returns the query text; empty when unset.
      return q_;
    }
    /**
     * <code>string q = 1;</code>
     */
    public com.google.protobuf.ByteString
        getQBytes() {
      // UTF-8 bytes of the query, made afresh on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(q_);
    }
    /**
     * <code>string q = 1;</code>
     */
    private void setQ(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      q_ = value;
    }
    /**
     * <code>string q = 1;</code>
     */
    private void clearQ() {
      
      // Restores the empty default.
      q_ = getDefaultInstance().getQ();
    }
    /**
     * <code>string q = 1;</code>
     */
    private void setQBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Refuses invalid UTF-8 before q changes.
  checkByteStringIsUtf8(value);
	
      // Stored as the decoded string.
      q_ = value.toStringUtf8();
    }

    /**
     * Field 2, tag 16.
     */
    public static final int ROWS_FIELD_NUMBER = 2;
    /**
     * Zero means unset.
     */
    private int rows_;
    /**
     * <code>int32 rows = 2;</code>
     */
    public int getRows() {
      // Returns 0 when rows was never set.
      return rows_;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void setRows(int value) {
      
      // Any int is accepted, including 0 and negatives; this class enforces no range.
      rows_ = value;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void clearRows() {
      
      // Reset to 0, so rows is omitted.
      rows_ = 0;
    }

    /**
     * Field 3, tag 24.
     */
    public static final int START_FIELD_NUMBER = 3;
    /**
     * Zero means unset.
     */
    private int start_;
    /**
     * <code>int32 start = 3;</code>
     */
    public int getStart() {
      return start_;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void setStart(int value) {
      
      // Stored unchanged; no range is enforced.
      start_ = value;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void clearStart() {
      
      // Reset to 0.
      start_ = 0;
    }

    /**
     * Field 4, an enum encoded as a varint, so its tag is 4 << 3 = 32.
     */
    public static final int TYP_FIELD_NUMBER = 4;
    /**
     * Kept as the raw wire number rather than a SearchType, so numbers without a constant are kept
     * and written back unchanged.
     */
    private int typ_;
    /**
     * <code>SearchType typ = 4;</code>
     */
    public int getTypValue() {
      // Returns the number as stored, including values with no SearchType constant.
      return typ_;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    public SearchType getTyp() {
      // Converts on each call: 2 gives ROOM, -1 gives USER_ROOM, and 9 yields null here.
      SearchType result = SearchType.forNumber(typ_);
      // A null from forNumber becomes UNRECOGNIZED, so callers never get null.
      return result == null ? SearchType.UNRECOGNIZED : result;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void setTypValue(int value) {
        // Stores any int without a check; this is the way to set numbers that have no constant.
        typ_ = value;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void setTyp(SearchType value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stores the constant's number, e.g. SONG stores 3.
      typ_ = value.getNumber();
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void clearTyp() {
      
      // Reset to 0, the number of UNKNOWN, which writeTo treats as unset.
      typ_ = 0;
    }

    /**
     * Field 5, tag 42.
     */
    public static final int UID_FIELD_NUMBER = 5;
    /**
     * Never null; empty means unset.
     */
    private String uid_;
    /**
     * <code>string uid = 5;</code>
     */
    public String getUid() {
      // Returns the stored uid, empty when unset.
      return uid_;
    }
    /**
     * <code>string uid = 5;</code>
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      // UTF-8 bytes of the uid, made afresh on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(uid_);
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUid(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      uid_ = value;
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void clearUid() {
      
      // Restores the empty default.
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUidBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Refuses invalid UTF-8.
  checkByteStringIsUtf8(value);
	
      // Decoded once and stored.
      uid_ = value.toStringUtf8();
    }

    /**
     * Writes the five fields in number order, skipping defaults; an all-default request encodes to
     * zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // An empty query is not written.
      if (!q_.isEmpty()) {
        output.writeString(1, getQ());
      }
      // rows of 0 is not written.
      if (rows_ != 0) {
        output.writeInt32(2, rows_);
      }
      // start of 0 is not written.
      if (start_ != 0) {
        output.writeInt32(3, start_);
      }
      // Only UNKNOWN (0) is skipped; USER_ROOM's -1 is written, as a ten-byte varint.
      if (typ_ != SearchType.UNKNOWN.getNumber()) {
        output.writeEnum(4, typ_);
      }
      // An empty uid is not written.
      if (!uid_.isEmpty()) {
        output.writeString(5, getUid());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!q_.isEmpty()) {
        // For example, q "abc" costs 1 tag + 1 length + 3 bytes = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getQ());
      }
      if (rows_ != 0) {
        // rows 20 costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, rows_);
      }
      if (start_ != 0) {
        // start 0 adds nothing; start 200 costs 1 + 2 = 3.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, start_);
      }
      if (typ_ != SearchType.UNKNOWN.getNumber()) {
        // ROOM (2) costs 1 + 1 = 2 bytes; USER_ROOM (-1) costs 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, typ_);
      }
      if (!uid_.isEmpty()) {
        // A uid of 10 ASCII characters costs 1 + 1 + 10 = 12.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getUid());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one request; unknown fields are dropped.
     */
    public static SearchReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form for several requests on one stream.
     */
    public static SearchReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty request.
     */
    public static SearchReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies all non-default fields of the prototype.
     */
    public static SearchReqBuilder newBuilder(SearchReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for SearchReq; every setter calls copyOnWrite and then the private setter.
     */
    public static final class SearchReqBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SearchReq, SearchReqBuilder> implements
        SearchReqOrBuilder {
      // Construct using bilin.searchserver.Searchserver.SearchReq.newBuilder()
      private SearchReqBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string q = 1;</code>
       */
      public String getQ() {
        // Reads the query from the current instance.
        return instance.getQ();
      }
      /**
       * <code>string q = 1;</code>
       */
      public com.google.protobuf.ByteString
          getQBytes() {
        // UTF-8 bytes of the current query.
        return instance.getQBytes();
      }
      /**
       * <code>string q = 1;</code>
       */
      public SearchReqBuilder setQ(
          String value) {
        // Sets the query; null is refused.
        copyOnWrite();
        ((SearchReq) instance).setQ(value);
        return this;
      }
      /**
       * <code>string q = 1;</code>
       */
      public SearchReqBuilder clearQ() {
        // Empties the query.
        copyOnWrite();
        ((SearchReq) instance).clearQ();
        return this;
      }
      /**
       * <code>string q = 1;</code>
       */
      public SearchReqBuilder setQBytes(
          com.google.protobuf.ByteString value) {
        // Sets the query from bytes after the UTF-8 check.
        copyOnWrite();
        ((SearchReq) instance).setQBytes(value);
        return this;
      }

      /**
       * <code>int32 rows = 2;</code>
       */
      public int getRows() {
        // Reads rows.
        return instance.getRows();
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public SearchReqBuilder setRows(int value) {
        // Copies if needed, then stores rows unchanged.
        copyOnWrite();
        ((SearchReq) instance).setRows(value);
        return this;
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public SearchReqBuilder clearRows() {
        // Resets rows to 0.
        copyOnWrite();
        ((SearchReq) instance).clearRows();
        return this;
      }

      /**
       * <code>int32 start = 3;</code>
       */
      public int getStart() {
        // Reads start.
        return instance.getStart();
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public SearchReqBuilder setStart(int value) {
        // Stores start after copyOnWrite.
        copyOnWrite();
        ((SearchReq) instance).setStart(value);
        return this;
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public SearchReqBuilder clearStart() {
        // Resets start to 0.
        copyOnWrite();
        ((SearchReq) instance).clearStart();
        return this;
      }

      /**
       * <code>SearchType typ = 4;</code>
       */
      public int getTypValue() {
        // Raw number currently held.
        return instance.getTypValue();
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public SearchReqBuilder setTypValue(int value) {
        // Accepts any number; getTyp reports UNRECOGNIZED for numbers the switch does not list.
        copyOnWrite();
        ((SearchReq) instance).setTypValue(value);
        return this;
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public SearchType getTyp() {
        // Converted constant; never null.
        return instance.getTyp();
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public SearchReqBuilder setTyp(SearchType value) {
        // Stores the constant's number; null is refused.
        copyOnWrite();
        ((SearchReq) instance).setTyp(value);
        return this;
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public SearchReqBuilder clearTyp() {
        // Resets typ to 0 (UNKNOWN).
        copyOnWrite();
        ((SearchReq) instance).clearTyp();
        return this;
      }

      /**
       * <code>string uid = 5;</code>
       */
      public String getUid() {
        // Reads uid.
        return instance.getUid();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public com.google.protobuf.ByteString
          getUidBytes() {
        // UTF-8 bytes of the current uid.
        return instance.getUidBytes();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public SearchReqBuilder setUid(
          String value) {
        // Sets uid; null is refused.
        copyOnWrite();
        ((SearchReq) instance).setUid(value);
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public SearchReqBuilder clearUid() {
        // Empties uid.
        copyOnWrite();
        ((SearchReq) instance).clearUid();
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public SearchReqBuilder setUidBytes(
          com.google.protobuf.ByteString value) {
        // Sets uid from bytes after the UTF-8 check.
        copyOnWrite();
        ((SearchReq) instance).setUidBytes(value);
        return this;
      }
    }
    /**
     * Library dispatch for the request: scalar and string fields only.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh request with empty strings and zeros.
          return new SearchReq();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only scalars and Strings, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new SearchReqBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SearchReq other = (SearchReq) arg1;
          // In a merge, a non-empty q in the other request replaces this one, and an empty one
          // leaves it.
          q_ = visitor.visitString(!q_.isEmpty(), q_,
              !other.q_.isEmpty(), other.q_);
          // A non-zero rows in the other request wins.
          rows_ = visitor.visitInt(rows_ != 0, rows_,
              other.rows_ != 0, other.rows_);
          // A non-zero start in the other request wins.
          start_ = visitor.visitInt(start_ != 0, start_,
              other.start_ != 0, other.start_);
          // The enum merges as its raw int: 0 (UNKNOWN) in the other request leaves this value,
          // and anything else, including -1, replaces it.
          typ_ = visitor.visitInt(typ_ != 0, typ_,
              other.typ_ != 0, other.typ_);
          // A non-empty uid in the other request wins.
          uid_ = visitor.visitString(!uid_.isEmpty(), uid_,
              !other.uid_.isEmpty(), other.uid_);
          // No presence bits to combine here.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads until tag 0 or an end-group tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10: q, checked for UTF-8.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  q_ = s;
                  break;
                }
                // Tag 16: rows.
                case 16: {

                  rows_ = input.readInt32();
                  break;
                }
                // Tag 24: start.
                case 24: {

                  start_ = input.readInt32();
                  break;
                }
                // Tag 32: the type number.
                case 32: {
                  // readEnum returns the raw int without checking it against SearchType.
                  int rawValue = input.readEnum();

                  // Stored unchanged, so an unknown number survives parsing and writeTo writes it
                  // back.
                  typ_ = rawValue;
                  break;
                }
                // Tag 42: uid, checked for UTF-8.
                case 42: {
                  String s = input.readStringRequireUtf8();

                  uid_ = s;
                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial request.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors to the same exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through once parsing ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (SearchReq.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    SearchReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable all-default request.
     */
    private static final SearchReq DEFAULT_INSTANCE;
    static {
      // Empty strings and zeros.
      DEFAULT_INSTANCE = new SearchReq();
      // Frozen so no caller can change it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchReq getDefaultInstance() {
      // Shared; clearQ and clearUid read their defaults from it.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<SearchReq> PARSER;

    public static com.google.protobuf.Parser<SearchReq> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by GetAllHotSearchesRsp and its builder.
   */
  public interface GetAllHotSearchesRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    java.util.List<String>
        getHotSearchesList();
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    int getHotSearchesCount();
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    String getHotSearches(int index);
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    com.google.protobuf.ByteString
        getHotSearchesBytes(int index);

    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    boolean hasCret();
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();
  }
  /**
   * <pre>
   * 获取所有的热搜词
   * </pre>
   */
  public  static final class GetAllHotSearchesRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetAllHotSearchesRsp, GetAllHotSearchesRsp.GetAllHotSearchesRspBuilder> implements
      GetAllHotSearchesRspOrBuilder {
    /**
     * Only the list needs initial state; cret_ stays null to mean absent.
     */
    private GetAllHotSearchesRsp() {
      hotSearches_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    private int bitField0;
    /**
     * Field 1, so each hot search string goes out under tag 10.
     */
    public static final int HOTSEARCHES_FIELD_NUMBER = 1;
    /**
     * Shared empty, private or frozen list; changed only after ensureHotSearchesIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<String> hotSearches_;
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public java.util.List<String>
        getHotSearchesList() {
      // Returns the backing list itself, frozen once the response is built or parsed.
      return hotSearches_;
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public int getHotSearchesCount() {
      // Number of strings; 0 when empty.
      return hotSearches_.size();
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public String getHotSearches(int index) {
      // The index must be within 0..count-1.
      return hotSearches_.get(index);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public com.google.protobuf.ByteString
        getHotSearchesBytes(int index) {
      // UTF-8 bytes of one string.
      return com.google.protobuf.ByteString.copyFromUtf8(hotSearches_.get(index));
    }
    /**
     * Every mutator calls this, so a shared or frozen list is copied before writing.
     */
    private void ensureHotSearchesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = hotSearches_;
      // The empty default and frozen lists report false here.
      if (!tmp.isModifiable()) {
        // Later changes go to the copy only.
        hotSearches_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void setHotSearches(
        int index, String value) {
      // Null strings are refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Made private only after the null check.
  ensureHotSearchesIsMutable();
      // Replaces an existing element; it cannot grow the list.
      hotSearches_.set(index, value);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addHotSearches(
        String value) {
      // Null strings are refused.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureHotSearchesIsMutable();
      // Appends at the end; duplicates are kept.
      hotSearches_.add(value);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addAllHotSearches(
        Iterable<String> values) {
      // Copies the list first if it is shared or frozen.
      ensureHotSearchesIsMutable();
      // Appends the values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, hotSearches_);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void clearHotSearches() {
      // Points back at the shared empty list instead of clearing in place.
      hotSearches_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addHotSearchesBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused before the list changes.
  checkByteStringIsUtf8(value);
  // Decoded before the list is touched.
  java.lang.String s = value.toStringUtf8();

  ensureHotSearchesIsMutable();
      // Appends the decoded string.
      hotSearches_.add(s);
    }

    /**
     * Field 2 here (tag 18), whereas SearchRsp carries its return block as field 3.
     */
    public static final int CRET_FIELD_NUMBER = 2;
    /**
     * null means no return block.
     */
    private HeaderOuterClass.CommonRetInfo cret_;
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    public boolean hasCret() {
      // True for any set block, even an all-default one.
      return cret_ != null;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      // Never null; falls back to the shared default block.
      return cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret_;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored by reference.
      cret_ = value;
      
      }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Stores the builder's built result.
      cret_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Merges only into a block that is present and is not the default instance.
      if (cret_ != null &&
          cret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        // Fields set in the incoming block override; the others are kept.
        cret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(cret_).mergeFrom(value).buildPartial();
      } else {
        // Nothing to merge into, so the incoming block is taken whole.
        cret_ = value;
      }
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void clearCret() {  cret_ = null;
      
    }

    /**
     * Writes each string in list order, then the return block if present.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // An empty list writes nothing for field 1.
      for (int i = 0; i < hotSearches_.size(); i++) {
        output.writeString(1, hotSearches_.get(i));
      }
      // An absent block is omitted; a present one is written even when empty.
      if (cret_ != null) {
        output.writeMessage(2, getCret());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // Sums the string bodies without tags.
        int dataSize = 0;
        for (int i = 0; i < hotSearches_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(hotSearches_.get(i));
        }
        size += dataSize;
        // One tag byte per string: ["k", "song"] gives bodies 2 + 5 = 7, plus 2 tag bytes, 9 in
        // all.
        size += 1 * getHotSearchesList().size();
      }
      if (cret_ != null) {
        // Tag, length and body of the return block.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getCret());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses the list and the block; unknown fields are dropped.
     */
    public static GetAllHotSearchesRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetAllHotSearchesRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetAllHotSearchesRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetAllHotSearchesRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetAllHotSearchesRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form for streams carrying several responses.
     */
    public static GetAllHotSearchesRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetAllHotSearchesRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty response.
     */
    public static GetAllHotSearchesRspBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's strings and block.
     */
    public static GetAllHotSearchesRspBuilder newBuilder(GetAllHotSearchesRsp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 获取所有的热搜词
     * </pre>
     */
    public static final class GetAllHotSearchesRspBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetAllHotSearchesRsp, GetAllHotSearchesRspBuilder> implements
        GetAllHotSearchesRspOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetAllHotSearchesRsp.newBuilder()
      private GetAllHotSearchesRspBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public java.util.List<String>
          getHotSearchesList() {
        // Read-only view, so edits must go through the builder methods.
        return java.util.Collections.unmodifiableList(
            ((GetAllHotSearchesRsp) instance).getHotSearchesList());
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public int getHotSearchesCount() {
        // Count from the current instance.
        return instance.getHotSearchesCount();
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public String getHotSearches(int index) {
        // Same index rules as the message getter.
        return instance.getHotSearches(index);
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public com.google.protobuf.ByteString
          getHotSearchesBytes(int index) {
        // UTF-8 bytes of one string.
        return instance.getHotSearchesBytes(index);
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetAllHotSearchesRspBuilder setHotSearches(
          int index, String value) {
        // Replaces an existing string; null is refused.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).setHotSearches(index, value);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetAllHotSearchesRspBuilder addHotSearches(
          String value) {
        // Appends one string; null is refused.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).addHotSearches(value);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetAllHotSearchesRspBuilder addAllHotSearches(
          Iterable<String> values) {
        // Appends all given strings in order.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).addAllHotSearches(values);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetAllHotSearchesRspBuilder clearHotSearches() {
        // Resets the list to the shared empty one.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).clearHotSearches();
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetAllHotSearchesRspBuilder addHotSearchesBytes(
          com.google.protobuf.ByteString value) {
        // Appends bytes after the UTF-8 check.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).addHotSearchesBytes(value);
        return this;
      }

      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public boolean hasCret() {
        // Block presence on the current instance.
        return instance.hasCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        // Default block when none is set.
        return instance.getCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetAllHotSearchesRspBuilder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Stores the block; null is refused.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).setCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetAllHotSearchesRspBuilder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        // Stores the built result of the given builder.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).setCret(builderForValue);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetAllHotSearchesRspBuilder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Merges into any existing block.
        copyOnWrite();
        ((GetAllHotSearchesRsp) instance).mergeCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetAllHotSearchesRspBuilder clearCret() {  copyOnWrite();
        ((GetAllHotSearchesRsp) instance).clearCret();
        return this;
      }
    }
    /**
     * Library dispatch for this response.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh response with an empty list and no block.
          return new GetAllHotSearchesRsp();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list after build or parse.
          hotSearches_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new GetAllHotSearchesRspBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetAllHotSearchesRsp other = (GetAllHotSearchesRsp) arg1;
          // In a merge, the other response's strings are appended after this list's own;
          // duplicates are not removed.
          hotSearches_= visitor.visitList(hotSearches_, other.hotSearches_);
          // Blocks merge field by field when both are present; otherwise the present one is kept.
          cret_ = visitor.visitMessage(cret_, other.cret_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Combines presence bits during a merge.
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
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
                // Tag 10: one hot search string; each occurrence appends.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  // Copies the shared empty list before the first append.
                  if (!hotSearches_.isModifiable()) {
                    hotSearches_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(hotSearches_);
                  }
                  hotSearches_.add(s);
                  break;
                }
                // Tag 18: the return block, merged into any earlier occurrence.
                case 18: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  // Keeps an earlier block's builder so repeats merge rather than replace.
                  if (cret_ != null) {
                    subBuilder = cret_.toBuilder();
                  }
                  cret_ = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  // Merges the newly read block into the earlier one.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret_);
                    cret_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors to the same exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through after the parse loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (GetAllHotSearchesRsp.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetAllHotSearchesRsp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty response.
     */
    private static final GetAllHotSearchesRsp DEFAULT_INSTANCE;
    static {
      // Built with an empty list and no block.
      DEFAULT_INSTANCE = new GetAllHotSearchesRsp();
      // Freezes the shared default.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetAllHotSearchesRsp getDefaultInstance() {
      // Shared; never changed.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetAllHotSearchesRsp> PARSER;

    public static com.google.protobuf.Parser<GetAllHotSearchesRsp> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface with no accessors, since the request has no fields.
   */
  public interface GetAllHotSearchesReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 获取所有的热搜词
   * </pre>
   */
  public  static final class GetAllHotSearchesReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetAllHotSearchesReq, GetAllHotSearchesReq.GetAllHotSearchesReqBuilder> implements
      GetAllHotSearchesReqOrBuilder {
    /**
     * No fields, so every instance encodes to zero bytes.
     */
    private GetAllHotSearchesReq() {
    }

    /**
     * Writes nothing, since there are no fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
    }

    /**
     * Always 0 after the first call; the cache check still applies.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Stores the 0 so later calls return at once.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Accepts any well-formed input, and every field in it is skipped.
     */
    public static GetAllHotSearchesReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetAllHotSearchesReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * An empty array parses to an instance equal to the default.
     */
    public static GetAllHotSearchesReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetAllHotSearchesReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetAllHotSearchesReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form; the prefix is usually 0 for this message.
     */
    public static GetAllHotSearchesReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetAllHotSearchesReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetAllHotSearchesReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty request.
     */
    public static GetAllHotSearchesReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Nothing to copy from the prototype, since it has no fields.
     */
    public static GetAllHotSearchesReqBuilder newBuilder(GetAllHotSearchesReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 获取所有的热搜词
     * </pre>
     */
    public static final class GetAllHotSearchesReqBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetAllHotSearchesReq, GetAllHotSearchesReqBuilder> implements
        GetAllHotSearchesReqOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetAllHotSearchesReq.newBuilder()
      private GetAllHotSearchesReqBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }
    }
    /**
     * Library dispatch for the field-less request.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh empty instance.
          return new GetAllHotSearchesReq();
        }
        case IS_INITIALIZED: {
          // Nothing to check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new GetAllHotSearchesReqBuilder();
        }
        // Nothing to visit, so merging or comparing two instances changes nothing.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetAllHotSearchesReq other = (GetAllHotSearchesReq) arg1;
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads until tag 0 or an end-group tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every tag is unknown here, so every field is skipped and discarded.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps parse errors with the partial instance.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors to the same exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once.
          if (PARSER == null) {    synchronized (GetAllHotSearchesReq.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetAllHotSearchesReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable empty request.
     */
    private static final GetAllHotSearchesReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetAllHotSearchesReq();
      // Frozen at class load.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetAllHotSearchesReq getDefaultInstance() {
      // Shared; never changed.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetAllHotSearchesReq> PARSER;

    public static com.google.protobuf.Parser<GetAllHotSearchesReq> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by GetRelatedHotSearchesRsp and its builder.
   */
  public interface GetRelatedHotSearchesRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    java.util.List<String>
        getHotSearchesList();
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    int getHotSearchesCount();
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    String getHotSearches(int index);
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    com.google.protobuf.ByteString
        getHotSearchesBytes(int index);

    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    boolean hasCret();
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();
  }
  /**
   * Same shape as GetAllHotSearchesRsp: a list of strings as field 1 and an optional return block
   * as field 2. The encodings are identical, so bytes written by one parse as the other.
   */
  public  static final class GetRelatedHotSearchesRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetRelatedHotSearchesRsp, GetRelatedHotSearchesRsp.GetRelatedHotSearchesRspBuilder> implements
      GetRelatedHotSearchesRspOrBuilder {
    /**
     * Only the list needs initial state; cret_ stays null for absent.
     */
    private GetRelatedHotSearchesRsp() {
      hotSearches_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    private int bitField0;
    /**
     * Field 1, tag 10 per string.
     */
    public static final int HOTSEARCHES_FIELD_NUMBER = 1;
    /**
     * Shared empty, private or frozen list.
     */
    private com.google.protobuf.Internal.ProtobufList<String> hotSearches_;
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public java.util.List<String>
        getHotSearchesList() {
      // Returns the backing list, frozen once built or parsed.
      return hotSearches_;
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public int getHotSearchesCount() {
      // 0 for a new or cleared response.
      return hotSearches_.size();
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public String getHotSearches(int index) {
      // The index must be within 0..count-1.
      return hotSearches_.get(index);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    public com.google.protobuf.ByteString
        getHotSearchesBytes(int index) {
      // UTF-8 bytes of one string, made afresh each call.
      return com.google.protobuf.ByteString.copyFromUtf8(hotSearches_.get(index));
    }
    /**
     * Copies a shared or frozen list before any change.
     */
    private void ensureHotSearchesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = hotSearches_;
      // The empty default and frozen lists report false.
      if (!tmp.isModifiable()) {
        // Only the copy is changed later.
        hotSearches_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void setHotSearches(
        int index, String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Made private after the null check.
  ensureHotSearchesIsMutable();
      // Replaces an existing element only.
      hotSearches_.set(index, value);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addHotSearches(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureHotSearchesIsMutable();
      // Appends; duplicates are kept.
      hotSearches_.add(value);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addAllHotSearches(
        Iterable<String> values) {
      // Copies a shared list before adding.
      ensureHotSearchesIsMutable();
      // Appends the values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, hotSearches_);
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void clearHotSearches() {
      // Points back at the shared empty list.
      hotSearches_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * 热搜词
     * </pre>
     *
     * <code>repeated string hotSearches = 1;</code>
     */
    private void addHotSearchesBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused.
  checkByteStringIsUtf8(value);
  // Decoded before the list changes.
  java.lang.String s = value.toStringUtf8();

  ensureHotSearchesIsMutable();
      // Appends the decoded string.
      hotSearches_.add(s);
    }

    /**
     * Field 2, tag 18.
     */
    public static final int CRET_FIELD_NUMBER = 2;
    /**
     * null means absent.
     */
    private HeaderOuterClass.CommonRetInfo cret_;
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    public boolean hasCret() {
      // True for any set block.
      return cret_ != null;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      // Never null; falls back to the default block.
      return cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret_;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored by reference.
      cret_ = value;
      
      }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Stores the builder's built result.
      cret_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Merges only into a present, non-default block.
      if (cret_ != null &&
          cret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        // Incoming non-default fields win; the others are kept.
        cret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(cret_).mergeFrom(value).buildPartial();
      } else {
        // Taken whole when there is nothing to merge into.
        cret_ = value;
      }
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 2;</code>
     */
    private void clearCret() {  cret_ = null;
      
    }

    /**
     * Strings in list order, then the block.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // One record per string, even an empty one.
      for (int i = 0; i < hotSearches_.size(); i++) {
        output.writeString(1, hotSearches_.get(i));
      }
      // Written when present, even if all its fields are default.
      if (cret_ != null) {
        output.writeMessage(2, getCret());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // String bodies without tags.
        int dataSize = 0;
        for (int i = 0; i < hotSearches_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(hotSearches_.get(i));
        }
        size += dataSize;
        // Adds one tag byte per string: three strings of two ASCII chars each give 3 × 3 + 3 = 12
        // bytes.
        size += 1 * getHotSearchesList().size();
      }
      if (cret_ != null) {
        // Tag, length and body of the block.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getCret());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses the list and block; unknown fields are dropped.
     */
    public static GetRelatedHotSearchesRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRelatedHotSearchesRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRelatedHotSearchesRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRelatedHotSearchesRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRelatedHotSearchesRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form.
     */
    public static GetRelatedHotSearchesRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRelatedHotSearchesRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty response.
     */
    public static GetRelatedHotSearchesRspBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's strings and block.
     */
    public static GetRelatedHotSearchesRspBuilder newBuilder(GetRelatedHotSearchesRsp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; each setter calls copyOnWrite first.
     */
    public static final class GetRelatedHotSearchesRspBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetRelatedHotSearchesRsp, GetRelatedHotSearchesRspBuilder> implements
        GetRelatedHotSearchesRspOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetRelatedHotSearchesRsp.newBuilder()
      private GetRelatedHotSearchesRspBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public java.util.List<String>
          getHotSearchesList() {
        // Read-only view of the current strings.
        return java.util.Collections.unmodifiableList(
            ((GetRelatedHotSearchesRsp) instance).getHotSearchesList());
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public int getHotSearchesCount() {
        // Count from the current instance.
        return instance.getHotSearchesCount();
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public String getHotSearches(int index) {
        // Same index rules as the message getter.
        return instance.getHotSearches(index);
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public com.google.protobuf.ByteString
          getHotSearchesBytes(int index) {
        // UTF-8 bytes of one string.
        return instance.getHotSearchesBytes(index);
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetRelatedHotSearchesRspBuilder setHotSearches(
          int index, String value) {
        // Replaces an existing string.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).setHotSearches(index, value);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetRelatedHotSearchesRspBuilder addHotSearches(
          String value) {
        // Appends one string.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).addHotSearches(value);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetRelatedHotSearchesRspBuilder addAllHotSearches(
          Iterable<String> values) {
        // Appends all given strings.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).addAllHotSearches(values);
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetRelatedHotSearchesRspBuilder clearHotSearches() {
        // Resets to the shared empty list.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).clearHotSearches();
        return this;
      }
      /**
       * <pre>
       * 热搜词
       * </pre>
       *
       * <code>repeated string hotSearches = 1;</code>
       */
      public GetRelatedHotSearchesRspBuilder addHotSearchesBytes(
          com.google.protobuf.ByteString value) {
        // Appends bytes after the UTF-8 check.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).addHotSearchesBytes(value);
        return this;
      }

      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public boolean hasCret() {
        // Block presence.
        return instance.hasCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        // Default block when absent.
        return instance.getCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetRelatedHotSearchesRspBuilder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Stores the block; null is refused.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).setCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetRelatedHotSearchesRspBuilder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        // Stores the built result.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).setCret(builderForValue);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetRelatedHotSearchesRspBuilder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Merges into any existing block.
        copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).mergeCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 2;</code>
       */
      public GetRelatedHotSearchesRspBuilder clearCret() {  copyOnWrite();
        ((GetRelatedHotSearchesRsp) instance).clearCret();
        return this;
      }
    }
    /**
     * Library dispatch for this response.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh empty response.
          return new GetRelatedHotSearchesRsp();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list after build or parse.
          hotSearches_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new GetRelatedHotSearchesRspBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRelatedHotSearchesRsp other = (GetRelatedHotSearchesRsp) arg1;
          // In a merge, the other response's strings are appended after this response's own.
          hotSearches_= visitor.visitList(hotSearches_, other.hotSearches_);
          // Blocks merge when both are present.
          cret_ = visitor.visitMessage(cret_, other.cret_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Combines presence bits during a merge.
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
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
                // Tag 10: one string appended per occurrence.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  // Copies the shared list before the first append.
                  if (!hotSearches_.isModifiable()) {
                    hotSearches_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(hotSearches_);
                  }
                  hotSearches_.add(s);
                  break;
                }
                // Tag 18: the return block.
                case 18: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  // An earlier block is kept for merging.
                  if (cret_ != null) {
                    subBuilder = cret_.toBuilder();
                  }
                  cret_ = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  // Later occurrences merge into the earlier block.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret_);
                    cret_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Unknown fields are skipped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (GetRelatedHotSearchesRsp.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetRelatedHotSearchesRsp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty response.
     */
    private static final GetRelatedHotSearchesRsp DEFAULT_INSTANCE;
    static {
      // Empty list, no block.
      DEFAULT_INSTANCE = new GetRelatedHotSearchesRsp();
      // Frozen at class load.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRelatedHotSearchesRsp getDefaultInstance() {
      // Shared; never changed.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetRelatedHotSearchesRsp> PARSER;

    public static com.google.protobuf.Parser<GetRelatedHotSearchesRsp> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface for GetRelatedHotSearchesReq and its builder.
   */
  public interface GetRelatedHotSearchesReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    String getQ();
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    com.google.protobuf.ByteString
        getQBytes();

    /**
     * <code>int32 rows = 2;</code>
     */
    int getRows();

    /**
     * <code>int32 start = 3;</code>
     */
    int getStart();

    /**
     * <code>SearchType typ = 4;</code>
     */
    int getTypValue();
    /**
     * <code>SearchType typ = 4;</code>
     */
    SearchType getTyp();

    /**
     * <code>string uid = 5;</code>
     */
    String getUid();
    /**
     * <code>string uid = 5;</code>
     */
    com.google.protobuf.ByteString
        getUidBytes();
  }
  /**
   * <pre>
   * 联想热搜词
   * </pre>
   */
  public  static final class GetRelatedHotSearchesReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetRelatedHotSearchesReq, GetRelatedHotSearchesReq.GetRelatedHotSearchesReqBuilder> implements
      GetRelatedHotSearchesReqOrBuilder {
    /**
     * Both strings start empty; the ints start at 0.
     */
    private GetRelatedHotSearchesReq() {
      q_ = "";
      uid_ = "";
    }
    /**
     * Field 1, tag 10. All five fields use SearchReq's numbers and types, so the two requests
     * encode identically.
     */
    public static final int Q_FIELD_NUMBER = 1;
    /**
     * Never null; empty means unset.
     */
    private String q_;
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    public String getQ() {
      // Returns the term, empty when unset.
      return q_;
    }
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    public com.google.protobuf.ByteString
        getQBytes() {
      // UTF-8 bytes, made afresh each call.
      return com.google.protobuf.ByteString.copyFromUtf8(q_);
    }
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    private void setQ(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      q_ = value;
    }
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    private void clearQ() {
      
      // Restores the empty default.
      q_ = getDefaultInstance().getQ();
    }
    /**
     * <pre>
     * 搜索词
     * </pre>
     *
     * <code>string q = 1;</code>
     */
    private void setQBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused.
  checkByteStringIsUtf8(value);
	
      // Decoded once and stored.
      q_ = value.toStringUtf8();
    }

    /**
     * Field 2, tag 16.
     */
    public static final int ROWS_FIELD_NUMBER = 2;
    /**
     * Zero means unset.
     */
    private int rows_;
    /**
     * <code>int32 rows = 2;</code>
     */
    public int getRows() {
      return rows_;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void setRows(int value) {
      
      // Stored unchanged; no range is enforced.
      rows_ = value;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void clearRows() {
      
      // Reset to 0.
      rows_ = 0;
    }

    /**
     * Field 3, tag 24.
     */
    public static final int START_FIELD_NUMBER = 3;
    /**
     * Zero means unset.
     */
    private int start_;
    /**
     * <code>int32 start = 3;</code>
     */
    public int getStart() {
      return start_;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void setStart(int value) {
      
      // Stored unchanged.
      start_ = value;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void clearStart() {
      
      // Reset to 0.
      start_ = 0;
    }

    /**
     * Field 4, tag 32.
     */
    public static final int TYP_FIELD_NUMBER = 4;
    /**
     * Raw wire number, so unknown values survive parsing and re-encoding.
     */
    private int typ_;
    /**
     * <code>SearchType typ = 4;</code>
     */
    public int getTypValue() {
      // Returns the stored number, including unmapped ones.
      return typ_;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    public SearchType getTyp() {
      // Converts on each call: 1 gives USER, and 5 yields null here.
      SearchType result = SearchType.forNumber(typ_);
      // A null becomes UNRECOGNIZED.
      return result == null ? SearchType.UNRECOGNIZED : result;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void setTypValue(int value) {
        // Accepts any int.
        typ_ = value;
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void setTyp(SearchType value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stores the constant's number, e.g. ROOM stores 2.
      typ_ = value.getNumber();
    }
    /**
     * <code>SearchType typ = 4;</code>
     */
    private void clearTyp() {
      
      // Reset to 0 (UNKNOWN), which is not written.
      typ_ = 0;
    }

    /**
     * Field 5, tag 42.
     */
    public static final int UID_FIELD_NUMBER = 5;
    /**
     * Never null.
     */
    private String uid_;
    /**
     * <code>string uid = 5;</code>
     */
    public String getUid() {
      // Returns uid, empty when unset.
      return uid_;
    }
    /**
     * <code>string uid = 5;</code>
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      // UTF-8 bytes of uid.
      return com.google.protobuf.ByteString.copyFromUtf8(uid_);
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUid(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      uid_ = value;
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void clearUid() {
      
      // Restores the empty default.
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUidBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused.
  checkByteStringIsUtf8(value);
	
      // Decoded once and stored.
      uid_ = value.toStringUtf8();
    }

    /**
     * Fields in number order, defaults skipped.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // An empty term is not written.
      if (!q_.isEmpty()) {
        output.writeString(1, getQ());
      }
      // rows 0 is skipped.
      if (rows_ != 0) {
        output.writeInt32(2, rows_);
      }
      // start 0 is skipped.
      if (start_ != 0) {
        output.writeInt32(3, start_);
      }
      // Any typ other than 0 is written; -1 takes ten value bytes.
      if (typ_ != SearchType.UNKNOWN.getNumber()) {
        output.writeEnum(4, typ_);
      }
      // An empty uid is skipped.
      if (!uid_.isEmpty()) {
        output.writeString(5, getUid());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!q_.isEmpty()) {
        // q "hi" costs 1 + 1 + 2 = 4 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getQ());
      }
      if (rows_ != 0) {
        // rows 10 costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, rows_);
      }
      if (start_ != 0) {
        // start 128 costs 1 + 2 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, start_);
      }
      if (typ_ != SearchType.UNKNOWN.getNumber()) {
        // SONG (3) costs 2 bytes; USER_ROOM (-1) costs 11.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, typ_);
      }
      if (!uid_.isEmpty()) {
        // String cost is tag, length and UTF-8 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getUid());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one request; unknown fields are dropped.
     */
    public static GetRelatedHotSearchesReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRelatedHotSearchesReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRelatedHotSearchesReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRelatedHotSearchesReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRelatedHotSearchesReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form.
     */
    public static GetRelatedHotSearchesReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRelatedHotSearchesReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRelatedHotSearchesReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty request.
     */
    public static GetRelatedHotSearchesReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields.
     */
    public static GetRelatedHotSearchesReqBuilder newBuilder(GetRelatedHotSearchesReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 联想热搜词
     * </pre>
     */
    public static final class GetRelatedHotSearchesReqBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetRelatedHotSearchesReq, GetRelatedHotSearchesReqBuilder> implements
        GetRelatedHotSearchesReqOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetRelatedHotSearchesReq.newBuilder()
      private GetRelatedHotSearchesReqBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 搜索词
       * </pre>
       *
       * <code>string q = 1;</code>
       */
      public String getQ() {
        // Reads the current term.
        return instance.getQ();
      }
      /**
       * <pre>
       * 搜索词
       * </pre>
       *
       * <code>string q = 1;</code>
       */
      public com.google.protobuf.ByteString
          getQBytes() {
        // UTF-8 bytes of the current term.
        return instance.getQBytes();
      }
      /**
       * <pre>
       * 搜索词
       * </pre>
       *
       * <code>string q = 1;</code>
       */
      public GetRelatedHotSearchesReqBuilder setQ(
          String value) {
        // Sets the term; null is refused.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setQ(value);
        return this;
      }
      /**
       * <pre>
       * 搜索词
       * </pre>
       *
       * <code>string q = 1;</code>
       */
      public GetRelatedHotSearchesReqBuilder clearQ() {
        // Empties the term.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).clearQ();
        return this;
      }
      /**
       * <pre>
       * 搜索词
       * </pre>
       *
       * <code>string q = 1;</code>
       */
      public GetRelatedHotSearchesReqBuilder setQBytes(
          com.google.protobuf.ByteString value) {
        // Sets the term from bytes after the UTF-8 check.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setQBytes(value);
        return this;
      }

      /**
       * <code>int32 rows = 2;</code>
       */
      public int getRows() {
        // Reads rows.
        return instance.getRows();
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public GetRelatedHotSearchesReqBuilder setRows(int value) {
        // Stores rows after copyOnWrite.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setRows(value);
        return this;
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public GetRelatedHotSearchesReqBuilder clearRows() {
        // Resets rows.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).clearRows();
        return this;
      }

      /**
       * <code>int32 start = 3;</code>
       */
      public int getStart() {
        // Reads start.
        return instance.getStart();
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public GetRelatedHotSearchesReqBuilder setStart(int value) {
        // Stores start after copyOnWrite.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setStart(value);
        return this;
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public GetRelatedHotSearchesReqBuilder clearStart() {
        // Resets start.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).clearStart();
        return this;
      }

      /**
       * <code>SearchType typ = 4;</code>
       */
      public int getTypValue() {
        // Raw typ number.
        return instance.getTypValue();
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public GetRelatedHotSearchesReqBuilder setTypValue(int value) {
        // Accepts any number without checking it.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setTypValue(value);
        return this;
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public SearchType getTyp() {
        // Never null; unmapped numbers give UNRECOGNIZED.
        return instance.getTyp();
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public GetRelatedHotSearchesReqBuilder setTyp(SearchType value) {
        // Stores the constant's number; null is refused.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setTyp(value);
        return this;
      }
      /**
       * <code>SearchType typ = 4;</code>
       */
      public GetRelatedHotSearchesReqBuilder clearTyp() {
        // Resets typ to 0.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).clearTyp();
        return this;
      }

      /**
       * <code>string uid = 5;</code>
       */
      public String getUid() {
        // Reads uid.
        return instance.getUid();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public com.google.protobuf.ByteString
          getUidBytes() {
        // UTF-8 bytes of uid.
        return instance.getUidBytes();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetRelatedHotSearchesReqBuilder setUid(
          String value) {
        // Sets uid; null is refused.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setUid(value);
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetRelatedHotSearchesReqBuilder clearUid() {
        // Empties uid.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).clearUid();
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetRelatedHotSearchesReqBuilder setUidBytes(
          com.google.protobuf.ByteString value) {
        // Sets uid from bytes after the UTF-8 check.
        copyOnWrite();
        ((GetRelatedHotSearchesReq) instance).setUidBytes(value);
        return this;
      }
    }
    /**
     * Library dispatch for this request.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh request with defaults.
          return new GetRelatedHotSearchesReq();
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
          // Builders are made only here and via newBuilder.
          return new GetRelatedHotSearchesReqBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRelatedHotSearchesReq other = (GetRelatedHotSearchesReq) arg1;
          // A non-empty q in the other request wins.
          q_ = visitor.visitString(!q_.isEmpty(), q_,
              !other.q_.isEmpty(), other.q_);
          // A non-zero rows in the other request wins.
          rows_ = visitor.visitInt(rows_ != 0, rows_,
              other.rows_ != 0, other.rows_);
          // A non-zero start in the other request wins.
          start_ = visitor.visitInt(start_ != 0, start_,
              other.start_ != 0, other.start_);
          // Any non-zero typ in the other request, including -1, wins.
          typ_ = visitor.visitInt(typ_ != 0, typ_,
              other.typ_ != 0, other.typ_);
          // A non-empty uid in the other request wins.
          uid_ = visitor.visitString(!uid_.isEmpty(), uid_,
              !other.uid_.isEmpty(), other.uid_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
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
                // Tag 10: q.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  q_ = s;
                  break;
                }
                // Tag 16: rows.
                case 16: {

                  rows_ = input.readInt32();
                  break;
                }
                // Tag 24: start.
                case 24: {

                  start_ = input.readInt32();
                  break;
                }
                // Tag 32: typ.
                case 32: {
                  // Raw number, not checked against SearchType.
                  int rawValue = input.readEnum();

                  // Kept as read, so it is written back unchanged.
                  typ_ = rawValue;
                  break;
                }
                // Tag 42: uid.
                case 42: {
                  String s = input.readStringRequireUtf8();

                  uid_ = s;
                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial request.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (GetRelatedHotSearchesReq.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetRelatedHotSearchesReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable default request.
     */
    private static final GetRelatedHotSearchesReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRelatedHotSearchesReq();
      // Frozen at class load.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRelatedHotSearchesReq getDefaultInstance() {
      // Shared; the clear methods read their defaults from it.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetRelatedHotSearchesReq> PARSER;

    public static com.google.protobuf.Parser<GetRelatedHotSearchesReq> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface for GetHotSongsRsp and its builder; the same accessors as SearchRsp's.
   */
  public interface GetHotSongsRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    boolean hasHead();
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    SearchRspHeader getHead();

    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    int getDataCount();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    boolean containsData(
        String key);
    /**
     * Use {@link #getDataMap()} instead.
     */
    @Deprecated
    java.util.Map<String, SearchRspDataItem>
    getData();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    java.util.Map<String, SearchRspDataItem>
    getDataMap();
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    SearchRspDataItem getDataOrDefault(
        String key,
        SearchRspDataItem defaultValue);
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    SearchRspDataItem getDataOrThrow(
        String key);

    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    boolean hasCret();
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    HeaderOuterClass.CommonRetInfo getCret();
  }
  /**
   * Same fields, numbers and encoding as SearchRsp, so bytes of one parse as the other; it keeps
   * its own map entry holder.
   */
  public  static final class GetHotSongsRsp extends
      com.google.protobuf.GeneratedMessageLite<
          GetHotSongsRsp, GetHotSongsRsp.GetHotSongsRspBuilder> implements
      GetHotSongsRspOrBuilder {
    /**
     * head_ and cret_ start null; data_ is set at its declaration.
     */
    private GetHotSongsRsp() {
    }
    private int bitField0;
    /**
     * Field 1, tag 10.
     */
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * null means absent.
     */
    private SearchRspHeader head_;
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    public boolean hasHead() {
      // True for any set header, even an all-default one.
      return head_ != null;
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    public SearchRspHeader getHead() {
      // Never null; falls back to the shared default header.
      return head_ == null ? SearchRspHeader.getDefaultInstance() : head_;
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void setHead(SearchRspHeader value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored by reference.
      head_ = value;
      
      }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void setHead(
        SearchRspHeader.SearchRspHeaderBuilder builderForValue) {
      // Stores the builder's built result.
      head_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void mergeHead(SearchRspHeader value) {
      // Merges only into a present, non-default header.
      if (head_ != null &&
          head_ != SearchRspHeader.getDefaultInstance()) {
        // Incoming non-default fields win; the others are kept.
        head_ =
          SearchRspHeader.newBuilder(head_).mergeFrom(value).buildPartial();
      } else {
        // Taken whole when there is nothing to merge into.
        head_ = value;
      }
      
    }
    /**
     * <pre>
     * meta data
     * </pre>
     *
     * <code>SearchRspHeader head = 1;</code>
     */
    private void clearHead() {  head_ = null;
      
    }

    /**
     * Lazily built entry prototype, kept in its own class so it is built on first use of the map.
     */
    private static final class GetHotSongsRspDataHolder {
      /**
       * Key is a string defaulting to empty; the value defaults to the item's default instance.
       */
      static final MapEntryLite<
          String, SearchRspDataItem> DATA_DEFAULT_ENTRY =
              MapEntryLite
          .newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  SearchRspDataItem.getDefaultInstance());
    }
    /**
     * Starts as the shared empty map field, which cannot be changed.
     */
    private MapFieldLite<
        String, SearchRspDataItem> data_ =
            MapFieldLite.emptyMapField();
    /**
     * Read access without copying.
     */
    private MapFieldLite<String, SearchRspDataItem>
    internalGetData() {
      return data_;
    }

    /**
     * Copies a shared or frozen map before returning it for writing.
     */
    private MapFieldLite<String, SearchRspDataItem>
    internalGetMutableData() {
      // A frozen map is never written in place.
      if (!data_.isMutable()) {
        // Later writes go to the copy.
        data_ = data_.mutableCopy();
      }
      return data_;
    }

    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public int getDataCount() {
      // Number of entries.
      return internalGetData().size();
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public boolean containsData(
        String key) {
      // Null keys are refused.
      if (key == null) {
    throw new NullPointerException();
  }
  
      // Exact string key lookup.
      return internalGetData().containsKey(key);
    }

    /**
     * Use {@link #getDataMap()} instead.
     */
    @Deprecated
    public java.util.Map<String, SearchRspDataItem> getData() {
      // Old name for getDataMap.
      return getDataMap();
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */
    public java.util.Map<String, SearchRspDataItem> getDataMap() {
      // Read-only view of the entries.
      return java.util.Collections.unmodifiableMap(
          internalGetData());
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    public SearchRspDataItem getDataOrDefault(
        String key,
        SearchRspDataItem defaultValue) {
      // Null key refused even with a default supplied.
      if (key == null) {
    throw new NullPointerException();
  }
  
      java.util.Map<String, SearchRspDataItem> map =
          internalGetData();
      // defaultValue only for a missing key; for example, "hits" absent returns defaultValue.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * data body
     * </pre>
     *
     * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
     */

    public SearchRspDataItem getDataOrThrow(
        String key) {
      // Null key refused.
      if (key == null) {
    throw new NullPointerException();
  }
  
      java.util.Map<String, SearchRspDataItem> map =
          internalGetData();
      // A missing key throws IllegalArgumentException.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      // The key is known to be present.
      return map.get(key);
    }
    /**
     * Mutable access for the builder only.
     */
    private java.util.Map<String, SearchRspDataItem>
    getMutableDataMap() {
      return internalGetMutableData();
    }
    /**
     * Field 3, tag 26.
     */
    public static final int CRET_FIELD_NUMBER = 3;
    /**
     * null means absent.
     */
    private HeaderOuterClass.CommonRetInfo cret_;
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    public boolean hasCret() {
      // True for any set block.
      return cret_ != null;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    public HeaderOuterClass.CommonRetInfo getCret() {
      // Never null.
      return cret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : cret_;
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void setCret(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored by reference.
      cret_ = value;
      
      }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void setCret(
        HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
      // Stores the built result.
      cret_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void mergeCret(HeaderOuterClass.CommonRetInfo value) {
      // Merges only into a present, non-default block.
      if (cret_ != null &&
          cret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        // Incoming non-default fields win.
        cret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(cret_).mergeFrom(value).buildPartial();
      } else {
        // Taken whole when there is nothing to merge into.
        cret_ = value;
      }
      
    }
    /**
     * <pre>
     * common return body 
     * </pre>
     *
     * <code>CommonRetInfo cret = 3;</code>
     */
    private void clearCret() {  cret_ = null;
      
    }

    /**
     * Header, map entries, then block; absent messages are omitted.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A present header is written even if all its fields are default.
      if (head_ != null) {
        output.writeMessage(1, getHead());
      }
      // One field-2 record per entry, each holding key and item.
      for (java.util.Map.Entry<String, SearchRspDataItem> entry
           : internalGetData().entrySet()) {
        // Encodes the key as entry field 1 and the item as entry field 2.
        GetHotSongsRspDataHolder.DATA_DEFAULT_ENTRY.serializeTo(
            output, 2, entry.getKey(), entry.getValue());
      }
      // A present block is written.
      if (cret_ != null) {
        output.writeMessage(3, getCret());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Tag, length and header body.
      if (head_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHead());
      }
      for (java.util.Map.Entry<String, SearchRspDataItem> entry
           : internalGetData().entrySet()) {
        // Entry cost: for key "a" with an item holding numFound 1, key 1+1+1 = 3, value 1+1+2 = 4,
        // entry 7, total 1+1+7 = 9.
        size += GetHotSongsRspDataHolder.DATA_DEFAULT_ENTRY
            .computeMessageSize(2, entry.getKey(), entry.getValue());
      }
      // Tag, length and block body.
      if (cret_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getCret());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses header, entries and block.
     */
    public static GetHotSongsRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetHotSongsRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetHotSongsRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetHotSongsRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetHotSongsRsp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form.
     */
    public static GetHotSongsRsp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetHotSongsRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty response.
     */
    public static GetHotSongsRspBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's header, entries and block.
     */
    public static GetHotSongsRspBuilder newBuilder(GetHotSongsRsp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; the only public way to change the map.
     */
    public static final class GetHotSongsRspBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetHotSongsRsp, GetHotSongsRspBuilder> implements
        GetHotSongsRspOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetHotSongsRsp.newBuilder()
      private GetHotSongsRspBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public boolean hasHead() {
        // Header presence.
        return instance.hasHead();
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public SearchRspHeader getHead() {
        // Default header when absent.
        return instance.getHead();
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public GetHotSongsRspBuilder setHead(SearchRspHeader value) {
        // Stores the header; null is refused.
        copyOnWrite();
        ((GetHotSongsRsp) instance).setHead(value);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public GetHotSongsRspBuilder setHead(
          SearchRspHeader.SearchRspHeaderBuilder builderForValue) {
        // Stores the built result.
        copyOnWrite();
        ((GetHotSongsRsp) instance).setHead(builderForValue);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public GetHotSongsRspBuilder mergeHead(SearchRspHeader value) {
        // Merges into any existing header.
        copyOnWrite();
        ((GetHotSongsRsp) instance).mergeHead(value);
        return this;
      }
      /**
       * <pre>
       * meta data
       * </pre>
       *
       * <code>SearchRspHeader head = 1;</code>
       */
      public GetHotSongsRspBuilder clearHead() {  copyOnWrite();
        ((GetHotSongsRsp) instance).clearHead();
        return this;
      }


      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public int getDataCount() {
        // Entry count through the read-only view.
        return instance.getDataMap().size();
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public boolean containsData(
          String key) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        // Looks the key up in the current map.
        return instance.getDataMap().containsKey(key);
      }
      /**
       * Empties the map on the builder's own instance; built responses keep theirs.
       */
      public GetHotSongsRspBuilder clearData() {  copyOnWrite();

        ((GetHotSongsRsp) instance).getMutableDataMap()
            .clear();
        return this;
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public GetHotSongsRspBuilder removeData(
          String key) {
        // Checked before copyOnWrite, so a null key changes nothing.
        if (key == null) {
    throw new NullPointerException();
  }
  
        // Removing an absent key has no effect.
        copyOnWrite();
        ((GetHotSongsRsp) instance).getMutableDataMap()
            .remove(key);
        return this;
      }
      /**
       * Use {@link #getDataMap()} instead.
       */
      @Deprecated
      public java.util.Map<String, SearchRspDataItem> getData() {
        // Old name for getDataMap.
        return getDataMap();
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */
      public java.util.Map<String, SearchRspDataItem> getDataMap() {
        // Read-only view.
        return java.util.Collections.unmodifiableMap(
            instance.getDataMap());
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public SearchRspDataItem getDataOrDefault(
          String key,
          SearchRspDataItem defaultValue) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        java.util.Map<String, SearchRspDataItem> map =
            instance.getDataMap();
        // defaultValue only for a missing key.
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <pre>
       * data body
       * </pre>
       *
       * <code>map&lt;string, SearchRspDataItem&gt; data = 2;</code>
       */

      public SearchRspDataItem getDataOrThrow(
          String key) {
        // Null key refused.
        if (key == null) {
    throw new NullPointerException();
  }
  
        java.util.Map<String, SearchRspDataItem> map =
            instance.getDataMap();
        // A missing key throws IllegalArgumentException.
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }
      /**
       * Adds or replaces one entry; key and value must be non-null.
       */
      public GetHotSongsRspBuilder putData(
          String key,
          SearchRspDataItem value) {
        // Checked before copyOnWrite.
        if (key == null) {
    throw new NullPointerException();
  }
  // A null item is refused.
  if (value == null) {
    throw new NullPointerException();
  }
  // A repeated key replaces the earlier item.
  copyOnWrite();
        ((GetHotSongsRsp) instance).getMutableDataMap()
            .put(key, value);
        return this;
      }
      /**
       * Copies all given entries, replacing any existing keys.
       */
      public GetHotSongsRspBuilder putAllData(
          Map<String, SearchRspDataItem> values) {
        copyOnWrite();
        ((GetHotSongsRsp) instance).getMutableDataMap()
            .putAll(values);
        return this;
      }

      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public boolean hasCret() {
        // Block presence.
        return instance.hasCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public HeaderOuterClass.CommonRetInfo getCret() {
        // Default block when absent.
        return instance.getCret();
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public GetHotSongsRspBuilder setCret(HeaderOuterClass.CommonRetInfo value) {
        // Stores the block; null is refused.
        copyOnWrite();
        ((GetHotSongsRsp) instance).setCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public GetHotSongsRspBuilder setCret(
          HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder builderForValue) {
        // Stores the built result.
        copyOnWrite();
        ((GetHotSongsRsp) instance).setCret(builderForValue);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public GetHotSongsRspBuilder mergeCret(HeaderOuterClass.CommonRetInfo value) {
        // Merges into any existing block.
        copyOnWrite();
        ((GetHotSongsRsp) instance).mergeCret(value);
        return this;
      }
      /**
       * <pre>
       * common return body 
       * </pre>
       *
       * <code>CommonRetInfo cret = 3;</code>
       */
      public GetHotSongsRspBuilder clearCret() {  copyOnWrite();
        ((GetHotSongsRsp) instance).clearCret();
        return this;
      }
    }
    /**
     * Library dispatch for this response.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh empty response.
          return new GetHotSongsRsp();
        }
        case IS_INITIALIZED: {
          // No required fields.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the map after build or parse.
          data_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Builders are made only here and via newBuilder.
          return new GetHotSongsRspBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetHotSongsRsp other = (GetHotSongsRsp) arg1;
          // Headers merge field by field when both are present.
          head_ = visitor.visitMessage(head_, other.head_);
          // The other response's entries are put in, replacing items with the same key.
          data_= visitor.visitMap(
              data_, other.internalGetData());
          // Blocks merge like headers.
          cret_ = visitor.visitMessage(cret_, other.cret_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Combines presence bits during a merge.
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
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
                // Tag 10: the header.
                case 10: {
                  SearchRspHeader.SearchRspHeaderBuilder subBuilder = null;
                  // An earlier header is kept for merging.
                  if (head_ != null) {
                    subBuilder = head_.toBuilder();
                  }
                  head_ = input.readMessage(
                      SearchRspHeader.parser(), extensionRegistry);
                  // A repeated header merges into the earlier one.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(head_);
                    head_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18: one map entry.
                case 18: {
                  // Copies the shared map before the first entry.
                  if (!data_.isMutable()) {
                    data_ = data_.mutableCopy();
                  }
                  // Puts the decoded entry; a repeated key replaces the earlier item.
                  GetHotSongsRspDataHolder.DATA_DEFAULT_ENTRY.parseInto(data_, input, extensionRegistry);
                  break;
                }
                // Tag 26: the return block, merged with earlier occurrences.
                case 26: {
                  HeaderOuterClass.CommonRetInfo.CommonRetInfoBuilder subBuilder = null;
                  if (cret_ != null) {
                    subBuilder = cret_.toBuilder();
                  }
                  cret_ = input.readMessage(
                      HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(cret_);
                    cret_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial response.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (GetHotSongsRsp.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetHotSongsRsp>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable empty response.
     */
    private static final GetHotSongsRsp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetHotSongsRsp();
      // Freezes the shared default's map.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetHotSongsRsp getDefaultInstance() {
      // Shared; never changed.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetHotSongsRsp> PARSER;

    public static com.google.protobuf.Parser<GetHotSongsRsp> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface with rows, start and uid only.
   */
  public interface GetHotSongsReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 rows = 2;</code>
     */
    int getRows();

    /**
     * <code>int32 start = 3;</code>
     */
    int getStart();

    /**
     * <code>string uid = 5;</code>
     */
    String getUid();
    /**
     * <code>string uid = 5;</code>
     */
    com.google.protobuf.ByteString
        getUidBytes();
  }
  /**
   * Request with only rows, start and uid, numbered 2, 3 and 5. Numbers 1 and 4 are not used, so
   * the q and typ fields of SearchReq bytes are skipped when the bytes are parsed as this type.
   */
  public  static final class GetHotSongsReq extends
      com.google.protobuf.GeneratedMessageLite<
          GetHotSongsReq, GetHotSongsReq.GetHotSongsReqBuilder> implements
      GetHotSongsReqOrBuilder {
    /**
     * uid starts empty; the ints start at 0.
     */
    private GetHotSongsReq() {
      uid_ = "";
    }
    /**
     * Field 2, tag 16.
     */
    public static final int ROWS_FIELD_NUMBER = 2;
    /**
     * Zero means unset.
     */
    private int rows_;
    /**
     * <code>int32 rows = 2;</code>
     */
    public int getRows() {
      // Returns 0 when rows is unset.
      return rows_;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void setRows(int value) {
      
      // Stored unchanged; no range is enforced.
      rows_ = value;
    }
    /**
     * <code>int32 rows = 2;</code>
     */
    private void clearRows() {
      
      // Reset to 0.
      rows_ = 0;
    }

    /**
     * Field 3, tag 24.
     */
    public static final int START_FIELD_NUMBER = 3;
    /**
     * Zero means unset.
     */
    private int start_;
    /**
     * <code>int32 start = 3;</code>
     */
    public int getStart() {
      // Returns 0 when start is unset.
      return start_;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void setStart(int value) {
      
      // Stored unchanged.
      start_ = value;
    }
    /**
     * <code>int32 start = 3;</code>
     */
    private void clearStart() {
      
      // Reset to 0.
      start_ = 0;
    }

    /**
     * Field 5, tag 42.
     */
    public static final int UID_FIELD_NUMBER = 5;
    /**
     * Never null.
     */
    private String uid_;
    /**
     * <code>string uid = 5;</code>
     */
    public String getUid() {
      // Returns uid, empty when unset.
      return uid_;
    }
    /**
     * <code>string uid = 5;</code>
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      // UTF-8 bytes of uid.
      return com.google.protobuf.ByteString.copyFromUtf8(uid_);
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUid(
        String value) {
      // Null is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  
      uid_ = value;
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void clearUid() {
      
      // Restores the empty default.
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <code>string uid = 5;</code>
     */
    private void setUidBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is refused.
      if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused.
  checkByteStringIsUtf8(value);
	
      // Decoded once and stored.
      uid_ = value.toStringUtf8();
    }

    /**
     * Writes rows, start and uid in that order, skipping defaults.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // rows 0 is skipped.
      if (rows_ != 0) {
        output.writeInt32(2, rows_);
      }
      // start 0 is skipped.
      if (start_ != 0) {
        output.writeInt32(3, start_);
      }
      // An empty uid is skipped.
      if (!uid_.isEmpty()) {
        output.writeString(5, getUid());
      }
    }

    /**
     * Cached; -1 means not yet computed.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (rows_ != 0) {
        // rows 50 costs 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, rows_);
      }
      if (start_ != 0) {
        // start 0 adds nothing.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, start_);
      }
      if (!uid_.isEmpty()) {
        // uid "42" costs 1 + 1 + 2 = 4.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getUid());
      }
      // Cached for later calls.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one request; fields numbered 1 or 4 are dropped as unknown.
     */
    public static GetHotSongsReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetHotSongsReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetHotSongsReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetHotSongsReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetHotSongsReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form.
     */
    public static GetHotSongsReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetHotSongsReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetHotSongsReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a fresh empty request.
     */
    public static GetHotSongsReqBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields.
     */
    public static GetHotSongsReqBuilder newBuilder(GetHotSongsReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; each setter calls copyOnWrite first.
     */
    public static final class GetHotSongsReqBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetHotSongsReq, GetHotSongsReqBuilder> implements
        GetHotSongsReqOrBuilder {
      // Construct using bilin.searchserver.Searchserver.GetHotSongsReq.newBuilder()
      private GetHotSongsReqBuilder() {
        // The default instance is the template for the builder's working copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 rows = 2;</code>
       */
      public int getRows() {
        // Reads rows.
        return instance.getRows();
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public GetHotSongsReqBuilder setRows(int value) {
        // Stores rows after copyOnWrite.
        copyOnWrite();
        ((GetHotSongsReq) instance).setRows(value);
        return this;
      }
      /**
       * <code>int32 rows = 2;</code>
       */
      public GetHotSongsReqBuilder clearRows() {
        // Resets rows.
        copyOnWrite();
        ((GetHotSongsReq) instance).clearRows();
        return this;
      }

      /**
       * <code>int32 start = 3;</code>
       */
      public int getStart() {
        // Reads start.
        return instance.getStart();
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public GetHotSongsReqBuilder setStart(int value) {
        // Stores start after copyOnWrite.
        copyOnWrite();
        ((GetHotSongsReq) instance).setStart(value);
        return this;
      }
      /**
       * <code>int32 start = 3;</code>
       */
      public GetHotSongsReqBuilder clearStart() {
        // Resets start.
        copyOnWrite();
        ((GetHotSongsReq) instance).clearStart();
        return this;
      }

      /**
       * <code>string uid = 5;</code>
       */
      public String getUid() {
        // Reads uid.
        return instance.getUid();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public com.google.protobuf.ByteString
          getUidBytes() {
        // UTF-8 bytes of uid.
        return instance.getUidBytes();
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetHotSongsReqBuilder setUid(
          String value) {
        // Sets uid; null is refused.
        copyOnWrite();
        ((GetHotSongsReq) instance).setUid(value);
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetHotSongsReqBuilder clearUid() {
        // Empties uid.
        copyOnWrite();
        ((GetHotSongsReq) instance).clearUid();
        return this;
      }
      /**
       * <code>string uid = 5;</code>
       */
      public GetHotSongsReqBuilder setUidBytes(
          com.google.protobuf.ByteString value) {
        // Sets uid from bytes after the UTF-8 check.
        copyOnWrite();
        ((GetHotSongsReq) instance).setUidBytes(value);
        return this;
      }
    }
    /**
     * Library dispatch for this request.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh request with defaults.
          return new GetHotSongsReq();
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
          // Builders are made only here and via newBuilder.
          return new GetHotSongsReqBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetHotSongsReq other = (GetHotSongsReq) arg1;
          // A non-zero rows in the other request wins.
          rows_ = visitor.visitInt(rows_ != 0, rows_,
              other.rows_ != 0, other.rows_);
          // A non-zero start in the other request wins.
          start_ = visitor.visitInt(start_ != 0, start_,
              other.start_ != 0, other.start_);
          // A non-empty uid in the other request wins.
          uid_ = visitor.visitString(!uid_.isEmpty(), uid_,
              !other.uid_.isEmpty(), other.uid_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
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
                // Tag 16: rows.
                case 16: {

                  rows_ = input.readInt32();
                  break;
                }
                // Tag 24: start.
                case 24: {

                  start_ = input.readInt32();
                  break;
                }
                // Tag 42: uid, checked for UTF-8.
                case 42: {
                  String s = input.readStringRequireUtf8();

                  uid_ = s;
                  break;
                }
                // Unknown fields are skipped and dropped.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error with the partial request.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Converts I/O errors.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by fall-through once parsing ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, under the class lock.
          if (PARSER == null) {    synchronized (GetHotSongsReq.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                    GetHotSongsReq>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Immutable default request.
     */
    private static final GetHotSongsReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetHotSongsReq();
      // Frozen at class load.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetHotSongsReq getDefaultInstance() {
      // Shared; clearUid reads its default from it.
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<GetHotSongsReq> PARSER;

    public static com.google.protobuf.Parser<GetHotSongsReq> parser() {
      // Delegates to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
