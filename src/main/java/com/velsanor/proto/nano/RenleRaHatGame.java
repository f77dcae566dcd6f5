package com.velsanor.proto.nano;

/**
 * Constants for the states close, open and countDown, numbered 0 to 2.
 */
public interface RenleRaHatGame {
  /**
   * <pre>
   * 关闭
   * </pre>
   *
   * <code>close = 0;</code>
   */
  public static final int close = 0;
  /**
   * <pre>
   * 开启
   * </pre>
   *
   * <code>open = 1;</code>
   */
  public static final int open = 1;
  /**
   * <pre>
   * 倒计时
   * </pre>
   *
   * <code>countDown = 2;</code>
   */
  public static final int countDown = 2;

}
