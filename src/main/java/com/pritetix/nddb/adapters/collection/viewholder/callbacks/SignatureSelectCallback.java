/*
 * Listener with one method that receives the captured signature as a Uri.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

import android.net.Uri;

public interface SignatureSelectCallback {
    void onSignatureSelected(Uri signaturePath);
}
