/*
 * Base class for the dashboard screen tests, built on ServerTest's login, preferences, server and
 * await helpers. Before each test it logs a surveyor in, places the device, grants location
 * permissions and turns GPS on. Records are saved through DataManager.saveForm, and each new
 * record's id is found by comparing the server's keys before and after the save. openDashboard
 * starts FormDataDashboardActivity with the home screen's extras, selects the Update tab and waits
 * for the first load. The row, card and map helpers force a layout and idle the main looper first,
 * because RecyclerView binds only laid-out rows and maps are handed out through callbacks.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.User;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleImageChoice;
import com.pritetix.nddb.network.data.DataManager;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.utils.AppConstants;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the dashboard tests: a logged-in surveyor with location and GPS, records of the point
 * form t1 saved through the app's own save call, and the dashboard opened on a form.
 */
public abstract class DashboardTest extends ServerTest {

    /**
     * Set by prepareDevice before every test; its id is the owner of each record that point() and
     * saveLine() build.
     */
    protected User user;

    @Before
    public void prepareDevice() {
        user = logIn("surveyor", "survey123");
        placeDevice(22.5, 72.9);
        // Both location permissions are granted and the GPS provider is enabled, so location
        // checks on the screen find permission and a live provider.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Saves a record of t1 with its required answers, the given head-of-household answer (null:
     * none) and a point at lat/lng; returns its id.
     */
    protected String saveRecord(String label, double lat, double lng) {
        // Reads the t1 template through FormManager and waits for its first emission; answers are
        // then filled into that template data.
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t1").blockingFirst().getData();
        // A null label leaves the head-of-household question unanswered; UpdateListTest expects
        // such a record to show the no_label_data text as its title.
        if (label != null) {
            data.setTextPalette("hh_name", label, true);
        }
        data.setNumberGiven("hh_members", "4", true);
        data.setDateGiven("hh_visit", "2024-03-05T00:00:00.000Z", true);
        // The water question gets the option whose id is "tap", found among that question's own
        // options.
        data.setOptionGiven("hh_water", options(data, "hh_water", "tap"), true);
        data.setBooleanSelected("hh_livestock", false, true);
        return save(point(data, lat, lng));
    }

    protected FormGeomData point(TemplateCollectionData data, double lat, double lng) {
        GeomData geom = new GeomData();
        // The single marker carries an empty label; the record's title comes from the form
        // answers.
        geom.add(new TTMarker(new TTLocation(lat, lng), ""));
        return new FormGeomData(user.getId(), "t1", data, geom);
    }

    /**
     * Saves a record of the line form t2 with its required answers, the road name and a line
     * through the points (lat, lng, lat, lng, ...); returns its id.
     */
    protected String saveLine(String label, double... latLng) throws IOException {
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t2").blockingFirst().getData();
        // The road name is the line's label; unlike saveRecord, null is not checked for here.
        data.setTextPalette("rd_name", label, true);
        data.setOptionGiven("rd_surface", options(data, "rd_surface", "gravel"), true);
        data.setBooleanSelected("rd_damage", false, true);
        // The signature answer points at a one-byte cache file holding the value 4.
        data.setOnSignatureUploaded("rd_sign", file("sign.png", 4), true);
        List<TTLocation> points = new ArrayList<>();
        // Pairs are read two at a time, so latLng must have an even length: (22.5, 72.9, 22.6,
        // 73.0) gives two points, while a trailing odd value makes latLng[i + 1] throw.
        for (int i = 0; i < latLng.length; i += 2) {
            points.add(new TTLocation(latLng[i], latLng[i + 1]));
        }
        GeomData geom = new GeomData();
        geom.add(new TTPolyline(points));
        return save(new FormGeomData(user.getId(), "t2", data, geom));
    }

