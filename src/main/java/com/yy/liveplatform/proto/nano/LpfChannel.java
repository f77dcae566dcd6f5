/*
 * Defines the request, response, notice and broadcast messages of a channel protocol as
 * protobuf-nano classes nested in one interface, next to four channel-type constants. Each class
 * follows the same cycle: its constructor calls clear to set proto3 defaults,
 * computeSerializedSize and writeTo emit only non-default fields in ascending field order, and
 * mergeFrom reads tags in a loop until the input ends. While reading, scalars are overwritten, the
 * one nested message is merged into, and repeated arrays are appended to. The only shared mutable
 * state is each class's lazily built zero-length array, created under the library's single lock;
 * message instances have public fields and no locking of their own. LpfUser.UserInfo and
 * ChannelManager serve as element types in several list fields, so a change to either alters every
 * message that embeds it.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds no methods; it only groups the channel-type constants and the message classes so callers
 * can refer to them as LpfChannel.X.
 */
public interface LpfChannel {

  /**
   * Plain int constants 0 to 3 rather than a Java enum. They are not tied to any field type, so
   * nothing here restricts a stored value to this range.
   */
  final public static int NORMAL = 0;
  final public static int OFFICIAL = 1;
  final public static int GUILD = 2;
  final public static int CHAT = 3;

  /**
   * Carries sid (int64, field 1), title (string, field 2) and guildOwUid (int64, field 3). A fresh
   * instance holds zero, empty and zero, and serializes to zero bytes because each field is
   * skipped while it holds its default.
   */
  final public static class ChannelInfo extends MessageNano {
    /**
     * Changes once, from null to a zero-length array, and never again. Volatile lets a thread that
     * sees the non-null reference also see the finished array without taking the lock.
     */
    private static volatile ChannelInfo[] _emptyArray;
    public long sid;
    /**
     * 频道名称
     */
    public String title;
    public long guildOwUid;

    /**
     * Hands out one shared zero-length ChannelInfo array, so repeated fields of this type can
     * default to it without allocating per instance. A zero-length array has no slots, so sharing
     * it cannot pass data between holders.
     */
    public static ChannelInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is a single library-wide object shared by every class's emptyArray. First-time
        // creation for different types therefore serializes on it, but calls after the array
        // exists never reach this block.
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the unlocked test and acquiring the lock. Without this check, two distinct
          // empty arrays could be returned.
          if (_emptyArray == null) {
            _emptyArray = new ChannelInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Calling clear here makes title non-null from the start. computeSerializedSize and writeTo
     * call title.equals, which would throw a NullPointerException on a null title.
     */
    public ChannelInfo() {
      clear();
    }

    /**
     * Delegates to MessageNano.mergeFrom on a new instance, so fields missing from data keep their
     * clear defaults. Truncated or malformed bytes raise InvalidProtocolBufferNanoException
     * instead of returning a partly filled object.
     */
    public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChannelInfo(), data);
    }

