/*
 * Loads form templates a page at a time through FormManager and keeps them in one list that the
 * view redraws from after every reply. It also turns list clicks and logout into navigation.
 * loadForms starts again from the first page, while loadMoreForms continues after the forms
 * already held. The positions the view reports are indexes into that same list.
 */
package com.pritetix.nddb.ui.homecreen;

import com.pritetix.nddb.common.AnalyticsConstants;
import com.pritetix.nddb.common.BaseObserver;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.model.FormSummary;
import com.pritetix.nddb.network.form.FormManager;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the templates loaded so far; each page is appended and the whole list handed to the view.
 */
public class HomePresenter extends HomeContract.Presenter {

    private HomeContract.View view;
    /**
     * The view gets this same instance on every reply, and its size is the offset of the next
     * page.
     */
    private final List<FormSummary> forms;

    HomePresenter(HomeContract.View view) {
        super(view);
        this.view = view;
        forms = new ArrayList<>();
    }

    @Override
    public void loadForms() {
        // The list is cleared before the request, so a refresh that fails leaves the view with an
        // empty list.
        forms.clear();
        loadPage(AppConstants.OFFSET);
    }

    @Override
    public void loadMoreForms() {
        // With 25 forms held, the next request starts at offset 25.
        loadPage(forms.size());
    }

    private void loadPage(int offset) {
        FormManager manager = new FormManager(getPreferencesHelper());
        executeAsyncWithProgress(manager.getFormTemplates(AppConstants.LIMIT, offset), new BaseObserver<List<FormSummary>>(view) {
            @Override
            public void onOperationCompleted(List<FormSummary> response) {
                forms.addAll(response);
                view.showForms(forms);
            }

            @Override
            public void onError(List<ErrorResponse.Error> errors) {
                // Pages loaded earlier stay shown after a failure, and only the first error's
                // message reaches the user.
                view.showForms(forms);
                if (Utilities.isNotEmpty(errors)) {
                    view.showError(errors.get(0).getMessage());
                }
            }
        });
    }

    @Override
    public void onFormClicked(int position) {
        // position must lie inside forms as last shown; otherwise get throws
        // IndexOutOfBoundsException.
        FormSummary form = forms.get(position);
        view.navigateToFormDashboard(form.getId(), form.getName(), Utilities.getShape(form.getShape()),
                form.getColor(), form.getSymbol());
    }

    @Override
    public void onLogoutClicked() {
        // Clears every stored value, the token included, so the next start shows the login screen.
        getPreferencesHelper().logout();
        view.navigateToLogin();
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.HOME_SCREEN;
    }
}
