/*
 * View for one comment: avatar, author name, text, relative time and a block listing its replies.
 * setColorMode must run before replies are built, because it fills in the text color, highlight
 * color and padding that addReplyView reads; without it those fields stay 0. setComment redraws
 * everything and rebuilds the reply block from the comment's reply list, while addReply appends
 * one reply to both the model and the block. Clicks on the name, the reply lines and the avatar go
 * to listener classes that receive this view.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;
import com.velnero.xl.utils.TimeUtils;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_comment_view)
public class CommentView
		extends
		FrameLayout {
	@ViewById
	CircleNetWorkImageView avatarView;
	@ViewById
	TextView timeView;
	@ViewById
	TextView titleView;
	@ViewById
	TextView descView;
	@ViewById
	LinearLayout replyBlock;
	@ViewById
	View divider;

	private int textColor;

	private int replyColor;

	private int padding;

	Comment comment;

	CommentViewCallback callback;

	/**
	 * Every reply line gets this same listener instance, and each line carries its Comment as the
	 * view tag.
	 */
	private OnClickListener replyClickListener = new CommentViewItemClickListener(
			CommentView.this);

	public CommentView(Context context) {
		super(context);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Getter and setter for a CommentViewCallback; implementations receive the originating view
	 * together with its comment.
	 */
	public CommentViewCallback getCommentViewCallback() {
		return callback;
	}

	public void setCommentViewCallback(CommentViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Needs bound views. Only mode 1 switches to the night colors; any other value keeps the day
	 * palette. The reply highlight is blue in both modes. Padding is 8dp rounded to pixels: at
	 * density 2.75, 8*2.75+0.5 = 22.5, which truncates to 22.
	 */
	public void setColorMode(int colorMode) {
		Resources res = getResources();
		int grayDay = res.getColor(R.color.text_color_day_lv2);
		textColor = res.getColor(R.color.text_color_day_lv1);
		int blockColorDay = res.getColor(R.color.app_card_background_day);
		if (colorMode == 1) {
			textColor = res.getColor(R.color.text_color_night_lv1);
			grayDay = res.getColor(R.color.text_color_night_lv2);
			blockColorDay = Color.parseColor("#1AFFFFFF");
		}
		replyColor = res.getColor(R.color.blue);
		titleView.setTextColor(textColor);
		descView.setTextColor(textColor);
		timeView.setTextColor(grayDay);
		replyBlock.setBackgroundColor(blockColorDay);
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		padding = (int) (8 * displayMetrics.density + 0.5f);
	}

	public void setComment(Comment comment) {
		this.comment = comment;
		refreshViews();
	}

	/**
	 * Requires a non-null comment and bound views. The name view gets a new click listener on each
	 * call.
	 */
	private void refreshViews() {
		RequestManager.loadImageWithDefault(avatarView, comment.getHeadImage(),
				R.drawable.ic_default_avatar);
		titleView.setText(comment.getNickname());
		titleView.setOnClickListener(new CommentViewReplyClickListener(this));
		descView.setText(comment.getContent());
		timeView.setText(TimeUtils.formatSmartTime(comment.getTimestamp()));

		renderReplies();
	}

	private void renderReplies() {
		// Cleared first so that calling setComment again replaces the earlier replies instead of
		// appending to them.
		replyBlock.removeAllViews();

		ArrayList<Comment> replies = comment.getReplies();
		if (replies == null || replies.isEmpty()) {
			return;
		}
		for (Comment reply : replies) {
			addReplyView(reply);
		}
	}

	/**
	 * Updates the model and appends only the new line, rather than rebuilding the whole block.
	 */
	public void addReply(Comment reply) {
		comment.addReply(reply);
		addReplyView(reply);
	}

	private void addReplyView(Comment reply) {
		TextView replyView = new TextView(getContext());
		replyView.setTextColor(textColor);
		replyView.setTextSize(12);
		replyView.setPadding(0, padding, 0, padding);
		replyView.setTag(reply);
		replyView.setOnClickListener(replyClickListener);
		if (comment.getFromUserId() != reply.getToUserId()) {
			// 回复的对象不是评论作者时，同时高亮两个名字
			String str = reply.getFromUserNickname() + "回复"
					+ reply.getToUserNickname()
					+ "：" + reply.getContent();
			SpannableString ss = new SpannableString(str);
			ss.setSpan(new ForegroundColorSpan(replyColor), 0, reply
					.getFromUserNickname().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Start of the second name. For sender "Ann", target "Bo" and content "hi", the text
			// is "Ann回复Bo：hi": the first span covers 0 to 3, index is 3+2 = 5, and the second span
			// covers 5 to 7.
			int index = reply.getFromUserNickname().length() + "回复".length();
			ss.setSpan(
					new ForegroundColorSpan(replyColor),
					index,
					reply.getToUserNickname().length()
							+ index,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			replyView.setText(ss);
		} else {
			// Reply to the comment's author: only the sender's name is colored, so "Ann：hi" gets a
			// span from 0 to 3.
			String str = reply.getFromUserNickname() + "："
					+ reply.getContent();
			SpannableString ss = new SpannableString(str);
			ss.setSpan(new ForegroundColorSpan(replyColor), 0, reply
					.getFromUserNickname().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			replyView.setText(ss);
		}
		// Each line spans the full width of replyBlock and takes its own text height, stacking
		// below earlier replies.
		replyBlock.addView(replyView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public View getDivider() {
		return divider;
	}

	/**
	 * Starts the profile screen for getFromUserId() of the current comment, so a comment must have
	 * been set first.
	 */
	@Click
	void openUserProfile() {
		UserProfileActivity_.intent(getContext())
				.withId(comment.getFromUserId())
				.start();
	}

	public interface CommentViewCallback {
		public void onCommentAction(CommentView view, Comment comment);
	}
}