    /**
     * Returns this so calls can chain, as in reusing one object with msg.clear().mergeFrom(in). A
     * field not reset here would leak from the previous parse, because mergeFrom only touches
     * fields that appear in the input.
     */
    public ChannelInfo clear() {
      sid = 0L;
      title = "";
      guildOwUid = 0L;
      // -1 marks the cached size as unknown, so the next getSerializedSize recomputes it. A stale
      // value would make an enclosing message write a wrong length prefix after fields change.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class total so any base contribution is counted. Each non-default
      // field below then adds its tag byte plus payload.
      int size = super.computeSerializedSize();
      // Zero is the proto3 default and is not sent, so a reader that finds no field 1 also ends
      // with sid 0. A sid of 0 and a missing sid look the same on the wire.
      if (sid != 0L) {
        // One tag byte plus the varint of sid. For sid = 300 that is 1 + 2 = 3 bytes; any negative
        // sid costs 1 + 10 = 11 bytes, because int64 varints are not zigzag-encoded.
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, sid);
      }
      // Costs a tag byte, a varint length and the UTF-8 bytes. A title of "abc" costs 1 + 1 + 3 =
      // 5 bytes, and each non-ASCII character adds two to four bytes of payload.
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, title);
      }
      // Same zero-skip rule as sid, under field number 3. A guildOwUid of 1 costs 1 + 1 = 2 bytes.
      if (guildOwUid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, guildOwUid);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The tests and field order here must match computeSerializedSize exactly. toByteArray
      // allocates precisely the counted number of bytes before calling writeTo, so any field
      // written here but not counted there, or the reverse, makes serialization fail.
      if (sid != 0L) {
        output.writeInt64(1, sid);
      }
      if (!title.equals("")) {
        output.writeString(2, title);
      }
      if (guildOwUid != 0L) {
        output.writeInt64(3, guildOwUid);
      }
      // Runs after the known fields so any base-class output follows them in the stream.
      super.writeTo(output);
    }

    /**
     * Unlike the byte[] overload, this reads from a stream the caller has already positioned. It
     * stops at the stream's end or current limit, so it can parse one message from a larger buffer
     * once the caller has pushed a limit.
     */
    public static ChannelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChannelInfo().mergeFrom(input);
    }

    @Override
    public ChannelInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        // readTag returns 0 once the input or the current limit is exhausted, which is what ends
        // the loop. Any other value packs field number and wire type as (field << 3) | type.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 = (1 << 3) | 0, field 1 as a varint. If field 1 appears twice, the later value
          // overwrites sid, so the last occurrence wins.
          case 8: {
            sid = input.readInt64();
            break;
          }
          // 18 = (2 << 3) | 2, field 2 as length-delimited bytes. readString decodes them as
          // UTF-8.
          case 18: {
            title = input.readString();
            break;
          }
          // 24 = (3 << 3) | 0, field 3 as a varint, stored in guildOwUid.
          case 24: {
            guildOwUid = input.readInt64();
            break;
          }
          // Any other tag is skipped by parseUnknownField, including a known field number arriving
          // with a different wire type. Skipped data is not kept, so writing this object back out
          // drops it. A false return means an end-group tag was read, which ends this message.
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
   * Pairs an int32 code (field 1) with a message string (field 2). A response with code 0 and an
   * empty message encodes to zero bytes, so an empty payload parses back to exactly that state.
   */
  final public static class SetNoticeResp extends MessageNano {
    /**
     * Each class keeps its own field of this kind, so the cached empty arrays are distinct per
     * type even though they share one lock.
     */
    private static volatile SetNoticeResp[] _emptyArray;
    public int code;
    public String message;

    public static SetNoticeResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetNoticeResp[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * clear runs first so message is "" and never null when the size or write methods call equals
     * on it.
     */
    public SetNoticeResp() {
      clear();
    }

    /**
     * Parses a complete byte array as one message. Bytes that end in the middle of a field raise
     * InvalidProtocolBufferNanoException.
     */
    public static SetNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetNoticeResp(), data);
    }

    /**
     * Resets both fields and the cached size. Reusing an instance for a second parse without this
     * keeps a previous code when the new input lacks field 1.
     */
    public SetNoticeResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // code is sent as int32. A positive code such as 150 takes 1 + 2 bytes, but any negative
      // code takes 1 + 10 bytes, because int32 values are sign-extended to 64-bit varints.
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      // Skipped when empty, so an error text of "" and a missing text cannot be told apart by a
      // reader.
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Field 1 is written before field 2, the same order computeSerializedSize counts them in.
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }

    public static SetNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SetNoticeResp().mergeFrom(input);
    }

    @Override
    public SetNoticeResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      // Loops until readTag reports the end. Fields may arrive in any order and are stored as each
      // one is met.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 selects field 1. readInt32 keeps the low 32 bits of the varint, so a 10-byte
          // negative encoding comes back as the original negative int.
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // Unrecognised fields are skipped rather than rejected, so input from a peer with extra
          // fields still parses.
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
   * Holds code (int32, 1), message (string, 2), content (string, 3) and status (int32, 4). Each is
   * sent independently, so a response with content set and status 0 carries only fields 1 to 3 as
   * present.
   */
  final public static class GetNoticeResp extends MessageNano {
    private static volatile GetNoticeResp[] _emptyArray;
    public int code;
    public String message;
    public String content;
    public int status;

    public static GetNoticeResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetNoticeResp[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Construction leaves every string empty and both ints zero via clear.
     */
    public GetNoticeResp() {
      clear();
    }

    public static GetNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetNoticeResp(), data);
    }

    /**
     * All four fields go back to defaults. Both content and message must stay non-null for the
     * equals checks in the write path.
     */
    public GetNoticeResp clear() {
      code = 0;
      message = "";
      content = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // content is counted like any string. Eleven UTF-8 bytes cost 1 tag + 1 length + 11 = 13
      // bytes; a 128-byte body needs a 2-byte length varint.
      if (!content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, content);
      }
      // A status of 0 is omitted, so readers treat 0 and absent alike.
      if (status != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, status);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The order code, message, content, status follows the field numbers 1 to 4, as in the size
      // pass.
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (!content.equals("")) {
        output.writeString(3, content);
      }
      if (status != 0) {
        output.writeInt32(4, status);
      }
      super.writeTo(output);
    }

    public static GetNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetNoticeResp().mergeFrom(input);
    }

    @Override
    public GetNoticeResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2, content as a string.
          case 26: {
            content = input.readString();
            break;
          }
          // 32 = (4 << 3) | 0, status as a varint.
          case 32: {
            status = input.readInt32();
            break;
          }
          default: {
            // Anything else is skipped, and a false return stops parsing and yields the fields
            // read so far.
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
   * Returns code (int32, 1), message (string, 2) and sid (int64, field 3).
   */
  final public static class EditChannelPasswordResp extends MessageNano {
    private static volatile EditChannelPasswordResp[] _emptyArray;
    public int code;
    public String message;
    public long sid;

    public static EditChannelPasswordResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditChannelPasswordResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public EditChannelPasswordResp() {
      clear();
    }

    public static EditChannelPasswordResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EditChannelPasswordResp(), data);
    }

    /**
     * Resets code, message and sid. The message string is restored to "" so later equals calls
     * cannot hit null.
     */
    public EditChannelPasswordResp clear() {
      code = 0;
      message = "";
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // sid is int64 while code is int32; both are plain varints. A sid above 2^31 still fits
      // here, at up to 1 + 9 bytes for positive values.
      if (sid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, sid);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Writes the three fields in order 1, 2, 3, matching the size pass above.
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (sid != 0L) {
        output.writeInt64(3, sid);
      }
      super.writeTo(output);
    }

    public static EditChannelPasswordResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new EditChannelPasswordResp().mergeFrom(input);
    }

    @Override
    public EditChannelPasswordResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 selects field 1, code, read as int32.
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // 24 = (3 << 3) | 0, so sid arrives as field 3 here, not field 1 as in ChannelInfo.
          // Field numbers are per message.
          case 24: {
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
  }

  /**
   * Links a sid with a user, a role in two numberings and an update time. It is the element type
   * of the manager lists in GetChannelManagersResp and ChannelManagerRefreshNotice, so a change
   * here alters both.
   */
  final public static class ChannelManager extends MessageNano {
    /**
     * Values 0 to 3 accepted for channelRole (field 2). mergeFrom keeps only these four values.
     */
    public static final int OW = 0;
    public static final int MANAGER = 1;
    public static final int SUPER_MANAGER = 2;
    public static final int NORMAL_USER = 3;
    /**
     * Values 0 to 4 accepted for channelRoleV2 (field 4), with CR_UNKNOWN at 0. The two sets
     * number matching names differently: MANAGER is 1 but CR_MANAGER is 2, and NORMAL_USER is 3
     * but CR_NORMAL_USER is 4. Values must be translated, not copied, between the two fields.
     */
    public static final int CR_UNKNOWN = 0;
    public static final int CR_OW = 1;
    public static final int CR_MANAGER = 2;
    public static final int CR_SUPER_MANAGER = 3;
    public static final int CR_NORMAL_USER = 4;
    private static volatile ChannelManager[] _emptyArray;
    public long sid;
    public int channelRole;
    /**
     * Stays null until assigned or parsed. Null means field 3 is absent, and both size and write
     * skip it.
     */
    public LpfUser.UserInfo userInfo;
    /**
     * Written only when non-zero. 0 doubles as CR_UNKNOWN, so an unknown role is never sent
     * explicitly.
     */
    public int channelRoleV2;
    /**
     * int64 field 5. A value of 0 is omitted, like the other scalars.
     */
    public long updateTime;

    public static ChannelManager[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelManager[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * clear leaves userInfo null, so callers must create the nested object before setting its
     * fields.
     */
    public ChannelManager() {
      clear();
    }

    /**
     * Parses one manager from a standalone byte array. Entries inside a list are instead read
     * through input.readMessage.
     */
    public static ChannelManager parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChannelManager(), data);
    }

    /**
     * userInfo is set to null rather than emptied, so clearing drops the nested message entirely
     * and a later parse builds a fresh one.
     */
    public ChannelManager clear() {
      sid = 0L;
      channelRole = 0;
      userInfo = null;
      channelRoleV2 = 0;
      updateTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, sid);
      }
      // channelRole is written as stored. The range filter exists only on the read side, so a
      // value such as 7 is sent even though this class would discard it on parsing.
      if (channelRole != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, channelRole);
      }
      if (userInfo != null) {
        // Counts the tag, the length varint and the nested body, and leaves the body size cached
        // in userInfo for writeTo to reuse.
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, userInfo);
      }
      if (channelRoleV2 != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, channelRoleV2);
      }
      if (updateTime != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(5, updateTime);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (sid != 0L) {
        output.writeInt64(1, sid);
      }
      if (channelRole != 0) {
        output.writeInt32(2, channelRole);
      }
      if (userInfo != null) {
        // writeMessage uses userInfo's cached size as the length prefix. If userInfo changes after
        // that size was cached, the prefix no longer matches the bytes that follow.
        output.writeMessage(3, userInfo);
      }
      if (channelRoleV2 != 0) {
        // Sent as int32 under field 4. Like channelRole, it is not range-checked on this side.
        output.writeInt32(4, channelRoleV2);
      }
      if (updateTime != 0L) {
        output.writeInt64(5, updateTime);
      }
      super.writeTo(output);
    }

    public static ChannelManager parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChannelManager().mergeFrom(input);
    }

    @Override
    public ChannelManager mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      // Reads until the end. A second ChannelManager record in the same input merges into this one
      // rather than replacing it.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            sid = input.readInt64();
            break;
          }
          // 16 = (2 << 3) | 0, channelRole.
          case 16: {
            int value = input.readInt32();
            // Values outside 0 to 3 fall through this switch and are dropped, leaving channelRole
            // as it was. For example, an incoming 5 after clear leaves it at 0.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                channelRole = value;
                break;
            }
            break;
          }
          // 26 = (3 << 3) | 2, the nested user record.
          case 26: {
            // An existing userInfo is reused, so a repeated field 3 merges into the first copy.
            // Later scalars overwrite earlier ones, and fields the later copy lacks keep their
            // earlier values.
            if (userInfo == null) {
              userInfo = new LpfUser.UserInfo();
            }
            // readMessage reads the length prefix and confines the nested parse to that many
            // bytes, so the user record cannot consume the fields after it.
            input.readMessage(userInfo);
            break;
          }
          // 32 = (4 << 3) | 0, channelRoleV2.
          case 32: {
            int value = input.readInt32();
            // Same filter as channelRole, over 0 to 4. An incoming 4 is stored; 5 or -1 leaves the
            // field unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                channelRoleV2 = value;
                break;
            }
            break;
          }
          // 40 = (5 << 3) | 0, updateTime.
          case 40: {
            updateTime = input.readInt64();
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
  }

  /**
   * Response carrying code, message and a repeated ChannelManager list in field 3. After clear the
   * list is the shared empty array, never null.
   */
  final public static class GetChannelManagersResp extends MessageNano {
    private static volatile GetChannelManagersResp[] _emptyArray;
    public int code;
    public String message;
    /**
     * A caller-built array may contain null slots. Size and write both skip them, so a null entry
     * simply does not appear on the wire.
     */
    public ChannelManager[] channelManagers;

    public static GetChannelManagersResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelManagersResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public GetChannelManagersResp() {
      clear();
    }

    public static GetChannelManagersResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetChannelManagersResp(), data);
    }

    /**
     * Resets the list to the shared empty array. Earlier array references held elsewhere are left
     * untouched.
     */
    public GetChannelManagersResp clear() {
      code = 0;
      message = "";
      // Points at ChannelManager's shared zero-length array. mergeFrom replaces the reference
      // rather than writing into it, so the shared array stays empty.
      channelManagers = ChannelManager.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // The length test lets the empty default skip the loop. The null test keeps code working if
      // a caller assigned null directly.
      if (channelManagers != null && channelManagers.length > 0) {
        // Each element adds a tag byte, a length varint and its body. Bodies of 10, 12 and 200
        // bytes give (1+1+10) + (1+1+12) + (1+2+200) = 229 bytes.
        for (int i = 0; i < channelManagers.length; i++) {
          ChannelManager element = channelManagers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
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
      if (channelManagers != null && channelManagers.length > 0) {
        for (int i = 0; i < channelManagers.length; i++) {
          ChannelManager element = channelManagers[i];
          if (element != null) {
            // One field-3 record per non-null element, in array order; readers rebuild the list in
            // that same order.
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static GetChannelManagersResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetChannelManagersResp().mergeFrom(input);
    }

    @Override
    public GetChannelManagersResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      // Reads until the end. Several runs of field 3 separated by other fields each extend the
      // same list.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2, the first record of a run of manager entries.
          case 26: {
            // Counts this record plus the unbroken run of field-3 tags after it, then rewinds.
            // Three consecutive managers yield 3, so one array growth covers the whole run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            // Elements from earlier in the input, or from an earlier merge on this instance, are
            // kept, and new ones are placed after them.
            int i = channelManagers == null ? 0 : channelManagers.length;
            // Allocates a new array of the combined size and copies the old contents in. The
            // previous array itself is not modified.
            ChannelManager[] newArray = new ChannelManager[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(channelManagers, 0, newArray, 0, i);
            }
            // Every element but the last is followed by a field-3 tag that was already counted, so
            // readTag only consumes it. The last element's follower is left for the outer loop,
            // since it may be another field or 0.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ChannelManager();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ChannelManager();
            input.readMessage(newArray[i]);
            // The field switches to the new array only after all elements parsed. An exception
            // midway leaves the old list in place.
            channelManagers = newArray;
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
  }

  /**
   * Returns just code (int32, 1) and message (string, 2), the same layout as SetNoticeResp, though
   * the two classes are separate types.
   */
  final public static class EditChannelManagerResp extends MessageNano {
    private static volatile EditChannelManagerResp[] _emptyArray;
    public int code;
    public String message;

    public static EditChannelManagerResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditChannelManagerResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public EditChannelManagerResp() {
      clear();
    }

    public static EditChannelManagerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EditChannelManagerResp(), data);
    }

    /**
     * Resets both fields; message must not be null for the equals checks.
     */
    public EditChannelManagerResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Skipped at 0, so a success code of 0, if that is how callers use it, produces no bytes for
      // field 1.
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Same order and conditions as the size pass: code, then message.
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }

    public static EditChannelManagerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new EditChannelManagerResp().mergeFrom(input);
    }

    @Override
    public EditChannelManagerResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is field 1, code; 18 below is field 2, message.
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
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
  }

  /**
   * Pairs an int64 uid (field 1) with a reason string (field 2). It is the element type of
   * KickUserResp.failUids.
   */
  final public static class FailUser extends MessageNano {
    private static volatile FailUser[] _emptyArray;
    public long uid;
    public String reason;

    public static FailUser[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FailUser[0];
          }
        }
      }
      return _emptyArray;
    }
    public FailUser() {
      clear();
    }

    public static FailUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FailUser(), data);
    }

    /**
     * Resets uid and reason; reason is restored to "" for the equals checks.
     */
    public FailUser clear() {
      uid = 0L;
      reason = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A uid of 0 is not sent, so an entry with uid 0 and a reason encodes only the reason.
      if (uid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, uid);
      }
      // Empty reasons are omitted. A FailUser with uid 0 and no reason encodes to zero bytes and
      // becomes an empty nested record inside KickUserResp.
      if (!reason.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, reason);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (uid != 0L) {
        output.writeInt64(1, uid);
      }
      if (!reason.equals("")) {
        output.writeString(2, reason);
      }
      super.writeTo(output);
    }

    public static FailUser parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FailUser().mergeFrom(input);
    }

    @Override
    public FailUser mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is uid; 18 below is the reason string.
          case 8: {
            uid = input.readInt64();
            break;
          }
          case 18: {
            reason = input.readString();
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
  }

  /**
   * Holds code, message, a repeated int64 successUids (field 3) and a repeated FailUser list
   * (field 4). mergeFrom accepts field 3 both unpacked and packed.
   */
  final public static class KickUserResp extends MessageNano {
    private static volatile KickUserResp[] _emptyArray;
    public int code;
    public String message;
    /**
     * writeTo emits these unpacked, one tag per value, yet mergeFrom also accepts a single packed
     * block. Both encodings parse into this same array.
     */
    public long[] successUids;
    /**
     * Null slots set by a caller are skipped on output, as in other message lists.
     */
    public FailUser[] failUids;

    public static KickUserResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KickUserResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public KickUserResp() {
      clear();
    }

    public static KickUserResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new KickUserResp(), data);
    }

    /**
     * Both lists go back to shared empty arrays: the library's EMPTY_LONG_ARRAY and FailUser's
     * own.
     */
    public KickUserResp clear() {
      code = 0;
      message = "";
      successUids = WireFormatNano.EMPTY_LONG_ARRAY;
      failUids = FailUser.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // Skipped when empty, so no field-3 bytes appear at all for an empty list.
      if (successUids != null && successUids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < successUids.length; i++) {
          long element = successUids[i];
          // Counts only the varint payload; tag bytes are added separately below.
          dataSize += CodedOutputByteBufferNano
              .computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Field 3 as a varint has tag 24, a single byte, so each element adds exactly one tag
        // byte. For {1, 300}, dataSize is 1 + 2 and two tag bytes bring it to 5.
        size += 1 * successUids.length;
      }
      if (failUids != null && failUids.length > 0) {
        for (int i = 0; i < failUids.length; i++) {
          FailUser element = failUids[i];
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
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (successUids != null && successUids.length > 0) {
        for (int i = 0; i < successUids.length; i++) {
          // Each id is written with its own field-3 tag, which matches the one-byte-per-element
          // count in the size pass.
          output.writeInt64(3, successUids[i]);
        }
      }
      if (failUids != null && failUids.length > 0) {
        for (int i = 0; i < failUids.length; i++) {
          FailUser element = failUids[i];
          if (element != null) {
            // Each failure becomes a field-4 record; null slots are left out.
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static KickUserResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new KickUserResp().mergeFrom(input);
    }

    @Override
    public KickUserResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // 24 = (3 << 3) | 0, an unpacked run of successUids.
          case 24: {
            // Counts this value and the following field-3 varint tags, then rewinds. Five
            // consecutive ids give arrayLength 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int i = successUids == null ? 0 : successUids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(successUids, 0, newArray, 0, i);
            }
            // A readTag between values consumes the already-counted tag. The last value is read
            // without one, so the outer loop sees the next real tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            successUids = newArray;
            break;
          }
          // 26 = (3 << 3) | 2, the packed form: one length, then back-to-back varints.
          case 26: {
            // The byte length of the packed block. pushLimit confines reads to it and returns the
            // outer limit for popLimit to restore.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counts values by decoding each varint, because varints vary in width and the count
            // cannot come from the byte length. For example, bytes 05 AC 02 hold two values, 5 and
            // 300.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            // Returns to the block's start so the second pass can read the same values into the
            // array.
            input.rewindToPosition(startPos);
            int i = successUids == null ? 0 : successUids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(successUids, 0, newArray, 0, i);
            }
            // Reads exactly the counted values, placing them after any ids kept from earlier.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            successUids = newArray;
            // Restores the outer limit so the loop can go on to the fields after the block.
            // Leaving it pushed would make readTag report 0 early.
            input.popLimit(limit);
            break;
          }
          // 34 = (4 << 3) | 2, a run of FailUser records.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = failUids == null ? 0 : failUids.length;
            FailUser[] newArray = new FailUser[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(failUids, 0, newArray, 0, i);
            }
            // Each FailUser is read within its own length prefix, with the counted field-4 tags
            // consumed between them.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FailUser();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new FailUser();
            input.readMessage(newArray[i]);
            failUids = newArray;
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
  }

  /**
   * Response with code, message and a repeated LpfUser.UserInfo list in field 3.
   */
  final public static class GetDisableTextUsersResp extends MessageNano {
    private static volatile GetDisableTextUsersResp[] _emptyArray;
    public int code;
    public String message;
    public LpfUser.UserInfo[] users;

    public static GetDisableTextUsersResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDisableTextUsersResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public GetDisableTextUsersResp() {
      clear();
    }

    public static GetDisableTextUsersResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDisableTextUsersResp(), data);
    }

    /**
     * Resets the list to the UserInfo type's shared empty array, not to null.
     */
    public GetDisableTextUsersResp clear() {
      code = 0;
      message = "";
      users = LpfUser.UserInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      // Each user costs a tag byte, a length varint and its body. A body of 130 bytes needs a
      // 2-byte length, giving 133.
      if (users != null && users.length > 0) {
        for (int i = 0; i < users.length; i++) {
          LpfUser.UserInfo element = users[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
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
      if (users != null && users.length > 0) {
        for (int i = 0; i < users.length; i++) {
          LpfUser.UserInfo element = users[i];
          if (element != null) {
            // writeMessage relies on each element's size cached during the size pass; an element
            // changed in between writes a mismatched prefix.
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static GetDisableTextUsersResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetDisableTextUsersResp().mergeFrom(input);
    }

    @Override
    public GetDisableTextUsersResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2, a user record.
          case 26: {
            // Counts the run of adjacent field-3 records so the array grows once per run, not once
            // per user.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = users == null ? 0 : users.length;
            LpfUser.UserInfo[] newArray = new LpfUser.UserInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(users, 0, newArray, 0, i);
            }
            // Users between the first and last are followed by a counted field-3 tag, which
            // readTag consumes.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LpfUser.UserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new LpfUser.UserInfo();
            input.readMessage(newArray[i]);
            users = newArray;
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
  }

  /**
   * Carries a numeric sid (int64, 1), a separate string bzSid (field 2) and userCount (int64, 3).
   * The two ids are independent fields, and either, both or neither may be set.
   */
  final public static class ChannelUserCountBroadcast extends MessageNano {
    private static volatile ChannelUserCountBroadcast[] _emptyArray;
    public long sid;
    public String bzSid;
    public long userCount;

    public static ChannelUserCountBroadcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelUserCountBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }
    public ChannelUserCountBroadcast() {
      clear();
    }

    public static ChannelUserCountBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChannelUserCountBroadcast(), data);
    }

    /**
     * Resets both ids and the count. bzSid becomes "" so the equals checks stay valid.
     */
    public ChannelUserCountBroadcast clear() {
      sid = 0L;
      bzSid = "";
      userCount = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, sid);
      }
      // bzSid is compared by content. Any non-empty text, even a single space, is sent.
      if (!bzSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, bzSid);
      }
      // A count of 0 is not sent, so a reader cannot tell an empty channel from a missing count.
      if (userCount != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, userCount);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (sid != 0L) {
        output.writeInt64(1, sid);
      }
      if (!bzSid.equals("")) {
        output.writeString(2, bzSid);
      }
      if (userCount != 0L) {
        output.writeInt64(3, userCount);
      }
      super.writeTo(output);
    }

    public static ChannelUserCountBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChannelUserCountBroadcast().mergeFrom(input);
    }

    @Override
    public ChannelUserCountBroadcast mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            sid = input.readInt64();
            break;
          }
          case 18: {
            bzSid = input.readString();
            break;
          }
          // 24 = field 3, userCount read as int64.
          case 24: {
            userCount = input.readInt64();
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
  }

  /**
   * Code (int32, 1) and message (string, 2) only. With both at defaults, the reply is zero bytes
   * long.
   */
  final public static class HeartbeatResp extends MessageNano {
    private static volatile HeartbeatResp[] _emptyArray;
    public int code;
    public String message;

    public static HeartbeatResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartbeatResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public HeartbeatResp() {
      clear();
    }

    public static HeartbeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HeartbeatResp(), data);
    }

    /**
     * Resets code and message; the empty string keeps the equals checks free of null.
     */
    public HeartbeatResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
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
      super.writeTo(output);
    }

    public static HeartbeatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new HeartbeatResp().mergeFrom(input);
    }

    @Override
    public HeartbeatResp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 selects code; any later repeat of field 1 overwrites it.
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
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
  }

  /**
   * Three int64 ids: uid (1), anchorUid (2) and sid (3). A request with all three at 0 encodes to
   * zero bytes.
   */
  final public static class HeartbeatReq extends MessageNano {
    private static volatile HeartbeatReq[] _emptyArray;
    public long uid;
    public long anchorUid;
    public long sid;

    public static HeartbeatReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartbeatReq[0];
          }
        }
      }
      return _emptyArray;
    }
    public HeartbeatReq() {
      clear();
    }

    public static HeartbeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HeartbeatReq(), data);
    }

    /**
     * Sets all three ids to 0; there are no strings to reset here.
     */
    public HeartbeatReq clear() {
      uid = 0L;
      anchorUid = 0L;
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each id costs one tag byte plus its varint, so three ids near 2^32 each cost 1 + 5 = 6
      // bytes, 18 in total.
      if (uid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, uid);
      }
      if (anchorUid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(2, anchorUid);
      }
      if (sid != 0L) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(3, sid);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (uid != 0L) {
        output.writeInt64(1, uid);
      }
      if (anchorUid != 0L) {
        output.writeInt64(2, anchorUid);
      }
      if (sid != 0L) {
        output.writeInt64(3, sid);
      }
      super.writeTo(output);
    }

    public static HeartbeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new HeartbeatReq().mergeFrom(input);
    }

    @Override
    public HeartbeatReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            uid = input.readInt64();
            break;
          }
          // 16 = (2 << 3) | 0, anchorUid.
          case 16: {
            anchorUid = input.readInt64();
            break;
          }
          // 24 = (3 << 3) | 0, sid.
          case 24: {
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
  }

  /**
   * Eleven-field request. Its strings are userName, password, token, positionToken, extend,
   * channelName and anchorName, alongside int64 sid, uid and anchorUid and a bool op. Every field
   * is optional on the wire and omitted at its default.
   */
  public static final class EntranceChannelReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EntranceChannelReq[] _emptyArray;
    /**
     * Same double-checked creation as the other classes, with fully qualified names instead of
     * imports.
     */
    public static EntranceChannelReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EntranceChannelReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 uid = 2;
    public long uid;

    // bool op = 3;
    public boolean op;

    // string userName = 4;
    public java.lang.String userName;

    // string password = 5;
    public java.lang.String password;

    // string token = 6;
    public java.lang.String token;

    // string positionToken = 7;
    public java.lang.String positionToken;

    // string extend = 8;
    public java.lang.String extend;

    // string channelName = 9;
    public java.lang.String channelName;

    // int64 anchorUid = 10;
    public long anchorUid;

    // string anchorName = 11;
    public java.lang.String anchorName;

    /**
     * clear runs here so all seven strings start as "" rather than null.
     */
    public EntranceChannelReq() {
      clear();
    }

    /**
     * Resets every field. A missed string would stay null and break the equals checks in writeTo
     * and computeSerializedSize.
     */
    public EntranceChannelReq clear() {
      sid = 0L;
      uid = 0L;
      op = false;
      userName = "";
      password = "";
      token = "";
      positionToken = "";
      extend = "";
      channelName = "";
      anchorUid = 0L;
      anchorName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      // false is the default and is not sent; when op is true, computeBoolSize below counts 1 tag
      // + 1 value = 2 bytes.
      if (this.op != false) {
        output.writeBool(3, this.op);
      }
      if (!this.userName.equals("")) {
        output.writeString(4, this.userName);
      }
      // password is written as the plain string it holds; this class applies no transformation to
      // it.
      if (!this.password.equals("")) {
        output.writeString(5, this.password);
      }
      if (!this.token.equals("")) {
        output.writeString(6, this.token);
      }
      if (!this.positionToken.equals("")) {
        output.writeString(7, this.positionToken);
      }
      if (!this.extend.equals("")) {
        output.writeString(8, this.extend);
      }
      if (!this.channelName.equals("")) {
        output.writeString(9, this.channelName);
      }
      if (this.anchorUid != 0L) {
        output.writeInt64(10, this.anchorUid);
      }
      if (!this.anchorName.equals("")) {
        output.writeString(11, this.anchorName);
      }
      // Runs after field 11, keeping any base output behind the class's own fields.
      super.writeTo(output);
    }

    /**
     * Declared protected, as in MessageNano, whereas the earlier classes widen it to public.
     * Outside this package, callers go through getSerializedSize.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      if (this.op != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.op);
      }
      if (!this.userName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.userName);
      }
      if (!this.password.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.password);
      }
      if (!this.token.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.token);
      }
      if (!this.positionToken.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.positionToken);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.extend);
      }
      if (!this.channelName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.channelName);
      }
      if (this.anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(10, this.anchorUid);
      }
      if (!this.anchorName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.anchorName);
      }
      return size;
    }

    @Override
    public EntranceChannelReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // default sits first among the labels, but in a Java switch its position does not affect
        // matching. It runs only when no case equals tag.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags follow (field << 3) | type: 8 sid, 16 uid, 24 op, 34 userName, and so on up to 90
          // = (11 << 3) | 2 for anchorName. Fields up to 15 keep one-byte tags; field 16 would
          // need two.
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
          case 24: {
            // readBool treats any non-zero varint as true, so an incoming 2 is stored as true.
            this.op = input.readBool();
            break;
          }
          case 34: {
            this.userName = input.readString();
            break;
          }
          case 42: {
            // 42 = (5 << 3) | 2, the password string.
            this.password = input.readString();
            break;
          }
          case 50: {
            this.token = input.readString();
            break;
          }
          case 58: {
            this.positionToken = input.readString();
            break;
          }
          case 66: {
            this.extend = input.readString();
            break;
          }
          case 74: {
            this.channelName = input.readString();
            break;
          }
          case 80: {
            // 80 = (10 << 3) | 0, anchorUid, still a single-byte tag because 80 < 128.
            this.anchorUid = input.readInt64();
            break;
          }
          case 90: {
            // 90 = (11 << 3) | 2, anchorName.
            this.anchorName = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance, so fields missing from data stay at their clear defaults.
     */
    public static EntranceChannelReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EntranceChannelReq(), data);
    }

    public static EntranceChannelReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EntranceChannelReq().mergeFrom(input);
    }
  }

  /**
   * Reply with code (1), message (2), liveBzType (int32, 3), reason (4), kickOutExpireAt (int64,
   * 5) and extend (6). All scalars are sent only when non-default.
   */
  public static final class EntranceChannelResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EntranceChannelResp[] _emptyArray;
    public static EntranceChannelResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EntranceChannelResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int32 liveBzType = 3;
    public int liveBzType;

    // string reason = 4;
    public java.lang.String reason;

    // int64 kickOutExpireAt = 5;
    public long kickOutExpireAt;

    // string extend = 6;
    public java.lang.String extend;

    public EntranceChannelResp() {
      clear();
    }

    /**
     * Resets all six fields, with the three strings back to "".
     */
    public EntranceChannelResp clear() {
      code = 0;
      message = "";
      liveBzType = 0;
      reason = "";
      kickOutExpireAt = 0L;
      extend = "";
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
      if (this.liveBzType != 0) {
        output.writeInt32(3, this.liveBzType);
      }
      if (!this.reason.equals("")) {
        output.writeString(4, this.reason);
      }
      // A kickOutExpireAt of 0 is omitted, so readers cannot tell 0 from an absent value.
      if (this.kickOutExpireAt != 0L) {
        output.writeInt64(5, this.kickOutExpireAt);
      }
      if (!this.extend.equals("")) {
        output.writeString(6, this.extend);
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
      // liveBzType is sent as int32 with no range check on either side. A negative value costs 1 +
      // 10 bytes.
      if (this.liveBzType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.liveBzType);
      }
      if (!this.reason.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.reason);
      }
      if (this.kickOutExpireAt != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(5, this.kickOutExpireAt);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.extend);
      }
      return size;
    }

    @Override
    public EntranceChannelResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Field tags here run 8, 18, 24, 34, 40, 50. 50 = (6 << 3) | 2 is extend.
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
            // Stored as any int, with no filter like the one ChannelManager applies to its roles.
            this.liveBzType = input.readInt32();
            break;
          }
          case 34: {
            this.reason = input.readString();
            break;
          }
          case 40: {
            // 40 = (5 << 3) | 0, kickOutExpireAt as int64.
            this.kickOutExpireAt = input.readInt64();
            break;
          }
          case 50: {
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    /**
     * A byte array must hold a whole message; a partial one raises
     * InvalidProtocolBufferNanoException.
     */
    public static EntranceChannelResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EntranceChannelResp(), data);
    }

    public static EntranceChannelResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EntranceChannelResp().mergeFrom(input);
    }
  }

  /**
   * Carries anchorUid (1), sid (2), a repeated int64 toUids (3) and extend (4). toUids is written
   * unpacked but read in either encoding.
   */
  public static final class InviteUserToChannelReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile InviteUserToChannelReq[] _emptyArray;
    public static InviteUserToChannelReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new InviteUserToChannelReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 anchorUid = 1;
    public long anchorUid;

    // int64 sid = 2;
    public long sid;

    // repeated int64 toUids = 3;
    public long[] toUids;

    // string extend = 4;
    public java.lang.String extend;

    public InviteUserToChannelReq() {
      clear();
    }

    /**
     * toUids starts as the library's shared empty long array, which mergeFrom replaces rather than
     * fills.
     */
    public InviteUserToChannelReq clear() {
      anchorUid = 0L;
      sid = 0L;
      toUids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.anchorUid != 0L) {
        output.writeInt64(1, this.anchorUid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      // One field-3 tag per id. Two ids, 7 and 128, produce 24 07 24 80 01.
      if (this.toUids != null && this.toUids.length > 0) {
        for (int i = 0; i < this.toUids.length; i++) {
          output.writeInt64(3, this.toUids[i]);
        }
      }
      if (!this.extend.equals("")) {
        output.writeString(4, this.extend);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.anchorUid);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.sid);
      }
      if (this.toUids != null && this.toUids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.toUids.length; i++) {
          long element = this.toUids[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Each toUids tag is 24, one byte. For the two ids above: 1 + 2 payload bytes plus 2 tag
        // bytes = 5.
        size += 1 * this.toUids.length;
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.extend);
      }
      return size;
    }

    @Override
    public InviteUserToChannelReq mergeFrom(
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
            this.anchorUid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          // 24 = (3 << 3) | 0, an unpacked run of toUids.
          case 24: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 24);
            int i = this.toUids == null ? 0 : this.toUids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.toUids, 0, newArray, 0, i);
            }
            // Tags between values are consumed here. The last value is read alone so the outer
            // loop gets the next real tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            this.toUids = newArray;
            break;
          }
          // 26 = (3 << 3) | 2, packed toUids. Values from this block are appended after any
          // already read.
          case 26: {
            int length = input.readRawVarint32();
            // Bounds both counting and reading to the packed block's declared length.
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            // Rewinds after counting so the same bytes are decoded again into the array.
            input.rewindToPosition(startPos);
            int i = this.toUids == null ? 0 : this.toUids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.toUids, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            this.toUids = newArray;
            // Restores the outer limit. Without this, readTag would treat the end of the block as
            // the end of the message.
            input.popLimit(limit);
            break;
          }
          case 34: {
            // 34 = (4 << 3) | 2, extend.
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    public static InviteUserToChannelReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new InviteUserToChannelReq(), data);
    }

    public static InviteUserToChannelReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new InviteUserToChannelReq().mergeFrom(input);
    }
  }

  /**
   * Two-field reply with code (int32, 1) and message (string, 2).
   */
  public static final class InviteUserToChannelResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile InviteUserToChannelResp[] _emptyArray;
    public static InviteUserToChannelResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new InviteUserToChannelResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    public InviteUserToChannelResp() {
      clear();
    }

    /**
     * Resets code and message, keeping message non-null.
     */
    public InviteUserToChannelResp clear() {
      code = 0;
      message = "";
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
      return size;
    }

    @Override
    public InviteUserToChannelResp mergeFrom(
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
          // 8 is code and 18 is message, the same layout as the other two-field replies.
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

    public static InviteUserToChannelResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new InviteUserToChannelResp(), data);
    }

    public static InviteUserToChannelResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new InviteUserToChannelResp().mergeFrom(input);
    }
  }

  /**
   * Carries anchorUid (1), sid (2) and extend (string, 3).
   */
  public static final class InviteUserToChannelNotice extends
      com.google.protobuf.nano.MessageNano {

    private static volatile InviteUserToChannelNotice[] _emptyArray;
    public static InviteUserToChannelNotice[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new InviteUserToChannelNotice[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 anchorUid = 1;
    public long anchorUid;

    // int64 sid = 2;
    public long sid;

    // string extend = 3;
    public java.lang.String extend;

    public InviteUserToChannelNotice() {
      clear();
    }

    /**
     * Resets all three fields; extend becomes "".
     */
    public InviteUserToChannelNotice clear() {
      anchorUid = 0L;
      sid = 0L;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.anchorUid != 0L) {
        output.writeInt64(1, this.anchorUid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      if (!this.extend.equals("")) {
        output.writeString(3, this.extend);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.anchorUid);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.sid);
      }
      if (!this.extend.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.extend);
      }
      return size;
    }

    @Override
    public InviteUserToChannelNotice mergeFrom(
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
            this.anchorUid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          // Here 26 is a string. In InviteUserToChannelReq the same tag value is a packed id list,
          // because meaning depends on each message's field numbers.
          case 26: {
            this.extend = input.readString();
            break;
          }
        }
      }
    }

    public static InviteUserToChannelNotice parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new InviteUserToChannelNotice(), data);
    }

    public static InviteUserToChannelNotice parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new InviteUserToChannelNotice().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), a repeated int64 uids (field 2), a bool op (3) and a reason string (4).
   */
  public static final class DisableUserReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile DisableUserReq[] _emptyArray;
    public static DisableUserReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DisableUserReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // repeated int64 uids = 2;
    public long[] uids;

    // bool op = 3;
    public boolean op;

    // string reason = 4;
    public java.lang.String reason;

    public DisableUserReq() {
      clear();
    }

    /**
     * uids returns to the shared empty long array and op to false.
     */
    public DisableUserReq clear() {
      sid = 0L;
      uids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
      op = false;
      reason = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      // uids is written unpacked under field 2, tag 16.
      if (this.uids != null && this.uids.length > 0) {
        for (int i = 0; i < this.uids.length; i++) {
          output.writeInt64(2, this.uids[i]);
        }
      }
      if (this.op != false) {
        output.writeBool(3, this.op);
      }
      if (!this.reason.equals("")) {
        output.writeString(4, this.reason);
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
      if (this.uids != null && this.uids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.uids.length; i++) {
          long element = this.uids[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Tag 16 fits in one byte, hence one extra byte per id. For three ids under 128: 3 + 3 = 6
        // bytes.
        size += 1 * this.uids.length;
      }
      // computeBoolSize(3, true) is 2 bytes; false adds nothing.
      if (this.op != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.op);
      }
      if (!this.reason.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.reason);
      }
      return size;
    }

    @Override
    public DisableUserReq mergeFrom(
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
          // 16 = (2 << 3) | 0, an unpacked run of uids.
          case 16: {
            // Counts this value and the adjacent field-2 tags, then rewinds for the read loop.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 16);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            this.uids = newArray;
            break;
          }
          // 18 = (2 << 3) | 2, packed uids. This is the same tag that carries a string field 2 in
          // other messages here.
          case 18: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counts the values in the packed block; 01 02 03 gives three.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            this.uids = newArray;
            // Pops the limit after the block so the outer loop can read op and reason.
            input.popLimit(limit);
            break;
          }
          case 24: {
            // Any non-zero varint makes op true.
            this.op = input.readBool();
            break;
          }
          case 34: {
            this.reason = input.readString();
            break;
          }
        }
      }
    }

    public static DisableUserReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DisableUserReq(), data);
    }

    public static DisableUserReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DisableUserReq().mergeFrom(input);
    }
  }

  /**
   * Two-field reply with code (int32, 1) and message (string, 2).
   */
  public static final class DisableUserResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile DisableUserResp[] _emptyArray;
    public static DisableUserResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DisableUserResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    public DisableUserResp() {
      clear();
    }

    /**
     * Both fields reset; message goes to "" to keep the equals checks valid.
     */
    public DisableUserResp clear() {
      code = 0;
      message = "";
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
      return size;
    }

    @Override
    public DisableUserResp mergeFrom(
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
        }
      }
    }

    public static DisableUserResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DisableUserResp(), data);
    }

    public static DisableUserResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DisableUserResp().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), targetUid (2), bool op (3) and an int32 channelRole (4).
   */
  public static final class EditChannelManagerReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EditChannelManagerReq[] _emptyArray;
    public static EditChannelManagerReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditChannelManagerReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 targetUid = 2;
    public long targetUid;

    // bool op = 3;
    public boolean op;

    // int32 channelRole = 4;
    public int channelRole;

    public EditChannelManagerReq() {
      clear();
    }

    /**
     * Resets the two ids, op and channelRole.
     */
    public EditChannelManagerReq clear() {
      sid = 0L;
      targetUid = 0L;
      op = false;
      channelRole = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.targetUid != 0L) {
        output.writeInt64(2, this.targetUid);
      }
      if (this.op != false) {
        output.writeBool(3, this.op);
      }
      // channelRole is sent as any int; nothing here ties it to ChannelManager's constant sets.
      if (this.channelRole != 0) {
        output.writeInt32(4, this.channelRole);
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
      if (this.targetUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.targetUid);
      }
      if (this.op != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.op);
      }
      if (this.channelRole != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.channelRole);
      }
      return size;
    }

    @Override
    public EditChannelManagerReq mergeFrom(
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
            this.targetUid = input.readInt64();
            break;
          }
          case 24: {
            this.op = input.readBool();
            break;
          }
          case 32: {
            // 32 = (4 << 3) | 0. Unlike ChannelManager.mergeFrom, any int is stored, including
            // values outside 0 to 4.
            this.channelRole = input.readInt32();
            break;
          }
        }
      }
    }

    public static EditChannelManagerReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EditChannelManagerReq(), data);
    }

    public static EditChannelManagerReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EditChannelManagerReq().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), password (string, 2), anchorUid (3) and uid (4).
   */
  public static final class EditChannelPasswordReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EditChannelPasswordReq[] _emptyArray;
    public static EditChannelPasswordReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditChannelPasswordReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // string password = 2;
    public java.lang.String password;

    // int64 anchorUid = 3;
    public long anchorUid;

    // int64 uid = 4;
    public long uid;

    public EditChannelPasswordReq() {
      clear();
    }

    /**
     * Resets all four fields; password goes to "".
     */
    public EditChannelPasswordReq clear() {
      sid = 0L;
      password = "";
      anchorUid = 0L;
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      // An empty password is not sent, so a reader sees "" whether the sender cleared it or never
      // set it.
      if (!this.password.equals("")) {
        output.writeString(2, this.password);
      }
      if (this.anchorUid != 0L) {
        output.writeInt64(3, this.anchorUid);
      }
      if (this.uid != 0L) {
        output.writeInt64(4, this.uid);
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
      if (!this.password.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.password);
      }
      if (this.anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.anchorUid);
      }
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.uid);
      }
      return size;
    }

    @Override
    public EditChannelPasswordReq mergeFrom(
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
          // 18 = (2 << 3) | 2, password.
          case 18: {
            this.password = input.readString();
            break;
          }
          case 24: {
            this.anchorUid = input.readInt64();
            break;
          }
          // 32 = (4 << 3) | 0, uid.
          case 32: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static EditChannelPasswordReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EditChannelPasswordReq(), data);
    }

    public static EditChannelPasswordReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EditChannelPasswordReq().mergeFrom(input);
    }
  }

  /**
   * Single field: sid (int64, 1). With sid 0, the request serializes to zero bytes.
   */
  public static final class GetChannelManagersReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelManagersReq[] _emptyArray;
    public static GetChannelManagersReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelManagersReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public GetChannelManagersReq() {
      clear();
    }

    /**
     * Resets sid and the cached size.
     */
    public GetChannelManagersReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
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
    public GetChannelManagersReq mergeFrom(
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
          // 8 selects field 1, sid.
          case 8: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    public static GetChannelManagersReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelManagersReq(), data);
    }

    public static GetChannelManagersReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelManagersReq().mergeFrom(input);
    }
  }

  /**
   * uid is field 1 and sid is field 2, the reverse of IsDisableTextUserReq. Bytes from one class
   * parsed as the other would swap the two values.
   */
  public static final class GetChannelRoleReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelRoleReq[] _emptyArray;
    public static GetChannelRoleReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelRoleReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    // int64 sid = 2;
    public long sid;

    public GetChannelRoleReq() {
      clear();
    }

    /**
     * Resets both ids.
     */
    public GetChannelRoleReq clear() {
      uid = 0L;
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.sid);
      }
      return size;
    }

    @Override
    public GetChannelRoleReq mergeFrom(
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
          // 8 selects uid and 16 selects sid.
          case 8: {
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    public static GetChannelRoleReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelRoleReq(), data);
    }

    public static GetChannelRoleReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelRoleReq().mergeFrom(input);
    }
  }

  /**
   * Reply with code (1), message (2) and an int32 channelRole (3).
   */
  public static final class GetChannelRoleResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelRoleResp[] _emptyArray;
    public static GetChannelRoleResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelRoleResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int32 channelRole = 3;
    public int channelRole;

    public GetChannelRoleResp() {
      clear();
    }

    /**
     * Resets code, message and channelRole.
     */
    public GetChannelRoleResp clear() {
      code = 0;
      message = "";
      channelRole = 0;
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
      // channelRole 0 is omitted, so a reader cannot tell role 0 from a missing role.
      if (this.channelRole != 0) {
        output.writeInt32(3, this.channelRole);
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
      if (this.channelRole != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.channelRole);
      }
      return size;
    }

    @Override
    public GetChannelRoleResp mergeFrom(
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
            // 24 = (3 << 3) | 0. Any int is stored, with no filtering.
            this.channelRole = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetChannelRoleResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelRoleResp(), data);
    }

    public static GetChannelRoleResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelRoleResp().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), count (int32, 2) and offset (int32, 3). Zero count or offset is omitted.
   */
  public static final class GetChannelUsersReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelUsersReq[] _emptyArray;
    public static GetChannelUsersReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelUsersReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 count = 2;
    public int count;

    // int32 offset = 3;
    public int offset;

    public GetChannelUsersReq() {
      clear();
    }

    /**
     * Resets sid, count and offset to 0.
     */
    public GetChannelUsersReq clear() {
      sid = 0L;
      count = 0;
      offset = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      // A negative count or offset costs 1 + 10 bytes, since int32 varints are sign-extended.
      if (this.count != 0) {
        output.writeInt32(2, this.count);
      }
      if (this.offset != 0) {
        output.writeInt32(3, this.offset);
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
      if (this.count != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.count);
      }
      if (this.offset != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.offset);
      }
      return size;
    }

    @Override
    public GetChannelUsersReq mergeFrom(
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
            // 16 = (2 << 3) | 0, count.
            this.count = input.readInt32();
            break;
          }
          case 24: {
            // 24 = (3 << 3) | 0, offset.
            this.offset = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetChannelUsersReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelUsersReq(), data);
    }

    public static GetChannelUsersReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelUsersReq().mergeFrom(input);
    }
  }

  /**
   * Reply with code (1), message (2), a repeated UserInfo list (3) and userCount (int64, 4).
   * userCount is a separate field and is not derived from users.length.
   */
  public static final class GetChannelUsersResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelUsersResp[] _emptyArray;
    public static GetChannelUsersResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelUsersResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // repeated .lpfuser.UserInfo users = 3;
    public com.yy.liveplatform.proto.nano.LpfUser.UserInfo[] users;

    // int64 userCount = 4;
    public long userCount;

    public GetChannelUsersResp() {
      clear();
    }

    /**
     * users resets to the shared empty UserInfo array and userCount to 0.
     */
    public GetChannelUsersResp clear() {
      code = 0;
      message = "";
      users = com.yy.liveplatform.proto.nano.LpfUser.UserInfo.emptyArray();
      userCount = 0L;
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
      // Each non-null user is written as its own field-3 record; nulls are skipped.
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          com.yy.liveplatform.proto.nano.LpfUser.UserInfo element = this.users[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // Written after the list because it is field 4.
      if (this.userCount != 0L) {
        output.writeInt64(4, this.userCount);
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
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          com.yy.liveplatform.proto.nano.LpfUser.UserInfo element = this.users[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, element);
          }
        }
      }
      if (this.userCount != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.userCount);
      }
      return size;
    }

    @Override
    public GetChannelUsersResp mergeFrom(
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
          // 26 = (3 << 3) | 2, a run of user records.
          case 26: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            // Users from an earlier run, or an earlier merge, are kept ahead of the new ones.
            int i = this.users == null ? 0 : this.users.length;
            com.yy.liveplatform.proto.nano.LpfUser.UserInfo[] newArray =
                new com.yy.liveplatform.proto.nano.LpfUser.UserInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.users, 0, newArray, 0, i);
            }
            // Consumes the counted field-3 tags between users. The last user leaves the next tag
            // for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
            input.readMessage(newArray[i]);
            this.users = newArray;
            break;
          }
          case 32: {
            // 32 = (4 << 3) | 0, userCount.
            this.userCount = input.readInt64();
            break;
          }
        }
      }
    }

    public static GetChannelUsersResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelUsersResp(), data);
    }

    public static GetChannelUsersResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelUsersResp().mergeFrom(input);
    }
  }

  /**
   * Single field: sid (int64, 1).
   */
  public static final class GetDisableTextUsersReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetDisableTextUsersReq[] _emptyArray;
    public static GetDisableTextUsersReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDisableTextUsersReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public GetDisableTextUsersReq() {
      clear();
    }

    /**
     * Resets sid and the cached size.
     */
    public GetDisableTextUsersReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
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
    public GetDisableTextUsersReq mergeFrom(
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

    public static GetDisableTextUsersReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetDisableTextUsersReq(), data);
    }

    public static GetDisableTextUsersReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDisableTextUsersReq().mergeFrom(input);
    }
  }

  /**
   * Carries uid (1) and sid (2), the same numbering as GetChannelRoleReq.
   */
  public static final class GetNoticeReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetNoticeReq[] _emptyArray;
    public static GetNoticeReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetNoticeReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    // int64 sid = 2;
    public long sid;

    public GetNoticeReq() {
      clear();
    }

    /**
     * Resets both ids.
     */
    public GetNoticeReq clear() {
      uid = 0L;
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.sid);
      }
      return size;
    }

    @Override
    public GetNoticeReq mergeFrom(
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    public static GetNoticeReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetNoticeReq(), data);
    }

    public static GetNoticeReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetNoticeReq().mergeFrom(input);
    }
  }

  /**
   * Carries uid (1), sid (2) and a content string (3).
   */
  public static final class SetNoticeReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SetNoticeReq[] _emptyArray;
    public static SetNoticeReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetNoticeReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    // int64 sid = 2;
    public long sid;

    // string content = 3;
    public java.lang.String content;

    public SetNoticeReq() {
      clear();
    }

    /**
     * content returns to "" so the equals checks stay valid.
     */
    public SetNoticeReq clear() {
      uid = 0L;
      sid = 0L;
      content = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      // A content of "" is not sent, so a reader gets "" both for an empty content and for one
      // that was never set.
      if (!this.content.equals("")) {
        output.writeString(3, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.uid);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.sid);
      }
      if (!this.content.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.content);
      }
      return size;
    }

    @Override
    public SetNoticeReq mergeFrom(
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
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          case 26: {
            // 26 = (3 << 3) | 2, content.
            this.content = input.readString();
            break;
          }
        }
      }
    }

    public static SetNoticeReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SetNoticeReq(), data);
    }

    public static SetNoticeReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SetNoticeReq().mergeFrom(input);
    }
  }

  /**
   * sid is field 1 and uid is field 2, the reverse of GetNoticeReq's order.
   */
  public static final class IsDisableTextUserReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile IsDisableTextUserReq[] _emptyArray;
    public static IsDisableTextUserReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IsDisableTextUserReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 uid = 2;
    public long uid;

    public IsDisableTextUserReq() {
      clear();
    }

    /**
     * Resets both ids.
     */
    public IsDisableTextUserReq clear() {
      sid = 0L;
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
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
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      return size;
    }

    @Override
    public IsDisableTextUserReq mergeFrom(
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
            // 8 is sid here, and 16 below is uid.
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static IsDisableTextUserReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new IsDisableTextUserReq(), data);
    }

    public static IsDisableTextUserReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new IsDisableTextUserReq().mergeFrom(input);
    }
  }

  /**
   * Reply with code (1), message (2) and a bool isDisableText (3).
   */
  public static final class IsDisableTextUserResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile IsDisableTextUserResp[] _emptyArray;
    public static IsDisableTextUserResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IsDisableTextUserResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // bool isDisableText = 3;
    public boolean isDisableText;

    public IsDisableTextUserResp() {
      clear();
    }

    /**
     * isDisableText goes back to false, which is also what a reply without field 3 yields.
     */
    public IsDisableTextUserResp clear() {
      code = 0;
      message = "";
      isDisableText = false;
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
      // Only true is sent, costing 2 bytes; false and absent look the same.
      if (this.isDisableText != false) {
        output.writeBool(3, this.isDisableText);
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
      if (this.isDisableText != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.isDisableText);
      }
      return size;
    }

    @Override
    public IsDisableTextUserResp mergeFrom(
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
            // Any non-zero varint reads as true.
            this.isDisableText = input.readBool();
            break;
          }
        }
      }
    }

    public static IsDisableTextUserResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new IsDisableTextUserResp(), data);
    }

    public static IsDisableTextUserResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new IsDisableTextUserResp().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), a repeated int64 uids (2), an int32 seconds (3) and a reason string (4).
   */
  public static final class KickUserReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile KickUserReq[] _emptyArray;
    public static KickUserReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KickUserReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // repeated int64 uids = 2;
    public long[] uids;

    // int32 seconds = 3;
    public int seconds;

    // string reason = 4;
    public java.lang.String reason;

    public KickUserReq() {
      clear();
    }

    /**
     * Resets all four fields; uids goes to the shared empty long array.
     */
    public KickUserReq clear() {
      sid = 0L;
      uids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
      seconds = 0;
      reason = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      // One field-2 tag per uid, in array order.
      if (this.uids != null && this.uids.length > 0) {
        for (int i = 0; i < this.uids.length; i++) {
          output.writeInt64(2, this.uids[i]);
        }
      }
      if (this.seconds != 0) {
        output.writeInt32(3, this.seconds);
      }
      if (!this.reason.equals("")) {
        output.writeString(4, this.reason);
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
      if (this.uids != null && this.uids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.uids.length; i++) {
          long element = this.uids[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Tag 16 is one byte per element. Ids 1 and 200 give 1 + 2 payload bytes plus 2 tags = 5.
        size += 1 * this.uids.length;
      }
      if (this.seconds != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.seconds);
      }
      if (!this.reason.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.reason);
      }
      return size;
    }

    @Override
    public KickUserReq mergeFrom(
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
          // 16 = (2 << 3) | 0, an unpacked run of uids.
          case 16: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 16);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            this.uids = newArray;
            break;
          }
          // 18 = (2 << 3) | 2, packed uids. They are appended after any read earlier.
          case 18: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counts varints until the block limit. The block AC 02 01 holds two values, 300 and
            // 1.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            this.uids = newArray;
            // Restores the outer limit so seconds and reason can still be read.
            input.popLimit(limit);
            break;
          }
          case 24: {
            // 24 = (3 << 3) | 0, seconds. A negative value is stored as is.
            this.seconds = input.readInt32();
            break;
          }
          case 34: {
            // 34 = (4 << 3) | 2, reason.
            this.reason = input.readString();
            break;
          }
        }
      }
    }

    public static KickUserReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KickUserReq(), data);
    }

    public static KickUserReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KickUserReq().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1) and targetUid (2).
   */
  public static final class TransferChannelManagerReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile TransferChannelManagerReq[] _emptyArray;
    public static TransferChannelManagerReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TransferChannelManagerReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 targetUid = 2;
    public long targetUid;

    public TransferChannelManagerReq() {
      clear();
    }

    /**
     * Resets both ids.
     */
    public TransferChannelManagerReq clear() {
      sid = 0L;
      targetUid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.targetUid != 0L) {
        output.writeInt64(2, this.targetUid);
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
      if (this.targetUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.targetUid);
      }
      return size;
    }

    @Override
    public TransferChannelManagerReq mergeFrom(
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
            // 16 = (2 << 3) | 0, targetUid.
            this.targetUid = input.readInt64();
            break;
          }
        }
      }
    }

    public static TransferChannelManagerReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TransferChannelManagerReq(), data);
    }

    public static TransferChannelManagerReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TransferChannelManagerReq().mergeFrom(input);
    }
  }

  /**
   * Two-field reply with code (int32, 1) and message (string, 2).
   */
  public static final class TransferChannelManagerResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile TransferChannelManagerResp[] _emptyArray;
    public static TransferChannelManagerResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TransferChannelManagerResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    public TransferChannelManagerResp() {
      clear();
    }

    /**
     * Resets both fields; message goes to "".
     */
    public TransferChannelManagerResp clear() {
      code = 0;
      message = "";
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
      return size;
    }

    @Override
    public TransferChannelManagerResp mergeFrom(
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
        }
      }
    }

    public static TransferChannelManagerResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TransferChannelManagerResp(), data);
    }

    public static TransferChannelManagerResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TransferChannelManagerResp().mergeFrom(input);
    }
  }

  /**
   * Carries a repeated UserInfo list as field 1 and userCount (int64) as field 2. The list's
   * field-1 tag is 10.
   */
  public static final class ChannelUserNoticeBroadcast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ChannelUserNoticeBroadcast[] _emptyArray;
    public static ChannelUserNoticeBroadcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelUserNoticeBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .lpfuser.UserInfo users = 1;
    public com.yy.liveplatform.proto.nano.LpfUser.UserInfo[] users;

    // int64 userCount = 2;
    public long userCount;

    public ChannelUserNoticeBroadcast() {
      clear();
    }

    /**
     * Resets the list to the shared empty array and the count to 0.
     */
    public ChannelUserNoticeBroadcast clear() {
      users = com.yy.liveplatform.proto.nano.LpfUser.UserInfo.emptyArray();
      userCount = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null user is written as a field-1 record; the list comes before userCount because
      // of field order.
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          com.yy.liveplatform.proto.nano.LpfUser.UserInfo element = this.users[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.userCount != 0L) {
        output.writeInt64(2, this.userCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          com.yy.liveplatform.proto.nano.LpfUser.UserInfo element = this.users[i];
          if (element != null) {
            // Each user costs a tag byte, a length varint and its body. Two bodies of 20 bytes
            // give 2 × 22 = 44.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, element);
          }
        }
      }
      if (this.userCount != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.userCount);
      }
      return size;
    }

    @Override
    public ChannelUserNoticeBroadcast mergeFrom(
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
          // 10 = (1 << 3) | 2, a run of user records.
          case 10: {
            // Counts the adjacent field-1 tags so one array growth covers the run.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.users == null ? 0 : this.users.length;
            com.yy.liveplatform.proto.nano.LpfUser.UserInfo[] newArray =
                new com.yy.liveplatform.proto.nano.LpfUser.UserInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.users, 0, newArray, 0, i);
            }
            // Consumes counted field-1 tags between users, leaving the last one's follower for the
            // outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
            input.readMessage(newArray[i]);
            this.users = newArray;
            break;
          }
          case 16: {
            // 16 = (2 << 3) | 0, userCount.
            this.userCount = input.readInt64();
            break;
          }
        }
      }
    }

    public static ChannelUserNoticeBroadcast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ChannelUserNoticeBroadcast(), data);
    }

    public static ChannelUserNoticeBroadcast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ChannelUserNoticeBroadcast().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1) and a repeated ChannelManager list (2). Entries reuse ChannelManager's read
   * filter on both role fields.
   */
  public static final class ChannelManagerRefreshNotice extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ChannelManagerRefreshNotice[] _emptyArray;
    public static ChannelManagerRefreshNotice[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelManagerRefreshNotice[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // repeated .lpfchannel.ChannelManager channelManagerList = 2;
    public com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager[] channelManagerList;

    public ChannelManagerRefreshNotice() {
      clear();
    }

    /**
     * Resets sid and points the list at ChannelManager's shared empty array.
     */
    public ChannelManagerRefreshNotice clear() {
      sid = 0L;
      channelManagerList = com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.channelManagerList != null && this.channelManagerList.length > 0) {
        for (int i = 0; i < this.channelManagerList.length; i++) {
          com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager element = this.channelManagerList[i];
          if (element != null) {
            // Each non-null manager becomes a field-2 record with its cached size as prefix.
            output.writeMessage(2, element);
          }
        }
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
      if (this.channelManagerList != null && this.channelManagerList.length > 0) {
        for (int i = 0; i < this.channelManagerList.length; i++) {
          com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager element = this.channelManagerList[i];
          if (element != null) {
            // Also caches each manager's size, which writeTo then uses for the length prefixes.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public ChannelManagerRefreshNotice mergeFrom(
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
          // 18 = (2 << 3) | 2. Here it is a run of manager records, not a string.
          case 18: {
            // Counts the adjacent field-2 records, then rewinds to the first one.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.channelManagerList == null ? 0 : this.channelManagerList.length;
            com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager[] newArray =
                new com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.channelManagerList, 0, newArray, 0, i);
            }
            // Each manager is parsed inside its own length limit, so role values outside the
            // accepted ranges are dropped per entry.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfChannel.ChannelManager();
            input.readMessage(newArray[i]);
            this.channelManagerList = newArray;
            break;
          }
        }
      }
    }

    public static ChannelManagerRefreshNotice parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ChannelManagerRefreshNotice(), data);
    }

    public static ChannelManagerRefreshNotice parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ChannelManagerRefreshNotice().mergeFrom(input);
    }
  }

  /**
   * Carries sid (1), an int32 opera (2), a repeated int64 uids (3) and kickOutExpireAt (int64, 4).
   */
  public static final class ChannelManageNoticeBoradcast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ChannelManageNoticeBoradcast[] _emptyArray;
    public static ChannelManageNoticeBoradcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelManageNoticeBoradcast[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 opera = 2;
    public int opera;

    // repeated int64 uids = 3;
    public long[] uids;

    // int64 kickOutExpireAt = 4;
    public long kickOutExpireAt;

    public ChannelManageNoticeBoradcast() {
      clear();
    }

    /**
     * Resets all four fields; uids goes to the shared empty long array.
     */
    public ChannelManageNoticeBoradcast clear() {
      sid = 0L;
      opera = 0;
      uids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
      kickOutExpireAt = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      // opera 0 is not sent, so a reader cannot tell 0 from absent.
      if (this.opera != 0) {
        output.writeInt32(2, this.opera);
      }
      if (this.uids != null && this.uids.length > 0) {
        for (int i = 0; i < this.uids.length; i++) {
          // Unpacked, one field-3 tag per uid.
          output.writeInt64(3, this.uids[i]);
        }
      }
      if (this.kickOutExpireAt != 0L) {
        output.writeInt64(4, this.kickOutExpireAt);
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
      if (this.opera != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.opera);
      }
      if (this.uids != null && this.uids.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.uids.length; i++) {
          long element = this.uids[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Field-3 varint tags are 24, one byte each. Four ids under 128 cost 4 + 4 = 8 bytes.
        size += 1 * this.uids.length;
      }
      if (this.kickOutExpireAt != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.kickOutExpireAt);
      }
      return size;
    }

    @Override
    public ChannelManageNoticeBoradcast mergeFrom(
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
            // 16 = (2 << 3) | 0, opera. Any int is stored.
            this.opera = input.readInt32();
            break;
          }
          // 24 = (3 << 3) | 0, an unpacked run of uids.
          case 24: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 24);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            this.uids = newArray;
            break;
          }
          // 26 = (3 << 3) | 2, packed uids, appended after any already read.
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counts the values before allocating. A three-byte block of 01 02 03 yields an array
            // grown by 3.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.uids == null ? 0 : this.uids.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uids, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt64();
            }
            this.uids = newArray;
            // Restores the outer limit so the loop can reach kickOutExpireAt.
            input.popLimit(limit);
            break;
          }
          case 32: {
            // 32 = (4 << 3) | 0, kickOutExpireAt.
            this.kickOutExpireAt = input.readInt64();
            break;
          }
        }
      }
    }

    public static ChannelManageNoticeBoradcast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ChannelManageNoticeBoradcast(), data);
    }

    public static ChannelManageNoticeBoradcast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ChannelManageNoticeBoradcast().mergeFrom(input);
    }
  }
}
