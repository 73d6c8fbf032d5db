/*
 * Click handler for the duration options of a TimeSelectDialogFragment. It marks the clicked
 * option with the selected image, clears the other two, and stores the matching game duration (60,
 * 90 or 120) in AppSettings. It writes straight into the fragment's package-private fields, so the
 * fragment must have assigned its option images before any click arrives.
 */
package com.talnero.showme;

import android.view.View;

class TimeSelectClickListener extends TrackedViewClickListener {
    final TimeSelectDialogFragment fragment;

    TimeSelectClickListener(TimeSelectDialogFragment timeSelectDialogFragment) {
        this.fragment = timeSelectDialogFragment;
    }

    @Override
    public void onTrackedViewClick(View view) {
        // hasSelection is set on every tracked click, even one on a view that matches none of the
        // three options.
        this.fragment.hasSelection = true;
        if (view == this.fragment.option60Image) {
            this.fragment.option60Image.setImageResource(R.drawable.timeselected);
            this.fragment.option90Image.setImageResource(0);
            this.fragment.option120Image.setImageResource(0);
            AppSettings.setGameDuration(this.fragment.getActivity(), 60);
        } else if (view == this.fragment.option90Image) {
            this.fragment.option60Image.setImageResource(0);
            this.fragment.option90Image.setImageResource(R.drawable.timeselected);
            this.fragment.option120Image.setImageResource(0);
            AppSettings.setGameDuration(this.fragment.getActivity(), 90);
        } else if (view == this.fragment.option120Image) {
            this.fragment.option60Image.setImageResource(0);
            this.fragment.option90Image.setImageResource(0);
            this.fragment.option120Image.setImageResource(R.drawable.timeselected);
            AppSettings.setGameDuration(this.fragment.getActivity(), 120);
        }
    }
}
