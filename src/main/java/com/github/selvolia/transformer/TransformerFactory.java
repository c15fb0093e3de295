/*
 * Picks between the two package-private Transformer variants, so code outside the package gets a
 * transformer only through this factory.
 */
package com.github.selvolia.transformer;

import android.view.View;

/**
 * Makes the transformer of a dragged view.
 */
public final class TransformerFactory {

    /**
     * @return the resize transformer when resize is true, else the scale one.
     */
    public static Transformer create(boolean resize, View view, View parent) {
        return resize ? new ResizeTransformer(view, parent) : new ScaleTransformer(view, parent);
    }
}
