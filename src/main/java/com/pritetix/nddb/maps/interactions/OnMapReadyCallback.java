package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.TTMap;

/**
 * This interface acts as callback when the map is loaded the interface method is called.
 */
public interface OnMapReadyCallback {

    /**
     * Called when the map is loaded, with the map ready to use.
     */
    void onMapReady(TTMap ttMap);

}
