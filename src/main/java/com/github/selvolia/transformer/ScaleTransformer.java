/*
 * Shrinks the top view by setting its scale through ViewHelper, so its layout size stays the same
 * and only its drawn size changes. The pivot sits one margin in from the bottom-right corner, so
 * the shrinking image stays near that corner. Its edge tests read the unscaled layout edges, and
 * its minimum sizes are the view's full layout sizes.
 */
package com.github.selvolia.transformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Scales the draggable view around a pivot point instead of changing its layout params.
 */
class ScaleTransformer extends Transformer {

    ScaleTransformer(View view, View parent) {
        super(view, parent);
    }

    @Override public void updateScale(float slideOffset) {
        // E.g. offset 1 with a width scale of 2 draws the view at half its width.
        ViewHelper.setScaleX(getView(), 1f - slideOffset / getWidthScale());
        ViewHelper.setScaleY(getView(), 1f - slideOffset / getHeightScale());
    }

    /**
     * Both values come from the current view size minus the margins, so the offset is never used
     * here.
     */
    @Override public void updatePosition(float slideOffset) {
        ViewHelper.setPivotX(getView(),
                getView().getWidth() - getHorizontalMargin());
        ViewHelper.setPivotY(getView(),
                getView().getHeight() - getVerticalMargin());
    }

    @Override public boolean isViewAtRight() {
        // Scaling does not move layout edges, so these tests are true when the unscaled view
        // touches the parent's edge.
        return getView().getRight() == getParentView().getWidth();
    }

    @Override public boolean isViewAtBottom() {
        return getView().getBottom() == getParentView().getHeight();
    }

    @Override public boolean isBeyondLeftThreshold() {
        // E.g. parent width 1080 and margin 16 make this true when the right edge is under 664.
        return getView().getRight() - getHorizontalMargin()
                < getParentView().getWidth() * 0.60;
    }

    @Override public boolean isBeyondRightThreshold() {
        // This compares the right edge, not the left one, so the threshold lies past the parent
        // width.
        return getView().getRight() - getHorizontalMargin()
                > getParentView().getWidth() * 1.25;
    }

    @Override public int getMinHeight() {
        // The full layout height, which scaling leaves unchanged, so minimisedTop() puts the
        // unscaled view against the bottom.
        return getView().getHeight();
    }

    @Override public int getMinWidth() {
        // This returns the full measured width, while getMinHeight() returns the current height.
        return getMeasuredViewWidth();
    }
}
