/*
 * ShareDialogFragment that keeps the full-screen share listener that created it.
 */
package com.talnero.showme;

public class ShareDialog extends ShareDialogFragment {
    final ShareFullScreenClickListener listener;
    
    ShareDialog(ShareFullScreenClickListener listener) {
        this.listener = listener;
    }
}
