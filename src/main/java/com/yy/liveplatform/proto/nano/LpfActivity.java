/*
 * Declares three nano protobuf message classes: a broadcast with two strings, a request with a
 * boolean and a 64-bit integer, and a response with an int32 code, three strings and a boolean.
 * Each class follows the same cycle. The constructor calls clear to set defaults. writeTo and
 * computeSerializedSize emit only fields that differ from their defaults, in field-number order.
 * mergeFrom reads tags until the input ends. The static emptyArray helpers share
 * InternalNano.LAZY_INIT_LOCK, and each parseFrom builds a fresh instance and then merges into it.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface LpfActivity {

	public static final class ActivityWindowListBroadcast extends
			MessageNano {

		/**
		 * Shared zero-length array, created on the first emptyArray call; volatile lets the
		 * unlocked null test see a fully published array.
		 */
		private static volatile ActivityWindowListBroadcast[] _emptyArray;

		public static ActivityWindowListBroadcast[] emptyArray() {
			// The first null check skips the lock once the array exists. The second check, inside
			// the lock, stops two threads that both saw null from each creating an array.
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ActivityWindowListBroadcast[0];
					}
				}
			}
			return _emptyArray;
		}

		public String activityWindowData;

		public String showUrl;

		public ActivityWindowListBroadcast() {
			clear();
		}

		/**
		 * Resets every field to its default, which writeTo treats as absent. Setting cachedSize to
		 * -1 marks any previously computed size as stale.
		 */
		public ActivityWindowListBroadcast clear() {
			activityWindowData = "";
			showUrl = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Strings equal to "" are skipped, so an empty value and one never set produce the
			// same bytes and both read back as "".
			if (!activityWindowData.equals("")) {
				output.writeString(1, activityWindowData);
			}
			if (!showUrl.equals("")) {
				output.writeString(2, showUrl);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// Uses the same default checks as writeTo, so the two must change together or the
			// computed size will not match the bytes written.
			int size = super.computeSerializedSize();
			if (!activityWindowData.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1,
						activityWindowData);
			}
			if (!showUrl.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(2, showUrl);
			}
			return size;
		}

		@Override
		public ActivityWindowListBroadcast mergeFrom(
				final CodedInputByteBufferNano input) throws java.io.IOException {
			// Loops until readTag returns 0 at the end of input. Fields absent from the input keep
			// their current values, and a repeated tag overwrites the earlier value.
			for (;;) {
				final int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					// WireFormatNano skips unknown tags. A false result, as for an end-group tag,
					// stops parsing and returns what has been read so far.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tag 10 is field 1 with wire type 2 (1 << 3 | 2, length-delimited); tag 18 is
				// field 2 in the same form.
				case 10: {
					activityWindowData = input.readString();
					break;
				}
				case 18: {
					showUrl = input.readString();
					break;
				}
				}
			}
		}

		/**
		 * Parses a whole byte array into a new message; malformed data is reported as
		 * InvalidProtocolBufferNanoException.
		 */
		public static ActivityWindowListBroadcast parseFrom(
				final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(
					new ActivityWindowListBroadcast(), data);
		}

		/**
		 * Reads until the stream's end or its current limit, so a stream holding several messages
		 * needs a limit pushed around each one.
		 */
		public static ActivityWindowListBroadcast parseFrom(
				final CodedInputByteBufferNano input) throws IOException {
			return new ActivityWindowListBroadcast()
					.mergeFrom(input);
		}
	}

	public static final class IfActivityWindowPresentReq extends
			MessageNano {

		private static volatile IfActivityWindowPresentReq[] _emptyArray;

		public static IfActivityWindowPresentReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new IfActivityWindowPresentReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public boolean anchorFlag;

		public long sid;

		public IfActivityWindowPresentReq() {
			clear();
		}

		public IfActivityWindowPresentReq clear() {
			anchorFlag = false;
			sid = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Written as tag 8 only when true; false is the default and is left off the wire.
			if (anchorFlag != false) {
				output.writeBool(1, anchorFlag);
			}
			// sid is encoded as a signed int64 varint, so any negative value takes the full ten
			// bytes plus the tag.
			if (sid != 0) {
				output.writeInt64(2, sid);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (anchorFlag != false) {
				size += CodedOutputByteBufferNano.computeBoolSize(1,
						anchorFlag);
			}
			if (sid != 0) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(2, sid);
			}
			return size;
		}

		@Override
		public IfActivityWindowPresentReq mergeFrom(
				final CodedInputByteBufferNano input) throws java.io.IOException {
			for (;;) {
				final int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 16 is field 2 as a varint;
				// readBool treats any nonzero varint as true.
				case 8: {
					anchorFlag = input.readBool();
					break;
				}
				case 16: {
					sid = input.readInt64();
					break;
				}
				}
			}
		}

		public static IfActivityWindowPresentReq parseFrom(
				final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(
					new IfActivityWindowPresentReq(), data);
		}

		public static IfActivityWindowPresentReq parseFrom(
				final CodedInputByteBufferNano input) throws IOException {
			return new IfActivityWindowPresentReq()
					.mergeFrom(input);
		}
	}

	public static final class IfActivityWindowPresentResp extends
			MessageNano {

		private static volatile IfActivityWindowPresentResp[] _emptyArray;

		public static IfActivityWindowPresentResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new IfActivityWindowPresentResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public int code;

		public String message;

		public boolean ifPresent;

		public String showUrl;

		public String activityInfos;

		public IfActivityWindowPresentResp() {
			clear();
		}

		public IfActivityWindowPresentResp clear() {
			code = 0;
			message = "";
			ifPresent = false;
			showUrl = "";
			activityInfos = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Fields go out in ascending order 1 to 5. code uses int32 encoding, so a negative
			// code is sign-extended and takes ten varint bytes.
			if (code != 0) {
				output.writeInt32(1, code);
			}
			if (!message.equals("")) {
				output.writeString(2, message);
			}
			if (ifPresent != false) {
				output.writeBool(3, ifPresent);
			}
			if (!showUrl.equals("")) {
				output.writeString(4, showUrl);
			}
			if (!activityInfos.equals("")) {
				output.writeString(5, activityInfos);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (code != 0) {
				size += CodedOutputByteBufferNano
						.computeInt32Size(1, code);
			}
			if (!message.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						message);
			}
			if (ifPresent != false) {
				size += CodedOutputByteBufferNano.computeBoolSize(3,
						ifPresent);
			}
			if (!showUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4,
						showUrl);
			}
			if (!activityInfos.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5,
						activityInfos);
			}
			return size;
		}

		@Override
		public IfActivityWindowPresentResp mergeFrom(
				final CodedInputByteBufferNano input) throws java.io.IOException {
			for (;;) {
				final int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tags follow field << 3 | wire type. 8 and 24 are varints for fields 1 and 3; 18,
				// 34 and 42 are length-delimited strings for fields 2, 4 and 5.
				case 8: {
					code = input.readInt32();
					break;
				}
				case 18: {
					message = input.readString();
					break;
				}
				case 24: {
					ifPresent = input.readBool();
					break;
				}
				case 34: {
					showUrl = input.readString();
					break;
				}
				case 42: {
					activityInfos = input.readString();
					break;
				}
				}
			}
		}

		public static IfActivityWindowPresentResp parseFrom(
				final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(
					new IfActivityWindowPresentResp(), data);
		}

		public static IfActivityWindowPresentResp parseFrom(
				final CodedInputByteBufferNano input) throws IOException {
			return new IfActivityWindowPresentResp()
					.mergeFrom(input);
		}
	}
}
