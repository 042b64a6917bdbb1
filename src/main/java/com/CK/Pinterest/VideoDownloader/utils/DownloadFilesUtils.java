/*
 * Carries one download's stored values as plain strings, set once by the constructor; five of them
 * are read back through getters, and with no setters a row cannot change after it is built.
 */
package com.CK.Pinterest.VideoDownloader.utils;

/**
 * One row of the download history, as DownloadFragmentNew reads it for the list.
 */
public class DownloadFilesUtils {

    private String mediaId;
    private String thumbnail;
    private String userName;
    private String userImage;
    private String description;
    private String size;
    private String duration;
    private String videoPaths;
    private String videoLinks;

    /**
     * All nine parameters are Strings, so a call that swaps two of them still compiles; each one
     * is assigned to the field of the same name.
     */
    public DownloadFilesUtils(String mediaId, String thumbnail, String userName, String userImage,
                              String description, String size, String duration, String videoPaths,
                              String videoLinks) {
        this.mediaId = mediaId;
        this.thumbnail = thumbnail;
        this.userName = userName;
        this.userImage = userImage;
        this.description = description;
        this.size = size;
        this.duration = duration;
        this.videoPaths = videoPaths;
        this.videoLinks = videoLinks;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoPaths() {
        return videoPaths;
    }

    public String getVideoLinks() {
        return videoLinks;
    }
}
