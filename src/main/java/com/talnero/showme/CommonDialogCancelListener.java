/*
 * Tracked cancel handler for CommonDialog: it reports the negative choice first, then dismisses
 * the dialog.
 */
package com.talnero.showme;

import android.view.View;

class CommonDialogCancelListener extends TrackedClickListener {
    
    final CommonDialog dialog;
    
    CommonDialogCancelListener(CommonDialog dialog) {
        this.dialog = dialog;
    }
    
	@Override
	public void onTrackedClick(View v) {
		 dialog.onNegativeClick();
		 dialog.dismiss();
	}
}
