/*
 * Defines protocol-buffer nano wire messages and int constants, grouped as nested classes of one
 * interface. Each message keeps its fields as public members and resets them in clear, which the
 * constructor calls. Encoding and decoding work as a matched pair: computeSerializedSize totals
 * the bytes that writeTo emits, and mergeFrom reads tags back until the input ends. Fields equal
 * to zero, false or the empty string are skipped on write, and on read they keep the clear
 * defaults. GetRechargeGuideResp is the only type that nests others: it holds one
 * RechargeGuideInfo, one RechargeConfig and a repeated list of RechargeBannerInfo.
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
 * The interface declares no methods and serves as a namespace. Its int fields are implicitly
 * public static final constants.
 */
public interface VelsanorRevenue {

    /**
     * Carries no fields and relies on the base MessageNano size and write methods, so an instance
     * encodes to zero bytes and parsing only skips whatever fields arrive.
     */
    final class CheckIsCustomerAccountReq extends MessageNano {
        /**
         * Shared zero-length array, created lazily. A length-zero array has no slots to write, so
         * one instance can be handed to every caller.
         */
        private static volatile VelsanorRevenue.CheckIsCustomerAccountReq[] _emptyArray;

        public static VelsanorRevenue.CheckIsCustomerAccountReq[] emptyArray() {
            // The first null test skips the lock once the array exists. The second test, inside
            // the lock, stops two threads that both saw null from each building an array. volatile
            // makes the stored reference visible to threads that take the unlocked path.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VelsanorRevenue.CheckIsCustomerAccountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckIsCustomerAccountReq() {
            // Delegates to clear, so a new instance and a reset one start from the same defaults.
            this.clear();
        }

        public VelsanorRevenue.CheckIsCustomerAccountReq clear() {
            // -1 marks the size as not cached, so the library measures the message again instead
            // of reusing a size from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * readTag yields 0 at the end of the input, which ends the loop. Every other tag belongs
         * to an undeclared field, which parseUnknownField skips and discards. It returns false on
         * a tag that closes an enclosing group, which also stops the merge.
         */
        public VelsanorRevenue.CheckIsCustomerAccountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Reads from the stream until it is exhausted or a group-closing tag stops it. Nothing
         * afterwards checks which tag ended the read.
         */
        public static VelsanorRevenue.CheckIsCustomerAccountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VelsanorRevenue.CheckIsCustomerAccountReq().mergeFrom(input);
        }

