/*
 * Shows GeomList items in a RecyclerView with one DataWithMapViewHolder per row; each holder gets
 * the shared interaction callback when created and its GeomList when bound.
 */
package com.pritetix.nddb.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritetix.nddb.model.map.GeomList;
import com.pritetix.nddb.viewholder.DataWithMapViewHolder;
import com.pritetix.nddb.viewholder.FormDataItemInteraction;

import java.util.ArrayList;
import java.util.List;

public class FormDataListAdapter extends RecyclerView.Adapter<DataWithMapViewHolder> {

    private List<GeomList> list;
    private FormDataItemInteraction interaction;

    public FormDataListAdapter(FormDataItemInteraction interaction) {
        this.interaction = interaction;
        // Starts empty so getItemCount returns zero before any setData call.
        list = new ArrayList<>();
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter; data
     * must not be null because getItemCount calls size on it.
     */
    public void setData(List<GeomList> data) {
        this.list = data;
    }

    @NonNull
    @Override
    public DataWithMapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DataWithMapViewHolder.createView(LayoutInflater.from(parent.getContext()), interaction);
    }

    @Override
    public void onBindViewHolder(@NonNull DataWithMapViewHolder holder,
                                 int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
