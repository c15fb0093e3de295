// Stand-in for the view property helper under the name the panel's transformers call
// (com.b.a.a_2); it hands each call on to nineoldandroids' ViewHelper from the registry.
package com.b.a;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class a_2 {

    public static void b(View view, float pivotX) {
        ViewHelper.setPivotX(view, pivotX);
    }

    public static void c(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }

    public static void d(View view, float scaleX) {
        ViewHelper.setScaleX(view, scaleX);
    }

    public static void e(View view, float scaleY) {
        ViewHelper.setScaleY(view, scaleY);
    }

    public static float b(View view) {
        return ViewHelper.getY(view);
    }
}
