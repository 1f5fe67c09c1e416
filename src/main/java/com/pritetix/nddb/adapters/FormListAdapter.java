/*
 * Lists FormSummary entries as cards that show the form name and a tinted location icon, and
 * forwards card taps to the owner through the FormListIterations callback. Data arrives through
 * setForms. Each row's ViewHolder reads its entry back through getFormListData, and
 * onBindViewHolder hands the work to the holder's own onBind.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseViewHolder;
import com.pritetix.nddb.model.FormSummary;
import com.pritetix.nddb.utils.Utilities;

import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<FormSummary> formDataResponseList;
    private FormListIterations listener;

    /**
     * Stores the reference without notifying, so the owner must refresh the adapter afterwards.
     */
    public void setForms(List<FormSummary> forms) {
        this.formDataResponseList = forms;
    }

    public FormListAdapter(FormListIterations listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row's layout params apply
        // while RecyclerView attaches the row itself.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so no row is bound before setForms supplies
        // data.
        if (formDataResponseList != null && formDataResponseList.size() > 0) {
            return formDataResponseList.size();
        }
        return 0;
    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_form_name)
        TextView txtFormName;
        @BindView(R.id.iv_shapes)
        ImageView ivShapes;
        @BindView(R.id.cv_forms)
        CardView cvForms;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            txtFormName.setText(getFormListData(position).getName());
            ivShapes.setImageDrawable(Utilities.getTintedDrawable(ivShapes.getContext(),
                    R.drawable.ic_location, "#ffcb00"));

            // The listener captures the position of this bind; a recycled holder gets a new
            // listener on its next bind, so taps report the most recently bound position.
            cvForms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectClicked(position);
                }
            });
        }

        @Override
        protected void clear() {

        }
    }

    public FormSummary getFormListData(int position) {
        return formDataResponseList.get(position);
    }

    private void updateClicked(int position) {
        listener.onUpdateData(position);
    }

    private void collectClicked(int position) {
        listener.onCollectData(position);
    }

    /**
     * Callbacks receive the adapter position, which indexes the list passed to setForms.
     */
    public interface FormListIterations {
        void onUpdateData(int position);

        void onCollectData(int position);
    }


}
