/*
 * Wires an AudioUploadTemplateItemVH to its inflated layout. The constructor copies four views by
 * id into the holder's package-private fields and gives the edit, next and upload views listeners
 * that call onViewClicked. unbind reverses both steps. The constructor must run on the layout that
 * holds all these ids, and unbind may run only once.
 */
package com.pritetix.nddb.adapters.collection.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the views of an AudioUploadTemplateItemVH to its fields and routes clicks on the edit, next
 * and upload views to one handler.
 */
public class AudioUploadTemplateItemVH_ViewBinding implements Unbinder {
  private AudioUploadTemplateItemVH target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View ivEditView;
  private View btnNextView;
  private View btnUploadView;

  @UiThread
  public AudioUploadTemplateItemVH_ViewBinding(final AudioUploadTemplateItemVH target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail; the quoted string names the field in that failure.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rlPickAudioWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pick_audio_wrapper, "field 'rlPickAudioWrapper'", RelativeLayout.class);
    target.rlSelectedAudioWrapper = Utils.findRequiredViewAsType(source, R.id.rl_selected_audio_wrapper, "field 'rlSelectedAudioWrapper'", RelativeLayout.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.txt_file_name, "field 'txtFileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    // The debouncing listener drops further clicks until the main thread has finished handling the
    // first one, so a quick double tap on next does not save twice.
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
    AudioUploadTemplateItemVH target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes the guard above fire on any later call.
    this.target = null;

    // After this the holder keeps no references to the layout's views.
    target.txtQuestion = null;
    target.rlPickAudioWrapper = null;
    target.rlSelectedAudioWrapper = null;
    target.txtFileName = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
