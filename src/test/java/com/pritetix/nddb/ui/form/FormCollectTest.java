/*
 * Drives the Collect tab of the form dashboard end to end with Robolectric. Before each test,
 * location permission and GPS are granted, a user logs in and the device is placed, and each test
 * then builds the activity from the form's intent extras. The tests mark a location, move through
 * the question cards with the arrows or by swiping, answer each widget kind, and upload or save
 * for later. Results are read from the server's stored records and from the custom dialog's views.
 * Each click made through the click helper idles the main looper, so posted UI work runs before
 * the next assertion.
 */
package com.pritetix.nddb.ui.form;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.ui.FormDashboardScreen.FormDataDashboardActivity;
import com.pritetix.nddb.ui.FormDashboardScreen.UpdateFragment;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Collect tab of a form's dashboard, run as a user does against the server stand-in, on
 * template t1 (Household Survey, a point).
 */
public class FormCollectTest extends ServerTest {

    /**
     * Both fine and coarse location are granted so the map can mark the device; one test denies
     * them to reach the no-location path.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private FormDataDashboardActivity activity;

    @Before
    public void setUp() {
        // Permission and an enabled GPS provider are set up before any activity starts, because
        // opening the form already shows a marked location.
        shadowOf(app()).grantPermissions(LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        logIn("surveyor", "survey123");
        placeDevice(22.5, 73.0);
    }

    @Test
    public void openingAFormShowsItsNameTabsAndMarkedLocation() throws Exception {
        open();
        assertEquals("Household Survey", text(activity.findViewById(R.id.toolbar_title)));
        TabLayout tabs = activity.findViewById(R.id.tb_collect_update);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Collect", tabs.getTabAt(0).getText().toString());
        assertEquals("Update", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_location_data).getVisibility());
        // The only marker sits on the device's placed position, and the accuracy is printed to two
        // decimals.
        assertEquals(new LatLng(22.5, 73.0), markedPosition());
        assertEquals("Accuracy: 5.00 m", text(activity.findViewById(R.id.txt_accuracy)));
    }

    @Test
    public void markLocationMarksAgainAndContinueShowsFirstQuestion() throws Exception {
        open();
        // The first mark must exist before the device moves; btn_mark_loc then moves it, and
        // markedPosition still finds exactly one marker.
        markedPosition();
        placeDevice(22.6, 73.1);
        click(activity.findViewById(R.id.btn_mark_loc));
        assertEquals(new LatLng(22.6, 73.1), markedPosition());

        click(activity.findViewById(R.id.fab_continue));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_location_data).getVisibility());
        // Required questions carry a trailing asterisk. The progress total counts the questions
        // currently in play, nine before any condition adds more.
        assertEquals("Head of household *", question());
        assertEquals("1/9", progress());
    }

    @Test
    public void continueWithoutLocationShowsNoLocationDialog() throws Exception {
        // With permission denied no location is marked, so continue is refused and the location
        // panel stays visible.
        shadowOf(app()).denyPermissions(LOCATION);
        open();
        click(activity.findViewById(R.id.fab_continue));
        assertEquals("No location added yet. Please mark your location first.", dialogMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_location_data).getVisibility());
    }

    @Test
    public void everyQuestionTypeIsAnsweredAndCardsMove() throws Exception {
        openAndContinue();
        // Six groups of ten letters and five spaces make 65 characters, and the field keeps only
        // the first 50.
        answer("abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij");
        assertEquals(50, edit().length());
        answer("Asha");
        next();
        answer("31");
        // 31 is outside the question's range of 1 to 30, and next then stays on this card, so the
        // progress still reads 2/9.
        assertEquals("Enter number between 1 and 30", edit().getError().toString());
        next();
        assertEquals("2/9", progress());
        answer("4");
        next();
        answer("1");
        next();
        // Answering 1 child for 4 members brings in the percentage question and raises the total
        // to 10; its value is 1 of 4 as a percentage, 25.0.
        assertEquals("Children (% of members)", question());
        assertEquals("4/10", progress());
        assertEquals("25.0", text(edit()));
        next();
        DatePickerDialog picker = openDatePicker();
        // The picker's limits are midnights of the template's bounds in the default time zone, as
        // day() parses them.
        assertEquals(day("2018-01-01"), picker.getDatePicker().getMinDate());
        assertEquals(day("2030-12-31"), picker.getDatePicker().getMaxDate());
        // updateDate takes a zero-based month, so 2 selects the third month.
        pickDate(picker, 2024, 2, 15);
        assertEquals("Fri 15 Mar 2024", text(card().findViewById(R.id.txt_answer)));
        next();
        choose(R.id.rg_all_options, 0);
        next();
        choose(R.id.ll_all_options, 0);
        choose(R.id.ll_all_options, 2);
        next();
        click(card().findViewById(R.id.rb_yes));
        next();
        // Tile index 0 is the none tile, so option indexes start at 1.
        tile(2);
        next();
        tile(1);
        tile(2);
        next();
        assertEquals("11/11", progress());

        click(activity.findViewById(R.id.iv_previous));
        assertEquals("Cooking fuel", question());
        assertEquals("10/11", progress());
        // Scrolling back by one card width takes the swipe path, and idle lets the snap finish
        // before the question is read.
        cards().scrollBy(-cards().getWidth(), 0);
        idle();
        assertEquals("Roof type", question());
        assertEquals("9/11", progress());
        next();
        next();
        assertEquals("11/11", progress());

        JsonObject answers = upload().getAsJsonObject("collected_data");
        // The multiple-tile answer is removed and checked by its contents without regard to order;
        // the remaining answers must match exactly.
        JsonArray fuel = (JsonArray) answers.remove("hh_fuel");
        // Numbers come back as doubles, and the yes answer comes back as the string true.
        assertEquals(JsonParser.parseString("{hh_name:'Asha',hh_members:4.0,hh_children:1.0,hh_child_pct:25.0,"
                + "hh_visit:'2024-03-15T00:00:00.000Z',hh_water:'tap',hh_crops:['rice','maize'],"
                + "hh_livestock:'true',hh_roof:'thatch'}"), answers);
        assertEquals(2, fuel.size());
        assertTrue(fuel.contains(new JsonPrimitive("wood")) && fuel.contains(new JsonPrimitive("gas")));
    }

    @Test
    public void conditionShowsAndHidesQuestionAndClearsItsAnswer() throws Exception {
        openAndContinue();
        answer("Asha");
        next();
        answer("4");
        next();
        next();
        pickDate(openDatePicker(), 2024, 2, 15);
        next();
        assertEquals("5/9", progress());
        // Option 1 of the water question brings in the well depth card, so the total rises to 10.
        choose(R.id.rg_all_options, 1);
        next();
        assertEquals("Well depth (m)", question());
        assertEquals("6/10", progress());
        answer("12");
        next();

        // Two steps back reach the water card, and rv_answer_edit reopens its answer for change.
        click(activity.findViewById(R.id.iv_previous));
        click(activity.findViewById(R.id.iv_previous));
        click(card().findViewById(R.id.rv_answer_edit));
        choose(R.id.rg_all_options, 0);
        next();
        // With option 0 the well depth card is gone and crops follow directly, so the total is
        // back to 9.
        assertEquals("Crops grown", question());
        assertEquals("6/9", progress());

        click(activity.findViewById(R.id.iv_previous));
        click(card().findViewById(R.id.rv_answer_edit));
        choose(R.id.rg_all_options, 1);
        next();
        assertEquals("Well depth (m)", question());
        // The conditional card comes back empty, so hiding it cleared the earlier 12.
        assertEquals("", text(edit()));
    }

    @Test
    public void numberCardsNextButtonSavesItsAnswerAndMovesOn() throws Exception {
        openAndContinue();
        answer("Asha");
        next();
        answer("4");
        // Number cards have their own next button, which keeps the typed value and moves on just
        // as the arrow does.
        View button = card().findViewById(R.id.btn_next);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        assertEquals("Number of children", question());
        assertEquals("3/9", progress());
    }

    @Test
    public void skippingRequiredQuestionShowsFillRequiredDialog() throws Exception {
        openAndContinue();
        // Next on an empty required question shows the dialog and leaves the card and the progress
        // unchanged.
        next();
        assertEquals("Please fill all required fields.", dialogMessage());
        assertEquals("Head of household *", question());
        assertEquals("1/9", progress());
    }

    @Test
    public void progressLabelOpensSummaryWhoseQuestionsJumpToTheirCards() throws Exception {
        openAndContinue();
        answer("Asha");
        next();
        answer("4");
        next();
        click(activity.findViewById(R.id.txt_progress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_question_summary).getVisibility());
        RecyclerView summary = activity.findViewById(R.id.rv_question_summary);
        // The summary lists the questions reached so far: three after two answers.
        assertEquals(3, summary.getAdapter().getItemCount());
        View first = summary.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Head of household", text(first.findViewById(R.id.txt_summary)));

        // Tapping a summary row hides the summary and scrolls back to that question's card.
        click(first.findViewById(R.id.rl_parent));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_question_summary).getVisibility());
        assertEquals("Head of household *", question());
        assertEquals("1/9", progress());
    }

    @Test
    public void uploadFromSummarySavesRecordAndOkClosesFormAndReloadsUpdateTab() throws Exception {
        openAndContinue();
        answerRequired();
        next();
        next();
        // The update list and the record count are read before upload, so the reload can be seen
        // as exactly one more item.
        RecyclerView listed = fragment(UpdateFragment.class).getView().findViewById(R.id.rv_lite_mode);
        int formRecords = recordsOf("t1");

        JsonObject record = upload();
        assertEquals("Data collected successfully.", dialogMessage());
        assertEquals("t1", record.get("form_template_id").getAsString());
        // The location is a GeoJSON point with longitude first, and collected_data holds only the
        // questions that were answered.
        assertEquals(JsonParser.parseString("{type:'Point',coordinates:[73.0,22.5]}"), record.get("location"));
        assertEquals(JsonParser.parseString("{hh_name:'Asha',hh_members:4.0,hh_visit:'2024-03-15T00:00:00.000Z',"
                + "hh_water:'tap',hh_livestock:'true'}"), record.get("collected_data"));

        // OK finishes the activity, and the update tab's list later grows by the new record.
        dialogButton(R.id.btn_positive);
        assertTrue(activity.isFinishing());
        await(() -> listed.getAdapter().getItemCount() == formRecords + 1);
    }

    @Test
    public void saveForLaterFromToolbarAsksThenUploads() throws Exception {
        openAndContinue();
        answerRequired();
        assertEquals("Roof type", question());
        click(activity.findViewById(R.id.save));
        assertEquals("Do you want to save the partly filled form?", dialogMessage());

        // This snapshot of the records lets newRecord find the single record that the save adds.
        Map<String, JsonObject> before = server.records();
        dialogButton(R.id.btn_positive);
        JsonObject record = newRecord(before);
        assertEquals("Asha", record.getAsJsonObject("collected_data").get("hh_name").getAsString());
        assertEquals("Data collected successfully.", dialogMessage());
    }

    @Test
    public void outOfAreaSaveShowsCautionWhoseOkAbandonsForm() throws Exception {
        // A second user is logged in and the device is placed far away, so the save falls outside
        // that user's area.
        logIn("fieldagent", "field2024");
        placeDevice(10.0, 10.0);
        openAndContinue();
        answerRequired();
        click(activity.findViewById(R.id.save));
        // The record count is taken before confirming, and the caution must leave it unchanged, so
        // nothing is stored.
        int stored = server.records().size();
        dialogButton(R.id.btn_positive);
        await(() -> "Caution".equals(dialogTitle()));
        assertEquals("The location is outside your area of interest", dialogMessage());
        assertEquals(stored, server.records().size());

        // OK on the caution abandons the form by finishing the activity.
        dialogButton(R.id.btn_positive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithUnsavedLocationOrAnswersAsksBeforeLeaving() throws Exception {
        open();
        markedPosition();
        // onBackPressed is called directly, so idle runs what it posted before the dialog is read.
        activity.onBackPressed();
        idle();
        assertEquals("The unsaved location will be lost. Do you want to continue?", dialogMessage());
        // Negative keeps the user on the form; once an answer exists, the message changes to warn
        // about all unsaved data.
        dialogButton(R.id.btn_negative);
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.fab_continue));
        answer("Asha");
        next();
        activity.onBackPressed();
        idle();
        assertEquals("All unsaved data will be lost. Do you want to go back?", dialogMessage());
        dialogButton(R.id.btn_positive);
        assertTrue(activity.isFinishing());
    }

    private void open() throws Exception {
        // The extras name template t1 and its display details. visible() attaches the window so
        // the views lay out, and open returns only after the question cards are loaded.
        Intent intent = new Intent(app(), FormDataDashboardActivity.class)
                .putExtra(AppConstants.TEMPID, "t1")
                .putExtra(AppConstants.APP_FORM_NAME, "Household Survey")
                .putExtra(AppConstants.APP_SHAPE, 0)
                .putExtra(AppConstants.APP_COLOR, "#3F51B5")
                .putExtra(AppConstants.APP_SYMBOL, "pin.png");
        activity = Robolectric.buildActivity(FormDataDashboardActivity.class, intent).setup().visible().get();
        await(() -> cards().getAdapter().getItemCount() > 0);
    }

    /**
     * markedPosition waits for the mark before continue, because continue refuses to proceed
     * without a location.
     */
    private void openAndContinue() throws Exception {
        open();
        markedPosition();
        click(activity.findViewById(R.id.fab_continue));
    }

