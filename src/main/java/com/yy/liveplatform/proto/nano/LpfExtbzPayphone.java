/*
 * Defines the request, response and notification messages for a pay switch, live data, empty-room
 * lookup, cost standard and balance and income exchange, each as a protobuf nano message nested in
 * one interface. Every message follows the same cycle. The constructor calls clear() to reset
 * fields to proto3 defaults. writeTo and computeSerializedSize walk the fields in ascending
 * field-number order and skip any field still at its default. mergeFrom reads tags until the input
 * ends and routes each one to its field, while the static parseFrom overloads are the decoding
 * entry points. GetCostStandardResp embeds a CostStandard as a nested message,
 * PayphoneNoticeUnicast carries a string-to-string map, and each class's cached empty array is
 * built under the shared InternalNano.LAZY_INIT_LOCK monitor.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Map;

/**
 * Holds every message as a static nested class, so callers name them as
 * LpfExtbzPayphone.GetLiveDataReq and so on; the interface declares no methods of its own.
 */
public interface LpfExtbzPayphone {
  /**
   * Response holding a result code, a text message and the two flags needPay (field 3) and
   * allowPay (field 4). Because default values are never written, a reader cannot tell an explicit
   * false or zero from an absent field. A response with code 0, an empty message and both flags
   * false therefore adds no field bytes beyond whatever the base class writes.
   */
  public static final class GetInterconnectPaySwitchResp extends
      MessageNano {

    /**
     * Shared zero-length array for callers that need an empty GetInterconnectPaySwitchResp[]. It
     * is volatile so that a thread reading the non-null reference outside the lock also sees a
     * fully constructed array.
     */
    private static volatile GetInterconnectPaySwitchResp[] _emptyArray;
    public static GetInterconnectPaySwitchResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Double-checked locking. The outer check avoids taking the lock once the array exists.
        // The inner check stops two threads that both saw null from each assigning their own
        // array. The lock object is shared by all message classes in this interface, so first-time
        // initializations of different classes wait on one another; each assignment happens at
        // most once per class.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetInterconnectPaySwitchResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    public String message;

    public boolean needPay;

    public boolean allowPay;

    /**
     * Delegates to clear() so a new instance starts from exactly the defaults that a cleared,
     * reused instance has.
     */
    public GetInterconnectPaySwitchResp() {
      clear();
    }

    /**
     * Resets each field to its proto3 default and sets cachedSize to -1 so that the size cached by
     * getSerializedSize is recomputed after fields change. Returns this for chaining, for example
     * new GetInterconnectPaySwitchResp().clear().mergeFrom(input). Call it before reusing an
     * instance for another parse, because mergeFrom overwrites only the fields present in the
     * input.
     */
    public GetInterconnectPaySwitchResp clear() {
      code = 0;
      // message must stay non-null, because writeTo and computeSerializedSize call equals on it
      // and would throw NullPointerException.
      message = "";
      needPay = false;
      allowPay = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits only non-default fields, in ascending field-number order, each as a tag followed by
     * its value, then lets the base class append its own output. The conditions here must match
     * computeSerializedSize exactly. When this message is nested, the enclosing writer takes the
     * length prefix from that method before writing these bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        // writeInt32 sign-extends negative values to a 10-byte varint. With its 1-byte tag, code =
        // -1 therefore takes 11 bytes, while code = 1 takes 2.
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.needPay != false) {
        output.writeBool(3, this.needPay);
      }
      if (this.allowPay != false) {
        output.writeBool(4, this.allowPay);
      }
      super.writeTo(output);
    }

