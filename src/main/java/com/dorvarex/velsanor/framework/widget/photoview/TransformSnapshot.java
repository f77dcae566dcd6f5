/*
 * Holds one captured transform state of an image view: four rectangles, a pivot point, scale,
 * rotation and scale type.
 */
package com.dorvarex.velsanor.framework.widget.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class TransformSnapshot {
    public ImageView.ScaleType scaleType;
    public float rotation;
    // 缩放
    public float scale;

    // The rect of image base
    public RectF baseRect = new RectF();

    public RectF suppRect = new RectF();

    public RectF drawRect = new RectF();

    public RectF hierarchyRect = new RectF();

    public PointF pivotPoint = new PointF();

    /**
     * Copies each rect and the point into the snapshot's own instances with set, so later changes
     * to the caller's objects do not alter the snapshot; scale, rotation and scale type are stored
     * as given.
     */
    public TransformSnapshot(RectF baseRect,
                                    RectF suppRect,
                                    RectF drawRect,
                                    RectF hierarchyRect,
                                    PointF pivotPoint,
                                    float scale,
                                    float rotation,
                                    ImageView.ScaleType scaleType) {
        this.baseRect.set(baseRect);
        this.suppRect.set(suppRect);
        this.drawRect.set(drawRect);

        this.scale = scale;
        this.scaleType = scaleType;
        this.rotation = rotation;

        this.hierarchyRect.set(hierarchyRect);
        this.pivotPoint.set(pivotPoint);
    }
}
