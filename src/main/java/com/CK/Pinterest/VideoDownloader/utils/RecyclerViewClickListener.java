/*
 * Lets a list item report taps and long presses with its position.
 */
package com.CK.Pinterest.VideoDownloader.utils;

import android.view.View;

public interface RecyclerViewClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
