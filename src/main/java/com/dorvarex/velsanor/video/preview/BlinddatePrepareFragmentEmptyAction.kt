/*
 * A single shared no-op for callers that need a () -> Unit but have nothing to run.
 */
package com.dorvarex.velsanor.video.preview

internal object BlinddatePrepareFragmentEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
