// Stand-in for androidx.paging (not served): a one-row RecyclerView adapter that shows a LoadState (spinner / error row).
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** Setting it adds, removes or rebinds the row, as [displayLoadStateAsItem] says. */
    var loadState: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
        @JvmName("assignLoadState")
        set(value) {
            if (field == value) return
            val shown = displayLoadStateAsItem(field)
            val show = displayLoadStateAsItem(value)
            field = value
            when {
                shown && !show -> notifyItemRemoved(0)
                !shown && show -> notifyItemInserted(0)
                shown && show -> notifyItemChanged(0)
            }
        }

    fun setLoadState(loadState: LoadState) {
        this.loadState = loadState
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, loadState)
    }

    final override fun getItemViewType(position: Int): Int = getStateViewType(loadState)

    final override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    open fun getStateViewType(loadState: LoadState): Int = 0

    /** The row shows while loading and after an error. */
    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error
}
