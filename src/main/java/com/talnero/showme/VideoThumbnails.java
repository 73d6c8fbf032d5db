package com.talnero.showme;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * Duration and thumbnail of a recorded video. Thumbnails live in the thumbnail directory as
 * "<id>_thumbnail.jpg", as the game screen saves them.
 */
public class VideoThumbnails {

    private static final String TAG = "VideoThumbnails";

    /** Duration in milliseconds, 0 when it cannot be read. */
    public static long getVideoDurationMs(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Logger.error(TAG, "getVideoDurationMs error, " + e);
            return 0L;
        } finally {
            release(retriever);
        }
    }

    /** A frame of the video (mini size where the platform can make one), or null. */
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Logger.error(TAG, "createVideoThumbnail error, " + e);
            return null;
        } finally {
            release(retriever);
        }
    }

    /** Makes the thumbnail of the video, saves it as the video's thumbnail file and returns it. */
    public static Bitmap cacheThumbnail(String id, String videoPath) {
        if (CommonUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            return null;
        }
        Bitmap bitmap = createVideoThumbnail(videoPath);
        if (bitmap != null && !CommonUtils.isEmpty(id)) {
            File file = new File(StorageManager.getThumbnailDir().getPath(), id + "_thumbnail.jpg");
            BitmapUtil.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
        }
        return bitmap;
    }

    /** In the background, remakes the thumbnail file of every saved video that lacks one. */
    public static void scheduleThumbnailWork(Context context) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                VideoHistoryManager manager = VideoHistoryManager.getExistingInstance();
                if (manager == null) {
                    return;
                }
                List videos = manager.getAllVideos();
                for (int i = 0; i < videos.size(); i++) {
                    VideoInfo video = (VideoInfo) videos.get(i);
                    if (CommonUtils.isEmpty(video.thumbPath) || !new File(video.thumbPath).exists()) {
                        cacheThumbnail(video.name, video.path);
                    }
                }
            }
        });
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Logger.error(TAG, "release error, " + e);
        }
    }
}