    /** A one-byte file in the app's cache, as a picked or drawn answer is. */
    protected Uri file(String name, int content) throws IOException {
        // Writing to an existing name replaces that file's content.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // write(int) stores only the low 8 bits of content.
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    /** The named options of a choice question. */
    protected static List<Option> options(TemplateCollectionData data, String question, String... ids) {
        // The question is matched by name and the last match wins; the question must exist and be
        // one of the four choice types, since anything else reaches the final cast.
        List<Option> all = null;
        for (int i = 0; i < data.getTotalSize(); i++) {
            Palette p = data.getPalette(i);
            if (p.getName().equals(question)) {
                if (p instanceof PaletteSingleChoice) {
                    all = ((PaletteSingleChoice) p).getOptions();
                } else if (p instanceof PaletteMultipleChoice) {
                    all = ((PaletteMultipleChoice) p).getOptions();
                } else if (p instanceof PaletteSingleImageChoice) {
                    all = ((PaletteSingleImageChoice) p).getOptions();
                } else {
                    all = ((PaletteMultipleImageChoice) p).getOptions();
                }
            }
        }
        List<Option> chosen = new ArrayList<>();
        // Options come back in the order of ids; an unknown id adds nothing and a repeated id adds
        // the option again.
        for (String id : ids) {
            for (Option option : all) {
                if (option.getId().equals(id)) {
                    chosen.add(option);
                }
            }
        }
        return chosen;
    }

    protected String save(FormGeomData record) {
        // The keys are copied before the save, so the loop below can pick out the key the save
        // added.
        Set<String> before = new HashSet<>(server.records().keySet());
        // blockingFirst waits for the save reply, and the test fails unless it reports success.
        assertTrue(new DataManager(prefs()).saveForm(record).blockingFirst().getSuccess());
        // If the save added several keys, the first one in the map's iteration order is returned.
        for (String id : server.records().keySet()) {
            if (!before.contains(id)) {
                return id;
            }
        }
        throw new AssertionError("no record stored");
    }

    protected FormDataDashboardActivity openDashboard() throws Exception {
        // Shape 0 is passed for the point form t1.
        return openDashboard("t1", 0);
    }

    /** Opens a form's dashboard as the home screen does, on its Update tab, once the list has loaded. */
    protected FormDataDashboardActivity openDashboard(final String templateId, int shape) throws Exception {
        Intent intent = new Intent(app(), FormDataDashboardActivity.class);
        intent.putExtra(AppConstants.TEMPID, templateId);
        intent.putExtra(AppConstants.APP_FORM_NAME, templateId);
        intent.putExtra(AppConstants.APP_SHAPE, shape);
        intent.putExtra(AppConstants.APP_COLOR, "#3F51B5");
        // The cast picks the String overload of putExtra; a bare null would not compile because it
        // fits several overloads.
        intent.putExtra(AppConstants.APP_SYMBOL, (String) null);
        // setup() takes the activity through create, start, resume and visible before the tab is
        // switched.
        final FormDataDashboardActivity activity = Robolectric.buildActivity(FormDataDashboardActivity.class, intent)
                .setup().get();
        ((TabLayout) activity.findViewById(R.id.tb_collect_update)).getTabAt(1).select();
        final UpdateFragment update = updateFragment(activity);
        // Waiting ends when the list holds as many rows as the server has records of the form, or
        // when the no-data text is shown, which is how a failed first load appears.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listOf(activity).getAdapter().getItemCount() == recordsOf(templateId)
                        || update.getView().findViewById(R.id.txt_no_data_collected).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    protected int recordsOfT1() {
        return recordsOf("t1");
    }


    protected UpdateFragment updateFragment(FormDataDashboardActivity activity) {
        // Returns the first UpdateFragment the activity's fragment manager holds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateFragment) {
                return (UpdateFragment) f;
            }
        }
        throw new AssertionError("no Update tab");
    }

    protected RecyclerView listOf(FormDataDashboardActivity activity) {
        return (RecyclerView) updateFragment(activity).getView().findViewById(R.id.rv_lite_mode);
    }

    /** Lays the screen out tall enough for every row and returns the row whose mini map shows lat/lng. */
    protected View rowAt(FormDataDashboardActivity activity, double lat, double lng) {
        // Lookup uses exact double equality, so lat/lng must be the same values the record was
        // saved with; rows whose map shows other than one marker are skipped.
        RecyclerView list = allRowsOf(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<Marker> markers = mapOf((MapView) row.findViewById(R.id.tt_map_view)).getMarkers();
            if (markers.size() == 1 && markers.get(0).getPosition().latitude == lat
                    && markers.get(0).getPosition().longitude == lng) {
                return row;
            }
        }
        return null;
    }

