/*
 * Fallback binder for items that no registered binder accepts. It creates a bare View holder and
 * binds nothing. It reports every partial bind and every item comparison as failed.
 */
package net.fennerel.lib

import android.view.View
import android.view.ViewGroup

class UnknownItemViewBinder : ItemViewBinder<Any, UnknownItemViewHolder>() {
    override fun onBindViewHolder(holder: UnknownItemViewHolder, data: Any, itemPosition: Int) {

    }

    override fun onPartialBind(
        holder: UnknownItemViewHolder,
        data: Any,
        position: Int,
        payload: PayloadKey
    ): Boolean {
        // Returning false makes the adapter run a full bind, which does nothing here.
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup): UnknownItemViewHolder {
        return UnknownItemViewHolder(View(parent.context))
    }

    override fun accepts(anyData: Any): Boolean {
        return true
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
