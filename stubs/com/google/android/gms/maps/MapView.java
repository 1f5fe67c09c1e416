// Stand-in for com.google.android.gms.maps.MapView (Google Play services maps, not available here): a
// frame showing a plain placeholder (solid colour, small "Map" label) that hands its one GoogleMap to
// getMapAsync callbacks on a later main-looper turn.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFE0E6D8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
        showPlaceholder();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPlaceholder();
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        mapType = options.getMapType();
        showPlaceholder();
    }

    private void showPlaceholder() {
        setBackgroundColor(PLACEHOLDER_COLOR);
        TextView label = new TextView(getContext());
        label.setText("Map");
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** No state is kept across instances, so there is nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Delivers this view's map to the callback on a later main-looper turn, never inside the call. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(mapType);
        }
        final GoogleMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }
}
