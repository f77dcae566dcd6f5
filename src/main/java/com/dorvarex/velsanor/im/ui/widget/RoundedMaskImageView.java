/*
 * An ImageView that clips its image to the shape of a mask drawable by compositing through two
 * offscreen layers. loadImage installs the rounded mask and then hands loading to the Glide helper
 * with a placeholder. onDraw draws the mask first and then the image through a SRC_IN paint, so
 * the image shows only where the mask has coverage.
 */
package com.dorvarex.velsanor.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.im.R;

public class RoundedMaskImageView extends AppCompatImageView {

    /**
     * This paint is shared by all instances; SRC_IN keeps the drawn image only where the layer
     * below already has alpha.
     */
    private static final Paint paintMask = createMaskPaint();
    private Drawable mask;

    public RoundedMaskImageView(Context context) {
        super(context);
    }

    public RoundedMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedMaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isOpaque() {
        // Reports non-opaque because the masked-out corners are transparent.
        return false;
    }

    public static Paint createMaskPaint() {
        Paint paintMask = new Paint();
        paintMask.setAntiAlias(true);
        paintMask.setFilterBitmap(true);
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return paintMask;
    }


    private void setBlendDrawable(int maskId) {
        if (maskId != 0) {
            // A maskId of 0 clears the mask, which makes onDraw fall back to a plain draw.
            this.mask = getResources().getDrawable(maskId);
        } else {
            this.mask = null;
        }
    }

    public void loadImage(String url, int reqWidth, int reqHeight) {

        setBlendDrawable(R.drawable.im_message_item_round_bg);
        // A null or empty url shows the placeholder resource instead of starting a request.
        if (TextUtils.isEmpty(url)) {
            GlideUtilsKt.INSTANCE.loadResourceId(this, R.drawable.avatar_loading_default_pic);
        } else {
            GlideUtilsKt.INSTANCE.loadImageWithListener(this, url, reqWidth, reqHeight, R.drawable.avatar_loading_default_pic, -1, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mask != null) {

            int width = this.getWidth();
            int height = this.getHeight();

            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            if (mask != null) {
                mask.setBounds(0, 0, width, height);
                mask.draw(canvas);
            }
            canvas.saveLayer(0, 0, width, height, paintMask, Canvas.ALL_SAVE_FLAG);

            super.onDraw(canvas);

            // The two restores pop the two saveLayer calls: first the image layer is composited
            // onto the mask, then the result onto the view.
            canvas.restore();
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
