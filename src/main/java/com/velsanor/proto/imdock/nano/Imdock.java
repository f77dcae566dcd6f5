/*
 * Protobuf-nano message classes for the imdock exchange: a request with a repeated list of long
 * ids, a response with a code, a message and a Long-to-Integer map, a single uid/price push, and a
 * request/response pair for an intercept status. Every class follows one cycle: clear() sets field
 * defaults and marks cachedSize stale, computeSerializedSize and writeTo emit only non-default
 * fields in field-number order, and mergeFrom reads tags until 0 or an end-group tag. Each
 * parseFrom overload merges into a fresh instance, so results never carry earlier state. Each
 * class's emptyArray is created lazily under InternalNano.LAZY_INIT_LOCK.
 */
package com.velsanor.proto.imdock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Only a namespace: the nested classes are static and share no state except the library lock used
 * by emptyArray.
 */
public interface Imdock {

  public static final class BatchQueryImPriceReq extends
      MessageNano {

    /**
     * Volatile so the unlocked read in emptyArray sees the array once another thread has written
     * it under the lock.
     */
    private static volatile BatchQueryImPriceReq[] _emptyArray;
    /**
     * Repeated int64 field 1; clear() makes it an empty array rather than null, and an empty array
     * means nothing is written.
     */
    public long[] uids;

    public BatchQueryImPriceReq() {
      clear();
    }

    public static BatchQueryImPriceReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the first check and acquiring the lock.
          if (_emptyArray == null) {
            _emptyArray = new BatchQueryImPriceReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static BatchQueryImPriceReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Malformed bytes surface as InvalidProtocolBufferNanoException rather than a partly filled
      // message being returned.
      return MessageNano.mergeFrom(new BatchQueryImPriceReq(), data);
    }

    public BatchQueryImPriceReq clear() {
      uids = WireFormatNano.EMPTY_LONG_ARRAY;
      // -1 marks the cached size as stale, so the next size query recomputes it after the fields
      // were reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (uids != null && uids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < uids.length; i++) {
          // Varint length per value: 300 needs 2 bytes, while any negative int64 is sign-extended
          // and takes 10.
          dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(uids[i]);
        }
        size += dataSize;
        // Elements are written unpacked, each with its own one-byte tag 8, so one byte per element
        // is added; uids {1, 300} gives 1 + 2 data bytes plus 2 tag bytes = 5.
        size += 1 * uids.length;
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (uids != null && uids.length > 0) {
        for (int i = 0; i < uids.length; i++) {
          // Unpacked form, one tag per value, which is what the size computation above assumes.
          output.writeInt64(1, uids[i]);
        }
      }
      super.writeTo(output);
    }

