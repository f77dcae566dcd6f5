package bilin.mktemplate;

import com.google.protobuf.GeneratedMessageLite;

/**
 * This is a holder for the generated message types of this package. It is not instantiated for its
 * own sake.
 */
public final class Templatemakefriend {

  /**
   * This message carries six optional message fields, numbered 1 to 6. Each can be set, merged or
   * cleared on its own, and none of them is required.
   */
  public static final class MKTemplateInfoResp extends
      GeneratedMessageLite<
          MKTemplateInfoResp, MKTemplateInfoResp.MKTemplateInfoRespBuilder> implements
      MKTemplateInfoRespOrBuilder {
    /**
     * Instances come only from the default instance, the builder, or parsing.
     */
    private MKTemplateInfoResp() {
    }
    private bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo baseConfigInfo_;
    /** 基本信息 */
    @java.lang.Override
    public boolean hasBaseConfigINfo() {
      return baseConfigInfo_ != null;
    }
    /** 基本信息 */
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo() {
      return baseConfigInfo_ == null ? bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.getDefaultInstance() : baseConfigInfo_;
    }
    /** 基本信息 */
    private void setBaseConfigInfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
      // Null is rejected here; clearBaseConfigInfo is the way to unset the field. The same rule
      // holds for every set method that takes a message.
      if (value == null) {
        throw new NullPointerException();
      }
      baseConfigInfo_ = value;
      
      }
    /** 基本信息 */
    private void setBaseConfigInfo(
        bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder builderForValue) {
      // The builder is built at this point, so later changes to that builder do not reach this
      // field.
      baseConfigInfo_ = builderForValue.build();
      
    }
    /** 基本信息 */
    private void mergeBaseConfigInfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
      // Merging into an absent field, or one that holds the shared default instance, just stores
      // the value. The default is compared by identity, so an equal but separate empty message
      // takes the merge branch. Otherwise each field set in value overwrites the existing one and
      // unset fields keep their old contents. buildPartial does not check that the result is
      // initialized.
      if (baseConfigInfo_ != null &&
          baseConfigInfo_ != bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.getDefaultInstance()) {
        baseConfigInfo_ =
          bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.newBuilder(baseConfigInfo_).mergeFrom(value).buildPartial();
      } else {
        baseConfigInfo_ = value;
      }
      
    }
    /** 基本信息 */
    private void clearBaseConfigInfo() {  baseConfigInfo_ = null;
      
    }

    private bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp waitForGuest_;
    @java.lang.Override
    public boolean hasWaitForGuset() {
      return waitForGuest_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset() {
      return waitForGuest_ == null ? bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.getDefaultInstance() : waitForGuest_;
    }
    private void setWaitForGuest(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      waitForGuest_ = value;
      
      }
    private void setWaitForGuest(
        bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder builderForValue) {
      waitForGuest_ = builderForValue.build();
      
    }
    private void mergeWaitForGuest(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
      if (waitForGuest_ != null &&
          waitForGuest_ != bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.getDefaultInstance()) {
        waitForGuest_ =
          bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.newBuilder(waitForGuest_).mergeFrom(value).buildPartial();
      } else {
        waitForGuest_ = value;
      }
      
    }
    private void clearWaitForGuest() {  waitForGuest_ = null;
      
    }

    private bilin.mktemplate.Templatemakefriend.GuestCommStepResp guestComm_;
    @java.lang.Override
    public boolean hasGuestComm() {
      return guestComm_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm() {
      return guestComm_ == null ? bilin.mktemplate.Templatemakefriend.GuestCommStepResp.getDefaultInstance() : guestComm_;
    }
    private void setGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      guestComm_ = value;
      
      }
    private void setGuestComm(
        bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder builderForValue) {
      guestComm_ = builderForValue.build();
      
    }
    private void mergeGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
      if (guestComm_ != null &&
          guestComm_ != bilin.mktemplate.Templatemakefriend.GuestCommStepResp.getDefaultInstance()) {
        guestComm_ =
          bilin.mktemplate.Templatemakefriend.GuestCommStepResp.newBuilder(guestComm_).mergeFrom(value).buildPartial();
      } else {
        guestComm_ = value;
      }
      
    }
    private void clearGuestComm() {  guestComm_ = null;
      
    }

    private bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp chooseFriend_;
    @java.lang.Override
    public boolean hasChooseFriend() {
      return chooseFriend_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend() {
      return chooseFriend_ == null ? bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.getDefaultInstance() : chooseFriend_;
    }
    private void setChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      chooseFriend_ = value;
      
      }
    private void setChooseFriend(
        bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder builderForValue) {
      chooseFriend_ = builderForValue.build();
      
    }
    private void mergeChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
      if (chooseFriend_ != null &&
          chooseFriend_ != bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.getDefaultInstance()) {
        chooseFriend_ =
          bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.newBuilder(chooseFriend_).mergeFrom(value).buildPartial();
      } else {
        chooseFriend_ = value;
      }
      
    }
    private void clearChooseFriend() {  chooseFriend_ = null;
      
    }

    private bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp showChooseResult_;
    @java.lang.Override
    public boolean hasShowChooseResult() {
      return showChooseResult_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult() {
      return showChooseResult_ == null ? bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.getDefaultInstance() : showChooseResult_;
    }
    private void setShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      showChooseResult_ = value;
      
      }
    private void setShowChooseResult(
        bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder builderForValue) {
      showChooseResult_ = builderForValue.build();
      
    }
    private void mergeShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
      if (showChooseResult_ != null &&
          showChooseResult_ != bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.getDefaultInstance()) {
        showChooseResult_ =
          bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.newBuilder(showChooseResult_).mergeFrom(value).buildPartial();
      } else {
        showChooseResult_ = value;
      }
      
    }
    private void clearShowChooseResult() {  showChooseResult_ = null;
      
    }

    private bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp fallInLoveResult_;
    @java.lang.Override
    public boolean hasFallInLoveResult() {
      return fallInLoveResult_ != null;
    }
    @java.lang.Override
    public bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult() {
      return fallInLoveResult_ == null ? bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.getDefaultInstance() : fallInLoveResult_;
    }
    private void setFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      fallInLoveResult_ = value;
      
      }
    private void setFallInLoveResult(
        bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder builderForValue) {
      fallInLoveResult_ = builderForValue.build();
      
    }
    private void mergeFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
      if (fallInLoveResult_ != null &&
          fallInLoveResult_ != bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.getDefaultInstance()) {
        fallInLoveResult_ =
          bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.newBuilder(fallInLoveResult_).mergeFrom(value).buildPartial();
      } else {
        fallInLoveResult_ = value;
      }
      
    }
    private void clearFallInLoveResult() {  fallInLoveResult_ = null;
      
    }

    /**
     * All overloads parse through the shared default instance. The ExtensionRegistryLite forms
     * resolve extensions from the given registry.
     */
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * A varint length prefix is read first, and then only that many bytes are parsed as this
     * message. This allows several messages to share one stream.
     */
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MKTemplateInfoRespBuilder newBuilder() {
      return (MKTemplateInfoRespBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The prototype is merged into a fresh builder, so the prototype itself is not changed.
     */
    public static MKTemplateInfoRespBuilder newBuilder(bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp prototype) {
      return (MKTemplateInfoRespBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The builder wraps a private mutable instance. Each change copies it first if it has already
     * been handed out by build().
     */
    public static final class MKTemplateInfoRespBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp, MKTemplateInfoRespBuilder> implements
        bilin.mktemplate.Templatemakefriend.MKTemplateInfoRespOrBuilder {
      // Construct using bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp.newBuilder()
      private MKTemplateInfoRespBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /** 基本信息 */
      @java.lang.Override
      public boolean hasBaseConfigINfo() {
        // Reads the builder's current instance, so it reflects every change made so far.
        return instance.hasBaseConfigINfo();
      }
      /** 基本信息 */
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo() {
        return instance.getBaseConfigINfo();
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder setBaseConfigINfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
        // copyOnWrite runs before every change so a message already returned by build() is not
        // altered through this builder. Every set, merge and clear method below follows the same
        // order.
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setBaseConfigInfo(value);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder setBaseConfigINfo(
          bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setBaseConfigInfo(builderForValue);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder mergeBaseConfigINfo(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeBaseConfigInfo(value);
        return this;
      }
      /** 基本信息 */
      public MKTemplateInfoRespBuilder clearBaseConfigINfo() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearBaseConfigInfo();
        return this;
      }

      @java.lang.Override
      public boolean hasWaitForGuset() {
        return instance.hasWaitForGuset();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset() {
        return instance.getWaitForGuset();
      }
      public MKTemplateInfoRespBuilder setWaitForGuset(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setWaitForGuest(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setWaitForGuset(
          bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setWaitForGuest(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeWaitForGuset(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeWaitForGuest(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearWaitForGuset() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearWaitForGuest();
        return this;
      }

      @java.lang.Override
      public boolean hasGuestComm() {
        return instance.hasGuestComm();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm() {
        return instance.getGuestComm();
      }
      public MKTemplateInfoRespBuilder setGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setGuestComm(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setGuestComm(
          bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setGuestComm(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeGuestComm(bilin.mktemplate.Templatemakefriend.GuestCommStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeGuestComm(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearGuestComm() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearGuestComm();
        return this;
      }

      @java.lang.Override
      public boolean hasChooseFriend() {
        return instance.hasChooseFriend();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend() {
        return instance.getChooseFriend();
      }
      public MKTemplateInfoRespBuilder setChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setChooseFriend(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setChooseFriend(
          bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setChooseFriend(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeChooseFriend(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeChooseFriend(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearChooseFriend() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearChooseFriend();
        return this;
      }

      @java.lang.Override
      public boolean hasShowChooseResult() {
        return instance.hasShowChooseResult();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult() {
        return instance.getShowChooseResult();
      }
      public MKTemplateInfoRespBuilder setShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setShowChooseResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setShowChooseResult(
          bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setShowChooseResult(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeShowChooseResult(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeShowChooseResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearShowChooseResult() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearShowChooseResult();
        return this;
      }

      @java.lang.Override
      public boolean hasFallInLoveResult() {
        return instance.hasFallInLoveResult();
      }
      @java.lang.Override
      public bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult() {
        return instance.getFallInLoveResult();
      }
      public MKTemplateInfoRespBuilder setFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setFallInLoveResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder setFallInLoveResult(
          bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder builderForValue) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).setFallInLoveResult(builderForValue);
        return this;
      }
      public MKTemplateInfoRespBuilder mergeFallInLoveResult(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp value) {
        copyOnWrite();
        ((MKTemplateInfoResp) instance).mergeFallInLoveResult(value);
        return this;
      }
      public MKTemplateInfoRespBuilder clearFallInLoveResult() {  copyOnWrite();
        ((MKTemplateInfoResp) instance).clearFallInLoveResult();
        return this;
      }
    }
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field number, and only when non-null. The getter is used
      // for the value, but the null check above means it never supplies the default instance here.
      if (baseConfigInfo_ != null) {
        output.writeMessage(1, getBaseConfigINfo());
      }
      if (waitForGuest_ != null) {
        output.writeMessage(2, getWaitForGuset());
      }
      if (guestComm_ != null) {
        output.writeMessage(3, getGuestComm());
      }
      if (chooseFriend_ != null) {
        output.writeMessage(4, getChooseFriend());
      }
      if (showChooseResult_ != null) {
        output.writeMessage(5, getShowChooseResult());
      }
      if (fallInLoveResult_ != null) {
        output.writeMessage(6, getFallInLoveResult());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // The size is cached after the first call, with -1 meaning not yet computed. The cache holds
      // only while the fields stay unchanged. The private setters are reached only through the
      // builder, which copies before writing, so a built message is not changed after its size is
      // taken.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: if only field 1 is set and its sub-message encodes to 3 bytes, the size is 1 tag
      // byte + 1 length byte + 3 = 5.
      size = 0;
      if (baseConfigInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseConfigINfo());
      }
      if (waitForGuest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getWaitForGuset());
      }
      if (guestComm_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getGuestComm());
      }
      if (chooseFriend_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getChooseFriend());
      }
      if (showChooseResult_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getShowChooseResult());
      }
      if (fallInLoveResult_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getFallInLoveResult());
      }
      memoizedSerializedSize = size;
      return size;
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MKTemplateInfoResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MKTemplateInfoRespBuilder();
        }
        // The visitor decides how each pair of fields is combined; all six message fields are
        // visited the same way.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MKTemplateInfoResp other = (MKTemplateInfoResp) arg1;
          baseConfigInfo_ = visitor.visitMessage(baseConfigInfo_, other.baseConfigInfo_);
          waitForGuest_ = visitor.visitMessage(waitForGuest_, other.waitForGuest_);
          guestComm_ = visitor.visitMessage(guestComm_, other.guestComm_);
          chooseFriend_ = visitor.visitMessage(chooseFriend_, other.chooseFriend_);
          showChooseResult_ = visitor.visitMessage(showChooseResult_, other.showChooseResult_);
          fallInLoveResult_ = visitor.visitMessage(fallInLoveResult_, other.fallInLoveResult_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input has ended, so parsing stops with whatever fields were
                // read.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown field numbers are skipped, not kept. skipField returns false only for
                  // an end-group tag, which also ends this message. Data for fields this class
                  // does not know is dropped and is not written back out.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2, a length-delimited message: (1 << 3) | 2 =
                // 10. The other cases follow the same rule: 18, 26, 34, 42 and 50 are fields 2
                // through 6. Changing a field number in writeTo or getSerializedSize without
                // changing the matching case here would make parsing skip that field.
                case 10: {
                  bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.MKBaseConfigInfoBuilder subBuilder = null;
                  // If field 1 appears more than once in the input, the new copy is merged into
                  // the earlier one, not swapped in. Fields set in the new copy win, and fields
                  // present only in the earlier copy are kept. The previous value is captured in a
                  // builder before readMessage overwrites the reference.
                  if (baseConfigInfo_ != null) {
                    subBuilder = baseConfigInfo_.toBuilder();
                  }
                  baseConfigInfo_ = input.readMessage(bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(baseConfigInfo_);
                    baseConfigInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 18: {
                  bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.WaitForGuestStepRespBuilder subBuilder = null;
                  if (waitForGuest_ != null) {
                    subBuilder = waitForGuest_.toBuilder();
                  }
                  waitForGuest_ = input.readMessage(bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(waitForGuest_);
                    waitForGuest_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 26: {
                  bilin.mktemplate.Templatemakefriend.GuestCommStepResp.GuestCommStepRespBuilder subBuilder = null;
                  if (guestComm_ != null) {
                    subBuilder = guestComm_.toBuilder();
                  }
                  guestComm_ = input.readMessage(bilin.mktemplate.Templatemakefriend.GuestCommStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(guestComm_);
                    guestComm_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 34: {
                  bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.Builder subBuilder = null;
                  if (chooseFriend_ != null) {
                    subBuilder = chooseFriend_.toBuilder();
                  }
                  chooseFriend_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(chooseFriend_);
                    chooseFriend_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 42: {
                  bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.Builder subBuilder = null;
                  if (showChooseResult_ != null) {
                    subBuilder = showChooseResult_.toBuilder();
                  }
                  showChooseResult_ = input.readMessage(bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(showChooseResult_);
                    showChooseResult_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 50: {
                  bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.Builder subBuilder = null;
                  if (fallInLoveResult_ != null) {
                    subBuilder = fallInLoveResult_.toBuilder();
                  }
                  fallInLoveResult_ = input.readMessage(bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(fallInLoveResult_);
                    fallInLoveResult_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both failure paths rethrow as an unchecked exception that carries this partly filled
            // message. That lets the caller see the fields read before the error. A plain
            // IOException is first converted to InvalidProtocolBufferException so callers handle
            // one type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
          // once the stream is read, fall through and return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking on the volatile field, so at most one parser is created
          // even when threads race. Later calls read it without taking the lock.
          if (parserInstance == null) {
            synchronized (MKTemplateInfoResp.class) {
              if (parserInstance == null) {
                parserInstance = 
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parserInstance;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * One shared empty message, made immutable once when the class loads. Getters return it for
     * absent fields, and parsers and builders start from it. It must never be mutated.
     */
    private static final MKTemplateInfoResp DEFAULT_INSTANCE;
    static {
      // It is made immutable right after construction, before any other code can reach it.
      DEFAULT_INSTANCE = new MKTemplateInfoResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MKTemplateInfoResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MKTemplateInfoResp> parserInstance;
    public static com.google.protobuf.Parser<MKTemplateInfoResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * This is the read-only view shared by the message and its builder. Code written against it
   * works with either one. The has methods separate an unset field from one set to an empty
   * message.
   */
  public interface MKTemplateInfoRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    bilin.mktemplate.Templatemakefriend.MKBaseConfigInfo getBaseConfigINfo();

    bilin.mktemplate.Templatemakefriend.ChooseFriendStepResp getChooseFriend();

    bilin.mktemplate.Templatemakefriend.FallInLoveResultStepResp getFallInLoveResult();

    bilin.mktemplate.Templatemakefriend.GuestCommStepResp getGuestComm();

    bilin.mktemplate.Templatemakefriend.ShowChooseResultStepResp getShowChooseResult();

    bilin.mktemplate.Templatemakefriend.WaitForGuestStepResp getWaitForGuset();

    boolean hasBaseConfigINfo();

    boolean hasChooseFriend();

    boolean hasFallInLoveResult();

    boolean hasGuestComm();

    boolean hasShowChooseResult();

    boolean hasWaitForGuset();
  }
}
