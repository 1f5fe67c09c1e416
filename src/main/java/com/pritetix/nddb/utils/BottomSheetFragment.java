/*
 * Shows a bottom sheet with a message label, primary, secondary and clear actions, and a cancel
 * item, and passes taps to an EditSelectedInputCallback. The caller supplies the callback and
 * texts through init and the cancel listener through setCancelListener before the sheet is shown.
 * onCreateView fills the texts and the top icons from the callback, and shows secondary and clear
 * only when their texts pass Utilities.isStringValid. Every tap, cancel included, ends by calling
 * the cancel listener.
 */
package com.pritetix.nddb.utils;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;

/**
 * A bottom sheet offering primary, secondary and clear actions.
 */

public class BottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.txt_primary)
    TextView txtPrimary;
    @BindView(R.id.txt_secondary)
    TextView txtSecondary;
    @BindView(R.id.txt_clear)
    TextView txtClear;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private String delete;
    private String primary;
    private String secondary;
    private String message;
    private EditSelectedInputCallback editSelectedInputCallback;
    private View.OnClickListener onCancelListener;


    public BottomSheetFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * init must be called before the sheet is shown. A sheet rebuilt after its screen was
     * recreated has lost its callback and labels, so it closes instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding happens before this check, so onDestroyView still has an unbinder after this
        // early dismiss.
        if (editSelectedInputCallback == null) {
            dismiss();
            return view;
        }

        txtLabel.setText(message);

        txtPrimary.setText(primary);
        txtSecondary.setText(secondary);
        txtClear.setText(delete);

        // The icon goes in the top slot, above the text.
        txtPrimary.setCompoundDrawablesWithIntrinsicBounds(null, editSelectedInputCallback.getPrimaryIcon(), null, null);
        txtSecondary.setCompoundDrawablesWithIntrinsicBounds(null, editSelectedInputCallback.getSecondaryIcon(), null, null);

        // Visibility is only ever set to VISIBLE here, otherwise it stays as the layout defines
        // it.
        if (Utilities.isStringValid(secondary)) {
            txtSecondary.setVisibility(View.VISIBLE);
        }

        if (Utilities.isStringValid(delete)) {
            txtClear.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Only stores the values, which onCreateView reads later. They are not saved in instance
     * state.
     */
    public void init(EditSelectedInputCallback editSelectedInputCallback,String delete, String primary, String secondary, String message) {
        this.editSelectedInputCallback = editSelectedInputCallback;
        this.delete = delete;
        this.primary = primary;
        this.secondary = secondary;
        this.message = message;
    }

    /**
     * onViewClicked calls this listener on every tap without a null check, so it must be set
     * before the sheet is shown.
     */
    public void setCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * txt_cancel has no case in the switch, so a cancel tap only reaches onCancelListener.
     */
    @OnClick({R.id.txt_clear, R.id.txt_primary, R.id.txt_secondary,R.id.txt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_clear:
                editSelectedInputCallback.onNegativeClicked();
                break;
            case R.id.txt_primary:
                editSelectedInputCallback.onPrimaryClicked();
                break;
            case R.id.txt_secondary:
                editSelectedInputCallback.onSecondaryClicked();
                break;
        }

        // Runs after the callback, so a primary tap calls onPrimaryClicked first and then the
        // listener.
        onCancelListener.onClick(view);
    }
}
