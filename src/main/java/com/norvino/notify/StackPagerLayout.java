/*
 * Stacks child views as cards that the user can drag sideways to remove one at a time, or drag
 * upward to dismiss. Each constructor builds a ViewDragHelper with the same callback. While swipe
 * is enabled, touches go to that helper, and every move of the dragged card calls transformPages,
 * which runs the registered ITransformers, or a default ScaleTransformer, over all children. On
 * release, ScrollManager slides the card back, out to the side or out the top, and its completion
 * callback removes the card and reports the remaining count, or reports a dismissal, to the
 * ISwipedListener. The first layout pass applies the transforms once at rest.
 */
package com.norvino.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StackPagerLayout extends FrameLayout {

    /**
     * Assigned in each constructor only after ViewDragHelper.create returns, so the drag callback
     * must not read it while it is being built.
     */
    private final ViewDragHelper mViewDragHelper;
    private final List<ITransformer> mPageTransformerList = new ArrayList<ITransformer>();
    /**
     * When false, touch events bypass the drag helper entirely and FrameLayout handles them.
     */
    private boolean enableSwipe = true;
    /**
     * Cleared after the first layout and never set again, so the resting transforms are applied
     * once.
     */
    private boolean isFirstLayout = true;

    @NonNull
    private ISwipedListener mOnSwipeListener = new ISwipedListener() {
        @Override
        public void onSwiped(@NonNull View view, int pageRemain) {

        }

        @Override
        public void onDismissed() {

        }
    };

    public StackPagerLayout(Context context) {
        super(context);
        // Each of the three constructors builds an identical callback, so a change to drag
        // behaviour must be repeated in all of them.
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            private ScrollManager scrollManager;
            private final View mHost = StackPagerLayout.this;

            @NonNull
            public ScrollManager getScrollManager(){
                // Built lazily because mViewDragHelper is still unassigned while create runs; by
                // the first release the field is set.
                if (scrollManager == null) {
                    scrollManager = new ScrollManager(dragHelperOf(StackPagerLayout.this));
                }
                return scrollManager;
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // A new capture is allowed only while no drag or settle is running, so a card
                // cannot be grabbed mid-animation.
                return getDragHelper(StackPagerLayout.this).getViewDragState() ==
                        ViewDragHelper.STATE_IDLE;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // Nonzero ranges on both axes let the helper treat horizontal and vertical motion
                // past touch slop as a drag.
                return mHost.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return mHost.getHeight();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Returning the proposed left lets the child follow the drag sideways.
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Top is capped at 0, so a card can move up from its resting place but never down.
                int minTop = 0;
                return Math.min(top, minTop);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,
                                              int dy) {
                // Float division of the offset by the layout width: left -300 on a 1000 px layout
                // gives -0.3 and marks the move as leftward; a zero width yields infinity or NaN,
                // not an exception.
                float progress = (left * 1f / mHost.getWidth());
                dispatchTransform(StackPagerLayout.this, progress, left < 0);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {

                int childWidth = mHost.getWidth();
                int childLeft = releasedChild.getLeft();
                // The integer threshold is one fifth of the width: on a 1000 px layout, a card
                // within 200 px of rest slides back to (0,0), while 200 px or more sends it a full
                // width out on that side and removes it.
                final int threshold = 5;
                // swipe left & right
                if (Math.abs(childLeft) < (childWidth / threshold)) {
                    getScrollManager().settleView(releasedChild, 0, 0,
                        view -> onSettled(view));
                } else {
                    scrollTo(0, 0);
                    ScrollManager scrollManager = getScrollManager();
                    // A full layout width in the drag direction, at the current top, puts the card
                    // entirely outside the layout horizontally.
                    int targetLeft = childWidth * (childLeft < 0 ? -1 : 1);
                    scrollManager.settleView(releasedChild, targetLeft, releasedChild.getTop(),
                            view -> removeAndNotifySwiped(view));
                }

                // swipe top
                int top = releasedChild.getTop();
                int topBase = StackPagerLayout.this.getTop();

                // Runs after the horizontal branch, so a card raised beyond touch slop gets a
                // second settle on the same helper toward a point above the layout.
                if (Math.abs(top) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Target top is -(layout top + card height): with the layout at 100 and a 400
                    // px card, the card ends at -500 with its bottom at -100 in layout
                    // coordinates, the parent's top edge.
                    getScrollManager().settleView(releasedChild,
                            0,
                            -(topBase + releasedChild.getHeight()),
                            view -> notifyDismissed(view));
                }

                // Resets the layout's own scroll offset, which is separate from the card position
                // the helper moves.
                scrollTo(0, 0);
            }

            private void removeAndNotifySwiped(@NonNull View view) {
                StackPagerLayout.this.removeView(view);
                // pageRemain is the number of children left after the removal.
                getOnSwipeListener(StackPagerLayout.this).onSwiped(view,
                        StackPagerLayout.this.getChildCount());
            }

            private void notifyDismissed(@NonNull View view) {
                // The view is not removed here; only the listener is told.
                getOnSwipeListener(StackPagerLayout.this).onDismissed();
            }

            // Completion for a card that slid back to rest; nothing follows.
            private void onSettled(@NonNull View heldView) {

            }
        });
    }

    public StackPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same drag callback as in the one-argument constructor, built again for inflation with an
        // attribute set.
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            private ScrollManager scrollManager;
            private final View mHost = StackPagerLayout.this;

            @NonNull
            public ScrollManager getScrollManager(){
                if (scrollManager == null) {
                    scrollManager = new ScrollManager(dragHelperOf(StackPagerLayout.this));
                }
                return scrollManager;
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return getDragHelper(StackPagerLayout.this).getViewDragState() ==
                        ViewDragHelper.STATE_IDLE;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return mHost.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return mHost.getHeight();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int minTop = 0;
                return Math.min(top, minTop);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,
                                              int dy) {
                float progress = (left * 1f / mHost.getWidth());
                dispatchTransform(StackPagerLayout.this, progress, left < 0);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int childWidth = mHost.getWidth();
                int childLeft = releasedChild.getLeft();
                final int threshold = 5;
                // swipe left & right
                if (Math.abs(childLeft) < (childWidth / threshold)) {
                    getScrollManager().settleView(releasedChild, 0, 0,
                        view -> onSettled(view));
                } else {
                    scrollTo(0, 0);
                    ScrollManager scrollManager = getScrollManager();
                    int targetLeft = childWidth * (childLeft < 0 ? -1 : 1);
                    scrollManager.settleView(releasedChild, targetLeft, releasedChild.getTop(),
                            view -> removeAndNotifySwiped(view));
                }

                // swipe top
                int top = releasedChild.getTop();
                int topBase = StackPagerLayout.this.getTop();

                if (Math.abs(top) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getScrollManager().settleView(releasedChild,
                            0,
                            -(topBase + releasedChild.getHeight()),
                            view -> notifyDismissed(view));
                }

                scrollTo(0, 0);
            }

            private void removeAndNotifySwiped(@NonNull View view) {
                StackPagerLayout.this.removeView(view);
                getOnSwipeListener(StackPagerLayout.this).onSwiped(view,
                        StackPagerLayout.this.getChildCount());
            }

            private void notifyDismissed(@NonNull View view) {
                getOnSwipeListener(StackPagerLayout.this).onDismissed();
            }

            private void onSettled(@NonNull View heldView) {
            }
        });
    }

    public StackPagerLayout(Context context, AttributeSet attrs, int ids) {
        super(context, attrs, ids);
        // Same drag callback again, for the constructor that also passes a style attribute to
        // FrameLayout.
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            private ScrollManager scrollManager;
            private final View mHost = StackPagerLayout.this;

            @NonNull
            public ScrollManager getScrollManager(){
                if (scrollManager == null) {
                    scrollManager = new ScrollManager(dragHelperOf(StackPagerLayout.this));
                }
                return scrollManager;
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return getDragHelper(StackPagerLayout.this).getViewDragState() ==
                        ViewDragHelper.STATE_IDLE;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return mHost.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return mHost.getHeight();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int minTop = 0;
                return Math.min(top, minTop);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,
                                              int dy) {
                float progress = (left * 1f / mHost.getWidth());
                dispatchTransform(StackPagerLayout.this, progress, left < 0);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int childWidth = mHost.getWidth();
                int childLeft = releasedChild.getLeft();
                final int threshold = 5;
                // swipe left & right
                if (Math.abs(childLeft) < (childWidth / threshold)) {
                    getScrollManager().settleView(releasedChild, 0, 0,
                        view -> onSettled(view));
                } else {
                    scrollTo(0, 0);
                    ScrollManager scrollManager = getScrollManager();
                    int targetLeft = childWidth * (childLeft < 0 ? -1 : 1);
                    scrollManager.settleView(releasedChild, targetLeft, releasedChild.getTop(),
                            view -> removeAndNotifySwiped(view));
                }

                // swipe top
                int top = releasedChild.getTop();
                int topBase = StackPagerLayout.this.getTop();

                if (Math.abs(top) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getScrollManager().settleView(releasedChild,
                            0,
                            -(topBase + releasedChild.getHeight()),
                            view -> notifyDismissed(view));
                }

                scrollTo(0, 0);
            }

            private void removeAndNotifySwiped(@NonNull View view) {
                StackPagerLayout.this.removeView(view);
                getOnSwipeListener(StackPagerLayout.this).onSwiped(view,
                        StackPagerLayout.this.getChildCount());
            }

            private void notifyDismissed(@NonNull View view) {
                getOnSwipeListener(StackPagerLayout.this).onDismissed();
            }

            private void onSettled(@NonNull View heldView) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipe disabled, interception falls back to FrameLayout, so children receive their
        // touches.
        if (!this.enableSwipe) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides when a drag has started and then takes the gesture away from the
        // children.
        return getViewDragHelper().shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the transformers once at progress 0 after the children have been placed; later
        // layouts, such as those after a card is removed, do not reapply them.
        if (isFirstLayout) {
            transformPages(0f, true);
            isFirstLayout = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.enableSwipe) {
            return super.onTouchEvent(event);
        }
        getViewDragHelper().processTouchEvent(event);
        // Returns true so the layout keeps receiving the rest of the gesture even when no card is
        // captured.
        return true;
    }

    public final void transformPages(float percentX, boolean isSwipeLeft) {
        // The copy keeps the fallback ScaleTransformer added below out of mPageTransformerList; a
        // new one is created on each call while none are registered.
        List<ITransformer> transformers = new ArrayList<ITransformer>(mPageTransformerList);

        if (transformers.isEmpty()) {
            // 默認使用縮小動畫
            transformers.add(new ScaleTransformer());
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            // A null child stops the loop and leaves any later children untransformed.
            if (null == view)
                return;

            // Every child gets the same value, the negated size of the drag fraction: 0 at rest
            // and -0.3 for a drag of 30% of the width in either direction.
            float progress = -Math.abs(percentX);

            for (ITransformer transformer : transformers) {
                // Transformers run in registration order on the same view, so a later one can
                // overwrite properties an earlier one set.
                transformer.transformPage(view, progress, isSwipeLeft);
            }
        }
    }

    /**
     * These static accessors let the anonymous drag callback reach this layout's state and
     * methods.
     */
    public static void dispatchTransform(StackPagerLayout layout, float progress, boolean left) {
        layout.transformPages(progress, left);
    }

    @NonNull
    public static ISwipedListener getOnSwipeListener(StackPagerLayout layout) {
        return layout.mOnSwipeListener;
    }

    @NonNull
    public static ViewDragHelper getDragHelper(StackPagerLayout layout) {
        return layout.mViewDragHelper;
    }

    @NonNull
    public static ViewDragHelper dragHelperOf(StackPagerLayout layout) {
        // Returns the same helper as getDragHelper, through the private getter.
        return layout.getViewDragHelper();
    }

    @NonNull
    private ViewDragHelper getViewDragHelper() {
        return mViewDragHelper;
    }

    /**
     * 添加View切换時的動畫
     */
    public void addPageTransformer(ITransformer... transformers) {
        // Appends without dropping earlier transformers or duplicates; the list is read on the
        // next transformPages call.
        this.mPageTransformerList.addAll(Arrays.asList(transformers));
    }

    public void setEnableSwipe(boolean enableSwipe) {
        // Read on each touch event, so the change takes effect from the next event.
        this.enableSwipe = enableSwipe;
    }

    public void setOnSwipeListener(@NonNull ISwipedListener listener) {
        // Replaces the default no-op listener, so later swipe removals and dismissals are reported
        // here.
        this.mOnSwipeListener = listener;
    }

}
