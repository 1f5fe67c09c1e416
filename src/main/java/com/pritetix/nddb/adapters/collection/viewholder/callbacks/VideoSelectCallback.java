/*
 * Listener with one method that receives the picked video as a Uri.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

public interface VideoSelectCallback {
    void onVideoSelected(Uri videoPath);
}
