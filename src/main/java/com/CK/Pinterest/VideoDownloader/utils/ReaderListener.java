/*
 * Reports a reader's outcome: title, video URL, image URL, description, or failure.
 */
package com.CK.Pinterest.VideoDownloader.utils;

public interface ReaderListener {
            void onReaderSuccess(String title, String videoUrl, String image_url, String Description);
            void onReaderFailed();
        }
