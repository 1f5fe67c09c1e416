/*
 * Shows image options with a "none" tile at position 0 and one Option per later position, with its
 * picture and caption. Options whose flag is true in the selection map are highlighted. Tapping a
 * tile flips that option's flag in the map; in single-selection mode the other flags are cleared
 * first. Tapping the "none" tile clears every flag. When disabled, taps only call the listener's
 * onEditClicked. setData swaps the map, options and image base path without notifying, so callers
 * must refresh the adapter afterwards.
 */
package com.pritetix.nddb.adapters.collection;

import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.pritetix.nddb.R;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.SingleImageSelectVH> {

    /**
     * The caller's map holds one flag per option; taps write into it directly, so the caller reads
     * the current selection through its own reference.
     */
    private HashMap<Option, Boolean> images;
    /**
     * Starts empty, so until setData runs the adapter shows only the "none" tile (item count 0 + 1
     * = 1).
     */
    private List<Option> options = new ArrayList<>();
    private List<String> selectedOptionsText;
    /**
     * Passed with each option's url to Utilities.prepareImageUrl when an image is loaded.
     */
    private String uploadPath;
    private boolean isDisabled;
    private boolean singleSelection;
    private Listener listener;

    public ImageSelectorAdapter(HashMap<Option, Boolean> images, Listener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SingleImageSelectVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selection_single_item, parent, false);
        return new SingleImageSelectVH(view);
    }

    /**
     * Options come from the options list, offset by one, and their highlight comes from the images
     * map, so an option missing from the map fails on unboxing.
     */
    @Override
    public void onBindViewHolder(@NonNull SingleImageSelectVH holder, int position) {
        // Position 0 is the "none" entry; options start at position 1
        if(position==0){
            holder.hideData();
        }else {
            Option option = options.get(position - 1);
            holder.bindData(option);
            if (images.get(option)) {
                holder.ivFrame.setSelected(true);
                holder.tvImageText.setTextColor(ResourcesCompat.getColor(holder.tvImageText.getContext().getResources(), R.color.colorPrimary, null));
            } else {
                holder.ivFrame.setSelected(false);
                holder.tvImageText.setTextColor(ResourcesCompat.getColor(holder.tvImageText.getContext().getResources(), R.color.darkGreyColor, null));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the "none" tile: three options give four items, and positions 1 to 3
        // map to options 0 to 2.
        return options.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is never reused at another position.
        // This keeps the position-0 holder's tag unset, which onSelectImage uses to recognise the
        // "none" tile.
        return position;
    }

    public void setData(HashMap<Option, Boolean> images, List<Option> options, String uploadPath) {
        this.images = images;
        this.options = options;
        this.uploadPath = uploadPath;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public class SingleImageSelectVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_frame)
        RelativeLayout ivFrame;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.cv_image_card)
        CardView cvImageCard;
        @BindView(R.id.tv_imageText)
        TextView tvImageText;

        public SingleImageSelectVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Option option) {
            ivImage.setVisibility(View.VISIBLE);
            ivFrame.setSelected(false);
            itemView.setTag(option);
            // No image request is made for a null or empty url.
            if(option.getUrl()!=null && !option.getUrl().isEmpty()) {
                Picasso.get().load(Utilities.prepareImageUrl(uploadPath, option.getUrl())).placeholder(R.color.back_placeholder).into(ivImage);
            }
            // A null caption leaves the text view as it was; an empty one hides it but keeps its
            // space, because INVISIBLE is used rather than GONE.
            if(option.getText() != null) {
                if(!option.getText().isEmpty()){
                    tvImageText.setVisibility(View.VISIBLE);
                    tvImageText.setText(option.getText());
                }else {
                    tvImageText.setVisibility(View.INVISIBLE);
                }
            }

        }

        @OnClick({R.id.iv_frame, R.id.iv_image, R.id.cv_image_card})
        public void onSelectImage() {
            // While disabled, a tap is reported as an edit request and the selection map is left
            // unchanged.
            if(isDisabled){
                if(listener!=null) listener.onEditClicked();
                return;
            }
            Option option = (Option) itemView.getTag();
            // Only the "none" tile has no tag, so a tap there clears every flag and rebinds all
            // tiles.
            if(option == null)
            {
                selectNone();

                notifyDataSetChanged();
                return;
            }
            // The frame's selected state mirrors the map flag set on bind, so it decides whether
            // this tap selects or deselects.
            if (!ivFrame.isSelected()) {
                ivFrame.setSelected(true);
                ivFrame.setFocusable(true);
                tvImageText.setTextColor(ResourcesCompat.getColor(tvImageText.getContext().getResources(), R.color.colorPrimary, null));
                if (option != null) {
                    // All flags are cleared before this one is set; the full refresh below then
                    // removes the highlight from the tile that was selected before.
                    if(singleSelection){
                        selectNone();
                    }
                    setOptionSelected(option, true);
                    notifyDataSetChanged();
                }
            } else {
                // Deselecting changes only this tile, so it updates its own views and map entry
                // without a full refresh.
                ivFrame.setSelected(false);
                ivFrame.setFocusable(false);
                tvImageText.setTextColor(ResourcesCompat.getColor(tvImageText.getContext().getResources(), R.color.darkGreyColor, null));
                if (option != null)
                    setOptionSelected(option, false);
            }


        }

        private void hideData() {
            // The "none" tile shows a placeholder colour and the "none" caption instead of an
            // option image.
            ivImage.setBackgroundColor(ResourcesCompat.getColor(ivImage.getResources(), R.color.back_placeholder, null));
            ivFrame.setSelected(false);
            ivFrame.setFocusable(false);
            tvImageText.setTextColor(ResourcesCompat.getColor(tvImageText.getContext().getResources(), R.color.darkGreyColor, null));
            tvImageText.setText(tvImageText.getContext().getString(R.string.none));
        }
    }

    private void setOptionSelected(Option option, boolean selected) {
        images.put(option, selected);
    }

    private void selectNone() {
        // put on an existing key is not a structural change, so overwriting values while iterating
        // keySet does not throw ConcurrentModificationException.
        for (Option option : images.keySet()) {
            images.put(option, false);
        }
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public interface Listener {
        void onEditClicked();
    }
}
