/*
 * Card view for one Catalog entry, showing a cover image, title, introduction and hit label on a
 * themed background. CatalogItemCardView_ inflates R.layout.v_card_3 and binds the view fields,
 * then calls applyThemeBackground, so the background is set once the children exist. setCatalog
 * afterwards copies the model's fields into those views.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

@EViewGroup(R.layout.v_card_3)
public class CatalogItemCardView extends FrameLayout {

	@ViewById
	NetworkImageView coverImage;
	@ViewById
	TextView titleView;
	@ViewById
	TextView extraInfoView;
	@ViewById
	TextView descView;

	/**
	 * Pixel offset of R.dimen.app_margin_vertical. CatalogItemCardView_.init_ fills it in during
	 * construction, before the layout is inflated.
	 */
	@DimensionPixelOffsetRes
	int verticalMargin;

	private Catalog catalog;

	public CatalogItemCardView(Context context) {
		super(context);
	}

	public CatalogItemCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatalogItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Runs from CatalogItemCardView_.onViewChanged after the child views are bound, and reads the
	 * color from UiUtils at that moment.
	 */
	@AfterViews
	void applyThemeBackground() {
		setBackgroundColor(UiUtils.getCardBackgroundColor());
	}

	/**
	 * Stores the catalog and refreshes at once, so the views must already be bound through build
	 * or inflation; until then they are null.
	 */
	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
		refreshViews();
	}

	/**
	 * A null catalog leaves the views unchanged. Unlike ArticleCardView, there is no small-image
	 * fallback, and the extra-info row follows only getHitLabel().
	 */
	private void refreshViews() {
		if (catalog != null) {
			RequestManager.loadImage(coverImage, catalog.getImageUrl());
			TextSpanUtils.setTextOrHide(titleView, catalog.getTitle());
			TextSpanUtils.setTextOrHide(descView, catalog.getIntroduce());
			TextSpanUtils
					.setTextOrHide(extraInfoView, catalog.getHitLabel());
		}
	}

	public Catalog getCatalog() {
		return catalog;
	}
}
