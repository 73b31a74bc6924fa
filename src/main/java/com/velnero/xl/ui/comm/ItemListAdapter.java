/*
 * Base list adapter over a List of T that treats a null list as zero rows. Subclasses supply
 * getView.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected List<T> items;

	protected Context context;

	public ItemListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Returns null while no list is set; otherwise an out-of-range position throws from
		// List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setItems calls.
		return position;
	}
	
	public void setItems(List<T> list){
		// Keeps the caller's list reference, so later changes to that list show only after another
		// notify.
		this.items = list;
		notifyDataSetChanged();
	}
	
	public List<T> getItems(){
		return items;
	}
	
	public void setItems(T[] array){
		// Copies the array into a new list of the same size; a null array throws.
		List<T> list = new ArrayList<T>(array.length);
		
		for (T item : array) {
			list.add(item);
		}
		
		setItems(list);
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
