/*
 * Tests the dashboard's Update list against a fake server. It checks a row's title, dates and
 * mini-map point, and the empty, failed and recovered loads with their no-data text. It also
 * checks deletion from a row's pop-up menu, which must ask first and remove the record only on
 * yes. Records are saved and the screen is driven through the DashboardTest helpers.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.view.View;
import android.widget.TextView;

import com.pritetix.nddb.R;
import com.pritetix.nddb.model.User;
import com.pritetix.nddb.model.map.DeleteEntity;
import com.pritetix.nddb.network.map.MapViewManager;
import com.pritetix.nddb.utils.Utilities;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpdateListTest extends DashboardTest {

    @Test
    public void eachRecordShowsLabelDatesAndItsPointOnAMiniMap() throws Exception {
        // Times are read before the saves and after the screen opens, so the shown date may equal
        // either one; this keeps the test passing if the shown time moves on during the test.
        String before = now();
        saveRecord("Lakshmi Devi", 22.61, 72.93);
        // Saved with no head-of-household answer, so its row must show the no_label_data title.
        saveRecord(null, 22.62, 72.94);
        FormDataDashboardActivity activity = openDashboard();
        String after = now();

        // Rows are found by the point on their mini map, since saving gives no row order to rely
        // on.
        View row = rowAt(activity, 22.61, 72.93);
        assertEquals("Lakshmi Devi", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        String created = ((TextView) row.findViewById(R.id.txt_created_date)).getText().toString();
        assertTrue(created, created.equals(activity.getString(R.string.created_date, before))
                || created.equals(activity.getString(R.string.created_date, after)));
        String updated = ((TextView) row.findViewById(R.id.txt_updated_date)).getText().toString();
        assertTrue(updated, updated.equals(activity.getString(R.string.updated_date, before))
                || updated.equals(activity.getString(R.string.updated_date, after)));
        assertEquals(activity.getString(R.string.no_label_data),
                ((TextView) rowAt(activity, 22.62, 72.94).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void formWithoutRecordsShowsAnEmptyListAFailedLoadShowsNoDataCollectedAndTheNextLoadHidesIt() throws Exception {
        saveRecord("To be removed", 22.63, 72.95);
        final FormDataDashboardActivity activity = openDashboard();
        List<String> ids = new ArrayList<>();
        // Collects every t1 record id on the server, which includes records other setup may have
        // added, so that after the delete the next load finds none.
        for (String id : server.records().keySet()) {
            if ("t1".equals(server.records().get(id).get("form_template_id").getAsString())) {
                ids.add(id);
            }
        }
        new MapViewManager(prefs()).deleteShape(new DeleteEntity(ids)).blockingFirst();
        final View noData = updateFragment(activity).getView().findViewById(R.id.txt_no_data_collected);

        // onFormEdited makes the screen load its list again; the arguments are empty strings here.
        activity.onFormEdited("", "");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listOf(activity).getAdapter().getItemCount() == 0;
            }
        });
        // A successful load with no records leaves an empty list and keeps the no-data text
        // hidden.
        assertEquals(View.GONE, noData.getVisibility());

        // Stores a user whose last field is "expired"; the next load is expected to fail and show
        // the no-data text.
        prefs().saveUserDetails(new User(user.getId(), user.getUsername(), user.getName(), user.getEmail(), "expired"));
        activity.onFormEdited("", "");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });

        // With the real user restored and one record saved again, the next load shows one row and
        // must hide the no-data text again.
        prefs().saveUserDetails(user);
        saveRecord("Back again", 22.63, 72.95);
        activity.onFormEdited("", "");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listOf(activity).getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void rowMenuDeleteAsksAndDeletesOnlyOnYes() throws Exception {
        final String id = saveRecord("Ravi Patel", 22.64, 72.96);
        final FormDataDashboardActivity activity = openDashboard();

        // Choosing delete must first show the confirmation message; the negative button leaves
        // both the server record and its row in place.
        chooseFromRowMenu(rowAt(activity, 22.64, 72.96), R.id.action_delete);
        assertEquals(activity.getString(R.string.are_you_sure_about_delete_marker), dialogMessage());
        pressInDialog(R.id.btn_negative);
        assertTrue(server.records().containsKey(id));
        assertNotNull(rowAt(activity, 22.64, 72.96));

        chooseFromRowMenu(rowAt(activity, 22.64, 72.96), R.id.action_delete);
        pressInDialog(R.id.btn_positive);
        // After yes, the wait ends once the record is gone from the server and the list length
        // matches the t1 records still stored.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.records().containsKey(id) && listOf(activity).getAdapter().getItemCount() == recordsOfT1();
            }
        });
        assertNull(rowAt(activity, 22.64, 72.96));
    }

    /** The current time as the list shows a server date. */
    private static String now() {
        // Formats the current time in UTC with the same ISO pattern the server's dates use, then
        // converts it the same way the list does.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Utilities.convertToDateFormat(iso.format(new Date()));
    }
}
