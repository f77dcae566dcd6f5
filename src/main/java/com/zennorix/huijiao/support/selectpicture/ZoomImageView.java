/*
 * Shows a bitmap through an image matrix so it can be fitted to the display, zoomed, panned and
 * animated. The drawn matrix is baseMatrix followed by suppMatrix. Every scale and translate edits
 * suppMatrix and pushes the product with setImageMatrix, and getScale reads suppMatrix's x-scale.
 * fitToScreen makes the minimum scale the factor that fits the bitmap inside the DisplayUtil
 * display size. scaleAt clamps requests to [minScale, maxScale], and constrainToBounds then
 * centres an image smaller than the display or pulls its edges flush. zoomTo and animateTranslate
 * repeat these steps on the Handler until their duration has passed.
 */
package com.zennorix.huijiao.support.selectpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zennorix.huijiao.networkold.DisplayUtil;

public class ZoomImageView extends ImageView{
    /**
     * baseMatrix is applied first and suppMatrix second. Only suppMatrix is changed by the shown
     * code, so it alone holds zoom and pan.
     */
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * A shared scratch buffer for getMatrixValue, overwritten on every read.
     */
    private final float[] matrixValues = new float[9];
    protected Bitmap bitmap = null;
    int lastIndex = -1;
    int currentIndex = -1;
    /**
     * These are the clamp bounds for scaleAt. fitToScreen replaces minScale and raises maxScale to
     * at least minScale.
     */
    float maxScale = 4;
    float minScale = 1;
    private boolean isPending = false;
    protected Handler handler = new Handler();
    /**
     * Stores the offset that the current animateTranslate run has already applied, so each frame
     * can add only the remaining difference.
     */
    float lastTranslate = 0;
    private float baseScale;
    private int imageWidth;
    private int imageHeight;
	
	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {   
		super(context, attrs, defStyle);
		initScaleType();
	}

	public ZoomImageView(Context context) {
		super(context);
		initScaleType();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleType();
	}
	
	private void initScaleType(){
	    this.setScaleType(ScaleType.MATRIX);
	}

	public void setImageResource(int resid) {
		// The resource must resolve to a BitmapDrawable for the cast to succeed. Its bitmap then
		// goes through setImageBitmap1, which constrains the image to the screen instead of
		// centring it.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(resid)).getBitmap();
		setImageBitmap1(bitmap);
	}
	
	/* 根据图片/手机屏幕，求缩放比例 */
	private void fitToScreen() {
		// Takes the smaller of the two axis ratios so the whole image fits. For a 1080x1920
		// display and a 2160x1920 image this is min(0.5, 1.0) = 0.5.
		baseScale = Math.min(DisplayUtil.getDisWidth()
				/ (float) imageWidth, DisplayUtil.getDisHight()
				/ (float) imageHeight);
		minScale = baseScale;
		// Keeps the clamp range from being empty. For a 100x100 image on a 1080-wide display,
		// baseScale is 10.8, so maxScale rises to 10.8 and zoom is fixed at that one scale.
		maxScale = Math.max(minScale, maxScale);
	}
	/**
	 * @return 适应全屏的缩放比例
	 */
	public float getScaleRate() {
	     return this.baseScale;
	}
	
	public float getMaxScale() {
	     return this.maxScale;
	}
	/**
	 * @return 原始图片的宽度
	 */
	public int getImageWidth() {
		return this.imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	/**
	 * @return 原始图片的高度
	 */
	public int getImageHeight() {
		return this.imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Tracking the first back press is required, because onKeyUp only acts when
			// isTracking() is true.
			event.startTracking();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed only when zoomed above 1.0. It then requests scale 1.0, which scaleAt
		// still clamps to minScale; otherwise the key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getScale() > 1.0f) {
			scaleAroundCenter(1.0f);
			handled = true;
		} else
			handled = super.onKeyUp(keyCode, event);

		return handled;
	}

    /**
     * Sets a new bitmap on the ImageView, fits it to the screen and
     * centers it.
     */
    public void setImageBitmap(Bitmap bitmap) {
          // ImageView applies setImageMatrix only in MATRIX scale type.
          this.setScaleType(ScaleType.MATRIX);
         super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        if(this.bitmap != null) {
            this.imageHeight = this.bitmap.getHeight();
            this.imageWidth = this.bitmap.getWidth();
                fitToScreen();
                // The pivot is the display size divided by 200. On a 1080x1920 display that is
                // (5.4, 9.6), close to the top-left corner.
                scaleAt(baseScale, DisplayUtil.getDisWidth() / 200f,
                        DisplayUtil.getDisHight() / 200f);
                layoutToCenter();
           }
       }
    
    /**
     * 将bitmap在图片上显示，并在图片显示完成时图片居中
     * 
     * @param bitmap
     */
    public void setImageBitmapCenter(Bitmap bitmap) {
          this.setScaleType(ScaleType.MATRIX);
          super.setImageBitmap(bitmap);
          if (bitmap == null)
               return;
         this.bitmap = bitmap;
          this.imageWidth = this.bitmap.getWidth();
         this.imageHeight = this.bitmap.getHeight();
          fitToScreen();
         float currentScale = getScale();
          // Dividing by the current scale makes suppMatrix's x-scale end at baseScale. For
          // example, at a current scale of 2 with a base of 0.5, the factor is 0.25, giving 0.5.
          float scaleX = baseScale / currentScale;
         float scaleY = baseScale / currentScale;
          suppMatrix.postScale(scaleX, scaleY);
          // preTranslate runs before the existing transform and moves the image centre to the
          // origin. The integer halving truncates odd sizes, so a width of 101 shifts by -50.
          suppMatrix.preTranslate(-imageWidth / 2, -imageHeight / 2); // 以图片中心为原点
          suppMatrix.postTranslate(DisplayUtil.getDisWidth() / 2f,
                   DisplayUtil.getDisHight() / 2f); // 将图片移动到屏幕中心
          this.setImageMatrix(getImageViewMatrix());
      }

