// Stand-in for the image loader under the name the app calls (com.c.a.ah); it hands each call on
// to Picasso from the registry.
package com.c.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ah {

    private final Picasso picasso;

    private ah(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * The loader of the given context.
     */
    public static ah a(Context context) {
        return new ah(Picasso.with(context));
    }

    /**
     * A request for the image at the given address.
     */
    public ba a(String path) {
        return new ba(picasso.load(path));
    }
}
