/*
 * Declares the view and presenter types for the input editing screen; neither adds members beyond
 * its base type.
 */
package com.pritetix.nddb.ui.editmedia;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;

public interface EditSelectedInputContract {

    interface View extends BaseView{

    }

    abstract class Presenter extends BasePresenter {
        protected Presenter(BaseView view) {
            super(view);
        }
    }
}
