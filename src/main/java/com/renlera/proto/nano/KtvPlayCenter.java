/*
 * Defines protocol buffer messages for the nano runtime as nested classes of one interface. Each
 * class has public fields, a clear() that restores defaults, and a mergeFrom loop that dispatches
 * on wire tags; all but EmptyMessage also override writeTo and computeSerializedSize, which emit
 * only fields that differ from their defaults. The messages nest: RoomResponse carries a
 * RoomDetail, which holds a UserInfo owner and a Member array. PlaylistSummary and TrackListPage
 * hold Track arrays, and each Track holds a PlaybackInfo. A nested message is written behind a
 * length prefix taken from its cached size, so writeTo and computeSerializedSize must test and
 * emit exactly the same fields in the same order. Parsing merges into current state: scalars are
 * overwritten, nested messages are merged into, repeated fields are appended, unrecognised tags
 * are skipped, and tag 0 ends the loop.
 */
package com.renlera.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface KtvPlayCenter {
  /**
   * Holds two int64 values. Tags 8 and 16 in mergeFrom are fields 1 and 2 with wire type 0
   * (varint), since a wire tag is the field number times 8 plus the wire type.
   */
  public static final class TimeRange2 extends
      MessageNano {

    // optional int64 startTime = 1;
    public long startTime;

    // optional int64 endTime = 2;
    public long endTime;

    /**
     * Delegates to clear(), so a new instance starts with both values at 0 and no cached size.
     */
    public TimeRange2() {
      clear();
    }

    /**
     * A cachedSize of -1 means no size has been computed yet, so the next size request recomputes
     * it instead of reusing a value from before the reset. Returning this lets a caller chain
     * clear() into a further call.
     */
    public TimeRange2 clear() {
      startTime = 0L;
      endTime = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Each value is written only when non-zero, so 0 never reaches the wire and reads back as 0
     * through the default. Field order here must match computeSerializedSize, because an enclosing
     * message trusts that size as this message's length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (startTime != 0L) {
        output.writeInt64(1, startTime);
      }
      if (endTime != 0L) {
        output.writeInt64(2, endTime);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // The base MessageNano contributes 0, so the result is only the sum of the non-zero fields.
      // For example, startTime 1 and endTime 0 give computeInt64Size(1, 1) = 1 tag byte + 1 value
      // byte = 2. A negative int64 always takes 10 value bytes.
      int size = super.computeSerializedSize();
      if (startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
      }
      if (endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, endTime);
      }
      return size;
    }

    @Override
    public TimeRange2 mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Runs until readTag returns 0. It does so at the end of the buffer, or at the end of the
      // length limit set for a nested message, so the same loop works at top level and when
      // nested.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // parseUnknownField skips the field body and returns true. It returns false only for an
          // end-group tag, which ends this message as well. Skipped fields are not kept, so a
          // later writeTo does not reproduce them.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A second tag-8 record simply overwrites startTime, so when a field repeats on the wire
          // the last value wins.
          case 8: {
            startTime = input.readInt64();
            break;
          }
          case 16: {
            endTime = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a boolean flag and an int32 level. It is one of three classes here that offer a static
   * parseFrom over a byte array.
   */
  public static final class ToggleState extends
      MessageNano {

    // optional bool enabled = 1;
    public boolean enabled;

    // optional int32 level = 2;
    public int level;

    /**
     * Starts with enabled false and level 0 by way of clear().
     */
    public ToggleState() {
      clear();
    }

    public ToggleState clear() {
      enabled = false;
      level = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // enabled is written only when true, costing one tag byte and one value byte. A false value
      // is indistinguishable on the wire from a missing one.
      if (enabled != false) {
        output.writeBool(1, enabled);
      }
      if (level != 0) {
        output.writeInt32(2, level);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (enabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
      }
      // The size depends on the sign of level. Level 5 costs 1 tag byte + 1 value byte = 2. Level
      // -1 costs 1 + 10 = 11, because a negative int32 is sign-extended to 64 bits before varint
      // encoding.
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, level);
      }
      return size;
    }

    @Override
    public ToggleState mergeFrom(CodedInputByteBufferNano input)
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
          // readBool reads a varint and treats any non-zero value as true, so a wire value of 2
          // also yields enabled = true.
          case 8: {
            enabled = input.readBool();
            break;
          }
          case 16: {
            level = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Builds a new ToggleState and fills it from the whole array through MessageNano.mergeFrom. A
     * truncated or malformed array throws InvalidProtocolBufferNanoException instead of returning
     * a partly filled object.
     */
    public static ToggleState parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ToggleState(), data);
    }
  }

  /**
   * Describes a room with string, int32 and bool scalars, an optional UserInfo owner and a
   * repeated Member list. Tags 10, 18, 42 and 58 are strings (wire type 2); tags 24, 48 and 72 are
   * varints; tags 34 and 66 are nested messages.
   */
  public static final class RoomDetail extends
      MessageNano {

    // optional string roomId = 1;
    public String roomId;

    // optional string roomName = 2;
    public String roomName;

    // optional int32 capacity = 3;
    public int capacity;

    // optional UserInfo owner = 4;
    public UserInfo owner;

    // optional string description = 5;
    public String description;

    // optional bool isPrivate = 6;
    public boolean isPrivate;

    // optional string cover = 7;
    public String cover;

    // repeated Member members = 8;
    public Member[] members;

    // optional int32 level = 9;
    public int level;

    public RoomDetail() {
      clear();
    }

    /**
     * Strings are reset to "" and members to the shared zero-length array from
     * Member.emptyArray(), so writeTo can call equals and read length without null checks. owner
     * is reset to null, which writeTo treats as absent.
     */
    public RoomDetail clear() {
      roomId = "";
      roomName = "";
      capacity = 0;
      owner = null;
      description = "";
      isPrivate = false;
      cover = "";
      members = com.renlera.proto.nano.KtvPlayCenter.Member.emptyArray();
      level = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Strings are tested with equals, so every string field must be non-null when writeTo runs;
      // a null makes this call throw NullPointerException. clear() and mergeFrom only ever assign
      // non-null strings.
      if (!roomId.equals("")) {
        output.writeString(1, roomId);
      }
      if (!roomName.equals("")) {
        output.writeString(2, roomName);
      }
      if (capacity != 0) {
        output.writeInt32(3, capacity);
      }
      // A non-null owner is always written, even if every field inside it is at its default. That
      // case produces tag 34 followed by a length of 0, so the field stays present after a round
      // trip.
      if (owner != null) {
        output.writeMessage(4, owner);
      }
      if (!description.equals("")) {
        output.writeString(5, description);
      }
      if (isPrivate != false) {
        output.writeBool(6, isPrivate);
      }
      if (!cover.equals("")) {
        output.writeString(7, cover);
      }
      // Each non-null element becomes its own tag-66 record, in array order. Null slots are
      // skipped here and in the size pass alike, so an array {a, null, b} serialises as two
      // members and parses back as an array of length 2.
      if (members != null && members.length > 0) {
        for (int i = 0; i < members.length; i++) {
          Member element = members[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      if (level != 0) {
        output.writeInt32(9, level);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Adds tag, length and payload for each present field. For example, roomId "r1" costs
      // computeStringSize(1, "r1") = 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4. Each member
      // adds its tag byte, its length varint and its own computed size.
      int size = super.computeSerializedSize();
      if (!roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
      }
      if (!roomName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, roomName);
      }
      if (capacity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, capacity);
      }
      if (owner != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, owner);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, description);
      }
      if (isPrivate != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isPrivate);
      }
      if (!cover.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, cover);
      }
      if (members != null && members.length > 0) {
        for (int i = 0; i < members.length; i++) {
          Member element = members[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, level);
      }
      return size;
    }

    @Override
    public RoomDetail mergeFrom(CodedInputByteBufferNano input)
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
          case 10: {
            roomId = input.readString();
            break;
          }
          case 18: {
            roomName = input.readString();
            break;
          }
          case 24: {
            capacity = input.readInt32();
            break;
          }
          // If owner already exists, from an earlier tag 34 or set by the caller before mergeFrom,
          // readMessage merges the new bytes into it. The earlier owner is not replaced, so fields
          // absent from the second record keep their old values.
          case 34: {
            if (owner == null) {
              owner = new UserInfo();
            }
            input.readMessage(owner);
            break;
          }
          case 42: {
            description = input.readString();
            break;
          }
          case 48: {
            isPrivate = input.readBool();
            break;
          }
          case 58: {
            cover = input.readString();
            break;
          }
          case 66: {
            // getRepeatedFieldArrayLength counts the unbroken run of tag-66 records that starts
            // with the tag just read, then rewinds the input to just after that first tag. For
            // example, three back-to-back members give arrayLength 3, and reading then starts at
            // the first member's body.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            // Existing members are kept and the new run is appended after them. For example, 2
            // held plus 3 on the wire gives a new array of 5, with slots 0 and 1 copied and slots
            // 2 to 4 parsed here; merging the same bytes twice therefore doubles the list.
            int i = members == null ? 0 : members.length;
            Member[] newArray = new Member[i + arrayLength];
            if (i != 0) {
              System.arraycopy(members, 0, newArray, 0, i);
            }
            // Between elements, readTag consumes the next tag 66, which the earlier count proved
            // is present. With arrayLength 1 this loop body never runs and only the final read
            // below happens.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Member();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Member();
            // The last element is read without consuming a tag, leaving the tag after the run for
            // the outer loop's readTag. That tag may be another field, or 0 at the end.
            input.readMessage(newArray[i]);
            members = newArray;
            break;
          }
          case 72: {
            level = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Pairs an int32 code and a message string with an optional RoomDetail. When room is null, no
   * field 3 is written, and a reader gets room as null.
   */
  public static final class RoomResponse extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // optional RoomDetail room = 3;
    public RoomDetail room;

    public RoomResponse() {
      clear();
    }

    /**
     * Resets room to null rather than to an empty RoomDetail, so absence and an empty room stay
     * distinguishable on the wire.
     */
    public RoomResponse clear() {
      code = 0;
      message = "";
      room = null;
      cachedSize = -1;
      return this;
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
      if (room != null) {
        // Writing room depends on its size, which recurses through RoomDetail into owner and each
        // member. Everything below room must therefore be final before the enclosing size is
        // computed.
        output.writeMessage(3, room);
      }
      super.writeTo(output);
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
      if (room != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, room);
      }
      return size;
    }

    @Override
    public RoomResponse mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 26 is field 3 as a length-delimited message. readMessage limits the nested parse
          // to the declared length, so RoomDetail's loop stops at its own tag 0 and control
          // returns here for the next outer tag.
          case 26: {
            if (room == null) {
              room = new RoomDetail();
            }
            input.readMessage(room);
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 score and a string name, each omitted when at its default.
   */
  public static final class ScoreEntry extends
      MessageNano {

    // optional int32 score = 1;
    public int score;

    // optional string name = 2;
    public String name;

    public ScoreEntry() {
      clear();
    }

    public ScoreEntry clear() {
      score = 0;
      name = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A score of 0 with an empty name writes nothing at all, so an all-default ScoreEntry
      // serialises to 0 bytes; nested inside another message it still gets its tag and a 0 length.
      if (score != 0) {
        output.writeInt32(1, score);
      }
      if (!name.equals("")) {
        output.writeString(2, name);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (score != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, score);
      }
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, name);
      }
      return size;
    }

    @Override
    public ScoreEntry mergeFrom(CodedInputByteBufferNano input)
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
            score = input.readInt32();
            break;
          }
          case 18: {
            name = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Combines an optional Track header, an optional UserInfo owner, two strings, a repeated Member
   * items list and an int32 total. Nothing in this class ties total to items.length, so the two
   * can differ.
   */
  public static final class PlaylistDetail extends
      MessageNano {

    // optional Track header = 1;
    public Track header;

    // optional UserInfo owner = 2;
    public UserInfo owner;

    // optional string title = 3;
    public String title;

    // optional string cover = 4;
    public String cover;

    // repeated Member items = 5;
    public Member[] items;

    // optional int32 total = 6;
    public int total;

    public PlaylistDetail() {
      clear();
    }

    /**
     * Both nested messages start as null (absent), and items starts as the shared empty Member
     * array.
     */
    public PlaylistDetail clear() {
      header = null;
      owner = null;
      title = "";
      cover = "";
      items = com.renlera.proto.nano.KtvPlayCenter.Member.emptyArray();
      total = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in field-number order, 1 to 6. The parser also accepts any order,
      // because mergeFrom dispatches on each tag as it arrives.
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (owner != null) {
        output.writeMessage(2, owner);
      }
      if (!title.equals("")) {
        output.writeString(3, title);
      }
      if (!cover.equals("")) {
        output.writeString(4, cover);
      }
      // Items are written one record per element in array order, so element order survives a round
      // trip; null slots are dropped.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Member element = items[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (total != 0) {
        output.writeInt32(6, total);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (owner != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, owner);
      }
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, title);
      }
      if (!cover.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, cover);
      }
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Member element = items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (total != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, total);
      }
      return size;
    }

    @Override
    public PlaylistDetail mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 10 is field 1, the header. A Track already present is merged into rather than
          // replaced, so its PlaybackInfo is merged too.
          case 10: {
            if (header == null) {
              header = new Track();
            }
            input.readMessage(header);
            break;
          }
          case 18: {
            if (owner == null) {
              owner = new UserInfo();
            }
            input.readMessage(owner);
            break;
          }
          case 26: {
            title = input.readString();
            break;
          }
          case 34: {
            cover = input.readString();
            break;
          }
          case 42: {
            // Uses the same count, rewind, copy and append steps as RoomDetail.members, here with
            // tag 42 (field 5, wire type 2). A run of two tag-42 records onto an empty items array
            // gives an array of 2.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = items == null ? 0 : items.length;
            Member[] newArray = new Member[i + arrayLength];
            if (i != 0) {
              System.arraycopy(items, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Member();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Member();
            input.readMessage(newArray[i]);
            items = newArray;
            break;
          }
          // Tag 48 is field 6 as a varint. total is stored as read and never checked against the
          // number of items.
          case 48: {
            total = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new PlaylistDetail, throwing
     * InvalidProtocolBufferNanoException on malformed input. Nested header, owner and items are
     * built through their own mergeFrom methods.
     */
    public static PlaylistDetail parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PlaylistDetail(), data);
    }
  }

  /**
   * Holds a string token and an int64 expireTime.
   */
  public static final class TokenInfo extends
      MessageNano {

    // optional string token = 1;
    public String token;

    // optional int64 expireTime = 2;
    public long expireTime;

    public TokenInfo() {
      clear();
    }

    public TokenInfo clear() {
      token = "";
      expireTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!token.equals("")) {
        output.writeString(1, token);
      }
      // An expireTime of 0 is omitted, so a reader cannot tell a zero expiry from one that was
      // never set. Both read back as 0.
      if (expireTime != 0L) {
        output.writeInt64(2, expireTime);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, token);
      }
      if (expireTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, expireTime);
      }
      return size;
    }

    @Override
    public TokenInfo mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 10 is field 1 with wire type 2. readString decodes the length-prefixed bytes as
          // UTF-8.
          case 10: {
            token = input.readString();
            break;
          }
          case 16: {
            expireTime = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a name, a userId and a joinTime. It is the element type of RoomDetail.members,
   * PlaylistDetail.items and MemberListPage.members, and it supplies the shared empty array those
   * fields start with.
   */
  public static final class Member extends
      MessageNano {

    /**
     * The field is volatile so that, once one thread assigns the array inside the lock, other
     * threads reading it outside the lock see the finished array.
     */
    public static volatile Member[] _emptyArray;
    /**
     * Returns one zero-length array shared by every caller; sharing is possible because a
     * zero-length array has no slots to change. The null check is done twice, once outside and
     * once inside the library's LAZY_INIT_LOCK, so only callers that arrive before the first
     * assignment synchronise.
     */
    public static Member[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Member[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string name = 1;
    public String name;

    // optional int64 userId = 2;
    public long userId;

    // optional int64 joinTime = 3;
    public long joinTime;

    public Member() {
      clear();
    }

    /**
     * clear() leaves _emptyArray alone, since it is static and shared across all instances.
     */
    public Member clear() {
      name = "";
      userId = 0L;
      joinTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      // userId and joinTime are both int64 varints; a value such as 300 costs 1 tag byte + 2 value
      // bytes, since each varint byte carries 7 bits.
      if (userId != 0L) {
        output.writeInt64(2, userId);
      }
      if (joinTime != 0L) {
        output.writeInt64(3, joinTime);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (userId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, userId);
      }
      if (joinTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, joinTime);
      }
      return size;
    }

    @Override
    public Member mergeFrom(CodedInputByteBufferNano input)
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
          // Tags 10, 16 and 24 are fields 1, 2 and 3. Field 1 is length-delimited and the other
          // two are varints.
          case 10: {
            name = input.readString();
            break;
          }
          case 16: {
            userId = input.readInt64();
            break;
          }
          case 24: {
            joinTime = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a response code, message and title, a repeated Track list, a repeated Tag list and a
   * public flag. Both lists start empty and grow by appending during a merge.
   */
  public static final class PlaylistSummary extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // optional string title = 3;
    public String title;

    // repeated Track tracks = 4;
    public Track[] tracks;

    // repeated Tag tags = 5;
    public Tag[] tags;

    // optional bool isPublic = 6;
    public boolean isPublic;

    public PlaylistSummary() {
      clear();
    }

    public PlaylistSummary clear() {
      code = 0;
      message = "";
      title = "";
      tracks = com.renlera.proto.nano.KtvPlayCenter.Track.emptyArray();
      // tags starts as the shared empty array from Tag.emptyArray(). The elements are Tag
      // messages, not the plain String[] tags used by PlaybackInfo and SongInfo.
      tags = Tag.emptyArray();
      isPublic = false;
      cachedSize = -1;
      return this;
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
      if (!title.equals("")) {
        output.writeString(3, title);
      }
      // Track elements go under field 4 and Tag elements under field 5. All tracks are written
      // before any tag, but a reader copes with the two runs in any order.
      if (tracks != null && tracks.length > 0) {
        for (int i = 0; i < tracks.length; i++) {
          Track element = tracks[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          Tag element = tags[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      // isPublic is written last and only when true.
      if (isPublic != false) {
        output.writeBool(6, isPublic);
      }
      super.writeTo(output);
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
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, title);
      }
      // The size of the tracks list sums computeMessageSize for each non-null Track, and each of
      // those includes the nested PlaybackInfo. A long track list therefore changes this total
      // through several levels.
      if (tracks != null && tracks.length > 0) {
        for (int i = 0; i < tracks.length; i++) {
          Track element = tracks[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          Tag element = tags[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (isPublic != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isPublic);
      }
      return size;
    }

    @Override
    public PlaylistSummary mergeFrom(CodedInputByteBufferNano input)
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
          case 26: {
            title = input.readString();
            break;
          }
          case 34: {
            // Tag 34 is field 4 here, a Track message. In PlaybackInfo and SongInfo the same
            // number 34 is a string field, since tags only mean something within their own
            // message.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = tracks == null ? 0 : tracks.length;
            Track[] newArray = new Track[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tracks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Track();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Track();
            input.readMessage(newArray[i]);
            tracks = newArray;
            break;
          }
          case 42: {
            // Tag 42 appends Tag messages. If tag-34 and tag-42 runs alternate on the wire, each
            // run starts a fresh count and appends to its own array, so both lists keep their
            // relative order.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = tags == null ? 0 : tags.length;
            Tag[] newArray = new Tag[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Tag();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Tag();
            input.readMessage(newArray[i]);
            tags = newArray;
            break;
          }
          case 48: {
            isPublic = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a name and two int32 numbers, major and minor.
   */
  public static final class VersionInfo extends
      MessageNano {

    // optional string name = 1;
    public String name;

    // optional int32 major = 2;
    public int major;

    // optional int32 minor = 3;
    public int minor;

    public VersionInfo() {
      clear();
    }

    public VersionInfo clear() {
      name = "";
      major = 0;
      minor = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      // major and minor are each omitted when 0. So major 0 with minor 5 writes only the minor
      // field, and a reader sees major 0 from the default.
      if (major != 0) {
        output.writeInt32(2, major);
      }
      if (minor != 0) {
        output.writeInt32(3, minor);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (major != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, major);
      }
      if (minor != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, minor);
      }
      return size;
    }

    @Override
    public VersionInfo mergeFrom(CodedInputByteBufferNano input)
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
          // Tags 10, 16 and 24 are name, major and minor. A repeated tag overwrites the earlier
          // value.
          case 10: {
            name = input.readString();
            break;
          }
          case 16: {
            major = input.readInt32();
            break;
          }
          case 24: {
            minor = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int64 userId and two strings. It is the nested type of RoomDetail.owner,
   * PlaylistDetail.owner and SongInfo.artist.
   */
  public static final class UserInfo extends
      MessageNano {

    // optional int64 userId = 1;
    public long userId;

    // optional string nickname = 2;
    public String nickname;

    // optional string avatar = 3;
    public String avatar;

    public UserInfo() {
      clear();
    }

    public UserInfo clear() {
      userId = 0L;
      nickname = "";
      avatar = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // userId 150 costs 1 tag byte + 2 value bytes = 3, because 150 needs 8 bits and each varint
      // byte carries only 7.
      if (userId != 0L) {
        output.writeInt64(1, userId);
      }
      if (!nickname.equals("")) {
        output.writeString(2, nickname);
      }
      if (!avatar.equals("")) {
        output.writeString(3, avatar);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (userId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
      }
      if (!nickname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
      }
      if (!avatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
      }
      return size;
    }

    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is field 1 as a varint and is read as a full 64-bit value. Tags 18 and 26 are
          // the two strings.
          case 8: {
            userId = input.readInt64();
            break;
          }
          case 18: {
            nickname = input.readString();
            break;
          }
          case 26: {
            avatar = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a name, a value and a selected flag. It also provides the shared empty array that
   * PlaylistSummary.tags starts with.
   */
  public static final class Tag extends
      MessageNano {

    public static volatile Tag[] _emptyArray;
    /**
     * Works like Member.emptyArray: it uses the same double-checked lazy initialisation under the
     * library lock and returns one zero-length Tag array to all callers.
     */
    public static Tag[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Tag[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string name = 1;
    public String name;

    // optional string value = 2;
    public String value;

    // optional bool selected = 3;
    public boolean selected;

    public Tag() {
      clear();
    }

    public Tag clear() {
      name = "";
      value = "";
      selected = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      // selected is written only when true. A Tag with an empty name, an empty value and selected
      // false serialises to 0 bytes.
      if (selected != false) {
        output.writeBool(3, selected);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      if (selected != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, selected);
      }
      return size;
    }

    @Override
    public Tag mergeFrom(CodedInputByteBufferNano input)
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
          case 10: {
            name = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
          // Tag 24 is field 3 as a varint. readBool turns any non-zero value into true.
          case 24: {
            selected = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 count and a string label.
   */
  public static final class Counter extends
      MessageNano {

    // optional int32 count = 1;
    public int count;

    // optional string label = 2;
    public String label;

    public Counter() {
      clear();
    }

    public Counter clear() {
      count = 0;
      label = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A count of 0 is omitted, and a negative count costs 10 value bytes, as with every int32
      // here.
      if (count != 0) {
        output.writeInt32(1, count);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, count);
      }
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, label);
      }
      return size;
    }

    @Override
    public Counter mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is the count and tag 18 the label; any other tag is skipped through the default
          // branch.
          case 8: {
            count = input.readInt32();
            break;
          }
          case 18: {
            label = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a single int64 timestamp. A value of 0 writes nothing, so the whole message is then
   * empty.
   */
  public static final class TimestampMessage extends
      MessageNano {

    // optional int64 timestamp = 1;
    public long timestamp;

    public TimestampMessage() {
      clear();
    }

    public TimestampMessage clear() {
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (timestamp != 0L) {
        output.writeInt64(1, timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // timestamp 1 gives a total of 2 bytes: 1 tag byte + 1 value byte. A value needing 35 bits
      // takes 5 value bytes, since each varint byte carries 7 bits.
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
      }
      return size;
    }

    @Override
    public TimestampMessage mergeFrom(CodedInputByteBufferNano input)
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
            timestamp = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Pairs an optional PlaybackInfo with an int32 index. It is the element type of
   * PlaylistSummary.tracks and TrackListPage.tracks and the type of PlaylistDetail.header, and it
   * supplies the shared empty Track array.
   */
  public static final class Track extends
      MessageNano {

    public static volatile Track[] _emptyArray;
    /**
     * Uses the same lazy, double-checked creation as the other emptyArray methods. The shared
     * array has length 0, so callers cannot store into it.
     */
    public static Track[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Track[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional PlaybackInfo info = 1;
    public PlaybackInfo info;

    // optional int32 index = 2;
    public int index;

    public Track() {
      clear();
    }

    /**
     * info is reset to null, meaning absent. A PlaybackInfo that is present but empty would still
     * write tag 10 followed by a length of 0.
     */
    public Track clear() {
      info = null;
      index = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writing info emits tag 10, the cached size of the PlaybackInfo, and then its fields. If
      // that PlaybackInfo changes after its size was cached, the prefix no longer matches the
      // bytes that follow.
      if (info != null) {
        output.writeMessage(1, info);
      }
      if (index != 0) {
        output.writeInt32(2, index);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (info != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
      if (index != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, index);
      }
      return size;
    }

    @Override
    public Track mergeFrom(CodedInputByteBufferNano input)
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
          // A PlaybackInfo already present is merged into, so its repeated tags grow by appending
          // instead of being replaced.
          case 10: {
            if (info == null) {
              info = new PlaybackInfo();
            }
            input.readMessage(info);
            break;
          }
          case 16: {
            index = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a single int64 sequence, omitted when 0.
   */
  public static final class SequenceMessage extends
      MessageNano {

    // optional int64 sequence = 1;
    public long sequence;

    public SequenceMessage() {
      clear();
    }

    public SequenceMessage clear() {
      sequence = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (sequence != 0L) {
        output.writeInt64(1, sequence);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sequence != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, sequence);
      }
      return size;
    }

    @Override
    public SequenceMessage mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is read as a full int64. A second tag 8 overwrites the first.
          case 8: {
            sequence = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Has no fields. writeTo and computeSerializedSize are inherited from MessageNano, and mergeFrom
   * skips every tag until it reaches 0.
   */
  public static final class EmptyMessage extends
      MessageNano {

    public EmptyMessage() {
      clear();
    }

    /**
     * The only state to reset is the cached size.
     */
    public EmptyMessage clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public EmptyMessage mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every non-zero tag falls to the default branch, so any bytes are accepted and discarded
      // unless they contain an end-group tag.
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
        }
      }
    }
  }

  /**
   * Holds a title, a subtitle, an int32 duration and a repeated list of plain strings. The strings
   * are written one record per element, each under tag 34.
   */
  public static final class PlaybackInfo extends
      MessageNano {

    // optional string title = 1;
    public String title;

    // optional string subtitle = 2;
    public String subtitle;

    // optional int32 duration = 3;
    public int duration;

    // repeated string tags = 4;
    public String[] tags;

    public PlaybackInfo() {
      clear();
    }

    public PlaybackInfo clear() {
      title = "";
      subtitle = "";
      duration = 0;
      // tags starts as the library's shared zero-length String array, which writeTo's length check
      // skips.
      tags = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (!subtitle.equals("")) {
        output.writeString(2, subtitle);
      }
      if (duration != 0) {
        output.writeInt32(3, duration);
      }
      // Null entries in tags are skipped, so they are lost on a round trip. Empty strings are not
      // null, so each one is still written, as tag 34 with a length of 0.
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (!subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
      }
      if (duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
      }
      // The size is summed in two parts: payload bytes for each non-null string, then one tag byte
      // for each. For example, {"ab", null, "c"} gives dataSize (1+2) + (1+1) = 5 and dataCount 2,
      // for a total of 7.
      if (tags != null && tags.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // One tag byte per element holds because tag 34 is below 128 and so fits in a single
        // varint byte. This constant must agree with the tag that writeTo emits.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public PlaybackInfo mergeFrom(CodedInputByteBufferNano input)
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
          case 10: {
            title = input.readString();
            break;
          }
          case 18: {
            subtitle = input.readString();
            break;
          }
          case 24: {
            duration = input.readInt32();
            break;
          }
          case 34: {
            // Counts the run of tag-34 records and rewinds, as for message lists, but each element
            // is read directly with readString, so no objects are created.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = tags == null ? 0 : tags.length;
            // Existing strings are kept ahead of the new ones. For example, 1 held plus 2 on the
            // wire gives {old, new1, new2}.
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            tags = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int64 eventTime and a string eventName.
   */
  public static final class NotifyEvent extends
      MessageNano {

    // optional int64 eventTime = 1;
    public long eventTime;

    // optional string eventName = 2;
    public String eventName;

    public NotifyEvent() {
      clear();
    }

    public NotifyEvent clear() {
      eventTime = 0L;
      eventName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An eventTime of 0 is omitted, as is an empty eventName. A message with both at their
      // defaults serialises to 0 bytes.
      if (eventTime != 0L) {
        output.writeInt64(1, eventTime);
      }
      if (!eventName.equals("")) {
        output.writeString(2, eventName);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (eventTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, eventTime);
      }
      if (!eventName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, eventName);
      }
      return size;
    }

    @Override
    public NotifyEvent mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is eventTime and tag 18 is eventName. Fields may arrive in either order.
          case 8: {
            eventTime = input.readInt64();
            break;
          }
          case 18: {
            eventName = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a string name and an int64 time, with the string first in field order.
   */
  public static final class NamedTimestamp extends
      MessageNano {

    // optional string name = 1;
    public String name;

    // optional int64 time = 2;
    public long time;

    public NamedTimestamp() {
      clear();
    }

    public NamedTimestamp clear() {
      name = "";
      time = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      // time is written only when non-zero. Its size is 1 tag byte plus the varint length, for
      // example 2 bytes for time 1.
      if (time != 0L) {
        output.writeInt64(2, time);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (time != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, time);
      }
      return size;
    }

    @Override
    public NamedTimestamp mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 10 is name (wire type 2) and tag 16 is time (varint).
          case 10: {
            name = input.readString();
            break;
          }
          case 16: {
            time = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 code, a string message and a boolean success.
   */
  public static final class StatusReport extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // optional bool success = 3;
    public boolean success;

    public StatusReport() {
      clear();
    }

    public StatusReport clear() {
      code = 0;
      message = "";
      success = false;
      cachedSize = -1;
      return this;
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
      // success false and code 0 are both omitted. A report with code 0, an empty message and
      // success false therefore writes nothing.
      if (success != false) {
        output.writeBool(3, success);
      }
      super.writeTo(output);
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
      if (success != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, success);
      }
      return size;
    }

    @Override
    public StatusReport mergeFrom(CodedInputByteBufferNano input)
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
          // Tags 8, 18 and 24 map to code, message and success. Any other tag is skipped and its
          // data dropped.
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 24: {
            success = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds two string ids, an optional UserInfo artist, a repeated list of plain strings and two
   * boolean flags. It is the element type of SongListPage.songs and supplies that field's shared
   * empty array.
   */
  public static final class SongInfo extends
      MessageNano {

    public static volatile SongInfo[] _emptyArray;
    /**
     * Creates the shared empty SongInfo array once, under the library's lazy-init lock, and
     * returns the same array afterwards.
     */
    public static SongInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SongInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string songId = 1;
    public String songId;

    // optional string songName = 2;
    public String songName;

    // optional UserInfo artist = 3;
    public UserInfo artist;

    // repeated string tags = 4;
    public String[] tags;

    // optional bool isVip = 5;
    public boolean isVip;

    // optional bool isLive = 6;
    public boolean isLive;

    public SongInfo() {
      clear();
    }

    public SongInfo clear() {
      songId = "";
      songName = "";
      artist = null;
      // tags starts as the library's shared empty String array, and artist starts as null, meaning
      // absent.
      tags = WireFormatNano.EMPTY_STRING_ARRAY;
      isVip = false;
      isLive = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!songId.equals("")) {
        output.writeString(1, songId);
      }
      if (!songName.equals("")) {
        output.writeString(2, songName);
      }
      if (artist != null) {
        output.writeMessage(3, artist);
      }
      // Each non-null string is written as its own tag-34 record, in array order; null entries are
      // skipped.
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (isVip != false) {
        output.writeBool(5, isVip);
      }
      if (isLive != false) {
        output.writeBool(6, isLive);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!songId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, songId);
      }
      if (!songName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, songName);
      }
      if (artist != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, artist);
      }
      // Mirrors PlaybackInfo: the string payload sizes are summed and one tag byte is added for
      // each non-null entry. For example, a single "x" costs 2 + 1 = 3.
      if (tags != null && tags.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      // isVip and isLive each add 2 bytes when true and nothing when false.
      if (isVip != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, isVip);
      }
      if (isLive != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isLive);
      }
      return size;
    }

    @Override
    public SongInfo mergeFrom(CodedInputByteBufferNano input)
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
          case 10: {
            songId = input.readString();
            break;
          }
          case 18: {
            songName = input.readString();
            break;
          }
          // Tag 26 is the artist message. An artist already present is merged into rather than
          // replaced.
          case 26: {
            if (artist == null) {
              artist = new UserInfo();
            }
            input.readMessage(artist);
            break;
          }
          case 34: {
            // Appends a run of tag-34 strings after any already held, using the same
            // count-and-rewind steps as the other repeated fields.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = tags == null ? 0 : tags.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            tags = newArray;
            break;
          }
          // Tags 40 and 48 are fields 5 and 6 as varints: 5 × 8 + 0 and 6 × 8 + 0.
          case 40: {
            isVip = input.readBool();
            break;
          }
          case 48: {
            isLive = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 actionCode and a string actionDesc.
   */
  public static final class ActionResult extends
      MessageNano {

    // optional int32 actionCode = 1;
    public int actionCode;

    // optional string actionDesc = 2;
    public String actionDesc;

    public ActionResult() {
      clear();
    }

    public ActionResult clear() {
      actionCode = 0;
      actionDesc = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // actionCode 0 is omitted. A reader cannot tell an explicit 0 from an absent code.
      if (actionCode != 0) {
        output.writeInt32(1, actionCode);
      }
      if (!actionDesc.equals("")) {
        output.writeString(2, actionDesc);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (actionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, actionCode);
      }
      if (!actionDesc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, actionDesc);
      }
      return size;
    }

    @Override
    public ActionResult mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is actionCode and tag 18 is actionDesc.
          case 8: {
            actionCode = input.readInt32();
            break;
          }
          case 18: {
            actionDesc = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a response code and message, a repeated SongInfo list and an int32 total. total is
   * stored independently of songs.length.
   */
  public static final class SongListPage extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // repeated SongInfo songs = 3;
    public SongInfo[] songs;

    // optional int32 total = 4;
    public int total;

    public SongListPage() {
      clear();
    }

    public SongListPage clear() {
      code = 0;
      message = "";
      // songs starts as the shared empty array from SongInfo.emptyArray().
      songs = com.renlera.proto.nano.KtvPlayCenter.SongInfo.emptyArray();
      total = 0;
      cachedSize = -1;
      return this;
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
      // Each SongInfo record under field 3 carries its own nested artist and string list, and all
      // of them count towards that record's length prefix.
      if (songs != null && songs.length > 0) {
        for (int i = 0; i < songs.length; i++) {
          SongInfo element = songs[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (total != 0) {
        output.writeInt32(4, total);
      }
      super.writeTo(output);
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
      if (songs != null && songs.length > 0) {
        for (int i = 0; i < songs.length; i++) {
          SongInfo element = songs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (total != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, total);
      }
      return size;
    }

    @Override
    public SongListPage mergeFrom(CodedInputByteBufferNano input)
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
          case 26: {
            // Tag 26 is field 3. Counts the run, copies the songs already held, and parses one
            // SongInfo per record into the new slots.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = songs == null ? 0 : songs.length;
            SongInfo[] newArray = new SongInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(songs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SongInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SongInfo();
            input.readMessage(newArray[i]);
            songs = newArray;
            break;
          }
          // Tag 32 is field 4 as a varint: 4 × 8 + 0.
          case 32: {
            total = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds two int32 values, page and pageSize, and an int64 cursor.
   */
  public static final class PagedCounter extends
      MessageNano {

    // optional int32 page = 1;
    public int page;

    // optional int32 pageSize = 2;
    public int pageSize;

    // optional int64 cursor = 3;
    public long cursor;

    public PagedCounter() {
      clear();
    }

    public PagedCounter clear() {
      page = 0;
      pageSize = 0;
      cursor = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each value is written only when non-zero, so a first page numbered 0 writes no page field
      // at all.
      if (page != 0) {
        output.writeInt32(1, page);
      }
      if (pageSize != 0) {
        output.writeInt32(2, pageSize);
      }
      if (cursor != 0L) {
        output.writeInt64(3, cursor);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (page != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, page);
      }
      if (pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
      }
      // A cursor of 0 adds nothing. A cursor of 128 adds 1 tag byte + 2 value bytes = 3, since 128
      // needs 8 bits.
      if (cursor != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, cursor);
      }
      return size;
    }

    @Override
    public PagedCounter mergeFrom(CodedInputByteBufferNano input)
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
          // Tags 8, 16 and 24 are page, pageSize and cursor. Each repeat overwrites the earlier
          // value.
          case 8: {
            page = input.readInt32();
            break;
          }
          case 16: {
            pageSize = input.readInt32();
            break;
          }
          case 24: {
            cursor = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds int32 row and column values and a string label.
   */
  public static final class SeatInfo extends
      MessageNano {

    // optional int32 row = 1;
    public int row;

    // optional int32 column = 2;
    public int column;

    // optional string label = 3;
    public String label;

    public SeatInfo() {
      clear();
    }

    public SeatInfo clear() {
      row = 0;
      column = 0;
      label = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A row or column of 0 is omitted and reads back as 0, so an unset seat position and
      // position 0 look the same.
      if (row != 0) {
        output.writeInt32(1, row);
      }
      if (column != 0) {
        output.writeInt32(2, column);
      }
      if (!label.equals("")) {
        output.writeString(3, label);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (row != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, row);
      }
      if (column != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, column);
      }
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, label);
      }
      return size;
    }

    @Override
    public SeatInfo mergeFrom(CodedInputByteBufferNano input)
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
            row = input.readInt32();
            break;
          }
          case 16: {
            column = input.readInt32();
            break;
          }
          // Tag 26 is field 3 with wire type 2, the label string.
          case 26: {
            label = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 errorCode and a string errorMessage.
   */
  public static final class ErrorInfo extends
      MessageNano {

    // optional int32 errorCode = 1;
    public int errorCode;

    // optional string errorMessage = 2;
    public String errorMessage;

    public ErrorInfo() {
      clear();
    }

    public ErrorInfo clear() {
      errorCode = 0;
      errorMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An errorCode of 0 is omitted. A negative code costs 10 value bytes because of sign
      // extension.
      if (errorCode != 0) {
        output.writeInt32(1, errorCode);
      }
      if (!errorMessage.equals("")) {
        output.writeString(2, errorMessage);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (errorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, errorCode);
      }
      if (!errorMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, errorMessage);
      }
      return size;
    }

    @Override
    public ErrorInfo mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is errorCode and tag 18 is errorMessage; unknown tags are skipped.
          case 8: {
            errorCode = input.readInt32();
            break;
          }
          case 18: {
            errorMessage = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a string token, an int64 timestamp and an int32 status, and offers a static parseFrom
   * over a byte array.
   */
  public static final class PlayToken extends
      MessageNano {

    // optional string token = 1;
    public String token;

    // optional int64 timestamp = 2;
    public long timestamp;

    // optional int32 status = 3;
    public int status;

    public PlayToken() {
      clear();
    }

    public PlayToken clear() {
      token = "";
      timestamp = 0L;
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!token.equals("")) {
        output.writeString(1, token);
      }
      // timestamp and status are each written only when non-zero, and the token only when
      // non-empty.
      if (timestamp != 0L) {
        output.writeInt64(2, timestamp);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, token);
      }
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      return size;
    }

    @Override
    public PlayToken mergeFrom(CodedInputByteBufferNano input)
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
          // Tags 10, 16 and 24 are token, timestamp and status.
          case 10: {
            token = input.readString();
            break;
          }
          case 16: {
            timestamp = input.readInt64();
            break;
          }
          case 24: {
            status = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new PlayToken. Malformed or truncated bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static PlayToken parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PlayToken(), data);
    }
  }

  /**
   * Holds two strings, key and value.
   */
  public static final class KeyValue extends
      MessageNano {

    // optional string key = 1;
    public String key;

    // optional string value = 2;
    public String value;

    public KeyValue() {
      clear();
    }

    public KeyValue clear() {
      key = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A pair with an empty key and an empty value writes nothing. Nested in KeyValueResponse it
      // still appears, as tag 26 followed by a length of 0.
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    @Override
    public KeyValue mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 10 is key and tag 18 is value. A repeated key tag overwrites the earlier key.
          case 10: {
            key = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Wraps an int32 code and a message with an optional nested KeyValue in data.
   */
  public static final class KeyValueResponse extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // optional KeyValue data = 3;
    public KeyValue data;

    public KeyValueResponse() {
      clear();
    }

    public KeyValueResponse clear() {
      code = 0;
      message = "";
      data = null;
      cachedSize = -1;
      return this;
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
      // A non-null data is always written, even if its key and value are both empty.
      if (data != null) {
        output.writeMessage(3, data);
      }
      super.writeTo(output);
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
      if (data != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, data);
      }
      return size;
    }

    @Override
    public KeyValueResponse mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 26 is the nested KeyValue. A data object already present is merged into, so a
          // later record's non-empty strings overwrite the earlier ones.
          case 26: {
            if (data == null) {
              data = new KeyValue();
            }
            input.readMessage(data);
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int32 resultCode and a string resultMessage.
   */
  public static final class ResultInfo extends
      MessageNano {

    // optional int32 resultCode = 1;
    public int resultCode;

    // optional string resultMessage = 2;
    public String resultMessage;

    public ResultInfo() {
      clear();
    }

    public ResultInfo clear() {
      resultCode = 0;
      resultMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A resultCode of 0 and an empty resultMessage are both omitted.
      if (resultCode != 0) {
        output.writeInt32(1, resultCode);
      }
      if (!resultMessage.equals("")) {
        output.writeString(2, resultMessage);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
      }
      if (!resultMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, resultMessage);
      }
      return size;
    }

    @Override
    public ResultInfo mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is resultCode and tag 18 is resultMessage.
          case 8: {
            resultCode = input.readInt32();
            break;
          }
          case 18: {
            resultMessage = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int64 id and a string label.
   */
  public static final class IdLabel extends
      MessageNano {

    // optional int64 id = 1;
    public long id;

    // optional string label = 2;
    public String label;

    public IdLabel() {
      clear();
    }

    public IdLabel clear() {
      id = 0L;
      label = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An id of 0 is omitted. id 1 costs 2 bytes; a negative id costs 11 bytes (1 tag byte + 10
      // value bytes).
      if (id != 0L) {
        output.writeInt64(1, id);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, label);
      }
      return size;
    }

    @Override
    public IdLabel mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is read as a full int64 and tag 18 as a UTF-8 string.
          case 8: {
            id = input.readInt64();
            break;
          }
          case 18: {
            label = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int64 time and a string text.
   */
  public static final class TimedText extends
      MessageNano {

    // optional int64 time = 1;
    public long time;

    // optional string text = 2;
    public String text;

    public TimedText() {
      clear();
    }

    public TimedText clear() {
      time = 0L;
      text = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // time is written only when non-zero and text only when non-empty.
      if (time != 0L) {
        output.writeInt64(1, time);
      }
      if (!text.equals("")) {
        output.writeString(2, text);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (time != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, time);
      }
      if (!text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, text);
      }
      return size;
    }

    @Override
    public TimedText mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is time and tag 18 is text. Either may arrive first.
          case 8: {
            time = input.readInt64();
            break;
          }
          case 18: {
            text = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a response code, a message, a title and a repeated Member list under field 4.
   */
  public static final class MemberListPage extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // optional string title = 3;
    public String title;

    // repeated Member members = 4;
    public Member[] members;

    public MemberListPage() {
      clear();
    }

    public MemberListPage clear() {
      code = 0;
      message = "";
      title = "";
      // members starts as the shared empty array from Member.emptyArray(), the same array
      // RoomDetail and PlaylistDetail start with.
      members = com.renlera.proto.nano.KtvPlayCenter.Member.emptyArray();
      cachedSize = -1;
      return this;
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
      if (!title.equals("")) {
        output.writeString(3, title);
      }
      // Each non-null Member becomes a tag-34 record, in array order.
      if (members != null && members.length > 0) {
        for (int i = 0; i < members.length; i++) {
          Member element = members[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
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
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, title);
      }
      if (members != null && members.length > 0) {
        for (int i = 0; i < members.length; i++) {
          Member element = members[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public MemberListPage mergeFrom(CodedInputByteBufferNano input)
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
          case 26: {
            title = input.readString();
            break;
          }
          case 34: {
            // Tag 34 here is field 4 as a Member message. It counts the run, keeps any members
            // already held and appends the new ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = members == null ? 0 : members.length;
            Member[] newArray = new Member[i + arrayLength];
            if (i != 0) {
              System.arraycopy(members, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Member();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Member();
            input.readMessage(newArray[i]);
            members = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Holds an int64 time and a string label, with the same layout as TimedText.
   */
  public static final class TimedLabel extends
      MessageNano {

    // optional int64 time = 1;
    public long time;

    // optional string label = 2;
    public String label;

    public TimedLabel() {
      clear();
    }

    public TimedLabel clear() {
      time = 0L;
      label = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // time 0 and an empty label are both omitted, so an all-default instance serialises to 0
      // bytes.
      if (time != 0L) {
        output.writeInt64(1, time);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (time != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, time);
      }
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, label);
      }
      return size;
    }

    @Override
    public TimedLabel mergeFrom(CodedInputByteBufferNano input)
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
          // Tag 8 is time and tag 18 is label.
          case 8: {
            time = input.readInt64();
            break;
          }
          case 18: {
            label = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a response code, a message and a repeated Track list under field 3.
   */
  public static final class TrackListPage extends
      MessageNano {

    // optional int32 code = 1;
    public int code;

    // optional string message = 2;
    public String message;

    // repeated Track tracks = 3;
    public Track[] tracks;

    public TrackListPage() {
      clear();
    }

    public TrackListPage clear() {
      code = 0;
      message = "";
      // tracks starts as the shared empty array from Track.emptyArray().
      tracks = com.renlera.proto.nano.KtvPlayCenter.Track.emptyArray();
      cachedSize = -1;
      return this;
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
      // Each Track record includes its nested PlaybackInfo, so the record's length prefix covers
      // the index, the title, the subtitle, the duration and every tag string.
      if (tracks != null && tracks.length > 0) {
        for (int i = 0; i < tracks.length; i++) {
          Track element = tracks[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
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
      if (tracks != null && tracks.length > 0) {
        for (int i = 0; i < tracks.length; i++) {
          Track element = tracks[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public TrackListPage mergeFrom(CodedInputByteBufferNano input)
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
          case 26: {
            // Tag 26 is field 3 here. It counts the run of Track records, keeps the existing
            // tracks and appends the new ones in order.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = tracks == null ? 0 : tracks.length;
            Track[] newArray = new Track[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tracks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Track();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Track();
            input.readMessage(newArray[i]);
            tracks = newArray;
            break;
          }
        }
      }
    }
  }
}
