/*
 * Checks Utilities.getShape codes: point gives 0, polyline 18, and "Polygon" with a capital 6;
 * null falls back to 0.
 */
package com.pritetix.nddb.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilitiesTest {

    @Test
    public void templateShapeNamesGiveTheDashboardShapeCodes() {
        assertEquals(0, Utilities.getShape("point"));
        assertEquals(18, Utilities.getShape("polyline"));
        assertEquals(6, Utilities.getShape("Polygon"));
        assertEquals(0, Utilities.getShape(null));
    }
}
