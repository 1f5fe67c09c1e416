/*
 * Checks the multipart body sent when a new record is saved. It loads template t3 from the test
 * server and answers it. It builds a point-free polygon record around those answers and saves it
 * through DataManager. It then finds the single record the server gained and compares its template
 * id, GeoJSON location, collected answers and stored file bytes.
 */
package com.pritetix.nddb.ui.form;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.network.data.DataManager;
import com.pritetix.nddb.network.form.FormManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The multipart body a new record is sent as: one field per answered question under its widget
 * id, files as file parts, the template id and the area's points, longitude first.
 */
public class UploadBodyTest extends ServerTest {

    @Test
    public void answeredQuestionsTemplateIdAndAreaAreSentAndSkippedOnesAreNot() throws Exception {
        logIn("surveyor", "survey123");
        // blockingFirst waits for the template reply, so the answers below are set on a fully
        // loaded question list.
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t3").blockingFirst().getData();
        File photo = File.createTempFile("farm", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        data.setTextPalette("fm_owner", "Ravi", true);
        data.setNumberGiven("fm_area", "8", true);
        data.setNumberGiven("fm_irrigated", "3", true);
        data.setPercentageGiven("fm_irrigated_pct", "37.5");
        data.setOnImageUploaded("fm_photo", Uri.fromFile(photo), true);
        // Audio and video are marked as answered but with no file, so neither key may appear in
        // collected_data below.
        data.setAudioUploaded("fm_note", null, true);
        data.setVideoUploaded("fm_clip", null, true);
        // Both recalculations run after every answer is set, so derived values see the final
        // numbers.
        data.calculateDisplayPalettes();
        data.calculatePercentage();

        FormGeomData record = new FormGeomData();
        record.setFormdata(data);
        record.setId("t3");
        GeomData area = new GeomData();
        // TTLocation takes latitude first, e.g. (22.5, 73.0); the expected GeoJSON below holds the
        // same point as [73.0, 22.5].
        area.add(new TTPolygon(Arrays.asList(new TTLocation(22.5, 73.0), new TTLocation(22.51, 73.0), new TTLocation(22.51, 73.01))));
        record.setShapeData(area);
        // The server may already hold records from other tests, so the keys present before saving
        // are kept to tell the new one apart.
        Map<String, JsonObject> before = server.records();
        assertTrue(new DataManager(prefs()).saveForm(record).blockingFirst().getSuccess());

        Map<String, JsonObject> after = server.records();
        // After removing the earlier keys, exactly one id should remain: the record this save
        // created.
        after.keySet().removeAll(before.keySet());
        String id = after.keySet().iterator().next();
        JsonObject saved = after.get(id);
        assertEquals("t3", saved.get("form_template_id").getAsString());
        assertEquals(JsonParser.parseString("{type:'Polygon',coordinates:[[[73.0,22.5],[73.0,22.51],[73.01,22.51]]]}"),
                saved.get("location"));
        // Numbers typed as "8" and "3" come back as JSON numbers 8.0 and 3.0, and the photo is
        // sent as its file name only.
        assertEquals(JsonParser.parseString("{fm_owner:'Ravi',fm_area:8.0,fm_irrigated:3.0,fm_irrigated_pct:37.5,"
                + "fm_photo:'" + photo.getName() + "'}"), saved.get("collected_data"));
        assertArrayEquals(new byte[]{1, 2, 3}, server.files().get("records/" + id + "/" + photo.getName()));
    }
}
