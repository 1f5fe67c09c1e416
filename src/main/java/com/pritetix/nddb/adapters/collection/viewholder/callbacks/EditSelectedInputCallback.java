/*
 * Supplies primary and secondary icons and receives primary, secondary and negative clicks for
 * editing a selected input.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.graphics.drawable.Drawable;

public interface EditSelectedInputCallback {
    Drawable getPrimaryIcon();
    Drawable getSecondaryIcon();
    void onPrimaryClicked();
    void onSecondaryClicked();
    void onNegativeClicked();
}
