/*
 * A LinearSnapHelper whose snapping can be switched off through disableSnap; while the flag is
 * set, no settling scroll runs.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {

    //是否禁止对齐
    public boolean disableSnap = false;

    //禁止对齐时不产生对齐滚动
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // When the flag is clear, LinearSnapHelper's own distance applies.
        return disableSnap ? new int[]{0, 0} : super.calculateDistanceToFinalSnap(layoutManager, targetView);

    }
}
