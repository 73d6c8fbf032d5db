/*
 * Job that removes a video's history record by name, then deletes its video file and thumbnail
 * file wherever the path is non-empty and the file exists. VideoGridRemoveCallback submits it
 * through TaskRunner after the item has already left the grid.
 */
package com.talnero.showme;

import java.io.File;

class DeleteVideoFilesTask implements Runnable {
    
    final VideoGridRemoveCallback callback;
    final VideoInfo video;
    
    DeleteVideoFilesTask(VideoGridRemoveCallback callback, VideoInfo video) {
        this.callback = callback;
        this.video = video;
    }

    @Override
    public void run() {
        // Remove video record from history
        VideoHistoryManager.getExistingInstance().removeVideo(video.name);
        // Remove video file
        if (!CommonUtils.isEmpty(video.path)) {
            StorageFile file = StorageFile.fromFile(new File(video.path));
            if (file.exists()) {
                file.delete();
            }
        }
        // Remove thumbnail file
        if (!CommonUtils.isEmpty(video.thumbPath)) {
            StorageFile file = StorageFile.fromFile(new File(video.thumbPath));
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
