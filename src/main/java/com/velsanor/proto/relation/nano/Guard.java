/*
 * Defines the protocol buffer nano messages for guard relations: requests and responses for the
 * guard panel, invitations, coin-paid guard sending, rank lists, relation lookups and top-guard
 * lookups, plus the nested records they carry. Each class with fields follows one pattern: the
 * constructor calls clear() to put every field at its default, computeSerializedSize() and
 * writeTo() visit the same non-default fields in field-number order, and mergeFrom() reads tags
 * until the input ends, dispatches on the tag value and skips unknown ones. Responses embed
 * records by field number; for example, QueryGuardPanelResp holds CurrGuardLevel, GuardLevelInfo
 * (which holds GuardLevelGift and GuardLevelPrivilege) and GuardCarouselInfo (which holds
 * GuardCarouselItem and GiftUserInfo). The only state shared across instances is each class's
 * lazily created empty array, which is guarded by the library's common init lock.
 */
package com.velsanor.proto.relation.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * 守护
 */
public interface Guard {
    /**
     * Values accepted for QueryGuardRelationReq.source. Its mergeFrom copies only these three
     * numbers into the field and drops any other number read from the wire, so adding a source
     * means adding a case there too.
     */
    int DEFAULT_SOURCE = 0;
    /**
     * Written as the varint 1 under tag 16 when set as QueryGuardRelationReq.source;
     * DEFAULT_SOURCE, being 0, is never written at all.
     */
    int USER_INFO = 1;
    int IM_CHAT = 2;


    /**
     * 守护状态更新单播
     */
    final class GuardStatusUpdateUnicast extends MessageNano {
        /**
         * Cache for the zero-length array that emptyArray() returns. It is volatile so that a
         * thread reading it outside the lock sees a fully created array once another thread has
         * assigned it.
         */
        private static volatile GuardStatusUpdateUnicast[] _emptyArray;

        /**
         * Field 1 (tag 8), written only when non-zero, so a uid of 0 cannot be told apart from an
         * absent uid after a round trip.
         */
        public long uid;
        /**
         * Field 2 (tag 16 = 2 * 8 + 0), an int64 varint. Like uid, it is omitted at 0.
         */
        public long targetUid;
        /**
         * Field 3 (tag 24). A false value is never written, and a reader then keeps its own
         * cleared default of false, so false and absent look the same.
         */
        public boolean guard;
        /**
         * Field 4 (tag 32). A negative value still encodes as a ten-byte varint, because int64
         * fields are not zigzag-encoded.
         */
        public long leftMills;

        /**
         * Returns one shared zero-length array, created on the first call. Because the array has
         * no slots, every caller can share it without copying; other classes in this interface use
         * their own emptyArray() results as defaults for repeated fields.
         */
        public static GuardStatusUpdateUnicast[] emptyArray() {
            // Fast path: once the array exists, callers return without taking the lock.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock, because another thread may have created the
                    // array between the first check and entering the block; without this check,
                    // two different arrays could be published.
                    if (_emptyArray == null) {
                        _emptyArray = new GuardStatusUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here puts every field at the value the serializers treat as absent, and
         * marks the cached size as not yet computed.
         */
        public GuardStatusUpdateUnicast() {
            clear();
        }

        /**
         * Decodes a complete serialized message into a new instance through the library helper,
         * which throws InvalidProtocolBufferNanoException when the bytes are malformed or
         * truncated.
         */
        public static GuardStatusUpdateUnicast parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardStatusUpdateUnicast(), bytes);
        }

