/*
 * Provides two package-level drawable helpers: one returns a color-tinted copy of a given
 * drawable, the other wraps a new blank bitmap of a requested size as a drawable.
 */
package com.platform.library.snacky;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

public class SnackyUtils {

    static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        Drawable d = DrawableCompat.wrap(drawable);
        if(d != null) {
            // Mutating the wrapped drawable keeps the tint from spreading to other drawables that
            // share its constant state.
            d = d.mutate();
            DrawableCompat.setTint(d, color);
        }

        return d;
    }

    static Drawable makeTransparentDrawable(Context context, int width, int height) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // A new ARGB_8888 bitmap starts with all pixels transparent; non-positive width or height
        // makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(width, height, conf); // this creates a MUTABLE bitmap
        return new BitmapDrawable(context.getResources(), bmp);
    }
}
