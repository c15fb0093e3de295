package com.github.selvolia.a;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Scales the draggable view around a pivot point instead of changing its layout params.
 */
class b extends c {

    b(View view, View parent) {
        super(view, parent);
    }

    @Override public void a(float slideOffset) {
        ViewHelper.setScaleX(k(), 1f - slideOffset / g());
        ViewHelper.setScaleY(k(), 1f - slideOffset / h());
    }

    /**
     * Both values come from the current view size minus the margins, so the offset is never used
     * here.
     */
    @Override public void b(float slideOffset) {
        ViewHelper.setPivotX(k(),
                k().getWidth() - i());
        ViewHelper.setPivotY(k(),
                k().getHeight() - j());
    }

    @Override public boolean a() {
        return k().getRight() == l().getWidth();
    }

    @Override public boolean b() {
        return k().getBottom() == l().getHeight();
    }

    @Override public boolean d() {
        return k().getRight() - i()
                < l().getWidth() * 0.60;
    }

    @Override public boolean c() {
        // This compares the right edge, not the left one, so the threshold lies past the parent
        // width.
        return k().getRight() - i()
                > l().getWidth() * 1.25;
    }

    @Override public int e() {
        return k().getHeight();
    }

    @Override public int f() {
        // This returns the full measured width, while e() returns the current height.
        return n();
    }
}
