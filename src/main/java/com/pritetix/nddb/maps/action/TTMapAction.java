/*
 * Describes one map edit as an integer code, the child object it acts on and a parent object.
 * TTMapActionHelper stacks these for undo and redo and passes them to a TTMapActionCallBack. The
 * codes are distinct values compared by equality in switches and as map keys, so they cannot be
 * combined like flags.
 */
package com.pritetix.nddb.maps.action;

import com.pritetix.nddb.maps.objects.TTMapObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TTMapAction {

    public static final int ADD_MARKER = 0;
    public static final int REMOVE_MARKER = 2;

    public static final int ADD_POLYLINE = 4;
    public static final int REMOVE_POLYLINE = 8;

    public static final int ADD_POLYGON = 16;
    public static final int REMOVE_POLYGON = 18;

    public static final int ADD_POLYLINE_POINT = 20;
    public static final int REMOVE_POLYLINE_POINT = 22;

    public static final int ADD_POLYGON_POINT = 24;
    public static final int REMOVE_POLYGON_POINT = 32;

    public static final int REPLACE_POINT = 34;

    public static final int MOVE_MARKER = 36;

    /**
     * SOURCE retention means the compiler discards this annotation, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION {
    }

    private TTMapObject parent;
    private TTMapObject child;
    private int action;

    /**
     * For REPLACE_POINT the parent is the marker being replaced and the child is its replacement;
     * the helper's undo swaps the two.
     */
    public TTMapAction(TTMapObject parent, TTMapObject child, int action) {
        this.parent = parent;
        this.child = child;
        this.action = action;
    }

    public TTMapObject getParent() {
        return parent;
    }

    public TTMapObject getChild() {
        return child;
    }

    public int getAction() {
        return action;
    }
}