    /**
     * Sums the encoded size of the same fields writeTo emits, under the same non-default tests.
     * Worked example: code = 200 costs 1 tag byte plus 2 varint bytes, since 200 is at least 128,
     * giving 3. message "ok" costs 1 tag byte, 1 length byte and 2 UTF-8 bytes, giving 4. needPay
     * = true costs 2. The total is 9.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.needPay != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.needPay);
      }
      if (this.allowPay != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.allowPay);
      }
      return size;
    }

    /**
     * Loops until readTag returns 0 at the end of the input or the current limit, assigning each
     * recognised field as it appears. A field that occurs twice keeps its later value. Each case
     * label is the protobuf tag (fieldNumber << 3) | wireType: 8 is field 1 as a varint, 18 is
     * field 2 length-delimited, and 24 and 32 are fields 3 and 4 as varints.
     */
    @Override
    public GetInterconnectPaySwitchResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Any unlisted tag is skipped by parseUnknownField, including a known field number
          // arriving with a different wire type. It returns false on an end-group tag, which ends
          // this message. Placing the default label before the cases does not change matching,
          // because the switch compares the tag against every label.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.needPay = input.readBool();
            break;
          }
          case 32: {
            this.allowPay = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Decodes a whole byte array into a fresh instance. MessageNano.mergeFrom wraps the bytes and
     * reports truncated or malformed input as InvalidProtocolBufferNanoException. An empty array
     * yields an instance with every field at its default.
     */
    public static GetInterconnectPaySwitchResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetInterconnectPaySwitchResp(), data);
    }

    /**
     * Decodes from a stream positioned at the start of this message and reads until readTag
     * returns 0. When the message is embedded in a larger buffer, the caller must push a limit
     * first, or the parse runs on into the following bytes.
     */
    public static GetInterconnectPaySwitchResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetInterconnectPaySwitchResp().mergeFrom(input);
    }
  }

  /**
   * Request identified by sid together with liveBzType and interconnectBzType, on fields 1 to 3.
   * It is the counterpart query to GetInterconnectPaySwitchResp in naming, although no code here
   * links the two.
   */
  public static final class GetInterconnectPaySwitchReq extends
      MessageNano {

    private static volatile GetInterconnectPaySwitchReq[] _emptyArray;
    public static GetInterconnectPaySwitchReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetInterconnectPaySwitchReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Encoded with writeInt64, so every long round-trips; negative values take a 10-byte varint.
     */
    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public GetInterconnectPaySwitchReq() {
      clear();
    }

    /**
     * Resets the three key fields to zero, which also means none of them are written until set;
     * cachedSize = -1 forces a fresh size computation.
     */
    public GetInterconnectPaySwitchReq clear() {
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes sid, liveBzType and interconnectBzType in field order, skipping zeros. Example: sid =
     * 123456 needs 3 varint bytes, since it lies between 16384 and 2097151, plus a 1-byte tag.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(3, this.interconnectBzType);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field. For sid = 123456, liveBzType = 1 and interconnectBzType =
     * 2, the size is 4 + 2 + 2 = 8 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
      }
      return size;
    }

    /**
     * Same tag loop as the other messages: 8, 16 and 24 are fields 1, 2 and 3 as varints. Fields
     * missing from the input keep the instance's current values.
     */
    @Override
    public GetInterconnectPaySwitchReq mergeFrom(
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
            // readInt64 reads the full 64-bit varint, so a value written as a negative long is
            // restored exactly.
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 24: {
            this.interconnectBzType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Fresh-instance decode of a complete byte array; parsing errors surface as
     * InvalidProtocolBufferNanoException.
     */
    public static GetInterconnectPaySwitchReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetInterconnectPaySwitchReq(), data);
    }

    /**
     * Stream decode into a new instance; it stops at the stream's end or its current limit.
     */
    public static GetInterconnectPaySwitchReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetInterconnectPaySwitchReq().mergeFrom(input);
    }
  }

  /**
   * Minimal response with only code (field 1) and message (field 2). With both at their defaults,
   * it adds no field bytes of its own.
   */
  public static final class SaveInterconnectPaySwitchResp extends
      MessageNano {

    private static volatile SaveInterconnectPaySwitchResp[] _emptyArray;
    public static SaveInterconnectPaySwitchResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SaveInterconnectPaySwitchResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    /**
     * Must not be null, because both serialization methods call equals on it.
     */
    public String message;

    public SaveInterconnectPaySwitchResp() {
      clear();
    }

    /**
     * Restores code and message to their defaults and invalidates the cached size so the next
     * getSerializedSize recomputes it.
     */
    public SaveInterconnectPaySwitchResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes code, then message, each only when non-default, then the base-class output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    /**
     * Example: code = 0 and message "fail" give 0 + (1 tag + 1 length + 4 bytes) = 6 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      return size;
    }

    /**
     * Tag 8 fills code and tag 18 fills message; anything else is skipped, so extra fields sent by
     * a peer are silently dropped.
     */
    @Override
    public SaveInterconnectPaySwitchResp mergeFrom(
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance.
     */
    public static SaveInterconnectPaySwitchResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SaveInterconnectPaySwitchResp(), data);
    }

    /**
     * Parses from an open stream into a new instance, stopping at end of input or limit.
     */
    public static SaveInterconnectPaySwitchResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SaveInterconnectPaySwitchResp().mergeFrom(input);
    }
  }

  /**
   * Request carrying sid, liveBzType and interconnectBzType on fields 1 to 3, plus the needPay
   * value on field 4. Setting needPay to false writes nothing for field 4, so a receiver sees the
   * same bytes as when the field is left unset.
   */
  public static final class SaveInterconnectPaySwitchReq extends
      MessageNano {

    private static volatile SaveInterconnectPaySwitchReq[] _emptyArray;
    public static SaveInterconnectPaySwitchReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SaveInterconnectPaySwitchReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    /**
     * A boolean encodes as a 1-byte varint, so when true it costs 2 bytes with its tag.
     */
    public boolean needPay;

    public SaveInterconnectPaySwitchReq() {
      clear();
    }

    /**
     * Clears all four fields, including needPay back to false, and invalidates the cached size.
     */
    public SaveInterconnectPaySwitchReq clear() {
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      needPay = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits the four fields in numeric order, skipping defaults. For example, sid = 5 and needPay
     * = true give the bytes 08 05 20 01, because tag 8 is field 1 and tag 32 is field 4.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(3, this.interconnectBzType);
      }
      if (this.needPay != false) {
        output.writeBool(4, this.needPay);
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo. For the sid = 5 and needPay = true example it returns 4.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
      }
      if (this.needPay != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.needPay);
      }
      return size;
    }

    /**
     * Tags 8, 16, 24 and 32 map to fields 1 to 4 as varints; readBool treats any non-zero varint
     * as true.
     */
    @Override
    public SaveInterconnectPaySwitchReq mergeFrom(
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
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 24: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 32: {
            this.needPay = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Byte-array decode into a new instance.
     */
    public static SaveInterconnectPaySwitchReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SaveInterconnectPaySwitchReq(), data);
    }

    /**
     * Stream decode into a new instance.
     */
    public static SaveInterconnectPaySwitchReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SaveInterconnectPaySwitchReq().mergeFrom(input);
    }
  }

  /**
   * Response with code and message, then uid and sid on fields 3 and 4, paired amount and
   * currency-type values for pay (fields 6 and 7) and income (fields 8 and 9), and liveDuration on
   * field 10. No field 5 is declared, so a field-5 value from a peer falls into the default branch
   * and is skipped.
   */
  public static final class GetDualPayLiveDataResp extends
      MessageNano {

    private static volatile GetDualPayLiveDataResp[] _emptyArray;
    public static GetDualPayLiveDataResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDualPayLiveDataResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    public String message;

    public long uid;

    public long sid;

    /**
     * Stored as a 64-bit count with no unit or scale defined here; its meaning depends on
     * payCurrencyType.
     */
    public long payAmount;

    public int payCurrencyType;

    /**
     * Independent of payAmount and paired with incomeCurrencyType; both are written only when
     * non-zero.
     */
    public long incomeAmount;

    public int incomeCurrencyType;

    public long liveDuration;

    public GetDualPayLiveDataResp() {
      clear();
    }

    /**
     * Resets all nine fields, leaving message as "" rather than null, and invalidates the cached
     * size.
     */
    public GetDualPayLiveDataResp clear() {
      code = 0;
      message = "";
      uid = 0L;
      sid = 0L;
      payAmount = 0L;
      payCurrencyType = 0;
      incomeAmount = 0L;
      incomeCurrencyType = 0;
      liveDuration = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 and then 6 to 10 in order, skipping defaults. Field numbers are fixed
     * on the wire, so renumbering any of them breaks compatibility with peers that encode the old
     * numbers.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.uid != 0L) {
        output.writeInt64(3, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(4, this.sid);
      }
      if (this.payAmount != 0L) {
        output.writeInt64(6, this.payAmount);
      }
      if (this.payCurrencyType != 0) {
        output.writeInt32(7, this.payCurrencyType);
      }
      if (this.incomeAmount != 0L) {
        output.writeInt64(8, this.incomeAmount);
      }
      if (this.incomeCurrencyType != 0) {
        output.writeInt32(9, this.incomeCurrencyType);
      }
      if (this.liveDuration != 0L) {
        output.writeInt64(10, this.liveDuration);
      }
      super.writeTo(output);
    }

    /**
     * Adds the tag plus value size for each non-default field. Example: uid = 1, payAmount = 300
     * and liveDuration = 3600 give 2 + (1 + 2) + (1 + 2) = 8 bytes, because 300 and 3600 each need
     * 2 varint bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
      }
      if (this.payAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.payAmount);
      }
      if (this.payCurrencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.payCurrencyType);
      }
      if (this.incomeAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.incomeAmount);
      }
      if (this.incomeCurrencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.incomeCurrencyType);
      }
      if (this.liveDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, this.liveDuration);
      }
      return size;
    }

    /**
     * Tags 8 to 32 cover fields 1 to 4, and 48 to 80 cover fields 6 to 10. Tag 40 (field 5) is
     * absent, so it is skipped by the default branch.
     */
    @Override
    public GetDualPayLiveDataResp mergeFrom(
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.uid = input.readInt64();
            break;
          }
          case 32: {
            this.sid = input.readInt64();
            break;
          }
          // 48 is field 6 shifted left by 3 with wire type 0 (varint).
          case 48: {
            this.payAmount = input.readInt64();
            break;
          }
          case 56: {
            this.payCurrencyType = input.readInt32();
            break;
          }
          case 64: {
            this.incomeAmount = input.readInt64();
            break;
          }
          case 72: {
            this.incomeCurrencyType = input.readInt32();
            break;
          }
          // 80 is field 10 as a varint; its 1-byte tag means liveDuration costs 1 byte plus its
          // varint length.
          case 80: {
            this.liveDuration = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array into a new response.
     */
    public static GetDualPayLiveDataResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDualPayLiveDataResp(), data);
    }

    /**
     * Decodes from an open stream into a new response.
     */
    public static GetDualPayLiveDataResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDualPayLiveDataResp().mergeFrom(input);
    }
  }

  /**
   * Single-amount variant of the live-data response. Its fields run 1 to 8 contiguously: type on
   * field 5, amount on 6, currencyType on 7 and liveDuration on 8. Apart from code and message, it
   * shares no field numbers with GetDualPayLiveDataResp beyond uid and sid, so the two cannot be
   * parsed as each other.
   */
  public static final class GetLiveDataResp extends
      MessageNano {

    private static volatile GetLiveDataResp[] _emptyArray;
    public static GetLiveDataResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetLiveDataResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    public String message;

    public long uid;

    public long sid;

    /**
     * Encoded as an int32 varint; a negative value would cost 10 bytes on the wire.
     */
    public int type;

    public long amount;

    public int currencyType;

    public long liveDuration;

    public GetLiveDataResp() {
      clear();
    }

    /**
     * Restores all eight fields to their defaults and resets cachedSize.
     */
    public GetLiveDataResp clear() {
      code = 0;
      message = "";
      uid = 0L;
      sid = 0L;
      type = 0;
      amount = 0L;
      currencyType = 0;
      liveDuration = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-default field in order 1 to 8, then the base-class output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.uid != 0L) {
        output.writeInt64(3, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(4, this.sid);
      }
      if (this.type != 0) {
        output.writeInt32(5, this.type);
      }
      if (this.amount != 0L) {
        output.writeInt64(6, this.amount);
      }
      if (this.currencyType != 0) {
        output.writeInt32(7, this.currencyType);
      }
      if (this.liveDuration != 0L) {
        output.writeInt64(8, this.liveDuration);
      }
      super.writeTo(output);
    }

    /**
     * Example: code = 0, type = 2 and amount = 1000 give (1 + 1) + (1 + 2) = 5 bytes, since 1000
     * needs 2 varint bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
      }
      if (this.amount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.amount);
      }
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.currencyType);
      }
      if (this.liveDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.liveDuration);
      }
      return size;
    }

    /**
     * Tags 8 through 64 step by 8 except tag 18, which is field 2 as a length-delimited string.
     * Repeated fields keep their last value.
     */
    @Override
    public GetLiveDataResp mergeFrom(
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.uid = input.readInt64();
            break;
          }
          case 32: {
            this.sid = input.readInt64();
            break;
          }
          case 40: {
            this.type = input.readInt32();
            break;
          }
          case 48: {
            this.amount = input.readInt64();
            break;
          }
          case 56: {
            this.currencyType = input.readInt32();
            break;
          }
          case 64: {
            this.liveDuration = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Byte-array decode into a new instance.
     */
    public static GetLiveDataResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetLiveDataResp(), data);
    }

    /**
     * Stream decode into a new instance.
     */
    public static GetLiveDataResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetLiveDataResp().mergeFrom(input);
    }
  }

  /**
   * Request with liveBzType and interconnectBzType on fields 1 and 2, sid on field 4 and connectId
   * on field 5. Field 3 is not declared, so the numbering jumps; tag 24 from a peer would be
   * skipped.
   */
  public static final class GetDualPayLiveDataReq extends
      MessageNano {

    private static volatile GetDualPayLiveDataReq[] _emptyArray;
    public static GetDualPayLiveDataReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDualPayLiveDataReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public int liveBzType;

    public int interconnectBzType;

    public long sid;

    /**
     * Written as int64 on field 5, tag 40, and only when non-zero.
     */
    public long connectId;

    public GetDualPayLiveDataReq() {
      clear();
    }

    /**
     * Zeros all four fields and invalidates the cached size.
     */
    public GetDualPayLiveDataReq clear() {
      liveBzType = 0;
      interconnectBzType = 0;
      sid = 0L;
      connectId = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1, 2, 4 and 5 in that order. The gap at 3 is intentional in the numbering and
     * must be kept for wire compatibility.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.liveBzType != 0) {
        output.writeInt32(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(2, this.interconnectBzType);
      }
      if (this.sid != 0L) {
        output.writeInt64(4, this.sid);
      }
      if (this.connectId != 0L) {
        output.writeInt64(5, this.connectId);
      }
      super.writeTo(output);
    }

    /**
     * Example: liveBzType = 1, sid = 10 and connectId = 70000 give 2 + 2 + (1 + 3) = 8 bytes,
     * since 70000 needs 3 varint bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
      }
      if (this.connectId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.connectId);
      }
      return size;
    }

    /**
     * Tag 32 is field 4 and tag 40 is field 5; both are read with readInt64.
     */
    @Override
    public GetDualPayLiveDataReq mergeFrom(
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
            this.liveBzType = input.readInt32();
            break;
          }
          case 16: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 32: {
            this.sid = input.readInt64();
            break;
          }
          case 40: {
            this.connectId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new request.
     */
    public static GetDualPayLiveDataReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDualPayLiveDataReq(), data);
    }

    /**
     * Parses from an open stream into a new request.
     */
    public static GetDualPayLiveDataReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDualPayLiveDataReq().mergeFrom(input);
    }
  }

  /**
   * Request with the same layout as GetDualPayLiveDataReq minus connectId: fields 1, 2 and 4.
   * Bytes produced by GetDualPayLiveDataReq parse here with connectId (tag 40) silently skipped.
   */
  public static final class GetLiveDataReq extends
      MessageNano {

    private static volatile GetLiveDataReq[] _emptyArray;
    public static GetLiveDataReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetLiveDataReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public int liveBzType;

    public int interconnectBzType;

    public long sid;

    public GetLiveDataReq() {
      clear();
    }

    /**
     * Clears the three fields and the cached size.
     */
    public GetLiveDataReq clear() {
      liveBzType = 0;
      interconnectBzType = 0;
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1, 2 and 4, skipping zero values.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.liveBzType != 0) {
        output.writeInt32(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(2, this.interconnectBzType);
      }
      if (this.sid != 0L) {
        output.writeInt64(4, this.sid);
      }
      super.writeTo(output);
    }

    /**
     * Example: only sid = 300 set gives 1 tag byte plus 2 varint bytes, for 3.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
      }
      return size;
    }

    /**
     * Tag 32 (field 4) fills sid; tag 24 (field 3) is not listed and is therefore skipped.
     */
    @Override
    public GetLiveDataReq mergeFrom(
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
            this.liveBzType = input.readInt32();
            break;
          }
          case 16: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 32: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes a byte array into a fresh request.
     */
    public static GetLiveDataReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetLiveDataReq(), data);
    }

    /**
     * Decodes from a stream into a fresh request.
     */
    public static GetLiveDataReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetLiveDataReq().mergeFrom(input);
    }
  }

  /**
   * Response returning code and message plus a sid on field 3. A sid of 0 is not written, so
   * receivers read it back as 0, the same as absent.
   */
  public static final class GetEmptyRoomResp extends
      MessageNano {

    private static volatile GetEmptyRoomResp[] _emptyArray;
    public static GetEmptyRoomResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetEmptyRoomResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    public String message;

    public long sid;

    public GetEmptyRoomResp() {
      clear();
    }

    /**
     * Resets code, message and sid, and invalidates the cached size.
     */
    public GetEmptyRoomResp clear() {
      code = 0;
      message = "";
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits code, message and sid in order, each only when non-default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.sid != 0L) {
        output.writeInt64(3, this.sid);
      }
      super.writeTo(output);
    }

    /**
     * Example: code = 0, message "" and sid = 42 give 1 tag byte plus 1 varint byte, for 2.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.sid);
      }
      return size;
    }

    /**
     * Tag 24 here is field 3 read as int64, whereas in GetEmptyRoomReq the same tag is an int32
     * channelType. The meaning of a tag depends entirely on which class parses it.
     */
    @Override
    public GetEmptyRoomResp mergeFrom(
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array.
     */
    public static GetEmptyRoomResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetEmptyRoomResp(), data);
    }

    /**
     * Decodes from an open stream.
     */
    public static GetEmptyRoomResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetEmptyRoomResp().mergeFrom(input);
    }
  }

  /**
   * Request with liveBzType, interconnectBzType and channelType as int32 fields 1 to 3; an
   * all-zero request adds no field bytes.
   */
  public static final class GetEmptyRoomReq extends
      MessageNano {

    private static volatile GetEmptyRoomReq[] _emptyArray;
    public static GetEmptyRoomReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetEmptyRoomReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public int liveBzType;

    public int interconnectBzType;

    public int channelType;

    public GetEmptyRoomReq() {
      clear();
    }

    /**
     * Sets all three int32 fields to 0 and invalidates the cached size.
     */
    public GetEmptyRoomReq clear() {
      liveBzType = 0;
      interconnectBzType = 0;
      channelType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the non-zero fields among 1, 2 and 3 in order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.liveBzType != 0) {
        output.writeInt32(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(2, this.interconnectBzType);
      }
      if (this.channelType != 0) {
        output.writeInt32(3, this.channelType);
      }
      super.writeTo(output);
    }

    /**
     * Example: all three fields set to small positive values below 128 give 3 × 2 = 6 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
      }
      if (this.channelType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.channelType);
      }
      return size;
    }

    /**
     * Tags 8, 16 and 24 map to fields 1 to 3; each is read as int32.
     */
    @Override
    public GetEmptyRoomReq mergeFrom(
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
            this.liveBzType = input.readInt32();
            break;
          }
          case 16: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 24: {
            this.channelType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Byte-array decode into a new request.
     */
    public static GetEmptyRoomReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetEmptyRoomReq(), data);
    }

    /**
     * Stream decode into a new request.
     */
    public static GetEmptyRoomReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetEmptyRoomReq().mergeFrom(input);
    }
  }

  /**
   * Notification carrying uid, sid, the two type codes, currencyType, balance, costAmount, a
   * free-form extend string on field 8 and a type code on field 9. Nothing in the class ties
   * balance and costAmount together; each is carried as the sender set it.
   */
  public static final class UserBalanceUnicast extends
      MessageNano {

    private static volatile UserBalanceUnicast[] _emptyArray;
    public static UserBalanceUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserBalanceUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public long uid;

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public int currencyType;

    public long balance;

    public long costAmount;

    /**
     * Must not be null, because equals is called on it during serialization; the empty string
     * means the field is not written.
     */
    public String extend;

    public int type;

    public UserBalanceUnicast() {
      clear();
    }

    /**
     * Resets all nine fields and invalidates the cached size.
     */
    public UserBalanceUnicast clear() {
      uid = 0L;
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      currencyType = 0;
      balance = 0L;
      costAmount = 0L;
      extend = "";
      type = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 to 9 in order, each only when non-default; extend on field 8 is written as a
     * length-prefixed UTF-8 string.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(4, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        output.writeInt32(5, this.currencyType);
      }
      if (this.balance != 0L) {
        output.writeInt64(6, this.balance);
      }
      if (this.costAmount != 0L) {
        output.writeInt64(7, this.costAmount);
      }
      if (!this.extend.equals("")) {
        output.writeString(8, this.extend);
      }
      if (this.type != 0) {
        output.writeInt32(9, this.type);
      }
      super.writeTo(output);
    }

    /**
     * Example: balance = 500 and costAmount = 20 give (1 + 2) + (1 + 1) = 5 bytes, since 500 needs
     * 2 varint bytes and 20 needs 1.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.currencyType);
      }
      if (this.balance != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.balance);
      }
      if (this.costAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.costAmount);
      }
      if (!this.extend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
      }
      return size;
    }

    /**
     * Tag 66 is field 8 with wire type 2, so extend is read as a string. All other listed tags are
     * varints at fields 1 to 7 and 9.
     */
    @Override
    public UserBalanceUnicast mergeFrom(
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          case 24: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 32: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 40: {
            this.currencyType = input.readInt32();
            break;
          }
          case 48: {
            this.balance = input.readInt64();
            break;
          }
          case 56: {
            this.costAmount = input.readInt64();
            break;
          }
          case 66: {
            this.extend = input.readString();
            break;
          }
          case 72: {
            this.type = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new notification.
     */
    public static UserBalanceUnicast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserBalanceUnicast(), data);
    }

    /**
     * Parses from an open stream into a new notification.
     */
    public static UserBalanceUnicast parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserBalanceUnicast().mergeFrom(input);
    }
  }

  /**
   * Income notification with the same leading fields as UserBalanceUnicast, but with income on
   * field 6, extend on field 7, a separate incomeAmount on field 8 and type on field 9. Field 7 is
   * a string here but a costAmount varint in UserBalanceUnicast, so mixing up the two classes
   * while parsing misreads those fields.
   */
  public static final class IncomeUnicast extends
      MessageNano {

    private static volatile IncomeUnicast[] _emptyArray;
    public static IncomeUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IncomeUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public long uid;

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public int currencyType;

    /**
     * Field 6 is written with writeInt64, independently of incomeAmount on field 8; each is
     * written only when non-zero.
     */
    public long income;

    public String extend;

    public long incomeAmount;

    public int type;

    public IncomeUnicast() {
      clear();
    }

    /**
     * Resets all nine fields, extend to "", and invalidates the cached size.
     */
    public IncomeUnicast clear() {
      uid = 0L;
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      currencyType = 0;
      income = 0L;
      extend = "";
      incomeAmount = 0L;
      type = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 9 in order, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(4, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        output.writeInt32(5, this.currencyType);
      }
      if (this.income != 0L) {
        output.writeInt64(6, this.income);
      }
      if (!this.extend.equals("")) {
        output.writeString(7, this.extend);
      }
      if (this.incomeAmount != 0L) {
        output.writeInt64(8, this.incomeAmount);
      }
      if (this.type != 0) {
        output.writeInt32(9, this.type);
      }
      super.writeTo(output);
    }

    /**
     * Example: income = 1 and extend "ab" give 2 + (1 tag + 1 length + 2) = 6 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.currencyType);
      }
      if (this.income != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.income);
      }
      if (!this.extend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
      }
      if (this.incomeAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.incomeAmount);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
      }
      return size;
    }

    /**
     * Tag 58 is field 7 length-delimited for extend, and tag 64 is field 8 as a varint for
     * incomeAmount.
     */
    @Override
    public IncomeUnicast mergeFrom(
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          case 24: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 32: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 40: {
            this.currencyType = input.readInt32();
            break;
          }
          case 48: {
            this.income = input.readInt64();
            break;
          }
          case 58: {
            this.extend = input.readString();
            break;
          }
          case 64: {
            this.incomeAmount = input.readInt64();
            break;
          }
          case 72: {
            this.type = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array.
     */
    public static IncomeUnicast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IncomeUnicast(), data);
    }

    /**
     * Decodes from an open stream.
     */
    public static IncomeUnicast parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new IncomeUnicast().mergeFrom(input);
    }
  }

  /**
   * Notification pairing sid, the two type codes and connectId with a text desc on field 5 (tag
   * 42).
   */
  public static final class IncomeDescUnicast extends
      MessageNano {

    private static volatile IncomeDescUnicast[] _emptyArray;
    public static IncomeDescUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IncomeDescUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public long connectId;

    public String desc;

    public IncomeDescUnicast() {
      clear();
    }

    /**
     * Resets all five fields, desc to "", and invalidates the cached size.
     */
    public IncomeDescUnicast clear() {
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      connectId = 0L;
      desc = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 5 in order, skipping zeros and an empty desc.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(3, this.interconnectBzType);
      }
      if (this.connectId != 0L) {
        output.writeInt64(4, this.connectId);
      }
      if (!this.desc.equals("")) {
        output.writeString(5, this.desc);
      }
      super.writeTo(output);
    }

    /**
     * Example: connectId = 1 and desc "hi" give 2 + (1 + 1 + 2) = 6 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
      }
      if (this.connectId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.connectId);
      }
      if (!this.desc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
      }
      return size;
    }

    /**
     * Tag 32 is connectId as int64 and tag 42 is field 5 length-delimited for desc.
     */
    @Override
    public IncomeDescUnicast mergeFrom(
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
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 24: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 32: {
            this.connectId = input.readInt64();
            break;
          }
          case 42: {
            this.desc = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array.
     */
    public static IncomeDescUnicast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IncomeDescUnicast(), data);
    }

    /**
     * Parses from an open stream.
     */
    public static IncomeDescUnicast parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new IncomeDescUnicast().mergeFrom(input);
    }
  }

  /**
   * Two-field value of currencyType (field 1) and balance (field 2). With both zero it adds no
   * field bytes, and it decodes back to the same zeros.
   */
  public static final class Balance extends
      MessageNano {

    private static volatile Balance[] _emptyArray;
    public static Balance[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Balance[0];
          }
        }
      }
      return _emptyArray;
    }

    public int currencyType;

    public long balance;

    public Balance() {
      clear();
    }

    /**
     * Zeros both fields and invalidates the cached size.
     */
    public Balance clear() {
      currencyType = 0;
      balance = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes currencyType, then balance, each only when non-zero.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.currencyType != 0) {
        output.writeInt32(1, this.currencyType);
      }
      if (this.balance != 0L) {
        output.writeInt64(2, this.balance);
      }
      super.writeTo(output);
    }

    /**
     * Example: currencyType = 1 and balance = 100000 give 2 + (1 + 3) = 6 bytes, since 100000
     * needs 3 varint bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.currencyType);
      }
      if (this.balance != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.balance);
      }
      return size;
    }

    /**
     * Tag 8 reads currencyType and tag 16 reads balance; others are skipped.
     */
    @Override
    public Balance mergeFrom(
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
            this.currencyType = input.readInt32();
            break;
          }
          case 16: {
            this.balance = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Byte-array decode into a new Balance.
     */
    public static Balance parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Balance(), data);
    }

    /**
     * Stream decode into a new Balance.
     */
    public static Balance parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Balance().mergeFrom(input);
    }
  }

  /**
   * Notification with currencyType, balance and an int32 price on fields 1 to 3, timeLeft on field
   * 4, uid and sid on 5 and 6, the two type codes on 7 and 8, and extend on 9. price is an int32
   * while balance and timeLeft are int64, so price values beyond the int range cannot be carried.
   */
  public static final class BalanceNotEnoughUnicast extends
      MessageNano {

    private static volatile BalanceNotEnoughUnicast[] _emptyArray;
    public static BalanceNotEnoughUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BalanceNotEnoughUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public int currencyType;

    public long balance;

    public int price;

    public long timeLeft;

    public long uid;

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public String extend;

    public BalanceNotEnoughUnicast() {
      clear();
    }

    /**
     * Resets all nine fields, extend to "", and invalidates the cached size.
     */
    public BalanceNotEnoughUnicast clear() {
      currencyType = 0;
      balance = 0L;
      price = 0;
      timeLeft = 0L;
      uid = 0L;
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 to 9 in order, skipping defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.currencyType != 0) {
        output.writeInt32(1, this.currencyType);
      }
      if (this.balance != 0L) {
        output.writeInt64(2, this.balance);
      }
      if (this.price != 0) {
        output.writeInt32(3, this.price);
      }
      if (this.timeLeft != 0L) {
        output.writeInt64(4, this.timeLeft);
      }
      if (this.uid != 0L) {
        output.writeInt64(5, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(6, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(7, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(8, this.interconnectBzType);
      }
      if (!this.extend.equals("")) {
        output.writeString(9, this.extend);
      }
      super.writeTo(output);
    }

    /**
     * Example: balance = 50, price = 100 and timeLeft = 30 give 2 + 2 + 2 = 6 bytes, since each
     * value is below 128.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.currencyType);
      }
      if (this.balance != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.balance);
      }
      if (this.price != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.price);
      }
      if (this.timeLeft != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.timeLeft);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.interconnectBzType);
      }
      if (!this.extend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.extend);
      }
      return size;
    }

    /**
     * Tag 74 is field 9 length-delimited for extend; tags 8 through 64 are the eight varint
     * fields.
     */
    @Override
    public BalanceNotEnoughUnicast mergeFrom(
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
            this.currencyType = input.readInt32();
            break;
          }
          case 16: {
            this.balance = input.readInt64();
            break;
          }
          case 24: {
            this.price = input.readInt32();
            break;
          }
          case 32: {
            this.timeLeft = input.readInt64();
            break;
          }
          case 40: {
            this.uid = input.readInt64();
            break;
          }
          case 48: {
            this.sid = input.readInt64();
            break;
          }
          case 56: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 64: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 74: {
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array.
     */
    public static BalanceNotEnoughUnicast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BalanceNotEnoughUnicast(), data);
    }

    /**
     * Decodes from an open stream.
     */
    public static BalanceNotEnoughUnicast parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BalanceNotEnoughUnicast().mergeFrom(input);
    }
  }

  /**
   * Price entry of four int32 fields: liveBzType, interconnectBzType, currencyType and price. It
   * is embedded as field 3 of GetCostStandardResp, so its computeSerializedSize supplies the
   * length prefix written there.
   */
  public static final class CostStandard extends
      MessageNano {

    private static volatile CostStandard[] _emptyArray;
    public static CostStandard[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CostStandard[0];
          }
        }
      }
      return _emptyArray;
    }

    public int liveBzType;

    public int interconnectBzType;

    public int currencyType;

    public int price;

    public CostStandard() {
      clear();
    }

    /**
     * Zeros the four fields and sets cachedSize to -1. An enclosing writer then recomputes this
     * message's length instead of reusing a stale one.
     */
    public CostStandard clear() {
      liveBzType = 0;
      interconnectBzType = 0;
      currencyType = 0;
      price = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the four non-zero fields in order. These bytes follow the length prefix in
     * GetCostStandardResp, so they must add up to exactly what computeSerializedSize reports.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.liveBzType != 0) {
        output.writeInt32(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(2, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        output.writeInt32(3, this.currencyType);
      }
      if (this.price != 0) {
        output.writeInt32(4, this.price);
      }
      super.writeTo(output);
    }

    /**
     * Example: currencyType = 1 and price = 100 give 2 + 2 = 4 bytes, which becomes the nested
     * length in the enclosing response.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
      }
      if (this.currencyType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.currencyType);
      }
      if (this.price != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.price);
      }
      return size;
    }

    /**
     * Tags 8 to 32 are fields 1 to 4 as int32 varints. When called from readMessage, readTag
     * returns 0 at the pushed limit, which ends this loop at the end of the nested bytes.
     */
    @Override
    public CostStandard mergeFrom(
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
            this.liveBzType = input.readInt32();
            break;
          }
          case 16: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 24: {
            this.currencyType = input.readInt32();
            break;
          }
          case 32: {
            this.price = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a standalone CostStandard from a byte array.
     */
    public static CostStandard parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CostStandard(), data);
    }

    /**
     * Decodes a standalone CostStandard from a stream.
     */
    public static CostStandard parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CostStandard().mergeFrom(input);
    }
  }

  /**
   * Response of code and message plus an optional nested CostStandard on field 3. Null means the
   * field is absent, which, unlike the scalar fields, can be told apart from a CostStandard whose
   * fields are all zero.
   */
  public static final class GetCostStandardResp extends
      MessageNano {

    private static volatile GetCostStandardResp[] _emptyArray;
    public static GetCostStandardResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetCostStandardResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public int code;

    public String message;

    /**
     * Null by default. When set, it is written as a length-delimited nested message, even if all
     * its fields are zero, in which case only 2 bytes go out: the tag and a 0 length.
     */
    public CostStandard costStandard;

    public GetCostStandardResp() {
      clear();
    }

    /**
     * Drops the nested CostStandard reference rather than clearing it, so an instance held
     * elsewhere is left unchanged.
     */
    public GetCostStandardResp clear() {
      code = 0;
      message = "";
      costStandard = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes code, message and, when present, costStandard as tag 26, a length varint and the
     * nested bytes. The length comes from the nested message's cached size, which toByteArray
     * refreshes through getSerializedSize before writing. Changing costStandard between sizing and
     * writing can leave that length stale.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.costStandard != null) {
        output.writeMessage(3, this.costStandard);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize adds the tag, the length varint and the nested size. Example: a
     * CostStandard with only price = 100 is 2 bytes, so field 3 costs 1 + 1 + 2 = 4.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.costStandard != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.costStandard);
      }
      return size;
    }

    /**
     * Tags 8 and 18 are code and message; tag 26 is field 3 length-delimited for the nested
     * message.
     */
    @Override
    public GetCostStandardResp mergeFrom(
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 26: {
            // Reuses an existing CostStandard instead of replacing it. A second field 3 in the
            // input, or a parse into a previously filled response, merges into the same object, so
            // nested fields absent from the new bytes keep their old values.
            if (this.costStandard == null) {
              this.costStandard = new CostStandard();
            }
            // readMessage reads the length, limits the input to that many bytes, runs
            // CostStandard.mergeFrom and then restores the outer limit.
            input.readMessage(this.costStandard);
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array into a new response, whose costStandard stays null unless field 3
     * is present.
     */
    public static GetCostStandardResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCostStandardResp(), data);
    }

    /**
     * Decodes from an open stream into a new response.
     */
    public static GetCostStandardResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetCostStandardResp().mergeFrom(input);
    }
  }

  /**
   * Request of uid (field 1, int64) and the two type codes (fields 2 and 3, int32).
   */
  public static final class GetCostStandardReq extends
      MessageNano {

    private static volatile GetCostStandardReq[] _emptyArray;
    public static GetCostStandardReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetCostStandardReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public long uid;

    public int liveBzType;

    public int interconnectBzType;

    public GetCostStandardReq() {
      clear();
    }

    /**
     * Zeros all three fields and invalidates the cached size.
     */
    public GetCostStandardReq clear() {
      uid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes uid, liveBzType and interconnectBzType in order, skipping zeros.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(3, this.interconnectBzType);
      }
      super.writeTo(output);
    }

    /**
     * Example: uid = 1000000 gives 1 + 3 = 4 bytes, since 1000000 needs 3 varint bytes (it is
     * below 2097152).
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
      }
      return size;
    }

    /**
     * Tags 8, 16 and 24 map to fields 1 to 3, with uid read as int64 and the rest as int32.
     */
    @Override
    public GetCostStandardReq mergeFrom(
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 24: {
            this.interconnectBzType = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array.
     */
    public static GetCostStandardReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCostStandardReq(), data);
    }

    /**
     * Decodes from an open stream.
     */
    public static GetCostStandardReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetCostStandardReq().mergeFrom(input);
    }
  }

  /**
   * Notification carrying uid, sid, the two type codes, a content string, durationSeconds and an
   * extProps map of string keys to string values on field 7. The map is written as repeated entry
   * messages, so its order on the wire follows the map's iteration order.
   */
  public static final class PayphoneNoticeUnicast extends
      MessageNano {

    private static volatile PayphoneNoticeUnicast[] _emptyArray;
    public static PayphoneNoticeUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PayphoneNoticeUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public long uid;

    public long sid;

    public int liveBzType;

    public int interconnectBzType;

    public String content;

    public int durationSeconds;

    /**
     * Null by default; null is not written at all, and an empty map writes no entries either. Both
     * therefore decode back to null, because the map is only created when an entry arrives.
     */
    public Map<String, String> extProps;

    public PayphoneNoticeUnicast() {
      clear();
    }

    /**
     * Sets extProps to null rather than emptying it, so a map the caller still holds keeps its
     * contents.
     */
    public PayphoneNoticeUnicast clear() {
      uid = 0L;
      sid = 0L;
      liveBzType = 0;
      interconnectBzType = 0;
      content = "";
      durationSeconds = 0;
      extProps = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 to 6 in order, skipping defaults, then the map entries. durationSeconds is an
     * int32, while uid and sid are int64.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        output.writeInt32(4, this.interconnectBzType);
      }
      if (!this.content.equals("")) {
        output.writeString(5, this.content);
      }
      if (this.durationSeconds != 0) {
        output.writeInt32(6, this.durationSeconds);
      }
      if (this.extProps != null) {
        // Writes each map entry as field 7, length-delimited, holding the key as entry field 1 and
        // the value as entry field 2. Both 9 arguments are the descriptor type code for string,
        // matching Map<String, String>.
        InternalNano.serializeMapField(output, this.extProps, 7, 9, 9);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo, including the map, whose size is computed with the same field number and
     * type codes as serializeMapField. Example: durationSeconds = 30 adds 2 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
      }
      if (this.interconnectBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
      }
      if (this.durationSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.durationSeconds);
      }
      if (this.extProps != null) {
        // Sums each entry's tag, length prefix and the encoded key and value, using the same field
        // number 7 and string types as the writer.
        size += InternalNano
            .computeMapFieldSize(this.extProps, 7, 9, 9);
      }
      return size;
    }

    /**
     * Same tag loop as the other messages, with tag 58 (field 7, length-delimited) handled as one
     * map entry per occurrence.
     */
    @Override
    public PayphoneNoticeUnicast mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // The factory is fetched once per call and passed to each entry read. It supplies the map
      // the first time an entry arrives while extProps is null.
      MapFactories.MapFactory extPropsMapFactory = MapFactories.getMapFactory();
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          case 24: {
            this.liveBzType = input.readInt32();
            break;
          }
          case 32: {
            this.interconnectBzType = input.readInt32();
            break;
          }
          case 42: {
            this.content = input.readString();
            break;
          }
          case 48: {
            this.durationSeconds = input.readInt32();
            break;
          }
          case 58: {
            // Reads one entry, whose inner tags 10 and 18 are key field 1 and value field 2, both
            // length-delimited, and stores it in the map it returns. A repeated key replaces the
            // earlier value. null is passed for the value prototype because the values are
            // strings, not messages.
            this.extProps = InternalNano.mergeMapEntry(input, this.extProps, extPropsMapFactory, 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

    /**
     * Decodes a full byte array into a new notification; extProps stays null when the bytes
     * contain no field 7.
     */
    public static PayphoneNoticeUnicast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PayphoneNoticeUnicast(), data);
    }

    /**
     * Decodes from an open stream into a new notification.
     */
    public static PayphoneNoticeUnicast parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PayphoneNoticeUnicast().mergeFrom(input);
    }
  }
}
