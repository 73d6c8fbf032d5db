/*
 * Cancel-button handler for ButtonDialog: it dismisses the dialog, reports the current check
 * state, then signals a negative choice.
 */
package com.talnero.showme;

import android.view.View;

class ButtonDialogCancelListener implements View.OnClickListener {

    final ButtonDialog dialog;

    ButtonDialogCancelListener(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.onCheckChanged(dialog.checked);
        dialog.onNegativeClick();
    }
}
