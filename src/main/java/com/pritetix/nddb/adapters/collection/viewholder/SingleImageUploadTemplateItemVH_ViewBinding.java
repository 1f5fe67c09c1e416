/*
 * Wires a single-image upload item holder to its inflated layout. The constructor looks up each
 * required view by id, assigns nine of them to the holder's fields, and attaches debouncing click
 * listeners to five views, all forwarding to the holder's onViewClicked with the tapped view. A
 * required view that is missing or of the wrong type makes the lookup throw during construction,
 * naming the field or method in the message. unbind reverses this once: it clears the holder's
 * view fields, detaches the five listeners and drops its own references.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class SingleImageUploadTemplateItemVH_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a second unbind then finds null and throws, so each binding
   * can be cleared only once.
   */
  private SingleImageUploadTemplateItemVH target;

  /**
   * Each of the five click-view fields keeps the view that received a click listener, so unbind
   * can remove that listener later.
   */
  private View btnCameraClickView;

  private View rlSelectedImageWrapperClickView;

  private View ivEditClickView;

  private View btnNextClickView;

  private View btnUploadClickView;

  @UiThread
  public SingleImageUploadTemplateItemVH_ViewBinding(final SingleImageUploadTemplateItemVH target,
      View source) {
    this.target = target;

    View view;
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    // This view is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    btnCameraClickView = view;
    // Every listener here forwards the clicked view to the same target.onViewClicked, so the
    // holder must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPickImageWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_image_wrapper, "field 'rlPickImageWrapper'", RelativeLayout.class);
    target.ivSelectedImage = Utils.findRequiredViewAsType(source, R.id.iv_selected_image, "field 'ivSelectedImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_selected_image_wrapper, "field 'rlSelectedImageWrapper' and method 'onViewClicked'");
    target.rlSelectedImageWrapper = Utils.castView(view, R.id.rl_selected_image_wrapper, "field 'rlSelectedImageWrapper'", RelativeLayout.class);
    rlSelectedImageWrapperClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLblMediaEditedTitle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_media_edited_title, "field 'txtLblMediaEditedTitle'", TextView.class);
    target.txtLblCannotEditMsg = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cannot_edit_msg, "field 'txtLblCannotEditMsg'", TextView.class);
    target.clCannotEdit = Utils.findRequiredViewAsType(source, R.id.cl_cannot_edit, "field 'clCannotEdit'", ConstraintLayout.class);
    // iv_edit, btn_next and btn_upload are bound for clicks only; no holder field receives these
    // views.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    btnUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImageUploadTemplateItemVH target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.ivUpload = null;
    target.btnCamera = null;
    target.rlPickImageWrapper = null;
    target.ivSelectedImage = null;
    target.rlSelectedImageWrapper = null;
    target.txtLblMediaEditedTitle = null;
    target.txtLblCannotEditMsg = null;
    target.clCannotEdit = null;

    // Listeners are removed before the stored views are dropped, so the views stop holding the
    // anonymous listeners that reference the target.
    btnCameraClickView.setOnClickListener(null);
    btnCameraClickView = null;
    rlSelectedImageWrapperClickView.setOnClickListener(null);
    rlSelectedImageWrapperClickView = null;
    ivEditClickView.setOnClickListener(null);
    ivEditClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    btnUploadClickView.setOnClickListener(null);
    btnUploadClickView = null;
  }
}
