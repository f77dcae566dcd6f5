/*
 * Declares four protobuf-lite enums that convert between wire integers and constants. Each one
 * pairs every constant with its number and exposes a matching NAME_VALUE int for use in switch
 * statements. Numbers resolve through forNumber, and both the deprecated valueOf(int) and the
 * internalValueMap that the protobuf runtime uses delegate to it, so one switch per enum holds the
 * whole mapping. Numbers that aren't listed resolve to null, never to UNRECOGNIZED.
 */
package com.yy.spf.redpacket;

public final class RedpacketEnums {
  private RedpacketEnums() {}
  /**
   * No extensions are declared, so there is nothing to register and the body is empty.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * <pre>
   *   金额类型
   * </pre>
   */
  public enum AmountType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>AMOUNT_TYPE_UNKNOWN = 0;</code>
     */
    AMOUNT_TYPE_UNKNOWN(0),
    /**
     * <pre>
     *  随机生成
     * </pre>
     *
     * <code>RANDOM_AMOUNT = 1;</code>
     */
    RANDOM_AMOUNT(1),
    /**
     * <pre>
     *  全部相同
     * </pre>
     *
     * <code>IDENTICAL_AMOUNT = 2;</code>
     */
    IDENTICAL_AMOUNT(2),
    /**
     * forNumber has no case for -1, so this constant is never produced by lookup. getNumber on it
     * returns -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>AMOUNT_TYPE_UNKNOWN = 0;</code>
     */
    public static final int AMOUNT_TYPE_UNKNOWN_VALUE = 0;
    /**
     * <pre>
     *  随机生成
     * </pre>
     *
     * <code>RANDOM_AMOUNT = 1;</code>
     */
    public static final int RANDOM_AMOUNT_VALUE = 1;
    /**
     * <pre>
     *  全部相同
     * </pre>
     *
     * <code>IDENTICAL_AMOUNT = 2;</code>
     */
    public static final int IDENTICAL_AMOUNT_VALUE = 2;


