package com.talnero.showme;

class ProgressErrorHandler extends AsyncCallback {
    final ProgressUpdater outer;
    final int percent;

    ProgressErrorHandler(ProgressUpdater progressUpdater, int i) {
        this.outer = progressUpdater;
        this.percent = i;
    }

    @Override
    public void onError(Exception e) {
        // Shows the status label followed by the percent, e.g. 45%; nothing once the dialog was
        // closed (progress reported before the upload stopped still arrives here).
        if (this.outer.fragment.getActivity() == null) {
            return;
        }
        this.outer.fragment.statusText.setText(this.outer.fragment.getString(R.string.anyshare_play_video_shareing) + this.percent + "%");
    }
}
