/*
 * Contract for a paged card source: page count, base elevation, each card's view.
 */
package com.CK.Pinterest.VideoDownloader.tutorial;

import android.widget.RelativeLayout;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    RelativeLayout getCardViewAt(int position);

    int getCount();
}
