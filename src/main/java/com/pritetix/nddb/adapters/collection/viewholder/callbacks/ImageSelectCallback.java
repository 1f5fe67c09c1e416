/*
 * Listener with one method that receives the picked image as a Uri.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

public interface ImageSelectCallback {
    void onImageSelected(Uri imagePath);
}
