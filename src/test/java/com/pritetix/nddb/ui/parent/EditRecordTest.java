/*
 * Edits saved records from the form dashboard and checks what the server keeps. Each test saves
 * one or more records through DashboardTest helpers and opens the dashboard. It then picks an edit
 * action from a row menu or card and starts ParentActivity from the intent the dashboard sends.
 * Question edits change one answer and must leave every other answer and the location untouched.
 * Geometry edits move a point or extend a line. The save helper walks the confirmation and success
 * dialogs and expects the edit screen to finish. The dashboard's rows, cards and markers are
 * awaited until they show the change.
 */
package com.pritetix.nddb.ui.parent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.ui.FormDashboardScreen.DashboardTest;
import com.pritetix.nddb.ui.FormDashboardScreen.FormDataDashboardActivity;
import com.pritetix.nddb.ui.FormDashboardScreen.MapListFragment;
import com.pritetix.nddb.ui.form.FormFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditRecordTest extends DashboardTest {

    @Test
    public void editQuestionsShowsEveryAnswerAndSavesAChangedOne() throws Exception {
        // Loads template t1 and answers every question, including options, images and a
        // percentage, so the summary has a value for each kind.
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t1").blockingFirst().getData();
        data.setTextPalette("hh_name", "Kamala Rao", true);
        data.setNumberGiven("hh_members", "5", true);
        data.setNumberGiven("hh_children", "2", true);
        data.setPercentageGiven("hh_child_pct", "40.0");
        data.setDateGiven("hh_visit", "2024-03-05T00:00:00.000Z", true);
        data.setOptionGiven("hh_water", options(data, "hh_water", "well"), true);
        data.setNumberGiven("hh_well_depth", "12", true);
        data.setOptionsGiven("hh_crops", options(data, "hh_crops", "rice", "wheat"), true);
        data.setBooleanSelected("hh_livestock", true, true);
        data.setSingleImageSelected("hh_roof", options(data, "hh_roof", "tile"), true);
        data.setMultipleImageSelected("hh_fuel", options(data, "hh_fuel", "wood", "gas"), true);
        // Expected summary, keyed by question name, built from the same answerToString the summary
        // rows are read with.
        Map<String, String> saved = new HashMap<>();
        for (int i = 0; i < data.getTotalSize(); i++) {
            saved.put(data.getPalette(i).getName(), data.getPalette(i).answerToString());
        }
        final String id = save(point(data, 22.69, 73.03));
        // Kept so every answer except the edited one can be checked as unchanged after the edit.
        JsonObject before = server.records().get(id).getAsJsonObject("collected_data");
        final FormDataDashboardActivity dashboard = openDashboard();
        // The cards list is captured from the map view before switching to the list, so it can be
        // awaited after the edit.
        final RecyclerView cards = (RecyclerView) showMap(dashboard).getView().findViewById(R.id.rv_geom);
        tap(dashboard.findViewById(R.id.tb_show_list));
        chooseFromRowMenu(rowAt(dashboard, 22.69, 73.03), R.id.action_question);
        // The dashboard's next started intent is the one the row menu sent.
        ParentActivity edit = open(shadowOf(dashboard).getNextStartedActivity());

        // Tapping the progress text opens the question summary.
        tap(edit.findViewById(R.id.txt_progress));
        // A RecyclerView creates views only for rows that fit, so a 5000-pixel-tall layout makes
        // every summary row a child.
        layOutTall(edit);
        RecyclerView summary = (RecyclerView) edit.findViewById(R.id.rv_question_summary);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < summary.getChildCount(); i++) {
            // Each summary row carries its Palette as the view tag.
            Palette palette = (Palette) summary.getChildAt(i).getTag();
            shown.put(palette.getName(), palette.answerToString());
        }
        assertEquals(saved, shown);
        // The first summary row is the name question, which opens its answer field.
        tap(summary.getChildAt(0));
        layOut(edit);
        EditText name = (EditText) edit.findViewById(R.id.edt_answer);
        assertEquals("Kamala Rao", name.getText().toString());
        name.setText("Kamala Rao Patil");
        // Moving to the next question commits the typed answer before saving.
        tap(edit.findViewById(R.id.iv_next));
        save(edit);

        JsonObject after = server.records().get(id).getAsJsonObject("collected_data");
        assertEquals("Kamala Rao Patil", after.get("hh_name").getAsString());
        // With the changed key removed from both, the rest must match exactly.
        before.remove("hh_name");
        after.remove("hh_name");
        assertEquals(before, after);
        // The card is refreshed asynchronously after the edit screen closes.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cardOf(cards, "Kamala Rao Patil") >= 0;
            }
        });
        assertEquals("Kamala Rao Patil",
                ((TextView) rowAt(dashboard, 22.69, 73.03).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aDateStoredInAnotherFormIsSavedAndEditedAsItIs() throws Exception {
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t1").blockingFirst().getData();
        data.setTextPalette("hh_name", "Meena Iyer", true);
        data.setNumberGiven("hh_members", "3", true);
        // A date without a time part must come back exactly as stored after an unchanged edit, not
        // reformatted.
        data.setDateGiven("hh_visit", "2024-03-05", true);
        data.setOptionGiven("hh_water", options(data, "hh_water", "tap"), true);
        data.setBooleanSelected("hh_livestock", false, true);
        final String id = save(point(data, 22.66, 73.06));
        FormDataDashboardActivity dashboard = openDashboard();
        chooseFromRowMenu(rowAt(dashboard, 22.66, 73.06), R.id.action_question);
        save(open(shadowOf(dashboard).getNextStartedActivity()));

        assertEquals("2024-03-05", server.records().get(id).getAsJsonObject("collected_data").get("hh_visit").getAsString());
    }

    @Test
    public void editGeometryShowsTheRecordsPointAndSavesTheNewlyMarkedOne() throws Exception {
        final String id = saveRecord("Anil Kumar", 22.68, 73.01);
        final FormDataDashboardActivity dashboard = openDashboard();
        chooseFromRowMenu(rowAt(dashboard, 22.68, 73.01), R.id.action_geom);
        // The device position is set before opening the screen so "mark location" uses these
        // coordinates.
        placeDevice(22.70, 73.02);
        ParentActivity edit = open(shadowOf(dashboard).getNextStartedActivity());

        GoogleMap map = googleMapOf(formOf(edit).getChildFragmentManager().findFragmentById(R.id.fl_map_fragment));
        // The map starts with a single marker at the record's saved point.
        assertEquals(1, map.getMarkers().size());
        markerAt(map, 22.68, 73.01);
        tap(edit.findViewById(R.id.btn_mark_loc));
        // Marking the location replaces the marker rather than adding a second one.
        assertEquals(1, map.getMarkers().size());
        markerAt(map, 22.70, 73.02);
        tap(edit.findViewById(R.id.fab_continue));
        save(edit);

        JsonArray location = server.records().get(id).getAsJsonObject("location").getAsJsonArray("coordinates");
        // GeoJSON stores longitude first, so 73.02 comes before 22.70.
        assertEquals(73.02, location.get(0).getAsDouble(), 1e-9);
        assertEquals(22.70, location.get(1).getAsDouble(), 1e-9);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowAt(dashboard, 22.70, 73.02) != null;
            }
        });
    }

    @Test
    public void editingALineRecordsAnswersSavesThemAndKeepsItsLine() throws Exception {
        final String id = saveLine("Canal road", 22.71, 73.04, 22.72, 73.05);
        JsonObject line = server.records().get(id).getAsJsonObject("location");
        assertEquals("LineString", line.get("type").getAsString());
        // The road template t2 holds the line records, so its dashboard is opened.
        FormDataDashboardActivity dashboard = openDashboard("t2", 18);
        chooseFromRowMenu(rowTitled(dashboard, "Canal road"), R.id.action_question);
        ParentActivity edit = open(shadowOf(dashboard).getNextStartedActivity());

        tap(edit.findViewById(R.id.txt_progress));
        layOut(edit);
        tap(((RecyclerView) edit.findViewById(R.id.rv_question_summary)).getChildAt(0));
        layOut(edit);
        ((EditText) edit.findViewById(R.id.edt_answer)).setText("Canal road east");
        tap(edit.findViewById(R.id.iv_next));
        save(edit);

        assertEquals("Canal road east", server.records().get(id).getAsJsonObject("collected_data").get("rd_name").getAsString());
        // A questions-only edit must leave the line's location exactly as saved.
        assertEquals(line, server.records().get(id).get("location"));
    }

    @Test
    public void editLocationOfALineRecordShowsItsLineAndSavesTheMarkedPointOnIt() throws Exception {
        final String id = saveLine("Mill road", 22.75, 73.08, 22.76, 73.09);
        final FormDataDashboardActivity dashboard = openDashboard("t2", 18);
        chooseFromRowMenu(rowTitled(dashboard, "Mill road"), R.id.action_geom);
        placeDevice(22.77, 73.10);
        ParentActivity edit = open(shadowOf(dashboard).getNextStartedActivity());

        GoogleMap map = googleMapOf(formOf(edit).getChildFragmentManager().findFragmentById(R.id.fl_map_fragment));
        // The line is drawn as one polyline through its two saved points.
        assertEquals(1, map.getPolylines().size());
        assertEquals(Arrays.asList(new LatLng(22.75, 73.08), new LatLng(22.76, 73.09)),
                map.getPolylines().get(0).getPoints());
        tap(edit.findViewById(R.id.btn_mark_loc));
        tap(edit.findViewById(R.id.fab_continue));
        save(edit);

        JsonObject line = server.records().get(id).getAsJsonObject("location");
        assertEquals("LineString", line.get("type").getAsString());
        // The marked point is appended after the line's two points, giving three coordinates,
        // longitude first.
        assertEquals(new Gson().fromJson("[[73.08,22.75],[73.09,22.76],[73.10,22.77]]", JsonArray.class),
                line.getAsJsonArray("coordinates"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTitled(dashboard, "Mill road") != null;
            }
        });
    }

    @Test
    public void swipingTheCardsRightAfterAnEditFromACardReloadsThemWithTheirMarkers() throws Exception {
        // Six extra records at latitudes 22.81 to 22.86 fill the card list beside the edited one.
        for (int i = 0; i < 6; i++) {
            saveRecord("Farmer " + i, 22.81 + i / 100.0, 73.11);
        }
        saveRecord("Usha Nair", 22.80, 73.10);
        final FormDataDashboardActivity dashboard = openDashboard();
        MapListFragment mapList = showMap(dashboard);
        final RecyclerView cards = (RecyclerView) mapList.getView().findViewById(R.id.rv_geom);
        final GoogleMap map = googleMapOf(mapList);
        tap(cardView(cards, cardOf(cards, "Usha Nair")).findViewById(R.id.btn_edit_question));
        ParentActivity edit = open(shadowOf(dashboard).getNextStartedActivity());

        save(edit);
        // A negative dx of one card width scrolls the cards back one place, the right swipe the
        // test names.
        cards.scrollBy(-cards.getChildAt(0).getWidth(), 0);
        layOut(dashboard);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the reload, both the cards and the markers must hold every t1 record, not
                // a partial page.
                return cards.getAdapter().getItemCount() == recordsOfT1() && map.getMarkers().size() == recordsOfT1();
            }
        });
        assertTrue(cardOf(cards, "Usha Nair") >= 0);
        markerAt(map, 22.80, 73.10);
    }

    /** Starts the edit screen from the intent the dashboard sent and waits for the record. */
    private ParentActivity open(Intent intent) throws Exception {
        assertNotNull(intent);
        final ParentActivity edit = Robolectric.buildActivity(ParentActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) edit.findViewById(R.id.rv_question_summary))
                        .getAdapter().getItemCount() > 0;
            }
        });
        layOut(edit);
        return edit;
    }

    /**
     * Measures and lays out the whole window at 320 by 5000 pixels, then runs posted main-looper
     * work so rows bound during layout are attached.
     */
    private static void layOutTall(ParentActivity edit) {
        View root = edit.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 5000);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The form is the fragment hosted in fl_content, whose child map fragment the geometry tests
     * read.
     */
    private static FormFragment formOf(ParentActivity edit) {
        return (FormFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Saves from the toolbar, confirms the partial save and closes the success message. */
    private void save(final ParentActivity edit) throws Exception {
        Toolbar toolbar = (Toolbar) edit.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.save, 0));
        pressInDialog(R.id.btn_positive);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(R.id.txt_dialog_msg)).getText().toString()
                        .equals(edit.getString(R.string.data_collected_successfully));
            }
        });
        pressInDialog(R.id.btn_positive);
        assertTrue(edit.isFinishing());
    }
}
