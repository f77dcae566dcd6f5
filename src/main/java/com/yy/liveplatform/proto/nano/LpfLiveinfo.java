/*
 * Defines nano protocol-buffer messages for live-stream data and a lookup by uid. ChannelLiveInfo
 * holds one channel's live session, LiveInfo bundles an LpfUser.UserInfo, a ChannelLiveInfo and a
 * business type, and GetLiveInfoByUidResp carries a LiveInfo back for a GetLiveInfoByUidReq. Each
 * class works the same way: the constructor calls clear() to set defaults, writeTo emits only
 * fields that differ from their default, and computeSerializedSize adds up those same fields.
 * mergeFrom reads tags until end of input and assigns each field by its tag number, which is
 * (field number << 3) | wire type.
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
 * Used only as a namespace: every message class is a static nested class, so callers write
 * LpfLiveinfo.LiveInfo and so on.
 */
public interface LpfLiveinfo {

  public static final class ChannelLiveInfo extends
      MessageNano {

    /**
     * Volatile so that the double-checked locking in emptyArray publishes a fully built array to
     * other threads.
     */
    private static volatile ChannelLiveInfo[] _emptyArray;
    /**
     * The unlocked null check keeps repeat calls cheap, and the second check under the
     * library-wide lock ensures only one zero-length array is ever stored and shared.
     */
    public static ChannelLiveInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelLiveInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1; on the wire it is tag 8 (1 << 3 with varint wire type 0).
     */
    public long sid;

    public String title;

    public String rtCoverUrl;

    public int watcherCount;

    public long liveStartTime;

    public long liveEndTime;

    /**
     * Parsing stores only 0 or 1 here; writeTo does not check the value.
     */
    public int liveStatus;

    public String liveHlsUrl;

    public String uploadCoverUrl;

    /**
     * Repeated field 10. clear() sets it to a shared empty array rather than null, and parsing
     * grows it by appending.
     */
    public LpfChannel.ChannelManager[] channelManagers;

    public boolean channelClose;

    public String bzSid;

    public String streamRoomId;

    public String extend;

    /**
     * Parsing stores only values 0 through 3; writeTo does not check the value.
     */
    public int channelType;

    public boolean hasRoomPassword;

    public String sidShort;

    public ChannelLiveInfo() {
      // Defaults must be set before use, because writeTo and computeSerializedSize call equals on
      // every string field and would throw on a null one.
      clear();
    }

    public ChannelLiveInfo clear() {
      sid = 0L;
      title = "";
      rtCoverUrl = "";
      watcherCount = 0;
      liveStartTime = 0L;
      liveEndTime = 0L;
      liveStatus = 0;
      liveHlsUrl = "";
      uploadCoverUrl = "";
      channelManagers = LpfChannel.ChannelManager.emptyArray();
      channelClose = false;
      bzSid = "";
      streamRoomId = "";
      extend = "";
      channelType = 0;
      hasRoomPassword = false;
      sidShort = "";
      // -1 marks the cached byte size as stale, so the library recomputes it the next time it
      // needs the size.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A zero or empty value is left off the wire, and a reader falls back to the same default,
      // so omitting it loses nothing.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.rtCoverUrl.equals("")) {
        output.writeString(3, this.rtCoverUrl);
      }
      if (this.watcherCount != 0) {
        output.writeInt32(4, this.watcherCount);
      }
      if (this.liveStartTime != 0L) {
        output.writeInt64(5, this.liveStartTime);
      }
      if (this.liveEndTime != 0L) {
        output.writeInt64(6, this.liveEndTime);
      }
      if (this.liveStatus != 0) {
        output.writeInt32(7, this.liveStatus);
      }
      if (!this.liveHlsUrl.equals("")) {
        output.writeString(8, this.liveHlsUrl);
      }
      if (!this.uploadCoverUrl.equals("")) {
        output.writeString(9, this.uploadCoverUrl);
      }
      // A null array writes nothing, and null elements are skipped, so they do not survive a round
      // trip.
      if (this.channelManagers != null && this.channelManagers.length > 0) {
        for (int i = 0; i < this.channelManagers.length; i++) {
          LpfChannel.ChannelManager element = this.channelManagers[i];
          if (element != null) {
            output.writeMessage(10, element);
          }
        }
      }
      if (this.channelClose) {
        output.writeBool(11, this.channelClose);
      }
      if (!this.bzSid.equals("")) {
        output.writeString(12, this.bzSid);
      }
      if (!this.streamRoomId.equals("")) {
        output.writeString(13, this.streamRoomId);
      }
      if (!this.extend.equals("")) {
        output.writeString(14, this.extend);
      }
      if (this.channelType != 0) {
        output.writeInt32(15, this.channelType);
      }
      if (this.hasRoomPassword) {
        output.writeBool(16, this.hasRoomPassword);
      }
      if (!this.sidShort.equals("")) {
        output.writeString(17, this.sidShort);
      }
      // Runs after all known fields, so anything the base class writes comes last.
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Each branch below must match the condition and tag of its twin in writeTo; if they drift
      // apart, the precomputed length no longer matches the bytes written.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.rtCoverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.rtCoverUrl);
      }
      if (this.watcherCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.watcherCount);
      }
      if (this.liveStartTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.liveStartTime);
      }
      if (this.liveEndTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.liveEndTime);
      }
      if (this.liveStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveStatus);
      }
      if (!this.liveHlsUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.liveHlsUrl);
      }
      if (!this.uploadCoverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.uploadCoverUrl);
      }
      if (this.channelManagers != null && this.channelManagers.length > 0) {
        for (int i = 0; i < this.channelManagers.length; i++) {
          LpfChannel.ChannelManager element = this.channelManagers[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, element);
          }
        }
      }
      if (this.channelClose) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.channelClose);
      }
      if (!this.bzSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.bzSid);
      }
      if (!this.streamRoomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.streamRoomId);
      }
      if (!this.extend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.extend);
      }
      if (this.channelType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.channelType);
      }
      if (this.hasRoomPassword) {
        size += CodedOutputByteBufferNano.computeBoolSize(16, this.hasRoomPassword);
      }
      if (!this.sidShort.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.sidShort);
      }
      return size;
    }

    @Override
    public ChannelLiveInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // readTag returns 0 at the end of the input, which the first case turns into a normal
        // return.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped and parsing goes on; a false result (such as an end-group
            // tag) ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Cases are matched on the full tag, not the field number: 8 is field 1 as a varint, and
          // 18 is field 2 as length-delimited (2 << 3 | 2).
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 18: {
            this.title = input.readString();
            break;
          }
          case 26: {
            this.rtCoverUrl = input.readString();
            break;
          }
          case 32: {
            this.watcherCount = input.readInt32();
            break;
          }
          case 40: {
            this.liveStartTime = input.readInt64();
            break;
          }
          case 48: {
            this.liveEndTime = input.readInt64();
            break;
          }
          case 56: {
            // A value outside 0 and 1 is read and dropped, so the field keeps whatever it held
            // before, which is 0 on a fresh object.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.liveStatus = value;
                break;
            }
            break;
          }
          case 66: {
            this.liveHlsUrl = input.readString();
            break;
          }
          case 74: {
            this.uploadCoverUrl = input.readString();
            break;
          }
          case 82: {
            // Counts how many field-10 entries follow back to back, starting with the current one,
            // without consuming them. For example, 2 existing managers and 3 incoming give a new
            // array of 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
            // i begins at the existing count and then serves as the write index into the grown
            // array.
            int i = this.channelManagers == null ? 0 : this.channelManagers.length;
            LpfChannel.ChannelManager[] newArray = new LpfChannel.ChannelManager[i + arrayLength];
            if (i != 0) {
              // Keeps managers from earlier occurrences of field 10, so repeated parsing appends
              // instead of replacing.
              System.arraycopy(this.channelManagers, 0, newArray, 0, i);
            }
            // Every entry but the last reads its message and then consumes the next tag, which is
            // known to be another 82 because it was counted above.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LpfChannel.ChannelManager();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new LpfChannel.ChannelManager();
            // The last entry does not read a tag, so the outer loop's readTag picks up whatever
            // field follows.
            input.readMessage(newArray[i]);
            this.channelManagers = newArray;
            break;
          }
          case 88: {
            this.channelClose = input.readBool();
            break;
          }
          case 98: {
            this.bzSid = input.readString();
            break;
          }
          case 106: {
            this.streamRoomId = input.readString();
            break;
          }
          case 114: {
            this.extend = input.readString();
            break;
          }
          case 120: {
            // Same rule as liveStatus, but the accepted range is 0 through 3; other values leave
            // the field unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.channelType = value;
                break;
            }
            break;
          }
          // Field 16 as a varint gives tag 128 (16 << 3), which is the first tag that needs two
          // bytes on the wire.
          case 128: {
            this.hasRoomPassword = input.readBool();
            break;
          }
          // 138 is field 17 as length-delimited (17 << 3 | 2).
          case 138: {
            this.sidShort = input.readString();
            break;
          }
        }
      }
    }

    public static ChannelLiveInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array into a fresh message; malformed data raises
      // InvalidProtocolBufferNanoException instead of returning a partial object.
      return MessageNano.mergeFrom(new ChannelLiveInfo(), data);
    }

    public static ChannelLiveInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      // Reads from the stream's current position until end of input or an end-group tag.
      return new ChannelLiveInfo().mergeFrom(input);
    }
  }

  public static final class LiveInfo extends
      MessageNano {

    private static volatile LiveInfo[] _emptyArray;
    public static LiveInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LiveInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it only
     * when field 1 arrives.
     */
    public LpfUser.UserInfo userInfo;

    public ChannelLiveInfo channelLiveInfo;

    public int businessType;

    public LiveInfo() {
      clear();
    }

    public LiveInfo clear() {
      // Sub-messages default to null, not to empty instances, so a cleared LiveInfo serializes to
      // zero bytes.
      userInfo = null;
      channelLiveInfo = null;
      businessType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Written as length-prefixed field 1 (tag 10), using the sub-message's own computed size.
      if (this.userInfo != null) {
        output.writeMessage(1, this.userInfo);
      }
      if (this.channelLiveInfo != null) {
        output.writeMessage(2, this.channelLiveInfo);
      }
      if (this.businessType != 0) {
        output.writeInt32(3, this.businessType);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
      }
      if (this.channelLiveInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelLiveInfo);
      }
      if (this.businessType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.businessType);
      }
      return size;
    }

    @Override
    public LiveInfo mergeFrom(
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
          case 10: {
            // An existing instance is reused, so a second occurrence of field 1 merges into it
            // field by field rather than replacing it.
            if (this.userInfo == null) {
              this.userInfo = new LpfUser.UserInfo();
            }
            input.readMessage(this.userInfo);
            break;
          }
          case 18: {
            if (this.channelLiveInfo == null) {
              // Builds a ChannelLiveInfo only on first sight of tag 18; later occurrences merge
              // into the same object.
              this.channelLiveInfo = new ChannelLiveInfo();
            }
            input.readMessage(this.channelLiveInfo);
            break;
          }
          case 24: {
            // Unlike liveStatus and channelType, any int32 is accepted here.
            this.businessType = input.readInt32();
            break;
          }
        }
      }
    }

    public static LiveInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInfo(), data);
    }

    public static LiveInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
      return new LiveInfo().mergeFrom(input);
    }
  }

  public static final class GetLiveInfoByUidReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetLiveInfoByUidReq[] _emptyArray;
    public static GetLiveInfoByUidReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetLiveInfoByUidReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    // int32 liveBzType = 2;
    public int liveBzType;

    public GetLiveInfoByUidReq() {
      // Sets uid and liveBzType to 0 through clear(), so an unset request serializes to zero
      // bytes.
      clear();
    }

    public GetLiveInfoByUidReq clear() {
      uid = 0L;
      liveBzType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A uid of 0 cannot be told apart from no uid on the wire, since it is not written.
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(2, this.liveBzType);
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
      if (this.liveBzType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.liveBzType);
      }
      return size;
    }

    @Override
    public GetLiveInfoByUidReq mergeFrom(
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
            // Tag 8 is uid (field 1, varint), and tag 16 below is liveBzType (field 2, varint).
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            // No range check is applied to liveBzType.
            this.liveBzType = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetLiveInfoByUidReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetLiveInfoByUidReq(), data);
    }

    public static GetLiveInfoByUidReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetLiveInfoByUidReq().mergeFrom(input);
    }
  }

  public static final class GetLiveInfoByUidResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetLiveInfoByUidResp[] _emptyArray;
    public static GetLiveInfoByUidResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetLiveInfoByUidResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .lpfliveinfo.LiveInfo liveInfo = 3;
    public com.yy.liveplatform.proto.nano.LpfLiveinfo.LiveInfo liveInfo;

    public GetLiveInfoByUidResp() {
      // Resets code, message and liveInfo to 0, "" and null.
      clear();
    }

    public GetLiveInfoByUidResp clear() {
      code = 0;
      // Defaults to "" rather than null because writeTo calls equals on it.
      message = "";
      liveInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A code of 0 is never written, so a reader gets 0 back.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // Field 3 is written only when a LiveInfo is attached; a response with no LiveInfo carries
      // none on the wire.
      if (this.liveInfo != null) {
        output.writeMessage(3, this.liveInfo);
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
      if (this.liveInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.liveInfo);
      }
      return size;
    }

    @Override
    public GetLiveInfoByUidResp mergeFrom(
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
            // Reuses an existing LiveInfo so repeated field-3 data merges into one object, which
            // in turn merges its own sub-messages.
            if (this.liveInfo == null) {
              this.liveInfo = new com.yy.liveplatform.proto.nano.LpfLiveinfo.LiveInfo();
            }
            input.readMessage(this.liveInfo);
            break;
          }
        }
      }
    }

    public static GetLiveInfoByUidResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Fails with InvalidProtocolBufferNanoException on malformed bytes rather than returning a
      // partly filled response.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetLiveInfoByUidResp(), data);
    }

    public static GetLiveInfoByUidResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads into a new response object, so no earlier state carries over.
      return new GetLiveInfoByUidResp().mergeFrom(input);
    }
  }
}
