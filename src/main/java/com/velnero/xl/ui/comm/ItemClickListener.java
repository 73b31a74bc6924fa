package com.velnero.xl.ui.comm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked row's adapter item to the fragment's onItemClicked.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseListFragment fragment;

	ItemClickListener(BaseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The fragment is held as a raw type, so the item reaches onItemClicked unchecked and must
		// be the fragment's T.
		Object temp = parent.getAdapter().getItem(position);
		
		fragment.onItemClicked(temp);
	}

}
