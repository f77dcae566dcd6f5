/*
 * Callback that receives a rotation angle in degrees and a focus point.
 */
package com.dorvarex.velsanor.framework.widget.photoview;

interface OnRotateListener {
  void onRotate(float degrees, float focusX, float focusY);
}
