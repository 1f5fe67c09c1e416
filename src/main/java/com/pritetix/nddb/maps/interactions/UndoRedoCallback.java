/*
 * Undo reports the opposite action; actionQueueEmpty fires when undo empties the stack.
 */
package com.pritetix.nddb.maps.interactions;

import com.pritetix.nddb.maps.action.TTMapAction;

public interface UndoRedoCallback {
    void actionUndid(TTMapAction oppositeAction);
    void actionRedid(TTMapAction action);

    void actionQueueEmpty();

}
