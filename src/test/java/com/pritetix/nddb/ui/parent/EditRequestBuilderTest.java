/*
 * Saves a record holding a text answer, a yes/no answer, two photos, a document, a signature and a
 * two-point line, then reads it back through DataManager. It checks that each file answer comes
 * back as a full URL under the server's uploads URL and the record's upload path. The test then
 * appends a local photo and a third line point and submits the edit. Afterwards the stored answers
 * must hold bare file names, the old files must keep their bytes, and only the new photo is added.
 * The stored location must be the three-point line.
 */
package com.pritetix.nddb.ui.parent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileDocument;
import com.pritetix.nddb.model.pallete.PaletteFileMultipleImage;
import com.pritetix.nddb.model.pallete.PaletteFileSignature;
import com.pritetix.nddb.network.data.DataManager;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.ui.FormDashboardScreen.DashboardTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An edit keeps the record's files on the server by name and uploads only new ones, and sends the
 * record's line as it now runs.
 */
public class EditRequestBuilderTest extends DashboardTest {

    @Test
    public void filesAlreadyOnTheServerAreSentBackAsTheirNames() throws Exception {
        TemplateCollectionData data = new FormManager(prefs()).getFormDetails("t2").blockingFirst().getData();
        data.setTextPalette("rd_name", "Station road", true);
        data.setBooleanSelected("rd_damage", true, true);
        data.setOnImagesUploaded("rd_photos", Arrays.asList(file("crack.jpg", 1), file("pothole.jpg", 2)), true);
        data.setDocumentUploaded("rd_report", file("report.pdf", 3), true);
        data.setOnSignatureUploaded("rd_sign", file("sign.png", 4), true);
        GeomData geom = new GeomData();
        geom.add(new TTPolyline(new ArrayList<>(Arrays.asList(new TTLocation(22.71, 73.04), new TTLocation(22.72, 73.05)))));
        String id = save(new FormGeomData(user.getId(), "t2", data, geom));
        // Every stored file lives under this path, keyed as path + "/" + name; both the URL checks
        // and the byte checks depend on it.
        String path = server.records().get(id).get("upload_file_path").getAsString();
        // Snapshot of the stored bytes, compared after the edit to show the existing files were
        // not replaced.
        Map<String, byte[]> filesBefore = server.files();

        FormGeomData record = new DataManager(prefs()).getFormAndData("t2", id).blockingFirst();
        // Read-back answers are absolute, so base is uploads URL + path + "/".
        String base = server.uploadsUrl() + path + "/";
        List<String> photos = ((PaletteFileMultipleImage) palette(record, "rd_photos")).getAnswer();
        assertEquals(Arrays.asList(base + "crack.jpg", base + "pothole.jpg"), photos);
        assertEquals(base + "report.pdf", ((PaletteFileDocument) palette(record, "rd_report")).getAnswer());
        assertEquals(base + "sign.png", ((PaletteFileSignature) palette(record, "rd_sign")).getAnswer());
        // The answer list returned by getAnswer is changed in place. The edit therefore carries
        // two server URLs and one local file path.
        photos.add(file("culvert.jpg", 5).toString());
        // Adds the third point to the first polyline of the record's own shape data, so the edit
        // sends the changed line.
        record.getShapeData().getPolylines().get(0).addPoint(new TTLocation(22.73, 73.06));
        FormGeomData edit = new FormGeomData(user.getId(), "t2", record.getFormdata(), record.getShapeData());
        assertTrue(new DataManager(prefs()).editForm(edit, id).blockingFirst().getSuccess());

        JsonObject answers = server.records().get(id).getAsJsonObject("collected_data");
        JsonArray storedPhotos = answers.getAsJsonArray("rd_photos");
        // Three photos are stored. The two existing ones keep their order and names.
        assertEquals(3, storedPhotos.size());
        assertEquals("crack.jpg", storedPhotos.get(0).getAsString());
        assertEquals("pothole.jpg", storedPhotos.get(1).getAsString());
        assertEquals("report.pdf", answers.get("rd_report").getAsString());
        assertEquals("sign.png", answers.get("rd_sign").getAsString());
        Map<String, byte[]> filesAfter = server.files();
        for (String name : new String[]{"crack.jpg", "pothole.jpg", "report.pdf", "sign.png"}) {
            assertArrayEquals(filesBefore.get(path + "/" + name), filesAfter.get(path + "/" + name));
        }
        // The new photo's stored name is read from the answer rather than assumed. Its content
        // must be the single byte 5 passed to file("culvert.jpg", 5).
        assertArrayEquals(new byte[]{5}, filesAfter.get(path + "/" + storedPhotos.get(2).getAsString()));
        // Five means three photos, the report and the signature. No extra copies of the old files
        // were made under other names.
        assertEquals(5, countUnder(filesAfter, path));
        // Coordinates are stored longitude first, so TTLocation(22.71, 73.04) becomes [73.04,
        // 22.71].
        assertEquals(JsonParser.parseString("{type:'LineString',coordinates:[[73.04,22.71],[73.05,22.72],[73.06,22.73]]}"),
                server.records().get(id).get("location"));
    }

    /**
     * Scans every question by name. It fails the test with an AssertionError when the name is
     * absent, so a missing question does not surface as a null cast.
     */
    private static Palette palette(FormGeomData record, String name) {
        for (int i = 0; i < record.getFormdata().getTotalSize(); i++) {
            if (record.getFormdata().getPalette(i).getName().equals(name)) {
                return record.getFormdata().getPalette(i);
            }
        }
        throw new AssertionError("no question " + name);
    }

    /**
     * Counts keys that begin with path + "/". The trailing slash stops a sibling path that merely
     * shares the prefix from being counted.
     */
    private static int countUnder(Map<String, byte[]> files, String path) {
        List<String> names = new ArrayList<>();
        for (String key : files.keySet()) {
            if (key.startsWith(path + "/")) {
                names.add(key);
            }
        }
        return names.size();
    }
}
