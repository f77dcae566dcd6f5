// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): player-wide settings.
package com.opensource.svgaplayer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SVGASettings {
    /** When set, every SVGAImageView lets go of its animation once it stops, to free the memory. */
    public static final AtomicBoolean clean = new AtomicBoolean(false);

    private SVGASettings() {
    }
}
