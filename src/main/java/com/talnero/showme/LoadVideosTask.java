package com.talnero.showme;

import com.talnero.showme.video.VideoActivity;

import java.util.List;

/**
 * Loads the saved videos (newest first) in the background and shows them in the first ("my
 * videos") grid. The list is refilled in place because the grid's adapter keeps that list.
 */
public class LoadVideosTask extends AsyncCallback {

    final VideoActivity activity;

    private List videos;

    public LoadVideosTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void runInBackground() throws Exception {
        VideoHistoryManager manager = VideoHistoryManager.getExistingInstance();
        if (manager != null) {
            videos = manager.getAllVideos();
        }
    }

    @Override
    public void onComplete(Exception e) {
        if (e != null) {
            Logger.error("VideoActivity", "load videos error, " + e);
        }
        VideoActivity.getFirstItems(activity).clear();
        if (videos != null) {
            VideoActivity.getFirstItems(activity).addAll(videos);
        }
        VideoActivity.getFirstGrid(activity).updateItems(VideoActivity.getFirstItems(activity));
    }
}
