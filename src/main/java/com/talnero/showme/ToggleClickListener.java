package com.talnero.showme;

import android.view.View;

/**
 * Each click flips the owner's checked flag, then copies the new value to checkBox's selected
 * state.
 */
class ToggleClickListener implements View.OnClickListener {
    final ButtonDialog owner;

    ToggleClickListener(ButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.checked = !this.owner.checked;
        this.owner.checkBox.setSelected(this.owner.checked);
    }
}
