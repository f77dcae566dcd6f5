/*
 * Defines protocol buffer nano message classes for room headlines, music search and list paging,
 * favourite toggling, emoji lists and emoji play results, plus two int constants. Every nested
 * class follows one cycle: the constructor calls clear to set proto3 defaults,
 * computeSerializedSize and writeTo emit only fields that differ from those defaults, and
 * mergeFrom reads tags until the input ends. The list responses hold arrays of RoomMusicInfo,
 * HeadLineShowData or RoomEmojiInfo, and the emoji result responses nest EmojiPlayResult inside
 * GetEmojiPlayResultBroadCast. The only shared state is each class's lazily created zero-length
 * array.
 */
package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts purely as a namespace: constants in an interface are implicitly public static final and
 * nested classes implicitly static, so callers use RoomPlayCenter.X without any instance.
 */
public interface RoomPlayCenter {
	//普通表情
	public static final int NORMAL_EMOJI = 0;
	//概率表情
	public static final int PROBABILITY_EMOJI = 1;

	/**
	 * Carries a list of HeadLineShowData entries as repeated field 1 and has no scalar fields, so
	 * an instance with an empty list serializes to zero bytes.
	 */
	public static final class HeadLineShowBroadCast extends
			MessageNano {
		/**
		 * Volatile so that the unlocked read in emptyArray sees a fully constructed array once
		 * another thread has published it.
		 */
		private static volatile HeadLineShowBroadCast[] _emptyArray;

		/**
		 * Returns one zero-length array per class, created on first call under the library-wide
		 * LAZY_INIT_LOCK; clear methods assign such arrays so list fields start non-null without
		 * allocating per instance.
		 */
		public static HeadLineShowBroadCast[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					// The second null check inside the lock stops two threads that both passed the
					// outer check from each creating and publishing a separate array.
					if (_emptyArray == null) {
						_emptyArray = new HeadLineShowBroadCast[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Starts as the shared empty array; mergeFrom never writes into the current array but
		 * builds a larger one and swaps it in. Null is tolerated by the size, write and merge
		 * paths, which treat it like an empty list.
		 */
		public RoomPlayCenter.HeadLineShowData[] headLineList;

		public HeadLineShowBroadCast() {
			super();
			// clear both sets field defaults and resets cachedSize, so a freshly built instance
			// never reports a size from earlier contents.
			clear();
		}

		public RoomPlayCenter.HeadLineShowBroadCast clear() {
			headLineList = RoomPlayCenter.HeadLineShowData
					.emptyArray();
			// Minus one marks the cached size as unknown so the next getSerializedSize recomputes
			// it from the fields; a reset that skipped this would leave a length measured before
			// the reset.
			cachedSize = -1;
			// Returning this lets a reused instance be reset and refilled in one expression, such
			// as msg.clear().mergeFrom(input).
			return this;
		}

		@Override
		public int computeSerializedSize() {
			// The base MessageNano contributes zero; each non-null element then adds its tag, a
			// length varint and its body. Example: two entries with bodies of 20 and 5 bytes give
			// (1+1+20)+(1+1+5) = 29.
			int size = super.computeSerializedSize();
			if (headLineList != null && headLineList.length > 0) {
				for (int i = 0; i < headLineList.length; i++) {
					RoomPlayCenter.HeadLineShowData element = headLineList[i];
					// Null slots add nothing here and are skipped the same way in writeTo; both
					// loops must apply the same test or the computed size would disagree with the
					// bytes written.
					if (element != null) {
						size += CodedOutputByteBufferNano
								.computeMessageSize(1, element);
					}
				}
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (headLineList != null && headLineList.length > 0) {
				for (int i = 0; i < headLineList.length; i++) {
					RoomPlayCenter.HeadLineShowData element = headLineList[i];
					if (element != null) {
						// writeMessage emits the tag, then the element's cached size as the
						// length, then its body, so changing an element after its size has been
						// computed and before this write can leave the written length wrong.
						output.writeMessage(1, element);
					}
				}
			}
			// Called after the declared fields so anything the base class writes follows them; for
			// a plain MessageNano it writes nothing.
			super.writeTo(output);
		}

		@Override
		public RoomPlayCenter.HeadLineShowBroadCast mergeFrom(
				CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				// readTag returns 0 once the input is exhausted, which ends the loop and keeps
				// every field read so far.
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				switch (tag) {
				// Tag 10 is field 1 with wire type 2 (1 shifted left by 3, plus 2), a
				// length-delimited nested message.
				case 10: {
					// Looks ahead to count how many field-1 tags appear back to back, counting the
					// one just read, then rewinds the input so the array can be sized in one
					// allocation.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 10);
					// Existing entries are kept, so a later run of field-1 tags, or a merge into a
					// filled message, appends. Example: 2 existing and 3 incoming entries give a
					// 5-slot array with slots 0 and 1 copied over.
					int i = headLineList == null ? 0 : headLineList.length;
					RoomPlayCenter.HeadLineShowData[] newArray = new RoomPlayCenter.HeadLineShowData[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(headLineList, 0, newArray, 0, i);
					}
					// Every element but the last is followed by another field-1 tag, which readTag
					// consumes so the next readMessage starts at its length; in the 2+3 example
					// this loop runs for i = 2 and 3.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new RoomPlayCenter.HeadLineShowData();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// The final element is read without consuming the following tag, which is left
					// for the outer loop; here i equals newArray.length - 1, which is 4 in the 2+3
					// example.
					newArray[i] = new RoomPlayCenter.HeadLineShowData();
					input.readMessage(newArray[i]);
					// Assigned only after all elements have been read, so if readMessage throws
					// partway through, the previous array stays in place.
					headLineList = newArray;
					break;
				}
				default: {
					// Unknown tags, including field 1 sent with another wire type, are skipped;
					// parseUnknownField returns false on an end-group tag, which ends this
					// message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		/**
		 * Reads the whole array and throws InvalidProtocolBufferNanoException if the bytes are
		 * malformed or truncated; two messages concatenated in one array would merge into a single
		 * result.
		 */
		public static RoomPlayCenter.HeadLineShowBroadCast parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RoomPlayCenter.HeadLineShowBroadCast(), data);
		}

		/**
		 * Reads until the stream reports end of input or an end-group tag, so reading one
		 * length-prefixed message from inside a larger stream needs a limit around it, as
		 * readMessage provides.
		 */
		public static RoomPlayCenter.HeadLineShowBroadCast parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new RoomPlayCenter.HeadLineShowBroadCast()
					.mergeFrom(input);
		}
	}

	/**
	 * One headline entry: two strings at fields 1 and 2 and a long at field 3, used as the element
	 * type of HeadLineShowBroadCast.headLineList.
	 */
	public static final class HeadLineShowData extends
			MessageNano {
		private static volatile HeadLineShowData[] _emptyArray;

		public static HeadLineShowData[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new HeadLineShowData[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * The empty string is the default and is never written, so a receiver cannot tell an empty
		 * value from an absent one; it must hold a String rather than null because the size and
		 * write paths call equals on it.
		 */
		public String userAvatarUrl;
		public String content;
		/**
		 * Written as an int64 varint only when nonzero; a negative value always takes 10 varint
		 * bytes, and values below 128 take one.
		 */
		public long sid;

		public HeadLineShowData() {
			super();
			clear();
		}

		public RoomPlayCenter.HeadLineShowData clear() {
			userAvatarUrl = "";
			content = "";
			sid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!userAvatarUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						1, userAvatarUrl);
			}
			// Each non-empty string costs tag plus length varint plus its UTF-8 bytes; for
			// example, content "hi" adds 1 + 1 + 2 = 4.
			if (!content.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						2, content);
			}
			// Example: sid 300 needs two varint bytes because it exceeds 127, so with the one-byte
			// tag this adds 3.
			if (sid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(
						3, sid);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (!userAvatarUrl.equals("")) {
				output.writeString(1, userAvatarUrl);
			}
			if (!content.equals("")) {
				output.writeString(2, content);
			}
			if (sid != 0L) {
				output.writeInt64(3, sid);
			}
			super.writeTo(output);
		}

		@Override
		public RoomPlayCenter.HeadLineShowData mergeFrom(
				CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				switch (tag) {
				case 10: {
					// Tag 10 is field 1 as a string; if the field occurs twice the later value
					// replaces the earlier one.
					userAvatarUrl = input.readString();
					break;
				}
				case 18: {
					content = input.readString();
					break;
				}
				case 24: {
					// Tag 24 is field 3 with wire type 0 (3 times 8), read as a signed 64-bit
					// varint.
					sid = input.readInt64();
					break;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		public static RoomPlayCenter.HeadLineShowData parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			// Builds a fresh instance so nothing from an earlier parse carries over into the
			// result.
			return MessageNano.mergeFrom(new RoomPlayCenter.HeadLineShowData(), data);
		}

		public static RoomPlayCenter.HeadLineShowData parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new RoomPlayCenter.HeadLineShowData().mergeFrom(input);
		}
	}

	/**
	 * Paged response with a status code, message text, pageSize and RoomMusicInfo entries at field
	 * 4; GetHotRoomMusicResp and GetMyLoveMusicResp use the same field numbers and types, so bytes
	 * from one parse into the others field for field.
	 */
	public static final class SearchMusicResp extends MessageNano {
		private static volatile SearchMusicResp[] _emptyArray;

		public static SearchMusicResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new SearchMusicResp[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * A zero code is neither written nor distinguishable from a missing code after parsing.
		 */
		public int code;
		public String message;
		public int pageSize;
		/**
		 * Each element is serialized as its own field-4 occurrence rather than as one packed
		 * block.
		 */
		public RoomPlayCenter.RoomMusicInfo[] infos;

		public SearchMusicResp() {
			super();
			clear();
		}

		public RoomPlayCenter.SearchMusicResp clear() {
			code = 0;
			message = "";
			pageSize = 0;
			// The shared zero-length array is never written into, only replaced by mergeFrom, so
			// sharing it across instances cannot leak entries between them.
			infos = RoomPlayCenter.RoomMusicInfo.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: code 200 costs the one-byte tag plus two varint bytes = 3; a negative code
			// is sign-extended to a 10-byte varint, making 11.
			if (code != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(
						1, code);
			}
			if (!message.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						2, message);
			}
			if (pageSize != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(
						3, pageSize);
			}
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					RoomPlayCenter.RoomMusicInfo element = infos[i];
					if (element != null) {
						size += CodedOutputByteBufferNano
								.computeMessageSize(4, element);
					}
				}
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Fields are written in field-number order 1 to 4, the same order and conditions
			// computeSerializedSize uses.
			if (code != 0) {
				output.writeInt32(1, code);
			}
			if (!message.equals("")) {
				output.writeString(2, message);
			}
			if (pageSize != 0) {
				output.writeInt32(3, pageSize);
			}
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					RoomPlayCenter.RoomMusicInfo element = infos[i];
					if (element != null) {
						output.writeMessage(4, element);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		public RoomPlayCenter.SearchMusicResp mergeFrom(
				CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				switch (tag) {
				// Tag 8 is field 1 as a varint; readInt32 keeps only the low 32 bits of what it
				// reads.
				case 8: {
					code = input.readInt32();
					break;
				}
				case 18: {
					message = input.readString();
					break;
				}
				case 24: {
					pageSize = input.readInt32();
					break;
				}
				case 34: {
					// Tag 34 is field 4 with wire type 2; with no existing entries and one
					// incoming, arrayLength is 1, the loop body is skipped and only the final read
					// below runs.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 34);
					// Treats a null infos like an empty one, so a caller that set it to null still
					// ends with a fresh array.
					int i = infos == null ? 0 : infos.length;
					RoomPlayCenter.RoomMusicInfo[] newArray = new RoomPlayCenter.RoomMusicInfo[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(infos, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new RoomPlayCenter.RoomMusicInfo();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new RoomPlayCenter.RoomMusicInfo();
					input.readMessage(newArray[i]);
					// The swap happens after all reads succeed, keeping the earlier entries if one
					// element fails to parse.
					infos = newArray;
					break;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		public static RoomPlayCenter.SearchMusicResp parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RoomPlayCenter.SearchMusicResp(), data);
		}

		public static RoomPlayCenter.SearchMusicResp parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new RoomPlayCenter.SearchMusicResp().mergeFrom(input);
		}
	}

	/**
	 * Request with a search string at field 1 and a page number at field 2.
	 */
	public static final class SearchMusicReq extends MessageNano {
		private static volatile SearchMusicReq[] _emptyArray;

		public static SearchMusicReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new SearchMusicReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public String keyWord;
		/**
		 * A page number of 0 is not sent at all, so the receiver sees the default 0.
		 */
		public int pageNum;

		public SearchMusicReq() {
			super();
			clear();
		}

		public RoomPlayCenter.SearchMusicReq clear() {
			keyWord = "";
			pageNum = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: keyWord "abc" adds 1 + 1 + 3 = 5 and pageNum 2 adds 2, for a total of 7
			// bytes.
			if (!keyWord.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						1, keyWord);
			}
			if (pageNum != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(
						2, pageNum);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (!keyWord.equals("")) {
				output.writeString(1, keyWord);
			}
			if (pageNum != 0) {
				output.writeInt32(2, pageNum);
			}
			super.writeTo(output);
		}

		@Override
		public RoomPlayCenter.SearchMusicReq mergeFrom(
				CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				switch (tag) {
				case 10: {
					keyWord = input.readString();
					break;
				}
				// Tag 16 is field 2 as a varint.
				case 16: {
					pageNum = input.readInt32();
					break;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		public static RoomPlayCenter.SearchMusicReq parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			// Throws InvalidProtocolBufferNanoException rather than returning a partly filled
			// request when the bytes are cut short.
			return MessageNano.mergeFrom(new RoomPlayCenter.SearchMusicReq(), data);
		}

		public static RoomPlayCenter.SearchMusicReq parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new RoomPlayCenter.SearchMusicReq().mergeFrom(input);
		}
	}

	/**
	 * One track entry with id, name, url, length, uploader name, two flags and a time value at
	 * fields 1 to 8; it is the element type of the three music list responses.
	 */
	public static final class RoomMusicInfo extends MessageNano {
		private static volatile RoomMusicInfo[] _emptyArray;

		public static RoomMusicInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RoomMusicInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		public long id;
		public String name;
		public String url;
		public long length;
		public String uploadUserName;
		/**
		 * False is the default and is not written; true costs one tag byte plus one value byte.
		 */
		public boolean favoriteStatus;
		public boolean delStatus;
		public long favTime;

		public RoomMusicInfo() {
			super();
			clear();
		}

		/**
		 * Resets all eight fields, so an instance reused for a new entry carries nothing from the
		 * previous one.
		 */
		public RoomPlayCenter.RoomMusicInfo clear() {
			id = 0L;
			name = "";
			url = "";
			length = 0L;
			uploadUserName = "";
			favoriteStatus = false;
			delStatus = false;
			favTime = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: id 5 and name "a" with all other fields at defaults give 2 + 3 = 5 bytes.
			if (id != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(
						1, id);
			}
			if (!name.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						2, name);
			}
			if (!url.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						3, url);
			}
			if (length != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(
						4, length);
			}
			if (!uploadUserName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(
						5, uploadUserName);
			}
			// Each true flag adds 2 bytes, and both flags are tested the same way here and in
			// writeTo.
			if (favoriteStatus != false) {
				size += CodedOutputByteBufferNano.computeBoolSize(
						6, favoriteStatus);
			}
			if (delStatus != false) {
				size += CodedOutputByteBufferNano
						.computeBoolSize(7, delStatus);
			}
			// Like id and length, favTime is written as an int64 varint, so negative values take
			// 10 bytes.
			if (favTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(
						8, favTime);
			}
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (id != 0L) {
				output.writeInt64(1, id);
			}
			if (!name.equals("")) {
				output.writeString(2, name);
			}
			if (!url.equals("")) {
				output.writeString(3, url);
			}
			if (length != 0L) {
				output.writeInt64(4, length);
			}
			if (!uploadUserName.equals("")) {
				output.writeString(5, uploadUserName);
			}
			if (favoriteStatus != false) {
				output.writeBool(6, favoriteStatus);
			}
			if (delStatus != false) {
				output.writeBool(7, delStatus);
			}
			if (favTime != 0L) {
				output.writeInt64(8, favTime);
			}
			super.writeTo(output);
		}

		@Override
		public RoomPlayCenter.RoomMusicInfo mergeFrom(
				CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				// Tags are field number times 8 plus wire type: 8, 32, 48, 56 and 64 are varints
				// for fields 1, 4, 6, 7 and 8, while 18, 26 and 42 are strings for fields 2, 3 and
				// 5.
				switch (tag) {
				case 8: {
					id = input.readInt64();
					break;
				}
				case 18: {
					name = input.readString();
					break;
				}
				case 26: {
					url = input.readString();
					break;
				}
				case 32: {
					length = input.readInt64();
					break;
				}
				case 42: {
					uploadUserName = input.readString();
					break;
				}
				case 48: {
					// readBool treats any nonzero varint as true.
					favoriteStatus = input.readBool();
					break;
				}
				case 56: {
					delStatus = input.readBool();
					break;
				}
				case 64: {
					favTime = input.readInt64();
					break;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		public static RoomPlayCenter.RoomMusicInfo parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RoomPlayCenter.RoomMusicInfo(), data);
		}

		public static RoomPlayCenter.RoomMusicInfo parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new RoomPlayCenter.RoomMusicInfo()
					.mergeFrom(input);
		}
	}

  /**
   * Request holding only a page number at field 1; GetMyLoveMusicReq has the same layout, so their
   * bytes are interchangeable.
   */
  public static final class GetHotRoomMusicReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetHotRoomMusicReq[] _emptyArray;
    public static GetHotRoomMusicReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetHotRoomMusicReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 pageNum = 1;
    public int pageNum;

    /**
     * Java inserts the implicit super() call, so this matches the constructors above that call it
     * explicitly.
     */
    public GetHotRoomMusicReq() {
      clear();
    }

    public GetHotRoomMusicReq clear() {
      pageNum = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Example: pageNum 1 serializes to the two bytes 0x08 0x01, tag then value.
      if (this.pageNum != 0) {
        output.writeInt32(1, this.pageNum);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pageNum != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.pageNum);
      }
      return size;
    }

    @Override
    public GetHotRoomMusicReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // The default label comes before case 8, but Java matches case labels by value whatever
        // their order, so tag 8 still reaches its own branch and only other nonzero tags are
        // skipped.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.pageNum = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetHotRoomMusicReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetHotRoomMusicReq(), data);
    }

    public static GetHotRoomMusicReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetHotRoomMusicReq().mergeFrom(input);
    }
  }

  /**
   * Paged music list response; with code 0, an empty message, pageSize 0 and no entries it
   * serializes to zero bytes.
   */
  public static final class GetHotRoomMusicResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetHotRoomMusicResp[] _emptyArray;
    public static GetHotRoomMusicResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetHotRoomMusicResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int32 pageSize = 3;
    public int pageSize;

    // repeated .rpc.RoomMusicInfo infos = 4;
    public RoomPlayCenter.RoomMusicInfo[] infos;

    public GetHotRoomMusicResp() {
      clear();
    }

    public GetHotRoomMusicResp clear() {
      code = 0;
      message = "";
      pageSize = 0;
      // Starts with the shared empty array so the length checks in writeTo and
      // computeSerializedSize work on a fresh instance.
      infos = RoomPlayCenter.RoomMusicInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.pageSize != 0) {
        output.writeInt32(3, this.pageSize);
      }
      // Entries are written one tag per element in array order, so mergeFrom on the receiving side
      // rebuilds them in the same order.
      if (this.infos != null && this.infos.length > 0) {
        for (int i = 0; i < this.infos.length; i++) {
          RoomPlayCenter.RoomMusicInfo element = this.infos[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.pageSize != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.pageSize);
      }
      // Must skip exactly the same null entries as writeTo, since a parent writing this message
      // uses this total as its length prefix.
      if (this.infos != null && this.infos.length > 0) {
        for (int i = 0; i < this.infos.length; i++) {
          RoomPlayCenter.RoomMusicInfo element = this.infos[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public GetHotRoomMusicResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            this.pageSize = input.readInt32();
            break;
          }
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            // If the entries arrive in two runs separated by another field, this case runs once
            // per run and the second run is appended after the first.
            int i = this.infos == null ? 0 : this.infos.length;
            RoomPlayCenter.RoomMusicInfo[] newArray =
                new RoomPlayCenter.RoomMusicInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.infos, 0, newArray, 0, i);
            }
            // For a run of three tags on an empty list this reads slots 0 and 1 here, consuming
            // the tags before slots 1 and 2.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RoomPlayCenter.RoomMusicInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RoomPlayCenter.RoomMusicInfo();
            input.readMessage(newArray[i]);
            this.infos = newArray;
            break;
          }
        }
      }
    }

