/*
 * Shows one code-scan question and keeps the scanned text as its answer. onBindPaletteToView picks
 * the empty scan view or the value view from the palette. A scan goes out through pickBarcode and
 * returns in onBarcodeScanned. The edit sheet can rescan or clear, and next, from the button or
 * from onNextClicked, reports the text as confirmed through saveAndMoveToNext.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.BarcodeScanCallback;
import com.pritetix.nddb.adapters.collection.viewholder.callbacks.EditSelectedInputCallback;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.model.pallete.PaletteFileQR;
import com.pritetix.nddb.utils.Utilities;

/**
 * Question answered by scanning a QR or bar code; the scanned text is the answer.
 */
public class BarcodeTemplateItemVH extends TemplateItemVH implements BarcodeScanCallback, EditSelectedInputCallback {
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.rl_pick_code_wrapper)
    RelativeLayout rlPickCodeWrapper;
    @BindView(R.id.rl_selected_code_wrapper)
    RelativeLayout rlSelectedCodeWrapper;
    @BindView(R.id.txt_code_value)
    TextView txtCodeValue;

    /**
     * Scanned text; null means no answer.
     */
    private String value;

    public BarcodeTemplateItemVH(View itemView, TemplateInteractions interactions) {
        super(itemView, interactions);
        ButterKnife.bind(this, itemView);
    }

    public static BarcodeTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions interactions, ViewGroup parent) {
        return new BarcodeTemplateItemVH(inflater.inflate(R.layout.item_form_barcode, parent, false), interactions);
    }

    /**
     * A recycled holder may still hold the previous question's code, so it is dropped here.
     */
    public void bindQuestionData(String question) {
        txtQuestion.setText(question);
        value = null;
        // The shown text is reset along with value so a reused row does not display the last code.
        txtCodeValue.setText("");
        rlSelectedCodeWrapper.setVisibility(View.GONE);
        rlPickCodeWrapper.setVisibility(View.VISIBLE);
    }

    public void bindAnswerData(String question, String answer) {
        txtQuestion.setText(question);
        if (Utilities.isNotEmpty(answer)) {
            value = answer;
            txtCodeValue.setText(answer);
        }
        rlPickCodeWrapper.setVisibility(View.GONE);
        rlSelectedCodeWrapper.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_scan, R.id.iv_edit, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                interactions.pickBarcode(this);
                break;
            case R.id.iv_edit:
                // Slots in order: the scan label, the clear label, the scanned-value message with
                // the current code, and the code itself. A null value is passed as an empty string
                // in both places.
                interactions.editBarcodeImageInput(this, getStringRes(R.string.media_scan_code),
                        getStringRes(R.string.clear),
                        itemView.getContext().getString(R.string.media_scanned_value, value == null ? "" : value),
                        value == null ? "" : value);
                break;
            case R.id.btn_next:
                saveAndMoveToNext();
                break;
        }
    }

    /**
     * A required empty answer reports requiredSkipped and stops; an optional one is reported as
     * skipped and still saved (as null).
     */
    private void saveAndMoveToNext() {
        // An empty string also counts as empty here, so a blank scan is handled like no answer.
        if (isEmpty()) {
            if (getRequired()) {
                interactions.requiredSkipped(getQuestionID(), getStringRes(R.string.requiredtext));
                return;
            }
            interactions.onSkipped(getQuestionID());
        }
        // The base class is told of next before the answer goes out; a required empty answer
        // returns before either call.
        super.onNextPressed(getQuestionID());
        // On the optional-empty path value is null or empty, and it is reported as such with
        // answered set to true.
        interactions.barcodeSelected(getQuestionID(), value, true);
    }

    @Override
    public void onBarcodeScanned(String barcodeTxt) {
        // A null result changes nothing. An empty string is stored and shown, though isEmpty still
        // treats it as no answer.
        if (barcodeTxt != null) {
            value = barcodeTxt;
            txtCodeValue.setText(barcodeTxt);
            rlPickCodeWrapper.setVisibility(View.GONE);
            rlSelectedCodeWrapper.setVisibility(View.VISIBLE);
            // Live reports are sent only when the base class enables them; the value is kept for
            // next either way.
            if (isOnChangeCallbacksEnabled()) {
                interactions.barcodeSelected(getQuestionID(), value, false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    @Override
    public void onNextClicked() {
        saveAndMoveToNext();
    }

    @Override
    public void onPrimaryClicked() {
        // The edit sheet's primary action starts a new scan, and its result replaces value in
        // onBarcodeScanned.
        interactions.pickBarcode(this);
    }

    @Override
    public void onSecondaryClicked() {
    }

    @Override
    public void onNegativeClicked() {
        // Clears the value and its text, shows the scan view again and reports the clear to the
        // host.
        value = null;
        txtCodeValue.setText("");
        rlSelectedCodeWrapper.setVisibility(View.GONE);
        rlPickCodeWrapper.setVisibility(View.VISIBLE);
        interactions.clearAnswer(getQuestionID());
    }

    @Override
    public Drawable getPrimaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_bar_qr_code, null);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.ic_fab_clear, null);
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        // Only a PaletteFileQR is bound; other palettes get the base binding alone.
        if (palette instanceof PaletteFileQR) {
            if (palette.isAnswered())
                bindAnswerData(palette.getTitle(), ((PaletteFileQR) palette).getAnswer());
            else
                bindQuestionData(palette.getTitle());
            // The required flag is read again on each bind because RecyclerView reuses holders.
            setRequired(palette.getRequired());
        }
    }
}
