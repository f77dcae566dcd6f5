/*
 * Adds spacing around RecyclerView items whose adapter position lies between startPos and endPos.
 * Items outside that range keep the offsets the superclass gives. Every item in range gets
 * topSpace and bottomSpace. Side spacing is dropped at the range's first and last items, and in
 * double-column mode it alternates by column.
 */
package com.zennorix.huijiao.hotline.live.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.utils.LogUtil;

public class BlankSpaceDecoration extends RecyclerView.ItemDecoration {

	private int 	leftSpace;     //分别表示左上右下的非边缘空余
	private int 	topSpace;
	private int	    rightSpace;
	private int	    bottomSpace;

	private boolean doubleColumns;              //设置是否有双列

	private int startPos = 0;
	/**
	 * -2 means the range has no upper bound.
	 */
	private int endPos   = -2;

	public BlankSpaceDecoration(int leftSpace, int rightSpace, int topSpace, int bottomSpace) {
		this.leftSpace = leftSpace;
		this.topSpace = topSpace;
		this.rightSpace = rightSpace;
		this.bottomSpace = bottomSpace;
		this.doubleColumns = false;
	}

	public void setIfDoubleColumns(boolean isDoubleColumns){
		doubleColumns = isDoubleColumns;
	}

	public void setStartPos(int pos){
		startPos = pos;
	}

	public void setEndPos(int pos){
		endPos = pos;
	}

	public void setStartAndEndPoss(int start,int end){
		LogUtil.d("BlankSpaceDecoration","start:" + start + ";end:" + end);
		this.startPos = start;
		this.endPos = end;
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
			final RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		//设置子view与recyclerView的间隙
		int itemCount = parent.getChildAdapterPosition(view);
		// Positions before startPos, or after endPos when an end is set, return with the
		// superclass offsets unchanged.
		if(startPos > itemCount || (-2 != endPos  && itemCount > endPos)){
			return;
		}
		outRect.top = topSpace;
		outRect.bottom = bottomSpace;

		if(!doubleColumns) {
			if(itemCount == startPos){
				outRect.left = 0;
			}else {
				outRect.left = this.leftSpace;
			}

			if(itemCount == endPos){
				outRect.right = 0;
				LogUtil.d("BlankSpaceDecoration","endPos");
			}else {
				outRect.right = this.rightSpace;
				LogUtil.d("BlankSpaceDecoration","endPos other");
			}
		}else{
			// Columns are counted from startPos. With startPos 2, positions 2 and 4 are
			// left-column items with left 0 and right spacing, while 3 and 5 get left spacing and
			// right 0.
			if((itemCount - startPos) % 2 == 0){
				outRect.left = 0;
				if(itemCount == endPos){
					outRect.right = 0;
					LogUtil.d("BlankSpaceDecoration","endPos");
				}else {
					outRect.right = this.rightSpace;
					LogUtil.d("BlankSpaceDecoration","endPos other");
				}
			}else{
				outRect.right = 0;
				if(itemCount == startPos){
					outRect.left = 0;
				}else{
					outRect.left = this.leftSpace;
				}
			}
		}
	}
}
