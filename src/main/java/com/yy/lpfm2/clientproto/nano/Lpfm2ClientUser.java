/*
 * Defines protobuf-nano message classes for user profiles, id and value lists, counters and string
 * maps, each able to size, write and parse itself in protobuf wire format. A caller fills the
 * public fields, and the library runs computeSerializedSize before writeTo, so both passes must
 * test the same conditions in the same field order or the byte count will not match the bytes
 * written. Parsing goes through mergeFrom, which reads tags until the input ends and sends
 * unrecognised ones to the base class, which keeps them. UserProfile is embedded by several
 * wrapper classes, and many of them lead with a Lpfm2ClientBase.ChannelHeader at field 1. reset
 * restores defaults and is called by every constructor.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Classes nested in an interface are implicitly public and static, so the interface serves only as
 * a namespace and declares no methods of its own.
 */
public interface Lpfm2ClientUser {
    /**
     * A flat profile record of int64, int32 and string fields numbered 1 to 8 and 10 to 13. Like
     * every scalar in this interface, a field holding 0 or "" is never written, so a reader cannot
     * tell an unset field from one explicitly set to its default.
     */
    final class UserProfile extends ExtendableMessageNano<UserProfile> {
        /**
         * Shared zero-length array that ProfileListHolder and ProfileListUser use as the default
         * for their repeated profiles. It is volatile so the double-checked locking in
         * getEmptyArray publishes a fully built array to other threads.
         */
        public static volatile UserProfile[] emptyArray;
        public long id;
        public String name;
        public int priority;
        public String nickname;
        public String country;
        public String city;
        public int level;
        public String description;
        /**
         * Carries field number 10. No field uses number 9, so any field-9 data in the input
         * reaches storeUnknownField in mergeFrom and is kept as unknown bytes.
         */
        public String signature;
        public long lastLoginTime;
        public String email;
        public String phone;

        /**
         * Calling reset sets every string to "" rather than leaving it null. computeSerializedSize
         * and writeTo call equals on each string, so a null string field would throw
         * NullPointerException.
         */
        public UserProfile() {
            reset();
        }

