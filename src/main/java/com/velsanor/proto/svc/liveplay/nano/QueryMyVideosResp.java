/*
 * Holds a reply made of an int32 code, a string message, a repeated list of VideoUserInfo messages
 * and an int64 total, and converts it to and from protobuf wire format. Writing emits the fields
 * in number order and leaves out defaults: zero, the empty string, an empty array and null
 * elements. mergeFrom overwrites scalar fields but appends list elements to the array already
 * held. So merging into an instance that is not new, or not cleared, accumulates videos. The
 * parseFrom helpers start from a new cleared instance.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryMyVideosResp extends MessageNano {
    public int code;
    /**
     * Set to the empty string by clear(); the size and write methods call equals on it directly.
     */
    public String message;
    /**
     * Reset to VideoUserInfo's shared empty array rather than null, and replaced, not mutated,
     * when mergeFrom appends.
     */
    public VideoUserInfo[] videoUserInfos;// 查询返回的视频列表
    public long total;// 总记录数量

    private static volatile QueryMyVideosResp[] _emptyArray;

    public static QueryMyVideosResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideosResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryMyVideosResp() {
        clear();
    }

    public QueryMyVideosResp clear() {
        code = 0;
        message = "";
        videoUserInfos = com.velsanor.proto.svc.liveplay.nano.VideoUserInfo.emptyArray();
        total = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // An empty message is not written; "ok" would cost 4 bytes: a tag, a length byte and two
        // UTF-8 bytes.
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        // Each non-null element is counted as its own field-3 record of tag, length prefix and
        // nested bytes; null slots are skipped here and in writeTo, so the two stay in agreement.
        if (videoUserInfos != null && videoUserInfos.length > 0) {
            for (int i = 0; i < videoUserInfos.length; i++) {
                com.velsanor.proto.svc.liveplay.nano.VideoUserInfo element = videoUserInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        // A total of 300 costs 3 bytes: one tag byte and a two-byte varint.
        if (total != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, total);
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
        if (videoUserInfos != null && videoUserInfos.length > 0) {
            for (int i = 0; i < videoUserInfos.length; i++) {
                com.velsanor.proto.svc.liveplay.nano.VideoUserInfo element = videoUserInfos[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (total != 0L) {
            output.writeInt64(4, total);
        }
        super.writeTo(output);
    }

    @Override
    public QueryMyVideosResp mergeFrom(
                                        CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // The default branch stands before the numbered cases, but a Java switch matches by
            // value, so its position changes nothing.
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
                // Tag 18 is field 2 with wire type 2, a length-delimited string.
                case 18: {
                    message = input.readString();
                    break;
                }
                case 26: {
                    // Counts how many field-3 records follow back to back, starting with the one
                    // whose tag was just read, without consuming them, so the array can be sized
                    // once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Elements from earlier runs or merges are kept and the new ones go after
                    // them; for example, 2 held and 3 on the wire give an array of 5, filled at
                    // indexes 2 to 4.
                    int i = videoUserInfos == null ? 0 : videoUserInfos.length;
                    com.velsanor.proto.svc.liveplay.nano.VideoUserInfo[] newArray = new com.velsanor.proto.svc.liveplay.nano.VideoUserInfo[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(videoUserInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.velsanor.proto.svc.liveplay.nano.VideoUserInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next record, which the count guarantees is
                        // another 26; the final element skips this so the outer loop reads the
                        // following tag itself.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.velsanor.proto.svc.liveplay.nano.VideoUserInfo();
                    input.readMessage(newArray[i]);
                    videoUserInfos = newArray;
                    break;
                }
                // Tag 32 is field 4 as a varint, read as a 64-bit value.
                case 32: {
                    total = input.readInt64();
                    break;
                }
            }
        }
    }

    public static QueryMyVideosResp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryMyVideosResp(), data);
    }

    public static QueryMyVideosResp parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new QueryMyVideosResp().mergeFrom(input);
    }
}