    /**
     * Answers t1's required questions, skips the optional ones and stops on the card after them.
     */
    private void answerRequired() {
        answer("Asha");
        next();
        answer("4");
        next();
        // The children question is left empty, so the next card is the visit date rather than the
        // percentage question.
        next();
        pickDate(openDatePicker(), 2024, 2, 15);
        next();
        choose(R.id.rg_all_options, 0);
        next();
        // The crops question is skipped, which keeps its answer out of the upload.
        next();
        click(card().findViewById(R.id.rb_yes));
        next();
    }

    /**
     * Uploading starts from the current card's upload button; the snapshot taken first lets
     * newRecord identify the new record.
     */
    private JsonObject upload() throws Exception {
        Map<String, JsonObject> before = server.records();
        click(card().findViewById(R.id.btn_upload));
        return newRecord(before);
    }

    private JsonObject newRecord(Map<String, JsonObject> before) throws Exception {
        // Waits for both the stored record and the result dialog, then subtracts the old keys from
        // the new ones; exactly one new id is expected.
        await(() -> server.records().size() > before.size() && dialogMessage() != null);
        List<String> ids = new ArrayList<>(server.records().keySet());
        ids.removeAll(before.keySet());
        assertEquals(1, ids.size());
        return server.records().get(ids.get(0));
    }

