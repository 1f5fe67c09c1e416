package com.pritetix.nddb.ui.FormDashboardScreen;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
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
 * Per-form screen with two tabs: Collect, a FormFragment that collects a new record of the form,
 * and Update, which lists the form's records. The form's template id, name, shape, colour and
 * symbol come from the launching intent; the template that the Collect tab loads is handed on to
 * the Update tab and names the toolbar.
 */
public class FormDataDashboardActivity extends BaseActivity implements FormCollectionCallback {

    private static final int TAB_COLLECT = 0;
    private static final int TAB_UPDATE = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tb_collect_update)
    TabLayout tbCollectUpdate;
    @BindView(R.id.vp_collect_update)
    ViewPager vpCollectUpdate;

    private UpdateFragment updateFragment;
    /**
     * Kept until the Update tab has its view; UpdateFragment takes the details only once.
     */
    private FormDetails formDetails;
    private boolean formDetailsDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_data_dashboard);
        ButterKnife.bind(this);

        // The name from the list shows until the loaded template names the form.
        setToolbar(toolbar, getIntent().getStringExtra(AppConstants.APP_FORM_NAME));
        vpCollectUpdate.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager()));
        tbCollectUpdate.setupWithViewPager(vpCollectUpdate);
    }

    /**
     * Sent by the Collect tab when the template has loaded.
     */
    @Override
    public void onFromSchemaReceived(FormDetails formDetails) {
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(formDetails.getFormName());
        this.formDetails = formDetails;
        deliverFormDetails();
    }

    private void deliverFormDetails() {
        if (formDetails != null && !formDetailsDelivered && updateFragment != null
                && updateFragment.getView() != null) {
            formDetailsDelivered = true;
            updateFragment.onFormDetailsReady(formDetails);
        }
    }

    /**
     * 0 point, 18 polyline, 6 polygon.
     */
    @Override
    public int getShape() {
        return getIntent().getIntExtra(AppConstants.APP_SHAPE, 0);
    }

    /**
     * Always 0: the Collect tab makes a new record.
     */
    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getTemplateId() {
        return getIntent().getStringExtra(AppConstants.TEMPID);
    }

    /**
     * A new record has no id yet.
     */
    @Override
    public String getDataId() {
        return null;
    }

    /**
     * Read only when a saved geometry is edited, which this screen never does.
     */
    @Override
    public GeomList getSelectedGeom() {
        return null;
    }

    private class DashboardPagerAdapter extends FragmentPagerAdapter {

        DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == TAB_COLLECT ? new FormFragment() : new UpdateFragment();
        }

        /**
         * Also called for fragments the manager restored, which getItem never sees.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == TAB_UPDATE) {
                updateFragment = (UpdateFragment) fragment;
            }
            return fragment;
        }

        /**
         * The pager's fragment transaction has run here, so a template that arrived before the
         * Update tab had its view can be handed on now.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            deliverFormDetails();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_COLLECT ? R.string.tab_collect : R.string.tab_update);
        }
    }
}
