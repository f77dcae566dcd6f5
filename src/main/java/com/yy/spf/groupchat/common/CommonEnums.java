package com.yy.spf.groupchat.common;

/**
 * <pre>
 * 公共枚举
 * </pre>
 */
public final class CommonEnums {
  /**
   * The class holds only nested enums, and this private constructor prevents instances.
   */
  private CommonEnums() {}
  /**
   * The body is empty, so calling this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   * 群信息审核结果类型
   * </pre>
   */
  public enum GroupInfoAuditResTypeEnum
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 群logo
     * </pre>
     *
     * <code>GI_LOGO = 0;</code>
     */
    GI_LOGO(0),
    /**
     * <pre>
     * 群名称
     * </pre>
     *
     * <code>GI_NAME = 1;</code>
     */
    GI_NAME(1),
    /**
     * <pre>
     * 群简介
     * </pre>
     *
     * <code>GI_INTRO = 2;</code>
     */
    GI_INTRO(2),
    /**
     * The -1 of this sentinel is not one of the listed numbers. forNumber and valueOf(int) never
     * return it, so any UNRECOGNIZED a caller holds came from a direct reference, not from a
     * number lookup.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 群logo
     * </pre>
     *
     * <code>GI_LOGO = 0;</code>
     */
    public static final int GI_LOGO_VALUE = 0;
    /**
     * <pre>
     * 群名称
     * </pre>
     *
     * <code>GI_NAME = 1;</code>
     */
    public static final int GI_NAME_VALUE = 1;
    /**
     * <pre>
     * 群简介
     * </pre>
     *
     * <code>GI_INTRO = 2;</code>
     */
    public static final int GI_INTRO_VALUE = 2;


