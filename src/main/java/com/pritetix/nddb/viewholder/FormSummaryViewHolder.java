/*
 * Shows one collected record as a summary row with its label and controls for deleting, editing
 * geometry and editing answers. bindData stores the record as the row view's tag and keeps the
 * listener. onViewClicked is wired by ButterKnife to the three controls and the card; it reads the
 * tag back and sends the id to the matching listener method. bindData must run before any click,
 * because the click path reads both the tag and the listener.
 */
package com.pritetix.nddb.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.utils.Utilities;

public class FormSummaryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_formname)
    TextView txtFormname;
    @BindView(R.id.iv_delete_geom)
    ImageView ivDeleteGeom;
    @BindView(R.id.btn_edit_geom)
    Button btnEditGeom;
    @BindView(R.id.btn_edit_question)
    Button btnEditQuestion;

    /**
     * Replaced on every bind, so a recycled row reports to the listener from its latest bind.
     */
    private FormDataItemInteraction listener;

    public FormSummaryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static FormSummaryViewHolder createVH(LayoutInflater inflater) {
        return new FormSummaryViewHolder(inflater.inflate(R.layout.item_collected_data_summary, null));
    }

    public void bindData(GeomList geomList, FormDataItemInteraction listener) {
        this.listener = listener;
        // The click handler reads the record from this tag and casts it to GeomList, so it gets
        // whichever record is bound at click time.
        itemView.setTag(geomList);
        if (Utilities.isStringValid(geomList.getLabel())) {
            txtFormname.setText(geomList.getLabel());
        } else {
            txtFormname.setText(itemView.getContext().getString(R.string.no_label_data));
        }
    }

    @OnClick({R.id.iv_delete_geom, R.id.btn_edit_geom, R.id.btn_edit_question, R.id.cv_parent_view})
    public void onViewClicked(View view) {
        // For example, tapping btn_edit_geom on a row bound to a record with id "7" calls
        // onEditGeomClicked("7").
        GeomList geomList = (GeomList) itemView.getTag();
        String geomListId = geomList.getId();
        switch (view.getId()) {
            case R.id.iv_delete_geom:
                listener.onDeleteClicked(geomListId);
                break;
            case R.id.btn_edit_geom:
                listener.onEditGeomClicked(geomListId);
                break;
            case R.id.btn_edit_question:
                listener.onEditDataClicked(geomListId);
                break;
            // cv_parent_view has no field in this class; its clicks arrive only through the
            // @OnClick list.
            case R.id.cv_parent_view:
                listener.onCardClicked(geomListId);
                break;
        }
    }
}
