// Stand-in for the BubbleView library (com.cpiz.android.bubbleview): a bubble-shaped layout.
package com.cpiz.android.bubbleview;

/** A view drawn as a bubble whose arrow points at an anchor. */
public interface BubbleStyle {

    enum ArrowDirection {
        None, Auto, Left, Up, Right, Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();
}
