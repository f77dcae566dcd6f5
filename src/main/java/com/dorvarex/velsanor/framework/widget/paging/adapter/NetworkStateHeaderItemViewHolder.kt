/*
 * Header row for a paging LoadState. It shows the progress bar during Loading and the retry button
 * during Error. It shows the error's message text only when that text has content. The retry
 * button's click calls retryCallback.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R

class NetworkStateHeaderItemViewHolder(parent: ViewGroup,private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.network_state_item, parent, false)
) {

    private val tag = "NetworkStateHeaderItemViewHolder"

    val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
    val retryButton = itemView.findViewById<Button>(R.id.retry_button).also {
        it.setOnClickListener {
            retryCallback()
        }
    }
    val errorMessage = itemView.findViewById<TextView>(R.id.error_msg)

    fun bind(loadState: LoadState) {
        Logger2.info(tag,"loadState $loadState")
        progressBar.isVisible = loadState is LoadState.Loading
        retryButton.isVisible = loadState is LoadState.Error
        // Null for non-error states, and for an error whose throwable has no message.
        val errorMsg = (loadState as? LoadState.Error)?.error?.message
        // Hidden for null, empty or whitespace-only messages; for example, an Error whose message
        // is "  " shows only the retry button.
        errorMessage.isVisible = !(errorMsg.isNullOrBlank())
        // Set even when hidden, so a null message clears text left over from an earlier bind.
        errorMessage.text = errorMsg
    }
}
