/*
 * First screen after login: lists the form templates, loading the next page as the list nears its
 * end. A tap on a card opens the data dashboard of that template; the log-out action clears the
 * stored session and returns to the login screen.
 */
package com.pritetix.nddb.ui.homecreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.FormListAdapter;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.model.FormSummary;
import com.pritetix.nddb.ui.FormDashboardScreen.FormDataDashboardActivity;
import com.pritetix.nddb.ui.loginScreen.LoginActivity;
import com.pritetix.nddb.utils.Alerts;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.EndlessRecyclerViewScrollListener;

import java.util.List;

public class HomeActivity extends BaseActivity implements HomeContract.View, FormListAdapter.FormListIterations {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_forms)
    RecyclerView rvForms;
    @BindView(R.id.txt_no_forms)
    TextView txtNoForms;

    private HomeContract.Presenter presenter;
    private FormListAdapter formListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setToolbar(toolbar, getString(R.string.home_title));
        // The home screen is the root after login, so it shows no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getAnalyticsHelper().setUserDetails();

        presenter = new HomePresenter(this);
        initList();
        presenter.loadForms();
    }

    private void initList() {
        formListAdapter = new FormListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvForms.setLayoutManager(layoutManager);
        rvForms.setAdapter(formListAdapter);
        rvForms.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                presenter.loadMoreForms();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            presenter.onLogoutClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showForms(List<FormSummary> forms) {
        // setForms only stores the list, so the adapter is told about the change here.
        formListAdapter.setForms(forms);
        formListAdapter.notifyDataSetChanged();
        txtNoForms.setVisibility(forms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        Alerts.showError(this, message);
    }

    @Override
    public void navigateToFormDashboard(String tempId, String formName, int shape, String color, String symbol) {
        Intent intent = new Intent(this, FormDataDashboardActivity.class);
        intent.putExtra(AppConstants.TEMPID, tempId);
        intent.putExtra(AppConstants.APP_FORM_NAME, formName);
        intent.putExtra(AppConstants.APP_SHAPE, shape);
        intent.putExtra(AppConstants.APP_COLOR, color);
        intent.putExtra(AppConstants.APP_SYMBOL, symbol);
        startActivity(intent);
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCollectData(int position) {
        presenter.onFormClicked(position);
    }

    /**
     * The adapter never calls this (only the card's collect click is wired).
     */
    @Override
    public void onUpdateData(int position) {
    }
}
