/*
 * Turns multi-touch events into rotation steps. A pointer going down or up while exactly two
 * pointers are down resets the baseline slope. Each move with more than one pointer computes a new
 * slope and reports the angle change with the midpoint of the first two pointers. The coordinate
 * fields are shared state: computeSlope overwrites them and the move branch reads them for the
 * focus point.
 */
package com.dorvarex.velsanor.framework.widget.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

  /**
   * atan keeps angles in -90..90, so a finger line passing vertical jumps by about 180 degrees;
   * such steps exceed this limit and are not reported.
   */
  private static final float MAXIMUM_DEGREES_DELTA = 120;

  public OnRotateListener listener;
  public float previousSlope;
  public float currentSlope;
  public float firstX;
  public float firstY;
  public float secondX;
  public float secondY;

  public RotateGestureDetector(final OnRotateListener listener) {
    this.listener = listener;
  }

  public void onTouchEvent(MotionEvent event) {

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:

        if (event.getPointerCount() == 2)
          previousSlope = computeSlope(event);
        break;

      case MotionEvent.ACTION_MOVE:

        if (event.getPointerCount() > 1) {//multi-touch
          currentSlope = computeSlope(event);
          double degreesDelta = Math.toDegrees(Math.atan(currentSlope))
            - Math.toDegrees(Math.atan(previousSlope));
          if (Math.abs(degreesDelta) <= MAXIMUM_DEGREES_DELTA) {
            listener
              .onRotate((float) degreesDelta, (secondX + firstX) / 2, (secondY + firstY) / 2);
          }
          // The baseline advances even when a step was dropped, so the next move measures from the
          // current position.
          previousSlope = currentSlope;
        }

        break;

      case MotionEvent.ACTION_UP:
        break;
    }
  }

  /**
   * computes the slope formed between the two fingers
   */
  public final float computeSlope(MotionEvent event) {
    firstX = event.getX(0);
    firstY = event.getY(0);
    secondX = event.getX(1);
    secondY = event.getY(1);

    // A vertical finger line makes the divisor zero, giving an infinite float slope whose atan is
    // plus or minus 90 degrees.
    return (secondY - firstY) / (secondX - firstX);
  }
}
