/*
 * Makes every item of one view type fill a whole row in a grid RecyclerView. It does this by
 * wrapping the GridLayoutManager's existing span-size lookup, so all other items keep the sizes
 * they had before.
 */
package com.dorvarex.velsanor.profile.giftwall;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanSizeHelper {

    public static void apply(final RecyclerView recyclerView,
                             final RecyclerView.Adapter adapter,
                             final int stickyViewType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none, leaves the RecyclerView untouched, so apply only has
        // an effect once a GridLayoutManager is set.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Captured before it is replaced so that non-sticky items still delegate to it;
            // calling apply twice chains one wrapper inside the other.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    // With a span count of 4, a sticky item returns 4, while other items use the
                    // old lookup's answer, or 1 when there was none.
                    return type == stickyViewType
                            ? gridManager.getSpanCount()
                            : oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });

        }
    }
}
