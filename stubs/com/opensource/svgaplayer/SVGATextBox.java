// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): the box of a text layer, which a text layout block sizes its text to.
package com.opensource.svgaplayer;

public class SVGATextBox {
    private final int width;
    private final float scale;

    public SVGATextBox(int width, float scale) {
        this.width = width;
        this.scale = scale;
    }

    /** Width of the layer, in pixels. */
    public int getWidth() {
        return width;
    }

    /** The container width divided by this gives the text size. */
    public float getScale() {
        return scale;
    }
}
