package com.github.selvolia.a;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

public abstract class c {

    private final View a;

    private final View b;


    /**
     * Subclasses divide by these scales in their animations, so set them before any animation
     * runs.
     */
    private float e;
    private float f;
    private int c;
    private int d;
    /**
     * g and h cache height and width, where 0 means the value has not been read yet.
     */
    private int g;
    private int h;

    public c(View draggableView, View parentView) {
        this.a = draggableView;
        this.b = parentView;
    }

    /**
     * Apply a scale animation to the draggable view.
     *
     * @param slideOffset the animation level to be applied.
     */
    public abstract void a(float slideOffset);

    /**
     * Apply a translation animation to the draggable view.
     *
     * @param slideOffset the animation level to be applied.
     */
    public abstract void b(float slideOffset);

    /**
     * @return true if draggable view right side is positioned on the right edge of the parent view.
     */
    public abstract boolean a();

    /**
     * @return true if draggable view bottom side is positioned on the bottom edge of the parent
     * view.
     */
    public abstract boolean b();

    /**
     * @return true if the draggable view is beyond the right threshold of the parent width.
     */
    public abstract boolean c();

    /**
     * @return true if the draggable view is beyond the left threshold of the parent width.
     */
    public abstract boolean d();

    /**
     * @return height of the collapsed draggable view.
     */
    public abstract int e();

    /**
     * @return width of the collapsed draggable view.
     */
    public abstract int f();

    /**
     * @return width scale used to apply animations.
     */
    public float g() {
        return e;
    }

    /**
     * Set the width scale used to scale the draggable view.
     */
    public void c(float widthScale) {
        this.e = widthScale;
    }

    /**
     * @return height scale used to apply animations.
     */
    public float h() {
        return f;
    }

    /**
     * Set the height scale used to scale the draggable view.
     */
    public void d(float heightScale) {
        this.f = heightScale;
    }

    /**
     * @return horizontal margin to apply.
     */
    public int i() {
        return c;
    }

    /**
     * Set the horizontal margin used to apply some animations.
     */
    public void a(int margin) {
        this.c = Math.round(margin);
    }

    /**
     * @return verticalMargin to apply.
     */
    public int j() {
        return d;
    }

    /**
     * Set the vertical margin used to apply some animations.
     */
    public void b(int margin) {
        this.d = Math.round(margin);
    }

    /**
     * Sets a fixed height on the draggable view when the given value is positive.
     */
    public void c(int height) {
        // Zero or negative values are ignored, which leaves both the layout height and the cached
        // height unchanged.
        if (height > 0) {
            // Caching this makes m() return this height instead of the measured one.
            g = height;
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) a.getLayoutParams();
            layoutParams.height = height;
            a.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return DraggableView.
     */
    protected View k() {
        return a;
    }

    /**
     * @return parent view of the draggable view.
     */
    protected View l() {
        return b;
    }

    /**
     * @return the measured height.
     */
    public int m() {
        // If the view is not measured yet, this stays 0 and is read again next time. Once nonzero,
        // it is never refreshed.
        if (g == 0) {
            g = a.getMeasuredHeight();
        }
        return g;
    }

    /**
     * @return the measured width.
     */
    public int n() {
        if (h == 0) {
            h = a.getMeasuredWidth();
        }
        return h;
    }

    /**
     * @return true if the actual top position equals to the parent top position.
     */
    public boolean o() {
        // The top is relative to the parent, so 0 means flush with the parent's top.
        return a.getTop() == 0;
    }

    /**
     * @return true as long as this view is in the first half vertical section.
     */
    public boolean p() {
        int parentHeight = b.getHeight();
        // This is a strict comparison, so a centre exactly at half the parent height does not
        // count as the first half.
        return a.getHeight() * 0.5f + ViewHelper.getY(
                a) < (parentHeight * 0.5);
    }
}
