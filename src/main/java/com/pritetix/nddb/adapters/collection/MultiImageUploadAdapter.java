/*
 * Lists picked image URIs behind a fixed upload button: position 0 is the button, and each later
 * position shows one URI loaded with Picasso. Once there is at least one image the button shows an
 * edit icon. A tap on the button is an upload request while the list is empty and an edit request
 * otherwise. setData refills in place the list object passed to the constructor and does not
 * notify, so a notify call must follow.
 */
package com.pritetix.nddb.adapters.collection;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.pritetix.nddb.R;

import java.util.List;

public class MultiImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MULTI_IMAGE_VH = 0;
    private static final int UPLOAD_IMAGE_VH = 1;

    private List<Uri> images;
    /**
     * Count of leading non-image items, the upload button. Image i sits at position i + offset, so
     * with two images the count is 3 and position 2 shows images.get(1).
     */
    private int offset =1;

    private final Listener listener;


    public MultiImageUploadAdapter(List<Uri> images, Listener listener) {
        this.images =images;
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == MULTI_IMAGE_VH){
            return MultiImageUploadAdapter.MultiImageVH.createVH(LayoutInflater.from(parent.getContext()));
        }else{
            return MultiImageUploadAdapter.UploadImageVH.createVH(LayoutInflater.from(parent.getContext()), listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isUploadButton(position))
            return UPLOAD_IMAGE_VH;
        else return MULTI_IMAGE_VH;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The edit icon is shown when the list holds at least one image.
        if (isUploadButton(position))
            ((MultiImageUploadAdapter.UploadImageVH) holder).bindData(images==null || !images.isEmpty() );
        else ((MultiImageUploadAdapter.MultiImageVH) holder).bindData(images.get(position-offset));

    }

    @Override
    public int getItemCount() {
            return images.size()+offset;
    }


    public void setData(List<Uri> fileList) {
        // Clearing and refilling keeps the list instance the adapter was built with. If that same
        // list is passed in, clear empties it before addAll, leaving nothing to add.
        images.clear();
        images.addAll(fileList);
    }

    private boolean isUploadButton(int position) {
        return position == 0;
    }

    public static class MultiImageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public MultiImageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Uri uri) {
            Picasso.get().load(uri).into(ivImage);
        }

        public static MultiImageVH createVH(LayoutInflater inflater) {
            View view =  inflater
                    .inflate(R.layout.item_multiple_image_single_item, null);
            return new MultiImageVH(view);
        }
    }


    public static class UploadImageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_edit)
        ImageView ivEdit;

        private Listener listener;

        public UploadImageVH(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bindData(boolean showEdit) {
            if(showEdit){
                ivEdit.setVisibility(View.VISIBLE);
            }else {
                ivEdit.setVisibility(View.GONE);
            }
        }

        public static UploadImageVH createVH(LayoutInflater inflater, Listener listener) {
            View view = inflater
                    .inflate(R.layout.item_multiple_image_upload_button, null);
            return new UploadImageVH(view, listener);
        }

        @OnClick({R.id.cv_upload, R.id.iv_edit})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.cv_upload:
                    // While the edit icon is visible the whole card acts as an edit button; it
                    // becomes an upload button only when the list is empty.
                    if(ivEdit.getVisibility()==View.VISIBLE)
                        listener.onEditClicked();
                    else listener.onUploadClicked();
                    break;
                case R.id.iv_edit:
                    listener.onEditClicked();
                    break;
            }
        }

    }

    public interface Listener {
        void onUploadClicked();
        void onEditClicked();
    }
}
