/*
 * Lists GeomList summaries in a RecyclerView through FormSummaryViewHolder, handing each bound row
 * its GeomList plus the shared interaction listener so rows can report clicks back to the owner.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.viewholder.FormDataItemInteraction;
import com.pritetix.nddb.viewholder.FormSummaryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FormDataSummaryAdapter extends RecyclerView.Adapter<FormSummaryViewHolder> {

    private List<GeomList> list = new ArrayList<>();
    private FormDataItemInteraction listener;

    public FormDataSummaryAdapter(ArrayList<GeomList> list, FormDataItemInteraction interaction) {
        // Keeps the caller's list object itself, so later setMapData calls clear and refill that
        // same object.
        this.list = list;
        this.listener = interaction;
    }

    public void setMapData(List<GeomList> maps) {
        // Clears and then copies, so maps replaces the contents in place; no change notification
        // is sent, so the caller must refresh the view.
        this.list.clear();
        this.list.addAll(maps);
    }

    @NonNull
    @Override
    public FormSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FormSummaryViewHolder.createVH(LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull FormSummaryViewHolder holder,
                                 int position) {
        holder.bindData(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
