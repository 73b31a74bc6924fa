/*
 * Detail screen for one talk: the TalkCardView sits as the list header and the talk's comments
 * fill the rows below. Comments load page by page, and each result advances the page so the next
 * pull from the end asks for the following one. Tapping a comment's reply action pre-fills the
 * input with "@ name ", and submitComment turns that prefix into reply fields. The action bar menu
 * offers share and delete, with delete shown only to the talk's author.
 */
package com.velnero.xl.ui.talk;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.CommentApi;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CommentAdapter;
import com.velnero.xl.ui.view.CommentView;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.MoreMenuHelper;
import com.velnero.xl.utils.ShowMoreHelper;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_talk_detail)
public class TalkDetailActivity extends BaseActivity implements
		CommentView.CommentViewCallback {

	@Extra
	Talk talk;

	@ViewById
	MyActionBar actionBar;
	@ViewById
	PullToRefreshListView listView;
	@ViewById
	InputCommentView commentInput;

	private TalkCardView cardView;
	private CommentAdapter adapter;
	/**
	 * Holds the loaded comments and the next page number; replaced by each loaded result.
	 */
	PageState<Comment> commentSession;
	User user;
	/**
	 * The comment last chosen for reply; it stays set after sending, and the prefix check in
	 * submitComment decides whether it still applies.
	 */
	Comment replyComment;

	MoreMenuHelper actionBarHelper;

	private MenuItem deleteMenuItem;

	@Override
	protected MyActionBar getCustomActionBar() {
		actionBarHelper.bindActionBar(actionBar);
		return actionBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		// Created here, before the content view is set, because init uses it through
		// setupCardAndMenu.
		actionBarHelper = ShowMoreHelper.newInstance(this);
	}

	void deleteTalk() {
		showLoading("正在删除");
		TalkApi.deleteTalk(talk.getId(), new TalkDetailSuccessListener(
				this), new TalkDetailDeleteErrorListener(this, this));
	}

	@AfterViews
	void init() {
		applyActionBarMode();
		commentInput.setColorMode(DevicePrefs.getColorMode());
		commentInput.setHint("想对楼主说点啥");
		commentInput.setInputCommentCallback(new TalkDetailCommentListener(this));

		cardView = TalkCardView_.build(this);
		// 去除间隔和“共几条回复”
		cardView.getDivider().setVisibility(View.GONE);
		cardView.getCommentNumberView().setVisibility(View.GONE);
		// “抱一下”居中
		TextView huTextView = cardView.getHugView();
		// The cast assumes the hug view sits inside a RelativeLayout in the card layout; any other
		// parent would throw ClassCastException here.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) huTextView
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		huTextView.setLayoutParams(params);

		// The talk is bound to the card before the card becomes the list header.
		setupCardAndMenu();
		listView.getRefreshableView().addHeaderView(cardView);

		/**
		 * 上拉加载较多
		 */
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new CommentAdapter(this);
		adapter.setColorMode(DevicePrefs.getColorMode());
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		commentSession = new PageState<Comment>();
		loadComments();
	}

	/**
	 * Builds the request parameters as a plain comment and overrides them when the text still
	 * begins with the reply prefix. For example, after replying to Li the prefix is "@ Li ";
	 * sending "@ Li hi" sets isReply to "1", adds the target user and comment ids, and sends the
	 * content as "hi". If the prefix has been edited away, the text goes out as a top-level
	 * comment.
	 */
	final void submitComment(String content) {
		showCancellableProgress("提交评论", new CancelRequestListener(this, content));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", talk.getId());
		params.put("nickname", user.getNickName());
		params.put("content", content);
		params.put("type", "talk");
		params.put("isReply", "0");
		params.put("fromUserId", user.getId());
		if (replyComment != null
				&& content.startsWith(replyPrefix(replyComment.getFromUserNickname()))) {
			params.put("isReply", "1");
			params.put("toUserId", replyComment.getFromUserId());
			params.put("belongCommentId", replyComment.getId());
			// replace removes every occurrence of the prefix, not only the leading one.
			params.put("content", content.replace(
					replyPrefix(replyComment.getFromUserNickname()), ""));
		}
		// The request is tagged with the content string, the same value given to the cancel
		// listener.
		RequestManager.addRequestWithTag(CommentApi.submitComment(params,
				new TalkDetailResponseListener(this),
				new TalkDetailErrorListener(this, this)), content);
	}

	private void setupCardAndMenu() {
		cardView.setTalk(talk);
		actionBarHelper.setCustomMenu(R.menu.menu_talks,
				new TalkDetailMenuListener(this));
		deleteMenuItem = actionBarHelper.findMenuItem(R.id.action_delete);
		// Delete is shown only when getUserId equals the logged-in user's id.
		deleteMenuItem.setVisible(talk.getUserId() == PrefsHelper.UserPrefs.getUserId());
		actionBarHelper.setTalkShare(talk.getId(), "蓝山树洞说说",
				talk.getContent());
	}

	void loadComments() {
		CommentApi.requestComments(talk.getId(), "talk",
				commentSession, new CommentsResponseListener(this),
				new CommentsErrorListener(this, this));
		// Shows the items already held in the session while the request runs.
		adapter.setItems(commentSession.getItems());
	}

	void onCommentsLoaded(PageState<Comment> commentSession) {
		listView.onRefreshComplete();
		this.commentSession = commentSession;
		showComments(commentSession.getItems());
		// Advances to the next page only after a result arrives; for example, a loaded page 1
		// makes the next request ask for page 2.
		this.commentSession.setPage(this.commentSession.getPage() + 1);

	}

	private void showComments(List<Comment> items) {
		if (items == null || items.isEmpty()) {
			// 没数据
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			// Pull to load more stays on only while the session reports more pages.
			listView.setMode(commentSession.isLast() ? PullToRefreshBase.Mode.DISABLED
					: PullToRefreshBase.Mode.PULL_FROM_END);
			adapter.setItems(items);
		}
	}

	@Override
	public void onCommentAction(CommentView view, Comment comment) {
		replyComment = comment;
		commentInput.setInputText(replyPrefix(comment.getFromUserNickname()));
		commentInput.showSoftInput();
	}

	private String replyPrefix(String nickName) {
		// For the nickname Li this yields "@ Li "; submitComment must see the same string, so both
		// go through this method.
		return "@ " + nickName + " ";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		actionBarHelper.onActivityResult(requestCode, resultCode, data);
	}

}
