package com.pritetix.nddb.ui.homecreen;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;
import com.pritetix.nddb.model.FormSummary;

import java.util.List;

/**
 * Splits the home screen into a view that lists the form templates and navigates, and a presenter
 * that loads the templates page by page and handles the taps.
 */
public interface HomeContract {

    interface View extends BaseView {
        /**
         * Receives the full list loaded so far each time a page arrives.
         */
        void showForms(List<FormSummary> forms);

        void showError(String message);

        void navigateToFormDashboard(String tempId, String formName, int shape, String color, String symbol);

        void navigateToLogin();
    }

    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView view) {
            super(view);
        }

        /**
         * Loads the first page of templates.
         */
        public abstract void loadForms();

        /**
         * Loads the page after the templates already loaded.
         */
        public abstract void loadMoreForms();

        public abstract void onFormClicked(int position);

        public abstract void onLogoutClicked();
    }
}
