/*
 * Single-method callback contract; implementers decide what downloadFragmentMethod does.
 */
package com.CK.Pinterest.VideoDownloader.utils;

public interface DownloadInterFace {
    public void downloadFragmentMethod();
}
