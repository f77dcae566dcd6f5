/*
 * Extends LinearLayoutManager so that exceptions thrown during child layout or vertical scrolling
 * are caught and logged through one shared class logger instead of propagating. Callers can also
 * force predictive item animations on or off.
 */
package net.fennerel.lib.extension

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory

open class LinearLayoutManagerWrapper(
  context: Context,
  orientation: Int,
  reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

  companion object {
    private val logger: SLogger = SLoggerFactory.getLogger("LinearLayoutManagerWrapper")
  }

  /**
   * When null, the superclass decides predictive animation support; true or false replaces its
   * answer.
   */
  var predictiveAnimationsOverride: Boolean? = null

  // Layout and scroll errors are logged instead of crashing the RecyclerView.
  override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
    try {
      super.onLayoutChildren(recycler, state)
    } catch (th: Exception) {
      logger.error("onLayoutChildren error", th)
    }
  }

  override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
    return try {
      super.scrollVerticallyBy(dy, recycler, state)
    } catch (th: Exception) {
      logger.error("scrollVerticallyBy error", th)
      // A failed scroll reports zero pixels consumed.
      0
    }
  }

  override fun supportsPredictiveItemAnimations(): Boolean
    = predictiveAnimationsOverride ?: super.supportsPredictiveItemAnimations()

}
