/*
 * Finds the views of a FormFragment layout under a root view, stores them in the fragment's
 * fields, and sends clicks on seven of them to the fragment's single onViewClicked method. The
 * constructor does every lookup at once and fails if a required id is missing or has the wrong
 * type. unbind reverses this: it nulls the fragment's fields and detaches the click listeners.
 * This class keeps its own references to the clickable views, so unbind can still reach them after
 * it has cleared the fragment's fields.
 */
package com.pritetix.nddb.ui.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

public class FormFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target marks the bindings as already released.
   */
  private FormFragment target;

  /**
   * This and the other View fields below hold only views that have listeners, because unbind needs
   * them after the matching fragment fields are nulled.
   */
  private View txtProgressView;

  private View ivPreviousView;

  private View ivNextView;

  private View btnSaveView;

  private View btnMarkLocView;

  private View fabContinueView;

  private View rlQuestionSummaryView;

  @UiThread
  public FormFragment_ViewBinding(final FormFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves both the typed fragment field and the
    // local reference kept for unbind.
    View view;
    target.rvPalette = Utils.findRequiredViewAsType(source, R.id.rv_palette, "field 'rvPalette'", RecyclerView.class);
    target.rvQuestionSummary = Utils.findRequiredViewAsType(source, R.id.rv_question_summary, "field 'rvQuestionSummary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_progress, "field 'txtProgress' and method 'onViewClicked'");
    target.txtProgress = Utils.castView(view, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    txtProgressView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap on
    // a button such as Save does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven clickable views share this one handler, so the fragment must tell them apart
        // by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handling are bound by type only and need no local reference, since
    // unbind has no listener to remove from them.
    target.rlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'rlBottomSheet'", RelativeLayout.class);
    target.rlLocationData = Utils.findRequiredViewAsType(source, R.id.rl_location_data, "field 'rlLocationData'", RelativeLayout.class);
    target.rlProgressContainer = Utils.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flQuestionSummary = Utils.findRequiredViewAsType(source, R.id.fl_question_summary, "field 'flQuestionSummary'", FrameLayout.class);
    target.flMapFragment = Utils.findRequiredViewAsType(source, R.id.fl_map_fragment, "field 'flMapFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_mark_loc, "field 'btnMarkLoc' and method 'onViewClicked'");
    target.btnMarkLoc = Utils.castView(view, R.id.btn_mark_loc, "field 'btnMarkLoc'", Button.class);
    btnMarkLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_continue, "field 'fabContinue' and method 'onViewClicked'");
    target.fabContinue = Utils.castView(view, R.id.fab_continue, "field 'fabContinue'", FloatingActionButton.class);
    fabContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pgProgress = Utils.findRequiredViewAsType(source, R.id.pg_progress, "field 'pgProgress'", ProgressBar.class);
    // This layout is a click target of its own, separate from flQuestionSummary and
    // rvQuestionSummary.
    view = Utils.findRequiredView(source, R.id.rl_question_summary, "field 'rlQuestionSummary' and method 'onViewClicked'");
    target.rlQuestionSummary = Utils.castView(view, R.id.rl_question_summary, "field 'rlQuestionSummary'", RelativeLayout.class);
    rlQuestionSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtAccuracy = Utils.findRequiredViewAsType(source, R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment target = this.target;
    // A second call to unbind throws instead of doing nothing, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that any later call hits the guard above.
    this.target = null;

    // Nulling releases the fragment's hold on the old view tree; fragment code that runs after
    // unbind sees null here.
    target.rvPalette = null;
    target.rvQuestionSummary = null;
    target.txtProgress = null;
    target.ivPrevious = null;
    target.rlBottomSheet = null;
    target.rlLocationData = null;
    target.rlProgressContainer = null;
    target.ivNext = null;
    target.btnSave = null;
    target.flQuestionSummary = null;
    target.flMapFragment = null;
    target.btnMarkLoc = null;
    target.fabContinue = null;
    target.pgProgress = null;
    target.rlQuestionSummary = null;
    target.txtAccuracy = null;

    // Each listener captures the target, so removing it also drops the link from the view back to
    // the fragment.
    txtProgressView.setOnClickListener(null);
    txtProgressView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnMarkLocView.setOnClickListener(null);
    btnMarkLocView = null;
    fabContinueView.setOnClickListener(null);
    fabContinueView = null;
    rlQuestionSummaryView.setOnClickListener(null);
    rlQuestionSummaryView = null;
  }
}
