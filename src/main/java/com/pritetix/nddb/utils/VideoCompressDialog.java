/*
 * Shows a progress dialog for video compression with a bar, a percentage label and a looping
 * animation. The constructor inflates the layout and looks up all three views. Because of that,
 * setMax, setProgress and setIndeterminate work before or after show. show() attaches a fresh
 * animated vector drawable, starts it and restarts it on every end, then displays the dialog.
 */
package com.pritetix.nddb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritetix.nddb.R;

public class VideoCompressDialog extends AlertDialog {

    private ProgressBar progressBar;
    private TextView txtProgress;
    private ImageView ivCompressVideo;

    private Context mContext;
    private View view;

    public VideoCompressDialog(Context context) {
        super(context);
        mContext = context;
        // No parent is given because the view is passed to setView rather than attached here.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_compression, null);
        progressBar = view.findViewById(R.id.pb_compress);
        ivCompressVideo = view.findViewById(R.id.iv_loading_image);
        txtProgress = view.findViewById(R.id.txt_progess);
        super.setView(view);
    }

    @Override
    @SuppressLint("InflateParams")
    public void show() {
        final AnimatedVectorDrawableCompat animatedVector;
        animatedVector = AnimatedVectorDrawableCompat.create(mContext, R.drawable.avd_video_compress);
        ivCompressVideo.setImageDrawable(animatedVector);
        animatedVector.start();
        // Restart the animation each time it ends so it loops
        animatedVector.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

            // Bound to the main looper so the restart always runs on the UI thread.
            @NonNull
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onAnimationEnd(Drawable drawable) {
                // Posting the restart instead of calling start inline lets the current end
                // callback return before the next run begins.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animatedVector.start();
                    }
                });
            }
        });
        super.show();
    }


    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows the raw value, not a ratio of max, so with max 200 and progress 50 it
        // reads "50 %".
        txtProgress.setText(progress + " %");
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reads back from the bar, which clamps to its range, so after setMax(100) and
     * setProgress(150) this returns 100 while the label says "150 %".
     */
    public int getProgress() {
        return progressBar.getProgress();
    }


}
