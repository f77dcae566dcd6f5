/*
 * Exposes only a name that identifies a postprocessing step.
 */
package com.dorvarex.velsanor.videobeauty.download

interface Postprocessor {
    val name: String
}
