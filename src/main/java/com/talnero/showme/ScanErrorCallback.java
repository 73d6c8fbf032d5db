package com.talnero.showme;

import com.talnero.showme.video.VideoPlayerActivity;

class ScanErrorCallback extends AsyncCallback {
    
    final MediaScanCompletedListener listener;
    
    ScanErrorCallback(MediaScanCompletedListener listener) {
        this.listener = listener;
    }
    
    /**
     * On failure the saved-to-gallery notice is shown and the left button updated with true.
     */
    @Override
    public void onError(Exception e) {
        VideoPlayerActivity.callShowSavedDialog(listener.shareListener.activity);
        VideoPlayerActivity.callUpdateLeftButton(listener.shareListener.activity, true);
    }

}
