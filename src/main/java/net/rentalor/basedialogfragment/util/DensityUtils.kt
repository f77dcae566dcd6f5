/*
 * Converts density-independent pixels into physical pixels for an activity's display.
 */
package net.rentalor.basedialogfragment.util

import android.app.Activity

class DensityUtils {

    companion object {
        fun dpToPx(context: Activity?, dip: Int): Int {
            // Returns 0 when the activity is missing, destroyed or finishing.
            if (context == null || context.isDestroyed || context.isFinishing) return 0
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28.
            return (dip * metrics.density + 0.5f).toInt()
        }
    }
}
