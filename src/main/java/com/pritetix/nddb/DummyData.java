/*
 * Supplies a fixed list of one hundred placeholder LiteMode entries as a single-emission
 * Observable, building it lazily in a static cache.
 */
package com.pritetix.nddb;

import com.pritetix.nddb.model.LiteMode;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DummyData {

    private static List<LiteMode> liteModeList = new ArrayList<>();

    public static Observable<List<LiteMode>> getLiteModeList() {
        // Filled only while empty, so repeat calls reuse the cache and never add duplicates.
        if (liteModeList.size() == 0) {
            for (int i = 0; i < 100; i++) {
                liteModeList.add(new LiteMode("PoleSurveyor"+i, "Created date : 12-Dec-2018", "Updated date : 13-Dec-2018"));
            }
        }

        return Observable.just(liteModeList);
    }
}
