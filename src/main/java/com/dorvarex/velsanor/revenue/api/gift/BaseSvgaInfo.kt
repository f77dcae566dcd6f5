/*
 * Abstract base for SVGA payloads; each subclass reports its SVGAType.
 */
package com.dorvarex.velsanor.revenue.api.gift

abstract class BaseSvgaInfo {
    abstract val type: SVGAType
}
