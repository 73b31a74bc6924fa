/*
 * Pager adapter that shows one network image per URL string and reports taps through an optional
 * ItemClickListener. Each page is a NetworkImageView tagged with its position and given one shared
 * click handler, which reads that tag to call the listener with the index and the string.
 */
package com.velnero.xl.ui.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.ui.comm.viewpager.ArrayPagerAdapter;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.List;

public class ImageAdapter extends ArrayPagerAdapter<String> {

    /**
     * Called with the tapped page's index and its item.
     */
    public interface ItemClickListener<T> {
        void onItemClick(int itemIndex, T item);
    }

    /**
     * Shared by all pages. It reads the listener field at click time, so setListener may be called
     * after pages exist.
     */
    View.OnClickListener clickHandler = new ImageClickHandler(this);
    ItemClickListener<String> listener;

    public ItemClickListener<String> getListener() {
        return listener;
    }

    public void setListener(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    public ImageAdapter(Context context, List<String> collection) {
        super(context, collection);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check matches it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView itemView = (NetworkImageView) getLayoutInflater().inflate(R.layout.v_image, container, false);
        itemView.setDefaultImageResId(R.drawable.ic_default_avatar);
        // The default avatar shows until the image load finishes.
        RequestManager.loadImage(itemView, getItem(position));
        // ImageClickHandler turns this position tag back into the index and the item.
        itemView.setTag(position);
        itemView.setOnClickListener(clickHandler);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((NetworkImageView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on a data change, which keeps
        // the position tags in step with the list.
        return POSITION_NONE;
    }
}
