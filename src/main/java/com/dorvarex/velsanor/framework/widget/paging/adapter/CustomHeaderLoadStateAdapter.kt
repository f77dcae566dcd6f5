/*
 * Shows a header row for a paging list's load state. It uses a fixed view type of -999 for every
 * state, and wires the row's retry button to retry() on the given SimplePagingAdapter.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter

class CustomHeaderLoadStateAdapter(private val adapter:SimplePagingAdapter) : LoadStateAdapter<NetworkStateHeaderItemViewHolder>() {

    companion object {
        /**
         * Differs from the footer's -998, so header and footer rows never share a view type;
         * unlike the footer, it is not exposed.
         */
        private const val headerViewType = -999
    }

    override fun getStateViewType(loadState: LoadState): Int = headerViewType

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateHeaderItemViewHolder {
        return NetworkStateHeaderItemViewHolder(parent) {
            adapter.retry()
        }
    }

    override fun onBindViewHolder(holder: NetworkStateHeaderItemViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }
}
