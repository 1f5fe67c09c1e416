/*
 * Receives a click on any map object through its TTMapObject base type.
 */
package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.objects.TTMapObject;

public interface OnMapObjectClickListener {
    void onClicked(TTMapObject object);
}
