/*
 * Attaches a SingleImageSelectionTemplateItemVH to its inflated views. The constructor looks up
 * the question text and the image list and stores them on the holder, then sets a debounced click
 * listener on the list that calls onRecyclerViewClicked(). unbind() undoes all of this once; a
 * second call throws IllegalStateException.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the question text and image list of a SingleImageSelectionTemplateItemVH, routing list
 * clicks to onRecyclerViewClicked().
 */
public class SingleImageSelectionTemplateItemVH_ViewBinding implements Unbinder {
  private SingleImageSelectionTemplateItemVH target;

  /**
   * Kept here so that unbind() can still reach the list view and remove its click listener after
   * the holder's field has been set to null.
   */
  private View rvAllImagesView;

  @UiThread
  public SingleImageSelectionTemplateItemVH_ViewBinding(
      final SingleImageSelectionTemplateItemVH target, View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // Throws if the layout has no rv_all_images view; the description names both the field and the
    // click method, so the error message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.rv_all_images, "field 'rvAllImages' and method 'onRecyclerViewClicked'");
    target.rvAllImages = Utils.castView(view, R.id.rv_all_images, "field 'rvAllImages'", RecyclerView.class);
    rvAllImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecyclerViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SingleImageSelectionTemplateItemVH target = this.target;
    // The target is cleared before the fields are, so a repeated unbind fails here and does not
    // touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rvAllImages = null;

    rvAllImagesView.setOnClickListener(null);
    rvAllImagesView = null;
  }
}
