/*
 * Listener with one method that receives the picked document as a Uri.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

public interface DocumentSelectCallback {
    void onDocumentSelected(Uri documentPath);
}
