// Stand-in for the image loader's request under a short name; it hands each call on to Picasso's
// RequestCreator.
package com.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ba {

    private final RequestCreator request;

    ba(RequestCreator request) {
        this.request = request;
    }

    /**
     * The drawable shown while the image loads.
     */
    public ba a(Drawable placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    /**
     * The drawable shown when the image cannot be loaded.
     */
    public ba b(Drawable error) {
        request.error(error);
        return this;
    }

    /**
     * Loads the image into the view.
     */
    public void a(ImageView target) {
        request.into(target);
    }
}
