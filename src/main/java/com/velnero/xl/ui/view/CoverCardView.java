/*
 * Catalog card with a cover, title and description that switches between a large and a small
 * layout based on its measured width. initLayout turns the 210dp and 125dp cover heights into
 * pixels. onMeasure and onSizeChanged then pick LARGE when the card is wider than half the screen,
 * and setCardSize applies the matching cover height and title size. bindCatalog fills the basic
 * fields and chooses the cover or the thumbnail by the current size. bindCatalogWithStats also
 * adds the collect count and date. Both keep the catalog for getCatalog.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.TimeUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

/**
 * 封面、标题及描述卡片，宽度超过屏幕一半时使用大尺寸
 */
@EViewGroup(R.layout.v_card_1)
public class CoverCardView extends LinearLayout {
	static public final int CARD_SIZE_LARGE = 0;
	static public final int CARD_SIZE_SMALL = 1;

	/**
	 * Title sizes passed to TextView.setTextSize(float), which reads them as sp.
	 */
	float titleTextSize = 16;
	float smallTitleTextSize = 14;
	@ViewById
	NetworkImageView coverView;
	@ViewById
	TextView titleView;
	@ViewById
	TextView descView;
	@ViewById
	TextView infoView;
	@ViewById
	TextView favoriteView;
	@ViewById
	TextView dateView;
	@DimensionPixelOffsetRes(R.dimen.app_margin_horizontal)
	int tagMargin;

	Catalog catalog;

	private int largeHeight;
	private int smallHeight;
	/**
	 * The last size applied; it starts at 0, which equals CARD_SIZE_LARGE.
	 */
	int cardSize;

	public CoverCardView(Context context) {
		super(context);
	}

	public CoverCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void initLayout() {
		setOrientation(VERTICAL);
		float scale = getResources().getDisplayMetrics().density;
		// Rounds dp to px. For density 1.5, 210*1.5+0.5 = 315.5 gives 315 and 125*1.5+0.5 = 188.0
		// gives 188.
		largeHeight = (int) (210 * scale + 0.5f);
		smallHeight = (int) (125 * scale + 0.5f);
	}


	public void setCardSize(int cardSize) {
		this.cardSize = cardSize;

		ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();

		// Any value other than CARD_SIZE_LARGE, including unknown ones, takes the small branch.
		if (cardSize == CARD_SIZE_LARGE) {
			titleView.setTextSize(titleTextSize);
			layoutParams.height = largeHeight;
		} else {
			titleView.setTextSize(smallTitleTextSize);
			layoutParams.height = smallHeight;
		}
		// Writing the params back is what makes the new cover height take effect.
		coverView.setLayoutParams(layoutParams);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-evaluates the size after every measure, using the width just measured.
		updateCardSize();
	}

	private void updateCardSize() {
		// Compares against half the screen width: on a 1080px screen a 600px card is LARGE, and a
		// 540px card is SMALL because the test is strict.
		if (getMeasuredWidth() > (getResources().getDisplayMetrics().widthPixels / 2f)) {
			setCardSize(CARD_SIZE_LARGE);
		} else {
			setCardSize(CARD_SIZE_SMALL);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateCardSize();
	}

	public void bindCatalog(Catalog catalog) {
		this.catalog = catalog;
		bindBasicInfo();
	}

	public void bindCatalogWithStats(Catalog catalog) {
		this.catalog = catalog;
		bindStats();
	}

	private void bindStats() {
		// A null catalog leaves every view unchanged.
		if (catalog != null) {
			RequestManager.loadImage(coverView, catalog.getCoverUrl());
			TextSpanUtils.setTextOrHide(titleView, catalog.getTitle());
			TextSpanUtils.setTextOrHide(descView, catalog.getDescription());
			TextSpanUtils.setTextOrHide(infoView, catalog.getPlayCount());
			TextSpanUtils.setTextOrHide(favoriteView, "收藏（" + catalog.getCollectCount() + "）");
			TextSpanUtils.setTextOrHide(dateView, "更新于："+TimeUtils.formatDate(catalog.getUpdateTime()));
			// infoView gets a right margin only while favoriteView is visible, keeping a gap
			// between the two; otherwise the margin is reset to 0.
			if (favoriteView.getVisibility() == VISIBLE) {
				UiUtils.setRightMargin(infoView, tagMargin);
			} else {
				UiUtils.setRightMargin(infoView, 0);
			}
		}
	}

	private void bindBasicInfo() {
		if (catalog != null) {
			// Reapplies the current size first; large cards then load the full cover and small
			// cards the thumbnail.
			setCardSize(cardSize);
			if (cardSize == CARD_SIZE_LARGE) {
				RequestManager.loadImage(coverView, catalog.getCoverUrl());
			} else {
				RequestManager.loadImage(coverView, catalog.getThumbnailUrl());
			}
			TextSpanUtils.setTextOrHide(titleView, catalog.getTitle());
			TextSpanUtils.setTextOrHide(descView, catalog.getDescription());
			TextSpanUtils.setTextOrHide(infoView, catalog.getPlayCount());

		}
	}

	public Catalog getCatalog() {
		return catalog;
	}
}
