/*
 * Holds eight protobuf-lite enums for family features: award duration units, entry display
 * formats, member sort orders, headgear and image formats, user relations, join-application
 * statuses and gender. Each constant keeps its wire number in a final field. forNumber maps
 * numbers back to constants with a switch, and a shared EnumLiteMap hands that lookup to the
 * protobuf runtime. Every enum has UNRECOGNIZED with number -1, but forNumber never returns it:
 * unknown numbers give null, so callers must check for null.
 */
package com.duowan.voice.family.protocol;

public final class FamilyCommonEnums {
  /**
   * The private constructor makes the class only a namespace for the nested enums.
   */
  private FamilyCommonEnums() {}
  /**
   * No extensions are declared here, so this method has nothing to register and does nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Units for award durations. Number 0 means no duration and 1 means permanent, so only 2 to 4
   * name a time unit.
   */
  public enum AwardDurationType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ADT_NONE_DURATION = 0;</code>
     */
    ADT_NONE_DURATION(0),
    /**
     * <code>ADT_PERMANENT = 1;</code>
     */
    ADT_PERMANENT(1),
    /**
     * <code>ADT_SECOND = 2;</code>
     */
    ADT_SECOND(2),
    /**
     * <code>ADT_HOUR = 3;</code>
     */
    ADT_HOUR(3),
    /**
     * <code>ADT_DAY = 4;</code>
     */
    ADT_DAY(4),
    /**
     * Stands for numbers this code doesn't know. Its number is -1, so it never collides with a
     * real value.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ADT_NONE_DURATION = 0;</code>
     */
    public static final int ADT_NONE_DURATION_VALUE = 0;
    /**
     * <code>ADT_PERMANENT = 1;</code>
     */
    public static final int ADT_PERMANENT_VALUE = 1;
    /**
     * <code>ADT_SECOND = 2;</code>
     */
    public static final int ADT_SECOND_VALUE = 2;
    /**
     * <code>ADT_HOUR = 3;</code>
     */
    public static final int ADT_HOUR_VALUE = 3;
    /**
     * <code>ADT_DAY = 4;</code>
     */
    public static final int ADT_DAY_VALUE = 4;


