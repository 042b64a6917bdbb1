/*
 * Single-method callback contract; implementers decide what homeFragmentMethod does.
 */
package com.CK.Pinterest.VideoDownloader.utils;

public interface HomeInterFace {
    public void homeFragmentMethod();
}
