/*
 * Connects the views of a video-upload list item to the fields of its VideoUploadTemplateItemVH
 * holder and routes clicks on the edit, next and upload views to the holder's single onViewClicked
 * method. The constructor fills nine view fields from the source layout and attaches three click
 * listeners. unbind later nulls those fields and removes the listeners, and it may run only once
 * per binding.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class VideoUploadTemplateItemVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind knows the
   * bindings are already cleared.
   */
  private VideoUploadTemplateItemVH target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * holder's fields are gone.
   */
  private View ivEditView;
  private View btnNextView;
  private View btnUploadView;

  @UiThread
  public VideoUploadTemplateItemVH_ViewBinding(final VideoUploadTemplateItemVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted text only names the field in that error.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    target.rlPickVideoWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_image_wrapper, "field 'rlPickVideoWrapper'", RelativeLayout.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    target.rlSelectedVideoWrapper = Utils.findRequiredViewAsType(source, R.id.rl_selected_video_wrapper, "field 'rlSelectedVideoWrapper'", RelativeLayout.class);
    target.txtUploadVideo = Utils.findRequiredViewAsType(source, R.id.txt_upload_video, "field 'txtUploadVideo'", TextView.class);
    target.txtLblMediaEditedTitle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_media_edited_title, "field 'txtLblMediaEditedTitle'", TextView.class);
    target.txtLblCannotEditMsg = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cannot_edit_msg, "field 'txtLblCannotEditMsg'", TextView.class);
    target.clCannotEdit = Utils.findRequiredViewAsType(source, R.id.cl_cannot_edit, "field 'clCannotEdit'", ConstraintLayout.class);
    // All three clickable views share the holder's onViewClicked, which gets the clicked view so
    // it can tell them apart; DebouncingOnClickListener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    btnUploadView = view;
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
    VideoUploadTemplateItemVH target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.ivUpload = null;
    target.rlPickVideoWrapper = null;
    target.txtFileName = null;
    target.rlSelectedVideoWrapper = null;
    target.txtUploadVideo = null;
    target.txtLblMediaEditedTitle = null;
    target.txtLblCannotEditMsg = null;
    target.clCannotEdit = null;

    // Removing the listeners drops the anonymous classes' references to the holder, so it can be
    // collected.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