    private LatLng markedPosition() throws Exception {
        // The map is two fragment levels down: FormFragment's fl_map_fragment child hosts the
        // SupportMapFragment in fl_content.
        Fragment map = fragment(FormFragment.class).getChildFragmentManager().findFragmentById(R.id.fl_map_fragment);
        SupportMapFragment maps = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.fl_content);
        // A one-element array receives the map from the asynchronous callback, since the anonymous
        // class can capture only effectively final locals.
        GoogleMap[] google = new GoogleMap[1];
        maps.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                google[0] = googleMap;
            }
        });
        // Waiting for a marker as well as the map covers the delay before the location is placed,
        // and exactly one marker is expected.
        await(() -> google[0] != null && !google[0].getMarkers().isEmpty());
        List<Marker> markers = google[0].getMarkers();
        assertEquals(1, markers.size());
        return markers.get(0).getPosition();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test when no attached fragment has the given type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView cards() {
        return activity.findViewById(R.id.rv_palette);
    }

    private View card() {
        // The current question is the first fully visible card, so neighbours that are only partly
        // scrolled into view are ignored.
        int position = ((LinearLayoutManager) cards().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return cards().findViewHolderForAdapterPosition(position).itemView;
    }

    private String question() {
        return text(card().findViewById(R.id.txt_question));
    }

    private String progress() {
        return text(activity.findViewById(R.id.txt_progress));
    }

    private EditText edit() {
        return card().findViewById(R.id.edt_answer);
    }

    private void answer(String text) {
        edit().setText(text);
    }

    private void next() {
        click(activity.findViewById(R.id.iv_next));
    }

    private void choose(int group, int index) {
        // Options are the group's direct children, so the index picks the radio button or checkbox
        // by position.
        click(((ViewGroup) card().findViewById(group)).getChildAt(index));
    }

    /** Index 0 of an image strip is "none"; the options follow. */
    private void tile(int index) {
        RecyclerView tiles = card().findViewById(R.id.rv_all_images);
        click(tiles.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_frame));
    }

    private DatePickerDialog openDatePicker() {
        click(card().findViewById(R.id.rl_answer_edit));
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private void pickDate(DatePickerDialog picker, int year, int month, int day) {
        // The positive button commits the chosen day to the card's answer.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private long day(String date) throws Exception {
        // Gives midnight of that day in the default time zone, in epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    private String dialogMessage() {
        return dialogText(R.id.txt_dialog_msg);
    }

    private String dialogTitle() {
        return dialogText(R.id.txt_dialog_title);
    }

    private void dialogButton(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void idle() {
        // Advancing the main looper by 500 ms runs posted UI work such as dialogs, scroll snaps
        // and fragment changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
