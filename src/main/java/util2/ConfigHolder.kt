/*
 * An empty singleton object, with the lint check for static field leaks suppressed.
 */
package util2

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
object ConfigHolder
