/*
 * Pages through pairs of catalogs, building one EightMinuteView per page and routing taps on
 * either card to one shared click listener.
 */
package com.velnero.xl.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.domain.session.CatalogPair;
import com.velnero.xl.ui.comm.viewpager.ArrayPagerAdapter;

import java.util.List;

public class EightMinuteAdapter extends ArrayPagerAdapter<CatalogPair> {
    View.OnClickListener clickListener = new EightMinuteClickListener(this);

    public EightMinuteAdapter(Context context, List<CatalogPair> items) {
        super(context, items);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CatalogPair item = getItem(position);
        // A fresh view is built on each call, and the view itself is returned, which
        // isViewFromObject relies on.
        EightMinuteView view = EightMinuteView_.build(getContext());
        view.bind(item.getFirstCatalog(), item.getSecondCatalog());
        view.getCard1().setOnClickListener(clickListener);
        view.getCard2().setOnClickListener(clickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
