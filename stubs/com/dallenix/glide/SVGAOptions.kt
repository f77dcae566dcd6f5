// Stand-in for the SVGA-for-Glide plugin (not served): the Glide option that names a decoded animation.
package com.dallenix.glide

import com.bumptech.glide.load.Option

/** Key given to a decoded animation; when unset, the decoder makes one up. */
@JvmField
val SVGATAG: Option<String> = Option.memory("com.dallenix.glide.SVGATAG")
