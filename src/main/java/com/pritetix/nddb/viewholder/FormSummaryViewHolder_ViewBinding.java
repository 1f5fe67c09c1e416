/*
 * Binds FormSummaryViewHolder's fields and routes clicks on four views to its onViewClicked. For
 * each control, the constructor finds the view, casts it into the holder's field and keeps its own
 * reference. It then installs a listener that passes the clicked view through, so the holder can
 * switch on its id. The card view gets only a listener, no field. unbind nulls the holder fields,
 * removes each listener and drops the kept references; a second call throws.
 */
package com.pritetix.nddb.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class FormSummaryViewHolder_ViewBinding implements Unbinder {
  private FormSummaryViewHolder target;

  /**
   * These kept references let unbind remove the listeners after the holder's fields have been
   * nulled.
   */
  private View ivDeleteGeomView;

  private View btnEditGeomView;

  private View btnEditQuestionView;

  private View cvParentView;

  @UiThread
  public FormSummaryViewHolder_ViewBinding(final FormSummaryViewHolder target, View source) {
    this.target = target;

    target.txtFormname = Utils.findRequiredViewAsType(source, R.id.txt_formname, "field 'txtFormname'", TextView.class);
    View view;
    // Finding and casting are separate steps, so one lookup supplies both the field and the
    // listener. The message names both, for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_delete_geom, "field 'ivDeleteGeom' and method 'onViewClicked'");
    target.ivDeleteGeom = Utils.castView(view, R.id.iv_delete_geom, "field 'ivDeleteGeom'", ImageView.class);
    ivDeleteGeomView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_geom, "field 'btnEditGeom' and method 'onViewClicked'");
    target.btnEditGeom = Utils.castView(view, R.id.btn_edit_geom, "field 'btnEditGeom'", Button.class);
    btnEditGeomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_question, "field 'btnEditQuestion' and method 'onViewClicked'");
    target.btnEditQuestion = Utils.castView(view, R.id.btn_edit_question, "field 'btnEditQuestion'", Button.class);
    btnEditQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The card has no holder field, so the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.cv_parent_view, "method 'onViewClicked'");
    cvParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormSummaryViewHolder target = this.target;
    // Guards against a second unbind; the target is nulled before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFormname = null;
    target.ivDeleteGeom = null;
    target.btnEditGeom = null;
    target.btnEditQuestion = null;

    // Removing the listeners stops the views from calling into the holder once it has been
    // unbound.
    ivDeleteGeomView.setOnClickListener(null);
    ivDeleteGeomView = null;
    btnEditGeomView.setOnClickListener(null);
    btnEditGeomView = null;
    btnEditQuestionView.setOnClickListener(null);
    btnEditQuestionView = null;
    cvParentView.setOnClickListener(null);
    cvParentView = null;
  }
}
