package net.fennerel.lib.policy

internal interface RefreshPolicy {

  /**
   * Implementations decide whether and when refresh is invoked.
   */
  fun verify(refresh: () -> Unit)

}
