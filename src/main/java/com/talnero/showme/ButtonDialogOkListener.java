/*
 * OK-button handler for ButtonDialog: it dismisses the dialog, reports the current check state,
 * then signals a positive choice.
 */
package com.talnero.showme;

import android.view.View;

class ButtonDialogOkListener implements View.OnClickListener {

    final ButtonDialog dialog;

    ButtonDialogOkListener(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.onCheckChanged(dialog.checked);
        dialog.onPositiveClick();
    }
}
