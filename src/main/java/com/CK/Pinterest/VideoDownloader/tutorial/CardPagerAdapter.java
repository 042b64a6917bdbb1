/*
 * Feeds tutorial CardItems to a ViewPager, inflating one card layout per page on demand and
 * tracking the live view at each position. Items are added with addCardItem, and the pager then
 * drives instantiateItem and destroyItem, which keep the view list in step with the data list.
 */
package com.CK.Pinterest.VideoDownloader.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.CK.Pinterest.VideoDownloader.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardItem> mData;
    private List<RelativeLayout> mViews;
    private float mBaseElevation;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // The null placeholder keeps mViews the same length as mData, so instantiateItem can set
        // the slot at any position without an IndexOutOfBoundsException.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public RelativeLayout getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.tutorial_adapter, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        // Recording the view lets getCardViewAt return it while the page is alive; the view itself
        // is returned as the page key, which isViewFromObject matches by identity.
        mViews.set(position, (RelativeLayout) view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for pages the pager has released.
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        TextView tvNumber = view.findViewById(R.id.tv_number);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        ImageView imageView = view.findViewById(R.id.iv_image);
        tvNumber.setText(item.getmTutorialNumber());
        tvDetail.setText(item.getmTutorialDescription());
        imageView.setImageResource(item.getmTutorialImage());
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