    public static BatchQueryImPriceReq parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchQueryImPriceReq().mergeFrom(input);
    }

    @Override
    public BatchQueryImPriceReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 0 means the input is exhausted, which ends the merge normally.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized fields are skipped; a false return signals an end-group tag, which ends
            // this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Tag 8 is field 1 as a single varint (1 << 3 | 0). The count of consecutive tag-8
            // entries ahead lets the array grow once: three in a row give arrayLength 3.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            // Merging appends to any uids already present instead of replacing them.
            int i = uids == null ? 0 : uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(uids, 0, newArray, 0, i);
            }
            // Each iteration reads a value and then consumes the next tag 8 already counted above;
            // the last value is read without readTag so the outer loop sees whatever tag follows.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            uids = newArray;
            break;
          }
          // Tag 10 is field 1 in packed form (1 << 3 | 2): a length prefix followed by
          // back-to-back varints, accepted alongside the unpacked form.
          case 10: {
            int length = input.readRawVarint32();
            // Limits reads to the packed payload so counting and reading stop at its end.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // First pass only counts the varints to size the array; rewinding then lets the second
            // pass read the same bytes as values.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = uids == null ? 0 : uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            uids = newArray;
            // Restores the enclosing limit so parsing continues with the rest of the message.
            input.popLimit(limit);
            break;
          }
        }
      }
    }
  }

  public static final class BatchQueryImPriceResp extends
      MessageNano {

    private static volatile BatchQueryImPriceResp[] _emptyArray;
    public int code;
    public java.lang.String message;
    /**
     * Null means no entries; clear() sets null, and neither size nor write touches a null map.
     */
    public java.util.Map<Long, Integer> imPriceMap;

    public BatchQueryImPriceResp() {
      clear();
    }

    public static BatchQueryImPriceResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchQueryImPriceResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static BatchQueryImPriceResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchQueryImPriceResp(), data);
    }

    public BatchQueryImPriceResp clear() {
      code = 0;
      message = "";
      imPriceMap = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      // An empty message is the default and is omitted; message must not be null, since equals is
      // called on it.
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (this.imPriceMap != null) {
        // The two arguments after field number 3 select the key and value encodings; they must
        // agree with those passed to mergeMapEntry in mergeFrom, or written maps would not read
        // back.
        size += InternalNano.computeMapFieldSize(this.imPriceMap, 3, 3, 5);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (this.imPriceMap != null) {
        InternalNano.serializeMapField(output, this.imPriceMap, 3, 3, 5);
      }
      super.writeTo(output);
    }

    public static BatchQueryImPriceResp parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchQueryImPriceResp().mergeFrom(input);
    }

    @Override
    public BatchQueryImPriceResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Fetched once per merge and handed to mergeMapEntry, which uses it when the map still needs
      // creating.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as varint, 18 is field 2 length-delimited (2 << 3 | 2), 26 is field 3
          // length-delimited (3 << 3 | 2).
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // Each tag-26 record is one map entry; 8 and 16 are the key and value tags inside the
            // entry (fields 1 and 2 as varints), and the returned map is stored back because it
            // may be newly created.
            this.imPriceMap = InternalNano.mergeMapEntry(input, this.imPriceMap, mapFactory, 3, 5, null, 8, 16);
            break;
          }
        }
      }
    }
  }

  public static final class UpdateImPriceUnicast extends
      MessageNano {

    private static volatile UpdateImPriceUnicast[] _emptyArray;
    public long uid;
    public int imPrice;

    public UpdateImPriceUnicast() {
      clear();
    }

    public static UpdateImPriceUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdateImPriceUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public static UpdateImPriceUnicast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UpdateImPriceUnicast(), data);
    }

    public UpdateImPriceUnicast clear() {
      uid = 0L;
      imPrice = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Zero is the default and is not written, so a uid of 0 reads back the same as an absent
      // one.
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
      }
      // An imPrice of 0 is likewise omitted and indistinguishable on the wire from no value.
      if (imPrice != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, imPrice);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (uid != 0L) {
        output.writeInt64(1, uid);
      }
      if (imPrice != 0) {
        output.writeInt32(2, imPrice);
      }
      super.writeTo(output);
    }

    public static UpdateImPriceUnicast parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpdateImPriceUnicast().mergeFrom(input);
    }

    @Override
    public UpdateImPriceUnicast mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // A repeated tag 8 overwrites the earlier value, so the last occurrence wins.
            uid = input.readInt64();
            break;
          }
          case 16: {
            // Tag 16 is field 2 as varint (2 << 3 | 0).
            imPrice = input.readInt32();
            break;
          }
        }
      }
    }
  }

  public static final class QueryImInterceptStatusReq extends
      MessageNano {

    private static volatile QueryImInterceptStatusReq[] _emptyArray;
    public long targetUid;

    public QueryImInterceptStatusReq() {
      clear();
    }

    public static QueryImInterceptStatusReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryImInterceptStatusReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static QueryImInterceptStatusReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryImInterceptStatusReq(), data);
    }

    public QueryImInterceptStatusReq clear() {
      targetUid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A targetUid of 0 produces an empty message of zero bytes.
      if (targetUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (targetUid != 0L) {
        output.writeInt64(1, targetUid);
      }
      super.writeTo(output);
    }

    public static QueryImInterceptStatusReq parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryImInterceptStatusReq().mergeFrom(input);
    }

    @Override
    public QueryImInterceptStatusReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Later occurrences of field 1 replace earlier ones.
            targetUid = input.readInt64();
            break;
          }
        }
      }
    }
  }

  public static final class QueryImInterceptStatusResp extends
      MessageNano {

    private static volatile QueryImInterceptStatusResp[] _emptyArray;
    public int code;
    public java.lang.String message;
    /** Interception state of the chat with the target user (field 3). */
    public int interceptStatus;

    public QueryImInterceptStatusResp() {
      clear();
    }

    public static QueryImInterceptStatusResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryImInterceptStatusResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static QueryImInterceptStatusResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryImInterceptStatusResp(), data);
    }

    public QueryImInterceptStatusResp clear() {
      code = 0;
      message = "";
      interceptStatus = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // Status 0 is the default and is left out, so a reader sees 0 whether it was sent or not.
      if (interceptStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, interceptStatus);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (interceptStatus != 0) {
        output.writeInt32(3, interceptStatus);
      }
      super.writeTo(output);
    }

    public static QueryImInterceptStatusResp parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryImInterceptStatusResp().mergeFrom(input);
    }

    @Override
    public QueryImInterceptStatusResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // Tag 24 is field 3 as varint (3 << 3 | 0).
          case 24: {
            interceptStatus = input.readInt32();
            break;
          }
        }
      }
    }
  }
}
