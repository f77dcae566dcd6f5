/*
 * Defines the live-room wire messages as protobuf nano classes: two small requests carrying a room
 * id or a text, two replies that pair a base profile with a room detail, and the detail itself,
 * which nests a user profile, room info and a repeated list of members, each with an optional
 * role. Every class follows the same cycle. The constructor calls reset to set zero, empty-string
 * or null defaults. computeSerializedSize and writeTo emit only non-default fields in ascending
 * field order, followed by any retained unknown fields. mergeFrom reads tags until end of input
 * and merges into nested objects that already exist instead of replacing them. Several int fields
 * are range-checked on read, and an out-of-range value is dropped so the field keeps what it held.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserProfile;

import java.io.IOException;

/**
 * Acts only as a namespace: member classes of an interface are implicitly public and static, so
 * callers create them directly, for example as new Lpfm2ClientLiveroom.RoomInfo().
 */
public interface Lpfm2ClientLiveroom {
    /**
     * Carries one int64 under field number 1; a zero id is indistinguishable on the wire from an
     * absent one.
     */
    final class RoomIdRequest extends ExtendableMessageNano<RoomIdRequest> {
        public long roomId;

        public RoomIdRequest() {
            // Every constructor delegates to reset, so a fresh instance and a reset one are in the
            // same state.
            reset();
        }

        public RoomIdRequest reset() {
            roomId = 0L;
            unknownFieldData = null;
            // A cachedSize of -1 marks the size as unknown, so the library recomputes it instead
            // of reusing a stale value after fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The base class contributes the byte size of any unknown fields kept from parsing;
            // they are written back out at the end of writeTo.
            int size = super.computeSerializedSize();
            // Zero is the default and is skipped; for roomId 5 this adds one tag byte plus one
            // varint byte, 2 bytes in all, while a negative id takes 11 because int64 varints
            // sign-extend to ten bytes.
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            // Unknown fields go last so that known fields appear in field-number order ahead of
            // anything retained from parsing.
            super.writeTo(output);
        }

        @Override
        public RoomIdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the input (or the current length-limited nested message) is
                // exhausted, which is how the loop below ends normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 shifted left three bits with wire type 0 (varint); the same
                    // field sent with another wire type falls to default and is kept as unknown.
                    case 8:
                        roomId = input.readInt64();
                        break;
                    default:
                        // storeUnknownField skips and records any other field in unknownFieldData;
                        // it returns false only for an end-group tag, which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds one string under field 1; "abc" serializes as tag, length and three bytes, 5 bytes in
     * total.
     */
    final class RoomTextRequest extends ExtendableMessageNano<RoomTextRequest> {
        public String text;

        public RoomTextRequest() {
            reset();
        }

        public RoomTextRequest reset() {
            // The empty string rather than null is the default because the size and write methods
            // call equals on text, so text must never be set to null.
            text = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!text.equals("")) {
                output.writeString(1, text);
            }
            super.writeTo(output);
        }

        @Override
        public RoomTextRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, the length-delimited form used for
                    // strings and nested messages.
                    case 10:
                        text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an int64 under field 1 with an optional nested RoomDetail under field 2.
     */
    final class TimedRoomDetail extends ExtendableMessageNano<TimedRoomDetail> {
        public long value;
        public RoomDetail detail;

        public TimedRoomDetail() {
            reset();
        }

        public TimedRoomDetail reset() {
            value = 0L;
            detail = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (value != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, value);
            }
            // Only null is treated as absent; a non-null RoomDetail with nothing set still costs 2
            // bytes, one tag byte and one zero length byte.
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != 0L) {
                output.writeInt64(1, value);
            }
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            super.writeTo(output);
        }

        @Override
        public TimedRoomDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        value = input.readInt64();
                        break;
                    // An existing detail is reused, so a second field-2 occurrence in the same
                    // input merges into the first instead of replacing it.
                    case 18:
                        if (detail == null) {
                            detail = new RoomDetail();
                        }
                        input.readMessage(detail);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs a BaseInfo under field 1 with a RoomDetail under field 2; for equal field values it
     * produces the same bytes as RoomProfileBundle.
     */
    final class RoomProfileReply extends ExtendableMessageNano<RoomProfileReply> {
        public BaseInfo profile;
        public RoomDetail detail;

