/*
 * Shows one collected record as a list row with its title, created and updated dates, a pop-up
 * menu and a small map of the record's first marker. The constructor binds the views with
 * ButterKnife and starts map loading with this holder as the MapCallback. bindData stores the
 * record and draws the marker at once if the map is already loaded; otherwise onMapReady draws it
 * later from the stored record. Menu choices pass the record's id to the FormDataItemInteraction
 * given at construction. Marker, polygon, polyline and tap callbacks have no effect.
 */
package com.pritetix.nddb.viewholder;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritetix.nddb.R;
import com.pritetix.nddb.maps.TTGoogleMapsView;
import com.pritetix.nddb.maps.interactions.MapCallback;
import com.pritetix.nddb.maps.interactions.MapInteractions;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.utils.Utilities;

public class DataWithMapViewHolder extends RecyclerView.ViewHolder implements MapCallback {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_created_date)
    TextView txtCreatedDate;
    @BindView(R.id.txt_updated_date)
    TextView txtUpdatedDate;
    @BindView(R.id.iv_pop_menu)
    ImageView ivPopMenu;
    @BindView(R.id.tt_map_view)
    TTGoogleMapsView ttMapView;

    /**
     * Receives the edit and delete choices from the pop-up menu; it is set once, in the
     * constructor.
     */
    private FormDataItemInteraction interaction;
    private View view;
    /**
     * Record from the latest bindData call. onMapReady and the menu listener read it when their
     * event fires, so they act on the record the row holds at that moment.
     */
    private GeomList data;

    public DataWithMapViewHolder(View itemView, FormDataItemInteraction interaction) {
        super(itemView);
        this.view = itemView;
        ButterKnife.bind(this, view);
        // Loading starts once per holder, not once per bind, so a recycled holder keeps its loaded
        // map; this is why bindData checks isMapLoaded.
        ttMapView.startLoading(this);
        this.interaction = interaction;
    }

    public static DataWithMapViewHolder createView(LayoutInflater inflater, FormDataItemInteraction interaction) {
        // The row is inflated without a parent and is not attached; the RecyclerView attaches it
        // itself.
        return new DataWithMapViewHolder(inflater.inflate(R.layout.list_item_litemode, null), interaction);
    }

    public void bindData(GeomList data) {
        this.data = data;

        // When Utilities.isStringValid rejects the label, the no_label_data string is shown
        // instead.
        if (Utilities.isStringValid(data.getLabel())) {
            txtTitle.setText(data.getLabel());
        } else {
            txtTitle.setText(itemView.getContext().getString(R.string.no_label_data));
        }
        // Each date is passed as a format argument to its string resource.
        txtCreatedDate.setText(itemView.getContext().getString(R.string.created_date, data.getCreatedDate()));
        txtUpdatedDate.setText(itemView.getContext().getString(R.string.updated_date, data.getUpdatedDate()));

        // Every bind sets a new listener that replaces the old one; the menu it opens reads data
        // only when an item is chosen.
        ivPopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu();
            }
        });
        // When the map is loaded, old markers are cleared before drawing so a recycled row does
        // not keep the previous record's marker, also when the record has no markers.
        if (ttMapView.isMapLoaded()) {
            ttMapView.clearAllMarkers();
            if (Utilities.isNotEmpty(data.getShapeData().getMarkers())) {
                // Only the first marker is shown: the camera moves to its location at zoom 16,
                // then the marker is added.
                ttMapView.moveCamera(data.getShapeData().getMarkers().get(0).getLocation(), 16);
                ttMapView.addMarker(data.getShapeData().getMarkers().get(0));
            }
        }
    }

    private void showPopUpMenu() {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), ivPopMenu);
        popupMenu.inflate(R.menu.menu_map_list);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each case passes the stored record's id to the interaction; any other item id
                // does nothing.
                switch (menuItem.getItemId()) {
                    case R.id.action_question:
                        interaction.onEditDataClicked(data.getId());
                        break;
                    case R.id.action_geom:
                        interaction.onEditGeomClicked(data.getId());
                        break;
                    case R.id.action_delete:
                        interaction.onDeleteClicked(data.getId());
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onMapReady(MapInteractions mapInteractions) {
        // Runs once loading finishes and draws the first marker of the record stored by the most
        // recent bindData.
        if(Utilities.isNotEmpty(data.getShapeData().getMarkers())) {
            ttMapView.clearAllMarkers();
            ttMapView.moveCamera(data.getShapeData().getMarkers().get(0).getLocation(), 16);
            ttMapView.addMarker(data.getShapeData().getMarkers().get(0));
        }
    }

    /**
     * The row map is only for display, so this callback and the three after it do nothing.
     */
    @Override
    public void onMarkerClick(TTMarker marker) {

    }

    @Override
    public void onPolygonClick(TTPolygon polygon) {

    }

    @Override
    public void onPolylineClick(TTPolyline polyline) {

    }

    @Override
    public void onMapTap(TTLocation location) {

    }
}
