/*
 * Turns a geometry-list API response into one GeomList per data entry. It copies the id, label and
 * dates, and the location type picks which GeomData factory receives the raw coordinates. The
 * constructor's colour and icon URL go only to the point factory.
 */
package com.pritetix.nddb.ui.map;

import com.pritetix.nddb.model.GeomData;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.model.map.GeomListDataEntity;
import com.pritetix.nddb.model.map.GeomListLocationEntity;
import com.pritetix.nddb.model.map.GeomListResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * maps the api response to a processable map list object
 */

public class MapApiMapper implements Function<GeomListResponse, List<GeomList>> {

    private static final String POINT = "Point";
    private static final String POLYLINE = "Polyline";
    private static final String LINESTRING = "LineString";
    private static final String POLYGON = "Polygon";

    private final String color;
    private final String iconUrl;

    public MapApiMapper(String color, String iconUrl) {
        this.color = color;
        this.iconUrl = iconUrl;
    }

    @Override
    public List<GeomList> apply(GeomListResponse geomListResponse) throws Exception {

        List<GeomList> geomLists = new ArrayList<>();

        // A null response, an unsuccessful one or one without data gives an empty list, not null.
        if (geomListResponse != null && geomListResponse.getSuccess() && geomListResponse.getData() != null) {

            for (GeomListDataEntity data : geomListResponse.getData()) {

                GeomList geomList = new GeomList();
                geomList.setId(data.getId());

                // A null label becomes an empty string, so the point factory below never receives
                // a null label.
                if (data.getLabel() != null) {
                    geomList.setLabel(data.getLabel());
                } else {
                    geomList.setLabel("");
                }

                geomList.setCreatedDate(data.getCreateDate());
                geomList.setUpdatedDate(data.getUpdatedDate());

                GeomListLocationEntity location = data.getLocation();
                // The location and its type are dereferenced directly, so both must be non-null. A
                // type that matches none of the four names leaves the shape data unset, but the
                // entry is still added.
                if (location.getType().equals(POINT)) {

                    // Coordinates are cast by nesting depth: one level for a point, two for a
                    // polyline and three for a polygon. The generic casts are unchecked, so a
                    // mismatch shows up only when the list elements are read.
                    geomList.setShapeData(
                            GeomData.fromShapeDataAsPoint((List<Double>) location.getCoordinates(), color,
                                    iconUrl, geomList.getLabel(), data.getId()));

                } else if (location.getType().equals(POLYLINE) || location.getType().equals(LINESTRING)) {

                    geomList.setShapeData(
                            GeomData.fromShapeDataAsPolyline(
                                    (List<List<Double>>) location.getCoordinates()));

                } else if (location.getType().equals(POLYGON)) {

                    geomList.setShapeData(
                            GeomData.fromShapeDataAsPolygon((List<List<List<Double>>>) location.getCoordinates()));
                }

                geomLists.add(geomList);

            }

        }

        return geomLists;

    }

}
