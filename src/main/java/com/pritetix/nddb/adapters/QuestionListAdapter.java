/*
 * Shows the display palettes of a TemplateCollectionData as question rows. Each row is marked
 * answered or not by looking its palette name up in the same data, and question clicks go out
 * through Listener.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.model.pallete.Palette;
import com.pritetix.nddb.viewholder.QuestionSummaryViewHolder;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionSummaryViewHolder> {

    private TemplateCollectionData data;
    private Listener listener;
    Boolean hasIcon;

    public QuestionListAdapter(Listener listener, Boolean hasIcon) {
        this.listener = listener;
        this.hasIcon = hasIcon;
    }

    public void setQuestionData(TemplateCollectionData data) {
        this.data = data;
    }

    @NonNull
    @Override
    public QuestionSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // hasIcon is fixed for the adapter and passed to every holder at creation.
        return QuestionSummaryViewHolder.createVH(LayoutInflater.from(parent.getContext()), hasIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionSummaryViewHolder holder, int position) {
        Palette palette = this.data.getDisplayPalettes().get(position);
        // A null palette entry skips binding, so the row keeps whatever it showed before.
        if (palette != null) {
            holder.bindData(palette, listener, this.data.isAnswered(palette.getName()));
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setQuestionData is called; after that the count is read from the data on
        // every call.
        return data == null ? 0 : data.getDisplayPalettes().size();
    }

    public interface Listener {
        void onQuestionClicked(String name);
    }
}
