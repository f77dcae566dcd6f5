/*
 * Footer row that reflects a paging LoadState. Loading spins the progress image without end,
 * NotLoading hides both views, and Error shows a clickable layout that invokes retryCallback. The
 * animator is kept in a field, so each bind cancels the previous one before starting a new one or
 * hiding the image, which matters because holders are rebound with different states.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

class NetworkStateFooterItemViewHolder(parent: ViewGroup,private val retryCallback: () -> Unit): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_footer, parent, false)
){
    private val tag = "NetworkStateFooterItemViewHolder"

    val progressBar = itemView?.findViewById<ImageView>(R.id.progress)
    /**
     * The listener is set once at creation, so clicking the error layout calls retryCallback
     * whenever it is clicked, whatever state it was last bound with.
     */
    val errorLayout = itemView?.findViewById<LinearLayout>(R.id.ll_error)?.also {
        it.setOnClickListener {
            retryCallback()
        }
    }

    /**
     * Holds the running rotation so a later bind can cancel it.
     */
    private var animator: ObjectAnimator? = null

    fun bind(loadState: LoadState) {
        Logger2.info(tag,"loadState $loadState")
        if (loadState is LoadState.Loading) {
            progressBar.setVisible()
            // Cancelling first stops two endless animators from rotating the same view after
            // repeated Loading binds.
            animator?.cancel()
            // One full turn per 1000 ms, repeated until it is cancelled.
            animator = ObjectAnimator.ofFloat(progressBar, View.ROTATION, 0f, 360f).setDuration(1000).apply {
                repeatCount = ObjectAnimator.INFINITE
            }
            animator?.start()
            errorLayout.setGone()
        } else if (loadState is LoadState.NotLoading) {
            animator?.cancel()
            progressBar.setGone()
            errorLayout.setGone()
        } else if (loadState is LoadState.Error) {
            animator?.cancel()
            progressBar.setGone()
            errorLayout.setVisible()
        }
    }
}
