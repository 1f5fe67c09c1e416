/*
 * Tests MapApiMapper, which turns a form's record list reply into GeomList entries for the
 * dashboard. Each test builds the reply from a JSON string with Gson, which reads the
 * single-quoted names because Gson parses leniently, passes it through the mapper with one color
 * and no symbol, and checks the resulting ids, labels, dates and shapes.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import com.google.gson.Gson;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.model.map.GeomListResponse;
import com.pritetix.nddb.ui.map.MapApiMapper;
import com.pritetix.nddb.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The list reply of a form's records as the dashboard reads it (MapApiMapper). */
@RunWith(RobolectricTestRunner.class)
public class MapApiMapperTest {

    @Test
    public void eachGeometryTypeBecomesItsShapeWithCoordinatesSwapped() throws Exception {
        // Coordinates arrive as [longitude, latitude], and each expected TTLocation takes them as
        // (latitude, longitude): [72.9,22.5] must become TTLocation(22.5, 72.9).
        List<GeomList> records = map("{'success':true,'data':["
                + "{'id':'p','label':null,'created_at':'2024-03-05T10:00:00.000Z','updated_at':'2024-03-06T11:30:00.000Z',"
                + "'location':{'type':'Point','coordinates':[72.9,22.5]}},"
                + "{'id':'l','label':'Canal road','location':{'type':'Polyline','coordinates':[[72.9,22.5],[73.0,22.6]]}},"
                + "{'id':'s','label':'Bypass','location':{'type':'LineString','coordinates':[[72.8,22.4],[72.7,22.3]]}},"
                + "{'id':'a','label':'Farm','location':{'type':'Polygon',"
                + "'coordinates':[[[72.9,22.5],[73.0,22.5],[73.0,22.6]],[[72.95,22.55],[72.96,22.55],[72.96,22.56]]]}},"
                + "{'id':'m','label':'Wells','location':{'type':'MultiPoint','coordinates':[[72.9,22.5]]}}]}");
        assertEquals(5, records.size());

        GeomList point = records.get(0);
        assertEquals("p", point.getId());
        // A null label comes out as an empty string, and the point's marker gets the record's id
        // and that same empty label.
        assertEquals("", point.getLabel());
        // Dates are expected in the form Utilities.convertToDateFormat gives the same server
        // strings.
        assertEquals(Utilities.convertToDateFormat("2024-03-05T10:00:00.000Z"), point.getCreatedDate());
        assertEquals(Utilities.convertToDateFormat("2024-03-06T11:30:00.000Z"), point.getUpdatedDate());
        TTMarker marker = point.getShapeData().getMarkers().get(0);
        assertEquals(new TTLocation(22.5, 72.9), marker.getLocation());
        assertEquals("p", marker.getId());
        assertEquals("", marker.getLabel());

        // Polyline and LineString records each become a single polyline with no markers.
        assertEquals(Arrays.asList(new TTLocation(22.5, 72.9), new TTLocation(22.6, 73.0)),
                onlyLine(records.get(1).getShapeData()));
        assertEquals(Arrays.asList(new TTLocation(22.4, 72.8), new TTLocation(22.3, 72.7)),
                onlyLine(records.get(2).getShapeData()));
        // The polygon has a second ring, yet one polygon is expected, holding only the points of
        // the first ring.
        GeomData area = records.get(3).getShapeData();
        assertEquals(1, area.getPolygons().size());
        assertEquals(Arrays.asList(new TTLocation(22.5, 72.9), new TTLocation(22.5, 73.0), new TTLocation(22.6, 73.0)),
                area.getPolygons().get(0).getPoints());
        assertTrue(area.getMarkers().isEmpty());
        // A MultiPoint record is still listed with its id, but with no shape.
        assertEquals("m", records.get(4).getId());
        assertNull(records.get(4).getShapeData());
    }

    @Test
    public void anUnsuccessfulOrEmptyReplyGivesNoRecords() throws Exception {
        // An unsuccessful reply yields nothing even when it carries data, as do a missing data
        // field and an empty one.
        assertTrue(map("{'success':false,'data':[{'id':'p','location':{'type':'Point','coordinates':[72.9,22.5]}}]}").isEmpty());
        assertTrue(map("{'success':true}").isEmpty());
        assertTrue(map("{'success':true,'data':[]}").isEmpty());
    }

    private static List<GeomList> map(String json) throws Exception {
        // The mapper gets the color "#3F51B5" and a null symbol.
        return new MapApiMapper("#3F51B5", null).apply(new Gson().fromJson(json, GeomListResponse.class));
    }

    /**
     * Fails unless the shape holds exactly one polyline and no markers, and returns that
     * polyline's points.
     */
    private static List<TTLocation> onlyLine(GeomData shape) {
        assertEquals(1, shape.getPolylines().size());
        assertTrue(shape.getMarkers().isEmpty());
        return shape.getPolylines().get(0).getPoints();
    }
}
