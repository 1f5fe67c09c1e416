/*
 * Listener with one method that receives scanned barcode text as a String.
 */
package com.pritetix.nddb.adapters.collection.viewholder.callbacks;

public interface BarcodeScanCallback {
    void onBarcodeScanned(String barcodeTxt);
}
