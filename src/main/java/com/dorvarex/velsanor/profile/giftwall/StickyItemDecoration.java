/*
 * Draws a pinned header for a RecyclerView by driving a StickyHeadContainer from onDraw. Each draw
 * first binds the current adapter, then finds the first visible position and searches back from it
 * to the nearest item of the sticky view type. If one exists, the container is bound to that
 * position, shown, and pushed upward when the next sticky item reaches its bottom edge; otherwise
 * it is reset and hidden. Any adapter data change resets the container through a registered
 * observer.
 */
package com.dorvarex.velsanor.profile.giftwall;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    public StickyHeadContainer headContainer;
    public int stickyViewType;
    public RecyclerView.Adapter adapter;

    /**
     * Set to -1 by bindAdapter; afterwards it changes only when a sticky position is found, so it
     * can keep an older value.
     */
    public int headerPosition;
    public int firstVisiblePosition;

    public StickyItemDecoration(StickyHeadContainer headContainer, int stickyViewType) {
        this.headContainer = headContainer;
        this.stickyViewType = stickyViewType;
    }

    public int[] firstPositions;

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The adapter is read again on every draw so that a swapped adapter is detected and
        // rebound.
        bindAdapter(parent);
        if (adapter == null) {
            return;
        }
        updateHeaderPosition(parent);
        // A kept, older headerPosition fails this check: if it is 5 and the list is scrolled back
        // to 2 with no sticky item above, 2 >= 5 is false and the header hides.
        if (firstVisiblePosition >= headerPosition && headerPosition != -1) {
            // Probes the child at the horizontal center, just past the header's bottom edge, which
            // is the item the header currently overlaps.
            View childView = parent.findChildViewUnder(c.getWidth() / 2,
                    headContainer.getChildHeight() + 0.01f);
            headContainer.setHeaderPosition(headerPosition);
            int childY = 0;
            // When the next sticky item pushes into the header, the header shifts up: with a
            // header height of 100 and a child top of 60, childY is -40.
            if (isStickyChild(parent, childView) && childView.getTop() > 0) {
                childY = childView.getTop() - headContainer.getChildHeight();
            }
            headContainer.scrollChild(childY);
            headContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the container keeps its layout space.
            headContainer.reset();
            headContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets headerPosition and registers a data observer only when the adapter differs from the
     * one seen last.
     */
    public final void bindAdapter(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (this.adapter != adapter) {
            this.adapter = adapter;
            headerPosition = -1;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }

                @Override
                public void onChanged() {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    StickyItemDecoration.onAdapterChanged(StickyItemDecoration.this);
                }
            });
        }
    }

    /**
     * GridLayoutManager is tested before LinearLayoutManager because it is a subclass. Layout
     * managers of other types yield 0. An empty list can give NO_POSITION (-1), which
     * findStickyPosition treats as "none found".
     */
    public final int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisiblePosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager
                    = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one first position per span, and the smallest one is used;
            // spans at [3, 1] give 1.
            firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            int minPosition = Integer.MAX_VALUE;
            for (int position : firstPositions) {
                minPosition = Math.min(position, minPosition);
            }
            firstVisiblePosition = minPosition;
        }
        return firstVisiblePosition;
    }

    public final void updateHeaderPosition(RecyclerView parent) {
        int firstVisiblePosition = findFirstVisiblePosition(parent.getLayoutManager());
        this.firstVisiblePosition = firstVisiblePosition;
        int stickyPosition = findStickyPosition(firstVisiblePosition);
        // A result of -1 leaves the previous headerPosition in place.
        if (stickyPosition >= 0 && headerPosition != stickyPosition) {
            headerPosition = stickyPosition;
        }
    }

    /**
     * Scans from firstVisiblePosition down to 0 inclusive and returns the first sticky match: with
     * first visible 7 and sticky items at 4 and 0, it returns 4.
     */
    public final int findStickyPosition(int firstVisiblePosition) {
        int headerPosition = -1;
        for (int position = firstVisiblePosition; position >= 0; position--) {
            int type = adapter.getItemViewType(position);
            if (isStickyType(type)) {
                headerPosition = position;
                break;
            }
        }
        return headerPosition;
    }

    public final boolean isStickyChild(RecyclerView parent, View childView) {
        int pos = parent.getChildAdapterPosition(childView);
        // A view with no adapter position is treated as non-sticky.
        if (pos == RecyclerView.NO_POSITION) {
            return false;
        }
        int type = adapter.getItemViewType(pos);
        return isStickyType(type);
    }

    /**
     * Static bridge used by the anonymous data observer; any adapter change only resets the
     * container, and the next onDraw recomputes the header.
     */
    public static void onAdapterChanged(StickyItemDecoration decoration) {
        decoration.resetHeader();
    }

    public final void resetHeader() {
        headContainer.reset();
    }

    public final boolean isStickyType(int itemViewType) {
        return stickyViewType == itemViewType;
    }
}
