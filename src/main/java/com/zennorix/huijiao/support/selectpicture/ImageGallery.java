/*
 * Extends the platform Gallery so that a selected ZoomImageView page can be pinch-zoomed, panned
 * and double-tap zoomed, while swipes still move between pages. Each touch event goes first
 * through an OnTouchListener that handles two-finger pinch. It then reaches onTouchEvent, which
 * feeds a GestureDetector for double and single taps and hands the event to the Gallery, whose own
 * gesture handling calls the overridden onScroll and onFling. onScroll decides on each move
 * whether the Gallery scrolls or the zoomed image is translated, and onFling turns fast horizontal
 * flings into one-page steps. When the finger lifts, an image taller than the screen is snapped
 * back to the screen's top or bottom edge. Most handlers re-read the selected view into
 * currentZoomView, so that field follows the page on screen at the latest event.
 */
package com.zennorix.huijiao.support.selectpicture;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.utils.LogUtil;

public class ImageGallery extends Gallery {
    /**
     * Minimum horizontal fling speed, in pixels per second, needed for a page change. It is 400
     * scaled by screen density, so at density 2 it is 800. It is computed once when the class
     * loads, from the density DisplayUtil reports at that moment.
     */
    static final int flingThreshold = (int) (400 * DisplayUtil.getDensity());//拖动的最小速度
    /**
     * The selected page as last seen by a handler. It is reassigned from getSelectedView on each
     * event rather than kept across page changes.
     */
    private ZoomImageView currentZoomView;
    /**
     * Optional callback fired on a confirmed single tap; while it is null, single taps are
     * ignored.
     */
    private OnSingleTapListener singleTapListener;

    // Constructors ......................
    public ImageGallery(Context context) {
        // Delegates to the two-argument constructor, which runs init.
        this(context, null);
    }

