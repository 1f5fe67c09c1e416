/*
 * Displays a list of images from either path strings loaded with Picasso or ready Drawables,
 * choosing the source on each bind. Paths set the item count whenever they are present, while
 * Drawables are used for display whenever their list is non-empty.
 */
package com.pritetix.nddb.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.pritetix.nddb.R;

import java.util.List;

public class SelectedImageEditorAdapter extends RecyclerView.Adapter<SelectedImageEditorAdapter.MultiImageVH> {

    private List<String> images;
    private List<Drawable> drawables;

    public SelectedImageEditorAdapter(List<String> images, List<Drawable> drawables) {
        this.images = images;
        this.drawables = drawables;
    }

    @NonNull
    @Override
    public MultiImageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MultiImageVH.createVH(LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiImageVH holder, int position) {
        // Drawables are used whenever that list is non-empty, otherwise the path at this position;
        // both lists are indexed by the same position.
        if(drawables == null || drawables.isEmpty()) {
            holder.bindData(images.get(position));
        } else {
            holder.bindData(drawables.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the paths first and falls back to the drawables; for example, no
        // paths and four drawables give four rows.
        if(images != null && !images.isEmpty()) {
            return images.size();
        }

        if(drawables != null && !drawables.isEmpty()){
            return drawables.size();
        }

        return 0;
    }

    /**
     * Only the path list is replaced, and no change is signalled.
     */
    public void setData(List<String> list) {
        this.images = list;
    }

    public static class MultiImageVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        public MultiImageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(String imagePath) {
            Picasso.get().load(imagePath).into(ivImage);
        }

        public static MultiImageVH createVH(LayoutInflater inflater) {
            // Inflated without a parent, so the layout params of the row's root view are not
            // applied.
            View v = inflater.inflate(R.layout.item_image_edit_item, null);
            return new MultiImageVH(v);
        }

        public void bindData(Drawable drawable) {
            ivImage.setImageDrawable(drawable);
        }
    }
}