        public RoomProfileReply() {
            reset();
        }

        public RoomProfileReply reset() {
            profile = null;
            detail = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
            }
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage prefixes the nested bytes with their length, which it takes from the
            // nested message's serialized size, so profile's size and write methods must agree.
            if (profile != null) {
                output.writeMessage(1, profile);
            }
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            super.writeTo(output);
        }

        @Override
        public RoomProfileReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The BaseInfo is created lazily on first sight of field 1, leaving
                        // profile null when the input never carries it.
                        if (profile == null) {
                            profile = new BaseInfo();
                        }
                        input.readMessage(profile);
                        break;
                    case 18:
                        if (detail == null) {
                            detail = new RoomDetail();
                        }
                        input.readMessage(detail);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same two fields, numbers and handling as RoomProfileReply; the two classes can parse each
     * other's bytes.
     */
    final class RoomProfileBundle extends ExtendableMessageNano<RoomProfileBundle> {
        public BaseInfo profile;
        public RoomDetail detail;

        public RoomProfileBundle() {
            reset();
        }

        public RoomProfileBundle reset() {
            profile = null;
            detail = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
            }
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (profile != null) {
                output.writeMessage(1, profile);
            }
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            super.writeTo(output);
        }

        @Override
        public RoomProfileBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Repeated field-1 entries merge into one BaseInfo rather than keeping the
                        // last one only.
                        if (profile == null) {
                            profile = new BaseInfo();
                        }
                        input.readMessage(profile);
                        break;
                    case 18:
                        if (detail == null) {
                            detail = new RoomDetail();
                        }
                        input.readMessage(detail);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Groups a user profile (field 1), room info (field 2) and a repeated member list (field 3);
     * members keeps input order and grows on each merge.
     */
    final class RoomDetail extends ExtendableMessageNano<RoomDetail> {
        public UserProfile user;
        public RoomInfo info;
        public RoomMember[] members;

        public RoomDetail() {
            reset();
        }

