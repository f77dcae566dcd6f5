/*
 * Sets offsets for a three-column tag grid. Every item gets a bottom gap, and every item except
 * the last in each row of three gets a right gap.
 */
package com.zennorix.huijiao.ui.activity.tag;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TagItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;
    int extraSpacing;

    public TagItemDecoration(int spacing, int extraSpacing) {
        this.spacing = spacing;
        this.extraSpacing = extraSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = spacing;
        // Positions 2, 5, 8… get no right gap. NO_POSITION (-1) also gives (−1+1)%3 == 0, so it
        // gets no right gap.
        if ((position+1) % 3 == 0) {
            outRect.right = 0;
        }else {
            outRect.right = spacing;
        }
        outRect.left = 0;
        outRect.top = 0;
    }
}
