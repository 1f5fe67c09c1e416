/*
 * Builds an alert dialog from a custom layout with an icon, a title, a message and one or two
 * buttons. The constructor inflates the layout, binds its views through ButterKnife, fills them in
 * and installs the view as the dialog's content. Clicks on either button reach onViewClicked
 * through the binding. That method forwards each click to the listener set for that button,
 * passing the dialog and the matching BUTTON_POSITIVE or BUTTON_NEGATIVE constant. Neither button
 * dismisses the dialog by itself, so a listener must call dismiss when it wants the dialog closed.
 */
package com.pritetix.nddb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;

public class GenericDialog extends AlertDialog {

    @BindView(R.id.txt_dialog_title)
    TextView txtDialogTitle;
    @BindView(R.id.txt_dialog_msg)
    TextView txtDialogMsg;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.btn_negative)
    Button btnNegative;
    @BindView(R.id.iv_dialog_icon)
    ImageView ivDialogIcon;
    @BindView(R.id.v_divider)
    View vDivider;

    private Context mContext;
    private View view;

    private DialogInterface.OnClickListener positiveBtnListener;
    private DialogInterface.OnClickListener negativeBtnListener;

    public GenericDialog(Context context, int iconResourceId, String title, String msg, String positiveTxt, String negativeTxt) {
        super(context);
        mContext = context;
        // Inflated with no parent because the view is handed to setView below rather than attached
        // to a container here.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_generic_dialog, null);
        // Binding must come before the next lines, which dereference the bound fields.
        ButterKnife.bind(this, view);
        ivDialogIcon.setImageResource(iconResourceId);
        txtDialogTitle.setText(title);
        txtDialogMsg.setText(msg);
        // With a null label the positive button keeps the text the layout gives it.
        if (positiveTxt != null) {
            btnPositive.setText(positiveTxt);
        }
        // The divider and negative button are made visible only when a negative label is given;
        // otherwise they keep the visibility set in the layout.
        if (negativeTxt != null) {
            vDivider.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeTxt);
        }

        super.setView(view);
    }

    @Override
    @SuppressLint("InflateParams")
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPositiveBtnListener(DialogInterface.OnClickListener listener) {
        this.positiveBtnListener = listener;
    }

    public void setNegativeBtnListener(DialogInterface.OnClickListener listener) {
        this.negativeBtnListener = listener;
    }

    /**
     * Listeners are read at click time, so they can be set before or after show; a click on a
     * button with no listener does nothing.
     */
    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                if (negativeBtnListener != null) {
                    negativeBtnListener.onClick(this, BUTTON_NEGATIVE);
                }
                break;
            case R.id.btn_positive:
                if (positiveBtnListener != null) {
                    positiveBtnListener.onClick(this, BUTTON_POSITIVE);
                }
                break;
        }
    }
}
