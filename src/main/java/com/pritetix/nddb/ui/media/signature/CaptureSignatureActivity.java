/*
 * Signature canvas. Save returns the signature as PNG bytes under "byteArray" (FormFragment decodes
 * them with BitmapFactory and stores the file); clear wipes the canvas.
 */
package com.pritetix.nddb.ui.media.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.utils.AppConstants;

import java.io.ByteArrayOutputStream;

public class CaptureSignatureActivity extends BaseActivity {

    @BindView(R.id.signature_view)
    SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_clear, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                signatureView.clear();
                break;
            case R.id.btn_save:
                if (!signatureView.isSigned()) {
                    showToast(R.string.media_sign_first);
                    return;
                }
                // PNG of black strokes on white stays small, well under the size an intent extra
                // can carry.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                signatureView.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                Intent result = new Intent();
                result.putExtra(AppConstants.EXTRAS_SIGNATURE, out.toByteArray());
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
