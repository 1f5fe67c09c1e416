/*
 * Presenter for the input editing screen. It keeps the view and returns null as its screen name.
 */
package com.pritetix.nddb.ui.editmedia;

public class EditSelectedInputPresenter extends EditSelectedInputContract.Presenter {
    private EditSelectedInputContract.View view;

    EditSelectedInputPresenter(EditSelectedInputContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
