/*
 * Fills a list row from outside through setters, and hands clicks on the follow checkbox to one
 * external listener, with the row position stored in the checkbox tag.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * List row: avatar, name and introduction, plus a follow control that shows once setLike is
 * called.
 */
@EViewGroup(R.layout.v_icon_2_line)
public class Icon2LineView extends RelativeLayout {

	/**
	 * These four views are set by Icon2LineView_ after it inflates the layout; before that the
	 * setters throw on null views.
	 */
	@ViewById
	CircleNetWorkImageView avatarView;
	@ViewById
	TextView nameView;
	@ViewById
	TextView introduceView;
	@ViewById
	CheckBox likeView;

	private OnClickListener likeClickListener;

	public Icon2LineView(Context context) {
		super(context);
	}

	public Icon2LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setIntroduce(String introduce) {
		introduceView.setText(introduce);
	}

	public void setAvatar(String url) {
		RequestManager.loadImageWithDefault(avatarView, url, R.drawable.ic_default_avatar);
	}

	/**
	 * Nothing in this class hides the checkbox again, so a reused row keeps it visible.
	 */
	public void setLike(boolean like) {
		likeView.setVisibility(VISIBLE);
		likeView.setChecked(like);
	}

	/**
	 * The position goes into the follow control's tag, where the listener reads it back.
	 */
	public void bindClickListener(int position, OnClickListener listener) {
		likeView.setTag(Integer.valueOf(position));
		likeClickListener = listener;
	}

	@Click(R.id.likeView)
	void onItemClicked() {
		// The checkbox itself is passed, so the listener can read the position from its tag.
		if (likeClickListener != null) {
			likeClickListener.onClick(likeView);
		}
	}
}
