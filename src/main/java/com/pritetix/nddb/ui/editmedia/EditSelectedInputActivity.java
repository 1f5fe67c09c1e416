/*
 * Shows a set of chosen inputs in a horizontal list with up to three action buttons, and returns
 * to the caller which button was tapped. onCreate binds the views, copies the intent extras into
 * fields, and then configures the views from those fields, so that order must hold. A missing or
 * blank label hides its button. A tap puts one of the action constants under
 * "selectedActionResult" in a result intent, sets RESULT_OK and finishes.
 */
package com.pritetix.nddb.ui.editmedia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.SelectedImageEditorAdapter;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.utils.AppConstants;

import java.util.Collections;
import java.util.List;

public class EditSelectedInputActivity extends BaseActivity implements EditSelectedInputContract.View {
    /**
     * These are the values returned under "selectedActionResult". NO_ACTION is sent only if
     * onViewClicked receives a view other than the three buttons.
     */
    public static final int NEGATIVE_ACTION = 0;
    public static final int PRIMARY_ACTION = 1;
    public static final int SECONDARY_ACTION = 2;
    public static final int NO_ACTION = 3;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_message)
    TextView txtMessage;
    @BindView(R.id.rv_selected_images)
    RecyclerView rvSelectedImages;
    @BindView(R.id.btn_negative)
    Button btnNegative;
    @BindView(R.id.btn_primary)
    Button btnPrimary;
    @BindView(R.id.btn_secondary)
    Button btnSecondary;
    private EditSelectedInputContract.Presenter presenter;
    /**
     * Null when the intent has no "selectedImages" extra; it is passed as-is to the adapter for
     * the path-based codes.
     */
    private List<String> paths;
    private String titleMessage;
    private String deleteBtnTitle;
    private String primaryBtnTitle;
    private String secondaryBtnTitle;
    /**
     * Selects what the list shows. It is -1 when the extra is absent, which matches no case and
     * leaves the list without an adapter.
     */
    private int inputTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selected_input);
        ButterKnife.bind(this);
        // Must run before initViewsForActivity, because the title, label and type fields stay null
        // or zero until it does.
        getAllExtraData();
        initViewsForActivity();
        presenter = new EditSelectedInputPresenter(this);
    }

    /**
     * A button whose title is null or only whitespace, such as "  ", is set to GONE rather than
     * shown empty. A blank message leaves the layout's own text in txtMessage.
     */
    private void initViewsForActivity() {
        if (deleteBtnTitle != null && !deleteBtnTitle.trim().isEmpty()) {
            btnNegative.setText(deleteBtnTitle);
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        if (primaryBtnTitle != null && !primaryBtnTitle.trim().isEmpty()) {
            btnPrimary.setText(primaryBtnTitle);
        } else {
            btnPrimary.setVisibility(View.GONE);
        }
        if (secondaryBtnTitle != null && !secondaryBtnTitle.trim().isEmpty()) {
            btnSecondary.setText(secondaryBtnTitle);
        } else {
            btnSecondary.setVisibility(View.GONE);
        }
        if (titleMessage != null && !titleMessage.trim().isEmpty()) {
            txtMessage.setText(titleMessage);
        }
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(EditSelectedInputActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvSelectedImages.setLayoutManager(horizontalLayoutManager);
        // Image-based inputs show their paths, other inputs show a type icon
        switch (inputTypeCode) {
            // Image, multiple image and signature types pass the paths and no icons. Document,
            // barcode, audio and video pass no paths and a one-item icon list, so a single icon
            // shows however many paths arrived.
            case Palette.PALETTE_FILE_MULTIPLE_IMAGE:
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(paths, null));
                break;
            case Palette.PALETTE_FILE_IMAGE:
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(paths, null));
                break;
            case Palette.PALETTE_FILE_DOCUMENT: {
                Drawable pdfIcon = this.getResources().getDrawable(R.drawable.pdf_icon);
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(null, Collections.singletonList(pdfIcon)));
            }
            break;
            case Palette.PALETTE_FILE_SIGNATURE:
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(paths, null));
                break;
            case Palette.PALETTE_FILE_QR: {
                Drawable scanBarcodeIcon = this.getResources().getDrawable(R.drawable.ic_bar_qr_code);
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(null, Collections.singletonList(scanBarcodeIcon)));
            }
            break;
            case Palette.PALETTE_AUDIO: {
                Drawable mp3Icon = this.getResources().getDrawable(R.drawable.mp3_icon);
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(null, Collections.singletonList(mp3Icon)));
            }
            break;
            case Palette.PALETTE_VIDEO: {
                Drawable mp4Icon = this.getResources().getDrawable(R.drawable.mp4_icon);
                rvSelectedImages.setAdapter(new SelectedImageEditorAdapter(null, Collections.singletonList(mp4Icon)));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Absent string extras become null, which initViewsForActivity treats as hidden. An absent
     * type becomes -1.
     */
    private void getAllExtraData() {
        inputTypeCode = getIntent().getIntExtra(AppConstants.SELECTED_INPUT_TYPE, -1);
        primaryBtnTitle = getIntent().getStringExtra(AppConstants.SELECTED_INPUT_PRIMARY_TITLE);
        secondaryBtnTitle = getIntent().getStringExtra(AppConstants.SELECTED_INPUT_SECONDARY_TITLE);
        deleteBtnTitle = getIntent().getStringExtra(AppConstants.SELECTED_DELETED_TITLE);
        titleMessage = getIntent().getStringExtra(AppConstants.SELECTED_MESSAGE_TITLE);
        paths = getIntent().getStringArrayListExtra(AppConstants.SELECTED_IMAGES);
    }

    /**
     * One handler serves all three buttons and picks the constant by view id; for example, tapping
     * btn_secondary returns "selectedActionResult" = 2.
     */
    @OnClick({R.id.btn_negative, R.id.btn_primary, R.id.btn_secondary})
    public void onViewClicked(View view) {
        Intent result = new Intent();
        switch (view.getId()) {
            case R.id.btn_negative:
                result.putExtra(AppConstants.SELECTED_ACTION_RESULT, NEGATIVE_ACTION);
                break;
            case R.id.btn_primary:
                result.putExtra(AppConstants.SELECTED_ACTION_RESULT, PRIMARY_ACTION);
                break;
            case R.id.btn_secondary:
                result.putExtra(AppConstants.SELECTED_ACTION_RESULT, SECONDARY_ACTION);
                break;
            default:
                result.putExtra(AppConstants.SELECTED_ACTION_RESULT, NO_ACTION);
                break;
        }
        // RESULT_OK is sent for every button, the negative one included, so the caller must read
        // the extra to tell the choices apart.
        setResult(RESULT_OK, result);
        finish();
    }
}
