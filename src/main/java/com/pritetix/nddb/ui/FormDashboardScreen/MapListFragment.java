/*
 * Shows a form's records as shapes on an embedded map, with a horizontal, snapping card strip
 * below it, and serves as the view for MapListPresenter. onCreateView binds the layout, creates
 * the presenter and sets up the list. The map is initialised only after location permission is
 * granted; once it is ready, the presenter is told and card-scroll tracking starts. setDetails
 * stores the form and registers for form-change events, which go to the presenter until onDestroy
 * unregisters. Card and marker interactions pass straight to the presenter, which calls back into
 * the map and list methods here.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.FormDataSummaryAdapter;
import com.pritetix.nddb.common.BaseFragment;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.maps.TTMap;
import com.pritetix.nddb.maps.interactions.MapObjectCallback;
import com.pritetix.nddb.maps.interactions.OnMapReadyCallback;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.maps.objects.TTPolygon;
import com.pritetix.nddb.maps.objects.TTPolyline;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.permission.PermissionObserver;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.ui.parent.ParentActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.Utilities;
import com.pritetix.nddb.viewholder.FormDataItemInteraction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapListFragment extends BaseFragment implements MapListContract.View, MapObjectCallback, FormDataItemInteraction {
    /**
     * Set only through setDetails; getTempId and getFormDetails read it, so it must be set before
     * the presenter asks for either.
     */
    private FormDetails details;
    @BindView(R.id.rv_geom)
    RecyclerView rvGeom;
    @BindView(R.id.rl_progress_container)
    RelativeLayout rlProgressContainer;
    private MapListPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    private FormDataSummaryAdapter adapter;
    private Unbinder unbinder;
    /**
     * The child map fragment found in initView; every map operation in this class goes through it.
     */
    TTMap ttMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_map, container, false);
        // Binding must come before initView, which uses rvGeom.
        unbinder = ButterKnife.bind(this, view);
        // The presenter exists only from here on, which is why onFormDataChanged checks it for
        // null.
        presenter = new MapListPresenter(this);
        initView();
        return view;
    }

    private void initView() {
        // The cast requires the child fragment in fl_data_map to be a TTMap.
        ttMap = (TTMap) getChildFragmentManager().findFragmentById(R.id.fl_data_map);
        ttMap.setMapObjectCallback(this);
        // The adapter starts empty; addItemsToList later fills it with the presenter's records.
        adapter = new FormDataSummaryAdapter(new ArrayList<GeomList>(), this);
        linearLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvGeom.setLayoutManager(linearLayoutManager);
        // Snapping settles the strip on one card at a time, so the scroll callbacks can report a
        // single fully visible position.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvGeom);
        rvGeom.setAdapter(adapter);
        initMap();
    }

    private void initMap() {
        // Without the permission the map is never initialised; denial and never-ask-again both
        // send the user to the settings screen instead.
        getPermission().checkLocationPermission(new PermissionObserver() {
            @Override
            public void onPermissionGranted() {
                ttMap.init(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(TTMap map) {
                        presenter.onMapReady();
                        ttMap.toggleMapType();

                        // Scroll tracking is attached only once the map is ready, so card moves
                        // never reach a map that has not been initialised.
                        rvGeom.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // Index of the first fully visible card, or -1 when none is, as
                                // happens midway between two cards.
                                int currentScrollPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                int scrollState = recyclerView.getScrollState();
                                // Reports only while the strip is idle and a card is fully shown,
                                // which covers scroll callbacks that arrive without a drag, such
                                // as after a layout pass.
                                if (currentScrollPos >= 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    presenter.onCardScrolledTo(currentScrollPos);
                                }
                                super.onScrolled(recyclerView, dx, dy);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                int currentScrollPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                // The common path: a drag or fling coming to rest with a card
                                // fully in view.
                                if (currentScrollPos >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    presenter.onCardScrolledTo(currentScrollPos);
                                }
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                        });
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                Utilities.navigateToSettingScreen(getContext());
            }

            @Override
            public void onPermissionNeverAskAgain() {
                Utilities.navigateToSettingScreen(getContext());
            }
        });
    }

    @Override
    public void moveToCurrentLocation() {
        // Centers at maximum zoom on the location stored in preferences, not on a new position
        // fix.
        ttMap.centerCamWithMaxZoom(Utilities.getLocation(getPreferences().getLocation()));
    }

    @Override
    public void addPolygon(TTPolygon polygon) {
        ttMap.addPolygon(polygon);
    }

    @Override
    public void addPolygonPoint(TTPolygon polygon, TTLocation location) {

    }

    @Override
    public void addPolyline(TTPolyline polyline) {
        ttMap.addPolyline(polyline);
    }

    @Override
    public void addPolylinePoint(TTPolyline polyline, TTLocation location) {

    }

    @Override
    public void showDeleteShapeConfirmationDialog(final String id) {
        // Yes passes the id to the presenter to delete and then closes the dialog; No only closes
        // it.
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert), getString(R.string.are_you_sure_about_delete_marker), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onShapeDeleteConfirmed(id);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void addMarker(TTMarker marker) {
        ttMap.addMarker(marker);
    }

    @Override
    public void replaceMarker(TTMarker oldMarker, TTMarker newMarker) {

    }

    @Override
    public void navigateToEditFormData(String formId, String id, String colorCode, String symbol, GeomList geomData) {
        ParentActivity.navigateAsEditFormData(getBaseActivity(), formId, id, colorCode, symbol, geomData);
    }

    @Override
    public void showError(String message) {
        Alerts.showError(getContext(), message);
    }

    @Override
    public void addItemsToList(List<GeomList> data) {
        // Replaces the adapter's data and redraws the whole list at once.
        adapter.setMapData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTempId() {
        // Reads the id from details, so setDetails must have run first.
        return details.getFormId();
    }

    @Override
    public void scrollToCard(int position) {
        // Jumps to the card without animation.
        rvGeom.getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void moveMapTo(TTMarker marker) {
        // Closes any open info window first, so only the target marker's window is left showing.
        ttMap.hideInfoWindow();
        ttMap.showInfoWindow(marker);
        // The same steps as zoomMapTo, except that the zoom argument is -1 here and 16 there.
        ttMap.centerCam(marker.getLocation(), -1);
    }

    @Override
    public void zoomMapTo(TTMarker marker) {
        ttMap.hideInfoWindow();
        ttMap.showInfoWindow(marker);
        ttMap.centerCam(marker.getLocation(), 16);
    }

    @Override
    public FormDetails getFormDetails() {
        return details;
    }

    @Override
    public void showNoGeometryError() {

    }

    @Override
    public void showSatelliteMode() {

    }

    @Override
    public void showNormalMode() {

    }

    @Override
    public void showMapChangeDialog() {

    }

    @Override
    public void navigateToEditFormGeom(String formId, String id, String colorCode, String symbol, GeomList geomData) {
        ParentActivity.navigateAsEditFormGeom(getBaseActivity(), formId, id, colorCode, symbol, geomData);
    }

    @Override
    public void clearMapdata() {
        ttMap.clearAllShapes();
    }

    @Override
    public void refreshMap() {
        // Delegates to onFormEdited with two empty strings.
        this.onFormEdited("", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why showLoading and hideLoading check
        // rlProgressContainer.
        unbinder.unbind();
    }

    @Override
    public void onMarkerClicked(TTMarker marker) {
        presenter.onMarkerClicked(marker);
    }

    @Override
    public void onPolylineClicked(TTPolyline polyline) {

    }

    @Override
    public void onPolygonClicked(TTPolygon polygon) {

    }

    @Override
    public void onMapTap(TTLocation location) {

    }

    /**
     * Also registers this fragment with EventBus, so form-change events reach it from here on;
     * onDestroy unregisters it.
     */
    public void setDetails(FormDetails details) {
        this.details = details;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEditDataClicked(String id) {
        presenter.onEditDataClicked(id);
    }

    @Override
    public void onEditGeomClicked(String id) {
        presenter.onEditGeomClicked(id);
    }

    @Override
    public void onDeleteClicked(String id) {
        presenter.onDeleteClicked(id);
    }

    @Override
    public void onCardClicked(String id) {
        presenter.onCardClicked(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormDataChanged(OnFormDataChangedEvent event) {
        if (presenter != null) {
            presenter.onFormChanged(event);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before calling super, matching the registration done in setDetails.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The null check covers calls that arrive after the view has been unbound, such as a
        // request finishing late.
        if (rlProgressContainer != null) {
            rlProgressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (rlProgressContainer != null) {
            rlProgressContainer.setVisibility(View.GONE);
        }
    }
}
