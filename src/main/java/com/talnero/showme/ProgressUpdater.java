package com.talnero.showme;

import com.qiniu.android.storage.UpProgressHandler;

class ProgressUpdater implements UpProgressHandler {
    final ShareDialogFragment fragment;
    private int lastProgress = 0;

    ProgressUpdater(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void progress(String url, double progress) {
        // Progress from 0 to 1 is scaled to per-mille. For example, 0.4567 puts 456 on the bar and
        // 45 percent in the text.
        int perMille = (int) (1000.0d * progress);
        // Progress never goes backwards
        if (perMille <= this.lastProgress) {
            perMille = this.lastProgress;
        }
        this.fragment.progressBar.setProgress(perMille);
        // The SDK reports progress on the main thread, so the text is set here: through the task
        // runner it could come after the upload's result and overwrite its text.
        new ProgressTextTask(this, (perMille * 100) / 1000).onComplete(null);
        this.lastProgress = perMille;
        // The fragment keeps the raw value, which may be lower than what the bar shows.
        this.fragment.progress = (float) progress;
    }
}
