package com.github.selvolia.a;

import android.view.View;

/**
 * Makes the transformer of a dragged view.
 */
public final class d {

    /**
     * @return the resize transformer when resize is true, else the scale one.
     */
    public static c a(boolean resize, View view, View parent) {
        return resize ? new a(view, parent) : new b(view, parent);
    }
}
