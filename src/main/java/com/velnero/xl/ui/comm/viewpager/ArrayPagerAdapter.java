/*
 * A base PagerAdapter over a caller-supplied list, offering list-style edits for subclasses that
 * create the page views. Each edit runs under a private lock and then calls notifyDataSetChanged
 * so that the pager refreshes. getCount and getItem read the same list, and a null list counts as
 * no pages.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ArrayPagerAdapter<T> extends PagerAdapter {
    private Context context;
    private final LayoutInflater inflater;

    private List<T> data;
    private ArrayList<T> items;

    private final Object lock = new Object();
    private boolean notifyEnabled = true;

    public ArrayPagerAdapter(Context context, List<T> data) {
        super();

        this.context = context;
        // The list is kept by reference, not copied, so edits made here change the caller's list
        // and vice versa.
        this.data =  data;

        // The inflater is fetched once from the context and handed to subclasses through
        // getLayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // With a list present, position must lie in 0 to getCount() - 1, or List.get throws.
        return data == null ? null : data.get(position);
    }

    public void add(T object) {
        // The lock covers only the list change; notification happens outside it.
        synchronized (lock) {
            if (items != null) {
                items.add(object);

            } else {
                data.add(object);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (items != null) {
                items.addAll(collection);

            } else {
                data.addAll(collection);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * The varargs form: an empty call changes nothing but still notifies.
     */
    public void addItems(T... items) {
        synchronized (lock) {
            if (this.items != null) {
                Collections.addAll(this.items, items);

            } else {
                Collections.addAll(data, items);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * index may range from 0 to the current size inclusive; List.add throws outside that range.
     */
    public void insert(T object, int index) {
        synchronized (lock) {
            if (items != null) {
                items.add(index, object);

            } else {
                data.add(index, object);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first equal element, if any, and notifies even when nothing was removed.
     */
    public void remove(T object) {
        synchronized (lock) {
            if (items != null) {
                items.remove(object);

            } else {
                data.remove(object);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        synchronized (lock) {
            if (items != null) {
                items.clear();

            } else {
                data.clear();
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Collections.sort is stable, so items the comparator treats as equal keep their relative
     * order.
     */
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (items != null) {
                Collections.sort(items, comparator);

            } else {
                Collections.sort(data, comparator);
            }
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }

}
