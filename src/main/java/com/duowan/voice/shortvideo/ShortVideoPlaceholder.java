/*
 * An empty final class: no state, no methods, no subclasses.
 */
package com.duowan.voice.shortvideo;

public final class ShortVideoPlaceholder {
}
