package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface SpfAsyncdynamic {

  /**
   * Fields 1 to 5 match GetDynamicInfoDetailReq in number and type, so the same bytes parse into
   * either class.
   */
  public static final class GetTopCommentListReq extends
      MessageNano {

    private static volatile GetTopCommentListReq[] _emptyArray;

    /**
     * Double-checked lazy creation. The volatile field makes the array visible to all threads once
     * it is set, and the shared lock keeps it to a single instance. Callers all get this one
     * zero-length array.
     */
    public static GetTopCommentListReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetTopCommentListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // appid
    public long appid;

    // uid
    public long uid;

    // 动态ID
    public long dynamicId;

    // 页ID
    public long nextId;

    // 页大小
    public int pageSize;

    public GetTopCommentListReq() {
      clear();
    }

    public GetTopCommentListReq clear() {
      appid = 0L;
      uid = 0L;
      dynamicId = 0L;
      nextId = 0L;
      pageSize = 0;
      // -1 marks the cached size as stale, so the next size query after a reset computes it again.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Must add up exactly what writeTo writes, field by field, because the length prefix written
      // when this message is nested comes from this size. Zero values are skipped in both, so a
      // field set to 0 looks the same as one never set. For example, appid 300 costs 1 tag byte
      // plus 2 varint bytes, 3 in all, and appid 0 costs nothing.
      int size = super.computeSerializedSize();
      if (appid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      if (dynamicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, dynamicId);
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
      }
      if (pageSize != 0) {
        // A negative pageSize is sign-extended and takes 10 varint bytes, the same as a negative
        // int64.
        size += CodedOutputByteBufferNano.computeInt32Size(5, pageSize);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appid != 0L) {
        output.writeInt64(1, appid);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (dynamicId != 0L) {
        output.writeInt64(3, dynamicId);
      }
      if (nextId != 0L) {
        output.writeInt64(4, nextId);
      }
      if (pageSize != 0) {
        output.writeInt32(5, pageSize);
      }
      // Unknown fields are written after the known ones, matching the order in which
      // computeSerializedSize counts them.
      super.writeTo(output);
    }

    @Override
    public GetTopCommentListReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is the field number shifted left three bits plus the wire type. For example, 8 is
        // field 1 as a varint (1<<3|0) and 26 is field 3 as a length-delimited message (3<<3|2).
        // The default branch comes first, but Java matches cases in any order.
        switch (tag) {
          // Tag 0 means the input ended; the fields read so far are kept.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, so fields this class does not know do not stop the
            // parse. False means an end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            appid = input.readInt64();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            dynamicId = input.readInt64();
            break;
          }
          case 32: {
            nextId = input.readInt64();
            break;
          }
          case 40: {
            pageSize = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetTopCommentListReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException on malformed bytes. It always fills a new
      // instance, never one passed in by the caller.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetTopCommentListReq(), data);
    }

    public static GetTopCommentListReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads until the input ends or an end-group tag, so the stream should hold just this one
      // message.
      return new GetTopCommentListReq().mergeFrom(input);
    }
  }

  public static final class GetDynamicInfoDetailResp extends
      MessageNano {

    private static volatile GetDynamicInfoDetailResp[] _emptyArray;

    public static GetDynamicInfoDetailResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDynamicInfoDetailResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // 返回码
    public int resCode;

    // 结果描述
    public String message;

    //动态详情
    public DynamicShowInfo dynamicShowInfo;

    //评论详情
    public CommentShowInfo[] comment;

    //下一页id
    public long nextId;

    public boolean isDynamicAdmin;

    public GetDynamicInfoDetailResp() {
      clear();
    }

    public GetDynamicInfoDetailResp clear() {
      resCode = 0;
      message = "";
      dynamicShowInfo = null;
      // Starts from the shared zero-length array, not null, so a loop over comment right after
      // clear() needs no null check.
      comment = CommentShowInfo.emptyArray();
      nextId = 0L;
      isDynamicAdmin = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
      }
      // message must not be null. A null makes both this method and writeTo throw
      // NullPointerException; clear() resets it to "".
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (dynamicShowInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, dynamicShowInfo);
      }
      // Null entries in the array add nothing here and are not written, so parsing the bytes back
      // gives a shorter array with no gaps.
      if (comment != null && comment.length > 0) {
        for (int i = 0; i < comment.length; i++) {
          CommentShowInfo element = comment[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, nextId);
      }
      // false is the default and is not written; true costs 2 bytes, tag 48 and one varint byte.
      if (isDynamicAdmin != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (resCode != 0) {
        output.writeInt32(1, resCode);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (dynamicShowInfo != null) {
        output.writeMessage(3, dynamicShowInfo);
      }
      if (comment != null && comment.length > 0) {
        for (int i = 0; i < comment.length; i++) {
          CommentShowInfo element = comment[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (nextId != 0L) {
        output.writeInt64(5, nextId);
      }
      if (isDynamicAdmin != false) {
        output.writeBool(6, isDynamicAdmin);
      }
      super.writeTo(output);
    }

    @Override
    public GetDynamicInfoDetailResp mergeFrom(
            CodedInputByteBufferNano input)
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
            resCode = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // An existing dynamicShowInfo is kept, so a second field-3 entry merges into the first
            // one and does not replace it.
            if (dynamicShowInfo == null) {
              dynamicShowInfo = new DynamicShowInfo();
            }
            input.readMessage(dynamicShowInfo);
            break;
          }
          case 34: {
            // Counts how many field-4 entries sit back to back in the input, starting with the one
            // whose tag was just read, and leaves the read position where it was. New entries go
            // after any already held, so merging twice joins the lists: 2 held plus 3 read gives
            // an array of 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = comment == null ? 0 : comment.length;
            CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(comment, 0, newArray, 0, i);
            }
            // Each read but the last also takes the next tag, which the count above says is
            // another field 4. The last one leaves its next tag for the outer loop, so a different
            // field right after the run is still read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CommentShowInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CommentShowInfo();
            input.readMessage(newArray[i]);
            comment = newArray;
            break;
          }
          case 40: {
            nextId = input.readInt64();
            break;
          }
          case 48: {
            isDynamicAdmin = input.readBool();
            break;
          }
        }
      }
    }

    public static GetDynamicInfoDetailResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetDynamicInfoDetailResp(), data);
    }

    public static GetDynamicInfoDetailResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDynamicInfoDetailResp().mergeFrom(input);
    }
  }

  /**
   * Field 3 is repeated. totalPage and totalNum are int64 on the wire, so the serialized size
   * depends on their values, not on the Java type.
   */
  public static final class QueryOtherDynamicListRespV3 extends
      MessageNano {

    private static volatile QueryOtherDynamicListRespV3[] _emptyArray;

    public static QueryOtherDynamicListRespV3[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryOtherDynamicListRespV3[0];
          }
        }
      }
      return _emptyArray;
    }

    // 返回码
    public int resCode;

    // 结果描述
    public String message;

    //动态内容
    public DynamicShowInfo[] dynamicShowInfo;

    //总页数
    public long totalPage;

    //总数
    public long totalNum;

    public boolean isDynamicAdmin;

    public QueryOtherDynamicListRespV3() {
      clear();
    }

    public QueryOtherDynamicListRespV3 clear() {
      resCode = 0;
      message = "";
      // Starts from the shared zero-length array, not null, so an empty list and a cleared message
      // look the same.
      dynamicShowInfo = DynamicShowInfo.emptyArray();
      totalPage = 0L;
      totalNum = 0L;
      isDynamicAdmin = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
        for (int i = 0; i < dynamicShowInfo.length; i++) {
          DynamicShowInfo element = dynamicShowInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (totalPage != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, totalPage);
      }
      if (totalNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, totalNum);
      }
      if (isDynamicAdmin != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (resCode != 0) {
        output.writeInt32(1, resCode);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
        for (int i = 0; i < dynamicShowInfo.length; i++) {
          DynamicShowInfo element = dynamicShowInfo[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (totalPage != 0L) {
        output.writeInt64(4, totalPage);
      }
      if (totalNum != 0L) {
        output.writeInt64(5, totalNum);
      }
      if (isDynamicAdmin != false) {
        output.writeBool(6, isDynamicAdmin);
      }
      super.writeTo(output);
    }

    @Override
    public QueryOtherDynamicListRespV3 mergeFrom(
            CodedInputByteBufferNano input)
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
            resCode = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // Same appending merge as for comment. The count covers only back-to-back field-3
            // entries, and a later, separate run of field 3 makes the array longer again.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = dynamicShowInfo == null ? 0 : dynamicShowInfo.length;
            DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(dynamicShowInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DynamicShowInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DynamicShowInfo();
            input.readMessage(newArray[i]);
            dynamicShowInfo = newArray;
            break;
          }
          case 32: {
            totalPage = input.readInt64();
            break;
          }
          case 40: {
            totalNum = input.readInt64();
            break;
          }
          case 48: {
            isDynamicAdmin = input.readBool();
            break;
          }
        }
      }
    }

    public static QueryOtherDynamicListRespV3 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryOtherDynamicListRespV3(), data);
    }

    public static QueryOtherDynamicListRespV3 parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryOtherDynamicListRespV3().mergeFrom(input);
    }
  }

  /**
   * Same field layout as GetTopCommentListReq; a change to one wire layout leaves the two out of
   * step.
   */
  public static final class GetDynamicInfoDetailReq extends
      MessageNano {

    private static volatile GetDynamicInfoDetailReq[] _emptyArray;

    public static GetDynamicInfoDetailReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDynamicInfoDetailReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // appid
    public long appid;

    // uid
    public long uid;

    // 动态ID
    public long dynamicId;

    // 页ID
    public long nextId;

    // 页大小
    public int pageSize;

    public GetDynamicInfoDetailReq() {
      clear();
    }

    public GetDynamicInfoDetailReq clear() {
      appid = 0L;
      uid = 0L;
      dynamicId = 0L;
      nextId = 0L;
      pageSize = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (appid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      if (dynamicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, dynamicId);
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
      }
      if (pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, pageSize);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appid != 0L) {
        output.writeInt64(1, appid);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (dynamicId != 0L) {
        output.writeInt64(3, dynamicId);
      }
      if (nextId != 0L) {
        output.writeInt64(4, nextId);
      }
      if (pageSize != 0) {
        output.writeInt32(5, pageSize);
      }
      super.writeTo(output);
    }

    @Override
    public GetDynamicInfoDetailReq mergeFrom(
            CodedInputByteBufferNano input)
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
            appid = input.readInt64();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            dynamicId = input.readInt64();
            break;
          }
          case 32: {
            nextId = input.readInt64();
            break;
          }
          case 40: {
            pageSize = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetDynamicInfoDetailReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetDynamicInfoDetailReq(), data);
    }

    public static GetDynamicInfoDetailReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDynamicInfoDetailReq().mergeFrom(input);
    }
  }

}