    /**
     * Sets a new bitmap on the ImageView using the FIT_CENTER scale type.
     * 
     * @param bitmap
     */
    public void setImageBitmapWithScaleType(Bitmap bitmap) {
          // Leaves bitmap, imageWidth and imageHeight unchanged, so later matrix methods still
          // work from the previous bitmap.
          this.setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bitmap);
    }
    
    /**
     * Unlike setImageBitmap, this keeps the current scale type and ends with constrainToBounds
     * instead of layoutToCenter.
     */
    public void setImageBitmap1(Bitmap bitmap) {
          super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        if(this.bitmap != null) {
            this.imageHeight = this.bitmap.getHeight();
            this.imageWidth = this.bitmap.getWidth();
                fitToScreen();
                scaleAt(baseScale, DisplayUtil.getDisWidth() / 200f,
                        DisplayUtil.getDisHight() / 200f);
                constrainToBounds(true, true);
           }
       }

	public void clearCache() {
		// After recycling, constrainToBounds returns early and scaleAt skips re-fitting until a
		// new bitmap is set.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	protected void constrainToBounds(boolean horizontal, boolean vertical) {
		float deltaX = 0;
		float deltaY = 0;
		if (bitmap == null)
			return;
		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Maps the bitmap rectangle through the full draw matrix to get its on-screen bounds.
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		if (vertical) {
			int screenHeight = DisplayUtil.getDisHight();
			if (height < screenHeight) {
				// An image shorter than the screen is centred. For a screen of 1920, a mapped
				// height of 1000 and a top of 100, deltaY = 460 - 100 = 360.
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		if (horizontal) {
			int screenWidth = DisplayUtil.getDisWidth();
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	public void layoutToCenter() {
		float offsetX = 0;
		float offsetY = 0;
		// Uses only suppMatrix's scale. The offsets are added to the current translation rather
		// than set as a position, and only positive gaps count. For example, a width of 540 on a
		// 1080 display adds 270.
		float w = imageWidth * getScale();
		float h = imageHeight * getScale();
		offsetX = DisplayUtil.getDisWidth() - w;
		offsetY = DisplayUtil.getDisHight() - h;
        offsetX = offsetX > 0 ? offsetX / 2 : 0;
        offsetY = offsetY > 0 ? offsetY / 2 : 0;
		postTranslate(offsetX, offsetY);
		setImageMatrix(getImageViewMatrix());
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	protected float getMatrixScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	public float getScale() {
		return getMatrixScale(suppMatrix);
	}

	protected Matrix getImageViewMatrix() {
		// Each call returns the same drawMatrix object, rebuilt in place, so callers must not keep
		// it across calls.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	protected void scaleAt(float scale, float centerX, float centerY) {
		this.setScaleType(ScaleType.MATRIX);

		// Every scale step first re-fits the bounds and adds a centring offset, and only then
		// applies the requested scale.
		if (bitmap != null) {
			imageHeight = bitmap.getHeight();
			imageWidth = bitmap.getWidth();
			fitToScreen();
			layoutToCenter();
		}

		float tempScale;
		if (scale > maxScale)
			tempScale = maxScale;
		else if (scale < minScale)
			tempScale = minScale;
		else
			tempScale = scale;

		// The matrix is multiplied by a ratio, not set to a scale. Going from 1.0 to a request of
		// 2.0 applies postScale(2, 2) around the pivot.
		float tmpParam = tempScale / getScale();
		suppMatrix.postScale(tmpParam, tmpParam, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		constrainToBounds(true, true);   
	}

	/* scaleTimes 为缩放动画时长(毫秒) */
	public void zoomTo(float scale, final float centerX, final float centerY,
			float scaleTimes) {
		// The scale is interpolated linearly per millisecond. From 1 to 3 over 200 ms, the rate is
		// 0.01 per ms, so at 50 ms it requests 1.5.
		final float rate = (scale - getScale()) / scaleTimes;

		final float startScale = getScale();
		final long startTime = System.currentTimeMillis();
		final float scaleTmp = scaleTimes;
		handler.post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				// Clamping to the duration makes the last frame land exactly on the target scale
				// and stop the reposting.
				float currentMs = Math.min(scaleTmp, now - startTime);
				float tmpScale = startScale + rate * currentMs;
				scaleAt(tmpScale, centerX, centerY);

				if (currentMs < scaleTmp)
					handler.post(this);

			}
		});
	}

	protected void scaleAroundCenter(float scale) {
		// The pivot is the view's centre.
		scaleAt(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/* duration 为平移动画时长(毫秒) */
	protected void animateTranslate(float toX, float duration) {
		lastTranslate = 0;
		final float disTime = duration;
		final float step = toX / disTime;
		final long startTime = System.currentTimeMillis();

		handler.post(new Runnable() {

			@Override
			public void run() {
				long currTime = System.currentTimeMillis();
				float currMs = Math.min(disTime, currTime - startTime);
				// Each frame applies only the delta since the previous frame, and it moves the
				// image vertically. With toX 300 over 300 ms, frames at 100, 250 and 300 ms add
				// 100, 150 and 50.
				postTranslate(0, step * currMs - lastTranslate);
				lastTranslate = step * currMs;
				if (currMs < disTime)
					handler.post(this);
			}
		});
	}
}
