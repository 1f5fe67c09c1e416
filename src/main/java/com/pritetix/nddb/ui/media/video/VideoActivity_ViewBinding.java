/*
 * Attaches debouncing click listeners to the record and pick buttons found in a root view. Each
 * listener forwards the clicked view to VideoActivity.onViewClicked. No activity field is written,
 * so unbind only forgets the target and detaches the two listeners.
 */
package com.pritetix.nddb.ui.media.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Sends clicks on the record and pick buttons of VideoActivity to onViewClicked.
 */
public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    private View btnRecordVideoView;
    private View btnPickVideoView;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // The root is the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_record_video, "method 'onViewClicked'");
        btnRecordVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pick_video, "method 'onViewClicked'");
        btnPickVideoView = view;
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
        // Without this check, a second call would fail on the button references that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnRecordVideoView.setOnClickListener(null);
        btnRecordVideoView = null;
        btnPickVideoView.setOnClickListener(null);
        btnPickVideoView = null;
    }
}
