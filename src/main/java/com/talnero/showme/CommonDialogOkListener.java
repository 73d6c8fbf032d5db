/*
 * Tracked ok handler for CommonDialog: it reports the positive choice first, then dismisses the
 * dialog.
 */
package com.talnero.showme;

import android.view.View;

class CommonDialogOkListener extends TrackedViewClickListener {
    
    final CommonDialog dialog;
    
    CommonDialogOkListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTrackedViewClick(View view) {
        dialog.onPositiveClick();
        dialog.dismiss();
    }
    
}
