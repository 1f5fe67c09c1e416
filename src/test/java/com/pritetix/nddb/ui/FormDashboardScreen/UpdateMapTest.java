/*
 * Drives a form dashboard's map mode through Robolectric. Each test saves records, opens the
 * dashboard and switches on the map fragment. It then checks that markers, polylines and the card
 * strip match the saved records, and that the strip, the map and the row list stay in step.
 * Scrolling or tapping a card moves the camera, tapping a marker scrolls the strip, and the card
 * buttons start the same screens as the row's menu.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.pritetix.nddb.R;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.parent.ParentActivity;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateMapTest extends DashboardTest {

    @Test
    public void oneMarkerPerRecordAndCardsAndMarkersLeadToEachOther() throws Exception {
        saveRecord("Meena Shah", 22.65, 72.97);
        saveRecord("Suresh Rao", 22.66, 72.98);
        FormDataDashboardActivity activity = openDashboard();
        MapListFragment mapList = showMap(activity);
        GoogleMap map = googleMapOf(mapList);
        RecyclerView cards = (RecyclerView) mapList.getView().findViewById(R.id.rv_geom);

        // Both counts are compared with every record of the template, not only the two saved here,
        // so records already on the server also need a marker and a card.
        assertEquals(recordsOfT1(), map.getMarkers().size());
        assertEquals(recordsOfT1(), cards.getAdapter().getItemCount());
        Marker meena = markerAt(map, 22.65, 72.97);
        Marker suresh = markerAt(map, 22.66, 72.98);
        // The hue is a float, so it is compared within 0.1 of the expected value for the form
        // colour.
        assertEquals("the form's colour #3F51B5", 230.8f, meena.getIcon().getHue(), 0.1f);
        int meenaCard = cardOf(cards, "Meena Shah");
        int sureshCard = cardOf(cards, "Suresh Rao");

        cardView(cards, meenaCard);
        // A smooth scroll settles only after the main looper runs its posted frames, hence the two
        // seconds of idle time before the camera is read.
        cards.smoothScrollToPosition(sureshCard);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Settling on the second card centres the camera on its record and opens that marker's
        // info window without any tap.
        assertEquals(new LatLng(22.66, 72.98), map.getCameraPosition().target);
        assertTrue(suresh.isInfoWindowShown());
        assertEquals("Suresh Rao", suresh.getTitle());

        // A tap on a card centres and zooms to 16, and moves the open info window from the second
        // marker to the first.
        tap(cardView(cards, meenaCard));
        assertEquals(new LatLng(22.65, 72.97), map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        assertTrue(meena.isInfoWindowShown());
        assertFalse(suresh.isInfoWindowShown());

        // A marker click scrolls the strip, and layOut lets the RecyclerView lay out again so that
        // the first completely visible position reflects the scroll.
        map.performMarkerClick(suresh);
        layOut(activity);
        assertEquals(sureshCard, ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void cardButtonsDoWhatTheRowMenuDoes() throws Exception {
        // The row menu's two actions run first so their intents become the expected ones;
        // getNextStartedActivity consumes each intent, so later reads see only the card buttons'
        // intents.
        final String id = saveRecord("Gita Joshi", 22.67, 72.99);
        final FormDataDashboardActivity activity = openDashboard();
        View row = rowAt(activity, 22.67, 72.99);
        chooseFromRowMenu(row, R.id.action_question);
        Intent rowData = shadowOf(activity).getNextStartedActivity();
        chooseFromRowMenu(row, R.id.action_geom);
        Intent rowGeom = shadowOf(activity).getNextStartedActivity();

        final MapListFragment mapList = showMap(activity);
        // Map mode hides the row list instead of removing it, which is why the list can be shown
        // again at the end.
        assertEquals(View.GONE, listOf(activity).getVisibility());
        final RecyclerView cards = (RecyclerView) mapList.getView().findViewById(R.id.rv_geom);
        View card = cardView(cards, cardOf(cards, "Gita Joshi"));
        tap(card.findViewById(R.id.btn_edit_question));
        assertSameEdit(rowData, shadowOf(activity).getNextStartedActivity());
        tap(card.findViewById(R.id.btn_edit_geom));
        assertSameEdit(rowGeom, shadowOf(activity).getNextStartedActivity());
        // The geometry edit carries the record itself, and the record is identified by its id.
        assertEquals(id, ((GeomList) rowGeom.getSerializableExtra(AppConstants.COLLECTED_GEOM)).getId());

        tap(card.findViewById(R.id.iv_delete_geom));
        assertEquals(activity.getString(R.string.are_you_sure_about_delete_marker), dialogMessage());
        // The negative button cancels, so the record must still be on the server.
        pressInDialog(R.id.btn_negative);
        assertTrue(server.records().containsKey(id));
        tap(card.findViewById(R.id.iv_delete_geom));
        pressInDialog(R.id.btn_positive);
        final GoogleMap map = googleMapOf(mapList);
        // Deletion completes asynchronously, so the test waits until the server has dropped the
        // record and the strip, the markers and the row list all match the server's remaining
        // count.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.records().containsKey(id) && cards.getAdapter().getItemCount() == recordsOfT1()
                        && map.getMarkers().size() == recordsOfT1()
                        && listOf(activity).getAdapter().getItemCount() == recordsOfT1();
            }
        });
        assertEquals(-1, cardOf(cards, "Gita Joshi"));
        // The toggle returns to list mode: the map fragment is hidden, and the deleted record no
        // longer has a row.
        tap(activity.findViewById(R.id.tb_show_list));
        assertTrue(mapList.isHidden());
        assertEquals(View.VISIBLE, listOf(activity).getVisibility());
        assertNull(rowAt(activity, 22.67, 72.99));
    }

    @Test
    public void lineRecordsAreListedAndDrawnInMapModeAndTheirCardsLeaveTheMapInPlace() throws Exception {
        saveLine("Ring road", 22.73, 73.06, 22.74, 73.07);
        FormDataDashboardActivity activity = openDashboard("t2", 18);
        assertNotNull(rowTitled(activity, "Ring road"));
        MapListFragment mapList = showMap(activity, "t2");
        GoogleMap map = googleMapOf(mapList);
        RecyclerView cards = (RecyclerView) mapList.getView().findViewById(R.id.rv_geom);

        // Line records draw polylines instead of markers, and one polyline must hold exactly the
        // two saved vertices in order.
        assertEquals(recordsOf("t2"), map.getPolylines().size());
        boolean drawn = false;
        for (Polyline line : map.getPolylines()) {
            drawn |= line.getPoints().equals(Arrays.asList(new LatLng(22.73, 73.06), new LatLng(22.74, 73.07)));
        }
        assertTrue(drawn);
        CameraPosition camera = map.getCameraPosition();
        int ringRoad = cardOf(cards, "Ring road");
        cards.smoothScrollToPosition(ringRoad);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(cardView(cards, ringRoad));
        // assertSame on the CameraPosition object shows that the camera did not move, unlike a
        // point card, which recentres it.
        assertSame(camera, map.getCameraPosition());
    }

    /**
     * Compares two edit intents field by field: both must open ParentActivity with equal string
     * extras, fragment code, mode and geometry id. A missing int extra defaults to -1 on one side
     * and -2 on the other, so an extra absent from both intents fails instead of matching.
     */
    private static void assertSameEdit(Intent expected, Intent actual) {
        assertEquals(ParentActivity.class.getName(), actual.getComponent().getClassName());
        for (String key : new String[]{AppConstants.TEMPID, AppConstants.DATA_ID, AppConstants.APP_COLOR, AppConstants.APP_SYMBOL}) {
            assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
        }
        assertEquals(expected.getIntExtra(AppConstants.FRAGMENT_CODE, -1), actual.getIntExtra(AppConstants.FRAGMENT_CODE, -2));
        assertEquals(expected.getIntExtra(AppConstants.APP_MODE, -1), actual.getIntExtra(AppConstants.APP_MODE, -2));
        assertEquals(((GeomList) expected.getSerializableExtra(AppConstants.COLLECTED_GEOM)).getId(),
                ((GeomList) actual.getSerializableExtra(AppConstants.COLLECTED_GEOM)).getId());
    }

}
