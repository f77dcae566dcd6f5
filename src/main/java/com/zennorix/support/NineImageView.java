/*
 * Lays out up to any number of pictures as a grid drawn directly on one canvas, with a single
 * picture sized from its stated "w*h" size and several pictures as fixed 75dp squares.
 * setImageUrls replaces the picture arrays and requests a layout; onMeasure then picks the cell
 * size and row count, onLayout starts one bitmap load per cell, and each finished load stores its
 * bitmap and redraws only that cell. onDraw paints each cell center-cropped into a rounded
 * rectangle, falling back to a placeholder, and records the cell rectangles that onTouchEvent uses
 * to report which picture was tapped.
 */
package com.zennorix.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 九宫格图片View，单张图片时按原图比例缩放
 */
public class NineImageView extends View {

    public interface OnClickItemListener {
        void onClick(int nth, ArrayList<DynamicPictureUrl> url);
    }

    /**
     * Public static and not final, so any caller can reassign them.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_ALTERNATE = 1;

    private OnClickItemListener clickListener;

    /** 列数 */
    private int columns;
    /**
     * Set by setColumns so that setImageUrls keeps the caller's column count instead of choosing
     * one from the picture count.
     */
    private boolean columnsSet;
    /** 行数 */
    private int rows;

    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;
    private int cornerRadius = 0;
    /**
     * Size of one cell in pixels, written by onMeasure and then read by onDraw, loadImage and
     * setImageRect, so all three must see the same measured value.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private float aspectRatio = 1;
    /**
     * Reused for every cell; computeImageMatrix overwrites it just before each shader is built.
     */
    private Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint gifBackgroundPaint = new Paint();
    private Bitmap placeholderBitmap;
    /**
     * A private copy obtained on ACTION_DOWN, kept so ACTION_UP can measure how far the finger
     * moved.
     */
    private MotionEvent downEvent;
    private int downIndex;

    /**
     * 单张图片的最大宽高
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * These four arrays always have the same length; setImageUrls reallocates them together and
     * indexes line up across them.
     */
    private DynamicPictureUrl[] pictureUrls;
    private Bitmap[] bitmaps;
    /**
     * Starts empty so the clearing loop in setImageUrls runs safely on the first call from the
     * constructor.
     */
    private Target<Bitmap>[] targets = new Target[0];
    /**
     * Filled by onDraw, so hit testing only finds cells that have been drawn at least once.
     */
    private RectF[] imageRects;

    public NineImageView(final Context context) {
        this(context, null);
    }

