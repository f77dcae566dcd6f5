/*
 * Protobuf-lite message for an SDK-code request with four fields: a string at field 1, an unsigned
 * 64-bit id at field 2, an unsigned 32-bit value at field 3 and a string at field 4. One bit in
 * bitField0_ tracks whether each field is present. writeTo, getSerializedSize and the
 * initialization check all consult these bits, so an unset field is neither written nor counted.
 * Builders call copyOnWrite and then the static apply helpers, and dynamicMethod answers the
 * runtime's calls for parsing, merging, validation and parser creation. Fields 1 to 3 must be set
 * for build() to succeed.
 */
package com.platform.riskcontrol.sdk.core.anti.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AntiGetSdkCodeReq2 extends GeneratedMessageLite<AntiGetSdkCodeReq2, AntiGetSdkCodeReq2.Builder> implements AntiGetSdkCodeReqOrBuilder {
  public static volatile Parser<AntiGetSdkCodeReq2> PARSER;
  public static final AntiGetSdkCodeReq2 DEFAULT_INSTANCE = new AntiGetSdkCodeReq2();
  /**
   * Presence bits are 0x1 for bizName, 0x2 for uid, 0x4 for ip and 0x8 for clientVer. Setters,
   * parsing and merging only ever set bits; nothing here clears them.
   */
  public int bitField0_;
  public String bizName_ = "";
  public long uid_;
  public int ip_;
  public String clientVer_ = "";
  /**
   * Caches the result of the initialization check: -1 means not yet checked, 0 means a required
   * field is missing, 1 means complete.
   */
  public byte memoizedIsInitialized = -1;
  @Override
  public boolean hasBizName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public String getBizName() {
    return bizName_;
  }
  @Override
  public ByteString
      getBizNameBytes() {
    // Encodes a fresh UTF-8 ByteString on each call instead of caching one.
    return ByteString.copyFromUtf8(bizName_);
  }
  /**
   * Rejects null before touching the presence bit, so a failed call leaves the message unchanged.
   */
  public final void setBizName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
    bizName_ = value;
  }
  @Override
  public boolean hasUid() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  @Override
  public long getUid() {
    return uid_;
  }
  public final void setUid(long value) {
    bitField0_ |= 0x00000002;
    uid_ = value;
  }
  @Override
  public boolean hasIp() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  @Override
  public int getIp() {
    return ip_;
  }
  public final void setIp(int value) {
    bitField0_ |= 0x00000004;
    ip_ = value;
  }
  @Override
  public boolean hasClientVer() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  @Override
  public String getClientVer() {
    return clientVer_;
  }
  @Override
  public ByteString
      getClientVerBytes() {
    return ByteString.copyFromUtf8(clientVer_);
  }
  public final void setClientVer(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    clientVer_ = value;
  }
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order and only when their presence bit is set; unknown
    // fields kept from parsing are appended last.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeString(1, getBizName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, uid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeUInt32(3, ip_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeString(4, getClientVer());
    }
    unknownFields.writeTo(output);
  }
  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call, and afterwards the cached total is
    // returned. For example, with only ip set to 0 the size is one tag byte plus one value byte, 2
    // in all.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeStringSize(1, getBizName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeUInt64Size(2, uid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeUInt32Size(3, ip_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeStringSize(4, getClientVer());
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  /**
   * The Builder routes all its setters through these static helpers.
   */
  public static void applyUid(AntiGetSdkCodeReq2 message, long value) {
    message.setUid(value);
  }
  public static void applyIp(AntiGetSdkCodeReq2 message, int value) {
    message.setIp(value);
  }
  public static void applyBizName(AntiGetSdkCodeReq2 message, String value) {
    message.setBizName(value);
  }
  public static void applyClientVer(AntiGetSdkCodeReq2 message, String value) {
    message.setClientVer(value);
  }
  public static AntiGetSdkCodeReq2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static Builder newBuilder() {
    // toBuilder reaches the NEW_BUILDER case below, which seeds the builder with DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AntiGetSdkCodeReq2, Builder> implements
      AntiGetSdkCodeReqOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasBizName() {
      return instance.hasBizName();
    }
    @Override
    public String getBizName() {
      return instance.getBizName();
    }
    @Override
    public ByteString
        getBizNameBytes() {
      return instance.getBizNameBytes();
    }
    /**
     * copyOnWrite runs before every change, so neither the shared default nor a message already
     * built from this builder is altered.
     */
    public Builder setBizName7(
        String value) {
      copyOnWrite();
      AntiGetSdkCodeReq2.applyBizName(instance, value);
      return this;
    }
    @Override
    public boolean hasUid() {
      return instance.hasUid();
    }
    @Override
    public long getUid() {
      return instance.getUid();
    }
    public Builder setUid8(long value) {
      copyOnWrite();
      AntiGetSdkCodeReq2.applyUid(instance, value);
      return this;
    }
    @Override
    public boolean hasIp() {
      return instance.hasIp();
    }
    @Override
    public int getIp() {
      return instance.getIp();
    }
    public Builder setIp7(int value) {
      copyOnWrite();
      AntiGetSdkCodeReq2.applyIp(instance, value);
      return this;
    }
    @Override
    public boolean hasClientVer() {
      return instance.hasClientVer();
    }
    @Override
    public String getClientVer() {
      return instance.getClientVer();
    }
    @Override
    public ByteString
        getClientVerBytes() {
      return instance.getClientVerBytes();
    }
    public Builder setClientVer3(
        String value) {
      copyOnWrite();
      AntiGetSdkCodeReq2.applyClientVer(instance, value);
      return this;
    }
  }
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AntiGetSdkCodeReq2();
      }
      case IS_INITIALIZED: {
        // Returns DEFAULT_INSTANCE as a non-null marker for a complete message and null for an
        // incomplete one. A cached 1 or 0 skips the checks.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        // arg0 says whether to cache the outcome. clientVer may be absent, but a builder that set
        // only uid and ip fails here because bizName is missing.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        if (!hasBizName()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasUid()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (!hasIp()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }
        if (shouldMemoize) {
          memoizedIsInitialized = 1;
        }
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, since every field is a String or a primitive.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor decides field by field using both messages' presence flags. For a merge,
        // other's bits are OR-ed in, so a field set on either side stays marked as set.
        Visitor visitor = (Visitor) arg0;
        AntiGetSdkCodeReq2 other = (AntiGetSdkCodeReq2) arg1;
        bizName_ = visitor.visitString(
            hasBizName(), bizName_,
            other.hasBizName(), other.bizName_);
        uid_ = visitor.visitLong(
            hasUid(), uid_,
            other.hasUid(), other.uid_);
        ip_ = visitor.visitInt(
            hasIp(), ip_,
            other.hasIp(), other.ip_);
        clientVer_ = visitor.visitString(
            hasClientVer(), clientVer_,
            other.hasClientVer(), other.clientVer_);
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 length-delimited, 16 is field 2 varint, 24 is field 3 varint, 34 is field 4
            // length-delimited, and 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.readString();
                bitField0_ |= 0x00000001;
                bizName_ = s;
                break;
              }
              case 16: {
                bitField0_ |= 0x00000002;
                uid_ = input.readUInt64();
                break;
              }
              case 24: {
                bitField0_ |= 0x00000004;
                ip_ = input.readUInt32();
                break;
              }
              case 34: {
                String s = input.readString();
                bitField0_ |= 0x00000008;
                clientVer_ = s;
                break;
              }
              default: {
                // Unrecognized tags are kept as unknown fields, and parsing stops when
                // parseUnknownField returns false.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so both failure kinds are rethrown
            // unchecked with the partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Also reached by fall-through once the MERGE_FROM_STREAM loop ends, so a finished merge
      // returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates a single parser lazily even when
        // several threads ask at once.
        if (PARSER == null) {              synchronized (AntiGetSdkCodeReq2.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<AntiGetSdkCodeReq2>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  static {
    // The default instance is frozen at class load, so builders seeded from it must copy before
    // writing.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
