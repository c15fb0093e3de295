/*
 * Shrinks the top view by changing its RelativeLayout layout params, then lays it out directly so
 * its right edge moves in toward the margin. DraggableView calls updateScale and then
 * updatePosition with the same offset, because the position reads the width that the scale step
 * wrote. Its edge tests compare the laid-out edges with the parent size and the margins. Its
 * minimum sizes are the sizes at offset 1 plus a margin.
 */
package com.github.selvolia.transformer;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Resize animator uses RelativeLayout.LayoutParams to resize the actual dragged view.
 */
class ResizeTransformer extends Transformer {

    /**
     * Taken from the view at construction, so the view must already have RelativeLayout params;
     * writing to it changes the view's own params.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    ResizeTransformer(View view, View parent) {
        super(view, parent);

        layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
    }

    @Override
    public void updateScale(float slideOffset) {
        // Both sides shrink linearly with the offset. For example, width 400, width scale 2 and
        // offset 1 give 400 * (1 - 1/2) = 200.
        layoutParams.width = (int)(getMeasuredViewWidth() * (1f - slideOffset / getWidthScale()));
        layoutParams.height = (int)(getMeasuredViewHeight()
                * (1f - slideOffset / getHeightScale()));
        getView().setLayoutParams(layoutParams);
    }

    @Override public void updatePosition(float slideOffset) {
        // E.g. measured width 1000, margin 16 and offset 0.5 give a right edge of 992, and with
        // the width of 750 from updateScale a left of 242.
        int right = getRightEdge(slideOffset);
        // The left edge comes from layoutParams.width, which updateScale updates, so run
        // updateScale before this for the size to match.
        int left = right - layoutParams.width;
        // The top stays where the drag helper put it; only the height changes.
        int top = getView().getTop();
        int bottom = top + layoutParams.height;
        getView().layout(left, top, right, bottom);
    }

    @Override public boolean isViewAtRight() {
        // This is an exact match, so it is true only when the right edge sits one horizontal
        // margin inside the parent.
        return getView().getRight() + getHorizontalMargin() == getParentView().getWidth();
    }

    @Override public boolean isViewAtBottom() {
        return getView().getBottom() + getVerticalMargin()
                == getParentView().getHeight();
    }

    @Override public boolean isBeyondRightThreshold() {
        // E.g. parent width 1080 and margin 16 make this true when the left is over 826.
        return getView().getLeft() - getHorizontalMargin()
                > getParentView().getWidth() * 3 / 4d;
    }

    @Override public boolean isBeyondLeftThreshold() {
        // With the same numbers this is true when the left is under 70.
        return getView().getLeft() - getHorizontalMargin()
                < getParentView().getWidth() * 0.05;
    }

    @Override public int getMinHeight() {
        // For example, height 300, height scale 2 and vertical margin 10 give 300 * 0.5 + 10 =
        // 160.
        return (int)(getMeasuredViewHeight() * (1 - 1 / getHeightScale()) + getVerticalMargin());
    }

    @Override public int getMinWidth() {
        // Same rule as the height, e.g. width 1000, scale 2 and margin 16 give 516.
        return (int)(getMeasuredViewWidth() * (1 - 1 / getWidthScale()) + getHorizontalMargin());
    }

    /**
     * Right edge of the resized view for the given slide offset.
     */
    private int getRightEdge(float slideOffset) {
        // Moves in from the measured width by a share of the margin that reaches one full margin
        // at offset 1.
        return (int)(getMeasuredViewWidth() - (getHorizontalMargin() * slideOffset));
    }
}
