/*
 * Opens a screen that hosts one FormFragment for editing an existing record, either its form data
 * or its geometry. The two static navigate methods put the same extras into the intent: template
 * id, data id, color, symbol, geometry, mode 8 and the caller's own shape. They differ only in
 * FRAGMENT_CODE. onCreate binds the views, sets the toolbar and uses that code to choose how the
 * fragment is built. The FormCollectionCallback getters read those same extras back from the
 * launching intent, so the intent is the only state shared between the launcher and the hosted
 * fragment.
 */
package com.pritetix.nddb.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.ui.form.FormCollectionCallback;
import com.pritetix.nddb.ui.form.FormDetails;
import com.pritetix.nddb.ui.form.FormFragment;
import com.pritetix.nddb.utils.AppConstants;

/**
 * An activity that houses FormFragment in Edit mode.
 */
public class ParentActivity extends BaseActivity implements FormCollectionCallback {

    /**
     * Values for the FRAGMENT_CODE extra that loadFragment switches on to choose the data or the
     * geometry form.
     */
    public static final int UPDATE_DATA = 0;
    public static final int UPDATE_GEOM = 1;

    /**
     * Filled by ParentActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Starts this activity to edit a record's form data. Mode is always 8; the shape is the one the
     * calling form dashboard was started with.
     */
    public static void navigateAsEditFormData(BaseActivity baseActivity, String tempId, String dataId, String color, String symbol, GeomList geom) {

        Intent intent = new Intent(baseActivity, ParentActivity.class);
        intent.putExtra(AppConstants.FRAGMENT_CODE, UPDATE_DATA);
        intent.putExtra(AppConstants.APP_MODE, 8);
        intent.putExtra(AppConstants.TEMPID, tempId);
        intent.putExtra(AppConstants.DATA_ID, dataId);
        intent.putExtra(AppConstants.APP_COLOR, color);
        intent.putExtra(AppConstants.APP_SYMBOL, symbol);
        intent.putExtra(AppConstants.COLLECTED_GEOM, geom);
        // The shape is forwarded from the calling activity's own intent, and becomes 0 when that
        // intent carries none.
        intent.putExtra(AppConstants.APP_SHAPE, baseActivity.getIntent().getIntExtra(AppConstants.APP_SHAPE, 0));
        baseActivity.startActivity(intent);
    }

    /**
     * Puts the same extras as navigateAsEditFormData except FRAGMENT_CODE, which is UPDATE_GEOM,
     * so onCreate builds the fragment with setEditGeomMode.
     */
    public static void navigateAsEditFormGeom(BaseActivity baseActivity, String tempId, String dataId, String color, String symbol, GeomList geom) {
        Intent intent = new Intent(baseActivity, ParentActivity.class);
        intent.putExtra(AppConstants.FRAGMENT_CODE, UPDATE_GEOM);
        intent.putExtra(AppConstants.APP_MODE, 8);

        intent.putExtra(AppConstants.TEMPID, tempId);
        intent.putExtra(AppConstants.DATA_ID, dataId);
        intent.putExtra(AppConstants.APP_COLOR, color);
        intent.putExtra(AppConstants.APP_SYMBOL, symbol);
        intent.putExtra(AppConstants.COLLECTED_GEOM, geom);
        intent.putExtra(AppConstants.APP_SHAPE, baseActivity.getIntent().getIntExtra(AppConstants.APP_SHAPE, 0));
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parent);
        // Must follow setContentView so the bound views exist, and must precede setToolbar, which
        // uses the toolbar field.
        ButterKnife.bind(this);

        setToolbar(toolbar, "Edit");
        // A missing FRAGMENT_CODE falls back to UPDATE_DATA, the plain data form.
        loadFragment(getIntent().getIntExtra(AppConstants.FRAGMENT_CODE, UPDATE_DATA));
    }


    private void loadFragment(int fragmentCode) {
        // Any other code matches no case, so nothing is loaded and the content frame stays empty.
        switch (fragmentCode) {
            case UPDATE_DATA:
                loadFormFragmentInDataMode();
                break;
            case UPDATE_GEOM:
                loadFormFragmentInGeomMode();
                break;
        }
    }

    private void loadFormFragmentInDataMode() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = new FormFragment();
        // replace puts this fragment in place of whatever fl_content already holds. On recreation
        // onCreate runs again, and the new fragment takes the place of any restored one.
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }

    private void loadFormFragmentInGeomMode() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        FormFragment fragment = new FormFragment();
        // setEditGeomMode is called on the new instance before the transaction commits it.
        fragment.setEditGeomMode();
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }

    @Override
    public int getShape() {
        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 for a missing key, the same default that getMode uses.
        return extras.getInt(AppConstants.APP_SHAPE);
    }

    @Override
    public int getMode() {
        // Both navigate methods store 8 here, so 0 only appears when the activity was started
        // another way.
        return getIntent().getIntExtra(AppConstants.APP_MODE, 0);
    }

    @Override
    public String getTemplateId() {
        return getIntent().getStringExtra(AppConstants.TEMPID);
    }

    @Override
    public String getDataId() {
        return getIntent().getStringExtra(AppConstants.DATA_ID);
    }

    @Override
    public GeomList getSelectedGeom() {
        // Returns null when no geometry extra was put.
        return (GeomList) getIntent().getSerializableExtra(AppConstants.COLLECTED_GEOM);
    }

    @Override
    public void onFromSchemaReceived(FormDetails formDetails) {
        // Do nothing
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no body, so every item, home included, ends in return false.
        switch (item.getItemId()) {
            case android.R.id.home:

        }
        return false;
    }


}
