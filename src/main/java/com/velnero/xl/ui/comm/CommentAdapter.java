/*
 * Adapter that draws Comment items as CommentView rows and hands each row the shared color mode
 * and an optional callback. A row is reused when Android passes a convertView.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.domain.Comment;
import com.velnero.xl.ui.view.CommentView;
import com.velnero.xl.ui.view.CommentView_;

public class CommentAdapter extends ItemListAdapter<Comment>{

	/**
	 * Passed unchanged to every CommentView; defaults to 1.
	 */
	private int colorMode = 1;
	
	private CommentView.CommentViewCallback callback;

	public CommentAdapter(Context context) {
		super(context);
	}

	public int getColorMode() {
		return colorMode;
	}

	public void setColorMode(int colorMode) {
		this.colorMode = colorMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentView cv = null;

		// A reused row keeps its old divider state, so the divider is set for every position. Only
		// the last row's divider is hidden, e.g. position 4 of 5 items.
		if (convertView == null) {
			cv = CommentView_.build(context);
		} else {
			cv = (CommentView) convertView;
		}

		// 只有最后一个Item的部分不显示分割线
		if (position == getCount() - 1)
			cv.getDivider().setVisibility(View.INVISIBLE);
		else
			cv.getDivider().setVisibility(View.VISIBLE);

		cv.setColorMode(colorMode);
		
		cv.setComment(getItem(position));
		
		// Set only when a callback has been configured.
		if (callback != null)
			cv.setCommentViewCallback(callback);
		return cv;
	}

	public CommentView.CommentViewCallback getCallback() {
		return callback;
	}

	public void setCallback(CommentView.CommentViewCallback callback) {
		this.callback = callback;
	}
	
	
}
