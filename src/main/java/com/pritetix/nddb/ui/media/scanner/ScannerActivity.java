/*
 * Full-screen QR / bar code scanner on the camera preview. The first code read is returned as its
 * text under "value"; leaving with back returns nothing.
 */
package com.pritetix.nddb.ui.media.scanner;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.utils.AppConstants;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.scanner_view)
    ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
    }

    /**
     * The camera is held only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra(AppConstants.EXTRAS_BARCODE_VALUE, result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
