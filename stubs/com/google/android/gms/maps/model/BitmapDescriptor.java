// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps, not available
// here): a marker icon, either the default pin in a hue or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final float hue;
    private final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }

    /** Hue of the default pin, or NaN for a bitmap icon. */
    public float getHue() {
        return hue;
    }

    /** The icon bitmap, or null for a default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
