/*
 * Groups a layout ViewGroup with a photo ImageView as one unit.
 */
package app.widget

import android.view.ViewGroup
import android.widget.ImageView

class PhotoViewHolder(val layout: ViewGroup, val photo: ImageView)
