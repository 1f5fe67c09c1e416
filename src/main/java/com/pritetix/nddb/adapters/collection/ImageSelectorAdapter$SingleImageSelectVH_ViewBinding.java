/*
 * Binds the image-selector holder's fields to views found by id in the item layout. Clicks on the
 * frame, the image and the card all go to the same selection handler. The constructor needs the
 * inflated item view. unbind undoes the binding once, nulling the holder's fields and removing the
 * three click listeners.
 */
package com.pritetix.nddb.adapters.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class ImageSelectorAdapter$SingleImageSelectVH_ViewBinding implements Unbinder {
  private ImageSelectorAdapter.SingleImageSelectVH target;

  /**
   * The three clickable views are kept so unbind can detach their listeners; the text view takes
   * no clicks and is not kept.
   */
  private View ivFrameView;

  private View ivImageView;

  private View cvImageCardView;

  @UiThread
  public ImageSelectorAdapter$SingleImageSelectVH_ViewBinding(
      final ImageSelectorAdapter.SingleImageSelectVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_frame, "field 'ivFrame' and method 'onSelectImage'");
    target.ivFrame = Utils.castView(view, R.id.iv_frame, "field 'ivFrame'", RelativeLayout.class);
    ivFrameView = view;
    // Debounced listener forwarding to onSelectImage; all three views share it, so a tap anywhere
    // on the tile toggles the same option.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onSelectImage'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_image_card, "field 'cvImageCard' and method 'onSelectImage'");
    target.cvImageCard = Utils.castView(view, R.id.cv_image_card, "field 'cvImageCard'", CardView.class);
    cvImageCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImage();
      }
    });
    // Only looked up and cast, since the caption view has no click handler.
    target.tvImageText = Utils.findRequiredViewAsType(source, R.id.tv_imageText, "field 'tvImageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectorAdapter.SingleImageSelectVH target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFrame = null;
    target.ivImage = null;
    target.cvImageCard = null;
    target.tvImageText = null;

    ivFrameView.setOnClickListener(null);
    ivFrameView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    cvImageCardView.setOnClickListener(null);
    cvImageCardView = null;
  }
}
