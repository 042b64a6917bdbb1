package com.CK.Pinterest.VideoDownloader;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.CK.Pinterest.VideoDownloader.utils.Utils;
import com.bumptech.glide.Glide;

/**
 * Shows the downloaded image at the static Utils.path, which the list sets before opening it.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView iv_image = findViewById(R.id.iv_image);
        Glide.with(this).load(Utils.path).into(iv_image);
    }
}