        public RoomDetail reset() {
            user = null;
            info = null;
            // The shared zero-length array stands in for "no members", so code reading members
            // after reset never sees null.
            members = RoomMember.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            // Null array slots are skipped here and in writeTo under the same test, keeping the
            // computed size equal to the bytes written.
            if (members != null && members.length > 0) {
                for (int i = 0; i < members.length; i++) {
                    RoomMember member = members[i];
                    if (member != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, member);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            // Each member is written as its own tag-26 entry, not packed, which is what the
            // repeated-field read in mergeFrom expects.
            if (members != null && members.length > 0) {
                for (int i = 0; i < members.length; i++) {
                    RoomMember member = members[i];
                    if (member != null) {
                        output.writeMessage(3, member);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public RoomDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (user == null) {
                            user = new UserProfile();
                        }
                        input.readMessage(user);
                        break;
                    case 18:
                        if (info == null) {
                            info = new RoomInfo();
                        }
                        input.readMessage(info);
                        break;
                    // Tag 26 is field 3, length-delimited; a run of consecutive members is read
                    // into the array in one step.
                    case 26: {
                        // Counts how many tag-26 entries follow in a row, including the one just
                        // read, then rewinds the input to just after that first tag so they can be
                        // parsed for real.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New entries are appended to any existing ones; with 2 members already
                        // present and a run of 3, the new array has length 5.
                        RoomMember[] newArray = new RoomMember[(members == null) ? arrayLength : (arrayLength + members.length)];
                        if (members != null) {
                            System.arraycopy(members, 0, newArray, 0, members.length);
                        }
                        // Only the slots past the copied entries are filled; with the example
                        // above, start is 2.
                        int start = (members == null) ? 0 : members.length;
                        // Every entry but the last is followed by another tag 26, known from the
                        // count, so readTag here just consumes it; in the example this reads slots
                        // 2 and 3.
                        for (int i = start; i < newArray.length - 1; i++) {
                            newArray[i] = new RoomMember();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming a tag, leaving the following
                        // different tag for the outer loop's readTag; in the example this fills
                        // slot 4.
                        newArray[newArray.length - 1] = new RoomMember();
                        input.readMessage(newArray[newArray.length - 1]);
                        members = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * One room member: id, nested profile, position, display strings, several range-checked ints
     * and an optional nested role.
     */
    final class RoomMember extends ExtendableMessageNano<RoomMember> {
        /**
         * Shared zero-length array handed out by emptyArray; volatile makes the array written
         * under the lock visible to threads that read it without locking.
         */
        public static volatile RoomMember[] emptyArrayCache;
        public long userId;
        public UserProfile userInfo;
        public int index;
        public String nickname;
        public String avatarUrl;
        public int gender;
        public int status;
        public RoomRole role;
        public int level;
        public int tier;

        /**
         * Double-checked locking: the unlocked check keeps the common path lock-free, and the
         * second check inside the lock stops two threads from each creating an array.
         */
        public static RoomMember[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new RoomMember[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public RoomMember() {
            reset();
        }

        public RoomMember reset() {
            userId = 0L;
            userInfo = null;
            index = 0;
            // Both strings default to "" and must stay non-null, since the size and write methods
            // call equals on them.
            nickname = "";
            avatarUrl = "";
            gender = 0;
            status = 0;
            role = null;
            level = 0;
            tier = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Fields are checked in number order 1 to 10, and writeTo follows the same order and
            // conditions.
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, nickname);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatarUrl);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, gender);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, status);
            }
            if (role != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, role);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, level);
            }
            if (tier != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, tier);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            if (userInfo != null) {
                output.writeMessage(2, userInfo);
            }
            if (index != 0) {
                output.writeInt32(3, index);
            }
            if (!nickname.equals("")) {
                output.writeString(4, nickname);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(5, avatarUrl);
            }
            if (gender != 0) {
                output.writeInt32(6, gender);
            }
            if (status != 0) {
                output.writeInt32(7, status);
            }
            if (role != null) {
                output.writeMessage(8, role);
            }
            if (level != 0) {
                output.writeInt32(9, level);
            }
            if (tier != 0) {
                output.writeInt32(10, tier);
            }
            super.writeTo(output);
        }

        @Override
        public RoomMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each field merges independently, so a member parsed from input that lacks a
                // field keeps that field's prior value, which after reset is the default.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        userId = input.readInt64();
                        break;
                    case 18:
                        // A repeated field 2 merges into the same UserProfile rather than
                        // replacing it.
                        if (userInfo == null) {
                            userInfo = new UserProfile();
                        }
                        input.readMessage(userInfo);
                        break;
                    case 24:
                        index = input.readInt32();
                        break;
                    case 34:
                        nickname = input.readString();
                        break;
                    case 42:
                        avatarUrl = input.readString();
                        break;
                    // Tag 48 is field 6 as a varint; only 0 to 3 are stored, so an input of 7 is
                    // read and dropped and gender keeps its previous value, and the dropped value
                    // is not kept among the unknown fields.
                    case 48: {
                        int temp = input.readInt32();
                        if (temp == 0 || temp == 1 || temp == 2 || temp == 3) {
                            gender = temp;
                        }
                        break;
                    }
                    // Tag 56 is field 7; only 0 and 1 are accepted, any other value leaves status
                    // unchanged.
                    case 56: {
                        int temp = input.readInt32();
                        if (temp == 0 || temp == 1) {
                            status = temp;
                        }
                        break;
                    }
                    // Tag 66 is field 8, length-delimited; the role is created lazily and merged
                    // into if it is sent again.
                    case 66:
                        if (role == null) {
                            role = new RoomRole();
                        }
                        input.readMessage(role);
                        break;
                    // Tag 72 is field 9; level accepts 0 to 2, so 3 or a negative value is
                    // discarded.
                    case 72: {
                        int temp = input.readInt32();
                        if (temp == 0 || temp == 1 || temp == 2) {
                            level = temp;
                        }
                        break;
                    }
                    // Tag 80 is field 10, checked against the same 0 to 2 range as level.
                    case 80: {
                        int temp = input.readInt32();
                        if (temp == 0 || temp == 1 || temp == 2) {
                            tier = temp;
                        }
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A two-int role: type under field 1 is stored as read, while level under field 2 is
     * range-checked.
     */
    final class RoomRole extends ExtendableMessageNano<RoomRole> {
        public int type;
        public int level;

        public RoomRole() {
            reset();
        }

        public RoomRole reset() {
            type = 0;
            level = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With type 0 and level 0 nothing is written, so a present but empty role is only its
            // tag and a zero length inside the enclosing member.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            super.writeTo(output);
        }

        @Override
        public RoomRole mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // temp is declared outside the switch so the level case can assign it without
                // braces.
                int temp;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // type is taken as read with no range check, unlike level below.
                        type = input.readInt32();
                        break;
                    case 16:
                        temp = input.readInt32();
                        // level accepts 0 to 3; an input of 4 is read and dropped and level keeps
                        // its previous value.
                        if (temp == 0 || temp == 1 || temp == 2 || temp == 3) {
                            level = temp;
                        }
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Room settings and times under fields 1 to 12; state and mode are range-checked on read, the
     * other ints and longs are not.
     */
    final class RoomInfo extends ExtendableMessageNano<RoomInfo> {
        public long createTime;
        public long updateTime;
        public String title;
        public String cover;
        public long startTime;
        public long endTime;
        public int state;
        public int seats;
        public boolean locked;
        public int rank;
        public String tag;
        public int mode;

        public RoomInfo() {
            reset();
        }

        public RoomInfo reset() {
            createTime = 0L;
            updateTime = 0L;
            // The three strings start as "" and must stay non-null, because size and write call
            // equals on them.
            title = "";
            cover = "";
            startTime = 0L;
            endTime = 0L;
            state = 0;
            seats = 0;
            locked = false;
            rank = 0;
            tag = "";
            mode = 0;

            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, createTime);
            }
            if (updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, updateTime);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, cover);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, endTime);
            }
            if (state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, state);
            }
            if (seats != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, seats);
            }
            // A bool's default is false, so it is written only when true, as one tag byte and one
            // value byte.
            if (locked) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, locked);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, rank);
            }
            if (!tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, tag);
            }
            // mode is field 12, still below 16, so its tag fits in one byte; mode 2 adds 2 bytes.
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, mode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (createTime != 0L) {
                output.writeInt64(1, createTime);
            }
            if (updateTime != 0L) {
                output.writeInt64(2, updateTime);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!cover.equals("")) {
                output.writeString(4, cover);
            }
            if (startTime != 0L) {
                output.writeInt64(5, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(6, endTime);
            }
            if (state != 0) {
                output.writeInt32(7, state);
            }
            if (seats != 0) {
                output.writeInt32(8, seats);
            }
            if (locked) {
                output.writeBool(9, locked);
            }
            if (rank != 0) {
                output.writeInt32(10, rank);
            }
            if (!tag.equals("")) {
                output.writeString(11, tag);
            }
            if (mode != 0) {
                output.writeInt32(12, mode);
            }

            super.writeTo(output);
        }

        @Override
        public RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // This local tag shadows the string field of the same name, which is why the field
                // is assigned through this.tag further down.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        createTime = input.readInt64();
                        break;
                    case 16:
                        updateTime = input.readInt64();
                        break;
                    case 26:
                        title = input.readString();
                        break;
                    case 34:
                        cover = input.readString();
                        break;
                    case 40:
                        startTime = input.readInt64();
                        break;
                    case 48:
                        endTime = input.readInt64();
                        break;
                    case 56:
                        // Tag 56 is field 7; state accepts only 0 and 1, and any other value
                        // leaves the current state unchanged.
                        int temp = input.readInt32();
                        if (temp == 0 || temp == 1) {
                            state = temp;
                        }
                        break;
                    // Tag 64 is field 8; seats is stored as read, so a negative count passes
                    // through.
                    case 64:
                        seats = input.readInt32();
                        break;
                    case 72:
                        locked = input.readBool();
                        break;
                    case 80:
                        rank = input.readInt32();
                        break;
                    // Tag 90 is field 11 (11 shifted left three bits, plus wire type 2); without
                    // this. the read would overwrite the local loop variable instead of the field.
                    case 90:
                        this.tag = input.readString();
                        break;
                    // Tag 96 is field 12 as a varint; mode keeps only 0 to 2, so an input of 5
                    // leaves mode as it was.
                    case 96:
                        int modeTemp = input.readInt32();
                        if (modeTemp >= 0 && modeTemp <= 2)
                            mode = modeTemp;
                        break;
                    default:
                        // Any tag not handled above is kept in unknownFieldData and written back
                        // after field 12.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
