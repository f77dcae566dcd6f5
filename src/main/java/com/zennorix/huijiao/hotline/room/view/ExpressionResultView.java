/*
 * Custom view that draws the result images of an expression over a user's avatar header. setInfo
 * copies the header's measured size, the expression and the image files. onMeasure then forces the
 * view to that size. onDraw places one bitmap per result index around the view's centre, offset by
 * percentages from the expression's position list. setClearView(true) turns drawing off until
 * setInfo is called again.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bilin.bigexpression.Bigexpression;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.support.AdornHeaderView;

import java.io.File;
import java.util.List;

/**
 * 麦上用户展示的效果
 */

public class ExpressionResultView extends View {
    private ExpressionInfo info;
    private Paint paint;
    private List<File> files;
    private boolean clearView = false;
    private int viewWidth;
    private int viewHeight;
    private boolean skipScale;

    public ExpressionResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centred horizontally within a RelativeLayout parent; onMeasure supplies the size itself.
        setLayoutParams(layoutParams);
    }

    public ExpressionResultView(Context context) {
        this(context, null);
    }

    public ExpressionResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void setInfo(ExpressionInfo info, List<File> files, AdornHeaderView adornHeaderView, boolean skipScale) {
        // The header must already be measured; an unmeasured header reports 0 by 0, and the view
        // then shows nothing.
        this.viewWidth = adornHeaderView.getMeasuredWidth();
        this.viewHeight = adornHeaderView.getMeasuredHeight();
        this.info = info;
        this.files = files;
        // A new info always turns drawing back on after setClearView(true).
        this.clearView = false;
        this.skipScale = skipScale;
    }

    public void setClearView(boolean clearView) {
        // Neither setter invalidates the view or requests layout, so the caller has to trigger a
        // redraw for the change to show.
        this.clearView = clearView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured with the header's size, so this view covers the
        // header exactly.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clearView) {
            List<Bigexpression.EmotionPos> emotionPosList = info.getEmotionConfig().getPosList();
            List<Integer> dataList = info.getResultIndexes();
            // Nothing is drawn when the position list and the result indexes differ in count,
            // because result i is paired with position i.
            if (emotionPosList.size() == dataList.size()) {
                for (int i = 0; i < dataList.size(); i++) {
                    int index = dataList.get(i);
                    // Result values are indexes into files; out-of-range or null entries are
                    // skipped and their positions stay empty.
                    if (index >= 0 && index < files.size()) {
                        File file = files.get(index);
                        if (file == null) {
                            continue;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap != null) {
                            //头像放大处理
                            if (RoomData.getInstance().getRoomTemplateType() == 2 && !skipScale) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                //计算缩放比例
                                float widthScale = (float) 120 / width;
                                float heightScale = (float) 130 / height;
                                //产生缩放后的Bitmap对象
                                Matrix matrix = new Matrix();
                                matrix.postScale(widthScale, heightScale);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            }
                            if (bitmap != null && i < info.getEmotionConfig().getPosList().size()) {
                                Bigexpression.EmotionPos emotionPos = info.getEmotionConfig().getPos(i);
                                if (emotionPos != null) {
                                    //移到View中心位置
                                    int toX = viewWidth / 2 - bitmap.getWidth() / 2;
                                    int toY = viewHeight / 2 - bitmap.getHeight() / 2;
                                    //按配置的百分比偏移
                                    int top = viewWidth * emotionPos.getXpos() / 100 + toX;
                                    int left = viewHeight * emotionPos.getYpos() / 100 + toY;
                                    canvas.drawBitmap(bitmap,  top, left, paint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