    /**
     * Returns the number passed to the constructor, so ADT_DAY gives 4 and UNRECOGNIZED gives -1.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AwardDurationType valueOf(int value) {
      // Looks up by number, unlike the built-in valueOf(String), which looks up by constant name.
      return forNumber(value);
    }

    /**
     * Maps wire numbers 0 to 4 to constants. Anything else, including -1, yields null rather than
     * UNRECOGNIZED.
     */
    public static AwardDurationType forNumber(int value) {
      switch (value) {
        case 0: return ADT_NONE_DURATION;
        case 1: return ADT_PERMANENT;
        case 2: return ADT_SECOND;
        case 3: return ADT_HOUR;
        case 4: return ADT_DAY;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AwardDurationType>
        internalGetValueMap() {
      // Hands the protobuf runtime the shared number-to-constant lookup for this enum.
      return internalValueMap;
    }
    /**
     * Created once per enum class. findValueByNumber delegates to forNumber, so both lookups
     * always agree.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AwardDurationType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AwardDurationType>() {
            @Override
            public AwardDurationType findValueByNumber(int number) {
              return AwardDurationType.forNumber(number);
            }
          };

    /**
     * The wire number for this constant, set once at construction.
     */
    private final int value;

    private AwardDurationType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 自定义更换展示的方式
   * </pre>
   */
  public enum EntryShowType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>EST_NONE = 0;</code>
     */
    EST_NONE(0),
    /**
     * <code>EST_DEFAULT = 1;</code>
     */
    EST_DEFAULT(1),
    /**
     * <code>EST_URL = 2;</code>
     */
    EST_URL(2),
    /**
     * <code>EST_SVGA = 3;</code>
     */
    EST_SVGA(3),
    /**
     * <code>EST_STRIP_SVGA = 4;</code>
     *
     * <pre>
     * 压缩svag
     * </pre>
     */
    EST_STRIP_SVGA(4),
    /**
     * <code>EST_MP4 = 5;</code>
     */
    EST_MP4(5),
    /**
     * <code>EST_SVGA_MP4 = 6;</code>
     *
     * <pre>
     * svga和mp4的组合
     * </pre>
     */
    EST_SVGA_MP4(6),
    /**
     * getNumber returns -1 for this constant, but forNumber(-1) returns null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>EST_NONE = 0;</code>
     */
    public static final int EST_NONE_VALUE = 0;
    /**
     * <code>EST_DEFAULT = 1;</code>
     */
    public static final int EST_DEFAULT_VALUE = 1;
    /**
     * <code>EST_URL = 2;</code>
     */
    public static final int EST_URL_VALUE = 2;
    /**
     * <code>EST_SVGA = 3;</code>
     */
    public static final int EST_SVGA_VALUE = 3;
    /**
     * <code>EST_STRIP_SVGA = 4;</code>
     *
     * <pre>
     * 压缩svag
     * </pre>
     */
    public static final int EST_STRIP_SVGA_VALUE = 4;
    /**
     * <code>EST_MP4 = 5;</code>
     */
    public static final int EST_MP4_VALUE = 5;
    /**
     * <code>EST_SVGA_MP4 = 6;</code>
     *
     * <pre>
     * svga和mp4的组合
     * </pre>
     */
    public static final int EST_SVGA_MP4_VALUE = 6;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EntryShowType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Covers 0 to 6: forNumber(6) returns EST_SVGA_MP4, and forNumber(7) returns null.
     */
    public static EntryShowType forNumber(int value) {
      switch (value) {
        case 0: return EST_NONE;
        case 1: return EST_DEFAULT;
        case 2: return EST_URL;
        case 3: return EST_SVGA;
        case 4: return EST_STRIP_SVGA;
        case 5: return EST_MP4;
        case 6: return EST_SVGA_MP4;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EntryShowType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Shares forNumber's switch, so adding a constant needs only a new case there to reach the
     * runtime.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        EntryShowType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EntryShowType>() {
            @Override
            public EntryShowType findValueByNumber(int number) {
              return EntryShowType.forNumber(number);
            }
          };

    /**
     * The wire number stored for each display format; getNumber returns it unchanged.
     */
    private final int value;

    private EntryShowType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 成员的几种排序方式
   * </pre>
   */
  public enum FamilyMemberSortType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * BY_DEFAULT has number 0, so a sort field left at zero reads as the default order.
     */
    BY_DEFAULT(0),
    BY_CONTRIBUTION(1),
    BY_LIVELY(2),
    BY_LAST_IN_GROUP_ACTIVE(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * These int constants repeat the numbers as compile-time constants, so they can serve as
     * switch case labels, where a call to getNumber can't.
     */
    public static final int BY_DEFAULT_VALUE = 0;
    public static final int BY_CONTRIBUTION_VALUE = 1;
    public static final int BY_LIVELY_VALUE = 2;
    public static final int BY_LAST_IN_GROUP_ACTIVE_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static FamilyMemberSortType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Valid numbers are 0 to 3, so forNumber(3) returns BY_LAST_IN_GROUP_ACTIVE and forNumber(4)
     * returns null.
     */
    public static FamilyMemberSortType forNumber(int value) {
      switch (value) {
        case 0: return BY_DEFAULT;
        case 1: return BY_CONTRIBUTION;
        case 2: return BY_LIVELY;
        case 3: return BY_LAST_IN_GROUP_ACTIVE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<FamilyMemberSortType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so a sort order unknown to this code comes back as null.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        FamilyMemberSortType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<FamilyMemberSortType>() {
            @Override
            public FamilyMemberSortType findValueByNumber(int number) {
              return FamilyMemberSortType.forNumber(number);
            }
          };

    /**
     * The wire number of the sort order, as returned by getNumber.
     */
    private final int value;

    private FamilyMemberSortType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 头饰类型
   * </pre>
   */
  public enum HeadgearType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>HT_URL = 0;</code>
     */
    HT_URL(0),
    /**
     * <code>HT_GIF = 1;</code>
     */
    HT_GIF(1),
    /**
     * <code>HT_MP4 = 2;</code>
     */
    HT_MP4(2),
    /**
     * <code>HT_SVGA = 4;</code>
     */
    HT_SVGA(4),
    /**
     * The numbering skips 3, so a 3 received from elsewhere has no constant here.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>HT_URL = 0;</code>
     */
    public static final int HT_URL_VALUE = 0;
    /**
     * <code>HT_GIF = 1;</code>
     */
    public static final int HT_GIF_VALUE = 1;
    /**
     * <code>HT_MP4 = 2;</code>
     */
    public static final int HT_MP4_VALUE = 2;
    /**
     * <code>HT_SVGA = 4;</code>
     */
    public static final int HT_SVGA_VALUE = 4;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static HeadgearType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Because of the gap, forNumber(2) returns HT_MP4, forNumber(3) returns null, and forNumber(4)
     * returns HT_SVGA.
     */
    public static HeadgearType forNumber(int value) {
      switch (value) {
        case 0: return HT_URL;
        case 1: return HT_GIF;
        case 2: return HT_MP4;
        case 4: return HT_SVGA;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<HeadgearType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookups through this map show the same gap at 3 as forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        HeadgearType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<HeadgearType>() {
            @Override
            public HeadgearType findValueByNumber(int number) {
              return HeadgearType.forNumber(number);
            }
          };

    /**
     * Holds 4 for HT_SVGA, not its position in the declaration (3); only this field reflects the
     * wire number.
     */
    private final int value;

    private HeadgearType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 头像框类型
   * </pre>
   */
  public enum ImageType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>IT_NONE_IMAGE = 0;</code>
     */
    IT_NONE_IMAGE(0),
    /**
     * <code>IT_STATIC_IMAGE = 1;</code>
     */
    IT_STATIC_IMAGE(1),
    /**
     * <code>IT_GIF_IMAGE = 2;</code>
     */
    IT_GIF_IMAGE(2),
    /**
     * <code>IT_SVGA = 3;</code>
     */
    IT_SVGA(3),
    /**
     * Like the other enums, this gets -1 from getNumber and is never produced by forNumber.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>IT_NONE_IMAGE = 0;</code>
     */
    public static final int IT_NONE_IMAGE_VALUE = 0;
    /**
     * <code>IT_STATIC_IMAGE = 1;</code>
     */
    public static final int IT_STATIC_IMAGE_VALUE = 1;
    /**
     * <code>IT_GIF_IMAGE = 2;</code>
     */
    public static final int IT_GIF_IMAGE_VALUE = 2;
    /**
     * <code>IT_SVGA = 3;</code>
     */
    public static final int IT_SVGA_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ImageType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Covers 0 to 3 with no gaps, and IT_NONE_IMAGE (0) is the zero value.
     */
    public static ImageType forNumber(int value) {
      switch (value) {
        case 0: return IT_NONE_IMAGE;
        case 1: return IT_STATIC_IMAGE;
        case 2: return IT_GIF_IMAGE;
        case 3: return IT_SVGA;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ImageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Gives the runtime the same 0-to-3 mapping that forNumber uses.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ImageType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ImageType>() {
            @Override
            public ImageType findValueByNumber(int number) {
              return ImageType.forNumber(number);
            }
          };

    /**
     * The wire number of the image type; declaration order happens to match it.
     */
    private final int value;

    private ImageType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 用户关系
   * </pre>
   */
  public enum UserRelationType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>RELATION_TYPE_NONE = 0;</code>
     *
     * <pre>
     *最初状态
     * </pre>
     */
    RELATION_TYPE_NONE(0),
    /**
     * <code>ATTENTION = 1;</code>
     *
     * <pre>
     *是关注。
     * </pre>
     */
    ATTENTION(1),
    /**
     * <code>FAN = 2;</code>
     *
     * <pre>
     *是粉丝
     * </pre>
     */
    FAN(2),
    /**
     * <code>FRIEND = 3;</code>
     *
     * <pre>
     *好友
     * </pre>
     */
    FRIEND(3),
    /**
     * The placeholder for relation numbers above 3 or negative; forNumber itself returns null for
     * those.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>RELATION_TYPE_NONE = 0;</code>
     *
     * <pre>
     *最初状态
     * </pre>
     */
    public static final int RELATION_TYPE_NONE_VALUE = 0;
    /**
     * <code>ATTENTION = 1;</code>
     *
     * <pre>
     *是关注。
     * </pre>
     */
    public static final int ATTENTION_VALUE = 1;
    /**
     * <code>FAN = 2;</code>
     *
     * <pre>
     *是粉丝
     * </pre>
     */
    public static final int FAN_VALUE = 2;
    /**
     * <code>FRIEND = 3;</code>
     *
     * <pre>
     *好友
     * </pre>
     */
    public static final int FRIEND_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserRelationType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * For example, forNumber(3) returns FRIEND and forNumber(5) returns null.
     */
    public static UserRelationType forNumber(int value) {
      switch (value) {
        case 0: return RELATION_TYPE_NONE;
        case 1: return ATTENTION;
        case 2: return FAN;
        case 3: return FRIEND;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserRelationType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so an unknown relation number becomes null.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        UserRelationType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<UserRelationType>() {
            @Override
            public UserRelationType findValueByNumber(int number) {
              return UserRelationType.forNumber(number);
            }
          };

    /**
     * The relation's wire number, returned by getNumber.
     */
    private final int value;

    private UserRelationType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * 申请加入家族状态
   * </pre>
   */
  public enum ApplyStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>APPLY_STATUS_NONE = 0;</code>
     *
     * <pre>
     *最初状态
     * </pre>
     */
    APPLY_STATUS_NONE(0),
    /**
     * <code>PENDING_AUDIT = 1;</code>
     *
     * <pre>
     *待审核
     * </pre>
     */
    PENDING_AUDIT(1),
    /**
     * <code>PASSED = 2;</code>
     *
     * <pre>
     * 通过
     * </pre>
     */
    PASSED(2),
    /**
     * <code>REFUSED = 3;</code>
     *
     * <pre>
     *拒绝
     * </pre>
     */
    REFUSED(3),
    /**
     * <code>IGNORED = 4;</code>
     *
     * <pre>
     *忽略
     * </pre>
     */
    IGNORED(4),
    /**
     * <code>AUTO_PASSED = 5;</code>
     *
     * <pre>
     *系统自动同意
     * </pre>
     */
    AUTO_PASSED(5),
    /**
     * <code>IGNORED_BY_SYSTEM = 6;</code>
     *
     * <pre>
     *系统忽略
     * </pre>
     */
    IGNORED_BY_SYSTEM(6),
    /**
     * The placeholder for statuses beyond 6, with number -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>APPLY_STATUS_NONE = 0;</code>
     *
     * <pre>
     *最初状态
     * </pre>
     */
    public static final int APPLY_STATUS_NONE_VALUE = 0;
    /**
     * <code>PENDING_AUDIT = 1;</code>
     *
     * <pre>
     *待审核
     * </pre>
     */
    public static final int PENDING_AUDIT_VALUE = 1;
    /**
     * <code>PASSED = 2;</code>
     *
     * <pre>
     * 通过
     * </pre>
     */
    public static final int PASSED_VALUE = 2;
    /**
     * <code>REFUSED = 3;</code>
     *
     * <pre>
     *拒绝
     * </pre>
     */
    public static final int REFUSED_VALUE = 3;
    /**
     * <code>IGNORED = 4;</code>
     *
     * <pre>
     *忽略
     * </pre>
     */
    public static final int IGNORED_VALUE = 4;
    /**
     * <code>AUTO_PASSED = 5;</code>
     *
     * <pre>
     *系统自动同意
     * </pre>
     */
    public static final int AUTO_PASSED_VALUE = 5;
    /**
     * <code>IGNORED_BY_SYSTEM = 6;</code>
     *
     * <pre>
     *系统忽略
     * </pre>
     */
    public static final int IGNORED_BY_SYSTEM_VALUE = 6;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ApplyStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps 0 to 6. For example, forNumber(5) returns AUTO_PASSED and forNumber(7) returns null.
     */
    public static ApplyStatus forNumber(int value) {
      switch (value) {
        case 0: return APPLY_STATUS_NONE;
        case 1: return PENDING_AUDIT;
        case 2: return PASSED;
        case 3: return REFUSED;
        case 4: return IGNORED;
        case 5: return AUTO_PASSED;
        case 6: return IGNORED_BY_SYSTEM;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ApplyStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lets the runtime resolve status numbers through the same switch as forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ApplyStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ApplyStatus>() {
            @Override
            public ApplyStatus findValueByNumber(int number) {
              return ApplyStatus.forNumber(number);
            }
          };

    /**
     * The status's wire number; the values run 0 to 6 in declaration order.
     */
    private final int value;

    private ApplyStatus(int value) {
      this.value = value;
    }
  }

  /**
   * FEMALE has number 0, so a gender field left at zero reads as female.
   */
  public enum GenderType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>FEMALE = 0;</code>
     *
     * <pre>
     *女性
     * </pre>
     */
    FEMALE(0),
    /**
     * <code>MALE = 1;</code>
     *
     * <pre>
     * 男性
     * </pre>
     */
    MALE(1),
    /**
     * Its number -1 is outside 0 and 1, so it can't be confused with either gender.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>FEMALE = 0;</code>
     *
     * <pre>
     *女性
     * </pre>
     */
    public static final int FEMALE_VALUE = 0;
    /**
     * <code>MALE = 1;</code>
     *
     * <pre>
     * 男性
     * </pre>
     */
    public static final int MALE_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GenderType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 and 1 are valid; forNumber(2) or forNumber(-1) returns null.
     */
    public static GenderType forNumber(int value) {
      switch (value) {
        case 0: return FEMALE;
        case 1: return MALE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<GenderType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so only 0 and 1 resolve to a constant.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        GenderType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<GenderType>() {
            @Override
            public GenderType findValueByNumber(int number) {
              return GenderType.forNumber(number);
            }
          };

    /**
     * The gender's wire number, 0 or 1, or -1 for UNRECOGNIZED.
     */
    private final int value;

    private GenderType(int value) {
      this.value = value;
    }
  }
}