        /**
         * Unlike the stream overload, MessageNano.mergeFrom also requires the last tag read to be
         * 0. Data that stops on a group-closing tag therefore throws
         * InvalidProtocolBufferNanoException, as does truncated or malformed data.
         */
        public static VelsanorRevenue.CheckIsCustomerAccountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VelsanorRevenue.CheckIsCustomerAccountReq(), data);
        }
    }

    /**
     * Holds code as field 1, message as field 2 and isBigCustomer as field 3. These numbers must
     * agree between writeTo and the tag tests in mergeFrom, or a round trip loses or misplaces
     * values.
     */
    final class CheckIsCustomerAccountResp extends MessageNano {
        private static volatile VelsanorRevenue.CheckIsCustomerAccountResp[] _emptyArray;
        public int code;
        public boolean isBigCustomer;
        /**
         * Must not be null: computeSerializedSize and writeTo call equals on it, which would throw
         * NullPointerException. clear sets it to the empty string.
         */
        public String message;

        public static VelsanorRevenue.CheckIsCustomerAccountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VelsanorRevenue.CheckIsCustomerAccountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckIsCustomerAccountResp() {
            this.clear();
        }

        public VelsanorRevenue.CheckIsCustomerAccountResp clear() {
            this.code = 0;
            this.message = "";
            this.isBigCustomer = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field adds its tag plus payload only when it differs from its default, and the
         * tests mirror those in writeTo so the computed size equals the bytes written. Example:
         * code 150, an empty message and isBigCustomer true give 1 + 2 for code plus 1 + 1 for the
         * bool, 5 bytes in all.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                // A negative code is sign-extended to a ten-byte varint, so code -1 costs 11 bytes
                // including its tag.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.isBigCustomer) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isBigCustomer);
            }

            return size;
        }

        /**
         * Writes fields in ascending field number. super.writeTo comes last, and in MessageNano it
         * writes nothing further.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.isBigCustomer) {
                output.writeBool(3, this.isBigCustomer);
            }

            super.writeTo(output);
        }

        /**
         * Each tag packs field number and wire type as (number << 3) | type: 8 is field 1 varint,
         * 18 is field 2 length-delimited and 24 is field 3 varint. A known field number arriving
         * with another wire type fails these tests and is skipped as unknown. A field seen twice
         * is overwritten, so the last occurrence wins.
         */
        public VelsanorRevenue.CheckIsCustomerAccountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.isBigCustomer = input.readBool();
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }

        /**
         * Fields missing from the input keep the defaults set by the constructor's call to clear.
         */
        public static VelsanorRevenue.CheckIsCustomerAccountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VelsanorRevenue.CheckIsCustomerAccountResp().mergeFrom(input);
        }

        public static VelsanorRevenue.CheckIsCustomerAccountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VelsanorRevenue.CheckIsCustomerAccountResp(), data);
        }
    }

    /**
     * Four consecutive values 0 to 3, the same range RechargeBannerInfo.mergeFrom accepts for
     * rechargeBannerType.
     */
    int PAGE_NO_RECHAGE = 0;
    int PAGE_RECHAGED = 1;
    int POP_WINDOW_NO_RECHAGE  = 2;
    int POP_WINDOW_RECHAGED = 3;

    /**
     * Values 0 and 1, the two that RechargeGuideInfo.mergeFrom accepts for rechargeGuideType.
     */
    int NOT_RECHARGE = 0;          // 无充值
    int RECHARGE_NOT_VIP = 1;      // 充值但非vip

    /**
     * Field 1 is an int limited on read to 0 or 1, and fields 2 and 3 are strings. It travels
     * nested as field 3 of GetRechargeGuideResp.
     */
    final class RechargeGuideInfo extends MessageNano {
        private static volatile RechargeGuideInfo[] _emptyArray;
        public int rechargeGuideType;
        public String iconUrl;
        public String skipUrl;

        public static RechargeGuideInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeGuideInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeGuideInfo() {
            this.clear();
        }

        public RechargeGuideInfo clear() {
            this.rechargeGuideType = 0;
            this.iconUrl = "";
            this.skipUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: rechargeGuideType 1, a 10-character ASCII iconUrl and an empty skipUrl give 2
         * bytes for field 1 and 1 tag + 1 length + 10 = 12 bytes for field 2, 14 in all.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rechargeGuideType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.rechargeGuideType);
            }

            if (!this.iconUrl.equals("")) {
                // String size counts UTF-8 bytes, not chars, so non-ASCII text weighs more than
                // its length.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.iconUrl);
            }

            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rechargeGuideType != 0) {
                output.writeInt32(1, this.rechargeGuideType);
            }

            if (!this.iconUrl.equals("")) {
                output.writeString(2, this.iconUrl);
            }

            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }

            super.writeTo(output);
        }

        /**
         * Tag 26 is field 3 with the length-delimited wire type. The 8, 18 and 26 tests follow the
         * field numbers used in writeTo.
         */
        public RechargeGuideInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.skipUrl = input.readString();
                        }
                    } else {
                        this.iconUrl = input.readString();
                    }
                } else {
                    // The varint is always consumed, even when it is rejected, so the stream stays
                    // aligned. A value other than 0 or 1 is dropped and rechargeGuideType keeps
                    // whatever it held before. For example, reading 5 leaves a fresh object at 0.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.rechargeGuideType = value;
                    }
                }
            }
        }

        public static RechargeGuideInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeGuideInfo().mergeFrom(input);
        }

        public static RechargeGuideInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeGuideInfo(), data);
        }
    }

    /**
     * Has the same layout as RechargeGuideInfo except that field 1 is a bool. It travels nested as
     * field 4 of GetRechargeGuideResp.
     */
    final class RechargeConfig extends MessageNano {
        private static volatile RechargeConfig[] _emptyArray;
        public boolean isFirstRecharge;
        public String templateId;
        public String skipUrl;

        public static RechargeConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeConfig() {
            this.clear();
        }

        public RechargeConfig clear() {
            this.isFirstRecharge = false;
            this.templateId = "";
            this.skipUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A false isFirstRecharge adds nothing. True adds 2 bytes: one for tag 8 and one for the
         * value.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isFirstRecharge) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFirstRecharge);
            }

            if (!this.templateId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.templateId);
            }

            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isFirstRecharge) {
                output.writeBool(1, this.isFirstRecharge);
            }

            if (!this.templateId.equals("")) {
                output.writeString(2, this.templateId);
            }

            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }

            super.writeTo(output);
        }

        public RechargeConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.skipUrl = input.readString();
                        }
                    } else {
                        this.templateId = input.readString();
                    }
                } else {
                    // readBool treats any nonzero varint as true.
                    this.isFirstRecharge = input.readBool();
                }
            }
        }

        public static RechargeConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeConfig().mergeFrom(input);
        }

        public static RechargeConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeConfig(), data);
        }
    }

    /**
     * Has the same field layout as RechargeGuideInfo, but the type field accepts 0 to 3 on read.
     * It arrives repeated as field 5 of GetRechargeGuideResp.
     */
    final class RechargeBannerInfo extends MessageNano {
        private static volatile RechargeBannerInfo[] _emptyArray;
        public int rechargeBannerType;
        public String iconUrl;
        public String skipUrl;

        public static RechargeBannerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeBannerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeBannerInfo() {
            this.clear();
        }

        public RechargeBannerInfo clear() {
            this.rechargeBannerType = 0;
            this.iconUrl = "";
            this.skipUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Type 0 with both strings empty gives size 0. The object then encodes to nothing on its
         * own, and nested it encodes to just a tag and a zero length.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rechargeBannerType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.rechargeBannerType);
            }

            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.iconUrl);
            }

            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rechargeBannerType != 0) {
                output.writeInt32(1, this.rechargeBannerType);
            }

            if (!this.iconUrl.equals("")) {
                output.writeString(2, this.iconUrl);
            }

            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }

            super.writeTo(output);
        }

        public RechargeBannerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.skipUrl = input.readString();
                        }
                    } else {
                        this.iconUrl = input.readString();
                    }
                } else {
                    // Values outside 0 to 3 are consumed and ignored, so rechargeBannerType keeps
                    // its prior value. A 7 leaves a fresh banner at 0.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.rechargeBannerType = value;
                    }
                }
            }
        }

        public static RechargeBannerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeBannerInfo().mergeFrom(input);
        }

        public static RechargeBannerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeBannerInfo(), data);
        }
    }

    /**
     * Has no fields of its own, so it sizes to 0 through the base class and writes nothing.
     */
    final class GetRechargeGuideReq extends MessageNano {
        private static volatile GetRechargeGuideReq[] _emptyArray;

        public static GetRechargeGuideReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeGuideReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRechargeGuideReq() {
            this.clear();
        }

        public GetRechargeGuideReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field it meets, since none are declared. Parsing any well-formed buffer
         * therefore returns an object equal to a fresh one.
         */
        public GetRechargeGuideReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GetRechargeGuideReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeGuideReq().mergeFrom(input);
        }

        public static GetRechargeGuideReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeGuideReq(), data);
        }
    }

    /**
     * Combines a status pair (fields 1 and 2), two optional nested messages (3 and 4), a repeated
     * nested list (5) and a bool (6).
     */
    final class GetRechargeGuideResp extends MessageNano {
        private static volatile GetRechargeGuideResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Null means absent: it is neither sized nor written, and mergeFrom creates it only when
         * field 3 arrives.
         */
        public RechargeGuideInfo rechargeGuideInfo;
        public RechargeConfig rechargeConfig;
        /**
         * After clear this holds the shared empty array, so a response with no banners writes
         * none. Null slots inside the array are skipped when sizing and writing.
         */
        public RechargeBannerInfo[] rechargeBannerList;
        public boolean isFirstRecharge;

        public static GetRechargeGuideResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRechargeGuideResp() {
            this.clear();
        }

        public GetRechargeGuideResp clear() {
            this.code = 0;
            this.message = "";
            this.rechargeGuideInfo = null;
            this.rechargeConfig = null;
            // Using the shared empty array instead of null lets callers read length without a null
            // check. The size, write and merge code also accept a null array if one is assigned
            // later.
            this.rechargeBannerList = RechargeBannerInfo.emptyArray();
            this.isFirstRecharge = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A nested message costs its tag, a length varint and its own serialized size;
         * computeMessageSize measures the child to get that size. Example: a 2-byte RechargeConfig
         * as field 4 costs 1 + 1 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.rechargeGuideInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.rechargeGuideInfo);
            }

            if (this.rechargeConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.rechargeConfig);
            }

            // Each non-null banner is a separate field-5 entry. Three banners of 5 bytes each add
            // 3 × (1 + 1 + 5) = 21 bytes. The null tests match writeTo, so the total agrees with
            // the bytes written.
            if (this.rechargeBannerList != null && this.rechargeBannerList.length > 0) {
                for(int i = 0; i < this.rechargeBannerList.length; ++i) {
                    RechargeBannerInfo element = this.rechargeBannerList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }

            if (this.isFirstRecharge) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isFirstRecharge);
            }

            return size;
        }

        /**
         * Keeps the same skip conditions and field order as computeSerializedSize, since each
         * nested length prefix comes from the size computed for that child. A child should
         * therefore not change between being measured and being written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.rechargeGuideInfo != null) {
                output.writeMessage(3, this.rechargeGuideInfo);
            }

            if (this.rechargeConfig != null) {
                output.writeMessage(4, this.rechargeConfig);
            }

            if (this.rechargeBannerList != null && this.rechargeBannerList.length > 0) {
                for(int i = 0; i < this.rechargeBannerList.length; ++i) {
                    RechargeBannerInfo element = this.rechargeBannerList[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }

            if (this.isFirstRecharge) {
                output.writeBool(6, this.isFirstRecharge);
            }

            super.writeTo(output);
        }

        /**
         * Tags here are 8 for code, 18 for message, 26 for rechargeGuideInfo, 34 for
         * rechargeConfig, 42 for one rechargeBannerList entry and 48 for isFirstRecharge. Each is
         * the field number times 8 plus the wire type.
         */
        public GetRechargeGuideResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 48) {
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.isFirstRecharge = input.readBool();
                                    }
                                } else {
                                    // Counts how many field-5 tags follow back to back, starting
                                    // with the one just read, then rewinds so the elements can be
                                    // read in order. Example: with two banners already held and
                                    // three consecutive field-5 entries, arrayLength is 3 and the
                                    // new array has 5 slots.
                                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                                    // Appends rather than replaces, so banners from earlier
                                    // merges, or from an earlier run of field 5 separated by other
                                    // fields, stay in front.
                                    RechargeBannerInfo[] newArray = new RechargeBannerInfo[arrayLength + (this.rechargeBannerList == null ? 0 : this.rechargeBannerList.length)];
                                    if (this.rechargeBannerList != null) {
                                        System.arraycopy(this.rechargeBannerList, 0, newArray, 0, this.rechargeBannerList.length);
                                    }

                                    int i;
                                    // Reads every new element except the last, and after each one
                                    // consumes the next tag, which the count guarantees is another
                                    // 42. In the example, i covers slots 2 and 3.
                                    for(i = this.rechargeBannerList == null ? 0 : this.rechargeBannerList.length; i < newArray.length - 1; ++i) {
                                        newArray[i] = new RechargeBannerInfo();
                                        input.readMessage(newArray[i]);
                                        input.readTag();
                                    }

                                    // The last element is read without consuming a following tag,
                                    // so the outer loop's readTag sees whatever comes next. In the
                                    // example this fills slot 4.
                                    newArray[i] = new RechargeBannerInfo();
                                    input.readMessage(newArray[i]);
                                    // The field is replaced only after every element has been
                                    // read, so an IOException partway through the list leaves the
                                    // old array in place.
                                    this.rechargeBannerList = newArray;
                                }
                            } else if (this.rechargeConfig == null) {
                                // Created on the first field-4 tag. A later field 4 merges into
                                // this same instance rather than replacing it, so the non-default
                                // values it carries overwrite and the rest are kept.
                                this.rechargeConfig = new RechargeConfig();
                                input.readMessage(this.rechargeConfig);
                            } else {
                                input.readMessage(this.rechargeConfig);
                            }
                        } else if (this.rechargeGuideInfo == null) {
                            // Field 3 follows the same create-then-merge rule as field 4, so
                            // repeated occurrences accumulate into one RechargeGuideInfo.
                            this.rechargeGuideInfo = new RechargeGuideInfo();
                            input.readMessage(this.rechargeGuideInfo);
                        } else {
                            input.readMessage(this.rechargeGuideInfo);
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }

        /**
         * Input that leaves out both nested messages yields nulls for them, so callers must test
         * before use.
         */
        public static GetRechargeGuideResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeGuideResp().mergeFrom(input);
        }

        public static GetRechargeGuideResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeGuideResp(), data);
        }
    }

    /**
     * Field-less request. Like the other empty requests here, it serializes to zero bytes.
     */
    final class CheckUserIsPresidentReq extends MessageNano {
        private static volatile CheckUserIsPresidentReq[] _emptyArray;

        public static CheckUserIsPresidentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckUserIsPresidentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckUserIsPresidentReq() {
            this.clear();
        }

        public CheckUserIsPresidentReq clear() {
            this.cachedSize = -1;
            return this;
        }

        public CheckUserIsPresidentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CheckUserIsPresidentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckUserIsPresidentReq().mergeFrom(input);
        }

        public static CheckUserIsPresidentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckUserIsPresidentReq(), data);
        }
    }

    /**
     * Has the same wire layout as CheckIsCustomerAccountResp: code as field 1, message as field 2
     * and a bool read from tag 24.
     */
    final class CheckUserIsPresidentResp extends MessageNano {
        private static volatile CheckUserIsPresidentResp[] _emptyArray;
        public int code;
        public String message;
        public boolean isPresident;

        public static CheckUserIsPresidentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckUserIsPresidentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckUserIsPresidentResp() {
            this.clear();
        }

        public CheckUserIsPresidentResp clear() {
            this.code = 0;
            this.message = "";
            this.isPresident = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: with only message set to "ok", the size is 1 tag byte + 1 length byte + 2 bytes
         * = 4.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.isPresident) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isPresident);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.isPresident) {
                output.writeBool(3, this.isPresident);
            }

            super.writeTo(output);
        }

        /**
         * Field 3 is read under tag 24 (3 << 3 | 0). A bool sent length-delimited under tag 26
         * would be skipped as unknown.
         */
        public CheckUserIsPresidentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.isPresident = input.readBool();
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }

        public static CheckUserIsPresidentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckUserIsPresidentResp().mergeFrom(input);
        }

        public static CheckUserIsPresidentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckUserIsPresidentResp(), data);
        }
    }

    /**
     * Request with a single int64 field, uid, as field 1.
     */
    final class QueryMaleQuickReplyDataReq extends MessageNano {
        private static volatile QueryMaleQuickReplyDataReq[] _emptyArray;
        public long uid;

        public static QueryMaleQuickReplyDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleQuickReplyDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryMaleQuickReplyDataReq() {
            this.clear();
        }

        public QueryMaleQuickReplyDataReq clear() {
            this.uid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A uid of 0 is not written, so such a request encodes to zero bytes and cannot be told
         * apart from an empty one after parsing. Example: uid 300 gives 1 tag byte + 2 varint
         * bytes = 3.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeInt64(1, this.uid);
            }

            super.writeTo(output);
        }

        public QueryMaleQuickReplyDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // readInt64 reads the full 64-bit varint, so ids beyond the int range survive
                    // the round trip.
                    this.uid = input.readInt64();
                }
            }
        }

        public static QueryMaleQuickReplyDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleQuickReplyDataReq().mergeFrom(input);
        }

        public static QueryMaleQuickReplyDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleQuickReplyDataReq(), data);
        }
    }

    /**
     * Six fields: code 1, message 2, uid 3 and giftId 5 as int64, isMatch 4 as bool, and giftIcon
     * 6 as string.
     */
    final class QueryMaleQuickReplyDataResp extends MessageNano {
        private static volatile QueryMaleQuickReplyDataResp[] _emptyArray;
        public int code;
        public String message;
        public long uid;
        public boolean isMatch;
        public long giftId;
        public String giftIcon;

        public static QueryMaleQuickReplyDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleQuickReplyDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryMaleQuickReplyDataResp() {
            this.clear();
        }

        public QueryMaleQuickReplyDataResp clear() {
            this.code = 0;
            this.message = "";
            this.uid = 0L;
            this.isMatch = false;
            this.giftId = 0L;
            this.giftIcon = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums only non-default fields. For instance, isMatch true and giftId 1 with everything
         * else default cost 2 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }

            if (this.isMatch) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isMatch);
            }

            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.giftId);
            }

            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.giftIcon);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.uid != 0L) {
                output.writeInt64(3, this.uid);
            }

            if (this.isMatch) {
                output.writeBool(4, this.isMatch);
            }

            if (this.giftId != 0L) {
                output.writeInt64(5, this.giftId);
            }

            if (!this.giftIcon.equals("")) {
                output.writeString(6, this.giftIcon);
            }

            super.writeTo(output);
        }

        /**
         * Tags 8, 18, 24, 32, 40 and 50 stand for fields 1 to 6. The varint fields end in wire
         * type 0 and the two strings in wire type 2 (18 = 2 × 8 + 2, 50 = 6 × 8 + 2).
         */
        public QueryMaleQuickReplyDataResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 50) {
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.giftIcon = input.readString();
                                    }
                                } else {
                                    this.giftId = input.readInt64();
                                }
                            } else {
                                this.isMatch = input.readBool();
                            }
                        } else {
                            this.uid = input.readInt64();
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }

        public static QueryMaleQuickReplyDataResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleQuickReplyDataResp().mergeFrom(input);
        }

        public static QueryMaleQuickReplyDataResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleQuickReplyDataResp(), data);
        }
    }

    /**
     * Field-less request. parseFrom accepts any well-formed bytes and returns a default instance.
     */
    final class MaleQuickReplyGivegiftCountReq extends MessageNano {
        private static volatile MaleQuickReplyGivegiftCountReq[] _emptyArray;

        public static MaleQuickReplyGivegiftCountReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleQuickReplyGivegiftCountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MaleQuickReplyGivegiftCountReq() {
            this.clear();
        }

        public MaleQuickReplyGivegiftCountReq clear() {
            this.cachedSize = -1;
            return this;
        }

        public MaleQuickReplyGivegiftCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MaleQuickReplyGivegiftCountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleQuickReplyGivegiftCountReq().mergeFrom(input);
        }

        public static MaleQuickReplyGivegiftCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleQuickReplyGivegiftCountReq(), data);
        }
    }

    /**
     * Carries only the status pair: code as field 1 and message as field 2.
     */
    final class MaleQuickReplyGivegiftCountResp extends MessageNano {
        private static volatile MaleQuickReplyGivegiftCountResp[] _emptyArray;
        public int code;
        public String message;

        public static MaleQuickReplyGivegiftCountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleQuickReplyGivegiftCountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MaleQuickReplyGivegiftCountResp() {
            this.clear();
        }

        public MaleQuickReplyGivegiftCountResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            super.writeTo(output);
        }

        /**
         * Only tags 8 and 18 are kept. Any other field is skipped and not retained, so serializing
         * the object again drops it.
         */
        public MaleQuickReplyGivegiftCountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }

        public static MaleQuickReplyGivegiftCountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleQuickReplyGivegiftCountResp().mergeFrom(input);
        }

        public static MaleQuickReplyGivegiftCountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleQuickReplyGivegiftCountResp(), data);
        }
    }

    /**
     * Request with one int64 field, freezeId, as field 1. FreezeAccountNotice declares a field of
     * the same name, number and type.
     */
    final class UserUnfreezeAccountReq extends MessageNano {
        private static volatile UserUnfreezeAccountReq[] _emptyArray;
        public long freezeId;

        public static UserUnfreezeAccountReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUnfreezeAccountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUnfreezeAccountReq() {
            this.clear();
        }

        public UserUnfreezeAccountReq clear() {
            this.freezeId = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A freezeId of 0 is omitted, leaving zero bytes. Negative ids take the full ten-byte
         * varint.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.freezeId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.freezeId);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.freezeId != 0L) {
                output.writeInt64(1, this.freezeId);
            }

            super.writeTo(output);
        }

        public UserUnfreezeAccountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.freezeId = input.readInt64();
                }
            }
        }

        public static UserUnfreezeAccountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUnfreezeAccountReq().mergeFrom(input);
        }

        public static UserUnfreezeAccountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUnfreezeAccountReq(), data);
        }
    }

    /**
     * Status-only response, encoded exactly like MaleQuickReplyGivegiftCountResp: int32 code as
     * field 1 and string message as field 2.
     */
    final class UserUnfreezeAccountResp extends MessageNano {
        private static volatile UserUnfreezeAccountResp[] _emptyArray;
        public int code;
        public String message;

        public static UserUnfreezeAccountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUnfreezeAccountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUnfreezeAccountResp() {
            this.clear();
        }

        public UserUnfreezeAccountResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            super.writeTo(output);
        }

        public UserUnfreezeAccountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    // readInt32 keeps the low 32 bits of the varint, which matches the int32
                    // encoding that writeTo uses for code, including sign-extended negatives.
                    this.code = input.readInt32();
                }
            }
        }

        public static UserUnfreezeAccountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUnfreezeAccountResp().mergeFrom(input);
        }

        public static UserUnfreezeAccountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUnfreezeAccountResp(), data);
        }
    }

    /**
     * Carries freezeId (int64, field 1), freezeContent (string, field 2) and isBigCustomer (bool,
     * field 3).
     */
    final class FreezeAccountNotice extends MessageNano {
        private static volatile FreezeAccountNotice[] _emptyArray;
        public long freezeId;
        public String freezeContent;
        public boolean isBigCustomer;

        public static FreezeAccountNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreezeAccountNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FreezeAccountNotice() {
            this.clear();
        }

        public FreezeAccountNotice clear() {
            this.freezeId = 0L;
            this.freezeContent = "";
            this.isBigCustomer = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: freezeId 1, a freezeContent of 4 ASCII bytes and isBigCustomer true give 2 + 6
         * + 2 = 10 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.freezeId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.freezeId);
            }

            if (!this.freezeContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.freezeContent);
            }

            if (this.isBigCustomer) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isBigCustomer);
            }

            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.freezeId != 0L) {
                output.writeInt64(1, this.freezeId);
            }

            if (!this.freezeContent.equals("")) {
                output.writeString(2, this.freezeContent);
            }

            if (this.isBigCustomer) {
                output.writeBool(3, this.isBigCustomer);
            }

            super.writeTo(output);
        }

        /**
         * Fields may arrive in any order, since each tag selects its field on its own. A field
         * sent twice keeps the later value.
         */
        public FreezeAccountNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.isBigCustomer = input.readBool();
                        }
                    } else {
                        this.freezeContent = input.readString();
                    }
                } else {
                    this.freezeId = input.readInt64();
                }
            }
        }

        public static FreezeAccountNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreezeAccountNotice().mergeFrom(input);
        }

        public static FreezeAccountNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreezeAccountNotice(), data);
        }
    }

    /**
     * Carries uid (int64, field 1), popupContent (string, field 2), isBigCustomer (bool, field 3)
     * and operateId (int64, field 4).
     */
    final class DailyConsummerPopupUnicast extends MessageNano {
        private static volatile DailyConsummerPopupUnicast[] _emptyArray;
        public long uid;
        public String popupContent;
        public boolean isBigCustomer;
        public long operateId;

        public static DailyConsummerPopupUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyConsummerPopupUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyConsummerPopupUnicast() {
            this.clear();
        }

        public DailyConsummerPopupUnicast clear() {
            this.uid = 0L;
            this.popupContent = "";
            this.isBigCustomer = false;
            this.operateId = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 300 and operateId 1 with the other fields at default give 3 + 2 = 5 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }

            if (!this.popupContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.popupContent);
            }

            if (this.isBigCustomer) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isBigCustomer);
            }

            if (this.operateId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.operateId);
            }

            return size;
        }

        /**
         * Field order matches computeSerializedSize. Parsers accept any order, but a fixed
         * ascending order gives equal messages identical bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }

            if (!this.popupContent.equals("")) {
                output.writeString(2, this.popupContent);
            }

            if (this.isBigCustomer) {
                output.writeBool(3, this.isBigCustomer);
            }

            if (this.operateId != 0L) {
                output.writeInt64(4, this.operateId);
            }

            super.writeTo(output);
        }

        /**
         * Tag 32 is field 4 as a varint. Each tag matches at most one branch, so the nesting order
         * of the tests does not change the result.
         */
        public DailyConsummerPopupUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.operateId = input.readInt64();
                            }
                        } else {
                            this.isBigCustomer = input.readBool();
                        }
                    } else {
                        this.popupContent = input.readString();
                    }
                } else {
                    this.uid = input.readInt64();
                }
            }
        }

        public static DailyConsummerPopupUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyConsummerPopupUnicast().mergeFrom(input);
        }

        /**
         * Rejects input whose final tag is not 0, as the other byte-array overloads do, wrapping
         * the failure in InvalidProtocolBufferNanoException.
         */
        public static DailyConsummerPopupUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyConsummerPopupUnicast(), data);
        }
    }
}
