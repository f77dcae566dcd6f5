/*
 * Caches child views by id in a SparseArray, so a view found once is served from the cache
 * afterwards. getView throws IllegalStateException where findView would return null.
 */
package net.fennerel.lib

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder<DATA> : RecyclerView.ViewHolder {
    private val views = SparseArray<View>()

    constructor(itemView: View) : super(itemView)

    fun <T : View> getView(@IdRes viewId: Int): T {
        return findView(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    fun <T : View> findView(@IdRes viewId: Int): T? {
        // A missing id is never cached, so each lookup for it runs findViewById again.
        return (views.get(viewId) as? T
            ?: itemView.findViewById<View?>(viewId)?.also {
                views.put(viewId, it)
            }) as? T
    }
}
