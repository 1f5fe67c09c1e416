/*
 * Builds a FormDataApiMapper over template t1 and applies it to hand-written server replies parsed
 * by Gson. The tests check how answers and each geometry type come back into the form. They also
 * cover what is lost when the upload path is missing, and what a failed reply yields. Sign-in runs
 * before each test, so the template fetch in map happens as a logged-in user.
 */
package com.pritetix.nddb.ui.parent;

import com.google.gson.Gson;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.managers.formdata.FormDataResEntity;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.ui.form.FormDataApiMapper;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A stored record read back into its form for editing (FormDataApiMapper). */
public class FormDataApiMapperTest extends ServerTest {

    @Before
    public void signIn() {
        logIn("surveyor", "survey123");
    }

    @Test
    public void answersAndEachGeometryTypeAreRestored() throws Exception {
        FormGeomData point = map("{'success':true,'data':[{'form_template_id':'t1','upload_file_path':'records/r9',"
                + "'collected_data':{'hh_name':'Sita','hh_crops':['rice','maize'],'hh_livestock':true,'gone':'x'},"
                + "'location':{'type':'Point','coordinates':[72.9,22.5]}}]}");
        assertEquals("Sita", question(point, "hh_name").answerToString());
        // A multi-choice answer reads back with a space before each choice, so ['rice','maize']
        // gives " rice maize".
        assertEquals(" rice maize", question(point, "hh_crops").answerToString());
        assertEquals("true", question(point, "hh_livestock").answerToString());
        // hh_members has no entry in collected_data, so it stays unanswered. The extra key 'gone',
        // which matches no question, does not stop the mapping.
        assertFalse(question(point, "hh_members").isAnswered());
        // The reply carries no colour, so this value comes from the mapper's side, not from the
        // data.
        assertEquals("#3F51B5", point.getColor());
        // A [longitude, latitude] pair becomes TTLocation(latitude, longitude): [72.9, 22.5] gives
        // (22.5, 72.9).
        assertEquals(new TTLocation(22.5, 72.9), point.getShapeData().getMarkers().get(0).getLocation());

        // The type name accepted here for a line is "Polyline".
        FormGeomData line = map("{'success':true,'data':[{'upload_file_path':'records/r9','collected_data':{},"
                + "'location':{'type':'Polyline','coordinates':[[72.9,22.5],[73.0,22.6]]}}]}");
        assertEquals(Arrays.asList(new TTLocation(22.5, 72.9), new TTLocation(22.6, 73.0)),
                line.getShapeData().getPolylines().get(0).getPoints());
        // Only the first ring becomes the polygon's points. The second ring [[1.0, 2.0]] is not
        // among them, and the open three-point ring is not closed by an added point.
        FormGeomData area = map("{'success':true,'data':[{'upload_file_path':'records/r9','collected_data':{},"
                + "'location':{'type':'Polygon','coordinates':[[[72.9,22.5],[73.0,22.5],[73.0,22.6]],[[1.0,2.0]]]}}]}");
        assertEquals(Arrays.asList(new TTLocation(22.5, 72.9), new TTLocation(22.5, 73.0), new TTLocation(22.6, 73.0)),
                area.getShapeData().getPolygons().get(0).getPoints());
        // A null location gives null shape data, not an empty set of shapes.
        assertNull(map("{'success':true,'data':[{'upload_file_path':'records/r9','collected_data':{},'location':null}]}")
                .getShapeData());
    }

    @Test
    public void withoutAnUploadPathNoAnswerIsRestoredAndAFailedReplyGivesNoForm() throws Exception {
        // hh_name is present in the data, yet without upload_file_path it is not restored. The
        // geometry is still mapped.
        FormGeomData noPath = map("{'success':true,'data':[{'collected_data':{'hh_name':'Sita'},"
                + "'location':{'type':'Point','coordinates':[72.9,22.5]}}]}");
        assertFalse(question(noPath, "hh_name").isAnswered());
        assertEquals(1, noPath.getShapeData().getMarkers().size());

        // A reply with success false still yields a FormGeomData, but with both form data and
        // shape data null.
        FormGeomData failed = map("{'success':false,'data':[{'upload_file_path':'records/r9','collected_data':{'hh_name':'Sita'}}]}");
        assertNull(failed.getFormdata());
        assertNull(failed.getShapeData());
    }

    private FormGeomData map(String json) throws Exception {
        // Fetches template t1 on every call, so each reply is mapped onto a fresh form.
        return new FormDataApiMapper(new FormManager(prefs()).getFormDetails("t1").blockingFirst())
                .apply(new Gson().fromJson(json, FormDataResEntity.class));
    }

    private static Palette question(FormGeomData record, String name) {
        for (int i = 0; i < record.getFormdata().getTotalSize(); i++) {
            if (record.getFormdata().getPalette(i).getName().equals(name)) {
                return record.getFormdata().getPalette(i);
            }
        }
        throw new AssertionError("no question " + name);
    }
}