    /**
     * Returns the number passed to the constructor, which is the value written on the wire.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AmountType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Example: forNumber(2) gives IDENTICAL_AMOUNT, while forNumber(7) or forNumber(-1) gives
     * null. Callers must handle null for numbers added after this code was built.
     */
    public static AmountType forNumber(int value) {
      switch (value) {
        case 0: return AMOUNT_TYPE_UNKNOWN;
        case 1: return RANDOM_AMOUNT;
        case 2: return IDENTICAL_AMOUNT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AmountType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The runtime uses this adapter to turn a parsed number into a constant. Because it delegates
     * to forNumber, it returns null for the same inputs.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AmountType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AmountType>() {
            @Override
            public AmountType findValueByNumber(int number) {
              return AmountType.forNumber(number);
            }
          };


    /**
     * Fixed at construction; getNumber returns it.
     */
    private final int value;

    private AmountType(int value) {
      this.value = value;
    }
  }

  /**
   * Packet-level states 0 to 3. Because CLOSED is 0, the proto3 default, an unset status field
   * resolves to CLOSED rather than to an unknown value.
   */
  public enum RedPacketStatus implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 该红包已关闭
     * </pre>
     *
     * <code>CLOSED = 0;</code>
     */
    CLOSED(0),
    /**
     * <pre>
     * 该红包已开启
     * </pre>
     *
     * <code>NORMAL = 1;</code>
     */
    NORMAL(1),
    /**
     * <pre>
     * 该红包已被抢完
     * </pre>
     *
     * <code>NONE_LEFT = 2;</code>
     */
    NONE_LEFT(2),
    /**
     * <pre>
     * 该红包已过期
     * </pre>
     *
     * <code>EXPIRED = 3;</code>
     */
    EXPIRED(3),
    /**
     * Has no case in forNumber, so it is never returned by lookup.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 该红包已关闭
     * </pre>
     *
     * <code>CLOSED = 0;</code>
     */
    public static final int CLOSED_VALUE = 0;
    /**
     * <pre>
     * 该红包已开启
     * </pre>
     *
     * <code>NORMAL = 1;</code>
     */
    public static final int NORMAL_VALUE = 1;
    /**
     * <pre>
     * 该红包已被抢完
     * </pre>
     *
     * <code>NONE_LEFT = 2;</code>
     */
    public static final int NONE_LEFT_VALUE = 2;
    /**
     * <pre>
     * 该红包已过期
     * </pre>
     *
     * <code>EXPIRED = 3;</code>
     */
    public static final int EXPIRED_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RedPacketStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Example: forNumber(3) gives EXPIRED. forNumber(4) gives null, even though
     * RedPacketUserMixStatus uses 4.
     */
    public static RedPacketStatus forNumber(int value) {
      switch (value) {
        case 0: return CLOSED;
        case 1: return NORMAL;
        case 2: return NONE_LEFT;
        case 3: return EXPIRED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<RedPacketStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RedPacketStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RedPacketStatus>() {
            @Override
            public RedPacketStatus findValueByNumber(int number) {
              return RedPacketStatus.forNumber(number);
            }
          };


    private final int value;

    private RedPacketStatus(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 1 to 3 line up with NORMAL, NONE_LEFT and EXPIRED in RedPacketStatus. Here 0 means
   * unknown rather than closed, and 4 adds a per-user state, so converting between the two enums
   * by number holds only for 1 to 3.
   */
  public enum RedPacketUserMixStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 状态未知
     * </pre>
     *
     * <code>RED_PACKET_USER_STATUS_UNKNOWN = 0;</code>
     */
    RED_PACKET_USER_STATUS_UNKNOWN(0),
    /**
     * <pre>
     * 该红包已可领
     * </pre>
     *
     * <code>RED_PACKET_NORMAL = 1;</code>
     */
    RED_PACKET_NORMAL(1),
    /**
     * <pre>
     * 该红包已被抢完
     * </pre>
     *
     * <code>RED_PACKET_NONE_LEFT = 2;</code>
     */
    RED_PACKET_NONE_LEFT(2),
    /**
     * <pre>
     * 该红包已过期
     * </pre>
     *
     * <code>RED_PACKET_EXPIRED = 3;</code>
     */
    RED_PACKET_EXPIRED(3),
    /**
     * <pre>
     * 用户已领过红包
     * </pre>
     *
     * <code>USER_OPENED = 4;</code>
     */
    USER_OPENED(4),
    /**
     * Has no case in forNumber, so it is never returned by lookup.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 状态未知
     * </pre>
     *
     * <code>RED_PACKET_USER_STATUS_UNKNOWN = 0;</code>
     */
    public static final int RED_PACKET_USER_STATUS_UNKNOWN_VALUE = 0;
    /**
     * <pre>
     * 该红包已可领
     * </pre>
     *
     * <code>RED_PACKET_NORMAL = 1;</code>
     */
    public static final int RED_PACKET_NORMAL_VALUE = 1;
    /**
     * <pre>
     * 该红包已被抢完
     * </pre>
     *
     * <code>RED_PACKET_NONE_LEFT = 2;</code>
     */
    public static final int RED_PACKET_NONE_LEFT_VALUE = 2;
    /**
     * <pre>
     * 该红包已过期
     * </pre>
     *
     * <code>RED_PACKET_EXPIRED = 3;</code>
     */
    public static final int RED_PACKET_EXPIRED_VALUE = 3;
    /**
     * <pre>
     * 用户已领过红包
     * </pre>
     *
     * <code>USER_OPENED = 4;</code>
     */
    public static final int USER_OPENED_VALUE = 4;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RedPacketUserMixStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Covers 0 to 4. For example, forNumber(4) gives USER_OPENED, and 5 or any negative number
     * gives null.
     */
    public static RedPacketUserMixStatus forNumber(int value) {
      switch (value) {
        case 0: return RED_PACKET_USER_STATUS_UNKNOWN;
        case 1: return RED_PACKET_NORMAL;
        case 2: return RED_PACKET_NONE_LEFT;
        case 3: return RED_PACKET_EXPIRED;
        case 4: return USER_OPENED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<RedPacketUserMixStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RedPacketUserMixStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RedPacketUserMixStatus>() {
            @Override
            public RedPacketUserMixStatus findValueByNumber(int number) {
              return RedPacketUserMixStatus.forNumber(number);
            }
          };


    private final int value;

    private RedPacketUserMixStatus(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *   用户打开状态（红包的抢领状态）
   * </pre>
   */
  public enum UserOpenStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>NO_OPEN = 0;</code>
     */
    NO_OPEN(0),
    /**
     * <code>OPENED = 1;</code>
     */
    OPENED(1),
    /**
     * Has no case in forNumber, so it is never returned by lookup.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>NO_OPEN = 0;</code>
     */
    public static final int NO_OPEN_VALUE = 0;
    /**
     * <code>OPENED = 1;</code>
     */
    public static final int OPENED_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserOpenStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 (NO_OPEN) and 1 (OPENED) resolve; every other number gives null.
     */
    public static UserOpenStatus forNumber(int value) {
      switch (value) {
        case 0: return NO_OPEN;
        case 1: return OPENED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UserOpenStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        UserOpenStatus> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<UserOpenStatus>() {
            @Override
            public UserOpenStatus findValueByNumber(int number) {
              return UserOpenStatus.forNumber(number);
            }
          };


    private final int value;

    private UserOpenStatus(int value) {
      this.value = value;
    }
  }
}
