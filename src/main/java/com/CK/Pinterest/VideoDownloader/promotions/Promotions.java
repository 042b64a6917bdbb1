/*
 * Builds a promotional card from four parallel lists. One index is picked at random, and the icon
 * asset, name and description at that index fill the card. Tapping the call-to-action passes the
 * matching package name to Utils.rate. Index i must describe the same app in all four lists, or
 * the card mixes data from different entries.
 */
package com.CK.Pinterest.VideoDownloader.promotions;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CK.Pinterest.VideoDownloader.R;
import com.CK.Pinterest.VideoDownloader.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Promotions extends RelativeLayout {

    Context context;
    ArrayList<String> iconsList;
    ArrayList<String> namesList;
    ArrayList<String> descriptionList;
    ArrayList<String> packageNameList;

    public Promotions(Context context, ArrayList<String> iconsList,
                      ArrayList<String> namesList, ArrayList<String> descriptionList, ArrayList<String> packageNameList) {
        super(context);
        this.context = context;
        this.iconsList = iconsList;
        this.namesList = namesList;
        this.descriptionList = descriptionList;
        this.packageNameList = packageNameList;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views to this Promotions and
        // returns this, so the cast succeeds and the lookups below search the new children.
        RelativeLayout adViewLayout = (RelativeLayout) View.inflate(context, R.layout.promotional_ad, this);

        ImageView iconImageView = adViewLayout.findViewById(R.id.contentad_image);
        TextView nameTextView = adViewLayout.findViewById(R.id.contentad_headline);
        TextView descTextView = adViewLayout.findViewById(R.id.contentad_body);
        TextView rateTextView = adViewLayout.findViewById(R.id.contentad_call_to_action);

        // An empty iconsList makes the first get below throw.
        double d = Math.random();
        // Math.random is in [0, 1), so the index runs from 0 to size minus one: with three icons,
        // d = 0.7 gives 2.1, which truncates to 2. The name, description and package lists must
        // each be at least as long as iconsList.
        int randomValue = (int) (d * iconsList.size());
        AssetManager mngr = context.getAssets();
        InputStream in = null;
        try {
            in = mngr.open(iconsList.get(randomValue));
            // The icon path is relative to the app's assets folder. If opening it throws
            // IOException, the exception is swallowed and the image view keeps what the layout
            // gave it, while name and description are still set.
            Drawable image = Drawable.createFromStream(in, null);
            in.close();
            iconImageView.setImageDrawable(image);

        } catch (IOException e) {

        }
        nameTextView.setText(namesList.get(randomValue));
        descTextView.setText(descriptionList.get(randomValue));

        // The lambda captures the chosen index, so a tap uses the package name of the app actually
        // shown.
        rateTextView.setOnClickListener(view -> Utils.rate(context, packageNameList.get(randomValue)));
    }
}
