/*
 * Protobuf nano message classes for live-room queries, their answers, channel lists and
 * room-update broadcasts, plus int constants for stream protocols, service providers, status
 * groups and media types. Every message class follows one cycle: clear() sets defaults and marks
 * the cached size stale, computeSerializedSize() adds up the bytes of every non-default field,
 * writeTo() emits those same fields in field-number order, and mergeFrom() reads tags in a loop
 * until tag 0. The single, batch and broadcast wrappers carry LiveRoomInfoV2. LiveRoomInfoV2 nests
 * LiveInterconnectStreamInfo (holding ExtStreamInfo) and AudienceLineStreamInfo (holding
 * AudienceStreamInfo, then CommonSteamInfo), and each level calls the child's own methods. Each
 * class shares a lazily built zero-length array from emptyArray(), which serves as the default for
 * repeated fields of its type.
 */
package com.yy.liveplatform.proto.nano;

public interface LpfLiveroomtemplateV2 {

 	/**
 	 * Request with a single string, bzSid, sent as field 1. An empty bzSid is never written, so a
 	 * request with bzSid set to "" and one with no field 1 at all produce the same zero bytes and
 	 * parse back to the same object.
 	 */
 	final class GetLiveRoomInfoReqV2 extends com.google.protobuf.nano.MessageNano {
        /**
         * Volatile so that a thread which sees a non-null reference in the unlocked first check
         * also sees a fully constructed array, not one published before its construction finished.
         */
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2[] _emptyArray;
        /**
         * Double-checked lazy initialization. The unlocked check skips locking once the array
         * exists, and the second check inside the lock stops two racing threads from each storing
         * their own array. The lock is the library-wide LAZY_INIT_LOCK, so every emptyArray() in
         * this interface contends on the same monitor, but only until its own array has been built
         * once.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2[0];
                    }
                }
            }
            // Callers all get the same zero-length instance. Sharing it is harmless because a
            // zero-length array has no slots that anyone could overwrite.
            return _emptyArray;
        }

        
        /**
         * Never null after clear(). Both computeSerializedSize and writeTo call equals on it, so
         * assigning null and then serializing throws a NullPointerException instead of omitting
         * the field.
         */
        public String bzSid;

        /**
         * Every constructor in this interface runs clear(), so a new message starts at proto3
         * defaults with cachedSize at -1 before any caller touches it.
         */
        public GetLiveRoomInfoReqV2() {
            clear();
        }

        /**
         * Returns this so a reset can be chained into further calls. Reusing an instance through
         * clear() drops every field set by an earlier mergeFrom, which is otherwise additive.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 clear() {
            bzSid = "";
            // A cachedSize of -1 marks the stored size as unknown, so the next size request
            // recomputes it rather than reusing a size measured before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's count, then adds a tag, length and payload for each
            // field that differs from its default.
            int size = super.computeSerializedSize();
            // Default skipping: an empty string adds no bytes at all. computeStringSize counts the
            // tag, a length varint and the UTF-8 bytes, so bzSid = "abc" costs 1 + 1 + 3 = 5
            // bytes.
            if (!this.bzSid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.bzSid);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Must use the same condition as the size check above. writeMessage prefixes a nested
            // message with the size cached during sizing, so any mismatch would make that prefix
            // disagree with the bytes actually written.
            if (!this.bzSid.equals("")) {
                output.writeString(1, this.bzSid);
            }
            // Called after this class's own fields, so any bytes the base class contributes follow
            // field 1.
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until one of the return statements fires. Because clear() is not called first,
            // existing values survive unless a later tag overwrites them, so merging into a reused
            // object keeps stale fields.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input or the current length limit is exhausted,
                    // which is the normal end of a message.
                    case 0:
                        return this;
                    default: {
                        // Skips fields this class does not know, which keeps parsing compatible
                        // with newer senders. parseUnknownField returns false on an end-group tag,
                        // and that also ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                    // used for strings. If field 1 appears twice, the later value wins.
                    case 10: {
                        this.bzSid = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and hands it with the whole array to MessageNano.mergeFrom,
         * which throws InvalidProtocolBufferNanoException if the bytes are malformed.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2(), data);
        }

        /**
         * Parses from a caller-supplied stream and stops at tag 0 or an end-group tag. Any length
         * limit the caller pushed on the stream bounds how far this reads.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2().mergeFrom(input);
        }
    }

    /**
     * Single-room response: an int code (field 1), a message string (field 2), one nested
     * LiveRoomInfoV2 (field 3) and an int64 timestamp (field 4). liveRoomInfo stays null when
     * field 3 is absent, so callers must null-check it.
     */
    final class GetLiveRoomInfoRespV2 extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        
        /**
         * Field 1. Zero is the default and is never written, so an explicit 0 and a missing code
         * read back identically.
         */
        public int code;
        
        public String message;
        
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 liveRoomInfo;
        
        /**
         * Field 4, an int64 varint. Zero is treated as "not set" and omitted.
         */
        public long timestamp;

