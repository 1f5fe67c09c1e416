/*
 * Listener with one method that receives several picked images as a list of Uris.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

import java.util.List;

public interface MultiImageSelectCallback {
    void onImagesPicked(List<Uri> imagesPath);
}
