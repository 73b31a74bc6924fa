/*
 * Shows the details of one catalog item passed in as the song extra: cover image, title, a row of
 * colored tags and a description. init fills the views once the layout is bound and builds the tag
 * row through showTags. The page can be closed with the close button, the back key or a long
 * rightward swipe detected in dispatchTouchEvent, and all three paths go through onBackPressed.
 */
package com.velnero.xl.ui.album;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

@EActivity(R.layout.a_float_music_detail)
public class FloatMusicDetailActivity extends BaseActivity
{

	@ViewById
	CircleNetWorkImageView coverImage;
	@ViewById
	TextView titleView;
	@ViewById
	LinearLayout tagContainer;
	@ViewById
	TextView descView;
	@ViewById
	ImageView closeButton;

	@Extra
	Catalog song;
	@ColorRes(R.color.text_color_night_lv1)
	int tagTextColor;
	@DimensionPixelOffsetRes(R.dimen.app_margin_horizontal)
	int horizontalMargin;

	/**
	 * Tag text size in scaled pixels, since TextView.setTextSize takes sp by default.
	 */
	float textSize = 10f;
	private float touchDownX;
	/**
	 * Horizontal distance a swipe must exceed to close the page; it is set in init.
	 */
	private int touchSlop;

	@AfterViews
	void init()
	{
		// Without a song nothing is filled in and touchSlop stays 0, so any rightward movement
		// between down and up closes the page.
		if (song == null) return;

		// The threshold is twenty times the system slop: with a slop of 8 px, a swipe must travel
		// more than 160 px.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 20;

		RequestManager.loadImage(coverImage, song.getImageUrl());
		titleView.setText(song.getTitle());
		showTags();
		descView.setText(song.getDesc());

	}

	private void showTags()
	{
		// The container is cleared first so that a repeated call does not duplicate tags.
		tagContainer.removeAllViews();
		String[] tags = song.getTags();
		if (tags == null || tags.length == 0)
		{
			tagContainer.setVisibility(View.GONE);
			return;
		}
		
		tagContainer.setVisibility(View.VISIBLE);
		TextView label = new TextView(this);
		label.setText("分类标签：");
		label.setTextColor(tagTextColor);
		label.setTextSize(textSize);
		label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// With horizontalMargin 30, the label gets a right margin of 10, and each tag gets padding
		// of 10 by 6 through integer division.
		UiUtils.setRightMargin(label, horizontalMargin / 3);
		tagContainer.addView(label);
		
		//gen colors for tags
		int[] colors = UiUtils.getRandomColors(tags.length);
		final int tagsLength = tags.length;
		for (int i = 0; i < tagsLength; i++)
		{
			String tagName = tags[i];
			TextView tag = new TextView(this);
			// mutate() lets each tag tint its own drawable instead of altering state shared
			// through the resource.
			tag.setBackgroundDrawable(UiUtils.tintDrawable(getResources().getDrawable(R.drawable.bg_album_tag).mutate(), colors[i]));
			tag.setTextColor(tagTextColor);
			tag.setTextSize(textSize);
			tag.setText(tagName);
			tag.setTag(tagName);
			int paddingH = horizontalMargin / 3;
			int paddingV = horizontalMargin / 5;
			tag.setPadding(paddingH, paddingV, paddingH, paddingV);
			tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Every tag except the last is followed by a full horizontal margin.
			if (i != tagsLength - 1) UiUtils.setRightMargin(tag, horizontalMargin);
			tagContainer.addView(tag);
		}

	}

	@Click
	void onCloseClicked()
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, android.R.anim.slide_out_right);
	}

	// a swipe to the right closes the page
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			touchDownX = event.getX();
		}
		if (action == MotionEvent.ACTION_UP)
		{
			float touchUpX = event.getX();
			float xDiff = Math.abs(touchUpX - touchDownX);
			// Only a rightward release beyond touchSlop closes the page and consumes the event;
			// other movements pass through. Example: with touchSlop 160, a touch down at 100 and
			// release at 300 closes the page.
			if (touchUpX > touchDownX && xDiff > touchSlop)
			{
				onBackPressed();
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
