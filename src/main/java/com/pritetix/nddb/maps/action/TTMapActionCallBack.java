/*
 * Receives each action the helper runs, undoes as an opposite, or redoes.
 */
package com.pritetix.nddb.maps.action;

public interface TTMapActionCallBack {
    void performAction(TTMapAction action);
}
