/*
 * Defines protobuf nano message classes for two request and response pairs, each keyed by a target
 * uid, plus a PayRelationBean that QueryPayRelationResp nests as field 3. In every class, the
 * constructor calls clear() to set proto3 defaults, and computeSerializedSize and writeTo skip
 * exactly the same default-valued fields, so the computed size matches the written bytes.
 * mergeFrom loops over wire tags, fills the fields it knows and passes any other tag to
 * WireFormatNano.parseUnknownField. The four int constants are the only values
 * PayRelationBean.mergeFrom accepts for its two status fields.
 */
package com.velsanor.proto.payRelation.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PayRelationClient {
	/**
	 * Accepted values for uidPayStatus and targetPayStatus; mergeFrom discards any other int, so
	 * the field keeps its earlier value.
	 */
	public static final int DEFAULT = 0;
	public static final int WAIT_CONFIRM = 1;
	public static final int IS_PAYER = 2;
	public static final int NOT_PAYER = 3;

	public static final class QueryPayRelationReq extends MessageNano {

		/**
		 * Shared zero-length array, created on first use and returned on every later call.
		 */
		private static volatile QueryPayRelationReq[] _emptyArray;
		public long targetUid;

		public static QueryPayRelationReq[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				// Double-checked locking: the volatile field is checked again under the lock so
				// two racing threads still create only one array.
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new QueryPayRelationReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public QueryPayRelationReq() {
			// Starting from clear() matters: computeSerializedSize and writeTo call equals on the
			// string fields, so they must be "" rather than null.
			clear();
		}

		public QueryPayRelationReq clear() {
			targetUid = 0L;
			// -1 marks the cached size as not yet computed, so a size is worked out fresh after a
			// reset.
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// A zero targetUid is not written at all; for example, targetUid 5 costs 2 bytes (1
			// tag byte for field 2 and 1 varint byte), while any negative value takes a 10-byte
			// varint.
			if (targetUid != 0L) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(2, targetUid);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// This condition must match computeSerializedSize, or a length prefix written for this
			// message would disagree with its bytes.
			if (targetUid != 0L) {
				output.writeInt64(2, targetUid);
			}
			super.writeTo(output);
		}

		@Override
		public QueryPayRelationReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				// A tag is (field number << 3) | wire type; readTag returns 0 at the end of input,
				// which ends the loop.
				switch (tag) {
				case 0:
					return this;
				default: {
					// Skips a field this class does not know; a false result (an end-group tag)
					// also stops reading.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// 16 is field 2 with varint wire type; a field 2 sent with any other wire type
				// falls to default and is skipped.
				case 16: {
					targetUid = input.readInt64();
					break;
				}
				}
			}
		}

		public static QueryPayRelationReq parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// Parses a whole byte array into a fresh instance; malformed bytes raise
			// InvalidProtocolBufferNanoException.
			return MessageNano.mergeFrom(new QueryPayRelationReq(), data);
		}

		public static QueryPayRelationReq parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			// Reads from the stream's current position until tag 0 or an end-group tag, advancing
			// the stream.
			return new QueryPayRelationReq().mergeFrom(input);
		}
	}

	public static final class QueryPayRelationResp extends MessageNano {

		private static volatile QueryPayRelationResp[] _emptyArray;
		public int code;
		public String message;
		/**
		 * Null means field 3 was absent; it is then neither sized nor written.
		 */
		public PayRelationBean payRelation;

		public static QueryPayRelationResp[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new QueryPayRelationResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public QueryPayRelationResp() {
			clear();
		}

		public QueryPayRelationResp clear() {
			code = 0;
			message = "";
			payRelation = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (code != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, code);
			}
			// An empty message is omitted on the wire, so a reader cannot tell "" from absent.
			if (!message.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, message);
			}
			if (payRelation != null) {
				// The size covers the tag, the length prefix and the nested bean's own serialized
				// size.
				size += CodedOutputByteBufferNano.computeMessageSize(3,
						payRelation);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (code != 0) {
				output.writeInt32(1, code);
			}
			if (!message.equals("")) {
				output.writeString(2, message);
			}
			if (payRelation != null) {
				output.writeMessage(3, payRelation);
			}
			super.writeTo(output);
		}

		@Override
		public QueryPayRelationResp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
				// 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both length-delimited
				// (2 << 3 | 2 = 18).
				case 8: {
					code = input.readInt32();
					break;
				}
				case 18: {
					message = input.readString();
					break;
				}
				case 26: {
					// An existing bean is reused, so a second field 3 merges into it: later scalar
					// values overwrite earlier ones instead of replacing the whole object.
					if (payRelation == null) {
						payRelation = new PayRelationBean();
					}
					input.readMessage(payRelation);
					break;
				}
				}
			}
		}

		public static QueryPayRelationResp parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new QueryPayRelationResp(), data);
		}

		public static QueryPayRelationResp parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new QueryPayRelationResp().mergeFrom(input);
		}
	}

	public static final class PayRelationBean extends MessageNano {

		private static volatile PayRelationBean[] _emptyArray;
		/**
		 * uid and targetUid are int64 fields 1 and 3; the two status fields are int32 fields 2 and
		 * 4, holding one of the interface constants.
		 */
		public long uid;
		public int uidPayStatus;
		public long targetUid;
		public int targetPayStatus;

		public static PayRelationBean[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PayRelationBean[0];
					}
				}
			}
			return _emptyArray;
		}

		public PayRelationBean() {
			clear();
		}

		public PayRelationBean clear() {
			uid = 0L;
			uidPayStatus = 0;
			targetUid = 0L;
			targetPayStatus = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (uid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
			}
			// A status of DEFAULT (0) is left off the wire, like every other zero value here.
			if (uidPayStatus != 0) {
				size += CodedOutputByteBufferNano
						.computeInt32Size(2, uidPayStatus);
			}
			if (targetUid != 0L) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(3, targetUid);
			}
			if (targetPayStatus != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4,
						targetPayStatus);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (uid != 0L) {
				output.writeInt64(1, uid);
			}
			if (uidPayStatus != 0) {
				output.writeInt32(2, uidPayStatus);
			}
			if (targetUid != 0L) {
				output.writeInt64(3, targetUid);
			}
			if (targetPayStatus != 0) {
				output.writeInt32(4, targetPayStatus);
			}
			super.writeTo(output);
		}

		@Override
		public PayRelationBean mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
					uid = input.readInt64();
					break;
				}
				case 16: {
					// A value outside 0..3 matches no case and is dropped; for example, 7 leaves
					// uidPayStatus at 0 after clear(). The inner break leaves only this inner
					// switch, and the outer break ends the tag case.
					int value = input.readInt32();
					switch (value) {
					case PayRelationClient.DEFAULT:
					case PayRelationClient.WAIT_CONFIRM:
					case PayRelationClient.IS_PAYER:
					case PayRelationClient.NOT_PAYER:
						uidPayStatus = value;
						break;
					}
					break;
				}
				case 24: {
					targetUid = input.readInt64();
					break;
				}
				// 32 is field 4 as a varint; the same filter as field 2 applies.
				case 32: {
					int value = input.readInt32();
					switch (value) {
					case PayRelationClient.DEFAULT:
					case PayRelationClient.WAIT_CONFIRM:
					case PayRelationClient.IS_PAYER:
					case PayRelationClient.NOT_PAYER:
						targetPayStatus = value;
						break;
					}
					break;
				}
				}
			}
		}

		public static PayRelationBean parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new PayRelationBean(), data);
		}

		public static PayRelationBean parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new PayRelationBean().mergeFrom(input);
		}
	}

	public static final class QueryPayRelationPriceInfoReq extends MessageNano {

		private static volatile QueryPayRelationPriceInfoReq[] _emptyArray;
		/**
		 * Unlike QueryPayRelationReq, targetUid here is field 1 (tag 8 rather than 16), so bytes
		 * of one request type parsed as the other send targetUid to the unknown-field path.
		 */
		public long targetUid;

		public static QueryPayRelationPriceInfoReq[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new QueryPayRelationPriceInfoReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public QueryPayRelationPriceInfoReq() {
			clear();
		}

		public QueryPayRelationPriceInfoReq clear() {
			targetUid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// For example, targetUid 300 adds 1 tag byte and 2 varint bytes, 3 bytes in all.
			if (targetUid != 0L) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(1, targetUid);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (targetUid != 0L) {
				output.writeInt64(1, targetUid);
			}
			super.writeTo(output);
		}

		@Override
		public QueryPayRelationPriceInfoReq mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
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
					targetUid = input.readInt64();
					break;
				}
				}
			}
		}

		public static QueryPayRelationPriceInfoReq parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new QueryPayRelationPriceInfoReq(),
					data);
		}

		public static QueryPayRelationPriceInfoReq parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new QueryPayRelationPriceInfoReq().mergeFrom(input);
		}
	}

	public static final class QueryPayRelationPriceInfoResp extends
			MessageNano {

		private static volatile QueryPayRelationPriceInfoResp[] _emptyArray;
		public int code;
		public String message;
		public String infoStr;

		public static QueryPayRelationPriceInfoResp[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (
						InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new QueryPayRelationPriceInfoResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public QueryPayRelationPriceInfoResp() {
			clear();
		}

		public QueryPayRelationPriceInfoResp clear() {
			code = 0;
			message = "";
			// infoStr starts as "" for the same reason as message: both are passed to equals
			// during sizing and writing.
			infoStr = "";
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
			// An empty infoStr adds nothing, matching the check in writeTo.
			if (!infoStr.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, infoStr);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (code != 0) {
				output.writeInt32(1, code);
			}
			if (!message.equals("")) {
				output.writeString(2, message);
			}
			if (!infoStr.equals("")) {
				output.writeString(3, infoStr);
			}
			super.writeTo(output);
		}

		@Override
		public QueryPayRelationPriceInfoResp mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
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
				// 26 is field 3, length-delimited; readString decodes the bytes as UTF-8.
				case 26: {
					infoStr = input.readString();
					break;
				}
				}
			}
		}

		public static QueryPayRelationPriceInfoResp parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			// Fills a fresh instance, so fields absent from the data keep the defaults set by
			// clear().
			return MessageNano.mergeFrom(new QueryPayRelationPriceInfoResp(),
					data);
		}

		public static QueryPayRelationPriceInfoResp parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new QueryPayRelationPriceInfoResp().mergeFrom(input);
		}
	}
}
