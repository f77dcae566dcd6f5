/*
 * Draws a non-negative whole number as a row of digit images, one ImageView per decimal digit.
 * parseNum clears the previous digits and views, splits the number into digits and calls addItem
 * for each digit in list order. Subclasses supply each digit's image through updateImageView and
 * how far neighbouring images overlap through getOverLay. lastLeftMargin carries the running
 * offset from one addItem call to the next, so it must start at zero for each number.
 */
package com.yy.simpleui.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.yy.simpleui.log.SLog;
import com.dorvarex.velsanor.framework.util.RtlUtil2;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseNumPicView extends RelativeLayout {
    private static final String TAG=BaseNumPicView.class.getSimpleName();
    /**
     * 数字图片列表
     */
    public List<Integer> nums=new LinkedList<Integer>();
    /**
     * 上一个view的右边距
     */
    public int lastLeftMargin=0;

    public BaseNumPicView(Context context) {
        super(context);
    }

    public BaseNumPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNumPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加一个数字图片view
     * @param currentNum 当前数字
     * @param pos 当前数字的位数[0,..]
     */
    private void addItem(int currentNum,int pos){
        // updateImageView must set a BitmapDrawable on the view; the cast two lines below fails on
        // any other drawable type, and on a null drawable the bitmap lookup throws.
        ImageView numImageview=new ImageView(getContext());
        LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        updateImageView(currentNum,numImageview);
        BitmapDrawable drawable=(BitmapDrawable) numImageview.getDrawable();
        // Pulls each view back by the overlap, clamped at zero so the first view never gets a
        // negative margin. With overlap 4 and digit images 20 px wide: margin 0, then 16, then 32.
        int leftMargin0=lastLeftMargin-getOverLay();
        leftMargin0=leftMargin0>=0?leftMargin0:0;
        lastLeftMargin=leftMargin0+drawable.getBitmap().getWidth();
        // In right-to-left layouts the same offset is applied as a right margin instead of a left
        // margin.
        if(RtlUtil2.isRtl()){
            layoutParams.rightMargin=leftMargin0;
        }else{
            layoutParams.leftMargin=leftMargin0;
        }

        SLog.i(TAG,"currentNum:"+currentNum+",pos:"+pos+",leftMargin:"+leftMargin0+",width:"+drawable.getBitmap().getWidth());
        addView(numImageview,layoutParams);
    }

    /**
     * 解析数字
     * @param num 数字
     */
    public void parseNum(long num) {
        // Resets shared state first, because addItem adds to lastLeftMargin and the view would
        // otherwise keep the digits of the last number.
        lastLeftMargin=0;
        nums.clear();
        removeAllViews();
        // Zero is handled on its own because the loop below never runs for it. A negative value
        // also skips the loop, so it leaves no digits and no views.
        if (num == 0) {
            int currentNum = 0;
            nums.add(currentNum);
        } else {
            while (num > 0) {
                int currentNum = (int)(num % 10);
                if(RtlUtil2.isRtl()){
                    nums.add(currentNum);
                }else{
                    // Inserting at the front reverses the order in which digits are peeled off.
                    // For 1203 the list grows as [3], [0,3], [2,0,3], [1,2,0,3].
                    nums.add(0, currentNum);
                }
                num = num / 10;
            }
        }
        for (int i = 0; i < nums.size(); i++) {
            addItem(nums.get(i), i);
        }
    }


    /**
     * 解析数字
     * @param num 数字
     */
    public void parseNum(int num) {
        // Same steps as the long overload, for int input.
        lastLeftMargin=0;
        nums.clear();
        removeAllViews();
        if (num == 0) {
            int currentNum = 0;
            nums.add(currentNum);
        } else {
            while (num > 0) {
                int currentNum = num % 10;
                if(RtlUtil2.isRtl()){
                    nums.add(currentNum);
                }else{
                    nums.add(0, currentNum);
                }
                num = num / 10;
            }
        }
        for (int i = 0; i < nums.size(); i++) {
            addItem(nums.get(i), i);
        }
    }

    /**
     * 更新当前view的图片
     * @param currentNum
     * @param numImageview
     */
    public abstract void updateImageView(int currentNum,ImageView numImageview);

    /**
     * 获取当前view的左右覆盖间距
     * @return
     */
    public abstract int getOverLay();
}
