/*
 * Loads a saved record's answers and location into a form's question collection for editing, as an
 * RxJava Function over a form data response. The constructor captures the FormDetails' collection,
 * color and symbol. apply reads only the first response and turns its location into point,
 * polyline or polygon shape data. It copies each answer whose key matches a palette name into that
 * palette and marks it answered through nextPressed. It then calls initDataForEdit and returns the
 * collection with the color.
 */
package com.pritetix.nddb.ui.form;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.managers.form.FormDataResponse;
import com.pritetix.nddb.managers.formdata.FormDataResEntity;
import com.pritetix.nddb.model.FormGeomData;
import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.GeomListLocationEntity;

import io.reactivex.functions.Function;

import java.util.List;

public class FormDataApiMapper implements Function<FormDataResEntity, FormGeomData> {

    private static final String POINT = "Point";
    private static final String POLYLINE = "Polyline";
    private static final String LINESTRING = "LineString";
    private static final String POLYGON = "Polygon";

    /**
     * The same collection object as the FormDetails passed in, not a copy, so the answers written
     * by apply also show up in that FormDetails.
     */
    private TemplateCollectionData data;
    private String color;
    private String icon;

    public FormDataApiMapper(FormDetails formDetails) {
        data = formDetails.getData();
        color = formDetails.getFormColor();
        icon = formDetails.getFormSymbol();
    }

    @Override
    public FormGeomData apply(FormDataResEntity entity) throws Exception {
        FormGeomData formGeomData = new FormGeomData();

        // An unsuccessful or empty response returns a bare FormGeomData and leaves the collection
        // untouched.
        if (entity.getSuccess() && entity.getData().size() > 0) {
            List<FormDataResponse> responses = entity.getData();

            if (responses.size() > 0) {
                if (responses.get(0).getLocation() != null) {
                    GeomListLocationEntity locationEntity = responses.get(0).getLocation();

                    // Type names are matched case-sensitively. Any other type leaves the shape
                    // data unset, and color and icon are used only for points.
                    if (locationEntity.getType().equals(POINT)) {
                        formGeomData.setShapeData(GeomData.fromShapeDataAsPoint((List) locationEntity.getCoordinates(), color, icon, "", ""));
                    } else if (locationEntity.getType().equals(POLYLINE) || locationEntity.getType().equals(LINESTRING)) {
                        formGeomData.setShapeData(GeomData.fromShapeDataAsPolyline((List) locationEntity.getCoordinates()));
                    } else if (locationEntity.getType().equals(POLYGON)) {
                        formGeomData.setShapeData(GeomData.fromShapeDataAsPolygon((List) locationEntity.getCoordinates()));
                    }
                }

                // Answers are restored only when both the collected data and the upload path are
                // present; the path is stored on every matched palette.
                if (responses.get(0).getCollectedData() != null && responses.get(0).getUploadFilePath() != null) {

                    JsonObject jsonObject = responses.get(0).getCollectedData();
                    String path = responses.get(0).getUploadFilePath();

                    for (int i = 0; i < this.data.getTotalSize(); i++) {

                        // For example, collected data holding key q1 and palettes q1 and q2 sets
                        // only q1's answer and calls nextPressed for q1.
                        if (jsonObject.has(this.data.getPalette(i).getName())) {
                            JsonElement jsonElement = jsonObject.get(this.data.getPalette(i).getName());
                            this.data.getPalette(i).setDataUploadPath(path);
                            this.data.getPalette(i).setAnswer(jsonElement);
                            this.data.nextPressed(this.data.getPalette(i).getName(), true);
                        }
                    }
                }
                // Called even when no answers were restored.
                this.data.initDataForEdit();
                formGeomData.setFormdata(this.data);
                formGeomData.setColor(color);
            }
        }
        return formGeomData;
    }
}
