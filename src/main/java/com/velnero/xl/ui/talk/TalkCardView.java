/*
 * Binds one Talk to a card: author name, avatar and gender, a colored corner, location, either a
 * grid of preview images or a voice bubble, a hug button with its count, and a reply count. Child
 * view fields and highlightColor are filled in by the TalkCardView_ subclass before init runs, and
 * init styles everything for the day or night color mode once. Each setTalk call rebinds every
 * section from the new Talk through bindTalk. While attached to a window the card listens for
 * HugChangedEvent and redraws only its hug row when the event is for its own talk.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.model.HugChangedEvent;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.VoiceView;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

import de.greenrobot.event.EventBus;

@EViewGroup(R.layout.v_talk_card)
public class TalkCardView extends LinearLayout {

	@ViewById
	TextView locationView, hugView, contentView, titleView, commentNumberView;
	@ViewById
	ImageView genderView;
	@ViewById
	TalkColorView colorView;
	@ViewById
	CircleNetWorkImageView avatarView;
	@ViewById
	VoiceView voiceView;//语音泡泡
	@ViewById
	FlowLayout picContainer;//图片容器
	@ViewById
	View divider;

	/**
	 * Set in init from the lv2 color of the current mode; bindHug falls back to it whenever the
	 * talk is not hugged.
	 */
	int normalTextColor;
	@ColorRes
	int highlightColor;

	Talk talk;

	/**
	 * Loaded once in init, then replaced by its tinted copy on every bindHug, so the icon always
	 * carries the color of the latest hug state.
	 */
	private Drawable hugIcon;

	/**
	 * One listener instance is shared by every preview image this card adds.
	 */
	private OnClickListener imageClickListener = new TalkCardImageClickListener(
			this);

	public TalkCardView(Context context) {
		super(context);
	}

	public TalkCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TalkCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void init() {
		avatarView.setFocusable(true);
		avatarView.setClickable(true);
		setOrientation(VERTICAL);
		// Any mode other than 0 takes the night branch below.
		int colorMode = DevicePrefs.getColorMode();
		Resources res = getResources();
		Drawable shadowDrawable, locationDrawable;
		int text_lv1, text_lv3;
		locationDrawable = getResources().getDrawable(R.drawable.ic_location_small);
		hugIcon = getResources().getDrawable(R.drawable.ic_hug);
		// 0 为日间模式
		if (colorMode == 0) {
			shadowDrawable = res.getDrawable(R.drawable.bg_card_shadow_day);
			text_lv1 = res.getColor(R.color.text_color_day_lv1);
			normalTextColor = res.getColor(R.color.text_color_day_lv2);
			text_lv3 = res.getColor(R.color.text_color_day_lv3);
		} else {
			shadowDrawable = res.getDrawable(R.drawable.bg_card_shadow_night);
			text_lv1 = res.getColor(R.color.text_color_night_lv1);
			normalTextColor = res.getColor(R.color.text_color_night_lv2);
			text_lv3 = res.getColor(R.color.text_color_night_lv3);
		}
		setBackgroundDrawable(shadowDrawable);
		titleView.setTextColor(text_lv1);

		Drawable userLbsLocDrawable = UiUtils.tintDrawable(locationDrawable, text_lv3);
		locationView.setTextColor(text_lv3);
		locationView.setCompoundDrawablesWithIntrinsicBounds(userLbsLocDrawable, null, null, null);
		// Converts 5dp to pixels, for example 10 px at density 2.0.
		locationView.setCompoundDrawablePadding((int) (5 * res.getDisplayMetrics().density));
		contentView.setTextColor(text_lv1);
		hugView.setTextColor(normalTextColor);
		commentNumberView.setTextColor(normalTextColor);
	}

	public void setTalk(Talk talk) {
		this.talk = talk;
		bindTalk();
	}

	/**
	 * Registration is tied to attach and detach so cards off screen stop receiving
	 * HugChangedEvent; the two calls must stay paired.
	 */
	@Override
	protected void onAttachedToWindow() {
		EventBus.getDefault().register(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void bindTalk() {
		// With a null talk nothing is touched and the card keeps whatever it showed before.
		if (talk != null) {
			bindColors();
			bindAvatar();
			//location
			locationView.setText(talk.getLocation());

			// Content type 0 means an image post; every other value is bound as voice.
			if (talk.getContentType() == 0) {
				bindImages();
			} else {
				bindVoice();
			}
			bindHug();
			bindComment();
		}
	}

	public void setCommentListener(OnClickListener listener) {
		commentNumberView.setOnClickListener(listener);
	}

	private void bindAvatar() {
		titleView.setText(talk.getNickname());
		RequestManager.loadImageWithDefault(avatarView, talk.getPhoto(), R.drawable.ic_default_avatar);
		int genderCode = talk.getSex();
		// Codes other than 1 and 2 clear the icon, so a recycled card never keeps the previous
		// author's gender.
		if (genderCode == 2) {
			genderView.setImageResource(R.drawable.ic_male);
		} else if (genderCode == 1) {
			genderView.setImageResource(R.drawable.ic_female);
		} else {
			genderView.setImageBitmap(null);
		}
		// A new author listener is attached on every bind, replacing the previous one.
		avatarView.setOnClickListener(new TalkCardAuthorClickListener(this));
	}

	private void bindColors() {
		int color;
		try {
			// The stored color has no leading '#'; for example "FF0000" parses to red. A missing
			// value becomes "#null", which parseColor rejects, so the catch falls back to
			// highlightColor.
			color = Color.parseColor("#" + talk.getXqColor());
		} catch (Exception ex) {
			//没有设置
			color = highlightColor;
		}
		colorView.setColor(color);
	}

	private void bindComment() {
		commentNumberView.setText("回复（" + talk.getReplyNum() + "）");
	}

	private void bindHug() {
		// Only a hug state of exactly 1 counts as liked.
		boolean isLiked = talk.getHugState() == 1;
		if (isLiked) {
			hugView.setTextColor(highlightColor);
			hugIcon = UiUtils.tintDrawable(hugIcon, highlightColor);
		} else {
			hugView.setTextColor(normalTextColor);
			hugIcon = UiUtils.tintDrawable(hugIcon, normalTextColor);
		}
		hugView.setCompoundDrawablesWithIntrinsicBounds(hugIcon, null, null, null);
		// 5dp of padding between icon and text, converted with the screen density.
		hugView.setCompoundDrawablePadding((int) (5 * getResources().getDisplayMetrics().density));
		hugView.setText("抱一下（" + talk.getHugNum() + "）");
		// Replaced on each bind, so the listener always belongs to this card.
		hugView.setOnClickListener(new TalkCardLikeClickListener(this));
	}

	/**
	 * Matches when the event's talk id equals talk.getId(), then copies the two fields and
	 * rebinds only the hug row.
	 */
	public void onEventMainThread(HugChangedEvent event) {
		// The null check drops events that arrive before setTalk has given the card a talk.
		if (talk != null && event.getTalkId() == talk.getId()) {
			talk.setHugNum(event.getHugCount());
			talk.setIsHug(event.getHugState());
			bindHug();
		}
	}

	//设置为语音
	private void bindVoice() {
		// Clears any images from a previous image post so a reused card shows none.
		picContainer.removeAllViews();
		picContainer.setVisibility(GONE);
		TextSpanUtils.setTextOrHide(contentView, talk.getContent());
		voiceView.setVisibility(View.VISIBLE);
		voiceView.setAudio(Uri.parse(talk.getMainUrl()), talk.getVoiceDuration());
	}

	//设置为图片
	private void bindImages() {
		voiceView.setVisibility(View.GONE);
		TextSpanUtils.setTextOrHide(contentView, talk.getContent());
		// Old thumbnails are removed first; otherwise every rebind would add to them.
		picContainer.removeAllViews();
		// A null array hides the container, while an empty array leaves it visible but with no
		// children.
		if (talk.getPreviewImages() != null) {
			picContainer.setVisibility(VISIBLE);
			// Thumbnails are square, 100dp on a side; at density 3.0 that is 300 px.
			int imageSize = (int) (100 * getResources().getDisplayMetrics().density);
			String[] images = talk.getPreviewImages();
			for (String url : images) {
				addImage(imageSize, url, picContainer);
			}
		} else {
			picContainer.setVisibility(GONE);
		}
	}

	private void addImage(int size, String path, FlowLayout parent) {
		NetworkImageView imageView = new NetworkImageView(getContext());
		imageView.setOnClickListener(imageClickListener);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default avatar image doubles as the placeholder while each thumbnail loads.
		RequestManager.loadImageWithDefault(imageView, path, R.drawable.ic_default_avatar);
		parent.addView(imageView, lp);
	}

	/**
	 * Exposed, like the divider and hug view below, so a host screen can hide or move parts of the
	 * card.
	 */
	public TextView getCommentNumberView() {
		return commentNumberView;
	}

	public View getDivider() {
		return divider;
	}

	public TextView getHugView() {
		return hugView;
	}

	public Talk getTalk() {
		return talk;
	}

}
