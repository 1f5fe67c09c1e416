/*
 * Shows the displayed palettes of a TemplateCollectionData in a RecyclerView, one row per palette.
 * Each row's palette type doubles as its view type, which onCreateViewHolder maps to a view holder
 * built with the shared interactions. onBindViewHolder then gives the holder its palette, whether
 * next was pressed for it, and the mode. setAllPalette must be called before any rows appear, and
 * because the adapter reads the data's own display list, the rows follow calculateDisplayPalettes
 * once the adapter is notified.
 */
package com.pritetix.nddb.adapters.collection;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritetix.nddb.adapters.collection.viewholder.AudioUploadTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.BarcodeTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.BooleanChoiceTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.DocumentUploadTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.MultipleChoiceTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.MultipleImageSelectionTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.MultipleImageUploadTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SignatureUploadTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SimpleDateTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SimpleNumberTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SimplePercentageTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SimpleSingleChoiceTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SimpleTextTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SingleImageSelectionTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SingleImageUploadTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.SummaryTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.VideoUploadTemplateItemVH;
import com.pritetix.nddb.model.pallete.Palette;

public class TemplateDataCollectorAdapter extends RecyclerView.Adapter<TemplateItemVH> {


    /**
     * Handed to every view holder this adapter creates, so all rows report user input through the
     * same object.
     */
    private TemplateInteractions interactions;
    private TemplateCollectionData data;
    /**
     * Passed unchanged to each holder on bind; the holders interpret its values.
     */
    private int mode;

    public TemplateDataCollectorAdapter(TemplateInteractions interactions){
        this.interactions = interactions;
    }

    /**
     * Only stores references and does not notify the RecyclerView. A later recalculation of the
     * display palettes changes the rows without another call here.
     */
    public void setAllPalette(TemplateCollectionData data, int mode) {
        this.data = data;
        this.mode = mode;
    }


    /**
     * Uses the palette type constant as the view type, so a recycled holder is only reused for a
     * palette of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        return data.getDisplayPalettes().get(position).getPaletteType();
    }

    @NonNull
    @Override
    public TemplateItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        /*view types are palette types*/
        switch (viewType){
            // Each known palette type gets its own holder. An unrecognised type falls through to
            // the default, which builds a single image upload holder.
            case Palette.PALETTE_TEXT:
                return SimpleTextTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_NUMBER:
                return SimpleNumberTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_DATE:
                return SimpleDateTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_PERCENTAGE:
                return SimplePercentageTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_SINGLE_CHOICE:
                return SimpleSingleChoiceTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_MULTIPLE_CHOICE:
                return MultipleChoiceTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_SIMPLE_IMAGE_CHOICE:
                return SingleImageSelectionTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_MULTIPLE_IMAGE_CHOICE:
              return MultipleImageSelectionTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_FILE_MULTIPLE_IMAGE:
                return MultipleImageUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_FILE_IMAGE:
                 return SingleImageUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_FILE_DOCUMENT:
                return DocumentUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_FILE_SIGNATURE:
                return SignatureUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_FILE_QR:
                return BarcodeTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_BOOLEAN:
                return BooleanChoiceTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_AUDIO:
               return AudioUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_VIDEO:
               return VideoUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            case Palette.PALETTE_SUMMARY:
               return SummaryTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);
            default:return SingleImageUploadTemplateItemVH.createVH(LayoutInflater.from(parent.getContext()),interactions,parent);

        }
    }

    /**
     * Position indexes displayPalettes, the same list getItemCount sizes, not the full palette
     * list.
     */
    @Override
    public void onBindViewHolder(@NonNull TemplateItemVH holder, int position) {
        Palette palette = data.getDisplayPalettes().get(position);
        // The second argument is the palette's confirmation flag, which is false for a palette
        // that has no entry.
        holder.onBindPaletteToView(palette,data.isNextClicked(palette));
        holder.onBindMode(mode);
    }


    /**
     * Returns 0 until setAllPalette has supplied data, so the list can be attached before the form
     * is loaded.
     */
    @Override
    public int getItemCount() {
        return data == null? 0 : data.getDisplayPalettes().size();
    }
}
