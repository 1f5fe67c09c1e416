/*
 * Listener with one method that receives the picked audio as a Uri.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

public interface AudioSelectCallback {
    void onAudioSelected(Uri audioPath);
}
