package com.talnero.showme;

class ProgressTextTask extends AsyncCallback {
    final ProgressUpdater updater;
    final int percent;

    ProgressTextTask(ProgressUpdater updater, int percent) {
        this.updater = updater;
        this.percent = percent;
    }

    @Override
    public void onError(Exception e) {
        // Shows the status label followed by the percent, e.g. 45%; nothing once the dialog was
        // closed (progress reported before the upload stopped still arrives here).
        if (this.updater.fragment.getActivity() == null) {
            return;
        }
        this.updater.fragment.statusText.setText(this.updater.fragment.getString(R.string.anyshare_play_video_shareing) + this.percent + "%");
    }
}
