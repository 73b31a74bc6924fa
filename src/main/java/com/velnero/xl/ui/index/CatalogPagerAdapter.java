/*
 * Pager adapter that shows each catalog's image in a NetworkImageView and reports taps with the
 * page position and its catalog. instantiateItem inflates the item layout, loads the image over a
 * placeholder and tags the view with its position. The one shared CatalogItemClickHandler reads
 * that tag to find the catalog.
 */
package com.velnero.xl.ui.index;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.comm.viewpager.ArrayPagerAdapter;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.List;

public class CatalogPagerAdapter extends ArrayPagerAdapter<Catalog> {
    public interface ItemClickListener {
        void onItemClick(int index, Catalog catalog);
    }

    /**
     * The layout and placeholder setters affect only pages created after the call.
     */
    @LayoutRes
    private int itemLayoutRes = R.layout.v_image;
    private int placeholderRes = R.drawable.ic_home_placeholder;
    ItemClickListener listener;

    View.OnClickListener itemClickListener = new CatalogItemClickHandler(this);

    public CatalogPagerAdapter(Context context, List<Catalog> items) {
        super(context, items);
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPlaceholderRes(@DrawableRes int res) {
        placeholderRes = res;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the match test.
        return view == o;
    }

    public void setItemLayoutRes(@LayoutRes int res) {
        itemLayoutRes = res;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imageView = (NetworkImageView) getLayoutInflater().inflate(itemLayoutRes, container, false);
        imageView.setDefaultImageResId(placeholderRes);
        RequestManager.loadImage(imageView, getItem(position).getImageUrl());
        container.addView(imageView);
        imageView.setOnClickListener(itemClickListener);
        // The tag holds the position as an Integer, which CatalogItemClickHandler casts back.
        imageView.setTag(position);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((NetworkImageView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new data gets fresh views and tags.
        return POSITION_NONE;
    }
}
