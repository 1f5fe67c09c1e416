/*
 * Shows a form's collected data in two modes, a RecyclerView list and a child MapListFragment,
 * switched by two ToggleButtons that are always kept in opposite states. onCreateView binds the
 * views and copies shape id, colour, symbol and tempId from the activity intent into a
 * FormDataListPresenter. It then starts in list mode and wires the list adapter and toggle
 * listeners. The map fragment exists only once onFormDetailsReady runs, which also subscribes to
 * OnFormDataChangedEvent; before that, switching modes changes only the toggles. Card actions go
 * to the presenter, which calls back through the View methods to fill the list, add markers, show
 * dialogs or open edit screens.
 */
package com.pritetix.nddb.ui.FormDashboardScreen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.FormDataListAdapter;
import com.pritetix.nddb.common.BaseFragment;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.maps.objects.TTMarker;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.ui.parent.ParentActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.viewholder.FormDataItemInteraction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateFragment extends BaseFragment implements FormDataListContract.View,FormDataItemInteraction {


    private FormDataListPresenter presenter;
    @BindView(R.id.tb_show_full_map)ToggleButton tbShowFullMap;
    @BindView(R.id.tb_show_list)ToggleButton tbShowList;
    @BindView(R.id.rv_lite_mode)RecyclerView rvLiteMode;
    @BindView(R.id.txt_no_data_collected)TextView txtNoDataCollected;
    private FormDataListAdapter formDataListAdapter;

    /**
     * Last state the code put each toggle in; the listeners compare against these so that
     * setChecked calls made here do not re-enter the tap handlers.
     */
    boolean listToggleLastState = false;
    boolean mapToggleLastState = true;
    Unbinder unbinder;

    private MapListFragment mapListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        // Binding has to come first because every later step touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        presenter = new FormDataListPresenter(this);
        getAllIntentData();
        // Runs before initView attaches the listeners, so these setChecked calls trigger no
        // handlers; mapListFragment is still null, so only the toggles change.
        navigateToList();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields are null after this.
        unbinder.unbind();
    }
    private void getAllIntentData() {
        // Requires the launching intent to carry extras; "shape" is read as an int and the rest as
        // strings.
        int shape = getBaseActivity().getIntent().getExtras().getInt(AppConstants.APP_SHAPE);
        String color = getBaseActivity().getIntent().getExtras().getString(AppConstants.APP_COLOR);
        String symbol = getBaseActivity().getIntent().getExtras().getString(AppConstants.APP_SYMBOL);
        String tempId = getBaseActivity().getIntent().getExtras().getString(AppConstants.TEMPID);
        presenter.setAllData(shape, color, symbol, tempId);

    }
    private void initView() {
        setHasOptionsMenu(true);
        formDataListAdapter = new FormDataListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        rvLiteMode.setLayoutManager(linearLayoutManager);
        rvLiteMode.setAdapter(formDataListAdapter);
        initHandleToggleButtonClicks();

    }
    private void initHandleToggleButtonClicks() {
        tbShowList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change away from the recorded state counts as a tap, which filters out
                // the echo from the other button being set in code.
                if (listToggleLastState != isChecked)
                    listToggleTapped(isChecked);
            }
        });
        tbShowFullMap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mapToggleLastState != isChecked)
                    onMapToggleTapped(isChecked);
            }
        });
    }
    private void onMapToggleTapped(boolean isChecked) {
        // Both flags are updated before calling setChecked on the other button, so its listener
        // sees a state equal to the recorded one and returns.
        mapToggleLastState = isChecked;
        listToggleLastState = !isChecked;
        tbShowList.setChecked(!isChecked);
        tbShowList.setEnabled(true);
        tbShowFullMap.setEnabled(false);
        rvLiteMode.setVisibility(View.GONE);
        navigateToMap();
    }

    private void listToggleTapped(boolean isChecked) {
        listToggleLastState = isChecked;
        mapToggleLastState = !isChecked;
        tbShowFullMap.setChecked(!isChecked);
        tbShowList.setEnabled(false);
        tbShowFullMap.setEnabled(true);
        rvLiteMode.setVisibility(View.VISIBLE);
        navigateToList();

    }

    @Override
    public void navigateToMap() {
        mapToggleLastState = true;
        listToggleLastState = false;
        tbShowFullMap.setChecked(true);
        tbShowList.setChecked(false);
        tbShowFullMap.setEnabled(false);
        tbShowList.setEnabled(true);
        // Without form details there is no fragment yet, so only the toggles are updated.
        if (mapListFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // The first time, the fragment is added into fl_map; afterwards the existing instance
            // is just shown, keeping its map and markers.
            if (mapListFragment.isAdded()) {
                fragmentTransaction.show(mapListFragment);
            } else {
                fragmentTransaction.add(R.id.fl_map, mapListFragment, "MapListFragment");
            }
            fragmentTransaction.commit();
            // Runs the transaction now instead of on a later pass, so the fragment is attached or
            // shown when this method returns.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void navigateToList() {
        listToggleLastState = true;
        mapToggleLastState = false;
        tbShowList.setChecked(true);
        tbShowFullMap.setChecked(false);
        tbShowList.setEnabled(false);
        tbShowFullMap.setEnabled(true);
        if (mapListFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Hiding rather than removing keeps the fragment and its map for the next switch back.
            fragmentTransaction.hide(mapListFragment);
            fragmentTransaction.commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void showAllData(List<GeomList> allData) {
        // Replaces the adapter's data and redraws the whole list; a "no data" message from an
        // earlier failed load goes.
        txtNoDataCollected.setVisibility(View.GONE);
        formDataListAdapter.setData(allData);
        formDataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addMarker(TTMarker marker) {
        // Needs mapListFragment to exist, so onFormDetailsReady must have run first.
        mapListFragment.addMarker(marker);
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
    public void showDeleteShapeConfirmationDialog(final String id) {
        showDialog(R.drawable.ic_report_icon, getString(R.string.alert),
                getString(R.string.are_you_sure_about_delete_marker), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The presenter is told before the dialog is dismissed; the negative
                        // button only dismisses.
                        presenter.onShapeDeleteConfirmed(id);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void onDeleteCompleted(String id, String formId) {
        onFormEdited(id, formId);
    }

    @Override
    public void navigateToEditFormData(String formId, String shapeId, String formColor, String formSymbol, GeomList formShape) {
        ParentActivity.navigateAsEditFormData(getBaseActivity(), formId, shapeId, formColor, formSymbol, formShape);
    }

    @Override
    public void navigateToEditFormGeom(String formId, String shapeId, String formColor, String formSymbol, GeomList formShape) {
        ParentActivity.navigateAsEditFormGeom(getBaseActivity(), formId, shapeId, formColor, formSymbol, formShape);
    }

    @Override
    public void showNoDataCollected(String message) {
        txtNoDataCollected.setText(message);
        txtNoDataCollected.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        Alerts.showError(getActivity(), message);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) item acts as back; any other item returns false so other handlers
                // can take it.
                getActivity().onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onCardClicked(String id) {

    }

    /**
     * Order matters: the presenter gets the details first, then the fragment subscribes to
     * data-change events, then the map fragment is created, which stays unattached until
     * navigateToMap.
     */
    public void onFormDetailsReady(FormDetails formDetails) {
        presenter.onFormDetailsReady(formDetails);
        EventBus.getDefault().register(this);
        initMapFragment(formDetails);
    }

    private void initMapFragment(FormDetails formDetails) {
        mapListFragment = new MapListFragment();
        mapListFragment.setDetails(formDetails);
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the fragment is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the presenter can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnFormDataChangedEvent event) {
        presenter.formChanged(event);
    }


}
