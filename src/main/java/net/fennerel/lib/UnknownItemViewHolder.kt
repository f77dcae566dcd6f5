/*
 * Holder for the fallback binder, wrapping an empty View.
 */
package net.fennerel.lib

import android.view.View

class UnknownItemViewHolder(itemView: View) : ItemViewHolder<Any>(itemView)
