/*
 * Passes each refresh callback to a SlidingWindow tied to the lifecycle owner, with a default
 * limiter built from 250L, 5 and 3.
 */
package net.fennerel.lib.policy

import androidx.lifecycle.LifecycleOwner

internal open class SlidingWindowRefreshPolicy(
  owner: LifecycleOwner,
  limiter: SlidingWindow.Limiter = SlidingWindow.Limiter(250L, 5, 3)
) : RefreshPolicy {

  private val window = SlidingWindow(owner, limiter)

  override fun verify(refresh: () -> Unit) {
    window.send(refresh)
  }

}
