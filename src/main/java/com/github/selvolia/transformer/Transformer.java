/*
 * Holds the settings and cached sizes that the resize and scale variants share, along with the
 * tests both variants use. The owner sets the scales, margins and view height once after creating
 * it, and the subclasses read them on every move. Measured sizes are read lazily from the view and
 * kept once nonzero, so the first read must come after the view has been measured. isViewAtTop and
 * isAboveTheMiddle are shared by both variants; the edge tests and minimum sizes differ per
 * variant.
 */
package com.github.selvolia.transformer;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

public abstract class Transformer {

    /**
     * The view that is shrunk and moved; setViewHeight needs it to carry RelativeLayout params.
     */
    private final View view;

    /**
     * The reference for every edge test and threshold.
     */
    private final View parentView;


    /**
     * Subclasses divide by these scales in their animations, so set them before any animation
     * runs.
     */
    private float widthScale;
    private float heightScale;
    /**
     * Margins are in pixels, as the owner passes them.
     */
    private int horizontalMargin;
    private int verticalMargin;
    /**
     * These cache height and width, where 0 means the value has not been read yet.
     */
    private int measuredHeight;
    private int measuredWidth;

    public Transformer(View draggableView, View parentView) {
        this.view = draggableView;
        this.parentView = parentView;
    }

    /**
     * Apply a scale animation to the draggable view.
     *
     * @param slideOffset the animation level to be applied.
     */
    public abstract void updateScale(float slideOffset);

    /**
     * Apply a translation animation to the draggable view.
     *
     * @param slideOffset the animation level to be applied.
     */
    public abstract void updatePosition(float slideOffset);

    /**
     * @return true if draggable view right side is positioned on the right edge of the parent view.
     */
    public abstract boolean isViewAtRight();

    /**
     * @return true if draggable view bottom side is positioned on the bottom edge of the parent
     * view.
     */
    public abstract boolean isViewAtBottom();

    /**
     * @return true if the draggable view is beyond the right threshold of the parent width.
     */
    public abstract boolean isBeyondRightThreshold();

    /**
     * @return true if the draggable view is beyond the left threshold of the parent width.
     */
    public abstract boolean isBeyondLeftThreshold();

    /**
     * @return height of the collapsed draggable view.
     */
    public abstract int getMinHeight();

    /**
     * @return width of the collapsed draggable view.
     */
    public abstract int getMinWidth();

    /**
     * @return width scale used to apply animations.
     */
    public float getWidthScale() {
        return widthScale;
    }

    /**
     * Set the width scale used to scale the draggable view.
     */
    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    /**
     * @return height scale used to apply animations.
     */
    public float getHeightScale() {
        return heightScale;
    }

    /**
     * Set the height scale used to scale the draggable view.
     */
    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    /**
     * @return horizontal margin to apply.
     */
    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * Set the horizontal margin used to apply some animations.
     */
    public void setHorizontalMargin(int margin) {
        // Math.round on an int widens it to float and rounds it back, which gives the same value
        // for any ordinary size.
        this.horizontalMargin = Math.round(margin);
    }

    /**
     * @return verticalMargin to apply.
     */
    public int getVerticalMargin() {
        return verticalMargin;
    }

    /**
     * Set the vertical margin used to apply some animations.
     */
    public void setVerticalMargin(int margin) {
        this.verticalMargin = Math.round(margin);
    }

    /**
     * Sets a fixed height on the draggable view when the given value is positive.
     */
    public void setViewHeight(int height) {
        // Zero or negative values are ignored, which leaves both the layout height and the cached
        // height unchanged.
        if (height > 0) {
            // Caching this makes getMeasuredViewHeight() return this height instead of the measured
            // one.
            measuredHeight = height;
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            // This is the view's own params object, written back through setLayoutParams so that
            // the new height is laid out.
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return DraggableView.
     */
    protected View getView() {
        return view;
    }

    /**
     * @return parent view of the draggable view.
     */
    protected View getParentView() {
        return parentView;
    }

    /**
     * @return the measured height.
     */
    public int getMeasuredViewHeight() {
        // If the view is not measured yet, this stays 0 and is read again next time. Once nonzero,
        // it is never refreshed.
        if (measuredHeight == 0) {
            measuredHeight = view.getMeasuredHeight();
        }
        return measuredHeight;
    }

    /**
     * @return the measured width.
     */
    public int getMeasuredViewWidth() {
        if (measuredWidth == 0) {
            // Same lazy rule as the height, but no setter seeds the width, so it always comes from
            // measurement.
            measuredWidth = view.getMeasuredWidth();
        }
        return measuredWidth;
    }

    /**
     * @return true if the actual top position equals to the parent top position.
     */
    public boolean isViewAtTop() {
        // The top is relative to the parent, so 0 means flush with the parent's top.
        return view.getTop() == 0;
    }

    /**
     * @return true as long as this view is in the first half vertical section.
     */
    public boolean isAboveTheMiddle() {
        // The centre uses the layout height and the translated top from ViewHelper.getY, e.g.
        // height 400 at y 300 gives 500, which is above the middle of a 1200 parent.
        int parentHeight = parentView.getHeight();
        // This is a strict comparison, so a centre exactly at half the parent height does not
        // count as the first half.
        return view.getHeight() * 0.5f + ViewHelper.getY(
                view) < (parentHeight * 0.5);
    }
}