        /**
         * Lazily builds the empty array once, under the library's shared init lock. The second
         * null check stops a second thread that waited on the lock from creating another array.
         * The array has length zero, so callers that share it can never store elements into it.
         */
        public static UserProfile[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new UserProfile[0];
                    }
                }
            }
            return emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // The base size covers unknown fields kept by storeUnknownField and any extensions.
            // Known fields are added on top of it.
            int computeSerializedSize = super.computeSerializedSize();
            // computeInt64Size counts one tag byte plus the varint. For example, id = 300 encodes
            // as the two varint bytes AC 02, giving 3 bytes. Any negative id needs the full
            // 10-byte varint, giving 11.
            long longValue = id;
            if (longValue != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, longValue);
            }
            // A string costs one tag byte, a length varint and its UTF-8 bytes. name = "abc" adds
            // 1 + 1 + 3 = 5. Note that a character such as é counts 2 bytes, not 1.
            if (!name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            // int32 values are varints too. A negative priority is sign-extended and takes 10
            // bytes, not 5.
            int intValue = priority;
            if (intValue != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, intValue);
            }
            if (!nickname.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, nickname);
            }
            if (!country.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, country);
            }
            if (!city.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, city);
            }
            int intValue2 = level;
            if (intValue2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, intValue2);
            }
            if (!description.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, description);
            }
            if (!signature.equals("")) {
                // signature uses field 10. Its one-byte tag is computed from the field number, so
                // the gap at 9 costs nothing.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, signature);
            }
            long longValue2 = lastLoginTime;
            if (longValue2 != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(11, longValue2);
            }
            if (!email.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(12, email);
            }
            // The last field is folded into the return. It adds the phone bytes only when phone is
            // non-empty, the same test writeTo applies before writing field 13.
            return !phone.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(13, phone) : computeSerializedSize;
        }

        /**
         * Writes fields in ascending field-number order with exactly the skip rules of
         * computeSerializedSize. The output was sized from that method's result, so writing a
         * field that the size pass left out would overrun the buffer or leave the count wrong.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // An id of 0 is omitted. A reader that resets before parsing then sees 0 again, so the
            // value round-trips even though nothing is sent.
            long longValue = id;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            if (!name.equals("")) {
                codedOutputByteBufferNano.writeString(2, name);
            }
            int intValue = priority;
            if (intValue != 0) {
                codedOutputByteBufferNano.writeInt32(3, intValue);
            }
            if (!nickname.equals("")) {
                codedOutputByteBufferNano.writeString(4, nickname);
            }
            if (!country.equals("")) {
                codedOutputByteBufferNano.writeString(5, country);
            }
            if (!city.equals("")) {
                codedOutputByteBufferNano.writeString(6, city);
            }
            int intValue2 = level;
            if (intValue2 != 0) {
                codedOutputByteBufferNano.writeInt32(7, intValue2);
            }
            if (!description.equals("")) {
                codedOutputByteBufferNano.writeString(8, description);
            }
            if (!signature.equals("")) {
                codedOutputByteBufferNano.writeString(10, signature);
            }
            long longValue2 = lastLoginTime;
            if (longValue2 != 0) {
                codedOutputByteBufferNano.writeInt64(11, longValue2);
            }
            if (!email.equals("")) {
                codedOutputByteBufferNano.writeString(12, email);
            }
            if (!phone.equals("")) {
                codedOutputByteBufferNano.writeString(13, phone);
            }
            // Unknown fields and extensions go last. A profile parsed from a sender with extra
            // fields therefore re-serialises with those bytes intact after the known fields.
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Each tag is fieldNumber << 3 | wireType. For example, 8 is field 1 as a varint, 18 is
         * field 2 as length-delimited, and 106 is field 13 as length-delimited. A repeated scalar
         * tag overwrites the earlier value, so the last occurrence wins. Fields absent from the
         * input keep their current values, so parsing into a used instance mixes old and new data
         * unless reset is called first.
         */
        @Override
        public UserProfile mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // readTag returns 0 at the end of the buffer or of the current pushed limit. A
                // nested message parsed through readMessage therefore stops exactly at its own
                // length.
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.id = codedInputByteBufferNano.readInt64();
                } else if (readTag == 18) {
                    this.name = codedInputByteBufferNano.readString();
                } else if (readTag == 24) {
                    this.priority = codedInputByteBufferNano.readInt32();
                } else if (readTag == 34) {
                    this.nickname = codedInputByteBufferNano.readString();
                } else if (readTag == 42) {
                    this.country = codedInputByteBufferNano.readString();
                } else if (readTag == 50) {
                    this.city = codedInputByteBufferNano.readString();
                } else if (readTag == 56) {
                    this.level = codedInputByteBufferNano.readInt32();
                } else if (readTag == 66) {
                    this.description = codedInputByteBufferNano.readString();
                } else if (readTag == 82) {
                    this.signature = codedInputByteBufferNano.readString();
                } else if (readTag == 88) {
                    this.lastLoginTime = codedInputByteBufferNano.readInt64();
                } else if (readTag == 98) {
                    this.email = codedInputByteBufferNano.readString();
                } else if (readTag == 106) {
                    this.phone = codedInputByteBufferNano.readString();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Returns this so a caller can write new UserProfile().reset() or reuse an instance in
         * place. Setting unknownFieldData to null drops unknown bytes kept from an earlier parse,
         * and a cachedSize of -1 tells the base class that no size has been computed yet.
         */
        public UserProfile reset() {
            this.id = 0L;
            this.name = "";
            this.priority = 0;
            this.nickname = "";
            this.country = "";
            this.city = "";
            this.level = 0;
            this.description = "";
            this.signature = "";
            this.lastLoginTime = 0L;
            this.email = "";
            this.phone = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A wrapper holding a channel header at field 1 and an embedded UserProfile at field 2. A null
     * reference means the field is absent and is neither counted nor written.
     */
    final class ProfileUser extends ExtendableMessageNano<ProfileUser> {
        public Lpfm2ClientBase.ChannelHeader header;
        public UserProfile profile;

        public ProfileUser() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                // computeMessageSize counts the tag byte, a length varint and the nested body. A
                // header whose body is 20 bytes adds 1 + 1 + 20 = 22. The nested size is computed
                // here, so neither header nor profile should change between this pass and writeTo.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            UserProfile userProfile = this.profile;
            return userProfile != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, userProfile) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                // writeMessage writes the nested length before the nested bytes, taking that
                // length from the nested message's size. A header changed after sizing could
                // therefore write a length that disagrees with its body.
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            UserProfile userProfile = this.profile;
            if (userProfile != null) {
                codedOutputByteBufferNano.writeMessage(2, userProfile);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public ProfileUser mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    // The header is created only when field 1 first appears. A second field-1
                    // entry in the same input merges into that same object instead of replacing
                    // it, matching protobuf's merge rule for embedded messages.
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    // readMessage reads the length prefix, limits the stream to that many bytes,
                    // runs the header's own mergeFrom and restores the outer limit. The outer loop
                    // therefore continues right after the nested bytes.
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    if (this.profile == null) {
                        this.profile = new UserProfile();
                    }
                    codedInputByteBufferNano.readMessage(this.profile);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Drops the references rather than resetting the nested objects. Any header or profile a
         * caller still holds keeps its contents.
         */
        public ProfileUser reset() {
            this.header = null;
            this.profile = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Uses the same tags and types as ProfileUser, field 1 header and field 2 UserProfile. Bytes
     * written by either class parse as the other.
     */
    final class UserProfileRef extends ExtendableMessageNano<UserProfileRef> {
        public Lpfm2ClientBase.ChannelHeader header;
        public UserProfile profile;

        public UserProfileRef() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            UserProfile userProfile = this.profile;
            return userProfile != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, userProfile) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            UserProfile userProfile = this.profile;
            if (userProfile != null) {
                codedOutputByteBufferNano.writeMessage(2, userProfile);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserProfileRef mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // As in ProfileUser, the profile is allocated on its first occurrence, and
                    // later field-2 entries merge into it field by field.
                    if (this.profile == null) {
                        this.profile = new UserProfile();
                    }
                    codedInputByteBufferNano.readMessage(this.profile);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserProfileRef reset() {
            this.header = null;
            this.profile = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Wraps a single UserProfile at field 1, tag 10, unlike the header-carrying wrappers that put
     * the profile at field 2. Bytes from ProfileUser would therefore be read here with their
     * header taken as the profile.
     */
    final class ProfileHolder extends ExtendableMessageNano<ProfileHolder> {
        public UserProfile profile;

        public ProfileHolder() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            UserProfile userProfile = this.profile;
            // With profile null the message is empty apart from any unknown fields. A present
            // profile whose own fields are all defaults still costs 2 bytes: the tag and a zero
            // length.
            return userProfile != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, userProfile) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            UserProfile userProfile = this.profile;
            if (userProfile != null) {
                codedOutputByteBufferNano.writeMessage(1, userProfile);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public ProfileHolder mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.profile == null) {
                        this.profile = new UserProfile();
                    }
                    // If the profile already exists, for example from an earlier mergeFrom call on
                    // this holder, readMessage merges into it rather than starting fresh.
                    codedInputByteBufferNano.readMessage(this.profile);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public ProfileHolder reset() {
            this.profile = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A header at field 1 plus a repeated UserProfile at field 2. Each element is written as its
     * own tag-18 length-delimited entry, since embedded messages are never packed.
     */
    final class ProfileListHolder extends ExtendableMessageNano<ProfileListHolder> {
        public Lpfm2ClientBase.ChannelHeader header;
        public UserProfile[] profiles;

        public ProfileListHolder() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            UserProfile[] userProfileArr = this.profiles;
            // A null array and an empty array both contribute nothing. Null elements are skipped
            // here and in writeTo, so the two passes stay in agreement.
            if (userProfileArr != null && userProfileArr.length > 0) {
                int i = 0;
                while (true) {
                    UserProfile[] userProfileArr2 = this.profiles;
                    if (i >= userProfileArr2.length) {
                        break;
                    }
                    UserProfile userProfile = userProfileArr2[i];
                    if (userProfile != null) {
                        // Every element pays its own tag byte and length prefix. Three profiles
                        // with bodies of 10, 0 and 130 bytes cost (1+1+10) + (1+1+0) + (1+2+130) =
                        // 147, because a length of 130 needs a two-byte varint.
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userProfile);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            UserProfile[] userProfileArr = this.profiles;
            if (userProfileArr != null && userProfileArr.length > 0) {
                int i = 0;
                while (true) {
                    UserProfile[] userProfileArr2 = this.profiles;
                    if (i >= userProfileArr2.length) {
                        break;
                    }
                    UserProfile userProfile = userProfileArr2[i];
                    if (userProfile != null) {
                        // Elements are written in array order. mergeFrom appends them in the same
                        // order, so the order survives a round trip.
                        codedOutputByteBufferNano.writeMessage(2, userProfile);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public ProfileListHolder mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // getRepeatedFieldArrayLength counts the entry just tagged plus every
                    // immediately following tag-18 entry, then rewinds to the current position, so
                    // the result is at least 1. Entries separated by another field form separate
                    // runs, and each run grows the array again.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    UserProfile[] userProfileArr = this.profiles;
                    int length = userProfileArr == null ? 0 : userProfileArr.length;
                    // Parsed profiles are appended after the existing ones, not written over them.
                    // With 2 existing profiles and a run of 3, the new array has length 5 and
                    // indices 2, 3 and 4 are filled.
                    UserProfile[] userProfileArr2 = new UserProfile[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(userProfileArr, 0, userProfileArr2, 0, length);
                    }
                    // Every element except the last is followed by the next tag in the run, which
                    // is known to be 18. readTag discards it. In the example, indices 2 and 3 are
                    // read this way.
                    while (length < userProfileArr2.length - 1) {
                        userProfileArr2[length] = new UserProfile();
                        codedInputByteBufferNano.readMessage(userProfileArr2[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    // The last element of the run is read without consuming the tag after it, so
                    // the outer loop's readTag sees whatever field comes next.
                    userProfileArr2[length] = new UserProfile();
                    codedInputByteBufferNano.readMessage(userProfileArr2[length]);
                    this.profiles = userProfileArr2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public ProfileListHolder reset() {
            this.header = null;
            // Resets to the shared empty array rather than null. Code that reads profiles.length
            // after reset works without a null check.
            this.profiles = UserProfile.getEmptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Has the same field numbers, types and parsing scheme as ProfileListHolder, so the two
     * classes read each other's bytes.
     */
    final class ProfileListUser extends ExtendableMessageNano<ProfileListUser> {
        public Lpfm2ClientBase.ChannelHeader header;
        public UserProfile[] profiles;

        public ProfileListUser() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            UserProfile[] userProfileArr = this.profiles;
            if (userProfileArr != null && userProfileArr.length > 0) {
                int i = 0;
                while (true) {
                    UserProfile[] userProfileArr2 = this.profiles;
                    if (i >= userProfileArr2.length) {
                        break;
                    }
                    UserProfile userProfile = userProfileArr2[i];
                    if (userProfile != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userProfile);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            UserProfile[] userProfileArr = this.profiles;
            if (userProfileArr != null && userProfileArr.length > 0) {
                int i = 0;
                while (true) {
                    UserProfile[] userProfileArr2 = this.profiles;
                    if (i >= userProfileArr2.length) {
                        break;
                    }
                    UserProfile userProfile = userProfileArr2[i];
                    if (userProfile != null) {
                        codedOutputByteBufferNano.writeMessage(2, userProfile);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public ProfileListUser mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // Same run-based growth as in ProfileListHolder: count the consecutive tag-18
                    // entries, copy the old elements, then fill the new slots, discarding the tags
                    // that lie between elements.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    UserProfile[] userProfileArr = this.profiles;
                    int length = userProfileArr == null ? 0 : userProfileArr.length;
                    UserProfile[] userProfileArr2 = new UserProfile[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(userProfileArr, 0, userProfileArr2, 0, length);
                    }
                    while (length < userProfileArr2.length - 1) {
                        userProfileArr2[length] = new UserProfile();
                        codedInputByteBufferNano.readMessage(userProfileArr2[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    userProfileArr2[length] = new UserProfile();
                    codedInputByteBufferNano.readMessage(userProfileArr2[length]);
                    this.profiles = userProfileArr2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public ProfileListUser reset() {
            this.header = null;
            // Like ProfileListHolder, this starts from the shared empty array, so serialising a
            // fresh instance writes only the header, if one is set.
            this.profiles = UserProfile.getEmptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Holds one int64 at field 1. A time of 0 produces an empty message apart from unknown fields.
     */
    final class TimeValue extends ExtendableMessageNano<TimeValue> {
        public long time;

        public TimeValue() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long longValue = this.time;
            // For example, time = 1 gives 1 tag byte + 1 varint byte = 2 bytes, and time = 300
            // gives 3.
            return longValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, longValue) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long longValue = this.time;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public TimeValue mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    // The last tag-8 value in the input wins. An earlier one is overwritten
                    // without error.
                    this.time = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public TimeValue reset() {
            this.time = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Has the same wire layout as TimeValue, IdValue and LongValue, an int64 at field 1 with tag
     * 8, so bytes from any of them parse as the others.
     */
    final class CountValue extends ExtendableMessageNano<CountValue> {
        public long value;

        public CountValue() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long longValue = this.value;
            return longValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, longValue) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long longValue = this.value;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public CountValue mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.value = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public CountValue reset() {
            this.value = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * count is declared first but is field 2. The header at field 1 is sized and written first,
     * keeping output in field-number order.
     */
    final class UserCount extends ExtendableMessageNano<UserCount> {
        public long count;
        public Lpfm2ClientBase.ChannelHeader header;

        public UserCount() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            long longValue = this.count;
            // A count of 0 is left out. A negative count, which the int64 type allows, costs 11
            // bytes.
            return longValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, longValue) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            long longValue = this.count;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(2, longValue);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserCount mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 16) {
                    // Tag 16 is field 2 with varint wire type. A varint at field 1 (tag 8) is not
                    // matched and is kept as an unknown field.
                    this.count = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserCount reset() {
            this.header = null;
            this.count = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A single int64 id at field 1. If id is 0, only unknown fields, if any, are written.
     */
    final class IdValue extends ExtendableMessageNano<IdValue> {
        public long id;

        public IdValue() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long longValue = this.id;
            return longValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, longValue) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long longValue = this.id;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public IdValue mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.id = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public IdValue reset() {
            this.id = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A repeated int64 at field 1. writeTo always emits the unpacked form, one tag-8 varint per
     * element, but mergeFrom accepts both that form and the packed form under tag 10.
     */
    final class UserIdList extends ExtendableMessageNano<UserIdList> {
        public long[] ids;

        public UserIdList() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                int dataSize = 0;
                while (true) {
                    long[] jArr2 = this.ids;
                    if (i >= jArr2.length) {
                        // Size is the sum of the element varints plus one tag byte per element,
                        // since tag 8 fits in one byte. ids = {1, 300} gives 1 + 2 data bytes + 2
                        // tag bytes = 5. Elements equal to 0 are still counted and written, unlike
                        // a singular zero.
                        return computeSerializedSize + dataSize + (jArr2.length * 1);
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[i]);
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                while (true) {
                    long[] jArr2 = this.ids;
                    if (i >= jArr2.length) {
                        break;
                    }
                    // Each element, zeros included, gets its own tag. This matches the per-element
                    // tag byte counted in computeSerializedSize.
                    codedOutputByteBufferNano.writeInt64(1, jArr2[i]);
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserIdList mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    // Unpacked run. The count includes the current element, so the array grows by
                    // at least one. A single tag-8 value on an empty list yields an array of
                    // length 1, with the loop body skipped and only the final read running.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                    long[] jArr = this.ids;
                    int length = jArr == null ? 0 : jArr.length;
                    long[] jArr2 = new long[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(jArr, 0, jArr2, 0, length);
                    }
                    while (length < jArr2.length - 1) {
                        jArr2[length] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    jArr2[length] = codedInputByteBufferNano.readInt64();
                    this.ids = jArr2;
                } else if (readTag == 10) {
                    // Packed form: a varint byte length, then varints back to back. pushLimit
                    // confines reads to that length, and its return value holds the outer limit
                    // for popLimit.
                    int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int position = codedInputByteBufferNano.getPosition();
                    int i = 0;
                    // The first pass only counts elements, because packed data carries a byte
                    // length, not an element count. A payload of the three bytes 01 AC 02 holds
                    // two varints, so the count reaches 2.
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        i++;
                    }
                    // Returns to the first element recorded after the length prefix, so the second
                    // pass decodes the same bytes into the new array. In the example it stores 1
                    // and 300 after any existing ids.
                    codedInputByteBufferNano.rewindToPosition(position);
                    long[] jArr3 = this.ids;
                    int length2 = jArr3 == null ? 0 : jArr3.length;
                    long[] jArr4 = new long[(i + length2)];
                    if (length2 != 0) {
                        System.arraycopy(jArr3, 0, jArr4, 0, length2);
                    }
                    while (length2 < jArr4.length) {
                        jArr4[length2] = codedInputByteBufferNano.readInt64();
                        length2++;
                    }
                    this.ids = jArr4;
                    // Restores the enclosing limit. Without this the outer readTag would stay
                    // bounded by the packed field's end and would report end of input too early.
                    codedInputByteBufferNano.popLimit(pushLimit);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserIdList reset() {
            // Shared library zero-length array. It is replaced by a new array, never written into,
            // when values arrive.
            this.ids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Has the same layout as UserIdList: repeated int64 at field 1, written unpacked and parsed
     * from either packed or unpacked input.
     */
    final class UserIdListHolder extends ExtendableMessageNano<UserIdListHolder> {
        public long[] ids;

        public UserIdListHolder() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                int dataSize = 0;
                while (true) {
                    long[] jArr2 = this.ids;
                    if (i >= jArr2.length) {
                        return computeSerializedSize + dataSize + (jArr2.length * 1);
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[i]);
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                while (true) {
                    long[] jArr2 = this.ids;
                    if (i >= jArr2.length) {
                        break;
                    }
                    codedOutputByteBufferNano.writeInt64(1, jArr2[i]);
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserIdListHolder mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                    long[] jArr = this.ids;
                    int length = jArr == null ? 0 : jArr.length;
                    long[] jArr2 = new long[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(jArr, 0, jArr2, 0, length);
                    }
                    while (length < jArr2.length - 1) {
                        // Consumes the tag between consecutive unpacked values. The run count
                        // guarantees that tag is another 8.
                        jArr2[length] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    jArr2[length] = codedInputByteBufferNano.readInt64();
                    this.ids = jArr2;
                } else if (readTag == 10) {
                    // Packed input takes the same two-pass route as UserIdList: count the varints
                    // within the limit, rewind, then decode into an array grown by that count.
                    int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int position = codedInputByteBufferNano.getPosition();
                    int i = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        i++;
                    }
                    codedInputByteBufferNano.rewindToPosition(position);
                    long[] jArr3 = this.ids;
                    int length2 = jArr3 == null ? 0 : jArr3.length;
                    long[] jArr4 = new long[(i + length2)];
                    if (length2 != 0) {
                        System.arraycopy(jArr3, 0, jArr4, 0, length2);
                    }
                    while (length2 < jArr4.length) {
                        jArr4[length2] = codedInputByteBufferNano.readInt64();
                        length2++;
                    }
                    this.ids = jArr4;
                    codedInputByteBufferNano.popLimit(pushLimit);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserIdListHolder reset() {
            this.ids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A single int64 at field 1. Its bytes are the same shape as CountValue, TimeValue and
     * IdValue.
     */
    final class LongValue extends ExtendableMessageNano<LongValue> {
        public long value;

        public LongValue() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long longValue = this.value;
            return longValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, longValue) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long longValue = this.value;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public LongValue mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.value = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public LongValue reset() {
            this.value = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A repeated int64 at field 1 named values. It is sized, written and parsed exactly like
     * UserIdList.ids.
     */
    final class LongListHolder extends ExtendableMessageNano<LongListHolder> {
        public long[] values;

        public LongListHolder() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long[] jArr = this.values;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                int dataSize = 0;
                while (true) {
                    long[] jArr2 = this.values;
                    if (i >= jArr2.length) {
                        // Worked size: values = {0, 5} costs 1 + 1 data bytes + 2 tag bytes = 4.
                        // The zero element is kept because array elements are never skipped.
                        return computeSerializedSize + dataSize + (jArr2.length * 1);
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[i]);
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long[] jArr = this.values;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                while (true) {
                    long[] jArr2 = this.values;
                    if (i >= jArr2.length) {
                        break;
                    }
                    codedOutputByteBufferNano.writeInt64(1, jArr2[i]);
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public LongListHolder mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                    long[] jArr = this.values;
                    int length = jArr == null ? 0 : jArr.length;
                    long[] jArr2 = new long[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(jArr, 0, jArr2, 0, length);
                    }
                    while (length < jArr2.length - 1) {
                        jArr2[length] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    jArr2[length] = codedInputByteBufferNano.readInt64();
                    this.values = jArr2;
                } else if (readTag == 10) {
                    // Packed data appends to the existing values. Two packed fields in one input
                    // are joined in input order.
                    int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int position = codedInputByteBufferNano.getPosition();
                    int i = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        i++;
                    }
                    codedInputByteBufferNano.rewindToPosition(position);
                    long[] jArr3 = this.values;
                    int length2 = jArr3 == null ? 0 : jArr3.length;
                    long[] jArr4 = new long[(i + length2)];
                    if (length2 != 0) {
                        System.arraycopy(jArr3, 0, jArr4, 0, length2);
                    }
                    while (length2 < jArr4.length) {
                        jArr4[length2] = codedInputByteBufferNano.readInt64();
                        length2++;
                    }
                    this.values = jArr4;
                    codedInputByteBufferNano.popLimit(pushLimit);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public LongListHolder reset() {
            this.values = WireFormatNano.EMPTY_LONG_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Carries only an optional channel header at field 1. With header null, writeTo emits just the
     * unknown fields kept from an earlier parse.
     */
    final class UserContainer extends ExtendableMessageNano<UserContainer> {
        public Lpfm2ClientBase.ChannelHeader header;

        public UserContainer() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            // The whole size is the header entry when present, plus the base class's unknown-field
            // bytes.
            return channelHeader != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, channelHeader) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserContainer mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    // A repeated field-1 entry merges into the header already created, not a fresh
                    // one.
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserContainer reset() {
            this.header = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A header at field 1 and a map from int64 to int64 at field 2. On the wire each map entry is
     * a separate tag-18 embedded message whose key is field 1 and whose value is field 2.
     */
    final class LongMapUser extends ExtendableMessageNano<LongMapUser> {
        public Lpfm2ClientBase.ChannelHeader header;
        public Map<Long, Long> scores;

        public LongMapUser() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            Map<Long, Long> map = this.scores;
            // The arguments are the field number (2), then the key and value types as the
            // library's type codes, where 3 is int64. A null map adds nothing.
            return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 2, 3, 3) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            Map<Long, Long> map = this.scores;
            if (map != null) {
                // serializeMapField writes one tag-18 entry per map pair, in the map's own
                // iteration order.
                InternalNano.serializeMapField(codedOutputByteBufferNano, map, 2, 3, 3);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public LongMapUser mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // The factory is obtained once per parse. mergeMapEntry uses it to create the map when
            // scores is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // Reads one entry. 3 and 3 are the key and value type codes, null is the
                    // default value (needed only for message values), and 8 and 16 are the
                    // expected key and value tags. The map is returned, possibly newly created,
                    // and an entry whose key is already present replaces the earlier value.
                    this.scores = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.scores, mapFactory, 3, 3, null, 8, 16);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public LongMapUser reset() {
            this.header = null;
            // Null, not an empty map. Code reading scores after reset or after parsing input
            // without field 2 must handle null.
            this.scores = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * An int64 id at field 1 and a string-to-string map at field 2, with no header. The map starts
     * null after reset.
     */
    final class UserMapWithId extends ExtendableMessageNano<UserMapWithId> {
        public Map<String, String> attributes;
        public long id;

        public UserMapWithId() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long longValue = this.id;
            if (longValue != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, longValue);
            }
            Map<String, String> map = this.attributes;
            // Type code 9 is the library's string type, used for both key and value.
            return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 2, 9, 9) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long longValue = this.id;
            if (longValue != 0) {
                codedOutputByteBufferNano.writeInt64(1, longValue);
            }
            Map<String, String> map = this.attributes;
            if (map != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, map, 2, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserMapWithId mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.id = codedInputByteBufferNano.readInt64();
                } else if (readTag == 18) {
                    // Key and value are length-delimited strings, so their tags are 10 (field 1)
                    // and 18 (field 2) inside each entry.
                    this.attributes = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.attributes, mapFactory, 9, 9, null, 10, 18);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserMapWithId reset() {
            this.id = 0L;
            // Clears the map reference only. A map a caller took before reset keeps its entries.
            this.attributes = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A header at field 1 and a string-to-string map at field 2. The map uses the same entry
     * encoding as UserMapWithId.attributes, but this class has a header where that one has an id.
     */
    final class UserProperties extends ExtendableMessageNano<UserProperties> {
        public Map<String, String> attributes;
        public Lpfm2ClientBase.ChannelHeader header;

        public UserProperties() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            Map<String, String> map = this.attributes;
            return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 2, 9, 9) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            Map<String, String> map = this.attributes;
            if (map != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, map, 2, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserProperties mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // Each tag-18 entry adds or replaces one key in attributes. Parsing into a
                    // reused instance without reset keeps the keys it already held.
                    this.attributes = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.attributes, mapFactory, 9, 9, null, 10, 18);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserProperties reset() {
            this.header = null;
            this.attributes = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A list of strings at field 1. It serves as the element type of UserStatus.items, which uses
     * getEmptyArray as its default.
     */
    final class RepeatedStrings extends ExtendableMessageNano<RepeatedStrings> {
        /**
         * Shared zero-length default for arrays of this type. volatile makes the lazily created
         * array visible to all threads once set.
         */
        public static volatile RepeatedStrings[] emptyArray;
        public String[] strings;

        public RepeatedStrings() {
            reset();
        }

        public static RepeatedStrings[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new RepeatedStrings[0];
                    }
                }
            }
            return emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            String[] strArr = this.strings;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                int dataSize = 0;
                int dataCount = 0;
                while (true) {
                    String[] strArr2 = this.strings;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                    }
                    i++;
                }
                // Only non-null strings are counted, matching writeTo, which skips nulls. For
                // {"ab", null, "xyz"}, dataSize is (1+2) + (1+3) = 7 and dataCount is 2, giving 9
                // bytes.
                computeSerializedSize = computeSerializedSize + dataSize + (dataCount * 1);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            String[] strArr = this.strings;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.strings;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        // Each string is its own tag-10 entry. Empty strings inside the array are
                        // still written, unlike an empty singular string field.
                        codedOutputByteBufferNano.writeString(1, str);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public RepeatedStrings mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    // Strings are always length-delimited and cannot be packed, so only the
                    // unpacked run form is handled. A run of three tag-10 entries grows the array
                    // by three.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                    String[] strArr = this.strings;
                    int length = strArr == null ? 0 : strArr.length;
                    String[] strArr2 = new String[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(strArr, 0, strArr2, 0, length);
                    }
                    // Strings between elements of the run are each followed by a tag-10 that
                    // readTag discards. The last string is read without touching the next tag.
                    while (length < strArr2.length - 1) {
                        strArr2[length] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    strArr2[length] = codedInputByteBufferNano.readString();
                    this.strings = strArr2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public RepeatedStrings reset() {
            this.strings = WireFormatNano.EMPTY_STRING_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Holds a header at field 1, a string-to-int32 map counts at field 2 and a repeated
     * RepeatedStrings items at field 3. Fields are sized and written in that numeric order, not in
     * declaration order.
     */
    final class UserStatus extends ExtendableMessageNano<UserStatus> {
        public Lpfm2ClientBase.ChannelHeader header;
        public RepeatedStrings[] items;
        public Map<String, Integer> counts;

        public UserStatus() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            Map<String, Integer> map = this.counts;
            if (map != null) {
                // Key type code 9 is string and value type code 5 is int32, so a negative count is
                // sign-extended like any other int32 varint.
                computeSerializedSize += InternalNano.computeMapFieldSize(map, 2, 9, 5);
            }
            RepeatedStrings[] repeatedStringsArr = this.items;
            if (repeatedStringsArr != null && repeatedStringsArr.length > 0) {
                int i = 0;
                while (true) {
                    RepeatedStrings[] repeatedStringsArr2 = this.items;
                    if (i >= repeatedStringsArr2.length) {
                        break;
                    }
                    RepeatedStrings repeatedStrings = repeatedStringsArr2[i];
                    if (repeatedStrings != null) {
                        // Each RepeatedStrings element is nested as its own tag-26 message. An
                        // element holding no strings still costs 2 bytes, its tag and a zero
                        // length.
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, repeatedStrings);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            Map<String, Integer> map = this.counts;
            if (map != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, map, 2, 9, 5);
            }
            RepeatedStrings[] repeatedStringsArr = this.items;
            if (repeatedStringsArr != null && repeatedStringsArr.length > 0) {
                int i = 0;
                while (true) {
                    RepeatedStrings[] repeatedStringsArr2 = this.items;
                    if (i >= repeatedStringsArr2.length) {
                        break;
                    }
                    RepeatedStrings repeatedStrings = repeatedStringsArr2[i];
                    if (repeatedStrings != null) {
                        codedOutputByteBufferNano.writeMessage(3, repeatedStrings);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserStatus mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 18) {
                    // Key tag 10 is a length-delimited string at field 1, and value tag 16 is an
                    // int32 varint at field 2.
                    this.counts = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.counts, mapFactory, 9, 5, null, 10, 16);
                } else if (readTag == 26) {
                    // Tag 26 is field 3, length-delimited. Consecutive item entries are counted
                    // and appended in one growth step, using the same scheme as the profile lists.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                    RepeatedStrings[] repeatedStringsArr = this.items;
                    int length = repeatedStringsArr == null ? 0 : repeatedStringsArr.length;
                    RepeatedStrings[] repeatedStringsArr2 = new RepeatedStrings[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(repeatedStringsArr, 0, repeatedStringsArr2, 0, length);
                    }
                    while (length < repeatedStringsArr2.length - 1) {
                        repeatedStringsArr2[length] = new RepeatedStrings();
                        codedInputByteBufferNano.readMessage(repeatedStringsArr2[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    repeatedStringsArr2[length] = new RepeatedStrings();
                    codedInputByteBufferNano.readMessage(repeatedStringsArr2[length]);
                    this.items = repeatedStringsArr2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserStatus reset() {
            this.header = null;
            this.counts = null;
            // items defaults to the shared empty array, while counts defaults to null. Readers
            // must treat the two fields differently.
            this.items = RepeatedStrings.getEmptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A repeated int64 ids at field 1 and a repeated string names at field 2. ids is accepted
     * packed or unpacked, and both fields are written unpacked.
     */
    final class LongStringLists extends ExtendableMessageNano<LongStringLists> {
        public String[] names;
        public long[] ids;

        public LongStringLists() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long[] jArr = this.ids;
            // This counter is unused by the ids block, which has its own index, and is used only
            // by the names loop below, where it starts at 0.
            int i = 0;
            if (jArr != null && jArr.length > 0) {
                int index = 0;
                int dataSize = 0;
                long[] jArr2;
                while (true) {
                    jArr2 = this.ids;
                    if (index >= jArr2.length) {
                        break;
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[index]);
                    index++;
                }
                // ids = {7, 300} adds 1 + 2 data bytes + 2 tag bytes = 5. Every element counts
                // because long arrays cannot hold null.
                computeSerializedSize = computeSerializedSize + dataSize + (jArr2.length * 1);
            }
            String[] strArr = this.names;
            if (strArr != null && strArr.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                while (true) {
                    String[] strArr2 = this.names;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                    }
                    i++;
                }
                // Unlike ids, names counts only non-null entries, because writeTo skips null
                // strings.
                computeSerializedSize = computeSerializedSize + dataSize + (dataCount * 1);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                int i = 0;
                while (true) {
                    long[] jArr2 = this.ids;
                    if (i >= jArr2.length) {
                        break;
                    }
                    // All ids are written before any names. Values of each field therefore keep
                    // their relative order even though the two fields are written one after the
                    // other.
                    output.writeInt64(1, jArr2[i]);
                    i++;
                }
            }
            String[] strArr = this.names;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.names;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        output.writeString(2, str);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        public LongStringLists mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    long[] jArr = this.ids;
                    int length = jArr == null ? 0 : jArr.length;
                    long[] newArray = new long[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(jArr, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = input.readInt64();
                        input.readTag();
                        length++;
                    }
                    newArray[length] = input.readInt64();
                    this.ids = newArray;
                } else if (tag == 10) {
                    // A packed ids payload is decoded in two passes within its byte limit and
                    // appended after any ids already parsed.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        count++;
                    }
                    input.rewindToPosition(startPos);
                    long[] jArr2 = this.ids;
                    int length2 = jArr2 == null ? 0 : jArr2.length;
                    long[] newArray2 = new long[(count + length2)];
                    if (length2 != 0) {
                        System.arraycopy(jArr2, 0, newArray2, 0, length2);
                    }
                    while (length2 < newArray2.length) {
                        newArray2[length2] = input.readInt64();
                        length2++;
                    }
                    this.ids = newArray2;
                    input.popLimit(limit);
                } else if (tag == 18) {
                    // Tag 18 starts a run of consecutive names, appended after the existing ones.
                    // A name entry that interrupts a run of ids does not affect the ids array.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    String[] strArr = this.names;
                    int length3 = strArr == null ? 0 : strArr.length;
                    String[] strArr2 = new String[(repeatedFieldArrayLength + length3)];
                    if (length3 != 0) {
                        System.arraycopy(strArr, 0, strArr2, 0, length3);
                    }
                    while (length3 < strArr2.length - 1) {
                        strArr2[length3] = input.readString();
                        input.readTag();
                        length3++;
                    }
                    strArr2[length3] = input.readString();
                    this.names = strArr2;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public LongStringLists reset() {
            this.ids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.names = WireFormatNano.EMPTY_STRING_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * A timestamp at field 1 and a repeated string tags at field 2. A zero timestamp is omitted,
     * but every non-null tag string is written.
     */
    final class TimedStrings extends ExtendableMessageNano<TimedStrings> {
        public String[] tags;
        public long timestamp;

        public TimedStrings() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.timestamp;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, j);
            }
            String[] strArr = this.tags;
            if (strArr != null && strArr.length > 0) {
                int dataSize = 0;
                int i = 0;
                int dataCount = 0;
                while (true) {
                    String[] strArr2 = this.tags;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                    }
                    i++;
                }
                // With timestamp = 5 and tags = {"a"}, the total is 2 + (1+1) + 1 = 5 bytes.
                computeSerializedSize = computeSerializedSize + dataSize + (dataCount * 1);
            }
            return computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long j = this.timestamp;
            if (j != 0) {
                codedOutputByteBufferNano.writeInt64(1, j);
            }
            String[] strArr = this.tags;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.tags;
                    if (i >= strArr2.length) {
                        break;
                    }
                    String str = strArr2[i];
                    if (str != null) {
                        codedOutputByteBufferNano.writeString(2, str);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public TimedStrings mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    // Only the last timestamp in the input is kept.
                    this.timestamp = codedInputByteBufferNano.readInt64();
                } else if (readTag == 18) {
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    String[] strArr = this.tags;
                    int length = strArr == null ? 0 : strArr.length;
                    String[] strArr2 = new String[(repeatedFieldArrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(strArr, 0, strArr2, 0, length);
                    }
                    while (length < strArr2.length - 1) {
                        strArr2[length] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    // Closes the tag run without consuming the next field's tag, so a following
                    // timestamp is still handled by the outer loop.
                    strArr2[length] = codedInputByteBufferNano.readString();
                    this.tags = strArr2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public TimedStrings reset() {
            this.timestamp = 0;
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Has the same wire layout as UserCount, header at field 1 and int64 count at field 2, so
     * bytes from either class parse as the other.
     */
    final class UserTimestamp extends ExtendableMessageNano<UserTimestamp> {
        public long count;
        public Lpfm2ClientBase.ChannelHeader header;

        public UserTimestamp() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, channelHeader);
            }
            long j = this.count;
            // A count of 0 writes nothing for field 2, and a reader that resets first sees 0
            // again.
            return j != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, j) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            long j = this.count;
            if (j != 0) {
                codedOutputByteBufferNano.writeInt64(2, j);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserTimestamp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (readTag == 16) {
                    this.count = codedInputByteBufferNano.readInt64();
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public UserTimestamp reset() {
            this.header = null;
            this.count = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Carries only the optional channel header at field 1, with the same layout as UserContainer.
     */
    final class UserRef extends ExtendableMessageNano<UserRef> {
        public Lpfm2ClientBase.ChannelHeader header;

        public UserRef() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            return channelHeader != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, channelHeader) : computeSerializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Lpfm2ClientBase.ChannelHeader channelHeader = this.header;
            if (channelHeader != null) {
                codedOutputByteBufferNano.writeMessage(1, channelHeader);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public UserRef mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    if (this.header == null) {
                        this.header = new Lpfm2ClientBase.ChannelHeader();
                    }
                    // The header is created on its first occurrence and merged into by any later
                    // field-1 entry.
                    codedInputByteBufferNano.readMessage(this.header);
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Clears the header and unknown bytes and marks the size as not computed, so a reused
         * instance serialises as empty until fields are set again.
         */
        public UserRef reset() {
            this.header = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
