/*
 * Lays out the panel's two containers and moves the top one with a ViewDragHelper whose callback
 * is DraggableViewCallback. Drags and programmatic slides both move the top view, and each move
 * comes back through moved(). moved() passes the fraction of the way to the minimised top to the
 * transformer, then dims and shifts the bottom view. A slide advances one frame at a time by
 * posting this object as a Runnable, and when the helper goes idle settled() tells the listener
 * where the view came to rest. The callback reads and writes draggedSideways here, so both share
 * that drag state.
 */
package com.github.selvolia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.github.selvolia.transformer.Transformer;
import com.github.selvolia.transformer.TransformerFactory;

import ke.co.standardmedia.android.ktn.R;

/**
 * The dragged view of the panel: the top view (the player), dragged with a ViewDragHelper, and
 * the bottom view below it, which follows and fades as the top view goes down. Minimised, the top
 * view rests at the bottom right; closed, it lies beyond the left or the right edge.
 */
class DraggableView extends RelativeLayout implements Runnable {

    /**
     * Package-visible so that DraggableViewCallback can capture only this child.
     */
    final FrameLayout topView;
    final FrameLayout bottomView;
    /**
     * Sizes and places the top view on each vertical move.
     */
    final Transformer transformer;
    /**
     * The only source of drags and slides of topView; it is created last in the constructor with
     * sensitivity 1.
     */
    private final ViewDragHelper dragHelper;
    /**
     * May be null, and settled() then reports nothing.
     */
    DraggableListener listener;
    /**
     * Set when a drag moves sideways; vertical moves stay locked until the release.
     */
    boolean draggedSideways;
    /**
     * Whether the touch going on began on the top view.
     */
    private boolean touchOnTop;
    /**
     * The top view's last position, put back after each layout, since the resize transformer
     * re-lays this view out.
     */
    private int lastLeft, lastTop;

    DraggableView(Context context, boolean resize) {
        super(context);
        bottomView = new FrameLayout(context);
        bottomView.setId(R.id.panel_bottom);
        bottomView.setBackgroundColor(Color.WHITE);
        topView = new FrameLayout(context);
        topView.setId(R.id.panel_top);
        // The bottom view starts where the top view ends; moved() then also translates it by the
        // top view's current top.
        LayoutParams belowTop = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        belowTop.addRule(BELOW, R.id.panel_top);
        // The top view is added last so that it lies over the bottom view and gets the touches.
        addView(bottomView, belowTop);
        // The fixed height that setViewHeight sets below replaces WRAP_CONTENT.
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Margins and height are given in dp and converted to pixels, e.g. 8 dp at density 2 gives
        // 16 px.
        float density = getResources().getDisplayMetrics().density;
        // topView must already carry RelativeLayout params here, since setViewHeight and the
        // resize transformer cast them to RelativeLayout.LayoutParams.
        transformer = TransformerFactory.create(resize, topView, this);
        // A scale of 2 halves each side at offset 1, since 1 - 1/2 = 0.5.
        transformer.setWidthScale(2f);
        transformer.setHeightScale(2f);
        transformer.setHorizontalMargin((int) (8 * density));
        transformer.setVerticalMargin((int) (8 * density));
        transformer.setViewHeight((int) (200 * density));
        // The callback holds this view, so the helper's events reach topView, transformer and
        // draggedSideways through it.
        dragHelper = ViewDragHelper.create(this, 1f, new DraggableViewCallback(this));
    }

    /**
     * @return the top of the top view when minimised.
     */
    int minimisedTop() {
        // The top at which a view of the transformer's minimum height ends at the bottom, e.g.
        // height 1000 and min height 160 give 840; it also bounds vertical drags and is the
        // divisor of the offset in moved().
        return getHeight() - transformer.getMinHeight();
    }

    /**
     * Maximises.
     */
    void maximize() {
        slideTo(0, 0);
    }

    /**
     * Minimises.
     */
    void minimize() {
        // The left puts a view of the minimum width flush against the right edge.
        slideTo(getWidth() - transformer.getMinWidth(), minimisedTop());
    }

    /**
     * Closes to the left.
     */
    void closeToLeft() {
        // A left of minus the minimum width puts a view of that width just past the left edge, out
        // of sight.
        slideTo(-transformer.getMinWidth(), minimisedTop());
    }

    /**
     * Closes to the right.
     */
    void closeToRight() {
        // A left equal to the parent width puts the view just past the right edge.
        slideTo(getWidth(), minimisedTop());
    }