        /**
         * Resets every field and returns this, so a reset can be chained. Call it before reusing
         * an instance with mergeFrom(), which otherwise keeps every field that the new input does
         * not mention.
         */
        public GuardStatusUpdateUnicast clear() {
            uid = 0L;
            targetUid = 0L;
            guard = false;
            leftMills = 0L;
            // -1 marks the serialized size as not computed, so the library recomputes it after the
            // fields change instead of reusing a stale length.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size and adds one term for each field that writeTo()
            // will emit. Both methods must use the same conditions; otherwise the length prefix
            // written for this message as a nested field would not match its bytes.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                // Worked size: uid = 300 costs 1 tag byte plus 2 varint bytes, 3 in total; uid = 5
                // costs 2 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, targetUid);
            }
            if (guard) {
                // A true bool always costs 2 bytes: the one-byte tag 24 and the value byte 1.
                size += CodedOutputByteBufferNano.computeBoolSize(3, guard);
            }
            if (leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, leftMills);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field number and defaults are skipped, matching the
            // checks in computeSerializedSize() one for one.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (targetUid != 0L) {
                output.writeInt64(2, targetUid);
            }
            if (guard) {
                output.writeBool(3, guard);
            }
            if (leftMills != 0L) {
                output.writeInt64(4, leftMills);
            }
            // Delegates to the base class after all fields have been written.
            super.writeTo(output);
        }

        /**
         * Reads fields from the stream into a new instance until the input, or the current length
         * limit, ends. Unlike the byte[] overload, it propagates a plain IOException.
         */
        public static GuardStatusUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardStatusUpdateUnicast().mergeFrom(input);
        }

        @Override
        public GuardStatusUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one field per pass. Assignments overwrite, so when the same scalar field
            // appears twice, the later value wins.
            while (true) {
                int tag = input.readTag();
                // readTag() yields 0 when no bytes remain. That is the normal way this loop
                // finishes, both at top level and inside a length-limited nested message.
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // A tag is the field number times 8 plus the wire type: 8 is field 1 as a
                    // varint, 16 is field 2, 24 is field 3 and 32 is field 4.
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 16:
                        targetUid = input.readInt64();
                        break;
                    case 24:
                        guard = input.readBool();
                        break;
                    case 32:
                        leftMills = input.readInt64();
                        break;
                    default: {
                        // Unrecognised tags are skipped, so senders with extra fields can still be
                        // read. parseUnknownField returns false on an end-group tag, and that ends
                        // parsing of this message.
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
     * 守护等级信息
     */
    final class GuardLevelInfo extends MessageNano {
        /**
         * Lazily created zero-length array shared by all callers of emptyArray(). It serves as the
         * default of QueryGuardPanelResp.levelInfo.
         */
        private static volatile GuardLevelInfo[] _emptyArray;

        /**
         * Field 1 (tag 8), an int32. A negative level would cost 10 varint bytes, because int32
         * values are sign-extended.
         */
        public int level;                     // 守护等级
        public String name;                              // 守护等级名称
        public String statusDes;                         // 状态描述
        public boolean unlock;                           // 是否解锁
        /**
         * Nested message in field 5. It stays null until a field-5 entry is read, and it is
         * omitted from output while null.
         */
        public GuardLevelGift giftInfo;                  // 送出礼物
        /**
         * Repeated field 6. Each element is serialized as its own tagged entry, and clear() sets
         * the field to the shared empty array rather than to null.
         */
        public GuardLevelPrivilege[] levelPrivilege;     // 守护特权

        public static GuardLevelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Leaves the instance cleared, so the strings are "" and levelPrivilege is an empty array,
         * never null.
         */
        public GuardLevelInfo() {
            clear();
        }

        public static GuardLevelInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelInfo(), bytes);
        }

        /**
         * Strings are set to "" rather than null because the serializers call equals("") on them
         * and would throw NullPointerException on a null string.
         */
        public GuardLevelInfo clear() {
            level = 0;
            name = "";
            statusDes = "";
            unlock = false;
            giftInfo = null;
            // Points at GuardLevelPrivilege's shared zero-length array, so clearing allocates
            // nothing. During merging this array is replaced, never written into.
            levelPrivilege = GuardLevelPrivilege.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            // Precondition: name must not be null. An empty string counts as absent and is not
            // written.
            if (!name.equals("")) {
                // Worked size: a name of "Gold" costs tag 18 (1 byte), length 4 (1 byte) and 4
                // UTF-8 bytes, 6 in total.
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!statusDes.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, statusDes);
            }
            if (unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, unlock);
            }
            if (giftInfo != null) {
                // computeMessageSize counts the tag, the varint length and the nested message's
                // own size. A GuardLevelGift with only giftId = 7 costs 1 + 1 + 2 = 4 bytes here.
                size += CodedOutputByteBufferNano.computeMessageSize(5, giftInfo);
            }
            // Null elements are skipped, so an array {a, null, b} contributes two field-6 entries.
            // writeTo() must skip exactly the same elements for the sizes to agree.
            if (levelPrivilege != null && levelPrivilege.length > 0) {
                for (int i = 0; i < levelPrivilege.length; i++) {
                    GuardLevelPrivilege element = levelPrivilege[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits the same fields as computeSerializedSize(), in the same order and under the
            // same conditions.
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!statusDes.equals("")) {
                output.writeString(3, statusDes);
            }
            if (unlock) {
                output.writeBool(4, unlock);
            }
            if (giftInfo != null) {
                // Writes tag 42, then the nested length, then the GuardLevelGift bytes.
                output.writeMessage(5, giftInfo);
            }
            // Each non-null privilege becomes a separate field-6 entry; messages are never packed,
            // so the tag repeats for every element.
            if (levelPrivilege != null && levelPrivilege.length > 0) {
                for (int i = 0; i < levelPrivilege.length; i++) {
                    GuardLevelPrivilege element = levelPrivilege[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static GuardLevelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelInfo().mergeFrom(input);
        }

        @Override
        public GuardLevelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        level = input.readInt32();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
                        statusDes = input.readString();
                        break;
                    case 32:
                        unlock = input.readBool();
                        break;
                    case 42:
                        // A second field-5 entry merges into the existing GuardLevelGift instead
                        // of replacing it, so its fields combine with those already read.
                        if (giftInfo == null) {
                            giftInfo = new GuardLevelGift();
                        }
                        input.readMessage(giftInfo);
                        break;
                    case 50: {
                        // Counts how many entries with tag 50 follow in a row, starting from the
                        // one just seen, then returns the stream to where it was, so the new array
                        // can be sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Entries already held from earlier in the stream are kept; the new ones
                        // are appended after them.
                        int i = levelPrivilege == null ? 0 : levelPrivilege.length;
                        // Worked example: with 2 privileges already held and 3 consecutive field-6
                        // entries ahead, the new array has 5 slots; slots 0 and 1 are copied, and
                        // slots 2 to 4 are read.
                        GuardLevelPrivilege[] newArray = new GuardLevelPrivilege[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(levelPrivilege, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by a tag already known to be 50,
                        // so readTag() only consumes it. The loop stops one short, so the tag
                        // after the last entry is left for the outer loop to dispatch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardLevelPrivilege();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read outside the loop. arrayLength is at least 1, so
                        // this slot always exists.
                        newArray[i] = new GuardLevelPrivilege();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after all entries have been read; if a read
                        // throws, levelPrivilege still refers to the old array.
                        levelPrivilege = newArray;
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
     * 守护等级 送出礼物
     */
    final class GuardLevelGift extends MessageNano {
        /**
         * The same lazily created, shared zero-length array as in the other message classes,
         * guarded by the same library lock.
         */
        private static volatile GuardLevelGift[] _emptyArray;

        /**
         * Field 1 (tag 8), an int64; 0 is treated as absent.
         */
        public long giftId;
        /**
         * Field 2 (tag 18), a length-prefixed string that must stay non-null for the equals("")
         * checks.
         */
        public String image;
        /**
         * Field 3 (tag 24), an int64 written as a plain varint; a negative price would take 10
         * bytes.
         */
        public long price;

        public static GuardLevelGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardLevelGift() {
            clear();
        }

        public static GuardLevelGift parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelGift(), bytes);
        }

        /**
         * Clears to 0 and "". A GuardLevelGift in this state serializes to zero bytes, so as a
         * parent's field 5 it is written as tag 42 with length 0.
         */
        public GuardLevelGift clear() {
            giftId = 0L;
            image = "";
            price = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only non-zero ids add to the size. An id of 1 adds 2 bytes: the tag and a one-byte
            // varint.
            if (giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, giftId);
            }
            // The image string is omitted when empty; otherwise it costs 1 tag byte, a varint
            // length and the UTF-8 bytes.
            if (!image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, image);
            }
            if (price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, price);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Write order 1, 2, 3 follows the field numbers and the size checks above.
            if (giftId != 0L) {
                output.writeInt64(1, giftId);
            }
            if (!image.equals("")) {
                output.writeString(2, image);
            }
            if (price != 0L) {
                output.writeInt64(3, price);
            }
            super.writeTo(output);
        }

        public static GuardLevelGift parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelGift().mergeFrom(input);
        }

        @Override
        public GuardLevelGift mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        giftId = input.readInt64();
                        break;
                    case 18:
                        image = input.readString();
                        break;
                    case 24:
                        price = input.readInt64();
                        break;
                    default: {
                        // Skips any other field, including a field number from this message sent
                        // with an unexpected wire type, because the tag value then differs.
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
     * 守护等级 特权信息
     */
    final class GuardLevelPrivilege extends MessageNano {
        /**
         * Shared zero-length array whose result is the default for GuardLevelInfo.levelPrivilege.
         */
        private static volatile GuardLevelPrivilege[] _emptyArray;

        /**
         * Field 1 (tag 10). Like the other three fields, it is omitted at its default.
         */
        public String name;
        public String image;
        public String desc;
        /**
         * Field 4 (tag 32); only true is written.
         */
        public boolean showOutside;

        public static GuardLevelPrivilege[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardLevelPrivilege() {
            // Leaves every string at "", so the equals("") checks in the serializers are safe to
            // call on a new instance.
            clear();
        }

        public static GuardLevelPrivilege parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelPrivilege(), bytes);
        }

        /**
         * After this, the message serializes to zero bytes; a parent still writes it as a field-6
         * entry with tag 50 and length 0, 2 bytes in total.
         */
        public GuardLevelPrivilege clear() {
            name = "";
            image = "";
            desc = "";
            showOutside = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string adds its tag, length and bytes only when non-empty. Worked size: name
            // "VIP" adds 1 + 1 + 3 = 5 bytes.
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (!image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, image);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, desc);
            }
            if (showOutside) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, showOutside);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Mirrors computeSerializedSize(): the strings come first, in field order, and the
            // bool is written last only when true.
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (!image.equals("")) {
                output.writeString(2, image);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            if (showOutside) {
                output.writeBool(4, showOutside);
            }
            super.writeTo(output);
        }

        public static GuardLevelPrivilege parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelPrivilege().mergeFrom(input);
        }

        @Override
        public GuardLevelPrivilege mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 10 is field 1 with wire type 2 (1 * 8 + 2).
                    case 10:
                        name = input.readString();
                        break;
                    case 18:
                        image = input.readString();
                        break;
                    case 26:
                        desc = input.readString();
                        break;
                    case 32:
                        showOutside = input.readBool();
                        break;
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
     * 查询守护面板信息
     */
    final class QueryGuardPanelReq extends MessageNano {
        /**
         * The same lazily created, shared zero-length array pattern as every other message here.
         */
        private static volatile QueryGuardPanelReq[] _emptyArray;

        /**
         * The only field, number 1. A request with targetUid 0 serializes to an empty byte array.
         */
        public long targetUid;

        public static QueryGuardPanelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardPanelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardPanelReq() {
            clear();
        }

        public static QueryGuardPanelReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardPanelReq(), bytes);
        }

        /**
         * Resets the single field and the cached size.
         */
        public QueryGuardPanelReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: targetUid = 1000 costs 1 tag byte plus 2 varint bytes, 3 in total.
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nothing is written for 0, matching the size computation.
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            super.writeTo(output);
        }

        public static QueryGuardPanelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardPanelReq().mergeFrom(input);
        }

        @Override
        public QueryGuardPanelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        targetUid = input.readInt64();
                        break;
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
     * 当前所在守护等级信息
     */
    final class CurrGuardLevel extends MessageNano {
        /**
         * Shared empty array for this message type, created on first use under the library lock.
         */
        private static volatile CurrGuardLevel[] _emptyArray;

        /**
         * Here leftMills is field 1 (tag 8), unlike GuardStatusUpdateUnicast, where it is field 4.
         * Tags are per message, so encoded bytes of the two types cannot be read as each other.
         */
        public long leftMills;
        /**
         * Field 2 (tag 16), an int32. A negative level would encode as 10 bytes, because int32
         * varints are sign-extended to 64 bits.
         */
        public int level;
        /**
         * Field 3 (tag 26), a string; it must be non-null when serializing.
         */
        public String icon;
        /**
         * Field 4 (tag 34 = 4 * 8 + 2), a length-prefixed string.
         */
        public String wingResource;

        public static CurrGuardLevel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurrGuardLevel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CurrGuardLevel() {
            clear();
        }

        public static CurrGuardLevel parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CurrGuardLevel(), bytes);
        }

        /**
         * Resets the scalars to 0 and the strings to "", so every field is omitted until set.
         */
        public CurrGuardLevel clear() {
            leftMills = 0L;
            level = 0;
            icon = "";
            wingResource = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The four checks below must stay in step with writeTo(), or a parent's length prefix
            // for this nested message will be wrong.
            if (leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, leftMills);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, icon);
            }
            if (!wingResource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, wingResource);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (leftMills != 0L) {
                output.writeInt64(1, leftMills);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            if (!icon.equals("")) {
                output.writeString(3, icon);
            }
            if (!wingResource.equals("")) {
                output.writeString(4, wingResource);
            }
            super.writeTo(output);
        }

        public static CurrGuardLevel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CurrGuardLevel().mergeFrom(input);
        }

        @Override
        public CurrGuardLevel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        leftMills = input.readInt64();
                        break;
                    case 16:
                        level = input.readInt32();
                        break;
                    case 26:
                        icon = input.readString();
                        break;
                    case 34:
                        wingResource = input.readString();
                        break;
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
     * 守护轮播信息
     */
    final class GuardCarouselInfo extends MessageNano {
        /**
         * Shared empty array for this type, created once on first use.
         */
        private static volatile GuardCarouselInfo[] _emptyArray;

        /**
         * Repeated field 1 (tag 10).
         */
        public GuardCarouselItem[] giftItem;     // 守护轮播信息
        /**
         * Repeated field 2 (tag 18).
         */
        public GiftUserInfo[] maleRobotList;     // 男弹幕用户列表
        /**
         * Same element type as maleRobotList; only the field number (3, tag 26) tells the two
         * lists apart on the wire.
         */
        public GiftUserInfo[] femaleRobotList;   // 女弹幕用户列表

        public static GuardCarouselInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardCarouselInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardCarouselInfo() {
            clear();
        }

        public static GuardCarouselInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardCarouselInfo(), bytes);
        }

        /**
         * All three lists reset to shared empty arrays. The serializers and mergeFrom() also
         * accept null lists, treating them as having length 0.
         */
        public GuardCarouselInfo clear() {
            giftItem = GuardCarouselItem.emptyArray();
            maleRobotList = GiftUserInfo.emptyArray();
            femaleRobotList = GiftUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The lists are written as repeated tagged entries in the order 1, 2, 3, and null
            // slots in any list are skipped. Worked size: two GiftUserInfo entries of 4 bytes each
            // add 2 * (1 + 1 + 4) = 12 bytes.
            if (giftItem != null && giftItem.length > 0) {
                for (int i = 0; i < giftItem.length; i++) {
                    GuardCarouselItem element = giftItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (maleRobotList != null && maleRobotList.length > 0) {
                for (int i = 0; i < maleRobotList.length; i++) {
                    GiftUserInfo element = maleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (femaleRobotList != null && femaleRobotList.length > 0) {
                for (int i = 0; i < femaleRobotList.length; i++) {
                    GiftUserInfo element = femaleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each list is emitted element by element with its own field number, under the same
            // null checks as the size computation.
            if (giftItem != null && giftItem.length > 0) {
                for (int i = 0; i < giftItem.length; i++) {
                    GuardCarouselItem element = giftItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (maleRobotList != null && maleRobotList.length > 0) {
                for (int i = 0; i < maleRobotList.length; i++) {
                    GiftUserInfo element = maleRobotList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (femaleRobotList != null && femaleRobotList.length > 0) {
                for (int i = 0; i < femaleRobotList.length; i++) {
                    GiftUserInfo element = femaleRobotList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static GuardCarouselInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardCarouselInfo().mergeFrom(input);
        }

        @Override
        public GuardCarouselInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        // Counts consecutive tag-10 entries without consuming them, so the array
                        // is allocated at its final size.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = giftItem == null ? 0 : giftItem.length;
                        GuardCarouselItem[] newArray = new GuardCarouselItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(giftItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardCarouselItem();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag 10 that precedes the next element of the
                            // same run.
                            input.readTag();
                        }
                        newArray[i] = new GuardCarouselItem();
                        input.readMessage(newArray[i]);
                        giftItem = newArray;
                        break;
                    }
                    case 18: {
                        // Entries of field 2 that are interleaved with other fields arrive in
                        // separate runs; each run appends to the array built so far, so order
                        // across runs is kept.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = maleRobotList == null ? 0 : maleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(maleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 18 of the next element in the run; the tag after
                            // the last element is left unread for the outer loop.
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        maleRobotList = newArray;
                        break;
                    }
                    case 26: {
                        // Same as the other lists, for tag 26. If a read fails midway,
                        // femaleRobotList keeps its previous array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = femaleRobotList == null ? 0 : femaleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(femaleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        // Assigned only after the whole run has been read.
                        femaleRobotList = newArray;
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
     * 守护轮播信息
     */
    final class GuardCarouselItem extends MessageNano {
        /**
         * Shared empty array for this type; it serves as the default of
         * GuardCarouselInfo.giftItem.
         */
        private static volatile GuardCarouselItem[] _emptyArray;

        /**
         * Repeated field 1 (tag 10) of GiftUserInfo, read and written like the lists in
         * GuardCarouselInfo.
         */
        public GiftUserInfo[] userInfos;
        /**
         * Field 2 (tag 18), omitted when empty.
         */
        public String giftIcon;
        public String giftName;
        /**
         * Field 4 (tag 32), an int32, omitted at 0.
         */
        public int giftNum;

        public static GuardCarouselItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardCarouselItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardCarouselItem() {
            clear();
        }

        public static GuardCarouselItem parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardCarouselItem(), bytes);
        }

        /**
         * Resets userInfos to GiftUserInfo's shared empty array and the rest to defaults.
         */
        public GuardCarouselItem clear() {
            userInfos = GiftUserInfo.emptyArray();
            giftIcon = "";
            giftName = "";
            giftNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The repeated list is sized first because it is field 1, keeping the order that
            // writeTo() uses.
            if (userInfos != null && userInfos.length > 0) {
                for (int i = 0; i < userInfos.length; i++) {
                    GiftUserInfo element = userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, giftIcon);
            }
            if (!giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, giftName);
            }
            if (giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, giftNum);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries in userInfos are skipped, exactly as in the size computation.
            if (userInfos != null && userInfos.length > 0) {
                for (int i = 0; i < userInfos.length; i++) {
                    GiftUserInfo element = userInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!giftIcon.equals("")) {
                output.writeString(2, giftIcon);
            }
            if (!giftName.equals("")) {
                output.writeString(3, giftName);
            }
            if (giftNum != 0) {
                output.writeInt32(4, giftNum);
            }
            super.writeTo(output);
        }

        public static GuardCarouselItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardCarouselItem().mergeFrom(input);
        }

        @Override
        public GuardCarouselItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        // A run of consecutive tag-10 entries, for example 4 users after 1 already
                        // held, yields an array of 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = userInfos == null ? 0 : userInfos.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        userInfos = newArray;
                        break;
                    }
                    // The remaining fields are plain overwrites: tags 18 and 26 hold strings, and
                    // tag 32 holds an int32.
                    case 18:
                        giftIcon = input.readString();
                        break;
                    case 26:
                        giftName = input.readString();
                        break;
                    case 32:
                        giftNum = input.readInt32();
                        break;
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
     * 守护面板信息
     */
    final class QueryGuardPanelResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile QueryGuardPanelResp[] _emptyArray;

        /**
         * Field 1 (tag 8). A negative code costs 11 bytes on the wire: 1 tag byte plus 10 varint
         * bytes.
         */
        public int code;
        /**
         * Field 2 (tag 18), omitted when empty.
         */
        public String message;
        public CurrGuardLevel currForTargetLevel;     // 我在主播哪个等级
        public CurrGuardLevel currForMeLevel;         // 主播在我哪个等级
        /**
         * Repeated field 5 (tag 42). Each element is a GuardLevelInfo, which itself carries nested
         * gift and privilege messages.
         */
        public GuardLevelInfo[] levelInfo;            // 等级信息
        /**
         * Nested field 6 (tag 50); stays null until received.
         */
        public GuardCarouselInfo carouselInfo;        // 轮播信息

        public static QueryGuardPanelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardPanelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardPanelResp() {
            clear();
        }

        public static QueryGuardPanelResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardPanelResp(), bytes);
        }

        /**
         * Nested messages reset to null, so they are omitted from output until set; levelInfo
         * resets to the shared empty array.
         */
        public QueryGuardPanelResp clear() {
            code = 0;
            message = "";
            currForTargetLevel = null;
            currForMeLevel = null;
            levelInfo = GuardLevelInfo.emptyArray();
            carouselInfo = null;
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
            // Fields 3 and 4 hold the same message type and are told apart only by their numbers.
            if (currForTargetLevel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, currForTargetLevel);
            }
            if (currForMeLevel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, currForMeLevel);
            }
            // Each non-null GuardLevelInfo adds its tag, its length prefix and its own recursively
            // computed size.
            if (levelInfo != null && levelInfo.length > 0) {
                for (int i = 0; i < levelInfo.length; i++) {
                    GuardLevelInfo element = levelInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (carouselInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, carouselInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 6 in order; the nested messages are written with a length prefix
            // matching the sizes computed above.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (currForTargetLevel != null) {
                output.writeMessage(3, currForTargetLevel);
            }
            if (currForMeLevel != null) {
                output.writeMessage(4, currForMeLevel);
            }
            if (levelInfo != null && levelInfo.length > 0) {
                for (int i = 0; i < levelInfo.length; i++) {
                    GuardLevelInfo element = levelInfo[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (carouselInfo != null) {
                output.writeMessage(6, carouselInfo);
            }
            super.writeTo(output);
        }

        public static QueryGuardPanelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardPanelResp().mergeFrom(input);
        }

        @Override
        public QueryGuardPanelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26:
                        // Created on the first tag 26 and merged into on any later one.
                        if (currForTargetLevel == null) {
                            currForTargetLevel = new CurrGuardLevel();
                        }
                        input.readMessage(currForTargetLevel);
                        break;
                    case 34:
                        if (currForMeLevel == null) {
                            currForMeLevel = new CurrGuardLevel();
                        }
                        input.readMessage(currForMeLevel);
                        break;
                    case 42: {
                        // Counts the run of tag-42 entries ahead so that levelInfo grows by
                        // exactly that many slots.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = levelInfo == null ? 0 : levelInfo.length;
                        GuardLevelInfo[] newArray = new GuardLevelInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(levelInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardLevelInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 42 that starts the next element in the same run.
                            input.readTag();
                        }
                        newArray[i] = new GuardLevelInfo();
                        input.readMessage(newArray[i]);
                        levelInfo = newArray;
                        break;
                    }
                    case 50:
                        // Created lazily for tag 50; a second occurrence merges its lists into the
                        // existing carousel by appending.
                        if (carouselInfo == null) {
                            carouselInfo = new GuardCarouselInfo();
                        }
                        input.readMessage(carouselInfo);
                        break;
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
     * 送礼用户信息
     */
    final class GiftUserInfo extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile GiftUserInfo[] _emptyArray;

        /**
         * Field 1 (tag 8), an int64, omitted at 0.
         */
        public long uid;
        public String nickName;
        public String avatarUrl;
        /**
         * Field 4 (tag 32), an int32; 0 is not written.
         */
        public int gender;
        /**
         * Field 5 (tag 40 = 5 * 8); only true is written.
         */
        public boolean privacySwitch;

        /**
         * This shared array is the default for three lists: GuardCarouselInfo's two robot lists
         * and GuardCarouselItem.userInfos.
         */
        public static GiftUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftUserInfo() {
            clear();
        }

        public static GiftUserInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftUserInfo(), bytes);
        }

        /**
         * Resets the strings to "" so that both serializers can call equals("") on them.
         */
        public GiftUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            privacySwitch = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: uid 1, nickName "ab" and gender 1 add 2 + 4 + 2 = 8 bytes.
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, gender);
            }
            if (privacySwitch) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, privacySwitch);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 5 in order, skipping those at their defaults.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (gender != 0) {
                output.writeInt32(4, gender);
            }
            if (privacySwitch) {
                output.writeBool(5, privacySwitch);
            }
            super.writeTo(output);
        }

        public static GiftUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftUserInfo().mergeFrom(input);
        }

        @Override
        public GiftUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        nickName = input.readString();
                        break;
                    case 26:
                        avatarUrl = input.readString();
                        break;
                    case 32:
                        gender = input.readInt32();
                        break;
                    // Any non-zero varint reads as true.
                    case 40:
                        privacySwitch = input.readBool();
                        break;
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
     * Record used both as QueryGuardRelationResp.giftInfo (field 6) and as each entry of its
     * inviteList (field 7). It carries ten scalar and string fields numbered 1 to 10.
     */
    final class GuardGiftInfo extends MessageNano {
        /**
         * Shared empty array; it serves as the default of QueryGuardRelationResp.inviteList.
         */
        private static volatile GuardGiftInfo[] _emptyArray;

        /**
         * Field 1 (tag 8), an int64.
         */
        public long id;
        public int num;
        /**
         * Field 3 (tag 24), an int32.
         */
        public int days;
        /**
         * Field 4 (tag 32), an int64.
         */
        public long price;
        public String image;
        public int level;
        public String levelName;
        public String levelIcon;
        public String levelDesc;
        /**
         * Field 10 is the highest here. Its tag, 82 = 10 * 8 + 2, still fits in one byte, as every
         * tag does up to field 15.
         */
        public String levelPrivilegeDesc;

        public static GuardGiftInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardGiftInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardGiftInfo() {
            clear();
        }

        public static GuardGiftInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardGiftInfo(), bytes);
        }

        /**
         * Resets five numbers to 0 and five strings to "". The strings must stay non-null for the
         * serializers.
         */
        public GuardGiftInfo clear() {
            id = 0L;
            num = 0;
            days = 0;
            price = 0L;
            image = "";
            level = 0;
            levelName = "";
            levelIcon = "";
            levelDesc = "";
            levelPrivilegeDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Ten independent checks. An instance with only num = 3 and days = 30 costs 2 + 2 = 4
            // bytes.
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, num);
            }
            if (days != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, days);
            }
            if (price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, price);
            }
            if (!image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, image);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, level);
            }
            if (!levelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, levelName);
            }
            if (!levelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, levelIcon);
            }
            if (!levelDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, levelDesc);
            }
            if (!levelPrivilegeDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, levelPrivilegeDesc);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same ten fields in the same order as the size computation, written only when
            // non-default.
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (num != 0) {
                output.writeInt32(2, num);
            }
            if (days != 0) {
                output.writeInt32(3, days);
            }
            if (price != 0L) {
                output.writeInt64(4, price);
            }
            if (!image.equals("")) {
                output.writeString(5, image);
            }
            if (level != 0) {
                output.writeInt32(6, level);
            }
            if (!levelName.equals("")) {
                output.writeString(7, levelName);
            }
            if (!levelIcon.equals("")) {
                output.writeString(8, levelIcon);
            }
            if (!levelDesc.equals("")) {
                output.writeString(9, levelDesc);
            }
            if (!levelPrivilegeDesc.equals("")) {
                output.writeString(10, levelPrivilegeDesc);
            }
            super.writeTo(output);
        }

        public static GuardGiftInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardGiftInfo().mergeFrom(input);
        }

        @Override
        public GuardGiftInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        id = input.readInt64();
                        break;
                    case 16:
                        num = input.readInt32();
                        break;
                    case 24:
                        days = input.readInt32();
                        break;
                    case 32:
                        price = input.readInt64();
                        break;
                    // Tag 42 is field 5 as a string. A tag of 40, meaning field 5 as a varint, is
                    // not accepted here and falls to the unknown-field skip.
                    case 42:
                        image = input.readString();
                        break;
                    case 48:
                        level = input.readInt32();
                        break;
                    case 58:
                        levelName = input.readString();
                        break;
                    case 66:
                        levelIcon = input.readString();
                        break;
                    case 74:
                        levelDesc = input.readString();
                        break;
                    case 82:
                        levelPrivilegeDesc = input.readString();
                        break;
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
     * Single-field request whose layout matches QueryGuardPanelReq and QueryTargetGuardMeInfoReq:
     * one int64 in field 1.
     */
    final class InviteGuardReq extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile InviteGuardReq[] _emptyArray;

        public long targetUid;

        public static InviteGuardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteGuardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteGuardReq() {
            clear();
        }

        public static InviteGuardReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteGuardReq(), bytes);
        }

        /**
         * Resets targetUid and the cached size.
         */
        public InviteGuardReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A targetUid of 0 leaves the size at the base size, so the request encodes to no
            // bytes.
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            super.writeTo(output);
        }

        public static InviteGuardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteGuardReq().mergeFrom(input);
        }

        @Override
        public InviteGuardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        targetUid = input.readInt64();
                        break;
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
     * Response holding only a code (field 1) and a message (field 2). Both are omitted at their
     * defaults, so a code of 0 with an empty message encodes to no bytes.
     */
    final class InviteGuardResp extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile InviteGuardResp[] _emptyArray;

        public int code;
        public String message;

        public static InviteGuardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteGuardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteGuardResp() {
            clear();
        }

        public static InviteGuardResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteGuardResp(), bytes);
        }

        /**
         * Sets message to "" so that the equals("") checks cannot throw.
         */
        public InviteGuardResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: code 1 with message "ok" costs 2 + 4 = 6 bytes.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        public static InviteGuardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteGuardResp().mergeFrom(input);
        }

        @Override
        public InviteGuardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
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
     * 守护状态
     */
    final class GuardStatus extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile GuardStatus[] _emptyArray;

        /**
         * Field 1 (tag 8), an int32.
         */
        public int level;
        /**
         * Field 2 (tag 18), omitted when empty.
         */
        public String icon;
        public boolean enableInvite;                     // 是否启用礼物邀请
        /**
         * Field 4 (tag 34), a string; it is omitted when empty.
         */
        public String chatBackground;                   // 聊天背景图片地址

        public static GuardStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardStatus() {
            clear();
        }

        public static GuardStatus parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardStatus(), bytes);
        }

        /**
         * Resets all four fields; the strings go to "" rather than null.
         */
        public GuardStatus clear() {
            level = 0;
            icon = "";
            enableInvite = false;
            chatBackground = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The checks match writeTo() field for field, so the nested length a parent writes for
            // this message stays correct.
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, icon);
            }
            if (enableInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, enableInvite);
            }
            if (!chatBackground.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, chatBackground);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (!icon.equals("")) {
                output.writeString(2, icon);
            }
            if (enableInvite) {
                output.writeBool(3, enableInvite);
            }
            if (!chatBackground.equals("")) {
                output.writeString(4, chatBackground);
            }
            super.writeTo(output);
        }

        public static GuardStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardStatus().mergeFrom(input);
        }

        @Override
        public GuardStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        level = input.readInt32();
                        break;
                    case 18:
                        icon = input.readString();
                        break;
                    case 24:
                        enableInvite = input.readBool();
                        break;
                    case 34:
                        chatBackground = input.readString();
                        break;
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
     * 我在主播哪个等级信息 - Y
     */
    final class QueryTargetGuardMeInfoReq extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile QueryTargetGuardMeInfoReq[] _emptyArray;

        /**
         * Field 1 (tag 8), omitted at 0.
         */
        public long targetUid;

        public static QueryTargetGuardMeInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTargetGuardMeInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTargetGuardMeInfoReq() {
            clear();
        }

        public static QueryTargetGuardMeInfoReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTargetGuardMeInfoReq(), bytes);
        }

        /**
         * Resets the only field.
         */
        public QueryTargetGuardMeInfoReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A single int64; the same encoding as the other one-field requests.
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            super.writeTo(output);
        }

        public static QueryTargetGuardMeInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTargetGuardMeInfoReq().mergeFrom(input);
        }

        @Override
        public QueryTargetGuardMeInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        targetUid = input.readInt64();
                        break;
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
     * 我在主播哪个等级信息 - R
     */
    final class QueryTargetGuardMeInfoResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile QueryTargetGuardMeInfoResp[] _emptyArray;

        public int code;
        public String message;
        /**
         * Field 3 (tag 24), an int64.
         */
        public long leftMills;           // 剩余时长
        /**
         * Repeated field 4 (tag 34); it defaults to GuardLevelStatusInfo's shared empty array.
         */
        public GuardLevelStatusInfo[] levelStatus;     // 等级状态信息

        public static QueryTargetGuardMeInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTargetGuardMeInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTargetGuardMeInfoResp() {
            clear();
        }

        public static QueryTargetGuardMeInfoResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTargetGuardMeInfoResp(), bytes);
        }

        /**
         * Resets code, message and leftMills to defaults and levelStatus to the shared empty
         * array.
         */
        public QueryTargetGuardMeInfoResp clear() {
            code = 0;
            message = "";
            leftMills = 0L;
            levelStatus = GuardLevelStatusInfo.emptyArray();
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
            if (leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, leftMills);
            }
            // Null entries are skipped. Each non-null entry adds 1 tag byte, a varint length and
            // its own size.
            if (levelStatus != null && levelStatus.length > 0) {
                for (int i = 0; i < levelStatus.length; i++) {
                    GuardLevelStatusInfo element = levelStatus[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (leftMills != 0L) {
                output.writeInt64(3, leftMills);
            }
            // Writes each non-null level status as its own field-4 entry.
            if (levelStatus != null && levelStatus.length > 0) {
                for (int i = 0; i < levelStatus.length; i++) {
                    GuardLevelStatusInfo element = levelStatus[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static QueryTargetGuardMeInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTargetGuardMeInfoResp().mergeFrom(input);
        }

        @Override
        public QueryTargetGuardMeInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 24:
                        leftMills = input.readInt64();
                        break;
                    case 34: {
                        // Counts the run of tag-34 entries and appends them after any already
                        // held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = levelStatus == null ? 0 : levelStatus.length;
                        GuardLevelStatusInfo[] newArray = new GuardLevelStatusInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(levelStatus, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardLevelStatusInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 34 preceding the next element of the run.
                            input.readTag();
                        }
                        newArray[i] = new GuardLevelStatusInfo();
                        input.readMessage(newArray[i]);
                        levelStatus = newArray;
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
     * 守护等级信息
     */
    final class GuardLevelStatusInfo extends MessageNano {
        /**
         * Shared empty array; it is the default of QueryTargetGuardMeInfoResp.levelStatus.
         */
        private static volatile GuardLevelStatusInfo[] _emptyArray;

        public int level;            // 守护等级
        public String levelIcon; // 守护等级图标
        public String statusDes; // 状态描述
        public boolean unlock;   // 是否解锁

        public static GuardLevelStatusInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelStatusInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardLevelStatusInfo() {
            clear();
        }

        public static GuardLevelStatusInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelStatusInfo(), bytes);
        }

        /**
         * Resets level, both strings and the unlock flag.
         */
        public GuardLevelStatusInfo clear() {
            level = 0;
            levelIcon = "";
            statusDes = "";
            unlock = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: level 2 with unlock true costs 2 + 2 = 4 bytes.
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            if (!levelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, levelIcon);
            }
            if (!statusDes.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, statusDes);
            }
            if (unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, unlock);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in the order 1 to 4, skipping defaults.
            if (level != 0) {
                output.writeInt32(1, level);
            }
            if (!levelIcon.equals("")) {
                output.writeString(2, levelIcon);
            }
            if (!statusDes.equals("")) {
                output.writeString(3, statusDes);
            }
            if (unlock) {
                output.writeBool(4, unlock);
            }
            super.writeTo(output);
        }

        public static GuardLevelStatusInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelStatusInfo().mergeFrom(input);
        }

        @Override
        public GuardLevelStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        level = input.readInt32();
                        break;
                    case 18:
                        levelIcon = input.readString();
                        break;
                    case 26:
                        statusDes = input.readString();
                        break;
                    case 32:
                        unlock = input.readBool();
                        break;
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
     * 发送守护信息 - Y
     */
    final class SendGuardByCoinReq extends MessageNano {
        /**
         * Shared empty array for this request type.
         */
        private static volatile SendGuardByCoinReq[] _emptyArray;

        /**
         * Field 1 (tag 8), an int64.
         */
        public long targetUid;
        /**
         * Field 2 (tag 16), an int64; omitted at 0.
         */
        public long giftId;

        public static SendGuardByCoinReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGuardByCoinReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendGuardByCoinReq() {
            clear();
        }

        public static SendGuardByCoinReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendGuardByCoinReq(), bytes);
        }

        /**
         * Resets both ids and the cached size.
         */
        public SendGuardByCoinReq clear() {
            targetUid = 0L;
            giftId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both fields are varints. targetUid = 1 with giftId = 200 costs 2 + 3 = 5 bytes.
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            if (giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, giftId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes targetUid, then giftId, each only when non-zero.
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            if (giftId != 0L) {
                output.writeInt64(2, giftId);
            }
            super.writeTo(output);
        }

        public static SendGuardByCoinReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendGuardByCoinReq().mergeFrom(input);
        }

        @Override
        public SendGuardByCoinReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        targetUid = input.readInt64();
                        break;
                    case 16:
                        giftId = input.readInt64();
                        break;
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
     * 发送守护信息 - R
     */
    final class SendGuardByCoinResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile SendGuardByCoinResp[] _emptyArray;

        /**
         * Field 1 (tag 8), an int32.
         */
        public int code;
        /**
         * Field 2 (tag 18), a string.
         */
        public String message;
        public long giftId;            // 礼物ID
        public String giftImage;             // 礼物图标
        public int giftNum;            // 礼物数量
        public String giftName;              // 礼物名字

        public static SendGuardByCoinResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGuardByCoinResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendGuardByCoinResp() {
            clear();
        }

        public static SendGuardByCoinResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendGuardByCoinResp(), bytes);
        }

        /**
         * Resets all six fields; the three strings go to "".
         */
        public SendGuardByCoinResp clear() {
            code = 0;
            message = "";
            giftId = 0L;
            giftImage = "";
            giftNum = 0;
            giftName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Six independent checks kept in step with writeTo().
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, giftId);
            }
            if (!giftImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, giftImage);
            }
            if (giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, giftNum);
            }
            if (!giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, giftName);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 6 in ascending order.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (giftId != 0L) {
                output.writeInt64(3, giftId);
            }
            if (!giftImage.equals("")) {
                output.writeString(4, giftImage);
            }
            if (giftNum != 0) {
                output.writeInt32(5, giftNum);
            }
            if (!giftName.equals("")) {
                output.writeString(6, giftName);
            }
            super.writeTo(output);
        }

        public static SendGuardByCoinResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendGuardByCoinResp().mergeFrom(input);
        }

        @Override
        public SendGuardByCoinResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 24:
                        giftId = input.readInt64();
                        break;
                    // Tag 34 is field 4 as a string (4 * 8 + 2).
                    case 34:
                        giftImage = input.readString();
                        break;
                    case 40:
                        giftNum = input.readInt32();
                        break;
                    case 50:
                        giftName = input.readString();
                        break;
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
     * 查询守护榜 - Y
     */
    final class QueryGuardRankListReq extends MessageNano {
        /**
         * Shared empty array for this request type.
         */
        private static volatile QueryGuardRankListReq[] _emptyArray;

        public int type;    // 类型
        public int page;    // 页数
        /**
         * Field 3 (tag 24), an int32. It shares its name with the local total in
         * computeSerializedSize().
         */
        public int size;

        public static QueryGuardRankListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRankListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardRankListReq() {
            clear();
        }

        public static QueryGuardRankListReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRankListReq(), bytes);
        }

        /**
         * Resets type, page and size to 0.
         */
        public QueryGuardRankListReq clear() {
            type = 0;
            page = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The local running total is named size and hides the field, so the field is reached
            // as this.size below. In writeTo() there is no such local, and plain size means the
            // field.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, page);
            }
            // Uses this.size, the field, not the local total.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (page != 0) {
                output.writeInt32(2, page);
            }
            // No local shadows the field in this method, so size here is the field.
            if (size != 0) {
                output.writeInt32(3, size);
            }
            super.writeTo(output);
        }

        public static QueryGuardRankListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRankListReq().mergeFrom(input);
        }

        @Override
        public QueryGuardRankListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        type = input.readInt32();
                        break;
                    case 16:
                        page = input.readInt32();
                        break;
                    case 24:
                        size = input.readInt32();
                        break;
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
     * 查询守护榜 - R
     */
    final class QueryGuardRankListResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile QueryGuardRankListResp[] _emptyArray;

        public int code;
        public String message;
        /**
         * Repeated field 3 (tag 26) of rank entries.
         */
        public GuardRankListItem[] items;
        /**
         * Field 4 (tag 32), a bool written only when true.
         */
        public boolean enableNew;
        /** Whether a further page follows (field 5). */
        public boolean hasMore;

        public static QueryGuardRankListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRankListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardRankListResp() {
            clear();
        }

        public static QueryGuardRankListResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRankListResp(), bytes);
        }

        /**
         * Resets everything, including hasMore; items resets to the shared empty array.
         */
        public QueryGuardRankListResp clear() {
            code = 0;
            message = "";
            items = GuardRankListItem.emptyArray();
            enableNew = false;
            hasMore = false;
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
            // Each non-null item adds its tag, its length and its own size.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    GuardRankListItem element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, enableNew);
            }
            // A true hasMore adds 2 bytes.
            if (hasMore) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, hasMore);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // Writes items as repeated field-3 entries, between message and enableNew.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    GuardRankListItem element = items[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (enableNew) {
                output.writeBool(4, enableNew);
            }
            if (hasMore) {
                output.writeBool(5, hasMore);
            }
            super.writeTo(output);
        }

        public static QueryGuardRankListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRankListResp().mergeFrom(input);
        }

        @Override
        public QueryGuardRankListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26: {
                        // Counts the run of tag-26 entries ahead and grows items once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = items == null ? 0 : items.length;
                        GuardRankListItem[] newArray = new GuardRankListItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardRankListItem();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 26 of the next element in the run.
                            input.readTag();
                        }
                        newArray[i] = new GuardRankListItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    case 32:
                        enableNew = input.readBool();
                        break;
                    case 40:
                        hasMore = input.readBool();
                        break;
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
     * 守护榜列表信息
     */
    final class GuardRankListItem extends MessageNano {
        /**
         * Shared empty array; the default of QueryGuardRankListResp.items.
         */
        private static volatile GuardRankListItem[] _emptyArray;

        public long uid;
        public String nickname;
        public String avatar;
        public int giftNum;
        /**
         * Field 5 (tag 40), an int64 here, while GuardUserInfo.leftDay is an int32. Both are
         * varints, so a non-negative value that fits in 32 bits encodes the same under either
         * type.
         */
        public long leftDay;
        /**
         * Field 6 (tag 48), an int64.
         */
        public long leftMills;
        /**
         * Field 7 (tag 56), an int64, omitted at 0.
         */
        public long guardValue;

        public static GuardRankListItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardRankListItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardRankListItem() {
            clear();
        }

        public static GuardRankListItem parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardRankListItem(), bytes);
        }

        /**
         * Resets all seven fields; the two strings go to "".
         */
        public GuardRankListItem clear() {
            uid = 0L;
            nickname = "";
            avatar = "";
            giftNum = 0;
            leftDay = 0L;
            leftMills = 0L;
            guardValue = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            if (giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, giftNum);
            }
            // Each int64 adds 1 tag byte plus 1 to 10 varint bytes. leftDay = 30 adds 2 bytes.
            if (leftDay != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, leftDay);
            }
            if (leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, leftMills);
            }
            if (guardValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, guardValue);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the seven fields in order, skipping defaults.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickname.equals("")) {
                output.writeString(2, nickname);
            }
            if (!avatar.equals("")) {
                output.writeString(3, avatar);
            }
            if (giftNum != 0) {
                output.writeInt32(4, giftNum);
            }
            if (leftDay != 0L) {
                output.writeInt64(5, leftDay);
            }
            if (leftMills != 0L) {
                output.writeInt64(6, leftMills);
            }
            if (guardValue != 0L) {
                output.writeInt64(7, guardValue);
            }
            super.writeTo(output);
        }

        public static GuardRankListItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardRankListItem().mergeFrom(input);
        }

        @Override
        public GuardRankListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        nickname = input.readString();
                        break;
                    case 26:
                        avatar = input.readString();
                        break;
                    case 32:
                        giftNum = input.readInt32();
                        break;
                    case 40:
                        leftDay = input.readInt64();
                        break;
                    case 48:
                        leftMills = input.readInt64();
                        break;
                    case 56:
                        guardValue = input.readInt64();
                        break;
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
     * Request for the relation between the caller and a target. Its source field is checked
     * against the interface constants when read.
     */
    final class QueryGuardRelationReq extends MessageNano {
        /**
         * Shared empty array for this request type.
         */
        private static volatile QueryGuardRelationReq[] _emptyArray;

        /**
         * Field 1 (tag 8), a single int64 value.
         */
        public long targetUids;
        /**
         * Field 2 (tag 16), an enum value from the interface constants. A value of 0
         * (DEFAULT_SOURCE) is not written.
         */
        public int source;

        public static QueryGuardRelationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRelationReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardRelationReq() {
            clear();
        }

        public static QueryGuardRelationReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRelationReq(), bytes);
        }

        /**
         * Resets to 0 for both fields; 0 is also DEFAULT_SOURCE.
         */
        public QueryGuardRelationReq clear() {
            targetUids = 0L;
            source = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: targetUids = 10 with source = USER_INFO costs 2 + 2 = 4 bytes.
            if (targetUids != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUids);
            }
            if (source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, source);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUids != 0L) {
                output.writeInt64(1, targetUids);
            }
            // Writes source without checking it against the constants; only reading filters the
            // value.
            if (source != 0) {
                output.writeInt32(2, source);
            }
            super.writeTo(output);
        }

        public static QueryGuardRelationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRelationReq().mergeFrom(input);
        }

        @Override
        public QueryGuardRelationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        targetUids = input.readInt64();
                        break;
                    case 16: {
                        // unknown enum values are ignored
                        int value = input.readInt32();
                        // Example: a value of 2 sets source to IM_CHAT, while a value of 7 matches
                        // no case, so source keeps what it held before, which is 0 after clear().
                        switch (value) {
                            case DEFAULT_SOURCE:
                            case USER_INFO:
                            case IM_CHAT:
                                source = value;
                                break;
                        }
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
     * 用户与目标的守护关系 - R
     */
    final class QueryGuardRelationResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile QueryGuardRelationResp[] _emptyArray;

        public int code;                                // 返回码
        public String message;                           // 错误信息
        public long userForTargetLeftMills;              // 用户对目标的守护时长(毫秒)
        public long targetForUserLeftMills;              // 目标对用户的守护时长(毫秒)
        public int userForTargetGiftNum;                // 用户对目标的守护礼物数目
        /**
         * Nested field 6 (tag 50).
         */
        public GuardGiftInfo giftInfo;                  // 送出礼物
        /**
         * Repeated field 7 (tag 58).
         */
        public GuardGiftInfo[] inviteList;              // 邀请礼物列表
        public int userGuardTargetDays;                 // 用户对目标的守护时长(天)
        public Map<Long, Boolean> guardPrivacySwitchs;                // 守护隐私开关
        /**
         * Nested field 10 (tag 82).
         */
        public GuardUserInfo guardUserInfo;             // 守护用户信息
        public boolean enableNew;    // 是否启用新的礼物邀请页
        /**
         * Nested field 12 (tag 98); stays null until received.
         */
        public GuardStatus guardStatus;
        /**
         * Field 13 (tag 106), a string.
         */
        public String messageBoxUrl;

        public static QueryGuardRelationResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRelationResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGuardRelationResp() {
            clear();
        }

        public static QueryGuardRelationResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRelationResp(), bytes);
        }

        /**
         * Resets all thirteen fields. Nested messages and the map go to null, and inviteList goes
         * to the shared empty array.
         */
        public QueryGuardRelationResp clear() {
            code = 0;
            message = "";
            userForTargetLeftMills = 0L;
            targetForUserLeftMills = 0L;
            userForTargetGiftNum = 0;
            giftInfo = null;
            inviteList = GuardGiftInfo.emptyArray();
            userGuardTargetDays = 0;
            // The map resets to null, not to an empty map; a map is created only when the first
            // field-9 entry is merged.
            guardPrivacySwitchs = null;
            guardUserInfo = null;
            enableNew = false;
            guardStatus = null;
            messageBoxUrl = "";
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
            if (userForTargetLeftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, userForTargetLeftMills);
            }
            if (targetForUserLeftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, targetForUserLeftMills);
            }
            if (userForTargetGiftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, userForTargetGiftNum);
            }
            if (giftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, giftInfo);
            }
            if (inviteList != null && inviteList.length > 0) {
                for (int i = 0; i < inviteList.length; i++) {
                    GuardGiftInfo element = inviteList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (userGuardTargetDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, userGuardTargetDays);
            }
            // Skipped entirely while null. Each map pair is sized as its own field-9 record
            // holding a key and a value.
            if (guardPrivacySwitchs != null) {
                // key int64 (3), value bool (8)
                size += InternalNano.computeMapFieldSize(guardPrivacySwitchs, 9, 3, 8);
            }
            if (guardUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, guardUserInfo);
            }
            if (enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, enableNew);
            }
            if (guardStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, guardStatus);
            }
            if (!messageBoxUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, messageBoxUrl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 13 in order, under the same conditions as the size computation.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (userForTargetLeftMills != 0L) {
                output.writeInt64(3, userForTargetLeftMills);
            }
            if (targetForUserLeftMills != 0L) {
                output.writeInt64(4, targetForUserLeftMills);
            }
            if (userForTargetGiftNum != 0) {
                output.writeInt32(5, userForTargetGiftNum);
            }
            if (giftInfo != null) {
                output.writeMessage(6, giftInfo);
            }
            if (inviteList != null && inviteList.length > 0) {
                for (int i = 0; i < inviteList.length; i++) {
                    GuardGiftInfo element = inviteList[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (userGuardTargetDays != 0) {
                output.writeInt32(8, userGuardTargetDays);
            }
            if (guardPrivacySwitchs != null) {
                // Writes one field-9 entry per map pair, using the same key and value types as the
                // size computation.
                InternalNano.serializeMapField(output, guardPrivacySwitchs, 9, 3, 8);
            }
            if (guardUserInfo != null) {
                output.writeMessage(10, guardUserInfo);
            }
            if (enableNew) {
                output.writeBool(11, enableNew);
            }
            if (guardStatus != null) {
                output.writeMessage(12, guardStatus);
            }
            if (!messageBoxUrl.equals("")) {
                output.writeString(13, messageBoxUrl);
            }
            super.writeTo(output);
        }

        public static QueryGuardRelationResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRelationResp().mergeFrom(input);
        }

        @Override
        public QueryGuardRelationResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Obtained once per call and reused for every field-9 entry in this parse.
            MapFactories.MapFactory guardPrivacySwitchsFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 24:
                        userForTargetLeftMills = input.readInt64();
                        break;
                    case 32:
                        targetForUserLeftMills = input.readInt64();
                        break;
                    case 40:
                        userForTargetGiftNum = input.readInt32();
                        break;
                    case 50:
                        // Created on the first tag 50 and merged into on later ones.
                        if (giftInfo == null) {
                            giftInfo = new GuardGiftInfo();
                        }
                        input.readMessage(giftInfo);
                        break;
                    case 58: {
                        // Counts the run of tag-58 entries and appends them to inviteList.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = inviteList == null ? 0 : inviteList.length;
                        GuardGiftInfo[] newArray = new GuardGiftInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(inviteList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardGiftInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 58 of the next element in the run.
                            input.readTag();
                        }
                        newArray[i] = new GuardGiftInfo();
                        input.readMessage(newArray[i]);
                        inviteList = newArray;
                        break;
                    }
                    case 64:
                        userGuardTargetDays = input.readInt32();
                        break;
                    case 74: {
                        // Reads one key and value entry and returns the map to keep. The trailing
                        // 8 and 16 are the entry's own key and value tags (field 1 and field 2,
                        // both varints), and a repeated key overwrites the earlier value.
                        guardPrivacySwitchs = InternalNano.mergeMapEntry(input, guardPrivacySwitchs, guardPrivacySwitchsFactory, 3, 8, null, 8, 16);
                        break;
                    }
                    case 82:
                        // Created lazily for tag 82; a later occurrence merges its fields into the
                        // same GuardUserInfo.
                        if (guardUserInfo == null) {
                            guardUserInfo = new GuardUserInfo();
                        }
                        input.readMessage(guardUserInfo);
                        break;
                    case 88:
                        enableNew = input.readBool();
                        break;
                    case 98:
                        // Tag 98 is field 12 as a message (12 * 8 + 2).
                        if (guardStatus == null) {
                            guardStatus = new GuardStatus();
                        }
                        input.readMessage(guardStatus);
                        break;
                    case 106:
                        // Tag 106 is field 13 as a string; it still fits in one byte.
                        messageBoxUrl = input.readString();
                        break;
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
     * 守护座位框信息
     */
    final class GuardSeatFrame extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile GuardSeatFrame[] _emptyArray;

        /**
         * Field 1 (tag 10), a string.
         */
        public String frameUrl;
        /**
         * Field 2 (tag 18), a string.
         */
        public String titleUrl;
        public String rankGuideStartColor;  // 排行榜引导UI开始背景色
        public String rankGuideEndColor;  // 排行榜引导UI结束背景色

        public static GuardSeatFrame[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardSeatFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardSeatFrame() {
            clear();
        }

        public static GuardSeatFrame parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardSeatFrame(), bytes);
        }

        /**
         * Resets all four strings to "" so that the serializers can compare them.
         */
        public GuardSeatFrame clear() {
            frameUrl = "";
            titleUrl = "";
            rankGuideStartColor = "";
            rankGuideEndColor = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-empty string adds its tag, a varint length and its bytes.
            if (!frameUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, frameUrl);
            }
            if (!titleUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, titleUrl);
            }
            if (!rankGuideStartColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, rankGuideStartColor);
            }
            if (!rankGuideEndColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, rankGuideEndColor);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the four strings in field order.
            if (!frameUrl.equals("")) {
                output.writeString(1, frameUrl);
            }
            if (!titleUrl.equals("")) {
                output.writeString(2, titleUrl);
            }
            if (!rankGuideStartColor.equals("")) {
                output.writeString(3, rankGuideStartColor);
            }
            if (!rankGuideEndColor.equals("")) {
                output.writeString(4, rankGuideEndColor);
            }
            super.writeTo(output);
        }

        public static GuardSeatFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardSeatFrame().mergeFrom(input);
        }

        @Override
        public GuardSeatFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        frameUrl = input.readString();
                        break;
                    case 18:
                        titleUrl = input.readString();
                        break;
                    case 26:
                        rankGuideStartColor = input.readString();
                        break;
                    case 34:
                        rankGuideEndColor = input.readString();
                        break;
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
     * 守护用户信息
     */
    final class GuardUserInfo extends MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile GuardUserInfo[] _emptyArray;

        /**
         * Field 1 (tag 8), an int64.
         */
        public long uid;
        public String nickname;
        public String avatarUrl;
        /**
         * Nested field 4 (tag 34); null until received.
         */
        public GuardSeatFrame seatFrame;
        public int giftNum;                // 送出守护数量
        public int leftDay;                // 剩余天数
        public long leftMills;             // 剩余时长（毫秒）

        public static GuardUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardUserInfo() {
            clear();
        }

        public static GuardUserInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardUserInfo(), bytes);
        }

        /**
         * Resets everything, including setting seatFrame to null.
         */
        public GuardUserInfo clear() {
            uid = 0L;
            nickname = "";
            avatarUrl = "";
            seatFrame = null;
            giftNum = 0;
            leftDay = 0;
            leftMills = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            // A non-null seatFrame adds its tag, its length and its own size, even when all its
            // strings are empty (2 bytes then).
            if (seatFrame != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, seatFrame);
            }
            if (giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, giftNum);
            }
            if (leftDay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, leftDay);
            }
            if (leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, leftMills);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 7 in order; the nested frame sits between the strings and the
            // counts.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickname.equals("")) {
                output.writeString(2, nickname);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (seatFrame != null) {
                output.writeMessage(4, seatFrame);
            }
            if (giftNum != 0) {
                output.writeInt32(5, giftNum);
            }
            if (leftDay != 0) {
                output.writeInt32(6, leftDay);
            }
            if (leftMills != 0L) {
                output.writeInt64(7, leftMills);
            }
            super.writeTo(output);
        }

        public static GuardUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardUserInfo().mergeFrom(input);
        }

        @Override
        public GuardUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        nickname = input.readString();
                        break;
                    case 26:
                        avatarUrl = input.readString();
                        break;
                    case 34:
                        // Merged into when present, so two frame entries combine, field by field.
                        if (seatFrame == null) {
                            seatFrame = new GuardSeatFrame();
                        }
                        input.readMessage(seatFrame);
                        break;
                    case 40:
                        giftNum = input.readInt32();
                        break;
                    case 48:
                        leftDay = input.readInt32();
                        break;
                    case 56:
                        leftMills = input.readInt64();
                        break;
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
     * 获取守护个人信息 - Y
     */
    final class QueryTop1GuardMeReq extends MessageNano {
        /**
         * Shared empty array for this request type. The message has no fields, so it overrides
         * neither computeSerializedSize() nor writeTo() and serializes through the inherited base
         * methods.
         */
        private static volatile QueryTop1GuardMeReq[] _emptyArray;

        public static QueryTop1GuardMeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTop1GuardMeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * With no fields, construction only resets the cached size.
         */
        public QueryTop1GuardMeReq() {
            clear();
        }

        public static QueryTop1GuardMeReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTop1GuardMeReq(), bytes);
        }

        /**
         * Resets only the cached size, since there are no fields.
         */
        public QueryTop1GuardMeReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Consumes the stream until it ends, keeping nothing.
         */
        public static QueryTop1GuardMeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTop1GuardMeReq().mergeFrom(input);
        }

        @Override
        public QueryTop1GuardMeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Response carrying one nested GuardUserInfo along with a code, a message and a flag.
     */
    final class QueryTop1GuardMeResp extends MessageNano {
        /**
         * Shared empty array for this response type.
         */
        private static volatile QueryTop1GuardMeResp[] _emptyArray;

        public int code;
        public String message;
        /**
         * Nested field 3 (tag 26); null until received.
         */
        public GuardUserInfo userInfo;
        /**
         * Field 4 (tag 32), a bool written only when true.
         */
        public boolean enableNew;

        public static QueryTop1GuardMeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTop1GuardMeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTop1GuardMeResp() {
            clear();
        }

        public static QueryTop1GuardMeResp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTop1GuardMeResp(), bytes);
        }

        /**
         * Resets code, message, userInfo and enableNew to their defaults.
         */
        public QueryTop1GuardMeResp clear() {
            code = 0;
            message = "";
            userInfo = null;
            enableNew = false;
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
            // A non-null userInfo adds its tag, its length and its own size, which includes any
            // nested seatFrame.
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, userInfo);
            }
            if (enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, enableNew);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 4 in order.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (userInfo != null) {
                output.writeMessage(3, userInfo);
            }
            if (enableNew) {
                output.writeBool(4, enableNew);
            }
            super.writeTo(output);
        }

        public static QueryTop1GuardMeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTop1GuardMeResp().mergeFrom(input);
        }

        @Override
        public QueryTop1GuardMeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26:
                        // Created on the first tag 26 and merged into on any later one.
                        if (userInfo == null) {
                            userInfo = new GuardUserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    case 32:
                        enableNew = input.readBool();
                        break;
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
}