    /**
     * Returns the wire number, not the ordinal. For UNRECOGNIZED it returns -1 instead of
     * throwing, so code that stores or sends this number should check for UNRECOGNIZED first.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static GroupInfoAuditResTypeEnum valueOf(int value) {
      // Behaves exactly like forNumber, including the null result for unknown numbers. This int
      // overload sits beside the enum's own valueOf(String), which looks constants up by name and
      // throws instead.
      return forNumber(value);
    }

    /**
     * Returns null, not UNRECOGNIZED, for any number outside 0 to 2, for example forNumber(3) or
     * forNumber(-1). Callers must null-check the result.
     */
    public static GroupInfoAuditResTypeEnum forNumber(int value) {
      switch (value) {
        case 0: return GI_LOGO;
        case 1: return GI_NAME;
        case 2: return GI_INTRO;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GroupInfoAuditResTypeEnum>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The protobuf runtime uses this map to turn wire numbers into constants. It delegates to
     * forNumber, so unknown numbers give null here as well.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GroupInfoAuditResTypeEnum> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GroupInfoAuditResTypeEnum>() {
            @java.lang.Override
            public GroupInfoAuditResTypeEnum findValueByNumber(int number) {
              return GroupInfoAuditResTypeEnum.forNumber(number);
            }
          };

    /**
     * The wire number is fixed per constant. Changing it changes how data already stored or sent
     * under the old number decodes.
     */
    private final int value;

    /**
     * Each constant's number is bound once here and never changes afterwards.
     */
    private GroupInfoAuditResTypeEnum(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 群员或访客的统计用户数类型
   * </pre>
   */
  public enum GroupUserStatisticUserCountType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ALL = 0;</code>
     */
    ALL(0),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ALL = 0;</code>
     */
    public static final int ALL_VALUE = 0;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static GroupUserStatisticUserCountType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 is listed, so every other number, including 1, returns null.
     */
    public static GroupUserStatisticUserCountType forNumber(int value) {
      switch (value) {
        case 0: return ALL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticUserCountType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GroupUserStatisticUserCountType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticUserCountType>() {
            @java.lang.Override
            public GroupUserStatisticUserCountType findValueByNumber(int number) {
              return GroupUserStatisticUserCountType.forNumber(number);
            }
          };

    private final int value;

    private GroupUserStatisticUserCountType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 群员或访客的统计生日年代区间
   * </pre>
   */
  public enum GroupUserStatisticBirthdaySection
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SEC_UNKNOWN = 0;</code>
     */
    SEC_UNKNOWN(0),
    /**
     * <pre>
     * 40后
     * </pre>
     *
     * <code>SEC_40 = 10;</code>
     */
    SEC_40(10),
    /**
     * <pre>
     * 50后
     * </pre>
     *
     * <code>SEC_50 = 11;</code>
     */
    SEC_50(11),
    /**
     * <pre>
     * 60后
     * </pre>
     *
     * <code>SEC_60 = 12;</code>
     */
    SEC_60(12),
    /**
     * <pre>
     * 70后
     * </pre>
     *
     * <code>SEC_70 = 13;</code>
     */
    SEC_70(13),
    /**
     * <pre>
     * 80后
     * </pre>
     *
     * <code>SEC_80 = 14;</code>
     */
    SEC_80(14),
    /**
     * <pre>
     * 90后
     * </pre>
     *
     * <code>SEC_90 = 15;</code>
     */
    SEC_90(15),
    /**
     * <pre>
     * 00后
     * </pre>
     *
     * <code>SEC_00 = 16;</code>
     */
    SEC_00(16),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>SEC_UNKNOWN = 0;</code>
     */
    public static final int SEC_UNKNOWN_VALUE = 0;
    /**
     * <pre>
     * 40后
     * </pre>
     *
     * <code>SEC_40 = 10;</code>
     */
    public static final int SEC_40_VALUE = 10;
    /**
     * <pre>
     * 50后
     * </pre>
     *
     * <code>SEC_50 = 11;</code>
     */
    public static final int SEC_50_VALUE = 11;
    /**
     * <pre>
     * 60后
     * </pre>
     *
     * <code>SEC_60 = 12;</code>
     */
    public static final int SEC_60_VALUE = 12;
    /**
     * <pre>
     * 70后
     * </pre>
     *
     * <code>SEC_70 = 13;</code>
     */
    public static final int SEC_70_VALUE = 13;
    /**
     * <pre>
     * 80后
     * </pre>
     *
     * <code>SEC_80 = 14;</code>
     */
    public static final int SEC_80_VALUE = 14;
    /**
     * <pre>
     * 90后
     * </pre>
     *
     * <code>SEC_90 = 15;</code>
     */
    public static final int SEC_90_VALUE = 15;
    /**
     * <pre>
     * 00后
     * </pre>
     *
     * <code>SEC_00 = 16;</code>
     */
    public static final int SEC_00_VALUE = 16;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static GroupUserStatisticBirthdaySection valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Ordinals and numbers diverge here. SEC_40 is ordinal 1 but number 10, so ordinal() must
     * never stand in for getNumber(). Numbers 1 to 9, negatives and anything above 16 return null.
     */
    public static GroupUserStatisticBirthdaySection forNumber(int value) {
      switch (value) {
        case 0: return SEC_UNKNOWN;
        case 10: return SEC_40;
        case 11: return SEC_50;
        case 12: return SEC_60;
        case 13: return SEC_70;
        case 14: return SEC_80;
        case 15: return SEC_90;
        case 16: return SEC_00;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticBirthdaySection>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GroupUserStatisticBirthdaySection> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticBirthdaySection>() {
            @java.lang.Override
            public GroupUserStatisticBirthdaySection findValueByNumber(int number) {
              return GroupUserStatisticBirthdaySection.forNumber(number);
            }
          };

    private final int value;

    private GroupUserStatisticBirthdaySection(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 群员或访客的统计用户性别类型
   * </pre>
   */
  public enum GroupUserStatisticGenderType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 女
     * </pre>
     *
     * <code>FEMALE = 0;</code>
     */
    FEMALE(0),
    /**
     * <pre>
     * 男
     * </pre>
     *
     * <code>MALE = 1;</code>
     */
    MALE(1),
    /**
     * <pre>
     * 未知
     * </pre>
     *
     * <code>UNKNOWN = -1;</code>
     */
    UNKNOWN(-1),
    /**
     * This sentinel shares the number -1 with UNKNOWN, so getNumber cannot tell the two apart, and
     * forNumber(-1) resolves to UNKNOWN, never to this constant.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 女
     * </pre>
     *
     * <code>FEMALE = 0;</code>
     */
    public static final int FEMALE_VALUE = 0;
    /**
     * <pre>
     * 男
     * </pre>
     *
     * <code>MALE = 1;</code>
     */
    public static final int MALE_VALUE = 1;
    /**
     * <pre>
     * 未知
     * </pre>
     *
     * <code>UNKNOWN = -1;</code>
     */
    public static final int UNKNOWN_VALUE = -1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static GroupUserStatisticGenderType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Under proto3 an unset gender field reads as number 0, which is FEMALE rather than UNKNOWN,
     * so this value alone cannot show that the gender was never set.
     */
    public static GroupUserStatisticGenderType forNumber(int value) {
      switch (value) {
        case 0: return FEMALE;
        case 1: return MALE;
        // Because -1 maps to UNKNOWN here, a raw -1 becomes a known value in this enum. In every
        // other enum in this file, -1 yields null.
        case -1: return UNKNOWN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticGenderType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GroupUserStatisticGenderType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticGenderType>() {
            @java.lang.Override
            public GroupUserStatisticGenderType findValueByNumber(int number) {
              return GroupUserStatisticGenderType.forNumber(number);
            }
          };

    private final int value;

    private GroupUserStatisticGenderType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 群员或访客的统计维度
   * </pre>
   */
  public enum GroupUserStatisticDimension
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 纯没设置的时候
     * </pre>
     *
     * <code>DIMENSION_DEFAULT = 0;</code>
     */
    DIMENSION_DEFAULT(0),
    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>GENDER = 1;</code>
     */
    GENDER(1),
    /**
     * <pre>
     * 年代区间
     * </pre>
     *
     * <code>AGE = 2;</code>
     */
    AGE(2),
    /**
     * <pre>
     * 用户类别
     * </pre>
     *
     * <code>USER_COUNT = 3;</code>
     */
    USER_COUNT(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 纯没设置的时候
     * </pre>
     *
     * <code>DIMENSION_DEFAULT = 0;</code>
     */
    public static final int DIMENSION_DEFAULT_VALUE = 0;
    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>GENDER = 1;</code>
     */
    public static final int GENDER_VALUE = 1;
    /**
     * <pre>
     * 年代区间
     * </pre>
     *
     * <code>AGE = 2;</code>
     */
    public static final int AGE_VALUE = 2;
    /**
     * <pre>
     * 用户类别
     * </pre>
     *
     * <code>USER_COUNT = 3;</code>
     */
    public static final int USER_COUNT_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static GroupUserStatisticDimension valueOf(int value) {
      return forNumber(value);
    }

    /**
     * DIMENSION_DEFAULT (0) stands for a dimension left unset. Under proto3 an absent field
     * decodes to it, so 0 should not be given a statistical meaning.
     */
    public static GroupUserStatisticDimension forNumber(int value) {
      switch (value) {
        case 0: return DIMENSION_DEFAULT;
        case 1: return GENDER;
        case 2: return AGE;
        case 3: return USER_COUNT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticDimension>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GroupUserStatisticDimension> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GroupUserStatisticDimension>() {
            @java.lang.Override
            public GroupUserStatisticDimension findValueByNumber(int number) {
              return GroupUserStatisticDimension.forNumber(number);
            }
          };

    private final int value;

    private GroupUserStatisticDimension(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 群主/管理员审核入群的操作结果
   * </pre>
   */
  public enum AuditApplyJoinGroupOperateType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>OPERATE_TYPE_DEFAULT = 0;</code>
     */
    OPERATE_TYPE_DEFAULT(0),
    /**
     * <pre>
     * 通过
     * </pre>
     *
     * <code>PASS = 1;</code>
     */
    PASS(1),
    /**
     * <pre>
     * 拒绝
     * </pre>
     *
     * <code>REFUSE = 2;</code>
     */
    REFUSE(2),
    /**
     * <pre>
     * 忽略
     * </pre>
     *
     * <code>IGNORE = 3;</code>
     */
    IGNORE(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>OPERATE_TYPE_DEFAULT = 0;</code>
     */
    public static final int OPERATE_TYPE_DEFAULT_VALUE = 0;
    /**
     * <pre>
     * 通过
     * </pre>
     *
     * <code>PASS = 1;</code>
     */
    public static final int PASS_VALUE = 1;
    /**
     * <pre>
     * 拒绝
     * </pre>
     *
     * <code>REFUSE = 2;</code>
     */
    public static final int REFUSE_VALUE = 2;
    /**
     * <pre>
     * 忽略
     * </pre>
     *
     * <code>IGNORE = 3;</code>
     */
    public static final int IGNORE_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AuditApplyJoinGroupOperateType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers here do not line up with ApplyJoinGroupAuditStatus. PASS is 1 but PASSED is 2, and
     * REFUSE is 2 but REFUSED is 3, so converting between the two needs an explicit mapping rather
     * than the raw number.
     */
    public static AuditApplyJoinGroupOperateType forNumber(int value) {
      switch (value) {
        case 0: return OPERATE_TYPE_DEFAULT;
        case 1: return PASS;
        case 2: return REFUSE;
        case 3: return IGNORE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AuditApplyJoinGroupOperateType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AuditApplyJoinGroupOperateType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AuditApplyJoinGroupOperateType>() {
            @java.lang.Override
            public AuditApplyJoinGroupOperateType findValueByNumber(int number) {
              return AuditApplyJoinGroupOperateType.forNumber(number);
            }
          };

    private final int value;

    private AuditApplyJoinGroupOperateType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 入群申请的审核状态
   * </pre>
   */
  public enum ApplyJoinGroupAuditStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>AUDIT_STATUS_DEFAULT = 0;</code>
     */
    AUDIT_STATUS_DEFAULT(0),
    /**
     * <pre>
     * 待审核
     * </pre>
     *
     * <code>PENDING_AUDIT = 1;</code>
     */
    PENDING_AUDIT(1),
    /**
     * <pre>
     * 已通过
     * </pre>
     *
     * <code>PASSED = 2;</code>
     */
    PASSED(2),
    /**
     * <pre>
     * 已拒绝
     * </pre>
     *
     * <code>REFUSED = 3;</code>
     */
    REFUSED(3),
    /**
     * <pre>
     * 已忽略
     * </pre>
     *
     * <code>IGNORED = 4;</code>
     */
    IGNORED(4),
    /**
     * <pre>
     * 自动通过
     * </pre>
     *
     * <code>AUTO_PASSED = 5;</code>
     */
    AUTO_PASSED(5),
    /**
     * <pre>
     * 系统自动忽略
     * </pre>
     *
     * <code>IGNORED_BY_SYSTEM = 6;</code>
     */
    IGNORED_BY_SYSTEM(6),
    /**
     * <pre>
     * 已过期
     * </pre>
     *
     * <code>EXPIRED = 7;</code>
     */
    EXPIRED(7),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 默认
     * </pre>
     *
     * <code>AUDIT_STATUS_DEFAULT = 0;</code>
     */
    public static final int AUDIT_STATUS_DEFAULT_VALUE = 0;
    /**
     * <pre>
     * 待审核
     * </pre>
     *
     * <code>PENDING_AUDIT = 1;</code>
     */
    public static final int PENDING_AUDIT_VALUE = 1;
    /**
     * <pre>
     * 已通过
     * </pre>
     *
     * <code>PASSED = 2;</code>
     */
    public static final int PASSED_VALUE = 2;
    /**
     * <pre>
     * 已拒绝
     * </pre>
     *
     * <code>REFUSED = 3;</code>
     */
    public static final int REFUSED_VALUE = 3;
    /**
     * <pre>
     * 已忽略
     * </pre>
     *
     * <code>IGNORED = 4;</code>
     */
    public static final int IGNORED_VALUE = 4;
    /**
     * <pre>
     * 自动通过
     * </pre>
     *
     * <code>AUTO_PASSED = 5;</code>
     */
    public static final int AUTO_PASSED_VALUE = 5;
    /**
     * <pre>
     * 系统自动忽略
     * </pre>
     *
     * <code>IGNORED_BY_SYSTEM = 6;</code>
     */
    public static final int IGNORED_BY_SYSTEM_VALUE = 6;
    /**
     * <pre>
     * 已过期
     * </pre>
     *
     * <code>EXPIRED = 7;</code>
     */
    public static final int EXPIRED_VALUE = 7;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ApplyJoinGroupAuditStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Statuses 5 to 7 have no counterpart in AuditApplyJoinGroupOperateType, and statuses 2 to 4
     * sit one number above their matching operations. Copying a number across either enum gives
     * the wrong constant or null.
     */
    public static ApplyJoinGroupAuditStatus forNumber(int value) {
      switch (value) {
        case 0: return AUDIT_STATUS_DEFAULT;
        case 1: return PENDING_AUDIT;
        case 2: return PASSED;
        case 3: return REFUSED;
        case 4: return IGNORED;
        case 5: return AUTO_PASSED;
        case 6: return IGNORED_BY_SYSTEM;
        case 7: return EXPIRED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ApplyJoinGroupAuditStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ApplyJoinGroupAuditStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ApplyJoinGroupAuditStatus>() {
            @java.lang.Override
            public ApplyJoinGroupAuditStatus findValueByNumber(int number) {
              return ApplyJoinGroupAuditStatus.forNumber(number);
            }
          };

    private final int value;

    private ApplyJoinGroupAuditStatus(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 聊天消息格式类型
   * </pre>
   */
  public enum ChatMessageType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 文字格式消息
     * </pre>
     *
     * <code>CT_TEXT = 0;</code>
     */
    CT_TEXT(0),
    /**
     * <pre>
     * 图片格式消息
     * </pre>
     *
     * <code>CT_IMAGE = 1;</code>
     */
    CT_IMAGE(1),
    /**
     * <pre>
     * URL格式消息
     * </pre>
     *
     * <code>CT_URL = 2;</code>
     */
    CT_URL(2),
    /**
     * <pre>
     * 音频格式消息
     * </pre>
     *
     * <code>CT_AUDIO = 3;</code>
     */
    CT_AUDIO(3),
    /**
     * <pre>
     * 视频格式消息
     * </pre>
     *
     * <code>CT_VIDEO = 4;</code>
     */
    CT_VIDEO(4),
    /**
     * <pre>
     * 透传格式消息
     * </pre>
     *
     * <code>CT_PASSTHROUGH = 5;</code>
     */
    CT_PASSTHROUGH(5),
    /**
     * <pre>
     * 礼物格式消息
     * </pre>
     *
     * <code>CT_GIFT = 50001;</code>
     */
    CT_GIFT(50001),
    /**
     * <pre>
     * 媒体(富文本)格式消息
     * </pre>
     *
     * <code>CT_RICHTEXT = 50002;</code>
     */
    CT_RICHTEXT(50002),
    /**
     * <code>CT_INTRODUCE = 50003;</code>
     */
    CT_INTRODUCE(50003),
    /**
     * <pre>
     * 系统消息
     * </pre>
     *
     * <code>CT_SYSTEM = 50004;</code>
     */
    CT_SYSTEM(50004),
    /**
     * <pre>
     * 红包格式消息
     * </pre>
     *
     * <code>CT_RED_PACKET = 50005;</code>
     */
    CT_RED_PACKET(50005),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 文字格式消息
     * </pre>
     *
     * <code>CT_TEXT = 0;</code>
     */
    public static final int CT_TEXT_VALUE = 0;
    /**
     * <pre>
     * 图片格式消息
     * </pre>
     *
     * <code>CT_IMAGE = 1;</code>
     */
    public static final int CT_IMAGE_VALUE = 1;
    /**
     * <pre>
     * URL格式消息
     * </pre>
     *
     * <code>CT_URL = 2;</code>
     */
    public static final int CT_URL_VALUE = 2;
    /**
     * <pre>
     * 音频格式消息
     * </pre>
     *
     * <code>CT_AUDIO = 3;</code>
     */
    public static final int CT_AUDIO_VALUE = 3;
    /**
     * <pre>
     * 视频格式消息
     * </pre>
     *
     * <code>CT_VIDEO = 4;</code>
     */
    public static final int CT_VIDEO_VALUE = 4;
    /**
     * <pre>
     * 透传格式消息
     * </pre>
     *
     * <code>CT_PASSTHROUGH = 5;</code>
     */
    public static final int CT_PASSTHROUGH_VALUE = 5;
    /**
     * <pre>
     * 礼物格式消息
     * </pre>
     *
     * <code>CT_GIFT = 50001;</code>
     */
    public static final int CT_GIFT_VALUE = 50001;
    /**
     * <pre>
     * 媒体(富文本)格式消息
     * </pre>
     *
     * <code>CT_RICHTEXT = 50002;</code>
     */
    public static final int CT_RICHTEXT_VALUE = 50002;
    /**
     * <code>CT_INTRODUCE = 50003;</code>
     */
    public static final int CT_INTRODUCE_VALUE = 50003;
    /**
     * <pre>
     * 系统消息
     * </pre>
     *
     * <code>CT_SYSTEM = 50004;</code>
     */
    public static final int CT_SYSTEM_VALUE = 50004;
    /**
     * <pre>
     * 红包格式消息
     * </pre>
     *
     * <code>CT_RED_PACKET = 50005;</code>
     */
    public static final int CT_RED_PACKET_VALUE = 50005;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ChatMessageType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers come in two bands, 0 to 5 and 50001 to 50005. Anything outside them, such as 6 or
     * 50000, returns null.
     */
    public static ChatMessageType forNumber(int value) {
      switch (value) {
        case 0: return CT_TEXT;
        case 1: return CT_IMAGE;
        case 2: return CT_URL;
        case 3: return CT_AUDIO;
        case 4: return CT_VIDEO;
        case 5: return CT_PASSTHROUGH;
        case 50001: return CT_GIFT;
        case 50002: return CT_RICHTEXT;
        case 50003: return CT_INTRODUCE;
        case 50004: return CT_SYSTEM;
        case 50005: return CT_RED_PACKET;
        default: return null;
      }
    }

    /**
     * Same contract as forNumber: the runtime gets null for numbers outside the two bands.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<ChatMessageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ChatMessageType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ChatMessageType>() {
            @java.lang.Override
            public ChatMessageType findValueByNumber(int number) {
              return ChatMessageType.forNumber(number);
            }
          };

    private final int value;

    private ChatMessageType(int value) {
      this.value = value;
    }
  }

  /**
   * Permission codes with sparse numbers: 0, 18 and 200 to 207 without 204. Treat them as
   * identifiers, not as a contiguous range or a bit mask; 18 and 200 share no meaning through
   * their bits.
   */
  public enum BuildInPermission
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>PERMISSION_DEFAULT = 0;</code>
     */
    PERMISSION_DEFAULT(0),
    /**
     * <pre>
     * 修改用户在群组中的角色
     * </pre>
     *
     * <code>UPDATE_USER_ROLE = 18;</code>
     */
    UPDATE_USER_ROLE(18),
    /**
     * <pre>
     * 修改群组基本信息,如名称, logo, 简介
     * </pre>
     *
     * <code>UPDATE_GROUP_INFO = 200;</code>
     */
    UPDATE_GROUP_INFO(200),
    /**
     * <pre>
     * 设置入群条件
     * </pre>
     *
     * <code>SET_APPLY_JOIN_GROUP_CONDITION = 201;</code>
     */
    SET_APPLY_JOIN_GROUP_CONDITION(201),
    /**
     * <pre>
     * 解散群组
     * </pre>
     *
     * <code>DISBAND_GROUP = 202;</code>
     */
    DISBAND_GROUP(202),
    /**
     * <pre>
     * 审核入群申请
     * </pre>
     *
     * <code>AUDIT_APPLY_JOIN_GROUP = 203;</code>
     */
    AUDIT_APPLY_JOIN_GROUP(203),
    /**
     * <pre>
     * 移出群组
     * </pre>
     *
     * <code>REMOVE_USER_FROM_GROUP = 205;</code>
     */
    REMOVE_USER_FROM_GROUP(205),
    /**
     * <pre>
     * 禁言
     * </pre>
     *
     * <code>DISABLE_USER_CHAT = 206;</code>
     */
    DISABLE_USER_CHAT(206),
    /**
     * <pre>
     * 举报
     * </pre>
     *
     * <code>REPORT = 207;</code>
     */
    REPORT(207),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>PERMISSION_DEFAULT = 0;</code>
     */
    public static final int PERMISSION_DEFAULT_VALUE = 0;
    /**
     * <pre>
     * 修改用户在群组中的角色
     * </pre>
     *
     * <code>UPDATE_USER_ROLE = 18;</code>
     */
    public static final int UPDATE_USER_ROLE_VALUE = 18;
    /**
     * <pre>
     * 修改群组基本信息,如名称, logo, 简介
     * </pre>
     *
     * <code>UPDATE_GROUP_INFO = 200;</code>
     */
    public static final int UPDATE_GROUP_INFO_VALUE = 200;
    /**
     * <pre>
     * 设置入群条件
     * </pre>
     *
     * <code>SET_APPLY_JOIN_GROUP_CONDITION = 201;</code>
     */
    public static final int SET_APPLY_JOIN_GROUP_CONDITION_VALUE = 201;
    /**
     * <pre>
     * 解散群组
     * </pre>
     *
     * <code>DISBAND_GROUP = 202;</code>
     */
    public static final int DISBAND_GROUP_VALUE = 202;
    /**
     * <pre>
     * 审核入群申请
     * </pre>
     *
     * <code>AUDIT_APPLY_JOIN_GROUP = 203;</code>
     */
    public static final int AUDIT_APPLY_JOIN_GROUP_VALUE = 203;
    /**
     * <pre>
     * 移出群组
     * </pre>
     *
     * <code>REMOVE_USER_FROM_GROUP = 205;</code>
     */
    public static final int REMOVE_USER_FROM_GROUP_VALUE = 205;
    /**
     * <pre>
     * 禁言
     * </pre>
     *
     * <code>DISABLE_USER_CHAT = 206;</code>
     */
    public static final int DISABLE_USER_CHAT_VALUE = 206;
    /**
     * <pre>
     * 举报
     * </pre>
     *
     * <code>REPORT = 207;</code>
     */
    public static final int REPORT_VALUE = 207;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static BuildInPermission valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers 1 to 17, 19 to 199 and 204 are unlisted, so forNumber(204) returns null even though
     * it lies between AUDIT_APPLY_JOIN_GROUP and REMOVE_USER_FROM_GROUP.
     */
    public static BuildInPermission forNumber(int value) {
      switch (value) {
        case 0: return PERMISSION_DEFAULT;
        case 18: return UPDATE_USER_ROLE;
        case 200: return UPDATE_GROUP_INFO;
        case 201: return SET_APPLY_JOIN_GROUP_CONDITION;
        case 202: return DISBAND_GROUP;
        case 203: return AUDIT_APPLY_JOIN_GROUP;
        case 205: return REMOVE_USER_FROM_GROUP;
        case 206: return DISABLE_USER_CHAT;
        case 207: return REPORT;
        default: return null;
      }
    }

    /**
     * Same contract as forNumber: the runtime gets null for unlisted permission codes such as 204.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<BuildInPermission>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        BuildInPermission> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<BuildInPermission>() {
            @java.lang.Override
            public BuildInPermission findValueByNumber(int number) {
              return BuildInPermission.forNumber(number);
            }
          };

    private final int value;

    private BuildInPermission(int value) {
      this.value = value;
    }
  }
}
