/*
 * Shows a footer row for a paging list's load state. It returns a fixed view type of -998 for
 * every state, and routes the row's retry action to retry() on the given SimplePagingAdapter.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter

class CustomFooterLoadStateAdapter(private val adapter:SimplePagingAdapter) : LoadStateAdapter<NetworkStateFooterItemViewHolder>() {

    companion object {
        /**
         * Negative and returned for every load state; getFooterViewType exposes it so other code
         * can tell footer rows apart from item rows.
         */
        private const val footerViewType = -998

        fun getFooterViewType() = footerViewType
    }

    override fun getStateViewType(loadState: LoadState): Int = footerViewType

    override fun onBindViewHolder(holder: NetworkStateFooterItemViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateFooterItemViewHolder {
        // Each holder created here calls adapter.retry() when its error layout is clicked.
        return NetworkStateFooterItemViewHolder(parent) {
            adapter.retry()
        }
    }
}