    public static GetHotRoomMusicResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetHotRoomMusicResp(), data);
    }

    public static GetHotRoomMusicResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetHotRoomMusicResp().mergeFrom(input);
    }
  }

  /**
   * Request holding only a page number at field 1, laid out like GetHotRoomMusicReq.
   */
  public static final class GetMyLoveMusicReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetMyLoveMusicReq[] _emptyArray;
    public static GetMyLoveMusicReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetMyLoveMusicReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 pageNum = 1;
    public int pageNum;

    public GetMyLoveMusicReq() {
      clear();
    }

    public GetMyLoveMusicReq clear() {
      pageNum = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A page number of 0 produces an empty message.
      if (this.pageNum != 0) {
        output.writeInt32(1, this.pageNum);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pageNum != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.pageNum);
      }
      return size;
    }

    @Override
    public GetMyLoveMusicReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.pageNum = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetMyLoveMusicReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMyLoveMusicReq(), data);
    }

    public static GetMyLoveMusicReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetMyLoveMusicReq().mergeFrom(input);
    }
  }

  /**
   * Paged list response with the same four fields as SearchMusicResp and GetHotRoomMusicResp.
   */
  public static final class GetMyLoveMusicResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetMyLoveMusicResp[] _emptyArray;
    public static GetMyLoveMusicResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetMyLoveMusicResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int32 pageSize = 3;
    public int pageSize;

    // repeated .rpc.RoomMusicInfo infos = 4;
    public RoomPlayCenter.RoomMusicInfo[] infos;

    public GetMyLoveMusicResp() {
      clear();
    }

    public GetMyLoveMusicResp clear() {
      code = 0;
      message = "";
      pageSize = 0;
      // Assigns RoomMusicInfo's shared array, which is replaced rather than filled when entries
      // are parsed.
      infos = RoomPlayCenter.RoomMusicInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.pageSize != 0) {
        output.writeInt32(3, this.pageSize);
      }
      if (this.infos != null && this.infos.length > 0) {
        for (int i = 0; i < this.infos.length; i++) {
          RoomPlayCenter.RoomMusicInfo element = this.infos[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.pageSize != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.pageSize);
      }
      if (this.infos != null && this.infos.length > 0) {
        for (int i = 0; i < this.infos.length; i++) {
          RoomPlayCenter.RoomMusicInfo element = this.infos[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public GetMyLoveMusicResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            this.pageSize = input.readInt32();
            break;
          }
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            // The existing entry count is where appending starts, whether that is 0 on a fresh
            // message or the length of an earlier run.
            int i = this.infos == null ? 0 : this.infos.length;
            RoomPlayCenter.RoomMusicInfo[] newArray =
                new RoomPlayCenter.RoomMusicInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.infos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RoomPlayCenter.RoomMusicInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RoomPlayCenter.RoomMusicInfo();
            input.readMessage(newArray[i]);
            // Installed only after the final element is read, so a parse error leaves the earlier
            // list in place.
            this.infos = newArray;
            break;
          }
        }
      }
    }

    public static GetMyLoveMusicResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMyLoveMusicResp(), data);
    }

    public static GetMyLoveMusicResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetMyLoveMusicResp().mergeFrom(input);
    }
  }

  /**
   * Request carrying one int64 id at field 1; an id of 0 produces an empty message, so 0 cannot be
   * sent as a distinct id.
   */
  public static final class AddOrCancelMyLoveMusicReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile AddOrCancelMyLoveMusicReq[] _emptyArray;
    public static AddOrCancelMyLoveMusicReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AddOrCancelMyLoveMusicReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 id = 1;
    public long id;

    public AddOrCancelMyLoveMusicReq() {
      clear();
    }

    public AddOrCancelMyLoveMusicReq clear() {
      id = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Example: id 1000 needs two varint bytes, so the message is 3 bytes including the tag.
      if (this.id != 0L) {
        output.writeInt64(1, this.id);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.id);
      }
      return size;
    }

    @Override
    public AddOrCancelMyLoveMusicReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.id = input.readInt64();
            break;
          }
        }
      }
    }

    public static AddOrCancelMyLoveMusicReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AddOrCancelMyLoveMusicReq(), data);
    }

    public static AddOrCancelMyLoveMusicReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AddOrCancelMyLoveMusicReq().mergeFrom(input);
    }
  }

  /**
   * Response with code, message and a boolean at field 3; false is never written, so readers see
   * false whether it was false or absent.
   */
  public static final class AddOrCancelMyLoveMusicResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile AddOrCancelMyLoveMusicResp[] _emptyArray;
    public static AddOrCancelMyLoveMusicResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AddOrCancelMyLoveMusicResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // bool favoriteStatus = 3;
    public boolean favoriteStatus;

    public AddOrCancelMyLoveMusicResp() {
      clear();
    }

    public AddOrCancelMyLoveMusicResp clear() {
      code = 0;
      message = "";
      favoriteStatus = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // True adds the 2 bytes 0x18 0x01: tag 24 for field 3 with wire type 0, then the value.
      if (this.favoriteStatus != false) {
        output.writeBool(3, this.favoriteStatus);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.favoriteStatus != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.favoriteStatus);
      }
      return size;
    }

    @Override
    public AddOrCancelMyLoveMusicResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          // Tag 24 is field 3 as a varint, read as a boolean here though the same tag carries the
          // int32 pageSize in the list responses.
          case 24: {
            this.favoriteStatus = input.readBool();
            break;
          }
        }
      }
    }

    public static AddOrCancelMyLoveMusicResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AddOrCancelMyLoveMusicResp(), data);
    }

    public static AddOrCancelMyLoveMusicResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AddOrCancelMyLoveMusicResp().mergeFrom(input);
    }
  }

  /**
   * Describes one emoji with two ints and three strings at fields 1 to 5; it is the element type
   * of GetRoomEmojiListResp.emojiInfos.
   */
  public static final class RoomEmojiInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RoomEmojiInfo[] _emptyArray;
    public static RoomEmojiInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RoomEmojiInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 id = 1;
    public int id;

    // int32 emojiType = 2;
    public int emojiType;

    // string emojiName = 3;
    public java.lang.String emojiName;

    // string recoverUrl = 4;
    public java.lang.String recoverUrl;

    // string svgaUrl = 5;
    public java.lang.String svgaUrl;

    public RoomEmojiInfo() {
      clear();
    }

    public RoomEmojiInfo clear() {
      id = 0;
      emojiType = 0;
      emojiName = "";
      recoverUrl = "";
      svgaUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.id != 0) {
        output.writeInt32(1, this.id);
      }
      // An emojiType of 0 is omitted and reads back as 0 when absent, while a value of 1 costs 2
      // bytes.
      if (this.emojiType != 0) {
        output.writeInt32(2, this.emojiType);
      }
      if (!this.emojiName.equals("")) {
        output.writeString(3, this.emojiName);
      }
      if (!this.recoverUrl.equals("")) {
        output.writeString(4, this.recoverUrl);
      }
      if (!this.svgaUrl.equals("")) {
        output.writeString(5, this.svgaUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.id);
      }
      if (this.emojiType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.emojiType);
      }
      if (!this.emojiName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.emojiName);
      }
      if (!this.recoverUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.recoverUrl);
      }
      // Each non-empty string adds tag, length varint and UTF-8 byte count; for example, a 40-byte
      // url adds 1 + 1 + 40 = 42.
      if (!this.svgaUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.svgaUrl);
      }
      return size;
    }

    @Override
    public RoomEmojiInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.id = input.readInt32();
            break;
          }
          case 16: {
            this.emojiType = input.readInt32();
            break;
          }
          // Tags 26, 34 and 42 are fields 3, 4 and 5 as strings; a repeated occurrence overwrites
          // the earlier value.
          case 26: {
            this.emojiName = input.readString();
            break;
          }
          case 34: {
            this.recoverUrl = input.readString();
            break;
          }
          case 42: {
            this.svgaUrl = input.readString();
            break;
          }
        }
      }
    }

    public static RoomEmojiInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomEmojiInfo(), data);
    }

    public static RoomEmojiInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RoomEmojiInfo().mergeFrom(input);
    }
  }

  /**
   * Result of one emoji play: an int at field 1, a long at field 2 and a string at field 3, nested
   * inside GetEmojiPlayResultBroadCast.
   */
  public static final class EmojiPlayResult extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EmojiPlayResult[] _emptyArray;
    public static EmojiPlayResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EmojiPlayResult[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 gameId = 1;
    public int gameId;

    // int64 playerUid = 2;
    public long playerUid;

    // string gameResult = 3;
    public java.lang.String gameResult;

    public EmojiPlayResult() {
      clear();
    }

    public EmojiPlayResult clear() {
      gameId = 0;
      playerUid = 0L;
      gameResult = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.gameId != 0) {
        output.writeInt32(1, this.gameId);
      }
      // A negative playerUid is written as a 10-byte varint; zero is left out entirely.
      if (this.playerUid != 0L) {
        output.writeInt64(2, this.playerUid);
      }
      if (!this.gameResult.equals("")) {
        output.writeString(3, this.gameResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.gameId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.gameId);
      }
      if (this.playerUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.playerUid);
      }
      if (!this.gameResult.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.gameResult);
      }
      return size;
    }

    @Override
    public EmojiPlayResult mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.gameId = input.readInt32();
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint, read into the long field.
            this.playerUid = input.readInt64();
            break;
          }
          case 26: {
            this.gameResult = input.readString();
            break;
          }
        }
      }
    }

    public static EmojiPlayResult parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EmojiPlayResult(), data);
    }

    public static EmojiPlayResult parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EmojiPlayResult().mergeFrom(input);
    }
  }

  /**
   * Wraps an optional EmojiPlayResult at field 3 beside a long and a string; result is null by
   * default and written only when set, so a present but empty result is still sent as a
   * zero-length message.
   */
  public static final class GetEmojiPlayResultBroadCast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetEmojiPlayResultBroadCast[] _emptyArray;
    public static GetEmojiPlayResultBroadCast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetEmojiPlayResultBroadCast[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 seqId = 1;
    public long seqId;

    // string extend = 2;
    public java.lang.String extend;

    // .roomplaycenter.EmojiPlayResult result = 3;
    public com.velsanor.proto.nano.RoomPlayCenter.EmojiPlayResult result;

    public GetEmojiPlayResultBroadCast() {
      clear();
    }

    public GetEmojiPlayResultBroadCast clear() {
      seqId = 0L;
      extend = "";
      // Null means no nested result, unlike list fields, which default to an empty array.
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.seqId != 0L) {
        output.writeInt64(1, this.seqId);
      }
      if (!this.extend.equals("")) {
        output.writeString(2, this.extend);
      }
      // An empty non-null result still writes tag 26 and a zero length, 2 bytes, and parses back
      // as a non-null result with default fields.
      if (this.result != null) {
        output.writeMessage(3, this.result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.seqId);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.extend);
      }
      // Adds the nested size from computeMessageSize, which also caches the child's size for the
      // writeMessage call in writeTo.
      if (this.result != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.result);
      }
      return size;
    }

    @Override
    public GetEmojiPlayResultBroadCast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.seqId = input.readInt64();
            break;
          }
          case 18: {
            this.extend = input.readString();
            break;
          }
          case 26: {
            // Merges into an existing result instead of replacing it, so two field-3 occurrences
            // combine: later values overwrite and fields absent from the later one keep earlier
            // values.
            if (this.result == null) {
              this.result = new com.velsanor.proto.nano.RoomPlayCenter.EmojiPlayResult();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static GetEmojiPlayResultBroadCast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetEmojiPlayResultBroadCast(), data);
    }

    public static GetEmojiPlayResultBroadCast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetEmojiPlayResultBroadCast().mergeFrom(input);
    }
  }

  /**
   * Response wrapping a GetEmojiPlayResultBroadCast at field 3, so a full result nests two levels
   * deep: this message, the broadcast, then EmojiPlayResult.
   */
  public static final class GetRandomGameResultResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRandomGameResultResp[] _emptyArray;
    public static GetRandomGameResultResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRandomGameResultResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .roomplaycenter.GetEmojiPlayResultBroadCast result = 3;
    public com.velsanor.proto.nano.RoomPlayCenter.GetEmojiPlayResultBroadCast result;

    public GetRandomGameResultResp() {
      clear();
    }

    public GetRandomGameResultResp clear() {
      code = 0;
      message = "";
      // Reset to null rather than cleared in place, so a reused response drops any earlier nested
      // result.
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.result != null) {
        output.writeMessage(3, this.result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      // Example: a result holding only seqId 1 has a 2-byte body, so this adds tag 1 + length 1 +
      // 2 = 4.
      if (this.result != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.result);
      }
      return size;
    }

    @Override
    public GetRandomGameResultResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            // Creates the nested message on first sight, then reads into it; nested messages below
            // it are merged the same way.
            if (this.result == null) {
              this.result = new com.velsanor.proto.nano.RoomPlayCenter.GetEmojiPlayResultBroadCast();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static GetRandomGameResultResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRandomGameResultResp(), data);
    }

    public static GetRandomGameResultResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRandomGameResultResp().mergeFrom(input);
    }
  }

  /**
   * Same field layout as GetRandomGameResultResp, so bytes from one parse as the other.
   */
  public static final class BroadCastEmojiResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile BroadCastEmojiResp[] _emptyArray;
    public static BroadCastEmojiResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BroadCastEmojiResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .roomplaycenter.GetEmojiPlayResultBroadCast result = 3;
    public com.velsanor.proto.nano.RoomPlayCenter.GetEmojiPlayResultBroadCast result;

    public BroadCastEmojiResp() {
      clear();
    }

    public BroadCastEmojiResp clear() {
      code = 0;
      message = "";
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.result != null) {
        // Writes the nested result with its cached length, so changes to it after
        // computeSerializedSize ran can leave that length wrong.
        output.writeMessage(3, this.result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.result != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.result);
      }
      return size;
    }

    @Override
    public BroadCastEmojiResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            // A second field-3 occurrence merges into the broadcast already created instead of
            // replacing it.
            if (this.result == null) {
              this.result = new com.velsanor.proto.nano.RoomPlayCenter.GetEmojiPlayResultBroadCast();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    public static BroadCastEmojiResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new BroadCastEmojiResp(), data);
    }

    public static BroadCastEmojiResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BroadCastEmojiResp().mergeFrom(input);
    }
  }

  /**
   * Request with a single long sid at field 1; sid 0 yields an empty message.
   */
  public static final class GetRoomEmojiListReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRoomEmojiListReq[] _emptyArray;
    public static GetRoomEmojiListReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRoomEmojiListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public GetRoomEmojiListReq() {
      clear();
    }

    public GetRoomEmojiListReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Example: sid 128 needs two varint bytes, giving a 3-byte message.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      return size;
    }

    @Override
    public GetRoomEmojiListReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    public static GetRoomEmojiListReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRoomEmojiListReq(), data);
    }

    public static GetRoomEmojiListReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRoomEmojiListReq().mergeFrom(input);
    }
  }

  /**
   * Emoji list response: code, message and RoomEmojiInfo entries at field 3, one position earlier
   * than the entries in the music list responses.
   */
  public static final class GetRoomEmojiListResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRoomEmojiListResp[] _emptyArray;
    public static GetRoomEmojiListResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRoomEmojiListResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // repeated .roomplaycenter.RoomEmojiInfo emojiInfos = 3;
    public com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo[] emojiInfos;

    public GetRoomEmojiListResp() {
      clear();
    }

    public GetRoomEmojiListResp clear() {
      code = 0;
      message = "";
      // Starts from RoomEmojiInfo's shared zero-length array, which parsing replaces rather than
      // fills.
      emojiInfos = com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // Null elements are skipped here and in computeSerializedSize alike, so they vanish after a
      // round trip.
      if (this.emojiInfos != null && this.emojiInfos.length > 0) {
        for (int i = 0; i < this.emojiInfos.length; i++) {
          com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo element = this.emojiInfos[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.emojiInfos != null && this.emojiInfos.length > 0) {
        for (int i = 0; i < this.emojiInfos.length; i++) {
          com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo element = this.emojiInfos[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public GetRoomEmojiListResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
            // Tag 26 begins a run of repeated RoomEmojiInfo here, whereas in the broadcast classes
            // the same tag is a single nested message.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            // Appends after any entries already present; a null list counts as empty.
            int i = this.emojiInfos == null ? 0 : this.emojiInfos.length;
            com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo[] newArray =
                new com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.emojiInfos, 0, newArray, 0, i);
            }
            // Example: for a run of two tags on an empty list this reads slot 0 and consumes the
            // tag before slot 1, which the final read below handles.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.velsanor.proto.nano.RoomPlayCenter.RoomEmojiInfo();
            input.readMessage(newArray[i]);
            this.emojiInfos = newArray;
            break;
          }
        }
      }
    }

    public static GetRoomEmojiListResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRoomEmojiListResp(), data);
    }

    public static GetRoomEmojiListResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRoomEmojiListResp().mergeFrom(input);
    }
  }

  /**
   * Request with sid, emojiId, seqId and extend at fields 1 to 4; GetRandomGameResultReq has the
   * identical layout.
   */
  public static final class BroadCastEmojiReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile BroadCastEmojiReq[] _emptyArray;
    public static BroadCastEmojiReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BroadCastEmojiReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 emojiId = 2;
    public int emojiId;

    // int64 seqId = 3;
    public long seqId;

    // string extend = 4;
    public java.lang.String extend;

    public BroadCastEmojiReq() {
      clear();
    }

    public BroadCastEmojiReq clear() {
      sid = 0L;
      emojiId = 0;
      seqId = 0L;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Example: sid 1 and emojiId 2 with seqId 0 and an empty extend give 2 + 2 = 4 bytes.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.emojiId != 0) {
        output.writeInt32(2, this.emojiId);
      }
      if (this.seqId != 0L) {
        output.writeInt64(3, this.seqId);
      }
      // extend must hold a String rather than null, since it is compared with equals before
      // writing.
      if (!this.extend.equals("")) {
        output.writeString(4, this.extend);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.emojiId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.emojiId);
      }
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.seqId);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.extend);
      }
      return size;
    }

    @Override
    public BroadCastEmojiReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.emojiId = input.readInt32();
            break;
          }
          case 24: {
            this.seqId = input.readInt64();
            break;
          }
          case 34: {
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    public static BroadCastEmojiReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new BroadCastEmojiReq(), data);
    }

    public static BroadCastEmojiReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BroadCastEmojiReq().mergeFrom(input);
    }
  }

  /**
   * Same four fields and tags as BroadCastEmojiReq, so bytes built for one parse as the other.
   */
  public static final class GetRandomGameResultReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRandomGameResultReq[] _emptyArray;
    public static GetRandomGameResultReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRandomGameResultReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 emojiId = 2;
    public int emojiId;

    // int64 seqId = 3;
    public long seqId;

    // string extend = 4;
    public java.lang.String extend;

    public GetRandomGameResultReq() {
      clear();
    }

    public GetRandomGameResultReq clear() {
      sid = 0L;
      emojiId = 0;
      seqId = 0L;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in field-number order, mirroring the checks in computeSerializedSize
      // below.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.emojiId != 0) {
        output.writeInt32(2, this.emojiId);
      }
      if (this.seqId != 0L) {
        output.writeInt64(3, this.seqId);
      }
      if (!this.extend.equals("")) {
        output.writeString(4, this.extend);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.emojiId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.emojiId);
      }
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.seqId);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.extend);
      }
      return size;
    }

    @Override
    public GetRandomGameResultReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.emojiId = input.readInt32();
            break;
          }
          case 24: {
            this.seqId = input.readInt64();
            break;
          }
          // Tag 34 is field 4 as a string, filling extend; a later occurrence replaces an earlier
          // one.
          case 34: {
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    public static GetRandomGameResultReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException on malformed or truncated bytes instead of
      // returning a partly filled request.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRandomGameResultReq(), data);
    }

    public static GetRandomGameResultReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRandomGameResultReq().mergeFrom(input);
    }
  }
}
