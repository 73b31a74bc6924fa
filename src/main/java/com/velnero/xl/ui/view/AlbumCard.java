/*
 * Header card for an album detail screen: bind copies one Album into the action bar, author row,
 * description, tag chips, play count, like button and update date. The cover is fetched through
 * the Volley image loader with a listener that holds this card. loadBlurredBackground blurs a
 * cover bitmap off the main thread, and setBitmapInUIThread then sizes the background image to the
 * card and shows the result. The album field is read by the bind helpers and the click handlers,
 * so bind must run before any of them. The views and shareHelper are filled in by AlbumCard_.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.User;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;
import com.velnero.xl.utils.BitmapUtils;
import com.velnero.xl.utils.MoreMenuHelper;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.TimeUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelOffsetRes;

@EViewGroup(R.layout.v_album_card)
public class AlbumCard extends RelativeLayout {
	@ViewById
	ImageView backgroundImage;
	@ViewById(R.id.action_bar)
	MyActionBar actionBar;
	@ViewById
	FrameLayout avatarBlock;
	@ViewById
	CircleNetWorkImageView avatarView;
	@ViewById
	TextView nameView;
	@ViewById
	TextView descView;
	@ViewById
	LinearLayout tagContainer;
	@ViewById
	LinearLayout actionBlock;
	@ViewById
	TextView playAllView;
	@ViewById
	TextView likeButton;
	@ViewById
	TextView dateView;

	@DimensionPixelOffsetRes(R.dimen.margin_10)
	int tagMargin;

	@Bean
	MoreMenuHelper shareHelper;
	Album album;

	public AlbumCard(Context context) {
		super(context);
	}

	public AlbumCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbumCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void initActionBar() {
		// Hands the action bar to the share helper, so it must run after view injection or the
		// helper would receive null.
		shareHelper.bindActionBar(actionBar);
	}

	public void bind(Album album) {
		// Stored first because every bind helper and click handler reads this field rather than
		// taking a parameter.
		this.album = album;
		shareHelper.setAlbumShare(album.getId(), album.getTitle(), album.getDescription());
		loadCover();
		actionBar.setTitle(album.getTitle());
		bindAuthor();
		TextSpanUtils.setTextOrHide(descView, album.getDescription());
		bindTags();
		bindPlayAll();
		bindLikeButton();
		bindDate();
	}

	private void bindDate() {
		// The album's update time is formatted by TimeUtils.formatDate and shown after a fixed
		// label.
		dateView.setText("更新于："+ TimeUtils.formatDate(album.getUpdateTime()));
	}

	final void bindLikeButton() {
		// Collect status 1 puts the filled like icon on the left of the text; any other value,
		// including 0, puts the empty icon there.
		if (album.getCollectStatus() == 1) {
			likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_album_fill, 0, 0, 0);
		} else {
			likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_album_empty, 0, 0, 0);
		}
		// A new listener is attached on every bind and replaces the one from the previous bind.
		likeButton.setOnClickListener(new AlbumCardActionClickListener(this));
	}

	final void onLikeClick() {
		// Logged-out users get a toast and go to login with AlbumDetailActivity_ as the callback
		// class; logged-in users send the collect request with success and error callbacks that
		// hold this card.
		if (!PrefsHelper.UserPrefs.isLoggedIn()) {
			Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
			likeButton.setEnabled(true);
			LoginActivity_.builder(getContext()).withCallbackClass(AlbumDetailActivity_.class).start();
		} else {
			AlbumApi.collectAlbum(album.getId(), new AlbumCardToggleCallback(this), new AlbumCardErrorCallback(this, getContext()));
		}
	}

	private void bindPlayAll() {
		// The play count is shown on the play-all view, which also receives the play-all click
		// listener.
		playAllView.setText(album.getPlayCount());
		playAllView.setOnClickListener(new AlbumCardPlayClickListener(this));
	}

	private void bindTags() {
		// Old tag views are removed first, so rebinding with another album does not append to the
		// previous tags.
		tagContainer.removeAllViews();
		final String[] tags = album.getTags();
		// A null or empty tag array hides the whole container, and nothing further is built.
		if (tags ==null || tags.length==0){
			tagContainer.setVisibility(GONE);
			return;
		}
		tagContainer.setVisibility(VISIBLE);
		final int size = tags.length;
		int i =0;
		for(String tag : tags){
			// Each tag is a new TextView, styled by wrapping the context in the AlbumTag style.
			TextView tagView = new TextView(new ContextThemeWrapper(getContext(), R.style.AlbumTag));
			tagView.setTag(tag);
			tagView.setText(tag);
			tagView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
					.LayoutParams.WRAP_CONTENT));
			// Margins: the first tag gets only a right margin, the last tag only a left margin,
			// and middle tags both. Three tags give 0|m, m|m, m|0 (left|right), so neighbours end
			// up 2×tagMargin apart. A single tag takes the first branch and gets only a right
			// margin.
			if (i==0){
				UiUtils.setRightMargin(tagView, tagMargin);
			}else if (i==size-1){
				UiUtils.setLeftMargin(tagView, tagMargin);
			}else {
				UiUtils.setMargins(tagView, tagMargin, 0, tagMargin, 0);
			}
			tagContainer.addView(tagView);
			i++;
		}
	}

	private void bindAuthor() {
		// getUnitSuffix returns the author User; when it is null, both the avatar block and the
		// name are hidden.
		User author = album.getUnitSuffix();
		if (author == null) {
			avatarBlock.setVisibility(GONE);
			nameView.setVisibility(GONE);
		} else {
			avatarBlock.setVisibility(VISIBLE);
			nameView.setVisibility(VISIBLE);
			// The avatar loads through RequestManager, and the nickname is shown after a fixed
			// label.
			RequestManager.loadImage(avatarView, author.getAvatar());
			nameView.setText("作者："+author.getNickname());
		}
	}

	private void loadCover() {
		// The cover URL is requested from the shared Volley ImageLoader, and the response goes to
		// AlbumCardImageListener, which holds this card.
		RequestManager.getImageLoader().get(album.getCoverUrl(), new AlbumCardImageListener(this));
	}

	@Background
	void loadBlurredBackground(Context context, Bitmap coverBitmap) {
		// 模糊封面作为背景
		Bitmap bgBitmap = BitmapUtils.blur(coverBitmap, 1f, 20);
		// Hands the blurred bitmap to setBitmapInUIThread, which AlbumCard_ posts to the main
		// thread, because Android views may only be changed there.
		setBitmapInUIThread(bgBitmap);
	}

	@UiThread
	void setBitmapInUIThread(Bitmap bgBitmap) {
		// When the background image's measured height differs from the card's, its layout height
		// is set to the card's measured height. For example, a 600px card with a 400px image
		// resizes the image to 600.
		if (backgroundImage.getMeasuredHeight()!=getMeasuredHeight()){
			ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
			layoutParams.height=getMeasuredHeight();
			backgroundImage.setLayoutParams(layoutParams);
		}
		backgroundImage.setImageBitmap(bgBitmap);
	}

	@Click
	void onAuthorClick() {
		// Does nothing until an album with an author has been bound; otherwise it opens that
		// author's profile by id.
		if (album!=null && album.getUnitSuffix()!=null){
			UserProfileActivity_.intent(getContext()).withId(album.getUnitSuffix().getId()).start();
		}
	}

}
