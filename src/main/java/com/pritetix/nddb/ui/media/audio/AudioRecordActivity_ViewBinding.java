/*
 * Wires AudioRecordActivity's views by id, starting from a root view. The status text is looked up
 * and cast. Each of the four buttons is looked up, stored in the activity's field, and given a
 * debouncing click listener that calls onViewClicked with the clicked view. The binding keeps its
 * own references to the button views, so unbind can detach their listeners after clearing the
 * activity's fields. unbind can only succeed once.
 */
package com.pritetix.nddb.ui.media.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetix.nddb.R;

/**
 * Binds the status text and the four buttons of AudioRecordActivity; every button click goes to
 * onViewClicked.
 */
public class AudioRecordActivity_ViewBinding implements Unbinder {
    /**
     * This stays non-null from construction until unbind, and unbind uses it to detect a second
     * call.
     */
    private AudioRecordActivity target;

    /**
     * These are kept apart from the activity's fields because unbind nulls those fields before it
     * removes the listeners.
     */
    private View btnRecordView;
    private View btnPauseView;
    private View btnSaveView;
    private View btnPickAudioView;

    @UiThread
    public AudioRecordActivity_ViewBinding(AudioRecordActivity target) {
        // The lookups search the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioRecordActivity_ViewBinding(final AudioRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, and the message names the field.
        target.txtAudioStatus = Utils.findRequiredViewAsType(source, R.id.txt_audio_status, "field 'txtAudioStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
        target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
        btnRecordView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onViewClicked'");
        target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", Button.class);
        btnPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pick_audio, "field 'btnPickAudio' and method 'onViewClicked'");
        target.btnPickAudio = Utils.castView(view, R.id.btn_pick_audio, "field 'btnPickAudio'", Button.class);
        btnPickAudioView = view;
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
        AudioRecordActivity target = this.target;
        // A second unbind throws here instead of failing on the nulled button references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAudioStatus = null;
        target.btnRecord = null;
        target.btnPause = null;
        target.btnSave = null;
        target.btnPickAudio = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        btnRecordView.setOnClickListener(null);
        btnRecordView = null;
        btnPauseView.setOnClickListener(null);
        btnPauseView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnPickAudioView.setOnClickListener(null);
        btnPickAudioView = null;
    }
}