        public GetLiveRoomInfoRespV2() {
            clear();
        }

        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 clear() {
            code = 0;
            message = "";
            // Null rather than an empty message, so field 3 is left out entirely until something
            // assigns it. An empty LiveRoomInfoV2, by contrast, would still cost 2 bytes: one tag
            // byte and a zero length.
            liveRoomInfo = null;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt32Size sign-extends negatives to 10 bytes. code = 5 costs 1 + 1 = 2 bytes,
            // but code = -1 costs 1 + 10 = 11.
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.message);
            }
            // computeMessageSize asks the nested message for its own size, then adds this field's
            // tag and a length varint. Sizing a parent therefore recomputes and caches sizes all
            // the way down the tree.
            if (this.liveRoomInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, this.liveRoomInfo);
            }
            // An int64 varint takes 7 bits per byte, so a timestamp of 300 needs 2 bytes and the
            // field costs 3 in total.
            if (this.timestamp != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(4, this.timestamp);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields go out in ascending field number, matching the order computeSerializedSize
            // counts them, though readers accept any order.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.liveRoomInfo != null) {
                // Writes tag 26, the nested size cached by the sizing pass, and then the nested
                // fields. Mutating liveRoomInfo between sizing and writing would make the prefix
                // stale.
                output.writeMessage(3, this.liveRoomInfo);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(4, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 mergeFrom(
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
                    // Tag 26 is field 3, length-delimited. The object is created only when null,
                    // so a repeated field 3 or a merge into an existing response combines into the
                    // same LiveRoomInfoV2 rather than replacing it.
                    case 26: {
                        if (this.liveRoomInfo == null) {
                            this.liveRoomInfo = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2();
                        }
                        input.readMessage(this.liveRoomInfo);
                        break;
                    }
                    // Tag 32 is field 4 with wire type 0 (4 << 3). The value is read as a signed
                    // int64 varint.
                    case 32: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2().mergeFrom(input);
        }
    }

    /**
     * Room snapshot: its business type, owner, channel info, two lists of stream entries, a JSON
     * extension string and three status ints. On read, the three status ints accept only listed
     * values, while liveBzType accepts any int. The two lists use fields 4 and 7, and each parsed
     * run of entries is appended to what the list already holds.
     */
    final class LiveRoomInfoV2 extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        
        /**
         * Field 1. mergeFrom copies any int32 into it without range checks, unlike
         * audienceCdnStatus, globalAudioStatus and liveMode.
         */
        public int liveBzType;
        /** 业务侧主播 */
        public com.yy.liveplatform.proto.nano.LpfUser.UserInfo owUser;
        /** 直播间信息 */
        public com.yy.liveplatform.proto.nano.LpfLiveinfo.ChannelLiveInfo channelInfo;
        /** 
		 * 连线房间流相关信息(包括单人直播等房间相关流信息)
		 * 
		 * 注意，客户端需根据自己当前MV订阅的位置决定主动连哪路流，服务器只提供列表
		 * 
		 */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[] liveInterconnectStreamInfos;
        /** json格式, 预留字段 */
        public String extend;
        /**
		 * 观众看到的流信息
		 * AudienceLineStreamInfo 表示从同一个连线云厂商拉到的流列表;
		 * 废弃字段，建议使用liveInterconnectStreamInfos
		 **/
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[] audienceLineStreamInfos;
        /**
		 * 观众侧流CDN状态
		 * 
		 * @see AudienceCdnStatus
		 * **/
        public int audienceCdnStatus;
        /**
		 * 全局的连麦静音控制状态
		 * 
		 * @see GlobalAudioStatus
		 * **/
        public int globalAudioStatus;
        /**
		 * 直播间的模式，详见LiveMode 注意当liveBzType为N人房，1V1单人直播或1V1多人直播（直播2，3）时，
		 * 可能最终是旧连麦，可根据此字段判定再主动连相应云厂商的流
		 * 
		 * @see liveMode
		 * **/
        public int liveMode;

        /**
         * Leaves owUser and channelInfo null and both lists set to the shared empty arrays,
         * through clear().
         */
        public LiveRoomInfoV2() {
            clear();
        }

        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 clear() {
            liveBzType = 0;
            owUser = null;
            channelInfo = null;
            // The shared zero-length array acts as "no entries". mergeFrom never writes into it;
            // it builds a new array and replaces the reference.
            liveInterconnectStreamInfos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo.emptyArray();
            audienceLineStreamInfos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo.emptyArray();
            extend = "";
            audienceCdnStatus = 0;
            globalAudioStatus = 0;
            liveMode = 0;
            // Resetting cachedSize matters for a parent: a stale size for this nested message
            // would corrupt the length prefix the parent writes for it.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each field below follows the same rule: default values (0, null, "" or an empty
            // array) add nothing, so they also cost nothing on the wire.
            if (this.liveBzType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.liveBzType);
            }
            if (this.owUser != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(2, this.owUser);
            }
            if (this.channelInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, this.channelInfo);
            }
            // Null elements are skipped both here and in writeTo. An array [a, null, b] therefore
            // serializes as two field-4 entries and parses back with length 2.
            if (this.liveInterconnectStreamInfos != null && this.liveInterconnectStreamInfos.length > 0) {
                for (int i = 0; i < this.liveInterconnectStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo element = this.liveInterconnectStreamInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                    }
                }
            }
            // Field 6 is sized as tag, length and UTF-8 bytes. The JSON content is not inspected
            // here, only carried as a string.
            if (!this.extend.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, this.extend);
            }
            // Each entry of audienceLineStreamInfos is sized as a separate field-7 message; a list
            // is not one combined block.
            if (this.audienceLineStreamInfos != null && this.audienceLineStreamInfos.length > 0) {
                for (int i = 0; i < this.audienceLineStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo element = this.audienceLineStreamInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(7, element);
                    }
                }
            }
            // Sizes whatever int is stored, even values that mergeFrom would refuse, so a locally
            // set value outside 0..2 still goes out on the wire.
            if (this.audienceCdnStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(8, this.audienceCdnStatus);
            }
            if (this.globalAudioStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(9, this.globalAudioStatus);
            }
            if (this.liveMode != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(10, this.liveMode);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Same skip conditions as computeSerializedSize and the same field-number order.
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.owUser != null) {
                output.writeMessage(2, this.owUser);
            }
            if (this.channelInfo != null) {
                output.writeMessage(3, this.channelInfo);
            }
            // Writes one field-4 record per non-null element, in array order. A reader rebuilds
            // the array in that same order.
            if (this.liveInterconnectStreamInfos != null && this.liveInterconnectStreamInfos.length > 0) {
                for (int i = 0; i < this.liveInterconnectStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo element = this.liveInterconnectStreamInfos[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.extend.equals("")) {
                output.writeString(6, this.extend);
            }
            if (this.audienceLineStreamInfos != null && this.audienceLineStreamInfos.length > 0) {
                for (int i = 0; i < this.audienceLineStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo element = this.audienceLineStreamInfos[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (this.audienceCdnStatus != 0) {
                output.writeInt32(8, this.audienceCdnStatus);
            }
            if (this.globalAudioStatus != 0) {
                output.writeInt32(9, this.globalAudioStatus);
            }
            if (this.liveMode != 0) {
                output.writeInt32(10, this.liveMode);
            }
            // Runs last so any base-class bytes follow field 10.
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Parsing dispatches on the full tag value (field number shifted left 3, plus wire
            // type), so a known field number arriving with an unexpected wire type falls to the
            // default branch and is skipped.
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
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2. owUser is allocated only when null, so repeated
                    // occurrences merge into one UserInfo.
                    case 18: {
                        if (this.owUser == null) {
                            this.owUser = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
                        }
                        input.readMessage(this.owUser);
                        break;
                    }
                    case 26: {
                        // Same lazy allocation for field 3, so channelInfo from an earlier merge
                        // absorbs the new data rather than being replaced.
                        if (this.channelInfo == null) {
                            this.channelInfo = new com.yy.liveplatform.proto.nano.LpfLiveinfo.ChannelLiveInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                    case 34: {
                        // Counts how many consecutive field-4 entries start here, including the
                        // one whose tag was just read, then rewinds so they can be parsed for
                        // real. This gives one allocation per run instead of one per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                        // Appends instead of replacing: existing entries from an earlier run or
                        // merge are copied to the front. Two field-4 runs separated by another
                        // field end up in one array, in arrival order.
                        int i = this.liveInterconnectStreamInfos == null ? 0 : this.liveInterconnectStreamInfos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.liveInterconnectStreamInfos, 0, newArray, 0, i);
                        }
                        // Reads every entry of the run except the last, consuming the next
                        // identical tag after each one. The counting step above guarantees that
                        // tag is there. Example: 2 existing entries plus a run of 3 gives length
                        // 5; slots 2 and 3 are read here and slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo();
                        // Reads the final entry without reading the following tag, so the outer
                        // loop's readTag picks up whatever field comes next rather than losing it.
                        input.readMessage(newArray[i]);
                        this.liveInterconnectStreamInfos = newArray;
                        break;
                    }
                    case 50: {
                        this.extend = input.readString();
                        break;
                    }
                    // Tag 58 is field 7, parsed with the same count, copy, read and append steps
                    // as field 4.
                    case 58: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 58);
                        int i = this.audienceLineStreamInfos == null ? 0 : this.audienceLineStreamInfos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.audienceLineStreamInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo();
                        input.readMessage(newArray[i]);
                        this.audienceLineStreamInfos = newArray;
                        break;
                    }
                    // Tag 64 is field 8. Only 0, 1 and 2 are stored; any other value is consumed
                    // and dropped without error, so on a fresh object a sent 7 leaves
                    // audienceCdnStatus at 0.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.audienceCdnStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 72 is field 9 and uses the same filter: values outside 0..2 leave
                    // globalAudioStatus at whatever it held before.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.globalAudioStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 80 is field 10 and also accepts only 0, 1 or 2. An out-of-range liveMode
                    // keeps its previous value.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.liveMode = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Whole-buffer entry point; the result has all unsent fields at their clear() defaults.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2().mergeFrom(input);
        }
    }

    /**
     * One stream entry in a room: ids, the owning user, a position, status ints, nested
     * ExtStreamInfo entries and several string ids. On read, liveStatus, mediaType,
     * clientStreamStatus and audioControlStatus accept only listed values; interconnectBzType is
     * stored unchecked. Field numbers run 1 to 16 but do not follow declaration order; for example
     * positionInfo is field 7 and mediaType is field 8. writeTo emits fields by number.
     */
    final class LiveInterconnectStreamInfo extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[] _emptyArray;
        /**
         * Supplies the default for LiveRoomInfoV2.liveInterconnectStreamInfos as well as for this
         * class's own callers.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** 互动直播该流房间id */
        
        public long sid;
        /** 原始流stream */
        
        public String mediaStreamId;
        /** 麦上/条线/舞台上主播的信息 */
        public com.yy.liveplatform.proto.nano.LpfUser.UserInfo user;
        
        /**
		 * 连线房间业务属性
		 * 
		 * @see InterconnectBzType
		 **/        
        public int interconnectBzType;
        /** json格式, 预留字段 */
        
        public String extend;
        /** 
		 * 直播状态, 只有在INTERCONNECT_OPEN时，livingStatus才有意义
		 * 
		 * @see LiveStatus 
		 **/ 
        
        public int liveStatus;

        /**
		 * 推流媒体类型：见MediaType
		 * 
		 * @see MediaType
		 *    
		 **/  public int mediaType;

        /**
		 * 客户端将客户端的MV的播放状态通过该字段同步给服务器
		 * 
		 * @see ClientStreamStatus  
		 **/   public int clientStreamStatus;

        
        
        /**
         * Field 10, repeated. The simple name resolves to the ExtStreamInfo class nested in this
         * same interface.
         */
        public ExtStreamInfo[] extStreamInfo;

        /**
		 * XS校区连麦 增加舞台上主播所在男女排序信息等
		 * 与IM单端共同协商，约定SEAT开头的表示麦位排序，STAGE开头表示开播舞台所拥有的麦位 
		 *  每个坑位序号 seat1/man? seat2/woman? seat3/woman?
		 **/  
        public com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LivePositionInfo  positionInfo;

        /** 麦位相应的业务ID,注意不是主播的业务ID */
        
        public String bzSid;
        /** 连麦麦位对应的媒体流Id **/
        
        public String mediaStreamUid;
        /**
		 * 流所在房间id
		 * 对应IM中子房间
		 * isRoom 为false,streamRoomId 为 0/null,默认0
		 */
        
        public String streamRoomId;
        /** 直播开始时间Timestamp(单位：毫秒) */
        
        public long startLiveTime;
        
        /**
		 * 用户麦位静音状态 
		 * @see UserAudioStatus
		 **/   
        
        public int audioControlStatus;
        
        
        /**
         * Field 16, int64. Its tag value is 128, which needs a two-byte varint, so it costs one
         * byte more than fields 1 to 15.
         */
        public long connectId;



        public LiveInterconnectStreamInfo() {
            clear();
        }

        /**
         * Resets all sixteen fields. The order here differs from declaration order, so compare by
         * name, not position, when adding a field.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo clear() {
            sid = 0L;
            user = null;
            interconnectBzType = 0;
            extend = "";
            liveStatus = 0;
            positionInfo = null;
            mediaType = 0;
            clientStreamStatus = 0;
            extStreamInfo = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo.emptyArray();
            bzSid = "";
            mediaStreamId = "";
            mediaStreamUid = "";
            streamRoomId = "";
            startLiveTime = 0L;
            audioControlStatus = 0;
            connectId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // sid is an int64 varint: small positive ids take few bytes, but any negative value
            // costs 10 bytes plus the tag.
            if (this.sid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.sid);
            }
            if (!this.mediaStreamId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.mediaStreamId);
            }
            // Field 3 counts only when user is set; an empty-but-present UserInfo still costs its
            // tag and zero-length prefix.
            if (this.user != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, this.extend);
            }
            if (this.liveStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.liveStatus);
            }
            // positionInfo is sized as field 7, before mediaType (field 8), in line with the order
            // writeTo uses.
            if (this.positionInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(7, this.positionInfo);
            }
            if (this.mediaType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(8, this.mediaType);
            }
            if (this.clientStreamStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(9, this.clientStreamStatus);
            }
            // Null entries in extStreamInfo are skipped here and in writeTo, so they disappear
            // after a round trip.
            if (this.extStreamInfo != null && this.extStreamInfo.length > 0) {
                for (int i = 0; i < this.extStreamInfo.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo element = this.extStreamInfo[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(10, element);
                    }
                }
            }
            if (!this.bzSid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(11, this.bzSid);
            }
            if (!this.mediaStreamUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(12, this.mediaStreamUid);
            }
            if (!this.streamRoomId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(13, this.streamRoomId);
            }
            if (this.startLiveTime != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(14, this.startLiveTime);
            }
            if (this.audioControlStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(15, this.audioControlStatus);
            }
            // computeInt64Size accounts for the two-byte tag of field 16 automatically, so
            // connectId = 1 costs 2 + 1 = 3 bytes.
            if (this.connectId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(16, this.connectId);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 through 16 in number order with the same default checks as the
            // sizing method.
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.mediaStreamId.equals("")) {
                output.writeString(2, this.mediaStreamId);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(6, this.liveStatus);
            }
            if (this.positionInfo != null) {
                output.writeMessage(7, this.positionInfo);
            }
            if (this.mediaType != 0) {
                output.writeInt32(8, this.mediaType);
            }
            if (this.clientStreamStatus != 0) {
                output.writeInt32(9, this.clientStreamStatus);
            }
            // Each ExtStreamInfo is written as its own field-10 record, prefixed with the size
            // cached when this message was sized.
            if (this.extStreamInfo != null && this.extStreamInfo.length > 0) {
                for (int i = 0; i < this.extStreamInfo.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo element = this.extStreamInfo[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (!this.bzSid.equals("")) {
                output.writeString(11, this.bzSid);
            }
            if (!this.mediaStreamUid.equals("")) {
                output.writeString(12, this.mediaStreamUid);
            }
            if (!this.streamRoomId.equals("")) {
                output.writeString(13, this.streamRoomId);
            }
            if (this.startLiveTime != 0L) {
                output.writeInt64(14, this.startLiveTime);
            }
            if (this.audioControlStatus != 0) {
                output.writeInt32(15, this.audioControlStatus);
            }
            if (this.connectId != 0L) {
                output.writeInt64(16, this.connectId);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Same tag loop as the other classes: stored values persist across merges, and
            // repeated fields accumulate.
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
                    case 18: {
                        this.mediaStreamId = input.readString();
                        break;
                    }
                    // Tag 26 is field 3, the user. It is allocated only when absent, so repeated
                    // occurrences merge into one UserInfo.
                    case 26: {
                        if (this.user == null) {
                            this.user = new com.yy.liveplatform.proto.nano.LpfUser.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 32: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                    // Tag 48 is field 6. Only 0 or 1 is kept; other values are read and ignored,
                    // leaving liveStatus unchanged.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.liveStatus = value;
                                break;
                        }
                        break;
                    }
                    case 58: {
                        if (this.positionInfo == null) {
                            this.positionInfo = new com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LivePositionInfo();
                        }
                        input.readMessage(this.positionInfo);
                        break;
                    }
                    // Tag 64 is field 8. Values 0 to 3 are kept, the same range as the MediaType
                    // constants MT_AV through MT_NONE; anything else is dropped.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                             case 3:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 72 is field 9. clientStreamStatus keeps only 0, 1 or 2; an unlisted
                    // value leaves the previous one.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.clientStreamStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 82 is field 10 (10 << 3 | 2). Each run of consecutive entries is
                    // counted, copied after any existing entries and parsed, with the final entry
                    // read without consuming the next tag.
                    case 82: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 82);
                        int i = this.extStreamInfo == null ? 0 : this.extStreamInfo.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.extStreamInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo();
                        input.readMessage(newArray[i]);
                        this.extStreamInfo = newArray;
                        break;
                    }
                    case 90: {
                        this.bzSid = input.readString();
                        break;
                    }
                    case 98: {
                        this.mediaStreamUid = input.readString();
                        break;
                    }
                    case 106: {
                        this.streamRoomId = input.readString();
                        break;
                    }
                    // Tag 112 is field 14, read as a signed int64 varint into startLiveTime.
                    case 112: {
                        this.startLiveTime = input.readInt64();
                        break;
                    }
                    // Tag 120 is field 15 with wire type 0, which still fits in one byte. Only 0
                    // or 1 is stored in audioControlStatus.
                    case 120:{
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.audioControlStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 128 is field 16. readTag returns the whole decoded varint, so the
                    // two-byte tag arrives here as the single value 128.
                    case 128:{
                        this.connectId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo().mergeFrom(input);
        }
    }
    /** 流扩展信息 */
    

    final class ExtStreamInfo extends com.google.protobuf.nano.MessageNano {
        /**
         * Also serves as the default for LiveInterconnectStreamInfo.extStreamInfo, so every
         * cleared parent points at this one shared empty array.
         */
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        
        /**
         * Field 1, int64. Zero is the unset value and is not written.
         */
        public long uid;
        
        public String streamUid;
        /**
		 * 流房间业务属性
		 * 
		 * @see ExtLiveBzType
		 **/       
        public int extLiveBzType;
        
        /**
         * Field 4, a free-form string, carried as-is and omitted when empty.
         */
        public String extend;
        /**
		 * 推流媒体类型：见MediaType
		 * 
		 * @see MediaType
		 **/     public int mediaType;
        
        /**
         * Field 6. On read only 0 or 1 is stored, the same rule as
         * LiveInterconnectStreamInfo.liveStatus.
         */
        public int liveStatus;

        public ExtStreamInfo() {
            clear();
        }

        /**
         * Resets all six fields, and cachedSize, so a reused instance does not carry values or a
         * size from earlier use.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo clear() {
            uid = 0L;
            streamUid = "";
            extLiveBzType = 0;
            extend = "";
            mediaType = 0;
            liveStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Six independent fields, each skipped at its default. A fully default ExtStreamInfo
            // therefore sizes to the base class's count alone.
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.uid);
            }
            if (!this.streamUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.streamUid);
            }
            if (this.extLiveBzType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.extLiveBzType);
            }
            if (!this.extend.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.extend);
            }
            if (this.mediaType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, this.mediaType);
            }
            if (this.liveStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.liveStatus);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.streamUid.equals("")) {
                output.writeString(2, this.streamUid);
            }
            // extLiveBzType is written whenever non-zero, with no range limit, matching how
            // mergeFrom reads it.
            if (this.extLiveBzType != 0) {
                output.writeInt32(3, this.extLiveBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(4, this.extend);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(6, this.liveStatus);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags are matched as exact values, so field 3 must arrive as a varint (tag 24); any
            // other wire type for it is skipped as unknown.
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
                    case 18: {
                        this.streamUid = input.readString();
                        break;
                    }
                    // Tag 24 is field 3. Any int32 is accepted, unlike mediaType and liveStatus
                    // below.
                    case 24: {
                        this.extLiveBzType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.extend = input.readString();
                        break;
                    }
                    // Tag 40 is field 5. Values 0 to 3 are kept; an out-of-range mediaType is
                    // consumed and ignored.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                             case 3:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 48 is field 6. Only 0 or 1 is stored into liveStatus.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.liveStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ExtStreamInfo().mergeFrom(input);
        }
    }
    /**
	 *  观众侧连线信息
	 * 
	 **/
	
	final class AudienceLineStreamInfo extends com.google.protobuf.nano.MessageNano {
        /**
         * Supplies the default for LiveRoomInfoV2.audienceLineStreamInfos.
         */
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
		 * 连线id
		 * */
        
        public String lineId;
        /**
		 * 连线服务商，表示云厂商。 
		 * 分发CDN，分发线路，流信息基本都是一一映射
		 * 
		 * 和StreamInfo.serviceProvider一致
		 * 
		 **/
        public int serviceProvider;

        /**
		 * 每个元素为同一个流id，不同分发线路
		 **/
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[] audienceStreamInfos;

        public AudienceLineStreamInfo() {
            clear();
        }

        /**
         * Resets lineId, serviceProvider and the nested list. The list is set back to the shared
         * empty array instead of being emptied in place.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo clear() {
            lineId = "";
            serviceProvider = 0;
            audienceStreamInfos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.lineId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.lineId);
            }
            // Any non-zero serviceProvider is sized and written, including values mergeFrom would
            // not accept.
            if (this.serviceProvider != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.serviceProvider);
            }
            // Each AudienceStreamInfo is sized as its own field-3 record; null slots are skipped.
            if (this.audienceStreamInfos != null && this.audienceStreamInfos.length > 0) {
                for (int i = 0; i < this.audienceStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo element = this.audienceStreamInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Same conditions and order as the sizing pass: field 1, then 2, then each non-null
            // field-3 entry.
            if (!this.lineId.equals("")) {
                output.writeString(1, this.lineId);
            }
            if (this.serviceProvider != 0) {
                output.writeInt32(2, this.serviceProvider);
            }
            if (this.audienceStreamInfos != null && this.audienceStreamInfos.length > 0) {
                for (int i = 0; i < this.audienceStreamInfos.length; i++) {
                    com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo element = this.audienceStreamInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo mergeFrom(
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
                    // Tag 10 is field 1. A second occurrence replaces the earlier lineId.
                    case 10: {
                        this.lineId = input.readString();
                        break;
                    }
                    // Tag 16 is field 2. Values 0 to 5 are kept, the same span as the SSP_
                    // constants on this interface; anything else leaves serviceProvider unchanged.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.serviceProvider = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // Counts the run of field-3 entries starting at the current one, so the
                        // array grows once per run.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                        int i = this.audienceStreamInfos == null ? 0 : this.audienceStreamInfos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.audienceStreamInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo();
                        // Reads the final entry of the run without a following readTag, leaving
                        // the next tag for the outer loop.
                        input.readMessage(newArray[i]);
                        this.audienceStreamInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceLineStreamInfo().mergeFrom(input);
        }
    }
    /**
	 * 观众看到的流，同流不同分发线路的StreamInfo，一一映射，可直接使用
	 * 
	 */
    

    final class AudienceStreamInfo extends com.google.protobuf.nano.MessageNano {
        /**
         * Supplies the default for AudienceLineStreamInfo.audienceStreamInfos.
         */
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Field 1, int64, omitted when zero.
         */
        public long sid;
        /**
		 * 流id所混合的uid的值
		 **/
        
        public long[] joinStreamUids;

        /**
		 *　streamInfos， 同流不同分发线路的StreamInfo，一一映射，可直接使用
		 * 
		 * */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[] streamInfos;

        /**
		 * 推流媒体类型：见MediaType
		 *  @see MediaType
		 **/
        public int mediaType;

        public AudienceStreamInfo() {
            clear();
        }

        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo clear() {
            sid = 0L;
            // The shared empty long array from the library stands for "no uids". Parsing replaces
            // the reference and never writes into the shared array.
            joinStreamUids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
            streamInfos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo.emptyArray();
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.sid);
            }
            // joinStreamUids is sized unpacked: each element costs its varint plus one tag byte,
            // since field 2 with wire type 0 is tag 16. Example: [1, 300] gives data 1 + 2 = 3 and
            // tags 2, for a total of 5.
            if (this.joinStreamUids != null && this.joinStreamUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.joinStreamUids.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.joinStreamUids[i]);
                }
                size += dataSize;
                size += 1 * this.joinStreamUids.length;
            }
            // Null entries in streamInfos add nothing; each non-null entry adds a tag, a length
            // and its own size.
            if (this.streamInfos != null && this.streamInfos.length > 0) {
                for (int i = 0; i < this.streamInfos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo element = this.streamInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                    }
                }
            }
            if (this.mediaType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.mediaType);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            // Writes one tagged varint per uid, matching the unpacked sizing above. The packed
            // form is never produced here, though mergeFrom accepts it.
            if (this.joinStreamUids != null && this.joinStreamUids.length > 0) {
                for (int i = 0; i < this.joinStreamUids.length; i++) {
                    output.writeInt64(2, this.joinStreamUids[i]);
                }
            }
            if (this.streamInfos != null && this.streamInfos.length > 0) {
                for (int i = 0; i < this.streamInfos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo element = this.streamInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.mediaType != 0) {
                output.writeInt32(4, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo mergeFrom(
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
                    // Tag 16 is the unpacked form of field 2: one varint per tag. A run of them is
                    // counted and appended after any uids already present.
                    case 16: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 16);
                        int i = this.joinStreamUids == null ? 0 : this.joinStreamUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.joinStreamUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Reads one uid and then consumes the next field-2 tag, which the
                            // counting step guarantees, until only the last remains.
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt64();
                        this.joinStreamUids = newArray;
                        break;
                    }
                    // Tag 18 is the packed form of field 2 (length-delimited), accepted alongside
                    // the unpacked form so either encoding from a sender parses.
                    case 18: {
                        // The byte length of the packed block. pushLimit makes later reads stop at
                        // its end, and the returned old limit is restored by popLimit below.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // First pass: count varints until the limit is reached. Example: bytes 01
                        // AC 02 hold 1 and 300, so the count is 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Rewinds to the block start so the second pass can read the same varints
                        // into the new array.
                        input.rewindToPosition(startPos);
                        int i = this.joinStreamUids == null ? 0 : this.joinStreamUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.joinStreamUids, 0, newArray, 0, i);
                        }
                        // Reads exactly the counted values. No tags appear inside a packed block,
                        // so no readTag is needed between them.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.joinStreamUids = newArray;
                        // Restores the enclosing limit. Without it, later fields in this message
                        // would appear to be beyond the end.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 26 is field 3. streamInfos entries from earlier runs are kept at the
                    // front and new ones appended in arrival order.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                        int i = this.streamInfos == null ? 0 : this.streamInfos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.streamInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo();
                        input.readMessage(newArray[i]);
                        this.streamInfos = newArray;
                        break;
                    }
                    // Tag 32 is field 4. mediaType keeps only 0 to 3, the MediaType range.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                             case 3:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo(), data);
        }

        /**
         * Stream-based entry point for callers that manage their own CodedInputByteBufferNano.
         */
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.AudienceStreamInfo().mergeFrom(input);
        }
    }
    
    

    /**
     * One playable stream description: a list of URLs plus protocol, resolution, bitrate,
     * frame-rate, config and media-type values. Field 1 is repeated strings; the rest are single
     * values. mediaType is field 8 and configResolution is field 9, although configResolution is
     * declared first.
     */
    final class CommonSteamInfo extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Field 1, repeated. Null entries are skipped on output, while empty strings are still
         * written because only null is checked.
         */
        public String[] streamUrls;
        /**
		 	以下为旁路直播相关信息，如果旁路直播，以下字段才有意义
		 * 
		 */
        
        public String streamDefinition;

        /**
         * Field 3. On read only 0 to 4 is stored, the same span as the MP_ constants on this
         * interface.
         */
        public int mediaProtocol;

        /**
         * videoWidth, videoHeight, videoBitrate and videoFrameRate are plain int32 fields 4 to 7,
         * stored on read without range checks and omitted when zero.
         */
        public int videoWidth;

        public int videoHeight;

        public int videoBitrate;

        public int videoFrameRate;
        /**
		 * mediaSdk config timeBase_Config
		 * 
		 */
        
        public String configResolution;
        /**
		 * 推流媒体类型：见MediaType
		 * @see MediaType
		 * 
		 */
        public int mediaType;


        public CommonSteamInfo() {
            clear();
        }

        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo clear() {
            // The library's shared empty string array stands for "no URLs"; parsing builds a new
            // array and never writes into it.
            streamUrls = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            streamDefinition = "";
            mediaProtocol = 0;
            videoWidth = 0;
            videoHeight = 0;
            videoBitrate = 0;
            videoFrameRate = 0;
            configResolution = "";
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // dataCount counts only non-null URLs, so the tag bytes (one each, tag 10) match what
            // writeTo actually emits. Example: ["ab", null] gives 1 + 2 data bytes + 1 tag = 4.
            if (this.streamUrls != null && this.streamUrls.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.streamUrls.length; i++) {
                    String element = this.streamUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (!this.streamDefinition.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.streamDefinition);
            }
            if (this.mediaProtocol != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.mediaProtocol);
            }
            if (this.videoWidth != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, this.videoHeight);
            }
            if (this.videoBitrate != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.videoBitrate);
            }
            if (this.videoFrameRate != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(7, this.videoFrameRate);
            }
            // Field 8 is counted before field 9 to follow writeTo's field-number order, even
            // though the declarations list configResolution first.
            if (this.mediaType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(8, this.mediaType);
            }
            if (!this.configResolution.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(9, this.configResolution);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Emits each non-null URL as its own field-1 record, in array order.
            if (this.streamUrls != null && this.streamUrls.length > 0) {
                for (int i = 0; i < this.streamUrls.length; i++) {
                    String element = this.streamUrls[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (!this.streamDefinition.equals("")) {
                output.writeString(2, this.streamDefinition);
            }
            if (this.mediaProtocol != 0) {
                output.writeInt32(3, this.mediaProtocol);
            }
            if (this.videoWidth != 0) {
                output.writeInt32(4, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                output.writeInt32(5, this.videoHeight);
            }
            if (this.videoBitrate != 0) {
                output.writeInt32(6, this.videoBitrate);
            }
            if (this.videoFrameRate != 0) {
                output.writeInt32(7, this.videoFrameRate);
            }
            if (this.mediaType != 0) {
                output.writeInt32(8, this.mediaType);
            }
            if (!this.configResolution.equals("")) {
                output.writeString(9, this.configResolution);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo mergeFrom(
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
                    // Tag 10 is field 1. Each run of URL records is counted, appended after
                    // existing URLs and read, with the last read left without a following readTag.
                    case 10: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                        int i = this.streamUrls == null ? 0 : this.streamUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.streamUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.streamUrls = newArray;
                        break;
                    }
                    case 18: {
                        this.streamDefinition = input.readString();
                        break;
                    }
                    // Tag 24 is field 3. An unlisted protocol value is consumed and dropped,
                    // leaving mediaProtocol as it was.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.mediaProtocol = value;
                                break;
                        }
                        break;
                    }
                    // Tags 32, 40, 48 and 56 are fields 4 to 7, all plain int32 varints copied
                    // straight into the video fields.
                    case 32: {
                        this.videoWidth = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.videoHeight = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.videoBitrate = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.videoFrameRate = input.readInt32();
                        break;
                    }
                    // Tag 64 is field 8. mediaType keeps only 0 to 3.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                             case 3:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 74 is field 9 (9 << 3 | 2). A later occurrence replaces
                    // configResolution.
                    case 74: {
                        this.configResolution = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.CommonSteamInfo().mergeFrom(input);
        }
    }

    /**
     * Channel-list response: code and message, then two independent repeated lists, ChannelInfoDto
     * entries (field 3) and LiveInfoDto entries (field 4). Either list can be empty, and each
     * parsed run of entries is appended to its list.
     */
    final class GetChannelListResp extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        // 0表示成功, 其他值为错误码
        public int code;
        // 出错时 的 消息
        public String message;

        // 活动的直播流列表
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[] channelInfoDtos;

        // 正在直播流列表(新模板组server的唯一字段)
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[] liveInfoDtos;

        public GetChannelListResp() {
            clear();
        }

        /**
         * Both lists return to their classes' shared empty arrays, so a cleared response never
         * holds null lists.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp clear() {
            code = 0;
            message = "";
            channelInfoDtos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto.emptyArray();
            liveInfoDtos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.message);
            }
            // Each non-null ChannelInfoDto is sized as a field-3 record; the two lists are sized
            // separately and in field order.
            if (this.channelInfoDtos != null && this.channelInfoDtos.length > 0) {
                for (int i = 0; i < this.channelInfoDtos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto element = this.channelInfoDtos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                    }
                }
            }
            if (this.liveInfoDtos != null && this.liveInfoDtos.length > 0) {
                for (int i = 0; i < this.liveInfoDtos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto element = this.liveInfoDtos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                    }
                }
            }
            return size;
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
            // Lists are written field 3 first, then field 4. A reader does not rely on that order,
            // since mergeFrom appends by tag.
            if (this.channelInfoDtos != null && this.channelInfoDtos.length > 0) {
                for (int i = 0; i < this.channelInfoDtos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto element = this.channelInfoDtos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.liveInfoDtos != null && this.liveInfoDtos.length > 0) {
                for (int i = 0; i < this.liveInfoDtos.length; i++) {
                	com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto element = this.liveInfoDtos[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp mergeFrom(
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
                    // Tag 26 is field 3. Counting the run first means one array allocation per run
                    // of consecutive entries.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                        int i = this.channelInfoDtos == null ? 0 : this.channelInfoDtos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.channelInfoDtos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto();
                            input.readMessage(newArray[i]);
                            // Consumes the next field-3 tag after each entry except the last,
                            // which the counting step showed is present.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto();
                        input.readMessage(newArray[i]);
                        this.channelInfoDtos = newArray;
                        break;
                    }
                    // Tag 34 is field 4, the liveInfoDtos list, parsed the same way and
                    // independently of field 3.
                    case 34: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                        int i = this.liveInfoDtos == null ? 0 : this.liveInfoDtos.length;
                        com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[] newArray =
                            new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.liveInfoDtos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto();
                        input.readMessage(newArray[i]);
                        this.liveInfoDtos = newArray;
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp().mergeFrom(input);
        }
    }

    /**
     * Per-channel record with 13 fields: two int64 ids, a type, text fields, two booleans, a
     * limit, two int64 counters and three URL or id strings. On read, only channelType is
     * filtered; every other field is stored as received.
     */
    final class ChannelInfoDto extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto[0];
                    }
                }
            }
            return _emptyArray;
        }
        // 流的拥有者(主播)的uid
        public long uid;
        // 直播流(活动)的id
        public long sid;
        /**
         * Field 3. On read only 0 to 3 is stored; any other value is skipped, leaving channelType
         * unchanged.
         */
        public int channelType;
        // 流(活动)的主题或称呼
        public String title;
        // 流(活动)的公告
        public String notice;
        // 这个流是否正在直播
        public boolean isLiving;
        // 这个流是否在聊天室中公开
        public boolean isPrivate;
        // 这个流允许的最大用户数
        public int userLimit;
        // 这个流实际的用户数
        public long realCount;
        // 这个流用户数的修正量
        public long virtualCount;
        // 如果直播，直播抓拍
        public String rtCoverUrl;
        // 配置所用的封面
        public String uploadCoverUrl;


        /**
         * Field 13, a string, written only when non-empty.
         */
        public String sidShort; //房间短号


        public ChannelInfoDto() {
            clear();
        }

        /**
         * Resets all thirteen fields; the two booleans go back to false, which means they are
         * omitted on the wire.
         */
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto clear() {
            uid = 0L;
            sid = 0L;
            channelType = 0;
            title = "";
            notice = "";
            isLiving = false;
            isPrivate = false;
            userLimit = 0;
            realCount = 0L;
            virtualCount = 0L;
            rtCoverUrl = "";
            uploadCoverUrl = "";
            sidShort = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, this.sid);
            }
            if (this.channelType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.channelType);
            }
            if (!this.title.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.title);
            }
            if (!this.notice.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, this.notice);
            }
            // Booleans are written only when true. Each true flag costs 2 bytes: one tag byte and
            // one value byte.
            if (this.isLiving != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(6, this.isLiving);
            }
            if (this.isPrivate != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(7, this.isPrivate);
            }
            if (this.userLimit != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(8, this.userLimit);
            }
            // realCount and virtualCount are int64 varints; negative values would cost 10 bytes
            // each plus the tag.
            if (this.realCount != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(9, this.realCount);
            }
            if (this.virtualCount != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(10, this.virtualCount);
            }
            if (!this.rtCoverUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(11, this.rtCoverUrl);
            }
            if (!this.uploadCoverUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(12, this.uploadCoverUrl);
            }
            // sidShort is checked with equals like the other strings, so it must be non-null when
            // serializing.
            if (!this.sidShort.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(13, this.sidShort);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field order 1 to 13 matches the sizing method, with the same skip conditions.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.channelType != 0) {
                output.writeInt32(3, this.channelType);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.notice.equals("")) {
                output.writeString(5, this.notice);
            }
            if (this.isLiving != false) {
                output.writeBool(6, this.isLiving);
            }
            if (this.isPrivate != false) {
                output.writeBool(7, this.isPrivate);
            }
            if (this.userLimit != 0) {
                output.writeInt32(8, this.userLimit);
            }
            if (this.realCount != 0L) {
                output.writeInt64(9, this.realCount);
            }
            if (this.virtualCount != 0L) {
                output.writeInt64(10, this.virtualCount);
            }
            if (!this.rtCoverUrl.equals("")) {
                output.writeString(11, this.rtCoverUrl);
            }
            if (!this.uploadCoverUrl.equals("")) {
                output.writeString(12, this.uploadCoverUrl);
            }
            if (!this.sidShort.equals("")) {
                output.writeString(13, this.sidShort);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto mergeFrom(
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
                    // Tag 24 is field 3. channelType keeps only 0, 1, 2 or 3.
                    case 24: {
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
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    case 42: {
                        this.notice = input.readString();
                        break;
                    }
                    // Tag 48 is field 6. readBool treats any non-zero varint as true.
                    case 48: {
                        this.isLiving = input.readBool();
                        break;
                    }
                    case 56: {
                        this.isPrivate = input.readBool();
                        break;
                    }
                    case 64: {
                        this.userLimit = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.realCount = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.virtualCount = input.readInt64();
                        break;
                    }
                    case 90: {
                        this.rtCoverUrl = input.readString();
                        break;
                    }
                    case 98: {
                        this.uploadCoverUrl = input.readString();
                        break;
                    }
                    // Tag 106 is field 13 (13 << 3 | 2), still a one-byte tag.
                    case 106: {
                        this.sidShort = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.ChannelInfoDto().mergeFrom(input);
        }
    }

    // 视频常量定义
    static final int MP_THUNDER_BOLOT = 0;
    /**
     * Interface fields are implicitly public, static and final. MP_ values 0 to 4 match the range
     * CommonSteamInfo.mergeFrom accepts for mediaProtocol.
     */
    static final int MP_RTMP = 1;
    static final int MP_FLV = 2;
    static final int MP_HLS = 3;
    static final int MP_DASH = 4;

    // 视频服务商
    static final int SSP_THUNDER_BOLOT = 0;
    /**
     * SSP_ values 0 to 5 match the range AudienceLineStreamInfo.mergeFrom accepts for
     * serviceProvider.
     */
    static final int SSP_ALIYUN_CDN = 1;
    static final int SSP_GOOGLE_CDN = 2;
    static final int SSP_WS_CDN = 3; // 网宿
    static final int SSP_TENCENT_CDN = 4;
    static final int SSP_HUAWEI_CDN = 5;

    /**
     * Two groups of plain ints: ACS_NORMAL and ACS_FORBIDDEN_BY_MANAGER are 0 and 1, and ACS_END,
     * ACS_WAIT and ACS_READY are 0, 1 and 2. Which group a stored value belongs to depends on the
     * field holding it, not on the value.
     */
    static final int ACS_NORMAL = 0;
    static final int ACS_FORBIDDEN_BY_MANAGER = 1;
    static final int ACS_END = 0;
    static final int ACS_WAIT = 1;
    static final int ACS_READY = 2;

    /**
     * Small live entry: an int64 uid (field 1), an int64 sid (field 2) and an int32 businessType
     * (field 3), each omitted at zero.
     */
    final class LiveInfoDto extends com.google.protobuf.nano.MessageNano {
        private static volatile com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[] _emptyArray;
        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** 主播uid */
        public long uid;
        /** 直播流(活动)sid */
        public long sid;
        /** 业务类型 */
        public int businessType;

        public LiveInfoDto() {
            clear();
        }

        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto clear() {
            uid = 0L;
            sid = 0L;
            // Field 3. mergeFrom stores any int32 here with no range check.
            businessType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A fully default LiveInfoDto sizes to the base count only, yet inside a list it still
            // costs a tag byte and a zero-length byte per entry.
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.sid);
            }
            if (this.businessType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.businessType);
            }
            return size;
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
            if (this.businessType != 0) {
                output.writeInt32(3, this.businessType);
            }
            super.writeTo(output);
        }

        @Override
        public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto mergeFrom(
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
                    // Tag 24 is field 3, varint; the value is stored as received.
                    case 24: {
                        this.businessType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto(), data);
        }

        public static com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInfoDto().mergeFrom(input);
        }
    }

  /**
   * Batch request: a repeated list of bzSid strings as field 1, one record per non-null string.
   */
  public static final class BatchGetLiveRoomInfoReqV2 extends
      com.google.protobuf.nano.MessageNano {

    private static volatile BatchGetLiveRoomInfoReqV2[] _emptyArray;
    public static BatchGetLiveRoomInfoReqV2[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchGetLiveRoomInfoReqV2[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated string bzSids = 1;
    public java.lang.String[] bzSids;

    public BatchGetLiveRoomInfoReqV2() {
      clear();
    }

    /**
     * The shared empty string array stands for "no ids"; mergeFrom replaces the reference and
     * never writes into it.
     */
    public BatchGetLiveRoomInfoReqV2 clear() {
      bzSids = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null elements are skipped, so [x, null, y] goes out as two field-1 records and parses back
      // as a two-element array.
      if (this.bzSids != null && this.bzSids.length > 0) {
        for (int i = 0; i < this.bzSids.length; i++) {
          java.lang.String element = this.bzSids[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts only non-null strings so the one-byte tag total agrees with writeTo. Example: ["a",
      // "bc"] gives (1+1) + (1+2) data + 2 tags = 7.
      if (this.bzSids != null && this.bzSids.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.bzSids.length; i++) {
          java.lang.String element = this.bzSids[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public BatchGetLiveRoomInfoReqV2 mergeFrom(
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
          // Tag 10 is field 1. Each run of ids is counted, existing ids are copied to the front,
          // and the new ids are appended in order.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.bzSids == null ? 0 : this.bzSids.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.bzSids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.bzSids = newArray;
            break;
          }
        }
      }
    }

    public static BatchGetLiveRoomInfoReqV2 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new BatchGetLiveRoomInfoReqV2(), data);
    }

    public static BatchGetLiveRoomInfoReqV2 parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchGetLiveRoomInfoReqV2().mergeFrom(input);
    }
  }

  /**
   * Batch response: code, message and timestamp, plus a repeated LiveRoomInfoV2 list as field 4.
   * Here the timestamp is field 3, unlike the single-room response where it is field 4.
   */
  public static final class BatchGetLiveRoomInfoRespV2 extends
      com.google.protobuf.nano.MessageNano {

    private static volatile BatchGetLiveRoomInfoRespV2[] _emptyArray;
    public static BatchGetLiveRoomInfoRespV2[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchGetLiveRoomInfoRespV2[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int64 timestamp = 3;
    public long timestamp;

    // repeated .lpftv2.LiveRoomInfoV2 liveRoomInfos = 4;
    public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[] liveRoomInfos;

    public BatchGetLiveRoomInfoRespV2() {
      clear();
    }

    public BatchGetLiveRoomInfoRespV2 clear() {
      code = 0;
      message = "";
      timestamp = 0L;
      // The list defaults to LiveRoomInfoV2's shared empty array, so a cleared response has zero
      // rooms, not a null list.
      liveRoomInfos = com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2.emptyArray();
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
      if (this.timestamp != 0L) {
        output.writeInt64(3, this.timestamp);
      }
      // Each non-null room is written as a separate field-4 record, prefixed with its size cached
      // during sizing.
      if (this.liveRoomInfos != null && this.liveRoomInfos.length > 0) {
        for (int i = 0; i < this.liveRoomInfos.length; i++) {
          com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 element = this.liveRoomInfos[i];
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
      if (this.timestamp != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.timestamp);
      }
      // Sizing each room recomputes that room's whole nested tree, including its stream lists.
      if (this.liveRoomInfos != null && this.liveRoomInfos.length > 0) {
        for (int i = 0; i < this.liveRoomInfos.length; i++) {
          com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 element = this.liveRoomInfos[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public BatchGetLiveRoomInfoRespV2 mergeFrom(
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
          // Tag 24 is field 3, the int64 timestamp in this message.
          case 24: {
            this.timestamp = input.readInt64();
            break;
          }
          // Tag 34 is field 4. Rooms from earlier runs stay first, and new ones are appended in
          // arrival order.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.liveRoomInfos == null ? 0 : this.liveRoomInfos.length;
            com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[] newArray =
                new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.liveRoomInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2();
            input.readMessage(newArray[i]);
            this.liveRoomInfos = newArray;
            break;
          }
        }
      }
    }

    public static BatchGetLiveRoomInfoRespV2 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new BatchGetLiveRoomInfoRespV2(), data);
    }

    public static BatchGetLiveRoomInfoRespV2 parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BatchGetLiveRoomInfoRespV2().mergeFrom(input);
    }
  }

  /**
   * Filter request with three repeated int32 lists (fields 1 to 3). writeTo sends them unpacked,
   * and mergeFrom reads both unpacked and packed encodings.
   */
  public static final class GetChannelInfoListReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetChannelInfoListReq[] _emptyArray;
    public static GetChannelInfoListReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetChannelInfoListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated int32 channelTypes = 1;
    public int[] channelTypes;

    // repeated int32 roleIds = 2;
    public int[] roleIds;

    // repeated int32 businessType = 3;
    public int[] businessType;

    public GetChannelInfoListReq() {
      clear();
    }

    /**
     * All three lists start as the library's shared empty int array.
     */
    public GetChannelInfoListReq clear() {
      channelTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
      roleIds = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
      businessType = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes one tagged varint per element. No null check is needed for primitives, so every
      // element is sent, zeros included.
      if (this.channelTypes != null && this.channelTypes.length > 0) {
        for (int i = 0; i < this.channelTypes.length; i++) {
          output.writeInt32(1, this.channelTypes[i]);
        }
      }
      if (this.roleIds != null && this.roleIds.length > 0) {
        for (int i = 0; i < this.roleIds.length; i++) {
          output.writeInt32(2, this.roleIds[i]);
        }
      }
      if (this.businessType != null && this.businessType.length > 0) {
        for (int i = 0; i < this.businessType.length; i++) {
          output.writeInt32(3, this.businessType[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Unpacked sizing: a one-byte tag plus a varint per element. Example: [1, -1] costs (1 + 1)
      // + (1 + 10) = 13, because negative int32 values sign-extend to 10 bytes.
      if (this.channelTypes != null && this.channelTypes.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.channelTypes.length; i++) {
          int element = this.channelTypes[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * this.channelTypes.length;
      }
      if (this.roleIds != null && this.roleIds.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.roleIds.length; i++) {
          int element = this.roleIds[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * this.roleIds.length;
      }
      if (this.businessType != null && this.businessType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.businessType.length; i++) {
          int element = this.businessType[i];
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * this.businessType.length;
      }
      return size;
    }

    @Override
    public GetChannelInfoListReq mergeFrom(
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
          // Tag 8 is the unpacked form of field 1. Runs are counted first, then appended after
          // existing values.
          case 8: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 8);
            int i = this.channelTypes == null ? 0 : this.channelTypes.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.channelTypes, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.channelTypes = newArray;
            break;
          }
          // Tag 10 is the packed form of field 1: a byte length followed by varints with no tags
          // between them.
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counts varints inside the limit. Example: 3 bytes holding 1 and 300 yield a count of
            // 2 before the rewind.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.channelTypes == null ? 0 : this.channelTypes.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.channelTypes, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.channelTypes = newArray;
            // Restores the outer limit saved by pushLimit so parsing of later fields continues in
            // the full message.
            input.popLimit(limit);
            break;
          }
          // Tag 16 is unpacked field 2 (roleIds), handled with the same count, copy and append
          // steps as field 1.
          case 16: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 16);
            int i = this.roleIds == null ? 0 : this.roleIds.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.roleIds, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.roleIds = newArray;
            break;
          }
          // Tag 18 is packed field 2. Packed and unpacked runs of roleIds can interleave and all
          // append to one array.
          case 18: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.roleIds == null ? 0 : this.roleIds.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.roleIds, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.roleIds = newArray;
            input.popLimit(limit);
            break;
          }
          // Tag 24 is unpacked field 3, the businessType list.
          case 24: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 24);
            int i = this.businessType == null ? 0 : this.businessType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.businessType, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.businessType = newArray;
            break;
          }
          // Tag 26 is packed field 3. Its two-pass read mirrors fields 1 and 2.
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.businessType == null ? 0 : this.businessType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.businessType, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.businessType = newArray;
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    public static GetChannelInfoListReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetChannelInfoListReq(), data);
    }

    public static GetChannelInfoListReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetChannelInfoListReq().mergeFrom(input);
    }
  }

  /**
   * Push message carrying one LiveRoomInfoV2 (field 1) and an int64 timestamp (field 2). The room
   * stays null when field 1 is absent.
   */
  public static final class UpdateLiveRoomInfoBroadcastV2 extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UpdateLiveRoomInfoBroadcastV2[] _emptyArray;
    public static UpdateLiveRoomInfoBroadcastV2[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdateLiveRoomInfoBroadcastV2[0];
          }
        }
      }
      return _emptyArray;
    }

    // .lpftv2.LiveRoomInfoV2 liveRoomInfo = 1;
    public com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2 liveRoomInfo;

    // int64 timestamp = 2;
    public long timestamp;

    public UpdateLiveRoomInfoBroadcastV2() {
      clear();
    }

    public UpdateLiveRoomInfoBroadcastV2 clear() {
      // Null means "no room"; only an assigned room is sized and written.
      liveRoomInfo = null;
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes tag 10, the room's cached size, then the room's own fields.
      if (this.liveRoomInfo != null) {
        output.writeMessage(1, this.liveRoomInfo);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(2, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveRoomInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.liveRoomInfo);
      }
      if (this.timestamp != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.timestamp);
      }
      return size;
    }

    @Override
    public UpdateLiveRoomInfoBroadcastV2 mergeFrom(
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
          // Tag 10 is field 1. An existing room object is reused, so merging two broadcasts into
          // one instance combines their rooms' fields and appends their lists.
          case 10: {
            if (this.liveRoomInfo == null) {
              this.liveRoomInfo = new com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2();
            }
            input.readMessage(this.liveRoomInfo);
            break;
          }
          // Tag 16 is field 2, read as a signed int64 varint into timestamp.
          case 16: {
            this.timestamp = input.readInt64();
            break;
          }
        }
      }
    }

    public static UpdateLiveRoomInfoBroadcastV2 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateLiveRoomInfoBroadcastV2(), data);
    }

    public static UpdateLiveRoomInfoBroadcastV2 parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpdateLiveRoomInfoBroadcastV2().mergeFrom(input);
    }
  }

  /**
   * Values 0 to 3 match the range each mergeFrom in this interface accepts for a mediaType field;
   * other values are dropped on read.
   */
  public interface MediaType {
    public static final int MT_AV = 0;
    public static final int MT_AUD = 1;
    public static final int MT_VIDEO = 2;
    public static final int MT_NONE = 3;
  }
}