    public NineImageView(final Context context,
                         final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageView(final Context context,
                         final AttributeSet attrs,
                         final int defStyle) {
        super(context, attrs, defStyle);

        // Bounds for a single picture: 200dp wide by 112dp high, converted to pixels for this
        // device.
        maxWidth = DipUtil.dip2px(getContext(), 200);
        maxHeight = DipUtil.dip2px(getContext(), 112);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.zennorix.huijiao.activity.R.styleable.NineImageView);

            try {
                int count = ta.getIndexCount();
                for (int i = 0; i < count; i++) {
                    final int attr = ta.getIndex(i);
                    // 属性下标: 1 水平间距, 4 垂直间距, 2 圆角, 3 宽高比
                    if (attr == 1) {
                        horizontalSpacing = ta.getDimensionPixelSize(attr, horizontalSpacing);
                    } else if (attr == 4) {
                        verticalSpacing = ta.getDimensionPixelSize(attr, verticalSpacing);
                    } else if (attr == 2) {
                        cornerRadius = ta.getDimensionPixelSize(attr, cornerRadius);
                    } else if (attr == 3) {
                        aspectRatio = ta.getFloat(attr, aspectRatio);
                    }
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                ta.recycle();
            }
        }
        bitmapPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), com.lorranex.renlera.R.drawable.img_whale);
        // Gives the arrays empty, non-null values so onMeasure, onLayout and onDraw work before
        // any caller sets pictures.
        setImageUrls(null, null);
    }

    /**
     * Starts a load for every picture on each layout pass, after onMeasure has fixed imageWidth
     * and imageHeight, so requests use the measured cell size.
     */
    @Override
    protected void onLayout(boolean changed,
                            int left,
                            int top,
                            int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for(int i=0; i < pictureUrls.length; i++){
            loadImage(i, pictureUrls[i]);
        }
    }


    /**
     * Width comes from the parent spec; height is derived from the cell height, row count, spacing
     * and padding.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        if(pictureUrls.length == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // Single picture: parse "w*h" and fit it within maxWidth by maxHeight. With both at 200 by
        // 112 px, "400*300" has a short-to-long ratio of 0.75, so lengthRatio is 200/400 = 0.5 and
        // the cell is 200 by 150; "300*400" gives 150 by 200.
        if(pictureUrls.length == 1){
            String size = pictureUrls[0].getSize();
            if(!TextUtils.isEmpty(size)){
                try {
                    String[] strings = size.split("\\*");
                    imageWidth = Integer.parseInt(strings[0]);
                    imageHeight = Integer.parseInt(strings[1]);
                    boolean isImage = imageWidth > imageHeight;
                    float aRatio = imageWidth * 1.0f / imageHeight;
                    aRatio = aRatio > 1.0f ? 1.0f / aRatio : aRatio;
                    int lengthBaseValue = imageWidth > imageHeight ? imageWidth : imageHeight;
                    int widthBaseValue = imageWidth < imageHeight ? imageWidth : imageHeight;
                    float lengthRatio = maxWidth * 1.0f / lengthBaseValue;
                    float widthRatio = maxHeight * 1.0f / widthBaseValue;

                    // Below the 0.5625 ratio the picture is very long or very tall, so the cell is
                    // clamped to 200 by 112 for landscape or 112 by 200 for portrait, and the
                    // center crop in onDraw trims the rest.
                    if (aRatio >= 0.5625f) {
                        imageWidth = isImage ? maxWidth : (int) (widthBaseValue * lengthRatio);
                        imageHeight = (isImage ? (int) (widthBaseValue * lengthRatio) : maxWidth);
                    } else {
                        imageWidth = (isImage ? maxWidth : maxHeight);
                        imageHeight = (isImage ? maxHeight : maxWidth);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    imageWidth = DensityUtil.dp2px(getContext(), 75);
                    imageHeight = DensityUtil.dp2px(getContext(), 75);
                }
            } else{
                imageWidth = DensityUtil.dp2px(getContext(), 75);
                imageHeight = DensityUtil.dp2px(getContext(), 75);
            }
        }else{
            imageWidth = DensityUtil.dp2px(getContext(), 75);
            imageHeight = DensityUtil.dp2px(getContext(), 75);
        }


        // Rounds up so a partial row still counts: 5 pictures over 3 columns gives 2 rows.
        rows = (int) Math.ceil(pictureUrls.length * 1f / columns);

        // With 2 rows of 75 px cells and 10 px spacing the content height is 75*2 + 10 = 160
        // before padding.
        int height = imageHeight * rows + verticalSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    /**
     * Same single-picture sizing as onMeasure, usable without a view, returning {width, height}.
     * Any exception, including a null size, yields a 75dp square.
     */
    public static int[] formatImageSize(Context context, String size){
        int imageHeight = 0;
        int imageWidth = 0;

        int maxWidth = 0;
        int maxHeight = 0;

        try {

            maxWidth = DipUtil.dip2px(context, 200);
            maxHeight = DipUtil.dip2px(context, 112);
            String[] strings = size.split("\\*");
            int imageWidth1 = Integer.parseInt(strings[0]);
            int imageHeight1 = Integer.parseInt(strings[1]);
            boolean isImage = imageWidth1 > imageHeight1;
            float aRatio = imageWidth1 * 1.0f / imageHeight1;
            aRatio = aRatio > 1.0f ? 1.0f / aRatio : aRatio;
            int lengthBaseValue = imageWidth1 > imageHeight1 ? imageWidth1 : imageHeight1;
            int widthBaseValue = imageWidth1 < imageHeight1 ? imageWidth1 : imageHeight1;
            float lengthRatio = maxWidth * 1.0f / lengthBaseValue;
            float widthRatio = maxHeight * 1.0f / widthBaseValue;

            if (aRatio >= 0.5625f) {
                imageWidth = isImage ? maxWidth : (int) (widthBaseValue * lengthRatio);
                imageHeight = (isImage ? (int) (widthBaseValue * lengthRatio) : maxWidth);
            } else {
                imageWidth = (isImage ? maxWidth : maxHeight);
                imageHeight = (isImage ? maxHeight : maxWidth);
            }
        }catch (Exception e){
            e.printStackTrace();
            imageWidth = DensityUtil.dp2px(context, 75);
            imageHeight = DensityUtil.dp2px(context, 75);
        }
        return new int[]{imageWidth, imageHeight};
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw when no pictures are set; this also guards against columns being 0.
        if(bitmaps.length == 0){
            return;
        }
        for (int rowNum = 0; rowNum < rows; rowNum++) {
            for (int columnNum = 0; columnNum < columns; columnNum++) {
                // Cells are filled row by row; the break stops the last, partly filled row.
                int index = columnNum + columns * rowNum;
                if(index >= pictureUrls.length){
                    break;
                }
                // A picture is marked GIF when its small URL contains ".gif", ignoring case.
                boolean isGif = pictureUrls[index].getSmallUrl().toLowerCase().contains(".gif");
                //从缓存中取出这张图片
                Bitmap bitmap = bitmaps[index];
                if (bitmap == null) {
                    bitmap = placeholderBitmap;
                }

                float left = imageWidth * columnNum + getPaddingLeft() + horizontalSpacing * columnNum;
                float top = imageHeight * rowNum + getPaddingTop() + verticalSpacing * rowNum;

                // The matrix maps the bitmap into this cell before the shader is built, so the
                // shader paints the cropped image exactly inside rect.
                computeImageMatrix(left, top, bitmap, imageWidth, imageHeight);

                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                bitmapShader.setLocalMatrix(matrix);
                bitmapPaint.setShader(bitmapShader);

                final RectF rect = new RectF();
                rect.set(left, top, imageWidth + left, imageHeight + top);
                // Stored for indexAt, so touch areas always match what was last drawn.
                imageRects[index] = rect;

                //绘制圆角矩形
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bitmapPaint);

                if (isGif){

                    textPaint.setTextSize(DensityUtil.dp2px(getContext(), 12));
                    textPaint.setColor(Color.WHITE);
                    Rect textRect = new Rect();
                    textPaint.getTextBounds("GIF", 0, "GIF".length(), textRect);

                    gifBackgroundPaint.setColor(Color.BLACK);
                    gifBackgroundPaint.setAlpha(60);

                    RectF gifRect = new RectF();
                    // Badge background starts 6dp inside the cell corner and is 6dp wider and
                    // taller on each side than the text bounds.
                    gifRect.set(left + DensityUtil.dp2px(getContext(), 6),
                            top + DensityUtil.dp2px(getContext(), 6),
                            left + DensityUtil.dp2px(getContext(), 6) * 2
                                    + textRect.width(),
                            top + DensityUtil.dp2px(getContext(), 6) * 2
                            + textRect.height());
                    canvas.drawRoundRect(gifRect, cornerRadius, cornerRadius, gifBackgroundPaint);

                    // Text starts 9dp in; the baseline sits one text height below the 9dp offset
                    // so the glyphs fall inside the badge.
                    canvas.drawText("GIF", left + DensityUtil.dp2px(getContext(), 9),
                            top + DensityUtil.dp2px(getContext(), 9) + textRect.height(), textPaint);
                }

            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A click needs ACTION_DOWN and ACTION_UP on the same cell with movement under the touch
        // slop; other actions fall through to the superclass.
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                if(downEvent != null){
                    // The previous copy was obtained with MotionEvent.obtain, so it is recycled
                    // before being replaced.
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                downIndex = indexAt(downEvent);
                // The gesture is only claimed when the press lands on a picture; otherwise the
                // superclass handles it.
                if(downIndex > -1){
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(downEvent!=null) {
                    // Straight-line distance between the down and up points, e.g. a 3 px by 4 px
                    // move gives 5 px.
                    float distance = (float) Math.sqrt(Math.pow(event.getX() - downEvent.getX(), 2) + Math.pow(event.getY() - downEvent.getY(), 2));
                    if(distance < ViewConfiguration.getTouchSlop()) {
                        int upIndex = indexAt(event);
                        if (downIndex == upIndex) {
                            if (upIndex > -1) {
                                if(clickListener != null){
                                    // The listener gets a new list holding all pictures, together
                                    // with the tapped index.
                                    final ArrayList<DynamicPictureUrl> urls = new ArrayList<>(Arrays.asList(pictureUrls));
                                    clickListener.onClick(upIndex, urls);
                                }
                                handled = true;
                            }
                        }
                    }
                }
                break;
        }

        if(handled){
            return true;
        }else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Returns the first drawn cell containing the point, or -1 when the point is in spacing,
     * padding or no cell has been drawn.
     */
    private int indexAt(MotionEvent event){
        for(int i = 0; i < imageRects.length; i++){
            if(imageRects[i] != null && imageRects[i].contains(event.getX(), event.getY())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Load callback for one cell; position ties the result to the matching slot in bitmaps.
     */
    private class ImageTarget extends SimpleTarget<Bitmap> {

        private final int position;

        ImageTarget(final int position) {
            this.position = position;
        }

        @Override
        public void onResourceReady(final Bitmap bitmap,
                                    final Transition<? super Bitmap> anim) {

            // Stores into whichever bitmaps array is current, then redraws just that cell.
            bitmaps[position] = bitmap;
            setImageRect(position);
        }

    }

    private void loadImage(final int position,
                           final DynamicPictureUrl url) {
        // The URL is adjusted for the current cell size and the decoded bitmap is resized to it.
        String loadUrl = ImageLoader2.getTrueLoadUrlUsePxDynamicWebp(url.getSmallUrl(), imageWidth,imageHeight);
        com.zennelia.baseall.imageloader.ImageLoader2.getInstance()
                .load(loadUrl)
                .context(getContext())
                .asBitmap()
                .resize(imageWidth, imageHeight)
                .intoBitmapTarget(targets[position]);
    }


    /**
     * Local images replace the remote URLs when the list is non-empty and
     * FileUtil.localImagesExist accepts it; a null urls collection becomes an empty list.
     */
    public void setImageUrls(final Collection<DynamicPictureUrl> urls,
                             final List<LocalImage> localImagePath) {

        // Clears the previous loads before the arrays are replaced, so earlier requests are
        // released through Glide.
        for (final Target target : targets) {
            Glide.with(getContext()).clear(target);
        }

        Collection<DynamicPictureUrl> pictureUrlCollection = urls == null ? Collections.<DynamicPictureUrl>emptyList()
                : urls;

        if(localImagePath != null && localImagePath.size() > 0 && FileUtil.localImagesExist(localImagePath)){
            ArrayList<DynamicPictureUrl> dynamicPictureUrls = new ArrayList<>();
            for(int i=0; i<localImagePath.size(); i++){
                LocalImage localImage = localImagePath.get(i);
                DynamicPictureUrl pictureUrl = new DynamicPictureUrl();
                pictureUrl.setBigUrl(localImage.getLocalImagePath());
                pictureUrl.setSmallUrl(localImage.getLocalImagePath());
                pictureUrl.setDynamicId(0L);
                pictureUrl.setId(0);
                // The local width and height are written as "w*h" so onMeasure can size a single
                // local picture the same way as a remote one.
                pictureUrl.setSize(localImage.getWidth() + "*" + localImage.getHeight());
                pictureUrl.setUserId(0);
                dynamicPictureUrls.add(pictureUrl);
            }
            pictureUrlCollection = dynamicPictureUrls;
        }

        int size = pictureUrlCollection.size();
        pictureUrls = pictureUrlCollection.toArray(new DynamicPictureUrl[size]);
        bitmaps = new Bitmap[size];
        imageRects = new RectF[size];
        targets = new Target[size];

        // Automatic columns: up to 3 pictures use one row, 4 form a 2 by 2 grid, and 5 or more use
        // 3 columns.
        if(!columnsSet){
            if(pictureUrlCollection.size() <= 3){
                columns = pictureUrlCollection.size();
            }else if(pictureUrlCollection.size() == 4){
                columns = 2;
            }else{
                columns = 3;
            }
        }

        for (int i = 0; i < pictureUrlCollection.size(); i++) {
            targets[i] = new ImageTarget(i);
        }
        // Triggers onMeasure and then onLayout, which starts the loads for the new pictures.
        requestLayout();

    }

    /**
     * Takes effect on the next measure and draw; it does not request a layout by itself.
     */
    public void setColumns(int columns){
        this.columns = columns;
        this.columnsSet = true;
    }

    /**
     * Center-crop: scale so the bitmap covers the cell, then center it. A 400 by 200 bitmap in a
     * 100 by 100 cell takes the first branch with scale 0.5, giving 200 by 100 and dx = -50, so
     * the middle half shows.
     */
    private void computeImageMatrix(float left, float top, Bitmap bitmap, int width, int height) {
        float dx = 0;
        float dy = 0;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale;
        if (bitmapWidth * height > width * bitmapHeight) {
            scale = (float) height / (float) bitmapHeight;
            dx = (width - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) width / (float) bitmapWidth;
            dy = (height - bitmapHeight * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels before moving to the cell origin.
        matrix.postTranslate(Math.round(dx) + left, Math.round(dy) + top);
    }

    public void setOnClickItemListener(OnClickItemListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Uses the same cell geometry as onDraw to invalidate only the area of the cell at index.
     */
    private void setImageRect(int index) {
        int rowNum = index / columns;
        int columnNum = index % columns;
        int left = getPaddingLeft() + horizontalSpacing * columnNum + imageWidth * columnNum;
        int top = getPaddingTop() + verticalSpacing * rowNum + imageHeight * rowNum;
        invalidate(left, top, left + imageWidth, top + imageHeight);
    }
}
