package com.talnero.showme;

/**
 * Answer of the video token request: the upload token and the names the server gave the mp4 and
 * its thumbnail.
 */
public class VideoToken {
    public final String uploadToken;
    public final String mp4Name;
    public final String thumbImgName;

    public VideoToken(String uploadToken, String mp4Name, String thumbImgName) {
        this.uploadToken = uploadToken;
        this.mp4Name = mp4Name;
        this.thumbImgName = thumbImgName;
    }
}
