// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): playback events of an SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onStart() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    /**
     * @param frame the frame now shown
     * @param percentage how far the animation is, 0 to 1
     */
    default void onStep(int frame, double percentage) {
    }

    /** The animation could not be loaded, so it will not play. */
    default void onFailure() {
    }
}