    /** The row with the title, null if none. */
    protected View rowTitled(FormDataDashboardActivity activity, String title) {
        RecyclerView list = allRowsOf(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Titles are compared after the full layout that allRowsOf forces, and the first
            // matching row is returned.
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private RecyclerView allRowsOf(FormDataDashboardActivity activity) {
        View root = activity.getWindow().getDecorView();
        // A 1080 by 100000 pixel layout lets the list lay out, and so bind, every row; only
        // laid-out rows are children of the RecyclerView.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 100000);
        // Idling runs work the layout posted, such as map callbacks, before rows are read.
        ShadowLooper.idleMainLooper();
        return listOf(activity);
    }

    /** Opens a row's pop-up menu and picks the item. */
    protected void chooseFromRowMenu(View row, int itemId) {
        // The click opens a popup, and the menu's ListView is found inside the latest popup
        // window's content.
        row.findViewById(R.id.iv_pop_menu).performClick();
        ListView items = findList(shadowOf(app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // performItemClick is given no view, only the position and the adapter's item id;
                // idling then runs whatever the choice posts.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    protected static String dialogMessage() {
        // Reads the message text of the dialog shown most recently.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_msg)).getText().toString();
    }

    /** Presses a button of the app's confirmation dialog. */
    protected static void pressInDialog(int buttonId) {
        tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /**
     * A tap in its own main-looper turn, on a view already drawn: ButterKnife ignores clicks until
     * a task it posts on the clicked view has run, which never happens when that view is not
     * attached yet.
     */
    protected static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected MapListFragment showMap(FormDataDashboardActivity activity) throws Exception {
        return showMap(activity, "t1");
    }

    /** Taps the map toggle and waits for the map's records. */
    protected MapListFragment showMap(FormDataDashboardActivity activity, final String templateId) throws Exception {
        // tap() is used because the toggle is bound through ButterKnife.
        tap(activity.findViewById(R.id.tb_show_full_map));
        // The map list lives in the Update fragment's child fragment manager under the tag
        // "MapListFragment".
        final MapListFragment mapList = (MapListFragment) updateFragment(activity).getChildFragmentManager()
                .findFragmentByTag("MapListFragment");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once the map's record list has as many items as the server has records of
                // the template.
                return ((RecyclerView) mapList.getView().findViewById(R.id.rv_geom)).getAdapter().getItemCount()
                        == recordsOf(templateId);
            }
        });
        // A layout gives the map and its list a real size before tests inspect them.
        layOut(activity);
        return mapList;
    }

    protected static GoogleMap googleMapOf(MapListFragment mapList) {
        return googleMapOf(mapList.getChildFragmentManager().findFragmentById(R.id.fl_data_map));
    }

    /** The map a TTMap fragment shows. */
    protected static GoogleMap googleMapOf(Fragment ttMap) {
        // A one-element array lets the callback hand back the map; null is returned if the
        // callback has not run once the looper is idle.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ttMap.getChildFragmentManager().findFragmentById(R.id.fl_content))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    protected static Marker markerAt(GoogleMap map, double lat, double lng) {
        for (Marker marker : map.getMarkers()) {
            // LatLng.equals compares exactly, so lat/lng must match the stored position to the
            // last bit.
            if (marker.getPosition().equals(new LatLng(lat, lng))) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /** Adapter position of the card with the label, -1 if none. */
    protected static int cardOf(RecyclerView cards, String label) {
        // Each position is scrolled to and laid out in turn; the first card whose form name equals
        // the label wins.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            if (label.equals(((TextView) cardView(cards, i).findViewById(R.id.txt_formname)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** The card at the position, brought on screen first. */
    protected static View cardView(RecyclerView cards, int position) {
        // Scrolling, measuring (320 wide, up to 470 tall) and laying out are needed before
        // findViewHolderForAdapterPosition can find a holder at that position.
        cards.scrollToPosition(position);
        cards.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 320, cards.getMeasuredHeight());
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the screen out at the emulated display's size. */
    protected static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        ShadowLooper.idleMainLooper();
    }

    /** The map a MapView (or a map fragment's view) hands out. */
    protected static GoogleMap mapOf(MapView view) {
        // Same callback pattern as googleMapOf: the map arrives through getMapAsync and is read
        // back once the main looper has been idled.
        final GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        ShadowLooper.idleMainLooper();
        return map[0];
    }
}