    boolean isMaximized() {
        return transformer.isViewAtTop();
    }

    boolean isMinimized() {
        // Both edges must match, so a view that sits at the bottom but has been dragged sideways
        // does not count as minimised.
        return transformer.isViewAtBottom() && transformer.isViewAtRight();
    }

    private void slideTo(int left, int top) {
        // smoothSlideViewTo returns true while there is distance left to cover; only then is run()
        // posted, so a view already at the target posts nothing.
        if (dragHelper.smoothSlideViewTo(topView, left, top)) {
            ViewCompat.postOnAnimation(this, this);
        }
    }

    /**
     * Moves a slide on by one frame.
     */
    @Override public void run() {
        // continueSettling(true) moves the view one step and returns true until it arrives;
        // reposting on the next animation frame keeps the slide going, and the move to idle at the
        // end makes the callback call settled().
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this, this);
        }
    }

    /**
     * Follows a move of the top view: a vertical one goes through the transformer and fades the
     * bottom view, which takes no touches once the top view is minimised.
     *
     * @param left the left edge the drag helper gave the top view.
     */
    void moved(int left, int dy) {
        // Only a vertical move changes the offset, so a sideways drag at the bottom leaves size
        // and fade unchanged.
        if (dy != 0) {
            // Fraction of the way from the top to the minimised top, e.g. top 420 of 840 gives
            // 0.5: the bottom view's alpha drops to half, and with scales of 2 the top view
            // shrinks to three quarters.
            float offset = topView.getTop() / (float) minimisedTop();
            // Scale runs before position because the resize transformer's position reads the width
            // that the scale step has just set.
            transformer.updateScale(offset);
            transformer.updatePosition(offset);
            bottomView.setAlpha(1 - offset);
            // Shifts the bottom view down by as much as the top view has moved, so it follows the
            // top view.
            bottomView.setTranslationY(topView.getTop());
            // Hidden only at offset 1 or more, that is, from the minimised top downward.
            bottomView.setVisibility(offset < 1 ? VISIBLE : INVISIBLE);
        }
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            // A slide keeps the helper's horizontal course, which the resize transformer moves.
            topView.offsetLeftAndRight(left - topView.getLeft());
        }
        // Recorded after the correction above, so a later layout pass keeps the corrected left.
        lastLeft = topView.getLeft();
        lastTop = topView.getTop();
    }

    /**
     * Tells the listener where a drag or slide ended.
     */
    void settled() {
        // Without a listener, the resting state goes unreported.
        if (listener == null) {
            return;
        }
        // The states are tested in this order, so a view at the top counts as maximised before any
        // threshold is tested; a position that matches none reports nothing.
        if (isMaximized()) {
            listener.onMaximized();
        } else if (isMinimized()) {
            listener.onMinimized();
        } else if (transformer.isBeyondLeftThreshold()) {
            listener.onClosedToLeft();
        } else if (transformer.isBeyondRightThreshold()) {
            listener.onClosedToRight();
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places both children by their layout rules, then the top view goes back to its
        // saved position at its measured size; before any move the saved values are 0, so the top
        // view starts maximised.
        super.onLayout(changed, left, top, right, bottom);
        topView.layout(lastLeft, lastTop, lastLeft + topView.getMeasuredWidth(),
                lastTop + topView.getMeasuredHeight());
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // The target is chosen only on ACTION_DOWN and kept for the whole gesture, so a touch that
        // starts off the top view is never taken partway through.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnTop = isOnTopView(event);
        }
        // The helper decides whether the gesture is a drag; until it says so, events go on to the
        // children of the top view.
        return touchOnTop && dragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * A touch that does not begin on the top view is left to what lies under the panel.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnTop = isOnTopView(event);
        }
        if (touchOnTop) {
            dragHelper.processTouchEvent(event);
        }
        // Returning true for the down event keeps the later events of the gesture coming here;
        // false passes them to the views underneath.
        return touchOnTop;
    }

    private boolean isOnTopView(MotionEvent event) {
        Rect hitRect = new Rect();
        // The hit rectangle is the visible one, also when the scale transformer shrinks the view.
        topView.getHitRect(hitRect);
        // Event coordinates and the hit rectangle are both in this view's space, so they are
        // compared directly.
        return hitRect.contains((int) event.getX(), (int) event.getY());
    }
}
