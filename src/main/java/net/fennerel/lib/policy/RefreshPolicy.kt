/*
 * Declares a hook that receives a refresh callback for an implementation to handle.
 */
package net.fennerel.lib.policy

interface RefreshPolicy {

  fun verify(refresh: () -> Unit)

}
