/*
 * Card view that shows one Catalog entry: a cover image, title, introduction and hit label, with a
 * second mode that shows the collection count instead. The generated ArticleCardView_ subclass
 * inflates the layout and binds the view fields. setCatalog then pushes the model into those
 * views, and showLikeCount can be called afterwards to change which rows are visible.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_card_2)
public class ArticleCardView extends FrameLayout {

	@ViewById
	NetworkImageView coverImage;
	@ViewById
	TextView titleView;

	@ViewById
	TextView descView;

	@ViewById
	TextView extraInfoView;

	@ViewById
	TextView likeNumberView;

	Catalog catalog;

	public ArticleCardView(Context context) {
		super(context);
	}

	public ArticleCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
		refreshViews();
	}

	/**
	 * Does nothing when catalog is null, so the views keep their previous content. The cover falls
	 * back to getSmallImageUrl() only when getImageUrl() is blank. The extra-info row is hidden
	 * outright when getHit() is blank; otherwise getHitLabel() goes through setTextOrHide.
	 */
	private void refreshViews() {
		if (catalog != null) {
			if (!DigestUtils.isBlank(catalog.getImageUrl())) {
				RequestManager.loadImage(coverImage, catalog.getImageUrl());
			} else {
				RequestManager.loadImage(coverImage, catalog.getSmallImageUrl());
			}
			TextSpanUtils.setTextOrHide(titleView, catalog.getTitle());
			TextSpanUtils.setTextOrHide(descView, catalog.getIntroduce());
			if (DigestUtils.isBlank(catalog.getHit())) {
				extraInfoView.setVisibility(View.GONE);
			} else {
				TextSpanUtils.setTextOrHide(extraInfoView,
						catalog.getHitLabel());
			}

		}
	}

	public Catalog getCatalog() {
		return catalog;
	}

	/**
	 * Reads catalog without a null check, so setCatalog must already have been called with a
	 * non-null value. A collection of 12 is shown as "(12)", and the introduction and extra-info
	 * rows are hidden.
	 */
	public void showLikeCount() {
		likeNumberView.setText("(" + catalog.getCollection() + ")");
		likeNumberView.setVisibility(View.VISIBLE);
		extraInfoView.setVisibility(View.GONE);
		descView.setVisibility(View.GONE);
	}

}
