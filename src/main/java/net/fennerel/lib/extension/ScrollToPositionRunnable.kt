/*
 * When run, scrolls recyclerView so that position sits at the start edge with offset 0, only for a
 * LinearLayoutManager; recyclerView must be set first.
 */
package net.fennerel.lib.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollToPositionRunnable : Runnable {
  lateinit var recyclerView: RecyclerView
  var position: Int = 0

  override fun run() {
    val layoutManager = recyclerView.layoutManager
    if (layoutManager != null && layoutManager is LinearLayoutManager) {
      layoutManager.scrollToPositionWithOffset(position, 0)
    }
  }
}
