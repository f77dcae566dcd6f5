/*
 * Supplies a fixed fallback name for postprocessors that do not override it.
 */
package com.dorvarex.velsanor.videobeauty.download

abstract class BasePostprocessor : Postprocessor {

    override val name: String
        get() = "Unknown postprocessor"

}
