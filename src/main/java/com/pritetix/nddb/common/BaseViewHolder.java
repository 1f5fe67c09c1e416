/*
 * RecyclerView holder base that stores the bound position and then calls the subclass's clear() on
 * every bind.
 */
package com.pritetix.nddb.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        mCurrentPosition = position;
        // Runs after the position is stored, so clear() can already read getCurrentPosition().
        clear();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected abstract void clear();
}
