/*
 * Holds a batched query reply: a code, a message, a repeated VideoUserInfo list, an extend string
 * and two booleans as fields 1 to 6, and converts it to and from protobuf wire format. The size
 * and write methods walk the fields in the same order with the same skip rules: zero, empty
 * string, false, empty array and null elements are left out. mergeFrom overwrites each scalar
 * field but appends list elements to the existing array. The parseFrom helpers build a fresh
 * cleared instance before merging, so their lists contain only what the input holds.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryVideosResp extends MessageNano {
    public int code;// 返回码
    public String message;// 返回的错误信息
    /**
     * Reset by clear() to VideoUserInfo's shared empty array; mergeFrom replaces it with a longer
     * copy rather than writing into it.
     */
    public VideoUserInfo[] videoUserInfos;// 查询返回的视频列表
    /**
     * Carried back as field 4; the empty string is the "absent" value on the wire.
     */
    public String extend;// 扩展参数
    public boolean hasNext;// 是否还有下一批
    /**
     * Field 6; false is the default and is not written.
     */
    public boolean refresh;

    private static volatile QueryVideosResp[] _emptyArray;

    public static QueryVideosResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryVideosResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryVideosResp() {
        clear();
    }

    public QueryVideosResp clear() {
        code = 0;
        message = "";
        videoUserInfos = com.velsanor.proto.svc.liveplay.nano.VideoUserInfo.emptyArray();
        extend = "";
        hasNext = false;
        refresh = false;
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
        // Each non-null element adds its own field-3 record: one tag byte, a varint length and the
        // nested message bytes.
        if (videoUserInfos != null && videoUserInfos.length > 0) {
            for (int i = 0; i < videoUserInfos.length; i++) {
                com.velsanor.proto.svc.liveplay.nano.VideoUserInfo element = videoUserInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!extend.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, extend);
        }
        // A true flag costs 2 bytes, one tag byte and one varint byte; false costs nothing.
        if (hasNext != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, hasNext);
        }
        if (refresh != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, refresh);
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
        // Null slots are skipped just as in computeSerializedSize, so the written length matches
        // the computed one.
        if (videoUserInfos != null && videoUserInfos.length > 0) {
            for (int i = 0; i < videoUserInfos.length; i++) {
                com.velsanor.proto.svc.liveplay.nano.VideoUserInfo element = videoUserInfos[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!extend.equals("")) {
            output.writeString(4, extend);
        }
        if (hasNext != false) {
            output.writeBool(5, hasNext);
        }
        if (refresh != false) {
            output.writeBool(6, refresh);
        }
        // Called last, after all known fields.
        super.writeTo(output);
    }

    @Override
    public QueryVideosResp mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are field number times 8 plus wire type: 8, 40 and 48 are varints for fields 1,
            // 5 and 6; 18, 26 and 34 are length-delimited for fields 2, 3 and 4.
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
                    // Counts the field-3 records that follow one after another, starting with the
                    // current one, without moving the input, so the new array is allocated once
                    // per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Keeps earlier elements; with 1 held and 2 on the wire, the new array has
                    // length 3 and indexes 1 and 2 are filled.
                    int i = videoUserInfos == null ? 0 : videoUserInfos.length;
                    VideoUserInfo[] newArray = new VideoUserInfo[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(videoUserInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.velsanor.proto.svc.liveplay.nano.VideoUserInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag, known to be 26 from the count; the last element
                        // is read below without it so the outer loop gets the tag that follows the
                        // run.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.velsanor.proto.svc.liveplay.nano.VideoUserInfo();
                    input.readMessage(newArray[i]);
                    videoUserInfos = newArray;
                    break;
                }
                case 34: {
                    extend = input.readString();
                    break;
                }
                case 40: {
                    // Any nonzero varint reads as true.
                    hasNext = input.readBool();
                    break;
                }
                case 48: {
                    refresh = input.readBool();
                    break;
                }
            }
        }
    }

    public static QueryVideosResp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryVideosResp(), data);
    }

    public static QueryVideosResp parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new QueryVideosResp().mergeFrom(input);
    }
}
