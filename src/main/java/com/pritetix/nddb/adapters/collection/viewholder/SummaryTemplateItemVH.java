/*
 * Shows the summary step of the form as a list item. The holder is inflated from its layout, and
 * the constructor gives its nested list a vertical linear layout manager. On each palette bind it
 * attaches whatever summary adapter the interactions listener supplies. The upload button hands
 * off to the listener's uploadData, so the data handling itself lives outside the holder.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.TemplateInteractions;
import com.pritetix.nddb.model.pallete.Palette;

public class SummaryTemplateItemVH extends TemplateItemVH {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.txt_summary)
    TextView txtSummary;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    @BindView(R.id.rl_parent_view)
    RelativeLayout rlParentView;
    @BindView(R.id.rv_summary)
    RecyclerView rvSummary;


    private int position;

    public SummaryTemplateItemVH(View itemView, TemplateInteractions listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
        // The nested list cannot lay out items without a layout manager; setting it once here is
        // enough because the holder is reused across binds.
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        rvSummary.setLayoutManager(manager);
    }

    public static SummaryTemplateItemVH createVH(LayoutInflater inflater, TemplateInteractions listener, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_survey_summary, parent, false);
        return new SummaryTemplateItemVH(itemView, listener);
    }

    public void bindData(int position, String title) {
        this.position = position;
    }

    @Override
    public void onBindPaletteToView(Palette palette, Boolean nextPressed) {
        super.onBindPaletteToView(palette, nextPressed);
        // When the listener returns no adapter, the list keeps whichever adapter it had from an
        // earlier bind, if any.
        if (interactions.getSummaryAdapter() != null){
            rvSummary.setAdapter(interactions.getSummaryAdapter());
        }
    }

    @OnClick(R.id.btn_upload)
    public void onViewClicked() {
        interactions.uploadData();
    }

}
