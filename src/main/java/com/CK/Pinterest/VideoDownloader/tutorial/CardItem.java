/*
 * Holds one tutorial page as three Android resource IDs: CardPagerAdapter passes number and
 * description to TextView.setText(int) and the image to setImageResource.
 */
package com.CK.Pinterest.VideoDownloader.tutorial;

public class CardItem {

    private int mTutorialNumber;
    private int mTutorialDescription;
    private int mTutorialImage;

    public CardItem(int number, int detail, int image) {

        mTutorialNumber = number;
        mTutorialDescription = detail;
        mTutorialImage = image;
    }

    public int getmTutorialNumber() {
        return mTutorialNumber;
    }

    public int getmTutorialDescription() {
        return mTutorialDescription;
    }

    public int getmTutorialImage() {
        return mTutorialImage;
    }
}
