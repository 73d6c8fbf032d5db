package com.talnero.showme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded video: a row of the video table (see VideoHistoryManager). Passed between screens
 * as a Parcelable.
 */
public class VideoInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new VideoInfoCreator();

    /** File name without ".mp4"; the key of the row and the "video_id" extra. */
    public String name;
    /** Absolute path of the mp4 file. */
    public String path;
    public String url;
    /** Absolute path of the jpg thumbnail. */
    public String thumbPath;
    public long duration;
    public long generateTime;
    public long fileSize;
    public String shareUrl;
    /** 1 once the video was saved to the gallery. */
    public int upload;
    public int width;
    public int height;
    public float uploadProgress;

    public VideoInfo() {
    }

    public VideoInfo(String name, String path, String url, String thumbPath, long duration,
            long generateTime, long fileSize, String shareUrl, int upload, int width, int height,
            float uploadProgress) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.generateTime = generateTime;
        this.fileSize = fileSize;
        this.shareUrl = shareUrl;
        this.upload = upload;
        this.width = width;
        this.height = height;
        this.uploadProgress = uploadProgress;
    }

    public VideoInfo(Parcel source) {
        this(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readLong(), source.readLong(), source.readLong(), source.readString(),
                source.readInt(), source.readInt(), source.readInt(), source.readFloat());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(thumbPath);
        dest.writeLong(duration);
        dest.writeLong(generateTime);
        dest.writeLong(fileSize);
        dest.writeString(shareUrl);
        dest.writeInt(upload);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(uploadProgress);
    }
}
