package com.github.selvolia.a;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Resize animator uses RelativeLayout.LayoutParams to resize the actual dragged view.
 */
class a extends c {

    private final RelativeLayout.LayoutParams a;

    a(View view, View parent) {
        super(view, parent);

        a = (RelativeLayout.LayoutParams)view.getLayoutParams();
    }

    @Override
    public void a(float slideOffset) {
        // Both sides shrink linearly with the offset. For example, width 400, width scale 2 and
        // offset 1 give 400 * (1 - 1/2) = 200.
        a.width = (int)(n() * (1f - slideOffset / g()));
        a.height = (int)(m()
                * (1f - slideOffset / h()));
        k().setLayoutParams(a);
    }

    @Override public void b(float slideOffset) {
        int right = e(slideOffset);
        // The left edge comes from a.width, which a(float) updates, so run a(float) before this
        // for the size to match.
        int left = right - a.width;
        int top = k().getTop();
        int bottom = top + a.height;
        k().layout(left, top, right, bottom);
    }

    @Override public boolean a() {
        // This is an exact match, so it is true only when the right edge sits one horizontal
        // margin inside the parent.
        return k().getRight() + i() == l().getWidth();
    }

    @Override public boolean b() {
        return k().getBottom() + j()
                == l().getHeight();
    }

    @Override public boolean c() {
        return k().getLeft() - i()
                > l().getWidth() * 3 / 4d;
    }

    @Override public boolean d() {
        return k().getLeft() - i()
                < l().getWidth() * 0.05;
    }

    @Override public int e() {
        // For example, height 300, height scale 2 and vertical margin 10 give 300 * 0.5 + 10 =
        // 160.
        return (int)(m() * (1 - 1 / h()) + j());
    }

    @Override public int f() {
        return (int)(n() * (1 - 1 / g()) + i());
    }

    /**
     * Right edge of the resized view for the given slide offset.
     */
    private int e(float slideOffset) {
        return (int)(n() - (i() * slideOffset));
    }
}