    public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init creates the GestureDetector and the pinch listener, and every constructor must call
        // it because onTouchEvent uses gestureDetector without a null check.
        init(context);
    }

    public void setOnSingleTapListener(OnSingleTapListener l) {
        this.singleTapListener = l;
    }

    // Gesture Detection ...................
    private GestureDetector gestureDetector;

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Gesture detection
        gestureDetector = new GestureDetector(context, new GalleryGestureListener());

        // Pinch handling runs in an OnTouchListener, which sees each event before onTouchEvent. It
        // returns false so the same event still reaches onTouchEvent and the Gallery's scrolling.
        setOnTouchListener(new OnTouchListener() {
            // lastSpan is the finger distance at the first two-finger move after a press, with 0
            // meaning it is not yet captured; startScale is the image scale at the press.
            float lastSpan;
            float startScale;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = getSelectedView();
                if (view instanceof ZoomImageView) {
                    currentZoomView = (ZoomImageView)view;

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A new press resets the reference span and records the scale that the
                        // pinch will be relative to.
                        lastSpan = 0;

                        startScale = currentZoomView.getScale();
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                        float distanceX = event.getX(0) - event.getX(1);
                        float distanceY = event.getY(0) - event.getY(1);
                        // Euclidean distance between the two pointers.
                        float span = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                        // The first two-finger move only records the span. Later moves scale
                        // relative to it, so the zoom is the span ratio since that move times the
                        // scale at the press: a start scale of 1 with spans of 200 then 300 gives
                        // scaleAt(1.5, ...).
                        if (lastSpan == 0) {
                            lastSpan = span;
                        } else {
                            float scale = span / lastSpan;
                            LogUtil.i("ImageGallery", "event.getPointerCount()== 2 and zoomView");
                            // distanceX + getX(1) equals getX(0), and the same holds for y, so the
                            // pivot passed is the first pointer's position.
                            currentZoomView.scaleAt(scale * startScale, distanceX + event.getX(1), distanceY + event.getY(1));
                        }
                    }
                }
                return false;
            }
        });
    }
    //监听touch滚动事件，此为左右滚动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // GestureDetector passes distances as previous minus current position, so a positive
        // distanceX means the finger moved left; the image translations below therefore use the
        // negated values. This method returns false on every path.
        View view = getSelectedView();
        if (view instanceof ZoomImageView) {
            currentZoomView = (ZoomImageView)view;
            float[] values = new float[9];
            // Matrix.getValues fills a row-major 3x3 array in which index 2 is the x translation
            // and index 5 the y translation, that is, the image's left and top in view
            // coordinates.
            currentZoomView.getImageMatrix().getValues(values);
            // The on-screen image size is the zoom scale times the image's own size.
            float contentwidth = currentZoomView.getScale() * currentZoomView.getImageWidth();
            float contentheight = currentZoomView.getScale() * currentZoomView.getImageHeight();

            LogUtil.i("ImageGallery","onScroll--contentwidth:"+contentwidth + ",contentheight:"+contentheight+",distanceX:"+distanceX+",distanceY:"+distanceY);
            // An image that fits the screen in both directions has nothing to pan, so the move
            // goes to the Gallery to change pages.
            if ((int)contentwidth <= DisplayUtil.getDisWidth() && (int)contentheight <= DisplayUtil.getDisHight()) {
                super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                float left = values[2];
                // The image's right edge: on a 1080 px screen, content 2000 wide with left -920
                // gives right 1080.
                float right =left + contentwidth;
                Rect r = new Rect();
                // The page's global visible rect: a left above 0, or a right below the screen
                // width, means the page is only partly on screen because a page transition is
                // under way.
                currentZoomView.getGlobalVisibleRect(r);
                // The finger is moving left, toward the next page.
                if (distanceX > 0) {
                    if ( Math.abs(distanceX) > Math.abs(distanceY)){
                        // While the page is still shifted right, the Gallery keeps scrolling so
                        // the transition can continue.
                        if (r.left > 0) {
                            LogUtil.i("ImageGallery", "distancex > 0  r.left>0");
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else if (right < DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery", "distancex > 0 right<diswidth");
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else if ((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight <= DisplayUtil.getDisHight()) {
                            LogUtil.i("ImageGallery","distancex > 0 横 post1 -distancesX,0");
                            currentZoomView.postTranslate(-distanceX, 0);
                        } else if((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight > DisplayUtil.getDisHight()) {
                            LogUtil.i("ImageGallery","distancex > 0  横 post2 -distancesX,-distanceY");
                            currentZoomView.postTranslate(-distanceX,  -distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight() && (int)contentwidth <= DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex > 0  横 post3 0, -distanceY");
                            currentZoomView.postTranslate( 0,-distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight()&&(int)contentwidth > DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex > 0  横 post4 -distancesX,-distanceY");
                            currentZoomView.postTranslate(-distanceX, -distanceY);
                        }
                    } else {//垂直方向
                        // A mostly vertical move never scrolls the Gallery; it only pans the image
                        // along its oversized axes.
                        if ((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight <= DisplayUtil.getDisHight()) {
                            LogUtil.i("ImageGallery","distancex > 0 竖 post1 -distancesX,0");
                            currentZoomView.postTranslate(-distanceX, 0);
                        } else if ((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight > DisplayUtil.getDisHight()){
                            LogUtil.i("ImageGallery","distancex > 0  竖 post2 -distancesX,-distanceY");
                            currentZoomView.postTranslate(-distanceX,  -distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight()&&(int)contentwidth <= DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex > 0  竖 post3 0, -distanceY");
                            currentZoomView.postTranslate( 0,-distanceY);
                        } else if((int)contentheight > DisplayUtil.getDisHight()&&(int)contentwidth > DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex > 0  竖 post4 -distancesX,-distanceY");
                            currentZoomView.postTranslate(-distanceX, -distanceY);
                        }
                    }
                }	else if (distanceX < 0) {
                    if(Math.abs(distanceX) > Math.abs(distanceY)){
                        // The page sits left of its resting place, so the Gallery keeps scrolling.
                        if (r.right < DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distanceX<0 r.right<disWidth");
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else if (left > 0) {
                            LogUtil.i("ImageGallery","distanceX<0 left>0");
                            super.onScroll(e1, e2, distanceX, distanceY);
                        } else if ((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight <= DisplayUtil.getDisHight()){
                            LogUtil.i("ImageGallery","distanceX<0 横 post1 -distanceX, 0");
                            currentZoomView.postTranslate(-distanceX, 0);
                        } else if((int)contentwidth > DisplayUtil.getDisWidth()&&(int)contentheight > DisplayUtil.getDisHight()) {
                            LogUtil.i("ImageGallery","distanceX<0 横  post2 -distanceX, -distanceY");
                            currentZoomView.postTranslate(-distanceX, -distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight() && (int)contentwidth <= DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex<0 横 post3 0, -distanceY");
                            currentZoomView.postTranslate( 0,-distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight()&&(int)contentwidth > DisplayUtil.getDisWidth()) {
                            LogUtil.i("ImageGallery","distancex<0 横 post4 -distancesX,-distanceY");
                            currentZoomView.postTranslate(-distanceX, -distanceY);
                        }
                    } else {
                        if ((int)contentwidth > DisplayUtil.getDisWidth() && (int)contentheight <= DisplayUtil.getDisHight()){
                            LogUtil.i("ImageGallery","distanceX<0 竖 post1 -distanceX, 0");
                            currentZoomView.postTranslate(-distanceX, 0);
                        } else if((int)contentwidth > DisplayUtil.getDisWidth()&&(int)contentheight > DisplayUtil.getDisHight()) {
                            LogUtil.i("ImageGallery","distanceX<0 竖 post2 -distanceX, -distanceY");
                            currentZoomView.postTranslate(-distanceX, -distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight() && (int)contentwidth <= DisplayUtil.getDisWidth()){
                            LogUtil.i("ImageGallery","distancex<0 竖 post3 0, -distanceY");
                            currentZoomView.postTranslate( 0,-distanceY);
                        } else if ((int)contentheight > DisplayUtil.getDisHight()&&(int)contentwidth > DisplayUtil.getDisWidth()){
                            LogUtil.i("ImageGallery","distancex<0 竖 post4 -distanceX, -distanceY");
                            currentZoomView.postTranslate( -distanceX, -distanceY);
                        }
                    }
                }
            }
        } else {
            // Pages that are not zoom views scroll the Gallery normally.
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }


    //监听touch滑动，此为快速左右滑动
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Replaces the Gallery's own fling, since super is not called. Only flings faster than
        // flingThreshold change the page, and by exactly one page; handled stays true for slow or
        // mostly vertical flings.
        boolean handled = true;
            //利用横向速度控制图片移动方向
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                // A leftward fling faster than the threshold advances to the next item.
                if (velocityX < -flingThreshold) {
                    // 滑动到最后一张了不再响应
                    if (getSelectedItemPosition() == getCount() - 1) {
                        // On the last page the fling is not consumed.
                        handled = false;
                    } else {
                        // 模拟右键
                        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    }
                } else if (velocityX > flingThreshold) {
                    // 滑动到第一张了不再响应
                    if (getSelectedItemPosition() == 0) {
                        // On the first page the fling is not consumed.
                        handled = false;
                    } else {
                        // 模拟左键
                        onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    }
                }
            }

            return handled;
    }
    //监听点击屏幕事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The GestureDetector is fed first so that double taps and confirmed single taps are seen;
        // super still runs afterwards to keep the Gallery's scrolling and flinging.
        gestureDetector.onTouchEvent(event);
        View view = getSelectedView();
        switch ( event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (view instanceof ZoomImageView) {
                }
                break;
            case MotionEvent.ACTION_UP:
                // On lift, an image taller than the screen is snapped so that no gap shows above
                // or below it.
                if (view instanceof ZoomImageView) {
                    currentZoomView = (ZoomImageView)view;
                    float contentHeight = currentZoomView.getScale() * currentZoomView.getImageHeight();
                    if ((int) contentHeight > DisplayUtil.getDisHight()) {
                        float[] values = new float[9];
                        currentZoomView.getImageMatrix().getValues(values);
                        // values[5] is the y translation, which is the image's top in view
                        // coordinates.
                        float top = values[5];
                        float bottom = top + contentHeight;
                        if (top > 0 && contentHeight >= DisplayUtil.getDisHight()) {
                            // For a gap above, a shift of -top brings the top edge back to 0; a
                            // top of 40 gives -40.
                            currentZoomView.animateTranslate(-top, 200);
                        }
                        LogUtil.i("ImageGallery", "bottom:" + bottom);
                        if (bottom < DisplayUtil.getDisHight() && contentHeight >= DisplayUtil.getDisHight()) {
                            // For a gap below, a bottom of 1700 on a 1920 screen gives a shift of
                            // 220, which aligns the bottom edge with the screen.
                            currentZoomView.animateTranslate(DisplayUtil.getDisHight() - bottom, 200);
                        }
                    }
                }

        }

        return super.onTouchEvent(event);
    }


    // Private Class ..................................
    private class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap toggles zoom about the screen centre. Above the base scale it returns
            // to getScaleRate; otherwise it adds 2 to the scale, capped at getMaxScale, so scale 1
            // with max 2.5 gives 3, capped to 2.5.
            View view = getSelectedView();
            if (view instanceof ZoomImageView) {
                currentZoomView = (ZoomImageView)view;
                if (currentZoomView.getScale() > currentZoomView.getScaleRate()) {
                    currentZoomView.zoomTo(currentZoomView.getScaleRate(),DisplayUtil.getDisWidth()/2,DisplayUtil.getDisHight()/2, 200);
                } else {
                    float scale = currentZoomView.getScale() + 2;
                    if (scale >= currentZoomView.getMaxScale()) {
                        scale = currentZoomView.getMaxScale();
                    }
                    currentZoomView.zoomTo(scale, DisplayUtil.getDisWidth()/2, DisplayUtil.getDisHight()/2, 200);
                }
            }
            // Consumed even when the selected page is not a zoom view.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the detector has ruled out a double tap.
            if (singleTapListener != null) {
                singleTapListener.onSingleTap(ImageGallery.this);
            }
            return true;
        }
    }


    // Listeners Interface ..........................
    public interface OnSingleTapListener {
        void onSingleTap(ImageGallery frameImageGallery);
    }
}
